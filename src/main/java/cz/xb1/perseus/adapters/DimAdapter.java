/*
 * Shows DIM records as list rows, one per record, each with twelve record columns and six customer
 * columns sized by a shared header layout template. getView inflates a row once and keeps its
 * column views in a ViewHolder stored as the view tag. On every bind it fills them from the record
 * and from a Customer built from the record's customer ID. swapItems replaces the contents of the
 * list shared with the ArrayAdapter superclass and triggers a rebind, while
 * recalcHeaderLayoutParams updates the row height that all rows share.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.DIM;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

/**
 * Adapter for DIM data.
 */
public class DimAdapter extends ArrayAdapter<DIM> {

    /**
     * Replaced in the constructor by the caller's list, which is also the superclass's backing
     * list.
     */
    private ArrayList<DIM> dims = new ArrayList<>();
    /**
     * Incremented once per getView call.
     */
    int count = 0;
    /**
     * Incremented once per newly inflated row.
     */
    int holderCount = 0;
    private LayoutInflater inflater;
    /**
     * Supplies per-column params by key; every key looked up in getView must be present.
     */
    private HeaderLayoutTemplate headerLayoutTemplate; //instance obalky
    /**
     * Set on every row layout, so a height change reaches all rows holding it.
     */
    private RelativeLayout.LayoutParams adapterLayoutParams;//final layout parametry jedne polozky adapteru

    public DimAdapter(Context context, int textViewResourceId, ArrayList<DIM> dims, HeaderLayoutTemplate headerLayoutTemplate) {
        super(context, textViewResourceId, dims);
        this.inflater = LayoutInflater.from(context);
        this.dims = dims;
        this.headerLayoutTemplate = headerLayoutTemplate;
        // Width fills the parent; height is the template's final height at construction time.
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
    }

    /**
     * Prepocita parametry hlavicky (scale koeficient, finalni sirky a vysky kazde polozky hlavicky).
     */
    public void recalcHeaderLayoutParams(){
        // Recomputes column sizes from the template's current state; the new row height is read
        // after it, so the order matters.
        headerLayoutTemplate.calcHeaderLayoutParams();
        this.adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();//nova vyska adapteru
    }

    /**
     * Returns a Integer count of items in Array.
     * @return Integer count - item in Array
     */
    @Override
    public int getCount() {
        // Counts the list passed to the constructor, the same instance getItem reads.
        return super.getCount();
    }

    /**
     * Method that returns concrete item from array.
     * @param position - item position in Array
     * @return returns instance of a DIM object.
     */
    @Override
    public DIM getItem(int position) {
        // Reads the shared list directly, so it agrees with getCount only while that list is
        // changed in place.
        return dims.get(position);
    }

    /**
     * Replaces the content of the adapter's list with the given items
     * and notifies the adapter about the change.
     * @param dims arrayList of items object
     */
    public void swapItems(ArrayList<DIM> dims) {
        // The list is cleared and refilled in place because it backs the ArrayAdapter's count. A
        // null or empty argument only clears it. The argument is copied first, so passing this
        // adapter's own list keeps its items.
        ArrayList<DIM> items = dims != null ? new ArrayList<>(dims) : null;
        this.dims.clear();
        if (items != null && items.size() > 0) {
            this.dims.addAll(items);
        }
        // Makes the list view call getView again for the visible positions.
        this.notifyDataSetChanged();
    }

    /**
     * Method for setting items in the list of children.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        count++;
        // The record is fetched before the view branch because fresh and recycled rows are both
        // filled from it.
        DIM dmlItem = getItem(position);
        ViewHolder holder = null;

        // Only a fresh row inflates the layout and configures its column views; a recycled row
        // gets its holder back from the tag.
        if (convertView == null) {
            holderCount++;
            convertView = inflater.inflate(R.layout.adapter_dim, null);
            holder = new ViewHolder();

            // The row layout gets the shared params and with them the template's row height.
            holder.rlDim = (RelativeLayout) convertView.findViewById(R.id.rl_dimAdapter);
            holder.rlDim.setLayoutParams(this.adapterLayoutParams);
            // Each column view is configured from its template entry; setAllToHolder returns the
            // view that is stored in the holder.
            holder.tvName = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_name")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_name));
            holder.tvSerialNumber = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_serialNumber")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_serialNumber));
            holder.tvGroup = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_group")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_group));
            holder.tvItemCount = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_itemCount")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_itemCount));
            holder.tvPrice = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_price")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_price));
            holder.tvtotal = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_total")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_total));
            holder.tvInventaryNumber = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_inventaryNumber")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_inventaryNumber));
            holder.tvYear = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_year")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_year));
            holder.tvDatetimeWarranty = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_datetimeWarranty")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_datetimeWarranty));
            holder.tvDatetimeInclude = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_datetimeInclude")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_datetimeInclude));
            holder.tvDatetimeElimination = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_datetimeElimination")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_datetimeElimination));
            holder.tvDocNum = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_docNum")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_docNum));
            holder.tvCusCompany = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_cusCompany")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_cusCompany));
            holder.tvCusPersonName = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_cusPerson")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_cusPerson));
            holder.tvCusCusID = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_cusCusID")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_cusCusID));
            holder.tvCusCity = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_cusCity")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_cusCity));
            holder.tvCusStreet = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_cusStreet")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_cusStreet));
            holder.tvCusIco = this.headerLayoutTemplate.headerLayoutParams.get("tv_dimAdapter_cusICO")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_dimAdapter_cusICO));

            convertView.setTag(holder);
        } else {
            // A recycled row keeps the views and params set when it was inflated; only the texts
            // below change.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(dmlItem.getName());
        holder.tvSerialNumber.setText(dmlItem.getSerialNumber());
        holder.tvGroup.setText(dmlItem.getGroup());
        // Numbers go through String.valueOf because setText given an int treats it as a string
        // resource ID.
        holder.tvItemCount.setText(String.valueOf(dmlItem.getItemCount()));
        // Price and total are formatted as currency by the shared system helper.
        holder.tvPrice.setText(SystemFunctions.getFormatCurrency(dmlItem.getPrice()));
        holder.tvtotal.setText(SystemFunctions.getFormatCurrency(dmlItem.getTotal()));
        holder.tvInventaryNumber.setText(dmlItem.getInventaryNumber());
        holder.tvYear.setText(String.valueOf(dmlItem.getYear()));
        // All three dates use the same day, month, year pattern.
        holder.tvDatetimeWarranty.setText(dmlItem.getDatetimeWarranty().getDateOwnFormat("dd. MM. yyyy"));
        holder.tvDatetimeInclude.setText(dmlItem.getDatetimeInclude().getDateOwnFormat("dd. MM. yyyy"));
        holder.tvDatetimeElimination.setText(dmlItem.getDatetimeElimination().getDateOwnFormat("dd. MM. yyyy"));
        holder.tvDocNum.setText(String.valueOf(dmlItem.getDocNum()));

        // A Customer is built from the record's customer ID, turned into a string, on each bind;
        // the six customer columns read from that object.
        Customer customer = new Customer(String.valueOf(dmlItem.getCusCusID()));
        holder.tvCusCompany.setText(customer.getCompany());
        holder.tvCusPersonName.setText(customer.getPersonName());
        holder.tvCusCusID.setText(customer.getCusID());
        holder.tvCusCity.setText(customer.getCity());
        holder.tvCusStreet.setText(customer.getStreet());
        holder.tvCusIco.setText(customer.getIco());

        // Returns the bound row, either freshly inflated or recycled.
        return convertView;
    }


    /**
     * ViewHolder of DimAdapter.
     */
    static class ViewHolder {
        RelativeLayout rlDim;//layout jedne polozky v adapteru
        /**
         * One view per column, filled on every bind.
         */
        TextView tvName,  tvSerialNumber,  tvGroup,  tvItemCount,  tvPrice,  tvtotal,  tvInventaryNumber,  tvYear,
                tvDatetimeInclude, tvDatetimeWarranty, tvDatetimeElimination, tvDocNum, tvCusCompany, tvCusPersonName, tvCusCusID, tvCusCity, tvCusStreet, tvCusIco;
    }


}
