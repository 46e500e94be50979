/*
 * Declares a ManagementDiary structure carrying one int, diaryID, which init resets to 0. diaryID
 * is also the only table entry, a TYPE_INT under key "c"; the constructor runs init before
 * building that table.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSaveManagementDiary extends AncestorEshop {
    private int diaryID;

    public int getDiaryID() {
        return diaryID;
    }

    public void setDiaryID(int line) {
        this.diaryID = line;
    }

    public EshSaveManagementDiary() {
        init();
        jsonItemDefinition();
    }

    /**
     * inicializuje datové položky
     */
    @Override
    public void init() {
        setStructureClass("ManagementDiary");
        setDiaryID(0);
    }

    /**
     * inicializuje pole pro přijetí a odesílání dat
     */
    @Override
    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[] {
            new JSONItemDefinition("diaryID","",JSONItemDefinition.TYPE_INT,"diaryID","c")
        };
    }
}
