/*
 * Customer-detail tab that lists a customer's open claims and shows the total still unpaid. It
 * queries Orders for the customer ID passed in the arguments and converts the rows to Claim
 * objects. It then sums amountSum minus amountPaid over them and binds the list to a ClaimAdapter.
 * When there are no claims it only logs a line, and the total and the list stay as the layout
 * defines them.
 */
package cz.xb1.perseus.fragments;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.ClaimAdapter;
import cz.xb1.perseus.structures.Claim;
import cz.xb1.perseus.structures.Claims;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class CustomerDetailClaimsFragment extends Fragment {

    Claims claims = new Claims();

    TextView totalValue;
    TextView totalPaidValue;
    TextView totalUnpaidValue;


    ArrayList<Claim> claimsAL;
    ClaimAdapter adapter;
    ListView listView;




    int posID;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_customer_detail_claims, container, false);

        // The fragment must be created with arguments; without them, the getString call below
        // fails on a null bundle.
        Bundle bundle = this.getArguments();

        totalUnpaidValue = (TextView) view.findViewById(R.id.tv_cusDetClaim_totalToPayValue);
        // String.valueOf turns a missing key into the text "null", so the query then looks for
        // that literal customer ID rather than failing.
        String cusID = String.valueOf(bundle.getString("EXTRA-CUST-ID"));

        // NACITEME POHLADAVKY
        Orders orders = new Orders();
        // sqlEscapeString quotes the ID for the selection string. Only orders in state 12 are
        // loaded, excluding trnCode HHC04, with stornoStatus 0, and where price is still above
        // pricePaid. They are ordered by due date, earliest first.
        orders.getOrders("cusID = " + DatabaseUtils.sqlEscapeString(cusID) + " AND trnCode != 'HHC04'  AND state = 12 AND price > pricePaid AND stornoStatus = 0", null, null, null,"datetimeDue COLLATE LOCALIZED  ASC ", null);

        claimsAL = orders.toClaimsArraylist();

        // EXTRAKTUJ DNESNY DATUM
        DateTimeFormat dateTimeFormat = new DateTimeFormat();
        dateTimeFormat.setNowDate();

        // Sets the cutoff to one less than today's start-of-day value. A claim is then overdue
        // when its due date is on or before the end of the previous day.
        dateTimeFormat.setDate(dateTimeFormat.getDateStartDay() - 1L);

        // INICIALIZUJ VYSLEDNE CELKOVE SUMY
        float unpaid = 0;

        // POKIAL SU NACITANE NEJAKE DOKUMENTY
        if (claimsAL != null && !claimsAL.isEmpty()) {

            // POSCITAJ ZOZNAM DOKUMENTOV
            for (Claim claim : claimsAL) {

                // CELKOVA SUMA POHLADAVOK
                float claimReminderTotal = claim.getAmountSum() - claim.getAmountPaid();
                // Worked example: a claim of 100 with 40 paid plus a claim of 50 with nothing paid
                // give unpaid = 60 + 50 = 110.
                unpaid += claimReminderTotal;

                float unpaidDue = claim.getAmountSum() - claim.getAmountPaid();
                float unpaidOverdue = 0;

                // JE POHLADAVKA PO SPLATNOSTI
                if (claim.getDateDue().getDate() <= dateTimeFormat.getDate()) {
                    unpaidOverdue = claim.getAmountSum() - claim.getAmountPaid();
                }


            }

            // ZOBRAZ NEZAPLATENU SUMU
            totalUnpaidValue.setText(SystemFunctions.getFormatCurrency(unpaid));

            // The adapter and list view are only wired up when at least one claim was loaded.
            adapter = new ClaimAdapter(getContext(), R.layout.adapter_customer_detail_claims, claimsAL);
            listView = (ListView) view.findViewById(R.id.lv_cusDetClaim_documents);
            listView.setAdapter(adapter);

        } else {
            SystemFunctions.printComment("Nejsou zadne pohledavky");
        }

        return view;
    }
}
