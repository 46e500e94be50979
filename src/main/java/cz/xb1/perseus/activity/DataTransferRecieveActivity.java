/*
 * Shows the progress of a data receive and downloads the template archive, then unpacks it into
 * local template storage. onCreate resets the progress counters shared through SystemConfig,
 * clears the local incoming folder, fills a four-row status table and starts the template and
 * manual downloads through DownloadManager. A completion receiver, filtered by the template
 * download id, checks that every archive entry resolves inside the target folder before unzipping.
 * It then records OK or an error in the last table row and reveals the buttons. The Runnable
 * fields are view updates posted with runOnUiThread; they read tasks, messageResult, message,
 * timeRemain and the SystemConfig counters.
 */
package cz.xb1.perseus.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.FTPClass;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.Zip;
import cz.xb1.perseus.transfer.files.pc2hhc.ImportFiles;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.net.io.CopyStreamAdapter;

/**
 * The window is dialog-like: transparent background and no finish on an outside touch. State lives
 * in instance fields shared between the UI-thread runnables and the completion receiver.
 */
public class DataTransferRecieveActivity extends MotherActivityAppCompat {

    /**
     * A percentage from 0 to 100, because onCreate sets the bar maximum to 100, so changeProgress
     * can pass it to the bar unchanged.
     */
    int progressValue;
    ProgressBar progressBar;
    FTPClass connection;
    String result;
    /**
     * Read only by changeTimeRemain before old data is deleted, and narrowed by an int cast before
     * being handed to recountRemaining.
     */
    long timeRemain;
    TextView tvPercentLeft;
    TextView tvPercentRight;
    TextView tvTimeRemain;
    RelativeLayout rlRemain;
    RelativeLayout rlPercent;
    TextView tvRecieve;
    Button btOk;
    /**
     * Text shown under the table by changeMessage; changeMessageRed overwrites it with message.
     */
    String messageResult;
    /**
     * Four rows by two columns: [i][0] is a colour string for Color.parseColor and [i][1] the
     * status text. Rows 0 to 3 feed the delete, download, load and templates cells, in that order.
     */
    String[][] tasks;
    ImportFiles importFiles;
    BroadcastReceiver onComplete;
    BroadcastReceiver onManualDownload;
    Button btDailyMenu;
    /**
     * Evaluated when the instance is constructed, before onCreate, so SystemConfig.activeOlympHHT
     * must already be set or construction fails with a NullPointerException. For example, folder
     * "in" and HHT id "7" give "in/7/" with a Unix separator.
     */
    String transferPath = SystemConfig.trnRemoteFTPFolderIn + File.separator + SystemConfig.activeOlympHHT.getHhtID() + File.separator;
    String message = "";
    TextView tv_activityTitle;
    TableLayout tableLayout;
    TextView tvDeleteValue;
    TextView tvDownloadValue;
    TextView tvLoadValue;
    TextView tvTemplatesValue;

    private Runnable finishFalseShowDialog = new Runnable() {
        @Override
        public void run() {
            // A system dialog whose single button closes this activity.
            SystemFunctions.getInstance().showDialog(DataTransferRecieveActivity.this, SystemFunctions.DIALOG_SYSTEM, "Nejsou vygenerovana data", false, "", "OK", "", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DataTransferRecieveActivity.this.finish();
                }
            }, null);
        }
    };

    private Runnable hideRemaining = new Runnable() {
        @Override
        public void run() {
            rlRemain.setVisibility(View.INVISIBLE);
        }
    };

    private Runnable hideProgress = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            rlPercent.setVisibility(View.GONE);
        }
    };

    /**
     * Copies progressValue to both the percent label and the bar; it touches views, so it must run
     * on the UI thread.
     */
    private Runnable changeProgress = new Runnable() {
        @Override
        public void run() {
            tvPercentLeft.setText(String.valueOf(progressValue));
            progressBar.setProgress(progressValue);
        }
    };

    /**
     * Repaints all four task cells from tasks. Color.parseColor throws IllegalArgumentException on
     * an unrecognised string, so every tasks[i][0] must hold a valid colour before this runs.
     */
    private Runnable changeMessage = new Runnable() {
        @Override
        public void run() {
            tvDeleteValue.setText(tasks[0][1]);
            tvDeleteValue.setBackgroundColor(Color.parseColor(tasks[0][0]));
            tvDownloadValue.setText(tasks[1][1]);
            tvDownloadValue.setBackgroundColor(Color.parseColor(tasks[1][0]));
            tvLoadValue.setText(tasks[2][1]);
            tvLoadValue.setBackgroundColor(Color.parseColor(tasks[2][0]));
            tvTemplatesValue.setText(tasks[3][1]);
            tvTemplatesValue.setBackgroundColor(Color.parseColor(tasks[3][0]));
            tvRecieve.setText(messageResult);
        }
    };

    /**
     * Replaces the status text with message, shown larger and centred with 40 px top padding.
     */
    private Runnable changeMessageRed = new Runnable() {
        @Override
        public void run() {
            messageResult = message;
            tvRecieve.setText(messageResult);
            tvRecieve.setTextSize(20);
            tvRecieve.setPadding(0, 40, 0, 0);
            tvRecieve.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
    };

    private Runnable changeTimeRemainDone = new Runnable() {
        @Override
        public void run() {
            tvTimeRemain.setText(getResources().getString(R.string.act_datTra_hotovo));
            tvTimeRemain.setTextSize(20);
        }
    };


    /**
     * Until old data is deleted it shows the remaining-time text; afterwards it shows either the
     * processed-line count or, near the end, the database-save count or a finishing text.
     */
    private Runnable changeTimeRemain = new Runnable() {
        @Override
        public void run() {
            if(!SystemConfig.oldDataDeleted)
                tvTimeRemain.setText(SystemFunctions.getInstance().recountRemaining((int) timeRemain));
            else {
                // The threshold uses integer division. With totalLines 1000 and 995 finished, 5
                // remain, which is below 10, so the save or finishing text appears. With
                // totalLines under 100 the threshold is 0, and the processed-count text stays
                // until finished exceeds total.
                if (SystemConfig.totalLines - SystemConfig.totalLinesFinished < SystemConfig.totalLines/100) {
                    if(SystemConfig.totalSavesToDbFninshed < SystemConfig.totalSavesToDb)
                        tvTimeRemain.setText(getResources().getString(R.string.act_datTra_ukladaniDoDb, SystemConfig.totalSavesToDbFninshed, SystemConfig.totalSavesToDb));
                    else
                        tvTimeRemain.setText(getResources().getString(R.string.act_datTra_dokoncuji));
                }
                else
                    tvTimeRemain.setText(getResources().getString(R.string.act_datTra_zpracovanoZ, SystemConfig.totalLinesFinished, SystemConfig.totalLines));
            }
        }
    };

    private Runnable showButton = new Runnable() {
        @Override
        public void run() {
            btOk.setVisibility(View.VISIBLE);
            btDailyMenu.setVisibility(View.VISIBLE);
        }
    };

    private Runnable hideTableStatus = new Runnable() {
        @Override
        public void run() {
            tableLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Returns false as soon as one entry would land outside folder, so a single escaping name
     * rejects the whole archive; an archive with no entries returns true.
     */
    private static boolean entriesStayInside(File zip, File folder) throws IOException {
        String basePath = folder.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                // Canonicalising resolves "..", "." and symbolic links, so an entry such as "../x"
                // under folder /data/t becomes /data/x.
                String path = new File(folder, entries.nextElement().getName()).getCanonicalPath();
                // The prefix carries a trailing separator so that a sibling such as /data/tx is
                // not accepted as lying under /data/t. An entry that resolves to the folder itself
                // is allowed.
                if (!path.equals(basePath) && !path.startsWith(basePrefix))
                    return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestPermissions returns at once; the code below runs without waiting for the user's
        // answer.
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita." , 1);
        // Bez toho aby to nastavil do manifestu
        SystemFunctions.getInstance().keepScreenOn(this);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_data_transfer_recieve2);
        setTitle("");

        SystemFunctions.getInstance().setColorNavigation(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tvPercentLeft = (TextView) findViewById(R.id.tv_dt_percentLeft);
        tvPercentRight = (TextView) findViewById(R.id.tv_dt_percentRight);
        tvTimeRemain = (TextView) findViewById(R.id.tv_dt_timeRemain);
        progressBar = (ProgressBar) findViewById(R.id.pb_download_files);
        rlRemain = (RelativeLayout) findViewById(R.id.rl_dt_remain);
        rlPercent = (RelativeLayout) findViewById(R.id.rl_dt_percent);
        tvRecieve = (TextView) findViewById(R.id.tv_DTRA_recieve);
        //***********************************************PROGRESSBAR INIT

        progressBar.setVisibility(View.VISIBLE);
        // Bar maximum 100, matching the percentage kept in progressValue.
        progressBar.setMax(100);
        //***********************************************HORNI ZAHLAVI
        tvPercentRight.setText(getResources().getString(R.string.act_datTra_100procent));
        tvPercentRight.setVisibility(View.GONE);
        tvPercentLeft.setText("0");

        btOk = findViewById(R.id.bt_dt_ok);
        btDailyMenu = findViewById(R.id.bt_dt_dailyMenu);
        this.setFinishOnTouchOutside(false);

        tv_activityTitle = (TextView) findViewById(R.id.tv_act_DTRA_title);
        tv_activityTitle.setText(getResources().getString(R.string.act_datTra_prijemDat));
        tableLayout = (TableLayout) findViewById(R.id.tl_act_DTRA);

        tvDeleteValue = (TextView) findViewById(R.id.tv_act_DTRA_deleteValue);
        tvDownloadValue = (TextView) findViewById(R.id.tv_act_DTRA_downloadValue);
        tvLoadValue =  (TextView) findViewById(R.id.tv_act_DTRA_loadValue);
        tvTemplatesValue =  (TextView) findViewById(R.id.tv_act_DTRA_downloadTemplateValue);


        // nastaveni indikacnich kroku
        SystemConfig.threadsFinished = 0;
        SystemConfig.totalLinesFinished = 0;
        SystemConfig.totalLines = 0;
        SystemConfig.totalFilesCount = 0;
        SystemConfig.totalSavesToDb = 0;
        SystemConfig.totalSavesToDbFninshed = 0;
        SystemConfig.totalRowsDbDeleted = 0;
        SystemConfig.totalRowsDb = 0;
        progressValue = 0;
        SystemConfig.fileFetched = false;
        SystemConfig.oldDataDeleted = false;
        SystemConfig.receiveResult = true;
        importFiles = new ImportFiles();

        // Empties the local incoming folder before this transfer begins.
        SystemFunctions.deleteFolder(SystemConfig.trnFolderIn(DataTransferRecieveActivity.this), false);

        // Every row starts neutral with the waiting text, which gives changeMessage valid colours
        // on its first run.
        tasks = new String[4][2];
        tasks[0][0] = SystemConfig.datTraColorNeutral;
        tasks[1][0] = SystemConfig.datTraColorNeutral;
        tasks[2][0] = SystemConfig.datTraColorNeutral;
        tasks[3][0] = SystemConfig.datTraColorNeutral;

        tasks[0][1] = getResources().getString(R.string.act_datTra_ceka);
        tasks[1][1] = getResources().getString(R.string.act_datTra_ceka);
        tasks[2][1] = getResources().getString(R.string.act_datTra_ceka);
        tasks[3][1] = getResources().getString(R.string.act_datTra_ceka);

        // Already on the UI thread, so this runs immediately and paints the four waiting cells.
        runOnUiThread(changeMessage);

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataTransferRecieveActivity.this.finish();
            }
        });

        // Final reference so that the anonymous listener below can use it as the Intent context.
        final DataTransferRecieveActivity mContext = this;

        btDailyMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DataTransferActivity.class);
                intent.putExtra("EXTRA_FROM_RECIEVE_TO_DAILY_MENU", true);
                // CLEAR_TOP brings an existing DataTransferActivity forward and removes activities
                // above it; the extra tells it the user came from this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                DataTransferRecieveActivity.this.finish();
            }
        });

        SystemFunctions.printComment("DataTransferRecieveActivity: Spoustim prenos dat");

        // The download id is captured as final so the receiver can match completion broadcasts
        // against it.
        final long templatesID = SystemFunctions.getInstance().downloadTemplates((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE));

        // The running state becomes visible only the next time changeMessage runs, which is the
        // first matching completion.
        tasks[3][1] = getResources().getString(R.string.act_datTra_probiha);
        tasks[3][0] = SystemConfig.datTraColorRunning;

        // Only the templates' own ACTION_DOWNLOAD_COMPLETE runs the template handling. The
        // receiver unregisters itself, so later completions do not repeat it.
        SystemFunctions.registerReceiver(this, onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intente) {

                // Broadcasts without the id extra read as -1.
                if (intente.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != templatesID)
                    return;

                runOnUiThread(changeMessage);

                // run() is called directly rather than start(), so this body executes
                // synchronously inside onReceive on the broadcast's thread.
                Thread t = new Thread() {
                    public void run() {
                        // odregistruj tuhle akci
                        DataTransferRecieveActivity.this.unregisterReceiver(onComplete);
                        boolean copied = true;
                        boolean unzipped = true;

                        // Rozbal zip do patricneho foldru
                        File zip = new File(SystemConfig.localTemplatesTemp(SystemFunctions.getInstance().getContext()) + SystemConfig.localTemplatesZipName);

                        // When the archive is not in the temp folder, a copy in the public
                        // Downloads directory is used instead.
                        if(!zip.exists()) {

                            SystemFunctions.printComment("DataTransferRecieveActivity > onComplete BroadcastReceiver > onRecieve: soubor neexitsuje: " + SystemConfig.localTemplatesTemp(SystemFunctions.getInstance().getContext()) + SystemConfig.localTemplatesZipName);

                            File file = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) + File.separator + SystemConfig.localTemplatesZipName);
                            if(file.canRead())
                            {
                                // A failed copy clears copied, so the unzip step is skipped.
                                if(SystemFunctions.copy2(file, zip) == false) {
                                    SystemFunctions.printCommentSys("ERROR DataTransferRecieveActivity > onComplete BroadcastReciever > onRecieve: nepodarilo se zkopirovat soubor sablon z " + file.getAbsolutePath() + " do " + SystemConfig.localTemplatesTemp(SystemFunctions.getInstance().getContext()) + SystemConfig.localTemplatesZipName);
                                    copied = false;
                                }
                                // The Downloads copy is deleted whether or not the copy succeeded;
                                // a failed delete is only logged.
                                if(!file.delete())
                                    SystemFunctions.printComment("ERROR DataTransferRecieveActivity > onComplete BroadcastReceiver > onRecieve: nepodarilo se smazat soubor sablon " + file.getAbsolutePath());
                            }
                            else {
                                SystemFunctions.printCommentSys("ERROR DataTransferRecieveActivity > onComplete BroadcastReceiver > onRecieve: soubor neexistuje: " + android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) + File.separator + SystemConfig.localTemplatesZipName);
                                // Nothing is available to unpack, so both flags are cleared and
                                // the templates row will show the download error.
                                copied = false;
                                unzipped = false;
                            }
                        }
                        if(copied) {
                            zip = new File(SystemConfig.localTemplatesTemp(SystemFunctions.getInstance().getContext()) + SystemConfig.localTemplatesZipName);
                            File folder = new File(SystemConfig.localTemplatesStorage(SystemFunctions.getInstance().getContext()));

                            try {
                                // Zip.unzip runs only after every entry is verified, so a rejected
                                // archive writes nothing into the storage folder.
                                if (entriesStayInside(zip, folder)) {
                                    Zip.unzip(zip, folder);
                                }
                                else {
                                    unzipped = false;
                                    SystemFunctions.printCommentSys("ERROR DataTransferRecieveActivity > onComplete BroadcastReceiver > onRecieve: Archiv " + zip.getAbsolutePath() + " obsahuje cestu mimo cilovou slozku " + folder.getAbsolutePath());
                                }
                            } catch (IOException e) {
                                // An IOException from either the check or the unzip marks the
                                // templates step as failed.
                                unzipped = false;
                                SystemFunctions.printCommentSys("ERROR DataTransferRecieveActivity > onComplete BroadcastReceiver > onRecieve: Chyba pri rozbalovani souboru " + zip.getAbsolutePath() + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
                                e.printStackTrace();
                            }
                        }

                        SystemFunctions.printCommentSys("DataTransferRecieveActivity > onComplete BroadcastReceiver > onRecieve: Konec vsech vlaken ");

                        // Only unzipped decides the row, turning it OK or negative, so the row
                        // reports the unpacking result.
                        if(unzipped) {
                            tasks[3][1] = "OK";
                            tasks[3][0] = SystemConfig.datTraColorOK;
                        }
                        else {
                            tasks[3][1] = getResources().getString(R.string.act_datTra_chybaPriStahovani);
                            tasks[3][0] = SystemConfig.datTraColorNegative;
                        }
                        runOnUiThread(changeMessage);
                        // The buttons appear only here, after template handling ends, so the user
                        // can leave only once the templates step is finished.
                        runOnUiThread(showButton);
                    }
                };
                t.run();

            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


        // The manual completes with the same broadcast action as the templates, so onComplete
        // skips it by its download id.
        SystemFunctions.getInstance().downloadFile((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE), SystemConfig.olympManualComplete, SystemConfig.localManualStorage(SystemFunctions.getInstance().getContext()), SystemConfig.localManualName);

        SystemFunctions.registerReceiver(this, onManualDownload = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
