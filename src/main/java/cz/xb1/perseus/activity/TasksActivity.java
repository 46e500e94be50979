/*
 * Shows the list of tasks from the local database as a configurable table whose columns, header
 * height and default sort come from a header layout template, falling back to a default template.
 * A side drawer edits filter settings: sort column and direction, all or one city, customers
 * visited today, and route days. Closing the drawer copies these into SystemConfig.filterConfig
 * and saves the sort to the template. It then rebuilds the shared Filter from that config and
 * reloads the adapter. A search box above the list adds LIKE conditions either on top of the
 * drawer filter or on their own, depending on a checkbox. A tap opens the task detail, a long
 * press opens the customer detail, and the tapped task is reloaded from the database in onResume.
 */
package cz.xb1.perseus.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.SellPlaceAdapter;
import cz.xb1.perseus.adapters.TaskAdapter;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Customers;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.structures.SellPlaces;
import cz.xb1.perseus.structures.Task;
import cz.xb1.perseus.structures.Tasks;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The activity keeps the state of the filter screen in fields. The SystemConfig.filterConfig
 * values are the lasting source of truth, the drawer widgets mirror them, and filter holds the SQL
 * parts built from them for the next reloadAdapter call.
 */
public class TasksActivity extends MotherActivityAppCompat implements  KeyEvent.Callback
{
    // promenne pro layout
    TextView tvHeadTopLeft, tvHeadTopRight, tvHeadBotLeft, tvHeadBotMiddle, tvHeadBotRight, tvSellPlaceID,
            tvCustID, tvPersonName, tvCompany, tvCity, tvIco, tvStreet, tvSubject, tvText, tvDatetimeCreate, tvCategory, tvAuthor, tvPerson, tvDescription, tvSelectedFilter;

    ListView listView;

    RelativeLayout rlTask, progressLayout;
    RelativeLayout.LayoutParams adapterLayoutParams;
    HeaderLayoutTemplate headerLayoutTemplate;
    FloatingActionButton miniHelp;


    // promenne pro drawer
    private DrawerLayout drawer;
    Toolbar toolbar;
    NavigationView navigationView;
    // promenne hlavicky draweru
    View navHeader;
    Switch switchSortBy;
    Spinner spinnerSort, spinnerCities;
    TextView tvSortByAsc, tvSortByDesc, tvFilterAll;
    Button btDrawerOk;
    InputMethodManager inputMethodManager;
    RadioGroup radioGroup;
    CheckBox checkBoxVisitedCustomers;
    LinearLayout routeDays;
    ArrayList<CheckBox> routeDaysCheckboxies;
    // prvky fulltextoveho vyhledavani
    Spinner spinnerFulltext;
    CheckBox cbFulltext;
    SearchView svFulltext;

    // promenne pro spinnery
    ArrayAdapter<CharSequence> spinnerCitiesAdapter, spinnerSortAdapter, spinnerFulltextAdapter;
    /**
     * spinnerSortNames and spinnerSortResourceNames are parallel arrays, so the same spinner
     * position picks both the label and the template key. spinnerCitiesValues holds the
     * placeholder text at index 0 and city names from index 1 on.
     */
    String[] spinnerCitiesValues, spinnerSortResourceNames, spinnerSortNames, spinnerFulltextNames;
    /**
     * checkBoxesRoutesDatetimes and checkBoxesRoutesLabels share indexes with
     * routeDaysCheckboxies; each entry is a midnight timestamp. All three stay null or empty when
     * route display is switched off, because only setCheckBoxesDays fills them.
     */
    Long[] checkBoxesRoutesDatetimes;
    String[] checkBoxesRoutesLabels;

    // spinnerSelected rozlisuje prvotni nastaveni spinneru, itemClickedPosition urcuje ukol k obnoveni v onResume
    boolean spinnerSelected = false;
    /**
     * The value -1 means no task is waiting to be refreshed; any other value is an index into
     * tasks.tasks.
     */
    int itemClickedPosition = -1;

    /**
     * Holds the rows of the last query; reloadAdapter refills it and hands its list to
     * taskAdapter, and onResume reloads single items from it by position.
     */
    Tasks tasks;

    TaskAdapter taskAdapter;
    SellPlaces sellPlaces;
    SellPlaceAdapter sellPlaceAdapter;
    boolean sellPlaceActive;

    /**
     * Rebuilt from scratch on every fillFilterFromConfig call and shown in tvSelectedFilter as a
     * readable summary of the active filter.
     */
    String selectedFilter;

    /**
     * Collects the fixed program conditions plus the user where, join and order-by parts that
     * reloadAdapter passes to Tasks.getTasks.
     */
    Filter filter;
    boolean keyboardShown =false;

    Menu menu;

    /**
     * Builds the screen in a fixed order. Template first, then the header views, the drawer
     * widgets, the spinners and the filter. Only then does it attach the listeners. Several
     * listeners are attached after the widgets are given their starting state from config, so that
     * the starting state does not trigger reloads or close the drawer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        SystemFunctions.printComment("--------------------------- TASKS ON CREATE -----------------------------");
        super.onCreate(savedInstanceState);
        // Without the shared SystemFunctions instance the rest of the setup cannot run, so the
        // activity restarts SplashActivity in a fresh task and returns before inflating any
        // layout.
        if (SystemFunctions.getInstance()==null)
        {
            // tady by to nemelo nastat, spustim znovu SplashActivity
            Intent intent = new Intent(getBaseContext(), SplashActivity.class);
            intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity (intent);
            finish();

            SystemFunctions.printCommentSys ("TasksActivity > onCreate(): Toto by nemelo nastat. SystemFunctions.getInstance je null.");
            return;
        }

        // debug vypis do logu
        SystemFunctions.printCommentSys (this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", Toast.LENGTH_LONG);

        setContentView(R.layout.activity_tasks_nav);

        setTitle(R.string.act_mainMenu_ukoly);

        miniHelp = (FloatingActionButton) findViewById(R.id.fab_tasks);
        SystemFunctions.addFabMiniHelp (miniHelp, getClass().getSimpleName());

        SystemFunctions.getInstance (this).setColorNavigation (this);

        // nutny objekt pro klavesnici
        inputMethodManager = (InputMethodManager) this.getSystemService (this.INPUT_METHOD_SERVICE);

        // nactu z databaze rozvrzeni (sablonu)
        headerLayoutTemplate = new HeaderLayoutTemplate();
        sellPlaceActive = false;

        // An empty template name in the global settings skips the named lookup, so the ID check
        // below falls through to the default template.
        if (!SystemConfig.globalSettings.getTemplateTask().equals (""))
        {
            SystemFunctions.printComment ("TasksActivity > Nacitam sablonu podle: " + SystemConfig.globalSettings.getTemplateTask());

            headerLayoutTemplate.loadPerTemplateName (SystemConfig.globalSettings.getTemplateTask());
        }
        // pokud se sablona nenacetla, pouziju vychozi
        if (headerLayoutTemplate.getID() == 0)
        {
            headerLayoutTemplate.loadPerLayoutResourceName ("task_adapter", "DEFAULT");
        }

        // prevezmu orderBy ze sablony do SystemConfig
        SystemFunctions.printComment("TasksActivity> Nastavuju orderBy: " + headerLayoutTemplate.getOrderByResourceName());
        // The template's stored sort overwrites the config on every create, so the sort saved to
        // the template in onDrawerClosed is what a new instance starts with.
        SystemConfig.filterConfig.task_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.task_sortAsc = headerLayoutTemplate.getOrderByAsc();

        headerLayoutTemplate.getHeaderLayoutParams();

        // prepocitam dynamickou sirku vychoziho layoutu
        headerLayoutTemplate.calcHeaderLayoutParams();

        SystemFunctions.printDiagnostic ("6");

        listView = (ListView) findViewById(R.id.lv_tasks);
        // Column names are qualified with the task or customer table because the query joins both,
        // and the sort clause later reuses these database names through getDbName.
        String tb = DBD.tbTask + ".";
        String tb2 = DBD.tbCustomers + ".";

        rlTask = (RelativeLayout) findViewById(R.id.rl_tasks_header);
        // The header row gets the template's final height so it lines up with the adapter rows
        // built from the same template.
        adapterLayoutParams = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
        rlTask.setLayoutParams (adapterLayoutParams);


        // inicializace polozek headeru
        tvCustID = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_custID").setAllToHeader ((TextView) findViewById(R.id.tv_taskHeader_custID),
                R.string.act_custDet_cisloFirmy, tb + "cusCusID");
        tvPersonName = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_personName").setAllToHeader ((TextView) findViewById(R.id.tv_taskHeader_personName),
                R.string.act_custDet_jmenoOsoby,tb2+ "personNameDiacr");
        tvCompany = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_company").setAllToHeader ((TextView) findViewById(R.id.tv_taskHeader_company),
                R.string.act_custDet_nazevFirmy, tb2 + "companyDiacr");
        tvCity = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_city").setAllToHeader ((TextView) findViewById(R.id.tv_taskHeader_city),
                R.string.act_custDet_mesto,tb2+ "cityDiacr");
        tvStreet = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_street").setAllToHeader ((TextView) findViewById(R.id.tv_taskHeader_street),
                R.string.act_custDet_ulice,tb2+ "street");
        tvIco = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_ico").setAllToHeader ((TextView) findViewById(R.id.tv_taskHeader_ico),
                R.string.act_custDet_ico,tb2+ "ico");
        // polozky ukolu
        tvSubject = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_subject").setAllToHeader((TextView) findViewById(R.id.tv_taskHeader_subject),
                R.string.act_task_header_predmet,tb+"subject");
        tvText = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_text").setAllToHeader((TextView) findViewById(R.id.tv_taskHeader_text),
                R.string.act_task_header_poznamka,tb+"text");
        tvDatetimeCreate = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_datetimeCreate").setAllToHeader((TextView) findViewById(R.id.tv_taskHeader_datetimeCreate),
                R.string.act_task_header_datumVytvoreni,tb+"datetimeCreate");
        tvAuthor = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_author").setAllToHeader((TextView) findViewById(R.id.tv_taskHeader_author),
                R.string.act_task_header_poridil,tb+"author");
        tvCategory = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_category").setAllToHeader((TextView) findViewById(R.id.tv_taskHeader_category),
                R.string.act_task_header_kategorie, tb+"category");
        tvDescription = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_description").setAllToHeader((TextView) findViewById(R.id.tv_taskHeader_description),
                R.string.act_task_header_popis, tb+"description");
        tvPerson = headerLayoutTemplate.headerLayoutParams.get("tv_taskAdapter_person").setAllToHeader((TextView) findViewById(R.id.tv_taskHeader_person),
                R.string.act_task_header_osoba, tb+"person");


        // textbox pro zobrazeni filtru
        tvSelectedFilter = (TextView) findViewById(R.id.tv_task_selectedFilter);

        // layout s progressbarem
        progressLayout =(RelativeLayout) findViewById(R.id.rl_progress_tasks);
        // The progress overlay starts hidden and is only shown while the drawer is open; see the
        // drawer and layout listeners below.
        progressLayout.setVisibility(View.GONE);

        // inicializace drawer, toolbar apod.
        drawer = findViewById(R.id.dl_filter_tasks);
        drawer.clearAnimation();
        // toolbar pro filter
        toolbar = findViewById(R.id.tb_filter_tasks);

        setSupportActionBar(toolbar);
        toolbar.clearAnimation();

        // Both description strings are R.string.storno; the toggle only uses them for
        // accessibility announcements.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle (this, drawer, toolbar, R.string.storno, R.string.storno);

        // nastaveni ikonky pro filter
        toolbar.post(new Runnable()
        {
            @Override
            public void run()
            {
                final Drawable drawable = ResourcesCompat.getDrawable(TasksActivity.this.getResources(), R.drawable.ic_filtr, null);

                toolbar.setNavigationIcon(drawable);
            }
        });

        drawer.addDrawerListener (toggle);


        toggle.syncState();

        navigationView = findViewById(R.id.nv_filter_tasks);

        navHeader = navigationView.getHeaderView(0);

        btDrawerOk = navHeader.findViewById (R.id.bt_nav_tasks_filter_ok);

        // nastaveni polozek filtru v menu
        switchSortBy = navHeader.findViewById (R.id.sw_nav_tasks_filter_sort);
        tvSortByAsc = navHeader.findViewById (R.id.tv_nav_tasks_filter_desc);
        tvSortByDesc = navHeader.findViewById (R.id.tv_nav_tasks_filter_asc);
        spinnerSort = navHeader.findViewById(R.id.sp_nav_tasks_filter_sort);

        // nastaveni filtru
        radioGroup = (RadioGroup) navHeader.findViewById(R.id.rg_nav_tasks_filter_main);
        tvFilterAll = (TextView) navHeader.findViewById (R.id.tv_nav_tasks_filter_all);

        // promenne pro vyhledavani
        svFulltext = (SearchView) findViewById(R.id.sv_task_fulltext);
        spinnerFulltext = (Spinner) findViewById (R.id.sp_task_fulltext);
        cbFulltext = (CheckBox) findViewById(R.id.cb_task_fulltext);

        spinnerCities = (Spinner) navHeader.findViewById(R.id.sp_nav_tasks_filter_cities);
        checkBoxVisitedCustomers = (CheckBox) navHeader.findViewById(R.id.cb_nav_tasks_filter_visit);


        // The checked state of switchSortBy is what onDrawerClosed stores as task_sortAsc; these
        // two labels only set the switch and do not apply anything by themselves.
        tvSortByAsc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switchSortBy.setChecked (false);
            }
        });

        tvSortByDesc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switchSortBy.setChecked (true);
            }
        });

        // Checking the "all" radio button also fires the radio group listener below, which closes
        // the drawer and so applies the filter.
        tvFilterAll.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                radioGroup.check (R.id.rb_nav_tasks_filter_all);
            }
        });

        // panel s checkboxy pro omezeni podle trasy
        routeDays = (LinearLayout) navHeader.findViewById (R.id.ll_nav_tasks_filter_route);
        routeDaysCheckboxies = new ArrayList<>();

        // With route display off, no checkboxes are created, checkBoxesRoutesDatetimes stays null,
        // and the route parts of fillFilterFromConfig and checkFilterFromConfig are skipped.
        if (SystemConfig.globalSettings.getShowRoute())
        {
            setCheckBoxesDays ();
        }
        else
        {
            routeDays.setVisibility (View.GONE);
        }

        // inicializace objektu pro data
        filter = new Filter();

        // pevne podminky programu
        filter.whereConditionProgram.add(DBD.tbCustomers + ".category == '2'");
        filter.whereConditionProgram.add(DBD.tbTask + ".deleted = 0");
        tasks = new Tasks();

        // Must run before fillFilterFromConfig and checkFilterFromConfig, because findCityPosition
        // looks up the saved city text in spinnerCitiesValues.
        fillCustomerSpinner();

        // nazvy polozek spinneru vyhledavani
        spinnerFulltextNames = new String[]{getResources().getString(R.string.act_cust_filtrFulltextStandardni),
                                            getResources().getString(R.string.act_cust_filtrFulltextCF),
                                            getResources().getString(R.string.act_cust_filtrFulltextICO)};


        // omezuji zakazniky pouze pro danou navstevu
        if (SystemConfig.visitCustomer != null)
        {
            // During a visit, the list is limited to the tasks of that visit's customer, matched
            // on the customer's cusID as a quoted string.
            filter.whereConditionProgram.add(DBD.tbCustomers + ".cusID = '" + SystemConfig.visitCustomer.getCusID() + "'");
        }

        // The adapter starts with an empty list; reloadAdapter below gives it the real rows
        // through swapItems.
        taskAdapter = new TaskAdapter(this, R.layout.adapter_task, new ArrayList<>(), headerLayoutTemplate );

        listView.setAdapter(taskAdapter);


        // kdyz nic neni na zobrazeni, nastavi se emptyElement
        listView.setEmptyView(findViewById(R.id.emptyElement));

        // naplneni spinneru
        fillSortSpinner();
        fillFulltextSpinner();

        // This is set before the checkbox's listener is attached further down, so it does not
        // trigger a reset and reload while the screen is being built.
        cbFulltext.setChecked(true);

        SystemFunctions.printComment ("TasksActivity: Hodnota FilterConfig: "+SystemConfig.filterConfig.task_radioGroupChecked);
        fillFilterFromConfig();
        SystemFunctions.printComment ("TasksActivity: Hodnota Filter "+filter.getWhereConditionNew());
        // Cleared just before the city spinner gets its starting selection. The first
        // onItemSelected delivered to the listener attached later only sets this flag, so that
        // initial selection does not close the drawer.
        spinnerSelected = false;
        checkFilterFromConfig();

        // po prekresleni seznamu skryju progress, pokud neni otevren drawer
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                if (!drawer.isDrawerOpen (navigationView))
                {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });

        // aktualizuju data v adapteru
        reloadAdapter(filter.getWhereConditionNew());

        // The drawer is where filter changes are made; opening it only covers the list, and
        // closing it is the single point where the drawer settings are applied.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener()
        {
            @Override
            public void onDrawerSlide (View drawerView, float slideOffset)
            {
            }

            @Override
            public void onDrawerOpened (View drawerView)
            {
                // The overlay is brought to the front so it covers the list while the drawer is
                // open and while the reload after closing is drawn.
                progressLayout.setVisibility (View.VISIBLE);
                progressLayout.bringToFront();

                // schovam klavesnici
                if (inputMethodManager != null)
                {
                    hideKeyboard();
                }
            }

            // Config is written before resetFilter and fillFilterFromConfig run, because
            // fillFilterFromConfig reads only SystemConfig.filterConfig and not the widgets.
            @Override
            public void onDrawerClosed (View drawerView)
            {
                // nastavim konfiguraci filtru
                SystemConfig.filterConfig.task_sortAsc = switchSortBy.isChecked();
                // The selected position indexes the parallel array; position 0, the "sort by"
                // placeholder, maps to "tv_taskAdapter_personName".
                SystemConfig.filterConfig.task_orderBy = spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];

                // razeni ulozim i do sablony v databazi
                headerLayoutTemplate.setOrderByResourceName (spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                SystemFunctions.printComment ("TasksActivity: Ukladam orderBy: "+spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                headerLayoutTemplate.setOrderByAsc (switchSortBy.isChecked());
                // The sort is also saved into the template, and onCreate reads it back from there
                // for the next instance of this screen.
                headerLayoutTemplate.saveToDb();
                SystemFunctions.printComment ("TasksActivity: Ulozenahodnota: "+headerLayoutTemplate.getOrderByResourceName());

                // A checked ID other than these two cases leaves task_radioGroupChecked as it was.
                switch (radioGroup.getCheckedRadioButtonId())
                {
                    case R.id.rb_nav_tasks_filter_all:
                        SystemConfig.filterConfig.task_radioGroupChecked = R.id.rb_nav_tasks_filter_all;

                        break;
                    case R.id.rb_nav_tasks_filter_cities:
                        SystemConfig.filterConfig.task_radioGroupChecked = R.id.rb_nav_tasks_filter_cities;
                        SystemConfig.filterConfig.task_spinnerCitySelected = spinnerCities.getSelectedItemPosition();
                        // The city text is stored next to its position because the city list is
                        // rebuilt from the database. findCityPosition finds the city again by
                        // text, so a shifted list still selects the right entry.
                        SystemConfig.filterConfig.task_spinnerCitySelectedText = spinnerCitiesValues[spinnerCities.getSelectedItemPosition()];

                        break;
                    default:
                        break;
                }

                SystemConfig.filterConfig.taskVisitedChecked = checkBoxVisitedCustomers.isChecked();

                // filtrace podle dnu
                SystemConfig.filterConfig.task_checkboxRouteSelected.clear();

                if (routeDaysCheckboxies!=null)
                {
                    for (int i = 0; i < routeDaysCheckboxies.size(); i++)
                    {
                        if (routeDaysCheckboxies.get (i).isChecked())
                        {
                            // Days are stored as midnight timestamps, not indexes. If the checkbox
                            // window is rebuilt on a later day, a stored day still matches its new
                            // checkbox by value as long as it is inside the window.
                            SystemConfig.filterConfig.task_checkboxRouteSelected.add (checkBoxesRoutesDatetimes[i]);
                        }
                    }
                }

                // aktualizuju data v adapteru
                resetFilter();
                fillFilterFromConfig ();
                reloadAdapter(filter.getWhereConditionNew ());

                // schovam klavesnici
                if (inputMethodManager!=null)
                {
                    hideKeyboard();
                }

            }


            @Override
            public void onDrawerStateChanged (int newState)
            {

            }
        });

        // pri vyberu "vsechny" se drawer zavre
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (RadioGroup group, int checkedId)
            {
                SystemFunctions.printComment ("TasksActivity: Zaskrtnute ID: "+group.getCheckedRadioButtonId());

                if (checkedId == R.id.rb_nav_tasks_filter_all)
                {
                    SystemFunctions.printComment ("TasksActivity> Zaviram drawer filterAll");
                    // closeDrawer fires onDrawerClosed, which stores and applies the new setting.
                    drawer.closeDrawer(GravityCompat.START, false);
                }

                if (checkedId == R.id.rb_nav_tasks_filter_cities)
                {
                    // kdyz neni vybrano mesto, otevru spinner
                    if (spinnerCities.getSelectedItemPosition() == 0)
                    {
                        spinnerCities.performClick();
                    }
                }

            }
        });

        // Picking a city selects the city radio button and closes the drawer, and closing it
        // applies the choice.
        spinnerCities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected (AdapterView<?> parent, View view, int position, long id)
            {
                SystemFunctions.printComment ("TasksActivity: spinnerCities.onItemSelectedListener: Spusten OnItemSelected");
                // prvni volani pri nastaveni spinneru drawer nezavira

                if (spinnerSelected)
                {
                    ((RadioButton) findViewById(R.id.rb_nav_tasks_filter_cities)).toggle();
                    SystemFunctions.printComment ("TasksActivity:  spinnerCities.onItemSelectedListener: Spusten OnItemSelected a spinnerSelected true");
                    drawer.closeDrawer(GravityCompat.START, false);
                }

                spinnerSelected = true;

            }

            @Override
            public void onNothingSelected (AdapterView<?> parent)
            {

            }
        });


        // kliknuti na ukol otevre detail ukolu
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {

                Task task = (Task) parent.getItemAtPosition (position);

                SystemFunctions.printCommentSys (this.getClass().getSimpleName() + " > listView.onClick(): vybran ukol " + task.getID(), Toast.LENGTH_LONG);

                // v onResume se podle teto pozice obnovi kliknuty ukol
                itemClickedPosition = position;
                SystemFunctions.printComment ("Nastavuju itemClickedPosition na " + itemClickedPosition);

                Intent intent = new Intent(getBaseContext(), TaskDetailActivity.class );

                SystemFunctions.printComment ("TasksActiviy: taskID: "+task.getID());
                // Only the task ID is passed; TaskDetailActivity loads the task itself.
                intent.putExtra("EXTRA-TASK-ID", task.getID());
                startActivity(intent);
            }
        });

        // dlouhe kliknuti otevre detail zakaznika
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick (AdapterView<?> parent, View view, int position, long id)
            {
                Task taskBC = (Task) parent.getItemAtPosition (position);
                // The customer is loaded by the task's cusCusID; an ID of 0 afterwards means no
                // matching customer row exists.
                Customer customerBC = new Customer (taskBC.getCusCusID());

                SystemFunctions.printCommentSys (this.getClass().getSimpleName() + " > listView.onLongClick(): vybran ukol " + taskBC.getID(), Toast.LENGTH_LONG);

                // pokud zakaznik nema zaznam v DB, zobrazi se dialog
                if (customerBC.getID() == 0)
                {
                    SystemFunctions.getInstance().showDialogNeutral (TasksActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString (R.string.act_visit_neprirazenyZakaznik) + " " + getResources().getString (R.string.act_visit_nelzeZobrazitPodrobnosti), true, null);

                    return true;
                }

                Intent intent = new Intent(getBaseContext(), CustomerDetailActivity.class);

                SystemFunctions.printComment ("TasksActiviy: posID: "+customerBC.getCusID());
                intent.putExtra("EXTRA-CUST-ID", customerBC.getCusID());
                // udava, odkud byl detail otevren
                intent.putExtra("EXTRA_FROM", "TASKS");

                startActivity(intent);

                return true;
            }
        });

        // pocitani vybranych dnu trasy a povoleni/zakazani razeni
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                int count = 0;

                for (int index = 0; index < routeDaysCheckboxies.size(); index++)
                {
                    if (routeDaysCheckboxies.get (index).isChecked())
                    {
                        count++;
                    }
                }

                enableDisableSorting (count);
            }
        };

        // The listener is attached after checkFilterFromConfig has already set the checkboxes, so
        // restoring them from config does not call this listener.
        for (int i = 0; i < routeDaysCheckboxies.size(); i++)
        {
            final CheckBox checkBox = routeDaysCheckboxies.get (i);

            checkBox.setOnCheckedChangeListener (listener);
        }

        // vyhledavani pomoci hledaciho retezce
        svFulltext.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                applyFulltextSearch();
                hideKeyboard();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                applyFulltextSearch();

                return false;
            }
        });

        // prepinani vyhledavani v ramci filtru
        cbFulltext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    resetFilter();
                    fillFilterFromConfig ();
                    reloadAdapter(filter.getWhereConditionNew ());
                }
                else
                {
                    applyFulltextSearch();
                }
            }
        });


        // Changing the search field type reruns the current search text against the new column
        // set.
        spinnerFulltext.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                applyFulltextSearch();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // tlacitko OK zavre drawer
        btDrawerOk.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                drawer.closeDrawer(GravityCompat.START, false);
            }
        });

    }


    /**
     * Rebuilds filter from scratch in one of two modes, then adds the search condition and reloads
     * the list. The fulltext conditions refer to customer columns, so the customer join is needed
     * in both modes; fillFilterFromConfig adds it in the combined mode.
     */
    public void applyFulltextSearch()
    {
        // bez zaskrtnuti se hleda mimo filtr, jen s joinem na zakazniky
        if (!cbFulltext.isChecked())
        {
            // Without the drawer filter, only the customer join is kept; the fixed program
            // conditions still apply.
            resetFilter();

            filter.addJoinConditionArray(" JOIN " +
                    DBD.tbCustomers + " ON " + DBD.tbCustomers + ".cusID = " + DBD.tbTask + ".cusCusID");
        }
        else
        {
            resetFilter();
            // When the box is checked, fillFilterFromConfig already calls findFulltextQuerry once,
            // and findFulltextQuerry runs again just below.
            fillFilterFromConfig ();
        }

        // nastavim filter pro fulltext hledani
        findFulltextQuerry();
        reloadAdapter(filter.getWhereConditionNew ());
    }


    /**
     * Reads the SearchView text and adds one user where condition to filter, chosen by the
     * fulltext spinner position. A position outside 0 to 2 adds nothing. An empty query gives LIKE
     * '%%', which matches any non-null value in the column.
     */
    public void findFulltextQuerry()
    {
        String searchText = svFulltext.getQuery().toString();

        SystemFunctions.printComment("TasksActivity > findFulltextQuerry: nastavuju fulltext do filterConfig: " + searchText);

        // apostrofy zdvojim, aby hledany text nerozbil SQL dotaz
        String escapedText = searchText.replace("'", "''");

        switch (spinnerFulltext.getSelectedItemPosition())
        {
            case 0:
                // standardni hledani ve jmene, meste, firme a ulici
                filter.addWhereConditionUserArray(DBD.tbCustomers + ".personNameDiacr LIKE '%" + escapedText + "%' OR " +
                        DBD.tbCustomers + ".cityDiacr LIKE '%" + escapedText + "%' OR " +
                        DBD.tbCustomers + ".companyDiacr LIKE '%" + escapedText + "%' OR " +
                        DBD.tbCustomers + ".streetDiacr LIKE '%" + escapedText + "%'");
                break;
            case 1:
                // hledani podle cisla firmy
                filter.addWhereConditionUserArray(DBD.tbCustomers + ".cusID LIKE '%" + escapedText + "%'");
                break;
            case 2:
                // hledani podle ico
                filter.addWhereConditionUserArray(DBD.tbCustomers + ".ico LIKE '%" + escapedText + "%'");
                break;
        }
    }

    /**
     * With exactly one route day checked, fillFilterFromConfig replaces the user's sort with that
     * day's route sequence, so the sort controls are disabled. Zero days or two or more days
     * enable them again.
     */
    public void enableDisableSorting (int count)
    {
        if (count == 1)
        {
            spinnerSort.setEnabled (false);
            switchSortBy.setEnabled (false);
            tvSortByAsc.setEnabled (false);
            tvSortByDesc.setEnabled (false);
        }
        else
        {
            spinnerSort.setEnabled (true);
            switchSortBy.setEnabled (true);
            tvSortByAsc.setEnabled (true);
            tvSortByDesc.setEnabled (true);

        }
    }

    /**
     * The menu is kept in a field. The "new task" item is hidden outside a visit, because a new
     * task is tied to the visit's customer.
     */
    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tasks, menu);

        this.menu = menu;

        // novy ukol lze zalozit jen na navsteve
        if (SystemConfig.visitCustomer == null)
        {
            SystemFunctions.printComment ("TaskActivity > onCreateOptionsMenu: visit customer je null");
            menu.findItem (R.id.mnu_tasks_new).setVisible (false);
        }

        return super.onCreateOptionsMenu(menu);
    }


    // Kliknuti na polozky v menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // A new task is opened in TaskDetailActivity without a task ID; the call still falls
        // through to the superclass handler.
        switch (item.getItemId())
        {
            case R.id.mnu_tasks_new:
                // novy ukol
                startActivity(new Intent(this, TaskDetailActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Back first closes an open drawer, which also applies the filter through onDrawerClosed.
     * Otherwise it goes to the visit screen during a visit, or to the daily menu, and finishes
     * this activity.
     */
    @Override
    public void onBackPressed()
    {
        // kdyz je drawer otevren, zavru ho navratovym tlacitkem
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            SystemFunctions.printComment("Drawer otevren");
            drawer.closeDrawer(GravityCompat.START, false);
        }
        else
        {
            // debug vypis do logu
            SystemFunctions.printCommentSys (this.getClass().getSimpleName() + " > onBackPressed()", Toast.LENGTH_LONG);

            Intent intent;

            // pokud jsem na navsteve, vratim se na navstevu
            if (SystemConfig.visitCustomer != null)
            {
                SystemFunctions.printComment("TasksActivity > onBackPressed: jsem na navsteve");

                intent = new Intent(this, VisitActivity.class);
            }
            else
            {
                SystemFunctions.printComment ("TasksActivity > onBackPressed: v dennim menu");

                intent = new Intent(this, DailyMenuActivity.class);
            }

            SystemFunctions.printComment ("TasksActivity: Spoustim onDestroy()");
            SystemFunctions.printDiagnosticAllData ("TasksActivity");
            startActivity (intent);
            finish();
        }
    }


    /**
     * Column widths depend on the screen width, so the adapter recomputes its header layout after
     * a configuration change such as rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        taskAdapter.recalcHeaderLayoutParams();
    }


    /**
     * Runs when the screen appears and again after returning from a detail. It refreshes the
     * single task that was tapped and reloads everything only when a new task was flagged as
     * created.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        SystemFunctions.printComment("TasksActivity onResume()");

        if (!SystemConfig.globalSettings.getMiniHelp())
        {
            miniHelp.setVisibility (View.GONE);
        }
        else
        {
            miniHelp.setVisibility (View.VISIBLE);
        }

        // obnovim kliknuty ukol z databaze
        if (itemClickedPosition != -1)
        {
            // The size check skips the refresh if the list has shrunk since the tap; the position
            // is cleared either way, so the refresh happens once.
            if (tasks.tasks.size() > itemClickedPosition)
            {
                // The Task object in tasks.tasks is reloaded in place from its own ID;
                // notifyDataSetChanged below then redraws the list.
                tasks.tasks.get (itemClickedPosition).loadPerID (tasks.tasks.get (itemClickedPosition).getID());
            }
            itemClickedPosition = -1;
        }

        if (SystemConfig.taskNewCreated)
        {
            // The flag is cleared before reloading so the full reload happens once per created
            // task.
            SystemConfig.taskNewCreated = false;

            reloadAdapter(filter.getWhereConditionNew());
        }

        taskAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the sort spinner in two passes. The first pass copies the visible and orderable
     * columns into a temporary map and counts them. The second pass writes labels and template
     * keys into parallel arrays, starting at index 1. For example, 3 qualifying columns give
     * arrays of length 4, with the placeholder at index 0. The order follows the HashMap's
     * iteration order, not the column order on screen.
     */
    public void fillSortSpinner()
    {
        HeaderLayoutTemplate template;

        // sablona jen s viditelnymi a raditelnymi polozkami
        template = new HeaderLayoutTemplate();
        template.headerLayoutParams = new HashMap<>();

        int i = 0;

        for (HeaderTextViewParams htvp : headerLayoutTemplate.headerLayoutParams.values())
        {
            // kontrola visible a Orderable
            if ((htvp.getVisible()) && (htvp.getOrderable()))
                {
                i++;
                template.headerLayoutParams.put (htvp.getResourceIdName(), htvp);
            }
        }

        // inicializace promennych
        spinnerSortNames = new String[i + 1];
        spinnerSortNames[0] = getResources().getString(R.string.filtrRaditPodle);

        spinnerSortResourceNames = new String[i + 1];
        // The placeholder position still needs a valid key, because onDrawerClosed stores whatever
        // key sits at the selected position.
        spinnerSortResourceNames[0] = "tv_taskAdapter_personName";

        // naplneni nazvu a zdrojovych referenci pro spinner
        i = 1;
        for (HeaderTextViewParams htvp : template.headerLayoutParams.values())
        {
            if ((htvp.getVisible()))
            {
                SystemFunctions.printComment("TasksActivity: Resource: " + htvp.getResourceIdName() + " / " + htvp.getShowName());
                spinnerSortNames[i] = getResources().getString(htvp.getShowName());
                spinnerSortResourceNames[i] = htvp.getResourceIdName();
                i++;
            }
        }

        // definice adapteru
        spinnerSortAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerSortNames);
        // definice designu
        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // naplneni
        spinnerSort.setAdapter(spinnerSortAdapter);
    }

    /**
     * Loads city names from customers matching "category == '2'" and puts them after a placeholder
     * at index 0, which findCityPosition and the city radio listener treat as "no city".
     */
    public void fillCustomerSpinner()
    {
        Customers customers;
        customers = new Customers ();

        ArrayList<Customer> citiesList = customers.getCustomers ("", "category == '2'", null, "city", null, "cityDiacr", null);

        spinnerCitiesValues = new String[citiesList.size() + 1];

        spinnerCitiesValues[0] = getResources().getString(R.string.act_cust_filtrMesta);

        // naplneni seznamu mest
        int i = 1;
        for (Customer cust : citiesList)
        {
            spinnerCitiesValues[i] = cust.getCity();
            i++;
        }
        // definice adapteru
        spinnerCitiesAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerCitiesValues);
        // definice designu
        spinnerCitiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // naplneni
        spinnerCities.setAdapter(spinnerCitiesAdapter);

    }

    /**
     * Builds the same kind of city list from sell places and overwrites spinnerCitiesValues and
     * the city spinner's adapter, which findCityPosition then searches.
     */
    public void fillSellPlaceSpinner()
    {
        SellPlaces sellPlaces;
        sellPlaces = new SellPlaces ();

        ArrayList<SellPlace> citiesList = sellPlaces.getSellPlaces ("", null, null, "city", null, "cityDiacr", null);

        spinnerCitiesValues = new String[citiesList.size() + 1];

        spinnerCitiesValues[0] = getResources().getString(R.string.act_cust_filtrMesta);

        // naplneni seznamu mest prodejnich mist
        int i = 1;
        for (SellPlace sp : citiesList)
        {
            spinnerCitiesValues[i] = sp.getCity();
            i++;
        }
        // definice adapteru
        spinnerCitiesAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerCitiesValues);
        // definice designu
        spinnerCitiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // naplneni
        spinnerCities.setAdapter(spinnerCitiesAdapter);
    }

    /**
     * spinnerFulltextNames must already be filled, which onCreate does just before calling this
     * method.
     */
    public void fillFulltextSpinner()
    {
        // definice adapteru
        spinnerFulltextAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerFulltextNames);
        // definice designu
        spinnerFulltextAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // naplneni
        spinnerFulltext.setAdapter(spinnerFulltextAdapter);
    }

    /**
     * Creates one checkbox per day in a window from FILTER_CUST_ROUTES_MINUS days back to
     * FILTER_CUST_ROUTES_PLUS days ahead. For example, with values 2 and 3 there are 6 boxes and
     * today is at index 2. Each box's midnight timestamp is kept in checkBoxesRoutesDatetimes at
     * the same index.
     */
    public void setCheckBoxesDays ()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis ( System.currentTimeMillis());

        // vynuluju cas
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        checkBoxesRoutesLabels = new String[SystemConfig.FILTER_CUST_ROUTES_MINUS + SystemConfig.FILTER_CUST_ROUTES_PLUS + 1];
        checkBoxesRoutesDatetimes = new Long[SystemConfig.FILTER_CUST_ROUTES_MINUS + SystemConfig.FILTER_CUST_ROUTES_PLUS + 1];

        // kvuli formatovani data
        DateTimeFormat dateTimeFormat = new DateTimeFormat();

        // zacinam o FILTER_CUST_ROUTES_MINUS dnu zpet
        calendar.add (Calendar.DATE, -SystemConfig.FILTER_CUST_ROUTES_MINUS);

        // naplneni kalendare a checkBoxu
        for (int i = 0; i < checkBoxesRoutesLabels.length; i++)
        {
            dateTimeFormat.setDate (calendar.getTimeInMillis());
            checkBoxesRoutesLabels[i] = convertDays (calendar.get (Calendar.DAY_OF_WEEK)) + " " + dateTimeFormat.getDateOwnFormat ("dd. MM. yyyy");
            checkBoxesRoutesDatetimes[i] = calendar.getTimeInMillis();

            CheckBox checkBox = new CheckBox (this);
            checkBox.setText (convertDays (calendar.get (Calendar.DAY_OF_WEEK)) + " " + dateTimeFormat.getDateOwnFormat ("dd. MM. yyyy"));
            // kazdy checkbox dostane jine ID
            checkBox.setId (i);
            // roztahnuti na plnou sirku
            checkBox.setLayoutParams (new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            routeDaysCheckboxies.add (checkBox);

            routeDays.addView (checkBox);

            // Calendar.add moves to the next day and carries over month and year ends.
            calendar.add (Calendar.DATE, 1);
        }
    }


    /**
     * Maps Calendar.DAY_OF_WEEK values (SUNDAY = 1 up to SATURDAY = 7) to localized day names; any
     * other value gives an empty string.
     */
    public String convertDays (int day)
    {
        switch (day)
        {
            case 1:
                return getResources().getString (R.string.den_nedele);
            case 2:
                return getResources().getString (R.string.den_pondeli);
            case 3:
                return getResources().getString (R.string.den_utery);
            case 4:
                return getResources().getString (R.string.den_streda);
            case 5:
                return getResources().getString (R.string.den_ctvrtek);
            case 6:
                return getResources().getString (R.string.den_patek);
            case 7:
                return getResources().getString (R.string.den_sobota);
        }

        return "";
    }

    /**
     * The argument is used as the where clause, while joins and sort come from filter itself.
     * Callers pass filter.getWhereConditionNew() after updating filter.
     */
    public void reloadAdapter(String querry)
    {
        SystemFunctions.printComment ("TasksActivity > reloadAdapter: Spusten reloadAdapter");

        tasks.getTasks (filter.getJoinConditionArray(),querry,
                null, null, null, filter.getOrderByConditionArray (), null, true);

        SystemFunctions.printDiagnosticAllData ("ReloadAdapter");
        SystemFunctions.printDiagnostic ("ReloadAdapter===================== ");

        // predam data adapteru
        taskAdapter.swapItems(tasks.tasks);

        // With no rows the overlay is hidden here directly instead of waiting for the list's
        // layout listener.
        if ((tasks.tasks == null) || (tasks.tasks.size() <= 0))
        {
            progressLayout.setVisibility (View.GONE);
        }

        SystemFunctions.printComment("TasksActivity > reloadAdapter: Reload customerAdapter na konci");

    }


    // pro nastaveni filteru z nastaveni v SystemConfig
    private void fillFilterFromConfig()
    {
        // retezec pro zobrazovani filtru
        selectedFilter = getResources().getString(R.string.filter) + " ";

        SystemFunctions.printComment ("TasksActivity > fillFilterFromConfig: Spusten fillFilterFromConfig");

        // The customer join is always added, because sorting, the city filter and fulltext all use
        // customer columns.
        filter.addJoinConditionArray(" JOIN " + DBD.tbCustomers + " ON " + DBD.tbCustomers + ".cusID = " + DBD.tbTask + ".cusCusID");

        // task_orderBy must be a key in the template map. The clause is the column's database name
        // followed by COLLATE LOCALIZED ASC or DESC; LOCALIZED is the Android SQLite collation for
        // the device locale.
        filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get (SystemConfig.filterConfig.task_orderBy).getDbName() + " " + (SystemConfig.filterConfig.task_sortAsc ? " COLLATE LOCALIZED  ASC " : " COLLATE LOCALIZED  DESC "));

        switch (SystemConfig.filterConfig.task_radioGroupChecked)
        {
            case R.id.rb_nav_tasks_filter_all:
                selectedFilter += getResources().getString (R.string.act_cust_filtrVsichni);
                break;

            case R.id.rb_nav_tasks_filter_cities:
                // pozici mesta hledam podle textu, protoze seznam mest se nacita z databaze
                int position = findCityPosition();
                // Both the stored position and the position found by text must be non-zero;
                // otherwise no city condition is added and the summary names no city.
                if ((SystemConfig.filterConfig.task_spinnerCitySelected != 0) && (position != 0))
                {
                    filter.addWhereConditionUserArray(DBD.tbCustomers + ".city = '" + spinnerCitiesValues[position] + "'");

                    selectedFilter += spinnerCitiesValues[position];
                }
                break;
        }

        // jen zakaznici navstiveni dnes
        if (SystemConfig.filterConfig.taskVisitedChecked)
        {
            DateTimeFormat dateTimeFormat = new DateTimeFormat();

            dateTimeFormat.setNowDate();
            // pocatek dnesniho dne
            long startDate = dateTimeFormat.getDateStartDay();

            filter.addJoinConditionArray(" JOIN " + DBD.tbVisits + " ON " + DBD.tbCustomers + ".cusID = " + DBD.tbVisits + ".cusID");

            filter.addWhereConditionUserArray(DBD.tbVisits + ".dateTime > " + startDate);

            selectedFilter += ", " + getResources().getString(R.string.act_cust_filtrNavstivene);
        }

        // filtrace podle dnu trasy
        Calendar calendar = Calendar.getInstance();

        // These build, across all selected days, the route condition, the route sort, and a flag
        // that keeps the sell-place join from being added twice.
        String whereConditionRoutes = "";
        String orderByConditionRoutes = "";
        boolean bwp = false;

        // pole datumu existuje jen pri zobrazeni trasy
        if (checkBoxesRoutesDatetimes != null)
        {
            selectedFilter += ", dny: ";

            for (int i = 0; i < checkBoxesRoutesDatetimes.length; i++)
            {
                // Only days that are both saved in the config and inside the current checkbox
                // window are used; saved days outside the window are skipped.
                if (SystemConfig.filterConfig.task_checkboxRouteSelected.contains (checkBoxesRoutesDatetimes[i]))
                {
                    calendar.setTimeInMillis (checkBoxesRoutesDatetimes[i]);

                    // join na SellPlace se prida jen jednou a jen bez PMI
                    if ((!bwp) && (!SystemConfig.globalSettings.getShowPmi()))
                    {
                        filter.addJoinConditionArray(" JOIN " + DBD.tbSellPlace + " ON " + DBD.tbCustomers + ".cusID = " + DBD.tbSellPlace + ".cusID");
                        bwp = true;
                    }

                    // sloupec trasy pro dany den v tydnu
                    String dayColumn;

                    // Each weekday gives a short label for the summary, its order column used for
                    // matching, and its sequence column, which is appended to the route sort list.
                    switch (calendar.get (Calendar.DAY_OF_WEEK))
                    {
                        case Calendar.MONDAY:
                            selectedFilter += " " + getResources().getString (R.string.den_po);
                            dayColumn = DBD.tbSellPlace + ".orderMon";

                            orderByConditionRoutes = orderByConditionRoutes.equals ("") ? DBD.tbSellPlace + ".sequenceMon" : orderByConditionRoutes.concat (", " + DBD.tbSellPlace + ".sequenceMon");

                            break;

                        case Calendar.TUESDAY:
                            selectedFilter += " " + getResources().getString (R.string.den_ut);
                            dayColumn = DBD.tbSellPlace + ".orderTue";

                            orderByConditionRoutes = orderByConditionRoutes.equals ("") ? DBD.tbSellPlace + ".sequenceTue" : orderByConditionRoutes.concat (", " + DBD.tbSellPlace + ".sequenceTue");

                            break;

                        case Calendar.WEDNESDAY:
                            selectedFilter += " " + getResources().getString (R.string.den_st);
                            dayColumn = DBD.tbSellPlace + ".orderWed";

                            orderByConditionRoutes = orderByConditionRoutes.equals ("") ? DBD.tbSellPlace + ".sequenceWed" : orderByConditionRoutes.concat (", " + DBD.tbSellPlace + ".sequenceWed");

                            break;

                        case Calendar.THURSDAY:
                            selectedFilter += " " + getResources().getString (R.string.den_ct);
                            dayColumn = DBD.tbSellPlace + ".orderThu";

                            orderByConditionRoutes = orderByConditionRoutes.equals ("") ? DBD.tbSellPlace + ".sequenceThu" : orderByConditionRoutes.concat (", " + DBD.tbSellPlace + ".sequenceThu");

                            break;

                        case Calendar.FRIDAY:
                            selectedFilter += " " + getResources().getString (R.string.den_pa);
                            dayColumn = DBD.tbSellPlace + ".orderFri";

                            orderByConditionRoutes = orderByConditionRoutes.equals ("") ? DBD.tbSellPlace + ".sequenceFri" : orderByConditionRoutes.concat (", " + DBD.tbSellPlace + ".sequenceFri");

                            break;

                        case Calendar.SATURDAY:
                            selectedFilter += " " + getResources().getString (R.string.den_so);
                            dayColumn = DBD.tbSellPlace + ".orderSat";

                            orderByConditionRoutes = orderByConditionRoutes.equals ("") ? DBD.tbSellPlace + ".sequenceSat" : orderByConditionRoutes.concat (", " + DBD.tbSellPlace + ".sequenceSat");

                            break;

                        case Calendar.SUNDAY:
                            selectedFilter += " " + getResources().getString (R.string.den_ne);
                            dayColumn = DBD.tbSellPlace + ".orderSun";

                            orderByConditionRoutes = orderByConditionRoutes.equals ("") ? DBD.tbSellPlace + ".sequenceSun" : orderByConditionRoutes.concat (", " + DBD.tbSellPlace + ".sequenceSun");

                            break;

                        default:
                            dayColumn = "";

                            break;
                    }

                    // poradi dne v mesici urcuje pozici znaku v masce trasy
                    String whereConditionTerm;

                    // DAY_OF_WEEK_IN_MONTH is the week of the month in which that weekday falls,
                    // and it sets which of the five pattern characters must be '1'. For example, a
                    // Tuesday on days 8 to 14 of its month gives 2, so the term is orderTue LIKE
                    // '_1___'.
                    switch (calendar.get (Calendar.DAY_OF_WEEK_IN_MONTH))
                    {
                        case 1:

                            whereConditionTerm = "'1____'";

                            break;

                        case 2:

                            whereConditionTerm = "'_1___'";

                            break;

                        case 3:

                            whereConditionTerm = "'__1__'";

                            break;

                        case 4:

                            whereConditionTerm = "'___1_'";

                            break;

                        case 5:

                            whereConditionTerm = "'____1'";

                            break;

                        default:
                            whereConditionTerm = "";

                            break;
                    }

                    // The first term is added on its own; each later day is appended with a "||"
                    // separator between the parenthesised terms.
                    if (whereConditionRoutes.equals (""))
                    {
                        whereConditionRoutes = whereConditionRoutes.concat (" (" + dayColumn + " LIKE " + whereConditionTerm + ") ");
                    }
                    else
                    {
                        whereConditionRoutes = whereConditionRoutes.concat (" || (" + dayColumn + " LIKE " + whereConditionTerm + ") ");
                    }
                }
            }
        }

        // fulltext
        if (cbFulltext.isChecked())
        {
            findFulltextQuerry();
        }

        // pri jednom vybranem dni se radi podle poradi v trase
        if (!SystemConfig.filterConfig.task_checkboxRouteSelected.isEmpty() && (SystemConfig.filterConfig.task_checkboxRouteSelected.size() <= 1) )
        {
            filter.resetOrderByConditionArray();
            filter.addOrderByConditionArray(orderByConditionRoutes);
        }

        // podminku trasy pridam jen pokud nejaka vznikla
        if (!whereConditionRoutes.equals (""))
        {
            filter.addWhereConditionUserArray(whereConditionRoutes);
        }

        // nastaveni textu s nazvem filtru
        tvSelectedFilter.setText(selectedFilter);

    }

    // reset filtru
    private void resetFilter()
    {
        filter.resetWhereConditionUserArray();
        filter.resetJoinConditionArray();
        filter.resetOrderByConditionArray();
    }

    /**
     * Forces the soft keyboard to toggle and records it in keyboardShown.
     */
    private void showKeyboard()
    {
        inputMethodManager.toggleSoftInput (InputMethodManager.SHOW_FORCED, 0);
        keyboardShown = true;
    }

    /**
     * Hiding needs the window token of the focused view, so with no focus nothing is sent to the
     * input manager. keyboardShown is still cleared.
     */
    private void hideKeyboard()
    {
        if (getCurrentFocus()!=null)
        {
            inputMethodManager.hideSoftInputFromWindow (getCurrentFocus().getWindowToken(), 0);
        }

        keyboardShown = false;
    }


    /**
     * Copies SystemConfig.filterConfig into the drawer widgets. onCreate calls it before attaching
     * the radio, city, checkbox and fulltext listeners, so setting these widgets does not start
     * reloads or close the drawer.
     */
    private void checkFilterFromConfig()
    {
        // nastaveni prvku draweru podle SystemConfig
        switchSortBy.setChecked (SystemConfig.filterConfig.task_sortAsc);

        // Index 0 is skipped because it is the placeholder. Each mismatch sets selection 0 and the
        // first match sets its own index and stops, so the result is the matching position or 0.
        for (int i = 1; i < spinnerSortResourceNames.length; i++)
        {
            SystemFunctions.printComment ("TasksActivity > checkFilterFromConfig: porovnavam: "+spinnerSortResourceNames[i]+" a "+SystemConfig.filterConfig.task_orderBy +" pro pozici "+i);
            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.task_orderBy))
            {
                spinnerSort.setSelection (i);
                break;
            }
            else
            {
                spinnerSort.setSelection(0);
            }
        }

        SystemFunctions.printComment ("TasksActivity > checkFilterFromConfig: porovnavam: Zaskrtavam filter from config: "+SystemConfig.filterConfig.task_radioGroupChecked);

        // At this point in onCreate the radio group listener is not attached yet, so restoring the
        // check does not close the drawer.
        radioGroup.check (SystemConfig.filterConfig.task_radioGroupChecked);

        // pozice mesta se hleda podle nazvu
        spinnerCities.setSelection (findCityPosition());
        checkBoxVisitedCustomers.setChecked (SystemConfig.filterConfig.taskVisitedChecked);

        int count = 0;

        if (checkBoxesRoutesDatetimes!=null)
        {
            for (int i = 0; i < checkBoxesRoutesDatetimes.length; i++)
            {
                // kontrola, ze den je vybran v nastaveni
                if (SystemConfig.filterConfig.task_checkboxRouteSelected.contains (checkBoxesRoutesDatetimes[i]))
                {
                    // The checkbox listeners are not attached yet, so the count is made here and
                    // passed to enableDisableSorting by hand.
                    routeDaysCheckboxies.get (i).setChecked (true);

                    count++;
                }
                else
                {
                    routeDaysCheckboxies.get (i).setChecked (false);
                }
            }
        }

        enableDisableSorting (count);
    }

    /**
     * Only logs the pause; the filter state is already in SystemConfig.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        SystemFunctions.printComment ("--------------------------------------- TASKS ON PAUSE ----------------------");

    }


    /**
     * Only logs the destroy after the superclass cleanup.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        SystemFunctions.printComment ("--------------------------- TASKS ON DESTROY --------------------");
    }

    /**
     * Returns the index of the saved city text in spinnerCitiesValues, or 0 (the placeholder) when
     * it is absent. For example, with values [placeholder, "X", "Y"] and saved text "Y", it
     * returns 2; a city that has dropped out of the list returns 0.
     */
    private int findCityPosition()
    {
        // hledam ulozeny nazev mesta v seznamu mest spinneru
        int position = Arrays.asList(spinnerCitiesValues).indexOf(SystemConfig.filterConfig.task_spinnerCitySelectedText);
        SystemFunctions.printComment ("TasksActivity > findCityPosition(): Nalezena pozice: " + position);

        // pokud nenajde, vrati se prvni polozka
        if (position == -1)
        {
            return 0;
        }
        else
        {
            return position;
        }
    }
}
