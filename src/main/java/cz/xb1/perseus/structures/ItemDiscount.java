/*
 * Maps one row of the item-discount table, pairing an item ID with a discount ID, to an object
 * that loads, saves and deletes itself through the DatabaseHelper singleton. Constructors either
 * reset the fields, fill them from ContentValues, or look a row up by its numeric ID or by item
 * ID. The numeric ID also records whether the row is stored: 0 makes saveToDb insert and adopt the
 * generated ID, and any other value makes it update the row with that ID. Text values in
 * hand-built WHERE clauses go through quoteSql.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class ItemDiscount extends Structure {

    /**
     * Row key from the database. It is 0 until the row is inserted or loaded, and it is never
     * written into ContentValues, so an update cannot change it.
     */
    private int ID;
    private String itemID;
    private String discID;

    public static String getTableName() {
        return DBD.tbItemDiscounts;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getDiscID() {
        return discID;
    }

    public void setDiscID(String discID) {
        this.discID = discID;
    }

    /*************************************************************************/
    /*  INICIALIZTORY                                                        */
    /*************************************************************************/

    public ItemDiscount() { init(); }
    /**
     * If no row matches, load falls back to init(), so the object ends up empty with ID 0 rather
     * than half-filled.
     */
    public ItemDiscount(int ID) { loadPerID(ID); }
    public ItemDiscount(String itemID) { loadPerItemID(itemID); }
    /**
     * Sets only the two references. ID keeps the Java default of 0, so the first saveToDb inserts
     * a new row.
     */
    public ItemDiscount(String itemID, String discID) { init(itemID, discID); }

    public ItemDiscount(ContentValues cv, boolean vycistit) { init(cv, vycistit); }

    /*****************************************************************************************/
    /* INIT                                                                                  */
    /*****************************************************************************************/

    public void init() {
        setID(0);
        init("", "");
    }

    public void init(String itemID, String discID) {
        setItemID(itemID);
        setDiscID(discID);
    }

    public void init(ContentValues cv, boolean vycistit) {
        init(cv, vycistit, true);
    }

    /**
     * Naplní proměnné z Content Values.
     * @param cv Content values
     * @param vycistit Nepoužito.
     * @param provest_init Pokud nastaveno na TRUE, metoda nejprve provede úplný init.
     */
    public void init(ContentValues cv, boolean vycistit, boolean provest_init) {
        if (provest_init) { init(); }

        // Keys absent from cv leave the current values, which are empty strings after a full init,
        // so a partial cv yields a partially filled record.
        if (cv.containsKey("itemID")) { setItemID(cv.getAsString("itemID")); }
        if (cv.containsKey("discID")) { setDiscID(cv.getAsString("discID")); }
    }

    private ContentValues createContentValuesForDb() {
        ContentValues cv = new ContentValues();
        cv.put("itemID", getItemID());
        cv.put("discID", getDiscID());

        return cv;
    }

    /**
     * Uloží záznam do databáze. Nemá-li záznam identifikátor, metoda
     * přidá nový záznam, jinak údaje v tabulce aktualizuje.
     * @return Byl-li záznam uložen korektně.
     */
    public boolean saveToDb() {
        if (getID() == 0) { return insertToDb(); } else { return updateInDb(); }
    }

    /**
     * Aktualizuje záznam v databázi.
     * @return Byl-li záznam uložen korektně.
     */
    public boolean updateInDb() {
        ContentValues cv = createContentValuesForDb();

        return DatabaseHelper
                .getInstance()
                .updateRow(DBD.tbItemDiscounts, cv, "ID = ?", new String[]{String.valueOf(getID())});
    }

    /**
     * Přidá záznam do databáze.
     * @return Byl-li záznam uložen korektně.
     */
    public boolean insertToDb() {
        ContentValues cv = createContentValuesForDb();

        // The code treats -1 as failure. In that case false is returned and ID is left as it was.
        long result = DatabaseHelper.getInstance().insertIntoDb(DBD.tbItemDiscounts, cv);

        if (result == -1) { return false; }

        // The long row ID is narrowed to int to fit the ID field.
        setID((int) result);
        return true;
    }

    public boolean loadPerID(int ID) { return load(ID, ""); }
    public boolean loadPerItemID(String itemiID) { return load(0, itemiID); }

    /**
     * Načte záznam podle ID, nebo je-li ID 0, podle itemID.
     */
    private boolean load(final int ID, final String itemID) {
        String hledane_id; // Identifikátor, kterým se bude filtrovat
        String hledane_sloupec;

        if (ID != 0) {
            hledane_id = String.valueOf(ID);
            hledane_sloupec = "ID";
        } else {
            // Text IDs are quoted and escaped, so an itemID of it's becomes 'it''s'. Numeric IDs
            // go in bare.
            hledane_id = quoteSql(itemID);
            hledane_sloupec = "itemID";
        }

        ContentValues cvZaznam = DatabaseHelper
                .getInstance()
                .getSelectSimple(DBD.tbItemDiscounts,
                        new String[] {},
                        hledane_sloupec + " = " + hledane_id);

        // An empty result means no match. ID is read from the row separately because init(cv, ...)
        // only copies itemID and discID.
        if (cvZaznam.size() > 0) {
            init(cvZaznam, true);
            setID(cvZaznam.getAsInteger("ID"));
            return true;
        } else {
            init();
            return false;
        }
    }

    /**
     * Smaže záznam z tabulky
     * @return Bylo-li smazání úspěšné
     */
    public boolean deleteFromDb() {
        return DatabaseHelper
                .getInstance()
                .deleteFromTable(DBD.tbItemDiscounts, "ID = " + getID());
    }

    public boolean deleteFromDb(final int ID) {
        return DatabaseHelper
                .getInstance()
                .deleteFromTable(DBD.tbItemDiscounts, "ID = " + ID);
    }

    /**
     * Removes every row with this item ID, not just the current record, and the object's own
     * fields are left untouched.
     */
    public boolean deleteFromDb(final String itemiID) {
        return DatabaseHelper
                .getInstance()
                .deleteFromTable(DBD.tbItemDiscounts, "itemID = " + quoteSql(itemiID));
    }

    // Zdvojí apostrofy a hodnotu uzavře do apostrofů pro použití v SQL
    private static String quoteSql(String value) {
        // String.valueOf turns null into the text null, so a null value yields 'null' rather than
        // an exception.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
