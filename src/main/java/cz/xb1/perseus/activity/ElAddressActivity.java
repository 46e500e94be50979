/*
 * Lists the rows of the DBD.tbElAddress table in a ListView whose header columns, heights and
 * default sort come from a HeaderLayoutTemplate. The template is looked up by the name set in
 * global settings, with a default template as fallback. A navigation drawer holds the sort
 * controls, a spinner for the column and a switch for the direction. Closing the drawer writes the
 * choice to SystemConfig.filterConfig and to the template, rebuilds the ORDER BY of the Filter and
 * requeries. When the intent carries a contact ID above zero, the rows are limited to that contact
 * and the drawer is locked. SystemConfig.filterConfig and SystemConfig.elAddressPosition are
 * global state, shared with whatever else reads or sets them.
 */
package cz.xb1.perseus.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.ElAddressAdapter;
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.structures.ElAddress;
import cz.xb1.perseus.structures.ElAddresses;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class ElAddressActivity extends MotherActivityAppCompat {
    public static final String EXTRA_CUSTOMER_CONTACT_ID = "EXTRA_CUSTOMER_CONTACT_ID";

    /* definice navigation draweru */
    private DrawerLayout drawer;
    HeaderLayoutTemplate headerLayoutTemplate;
    RelativeLayout.LayoutParams adapterLayoutParams;
    ListView listView;
    ArrayList<ElAddress> eladdressList;
    RelativeLayout progressLayout;
    RelativeLayout rlElAddress;
    /**
     * When true, the next onResume skips its reload once; onActivityResult sets it and onResume
     * clears it.
     */
    boolean backPressed;

    /**
     * Set only when a contact ID above zero was passed; otherwise it stays null, and the add menu
     * item does nothing.
     */
    CustomerContact customerContact;
    int customerContactID;

    FloatingActionButton miniHelp;

    ElAddresses elAddresses;
    ElAddressAdapter elAddressAdapter;
    Button btDrawerOk;

    SwitchCompat switchSortBy;
    Spinner spinnerSort;
    TextView tvActionBarTitle;
    TextView tvActionBarSecondTitle;
    TextView tvFooterEladdressCount;
    TextView tvSortByAsc;
    TextView tvSortByDesc;
    ArrayAdapter<CharSequence> spinnerSortAdapter;
    String[] spinnerSortNames;
    /**
     * Parallel to spinnerSortNames, index for index: it holds the header resource key for each
     * spinner entry, and that key is used to look up the column's DB name.
     */
    String[] spinnerSortResourceNames;

    TextView tvSelectedFilter;
    Filter filter;
    String selectedFilter;

    TextView tvType;
    TextView tvAddress;
    TextView tvPriority;
    TextView tvDescription;
    TextView tvTransfer;
    TextView tvModule;
    TextView tvMainFilter;
    TextView tvOrder;

    NavigationView navigationView;
    View navHeader;
    LinearLayout llFilterMain;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* systemFunctions by mely byt inicializovane na SplashActivity, pokud nejsou, spustim ji znovu */
        if (SystemFunctions.getInstance() == null) {
            Intent intent = new Intent(getBaseContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            SystemFunctions.printCommentSys("ElAddressActivity > onCreate(): Toto by nemelo nastat. SystemFunctions.getInstance je null.");
            return;
        }

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        setContentView(R.layout.activity_el_addresses_nav);
        miniHelp = (FloatingActionButton) findViewById(R.id.fab_elAddr);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

        tvActionBarTitle = (TextView) findViewById(R.id.tv_actionBar_elAddr_title);
        tvActionBarSecondTitle = (TextView) findViewById(R.id.tv_actionBar_elAddr_secondTitle);
        tvActionBarTitle.setText(R.string.act_elAddr_adresy);

        /* pouziju metodu z trid SystemFunctions abych nastavil barvu notifikacni listy */
        SystemFunctions.getInstance().setColorNavigation(this);

        /* vytvorim si layout teplate zakaladni */
        headerLayoutTemplate = new HeaderLayoutTemplate();

        /* pokud sablona z nastaveni neni prázdná */
        if (!SystemConfig.globalSettings.getTemplateElAddress().equals("")) {
            headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateElAddress());
        }
        /* kontrola jestli se podarilo nacist sablonu, pokud ne, nactu default */
        if (headerLayoutTemplate.getID() == 0) {
            headerLayoutTemplate = new HeaderLayoutTemplate("el_address_adapter", "DEFAULT");
        }

        SystemFunctions.printComment("ElAddressActivity > onCreate(): Nacitam sablonu podle: " + SystemConfig.globalSettings.getTemplateElAddress());
        SystemFunctions.printComment("ElAddressActivity > onCreate(): Nastavuju orderBy: " + headerLayoutTemplate.getOrderByResourceName());
        // Every onCreate overwrites the global sort settings with the template's stored sort.
        // fillFillterFromConfig and checkFilterFromConfig read these settings later.
        SystemConfig.filterConfig.elAddress_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.elAddress_sortAsc = headerLayoutTemplate.getOrderByAsc();

        /* nactu a prepocitam parametry hlavicky */
        headerLayoutTemplate.getHeaderLayoutParams();
        // The header parameters are loaded first and then recalculated, because getFinalHeight,
        // used just below for the header row height, depends on the result.
        headerLayoutTemplate.calcHeaderLayoutParams();

        rlElAddress = (RelativeLayout) findViewById(R.id.rl_elAddr_header);
        adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
        rlElAddress.setLayoutParams(adapterLayoutParams);

        // Each header view is set up from the template entry under the same resource key that
        // fillSortSpinner and the ORDER BY lookup use for that column.
        tvType = headerLayoutTemplate.headerLayoutParams.get("tv_elAddrAdapter_type").setAllToHeader((TextView) findViewById(R.id.tv_elAddrHeader_type), R.string.act_elAddrDet_typ, "type");
        tvAddress = headerLayoutTemplate.headerLayoutParams.get("tv_elAddrAdapter_address").setAllToHeader((TextView) findViewById(R.id.tv_elAddrHeader_address), R.string.act_elAddrDet_adresa, "address");
        tvPriority = headerLayoutTemplate.headerLayoutParams.get("tv_elAddrAdapter_priority").setAllToHeader((TextView) findViewById(R.id.tv_elAddrHeader_priority), R.string.act_elAddrDet_priorita, "priority");
        tvDescription = headerLayoutTemplate.headerLayoutParams.get("tv_elAddrAdapter_description").setAllToHeader((TextView) findViewById(R.id.tv_elAddrHeader_description), R.string.act_elAddrDet_Popis, "description");
        tvTransfer = headerLayoutTemplate.headerLayoutParams.get("tv_elAddrAdapter_transfer").setAllToHeader((TextView) findViewById(R.id.tv_elAddrHeader_transfer), R.string.act_elAddrDet_prenos, "transfer");
        tvModule = headerLayoutTemplate.headerLayoutParams.get("tv_elAddrAdapter_module").setAllToHeader((TextView) findViewById(R.id.tv_elAddrHeader_module), R.string.act_elAddrDet_modul, "module");

        // A missing extra gives 0, which the check further down treats as "no contact", so all
        // non-deleted rows are shown.
        customerContactID = getIntent().getIntExtra(EXTRA_CUSTOMER_CONTACT_ID, 0);
        SystemFunctions.printComment("ElAddressActivity > onCreate(): prijato EXTRA_CUSTOMER_CONTACT_ID: " + customerContactID);

        drawer = (DrawerLayout) findViewById(R.id.dl_filter_elAddresses);
        toolbar = (Toolbar) findViewById(R.id.tb_filter_elAddresses);

        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.storno, R.string.storno);
        // The posted runnable runs after onCreate returns, and so after syncState. This lets the
        // filter icon replace the icon that the toggle sets.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filtr, null);
                toolbar.setNavigationIcon(drawable);
            }
        });
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nv_filter_elAddresses);
        // The sort controls and the OK button sit in the drawer's header view, so they are found
        // through navHeader and not through the activity layout.
        navHeader = navigationView.getHeaderView(0);
        btDrawerOk = (Button) navHeader.findViewById(R.id.bt_nav_elAddr_filter_ok);

        elAddresses = new ElAddresses();

        tvFooterEladdressCount = (TextView) findViewById(R.id.tv_elAddr_addressCountValue);
        listView = (ListView) findViewById(R.id.lv_elAddr);
        /* progress layout je zatim schovany */
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress_elAddr);
        progressLayout.setVisibility(View.GONE);

        switchSortBy = (SwitchCompat) navHeader.findViewById(R.id.sw_nav_elAddr_filter_sort);
        spinnerSort = (Spinner) navHeader.findViewById(R.id.sp_nav_elAddr_filter_sort);
        tvSortByAsc = (TextView) navHeader.findViewById(R.id.tv_nav_elAddr_filter_asc);
        tvSortByDesc = (TextView) navHeader.findViewById(R.id.tv_nav_elAddr_filter_desc);

        filter = new Filter();

        tvSelectedFilter = (TextView) findViewById(R.id.tv_elAddr_selectedFilter);

        /* vzdycky pridavam podminku deleted */
        filter.whereConditionProgram.add(DBD.tbElAddress + ".deleted = 0");

        /* vyber dle konkretniho kontaktu */
        if (customerContactID > 0) {
            customerContact = new CustomerContact(customerContactID);
            // The contact's OID limits the rows to that contact. The drawer is then locked closed,
            // so the sort cannot be changed on this screen.
            filter.whereConditionProgram.add(DBD.tbElAddress + ".OIDADRKTGD01 = '" + customerContact.getOID() + "'");
            /* zamknu fitr, protoze to je pro konkretniho kontaktu zaznamy */
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            /* do podtitulku dam jmeno kontaktu */
            if (customerContact.getFunction().equals("")) {
                tvActionBarSecondTitle.setText(customerContact.getName() + " " + customerContact.getSurname());
            } else {
                tvActionBarSecondTitle.setText(customerContact.getName() + " " + customerContact.getSurname() + " (" + customerContact.getFunction() + ")");
            }
        } else {
            customerContact = null;
        }
        backPressed = false;

        // This order matters: fillSortSpinner builds the arrays that checkFilterFromConfig
        // searches, and fillFillterFromConfig needs the sort values that were copied into config
        // above.
        fillSortSpinner();
        fillFillterFromConfig();
        checkFilterFromConfig();

        // The adapter starts empty. The first onResume fills it, because backPressed is false at
        // that point.
        elAddressAdapter = new ElAddressAdapter(this, R.layout.adapter_el_address, (ArrayList<ElAddress>) new ArrayList<ElAddress>(), headerLayoutTemplate);
        listView.setAdapter(elAddressAdapter);
        /* element ktery se zobrazi v pripade prazdneho listu */
        listView.setEmptyView(findViewById(R.id.emptyElementElAddr));
        /* po skonceni layoutovani se schova loading bar */
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                /* skryju bar, pouze kdyz neni zobrazen navigation drawer */
                if (!drawer.isDrawerOpen(navigationView)) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int status) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                SystemFunctions.printComment("ElAddressActivity > drawer.drawerListener(): Filtr: onDrawerSlide");
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                SystemFunctions.printComment("ElAddressActivity > drawer.drawerListener(): Filtr: onDrawerOpened");
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.bringToFront();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The drawer's choice goes both into global config and into the template, and
                // saveToDb stores it. The filter is then rebuilt and the list requeried. Spinner
                // position 0 maps to "tv_elAddrAdapter_type", so the placeholder entry sorts by
                // that column.
                SystemConfig.filterConfig.elAddress_sortAsc = switchSortBy.isChecked();
                SystemConfig.filterConfig.elAddress_orderBy = spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];
                headerLayoutTemplate.setOrderByResourceName(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                headerLayoutTemplate.setOrderByAsc(switchSortBy.isChecked());
                headerLayoutTemplate.saveToDb();
                fillFillterFromConfig();
                reloadAdapter(filter.getWhereConditionNew());
            }
        });

        /* definuji akci pro vybrani polozky v listu */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row ID is passed on, so the detail screen works from the ID alone.
                ElAddress elAddress = (ElAddress) parent.getItemAtPosition(position);
                SystemFunctions.printCommentSys("ElAddressActivity > listview.onItemClick(): Vybrana el adresa  ID: " + elAddress.getID(), 1);
                Intent intent = new Intent(ElAddressActivity.this, ElAddressDetailActivity.class);
                intent.putExtra("EXTRA_EL_ADDR_ID", elAddress.getID());
                startActivity(intent);
            }
        });

        tvSortByAsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ascending label checks the switch, and tapping the descending label
                // unchecks it: checked means ascending.
                switchSortBy.setChecked(true);
            }
        });

        tvSortByDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSortBy.setChecked(false);
            }
        });

        btDrawerOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without animation still fires onDrawerClosed, which applies the sort and
                // reloads.
                drawer.closeDrawer(Gravity.START, false);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a rotation or other configuration change, the adapter recomputes its header
        // parameters for the new size.
        elAddressAdapter.recalcHeaderLayoutParams();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Only request code 1 with RESULT_OK marks the next onResume to skip its reload; any other
        // result leaves the reload in place.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) backPressed = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset at once, so it suppresses only one reload.
        if (backPressed) {
            backPressed = false;
            SystemFunctions.printComment("ElAddressActivity > onResume(): ===================== itemAdapter.backPressed");
        } else {
            SystemFunctions.printComment("ElAddressActivity > onResume(): ===================== else");
            fillFillterFromConfig();
            reloadAdapter(filter.getWhereConditionNew());
        }
    }

    @Override
    public void onBackPressed() {
        /* pokud je objeven navigacni draweru, tak se zavre a ne posune do predesle aktivity */
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, false);
        } else {
            SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
            // The caller receives RESULT_OK together with an intent naming
            // CustomerContactsActivity before the screen finishes.
            Intent intent = new Intent(this, CustomerContactsActivity.class);
            setResult(RESULT_OK, intent);
            SystemFunctions.printComment("ElAddressActivity > onBackPressed(): Spoustim onDestroy()");
            finish();
        }
    }

    @Override
    public  boolean onCreateOptionsMenu(Menu menu) {
        /* Inflate the menu; this adds items to the action bar if it is present. */
        getMenuInflater().inflate(R.menu.menu_el_address, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Adding is only possible when the list belongs to a contact, and the contact's OID is
        // passed on so the new address can be linked to it.
        if (item.getItemId() == R.id.mnu_elAddr_add && customerContact != null) {
            Intent intent = new Intent(this, ElAddressNewEditActivity.class);
            SystemFunctions.printComment("Vkladam extra EXTRA-CUSTOMER-CUSID" + customerContact.getOID());
            intent.putExtra("EXTRA_CONTACT_OID",  customerContact.getOID());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    public void reloadAdapter(String whereCondition) {
        ContentValues cv;
        SystemFunctions.printComment("ElAddressActivity > reloadAdapter(): Reloaduju adapter: " + filter.getOrderByConditionArray());
        // This queries with the given where condition plus the filter's current ORDER BY and JOIN
        // lists.
        eladdressList = elAddresses.getElAddresses(whereCondition, null, null, null, filter.getOrderByConditionArray(), null, filter.getJoinConditionArray());
        // Both branches swap in the new list. An empty result also hides the progress overlay
        // right away instead of leaving that to the layout listener.
        if (eladdressList.size() == 0) {
            /* spojim starou a novou adapter listu */
            elAddressAdapter.swapItems(eladdressList);
            progressLayout.setVisibility(View.GONE);
        } else {
            /* spojim starou a novou adapter listu */
            elAddressAdapter.swapItems(eladdressList);
        }
        /* update text view footeru */
        cv = elAddresses.getSumary(filter);
        tvFooterEladdressCount.setText(String.valueOf(SystemFunctions.getFormat(cv.getAsFloat("recordCount").floatValue())));

        /* odskroluju list view na vybrany item */
        if (SystemConfig.elAddressPosition != -1) {
            listView.setSelection(SystemConfig.elAddressPosition);
            /* ulozena pozice se pouzije jen jednou */
            SystemConfig.elAddressPosition = -1;
        }

    }

    /**
     * Rebuilds the filter's user conditions, joins and ORDER BY from global config. No user
     * conditions are added here, so the label ends up as just the filter string.
     */
    private void fillFillterFromConfig() {
        selectedFilter = getResources().getString(R.string.filter) + " ";

        resetFilter();

        // The config key is mapped to its DB column, and a localized collation and the direction
        // are appended. For example, sortAsc true gives "<column>  COLLATE LOCALIZED  ASC ".
        filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get(SystemConfig.filterConfig.elAddress_orderBy).getDbName() + " " + (SystemConfig.filterConfig.elAddress_sortAsc ? " COLLATE LOCALIZED  ASC " : " COLLATE LOCALIZED  DESC "));
        SystemFunctions.printComment("ElAddressActivity > fillFillterFromConfig(): pridana podminka orderby: " + filter.getOrderByConditionArray());

        SystemFunctions.printComment("ElAddressActivity > fillFillterFromConfig(): Podminka:::" + filter.getWhereConditionNew());

        tvSelectedFilter.setText(selectedFilter);
    }

    /* resetuji filtr */
    private void resetFilter() {
        filter.resetWhereConditionUserArray();
        filter.resetJoinConditionArray();
        filter.resetOrderByConditionArray();
    }

    /**
     * Sets the switch and spinner from global config. The loop starts at 1 to skip the placeholder
     * entry.
     */
    private void checkFilterFromConfig() {
        switchSortBy.setChecked(SystemConfig.filterConfig.elAddress_sortAsc);
        // Each mismatch resets the spinner to 0 and a match stops the loop, so the spinner ends at
        // the matching index, or at 0 if there is none. For example, with [placeholder, a, b] and
        // orderBy b, position 1 does not match and sets 0, then position 2 matches and is
        // selected.
        for (int i = 1; i < spinnerSortResourceNames.length; i++) {
            SystemFunctions.printComment("ElAddressActivity > checkFilterFromConfig(): porovnavam: " + spinnerSortResourceNames[i] + " a " + SystemConfig.filterConfig.elAddress_orderBy + " pro pozici " + i);
            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.elAddress_orderBy)) {
                spinnerSort.setSelection(i);
                break;
            } else {
                spinnerSort.setSelection(0);
            }
        }
    }

    /* vytvoreni spinneru pro razeni listu */
    public void fillSortSpinner() {
        // Counts the orderable columns first, so both arrays get that count plus one slot for the
        // placeholder; for example, 3 orderable columns give arrays of length 4.
        int cnt = 0;
        for (HeaderTextViewParams l : headerLayoutTemplate.headerLayoutParams.values()) {
            if (l.getOrderable()) cnt++;
        }
        spinnerSortNames = new String[cnt + 1];
        spinnerSortNames[0] = getResources().getString(R.string.filtrRaditPodle);
        spinnerSortResourceNames = new String[cnt + 1];
        spinnerSortResourceNames[0] = "tv_elAddrAdapter_type";
        int i = 1;
        // This second pass over the same values() fills slots from 1 upward, so it must visit the
        // orderable entries in the same number as the count above, or the arrays would be left
        // partly empty or overrun.
        for (HeaderTextViewParams l : headerLayoutTemplate.headerLayoutParams.values()) {
            if (l.getOrderable()) {
                SystemFunctions.printComment("ElAddressActivity > fillSortSpinner(): Resource: " + l.getResourceIdName() + " / " + l.getShowName());
                spinnerSortNames[i] = getResources().getString(l.getShowName());
                spinnerSortResourceNames[i] = l.getResourceIdName();
                i++;
            }
        }
        spinnerSortAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerSortNames);
        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(spinnerSortAdapter);
    }

    @Override
    public void onDestroy() {
        // Nothing extra is released here; cleanup is left to the superclass.
        super.onDestroy();
    }

}
