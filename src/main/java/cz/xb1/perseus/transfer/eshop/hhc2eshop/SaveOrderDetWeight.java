/*
 * Holds one order line's counted quantity and check marks for sending to the eshop, with structure
 * class "OrderDet" and redirect "SAVE_POLOZKA_MOBILE" set in init. The constructor runs init and
 * then builds the four field definitions.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveOrderDetWeight extends AncestorHhc2Eshop {

	private String oid;
	private float itemQty; // POCET
	private int checked; // priznak kontroly
	private int checkedWho; // kdo to kontroloval

	public String getOid() {
		return oid;
	}
	public void setOid(String value) {
		this.oid = value;
	}
	public float getItemQty() {
		return itemQty;
	}
	public void setItemQty(float value) {
		this.itemQty = value;
	}
	public int getChecked() {
		return checked;
	}
	public void setChecked(int value) {
		this.checked = value;
	}
	public int getCheckedWho() {
		return checkedWho;
	}
	public void setCheckedWho(int value) {
		this.checkedWho = value;
	}

	public SaveOrderDetWeight() {
		super();
		init();
		jsonItemDefinition();
	}
	
	/**
	 * Resets every field. checkedWho defaults to the active device's ID, so
	 * SystemConfig.activeOlympHHT must be non-null before construction or this call throws.
	 */
	public void init() {
		setStructureClass("OrderDet");
		setRedirect("SAVE_POLOZKA_MOBILE");
		setOid("");
		setItemQty(0f);
		setChecked(0);
		setCheckedWho(SystemConfig.activeOlympHHT.getHhtID());
	}

	/**
	 * Rebuilds the array from scratch on each call. Each entry pairs a property name with a type
	 * constant and an uppercase name, such as itemQty with TYPE_FLOAT and POCET.
	 */
	public void jsonItemDefinition() {
		jsonItemDefinitions = new JSONItemDefinition[4];
		jsonItemDefinitions[0] = new JSONItemDefinition("oid", "", JSONItemDefinition.TYPE_STRING, "oid", "OID" );
		jsonItemDefinitions[1] = new JSONItemDefinition("itemQty", "", JSONItemDefinition.TYPE_FLOAT, "itemQty", "POCET" );
		jsonItemDefinitions[2] = new JSONItemDefinition("checked", "", JSONItemDefinition.TYPE_INT, "checked", "SG_PRIZNAK_KONTROLA" );
		jsonItemDefinitions[3] = new JSONItemDefinition("checkedWho", "", JSONItemDefinition.TYPE_INT, "checkedWho", "SG_KONTROLOVAL" );
	}

}
