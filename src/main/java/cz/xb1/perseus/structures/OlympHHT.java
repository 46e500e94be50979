/*
 * Holds one configuration record of the OlympHHT database table and moves it between memory,
 * Android ContentValues and the database. Values come in through the default init(), the
 * all-argument init overloads, or init(ContentValues, …), which accepts either short database
 * column keys or long field-name keys. loadHHC and loadLastUsed read a row through DatabaseHelper
 * and pass it to that ContentValues init. createContentValuesForDb writes the fields back under
 * the short column keys, and saveToDb chooses insert or update by whether ID is still 0. Several
 * string fields hold one flag character per position, which the isXxxAllowed methods read by
 * index.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * All state is held in instance fields. The only outside state read is SystemConfig.globalSettings
 * and SystemConfig.defaultUserSettings, and every database call goes through the
 * DatabaseHelper.getInstance() singleton.
 */
public class OlympHHT extends Structure {

    /**
     * Values meant for the type field. init() sets type to -1, so a freshly reset record matches
     * none of these five values.
     */
    public static final int HHT_TYPE_DRIVER = 0;
    public static final int HHT_TYPE_ORDER = 1;
    public static final int HHT_TYPE_STOCK = 2;
    public static final int HHT_TYPE_SERVIS = 3;
    public static final int HHT_TYPE_CASHDESK = 4;

    /**
     * Values for newCustomerUsage. init() resets it to 0, which is the NEW_CUSTOMER_PROHIBITED
     * value.
     */
    public static final int NEW_CUSTOMER_PROHIBITED = 0;    // nemuze vytvaret nove zakazniky
    public static final int NEW_CUSTOMER_ONLY_CASH = 1;    // muze vytvaret nove zakazniky, ale jen prodej v hotovosti
    public static final int NEW_CUSTOMER_PERMITTED = 2;  // muze vytvaret nove zakazniky a muze je pouzivat bez omezeni

    /**
     * Index 0 into the notifications flag string, in the form that isNotificationAllowed takes as
     * its argument.
     */
    public static final int NOTIFICATION_NEW_ORDER = 0;




    /**
     * Zero-based character positions of the kind isAddOnStockAllowed expects. For example,
     * position 3 reads the fourth character of addOnsStock.
     */
    public static final int ADDON_STOCK_INVENTORY = 0;
    public static final int ADDON_STOCK_STOCK_PLACES = 1;
    public static final int ADDON_STOCK_WEIGHT_ITEMS = 2;
    public static final int ADDON_STOCK_GOODS_RECEIPT = 3;

    /**
     * Zero-based positions of the kind isAddOnAllowed expects. Positions 0 to 2 and 4 to 7 are
     * named here, and position 3 has no constant in this class.
     */
    public static final int ADDON_CUSTOMER_CONTACT_EDIT = 0;
    public static final int ADDON_LISTING_EDIT = 1;
    public static final int ADDON_CUSTOMER_CREATE = 2;

    public static final int ADDON_EKASA = 4;

    public static final int ADDON_CARD_PAYMENT = 5;

    public static final int ADDON_EKASA_MANUAL = 6;

    public static final int ADDON_EKASA_STORNO_CARD_PAYMENT = 7;

    /**
     * Levels returned by getEvdRowEditableLevel. The (0,0) cell always gets EVDROWEDITABLE_ALL,
     * while any other level is whatever integer follows the colon in evdRowEditable.
     */
    public static final int EVDROWEDITABLE_HEADER = 1;
    public static final int EVDROWEDITABLE_ALL = 2;

    /**
     * Values for dailyShippingType. init() selects DAILY_SHIPPING_TYPE_ORDERS.
     */
    public static final int DAILY_SHIPPING_TYPE_ORDERS = 0;
    public static final int DAILY_SHIPPING_TYPE_DOCUMENT_NOTES = 1;



    /**
     * Row key of the stored record. 0 means the record has not been inserted yet, which is how
     * saveToDb decides between insert and update. createContentValuesForDb never writes it.
     */
    private int id;
    /**
     * Stored and looked up under the column name hhtNum, not hhtID. loadPerHhcID and loadHHC query
     * that column.
     */
    private int hhtID;
    private int type;
    private boolean active;
    private boolean lastUsed;
    private int driverID;
    private boolean customPriceSystemDiscountDisable;
    private boolean customPriceOnlyMinusDiscountAllow;
    private boolean customPriceListingDisable;
    private boolean customPriceListingNullAllow;
    /**
     * Flag string read by isTrnAllowed with a 1-based position. A '1' at that position makes
     * isTrnAllowed return true.
     */
    private String trnDisable;
    private boolean useGps;
    private boolean saveGps;
    private String accountSystem;
    private String biUserName;
    private String biPassword;
    private String color;
    private String eshopUrl;
    private String eshopUrlTest;

    private String eshopUserName;
    private String eshopUserPassword;

    private String addOns;  // rady znaku udavajici, zda je prislusny addon povolen; true: '1', false: '0'
    /**
     * Uses the same per-position '1'/'0' form as addOns, and is read by isAddOnStockAllowed with a
     * zero-based index.
     */
    private String addOnsStock;
    private int newCustomerUsage;  // 0: nepovoleno zakladat zakazniky;  1: povoleno zakladat zakazniky, ale jen hotovostni prodej;  2: povoleno zakladat zakazniky s pouzivanim normalnich dokladu
    private String oidOlymp;
    private int oidNumber;
    private int onlineHistoryDaysOrder;
    private int onlineHistoryDaysClaim;
    private int onlineHistoryDaysClaimUnpaid;
    private int onlineHistoryDaysDeliveryNote;
    /**
     * Per-position '1'/'0' flags, read by isNotificationAllowed and scanned by
     * isSomeNotificationAllowed. Both methods return false first if the two global add-on checks
     * fail.
     */
    private String notifications;


    /**
     * Semicolon-separated entries of the form row-column:level, for example "1-2:1;3-0:2".
     * getEvdRowEditableLevel parses the string on every call.
     */
    private String evdRowEditable;

    /**
     * Filled by the float setter or parsed from text by the String overload. Stored and read under
     * the key refSellPricMarginValue in the short-key format.
     */
    private float referenceSellPriceMarginValue;

    private String oidHigh;
    private String oidEshopID;


    private boolean useMaxCustomPriceRefBuyPrice;

    private boolean useIncreaseWhenCountMargin;

    private boolean useRouteTypeCustom;

    /**
     * Kept and persisted as plain strings. This class never parses or compares them.
     */
    private String forbiddenOnlineSyncFrom;
    private String forbiddenOnlineSyncTo;

    private String forbiddenOnlineAllFrom;
    private String forbiddenOnlineAllTo;
    private boolean forbiddenOnlineAllAlways;

    private int dailyShippingType;

    /**
     * Persisted under onlineDataSendDelay in both key formats. This class does not use the value
     * itself.
     */
    private int onlineDataSendDelay;

    /**
     * init() sets it to "HHC01". Every other init overload copies the caller's value.
     */
    private String defaultCashTrnCode;


    /**
     * Every insert, update, select and delete in this class targets this table name.
     */
    static public String getTableName() {
        return "OlympHHT";
    }


    public int getID() {
        return id;
    }

    public void setID(int _id) {
        id = _id;
    }


    public int getHhtID() {
        return hhtID;
    }

    public void setHhtID(int _hhtID) {
        hhtID = _hhtID;
    }


    public int getType() {
        return type;
    }

    public void setType(int _type) {
        type = _type;
    }


    public boolean isActive() {
        return active;
    }

    /**
     * Int form of active. createContentValuesForDb writes it to the "active" column, and
     * setActive(int) reads the same form back.
     */
    public int getActiv() {
        if (active){
            return 1;
        } else {
            return 0;
        }
    }

    public void setActive(boolean _active) {
        active = _active;
    }

    /**
     * The int overloads convert through SystemFunctions.intToBool. The ContentValues init and the
     * int-argument init call them with stored column values.
     */
    public void setActive(int value) {
        active = SystemFunctions.intToBool(value);
    }


    public boolean isLastUsed() {
        return lastUsed;
    }

    public int getLastUsed() {
        if (lastUsed){
            return 1;
        } else {
            return 0;
        }
    }


    public void setLastUsed(boolean _lastUsed) {
        lastUsed = _lastUsed;
    }

    public void setLastUsed(int value) {
        lastUsed = SystemFunctions.intToBool(value);
    }


    public void setDriverID(int _id) {
        this.driverID = _id;
    }

    public int getDriverID() {
        return(driverID);
    }






    public boolean isCustomPriceSystemDiscountDisable() {
        return customPriceSystemDiscountDisable;
    }

    /**
     * Int forms like this one feed createContentValuesForDb. Later getters of this kind use
     * SystemFunctions.boolToInt to build the same 1/0 value.
     */
    public int getCustomPriceSystemDiscountDisable() {
        if (customPriceSystemDiscountDisable){
            return 1;
        } else {
            return 0;
        }
    }

    public void setCustomPriceSystemDiscountDisable(boolean value) {
        this.customPriceSystemDiscountDisable = value;
    }

    public void setCustomPriceSystemDiscountDisable(int value) {
        customPriceSystemDiscountDisable = SystemFunctions.intToBool(value);
    }


    public boolean isCustomPriceOnlyMinusDiscountAllow() {
        return customPriceOnlyMinusDiscountAllow;
    }

    public int getCustomPriceOnlyMinusDiscountAllow() {
        return(SystemFunctions.boolToInt(customPriceOnlyMinusDiscountAllow));
    }

    public void setCustomPriceOnlyMinusDiscountAllow(boolean value) {
        this.customPriceOnlyMinusDiscountAllow = value;
    }

    public void setCustomPriceOnlyMinusDiscountAllow(int value) {
        customPriceOnlyMinusDiscountAllow = SystemFunctions.intToBool(value);
    }



    public boolean isCustomPriceListingDisable() {
        return customPriceListingDisable;
    }

    public int getCustomPriceListingDisable() {
        return(SystemFunctions.boolToInt(customPriceListingDisable));
    }

    public void setCustomPriceListingDisable(boolean value) {
        this.customPriceListingDisable = value;
    }

    public void setCustomPriceListingDisable(int value) {
        customPriceListingDisable = SystemFunctions.intToBool(value);
    }



    public boolean isCustomPriceListingNullAllow() {
        return customPriceListingNullAllow;
    }

    public int getCustomPriceListingNullAllow() {
        return(SystemFunctions.boolToInt(customPriceListingNullAllow));
    }

    public void setCustomPriceListingNullAllow(boolean value) {
        this.customPriceListingNullAllow = value;
    }

    public void setCustomPriceListingNullAllow(int value) {
        customPriceListingNullAllow = SystemFunctions.intToBool(value);
    }





    public String getTrnDisable() {
        return trnDisable;
    }

    public void setTrnDisable(String value) {
        this.trnDisable = value;
    }


    // povoleno spusteni sledovani polohy (pokud je je vubec povolena tato funkce)
    public boolean isUseGpsAllowed() {
        return(useGps);
    }

    public int getUseGps() {
        return(SystemFunctions.boolToInt(useGps));
    }

    public void setUseGps(boolean value) {
        useGps = value;
    }

    public void setUseGps(int value) {
        useGps = SystemFunctions.intToBool(value);
    }



    // povoleno ukladani pozice, pokud je funkce aktivovana (pokud je je vubec povolena tato funkce)
    public boolean isSaveGpsAllowed() {
        return(saveGps);
    }

    public int getSaveGps() {
        return(SystemFunctions.boolToInt(saveGps));
    }

    public void setSaveGps(boolean value) {
        saveGps = value;
    }

    public void setSaveGps(int value) {
        saveGps = SystemFunctions.intToBool(value);
    }



    public String getBiUserName() {
        return biUserName;
    }

    public void setBiUserName(String value) {
        this.biUserName = value;
    }


    public String getBiPassword() {
        return biPassword;
    }

    public void setBiPassword(String value) {
        this.biPassword = value;
    }



    /**
     * Reads one character through substring(position-1, position), so position is 1-based. For
     * example, with trnDisable "0110", position 2 returns true and position 1 returns false.
     * Position must lie between 1 and the string length, or substring throws
     * StringIndexOutOfBoundsException. This includes any call while trnDisable is still the "" set
     * by init().
     */
    public boolean isTrnAllowed(int position) {
        if (getTrnDisable().substring(position-1, position).compareTo("1") == 0){
            return true;
        } else {
            return false;
        }
    }

    public void setAccountSystem(String value) {
        this.accountSystem = value;
    }

    public String getAccountSystem() {
        return accountSystem;
    }


    public String getColor() {
        return(color);
    }

    public void setColor(String _color) {
        color = _color;
    }



    public String getEshopUrl() {
        return(eshopUrl);
    }

    public void setEshopUrl(String value) {
        eshopUrl = value;
    }

    public String getEshopUrlTest() {
        return(eshopUrlTest);
    }

    public void setEshopUrlTest(String value) {
        eshopUrlTest = value;
    }


    // vraci finalni adresu pro volani z ESHOPu (zda normalni nebo testovaci)
    public String getEshopUrlFinal() {
        // Returns the test URL only when global development mode and the default user's test mode
        // are both true. In every other combination it returns eshopUrl.
        if (SystemConfig.globalSettings.getDevelopmentMode() == true && SystemConfig.defaultUserSettings.getTestMode() == true){
            return(getEshopUrlTest());
        } else {
            return(getEshopUrl());
        }
    }




    public String getEshopUserName() {
        return(eshopUserName);
    }

    public void setEshopUserName(String value) {
        eshopUserName = value;
    }


    public String getEshopUserPassword() {
        return(eshopUserPassword);
    }

    public void setEshopUserPassword(String value) {
        eshopUserPassword = value;
    }



    public String getAddOns() {
        return(addOns);
    }

    public void setAddOns(String _addOns) {
        addOns = _addOns;
    }


    public String getAddOnsStock() {
        return(addOnsStock);
    }

    public void setAddOnsStock(String _addOnsStock) {
        addOnsStock = _addOnsStock;
    }


    public int getNewCustomerUsage() {
        return(newCustomerUsage);
    }

    public void setNewCustomerUsage(int _newCustomerUsage) {
        newCustomerUsage = _newCustomerUsage;
    }





    public String getOidOlymp() {
        return oidOlymp;
    }

    public void setOidOlymp(String value) {
        this.oidOlymp = value;
    }


    public int getOidNumber() {
        return oidNumber;
    }

    public void setOidNumber(int value) {
        this.oidNumber = value;
    }

    public int getOnlineHistoryDaysOrder() {
        return onlineHistoryDaysOrder;
    }

    public void setOnlineHistoryDaysOrder(int _onlineHistoryDaysOrder) {
        this.onlineHistoryDaysOrder = _onlineHistoryDaysOrder;
    }


    public int getOnlineHistoryDaysClaim() {
        return onlineHistoryDaysClaim;
    }

    public void setOnlineHistoryDaysClaim(int _onlineHistoryDaysClaim) {
        this.onlineHistoryDaysClaim = _onlineHistoryDaysClaim;
    }


    public int getOnlineHistoryDaysClaimUnpaid() {
        return onlineHistoryDaysClaimUnpaid;
    }

    public void setOnlineHistoryDaysClaimUnpaid(int _onlineHistoryDaysClaimUnpaid) {
        this.onlineHistoryDaysClaimUnpaid = _onlineHistoryDaysClaimUnpaid;
    }


    public int getOnlineHistoryDaysDeliveryNote() {
        return onlineHistoryDaysDeliveryNote;
    }

    public void setOnlineHistoryDaysDeliveryNote(int _onlineHistoryDaysDeliveryNote) {
        this.onlineHistoryDaysDeliveryNote = _onlineHistoryDaysDeliveryNote;
    }


    public String getNotifications() {
        return notifications;
    }

    public void setNotifications(String value) {
        this.notifications = value;
    }


    public String getEvdRowEditable() {
        return evdRowEditable;
    }

    public void setEvdRowEditable(String value) {
        this.evdRowEditable = value;
    }


    public float getReferenceSellPriceMarginValue() {
        return(referenceSellPriceMarginValue);
    }

    public void setReferenceSellPriceMarginValue(float value) {
        this.referenceSellPriceMarginValue = value;
    }

    /**
     * Parses text such as "1.15" to 1.15f. When the text is not a number, for example "abc", it
     * logs the value and stores 1 instead. Only NumberFormatException is caught here.
     */
    public void setReferenceSellPriceMarginValue(String value) {
        try {
            setReferenceSellPriceMarginValue(Float.parseFloat(value));
        } catch (NumberFormatException  e){
            SystemFunctions.printCommentSys("OlympHHT > setReferenceSellPriceMarginValue(): prijata hodnota neni cislo: " + value);
            setReferenceSellPriceMarginValue(1);    // neutralni hodnota
        }
    }


    public boolean isUseRouteTypeCustom() {
        return useRouteTypeCustom;
    }

    public int getUseRouteTypeCustom() {
        return(SystemFunctions.boolToInt(useRouteTypeCustom));
    }

    public void setUseRouteTypeCustom(boolean value) {
        this.useRouteTypeCustom = value;
    }

    public void setUseRouteTypeCustom(int value) {
        useRouteTypeCustom = SystemFunctions.intToBool(value);
    }


    public boolean isUseMaxCustomPriceRefBuyPrice() {
        return useMaxCustomPriceRefBuyPrice;
    }

    public int getUseMaxCustomPriceRefBuyPrice() {
        return(SystemFunctions.boolToInt(useMaxCustomPriceRefBuyPrice));
    }

    public void setUseMaxCustomPriceRefBuyPrice(boolean value) {
        this.useMaxCustomPriceRefBuyPrice = value;
    }

    public void setUseMaxCustomPriceRefBuyPrice(int value) {
        useMaxCustomPriceRefBuyPrice = SystemFunctions.intToBool(value);
    }


    public boolean isUseIncreaseWhenCountMargin() {
        return useIncreaseWhenCountMargin;
    }

    public int getUseIncreaseWhenCountMargin() {
        return(SystemFunctions.boolToInt(useIncreaseWhenCountMargin));
    }

    public void setUseIncreaseWhenCountMargin(boolean value) {
        this.useIncreaseWhenCountMargin = value;
    }

    public void setUseIncreaseWhenCountMargin(int value) {
        useIncreaseWhenCountMargin = SystemFunctions.intToBool(value);
    }


    public String getOidHigh() {
        return oidHigh;
    }

    public void setOidHigh(String value) {
        this.oidHigh = value;
    }


    public String getOidEshopID() {
        return(oidEshopID);
    }

    public void setOidEshopID(String _oidEshopID) {
        oidEshopID = _oidEshopID;
    }


    public String getForbiddenOnlineSyncFrom() {
        return(forbiddenOnlineSyncFrom);
    }

    public void setForbiddenOnlineSyncFrom(String forbiddenOnlineSyncFrom) {
        this.forbiddenOnlineSyncFrom = forbiddenOnlineSyncFrom;
    }

    public String getForbiddenOnlineSyncTo() {
        return(forbiddenOnlineSyncTo);
    }

    public void setForbiddenOnlineSyncTo(String forbiddenOnlineSyncTo) {
        this.forbiddenOnlineSyncTo = forbiddenOnlineSyncTo;
    }

    public String getForbiddenOnlineAllFrom() {
        return(forbiddenOnlineAllFrom);
    }

    public void setForbiddenOnlineAllFrom(String forbiddenOnlineAllFrom) {
        this.forbiddenOnlineAllFrom = forbiddenOnlineAllFrom;
    }

    public String getForbiddenOnlineAllTo() {
        return(forbiddenOnlineAllTo);
    }

    public void setForbiddenOnlineAllTo(String forbiddenOnlineAllTo) {
        this.forbiddenOnlineAllTo = forbiddenOnlineAllTo;
    }


    public boolean isForbiddenOnlineAllAlways() {
        return(forbiddenOnlineAllAlways);
    }

    public int getForbiddenOnlineAllAlways() {
        return(SystemFunctions.boolToInt(forbiddenOnlineAllAlways));
    }

    public void setForbiddenOnlineAllAlways(boolean value) {
        this.forbiddenOnlineAllAlways = value;
    }

    public void setForbiddenOnlineAllAlways(int value) {
        forbiddenOnlineAllAlways = SystemFunctions.intToBool(value);
    }

    public int getDailyShippingType() {
        return(dailyShippingType);
    }

    public void setDailyShippingType(int dailyShippingType) {
        this.dailyShippingType = dailyShippingType;
    }


    public int getOnlineDataSendDelay() {
        return(onlineDataSendDelay);
    }

    public void setOnlineDataSendDelay(int _onlineDataSendDelay) {
        this.onlineDataSendDelay = _onlineDataSendDelay;
    }

    public String getDefaultCashTrnCode() {
        return defaultCashTrnCode;
    }

    public void setDefaultCashTrnCode(String defaultCashTrnCode) {
        this.defaultCashTrnCode = defaultCashTrnCode;
    }







    /**
     * Starts from the defaults in init(), so ID is 0 and a later saveToDb inserts a new row.
     */
    public OlympHHT() {
        init();
    }

    /**
     * Fills the object from the row whose ID equals _id. When no row matches, loadHHC falls back
     * to init(). When a row matches, only the keys present in it are applied, and init() is not
     * called first. Fields missing from the row keep Java's defaults of 0, false or null.
     */
    public OlympHHT(int _id) {
        loadPerID(_id);
    }

    /**
     * Takes flags as ints and converts them through the int setters. ID is not set, so it stays 0
     * and saveToDb will insert.
     */
    public OlympHHT(int _hhtID, int _type, int _active, int _lastUsed, int _driverID, int _cpsdDisable, int _cpondAllow, int _cplDisable, int _cplnAllow, String _trnDisable, int _useGps, int _saveGps,
                    String _accountSystem, String _biUserName, String _biPassword, String _color, String _eshopUrl, String _eshopUrlTest, String _eshopUserName, String _eshopUserPassword, String _addOns, String _addOnsStock, int _newCustomerUsage, String _oidOlymp, int _oidNumber, int _onlineHistoryDaysOrder, int _onlineHistoryDaysClaim, int _onlineHistoryDaysClaimUnpaid, int _onlineHistoryDaysDeliveryNote, String _notifications, String _evdRowEditable, float _referenceSellPriceMarginValue, String _oidHigh,
                    String _oidEshopID, int _useMaxCustomPriceRefBuyPrice, int _useIncreaseWhenCountMargin, int _useRouteTypeCustom, String _forbiddenOnlineSyncFrom, String _forbiddenOnlineSyncTo, String _forbiddenOnlineAllFrom, String _forbiddenOnlineAllTo, int _forbiddenOnlineAllAlways,
                    int _dailyShippingType, int _onlineDataSendDelay, String _defaultCashTrnCode) {
        init(_hhtID, _type, _active, _lastUsed, _driverID, _cpsdDisable, _cpondAllow, _cplDisable, _cplnAllow, _trnDisable, _useGps, _saveGps, _accountSystem, _biUserName, _biPassword, _color, _eshopUrl, _eshopUrlTest, _eshopUserName, _eshopUserPassword, _addOns, _addOnsStock, _newCustomerUsage, _oidOlymp, _oidNumber,
                _onlineHistoryDaysOrder, _onlineHistoryDaysClaim, _onlineHistoryDaysClaimUnpaid, _onlineHistoryDaysDeliveryNote, _notifications, _evdRowEditable, _referenceSellPriceMarginValue, _oidHigh, _oidEshopID, _useMaxCustomPriceRefBuyPrice, _useIncreaseWhenCountMargin, _useRouteTypeCustom,
                _forbiddenOnlineSyncFrom, _forbiddenOnlineSyncTo, _forbiddenOnlineAllFrom, _forbiddenOnlineAllTo, _forbiddenOnlineAllAlways, _dailyShippingType, _onlineDataSendDelay, _defaultCashTrnCode);
    }


    /**
     * Same field order as the int constructor, but with booleans. ID again stays 0.
     */
    public OlympHHT(int _hhtID, int _type, boolean _active, boolean _lastUsed, int _driverID, boolean _cpsdDisable, boolean _cpondAllow, boolean _cplDisable, boolean _cplnAllow, String _trnDisable, boolean _useGps, boolean _saveGps, String _accountSystem, String _biUserName, String _biPassword,
                    String _color, String _eshopUrl, String _eshopUrlTest, String _eshopUserName, String _eshopUserPassword, String _addOns, String _addOnsStock, int _newCustomerUsage, String _oidOlymp, int _oidNumber,
                    int _onlineHistoryDaysOrder, int _onlineHistoryDaysClaim, int _onlineHistoryDaysClaimUnpaid, int _onlineHistoryDaysDeliveryNote, String _notifications, String _evdRowEditable, float _referenceSellPriceMarginValue, String _oidHigh, String _oidEshopID, boolean _useMaxCustomPriceRefBuyPrice, boolean _useIncreaseWhenCountMargin, boolean _useRouteTypeCustom,
                    String _forbiddenOnlineSyncFrom, String _forbiddenOnlineSyncTo, String _forbiddenOnlineAllFrom, String _forbiddenOnlineAllTo, boolean _forbiddenOnlineAllAlways, int _dailyShippingType, int _onlineDataSendDelay, String _defaultCashTrnCode) {
        init(_hhtID, _type, _active, _lastUsed, _driverID, _cpsdDisable, _cpondAllow, _cplDisable, _cplnAllow, _trnDisable, _useGps, _saveGps, _accountSystem, _biUserName, _biPassword, _color, _eshopUrl, _eshopUrlTest, _eshopUserName, _eshopUserPassword, _addOns, _addOnsStock, _newCustomerUsage, _oidOlymp, _oidNumber,
                _onlineHistoryDaysOrder, _onlineHistoryDaysClaim, _onlineHistoryDaysClaimUnpaid, _onlineHistoryDaysDeliveryNote, _notifications, _evdRowEditable, _referenceSellPriceMarginValue,  _oidHigh, _oidEshopID, _useMaxCustomPriceRefBuyPrice, _useIncreaseWhenCountMargin, _useRouteTypeCustom,
                _forbiddenOnlineSyncFrom, _forbiddenOnlineSyncTo, _forbiddenOnlineAllFrom, _forbiddenOnlineAllTo, _forbiddenOnlineAllAlways, _dailyShippingType, _onlineDataSendDelay, _defaultCashTrnCode);
    }



    /**
     * Resets every field, including ID, to its default. Empty strings here make the charAt- and
     * substring-based flag checks throw until real flag strings are loaded.
     */
    public void init() {
        setID(0);
        setHhtID(0);
        setType(-1);  // neurceno
        setActive(false);
        setLastUsed(false);
        setDriverID(0);
        setCustomPriceSystemDiscountDisable(true);
        setCustomPriceOnlyMinusDiscountAllow(false);
        setCustomPriceListingDisable(true);
        setCustomPriceListingNullAllow(false);
        setTrnDisable("");
        setUseGps(false);
        setSaveGps(false);
        setAccountSystem("");
        setBiUserName("");
        setBiPassword("");
        setColor("");
        setEshopUrl("");
        setEshopUrlTest("");
        setEshopUserName("");
        setEshopUserPassword("");
        setAddOns("");
        setAddOnsStock("");
        setNewCustomerUsage(0);
        setOidOlymp("");
        setOidNumber(0);
        setOnlineHistoryDaysOrder(0);
        setOnlineHistoryDaysClaim(0);
        setOnlineHistoryDaysClaimUnpaid(0);
        setOnlineHistoryDaysDeliveryNote(0);
        setNotifications("");
        setEvdRowEditable("");
        setReferenceSellPriceMarginValue(0);
        setOidHigh("");
        setOidEshopID("");
        setUseMaxCustomPriceRefBuyPrice(false);
        setUseIncreaseWhenCountMargin(true);
        setUseRouteTypeCustom(false);
        setForbiddenOnlineSyncFrom("");
        setForbiddenOnlineSyncTo("");
        setForbiddenOnlineAllFrom("");
        setForbiddenOnlineAllTo("");
        setForbiddenOnlineAllAlways(false);
        setDailyShippingType(DAILY_SHIPPING_TYPE_ORDERS);
        setOnlineDataSendDelay(onlineDataSendDelay);
        setDefaultCashTrnCode("HHC01");
    }

    /**
     * Sets every field except ID, so calling this on a loaded record keeps its row key, and
     * saveToDb then updates that row.
     */
    public void init(int _hhtID, int _type, boolean _active, boolean _lastUsed, int _driverID, boolean _cpsdDisable, boolean _cpondAllow, boolean _cplDisable, boolean _cplnAllow, String _trnDisable, boolean _useGps, boolean _saveGps, String _accountSystem, String _biUserName, String _biPassword, String _color, String _eshopUrl, String _eshopUrlTest, String _eshopUserName, String _eshopUserPassword, String _addOns, String _addOnsStock, int _newCustomerUsage, String _oidOlymp, int _oidNumber,
                     int _onlineHistoryDaysOrder, int _onlineHistoryDaysClaim, int _onlineHistoryDaysClaimUnpaid, int _onlineHistoryDaysDeliveryNote, String _notifications, String _evdRowEditable, float _referenceSellPriceMarginValue, String _oidHigh, String _oidEshopID, boolean _useMaxCustomPriceRefBuyPrice, boolean _useIncreaseWhenCountMargin, boolean _useRouteTypeCustom,
                     String _forbiddenOnlineSyncFrom, String _forbiddenOnlineSyncTo, String _forbiddenOnlineAllFrom, String _forbiddenOnlineAllTo, boolean _forbiddenOnlineAllAlways,
                     int _dailyShippingType, int _onlineDataSendDelay, String _defaultCashTrnCode) {
        setHhtID(_hhtID);
        setType(_type);
        setActive(_active);
        setLastUsed(_lastUsed);
        setDriverID(_driverID);
        setCustomPriceSystemDiscountDisable(_cpsdDisable);
        setCustomPriceOnlyMinusDiscountAllow(_cpondAllow);
        setCustomPriceListingDisable(_cplDisable);
        setCustomPriceListingNullAllow(_cplnAllow);
        setTrnDisable(_trnDisable);
        setUseGps(_useGps);
        setSaveGps(_saveGps);
        setAccountSystem(_accountSystem);
        setBiUserName(_biUserName);
        setBiPassword(_biPassword);
        setColor(_color);
        setEshopUrl(_eshopUrl);
        setEshopUrlTest(_eshopUrlTest);
        setEshopUserName(_eshopUserName);
        setEshopUserPassword(_eshopUserPassword);
        setAddOns(_addOns);
        setAddOnsStock(_addOnsStock);
        setNewCustomerUsage(_newCustomerUsage);
        setOidOlymp(_oidOlymp);
        setOidNumber(_oidNumber);
        setOnlineHistoryDaysOrder(_onlineHistoryDaysOrder);
        setOnlineHistoryDaysClaim(_onlineHistoryDaysClaim);
        setOnlineHistoryDaysClaimUnpaid(_onlineHistoryDaysClaimUnpaid);
        setOnlineHistoryDaysDeliveryNote(_onlineHistoryDaysDeliveryNote);
        setNotifications(_notifications);
        setEvdRowEditable(_evdRowEditable);
        setReferenceSellPriceMarginValue(_referenceSellPriceMarginValue);
        setOidHigh(_oidHigh);
        setOidEshopID(_oidEshopID);
        setUseMaxCustomPriceRefBuyPrice(_useMaxCustomPriceRefBuyPrice);
        setUseIncreaseWhenCountMargin(_useIncreaseWhenCountMargin);
        setUseRouteTypeCustom(_useRouteTypeCustom);
        setForbiddenOnlineSyncFrom(_forbiddenOnlineSyncFrom);
        setForbiddenOnlineSyncTo(_forbiddenOnlineSyncTo);
        setForbiddenOnlineAllFrom(_forbiddenOnlineAllFrom);
        setForbiddenOnlineAllTo(_forbiddenOnlineAllTo);
        setForbiddenOnlineAllAlways(_forbiddenOnlineAllAlways);
        setDailyShippingType(_dailyShippingType);
        setOnlineDataSendDelay(_onlineDataSendDelay);
        setDefaultCashTrnCode(_defaultCashTrnCode);
    }


    /**
     * Mirrors the boolean overload, but sends each flag through an int setter and
     * SystemFunctions.intToBool. ID is left untouched here too.
     */
    public void init(int _hhtID, int _type, int _active, int _lastUsed, int _driverID, int _cpsdDisable, int _cpondAllow, int _cplDisable, int _cplnAllow, String _trnDisable, int _useGps, int _saveGps, String _accountSystem, String _biUserName, String _biPassword,
                     String _color, String _eshopUrl, String _eshopUrlTest, String _eshopUserName, String _eshopUserPassword, String _addOns, String _addOnsStock, int _newCustomerUsage, String _oidOlymp, int _oidNumber, int _onlineHistoryDaysOrder, int _onlineHistoryDaysClaim, int _onlineHistoryDaysClaimUnpaid, int _onlineHistoryDaysDeliveryNote,
                     String _notifications, String _evdRowEditable, float _referenceSellPriceMarginValue, String _oidHigh, String _oidEshopID, int _useMaxCustomPriceRefBuyPrice, int _useIncreaseWhenCountMargin, int _useRouteTypeCustom,
                     String _forbiddenOnlineSyncFrom, String _forbiddenOnlineSyncTo, String _forbiddenOnlineAllFrom, String _forbiddenOnlineAllTo, int _forbiddenOnlineAllAlways,
                     int _dailyShippingType, int _onlineDataSendDelay, String _defaultCashTrnCode) {
        setHhtID(_hhtID);
        setType(_type);
        setActive(_active);
        setLastUsed(_lastUsed);
        setDriverID(_driverID);
        setCustomPriceSystemDiscountDisable(_cpsdDisable);
        setCustomPriceOnlyMinusDiscountAllow(_cpondAllow);
        setCustomPriceListingDisable(_cplDisable);
        setCustomPriceListingNullAllow(_cplnAllow);
        setTrnDisable(_trnDisable);
        setUseGps(_useGps);
        setSaveGps(_saveGps);
        setAccountSystem(_accountSystem);
        setBiUserName(_biUserName);
        setBiPassword(_biPassword);
        setColor(_color);
        setEshopUrl(_eshopUrl);
        setEshopUrlTest(_eshopUrlTest);
        setEshopUserName(_eshopUserName);
        setEshopUserPassword(_eshopUserPassword);
        setAddOns(_addOns);
        setAddOnsStock(_addOnsStock);
        setNewCustomerUsage(_newCustomerUsage);
        setOidOlymp(_oidOlymp);
        setOidNumber(_oidNumber);
        setOnlineHistoryDaysOrder(_onlineHistoryDaysOrder);
        setOnlineHistoryDaysClaim(_onlineHistoryDaysClaim);
        setOnlineHistoryDaysClaimUnpaid(_onlineHistoryDaysClaimUnpaid);
        setOnlineHistoryDaysDeliveryNote(_onlineHistoryDaysDeliveryNote);
        setNotifications(_notifications);
        setEvdRowEditable(_evdRowEditable);
        setReferenceSellPriceMarginValue(_referenceSellPriceMarginValue);
        setOidHigh(_oidHigh);
        setOidEshopID(_oidEshopID);
        setUseMaxCustomPriceRefBuyPrice(_useMaxCustomPriceRefBuyPrice);
        setUseIncreaseWhenCountMargin(_useIncreaseWhenCountMargin);
        setUseRouteTypeCustom(_useRouteTypeCustom);
        setForbiddenOnlineSyncFrom(_forbiddenOnlineSyncFrom);
        setForbiddenOnlineSyncTo(_forbiddenOnlineSyncTo);
        setForbiddenOnlineAllFrom(_forbiddenOnlineAllFrom);
        setForbiddenOnlineAllTo(_forbiddenOnlineAllTo);
        setForbiddenOnlineAllAlways(_forbiddenOnlineAllAlways);
        setDailyShippingType(_dailyShippingType);
        setOnlineDataSendDelay(_onlineDataSendDelay);
        setDefaultCashTrnCode(_defaultCashTrnCode);
    }


    /**
     * Applies only the keys present in cv and keeps all other fields as they are.
     */
    public void init(ContentValues cv, boolean withHhtNum) {
        init(cv, withHhtNum, false);
    }

    /**
     * Two key formats are accepted. When withHhtNum is true, cv uses the short column names that
     * createContentValuesForDb writes, such as hhtNum, cpsdDisable and historyDaysOrder. When it
     * is false, cv uses the long field names. ID is never read from cv, so callers set it
     * themselves.
     */
    public void init(ContentValues cv, boolean withHhtNum, boolean withReset) {
        // With withReset, every field first takes its init() default, so keys missing from cv end
        // up as defaults rather than as leftover values.
        if (withReset){
            init();
        }
        // format, kde pro klic pouzivaji 'hhtNum' misto 'hhtID'
        String keyHhtID;
        // The column holding hhtID is called hhtNum in the database format. The withHhtNum flag
        // picks which of the two names to look for.
        if (withHhtNum){
            keyHhtID = "hhtNum";
        } else {
            keyHhtID = "hhtID";
        }
        // Each field changes only when its key is present. A present integer key must hold a value
        // that getAsInteger can convert, because the int setters unbox the result.
        if (cv.containsKey(keyHhtID)){
            setHhtID(cv.getAsInteger(keyHhtID));
        }
        if (cv.containsKey("type")){
            setType(cv.getAsInteger("type"));
        }
        if (cv.containsKey("active")){
            setActive(cv.getAsInteger("active"));
        }
        if (cv.containsKey("lastUsed")){
            setLastUsed(cv.getAsInteger("lastUsed"));
        }
        if (cv.containsKey("driverID")){
            setDriverID(cv.getAsInteger("driverID"));
        }
        // format, kde pro klic pouzivaji zkraceny nazev sloupce
        String keyCpsdDisable;
        // The four custom-price flags use abbreviated column names in the database format, so each
        // one picks its key from withHhtNum.
        if (withHhtNum){
            keyCpsdDisable = "cpsdDisable";
        } else {
            keyCpsdDisable = "customPriceSystemDiscountDisable";
        }
        if (cv.containsKey(keyCpsdDisable)){
            setCustomPriceSystemDiscountDisable(cv.getAsInteger(keyCpsdDisable));
        }

        // format, kde pro klic pouzivaji zkraceny nazev sloupce
        String keyCpondAllow;
        if (withHhtNum){
            keyCpondAllow = "cpondAllow";
        } else {
            keyCpondAllow = "customPriceOnlyMinusDiscountAllow";
        }
        if (cv.containsKey(keyCpondAllow)){
            setCustomPriceOnlyMinusDiscountAllow(cv.getAsInteger(keyCpondAllow));
        }

        // format, kde pro klic pouzivaji zkraceny nazev sloupce
        String keyCplDisable;
        if (withHhtNum){
            keyCplDisable = "cplDisable";
        } else {
            keyCplDisable = "customPriceListingDisable";
        }
        if (cv.containsKey(keyCplDisable)){
            setCustomPriceListingDisable(cv.getAsInteger(keyCplDisable));
        }

        // format, kde pro klic pouzivaji zkraceny nazev sloupce
        String keyCplnAllow;
        if (withHhtNum){
            keyCplnAllow = "cplnAllow";
        } else {
            keyCplnAllow = "customPriceListingNullAllow";
        }
        if (cv.containsKey(keyCplnAllow)){
            setCustomPriceListingNullAllow(cv.getAsInteger(keyCplnAllow));
        }
        // From here to oidNumber, both formats use the same key, so no choice is needed.
        if (cv.containsKey("trnDisable")){
            setTrnDisable(cv.getAsString("trnDisable"));
        }
        if (cv.containsKey("useGps")){
            setUseGps(cv.getAsInteger("useGps"));
        }
        if (cv.containsKey("saveGps")){
            setSaveGps(cv.getAsInteger("saveGps"));
        }
        if (cv.containsKey("accountSystem")){
            setAccountSystem(cv.getAsString("accountSystem"));
        }
        if (cv.containsKey("biUserName")){
            setBiUserName(cv.getAsString("biUserName"));
        }
        if (cv.containsKey("biPassword")){
            setBiPassword(cv.getAsString("biPassword"));
        }
        if (cv.containsKey("color")){
            setColor(cv.getAsString("color"));
        }
        if (cv.containsKey("eshopUrl")){
            setEshopUrl(cv.getAsString("eshopUrl"));
        }
        if (cv.containsKey("eshopUrlTest")){
            setEshopUrlTest(cv.getAsString("eshopUrlTest"));
        }
        if (cv.containsKey("eshopUserName")){
            setEshopUserName(cv.getAsString("eshopUserName"));
        }
        if (cv.containsKey("eshopUserPassword")){
            setEshopUserPassword(cv.getAsString("eshopUserPassword"));
        }
        if (cv.containsKey("addOns")){
            setAddOns(cv.getAsString("addOns"));
        }
        if (cv.containsKey("addOnsStock")){
            setAddOnsStock(cv.getAsString("addOnsStock"));
        }
        if (cv.containsKey("newCustomerUsage")){
            setNewCustomerUsage(cv.getAsInteger("newCustomerUsage"));
        }
        if (cv.containsKey("oidOlymp")){
            setOidOlymp(cv.getAsString("oidOlymp"));
        }
        if (cv.containsKey("oidNumber")){
            setOidNumber(cv.getAsInteger("oidNumber"));
        }

        // format, kde pro klic pouzivaji zkraceny nazev sloupce
        String keyOnlineHistoryDaysOrder;
        // The four history-day counts are stored under historyDays… in the database format and
        // under onlineHistoryDays… otherwise.
        if (withHhtNum){
            keyOnlineHistoryDaysOrder = "historyDaysOrder";
        } else {
            keyOnlineHistoryDaysOrder = "onlineHistoryDaysOrder";
        }
        if (cv.containsKey(keyOnlineHistoryDaysOrder)){
            setOnlineHistoryDaysOrder(cv.getAsInteger(keyOnlineHistoryDaysOrder));
        }

        // format, kde pro klic pouzivaji zkraceny nazev sloupce
        String keyOnlineHistoryDaysClaim;
        if (withHhtNum){
            keyOnlineHistoryDaysClaim = "historyDaysClaim";
        } else {
            keyOnlineHistoryDaysClaim = "onlineHistoryDaysClaim";
        }
        if (cv.containsKey(keyOnlineHistoryDaysClaim)){
            setOnlineHistoryDaysClaim(cv.getAsInteger(keyOnlineHistoryDaysClaim));
        }

        // format, kde pro klic pouzivaji zkraceny nazev sloupce
        String keyOnlineHistoryDaysClaimUnpaid;
        if (withHhtNum){
            keyOnlineHistoryDaysClaimUnpaid = "historyDaysClaimUnpaid";
        } else {
            keyOnlineHistoryDaysClaimUnpaid = "onlineHistoryDaysClaimUnpaid";
        }
        if (cv.containsKey(keyOnlineHistoryDaysClaimUnpaid)){
            setOnlineHistoryDaysClaimUnpaid(cv.getAsInteger(keyOnlineHistoryDaysClaimUnpaid));
        }

        // format, kde pro klic pouzivaji zkraceny nazev sloupce
        String keyOnlineHistoryDaysDeliveryNote;
        if (withHhtNum){
            keyOnlineHistoryDaysDeliveryNote = "historyDaysDeliveryNote";
        } else {
            keyOnlineHistoryDaysDeliveryNote = "onlineHistoryDaysDeliveryNote";
        }
        if (cv.containsKey(keyOnlineHistoryDaysDeliveryNote)){
            setOnlineHistoryDaysDeliveryNote(cv.getAsInteger(keyOnlineHistoryDaysDeliveryNote));
        }
        if (cv.containsKey("notifications")){
            setNotifications(cv.getAsString("notifications"));
        }
        if (cv.containsKey("evdRowEditable")){
            setEvdRowEditable(cv.getAsString("evdRowEditable"));
        }

        // format, kde pro klic pouzivaji zkraceny nazev sloupce
        String keyReferenceSellPriceMarginValue;
        // The margin value is read with getAsFloat, so it goes to the float setter and not to the
        // String parsing overload.
        if (withHhtNum){
            keyReferenceSellPriceMarginValue = "refSellPricMarginValue";
        } else {
            keyReferenceSellPriceMarginValue = "referenceSellPriceMarginValue";
        }
        if (cv.containsKey(keyReferenceSellPriceMarginValue)){
            setReferenceSellPriceMarginValue(cv.getAsFloat(keyReferenceSellPriceMarginValue));
        }
        if (cv.containsKey("oidHigh")){
            setOidHigh(cv.getAsString("oidHigh"));
        }
        if (cv.containsKey("oidEshopID")){
            setOidEshopID(cv.getAsString("oidEshopID"));
        }
        if (cv.containsKey("useMaxCustomPriceRefBuyPrice")){
            setUseMaxCustomPriceRefBuyPrice(cv.getAsInteger("useMaxCustomPriceRefBuyPrice"));
        }
        if (cv.containsKey("useIncreaseWhenCountMargin")){
            setUseIncreaseWhenCountMargin(cv.getAsInteger("useIncreaseWhenCountMargin"));
        }
        if (cv.containsKey("useRouteTypeCustom")){
            setUseRouteTypeCustom(cv.getAsInteger("useRouteTypeCustom"));
        }
        if (cv.containsKey("forbiddenOnlineSyncFrom")){
            setForbiddenOnlineSyncFrom(cv.getAsString("forbiddenOnlineSyncFrom"));
        }
        if (cv.containsKey("forbiddenOnlineSyncTo")){
            setForbiddenOnlineSyncTo(cv.getAsString("forbiddenOnlineSyncTo"));
        }
        if (cv.containsKey("forbiddenOnlineAllFrom")){
            setForbiddenOnlineAllFrom(cv.getAsString("forbiddenOnlineAllFrom"));
        }
        if (cv.containsKey("forbiddenOnlineAllTo")){
            setForbiddenOnlineAllTo(cv.getAsString("forbiddenOnlineAllTo"));
        }
        if (cv.containsKey("forbiddenOnlineAllAlways")){
            setForbiddenOnlineAllAlways(cv.getAsInteger("forbiddenOnlineAllAlways"));
        }
        if (cv.containsKey("dailyShippingType")){
            setDailyShippingType(cv.getAsInteger("dailyShippingType"));
        }
        if (cv.containsKey("onlineDataSendDelay")){
            setOnlineDataSendDelay(cv.getAsInteger("onlineDataSendDelay"));
        }
        if (cv.containsKey("defaultCashTrnCode")){
            setDefaultCashTrnCode(cv.getAsString("defaultCashTrnCode"));
        }
    }


    /**
     * Builds the row with the short column keys that init(cv, true) reads back. This is what lets
     * loadHHC and loadLastUsed restore a record that saveToDb wrote. ID is left out so an update
     * never changes the row key.
     */
    private ContentValues createContentValuesForDb() {
        ContentValues cv = new ContentValues();

        // The hhtID value goes under hhtNum, which is the column that loadHHC filters on.
        cv.put("hhtNum", getHhtID());
        cv.put("type", getType());
        // Flags are stored as 1/0 ints through the int getters. For example, active true becomes
        // 1.
        cv.put("active", getActiv());
        cv.put("lastUsed", getLastUsed());
        cv.put("driverID", getDriverID());
        cv.put("cpsdDisable", getCustomPriceSystemDiscountDisable());
        cv.put("cpondAllow", getCustomPriceOnlyMinusDiscountAllow());
        cv.put("cplDisable", getCustomPriceListingDisable());
        cv.put("cplnAllow", getCustomPriceListingNullAllow());
        cv.put("trnDisable", getTrnDisable());
        cv.put("useGps", getUseGps());
        cv.put("saveGps", getSaveGps());
        cv.put("accountSystem", getAccountSystem());
        cv.put("biUserName", getBiUserName());
        cv.put("biPassword", getBiPassword());
        cv.put("color", getColor());
        cv.put("eshopUrl", getEshopUrl());
        cv.put("eshopUrlTest", getEshopUrlTest());
        cv.put("eshopUserName", getEshopUserName());
        cv.put("eshopUserPassword", getEshopUserPassword());
        cv.put("addOns", getAddOns());
        cv.put("addOnsStock", getAddOnsStock());
        cv.put("newCustomerUsage", getNewCustomerUsage());
        cv.put("oidOlymp", getOidOlymp());
        cv.put("oidNumber", getOidNumber());
        cv.put("historyDaysOrder", getOnlineHistoryDaysOrder());
        cv.put("historyDaysClaim", getOnlineHistoryDaysClaim());
        cv.put("historyDaysClaimUnpaid", getOnlineHistoryDaysClaimUnpaid());
        cv.put("historyDaysDeliveryNote", getOnlineHistoryDaysDeliveryNote());
        cv.put("notifications", getNotifications());
        cv.put("evdRowEditable", getEvdRowEditable());
        cv.put("refSellPricMarginValue", getReferenceSellPriceMarginValue());
        cv.put("oidHigh", getOidHigh());
        cv.put("oidEshopID", getOidEshopID());
        cv.put("useMaxCustomPriceRefBuyPrice", getUseMaxCustomPriceRefBuyPrice());
        cv.put("useIncreaseWhenCountMargin", getUseIncreaseWhenCountMargin());
        cv.put("useRouteTypeCustom", getUseRouteTypeCustom());
        cv.put("forbiddenOnlineSyncFrom", getForbiddenOnlineSyncFrom());
        cv.put("forbiddenOnlineSyncTo", getForbiddenOnlineSyncTo());
        cv.put("forbiddenOnlineAllFrom", getForbiddenOnlineAllFrom());
        cv.put("forbiddenOnlineAllTo", getForbiddenOnlineAllTo());
        cv.put("forbiddenOnlineAllAlways", getForbiddenOnlineAllAlways());
        cv.put("dailyShippingType", getDailyShippingType());
        cv.put("onlineDataSendDelay", getOnlineDataSendDelay());
        cv.put("defaultCashTrnCode", getDefaultCashTrnCode());

        return(cv);
    }


    /**
     * ID 0 means the record was never stored or was reset by init(), so it goes to insertToDb. Any
     * other ID updates the row with that key.
     */
    public boolean saveToDb() {
        if (getID() == 0){
            return(insertToDb());
        } else {
            return(updateInDb());
        }
    }

    /**
     * Writes every column from createContentValuesForDb to the row whose ID matches getID(). It
     * returns whatever DatabaseHelper.updateRow reports.
     */
    public boolean updateInDb() {
        ContentValues cv = createContentValuesForDb();

        // The ID is passed as a bound argument for the ? placeholder, not concatenated into the
        // clause.
        return(DatabaseHelper.getInstance().updateRow(OlympHHT.getTableName(), cv, "ID = ?", new String[]{Integer.toString(getID()),})); // id
    }

    /**
     * After a successful insert, the new row key is stored in ID, so the next saveToDb updates
     * that row instead of inserting again.
     */
    public boolean insertToDb() {
        ContentValues cv = createContentValuesForDb();
        long newID = DatabaseHelper.getInstance().insertIntoDb(OlympHHT.getTableName(), cv);
        // The code treats a returned ID of -1 as a failed insert. In that case ID stays 0.
        if (newID == -1){
            return(false);
        } else {
            // The long row key is narrowed to int, and getID() returns that narrowed value from
            // then on.
            setID((int) newID);
            return(true);
        }
    }

    // nahraje HHT z DB dle ID
    public boolean loadPerID(int _id) {
        // Since rowID is the first argument, calling this with _id 0 makes loadHHC fall through to
        // a lookup on hhtNum = 0.
        return(loadHHC(_id, 0));
    }

    // nahraje HHT z DB dle hhtID
    public boolean loadPerHhcID(int _hhtID) {
        // rowID is 0 here, so loadHHC always selects by the hhtNum column.
        return(loadHHC(0, _hhtID));
    }

    // nahraje HHT z DB dle ID / hhtID (prednost dava databaseID - pokud je zadan, hhtID je ignorovano)
    public boolean loadHHC(int rowID, int hhtID) {
        int loadBy;
        String whereClause;

        // A nonzero rowID takes precedence. For example, loadHHC(5, 12) selects ID = 5 and ignores
        // 12. Only loadHHC(0, 12) selects hhtNum = 12.
        if (rowID != 0){
            loadBy = rowID;
            whereClause = "ID";
        } else {
            loadBy = hhtID;
            whereClause = "hhtNum";
        }
        // The where clause is the column name plus " = " plus the integer, such as "hhtNum = 12".
        // The empty column array is passed as is to getSelectSimple.
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(OlympHHT.getTableName(), new String[] {},
                whereClause + " = " + Integer.toString(loadBy)); // id
        // do logu nejdou hesla
        ContentValues cvLog = new ContentValues(cv);
        // Only the copy loses the two password keys. cv keeps them, so init(cv, true) still loads
        // both passwords.
        cvLog.remove("biPassword");
        cvLog.remove("eshopUserPassword");
        SystemFunctions.printComment("conteneValues: "+cvLog.toString());
        // Reads driverID from cv before the size check. When no row matched, this logs null.
        SystemFunctions.printComment("contentValueseId: "+cv.getAsInteger("driverID"));

        // An empty result means no row matched. A non-empty one is applied with the short-key
        // format that createContentValuesForDb writes.
        if (cv.size() > 0){
            // naplneni z ContentValues (pouze pokud budou existovat hodnoty, chceme zachovat stavajici)
            init(cv, true);
            // ID is not among the keys that init(cv, …) reads, so it is copied here from the ID
            // column.
            setID(cv.getAsInteger("ID"));
            return(true);
        } else {
            // On a miss, all fields are reset, including ID to 0. A later saveToDb would therefore
            // insert a new row instead of updating one.
            init();
            return(false);
        }
    }


    public boolean deleteFromDb() {
        // Deletes the row matching this object's current ID and returns what deleteFromTable
        // reports. The in-memory fields, including ID, are left as they are.
        return(DatabaseHelper.getInstance().deleteFromTable(OlympHHT.getTableName(), "ID = " + getID()));
    }

    public boolean deleteFromDb(int ID) {
        // Deletes the row with the given ID, whatever this object's own ID is. No field of this
        // object changes.
        return(DatabaseHelper.getInstance().deleteFromTable(OlympHHT.getTableName(), "ID = " + ID));
    }


    /**
     * Loads the row whose lastUsed column is 1, using the same fill and reset rules as loadHHC. It
     * returns false and resets every field when no such row exists.
     */
    public boolean loadLastUsed() {
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(OlympHHT.getTableName(), new String[] {},
                "lastUsed = 1");
        // The row's values are applied without a prior reset. The ID is then taken from the row so
        // that saveToDb updates that same record.
        if (cv.size() > 0){
            // naplneni z ContentValues (pouze pokud budou existovat hodnoty, chceme zachovat stavajici)
            init(cv, true);
            setID(cv.getAsInteger("ID"));
            return(true);
        } else {
            init();
            return(false);
        }
    }


    /**
     * Zero-based lookup. For example, with addOns "10110", index 2 returns true and index 1
     * returns false. Only '1' counts as allowed, and any other character returns false. The index
     * must be less than the string length, or charAt throws.
     */
    public boolean isAddOnAllowed(int addOn) {
        if (addOns.charAt(addOn) == '1') {
            return(true);
        } else {
            return(false);
        }
    }




    /**
     * Works like isAddOnAllowed, but on addOnsStock. For example, with "0100", index 1 returns
     * true.
     */
    public boolean isAddOnStockAllowed(int addOnStock) {
        if (addOnsStock.charAt(addOnStock) == '1') {
            return(true);
        } else {
            return(false);
        }
    }


    /**
     * Returns the flag at a zero-based index of notifications, but only when both global checks
     * pass. Otherwise it returns false without reading the string, so an out-of-range index throws
     * only when both global checks are true.
     */
    public boolean isNotificationAllowed(int index) {
        // Both global add-on checks, at positions 5 and 9 of SystemConfig.globalSettings, must be
        // true before any per-record notification flag counts.
        if ((SystemConfig.globalSettings.isAddOnAllowed(5)) && (SystemConfig.globalSettings.isAddOnAllowed(9))) {
            if (notifications.charAt(index) == '1') {
                return (true);
            } else {
                return (false);
            }
        } else {
            return(false);
        }
    }


    // vraci true, pokud je povolena alespon jedna notifikace
    public boolean isSomeNotificationAllowed() {
        // Uses the same two global checks as isNotificationAllowed. When either is false, no flags
        // are examined.
        if ((SystemConfig.globalSettings.isAddOnAllowed(5)) && (SystemConfig.globalSettings.isAddOnAllowed(9))) {
            // Scans from the start and returns on the first '1'. For example, "0010" returns true
            // at index 2. An empty or all-'0' string returns false.
            for (int i = 0; i < getNotifications().length(); i++) {
                if (getNotifications().charAt(i) == '1') {
                    return (true);
                }
            }
            return (false);
        } else {
            return(false);
        }
    }


    // vraci stupen editovatelnosti hodnoty dle zadaneho radku.
    // Vraci:  0: bunka neni editovatelna        1: editovatelna jen bunka entita/claim       2: editovatelna bunka i polozka
    public int getEvdRowEditableLevel(int row, int column) {
        // pro hlavni udaje vraci typ 2: editovatelna bunka i polozka
        if ((row == 0) && (column == 0)){
            // The (0,0) cell is always fully editable, even when evdRowEditable is empty.
            return(EVDROWEDITABLE_ALL);
        } else if (getEvdRowEditable().equals("")) {
            // With no rules defined, every other cell gets level 0.
            return(0);
        } else {
            // Given "1-2:1;3-0:2", the call (3,0) skips "1-2:1", matches "3-0:2" and returns 2.
            // The call (1,2) returns 1 from the first entry.
            String[] editableList = getEvdRowEditable().split(";");
            for (String editableRow : editableList) {
                String[] editableRowParts = editableRow.split(":");  // x-y:z
                // Each entry must have a colon and a hyphen with integers on both sides. Otherwise
                // the indexing or Integer.parseInt throws, and nothing here catches it.
                String[] entityValue = editableRowParts[0].split("-");  // x-y
                // pokud je zadany radek a sloupec rovno
                if ((Integer.parseInt(entityValue[0]) == row) && (Integer.parseInt(entityValue[1]) == column)) {
                    // The first matching entry wins. A later duplicate entry for the same cell is
                    // never reached.
                    return (Integer.parseInt(editableRowParts[1]));
                }
            }
        }
        // Returned when no entry matches the requested row and column.
        return(0);
    }



}
