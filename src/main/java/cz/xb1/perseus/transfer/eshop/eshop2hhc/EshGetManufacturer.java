/*
 * Holds a manufacturer as a ktgInterni string and a name. init resets both to empty strings before
 * jsonItemDefinition builds the two-entry mapping.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetManufacturer extends AncestorEshop {
    private String ktgInterni;
    private String name;

    public String getKtgInterni() {
        return ktgInterni;
    }

    public void setKtgInterni(String ktgInterni) {
        this.ktgInterni = ktgInterni;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EshGetManufacturer() {
        init();
        jsonItemDefinition();
    }

    public void init() {
        setStructureClass("Manufacturer");
        setKtgInterni("");
        setName("");
    }

    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[2];
        // The property ktgInterni is mapped under itemItemID and k, so the two other names in this
        // entry do not follow the field name, unlike the name entry below.
        jsonItemDefinitions[0] = new JSONItemDefinition("ktgInterni", "", JSONItemDefinition.TYPE_STRING, "itemItemID", "k");
        jsonItemDefinitions[1] = new JSONItemDefinition("name", "", JSONItemDefinition.TYPE_STRING, "name", "v");
    }
}
