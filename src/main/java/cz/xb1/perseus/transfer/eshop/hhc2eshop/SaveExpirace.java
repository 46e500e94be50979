/*
 * Carries an OID and a new float inventory quantity under structure class "Expiration" with
 * redirect SAVE_SARZE_EXPIRACE. The constructor calls super, then init to set an empty OID and
 * zero quantity, and then jsonItemDefinition to build a two-entry table.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveExpirace extends AncestorHhc2Eshop {

	private String OID;
	private float inventoryQtyNew;
	
	public String getOID() {
		return OID;
	}

	public void setOID(String oID) {
		OID = oID;
	}

	public float getInventoryQtyNew() {
		return inventoryQtyNew;
	}

	public void setInventoryQtyNew(float inventoryQtyNew) {
		this.inventoryQtyNew = inventoryQtyNew;
	}
	
	public SaveExpirace() {
		super();
		init();
		jsonItemDefinition();
	}

	@Override
	public void init() {
		this.setStructureClass("Expiration");
		this.setRedirect("SAVE_SARZE_EXPIRACE");
		this.setOID("");
		this.setInventoryQtyNew(0);
	}

	@Override
	public void jsonItemDefinition() {
		// The quantity is typed TYPE_FLOAT to match its float field.
		this.jsonItemDefinitions = new JSONItemDefinition[2];
		jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "OID", "OID");
		jsonItemDefinitions[1] = new JSONItemDefinition("inventoryQtyNew", "", JSONItemDefinition.TYPE_FLOAT, "inventoryQtyNew", "STAV_INVENTURA");
	}

}
