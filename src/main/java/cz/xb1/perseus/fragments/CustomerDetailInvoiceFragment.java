/*
 * Customer-detail tab that shows the invoice address linked to a customer. It loads the customer
 * from the ID in the arguments, follows its cusIDInvoiceAddr link to a second Customer, and fills
 * the same views as the delivery tab from that second record. When the link is empty, or either
 * customer has ID 0, it hides the scroll view instead. Unlike the delivery tab, credit limit and
 * pay term are shown raw, so a zero appears as 0 rather than a dash.
 */
package cz.xb1.perseus.fragments;

import android.content.Context;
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
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomerDetailInvoiceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // VYTVOR KONTEXT S DIALOGOVOU TEMOU
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Dialog);

        // SPOJ INFLATER RODICA S NOVY KONTEXTOM
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);

        // Inflated through the cloned inflater, so the dialog theme reaches every view in this
        // layout.
        final View view = localInflater.inflate(R.layout.fragment_customer_detail_invoice, container, false);

        Bundle bundle = this.getArguments();
        // Despite its name, posID holds the customer ID from EXTRA-CUST-ID. Missing arguments make
        // this line throw.
        String posID = bundle.getString("EXTRA-CUST-ID");

        // An ID of 0 marks a customer that was not found; together with an empty invoice link, it
        // hides the detail. getCusIDInvoiceAddr must not return null, since equals is called on
        // its result.
        Customer customerDelivery = new Customer(posID);

        // FAKTURACNA ADRESA NEZADANA, SKRY DETAIL
        if (customerDelivery.getID() == 0 || customerDelivery.getCusIDInvoiceAddr().equals("")) {
            ((ScrollView) view.findViewById(R.id.sv_custDet_invoice)).setVisibility(View.GONE);

        } else {

            // AK NACITAME INE DATA
            Customer customer = new Customer(customerDelivery.getCusIDInvoiceAddr());

            // KRAJNY FALL, KED TAMTO NEEXISTUJE
            if (customer.getID() == 0) {
                ((ScrollView) view.findViewById(R.id.sv_custDet_invoice)).setVisibility(View.GONE);
                // Returns early with only the scroll view hidden, so the no-address text stays
                // visible, the same as in the first branch.
                return view;
            }

            // SKRY TEXTVIEW, ZE NEMA ADRESA NASTAVENA
            ((TextView) view.findViewById(R.id.tv_custDet_invoice_None)).setVisibility(View.GONE);



            ((TextView) view.findViewById(R.id.tv_custDet_customerID_value)).setText(customer.cusID);
            ((TextView) view.findViewById(R.id.tv_custDet_city_value)).setText(customer.getCity());
            ((TextView) view.findViewById(R.id.tv_custDet_personName_value)).setText(customer.getPersonName());
            ((TextView) view.findViewById(R.id.tv_custDet_lastYear_value)).setText(String.valueOf(customer.getLastYear()));
            ((TextView) view.findViewById(R.id.tv_custDet_street_value)).setText(customer.getStreet());
            ((TextView) view.findViewById(R.id.tv_custDet_zip_value)).setText(customer.getZip());
            ((TextView) view.findViewById(R.id.tv_custDet_ico_value)).setText(customer.getIco());
            ((TextView) view.findViewById(R.id.tv_custDet_dic_value)).setText(customer.getDic());
            ((TextView) view.findViewById(R.id.tv_custDet_creditLimit_value)).setText(String.valueOf(customer.getCreditLimit()));
            ((TextView) view.findViewById(R.id.tv_custDet_payTerm_value)).setText(String.valueOf(customer.getPayTerm()));
            ((TextView) view.findViewById(R.id.tv_custDet_thisYear_value)).setText(formatFloat(customer.getThisYear())+ " " + getResources().getString(R.string.mena));
            ((TextView) view.findViewById(R.id.tv_custDet_thisYearAverage_value)).setText(formatFloat(getAverageTurnover(customer.getThisYear(),getThisMonth()))+ " " + getResources().getString(R.string.mena));
            ((TextView) view.findViewById(R.id.tv_custDet_lastYear_value)).setText(formatFloat(customer.getLastYear()) + " " + getResources().getString(R.string.mena));
            ((TextView) view.findViewById(R.id.tv_custDet_lastYearAverage_value)).setText(formatFloat(getAverageTurnover(customer.getLastYear(),12))+ " " + getResources().getString(R.string.mena));


            // ZOBRAZENIE DLUZNIKA AS TEXT
            if (customer.getDebtor()) {
                ((TextView) view.findViewById(R.id.tv_custDet_debtor_value)).setText(R.string.yes);
                // Debtors get a red background. The white background in the else branch keeps the
                // color in step with the flag.
                view.findViewById(R.id.tv_custDet_debtor_value).setBackgroundColor(getResources().getColor(R.color.colorListTypeRed));
            }
            else{
                ((TextView) view.findViewById(R.id.tv_custDet_debtor_value)).setText(R.string.no);
                view.findViewById(R.id.tv_custDet_debtor_value).setBackgroundColor(getResources().getColor(R.color.colorListTypeWhite));
            }

            // ELECTRONIC ADDRESSES
            ((TextView) view.findViewById(R.id.tv_custDet_elAddress1)).setText(SystemConfig.globalSettings.getNameElAdr1());
            ((TextView) view.findViewById(R.id.tv_custDet_elAddress2)).setText(SystemConfig.globalSettings.getNameElAdr2());
            ((TextView) view.findViewById(R.id.tv_custDet_elAddress3)).setText(SystemConfig.globalSettings.getNameElAdr3());
            ((TextView) view.findViewById(R.id.tv_custDet_elAddress4)).setText(SystemConfig.globalSettings.getNameElAdr4());
            ((TextView) view.findViewById(R.id.tv_custDet_elAddress5)).setText(SystemConfig.globalSettings.getNameElAdr5());

            ((TextView) view.findViewById(R.id.tv_custDet_elAddress1_value)).setText(customer.getElAddress1());
            ((TextView) view.findViewById(R.id.tv_custDet_elAddress2_value)).setText(customer.getElAddress2());
            ((TextView) view.findViewById(R.id.tv_custDet_elAddress3_value)).setText(customer.getElAddress3());
            ((TextView) view.findViewById(R.id.tv_custDet_elAddress4_value)).setText(customer.getElAddress4());
            ((TextView) view.findViewById(R.id.tv_custDet_elAddress5_value)).setText(customer.getElAddress5());


            // Each address value is read from the linked invoice customer, not from the customer
            // whose ID came in the arguments.
            SystemFunctions.getInstance().checkAutoLink(customer.elAddress1, ((TextView) view.findViewById(R.id.tv_custDet_elAddress1_value)));
            SystemFunctions.getInstance().checkAutoLink(customer.elAddress2, ((TextView) view.findViewById(R.id.tv_custDet_elAddress2_value)));
            SystemFunctions.getInstance().checkAutoLink(customer.elAddress3, ((TextView) view.findViewById(R.id.tv_custDet_elAddress3_value)));
            SystemFunctions.getInstance().checkAutoLink(customer.elAddress4, ((TextView) view.findViewById(R.id.tv_custDet_elAddress4_value)));
            SystemFunctions.getInstance().checkAutoLink(customer.elAddress5, ((TextView) view.findViewById(R.id.tv_custDet_elAddress5_value)));


        }


        // Reached both when the detail was hidden in the first branch and after a full fill.
        return view;
    }


    /**
     * Returns 1 to 12, never 0, so this year's average divides by the number of months elapsed,
     * counting the current one.
     */
    public int getThisMonth(){

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int thisMonth = cal.get(Calendar.MONTH) + 1;
        return thisMonth;
    }

    /**
     * Always uses a dot and two decimals, whatever the device locale; for example, 0.5 becomes
     * 0.50.
     */
    public String formatFloat(float f){
        String result = String.format(Locale.US, "%.2f", f);
        return result;
    }

    /**
     * Float division, so 100 over 12 gives about 8.33. The last-year average always divides by 12.
     */
    public float getAverageTurnover(float turnover, int divider){
        float result = turnover/divider;
        return result;
    }

}
