/*
 * Builds the system menu screen: actions for uploading zipped logs over FTP, deleting the database
 * and restarting, opening Zebra profile import and online status, and switching test mode, plus a
 * read-only memory, storage and OS panel and a switch for the shipment-deletion setting. onCreate
 * sets up views and permission-based visibility and fixes the log zip name. onClick then sends
 * each button to its handler. Log sending passes through shared fields: onClick fills zipFileName
 * and remotePath, then SendFiles shows the dialog built in onCreateDialog (stored in pDialog),
 * uploads in the background, and reports the outcome after dismissing pDialog.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.FTPClass;
import cz.xb1.perseus.system.Log;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.ZebraProfileImport;

import java.io.File;
import java.io.IOException;

public class SystemMenuActivity extends MotherActivityAppCompat implements View.OnClickListener {

    //------------------------------------------------------------------------------------------------------------------------

    Context mContext;
    Activity mActivity;

    Button btSendLog;
    Button btDeleteDatabase;
    Button btZebraSettingsDownload;
    Button btOnlineStatus;
    Button btTestMode;

    FloatingActionButton miniHelp;

    /**
     * Set by onClick just before SendFiles starts and read on its background thread; it holds the
     * per-device upload folder.
     */
    String remotePath;
    /**
     * Fixed once in onCreate, so every send from one instance of this screen reuses the same zip
     * name.
     */
    String zipFileName;
    FTPClass connection;
    /**
     * Dialog id given to showDialog and matched in onCreateDialog to build the upload progress
     * spinner.
     */
    public static final int progress_bar_type = 0;
    /**
     * Filled by onCreateDialog and dismissed by SendFiles.onPostExecute.
     */
    private ProgressDialog pDialog;

    private long downloadId;
    /**
     * Absolute path inside the public Downloads directory, resolved when the activity object is
     * constructed.
     */
    private String profilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/profile.db";

    //------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_menu);
        setTitle(R.string.act_mainMenu_sysMenu);
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        /** Umozneni komentare k aktivite **/
        miniHelp = (FloatingActionButton) findViewById(R.id.fab_systemMenu);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

        mContext = this;
        mActivity = this;

        btSendLog = (Button) findViewById(R.id.bt_sysMenu_sendLog);
        btSendLog.setOnClickListener(this);

        btDeleteDatabase = (Button) findViewById(R.id.bt_sysMenu_deleteDatabase);
        btDeleteDatabase.setOnClickListener(this);

        btZebraSettingsDownload = (Button) findViewById(R.id.bt_sysMenu_zebraSettingsDownload);
        btZebraSettingsDownload.setOnClickListener(this);
        // Only forces the button visible, when permission is granted or the active HHT type is 2;
        // otherwise the visibility from the layout is kept.
        if (Authorization.getInstance().isGrantedM(R.id.bt_sysMenu_zebraSettingsDownload) || SystemConfig.activeOlympHHT.getType() == 2) {
            btZebraSettingsDownload.setVisibility(View.VISIBLE);
        }

        btOnlineStatus = (Button) findViewById(R.id.bt_sysMenu_onlineStatus);
        btOnlineStatus.setVisibility(View.GONE);
        btOnlineStatus.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_sysMenu_onlineStatus)) {
            btOnlineStatus.setVisibility(View.GONE);
        }

        btTestMode = (Button) findViewById(R.id.bt_sysMenu_testMode);
        // The test-mode toggle is offered only while the global development mode flag is set.
        if (SystemConfig.globalSettings.getDevelopmentMode()) {
            btTestMode.setVisibility(View.VISIBLE);
        } else {
            btTestMode.setVisibility(View.GONE);
        }
        btTestMode.setOnClickListener(this);
        // The label comes from the persisted test-mode flag, read once here; after a toggle the
        // app restarts, so the screen is rebuilt with the new label.
        if (SystemConfig.defaultUserSettings.getTestMode()) {
            btTestMode.setText(getResources().getString(R.string.act_sysMenu_ostryMod));
        } else {
            btTestMode.setText(getResources().getString(R.string.act_sysMenu_testMod));
        }

        //Nastaveni nazvu zip souboru s logy dle data
        DateTimeFormat formatedDate = new DateTimeFormat();
        formatedDate.setNowDate();
        // The pattern gives minute resolution, so for example a send at 14:05 on 3 March 2024
        // produces logs_202403031405.zip.
        zipFileName = "logs_" + formatedDate.getDateOwnFormat("yyyyMMddHHmm") + ".zip";

        //--- System info panel
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // The long division by 2^20 runs before the conversion to double, so partial megabytes are
        // dropped: 1,572,864 bytes becomes 1, shown as 1.0.
        double availableMegs = mi.availMem / 0x100000L;
        double totalMegs = mi.totalMem / 0x100000L;
        // availMem is cast to double first, so the ratio is not truncated to 0 by integer
        // division: 1,000 of 4,000 bytes gives 0.25 × 100 = 25.
        int combineValue = (int)((double) mi.availMem / mi.totalMem *100);

        final TextView s1Value = (TextView)findViewById(R.id.tv_sysMenu_item1_value);
        final TextView s2Value = (TextView)findViewById(R.id.tv_sysMenu_item2_value);
        final TextView s3Value = (TextView)findViewById(R.id.tv_sysMenu_item3_value);
        final TextView s4Value = (TextView)findViewById(R.id.tv_sysMenu_item4_value);
        final TextView s5Value = (TextView)findViewById(R.id.tv_sysMenu_item5_value);
        // Dividing whole megabytes by 1000 gives a decimal figure, for example 3800.0 MB shows as
        // 3.8 GB.
        s1Value.setText((totalMegs/1000) + " GB"); // MB = MegaByte, GB = GigaByte
        s2Value.setText(availableMegs + " MB");
        s3Value.setText(getResources().getString(R.string.act_sysMenu_volnaPametValue, combineValue));
        s4Value.setText(SystemFunctions.sdkToAndroidVersion(Build.VERSION.SDK_INT) + " (SDK " + Build.VERSION.SDK_INT + ")");

        // getFreeSpace and getTotalSpace report the volume that holds the app's private files
        // directory, not the directory's own contents.
        long storageAvailable = new File(getFilesDir().getAbsoluteFile().toString()).getFreeSpace(); // BYTE
        long storageTotal = new File(getFilesDir().getAbsoluteFile().toString()).getTotalSpace(); // BYTE
        long storageAvailableMB = storageAvailable/1048576; // MegaByte (MB)
        long storageTotalMB = storageTotal/1048576; // MegaByte (MB)

        // A digit matches only when a multiple of three digits follows it up to the end, so the
        // replacement "$1 " puts a space between thousands groups: 1234567 becomes 1 234 567.
        String formatAmount = "(\\d)(?=(\\d{3})+$)";

        // The free-space percentage uses double division and then truncation: 8,000 MB free of
        // 32,000 MB gives 25.
        s5Value.setText(getResources().getString(R.string.act_sysMenu_volneUlozisteValue, String.valueOf(storageAvailableMB).replaceAll(formatAmount, "$1 "), String.valueOf((int) ((double) storageAvailableMB / storageTotalMB * 100)), String.valueOf(storageTotalMB).replaceAll(formatAmount, "$1 ")));
        //---------------------------------------------

        //------- Nastaveni uzivatelskych konfiguraci ----------------

        // Mazani zasilek
        LinearLayout linearDeleteShiping = (LinearLayout) findViewById(R.id.ll_sysMenu_userSet_deleteShipping);
        // Users without this permission never see the switch, and no listener is attached for
        // them.
        if (!Authorization.getInstance().isGrantedM(R.id.ll_sysMenu_userSet_deleteShipping)) {
            linearDeleteShiping.setVisibility(View.GONE);
        } else {
            final Switch swDeleteShiping = (Switch) findViewById(R.id.sw_sysMenu_userSet_deleteShipping);
            // The checked state is set before the listener is attached, so this initial state does
            // not fire a save.
            if (SystemConfig.globalSettings.getDeleteShipping()) {
                swDeleteShiping.setChecked(true);
            } else {
                swDeleteShiping.setChecked(false);
            }

            //Listener na prehod
            swDeleteShiping.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each flip updates the in-memory global settings and writes them to the
                    // database at once, with no confirmation.
                    SystemConfig.globalSettings.setDeleteShipping(isChecked);
                    SystemConfig.globalSettings.saveToDb();
                }
            });

        }
        //-------------------------

    }

    //------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; each button in onCreate registers this activity as
        // its listener.
        switch (v.getId()) {

            case R.id.bt_sysMenu_sendLog:

                // The zip is built on the UI thread before the upload task starts; remotePath
                // places uploads in a subfolder named after the active HHT id.
                SystemFunctions.zipLogs(zipFileName);
                remotePath = SystemConfig.trnRemoteFTPFolderOut + "/" + SystemConfig.activeOlympHHT.getHhtID();
                // The thread pool executor lets this upload run alongside other AsyncTasks instead
                // of queuing on the default serial executor.
                new SendFiles().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;

            case R.id.bt_sysMenu_deleteDatabase:
                // Zobrazit varovnou hlasku, ze se smaze databaze vcetne nastaveni
                SystemFunctions.getInstance().showDialog(SystemMenuActivity.this, SystemFunctions.DIALOG_SYSTEM, getResources().getString(R.string.act_sysMenu_opravduSmazat), true, getResources().getString(R.string.yes), null, getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //Smazani databaze, pokud dojde k selhani, zobrazit hlasku o selhani
                        if (DatabaseHelper.getInstance().deleteDatabase()) {
                            // On success the user must acknowledge a non-cancelable info dialog,
                            // and its OK button restarts the app.
                            Toast.makeText(getApplicationContext(), getResources().getText(R.string.act_sysMenu_databazeSmazana), Toast.LENGTH_LONG).show();
                            SystemFunctions.printCommentSys("SystemMenuActivity > onClick(): Databaze uspesne smazana");

                            //Restartovat aplikaci
                            SystemFunctions.getInstance().showDialog(SystemMenuActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_sysMenu_aplikaceBudeRestartovana), false, "", getResources().getString(R.string.ok), "", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.appendLog(getClass().getName() + ": Aplikace restartovana.");
                                    SystemFunctions.getInstance().restartApp(SystemMenuActivity.this, SystemMenuActivity.this);
                                }
                            }, null);

                        } else {
                            // On failure only a toast and a log line are produced; the app keeps
                            // running on the existing database.
                            Toast.makeText(getApplicationContext(), getResources().getText(R.string.act_sysMenu_chybaPriMazaniDatabaze), Toast.LENGTH_LONG).show();
                            SystemFunctions.printCommentSys("ERROR SystemMenuActivity > onClick(): Chyba pri mazani databaze");
                        }


                    }

                    //Negativni odpoved
                }, null, new DialogInterface.OnClickListener() {
                    // The "no" answer does nothing beyond what showDialog itself does.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                break;

            case R.id.bt_sysMenu_zebraSettingsDownload:
                Intent zebraImport = new Intent(this, ZebraProfileImport.class);
                startActivity(zebraImport);
                break;

            case R.id.bt_sysMenu_onlineStatus:
                Intent onlineStatusIntent = new Intent(this, OnlineStatusActivity.class);
                startActivity(onlineStatusIntent);
                break;

            case R.id.bt_sysMenu_testMode:
                // Switching is refused while add-on 5 is allowed and an online update is running.
                if (SystemConfig.globalSettings.isAddOnAllowed(5) && NotificationOnline.getUpdateRunning()) {
                    SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_sysMenu_nelzePrepnoutOnline), true, null);
                } else {
                    // Switching is also refused while unsent online data exists.
                    if (SystemFunctions.getInstance().findUnsentOnlineData().getAsBoolean("foundUnsentData")) {
                        SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_sysMenu_nelzePrepnoutMod), true, null);
                    } else {
                        SystemFunctions.getInstance().showDialog(SystemMenuActivity.this, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_sysMenu_opravduPrepnout), true, getResources().getString(R.string.yes), null, getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Inverts the persisted flag, so each confirmed press moves
                                // between test and live mode.
                                if (SystemConfig.defaultUserSettings.getTestMode()) {
                                    SystemConfig.defaultUserSettings.setTestMode(false);
                                } else {
                                    SystemConfig.defaultUserSettings.setTestMode(true);
                                }
                                // Saved before the restart so the new mode survives it.
                                SystemConfig.defaultUserSettings.saveToDb();
                                SystemFunctions.getInstance().restartApp(mContext, mActivity);
                            }

                        }, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }
                break;
        }
    }

    private void importDataWedgeProfile(String fileName) {
        Intent i = new Intent();
        i.setAction("com.symbol.datawedge.api.ACTION");
        i.putExtra("com.symbol.datawedge.api.IMPORT_CONFIG", fileName);
        sendBroadcast(i);

        unregisterReceiver(downloadReceiver);
    }

    //Poslouchač pro staženi profilu
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra("extra_download_id", -1);
            if (id == downloadId) {
                importDataWedgeProfile(profilePath);
            }
        }
    };

    /**
     * Background Async Task to upload the zipped logs
     */
    private class SendFiles extends AsyncTask<String, String, String> {
        /**
         * Starts false, so any exception in doInBackground leaves the failure toast. AsyncTask
         * makes the value set in doInBackground visible in onPostExecute.
         */
        Boolean res = false;
        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Triggers onCreateDialog with id 0, which creates, shows and stores pDialog.
            showDialog(progress_bar_type);
        }

        /**
         * Uploading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            // Any exception from connecting or uploading lands in the outer catch, which only logs
            // it; res stays false, and disconnect is skipped when the exception comes before it.
            try {
                connection = new FTPClass(SystemConfig.globalSettings.getFtpType());
                connection.setConnectionTimeout(SystemConfig.FTP_SEND_LOG_TIMEOUT);
                connection.connect();

                try {
                    // A failure to create the remote folder is only printed; the upload is still
                    // tried, and its return value decides the result.
                    connection.ftpCreateDirectoryTree(remotePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The local file is expected under mainStorage/folderMain/folderTemp with the name
                // fixed in onCreate, and it is uploaded to remotePath under the same name.
                if (!connection.uploadFile(SystemConfig.mainStorage(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.folderMain+File.separator+ SystemConfig.folderTemp+File.separator + zipFileName, remotePath +"/" + zipFileName)) {
                    res = false;
                } else {
                    res = true;
                }

                connection.disconnect();

            } catch (Exception e) {
                android.util.Log.e("Error: ", String.valueOf(e.getMessage()));
            }

            // The result reaches onPostExecute through the res field, not through this return
            // value.
            return null;
        }
        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the upload finished
            pDialog.dismiss();
            // pDialog was set when onPreExecute called showDialog, so it is not null here.
            if (res) {
                Toast.makeText(getApplicationContext(), getResources().getText(R.string.act_sysMenu_logUspesneOdeslan), Toast.LENGTH_LONG).show();
                SystemFunctions.printCommentSys("SystemMenuActivity > SendFiles: Prenos logu byl uspesny");
            } else {
                Toast.makeText(getApplicationContext(), getResources().getText(R.string.act_sysMenu_chybaPriOdesilaniLogu), Toast.LENGTH_LONG).show();
                SystemFunctions.printCommentSys("ERROR SystemMenuActivity > SendFiles: Soubor logu nep\u0159enesen");
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Under the managed dialog mechanism, the Activity calls this on the first showDialog for
        // an id and caches the result, so later sends can reuse the same dialog.
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this,R.style.Perseus_DialogInfo);
                pDialog.setMessage(getResources().getString(R.string.act_sysMenu_odesilaniLogu));
                pDialog.setIndeterminate(true);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Non-cancelable and ignoring outside touches, so the spinner stays until
                // onPostExecute dismisses it.
                pDialog.setCancelable(false);
                pDialog.setTitle(R.string.act_datTra_odesilaniDat);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    //------------------------------------------------------------------------------------------------------------------------

    //Osetreni tlacitka zpet v mobilu
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        // Back always opens DailyMenuActivity and closes this screen, rather than returning to
        // whatever screen opened it.
        Intent navigateBackIntent = new Intent(this, DailyMenuActivity.class);
        startActivity(navigateBackIntent);
        finish();
    }
}
