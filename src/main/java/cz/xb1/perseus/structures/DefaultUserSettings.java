/*
 * Holds the application-wide default user settings as one object that mirrors a single row, with
 * key 1, of the table DBD.tbDefaultUserSettings. Each setting (display switches, a font size, a
 * set of template strings, scanner values and a visit count) has a companion boolean whose name
 * ends in F, and testMode stands apart. The no-arg and int constructors read the row through
 * load(), which resets every field to built-in defaults with init() and then overlays the stored
 * columns through init(ContentValues, ...). saveToDb() turns the fields back into columns with
 * createContentValuesForDb() and then inserts or updates, depending on whether ID is still 0.
 * Every boolean has an int setter overload, so integer columns read from the database can be
 * passed straight in.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Every field keeps its Java default until a constructor runs load() or init(...). An ID of 0
 * marks an instance whose row has not yet been written or found.
 */
public class DefaultUserSettings extends Structure {
    /**
     * Row key. It is 0 after init() and is set to 1 by insertToDb(), or to the stored ID column by
     * load(). saveToDb() uses 0 to choose an insert over an update.
     */
    private int ID;

    /**
     * First group: the settings themselves. They are filled in init(ContentValues, boolean,
     * boolean) from keys that mostly share the field name.
     */
    private boolean showPmi;
    private boolean showRoute;
    /**
     * Defaults to the first entry of SystemConfig.userSettingsFontSizes, converted with
     * Float.valueOf in init().
     */
    private float fontSize;
    /**
     * The template strings start blank, not null, after init(). They keep that value unless a
     * matching key is present when a row is overlaid.
     */
    private String templateCustomer;
    private String templateSellPlace;
    private String templateOrderHistory;
    private String templateOrderHistoryDet;
    private String templateOrder;
    private String templateOrderGoodsReceipt;
    private String templateOffer;
    private String templateStock;
    private String templateInventory;
    private String templateTask;
    private String templateOrderDet;
    private String templateManagementDiaryHistory;
    private String templateMdWorkHistory;
    private String templateCustomerContacts;
    private String templateNotification;
    private String templateElAddress;
    private String templateDim;
    /**
     * Mixed defaults from init(): historyDriver and miniHelp start false, while
     * rememberFulltextCustomers and gpsAtBeginning start true.
     */
    private boolean historyDriver;
    private boolean rememberFulltextCustomers;
    private boolean miniHelp;
    private boolean gpsAtBeginning;
    /**
     * Plain ints that default to 0. Unlike the boolean settings, they are read and written without
     * any int/boolean conversion.
     */
    private int visitContactCount;
    private int scannerType;
    private int scannerAction;

    /**
     * Companion flags, one per setting above and in the same order. Each is read from a key named
     * after its setting plus F, and init() resets every one to false.
     */
    private boolean showPmiF;
    private boolean showRouteF;
    private boolean fontSizeF;
    private boolean templateCustomerF;
    private boolean templateSellPlaceF;
    private boolean templateOrderHistoryF;
    private boolean templateOrderHistoryDetF;
    private boolean templateOrderF;
    private boolean templateOrderGoodsReceiptF;
    private boolean templateOfferF;
    private boolean templateStockF;
    private boolean templateInventoryF;
    private boolean templateTaskF;
    private boolean templateOrderDetF;
    private boolean templateManagementDiaryHistoryF;
    private boolean templateMdWorkHistoryF;
    private boolean templateCustomerContactsF;
    private boolean templateNotificationF;
    private boolean templateElAddressF;
    private boolean templateDimF;
    private boolean historyDriverF;
    private boolean rememberFulltextCustomersF;
    private boolean miniHelpF;
    private boolean gpsAtBeginningF;
    private boolean visitContactCountF;
    private boolean scannerTypeF;
    private boolean scannerActionF;

    /**
     * Outside both groups. It defaults to false and is read and written as an integer under the
     * key testMode.
     */
    private boolean testMode;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public boolean getShowPmi() {
        return showPmi;
    }

    public void setShowPmi(boolean showPmi) {
        this.showPmi = showPmi;
    }

    /**
     * Int overload for values read from the database, where booleans arrive as integers;
     * SystemFunctions.intToBool does the mapping. init(ContentValues, ...) passes the Integer from
     * getAsInteger, so Java unboxes it and selects this overload rather than the boolean one.
     */
    public void setShowPmi(int showPmi) {
        this.showPmi = SystemFunctions.intToBool(showPmi);
    }

    public boolean getShowRoute() {
        return showRoute;
    }

    public void setShowRoute(boolean showRoute) {
        this.showRoute = showRoute;
    }

    public void setShowRoute(int showRoute) {
        this.showRoute = SystemFunctions.intToBool(showRoute);
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public String getTemplateCustomer() {
        return templateCustomer;
    }

    public void setTemplateCustomer(String templateCustomer) {
        this.templateCustomer = templateCustomer;
    }

    public String getTemplateSellPlace() {
        return templateSellPlace;
    }

    public void setTemplateSellPlace(String templateSellPlace) {
        this.templateSellPlace = templateSellPlace;
    }

    public String getTemplateOrderHistory() {
        return templateOrderHistory;
    }

    public void setTemplateOrderHistory(String templateOrderHistory) {
        this.templateOrderHistory = templateOrderHistory;
    }

    public String getTemplateOrderHistoryDet() {
        return templateOrderHistoryDet;
    }

    public void setTemplateOrderHistoryDet(String templateOrderHistoryDet) {
        this.templateOrderHistoryDet = templateOrderHistoryDet;
    }

    public String getTemplateManagementDiaryHistory() {
        return templateManagementDiaryHistory;
    }

    public void setTemplateManagementDiaryHistory(String templateManagementDiaryHistory) {
        this.templateManagementDiaryHistory = templateManagementDiaryHistory;
    }

    public String getTemplateMdWorkHistory() {
        return templateMdWorkHistory;
    }

    public void setTemplateMdWorkHistory(String templateMdWorkHistory) {
        this.templateMdWorkHistory = templateMdWorkHistory;
    }

    public String getTemplateCustomerContacts() {
        return templateCustomerContacts;
    }

    public void setTemplateCustomerContacts(String templateCustomerContacts) {
        this.templateCustomerContacts = templateCustomerContacts;
    }

    public String getTemplateNotification() {
        return templateNotification;
    }

    public void setTemplateNotification(String templateNotification) {
        this.templateNotification = templateNotification;
    }

    public String getTemplateElAddress() {
        return templateElAddress;
    }

    public void setTemplateElAddress(String templateElAddress) {
        this.templateElAddress = templateElAddress;
    }

    public String getTemplateTask() {
        return templateTask;
    }

    public void setTemplateTask(String templateTask) {
        this.templateTask = templateTask;
    }

    public String getTemplateDim() {
        return templateDim;
    }

    public void setTemplateDim(String templateDim) {
        this.templateDim = templateDim;
    }

    public boolean getHistoryDriver() {
        return historyDriver;
    }

    public void setHistoryDriver(boolean historyDriver) {
        this.historyDriver = historyDriver;
    }

    public void setHistoryDriver(int historyDriver) {
        this.historyDriver = SystemFunctions.intToBool(historyDriver);
    }

    public boolean getRememberFulltextCustomers() {
        return rememberFulltextCustomers;
    }

    public void setRememberFulltextCustomers(boolean rememberFulltextCustomers) {
        this.rememberFulltextCustomers = rememberFulltextCustomers;
    }

    public void setRememberFulltextCustomers(int rememberFulltextCustomers) {
        this.rememberFulltextCustomers = SystemFunctions.intToBool(rememberFulltextCustomers);
    }

    public boolean getMiniHelp() {
        return miniHelp;
    }

    public void setMiniHelp(boolean miniHelp) {
        this.miniHelp = miniHelp;
    }

    public void setMiniHelp(int miniHelp) {
        this.miniHelp = SystemFunctions.intToBool(miniHelp);
    }

    public boolean getGpsAtBeginning() {
        return gpsAtBeginning;
    }

    public void setGpsAtBeginning(boolean gpsAtBeginning) {
        this.gpsAtBeginning = gpsAtBeginning;
    }

    public void setGpsAtBeginning(int gpsAtBeginning) {
        this.gpsAtBeginning = SystemFunctions.intToBool(gpsAtBeginning);
    }

    public int getVisitContactCount() {
        return visitContactCount;
    }

    public void setVisitContactCount(int visitContactCount) {
        this.visitContactCount = visitContactCount;
    }

    public String getTemplateOrder() {
        return templateOrder;
    }

    public void setTemplateOrder(String templateOrder) {
        this.templateOrder = templateOrder;
    }

    public String getTemplateOrderGoodsReceipt() {
        return templateOrderGoodsReceipt;
    }

    public void setTemplateOrderGoodsReceipt(String templateOrderGoodsReceipt) {
        this.templateOrderGoodsReceipt = templateOrderGoodsReceipt;
    }

    public String getTemplateOffer() {
        return templateOffer;
    }

    public void setTemplateOffer(String templateOffer) {
        this.templateOffer = templateOffer;
    }

    public String getTemplateStock() {
        return templateStock;
    }

    public void setTemplateStock(String templateStock) {
        this.templateStock = templateStock;
    }

    public String getTemplateInventory() {
        return templateInventory;
    }

    public void setTemplateInventory(String templateInventory) {
        this.templateInventory = templateInventory;
    }

    public String getTemplateOrderDet() {
        return templateOrderDet;
    }

    public void setTemplateOrderDet(String templateOrderDet) {
        this.templateOrderDet = templateOrderDet;
    }

    public int getScannerType() {
        return scannerType;
    }

    public void setScannerType(int scannerType) {
        this.scannerType = scannerType;
    }

    public int getScannerAction() {
        return scannerAction;
    }

    public void setScannerAction(int scannerAction) {
        this.scannerAction = scannerAction;
    }

    public boolean getShowPmiF() {
        return showPmiF;
    }

    public void setShowPmiF(boolean showPmiF) {
        this.showPmiF = showPmiF;
    }

    /**
     * Same int-to-boolean path as setShowPmi(int). Every F flag has such an overload, so integer
     * columns can be passed straight from getAsInteger.
     */
    public void setShowPmiF(int showPmiF) {
        this.showPmiF = SystemFunctions.intToBool(showPmiF);
    }

    public boolean getShowRouteF() {
        return showRouteF;
    }

    public void setShowRouteF(boolean showRouteF) {
        this.showRouteF = showRouteF;
    }

    public void setShowRouteF(int showRouteF) {
        this.showRouteF = SystemFunctions.intToBool(showRouteF);
    }

    public boolean getFontSizeF() {
        return fontSizeF;
    }

    public void setFontSizeF(boolean fontSizeF) {
        this.fontSizeF = fontSizeF;
    }

    public void setFontSizeF(int fontSizeF) {
        this.fontSizeF = SystemFunctions.intToBool(fontSizeF);
    }

    public boolean getTemplateCustomerF() {
        return templateCustomerF;
    }

    public void setTemplateCustomerF(boolean templateCustomerF) {
        this.templateCustomerF = templateCustomerF;
    }

    public void setTemplateCustomerF(int templateCustomerF) {
        this.templateCustomerF = SystemFunctions.intToBool(templateCustomerF);
    }

    public boolean getTemplateSellPlaceF() {
        return templateSellPlaceF;
    }

    public void setTemplateSellPlaceF(boolean templateSellPlaceF) {
        this.templateSellPlaceF = templateSellPlaceF;
    }

    public void setTemplateSellPlaceF(int templateSellPlaceF) {
        this.templateSellPlaceF = SystemFunctions.intToBool(templateSellPlaceF);
    }

    public boolean getTemplateOrderHistoryF() {
        return templateOrderHistoryF;
    }

    public void setTemplateOrderHistoryF(boolean templateOrderHistoryF) {
        this.templateOrderHistoryF = templateOrderHistoryF;
    }

    public void setTemplateOrderHistoryF(int templateOrderHistoryF) {
        this.templateOrderHistoryF = SystemFunctions.intToBool(templateOrderHistoryF);
    }

    public boolean getTemplateOrderHistoryDetF() {
        return templateOrderHistoryDetF;
    }

    public void setTemplateOrderHistoryDetF(boolean templateOrderHistoryDetF) {
        this.templateOrderHistoryDetF = templateOrderHistoryDetF;
    }

    public void setTemplateOrderHistoryDetF(int templateOrderHistoryDetF) {
        this.templateOrderHistoryDetF = SystemFunctions.intToBool(templateOrderHistoryDetF);
    }

    public boolean getTemplateOrderF() {
        return templateOrderF;
    }

    public void setTemplateOrderF(boolean templateOrderF) {
        this.templateOrderF = templateOrderF;
    }

    public void setTemplateOrderF(int templateOrderF) {
        this.templateOrderF = SystemFunctions.intToBool(templateOrderF);
    }

    public boolean getTemplateOrderGoodsReceiptF() {
        return templateOrderGoodsReceiptF;
    }

    public void setTemplateOrderGoodsReceiptF(boolean templateOrderGoodsReceiptF) {
        this.templateOrderGoodsReceiptF = templateOrderGoodsReceiptF;
    }

    public void setTemplateOrderGoodsReceiptF(int templateOrderGoodsReceiptF) {
        this.templateOrderGoodsReceiptF = SystemFunctions.intToBool(templateOrderGoodsReceiptF);
    }

    public boolean getTemplateOfferF() {
        return templateOfferF;
    }

    public void setTemplateOfferF(boolean templateOfferF) {
        this.templateOfferF = templateOfferF;
    }

    public void setTemplateOfferF(int templateOfferF) {
        this.templateOfferF = SystemFunctions.intToBool(templateOfferF);
    }

    public boolean getTemplateStockF() {
        return templateStockF;
    }

    public void setTemplateStockF(boolean templateStockF) {
        this.templateStockF = templateStockF;
    }

    public void setTemplateStockF(int templateStockF) {
        this.templateStockF = SystemFunctions.intToBool(templateStockF);
    }

    public boolean getTemplateInventoryF() {
        return templateInventoryF;
    }

    public void setTemplateInventoryF(boolean templateInventoryF) {
        this.templateInventoryF = templateInventoryF;
    }

    public void setTemplateInventoryF(int templateInventoryF) {
        this.templateInventoryF = SystemFunctions.intToBool(templateInventoryF);
    }

    public boolean getTemplateTaskF() {
        return templateTaskF;
    }

    public void setTemplateTaskF(boolean templateTaskF) {
        this.templateTaskF = templateTaskF;
    }

    public void setTemplateTaskF(int templateTaskF) {
        this.templateTaskF = SystemFunctions.intToBool(templateTaskF);
    }

    public boolean getTemplateOrderDetF() {
        return templateOrderDetF;
    }

    public void setTemplateOrderDetF(boolean templateOrderDetF) {
        this.templateOrderDetF = templateOrderDetF;
    }

    public void setTemplateOrderDetF(int templateOrderDetF) {
        this.templateOrderDetF = SystemFunctions.intToBool(templateOrderDetF);
    }

    public boolean getTemplateManagementDiaryHistoryF() {
        return templateManagementDiaryHistoryF;
    }

    public void setTemplateManagementDiaryHistoryF(boolean templateManagementDiaryHistoryF) {
        this.templateManagementDiaryHistoryF = templateManagementDiaryHistoryF;
    }

    public void setTemplateManagementDiaryHistoryF(int templateManagementDiaryHistoryF) {
        this.templateManagementDiaryHistoryF = SystemFunctions.intToBool(templateManagementDiaryHistoryF);
    }

    public boolean getTemplateMdWorkHistoryF() {
        return templateMdWorkHistoryF;
    }

    public void setTemplateMdWorkHistoryF(boolean templateMdWorkHistoryF) {
        this.templateMdWorkHistoryF = templateMdWorkHistoryF;
    }

    public void setTemplateMdWorkHistoryF(int templateMdWorkHistoryF) {
        this.templateMdWorkHistoryF = SystemFunctions.intToBool(templateMdWorkHistoryF);
    }

    public boolean getTemplateCustomerContactsF() {
        return templateCustomerContactsF;
    }

    public void setTemplateCustomerContactsF(boolean templateCustomerContactsF) {
        this.templateCustomerContactsF = templateCustomerContactsF;
    }

    public void setTemplateCustomerContactsF(int templateCustomerContactsF) {
        this.templateCustomerContactsF = SystemFunctions.intToBool(templateCustomerContactsF);
    }

    public boolean getTemplateNotificationF() {
        return templateNotificationF;
    }

    public void setTemplateNotificationF(boolean templateNotificationF) {
        this.templateNotificationF = templateNotificationF;
    }

    public void setTemplateNotificationF(int templateNotificationF) {
        this.templateNotificationF = SystemFunctions.intToBool(templateNotificationF);
    }

    public boolean getTemplateElAddressF() {
        return templateElAddressF;
    }

    public void setTemplateElAddressF(boolean templateElAddressF) {
        this.templateElAddressF = templateElAddressF;
    }

    public void setTemplateElAddressF(int templateElAddressF) {
        this.templateElAddressF = SystemFunctions.intToBool(templateElAddressF);
    }

    public boolean getTemplateDimF() {
        return templateDimF;
    }

    public void setTemplateDimF(boolean templateDimF) {
        this.templateDimF = templateDimF;
    }

    public void setTemplateDimF(int templateDimF) {
        this.templateDimF = SystemFunctions.intToBool(templateDimF);
    }

    public boolean getHistoryDriverF() {
        return historyDriverF;
    }

    public void setHistoryDriverF(boolean historyDriverF) {
        this.historyDriverF = historyDriverF;
    }

    public void setHistoryDriverF(int historyDriverF) {
        this.historyDriverF = SystemFunctions.intToBool(historyDriverF);
    }

    public boolean getRememberFulltextCustomersF() {
        return rememberFulltextCustomersF;
    }

    public void setRememberFulltextCustomersF(boolean rememberFulltextCustomersF) {
        this.rememberFulltextCustomersF = rememberFulltextCustomersF;
    }

    public void setRememberFulltextCustomersF(int rememberFulltextCustomersF) {
        this.rememberFulltextCustomersF = SystemFunctions.intToBool(rememberFulltextCustomersF);
    }

    public boolean getMiniHelpF() {
        return miniHelpF;
    }

    public void setMiniHelpF(boolean miniHelpF) {
        this.miniHelpF = miniHelpF;
    }

    public void setMiniHelpF(int miniHelpF) {
        this.miniHelpF = SystemFunctions.intToBool(miniHelpF);
    }

    public boolean getGpsAtBeginningF() {
        return gpsAtBeginningF;
    }

    public void setGpsAtBeginningF(boolean gpsAtBeginningF) {
        this.gpsAtBeginningF = gpsAtBeginningF;
    }

    public void setGpsAtBeginningF(int gpsAtBeginningF) {
        this.gpsAtBeginningF = SystemFunctions.intToBool(gpsAtBeginningF);
    }

    public boolean getVisitContactCountF() {
        return visitContactCountF;
    }

    public void setVisitContactCountF(boolean visitContactCountF) {
        this.visitContactCountF = visitContactCountF;
    }

    public void setVisitContactCountF(int visitContactCountF) {
        this.visitContactCountF = SystemFunctions.intToBool(visitContactCountF);
    }

    public boolean getScannerTypeF() {
        return scannerTypeF;
    }

    public void setScannerTypeF(boolean scannerTypeF) {
        this.scannerTypeF = scannerTypeF;
    }

    public void setScannerTypeF(int scannerTypeF) {
        this.scannerTypeF = SystemFunctions.intToBool(scannerTypeF);
    }

    public boolean getScannerActionF() {
        return scannerActionF;
    }

    public void setScannerActionF(boolean scannerActionF) {
        this.scannerActionF = scannerActionF;
    }

    public void setScannerActionF(int scannerActionF) {
        this.scannerActionF = SystemFunctions.intToBool(scannerActionF);
    }

    public boolean getTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Int overload used when testMode is read back from a row.
     */
    public void setTestMode(int testMode) {
        this.testMode = SystemFunctions.intToBool(testMode);
    }

    /**
     * Reads the stored row. If there is none, the object keeps the init() defaults with ID 0, so
     * the first saveToDb() inserts rather than updates.
     */
    public DefaultUserSettings() {
        load();
    }

    /**
     * Builds the object from ready-made ContentValues without reading the database. All fields are
     * reset first, then any keys present override them. ID stays 0 because init() clears it and
     * this path never reads the ID key, so a later saveToDb() inserts. fastInit picks the key
     * spelling, as described in init(ContentValues, boolean, boolean).
     */
    public DefaultUserSettings(ContentValues contentValues, boolean fastInit) {
        init(contentValues, fastInit);
    }

    /**
     * Re-reads the stored row through load(), replacing every field and the ID.
     */
    public void init(int prihlaskaPosID) {
        load();
    }

    /**
     * Loads the stored row the same way as the no-arg constructor.
     */
    public DefaultUserSettings(int actionType) {
        load();
    }

    /**
     * Resets to built-in defaults: ID 0, showRoute, rememberFulltextCustomers and gpsAtBeginning
     * true, the other booleans false, every template an empty string, the three int values 0,
     * every F flag and testMode false, and the first configured font size. The call is positional
     * against the 55 parameters of init(...), so a new setting must be added at the same position
     * in both lists.
     */
    public void init() {
        setID(0);

        init(
                false,
                true,
                Float.valueOf(SystemConfig.userSettingsFontSizes[0]),
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                false,
                true,
                false,
                true,
                0,
                0,
                0,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false);
    }

    /**
     * Assigns every field except ID through its setter, in declaration order. Many neighbouring
     * parameters share a type (17 Strings, 28 trailing booleans), so swapping two arguments still
     * compiles and silently stores values in the wrong fields.
     */
    public void init(
            boolean showPmi,
            boolean showRoute,
            float fontSize,
            String templateCustomer,
            String templateSellPlace,
            String templateOrderHistory,
            String templateOrderHistoryDet,
            String templateOrder,
            String templateOrderGoodsReceipt,
            String templateOffer,
            String templateStock,
            String templateInventory,
            String templateTask,
            String templateOrderDet,
            String templateManagementDiaryHistory,
            String templateMdWorkHistory,
            String templateCustomerContacts,
            String templateNotification,
            String templateElAddress,
            String templateDim,
            boolean historyDriver,
            boolean rememberFulltextCustomers,
            boolean miniHelp,
            boolean gpsAtBeginning,
            int visitContactCount,
            int scannerType,
            int scannerAction,
            boolean showPmiF,
            boolean showRouteF,
            boolean fontSizeF,
            boolean templateCustomerF,
            boolean templateSellPlaceF,
            boolean templateOrderHistoryF,
            boolean templateOrderHistoryDetF,
            boolean templateOrderF,
            boolean templateOrderGoodsReceiptF,
            boolean templateOfferF,
            boolean templateStockF,
            boolean templateInventoryF,
            boolean templateTaskF,
            boolean templateOrderDetF,
            boolean templateManagementDiaryHistoryF,
            boolean templateMdWorkHistoryF,
            boolean templateCustomerContactsF,
            boolean templateNotificationF,
            boolean templateElAddressF,
            boolean templateDimF,
            boolean historyDriverF,
            boolean rememberFulltextCustomersF,
            boolean miniHelpF,
            boolean gpsAtBeginningF,
            boolean visitContactCountF,
            boolean scannerTypeF,
            boolean scannerActionF,
            boolean testMode
    ) {
        setShowPmi(showPmi);
        setShowRoute(showRoute);
        setFontSize(fontSize);
        setTemplateCustomer(templateCustomer);
        setTemplateSellPlace(templateSellPlace);
        setTemplateOrderHistory(templateOrderHistory);
        setTemplateOrderHistoryDet(templateOrderHistoryDet);
        setTemplateOrder(templateOrder);
        setTemplateOrderGoodsReceipt(templateOrderGoodsReceipt);
        setTemplateOffer(templateOffer);
        setTemplateStock(templateStock);
        setTemplateInventory(templateInventory);
        setTemplateTask(templateTask);
        setTemplateOrderDet(templateOrderDet);
        setTemplateManagementDiaryHistory(templateManagementDiaryHistory);
        setTemplateMdWorkHistory(templateMdWorkHistory);
        setTemplateCustomerContacts(templateCustomerContacts);
        setTemplateNotification(templateNotification);
        setTemplateElAddress(templateElAddress);
        setTemplateDim(templateDim);
        setHistoryDriver(historyDriver);
        setRememberFulltextCustomers(rememberFulltextCustomers);
        setMiniHelp(miniHelp);
        setGpsAtBeginning(gpsAtBeginning);
        setVisitContactCount(visitContactCount);
        setScannerType(scannerType);
        setScannerAction(scannerAction);
        setShowPmiF(showPmiF);
        setShowRouteF(showRouteF);
        setFontSizeF(fontSizeF);
        setTemplateCustomerF(templateCustomerF);
        setTemplateSellPlaceF(templateSellPlaceF);
        setTemplateOrderHistoryF(templateOrderHistoryF);
        setTemplateOrderHistoryDetF(templateOrderHistoryDetF);
        setTemplateOrderF(templateOrderF);
        setTemplateOrderGoodsReceiptF(templateOrderGoodsReceiptF);
        setTemplateOfferF(templateOfferF);
        setTemplateStockF(templateStockF);
        setTemplateInventoryF(templateInventoryF);
        setTemplateTaskF(templateTaskF);
        setTemplateOrderDetF(templateOrderDetF);
        setTemplateManagementDiaryHistoryF(templateManagementDiaryHistoryF);
        setTemplateMdWorkHistoryF(templateMdWorkHistoryF);
        setTemplateCustomerContactsF(templateCustomerContactsF);
        setTemplateNotificationF(templateNotificationF);
        setTemplateElAddressF(templateElAddressF);
        setTemplateDimF(templateDimF);
        setHistoryDriverF(historyDriverF);
        setRememberFulltextCustomersF(rememberFulltextCustomersF);
        setMiniHelpF(miniHelpF);
        setGpsAtBeginningF(gpsAtBeginningF);
        setVisitContactCountF(visitContactCountF);
        setScannerTypeF(scannerTypeF);
        setScannerActionF(scannerActionF);
        setTestMode(testMode);
    }

    /**
     * Delegates with fullInit true, so any key missing from contentValues leaves its field at the
     * init() default rather than at a leftover value.
     */
    public void init(ContentValues contentValues, boolean fastInit) {
        init(contentValues, fastInit, true);
    }

    /**
     * Overlays a ContentValues map onto the fields. With fullInit the object is reset first;
     * otherwise only keys present in the map change, and the rest keep their current values. Each
     * key is guarded by containsKey, so a partial map is fine. A key present with a null value
     * still fails for the numeric and boolean settings, because the null Integer or Float is
     * unboxed into a primitive setter argument.
     */
    public void init(ContentValues contentValues, boolean fastInit, boolean fullInit) {
        if (fullInit) {
            // This also sets ID to 0, so a caller that needs the stored key, such as load(), must
            // set it after this call returns.
            init();
        }
        if (contentValues.containsKey("showPmi")) setShowPmi(contentValues.getAsInteger("showPmi"));
        if (contentValues.containsKey("showRoute")) setShowRoute(contentValues.getAsInteger("showRoute"));
        // getAsFloat returns a Float, which is unboxed into setFontSize(float).
        if (contentValues.containsKey("fontSize")) setFontSize(contentValues.getAsFloat("fontSize"));
        if (contentValues.containsKey("templateCustomer")) setTemplateCustomer(contentValues.getAsString("templateCustomer"));
        if (contentValues.containsKey("templateSellPlace")) setTemplateSellPlace(contentValues.getAsString("templateSellPlace"));
        if (contentValues.containsKey("templateOrderHistory")) setTemplateOrderHistory(contentValues.getAsString("templateOrderHistory"));
        if (contentValues.containsKey("templateOrderHistoryDet")) setTemplateOrderHistoryDet(contentValues.getAsString("templateOrderHistoryDet"));
        if (contentValues.containsKey("templateOrder")) setTemplateOrder(contentValues.getAsString("templateOrder"));
        // fastInit chooses between two spellings of one setting. True reads templateOrderGR, the
        // column that createContentValuesForDb() writes; false reads templateOrderGoodsReceipt.
        // Example: load() passes true, so a stored row's templateOrderGR value ends up in
        // templateOrderGoodsReceipt.
        String key = fastInit? "templateOrderGR": "templateOrderGoodsReceipt";
        if (contentValues.containsKey(key)) setTemplateOrderGoodsReceipt(contentValues.getAsString(key));
        if (contentValues.containsKey("templateOffer")) setTemplateOffer(contentValues.getAsString("templateOffer"));
        if (contentValues.containsKey("templateStock")) setTemplateStock(contentValues.getAsString("templateStock"));
        if (contentValues.containsKey("templateInventory")) setTemplateInventory(contentValues.getAsString("templateInventory"));
        if (contentValues.containsKey("templateTask")) setTemplateTask(contentValues.getAsString("templateTask"));
        if (contentValues.containsKey("templateOrderDet")) setTemplateOrderDet(contentValues.getAsString("templateOrderDet"));
        if (contentValues.containsKey("templateManagementDiaryHistory")) setTemplateManagementDiaryHistory(contentValues.getAsString("templateManagementDiaryHistory"));
        // These two spellings differ only in case. True reads templateMdWorkHistory, matching the
        // written column, and false reads templateMdworkHistory. ContentValues keys are
        // case-sensitive, so in the wrong mode the value is skipped and the field keeps its
        // current value.
        key = fastInit? "templateMdWorkHistory": "templateMdworkHistory";
        if (contentValues.containsKey(key)) setTemplateMdWorkHistory(contentValues.getAsString(key));
        if (contentValues.containsKey("templateCustomerContacts")) setTemplateCustomerContacts(contentValues.getAsString("templateCustomerContacts"));
        if (contentValues.containsKey("templateNotification")) setTemplateNotification(contentValues.getAsString("templateNotification"));
        if (contentValues.containsKey("templateElAddress")) setTemplateElAddress(contentValues.getAsString("templateElAddress"));
        if (contentValues.containsKey("templateDim")) setTemplateDim(contentValues.getAsString("templateDim"));
        if (contentValues.containsKey("historyDriver")) setHistoryDriver(contentValues.getAsInteger("historyDriver"));
        if (contentValues.containsKey("rememberFulltextCustomers")) setRememberFulltextCustomers(contentValues.getAsInteger("rememberFulltextCustomers"));
        if (contentValues.containsKey("miniHelp")) setMiniHelp(contentValues.getAsInteger("miniHelp"));
        if (contentValues.containsKey("gpsAtBeginning")) setGpsAtBeginning(contentValues.getAsInteger("gpsAtBeginning"));
        // The int settings go to their setters unchanged, with no boolean mapping.
        if (contentValues.containsKey("visitContactCount")) setVisitContactCount(contentValues.getAsInteger("visitContactCount"));
        if (contentValues.containsKey("scannerType")) setScannerType(contentValues.getAsInteger("scannerType"));
        if (contentValues.containsKey("scannerAction")) setScannerAction(contentValues.getAsInteger("scannerAction"));
        // From here on the F flags are read, each as an integer through its int setter overload.
        if (contentValues.containsKey("showPmiF")) setShowPmiF(contentValues.getAsInteger("showPmiF"));
        if (contentValues.containsKey("showRouteF")) setShowRouteF(contentValues.getAsInteger("showRouteF"));
        if (contentValues.containsKey("fontSizeF")) setFontSizeF(contentValues.getAsInteger("fontSizeF"));
        if (contentValues.containsKey("templateCustomerF")) setTemplateCustomerF(contentValues.getAsInteger("templateCustomerF"));
        if (contentValues.containsKey("templateSellPlaceF")) setTemplateSellPlaceF(contentValues.getAsInteger("templateSellPlaceF"));
        if (contentValues.containsKey("templateOrderHistoryF")) setTemplateOrderHistoryF(contentValues.getAsInteger("templateOrderHistoryF"));
        if (contentValues.containsKey("templateOrderHistoryDetF")) setTemplateOrderHistoryDetF(contentValues.getAsInteger("templateOrderHistoryDetF"));
        if (contentValues.containsKey("templateOrderF")) setTemplateOrderF(contentValues.getAsInteger("templateOrderF"));
        // Same spelling switch as for the setting itself: templateOrderGRF when fastInit is true,
        // templateOrderGoodsReceiptF otherwise.
        key = fastInit? "templateOrderGRF": "templateOrderGoodsReceiptF";
        if (contentValues.containsKey(key)) setTemplateOrderGoodsReceiptF(contentValues.getAsInteger(key));
        if (contentValues.containsKey("templateOfferF")) setTemplateOfferF(contentValues.getAsInteger("templateOfferF"));
        if (contentValues.containsKey("templateStockF")) setTemplateStockF(contentValues.getAsInteger("templateStockF"));
        if (contentValues.containsKey("templateInventoryF")) setTemplateInventoryF(contentValues.getAsInteger("templateInventoryF"));
        if (contentValues.containsKey("templateTaskF")) setTemplateTaskF(contentValues.getAsInteger("templateTaskF"));
        if (contentValues.containsKey("templateOrderDetF")) setTemplateOrderDetF(contentValues.getAsInteger("templateOrderDetF"));
        if (contentValues.containsKey("templateManagementDiaryHistoryF")) setTemplateManagementDiaryHistoryF(contentValues.getAsInteger("templateManagementDiaryHistoryF"));
        // Case-only switch again, mirroring the templateMdWorkHistory key above.
        key = fastInit? "templateMdWorkHistoryF": "templateMdworkHistoryF";
        if (contentValues.containsKey(key)) setTemplateMdWorkHistoryF(contentValues.getAsInteger(key));
        if (contentValues.containsKey("templateCustomerContactsF")) setTemplateCustomerContactsF(contentValues.getAsInteger("templateCustomerContactsF"));
        if (contentValues.containsKey("templateNotificationF")) setTemplateNotificationF(contentValues.getAsInteger("templateNotificationF"));
        if (contentValues.containsKey("templateElAddressF")) setTemplateElAddressF(contentValues.getAsInteger("templateElAddressF"));
        if (contentValues.containsKey("templateDimF")) setTemplateDimF(contentValues.getAsInteger("templateDimF"));
        if (contentValues.containsKey("historyDriverF")) setHistoryDriverF(contentValues.getAsInteger("historyDriverF"));
        if (contentValues.containsKey("rememberFulltextCustomersF")) setRememberFulltextCustomersF(contentValues.getAsInteger("rememberFulltextCustomersF"));
        if (contentValues.containsKey("miniHelpF")) setMiniHelpF(contentValues.getAsInteger("miniHelpF"));
        if (contentValues.containsKey("gpsAtBeginningF")) setGpsAtBeginningF(contentValues.getAsInteger("gpsAtBeginningF"));
        if (contentValues.containsKey("visitContactCountF")) setVisitContactCountF(contentValues.getAsInteger("visitContactCountF"));
        if (contentValues.containsKey("scannerTypeF")) setScannerTypeF(contentValues.getAsInteger("scannerTypeF"));
        if (contentValues.containsKey("scannerActionF")) setScannerActionF(contentValues.getAsInteger("scannerActionF"));
        // testMode is read last and has only one key spelling, whatever fastInit is.
        if (contentValues.containsKey("testMode")) setTestMode(contentValues.getAsInteger("testMode"));
    }

    /**
     * Builds the column map for the single row. The ID column is always 1, whatever getID() holds,
     * so every insert or update stores the row under key 1. Keys use the spellings that load()
     * reads with fastInit true, such as templateOrderGR and its F form.
     */
    private ContentValues createContentValuesForDb() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", 1);
        // showPmi and showRoute are converted with boolToInt, so they can be read back through
        // getAsInteger and the int setter overloads.
        contentValues.put("showPmi", SystemFunctions.boolToInt(getShowPmi()));
        contentValues.put("showRoute", SystemFunctions.boolToInt(getShowRoute()));
        contentValues.put("fontSize", getFontSize());
        contentValues.put("templateCustomer", getTemplateCustomer());
        contentValues.put("templateSellPlace", getTemplateSellPlace());
        contentValues.put("templateOrderHistory", getTemplateOrderHistory());
        contentValues.put("templateOrderHistoryDet", getTemplateOrderHistoryDet());
        contentValues.put("templateOrder", getTemplateOrder());
        // Written under the short column name that init reads when fastInit is true.
        contentValues.put("templateOrderGR", getTemplateOrderGoodsReceipt());
        contentValues.put("templateOffer", getTemplateOffer());
        contentValues.put("templateStock", getTemplateStock());
        contentValues.put("templateInventory", getTemplateInventory());
        contentValues.put("templateTask", getTemplateTask());
        contentValues.put("templateOrderDet", getTemplateOrderDet());
        contentValues.put("templateManagementDiaryHistory", getTemplateManagementDiaryHistory());
        contentValues.put("templateMdWorkHistory", getTemplateMdWorkHistory());
        contentValues.put("templateCustomerContacts", getTemplateCustomerContacts());
        contentValues.put("templateNotification", getTemplateNotification());
        contentValues.put("templateElAddress", getTemplateElAddress());
        contentValues.put("historyDriver", getHistoryDriver());
        contentValues.put("rememberFulltextCustomers", getRememberFulltextCustomers());
        contentValues.put("miniHelp", getMiniHelp());
        contentValues.put("gpsAtBeginning", getGpsAtBeginning());
        // The int settings are stored exactly as held.
        contentValues.put("visitContactCount", getVisitContactCount());
        contentValues.put("scannerType", getScannerType());
        contentValues.put("scannerAction", getScannerAction());

        // Each F flag is converted with boolToInt and stored under its own name. The only
        // exception is the goods-receipt flag, stored as templateOrderGRF.
        contentValues.put("showPmiF", SystemFunctions.boolToInt(getShowPmiF()));
        contentValues.put("showRouteF", SystemFunctions.boolToInt(getShowRouteF()));
        contentValues.put("fontSizeF", SystemFunctions.boolToInt(getFontSizeF()));
        contentValues.put("templateCustomerF", SystemFunctions.boolToInt(getTemplateCustomerF()));
        contentValues.put("templateSellPlaceF", SystemFunctions.boolToInt(getTemplateSellPlaceF()));
        contentValues.put("templateOrderHistoryF", SystemFunctions.boolToInt(getTemplateOrderHistoryF()));
        contentValues.put("templateOrderHistoryDetF", SystemFunctions.boolToInt(getTemplateOrderHistoryDetF()));
        contentValues.put("templateOrderF", SystemFunctions.boolToInt(getTemplateOrderF()));
        contentValues.put("templateOrderGRF", SystemFunctions.boolToInt(getTemplateOrderGoodsReceiptF()));
        contentValues.put("templateOfferF", SystemFunctions.boolToInt(getTemplateOfferF()));
        contentValues.put("templateStockF", SystemFunctions.boolToInt(getTemplateStockF()));
        contentValues.put("templateInventoryF", SystemFunctions.boolToInt(getTemplateInventoryF()));
        contentValues.put("templateTaskF", SystemFunctions.boolToInt(getTemplateTaskF()));
        contentValues.put("templateOrderDetF", SystemFunctions.boolToInt(getTemplateOrderDetF()));
        contentValues.put("templateManagementDiaryHistoryF", SystemFunctions.boolToInt(getTemplateManagementDiaryHistoryF()));
        contentValues.put("templateMdWorkHistoryF", SystemFunctions.boolToInt(getTemplateMdWorkHistoryF()));
        contentValues.put("templateCustomerContactsF", SystemFunctions.boolToInt(getTemplateCustomerContactsF()));
        contentValues.put("templateNotificationF", SystemFunctions.boolToInt(getTemplateNotificationF()));
        contentValues.put("templateElAddressF", SystemFunctions.boolToInt(getTemplateElAddressF()));
        contentValues.put("historyDriverF", SystemFunctions.boolToInt(getHistoryDriverF()));
        contentValues.put("rememberFulltextCustomersF", SystemFunctions.boolToInt(getRememberFulltextCustomersF()));
        contentValues.put("miniHelpF", SystemFunctions.boolToInt(getMiniHelpF()));
        contentValues.put("gpsAtBeginningF", SystemFunctions.boolToInt(getGpsAtBeginningF()));
        contentValues.put("visitContactCountF", SystemFunctions.boolToInt(getVisitContactCountF()));
        contentValues.put("scannerTypeF", SystemFunctions.boolToInt(getScannerTypeF()));
        contentValues.put("scannerActionF", SystemFunctions.boolToInt(getScannerActionF()));

        // testMode is stored as an integer, the form that init(ContentValues, ...) reads back.
        contentValues.put("testMode", SystemFunctions.boolToInt(getTestMode()));

        return contentValues;
    }

    /**
     * Publishes this instance as SystemConfig.defaultUserSettings before writing, so the shared
     * reference changes even if the write returns false. Example: on first use load() finds no row
     * and ID stays 0, so the first save inserts and sets ID to 1, and later saves update that row.
     */
    public boolean saveToDb() {
        SystemConfig.defaultUserSettings = this;
        if (getID() == 0) {
            return insertToDb();
        } else {
            return updateInDb();
        }
    }

    /**
     * Rewrites the row whose ID equals getID() with every column from createContentValuesForDb().
     * The key is passed as a bound argument, and the result is whatever DatabaseHelper.updateRow
     * reports.
     */
    public boolean updateInDb() {
        ContentValues cv = createContentValuesForDb();
        return DatabaseHelper.getInstance().updateRow(
                DBD.tbDefaultUserSettings,
                cv,
                "ID = ?",
                new String[] {String.valueOf(getID())}
        );
    }

    /**
     * Inserts a new row. An insertIntoDb result of -1 counts as failure and leaves ID unchanged,
     * so the next saveToDb() tries to insert again.
     */
    public boolean insertToDb() {
        ContentValues cv = createContentValuesForDb();
        long lastId = DatabaseHelper.getInstance().insertIntoDb(
                DBD.tbDefaultUserSettings,
                cv
        );
        if (lastId != -1) {
            // Uses 1 rather than lastId because createContentValuesForDb() always writes the row
            // with ID 1, and load() looks it up by that key.
            this.setID(1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetches the row with key 1 from the settings table. An empty ContentValues result means no
     * row was found.
     */
    public boolean load() {
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(
                DBD.tbDefaultUserSettings,
                new String[] { },
                "ID = 1"
        );

        // Order matters here: init(cv, true) resets ID to 0 through init(), so the stored ID must
        // be applied after it. fastInit true makes init read the table's column spellings, such as
        // templateOrderGR.
        if (cv.size() > 0) {
            init(cv, true);
            this.setID(cv.getAsInteger("ID"));
            return true;
        } else {
            // No row was found, so the object falls back to the defaults with ID 0 and the next
            // saveToDb() inserts. The false result tells the caller that nothing was loaded.
            this.init();
            return false;
        }
    }

    /**
     * Deletes by the current ID, concatenated into the clause as a number. With ID 0 the clause
     * cannot match a row written by createContentValuesForDb(), which always uses key 1.
     */
    public boolean deleteFromDb() {
        return DatabaseHelper.getInstance().deleteFromTable(
                DBD.tbDefaultUserSettings,
                "ID = " + getID()
        );
    }
}
