/*
 * Holds the app's process-wide settings and working state as public static fields that any code
 * can read and overwrite. These cover fixed limits, server and transfer settings, file and folder
 * names, refresh intervals, and the live state of the current visit, order, data transfer and
 * worker threads. Several string fields are built from other fields once, when the class is first
 * initialized, so reassigning a base field later does not change them. setOlympTemplatesFolder
 * rebuilds the templates path on demand. The static path helpers join an Android Context's
 * app-specific external files directory with the folder names declared here.
 */
package cz.xb1.perseus.system;

import android.content.Context;
import android.os.Environment;

import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.DefaultUserSettings;
import cz.xb1.perseus.structures.GlobalSettings;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.Inventory;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.structures.Visit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SystemConfig {

    public static FilterConfig filterConfig;
    public static FilterConfig filterConfigSaved;

    public static Orders ordersShippingFinished;
    /**
     * Starts false and is only a flag here; whatever sets it must also reset it, because nothing
     * in this class clears it.
     */
    public static boolean ordersShippingDuplicity = false;

    public static OlympHHT activeOlympHHT;
    public static Inventory activeInventory;

    public static DateTimeFormat activeWIDate;
    /**
     * Starts at -1 rather than 0, so a driver number of 0 can be told apart from one that was
     * never chosen.
     */
    public static int activeWIDriverNum = -1;
    public static int driverNum;

    public static String activeWITypeAlt;

    public static Object searchedObject;
    public static String searchedType;

    public static boolean gpsAutorised = false;
    public static boolean gpsShowAuthorisation = false;
    /**
     * Starts null, so code that reads it must check for null before joining or interrupting it.
     */
    public static Thread gpsStatusThread = null;

    public static NotificationOnline notificationOnline;

    public static final String ALT_TAX_RATES_COUNTRY_CODE = "PDP";
    public static final int CALENDAR_WEEKS = 12;
    public static final double GPS_MAX_DISTANCE = 20.0;
    public static final int GPS_TIMEOUT = 15;
    public static final int MIN_SDK_SUPPORT_VERSION = 26;
    public static final int MAX_SDK_SUPPORT_VERSION = 34;
    public static final int MIN_ANDROID_SUPPORT_VERSION = 8;
    public static final int MAX_ANDROID_SUPPORT_VERSION = 14;
    public static final int MIN_ANDROID_VERSION = 21;
    public static final int MIN_MEMORY_SIZE = 250;
    /**
     * olympAddressStatus, olympTemplatesComplete and olympManualComplete are built by
     * concatenating this value during class initialization. Reassigning olympAddress later leaves
     * those fields holding the old prefix. The one exception is olympTemplatesComplete, which
     * setOlympTemplatesFolder rebuilds.
     */
    public static String olympAddress = "https://server.example/";
    public static String olympAddressStatus = olympAddress + "status/";
    public static String olympFtpServer = "ftp.server.example";
    public static String olympFtpUsername = "FTP_USERNAME";
    public static String olympFtpPassword = "FTP_PASSWORD";
    public static String olympFtpRoutesPath = "/www/www/routes/";
    public static String olympDownloadFolder = "perseusdownload";
    /**
     * Four scale values kept as text in ascending order; code that uses them has to parse them to
     * numbers itself.
     */
    public static String[] userSettingsFontSizes = {"1.0", "1.09", "1.29", "1.59"};
    public static final String offlinePassword = "OFFLINE_PASSWORD";
    public static String currency = "CZK";
    /**
     * None of these five maps has an initializer, so each is null until some code assigns a map to
     * it.
     */
    public static HashMap<Integer, Integer> onlineDataTransferState;
    public static HashMap<Integer, Integer> onlineDataTransferActual;
    public static HashMap<Integer, Integer> onlineDataTransferTotals;
    public static HashMap<Integer, Integer> onlineDataTransferDbTotals;
    public static HashMap<Integer, Integer> onlineDataTransferDbActual;
    public static int onlineRecordsSaved = 0;
    public static int onlineTotalRecords = 0;
    public static int totalRowsDb = 0;
    public static int totalRowsDbDeleted = 0;
    public static int onlineStatus = 0;
    public static boolean oldDataDeleted = false;
    public static boolean printComment = false;
    /**
     * Held as an int; the value is below Integer.MAX_VALUE (2147483647), but multiplying it by
     * even 2 would overflow unless it is first widened to long.
     */
    public static final int MAX_UPTIME = 1209600000;
    public static int maxOfflineCount = 12;
    /**
     * Evaluated once at class load from the shared external storage directory. The method
     * mainStorage(Context) has the same name but returns the app-specific external files directory
     * instead. Fields derived from this one, such as trnFolderIn and trnFolderOut, are fixed at
     * load time too.
     */
    public static String mainStorage = Environment.getExternalStorageDirectory().getPath();
    public static String folderMain = "perseus";
    public static String folderDownloads = "downloads";
    public static String folderTemp = "temp";
    public static String folderManual = "manual";
    public static String folderLog = "log";
    public static String folderPdf = "pdf";
    public static String folderPdfSecret = "ded";
    public static String folderHtmlTemplates = "htmlTemplates";
    public static String confirmFile = "CONFIRM.TXT";
    public static String zipFile = "TRANSFER.ZIP";
    /**
     * Both transfer folders resolve to the same temp directory and have no trailing separator. The
     * trnFolderIn(Context) and trnFolderOut(Context) methods build the same shape on the
     * app-specific base instead.
     */
    public static String trnFolderIn = mainStorage + File.separator + folderMain + File.separator + folderTemp;
    public static String trnFolderOut = mainStorage + File.separator + folderMain + File.separator + folderTemp;
    public static String trnRemoteFTPFolderIn = "perseus/PC2HHC";
    public static String trnRemoteFTPFolderOut = "/perseus/HHC2PC";
    public static String trnRemoteFTPPicturesNew = "/perseus/HHC2PC/pictures";
    public static String trnRemoteFTPPicturesOld = "perseus/PC2HHC/pictures";
    public static String trnRemoteFTPFolderArchive = "archive";
    public static String trnRemoteFTPFolderDayEnd = "uzaverky";

    //TEMPLATES
    public static String olympTemplatesFolder;
    public static String olympTemplatesZipName = "templates.zip";
    /**
     * At class initialization olympTemplatesFolder has not been assigned yet, so this value is
     * only usable after setOlympTemplatesFolder has rebuilt it.
     */
    public static String olympTemplatesComplete = olympAddress + olympTemplatesFolder;
    /**
     * Copies the string reference once; assigning a new value to olympTemplatesZipName later does
     * not change this field.
     */
    public static String localTemplatesZipName = olympTemplatesZipName;
    public static String templatesExtension = "dat";
    public static String templateDocumentName = "document";
    public static String templateDocumentNameEet = "document-eet";
    public static String templateDayEnd = "uzaverka";
    public static String templateOffer = "offer";
    public static String templateListing = "listing";
    /**
     * Becomes the first path segment after printtemplatedownload/ in setOlympTemplatesFolder, so
     * changing it changes which remote template folder is used.
     */
    public static int templateVersion = 179;

    //MANUAL
    public static String olympManualFolder = "manualdownload/";
    /**
     * The int is converted to text by string concatenation, giving "195/down/".
     * olympManualComplete is then olympAddress + "manualdownload/" + "195/down/".
     */
    public static String olympManuLName = 195 + "/down/";
    public static String olympManualComplete = olympAddress + olympManualFolder + olympManuLName;
    public static String localManualName = "manual.pdf";

    //PICTURES
    public static String folderPicturesName = "pictures";
    public static String folderPicturesNewName = "new";
    public static String folderPicturesOldName = "downloaded";

    //TRANSFERED FILES NAME
    public static String outputFileVisit = "VISIT.TXT";
    public static String outputFileOrder = "ORDER.TXT";
    public static String outputFileOrderdet = "ORDERDET.TXT";
    public static String outputFileStock = "STOCK.TXT";
    public static String outputFileInvoice = "INVOICE.TXT";
    public static String outputfileInvoiceDet = "INVDETAIL.TXT";
    public static String outputFileOrderWeight = "ORDERVAHA.TXT";
    public static String outputFileOrderWeightDet = "ORDERVAHADET.TXT";
    /**
     * Holds the same text as confirmFile, but it is a separate field, so changing one leaves the
     * other as it was.
     */
    public static String outputFileConfirm = "CONFIRM.TXT";

    public static String archiveFile = "archive.zip";
    public static String dbBackupFileName = "perseus-db-backup.db";
    public static String userSettingsBackupFileName = "settingsbackup.txt";
    /**
     * The prefix ends in an underscore and routesBackupFileExtension has no leading dot, so the
     * caller has to add both the variable part and the dot when it builds a file name.
     */
    public static String routesBackupFileName = "perseus_routes_";
    public static String routesBackupFileExtension = "txt";

    /**
     * These fields start null, and the position ints start at 0. Code that reads them before a
     * visit is opened must handle that empty state.
     */
    public static Visit visit = null;
    public static Customer visitCustomer = null;
    public static int customerContactsPosition;
    public static int elAddressPosition;
    public static DateTimeFormat visitDate = null;
    public static Vendor visitVendor = null;
    public static RoundingCriteria visitRoundingCriteria = null;
    public static RoundingCriteria visitRoundingCriteriaVen0 = null;
    public static Order visitOrder = null;
    public static boolean editOrderFromMain = false;
    public static Order visitOrderToShip = null;
    /**
     * Starts as an empty string rather than null, so callers can compare or append to it without a
     * null check.
     */
    public static String orderShippingStockRecount = "";
    public static boolean customerContactEdited = false;

    public static DefaultUserSettings defaultUserSettings;
    public static GlobalSettings globalSettings;

    public static String address = "Example Company\nExample Street 1\nExample City";
    public static String telContactMain = "+420 000 000 000";
    public static String telContactName2 = "Contact B: ";
    public static String telContactName1 = "Contact A: ";
    public static String telContactTel2 = "+420 000 000 002";
    public static String telContactTel1 = "+420 000 000 001";
    public static String mailContactMain = "sales@company.example";
    public static String mailContact2 = "contact.b@company.example";
    public static String mailContact1 = "contact.a@company.example";
    public static String webContact = "http://www.company.example";
    /**
     * Has no initializer and is null until assigned, for example to HOLIDAYS_CZ or HOLIDAYS_SK.
     * The final arrays below fix only the reference; their elements can still be overwritten.
     */
    public static String[] HOLIDAYS;
    /**
     * Entries use the "dd. MM." form with a dot and a space and carry no year, so each one matches
     * the same day in every year.
     */
    public static final String[] HOLIDAYS_CZ = {
            "01. 01.", //Novy rok
            "01. 05.", //Svatek prace
            "08. 05.", //Den vytezstvi nad fasismem
            "05. 07.", //Cyril a Metodej
            "06. 07.", //Jan Hus
            "28. 09.", //Den statnosti
            "28. 10.", //Vzniku ČR
            "17. 11.", //Den boje za svobodu
            "24. 12.", //Vigilie
            "25. 12.", //1. Svátek vánoční
            "26. 12.", //2. Svátek vánoční
    };

    public static final String[] HOLIDAYS_SK = {
            "01. 01.", //Novy rok
            "06. 01.", //Zjavenie troch kráľov
            "01. 05.", //Sviatok práce
            "08. 05.", //Den víťazstva nad fašizmom
            "05. 07.", //Cyril a Metod
            "29. 08.", //Výročie SNP
            "01. 09.", //Deň vzniku SR
            "15. 09.", //Sedembolestná Panna Mária
            "01. 11.", //Všetkých svatých
            "17. 11.", //Deň boja za slobodu a demokraciu
            "24. 12.", //Vigilie
            "25. 12.", //1. Svátek vánoční
            "26. 12.", //2. Svátek vánoční
    };

    /**
     * Unlike the fixed lists, each entry carries a year in the "dd. MM. yyyy" form. The list has
     * 22 entries, two per year, so it covers only the years written here.
     */
    public static final String[] HOLIDAYS_EASTER = {
            "30. 03. 2018",
            "02. 04. 2018",
            "19. 04. 2019",
            "22. 04. 2019",
            "10. 04. 2020",
            "13. 04. 2020",
            "02. 04. 2021",
            "05. 04. 2021",
            "15. 04. 2022",
            "18. 04. 2022",
            "07. 04. 2023",
            "10. 04. 2023",
            "29. 03. 2024",
            "01. 04. 2024",
            "18. 04. 2025",
            "21. 04. 2025",
            "03. 04. 2026",
            "06. 04. 2026",
            "26. 03. 2027",
            "29. 03. 2027",
            "14. 04. 2028",
            "17. 04. 2028"
    };

    public static boolean newDataDownloaded = false;

    public static String ftpPwd = "FTP_PASSWORD";
    public static int FTP_SEND_LOG_TIMEOUT = 5000;
    public static String ftpErrorMessage = "";
    /**
     * Despite their upper-case names, these and similar fields are not final, so any code can
     * change them at run time.
     */
    public static int PICTURES_COUNT = 3;
    public static int PICTURES_RESIZE_QUALITY = 80;
    public static int PICTURES_RESIZE_WIDTH = 2048;
    public static int PICTURES_RESIZE_HEIGHT = 2048;
    public static int FILTER_CUST_ROUTES_MINUS = 3;
    public static int FILTER_CUST_ROUTES_PLUS = 4;
    public static String fulltextCustomers = "";
    public static int FILTER_MAX_RECORD_COUNT = 100;
    /**
     * Starts as an empty list rather than null. ArrayList does no locking of its own, so code that
     * adds to it from several threads has to synchronize itself.
     */
    public static ArrayList<DiagnosticData> diagnosticData = new ArrayList<>();

    /**
     * Colour strings in Android's hex form. The neutral one has an alpha byte of 66, so it is
     * partly transparent; the three six-digit ones are opaque.
     */
    public static String datTraColorNeutral = "#66ffffff";
    public static String datTraColorOK = "#00ff00";
    public static String datTraColorNegative = "#ff0000";
    public static String datTraColorRunning = "#FF8D00";

    /**
     * The day counts mix long and int types, so code that uses them in arithmetic may need
     * different casts depending on which field it reads.
     */
    public static long LOG_HISTORY_DAYS = 30;
    public static long DAYEND_HISTORY_DAYS = 4;
    public static int TEMP_HISTORY_DAYS = 5;
    public static int OFFER_HISTORY_DAYS = 60;

    public static long RESTART_APP_WARNING_TIME = 172800000; // 2*24*60*60*1000 = 2 dny
    public static long RESTART_APP_HARD_TIME = 345600000; // 4*24*60*60*1000 = 4 dny

    /**
     * Holds four endpoints. They are used together with CHECK_INTERNET_TIMEOUT and
     * CHECK_INTERNET_ATTEMPTS below.
     */
    public static String[] CHECK_INTERNET_URL = {
            "https://server.example/status/",
            "http://203.0.113.1",
            "http://203.0.113.2",
            "https://google.com"};

    public static int CHECK_INTERNET_TIMEOUT = 500;
    public static int CHECK_INTERNET_ATTEMPTS = 2;
    public static int JSON_REQUEST_TIMEOUT_OLYMP = 3000;
    public static int JSON_REQUEST_TIMEOUT_ESHOP= 30000;
    public static int JSON_MAX_RETRIES= 1;
    /**
     * A value of 0 means no online check has succeeded since the process started.
     */
    public static long lastSuccessOnlineCheck = 0;
    public static int CHECK_INTERNET_INTERVAL = 2;
    public static int managementDiaryHistoryPosition;
    public static int mdWorkHistoryPosition;

    public static boolean userSettingsFontChangedCustomers = false;
    public static int visitCustomerPosition;
    public static boolean userSettingsFontChangedOrdHist = false;
    public static boolean userSettingsRouteChanged = false;
    public static boolean orderHistoryShipping = false;
    public static String articleStravenky = "STRAVENKY";
    public static boolean taskNewCreated = false;
    public static int MY_TASK_CATEGORY = 5;
    public static String LISTING_ID_PREFIX = "#$@";
    public static String ARES_URL = "https://wwwinfo.mfcr.cz/cgi-bin/ares/darv_bas.cgi?";
    public static String ARES_URL2 = "https://ares.gov.cz/ekonomicke-subjekty-v-be/rest/ekonomicke-subjekty/";
    public static String ARES_GOV = "https://ares.gov.cz";
    public static String NEW_CUSTOMER_PREFIX = "NEW";
    public static boolean fileFetched;
    public static int totalFilesCount;
    public static String NOTIFICATION_ONLINE_STATUS_ID = "ONLINE_STATUS";
    public static int activeStockEvidenceRow = -1;
    /**
     * A single final instance, so every synchronized block that locks on it shares one monitor
     * across the whole app.
     */
    public static final Object proSynchronizaci = new Object();

    public static int ONLINE_SEND_ORDER_DELAYED_TIME = 7;
    public static int orderHistoryPosition;
    public static int orderType;
    public static boolean orderRunning = false;
    public static boolean runTransaction = false;
    public static boolean userRoutesChanged = false;
    public static int onlineRecieveHistoryDaysStep = 10;
    public static boolean receiveResult;
    public static int orderHistoryListCount = 2000;
    public static boolean fiskalTrainingMode = false;
    public static int fiskalAppStatus = 0; //0 = ready, 1 == running, -1 = error

    public static HHT activeHHT;

    public static final String ZEBRA_SCANNER_INTENT_ACTION = "cz.xb1.perseus.ACTION_SCANNER_OUTPUT";
    public static final String ZEBRA_SCANNER_DATA = "com.symbol.datawedge.data_string";

    /**
     * Progress counters for threads, lines, database saves and zip files. All of them are plain
     * int statics that start at 0, including the zip fields that have no explicit initializer.
     */
    public static int threadsFinished = 0;
    public static int totalLines = 0;
    public static int totalLinesFinished = 0;
    public static int threadsDataFetchedFinished = 0;
    public static int threadsDataFetchedFinished2 = 0;
    public static int threadsDataFetchCount = 0;
    public static int totalSavesToDb = 0;
    public static int totalSavesToDbFninshed  = 0;
    public static int zipFinishedFiles;
    public static int zipTotalFilesInZip;
    public static int zipFileDownloadedPercent;

    /**
     * Refresh intervals per data type. Two of them, DAILY_SHIPPING and OID, are 0 unlike the rest;
     * what 0 means is decided by the code that reads them.
     */
    public static final int NOTIFICATION_UPDATE_HHTS_INTERVAL = 30;
    public static final int NOTIFICATION_UPDATE_ORDERS_INTERVAL = 30;
    public static final int NOTIFICATION_UPDATE_DIVIDE_KEYS_INTERVAL = 30;
    public static final int NOTIFICATION_UPDATE_VENDOR_INTERVAL = 1100;
    public static final int NOTIFICATION_UPDATE_MD_INTERVAL = 30;
    public static final int NOTIFICATION_UPDATE_CUSTOMER_TYPE_INTERVAL = 900;
    public static final int NOTIFICATION_UPDATE_ITEM_LISTING_INTERVAL = 100;
    public static final int NOTIFICATION_UPDATE_ITEM_PARPRICE_INTERVAL = 50;
    public static final int NOTIFICATION_UPDATE_DELIVERY_NOTES_INTERVAL = 40;
    public static final int NOTIFICATION_UPDATE_CUSTOMER_SOURCES_INTERVAL = 900;
    public static final int NOTIFICATION_UPDATE_CUSTOMER_CONTACTS_INTERVAL = 1200;
    public static final int NOTIFICATION_UPDATE_DAILY_SHIPPING_INTERVAL = 0;
    public static final int NOTIFICATION_UPDATE_MANUFACTURERS_INTERVAL = 240;
    public static final int NOTIFICATION_UPDATE_SPECIAL_PRICES_INTERVAL = 120;
    public static final int NOTIFICATION_UPDATE_ARTICLE_GROUP_INTERVAL = 150;
    public static final int NOTIFICATION_UPDATE_TYPES_ALT_INTERVAL = 30;
    public static final int NOTIFICATION_UPDATE_CUSTOMERS_INTERVAL = 60;
    public static final int NOTIFICATION_UPDATE_ORDERS_NOTIFICATION = 10;
    public static final int NOTIFICATION_UPDATE_DEBTS_INTERVAL = 35;
    public static final int NOTIFICATION_UPDATE_SELLPLACES_INTERVAL = 60;
    public static final int NOTIFICATION_UPDATE_WAREHOUSES_INTERVAL = 30;
    public static final int NOTIFICATION_UPDATE_STOCK_CARD_INTERVAL = 40;
    public static final int NOTIFICATION_UPDATE_TASKS_INTERVAL = 30;
    public static final int NOTIFICATION_UPDATE_EL_ADDRESS_INTERVAL = 600;
    public static final int NOTIFICATION_UPDATE_ELLADR_TYPE_INTERVAL = 1200;
    public static final int NOTIFICATION_UPDATE_NS_REASON_INTERVAL = 1100;
    public static final int NOTIFICATION_UPDATE_ALTNAMES_INTERVAL = 240;
    public static final int NOTIFICATION_UPDATE_DISCOUNT_SYSTEM_INTERVAL = 200;
    public static final int NOTIFICATION_UPDATE_ALT_TAX_INTERVAL = 500;
    public static final int NOTIFICATION_UPDATE_ROUNDING_CRITERIA_INTERVAL = 1300;
    public static final int NOTIFICATION_UPDATE_SETTINGS_INTERVAL = 1000;
    public static final int NOTIFICATION_UPDATE_CUSTOMER_DISCOUNT_INTERVAL = 250;
    public static final int NOTIFICATION_UPDATE_CUSTOMER_TYPE_DISCOUNT_INTERVAL = 250;
    public static final int NOTIFICATION_UPDATE_ITEM_DISCOUNT_INTERVAL = 250;
    public static final int NOTIFICATION_UPDATE_SOURCE_DISCOUNT_INTERVAL = 250;
    public static final int NOTIFICATION_UPDATE_OID_INTERVAL = 0;
    public static final int NOTIFICATION_UPDATE_EVIDENCE_ROW_INTERVAL = 1350;
    public static final int NOTIFICATION_UPDATE_DIM_INTERVAL = 1150;
    public static final int NOTIFICATION_UPDATE_ITEMS_INTERVAL = 50;
    public static final int NOTIFICATION_UPDATE_EAN_ALT_INTERVAL = 1000;
    public static final int NOTIFICATION_UPDATE_CONTRACT_INTERVAL = 1000;
    public static final int NOTIFICATION_UPDATE_OPERATION_DISCOUNT_INTERVAL = 1250;
    /**
     * Fixed action strings; the sender and the receiver of an intent must use the same constant
     * for the two to match.
     */
    public static final String NOTIFICATION_INTENT_ONETIME = "ONETIME";
    public static final String NOTIFICATION_INTENT_TIMER = "TIMER";
    public static final String NOTIFICATION_INTENT_DRIVERS_WI = "DRIVERS_WI_FETCH";
    public static final String NOTIFICATION_INTENT_ORDERDETS_WI = "ORDERDETS_WI_FETCH";
    public static final String NOTIFICATION_INTENT_RECIEVE_ONLINE_DATA = "RECIEVE_ONLINE_DATA";
    public static final String NOTIFICATION_INTENT_RECIEVE_ONLINE_DATA_NOVY = "RECIEVE_ONLINE_DATA_NOVY";
    public static final String NOTIFICATION_INTENT_TIMER_DAILY_MENU = "TIMER_DAILY_MENU";

    public static final String NOTIFICATION_INTENT_ONLINE_STATUS_ACTIVITY = "ONLINE_STATUS_ACTIVITY";
    public static final String NOTIFICATION_INTENT_STOCK_FETCH              = "STOCK_FETCH";
    public static final String NOTIFICATION_INTENT_STOCK_UPDATE              = "STOCK_UPDATE";



    /**
     * getExternalFilesDir(null) returns the app's own external files root as a File, and
     * String.valueOf turns it into its path text. Every path helper below that takes a Context
     * builds on this result.
     */
    public static String mainStorage(Context context) {
        return String.valueOf(context.getExternalFilesDir(null));
    }

    /**
     * Needs globalSettings to be assigned first, because getFirmID() is called on it. Example:
     * templateVersion 179 and firm ID 7 give the folder "printtemplatedownload/179/7/", and
     * olympTemplatesComplete becomes olympAddress followed by that folder.
     */
    public static void setOlympTemplatesFolder(){
        SystemFunctions.printComment("SystemConfig > setOlympTemplatesFolder()");

        olympTemplatesFolder = "printtemplatedownload/" + templateVersion + "/" + globalSettings.getFirmID() + "/";
        olympTemplatesComplete = olympAddress + olympTemplatesFolder;
        SystemFunctions.printComment("SystemConfig > setOlympTemplatesFolder(): " + olympTemplatesFolder);
    }

    /**
     * Returns the same path as trnFolderOut(Context), with no trailing separator, so callers must
     * add File.separator before appending a file name.
     */
    public static String trnFolderIn(Context context) {
        return mainStorage(context) + File.separator + folderMain + File.separator + folderTemp;
    }

    public static String trnFolderOut(Context context) {
        return mainStorage(context) + File.separator + folderMain + File.separator + folderTemp;
    }

    /**
     * Unlike the transfer folders, this path and the two helpers below it end with File.separator,
     * so a file name can be appended directly. localTemplatesTemp resolves to the same temp
     * directory as trnFolderIn plus a separator.
     */
    public static String localTemplatesStorage(Context context) {
        return mainStorage(context) + File.separator + folderMain + File.separator + folderHtmlTemplates + File.separator;
    }

    public static String localTemplatesTemp(Context context) {
        return mainStorage(context) + File.separator + folderMain + File.separator +  folderTemp + File.separator;
    }

    public static String localManualStorage(Context context) {
        return mainStorage(context) + File.separator + folderMain + File.separator + folderManual + File.separator;
    }

    /**
     * Has no trailing separator. The new and downloaded picture paths below each add one separator
     * and a subfolder name, giving base/perseus/pictures/new and base/perseus/pictures/downloaded.
     */
    public static String folderPictures(Context context) {
        return mainStorage(context) + File.separator + folderMain + File.separator + folderPicturesName;
    }

    public static String folderPicturesNewPath(Context context) {
        return folderPictures(context) + File.separator + folderPicturesNewName;
    }

    public static String folderPicturesOldPath(Context context) {
        return folderPictures(context) + File.separator + folderPicturesOldName;
    }

    /**
     * Uses the shared public Downloads directory instead of the app-specific base used by the
     * other helpers, and appends a separator so routesBackupFileName can follow directly.
     */
    public static String routesBackupFilePath(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
    }

    /**
     * The base directory comes from the context held by SystemFunctions.getInstance(). The result
     * is the temp folder with a trailing separator, the same shape that localTemplatesTemp
     * returns.
     */
    public static String userSettingsBackupFilePath(Context context) {
        return mainStorage(SystemFunctions.getInstance().getContext()) + File.separator + folderMain + File.separator + folderTemp + File.separator;
    }
}
