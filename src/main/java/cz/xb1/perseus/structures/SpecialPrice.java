package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemConfig;

/**
 * Special prices ruled by Item ID, Country and Currency related to date.
 */
public class SpecialPrice extends Structure {

    // DB fields
    private int ID;
    private String itemID;
    private String countryCode;
    private String currency;
    /**
     * Public, but the setters change these objects in place once they exist.
     */
    public DateTimeFormat validFrom;
    public DateTimeFormat validTo;
    private float specialPriceNoVat;
    private float specialDiscount;
    private float specialDiscountMaxCount;
    private String note;
    private String sourceID;


    // == Getters / Setters ==
    /**
     * Returns table name in database.
     *
     * @return Table name.
     */
    public static String getTableName() {
        return DBD.tbSpecialPrice;
    }

    /**
     * Returns special price ID.
     *
     * @return Price ID.
     */
    public int getID() {
        return ID;
    }

    /**
     * Sets spec. price ID.
     *
     * @param ID Price ID.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Returns assigned Item ID.
     *
     * @return Item ID.
     */
    public String getItemID() {
        return itemID;
    }

    /**
     * Sets assigned item ID.
     *
     * @param itemID Item ID.
     */
    public void setItemID(String itemID) {
        this.itemID = itemID;
    }


    /**
     * Returns assigned country code.
     *
     * @return Country code.
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Sets assigned country code.
     *
     * @param countryCode Country code.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    /**
     * Returns assigned currency.
     *
     * @return Currency.
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Sets assigned currency.
     *
     * @param currency Currency.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }


    /**
     * Returns valid date from.
     *
     * @return Valid from date.
     */
    public DateTimeFormat getValidFrom() {
        return validFrom;
    }

    /**
     * Sets valid date from.
     *
     * @param value Valid from date.
     */
    public void setValidFrom(long value) {
        // The first call creates the object. Later calls change it in place, so a reference
        // obtained from getValidFrom reflects later setter calls.
        if (validFrom == null) {
            validFrom = new DateTimeFormat(value);
        }
        else {
            validFrom.setDate(value);
        }
    }


    /**
     * Returns valid date to.
     *
     * @return Valid to date.
     */
    public DateTimeFormat getValidTo() {
        return validTo;
    }

    /**
     * Sets valid date to.
     *
     * @param value Valid to date.
     */
    public void setValidTo(long value) {
        // The first call creates the object. Later calls change it in place, so a reference
        // obtained from getValidTo reflects later setter calls.
        if (validTo == null) {
            validTo = new DateTimeFormat(value);
        }
        else {
            validTo.setDate(value);
        }
    }


    /**
     * Returns price itself.
     *
     * @return Price without VAT.
     */
    public float getSpecialPriceNoVat() {
        return specialPriceNoVat;
    }

    /**
     * Sets price itself.
     *
     * @param value Price without VAT.
     */
    public void setSpecialPriceNoVat(float value) {
        this.specialPriceNoVat = value;
    }


    /**
     * Returns price discount.
     *
     * @return Discount.
     */
    public float getSpecialDiscount() {
        return specialDiscount;
    }

    /**
     * Sets price discount.
     *
     * @param value Discount.
     */
    public void setSpecialDiscount(float value) {
        this.specialDiscount = value;
    }


    /**
     * Returns maximum counted value.
     *
     * @return Max. price count.
     */
    public float getSpecialDiscountMaxCount() {
        return specialDiscountMaxCount;
    }

    /**
     * Sets maximum counted value.
     *
     * @param value Max. price count.
     */
    public void setSpecialDiscountMaxCount(float value) {
        this.specialDiscountMaxCount = value;
    }


    /**
     * Returns internal note.
     *
     * @return Note.
     */
    public String getNote() {
        return note;
    }

    /**
     * Sets internal note.
     *
     * @param value Note.
     */
    public void setNote(String value) {
        this.note = value;
    }


    /**
     * Returns source ID.
     *
     * @return Source ID.
     */
    public String getSourceID() {
        return sourceID;
    }

    /**
     * Sets source ID.
     *
     * @param sourceID Source ID.
     */
    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }


    // == Constructors ==
    public SpecialPrice() {
        // init creates both date objects. createContentValuesForDb calls getDate on them, so they
        // must exist before any save.
        init();
    }

    /**
     * Creates special price object from database by its ID.
     *
     * @param recordID ID of the special price in the database.
     */
    public SpecialPrice(int recordID) {
        // If the ID is 0 or no row matches, the object is left empty with ID 0.
        loadPerID(recordID);
    }


    /**
     * Creates special price object from database by its item ID.
     *
     * @param itemID Item ID of the special price in the database.
     */
    public SpecialPrice(String itemID) {
        // Loads only a price whose date range covers the visit date, or today if no visit date is
        // set.
        loadPerItemID(itemID);
    }


    /**
     * Creates new object with basic values.
     *
     * @param itemID                    Assigned item ID.
     * @param countryCode               Assigned country code.
     * @param currency                  Currency.
     * @param validFrom                 Valid from date.
     * @param validTo                   Valid to date.
     * @param specialPriceNoVat         Price itself (without VAT).
     * @param specialDiscount           Discount.
     * @param specialDiscountMaxCount   Maximum discounted count.
     * @param note                      Internal note.
     * @param sourceID                  Source ID.
     */
    public SpecialPrice(
            String itemID,
            String countryCode,
            String currency,
            long validFrom,
            long validTo,
            float specialPriceNoVat,
            float specialDiscount,
            float specialDiscountMaxCount,
            String note,
            String sourceID
    ) {
        init(itemID, countryCode, currency, validFrom, validTo,  // Prices
                specialPriceNoVat, specialDiscount, specialDiscountMaxCount,
                note, sourceID);
    }

    /**
     * Creates weak price object from ContentValues pair.
     *
     * @param cv     Values to be paired with item fields.
     * @param isDB   Specifies if data pair is data from database.
     */
    public SpecialPrice(ContentValues cv, boolean isDB) {
        init(cv, isDB);
    }


    // == Initiators ==
    /**
     * Inits empty special price.
     */
    public void init() {
        setID(0);
        // Both dates start at 0, and all numeric fields start at 0.
        init("", "", "", 0, 0, 0, 0, 0, "", "");
    }


    /**
     * Inits special price with value params.
     *
     * @param itemID                    Assigned item ID.
     * @param countryCode               Assigned country code.
     * @param currency                  Currency.
     * @param validFrom                 Valid from date.
     * @param validTo                   Valid to date.
     * @param specialPriceNoVat         Price itself (without VAT).
     * @param specialDiscount           Discount.
     * @param specialDiscountMaxCount   Maximum discounted count.
     * @param note                      Internal note.
     * @param sourceID                  Source ID.
     */
    public void init(
            String itemID,
            String countryCode,
            String currency,
            long validFrom,
            long validTo,
            float specialPriceNoVat,
            float specialDiscount,
            float specialDiscountMaxCount,
            String note,
            String sourceID
    ) {
        setItemID(itemID);
        setCountryCode(countryCode);
        setCurrency(currency);
        setValidFrom(validFrom);
        setValidTo(validTo);
        setSpecialPriceNoVat(specialPriceNoVat);
        setSpecialDiscount(specialDiscount);
        setSpecialDiscountMaxCount(specialDiscountMaxCount);
        setNote(note);
        setSourceID(sourceID);
    }


    /**
     * Inits special price by ContentValues key-value pairs.
     *
     * @param cv    Values to be paired with item fields.
     * @param isDB  Specifies if initiation data pair is from database.
     */
    public void init(ContentValues cv, boolean isDB) {
        init(cv, isDB, true);
    }


    /**
     * Sets internal structure fields from a ContentValues.
     *
     * @param cv         ContentValues to be parsed (can be database set).
     * @param isDB       If value 'true', the column names will be read as they are in database.
     * @param doFullInit If value 'true', full internal structure initialization will be run.
     *                   Otherwise only existing values only will be overwritten (common case).
     */
    public void init(ContentValues cv, boolean isDB, boolean doFullInit) {
        // A full init also resets ID to 0, because ID is never read from cv. Callers that load a
        // row must set the ID afterwards.
        if (doFullInit) {
            init();
        }

        if (cv.containsKey("itemID")) {
            setItemID(cv.getAsString("itemID"));
        }

        if (cv.containsKey("countryCode")) {
            setCountryCode(cv.getAsString("countryCode"));
        }

        if (cv.containsKey("currency")) {
            setCurrency(cv.getAsString("currency"));
        }

        if (cv.containsKey("validFrom")) {
            setValidFrom(cv.getAsLong("validFrom"));
        }

        if (cv.containsKey("validTo")) {
            setValidTo(cv.getAsLong("validTo"));
        }

        // Condition because of DB character
        String unqualifiedFieldName = (isDB) ? "specPriceNoVat" : "specialPriceNoVat";
        if (cv.containsKey(unqualifiedFieldName)) {
            setSpecialPriceNoVat(cv.getAsFloat(unqualifiedFieldName));
        }

        // Condition because of DB character
        unqualifiedFieldName = (isDB) ? "specDiscount" : "specialDiscount";
        if (cv.containsKey(unqualifiedFieldName)) {
            setSpecialDiscount(cv.getAsFloat(unqualifiedFieldName));
        }

        // Condition because of DB character
        unqualifiedFieldName = (isDB) ? "specDiscountMaxCount" : "specialDiscountMaxCount";
        if (cv.containsKey(unqualifiedFieldName)) {
            setSpecialDiscountMaxCount(cv.getAsFloat(unqualifiedFieldName));
        }

        if (cv.containsKey("note")) {
            setNote(cv.getAsString("note"));
        }

        if (cv.containsKey("sourceID")) {
            setSourceID(cv.getAsString("sourceID"));
        }
    }

    /**
     * Builds values with database column names (the isDB=true layout). ID and changeStatus are not
     * written, so an update never changes the key and an insert lets the database assign it.
     */
    private ContentValues createContentValuesForDb() {
        final ContentValues cv = new ContentValues();

        cv.put("itemID", getItemID());
        cv.put("countryCode", getCountryCode());
        cv.put("currency", getCurrency());
        // Both date objects must be non-null here. Every constructor path runs an init that
        // creates them.
        cv.put("validFrom", getValidFrom().getDate());
        cv.put("validTo", getValidTo().getDate());
        cv.put("specPriceNoVat", getSpecialPriceNoVat());
        cv.put("specDiscount", getSpecialDiscount());
        cv.put("specDiscountMaxCount", getSpecialDiscountMaxCount());
        cv.put("note", getNote());
        cv.put("sourceID", getSourceID());

        return cv;
    }

    /**
     * Saves special price. First it checks if the special price if in database (by special price ID).
     * If not, then inserts it. It so, then updates it with data as current.
     *
     * @return True if saving was OK.
     */
    public boolean saveToDb() {
        // ID 0 means the record has not been stored yet.
        if (getID() == 0) {
            return insertToDb();
        } else {
            return updateInDb();
        }
    }

    /**
     * Updates special price in the DB.
     *
     * @return True if saving was OK.
     */
    public boolean updateInDb() {
        final ContentValues cv = createContentValuesForDb();  // Get data

        final DatabaseHelper db = DatabaseHelper.getInstance();
        return db.updateRow(DBD.tbSpecialPrice, cv, "ID = ?",
                new String[]{String.valueOf(getID())});
    }

    /**
     * Saves new special price into database and gets its ID.
     *
     * @return True if saving was OK.
     */
    public boolean insertToDb() {
        final ContentValues cv = createContentValuesForDb();  // Get data

        long id = DatabaseHelper.getInstance().insertIntoDb(DBD.tbSpecialPrice, cv);
        // The code treats -1 as a failed insert. On success the new row ID becomes this object's
        // ID, so a later saveToDb updates that row.
        if (id != -1) {  // Insert was OK
            setID((int) id);  // Recording special price ID to existing special price
            return true;
        } else {
            return false;  // Not OK
        }
    }

    /**
     * Loads special price by special price ID.
     *
     * @param elementID Special price ID.
     *
     * @return True if OK.
     */
    public boolean loadPerID(int elementID) {
        return load(elementID, "");
    }

    /**
     * Loads special price by special price item ID.
     *
     * @param elementItemID Special price item ID.
     *
     * @return True if OK.
     */
    public boolean loadPerItemID(String elementItemID) {
        // Create date-time parameter
        long timeFrame;
        // The visit date takes priority over the current date. Both are cut to the start of the
        // day, so any price valid on that day matches regardless of time.
        if (SystemConfig.visitDate == null) {
            DateTimeFormat nowDate = new DateTimeFormat();
            nowDate.setNowDate();
            timeFrame = nowDate.getDateStartDay();
        } else {
            timeFrame = SystemConfig.visitDate.getDateStartDay();
        }

        // Quotes are doubled so the value cannot leave the SQL literal
        String escapedItemID = elementItemID == null ? null : elementItemID.replace("'", "''");

        // Create where cause for query
        String selectQuery =
                "itemID = '" + escapedItemID + "' " +
                "AND " +
                "validTo >= " + timeFrame + " " +
                "AND " +
                "validFrom <= " + timeFrame;

        // Both range ends are inclusive. With validFrom 100 and validTo 200, a time frame of 100,
        // 150 or 200 matches, but 201 does not.
        final ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(
                DBD.tbSpecialPrice, new String[]{},
                selectQuery);

        // When nothing matches, the fields are reset so no values from an earlier record remain.
        if (cv.size() > 0) {
            init(cv, true);
            // Must come after init, because the full init inside it sets ID back to 0.
            setID(cv.getAsInteger("ID"));

            return true;
        } else {
            init();
            return false;
        }
    }

    // == Load ==

    /**
     * Inits special price by (fill) database value pair in ContentValues - general method.
     *
     * @param elementID         Special price ID.
     * @param elementItemID     Special price itemID.
     *
     * @return True if OK.
     */
    private boolean load(int elementID, String elementItemID) {
        String selectedColumn;
        String selectedValue;

        // Only a nonzero ID is looked up here. Lookups by item ID, which also apply the date
        // window, go through loadPerItemID.
        if (elementID != 0) {
            selectedColumn = "ID";
            selectedValue = String.valueOf(elementID);

            // Get data
            final ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(
                    DBD.tbSpecialPrice, new String[] {},
                    selectedColumn + " = " + selectedValue);

            if (cv.size() > 0) {
                init(cv, true);
                setID(cv.getAsInteger("ID"));

                return true;
            } else {  // No data
                init();
                return false;
            }

        } else {
            // ID 0 cannot name a stored row, so the object is reset without querying.
            init();
            return false;
        }
    }

    /**
     * Deletes special price from database by ID (own property).
     *
     * @return Operation result.
     */
    public boolean deleteFromDb() {
        // Uses the object's current ID; for an object that was never saved this is 0.
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbSpecialPrice,
                "ID = " + getID());
    }

    /**
     * Deletes special price from database by ID.
     *
     * @param ID ID of the record.
     *
     * @return Operation result.
     */
    public boolean deleteFromDb(int ID) {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbSpecialPrice,
                                                   "ID = " + ID);
    }
}
