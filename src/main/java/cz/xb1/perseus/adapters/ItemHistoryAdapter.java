/*
 * Fills the rows of a per-order item history list and re-reads the order data for every item each
 * time a row is shown. getView first reuses or inflates the row and applies the
 * HeaderLayoutTemplate settings to each column. It then loads the item's stock by type, the item's
 * order line within the adapter's orderID, and the Order that line belongs to. Those three sources
 * decide the row colour and status icon, and they fill the count, delivery, price, margin, note
 * and stock columns. swapItems replaces the contents of the same list the ArrayAdapter counts.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

/**
 * Adapter pro Položky v historii
 */
public class ItemHistoryAdapter extends ArrayAdapter<Item> {
    /**
     * This is the same list handed to the superclass, so getCount and getItem agree.
     */
    public ArrayList<Item> items;
    private LayoutInflater inflater;

    private int count = 0;
    /**
     * The order whose lines getView loads for each item; it is set only in the constructor.
     */
    private int orderID;
    /**
     * One LayoutParams instance, full width at the template's final height, shared by every row
     * this adapter inflates.
     */
    private RelativeLayout.LayoutParams adapterLayoutParams;
    private HeaderLayoutTemplate headerLayoutTemplate;

    static class ViewHolder {
        RelativeLayout rlLayout;
        TextView tvItemID;
        TextView tvItemName;
        TextView tvItemPrice;
        TextView tvItemCount;
        TextView tvItemDelivered;
        TextView tvItemLinePrice;
        TextView tvItemMargin;
        TextView tvItemNote;
        TextView tvItemStock;
        TextView tvDeliveredCovered;
    }

    /**
     * Creates adapterLayoutParams with the height taken from the header layout template
     * @param context   Context
     * @param viewID    ViewID (numeric code)
     * @param items     ArrayList of Items
     * @param orderID    ID of Order
     * @param headerLayoutTemplate      HeaderLayoutTemplate
     */
    public ItemHistoryAdapter(Context context, int viewID, ArrayList<Item> items, int orderID,
                              HeaderLayoutTemplate headerLayoutTemplate) {
        super(context, viewID, items);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.orderID = orderID;
        this.headerLayoutTemplate = headerLayoutTemplate;
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, this.headerLayoutTemplate.getFinalHeight());
    }

    /**
     * Returns count of Items in items
     * @return  int
     */
    @Override
    public int getCount() {
        // Delegates to ArrayAdapter, which counts the same list the items field refers to.
        return super.getCount();
    }

    @Override
    public Item getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        return items.get(position);
    }

    /**
     * Clears and refills the list in place so the superclass keeps seeing the same list, then asks
     * the list view to redraw. A null or empty argument leaves the list empty.
     */
    public void swapItems(ArrayList<Item> newitems) {
        items.clear();

        if (newitems != null && newitems.size() > 0) {
            items.addAll(newitems);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        count++;

        Item CurrentItemUsed = getItem(position);
        // A fresh Order is created on every call and filled further down from the loaded order
        // line's order ID.
        Order CurrentOrder = new Order();

        SystemFunctions.printComment("COUNT: " + count);

        ViewHolder holder = null;

        if (convertView == null) {
            // Inflating with the parent but without attaching leaves attachment to the list
            // itself. The row's size then comes from adapterLayoutParams.
            convertView = inflater.inflate(R.layout.adapter_item_history, parent, false);

            holder = new ViewHolder();
            holder.rlLayout = convertView.findViewById(R.id.rl_itemHistoryAdapter);
            holder.rlLayout.setLayoutParams(adapterLayoutParams);

            // Each column view gets the template settings for its key, and every key must resolve
            // to an entry in headerLayoutParams. The keys use the tv_itemAdapter_ prefix, while
            // the view IDs use tv_itemHistoryAdapter_.
            holder.tvItemID = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemID")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemHistoryAdapter_itemID));
            holder.tvItemName = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_name")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemHistoryAdapter_name));
            holder.tvItemPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_price")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemHistoryAdapter_price));
            holder.tvItemCount = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemCount")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemHistoryAdapter_itemCount));
            holder.tvItemDelivered =
                    headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemDelivered")
                            .setAllToHolder(convertView.findViewById(
                                    R.id.tv_itemHistoryAdapter_itemDelivered));
            holder.tvItemLinePrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_linePrice")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemHistoryAdapter_linePrice));
            holder.tvItemMargin = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_margin")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemHistoryAdapter_margin));
            holder.tvItemNote = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_note")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemHistoryAdapter_note));
            holder.tvItemStock = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemStock")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemHistoryAdapter_itemStock));
            holder.tvDeliveredCovered =
                    headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_deliveredCovered")
                            .setAllToHolder(convertView.findViewById(
                                    R.id.tv_itemHistoryAdapter_deliveredCovered));

            // Storing the holder lets the else branch recover it when this view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SystemFunctions.printComment("ItemHistoryAdapter > getView(): Item Item ID v ItemHistoryAdapter "
                +CurrentItemUsed.getItemID());
        // These loads run on every getView call, recycled rows included. Stock is set with type 1,
        // then the order line is set up and filled for this item within orderID. The line must be
        // loaded before the Order, because the Order is looked up by the line's getOrdID().
        CurrentItemUsed.setStockQtyByType(1);
        CurrentItemUsed.setOrderDet();
        CurrentItemUsed.orderDet.loadPerItemItemIDAndOrdID(CurrentItemUsed.getItemID(), orderID);

        SystemFunctions.printComment("ItemHistoryAdapter > getView(): Orderdet ID v ItemHistoryAdapteru: "
                +items.get(position).orderDet.getID() + " pocet: "
                + items.get(position).orderDet.getItemQty());

        CurrentOrder.loadPerID(CurrentItemUsed.orderDet.getOrdID());

        // existuje orderdet na dané zboží ?
        if (CurrentItemUsed.orderDet.getID() != 0) {
            // nastavení počtu a dodaného množství z objednávky
            holder.tvItemCount.setText(SystemFunctions.floatToString(CurrentItemUsed.recountUnitPieceShow(
                    CurrentItemUsed.orderDet.getItemQty())));
            holder.tvItemDelivered.setText(SystemFunctions.floatToString(CurrentItemUsed.recountUnitPieceShow(
                    CurrentItemUsed.orderDet.getDeliveredQty())));
        } else {
            holder.tvItemCount.setText("");
            holder.tvItemDelivered.setText("");
        }

        // The colour and icon cases are checked in order and the first match wins, so an item with
        // ID -1 is red whatever its quantities. Take an order that is neither covered nor
        // delivered, with 10 ordered, 4 delivered and stock 5: the stock test fails and the
        // delivery test matches, giving blue with the not-delivered icon. Every branch sets the
        // compound drawable, using zeros where no icon applies, so a recycled row drops its
        // previous icon.
        if (CurrentItemUsed.getID() == -1) {
            // Červené podbarvení pro zboží s ID -1
            holder.rlLayout.setBackgroundColor(
                    getContext().getResources().getColor(R.color.colorListTypeRed));
            holder.tvDeliveredCovered.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (CurrentItemUsed.orderDet.getItemQty() == 0) {
            // Červená podbarvení pro zboží s nulovým počtem v objednávce
            holder.rlLayout.setBackgroundColor(
                    getContext().getResources().getColor(R.color.colorListTypeRed15));
            holder.tvDeliveredCovered.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (!CurrentOrder.getCovered() && CurrentItemUsed.getStockQty() < 0) {
            // Oranžové podbarvení pro nekrytá zboží
            holder.rlLayout.setBackgroundColor(
                    getContext().getResources().getColor(R.color.colorListTypeOrange15));
            holder.tvDeliveredCovered.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_noncovered, 0, 0, 0);
        } else if (!CurrentOrder.getDelivered()
                && CurrentItemUsed.orderDet.getDeliveredQty() < CurrentItemUsed.orderDet.getItemQty()) {
            // Modré podbarvení pro nedodaná zboží
            holder.rlLayout.setBackgroundColor(
                    getContext().getResources().getColor(R.color.colorListTypeBlue));
            holder.tvDeliveredCovered.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_nondelivered, 0, 0, 0);
        } else {
            // Normální barva pro zboží na objednávce
            holder.rlLayout.setBackgroundColor(Color.TRANSPARENT);
            holder.tvDeliveredCovered.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The ID, name and prices shown here come from the order line rather than from the item.
        holder.tvItemID.setText(String.valueOf(CurrentItemUsed.orderDet.getItemItemID()));
        holder.tvItemName.setText(CurrentItemUsed.orderDet.getName());
        holder.tvItemPrice.setText(SystemFunctions.getFormatCurrency(CurrentItemUsed.orderDet.getItemPrice()));
        holder.tvItemLinePrice.setText(SystemFunctions.getFormatCurrency(
                CurrentItemUsed.orderDet.getLinePrice()));

        // The margin percentage is itemQty times profit, divided by linePrice, times 100, shown to
        // 2 decimal places. A quantity of 4, profit of 25 and line price of 400 give 4*25/400*100
        // = 25. The non-zero test keeps a linePrice of 0 out of the divisor and leaves the column
        // blank.
        if (CurrentItemUsed.orderDet.getLinePrice() != 0) {
            holder.tvItemMargin.setText(SystemFunctions.getFormat("PERCENT",
                    CurrentItemUsed.orderDet.getItemQty()
                            * CurrentItemUsed.orderDet.getProfit()
                            / CurrentItemUsed.orderDet.getLinePrice() * 100,2));
        } else {
            holder.tvItemMargin.setText("");
        }

        holder.tvItemNote.setText(CurrentItemUsed.orderDet.getNote());

        // Shows the stock value set by setStockQtyByType(1) above, converted with
        // recountUnitPieceShow and then formatted.
        holder.tvItemStock.setText(SystemFunctions.getFormat(CurrentItemUsed.recountUnitPieceShow(
                CurrentItemUsed.getStockQty())));

        return convertView;
    }
}
