/*
 * Declares an Expiration structure holding an int ID, reset to 0 by init. Its definition table has
 * one TYPE_CLASS entry, which names class "EshGetExpirace" under key "EXPIRACE" and leaves the
 * property name empty; ID itself has no entry.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSaveExpirace extends AncestorEshop {
    int ID;

    public int getID() {
        return ID;
    }

    public void setID(int line) {
        ID = line;
    }

    public EshSaveExpirace() {
        init();
        jsonItemDefinition();
    }

    /**
     * inicializuje datové položky
     */
    @Override
    public void init() {
        setStructureClass("Expiration");
        setID(0);
    }

    /**
     * inicializuje pole pro přijetí a odesílání dat
     */
    @Override
    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[] {
            new JSONItemDefinition("","EshGetExpirace",JSONItemDefinition.TYPE_CLASS,"","EXPIRACE")
        };
    }
}
