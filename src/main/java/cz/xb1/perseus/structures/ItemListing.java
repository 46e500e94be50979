/*
 * Maps one row of the item-listing table to an object that loads, saves and deletes itself through
 * the DatabaseHelper singleton. The row ties an item to a listing with a price, two discount
 * permissions, a status and a price priority. Fields are set from explicit values, from
 * ContentValues, or by a lookup by ID, by listID alone, or by listID plus itemID among rows not
 * marked deleted. When ContentValues arrive for a record with no ID and with vycistit false, init
 * first looks up the stored row so the incoming values update it. An ID of 0 makes saveToDb
 * insert, and any other ID makes it update.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

public class ItemListing extends Structure {

    /**
     * Values kept in pricePriority. init() sets 0, which equals LISTING_PRICE_PRIORITY_ACTION.
     */
    public static final int LISTING_PRICE_PRIORITY_ACTION  = 0;
    public static final int LISTING_PRICE_PRIORITY_LISTING = 1;

    /**
     * Values kept in status. The init() default of 0 equals LISTING_STATUS_NONSTRICT.
     */
    public static final int LISTING_STATUS_NONSTRICT = 0;
    public static final int LISTING_STATUS_STRICT    = 1;

    private int ID;
    private String listID;
    private String itemID;
    private float price;
    private boolean discountAllow;      //Povoluje uplatnit slevu
    private boolean discountQuantAllow; //Povoluje uplatnit kvantitativní slevu
    private int status;
    private int pricePriority;

    public static String getTableName() {
        return DBD.tbItemListing;
    }

    public int getID() {
        return ID;
    }

    public void setID(int _ID) {
        ID = _ID;
    }
    
    public String getListID() {
        return listID;
    }

    public void setListID(String _listID) {
        listID = _listID;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String _itemID) {
        itemID = _itemID;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float _price) {
        price = _price;
    }

    public boolean getDiscountAllow() {
        return discountAllow;
    }

    public void setDiscountAllow(boolean _discountAllow) {
        discountAllow = _discountAllow;
    }

    /**
     * Overload for integer column values read from ContentValues or a Cursor. The int-to-boolean
     * mapping is left to SystemFunctions.intToBool.
     */
    public void setDiscountAllow(int _discountAllow) {
        discountAllow = SystemFunctions.intToBool(_discountAllow);
    }

    public boolean getDiscountQuantAllow() {
        return discountQuantAllow;
    }

    public void setDiscountQuantAllow(boolean _discountQuantAllow) {
        discountQuantAllow = _discountQuantAllow;
    }

    public void setDiscountQuantAllow(int _discountQuantAllow) {
        discountQuantAllow = SystemFunctions.intToBool(_discountQuantAllow);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int _status) {
        status = _status;
    }

    public int getPricePriority() { return pricePriority; }

    public void setPricePriority(int _pricePriority) { pricePriority = _pricePriority; }

    /*************************************************************************/
    /*  INICIALIZTORY                                                        */
    /*************************************************************************/

    public ItemListing() { init(); }
    public ItemListing(int ID) { loadPerID(ID); }
    public ItemListing(String listID, String itemID) { loadPerListID(listID, itemID); }

    /**
     * _changeStatus is stored through the inherited setter and deleted is always passed as false.
     * ID keeps the default 0, so saving inserts a new row.
     */
    public ItemListing(String _listID, String _itemID, float _price, boolean _discountAllow,  boolean _discountQuantAllow,
                       int _status, int _pricePriority, int _changeStatus) {
        init(_listID, _itemID, _price, _discountAllow, _discountQuantAllow, _status, _pricePriority, _changeStatus, false);
    }

    public ItemListing(ContentValues cv, boolean vycistit) { init(cv, vycistit); }

    /*****************************************************************************************/
    /* INIT                                                                                  */
    /*****************************************************************************************/

    public void init() {
        setID(0);
        // Resets every field, including changeStatus and deleted, so a failed lookup leaves no
        // stale values behind.
        init("", "", 0, false, false, 0, 0, 0, false);
    }

    public void init(String _listID, String _itemID, float _price, boolean _discountAllow,  boolean _discountQuantAllow,
                     int _status, int _pricePriority, int _changeStatus, boolean _deleted) {
        setListID(_listID);
        setItemID(_itemID);
        setPrice(_price);
        setDiscountAllow(_discountAllow);
        setDiscountQuantAllow(_discountQuantAllow);
        setStatus(_status);
        setPricePriority(_pricePriority);
        setChangeStatus(_changeStatus);
        setDeleted(_deleted);
    }

    public void init(ContentValues cv, boolean vycistit) {
        init(cv, vycistit, true);
    }

    public void init(ContentValues cv, boolean vycistit, boolean provest_init) {
        // The full reset runs first, so if the lookup below finds nothing the record starts from
        // defaults with ID 0.
        if (provest_init) { init(); }
        // a row from the eshop or a file (not from the DB) updates the stored row of its listing and item
        if (getID() == 0 && !vycistit && cv.containsKey("itemID") && !cv.getAsString("itemID").equals("")) { loadPerListID(cv.getAsString("listID"), cv.getAsString("itemID")); }
        if (cv.containsKey("listID"))  { setListID(cv.getAsString("listID")); }
        if (cv.containsKey("itemID"))  { setItemID(cv.getAsString("itemID")); }
        if (cv.containsKey("price"))  { setPrice(cv.getAsFloat("price")); }
        if (cv.containsKey("discountAllow"))  { setDiscountAllow(cv.getAsInteger("discountAllow")); }
        if (cv.containsKey("discountQuantAllow"))  { setDiscountQuantAllow(cv.getAsInteger("discountQuantAllow")); }
        if (cv.containsKey("status")) { setStatus(cv.getAsInteger("status")); }
        if (cv.containsKey("status")) { setStatus(cv.getAsInteger("status")); }
        if (cv.containsKey("changeStatus")) { setChangeStatus(cv.getAsInteger("changeStatus")); }
        if (cv.containsKey("deleted")) { setDeleted(cv.getAsInteger("deleted")); }
        if (cv.containsKey("pricePriority")) { setPricePriority(cv.getAsInteger("pricePriority")); }
    }

    /**
     * ID is left out so that inserts let the database assign it and updates never change it.
     * Booleans are stored as integers via boolToInt.
     */
    private ContentValues createContentValuesForDb() {
        ContentValues cv = new ContentValues();
        cv.put("listID", getListID());
        cv.put("itemID", getItemID());
        cv.put("price", getPrice());
        cv.put("discountAllow", SystemFunctions.boolToInt(getDiscountAllow()));
        cv.put("discountQuantAllow", SystemFunctions.boolToInt(getDiscountQuantAllow()));
        cv.put("status", getStatus());
        cv.put("pricePriority", getPricePriority());
        cv.put("changeStatus", getChangeStatus());
        cv.put("deleted", SystemFunctions.boolToInt(getDeleted()));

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
                .updateRow(DBD.tbItemListing, cv, "ID = ?",
                        new String[]{String.valueOf(getID())});
    }

    /**
     * Přidá záznam do databáze.
     * @return Byl-li záznam uložen korektně.
     */
    public boolean insertToDb() {
        ContentValues cv = createContentValuesForDb();

        // -1 signals failure. In that case ID is left as it was and false is returned.
        long result = DatabaseHelper.getInstance().insertIntoDb(DBD.tbItemListing, cv);

        if (result == -1) { return false; }

        setID((int) result);
        return true;
    }

    public boolean loadPerID(int ID) { return load(ID, ""); }
    public boolean loadPerListID(String listID, String itemID) {
        // Logs the inputs through SystemFunctions.printComment before querying.
        SystemFunctions.printComment("ItemListing > loadPerLisstID: vstup listID: " + listID + " itemID: " + itemID);

        // An empty itemID falls back to a lookup by listID alone. Unlike the branch below, that
        // lookup does not filter out rows marked deleted.
        if (itemID.equals("")) {
            return load(0, listID);
        } else {
            ContentValues cvZaznam = DatabaseHelper
                    .getInstance()
                    .getSelectSimple(DBD.tbItemListing,
                            new String[] {},
                            "listID = " + quoteSql(listID) + " AND itemID = " + quoteSql(itemID) + " AND deleted = 0");

            if (cvZaznam.size() > 0) {
                // vycistit is true here so that init does not start another listID and itemID
                // lookup. ID comes from the row separately because init(cv, ...) does not read it.
                init(cvZaznam, true);
                setID(cvZaznam.getAsInteger("ID"));
                return true;
            } else {
                init();
                return false;
            }
        }

    }

    /**
     * Načte záznam podle ID, nebo je-li ID 0, podle listID.
     * @return Byl-li záznam nalezen.
     */
    private boolean load(final int ID, final String listID) {
        String hledane_id; // Identifikátor, kterým se bude filtrovat
        String hledane_sloupec;

        if (ID != 0) {
            hledane_id = String.valueOf(ID);
            hledane_sloupec = "ID";
        } else {
            hledane_id = quoteSql(listID);
            hledane_sloupec = "listID";
        }

        ContentValues cvZaznam = DatabaseHelper
                .getInstance()
                .getSelectSimple(DBD.tbItemListing,
                        new String[] {},
                        hledane_sloupec + " = " + hledane_id);

        if (cvZaznam.size() > 0) {
            // As in loadPerListID, vycistit true blocks the nested lookup and the ID is copied
            // afterwards.
            init(cvZaznam, true);
            setID(cvZaznam.getAsInteger("ID"));
            return true;
        } else {
            // A miss clears the object, so callers must check the boolean result rather than the
            // fields.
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
                .deleteFromTable(DBD.tbItemListing, "ID = " + getID());
    }

    public boolean deleteFromDb(final int ID) {
        return DatabaseHelper
                .getInstance()
                .deleteFromTable(DBD.tbItemListing, "ID = " + ID);
    }

    /**
     * Physically deletes every row of the listing, whatever its item, rather than setting the
     * deleted flag.
     */
    public boolean deleteFromDb(final String listID) {
        return DatabaseHelper
                .getInstance()
                .deleteFromTable(DBD.tbItemListing, "listID = " + quoteSql(listID));
    }

    // Zdvojí apostrofy a hodnotu uzavře do apostrofů pro použití v SQL
    private static String quoteSql(String value) {
        // For example, it's becomes 'it''s', and a null argument becomes the literal 'null'
        // through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

} // class ItemListing
