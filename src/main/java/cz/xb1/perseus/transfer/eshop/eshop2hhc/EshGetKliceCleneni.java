/*
 * Carries a catalog divide key, an int, together with its name for the eshop and HHC transfer. The
 * constructor resets both fields and then builds a two-entry mapping array.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetKliceCleneni  extends AncestorEshop {
    private String name;
    private int divideKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDivideKey() {
        return divideKey;
    }

    public void setDivideKey(int divideKey) {
        this.divideKey = divideKey;
    }

    public EshGetKliceCleneni() {
        init();
        jsonItemDefinition();
    }

    public void init() {
        // Unlike the neighbouring classes, this structure class name has a catalog. prefix.
        setStructureClass("catalog.DivideKey");
        setName("");
        setDivideKey(0);
    }

    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[2];
        // The Java property divideKey is mapped under the names keyID and idklic, and it is listed
        // before name even though it is declared after it.
        jsonItemDefinitions[0] = new JSONItemDefinition("divideKey", "", JSONItemDefinition.TYPE_INT, "keyID", "idklic");
        jsonItemDefinitions[1] = new JSONItemDefinition("name", "", JSONItemDefinition.TYPE_STRING, "name", "popis");
    }
}
