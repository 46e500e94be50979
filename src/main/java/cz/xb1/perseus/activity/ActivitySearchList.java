/*
 * Lets the user pick one customer, contract, work item or worker from a list filtered by full-text
 * input, then hands the choice back through static fields. The EXTRA_TYPE string from the starting
 * intent selects the title. In applyFulltextSearch it also selects which data class is queried,
 * using LIKE conditions built from the search text, and each query rebuilds the list adapter.
 * Tapping a row stores the row object and the type in SystemConfig.searchedObject and
 * searchedType, then finishes, so the caller reads them once it is back in front.
 */
package cz.xb1.perseus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.UniversalSearchAdapter;
import cz.xb1.perseus.structures.Contracts;
import cz.xb1.perseus.structures.Customers;
import cz.xb1.perseus.structures.catalog.Workers;
import cz.xb1.perseus.structures.catalog.Works;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;

import java.util.ArrayList;

public class ActivitySearchList extends MotherActivityAppCompat {

    ListView listView;
    SearchView svFulltext;

    /**
     * Holds the current result list; its element type depends on the search type, hence the
     * wildcard.
     */
    ArrayList<?> mylist;

    ArrayAdapter<?> adapter;

    /**
     * Search type from the intent. The values handled are MD_CUSTOMER, MDW_CUSTOMER, MD_CONTRACT,
     * MDW_CONTRACT, MD_WORK and MD_WORKER; any other value leaves the title unset and the list
     * empty.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);

        listView = findViewById(R.id.lv_actSearch_listView);
        svFulltext = findViewById(R.id.sv_actSearch_fulltext);

        //Zjisteni typu hledani ze strany
        type = getIntent().getStringExtra("EXTRA_TYPE");

        // The intent must carry EXTRA_TYPE, because switching on a null String throws
        // NullPointerException before the screen appears.
        switch (type)
        {
            case "MDW_CUSTOMER":
            case "MD_CUSTOMER":
                setTitle("Výběr zákazníka");
                break;

            case "MD_CONTRACT":
            case "MDW_CONTRACT":
                setTitle("Výběr zakázky");
                break;

            case "MD_WORK":
                setTitle("Výběr činnosti");
                break;

            case "MD_WORKER":
                setTitle("Výběr osoby");
                break;
        }

        // Runs once with the still empty query, so each LIKE pattern becomes '%%'. That matches
        // any non-null value, so the list is filled before the user types anything.
        applyFulltextSearch();

        svFulltext.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning true marks the submit as handled here, so the SearchView takes no
                // default action.
                applyFulltextSearch();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The list is requeried on every keystroke; returning false leaves any default
                // handling of the change in place.
                applyFulltextSearch();

                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Ulozeni hodnoty, do statickeho objektu, z kteryho ho other uplatne preberou

                SystemConfig.searchedObject = parent.getItemAtPosition(position);

                // The type is stored with the object so the caller can tell which kind of row was
                // picked, since the MD_ and MDW_ variants share the same queries.
                SystemConfig.searchedType = type;

                finish();
            }
        });


    }

    /**
     * Reads the current query and builds a WHERE clause for the selected type. It then loads
     * matching rows through that type's data class and installs a fresh UniversalSearchAdapter;
     * for an unknown type nothing changes.
     */
    public void applyFulltextSearch() {

        CharSequence s = svFulltext.getQuery();

        //Zdvojeni apostrofu, aby hledany text nemohl rozbit SQL dotaz
        String sqlText = s.toString().replace("'", "''");

        switch (type)
        {
            case "MDW_CUSTOMER":
            case "MD_CUSTOMER":
                Customers customers = new Customers();
                // Matches the text against four customer columns joined with OR, so a hit in any
                // one of person name, city, company or street is enough. For example, a city name
                // finds customers living there as well as those with it in the company name; the
                // remaining arguments are null.
                customers.getCustomersLight(
                        DBD.tbCustomers + ".personNameDiacr LIKE '%" + sqlText + "%' OR " +
                        DBD.tbCustomers + ".cityDiacr LIKE '%" + sqlText + "%' OR " +
                        DBD.tbCustomers + ".companyDiacr LIKE '%" + sqlText + "%' OR " +
                        DBD.tbCustomers + ".streetDiacr LIKE '%" + sqlText + "%'",
                        null,
                        null,
                        null,
                        null,
                        null
                );

                mylist = customers.customers;
                // The adapter receives the raw query text, not the escaped sqlText.
                adapter = new UniversalSearchAdapter(this, android.R.layout.simple_list_item_1, mylist, type, s.toString() );

                listView.setAdapter((UniversalSearchAdapter) adapter);

                // return here has the same effect as the break used by the other cases, since
                // nothing follows the switch.
                return;

            case "MDW_CONTRACT":
            case "MD_CONTRACT":
                Contracts contracts = new Contracts();
                // companyDiacr is a customer column, so the JOIN on OIDADRKTGM01 is what lets a
                // contract be found by its customer's company as well as by its mark or name.
                contracts.getContracts(
                        "mark LIKE '%" + sqlText + "%' OR name LIKE '%" + sqlText + "%' OR companyDiacr LIKE '%" + sqlText + "%'",
                        null,
                        null,
                        null,
                        null,
                        null,
                        " JOIN " + DBD.tbCustomers +
                        " ON " + DBD.tbCustomers + ".OIDADRKTGM01 = " + DBD.tbContract + ".OIDADRKTGM01"
                );

                mylist = contracts.contracts;
                adapter = new UniversalSearchAdapter(this, android.R.layout.simple_list_item_1, mylist, type, s.toString() );

                listView.setAdapter((UniversalSearchAdapter) adapter);

                break;

            case "MD_WORK":
                Works works = new Works();
                // Unlike the customer and contract calls, the filter here is the second argument,
                // after an empty first one; only the name column is searched.
                works.getWorks(
                        "",
                        "name LIKE '%" + sqlText + "%'",
                        null,
                        null,
                        null,
                        null,
                        null
                );

                mylist = works.works;
                adapter = new UniversalSearchAdapter(this, android.R.layout.simple_list_item_1, mylist, type, s.toString() );

                listView.setAdapter((UniversalSearchAdapter) adapter);
                break;

            case "MD_WORKER":
                Workers workers = new Workers();
                // Same call shape as the work search, filtering workers by name only.
                workers.getWorkers(
                        "",
                        "name LIKE '%" + sqlText + "%'",
                        null,
                        null,
                        null,
                        null,
                        null
                );

                mylist = workers.workers;
                adapter = new UniversalSearchAdapter(this, android.R.layout.simple_list_item_1, mylist, type, s.toString() );

                listView.setAdapter((UniversalSearchAdapter) adapter);
                break;
        }
    }
}
