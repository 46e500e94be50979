/*
 * Shows a read-only table of the customers that share the listing code of the customer currently
 * being visited, taken from SystemConfig.visitCustomer. onCreate loads the matching customers,
 * shows the listing code in a header label, then builds one table row holding one white text view
 * for each customer. Pressing back closes the screen.
 */
package cz.xb1.perseus.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Customers;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Zobrazení listnigu zákazníků pro návštěvu
 */

public class ListingCustomersActivity extends MotherActivityAppCompat {

    //----------------------------------------------------------------------------------------------
    // Obsluha aktivity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nastavi pruhledne pozadi
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.activity_listing_customers);

        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);
        // Nastaveni nadpisu do ActionBaru
        setTitle("");

        // Nacte seznam hledanych zakazniku
        Customers customers = new Customers();
        // Loads only customers whose listing column equals the visited customer's listing code,
        // which is placed inside single quotes in the condition text.
        customers.getCustomersLight("listing = '" + SystemConfig.visitCustomer.getListing() + "'", null, null, null, "personName", null);

        // Ziska referenci na TableLayout
        TableLayout tableLayout = findViewById(R.id.tl_listCusts);
        // Nastaveni popisu ID listingu
        TextView tv_listID = findViewById(R.id.tv_listCust_listID);
        tv_listID.setText("Kód listingu: " + SystemConfig.visitCustomer.getListing());

        // Both arrays are sized to the number of loaded customers. With no matches they are empty,
        // the loop never runs, and only the listing label is shown.
        TableRow tb[] = new TableRow[customers.customers.size()];                                   //Vytvori radky tabulky , aby byly ulozeny v poli
        TextView tvINF[] = new TextView[customers.customers.size()];

        //-------------------------------------------------------------
        // Pro kazdeho zakaznika vytvori radek tabulky
        for (int i = 0; i < customers.customers.size(); i++) {

            //Nastaveni promennych
            Customer currentCustomer = customers.customers.get(i);

            //Sestavení tabulky
            tb[i] = new TableRow(this);
            // Row ids start at 1, so for i = 2 the row gets id 3 and its text view gets id 113.
            tb[i].setId(i + 1);                                                            //Nastavi jednoznacne id pro radek
            tb[i].setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            tvINF[i] = new TextView(this);
            tvINF[i].setId(i + 111);

            // Each label is the customer ID and the company joined by a colon, for example "42:
            // Acme".
            tvINF[i].setText(currentCustomer.getCusID() + ": " + currentCustomer.getCompany());
            tvINF[i].setTextColor(Color.WHITE);
            tvINF[i].setPadding(5, 10, 5, 10);

            tb[i].addView(tvINF[i]);
            // Rows are appended in the order the customer list was returned, and each spans the
            // full table width.
            tableLayout.addView(tb[i], new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        }

    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
        // Back only logs the press and closes the screen, with nothing saved or sent.
        finish();
    }
}
