/*
 * Shows the discount table of the item currently held by the host KeyboardActivity as six columns
 * across five rows of TextViews. updateDiscountsTable copies one row from discountTableTotal and
 * four rows from discountTable into the views, showing "-" wherever a value prints as "0.0".
 * onCreateView binds every view and then fills the table once. updateDiscountsTable is public, so
 * the host can refresh the same views later, but only after they are bound.
 */
package cz.xb1.perseus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.KeyboardActivity;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.system.SystemFunctions;

public class KeyboardDiscountsFragment extends Fragment {

    /**
     * The field groups map to the rows: cust to discountTable[0], article to [1], group to [2]
     * (bound to the quant views), acount to [3], and total to discountTableTotal. The digit 1 to 6
     * in each name is the column index plus one.
     */
    TextView tv_cust1;
    TextView tv_cust2;
    TextView tv_cust3;
    TextView tv_cust4;
    TextView tv_cust5;
    TextView tv_cust6;

    TextView tv_article1;
    TextView tv_article2;
    TextView tv_article3;
    TextView tv_article4;
    TextView tv_article5;
    TextView tv_article6;

    TextView tv_group1;
    TextView tv_group2;
    TextView tv_group3;
    TextView tv_group4;
    TextView tv_group5;
    TextView tv_group6;

    TextView tv_acount1;
    TextView tv_acount2;
    TextView tv_acount3;
    TextView tv_acount4;
    TextView tv_acount5;
    TextView tv_acount6;

    TextView tv_total1;
    TextView tv_total2;
    TextView tv_total3;
    TextView tv_total4;
    TextView tv_total5;
    TextView tv_total6;


    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public KeyboardDiscountsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SystemFunctions.printComment("Discount fragment vytvoren");
        View rootView = inflater.inflate(R.layout.fragment_keyboard_discounts, container, false);

        tv_cust1 = rootView.findViewById(R.id.tv_keyDisc_custom1);
        tv_cust2 = rootView.findViewById(R.id.tv_keyDisc_custom2);
        tv_cust3 = rootView.findViewById(R.id.tv_keyDisc_custom3);
        tv_cust4 = rootView.findViewById(R.id.tv_keyDisc_custom4);
        tv_cust5 = rootView.findViewById(R.id.tv_keyDisc_custom5);
        tv_cust6 = rootView.findViewById(R.id.tv_keyDisc_custom6);

        tv_article1 = rootView.findViewById(R.id.tv_keyDisc_article1);
        tv_article2 = rootView.findViewById(R.id.tv_keyDisc_article2);
        tv_article3 = rootView.findViewById(R.id.tv_keyDisc_article3);
        tv_article4 = rootView.findViewById(R.id.tv_keyDisc_article4);
        tv_article5 = rootView.findViewById(R.id.tv_keyDisc_article5);
        tv_article6 = rootView.findViewById(R.id.tv_keyDisc_article6);

        tv_group1 = rootView.findViewById(R.id.tv_keyDisc_quant1);
        tv_group2 = rootView.findViewById(R.id.tv_keyDisc_quant2);
        tv_group3 = rootView.findViewById(R.id.tv_keyDisc_quant3);
        tv_group4 = rootView.findViewById(R.id.tv_keyDisc_quant4);
        tv_group5 = rootView.findViewById(R.id.tv_keyDisc_quant5);
        tv_group6 = rootView.findViewById(R.id.tv_keyDisc_quant6);

        tv_acount1 = rootView.findViewById(R.id.tv_keyDisc_acount1);
        tv_acount2 = rootView.findViewById(R.id.tv_keyDisc_acount2);
        tv_acount3 = rootView.findViewById(R.id.tv_keyDisc_acount3);
        tv_acount4 = rootView.findViewById(R.id.tv_keyDisc_acount4);
        tv_acount5 = rootView.findViewById(R.id.tv_keyDisc_acount5);
        tv_acount6 = rootView.findViewById(R.id.tv_keyDisc_acount6);

        tv_total1 = rootView.findViewById(R.id.tv_keyDisc_total1);
        tv_total2 = rootView.findViewById(R.id.tv_keyDisc_total2);
        tv_total3 = rootView.findViewById(R.id.tv_keyDisc_total3);
        tv_total4 = rootView.findViewById(R.id.tv_keyDisc_total4);
        tv_total5 = rootView.findViewById(R.id.tv_keyDisc_total5);
        tv_total6 = rootView.findViewById(R.id.tv_keyDisc_total6);

        // This call must come after all views are bound, because updateDiscountsTable uses these
        // fields and they are null before onCreateView.
        updateDiscountsTable();

        return rootView;
    }

    /**
     * A zero double or float prints as "0.0" and is shown as "-", while other values such as 5.0
     * stay as "5.0". The match is exact text, so "-0.0" is not replaced.
     */
    private String checkDiscount(String temp) {
        if (temp.compareTo("0.0") == 0) {
            return "-";
        }
        return temp;
    }

    public void updateDiscountsTable() {
        // The host must be a KeyboardActivity, or the cast throws ClassCastException. When the
        // fragment is detached, getActivity() returns null and getItem() throws
        // NullPointerException.
        Item item = ((KeyboardActivity) getActivity()).getItem();

        // Columns use indices 0 to 5, so discountTableTotal needs at least six entries and
        // discountTable at least four rows of six.
        tv_total1.setText(checkDiscount(String.valueOf(item.price.discountTableTotal[0])));
        tv_total2.setText(checkDiscount(String.valueOf(item.price.discountTableTotal[1])));
        tv_total3.setText(checkDiscount(String.valueOf(item.price.discountTableTotal[2])));
        tv_total4.setText(checkDiscount(String.valueOf(item.price.discountTableTotal[3])));
        tv_total5.setText(checkDiscount(String.valueOf(item.price.discountTableTotal[4])));
        tv_total6.setText(checkDiscount(String.valueOf(item.price.discountTableTotal[5])));

        // Row 0 of discountTable fills the cust views, and the following blocks fill rows 1, 2 and
        // 3 in the same column order.
        tv_cust1.setText(checkDiscount(String.valueOf(item.price.discountTable[0][0])));
        tv_cust2.setText(checkDiscount(String.valueOf(item.price.discountTable[0][1])));
        tv_cust3.setText(checkDiscount(String.valueOf(item.price.discountTable[0][2])));
        tv_cust4.setText(checkDiscount(String.valueOf(item.price.discountTable[0][3])));
        tv_cust5.setText(checkDiscount(String.valueOf(item.price.discountTable[0][4])));
        tv_cust6.setText(checkDiscount(String.valueOf(item.price.discountTable[0][5])));

        tv_article1.setText(checkDiscount(String.valueOf(item.price.discountTable[1][0])));
        tv_article2.setText(checkDiscount(String.valueOf(item.price.discountTable[1][1])));
        tv_article3.setText(checkDiscount(String.valueOf(item.price.discountTable[1][2])));
        tv_article4.setText(checkDiscount(String.valueOf(item.price.discountTable[1][3])));
        tv_article5.setText(checkDiscount(String.valueOf(item.price.discountTable[1][4])));
        tv_article6.setText(checkDiscount(String.valueOf(item.price.discountTable[1][5])));

        tv_group1.setText(checkDiscount(String.valueOf(item.price.discountTable[2][0])));
        tv_group2.setText(checkDiscount(String.valueOf(item.price.discountTable[2][1])));
        tv_group3.setText(checkDiscount(String.valueOf(item.price.discountTable[2][2])));
        tv_group4.setText(checkDiscount(String.valueOf(item.price.discountTable[2][3])));
        tv_group5.setText(checkDiscount(String.valueOf(item.price.discountTable[2][4])));
        tv_group6.setText(checkDiscount(String.valueOf(item.price.discountTable[2][5])));

        tv_acount1.setText(checkDiscount(String.valueOf(item.price.discountTable[3][0])));
        tv_acount2.setText(checkDiscount(String.valueOf(item.price.discountTable[3][1])));
        tv_acount3.setText(checkDiscount(String.valueOf(item.price.discountTable[3][2])));
        tv_acount4.setText(checkDiscount(String.valueOf(item.price.discountTable[3][3])));
        tv_acount5.setText(checkDiscount(String.valueOf(item.price.discountTable[3][4])));
        tv_acount6.setText(checkDiscount(String.valueOf(item.price.discountTable[3][5])));

    }
}
