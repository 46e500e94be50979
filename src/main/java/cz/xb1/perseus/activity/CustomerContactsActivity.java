/*
 * Shows a list of customer contacts read from the database, optionally limited to one customer
 * whose cusID arrives in the launching intent, with a side drawer for choosing the sort column and
 * direction. onCreate loads a header template whose column layout and saved ordering seed the
 * shared SystemConfig.filterConfig, then sets the drawer's spinner and switch from that config.
 * When the drawer closes, its choices are written back to the config and the template, the
 * Filter's user conditions and ORDER BY are rebuilt from config, and reloadAdapter queries the
 * contacts and swaps them into the adapter. onResume repeats that rebuild and reload unless
 * backPressed was set by an activity result. Taps open the address or detail screens, and back
 * returns to VisitActivity.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.CustomerContactAdapter;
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
 * Reads SystemConfig.visitCustomer, globalSettings and filterConfig and the SystemFunctions
 * singleton, so these must be set up before onCreate gets past its guard.
 */
public class CustomerContactsActivity extends MotherActivityAppCompat {

    /**
     * Key for the customer's cusID extra. When the extra is absent or empty, all non-deleted
     * contacts are listed and the drawer stays usable; the add menu item passes the same literal
     * key on to the next screen.
     */
    public static final String EXTRA_CUSTOMER_CUSID ="EXTRA-CUSTOMER-CUSID";
    private DrawerLayout drawer;
    Toolbar toolbar;

    TextView tvFooterContactCount;//pocet kontaktu v seznamu
    ListView listView;
    CustomerContacts contacts;
    CustomerContactAdapter contactAdapter;
    ArrayList<CustomerContact> contactList;
    String selectedFilter;
    /**
     * Set only by onActivityResult for request code 1 with RESULT_OK, so that the next onResume
     * skips exactly one reload; onResume clears it again.
     */
    boolean backPressed;
    /**
     * Null when no cusID was received; a non-null customer is also what enables the add menu
     * action.
     */
    Customer customer;
    String customerCusID;

    //promenne pro filtr

    NavigationView navigationView;
    View navHeader;
    Button btDrawerOk;
    RelativeLayout progressLayout;
    SwitchCompat switchSortBy;
    Spinner spinnerSort;
    TextView tvSortByAsc;
    TextView tvSortByDesc;
    TextView tvMainFilter;
    ArrayAdapter<CharSequence> spinnerSortAdapter;

    /**
     * Parallel to spinnerSortResourceNames: spinner position i shows spinnerSortNames[i] and sorts
     * by the column key spinnerSortResourceNames[i].
     */
    String[] spinnerSortNames;
    /**
     * Index 0 belongs to the prompt entry and maps to the surname column, so choosing the prompt
     * sorts by surname.
     */
    String[] spinnerSortResourceNames;
    TextView tvSelectedFilter;//prave vybrany filr pro user
    /**
     * Holds program conditions added once in onCreate (deleted flag, cusID) plus user where, join
     * and order-by arrays that resetFilter clears on every rebuild.
     */
    Filter filter;
    LinearLayout llFilterMain;//layout, ktery schovavame pro vnorene filtry
    RelativeLayout rlCustomerContact;

    TextView tvName;
    TextView tvSurname;
    TextView tvUsername;
    TextView tvEmail;
    TextView tvFunction;
    TextView tvDescription;
    TextView tvStatus;
    TextView tvOrder;
    TextView tvActionBarTitle;
    TextView tvActionBarSecondTitle;

    /**
     * The same template instance is passed to the adapter, so header columns and row columns share
     * one set of layout params.
     */
    HeaderLayoutTemplate headerLayoutTemplate;

    FloatingActionButton miniHelp;
    RelativeLayout.LayoutParams adapterLayoutParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the singleton nothing else here can work, so the app restarts from
        // SplashActivity in a cleared new task; the return stops onCreate before it touches
        // uninitialised config.
        if (SystemFunctions.getInstance()==null){
            Intent intent=new Intent(getBaseContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // Any existing task of this activity is cleared
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // This activity will become the start of a new task on this history stack
            startActivity(intent);
            finish();//zabiti teto aktivity kvuli nedokonceni inicializace systemu. Vrati se na leuncher
            SystemFunctions.printCommentSys("CustomerContactsActivity > onCreate(): Toto by nemelo nastat. SystemFunctions.getInstance je null.");
            return;
        }
        SystemFunctions.printCommentSys(this.getClass().getSimpleName()+" > onCreate(): Spustena aktivita.",1);



        setContentView(R.layout.activity_customer_contacts_nav);

        //---------------fab
        miniHelp = (FloatingActionButton) findViewById(R.id.fab_cusContacts);
        SystemFunctions.addFabMiniHelp(miniHelp,this.getClass().getSimpleName());

        //titleCustomer  | navbar
        tvActionBarTitle=(TextView)findViewById(R.id.tv_actionBar_cusContacts_title);
        tvActionBarSecondTitle=(TextView)findViewById(R.id.tv_actionBar_cusContacts_secondTitle);
        tvActionBarTitle.setText(R.string.act_cusContacts_kontakty);
        tvActionBarSecondTitle.setText(SystemConfig.visitCustomer.getCompany());

        SystemFunctions.getInstance().setColorNavigation(this);//obarveni navigation baru

        //hlavicka a aidpater
        //nactu sablonu dle globalu
        headerLayoutTemplate =new HeaderLayoutTemplate();
        // An empty template name skips loading and leaves the template with no ID.
        if (!SystemConfig.globalSettings.getTemplateCustomerContacts().equals("")){
            headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateCustomerContacts());
        }
        //pokud se nic nenacte nastavi se default
        if (headerLayoutTemplate.getID()==0){
            // An ID of 0 means nothing was loaded, either because the name was empty or no
            // template matched, so the built-in DEFAULT template for the contact adapter is used
            // instead.
            headerLayoutTemplate =new HeaderLayoutTemplate("customer_contact_adapter","DEFAULT");
        }

        SystemFunctions.printComment("CustomerContactsActivity > onCreate(): Nacitam sablonu podle: "+SystemConfig.globalSettings.getTemplateCustomerContacts());
        SystemFunctions.printComment("CustomerContactsActivity > onCreate(): Nastavuju orderBy: "+ headerLayoutTemplate.getOrderByResourceName());

        // Seeds the shared filter config from the template's saved ordering, overwriting any
        // earlier value, so each opening starts from the order last saved to the template in
        // onDrawerClosed.
        SystemConfig.filterConfig.cusContacts_orderBy= headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.cusContacts_sortAsc= headerLayoutTemplate.getOrderByAsc();

        // Params are loaded before calcHeaderLayoutParams runs, and that calculation supplies the
        // final height used for the header row below.
        headerLayoutTemplate.getHeaderLayoutParams();
        headerLayoutTemplate.calcHeaderLayoutParams();

        rlCustomerContact=(RelativeLayout)findViewById(R.id.rl_cusContacts_header);
        // Width fills the parent and height comes from the template, so the header row matches the
        // rows the adapter builds from the same template.
        adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,headerLayoutTemplate.getFinalHeight());
        rlCustomerContact.setLayoutParams(adapterLayoutParams);


        //NACTENI HEADERU
        HeaderTextViewParams textViewParams;

        //jmeno
        textViewParams=headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_name");
        // Each column's params are looked up by the adapter row's view name; setAllToHeader
        // applies them to the header TextView with the given label and returns that TextView.
        tvName=textViewParams.setAllToHeader((TextView)findViewById(R.id.tv_cusContactsHeader_name),R.string.act_cusContacts_jmeno,"name");
        //prijmeni
        textViewParams=headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_surname");
        tvSurname=textViewParams.setAllToHeader((TextView)findViewById(R.id.tv_cusContactsHeader_surname),R.string.act_cusContacts_prijmeni,"surname");
        //uzivatelske jmeno
        textViewParams=headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_username");
        tvUsername=textViewParams.setAllToHeader((TextView)findViewById(R.id.tv_cusContactsHeader_username),R.string.act_cusContacts_uzivatelskeJmeno,"username");
        //email
        textViewParams=headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_email");
        tvEmail=textViewParams.setAllToHeader((TextView)findViewById(R.id.tv_cusContactsHeader_email),R.string.act_cusContacts_email,"email");
        //funkce
        textViewParams=headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_function");
        tvFunction=textViewParams.setAllToHeader((TextView)findViewById(R.id.tv_cusContactsHeader_function),R.string.act_cusContacts_funkce,"function");
        //popis
        textViewParams=headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_description");
        tvDescription=textViewParams.setAllToHeader((TextView)findViewById(R.id.tv_cusContactsHeader_description),R.string.act_cusContacts_popis,"description");
        //status
        textViewParams=headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_status");
        tvStatus=textViewParams.setAllToHeader((TextView)findViewById(R.id.tv_cusContactsHeader_status),R.string.act_cusContacts_status,"status");
        //poradi
        textViewParams=headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_order");
        tvOrder=textViewParams.setAllToHeader((TextView)findViewById(R.id.tv_cusContactsHeader_order),R.string.act_cusContacts_poradi,"orderr");



        //v pripade spusteni z aktivity zakaznika prijmu cusID zakaznika
        Intent intent = getIntent();
        // Null when the activity was started without this extra.
        customerCusID = intent.getStringExtra(EXTRA_CUSTOMER_CUSID);
        SystemFunctions.printComment("CustomerContactsActivity > onCreate(): prijato EXTRA-CUSTOMER-CUSID: "+customerCusID);

        //--------------FILTR NAVIGATION----------
        drawer=findViewById(R.id.dl_filter_customerContacts);
        //nastaveni toolbaru
        toolbar = (Toolbar) findViewById(R.id.tb_filter_customerContacts);
        setSupportActionBar(toolbar);
        // Links the toolbar's navigation button to the drawer, so tapping it opens and closes the
        // filter panel.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.storno,R.string.storno);

        //jen zmeni ikonu
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable=ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filtr,null);
                toolbar.setNavigationIcon(drawable);

            }
        });
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        //vytiahnuti elementu navHeaderu z layutu
        navigationView=(NavigationView)findViewById(R.id.nv_filter_customerContacts);
        // The filter controls live in the navigation view's first header view, so they are looked
        // up on navHeader, not on the activity.
        navHeader=navigationView.getHeaderView(0);
        btDrawerOk=(Button) navHeader.findViewById(R.id.bt_nav_cusContacts_filter_ok);


        //KONTAKTY

        contacts=new CustomerContacts();
        tvFooterContactCount=(TextView) findViewById(R.id.tv_cusContacts_contactCountValue);
        listView=(ListView)findViewById(R.id.lv_cusContacts);
        progressLayout=(RelativeLayout)findViewById(R.id.rl_progress_cusContacts);
        // The overlay starts hidden; it is shown while the drawer is open and hidden again after
        // the list lays out or when a reload returns no rows.
        progressLayout.setVisibility(View.GONE);



        //------------naplneni promennych elementu filtru----------------//
        switchSortBy=(SwitchCompat) navHeader.findViewById(R.id.sw_nav_cusContacts_filter_sort);
        spinnerSort=(Spinner) navHeader.findViewById(R.id.sp_nav_cusContacts_filter_sort);
        llFilterMain=(LinearLayout)navHeader.findViewById(R.id.ll_nav_cusContacts_filter_main);
        tvMainFilter=(TextView) navHeader.findViewById(R.id.tv_nav_cusContacts_filter_main);
        tvSortByAsc=(TextView)navHeader.findViewById(R.id.tv_nav_cusContacts_filter_asc);
        tvSortByDesc=(TextView)navHeader.findViewById(R.id.tv_nav_cusContacts_filter_desc);

        filter=new Filter();
        tvSelectedFilter=(TextView)findViewById(R.id.tv_cusContacts_selectedFilter);

        // This program condition survives every resetFilter call, since resetFilter clears only
        // the user where, join and order-by arrays.
        filter.whereConditionProgram.add(DBD.tbCustomerContact+".deleted = 0");
        //poaud by se predalo cusID v intentu nacte se na bazi podle nej zakaznik

        if (customerCusID!=null&&!customerCusID.equals("")){
            customer=new Customer();
            // The condition below uses the cusID as loaded into the Customer, not the raw extra.
            customer.loadPerCusID(customerCusID);
            //apostrofy se zdvoji, aby nerozbily SQL podminku
            String cusID=customer.getCusID();
            filter.whereConditionProgram.add(DBD.tbCustomerContact+".cusID = '"+(cusID==null?null:cusID.replace("'","''"))+"'");
            //udelam lock tak, at nastavene nice nezmenilo
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else {
            customer=null;
        }

        //kontrola jin childs
        backPressed=false;
        //---------------------naplneni OBSAHU SPINNERU
        fillSortSpinner();

        //vyplneni filtru z global konfigurace
        fillFillterFromConfig();

        //---------------------Dohledani imumu aktualniho nastaveni v configu
        checkFilterFromConfig();

    //adapter
        contactAdapter=new CustomerContactAdapter(this, R.layout.adapter_customer_contact, new ArrayList<CustomerContact>(),headerLayoutTemplate);
        listView.setAdapter(contactAdapter);

        //ZOBRAZENI SCHRANKY KDYZ NEJSOU ZADNY ZAKAZNICI
        listView.setEmptyView(findViewById(R.id.emptyElementCusContacts));
        //skryti progressbaru po vyslednem layoutu
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // While the drawer is open the overlay stays up, so layout passes during drawer
                // use do not hide it.
                if (!drawer.isDrawerOpen(navigationView)){
                    progressLayout.setVisibility(View.GONE);
                }

            }
        });

        //zavirani navbaru
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                SystemFunctions.printComment("CustomerContactsActivity > drawer.drawerListener(): Filtr: onDrawerSlide");
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                SystemFunctions.printComment("CustomerContactsActivity > drawer.drawerListener(): Filtr: onDrawerOpened");
                // Brought to front so the overlay covers the list while the user edits sort
                // settings; the reload after closing and the following layout pass hide it.
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.bringToFront();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                //nastaveni hodnot  a  predani informaci o nastaveni filtru do config
                SystemConfig.filterConfig.cusContacts_sortAsc=switchSortBy.isChecked();
                SystemConfig.filterConfig.cusContacts_orderBy=spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];

                //reload adapter
                headerLayoutTemplate.setOrderByResourceName(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                headerLayoutTemplate.setOrderByAsc(switchSortBy.isChecked());
                // Persisting to the template keeps the choice for the next opening, which reseeds
                // filterConfig from the template in onCreate.
                headerLayoutTemplate.saveToDb();
                fillFillterFromConfig();
                // Config is updated first because fillFillterFromConfig builds the ORDER BY from
                // filterConfig.
                reloadAdapter(filter.getWhereConditionNew());
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        //listener pro kliknuti na polozku
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local contactAdapter is the clicked CustomerContact, not the adapter field.
                CustomerContact contactAdapter=(CustomerContact) parent.getItemAtPosition(position);
                SystemFunctions.printCommentSys("CustomerContactsActivity > listview.onItemClick(): Vybrana cinnost  ID: "+ contactAdapter.getID(),1);
                Intent intent;

                intent=new Intent(CustomerContactsActivity.this, ElAddressActivity.class);
                // The extra key uses underscores here and hyphens for the detail screen below;
                // each must match the key its target activity reads.
                intent.putExtra("EXTRA_CUSTOMER_CONTACT_ID",contactAdapter.getID());
                startActivity(intent);
            }
        });

        //long click
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerContact contactSelected=(CustomerContact) parent.getItemAtPosition(position);
                SystemFunctions.printCommentSys("CustomerContactsActivity > listview.onItemLongClick(): Vybrana cinnost  ID: "+ contactSelected.getID(),1);
                Intent intent;
                intent=new Intent(CustomerContactsActivity.this, CustomerContactDetailActivity.class);
                intent.putExtra("EXTRA-CONTACT-ID",contactSelected.getID());
                startActivity(intent);
                // Returning true consumes the long click, so the item click listener does not also
                // fire.
                return true;
            }
        });

        tvSortByAsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels beside the switch act as tap targets: the ascending label checks it
                // and the descending label unchecks it.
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
                // Closing without animation still fires onDrawerClosed, which applies the choices
                // and reloads.
                drawer.closeDrawer(Gravity.START,false);
            }
        });

    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When a configuration change is delivered here, the adapter recomputes its column layout
        // params for the new screen size.
        contactAdapter.recalcHeaderLayoutParams();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 is handled; other codes and non-OK results leave backPressed false,
        // so the next onResume reloads.
        switch(requestCode){
            case(1):{
                if(resultCode == RESULT_OK){
                    //pokud vrátím výsledek OK nastavím boolean, aby se znovu nenávtčil
                    backPressed=true;
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //pokud byl prave zpet z aktivity, tak se jen resetuje boolean
        if (backPressed){
            backPressed=false;
            SystemFunctions.printComment("CustomerContactsActivity > onResume(): ===================== itemAdapter.backPressed");
        }else {
            SystemFunctions.printComment("CustomerContactsActivity > onResume(): ===================== else");
            fillFillterFromConfig();
            reloadAdapter(filter.getWhereConditionNew());
        }

    }

    /**
     * When the drawer is open, back only closes it without animation. Otherwise VisitActivity is
     * started and super is not called; this activity is finished.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START,false);
        } else {
            SystemFunctions.printCommentSys(this.getClass().getSimpleName()+" > onBackPressed()",1);
            Intent intent=new Intent(this,VisitActivity.class);
            startActivity(intent);
            // Finishing explicitly takes the place of the default back handling that the skipped
            // super call would run.
            finish();
            SystemFunctions.printComment("CustomerContactsActivity > onBackPressed(): Spoustim onDestroy()");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_customer_contacts,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Intent intent;
        switch (item.getItemId()){
            case (R.id.mnu_cusContacts_add):{
                // Without a customer there is no cusID to hand over, so the add item does nothing
                // and falls through to super.
                if (customer==null) break;
                //zobrazeni NewEdit aktivity
                intent=new Intent(this,CustomerContactNewEditActivity.class);
                //predani customer cusID
                SystemFunctions.printComment("Vkladam extra EXTRA-CUSTOMER-CUSID"+customer.getCusID());
                intent.putExtra("EXTRA-CUSTOMER-CUSID",customer.getCusID());
                startActivity(intent);
            }
        }

        // Super is called for every item, including a handled add, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    //metody

    //reloadne adapter. Podle nastaveneho filtru
    public void reloadAdapter(String where){
        SystemFunctions.printComment("CustomerContactsActivity > reloadAdapter(): Reloaduju adapter: "+filter.getOrderByConditionArray());
        // The where string carries both program and user conditions; ordering and joins are taken
        // from the current filter.
        contactList = contacts.getCustomerContacts(where,null,null,null,filter.getOrderByConditionArray(),null,filter.getJoinConditionArray());
        // Both branches swap in the list; with no rows the overlay is also hidden directly instead
        // of waiting for the layout listener.
        if (contactList.size()==0){
            contactAdapter.swapItems(contactList);//aby se zobrazila hlaska
            progressLayout.setVisibility(View.GONE);
        }else {
            contactAdapter.swapItems(contactList);
        }

        ContentValues sumary=contacts.getSumary(filter);
        // The record count is read as a float and formatted by getFormat before it is shown in the
        // footer.
        tvFooterContactCount.setText(String.valueOf(SystemFunctions.getFormat(sumary.getAsFloat("recordCount"))));
        //pokud je pozice zakaznika vybrane vratim se na tento vyber
        if (SystemConfig.customerContactsPosition!=-1){
            listView.setSelection(SystemConfig.customerContactsPosition);
            SystemConfig.customerContactsPosition=-1;
        }
    }

    //vyparsovani filtru z configu
    private void fillFillterFromConfig(){
        // Only the filter label and a trailing space go into the indicator; nothing else is
        // appended before it is shown.
        selectedFilter=getResources().getString(R.string.filter)+" ";

        //naplnim filter whereFieldArray tak jak to je ve filterConfigu
        resetFilter();
        // Builds the ORDER BY from the template column's db name for the configured key plus a
        // direction. Example: key tv_cusContactAdapter_surname with sortAsc true gives that
        // column's db name followed by " COLLATE LOCALIZED  ASC ", which in Android's SQLite sorts
        // by the current locale.
        filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get(SystemConfig.filterConfig.cusContacts_orderBy).getDbName()+" "+(SystemConfig.filterConfig.cusContacts_sortAsc?" COLLATE LOCALIZED  ASC ":" COLLATE LOCALIZED  DESC "));
        SystemFunctions.printComment("CustomerContactsActivity > fillFillterFromConfig(): pridana podminka orderby: "+filter.getOrderByConditionArray());

        SystemFunctions.printComment("CustomerContactsActivity > fillFillterFromConfig(): Podminka:::"+filter.getWhereConditionNew());

        tvSelectedFilter.setText(selectedFilter);
    }

    private void resetFilter(){
        // Program conditions are left in place, so the deleted and cusID restrictions survive
        // every rebuild.
        filter.resetWhereConditionUserArray();
        filter.resetJoinConditionArray();
        filter.resetOrderByConditionArray();
    }

    private void checkFilterFromConfig(){
        //podminka asc/desc
        switchSortBy.setChecked(SystemConfig.filterConfig.cusContacts_sortAsc);

        // Starts at 1 to skip the prompt entry. Each miss resets the selection to 0 and a match
        // returns at once, so the result is the first matching index, or 0 if none matches.
        // Example: [prompt, name, surname] with key surname sets 0 at i=1, then 2 at i=2 and
        // returns.
        for (int i = 1; i < spinnerSortResourceNames.length; i++) {
            SystemFunctions.printComment("CustomerContactsActivity > checkFilterFromConfig(): porovnavam: " + spinnerSortResourceNames[i] + " a " + SystemConfig.filterConfig.cusContacts_orderBy + " pro pozici " + i);
            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.cusContacts_orderBy)) {
                spinnerSort.setSelection(i);
                return;//konec funkce
            } else {
                spinnerSort.setSelection(0);
            }
        }
    }


    public void fillSortSpinner() {
        // Two passes, one counting orderable columns and one filling, so both arrays are sized
        // exactly to count plus the prompt.
        int sortableCount=0;
        //v prvni smecce spocitam kolik je radkuorderable
        for ( HeaderTextViewParams value : headerLayoutTemplate.headerLayoutParams.values() ) {
            if(value.getOrderable()){
                sortableCount++;
            }
        }

        //pocet elementu splnujicich podminku orderBy +1
        spinnerSortNames=new String[sortableCount+1];
        // Position 0 is a prompt label rather than a column name.
        spinnerSortNames[0]=getResources().getString(R.string.filtrRaditPodle);

        spinnerSortResourceNames=new String[sortableCount+1];
        // Pairs the prompt entry with the surname column as its sort key.
        spinnerSortResourceNames[0]="tv_cusContactAdapter_surname";

        // Both passes walk the same unchanged map, so the filled slots match the count and the
        // spinner order follows the map's iteration order.
        int acounter=1;
        for ( HeaderTextViewParams value : headerLayoutTemplate.headerLayoutParams.values() ) {

            if(value.getOrderable()){
                SystemFunctions.printComment("CustomerContactsActivity > fillSortSpinner(): Resource: "+value.getResourceIdName() +" / "+value.getShowName());
                // getShowName returns a string resource ID, resolved here to the label shown in
                // the spinner.
                spinnerSortNames[acounter]= getResources().getString(value.getShowName());
                spinnerSortResourceNames[acounter]=value.getResourceIdName();
                acounter++;
            }
        }
        // Uses the platform's simple spinner layouts for the closed view and the drop-down rows.
        spinnerSortAdapter=new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerSortNames);
        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(spinnerSortAdapter);
    }



    @Override
    public void onDestroy() {
        // Only delegates to super; no listeners are removed and nothing is released here.
        super.onDestroy();
    }
}
