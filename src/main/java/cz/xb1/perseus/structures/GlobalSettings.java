/*
 * Keeps the application-wide settings as one object that mirrors a single database row whose
 * primary key is fixed at 1, plus helpers that read packed flag and list strings held in its
 * fields. Values come in through load(), which reads that row, or through init(ContentValues,
 * legacyDatabase), which accepts column names from either the stored (legacy) layout or a newer
 * naming and applies only the keys that are present; init() with no arguments first resets every
 * field to its default. saveToDb() publishes the object as SystemConfig.globalSettings and then
 * inserts or updates depending on whether ID is still 0, and it writes the legacy column names
 * that load() reads back. A second path copies user-facing settings, visit info boxes and, for
 * each active HHT, customer reminders, filters and routes into a FileBackup as string properties,
 * and restores them, creating missing per-HHT tables first. loadDefaultUserSettings overlays
 * values from SystemConfig.defaultUserSettings and saves the result.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.FileBackup;
import cz.xb1.perseus.system.FilterConfig;
import cz.xb1.perseus.system.FilterField;
import cz.xb1.perseus.system.FilterFields;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.VisitInfoBox;
import cz.xb1.perseus.system.VisitInfoBoxes;

import java.lang.reflect.Field;

/**
 * An instance whose ID is 0 has no stored row behind it yet: saveToDb() will insert it, and
 * init(ContentValues, false) will first pull the stored row through load() before applying the
 * given values on top.
 */
public class GlobalSettings extends Structure {

	/**
	 * ID is 0 after init() or a failed load(); load() copies it from the row it finds, which has
	 * ID 1, and insertToDb() sets 1 after a successful insert, so a persisted instance carries ID
	 * 1.
	 */
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getFirm() {
		return firm;
	}
	public void setFirm(String firm) {
		this.firm = firm;
	}
	public int getFirmID() {
		return firmID;
	}
	public void setFirmID(int firmID) {
		this.firmID = firmID;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public int getActualAppVersion() {
		return actualAppVersion;
	}
	public void setActualAppVersion(int actualAppVersion) {
		this.actualAppVersion = actualAppVersion;
	}
	public String getFtpServer() {
		return ftpServer;
	}
	public void setFtpServer(String ftpServer) {
		this.ftpServer = ftpServer;
	}
	public String getFtpUserName() {
		return ftpUserName;
	}
	public void setFtpUserName(String ftpUserName) {
		this.ftpUserName = ftpUserName;
	}
	public int getFtpType() {
		return ftpType;
	}
	public void setFtpType(int ftpType) {
		this.ftpType = ftpType;
	}
	public String getAddOns() {
		return addOns;
	}
	public void setAddOns(String addOns) {
		this.addOns = addOns;
	}
	public boolean getShowPmi() {
		return showPmi;
	}
	public void setShowPmi(boolean showPmi) {
		this.showPmi = showPmi;
	}
	/**
	 * Int overload used where flags arrive as numbers, from ContentValues columns and from backup
	 * properties; SystemFunctions.intToBool does the conversion. The same pattern repeats for
	 * every boolean setting below.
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
	public String getCustomerFilter() {
		return customerFilter;
	}
	public void setCustomerFilter(String customerFilter) {
		this.customerFilter = customerFilter;
	}
	public String getBiUrl() {
		return biUrl;
	}
	/**
	 * A null argument leaves the previous value in place instead of clearing it, so init() passing
	 * "" is what resets it. Otherwise every backslash is removed, so a stored value such as a\/b
	 * becomes a/b.
	 */
	public void setBiUrl(String biUrl) {
		if (biUrl != null) {
			this.biUrl = biUrl.replace("\\", "");
		}
	}
	public int getEetStatus() {
		return eetStatus;
	}
	public void setEetStatus(int eetStatus) {
		this.eetStatus = eetStatus;
	}
	public int getAppVersionBeforeUpdate() {
		return appVersionBeforeUpdate;
	}
	public void setAppVersionBeforeUpdate(int appVersionBeforeUpdate) {
		this.appVersionBeforeUpdate = appVersionBeforeUpdate;
	}
	public boolean getAllowDiscountGroupZero() {
		return allowDiscountGroupZero;
	}
	public void setAllowDiscountGroupZero(boolean allowDiscountGroupZero) {
		this.allowDiscountGroupZero = allowDiscountGroupZero;
	}
	public void setAllowDiscountGroupZero(int allowDiscountGroupZero) {
		this.allowDiscountGroupZero = SystemFunctions.intToBool(allowDiscountGroupZero);
	}
	/**
	 * Raw packed list of unit:decimals entries separated by semicolons; getMJFloatingPoint(String)
	 * parses it per unit.
	 */
	public String getMJFloatingPoint() {
		return MJFloatingPoint;
	}
	public void setMJFloatingPoint(String mJFloatingPoint) {
		MJFloatingPoint = mJFloatingPoint;
	}
	/**
	 * Number of decimals returned by getMJFloatingPoint(String) when the unit is empty or not
	 * listed.
	 */
	public int getMJFloatingPointDefault() {
		return MJFloatingPointDefault;
	}
	public void setMJFloatingPointDefault(int mJFloatingPointDefault) {
		MJFloatingPointDefault = mJFloatingPointDefault;
	}	
	/**
	 * Raw flag string read by position in isNewCustomerRequiredField(int).
	 */
	public String getNewCustomerRequiredFields() {
		return newCustomerRequiredFields;
	}
	public void setNewCustomerRequiredFields(String newCustomerRequiredFields) {
		this.newCustomerRequiredFields = newCustomerRequiredFields;
	}
	/**
	 * Raw flag string read by position in isFilterItemAllowed(int).
	 */
	public String getFilterItemsAllowed() {
		return filterItemsAllowed;
	}
	public void setFilterItemsAllowed(String filterItemsAllowed) {
		this.filterItemsAllowed = filterItemsAllowed;
	}	
	/**
	 * Raw list of index:name entries separated by semicolons; getFilterItemName(int) looks names
	 * up in it.
	 */
	public String getFilterItemsNames() {
		return filterItemsNames;
	}
	public void setFilterItemsNames(String filterItemsNames) {
		this.filterItemsNames = filterItemsNames;
	}
	public int getPlacePositionDefinition() {
		return placePositionDefinition;
	}
	/**
	 * Compared with the POSITION_DEFINITION_* constants; init() defaults it to 0, which is
	 * POSITION_DEFINITION_STOCK.
	 */
	public void setPlacePositionDefinition(int placePositionDefinition) {
		this.placePositionDefinition = placePositionDefinition;
	}
	public boolean getShowBackground() {
		return showBackground;
	}
	public void setShowBackground(boolean showBackground) {
		this.showBackground = showBackground;
	}
	public void setShowBackground(int showBackground) {
		this.showBackground = SystemFunctions.intToBool(showBackground);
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
	public void setTemplateManagementDiaryHistory(
			String templateManagementDiaryHistory) {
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
	public boolean getDeleteShipping() {
		return deleteShipping;
	}
	public void setDeleteShipping(boolean deleteShipping) {
		this.deleteShipping = deleteShipping;
	}
	public void setDeleteShipping(int deleteShipping) {
		this.deleteShipping = SystemFunctions.intToBool(deleteShipping);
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
	/**
	 * Holds one of the GS_SCANNER_* values; the default 0 is GS_SCANNER_NONE.
	 */
	public void setScannerType(int scannerType) {
		this.scannerType = scannerType;
	}
	public int getScannerAction() {
		return scannerAction;
	}
	/**
	 * Holds one of the GS_SCANNER_ACTION_* values; the default 0 is GS_SCANNER_ACTION_NOTHING.
	 */
	public void setScannerAction(int scannerAction) {
		this.scannerAction = scannerAction;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public int getOfflineCounter() {
		return offlineCounter;
	}
	public void setOfflineCounter(int offlineCounter) {
		this.offlineCounter = offlineCounter;
	}
	public long getStartTimestamp() {
		return startTimestamp;
	}
	public void setStartTimestamp(long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}
	public String getNameElAdr1() {
		return nameElAdr1;
	}
	public void setNameElAdr1(String nameElAdr1) {
		this.nameElAdr1 = nameElAdr1;
	}
	public String getNameElAdr2() {
		return nameElAdr2;
	}
	public void setNameElAdr2(String nameElAdr2) {
		this.nameElAdr2 = nameElAdr2;
	}
	public String getNameElAdr3() {
		return nameElAdr3;
	}
	public void setNameElAdr3(String nameElAdr3) {
		this.nameElAdr3 = nameElAdr3;
	}
	public String getNameElAdr4() {
		return nameElAdr4;
	}
	public void setNameElAdr4(String nameElAdr4) {
		this.nameElAdr4 = nameElAdr4;
	}
	public String getNameElAdr5() {
		return nameElAdr5;
	}
	public void setNameElAdr5(String nameElAdr5) {
		this.nameElAdr5 = nameElAdr5;
	}
	public boolean getSendLogsAutomatically() {
		return sendLogsAutomatically;
	}
	public void setSendLogsAutomatically(boolean sendLogsAutomatically) {
		this.sendLogsAutomatically = sendLogsAutomatically;
	}
	public void setSendLogsAutomatically(int sendLogsAutomatically) {
		this.sendLogsAutomatically = SystemFunctions.intToBool(sendLogsAutomatically);
	}
	public int getLogLevel() {
		return logLevel;
	}
	/**
	 * Holds LOG_BASE or LOG_ADVANCED; init() sets 0, which is LOG_BASE.
	 */
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}
	public int getActionPricePriority() {
		return actionPricePriority;
	}
	/**
	 * Holds one of the GS_ACTION_PRICE_PRIORITY_* values; the default 0 is the vendor priority.
	 */
	public void setActionPricePriority(int actionPricePriority) {
		this.actionPricePriority = actionPricePriority;
	}
	public boolean getDefaultPaymentTransfer() {
		return defaultPaymentTransfer;
	}
	public void setDefaultPaymentTransfer(boolean defaultPaymentTransfer) {
		this.defaultPaymentTransfer = defaultPaymentTransfer;
	}
	public void setDefaultPaymentTransfer(int defaultPaymentTransfer) {
		this.defaultPaymentTransfer = SystemFunctions.intToBool(defaultPaymentTransfer);
	}
	public boolean getUseNoServiceReasons() {
		return useNoServiceReasons;
	}
	public void setUseNoServiceReasons(boolean useNoServiceReasons) {
		this.useNoServiceReasons = useNoServiceReasons;
	}
	public void setUseNoServiceReasons(int useNoServiceReasons) {
		this.useNoServiceReasons = SystemFunctions.intToBool(useNoServiceReasons);
	}
	public boolean getFillLastPriceInOrder() {
		return fillLastPriceInOrder;
	}
	public void setFillLastPriceInOrder(boolean fillLastPriceInOrder) {
		this.fillLastPriceInOrder = fillLastPriceInOrder;
	}
	public void setFillLastPriceInOrder(int fillLastPriceInOrder) {
		this.fillLastPriceInOrder = SystemFunctions.intToBool(fillLastPriceInOrder);
	}
	public int getReferenceSellPriceType() {
		return referenceSellPriceType;
	}
	/**
	 * Holds one of the GS_REFERENCE_PRICE_* values; init() sets 0, which is
	 * GS_REFERENCE_PRICE_LEVEL_10.
	 */
	public void setReferenceSellPriceType(int referenceSellPrice) {
		this.referenceSellPriceType = referenceSellPrice;
	}
	public float getReferenceSellPriceMarginValue() {
		return referenceSellPriceMarginValue;
	}
	public void setReferenceSellPriceMarginValue(float referenceSellPriceMarginValue) {
		this.referenceSellPriceMarginValue = referenceSellPriceMarginValue;
	}
	/**
	 * String overload for text input: "1.15" is stored as 1.15f, while text that is not a number,
	 * such as "abc", is logged and replaced by 1.0f, the same value init() uses as the default. A
	 * null argument is not handled by the catch here, because Float.parseFloat throws
	 * NullPointerException for it.
	 */
	public void setReferenceSellPriceMarginValue(String referenceSellPriceMarginValue) {
		try {
			this.referenceSellPriceMarginValue = Float.parseFloat(referenceSellPriceMarginValue);
		} catch (NumberFormatException e) {
			SystemFunctions.printCommentSys("GlobalSettings > setReferenceSellPriceMarginValue(): prijata hodnota neni cislo: " + referenceSellPriceMarginValue);
			this.referenceSellPriceMarginValue = 1.0f;
		}
	}
	public boolean getUseSimpleOrder() {
		return useSimpleOrder;
	}
	public void setUseSimpleOrder(boolean useSimpleOrder) {
		this.useSimpleOrder = useSimpleOrder;
	}
	public void setUseSimpleOrder(int useSimpleOrder) {
		this.useSimpleOrder = SystemFunctions.intToBool(useSimpleOrder);
	}
	public String getCustomerContactFunctions() {
		return customerContactFunctions;
	}
	public void setCustomerContactFunctions(String customerContactFunctions) {
		this.customerContactFunctions = customerContactFunctions;
	}
	public boolean getDevelopmentMode() {
		return developmentMode;
	}
	public void setDevelopmentMode(boolean developmentMode) {
		this.developmentMode = developmentMode;
	}
	public void setDevelopmentMode(int developmentMode) {
		this.developmentMode = SystemFunctions.intToBool(developmentMode);
	}
	public boolean getFillDriverFromDealer() {
		return fillDriverFromDealer;
	}
	public void setFillDriverFromDealer(boolean fillDriverFromDealer) {
		this.fillDriverFromDealer = fillDriverFromDealer;
	}
	public void setFillDriverFromDealer(int fillDriverFromDealer) {
		this.fillDriverFromDealer = SystemFunctions.intToBool(fillDriverFromDealer);
	}
	public int getOrderDateFillType() {
		return orderDateFillType;
	}
	/**
	 * Holds ORDER_FILL_TYPE_OLD or ORDER_FILL_TYPE_NEW; init() sets 0, the old type.
	 */
	public void setOrderDateFillType(int orderDateFillType) {
		this.orderDateFillType = orderDateFillType;
	}
	public boolean getFiskalDebtHhc08WithDets() {
		return fiskalDebtHhc08WithDets;
	}
	public void setFiskalDebtHhc08WithDets(boolean fiskalDebtHhc08WithDets) {
		this.fiskalDebtHhc08WithDets = fiskalDebtHhc08WithDets;
	}
	public void setFiskalDebtHhc08WithDets(int fiskalDebtHhc08WithDets) {
		this.fiskalDebtHhc08WithDets = SystemFunctions.intToBool(fiskalDebtHhc08WithDets);
	}
	public String getTransactionLimits() {
		return transactionLimits;
	}
	public void setTransactionLimits(String transactionLimits) {
		this.transactionLimits = transactionLimits;
	}

	/**
	 * Row key: 0 means not stored yet, 1 after load() finds the row or insertToDb() succeeds.
	 * saveToDb() chooses between insert and update from it.
	 */
	private int ID;
	private String firm;
	/**
	 * init() passes the current value back to itself, so a reset keeps this field while every
	 * other field goes back to its default.
	 */
	private int firmID;   	
	private String language;
	private int actualAppVersion;
	private String ftpServer;
	private String ftpUserName;
	private int ftpType;
	/**
	 * Flag string indexed by add-on number; a '1' at position n enables add-on n in
	 * isAddOnAllowed(int).
	 */
	private String addOns;
	private boolean showPmi;
	private boolean showRoute;
	private float fontSize;
	private String customerFilter;
	/**
	 * Stored with backslashes stripped by setBiUrl.
	 */
	private String biUrl;
	/**
	 * Holds one of the GS_EET_* values; init() sets 0.
	 */
	private int eetStatus;
	private int appVersionBeforeUpdate;
	private boolean allowDiscountGroupZero;
	private String MJFloatingPoint;
	private int MJFloatingPointDefault;
	private String newCustomerRequiredFields;
	private String filterItemsAllowed;
	private String filterItemsNames;
	private int placePositionDefinition;
	private boolean showBackground;
	private String templateCustomer;
	private String templateSellPlace;
	private String templateOrderHistory;
	private String templateOrderHistoryDet;
	private String templateOrder;
	private String templateOrderGoodsReceipt;
	private String templateOffer;
	private String templateStock;
	private String templateInventory;
	private String templateOrderDet;
	private String templateManagementDiaryHistory;
	private String templateMdWorkHistory;
	private String templateCustomerContacts;
	private String templateNotification;
	private String templateElAddress;
	private String templateTask;
	private String templateDim;
	private boolean historyDriver;  
	private boolean rememberFulltextCustomers;
	private boolean miniHelp;
	private boolean gpsAtBeginning;
	private boolean deleteShipping;
	private int visitContactCount;
	private int scannerType;
	private int scannerAction;
	private String imei;
	private int offlineCounter;
	private long startTimestamp;
	private String nameElAdr1;
	private String nameElAdr2;
	private String nameElAdr3;
	private String nameElAdr4;
	private String nameElAdr5;
	private boolean sendLogsAutomatically;
	private int logLevel;
	private int actionPricePriority;
	private boolean defaultPaymentTransfer;
	private boolean useNoServiceReasons;
	private boolean fillLastPriceInOrder;
	private int referenceSellPriceType;
	/**
	 * Defaults to 1.0f in init() and falls back to 1.0f when the String setter cannot parse its
	 * input.
	 */
	private float referenceSellPriceMarginValue;
	private boolean useSimpleOrder;
	private String customerContactFunctions;
	private boolean developmentMode;
	private boolean fillDriverFromDealer;
	private int orderDateFillType;
	private boolean fiskalDebtHhc08WithDets;
	private String transactionLimits;
	/**
	 * Allowed values for orderDateFillType.
	 */
	public static final int ORDER_FILL_TYPE_OLD = 0;
	public static final int ORDER_FILL_TYPE_NEW = 1;
	/**
	 * Allowed values for placePositionDefinition.
	 */
	public static final int POSITION_DEFINITION_STOCK = 0;
	public static final int POSITION_DEFINITION_ITEM = 1;
	public static final int POSITION_DEFINITION_EXPIRATION = 2;
	/**
	 * Allowed values for scannerType and, below, scannerAction.
	 */
	public static final int GS_SCANNER_NONE = 0;
	public static final int GS_SCANNER_CAMERA = 1;
	public static final int GS_SCANNER_DENSO = 2;
	public static final int GS_SCANNER_ACTION_NOTHING = 0;
	public static final int GS_SCANNER_ACTION_KEYBOARD = 1;
	public static final int GS_SCANNER_ACTION_PLUS = 2;
	/**
	 * Allowed values for logLevel.
	 */
	public static final int LOG_BASE = 0;
	public static final int LOG_ADVANCED = 1;
	/**
	 * Allowed values for actionPricePriority.
	 */
	public static final int GS_ACTION_PRICE_PRIORITY_VENDOR = 0;
	public static final int GS_ACTION_PRICE_PRIORITY_LISTING = 1;
	/**
	 * Allowed values for referenceSellPriceType.
	 */
	public static final int GS_REFERENCE_PRICE_LEVEL_10 = 0;
	public static final int GS_REFERENCE_PRICE_AVERAGE = 1;
	public static final int GS_REFERENCE_PRICE_LAST = 2;
	/**
	 * Allowed values for eetStatus.
	 */
	public static final int GS_EET_OFFIINE = 0;
	public static final int GS_EET_SIGNYS = 1;
	public static final int GS_EET_PERSEUS = 2;
	/**
	 * Key prefixes and field dividers of the backup format. Keys are the prefix plus an index or
	 * an HHT id, and values are fields joined with the divider and split back with String.split,
	 * so any field that contains its divider shifts the positions read on restore. Route and
	 * reminder entries use a double underscore, and route-customer entries use a single one.
	 */
	public static final String BACKUP_VISIT_INFO_BOX_DIVIDER = "-";
	public static final String BACKUP_VISIT_INFO_BOX_KEY = "VIB";	
	public static final String BACKUP_CUS_REMINDER_DIVIDER = "__";
	public static final String BACKUP_CUS_REMINDER_KEY = "CREM";	
	public static final String BACKUP_ROUTE_DIVIDER = "__";
	public static final String BACKUP_ROUTE_KEY = "ROUT";
	public static final String BACKUP_ROUTE_CUSTOMER_DIVIDER = "_";
	public static final String BACKUP_ROUTE_CUSTOMER_KEY = "ROCU";
	public static final String BACKUP_FILTER_KEY = "FILTR";

	/**
	 * Loads the stored row, or leaves defaults with ID 0 when none exists; see load().
	 */
	public GlobalSettings()
	{
		this.load();
	}

	/**
	 * Builds from a column map. With legacyDatabase false the stored row is loaded first and the
	 * map overrides it; with true only defaults sit beneath the map.
	 */
	public GlobalSettings(ContentValues values, boolean legacyDatabase)
	{
		this.init(values, legacyDatabase);     
	}

	/**
	 * Reloads the fixed row with ID 1 through load(), the same path the no-argument constructor
	 * takes.
	 */
	public void init (int mlp_id)
	{
		this.load();

	}

	/**
	 * Loads the fixed row with ID 1 through load(), exactly like the no-argument constructor.
	 */
	public GlobalSettings(int id)
	{
		this.load();

	}

	/**
	 * Resets to defaults: ID becomes 0, strings mostly become "", and a few values come from
	 * resources, namely the customer filter label and the five electronic-address names, which
	 * need SystemFunctions' context to be available. Among the non-obvious defaults are showRoute,
	 * showBackground, rememberFulltextCustomers, gpsAtBeginning, useNoServiceReasons and
	 * useSimpleOrder set to true, the font size taken from the first entry of
	 * SystemConfig.userSettingsFontSizes, and a margin value of 1. The argument order must match
	 * the long init signature below exactly, since many neighbouring parameters share a type and a
	 * shift would not be caught by the compiler.
	 */
	public void init()
	{
		this.setID(0);
		this.init("", this.firmID, "", 0, "", "", 0, "", false, true, Float.valueOf(SystemConfig.userSettingsFontSizes[0]),SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_cust_vsichniZakaznici),"", 0, 0, false, "", 0, "", "", "", true, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", false, true, false, true, false, 0 , 0, 0, "", 0, 0, SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa1), SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa2), SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa3), SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa4), SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa5), 0
				,"", "", false, 0, 0, false, true, false, 0, 1, true, "", false, false, 0, false,"");
	}

	/**
	 * Assigns every setting through its setter, in a different order from the parameter list, and
	 * leaves ID untouched. Because the values go through setters, biUrl keeps its previous value
	 * when null is passed.
	 */
	public void init(String firm, int firmID, String language, int actualAppVersion, String ftpServer, String ftpUserName, int ftpType, String addOns,
			boolean showPmi, boolean showRoute, float fontSize, String customerFilter, String biUrl, int eetStatus, int appVersionBeforeUpdate, boolean allowDiscountGroupZero, 
			String MJFloatingPoint, int MJFloatingPointDefault, String newCustomerRequiredFields, String filterItemsAllowed, String filterItemsNames, 
			boolean showBackground,
			String templateCustomer, String templateSellPlace, String templateOrderHistory, String templateOrderHistoryDet, String templateOrder, String templateOrderGoodsReceipt, String templateOffer, String templateStock, String templateInventory, String templateTask,
			String templateOrderDet, String templateManagementDiaryHistory, String templateMdWorkHistory, String templateCustomerContacts, String templateNotification, String templateElAddress, String templateDim, boolean historyDriver, boolean rememberFulltextCustomers, boolean miniHelp, boolean gpsAtBeginning, boolean deleteShipping, int visitContactCount,
			int scannerType, int scannerAction, String imei, int offlineCounter, long startTimestamp, String nameElAdr1, String nameElAdr2, String nameElAdr3, String nameElAdr4, String nameElAdr5, int placePositionDefinition, String wifiSSID, String wifiPassword, boolean sendLogsAutomatically, int logLevel, int actionPricePriority, boolean defaultPaymentTransfer, boolean useNoServiceReasons,
			boolean fillLastPriceInOrder, int referenceSellPriceType, float referenceSellPriceMarginValue, boolean useSimpleOrder, String customerContactFunctions, boolean developmentMode, boolean fillDriverFromDealer, int orderDateFillType, boolean fiskalDebtHhc08WithDets,String transactionLimits)
	{   	
		this.setFirm(firm);
		this.setFirmID(firmID);
		this.setLanguage(language);
		this.setActualAppVersion(actualAppVersion);
		this.setFtpServer(ftpServer);
		this.setFtpUserName(ftpUserName);
		this.setFtpType(ftpType);
		this.setAddOns(addOns);
		this.setShowPmi(showPmi);
		this.setShowRoute(showRoute);
		this.setFontSize(fontSize);
		this.setCustomerFilter(customerFilter);
		this.setBiUrl(biUrl);
		this.setEetStatus(eetStatus);
		this.setAppVersionBeforeUpdate(appVersionBeforeUpdate);
		this.setAllowDiscountGroupZero(allowDiscountGroupZero);
		this.setMJFloatingPoint(MJFloatingPoint);
		this.setMJFloatingPointDefault(MJFloatingPointDefault);
		this.setNewCustomerRequiredFields(newCustomerRequiredFields);
		this.setFilterItemsAllowed(filterItemsAllowed);
		this.setFilterItemsNames(filterItemsNames);
		this.setShowBackground(showBackground);
		this.setTemplateCustomer(templateCustomer);
		this.setTemplateSellPlace(templateSellPlace);
		this.setTemplateOrderHistory(templateOrderHistory);
		this.setTemplateOrderHistoryDet(templateOrderHistoryDet);
		this.setTemplateOrder(templateOrder);
		this.setTemplateOrderGoodsReceipt(templateOrderGoodsReceipt);
		this.setTemplateOffer(templateOffer);
		this.setTemplateStock(templateStock);
		this.setTemplateInventory(templateInventory);
		this.setTemplateTask(templateTask);
		this.setTemplateOrderDet(templateOrderDet);
		this.setTemplateManagementDiaryHistory(templateManagementDiaryHistory);
		this.setTemplateMdWorkHistory(templateMdWorkHistory);
		this.setTemplateCustomerContacts(templateCustomerContacts);
		this.setTemplateNotification(templateNotification);
		this.setTemplateElAddress(templateElAddress);
		this.setTemplateDim(templateDim);
		this.setHistoryDriver(historyDriver);
		this.setRememberFulltextCustomers(rememberFulltextCustomers);
		this.setMiniHelp(miniHelp);
		this.setGpsAtBeginning(gpsAtBeginning);
		this.setDeleteShipping(deleteShipping);
		this.setScannerType(scannerType);
		this.setScannerAction(scannerAction);
		this.setImei(imei);
		this.setOfflineCounter(offlineCounter);
		this.setStartTimestamp(startTimestamp);
		this.setNameElAdr1(nameElAdr1);
		this.setNameElAdr2(nameElAdr2);
		this.setNameElAdr3(nameElAdr3);
		this.setNameElAdr4(nameElAdr4);
		this.setNameElAdr5(nameElAdr5);
		this.setPlacePositionDefinition(placePositionDefinition);
		this.setSendLogsAutomatically(sendLogsAutomatically);
		this.setLogLevel(logLevel);
		this.setActionPricePriority(actionPricePriority);
		this.setDefaultPaymentTransfer(defaultPaymentTransfer);
		this.setUseNoServiceReasons(useNoServiceReasons);
		this.setFillLastPriceInOrder(fillLastPriceInOrder);
		this.setReferenceSellPriceType(referenceSellPriceType);
		// The float overload is chosen here, so no parsing or fallback takes place.
		this.setReferenceSellPriceMarginValue(referenceSellPriceMarginValue);
		this.setUseSimpleOrder(useSimpleOrder);
		this.setVisitContactCount(visitContactCount);
		this.setCustomerContactFunctions(customerContactFunctions);
		this.setDevelopmentMode(developmentMode);
		this.setFillDriverFromDealer(fillDriverFromDealer);
		this.setOrderDateFillType(orderDateFillType);
		this.setFiskalDebtHhc08WithDets(fiskalDebtHhc08WithDets);
		this.setTransactionLimits(transactionLimits);

	}

	/**
	 * Always starts from defaults; see the three-argument form.
	 */
	public void init(ContentValues values, boolean legacyDatabase)
	{
		init(values, legacyDatabase, true);
	}

	/**
	 * Applies a column map to this object. With initFromZero true the fields are reset first. When
	 * the result has ID 0 and the map uses the new naming, the stored row is loaded before the map
	 * is applied, so keys absent from the map keep stored values instead of defaults. Each key is
	 * applied only if present. Keys read as integers must hold a non-null numeric value, because
	 * the Integer result is unboxed into an int setter.
	 */
	public void init(ContentValues values, boolean legacyDatabase, boolean initFromZero)
	{
		
		if (initFromZero) {
			this.init();
		}
		
		// With legacyDatabase true this is skipped, which matters because load() itself calls back
		// here with true; the false branch would otherwise recurse.
		if (this.getID()==0 && !legacyDatabase)
		{
			this.load();
		}

		// Absent keys leave the current value as it is, whether that is a default, a loaded value
		// or an earlier setting.
		if (values.containsKey("firm"))
		{           
			this.setFirm(values.getAsString("firm"));
		}

		if (values.containsKey("firmID"))
		{           
			this.setFirmID(values.getAsInteger("firmID"));
		}

		if (values.containsKey("language"))
		{           
			this.setLanguage(values.getAsString("language"));
		}

		// Where the two layouts name a column differently, tmpString picks the legacy name (the
		// names createContentValuesForDb writes) or the new one. The new names are matched exactly
		// as spelled here, so the sender must use the same spelling.
		String tmpString = legacyDatabase ? "actualVersion" : "actualAppVersion";  
		if (values.containsKey(tmpString))
		{           
			this.setActualAppVersion(values.getAsInteger(tmpString));
		}

		if (values.containsKey("ftpServer"))
		{           
			this.setFtpServer(values.getAsString("ftpServer"));
		}	

		if (values.containsKey("ftpUserName"))
		{           
			this.setFtpUserName(values.getAsString("ftpUserName"));
		}

		if (values.containsKey("ftpType"))
		{           
			this.setFtpType(values.getAsInteger("ftpType"));
		}    	

		if (values.containsKey("addOns"))
		{           
			this.setAddOns(values.getAsString("addOns"));	        
		}

		if (values.containsKey("showPmi"))
		{           
			// Stored as an integer column, so the int overload converts it to a boolean.
			this.setShowPmi(values.getAsInteger("showPmi"));    	       
		}   

		if (values.containsKey("showRoute"))
		{           
			this.setShowRoute(values.getAsInteger("showRoute"));	        
		}

		if (values.containsKey("fontSize"))
		{           
			this.setFontSize(values.getAsFloat("fontSize"));	        
		}

		if (values.containsKey("customerFilter"))
		{           
			this.setCustomerFilter(values.getAsString("customerFilter"));	        
		}	
		
		if (values.containsKey("biUrl"))
		{           
			this.setBiUrl(values.getAsString("biUrl"));	        
		}
		if (values.containsKey("eetStatus"))
		{           
			this.setEetStatus(values.getAsInteger("eetStatus"));	        
		}
		if (values.containsKey("appVersionBeforeUpdate"))
		{           
			this.setAppVersionBeforeUpdate(values.getAsInteger("appVersionBeforeUpdate"));	        
		}
		if (values.containsKey("allowDiscountGroupZero"))
		{           
			this.setAllowDiscountGroupZero(values.getAsInteger("allowDiscountGroupZero"));	        
		}
		if (values.containsKey("MJFloatingPoint"))
		{           
			this.setMJFloatingPoint(values.getAsString("MJFloatingPoint"));	        
		}
		if (values.containsKey("MJFloatingPointDefault"))
		{           
			this.setMJFloatingPointDefault(values.getAsInteger("MJFloatingPointDefault"));	        
		}
		
		// The new-layout key is spelled "newCustomerRequieredFields"; a sender using any other
		// spelling is silently ignored by the containsKey check.
		tmpString = legacyDatabase ? "newCustomerRequired" : "newCustomerRequieredFields";  
		if (values.containsKey(tmpString))
		{           
			this.setNewCustomerRequiredFields(values.getAsString(tmpString));	        
		}
		
		if (values.containsKey("filterItemsAllowed"))
		{           
			this.setFilterItemsAllowed(values.getAsString("filterItemsAllowed"));	        
		}
		
		if (values.containsKey("filterItemsNames"))
		{           
			this.setFilterItemsNames(values.getAsString("filterItemsNames"));	        
		}
		if (values.containsKey("showBackground"))
		{           
			this.setShowBackground(values.getAsInteger("showBackground"));	        
		}
		if (values.containsKey("templateCustomer"))
		{           
			this.setTemplateCustomer(values.getAsString("templateCustomer"));	        
		}
		if (values.containsKey("templateSellPlace"))
		{           
			this.setTemplateSellPlace(values.getAsString("templateSellPlace"));	        
		}
		if (values.containsKey("templateOrderHistory"))
		{           
			this.setTemplateOrderHistory(values.getAsString("templateOrderHistory"));	        
		}
		if (values.containsKey("templateOrderHistoryDet"))
		{           
			this.setTemplateOrderHistoryDet(values.getAsString("templateOrderHistoryDet"));	        
		}
		if (values.containsKey("templateOrder"))
		{           
			this.setTemplateOrder(values.getAsString("templateOrder"));	        
		}
		// Legacy column name is the short form that createContentValuesForDb writes.
		tmpString = legacyDatabase ? "templateOrderGR" : "templateOrderGoodsReceipt";  
		if (values.containsKey(tmpString))
		{           
			this.setTemplateOrderGoodsReceipt(values.getAsString(tmpString));	        
		}
		if (values.containsKey("templateOffer"))
		{           
			this.setTemplateOffer(values.getAsString("templateOffer"));	        
		}
		if (values.containsKey("templateStock"))
		{           
			this.setTemplateStock(values.getAsString("templateStock"));	        
		}
		if (values.containsKey("templateInventory"))
		{           
			this.setTemplateInventory(values.getAsString("templateInventory"));	        
		}
		if (values.containsKey("templateTask"))
		{           
			this.setTemplateTask(values.getAsString("templateTask"));	        
		}
		if (values.containsKey("templateOrderDet"))
		{           
			this.setTemplateOrderDet(values.getAsString("templateOrderDet"));	        
		}
		if (values.containsKey("templateManagementDiaryHistory"))
		{           
			this.setTemplateManagementDiaryHistory(values.getAsString("templateManagementDiaryHistory"));	        
		}
		// The two names differ only in the case of one letter, and containsKey is case-sensitive.
		tmpString = legacyDatabase ? "templateMdWorkHistory" : "templateMdworkHistory";  
		if (values.containsKey(tmpString))
		{           
			this.setTemplateMdWorkHistory(values.getAsString(tmpString));	        
		}
		if (values.containsKey("templateCustomerContacts"))
		{           
			this.setTemplateCustomerContacts(values.getAsString("templateCustomerContacts"));	        
		}
		if (values.containsKey("templateNotification"))
		{           
			this.setTemplateNotification(values.getAsString("templateNotification"));	        
		}
		if (values.containsKey("templateElAddress"))
		{           
			this.setTemplateElAddress(values.getAsString("templateElAddress"));	        
		}
		if (values.containsKey("templateDim"))
		{           
			this.setTemplateDim(values.getAsString("templateDim"));	        
		}
		if (values.containsKey("historyDriver"))
		{           
			this.setHistoryDriver(values.getAsInteger("historyDriver"));	        
		}
		if (values.containsKey("rememberFulltextCustomers"))
		{           
			this.setRememberFulltextCustomers(values.getAsInteger("rememberFulltextCustomers"));	        
		}
		if (values.containsKey("miniHelp"))
		{           
			this.setMiniHelp(values.getAsInteger("miniHelp"));	        
		}
		if (values.containsKey("gpsAtBeginning"))
		{           
			this.setGpsAtBeginning(values.getAsInteger("gpsAtBeginning"));	        
		}
		if (values.containsKey("visitContactCount"))
		{           
			this.setVisitContactCount(values.getAsInteger("visitContactCount"));	        
		}
		if (values.containsKey("deleteShipping"))
		{           
			this.setDeleteShipping(values.getAsInteger("deleteShipping"));	        
		}
		if (values.containsKey("scannerType"))
		{           
			this.setScannerType(values.getAsInteger("scannerType"));	        
		}
		if (values.containsKey("scannerAction"))
		{           
			this.setScannerAction(values.getAsInteger("scannerAction"));	        
		}
		if (values.containsKey("imei"))
		{           
			this.setImei(values.getAsString("imei"));	        
		}
		if (values.containsKey("offlineCounter"))
		{           
			this.setOfflineCounter(values.getAsInteger("offlineCounter"));	        
		}
		if (values.containsKey("startTimestamp"))
		{           
			this.setStartTimestamp(values.getAsLong("startTimestamp"));	        
		}
		// The five electronic-address names use eladr1 to eladr5 in the legacy layout.
		tmpString = legacyDatabase ? "eladr1" : "nameElAdr1";  
		if (values.containsKey(tmpString))
		{           
			this.setNameElAdr1(values.getAsString(tmpString));	        
		}
		tmpString = legacyDatabase ? "eladr2" : "nameElAdr2";  
		if (values.containsKey(tmpString))
		{           
			this.setNameElAdr2(values.getAsString(tmpString));	        
		}
		tmpString = legacyDatabase ? "eladr3" : "nameElAdr3";  
		if (values.containsKey(tmpString))
		{           
			this.setNameElAdr3(values.getAsString(tmpString));	        
		}
		tmpString = legacyDatabase ? "eladr4" : "nameElAdr4";  
		if (values.containsKey(tmpString))
		{           
			this.setNameElAdr4(values.getAsString(tmpString));	        
		}
		tmpString = legacyDatabase ? "eladr5" : "nameElAdr5";  
		if (values.containsKey(tmpString))
		{           
			this.setNameElAdr5(values.getAsString(tmpString));	        
		}    	
		tmpString = legacyDatabase ? "placePosition" : "placePositionDefinition";
		if (values.containsKey(tmpString))
		{
			this.setPlacePositionDefinition(values.getAsInteger(tmpString));
		}
		tmpString = legacyDatabase ? "sendLogsAutomat" : "sendLogsAutomatically";  
		if (values.containsKey(tmpString)) {
			this.setSendLogsAutomatically(values.getAsInteger(tmpString));
		}
		if (values.containsKey("logLevel"))
		{           
			this.setLogLevel(values.getAsInteger("logLevel"));    	       
		}
		if (values.containsKey("actionPricePriority"))
		{
			this.setActionPricePriority(values.getAsInteger("actionPricePriority"));
		}
		if (values.containsKey("defaultPaymentTransfer"))
		{
			this.setDefaultPaymentTransfer(values.getAsInteger("defaultPaymentTransfer"));
		}
		tmpString = legacyDatabase ? "useNSReasons" : "useNoServiceReasons";  
		if (values.containsKey(tmpString))
		{
			this.setUseNoServiceReasons(values.getAsInteger(tmpString));
		}
		if (values.containsKey("fillLastPriceInOrder"))
		{
			this.setFillLastPriceInOrder(values.getAsInteger("fillLastPriceInOrder"));
		}
		tmpString = legacyDatabase ? "referenceSellPrice" : "referenceSellPriceType";
		if (values.containsKey(tmpString))
		{
			this.setReferenceSellPriceType(values.getAsInteger(tmpString));
		}
		// Read as a Float and passed to the float overload, so unlike the String overload no
		// fallback to 1.0f happens here.
		tmpString = legacyDatabase ? "refSellPricMarginValue" : "referenceSellPriceMarginValue";
		if (values.containsKey(tmpString))
		{
			this.setReferenceSellPriceMarginValue(values.getAsFloat(tmpString));
		}
		if (values.containsKey("useSimpleOrder"))
		{
			this.setUseSimpleOrder(values.getAsInteger("useSimpleOrder"));
		}
		tmpString = legacyDatabase ? "cusContactFunctions" : "customerContactFunctions";
		if (values.containsKey(tmpString))
		{
			this.setCustomerContactFunctions(values.getAsString(tmpString));
		}
		// Read as a Boolean rather than as an int flag, so the boolean setter overload is used.
		tmpString = legacyDatabase ? "developMode" : "developmentMode";
		if (values.containsKey(tmpString))
		{
			this.setDevelopmentMode(values.getAsBoolean(tmpString));
		}
		if (values.containsKey("fillDriverFromDealer"))
		{
			// Also read as a Boolean, unlike the integer-read flags above.
			this.setFillDriverFromDealer(values.getAsBoolean("fillDriverFromDealer"));
		}
		
		if (values.containsKey("orderDateFillType"))
		{
			this.setOrderDateFillType(values.getAsInteger("orderDateFillType"));
		}
		if (values.containsKey("fiskalDebtHhc08WithDets"))
		{
			this.setFiskalDebtHhc08WithDets(values.getAsInteger("fiskalDebtHhc08WithDets"));
		}
		tmpString = legacyDatabase ? "trnLimits" : "transactionLimits";
		if (values.containsKey(tmpString))
		{
			this.setTransactionLimits(values.getAsString(tmpString));
		}
	}

	/**
	 * Builds the row to write, using legacy column names only, the same names load() expects
	 * through init(values, true). Renaming a column here requires the matching change in the
	 * legacy branch of init, or the value will be written but never read back.
	 */
	private ContentValues createContentValuesForDb()
	{
		ContentValues values = new ContentValues();              
        //Primarni klic je fix na jednicce
		int id = 1;
        // The key is written as 1 on every save, so insert and update both target the single
        // settings row.
        values.put("ID", id);
        values.put("firm", this.getFirm());
        values.put("firmID", this.getFirmID());
        values.put("language", this.getLanguage());
        // Legacy name of actualAppVersion.
        values.put("actualVersion", this.getActualAppVersion());
        values.put("ftpServer", this.getFtpServer());
        values.put("ftpUserName", this.getFtpUserName());
        values.put("ftpType", this.getFtpType());
        values.put("addOns", this.getAddOns());
        // Some flags are converted to 0/1 explicitly while later ones are put as Boolean; load()
        // reads both groups back with getAsInteger.
        values.put("showPmi", SystemFunctions.boolToInt(this.getShowPmi()));
        values.put("showRoute", SystemFunctions.boolToInt(this.getShowRoute()));
        values.put("fontSize", this.getFontSize());
        values.put("customerFilter", this.getCustomerFilter());
        values.put("biUrl", this.getBiUrl());
        values.put("eetStatus", this.getEetStatus());
        values.put("appVersionBeforeUpdate", this.getAppVersionBeforeUpdate());
        values.put("allowDiscountGroupZero", this.getAllowDiscountGroupZero());
        values.put("MJFloatingPoint", this.getMJFloatingPoint());
        values.put("MJFloatingPointDefault", this.getMJFloatingPointDefault());
        values.put("newCustomerRequired", this.getNewCustomerRequiredFields());
        values.put("filterItemsAllowed", this.getFilterItemsAllowed());
        values.put("filterItemsNames", this.getFilterItemsNames());
        values.put("showBackground", this.getShowBackground());
        values.put("templateCustomer", this.getTemplateCustomer());
        values.put("templateSellPlace", this.getTemplateSellPlace());
        values.put("templateOrderHistory", this.getTemplateOrderHistory());
        values.put("templateOrderHistoryDet", this.getTemplateOrderHistoryDet());
        values.put("templateOrder", this.getTemplateOrder());
        values.put("templateOrderGR", this.getTemplateOrderGoodsReceipt());
        values.put("templateOffer", this.getTemplateOffer());
        values.put("templateStock", this.getTemplateStock());
        values.put("templateInventory", this.getTemplateInventory());
        values.put("templateTask", this.getTemplateTask());
        values.put("templateOrderDet", this.getTemplateOrderDet());
        values.put("templateManagementDiaryHistory", this.getTemplateManagementDiaryHistory());
        values.put("templateMdWorkHistory", this.getTemplateMdWorkHistory());
        values.put("templateCustomerContacts", this.getTemplateCustomerContacts());
        values.put("templateNotification", this.getTemplateNotification());
        values.put("templateElAddress", this.getTemplateElAddress());
        values.put("templateDim", this.getTemplateDim());
        values.put("historyDriver",this.getHistoryDriver());
        values.put("rememberFulltextCustomers",this.getRememberFulltextCustomers());
        values.put("miniHelp", this.getMiniHelp());
        values.put("gpsAtBeginning", this.getGpsAtBeginning());
        values.put("visitContactCount", this.getVisitContactCount());
        values.put("deleteShipping", this.getDeleteShipping());
        values.put("scannerType", this.getScannerType());
        values.put("scannerAction", this.getScannerAction());
        values.put("imei", this.getImei());
        values.put("offlineCounter", this.getOfflineCounter());
        values.put("startTimestamp", this.getStartTimestamp());
        values.put("eladr1", this.getNameElAdr1());
        values.put("eladr2", this.getNameElAdr2());
        values.put("eladr3", this.getNameElAdr3());
        values.put("eladr4", this.getNameElAdr4());
        values.put("eladr5", this.getNameElAdr5());
        // Legacy name of placePositionDefinition; init reads it back only when legacyDatabase is
        // true.
        values.put("placePosition", this.getPlacePositionDefinition());
        values.put("sendLogsAutomat", this.getSendLogsAutomatically());
        values.put("logLevel", this.getLogLevel());
        values.put("actionPricePriority", this.getActionPricePriority());
        values.put("defaultPaymentTransfer", this.getDefaultPaymentTransfer());
        values.put("useNSReasons", this.getUseNoServiceReasons());
        values.put("fillLastPriceInOrder", this.getFillLastPriceInOrder());
        values.put("referenceSellPrice", this.getReferenceSellPriceType());
        values.put("refSellPricMarginValue", this.getReferenceSellPriceMarginValue());
        values.put("useSimpleOrder", this.getUseSimpleOrder());
        values.put("cusContactFunctions", this.getCustomerContactFunctions());
        values.put("developMode", this.getDevelopmentMode());
        values.put("fillDriverFromDealer", this.getFillDriverFromDealer());
        values.put("orderDateFillType", this.getOrderDateFillType());
        values.put("fiskalDebtHhc08WithDets", this.getFiskalDebtHhc08WithDets());
        values.put("trnLimits",this.getTransactionLimits());
        return values;
	}

	//Vraci true, kdyz ok
	public boolean saveToDb()
	{
		//Globalni nastaveni pro aplikaci je k nahrani pouze v SystemConfig
		SystemConfig.globalSettings = this;
		// The static SystemConfig.globalSettings reference above is switched to this object before
		// the write, so it points here even when the insert or update below returns false. ID 0
		// means no row is known yet, so the row is inserted; otherwise it is updated.
		if (this.getID()==0) {
			return this.insertToDb();
		} else {
			return this.updateInDb();
		}
	}

	//Vraci true, kdyz ok
	public boolean updateInDb()
	{
		ContentValues values = this.createContentValuesForDb();
		// Matches on the current ID, which is 1 for any instance that was loaded or inserted; the
		// row written also carries ID 1.
		return DatabaseHelper.getInstance().updateRow(GlobalSettings.getTableName(), values, GlobalSettings.KEY_ROWID + " = ?", new String[]{String.valueOf(this.getID())});
	}

	//Vraci true, kdyz ok
	public boolean insertToDb()
	{
		ContentValues values = this.createContentValuesForDb();
        // insertIntoDb signals failure with -1, the SQLite convention for a failed insert.
        if (DatabaseHelper.getInstance().insertIntoDb(GlobalSettings.getTableName(), values)!=-1) {
        	// Sets 1 to match the fixed key written in createContentValuesForDb, so the next
        	// saveToDb() takes the update path.
        	this.setID(1);
        	return true;
        } else {
        	return false;
        }
	}

	//Vraci true, kdyz ok
	public boolean load()
	{
		// The row ID is embedded in the where clause directly, so no bind arguments are needed.
		String[] args = {};
		String where = GlobalSettings.KEY_ROWID + " = 1" ;

		ContentValues values =  DatabaseHelper.getInstance().getSelectSimple(GlobalSettings.getTableName(), args, where);
        // An empty map means no settings row exists yet.
        if (values.size()>0)
        {
            // Legacy naming is used because the row was written by createContentValuesForDb. This
            // resets to defaults first and does not call load() again.
            this.init(values, true);
            // Set after init, because init() resets ID to 0.
            this.setID(values.getAsInteger("ID"));
            return true; 
        }
        // Without a stored row the object keeps defaults and ID 0, and false tells the caller
        // nothing was found.
        this.init();
        return false;       
	}

	//Vraci true, kdyz ok
	public boolean deleteFromDb()
	{
		// Deletes by the current ID; on an instance with ID 0 the condition matches no row written
		// by this class.
		return DatabaseHelper.getInstance().deleteFromTable(GlobalSettings.getTableName(), GlobalSettings.KEY_ROWID + " = " +this.getID());
	}
	
	/**
	 * addOns is read by position: with "010011", id 1 gives true and id 0 gives false. The string
	 * must be at least addOnId + 1 characters long, otherwise charAt throws
	 * StringIndexOutOfBoundsException; init() sets it to "".
	 */
	public boolean isAddOnAllowed(int addOnId) {
		// Add-on 5 also needs the active HHT, when there is one, to have a final e-shop URL other
		// than "-". With no active HHT only the flag counts.
		if (addOnId == 5) { 
			if (SystemConfig.activeOlympHHT == null) {
				return this.addOns.charAt(addOnId)=='1';
			} else {
				return this.addOns.charAt(addOnId)=='1' && !SystemConfig.activeOlympHHT.getEshopUrlFinal().equals("-") ;
			}
		} else {
			return this.addOns.charAt(addOnId)=='1';
		}
    }
	
	/**
	 * Writes a subset of user-facing settings, flags as 0/1 text, then the visit info boxes and,
	 * for each active HHT, customer reminders and filter values, then prints the backup through
	 * printBackupFile. It returns true unconditionally. Routes are saved separately by
	 * saveUserRoutesBackup, and the key layout written here is what loadBackupSettings parses.
	 */
	public boolean saveBackupSettings(FileBackup fileBackup) {		
		
		// Flags are written as "0" or "1" because loadBackupSettings reads them back with
		// Integer.parseInt.
		fileBackup.appendProperty("showPmi", String.valueOf(SystemFunctions.boolToInt(this.getShowPmi())));
		fileBackup.appendProperty("showRoute", String.valueOf(SystemFunctions.boolToInt(this.getShowRoute())));
		fileBackup.appendProperty("fontSize", String.valueOf(this.getFontSize()));
		fileBackup.appendProperty("customerFilter", this.getCustomerFilter());
		fileBackup.appendProperty("showBackground", String.valueOf(SystemFunctions.boolToInt(this.getShowBackground())));
		fileBackup.appendProperty("templateCustomer", this.getTemplateCustomer());
		fileBackup.appendProperty("templateSellPlace", this.getTemplateSellPlace());
		fileBackup.appendProperty("templateOrderHistory", this.getTemplateOrderHistory());
		fileBackup.appendProperty("templateOrder", this.getTemplateOrder());
		fileBackup.appendProperty("templateOrderGoodsReceipt", this.getTemplateOrderGoodsReceipt());
		fileBackup.appendProperty("templateOffer", this.getTemplateOffer());
		fileBackup.appendProperty("templateStock", this.getTemplateStock());
		fileBackup.appendProperty("templateInventory", this.getTemplateInventory());
		fileBackup.appendProperty("templateTask", this.getTemplateTask());
		fileBackup.appendProperty("templateOrderDet", this.getTemplateOrderDet());
		fileBackup.appendProperty("templateManagementDiaryHistory", this.getTemplateManagementDiaryHistory());
		fileBackup.appendProperty("templateMdWorkHistory", this.getTemplateMdWorkHistory());
		fileBackup.appendProperty("templateCustomerContacts", this.getTemplateCustomerContacts());
		fileBackup.appendProperty("templateNotification", this.getTemplateNotification());
		fileBackup.appendProperty("templateDim", this.getTemplateDim());
		fileBackup.appendProperty("templateElAddress", this.getTemplateElAddress());
		fileBackup.appendProperty("historyDriver", String.valueOf(SystemFunctions.boolToInt(this.getHistoryDriver())));
		fileBackup.appendProperty("rememberFulltextCustomers", String.valueOf(SystemFunctions.boolToInt(this.getRememberFulltextCustomers())));
		fileBackup.appendProperty("miniHelp", String.valueOf(SystemFunctions.boolToInt(this.getMiniHelp())));
		fileBackup.appendProperty("gpsAtBeginning", String.valueOf(SystemFunctions.boolToInt(this.getGpsAtBeginning())));
		fileBackup.appendProperty("scannerType", String.valueOf(this.getScannerType()));
		fileBackup.appendProperty("scannerAction", String.valueOf(this.getScannerAction()));
		fileBackup.appendProperty("visitContactCount", String.valueOf(this.getVisitContactCount()));
		
		// Empty filters and null arguments are passed to getBoxes, and the boxes it returns are
		// then backed up.
		VisitInfoBoxes visitInfoBoxes = new VisitInfoBoxes();		
		visitInfoBoxes.getBoxes("", "", null, null, null, null, null);		
		for (int i=0; i<visitInfoBoxes.boxes.size(); i++) {
			VisitInfoBox visitInfoBox = visitInfoBoxes.boxes.get(i);
			// Keys are numbered from 0 without gaps (VIB0, VIB1, ...), because the restore loop
			// stops at the first missing number.
			String key = GlobalSettings.BACKUP_VISIT_INFO_BOX_KEY + i;
			// Five fields joined by "-": HHT, activity, name, order, minimized as 0/1. Restore
			// splits on "-" and reads them by position, so a name or activity containing "-" would
			// shift the later fields.
			String value = visitInfoBox.getHHT() + GlobalSettings.BACKUP_VISIT_INFO_BOX_DIVIDER + visitInfoBox.getActivity() + GlobalSettings.BACKUP_VISIT_INFO_BOX_DIVIDER + visitInfoBox.getName() + GlobalSettings.BACKUP_VISIT_INFO_BOX_DIVIDER + visitInfoBox.getOrder() + GlobalSettings.BACKUP_VISIT_INFO_BOX_DIVIDER + SystemFunctions.boolToInt(visitInfoBox.getMinimized());
			SystemFunctions.printComment("GlobalSettings > saveBackupSettings(): zalohouju box " + key + ":" + value);
			fileBackup.appendProperty(key, value);			
		}		
		
		// Only HHTs with active = 1 are visited here, so data of inactive ones is not backed up.
		OlympHHTs hhtsDB = new OlympHHTs();		
		hhtsDB.getHHTs("active = 1", null, null, null, null, null);
		//projdu aktivni hht a ulozim vsechna upozorneni zakazniku
		for (OlympHHT hhtDB : hhtsDB.olympHHTs) {
			SystemFunctions.printComment("GlobalSettings > saveBackupSettings(): prochazim aktivni hht: " + hhtDB.getHhtID());
			// Per-HHT tables are named HHT<id>_ plus the table name with its prefix removed by
			// DBD.removePrefix; reminders are read only where that table exists.
			if (DatabaseHelper.getInstance().checkTableInDataBase("HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbCustomerReminder))) {
				SystemFunctions.printComment("GlobalSettings > saveBackupSettings(): tabulka HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbCustomerReminder) + " existuje");
				CustomerReminders customerRemindersDB = new CustomerReminders();
				customerRemindersDB.getCustomerRemindersHHT("", null, null, null, null, null, null, hhtDB.getHhtID());
				// A null or empty list writes nothing for this HHT, and restore then finds no CREM
				// keys for it.
				if (customerRemindersDB.reminders!=null && customerRemindersDB.reminders.size()>0) {
					for (int i=0; i<customerRemindersDB.reminders.size(); i++) {
						CustomerReminder customerReminderDB = customerRemindersDB.reminders.get(i);
						SystemFunctions.printComment("GlobalSettings > saveBackupSettings(): prochazim upozorneni " + i + " zakaznika " + customerReminderDB.getCusCusID());
						// For HHT 3 the first reminder gets the key CREM3_0; the index restarts at
						// 0 for each HHT.
						String key = GlobalSettings.BACKUP_CUS_REMINDER_KEY +  hhtDB.getHhtID() + "_" + i;
						// Customer ID, type and other text joined by "__". An empty other text
						// leaves a trailing divider, which String.split drops on restore.
						String value = customerReminderDB.getCusCusID() + GlobalSettings.BACKUP_CUS_REMINDER_DIVIDER + customerReminderDB.getType() + GlobalSettings.BACKUP_CUS_REMINDER_DIVIDER + customerReminderDB.getOtherText();
						fileBackup.appendProperty(key, value);	
					}
				}
			} else {
				SystemFunctions.printComment("GlobalSettings > saveBackupSettings(): tabulka HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbCustomerReminder) + " NEexistuje");				
			}			
		}
		
		//vsechy filtry
		for (OlympHHT hhtDB : hhtsDB.olympHHTs) {
			if (DatabaseHelper.getInstance().checkTableInDataBase("HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbFilter))) {
				FilterFields filterFieldsDB = new FilterFields();
				filterFieldsDB.getFilterFields("", "", null, null, null, null, null, hhtDB.getHhtID());
				if (filterFieldsDB.filterFields!=null && filterFieldsDB.filterFields.size()>0) {
					for (FilterField filterField : filterFieldsDB.filterFields) {									
						// For HHT 3 and a field named city the key is FILTR3_city; a stored name
						// that itself starts with "_visit_" gives FILTR3__visit_..., which matches
						// the second lookup in loadBackupSettings.
						String key = GlobalSettings.BACKUP_FILTER_KEY +  hhtDB.getHhtID() + "_" + filterField.getName();
						String value = filterField.getValue();
						fileBackup.appendProperty(key, value);	
					}
				}				
			}			
		}			
		
		// Printing happens only here; saveUserRoutesBackup has no such call.
		fileBackup.printBackupFile();
		return true;
		
	}
	
	/**
	 * Appends the routes and route-customer assignments of every active HHT whose tables exist,
	 * under ROUT<hht>_<i> and ROCU<hht>_<i>. Unlike saveBackupSettings it does not print the
	 * backup file or report a result.
	 */
	public void saveUserRoutesBackup(FileBackup fileBackup) {
		OlympHHTs hhtsDB = new OlympHHTs();		
		hhtsDB.getHHTs("active = 1", null, null, null, null, null);
		for (OlympHHT hhtDB : hhtsDB.olympHHTs) {
			SystemFunctions.printComment("GlobalSettings > saveUserRoutesBackup(): prochazim aktivni hht: " + hhtDB.getHhtID());
			if (DatabaseHelper.getInstance().checkTableInDataBase("HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbRoutes))) {
				SystemFunctions.printComment("GlobalSettings > saveUserRoutesBackup(): tabulka HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbRoutes) + " existuje");
				Routes routesDB = new Routes();
				routesDB.getRoutesHHT("", null, null, null, null, null, null, hhtDB.getHhtID());
				if (routesDB.routes!=null && routesDB.routes.size()>0) {
					for (int i=0; i<routesDB.routes.size(); i++) {
						Route routeDB = routesDB.routes.get(i);
						SystemFunctions.printComment("GlobalSettings > saveUserRoutesBackup(): prochazim trasu " + i + " - " + routeDB.getName());
						// Indexes start at 0 per HHT and have no gaps, which the restore loop
						// relies on.
						String key = GlobalSettings.BACKUP_ROUTE_KEY +  hhtDB.getHhtID() + "_" + i;
						// Route ID, name and type joined by "__"; the ID is kept so route-customer
						// rows can still refer to it after restore.
						String value = routeDB.getID() + GlobalSettings.BACKUP_ROUTE_DIVIDER + routeDB.getName() + GlobalSettings.BACKUP_ROUTE_DIVIDER + routeDB.getType();
						fileBackup.appendProperty(key, value);	
					}
				}				
			} else {
				SystemFunctions.printComment("GlobalSettings > saveUserRoutesBackup(): tabulka HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbRoutes) + " NEexistuje");				
			}
			// Route customers are checked independently of routes, so either table may be backed
			// up without the other.
			if (DatabaseHelper.getInstance().checkTableInDataBase("HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbRoutesCustomers))) {
				SystemFunctions.printComment("GlobalSettings > saveUserRoutesBackup(): tabulka HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbRoutesCustomers) + " existuje");
				RouteCustomers routeCustomersDB = new RouteCustomers();
				routeCustomersDB.getRouteCustomersHHT("", null, null, null, null, null, null, hhtDB.getHhtID());
				if (routeCustomersDB.routeCustomers!=null && routeCustomersDB.routeCustomers.size()>0) {
					for (int i=0; i<routeCustomersDB.routeCustomers.size(); i++) {
						RouteCustomer routeCustomerDB = routeCustomersDB.routeCustomers.get(i);						
						String key = GlobalSettings.BACKUP_ROUTE_CUSTOMER_KEY +  hhtDB.getHhtID() + "_" + i;
						// Route ID, customer ID and order joined by a single "_"; restore needs
						// all three parts and parses each as an int.
						String value = routeCustomerDB.getRouteID() + GlobalSettings.BACKUP_ROUTE_CUSTOMER_DIVIDER + routeCustomerDB.getCusCusID() + GlobalSettings.BACKUP_ROUTE_CUSTOMER_DIVIDER + routeCustomerDB.getOrder();
						fileBackup.appendProperty(key, value);	
					}
				}			
			} else {
				SystemFunctions.printComment("GlobalSettings > saveBackupSettings(): tabulka HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbRoutesCustomers) + " NEexistuje");				
			}
		}
	}
	
	/**
	 * Restores what saveBackupSettings and saveUserRoutesBackup wrote. Settings go into this
	 * object only and are not saved to the database here, while boxes, reminders, routes and
	 * filters are written to their tables as they are read. Any NumberFormatException, including
	 * Integer.parseInt on a missing key, which gives null, ends the whole restore at that point:
	 * fields set before it stay changed and the later groups are skipped.
	 */
	public void loadBackupSettings(FileBackup fileBackup) {
		try {		
			// These keys are required: a missing one makes parseInt throw and aborts the rest of
			// the restore.
			this.setShowPmi(Integer.parseInt(fileBackup.getProperty("showPmi")));
			this.setShowRoute(Integer.parseInt(fileBackup.getProperty("showRoute")));
			
			// A missing fontSize key gives Float.parseFloat a null, which throws
			// NullPointerException, and that is not caught below.
			this.setFontSize(Float.parseFloat(fileBackup.getProperty("fontSize")));
			
			this.setCustomerFilter(fileBackup.getProperty("customerFilter"));		
			this.setShowBackground(Integer.parseInt(fileBackup.getProperty("showBackground")));
			
			// These four templates are assigned unconditionally, even to null or "" when the key
			// is absent.
			this.setTemplateCustomer(fileBackup.getProperty("templateCustomer"));
			this.setTemplateSellPlace(fileBackup.getProperty("templateSellPlace"));
			this.setTemplateOrderHistory(fileBackup.getProperty("templateOrderHistory"));
			this.setTemplateOrder(fileBackup.getProperty("templateOrder"));
			
			// From here the templates are replaced only by a non-empty backed-up value, so older
			// backups without these keys keep the current templates.
			if (fileBackup.getProperty("templateOrderGoodsReceipt")!=null && !fileBackup.getProperty("templateOrderGoodsReceipt").equals("")) {
				this.setTemplateOrderGoodsReceipt(fileBackup.getProperty("templateOrderGoodsReceipt"));
			}
			if (fileBackup.getProperty("templateOffer")!=null && !fileBackup.getProperty("templateOffer").equals("")) {
				this.setTemplateOffer(fileBackup.getProperty("templateOffer"));
			}
			if (fileBackup.getProperty("templateStock")!=null && !fileBackup.getProperty("templateStock").equals("")) {
				this.setTemplateStock(fileBackup.getProperty("templateStock"));
			}
			if (fileBackup.getProperty("templateInventory")!=null && !fileBackup.getProperty("templateInventory").equals("")) {
				this.setTemplateInventory(fileBackup.getProperty("templateInventory"));
			}
			if (fileBackup.getProperty("templateTask")!=null && !fileBackup.getProperty("templateTask").equals("")) {
				this.setTemplateTask(fileBackup.getProperty("templateTask"));
			}
			if (fileBackup.getProperty("templateOrderDet")!=null && !fileBackup.getProperty("templateOrderDet").equals("")) {
				this.setTemplateOrderDet(fileBackup.getProperty("templateOrderDet"));
			}
			if (fileBackup.getProperty("templateManagementDiaryHistory")!=null && !fileBackup.getProperty("templateManagementDiaryHistory").equals("")) {
				this.setTemplateManagementDiaryHistory(fileBackup.getProperty("templateManagementDiaryHistory"));
			}
			if (fileBackup.getProperty("templateMdWorkHistory")!=null && !fileBackup.getProperty("templateMdWorkHistory").equals("")) {
				this.setTemplateMdWorkHistory(fileBackup.getProperty("templateMdWorkHistory"));
			}
			
			if (fileBackup.getProperty("templateCustomerContacts")!=null && !fileBackup.getProperty("templateCustomerContacts").equals("")) {
				this.setTemplateCustomerContacts(fileBackup.getProperty("templateCustomerContacts"));
			}
			if (fileBackup.getProperty("templateNotification")!=null && !fileBackup.getProperty("templateNotification").equals("")) {
				this.setTemplateNotification(fileBackup.getProperty("templateNotification"));
			}
			if (fileBackup.getProperty("templateElAddress")!=null && !fileBackup.getProperty("templateElAddress").equals("")) {
				this.setTemplateElAddress(fileBackup.getProperty("templateElAddress"));
			}
			if (fileBackup.getProperty("templateDim")!=null && !fileBackup.getProperty("templateDim").equals("")) {
				this.setTemplateDim(fileBackup.getProperty("templateDim"));
			}
			
			// These flags and scanner values are required as well; a missing one aborts the
			// remaining restore.
			this.setHistoryDriver(Integer.parseInt(fileBackup.getProperty("historyDriver")));
			this.setRememberFulltextCustomers(Integer.parseInt(fileBackup.getProperty("rememberFulltextCustomers")));
			this.setMiniHelp(Integer.parseInt(fileBackup.getProperty("miniHelp")));
			this.setGpsAtBeginning(Integer.parseInt(fileBackup.getProperty("gpsAtBeginning")));
			this.setScannerType(Integer.parseInt(fileBackup.getProperty("scannerType")));
			this.setScannerAction(Integer.parseInt(fileBackup.getProperty("scannerAction")));
			// Optional key, skipped when absent or empty, so backups without it keep the current
			// count.
			if (fileBackup.getProperty("visitContactCount")!=null && !fileBackup.getProperty("visitContactCount").equals("")) {
				this.setVisitContactCount(Integer.parseInt(fileBackup.getProperty("visitContactCount")));
			}
		
			// Reads VIB0, VIB1, ... until the first missing key. An empty value is skipped without
			// stopping, but a gap in numbering ends the loop.
			for (int i=0; ;i++) {
				String key = GlobalSettings.BACKUP_VISIT_INFO_BOX_KEY + i;
				if (fileBackup.getProperty(key)==null) {
					break;
				} else {					
					String line = fileBackup.getProperty(key);
					if (line!=null && !line.equals("")) {
						// Fields are read by position: "2-orders-Summary-1-0" gives HHT 2,
						// activity orders, name Summary, order 1, minimized 0. Fewer than five
						// parts throws ArrayIndexOutOfBoundsException, which the catch below does
						// not handle.
						String[] attrs = line.split(GlobalSettings.BACKUP_VISIT_INFO_BOX_DIVIDER);
						VisitInfoBox visitInfoBox = new VisitInfoBox();
						visitInfoBox.setHHT(Integer.parseInt(attrs[0]));
						visitInfoBox.setActivity(attrs[1]);
						visitInfoBox.setName(attrs[2]);
						visitInfoBox.setOrder(Integer.parseInt(attrs[3]));
						visitInfoBox.setMinimized(Integer.parseInt(attrs[4]));
						// Each restored box is saved immediately, so boxes read before a later
						// failure remain in the database.
						visitInfoBox.saveToDb();
					}
				}				
			}
			OlympHHTs hhtsDB = new OlympHHTs();		
			hhtsDB.getHHTs("active = 1", null, null, null, null, null);		
			for (OlympHHT hhtDB : hhtsDB.olympHHTs) {
				SystemFunctions.printComment("GlobalSettings > loadBackupSettings(): prochazim aktivni hht: " + hhtDB.getHhtID());
				// The table is created before inserting, because a backup may hold reminders for
				// an HHT whose table does not exist on this device.
				if (!DatabaseHelper.getInstance().checkTableInDataBase("HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbCustomerReminder))) {
					SystemFunctions.printComment("GlobalSettings > loadBackupSettings(): tabulka HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbCustomerReminder) + " neexistuje, zalozim ji");	
					DatabaseHelper.db.execSQL(DBD.createCustomerReminder(hhtDB.getHhtID()));					
				}
				// Same contiguous-index scan as the boxes: CREM<hht>_0, _1, ... until the first
				// missing key.
				for (int i=0;;i++) {
					String key = GlobalSettings.BACKUP_CUS_REMINDER_KEY + hhtDB.getHhtID() + "_" + i;
					if (fileBackup.getProperty(key)==null) {
						break;
					} else {					
						String line = fileBackup.getProperty(key);
						if (line!=null && !line.equals("")) {
							// "12__1__" splits into ["12", "1"] because String.split drops
							// trailing empty strings, which is why the other text is read only
							// when a third part exists.
							String[] attrs = line.split(GlobalSettings.BACKUP_CUS_REMINDER_DIVIDER);
							CustomerReminder customerReminder = new CustomerReminder();
							customerReminder.setCusCusID(attrs[0]);
							customerReminder.setType(Integer.parseInt(attrs[1]));
							// Other text stays unset when the backup held an empty one.
							if (attrs.length>2) {
								customerReminder.setOtherText(attrs[2]);
							}
							customerReminder.saveToDb(hhtDB.getHhtID());
						}
					}	
				}
			}		
			// Routes are restored inside this try, so a number that fails to parse there also ends
			// this restore.
			this.loadRoutesBackup(fileBackup);
			
			// Filters are restored only for field names declared in FilterConfig, found through
			// reflection; backup keys for other names are ignored.
			for (OlympHHT hhtDB : hhtsDB.olympHHTs) {
				if (!DatabaseHelper.getInstance().checkTableInDataBase("HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbFilter))) {
					DatabaseHelper.db.execSQL(DBD.createFilter(hhtDB.getHhtID()));					
				}	
				// The same field list is scanned twice, once for plain keys and once for the
				// "_visit_" variants.
				Field[] fields = FilterConfig.class.getDeclaredFields();	
				for (Field field : fields) {
					String key = GlobalSettings.BACKUP_FILTER_KEY + hhtDB.getHhtID() + "_" + field.getName();
					if (fileBackup.getProperty(key)!=null) {
						String line = fileBackup.getProperty(key);
						if (line!=null && !line.equals("")) {
							FilterField filterField = new FilterField();
							// The filter name is everything after the first underscore: for HHT 3
							// and field city the key FILTR3_city gives city. The HHT id is an int,
							// so it cannot contain an underscore that would move the cut.
							filterField.setName(key.substring(key.indexOf("_")+1));
							filterField.setValue(line);
							filterField.saveToDb(hhtDB.getHhtID());
						}
					}											
				}	
				for (Field field : fields) {
					// Visit-scoped filters: the key FILTR3__visit_city makes the name below
					// _visit_city, which is how saveBackupSettings wrote such names.
					String key = GlobalSettings.BACKUP_FILTER_KEY + hhtDB.getHhtID() + "__visit_" + field.getName();
					if (fileBackup.getProperty(key)!=null) {
						String line = fileBackup.getProperty(key);
						if (line!=null && !line.equals("")) {
							FilterField filterField = new FilterField();
							filterField.setName(key.substring(key.indexOf("_")+1));
							filterField.setValue(line);
							filterField.saveToDb(hhtDB.getHhtID());
						}
					}											
				}
			}
			
		} catch (NumberFormatException e) {
			SystemFunctions.printComment("GlobalSettings -> loadBackupSettings: chyba pri nahravani nastaveni ");
			e.printStackTrace();			
		}
		// Runs after the try whether or not parsing failed.
		SystemFunctions.printComment("Nalezena hodnota prop: " + fileBackup.getProperty("showPmi") + " a " + fileBackup.getProperty("showRoute") );
	}
	
	/**
	 * Creates missing route tables for each active HHT and inserts the backed-up rows. All routes
	 * are restored before any route customers, in two passes over the HHTs. Parse errors are not
	 * caught here, so a direct caller sees them; through loadBackupSettings they fall under its
	 * catch.
	 */
	public void loadRoutesBackup(FileBackup fileBackup) {
		OlympHHTs hhtsDB = new OlympHHTs();		
		hhtsDB.getHHTs("active = 1", null, null, null, null, null);		
		for (OlympHHT hhtDB : hhtsDB.olympHHTs) {
			// The table is created first so the inserts below have a target on devices that never
			// had routes for this HHT.
			if (!DatabaseHelper.getInstance().checkTableInDataBase("HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbRoutes))) {
				SystemFunctions.printComment("GlobalSettings > loadRoutesBackup(): tabulka HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbRoutes) + " neexistuje, zalozim ji");	
				DatabaseHelper.db.execSQL(DBD.createRoutes(hhtDB.getHhtID()));					
			}
			// Scans ROUT<hht>_0, _1, ... until the first missing key, skipping empty values.
			for (int i=0;;i++) {
				String key = GlobalSettings.BACKUP_ROUTE_KEY + hhtDB.getHhtID() + "_" + i;
				if (fileBackup.getProperty(key)==null) {
					break;
				} else {					
					String line = fileBackup.getProperty(key);
					if (line!=null && !line.equals("")) {
						String[] attrs = line.split(GlobalSettings.BACKUP_ROUTE_DIVIDER);
						Route route = new Route();
						// The original route ID is kept, and insertToDbWithID stores it, because
						// the route-customer rows restored next refer to routes by that ID.
						route.setID(Integer.parseInt(attrs[0]));						
						route.setName(attrs[1]);
						// The type is optional: an empty trailing type is dropped by split, so
						// "5__North__" yields only two parts.
						if (attrs.length>2) {
							route.setType(Integer.parseInt(attrs[2]));
						}
						route.insertToDbWithID(hhtDB.getHhtID());
					}
				}	
			}
		}
		// Second pass, after every HHT's routes exist.
		for (OlympHHT hhtDB : hhtsDB.olympHHTs) {
			SystemFunctions.printComment("GlobalSettings > loadRoutesBackup(): prochazim aktivni hht: " + hhtDB.getHhtID());
			if (!DatabaseHelper.getInstance().checkTableInDataBase("HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbRoutesCustomers))) {
				SystemFunctions.printComment("GlobalSettings > loadRoutesBackup(): tabulka HHT" + hhtDB.getHhtID() + "_" + DBD.removePrefix(DBD.tbRoutesCustomers) + " neexistuje, zalozim ji");	
				DatabaseHelper.db.execSQL(DBD.createRoutesCustomers(hhtDB.getHhtID()));					
			}
			for (int i=0;;i++) {
				String key = GlobalSettings.BACKUP_ROUTE_CUSTOMER_KEY + hhtDB.getHhtID() + "_" + i;
				if (fileBackup.getProperty(key)==null) {
					break;
				} else {					
					String line = fileBackup.getProperty(key);
					if (line!=null && !line.equals("")) {
						// Exactly three parts are expected: "5_120_2" gives route 5, customer 120,
						// order 2. A missing part throws ArrayIndexOutOfBoundsException.
						String[] attrs = line.split(GlobalSettings.BACKUP_ROUTE_CUSTOMER_DIVIDER);
						RouteCustomer routeCustomer = new RouteCustomer();
						routeCustomer.setRouteID(Integer.parseInt(attrs[0]));
						routeCustomer.setCusCusID(Integer.parseInt(attrs[1]));
						routeCustomer.setOrder(Integer.parseInt(attrs[2]));
						routeCustomer.saveToDb(hhtDB.getHhtID());
					}
				}	
			}
		}
	}
	
	/**
	 * Reads the flag at the given position: with "0110", index 1 gives true. An index past the end
	 * throws StringIndexOutOfBoundsException, and a null string throws NullPointerException.
	 */
	public boolean isNewCustomerRequiredField(int index)
    {
		return this.getNewCustomerRequiredFields().charAt(index)=='1';
    }
	
	/**
	 * Returns the decimal places configured for a unit. With MJFloatingPoint "kg:3;pcs:0", "kg"
	 * gives 3, while "l" or an empty unit gives MJFloatingPointDefault. The list string must not
	 * be null.
	 */
	public int getMJFloatingPoint(String MJ) {
		int defaultVal = this.getMJFloatingPointDefault();
		
		// Empty or null units never match an entry and go straight to the default.
		if (MJ == null || MJ.equals("")) {
			return defaultVal;
		}
		// split never returns null; a list made only of semicolons, such as ";;", yields a
		// zero-length array and falls back to the default.
		String[] info = this.getMJFloatingPoint().split(";");
		if (info==null || info.length==0) {
			return defaultVal;
		}
		
		for (String item : info ) {
			//polozky ve tvaru MJ:pocet desetinnych mist
			int end = item.indexOf(":");
			
			// Entries with no colon (-1) or with the colon first (0) have no unit name and are
			// skipped.
			if (end < 1) {
				continue;
			}
			
			String nameMJ = item.substring(0, end);
			
			if (nameMJ.equals(MJ)) {
				// The first matching entry whose number parses wins; if it does not parse, the
				// error is logged and the scan goes on, so a later entry for the same unit can
				// still match.
				try {
					return Integer.parseInt(item.substring(end + 1));	
				} catch (NumberFormatException e) {
					SystemFunctions.printCommentSys("ERROR GlobalSettings > getMJFloatingPoint(): chyba - " + item.substring(end + 1) + " nelze prevest na cislo");
					e.printStackTrace();
				}				
			}
		}
		// Reached when no entry matched or every matching entry failed to parse.
		return defaultVal;
	}
	
	/**
	 * Looks up a name by numeric index in filterItemsNames: with "0:Region;2:Chain", index 2 gives
	 * "Chain" and index 1 gives "". Entries without a colon, starting with one, or with a
	 * non-numeric index are skipped.
	 */
	public String getFilterItemName(int index)
    {
		// An empty list yields [""], which is skipped in the loop and ends in "".
		String[] info = this.getFilterItemsNames().split(";");
		if ((info==null) || (info.length==0))
		{
			SystemFunctions.printComment("getFilterItemName: neobsahuje strednik nebo tam nic neni");
			return "";
		}
		
		for (String item : info )
        {
			SystemFunctions.printComment("getFilterItemName: prochazim " + item);
            int end = item.indexOf(":");
            // A colon at position 0 leaves no index text, so such an entry cannot be matched.
            if (end < 1)
            {
            	continue;
            }
            SystemFunctions.printComment("getFilterItemName: index stredniku " + end);
            
            String sIndex = item.substring(0, end);
            //Hledam konkretni index, jehoz nazev chci vratit
            
            int tmpIndex = -1;
            
            try 
            {
            	// A failed parse skips the entry instead of ending the search.
            	tmpIndex = Integer.parseInt(sIndex);
            }
            catch (NumberFormatException e)
            {
            	SystemFunctions.printComment("getFilterItemName: index se nepovedl prevezt na cislo");
            	continue;
            }  
            
            SystemFunctions.printComment("getFilterItemName: nacteny index " + sIndex );
            
            // The -1 check means a request for index -1 never matches, even against an entry
            // written as -1, so it returns "".
            if (tmpIndex!=-1 && tmpIndex==index)
            {
            	SystemFunctions.printComment("getFilterItemName: nasel jsem konkretni index");
            	SystemFunctions.printComment("getFilterItemName: nacteny nazev " + item.substring(item.indexOf(":") + 1));
            	return item.substring(end + 1);
            }
        }
		SystemFunctions.printComment("getFilterItemName: jsem na konci ");
		// The empty string stands for not found as well as for an empty list.
		return "";
    }
	
	/**
	 * Reads the character at the given position and compares it with "1": with "101", index 2
	 * gives true. An index past the end throws StringIndexOutOfBoundsException.
	 */
	public boolean isFilterItemAllowed(int index)
    {
		return (this.getFilterItemsAllowed().substring(index, index+1).equals("1"));
    }
	
	/**
	 * Does nothing when SystemConfig.defaultUserSettings is null. With forceLoad each setting is
	 * copied only when its matching F flag is set; without it the listed settings are copied
	 * regardless of flags. Both branches then persist through saveToDb(), which also makes this
	 * object SystemConfig.globalSettings.
	 */
	public void loadDefaultUserSettings(boolean forceLoad) {
		if (SystemConfig.defaultUserSettings!=null) {
			if (forceLoad) {
				SystemFunctions.printComment("GlobalSettings > loadDefaulUserSettings(): nacitam force settings");
				// Each F getter decides whether that default replaces the current value; settings
				// whose flag is off keep what the user has.
				if (SystemConfig.defaultUserSettings.getShowPmiF()) {
					this.setShowPmi(SystemConfig.defaultUserSettings.getShowPmi());
				}
				if (SystemConfig.defaultUserSettings.getShowRouteF()) {
					this.setShowRoute(SystemConfig.defaultUserSettings.getShowRoute());
				}
				if (SystemConfig.defaultUserSettings.getFontSizeF()) {
					this.setFontSize(SystemConfig.defaultUserSettings.getFontSize());
				}
				
				if (SystemConfig.defaultUserSettings.getTemplateCustomerF()) {
					this.setTemplateCustomer(SystemConfig.defaultUserSettings.getTemplateCustomer());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateSellPlaceF()) {
					this.setTemplateSellPlace(SystemConfig.defaultUserSettings.getTemplateSellPlace());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateOrderHistoryF()) {
					this.setTemplateOrderHistory(SystemConfig.defaultUserSettings.getTemplateOrderHistory());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateOrderHistoryDetF()) {
					this.setTemplateOrderHistoryDet(SystemConfig.defaultUserSettings.getTemplateOrderHistoryDet());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateOrderF()) {
					this.setTemplateOrder(SystemConfig.defaultUserSettings.getTemplateOrder());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateOrderGoodsReceiptF()) {
					this.setTemplateOrderGoodsReceipt(SystemConfig.defaultUserSettings.getTemplateOrderGoodsReceipt());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateOfferF()) {
					this.setTemplateOffer(SystemConfig.defaultUserSettings.getTemplateOffer());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateStockF()) {
					this.setTemplateStock(SystemConfig.defaultUserSettings.getTemplateStock());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateInventoryF()) {
					this.setTemplateInventory(SystemConfig.defaultUserSettings.getTemplateInventory());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateTaskF()) {
					this.setTemplateTask(SystemConfig.defaultUserSettings.getTemplateTask());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateOrderDetF()) {
					this.setTemplateOrderDet(SystemConfig.defaultUserSettings.getTemplateOrderDet());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateManagementDiaryHistoryF()) {
					this.setTemplateManagementDiaryHistory(SystemConfig.defaultUserSettings.getTemplateManagementDiaryHistory());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateMdWorkHistoryF()) {
					this.setTemplateMdWorkHistory(SystemConfig.defaultUserSettings.getTemplateMdWorkHistory());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateCustomerContactsF()) {
					this.setTemplateCustomerContacts(SystemConfig.defaultUserSettings.getTemplateCustomerContacts());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateNotificationF()) {
					this.setTemplateNotification(SystemConfig.defaultUserSettings.getTemplateNotification());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateElAddressF()) {
					this.setTemplateElAddress(SystemConfig.defaultUserSettings.getTemplateElAddress());					
				}
				if (SystemConfig.defaultUserSettings.getTemplateDimF()) {
					this.setTemplateDim(SystemConfig.defaultUserSettings.getTemplateDim());					
				}
				
				if (SystemConfig.defaultUserSettings.getHistoryDriverF()) {
					this.setHistoryDriver(SystemConfig.defaultUserSettings.getHistoryDriver());					
				}
				if (SystemConfig.defaultUserSettings.getRememberFulltextCustomersF()) {
					this.setRememberFulltextCustomers(SystemConfig.defaultUserSettings.getRememberFulltextCustomers());					
				}
				if (SystemConfig.defaultUserSettings.getMiniHelpF()) {
					this.setMiniHelp(SystemConfig.defaultUserSettings.getMiniHelp());					
				}
				if (SystemConfig.defaultUserSettings.getGpsAtBeginningF()) {
					this.setGpsAtBeginning(SystemConfig.defaultUserSettings.getGpsAtBeginning());					
				}
				if (SystemConfig.defaultUserSettings.getVisitContactCountF()) {
					this.setVisitContactCount(SystemConfig.defaultUserSettings.getVisitContactCount());					
				}
				if (SystemConfig.defaultUserSettings.getScannerTypeF()) {
					this.setScannerType(SystemConfig.defaultUserSettings.getScannerType());					
				}
				if (SystemConfig.defaultUserSettings.getScannerActionF()) {
					this.setScannerAction(SystemConfig.defaultUserSettings.getScannerAction());					
				}
						
				// Saves even when no flag was set, rewriting the current values unchanged.
				this.saveToDb();
				
			} else {
				SystemFunctions.printComment("GlobalSettings > loadDefaulUserSettings(): nacitam settings, ktere neni force");
				
				// Copies without checking F flags, so every setting listed here takes the default
				// value.
				this.setShowPmi(SystemConfig.defaultUserSettings.getShowPmi());				
				this.setShowRoute(SystemConfig.defaultUserSettings.getShowRoute());				
				this.setFontSize(SystemConfig.defaultUserSettings.getFontSize());							
				this.setTemplateCustomer(SystemConfig.defaultUserSettings.getTemplateCustomer());					
				this.setTemplateSellPlace(SystemConfig.defaultUserSettings.getTemplateSellPlace());					
				this.setTemplateOrderHistory(SystemConfig.defaultUserSettings.getTemplateOrderHistory());					
				this.setTemplateOrderHistoryDet(SystemConfig.defaultUserSettings.getTemplateOrderHistoryDet());					
				this.setTemplateOrder(SystemConfig.defaultUserSettings.getTemplateOrder());					
				this.setTemplateOrderGoodsReceipt(SystemConfig.defaultUserSettings.getTemplateOrderGoodsReceipt());					
				this.setTemplateOffer(SystemConfig.defaultUserSettings.getTemplateOffer());					
				this.setTemplateStock(SystemConfig.defaultUserSettings.getTemplateStock());					
				this.setTemplateInventory(SystemConfig.defaultUserSettings.getTemplateInventory());					
				this.setTemplateTask(SystemConfig.defaultUserSettings.getTemplateTask());					
				this.setTemplateOrderDet(SystemConfig.defaultUserSettings.getTemplateOrderDet());					
				this.setTemplateManagementDiaryHistory(SystemConfig.defaultUserSettings.getTemplateManagementDiaryHistory());					
				this.setTemplateMdWorkHistory(SystemConfig.defaultUserSettings.getTemplateMdWorkHistory());					
				this.setTemplateCustomerContacts(SystemConfig.defaultUserSettings.getTemplateCustomerContacts());					
				this.setTemplateElAddress(SystemConfig.defaultUserSettings.getTemplateElAddress());					
				this.setTemplateDim(SystemConfig.defaultUserSettings.getTemplateDim());					
				this.setHistoryDriver(SystemConfig.defaultUserSettings.getHistoryDriver());					
				this.setRememberFulltextCustomers(SystemConfig.defaultUserSettings.getRememberFulltextCustomers());					
				this.setMiniHelp(SystemConfig.defaultUserSettings.getMiniHelp());					
				this.setGpsAtBeginning(SystemConfig.defaultUserSettings.getGpsAtBeginning());					
				this.setVisitContactCount(SystemConfig.defaultUserSettings.getVisitContactCount());					
				this.setScannerType(SystemConfig.defaultUserSettings.getScannerType());					
				this.setScannerAction(SystemConfig.defaultUserSettings.getScannerAction());
				
				// Persists the copied defaults; it inserts when this object had no stored row (ID
				// 0).
				this.saveToDb();
			}
		}
	}
				
	/**
	 * Table and key column shared by every query in this class; the key value used is always 1.
	 */
	private static final String GS_TABLE_NAME = "GlobalSettings";
	private static final String KEY_ROWID = "ID";	
	
	/**
	 * Exposes the table name for the database calls here and any outside caller.
	 */
	public static String getTableName() {
		return GS_TABLE_NAME;
	}
	
}
