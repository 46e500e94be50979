/*
 * Shows the work records of the management diary as a sortable, filterable list with footer
 * totals. Filter choices live in the shared SystemConfig.filterConfig. They are read back into the
 * drawer widgets when the screen opens, and written from those widgets when the drawer closes.
 * After that, fillFillterFromConfig rebuilds the Filter from the config and reloadAdapter queries
 * MdWorks with the result. When started with a diary OID, the list is fixed to that diary, the
 * filter drawer is locked and the menu offers adding a work and opening the diary header. The list
 * is first filled in onResume, not in onCreate, and ActivitySearchList hands back customers and
 * contracts through SystemConfig.searchedType and searchedObject.
 */
package cz.xb1.perseus.activity;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.MdWorkAdapter;
import cz.xb1.perseus.structures.Contract;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.ManagementDiary;
import cz.xb1.perseus.structures.MdWork;
import cz.xb1.perseus.structures.MdWorks;
import cz.xb1.perseus.structures.catalog.Work;
import cz.xb1.perseus.structures.catalog.Worker;
import cz.xb1.perseus.structures.catalog.Workers;
import cz.xb1.perseus.structures.catalog.Works;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Activity behind the work history screen; every query goes through the single Filter instance,
 * whose program conditions are set once in onCreate and whose user, join and order parts are
 * rebuilt on each reload.
 */
public class MdWorkHistoryActivity extends MotherActivityAppCompat {

    /**
     * Column layout template shared with MdWorkAdapter; its headerLayoutParams map, keyed by
     * adapter resource names, also supplies the database column names used for sorting.
     */
    HeaderLayoutTemplate headerLayoutTemplate;

    /**
     * The adapter is created once with an empty list and later refilled through swapItems by
     * reloadAdapter.
     */
    MdWorkAdapter mdWorkAdapter;
    ListView listView;
    /**
     * Sized to the template's computed height so the header row matches the adapter rows.
     */
    RelativeLayout.LayoutParams adapterLayoutParams;
    FloatingActionButton miniHelp;

    //rozhrani
    RelativeLayout rlMdWorkHistory;
    TextView tvWork, tvDescription, tvDiscount, tvDatetime, tvStatus, tvOrder, tvCount, tvTax, tvPrice, tvMj, tvWorker;
    TextView tvFooterCountSumValue, tvFooterWorkCount, tvFooterKmSumValue;
    TextView tvMainFilter, tvSortByAsc, tvSortByDesc;
    TextView tvFilterDatesAll, tvFilterDatesToday, tvFilterDatesThisMonth, tvFilterDatesLastMonth;
    EditText etFilterWorkFrom, etFilterWorkTo, etCustomer, etContract;
    SwitchCompat switchSortBy;
    RadioGroup radioGroupDates;
    Spinner spinnerSort, spinnerWorkers, spinnerWorks;
    LinearLayout llFilterMain;
    Button btDrawerOk;
    CheckBox cbCustomer, cbContract, checkBoxWorks, checkBoxWorkers;
    private DrawerLayout drawer;
    NavigationView navigationView;
    Toolbar toolbar;
    View navHeader;
    RelativeLayout progressLayout;
    TextView tvSelectedFilter;

    //prommene
    ArrayList<MdWork> worksList;
    /**
     * Each spinner's value array is index-aligned with its adapter, so a stored spinner position
     * maps straight to a value; index 0 of each array is a prompt label, not a value.
     */
    ArrayAdapter<CharSequence> spinnerSortAdapter, spinnerWorkersAdapter, spinnerWorksAdapter;
    String[] spinnerSortNames, spinnerSortResourceNames, spinnerWorksValues, spinnerWorkersValues;
    /**
     * False until each spinner's first onItemSelected call, so that call does not tick the
     * matching check box.
     */
    boolean spinnerWorksSelected = false, spinnerWorkersSelected = false;
    /**
     * selectedFilter is the human-readable summary of the active filter, rebuilt by
     * fillFillterFromConfig; mdOidFromHistory is the diary OID from the starting intent, or null
     * for the unrestricted history.
     */
    String selectedFilter, mdOidFromHistory;
    /**
     * When true, the next onResume skips rebuilding the filter and reloading the list, then clears
     * the flag.
     */
    boolean backPressed;
    /**
     * Data source for both the list rows and the footer totals.
     */
    MdWorks works;
    /**
     * Holds where, join and order-by parts; only the user part, joins and ordering are cleared by
     * resetFilter.
     */
    Filter filter;
    /**
     * Set only when a diary OID was passed in; onCreateOptionsMenu and onOptionsItemSelected rely
     * on it being null in the unrestricted mode.
     */
    ManagementDiary diary;
    DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the SystemFunctions singleton the activity cannot work, so it restarts the app
        // from SplashActivity in a fresh, cleared task and returns before any layout is set.
        if(SystemFunctions.getInstance()==null) {
            Intent intent = new Intent(getBaseContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Toto by nemelo nastat. SystemFunctions.getInstance je null.");
            return;
        }
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.",1);
        setContentView(R.layout.activity_md_work_history_nav);
        miniHelp = findViewById(R.id.fab_mdWorkHistory);
        SystemFunctions.addFabMiniHelp(miniHelp,getClass().getSimpleName());
        setTitle(R.string.act_mdwHist_cinnosti);
        SystemFunctions.getInstance().setColorNavigation(this);

        //nacita systemovou mdWorkHistorycku nebo default
        headerLayoutTemplate = new HeaderLayoutTemplate();
        // A non-empty template name in global settings is loaded first; an empty name or a failed
        // load both fall through to the check below.
        if (!SystemConfig.globalSettings.getTemplateMdWorkHistory().equals("")) {
            headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateMdWorkHistory());
        }
        // An ID of 0 means no stored template was loaded, so the built-in default for the work
        // adapter is used instead.
        if (headerLayoutTemplate.getID() == 0) {
            this.headerLayoutTemplate = new HeaderLayoutTemplate("md_work_adapter", "DEFAULT");
        }
        SystemFunctions.printComment("MdWorkHistoryActivity > onCreate(): Nacitam sablonu podle: " + SystemConfig.globalSettings.getTemplateMdWorkHistory());
        SystemFunctions.printComment("MdWorkHistoryActivity > onCreate(): Nastavuju orderBy: " + headerLayoutTemplate.getOrderByResourceName());
        // The template's stored sort column and direction seed the shared filter config, so the
        // order saved on a previous drawer close is used again here.
        SystemConfig.filterConfig.mdwHist_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.mdwHist_sortAsc = headerLayoutTemplate.getOrderByAsc();

        // The two calls must run in this order: the first fills the column parameters, the second
        // converts them for the screen before any header sizes are read.
        headerLayoutTemplate.getHeaderLayoutParams(); //nastavuje mi parametrt template pole
        headerLayoutTemplate.calcHeaderLayoutParams(); // prepoocita params pro dp

        //nastaveni headeru
        rlMdWorkHistory = findViewById(R.id.rl_mdwHist_header);
        // The header's height comes from the template, so it follows whatever row height the
        // template defines.
        adapterLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
        rlMdWorkHistory.setLayoutParams(adapterLayoutParams);


        // Each header label gets its template parameters, a caption and a sort key; a missing key
        // in headerLayoutParams would make get return null and fail here.
        tvWork          = headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_work")       .setAllToHeader((TextView) findViewById(R.id.tv_mdwHistHeader_work)       , R.string.act_mdwHist_cinnost,     "work");
        tvDescription   = headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_description").setAllToHeader((TextView) findViewById(R.id.tv_mdwHistHeader_description), R.string.act_mdwHist_popis,       "desc");
        tvDiscount      = headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_discount")   .setAllToHeader((TextView) findViewById(R.id.tv_mdwHistHeader_discount)   , R.string.act_mdwHist_sleva,       "discount");

        tvDatetime      = headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_datetime")   .setAllToHeader((TextView) findViewById(R.id.tv_mdwHistHeader_datetime)   , R.string.act_mdwHist_datum,        "datetime");
        tvStatus        = headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_status")     .setAllToHeader((TextView) findViewById(R.id.tv_mdwHistHeader_status)     , R.string.act_mdwHist_status,       "status");
        // The order column is given a table-qualified name, unlike the other header labels.
        tvOrder         = headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_order")      .setAllToHeader((TextView) findViewById(R.id.tv_mdwHistHeader_order)      , R.string.act_mdwHist_poradi,       DBD.tbMgmWork+".order1");
        tvCount         = headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_count")      .setAllToHeader((TextView) findViewById(R.id.tv_mdwHistHeader_count)      , R.string.act_mdwHist_pocet,        "count");

        tvTax           = headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_tax")        .setAllToHeader((TextView) findViewById(R.id.tv_mdwHistHeader_tax)        , R.string.act_mdwHist_sazbaDph,     "tax");
        tvPrice         = headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_price")      .setAllToHeader((TextView) findViewById(R.id.tv_mdwHistHeader_price)      , R.string.act_mdwHist_cena,         "price");
        tvMj            = headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_mj")         .setAllToHeader((TextView) findViewById(R.id.tv_mdwHistHeader_mj)         , R.string.act_mdwHist_mj,           "mj");
        tvWorker        = headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_worker")     .setAllToHeader((TextView) findViewById(R.id.tv_mdwHistHeader_worker)     , R.string.act_mdwHist_provedl,      "worker");

        // A non-empty value switches the screen into the mode limited to one diary, further down.
        mdOidFromHistory = getIntent().getStringExtra("EXTRA-MD-HISTORY-OID");

        drawer = findViewById(R.id.dl_filter_mdWorkHistory);
        toolbar = findViewById(R.id.tb_filter_mdWorkHistory);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.storno, R.string.storno
        );
        // Posted so it runs after toggle.syncState below has set the toggle's own indicator; run
        // directly, the filter icon would be replaced by that indicator.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filtr, null);
                toolbar.setNavigationIcon(drawable);
            }
        });
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nv_filter_mdwHistory);
        navHeader = navigationView.getHeaderView(0);
        // All filter widgets sit inside the navigation header view, so they are looked up through
        // navHeader rather than the activity.
        btDrawerOk = navHeader.findViewById(R.id.bt_nav_mdWorkHistory_filter_ok);

        works = new MdWorks();

        tvFooterCountSumValue = findViewById(R.id.tv_mdwHist_countSumValue);
        tvFooterWorkCount = findViewById(R.id.tv_mdwHist_recordCountValue);
        tvFooterKmSumValue = findViewById(R.id.tv_mdwHist_kmCountValue);
        listView = findViewById(R.id.lv_mdwHists);
        progressLayout = findViewById(R.id.rl_progress_mdwHist);
        // Hidden at start; it is shown while the drawer is open and hidden again when the list
        // lays itself out.
        progressLayout.setVisibility(View.GONE);

        // ziskavani labelu
        tvFilterDatesAll = navHeader.findViewById(R.id.tv_nav_mdWorkHistory_filter_dates_all);
        tvFilterDatesToday = navHeader.findViewById(R.id.tv_nav_mdWorkHistory_filter_dates_today);
        tvFilterDatesThisMonth = navHeader.findViewById(R.id.tv_nav_mdWorkHistory_filter_dates_thisMonth);
        tvFilterDatesLastMonth = navHeader.findViewById(R.id.tv_nav_mdWorkHistory_filter_dates_lastMonth);

        // ziskani polozek ve filterech
        etFilterWorkFrom = navHeader.findViewById(R.id.et_nav_mdWorkHistory_filterFrom);
        etFilterWorkTo = navHeader.findViewById(R.id.et_nav_mdWorkHistory_filterTo);
        radioGroupDates = navHeader.findViewById(R.id.rg_nav_mdWorkHistory_filter_dates);

        switchSortBy = navHeader.findViewById(R.id.sw_nav_mdwHist_filter_sort);
        spinnerSort = navHeader.findViewById(R.id.sp_nav_mdwHist_filter_sort);

        llFilterMain = navHeader.findViewById(R.id.ll_nav_mdWorkHistory_filter_main);
        tvMainFilter = navHeader.findViewById(R.id.tv_nav_mdWorkHistory_filter_main);
        spinnerWorks = navHeader.findViewById(R.id.sp_nav_mdWorkHistory_filter_work);
        checkBoxWorks = navHeader.findViewById(R.id.cb_nav_mdWorkHistory_filter_work);
        spinnerWorkers = navHeader.findViewById(R.id.sp_nav_mdWorkHistory_filter_workers);
        checkBoxWorkers = navHeader.findViewById(R.id.cb_nav_mdWorkHistory_filter_workers);

        tvSortByAsc = navHeader.findViewById(R.id.tv_nav_mdwHist_filter_asc);
        tvSortByDesc = navHeader.findViewById(R.id.tv_nav_mdwHist_filter_desc);
        tvFilterDatesAll = navHeader.findViewById(R.id.tv_nav_mdWorkHistory_filter_dates_all);
        tvFilterDatesToday = navHeader.findViewById(R.id.tv_nav_mdWorkHistory_filter_dates_today);

        etCustomer = navHeader.findViewById(R.id.et_nav_mdWorkHistory_filter_company);
        etContract = navHeader.findViewById(R.id.et_nav_mdWorkHistory_filter_contract);
        cbCustomer = navHeader.findViewById(R.id.cb_nav_mdWorkHistory_filter_company);
        cbContract = navHeader.findViewById(R.id.cb_nav_mdWorkHistory_filter_contract);

        // The date fields never show the keyboard or a cursor; their click listeners open a date
        // picker instead.
        etFilterWorkFrom.setShowSoftInputOnFocus(false);
        etFilterWorkFrom.setCursorVisible(false);

        etFilterWorkTo.setShowSoftInputOnFocus(false);
        etFilterWorkTo.setCursorVisible(false);

        // Created before the spinners are filled and before the mode branch below adds program
        // conditions to it.
        filter = new Filter();
        tvSelectedFilter = findViewById(R.id.tv_mdwHist_selectedFilter);

        //naplnime spinner podle headeru v programu
        fillSortSpinner();
        fillWorkerSpinner();
        fillWorkSpinner();

        //pokud je odeslan oid z activity, kde se zobrazuji detaily mdWorkHistory
        if (mdOidFromHistory == null || mdOidFromHistory.equals("")) {
            // Unrestricted mode: the filter is rebuilt from the stored config, then the drawer
            // widgets are set to match it.
            fillFillterFromConfig();
            checkFilterFromConfig();
            diary = null;
        } else {
            // Diary mode: the user filter starts empty, and the diary's OID becomes a program
            // condition that survives later resetFilter calls.
            selectedFilter = "";
            resetFilter();
            diary = new ManagementDiary();
            diary.loadPerOID(mdOidFromHistory);
            filter.whereConditionProgram.add(DBD.tbMgmWork+".OIDMGMKTGM01 = '" + diary.getOID() + "'");
            // Locking the drawer closed keeps the user from changing the filter for a single
            // diary.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); //vypnu vysouvaci drawer
        }

        // Added in both modes, so deleted work records are always excluded.
        filter.whereConditionProgram.add(DBD.tbMgmWork+".deleted = 0");

        // The stored date choice is reset to all after checkFilterFromConfig has already set the
        // radio group, so the config and the drawer can differ until the drawer is next closed and
        // its checked id is read back.
        backPressed = false;
        //nastaveni defultniho radiobuttonu pro filtraci
        SystemConfig.filterConfig.mdwHist_radioGroupDatesChecked = R.id.rb_nav_mdWorkHistory_filter_dates_all;

        //ziskani adapteru
        mdWorkAdapter = new MdWorkAdapter(this, R.layout.adapter_md_work_history, new ArrayList<MdWork>(), headerLayoutTemplate);
        // The empty view is shown by the ListView whenever the adapter holds no rows.
        listView.setAdapter(mdWorkAdapter);
        listView.setEmptyView(findViewById(R.id.emptyElementMdWorkHistory));
        // A layout change of the list follows swapItems, so this hides the progress overlay once
        // new rows are laid out, unless the drawer is still open.
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //skryti progressu, pokud neni filtr otevreny
                if (!drawer.isDrawerOpen(navigationView)) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });

        //po zavreni filtru provedeme listner
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                SystemFunctions.printComment("MdWorkHistoryActivity > drawer.drawerListener(): Filtr: onDrawerSlide");
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                SystemFunctions.printComment("MdWorkHistoryActivity > drawer.drawerListener(): Filtr: onDrawerOpened");
                // The overlay is brought to the front so it covers the list while filter settings
                // are being changed.
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.bringToFront();
            }

            // Closing the drawer is the one point where widget state is written back to the
            // config, the sort choice is saved in the template database row, and the list is
            // requeried.
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                //do configu vzdycky ulozim aktualni nastaveni
                SystemConfig.filterConfig.mdwHist_sortAsc = switchSortBy.isChecked();
                // The sort spinner position is mapped through spinnerSortResourceNames, so
                // position 0 stores the order column key.
                SystemConfig.filterConfig.mdwHist_orderBy = spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];
                headerLayoutTemplate.setOrderByResourceName(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                headerLayoutTemplate.setOrderByAsc(switchSortBy.isChecked());
                // Saving here lets the next opening of the screen start with this sort, through
                // the seeding of filterConfig in onCreate.
                headerLayoutTemplate.saveToDb();

                // The date range text is stored even when another date option is checked;
                // fillFillterFromConfig reads it only for the from-to option.
                SystemConfig.filterConfig.mdwHist_radioGroupDatesChecked = radioGroupDates.getCheckedRadioButtonId();
                SystemConfig.filterConfig.mdwHist_editTextDateFrom = etFilterWorkFrom.getText().toString();
                SystemConfig.filterConfig.mdwHist_editTextDateTo = etFilterWorkTo.getText().toString();

                // Spinner positions are stored, not names; they stay valid only while the worker
                // and work catalogues keep the same order.
                SystemConfig.filterConfig.mdwHist_workerChecked = checkBoxWorkers.isChecked();
                SystemConfig.filterConfig.mdwHist_spinnerWorkerSelected = spinnerWorkers.getSelectedItemPosition();
                SystemConfig.filterConfig.mdwHist_workChecked = checkBoxWorks.isChecked();
                SystemConfig.filterConfig.mdwHist_spinnerWorkSelected = spinnerWorks.getSelectedItemPosition();

                // The customer and contract IDs are not set here; onResume stores them when
                // ActivitySearchList returns a choice, and only the labels and check boxes are
                // read now.
                SystemConfig.filterConfig.mdwHist_companyChecked = cbCustomer.isChecked();
                SystemConfig.filterConfig.mdwHist_contractChecked = cbContract.isChecked();
                SystemConfig.filterConfig.mdwHist_company = etCustomer.getText().toString();
                SystemConfig.filterConfig.mdwHist_contract = etContract.getText().toString();
                //podle configu naplni filter
                fillFillterFromConfig();

                //reload adapteru
                reloadAdapter(filter.getWhereConditionNew());
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

////////////////////////////////////////////////////////////////////listnery

        etFilterWorkFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The default locale is set to the configuration's first locale so the parser
                // below reads the field in the app's language.
                Locale.setDefault(getResources().getConfiguration().getLocales().get(0));
                Calendar cal = Calendar.getInstance();
                final Calendar c = Calendar.getInstance();
                // An empty field leaves the calendar at today; adding zero days does not change
                // it.
                if (etFilterWorkFrom.getText().toString().trim().length() == 0) {
                    cal.add(Calendar.DAY_OF_MONTH, 0);
                } else {
                    SimpleDateFormat inputFormatter = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
                    try {
                        // The field holds the format written by datePickerFunction; if parsing
                        // fails, the stack trace is printed and the picker opens on today.
                        Date date = inputFormatter.parse(etFilterWorkFrom.getText().toString());
                        cal.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Calendar.MONTH is zero-based, matching what DatePickerDialog expects.
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // date picker dialog
                datePickerDialog = new DatePickerDialog(MdWorkHistoryActivity.this,
                        android.app.AlertDialog.THEME_HOLO_DARK,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                datePickerFunction(true, dayOfMonth, monthOfYear, year, R.string.act_mdHist_datumOdJeVetsi);
                            }
                        }, year, month, day);
                // The newest selectable day is now, so future dates cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        etFilterWorkTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same steps as the from field, but the chosen date is checked against the from
                // field with the other message.
                Locale.setDefault(getResources().getConfiguration().getLocales().get(0));
                Calendar cal = Calendar.getInstance();
                final Calendar c = Calendar.getInstance();
                if (etFilterWorkTo.getText().toString().trim().length() == 0) {
                    cal.add(Calendar.DAY_OF_MONTH, 0);
                } else {
                    SimpleDateFormat inputFormatter = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
                    try {
                        Date date = inputFormatter.parse(etFilterWorkTo.getText().toString());
                        cal.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(MdWorkHistoryActivity.this,
                        android.app.AlertDialog.THEME_HOLO_DARK,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                datePickerFunction(false, dayOfMonth, monthOfYear, year, R.string.act_mdHist_datumDoJeMensi);
                            }
                        }, year, month, day);
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        // A tap opens the detail screen of the tapped work record, identified by its ID.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MdWork mdWork = (MdWork) parent.getItemAtPosition(position);
                SystemFunctions.printCommentSys("MdWorkHistoryActivity > listview.onItemClick(): Vybrana cinnost  ID: " + mdWork.getID(),1);

                Intent mdWorkDetailActivity = new Intent(MdWorkHistoryActivity.this, MdWorkDetailActivity.class);
                mdWorkDetailActivity.putExtra("EXTRA-MDWORK-ID", mdWork.getID());
                startActivity(mdWorkDetailActivity);
            }
        });

        // A long press does the same as a tap; returning true consumes it so no tap is handled as
        // well.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                MdWork mdWork = (MdWork) parent.getItemAtPosition(position);
                SystemFunctions.printCommentSys("MdWorkHistoryActivity > listview.onItemLongClick(): Vybrana cinnost  ID: " + mdWork.getID(),1);

                Intent mdWorkDetailActivity = new Intent(MdWorkHistoryActivity.this, MdWorkDetailActivity.class);
                mdWorkDetailActivity.putExtra("EXTRA-MDWORK-ID", mdWork.getID());
                startActivity(mdWorkDetailActivity);
                return true;
            }
        });

        // The asc and desc labels beside the switch only set the switch; the value is read when
        // the drawer closes.
        tvSortByAsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSortBy.setChecked(true);
            }
        });

        tvSortByDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSortBy.setChecked(false);
            }
        });

        // Each date label checks its radio button, enlarging the touch target.
        tvFilterDatesAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupDates.check(R.id.rb_nav_mdWorkHistory_filter_dates_all);
            }
        });

        tvFilterDatesToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupDates.check(R.id.rb_nav_mdWorkHistory_filter_dates_today);
            }
        });

        tvFilterDatesThisMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupDates.check(R.id.rb_nav_mdWorkHistory_filter_dates_thisMonth);
            }
        });

        tvFilterDatesLastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupDates.check(R.id.rb_nav_mdWorkHistory_filter_dates_lastMonth);
            }
        });

        // Closing without animation triggers onDrawerClosed, which applies the filter.
        btDrawerOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START,false);
            }
        });

        // The first call comes from the initial selection, not from the user, so only later calls
        // tick the check box. Each selection closes the drawer and so applies the filter at once.
        // Choosing position 0, the prompt, unticks the box, so the worker filter is switched off.
        spinnerWorkers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerWorkersSelected) { //kvuli vybrani 0 polozky
                    checkBoxWorkers.setChecked(true);
                }
                spinnerWorkersSelected = true;
                drawer.closeDrawer(GravityCompat.START,false);
                if (position == 0) {
                    checkBoxWorkers.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        checkBoxWorkers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box with only the prompt selected opens the spinner list so a real
                // worker can be chosen.
                if (isChecked && spinnerWorkers.getSelectedItemPosition() == 0) {
                    spinnerWorkers.performClick();
                }
            }
        });

        spinnerWorks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same logic as the worker spinner: a later selection ticks the box, and the
                // prompt at 0 unticks it.
                if (spinnerWorksSelected) { //kvuli vybrani 0 polozky
                    checkBoxWorks.setChecked(true);
                }
                spinnerWorksSelected = true;
                drawer.closeDrawer(GravityCompat.START,false);
                if (position == 0) {
                    checkBoxWorks.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        checkBoxWorks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A ticked work box with the prompt still selected opens the list so a work can be
                // picked.
                if (isChecked && spinnerWorks.getSelectedItemPosition() == 0) {
                    spinnerWorks.performClick();
                }
            }
        });

        etCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer is chosen in ActivitySearchList; its result comes back through
                // SystemConfig and is handled in onResume.
                Intent intent = new Intent(MdWorkHistoryActivity.this, ActivitySearchList.class);
                intent.putExtra("EXTRA_TYPE", "MDW_CUSTOMER");
                startActivity(intent);
            }
        });
        // Not focusable, so a tap only opens the search screen instead of editing the text.
        etCustomer.setFocusable(false);

        etContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MdWorkHistoryActivity.this, ActivitySearchList.class);
                intent.putExtra("EXTRA_TYPE", "MDW_CONTRACT");
                startActivity(intent);
            }
        });
        etContract.setFocusable(false);

    } //konec onCreate

    /**
     * When the activity itself handles a configuration change, the adapter recomputes its column
     * sizes for the new screen.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mdWorkAdapter.recalcHeaderLayoutParams();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result for request code 1 makes the following onResume skip its reload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            backPressed = true;
        }

    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and after returning from any started screen, so it is where
        // the list is first loaded.
        super.onResume();

        //dorazeni z ActivitySearchList
        if (SystemConfig.searchedType != null) {
            // The result type decides the cast; the label, the ID used in the query and the check
            // box are set together so the next filter build includes it.
            switch (SystemConfig.searchedType) {
                case "MDW_CUSTOMER":
                    Customer customer1 = (Customer) SystemConfig.searchedObject;
                    etCustomer.setText(customer1.getCompany());
                    SystemConfig.filterConfig.mdwHist_companyCusID = customer1.getCusID();
                    cbCustomer.setChecked(true);
                    break;
                case "MDW_CONTRACT":
                    Contract contract1 = (Contract) SystemConfig.searchedObject;
                    etContract.setText(contract1.getMark());
                    SystemConfig.filterConfig.mdwHist_contractOID = contract1.getOID();
                    cbContract.setChecked(true);
                    break;
            }
            //var vymazano
            SystemConfig.searchedType = null;
            // Both values are cleared so the same search result is applied only once.
            SystemConfig.searchedObject = null;
        }

        // Apart from the one skip after a result, every resume rebuilds the filter from the config
        // and requeries.
        if (backPressed) {
            backPressed = false;
            SystemFunctions.printComment(getClass().getSimpleName() + " > onResume(): ===================== itemAdapter.backPressed");
        } else {
            SystemFunctions.printComment(getClass().getSimpleName() + " > onResume(): ===================== else");
            fillFillterFromConfig();
            reloadAdapter(filter.getWhereConditionNew());
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed without animation, and that close applies the filter. Otherwise
        // ManagementDiaryHistoryActivity is started instead of calling super, and this activity
        // finishes.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START,false);
        } else {
            SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()",1);
            startActivity(new Intent(this, ManagementDiaryHistoryActivity.class));
            finish();
            SystemFunctions.printComment(getClass().getSimpleName() + " > onBackPressed(): Spoustim onDestroy()");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adding a work and opening the diary header need a diary, so both items are hidden in the
        // unrestricted mode.
        getMenuInflater().inflate(R.menu.menu_md_work_history, menu);
        if (diary == null) {
            menu.findItem(R.id.mnu_mdw_history_add).setVisible(false);
            menu.findItem(R.id.mnu_mdw_history_mdHeader).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.mnu_mdw_history_add:
                // A diary that is invoiced, or has inspection flag 1, gets only an info dialog;
                // otherwise the new-work screen opens with the diary OID.
                if (diary.getInvoice()) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_mdwHist_nelzePridatFakturace), true, null);
                } else if (diary.getInspectionFlag() == 1) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_mdwHist_nelzePridatKontrola), true, null);
                } else {
                    Intent intent = new Intent(this, MdwNewEditActivity.class);
                    SystemFunctions.printComment("Vkladam extra EXTRA-MD-ID" + diary.getOID());
                    intent.putExtra("EXTRA-MD-ID", diary.getOID());
                    startActivity(intent);
                }
                break;
            case R.id.mnu_mdw_history_mdHeader:
                Intent intent = new Intent(this, ManagementDiaryDetailActivity.class);
                SystemFunctions.printComment("Vkladam extra EXTRA-MD-HISTORY-OID" + diary.getOID());
                // The header screen receives the diary's ID, not its OID, under the key
                // EXTRA-MD-ID.
                intent.putExtra("EXTRA-MD-ID", diary.getID());
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    ////////////////////////////////funkce

    public void reloadAdapter(String conditions) {

        // Rows come from MdWorks using the given where text with the filter's order-by and join
        // parts; onDrawerClosed and onResume pass filter.getWhereConditionNew().
        SystemFunctions.printComment(getClass().getSimpleName() + " > reloadAdapter(): Reloaduju adapter: " + filter.getOrderByConditionArray());
        worksList = works.getWorks(conditions, null, null, null, filter.getOrderByConditionArray(), null, filter.getJoinConditionArray());
        // With no rows no layout change may follow, so the progress overlay is hidden here
        // directly; both branches swap in the new list.
        if (worksList.size() == 0) {
            mdWorkAdapter.swapItems(worksList);
            progressLayout.setVisibility(View.GONE);
        } else {
            mdWorkAdapter.swapItems(worksList);
        }

        // Footer totals come from the same Filter, so they match the rows shown; each value is
        // read as a float and formatted.
        ContentValues contentValues = works.getSumary(filter);

        tvFooterCountSumValue.setText(String.valueOf(SystemFunctions.getFormat(contentValues.getAsFloat("hoursSum"))));
        tvFooterWorkCount.setText(String.valueOf(SystemFunctions.getFormat(contentValues.getAsFloat("recordCount"))));
        tvFooterKmSumValue.setText(String.valueOf(SystemFunctions.getFormat(contentValues.getAsFloat("kmSum"))));

        // A stored position of -1 means none; any other value scrolls to that row once and is then
        // cleared.
        if(SystemConfig.mdWorkHistoryPosition!=-1){
            listView.setSelection(SystemConfig.mdWorkHistoryPosition);
            SystemConfig.mdWorkHistoryPosition = -1;
        }
    }

    /**
     * fromTo true means the from field was picked. The picked day is compared with the other
     * field, and the field is filled only when from is not after to; otherwise the given message
     * is shown and the field keeps its old text. Example: day 5, monthOfYear 0 and year Y give the
     * text "5. 1. Y".
     */
    private void datePickerFunction(boolean fromTo, int dayOfMonth, int monthOfYear, int year, int stringResourceId) {
        DateTimeFormat dateTimeFormatDateFrom = new DateTimeFormat();
        DateTimeFormat dateTimeFormatDateTo = new DateTimeFormat();
        if (fromTo) {
            // monthOfYear is zero-based, so one is added to build the "dd. MM. yyyy" text.
            dateTimeFormatDateFrom.setDate(dayOfMonth + ". " + (monthOfYear + 1) + ". " + year, "dd. MM. yyyy");
            dateTimeFormatDateTo.setDate(etFilterWorkTo.getText().toString(), "dd. MM. yyyy");
        } else {
            dateTimeFormatDateFrom.setDate(etFilterWorkFrom.getText().toString(), "dd. MM. yyyy");
            dateTimeFormatDateTo.setDate(dayOfMonth + ". " + (monthOfYear + 1) + ". " + year, "dd. MM. yyyy");
        }

        // getDate values are compared, so equal from and to dates pass.
        if (dateTimeFormatDateFrom.getDate() > dateTimeFormatDateTo.getDate()) {
            SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(stringResourceId), true, null);
        } else {
            if (fromTo) {
                etFilterWorkFrom.setText(dayOfMonth + ". " + (monthOfYear + 1) + ". " + year);
            } else {
                etFilterWorkTo.setText(dayOfMonth + ". " + (monthOfYear + 1) + ". " + year);
            }

        }
    }

    private void fillFillterFromConfig() {
        // The summary starts with the word for filter, and each active part below appends ", " and
        // its label.
        this.selectedFilter = getResources().getString(R.string.filter) + " ";

        // Only the user conditions, joins and order are cleared, so the program conditions from
        // onCreate stay. The sort uses the column name stored for the chosen key, for example
        // "<dbName>  COLLATE LOCALIZED  ASC ".
        resetFilter();

        //nastaveni serazeni. Jiz konktretni dbName
        filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get(SystemConfig.filterConfig.mdwHist_orderBy).getDbName() + " " + (SystemConfig.filterConfig.mdwHist_sortAsc ? " COLLATE LOCALIZED  " + "ASC" + " " : " COLLATE LOCALIZED  " + "DESC" + " "));
        SystemFunctions.printComment(getClass().getSimpleName() + " > fillFillterFromConfig(): pridana podminka orderby: " + filter.getOrderByConditionArray());

        // The diary table is joined so the customer and contract conditions below can test its
        // columns.
        filter.addJoinConditionArray("  LEFT   OUTER   JOIN  " + DBD.tbMgmDiary + " ON " + DBD.tbMgmDiary + ".OIDMGMKTGM01 = " + DBD.tbMgmWork + ".OIDMGMKTGM01 ");

        //filter radiobuttonu
        switch (SystemConfig.filterConfig.mdwHist_radioGroupDatesChecked) {
            // Each date option adds one condition on the record time in milliseconds; the all
            // option adds none.
            case R.id.rb_nav_mdWorkHistory_filter_dates_fromTo:
                DateTimeFormat dateTimeFormatDateFrom = new DateTimeFormat();
                DateTimeFormat dateTimeFormatDateTo = new DateTimeFormat();
                // The range keeps whole days: from start(from) minus 1 exclusive, to start(to)
                // plus 86400000 ms, one day, exclusive. Choosing day D to day E therefore keeps
                // records from D 00:00:00.000 up to, but not including, E+1 00:00.
                dateTimeFormatDateFrom.setDate(SystemConfig.filterConfig.mdwHist_editTextDateFrom, "dd. MM. yyyy");
                dateTimeFormatDateTo.setDate(SystemConfig.filterConfig.mdwHist_editTextDateTo, "dd. MM. yyyy");
                //odecitame dany den
                filter.addWhereConditionUserArray("datetimeWork > " + (dateTimeFormatDateFrom.getDateStartDay() - 1) + " AND datetimeWork < " + (dateTimeFormatDateTo.getDateStartDay() + 86400000L ));
                selectedFilter += ", " + dateTimeFormatDateFrom.getDateOwnFormat("dd.MM.yyyy") + " - " + dateTimeFormatDateTo.getDateOwnFormat("dd.MM.yyyy");
                break;
            case R.id.rb_nav_mdWorkHistory_filter_dates_lastMonth:


                // Start of the previous month: one month back, day 1, 00:00:00.000.
                Calendar calendarLast = Calendar.getInstance();
                calendarLast.add(Calendar.MONTH, -1);
                calendarLast.set(Calendar.DAY_OF_MONTH,1);
                calendarLast.set(Calendar.HOUR_OF_DAY, 0);
                calendarLast.set(Calendar.MINUTE, 0);
                calendarLast.set(Calendar.SECOND, 0);
                calendarLast.set(Calendar.MILLISECOND, 0);

                // End of the previous month: day set to that month's actual last day,
                // 23:59:59.999. For example, in March the range runs from 1 February 00:00:00.000
                // to the last February day 23:59:59.999, with both ends inclusive.
                Calendar calendar2 = Calendar.getInstance();
                calendar2.add(Calendar.MONTH, -1);
                calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar2.set(Calendar.HOUR_OF_DAY, 23);
                calendar2.set(Calendar.MINUTE, 59);
                calendar2.set(Calendar.SECOND, 59);
                calendar2.set(Calendar.MILLISECOND, 999);

                // Both bounds are inclusive, since the end already sits on the last millisecond.
                filter.addWhereConditionUserArray("datetimeWork >= " + (calendarLast.getTime().getTime()) + " AND datetimeWork <= " + calendar2.getTime().getTime());
                selectedFilter += ", " + getResources().getString(R.string.act_mdHist_filterMinulyMesic);
                break;
            case R.id.rb_nav_mdWorkHistory_filter_dates_thisMonth:

                // Start of the current month, day 1 at midnight; the end below is the month's
                // actual last day at 23:59:59.999.
                Calendar calendarThis = Calendar.getInstance();
                calendarThis.set(Calendar.DAY_OF_MONTH,1);
                calendarThis.set(Calendar.HOUR_OF_DAY, 0);
                calendarThis.set(Calendar.MINUTE, 0);
                calendarThis.set(Calendar.SECOND, 0);
                calendarThis.set(Calendar.MILLISECOND, 0);

                Calendar calendar3 = Calendar.getInstance();
                calendar3.set(Calendar.DAY_OF_MONTH, calendar3.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar3.set(Calendar.HOUR_OF_DAY, 23);
                calendar3.set(Calendar.MINUTE, 59);
                calendar3.set(Calendar.SECOND, 59);
                calendar3.set(Calendar.MILLISECOND, 999);

                filter.addWhereConditionUserArray("datetimeWork >= " + (calendarThis.getTime().getTime()) + " AND datetimeWork <= " + calendar3.getTime().getTime());
                selectedFilter += ", " + getResources().getString(R.string.act_mdHist_filterTentoMesic);
                break;

            case R.id.rb_nav_mdWorkHistory_filter_dates_today:

                // Today's start and end of day come from DateTimeFormat, and this option tests the
                // datetime column.
                DateTimeFormat dateTimeFormatDateToday = new DateTimeFormat();

                dateTimeFormatDateToday.setNowDate();

                filter.addWhereConditionUserArray("datetime >= " + dateTimeFormatDateToday.getDateStartDay() + " AND datetime <= " + dateTimeFormatDateToday.getDateEndDay());
                selectedFilter += ", " + getResources().getString(R.string.act_mdwHist_filterDnesniDoklady);
                break;

        }

        // selectedFilter nastaven dovnitr podminky jelikoz na zacatku vloziny nutnou cast s filtrem
        if (SystemConfig.filterConfig.mdwHist_workerChecked && SystemConfig.filterConfig.mdwHist_spinnerWorkerSelected != 0) {
            // Position 0 is the prompt, so a ticked box with the prompt selected adds nothing. The
            // worker name from the spinner array becomes the value.
            selectedFilter += ", " + getResources().getString(R.string.act_mdHist_filtrProvedl) + ": " + spinnerWorkersValues[SystemConfig.filterConfig.mdwHist_spinnerWorkerSelected];
            // Single quotes inside the name are doubled for the SQL literal, so ab'c becomes
            // 'ab''c'.
            filter.addWhereConditionUserArray(DBD.tbMgmWork + ".worker = '" + String.valueOf(spinnerWorkersValues[SystemConfig.filterConfig.mdwHist_spinnerWorkerSelected]).replace("'", "''") + "'");
        }

        // Same pattern as the worker filter, on the work column, with quotes doubled.
        if (SystemConfig.filterConfig.mdwHist_workChecked && SystemConfig.filterConfig.mdwHist_spinnerWorkSelected != 0) {
            selectedFilter += ", " + getResources().getString(R.string.act_mdwHist_filterCinnost) + ": " + spinnerWorksValues[SystemConfig.filterConfig.mdwHist_spinnerWorkSelected];
            filter.addWhereConditionUserArray(DBD.tbMgmWork + ".work = '" + String.valueOf(spinnerWorksValues[SystemConfig.filterConfig.mdwHist_spinnerWorkSelected]).replace("'", "''") + "'");
        }

        //filtr na zakaznika
        if (SystemConfig.filterConfig.mdwHist_companyChecked) {
            // The customer is matched by the stored cusID from the search result, while the label
            // text comes from the field.
            selectedFilter += ", Zákazník: " + etCustomer.getText().toString();
            filter.addWhereConditionUserArray(DBD.tbMgmDiary+".cusID = '" + SystemConfig.filterConfig.mdwHist_companyCusID + "'");
        }

        //filtr na zakazku
        if (SystemConfig.filterConfig.mdwHist_contractChecked) {
            // The contract is matched by the stored contract OID on the joined diary table.
            selectedFilter += ", Zakázka: " + etContract.getText().toString();
            filter.addWhereConditionUserArray(DBD.tbMgmDiary+".OIDZAKKTGM01 = '" + SystemConfig.filterConfig.mdwHist_contractOID + "'");
        }

        SystemFunctions.printComment(getClass().getSimpleName() + " > fillFillterFromConfig(): Podminka:::" + filter.getWhereConditionNew());
        // The summary line above the list shows every part added in this pass.
        tvSelectedFilter.setText(selectedFilter);
    }

    /**
     * The program conditions stay out of this reset, which is why the deleted and diary conditions
     * from onCreate survive every rebuild.
     */
    private void resetFilter() {
        filter.resetWhereConditionUserArray();
        filter.resetJoinConditionArray();
        filter.resetOrderByConditionArray();
    }

    /**
     * Copies the stored config into the drawer widgets; used at startup in the unrestricted mode.
     */
    private void checkFilterFromConfig() {
        switchSortBy.setChecked(SystemConfig.filterConfig.mdwHist_sortAsc);

        // Scans from index 1; a match selects that position and stops. Each non-matching step sets
        // 0, so with no match the prompt and order column at 0 stays selected.
        for (int i = 1; i < spinnerSortResourceNames.length; i++) {
            SystemFunctions.printComment(getClass().getSimpleName() + " > checkFilterFromConfig(): porovnavam: " + spinnerSortResourceNames[i] + " a " + SystemConfig.filterConfig.mdwHist_orderBy + " pro pozici " + i);
            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.mdwHist_orderBy)) {
                spinnerSort.setSelection(i);
                break;
            } else {
                spinnerSort.setSelection(0);
            }
        }

        // The stored radio id, date texts, check boxes, spinner positions and labels are restored
        // as saved; spinner positions rely on the catalogue order being unchanged.
        radioGroupDates.check(SystemConfig.filterConfig.mdwHist_radioGroupDatesChecked);
        etFilterWorkFrom.setText(SystemConfig.filterConfig.mdwHist_editTextDateFrom);
        etFilterWorkTo.setText(SystemConfig.filterConfig.mdwHist_editTextDateTo);

        checkBoxWorkers.setChecked(SystemConfig.filterConfig.mdwHist_workerChecked);
        spinnerWorkers.setSelection(SystemConfig.filterConfig.mdwHist_spinnerWorkerSelected);

        checkBoxWorks.setChecked(SystemConfig.filterConfig.mdwHist_workChecked);
        spinnerWorks.setSelection(SystemConfig.filterConfig.mdwHist_spinnerWorkSelected);

        cbCustomer.setChecked(SystemConfig.filterConfig.mdwHist_companyChecked);
        etCustomer.setText(SystemConfig.filterConfig.mdwHist_company);

        cbContract.setChecked(SystemConfig.filterConfig.mdwHist_contractChecked);
        etContract.setText(SystemConfig.filterConfig.mdwHist_contract);

    }

    /**
     * Builds the sort spinner from the template's orderable columns, with both arrays kept
     * index-aligned so a spinner position maps to a template key.
     */
    public void fillSortSpinner() {
        int count = 0;
        //pocitam pocet polozek, podle kterych lze radit
        for (HeaderTextViewParams value : headerLayoutTemplate.headerLayoutParams.values()) {
            if (value.getOrderable()) {
                count++;
            }
        }
        // One extra slot holds the prompt. Example: three orderable columns give arrays of length
        // 4 with the columns at 1 to 3.
        spinnerSortNames = new String[count + 1];
        spinnerSortNames[0] = getResources().getString(R.string.filtrRaditPodle);
        spinnerSortResourceNames = new String[count + 1];
        // The prompt maps to the order column key, so leaving it selected sorts by order.
        spinnerSortResourceNames[0] = "tv_mdwAdapter_order";

        // Both loops walk values() of the same map in the same order, so the count from the first
        // loop fits the second.
        int i = 1;
        for (HeaderTextViewParams value : headerLayoutTemplate.headerLayoutParams.values()) {
            if ( value.getOrderable()) {
                SystemFunctions.printComment(getClass().getSimpleName() + " > fillSortSpinner(): Resource: " + value.getResourceIdName() + " / " + value.getShowName());
                spinnerSortNames[i] = getResources().getString(value.getShowName());
                spinnerSortResourceNames[i] = value.getResourceIdName();
                i++;
            }
        }

        // The names shown are the caption resources of the columns, fetched for the current
        // locale.
        spinnerSortAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerSortNames);
        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(spinnerSortAdapter);
    }

    /**
     * Loads every worker with no condition and lists the names after a prompt;
     * spinnerWorkersValues is also the source of the worker filter value.
     */
    public void fillWorkerSpinner() {
        //nahravam behem onCreate na zacatku
        Workers workers = new Workers();
        ArrayList<Worker> workersList = workers.getWorkers("", "", null, null, null, null, null);
        // Size is the number of workers plus one for the prompt at index 0; with no workers the
        // spinner shows only the prompt.
        spinnerWorkersValues = new String[workersList.size()+1];
        int pom = 1;
        // The prompt at 0 is never used as a filter value, since fillFillterFromConfig skips
        // position 0.
        spinnerWorkersValues[0] = getResources().getString(R.string.act_mdHist_filtrProvedl);
        for (Worker worker : workersList) {
            spinnerWorkersValues[pom] = worker.getName();
            pom++;
        }
        spinnerWorkersAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerWorkersValues);
        spinnerWorkersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWorkers.setAdapter(spinnerWorkersAdapter);
    }

    /**
     * Same as fillWorkerSpinner for the work catalogue; spinnerWorksValues supplies the work
     * filter value.
     */
    public void fillWorkSpinner() {
        //nahravam behem onCreate na zacatku
        Works workbase = new Works();
        ArrayList<Work> workArrayList = workbase.getWorks("", "", null, null, null, null, null);
        // One slot more than the catalogue size for the prompt at 0; names follow in the order
        // returned.
        spinnerWorksValues = new String[workArrayList.size()+1];
        int pom = 1;
        spinnerWorksValues[0] = getResources().getString(R.string.act_mdwHist_filterCinnost);
        for (Work work : workArrayList) {
            spinnerWorksValues[pom] = work.getName();
            pom++;
        }
        spinnerWorksAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerWorksValues);
        spinnerWorksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWorks.setAdapter(spinnerWorksAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
