/*
 * Carries a stock inventory result, an OID with the newly counted quantity. Both start as an empty
 * OID and zero, and they are described to the inherited transfer code as one string item and one
 * float item.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveSklInventura extends AncestorHhc2Eshop {
    private String OID;
    private float inventoryQtyNew;

    public String getOID() {
        return OID;
    }

    public void setOID(String OID) {
        this.OID = OID;
    }

    public float getInventoryQtyNew() {
        return inventoryQtyNew;
    }

    public void setInventoryQtyNew(float inventoryQtyNew) {
        this.inventoryQtyNew = inventoryQtyNew;
    }

    public SaveSklInventura() {
        super();
        init();
        jsonItemDefinition();
    }

    public void init() {
        setStructureClass("Stock");
        setRedirect("SAVE_INVENTURA_SKL");
        setOID("");
        setInventoryQtyNew(0);
    }

    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[2];
        // The first argument keeps the upper-case spelling of the OID field and getter, while the
        // fourth uses lower-case oid.
        jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "oid", "OID");
        jsonItemDefinitions[1] = new JSONItemDefinition("inventoryQtyNew", "", JSONItemDefinition.TYPE_FLOAT, "inventoryQtyNew", "STAV_INVENTURY");
    }

}
