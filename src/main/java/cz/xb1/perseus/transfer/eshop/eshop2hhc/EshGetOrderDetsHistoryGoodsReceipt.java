/*
 * Holds one order detail line of a goods receipt history as plain fields with getters and setters,
 * and describes those fields for JSON transfer through the parent AncestorEshop. The constructor
 * first calls init, which sets the structure class to "OrderDet" and resets every field to zero,
 * false or an empty string. It then calls jsonItemDefinition, which fills the inherited
 * jsonItemDefinitions array with one entry per transferred field. A few setters do more than
 * store: two accept an int and convert it to a boolean, one ignores its argument, and
 * setDatetimeMovement keeps a single DateTimeFormat object that it updates in place.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetOrderDetsHistoryGoodsReceipt extends AncestorEshop {
	
	private int ordID;
	public String itemItemID;
	public int itemOrder;
	public float itemQty;
	public float itemPrice;
	/**
	 * Together with checked, one of the fields that has no entry in jsonItemDefinitions below.
	 */
	private boolean customPrice;
	public float linePrice;
	public String oid;
	public int checked;
	private boolean deleted;
	private float buyPrice;
	private float tax;
	private String name;
	private String note;
	private String mj;
	/**
	 * Kept as a raw long, unlike the movement date, which is wrapped in a DateTimeFormat.
	 */
	private long datetimeExpiration;
	private String sarze;
	private String OIDCENKTGM01;
	private String OIDSKLEVDM01;
	private String questionDiscountSourceID;
	/**
	 * Created on the first setDatetimeMovement call and reused after that; because init calls that
	 * setter with 0, it is non-null once the constructor has run.
	 */
	private DateTimeFormat datedimeMovement;

	public int getOrdID() {
		return this.ordID;
	}

    public void setOrdID(int value ) {
		this.ordID = value;
	}

	public String getItemItemID() {
		return this.itemItemID;
	}

	public void setItemItemID(String itemItemID) {
		this.itemItemID = itemItemID;
	}

	public int getItemOrder() {
		return this.itemOrder;
	}

	public void setItemOrder(int value ) {
		this.itemOrder = value;
	}
	
	public float getItemQty() {
		return this.itemQty;
	}

	public void setItemQty(float value ) {
		this.itemQty = value;
	}

	public float getItemPrice() {
		return this.itemPrice;
	}

	public void setItemPrice(float value ) {
		this.itemPrice = value;
	}

	public boolean getCustomPrice() {
		return this.customPrice;
	}

	public void setCustomPrice(boolean value ) {
		this.customPrice = value;
	}

	/**
	 * Overload for an integer-coded flag: the int is turned into a boolean by
	 * SystemFunctions.intToBool, and setDeleted(int) works the same way.
	 */
	public void setCustomPrice(int value) {
		this.customPrice = SystemFunctions.intToBool(value);
	}

	public float getLinePrice() {
		return this.linePrice;
	}

	public void setLinePrice(float value ) {
		this.linePrice = value;
	}

	public String getOid() {
		return this.oid;
	}

	public void setOid(String value) {
		this.oid = value;
	}

	public int getChecked() {
		return this.checked;
	}

	public void setChecked(int value ) {
		this.checked = value;
	}

	public boolean getDeleted() {
		return this.deleted;
	}

	public void setDeleted(boolean value) {
		this.deleted = value;
	}

	public void setDeleted(int value) {
		this.deleted = SystemFunctions.intToBool(value);
	}

	public float getBuyPrice() {
		return this.buyPrice;
	}

	public void setBuyPrice(float value ) {
		this.buyPrice = value;
	}

	public float getTax() {
		return this.tax;
	}

	public void setTax(float value ) {
		this.tax = value;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String value) {
		this.note = value;
	}

	public String getMj() {
		return this.mj;
	}

	public void setMj(String value) {
		this.mj = value;
	}

	public long getDatetimeExpiration() {
		return this.datetimeExpiration;
	}

	public void setDatetimeExpiration(long value) {
		this.datetimeExpiration = value;
	}

	public void setSarze(String value) {
		this.sarze = value;
	}

	public String getSarze() {
		return this.sarze;
	}

	public String getOIDCENKTGM01() {
		return this.OIDCENKTGM01;
	}

	public void setOIDCENKTGM01( String value ) {
		this.OIDCENKTGM01 = value;
	}

	public String getOIDSKLEVDM01() {
		return this.OIDSKLEVDM01;
	}

	public void setOIDSKLEVDM01( String value ) {
		this.OIDSKLEVDM01 = value;
	}

	// always empty, the passed value is ignored
	public String getQuestionDiscountSourceID() {
		return "";
	}

	public void setQuestionDiscountSourceID( String value ) {
		this.questionDiscountSourceID = "";
	}

	/**
	 * Returns the held DateTimeFormat object itself, and a later setDatetimeMovement calls setDate
	 * on that same object instead of replacing it.
	 */
	public DateTimeFormat getDatetimeMovement() {
		return this.datedimeMovement;
	}

	/**
	 * The first call builds a DateTimeFormat from the value; later calls pass the value to setDate
	 * on the existing object, so no new instance is made per update.
	 */
	public void setDatetimeMovement(long value) {
		if (this.datedimeMovement==null)
			datedimeMovement = new DateTimeFormat(value);
		else
			datedimeMovement.setDate(value);
	}

	/**
	 * Runs init before jsonItemDefinition, so every field already has a starting value when the
	 * definition array is built.
	 */
	public EshGetOrderDetsHistoryGoodsReceipt()
	{
		init();
		jsonItemDefinition();
	}

	/**
	 * Resets all fields to their defaults and names the structure class "OrderDet". Calling it
	 * again on a used object returns it to this state, reusing the existing movement date object
	 * through setDate(0).
	 */
	public void init()	{
		this.setStructureClass("OrderDet");
		this.setOrdID(0);
		this.setItemItemID("");
		this.setItemOrder(0);
		this.setItemQty(0);
		this.setItemPrice(0);
		this.setOid("");
		this.setCustomPrice(false);
		this.setChecked(0);
		this.setDeleted(false);
		this.setLinePrice(0);
		this.setBuyPrice(0);
		this.setTax(0);
		this.setName("");
		this.setNote("");
		this.setMj("");
		this.setDatetimeExpiration(0);
		this.setSarze("");
		this.setOIDCENKTGM01("");
		this.setOIDSKLEVDM01("");
		this.setQuestionDiscountSourceID("");
		this.setDatetimeMovement(0);
	}

	public void jsonItemDefinition()	{
		// The array length must equal the number of entries assigned below: a smaller size throws
		// ArrayIndexOutOfBoundsException and a larger one leaves null slots. Each entry gives the
		// field name, an empty second argument, a type constant, the name again and a final string
		// tag.
		jsonItemDefinitions = new JSONItemDefinition[19];

		jsonItemDefinitions[0] = new JSONItemDefinition("ordID","", JSONItemDefinition.TYPE_INT, "ordID","1");
		jsonItemDefinitions[1] = new JSONItemDefinition("itemItemID","", JSONItemDefinition.TYPE_STRING, "itemItemID","2");
		jsonItemDefinitions[2] = new JSONItemDefinition("itemQty","", JSONItemDefinition.TYPE_FLOAT, "itemQty","3");
		jsonItemDefinitions[3] = new JSONItemDefinition("itemPrice","", JSONItemDefinition.TYPE_FLOAT, "itemPrice","9");
		jsonItemDefinitions[4] = new JSONItemDefinition("itemOrder","", JSONItemDefinition.TYPE_INT, "itemOrder","5");
		jsonItemDefinitions[5] = new JSONItemDefinition("oid","", JSONItemDefinition.TYPE_STRING, "oid","6");
		jsonItemDefinitions[6] = new JSONItemDefinition("deleted","", JSONItemDefinition.TYPE_BOOLEAN, "deleted","7");
		jsonItemDefinitions[7] = new JSONItemDefinition("linePrice","", JSONItemDefinition.TYPE_FLOAT, "linePrice","8");
		jsonItemDefinitions[8] = new JSONItemDefinition("buyPrice","", JSONItemDefinition.TYPE_FLOAT, "buyPrice","9");
		jsonItemDefinitions[9] = new JSONItemDefinition("tax","", JSONItemDefinition.TYPE_FLOAT, "tax","10");
		jsonItemDefinitions[10] = new JSONItemDefinition("name","", JSONItemDefinition.TYPE_STRING, "name","11");
		jsonItemDefinitions[11] = new JSONItemDefinition("note","", JSONItemDefinition.TYPE_STRING, "note","12");
		jsonItemDefinitions[12] = new JSONItemDefinition("mj","", JSONItemDefinition.TYPE_STRING, "mj","13");
		jsonItemDefinitions[13] = new JSONItemDefinition("datetimeExpiration","", JSONItemDefinition.TYPE_LONG, "datetimeExpiration","14");
		jsonItemDefinitions[14] = new JSONItemDefinition("sarze","", JSONItemDefinition.TYPE_STRING, "sarze","15");
		jsonItemDefinitions[15] = new JSONItemDefinition("OIDCENKTGM01","", JSONItemDefinition.TYPE_STRING, "OIDCENKTGM01","16");
		jsonItemDefinitions[16] = new JSONItemDefinition("OIDSKLEVDM01","", JSONItemDefinition.TYPE_STRING, "OIDSKLEVDM01","17");
		jsonItemDefinitions[17] = new JSONItemDefinition("questionDiscountSourceID","", JSONItemDefinition.TYPE_STRING, "questionDiscountSourceID","17");
		jsonItemDefinitions[18] = new JSONItemDefinition("datetimeMovement","", JSONItemDefinition.TYPE_LONG, "datetimeMovement","18");
	}
}
