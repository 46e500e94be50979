/*
 * Uploads each picture in the new-pictures folder to a remote FTP directory and, if every upload
 * succeeds, copies the pictures into the old-pictures folder before calling deleteFolder on the
 * new one. onCreate builds a table of local name, remote name and status for each file, renders it
 * into the shared message string and starts SendFiles on the thread pool. SendFiles shows a
 * progress dialog that cannot be cancelled and uploads on a background thread. After each status
 * change it rewrites message and posts it to the dialog's text view on the UI thread. The close
 * button is revealed when the background work ends, whether it succeeds or throws.
 */
package cz.xb1.perseus.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.Scroller;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.FTPClass;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataTransferSendPicturesActivity extends MotherActivityAppCompat {

    TextView tvMessage;
    /**
     * One row per file: [0] local file name, [1] remote file name, [2] status text shown after the
     * colon, empty until the first attempt.
     */
    String[][] files;
    FTPClass connection;
    String remotePath;
    /**
     * Count of files uploaded so far; changeMessage uses it to work out how far to scroll the
     * list.
     */
    int filesTransfered;
    /**
     * Stays true unless some file fails on its second attempt; it decides whether res becomes true
     * and the pictures are moved afterwards.
     */
    boolean resultTransfer;
    /**
     * Last line of the dialog text: the in-progress notice, later replaced by the finished or
     * failed notice.
     */
    String messageResult;
    String message = "";
    private ProgressDialog pDialog;

    /**
     * Visible height of the message view in lines; auto-scrolling starts once MAX_LINES - 5 files
     * have been uploaded.
     */
    final int MAX_LINES = 10;
    public static final int progress_bar_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data_transfer_send_pictures);

        SystemFunctions.getInstance().setColorNavigation(DataTransferSendPicturesActivity.this);
        SystemFunctions.getInstance().keepScreenOn(DataTransferSendPicturesActivity.this);
        SystemFunctions.printCommentSys(DataTransferSendPicturesActivity.this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        File fileList = new File(SystemConfig.folderPicturesNewPath(SystemFunctions.getInstance().getContext()));
        File[] files_n = fileList.listFiles();
        // Columns 0 and 1 both get the plain file name, so each picture keeps its name on the
        // server.
        files = new String[files_n.length][3];
        for (int i = 0; i < files_n.length; i++) {
            files[i][0] = files_n[i].getName();
            files[i][1] = files_n[i].getName();
            files[i][2] = "";
        }

        // Must run before the task starts, because onCreateDialog, triggered from onPreExecute,
        // uses message as the dialog's first text.
        initMessage();
        remotePath = SystemConfig.trnRemoteFTPPicturesNew;
        SendFiles sf = new SendFiles();
        sf.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage(message);
                pDialog.setIndeterminate(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.setTitle(R.string.act_datTra_odesilaniDat);
                pDialog.setCanceledOnTouchOutside(false);
                // The close button is added, then hidden and disabled until showButton runs;
                // pressing it finishes the activity.
                pDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.act_datTra_zavrit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        pDialog.dismiss();
                        DataTransferSendPicturesActivity.this.finish();
                    }
                });
                pDialog.show();
                pDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(false);
                pDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(android.view.View.GONE);

                // The dialog's own message view is capped at MAX_LINES and made scrollable, so a
                // long file list scrolls instead of growing the dialog; changeMessage writes into
                // this view.
                tvMessage = (TextView) pDialog.findViewById(android.R.id.message);
                tvMessage.setMaxLines(MAX_LINES);
                tvMessage.setScroller(new Scroller(this));
                tvMessage.setVerticalScrollBarEnabled(true);
                tvMessage.setMovementMethod(new ScrollingMovementMethod());

                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Appends one "name: status" line per file to message, then a blank line and the in-progress
     * notice, which is also kept in messageResult for later rebuilds.
     */
    public void initMessage() {
        for (int i = 0; i < files.length; i++) {
            message = message.concat(files[i][1] + ": " + files[i][2] + "\n");
        }

        message = message.concat("\n");
        messageResult = getResources().getString(R.string.act_datTra_probihaOdesilani);
        message = message.concat(messageResult);
    }

    /**
     * Rebuilds message from scratch from the current statuses plus messageResult; the background
     * thread calls it before each UI refresh.
     */
    public void updateMessage() {
        message = "";
        for (int i = 0; i < files.length; i++) {
            message = message.concat(files[i][1] + ": " + files[i][2] + "\n");
        }

        message = message.concat("\n");
        message = message.concat(messageResult);
    }

    // tlacitko zpet je behem odesilani vypnute
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(DataTransferSendPicturesActivity.this.getClass().getSimpleName() + " > onBackPressed()", 1);
    }

    private class SendFiles extends AsyncTask<String, String, String> {

        Boolean res;
        /**
         * Posted to the UI thread after each status change. Once filesTransfered reaches 5 it
         * scrolls about one line per uploaded file: with text size 40 and 6 files done, the offset
         * is 43 * 6 - 40 * 5 = 58 pixels.
         */
        private Runnable changeMessage = new Runnable() {
            public void run() {
                tvMessage.setText(message);
                SystemFunctions.printComment("Veliksot textu: " + tvMessage.getTextSize() + " " + tvMessage.getLineSpacingExtra() + " " + tvMessage.getLineSpacingMultiplier());

                if (filesTransfered >= MAX_LINES - 5) {
                    tvMessage.setScrollY((int) (tvMessage.getTextSize() + 3.0f) * filesTransfered - ((int) tvMessage.getTextSize() * (MAX_LINES - 5)));
                }

                SystemFunctions.printComment("Scroll: " + tvMessage.getScrollY());
            }
        };
        /**
         * Enables and shows the close button; it runs both at the normal end and after an
         * exception, so the user can leave the dialog either way.
         */
        private Runnable showButton = new Runnable() {
            public void run() {
                pDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(true);
                pDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(android.view.View.VISIBLE);
            }
        };

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Builds the dialog through onCreateDialog, which also sets pDialog and tvMessage; the
            // background work relies on both.
            showDialog(progress_bar_type);
        }

        protected String doInBackground(String... aurl) {
            // An exception from connecting or uploading skips all remaining files, leaves res not
            // true and goes to the catch below.
            try {
                connection = new FTPClass(SystemConfig.globalSettings.getFtpType());
                connection.connect();

                try {
                    // A failure to create the remote directories is only printed, and the uploads
                    // are still attempted.
                    connection.ftpCreateDirectoryTree(remotePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Set only after a successful connect; if connect throws, res stays null, which
                // onPostExecute treats as not successful.
                res = false;

                resultTransfer = true;

                resultTransfer = true;
                // Progress is (i + 1) / (n + 1) percent after each file, so the last file stays
                // below 100 and a final step fills the bar: with 3 files the steps are 25, 50, 75,
                // then 100.
                filesTransfered = 0;

                //projede vsechny soubory a odesila je
                for (int i = 0; i < files.length; i++) {
                    //maximalne 2 pokusy o odeslani
                    for (int j = 0; j < 2; j++) {
                        //nastavi text odesila
                        files[i][2] = getResources().getString(R.string.act_datTra_odesilam) + "...";
                        updateMessage();
                        //uprav zpravu
                        runOnUiThread(changeMessage);

                        //oznaceno jako OK -> jde na dalsi soubor
                        if (files[i][2].equals("OK"))
                            continue;

                        //pokus o nahrani
                        if (connection.uploadFile(SystemConfig.folderPicturesNewPath(SystemFunctions.getInstance().getContext()) +"/"+ files[i][0],remotePath+ "/" + files[i][1])) {
                            //prenos probehl -> vse OK
                            files[i][2] = "OK";
                            filesTransfered++;
                            break;
                        } else {
                            //prenos v poradku neprobehl
                            //pokud uz je to druhy pokus, je to ve vysledku oznaceno jako fail
                            if (j == 1)
                                resultTransfer = false;
                            // After a failed first attempt the inner loop tries once more; a
                            // success breaks out, so a file is never sent twice.
                            files[i][2] = "chyba!";
                            updateMessage();
                            //uprav zpravu
                            runOnUiThread(changeMessage);
                        }
                    }
                    // updating the progress dialog
                    publishProgress("" + (int) ((i + 1) / ((float) files.length + 1) * 100));
                }

                //posune progress na konec
                publishProgress("" + (int) ((files.length + 1) / ((float) files.length + 1) * 100));

                //vse preneseno v poradku
                if (resultTransfer) {
                    res = true;
                    messageResult = getResources().getString(R.string.act_datTra_dokonceno);
                }
                //prenos nekde spadl
                else {
                    res = false;
                    messageResult = getResources().getString(R.string.act_datTra_chybaOdesilani);
                }

                // Redraws the list with the final result line and reveals the close button before
                // the FTP connection is closed.
                updateMessage();
                //uprav zpravu
                runOnUiThread(changeMessage);
                runOnUiThread(showButton);

                connection.disconnect();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                runOnUiThread(showButton);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            // Boolean.TRUE.equals also covers res being null when connecting failed.
            if (Boolean.TRUE.equals(res)) {
                for (int i = 0; i < files.length; i++) {
                    try {
                        // Each picture is copied under the same name into the old-pictures folder;
                        // a failed copy is only printed.
                        copy(new File(SystemConfig.folderPicturesNewPath(SystemFunctions.getInstance().getContext()) + File.separator + files[i][0]),new File(SystemConfig.folderPicturesOldPath(SystemFunctions.getInstance().getContext()) + File.separator + files[i][0]));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Runs only after the copy loop, so deleteFolder is called on the new-pictures
                // folder once its files have been copied out.
                SystemFunctions.deleteFolder(SystemConfig.folderPicturesNewPath(SystemFunctions.getInstance().getContext()), false);
            }
        }
    }

    /**
     * Streams src into dst in 1024-byte chunks and returns true. It returns false if opening dst,
     * reading, writing or closing dst throws. Both streams are closed in finally blocks, and an
     * error from opening or closing src still reaches the caller.
     */
    public static boolean copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (Exception e){
                return false;
            }finally {
                out.close();
            }
        } catch (Exception e){
            return false;
        } finally {
            in.close();
        }
        return true;
    }
}
