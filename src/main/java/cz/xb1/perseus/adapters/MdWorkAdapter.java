/*
 * Shows MdWork items as list rows. The caller's list is shared with ArrayAdapter, and one
 * LayoutParams object sized from a HeaderLayoutTemplate is given to every row.
 * recalcHeaderLayoutParams refreshes that height after the template is recomputed. getView
 * inflates and styles a row through the template only when no recycled view is passed, stores the
 * found views in a ViewHolder tag, and writes every column from the item on each call.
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
import cz.xb1.perseus.structures.MdWork;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class MdWorkAdapter extends ArrayAdapter<MdWork> {
    private final HeaderLayoutTemplate headerLayoutTemplate;
    /**
     * Shared by every row this adapter inflates, so mutating its height affects all of them once
     * they are laid out again.
     */
    private final RelativeLayout.LayoutParams adapterLayoutParams;
    /**
     * Overwritten in the constructor with arrayItems, the list ArrayAdapter itself holds, so
     * swapItems changes what the base class counts.
     */
    ArrayList<MdWork> works = new ArrayList<>();
    LayoutInflater inflater;
    public MdWorkAdapter(Context context, int resource, ArrayList<MdWork> arrayItems, HeaderLayoutTemplate headerLayoutTemplate) {
        super(context, resource, arrayItems);
        inflater = LayoutInflater.from(context);
        this.works = arrayItems;
        this.headerLayoutTemplate = headerLayoutTemplate;
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
    }

    /**
     * The template must be recomputed before its final height is read. Only the params object
     * changes; no notifyDataSetChanged is issued here.
     */
    public void recalcHeaderLayoutParams() {
        headerLayoutTemplate.calcHeaderLayoutParams();
        this.adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("MdWorkAdapter > recalcHeaderLayoutParams(): this.adapterLayoutParams.height " + this.adapterLayoutParams.height);
    }
    /**
     * Clears the shared list and copies recordsNew in. Null or an empty list leaves zero rows, and
     * the list originally passed to the constructor is emptied too.
     */
    public void swapItems(ArrayList<MdWork> recordsNew) {
        works.clear();
        if ((recordsNew != null) && (recordsNew.size() > 0)) {
            works.addAll(recordsNew);
        }
        notifyDataSetChanged();
    }
    @Override
    public MdWork getItem(int position) {
        // Out-of-range positions throw IndexOutOfBoundsException from the ArrayList.
        return works.get(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // view lookup cache stored in tag
        ViewHolder viewHolder;
        // get the data item for this position
        MdWork dpObjekt = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Inflated with no parent; the row height comes from adapterLayoutParams, which is set
            // just below.
            convertView = inflater.inflate(R.layout.adapter_md_work_history, null);
            viewHolder = new ViewHolder();
            viewHolder.rlMdWorkHistory = (RelativeLayout) convertView.findViewById(R.id.rl_mdwAdapter);
            viewHolder.rlMdWorkHistory.setLayoutParams(this.adapterLayoutParams);

            // Each column key must exist in headerLayoutParams, because the result of get is used
            // without a null check. setAllToHolder applies that column's settings and returns the
            // TextView kept in the holder.
            viewHolder.tvWork = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_work").setAllToHolder((TextView) convertView.findViewById(R.id.tv_mdwAdapter_work));
            viewHolder.tvDescription = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_description").setAllToHolder((TextView) convertView.findViewById(R.id.tv_mdwAdapter_description));
            viewHolder.tvWorker = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_worker").setAllToHolder((TextView) convertView.findViewById(R.id.tv_mdwAdapter_worker));
            viewHolder.tvDatetime = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_datetime").setAllToHolder((TextView) convertView.findViewById(R.id.tv_mdwAdapter_datetime));
            viewHolder.tvStatus = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_status").setAllToHolder((TextView) convertView.findViewById(R.id.tv_mdwAdapter_status));
            viewHolder.tvOrder = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_order").setAllToHolder((TextView) convertView.findViewById(R.id.tv_mdwAdapter_order));
            viewHolder.tvCount = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_count").setAllToHolder((TextView) convertView.findViewById(R.id.tv_mdwAdapter_count));
            viewHolder.tvTax = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_tax").setAllToHolder((TextView) convertView.findViewById(R.id.tv_mdwAdapter_tax));
            viewHolder.tvPrice = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_price").setAllToHolder((TextView) convertView.findViewById(R.id.tv_mdwAdapter_price));
            viewHolder.tvDiscount = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_discount").setAllToHolder((TextView) convertView.findViewById(R.id.tv_mdwAdapter_discount));
            viewHolder.tvMj = this.headerLayoutTemplate.headerLayoutParams.get("tv_mdwAdapter_mj").setAllToHolder((TextView) convertView.findViewById(R.id.tv_mdwAdapter_mj));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // populate the views according to this data
        viewHolder.tvWork.setText(dpObjekt.getWork());
        viewHolder.tvDescription.setText(dpObjekt.getDescription());
        viewHolder.tvWorker.setText(dpObjekt.getWorker());
        // A getDate of 0 becomes empty text, which also overwrites text left in a recycled row.
        // Otherwise the resource string gets the date as dd.MM.yyy plus a short day name from the
        // "u" pattern parsed to an int. That parse throws NumberFormatException if the result is
        // not numeric.
        if (dpObjekt.getDatetime().getDate() == 0) {
            viewHolder.tvDatetime.setText("");
        } else {
            viewHolder.tvDatetime.setText(
            SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_mdwHist_datumProvedenoHodnota,
                    dpObjekt.getDatetime().getDateOwnFormat("dd.MM.yyy"),
                        SystemFunctions.getDayNameShort( Integer.parseInt( dpObjekt.getDatetime().getDateOwnFormat("u") ) )
                   )
            );
        }
        // tišítka
        viewHolder.tvStatus.setText("");
        // Status carries only an icon. The text is cleared first; status 1 then shows the icon,
        // and any other value removes all compound drawables, so a recycled row never keeps a
        // stale icon.
        if (dpObjekt.getStatus() == 1) {
            viewHolder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_nefakturovat, 0, 0, 0);
        } else {
            viewHolder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        viewHolder.tvOrder.setText(String.valueOf(dpObjekt.getOrder()));
        viewHolder.tvCount.setText(String.valueOf(dpObjekt.getCount()));
        viewHolder.tvTax.setText(String.valueOf(dpObjekt.getTax()));
        // Price uses the currency formatter and discount uses the "PERCENT" format, while the
        // other numbers are shown with String.valueOf.
        viewHolder.tvPrice.setText(SystemFunctions.getFormatCurrency(dpObjekt.getPrice()));
        viewHolder.tvDiscount.setText(SystemFunctions.getFormat("PERCENT", dpObjekt.getDiscount()));
        viewHolder.tvMj.setText(dpObjekt.getMj());

        return convertView;
    }

    // view lookup cache stored in tag
    static class ViewHolder {
        TextView tvWork;
        TextView tvDescription;
        TextView tvWorker;
        TextView tvDatetime;
        TextView tvStatus;
        TextView tvOrder;
        TextView tvCount;
        TextView tvTax;
        TextView tvPrice;
        TextView tvDiscount;
        TextView tvMj;
        /**
         * The row container. Its LayoutParams are set only on first inflation, since a recycled
         * row already holds the shared params object.
         */
        RelativeLayout rlMdWorkHistory;
    }
}
