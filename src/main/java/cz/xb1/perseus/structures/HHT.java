/*
 * Holds one hand-held terminal's settings row and maps it to and from the table named by DBD.tbHht
 * through DatabaseHelper. The row covers device and driver identity, export time, pricing rules,
 * country code and circles. Every constructor reaches an init path that resets all fields to
 * defaults, so exportDate exists before any save builds its ContentValues. Loading copies a
 * selected row in through init(ContentValues) and then sets ID. Saving picks insert or update by
 * whether ID is still 0, and insert stores the new row id in ID so later saves update that row.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

public class HHT extends Structure
{
    /*
     *  PROPERTIES
     */
    // Divider for countries in HHT circles
    public static final String CIRCLES_DIVIDER = ";";

    // Hand held terminal ID
    private int ID;
    public int getID() {
        return ID;
    }
    public void setID(int ID) {
        this.ID = ID;
    }

    // Unique identification of device
    private String hhtID;
    public String getHhtID() {
        return hhtID;
    }
    public void setHhtID(String hhtID) {
        this.hhtID = hhtID;
    }

    // Identification and name of driver of this terminal
    private String driverID;
    public String getDriverID() {
        return driverID;
    }
    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }
    private String driverName;
    public String getDriverName() {
        return driverName;
    }
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    // Driver's phone number
    private String driverTel;
    public String getDriverTel() {
        return driverTel;
    }
    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    // Date and time of last export
    public DateTimeFormat exportDate;
    public DateTimeFormat getExportDate() {
        return this.exportDate;
    }
    /**
     * Reuses the existing DateTimeFormat when there is one, so a reference obtained earlier from
     * getExportDate sees the new value; only the first call creates the instance.
     */
    public void setExportDate(long exportDate) {
        if (this.exportDate == null)
            this.exportDate = new DateTimeFormat(exportDate);
        else
            this.exportDate.setDate(exportDate);
    }

    // Hide reference buy price to driver
    private boolean hideRefBuyPrice;
    public boolean getHideRefBuyPrice() {
        return hideRefBuyPrice;
    }
    public void setHideRefBuyPrice(boolean hideRefBuyPrice) {
        this.hideRefBuyPrice = hideRefBuyPrice;
    }
    /**
     * Int overload used when flags come back from storage as integers; the conversion is done by
     * SystemFunctions.intToBool.
     */
    public void setHideRefBuyPrice(int hideRefBuyPrice) {
        this.hideRefBuyPrice = SystemFunctions.intToBool(hideRefBuyPrice);
    }

    // Allow to set custom price to driver
    private boolean customPriceAllow;
    public boolean getCustomPriceAllow() {
        return customPriceAllow;
    }
    public void setCustomPriceAllow(boolean customPriceAllow) {
        this.customPriceAllow = customPriceAllow;
    }
    public void setCustomPriceAllow(int customPriceAllow) {
        this.customPriceAllow = SystemFunctions.intToBool(customPriceAllow);
    }

    // Require specified minimal margin from driver
    private boolean requireMinMargin;
    public boolean getRequireMinMargin() {
        return requireMinMargin;
    }
    public void setRequireMinMargin(boolean requireMinMargin) {
        this.requireMinMargin = requireMinMargin;
    }
    public void setRequireMinMargin(int requireMinMargin) {
        this.requireMinMargin = SystemFunctions.intToBool(requireMinMargin);
    }
    /**
     * Saved and loaded as its own column, separate from the requireMinMargin flag.
     */
    private float minMargin;
    public float getMinMargin() {
        return minMargin;
    }
    public void setMinMargin(float minMargin) {
        this.minMargin = minMargin;
    }

    // Require specified minimal price increase
    private boolean requireMinIncrease;
    public boolean getRequireMinIncrease() {
        return requireMinIncrease;
    }
    public void setRequireMinIncrease(boolean requireMinIncrease) {
        this.requireMinIncrease = requireMinIncrease;
    }
    public void setRequireMinIncrease(int requireMinIncrease) {
        this.requireMinIncrease = SystemFunctions.intToBool(requireMinIncrease);
    }
    private float minIncrease;
    public float getMinIncrease() {
        return minIncrease;
    }
    public void setMinIncrease(float minIncrease) {
        this.minIncrease = minIncrease;
    }

    // Country code where terminal operates
    private String countryCode;
    public String getCountryCode() {
        return countryCode;
    }
    public void setCountryCode(String countryCode) {
        this.countryCode= countryCode;
    }

    // Circles of the terminal
    // - countries are divided by CIRCLES_DIVIDER (;)
    private String circles;
    public String getCircles() {
        return circles;
    }
    public void setCircles(String circles) {
        this.circles = circles;
    }


    /*
     *  CONSTRUCTORS
     */
    public HHT()
    {
        super();
        init();
    }
    /**
     * Loads the row with this ID; if there is none, the object is left reset to defaults with ID
     * 0, and the constructor gives no sign of the miss.
     */
    public HHT(int ID)
    {
        super();
        loadPerID(ID);
    }
    public HHT(String hhtID, String driverID, String driverName, String driverTel, long exportDate, boolean hideRefBuyPrice, boolean customPriceAllow, boolean requireMinMargin, float minMargin, boolean requireMinIncrease, float minIncrease, String countryCode, String circles)
    {
        super();
        init(hhtID, driverID, driverName, driverTel, exportDate, hideRefBuyPrice, customPriceAllow, requireMinMargin, minMargin, requireMinIncrease, minIncrease,  countryCode, circles);
    }
    /**
     * Starts from defaults and then overlays only the keys present in cv.
     */
    public HHT(ContentValues cv, boolean fromDb)
    {
        super();
        init(cv, fromDb);
    }

    // General initialize
    public void init()
    {
        // ID is reset here and not in the field init below, so the ContentValues path can reset
        // everything and load can assign ID afterwards.
        this.setID(0);
        // Defaults are empty strings, export time 0, all flags false and both thresholds 0.
        init("", "", "", "", 0, false, false, false, 0, false, 0, "","");
    }

    // Initialize definitions
    public void init(String hhtID, String driverID, String driverName, String driverTel, long exportDate, boolean hideRefBuyPrice, boolean customPriceAllow, boolean requireMinMargin, float minMargin, boolean requireMinIncrease, float minIncrease, String countryCode, String circles)
    {
        this.setHhtID(hhtID);
        this.setDriverID(driverID);
        this.setDriverName(driverName);
        this.setDriverTel(driverTel);
        this.setExportDate(exportDate);
        this.setHideRefBuyPrice(hideRefBuyPrice);
        this.setCustomPriceAllow(customPriceAllow);
        this.setRequireMinMargin(requireMinMargin);
        this.setMinMargin(minMargin);
        this.setRequireMinIncrease(requireMinIncrease);
        this.setMinIncrease(minIncrease);
        this.setCountryCode(countryCode);
        this.setCircles(circles);
    }

    // Initialize from ContentValues
    public void init(ContentValues cv, boolean fromDb)
    {
        init(cv, fromDb, true);
    }
    /**
     * With general_init false, only keys present in cv change, so a cv holding just driverName
     * updates that one field and keeps the rest; with true, the same cv yields defaults plus that
     * name. Numeric keys must hold non-null convertible values, because getAsInteger, getAsLong
     * and getAsFloat return boxed values that the setters unbox. ID is never read from cv here.
     */
    public void init(ContentValues cv, boolean fromDb, boolean general_init)
    {
        if(general_init) {
            init();
        }

        if(cv.containsKey("hhtID")) {
            this.setHhtID(cv.getAsString("hhtID"));
        }
        if(cv.containsKey("driverID")) {
            this.setDriverID(cv.getAsString("driverID"));
        }
        if(cv.containsKey("driverName")) {
            this.setDriverName(cv.getAsString("driverName"));
        }
        if(cv.containsKey("driverTel")) {
            this.setDriverTel(cv.getAsString("driverTel"));
        }
        if(cv.containsKey("exportDate")) {
            this.setExportDate(cv.getAsLong("exportDate"));
        }

        // Flags arrive as integers, matching how createContentValuesForDb writes them through
        // boolToInt, so the int overloads are used.
        if(cv.containsKey("hideRefBuyPrice")) {
            this.setHideRefBuyPrice(cv.getAsInteger("hideRefBuyPrice"));
        }

        if(cv.containsKey("customPriceAllow")) {
            this.setCustomPriceAllow(cv.getAsInteger("customPriceAllow"));
        }

        if(cv.containsKey("requireMinMargin")) {
            this.setRequireMinMargin(cv.getAsInteger("requireMinMargin"));
        }
        if(cv.containsKey("minMargin")) {
            this.setMinMargin(cv.getAsFloat("minMargin"));
        }

        if(cv.containsKey("requireMinIncrease")) {
            this.setRequireMinIncrease(cv.getAsInteger("requireMinIncrease"));
        }
        if(cv.containsKey("minIncrease")) {
            this.setMinIncrease(cv.getAsFloat("minIncrease"));
        }

        if(cv.containsKey("countryCode")) {
            this.setCountryCode(cv.getAsString("countryCode"));
        }
        if(cv.containsKey("circles")) {
            this.setCircles(cv.getAsString("circles"));
        }
    }

    // Table name
    public static String getTableName() {
        return DBD.tbHht;
    }


    /*
     *  DATABASE CRUD
     */
    // Create ContentValues object from data for save to DB
    private ContentValues createContentValuesForDb()
    {
        // Keys must match those read in init(ContentValues). ID is left out, so an update never
        // changes the row id and an insert lets the database assign it.
        ContentValues cv = new ContentValues();

        cv.put("hhtID", this.getHhtID());
        cv.put("driverID", this.getDriverID());
        cv.put("driverName", this.getDriverName());

        cv.put("driverTel", this.getDriverTel());

        // Needs exportDate to be non-null; the init paths create it through setExportDate.
        cv.put("exportDate", this.getExportDate().getDate());

        cv.put("hideRefBuyPrice", SystemFunctions.boolToInt(this.getHideRefBuyPrice()));

        cv.put("customPriceAllow", SystemFunctions.boolToInt(this.getCustomPriceAllow()));

        cv.put("requireMinMargin", SystemFunctions.boolToInt(this.getRequireMinMargin()));
        cv.put("minMargin", this.getMinMargin());

        cv.put("requireMinIncrease", SystemFunctions.boolToInt(this.getRequireMinIncrease()));
        cv.put("minIncrease", this.getMinIncrease());

        cv.put("countryCode", this.getCountryCode());
        cv.put("circles", this.getCircles());

        return cv;
    }


    // Save object to database (if exist then update, otherwise insert)
    public boolean saveToDb()
    {
        // Example: a new HHT has ID 0, so the first save inserts and sets ID to the new row id,
        // say 7; the next save updates row 7.
        if (this.getID() == 0)
            return insertToDb();
        else
            return updateInDb();
    }


    // Update object in database
    public boolean updateInDb()
    {
        ContentValues cv = this.createContentValuesForDb();

        // The ID is passed as a bound argument, and the result comes straight from
        // DatabaseHelper.updateRow.
        return DatabaseHelper.getInstance().updateRow(DBD.tbHht, cv, "ID = ?", new String[]{String.valueOf(this.getID())});
    }


    // Write object to database
    public boolean insertToDb()
    {
        ContentValues cv = this.createContentValuesForDb();

        // -1 means the insert failed; any other value is the new row id, narrowed to int for ID.
        long newID = DatabaseHelper.getInstance().insertIntoDb(DBD.tbHht, cv);

        if (newID == -1) {
            return false;
        } else {
            setID((int)newID);
            return true;
        }
    }


    // Load object from database per ID
    public boolean loadPerID(int ID)
    {
        return this.load(ID);
    }

    // Load object from database
    private boolean load(int ID)
    {
        String ID_str = String.valueOf(ID);

        // An empty column array is passed; a non-empty result means a matching row was found.
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbHht, new String[]{}, "ID = "+ID_str);
        if (cv.size() > 0) {
            this.init(cv, true);
            // init resets ID to 0 through init(), so ID has to be set after it, taken from the row
            // itself.
            this.setID(cv.getAsInteger("ID"));
            return true;
        } else {
            // On a miss the object is reset, which drops any earlier data and ID.
            this.init();
            return false;
        }
    }

    // Load HHT from database per device-ID
    public boolean loadPerHhtID(int hhtID)
    {
        // The numeric hhtID is compared as a quoted string literal.
        String sql = "hhtID = '"+String.valueOf(hhtID)+"'";
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbHht, new String[]{}, sql);
        if (cv.size() > 0) {
            this.init(cv, true);
            this.setID(cv.getAsInteger("ID"));
            return true;
        } else {
            this.init();
            return false;
        }
    }

    // Load HHT from database per driver ID
    public boolean loadPerDriverID(String driverID)
    {
        // Quotes are doubled so the value stays inside the SQL string literal
        String sql = "driverID = '"+String.valueOf(driverID).replace("'", "''")+"'";
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbHht, new String[]{}, sql);
        if (cv.size() > 0) {
            this.init(cv, true);
            this.setID(cv.getAsInteger("ID"));
            return true;
        } else {
            this.init();
            return false;
        }
    }


    // Remove object from database
    public boolean deleteFromDb()
    {
        // Deletes by the current ID but leaves ID unchanged, so a later saveToDb on this object
        // takes the update path.
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbHht, "ID = "+String.valueOf(this.getID()));
    }

    // Remove object from database per ID
    public boolean deleteFromDb(int ID)
    {
        // Deletes the row with the given ID whatever this object's own ID is, and leaves this
        // object unchanged.
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbHht, "ID = "+String.valueOf(ID));
    }
}
