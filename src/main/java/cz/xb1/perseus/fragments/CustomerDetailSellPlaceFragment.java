/*
 * Shows the sell place linked to one customer, whose ID comes from the fragment arguments.
 * onCreateView looks up the sell place row for that customer in the local database. With no row,
 * only the "none" label stays visible. Otherwise it fills in the address, the morning and
 * afternoon opening hours for each weekday, the visit order per weekday, the next visit date and a
 * grid of five coloured flags per weekday. The next visit is searched from today and, if none is
 * found, again from the first day of the following month.
 */
package cz.xb1.perseus.fragments;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Calendar;

public class CustomerDetailSellPlaceFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a clone of the inflater wrapped in the dialog theme makes the views in
        // this layout take that theme's attributes instead of the host activity's.
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Dialog);
        LayoutInflater localInflater = inflater.cloneInContext(ctw);

        View myFragmentView = localInflater.inflate(R.layout.fragment_customer_detail_sell_place,
                container, false);

        // The fragment must be created with arguments holding "EXTRA-CUST-ID"; without arguments
        // extras is null and the next line throws.
        Bundle extras = this.getArguments();
        String posID = extras.getString("EXTRA-CUST-ID");

        SystemFunctions.printComment("CustomerDetailSellPlaceFragment posID " + posID);

        Customer customer = new Customer(posID);

        DatabaseHelper dbHelper = DatabaseHelper.getInstance();

        // sqlEscapeString wraps posID in single quotes and doubles any quote inside it, so the ID
        // always reaches the where clause as one string literal.
        ContentValues cv = dbHelper.getSelectSimple(DBD.tbSellPlace, new String[]{"ID"},
                "cusID = " + android.database.DatabaseUtils.sqlEscapeString(posID));

        // An empty result means the lookup found no sell place row for this customer.
        if (cv.size() == 0) {
            // no sell place for this customer: hide the detail
            ScrollView svSellPlace = (ScrollView) myFragmentView.findViewById(R.id.sv_custDet_sp);
            svSellPlace.setVisibility(View.GONE);

        } else {
            // A sell place exists, so the placeholder text is hidden and the detail views below
            // are filled in.
            TextView tvNone = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_None);
            tvNone.setVisibility(View.GONE);

            // The sell place is loaded by the numeric row ID just read, not by the customer ID.
            SellPlace sellPlace = new SellPlace(cv.getAsInteger("ID"));

            SystemFunctions.printComment("CustomerDetailInvoiceFragment getKacc "
                    + customer.getCusIDInvoiceAddr());

            // One TextView variable is reused for every field, because each view is only needed
            // long enough to set its text.
            TextView tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_spID_value);
            tvSpAds.setText(sellPlace.getSellPlaceID());

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_name_value);
            tvSpAds.setText(sellPlace.getName());

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_city_value);
            tvSpAds.setText(sellPlace.getCity());

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_street_value);
            tvSpAds.setText(sellPlace.getStreet());

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_zip_value);
            tvSpAds.setText(sellPlace.getZip());

            // Each weekday shows its morning and afternoon hours, each passed through
            // transformOpeningHour and joined with ", ", so Monday comes out as "<morning>,
            // <afternoon>".
            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_otevPo_value);
            tvSpAds.setText(sellPlace.transformOpeningHour(sellPlace.getOpenMonMor()) +
                    ", " + sellPlace.transformOpeningHour(sellPlace.getOpenMonAft()));

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_otevUt_value);
            tvSpAds.setText(sellPlace.transformOpeningHour(sellPlace.getOpenTueMor()) +
                    ", " + sellPlace.transformOpeningHour(sellPlace.getOpenTueAft()));

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_otevSt_value);
            tvSpAds.setText(sellPlace.transformOpeningHour(sellPlace.getOpenWedMor()) +
                    ", " + sellPlace.transformOpeningHour(sellPlace.getOpenWedAft()));

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_otevCt_value);
            tvSpAds.setText(sellPlace.transformOpeningHour(sellPlace.getOpenThuMor()) +
                    ", " + sellPlace.transformOpeningHour(sellPlace.getOpenThuAft()));

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_otevPa_value);
            tvSpAds.setText(sellPlace.transformOpeningHour(sellPlace.getOpenFriMor()) +
                    ", " + sellPlace.transformOpeningHour(sellPlace.getOpenFriAft()));

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_otevSo_value);
            tvSpAds.setText(sellPlace.transformOpeningHour(sellPlace.getOpenSatMor()) +
                    ", " + sellPlace.transformOpeningHour(sellPlace.getOpenSatAft()));

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_otevNe_value);
            tvSpAds.setText(sellPlace.transformOpeningHour(sellPlace.getOpenSunMor()) +
                    ", " + sellPlace.transformOpeningHour(sellPlace.getOpenSunAft()));

            // The visit order is turned into text first, because TextView.setText with an int
            // argument treats it as a string resource ID.
            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_visitMoOrder_value);
            tvSpAds.setText(String.valueOf(sellPlace.getSequenceMon()));

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_visitTuOrder_value);
            tvSpAds.setText(String.valueOf(sellPlace.getSequenceTue()));

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_visitWeOrder_value);
            tvSpAds.setText(String.valueOf(sellPlace.getSequenceWed()));

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_visitThOrder_value);
            tvSpAds.setText(String.valueOf(sellPlace.getSequenceThu()));

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_visitFrOrder_value);
            tvSpAds.setText(String.valueOf(sellPlace.getSequenceFri()));

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_visitSaOrder_value);
            tvSpAds.setText(String.valueOf(sellPlace.getSequenceSat()));

            tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_visitSuOrder_value);
            tvSpAds.setText(String.valueOf(sellPlace.getSequenceSun()));

            // Today's date is the starting point from which findNextVisitDate searches.
            DateTimeFormat now = new DateTimeFormat();
            now.setNowDate();
            DateTimeFormat dtf = sellPlace.findNextVisitDate(now);
            // The code takes a date of 0 to mean that findNextVisitDate found no visit.
            if (dtf.getDate() == 0) {
                // nothing found this month, try from the first day of the next month
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(now.getDate());
                // Calendar is lenient, so month + 1 in December rolls over to January of the next
                // year. For example, 15 Dec becomes 1 Jan. Both fields are set before
                // getTimeInMillis recomputes, so on 31 Jan the result is 1 Feb and not a
                // rolled-over 31 Feb.
                cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                cal.set(Calendar.DAY_OF_MONTH, 1);
                dtf = sellPlace.findNextVisitDate(new DateTimeFormat(cal.getTimeInMillis()));
            }

            // If the second search also returns 0, a fixed "no visit" string is shown instead of a
            // date.
            if (dtf.getDate() == 0) {
                tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_nextVisit_value);
                tvSpAds.setText(R.string.act_custDet_sp_zadnaNavsteva);

            } else {
                tvSpAds = (TextView) myFragmentView.findViewById(R.id.tv_custDet_sp_nextVisit_value);
                tvSpAds.setText(dtf.getDateOwnFormat("dd.MM.yyy"));
            }

            // Each weekday has five flag views, one for each position 1 to 5 of that day's order
            // string. The string must therefore be at least five characters long, or orderFlag
            // throws StringIndexOutOfBoundsException.
            orderFlag(sellPlace.getOrderMon(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitMo1_value), 1);
            orderFlag(sellPlace.getOrderMon(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitMo2_value), 2);
            orderFlag(sellPlace.getOrderMon(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitMo3_value), 3);
            orderFlag(sellPlace.getOrderMon(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitMo4_value), 4);
            orderFlag(sellPlace.getOrderMon(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitMo5_value), 5);

            orderFlag(sellPlace.getOrderTue(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitTu1_value), 1);
            orderFlag(sellPlace.getOrderTue(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitTu2_value), 2);
            orderFlag(sellPlace.getOrderTue(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitTu3_value), 3);
            orderFlag(sellPlace.getOrderTue(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitTu4_value), 4);
            orderFlag(sellPlace.getOrderTue(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitTu5_value), 5);

            orderFlag(sellPlace.getOrderWed(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitWe1_value), 1);
            orderFlag(sellPlace.getOrderWed(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitWe2_value), 2);
            orderFlag(sellPlace.getOrderWed(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitWe3_value), 3);
            orderFlag(sellPlace.getOrderWed(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitWe4_value), 4);
            orderFlag(sellPlace.getOrderWed(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitWe5_value), 5);

            orderFlag(sellPlace.getOrderThu(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitTh1_value), 1);
            orderFlag(sellPlace.getOrderThu(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitTh2_value), 2);
            orderFlag(sellPlace.getOrderThu(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitTh3_value), 3);
            orderFlag(sellPlace.getOrderThu(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitTh4_value), 4);
            orderFlag(sellPlace.getOrderThu(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitTh5_value), 5);

            orderFlag(sellPlace.getOrderFri(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitFr1_value), 1);
            orderFlag(sellPlace.getOrderFri(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitFr2_value), 2);
            orderFlag(sellPlace.getOrderFri(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitFr3_value), 3);
            orderFlag(sellPlace.getOrderFri(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitFr4_value), 4);
            orderFlag(sellPlace.getOrderFri(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitFr5_value), 5);

            orderFlag(sellPlace.getOrderSat(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitSa1_value), 1);
            orderFlag(sellPlace.getOrderSat(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitSa2_value), 2);
            orderFlag(sellPlace.getOrderSat(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitSa3_value), 3);
            orderFlag(sellPlace.getOrderSat(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitSa4_value), 4);
            orderFlag(sellPlace.getOrderSat(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitSa5_value), 5);

            orderFlag(sellPlace.getOrderSun(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitSu1_value), 1);
            orderFlag(sellPlace.getOrderSun(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitSu2_value), 2);
            orderFlag(sellPlace.getOrderSun(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitSu3_value), 3);
            orderFlag(sellPlace.getOrderSun(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitSu4_value), 4);
            orderFlag(sellPlace.getOrderSun(), myFragmentView.findViewById(R.id.tv_custDet_sp_visitSu5_value), 5);


        }
        return myFragmentView;
    }

    // colours the view by the flag ('0' = no) at the given 1-based position of the order string
    private void orderFlag(String ord, View view, int pos) {
        // Takes the single character at pos (1-based) and makes only "0" red; any other character
        // makes it green. For example, with "10110" position 2 is red and position 3 is green. A
        // null ord throws NullPointerException.
        if (ord.substring(pos - 1, pos).equals("0")) {
            view.setBackgroundColor(Color.RED);
        } else {
            view.setBackgroundColor(Color.GREEN);
        }
    }


}
