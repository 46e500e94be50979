/*
 * Holds one document's header data, such as numbers, timestamps, customer, vendor and driver,
 * prices, fiscal fields, notes, inspection and payment data, and builds the JSONItemDefinition
 * table for it. The constructor passes "Order" to the base class. init() then gives every field
 * except ID an empty, zero or false start value, with the two document source fields set to -1.
 * Finally jsonItemDefinition() fills 42 entries, four of which name other classes instead of
 * fields. Most setters store their argument unchanged, but setID, setDocNum, setOrdState and
 * setDeleted(int) convert or replace it. setDocNum reads evidence, so evidence should be set
 * before a non-empty document number.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/**
 * Extends AncestorEshop, which declares the getID and setID overridden here and supplies
 * setObjectID and the jsonItemDefinitions array written below.
 */
public class EshGetDocumentNotesShipping extends AncestorEshop {

	@Override
	public int getID() {
		return ID;
	}
	
	/**
	 * Empty text gives 0. Any other text must be a decimal int, or Integer.parseInt throws
	 * NumberFormatException before either field changes; a null argument throws
	 * NullPointerException from compareTo. The result is copied into the base class object ID as
	 * text, so "42" gives ID 42 and object ID "42", while "" gives object ID "0".
	 */
	@Override
	public void setID(String strID) {
		if (strID.compareTo("") == 0)
			ID = 0;
		else
            ID = Integer.parseInt(strID);

        setObjectID(String.valueOf(ID));
	}
	
	public String getDocNum() {
		return docNum;
	}
	
	/**
	 * Only the empty string is stored as given. Any other value is dropped and replaced by a fixed
	 * ten-character number picked from the current evidence code. With evidence "PDK" and value
	 * "123", docNum becomes "P000000000"; with the "" that init() leaves in evidence, the default
	 * branch gives "O000000000".
	 */
	public void setDocNum(String value) {
		if (value.compareTo("") == 0)
            docNum = "";
		else {
			SystemFunctions.printComment("EshGetOrdersHistory > setDocNum(): evidence : " + getEvidence());
			// A switch on a String throws NullPointerException when the value is null, so this
			// fails after setEvidence(null).
			switch (getEvidence()) {
			case "DLV":
				docNum = "D000000000";
				break;
			case "PDK":
                docNum = "P000000000";
                break;
			default:
                docNum = "O000000000";
                break;
			}
		}
	}
	
	public long getDatetimeCreate() {
		return datetimeCreate;
	}
	
	public void setDatetimeCreate(long datetimeCreate) {
		this.datetimeCreate = datetimeCreate;
	}
	
	public long getDatetimeDelivery() {
		return datetimeDelivery;
	}
	
	public void setDatetimeDelivery(long datetimeDelivery) {
		this.datetimeDelivery = datetimeDelivery;
	}
	
	public long getDatetimeShipment() {
		return datetimeShipment;
	}
	
	public void setDatetimeShipment(long datetimeShipment) {
		this.datetimeShipment = datetimeShipment;
	}
	
	public long getDatetimeConfirmed() {
		return datetimeConfirmed;
	}
	
	public void setDatetimeConfirmed(long datetimeConfirmed) {
		this.datetimeConfirmed = datetimeConfirmed;
	}
	
	public String getCusID() {
		return cusID;
	}
	
	public void setCusID(String cusID) {
		this.cusID = cusID;
	}
	
	public String getTrnCode() {
		return trnCode;
	}
	
	public void setTrnCode(String trnCode) {
		this.trnCode = trnCode;
	}
	
	public int getVendorID() {
		return vendorID;
	}
	
	public void setVendorID(int vendorID) {
		this.vendorID = vendorID;
	}
	
	public String getDriverID() {
		return driverID;
	}
	
	public void setDriverID(String driverID) {
		this.driverID = driverID;
	}

	public int getOrdState() {
		return ordState;
	}

	/**
	 * init() passes 10 too, so ordState differs from 10 only when the public field is written
	 * directly.
	 */
	public void setOrdState(int value) {
		this.ordState = 10; // the passed value is ignored, the state is always 10
	}
		
	/**
	 * price and priceWithoutVat are float, so amounts are held in binary floating point and may
	 * not be exact in decimal.
	 */
	public float getPrice() {
		return price;
	}
	
	public void setPrice(float price) {
		this.price = price;
	}
	
	public float getPriceWithoutVat() {
		return priceWithoutVat;
	}
	
	public void setPriceWithoutVat(float priceWithoutVat) {
		this.priceWithoutVat = priceWithoutVat;
	}
	
	public String getBkp() {
		return bkp;
	}
	
	public void setBkp(String bkp) {
		this.bkp = bkp;
	}
	
	public String getFik() {
		return fik;
	}
	
	public void setFik(String fik) {
		this.fik = fik;
	}
	
	public long getEetDateTime() {
		return eetDateTime;
	}
	
	public void setEetDateTime(long eetDateTime) {
		this.eetDateTime = eetDateTime;
	}
	
	public int getEetMode() {
		return eetMode;
	}
	
	public void setEetMode(int eetMode) {
		this.eetMode = eetMode;
	}
	
	public int getEetFlag() {
		return eetFlag;
	}
	
	public void setEetFlag(int eetFlag) {
		this.eetFlag = eetFlag;
	}
	
	public int getIdProvozovna() {
		return idProvozovna;
	}
	
	public void setIdProvozovna(int idProvozovna) {
		this.idProvozovna = idProvozovna;
	}
	
	public String getIdCashDesk() {
		return idCashDesk;
	}
	
	public void setIdCashDesk(String idCashDesk) {
		this.idCashDesk = idCashDesk;
	}
	
	public String getEetUuid() {
		return eetUuid;
	}
	
	public void setEetUuid(String eetUuid) {
		this.eetUuid = eetUuid;
	}
	
	public String getOid() {
		return oid;
	}
	
	public void setOid(String oid) {
		this.oid = oid;
	}
	
	public String getNote() {
		return note;
	}
	
	public void setNote(String note) {
		this.note = note;
	}

	public String getNoteInternal() {
		return noteInternal;
	}

	public void setNoteInternal(String noteInternal) {
		this.noteInternal = noteInternal;
	}

	public String getOrdNum() {
		return ordNum;
	}
	
	public void setOrdNum(String ordNum) {
		this.ordNum = ordNum;
	}
	
	public long getDatetimeInspection() {
		return datetimeInspection;
	}
	
	public void setDatetimeInspection(long datetimeInspection) {
		this.datetimeInspection = datetimeInspection;
	}
	
	public String getInspector() {
		return inspector;
	}
	
	public void setInspector(String inspector) {
		this.inspector = inspector;
	}
	
	public int getEvdRow() {
		return evdRow;
	}
	
	public void setEvdRow(int evdRow) {
		this.evdRow = evdRow;
	}
	
	public int getEvdSubRow() {
		return evdSubRow;
	}
	
	public void setEvdSubRow(int evdSubRow) {
		this.evdSubRow = evdSubRow;
	}
	
	public String getEvidence() {
		return evidence;
	}
	
	/**
	 * Changing evidence does not update an already set docNum; the prefix is chosen only when
	 * setDocNum runs.
	 */
	public void setEvidence(String evidence) {
		this.evidence = evidence;
	}
	
	public String getDocument() {
		return document;
	}
	
	public void setDocument(String document) {
		this.document = document;
	}
	
	public boolean getDeleted() {
		SystemFunctions.printComment("EshGetArtikly > getDeleted(): spusteno");
		return deleted;
	}
	
	public void setDeleted(boolean deleted) {
		SystemFunctions.printComment("EshGetArtikly > setDeleted(): spusteno " + deleted);
		this.deleted = deleted;
	}

	/**
	 * Overload for integer input; the mapping to true or false is done by
	 * SystemFunctions.intToBool. Like the boolean setter and the getter, it logs each call through
	 * SystemFunctions.printComment.
	 */
	public void setDeleted(int value) {
		SystemFunctions.printComment("EshGetArtikly > setDeleted2(): spusteno " + value);
		this.deleted = SystemFunctions.intToBool(value);
	}
	
	public int getStation() {
		return station;
	}
	
	public void setStation(int station) {
		this.station = station;
	}
	
	public int getFisModuleFlag() {
		return fisModuleFlag;
	}

	public void setFisModuleFlag(int fisModuleFlag) {
		this.fisModuleFlag = fisModuleFlag;
	}
	
	public int getDocumentSource() {
		return documentSource;
	}
	
	public void setDocumentSource(int documentSource) {
		this.documentSource = documentSource;
	}
	
	public int getDocumentSourceOriginal() {
		return documentSourceOriginal;
	}
	
	public void setDocumentSourceOriginal(int documentSourceOriginal) {
		this.documentSourceOriginal = documentSourceOriginal;
	}
	
	public int getPaymentType() {
		return paymentType;
	}
	
	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}
	
	public int getCardPaymentFlag() {
		return cardPaymentFlag;
	}
	
	public void setCardPaymentFlag(int cardPaymentFlag) {
		this.cardPaymentFlag = cardPaymentFlag;
	}
	
	/**
	 * Package-private with no initializer, so it is 0 until setID runs; init() leaves it
	 * untouched.
	 */
	int ID;
	/**
	 * This and most fields up to inspector are public, so direct writes skip setter rules such as
	 * the evidence-based docNum and the fixed ordState.
	 */
	public String docNum;
	public long datetimeCreate;
	public long datetimeDelivery;
	public long datetimeShipment;
	public long datetimeConfirmed;
	public String cusID;
	public String trnCode;
	public int vendorID;
	public String driverID;
	public int ordState;
	public float price;
	public float priceWithoutVat;
	public String bkp;
	public String fik;
	public long eetDateTime;
	public int eetFlag, eetMode, idProvozovna;
	public String eetUuid, idCashDesk;
	/**
	 * oid and the fields from evdRow on are private and reachable only through their accessors.
	 */
	private String oid;
	public String note;
    public String noteInternal;
	public String ordNum;
	public long datetimeInspection;
	public String inspector;
	private int evdRow;
	private int evdSubRow;
	private String evidence;
	private String document;
	private boolean deleted;
	private int station;
	private int fisModuleFlag;
	private int documentSource;
	private int documentSourceOriginal;
	private int paymentType;
	private int cardPaymentFlag;


	/**
	 * The base constructor receives "Order". init() then sets start values and
	 * jsonItemDefinition() builds the table, so a new object has ID 0 and object ID "" rather than
	 * "0".
	 */
	public EshGetDocumentNotesShipping() {
		super("Order");
		
		init();
		jsonItemDefinition();
	}

	/**
	 * Can also be called on a used object to clear it. ID keeps its old value, so getID and the
	 * object ID may disagree until setID runs again.
	 */
	public void init() {
		setObjectID("");
		setCusID("");
		// Works ahead of setEvidence("") below because the empty value is stored before evidence
		// is read.
		setDocNum("");
		setDatetimeCreate(0);
		setTrnCode("");
		setVendorID(0);
		setDriverID("");
		setOrdState(10);
		setPrice(0);
		setPriceWithoutVat(0);
		setBkp("");
		setFik("");
		setEetDateTime(0);
		setEetFlag(0);
		setEetMode(0);
		setEetUuid("");
		setIdProvozovna(0);
		setIdCashDesk("");
		setOid("");
		setDatetimeDelivery(0);
		setNote("");
        setNoteInternal("");
		setOrdNum("");
		setDatetimeInspection(0);
		setInspector("");
		setEvdRow(0);
		setEvdSubRow(0);
		setEvidence("");
		setDocument("");
		// Uses the boolean overload, so no int conversion happens here.
		setDeleted(false);
		setStation(0);
		setFisModuleFlag(0);
		setDatetimeShipment(0);
		setDatetimeConfirmed(0);
		// Unlike the other numeric fields, both document source values start at -1 rather than 0.
		setDocumentSource(-1);
		setDocumentSourceOriginal(-1);
		setPaymentType(0);
		setCardPaymentFlag(0);
	}
	
	/**
	 * Replaces any previous table with a new 42-slot array. The length must match the slots
	 * filled: an unfilled slot stays null, and an index of 42 or more throws
	 * ArrayIndexOutOfBoundsException. A field entry gives the field name twice with a type
	 * constant and a short code. Slot order differs from field order, with evidence first.
	 */
	public void jsonItemDefinition(){
		jsonItemDefinitions = new JSONItemDefinition[42];

		jsonItemDefinitions[0] = new JSONItemDefinition("evidence", "", JSONItemDefinition.TYPE_STRING, "evidence", "16");
		jsonItemDefinitions[1] = new JSONItemDefinition("docNum", "", JSONItemDefinition.TYPE_STRING, "docNum", "1");
		jsonItemDefinitions[2] = new JSONItemDefinition("datetimeCreate", "", JSONItemDefinition.TYPE_LONG, "datetimeCreate", "2");
        jsonItemDefinitions[3] = new JSONItemDefinition("cusID", "", JSONItemDefinition.TYPE_STRING, "cusID", "3");
		jsonItemDefinitions[4] = new JSONItemDefinition("trnCode", "", JSONItemDefinition.TYPE_STRING, "trnCode", "4");
		jsonItemDefinitions[5] = new JSONItemDefinition("vendorID", "", JSONItemDefinition.TYPE_INT, "vendorID", "5");
		jsonItemDefinitions[6] = new JSONItemDefinition("driverID", "", JSONItemDefinition.TYPE_STRING, "driverID", "6");
		jsonItemDefinitions[7] = new JSONItemDefinition("ordState", "", JSONItemDefinition.TYPE_INT, "ordState", "3");
        jsonItemDefinitions[8] = new JSONItemDefinition("ID", "", JSONItemDefinition.TYPE_STRING, "ID", "1");
		jsonItemDefinitions[9] = new JSONItemDefinition("price", "", JSONItemDefinition.TYPE_FLOAT, "price", "7");
		jsonItemDefinitions[10] = new JSONItemDefinition("oid", "", JSONItemDefinition.TYPE_STRING, "oid", "8");
		jsonItemDefinitions[11] = new JSONItemDefinition("datetimeDelivery", "", JSONItemDefinition.TYPE_LONG, "datetimeDelivery", "9");
		jsonItemDefinitions[12] = new JSONItemDefinition("note", "", JSONItemDefinition.TYPE_STRING, "note", "10");
		jsonItemDefinitions[13] = new JSONItemDefinition("noteInternal", "", JSONItemDefinition.TYPE_STRING, "noteInternal", "11");
		jsonItemDefinitions[14] = new JSONItemDefinition("ordNum", "", JSONItemDefinition.TYPE_STRING, "ordNum", "12");
		// Class entries, this one and slots 25, 26 and 37, leave both name arguments empty and
		// give a class name with TYPE_CLASS; only this one passes an extra true argument.
		jsonItemDefinitions[15] = new JSONItemDefinition("", "EshGetOrderDetsHistory", JSONItemDefinition.TYPE_CLASS, "", "13", true);
		jsonItemDefinitions[16] = new JSONItemDefinition("datetimeInspection", "", JSONItemDefinition.TYPE_LONG, "datetimeInspection", "14");
		jsonItemDefinitions[17] = new JSONItemDefinition("inspector", "", JSONItemDefinition.TYPE_STRING, "inspector", "15");
		jsonItemDefinitions[18] = new JSONItemDefinition("evdRow", "", JSONItemDefinition.TYPE_INT, "evdRow", "17");
		jsonItemDefinitions[19] = new JSONItemDefinition("evdSubRow", "", JSONItemDefinition.TYPE_INT, "evdSubRow", "18");
		jsonItemDefinitions[20] = new JSONItemDefinition("document", "", JSONItemDefinition.TYPE_STRING, "document", "19");
		// deleted is listed as TYPE_BOOLEAN, matching the boolean field rather than the int
		// overload of setDeleted.
		jsonItemDefinitions[21] = new JSONItemDefinition("deleted", "", JSONItemDefinition.TYPE_BOOLEAN, "deleted", "20");
		jsonItemDefinitions[22] = new JSONItemDefinition("priceWithoutVat", "", JSONItemDefinition.TYPE_FLOAT, "priceWithoutVat", "21");
		jsonItemDefinitions[23] = new JSONItemDefinition("station", "", JSONItemDefinition.TYPE_INT, "station", "22");
		jsonItemDefinitions[24] = new JSONItemDefinition("fisModuleFlag", "", JSONItemDefinition.TYPE_INT, "fisModuleFlag", "23");
		jsonItemDefinitions[25] = new JSONItemDefinition("", "EshGetDebtsHistory", JSONItemDefinition.TYPE_CLASS, "", "24");
		jsonItemDefinitions[26] = new JSONItemDefinition("", "EshGetDocumentLinks", JSONItemDefinition.TYPE_CLASS, "", "25");
		jsonItemDefinitions[27] = new JSONItemDefinition("datetimeShipment", "", JSONItemDefinition.TYPE_LONG, "datetimeShipment", "26");
		jsonItemDefinitions[28] = new JSONItemDefinition("datetimeConfirmed", "", JSONItemDefinition.TYPE_LONG, "datetimeConfirmed", "27");
		jsonItemDefinitions[29] = new JSONItemDefinition("fik", "", JSONItemDefinition.TYPE_STRING, "fik", "28");
		jsonItemDefinitions[30] = new JSONItemDefinition("bkp", "", JSONItemDefinition.TYPE_STRING, "bkp", "29");
		jsonItemDefinitions[31] = new JSONItemDefinition("idProvozovna", "", JSONItemDefinition.TYPE_INT, "idProvozovna", "30");
		jsonItemDefinitions[32] = new JSONItemDefinition("idCashDesk", "", JSONItemDefinition.TYPE_STRING, "idCashDesk", "31");
		jsonItemDefinitions[33] = new JSONItemDefinition("eetFlag", "", JSONItemDefinition.TYPE_INT, "eetFlag", "32");
		jsonItemDefinitions[34] = new JSONItemDefinition("eetMode", "", JSONItemDefinition.TYPE_INT, "eetMode", "33");
		jsonItemDefinitions[35] = new JSONItemDefinition("eetDateTime", "", JSONItemDefinition.TYPE_LONG, "eetDateTime", "34");
		jsonItemDefinitions[36] = new JSONItemDefinition("eetUuid", "", JSONItemDefinition.TYPE_STRING, "eetUuid", "35");
		jsonItemDefinitions[37] = new JSONItemDefinition("", "EshGetCustomers", JSONItemDefinition.TYPE_CLASS, "", "36");
		jsonItemDefinitions[38] = new JSONItemDefinition("documentSource", "", JSONItemDefinition.TYPE_INT, "documentSource", "37");
		jsonItemDefinitions[39] = new JSONItemDefinition("documentSourceOriginal", "", JSONItemDefinition.TYPE_INT, "documentSourceOriginal", "38");
		jsonItemDefinitions[40] = new JSONItemDefinition("paymentType", "", JSONItemDefinition.TYPE_INT, "paymentType", "39");
		jsonItemDefinitions[41] = new JSONItemDefinition("cardPaymentFlag", "", JSONItemDefinition.TYPE_INT, "cardPaymentFlag", "40");
	}
}
