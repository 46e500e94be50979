/*
 * Builds the daily menu screen for the active HHT. onCreate shows or hides each menu button by
 * user grant and enabled add-ons, wires the navigation drawer, starts a background fiscal device
 * check and, on its first run only, schedules the shared online sync. onResume then refreshes the
 * notification count, the orders info box and the online info box each time the screen comes back.
 * Most button clicks pass through one onClick switch, which dims the menu with showProgress and
 * opens the chosen screen, often finishing this one; onResume clears the dim again. A one-second
 * Timer keeps the online countdown label current until onDestroy cancels it. Back and Quit look
 * for unsent online buffer rows and either ask for confirmation or wait for a second back press
 * before quitting.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import cz.xb1.perseus.MainActivity;
import cz.xb1.perseus.R;
import cz.xb1.perseus.fiskalpro.FRVATINFO;
import cz.xb1.perseus.fiskalpro.FiskalContext;
import cz.xb1.perseus.fiskalpro.commands.FRDPK;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.OlympHHTs;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.structures.Vendors;
import cz.xb1.perseus.structures.catalog.DivideKeys;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.Log;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most menu buttons register this activity as their click listener, so their clicks arrive in the
 * single onClick switch below. The drawer menu, the info-box send button, the fiscal status icon
 * and the dynamically added switch buttons use their own anonymous listeners instead.
 */
public class DailyMenuActivity extends MotherActivityAppCompat implements View.OnClickListener {
    //ENG: Nastaveni tridnich promennych - elementu obrazovky
    Button btDailyShipping;
    Button btDocumentsOverview;
    Button btWarehouseOperation;
    Button btDayEnd;
    Button btZReport;
    Button btCash;
    Button btXReport;
    Button btFiskalManual;
    Button btFiskalMoneyInsert;
    Button btfiskalMoneyWithdraw;
    Button btBi;
    Button btQuit;
    /**
     * Overlay that showProgress displays at the start of every click. hideProgress removes it,
     * either directly when a click stays on this screen or from onResume when the user returns
     * from the opened activity.
     */
    RelativeLayout rlProgress;
    TextView tvTextInfoBoxText1Value;
    TextView tvInfoBoxOrdersCountValue;
    TextView tvInfoBoxOrdersTotalValue;
    /**
     * Visible only while updateNotSendOrders counts at least one new or errored record for the
     * active HHT. Its label is formatted with the active HHT id in onCreate.
     */
    Button btInfoBoxOnlineSend;
    TextView tvInfoBoxOnlineNotSentCountValue;
    /**
     * Countdown or state text that the Timer task in updateOnlineTimer rewrites every second on
     * the UI thread.
     */
    TextView tvInfoBoxOnlineTimerValue;
    Button btVisit;
    Button btWeightItems;
    Button btManagementDiaryHistory;
    Button btMdWorks;
    Button btTasks;
    TextView tvNavCompany;
    TextView tvNavDriver;
    TextView tvNavDriverDetail;
    TextView tvNavHht;
    TextView tvNavHhtType;
    TextView tvNavHhtTypeDetail;
    Button btBankZReport;
    Button btBankXReport;
    Button btRoutes;
    Button btNewCustomer;
    Button btNotifications;

    //ENG: promenna pro spravu zobrazeni progressbaru - zahajeni po "odkliknuti" funkce
    FlexboxLayout flButtons;

    //ENG: progressbar pro spousteni online aktualizace
    RelativeLayout rlProgressOnline;

    //ENG: okno vypisujici prubeh ukladani dat do databaze
    ProgressBar pbProgressOnline;
    /**
     * Holds the "processed X of Y" text. It is written by changeMessage, by updateProgressOnline
     * and by showProgressOnline, which resets it to 0 of 0.
     */
    TextView tvFinishedOnline;

    //ENG: objekt sloughy jako mini help
    FloatingActionButton miniHelp;

    /**
     * Both fields keep a reference to the activity for the anonymous classes and lambdas below,
     * where a plain this would name the inner object. mActivity is used to reach runOnUiThread
     * from the fiscal check thread.
     */
    Context mContext = this;
    Activity mActivity = this;
    /**
     * Set by a first back press that found no unsent data, or by the yes button of the finish
     * dialog. A Handler clears it 2000 ms later, and onBackPressed quits only while it is true.
     */
    boolean doubleBackToExitPressedOnce = false;

    // Navigation drawer
    private DrawerLayout drawer;

    /**
     * Orders filter for the active HHT, narrowed in onCreate to documents created today.
     * updateInfoBoxOrders reads it on every onResume, so it must exist before the first onResume;
     * the Activity lifecycle already guarantees this because onCreate runs first.
     */
    Filter filterOrders;
    /**
     * Fiscal status icon. The background check in onCreate gives it an ok or error shape, and it
     * is hidden when the fiscal add-ons are off.
     */
    TextView tvIconInfoBoxFiskalStatus;

    /**
     * Vlakno pro Timer
     */
    Thread statusThread;

    /**
     * Timer for the online countdown; cancelled in onDestroy.
     */
    Timer onlineTimer;


    /**
     * Aktualizuje progressbar online prenosu podle stavu ulozenych zaznamu v SystemConfig.
     */
    private Runnable changeMessage = new Runnable() {
        @Override
        public void run() {

            SystemFunctions.printComment("Spusten changeMessage");

            // Reads the shared SystemConfig counters each time it runs, so it shows whatever count
            // the transfer code has stored so far. It touches views, so callers must post it with
            // runOnUiThread.
            pbProgressOnline.setProgress(SystemConfig.onlineRecordsSaved);
            pbProgressOnline.setMax(SystemConfig.onlineTotalRecords);

            tvFinishedOnline.setText(getResources().getString(R.string.act_datTra_zpracovanoZ, SystemConfig.onlineRecordsSaved, SystemConfig.onlineTotalRecords));
        }
    };

    /**
     * Refreshes and styles the unsent-record count of the active HHT. It is posted to the UI
     * thread by updateInfoBoxOnline and by the timer task on the first countdown tick after a sync
     * has ended.
     */
    private final Runnable updateNotSendOrders = new Runnable() {
        @Override
        public void run() {
            //ENG: Zistim pocet neodeslanych zaznamu a statusy
            ContentValues cvToSave = NotificationOnline.getOnlineStatus();
            // Adds the "new" and "error" counts from the online status, e.g. 3 new and 1 error
            // give 4. Both keys must be present as Integers, because casting and unboxing a
            // missing value throws.
            int countNewError = (Integer)cvToSave.get("new") + (Integer)cvToSave.get("error");

            SystemFunctions.printComment("DailyMenuAcitivy > updateNotSendOrders(): nalezeny nejake zaznamy");
            SystemFunctions.printComment("DailyMenuAcitivy > updateNotSendOrders(): nastavuju pocet neodeslanych na " + countNewError);
            tvInfoBoxOnlineNotSentCountValue.setText(String.valueOf(countNewError));
            // A count of zero hides the send button and uses the plain light style. Any other
            // count shows the button and highlights the number in bold on the negative colour.
            if (countNewError == 0) {
                btInfoBoxOnlineSend.setVisibility(View.GONE);
                tvInfoBoxOnlineNotSentCountValue.setTextColor(getResources().getColor(R.color.colorPrimaryTextDark));
                tvInfoBoxOnlineNotSentCountValue.setTypeface(tvInfoBoxOnlineNotSentCountValue.getTypeface(), Typeface.NORMAL);
                tvInfoBoxOnlineNotSentCountValue.setBackgroundColor(getResources().getColor(R.color.colorPrimaryBGLight40));
            } else {
                btInfoBoxOnlineSend.setVisibility(View.VISIBLE);
                tvInfoBoxOnlineNotSentCountValue.setTextColor(getResources().getColor(R.color.colorPrimaryTextLight));
                tvInfoBoxOnlineNotSentCountValue.setTypeface(tvInfoBoxOnlineNotSentCountValue.getTypeface(), Typeface.BOLD);
                tvInfoBoxOnlineNotSentCountValue.setBackgroundColor(getResources().getColor(R.color.colorNegative));
            }

        }
    };


    /**
     * Setup runs in a fixed order: title, super.onCreate, then setContentView. Every findViewById
     * below depends on that layout. Button visibility is decided once here, while the notification
     * count and the info boxes are refreshed later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.act_mainMenu_denniNabidka);
        //ENG: Vola konstruktor predka - objekt MotherActivityAppCompat
        super.onCreate(savedInstanceState);

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        setContentView(R.layout.activity_daily_menu_nav);

        //ENG: Pokud je rezim testovani, zmeni pozadi
        if (SystemConfig.globalSettings.getDevelopmentMode() && SystemConfig.defaultUserSettings.getTestMode()) {
            // The development background is applied only when the global development mode and the
            // user's test mode are both on.
            View rlWindow = findViewById(R.id.rl_dailyMenu_activity);
            rlWindow.setBackgroundColor(this.getResources().getColor(R.color.colorDevelopementMode));
        }

        //ENG: osetreni pruhledne navigacni listy - nastaveni barvy
        SystemFunctions.getInstance().setColorNavigation(this);

        //ENG: Zobrazuje ikonu pro mini help - zobrazit / nezobrazit rad
        miniHelp = (FloatingActionButton) findViewById(R.id.fab_daily_menu);
        // Registers the mini-help floating button under this class's simple name, which identifies
        // the help for this screen.
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

    	/* Definuju tlacitka a elementy */

        //ENG: DENNI EXPEDICE
        btDailyShipping = (Button)findViewById(R.id.bt_dailyMenu_dailyShipping);
        // Every menu button below follows the same pattern. It is found, its clicks are routed to
        // onClick, and it is hidden with View.GONE when the user lacks the grant for that button
        // id or a required add-on is off. A hidden button can never produce a click, so onClick
        // does not recheck those conditions.
        btDailyShipping.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_dailyShipping)) {
            btDailyShipping.setVisibility(View.GONE);
        }

        // For HHT type 4 the shipping button keeps its click target (the shipping case of onClick)
        // but shows the fiscal-documents label.
        if (SystemConfig.activeOlympHHT.getType() == 4) {
            btDailyShipping.setText(getResources().getString(R.string.act_ordHist_dokladyFiskalizace));
        }

        //ENG: NAVSTEVA
        btVisit = (Button)findViewById(R.id.bt_dailyMenu_Visit);
        btVisit.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_Visit)) {
            btVisit.setVisibility(View.GONE);
        }

        //ENG: DOKLADY
        btDocumentsOverview = (Button)findViewById(R.id.bt_dailyMenu_documentsOverview);
        btDocumentsOverview.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_documentsOverview)) {
            btDocumentsOverview.setVisibility(View.GONE);
        }

        //ENG: POKLADNA
        btCash = (Button)findViewById(R.id.bt_dailyMenu_cash);
        btCash.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_cash)) {
            btCash.setVisibility(View.GONE);
        }

        //ENG: SKLADOVE OPERACE
        btWarehouseOperation = (Button)findViewById(R.id.bt_dailyMenu_warehouseOperation);
        btWarehouseOperation.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_warehouseOperation)) {
            btWarehouseOperation.setVisibility(View.GONE);
        }

        //ENG: UZAVERKA ZA DEN
        btDayEnd = (Button)findViewById(R.id.bt_dailyMenu_dayEnd);
        btDayEnd.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_dayEnd) ||
                (SystemConfig.globalSettings.isAddOnAllowed(12) && SystemConfig.activeOlympHHT.isAddOnAllowed(4))
                ){
            // Day end is hidden without the grant, and also whenever global add-on 12 and HHT
            // add-on 4 are both allowed. That is exactly the case in which the Z report button
            // below can appear, so the two buttons are never shown together.
            btDayEnd.setVisibility(View.GONE);
        }

        // Z report
        btZReport = (Button)findViewById(R.id.bt_dailyMenu_zReport);
        btZReport.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (
                !Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_zReport) ||
                        !SystemConfig.globalSettings.isAddOnAllowed(12) ||
                        !SystemConfig.activeOlympHHT.isAddOnAllowed(4)
                ) {
            // The Z and X reports need the grant plus both global add-on 12 and HHT add-on 4. The
            // money insert and withdraw buttons below use the same pair, and the manual receipt
            // button also needs HHT add-on 6.
            btZReport.setVisibility(View.GONE);
        }

        // X report
        btXReport = (Button)findViewById(R.id.bt_dailyMenu_xReport);
        btXReport.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (
                !Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_xReport) ||
                        !SystemConfig.globalSettings.isAddOnAllowed(12) ||
                        !SystemConfig.activeOlympHHT.isAddOnAllowed(4)
                ) {
            btXReport.setVisibility(View.GONE);
        }

        // Bankovní Z report
        btBankZReport = (Button)findViewById(R.id.bt_dailyMenu_bankZReport);
        btBankZReport.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (
                !Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_bankZReport) ||
                        !SystemConfig.activeOlympHHT.isAddOnAllowed(5) ||
                        !SystemConfig.globalSettings.isAddOnAllowed(13)
                ) {
            // The bank reports depend on a different pair of add-ons: HHT add-on 5 and global
            // add-on 13, in addition to their own grant ids.
            btBankZReport.setVisibility(View.GONE);
        }

        // Bankovní X report
        btBankXReport = (Button)findViewById(R.id.bt_dailyMenu_bankXReport);
        btBankXReport.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (
                !Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_bankXReport) ||
                        !SystemConfig.activeOlympHHT.isAddOnAllowed(5) ||
                        !SystemConfig.globalSettings.isAddOnAllowed(13)
                ) {
            btBankXReport.setVisibility(View.GONE);
        }

        //ENG: Manualni zadani uctenky do fiskalky
        btFiskalManual = (Button)findViewById(R.id.bt_dailyMenu_fiskalManual);
        btFiskalManual.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_fiskalManual) ||
                !SystemConfig.globalSettings.isAddOnAllowed(12) ||
                !SystemConfig.activeOlympHHT.isAddOnAllowed(4) ||
                !SystemConfig.activeOlympHHT.isAddOnAllowed(6)
                ) {
            btFiskalManual.setVisibility(View.GONE);
        }

        //ENG: Vlozeni penez
        btFiskalMoneyInsert = (Button)findViewById(R.id.bt_dailyMenu_fiskalMoneyInsert);
        btFiskalMoneyInsert.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_fiskalMoneyInsert) ||
                !SystemConfig.globalSettings.isAddOnAllowed(12) ||
                !SystemConfig.activeOlympHHT.isAddOnAllowed(4)
                ) {
            btFiskalMoneyInsert.setVisibility(View.GONE);
        }

        //ENG: Vybrani penez
        btfiskalMoneyWithdraw = (Button)findViewById(R.id.bt_dailyMenu_fiskalMoneyWithdraw);
        btfiskalMoneyWithdraw.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_fiskalMoneyWithdraw) ||
                !SystemConfig.globalSettings.isAddOnAllowed(12) ||
                !SystemConfig.activeOlympHHT.isAddOnAllowed(4)
                ) {
            btfiskalMoneyWithdraw.setVisibility(View.GONE);
        }

        //ENG: BI
        btBi = (Button)findViewById(R.id.bt_dailyMenu_bi);
        btBi.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_bi)) {
            btBi.setVisibility(View.GONE);
        }

        //ENG: VAZENA ZBOZI
        btWeightItems = (Button)findViewById(R.id.bt_dailyMenu_weightItems);
        btWeightItems.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_weightItems) ||
                !SystemConfig.activeOlympHHT.isAddOnStockAllowed(2)) {
            // Weighted goods also need stock add-on 2 on the active HHT. This is checked through
            // isAddOnStockAllowed rather than isAddOnAllowed.
            btWeightItems.setVisibility(View.GONE);
        }

        //ENG: Ukoly
        btTasks = (Button)findViewById(R.id.bt_dailyMenu_tasks);
        // For tasks, the add-on test comes first and the grant is consulted only when global
        // add-ons 5 and 6 are both allowed. Both branches end in View.GONE, so the result equals a
        // single OR of the negated conditions.
        btTasks.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!(SystemConfig.globalSettings.isAddOnAllowed(5) && SystemConfig.globalSettings.isAddOnAllowed(6)))
            btTasks.setVisibility(View.GONE);
        else if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_tasks))
            btTasks.setVisibility(View.GONE);

        //ENG: Novy zakaznik
        btNewCustomer = (Button)findViewById(R.id.bt_dailyMenu_newCustomer);
        // New customer needs global add-on 5 together with HHT add-on 2, and then the grant. Even
        // when the button is visible, onClick still checks that vendor and divide-key data exist.
        btNewCustomer.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!(SystemConfig.globalSettings.isAddOnAllowed(5) && SystemConfig.activeOlympHHT.isAddOnAllowed(2)))
            btNewCustomer.setVisibility(View.GONE);
        else if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_newCustomer))
            btNewCustomer.setVisibility(View.GONE);

        //ENG: MD DEN
        btManagementDiaryHistory = (Button)findViewById(R.id.bt_dailyMenu_managementDiaryHistory);
        btManagementDiaryHistory.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_managementDiaryHistory) ||
                !SystemConfig.globalSettings.isAddOnAllowed(5)
                ) {
            btManagementDiaryHistory.setVisibility(View.GONE);
        }

        //ENG: Prace z hlediska MD
        btMdWorks = (Button)findViewById(R.id.bt_dailyMenu_mdWorks);
        btMdWorks.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_mdWorks) ||
                !SystemConfig.globalSettings.isAddOnAllowed(5) ) {
            btMdWorks.setVisibility(View.GONE);
        }

        //ENG: Notifikace
        btNotifications = (Button)findViewById(R.id.bt_dailyMenu_notifications);
        btNotifications.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_notifications) ||
                !SystemConfig.globalSettings.isAddOnAllowed(5) ||
                !SystemConfig.activeOlympHHT.isSomeNotificationAllowed()
                ) {
            // Notifications need the grant, global add-on 5 and at least one notification kind
            // allowed on the HHT. onResume tests the same three conditions before it updates the
            // unread count on this button.
            btNotifications.setVisibility(View.GONE);
        }

        //ENG: Trasy
        btRoutes= (Button)findViewById(R.id.bt_dailyMenu_routes);
        btRoutes.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - skyje tlačítko
        if (!SystemConfig.globalSettings.isAddOnAllowed(5) || !SystemConfig.activeOlympHHT.isUseRouteTypeCustom()) {
            // Routes check no grant at all; they depend only on global add-on 5 and the HHT's
            // custom route type.
            btRoutes.setVisibility(View.GONE);
        }

        //ENG: UKONCIT
        btQuit = (Button)findViewById(R.id.bt_dailyMenu_quit);
        btQuit.setOnClickListener(this);
        //ENG: pokud uzivatel nemaoravneni - zablokuje tlačítko
        if (!Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_quit)) {
            // Unlike the other buttons, Quit stays visible and is merely disabled when the grant
            // is missing.
            btQuit.setEnabled(false);
        }

        //ENG: obal tlacitek - chci je vypinat a zapinat pro zobrazovani progressbaru
        flButtons = (FlexboxLayout)findViewById(R.id.fl_dailyMenu);

        //ENG: progress dialog
        rlProgress = (RelativeLayout)findViewById(R.id.rl_dailyMenu_progress);
        //ENG: stav, kdy se ma progressbar nezobrazovat - odpovida stavu progressbaru linearLayoutu z aktivity pro ziskavani dat
        rlProgress.setVisibility(View.GONE);

        //ENG: progres dialog pro online aktualizaci
        rlProgressOnline = (RelativeLayout)findViewById(R.id.rl_dailyMenu_progressOnline);
        // The online progress overlay starts hidden. showProgressOnline and hideProgressOnline
        // toggle it together with the button container.
        rlProgressOnline.setVisibility(View.GONE);

        //ENG: inicializace uklazani dat v progressbaru pro online aktualizaci
        pbProgressOnline = (ProgressBar)findViewById(R.id.pb_dailyMenuOnlineHorizontal);
        tvFinishedOnline = (TextView) findViewById(R.id.tv_dailyMenu_finished);

        //ENG: Nacita drawer a pripravuje menu
        drawer = (DrawerLayout)findViewById(R.id.dl_dailyMenu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_dailyMenu);
        setSupportActionBar(toolbar);

        // The toggle connects the toolbar hamburger icon to the drawer; both of its description
        // strings reuse R.string.storno. syncState runs after addDrawerListener so that the icon
        // matches the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.storno, R.string.storno);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nv_dailyMenu);
        //ENG: pokud ma uzivatel jen jedno HHT, skryji polozku prepnout HHT
        OlympHHTs olympHHTs = new OlympHHTs();
        // Loads HHT records with every filter argument null. With fewer than two records there is
        // nothing to switch to, so the drawer's switch item is hidden.
        olympHHTs.getHHTs(null, null, null, null, null, null);
        if (olympHHTs.olympHHTs.size() < 2) {
            // get menu from navigationView
            Menu menu = navigationView.getMenu();

            // find MenuItem you want to change
            MenuItem navItem = menu.findItem(R.id.mnu_menu_daily_switchHHT);

            // hide the MenuItem
            navItem.setVisible(false);
        }

        // About and Document numbers open on top of this menu and leave it in place. Data
        // transfer, Modules, Settings and System menu finish it. Every path closes the drawer and
        // returns true so the item counts as handled.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Intent intent;

                switch (menuItem.getItemId()) {
                    case R.id.mnu_menu_daily_about:

                        SystemFunctions.printCommentSys("DailyMenuActivity > navigationView > onClick(): Kliknuto na O aplikaci", 1);

                        //Vola aktivitu
                        intent = new Intent(getBaseContext(), AboutActivity.class);
                        startActivity(intent);

                        break;
                    case R.id.mnu_menu_daily_dataTransfer:
                        SystemFunctions.printCommentSys("DailyMenuActivity > navigationView > onClick(): Kliknuto na Prenos dat", 1);

                        //Vola aktivitu
                        intent = new Intent(getBaseContext(), DataTransferActivity.class);

                        startActivity(intent);
                        finish();

                        break;
                    case R.id.mnu_menu_daily_documentNumbers:
                        SystemFunctions.printCommentSys("DailyMenuActivity > navigationView > onClick(): Kliknuto na Cisla dokumentu", 1);

                        //Vola aktivitu
                        intent = new Intent(getBaseContext(), DocumentNumbersActivity.class);

                        startActivity(intent);
                        break;
                    case R.id.mnu_menu_daily_manual:
                        SystemFunctions.printCommentSys("DailyMenuActivity > navigationView > onClick(): Kliknuto na Manual", 1);

                        //Otevre manual v PDF prohlizeci
                        File localFile = new File(SystemConfig.localManualStorage(SystemFunctions.getInstance().getContext()) + SystemConfig.localManualName);

                        // The manual path is localManualStorage joined directly with
                        // localManualName, so the storage value must end with a path separator.
                        // The content URI is built before the checks below. Missing and unreadable
                        // files are logged separately, so the log shows which test failed, and
                        // either case shows the no-manual dialog.
                        Uri localUri  = FileProvider.getUriForFile(getBaseContext(), "cz.xb1.perseus.fileprovider", localFile);

                        if(!localFile.exists()){
                            SystemFunctions.printComment("DailiMenu > onNavigationItemSelected: " + localFile.getAbsolutePath() + " neexistuje");
                        }
                        if(!localFile.canRead()){
                            SystemFunctions.printComment("DailiMenu > onNavigationItemSelected: " + localFile.getAbsolutePath() + " nelze precist");
                        }

                        if(!localFile.exists() || !localFile.canRead()) {
                            SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO,
                                    getResources().getString(R.string.act_dailyMenu_neniManual),
                                    true, null);
                        } else {
                            try {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(localUri, "application/pdf");
                                // FLAG_GRANT_READ_URI_PERMISSION lets the external PDF viewer read
                                // the FileProvider content URI; without it the viewer could not
                                // open the file. FLAG_ACTIVITY_NEW_TASK starts that viewer as its
                                // own task.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                startActivity(intent);

                            } catch (ActivityNotFoundException e) {
                                // startActivity throws ActivityNotFoundException when no installed
                                // app handles application/pdf. The exception is caught and a short
                                // toast is shown instead.
                                Toast.makeText(getApplicationContext(),
                                        "There is no any PDF Viewer",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case R.id.mnu_menu_daily_modules:
                        SystemFunctions.printCommentSys("DailyMenuActivity > navigationView > onClick(): Kliknuto na Moduly", 1);

                        //Vola aktivitu
                        intent = new Intent(getBaseContext(), ModulesActivity.class);
                        startActivity(intent);
                        finish();

                        break;
                    case R.id.mnu_menu_daily_settings:
                        SystemFunctions.printCommentSys("DailyMenuActivity > navigationView > onClick(): Kliknuto na Nastaveni", 1);

                        //Vola aktivitu
                        intent = new Intent(getBaseContext(), UserSettingsActivity.class);
                        startActivity(intent);
                        finish();

                        break;
                    case R.id.mnu_menu_daily_switchHHT:
                        SystemFunctions.printCommentSys("DailyMenuActivity > navigationView > onClick(): Kliknuto na Prepnout HHT", 1);

                        //Prepne HHT
                        switchHHT();

                        break;
                    case R.id.mnu_menu_daily_systemMenu:
                        SystemFunctions.printCommentSys("DailyMenuActivity > navigationView > onClick(): Kliknuto na Systemove menu", 1);

                        //Vola aktivitu
                        intent = new Intent(getBaseContext(), SystemMenuActivity.class);
                        startActivity(intent);
                        finish();

                        break;
                }

                drawer.closeDrawers();

                return true;
            }
        } );

        //ENG: STRUCTURALNI PROMENNE
        //ENG: pokud je na zabrazeni fiskal
        tvIconInfoBoxFiskalStatus = (TextView)findViewById(R.id.tv_dailyMenu_iconInfoBox_fiskalStatus);
        // The fiscal check runs only when global add-on 12 and HHT add-on 4 are both allowed, the
        // same pair that shows the fiscal buttons. Otherwise the status icon is hidden.
        if (SystemConfig.globalSettings.isAddOnAllowed(12) && SystemConfig.activeOlympHHT.isAddOnAllowed(4)){

            // Communication with the fiscal device goes over TCP, and Android forbids network I/O
            // on the main thread, so it runs on this separate thread. The result is handed back to
            // the UI with runOnUiThread.
            Thread runFkStatus = new Thread(() -> {
                SystemFunctions.printComment("DailyMenuActivity > onCreate(): run fiskal: spusteno");
                TcpIpCommunication communication = new TcpIpCommunication();
                boolean statusSpojeni =  communication.initFiskal();
                if (statusSpojeni) {
                    // After a successful connection, FRDPK runs first and FiskalContext.kp is
                    // logged. VAT info is requested only when FiskalContext.vatIndexes is null or
                    // empty, so a static list that is already loaded is reused.
                    FRDPK cmd = new FRDPK();
                    cmd.run(communication);

                    SystemFunctions.printComment("DailyMenuActivity > onCreate(): run fiskal: KP: " + FiskalContext.kp);
                    if (FiskalContext.vatIndexes == null || FiskalContext.vatIndexes.isEmpty()) {
                        FRVATINFO cmd2 = new FRVATINFO();
                        cmd2.run(communication);
                        SystemFunctions.printComment("DailyMenuActivity > onCreate(): run fiskal: VAT: " + FiskalContext.vatIndexes);
                    }

                    // disconnect is called only on the connected path, where initFiskal returned
                    // true.
                    communication.disconnect();
                }

                mActivity.runOnUiThread(() -> {
                    // Both branches set the same text colour; only the background shape differs,
                    // showing ok or error.
                    if (statusSpojeni) {
                        tvIconInfoBoxFiskalStatus.setTextColor(getResources().getColor(R.color.colorPrimaryBGDark));
                        tvIconInfoBoxFiskalStatus.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
                    } else {
                        tvIconInfoBoxFiskalStatus.setTextColor(getResources().getColor(R.color.colorPrimaryBGDark));
                        tvIconInfoBoxFiskalStatus.setBackgroundResource(R.drawable.shape_icon_infobox_error);
                    }
                });
            });
            // The thread starts here, and the click listener below is attached right away, without
            // waiting for the result.
            runFkStatus.start();

            // Tapping the icon opens FiskalStatusActivity whatever the last check reported.
            tvIconInfoBoxFiskalStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,FiskalStatusActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            tvIconInfoBoxFiskalStatus.setVisibility(View.GONE);
        }

        //ENG: text vedle loga jako info
        tvTextInfoBoxText1Value = (TextView)findViewById(R.id.tv_dailyMenu_textInfoBox_text1_value);

        //ENG: nastavuju info o celkovem nakupu
        tvInfoBoxOrdersCountValue = (TextView)findViewById(R.id.tv_dailyMenu_infoBoxOrders_count_value);
        tvInfoBoxOrdersTotalValue = (TextView)findViewById(R.id.tv_dailyMenu_infoBoxOrders_total_value);

        //ENG: INFO BOX ONLINE - nastavuju data na zaklade HHT
        btInfoBoxOnlineSend = (Button)findViewById(R.id.bt_dailyMenu_infoBoxOnline_sendOrders);
        // The send button label is a format string filled with the active HHT id.
        btInfoBoxOnlineSend.setText(getResources().getString(R.string.act_dailyMenu_infoBoxObj_odeslat, SystemConfig.activeOlympHHT.getHhtID()));

        //ENG: Nastavuju filte pro dokumentu - lze pouziti i jinde
        //ENG: krom filtru v objektu vlastniuju filter v objektu a rovnou ho pouzivam
        filterOrders = fillFilterOrders(SystemConfig.activeOlympHHT.getHhtID());

        //ENG: filter opet zpresnuju na dnesni den
        DateTimeFormat myDateTimeFormat = new DateTimeFormat();
        // filterOrders comes from fillFilterOrders and is then narrowed in place. The condition
        // below adds today's start and end from DateTimeFormat, so the orders info box covers only
        // documents created between the start and end of the current day.
        myDateTimeFormat.setNowDate();
        filterOrders.addWhereConditionUserArray("datetimeCreate >= " + myDateTimeFormat.getDateStartDay() + " AND " +
                    "datetimeCreate <= " + myDateTimeFormat.getDateEndDay());


        tvInfoBoxOnlineNotSentCountValue = (TextView)findViewById(R.id.tv_dailyMenu_infoBoxOnline_count_value);
        tvInfoBoxOnlineTimerValue = (TextView)findViewById(R.id.tv_dailyMenu_infoBoxOnline_timer_value);
        //ENG: nastavuju akci na zmacknuti tlacitka pro ykoneni akce prenesu dat / odeslani dat v offline rezimu
        btInfoBoxOnlineSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys("DailyMenuActivity > btInfoBoxOnlineSend > onClick(): Kliknuto na odeslani dat", 1);

                //ENG: vola aktivitu
                String resultCheck = SystemFunctions.canComunicateOnline(mContext);
                // canComunicateOnline returns an empty string when online communication is
                // possible and a reason text otherwise. A non-empty reason is shown in a dialog
                // and the transfer screen is not started.
                if (!resultCheck.equals("")) {
                    //ENG: nelze komunikovat online - zobrazi duvod
                    SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO, resultCheck, true, null);
                    return;
                }

                // The transfer screen opens on top of this menu. The extra set below selects its
                // send mode.
                Intent intent = new Intent(mContext, DataTransferOnlineActivity.class);

                //ENG: Nastavuje spravny typ transferu dat
                intent.putExtra("EXTRA-TRANSFER-TYPE", DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_SEND);

                startActivity(intent);
            }
        });

        //ENG: TIMER
        updateOnlineTimer();

        //ENG: HAMBURGER - osetreni ziskavani parametru pro zobrazeni v hamburger menu
        View headerView = navigationView.getHeaderView(0);
        // The drawer header is child 0 of the NavigationView. Its company, HHT, driver and HHT
        // type labels are all filled below.
        tvNavCompany = (TextView)headerView.findViewById(R.id.tv_dailyMenu_companyValue);

        Vendor vendor = new Vendor();
        // Loads the vendor with venID 0. An ID above 0 means that record exists, and its name is
        // used; otherwise the firm name from the global settings is shown.
        vendor.loadPerVenID(0);

        if (vendor.getID() > 0) {
            tvNavCompany.setText(vendor.getName());
            // Example: active HHT 12 and vendor name Shop give the info text "12 - Shop".
            tvTextInfoBoxText1Value.setText(SystemConfig.activeOlympHHT.getHhtID() + " - " + vendor.getName());
        } else {
            tvNavCompany.setText(SystemConfig.globalSettings.getFirm());
            tvTextInfoBoxText1Value.setText(SystemConfig.activeOlympHHT.getHhtID() + " - " + SystemConfig.globalSettings.getFirm());
        }
        tvNavHht = (TextView)headerView.findViewById(R.id.tv_dailyMenu_hhtValue);
        tvNavHht.setText(String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));

        HHT hht = new HHT();
        // Driver details come from the HHT record loaded by SystemConfig.driverNum. The name is
        // shown only when that record's ID is non-zero; otherwise the label shows just "()".
        hht.loadPerDriverID(String.valueOf(SystemConfig.driverNum));

        tvNavDriver = (TextView)headerView.findViewById(R.id.tv_dailyMenu_driverValue);
        tvNavDriver.setText(String.valueOf(SystemConfig.driverNum));
        tvNavDriverDetail = (TextView)headerView.findViewById(R.id.tv_dailyMenu_driverDetailValue);
        tvNavDriverDetail.setText("(" + (hht.getID() != 0 ? hht.getDriverName()  : "") + ")");

        // Both arrays are indexed by the HHT type, so getType() must be between 0 and 4; any other
        // value throws ArrayIndexOutOfBoundsException. Example: type 1 selects the second short
        // label and the second bracketed long label.
        String[]  arrayOfHhtType = {
                getResources().getString(R.string.typHht_prodejceZkratka),
                getResources().getString(R.string.typHht_obchodniZastupceZkratka),
                getResources().getString(R.string.typHht_skladZkratka),
                getResources().getString(R.string.typHht_servisZkratka),
                getResources().getString(R.string.typHht_pokladnaZkratka)
        };
        String[]  arrayOfHhtDetailType = {
                "(" + getResources().getString(R.string.typHht_prodejce) + ")",
                "(" + getResources().getString(R.string.typHht_obchodniZastupce) + ")",
                "(" + getResources().getString(R.string.typHht_sklad) + ")",
                "(" + getResources().getString(R.string.typHht_servis) + ")",
                "(" + getResources().getString(R.string.typHht_pokladna) + ")"
        };
        tvNavHhtType = (TextView)headerView.findViewById(R.id.tv_dailyMenu_hhtTypeValue);
        tvNavHhtType.setText(arrayOfHhtType[SystemConfig.activeOlympHHT.getType()]);
        tvNavHhtTypeDetail = (TextView)headerView.findViewById(R.id.tv_dailyMenu_hhtTypeDetailValue);
        tvNavHhtTypeDetail.setText(arrayOfHhtDetailType[SystemConfig.activeOlympHHT.getType()]);

        //ENG: vlakno pro zjistovani stavu ukladani dat pri prenosu - vytvori se, ale nespousti se
        new Thread() {
            boolean deleteStarted = false;
            boolean deleteFinished = false;

            //ENG: pomocne promenne pro odecitani casu
            DateTimeFormat timeStart = new DateTimeFormat();
            DateTimeFormat timeNow = new DateTimeFormat();

            @Override
            public void run() {
                SystemFunctions.printComment("DailyMenuActivity > statusThread: Kontrola: " + SystemConfig.onlineRecordsSaved + " < " + SystemConfig.onlineTotalRecords);
                while (SystemConfig.onlineRecordsSaved < SystemConfig.onlineTotalRecords || SystemConfig.onlineTotalRecords == 0) {
                        try {
                            SystemFunctions.printComment("KONTROLA " + SystemConfig.onlineRecordsSaved + " z " + SystemConfig.onlineTotalRecords);

                            runOnUiThread(changeMessage);
                            sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
            }
        };

        //ENG: Planuje aktualizacni sluzbu
        if (SystemConfig.globalSettings.isAddOnAllowed(5) && !NotificationOnline.getFirstRun()) {
            // This block runs only with global add-on 5 and while NotificationOnline's first-run
            // flag is false. Setting that flag to true below stops later creations of this screen
            // from scheduling the sync again for as long as it stays set.
            SystemFunctions.printComment("DailyMenuActivity > onCreate(): planuju timer");

            //ENG: Vytvori struktury pro ukladani informaci o online synch procesu
            SystemConfig.onlineDataTransferTotals = new HashMap<> ();
            // The sync statistics maps are replaced with empty ones before the timer is scheduled.
            SystemConfig.onlineDataTransferActual = new HashMap<> ();

            NotificationOnline.scheduleTimer(this);

            // The saved and total counters start the new cycle at zero; changeMessage and the
            // status loop both read them.
            SystemConfig.onlineRecordsSaved = 0;
            SystemConfig.onlineTotalRecords = 0;

            // Marks the one-time scheduling as done. The no-data check below therefore also runs
            // only together with that scheduling.
            NotificationOnline.setFirstRun(true);

            //ENG: vypise dialog, ze nemam data udelat prenos dat
            if (!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbCustomers) || //skontroluje, jestli jsou nejaci kupujici
                    (!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbItemParPrices) && (SystemConfig.activeOlympHHT.getType() == 0
                            || SystemConfig.activeOlympHHT.getType() == 1))) {      //skontroluje, jestli jsou nejake ceny polozek
                    // The user is warned when there are no customers, or, for HHT types 0 and 1
                    // only, when there are no item prices. The dialog offers a button that opens
                    // the data transfer screen.
                    showDialogNoDataOnline();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Every click dims the menu first. Cases that stay on this screen without starting
        // anything call hideProgress themselves. Cases that open an activity leave the cleanup to
        // onResume when the user comes back.
        showProgress();

        Intent intent;

        switch(v.getId()){

            case R.id.bt_dailyMenu_Visit:

                // isNotDoubleClick guards against a repeated tap opening the customer list twice.
                if (SystemFunctions.isNotDoubleClick()) {
                    intent = new Intent(this, CustomersActivity.class);
                    // The price check is skipped for HHT type 3. For other types, missing item
                    // prices show the no-data dialog; then, for every type, missing customers show
                    // the no-customer dialog. In both cases break leaves this menu open.
                    if (!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbItemParPrices) && SystemConfig.activeOlympHHT.getType() != 3) {
                        //Vypise dialog, ze nemam data udelat prenos dat
                        showDialogNoData();
                        hideProgress();
                        break;
                    }
                    //Zkontroluje, jestli jsou nejaci kupujici
                    else if (!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbCustomers)) {
                        //Vypise dialog, ze nemam kupujici s kterymi mohu provest akci
                        showDialogNoCustomer();
                        hideProgress();
                        break;
                    }
                    //ENG: vlajky pro spusteni aktivity v novem tasku a vycisteni zasobniku aktivit
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NEW_TASK with SINGLE_TOP and CLEAR_TOP reuses an existing instance of the
                    // target and clears the activities above it. finish() then removes this menu.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    finish();
                }

                break;
            case R.id.bt_dailyMenu_dailyShipping:
                intent = new Intent(this, OrderHistoryActivity.class);
                intent.putExtra("EXTRA_ORD_SHIPPING", true);
                //ENG: vlajky pro spusteni aktivity v novem tasku a vycisteni zasobniku aktivit
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The shared orderHistoryShipping flag is written on both history paths: true
                // here, false in the documents overview case. It therefore always matches the last
                // way the history screen was entered from this menu.
                SystemConfig.orderHistoryShipping = true;
                startActivity(intent);
                finish();
                break;
            case R.id.bt_dailyMenu_warehouseOperation:
                intent = new Intent(this, StockOperationsActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_dailyMenu_documentsOverview:
                //ENG: Ukazuje se historie dokladu
                intent = new Intent(this, OrderHistoryActivity.class);
                //ENG: vlajky pro spusteni aktivity v novem tasku a vycisteni zasobniku aktivit
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                SystemConfig.orderHistoryShipping = false;

                startActivity(intent);
                finish();

                break;
            case R.id.bt_dailyMenu_cash:
                // Cash opens on top of this menu without finishing it. Back returns here, and
                // onResume clears the dim.
                intent = new Intent(this, CashActivity.class);

                startActivity(intent);
                break;
            case R.id.bt_dailyMenu_dayEnd:
                intent = new Intent(this, DayEndActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_dailyMenu_zReport:

                // The Z report asks for confirmation first. Only yes starts FiskalisationActivity
                // with operation 3; no does nothing. The X report below starts operation 7 without
                // asking.
                SystemFunctions.getInstance().showDialog(mContext, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_fiskal_opravduUdealatReport), false,
                        getResources().getString(R.string.yes), "", getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                                Intent intent = new Intent(mContext, FiskalisationActivity.class);
                                intent.putExtra("EXTRA_OPERATION", 3);
                                startActivity(intent);
                            }
                        }, null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                            }
                        });

                break;
            case R.id.bt_dailyMenu_xReport:
                intent = new Intent(mContext, FiskalisationActivity.class);
                intent.putExtra("EXTRA_OPERATION", 7);
                startActivity(intent);
                break;
            case R.id.bt_dailyMenu_bankZReport:

                // The bank Z report uses the same confirmation and passes operation 12. The bank X
                // report below passes operation 11 directly.
                SystemFunctions.getInstance().showDialog(mContext, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_fiskal_opravduUdealatBankovniReport), false,
                        getResources().getString(R.string.yes), "", getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                                Intent intent = new Intent(mContext, FiskalisationActivity.class);
                                intent.putExtra("EXTRA_OPERATION", 12);
                                startActivity(intent);
                            }
                        }, null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                            }
                        });
                break;
            case R.id.bt_dailyMenu_bankXReport:
                intent = new Intent(mContext, FiskalisationActivity.class);
                intent.putExtra("EXTRA_OPERATION", 11);
                startActivity(intent);
                break;
            case R.id.bt_dailyMenu_fiskalManual:
                intent = new Intent(mContext,FiskalManualActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_dailyMenu_fiskalMoneyInsert:
                intent = new Intent(mContext,FiskalMoneyOperationActivity.class);
                // Money insert and withdraw share FiskalMoneyOperationActivity and are told apart
                // only by the operation extra, 1 or 2.
                intent.putExtra("EXTRA_OPERATION", 1);
                startActivity(intent);
                break;
            case R.id.bt_dailyMenu_fiskalMoneyWithdraw:
                intent = new Intent(mContext,FiskalMoneyOperationActivity.class);
                intent.putExtra("EXTRA_OPERATION", 2);
                startActivity(intent);
                break;
            case R.id.bt_dailyMenu_bi:
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                // BI opens the URL from the global settings in the in-app WebView screen, tagged
                // with type BI.
                intent.putExtra("EXTRA-URL", SystemConfig.globalSettings.getBiUrl());
                intent.putExtra("EXTRA-TYPE", "BI");
                // start your next activity
                startActivity(intent);
                break;
            case R.id.bt_dailyMenu_weightItems:
                intent = new Intent(this, WeightItemsMenuActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_dailyMenu_tasks:
                intent = new Intent(this, TasksActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_dailyMenu_managementDiaryHistory:
                intent = new Intent(this, ManagementDiaryHistoryActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_dailyMenu_mdWorks:
                intent = new Intent(this, MdWorkHistoryActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_dailyMenu_routes:
                intent = new Intent(this, RoutesActivity.class);
                // Routes, and notifications below, receive EXTRA_FROM 1 and finish this menu.
                intent.putExtra("EXTRA_FROM", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_dailyMenu_newCustomer:
                //ENG: Neni mozne pridat zakazniky bez ciselniku
                DivideKeys divideKeys1 = new DivideKeys();
                // Divide keys and vendors are loaded with no conditions, and a new customer needs
                // at least one of each. Vendors are checked first, so when both lists are empty
                // only the vendor message appears. Either failure hides the progress because the
                // screen stays.
                divideKeys1.getDivideKeys("",null,null,null,null,"keyID",null);
                Vendors vendors = new Vendors();
                vendors.getVendors("", null,null,null,null,null);
                // kontrola, zda stavem aplikace nejsou splneny podminky pro vytvareni noveho kupujiciho
                if (vendors.vendors == null || vendors.vendors.size() == 0) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_dailyMenu_neniCiselnikVendoru), true, null);
                    hideProgress();
                } else if (divideKeys1.divideKeys == null || divideKeys1.divideKeys.size() == 0) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_dailyMenu_neniCiselnikKlicuCleneni), true, null);
                    hideProgress();
                } else {
                    intent = new Intent(this, CustomerNewActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.bt_dailyMenu_notifications:
                //Vola aktivitu
                intent = new Intent(this, NotificationActivity.class);
                intent.putExtra("EXTRA_FROM", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_dailyMenu_quit:

                //ENG: over, jestli neexistuji zadna neodeslana data
                ContentValues cvDontSend = SystemFunctions.getInstance().findUnsentOnlineData();

                // findUnsentOnlineData reports in foundUnsentData whether unsent rows exist and in
                // hhts which HHTs have them. foundUnsentData must be present, because getAsBoolean
                // returns null for a missing key and unboxing that null throws.
                if (cvDontSend.getAsBoolean("foundUnsentData")) {
                    // A null or empty hhts value gives the generic unsent-data warning, and
                    // otherwise the message names the HHTs. With no unsent data the plain quit
                    // question is asked.
                    if (cvDontSend.getAsString("hhts") == null || cvDontSend.getAsString("hhts").equals("")){
                        showDialogFinishApp(getResources().getString(R.string.act_mainMenu_opravduUkoncitJsouData));
                    } else {
                        SystemFunctions.printComment("DailyMenuActivity > onClick() > bt_dailyMenu_quit: existuji nejaka neodeslana data");
                        showDialogFinishApp(getResources().getString(R.string.act_mainMenu_opravduUkoncitJsouDataHht, cvDontSend.getAsString("hhts")));
                    }
                } else {
                    showDialogFinishApp(getResources().getString(R.string.act_mainMenu_opravduUkoncit));
                }

                // The dialog keeps this screen open, so the dim set at the top of onClick is
                // removed here.
                hideProgress();

                break;

            default:
                break;
        }
    }

    /**
     * ENG: Tlacitko zpet - zavre drawer, jinak kontroluje neodeslana data a dvojitym stiskem ukonci aplikaci
     */
    @Override
    public void onBackPressed(){
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        // An open drawer is closed and nothing else happens on that press.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        } else if (doubleBackToExitPressedOnce){
            doubleBackToExitPressedOnce = false;
            super.onBackPressed();
            Log.appendLog("Aplikace ukoncena standardnim zpusobem: DailyMenuActivity(onBackPressed)");
            SystemFunctions.getInstance().quitAppIntent(this);
            return;
        }

        // A first press may follow a click that dimmed the menu, so the dim is cleared before
        // checking.
        hideProgress();

        OlympHHTs olympHHTs = new OlympHHTs();
        // Only active HHTs (active = 1) count. Each of them has its own buffer table, named "HHT",
        // the id, "_" and the buffer table name without its prefix; for id 12 that is HHT12_
        // followed by that name.
        olympHHTs.getHHTs("active = 1", null, null, null, null, null);

        if (olympHHTs.olympHHTs.size() > 1) {
            SystemFunctions.printComment("DailyMenuActivity > onClick() > bt_dailyMenu_quit: vice aktivnich HHT");
            StringBuilder notSendHht = new StringBuilder();
            for (OlympHHT hht : olympHHTs.olympHHTs) {
                SystemFunctions.printComment("DailyMenuActivity > onClick() > bt_dailyMenu_quit: prochazim " + hht.getHhtID());
                // Tables that do not exist are skipped. One outgoing row (direction 1) with status
                // 0, 4 or 2 is enough to list the HHT.
                if (DatabaseHelper.getInstance().checkTableInDataBase("HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer))) {
                    SystemFunctions.printComment("DailyMenuActivity > onClick() > bt_dailyMenu_quit: tabulka existuje");
                    Cursor cTemp = DatabaseHelper.getInstance().getSelectAll("HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer), new String[]{"ID"}, "direction = 1 AND (status = 0 OR status = 4 OR status = 2)", null, null, null, null, null);
                    // Listed ids are joined one per line; HHTs 12 and 15 give "12", a newline,
                    // "15", a newline. The message string then shows them.
                    if(cTemp.moveToFirst()){
                        SystemFunctions.printComment("DailyMenuActivity > onClick() > bt_dailyMenu_quit: ezistuje nejaky neodeslany zaznam");
                        //ENG: vylistuju neodeslana data
                        notSendHht.append(hht.getHhtID());
                        notSendHht.append("\n");
                    }
                }
            }

            // Any listed HHT leads to the confirmation dialog. Otherwise the press only arms the
            // flag, shows the press-again toast, and a Handler clears the flag after 2000 ms.
            if (!notSendHht.toString().equals("")) {
                SystemFunctions.printComment("DailyMenuActivity > onClick() > bt_dailyMenu_quit: existuji nejaka neodeslana data");
                showDialogFinishApp(getResources().getString(R.string.act_mainMenu_opravduUkoncitJsouDataHht, notSendHht.toString()));
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, R.string.act_mainMenu_exit, Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }

        } else {
            //ENG: v tabulce OnlineTransferData jsou neodeslana data?
            OnlineTransferBuffers onlineTransferBuffers = new OnlineTransferBuffers();
            // With one or no active HHT, the same direction and status condition runs through
            // OnlineTransferBuffers against the standard buffer table.
            onlineTransferBuffers.getOnlineTransferBuffers("direction = 1 AND (status = 0 OR status = 4 OR status = 2)", null, null, null, null, null);

            // Any matching buffer leads to the confirmation dialog. With none, the same two-second
            // double-press rule as above applies.
            if (onlineTransferBuffers.buffers.size() > 0) {
                //ENG: nasel neodeslane zaznamy - zobrazi dialog, ze se maji uzivatel opravdu odhlasit
                showDialogFinishApp(getResources().getString(R.string.act_mainMenu_opravduUkoncitJsouData));
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, R.string.act_mainMenu_exit, Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);

            }

        }
    }

    /**
     * Skryje progressbar a obnovi zobrazeni tlacitek
     */
    public void hideProgress() {
        // Restores full opacity to the button container after removing the overlay; it must run on
        // the UI thread.
        rlProgress.setVisibility(View.GONE);
        flButtons.setAlpha(1.0f);
    }

    /**
     * Zobrazi progressbar a zesvetli tlacitka
     */
    public void showProgress() {
        // The buttons stay visible at half opacity under the overlay while the next screen starts.
        rlProgress.setVisibility(View.VISIBLE);
        flButtons.setAlpha(0.5f);
    }

    /**
     * ENG: Skryje zobrazovani progressbaru pro online stahovani dat
     */
    public void hideProgressOnline() {
        // Posted to the UI thread so that transfer code can call it from a background thread. It
        // also interrupts statusThread when one has been assigned.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlProgressOnline.setVisibility(View.GONE);
                flButtons.setVisibility(View.VISIBLE);
                if(statusThread != null) statusThread.interrupt();
            }
        });
    }

    public void showProgressOnline() {
        // Unlike showProgress, this hides the buttons completely and resets the counter text to 0
        // of 0. It touches views directly, so it must be called on the UI thread.
        rlProgressOnline.setVisibility(View.VISIBLE);
        flButtons.setVisibility(View.GONE);
        tvFinishedOnline.setText(getResources().getString(R.string.act_datTra_zpracovanoZ, 0, 0));
    }

    public void updateProgressOnline(final int recordsActual, final int recordsTotal) {
        // Callable from any thread: the values are captured as final parameters and applied to the
        // bar and text on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbProgressOnline.setProgress(recordsActual);
                pbProgressOnline.setMax(recordsTotal);

                tvFinishedOnline.setText(getResources().getString(R.string.act_datTra_zpracovanoZ, recordsActual, recordsTotal));
            }
        });
    }

    /**
     * The OK button only closes the dialog. The data-transfer button opens DataTransferActivity
     * and finishes this menu, so the user lands in the transfer screen.
     */
    public void showDialogNoData() {
        //ENG: vola dialog s informaci, ze nemam data pro provedeni akce
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_dailyMenu_nelzeZahajitNavstevu), true,
                getResources().getString(R.string.ok),
                "",
                getResources().getString(R.string.act_dailyMenu_prenosDat),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                    }
                },
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        //Vola aktivitu
                        Intent intent = new Intent(DailyMenuActivity.this, DataTransferActivity.class);
                        startActivity(intent);
                        finish();     //zavre aktivitu
                    }
                });
    }

    /**
     * Only the middle button is labelled, with OK, and its listener does nothing, so the dialog
     * just informs; onClick has already cleared the dim.
     */
    public void showDialogNoCustomer() {
        //ENG: vola dialog s informaci, ze nemam zakazniky s kterymi mohu provest akci
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_dailyMenu_nelzeZahajitNavstevuNeniZakaznik), true,
                "",
                getResources().getString(R.string.ok),
                "",
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                    }
                },
                null);
    }

    /**
     * Same buttons as showDialogNoData but with the no-online-data text. It is shown from onCreate
     * right after the sync is first scheduled.
     */
    public void showDialogNoDataOnline() {
        //ENG: vola dialog s informaci, ze nejsou data
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_dailyMenu_nejsouOnlineData), true,
                getResources().getString(R.string.ok),
                "",
                getResources().getString(R.string.act_dailyMenu_prenosDat),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                    }
                },
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        //Vola aktivitu
                        Intent intent = new Intent(DailyMenuActivity.this, DataTransferActivity.class);
                        startActivity(intent);
                        finish();     //zavre aktivitu
                    }
                });
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen. It clears the click dim, then refreshes
        // notifications and both info boxes from the database.
        super.onResume();

        //ENG: zajistuje ze se automaticky zrusi progrss dialog,(pocka se onResume())
        hideProgress();

        SystemFunctions.printComment("DailyMenuActivity > Zavolano onResume()");

        ///ENG: nastaveni tabu s notifikacema
        if (Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_notifications) &&
                SystemConfig.globalSettings.isAddOnAllowed(5) &&
                SystemConfig.activeOlympHHT.isSomeNotificationAllowed()
                ) {

            DatabaseHelper db = DatabaseHelper.getInstance();
            // Counts notifications with read = 0. The UNREAD value must come back, because
            // getAsInteger returns null for a missing key and unboxing it throws.
            ContentValues cv1 = db.getSelectSimple(DBD.tbNotification, new String[]{"COUNT(ID) AS UNREAD"}, "read = 0");

            int unreaded = cv1.getAsInteger("UNREAD");
            // Example: 3 unread gives the notification label followed by " (3)" and the error
            // button shape. Zero restores the plain label and the normal shape.
            if (unreaded > 0){
                btNotifications.setText(getResources().getString(R.string.act_notif_notifikace) + " (" + unreaded + ")");
                btNotifications.setBackgroundResource(R.drawable.shape_button_menu_error);
            } else {
                btNotifications.setText(getResources().getString(R.string.act_notif_notifikace));
                btNotifications.setBackgroundResource(R.drawable.shape_button_menu);
            }
        }


        //aktualizuju infobox0 obj
        Vendor vendorSelf = new Vendor();
        vendorSelf.loadPerVenID(0);
        // The own vendor (venID 0) decides which orders box is shown. A trimmed, lower-cased name
        // containing the marker string selects the extended box, and all other names the standard
        // one. getName() must not return null here.
        if (vendorSelf.getName().trim().toLowerCase().contains("example-grocer")) {
            updateInfoBoxOrdersAps();
        } else {
            updateInfoBoxOrders();
        }

        //aktualizuju infobox0 online
        updateInfoBoxOnline();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the one-second task; otherwise the Timer thread would keep posting
        // updates for this finished activity's views. Each onCreate creates a new Timer.
        if (onlineTimer != null) onlineTimer.cancel();

        SystemFunctions.printComment("DailyMenuActivity > Zavolano OnDestroy");
    }

    @Override
    public void onPause(){
        super.onPause();
        // overridePendingTransition(0, 0) turns off the transition animation when leaving this
        // screen.
        SystemFunctions.printComment("********* DAILYMENUACTIVITY SPUSTENO ONPAUSE **********");

        //ENG: Disabluje prechodove animace
        overridePendingTransition(0,0);
    }

    public void updateInfoBoxOrders() {
        // HHT type 2 hides the orders box entirely. Other types show the count and the total
        // without VAT for filterOrders, which holds the active HHT's orders created today.
        if (SystemConfig.activeOlympHHT.getType() == 2) {
            findViewById(R.id.ll_dailyMenu_infoBoxOrders).setVisibility(View.GONE);
        } else {
            Orders orders = new Orders();

            ContentValues cv = orders.getOrdersSumary(filterOrders);


            // Both summary values are read as Floats and formatted, as currency and as a plain
            // number.
            tvInfoBoxOrdersTotalValue.setText(String.valueOf(SystemFunctions.getFormatCurrency(cv.getAsFloat("ordersPriceWithoutVat"))));
            tvInfoBoxOrdersCountValue.setText(String.valueOf(SystemFunctions.getFormat(cv.getAsFloat("ordersCount"))));
        }
    }

    public void updateInfoBoxOrdersAps() {
        // Replaces the standard orders box with the extended one, which covers orders delivered on
        // the next working day, split into two customer groups by station.
        findViewById(R.id.ll_dailyMenu_infoBoxOrders_aps).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_dailyMenu_infoBoxOrders).setVisibility(View.GONE);

        //ENG: datum dodani - pristi pracovni den
        DateTimeFormat myDateTimeFormat = new DateTimeFormat();
        // The delivery date is the next working day after now, as returned by getNextWorkDay; its
        // day bounds are used below.
        myDateTimeFormat.setDate(DateTimeFormat.getNextWorkDay(new Date()).getTime());

        Filter filter = new Filter();
        // Base filter: order documents whose state is not 0, 10 or 11 and that are not
        // history-temp. They must belong to the active HHT by number or document prefix, or come
        // from documentSource 7, and be joined to customers of this HHT's circle and delivered on
        // the chosen day.
        filter.whereConditionProgram.add("state <> 0 AND state <> 10 AND state <> 11");
        filter.addWhereConditionUserArray("docNumType = 'O'");
        filter.addWhereConditionUserArray("( (docNumHht = " + SystemConfig.activeOlympHHT.getHhtID() + " OR document LIKE 'O" + SystemConfig.activeOlympHHT.getHhtID() + "%' " +
                " OR document LIKE '2" + SystemConfig.activeOlympHHT.getHhtID() + "%'  OR document LIKE 'S" + SystemConfig.activeOlympHHT.getHhtID() + "%'  OR document LIKE 'I" + SystemConfig.activeOlympHHT.getHhtID() + "%' ) OR documentSource = 7" +
                ") ");
        filter.addWhereConditionUserArray("historyTemp = 0");

        filter.addJoinConditionArray(" JOIN " + DBD.tbCustomers + " ON " + DBD.tbCustomers + ".cusID = " + DBD.tbOrders + ".cusID");

        filter.addWhereConditionUserArray(DBD.tbCustomers + ".circle = '" + SystemConfig.activeOlympHHT.getHhtID() + "'");

        filter.addWhereConditionUserArray("datetimeDelivery >= " + myDateTimeFormat.getDateStartDay() + " AND " +
                "datetimeDelivery <= " + myDateTimeFormat.getDateEndDay());

        // Three clones leave the base filter untouched. V1 adds station = 217, V0 adds station <>
        // 217, and V2 stays unchanged, so V2 covers both groups for the total margin.
        Filter filterV1 = filter.clone();
        Filter filterV2 = filter.clone();
        Filter filterV0 = filter.clone();

        Cursor c;

        //ENG: nacita V1 a V2
        Orders orders1 = new Orders();

        //V1
        filterV1.addWhereConditionUserArray(DBD.tbCustomers + ".station = 217");
        // The same Orders object returns the count and net total for each group; both results are
        // shown at the end.
        ContentValues cvOrdersStation = orders1.getOrdersSumary(filterV1);

        filterV0.addWhereConditionUserArray(DBD.tbCustomers + ".station <> 217");
        ContentValues cvOrdersOthers = orders1.getOrdersSumary(filterV0);

        // Line-level query for group V0. It sums price times quantity and buy price times quantity
        // over order lines, excluding the articleStravenky item and state 3, and keeps only
        // stornoStatus 0.
        c = DatabaseHelper.getInstance().getSelectAll(DBD.tbOrderDets + filterV0.getJoinConditionArray() +
                " JOIN " + DBD.tbOrders + " ON " + DBD.tbOrderDets + ".orderID = " + DBD.tbOrders + ".ID",
                new String[] {"SUM(" + DBD.tbOrderDets + ".itemPrice*" + DBD.tbOrderDets + ".itemQty) AS itemPrices, " + "SUM(" + DBD.tbOrderDets + ".buyPrice*" + DBD.tbOrderDets + ".itemQty) AS itemBuyPrices"},
                filterV0.getWhereConditionNew() + " AND itemID != '" + SystemConfig.articleStravenky + "'" + " AND state <> 3 AND stornoStatus == 0",
                null, null, null, null, null);


        if (c.moveToFirst()) {
            float ordersPriceItems = c.getFloat(0);
            float ordersPriceBuyItems = c.getFloat(1);

            // Margin percent = (sales - purchase) / sales * 100; sales 1000 and purchase 750 give
            // 25. A sales sum of zero or less is skipped, which avoids dividing by zero and leaves
            // the label unchanged.
            if (ordersPriceItems > 0) ((TextView) findViewById(R.id.tv_dailyMenu_infoBoxOrders_margin1_value_aps)).setText(String.valueOf(SystemFunctions.getFormat("PERCENT", (ordersPriceItems - ordersPriceBuyItems) / ordersPriceItems * 100f )));
        }

        // Same query and margin formula for the V1 station group; the result goes into the second
        // margin label.
        c = DatabaseHelper.getInstance().getSelectAll(DBD.tbOrderDets + filterV1.getJoinConditionArray() +
                        " JOIN " + DBD.tbOrders + " ON " + DBD.tbOrderDets + ".orderID = " + DBD.tbOrders + ".ID",
                new String[] {"SUM(" + DBD.tbOrderDets + ".itemPrice*" + DBD.tbOrderDets + ".itemQty) AS itemPrices, " + "SUM(" + DBD.tbOrderDets + ".buyPrice*" + DBD.tbOrderDets + ".itemQty) AS itemBuyPrices"},
                filterV1.getWhereConditionNew() + " AND itemID != '" + SystemConfig.articleStravenky + "'" + " AND state <> 3 AND stornoStatus == 0",
                null, null, null, null, null);


        if (c.moveToFirst()) {
            float ordersPriceItems = c.getFloat(0);
            float ordersPriceBuyItems = c.getFloat(1);

            if (ordersPriceItems > 0) ((TextView) findViewById(R.id.tv_dailyMenu_infoBoxOrders_margin2_value_aps)).setText(String.valueOf(SystemFunctions.getFormat("PERCENT", (ordersPriceItems - ordersPriceBuyItems) / ordersPriceItems * 100f )));
        }

        // V2 has no station condition, so this margin covers both groups together.
        c = DatabaseHelper.getInstance().getSelectAll(DBD.tbOrderDets + filterV2.getJoinConditionArray() +
                " JOIN " + DBD.tbOrders + " ON " + DBD.tbOrderDets + ".orderID = " + DBD.tbOrders + ".ID",
                new String[] {"SUM(" + DBD.tbOrderDets + ".itemPrice*" + DBD.tbOrderDets + ".itemQty) AS itemPrices, " + "SUM(" + DBD.tbOrderDets + ".buyPrice*" + DBD.tbOrderDets + ".itemQty) AS itemBuyPrices"},
                filterV2.getWhereConditionNew() + " AND itemID != '" + SystemConfig.articleStravenky + "'" + " AND state <> 3 AND stornoStatus == 0",
                null, null, null, null, null);


        if (c.moveToFirst()) {
            float ordersPriceItems = c.getFloat(0);
            float ordersPriceBuyItems = c.getFloat(1);

            if (ordersPriceItems > 0) ((TextView) findViewById(R.id.tv_dailyMenu_infoBoxOrders_marginTotal_value_aps)).setText(String.valueOf(SystemFunctions.getFormat("PERCENT", (ordersPriceItems - ordersPriceBuyItems) / ordersPriceItems * 100f )));
        }

        //ENG: nacitam objednavky z eshopu
        //ENG: v1
        SystemFunctions.printComment("DailyMenuActivity > updateInfoBoxOrdersAps(): nacitam objednavky z eshopu");
        Filter filterV3 = new Filter();

        filterV3.whereConditionProgram.add("state <> 0 AND state <> 10 AND state <> 11");
        filterV3.addWhereConditionUserArray("docNumType = 'O'");
        filterV3.addWhereConditionUserArray("historyTemp = 0");
        filterV3.addWhereConditionUserArray("documentSource = 7");
        filterV3.addWhereConditionUserArray("datetimeDelivery >= " + myDateTimeFormat.getDateStartDay() + " AND " +
                "datetimeDelivery <= " + myDateTimeFormat.getDateEndDay());


        orders1.getOrdersSumary(filterV3);


        ((TextView) findViewById(R.id.tv_dailyMenu_infoBoxOrders_title_aps)).setText(getResources().getString(R.string.act_dailyMenu_infoBoxObj_nadpis_aps, myDateTimeFormat.getDateOwnFormat("dd. MM. yyyy")));

        ((TextView) findViewById(R.id.tv_dailyMenu_infoBoxOrders_count1_value_aps)).setText(String.valueOf(SystemFunctions.getFormat(cvOrdersOthers.getAsFloat("ordersCount"))));
        ((TextView) findViewById(R.id.tv_dailyMenu_infoBoxOrders_total1_value_aps)).setText(String.valueOf(SystemFunctions.getFormatCurrency(cvOrdersOthers.getAsFloat("ordersPriceWithoutVat"))));
        ((TextView) findViewById(R.id.tv_dailyMenu_infoBoxOrders_count2_value_aps)).setText(String.valueOf(SystemFunctions.getFormat(cvOrdersStation.getAsFloat("ordersCount"))));
        ((TextView) findViewById(R.id.tv_dailyMenu_infoBoxOrders_total2_value_aps)).setText(String.valueOf(SystemFunctions.getFormatCurrency(cvOrdersStation.getAsFloat("ordersPriceWithoutVat"))));

        ((TextView) findViewById(R.id.tv_dailyMenu_infoBoxOrders_countTotal_value_aps)).setText(String.valueOf(SystemFunctions.getFormat(cvOrdersOthers.getAsFloat("ordersCount") + cvOrdersStation.getAsFloat("ordersCount"))));
        ((TextView) findViewById(R.id.tv_dailyMenu_infoBoxOrders_totalTotal_value_aps)).setText(String.valueOf(SystemFunctions.getFormatCurrency(cvOrdersOthers.getAsFloat("ordersPriceWithoutVat") + cvOrdersStation.getAsFloat("ordersPriceWithoutVat"))));
    }

    /**
     * ENG: Periodicky update InfoBox ONLINE status udaju
     */
    public void updateInfoBoxOnline() {

        SystemFunctions.printComment("DailyMenuAcitivy > updateInfoBoxOnline(): spusteno");
        // The active HHT's unsent count is refreshed first. The rest of the method lists other
        // active HHTs that still have pending rows.
        runOnUiThread(updateNotSendOrders);


        OlympHHTs olympHHTs = new OlympHHTs();
        olympHHTs.getHHTs("active = 1", null, null, null, null, null);

        // Rows for other HHTs are built only when more than one HHT is active. With one, the table
        // is left as it is.
        if (olympHHTs.olympHHTs.size() > 1) {
            SystemFunctions.printComment("DailyMenuActivity > onClick() > bt_dailyMenu_quit: vice aktivnich HHT");

            TableLayout tableLayout = (TableLayout)findViewById(R.id.tl_dailyMenu_infoBoxOnline_inside);

            //ENG: odstani predeslou infoHHT
            int fixViewsCount = 4;
            // The first four children of the table are fixed rows from the layout. Everything
            // after them was added by an earlier call and is removed here, so rows are not
            // duplicated on every onResume.
            while (fixViewsCount < tableLayout.getChildCount()) {
                tableLayout.removeViewAt(fixViewsCount);
            }

            for (final OlympHHT hht : olympHHTs.olympHHTs) {
                // The active HHT is skipped because updateNotSendOrders already shows its count.
                if (hht.getHhtID() == SystemConfig.activeOlympHHT.getHhtID()) {
                    continue;
                }

                SystemFunctions.printComment("DailyMenuActivity > onClick() > bt_dailyMenu_quit: prochazim " + hht.getHhtID());
                if (DatabaseHelper.getInstance().checkTableInDataBase("HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer))) {

                    fillFilterOrders(hht.getHhtID());
                    // c1 counts pending rows with status 0 or 4, and c2 counts rows with status 2;
                    // both ignore type 1. Their sum is the number shown, e.g. 2 + 1 gives 3.
                    Cursor c1 = DatabaseHelper.getInstance().getSelectAll("HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer),
                            new String[]{"COUNT(DISTINCT HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer) + ".ID) AS newCount"},
                            "(HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer) + ".status = 0 OR " +
                                    "HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer) + ".status = 4) AND " +
                                    "HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer) + ".type != 1"
                                    , null, null, null, null, null);

                    Cursor c2 = DatabaseHelper.getInstance().getSelectAll("HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer),
                            new String[]{"COUNT(DISTINCT HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer) + ".ID) AS newCount"},
                            "HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer) + ".status = 2 AND " +
                                    "HHT" + hht.getHhtID() + "_" + DBD.removePrefix(DBD.tbOnlineTransferBuffer) + ".type != 1"
                            , null, null, null, null, null);


                    int countNew = 0;

                    if (c1.moveToFirst()) {
                        countNew = c1.getInt(0);
                    }

                    if (c2.moveToFirst()) {
                        countNew += c2.getInt(0);
                    }

                    // A key-value row and a row with a switch button are added only for HHTs whose
                    // count is positive.
                    if (countNew > 0) {
                        TableRow.LayoutParams trainLayoutParamsWweightHalf = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        TableRow.LayoutParams trainLayoutParamsWeightTwo = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        TableRow.LayoutParams trainLayoutParamsWeightTwo1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        TableRow.LayoutParams trainLayoutParamsWweightHalf2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

                        trainLayoutParamsWweightHalf.setMargins(4, 1, 1, 1);
                        // The button's params span two columns, so the switch button stretches
                        // across both cells of its row.
                        trainLayoutParamsWeightTwo1.span = 2;

                        TableRow tableRowKey = new TableRow(this);
                        tableRowKey.setLayoutParams(trainLayoutParamsWweightHalf2);
                        tableRowKey.setPadding(5, 1, 2, 1);


                        // Create a TableRow for the switch button
                        TableRow tableRow = new TableRow(this);

                        //keyName
                        TextView textViewKeyNameLabel = new TextView(this);
                        // Width 0 with weights 0.7 and 1.3 splits the row 35 to 65 percent between
                        // the label and the value.
                        trainLayoutParamsWweightHalf.width = 0;
                        trainLayoutParamsWweightHalf.weight = 0.7f;
                        textViewKeyNameLabel.setLayoutParams(trainLayoutParamsWweightHalf);
                        textViewKeyNameLabel.setSingleLine(true);
                        textViewKeyNameLabel.setEllipsize(TextUtils.TruncateAt.END);
                        textViewKeyNameLabel.setText(getResources().getString(R.string.act_dailyMenu_infoBoxOnline_zbyvaJineHHT, hht.getHhtID()));
                        textViewKeyNameLabel.setTextAppearance(R.style.TextViewKeyValueKeyFixSize);
                        textViewKeyNameLabel.setPadding(2, 6, 0, 6);

                        //keyValue
                        TextView textViewKeyValue = new TextView(this);
                        textViewKeyValue.setLayoutParams(trainLayoutParamsWeightTwo);
                        trainLayoutParamsWeightTwo.width = 0;
                        trainLayoutParamsWeightTwo.weight = 1.3f;


                        textViewKeyValue.setBackgroundColor(getResources().getColor(R.color.colorPrimaryBGLight40));

                        textViewKeyValue.setTextAppearance(R.style.TextViewKeyValueValueFixSizeEnd);
                        textViewKeyValue.setGravity(Gravity.END);
                        textViewKeyValue.setPadding(2, 6, 6, 6);

                        tableLayout.addView(tableRowKey);
                        tableRowKey.addView(textViewKeyNameLabel);
                        tableRowKey.addView(textViewKeyValue);

                        tableLayout.addView(tableRow);

                        Button butt = new Button(this);
                        butt.setLayoutParams(trainLayoutParamsWeightTwo1);
                        butt.setText(getResources().getString(R.string.act_dailyMenu_infoBoxObj_prepnout, hht.getHhtID()));
                        tableRow.addView(butt);
                        // The button calls switchHHT, which opens MainActivity with the current
                        // HHT as origin. The listed HHT id is not passed on.
                        butt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switchHHT();
                            }
                        });

                        textViewKeyValue.setText(String.valueOf(countNew));


                        if (countNew == 0) {
                            textViewKeyValue.setBackgroundColor(getResources().getColor(R.color.colorPrimaryBGLight40));
                            textViewKeyValue.setTextColor(getResources().getColor(R.color.colorPrimaryTextDark));
                            textViewKeyValue.setTypeface(textViewKeyValue.getTypeface(), Typeface.NORMAL);
                            butt.setVisibility(View.GONE);
                        } else {
                            textViewKeyValue.setTypeface(textViewKeyValue.getTypeface(), Typeface.BOLD);
                            textViewKeyValue.setBackgroundColor(getResources().getColor(R.color.colorNegative));
                            textViewKeyValue.setTextColor(getResources().getColor(R.color.colorPrimaryTextLight));
                            butt.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }



    /**
     * ENG: Zobrazi dialog pro ukonceni aplikace
     */
    public void showDialogFinishApp(String message) {
        //ENG: Zobrazi dialog pro ukonceni aplikace
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, message, true,
                getResources().getString(R.string.yes),
                "",
                getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        // Yes arms the double-back flag and calls onBackPressed, which takes the
                        // quit branch at once if the drawer is closed. No only closes the dialog.
                        doubleBackToExitPressedOnce = true;
                        onBackPressed();
                    }
                },
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {

                    }
                });
    }



    /**
     * ENG: Funkce prepnuti na jine HHT
     */
    public void switchHHT() {

        //ENG: pokud je povoleno HHT sprava a zrovna probihaji aktualizace -zablokuje prestup na jine HHT
        if (SystemConfig.globalSettings.isAddOnAllowed(5) && NotificationOnline.getUpdateRunning()){
            // While global add-on 5 is on and an online update is running, switching is refused
            // with an info dialog and this screen stays.
            SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_dailyMenu_nelzePrepnoutHHT), true, null);
        } else {
            //Vola aktivitu
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            // MainActivity receives a from-switch marker, the origin HHT id as a String and
            // SystemConfig.fulltextCustomers.
            intent.putExtra("EXTRA-FROM-SWITCH", true);
            intent.putExtra("EXTRA-ORIGIN-HHT", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));

            //ENG: predava fulltext zakazniku
            //ENG: vkladam extra s daty
            intent.putExtra("EXTRA-FULLTEXT-CUST", SystemConfig.fulltextCustomers);

            // CLEAR_TOP with NEW_TASK, followed by finish(), leaves MainActivity as the current
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            SystemFunctions.printComment("vkladam EXTRA-ORIGIN-HHT: " + String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
            SystemFunctions.printComment("vkladam EXTRA-FULLTEXT-CUST: " + SystemConfig.fulltextCustomers);
            startActivity(intent);
            finish();
        }
    }

    public Filter fillFilterOrders(int hhtId) {
        //ENG: Nastavuju filte pro dokumentu - lze pouziti i jinde
        //ENG: krom filtru v objektu vlastniuju filter v objektu a rovnou ho pouzivam
        Filter filter = new Filter();
        filter.whereConditionProgram.add("state <> 0 AND state <> 10 AND state <> 11");
        //doklady jsou objednavky
        filter.addWhereConditionUserArray("docNumType = 'O'");
        //uzivatele se zobrazuji take dle HHT
        filter.addWhereConditionUserArray("(docNumHht = " + hhtId + " OR document LIKE 'O" + hhtId + "%' " +
                " OR document LIKE '2" + hhtId + "%'  OR document LIKE 'S" + hhtId + "%'  OR document LIKE 'I" + hhtId + "%' )");
        filter.addWhereConditionUserArray("historyTemp = 0");

        // Each call returns a new Filter. onCreate keeps the one it gets and narrows it to today.
        return filter;
    }


    /**
     * Timer, ktery pocita zbyvajici cas do dalsiho online spojeni.
     */
    public void updateOnlineTimer() {
        // A single-element array lets the TimerTask's lambda change the flag, because captured
        // locals must be effectively final. It records that a tick saw a running update.
        final boolean[] runned = {false};

        onlineTimer = new Timer();
        // Fires immediately and then every 1000 ms on the Timer thread; each tick posts its view
        // changes to the UI thread.
        onlineTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                int secondRemaining = 0;

                // Checks run in this order: permanently forbidden, forbidden until
                // getForbiddenOnlineAllTo, update running, and otherwise the countdown.
                if (SystemConfig.activeOlympHHT.isForbiddenOnlineAllAlways()){
                    tvInfoBoxOnlineTimerValue.setText(mContext.getResources().getString(R.string.act_dailyMenu_infoBoxOnline_vypnutoPorad));
                    tvInfoBoxOnlineTimerValue.setBackgroundColor(getResources().getColor(R.color.colorNeutral));
                } else if (NotificationOnline.isOnlineSyncForbidden(2, false)) {
                    tvInfoBoxOnlineTimerValue.setText(mContext.getResources().getString(R.string.act_dailyMenu_infoBoxOnline_vypnuto, SystemConfig.activeOlympHHT.getForbiddenOnlineAllTo()));
                    tvInfoBoxOnlineTimerValue.setBackgroundColor(getResources().getColor(R.color.colorNeutral));
                } else if (NotificationOnline.getUpdateRunning(false)){
                    tvInfoBoxOnlineTimerValue.setText(mContext.getResources().getString(R.string.act_dailyMenu_infoBoxOnline_probiha));
                    tvInfoBoxOnlineTimerValue.setBackgroundColor(getResources().getColor(R.color.colorNeutral));
                    runned[0] = true;
                } else {
                    // Remaining milliseconds are truncated to whole seconds, e.g. 90500 ms gives
                    // 90, and recountRemainingSimple formats the result for display.
                    secondRemaining = (int) (NotificationOnline.getRemainingTimerTime() / 1000L);
                    tvInfoBoxOnlineTimerValue.setText(String.valueOf(SystemFunctions.getInstance().recountRemainingSimple(secondRemaining)));
                    tvInfoBoxOnlineTimerValue.setBackgroundColor(getResources().getColor(R.color.colorPrimaryBGLight40));

                    // On the first countdown tick after a running update, the unsent count is
                    // refreshed once. The flag is then cleared, so later ticks skip the refresh.
                    if (runned[0]) {
                        runOnUiThread(updateNotSendOrders);
                    }

                    runned[0] = false;
                }
                });
            }
        }, 0, 1000);
    }

}
