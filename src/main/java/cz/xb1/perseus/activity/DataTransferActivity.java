package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.Visits;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.FTPClass;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.direct.TransferFromValidationServer;

import java.io.File;

/**
 * Aktivita pro prenos dat.
 */

public class DataTransferActivity extends MotherActivityAppCompat implements View.OnClickListener {

    // Odkazy na objekty.
    FloatingActionButton miniHelp;
    Button btTransferRecieve;
    Button btTransferSend;
    Button btTransferDailyShipping;
    Button btTransferRecievePictures;
    Button btTransferSendPictures;
    Button btTransferRecieveWeightItems;
    Button btTransferSendWeightItems;
    Button btTransferOnlineData;
    Button btTransferRecieveOnlineData;
    Button btTransferSynchronizeOnlineData;
    FlexboxLayout flButtons;
    /**
     * rlProgress is the general overlay and rlProgressOnline is the overlay with a count. The
     * helpers keep at most one of them visible.
     */
    RelativeLayout rlProgress;
    RelativeLayout rlProgressOnline;
    TextView tvCheckingStatus;
    ProgressBar pbProgressOnline;
    TextView tvFinishedOnline;

    // Promenne pro funkce.
    View btClicked;
    // Tato promenna se pouziva z duvodu "Multiple click". Pokud se bude prenos spoustet vicekrat, provede se konec transferu pouze jednou.
    Boolean transferRunning;
    /**
     * This is the total shown in the progress text. It is separate from the progress bar maximum.
     */
    int totalOnline = 0;
    Activity mActivity;
    /**
     * Kontext teto aktivity.
     */
    Context mContext;
    /**
     * Holds the checker from the last operation. Each operation creates a new one.
     */
    TransferFromValidationServer transferFromValidationServer;

    // Inicializace aktivity.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemFunctions.printComment("DataTransferActivity > onCreate()");
        // Inicializace predka.
        super.onCreate(savedInstanceState);
        // Nastaveni zobrazeni aktivity.
        setContentView(R.layout.activity_data_transfer);
        // Nastaveni titulku na lisě.
        setTitle(R.string.act_mainMenu_prenosDat);
        // Nastaveni barvy ikon.
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        miniHelp = findViewById(R.id.fab_data_transfer);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());
        // This is a boxed Boolean that onResume and onBackPressed unbox. It must be set here,
        // before onResume runs, or unboxing would throw.
        transferRunning = false;
        // The inner listeners and tasks use these references for dialogs and for starting
        // activities.
        mContext = this;
        mActivity = this;
        btTransferRecieve = findViewById(R.id.bt_transfer_recieve);
        btTransferRecieve.setOnClickListener(this);
        btTransferSend = findViewById(R.id.bt_transfer_send);
        btTransferSend.setOnClickListener(this);
        flButtons = findViewById(R.id.fl_dataTran);
        rlProgress = findViewById(R.id.rl_datTra_progress);
        rlProgress.setVisibility(View.GONE);
        tvCheckingStatus = findViewById(R.id.tv_datTra_checking);
        rlProgressOnline = findViewById(R.id.rl_datTra_progressOnline);
        rlProgressOnline.setVisibility(View.GONE);
        pbProgressOnline = findViewById(R.id.pb_dataTransfer_online);
        tvFinishedOnline = findViewById(R.id.tv_dto_finished);

        // Tlacitko pro zazadani o prijem obrazku.
        btTransferRecievePictures = findViewById(R.id.bt_transfer_recievePictures);
        btTransferRecievePictures.setOnClickListener(this);
        // Pokud je pro uzivatele povoleno pouze prohlizeni nebo nema opravneni pro provedeni prenosu, tlacitko nebude zobrazeno.
        if (!Authorization.getInstance().isGrantedM(R.id.bt_transfer_recievePictures)) {
            btTransferRecievePictures.setVisibility(View.GONE);
        }
        // Tlacitko pro odeslani obrazku.
        btTransferSendPictures = findViewById(R.id.bt_transfer_sendPictures);
        btTransferSendPictures.setOnClickListener(this);
        // Pokud je pro uzivatele povoleno pouze prohlizeni nebo nema opravneni pro provedeni prenosu, tlacitko nebude zobrazeno.
        if (!Authorization.getInstance().isGrantedM(R.id.bt_transfer_sendPictures)) {
            btTransferSendPictures.setVisibility(View.GONE);
        }
        // Tlacitko pro prijem zajmovych polozek.
        btTransferRecieveWeightItems = findViewById(R.id.bt_transfer_recieveWeightItems);
        btTransferRecieveWeightItems.setOnClickListener(this);
        // Pokud je pro uzivatele povoleno pouze prohlizeni nebo nema opravneni pro provedeni prenosu, tlacitko nebude zobrazeno.
        if (!Authorization.getInstance().isGrantedM(R.id.bt_transfer_recieveWeightItems)) {
            btTransferRecieveWeightItems.setVisibility(View.GONE);
        }
        // Tlacitko pro odeslani zajmovych polozek.
        btTransferSendWeightItems = findViewById(R.id.bt_transfer_sendWeightItems);
        btTransferSendWeightItems.setOnClickListener(this);
        // Pokud je pro uzivatele povoleno pouze prohlizeni nebo nema opravneni pro provedeni prenosu, tlacitko nebude zobrazeno.
        if (!Authorization.getInstance().isGrantedM(R.id.bt_transfer_sendWeightItems)) {
            btTransferSendWeightItems.setVisibility(View.GONE);
        }
        // The online data button opens the status screen. Its label and background are refreshed
        // in onResume.
        btTransferOnlineData = findViewById(R.id.bt_transfer_onlineData);
        btTransferOnlineData.setOnClickListener(this);
        // Pokud je pro uzivatele povoleno pouze prohlizeni nebo nema opravneni pro provedeni prenosu, tlacitko nebude zobrazeno.
        if (!Authorization.getInstance().isGrantedM(R.id.bt_transfer_onlineData) || !SystemConfig.globalSettings.isAddOnAllowed(5)) {
            btTransferOnlineData.setVisibility(View.GONE);
        }
        btTransferRecieveOnlineData = findViewById(R.id.bt_transfer_recieveOnlineData);
        btTransferRecieveOnlineData.setOnClickListener(this);
        // Pokud je pro uzivatele povoleno pouze prohlizeni nebo nema opravneni pro provedeni prenosu, tlacitko nebude zobrazeno.
        if (!Authorization.getInstance().isGrantedM(R.id.bt_transfer_recieveOnlineData) || !SystemConfig.globalSettings.isAddOnAllowed(5)) {
            btTransferRecieveOnlineData.setVisibility(View.GONE);
        }
        btTransferSynchronizeOnlineData = findViewById(R.id.bt_transfer_synchronizeOnlineData);
        btTransferSynchronizeOnlineData.setOnClickListener(this);
        // Pokud je pro uzivatele povoleno pouze prohlizeni nebo nema opravneni pro provedeni prenosu, tlacitko nebude zobrazeno.
        if (!Authorization.getInstance().isGrantedM(R.id.bt_transfer_synchronizeOnlineData) || !SystemConfig.globalSettings.isAddOnAllowed(5)) {
            btTransferSynchronizeOnlineData.setVisibility(View.GONE);
        }

        // Nastaveni tlacitka na prenos prijmu.
        btTransferRecieve = findViewById(R.id.bt_transfer_recieve);
        btTransferRecieve.setOnClickListener(this);
        // Pokud je pro uzivatele povoleno pouze prohlizeni nebo nema opravneni pro provedeni prenosu, tlacitko nebude zobrazeno.
        // Pokud je povoleno, ze aplikace nefunguje offline, tak se nezobrazi ani jeden z prenosu.
        if (!Authorization.getInstance().isGrantedM(R.id.bt_transfer_recieve) || SystemConfig.globalSettings.isAddOnAllowed(5) && SystemConfig.globalSettings.isAddOnAllowed(8)) {
            btTransferRecieve.setVisibility(View.GONE);
        }
        // Nastaveni tlacitka na prenos odeslani.
        btTransferSend = findViewById(R.id.bt_transfer_send);
        btTransferSend.setOnClickListener(this);
        // Nastaveni se provadi stejne, jako pri tlacitku pro prijem.
        if (!Authorization.getInstance().isGrantedM(R.id.bt_transfer_send) || SystemConfig.globalSettings.isAddOnAllowed(5) && SystemConfig.globalSettings.isAddOnAllowed(8)) {
            btTransferSend.setVisibility(View.GONE);
        }
        // Daily shipping goes through the online check, not the FTP probe.
        btTransferDailyShipping = findViewById(R.id.bt_transfer_recieveDailyShipping);
        btTransferDailyShipping.setOnClickListener(this);
        // Pokud je pro uzivatele povoleno pouze prohlizeni nebo nema opravneni pro provedeni prenosu, tlacitko nebude zobrazeno.
        if (!Authorization.getInstance().isGrantedM(R.id.bt_transfer_recieveDailyShipping)) {
            btTransferDailyShipping.setVisibility(View.GONE);
        }
    }

    // Tlacitko zpet.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Nastaveni navigace.
            case android.R.id.home:
                // Presun na HomeScreen.
                NavUtils.navigateUpFromSameTask(this);
                // Konec metody.
                return true;
        }
        // Other menu items go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Metoda pro nastaveni akci pri kliknuti na tlacitka.
     * @param view View, na kterou bylo kliknuto.
     */
    @Override
    public void onClick(View view) {
        btClicked = view;

        // Kontrola DOUBLE-CLICK na klikatka.
        if (SystemFunctions.isNotDoubleClick()) {
            // The online receive button does not show the general progress overlay here. Its paths
            // set the status text or open a dialog that hides the overlay.
            if (btClicked.getId() == R.id.bt_transfer_recieveOnlineData) {
                SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onClick(): Kliknuto na Prijem online dat.", 1);
            } else {
                // Zobrazi progress layout.
                showProgress();
            }
            // Spusti asynctask s obsluhou kliknuti.
            new ManageOnClick(btClicked.getId()).execute("Naslouchac kliknuti");
        }
    }

    /**
     * Metoda, ktera se provede jako posledni pri navratu k teto aktivite.
     * Je spouštěna při návratu do aktivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        SystemFunctions.printComment("DataTransferActivity > onResume()");
        // Pokud byla ukoncena aktivita, mohlo se stat, ze se puvodni prenos jeste neukoncil.
        if (transferRunning) {
            // Prenos se ukonci.
            transferRunning = false;
            hideProgress();
        }
        // An activity started with this extra leaves at once for the daily menu. Since the flag
        // was cleared just above, onBackPressed always navigates here.
        if (getIntent().getBooleanExtra("EXTRA_FROM_RECIEVE_TO_DAILY_MENU", false)) {
            onBackPressed();
        }

        // Nastaveni zobrazeni tlacitka pro online data dle stavu prenosu.
        ContentValues ntfCount = NotificationOnline.getOnlineStatus();
        // Sums the three counters and unboxes each one, so all three keys must be present in the
        // returned values. For example, 2 new, 1 error and 0 repeat gives the label suffix " (3)"
        // and the error background. A sum of 0 restores the plain label.
        int pocet = (Integer) ntfCount.get("new") + (Integer) ntfCount.get("error") + (Integer) ntfCount.get("repeat");
        if (pocet > 0) {
            btTransferOnlineData.setText(getResources().getString(R.string.act_datTra_onlineData) + " (" + pocet + ")");
            btTransferOnlineData.setBackgroundResource(R.drawable.shape_button_menu_error);
        } else {
            btTransferOnlineData.setText(getResources().getString(R.string.act_datTra_onlineData));
            btTransferOnlineData.setBackgroundResource(R.drawable.shape_button_menu);
        }
    }

    /**
     * Tlacitko zpet.
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
        // Pokud se provadi prenos, zakaze se navigace dozadu.
        if (!transferRunning) {
            // Spusti aktivitu denniho menu.
            startActivity(new Intent(this, DailyMenuActivity.class));
            // Ukonci aktivitu.
            finish();
        }
    }

    /**
     * Obsluha kliknuti na tlacitka prenosu mimo hlavni vlakno.
     */
    private class ManageOnClick extends AsyncTask<String, Void, String> {
        // Promenna pro ulozeni ID klikatka.
        int clickedID;

        /**
         * @param clickedID ID tlacitka, na ktere bylo kliknuto.
         */
        private ManageOnClick(int clickedID) {
            this.clickedID = clickedID;
        }

        /**
         * Zkontroluje, ze neni momentalne probihajici prenos, nastavi promennou, ze prenos probiha. Nastartuje operaci nad clickedID.
         * @param params
         * @return Retezec "Executed".
         */
        @Override
        protected String doInBackground(String... params) {
            // This runs off the UI thread, so every visible change goes through helpers that post
            // to runOnUiThread. The result string is always "Executed", and onPostExecute does
            // nothing with it.
            SystemFunctions.printComment("DataTransferActivity > ManageOnclick: Kliknuto na clickedID: " + clickedID);

            // Pokud neni momentalne probihajici prenos.
            if (!transferRunning) {
                // Nastavi se promenna, ze nyni probiha prenos.
                transferRunning = true;
                // Objekt pro pripojeni k FTP serveru.
                FTPClass ftpc = new FTPClass(SystemConfig.globalSettings.getFtpType());

                // The online data button only opens the status screen, so it is the one button
                // that works without an internet connection.
                if (!SystemFunctions.checkInternetConnection(getBaseContext()) && clickedID != R.id.bt_transfer_onlineData) {
                    // Pokud nema aplikace pripojeni k netu, vypise zavadecu a skonci.
                    showDialogUniversal(R.string.neniInternet);
                    SystemFunctions.printCommentSys("DataTransferActivity > ManageOnClick: NENI PRIPOJENI K INTERNETU");
                } else {
                    // Zkontroluje pripojeni k ftp, vykroma prijem online dat.
                    if (clickedID != R.id.bt_transfer_onlineData && clickedID != R.id.bt_transfer_recieveOnlineData && clickedID != R.id.bt_transfer_synchronizeOnlineData && clickedID != R.id.bt_transfer_recieveDailyShipping && !ftpc.connect()) {
                        SystemFunctions.printComment("Neni pripojeni na datovy server");
                        String pomString = mContext.getResources().getString(R.string.act_login_volejtePodporu) + "\n" + "\n" + SystemConfig.telContactName1 + SystemConfig.telContactTel1 + "\n" + SystemConfig.telContactName2 + SystemConfig.telContactTel2 + "\n" + mContext.getResources().getString(R.string.act_main_centrala) + SystemConfig.telContactMain;
                        showDialogUniversal(mContext.getResources().getString(R.string.act_datTra_nepodariloSePripojitDatovyServer) + pomString);
                    } else {
                        // Odpoji se od FTP.
                        ftpc.disconnect();
                        // Zjisti ID objektu, na ktery bylo kliknuto a vykonava operaci nad nim.
                        switch (clickedID) {
                            // Kliknuto na button pro prenos odeslani.
                            case R.id.bt_transfer_send: {
                                SystemFunctions.printCommentSys("DataTransferActivity > ManagaOnClick: Kliknuto na odeslani dat");
                                // Zkontroluje, ze neni odesilat prazdny doklad.
                                // Ziska navstevy ve stavu pripraveno k odeslani.
                                Visits ord = new Visits();
                                // Only visits and orders with state 1 are counted. If both lists
                                // are empty, an info dialog is shown and no transfer screen is
                                // opened.
                                ord.getVisits("state = 1", null, null, null, null, null);
                                // Ziska objednavky ve stavu pripraveno k odeslani.
                                Orders oto = new Orders();
                                oto.getOrders("state = 1", null, null, null, null, null);
                                // Pokud nejsou zadne navstevy ani objednavky k odeslani.
                                if (ord.visits.size() == 0 && oto.orders.size() == 0) {
                                    // Vypise informacni dialog.
                                    showDialogUniversal(R.string.act_datTra_zadnaData);
                                    SystemFunctions.printCommentSys("DataTransferActivity > ManageOnClick: Odeslani dat - nejsou zadna data k odeslani.");
                                } else {
                                    // Kontrola opravneni.
                                    Intent i = new Intent(mContext, DataTransferSendActivity.class);
                                    // A new checker is created per operation. It decides whether
                                    // the send screen is opened.
                                    transferFromValidationServer = new TransferFromValidationServer(mContext);
                                    transferFromValidationServer.checkCommunicationRight(i, TransferFromValidationServer.TRANSFER_OPERATION_SEND);
                                }
                                break;
                            }
                            // Kliknuto na button pro posilani zajmovych polozek.
                            case R.id.bt_transfer_sendWeightItems: {
                                // Provede kontrolu a nasledne prenos.
                                Intent i = new Intent(mContext, DataTransferSendActivity.class);
                                i.putExtra("EXTRA-TRANSFER-OPERATION", TransferFromValidationServer.TRANSFER_OPERATION_SEND_WEIGHT_ITEMS);
                                // Provede se kontrola.
                                transferFromValidationServer = new TransferFromValidationServer(mContext);
                                transferFromValidationServer.checkCommunicationRight(i, TransferFromValidationServer.TRANSFER_OPERATION_SEND_WEIGHT_ITEMS);
                                break;
                            }
                            // Kliknuto na tlacitko pro prenos dat z FTP.
                            case R.id.bt_transfer_recieve: {
                                SystemFunctions.printCommentSys("DataTransferActivity > ManagaOnClick: Kliknuto na prijem dat");
                                // Kontroluje, ze neni momentalne provadena inicializace online dat.
                                if (NotificationOnline.getUpdateRunning()) {
                                    // Vypise, ze prijem se nemuze provadet.
                                    showDialogRunningOnlineData();
                                } else {
                                    // Ziska neodeslana data pro online komunikaci.
                                    OnlineTransferBuffers onBuffers = new OnlineTransferBuffers();
                                    // Records with direction 1 and status 0, 2 or 4 count as
                                    // waiting. If any exist, the full receive is not started, and
                                    // the user is offered the online data dialog instead.
                                    onBuffers.getOnlineTransferBuffers("direction = 1 AND (status = 0 OR status = 4 OR status = 2)", null, null, null, null, null);
                                    SystemFunctions.printComment("DataTransferActivity > ManagaOnClick: pocet cekajicich zaznamu: " + onBuffers.buffers.size());
                                    // Pokud existuji data pro online synchronizaci.
                                    if (onBuffers.buffers.size() > 0) {
                                        // Vypise se dialog.
                                        showDialogOnlineData();
                                    } else {
                                        Intent i = new Intent(mContext, DataTransferRecieveActivity.class);
                                        // Zkontroluje, zda muze mobil provest pozadovanou operaci.
                                        transferFromValidationServer = new TransferFromValidationServer(mContext);
                                        transferFromValidationServer.checkCommunicationRight(i, TransferFromValidationServer.TRANSFER_OPERATION_RECIEVE);
                                    }
                                }
                                break;
                            }
                            case R.id.bt_transfer_recieveWeightItems: {
                                // Provede kontrolu a nasledne spusti prenos.
                                Intent i = new Intent(mContext, DataTransferRecieveActivity.class);
                                i.putExtra("EXTRA-TRANSFER-OPERATION", TransferFromValidationServer.TRANSFER_OPERATION_RECIEVE_WEIGHT_ITEMS);
                                // Kontrola komunikačního práva.
                                transferFromValidationServer = new TransferFromValidationServer(mContext);
                                transferFromValidationServer.checkCommunicationRight(i, TransferFromValidationServer.TRANSFER_OPERATION_RECIEVE_WEIGHT_ITEMS);
                                break;
                            }
                            // Kliknuto na tlacitko pro prijem obrazku.
                            case R.id.bt_transfer_recievePictures: {
                                SystemFunctions.printCommentSys("DataTransferActivity > ManagaOnClick: Kliknuto na Prijem obrazku");
                                // Zeptat se jestli pripojeno k wifi
                                if (SystemFunctions.getInternetConnectionType(mContext).equals("WIFI")) {
                                    // Provede kontrolu a nasledne spusti prenos.
                                    Intent i = new Intent(mContext, DataTransferRecievePicturesActivity.class);
                                    // Kontrola komunikačního práva.
                                    transferFromValidationServer = new TransferFromValidationServer(mContext);
                                    transferFromValidationServer.checkCommunicationRight(i, TransferFromValidationServer.TRANSFER_OPERATION_RECIEVE_PICTURES);
                                } else {
                                    showDialogUniversal(R.string.act_datTra_pripojeniWifi);
                                }
                                break;
                            }
                            // Kliknuto na tlacitko pro odeslani obrazku.
                            case R.id.bt_transfer_sendPictures: {
                                SystemFunctions.printCommentSys("DataTransferActivity > ManagaOnClick: Kliknuto na Odeslani obrazku");
                                File folder = new File(SystemConfig.folderPicturesNewPath(SystemFunctions.getInstance().getContext()));
                                // An empty picture folder ends the operation with an info dialog
                                // before the connection type is checked.
                                if (folder.listFiles().length == 0) {
                                    showDialogUniversal(R.string.act_datTra_zadneObrazkyKOdeslani);
                                } else {
                                    if (SystemFunctions.getInternetConnectionType(mContext).equals("WIFI")) {
                                        // Provede kontrolu a nasledne spusti prenos.
                                        Intent i = new Intent(mContext, DataTransferSendPicturesActivity.class);
                                        // Provede se kontrola.
                                        transferFromValidationServer = new TransferFromValidationServer(mContext);
                                        transferFromValidationServer.checkCommunicationRight(i, TransferFromValidationServer.TRANSFER_OPERATION_SEND_PICTURES);
                                    } else {
                                        showDialogUniversal(R.string.act_datTra_pripojeniWifi);
                                    }
                                }
                                break;
                            }
                            // Kliknuto na tlacitko pro prijem online dat.
                            case R.id.bt_transfer_recieveOnlineData: {
                                SystemFunctions.printCommentSys("DataTransferActivity > ManagaOnClick: Kliknuto na prijem online dat");
                                // Zjisti, zda muze aplikace komunikovat online.
                                String pom = SystemFunctions.canComunicateOnline(mContext);
                                // A non-empty result is the message to show the user. Only an
                                // empty result lets the operation continue.
                                if (!pom.equals("")) {
                                    // Pokud zadny vhodny zpusob neni, vypise informacni dialog.
                                    showDialogUniversal(pom);
                                } else {
                                    // Ziska neodeslana data pro online komunikaci.
                                    OnlineTransferBuffers onBuffers = new OnlineTransferBuffers();
                                    onBuffers.getOnlineTransferBuffers("direction = 1 AND (status = 0 OR status = 4 OR status = 2)", null, null, null, null, null);
                                    // Provede kontrolu prava pro online komunikaci.
                                    Intent i = new Intent(mContext, DataTransferOnlineActivity.class);
                                    // DataTransferOnlineActivity is opened with type 1 here, 3 for
                                    // synchronization, 5 for daily shipping and 4 when the waiting
                                    // records are sent first. Keep these values distinct.
                                    i.putExtra("EXTRA-TRANSFER-TYPE", DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_FULL);
                                    SystemFunctions.printComment("DataTransferActivity > ManagaOnClick: pocet cekajicich zaznamu: " + onBuffers.buffers.size());
                                    if (onBuffers.buffers.size() > 0) {
                                        showDialogRecieveOnlineData(i, TransferFromValidationServer.TRANSFER_OPERATION_RECIEVE_ONLINE, onBuffers);
                                    } else {
                                        // The status text is set before the check so that the
                                        // overlay text matches the running operation.
                                        changeStatusText(mContext.getResources().getString(R.string.act_datTra_probihaPrijemOnlineDat));
                                        // Zkontroluje, zda muze mobil provest pozadovanou operaci.
                                        transferFromValidationServer = new TransferFromValidationServer(mContext);
                                        transferFromValidationServer.checkCommunicationRight(i, TransferFromValidationServer.TRANSFER_OPERATION_RECIEVE_ONLINE);
                                    }
                                }
                                break;
                            }
                            // Kliknuto na tlacitko online dat.
                            case R.id.bt_transfer_onlineData: {
                                SystemFunctions.printCommentSys("DataTransferActivity > ManagaOnClick: Kliknuto na online data " + "bt_transfer_onlineData");
                                Intent i = new Intent(mContext, OnlineStatusActivity.class);
                                // The running flag stays true while the status screen is open.
                                // onResume clears it and hides the progress overlay on return.
                                startActivity(i);
                                break;
                            }
                            // Kliknuto na tlacitko pro prirustkovou synchronizaci online dat.
                            case R.id.bt_transfer_synchronizeOnlineData: {
                                SystemFunctions.printCommentSys("DataTransferActivity > ManagaOnClick: Kliknuto na prirustkovou synchronizaci online dat");
                                // Zjisti, zda muze aplikace komunikovat online.
                                String pom = SystemFunctions.canComunicateOnline(mContext);
                                if (!pom.equals("")) {
                                    // Pokud zadny vhodny zpusob neni, vypise informacni dialog.
                                    showDialogUniversal(pom);
                                } else {
                                    // Ziska neodeslana data pro online komunikaci.
                                    OnlineTransferBuffers onBuffers = new OnlineTransferBuffers();
                                    onBuffers.getOnlineTransferBuffers("direction = 1 AND (status = 0 OR status = 4 OR status = 2)", null, null, null, null, null);
                                    // Provede kontrolu prava pro online komunikaci.
                                    Intent i = new Intent(mContext, DataTransferOnlineActivity.class);
                                    i.putExtra("EXTRA-TRANSFER-TYPE", DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_DOWNLOAD);
                                    SystemFunctions.printComment("DataTransferActivity > ManagaOnClick: pocet cekajicich zaznamu: " + onBuffers.buffers.size());
                                    if (onBuffers.buffers.size() > 0) {
                                        // This uses the Old dialog. Its confirm button continues
                                        // with the online receive check even though waiting
                                        // records exist, instead of sending them first.
                                        showDialogRecieveOnlineDataOld(i, TransferFromValidationServer.TRANSFER_OPERATION_ONLINE_SYNCHRONIZATION, onBuffers);
                                    } else {
                                        // Zkontroluje, zda muze mobil provest pozadovanou operaci.
                                        transferFromValidationServer = new TransferFromValidationServer(mContext);
                                        transferFromValidationServer.checkCommunicationRight(i, TransferFromValidationServer.TRANSFER_OPERATION_RECIEVE_ONLINE);
                                    }
                                }
                                break;
                            }
                            // Kliknuto na tlacitko pro rozvozni prijem.
                            case R.id.bt_transfer_recieveDailyShipping: {
                                SystemFunctions.printCommentSys("DataTransferActivity > ManagaOnClick: Kliknuto na prijem dokladu k rozvozu");
                                // Kontrola pro komunikaci - povolena.
                                // Zjisti, zda muze aplikace komunikovat online.
                                String pom = SystemFunctions.canComunicateOnline(mContext);
                                if (!pom.equals("")) {
                                    // Pokud zadny vhodny zpusob neni, vypise informacni dialog.
                                    showDialogUniversal(pom);
                                } else {
                                    // Ziska neodeslana data pro online komunikaci.
                                    OnlineTransferBuffers onBuffers = new OnlineTransferBuffers();
                                    onBuffers.getOnlineTransferBuffers("direction = 1 AND (status = 0 OR status = 4 OR status = 2)", null, null, null, null, null);
                                    // Provede kontrolu prava pro online komunikaci.
                                    Intent i = new Intent(mContext, DataTransferOnlineActivity.class);
                                    i.putExtra("EXTRA-TRANSFER-TYPE", DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_DAILY_SHIPPING);
                                    SystemFunctions.printComment("DataTransferActivity > ManagaOnClick: pocet cekajicich zaznamu: " + onBuffers.buffers.size());
                                    if (onBuffers.buffers.size() > 0) {
                                        showDialogRecieveOnlineData(i, TransferFromValidationServer.TRANSFER_OPERATION_ONLINE_DAILY_SHIPPING, onBuffers);
                                    } else {
                                        transferFromValidationServer = new TransferFromValidationServer(mContext);
                                        transferFromValidationServer.checkCommunicationRight(i, TransferFromValidationServer.TRANSFER_OPERATION_RECIEVE_ONLINE);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            } else {
                return "Executed";
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Zobrazi layout s progress barem.
     */
    public void showProgress() {
        // Zobrazi progress bar a zpomali alpha muziky.
        rlProgress.setVisibility(View.VISIBLE);
        // This touches views directly, so call it only from the UI thread, as onClick does.
        flButtons.setAlpha(0.5f);
    }

    /**
     * Skryje layout s progress barem a pusti znovu muziky.
     */
    public void hideProgress() {
        // Vrati vsecko do puvodniho stavu.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlProgress.setVisibility(View.GONE);
                flButtons.setAlpha(1f);
            }
        });
    }

    /**
     * Zobrazi layout s progress barem online prenosu.
     */
    public void showProgressOnline() {
        int fin = 0;
        int tot = 0;
        // Zobrazi progress bar a zpomali alpha muziky.
        rlProgressOnline.setVisibility(View.VISIBLE);
        // Only one of the two overlays is visible at a time. The online overlay replaces the
        // general one and starts at 0 of 0.
        rlProgress.setVisibility(View.GONE);
        flButtons.setAlpha(0.5f);
        pbProgressOnline.setProgress(0);
        tvFinishedOnline.setText(getResources().getString(R.string.act_datTra_zpracovanoZ, fin, tot));
    }

    /**
     * Skryje layout s progress barem online prenosu.
     */
    public void hideProgressOnline() {
        // Vrati vsecko do puvodniho stavu.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlProgressOnline.setVisibility(View.GONE);
                flButtons.setAlpha(1f);
            }
        });
    }

    /**
     * @param finished Hodnota zpracovanych.
     */
    public void updateProgressOnline(final int finished) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbProgressOnline.setProgress(finished);
                // The text uses totalOnline, while the bar uses the max from setMaxProgress. The
                // two are independent. For example, finished 3 with totalOnline 10 shows 3 of 10.
                tvFinishedOnline.setText(getResources().getString(R.string.act_datTra_zpracovanoZ, finished, totalOnline));
            }

        });
    }

    /**
     * @param pbMax Maximum progres baru.
     */
    public void setMaxProgress(final int pbMax) {
        // Nastavi maximum progress baru.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbProgressOnline.setMax(pbMax);
                // A new maximum resets the text to 0 of pbMax, even if progress was already
                // reported.
                tvFinishedOnline.setText(getResources().getString(R.string.act_datTra_zpracovanoZ, 0, pbMax));
                SystemFunctions.printComment("Nastavuju max progress " + pbMax + " " + pbMax);
            }
        });
    }

    /**
     * @param resourceID ID resource retezce.
     */
    public void showDialogUniversal(final int resourceID) {
        // Zobrazi informacni dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is posted to the UI thread. The overlay and flag are reset right
                // after posting, without waiting for the dialog.
                SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO, getResources().getString(resourceID), true, null);
            }
        });
        // Zavre progres. A nastavi promennou, ze prenos nyni neprobiha.
        hideProgress();
        transferRunning = false;
    }

    /**
     * @param text Retezec.
     */
    public void showDialogUniversal(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO, text, true, null);
            }
        });
        // Zavre progres. A nastavi promennou, ze prenos nyni neprobiha.
        // Skryje i progress online prenosu.
        hideProgress();
        hideProgressOnline();
        transferRunning = false;
    }

    /**
     * Zobrazi dialog s dotazem na odeslani neodeslanych online dat.
     */
    public void showDialogOnlineData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemFunctions.getInstance().showDialog(mContext, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_datTra_neodeslanaOnlineData), false, getResources().getString(R.string.yes), "", getResources().getString(R.string.act_datTra_onlineDataDialog), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Connectivity is checked again at tap time, since it may have changed
                        // while the dialog was open. On the receive path this is the first online
                        // check.
                        String pom = SystemFunctions.canComunicateOnline(mContext);
                        if (!pom.equals("")) {
                            // Pokud zadny vhodny zpusob neni, vypise informacni dialog.
                            SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO, pom, true, null);
                            hideProgress();
                            transferRunning = false;
                        } else {
                            Intent i = new Intent(mContext, DataTransferOnlineActivity.class);
                            // Sending the waiting records opens the online screen with type 4. The
                            // running flag stays set until onResume clears it.
                            i.putExtra("EXTRA-TRANSFER-TYPE", DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_SEND);
                            startActivity(i);
                        }
                    }
                }, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This button ends the current transfer and opens the status screen.
                        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > showDialogOnlineDAta(): Kliknuto na Online data", 1);
                        hideProgress();
                        transferRunning = false;
                        Intent i = new Intent(mContext, OnlineStatusActivity.class);
                        startActivity(i);
                    }
                });
            }
        });
    }

    /**
     * Zobrazi dialog s dotazem na prijem online dat, pokud existuji neodeslana data.
     * @param i Intent aktivity prenosu.
     * @param operation Typ operace.
     * @param onBuffers Neodeslana data.
     */
    public void showDialogRecieveOnlineDataOld(final Intent i, final int operation, OnlineTransferBuffers onBuffers) {
        final String pomTxt = getResources().getString(R.string.act_datTra_neodeslanaOnlineDataOld);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemFunctions.getInstance().showDialog(mContext, SystemFunctions.DIALOG_QUESTION, pomTxt, false, getResources().getString(R.string.yes), "", getResources().getString(R.string.act_datTra_onlineDataDialog), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The overlay is hidden before the check so that the online screen is not
                        // covered by it.
                        hideProgress();
                        changeStatusText(mContext.getResources().getString(R.string.act_datTra_probihaPrijemOnlineDat));
                        transferFromValidationServer = new TransferFromValidationServer(mContext);
                        transferFromValidationServer.checkCommunicationRight(i, TransferFromValidationServer.TRANSFER_OPERATION_RECIEVE_ONLINE);
                    }
                }, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > showDialogOnlineDAta(): Kliknuto na Online data", 1);
                        hideProgress();
                        transferRunning = false;
                        Intent i = new Intent(mContext, OnlineStatusActivity.class);
                        startActivity(i);
                    }
                });
            }
        });
    }


    /**
     * Zobrazi dialog s nabidkou odeslani neodeslanych online dat.
     * @param i Intent aktivity prenosu.
     * @param operation Typ operace.
     * @param onBuffers Neodeslana data.
     */
    public void showDialogRecieveOnlineData(final Intent i, final int operation, OnlineTransferBuffers onBuffers) {
        final String pomTxt = getResources().getString(R.string.act_datTra_neodeslanaOnlineData);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemFunctions.getInstance().showDialog(mContext, SystemFunctions.DIALOG_QUESTION, pomTxt, false, getResources().getString(R.string.act_datTra_onlineDialogOdeslat), "", getResources().getString(R.string.act_datTra_onlineDataDialog), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pom = SystemFunctions.canComunicateOnline(mContext);
                        // The overlay is hidden before the connectivity result is used, so both
                        // outcomes leave the buttons undimmed.
                        hideProgress();
                        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > showDialogOnlineDAta(): Kliknuto na Odeslat data", 1);
                        if (!pom.equals("")) {
                            // Pokud zadny vhodny zpusob neni, vypise informacni dialog.
                            SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO, pom, true, null);
                            transferRunning = false;
                        } else {
                            Intent i = new Intent(mContext, DataTransferOnlineActivity.class);
                            i.putExtra("EXTRA-TRANSFER-TYPE", DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_SEND);
                            startActivity(i);
                        }
                    }
                }, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > showDialogOnlineDAta(): Kliknuto na Informace o prenosu", 1);
                        hideProgress();
                        transferRunning = false;
                        Intent i = new Intent(mContext, OnlineStatusActivity.class);
                        startActivity(i);
                    }
                });
            }
        });
    }

    /**
     * Zobrazi informaci, ze probiha online prenos.
     */
    public void showDialogRunningOnlineData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Zavre progres. A nastavi promennou, ze prenos nyni neprobiha.
                hideProgress();
                transferRunning = false;
                // Vypise dialog.
                SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_datTra_probihaOnline), true, null);
            }
        });
    }

    /**
     * Posts to the UI thread, so the background task can call it.
     */
    public void changeStatusText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvCheckingStatus.setText(text);
            }
        });
    }

    /**
     * Ukonceni aktivity s vypisem do logu.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the end of the activity in the log.
        String txt = "-------------- DataTransferActivity OnDestroy() --------------------";
        SystemFunctions.printComment(txt);
    }
}
