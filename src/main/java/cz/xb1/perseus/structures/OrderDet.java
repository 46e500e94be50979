/*
 * Keeps one order line in memory and moves it to and from the order-lines table through
 * DatabaseHelper, with an optional static map keyed by item ID that can answer lookups before the
 * database is queried. An object is filled by the positional init, by init from ContentValues, or
 * by copy from another instance. Init from ContentValues ends by deriving four string flags from
 * the price and code fields. saveToDb inserts when ID is 0 and updates otherwise, and an insert
 * writes the generated row ID back. Every cache method checks useCache first, because the shared
 * map is null while caching is off.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.HashMap;

public class OrderDet extends Structure {
    /**
     * Names the same table that the insert, update, select and delete calls below use.
     */
    public static String getTableName() {
        return DBD.tbOrderDets;
    }

    /**
     * Shared by all instances and keyed only by item ID, not by order ID, so a later put for the
     * same item ID replaces the earlier entry. It is null whenever caching is off.
     */
    public static HashMap<String, OrderDet> cache;
    /**
     * Change it through setUseCache, which creates or drops the map together with the flag; the
     * cache methods dereference the map whenever this is true.
     */
    public static boolean useCache;

    // Pole
    public int ID;
    private int ordID;
    public String itemItemID;
    public int itemOrder;
    public float itemQty;
    public float itemPrice;
    public float itemPriceWithoutDiscount;
    private boolean customPrice;
    private String questionDiscountSourceID;
    private float profit;
    private int vendorID;
    private String trnCode;
    public float linePrice;
    public float linePriceVat;
    public float lineVat;
    public boolean excludeMarginIncrease;
    private boolean actionPrice;
    private float deliveredQty;
    private boolean unpaidClaim;
    private int checked;
    public int dpriceFlag;
    private int checkedWho;
    private float orderedOriginQty;
    private String oid;
    private float buyPrice;
    private float tax;
    private String name;
    private String note;
    private String mj;
    private String sarze;
    private DateTimeFormat datetimeExpiration;
    private String OIDCENKTGM01;
    private String OIDSKLEVDM01;
    private DateTimeFormat datedimeMovement;

    // Staticke metody
    public static boolean getUseCache() {
        return useCache;
    }

    /**
     * Enabling keeps an existing map and its entries. Disabling empties the map and then drops it.
     * The map is created before the flag is raised, so going through this method never leaves the
     * flag true with a null map.
     */
    public static void setUseCache(boolean useCache) {
        if (useCache) {
            if (cache == null) {
                cache = new HashMap<String, OrderDet>();
            }
        } else {
            if (cache != null) {
                cache.clear();
            }
            cache = null;
        }

        OrderDet.useCache = useCache;
    }

    // Settery & Gettery
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getOrdID() {
        return ordID;
    }

    public void setOrdID(int ordID) {
        this.ordID = ordID;
    }

    public String getItemItemID() {
        return itemItemID;
    }

    public void setItemItemID(String itemItemID) {
        this.itemItemID = itemItemID;
    }

    public int getItemOrder() {
        return itemOrder;
    }

    public void setItemOrder(int itemOrder) {
        this.itemOrder = itemOrder;
    }

    public float getItemQty() {
        return itemQty;
    }

    public void setItemQty(float itemQty) {
        this.itemQty = itemQty;
    }

    public float getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }

    public float getItemPriceWithoutDiscount() {
        return itemPriceWithoutDiscount;
    }

    public void setItemPriceWithoutDiscount(float itemPriceWithoutDiscount) {
        this.itemPriceWithoutDiscount = itemPriceWithoutDiscount;
    }

    public boolean getCustomPrice() {
        return customPrice;
    }

    public void setCustomPrice(boolean customPrice) {
        this.customPrice = customPrice;
    }

    /**
     * Integer overload used by init from ContentValues, where booleans arrive as ints; the
     * conversion is left to SystemFunctions.intToBool.
     */
    public void setCustomPrice(int customPrice) {
        this.customPrice = SystemFunctions.intToBool(customPrice);
    }

    public String getQuestionDiscountSourceID() {
        return questionDiscountSourceID;
    }

    public void setQuestionDiscountSourceID(String questionDiscountSourceID) {
        this.questionDiscountSourceID = questionDiscountSourceID;
    }

    public float getProfit() {
        return profit;
    }

    public void setProfit(float profit) {
        this.profit = profit;
    }

    public int getVendorID() {
        return vendorID;
    }

    public void setVendorID(int vendorID) {
        this.vendorID = vendorID;
    }

    public String getTrnCode() {
        return trnCode;
    }

    public void setTrnCode(String trnCode) {
        this.trnCode = trnCode;
    }

    public float getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(float linePrice) {
        this.linePrice = linePrice;
    }

    public float getLinePriceVat() {
        return linePriceVat;
    }

    public void setLinePriceVat(float linePriceVat) {
        this.linePriceVat = linePriceVat;
    }

    public float getLineVat() {
        return lineVat;
    }

    public void setLineVat(float lineVat) {
        this.lineVat = lineVat;
    }

    public boolean getExcludeMarginIncrease() {
        return excludeMarginIncrease;
    }

    public void setExcludeMarginIncrease(boolean excludeMarginIncrease) {
        this.excludeMarginIncrease = excludeMarginIncrease;
    }

    public void setExcludeMarginIncrease(int excludeMarginIncrease) {
        this.excludeMarginIncrease = SystemFunctions.intToBool(excludeMarginIncrease);
    }

    public boolean getActionPrice() {
        return actionPrice;
    }

    public void setActionPrice(boolean actionPrice) {
        this.actionPrice = actionPrice;
    }

    public void setActionPrice(int actionPrice) {
        this.actionPrice = SystemFunctions.intToBool(actionPrice);
    }

    public float getDeliveredQty() {
        return deliveredQty;
    }

    public void setDeliveredQty(float deliveredQty) {
        this.deliveredQty = deliveredQty;
    }

    public boolean getUnpaidClaim() {
        return unpaidClaim;
    }

    public void setUnpaidClaim(boolean unpaidClaim) {
        this.unpaidClaim = unpaidClaim;
    }

    public void setUnpaidClaim(int unpaidClaim) {
        this.unpaidClaim = SystemFunctions.intToBool(unpaidClaim);
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getCheckedWho() {
        return checkedWho;
    }

    public void setCheckedWho(int checkedWho) {
        this.checkedWho = checkedWho;
    }

    public float getOrderedOriginQty() {
        return orderedOriginQty;
    }

    public void setOrderedOriginQty(float orderedOriginQty) {
        this.orderedOriginQty = orderedOriginQty;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public float getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(float buyPrice) {
        this.buyPrice = buyPrice;
    }

    public float getTax() {
        return tax;
    }

    public void setTax(float tax) {
        this.tax = tax;
    }

    /**
     * Returns the row ID under a second name.
     */
    public int getLnum() {
        return getID();
    }

    /**
     * These four hold values computed by the no-argument setters at the end of init from
     * ContentValues. They are not recomputed when prices or codes change later, so call the
     * setters again after such a change.
     */
    public String dtypceny;
    public String dprice;
    public String dqtflag;
    public String dflag;

    public void setDflag() {
        dflag = getDflag();
    }

    /**
     * The null checks only log a message. The equals calls below still need a non-null
     * questionDiscountSourceID and trnCode, and the defaults from init() supply "0" and "".
     */
    public String getDflag() {
        if (getQuestionDiscountSourceID() == null) {
            SystemFunctions.printComment("OrderDet > getDflag(): questionDiscountSourceID je null");
        }
        if (getTrnCode() == null) {
            SystemFunctions.printComment("OrderDet > getDflag(): trnCode je null");
        }

        // Yields "1" when any of these holds: a discounted price that is not a custom price, an
        // empty discount source, or trnCode HHC04 or HHC05. Example: itemPrice 90,
        // without-discount 100, customPrice false gives "1". With customPrice true, source "0" and
        // trnCode "" the result is "0". The prices are compared as exact floats.
        if (((getItemPrice() != getItemPriceWithoutDiscount()) && !getCustomPrice())
                || getQuestionDiscountSourceID().equals("")
                || getTrnCode().equals("HHC04")
                || getTrnCode().equals("HHC05")) {
            return "1";
        } else {
            return "0";
        }
    }

    public void setDqtflag() { dqtflag = getDqtflag(); }

    /**
     * Constant "0" whatever the field values.
     */
    public String getDqtflag() {
        return "0";
    }

    public void setDtypceny() {
        dtypceny = getDtypceny();
    }

    /**
     * The two codes are checked first and force "2" even when a custom or action price is set. So
     * "1" comes only from a custom or action price on a line with neither code. Example:
     * actionPrice true with trnCode "" gives "1", and the same line with trnCode HHC05 gives "2".
     */
    public String getDtypceny() {
        if (getTrnCode().equals("HHC04") || getTrnCode().equals("HHC05")) {
            return "2";
        }

        if (getCustomPrice() || getActionPrice()) {
            return "1";
        } else {
            return "2";
        }
    }

    public void setDprice() {
        dprice = getDprice();
    }

    /**
     * Unlike getDtypceny, the two codes push this value to "1" rather than away from it. A plain
     * line with no custom or action price gives "0".
     */
    public String getDprice() {
        if (getCustomPrice() || getActionPrice() || getTrnCode().equals("HHC04") || getTrnCode().equals("HHC05")) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Constant empty string; no field is read.
     */
    public String getItemCode() {
        return "";
    }

    /**
     * Constant 0; no field is read.
     */
    public int getPriceCode() {
        return 0;
    }

    /**
     * Only a true argument acts: quantity becomes 0 and the inherited flag is set. False leaves
     * both as they were.
     */
    @Override
    public void setDeleted(boolean deleted) {
        if (deleted) {
            setItemQty(0);
            this.deleted = true;
        }
    }

    @Override
    public void setDeleted(int deleted) {
        // Same one-way rule for the integer form. Only exactly 1 marks the line; any other value
        // changes nothing.
        if (deleted == 1) {
            setItemQty(0);
            this.deleted = true;
        }
    }

    private float discountXPercent;

    public float getDiscountXPercent() {
        return discountXPercent;
    }

    public void setDiscountXPercent(float discountXPercent) {
        this.discountXPercent = discountXPercent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public DateTimeFormat getDatetimeExpiration() {
        return datetimeExpiration;
    }

    /**
     * Reuses the existing date object when there is one, so a reference taken earlier from
     * getDatetimeExpiration sees the new value.
     */
    public void setDatetimeExpiration(long datetimeExpiration) {
        if (this.datetimeExpiration == null) {
            this.datetimeExpiration = new DateTimeFormat(datetimeExpiration);
        } else {
            this.datetimeExpiration.setDate(datetimeExpiration);
        }
    }

    public void setSarze(String sarze) {
        this.sarze = sarze;
    }

    public String getSarze() { return sarze; }

    /**
     * Returns 0 without reading datetimeExpiration.
     */
    public long getExpirace() {
        return 0;
    }

    public String getOIDCENKTGM01() {
        return OIDCENKTGM01;
    }

    public void setOIDCENKTGM01(String OIDCENKTGM01) {
        this.OIDCENKTGM01 = OIDCENKTGM01;
    }

    public String getOIDSKLEVDM01() {
        return OIDSKLEVDM01;
    }

    public void setOIDSKLEVDM01(String OIDSKLEVDM01) {
        this.OIDSKLEVDM01 = OIDSKLEVDM01;
    }

    public DateTimeFormat getDatetimeMovement() {
        return datedimeMovement;
    }

    /**
     * Same reuse of the existing date object as setDatetimeExpiration.
     */
    public void setDatetimeMovement(long datetimeMovement) {
        if (this.datedimeMovement == null) {
            this.datedimeMovement = new DateTimeFormat(datetimeMovement);
        } else {
            this.datedimeMovement.setDate(datetimeMovement);
        }
    }

    // Konstruktory
    public OrderDet() {
        // Starts from the defaults, with ID 0, so a later saveToDb inserts a new row.
        init();
    }

    public OrderDet(int ID) {
        // If no row matches, load resets the object to defaults. The boolean result is dropped
        // here, so a caller can tell a miss only by ID being 0.
        loadPerID(ID);
    }

    public OrderDet(int ordID, String itemItemID, int itemOrder, int itemQty, float itemPrice, float itemPriceWithoutDiscount, boolean customPrice, String questionDiscountSourceID, float profit, int vendorID, String trnCode, float linePrice, float linePriceVat, float lineVat, boolean excludeMarginIncrease, boolean actionPrice, float deliveredQty, boolean unpaidClaim, int changeStatus, int checked, int checkedWho, float orderedOriginQty, String oid, float buyPrice, float tax, float discountXPercent, String name, String note, String mj, long datetimeExpiration, String sarze, String OIDCENKTGM01, String OIDSKLEVDM01, long datetimeMovement) {
        // This signature takes itemQty as an int, although the field is a float.
        init(ordID, itemItemID, itemOrder, itemQty, itemPrice, itemPriceWithoutDiscount, customPrice, questionDiscountSourceID, profit, vendorID, trnCode, linePrice, linePriceVat, lineVat, excludeMarginIncrease, actionPrice, deliveredQty, unpaidClaim, changeStatus, checked, checkedWho, orderedOriginQty, oid, buyPrice, tax, discountXPercent, name, note, mj, datetimeExpiration, sarze, OIDCENKTGM01, OIDSKLEVDM01, datetimeMovement);
    }

    public OrderDet(ContentValues values, boolean fromXML) {
        init(values, fromXML);
    }

    // Public metody
    public void init() {
        // ID is reset separately because the positional init never touches it. The defaults give
        // discount source "0" and trnCode "", so getDflag answers "0" unless the two prices
        // differ.
        setID(0);
        init(0, "", 0, 0, 0, 0, false, "0", 0, 0, "", 0, 0, 0, false, false, 0, false, 0, 0, 0, 0, "", 0, 0, 0, "", "", "", 0, "", "", "", 0);
    }

    /**
     * Writes every field except ID. The sixteenth argument sets actionPrice. Both date objects are
     * always created here, and createContentValuesForDb and copy depend on that. The four derived
     * flag strings are not computed by this overload.
     */
    public void init(int ordID, String itemItemID, int itemOrder, int itemQty, float itemPrice, float itemPriceWithoutDiscount, boolean customPrice, String questionDiscountSourceID, float profit, int vendorID, String trnCode, float linePrice, float linePriceVat, float lineVat, boolean excludeMarginIncrease, boolean forwardedOrder, float deliveredQty, boolean unpaidClaim, int changeStatus, int checked, int checkedWho, float orderedOriginQty, String oid, float buyPrice, float tax, float discountXPercent, String name, String note, String mj, long datetimeExpiration, String sarze, String OIDCENKTGM01, String OIDSKLEVDM01, long datetimeMovement) {
        setOrdID(ordID);
        setItemItemID(itemItemID);
        setItemOrder(itemOrder);
        setItemQty(itemQty);
        setItemPrice(itemPrice);
        setItemPriceWithoutDiscount(itemPriceWithoutDiscount);
        setCustomPrice(customPrice);
        setQuestionDiscountSourceID(questionDiscountSourceID);
        setProfit(profit);
        setVendorID(vendorID);
        setTrnCode(trnCode);
        setLinePrice(linePrice);
        setLinePriceVat(linePriceVat);
        setLineVat(lineVat);
        setExcludeMarginIncrease(excludeMarginIncrease);
        setActionPrice(forwardedOrder);
        setDeliveredQty(deliveredQty);
        setUnpaidClaim(unpaidClaim);
        setChangeStatus(changeStatus);
        setChecked(checked);
        setCheckedWho(checkedWho);
        setOrderedOriginQty(orderedOriginQty);
        setOid(oid);
        setBuyPrice(buyPrice);
        setTax(tax);
        setDiscountXPercent(discountXPercent);
        setName(name);
        setNote(note);
        setMj(mj);
        setDatetimeExpiration(datetimeExpiration);
        setSarze(sarze);
        setOIDCENKTGM01(OIDCENKTGM01);
        setOIDSKLEVDM01(OIDSKLEVDM01);
        setDatetimeMovement(datetimeMovement);
    }

    public void init(ContentValues values, boolean fromXML) {
        // Always resets to defaults first, so keys absent from values end as defaults, not as old
        // field values.
        init(values, fromXML, true);
    }

    /**
     * With initialize false the values overlay the current fields, and missing keys keep what was
     * there. fromXML chooses the key names: orderID, itemID, OID, discount and MJ instead of
     * ordID, itemItemID, oid, discountXPercent and mj. A numeric key that is present but holds
     * null makes the unboxing of the getter's result throw.
     */
    public void init(ContentValues values, boolean fromXML, boolean initialize) {
        if (initialize) {
            init();
        }

        String key = "";

        // ordID
        if (fromXML) { key = "orderID"; } else { key = "ordID"; }
        if (values.containsKey(key)) {
            setOrdID(values.getAsInteger(key));
        }

        // itemItemID
        if (fromXML) { key = "itemID"; } else { key = "itemItemID"; }
        if (values.containsKey(key)) {
            setItemItemID(values.getAsString(key));
        }

        // itemQty
        key = "itemQty";

        if (values.containsKey(key)) {
            setItemQty(values.getAsFloat(key));
        }

        // itemPrice
        key = "itemPrice";

        if (values.containsKey(key)) {
            setItemPrice(values.getAsFloat(key));
        }

        // customPrice
        key = "customPrice";

        if (values.containsKey(key)) {
            setCustomPrice(values.getAsInteger(key));
        }

        // questionDiscountSourceID
        key = "questionDiscountSourceID";

        if (values.containsKey(key)) {
            setQuestionDiscountSourceID(values.getAsString(key));
        }

        // vendorID
        key = "vendorID";

        if (values.containsKey(key)) {
            setVendorID(values.getAsInteger(key));
        }

        // trnCode
        key = "trnCode";

        if (values.containsKey(key)) {
            setTrnCode(values.getAsString(key));
        }

        // deliveredQty
        key = "deliveredQty";

        if (values.containsKey(key)) {
            setDeliveredQty(values.getAsFloat(key));
        }

        // unpaidClaim
        key = "unpaidClaim";

        if (values.containsKey(key)) {
            setUnpaidClaim(values.getAsInteger(key));
        }

        // changeStatus
        key = "changeStatus";

        if (values.containsKey(key)) {
            setChangeStatus(values.getAsInteger(key));
        }

        // checked
        if (values.containsKey("checked")) {
            key = "checked";
            setChecked(values.getAsInteger(key));
        }

        // checkedWho
        if (values.containsKey("checkedWho")) {
            key = "checkedWho";
            setCheckedWho(values.getAsInteger(key));
        }

        // orderedOriginQty
        key = "orderedOriginQty";

        if (values.containsKey(key)) {
            setOrderedOriginQty(values.getAsFloat(key));
        }

        // oid
        if (fromXML) { key = "OID"; } else { key = "oid"; }

        if (values.containsKey(key)) {
            setOid(values.getAsString(key));
        }

        // deleted
        key = "deleted";

        // Read after itemQty on purpose. A deleted value of 1 goes through setDeleted, which
        // zeroes the quantity that was loaded just above.
        if (values.containsKey(key)) {
            setDeleted(values.getAsInteger(key));
        }

        // buyPrice
        key = "buyPrice";

        if (values.containsKey(key)) {
            setBuyPrice(values.getAsFloat(key));
        }

        // linePrice
        key = "linePrice";

        if (values.containsKey(key)) {
            setLinePrice(values.getAsFloat(key));
        }

        // tax
        key = "tax";

        if (values.containsKey(key)) {
            setTax(values.getAsFloat(key));
        }

        // discountXPercent
        if (fromXML) { key = "discount"; } else { key = "discountXPercent"; }

        if (values.containsKey(key)) {
            setDiscountXPercent(values.getAsFloat(key));
        }

        // itemOrder
        key = "itemOrder";

        if (values.containsKey(key)) {
            setItemOrder(values.getAsInteger(key));
        }

        // itemPriceWithoutDiscount
        key = "itemPriceWithoutDiscount";

        if (values.containsKey(key)) {
            setItemPriceWithoutDiscount(values.getAsFloat(key));
        }

        // profit
        key = "profit";

        if (values.containsKey(key)) {
            setProfit(values.getAsFloat(key));
        }

        // linePrice
        key = "linePrice";

        if (values.containsKey(key)) {
            setLinePrice(values.getAsFloat(key));
        }

        // linePriceVat
        key = "linePriceVat";

        if (values.containsKey(key)) {
            setLinePriceVat(values.getAsFloat(key));
        }

        // lineVat
        key = "lineVat";

        if (values.containsKey(key)) {
            setLineVat(values.getAsFloat(key));
        }

        // excludeMarginIncrease
        key = "excludeMarginIncrease";

        if (values.containsKey(key)) {
            setExcludeMarginIncrease(values.getAsInteger(key));
        }

        // actionPrice
        key = "actionPrice";

        if (values.containsKey(key)) {
            setActionPrice(values.getAsInteger(key));
        }

        // name
        key = "name";

        if (values.containsKey(key)) {
            setName(values.getAsString(key));
        }

        // note
        key = "note";

        if (values.containsKey(key)) {
            setNote(values.getAsString(key));
        }

        // mj
        if (fromXML) { key = "MJ"; } else { key = "mj"; }

        if (values.containsKey(key)) {
            setMj(values.getAsString(key));
        }

        // sarze
        key = "sarze";

        if (values.containsKey(key)) {
            setSarze(values.getAsString(key));
        }

        // datetimeExpiration
        key = "datetimeExpiration";

        if (values.containsKey(key)) {
            setDatetimeExpiration(values.getAsLong(key));
        }

        // OIDCENKTGM01
        key = "OIDCENKTGM01";

        if (values.containsKey(key)) {
            setOIDCENKTGM01(values.getAsString(key));
        }

        // OIDSKLEVDM01
        key = "OIDSKLEVDM01";

        if (values.containsKey(key)) {
            setOIDSKLEVDM01(values.getAsString(key));
        }

        // datetimeMovement
        key = "datetimeMovement";

        if (values.containsKey(key)) {
            setDatetimeMovement(values.getAsLong(key));
        }

        // Computed only after every field is read, because they use the prices, customPrice,
        // actionPrice, trnCode and the discount source. With initialize false a missing trnCode
        // falls back to the current field, which must not be null.
        setDflag();
        setDqtflag();
        setDprice();
        setDtypceny();
    }

    /**
     * Writes the same names that init reads when fromXML is true, which is why the loads below
     * pass true. Booleans are stored as 0 or 1 and dates as their long value. No ID key is
     * written: the row ID only selects the row in updateInDb and comes from the insert result in
     * insertToDb.
     */
    private ContentValues createContentValuesForDb() {
        ContentValues values = new ContentValues();

        values.put("orderID",getOrdID());
        values.put("itemID", getItemItemID());
        values.put("itemOrder", getItemOrder());
        values.put("itemQty", getItemQty());
        values.put("itemPrice", getItemPrice());
        values.put("itemPriceWithoutDiscount", getItemPriceWithoutDiscount());
        values.put("customPrice", SystemFunctions.boolToInt(getCustomPrice()));
        values.put("questionDiscountSourceID", getQuestionDiscountSourceID());
        values.put("profit", getProfit());
        values.put("vendorID", getVendorID());
        values.put("trnCode", getTrnCode());
        values.put("linePrice", getLinePrice());
        values.put("linePriceVat", getLinePriceVat());
        values.put("lineVat", getLineVat());
        values.put("excludeMarginIncrease", SystemFunctions.boolToInt(getExcludeMarginIncrease()));
        values.put("actionPrice", SystemFunctions.boolToInt(getActionPrice()));
        values.put("deliveredQty", getDeliveredQty());
        values.put("unpaidClaim", SystemFunctions.boolToInt(getUnpaidClaim()));
        values.put("changeStatus", getChangeStatus());
        values.put("checked", getChecked());
        values.put("checkedWho", getCheckedWho());
        values.put("orderedOriginQty", getOrderedOriginQty());
        values.put("OID", getOid());
        values.put("buyPrice", getBuyPrice());
        values.put("tax", getTax());
        values.put("discount", getDiscountXPercent());
        values.put("name", getName());
        values.put("note", getNote());
        values.put("MJ", getMj());
        values.put("sarze", getSarze());
        // Requires a non-null date object. Every init path creates one, but an object touched only
        // by setters must have setDatetimeExpiration called first.
        values.put("datetimeExpiration", getDatetimeExpiration().getDate());
        values.put("OIDCENKTGM01", getOIDCENKTGM01());
        values.put("OIDSKLEVDM01", getOIDSKLEVDM01());
        // Same non-null requirement for the movement date.
        values.put("datetimeMovement", getDatetimeMovement().getDate());

        return values;
    }

    /**
     * ID 0 means a row not yet stored. Example: a fresh object with ID 0 is inserted and given the
     * new ID, and a second call with the same object then updates that row. The cache is written
     * only after a successful write and only when allInOrder is true.
     */
    public boolean saveToDb(boolean allInOrder) {
        boolean result = false;

        if (getID() == 0) {
            result = insertToDb();
        } else {
            result = updateInDb();
        }

        if (result && allInOrder) {
            insertToCache();
        }

        return result;
    }

    public boolean saveToDb() {
        return saveToDb(true);
    }

    public boolean updateInDb() {
        ContentValues values = createContentValuesForDb();

        // The ID goes in as a bound argument, so only the row with this object's ID is rewritten.
        return DatabaseHelper.getInstance().updateRow(DBD.tbOrderDets, values, "ID = ?", new String[] { String.valueOf(getID()) });
    }

    public boolean insertToDb() {
        ContentValues values = createContentValuesForDb();
        // A result of -1 is treated as failure and leaves ID at 0. Any other result is taken as
        // the new row ID and narrowed to int.
        long result = DatabaseHelper.getInstance().insertIntoDb(DBD.tbOrderDets, values);

        if (result == -1) {
            return false;
        } else {
            setID((int)result);
            return true;
        }
    }

    public boolean loadPerID(int ID) {
        // With a non-zero ID the cache is never consulted, because load only asks the cache when
        // ID is 0.
        return load(ID, "", 0);
    }

    public boolean loadPerItemItemIDAndOrdID(String itemID, int ordID) {
        // Searches by item ID within one order, unless caching is on, in which case the cache
        // answers first.
        return load(0, itemID, ordID);
    }

    /**
     * ID 0 selects by item ID plus order, and any other ID selects by ID alone, ignoring ordID.
     * Example: load(0, "A1", 5) filters on itemID = 'A1' AND orderID = 5, and load(12, "", 0)
     * filters on ID = 12.
     */
    private boolean load(int ID, String itemID, int ordID) {
        // Only item lookups ask the cache. getFromCache returns true on both a hit and a miss
        // while caching is on, so in that mode these lookups never reach the database.
        if ((ID == 0) && getFromCache(itemID)) {
            return true;
        }

        // apostrophes are doubled so the item ID stays inside the SQL string literal
        String escapedItemID = (itemID == null) ? null : itemID.replace("'", "''");

        String sID = "";
        sID = (ID != 0) ? String.valueOf(ID) : "'" + escapedItemID + "'";

        String addWhere = "";
        String clmn = "itemID";

        if (ID != 0) {
            clmn = "ID";
        } else {
            addWhere = " AND orderID = " + ordID;
        }

        ContentValues values = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrderDets, new String[] {}, clmn + " = " + sID + addWhere);

        // On a match the fields come from the row through the names written by
        // createContentValuesForDb. ID is set afterwards because init does not read it, and the
        // line is then cached. On no match the object is reset to defaults with ID 0.
        if (values.size() > 0) {
            init(values, true);
            setID(values.getAsInteger("ID"));
            insertToCache();
            return true;
        } else {
            init();
            return false;
        }
    }

    /**
     * Same select by ID, but it neither reads nor writes the cache. An ID of 0 or less returns
     * true and leaves the object untouched.
     */
    public boolean loadWithoutCache(int ID) {
        if (ID > 0) {
            String sID = String.valueOf(ID);

            ContentValues values = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrderDets, new String[] {}, "ID = " + sID);

            if (values.size() > 0) {
                init(values, true);
                setID(values.getAsInteger("ID"));
                return true;
            } else {
                init();
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The cache entry under the current item ID is removed first, then the row with this object's
     * ID. The object keeps its fields and its ID.
     */
    public boolean deleteFromDb() {
        deleteFromCache();
        SystemFunctions.printComment("OrderDet.java: deleteFromDb(): mazu polozku");
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrderDets, "ID = " + getID());
    }

    /**
     * Deletes only the row with the given ID. Neither the cache nor this object is touched.
     */
    public boolean deleteFromDb(int ID) {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrderDets, "ID = " + ID);
    }

    /**
     * Margin as a percentage of the line price: quantity times profit, divided by line price,
     * times 100. Example: qty 2, profit 15, linePrice 120 gives 30 / 120 * 100 = 25. A zero line
     * price returns 0 instead of dividing.
     */
    public float countLineOrderMargin() {
        if (linePrice != 0) {
            SystemFunctions.printComment("Pocitam Marzi: " + getItemQty() + " * " + getProfit() + " / " + getLinePrice() + " * 100");
            return (((getItemQty() * getProfit()) / getLinePrice()) * 100);
        } else {
            return 0;
        }
    }

    /**
     * Markup as a percentage of cost, where cost is the line price minus total profit. Example:
     * qty 2, profit 15, linePrice 120 gives 30 / (120 - 30) * 100 ≈ 33.33. Only a zero line price
     * is guarded, so a line price equal to qty * profit makes the float division give infinity or
     * NaN.
     */
    public float countLineOrderIncrease() {
        if (linePrice != 0) {
            SystemFunctions.printComment("Pocitam prirazku: " + getItemQty() + " * " + getProfit() + " / " + getLinePrice() + " - (" + getItemQty() + " * " + getProfit() + " ) * 100");
            return (((getItemQty() * getProfit()) / (getLinePrice() - (getItemQty() * getProfit()))) * 100);
        } else {
            return 0;
        }
    }

    /**
     * A new Order is built from ordID on every call. Its three document-number parts are formatted
     * by SystemFunctions.getDocNum.
     */
    public String getDocNum() {
        Order parentOrder = new Order(getOrdID());
        return SystemFunctions.getDocNum(parentOrder.getDocNumType(), parentOrder.getDocNumHht(), parentOrder.getDocNumNum());
    }

    /**
     * Stores this instance itself, not a copy, so later changes to the object show through the
     * cache. An empty item ID is skipped, and a null one would fail on equals.
     */
    public void insertToCache() {
        if (getUseCache()) {
            if (!itemItemID.equals("")) {
                cache.put(itemItemID, this);
            }
        }
    }

    /**
     * A hit copies the cached fields into this object, so the two instances stay separate. A miss
     * resets this object to defaults and still returns true. Only a disabled cache returns false.
     */
    public boolean getFromCache(String itemID) {
        if (getUseCache()) {
            OrderDet orderDet = cache.get(itemID);
            if (orderDet != null) {
                copy(orderDet);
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
     * Removes whatever entry sits under the current item ID, even if it belongs to another
     * instance.
     */
    public void deleteFromCache() {
        if (getUseCache()) {
            cache.remove(itemItemID);
        }
    }

    /**
     * Same empty-ID rule as insertToCache, applied to every line in the given collection. When two
     * lines share an item ID, the later one in iteration order stays in the map.
     */
    public static void insertAllToCache(OrderDets orderDets) {
        if (getUseCache()) {
            SystemFunctions.printComment("OrderDet > insertAllToCache(): pocet orderdet z db " + orderDets.orderDets.size());

            for (OrderDet orderDet : orderDets.orderDets) {
                if (!orderDet.itemItemID.equals("")) {
                    cache.put(orderDet.itemItemID, orderDet);
                }
            }

            SystemFunctions.printComment("OrderDet > insertAllToCache(): pocet orderdet v cache " + cache.size());
        }
    }

    /**
     * Copies ID as well, so the copy saves to the same row. Dates pass as long values into this
     * object's own date objects, so no date object is shared. The four derived flag strings are
     * not copied. The source must have non-null date objects.
     */
    public void copy(OrderDet objectToCopy) {
        setID(objectToCopy.getID());
        setOrdID(objectToCopy.getOrdID());
        setItemItemID(objectToCopy.getItemItemID());
        setItemOrder(objectToCopy.getItemOrder());
        setItemQty(objectToCopy.getItemQty());
        setItemPrice(objectToCopy.getItemPrice());
        setItemPriceWithoutDiscount(objectToCopy.getItemPriceWithoutDiscount());
        setCustomPrice(objectToCopy.getCustomPrice());
        setQuestionDiscountSourceID(objectToCopy.getQuestionDiscountSourceID());
        setProfit(objectToCopy.getProfit());
        setVendorID(objectToCopy.getVendorID());
        setTrnCode(objectToCopy.getTrnCode());
        setLinePrice(objectToCopy.getLinePrice());
        setLinePriceVat(objectToCopy.getLinePriceVat());
        setLineVat(objectToCopy.getLineVat());
        setExcludeMarginIncrease(objectToCopy.getExcludeMarginIncrease());
        setActionPrice(objectToCopy.getActionPrice());
        setDeliveredQty(objectToCopy.getDeliveredQty());
        setUnpaidClaim(objectToCopy.getUnpaidClaim());
        setChangeStatus(objectToCopy.getChangeStatus());
        setOrderedOriginQty(objectToCopy.getOrderedOriginQty());
        setOid(objectToCopy.getOid());
        setCheckedWho(objectToCopy.getCheckedWho());
        setChecked(objectToCopy.getChecked());
        setBuyPrice(objectToCopy.getBuyPrice());
        setTax(objectToCopy.getTax());
        setDiscountXPercent(objectToCopy.getDiscountXPercent());
        setName(objectToCopy.getName());
        setNote(objectToCopy.getNote());
        setMj(objectToCopy.getMj());
        setDatetimeExpiration(objectToCopy.getDatetimeExpiration().getDate());
        setSarze(objectToCopy.getSarze());
        setOIDCENKTGM01(objectToCopy.getOIDCENKTGM01());
        setOIDSKLEVDM01(objectToCopy.getOIDSKLEVDM01());
        setDatetimeMovement(objectToCopy.getDatetimeMovement().getDate());
    }

    /**
     * Only logs. Mode 0 logs the delete message, and any other value logs the restore message; no
     * data or cache is changed.
     */
    public static void deleteSpecial(int mode) {
        SystemFunctions.printComment("Order > deleteSpecial(): jsem uvnitr");
        if (mode == 0) {
            SystemFunctions.printComment("Order > deleteSpecial(): DELETE_DATA_SPECIAL_DELETE");
        } else {
            SystemFunctions.printComment("Order > deleteSpecial(): DELETE_DATA_SPECIAL_RESTORE");
        }
    }
}
