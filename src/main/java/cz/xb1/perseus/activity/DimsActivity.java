/*
 * Lists DIM records, joined with their customers, in a ListView. The header columns, sizes and
 * default sort come from a HeaderLayoutTemplate. onCreate loads the template, copies its sort into
 * SystemConfig.filterConfig, builds the header and the sort spinner from it, then builds a Filter
 * and runs the first query through reloadAdapter. A left drawer holds the sort switch and spinner;
 * closing it writes the choice back to filterConfig and the template, rebuilds the join and ORDER
 * BY, and queries again. During a visit, a program-level WHERE limits rows to the visit customer,
 * and Back returns to the visit or to the daily menu.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import cz.xb1.perseus.adapters.DimAdapter;
import cz.xb1.perseus.structures.DIMs;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.HashMap;

public class DimsActivity extends MotherActivityAppCompat implements KeyEvent.Callback {
    /**
     * Holds the rows from the last query; reloadAdapter refills dims.dims and hands that list to
     * dimAdapter, and onResume indexes into it by itemClickedPosition.
     */
    DIMs dims;
    ListView listView;
    Menu menu;

    DimAdapter dimAdapter;  //adapter pro listview DIMS
    ArrayAdapter<CharSequence> spinnerSortAdapter;  //adapter pro spinner razeni
    private DrawerLayout drawer;
    NavigationView navigationView;
    RelativeLayout progressLayout;

    TextView tvSelectedFilter, tvSortByAsc, tvSortByDesc;

    Button btDrawerOk;
    Toolbar toolbar;
    View navHeader;

    SwitchCompat switchSortBy;
    Spinner spinnerSort;

    /**
     * spinnerSortNames and spinnerSortResourceNames are parallel arrays built by fillSortSpinner:
     * position i in the spinner shows spinnerSortNames[i] and sorts by the header key
     * spinnerSortResourceNames[i].
     */
    String[] spinnerSortNames;          //zobrazene nazvy pro razeni
    String[] spinnerSortResourceNames;          //nazvy podle resource string
    HeaderLayoutTemplate headerLayoutTemplate;  //trida, ktera vraci texty aktualni sablony
    TextView tvName , tvSerialNumber, tvGroup, tvItemCount, tvPrice , tvTotal , tvInventaryNumber ;
    TextView tvYear, tvDocnum, tvDatetimeWarranty, tvDatetimeInclude , tvDatetimeElimination;
    TextView tvCusCompany, tvCusPersonName, tvCusStreet, tvCusIco, tvCusCity, tvCusCusID;


    InputMethodManager inputMethodManager;

    String selectedFilter;  //Slovy popis vybraneho filtru, zobrazuje se dole u progress baru
    FloatingActionButton miniHelp;
    /**
     * Sized from the template's final header height so the header row matches the rows drawn by
     * DimAdapter from the same template.
     */
    RelativeLayout.LayoutParams adapterLayoutParams;

    //odkazy pro filtrovani SQL databaze
    Filter filter;      //vytvori Sql dotaz

    RelativeLayout rlDims;
    /**
     * Stays -1 unless a position is set; onResume reloads that row from the database and then
     * resets it to -1.
     */
    int itemClickedPosition = -1; //pozice posledni kliknute polozky v listview

    protected void onCreate(Bundle savedInstanceState) {
        SystemFunctions.printComment("--------------------------- DIMS ON CREATE -----------------------------");
        super.onCreate(savedInstanceState);

        // Without the SystemFunctions singleton the activity cannot run, so the task is cleared
        // and restarted from SplashActivity; the return stops onCreate before any view or config
        // is touched.
        if(SystemFunctions.getInstance()==null){
            Intent intent = new Intent(getBaseContext(),SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            SystemFunctions.printCommentSys("DimActivity > onCreate(): Toto by nemelo nastat. SystemFunctions.getInstance je null.");
            return;
        }

        //nastaveni titulku aktivity
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita." , 1);
        setContentView(R.layout.activity_dims_nav);
        setTitle(R.string.act_visit_drobnyMajetek);

        //nastaveni jednotlivych prvku aktivity
        miniHelp = (FloatingActionButton) findViewById(R.id.fab_dims);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());
        SystemFunctions.getInstance(this).setColorNavigation(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //Potrebne k nastaveni velikosti listview a jeho hlavickyu
        headerLayoutTemplate = new HeaderLayoutTemplate();
        //Nacte sablonu od uzivatele
        if (!SystemConfig.globalSettings.getTemplateDim().equals("")) {
            SystemFunctions.printComment("DimsActivity > Nacitam sablonu podle: " + SystemConfig.globalSettings.getTemplateDim());
            headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateDim());
        }

        if (headerLayoutTemplate.getID() == 0) {
            headerLayoutTemplate.loadPerLayoutResourceName("dim_adapter", "DEFAULT");
        }

        SystemFunctions.printComment("DimsActivity> Nastavuju orderBy: " + headerLayoutTemplate.getOrderByResourceName());
        // The template's stored sort becomes the active sort; fillFilterFromConfig and
        // checkFilterFromConfig later read these two config values, so they must be set before
        // those calls.
        SystemConfig.filterConfig.dim_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.dim_sortAsc = headerLayoutTemplate.getOrderByAsc();
        //vytvari nove layouty pro vsechny objekty hlavicky
        headerLayoutTemplate.getHeaderLayoutParams();
        //spocita rozmery hlavicky
        headerLayoutTemplate.calcHeaderLayoutParams();


        listView = (ListView) findViewById(R.id.lv_dims);

        // Column prefixes for the header's database names; customer columns use the customers
        // table, which is only valid because fillFilterFromConfig adds a JOIN to it.
        String actualTableName = DBD.tbDIM + ".";
        String actualTableName2 = DBD.tbCustomers + ".";

        rlDims = (RelativeLayout) findViewById(R.id.rl_dims_header);
        adapterLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
        rlDims.setLayoutParams(adapterLayoutParams);

        //nastavovani vlastnosti vsech prvku v hlavicce listview
        tvName = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_name").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_name)), R.string.act_dim_header_nazev, actualTableName + "name");
        tvSerialNumber = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_serialNumber").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_serialNumber)), R.string.act_dim_header_vyrobniCislo, actualTableName + "serialNumber");
        tvGroup = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_group").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_group)), R.string.act_dim_header_skupina, actualTableName + "group1");
        tvItemCount = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_itemCount").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_itemCount)), R.string.act_dim_header_pocet, actualTableName + "itemCount");
        tvPrice = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_price").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_price)), R.string.act_dim_header_cena, actualTableName + "price");
        tvTotal = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_total").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_total)), R.string.act_dim_header_celkem, actualTableName + "total");

        tvInventaryNumber = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_inventaryNumber").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_inventaryNumber)), R.string.act_dim_header_inventarniCislo, actualTableName + "inventaryNumber");
        tvYear = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_year").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_year)), R.string.act_dim_header_rokVyroby, actualTableName + "year");
        tvDatetimeWarranty = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_datetimeWarranty").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_datetimeWarranty)), R.string.act_dim_header_datumZarazeni, actualTableName + "datetimeWarranty");
        tvDatetimeInclude = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_datetimeInclude").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_dateetimeInclude)), R.string.act_dim_header_datumZarazeni, actualTableName + "datetimeInclude");
        tvDatetimeElimination = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_datetimeElimination").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_datetimeElimination)), R.string.act_dim_header_datumVyrazeni, actualTableName + "datetimeElimination");
        tvDocnum = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_docNum").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_docNum)), R.string.act_dim_header_cisloDokladu, actualTableName + "docNum");

        tvCusCompany = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_cusCompany").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_cusCompany)), R.string.act_custDet_nazevFirmy, actualTableName2 + "company");
        tvCusPersonName = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_cusPerson").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_cusPersonName)), R.string.act_custDet_jmenoOsoby, actualTableName2 + "personName");
        tvCusCusID = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_cusCusID").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_cusCusID)), R.string.act_custDet_cisloFirmy, actualTableName2 + "cusID");
        tvCusCity = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_cusCity").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_cusCity)), R.string.act_custDet_mesto, actualTableName2 + "city");
        tvCusStreet = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_cusStreet").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_cusStreet)), R.string.act_custDet_ulice, actualTableName2 + "street");
        tvCusIco = headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_cusICO").setAllToHeader(((TextView) findViewById(R.id.tv_dimsHeader_cusIco)), R.string.act_custDet_ico, actualTableName2 + "ico");

        //tv screeny
        tvSelectedFilter = (TextView) findViewById(R.id.tv_dims_selectedFilter); //popis vybraneho filtru dole pod progressBarem

        //progress layout pro zobrazeni po otevreni drawer menu
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress_dims);
        progressLayout.setVisibility(View.GONE);

        //drawer menu a jeho funkce
        drawer = (DrawerLayout) findViewById(R.id.dl_filter_dims); //objekt drawer menu
        drawer.clearAnimation();
        toolbar = (Toolbar) findViewById(R.id.tb_filter_dims);  //toolbar s tlacitkem drawer menu

        setSupportActionBar(toolbar);   //nastaveni, ze mame Toolbar jako ActionBar
        toolbar.clearAnimation();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.storno,
                R.string.storno);

        //nastaveni ikony filtru
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filtr, null);
                toolbar.setNavigationIcon(drawable);
            }
        });

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        //spravce filtru v drawer navigaci
        navigationView = (NavigationView) findViewById(R.id.nv_filter_dims);
        navHeader = navigationView.getHeaderView(0);
        btDrawerOk = (Button) navHeader.findViewById(R.id.bt_nav_dims_filter_ok);
        switchSortBy = (SwitchCompat) navHeader.findViewById(R.id.sw_nav_dims_filter_sort);
        tvSortByAsc = (TextView) navHeader.findViewById(R.id.tv_nav_dims_filter_desc);
        tvSortByDesc = (TextView) navHeader.findViewById(R.id.tv_nav_dims_filter_asc);
        spinnerSort = (Spinner) navHeader.findViewById(R.id.sp_nav_dims_filter_sort);

        // Tapping either label only flips the switch; the sort itself is not applied until the
        // drawer closes.
        tvSortByAsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSortBy.setChecked(false);
            }
        });

        tvSortByDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSortBy.setChecked(true);
            }
        });

        //inicializace trid pro filtrovani
        filter = new Filter();

        dims = new DIMs();

        //pri navsteve zobrazi jen majetek aktualniho zakaznika
        if (SystemConfig.visitCustomer != null) {
            filter.whereConditionProgram.add(DBD.tbCustomers + ".cusID = '" + SystemConfig.visitCustomer.getCusID() + "'");
        }


        //naplneni adapteru a jeho prirazeni k listView
        dimAdapter = new DimAdapter(this, R.layout.adapter_dim, new ArrayList<>(), headerLayoutTemplate);
        listView.setAdapter(dimAdapter);
        listView.setEmptyView(findViewById(R.id.emptyElement));

        //naplneni dat spinneru razeni a nastaveni naposledy zvoleneho filtru z configu
        fillSortSpinner();
        fillFilterFromConfig(); //nastavi sql filtr podle configu
        checkFilterFromConfig();    //nastavi prvky razeni podle configu

        //listener na detekci konce renderovani listView
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!drawer.isDrawerOpen(navigationView)) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });

        /*spusteni prvniho upraveni filtru dle configu*/
        reloadAdapter(filter.getWhereConditionNew());

        //refresh listview po zavreni drawer layout
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                //ukaze progress layout
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.bringToFront();

                if (inputMethodManager != null) {
                    hideKeyboard();
                }
            }

            // Persists the spinner and switch choice to both filterConfig and the template row,
            // then rebuilds the filter and requeries. Position 0 is the placeholder label and maps
            // to tv_dimAdapter_name, so it sorts by name.
            @Override
            public void onDrawerClosed(View drawerView) {
                //ulozeni nastaveni serazeni
                SystemConfig.filterConfig.dim_sortAsc = switchSortBy.isChecked();
                SystemConfig.filterConfig.dim_orderBy = spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];

                headerLayoutTemplate.setOrderByResourceName(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                SystemFunctions.printComment("DimsActivity: Ukladam orderBy: " + spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                headerLayoutTemplate.setOrderByAsc(switchSortBy.isChecked());
                headerLayoutTemplate.saveToDb();

                SystemFunctions.printComment("DimsActivity: Ulozenahodnota: " + headerLayoutTemplate.getOrderByResourceName());

                // Clearing first means the join and ORDER BY are rebuilt from the new config
                // rather than added to the previous ones; program conditions such as the customer
                // limit survive the reset.
                resetFilter();
                fillFilterFromConfig();
                reloadAdapter(filter.getWhereConditionNew());
                if (inputMethodManager != null) {
                    hideKeyboard();
                }

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        btDrawerOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without animation still fires onDrawerClosed, which saves the sort and
                // reloads the list.
                drawer.closeDrawer(GravityCompat.START, false);
            }
        });

    }

    /**
     * Both menu callbacks only delegate to the parent class; the toolbar's navigation button is
     * handled by the drawer toggle, not here.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    //spusti se kdyz kliknu na zadne tlacitko, vreati se v puvodni aktivite
    public void onBackPressed() {

        // super.onBackPressed is never called. With the drawer closed, this starts VisitActivity
        // during a visit, otherwise DailyMenuActivity, and finishes this activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            // With the drawer open, Back only closes it (which triggers the save and reload) and
            // stays in this activity.
            SystemFunctions.printComment("DimsActivity > onBackPressed(): Drawer otevren");
            drawer.closeDrawer(GravityCompat.START, false);
        } else {
            SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);

            Intent intent = null;
            if (SystemConfig.visitCustomer != null) {
                SystemFunctions.printComment("DimsActivity > onBackPressed: jsem na navsteve");
                intent = new Intent(this, VisitActivity.class);
            } else {
                SystemFunctions.printComment("DimsActivity > onBackPressed: v dennim menu");
                intent = new Intent(this, DailyMenuActivity.class);
            }
            startActivity(intent);
            finish();
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //prepocita rozmery hlavicky po zmene konfigurace
        dimAdapter.recalcHeaderLayoutParams();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemFunctions.printComment("DimsActivity onResume()");

        // The help button's visibility is rechecked on every resume, so a change to the global
        // mini-help setting made elsewhere shows up on return.
        if (SystemConfig.globalSettings.getMiniHelp() == false) {
            miniHelp.setVisibility(View.GONE);
        } else {
            miniHelp.setVisibility(View.VISIBLE);
        }

        //znovu nacte naposledy kliknutou polozku
        if (itemClickedPosition != -1) {
            // The size check guards against a list that shrank since the click; the row is
            // reloaded from the database by its own ID so edits made in another screen appear.
            if (dims.dims.size() > itemClickedPosition) {
                dims.dims.get(itemClickedPosition).loadPerID(dims.dims.get(itemClickedPosition).getID());
            }
            itemClickedPosition = -1;
        }
        dimAdapter.notifyDataSetChanged();
    }


    //nastavi data do tridy spinner sort
    public void fillSortSpinner() {
        HeaderLayoutTemplate headerLayoutTemplateAux = new HeaderLayoutTemplate();
        headerLayoutTemplateAux.headerLayoutParams = new HashMap<>();
        int count = 0;

        //vyradi custColumn, ktery nema visible nebo orderable nastaveno na 1
        for (HeaderTextViewParams currHeaderLayout : headerLayoutTemplate.headerLayoutParams.values()) {
            if ((currHeaderLayout.getVisible() == true) && (currHeaderLayout.getOrderable() == true)) {
                count++;
                headerLayoutTemplateAux.headerLayoutParams.put(currHeaderLayout.getResourceIdName(), currHeaderLayout);
            }
        }

        // The extra slot is index 0, the placeholder label, whose sort key is tv_dimAdapter_name.
        count++;
        spinnerSortNames = new String[count];
        spinnerSortNames[0] = getResources().getString(R.string.filtrRaditPodle);
        spinnerSortResourceNames = new String[count];
        spinnerSortResourceNames[0] = "tv_dimAdapter_name";

        int i = 1;
        //vyplnuje spinner sortNames podle resource nazvu
        for (HeaderTextViewParams currHeaderLayout : headerLayoutTemplateAux.headerLayoutParams.values()) {
            //je aktivni (visible)
            if (currHeaderLayout.getVisible() == true) {
                SystemFunctions.printComment("DimsActivity: Resource: " + currHeaderLayout.getResourceIdName() + " / " + currHeaderLayout.getShowName());
                spinnerSortNames[i] = getResources().getString(currHeaderLayout.getShowName());
                spinnerSortResourceNames[i] = currHeaderLayout.getResourceIdName();
                i++;
            }
        }

        //nastavi adapter spinneru razeni
        spinnerSortAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerSortNames);
        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(spinnerSortAdapter);
    }

    //nastavi novy where v dotazu do databaze a spusti nacteni dat a restuje adapter
    public void reloadAdapter(String newWhere) {
        SystemFunctions.printComment("DimsActivity > reloadAdapter: Spusten reloadAdapter");
        dims.getDIMs(newWhere, null, null, null, filter.getOrderByConditionArray(), null, filter.getJoinConditionArray() );
        dimAdapter.swapItems(dims.dims);

        // With no rows, the progress overlay is hidden here directly instead of being left to the
        // layout-change listener.
        if (dims.dims == null || dims.dims.size() <= 0) {
            progressLayout.setVisibility(View.GONE);
        }
    }


    //naplni popisek filtru pouzit pri nacteni aktivity a nastavi vlastni filter objekt
    private void fillFilterFromConfig() {
        selectedFilter = getResources().getString(R.string.filter) + " ";

        SystemFunctions.printComment("DimsActivity > fillFilterFromConfig: Spusten fillFilterFromConfig");

        //napoji tabulku zakazniku
        filter.addJoinConditionArray(" JOIN " + DBD.tbCustomers + " ON " + DBD.tbCustomers + ".cusID = " + DBD.tbDIM + ".cusCusID");

        //orderBy podkle configu
        filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get(SystemConfig.filterConfig.dim_orderBy).getDbName() + " " + (SystemConfig.filterConfig.dim_sortAsc ? " COLLATE LOCALIZED  ASC " : " COLLATE LOCALIZED  DESC "));


        // The label currently shows only the word for "filter"; nothing else is appended to
        // selectedFilter here.
        tvSelectedFilter.setText(selectedFilter);
    }

    //smaze uzivatelske podminky, join a razeni; podminky programu zustavaji
    private void resetFilter() {
        filter.resetWhereConditionUserArray();
        filter.resetJoinConditionArray();
        filter.resetOrderByConditionArray();
    }

    //zaskrtne naposledy zvoleny filtr v adapteru
    private void checkFilterFromConfig() {
        // Checked means ascending, matching how onDrawerClosed reads the switch back into
        // dim_sortAsc.
        switchSortBy.setChecked(SystemConfig.filterConfig.dim_sortAsc);

        // Starts at 1 to skip the placeholder. Any miss selects 0, and a match selects i and
        // returns. Example: with a saved key at index 2, index 1 sets 0, then index 2 sets 2 and
        // stops. With no match, the spinner ends on 0; with a one-entry array the loop does not
        // run.
        for (int i = 1; i < spinnerSortResourceNames.length; i++) {
            SystemFunctions.printComment("DimsActivity > checkFilterFromConfig: porovnavam: " + spinnerSortResourceNames[i] + " a " + SystemConfig.filterConfig.dim_orderBy + " pro pozici " + i);
            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.dim_orderBy)) {
                spinnerSort.setSelection(i);
                return;
            } else {

                spinnerSort.setSelection(0);
            }
        }
    }

    /**
     * Tracks whether the soft keyboard was last shown or hidden through the two helpers below.
     */
    boolean keyboardShown = false;

    private void showKeyboard() {
        // SHOW_FORCED toggles the soft keyboard on regardless of focus; inputMethodManager must be
        // non-null.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        keyboardShown = true;

    }

    private void hideKeyboard() {
        // Hiding needs the window token of the focused view, so with nothing focused only the flag
        // is cleared.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        keyboardShown = false;
    }

    @Override
    public void onPause() {
        // onPause and onDestroy only log after calling the parent class; no state is saved or
        // released here.
        super.onPause();
        SystemFunctions.printComment("--------------------------------------- DIMS ON PAUSE ----------------------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SystemFunctions.printComment("--------------------------- DIMS ON DESTROY --------------------");
    }

}
