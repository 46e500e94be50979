/*
 * Shows the management diary records stored in the local database as a list with a configurable
 * column header, a filter drawer and a full-text search box. Every filter choice is kept in
 * SystemConfig.filterConfig, so closing the drawer first copies the widgets into that config and
 * then calls applyFulltextSearch. That call rebuilds the Filter from the config through
 * fillFillterFromConfig, adds the search condition and hands the resulting WHERE text to
 * reloadAdapter, which queries ManagementDiarys and refreshes the list and footer. The
 * HeaderLayoutTemplate drives both the header columns and the sort choices. While a visit customer
 * is set, only that customer's records are listed, and onResume recreates the screen when that
 * customer changes.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.ManagementDiaryAdapter;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.ManagementDiary;
import cz.xb1.perseus.structures.ManagementDiarys;
import cz.xb1.perseus.structures.catalog.DiaryType;
import cz.xb1.perseus.structures.catalog.Status;
import cz.xb1.perseus.structures.catalog.Statuses;
import cz.xb1.perseus.structures.catalog.WorkType;
import cz.xb1.perseus.structures.catalog.WorkTypes;
import cz.xb1.perseus.structures.catalog.Worker;
import cz.xb1.perseus.structures.catalog.Workers;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Keeps the list, the drawer widgets and the catalog spinners in sync with the shared filter
 * config; data is first loaded by onResume, not by onCreate.
 */
public class ManagementDiaryHistoryActivity extends MotherActivityAppCompat {
    //definice Layoutu
    RelativeLayout rlManagementDiaryHistory;
    RelativeLayout rlFulltext;

    /**
     * Full-width header parameters whose height comes from the template's computed final height.
     */
    RelativeLayout.LayoutParams adapterLayoutParams;
    HeaderLayoutTemplate headerLayoutTemplate;
    TextView tvDiaryID;
    TextView tvCusID;
    TextView tvCompany;
    TextView tvWorkPlace;
    TextView tvDiaryType;
    TextView tvDiaryStatus;
    TextView tvWorkType;
    TextView tvSubject;
    TextView tvDatetimeWork;
    TextView tvWorker;
    TextView tvHours;
    TextView tvDatetimeDeadline;
    TextView tvPrice;
    TextView tvDatetimeCreated;
    TextView tvAuthor;
    TextView tvPrivateFlag;
    TextView tvDatetimeInspection;
    TextView tvInspector;
    TextView tvInspectionFlag;
    TextView tvOrder;
    TextView tvContract;
    TextView tvCenter;
    TextView tvNote;
    TextView tvComment;

    FloatingActionButton miniHelp;

    //definice poloek footeru
    TextView tvFooterRecordCount;
    TextView tvFooterHoursSumValue;

    //definice Listview
    ListView listView;

    //definice Layout hlavicky
    TextView tvSelectedFilter;

    //definice Loaderu
    RelativeLayout progressLayout;

    //definice filtru prvky
    ManagementDiarys records;
    DatePickerDialog datePickerDialog;
    ArrayList<ManagementDiary> recordsList;
    ManagementDiaryAdapter managementDiaryAdapter;
    View navHeader;
    Button btDrawerOk;
    EditText etFilterWorkFrom;
    EditText etFilterWorkTo;
    RadioGroup radioGroupDates;
    TextView tvFilterDatesAll;
    TextView tvFilterDatesToday;
    TextView tvFilterDatesThisMonth;
    TextView tvFilterDatesLastMonth;
    Switch switchSortBy;
    Spinner spinnerSort;
    TextView tvSortByAsc;
    TextView tvSortByDesc;
    EditText etMaxRecordCount;
    /**
     * Human-readable summary rebuilt by fillFillterFromConfig, starting from the "filter" string
     * and growing with ", "-separated parts.
     */
    String selectedFilter;
    /**
     * Collects user WHERE parts, JOIN parts and ORDER BY parts; the customer restriction goes into
     * whereConditionProgram, which resetFilter does not clear, so it lasts for the whole life of
     * the activity.
     */
    Filter filter;
    NavigationView navigationView;
    SearchView svFulltext;

    //prvky filtru
    Spinner spinnerDiaryTypes;
    CheckBox checkBoxDiaryTypes;

    Spinner spinnerStatuses;
    CheckBox checkBoxStatuses;

    Spinner spinnerWorkTypes;
    CheckBox checkBoxWorkTypes;

    Spinner spinnerWorkers;
    CheckBox checkBoxWorkers;

    ArrayAdapter<CharSequence> spinnerSortAdapter;
    ArrayAdapter<CharSequence> spinnerDiaryTypesAdapter;
    ArrayAdapter<CharSequence> spinnerStatusesAdapter;
    ArrayAdapter<CharSequence> spinnerWorkTypesAdapter;
    ArrayAdapter<CharSequence> spinnerWorkersAdapter;
    /**
     * Parallel to spinnerSortResourceNames by position; index 0 is the prompt and the real columns
     * start at 1.
     */
    String[] spinnerSortNames;
    /**
     * Header resource names used as keys into headerLayoutTemplate.headerLayoutParams; index 0
     * holds the datetimeWork fallback so the prompt entry still sorts by work date.
     */
    String[] spinnerSortResourceNames;
    /**
     * Each value array holds the prompt label at index 0 and catalog entries from index 1, so a
     * stored position of 0 always means "no filter".
     */
    String[] spinnerDiaryTypesValues;
    String[] spinnerStatusesValues;
    String[] spinnerWorkTypesValues;
    String[] spinnerWorkersValues;

    /**
     * Android fires onItemSelected once when a spinner is first laid out; these flags let that
     * first call pass without ticking the matching checkbox.
     */
    boolean spinnerDiaryTypesSelected = false;
    boolean spinnerStatusesSelected = false;
    boolean spinnerWorkTypesSelected = false;
    boolean spinnerWorkersSelected = false;

    //Navigation
    private DrawerLayout drawer;
    Toolbar toolbar;

    //Reloading data
    Customer customer;
    /**
     * Set when the work-history screen returns RESULT_OK, so that the next onResume skips one
     * reload.
     */
    boolean backPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemFunctions.printDiagnostic("1");
        super.onCreate(savedInstanceState);

        // The singleton is missing, for example after the process was restarted, so the app
        // restarts from SplashActivity on a cleared task; the return keeps the rest of onCreate
        // from touching uninitialised config.
        if (SystemFunctions.getInstance() == null) {
            Intent intent = new Intent(getBaseContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            SystemFunctions.printCommentSys("ManagementHistoryActivity > onCreate(): Toto by nemelo nastat. SystemFunctions.getInstance je null.");
            return;
        }

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        setContentView(R.layout.activity_management_diary_history_nav);
        miniHelp = (FloatingActionButton) findViewById(R.id.fab_managementDiaryHistory);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());
        setTitle(R.string.act_mdHist_manazerskyDenik);

        //nastaveni barvy navigacni listy
        SystemFunctions.getInstance().setColorNavigation(this);

        //nastaveni hlavicky
        headerLayoutTemplate = new HeaderLayoutTemplate();

        // An empty template name skips the lookup; an ID of 0 afterwards means nothing was loaded,
        // and the code then falls back to the default template for management_diary_adapter.
        if (!SystemConfig.globalSettings.getTemplateManagementDiaryHistory().equals("")) {
            headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateManagementDiaryHistory());
        }
        if (headerLayoutTemplate.getID() == 0) {
            headerLayoutTemplate = new HeaderLayoutTemplate("management_diary_adapter", "DEFAULT");
        }


        SystemFunctions.printComment("ManagementDiaryHistoryActivity > onCreate(): Nacitam sablonu podle: " + SystemConfig.globalSettings.getTemplateManagementDiaryHistory());

        SystemFunctions.printComment("ManagementDiaryHistoryActivity > onCreate(): Nastavuju orderBy: " + headerLayoutTemplate.getOrderByResourceName());
        // The template's stored sort column and direction replace whatever the config held, so
        // each new instance starts with the sort last saved to the template.
        SystemConfig.filterConfig.mdHist_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.mdHist_sortAsc = headerLayoutTemplate.getOrderByAsc();

        //nacteni hlavicky
        headerLayoutTemplate.getHeaderLayoutParams();
        headerLayoutTemplate.calcHeaderLayoutParams();

        rlManagementDiaryHistory = findViewById(R.id.rl_mdHist_header);
        adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
        rlManagementDiaryHistory.setLayoutParams(adapterLayoutParams);

        // Each header TextView is bound to the template entry keyed by its adapter resource name;
        // the last argument is the database column the entry sorts by, which fillFillterFromConfig
        // later reads back through getDbName.
        tvDiaryID = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_diaryID").setAllToHeader(findViewById(R.id.tv_mdHistHeader_diaryID), R.string.act_mdHist_cislo, "diaryID");
        tvCusID = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_cusID").setAllToHeader(findViewById(R.id.tv_mdHistHeader_cusID), R.string.act_mdHist_cisloZakaznika, DBD.tbCustomers + ".cusID");
        tvCompany = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_company").setAllToHeader(findViewById(R.id.tv_mdHistHeader_company), R.string.act_mdHist_firma, DBD.tbCustomers + ".company");
        tvWorkPlace = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_workPlace").setAllToHeader(findViewById(R.id.tv_mdHistHeader_workPlace), R.string.act_mdHist_misto, "workPlace");
        tvDiaryType = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_diaryType").setAllToHeader(findViewById(R.id.tv_mdHistHeader_diaryType), R.string.act_mdHist_typZaznamu, "diaryType");
        tvDiaryStatus = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_diaryStatus").setAllToHeader(findViewById(R.id.tv_mdHistHeader_diaryStatus), R.string.act_mdHist_status, "status");
        tvWorkType = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_workType").setAllToHeader(findViewById(R.id.tv_mdHistHeader_workType), R.string.act_mdHist_typCinosti, "workType");
        tvSubject = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_subject").setAllToHeader(findViewById(R.id.tv_mdHistHeader_subject), R.string.act_mdHist_predmet, "subject");
        tvDatetimeWork = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_datetimeWork").setAllToHeader(findViewById(R.id.tv_mdHistHeader_datetimeWork), R.string.act_mdHist_provedeno, "datetimeWork");
        tvWorker = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_worker").setAllToHeader(findViewById(R.id.tv_mdHistHeader_worker), R.string.act_mdHist_provedl, "worker");
        tvHours = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_hours").setAllToHeader(findViewById(R.id.tv_mdHistHeader_hours), R.string.act_mdHist_hodiny, "hours");
        tvDatetimeDeadline = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_datetimeDeadline").setAllToHeader(findViewById(R.id.tv_mdHistHeader_datetimeDeadline), R.string.act_mdHist_termin, "datetimeDeadline");
        tvPrice = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_price").setAllToHeader(findViewById(R.id.tv_mdHistHeader_price), R.string.act_mdHist_cena, "price");
        tvDatetimeCreated = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_datetimeCreated").setAllToHeader(findViewById(R.id.tv_mdHistHeader_datetimeCreated), R.string.act_mdHist_vytvoreno, "datetimeCreated");
        tvAuthor = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_author").setAllToHeader(findViewById(R.id.tv_mdHistHeader_author), R.string.act_mdHist_provedl, "author");
        tvPrivateFlag = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_privateFlag").setAllToHeader(findViewById(R.id.tv_mdHistHeader_privateFlag), R.string.act_mdHist_privat, "privateFlag");
        tvDatetimeInspection = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_datetimeInspection").setAllToHeader(findViewById(R.id.tv_mdHistHeader_datetimeInspection), R.string.act_mdHist_datumKontroly, "datetimeInspection");
        tvInspector = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_inspector").setAllToHeader(findViewById(R.id.tv_mdHistHeader_inspector), R.string.act_mdHist_kontroloval, "inspector");
        tvInspectionFlag = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_inspectionFlag").setAllToHeader(findViewById(R.id.tv_mdHistHeader_inspectionFlag), R.string.act_mdHist_kontrola, "inspectionFlag");
        tvOrder = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_order").setAllToHeader(findViewById(R.id.tv_mdHistHeader_order), R.string.act_mdHist_poradi, "order1");
        tvContract = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_contract").setAllToHeader(findViewById(R.id.tv_mdHistHeader_contract), R.string.act_mdHist_zakazka, "OIDZAKKTGM01");
        tvCenter = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_center").setAllToHeader(findViewById(R.id.tv_mdHistHeader_center), R.string.act_mdHist_stredisko, "center");
        tvNote = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_note").setAllToHeader(findViewById(R.id.tv_mdHistHeader_note), R.string.act_mdHist_poznamka, "note");
        tvComment = headerLayoutTemplate.headerLayoutParams.get("tv_mdAdapter_comment").setAllToHeader(findViewById(R.id.tv_mdHistHeader_comment), R.string.act_mdHist_komentar, "comment");


        //Nastaveni Navigationview toolbaru
        drawer = findViewById(R.id.dl_filter_managementDiaryHistory);
        toolbar = findViewById(R.id.tb_filter_managementDiaryHistory);
        setSupportActionBar(toolbar);

        // The toggle links the drawer to the toolbar's navigation button, so tapping that button
        // opens the filter drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.storno, R.string.storno);

        // Posted so the filter icon is set after onCreate, including toggle.syncState() below, has
        // finished; syncState sets the toggle's own indicator.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filtr, null);
                toolbar.setNavigationIcon(icon);
            }
        });

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nv_filter_managementDiaryHistory);
        // All filter controls live inside header view 0 of the NavigationView, so they are looked
        // up on navHeader rather than on the activity.
        navHeader = navigationView.getHeaderView(0);
        btDrawerOk = navHeader.findViewById(R.id.bt_nav_managementDiaryHistory_filter_ok);

        //Vyplnim pole se zaznamy historie
        records = new ManagementDiarys();
        tvFooterHoursSumValue = (TextView) findViewById(R.id.tv_mdHist_hoursSumValue);
        tvFooterRecordCount = (TextView) findViewById(R.id.tv_mdHist_recordCountValue);

        listView = findViewById(R.id.lv_mdHists);

        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress_mdHist);
        // The loading overlay starts hidden; it is shown only while the drawer is open.
        progressLayout.setVisibility(View.GONE);

        etFilterWorkFrom = navHeader.findViewById(R.id.et_nav_mdHistory_filterFrom);
        etFilterWorkTo = navHeader.findViewById(R.id.et_nav_mdHistory_filterTo);
        radioGroupDates = navHeader.findViewById(R.id.rg_nav_managementDiaryHistory_filter_dates);

        switchSortBy = navHeader.findViewById(R.id.sw_nav_mdHist_filter_sort);
        spinnerSort = navHeader.findViewById(R.id.sp_nav_mdHist_filter_sort);
        tvSortByAsc = navHeader.findViewById(R.id.tv_nav_mdHist_filter_asc);
        tvSortByDesc = navHeader.findViewById(R.id.tv_nav_mdHist_filter_desc);
        etMaxRecordCount = navHeader.findViewById(R.id.et_nav_mdHist_filter_maxRecordCount);

        tvFilterDatesAll = navHeader.findViewById(R.id.tv_nav_managementDiaryHistory_filter_dates_all);
        tvFilterDatesToday = navHeader.findViewById(R.id.tv_nav_managementDiaryHistory_filter_dates_today);
        tvFilterDatesThisMonth = navHeader.findViewById(R.id.tv_nav_managementDiaryHistory_filter_dates_thisMonth);
        tvFilterDatesLastMonth = navHeader.findViewById(R.id.tv_nav_managementDiaryHistory_filter_dates_lastMonth);

        // The date fields never open the keyboard; tapping them opens a DatePickerDialog through
        // the click listeners below.
        etFilterWorkFrom.setShowSoftInputOnFocus(false);
        etFilterWorkFrom.setCursorVisible(false);

        etFilterWorkTo.setShowSoftInputOnFocus(false);
        etFilterWorkTo.setCursorVisible(false);

        filter = new Filter();
        tvSelectedFilter = (TextView) findViewById(R.id.tv_mdHist_selectedFilter);

        spinnerDiaryTypes = navHeader.findViewById(R.id.sp_nav_mdHist_filter_diaryTypes);
        checkBoxDiaryTypes = navHeader.findViewById(R.id.cb_nav_mdHist_filter_diaryTypes);

        spinnerStatuses = navHeader.findViewById(R.id.sp_nav_mdHist_filter_statuses);
        checkBoxStatuses = navHeader.findViewById(R.id.cb_nav_mdHist_filter_statuses);

        spinnerWorkTypes = navHeader.findViewById(R.id.sp_nav_mdHist_filter_workTypes);
        checkBoxWorkTypes = navHeader.findViewById(R.id.cb_nav_mdHist_filter_workTypes);

        spinnerWorkers = navHeader.findViewById(R.id.sp_nav_mdHist_filter_workers);
        checkBoxWorkers = navHeader.findViewById(R.id.cb_nav_mdHist_filter_workers);

        svFulltext = findViewById(R.id.sv_mdHist_fulltext);
        rlFulltext = (RelativeLayout) findViewById(R.id.rl_mdHist_fulltext);

        // The customer restriction is added once here into whereConditionProgram; a change of
        // customer is handled in onResume by recreating the activity, not by editing this
        // condition.
        if (SystemConfig.visitCustomer != null) {
            customer = SystemConfig.visitCustomer;
            filter.whereConditionProgram.add(DBD.tbMgmDiary + ".cusID = " + SystemConfig.visitCustomer.getCusID());
        } else {
            customer = null;
        }
        // Starting false means the first onResume after creation falls through to the branch that
        // loads the data.
        backPressed = false;

        // Order matters: the value arrays must exist before fillFillterFromConfig indexes them by
        // the stored positions, and checkFilterFromConfig then copies the config into the widgets.
        fillSortSpinner();
        fillDiaryTypesSpinner();
        fillStatusesSpinner();
        fillWorkTypesSpinner();
        fillWorkerSpinner();
        fillFillterFromConfig();
        checkFilterFromConfig();

        //Nacteni dat do adapteru
        managementDiaryAdapter = new ManagementDiaryAdapter(this, R.layout.adapter_management_diary_history, new ArrayList<ManagementDiary>(), headerLayoutTemplate);
        listView.setAdapter(managementDiaryAdapter);
        listView.setEmptyView(findViewById(R.id.emptyElementManagementDiaryHistory));

        // Any re-layout of the list hides the loading overlay unless the drawer is still open, so
        // the overlay shown on opening goes away once the reloaded list has been laid out.
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!drawer.isDrawerOpen(navigationView)) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });


        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                SystemFunctions.printComment("ManagementDiaryHistoryActivity > drawer.drawerListener(): Filtr: onDrawerSlide");
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                SystemFunctions.printComment("ManagementDiaryHistoryActivity > drawer.drawerListener(): Filtr: onDrawerOpened");
                // bringToFront keeps the overlay above the list while the drawer is open.
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.bringToFront();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer is the single point where filter changes are applied; every
                // widget value is written into the config before applyFulltextSearch, because
                // fillFillterFromConfig reads only the config and never the widgets.
                SystemConfig.filterConfig.mdHist_sortAsc = switchSortBy.isChecked();
                // Spinner position 0 maps to the datetimeWork fallback, so leaving the prompt
                // selected sorts by work date.
                SystemConfig.filterConfig.mdHist_orderBy = spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];

                headerLayoutTemplate.setOrderByResourceName(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                headerLayoutTemplate.setOrderByAsc(switchSortBy.isChecked());
                // Persisting the sort to the template lets the next onCreate restore it.
                headerLayoutTemplate.saveToDb();


                // This expects the field to hold a whole number. Empty or non-numeric text keeps
                // the previous value.
                try {
                    SystemConfig.filterConfig.mdHist_maxRecordCount = Integer.parseInt(etMaxRecordCount.getText().toString());
                } catch (NumberFormatException e) {
                    etMaxRecordCount.setText(String.valueOf(SystemConfig.filterConfig.mdHist_maxRecordCount));
                }

                SystemFunctions.printComment("BBB Ukladam " + radioGroupDates.getCheckedRadioButtonId());
                SystemConfig.filterConfig.mdHist_radioGroupDatesChecked = radioGroupDates.getCheckedRadioButtonId();
                SystemConfig.filterConfig.mdHist_editTextDateFrom = etFilterWorkFrom.getText().toString();
                SystemConfig.filterConfig.mdHist_editTextDateTo = etFilterWorkTo.getText().toString();
                SystemConfig.filterConfig.mdHist_diaryTypeChecked = checkBoxDiaryTypes.isChecked();
                SystemConfig.filterConfig.mdHist_spinnerDiaryTypeSelected = spinnerDiaryTypes.getSelectedItemPosition();
                SystemConfig.filterConfig.mdHist_statusChecked = checkBoxStatuses.isChecked();
                SystemConfig.filterConfig.mdHist_spinnerStatusSelected = spinnerStatuses.getSelectedItemPosition();
                SystemConfig.filterConfig.mdHist_workTypeChecked = checkBoxWorkTypes.isChecked();
                SystemConfig.filterConfig.mdHist_spinnerWorkTypeSelected = spinnerWorkTypes.getSelectedItemPosition();
                SystemConfig.filterConfig.mdHist_workerChecked = checkBoxWorkers.isChecked();
                SystemConfig.filterConfig.mdHist_spinnerWorkerSelected = spinnerWorkers.getSelectedItemPosition();
                // Reuses the current search text so the full-text condition survives a filter
                // change.
                applyFulltextSearch(svFulltext.getQuery().toString());
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // After the first framework call, picking a real item ticks the checkbox, and picking
        // position 0 (the prompt) unticks it. The drawer then closes at once, so the close
        // listener stores and applies the choice. For example, picking status entry 3 stores
        // checked=true and position 3 and filters on spinnerStatusesValues[3].
        spinnerDiaryTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerDiaryTypesSelected) {
                    checkBoxDiaryTypes.setChecked(true);
                }
                spinnerDiaryTypesSelected = true;
                drawer.closeDrawer(Gravity.START, false);
                if (position == 0) {
                    checkBoxDiaryTypes.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Ticking the box while the prompt is still selected opens the dropdown, so the user has
        // to pick a real value.
        checkBoxDiaryTypes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && spinnerDiaryTypes.getSelectedItemPosition() == 0) {
                    spinnerDiaryTypes.performClick();
                }
            }
        });

        // Same pattern as the diary-type spinner, for statuses.
        spinnerStatuses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerStatusesSelected) {
                    checkBoxStatuses.setChecked(true);
                }
                spinnerStatusesSelected = true;
                drawer.closeDrawer(Gravity.START, false);
                if (position == 0) {
                    checkBoxStatuses.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same prompt-forcing rule as the diary-type checkbox.
        checkBoxStatuses.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && spinnerStatuses.getSelectedItemPosition() == 0) {
                    spinnerStatuses.performClick();
                }
            }
        });

        // Same pattern as the diary-type spinner, for work types.
        spinnerWorkTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerWorkTypesSelected) {
                    checkBoxWorkTypes.setChecked(true);
                }
                spinnerWorkTypesSelected = true;
                drawer.closeDrawer(Gravity.START, false);
                if (position == 0) {
                    checkBoxWorkTypes.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        checkBoxWorkTypes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && spinnerWorkTypes.getSelectedItemPosition() == 0) {
                    spinnerWorkTypes.performClick();
                }
            }
        });

        // Same pattern as the diary-type spinner, for workers.
        spinnerWorkers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerWorkersSelected) {
                    checkBoxWorkers.setChecked(true);
                }
                spinnerWorkersSelected = true;
                drawer.closeDrawer(Gravity.START, false);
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
                if (isChecked && spinnerWorkers.getSelectedItemPosition() == 0) {
                    spinnerWorkers.performClick();
                }
            }
        });


        // Submitting applies the query at once and hides the soft keyboard if the input service is
        // available.
        svFulltext.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                applyFulltextSearch(svFulltext.getQuery().toString());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(svFulltext.getWindowToken(), 0);
                }
                return true;
            }

            // Reloads only once the text has more than 2 characters, or when it is cleared. Typing
            // "ab" leaves the previous results, "abc" reloads, and deleting everything reloads
            // without the search. Returning false leaves the SearchView's default handling in
            // place.
            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.length() > 2) {
                    applyFulltextSearch(svFulltext.getQuery().toString());
                } else if (newText.length() == 0) {
                    applyFulltextSearch("");
                }
                return false;
            }
        });


        etFilterWorkFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the default locale follow the app's first configured locale, so the
                // SimpleDateFormat below parses with the same locale.
                Locale.setDefault(getResources().getConfiguration().getLocales().get(0));
                Calendar c = Calendar.getInstance();
                Calendar cMax = Calendar.getInstance();
                // An empty field opens the picker on today; otherwise the text is parsed as "dd.
                // MM. yyyy", and if parsing fails the calendar stays on today.
                if (etFilterWorkFrom.getText().toString().trim().length() == 0) {
                    c.add(Calendar.DAY_OF_MONTH, 0);
                } else {
                    DateFormat dateFormat = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
                    try {
                        c.setTime(dateFormat.parse(etFilterWorkFrom.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Calendar months are zero-based, which matches what DatePickerDialog expects.
                int year = (int) c.get(Calendar.YEAR);
                int month = (int) c.get(Calendar.MONTH);
                int day = (int) c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(ManagementDiaryHistoryActivity.this, android.app.AlertDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // true marks the From field; the resource names the message shown when the
                        // picked From date falls after the current To date.
                        datePickerFunction(true, day, month, year, R.string.act_mdHist_datumOdJeVetsi);
                    }
                }, year, month, day);
                // The picker's maximum is the current moment, so future dates cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(cMax.getTimeInMillis());
                datePickerDialog.show();
            }
        });


        etFilterWorkTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Locale.setDefault(getResources().getConfiguration().getLocales().get(0));
                Calendar c = Calendar.getInstance();
                Calendar cMax = Calendar.getInstance();
                if (etFilterWorkTo.getText().toString().trim().length() == 0) {
                    c.add(Calendar.DAY_OF_MONTH, 0);
                } else {
                    DateFormat dateFormat = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
                    try {
                        c.setTime(dateFormat.parse(etFilterWorkTo.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int year = (int) c.get(Calendar.YEAR);
                int month = (int) c.get(Calendar.MONTH);
                int day = (int) c.get(Calendar.DAY_OF_MONTH);
                // Mirror of the From picker; false marks the To field, with its own message for a
                // To date before From.
                datePickerDialog = new DatePickerDialog(ManagementDiaryHistoryActivity.this, android.app.AlertDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        datePickerFunction(false, day, month, year, R.string.act_mdHist_datumDoJeMensi);
                    }
                }, year, month, day);
                datePickerDialog.getDatePicker().setMaxDate(cMax.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        // Opens the work history for the record's OID and saves the clicked position, so the next
        // reloadAdapter scrolls back to it. Request code 1 is what onActivityResult checks for.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ManagementDiary item = (ManagementDiary) parent.getItemAtPosition(position);
                SystemFunctions.printCommentSys("ManagementDiaryHistoryActivity > listview.onItemClick(): Vybran zaznam " + item.getDiaryID() + " ID: " + item.getID(), 1);

                Intent intent = new Intent(ManagementDiaryHistoryActivity.this, MdWorkHistoryActivity.class);
                intent.putExtra("EXTRA-MD-HISTORY-OID", item.getOID());
                SystemConfig.managementDiaryHistoryPosition = position;
                startActivityForResult(intent, 1);
            }
        });

        // Opens the record detail by its ID; returning true consumes the long press, so no normal
        // click follows it.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ManagementDiary item = (ManagementDiary) parent.getItemAtPosition(position);

                SystemFunctions.printCommentSys("ManagementDiaryHistoryActivity > listview.onItemLongClick(): Vybran zaznam " + item.getDiaryID() + " ID: " + item.getID(), 1);
                Intent intent = new Intent(ManagementDiaryHistoryActivity.this, ManagementDiaryDetailActivity.class);
                intent.putExtra("EXTRA-MD-ID", item.getID());
                startActivity(intent);
                return true;
            }
        });

        // The text labels next to the switch set it directly; checked means ascending, as stored
        // in mdHist_sortAsc.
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

        // The text labels beside the date radio buttons select their buttons, widening the tap
        // target.
        tvFilterDatesAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupDates.check(R.id.rb_nav_managementDiaryHistory_filter_dates_all);
            }
        });

        tvFilterDatesToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupDates.check(R.id.rb_nav_managementDiaryHistory_filter_dates_today);
            }
        });

        tvFilterDatesThisMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupDates.check(R.id.rb_nav_managementDiaryHistory_filter_dates_thisMonth);
            }
        });

        tvFilterDatesLastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupDates.check(R.id.rb_nav_managementDiaryHistory_filter_dates_lastMonth);
            }
        });

        // The OK button only closes the drawer; applying the filter happens in onDrawerClosed.
        btDrawerOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START, false);
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Header column widths depend on the screen size, so the adapter recomputes them after
        // rotation and other configuration changes.
        managementDiaryAdapter.recalcHeaderLayoutParams();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the work-history screen (request 1) suppresses the next
        // reload.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            backPressed = true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The customer condition is fixed in onCreate, so the screen is rebuilt when a visit
        // customer appears, changes ID, or is cleared. For example, a snapshot with ID 5 and a
        // current ID of 7 leads to recreate().
        if (SystemConfig.visitCustomer != null && (customer == null || customer.getID() != SystemConfig.visitCustomer.getID())) {
            SystemFunctions.printComment("ManagementDiaryHistoryActivity > onResume(): ===================== recreate");
            recreate();
        } else if (SystemConfig.visitCustomer == null && customer != null) {
            SystemFunctions.printComment("ManagementDiaryHistoryActivity > onResume(): ===================== recreate");
            recreate();
        } else if (backPressed) {
            // The flag is used up once, so only the resume straight after that result skips the
            // reload.
            backPressed = false;
            SystemFunctions.printComment("ManagementDiaryHistoryActivity > onResume(): ===================== itemAdapter.backPressed");
        } else {
            SystemFunctions.printComment("ManagementDiaryHistoryActivity > onResume(): ===================== else");
            // Normal path, including the first start: rebuilds the filter and reloads with the
            // current search text.
            applyFulltextSearch(svFulltext.getQuery().toString());
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise it returns to the visit screen when a visit
        // customer is set, or to the daily menu, and finishes this activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START, false);
        } else {
            SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
            if (SystemConfig.visitCustomer != null) {
                Intent intent = new Intent(this, VisitActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, DailyMenuActivity.class);
                startActivity(intent);
            }
            finish();
            SystemFunctions.printComment("ManagementDiaryHistoryActivity > onBackPressed(): Spoustim onDestroy()");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_management_diary_history, menu);
        // The add-record item is offered only while a visit customer is set.
        if (SystemConfig.visitCustomer == null) {
            MenuItem menuItem = menu.findItem(R.id.mnu_md_history_add);
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mnu_md_history_add:
                // Starts the record editor; this screen reloads in onResume once the editor
                // closes, unless a work-history result set backPressed.
                Intent intent = new Intent(ManagementDiaryHistoryActivity.this, MdNewEditActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The customer JOIN is added on every call; callers that go through applyFulltextSearch have
     * just cleared the join list in resetFilter, so one JOIN is present per query. The stored max
     * record count is passed as the limit text.
     */
    public void reloadAdapter(String whereCondition) {
        filter.addJoinConditionArray("  LEFT   OUTER   JOIN  " + DBD.tbCustomers + " ON " + DBD.tbMgmDiary + ".cusID = " + DBD.tbCustomers + ".cusID ");
        SystemFunctions.printComment("ManagementDiaryHistoryActivity > reloadAdapter(): Reloaduju adapter: " + filter.getOrderByConditionArray());
        recordsList = records.getManagementDiarys(whereCondition, null, null, null, filter.getOrderByConditionArray(), String.valueOf(SystemConfig.filterConfig.mdHist_maxRecordCount), filter.getJoinConditionArray());

        // Both branches swap in the new list; on an empty result the overlay is also hidden here
        // directly.
        if (recordsList.size() == 0) {
            managementDiaryAdapter.swapItems(recordsList);
            progressLayout.setVisibility(View.GONE);
        } else {
            managementDiaryAdapter.swapItems(recordsList);
        }

        // Footer totals come from getSumary on the same Filter object, not from the whereCondition
        // argument; both values are read as floats and formatted.
        ContentValues contentValues = records.getSumary(filter);
        tvFooterHoursSumValue.setText(String.valueOf(SystemFunctions.getFormat(contentValues.getAsFloat("hoursSum"))));
        tvFooterRecordCount.setText(String.valueOf(SystemFunctions.getFormat(contentValues.getAsFloat("recordCount"))));

        // -1 means no saved position; a saved one is used once and then reset.
        if (SystemConfig.managementDiaryHistoryPosition != -1) {
            listView.setSelection(SystemConfig.managementDiaryHistoryPosition);
            SystemConfig.managementDiaryHistoryPosition = -1;
        }
    }


    /**
     * Checks a picked date against the other field before storing it. The picked date is placed on
     * its own side of the range, the other side is taken from the other field's text, and the
     * field is written only if From is not later than To; otherwise the dialog shows the message
     * resId.
     */
    private void datePickerFunction(boolean dateInputFlag, int dayOfMonth, int month, int year, int resId) {
        DateTimeFormat dateTimeFrom = new DateTimeFormat();
        DateTimeFormat dateTimeTo = new DateTimeFormat();

        if (dateInputFlag) {
            // DatePicker months are zero-based, hence month + 1. For example day 5, month 2 and
            // year y give the text "5. 3. y", which is parsed with the same "dd. MM. yyyy"
            // pattern.
            dateTimeFrom.setDate(dayOfMonth + ". " + (month + 1) + ". " + year, "dd. MM. yyyy");
            dateTimeTo.setDate(etFilterWorkTo.getText().toString(), "dd. MM. yyyy");
        } else {
            dateTimeFrom.setDate(etFilterWorkFrom.getText().toString(), "dd. MM. yyyy");
            dateTimeTo.setDate(dayOfMonth + ". " + (month + 1) + ". " + year, "dd. MM. yyyy");
        }
        if (dateTimeFrom.getDate() > dateTimeTo.getDate()) {
            SystemFunctions.getInstance().showDialogNeutral(ManagementDiaryHistoryActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(resId), true, null);
        } else {
            if (dateInputFlag) {
                etFilterWorkFrom.setText(dayOfMonth + ". " + (month + 1) + ". " + year);
            } else {
                etFilterWorkTo.setText(dayOfMonth + ". " + (month + 1) + ". " + year);
            }
        }
    }

    /**
     * Rebuilds the whole filter from the config on every call. It clears the previous user, join
     * and order parts first, so repeated calls do not stack conditions.
     */
    private void fillFillterFromConfig() {
        //Natavim filtr podle konfigurace
        selectedFilter = this.getResources().getString(R.string.filter) + " ";

        resetFilter();

        //serazeni vzestupne sestupne
        filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get(SystemConfig.filterConfig.mdHist_orderBy).getDbName() + " " + (SystemConfig.filterConfig.mdHist_sortAsc ? " COLLATE LOCALIZED  ASC " : " COLLATE LOCALIZED  DESC "));
        SystemFunctions.printComment("ManagementDiaryHistoryActivity > fillFillterFromConfig(): pridana podminka orderby: " + filter.getOrderByConditionArray());

        //nastaveni casovych omezeni
        switch (SystemConfig.filterConfig.mdHist_radioGroupDatesChecked) {
            case R.id.rb_nav_managementDiaryHistory_filter_dates_fromTo:
                //datumy N - M
                DateTimeFormat dateTimeFrom = new DateTimeFormat();
                DateTimeFormat dateTimeTo = new DateTimeFormat();

                dateTimeFrom.setDate(SystemConfig.filterConfig.mdHist_editTextDateFrom, "dd. MM. yyyy");
                dateTimeTo.setDate(SystemConfig.filterConfig.mdHist_editTextDateTo, "dd. MM. yyyy");

                // Subtracting 1 from the start of the From day and using a strict > keeps records
                // at exactly that instant. The upper bound is the start of the To day plus the
                // constant, compared with a strict <.
                filter.addWhereConditionUserArray("datetimeWork > " + (dateTimeFrom.getDateStartDay() - 1L) + " AND datetimeWork < " + (dateTimeTo.getDateStartDay() + 86400000L));
                selectedFilter += ", " + dateTimeFrom.getDateOwnFormat("dd.MM.yyyy") + " - " + dateTimeTo.getDateOwnFormat("dd.MM.yyyy");

                break;
            case R.id.rb_nav_managementDiaryHistory_filter_dates_today:
                DateTimeFormat dateTimeFormat = new DateTimeFormat();
                dateTimeFormat.setNowDate();
                // Today is bounded inclusively from its start to its end, as DateTimeFormat
                // reports them.
                filter.addWhereConditionUserArray("datetimeWork >= " + dateTimeFormat.getDateStartDay() + " AND datetimeWork <= " + dateTimeFormat.getDateEndDay());
                selectedFilter += ", " + this.getResources().getString(R.string.act_mdHist_filterDnesniDoklady);
                break;
            case R.id.rb_nav_managementDiaryHistory_filter_dates_thisMonth:
                // The range starts on the first day of the current month at 00:00:00.000.
                Calendar calendarTo = Calendar.getInstance();
                calendarTo.set(Calendar.DAY_OF_MONTH, 1);
                calendarTo.set(Calendar.HOUR_OF_DAY, 0);
                calendarTo.set(Calendar.MINUTE, 0);
                calendarTo.set(Calendar.SECOND, 0);
                calendarTo.set(Calendar.MILLISECOND, 0);

                // konec intervalu je dnesni den
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.getActualMaximum(Calendar.DAY_OF_MONTH);

                calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
                calendarEnd.set(Calendar.MINUTE, 59);
                calendarEnd.set(Calendar.SECOND, 59);
                calendarEnd.set(Calendar.MILLISECOND, 999);

                filter.addWhereConditionUserArray("datetimeWork >= " + calendarTo.getTime().getTime() + " AND datetimeWork <= " + calendarEnd.getTime().getTime());
                selectedFilter += ", " + this.getResources().getString(R.string.act_mdHist_filterTentoMesic);

                break;

            case R.id.rb_nav_managementDiaryHistory_filter_dates_lastMonth:
                // Runs from day 1 of the previous month at 00:00:00.000 to its last day at
                // 23:59:59.999. add(MONTH, -1) clamps the day, so from the 31st after a 30-day
                // month it lands on the 30th; the day is then replaced by 1 for the start and by
                // getActualMaximum, here 30, for the end.
                Calendar calendarFrom = Calendar.getInstance();
                calendarFrom.add(Calendar.MONTH, -1);
                calendarFrom.set(Calendar.DAY_OF_MONTH, 1);
                calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
                calendarFrom.set(Calendar.MINUTE, 0);
                calendarFrom.set(Calendar.SECOND, 0);
                calendarFrom.set(Calendar.MILLISECOND, 0);

                Calendar calendarToLast = Calendar.getInstance();
                calendarToLast.add(Calendar.MONTH, -1);
                calendarToLast.set(Calendar.DAY_OF_MONTH, calendarToLast.getActualMaximum(Calendar.DAY_OF_MONTH));

                calendarToLast.set(Calendar.HOUR_OF_DAY, 23);
                calendarToLast.set(Calendar.MINUTE, 59);
                calendarToLast.set(Calendar.SECOND, 59);
                calendarToLast.set(Calendar.MILLISECOND, 999);


                filter.addWhereConditionUserArray("datetimeWork >= " + calendarFrom.getTime().getTime() + " AND datetimeWork <= " + calendarToLast.getTime().getTime());
                selectedFilter += ", " + this.getResources().getString(R.string.act_mdHist_filterMinulyMesic);

                // These values are built only for the log line below.
                DateTimeFormat dateTF1 = new DateTimeFormat(calendarFrom.getTime().getTime());
                DateTimeFormat dateTF2 = new DateTimeFormat(calendarToLast.getTime().getTime());
                DateTimeFormat dateTF3 = new DateTimeFormat(1648764000000L);
                SystemFunctions.printComment("ManagementDiaryHistoryActivity > fillFilterFromConfig(): datum od " + dateTF1.getSimpleDateTime() + " do " + dateTF2.getSimpleDateTime() + " pocminka " + dateTF3.getSimpleDateTime());
                break;
            case R.id.rb_nav_managementDiaryHistory_filter_dates_all:
            default:
                break;
        }
        SystemFunctions.printComment("ManagementDiaryHistoryActivity > fillFillterFromConfig(): Podminka:::" + filter.getWhereConditionNew());
        // The label is set at this point, so the spinner parts added below reach selectedFilter
        // but not the text shown.
        tvSelectedFilter.setText(selectedFilter);

        // Diary types are stored as numbers; spinner position 0 is the prompt, so the stored value
        // is the position minus 1. For example, position 3 gives diaryType = 2, matching
        // DiaryType.getType(2) shown at that position.
        if (SystemConfig.filterConfig.mdHist_diaryTypeChecked && SystemConfig.filterConfig.mdHist_spinnerDiaryTypeSelected != 0) {
            selectedFilter += ", " + this.getResources().getString(R.string.act_mdHist_filtrTypZaznamu) + ": " + spinnerDiaryTypesValues[SystemConfig.filterConfig.mdHist_spinnerDiaryTypeSelected];
            filter.addWhereConditionUserArray(DBD.tbMgmDiary + ".diaryType = " + (SystemConfig.filterConfig.mdHist_spinnerDiaryTypeSelected - 1));
        }

        // apostrofy v hodnotach se zdvojuji, aby nerozbily SQL retezec
        if (SystemConfig.filterConfig.mdHist_statusChecked && SystemConfig.filterConfig.mdHist_spinnerStatusSelected != 0) {
            selectedFilter += ", " + this.getResources().getString(R.string.act_mdHist_filtrStatus) + ": " + spinnerStatusesValues[SystemConfig.filterConfig.mdHist_spinnerStatusSelected];
            filter.addWhereConditionUserArray(DBD.tbMgmDiary + ".status = '" + spinnerStatusesValues[SystemConfig.filterConfig.mdHist_spinnerStatusSelected].replace("'", "''") + "'");
        }

        // Work types and workers are matched by their displayed name, with the same apostrophe
        // doubling as statuses.
        if (SystemConfig.filterConfig.mdHist_workTypeChecked && SystemConfig.filterConfig.mdHist_spinnerWorkTypeSelected != 0) {
            selectedFilter += ", " + this.getResources().getString(R.string.act_mdHist_filtrTypCinnosti) + ": " + spinnerWorkTypesValues[SystemConfig.filterConfig.mdHist_spinnerWorkTypeSelected];
            filter.addWhereConditionUserArray(DBD.tbMgmDiary + ".workType = '" + spinnerWorkTypesValues[SystemConfig.filterConfig.mdHist_spinnerWorkTypeSelected].replace("'", "''") + "'");
        }

        if (SystemConfig.filterConfig.mdHist_workerChecked && SystemConfig.filterConfig.mdHist_spinnerWorkerSelected != 0) {
            selectedFilter += ", " + this.getResources().getString(R.string.act_mdHist_filtrProvedl) + ": " + spinnerWorkersValues[SystemConfig.filterConfig.mdHist_spinnerWorkerSelected];
            filter.addWhereConditionUserArray(DBD.tbMgmDiary + ".worker = '" + spinnerWorkersValues[SystemConfig.filterConfig.mdHist_spinnerWorkerSelected].replace("'", "''") + "'");
        }
    }

    /**
     * Leaves whereConditionProgram alone, so the visit-customer restriction from onCreate survives
     * every rebuild.
     */
    private void resetFilter() {
        filter.resetWhereConditionUserArray();
        filter.resetJoinConditionArray();
        filter.resetOrderByConditionArray();
    }

    /**
     * Copies the config into the drawer widgets, the reverse of onDrawerClosed.
     */
    private void checkFilterFromConfig() {
        //Natavim radiobutony podle aktualni konfigurace

        switchSortBy.setChecked(SystemConfig.filterConfig.mdHist_sortAsc);
        // Searches from index 1 and stops at the first match. Each miss before it resets the
        // selection to 0, so if nothing matches the prompt stays selected and sorting falls back
        // to datetimeWork.
        for (int i = 1; i < spinnerSortResourceNames.length; i++) {
            SystemFunctions.printComment("ManagementDiaryHistoryActivity > checkFilterFromConfig(): porovnavam: " + spinnerSortResourceNames[i] + " a " + SystemConfig.filterConfig.mdHist_orderBy + " pro pozici " + i);
            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.mdHist_orderBy)) {
                spinnerSort.setSelection(i);
                break;
            } else {
                spinnerSort.setSelection(0);
            }
        }

        SystemFunctions.printComment("AAAA zaskrtavam " + SystemConfig.filterConfig.mdHist_radioGroupDatesChecked);
        // The stored value is a view ID, so it only selects a button while that ID is in this
        // layout.
        radioGroupDates.check(SystemConfig.filterConfig.mdHist_radioGroupDatesChecked);
        etFilterWorkFrom.setText(SystemConfig.filterConfig.mdHist_editTextDateFrom);
        etFilterWorkTo.setText(SystemConfig.filterConfig.mdHist_editTextDateTo);

        checkBoxDiaryTypes.setChecked(SystemConfig.filterConfig.mdHist_diaryTypeChecked);
        spinnerDiaryTypes.setSelection(SystemConfig.filterConfig.mdHist_spinnerDiaryTypeSelected);

        checkBoxStatuses.setChecked(SystemConfig.filterConfig.mdHist_statusChecked);
        spinnerStatuses.setSelection(SystemConfig.filterConfig.mdHist_spinnerStatusSelected);

        checkBoxWorkTypes.setChecked(SystemConfig.filterConfig.mdHist_workTypeChecked);
        spinnerWorkTypes.setSelection(SystemConfig.filterConfig.mdHist_spinnerWorkTypeSelected);

        checkBoxWorkers.setChecked(SystemConfig.filterConfig.mdHist_workerChecked);
        spinnerWorkers.setSelection(SystemConfig.filterConfig.mdHist_spinnerWorkerSelected);

        svFulltext.setQuery(SystemConfig.filterConfig.mdHist_fulltext, false);

        // Shows the current limit; onDrawerClosed reads it back.
        etMaxRecordCount.setText(String.valueOf(SystemConfig.filterConfig.mdHist_maxRecordCount));
    }

    /**
     * Makes two passes over the template entries, one to size the arrays and one to fill them, so
     * names and resource names stay aligned by index. Orderable columns appear in the map's
     * iteration order after the prompt at index 0.
     */
    public void fillSortSpinner() {
        int responsesCount = 0;
        for (HeaderTextViewParams headerTextViewParams : headerLayoutTemplate.headerLayoutParams.values()) {
            if (headerTextViewParams.getOrderable()) {
                responsesCount++;
            }
        }
        spinnerSortNames = new String[responsesCount + 1];
        spinnerSortNames[0] = this.getResources().getString(R.string.filtrRaditPodle);
        spinnerSortResourceNames = new String[responsesCount + 1];
        spinnerSortResourceNames[0] = "tv_mdAdapter_datetimeWork";

        int spinnerIndex = 1;
        for (HeaderTextViewParams headerTextViewParams : headerLayoutTemplate.headerLayoutParams.values()) {
            if (headerTextViewParams.getOrderable()) {
                SystemFunctions.printComment("ManagementDiaryHistoryActivity > fillSortSpinner(): Resource: " + headerTextViewParams.getResourceIdName() + " / " + headerTextViewParams.getShowName());
                spinnerSortNames[spinnerIndex] = this.getResources().getString(headerTextViewParams.getShowName());
                spinnerSortResourceNames[spinnerIndex] = headerTextViewParams.getResourceIdName();
                spinnerIndex++;
            }
        }

        spinnerSortAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, spinnerSortNames);
        spinnerSortAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        spinnerSort.setAdapter(spinnerSortAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Position i holds DiaryType.getType(i - 1), which is the same offset fillFillterFromConfig
     * removes when it builds the diaryType condition.
     */
    public void fillDiaryTypesSpinner() {
        spinnerDiaryTypesValues = new String[DiaryType.types.length + 1];

        spinnerDiaryTypesValues[0] = this.getResources().getString(R.string.act_mdHist_filtrTypZaznamu);
        int index = 1;

        for (String s : DiaryType.types) {
            spinnerDiaryTypesValues[index] = DiaryType.getType(index - 1);
            index++;
        }

        spinnerDiaryTypesAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, spinnerDiaryTypesValues);
        spinnerDiaryTypesAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        spinnerDiaryTypes.setAdapter(spinnerDiaryTypesAdapter);
    }

    public void fillStatusesSpinner() {
        // Loads every status from the catalog with no condition and lists them by name; the filter
        // later compares mgmDiary.status with the chosen name.
        Statuses statuses = new Statuses();
        ArrayList<Status> statusesList = statuses.getStatuses("", "", null, null, null, null, null);

        spinnerStatusesValues = new String[statusesList.size() + 1];
        spinnerStatusesValues[0] = this.getResources().getString(R.string.act_mdHist_filtrStatus);
        int index = 1;

        for (Status status : statusesList) {
            spinnerStatusesValues[index] = status.getName();
            index++;
        }

        spinnerStatusesAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, spinnerStatusesValues);
        spinnerStatusesAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        spinnerStatuses.setAdapter(spinnerStatusesAdapter);
    }

    public void fillWorkTypesSpinner() {
        // Loads every work type from the catalog; positions from 1 match list order, so a stored
        // position depends on the catalog returning the same order.
        WorkTypes workTypes = new WorkTypes();
        ArrayList<WorkType> workTypesList = workTypes.getWorkTypes("", "", null, null, null, null, null);

        spinnerWorkTypesValues = new String[workTypesList.size() + 1];
        spinnerWorkTypesValues[0] = this.getResources().getString(R.string.act_mdHist_filtrTypCinnosti);
        int index = 1;

        for (WorkType workType : workTypesList) {
            spinnerWorkTypesValues[index] = workType.getName();
            index++;
        }

        spinnerWorkTypesAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, spinnerWorkTypesValues);
        spinnerWorkTypesAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        spinnerWorkTypes.setAdapter(spinnerWorkTypesAdapter);

    }

    public void fillWorkerSpinner() {
        // Loads every worker from the catalog; the worker filter compares the worker column with
        // the chosen name.
        Workers workers = new Workers();
        ArrayList<Worker> workersList = workers.getWorkers("", "", null, null, null, null, null);

        spinnerWorkersValues = new String[workersList.size() + 1];
        spinnerWorkersValues[0] = this.getResources().getString(R.string.act_mdHist_filtrProvedl);
        int index = 1;

        for (Worker worker : workersList) {
            spinnerWorkersValues[index] = worker.getName();
            index++;
        }

        spinnerWorkersAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_item, spinnerWorkersValues);
        spinnerWorkersAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        spinnerWorkers.setAdapter(spinnerWorkersAdapter);
    }

    /**
     * Central reload path used by drawer close, search input and onResume. It rebuilds the filter
     * from the config, stores the query so checkFilterFromConfig can restore it, adds the search
     * condition and reloads the list.
     */
    public void applyFulltextSearch(String queryString) {
        SystemFunctions.printComment("ManagementDiaryHistoryActivity > ApplyFulltextSearch(): " + queryString);
        fillFillterFromConfig();

        // Stored before the empty check, so clearing the search also clears the saved query.
        SystemConfig.filterConfig.mdHist_fulltext = queryString;
        SystemFunctions.printComment("ManagementDiaryHistoryActivity > ApplyFulltextSearch4 : " + queryString);

        if (!queryString.equals("")) {
            SystemFunctions.printComment("ManagementDiaryHistoryActivity > ApplyFulltextSearch5 : " + queryString);
            // apostrofy se zdvojuji, aby text nerozbil SQL podminku
            String escapedQuery = queryString.replace("'", "''");
            // One user condition matches the text anywhere in the diary ID, the worker or the
            // customer's companyDiacr. The customer column comes from the LEFT OUTER JOIN that
            // reloadAdapter adds, so records without a customer can still match on the first two
            // columns.
            filter.addWhereConditionUserArray(DBD.tbMgmDiary + ".diaryID LIKE '%" + escapedQuery + "%' OR " + DBD.tbMgmDiary + ".worker LIKE '%" + escapedQuery + "%' OR " + DBD.tbCustomers + ".companyDiacr LIKE '%" + escapedQuery + "%'");
        }

        SystemFunctions.printComment("ManagementDiaryHistoryActivity > applyFulltextSearch: " + filter.getWhereConditionNew());
        // getWhereConditionNew combines the user parts with the program parts, such as the
        // customer restriction, before the query runs.
        reloadAdapter(filter.getWhereConditionNew());
    }


}
