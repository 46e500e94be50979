/*
 * Holds one row of the address table in memory and moves it to and from the database through the
 * DatabaseHelper singleton. An object can start blank, be loaded by ID or OID, be built from
 * explicit values, or be filled from a ContentValues row. When a ContentValues row comes from
 * outside the database, init first loads the stored row with the same OID, so the incoming keys
 * overwrite only the fields they carry. The local ID is the shared state that ties this together:
 * it is 0 until an insert or load sets it, and saveToDb uses it to choose between insert and
 * update.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

public class ElAddress extends Structure {

    //Konstanty
    public static final int PRIORITY_NORMAL = 0;
    /**
     * getPriorityText gives its main label only to PRIORITY_MAIN; any other stored value,
     * PRIORITY_NORMAL included, gets the normal label.
     */
    public static final int PRIORITY_MAIN = 1;

    /**
     * Transfer codes read by getTransferText: 1 and 2 each have their own label, while 0 and any
     * other value, such as 5, fall to the "not transferred" label.
     */
    public static final int TRANSFER_NOTHING = 0;
    public static final int TRANSFER_FIRST = 1;
    public static final int TRANSFER_SECOND = 2;


    //Fieldy tabulky
    private int ID;
    /**
     * OID is the key loadPerOID searches on. The local ID declared above is 0 until insertToDb or
     * a load sets it, and saveToDb relies on that.
     */
    private String OID;
    private String OIDADRKTGD01;
    private String type;
    private int priority;
    private String address;
    private String description;
    private int transfer;
    /**
     * Kept here as order, but createContentValuesForDb writes it to the column orderr, and init
     * reads it from that key when ordererr is true.
     */
    private int order;
    private String module;


    //Getry a Setry
    public static String getTableName() {
        return DBD.tbElAddress;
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

    public String getOIDADRKTGD01() {
        return OIDADRKTGD01;
    }

    public void setOIDADRKTGD01(String OIDADRKTGD01) {
        this.OIDADRKTGD01 = OIDADRKTGD01;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTransfer() {
        return transfer;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }




    //Konstruktory
    public ElAddress(){
        // Gives a record with ID 0, empty strings and zero numbers, so saveToDb on it inserts.
        init();
    }

    public ElAddress(int ID){
        // Through loadPerID, an ID of 0 or an ID with no stored row leaves a blank record with ID
        // 0.
        loadPerID(ID);
    }

    public ElAddress(String OID, String OIDADRKTGD01, String type, int priority, String address, String description, int transfer, int order, String module, boolean deleted, int changeStatus){
        // ID is not a parameter and keeps its default of 0, so the first saveToDb inserts a new
        // row.
        init(OID, OIDADRKTGD01, type, priority, address, description, transfer, order, module, deleted, changeStatus);
    }

    public ElAddress(ContentValues values, boolean ordererr){
        // Pass ordererr true for a row read from the database: the order is under "orderr" and no
        // OID lookup runs. Pass false for an outside row that uses "order" and may merge with the
        // stored record of its OID.
        init(values, ordererr);
    }


    //Inicializacni funkce
    public void init(){
        // Reset ID here because the overload below sets every field except ID.
        setID(0);
        init("", "", "", 0, "", "", 0, 0, "", false, 0);
    }

    public void init(String OID, String OIDADRKTGD01, String type, int priority, String address, String description, int transfer, int order, String module, boolean deleted, int changeStatus){
        setOID(OID);
        setOIDADRKTGD01(OIDADRKTGD01);
        setType(type);
        setPriority(priority);
        setAddress(address);
        setTransfer(transfer);
        setDescription(description);
        setOrder(order);
        setModule(module);
        setDeleted(deleted);
        setChangeStatus(changeStatus);
    }

    public void init(ContentValues values, boolean ordererr){
        init(values, ordererr, true);
    }

    /**
     * With initData false the keys are laid over the current state without clearing it first. An
     * object that already has an ID then skips the OID lookup.
     */
    public void init(ContentValues values, boolean ordererr, boolean initData){

        if (initData){
            init();
        }

        // a row from the eshop (not from the DB) updates the stored address of its OID
        if (getID() == 0 && !ordererr && values.containsKey("OID") && !values.getAsString("OID").equals("")){
            // When a row is found, loadPerOID replaces every field and sets ID; the checks below
            // then overwrite only the keys present, so absent keys keep their stored values. When
            // none is found, load blanks the object and ID stays 0, so saveToDb inserts. load
            // calls back into init with ordererr true, so this lookup never recurses.
            loadPerOID(values.getAsString("OID"));
        }

        if (values.containsKey("OID")){
            setOID(values.getAsString("OID"));
        }

        if (values.containsKey("OIDADRKTGD01")){
            setOIDADRKTGD01(values.getAsString("OIDADRKTGD01"));
        }

        if (values.containsKey("type")){
            setType(values.getAsString("type"));
        }

        if (values.containsKey("priority")){
            setPriority(values.getAsInteger("priority"));
        }

        if (values.containsKey("address")){
            setAddress(values.getAsString("address"));
        }

        if (values.containsKey("description")){
            setDescription(values.getAsString("description"));
        }

        // Rows loaded from the database use the column name "orderr"
        String orderKey = "order";
        // Example: a database row carries orderr = 3, and with ordererr true that is the key read,
        // so order becomes 3. An outside row with ordererr false must use "order".
        if (ordererr){
            orderKey = "orderr";
        }

        if (values.containsKey(orderKey)){
            setOrder(values.getAsInteger(orderKey));
        }

        if (values.containsKey("transfer")){
            setTransfer(values.getAsInteger("transfer"));
        }

        if (values.containsKey("module")){
            setModule(values.getAsString("module"));
        }

        if (values.containsKey("deleted")){
            setDeleted(values.getAsInteger("deleted").intValue());
        }

        if (values.containsKey("changeStatus")){
            setChangeStatus(values.getAsInteger("changeStatus"));
        }
    }


    /**
     * ID is left out, so an insert lets the database assign it and an update addresses the row
     * only through its WHERE clause. order goes out as "orderr", the key that load reads back with
     * ordererr true.
     */
    private ContentValues createContentValuesForDb(){
        ContentValues values = new ContentValues();

        values.put("OID", getOID());
        values.put("OIDADRKTGD01", getOIDADRKTGD01());
        values.put("type", getType());
        values.put("priority", getPriority());
        values.put("address", getAddress());
        values.put("description", getDescription());
        values.put("orderr", getOrder());
        values.put("transfer", getTransfer());
        values.put("module", getModule());
        values.put("deleted", getDeleted());
        values.put("changeStatus", getChangeStatus());

        return values;
    }

    public boolean saveToDb(){
        // ID 0 means the row is not stored yet; any other value updates the row with that ID.
        if (this.getID() == 0){
            return insertToDb();
        } else {
            return updateInDb();
        }
    }

    public boolean updateInDb(){
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        ContentValues values = createContentValuesForDb();

        // The ID is bound as a selection argument, and the result is whatever updateRow reports.
        return databaseHelper.updateRow(this.getTableName(), values, "ID = ?", new String[]{String.valueOf(getID())});
    }

    public boolean insertToDb(){
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        ContentValues values = createContentValuesForDb();

        long newID = databaseHelper.insertIntoDb(this.getTableName(), values);

        // A result of -1 counts as failure and leaves ID at 0, so the next saveToDb tries to
        // insert again. On success the new row id is narrowed to int.
        if (newID == -1){
            return false;
        } else {
            this.setID((int)newID);
            return true;
        }
    }


    public boolean loadPerID(int ID){
        // ID 0 skips the query and resets the object to a blank, unsaved state.
        if (ID == 0){
            init();
            return false;
        }
        return load(ID, "");
    }

    public boolean loadPerOID(String OID){
        return load(0, OID);
    }

    /**
     * Builds the WHERE text by hand: a non-zero ID gives "ID = 5", otherwise the OID is quoted
     * with its single quotes doubled, so a'b gives "OID = 'a''b'".
     */
    private boolean load(int ID, String OID){
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();

        String selection = "";
        String IDCondition = "";

        if (ID != 0){
            IDCondition = String.valueOf(ID);
            selection = "ID";

        } else {
            IDCondition = "'" + String.valueOf(OID).replace("'", "''") + "'";
            selection = "OID";
        }

        ContentValues contentValues = databaseHelper.getSelectSimple(this.getTableName(), new String[] {}, selection + " = " + IDCondition);

        if (contentValues.size() > 0){
            // ordererr true matches the database column name orderr and prevents another OID
            // lookup. init does not read ID, so it is set from the row next.
            init(contentValues, true);
            setID(contentValues.getAsInteger("ID"));
            return true;
        } else {
            // No matching row clears every field and sets ID to 0, so a failed load never leaves
            // the old values behind.
            init();
            return false;
        }
    }

    public boolean deleteFromDb(){
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();

        // Deletes the row whose ID this object holds. The object's fields, ID included, stay
        // unchanged.
        boolean success = databaseHelper.deleteFromTable(this.getTableName(), "ID = " + getID());

        return success;
    }

    /**
     * Deletes the row with the given ID, whatever this object holds.
     */
    public boolean deleteFromDb(int ID){
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();

        boolean success = databaseHelper.deleteFromTable(this.getTableName(), "ID = " + ID);

        return success;
    }


    //Pomocne funkce
    public String getTransferText(){
        // Reads the label from resources through the context held by SystemFunctions, so that
        // context must already be set. Example: transfer 2 yields act_elAddrDet_prenasetDruha, and
        // 0 or 7 yields act_elAddrDet_neprenaset.
        int transfer = getTransfer();

        String transferText = "";

        switch (transfer){
            case TRANSFER_FIRST:
                transferText = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_elAddrDet_prenasetPrvni);
                break;

            case TRANSFER_SECOND:
                transferText = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_elAddrDet_prenasetDruha);
                break;

            default:
                transferText = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_elAddrDet_neprenaset);

        }

        return  transferText;
    }

    /**
     * Only 1 (PRIORITY_MAIN) maps to act_elAddrDet_prioritaHlavni; 0 and every other value map to
     * act_elAddrDet_prioritaBezna.
     */
    public String getPriorityText(){
        int priority = getPriority();

        String priorityText = "";

        switch (priority){
            case PRIORITY_MAIN:
                priorityText = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_elAddrDet_prioritaHlavni);
                break;

            default:
                priorityText = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_elAddrDet_prioritaBezna);

        }

        return  priorityText;
    }

}
