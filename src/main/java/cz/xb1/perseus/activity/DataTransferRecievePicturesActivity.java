/*
 * Downloads a pictures zip archive from the FTP server, checks that there is enough free space,
 * unpacks it into the old-pictures folder and shows progress on screen. onCreate starts two
 * threads. threadFetch does the real work: connect, size check, download, delete the old folder,
 * unzip, delete the archive. statusThread polls the local archive size, then the number of
 * unpacked files, to drive the progress bar; it then joins threadFetch and writes the final
 * message. The threads share progressValue, message, tasks, totalZipFileSize, zipFilesCount and
 * SystemConfig.receiveResult, and all view changes go through Runnables posted with runOnUiThread.
 */
package cz.xb1.perseus.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.FTPClass;
import cz.xb1.perseus.system.Log;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.Zip;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class DataTransferRecievePicturesActivity extends MotherActivityAppCompat {


    TextView tvPercentLeft;
    TextView tvPercentRight;
    TextView tvTimeRemain;
    ProgressBar progressBar;
    /**
     * Percentage from 0 to 100, written by statusThread and shown by changeProgress on the UI
     * thread.
     */
    int progressValue;
    String result;
    String messageResult;
    /**
     * Number of entries in the downloaded archive, taken from ZipFile.size(); stays 0 if the
     * archive cannot be opened.
     */
    int zipFilesCount;
    String message = "";
    /**
     * Each row holds a step label in column 0 and its current status in column 1. Row 0 is the
     * download and row 1 is the unpack; the rows are rendered by initMessage and updateMessage.
     */
    String[][] tasks;
    RelativeLayout rlRemain;
    TextView tvRecieve;
    FTPClass connection;
    NotificationManager notificationManager;
    Notification notification;
    Notification.Builder notificationBuilder;
    /**
     * Remote archive size in bytes, used both for the free-space check and as the denominator of
     * the download percentage.
     */
    long totalZipFileSize;

    /**
     * The remote folder ends with a separator so that "pictures.zip" can be appended directly.
     */
    String trnRemotePicturesOld = SystemConfig.trnRemoteFTPPicturesOld + File.separator;
    String trnLocalPicturesOld = SystemConfig.folderPicturesOldPath(SystemFunctions.getInstance().getContext()) + "/";
    /**
     * Temporary folder where the archive is downloaded before it is unpacked into
     * trnLocalPicturesOld.
     */
    String trnLocalPicturesTemp = SystemConfig.mainStorage(SystemFunctions.getInstance().getContext())  + File.separator + SystemConfig.folderMain+ File.separator + SystemConfig.folderTemp + File.separator;

    Button btOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The permission request is asynchronous; the rest of onCreate does not wait for the
        // user's answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        SystemFunctions.getInstance().keepScreenOn(this);
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        super.onCreate(savedInstanceState);
        //nastav rozhrani
        setContentView(R.layout.activity_data_transfer_recieve);
        setTitle(R.string.act_datTra_prijemObrazku);
        SystemFunctions.getInstance().setColorNavigation(this);

        //displej nezhasne, dokud je aktivita otevrena
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //Definuj vsechny prvky
        tvPercentLeft                   = (TextView) findViewById(R.id.tv_dt_percentLeft);
        tvPercentRight                  = (TextView) findViewById(R.id.tv_dt_percentRight);
        tvTimeRemain                    = (TextView) findViewById(R.id.tv_dt_timeRemain);
        progressBar                     = (ProgressBar) findViewById(R.id.pb_download_files);
        rlRemain                        = (RelativeLayout) findViewById(R.id.rl_dt_remain);
        tvRecieve                       = (TextView) findViewById(R.id.tv_dt_recieve);

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        tvPercentRight.setText("100");
        tvPercentRight.setVisibility(View.GONE);
        tvPercentLeft.setText("0");

        btOk = (Button) findViewById(R.id.bt_dt_ok);
        // Together with onBackPressed, this keeps the user on the screen until the OK button is
        // pressed.
        setFinishOnTouchOutside (false);
        //nastav promenne

        totalZipFileSize = 0;
        zipFilesCount = 0;
        //reset progressu a nastaveni na 0
        progressValue=0;
        runOnUiThread(changeProgress); //nastavi progressbar na 0

            // The status column stays null until threadFetch fills it in.
            tasks = new String[2][2];
                tasks[0][0] = getResources().getString(R.string.act_datTra_stahovaniSouboru);
                tasks[1][0] = getResources().getString(R.string.act_datTra_rozbalovaniSouboru);




        // Cleared before either thread starts. statusThread's loops stop when it turns true, and
        // statusThread reads it after the join to decide between success and failure.
        SystemConfig.receiveResult = false;


        initMessage();
        runOnUiThread(changeMessage);

        //definuj akci tlacitek a spust je
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


            

        // Runs the whole transfer off the UI thread. Each failure path ends the thread, either
        // through finishFalse or the space-error branch, without setting receiveResult, so
        // statusThread sees false.
        Thread threadFetch = new Thread()
        {
            @Override
            public void run() {
                connection = new FTPClass(SystemConfig.globalSettings.getFtpType());

                if (!connection.connect())
                {
                    SystemFunctions.printCommentSys("DataTransferRecievePicturesActivity > threadFetch: Nepodarilo se pripojit na FTP .");
                    finishFalse(getResources().getString(R.string.act_datTra_nepodariloSePripojitDatovyServer));
                    return;
                }

                connection.seznamSouboru(trnRemotePicturesOld);


                tasks[0][1] = getResources().getString(R.string.act_datTra_probiha);
                tasks[1][1] = getResources().getString(R.string.act_datTra_ceka);

                updateMessage();
                runOnUiThread(changeMessage);
                //delame zip archiv
                //nejdriv si zjistime, jak je velky
                totalZipFileSize = connection.getTotalSize(trnRemotePicturesOld + "pictures.zip");
                //kontrola dostatku volne pameti
                if(!SystemFunctions.getInstance().checkAvailableInternalMemorySize(DataTransferRecievePicturesActivity.this, (long) ((totalZipFileSize/1000L/1000L) * 2.5)))
                {
                    // The error is shown in place of the result line while the task rows are kept,
                    // unlike finishFalse, which replaces the whole message.
                    messageResult = "Chyba: v zarizeni neni dostatek volneho mista.";
                    tasks[0][1] = "Chyba";
                    tasks[1][1] = "Chyba";

                    updateMessage();
                    runOnUiThread(showButton);
                    runOnUiThread(hideRemaining);
                    runOnUiThread(changeMessage);
                    return;
                }

                if(connection.downloadFile(trnRemotePicturesOld + "pictures.zip", trnLocalPicturesTemp + "pictures.zip"))
                {
                    result+= "Soubor "  + SystemConfig.zipFile + " prenesen uspesne\n";
                    //odpoj se
                    connection.disconnect();
                    // The previous pictures are removed only after the download has succeeded, so
                    // a failed download leaves them in place.
                    SystemFunctions.deleteFolder(SystemConfig.folderPicturesOldPath(SystemFunctions.getInstance().getContext()), false);

                    tasks[0][1] = getResources().getString(R.string.ok);
                    tasks[1][1] = getResources().getString(R.string.act_datTra_probiha);

                    updateMessage();
                    runOnUiThread(changeMessage);

                    //rozbal archiv
                    //soubor
                    File zipFile = new File(trnLocalPicturesTemp + "pictures.zip");
                    File unzipDest = new File(trnLocalPicturesOld);
                    //zjisti, kolik obrazku bude

                    try {
                        ZipFile zip;
                        zip = new ZipFile(trnLocalPicturesTemp + "pictures.zip");
                        zipFilesCount = zip.size();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //rozbal
                    try
                    {
                        Zip.unzip(zipFile, unzipDest);
                    }
                    catch (IOException e)
                    {
                        SystemFunctions.printCommentSys("DataTransferRecievePicturesActivity > threadFetch: Chyba pri rozbalovani souboru.");
                        e.printStackTrace();
                        finishFalse(getResources().getString(R.string.act_datTra_chybaPriRozbalovani));
                        return;
                    }
                    //smaz zip
                    new File(trnLocalPicturesTemp + File.separator + "pictures.zip").delete();

                    //nastav vysledek stahovani na true, aby skoncil statusThread
                    SystemConfig.receiveResult = true;
                    tasks[1][1] = "OK";

                    // statusThread waits for this thread to end, then writes the final message and
                    // sets the bar to 100.
                    updateMessage();
                    runOnUiThread(changeMessage);
                    runOnUiThread(showButton);
                }
                else
                {
                    // A failed download marks the result false and ends through finishFalse, which
                    // also closes the connection.
                    result+= "Chyba pri prenosu souboru "  + SystemConfig.zipFile + "\n";
                    SystemConfig.receiveResult = false;

                    finishFalse(getResources().getString(R.string.act_datTra_chybaPriStahovani));
                    return;
                }
            }
        };
        //spust vlakno ulohy stahovani
        SystemFunctions.printComment("Jdu spustit threadFetch");
        threadFetch.start();

        SystemFunctions.printComment("Zacatek vlakna");
        // Reports progress in two phases: downloaded bytes, then unpacked files. It only reads the
        // shared fields that threadFetch writes.
        Thread statusThread = new Thread()
        {
            DateTimeFormat timeStart = new DateTimeFormat();
            DateTimeFormat timeNow = new DateTimeFormat();
            @Override
            public void run() {

                SystemFunctions.printComment("Spoustim statusThread");
                File zipFile = new File(trnLocalPicturesTemp + "pictures.zip");

                //dokud probiha stahovani
                while (!SystemConfig.receiveResult && threadFetch.isAlive()) {
                    //aktualizace progressu
                    //pokud soubor existuje
                    if (zipFile.exists()) {
                        // uprav percenta podle velikosti archivu
                        SystemFunctions.printComment("stazeno: " + zipFile.length() + " / " + totalZipFileSize);
                        progressValue = (int) Math.floor(((double) zipFile.length() / (double) totalZipFileSize ) * 100);
                        //pokud se soubory stahli, konec cyklu
                        if (zipFile.length()==totalZipFileSize) {break;}
                        runOnUiThread(changeProgress);
                    }

                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                //vynuluj progressbar
                progressValue = 0;
                runOnUiThread(changeProgress);

                //rozbal
                File zipDir = new File(SystemConfig.folderPicturesOldPath(SystemFunctions.getInstance().getContext()));
                // Unpack phase. It counts the direct children of the destination folder against
                // zipFilesCount; for example, 30 of 120 files gives 25. The loop breaks once the
                // counts are equal.
                while( !SystemConfig.receiveResult && threadFetch.isAlive() ) {

                    SystemFunctions.printComment("rozbaleno: " + zipDir.listFiles().length+ " / " + zipFilesCount);
                    // uprav percenta podle velikosti

                    progressValue = (int) Math.floor((double) zipDir.listFiles().length / (double) zipFilesCount * 100);

                    runOnUiThread(changeProgress);

                    if (zipDir.listFiles().length==zipFilesCount) {break;}

                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The loops above may end on the file counts before threadFetch has set the result.
                try {
                    threadFetch.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                SystemFunctions.printComment("RecieveResult je " + SystemConfig.receiveResult);
                // On failure the message has already been set by finishFalse or the space-error
                // branch, so nothing more is written here.
                if (SystemConfig.receiveResult == false) {
                    //behem stahovani došlo k chybe
                } else {
                    messageResult = getResources().getString(R.string.act_datTra_probihaPrijemDat);
                    updateMessage();
                    runOnUiThread(changeMessage);
                    timeStart.setNowDate();
                    timeNow.setNowDate();

                    SystemFunctions.printComment("Konec vsech vlaken ");
                    // The final text replaces the in-progress text, the bar is forced to 100, and
                    // the OK button is shown while the remaining-time panel is hidden.
                    messageResult = getResources().getString(R.string.act_datTra_prijemDatDokoncen);
                    progressValue = 100;
                    runOnUiThread(changeProgress);

                    runOnUiThread(showButton);
                    updateMessage();

                    runOnUiThread(changeMessage);
                    runOnUiThread(hideRemaining);
                }
            }
        };

        statusThread.start();
        SystemFunctions.printComment("Konec vlakna");
    }



    /**
     * Builds a remaining-time text from whole minutes (seconds / 60) and leftover seconds (seconds
     * % 60). The unit word is chosen by value: 1 takes one form, 2 to 4 another, and 0 or 5 and up
     * a third. The minute branch overrides the verb chosen by the seconds branch. For example, 125
     * gives minutes 2 and seconds 5, which produces the zbyvaji text, "2", the minuty text, "5"
     * and the sekund text. For 63, the verb comes out as the zbyva text with the minuta and
     * sekundy forms. An input of 0 returns the dokoncuji text.
     */
    public String recountRemaining(int remaingSeconds)
    {
        String remSec;
        String remMin;

        String waitText = getResources().getString(R.string.act_datTra_zbyva);


        if (remaingSeconds%60 == 0 || remaingSeconds%60 == 1 )
        {
            if (remaingSeconds%60 == 0)
            {
                remSec = getResources().getString(R.string.act_datTra_sekund);
            }
            else
            {
                remSec = getResources().getString(R.string.act_datTra_sekunda);
            }
        }
        else
        {
            if (remaingSeconds%60 == 2 || remaingSeconds%60 == 3 || remaingSeconds%60 == 4)
            {
                remSec = getResources().getString(R.string.act_datTra_sekundy);
                waitText = getResources().getString(R.string.act_datTra_zbyvaji);
            }
            else
            {
                remSec = getResources().getString(R.string.act_datTra_sekund);
            }
        }

        if (remaingSeconds/60 == 0 || remaingSeconds/60 == 1 )
        {
            waitText = getResources().getString(R.string.act_datTra_zbyva);
            if (remaingSeconds/60 == 0) //pokud je min 0
            {
                remMin = "";

            }
            else
            {
                remMin = getResources().getString(R.string.act_datTra_minuta);
            }

        }
        else
        {
            if (remaingSeconds/60 == 2 || remaingSeconds/60 == 3 || remaingSeconds/60 == 4)
            {
                remMin = getResources().getString(R.string.act_datTra_minuty);
                waitText = getResources().getString(R.string.act_datTra_zbyvaji);
            }
            else
            {
                remMin = getResources().getString(R.string.act_datTra_minut);
                waitText = getResources().getString(R.string.act_datTra_zbyva);
            }

        }

        // The minute part is left out when it is zero and the second part is left out when it is
        // zero, so only non-empty units appear.
        if ((remaingSeconds/60 == 0) && (remaingSeconds%60 == 0))
        {
            return  getResources().getString(R.string.act_datTra_dokoncuji);
        }
        else
        {
            if (remaingSeconds/60 == 0)
            {
                return waitText + " " + (remaingSeconds%60) + " " + remSec;
            }
            else
            {
                if (remaingSeconds%60 == 0)
                {
                    return waitText + " " + (remaingSeconds/60) + " " + remMin;
                }
                else
                {
                    return waitText + " " + (remaingSeconds/60) + " " + remMin + " " + (remaingSeconds%60) + " " + remSec;
                }

            }
        }

    }

    /**
     * Appends to the current message, which is still empty at its only call in onCreate, and also
     * sets messageResult to the in-progress text.
     */
    public void initMessage()
    {
        for (int i = 0; i < tasks.length; i++ )
        {
            message = message.concat(tasks[i][0] + tasks[i][1] + "\n");
        }
        message = message.concat("\n");
        messageResult = getResources().getString(R.string.act_datTra_probihaPrijemDat);
        message = message.concat(messageResult);
    }

    /**
     * Rebuilds the whole message from the current task statuses and messageResult. Callers post
     * changeMessage afterwards so that the view picks up the new text.
     */
    public void updateMessage()
    {
        message = "";


        for (int i = 0; i < tasks.length; i++ )
        {
            message = message.concat(tasks[i][0] + tasks[i][1] + "\n");
        }
        message = message.concat("\n");
        message = message.concat(messageResult);
    }
    /**
     * Posted on success and on each failure path, alongside showButton.
     */
    private Runnable hideRemaining = new Runnable() {
        public void run()
        {
            rlRemain.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Reads progressValue when it runs, so it shows the latest value at that moment rather than
     * the value at the time it was posted.
     */
    private Runnable changeProgress = new Runnable() {
        public void run()
        {
            SystemFunctions.printComment("Aktualizuju progress na " + progressValue);
            tvPercentLeft.setText(String.valueOf(progressValue));
            progressBar.setProgress(progressValue);
        }
    };
    private Runnable changeMessage = new Runnable() {
        public void run() {
            tvRecieve.setText(message);
        }

    };

    /**
     * Once SystemConfig.oldDataDeleted is set, it shows the finishing text when fewer than 1% of
     * the lines remain, and otherwise shows "finished / total". For example, with 10,000 total
     * lines the finishing text appears once fewer than 100 lines remain.
     */
    private Runnable changeTimeRemain = new Runnable() {
        public void run() {

            if( !SystemConfig.oldDataDeleted)
            {


            }
            else
            {
                if (SystemConfig.totalLines-SystemConfig.totalLinesFinished < SystemConfig.totalLines/100)
                {
                    tvTimeRemain.setText(getResources().getString(R.string.act_datTra_dokoncuji));
                }
                else
                {
                    tvTimeRemain.setText(SystemConfig.totalLinesFinished + " / " + SystemConfig.totalLines);
                }
            }

        }
    };

    private Runnable showButton = new Runnable() {
        public void run()
        {
            btOk.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Replaces the whole message with the error text, logs it, marks the result false, shows the
     * OK button, hides the remaining panel and closes the FTP connection. It is only called from
     * threadFetch after the connection has been created.
     */
    protected void finishFalse(String mess)
    {
        message = mess;
        Log.appendLog("Chyba pri prijmu souboru: DataTransferRecieveActivity(finishFalse): " + message);
        SystemConfig.receiveResult = false;
        runOnUiThread(showButton); //zobraz tlacitko navrat do menu
        runOnUiThread(changeMessage);
        runOnUiThread(hideRemaining);
        connection.disconnect(); //odpoj se
        return;
    }

    /**
     * Sets a determinate progress out of 100, along with the text and icon, then posts under id 0
     * so that each call replaces the same notification. notificationBuilder and
     * notificationManager must be assigned before this is called.
     */
    public void updateNotification(int progress, String message, int logoNot)
    {
        notificationBuilder.setProgress(100, progress, false).
                setContentText(message).
                setSmallIcon(logoNot);
        notification = notificationBuilder.build();
        notificationManager.notify(0, notification);
    }

    /**
     * Not calling super makes the back key do nothing, so the OK button is the only way to leave.
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
        return;
    }

}
