/*
 * Holds one historical order or document header with its dates, customer, notes, evidence data and
 * flags, and describes those fields for JSON transfer through AncestorEshop. The constructor
 * passes "Order" to the parent, then init resets every field: the two document sources to -1 and
 * the rest to zero, false or empty. jsonItemDefinition then fills the inherited array with 28
 * entries, one of which refers to EshGetOrderDetsHistory as a class entry. setID keeps the
 * parent's object ID in step with the parsed ID, and setDocNum reads the evidence field, so
 * evidence has to be set before a non-empty document number.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetOrdersHistory extends AncestorEshop {
	
	/**
	 * Package-private; init does not reset it, although init does clear the parent's object ID
	 * with setObjectID("").
	 */
	int ID;
	public String docNum;
	public long datetimeCreate;
	public long datetimeDelivery;
	public long datetimeRequired;
	public String cusID;
	public String trnCode;
	public int vendorID;
	public String driverID;
	public int ordState;
	public float price;
	private String oid;
	public long datetimeInspection;
	public String note;
	public String noteInternal;
	public String ordNum;
	public String inspector;
	private int evdRow;
	private int evdSubRow;
	private String evidence;
	private String document;
	private boolean deleted;
	public float priceWithoutVat;
	private int station;
	private int documentSource;
	private int documentSourceOriginal;
	private boolean foreignFlag;
	
	public int getID() {
		return this.ID;
	}
	
	/**
	 * Parses the same way as in EshGetOrders: "" gives 0, "007" gives 7, and non-numeric or null
	 * text throws. The parsed number is then written back as text to the parent's object ID, so
	 * "007" ends up as "7" and "" as "0".
	 */
	public void setID(String ID) {
		if (ID.compareTo("")==0)
			this.ID=0;
		else 
			this.ID=Integer.valueOf(ID).intValue();
		setObjectID(String.valueOf(this.ID));
	}
	
	
	public String getDocNum() {
		return this.docNum;
	}

	// a non-empty number is replaced by a placeholder chosen by the evidence
	public void setDocNum(String originalDocNum ) {
		// Beyond whether the passed text is empty, the stored value never depends on it. With
		// evidence "DLV" and number "1234" the result is "D000000000", and any other evidence
		// gives "O000000000". The evidence is read during this call, so it must be set first. If
		// the evidence is still null here, the string switch throws NullPointerException; init
		// avoids this by passing "".
		if (originalDocNum.compareTo("")==0)
			this.docNum="";
		else 
		{
			// The trace line shows the current evidence, so the choice of placeholder can be
			// followed in the log.
			SystemFunctions.printComment("EshGetOrdersHistory > setDocNum(): evidence : "+getEvidence());
			switch (getEvidence())
			{
				case "DLV":
					this.docNum = "D000000000";
					break;
				default:
					this.docNum = "O000000000";
			}
		}
	}

	public long getDatetimeCreate() {
		return this.datetimeCreate;
	}

	public void setDatetimeCreate(long value ) {
		this.datetimeCreate = value;
	}

	public long getDatetimeDelivery() {
		return this.datetimeDelivery;
	}

	public void setDatetimeDelivery(long value ) {
		this.datetimeDelivery = value;
	}

	public long getDatetimeRequired() {
		return this.datetimeRequired;
	}

	public void setDatetimeRequired(long value ) {
		this.datetimeRequired = value;
	}

	public String getCusID() {
		return this.cusID;
	}

	public void setCusID(String value) {
		this.cusID = value;
	}

	public String getTrnCode() {
		return this.trnCode;
	}

	public void setTrnCode(String value) {
		this.trnCode = value;
	}

	public int getVendorID() {
		return this.vendorID;
	}

	public void setVendorID(int value) {
		this.vendorID = value;
	}

	public String getDriverID() {
		return this.driverID;
	}

	public void setDriverID(String value) {
		this.driverID = value;
	}

	public int getOrdState() {
		return this.ordState;
	}

	// the passed state is ignored, the state is always 9
	public void setOrdState(int value) {
		this.ordState = 9;
	}

	public float getPrice() {
		return this.price;
	}

	public void setPrice(float value) {
		this.price = value;
	}

	public float getPriceWithoutVat() {
		return this.priceWithoutVat;
	}

	public void setPriceWithoutVat(float value) {
		this.priceWithoutVat = value;
	}

	public String getOid() {
		return this.oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNoteInternal() {
		return this.noteInternal;
	}

	public void setNoteInternal(String noteInternal) {
		this.noteInternal = noteInternal;
	}

	public String getOrdNum() {
		return this.ordNum;
	}

	public void setOrdNum(String value) {
		this.ordNum = value;
	}

	public long getDatetimeInspection() {
		return this.datetimeInspection;
	}

	public void setDatetimeInspection(long value ) {
		this.datetimeInspection = value;
	}

	public String getInspector() {
		return this.inspector;
	}

	public void setInspector(String value) {
		this.inspector = value;
	}

	public int getEvdRow() {
		return this.evdRow;
	}

	public void setEvdRow(int value) {
		this.evdRow = value;
	}

	public int getEvdSubRow() {
		return this.evdSubRow;
	}

	public void setEvdSubRow(int value) {
		this.evdSubRow = value;
	}

	public String getEvidence() {
		return this.evidence;
	}

	public void setEvidence(String value) {
		this.evidence = value;
	}

	public String getDocument() {
		return this.document;
	}

	public void setDocument(String value) {
		this.document = value;
	}

	/**
	 * Every get and set of the deleted flag writes a trace line through
	 * SystemFunctions.printComment before it returns or stores.
	 */
	public boolean getDeleted() {
		SystemFunctions.printComment("EshGetArtikly > getDeleted(): spusteno");
		return this.deleted;
	}
	public void setDeleted(boolean value ) {
		SystemFunctions.printComment("EshGetArtikly > setDeleted(): spusteno "+value);
		this.deleted = value;
	}

	/**
	 * Integer-coded flag converted with SystemFunctions.intToBool; setForeignFlag(int) does the
	 * same for foreignFlag.
	 */
	public void setDeleted(int value ) {
		SystemFunctions.printComment("EshGetArtikly > setDeleted2(): spusteno "+value);
		this.deleted = SystemFunctions.intToBool(value);
	}

	public int getStation() {
		return this.station;
	}

	public void setStation(int value) {
		this.station = value;
	}

	public int getDocumentSource() {
		return this.documentSource;
	}

	public void setDocumentSource(int value) {
		this.documentSource = value;
	}

	public int getDocumentSourceOriginal() {
		return this.documentSourceOriginal;
	}

	public void setDocumentSourceOriginal(int value) {
		this.documentSourceOriginal = value;
	}

	public boolean getForeignFlag() {
		return this.foreignFlag;
	}
	public void setForeignFlag(boolean value ) {
		this.foreignFlag = value;
	}

	public void setForeignFlag(int value ) {
		this.foreignFlag = SystemFunctions.intToBool(value);
	}


	public EshGetOrdersHistory()
	{
		// Here the structure class is given to the parent constructor, while EshGetOrders sets it
		// with setStructureClass inside init.
		super("Order");
		init();
		jsonItemDefinition();
	}

	/**
	 * setDocNum("") runs before setEvidence(""), which works only because an empty number takes
	 * the branch that never reads the evidence. documentSource and documentSourceOriginal start at
	 * -1 rather than 0.
	 */
	public void init()	{
		this.setObjectID("");
		this.setCusID("");
		this.setDocNum("");
		this.setDatetimeCreate(0);
		this.setTrnCode("");
		this.setVendorID(0);
		this.setDriverID(""); 
		this.setOrdState(9);
		this.setPrice(0);
		this.setPriceWithoutVat(0);
		this.setOid("");
		this.setDatetimeDelivery(0);
		this.setNote("");
		this.setNoteInternal("");
		this.setOrdNum(""); 
		this.setDatetimeInspection(0); 
		this.setInspector(""); 
		this.setEvdRow(0); 
		this.setEvdSubRow(0); 
		this.setEvidence(""); 
		this.setDocument(""); 
		this.setDeleted(false);
		this.setStation(0);
		this.setDatetimeRequired(0);
		this.setDocumentSource(-1);	
		this.setDocumentSourceOriginal(-1);	
		this.setForeignFlag(false);
	}

	public void jsonItemDefinition()	{
		// The length 28 must match the entries assigned below. The entries are not in field order:
		// evidence comes first, ahead of docNum, whose setter reads it.
		jsonItemDefinitions = new JSONItemDefinition[28];

		jsonItemDefinitions[0] = new JSONItemDefinition("evidence","", JSONItemDefinition.TYPE_STRING, "evidence","16");
		jsonItemDefinitions[1] = new JSONItemDefinition("docNum","", JSONItemDefinition.TYPE_STRING, "docNum","1");
		jsonItemDefinitions[2] = new JSONItemDefinition("datetimeCreate","", JSONItemDefinition.TYPE_LONG, "datetimeCreate","2");
		jsonItemDefinitions[3] = new JSONItemDefinition("cusID","", JSONItemDefinition.TYPE_STRING, "cusID","3");
		jsonItemDefinitions[4] = new JSONItemDefinition("trnCode","", JSONItemDefinition.TYPE_STRING, "trnCode","4");
		jsonItemDefinitions[5] = new JSONItemDefinition("vendorID","", JSONItemDefinition.TYPE_INT, "vendorID","5");
		jsonItemDefinitions[6] = new JSONItemDefinition("driverID","", JSONItemDefinition.TYPE_STRING, "driverID","6");
		jsonItemDefinitions[7] = new JSONItemDefinition("ordState","", JSONItemDefinition.TYPE_INT, "ordState","3");
		jsonItemDefinitions[8] = new JSONItemDefinition("ID","", JSONItemDefinition.TYPE_STRING, "ID","1");
		jsonItemDefinitions[9] = new JSONItemDefinition("price","", JSONItemDefinition.TYPE_FLOAT, "price","7");
		jsonItemDefinitions[10] = new JSONItemDefinition("oid","", JSONItemDefinition.TYPE_STRING, "oid","8");
		jsonItemDefinitions[11] = new JSONItemDefinition("datetimeDelivery","", JSONItemDefinition.TYPE_LONG, "datetimeDelivery","9");
		jsonItemDefinitions[12] = new JSONItemDefinition("note","", JSONItemDefinition.TYPE_STRING, "note","10");
		jsonItemDefinitions[13] = new JSONItemDefinition("noteInternal","", JSONItemDefinition.TYPE_STRING, "noteInternal","11");
		jsonItemDefinitions[14] = new JSONItemDefinition("ordNum","", JSONItemDefinition.TYPE_STRING, "ordNum","12");
		// This is the only entry with an empty field name. It names EshGetOrderDetsHistory with
		// TYPE_CLASS and an extra true argument instead of pointing at a field of this class.
		jsonItemDefinitions[15] = new JSONItemDefinition("","EshGetOrderDetsHistory", JSONItemDefinition.TYPE_CLASS, "","13", true);
		jsonItemDefinitions[16] = new JSONItemDefinition("datetimeInspection","", JSONItemDefinition.TYPE_LONG, "datetimeInspection","14");
		jsonItemDefinitions[17] = new JSONItemDefinition("inspector","", JSONItemDefinition.TYPE_STRING, "inspector","15");
		jsonItemDefinitions[18] = new JSONItemDefinition("evdRow","", JSONItemDefinition.TYPE_INT, "evdRow","17");
		jsonItemDefinitions[19] = new JSONItemDefinition("evdSubRow","", JSONItemDefinition.TYPE_INT, "evdSubRow","18");
		jsonItemDefinitions[20] = new JSONItemDefinition("document","", JSONItemDefinition.TYPE_STRING, "document","19");
		jsonItemDefinitions[21] = new JSONItemDefinition("deleted","", JSONItemDefinition.TYPE_BOOLEAN, "deleted","20");
		jsonItemDefinitions[22] = new JSONItemDefinition("priceWithoutVat","", JSONItemDefinition.TYPE_FLOAT, "priceWithoutVat","21");
		jsonItemDefinitions[23] = new JSONItemDefinition("station","", JSONItemDefinition.TYPE_INT, "station","22");
		jsonItemDefinitions[24] = new JSONItemDefinition("datetimeRequired","", JSONItemDefinition.TYPE_LONG, "datetimeRequired","23");
		jsonItemDefinitions[25] = new JSONItemDefinition("documentSource","", JSONItemDefinition.TYPE_INT, "documentSource","24");
		jsonItemDefinitions[26] = new JSONItemDefinition("documentSourceOriginal","", JSONItemDefinition.TYPE_INT, "documentSourceOriginal","25");
		jsonItemDefinitions[27] = new JSONItemDefinition("foreignFlag","", JSONItemDefinition.TYPE_BOOLEAN, "foreignFlag","26");
	}

 }
