/*
 * Holds one row of the expiration table in memory, with its expiration time wrapped in a reused
 * DateTimeFormat and its quantities kept as floats. It is loaded, saved and deleted through the
 * DatabaseHelper singleton, and ID 0 marks an unsaved record for saveToDb. Filling from an outside
 * ContentValues row first loads the stored row with the same OID. If that stored row's change
 * status is not OK, the incoming values are dropped. A static method can also wipe the whole
 * table's data.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

public class Expiration extends Structure {

    //Fieldy tabulky
    private int ID;
    private String OID;
    private String OIDSKLEVDD01;
    private String OIDSKLEVDM01;
    private String OIDSKLKTGK01;
    private String sarze;
    /**
     * Created by the first setExpirationDatetime call and mutated afterwards. Every constructor
     * goes through init, so it is never null when createContentValuesForDb calls getDate.
     */
    private DateTimeFormat expirationDatetime;
    private String code;
    private String ean;
    private float qty;
    /**
     * Both values are persisted as separate columns and read separately; neither is derived from
     * the other.
     */
    private float inventoryQty, inventoryQtyNew;
    private int evdRow;


    //Getry a Setry
    public static String getTableName() {
        return DBD.tbExpiration;
    }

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

    public String getOIDSKLEVDD01() {
        return OIDSKLEVDD01;
    }

    public void setOIDSKLEVDD01(String OIDSKLEVDD01) {
        this.OIDSKLEVDD01 = OIDSKLEVDD01;
    }

    public String getOIDSKLEVDM01() {
        return OIDSKLEVDM01;
    }

    public void setOIDSKLEVDM01(String OIDSKLEVDM01) {
        this.OIDSKLEVDM01 = OIDSKLEVDM01;
    }

    public String getOIDSKLKTGK01() {
        return OIDSKLKTGK01;
    }

    public void setOIDSKLKTGK01(String OIDSKLKTGK01) {
        this.OIDSKLKTGK01 = OIDSKLKTGK01;
    }

    public String getSarze() {
        return sarze;
    }

    public void setSarze(String sarze) {
        this.sarze = sarze;
    }

    public DateTimeFormat getExpirationDatetime() {
        return expirationDatetime;
    }

    /**
     * After the first call the same DateTimeFormat instance is updated in place, so an object
     * returned earlier by the getter shows later changes.
     */
    public void setExpirationDatetime(long expirationDatetime) {
        if (this.expirationDatetime == null){
            this.expirationDatetime = new DateTimeFormat(expirationDatetime);
        } else {
            this.expirationDatetime.setDate(expirationDatetime);
        }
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

    public float getInventoryQtyNew() {
        return inventoryQtyNew;
    }

    public void setInventoryQtyNew(float inventoryQtyNew) {
        this.inventoryQtyNew = inventoryQtyNew;
    }

    public int getEvdRow() {
        return evdRow;
    }

    public void setEvdRow(int evdRow) {
        this.evdRow = evdRow;
    }




    //Konstruktory
    public Expiration(){
        init();
    }

    public Expiration(int ID){
        loadPerID(ID);
    }

    public Expiration(String OID, String OIDSKLEVDD01, String OIDSKLEVDM01, String OIDSKLKTGK01, String sarze, long expirationDatetime, String code, String ean, float qty, float inventoryQty, int evdRow, boolean deleted, int changeStatus){
        // inventoryQtyNew is not a parameter: the field's current value is passed, and in a new
        // object that value is 0.
        init(OID, OIDSKLEVDD01, OIDSKLEVDM01, OIDSKLKTGK01, sarze, expirationDatetime, code, ean, qty, inventoryQty, inventoryQtyNew, evdRow, deleted, changeStatus);
    }

    /**
     * shortKeys true reads a database row: the time is under "expiration" and no OID lookup runs.
     * With false, the time is expected under "expirationDatetime".
     */
    public Expiration(ContentValues values, boolean shortKeys){
        init(values, shortKeys);
    }


    //Inicializacni funkce
    public void init(){
        // ID is reset here because the long init below does not touch it.
        setID(0);
        init("", "", "", "", "", 0, "", "", 0, 0, 0, 0, false, 0);
    }

    public void init(String OID, String OIDSKLEVDD01, String OIDSKLEVDM01, String OIDSKLKTGK01, String sarze, long expirationDatetime, String code, String ean, float qty, float inventoryQty, float inventoryQtyNew, int evdRow, boolean deleted, int changeStatus) {

        setOID(OID);
        setOIDSKLEVDD01(OIDSKLEVDD01);
        setOIDSKLEVDM01(OIDSKLEVDM01);
        setOIDSKLKTGK01(OIDSKLKTGK01);

        setSarze(sarze);
        setExpirationDatetime(expirationDatetime);
        setCode(code);
        setEan(ean);
        setQty(qty);
        setInventoryQty(inventoryQty);
        setInventoryQtyNew(inventoryQtyNew);
        setEvdRow(evdRow);

        setDeleted(deleted);
        setChangeStatus(changeStatus);
    }

    public void init(ContentValues values, boolean shortKeys){
        init(values, shortKeys, true);
    }

    /**
     * initData false overlays the keys onto the current state. An object that already has an ID
     * then skips the OID lookup.
     */
    public void init(ContentValues values, boolean shortKeys, boolean initData){

        if (initData){
            init();
        }

        // A new record with a known OID starts from the stored version
        if (getID() == 0 && !shortKeys){
            // loadPerOID replaces every field and sets ID when a row exists. When none exists, it
            // resets the object to blank, and the status check below then runs on that blank
            // state.
            if (values.containsKey("OID") && !values.getAsString("OID").isEmpty()){
                loadPerOID(values.getAsString("OID"));

                // A stored row whose change status is not OK wins: the method returns before
                // reading any incoming key, so the object keeps the stored values and ID.
                if (getChangeStatus() != Structure.CHANGE_STATUS_OK){
                    SystemFunctions.printComment("Expiration > init(): change status neni OK, provadim return");
                    return;
                }
            }
        }

        if (values.containsKey("OID")){
            setOID(values.getAsString("OID"));
        }

        if (values.containsKey("OIDSKLEVDD01")){
            setOIDSKLEVDD01(values.getAsString("OIDSKLEVDD01"));
        }

        if (values.containsKey("OIDSKLEVDM01")){
            setOIDSKLEVDM01(values.getAsString("OIDSKLEVDM01"));
        }

        if (values.containsKey("OIDSKLKTGK01")){
            setOIDSKLKTGK01(values.getAsString("OIDSKLKTGK01"));
        }

        if (values.containsKey("sarze")){
            setSarze(values.getAsString("sarze"));
        }

        // Example: a database row stores the time as a long under "expiration", so shortKeys true
        // reads that key. An outside row must use "expirationDatetime".
        String expirationDatetimeKey = "expirationDatetime";
        if (shortKeys){
            expirationDatetimeKey = "expiration";
        }

        if (values.containsKey(expirationDatetimeKey)){
            setExpirationDatetime(values.getAsLong(expirationDatetimeKey));
        }

        if (values.containsKey("code")){
            setCode(values.getAsString("code"));
        }

        if (values.containsKey("ean")){
            setEan(values.getAsString("ean"));
        }

        if (values.containsKey("qty")){
            setQty(values.getAsFloat("qty"));
        }

        if (values.containsKey("inventoryQty")){
            setInventoryQty(values.getAsFloat("inventoryQty"));
        }

        if (values.containsKey("inventoryQtyNew")){
            setInventoryQtyNew(values.getAsFloat("inventoryQtyNew"));
        }

        if (values.containsKey("evdRow")){
            setEvdRow(values.getAsInteger("evdRow"));
        }

        if (values.containsKey("deleted")){
            setDeleted(values.getAsInteger("deleted").intValue());
        }

        if (values.containsKey("changeStatus")){
            setChangeStatus(values.getAsInteger("changeStatus"));
        }
    }


    /**
     * The time is written as a long under "expiration", the key load reads back with shortKeys
     * true. ID is left out, so an insert lets the database assign it.
     */
    private ContentValues createContentValuesForDb(){
        ContentValues values = new ContentValues();

        values.put("OID", getOID());
        values.put("OIDSKLEVDD01", getOIDSKLEVDD01());
        values.put("OIDSKLEVDM01", getOIDSKLEVDM01());
        values.put("OIDSKLKTGK01", getOIDSKLKTGK01());
        values.put("sarze", getSarze());
        values.put("expiration", getExpirationDatetime().getDate());
        values.put("code", getCode());
        values.put("ean", getEan());
        values.put("qty", getQty());
        values.put("inventoryQty", getInventoryQty());
        values.put("inventoryQtyNew", getInventoryQtyNew());
        values.put("evdRow", getEvdRow());
        values.put("deleted", getDeleted());
        values.put("changeStatus", getChangeStatus());

        return values;
    }


    public boolean saveToDb(){
        // ID 0 inserts a new row; any other ID updates that row.
        if (this.getID() == 0){
            return insertToDb();
        } else {
            return updateInDb();
        }
    }

    public boolean updateInDb(){
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        ContentValues values = createContentValuesForDb();

        return databaseHelper.updateRow(this.getTableName(), values, "ID = ?", new String[]{String.valueOf(getID())});
    }

    public boolean insertToDb(){
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        ContentValues values = createContentValuesForDb();

        long newID = databaseHelper.insertIntoDb(this.getTableName(), values);

        // -1 counts as failure and leaves ID at 0, so a later saveToDb tries to insert again.
        if (newID == -1){
            return false;
        } else {
            this.setID((int)newID);
            return true;
        }
    }

    public boolean loadPerID(int ID){
        // ID 0 is not handled separately here. It reaches the OID branch of load with an empty
        // OID, so the query looks for a row whose OID is ''.
        return load(ID, "");
    }

    public boolean loadPerOID(String OID){
        return load(0, OID);
    }

    private boolean load(int ID, String OID){
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();

        String selection = "";
        String IDCondition = "";

        if (ID != 0){
            IDCondition = String.valueOf(ID);
            selection = "ID";

        } else {
            // The OID is quoted by hand with its single quotes doubled, so a'b becomes 'a''b'.
            IDCondition = "'" + String.valueOf(OID).replace("'", "''") + "'";
            selection = "OID";
        }

        ContentValues contentValues = databaseHelper.getSelectSimple(this.getTableName(), new String[] {}, selection + " = " + IDCondition);

        if (contentValues.size() > 0){
            // shortKeys true matches the database keys and prevents the OID lookup from recursing.
            // init does not read ID, so it is set from the row next.
            init(contentValues, true);
            setID(contentValues.getAsInteger("ID"));
            return true;
        } else {
            init();
            return false;
        }
    }

    public boolean deleteFromDb(){
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();

        boolean success = databaseHelper.deleteFromTable(this.getTableName(), "ID = " + getID());

        return success;
    }

    public boolean deleteFromDb(int ID){
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();

        boolean success = databaseHelper.deleteFromTable(this.getTableName(), "ID = " + ID);

        return success;
    }

    /**
     * Only deleteType 2 changes data: it removes every row of the expiration table through
     * deleteTableData. Types 0, 1 and 3 only log, and any other value does nothing.
     */
    public static void deleteSpecial(int deleteType){
        SystemFunctions.printComment("Expiration > deleteSpecial(): jsem uvnitr");

        switch (deleteType){
            case 0:
                SystemFunctions.printComment("Expiration > deleteSpecial(): DELETE_DATA_SPECIAL_DELETE");
                break;

            case 1:
                SystemFunctions.printComment("Expiration > deleteSpecial(): DELETE_DATA_SPECIAL_RESTORE");
                break;

            case 2:
                SystemFunctions.printComment("Expiration > deleteSpecial(): DELETE_DATA_SPECIAL_DELETE_2");
                DatabaseHelper.getInstance().deleteTableData(getTableName());
                break;

            case 3:
                SystemFunctions.printComment("Expiration > deleteSpecial(): DELETE_DATA_SPECIAL_RESTORE_2");
                break;

            default:
                break;
        }
    }

}
