/*
 * Customer-detail tab that loads one Customer by the ID passed in the arguments. It fills the
 * layout's text views with the address, tax identifiers, credit terms, turnover totals and monthly
 * averages, the debtor flag and five electronic addresses. The labels for the electronic addresses
 * come from SystemConfig.globalSettings, and each raw address value is passed to checkAutoLink
 * together with its view. Helper methods show zero as a dash, format amounts with two decimals and
 * divide turnover by a month count.
 */
package cz.xb1.perseus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomerDetailDeliveryAddressFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_customer_detail_delivery_address, container, false);

        Bundle bundle = this.getArguments();
        // A fragment without arguments throws here. A missing key gives a null ID, which is passed
        // straight to the Customer constructor.
        String cusID = bundle.getString("EXTRA-CUST-ID");

        SystemFunctions.printComment("CustomerDetailDeliveryAddressFragment posID " + cusID);

        // Every value shown below, including the averages, is read from this single Customer
        // instance.
        Customer customer = new Customer(cusID);

        ((TextView) view.findViewById(R.id.tv_custDet_customerID_value)).setText(customer.getCusID());
        ((TextView) view.findViewById(R.id.tv_custDet_city_value)).setText(customer.getCity());
        ((TextView) view.findViewById(R.id.tv_custDet_personName_value)).setText(customer.getPersonName());
        ((TextView) view.findViewById(R.id.tv_custDet_lastYear_value)).setText(String.valueOf(customer.getLastYear()));
        ((TextView) view.findViewById(R.id.tv_custDet_street_value)).setText(customer.getStreet());
        ((TextView) view.findViewById(R.id.tv_custDet_zip_value)).setText(customer.getZip());
        ((TextView) view.findViewById(R.id.tv_custDet_ico_value)).setText(customer.getIco());
        ((TextView) view.findViewById(R.id.tv_custDet_dic_value)).setText(customer.getDic());
        ((TextView) view.findViewById(R.id.tv_custDet_creditLimit_value)).setText(checkZeroValue(customer.getCreditLimit()));
        ((TextView) view.findViewById(R.id.tv_custDet_payTerm_value)).setText(checkZeroValue(customer.getPayTerm()));
        ((TextView) view.findViewById(R.id.tv_custDet_thisYear_value)).setText(formatFloat(customer.getThisYear())+ " " + getResources().getString(R.string.mena));
        ((TextView) view.findViewById(R.id.tv_custDet_thisYearAverage_value)).setText(formatFloat(getAverageTurnover(customer.getThisYear(),getThisMonth()))+ " " + getResources().getString(R.string.mena));
        ((TextView) view.findViewById(R.id.tv_custDet_lastYear_value)).setText(formatFloat(customer.getLastYear())+ " " + getResources().getString(R.string.mena));
        ((TextView) view.findViewById(R.id.tv_custDet_lastYearAverage_value)).setText(formatFloat(getAverageTurnover(customer.getLastYear(),12))+ " " + getResources().getString(R.string.mena));

        // ZOBRAZENIE DLUZNIKA AS TEXT
        if (customer.getDebtor()) {
            ((TextView) view.findViewById(R.id.tv_custDet_debtor_value)).setText(R.string.yes);
            // Red background marks a debtor. The else branch sets white explicitly, so the
            // background always matches the current flag.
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



        // checkAutoLink receives the raw public field of each electronic address along with the
        // view that displays it, one call per address slot.
        SystemFunctions.getInstance().checkAutoLink(customer.elAddress1, ((TextView) view.findViewById(R.id.tv_custDet_elAddress1_value)));
        SystemFunctions.getInstance().checkAutoLink(customer.elAddress2, ((TextView) view.findViewById(R.id.tv_custDet_elAddress2_value)));
        SystemFunctions.getInstance().checkAutoLink(customer.elAddress3, ((TextView) view.findViewById(R.id.tv_custDet_elAddress3_value)));
        SystemFunctions.getInstance().checkAutoLink(customer.elAddress4, ((TextView) view.findViewById(R.id.tv_custDet_elAddress4_value)));
        SystemFunctions.getInstance().checkAutoLink(customer.elAddress5, ((TextView) view.findViewById(R.id.tv_custDet_elAddress5_value)));


        return view;
    }

    /**
     * Shows a dash when the value is exactly 0. Any other value is rendered as String.valueOf
     * gives it; for example, a credit limit of 1500 shows as 1500.0.
     */
    public String checkZeroValue(float value){
        if (value == 0) {
            return "-";
        }
        else{
            return String.valueOf(value);
        }
    }

    /**
     * Integer overload for the pay term. Java picks it by argument type, and any non-zero value
     * such as 14 shows as 14.
     */
    public String checkZeroValue(int value){
        if (value == 0) {
            return "-";
        }
        else{
            return String.valueOf(value);
        }
    }

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 for January up to 12 for December. This is
     * used as the number of months elapsed this year.
     */
    public int getThisMonth(){

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int thisMonth = cal.get(Calendar.MONTH) + 1;
        return thisMonth;
    }

    public String formatFloat(float f){
        // Locale.US keeps a dot as the decimal separator whatever the device locale. For example,
        // 1234.5 becomes 1234.50.
        String result = String.format(Locale.US, "%.2f", f);
        return result;
    }

    /**
     * Float division, so 1000 over 3 gives about 333.33 rather than a truncated value. Neither
     * call in this file passes 0: getThisMonth returns at least 1, and the other call passes 12.
     */
    public float getAverageTurnover(float turnover, int divider){
        float result = turnover/divider;
        return result;
    }


}
