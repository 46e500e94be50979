/*
 * Holds one payment terminal transaction for an order, with amounts, card and approval data,
 * result state, storno flag and two times, and saves, loads and deletes it as a row of the table
 * named by getTableName. Data enters through setters, the long init or a ContentValues map whose
 * key names depend on the evdm flag; createContentValuesForDb always writes the evdm spellings,
 * which is why load reads back with evdm true. Every constructor runs init() directly or through
 * load, creating both DateTimeFormat objects that createContentValuesForDb needs. ID 0 marks an
 * unsaved object: saveToDb inserts it and afterwards updates by ID.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

public class PaymentTransaction extends Structure {

    /****
     * statuses and states
     * **/

    public final static int STATE_SUCCESS = 0;
    /**
     * Result codes kept in state: 0 for success and the distinct negative values -1 to -9, one per
     * failure kind.
     */
    public final static int STATE_NOT_SUCCESS = -1;
    public final static int STATE_CANCELED = -5;
    public final static int STATE_NOT_FOUND = -3;
    public final static int STATE_INVALID_PARAMETERS = -6;
    public final static int STATE_REFUSED = -4;
    public final static int STATE_GP = -9;
    public final static int STATE_NOT_ALLOWED = -8;
    public final static int STATE_UNAUTHORISED = -7;
    public final static int STATE_INVALID_ID = -2;

    /**
     * Values kept in transactionType; 3 is not among them.
     */
    public final static int TRANSACTION_TYPE_DEFAULT = 0; //nedefinovaný
    public final static int TRANSACTION_TYPE_SELL = 1; //prodej
    public final static int TRANSACTION_TYPE_STORNO = 2; //storno
    public final static int TRANSACTION_TYPE_DAYEND = 4;

    /**
     * Single source of the table name for every insert, update, load and delete in this class.
     */
    public static String getTableName() {
        return DBD.tbPaymentTransaction;
    }

    /**
     * **
     * declare variables
     * **
     */
    int ID;
    /**
     * Read from "OIDPAYEVDM01" or "OID" depending on evdm, but always written as "OIDPAYEVDM01".
     */
    String OID;
    String OIDDocument;
    int ordID;
    int transactionType;
    String terminalID;
    float amount;
    float amountTip;
    String currency;
    String cardNumber;
    String approvedCode;
    /**
     * Both times go into the map as the long from getDate and come back through getAsLong.
     */
    DateTimeFormat datetimePayment;
    String deviceID;
    String EMVlabel;
    /**
     * Spelled "recieptNumber" in the non-evdm map and "receiptNumber" in the evdm map and in the
     * saved row.
     */
    String recieptNumber;
    /**
     * Holds one of the STATE_ codes; init() sets 0.
     */
    int state;
    String batchNumber;
    String responseMessage;
    String sequenceNumber;
    String transactionID;
    /**
     * Kept as a boolean here but stored as an integer through boolToInt and read back through
     * intToBool.
     */
    boolean stornoPayment;
    DateTimeFormat datetimeStorno;
    String ticket;

    /**********************************************
     * set and getter for variables
     ***********************************************/

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getOID() {
        return OID;
    }

    public void setOID(String OID) {
        this.OID = OID;
    }

    public String getOIDDocument() {
        return OIDDocument;
    }

    public void setOIDDocument(String OIDDocument) {
        this.OIDDocument = OIDDocument;
    }

    public int getOrdID() {
        return ordID;
    }

    public void setOrdID(int ordID) {
        this.ordID = ordID;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getAmountTip() {
        return amountTip;
    }

    public void setAmountTip(float amountTip) {
        this.amountTip = amountTip;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getApprovedCode() {
        return approvedCode;
    }

    public void setApprovedCode(String approvedCode) {
        this.approvedCode = approvedCode;
    }

    public DateTimeFormat getDatetimePayment() {
        return datetimePayment;
    }

    public void setDatetimePayment(long datetimePayment) {
        // The object is created on the first call and only has its date changed later, so a
        // reference taken from the getter sees every later change.
        if (this.datetimePayment == null) {
            this.datetimePayment = new DateTimeFormat(datetimePayment);
        } else {
            this.datetimePayment.setDate(datetimePayment);
        }
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getEMVlabel() {
        return EMVlabel;
    }

    public void setEMVlabel(String EMVlabel) {
        this.EMVlabel = EMVlabel;
    }

    public String getRecieptNumber() {
        return recieptNumber;
    }

    public void setRecieptNumber(String recieptNumber) {
        this.recieptNumber = recieptNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public boolean getStornoPayment() {
        return stornoPayment;
    }

    public void setStornoPayment(boolean stornoPayment) {
        this.stornoPayment = stornoPayment;
    }

    public void setStornoPayment(int stornoPayment) {
        // Overload for the integer form read from a map; the conversion is done by
        // SystemFunctions.intToBool.
        this.stornoPayment = SystemFunctions.intToBool(stornoPayment);
    }

    public DateTimeFormat getDatetimeStorno() {
        return datetimeStorno;
    }

    public void setDatetimeStorno(long value) {
        if (this.datetimeStorno == null) {
            this.datetimeStorno = new DateTimeFormat(value);
        } else {
            this.datetimeStorno.setDate(value);
        }
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String value) {
        this.ticket = value;
    }

    /*********************************************
     * Constructors
     ***********************************************/

    public PaymentTransaction() {
        super();
        init();
    }

    public PaymentTransaction(int intID) {
        super();
        // Loads the row with ID intID; when intID is 0 or no row matches, the fields are reset to
        // defaults and ID stays 0.
        loadPerID(intID);
    }

    public PaymentTransaction(String OID, String OIDDocument, int ordID, int transactionType, String terminalID, float amount, float amountTip, String currency, String cardNumber, String approvedCode, long datetimePayment, String deviceID, String EMVlabel, String recieptNumber, int state, String batchNumber, String responseMessage, String sequenceNumber, String transactionID, boolean stornoPayment, long datetimeStorno, String ticket) {
        super();
        init(OID, OIDDocument, ordID, transactionType, terminalID, amount, amountTip, currency, cardNumber, approvedCode, datetimePayment, deviceID, EMVlabel, recieptNumber, state, batchNumber, responseMessage, sequenceNumber, transactionID, stornoPayment, datetimeStorno, ticket);
    }

    public PaymentTransaction(ContentValues data, boolean evdm) {
        super();
        init(data, evdm);
    }

    /**********************************************
     * init variables
     **********************************************/
    public void init() {
        // The ID is reset here because the long init never touches it.
        setID(0);
        // Defaults are empty strings, zeros and false, with 0 for both times, which also creates
        // the two DateTimeFormat objects.
        init("", "", 0, 0, "", 0, 0, "", "", "", 0, "", "", "", 0, "", "", "", "", false, 0, "");
    }

    public void init(String OID, String OIDDocument, int ordID, int transactionType, String terminalID, float amount, float amountTip, String currency, String cardNumber, String approvedCode, long datetimePayment, String deviceID, String EMVlabel, String recieptNumber, int state, String batchNumber, String responseMessage, String sequenceNumber, String transactionID, boolean stornoPayment, long datetimeStorno, String ticket) {
        setOID(OID);
        setOIDDocument(OIDDocument);
        setOrdID(ordID);
        setTransactionType(transactionType);
        setTerminalID(terminalID);
        setAmount(amount);
        setAmountTip(amountTip);
        setCurrency(currency);
        setCardNumber(cardNumber);
        setApprovedCode(approvedCode);
        setDatetimePayment(datetimePayment);
        setDeviceID(deviceID);
        setEMVlabel(EMVlabel);
        setRecieptNumber(recieptNumber);
        setState(state);
        setBatchNumber(batchNumber);
        setResponseMessage(responseMessage);
        setSequenceNumber(sequenceNumber);
        setTransactionID(transactionID);
        setStornoPayment(stornoPayment);
        setDatetimeStorno(datetimeStorno);
        setTicket(ticket);
    }

    public void init(ContentValues data, boolean evdm) {
        // Resets every field first, so keys missing from data end up with defaults.
        init(data, evdm, true);
    }

    public void init(ContentValues data, boolean evdm, boolean initVarables) {
        // With initVarables false only keys present in data overwrite fields, so a partial map
        // updates an already loaded transaction; for example a map holding only "state" = -4
        // changes just the state.
        if (initVarables) {
            init();
        }

        String nameField = "";

        // evdm selects the key spelling used in the table; only the OID, the EMV label and the
        // receipt number keys differ between the two forms.
        nameField = (evdm ? "OIDPAYEVDM01" : "OID");
        if (data.containsKey(nameField)) setOID(data.getAsString(nameField));

        // Each field is guarded by containsKey, so an absent key keeps the current value rather
        // than being set from a missing entry.
        if (data.containsKey("OIDDocument")) setOIDDocument(data.getAsString("OIDDocument"));

        if (data.containsKey("ordID")) setOrdID(data.getAsInteger("ordID"));

        if (data.containsKey("transactionType")) setTransactionType(data.getAsInteger("transactionType"));

        if (data.containsKey("terminalID")) setTerminalID(data.getAsString("terminalID"));

        if (data.containsKey("amount")) setAmount(data.getAsFloat("amount"));

        if (data.containsKey("amountTip")) setAmountTip(data.getAsFloat("amountTip"));

        if (data.containsKey("currency")) setCurrency(data.getAsString("currency"));

        if (data.containsKey("cardNumber")) setCardNumber(data.getAsString("cardNumber"));

        if (data.containsKey("approvedCode")) setApprovedCode(data.getAsString("approvedCode"));

        if (data.containsKey("datetimePayment")) setDatetimePayment(data.getAsLong("datetimePayment"));

        if (data.containsKey("deviceID")) setDeviceID(data.getAsString("deviceID"));

        nameField = (evdm ? "EMVLabel" : "EMVlabel");
        if (data.containsKey(nameField)) setEMVlabel(data.getAsString(nameField));

        nameField = (evdm ? "receiptNumber" : "recieptNumber");
        if (data.containsKey(nameField)) setRecieptNumber(data.getAsString(nameField));

        if (data.containsKey("state")) setState(data.getAsInteger("state"));

        if (data.containsKey("batchNumber")) setBatchNumber(data.getAsString("batchNumber"));

        if (data.containsKey("responseMessage")) setResponseMessage(data.getAsString("responseMessage"));

        if (data.containsKey("sequenceNumber")) setSequenceNumber(data.getAsString("sequenceNumber"));

        if (data.containsKey("transactionID")) setTransactionID(data.getAsString("transactionID"));

        // Read as an integer and turned into a boolean by the int overload of setStornoPayment.
        if (data.containsKey("stornoPayment")) setStornoPayment(data.getAsInteger("stornoPayment").intValue());

        if (data.containsKey("datetimeStorno")) setDatetimeStorno(data.getAsLong("datetimeStorno"));

        if (data.containsKey("ticket")) setTicket(data.getAsString("ticket"));
    }

    /******************************************************
     * switching data in structure to database
     * ***/

    private ContentValues createContentValuesForDb() {
        // No ID is put in the map, so update never changes the ID and insert takes the row ID from
        // the insert result.
        ContentValues contVals = new ContentValues();

        contVals.put("OIDPAYEVDM01", getOID());
        contVals.put("OIDDocument", getOIDDocument());
        contVals.put("ordID", getOrdID());
        contVals.put("transactionType", getTransactionType());
        contVals.put("terminalID", getTerminalID());
        contVals.put("amount", getAmount());
        contVals.put("amountTip", getAmountTip());
        contVals.put("currency", getCurrency());
        contVals.put("cardNumber", getCardNumber());
        contVals.put("approvedCode", getApprovedCode());
        // getDate is called on both date objects, which exist because every constructor path runs
        // init().
        contVals.put("datetimePayment", getDatetimePayment().getDate());
        contVals.put("deviceID", getDeviceID());
        contVals.put("EMVLabel", getEMVlabel());
        contVals.put("receiptNumber", getRecieptNumber());
        contVals.put("state", getState());
        contVals.put("batchNumber", getBatchNumber());
        contVals.put("responseMessage", getResponseMessage());
        contVals.put("sequenceNumber", getSequenceNumber());
        contVals.put("transactionID", getTransactionID());
        contVals.put("stornoPayment", SystemFunctions.boolToInt(getStornoPayment()));
        contVals.put("datetimeStorno", getDatetimeStorno().getDate());
        contVals.put("ticket", getTicket());

        return contVals;
    }

    public boolean saveToDb() {
        boolean rv = false;
        // ID 0 means not yet stored; any other value, negative ones included, updates the row with
        // that ID.
        if (getID() == 0) {
            rv = insertToDb();
        } else {
            rv = updateInDb();
        }

        return rv;
    }

    public boolean updateInDb() {
        ContentValues contVals = createContentValuesForDb();

        // The row is matched through the bound argument ID = ?, and the boolean from updateRow is
        // returned as is.
        return DatabaseHelper.getInstance().updateRow(getTableName(), contVals, "ID = ?", new String[]{String.valueOf(this.getID())});
    }

    public boolean insertToDb() {
        boolean rv = false;
        ContentValues contVals = createContentValuesForDb();

        long dbRow = DatabaseHelper.getInstance().insertIntoDb(getTableName(), contVals);

        // On success the row ID is narrowed to int and kept, so a second saveToDb updates the row
        // instead of inserting another one.
        if (dbRow != -1) //when not fails
        {
            this.setID((int) dbRow);
            rv = true;
        }

        return rv;
    }

    /**********************************************
     * get data from databaze to data structure
     * ******/

    public boolean loadPerID(int intID) {
        return load(intID);
    }

    private boolean load(int intID) {
        boolean rv = false;
        String queryID = "";

        ContentValues contVals = new ContentValues();

        // For ID 0 no query runs and the empty map leads to the reset branch; for example load(15)
        // queries with "ID = 15".
        if (intID != 0) {
            queryID += "ID";
            queryID += " = ";
            queryID += String.valueOf(intID);

            contVals = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[]{}, queryID);
        }
        if (contVals.size() > 0) {
            rv = true;

            // evdm true matches the key names written by createContentValuesForDb; init never
            // reads the ID, so it is set separately.
            init(contVals, true);
            setID(contVals.getAsInteger("ID"));
        } else {
            init(); //reset variables
        }

        return rv;
    }


    /**********************************************
     * Delete from databaze
     * ***/

    public boolean deleteFromDb() {
        // Matches by the current ID and leaves the fields and the ID unchanged afterwards.
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + getID());
    }

    public boolean deleteFromDb(int ID) {
        // Deletes by the given ID without touching this object.
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + ID);
    }

}
