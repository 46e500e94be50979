/*
 * Binds a list of Claim objects to list rows showing document number, issue date, due date, total
 * amount and amount still to pay. getView inflates the row layout only when no recycled view is
 * passed in, caches the five text views in a ViewHolder set as the view's tag, and rebinds every
 * field on each call. The list passed to the constructor backs both the base ArrayAdapter and
 * getItem.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Claim;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class ClaimAdapter extends ArrayAdapter<Claim> {

    ArrayList<Claim> claims = new ArrayList<Claim>();
    LayoutInflater inflater;


    public ClaimAdapter(Context context, int layoutResourceId, ArrayList<Claim> claims) {
        super(context, layoutResourceId, claims);
        this.inflater = LayoutInflater.from(context);
        // Keeps the very list given to super, so getItem and the base adapter's count read the
        // same data.
        this.claims = claims;
    }



    @Override
    public Claim getItem(int position) {
        return claims.get(position);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ClaimAdapter.ViewHolder holder;
        Claim claim = getItem(position);

        // A null convertView means no row is available for recycling, so one is inflated and its
        // views are looked up once.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.adapter_customer_detail_claims, null);
            holder = new ClaimAdapter.ViewHolder();
            holder.tvDocNum = convertView.findViewById(R.id.tv_custDetClaimAdapter_docNumValue);
            holder.tvDateTaken = convertView.findViewById(R.id.tv_custDetClaimAdapter_issuedValue);
            holder.tvDateDue = convertView.findViewById(R.id.tv_custDetClaimAdapter_dueValue);
            holder.tvAmountSum = convertView.findViewById(R.id.tv_custDetClaimAdapter_sumValue);
            holder.tvAmountToPay = convertView.findViewById(R.id.tv_custDetClaimAdapter_toPayValue);
            convertView.setTag(holder);
        }
        else{
            holder = (ClaimAdapter.ViewHolder) convertView.getTag();
        }

        holder.tvDocNum.setText(claim.getDocNum());
        SystemFunctions.printComment("Vypisuju datedue: "+(claim.getDateDue().getDate()));
        // A date whose getDate() is 0 is shown as empty text instead of being formatted; the due
        // date below follows the same rule.
        if (claim.getDateTaken().getDate() == 0) {
            holder.tvDateTaken.setText("");
        } else {
            holder.tvDateTaken.setText(claim.getDateTaken().getDateOwnFormat("dd.MM.yyy"));
        }
        if (claim.getDateDue().getDate() == 0) {
            holder.tvDateDue.setText("");
        } else {
            holder.tvDateDue.setText(claim.getDateDue().getDateOwnFormat("dd.MM.yyy"));
        }
        holder.tvAmountSum.setText(SystemFunctions.getFormatCurrency(claim.getAmountSum()));
        // The amount to pay is derived as total minus paid, e.g. a total of 1200 with 450 paid
        // shows 750 after currency formatting.
        holder.tvAmountToPay.setText(SystemFunctions.getFormatCurrency(claim.getAmountSum() - claim.getAmountPaid()));

        return convertView;
    }




    /**
     * Holds a row's text views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvDocNum;
        TextView tvDateTaken;
        TextView tvDateDue;
        TextView tvAmountSum;
        TextView tvAmountToPay;
    }
}
