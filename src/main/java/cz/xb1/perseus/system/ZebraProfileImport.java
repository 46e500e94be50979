/*
 * Downloads a scanner profile file into the public Downloads folder, asks the scanner
 * configuration service to import it by broadcast, then asks for the service's profile list to
 * report whether a profile named Perseus exists. Control is event-driven: onCreate registers two
 * receivers and enqueues the download, and the download-complete receiver sends the import
 * broadcast. That step schedules a profile-list query two seconds later, and the reply lands in
 * dataWedgeReceiver, which shows a result toast and closes the activity. downloadId and
 * progressDialog are the state these callbacks share.
 */
package cz.xb1.perseus.system;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cz.xb1.perseus.R;

import java.io.File;
import java.util.ArrayList;

public class ZebraProfileImport extends AppCompatActivity {

    private final String PROFILE_FILE_NAME = "dwprofile_Perseus.db";
    private final String PROFILE_URL = "https://profiles.example/www/zebra/dwprofile_Perseus.db";
    /**
     * Built from the public Downloads directory plus PROFILE_FILE_NAME; the import bundle later
     * sends that directory and file name separately, so both must keep naming the same file.
     */
    private final String PROFILE_LOCAL_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            + File.separator + PROFILE_FILE_NAME;
    private final String PROFILE_NAME = "Perseus";
    private final String DATA_WEDGE_ACTION = "com.symbol.datawedge.api.ACTION";
    private ProgressDialog progressDialog;
    /**
     * Id returned by DownloadManager.enqueue; downloadReceiver compares each completion broadcast
     * against it so that completions of other downloads are ignored.
     */
    private long downloadId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zebra_import_profile);

        SystemFunctions.printCommentSys("ZebraProfileImport > onCreate(): spusteno", 1);

        // Registrace BroadcastReceiveru
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Registrace BroadcastReceiveru pro kontrolu importu
        IntentFilter importFilter;
        // Replies to the profile-list query arrive as RESULT_ACTION broadcasts in the default
        // category; both receivers are registered before the download is enqueued so no completion
        // or reply can arrive unobserved.
        importFilter = new IntentFilter("com.symbol.datawedge.api.RESULT_ACTION");
        importFilter.addCategory(Intent.CATEGORY_DEFAULT);
        SystemFunctions.registerReceiver(this, dataWedgeReceiver, importFilter);

        // Nastavení ProgressDialogu
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Stahování a import profilu...");
        // Not cancelable, so the dialog stays up until dataWedgeReceiver, activateImportedProfile
        // or onBackPressed dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Spuštění stažení profilu
        deleteOldFile();
        // The old file is removed first so the fixed destination path is free for the new
        // download; a failed delete is only logged and the download is enqueued anyway.
        downloadProfile(PROFILE_URL, PROFILE_LOCAL_PATH);
    }

    // Stažení profilu
    private void downloadProfile(String url, String localPath) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("Stahování DataWedge profilu");
        request.setDescription("Stahování probíhá...");
        // The destination is the exact public path because the import step refers to the file by
        // this fixed folder and file name.
        request.setDestinationUri(Uri.fromFile(new File(localPath)));

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
    }

    // BroadcastReceiver pro detekci dokončení stažení profilu
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // A broadcast without the id extra yields -1 and is handled like any other
            // non-matching completion.
            if (id == downloadId) {
                SystemFunctions.printCommentSys("ZebraProfileImport > downloadReceiver onReceive(): stahovani dokonceno", 1);
                importDataWedgeProfile();
            }
        }
    };

    // Metoda pro import profilu
    private void importDataWedgeProfile() {
        SystemFunctions.printComment("ZebraProfileImport > importDataWedgeProfile(): spusteno");

        Bundle basicInfo = new Bundle();
        // FOLDER_PATH and FILE_LIST together name the downloaded file: the Downloads directory as
        // text plus the single entry PROFILE_FILE_NAME, matching PROFILE_LOCAL_PATH.
        basicInfo.putString("FOLDER_PATH", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "");
        ArrayList<String> fileNames = new ArrayList<>();
        fileNames.add(PROFILE_FILE_NAME);
        basicInfo.putStringArrayList("FILE_LIST", fileNames);

        Intent dataWedgeIntent = new Intent();
        dataWedgeIntent.setAction(DATA_WEDGE_ACTION);
        dataWedgeIntent.putExtra("com.symbol.datawedge.api.IMPORT_CONFIG", basicInfo);
        // A failed send is only logged; the status query is still scheduled two seconds later
        // either way, giving the import time to finish before the profile list is requested.
        try{
            sendBroadcast(dataWedgeIntent);
            SystemFunctions.printComment("ZebraProfileImport > importDataWedgeProfile(): odeslan intent pro import");
        }
        catch (Exception e) {
            SystemFunctions.printComment("ZebraProfileImport > importDataWedgeProfile(): nepodarilo se odeslat intent pro import");
        }
        // Kontrola, zda import proběhl úspěšně
        new Handler().postDelayed(this::checkIfProfileImported, 2000);
    }

    // Metoda pro aktivaci importovaného profilu
    private void activateImportedProfile() {
        SystemFunctions.printComment("ZebraProfileImport > activateImportedProfile(): spusteno");
        // Switches the service to the profile named PROFILE_NAME, then dismisses the dialog and
        // confirms with a short toast.
        Intent intent = new Intent();
        intent.setAction(DATA_WEDGE_ACTION);
        intent.putExtra("com.symbol.datawedge.api.SET_PROFILE_CONFIG", PROFILE_NAME);
        sendBroadcast(intent);
        progressDialog.dismiss();
        Toast.makeText(this, "Profil importován a aktivován", Toast.LENGTH_SHORT).show();
    }

    // Metoda pro kontrolu importu profilu
    private void checkIfProfileImported() {
        SystemFunctions.printComment("ZebraProfileImport > checkIfProfileImported(): spusteno");
        Intent checkIntent = new Intent();
        checkIntent.setAction(DATA_WEDGE_ACTION);
        // The answer does not come back from this call; it arrives later as a RESULT_ACTION
        // broadcast handled by dataWedgeReceiver.
        checkIntent.putExtra("com.symbol.datawedge.api.GET_PROFILES_LIST", "");
        sendBroadcast(checkIntent);
    }

    // BroadcastReceiver pro detekci, zda import proběhl úspěšně
    private final BroadcastReceiver dataWedgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            // Broadcasts without the profile-list extra skip the check but still fall through to
            // the dismiss and finish below.
            if (intent.hasExtra("com.symbol.datawedge.api.RESULT_GET_PROFILES_LIST")) {
                String[] profiles = intent.getStringArrayExtra("com.symbol.datawedge.api.RESULT_GET_PROFILES_LIST");

                // A null array produces no toast at all, only the dismissal below.
                if (profiles != null) {
                    boolean profileImported = false;
                    // Exact, case-sensitive match on PROFILE_NAME; for example, a list of Profile0
                    // and Perseus sets profileImported on the second element and stops the loop.
                    for (String profile : profiles) {
                        if (profile.equals(PROFILE_NAME)) {
                            profileImported = true;
                            break;
                        }
                    }

                    if (profileImported) {
                        SystemFunctions.printCommentSys("ZebraProfileImport > dataWedgeReceiver - onReceive(): profil Perseus naimportovan", 1);
                        Toast.makeText(ZebraProfileImport.this, "Profil úspěšně naimportován!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ZebraProfileImport.this, "Import profilu selhal.", Toast.LENGTH_LONG).show();
                        SystemFunctions.printCommentSys("ZebraProfileImport > dataWedgeReceiver - onReceive(): profil Perseus se nepodarilo naimportovat", 1);
                    }
                }
            }

            // Any result broadcast received ends the activity, so the first reply alone decides
            // what the user sees.
            progressDialog.dismiss();
            finish();
        }
    };

    /**
     * Removes a file left from a previous run; every branch only logs, so neither a missing file
     * nor a failed delete stops the flow.
     */
    private void deleteOldFile() {
        File file = new File(PROFILE_LOCAL_PATH);
        if(file.exists()) {
            SystemFunctions.printCommentSys("ZebraProfileImport > deleteOldFile(): Stary soubor existuje " + PROFILE_LOCAL_PATH, 1);
            if(!file.delete()) {
                SystemFunctions.printCommentSys("ERROR ZebraProfileImport > deleteOldFile(): Nepodarilo se smazat puvodni soubor " + PROFILE_LOCAL_PATH);
            } else {
                SystemFunctions.printCommentSys("ZebraProfileImport > deleteOldFile(): Stary soubor smazan " + PROFILE_LOCAL_PATH, 1);
            }
        } else {
            SystemFunctions.printCommentSys("ZebraProfileImport > deleteOldFile(): Stary soubor neexistuje " + PROFILE_LOCAL_PATH, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Odregistrovat BroadcastReceiver
        unregisterReceiver(downloadReceiver);
        // Both receivers were registered in onCreate, so both are unregistered here before the
        // activity goes away.
        unregisterReceiver(dataWedgeReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SystemFunctions.printComment("ZebraProfileImport > onBackPressed(): spusteno");

        // The dialog is not cancelable, so it is dismissed explicitly here when the user leaves
        // with the back key.
        progressDialog.dismiss();
        finish();
    }
}
