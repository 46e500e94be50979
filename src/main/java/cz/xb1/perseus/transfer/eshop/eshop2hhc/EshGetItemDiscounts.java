package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/**
 *
 * Class for transfer between Eshop and HHC
 *
 */
public class EshGetItemDiscounts extends AncestorEshop {

    /**
     * ID of item
     */
    private String itemID;
    /**
     * ID of discount
     */
    private String discID;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getDiscID() {
        return discID;
    }

    public void setDiscID(String discID) {
        this.discID = discID;
    }

    /**
     * Initialization
     */
    public EshGetItemDiscounts() {
        // init runs before jsonItemDefinition, so both fields hold empty strings rather than null
        // by the time the definitions are built.
        init();
        jsonItemDefinition();
    }

    /**
     * Structure initialization
     */
    public void init() {
        setStructureClass("ItemDiscount");
        setItemID("");
        setDiscID("");
    }

    /**
     * Definition of Java properties names and JSON attributes for conversion JAVA <=> JSON structures
     */
    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[2];
        // The JSON keys here are upper-case "K" and "V". JSON keys are case-sensitive, so they
        // differ from the lower-case "k" and "v" in EshGetManufacturer.
        jsonItemDefinitions[0] = new JSONItemDefinition("itemID", "", JSONItemDefinition.TYPE_STRING, "itemID", "K");
        jsonItemDefinitions[1] = new JSONItemDefinition("discID", "", JSONItemDefinition.TYPE_STRING, "discID", "V");
    }
}
