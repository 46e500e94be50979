/*
 * Holds the stock card for one item: total, available, ordered and inventory quantities, plus a
 * new inventory quantity, a place position, an oid, an evidence row and a stock type. It also maps
 * these to JSON keys. The constructor runs init, which sets the structure class to "Stock" and
 * empties or zeroes each property through its setter, and then jsonItemDefinition.
 * jsonItemDefinition fills eleven entries, the last one a TYPE_CLASS entry that names
 * EshGetExpirace instead of a field of this class.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetSkladoveKarty extends AncestorEshop {

	private float availableQty;
	private float orderedQty;
	private float inventoryQty;
	private float inventoryQtyNew;
	private String itemID;
	private String oid;
	private float itemQty;
	private int stockType;
	private String placePosition;
	private int evidenceRow;

    public EshGetSkladoveKarty() {
	this.init();
	this.jsonItemDefinition();
    }
	
	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
          // The incoming ID passes through the SystemFunctions singleton's removeEnter before it
          // is stored, so the stored itemID can differ from the argument; init sends "" through
          // the same path.
          this.itemID = SystemFunctions.getInstance().removeEnter(itemID);
	}

	public float getItemQty() {
            return itemQty;
	}

	public void setItemQty(float itemQty) {
            this.itemQty = itemQty;
	}

	public int getStockType() {
            return stockType;
	}

	public void setStockType(int value) {
            // The argument is not read: stockType is set to 1 on every call.
            this.stockType = 1;
	}

	public String getPlacePosition() {
            return placePosition;
	}

	public void setPlacePosition(String placePosition) {
			this.placePosition = placePosition;
	}

	public String getOid() {
			return oid;
	}

	public void setOid(String oid) {
			this.oid = oid;
	}

	public int getEvidenceRow() {
			return evidenceRow;
	}

	public void setEvidenceRow(int evidenceRow) {
			this.evidenceRow = evidenceRow;
	}

	public float getOrderedQty() {
			return orderedQty;
	}

	public void setOrderedQty(float orderedQty) {
			this.orderedQty = orderedQty;
	}

	public float getAvailableQty() {
			return availableQty;
	}

	public void setAvailableQty(float availableQty) {
			this.availableQty = availableQty;
	}

    public float getInventoryQty() {
        return inventoryQty;
    }

    public void setInventoryQty(float inventoryQty) {
        this.inventoryQty = inventoryQty;
    }

    public float getInventoryQtyNew() {
        return inventoryQtyNew;
    }

    public void setInventoryQtyNew(float value) {
        // The argument is not read: inventoryQtyNew is set to 0 on every call.
        this.inventoryQtyNew = 0;
    }

	
    @Override
    public void init() {
	this.setStructureClass("Stock");		
	this.setItemID("");
	this.setItemQty(0);
	// The 1 passed here is the same value the setter stores anyway.
	this.setStockType(1);
	this.setPlacePosition("");
	this.setOid("");
	this.setEvidenceRow(0);
	this.setOrderedQty(0);
	this.setAvailableQty(0);
	this.setInventoryQty(0);
	this.setInventoryQtyNew(0);
    }

    @Override
    public void jsonItemDefinition() {
		// Eleven slots, indices 0 to 10, all filled below; adding an entry means growing this size
		// as well.
		jsonItemDefinitions = new JSONItemDefinition[11];
		jsonItemDefinitions[0] = new JSONItemDefinition("itemID", "", JSONItemDefinition.TYPE_STRING, "itemID", "ki"); 
		// The quantities are float fields and are mapped with TYPE_FLOAT; evidenceRow and
		// stockType are int fields and use TYPE_INT.
		jsonItemDefinitions[1] = new JSONItemDefinition("itemQty", "", JSONItemDefinition.TYPE_FLOAT, "itemQty", "scelk"); 
		jsonItemDefinitions[2] = new JSONItemDefinition("placePosition", "", JSONItemDefinition.TYPE_STRING, "placePosition", "mist"); 
		jsonItemDefinitions[3] = new JSONItemDefinition("oid", "", JSONItemDefinition.TYPE_STRING, "oid", "oid"); 
		jsonItemDefinitions[4] = new JSONItemDefinition("evidenceRow", "", JSONItemDefinition.TYPE_INT, "evidenceRow", "evd"); 
		jsonItemDefinitions[5] = new JSONItemDefinition("availableQty", "", JSONItemDefinition.TYPE_FLOAT, "availableQty", "svoln"); 
		jsonItemDefinitions[6] = new JSONItemDefinition("orderedQty", "", JSONItemDefinition.TYPE_FLOAT, "orderedQty", "sobj"); 
		jsonItemDefinitions[7] = new JSONItemDefinition("inventoryQty", "", JSONItemDefinition.TYPE_FLOAT, "inventoryQty", "sinv");
		jsonItemDefinitions[8] = new JSONItemDefinition("stockType", "", JSONItemDefinition.TYPE_INT, "stockType", "evd");
        jsonItemDefinitions[9] = new JSONItemDefinition("inventoryQtyNew", "", JSONItemDefinition.TYPE_FLOAT, "inventoryQtyNew", "sinv");
        // The only entry with an empty property name: it carries the class name EshGetExpirace as
        // its second argument with TYPE_CLASS and the key "exp", so it is not bound to any field
        // declared here.
        jsonItemDefinitions[10] = new JSONItemDefinition("", "EshGetExpirace", JSONItemDefinition.TYPE_CLASS, "", "exp");
	}

}
