/*
 * Holds one expiration record with three OID references, sarze, an expiration timestamp, code,
 * EAN, quantity, inventory quantity, evdRow and inventoryQtyNew. The constructor first runs
 * init(), which sets structure class "Expiration" and resets the fields. It then runs
 * jsonItemDefinition(), which registers one JSONItemDefinition per field, twelve in all.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetExpirace extends AncestorEshop {

	public String getOID() {
		return OID;
	}

	public void setOID(String oID) {
		OID = oID;
	}
	

	public String getOIDSKLEVDD01() {
		return OIDSKLEVDD01;
	}

	public void setOIDSKLEVDD01(String oIDSKLEVDD01) {
		OIDSKLEVDD01 = oIDSKLEVDD01;
	}

	public String getOIDSKLEVDM01() {
		return OIDSKLEVDM01;
	}

	public void setOIDSKLEVDM01(String oIDSKLEVDM01) {
		OIDSKLEVDM01 = oIDSKLEVDM01;
	}

	public String getOIDSKLKTGK01() {
		return OIDSKLKTGK01;
	}

	public void setOIDSKLKTGK01(String oIDSKLKTGK01) {
		OIDSKLKTGK01 = oIDSKLKTGK01;
	}

	public String getSarze() {
		return sarze;
	}

	public void setSarze(String sarze) {
		this.sarze = sarze;
	}

	public long getExpirationDatetime() {
		return expirationDatetime;
	}

	public void setExpirationDatetime(long expirationDatetime) {
		this.expirationDatetime = expirationDatetime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public float getQty() {
		return qty;
	}

	public void setQty(float qty) {
		this.qty = qty;
	}

	public float getInventoryQty() {
		return inventoryQty;
	}

	public void setInventoryQty(float inventoryQty) {
		this.inventoryQty = inventoryQty;
	}

	private String OID;
	private String OIDSKLEVDD01;
	private String OIDSKLEVDM01;
	private String OIDSKLKTGK01;
	private String sarze;
	private long expirationDatetime;
	private String code;
	private String ean;
	private float qty;
	private float inventoryQty;
	/**
	 * init() does not reset evdRow, so it is 0 on a new object but keeps its last value if init()
	 * is called on a reused one.
	 */
	private int evdRow;

	public int getEvdRow() {
		return evdRow;
	}

	public void setEvdRow(int evdRow) {
		this.evdRow = evdRow;
	}

	public float getInventoryQtyNew() {
		return inventoryQtyNew;
	}

	/**
	 * init() calls this, so inventoryQtyNew is 0 after init(), and getInventoryQtyNew returns 0
	 * after any call here, whatever value was passed.
	 */
	public void setInventoryQtyNew(float inventoryQtyNew) {
		this.inventoryQtyNew = 0; // the passed value is ignored, the quantity is always reset to 0
	}

	private float inventoryQtyNew;

	public EshGetExpirace() {
		init();
		jsonItemDefinition();
	}
	
	/**
	 * Strings become "" and numbers 0, so a new object holds no null in these fields.
	 */
	public void init(){
		setStructureClass("Expiration");
		setOID("");
		setOIDSKLEVDD01("");
		setOIDSKLEVDM01("");
		setOIDSKLKTGK01("");
		setSarze("");
		setExpirationDatetime(0);
		setCode("");
		setEan("");
		setQty(0);
		setInventoryQty(0);
		setInventoryQtyNew(0);
	}
	
	/**
	 * Entries follow declaration order, except that evdRow precedes inventoryQtyNew. Quantities
	 * are TYPE_FLOAT, the expiration timestamp is TYPE_LONG, evdRow is TYPE_INT and the rest are
	 * TYPE_STRING. The array length of 12 must match the number of slots filled.
	 */
	public void jsonItemDefinition(){
		jsonItemDefinitions = new JSONItemDefinition[12];
		
		jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "OID", "1");
		jsonItemDefinitions[1] = new JSONItemDefinition("OIDSKLEVDD01", "", JSONItemDefinition.TYPE_STRING, "OIDSKLEVDD01", "2");
		jsonItemDefinitions[2] = new JSONItemDefinition("OIDSKLEVDM01", "", JSONItemDefinition.TYPE_STRING, "OIDSKLEVDM01", "3");
		jsonItemDefinitions[3] = new JSONItemDefinition("OIDSKLKTGK01", "", JSONItemDefinition.TYPE_STRING, "OIDSKLKTGK01", "4");
		jsonItemDefinitions[4] = new JSONItemDefinition("sarze", "", JSONItemDefinition.TYPE_STRING, "sarze", "5");
		jsonItemDefinitions[5] = new JSONItemDefinition("expirationDatetime", "", JSONItemDefinition.TYPE_LONG, "expirationDatetime", "6");
		jsonItemDefinitions[6] = new JSONItemDefinition("code", "", JSONItemDefinition.TYPE_STRING, "code", "7");
		jsonItemDefinitions[7] = new JSONItemDefinition("ean", "", JSONItemDefinition.TYPE_STRING, "ean", "8");
		jsonItemDefinitions[8] = new JSONItemDefinition("qty", "", JSONItemDefinition.TYPE_FLOAT, "qty", "9");
		jsonItemDefinitions[9] = new JSONItemDefinition("inventoryQty", "", JSONItemDefinition.TYPE_FLOAT, "inventoryQty", "10");
		jsonItemDefinitions[10] = new JSONItemDefinition("evdRow", "", JSONItemDefinition.TYPE_INT, "evdRow", "11");
		jsonItemDefinitions[11] = new JSONItemDefinition("inventoryQtyNew", "", JSONItemDefinition.TYPE_FLOAT, "inventoryQtyNew", "10");
	}
}
