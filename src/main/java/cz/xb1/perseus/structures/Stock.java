/*
 * Holds one row of the stock table: an item's quantities, position and related order data within
 * one stock, main (type 1) or car (type 2). A record is filled by one of the init overloads or
 * from the database, by row ID, by item ID with stock type, or by oid. saveToDb writes it back,
 * inserting when ID is 0 and updating otherwise. Two static maps keyed by item ID, one per stock
 * type, form a cache shared by all instances; setUseCache(true) must run first, since only it
 * creates the maps. Item-ID searches consult that cache before the database, and each successful
 * load or save puts the record into it.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.HashMap;

public class Stock extends Structure {

    /**
     * Values stored in stockType that select the cache map; 0 is resolved to one of them through
     * the current order type, and any other value is stored but never put into a cache.
     */
    public static final int STOCK_TYPE_MAIN = 1;
    public static final int STOCK_TYPE_CAR = 2;

    public static String getTableName() {
        return DBD.tbStock;
    }

    /**
     * Global switch read by every cache method; set it through setUseCache so the maps exist
     * whenever it is true, since assigning true directly leaves them null.
     */
    public static boolean useCache = false;
    /**
     * Cached records keyed by item ID, one record per key, so a later put for the same item
     * replaces the earlier one. The maps hold the Stock objects themselves, so changes made to a
     * cached object are seen by later cache reads.
     */
    public static HashMap<String, Stock> cacheMain;
    public static HashMap<String, Stock> cacheCar;

    public static boolean getUseCache() {
        return useCache;
    }
    /**
     * Turning caching on creates any missing map and keeps entries already present; turning it off
     * empties and drops both maps. Calling false then true, as deleteSpecial does, therefore
     * yields two fresh empty maps.
     */
    public  static  void setUseCache(boolean newuseCache) {

        if (newuseCache) {
            if (cacheMain == null) {
                cacheMain = new HashMap<String, Stock>();
            }
            if (cacheCar == null) {
                cacheCar = new HashMap<String, Stock>();
            }
        } else {
            if (cacheMain != null) {
                cacheMain.clear();;
                cacheMain = null;
            }
            if (cacheCar != null) {
                cacheCar.clear();;
                cacheCar = null;
            }
        }

        useCache = newuseCache;
    }

    /**
     * Database row ID; 0 means the record has no row yet, which makes saveToDb insert instead of
     * update.
     */
    private int ID;
    public int getID() {
        return ID;
    }
    public void setID(int ID) {
        this.ID = ID;
    }

    private String itemID;
    public String getItemID() {
        return itemID;
    }
    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    private float itemQty;
    public float getItemQty() {
        return itemQty;
    }
    public void setItemQty(float itemQty) {
        this.itemQty = itemQty;
    }

    private int stockType; // 1 = sklad main, 2 = skaldVS, ...
    public int getStockType() {
        return stockType;
    }
    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    private String placePosition;
    public String getPlacePosition() {return placePosition;}
    public void setPlacePosition(String placePosition) {this.placePosition = placePosition;}

    private String oid;
    public String getOid() {return oid;}
    public void setOid(String oid) {this.oid = oid;}

    private int evidenceRow;
    public int getEvidenceRow() {return evidenceRow;}
    public void setEvidenceRow(int evidenceRow) {this.evidenceRow = evidenceRow;}

    private float orderedQty;
    public float getOrderedQty() {return orderedQty;}
    public void setOrderedQty(float orderedQty) {this.orderedQty = orderedQty;}

    private float availableQty;
    public float getAvailableQty() {return availableQty;}
    public void setAvailableQty(float availableQty) {this.availableQty = availableQty;}

    private float reservedQty;
    public float getReservedQty() {return reservedQty;}
    public void setReservedQty(float reservedQty) {this.reservedQty = reservedQty;}

    private float inventoryQty;
    public float getInventoryQty() {return inventoryQty;}
    public void setInventoryQty(float inventoryQty) {this.inventoryQty = inventoryQty;}

    private float inventoryQtyNew;
    public float getInventoryQtyNew() {return inventoryQtyNew;}
    public void setInventoryQtyNew(float inventoryQtyNew) {this.inventoryQtyNew = inventoryQtyNew;}

    public Stock() {
        init();
    }

    /**
     * Loads only a row of stock type 1, see loadPerID; when no row matches, the record keeps the
     * init defaults.
     */
    public Stock(int id) {
        loadPerID(id);
    }

    /**
     * Fills from the cache or the database; if the item is found in neither, the record keeps
     * defaults with ID 0.
     */
    public Stock(String itemID, int stockType) {
        loadPerItemID(itemID, stockType);
    }


    public Stock(String stockItemID, float stockItemQty, int stockType, String stockPlacePosition, String stockOid, int stockEvidenceRow, float stockOrderedQty, float stockAvailableQty, float stockReservedQty, float stockInventoryQty, float stockInventoryQtyNew, int stockChangeStatus){
        init(stockItemID, stockItemQty, stockType, stockPlacePosition, stockOid, stockEvidenceRow, stockOrderedQty, stockAvailableQty, stockReservedQty, stockInventoryQty, stockInventoryQtyNew, stockChangeStatus);
    }

    public Stock(ContentValues contentValues, boolean loadDataOnly) {
        init(contentValues, loadDataOnly);
    }


    /**
     * Resets every field to empty strings and zeros, with ID 0 and change status 0, which equals
     * CHANGE_STATUS_OK.
     */
    public void init() {
        setID(0);
        init("", 0, 0, "", "", 0,0, 0, 0, 0, 0, 0);
    }

    public void init(String stockItemID, float stockItemQty, int stockType, String stockPlacePosition, String stockOid, int stockEvidenceRow, float stockOrderedQty, float stockAvailableQty, float stockReservedQty, float inventoryQty, float inventoryQtyNew, int chandeStatus) {
        setItemID(stockItemID);
        setItemQty(stockItemQty);
        setStockType(stockType);
        setPlacePosition(stockPlacePosition);
        setOid(stockOid);
        setEvidenceRow(stockEvidenceRow);
        setOrderedQty(stockOrderedQty);
        setAvailableQty(stockAvailableQty);
        setReservedQty(stockReservedQty);
        setChangeStatus(chandeStatus);
        setInventoryQty(inventoryQty);
        setInventoryQtyNew(inventoryQtyNew);
    }

    public void init(ContentValues contentValues, boolean loadDataOnly) {
        init(contentValues, loadDataOnly, true);
    }

    /**
     * Copies the entries present in the map over the record; absent keys keep their current
     * values, which are the init defaults when reset is true. With reset false the existing values
     * and ID survive, so only the supplied fields change.
     */
    public void init(ContentValues contentValues, boolean loadDataOnly, boolean reset) {
        if (reset) {
            init();
        }

        // nejdrive se pokusi nacist existujici zaznam podle itemID a stockType
        if (getID() == 0){
            // When the record has no ID and the map names a non-empty itemID and stockType, the
            // stored row for that pair is loaded first, giving the record its ID and stored
            // values; the map's fields are then laid over it, so a later saveToDb updates that row
            // when one exists. With loadDataOnly true this lookup is skipped, as load does when
            // filling from a fetched row.
            if(!loadDataOnly){
                if (contentValues.containsKey("itemID")&& !contentValues.getAsString("itemID").equals("")){
                    if (contentValues.containsKey("stockType")&& !contentValues.getAsString("stockType").equals("")){
                        // stockType is read as a string for the emptiness check and as an Integer
                        // here; ContentValues converts between the two forms.
                        loadPerItemID(contentValues.getAsString("itemID"), contentValues.getAsInteger("stockType"));
                        if(getChangeStatus() != Structure.CHANGE_STATUS_OK){
                            SystemFunctions.printComment("Stock > init(): change status neni OK, provadim return");
                        }
                    }
                }
            }
        }

        if (contentValues.containsKey("itemID")) {
            setItemID(contentValues.getAsString("itemID"));
        }
        if(contentValues.containsKey("itemQty")){
            setItemQty(contentValues.getAsFloat("itemQty"));
        }
        if(contentValues.containsKey("stockType")){
            setStockType(contentValues.getAsInteger("stockType"));
        }
        if (contentValues.containsKey("placePosition")) {
            setPlacePosition(contentValues.getAsString("placePosition"));
        }
        if (contentValues.containsKey("oid")) {
            setOid(contentValues.getAsString("oid"));
        }
        if(contentValues.containsKey("evidenceRow")){
            setEvidenceRow(contentValues.getAsInteger("evidenceRow"));
        }
        if( contentValues.containsKey("orderedQty")){
            setOrderedQty(contentValues.getAsFloat("orderedQty"));
        }
        if( contentValues.containsKey("availableQty")){
            setAvailableQty(contentValues.getAsFloat("availableQty"));
        }
        if( contentValues.containsKey("reservedQty")){
            setReservedQty(contentValues.getAsFloat("reservedQty"));
        }
        if( contentValues.containsKey("changeStatus")){
            setChangeStatus(contentValues.getAsInteger("changeStatus"));
        }
        if( contentValues.containsKey("inventoryQty")){
            setInventoryQty(contentValues.getAsFloat("inventoryQty"));
        }
        if( contentValues.containsKey("inventoryQtyNew")){
            setInventoryQtyNew(contentValues.getAsFloat("inventoryQtyNew"));
        }
    }

    /**
     * Builds the column map for both insert and update; ID is left out, so an update keeps the
     * row's ID and an insert takes the value returned by the database helper as the new ID.
     */
    private ContentValues createContentValuesForDb(){
        ContentValues contentValues = new ContentValues();

        contentValues.put("itemID", getItemID());
        contentValues.put("itemQty", getItemQty());
        contentValues.put("stockType", getStockType());
        contentValues.put("placePosition", getPlacePosition());
        contentValues.put("oid", getOid());
        contentValues.put("evidenceRow", getEvidenceRow());
        contentValues.put("orderedQty", getOrderedQty());
        contentValues.put("availableQty", getAvailableQty());
        contentValues.put("reservedQty", getReservedQty());
        contentValues.put("changeStatus", getChangeStatus());
        contentValues.put("inventoryQty", getInventoryQty());
        contentValues.put("inventoryQtyNew", getInventoryQtyNew());

        return contentValues;
    }
    /**
     * Inserts when ID is 0 and updates otherwise; only a successful write puts the record into the
     * cache, so a failed write leaves the cache unchanged.
     */
    public boolean saveToDb(){
        boolean ok = false;

        if (getID()==0) {
            ok = insertToDb();
        } else {
            ok = updateInDb();
        }

        if (ok){
            insertToCache();
        }

        return ok;
    }

    public boolean updateInDb(){
        ContentValues contentValues = createContentValuesForDb();

        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        // Matches on ID alone, so an update can also change the stored stockType.
        return dbHelper.updateRow(DBD.tbStock, contentValues, "ID = ?", new String[] {String.valueOf(getID())});
    }

    public boolean insertToDb() {
        ContentValues contentValues = createContentValuesForDb();

        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        long result = dbHelper.insertIntoDb(DBD.tbStock, contentValues);
        // The helper returns -1 on failure; any other value is taken as the new row ID and
        // narrowed to int.
        if (result == - 1) {
            return false;
        } else {
            setID((int) result);
            return true;
        }
    }

    /**
     * Always passes stock type 1, so the condition is "ID = n AND stockType = 1" and a row of
     * another type is not found even when its ID matches. A non-zero ID also bypasses the cache.
     */
    public boolean loadPerID(int ID) {
        return load(ID, "", 1);
    }

    public boolean loadPerItemID(String itemID, int stockType) {
        return load(0, itemID, stockType);
    }

    /**
     * Builds the WHERE text itself: ID 7 with type 1 gives "ID = 7 AND stockType = 1"; item A'B
     * with type 2 has its quote doubled, giving "itemID = 'A''B' AND stockType = 2".
     */
    private boolean load(int ID, String itemID, int stockType) {
        // fukce zkusi nacist zaznam z cache
        // pokud neni v cache, nacte z db, pokud neni ani tam, tak navrati prazdny zaznam

        if (ID == 0 && getFromCache(itemID, stockType)) {
            // Only item searches use the cache. While caching is on, getFromCache returns true for
            // hits and misses alike, so the database is not queried and a miss leaves the record
            // reset to defaults.
            return true;
        }

        String idToSearch = "";
        if (ID != 0) {
            // hleda podle ID
            idToSearch = String.valueOf(ID);
            // From here itemID holds the column name to search on, not the item.
            itemID = "ID";
        } else {
            // hleda podle itemID, ktere vzdz musi byt v ""
            idToSearch = "'" + String.valueOf(itemID).replace("'", "''") + "'";
            itemID = "itemID";
        }
        idToSearch = itemID + " = " + idToSearch + " AND stockType = " + stockType;

        ContentValues contentValues = DatabaseHelper.getInstance().getSelectSimple(DBD.tbStock, new String[0], idToSearch);
        if (contentValues.size() > 0) {
            // ID is set afterwards because init never reads the ID key; loadDataOnly true keeps
            // init from starting another lookup.
            init(contentValues, true);
            setID(contentValues.getAsInteger("ID"));
            // When caching is on, this object itself becomes the cached instance for its item and
            // type.
            insertToCache();
            return true;
        } else {
            // No row found: the record is reset so no fields from an earlier load remain.
            init();
            return false;
        }
    }


    /**
     * Searches the database only, never the cache, on oid and stock type; a null or empty oid
     * resets the record and returns false without a query. The oid is quoted with doubled
     * apostrophes, as in load.
     */
    public boolean loadPerOID(String OID, int stockType) {

        if (OID == null || OID.isEmpty()){
            init();
            return false;
        }

        ContentValues contentValues = DatabaseHelper.getInstance().getSelectSimple(DBD.tbStock, new String[0], "oid = '" + OID.replace("'", "''") + "' AND stockType = " + stockType);
        if (contentValues.size() > 0) {
            init(contentValues, true);
            setID(contentValues.getAsInteger("ID"));
            insertToCache();
            return true;
        } else {
            init();
            return false;
        }
    }

    public boolean deleteFromDb() {
        // The cache entry is removed before the row is deleted, so it is gone even if the delete
        // then returns false.
        deleteFromCache();
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        return dbHelper.deleteFromTable(DBD.tbStock, "ID = " + getID());
    }

    /**
     * Deletes the row with the given ID without reading or changing this object or the cache.
     */
    public boolean deleteFromDb(int id) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        return dbHelper.deleteFromTable(DBD.tbStock, "ID = " + id);
    }

    public boolean deleteFromDb(String itemID) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        // The condition has no stockType part, so rows of every stock type for that item are
        // deleted; the cache is not touched.
        return dbHelper.deleteFromTable(DBD.tbStock, "itemID = '" + String.valueOf(itemID).replace("'", "''") + "'");
    }


    /**
     * Stores this object, not a copy, under its item ID. Records with an empty item ID are
     * skipped; type 0 goes to the map chosen by the current order type, and a type or resolved
     * type other than 1 or 2 is not stored.
     */
    public void insertToCache(){
        if (getUseCache()) {
            if (itemID.equals("")){
                return;
            }

            if (getStockType() == 0){
                // typ skladu se urci podle typu objednavky

                if (SystemFunctions.getInstance().getStockTypeByOrderType() == STOCK_TYPE_MAIN) {
                     cacheMain.put(itemID, this);
                     return;
                } else if (SystemFunctions.getInstance().getStockTypeByOrderType() == STOCK_TYPE_CAR) {
                     cacheCar.put(itemID, this);
                     return;
                }
            } else if (getStockType() == STOCK_TYPE_MAIN) {
                cacheMain.put(itemID, this);
                return;
            } else if (getStockType() == STOCK_TYPE_CAR) {
                cacheCar.put(itemID, this);
                return;
            };

        }
    }

    /**
     * Returns false only when caching is off. When on, a hit copies the cached record's fields
     * into this object, so later changes here do not alter the cached one; a miss resets this
     * object to defaults and still returns true.
     */
    public boolean getFromCache(String itemID_, int stockType){
        if (getUseCache()) {
            Stock stock_ = null;
            if (stockType == 0){
                // typ skladu se urci podle typu objednavky

                if (SystemFunctions.getInstance().getStockTypeByOrderType() == STOCK_TYPE_MAIN) {
                    stock_ = cacheMain.get(itemID_);
                } else if (SystemFunctions.getInstance().getStockTypeByOrderType() == STOCK_TYPE_CAR) {
                    stock_ = cacheCar.get(itemID_);
                }

            } else if (stockType == STOCK_TYPE_MAIN) {
                stock_ = cacheMain.get(itemID_);
            } else if (stockType == STOCK_TYPE_CAR) {
                stock_ = cacheCar.get(itemID_);
            }

            if (stock_ != null) {
                copy(stock_);
                return true;
            } else {
                init();
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * The map is chosen by this record's stockType; type 0 is resolved by the current order type.
     */
    public void deleteFromCache() {
        if (getUseCache()) {
            // Removes by this record's current item ID, so the key must still match the one it was
            // cached under.
            int type = getStockType() == 0 ? SystemFunctions.getInstance().getStockTypeByOrderType() : getStockType();
            if (type == STOCK_TYPE_MAIN) {
                cacheMain.remove(itemID);
            } else if (type == STOCK_TYPE_CAR) {
                cacheCar.remove(itemID);
            }
        }
    }

    /**
     * Fills both maps from the list that Stocks.getStocks last stored in its stocks field. Entries
     * with an empty item ID or a type other than 1 or 2 are skipped, since type 0 is not resolved
     * here; existing entries stay, and a duplicate item ID overwrites the earlier entry.
     */
    public static void insertAllToCache(Stocks stocks) {
        if (getUseCache()) {
            if (stocks != null && stocks.stocks != null) {
                SystemFunctions.printComment("Stock > insertAllToCache: pocet stocks z db " + stocks.stocks.size());
                for (Stock stock_ :
                        stocks.stocks) {
                    if (stock_.itemID.equals("")){
                        continue;
                    }

                    if (stock_.getStockType() == STOCK_TYPE_MAIN) {
                        cacheMain.put(stock_.itemID, stock_);
                    } else if (stock_.getStockType() == STOCK_TYPE_CAR) {
                        cacheCar.put(stock_.itemID, stock_);
                    }
                }
            }

            if (cacheMain != null) {
                SystemFunctions.printComment("Stock > insertAllToCache: pocet stocks v cache Main " + cacheMain.size());
            }
            if (cacheCar != null) {
                SystemFunctions.printComment("Stock > insertAllToCache: pocet stocks v cache Car " + cacheCar.size());
            }
        }
    }

    /**
     * Copies every persisted field, including ID and change status; the inherited deleted flag and
     * notificationTemp are not copied.
     */
    public void copy(Stock source){
        setID(source.getID());
        setItemID(source.getItemID());
        setItemQty(source.getItemQty());
        setStockType(source.getStockType());
        setPlacePosition(source.getPlacePosition());
        setOid(source.getOid());
        setEvidenceRow(source.getEvidenceRow());
        setOrderedQty(source.getOrderedQty());
        setAvailableQty(source.getAvailableQty());
        setReservedQty(source.getReservedQty());
        setChangeStatus(source.getChangeStatus());
        setInventoryQty(source.getInventoryQty());
        setInventoryQtyNew(source.getInventoryQtyNew());
    }

    /**
     * Only DELETE_DATA_SPECIAL_DELETE changes data: it empties both caches by switching caching
     * off and on, which leaves caching enabled, then deletes every row of the stock table.
     * DELETE_DATA_SPECIAL_RESTORE_2 calls Orders.findUncoveredOrders; the other modes only log or
     * do nothing.
     */
    public static void deleteSpecial(int mode){

        SystemFunctions.printComment("Stock > deleteSpecial(): jsem uvnitr");

        switch (mode){
            case Structure.DELETE_DATA_SPECIAL_DELETE:
                SystemFunctions.printComment("Stock > deleteSpecial(): DELETE_DATA_SPECIAL_DELETE");
                setUseCache(false);
                setUseCache(true);
                DatabaseHelper dbHelper = DatabaseHelper.getInstance();
                dbHelper.deleteTableData(getTableName());
                break;
            case Structure.DELETE_DATA_SPECIAL_RESTORE:
                SystemFunctions.printComment("Stock > deleteSpecial(): DELETE_DATA_SPECIAL_RESTORE");
                break;
            case Structure.DELETE_DATA_SPECIAL_DELETE_2:
                SystemFunctions.printComment("Stock > deleteSpecial(): DELETE_DATA_SPECIAL_DELETE_2");
                break;
            case Structure.DELETE_DATA_SPECIAL_RESTORE_2:
                SystemFunctions.printComment("Stock > deleteSpecial(): DELETE_DATA_SPECIAL_RESTORE_2");
                Orders.findUncoveredOrders();
                break;
            case Structure.DELETE_DATA_SPECIAL_DELETE_3:
                break;
            case Structure.DELETE_DATA_SPECIAL_RESTORE_3:
                break;
            default:
                break;
        }
    }
}
