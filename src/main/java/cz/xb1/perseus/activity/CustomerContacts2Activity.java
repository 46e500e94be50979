/*
 * Shows a customer's contacts, or all contacts when no customer ID arrives, in a list whose header
 * columns, row layout and default sort come from a stored layout template. onCreate loads the
 * template, copies its sort column and direction into the shared filter config, and builds the
 * header, the sort drawer and an empty adapter. The rows are first loaded by onResume. Closing the
 * drawer writes the chosen sort back to the config and the template, rebuilds the order-by clause
 * with fillFillterFromConfig and reloads the list through reloadAdapter. Taps open other
 * activities, keyed by the tapped contact's ID.
 */
package cz.xb1.perseus.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import cz.xb1.perseus.adapters.CustomerContact2Adapter;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.structures.CustomerContacts;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

/**
 * Contact list screen with a slide-out sort drawer; the filter config in SystemConfig and the
 * header template together hold the sort state that survives between visits.
 */
public class CustomerContacts2Activity extends MotherActivityAppCompat {

    /**
     * Intent extra key: read in onCreate to restrict the list to one customer, and forwarded under
     * the same key when the add menu item starts the edit screen.
     */
    public static final String EXTRA_CUSTOMER_CUSID = "EXTRA-CUSTOMER-CUSID";

    /**
     * Loaded once in onCreate; supplies header column params keyed by adapter view resource names,
     * the header height and the saved sort column and direction.
     */
    HeaderLayoutTemplate headerLayoutTemplate;

    ListView listView;
    CustomerContact2Adapter contactAdapter;
    ArrayList<CustomerContact> contactList;
    TextView tvFunction, tvEmail, tvSurname, tvName, tvUsername;
    TextView tvDescription, tvStatus, tvOrder;
    RelativeLayout.LayoutParams adapterLayoutParams;
    RelativeLayout rlCustomerContact;
    CustomerContacts contacts;

    RelativeLayout progressLayout;
    /**
     * When true, the next onResume skips reloading the list and clears the flag; it is set by
     * onActivityResult for request code 1 with RESULT_OK, and reset to false in onCreate so the
     * first resume loads the data.
     */
    boolean backPressed;

    Toolbar toolbar;
    FloatingActionButton miniHelp;
    private DrawerLayout drawer;
    TextView tvActionBarTitle, tvActionBarSecondTitle;
    NavigationView navigationView;
    View navHeader;
    SwitchCompat switchSortBy;
    Spinner spinnerSort;
    Button btDrawerOk;
    TextView tvMainFilter, tvSortByAsc, tvSortByDesc;

    Filter filter;
    /**
     * Only the localized filter label plus a space is put here before it is shown; no filter
     * values are appended to it.
     */
    String selectedFilter;

    String[] spinnerSortNames;
    /**
     * Parallel to spinnerSortNames: position i holds the header resource name sorted by when the
     * spinner shows name i. Position 0 is the prompt and maps to the surname column.
     */
    String[] spinnerSortResourceNames;
    ArrayAdapter<CharSequence> spinnerSortAdapter;

    LinearLayout llFilterMain;

    TextView tvFooterContactCount;
    TextView tvSelectedFilter;
    /**
     * Raw extra; null or empty means all contacts are listed and the drawer stays usable.
     */
    String customerCusID;
    /**
     * Null when no customer ID was passed; the add menu item then does nothing.
     */
    Customer customer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        //pouzivat v kazde aktivite, ktera dedi, nebo je asociovana k MotherActivity
        super.onCreate(savedInstanceState);

        // Without the shared SystemFunctions instance nothing below can run, so the activity
        // restarts at the splash screen in a fresh task (CLEAR_TASK with NEW_TASK drops the
        // existing back stack) and returns before setContentView.
        if (SystemFunctions.getInstance() == null) {
            final Intent startSplash = new Intent(getBaseContext(), SplashActivity.class);
            startSplash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startSplash);
            finish();
            SystemFunctions.printCommentSys("CustomerContactsActivity > onCreate(): Toto by nemelo nastat. SystemFunctions.getInstance je null.");
            return;
        }

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        setContentView(R.layout.activity_customer_contacts_nav);

        miniHelp = (FloatingActionButton) findViewById(R.id.fab_cusContacts);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

        tvActionBarTitle = (TextView) findViewById(R.id.tv_actionBar_cusContacts_title);
        tvActionBarSecondTitle = (TextView) findViewById(R.id.tv_actionBar_cusContacts_secondTitle);

        tvActionBarTitle.setText(R.string.act_cusContacts_kontakty);
        tvActionBarSecondTitle.setText(SystemConfig.visitCustomer.getCompany());

        SystemFunctions.getInstance().setColorNavigation(this);

        //Nacteni sablony
        headerLayoutTemplate = new HeaderLayoutTemplate();
        // A blank template name in global settings skips the lookup; an ID of 0 afterwards means
        // nothing was loaded, so the default template for the contact adapter is used instead.
        if (!SystemConfig.globalSettings.getTemplateCustomerContacts().equals("")){
            headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateCustomerContacts());
        }
        if (headerLayoutTemplate.getID()==0){
            headerLayoutTemplate = new HeaderLayoutTemplate("customer_contact_adapter", "DEFAULT");
        }

        SystemFunctions.printComment("CustomerContactsActivity > onCreate(): Nacitam sablonu podle: " + SystemConfig.globalSettings.getTemplateCustomerContacts());
        SystemFunctions.printComment("CustomerContactsActivity > onCreate(): Nastavuju orderBy: " + headerLayoutTemplate.getOrderByResourceName());

        // The template's sort overrides whatever the config held, so each opening of the screen
        // starts from the last sort saved in onDrawerClosed.
        SystemConfig.filterConfig.cusContacts_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.cusContacts_sortAsc = headerLayoutTemplate.getOrderByAsc();

        // Both calls must run before getFinalHeight and before headerLayoutParams is read below.
        headerLayoutTemplate.getHeaderLayoutParams();
        headerLayoutTemplate.calcHeaderLayoutParams();

        rlCustomerContact = (RelativeLayout) findViewById(R.id.rl_cusContacts_header);
        adapterLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
        rlCustomerContact.setLayoutParams(adapterLayoutParams);

        // Each lookup key is the adapter's view name, and the key must exist in the template's
        // params. setAllToHeader applies that column's params to the header view, sets its caption
        // and returns the view that is stored in the field.
        tvName = headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_name").setAllToHeader((TextView) findViewById(R.id.tv_cusContactsHeader_name), R.string.act_cusContacts_jmeno, "name");
        tvSurname = headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_surname").setAllToHeader((TextView) findViewById(R.id.tv_cusContactsHeader_surname), R.string.act_cusContacts_prijmeni, "surname");
        tvUsername = headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_username").setAllToHeader((TextView) findViewById(R.id.tv_cusContactsHeader_username), R.string.act_cusContacts_uzivatelskeJmeno, "username");
        tvEmail = headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_email").setAllToHeader((TextView) findViewById(R.id.tv_cusContactsHeader_email), R.string.act_cusContacts_email, "email");
        tvFunction = headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_function").setAllToHeader((TextView) findViewById(R.id.tv_cusContactsHeader_function), R.string.act_cusContacts_funkce, "function");
        tvDescription = headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_description").setAllToHeader((TextView) findViewById(R.id.tv_cusContactsHeader_description), R.string.act_cusContacts_popis, "description");
        tvStatus = headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_status").setAllToHeader((TextView) findViewById(R.id.tv_cusContactsHeader_status), R.string.act_cusContacts_status, "status");
        tvOrder = headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_order").setAllToHeader((TextView) findViewById(R.id.tv_cusContactsHeader_order), R.string.act_cusContacts_poradi, "orderr");

        customerCusID = getIntent().getStringExtra(EXTRA_CUSTOMER_CUSID);

        SystemFunctions.printComment("CustomerContactsActivity > onCreate(): prijato EXTRA-CUSTOMER-CUSID: " + customerCusID);

        //FILTR
        drawer = findViewById(R.id.dl_filter_customerContacts);

        toolbar = findViewById(R.id.tb_filter_customerContacts);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.storno, R.string.storno);

        // Posted so it runs after toggle.syncState below, which sets the toggle's own icon; the
        // filter icon then replaces it.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                //icon here
                Drawable d = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.ic_filtr, null);
                toolbar.setNavigationIcon(d);
            }
        });

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nv_filter_customerContacts);

        navHeader = navigationView.getHeaderView(0);
        btDrawerOk = navHeader.findViewById(R.id.bt_nav_cusContacts_filter_ok);

        contacts = new CustomerContacts();

        tvFooterContactCount = findViewById(R.id.tv_cusContacts_contactCountValue);
        listView = findViewById(R.id.lv_cusContacts);

        progressLayout = findViewById(R.id.rl_progress_cusContacts);
        progressLayout.setVisibility(View.GONE);

        switchSortBy = navHeader.findViewById(R.id.sw_nav_cusContacts_filter_sort);
        spinnerSort = navHeader.findViewById(R.id.sp_nav_cusContacts_filter_sort);
        llFilterMain = navHeader.findViewById(R.id.ll_nav_cusContacts_filter_main);
        tvMainFilter = navHeader.findViewById(R.id.tv_nav_cusContacts_filter_main);
        tvSortByAsc = navHeader.findViewById(R.id.tv_nav_cusContacts_filter_asc);
        tvSortByDesc = navHeader.findViewById(R.id.tv_nav_cusContacts_filter_desc);

        filter = new Filter();
        tvSelectedFilter = findViewById(R.id.tv_cusContacts_selectedFilter);

        // Program conditions stay across resetFilter, which clears only the user where, join and
        // order-by parts, so soft-deleted contacts stay excluded on every reload.
        filter.whereConditionProgram.add(DBD.tbCustomerContact + ".deleted = 0");

        // With a customer ID the list is limited to that customer's contacts, using the cusID of
        // the loaded record quoted by sqlEscapeString, and the drawer is locked closed so the sort
        // cannot be changed from it.
        if ((customerCusID != null) && (!customerCusID.equals(""))) {
            customer = new Customer();
            customer.loadPerCusID(customerCusID);

            filter.whereConditionProgram.add(DBD.tbCustomerContact + ".cusID = " + DatabaseUtils.sqlEscapeString(String.valueOf(customer.getCusID())));
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else{
            customer=null;
        }

        backPressed = false;

        // Order matters: checkFilterFromConfig indexes the arrays built by fillSortSpinner, and
        // fillFillterFromConfig looks up the config sort column set from the template above.
        fillSortSpinner();

        fillFillterFromConfig();
        checkFilterFromConfig();

        // Starts empty; onResume fills it through reloadAdapter.
        contactAdapter = new CustomerContact2Adapter(this, R.layout.adapter_customer_contact, new ArrayList<CustomerContact>(), headerLayoutTemplate);
        listView.setAdapter(contactAdapter);
        listView.setEmptyView(findViewById(R.id.emptyElementCusContacts));

        // Hides the progress overlay once the list lays out again after a reload, unless the
        // drawer is still open, in which case the overlay shown by onDrawerOpened stays visible.
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (!drawer.isDrawerOpen(navigationView)){
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });

        drawer.addDrawerListener(
                new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        SystemFunctions.printComment("CustomerContactsActivity > drawer.drawerListener(): Filtr: onDrawerSlide");
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        SystemFunctions.printComment("CustomerContactsActivity > drawer.drawerListener(): Filtr: onDrawerOpened");
                        // The overlay covers the list while the sort is being chosen; bringToFront
                        // keeps it above the list view.
                        progressLayout.setVisibility(View.VISIBLE);
                        progressLayout.bringToFront();
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        // Closing the drawer by swipe, back or the OK button applies the choice.
                        // The sort state goes to the shared config and is saved into the template
                        // so the next onCreate restores it. Then the order-by is rebuilt and the
                        // list is queried again. Example: spinner on position 0 with the switch on
                        // sorts by surname ascending.
                        SystemConfig.filterConfig.cusContacts_sortAsc = switchSortBy.isChecked();
                        SystemConfig.filterConfig.cusContacts_orderBy = spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];

                        headerLayoutTemplate.setOrderByResourceName(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                        headerLayoutTemplate.setOrderByAsc(switchSortBy.isChecked());
                        headerLayoutTemplate.saveToDb();

                        fillFillterFromConfig();

                        reloadAdapter(filter.getWhereConditionNew());
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                }
        );

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter returns CustomerContact items; a short tap opens the address screen
                // for that contact's ID.
                CustomerContact itemAdapter = (CustomerContact) parent.getItemAtPosition(position);

                SystemFunctions.printCommentSys("CustomerContactsActivity > listview.onItemClick(): Vybrana cinnost  ID: " + itemAdapter.getID(), 1);

                final Intent action = new Intent(CustomerContacts2Activity.this, ElAddressActivity.class);
                action.putExtra("EXTRA_CUSTOMER_CONTACT_ID", itemAdapter.getID());
                startActivity(action);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                CustomerContact itemAdapter = (CustomerContact) parent.getItemAtPosition(position);

                SystemFunctions.printCommentSys("CustomerContactsActivity > listview.onItemLongClick(): Vybrana cinnost  ID: " + itemAdapter.getID(), 1);

                final Intent action = new Intent(CustomerContacts2Activity.this, CustomerContactDetailActivity.class);
                action.putExtra("EXTRA-CONTACT-ID", itemAdapter.getID());
                startActivity(action);
                // Returning true consumes the long press, so the short-tap handler does not also
                // fire.
                return true;
            }
        });


        tvSortByAsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text labels beside the switch act as shortcuts that just set it; nothing is
                // applied until the drawer closes.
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
                // Closes without animation; onDrawerClosed then applies the selection.
                drawer.closeDrawer(GravityCompat.START, false);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // The adapter recalculates its header layout params for the new configuration.
        contactAdapter.recalcHeaderLayoutParams();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK suppresses the next reload in onResume; other results
        // leave reloading on.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                backPressed = true;
            }
        }
    }

    @Override
    protected void onResume(){

        super.onResume();

        // Every resume except one flagged by onActivityResult rebuilds the order-by from the
        // config and queries again, so changes made in the opened screens show on return.
        if (backPressed) {
            backPressed = false;
            SystemFunctions.printComment("CustomerContactsActivity > onResume(): ===================== itemAdapter.backPressed");
        } else {

            SystemFunctions.printComment("CustomerContactsActivity > onResume(): ===================== else");

            fillFillterFromConfig();
            reloadAdapter(filter.getWhereConditionNew());
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes an open drawer first. Otherwise it opens VisitActivity instead of calling
        // super, and finishes this activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, false);
        } else {
            SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);

            final Intent action = new Intent(CustomerContacts2Activity.this, VisitActivity.class);
            startActivity(action);
            finish();

            SystemFunctions.printComment("CustomerContactsActivity > onBackPressed(): Spoustim onDestroy()");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_customer_contacts, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Adding needs a customer to attach the new contact to; without one the item is
            // ignored here and only the superclass handles it.
            case R.id.mnu_cusContacts_add:
                if (customer == null) {
                    break;
                }
                final Intent action = new Intent(this, CustomerContactNewEditActivity.class);
                SystemFunctions.printComment("Vkladam extra EXTRA-CUSTOMER-CUSID"+customer.getCusID());
                action.putExtra(EXTRA_CUSTOMER_CUSID, customer.getCusID());
                startActivity(action);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Queries contacts with the given where condition plus the filter's current order-by and join
     * arrays, then swaps them into the adapter. The footer count comes from a separate summary
     * over the same filter, read as the float recordCount and formatted.
     */
    public void reloadAdapter(String condition) {

        SystemFunctions.printComment("CustomerContactsActivity > reloadAdapter(): Reloaduju adapter: " + filter.getOrderByConditionArray());

        contactList = contacts.getCustomerContacts(condition, null, null, null,
                filter.getOrderByConditionArray(),
                null, filter.getJoinConditionArray());

        // An empty result also hides the progress overlay directly; with rows it is hidden by the
        // list's layout-change listener.
        if (contactList.size() == 0) {
            contactAdapter.swapItems(contactList);
            progressLayout.setVisibility(View.GONE);
        } else {
            contactAdapter.swapItems(contactList);
        }

        ContentValues data = contacts.getSumary(filter);

        tvFooterContactCount.setText(String.valueOf(SystemFunctions.getFormat(data.getAsFloat("recordCount"))));

        // -1 marks that no scroll position is saved; a saved one is applied once and then cleared.
        if (SystemConfig.customerContactsPosition != -1) {
            listView.setSelection(SystemConfig.customerContactsPosition);
            SystemConfig.customerContactsPosition = -1;
        }
    }

    /*
        Obnovi rozhrani puvodnimi daty, zalozenymi v promenych v SystemConfig
     */
    private void fillFillterFromConfig() {

        // Rebuilds the order-by clause from SystemConfig: the config's column name picks the
        // template param whose db name is sorted on, with localized collation. Example: sortAsc
        // true gives the db name followed by COLLATE LOCALIZED ASC, and false gives DESC.
        selectedFilter = getResources().getString(R.string.filter) + " ";

        resetFilter();

        filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get(SystemConfig.filterConfig.cusContacts_orderBy).getDbName() + " " + (SystemConfig.filterConfig.cusContacts_sortAsc ? " COLLATE LOCALIZED  ASC " : " COLLATE LOCALIZED  DESC "));

        SystemFunctions.printComment("CustomerContactsActivity > fillFillterFromConfig(): pridana podminka orderby: " + filter.getOrderByConditionArray());
        SystemFunctions.printComment("CustomerContactsActivity > fillFillterFromConfig(): Podminka:::" + filter.getWhereConditionNew());

        tvSelectedFilter.setText(selectedFilter);
    }

    private void resetFilter() {
        filter.resetWhereConditionUserArray();
        filter.resetJoinConditionArray();
        filter.resetOrderByConditionArray();
    }

    /**
     * Pushes the config sort state into the drawer widgets. Positions from 1 are compared with the
     * config's column and the first match is selected. If none matches, position 0 remains, which
     * also sorts by surname.
     */
    private void checkFilterFromConfig() {

        switchSortBy.setChecked(SystemConfig.filterConfig.cusContacts_sortAsc);

        for (int i = 1; i < spinnerSortResourceNames.length; i++) {

            SystemFunctions.printComment("CustomerContactsActivity > checkFilterFromConfig(): porovnavam: " + spinnerSortResourceNames[i] + " a " + SystemConfig.filterConfig.cusContacts_orderBy + " pro pozici " + i);

            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.cusContacts_orderBy)) {
                spinnerSort.setSelection(i);
                break;
            } else {
                spinnerSort.setSelection(0);
            }
        }
    }

    /**
     * Counts orderable template columns and adds one for the prompt at position 0. Example: three
     * orderable columns give arrays of length four, and positions 1 to 3 are filled in the map's
     * iteration order with each column's shown name and resource name.
     */
    public void fillSortSpinner() {

        int iOrderableCount = 0;

        //Zjisteni poctu sloupcu pro radeni
        for (HeaderTextViewParams item : headerLayoutTemplate.headerLayoutParams.values()) {
            if (item.getOrderable()) {
                iOrderableCount++;
            }
        }

        iOrderableCount++;//+ Hodnota Radit podle

        //Priprava poli
        spinnerSortNames = new String[iOrderableCount];
        spinnerSortNames[0] = getResources().getString(R.string.filtrRaditPodle);

        spinnerSortResourceNames = new String[iOrderableCount];
        spinnerSortResourceNames[0] = "tv_cusContactAdapter_surname";

        int i = 1;
        for (HeaderTextViewParams item : headerLayoutTemplate.headerLayoutParams.values()) {

            if (item.getOrderable()) {

                SystemFunctions.printComment("CustomerContactsActivity > fillSortSpinner(): Resource: " +item.getResourceIdName()+" / "+item.getShowName());

                spinnerSortNames[i] = getResources().getString(item.getShowName());
                spinnerSortResourceNames[i] = item.getResourceIdName();
                i++;
            }
        }

        spinnerSortAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerSortNames);
        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(spinnerSortAdapter);
    }

    @Override
    public void onDestroy() {
        // Only delegates to the superclass; the activity releases nothing itself.
        super.onDestroy();
    }
}
