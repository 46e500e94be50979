/*
 * Checks this device against the validation server at SystemConfig.olympAddress, using Volley GET
 * requests whose URL paths carry the IMEI, app version and other device data. checkSettings builds
 * the settings URL and sends it. On success pozitiveAnswer stores global settings, default user
 * settings and the online status, and when the status is OK it also refreshes HHT records,
 * document numbers and header templates in the database. Either way the intent passed in is
 * started afterwards. checkCommunicationRight asks whether the device is permitted; when the
 * server cannot be reached, a persisted offline counter lets the user go on up to
 * SystemConfig.maxOfflineCount times before a password dialog. sendDocNumbers reports the local
 * last document numbers. All of these share ctx and mIntent.
 */
package cz.xb1.perseus.transfer.direct;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.ExitClassActivity;
import cz.xb1.perseus.structures.OlympDocNumber;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.OlympHHTs;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderLayoutTemplates;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.Log;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferFromValidationServer {


    /**
     * Codes compared with the "status" field of the settings response. pozitiveAnswer branches
     * only on ONLINE_STATUS_OK and ONLINE_STATUS_NEW_VERSION.
     */
    public static final int ONLINE_STATUS_NO_INTERNET = 0;
    public static final int ONLINE_STATUS_UNKNOWN = 1;
    public static final int ONLINE_STATUS_OK = 2;
    public static final int ONLINE_STATUS_NEW_VERSION = 3;
    public static final int ONLINE_STATUS_INCOMPATIBLE_VERSION = 4;

    public static int TRANSFER_OPERATION_RECIEVE = 1;
    public static int TRANSFER_OPERATION_SEND = 2;
    public static int TRANSFER_OPERATION_RECIEVE_PICTURES= 5;
    public static int TRANSFER_OPERATION_SEND_PICTURES= 6;
    public static int TRANSFER_OPERATION_RECIEVE_WEIGHT_ITEMS= 7;
    public static int TRANSFER_OPERATION_SEND_WEIGHT_ITEMS= 8;
    public static int TRANSFER_OPERATION_RECIEVE_ONLINE= 12;
    public static int TRANSFER_OPERATION_ONLINE_SYNCHRONIZATION= 13;
    public static int TRANSFER_OPERATION_ONLINE_DAILY_SHIPPING= 14;
    /**
     * Full request URLs built by the setQuery methods and read by the request methods. Each stays
     * null until its setter runs, and the request methods call their setter first.
     */
    private String queryDocNum;
    private String queryRight;
    private String querySettings;
    /**
     * Raw IMEI from SystemFunctions, placed unhashed in every URL path; only the hashed form is
     * ever written to globalSettings.
     */
    private String IMEI;
    /**
     * Kept as a decimal string so it can be joined into the settings URL, e.g. version 57 becomes
     * "57".
     */
    private String appVersion;
    private String androidID;
    /**
     * Used as a prefix with no separator added, so a path such as "perseussettings/" only forms a
     * valid URL if the configured address ends with a slash.
     */
    private final String serverName = SystemConfig.olympAddress;
    /**
     * Used for resources, toasts, dialogs, starting activities and getting the shared request
     * queue; setCtx can replace it after construction.
     */
    private Context ctx;




    /**
     * callSupport is the call-support text followed by the two named contacts and the main number,
     * used in the password dialog. callSupportNoCall has the same contact lines without the
     * leading text and is appended to the licence-denied message.
     */
    String callSupport;
    String callSupportNoCall;
    /**
     * Target started once a check finishes. Each call to checkSettings or checkCommunicationRight
     * overwrites it, so if two checks overlap, the earlier response starts the later intent.
     */
    private Intent mIntent;

    /**
     * Reads the IMEI and app version eagerly and reads string resources at once, so the context
     * must be usable at construction time.
     */
    public TransferFromValidationServer(Context context) {
        setIMEI(SystemFunctions.getInstance().getDeviceIMEI());
        ContentValues contentValues = SystemFunctions.getInstance().getAppVersion();
        // getAsInteger returns a boxed Integer that is unboxed here, so the version ContentValues
        // must contain "intVersion".
        setAppVersion(contentValues.getAsInteger("intVersion"));
        SystemFunctions.printCommentSys("OLYMP TransferFromValidationServer: Verze aplikace:"+contentValues.getAsInteger("intVersion")+ " a verze uložená: "+appVersion);
        this.ctx = context;

        // Each contact line is name followed directly by number, with no separator between them;
        // the support message is built once and reused by every dialog.
        callSupport = ctx.getResources().getString(R.string.act_login_volejtePodporu) + "\n\n" +
                SystemConfig.telContactName1 + SystemConfig.telContactTel1 + "\n" +
                SystemConfig.telContactName2 + SystemConfig.telContactTel2 + "\n" +
                this.ctx.getResources().getString(R.string.act_main_centrala) + SystemConfig.telContactMain;

        callSupportNoCall = "\n\n" +
                SystemConfig.telContactName1 + SystemConfig.telContactTel1 + "\n" +
                SystemConfig.telContactName2 + SystemConfig.telContactTel2 + "\n" +
                this.ctx.getResources().getString(R.string.act_main_centrala) + SystemConfig.telContactMain;
    }


    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = Integer.toString(appVersion);
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    /**
     * Rebuilt on every checkSettings call so that the current state of the local HHT table is
     * reported. Spaces become underscores and slashes become hyphens so that each device value
     * stays in one path segment. For example, model "Pixel 4/XL" becomes "Pixel_4-XL", and SDK 33
     * with release "13" becomes "33-13".
     */
    public void setQuerySettings() {
        int langZero = 0;

        // 1 = no HHT stored locally yet
        if ( ! DatabaseHelper.getInstance().checkDataInTableDB("OlympHHT") ){
            langZero = 1;
        }
        // Segment order is IMEI, version, model, manufacturer, SDK-release, Android ID, the no-HHT
        // flag, then "json".
        querySettings = serverName + "perseussettings/" + IMEI + "/" + appVersion + "/"+ Build.MODEL.trim().replace(" ", "_").replace("/","-") +
                "/" + Build.MANUFACTURER.trim().replace(" ", "_").replace("/","-")
                + "/" + Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE.trim().replace(" ", "_").replace("/","-")
                 + "/" + SystemFunctions.getInstance().getAndroidID() + "/" + langZero
                + "/json";
    }


    /**
     * Segments follow the fixed type order O, 2, S, I, N after the HHT id.
     * SystemConfig.activeOlympHHT must be set before this is called.
     */
    public void setQueryDocNum(int docNumO, int docNumType2, int docNumTypeS, int docNumTypeI, int docNumTypeN) {
        queryDocNum = serverName + "perseusnumbers/" + IMEI + "/"+ Integer.toString(SystemConfig.activeOlympHHT.getHhtID()) + "/" + docNumO + "/" + docNumType2 + "/" + docNumTypeS + "/" + docNumTypeI + "/" + docNumTypeN
                 + "/json";
    }

    /**
     * Path is IMEI, active HHT id and the requested right type; this also needs
     * SystemConfig.activeOlympHHT.
     */
    public void setQueryRight( int rightType) {
        queryRight = serverName + "perseusright/" + IMEI + "/"+ Integer.toString(SystemConfig.activeOlympHHT.getHhtID())+ "/" + rightType  + "/json";
    }


    /**
     * Calls load() on the global settings before reading, so the counter comes from the stored
     * settings, which reset and increment persist immediately.
     */
    public int getOfflineCounter(){
        SystemConfig.globalSettings.load();
        SystemFunctions.printComment("OfflineCounter: " + SystemConfig.globalSettings.getOfflineCounter() );
        return SystemConfig.globalSettings.getOfflineCounter();
    }


    /**
     * Saved at once, so the cleared counter also applies after an app restart.
     */
    public void resetOfflineCounter(){
        SystemConfig.globalSettings.setOfflineCounter(0);
        SystemConfig.globalSettings.saveToDb();
    }

    /**
     * Read-modify-save in one step; each failed right check that still falls within the limit adds
     * exactly one.
     */
    public void incrementOfflineCounter(){
        SystemConfig.globalSettings.setOfflineCounter( SystemConfig.globalSettings.getOfflineCounter()+1 );
        SystemConfig.globalSettings.saveToDb();
    }


    /**
     * kontrola nastaveni na Olymp serveru, po odpovedi se spusti predany intent
     */
    public void checkSettings(Intent intent) {

        SystemFunctions.printCommentSys("OLYMP TransferFromValidationServer > checkSettings(): spustena komunikace s Olympem");
        // Kept in a field because the Volley callbacks run later and read it. Both the success
        // path and the error path start it, so the next screen opens whether or not the server
        // answered.
        mIntent = intent;


        setQuerySettings();
        SystemFunctions.printCommentSys("OLYMP TransferFromValidationServer > checkSettings(): ADRESS: "+ querySettings);

        // A null request body makes Volley send a GET. Its callbacks are delivered on the main
        // thread, which lets them show UI and start activities.
        JsonObjectRequest request = new JsonObjectRequest(querySettings, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SystemFunctions.printCommentSys("OLYMP TransferFromValidationServer > checkSettings(): pozitive respond: " + response.toString());

                // Runs before the intent is started, so the next activity sees the freshly saved
                // settings. Parsing errors are caught inside pozitiveAnswer, so a malformed
                // response still leads to startActivity with the connected flag set to true.
                pozitiveAnswer(response);


                // internet je OK
                mIntent.putExtra("EXTRA-INTERNET-CONNECTED", true);
                ctx.startActivity(mIntent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SystemFunctions.printCommentSys("OLYMP TransferFromValidationServer > checkSettings(): negative respond: " + error.toString());

                // Nothing stored is changed here, so the next activity works with whatever
                // settings the last successful check saved.
                negativeAnswer();

                // nemame sit - jedu dal bez komunikace
                mIntent.putExtra("EXTRA-INTERNET-CONNECTED", false);
                ctx.startActivity(mIntent);

            }
        });


        JsonCommunication jsonCommunication = JsonCommunication.getInstance(ctx);

        // The backoff multiplier of 1 makes Volley double the timeout on each retry. For example,
        // a 5000 ms timeout with one retry waits 5000 ms and then 10000 ms. Only this request sets
        // a policy; the other two requests use Volley's default.
        request.setRetryPolicy(new DefaultRetryPolicy(
                SystemConfig.JSON_REQUEST_TIMEOUT_OLYMP,
                SystemConfig.JSON_MAX_RETRIES,
                1f));

        jsonCommunication.getRequestQueue().add(request);
    }



    /**
     * Uspesne dostani odpovedi pro kontrolu nastaveni z Olymp serveru.
     */
    public void pozitiveAnswer(JSONObject response) {

        // These working objects are reused across loop iterations. Each loop either calls init()
        // or loads a stored record before filling fields, so that earlier values do not leak into
        // the next entry.
        HeaderLayoutTemplate headerLayoutTemplate = new HeaderLayoutTemplate();
        HeaderTextViewParams headerTextViewParams = new HeaderTextViewParams();
        OlympHHT tempHHT = new OlympHHT();
        OlympHHTs tempHHTs = new OlympHHTs();
        OlympDocNumber tempDocNumber = new OlympDocNumber();

        // One try covers every step, so the first missing key or wrongly typed value stops all
        // remaining steps. Anything already saved, such as the global settings, stays saved, and
        // the exception is only logged.
        try {


            JSONArray jsonArray;
            JSONObject jsonData;
            JSONObject jsonObject;
            int i;

            // Only the first element of the GLOBAL array is read; any further elements are
            // ignored.
            jsonArray = response.getJSONArray("GLOBAL");


            jsonData = jsonArray.getJSONObject(0);

            // Every key below must be present with the expected type, because getString and getInt
            // throw JSONException on a missing or unconvertible value.
            SystemConfig.globalSettings.setLanguage(jsonData.getString("language"));
            SystemConfig.globalSettings.setFirm(jsonData.getString("firm"));
            SystemConfig.globalSettings.setFirmID(jsonData.getInt("firmID"));
            SystemConfig.globalSettings.setActualAppVersion(jsonData.getInt("actualAppVersion"));
            SystemConfig.globalSettings.setFtpServer(jsonData.getString("ftpServer"));
            SystemConfig.globalSettings.setFtpUserName(jsonData.getString("ftpUserName"));
            SystemConfig.globalSettings.setFtpType(jsonData.getInt("ftpType"));
            SystemConfig.globalSettings.setAddOns(jsonData.getString("addOn"));
            SystemConfig.globalSettings.setBiUrl(jsonData.getString("biUrl"));
            SystemConfig.globalSettings.setEetStatus(jsonData.getInt("eetStatus"));
            SystemConfig.globalSettings.setAllowDiscountGroupZero(jsonData.getInt("forceAllowDiscount"));
            SystemConfig.globalSettings.setMJFloatingPoint(jsonData.getString("floatingPoint"));
            SystemConfig.globalSettings.setMJFloatingPointDefault(jsonData.getInt("floatingPointDefault"));
            SystemConfig.globalSettings.setNewCustomerRequiredFields(jsonData.getString("newCustomerRequiredFields"));
            SystemConfig.globalSettings.setFilterItemsAllowed(jsonData.getString("filterItemsAllowed"));
            SystemConfig.globalSettings.setFilterItemsNames(jsonData.getString("filterItemsNames"));
            SystemConfig.globalSettings.setPlacePositionDefinition(jsonData.getInt("placePositionDefinition"));
            SystemConfig.globalSettings.setSendLogsAutomatically(jsonData.getInt("sendLogsAutomatically"));
            SystemConfig.globalSettings.setLogLevel(jsonData.getInt("logLevel"));
            SystemConfig.globalSettings.setActionPricePriority(jsonData.getInt("actionPricePriority"));
            SystemConfig.globalSettings.setDefaultPaymentTransfer(jsonData.getInt("defaultPaymentTransfer"));
            SystemConfig.globalSettings.setUseNoServiceReasons(jsonData.getInt("useNoServiceReasons"));
            SystemConfig.globalSettings.setFillLastPriceInOrder(jsonData.getInt("fillLastPriceInOrder"));
            SystemConfig.globalSettings.setReferenceSellPriceType(jsonData.getInt("referenceSellPrice"));
            SystemConfig.globalSettings.setReferenceSellPriceMarginValue(jsonData.getString("referenceSellPriceMarginValue"));
            SystemConfig.globalSettings.setUseSimpleOrder(jsonData.getInt("useSimpleOrder"));
            SystemConfig.globalSettings.setCustomerContactFunctions(jsonData.getString("cusContactFunctions"));
            SystemConfig.globalSettings.setDevelopmentMode(jsonData.getInt("developMode"));
            SystemConfig.globalSettings.setOrderDateFillType(jsonData.getInt("orderDateFillType"));
            SystemConfig.globalSettings.setFillDriverFromDealer(jsonData.getInt("fillDriverFromDealer"));
            SystemConfig.globalSettings.setFiskalDebtHhc08WithDets(jsonData.getInt("fiskalDebtHhc08WithDets"));
            SystemConfig.globalSettings.setTransactionLimits(jsonData.getString("transactionLimits"));
            // Global settings are written before the locale and the default user settings, so they
            // persist even if a later key fails.
            SystemConfig.globalSettings.saveToDb();


            SystemFunctions.getInstance().setLocale(SystemConfig.globalSettings.getLanguage());
            SystemConfig.setOlympTemplatesFolder();


            // The default user settings come from the same GLOBAL object. fontSize is read as a
            // double and narrowed to float, while all the other values are ints or strings.
            SystemConfig.defaultUserSettings.setShowPmi( jsonData.getInt("showPmi"));
            SystemConfig.defaultUserSettings.setShowRoute(jsonData.getInt("showRoute"));
            SystemConfig.defaultUserSettings.setFontSize((float) jsonData.getDouble("fontSize"));
            SystemConfig.defaultUserSettings.setTemplateCustomer(jsonData.getString("templateCustomer"));
            SystemConfig.defaultUserSettings.setTemplateSellPlace(jsonData.getString("templateSellPlace"));
            SystemConfig.defaultUserSettings.setTemplateOrderHistory(jsonData.getString("templateOrderHistory"));
            SystemConfig.defaultUserSettings.setTemplateOrder(jsonData.getString("templateOrder"));
            SystemConfig.defaultUserSettings.setTemplateOrderHistoryDet(jsonData.getString("templateOrderHistoryDet"));
            SystemConfig.defaultUserSettings.setTemplateOffer(jsonData.getString("templateOffer"));
            SystemConfig.defaultUserSettings.setTemplateStock(jsonData.getString("templateStock"));
            SystemConfig.defaultUserSettings.setTemplateTask(jsonData.getString("templateTask"));
            SystemConfig.defaultUserSettings.setTemplateOrderDet(jsonData.getString("templateOrderDet"));
            SystemConfig.defaultUserSettings.setTemplateManagementDiaryHistory(jsonData.getString("templateManagementDiaryHistory"));
            SystemConfig.defaultUserSettings.setTemplateMdWorkHistory(jsonData.getString("templateMdWorkHistory"));
            SystemConfig.defaultUserSettings.setTemplateCustomerContacts(jsonData.getString("templateCustomerContacts"));
            SystemConfig.defaultUserSettings.setTemplateElAddress(jsonData.getString("templateElAddress"));
            SystemConfig.defaultUserSettings.setTemplateNotification(jsonData.getString("templateNotification"));
            SystemConfig.defaultUserSettings.setTemplateDim(jsonData.getString("templateDim"));
            SystemConfig.defaultUserSettings.setHistoryDriver(jsonData.getInt("historyDriver"));
            SystemConfig.defaultUserSettings.setRememberFulltextCustomers(jsonData.getInt("rememberFulltextCustomers"));
            SystemConfig.defaultUserSettings.setMiniHelp(jsonData.getInt("miniHelp"));
            SystemConfig.defaultUserSettings.setGpsAtBeginning(jsonData.getInt("gpsAtBeginning"));
            SystemConfig.defaultUserSettings.setVisitContactCount(jsonData.getInt("visitContactCount"));
            SystemConfig.defaultUserSettings.setScannerType(jsonData.getInt("scannerType"));
            SystemConfig.defaultUserSettings.setScannerAction(jsonData.getInt("scannerAction"));

            // Each default has a companion *F key read as an int; fontSizeF is also read with
            // getInt, unlike fontSize.
            SystemConfig.defaultUserSettings.setShowPmiF( jsonData.getInt("showPmiF"));
            SystemConfig.defaultUserSettings.setShowRouteF(jsonData.getInt("showRouteF"));
            SystemConfig.defaultUserSettings.setFontSizeF(jsonData.getInt("fontSizeF"));
            SystemConfig.defaultUserSettings.setTemplateCustomerF(jsonData.getInt("templateCustomerF"));
            SystemConfig.defaultUserSettings.setTemplateSellPlaceF(jsonData.getInt("templateSellPlaceF"));
            SystemConfig.defaultUserSettings.setTemplateOrderHistoryF(jsonData.getInt("templateOrderHistoryF"));
            SystemConfig.defaultUserSettings.setTemplateOrderHistoryDetF(jsonData.getInt("templateOrderHistoryDetF"));
            SystemConfig.defaultUserSettings.setTemplateOrderF(jsonData.getInt("templateOrderF"));
            SystemConfig.defaultUserSettings.setTemplateOfferF(jsonData.getInt("templateOfferF"));
            SystemConfig.defaultUserSettings.setTemplateStockF(jsonData.getInt("templateStockF"));
            SystemConfig.defaultUserSettings.setTemplateTaskF(jsonData.getInt("templateTaskF"));
            SystemConfig.defaultUserSettings.setTemplateOrderDetF(jsonData.getInt("templateOrderDetF"));
            SystemConfig.defaultUserSettings.setTemplateManagementDiaryHistoryF(jsonData.getInt("templateManagementDiaryHistoryF"));
            SystemConfig.defaultUserSettings.setTemplateMdWorkHistoryF(jsonData.getInt("templateMdWorkHistoryF"));
            SystemConfig.defaultUserSettings.setTemplateCustomerContactsF(jsonData.getInt("templateCustomerContactsF"));
            SystemConfig.defaultUserSettings.setTemplateElAddressF(jsonData.getInt("templateElAddressF"));
            SystemConfig.defaultUserSettings.setTemplateNotificationF(jsonData.getInt("templateNotificationF"));
            SystemConfig.defaultUserSettings.setTemplateDimF(jsonData.getInt("templateDimF"));
            SystemConfig.defaultUserSettings.setHistoryDriverF(jsonData.getInt("historyDriverF"));
            SystemConfig.defaultUserSettings.setRememberFulltextCustomersF(jsonData.getInt("rememberFulltextCustomersF"));
            SystemConfig.defaultUserSettings.setMiniHelpF(jsonData.getInt("miniHelpF"));
            SystemConfig.defaultUserSettings.setGpsAtBeginningF(jsonData.getInt("gpsAtBeginningF"));
            SystemConfig.defaultUserSettings.setVisitContactCountF(jsonData.getInt("visitContactCountF"));
            SystemConfig.defaultUserSettings.setScannerTypeF(jsonData.getInt("scannerTypeF"));
            SystemConfig.defaultUserSettings.setScannerActionF(jsonData.getInt("scannerActionF"));
            SystemConfig.defaultUserSettings.saveToDb();


            // Stored in the shared SystemConfig.onlineStatus, where other code can read it. Only
            // the value ONLINE_STATUS_OK triggers the table refresh below; other statuses update
            // the settings alone.
            SystemConfig.onlineStatus = jsonData.getInt("status");
            SystemFunctions.printComment("TransferFromValidationServer.java: onlineStatus: "+SystemConfig.onlineStatus);



            if (SystemConfig.onlineStatus == ONLINE_STATUS_OK) {
                // Every stored HHT is marked inactive first and each HHT in the response is set
                // active again, so HHTs missing from the response end up inactive.
                tempHHTs.doAllHHTInactive();

                jsonArray = response.getJSONArray("HHTs");
                for (i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    // Loads the stored record for this id first, so that values the response does
                    // not carry, such as the oid number, keep their stored values unless
                    // overwritten below.
                    tempHHT.loadPerHhcID(jsonObject.getJSONObject("HHT").getInt("id"));

                    tempHHT.setHhtID(jsonObject.getJSONObject("HHT").getInt("id"));
                    tempHHT.setType(jsonObject.getJSONObject("HHT").getInt("type"));
                    tempHHT.setCustomPriceSystemDiscountDisable(jsonObject.getJSONObject("HHT").getInt("customPriceSystemDiscountDisable"));
                    tempHHT.setCustomPriceOnlyMinusDiscountAllow(jsonObject.getJSONObject("HHT").getInt("customPriceOnlyMinusDiscountAllow"));
                    tempHHT.setCustomPriceListingDisable(jsonObject.getJSONObject("HHT").getInt("customPriceListingDisable"));
                    tempHHT.setCustomPriceListingNullAllow(jsonObject.getJSONObject("HHT").getInt("customPriceListingNullAllow"));

                    tempHHT.setTrnDisable(jsonObject.getJSONObject("HHT").getString("trnDisable"));

                    tempHHT.setUseGps(jsonObject.getJSONObject("HHT").getInt("useGPS"));
                    tempHHT.setSaveGps(jsonObject.getJSONObject("HHT").getInt("saveGPSPosition"));

                    tempHHT.setAccountSystem(jsonObject.getJSONObject("HHT").getString("accountSystem"));
                    tempHHT.setBiUserName(jsonObject.getJSONObject("HHT").getString("biUserName"));
                    tempHHT.setBiPassword(jsonObject.getJSONObject("HHT").getString("biPassword"));
                    // The server sends the colour without a leading hash, so "FF0000" is stored as
                    // "#FF0000".
                    tempHHT.setColor("#"+jsonObject.getJSONObject("HHT").getString("color"));
                    tempHHT.setEshopUrl(jsonObject.getJSONObject("HHT").getString("eshopUrl"));
                    tempHHT.setEshopUrlTest(jsonObject.getJSONObject("HHT").getString("eshopUrlTest"));
                    tempHHT.setEshopUserName(jsonObject.getJSONObject("HHT").getString("eshopUserName"));
                    tempHHT.setEshopUserPassword(jsonObject.getJSONObject("HHT").getString("eshopUserPassword"));
                    tempHHT.setAddOns(jsonObject.getJSONObject("HHT").getString("onlineAddOn"));
                    tempHHT.setAddOnsStock(jsonObject.getJSONObject("HHT").getString("stockAddOn"));
                    tempHHT.setNewCustomerUsage(jsonObject.getJSONObject("HHT").getInt("newCustomerUsage"));
                    // This check must run before setOidOlymp on the next lines; after that the
                    // stored and received values would always be equal and the reset would never
                    // fire.
                    if (!(tempHHT.getOidOlymp().equals(jsonObject.getJSONObject("HHT").getString("oidOlymp")))){
                        // pri jakekoli zmene OID OLYMP musim nejrve nuluvat oid number
                        tempHHT.setOidNumber(0);
                    }
                    tempHHT.setOidOlymp(jsonObject.getJSONObject("HHT").getString("oidOlymp"));
                    tempHHT.setOnlineHistoryDaysOrder(jsonObject.getJSONObject("HHT").getInt("onlineHistoryDaysOrder"));
                    tempHHT.setOnlineHistoryDaysClaim(jsonObject.getJSONObject("HHT").getInt("onlineHistoryDaysClaim"));
                    tempHHT.setOnlineHistoryDaysClaimUnpaid(jsonObject.getJSONObject("HHT").getInt("onlineHistoryDaysClaimUnpaid"));
                    tempHHT.setOnlineHistoryDaysDeliveryNote(jsonObject.getJSONObject("HHT").getInt("onlineHistoryDaysDeliveryNote"));
                    tempHHT.setNotifications(jsonObject.getJSONObject("HHT").getString("notifications"));
                    tempHHT.setEvdRowEditable(jsonObject.getJSONObject("HHT").getString("evdRowEditable"));
                    tempHHT.setReferenceSellPriceMarginValue( jsonObject.getJSONObject("HHT").getString("referenceSellPriceMarginValue") );
                    tempHHT.setUseMaxCustomPriceRefBuyPrice( jsonObject.getJSONObject("HHT").getInt("useMaxCustomPriceRefBuyPrice") );
                    tempHHT.setUseRouteTypeCustom( jsonObject.getJSONObject("HHT").getInt("routeType") );
                    tempHHT.setForbiddenOnlineSyncFrom( jsonObject.getJSONObject("HHT").getString("forbiddenOnlineSyncFrom") );
                    tempHHT.setForbiddenOnlineSyncTo( jsonObject.getJSONObject("HHT").getString("forbiddenOnlineSyncTo") );
                    tempHHT.setForbiddenOnlineAllFrom( jsonObject.getJSONObject("HHT").getString("forbiddenOnlineAllFrom") );
                    tempHHT.setForbiddenOnlineAllTo( jsonObject.getJSONObject("HHT").getString("forbiddenOnlineAllTo") );
                    tempHHT.setForbiddenOnlineAllAlways( jsonObject.getJSONObject("HHT").getInt("forbiddenOnlineAllAlways") );
                    tempHHT.setDailyShippingType( jsonObject.getJSONObject("HHT").getInt("dailyShippingType") );
                    tempHHT.setOnlineDataSendDelay( jsonObject.getJSONObject("HHT").getInt("onlineDataSendDelay") );
                    tempHHT.setDefaultCashTrnCode( jsonObject.getJSONObject("HHT").getString("defaultCashTrnCode") );
                    tempHHT.setUseIncreaseWhenCountMargin( jsonObject.getJSONObject("HHT").getInt("useIncreaseWhenCountMargin") );
                    // Set after all fields because doAllHHTInactive cleared this flag on every
                    // stored HHT.
                    tempHHT.setActive(true);
                    tempHHT.saveToDb();
                }

                // nastaveni cisel dokladu -----------------------------------------------------------------------------------------------------------
                jsonArray = response.getJSONArray("DocNums");
                for (i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);

                    // Cleared before each lookup so that values from the previous entry do not
                    // carry over into this one.
                    tempDocNumber.init();
                    tempDocNumber.loadPerTypeAndHht(jsonObject.getJSONObject("DocNum").getString("type"),jsonObject.getJSONObject("DocNum").getInt("HHT") );
                    // There are three cases. With no local record, the type, HHT and number are
                    // all taken from the server. With a local record and forceChange 1, only the
                    // number is overwritten. With a local record and any other forceChange, the
                    // local number is kept. For example, a local O of 120 against a server lastNum
                    // of 100 stays 120, unless forceChange is 1. saveToDb runs in every case.
                    if (tempDocNumber.getID()==0 || jsonObject.getJSONObject("DocNum").getInt("forceChange")==1){
                        // novy zaznam nebo vynucena zmena cisla ze serveru
                        if (tempDocNumber.getID()==0){
                            tempDocNumber.setDocNumType( jsonObject.getJSONObject("DocNum").getString("type") );
                            tempDocNumber.setDocNumHhc( jsonObject.getJSONObject("DocNum").getInt("HHT") );
                            tempDocNumber.setDocNumNum( jsonObject.getJSONObject("DocNum").getInt("lastNum") );
                        } else {
                            tempDocNumber.setDocNumNum( jsonObject.getJSONObject("DocNum").getInt("lastNum") );
                        }
                    }
                    tempDocNumber.saveToDb();
                }

                // update templates
                DatabaseHelper.getInstance().beginTransaction();
                try {
                // headerTemplates
                // nejrve ulozim, ktere mam ja nastaven jako aktivni
                ContentValues activeTemplates = (new HeaderLayoutTemplates()).getActiveHeaderTemplates();

                jsonArray = response.getJSONArray("HeaderLTemplates");
                for (i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);

                    // Reset for each entry because this one object is reused for every template.
                    headerLayoutTemplate.init();
                    headerLayoutTemplate.setGridWidth(jsonObject.getJSONObject("Template").getInt("gridWidth"));
                    headerLayoutTemplate.setGridHeight(jsonObject.getJSONObject("Template").getInt("gridHeight"));
                    headerLayoutTemplate.setTemplateHeight(jsonObject.getJSONObject("Template").getInt("templateHeight"));
                    headerLayoutTemplate.setLayoutResourceName(jsonObject.getJSONObject("Template").getString("layoutResourceName"));
                    // Integer flags from the server count as true only when equal to 1; any other
                    // value is false.
                    headerLayoutTemplate.setDefaultTemplate(jsonObject.getJSONObject("Template").getInt("defaultTemplate") == 1);
                    headerLayoutTemplate.setTemplateType(jsonObject.getJSONObject("Template").getString("templateType"));
                    headerLayoutTemplate.setTemplateName(jsonObject.getJSONObject("Template").getString("templateName"));
                    headerLayoutTemplate.setOrderByResourceName(jsonObject.getJSONObject("Template").getString("orderByResourceName"));
                    headerLayoutTemplate.setOrderByAsc(jsonObject.getJSONObject("Template").getInt("orderByAsc") == 1);
                    headerLayoutTemplate.saveToDb();

                }

                // headerTVParams
                jsonArray = response.getJSONArray("HeaderTVParams");
                for (i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);

                    headerTextViewParams.init();
                    headerTextViewParams.setResourceIdName(jsonObject.getJSONObject("Param").getString("resourceIdName"));
                    headerTextViewParams.setTextColor(jsonObject.getJSONObject("Param").getString("textColor"));
                    headerTextViewParams.setTextSize(jsonObject.getJSONObject("Param").getInt("textSize"));
                    headerTextViewParams.setBold(jsonObject.getJSONObject("Param").getInt("bold") == 1);
                    headerTextViewParams.setAlignment(jsonObject.getJSONObject("Param").getInt("alignment"));
                    headerTextViewParams.setGridTopCorner(jsonObject.getJSONObject("Param").getInt("gridTopCorner"));
                    headerTextViewParams.setGridLeftCorner(jsonObject.getJSONObject("Param").getInt("gridLeftCorner"));
                    headerTextViewParams.setGridWidth(jsonObject.getJSONObject("Param").getInt("gridWidth"));
                    headerTextViewParams.setGridHeight(jsonObject.getJSONObject("Param").getInt("gridHeight"));
                    headerTextViewParams.setVisible(jsonObject.getJSONObject("Param").getInt("visible") == 1);
                    headerTextViewParams.setOrderable(jsonObject.getJSONObject("Param").getInt("orderable") == 1);
                    // mame sablonu?
                    headerLayoutTemplate.loadPerTemplateName(jsonObject.getJSONObject("Param").getString("headerLTemplate"));
                    headerTextViewParams.setTemplateID(headerLayoutTemplate.getID());
                    headerTextViewParams.saveToDb();
                }

                // A separate object keeps the restore loop apart from the parsing objects; init()
                // after each save clears it before the next name is loaded.
                HeaderLayoutTemplate headerLayoutTemplate1 = new HeaderLayoutTemplate();
                // nastavim, kere byly nastaveny jako aktivni
                for (String key : activeTemplates.keySet()) {

                    headerLayoutTemplate1.loadPerTemplateName(activeTemplates.getAsString(key));
                    headerLayoutTemplate1.setActiveTemplate(true);
                    headerLayoutTemplate1.saveToDb();

                    headerLayoutTemplate1.init();
                }




                } finally {
                DatabaseHelper.getInstance().setAndEndTransaction();
                }




            }

            // Runs for status OK or NEW_VERSION, but only when no IMEI has been stored yet. A hash
            // of the device IMEI is stored, not the raw value.
            if ( (SystemConfig.onlineStatus == ONLINE_STATUS_OK || SystemConfig.onlineStatus == ONLINE_STATUS_NEW_VERSION) && SystemConfig.globalSettings.getImei().equals("") ) {
                // toto nastane pri prvni instalaci aplikace nebo pokud prijde hlaska ze je nova verze a to jeste nemam nahraty IMEI
                String imeiHashed = SystemFunctions.hashString(SystemFunctions.getInstance().getDeviceIMEI());
                SystemConfig.globalSettings.setImei(imeiHashed);
                SystemConfig.globalSettings.saveToDb();
            }

        } catch (Exception ex) {
            // Logging is the only handling here; control returns to the response callback, which
            // still starts the intent.
            SystemFunctions.printCommentSys("OLYMP TransferFromValidationServer > pozitiveAnswer(): pozitive respond ERROR - problem ve zpracovani odpovedi: " + ex );
            ex.printStackTrace();
        }
    }


    /**
     * Neuspesne dostani odpovedi pro kontrolu nastaveni z Olymp serveru.
     */
    public void negativeAnswer() {
        // Only logs; the caller's error callback decides how to continue.
        SystemFunctions.printCommentSys("OLYMP TransferFromValidationServer > negativeAnswer(): ŽÁDNÁ ODPOVĚĎ Z OLYMP SERVERU");
    }


    /**
     * Kontrola opravneni zarizeni na Olymp serveru.
     */
    public void checkCommunicationRight(Intent intent, int rightType) {

        // Stored for the callbacks. Unlike checkSettings, this method starts the intent only when
        // the right is confirmed, or later from the dialogs.
        mIntent = intent;

        SystemFunctions.printComment("Spoustim kontrolu vyvojaku");
        setQueryRight(rightType);

        // No retry policy is set, so Volley's default timeout and retry count apply.
        JsonObjectRequest requestStatusLoading = new JsonObjectRequest(queryRight, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SystemFunctions.printCommentSys("OLYMP TransferFromValidationServer > checkCommunicationRight: CommunicationRight respond:" + response.toString());

                try {


                    // Only a right value of 1 confirms access. It clears the offline counter, so
                    // the full offline allowance is available again, and then starts the caller's
                    // intent.
                    if (response.getInt("right")==1){
                        SystemFunctions.printComment("Opravneni potvrzeno");
                        Toast.makeText(ctx, "Oprávnění potvrzeno", Toast.LENGTH_SHORT).show();

                        resetOfflineCounter();
                        ctx.startActivity(mIntent);

                    }else{

                        SystemFunctions.printCommentSys("OLYMP TransferFromValidationServer > checkCommunicationRight: Opravneni zamitnuto");
                        Toast.makeText(ctx, "Oprávnění zamítnuto", Toast.LENGTH_SHORT).show();

                        // On denial the caller's intent is not started; the dialog is given an
                        // intent for ExitClassActivity instead.
                        Intent mIntent2 = new Intent(ctx, ExitClassActivity.class);

                        SystemFunctions.getInstance().showDialogNeutral(ctx, 3, ctx.getResources().getString(R.string.act_main_neniAktivniLicence) + callSupportNoCall, false, mIntent2);

                    }

                } catch (Exception ex) {
                    // A malformed or incomplete response only shows a toast. Neither intent is
                    // started and the offline counter is left unchanged.
                    SystemFunctions.printCommentSys("ERROR TransferFromValidationServer > checkCommunicationRight: Chyba opravneni - chybna odpoved: " + SystemFunctions.getInstance().getRecursiveStackTrace( ex ) );
                    System.out.println(SystemFunctions.getInstance().getRecursiveStackTrace(ex));
                    Toast.makeText(ctx, "Chyba oprávnění - chybná odpověď", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, "Chyba oprávnění - nefunguje komunikace", Toast.LENGTH_SHORT).show();
                SystemFunctions.printCommentSys("ERROR TransferFromValidationServer > checkCommunicationRight :CommunicationRight no respond:" + error.toString() );


                // Offline allowance. For example, with maxOfflineCount 3: counter 0 becomes 1 and
                // the dialog reports 2 of 3 remaining; counter 2 becomes 3 and 0 remain. At the
                // next failure, 3 is not below 3, so the password dialog is shown instead.
                if (getOfflineCounter() < SystemConfig.maxOfflineCount){
                    SystemFunctions.printCommentSys(" TransferFromValidationServer > checkCommunicationRight(): Jeste jsem nedosahl maximalniho poctu pokusu. Aktualni stav citace: "+ getOfflineCounter() + " maximum "+SystemConfig.maxOfflineCount);
                    incrementOfflineCounter();

                    // getOfflineCounter runs again after the increment, so the remaining count
                    // shown already includes this attempt. The caller's intent is handed to the
                    // dialog.
                    SystemFunctions.getInstance().showDialogNeutral(ctx, 3,  ctx.getResources().getString(R.string.act_datTra_neniKomunikaceOlymp, SystemConfig.maxOfflineCount-getOfflineCounter(), SystemConfig.maxOfflineCount ), false, mIntent);

                } else {
                    SystemFunctions.printCommentSys("OLYMP TransferFromValidationServer > checkCommunicationRight: Dosahl jsem maximalniho poctu pokusu");
                    showDialogPassword();
                }


            }
        });

        JsonCommunication.getInstance(ctx).getRequestQueue().add(requestStatusLoading);
    }








    /**
     * The server reply only produces a toast. Local document numbers are never changed here, and
     * the request uses Volley's default retry policy.
     */
    public void sendDocNumbers(){

        // Loads type O on construction. The active HHT id is kept as a string and parsed here, so
        // it must be numeric or parseInt throws before any request is made.
        OlympDocNumber tempDocNumb = new OlympDocNumber("O", Integer.parseInt(SystemConfig.activeHHT.getHhtID()) );
        int docNumberO = tempDocNumb.getDocNumNum();
        // init() before each further lookup so that a type with no stored record does not return
        // the previous type's number.
        tempDocNumb.init();
        tempDocNumb.loadPerTypeAndHht("2", Integer.parseInt(SystemConfig.activeHHT.getHhtID()));
        int docNumberType2 = tempDocNumb.getDocNumNum();
        tempDocNumb.init();
        tempDocNumb.loadPerTypeAndHht("S", Integer.parseInt(SystemConfig.activeHHT.getHhtID()));
        int docNumberTypeS = tempDocNumb.getDocNumNum();
        tempDocNumb.init();
        tempDocNumb.loadPerTypeAndHht("I", Integer.parseInt(SystemConfig.activeHHT.getHhtID()));
        int docNumberTypeI = tempDocNumb.getDocNumNum();
        tempDocNumb.init();
        tempDocNumb.loadPerTypeAndHht("N", Integer.parseInt(SystemConfig.activeHHT.getHhtID()));
        int docNumberTypeN = tempDocNumb.getDocNumNum();
        // The URL takes its HHT id from activeOlympHHT, while the numbers above were looked up
        // with activeHHT's id.
        setQueryDocNum(docNumberO, docNumberType2, docNumberTypeS, docNumberTypeI, docNumberTypeN);


        JsonObjectRequest requestNumDoc = new JsonObjectRequest(queryDocNum, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SystemFunctions.printCommentSys("OLYMP OLYMP TransferFromValidationServer > sendDocNumbers(): respond:" + response.toString());

                try {

                    // A value of 1 means the server accepted the numbers; any other value only
                    // shows a failure toast and nothing is resent.
                    if (response.getInt("resultNumChange")==1) {
                        Toast.makeText(ctx, " Čísla dokumentů aktualizována", Toast.LENGTH_SHORT).show();

                    }else{
                        Toast.makeText(ctx, "Čísla dokumentů - nepodařilo se zaktualizovat", Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception ex) {
                    // A response without resultNumChange lands here and is written to the app log
                    // as well as shown.
                    Log.appendLog("Chyba při odesílání čísel dokumentů na OLYMP - chybná odpověď: " + ex );
                    Toast.makeText(ctx, "Čísla dokumentů  - chybná odpověď", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Communication failures are logged to both the app log and the system comment
                // log.
                Toast.makeText(ctx, "Čísla dokumentů  - nefunguje komunikace", Toast.LENGTH_SHORT).show();
                Log.appendLog("Chyba při odesílání čísel dokumentů na OLYMP - nefunguje komunikace: " + error );
                SystemFunctions.printCommentSys("ERROR TransferFromValidationServer > sendDocNumbers(): DocNumbers no respond:" + error.toString() );

            }
        });

        JsonCommunication.getInstance(ctx).getRequestQueue().add(requestNumDoc);
    }




    /**
     * Shown once the offline allowance is used up. It cannot be cancelled, so the user must press
     * OK. The message includes the limit and the support contacts.
     */
    public void showDialogPassword(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        final EditText edittext = new EditText(ctx);
        edittext.setHint(R.string.act_datTra_heslo);
        builder.setMessage(ctx.getResources().getString(R.string.act_datTra_dosazenoMaximum, SystemConfig.maxOfflineCount) + callSupport);
        builder.setTitle(ctx.getResources().getString(R.string.act_visit_upozorneni));
        builder.setCancelable(false);
        builder.setView(edittext);
        builder.setPositiveButton(ctx.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whatButton) {

                // Exact, case-sensitive match of the typed text against a fixed constant, with no
                // trimming. A match clears the offline counter and continues to mIntent; any other
                // text shows an error dialog with no intent, so access has to be checked again.
                if (edittext.getText().toString().equals("PASSWORD_PLACEHOLDER")) {
                    resetOfflineCounter();
                    ctx.startActivity(mIntent);
                } else {
                    SystemFunctions.getInstance().showDialogNeutral(ctx, 3, ctx.getResources().getString(R.string.act_datTra_spatneHeslo), false, null);
                }
            }
        });
        builder.show();
    }
}
