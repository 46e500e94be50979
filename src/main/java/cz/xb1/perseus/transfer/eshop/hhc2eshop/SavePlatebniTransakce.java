/*
 * Describes one payment transaction record for sending to the eshop, with structure class
 * "PaymentTransaction" and redirect "SAVE_PLATEBNI_TRANSAKCE". It holds terminal and device
 * identifiers, amount and tip, currency, card and approval data, payment and storno times, and
 * response fields. The constructor runs init to reset the fields and then jsonItemDefinition to
 * list 22 of them with their types and uppercase names. The two timestamps are held as
 * DateTimeFormat objects but exposed as long values, and stornoPayment accepts either a boolean or
 * an int. hht is never taken from the caller: its setter reads the active device's ID, so
 * SystemConfig.activeOlympHHT must be set before construction.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SavePlatebniTransakce extends AncestorHhc2Eshop {

	String OID, OIDDocument;
	/**
	 * ID and ordID have accessors but no entry among the 22 definitions. init leaves ID at Java's
	 * default 0 and sets ordID to 0 explicitly.
	 */
	int ID;
	int ordID;
	int transactionType;
	String terminalID;
	/**
	 * As floats, these amounts store a value like 0.1 only approximately. Both start at 0 in init.
	 */
	float amount, amountTip;
	String currency;
	String cardNumber;
	String approvedCode;
	/**
	 * Stored as DateTimeFormat and read back as a long through getDate. init creates both with 0,
	 * so the getters do not hit null.
	 */
	DateTimeFormat datetimePayment;
	DateTimeFormat datetimeStorno;
	String deviceID;
	String EMVlabel;
	String recieptNumber;
	int state;
	String batchNumber;
	String responseMessage;
	String sequenceNumber;
	String transactionID;
	String hht;
	String ticket;
	
	boolean stornoPayment;

	
	public int getID() {
		return ID;
	}
	public void setID(int value) {
		ID = value;
	}	
	public String getOID() {
		return OID;
	}
	public void setOID(String value) {
		OID=value;
	}
	public String getOIDDocument() {
		return OIDDocument;
	}
	public void setOIDDocument(String value) {
		OIDDocument=value;
	}
	public int getOrdID() {
		return ordID;
	}
	public void setOrdID(int value) {
		ordID = value;
	}
	public int getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(int value) {
		transactionType = value;
	}
	public String getTerminalID() {
		return terminalID;
	}
	public void setTerminalID(String value) {
		terminalID = value;
	}
	public float getAmount() {
		return amount;
	}
	public void setAmount(float value) {
		amount = value;
	}
	public float getAmountTip() {
		return amountTip;
	}
	public void setAmountTip(float value) {
		amountTip = value;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String value) {
		currency = value;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String value) {
		cardNumber = value;
	}
	public String getApprovedCode() {
		return approvedCode;
	}
	public void setApprovedCode(String value) {
		approvedCode = value;
	}
	/**
	 * Throws if datetimePayment is null. After construction, that can only follow passing null to
	 * the DateTimeFormat overload.
	 */
	public long getDatetimePayment() {
		return datetimePayment.getDate();
	}
	public void setDatetimePayment(DateTimeFormat datetimeFormat) {
		datetimePayment = datetimeFormat;
	}
	/**
	 * Builds a DateTimeFormat on first use and otherwise updates the existing one through setDate.
	 * init's call with 0 takes the first branch.
	 */
	public void setDatetimePayment(long dateAndTime) {
		if (datetimePayment == null)
			datetimePayment = new DateTimeFormat(dateAndTime);
		else datetimePayment.setDate(dateAndTime);
	}
	public String getDeviceID() {
		return deviceID;
	}
	public void setDeviceID(String value) {
		deviceID = value;
	}
	public String getEMVlabel() {
		return EMVlabel;
	}
	public void setEMVlabel(String value) {
		EMVlabel = value;
	}
	public String getRecieptNumber() {
		return recieptNumber;
	}
	public void setRecieptNumber(String value) {
		recieptNumber = value;
	}
	public int getState() {
		return state;
	}
	public void setState(int value) {
		state = value;
	}
	public String getBatchNumber() {
		return batchNumber;
	}
	public void setBatchNumber(String value) {
		batchNumber = value;
	}
	public String getResponseMessage() {
		return responseMessage;
	}
	public void setResponseMessage(String value) {
		responseMessage = value;
	}
	public String getSequenceNumber() {
		return sequenceNumber;
	}
	public void setSequenceNumber(String value) {
		sequenceNumber = value;
	}
	public String getTransactionID() {
		return transactionID;
	}
	public void setTransactionID(String value) {
		transactionID = value;
	}
	public boolean getStornoPayment() {
		return stornoPayment;
	}
	public void setStornoPayment(boolean value) {
		stornoPayment = value;
	}
	/**
	 * The int overload lets init pass 0, and the conversion is left to SystemFunctions.intToBool.
	 */
	public void setStornoPayment(int value) {
		stornoPayment = SystemFunctions.intToBool(value);
	}
	public long getDatetimeStorno() {
		return datetimeStorno.getDate();
	}
	public void setDatetimeStorno(DateTimeFormat datetimeFormat) {
		datetimeStorno = datetimeFormat;
	}
	/**
	 * Uses the same lazy creation as setDatetimePayment. init gives payment and storno times
	 * separate objects, so setting one leaves the other unchanged.
	 */
	public void setDatetimeStorno(long dateAndTime) {
		if (datetimeStorno == null)
			datetimeStorno = new DateTimeFormat(dateAndTime);
		else datetimeStorno.setDate(dateAndTime);
	}
	public String getHht() {
		return hht;
	}
	/**
	 * Ignores the argument; with device ID 7 it stores "7".
	 */
	public void setHht(String value) {
		hht=String.valueOf(SystemConfig.activeOlympHHT.getHhtID());
	}
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String value) {
		ticket = value;
	}

	public SavePlatebniTransakce() {
		super();
		init();
		jsonItemDefinition();
	}
	/**
	 * Resets every field that has a definition entry, plus ordID, but leaves ID as it is. Amounts
	 * and both timestamps start at 0.
	 */
	public void init() {
		setStructureClass("PaymentTransaction");
		setRedirect("SAVE_PLATEBNI_TRANSAKCE");
		setOID("");
		setOIDDocument("");
		setOrdID(0);
		setTransactionType(0);
		setTerminalID("");
		setAmount(0);
		setAmountTip(0);
		setCurrency("");
		setCardNumber("");
		setApprovedCode("");
		setDatetimePayment(0);
		setDeviceID("");
		setEMVlabel("");
		setRecieptNumber("");
		setState(0);
		setBatchNumber("");
		setResponseMessage("");
		setSequenceNumber("");
		setTransactionID("");
		setStornoPayment(0);
		setDatetimeStorno(0);
		setHht("");
		setTicket("");
	}
	/**
	 * Entry order differs from field order: currency, declared after amountTip, comes last at
	 * index 21. The array size of 22 must grow with any new entry, or the new index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void jsonItemDefinition() {
		jsonItemDefinitions = new JSONItemDefinition[22];
		jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "OID", "OID" );
		jsonItemDefinitions[1] = new JSONItemDefinition("OIDDocument", "", JSONItemDefinition.TYPE_STRING, "OIDDocument", "OIDDKLEVDM01" );
		jsonItemDefinitions[2] = new JSONItemDefinition("transactionType", "", JSONItemDefinition.TYPE_INT, "transactionType", "TYP_TRANSAKCE" );
		jsonItemDefinitions[3] = new JSONItemDefinition("terminalID", "", JSONItemDefinition.TYPE_STRING, "terminalID", "TERMINALID" );
		jsonItemDefinitions[4] = new JSONItemDefinition("amount", "", JSONItemDefinition.TYPE_FLOAT, "amount", "CASTKA" );
		jsonItemDefinitions[5] = new JSONItemDefinition("amountTip", "", JSONItemDefinition.TYPE_FLOAT, "amountTip", "CASTKA_DYSKO" );
		jsonItemDefinitions[6] = new JSONItemDefinition("cardNumber", "", JSONItemDefinition.TYPE_STRING, "cardNumber", "CARDNUMBER" );
		jsonItemDefinitions[7] = new JSONItemDefinition("approvedCode", "", JSONItemDefinition.TYPE_STRING, "approvedCode", "APPROVEDCODE" );
		jsonItemDefinitions[8] = new JSONItemDefinition("datetimePayment", "", JSONItemDefinition.TYPE_LONG, "datetimePayment", "DATUM_PLATBY" );
		jsonItemDefinitions[9] = new JSONItemDefinition("deviceID", "", JSONItemDefinition.TYPE_STRING, "deviceID", "DEVICEID" );
		jsonItemDefinitions[10] = new JSONItemDefinition("EMVlabel", "", JSONItemDefinition.TYPE_STRING, "EMVlabel", "EMV" );
		jsonItemDefinitions[11] = new JSONItemDefinition("recieptNumber", "", JSONItemDefinition.TYPE_STRING, "recieptNumber", "RECEIPTNO" );
		jsonItemDefinitions[12] = new JSONItemDefinition("state", "", JSONItemDefinition.TYPE_INT, "state", "STAV" );
		jsonItemDefinitions[13] = new JSONItemDefinition("batchNumber", "", JSONItemDefinition.TYPE_STRING, "batchNumber", "BATCHNUMBER" );
		jsonItemDefinitions[14] = new JSONItemDefinition("responseMessage", "", JSONItemDefinition.TYPE_STRING, "responseMessage", "RESPONSEMSG" );
		jsonItemDefinitions[15] = new JSONItemDefinition("sequenceNumber", "", JSONItemDefinition.TYPE_STRING, "sequenceNumber", "SEQUENCENO" );
		jsonItemDefinitions[16] = new JSONItemDefinition("transactionID", "", JSONItemDefinition.TYPE_STRING, "transactionID", "TRANSACTIONID" );
		jsonItemDefinitions[17] = new JSONItemDefinition("stornoPayment", "", JSONItemDefinition.TYPE_BOOLEAN, "stornoPayment", "STORNO_PLATBY" );
		jsonItemDefinitions[18] = new JSONItemDefinition("datetimeStorno", "", JSONItemDefinition.TYPE_LONG, "datetimeStorno", "DATUM_STORNO_PLATBY" );
		jsonItemDefinitions[19] = new JSONItemDefinition("ticket", "", JSONItemDefinition.TYPE_STRING, "ticket", "TIKET" );
		jsonItemDefinitions[20] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_STRING, "hht", "PORIDIL" );
		jsonItemDefinitions[21] = new JSONItemDefinition("currency", "", JSONItemDefinition.TYPE_STRING, "currency", "MENA" );
	}

}
