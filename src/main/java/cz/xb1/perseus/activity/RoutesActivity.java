/*
 * Lists the user's routes from the database and opens the customers of a route on a tap or its
 * detail on a long press. The menu creates a new route by name or opens the backup screen. A
 * shared flag, SystemConfig.userRoutesChanged, is set whenever routes change here or in
 * RouteDetailActivity. When it is set, going back asks whether to back up: a backup file is
 * written locally, older local and server copies are removed, and the file is uploaded by FTP in
 * the inner SendFiles task. SendFiles then moves to DailyMenuActivity. itemClickedPosition and
 * onResume keep the list current after returning from other screens.
 */
package cz.xb1.perseus.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.RouteAdapter;
import cz.xb1.perseus.structures.Route;
import cz.xb1.perseus.structures.Routes;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.DynamicListView;
import cz.xb1.perseus.system.FTPClass;
import cz.xb1.perseus.system.FileBackup;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTPFile;

/**
 * The list of Route objects lives in the routes field. routeAdapter only receives that list
 * through swapItems in reloadAdapter.
 */
public class RoutesActivity extends MotherActivityAppCompat implements
        KeyEvent.Callback {

    Context mContext;
    RouteAdapter routeAdapter;

    FloatingActionButton miniHelp;

    RelativeLayout progressLayout;

    ListView listView;

    Menu menu;

    /**
     * Assigned inside SendFiles.doInBackground, on a background thread.
     */
    FTPClass connection;
    /**
     * Created by onCreateDialog(0) when SendFiles calls showDialog(0), and dismissed in
     * onPostExecute.
     */
    private ProgressDialog pDialog;

    TextView tvName;
    Toolbar toolbar;

    DynamicListView listView2;

    /**
     * -1 means no route was opened from the list. Any other value is the index of the tapped item,
     * which onResume reloads before it resets the field to -1.
     */
    int itemClickedPosition = -1;
    Routes routes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemFunctions.printComment("--------------------------- ROUTES ON CREATE -----------------------------");
        super.onCreate(savedInstanceState);

        // With no SystemFunctions instance, the task is restarted from SplashActivity.
        if(SystemFunctions.getInstance() == null) {
            Intent intent = new Intent( getBaseContext(), SplashActivity.class );
            // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK, so
            // the next line is needed to clear the old task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            SystemFunctions.printCommentSys("RouteActivity > onCreate(): Toto by nemelo nastat. SystemFunctions.getInstance je null.");
            // Returning here skips all view setup, because this instance is finishing.
            return;
        }

        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        mContext = this;

        setContentView(R.layout.activity_routes);
        setTitle(R.string.act_dailyMenu_trasy);

        toolbar = (Toolbar) findViewById(R.id.tb_filter_routes);
        setSupportActionBar(toolbar);
        toolbar.clearAnimation();

        miniHelp = (FloatingActionButton) findViewById(R.id.fab_routes);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());

        SystemFunctions.getInstance(this).setColorNavigation (this);

        listView = (ListView) findViewById(R.id.lv_routes);

        tvName = (TextView) findViewById(R.id.tv_routeHeader_name);

        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress_routes);
        progressLayout.setVisibility(View.GONE);

        routes = new Routes();
        // Spojim adapter se seznamem tras
        routeAdapter = new RouteAdapter(this, R.layout.adapter_route, new ArrayList<Route>());
        listView.setAdapter(routeAdapter);
        listView.setEmptyView(findViewById(R.id.emptyElement));

        // Any layout pass of the list hides the progress overlay, so it disappears once rows have
        // been laid out.
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                progressLayout.setVisibility(View.GONE);
            }
        });

        // Initial fill of the list. onResume fills it again each time the screen comes back.
        reloadAdapter("");

        // Po kliknuti na polozku seznamu
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long id) {
                // Trasa na kterou jsme klikli
                Route selected = (Route) arg0.getItemAtPosition(position);

                // Stored so that onResume, after the user returns from CustomersActivity, can
                // reload this route from the database.
                itemClickedPosition = position;
                SystemFunctions.printComment("Nastavuju itemClickedPosition na " + itemClickedPosition);

                Intent intent = new Intent( getBaseContext(), CustomersActivity.class);

                // The literal key has the same text as RouteDetailActivity.EXTRA_ROUTE_ID.
                intent.putExtra("EXTRA_ROUTE_ID", selected.getID());
                intent.putExtra("EXTRA_FROM", "ROUTES");


                startActivity(intent);
            }
        });

        // Po dlouhem kliknuti na polozku seznamu
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                // Trasa na kterou jsme klikli
                Route selected = (Route) parent.getItemAtPosition(position);
                // Otevru detail trasy

                Intent intent = new Intent( getBaseContext(), RouteDetailActivity.class);
                intent.putExtra(RouteDetailActivity.EXTRA_ROUTE_ID, selected.getID());
                startActivity(intent);

                // Returning true consumes the long click, so the ordinary item click listener does
                // not also fire and open CustomersActivity.
                return true;
            }
        });

    }



    /*  DEFINOVAT HORNI LISTU  */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_routes, menu);
        // Keeps a reference to the inflated menu.
        this.menu = menu;

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.mnu_routes_load:

                // The backup screen is opened without finishing this one.
                Intent loadActivity = new Intent( this, RoutesBackupActivity.class );
                startActivity( loadActivity );

                break;

            case R.id.mnu_routes_new:

                // Same name dialog as in RouteDetailActivity. Here it creates a new Route instead
                // of renaming an existing one.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                final EditText edittext = new EditText(this);

                builder.setMessage("Zadejte nazev trasy");
                builder.setTitle("Trasa");
                builder.setView(edittext);

                String ok = getResources().getString(R.string.act_routeDet_ulozit);
                builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String name = edittext.getText().toString();

                        // The no-argument constructor makes a new route. Saving it and then
                        // calling reloadAdapter makes it appear in the list at once.
                        Route route = new Route();
                        route.setName(name);
                        route.saveToDb();
                        // Marks the routes as changed, so onBackPressed will offer a backup.
                        SystemConfig.userRoutesChanged = true;
                        reloadAdapter("");
                    }
                });

                String zpet = getResources().getString(R.string.act_routeDet_zpet);
                builder.setNegativeButton(zpet, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();

                break;

            default:
                break;
        }

        // Both handled items also fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
        // Without changes, back goes straight to DailyMenuActivity. With changes, the "yes" path
        // navigates only after the upload ends, in SendFiles.onPostExecute, and the "no" path
        // navigates directly.
        if(SystemConfig.userRoutesChanged) {
            SystemFunctions.getInstance().showDialog(this
                    , SystemFunctions.DIALOG_QUESTION
                    , getResources().getString(R.string.act_routes_chceteZalohovat)
                    , false
                    , getResources().getString(R.string.yes)
                    , null
                    , getResources().getString(R.string.no)
                    , new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Ulozim zalohu
                            File backupDir = new File(SystemConfig.routesBackupFilePath());

                            File oldBackupFile = null;
                            // The old backup is looked up before the new file is created, so the
                            // new file cannot be chosen as the old one. Only the first name that
                            // starts with the prefix, in listing order, is taken.
                            if(backupDir.exists()) {

                                for (File f : backupDir.listFiles()) {
                                    if (f.getName().startsWith(SystemConfig.routesBackupFileName)) {
                                        oldBackupFile = f;
                                        break;
                                    }
                                }
                            }

                            FileBackup fileBackup = new FileBackup();

                            DateTimeFormat dtf = new DateTimeFormat();
                            dtf.setNowDate();
                            // The name is the backup prefix, then the current date and time from
                            // DateTimeFormat, then a dot and the configured extension.
                            String backupFileName = SystemConfig.routesBackupFileName + (dtf.getSimpleDateTime()) + "." + SystemConfig.routesBackupFileExtension;
                            fileBackup.init(backupFileName, SystemConfig.routesBackupFilePath() );
                            fileBackup.createBackupFile();

                            // The new backup is recorded in the global settings before the old
                            // local file is removed.
                            SystemConfig.globalSettings.saveUserRoutesBackup(fileBackup);

                            // The old file is deleted only after the new backup exists. A failed
                            // delete is logged and the backup still goes ahead.
                            if(oldBackupFile != null){
                                if (oldBackupFile.delete()) {
                                    SystemFunctions.printCommentSys("RoutesActivity > onBackPressed(): smazan stary soubor zalohy: " + oldBackupFile.getAbsolutePath(), 1);
                                } else {
                                    SystemFunctions.printCommentSys("RoutesActivity > onBackPressed(): nepodarilo se smazat stary soubor zalohy: " + oldBackupFile.getAbsolutePath(), 1);
                                }
                            }

                            /*** NA SERVER  ****/
                            SendFiles toSend = new SendFiles();
                            toSend.init(SystemConfig.olympFtpServer, SystemConfig.olympFtpUsername, SystemConfig.olympFtpPassword);

                            // This is the server folder for this firm and device. For example,
                            // firm 12 and device 3 give the routes path followed by 12/3.
                            // doInBackground builds the same path again to list old backups.
                            String path = SystemConfig.olympFtpRoutesPath + SystemConfig.globalSettings.getFirmID() + "/" + SystemConfig.activeOlympHHT.getHhtID();
                            // The folder and file name are joined with no separator, so the folder
                            // path must already end with one.
                            String soubor = SystemConfig.routesBackupFilePath()+backupFileName;
                            toSend.initFile(soubor, path, backupFileName);

                            // THREAD_POOL_EXECUTOR lets the upload run without waiting for other
                            // AsyncTasks on the default serial executor.
                            toSend.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            // The flag is cleared as soon as the upload starts, whatever its
                            // result, so a later back press does not ask again.
                            SystemConfig.userRoutesChanged = false;
                        }

                    }
                    , null
                    , new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining skips the backup and leaves userRoutesChanged set.
                            startActivity(new Intent(mContext, DailyMenuActivity.class));
                            finish();
                        }
                    });


        } else{
            startActivity(new Intent(mContext, DailyMenuActivity.class));
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // Kdyz se vratim zpet na tuto aktivitu
    @Override
    protected void onResume() {
        super.onResume();
        SystemFunctions.printComment("RoutesActivity onResume()");

        // Re-read on every resume so that a change to the mini help setting made on another screen
        // takes effect here.
        if(!SystemConfig.globalSettings.getMiniHelp()){
            miniHelp.setVisibility(View.GONE);
        }
        else{
            miniHelp.setVisibility(View.VISIBLE);
        }

        // Mame nastavenou itemClickedPosition, znamena to ze jsem prisel z nejake trasy
        if(itemClickedPosition != -1) {
            // The size check keeps the index in range if the list shrank, for example after the
            // route was deleted in RouteDetailActivity.
            if( routes.routes.size() > itemClickedPosition )
                // Znovu nactu trasu z db
                routes.routes.get(itemClickedPosition).loadPerID(routes.routes.get(itemClickedPosition).getID());

            itemClickedPosition = -1;
        }

        // The whole list is then loaded again, which also picks up new, renamed or deleted routes.
        reloadAdapter("");
        this.routeAdapter.notifyDataSetChanged();
    }

    /**
     * Fills routes.routes from the database through getRoutes, with the given filter and "name" as
     * an argument. It then hands that list to the adapter.
     */
    public void reloadAdapter(String filter) {
        SystemFunctions.printComment( "RoutesActivity > reloadAdapter: Spusten reloadAdapter" );

        routes.getRoutes(filter,null, null,null,"name", null);
        routeAdapter.swapItems(routes.routes);
        // When there are no rows, the progress overlay is hidden here, and the list shows its
        // empty view instead.
        if(routes.routes == null || routes.routes.size() <= 0) // Elementy nenalezeny, skryju ProgressLayout
            progressLayout.setVisibility(View.GONE);
    }

    // Kdyz v aktivite dojde ke ztrate focusu (napr. volani druhe aktivity)
    @Override
    public void onPause() {
        super.onPause();
        SystemFunctions.printComment("--------------------------------------- DIMS ON PAUSE ----------------------");
    }

    // Kdyz mi System ukonci aktivitu nebo ji ukoncim volanim metody onBackPressed()
    @Override
    public void onDestroy() {
        super.onDestroy();
        SystemFunctions.printComment("--------------------------- DIMS ON DESTROY --------------------");
    }

    /**
     * Nahrani souboru na server
     * */
    private class SendFiles extends AsyncTask<String, String, String> {

        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs on the UI
         * thread after the background work ends.
         */
        Boolean res = false;
        String ftpServer;
        String userName;
        String password;

        String localFile;
        String remotePath;
        String remoteFile;

        /**
         * Before starting background thread Show Progress Bar Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Calls the Activity's showDialog, which reaches onCreateDialog(0). That is where
            // pDialog is set, which onPostExecute later dismisses.
            showDialog(0); // Ukazu progressDialog
        }

        /**
         * Must be called before execution, together with initFile, because doInBackground reads
         * these fields and ignores its own arguments.
         */
        protected void init(String ftpServer, String userName, String password){
            this.ftpServer = ftpServer;
            this.userName = userName;
            this.password = password;
        }

        /**
         * localFile is the full local path. remotePath and remoteFile together give the upload
         * target remotePath/remoteFile.
         */
        protected void initFile(String localFile, String remotePath, String remoteFile){
            this.localFile = localFile;
            this.remotePath = remotePath;
            this.remoteFile = remoteFile;
        }

        /**
         * Uploading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            try {

                connection = new FTPClass(0);
                connection.setConnectionTimeout(SystemConfig.FTP_SEND_LOG_TIMEOUT);
                connection.connect( ftpServer, userName, password);
                if(connection.isConnected()) {

                    try {
                        // A failure to create the folders is only printed, and the upload is still
                        // tried.
                        connection.ftpCreateDirectoryTree( remotePath );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Listed before the upload, so these are the earlier backups. The file just
                    // sent is among them only if an older file had the same name.
                    FTPFile[] zalohy = connection.seznamSouboru(SystemConfig.olympFtpRoutesPath + SystemConfig.globalSettings.getFirmID() + "/" + SystemConfig.activeOlympHHT.getHhtID());
                    // Ulozim novou zalohu na server

                    boolean sendResult = connection.uploadFile(localFile, remotePath + "/" + remoteFile);

                    // When the upload fails, the older server backups are left in place.
                    if(sendResult == false){
                        res = false;
                        SystemFunctions.printCommentSys("RoutesActivity > SendFiles: Nepodarilo se ulozit soubor se zalohou tras na server.");
                    } else{
                        res = true;

                        // Smazu vsechny predchozi zalohy
                        for (FTPFile zaloha : zalohy
                        ) {
                            String souborOld= SystemConfig.olympFtpRoutesPath + SystemConfig.globalSettings.getFirmID() + "/" + SystemConfig.activeOlympHHT.getHhtID() + "/" + zaloha.getName();
                            connection.deleteFile(souborOld);
                            SystemFunctions.printCommentSys("RoutesActivity > SendFiles: Smazan stary soubor zalohy tras na serveru: " + souborOld, 1);
                        }

                    }

                    connection.disconnect();
                } else {
                    res = false;
                    SystemFunctions.printCommentSys("RoutesActivity > SendFiles: Nepodarilo se pripojit na FTP server");
                }

            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }

            // The return value is unused. onPostExecute relies on res instead.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was uploaded
            pDialog.dismiss();

            // On success the user is told so and taken to DailyMenuActivity, which ends the back
            // navigation started in onBackPressed.
            if(res){
                Toast.makeText(getApplicationContext(),
                        getResources().getText(R.string.act_routesBackup_zalohaUlozena), Toast.LENGTH_LONG)
                        .show();

                SystemFunctions.printCommentSys("RoutesActivity > SendFiles: Zaloha tras uspesne ulozena na server.");

                startActivity(new Intent(mContext, DailyMenuActivity.class));
                finish();

            }
            else{
                Toast.makeText(getApplicationContext(),
                        getResources().getText(R.string.act_routesBackup_zalohaNeulozena), Toast.LENGTH_LONG)
                        .show();

                SystemFunctions.printCommentSys("ERROR RoutesActivity > SendFiles: Soubor zalohy tras se nepodarilo ulozit na server.");

                // ftpErrorMessage is a shared message. When it is set, it is shown first, and
                // navigation waits for the user to press OK.
                if(!SystemConfig.ftpErrorMessage.equals("")) {
                    SystemFunctions.getInstance().showDialog(mContext
                            , SystemFunctions.DIALOG_SYSTEM
                            , SystemConfig.ftpErrorMessage
                            , false
                            , null
                            , mContext.getResources().getString(R.string.ok)
                            , null
                            , null
                            , (dialog, which) -> {
                                startActivity(new Intent(mContext, DailyMenuActivity.class));
                                finish();
                            }
                            , null);

                    // Cleared right after the dialog is requested, so the same message is not
                    // shown after a later failure.
                    SystemConfig.ftpErrorMessage = "";
                } else{
                    startActivity(new Intent(mContext, DailyMenuActivity.class));
                    finish();
                }
            }
        }
    }



    /**
     * Showing Dialog
     * */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Rozlisim podle ID jaky druh dialogu zobrazim
        switch (id) {
            // Id 0 is the only id used here, requested by SendFiles.onPreExecute. Any other id
            // gets no dialog.
            case 0: // Zaloha tras
                pDialog = new ProgressDialog(this,R.style.Perseus_DialogInfo);
                pDialog.setMessage( getResources().getString(R.string.act_routes_probihaZalohaTras));
                pDialog.setIndeterminate(true);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Not cancellable, either by back or by a touch outside, so the user stays on this
                // screen until onPostExecute dismisses it and navigates.
                pDialog.setCancelable(false);
                pDialog.setTitle(R.string.act_routes_zalohaTras);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.show();

                return pDialog;
            default:
                return null;
        }
    }


}
