/*
 * Runs the app's startup as a chain of checks, each of which either stops the app through a
 * quitting dialog or hands on to the next step, ending in LoginActivity. onCreate asks for runtime
 * permissions, and the answer arrives in onRequestPermissionsResult. That method prepares folders,
 * the log, the database and the static settings in SystemConfig, then tests memory, Android
 * version and connectivity. Control then passes through checkDeviceUpTime, checkSupportVersion,
 * checkDisplayOverOtherApps, checkStoragePermission and runPerseus in that order, pausing at
 * dialogs whose buttons resume the chain and at system settings screens whose return lands in
 * onActivityResult. The internetConnected flag set during the checks decides whether runPerseus
 * routes the login intent through TransferFromValidationServer or starts it directly, and the
 * navrat flag lets onResume relaunch the activity after a trip to the app settings.
 */
package cz.xb1.perseus;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cz.xb1.perseus.activity.LoginActivity;
import cz.xb1.perseus.structures.DefaultUserSettings;
import cz.xb1.perseus.structures.GlobalSettings;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.ExceptionHandler;
import cz.xb1.perseus.system.FilterConfig;
import cz.xb1.perseus.system.GPS;
import cz.xb1.perseus.system.Log;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.direct.TransferFromValidationServer;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// MainActivity is launcher activity, which runs at first as entry to the application.
public class MainActivity extends AppCompatActivity {

    RelativeLayout rlProgress;                                              // RelativeLayout for progress bar
    DatabaseHelper databaseHelper;                                          // Database
    GPS gps;                                                                // GPS
    SystemFunctions systemFunctions;                                        // System functions access
    Log log;                                                                // Log
    TransferFromValidationServer transferFromValidationServer;              // Transfer settings from validation server
    /**
     * Set false in onCreate and again when the connectivity check fails, and set true only when
     * SystemFunctions.checkInternetConnection succeeds during startup; runPerseus reads it to
     * choose between the validation server transfer and a direct LoginActivity start.
     */
    Boolean internetConnected;                                              // Internet connection is up

    /**
     * Not referenced by name; showDialogSettingFinish passes the literal 5 as its request code,
     * and onActivityResult has no branch for that value.
     */
    final int CODE_PERMISSIONS = 5;                                         // Const for permission code
    /**
     * Request code for the system overlay settings screen; onActivityResult matches it to continue
     * the chain with checkStoragePermission.
     */
    final int CODE_DISPLAY_OVER_OTHER_APPS = 2;                             // Const for display over other apps code
    /**
     * Used both for the all-files access screen, whose return reaches onActivityResult, and for
     * the runtime storage request, whose answer reaches onRequestPermissionsResult, which does not
     * look at the request code.
     */
    final int CODE_PERMISSIONS_STORAGE  = 3;                                // Request code for storage permissions
    /**
     * Set true just before the app details settings screen opens; onResume then relaunches the
     * activity with its original intent, so the permission request in onCreate is made again, and
     * it clears the flag.
     */
    boolean navrat = false;                                                 // If go to Settings for change permission

    /*
       onCreate requests the mandatory permissions; the rest of the start continues in onRequestPermissionsResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SystemFunctions.printComment("***************************** MAIN ACTIVITY ON CREATE **********************");
        // An intent carrying EXTRA-EXIT set to true makes quitApp the first call in onCreate; a
        // missing extra counts as false.
        if (getIntent().getBooleanExtra("EXTRA-EXIT", false)) {
            SystemFunctions.printComment("MainActivity > onCreate(): EXTRA_EXIT koncim aplikaci");
            SystemFunctions.getInstance().quitApp(MainActivity.this);
        }


        // From SDK 33 the storage permissions are not requested here.
        if (Build.VERSION.SDK_INT >= 33) {
            // Request code 1 marks this startup request, though onRequestPermissionsResult treats
            // every code the same way; on these API levels its map therefore holds only the phone
            // state, location and camera keys.
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{
                            android.Manifest.permission.READ_PHONE_STATE,
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.CAMERA
                    },
                    1);
        } else {

            // Below API 33 all five permissions go in one request, so a single callback reports on
            // storage, phone state, location and camera together.
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{
                            android.Manifest.permission.READ_PHONE_STATE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.CAMERA
                    },
                    1);

        }


        // super.onCreate runs after the permission request has been issued; the request only
        // launches the system dialog, and its answer comes later through
        // onRequestPermissionsResult.
        super.onCreate(savedInstanceState);

        // ExceptionHandler becomes the default for uncaught exceptions on any thread of the
        // process that has no handler of its own, including threads started later.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this,this)); // Exception handler

        setContentView(R.layout.activity_main);
        // Reset on every creation, so a relaunched activity starts as offline until the
        // connectivity check in onRequestPermissionsResult says otherwise.
        internetConnected = false;

        // A thread policy that permits everything turns off StrictMode detection of disk and
        // network access on the main thread, where the startup steps below do file, database and
        // settings work.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Passes the base context to SystemFunctions; the rest of this class uses the no-argument
        // getInstance() and SystemFunctions.getInstance().getContext(), all of which run after
        // this call.
        systemFunctions = SystemFunctions.getInstance(getBaseContext());


        SystemFunctions.printComment("***************************** MAIN ACTIVITY ON CREATE na konci **********************");

    }

    @Override
    public void onResume(){
        super.onResume();
        SystemFunctions.printComment("***************************** MAIN ACTIVITY ON RESUME **********************");
        if (navrat){ // Pokud se vraci z Settings, reštartne se main.
            SystemFunctions.printComment("Vracim se z navratu");
            // finish followed by startActivity with the same intent recreates the activity, so
            // onCreate runs again and repeats the permission request after whatever the user
            // changed in settings; the flag is then cleared so an ordinary resume skips this.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
            navrat = false;
        }
        // Runs on every resume while the launching intent carries EXTRA-FROM-SWITCH, and goes to
        // LoginActivity without waiting for the check chain.
        if (getIntent().getBooleanExtra("EXTRA-FROM-SWITCH", false)) {
            SystemFunctions.printComment("***************************** MAIN ACTIVITY ON RESUME EXTRA FROM SWITCH **********************");

            Intent intent = new Intent(getBaseContext(), LoginActivity.class);
            intent.putExtra("EXTRA-FROM-SWITCH", true);
            intent.putExtra("EXTRA-INTERNET-CONNTECTED", false);
            // The origin and full-text extras are copied through unchanged; getStringExtra yields
            // null when the source intent lacks them.
            intent.putExtra("EXTRA-ORIGIN-HHT", getIntent().getStringExtra("EXTRA-ORIGIN-HHT"));
            intent.putExtra("EXTRA-FULLTEXT-CUST", getIntent().getStringExtra("EXTRA-FULLTEXT-CUST"));
            SystemFunctions.printComment("Prijmam a vkladam EXTRA-FULLTEXT-CUST " + getIntent().getStringExtra("EXTRA-FULLTEXT-CUST"));
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Result of the permission request
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // Starts true and is cleared by any denied entry, so the startup branch below runs only
        // when no entry in grantResults is PERMISSION_DENIED.
        boolean permissionGranted = true;
        Map<String, Integer> perms = new HashMap<>();

        // Loop from grantResults
        int i=0;
        // Pairs each permission with its result by position, as the system passes the two arrays
        // in matching order. If both arrays are empty, the map stays empty, nothing counts as
        // denied, and the startup branch runs.
        for (String permision: permissions) {
            perms.put(permision, grantResults[i++]);
        }

        // Check permission
        for (int j = 0; j < permissions.length; j++) {
            String permission = permissions[j];
            // Each denied permission raises its own dialog, so two denials show two dialogs, and
            // either one can quit the app.
            if (grantResults[j] == PackageManager.PERMISSION_DENIED) {
                // A false answer after a denial means the system will no longer show the request,
                // so only the settings screen can grant it; true means asking again is still
                // possible, and that case gets the plain quitting dialog.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,permission)) {
                    // User zaskrtnul Never ask again
                    SystemFunctions.printComment("MainActivity > onRequestPermissionsResult(): Zaskrtnuto Never ask again pro permission: " + permission);
                    // Offers either quitting or opening this app's settings; choosing settings
                    // sets navrat, so onResume relaunches the activity when the user comes back.
                    showDialogSettingFinish(R.string.act_visit_upozorneni, R.string.act_main_nastaveniPovoleni, MainActivity.this);
                } else
                    showDialogNeutralFinish(R.string.act_visit_upozorneni, R.string.act_main_potrebaPovoleni, MainActivity.this);
                permissionGranted = false;
            }
        }

        // If permission is granted
        if(permissionGranted){
            // If mandatory permission is denied
            if (
                    (perms.containsKey(Manifest.permission.READ_PHONE_STATE) && perms.get(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                            || (perms.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE) && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            || (perms.containsKey(Manifest.permission.ACCESS_FINE_LOCATION) && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                            || (perms.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE) && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            ||  (perms.containsKey(Manifest.permission.CAMERA) && perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ) {
                showDialogNeutralFinish(R.string.act_visit_upozorneni, R.string.act_main_potrebaPovoleni, MainActivity.this);
            }
            else {

                // With every permission granted, folders are created first, then the log header is
                // written, old files are cleared, and the database and static settings are set up
                // before the device checks begin.
                createFileStructure();      // When permissions are granted, create file structure
                try {
                    // All header lines share one try block, so an exception part way through, for
                    // example from a missing getAppVersion entry, drops the remaining lines but
                    // not the startup.
                    log = new Log();
                    Log.appendLog("******************** Spusten Perseus *************************");
                    Log.appendLog("Verze aplikace: " + SystemFunctions.getInstance().getAppVersion().get("publicVersion").toString() + " (" +  SystemFunctions.getInstance().getAppVersion().get("intVersion").toString() + ")");
                    Log.appendLog("Verze Android: " + Build.VERSION.RELEASE);
                    Log.appendLog("Verze SDK: " + Build.VERSION.SDK_INT);
                    Log.appendLog("DEVICE: " + Build.DEVICE);
                    Log.appendLog("Vyrobce: " + Build.MANUFACTURER);
                    Log.appendLog("MODEL: " + Build.MODEL);
                    Log.appendLog("PRODUCT: " + Build.PRODUCT);
                    Log.appendLog("Lokalizace telefonu: " + Locale.getDefault().toString());

                    // The currency line is written only when formatCurrency has a currency,
                    // because its code and display name are read from that object.
                    if(SystemFunctions.formatCurrency.getCurrency() != null){
                        Log.appendLog("Format meny: " + SystemFunctions.formatCurrency.getCurrency().getCurrencyCode() + " - " + SystemFunctions.formatCurrency.getCurrency().getDisplayName());
                    }
                } catch (Exception e){
                    // Any exception from the header is printed and then ignored.
                    e.printStackTrace();
                }





                // A false return is only logged as an error and startup goes on; the old-file
                // cleanup below is handled the same way.
                if (SystemFunctions.deleteLogs(SystemConfig.LOG_HISTORY_DAYS))                                                         // Delete logs older than LOG_HISTORY_DAYS
                    SystemFunctions.printComment("Historicke logy smazany.");
                else
                    SystemFunctions.printCommentSys("ERROR MainActivity > onRequestPermissionResult(): Nepodarilo se smazat vsechny historicke logy.");

                // The folder path is built from SystemConfig.mainStorage for the shared context,
                // not from getExternalFilesDir as in createFileStructure.
                if (SystemFunctions.deleteOldFiles(SystemConfig.mainStorage(SystemFunctions.getInstance().getContext())+ File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderPdfSecret, SystemConfig.DAYEND_HISTORY_DAYS))                                                         // Delete day-end closures older than DAYEND_HISTORY_DAYS
                    SystemFunctions.printComment("MainActivity > onRequestPermissionResult(): Denni uzaverky smazany.");
                else
                    SystemFunctions.printCommentSys("ERROR MainActivity > onRequestPermissionResult(): Nepodarilo se smazat vsechny stare denni uzaverky.");

                // firstInit with the base context sets up the shared DatabaseHelper; the next line
                // reaches it through getInstance, and the offline branch below reuses the
                // databaseHelper field.
                databaseHelper = DatabaseHelper.firstInit(getBaseContext());                                 // Database instance
                // An OlympHHT table without data is only logged here; it stops the app later only
                // when there is no internet connection.
                if (!DatabaseHelper.getInstance().checkDataInTableDB("OlympHHT"))            // If there is no table, there was error during creating database
                    SystemFunctions.printCommentSys("ERROR MainActivity > onRequestPermissionResult(): Neni databaze");


                // Global settings
                SystemConfig.globalSettings = new GlobalSettings();
                // A font size of 0 means none is stored yet. The first entry of
                // userSettingsFontSizes is parsed as a float and saved, so later starts find a
                // value and runPerseus applies it as fontScale.
                if (SystemConfig.globalSettings.getFontSize() == 0){
                    SystemConfig.globalSettings.setFontSize(Float.parseFloat(SystemConfig.userSettingsFontSizes[0]));
                    SystemConfig.globalSettings.saveToDb();
                }
                // Applies the stored language before the checks below build their dialog texts.
                SystemFunctions.getInstance().setLocale(SystemConfig.globalSettings.getLanguage());

                // Filter config
                SystemConfig.filterConfig = new FilterConfig();
                // Each startup replaces both static FilterConfig objects with new instances and
                // runs firstInit on each.
                SystemConfig.filterConfig.firstInit();                  // FilterConfig
                SystemConfig.filterConfigSaved = new FilterConfig();
                SystemConfig.filterConfigSaved.firstInit();             // FilterConfig saved - only for initialize

                // Default user settings
                SystemConfig.defaultUserSettings = new DefaultUserSettings();
                // The first failed check ends in a quitting dialog. The checks run in order: free
                // internal memory against a threshold of 250, then minimum API level 21, then
                // connectivity. Both outcomes of the connectivity check can still reach
                // checkDeviceUpTime.
                if (!SystemFunctions.getInstance().checkAvailableInternalMemorySize(MainActivity.this, 250)) { // If there is not enough internal memory
                    showDialogNeutralFinish(R.string.act_visit_upozorneni, R.string.act_main_neniDostatekMista, MainActivity.this);
                } else if (!SystemFunctions.getInstance().checkMinAndroidVersion(21)) { // If Android version is lower than 21
                    showDialogNeutralFinish(R.string.act_visit_upozorneni, R.string.act_main_neniSpravnyAndroid, MainActivity.this);
                } else if (!SystemFunctions.checkInternetConnection(MainActivity.this)) {
                    // No internet connection
                    internetConnected = false;

                    // Offline, the app quits with the no-internet message unless OlympHHT already
                    // holds data.
                    if(!databaseHelper.checkDataInTableDB("OlympHHT")) { // If there is no table, there was error during creating database
                        showDialogNeutralFinish(R.string.act_visit_upozorneni, R.string.act_main_neniInternet, MainActivity.this);

                    } else {

                        // IMEI
                        if (SystemConfig.globalSettings.getImei().equals(SystemFunctions.hashString(SystemFunctions.getInstance().getDeviceIMEI()))) { // If IMEI is ok
                            // An offline start continues only when the stored IMEI value equals
                            // the hash of this device's IMEI.
                            checkDeviceUpTime();
                        } else {
                            // Any mismatch shows the licence dialog, whose only button quits.
                            showDialogNeutralNoLicence2();
                        }
                    }
                } else {
                    // Internet connection is up
                    internetConnected = true;
                    // An online start skips the OlympHHT and IMEI checks; runPerseus later hands
                    // the login intent to TransferFromValidationServer.
                    checkDeviceUpTime();
                }
            }
        }
    }

    public void checkSupportVersion(){
        // The supported range is API 26 to 34, and the message names Android 8 and 14, the
        // releases for those levels, together with the running release. Outside the range, Yes
        // continues the chain and No quits; inside it the chain goes straight on.
        if(!SystemFunctions.checkSupportAndroidVersion(26,34)){ // If Android version is not supported
            SystemFunctions.getInstance().showDialog(MainActivity.this, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_main_nepodporovanyOS, Build.VERSION.RELEASE, 8, 14), false, getResources().getString(R.string.yes), "", getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface anDialog, int anWhichButton) {
                            checkDisplayOverOtherApps();
                        }
                    }, null,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface anDialog, int anWhichButton) { SystemFunctions.getInstance().quitApp(MainActivity.this); }
                    }
            );
        } else{
            checkDisplayOverOtherApps();
        }
    }

    // for Android version 29+ - check disply over other apps
    public void checkDisplayOverOtherApps(){
        // Overlay step: from API 29 the chain asks for Display over other apps before it checks
        // storage. Granting happens on the system screen, and the answer returns through
        // onActivityResult with CODE_DISPLAY_OVER_OTHER_APPS.
        Activity mActivity = MainActivity.this;
        SystemFunctions.printComment("MainActivity > checkDisplayOverOtherApps(): Verze android: " + Build.VERSION.SDK_INT);
        if(Build.VERSION.SDK_INT >= 29){ // Verze SDK = 29
            if (!Settings.canDrawOverlays(mActivity)) { // Aplikace nema zavedene "Display over other apps"
                SystemFunctions.printCommentSys("MainActivity > checkDisplayOverOtherApps():  Neni povoleno Display over other apps.");
                // The dialog's only button opens the overlay settings for this package, and the
                // chain resumes in onActivityResult, not here.
                SystemFunctions.getInstance().showDialog(MainActivity.this, SystemFunctions.DIALOG_SYSTEM, getResources().getString(R.string.act_main_nastaveniOver), false, "", getResources().getString(R.string.act_main_nastaveni), "", null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface anDialog, int anWhichButton) {
                                // Zadost o zapnuti zobrazeni nad ostatnimi aplikacmi
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.getPackageName()));
                                startActivityForResult(intent, CODE_DISPLAY_OVER_OTHER_APPS);
                            }
                        }, null);
            } else { // Aplikace ma zavedene "Display over other apps
                // Already allowed, so the chain moves on to the storage step.
                checkStoragePermission();
            }

        } else { // Nizsi verze
            // Below API 29 the overlay step is skipped entirely.
            checkStoragePermission();
        }

    }

    /**
     * Storage step, the last before runPerseus. From API 30 it tests all-files access with
     * Environment.isExternalStorageManager; below that it tests both external storage permissions.
     */
    public void checkStoragePermission(){
        Activity mActivity = MainActivity.this;

        if(Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                runPerseus();
            }else{
                SystemFunctions.printCommentSys("MainActivity > checkStoragePermission(): neni povolen pristup k ulozisti.");
                SystemFunctions.getInstance().showDialog(MainActivity.this, SystemFunctions.DIALOG_SYSTEM, getResources().getString(R.string.act_main_nastaveniPovoleniUloziste), false, "", getResources().getString(R.string.act_main_nastaveni), "", null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface anDialog, int anWhichButton) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    try {
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        intent.addCategory("android.intent.category.DEFAULT");
                                        intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                                        // Opens the all-files access screen for this package and
                                        // returns to onActivityResult with
                                        // CODE_PERMISSIONS_STORAGE.
                                        startActivityForResult(intent, CODE_PERMISSIONS_STORAGE);
                                    } catch (Exception e) {
                                        // If the package-specific intent throws, for example when
                                        // no activity handles it, the general all-files access
                                        // list opens instead, with the same request code.
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                        startActivityForResult(intent, CODE_PERMISSIONS_STORAGE);
                                    }
                                }  else {
                                    SystemFunctions.printComment("MainActivity > checkStoragePermission(): vyvolavam dialog pro permission." );
                                    ActivityCompat.requestPermissions(mActivity, new String[] {"WRITE_EXTERNAL_STORAGE"}, CODE_PERMISSIONS_STORAGE);
                                }
                            }
                        },null);
            }
        } else{
            // Below API 30 both the read and the write permission must be granted to go on; one
            // missing is enough to show the dialog.
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            SystemFunctions.printComment("MainActivity > checkStoragePermission(): result: " + result + " result1: " + result1);
            if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED) {
                runPerseus();
            } else {
                SystemFunctions.printComment("MainActivity > checkStoragePermission(): neni povolen pristup k ulozisti ");
                SystemFunctions.getInstance().showDialog(MainActivity.this, SystemFunctions.DIALOG_SYSTEM, getResources().getString(R.string.act_main_nastaveniPovoleniUloziste), false, "", getResources().getString(R.string.act_main_nastaveni), "", null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface anDialog, int anWhichButton) {
                                SystemFunctions.printComment("MainActivity > checkStoragePermission(): vyvolavam dialog pro permission." );
                                // This runtime request is answered in onRequestPermissionsResult,
                                // not in onActivityResult.
                                ActivityCompat.requestPermissions(mActivity, new String[] {"WRITE_EXTERNAL_STORAGE"}, CODE_PERMISSIONS_STORAGE); }
                        },null);
            }
        }


    }

    // Result from activity - eg. returned from settings activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SystemFunctions.printComment("MainActivity > onActivityResult(): RequestCode = " + requestCode + ", Resultcode=" + resultCode);

        // Returning from the overlay screen, the chain goes on to checkStoragePermission whether
        // or not overlays were allowed; on API 30 and later a refusal only adds a notice whose
        // button continues.
        if (requestCode == CODE_DISPLAY_OVER_OTHER_APPS) { // Result of display over other apps settings
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {



                if (!Settings.canDrawOverlays(MainActivity.this)) {     // Not allowed
                    SystemFunctions.getInstance().showDialog(MainActivity.this, SystemFunctions.DIALOG_SYSTEM, getResources().getString(R.string.act_main_povoleniNebyloZapnuto), false, "", getResources().getString(R.string.pokracovat), "", null,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface anDialog, int anWhichButton) { checkStoragePermission(); }
                            }, null);
                } else {
                    checkStoragePermission();
                }
            } else {
                // On API 29 the overlay state is not read again on return, and the chain moves
                // straight on.
                checkStoragePermission();
            }
            SystemFunctions.printComment("MainActivity > onActivityResult(): Code = " + requestCode);
        }

        // Returning from the all-files access screen on API 30 and later, the chain reaches
        // runPerseus whether access was granted or not, showing a notice first when it was
        // refused.
        if (requestCode == CODE_PERMISSIONS_STORAGE) { // for Android 11+
            if(Build.VERSION.SDK_INT >= 30){
                if (Environment.isExternalStorageManager()) {
                    runPerseus();
                }else{
                    SystemFunctions.getInstance().showDialog(MainActivity.this, SystemFunctions.DIALOG_SYSTEM, getResources().getString(R.string.act_main_povoleniNebyloZapnuto), false, "", getResources().getString(R.string.pokracovat), "", null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface anDialog, int anWhichButton) { runPerseus(); }
                            }, null);
                }
            }
        }
    }

    /**
     * Uptime step, the first link after the permission callback. elapsedRealtime counts
     * milliseconds since boot, including deep sleep.
     */
    public void checkDeviceUpTime(){
        long lnSize = SystemClock.elapsedRealtime();
        // 1209600000 ms equals 14 × 24 × 60 × 60 × 1000.
        if (lnSize > 1209600000) { // 14 dni
            SystemFunctions.printCommentSys("MainActivity > checkDeviceUpTime():  Zapnuti zarizeni je delsi nez 14 dni, je to " + lnSize + " milisekund");
            // The day count uses integer division: 1,300,000,000 ms gives 1,300,000 s, then 21,666
            // min, then 361 h, then 15 days. The notice's button still continues to
            // checkSupportVersion, so a long uptime only warns.
            SystemFunctions.getInstance().showDialog(MainActivity.this, SystemFunctions.DIALOG_SYSTEM, getResources().getString(R.string.act_main_potrebaRestartu, (lnSize / 1000 / 60 / 60 / 24)), false, "", getResources().getString(R.string.pokracovat), "", null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface anDialog, int anWhichButton) {
                            checkSupportVersion();
                        }
                    }, null);
        } else {
            checkSupportVersion();
        }

    }

    // Run Perseus (passed all check flow)
    public void runPerseus(){

        // Applies the stored font scale to this activity's resources before LoginActivity starts;
        // a stored 0 leaves the current scale as it is.
        Configuration config = getResources().getConfiguration();
        SystemFunctions.printComment("MainActivity.java > runPerseus() > nastavena velikost pisma: " + SystemConfig.globalSettings.getFontSize());

        // Font size
        if (SystemConfig.globalSettings.getFontSize() != 0) {
            SystemFunctions.printComment("MainActivity.java > runPerseus() > nastavuju velikost pisma na " + String.valueOf(SystemConfig.globalSettings.getFontSize()));
            config.fontScale = SystemConfig.globalSettings.getFontSize();
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

        Intent intent = new Intent(MainActivity.this, LoginActivity.class);                             // Intent for login activity
        // Online, the intent goes to TransferFromValidationServer.checkSettings and is not started
        // here; offline, it is started directly with EXTRA-INTERNET-CONNECTED set to false.
        if (internetConnected) {
            SystemFunctions.printComment("MainActivity.java > runPerseus() > internet je");
            transferFromValidationServer = new TransferFromValidationServer(MainActivity.this);
            transferFromValidationServer.checkSettings(intent);
        } else {
            intent.putExtra("EXTRA-INTERNET-CONNECTED", false);
            startActivity(intent);
        }

    }

    /*
    showDialogNeutral contains message with 'OK' Button to quit application.
 */
    public void showDialogNeutralFinish(int pnTitle, int pnAlert, Context context) {
        // The reason text goes to the log before the dialog shows it; the single OK button cancels
        // the dialog and quits the app.
        Log.appendLog("Aplikace ukoncena: " + getResources().getString(pnAlert));
        SystemFunctions.getInstance().showDialog(context, SystemFunctions.DIALOG_SYSTEM, getResources().getString(pnAlert), false, "", getResources().getString(R.string.ok), "", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        SystemFunctions.getInstance().quitApp(MainActivity.this);
                    }
                }, null);

    }

    /**
     * Two-button variant for a permission the system will no longer request: one button quits, and
     * the other opens this app's details settings screen.
     */
    public void showDialogSettingFinish(int pnTitle, int pnAlert, Context context) {
        SystemFunctions.printComment("Spoustim dialogsettingfinish");
        SystemFunctions.getInstance().showDialog(context, SystemFunctions.DIALOG_SYSTEM, getResources().getString(pnAlert), false, getResources().getString(R.string.ukoncit), "", getResources().getString(R.string.act_main_nastaveni),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        SystemFunctions.getInstance().quitApp(MainActivity.this);
                    }}, null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // navrat is set before leaving so that onResume relaunches the activity on
                        // return; onActivityResult has no branch for request code 5.
                        navrat = true;
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 5);

                    }});
    }

    /*
        Create folder structure if not exists.
     */
    private void createFileStructure() {
        // Every folder sits under getExternalFilesDir(null) and folderMain, except the three
        // picture paths taken from SystemConfig. The main folder is created first because the
        // other folders lie inside it, and only its failure is logged; the results for the other
        // folders are ignored.
        if (!SystemFunctions.createFolder(getExternalFilesDir(null) + File.separator + SystemConfig.folderMain))
            SystemFunctions.printCommentSys("ERROR MainActivity > createFileStructure(): Chyba pri vytvoreni: " + getExternalFilesDir(null) + File.separator + SystemConfig.folderMain);
        SystemFunctions.getInstance().createFolder(getExternalFilesDir(null) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderTemp);
        SystemFunctions.getInstance().createFolder(getExternalFilesDir(null) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderLog);
        SystemFunctions.getInstance().createFolder(getExternalFilesDir(null) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderDownloads);
        SystemFunctions.getInstance().createFolder(getExternalFilesDir(null) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderPdf);
        SystemFunctions.getInstance().createFolder(getExternalFilesDir(null) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderManual);
        SystemFunctions.getInstance().createFolder(getExternalFilesDir(null) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderHtmlTemplates);
        SystemFunctions.getInstance().createFolder(getExternalFilesDir(null) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderPicturesName);
        // These three picture locations come from SystemConfig methods given the shared
        // SystemFunctions context.
        SystemFunctions.getInstance().createFolder(SystemConfig.folderPictures(SystemFunctions.getInstance().getContext()));
        SystemFunctions.getInstance().createFolder(SystemConfig.folderPicturesNewPath(SystemFunctions.getInstance().getContext()));
        SystemFunctions.getInstance().createFolder(SystemConfig.folderPicturesOldPath(SystemFunctions.getInstance().getContext()));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SystemFunctions.printComment("--------------------------- MAIN ACTIVITY ON DESTROY --------------------");
    }

    // Zobrazeni dialogu s informaci, ze je potreba nahlasit IMEI v centrale nebo zda jsou vazany jine
    public void showDialogNeutralNoLicence2() {

        // The message lists two named support contacts and the central number from SystemConfig,
        // followed in the span by the device IMEI in plain form, not hashed as in the offline
        // check.
        String strMessage = getResources().getString(R.string.act_login_volejtePodporu) + "\n\n" + SystemConfig.telContactName1 + SystemConfig.telContactTel1 + "\n" + SystemConfig.telContactName2 + SystemConfig.telContactTel2 + "\n" + getResources().getString(R.string.act_main_centrala) + SystemConfig.telContactMain;
        String sImei = SystemFunctions.getInstance().getDeviceIMEI();
        final SpannableString s = new SpannableString(getResources().getString(R.string.act_main_neniAktivniLicence) + "\n \n" + strMessage + "\n\nIMEI: " + sImei);
        // Phone numbers are linked in the span before it is set as the dialog message.
        Linkify.addLinks(s, Linkify.PHONE_NUMBERS);

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(R.string.act_visit_upozorneni);
        // Not cancelable, so back presses and outside taps cannot dismiss it; the OK button logs
        // the reason and quits the app.
        builder.setCancelable(false);
        builder.setMessage(s);
        builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.appendLog("Program ukoncen: " + getResources().getString(R.string.act_main_neniAktivniLicence));
                SystemFunctions.getInstance().quitApp(MainActivity.this);
            }
        });
        AlertDialog dialog = builder.show();

        // Linkify the message view, which exists only after show()
        Linkify.addLinks((TextView) dialog.findViewById(android.R.id.message), Linkify.ALL);
    }

    /**
     * An empty subclass of FileProvider that behaves exactly like FileProvider under its own
     * nested class name.
     */
    public static class GenericFileProvider extends FileProvider {}

}
