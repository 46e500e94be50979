package cz.xb1.perseus.system;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.util.Linkify;
import android.util.Patterns;
import android.util.Xml;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.BuildConfig;
import cz.xb1.perseus.MainActivity;
import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.HelpActivity;
import cz.xb1.perseus.activity.SplashActivity;
import cz.xb1.perseus.activity.VisitActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.OlympHHTs;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.Stocks;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.structures.Visit;
import cz.xb1.perseus.structures.Visits;

import org.apache.commons.net.ftp.FTPFile;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Sdilene systemove funkce aplikace: kontext, logovani, dialogy, formatovani, pravidla dokladu,
 * soubory, sit a online prenosy.
 * <p>
 * Instance je jedina a drzi kontext aplikace. Vytvari ji MainActivity pres getInstance(Context).
 * Dokud neni vytvorena, vraci getInstance() null a obrazovky se restartuji pres SplashActivity.
 */
public class SystemFunctions {

    private static SystemFunctions mInstance = null;
    private Context mContext;

    /**
     * Dialog types passed to showDialog and showDialogNeutral (some callers pass the numbers).
     */
    public static final int DIALOG_INFO = 1;
    public static final int DIALOG_QUESTION = 2;
    public static final int DIALOG_SYSTEM = 3;

    /**
     * Currency format of the documents. PrintTemplate compares its text, so zero must come out as
     * "0,00 Kč": decimal comma, two places, a plain space and the symbol.
     */
    public static NumberFormat formatCurrency = createFormatCurrency("CZK");

    // posledni kliknuti pro isNotDoubleClick
    private static long lastClickTime = 0;
    private static final long DOUBLE_CLICK_TIME = 1000;

    // jazyk aplikace nastaveny pres setLocale, pouzije ho i setContextConfiguration
    private static Locale appLocale = null;

    /**
     * Periodic eshop downloads: request class (transfer/eshop/hhc2eshop), structure class, refresh
     * interval in minutes and the table clean-up of a full receive (OnlineTransferBuffer.DELETE_DATA_*:
     * server catalogues are wiped, tables that also hold records made on the device are kept).
     * initOnlineDownloads keeps one repeating buffer per row, createRecieveOTBS makes one-time
     * buffers of all of them for a full receive.
     */
    private static final Object[][] ONLINE_DOWNLOADS = {
            {"GetOid", "OlympHHT", SystemConfig.NOTIFICATION_UPDATE_OID_INTERVAL, OnlineTransferBuffer.DELETE_DATA_NONE},
            {"GetPopisyEladres", "GlobalSettings", SystemConfig.NOTIFICATION_UPDATE_SETTINGS_INTERVAL, OnlineTransferBuffer.DELETE_DATA_NONE},
            {"GetHHT", "HHT", SystemConfig.NOTIFICATION_UPDATE_HHTS_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetVendory", "Vendor", SystemConfig.NOTIFICATION_UPDATE_VENDOR_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetUcetniPripady", "RoundingCriteria", SystemConfig.NOTIFICATION_UPDATE_ROUNDING_CRITERIA_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetSkupinyArtikluHHT", "ArticleGroup", SystemConfig.NOTIFICATION_UPDATE_ARTICLE_GROUP_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetVyrobceArtiklu", "Manufacturer", SystemConfig.NOTIFICATION_UPDATE_MANUFACTURERS_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetArtikly", "Item", SystemConfig.NOTIFICATION_UPDATE_ITEMS_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetCenyArtiklu", "ItemParPrice", SystemConfig.NOTIFICATION_UPDATE_ITEM_PARPRICE_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetAltNazvy", "AltName", SystemConfig.NOTIFICATION_UPDATE_ALTNAMES_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetEanyAlt", "EanAlt", SystemConfig.NOTIFICATION_UPDATE_EAN_ALT_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetAltSazbyDph", "AltTaxRate", SystemConfig.NOTIFICATION_UPDATE_ALT_TAX_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetAkcniCeny", "SpecialPrice", SystemConfig.NOTIFICATION_UPDATE_SPECIAL_PRICES_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetSystemoveSlevy", "DiscountSystem", SystemConfig.NOTIFICATION_UPDATE_DISCOUNT_SYSTEM_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetSlevyPartneru", "CustomerDiscount", SystemConfig.NOTIFICATION_UPDATE_CUSTOMER_DISCOUNT_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetSlevyTypuPartneru", "CustomerTypeDiscount", SystemConfig.NOTIFICATION_UPDATE_CUSTOMER_TYPE_DISCOUNT_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetSlevyArtiklu", "ItemDiscount", SystemConfig.NOTIFICATION_UPDATE_ITEM_DISCOUNT_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetSlevyUcetnichPripadu", "OperationDiscount", SystemConfig.NOTIFICATION_UPDATE_OPERATION_DISCOUNT_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetZdrojePolozky", "SourceDiscount", SystemConfig.NOTIFICATION_UPDATE_SOURCE_DISCOUNT_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetPolozkyListingu", "ItemListing", SystemConfig.NOTIFICATION_UPDATE_ITEM_LISTING_INTERVAL, OnlineTransferBuffer.DELETE_DATA_NONE},
            {"GetAdresar", "Customer", SystemConfig.NOTIFICATION_UPDATE_CUSTOMERS_INTERVAL, OnlineTransferBuffer.DELETE_DATA_NONE},
            {"GetProdejniMista", "SellPlace", SystemConfig.NOTIFICATION_UPDATE_SELLPLACES_INTERVAL, OnlineTransferBuffer.DELETE_DATA_NONE},
            {"GetKontaktyPartneru", "CustomerContact", SystemConfig.NOTIFICATION_UPDATE_CUSTOMER_CONTACTS_INTERVAL, OnlineTransferBuffer.DELETE_DATA_NONE},
            {"GetElAdresy", "ElAddress", SystemConfig.NOTIFICATION_UPDATE_EL_ADDRESS_INTERVAL, OnlineTransferBuffer.DELETE_DATA_NONE},
            {"GetKatalogTypuElAdres", "catalog.ElAddressType", SystemConfig.NOTIFICATION_UPDATE_ELLADR_TYPE_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetKatalogTypuPartnera", "catalog.CustomerType", SystemConfig.NOTIFICATION_UPDATE_CUSTOMER_TYPE_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetKatalogZdrojuPartnera", "catalog.CustomerSource", SystemConfig.NOTIFICATION_UPDATE_CUSTOMER_SOURCES_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetKatalogEvidencnichRad", "catalog.EvidenceRow", SystemConfig.NOTIFICATION_UPDATE_EVIDENCE_ROW_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetKliceCleneni", "catalog.DivideKey", SystemConfig.NOTIFICATION_UPDATE_DIVIDE_KEYS_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetDruhyAlt", "catalog.TypeAlt", SystemConfig.NOTIFICATION_UPDATE_TYPES_ALT_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetSklady", "catalog.Warehouse", SystemConfig.NOTIFICATION_UPDATE_WAREHOUSES_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetSkladoveKarty", "Stock", SystemConfig.NOTIFICATION_UPDATE_STOCK_CARD_INTERVAL, OnlineTransferBuffer.DELETE_DATA_SPECIAL},
            {"GetDuvodyNeobslouzeni", "NsReason", SystemConfig.NOTIFICATION_UPDATE_NS_REASON_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetZakazky", "Contract", SystemConfig.NOTIFICATION_UPDATE_CONTRACT_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetDIM", "DIM", SystemConfig.NOTIFICATION_UPDATE_DIM_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetTasks", "Task", SystemConfig.NOTIFICATION_UPDATE_TASKS_INTERVAL, OnlineTransferBuffer.DELETE_DATA_SPECIAL},
            {"GetKatalogCinnosti", "catalog.Work", SystemConfig.NOTIFICATION_UPDATE_MD_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetKatalogTypuCinnosti", "catalog.WorkType", SystemConfig.NOTIFICATION_UPDATE_MD_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetKatalogPracovniku", "catalog.Worker", SystemConfig.NOTIFICATION_UPDATE_MD_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetKatalogStatusu", "catalog.Status", SystemConfig.NOTIFICATION_UPDATE_MD_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetKatalogMernychJednotek", "catalog.MJ", SystemConfig.NOTIFICATION_UPDATE_MD_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetKatalogDealeru", "catalog.Dealer", SystemConfig.NOTIFICATION_UPDATE_MD_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetKatalogKoduProvize", "catalog.CommissionCode", SystemConfig.NOTIFICATION_UPDATE_MD_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetKatalogStredisek", "catalog.Center", SystemConfig.NOTIFICATION_UPDATE_MD_INTERVAL, OnlineTransferBuffer.DELETE_DATA_ALL},
            {"GetManazerskyDenik", "ManagementDiary", SystemConfig.NOTIFICATION_UPDATE_MD_INTERVAL, OnlineTransferBuffer.DELETE_DATA_NONE},
            {"GetObjednavkyHistoricke", "Order", SystemConfig.NOTIFICATION_UPDATE_ORDERS_INTERVAL, OnlineTransferBuffer.DELETE_DATA_SPECIAL},
            {"GetPohledavkyHistoricke", "Order", SystemConfig.NOTIFICATION_UPDATE_DEBTS_INTERVAL, OnlineTransferBuffer.DELETE_DATA_SPECIAL_2},
    };

    /**
     * Request classes that carry the device number in the "hht" parameter.
     */
    private static final String[] ONLINE_DOWNLOADS_HHT = {"GetAdresar", "GetProdejniMista", "GetKontaktyPartneru",
            "GetElAdresy", "GetSkupinyArtikluHHT", "GetDIM", "GetObjednavkyHistoricke", "GetPohledavkyHistoricke"};


    //------------------------------------------------------------------------------------------
    // INSTANCE A KONTEXT
    //------------------------------------------------------------------------------------------

    private SystemFunctions(Context context) {
        this.mContext = context;
    }

    /**
     * Vraci instanci, nebo null, pokud ji jeste MainActivity nevytvorila.
     */
    public static SystemFunctions getInstance() {
        return mInstance;
    }

    /**
     * Vytvori instanci s kontextem, pokud jeste neexistuje. Existujici instance si kontext
     * ponecha.
     */
    public static SystemFunctions getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SystemFunctions(context);
        }
        return mInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Nastavi jazyk aplikace (napr. "cs", "sk"). Kontext instance se nahradi kontextem s timto
     * jazykem, takze z nej brane texty jsou prelozene. Prazdny jazyk nic nemeni.
     */
    public void setLocale(String language) {
        if (language == null || language.trim().equals("")) {
            return;
        }
        appLocale = new Locale(language.trim());
        Configuration configuration = new Configuration(mContext.getResources().getConfiguration());
        configuration.setLocale(appLocale);
        mContext = mContext.createConfigurationContext(configuration);
        printComment("SystemFunctions > setLocale(): nastaven jazyk " + appLocale);
    }

    /**
     * Vraci kontext s jazykem ze setLocale a s velikosti pisma uzivatele, pro attachBaseContext
     * aktivit.
     */
    public static Context setContextConfiguration(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (appLocale != null) {
            configuration.setLocale(appLocale);
        }
        if (SystemConfig.globalSettings != null && SystemConfig.globalSettings.getFontSize() != 0) {
            configuration.fontScale = SystemConfig.globalSettings.getFontSize();
        }
        return context.createConfigurationContext(configuration);
    }


    //------------------------------------------------------------------------------------------
    // LOGOVANI
    //------------------------------------------------------------------------------------------

    /**
     * Ladici vypis na konzoli, jen pri zapnutem SystemConfig.printComment.
     */
    public static void printComment(String comment) {
        if (SystemConfig.printComment) {
            System.out.println(comment);
        }
    }

    /**
     * Zaznam do souboru logu (a ladici vypis).
     */
    public static void printCommentSys(String comment) {
        printComment(comment);
        Log.appendLog(comment);
    }

    /**
     * Zaznam do logu s urovni: do souboru jde jen tehdy, kdyz uroven nepresahuje uroven logovani z
     * GlobalSettings (LOG_BASE = 0, LOG_ADVANCED = 1). Jinak jde jen na konzoli.
     */
    public static void printCommentSys(String comment, int level) {
        int logLevel = SystemConfig.globalSettings != null ? SystemConfig.globalSettings.getLogLevel() : 0;
        if (level <= logLevel) {
            printCommentSys(comment);
        } else {
            printComment(comment);
        }
    }

    /**
     * Zapise casovou znacku diagnostiky (jen pri zapnutem SystemConfig.printComment).
     */
    public static void printDiagnostic(String name) {
        if (SystemConfig.printComment) {
            SystemConfig.diagnosticData.add(new DiagnosticData(name));
        }
    }

    /**
     * Vypise vsechny nasbirane znacky diagnostiky s dobou od predchozi a seznam vyprazdni.
     */
    public static void printDiagnosticAllData(String name) {
        if (SystemConfig.printComment && !SystemConfig.diagnosticData.isEmpty()) {
            printComment("DIAGNOSTIKA " + name + ": name;timestamp;duration");
            long previous = SystemConfig.diagnosticData.get(0).getTimeStamp();
            for (DiagnosticData data : SystemConfig.diagnosticData) {
                printComment(data.getRow(previous));
                previous = data.getTimeStamp();
            }
        }
        SystemConfig.diagnosticData.clear();
    }

    /**
     * Text vyjimky se zasobnikem a vsemi pricinami.
     */
    public String getRecursiveStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    private static String logFolder() {
        return mInstance.getContext().getExternalFilesDir(null) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderLog;
    }

    /**
     * Smaze logy starsi nez dany pocet dni.
     */
    public static boolean deleteLogs(long days) {
        return deleteOldFiles(logFolder(), days);
    }

    /**
     * Zabali vsechny logy do temp slozky pod danym nazvem (odtud je odesila SystemMenuActivity).
     */
    public static void zipLogs(String zipFileName) {
        File[] logs = new File(logFolder()).listFiles();
        if (logs == null || logs.length == 0) {
            printCommentSys("SystemFunctions > zipLogs(): zadne logy k zabaleni");
            return;
        }
        String[] files = new String[logs.length];
        for (int i = 0; i < logs.length; i++) {
            files[i] = logs[i].getAbsolutePath();
        }
        try {
            Zip.zip(files, SystemConfig.trnFolderOut(mInstance.getContext()) + File.separator + zipFileName);
        } catch (Exception e) {
            printCommentSys("ERROR SystemFunctions > zipLogs(): " + mInstance.getRecursiveStackTrace(e));
        }
    }

    /**
     * Zabali logy a na pozadi je odesle na FTP do slozky zarizeni (jako odeslani logu v systemovem
     * menu).
     */
    public static void sendLogFile() {
        DateTimeFormat now = new DateTimeFormat();
        now.setNowDate();
        final String zipFileName = "logs_" + now.getDateOwnFormat("yyyyMMddHHmm") + ".zip";
        final String remotePath = SystemConfig.trnRemoteFTPFolderOut + "/" + SystemConfig.activeOlympHHT.getHhtID();
        zipLogs(zipFileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FTPClass connection = new FTPClass(SystemConfig.globalSettings.getFtpType());
                    connection.setConnectionTimeout(SystemConfig.FTP_SEND_LOG_TIMEOUT);
                    if (connection.connect()) {
                        connection.ftpCreateDirectoryTree(remotePath);
                        boolean sent = connection.uploadFile(SystemConfig.trnFolderOut(mInstance.getContext()) + File.separator + zipFileName, remotePath + "/" + zipFileName);
                        printCommentSys("SystemFunctions > sendLogFile(): odeslani logu " + zipFileName + ": " + sent);
                        connection.disconnect();
                    } else {
                        printCommentSys("ERROR SystemFunctions > sendLogFile(): nepodarilo se pripojit k FTP");
                    }
                } catch (Exception e) {
                    printCommentSys("ERROR SystemFunctions > sendLogFile(): " + mInstance.getRecursiveStackTrace(e));
                }
            }
        }).start();
    }


    //------------------------------------------------------------------------------------------
    // DIALOGY A OBRAZOVKA
    //------------------------------------------------------------------------------------------

    /**
     * Dialog se zpravou a az tremi tlacitky (kladne, neutralni, zaporne). Tlacitko se zobrazi jen s
     * neprazdnym textem, tlacitko bez listeneru dialog jen zavre.
     */
    public void showDialog(Context context, int dialogType, CharSequence message, boolean cancelable,
                           String positiveText, String neutralText, String negativeText,
                           DialogInterface.OnClickListener positiveListener,
                           DialogInterface.OnClickListener neutralListener,
                           DialogInterface.OnClickListener negativeListener) {
        showDialog(context, dialogType, message, cancelable, positiveText, neutralText, negativeText,
                positiveListener, neutralListener, negativeListener, null);
    }

    /**
     * Stejny dialog, navic s listenerem zruseni (tlacitko zpet nebo dotyk mimo dialog).
     */
    public void showDialog(Context context, int dialogType, CharSequence message, boolean cancelable,
                           String positiveText, String neutralText, String negativeText,
                           DialogInterface.OnClickListener positiveListener,
                           DialogInterface.OnClickListener neutralListener,
                           DialogInterface.OnClickListener negativeListener,
                           DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = createDialogBuilder(context, dialogType, message, cancelable);
        if (positiveText != null && !positiveText.equals("")) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (neutralText != null && !neutralText.equals("")) {
            builder.setNeutralButton(neutralText, neutralListener);
        }
        if (negativeText != null && !negativeText.equals("")) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        builder.show();
    }

    /**
     * Dialog s jedinym tlacitkem OK. Pokud je predan intent, OK ho spusti.
     */
    public void showDialogNeutral(final Context context, int dialogType, String message, boolean cancelable, final Intent intent) {
        AlertDialog.Builder builder = createDialogBuilder(context, dialogType, message, cancelable);
        builder.setNeutralButton(context.getResources().getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
        builder.show();
    }

    private AlertDialog.Builder createDialogBuilder(Context context, int dialogType, CharSequence message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // typ dialogu urcuje ikonu a titulek
        switch (dialogType) {
            case DIALOG_QUESTION:
                builder.setIcon(android.R.drawable.ic_menu_help);
                builder.setTitle(context.getResources().getString(R.string.app_name));
                break;
            case DIALOG_SYSTEM:
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(context.getResources().getString(R.string.act_visit_upozorneni));
                break;
            default:
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle(context.getResources().getString(R.string.app_name));
                break;
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        return builder;
    }

    /**
     * Obarvi navigacni a stavovou listu barvou aktivniho zarizeni (OlympHHT.color), pokud je
     * platna.
     */
    public void setColorNavigation(Activity activity) {
        if (SystemConfig.activeOlympHHT == null || SystemConfig.activeOlympHHT.getColor() == null) {
            return;
        }
        try {
            int color = Color.parseColor(SystemConfig.activeOlympHHT.getColor());
            activity.getWindow().setNavigationBarColor(color);
            activity.getWindow().setStatusBarColor(color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            printComment("SystemFunctions > setColorNavigation(): neplatna barva " + SystemConfig.activeOlympHHT.getColor());
        }
    }

    /**
     * Obrazovka aktivity nezhasne.
     */
    public void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Tlacitko male napovedy: zobrazi se podle nastaveni miniHelp a otevre HelpActivity s napovedou
     * pro danou obrazovku.
     */
    public static void addFabMiniHelp(FloatingActionButton fab, final String className) {
        if (fab == null) {
            return;
        }
        if (SystemConfig.globalSettings != null && !SystemConfig.globalSettings.getMiniHelp()) {
            fab.setVisibility(View.GONE);
            return;
        }
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), HelpActivity.class);
            intent.putExtra("EXTRA-CLASS", className);
            v.getContext().startActivity(intent);
        });
    }

    /**
     * Velikost pisma v dp zvetsena podle velikosti pisma uzivatele.
     */
    public static float addUserFontSize(int textSize) {
        if (SystemConfig.globalSettings != null && SystemConfig.globalSettings.getFontSize() > 0) {
            return textSize * SystemConfig.globalSettings.getFontSize();
        }
        return textSize;
    }

    /**
     * Udela z elektronicke adresy v TextView odkaz: e-mail, web nebo telefon.
     */
    public void checkAutoLink(String value, TextView textView) {
        if (value == null || textView == null || value.trim().equals("")) {
            return;
        }
        String text = value.trim();
        int mask;
        if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            mask = Linkify.EMAIL_ADDRESSES;
        } else if (Patterns.WEB_URL.matcher(text).matches()) {
            mask = Linkify.WEB_URLS;
        } else if (Patterns.PHONE.matcher(text).matches()) {
            mask = Linkify.PHONE_NUMBERS;
        } else {
            return;
        }
        Linkify.addLinks(textView, mask);
    }

    /**
     * Do EditTextu pujdou jen velka pismena.
     */
    public void makeEditTextCapital(EditText editText) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
        newFilters[filters.length] = new InputFilter.AllCaps();
        editText.setFilters(newFilters);
    }

    /**
     * False, pokud od predchoziho kliknuti neuplynula sekunda.
     */
    public static boolean isNotDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < DOUBLE_CLICK_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Zavibruje po dany pocet milisekund.
     */
    public static void vibrate(int milliseconds) {
        Vibrator vibrator = (Vibrator) mInstance.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(milliseconds);
            }
        } catch (SecurityException e) {
            printComment("SystemFunctions > vibrate(): neni povoleni k vibraci");
        }
    }


    //------------------------------------------------------------------------------------------
    // PREVODY A FORMATOVANI
    //------------------------------------------------------------------------------------------

    /**
     * 0 je false, kazda jina hodnota true.
     */
    public static boolean intToBool(int value) {
        return value != 0;
    }

    /**
     * Jako intToBool(int), null je false.
     */
    public static boolean intToBool(Integer value) {
        return value != null && value != 0;
    }

    public static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Ano / Ne v jazyce aplikace.
     */
    public static String boolToText(boolean value) {
        return mInstance.getContext().getResources().getString(value ? R.string.yes : R.string.no);
    }

    private static DecimalFormatSymbols formatSymbols() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("cs", "CZ"));
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('\u00A0');
        symbols.setMinusSign('-');
        return symbols;
    }

    /**
     * Menovy format dokladu: "1 234,50 Kč", pro EUR "1 234,50 €". Mezera pred symbolem je
     * obycejna.
     */
    private static NumberFormat createFormatCurrency(String currencyCode) {
        DecimalFormatSymbols symbols = formatSymbols();
        Currency currency = Currency.getInstance(currencyCode);
        symbols.setCurrency(currency);
        symbols.setCurrencySymbol(currencyCode.equals("EUR") ? "\u20AC" : "K\u010D");
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00 \u00A4", symbols);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat;
    }

    private static String formatNumber(float value, int minDigits, int maxDigits) {
        DecimalFormat decimalFormat = new DecimalFormat("0", formatSymbols());
        decimalFormat.setMinimumFractionDigits(minDigits);
        decimalFormat.setMaximumFractionDigits(maxDigits);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // pres text floatu, at se neobjevi binarni sum (0.1f -> 0.100000001...); NaN a nekonecno
        // (napr. marze radku s nulovou cenou) BigDecimal neprevede, ty formatuje primo
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return decimalFormat.format(value);
        }
        return decimalFormat.format(new BigDecimal(Float.toString(value)));
    }

    /**
     * Cislo s desetinnou carkou, bez oddelovace tisicu a nejvyse se tremi desetinnymi misty:
     * 12 -> "12", 2.5 -> "2,5". Text jde zpet precist pres replace(",", ".").
     */
    public static String getFormat(float value) {
        return formatNumber(value, 0, 3);
    }

    public static String getFormat(Float value) {
        return getFormat(value == null ? 0f : value);
    }

    /**
     * Formatovani podle typu: "PERCENT" -> "21,00 %", "h" -> "1,5 h", "WEIGHT" -> "0,250 kg",
     * "CLEAR" -> cislo se dvema desetinnymi misty. Jiny typ je jako getFormat(float).
     */
    public static String getFormat(String type, float value) {
        switch (type) {
            case "PERCENT":
                return getFormat(type, value, 2);
            case "h":
                return getFormat(type, value, 1);
            case "WEIGHT":
                return getFormat(type, value, 3);
            case "CLEAR":
                return getFormat(type, value, 2);
            default:
                return getFormat(value);
        }
    }

    public static String getFormat(String type, Float value) {
        return getFormat(type, value == null ? 0f : value);
    }

    /**
     * Jako getFormat(type, value) s danym poctem desetinnych mist (pro "h" nejvyse tolik).
     */
    public static String getFormat(String type, float value, int digits) {
        switch (type) {
            case "PERCENT":
                return formatNumber(value, digits, digits) + " %";
            case "h":
                return formatNumber(value, 0, digits) + " h";
            case "WEIGHT":
                return formatNumber(value, digits, digits) + " kg";
            default:
                return formatNumber(value, digits, digits);
        }
    }

    public static String getFormatCurrency(float value) {
        return formatCurrency.format(new BigDecimal(Float.toString(value)));
    }

    public static String getFormatCurrency(Float value) {
        return getFormatCurrency(value == null ? 0f : value);
    }

    /**
     * Cislo jako text s desetinnou carkou, cele cislo bez desetin: 3.0 -> "3", 2.25 -> "2,25".
     */
    public static String floatToString(float value) {
        BigDecimal number = new BigDecimal(Float.toString(value)).stripTrailingZeros();
        return number.scale() <= 0 ? number.toBigInteger().toString() : number.toPlainString().replace(".", ",");
    }

    /**
     * Zaokrouhli na dany pocet desetinnych mist (polovina nahoru) a vrati text s desetinnou carkou
     * a pevnym poctem mist: (12.345, 2) -> "12,35".
     */
    public static String cutOffFloat(float value, int digits) {
        return cutOffFloatBig(value, digits).toPlainString().replace(".", ",");
    }

    public static BigDecimal cutOffFloatBig(float value, int digits) {
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP);
    }

    /**
     * True, kdyz se dve cisla po zaokrouhleni na dany pocet desetinnych mist LISI (jediny volajici,
     * KeyboardActivity.isCustomPrice, tak pozna rucne zmenenou cenu: "cena != cena polozky").
     */
    public static boolean equalsFloats(float first, float second, int digits) {
        return cutOffFloatBig(first, digits).compareTo(cutOffFloatBig(second, digits)) != 0;
    }

    /**
     * Text na cislo, carka i tecka jako desetinny oddelovac. Prazdny nebo neplatny text je 0.
     */
    public static float strToFloat(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim().replace(",", ".").replace(" ", ""));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Dvoumistne cislo dne nebo mesice: 5 -> "05", 12 -> "12".
     */
    public String addZero(int value) {
        return (value >= 0 && value < 10 ? "0" : "") + value;
    }

    /**
     * Calendar s danym datem (bez data s aktualnim casem).
     */
    public Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * Zkratka dne v tydnu podle ISO cisla (format "u"): 1 = pondeli ... 7 = nedele.
     */
    public static String getDayNameShort(int dayOfWeek) {
        int[] days = {R.string.den_po, R.string.den_ut, R.string.den_st, R.string.den_ct, R.string.den_pa, R.string.den_so, R.string.den_ne};
        if (dayOfWeek < 1 || dayOfWeek > 7) {
            return "";
        }
        return mInstance.getContext().getResources().getString(days[dayOfWeek - 1]);
    }

    /**
     * Odstrani diakritiku, kazdy znak zustava na svem miste (delka textu se nemeni): "Pražská" ->
     * "Prazska". Znak, ktery se na jediny zakladni znak nerozlozi, zustane beze zmeny.
     */
    public static String removeDiacritics(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128) {
                result.append(c);
                continue;
            }
            String decomposed = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
            result.append(decomposed.length() == 1 ? decomposed.charAt(0) : c);
        }
        return result.toString();
    }

    /**
     * Konce radku nahradi mezerou (pro texty ve fixnich souborech a pozadavcich).
     */
    public String removeEnter(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
    }

    /**
     * SHA-256 textu jako 64 malych hexadecimalnich znaku.
     */
    public static String hashString(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            printCommentSys("ERROR SystemFunctions > hashString(): " + e);
            return "";
        }
    }

    /**
     * Cislo verze Androidu k urovni SDK (napr. 34 -> "14").
     */
    public static String sdkToAndroidVersion(int sdk) {
        String[] versions = {"5.0", "5.1", "6", "7.0", "7.1", "8.0", "8.1", "9", "10", "11", "12", "12L", "13", "14", "15"};
        if (sdk >= 21 && sdk - 21 < versions.length) {
            return versions[sdk - 21];
        }
        return "SDK " + sdk;
    }

    /**
     * Barva textu podle podradku evidencni rady.
     */
    public static String getColorByEvidenceRow(int evdSubRow) {
        String[] colors = {"#000000", "#1565C0", "#2E7D32", "#EF6C00", "#C62828", "#6A1B9A", "#00838F", "#795548"};
        return colors[Math.abs(evdSubRow) % colors.length];
    }

    /**
     * Prirazka za platbu stravenkami: cena stravenek je procento z ceny dokladu.
     */
    public static float countMarginStravenky(float percent, float totalPrice) {
        return cutOffFloatBig(totalPrice * percent / 100f, 2).floatValue();
    }


    //------------------------------------------------------------------------------------------
    // TYPY OBJEDNAVEK A DOKLADY
    //------------------------------------------------------------------------------------------
    // SystemConfig.orderType: 1 objednavka jednoducha, 2 objednavka rozpad, 3 prodej jednoduchy,
    // 4 prodej rozpad, 5 nabidka, 6 listing, 7 prijemka

    public static boolean isOrderTypeOrder() {
        return SystemConfig.orderType == 1 || SystemConfig.orderType == 2;
    }

    public static boolean isOrderTypeSell() {
        return SystemConfig.orderType == 3 || SystemConfig.orderType == 4;
    }

    public static boolean isOrderTypeOffer() {
        return SystemConfig.orderType == 5;
    }

    public static boolean isOrderTypeSimple() {
        return SystemConfig.orderType == 1 || SystemConfig.orderType == 3;
    }

    public static boolean isOrderTypeDivide() {
        return SystemConfig.orderType == 2 || SystemConfig.orderType == 4;
    }

    /**
     * Prodej bere zbozi ze skladu auta, ostatni typy z hlavniho skladu.
     */
    public int getStockTypeByOrderType() {
        return isOrderTypeSell() ? Stock.STOCK_TYPE_CAR : Stock.STOCK_TYPE_MAIN;
    }

    /**
     * Cislo dokladu o 10 znacich: typ (1 znak), zarizeni (3 cislice), poradove cislo (6 cislic).
     * Napr. ("O", 12, 345) -> "O012000345".
     */
    public static String getDocNum(String docNumType, int docNumHht, int docNumNum) {
        return (docNumType == null ? "" : docNumType) + String.format(Locale.ROOT, "%03d%06d", docNumHht, docNumNum);
    }

    /**
     * Rozdeli cislo dokladu na typ, zarizeni a poradove cislo (opak getDocNum):
     * "O012000345" -> {"O", "012", "000345"}. Kratsi nebo prazdny text da chybejici casti "0".
     */
    public static String[] getDocNumSeparate(String docNum) {
        String[] result = {"", "0", "0"};
        if (docNum == null) {
            return result;
        }
        docNum = docNum.trim();
        if (docNum.length() >= 1) {
            result[0] = docNum.substring(0, 1);
        }
        if (docNum.length() >= 4) {
            result[1] = docNum.substring(1, 4);
        }
        if (docNum.length() > 4) {
            result[2] = docNum.substring(4, Math.min(docNum.length(), 10));
        }
        return result;
    }

    /**
     * Sablona tisku dokladu: nabidka, danovy doklad s kody EET, nebo bezny doklad.
     */
    public static String getDocumentTemplateName(Order order) {
        if (order.getDocNumType().equals("N")) {
            return SystemConfig.templateOffer;
        }
        if (SystemConfig.globalSettings.getEetStatus() != 0 && order.getDocNumType().equals("I")
                && order.getBkp() != null && !order.getBkp().equals("")) {
            return SystemConfig.templateDocumentNameEet;
        }
        return SystemConfig.templateDocumentName;
    }

    /**
     * Nove OID zaznamu vytvoreneho v zarizeni o 18 znacich: hnizdo z eshopu (oidEshopID, oidHigh),
     * OID zarizeni z Olympu (oidOlymp) a cislo z citace zarizeni doplnene nulami. Citac se
     * zvysi a ulozi do OlympHHT (pri zmene oidOlymp ho Olymp vynuluje).
     */
    public synchronized String genOID() {
        OlympHHT ohht = new OlympHHT();
        if (!ohht.loadPerHhcID(SystemConfig.activeOlympHHT.getHhtID())) {
            ohht = SystemConfig.activeOlympHHT;
        }
        int number = ohht.getOidNumber() + 1;
        ohht.setOidNumber(number);
        ohht.saveToDb();
        SystemConfig.activeOlympHHT.setOidNumber(number);

        String prefix = nvl(ohht.getOidEshopID()) + nvl(ohht.getOidHigh()) + nvl(ohht.getOidOlymp());
        StringBuilder counter = new StringBuilder(String.valueOf(number));
        while (prefix.length() + counter.length() < 18) {
            counter.insert(0, '0');
        }
        printComment("SystemFunctions > genOID(): " + prefix + counter);
        return prefix + counter;
    }

    private static String nvl(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * True, pokud bylo OID hnizdo (buffer GetOid) dnes nacteno nebo na nacteni ceka.
     */
    public static boolean isOidFetched() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        OnlineTransferBuffers otbs = new OnlineTransferBuffers();
        otbs.getOnlineTransferBuffers("eshopClassName = ? AND (datetimeStatusUpdate > ? OR datetimeStatusUpdate = 0)",
                new String[]{"GetOid", String.valueOf(today.getTimeInMillis())}, null, null, null, null);
        return otbs.buffers != null && !otbs.buffers.isEmpty();
    }

    /**
     * Nastavi kriteria zaokrouhleni dodavatele 0: prvni ucetni pripad povoleny zakaznikovi
     * navstevy pro dodavatele 0 (bez povolenych HHC02).
     */
    public void setTransactionVendor0() {
        RoundingCriteria criteria = new RoundingCriteria();
        int[] trnCodes = SystemConfig.visitCustomer != null ? SystemConfig.visitCustomer.getTrnCodes(0) : new int[0];
        if (trnCodes.length > 0) {
            criteria.loadPerTrnNum(trnCodes[0]);
        } else {
            criteria.loadPerTrnID("HHC02");
        }
        SystemConfig.visitRoundingCriteriaVen0 = criteria;
        printComment("SystemFunctions > setTransactionVendor0(): " + criteria.getTrnID());
    }

    /**
     * Nastavi dodavatele a kriteria zaokrouhleni pro typ dokladu: jednoducha objednavka a
     * jednoduchy prodej zakaznika s dodavatelem pouziji HHC02, ostatni dodavatele 0.
     */
    public void setTransaction(int orderType) {
        setTransactionVendor0();
        if ((orderType == 1 || orderType == 3) && SystemConfig.visitCustomer != null && SystemConfig.visitCustomer.getVendorID() != 0) {
            if (SystemConfig.visitRoundingCriteria == null) {
                SystemConfig.visitRoundingCriteria = new RoundingCriteria();
            }
            SystemConfig.visitRoundingCriteria.loadPerTrnID("HHC02");
        } else {
            setDefaultVendor(0);
            SystemConfig.visitRoundingCriteria = SystemConfig.visitRoundingCriteriaVen0;
        }
    }

    /**
     * Nastavi dodavatele navstevy: 0 je dodavatel 0 (venID), jina hodnota je ID radku dodavatele
     * (jak ho vraci vyber dodavatele).
     */
    public void setDefaultVendor(int vendorID) {
        Vendor vendor = new Vendor();
        if (vendorID == 0) {
            vendor.loadPerVenID(0);
        } else {
            vendor.loadPerID(vendorID);
        }
        SystemConfig.visitVendor = vendor;
        printComment("SystemFunctions > setDefaultVendor(): venID " + vendor.getVenID());
    }

    /**
     * Zahaji vyrizeni objednavky k zavozu: puvodni objednavka se ulozi do visitOrderToShip
     * (dokonceni ji prepne do stavu 11), z jeji kopie se stane prodejni doklad typu P, ktery je
     * pak v SystemConfig.visitOrder. Bez bezici navstevy se navsteva vytvori z objednavky.
     */
    public void startOrderToShip(Order order) {
        printCommentSys("SystemFunctions > startOrderToShip(): zavazim objednavku ID " + order.getID() + " cislo " + order.getDocNum());
        if (SystemConfig.visit == null) {
            SystemConfig.editOrderFromMain = true;
            SystemConfig.visitCustomer = new Customer(order.getCusID());
            SystemConfig.visitDate = new DateTimeFormat();
            SystemConfig.visitDate.setNowDate();

            SystemConfig.visit = new Visit();
            SystemConfig.visit.setCusID(SystemConfig.visitCustomer.getCusID());
            SystemConfig.visit.setDateTime(SystemConfig.visitDate.getDate());
            SystemConfig.visit.setHhtID(SystemConfig.activeHHT.getHhtID());
            SystemConfig.visit.setVisitState(0);
        } else if (SystemConfig.visitDate == null) {
            SystemConfig.visitDate = new DateTimeFormat();
            SystemConfig.visitDate.setNowDate();
        }

        SystemConfig.visitOrderToShip = new Order(order.getID());

        SystemConfig.orderType = 3;
        setTransaction(SystemConfig.orderType);

        // z objektu order se stane kopie s novym ID
        order.copyThisOrderForShipping();

        SystemConfig.visitOrder = order;
        SystemConfig.visitVendor = new Vendor();
        SystemConfig.visitVendor.loadPerVenID(order.getVendorID());
    }

    /**
     * Ukonci praci s doklady: vynuluje rozpracovany doklad a vrati se na navstevu, nebo (doklad
     * otevreny mimo navstevu a prijemka) do hlavniho menu.
     */
    public void finishOrder(Activity activity, Context context) {
        printCommentSys("SystemFunctions > finishOrder(): ukoncuji doklad typu " + SystemConfig.orderType, 1);
        boolean backToVisit = SystemConfig.visit != null && !SystemConfig.editOrderFromMain && SystemConfig.orderType != 7;

        SystemConfig.visitOrder = null;
        SystemConfig.visitOrderToShip = null;
        SystemConfig.orderType = 0;
        SystemConfig.orderRunning = false;

        Intent intent;
        if (backToVisit) {
            intent = new Intent(context, VisitActivity.class);
        } else {
            if (SystemConfig.editOrderFromMain) {
                // navsteva byla vytvorena jen pro doklad
                SystemConfig.visit = null;
                SystemConfig.visitCustomer = null;
                SystemConfig.visitDate = null;
                SystemConfig.visitVendor = null;
                SystemConfig.editOrderFromMain = false;
            }
            intent = new Intent(context, DailyMenuActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Text zbyvajiciho casu prijmu dat: "Zbývá 2 minuty 5 sekund". Tvar slov se ridi poctem
     * (1, 2-4, ostatni), sloveso poctem minut.
     */
    public String recountRemaining(int remainingSeconds) {
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        if (minutes == 0 && seconds == 0) {
            return getString(R.string.act_datTra_dokoncuji);
        }
        String remSec = getString(seconds == 1 ? R.string.act_datTra_sekunda : (seconds >= 2 && seconds <= 4 ? R.string.act_datTra_sekundy : R.string.act_datTra_sekund));
        String remMin = getString(minutes == 1 ? R.string.act_datTra_minuta : (minutes >= 2 && minutes <= 4 ? R.string.act_datTra_minuty : R.string.act_datTra_minut));
        String waitText;
        if (minutes == 0) {
            waitText = getString(seconds >= 2 && seconds <= 4 ? R.string.act_datTra_zbyvaji : R.string.act_datTra_zbyva);
            return waitText + " " + seconds + " " + remSec;
        }
        waitText = getString(minutes >= 2 && minutes <= 4 ? R.string.act_datTra_zbyvaji : R.string.act_datTra_zbyva);
        if (seconds == 0) {
            return waitText + " " + minutes + " " + remMin;
        }
        return waitText + " " + minutes + " " + remMin + " " + seconds + " " + remSec;
    }

    /**
     * Zbyvajici cas jako "m:ss", napr. 125 -> "2:05".
     */
    public String recountRemainingSimple(int remainingSeconds) {
        int seconds = Math.max(remainingSeconds, 0);
        return (seconds / 60) + ":" + addZero(seconds % 60);
    }

    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }

    /**
     * Rozlozi vahovy EAN-13 (prefix 2, 5 mist kodu zbozi, 5 mist hmotnosti v gramech, kontrolni
     * cislice). Vrati mapu {prvnich 7 znaku = EAN zbozi -> hmotnost v kg}, nebo null, pokud kod neni
     * platny vahovy EAN.
     */
    public HashMap<String, Float> fetchWeightEan(String ean) {
        if (ean == null || !ean.matches("2\\d{12}")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (ean.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        if ((10 - sum % 10) % 10 != ean.charAt(12) - '0') {
            return null;
        }
        HashMap<String, Float> result = new HashMap<>();
        result.put(ean.substring(0, 7), Integer.parseInt(ean.substring(7, 12)) / 1000f);
        return result;
    }

    /**
     * Po online prijmu: oznaci nedorucene objednavky.
     */
    public final Runnable findUndeliveredOrders = new Runnable() {
        @Override
        public void run() {
            Orders.findUndeliveredOrders();
        }
    };

    /**
     * Po online prijmu: oznaci objednavky nekryte skladem.
     */
    public final Runnable findUncoveredOrders = new Runnable() {
        @Override
        public void run() {
            Orders.findUncoveredOrders();
        }
    };

    /**
     * Po online prijmu (automaticky zavoz): prepocita ceny objednavek k zavozu.
     */
    public final Runnable countOrderDetsForShipping = new Runnable() {
        @Override
        public void run() {
            new Orders().countOrderDetsPricesForShipping();
        }
    };

    /**
     * Po online prijmu (rucni zavoz): potvrzene objednavky k zavozu prepne na vyrizene.
     */
    public final Runnable findShippedDocuments = new Runnable() {
        @Override
        public void run() {
            new Orders().findShippedDocuments();
        }
    };

    /**
     * Na pozadi nacte oba sklady (hlavni a auto) do cache skladu.
     */
    public void threadStockCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Stock.setUseCache(true);
                Stocks stocksMain = new Stocks();
                stocksMain.getStocks(null, null, null, null, null, null, Stock.STOCK_TYPE_MAIN);
                Stock.insertAllToCache(stocksMain);
                Stocks stocksCar = new Stocks();
                stocksCar.getStocks(null, null, null, null, null, null, Stock.STOCK_TYPE_CAR);
                Stock.insertAllToCache(stocksCar);
            }
        }).start();
    }


    //------------------------------------------------------------------------------------------
    // KALENDAR A MENA
    //------------------------------------------------------------------------------------------

    /**
     * Naplni SystemConfig.HOLIDAYS svatky zeme uctovani ("SK" slovenske, jinak ceske) pro letosni a
     * pristi rok a Velikonocemi, vse ve tvaru "dd. MM. yyyy".
     */
    public void createHolidays(String accountSystem) {
        String[] fixed = "SK".equalsIgnoreCase(accountSystem) ? SystemConfig.HOLIDAYS_SK : SystemConfig.HOLIDAYS_CZ;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<String> holidays = new ArrayList<>();
        for (int y = year; y <= year + 1; y++) {
            for (String day : fixed) {
                holidays.add(day + " " + y);
            }
        }
        holidays.addAll(Arrays.asList(SystemConfig.HOLIDAYS_EASTER));
        SystemConfig.HOLIDAYS = holidays.toArray(new String[0]);
    }

    /**
     * Je datum ve tvaru "dd. MM. yyyy" svatek?
     */
    public boolean isHolidays(String date) {
        return date != null && SystemConfig.HOLIDAYS != null && Arrays.asList(SystemConfig.HOLIDAYS).contains(date.trim());
    }

    /**
     * Je datum ve tvaru "dd. MM. yyyy" sobota nebo nedele?
     */
    public boolean isWeekend(String date) {
        long timestamp = DateTimeFormat.getTimestamp(date == null ? "" : date.trim(), "dd. MM. yyyy");
        if (timestamp == 0) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    /**
     * Mena podle zeme uctovani: "SK" euro, jinak koruna.
     */
    public void setCurrencyFromAccountSystem(String accountSystem) {
        SystemConfig.currency = "SK".equalsIgnoreCase(accountSystem) ? "EUR" : "CZK";
        formatCurrency = createFormatCurrency(SystemConfig.currency);
        printComment("SystemFunctions > setCurrencyFromAccountSystem(): mena " + SystemConfig.currency);
    }


    //------------------------------------------------------------------------------------------
    // ZARIZENI A APLIKACE
    //------------------------------------------------------------------------------------------

    /**
     * IMEI zarizeni. Kde ho system aplikaci neda (Android 10+ nebo bez opravneni), vraci ANDROID_ID,
     * bez obou prazdny text.
     */
    public String getDeviceIMEI() {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei() : telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            printComment("SystemFunctions > getDeviceIMEI(): IMEI neni pristupne: " + e.getMessage());
        }
        if (imei == null || imei.equals("")) {
            imei = getAndroidID();
        }
        return imei == null ? "" : imei;
    }

    public String getAndroidID() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Verze aplikace z BuildConfig: "intVersion" (cislo sestaveni) a "publicVersion" (nazev).
     */
    public ContentValues getAppVersion() {
        ContentValues version = new ContentValues();
        version.put("intVersion", BuildConfig.VERSION_CODE);
        version.put("publicVersion", BuildConfig.VERSION_NAME);
        return version;
    }

    public boolean checkMinAndroidVersion(int minSdk) {
        return Build.VERSION.SDK_INT >= minSdk;
    }

    /**
     * Je verze SDK v podporovanem rozsahu (vcetne mezi)?
     */
    public static boolean checkSupportAndroidVersion(int minSdk, int maxSdk) {
        return Build.VERSION.SDK_INT >= minSdk && Build.VERSION.SDK_INT <= maxSdk;
    }

    /**
     * Je ve vnitrni pameti aplikace volno aspon na dany pocet MB (1 MB = 1 000 000 B)?
     */
    public boolean checkAvailableInternalMemorySize(AppCompatActivity activity, long megabytes) {
        long freeMegabytes = activity.getFilesDir().getFreeSpace() / 1000L / 1000L;
        printComment("SystemFunctions > checkAvailableInternalMemorySize(): volno " + freeMegabytes + " MB, potreba " + megabytes + " MB");
        return freeMegabytes >= megabytes;
    }

    /**
     * Ukonci aplikaci: zrusi notifikaci online provozu, zavre vsechny aktivity a ukonci proces.
     */
    public void quitApp(Activity activity) {
        printCommentSys("SystemFunctions > quitApp(): ukoncuji aplikaci z " + activity.getLocalClassName());
        if (SystemConfig.notificationOnline != null) {
            SystemConfig.notificationOnline.cancelNotification();
        }
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Ukonci aplikaci pres MainActivity (extra EXTRA-EXIT), aby se zavrel cely zasobnik aktivit.
     */
    public void quitAppIntent(DailyMenuActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("EXTRA-EXIT", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Restartuje aplikaci: za 100 ms ji znovu spusti pres SplashActivity a ukonci proces.
     */
    public void restartApp(Context context, Activity activity) {
        printCommentSys("SystemFunctions > restartApp(): restartuji aplikaci");
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        if (SystemConfig.notificationOnline != null) {
            SystemConfig.notificationOnline.cancelNotification();
        }
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Prijemce pro DownloadManager i vnitrni hlaseni; od Androidu 13 registrovany jako exportovany.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(context, receiver, filter, true);
    }

    /**
     * Registrace prijemce s volbou exportu (od Androidu 13 povinna).
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Prijemce naskenovanych kodu ze ctecky (DataWedge posila akci ZEBRA_SCANNER_INTENT_ACTION).
     */
    public static void registerBarcodeReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SystemConfig.ZEBRA_SCANNER_INTENT_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(context, receiver, filter, true);
    }

    /**
     * Otevre e-mailovou aplikaci s predmetem, textem a prilohou (soubor v ulozisti aplikace).
     */
    public void sendEmail(MotherActivityAppCompat activity, String to, String subject, String text, String attachmentPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        if (to != null && !to.equals("")) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        File attachment = attachmentPath == null ? null : new File(attachmentPath);
        if (attachment != null) {   // doPdfPrint writes the file later: the mail app reads it when sending
            Uri uri = FileProvider.getUriForFile(activity, BuildConfig.APPLICATION_ID + ".fileprovider", attachment);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            printCommentSys("ERROR SystemFunctions > sendEmail(): priloha neexistuje: " + attachmentPath);
        }
        activity.startActivity(Intent.createChooser(intent, subject));
    }


    //------------------------------------------------------------------------------------------
    // KONTROLY HODNOT
    //------------------------------------------------------------------------------------------

    public boolean checkEmailAddressFormat(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Telefon: nepovinne "+" a 9 az 15 cislic, mezery jsou povoleny ("+420 123 456 789").
     */
    public boolean checkTelephoneNumberFormat(String telephone) {
        return telephone != null && telephone.trim().replace(" ", "").matches("\\+?\\d{9,15}");
    }

    /**
     * GPS souradnice z textu ("lat" -90..90, "lon" -180..180, carka i tecka). Neplatna hodnota je 0.
     */
    public double checkGpsCoord(String value, String axis) {
        if (value == null || value.trim().equals("")) {
            return 0;
        }
        double coord;
        try {
            coord = Double.parseDouble(value.trim().replace(",", "."));
        } catch (NumberFormatException e) {
            printComment("SystemFunctions > checkGpsCoord(): neplatna souradnice " + value);
            return 0;
        }
        double limit = "lat".equals(axis) ? 90 : 180;
        if (Double.isNaN(coord) || Math.abs(coord) > limit) {
            printComment("SystemFunctions > checkGpsCoord(): souradnice mimo rozsah " + value);
            return 0;
        }
        return coord;
    }


    //------------------------------------------------------------------------------------------
    // SIT
    //------------------------------------------------------------------------------------------

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Odpovi adresa do daneho casu? Dotaz bezi ve vlastnim vlakne (lze volat i z hlavniho vlakna);
     * stavi jakakoli odpoved HTTP.
     */
    private static boolean isUrlReachable(final String address, final int timeout) {
        final boolean[] reachable = {false};
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    connection.setInstanceFollowRedirects(false);
                    int code = connection.getResponseCode();
                    synchronized (reachable) {
                        reachable[0] = code > 0;
                    }
                } catch (Exception e) {
                    printComment("SystemFunctions > isUrlReachable(): " + address + " neodpovida: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        thread.start();
        try {
            thread.join(2L * timeout + 100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (reachable) {
            return reachable[0];
        }
    }

    /**
     * Je pripojeni k internetu? Zkousi adresy SystemConfig.CHECK_INTERNET_URL (CHECK_INTERNET_ATTEMPTS
     * kol); uspech plati CHECK_INTERNET_INTERVAL sekund.
     */
    public static boolean checkInternetConnection(Context context) {
        if (!isNetworkConnected(context)) {
            return false;
        }
        if (System.currentTimeMillis() - SystemConfig.lastSuccessOnlineCheck < SystemConfig.CHECK_INTERNET_INTERVAL * 1000L) {
            return true;
        }
        for (int attempt = 0; attempt < SystemConfig.CHECK_INTERNET_ATTEMPTS; attempt++) {
            for (String address : SystemConfig.CHECK_INTERNET_URL) {
                if (isUrlReachable(address, SystemConfig.CHECK_INTERNET_TIMEOUT)) {
                    SystemConfig.lastSuccessOnlineCheck = System.currentTimeMillis();
                    return true;
                }
            }
        }
        printComment("SystemFunctions > checkInternetConnection(): zadna adresa neodpovida");
        return false;
    }

    /**
     * Odpovida dana adresa (server eshopu, ARES)?
     */
    public static boolean checkInternetConnection(Context context, String address) {
        if (!isNetworkConnected(context)) {
            return false;
        }
        for (int attempt = 0; attempt < SystemConfig.CHECK_INTERNET_ATTEMPTS; attempt++) {
            if (isUrlReachable(address, SystemConfig.JSON_REQUEST_TIMEOUT_OLYMP)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Typ pripojeni: "WIFI", "MOBILE", "OTHER", nebo "NONE".
     */
    public static String getInternetConnectionType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NONE";
        }
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                return "OTHER";
        }
    }

    /**
     * Je adresa platna http(s) URL se jmenem serveru?
     */
    public boolean checkCorrectURL(String address) {
        try {
            URL url = new URL(address);
            return (url.getProtocol().equals("http") || url.getProtocol().equals("https")) && !url.getHost().equals("");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Muze probehnout online komunikace? Vraci "" pri ano, jinak duvod pro uzivatele (bez
     * internetu, online vypnuty trvale nebo v casovem okne, probiha jina synchronizace).
     */
    public static String canComunicateOnline(Context context) {
        if (!checkInternetConnection(context)) {
            return context.getResources().getString(R.string.neniInternet);
        }
        if (SystemConfig.activeOlympHHT != null) {
            if (SystemConfig.activeOlympHHT.isForbiddenOnlineAllAlways()) {
                return context.getResources().getString(R.string.act_dailyMenu_infoBoxOnline_vypnutoPorad);
            }
            if (NotificationOnline.isOnlineSyncForbidden(NotificationOnline.ONLINE_FORBIDDEN_ALL, true)) {
                return context.getResources().getString(R.string.act_dailyMenu_infoBoxOnline_vypnuto, SystemConfig.activeOlympHHT.getForbiddenOnlineAllTo());
            }
        }
        if (NotificationOnline.getUpdateRunning()) {
            return context.getResources().getString(R.string.act_dailyMenu_infoBoxOnline_probiha);
        }
        return "";
    }


    //------------------------------------------------------------------------------------------
    // SOUBORY A STAHOVANI
    //------------------------------------------------------------------------------------------

    /**
     * Vytvori slozku (i s nadrazenymi). True, pokud slozka existuje.
     */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        if (!folder.exists() && !folder.mkdirs()) {
            printComment("SystemFunctions > createFolder(): nepodarilo se vytvorit " + path);
        }
        return folder.isDirectory();
    }

    /**
     * Smaze obsah slozky; s deleteRoot i slozku samotnou.
     */
    public static void deleteFolder(String path, boolean deleteRoot) {
        deleteRecursive(new File(path), deleteRoot);
    }

    private static boolean deleteRecursive(File file, boolean deleteItself) {
        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= deleteRecursive(child, true);
            }
        }
        if (deleteItself && file.exists()) {
            deleted &= file.delete();
        }
        return deleted;
    }

    /**
     * Smaze soubory slozky zmenene pred vice nez danym poctem dni. True, pokud se smazaly vsechny
     * (i kdyz slozka neexistuje).
     */
    public static boolean deleteOldFiles(String path, long days) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return true;
        }
        long limit = System.currentTimeMillis() - days * 24L * 60L * 60L * 1000L;
        boolean result = true;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < limit) {
                if (file.delete()) {
                    printComment("SystemFunctions > deleteOldFiles(): smazan " + file.getName());
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Zkopiruje soubor (proudem).
     */
    public static boolean copy(File source, File destination) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (Exception e) {
            printCommentSys("ERROR SystemFunctions > copy(): " + source + " -> " + destination + ": " + e);
            return false;
        }
    }

    /**
     * Zkopiruje soubor pres kanaly; chybejici cilova slozka se vytvori.
     */
    public static boolean copy2(File source, File destination) {
        File parent = destination.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileChannel in = new FileInputStream(source).getChannel(); FileChannel out = new FileOutputStream(destination).getChannel()) {
            long size = in.size();
            long position = 0;
            while (position < size) {
                position += in.transferTo(position, size - position, out);
            }
            return true;
        } catch (Exception e) {
            printCommentSys("ERROR SystemFunctions > copy2(): " + source + " -> " + destination + ": " + e);
            return false;
        }
    }

    /**
     * Zaradi stazeni adresy do DownloadManageru do souboru localFolder + localName (stary soubor
     * smaze). Vraci ID stahovani, -1 pri chybe.
     */
    public long downloadFile(DownloadManager downloadManager, String url, String localFolder, String localName) {
        createFolder(localFolder);
        File file = new File(localFolder, localName);
        if (file.exists() && !file.delete()) {
            printComment("SystemFunctions > downloadFile(): nepodarilo se smazat stary soubor " + file);
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(localName);
            request.setDestinationUri(Uri.fromFile(file));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            long id = downloadManager.enqueue(request);
            printCommentSys("SystemFunctions > downloadFile(): stahuji " + url + " do " + file, 1);
            return id;
        } catch (Exception e) {
            printCommentSys("ERROR SystemFunctions > downloadFile(): " + url + ": " + getRecursiveStackTrace(e));
            return -1;
        }
    }

    /**
     * Stahne zip tiskovych sablon z Olympu do temp slozky (rozbaleni dela volajici po dokonceni).
     */
    public long downloadTemplates(DownloadManager downloadManager) {
        return downloadFile(downloadManager, SystemConfig.olympTemplatesComplete + SystemConfig.olympTemplatesZipName,
                SystemConfig.localTemplatesTemp(mContext), SystemConfig.localTemplatesZipName);
    }

    /**
     * Stahne sablony a po dokonceni je rozbali do slozky sablon.
     */
    public void downloadTemplatesAll(Context context) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadID = downloadTemplates(downloadManager);
        if (downloadID == -1) {
            return;
        }
        registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadID) {
                    return;
                }
                receiverContext.unregisterReceiver(this);
                File zip = new File(SystemConfig.localTemplatesTemp(mContext) + SystemConfig.localTemplatesZipName);
                try {
                    if (zip.exists()) {
                        Zip.unzip(zip, new File(SystemConfig.localTemplatesStorage(mContext)));
                        printCommentSys("SystemFunctions > downloadTemplatesAll(): sablony rozbaleny", 1);
                    } else {
                        printCommentSys("ERROR SystemFunctions > downloadTemplatesAll(): soubor sablon neexistuje " + zip);
                    }
                } catch (Exception e) {
                    printCommentSys("ERROR SystemFunctions > downloadTemplatesAll(): " + getRecursiveStackTrace(e));
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Stahne navod aplikace z Olympu do slozky navodu.
     */
    public void downloadManual(Context context) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadFile(downloadManager, SystemConfig.olympManualComplete, SystemConfig.localManualStorage(context), SystemConfig.localManualName);
    }

    /**
     * Najde na FTP nejnovejsi zalohu smerovani aktivnich zarizeni
     * (olympFtpRoutesPath/firma/zarizeni/perseus_routes_*) a stahne ji do slozky zaloh.
     * Vraci cestu ke stazenemu souboru, "" pokud zadna zaloha neni, "chyba" pri chybe FTP.
     */
    public String findRemoteRoutesBackupFile(FTPClass ftpClass) {
        if (!ftpClass.isConnected()) {
            printCommentSys("ERROR SystemFunctions > findRemoteRoutesBackupFile(): FTP neni pripojeno");
            return "chyba";
        }
        String newestRemote = null;
        String newestName = null;
        OlympHHTs olympHHTs = new OlympHHTs();
        olympHHTs.getHHTs("active = 1", null, null, null, null, null);
        for (OlympHHT hht : olympHHTs.olympHHTs) {
            String remoteFolder = SystemConfig.olympFtpRoutesPath + SystemConfig.globalSettings.getFirmID() + "/" + hht.getHhtID();
            for (FTPFile file : ftpClass.seznamSouboru(remoteFolder)) {
                String name = file.getName();
                if (file.isFile() && name.startsWith(SystemConfig.routesBackupFileName) && (newestName == null || name.compareTo(newestName) > 0)) {
                    newestName = name;
                    newestRemote = remoteFolder + "/" + name;
                }
            }
        }
        if (newestName == null) {
            ftpClass.disconnect();
            return "";
        }
        createFolder(SystemConfig.routesBackupFilePath());
        String localFile = SystemConfig.routesBackupFilePath() + newestName;
        boolean downloaded = ftpClass.downloadFile(newestRemote, localFile);
        ftpClass.disconnect();
        printCommentSys("SystemFunctions > findRemoteRoutesBackupFile(): stazeni " + newestRemote + ": " + downloaded, 1);
        return downloaded ? localFile : "chyba";
    }

    /**
     * Nacte zalohu smerovani ze souboru ve slozce a obnovi z ni trasy.
     */
    public void loadRoutesBackupFile(File folder, File file) {
        FileBackup fileBackup = new FileBackup();
        fileBackup.init(file.getName(), folder.getAbsolutePath() + File.separator);
        if (fileBackup.loadBackupFile()) {
            SystemConfig.globalSettings.loadRoutesBackup(fileBackup);
            printCommentSys("SystemFunctions > loadRoutesBackupFile(): obnoveno smerovani ze zalohy " + file.getName());
        } else {
            printCommentSys("ERROR SystemFunctions > loadRoutesBackupFile(): zalohu smerovani se nepodarilo nacist " + file.getAbsolutePath());
        }
    }

    /**
     * Nacte odpoved ARES (XML) z adresy: "company", "street", "houseNumber", "orientNumber",
     * "city", "psc", "dic"; chybu registru v "error". Prazdne ContentValues, kdyz subjekt neni.
     */
    public ContentValues xmlReader(String address) {
        ContentValues result = new ContentValues();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(SystemConfig.JSON_REQUEST_TIMEOUT_OLYMP);
            connection.setReadTimeout(SystemConfig.JSON_REQUEST_TIMEOUT_OLYMP);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(connection.getInputStream(), null);
            String tag = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // jmenny prostor odpovedi (D:, are:) se ignoruje
                    tag = parser.getName().substring(parser.getName().indexOf(':') + 1);
                } else if (event == XmlPullParser.END_TAG) {
                    tag = "";
                } else if (event == XmlPullParser.TEXT && !parser.getText().trim().equals("")) {
                    String text = parser.getText().trim();
                    switch (tag) {
                        case "OF": result.put("company", text); break;
                        case "NU": result.put("street", text); break;
                        case "N": result.put("city", text); break;
                        case "PSC": result.put("psc", text); break;
                        case "DIC": result.put("dic", text); break;
                        case "ET": result.put("error", text); break;
                        case "CD":
                        case "CO":
                            try {
                                result.put(tag.equals("CD") ? "houseNumber" : "orientNumber", Integer.parseInt(text));
                            } catch (NumberFormatException e) {
                                result.put(tag.equals("CD") ? "houseNumber" : "orientNumber", text);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            printCommentSys("ERROR SystemFunctions > xmlReader(): " + address + ": " + getRecursiveStackTrace(e));
            result.put("error", e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }


    //------------------------------------------------------------------------------------------
    // ONLINE PRENOSY
    //------------------------------------------------------------------------------------------

    /**
     * Parametry pozadavku: cislo zarizeni, zeme alternativnich sazeb DPH a obdobi historie (pocty
     * dni z OlympHHT, manazersky denik +-CALENDAR_WEEKS tydnu).
     */
    private static void setDownloadParameters(OnlineTransferBuffer buffer) {
        String eshopClassName = buffer.getEshopClassName();
        buffer.setParameters("");
        if (Arrays.asList(ONLINE_DOWNLOADS_HHT).contains(eshopClassName)) {
            buffer.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
        }
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        long to = System.currentTimeMillis();
        switch (eshopClassName) {
            case "GetOid":              // the answer goes onto the active HHT's record, the settings' onto the one settings record
                buffer.setStructureTableRowID(SystemConfig.activeOlympHHT.getID());
                break;
            case "GetPopisyEladres":
                buffer.setStructureTableRowID(SystemConfig.globalSettings.getID());
                break;
            case "GetAltSazbyDph":
                buffer.addParameter("countryCode", SystemConfig.ALT_TAX_RATES_COUNTRY_CODE);
                break;
            case "GetObjednavkyHistoricke":
                from.add(Calendar.DAY_OF_MONTH, -SystemConfig.activeOlympHHT.getOnlineHistoryDaysOrder());
                buffer.addParameter("datetimeCreatedFrom", String.valueOf(from.getTimeInMillis()));
                buffer.addParameter("datetimeCreatedTo", String.valueOf(to));
                break;
            case "GetPohledavkyHistoricke":
                from.add(Calendar.DAY_OF_MONTH, -SystemConfig.activeOlympHHT.getOnlineHistoryDaysClaim());
                buffer.addParameter("datetimeCreatedFrom", String.valueOf(from.getTimeInMillis()));
                buffer.addParameter("datetimeCreatedTo", String.valueOf(to));
                break;
            case "GetManazerskyDenik":
                from.add(Calendar.WEEK_OF_YEAR, -SystemConfig.CALENDAR_WEEKS);
                Calendar toWork = Calendar.getInstance();
                toWork.add(Calendar.WEEK_OF_YEAR, SystemConfig.CALENDAR_WEEKS);
                buffer.addParameter("datetimeWorkFrom", String.valueOf(from.getTimeInMillis()));
                buffer.addParameter("datetimeWorkTo", String.valueOf(toWork.getTimeInMillis()));
                break;
        }
    }

    /**
     * Zalozi (nebo aktualizuje) opakovana stahovani dat z eshopu, jedno na kazdou tridu pozadavku,
     * s intervalem obnovy. Nove stahovani prevezme cas posledniho uspesneho stazeni stejne tridy,
     * takze po uplnem prijmu se stahuji jen zmeny. Parametry obdobi se obnovi.
     */
    public void initOnlineDownloads() {
        printCommentSys("ONLINE SystemFunctions > initOnlineDownloads(): zakladam opakovana stahovani", 1);
        long now = new Date().getTime();
        for (Object[] download : ONLINE_DOWNLOADS) {
            String eshopClassName = (String) download[0];
            OnlineTransferBuffers existing = new OnlineTransferBuffers();
            existing.getOnlineTransferBuffers("eshopClassName = ? AND direction = ?",
                    new String[]{eshopClassName, String.valueOf(OnlineTransferBuffer.DIRECTION_LOAD)}, null, null, "lastSuccesfullUpdate DESC", null);

            OnlineTransferBuffer repeating = null;
            long lastSuccess = 0;
            for (OnlineTransferBuffer otb : existing.buffers) {
                if (otb.getType() == OnlineTransferBuffer.TYPE_REPEAT && repeating == null) {
                    repeating = otb;
                }
                // a one-time load (the full receive) keeps no success time: its OK status time stands for it
                lastSuccess = Math.max(lastSuccess, otb.getType() == OnlineTransferBuffer.TYPE_ONETIME && otb.getStatus() == OnlineTransferBuffer.STATUS_OK
                        ? otb.getDateTimeStatusUpdate().getDate() : otb.getDateTimeLastSuccessfullUpdate().getDate());
            }
            if (repeating == null) {
                repeating = new OnlineTransferBuffer(now, 0, (String) download[1], 0, OnlineTransferBuffer.STATUS_NEW, "",
                        eshopClassName, "", OnlineTransferBuffer.TYPE_REPEAT, lastSuccess, (int) download[2],
                        eshopClassName.equals("GetObjednavkyHistoricke") ? OnlineTransferBuffer.DELETE_DATA_SPECIAL_3 : OnlineTransferBuffer.DELETE_DATA_NONE,
                        OnlineTransferBuffer.DIRECTION_LOAD, "", OnlineTransferBuffer.PRIORITY_MEDIUM, 0, OnlineTransferBuffer.TRANSFER_TYPE_PARAMETERS);
            }
            setDownloadParameters(repeating);
            repeating.saveToDb();
        }
    }

    /**
     * Jednorazove pozadavky uplneho online prijmu vsech dat (ulozene, s cistenim tabulek podle
     * ONLINE_DOWNLOADS).
     */
    public static OnlineTransferBuffers createRecieveOTBS() {
        printCommentSys("ONLINE SystemFunctions > createRecieveOTBS(): pripravuji uplny prijem dat", 1);
        long now = new Date().getTime();
        OnlineTransferBuffers otbs = new OnlineTransferBuffers();
        otbs.buffers = new ArrayList<>();
        for (Object[] download : ONLINE_DOWNLOADS) {
            OnlineTransferBuffer otb = new OnlineTransferBuffer(now, 0, (String) download[1], 0, OnlineTransferBuffer.STATUS_NEW, "",
                    (String) download[0], "", OnlineTransferBuffer.TYPE_ONETIME, 0, 0, (int) download[3],
                    OnlineTransferBuffer.DIRECTION_LOAD, "", OnlineTransferBuffer.PRIORITY_MEDIUM, 0, OnlineTransferBuffer.TRANSFER_TYPE_PARAMETERS);
            setDownloadParameters(otb);
            otb.saveToDb();
            otbs.buffers.add(otb);
        }
        return otbs;
    }

    /**
     * Smaze zastaralou historii pred synchronizaci: nevyrizene navstevy z minulych dni prepne do
     * stavu 3, navstevy a historicke objednavky starsi nez TEMP_HISTORY_DAYS, nabidky starsi nez
     * OFFER_HISTORY_DAYS, objednavky ve stavu 9 a 12 a notifikace smaze.
     */
    public static void deleteOldDataSynchronisation() {
        printCommentSys("ONLINE SystemFunctions > deleteOldDataSynchronisation(): mazu stara data", 1);
        SystemConfig.totalRowsDb = 0;
        SystemConfig.totalRowsDbDeleted = 0;

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar historyEnd = (Calendar) today.clone();
        historyEnd.add(Calendar.DAY_OF_MONTH, -SystemConfig.TEMP_HISTORY_DAYS);
        Calendar offerEnd = (Calendar) today.clone();
        offerEnd.add(Calendar.DAY_OF_MONTH, -SystemConfig.OFFER_HISTORY_DAYS);
        String todayMillis = String.valueOf(today.getTimeInMillis());
        String historyMillis = String.valueOf(historyEnd.getTimeInMillis());

        Visits visits = new Visits();
        visits.getVisits("state <> 1 AND dateTime < ?", new String[]{todayMillis}, null, null, null, null);
        visits.changeStatusAllVisits(3);
        Visits oldVisits = new Visits();
        oldVisits.getVisits("state <> 1 AND dateTime < ?", new String[]{historyMillis}, null, null, null, null);

        Orders orders = new Orders();
        orders.getOrders("state <> 1 AND state <> 9 AND state <> 12 AND state <> 13 AND datetimeCreate < ?", new String[]{todayMillis}, null, null, null, null);
        orders.changeHistoryTempAllOrders(true);
        Orders oldOrders = new Orders();
        oldOrders.getOrders("historyTemp = 1 AND datetimeCreate < ?", new String[]{historyMillis}, null, null, null, null);
        Orders oldOffers = new Orders();
        oldOffers.getOrders("state = 13 AND datetimeCreate < ?", new String[]{String.valueOf(offerEnd.getTimeInMillis())}, null, null, null, null);
        Orders historyOrders = new Orders();
        historyOrders.getOrders("state = 9 OR state = 12", null, null, null, null, null);

        SystemConfig.totalRowsDb = oldVisits.visits.size() + oldOrders.orders.size() + oldOffers.orders.size() + historyOrders.orders.size();
        // 0 by znamenalo "jeste nespocitano"
        if (SystemConfig.totalRowsDb == 0) {
            SystemConfig.totalRowsDb = -1;
        }

        DatabaseHelper.getInstance().deleteTableData(DBD.tbNotification);

        DatabaseHelper.getInstance().beginTransaction();
        oldVisits.clearVisits();
        oldOrders.clearOrders();
        oldOffers.clearOrders();
        historyOrders.clearOrders();
        DatabaseHelper.getInstance().setAndEndTransaction();

        SystemConfig.oldDataDeleted = true;
    }

    /**
     * Pred uplnym prijmem: smaze vsechny pozadavky na stahovani (uplny prijem je vytvori znovu a
     * po nem initOnlineDownloads opakovana stahovani) a zastaralou historii.
     */
    public static void deleteOldDataFull() {
        printCommentSys("ONLINE SystemFunctions > deleteOldDataFull(): mazu pozadavky stahovani a stara data", 1);
        OnlineTransferBuffers downloads = new OnlineTransferBuffers();
        downloads.getOnlineTransferBuffers("direction = ?", new String[]{String.valueOf(OnlineTransferBuffer.DIRECTION_LOAD)}, null, null, null, null);
        downloads.deleteAll();
        deleteOldDataSynchronisation();
    }

    /**
     * Hleda neodeslana online data (ukladaci pozadavky, ktere neskoncily OK) ve vsech aktivnich
     * zarizenich: "foundUnsentData" (boolean) a "hhts" (cisla zarizeni oddelena carkou).
     */
    public ContentValues findUnsentOnlineData() {
        ContentValues result = new ContentValues();
        StringBuilder hhts = new StringBuilder();
        OlympHHTs olympHHTs = new OlympHHTs();
        olympHHTs.getHHTs("active = 1", null, null, null, null, null);
        for (OlympHHT hht : olympHHTs.olympHHTs) {
            String table = DBD.tbPrefix + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer);
            if (!DatabaseHelper.getInstance().checkTableInDataBase(table)) {
                continue;
            }
            Cursor cursor = DatabaseHelper.db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE direction = ? AND status <> ?",
                    new String[]{String.valueOf(OnlineTransferBuffer.DIRECTION_SAVE), String.valueOf(OnlineTransferBuffer.STATUS_OK)});
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                hhts.append(hhts.length() > 0 ? ", " : "").append(hht.getHhtID());
            }
            cursor.close();
        }
        result.put("foundUnsentData", hhts.length() > 0);
        result.put("hhts", hhts.toString());
        printComment("SystemFunctions > findUnsentOnlineData(): neodeslana data v zarizenich: " + hhts);
        return result;
    }
}
