/*
 * Binds a list of OrderDet rows to list rows inflated from adapter_weight_item, and fills each row
 * with item, order, customer and stock data that is looked up again for that row. Row height comes
 * from a shared HeaderLayoutTemplate. The constructor builds one LayoutParams from the template,
 * every newly inflated row reuses that same object, and recalcHeaderLayoutParams changes its
 * height in place. Each cell is passed through the template entry named after its view id.
 * swapItems replaces the list contents and triggers a redraw.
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
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class OrderDetAdapter extends ArrayAdapter<OrderDet> {

    private final LayoutInflater inflater;
/**
 * Raised on every getView call, while holderCount rises only when a new row has to be inflated.
 */
int count = 0;
int holderCount = 0;
/**
 * This is the same list handed to super, so ArrayAdapter counts it directly and getCount follows
 * whatever swapItems puts into it.
 */
public ArrayList<OrderDet> orderDets;
private HeaderLayoutTemplate headerLayoutTemplate;
/**
 * All inflated rows hold this one object, so changing its height changes the params of every
 * existing row at once.
 */
private RelativeLayout.LayoutParams adapterLayoutParams;

    public OrderDetAdapter(Context context, int resource, ArrayList<OrderDet> orderDets, HeaderLayoutTemplate headerLayoutTemplate) {
        super(context, resource, orderDets);
        this.inflater = LayoutInflater.from(context);
        this.orderDets = orderDets;
        this.headerLayoutTemplate = headerLayoutTemplate;
        // The template must already have a final height here, because the row height is fixed from
        // it at construction.
        adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,headerLayoutTemplate.getFinalHeight());
    }

    /**
     * Recomputes the template first and then copies its new final height into the shared params.
     * It does not call notifyDataSetChanged, so redrawing is left to the caller.
     */
    public void recalcHeaderLayoutParams(){
        headerLayoutTemplate.calcHeaderLayoutParams();
        this.adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("this.adapterLayoutParams.height "+this.adapterLayoutParams.height);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public OrderDet getItem(int position) {
        // Reads the backing list directly, so position must be within 0..size-1.
        return orderDets.get(position);
    }

    /**
     * The list is cleared before copying, so a null or empty argument leaves the adapter empty.
     * Passing this adapter's own list would also end up empty.
     */
    public void swapItems(ArrayList<OrderDet> orderDets){
        this.orderDets.clear();
        if(orderDets != null && orderDets.size()>0) {
            this.orderDets.addAll(orderDets);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        count++;


        ViewHolder holder = null;

        final OrderDet orderDet = getItem(position);

        // Setup runs only for fresh views. Recycled views arrive with a holder already in their
        // tag.
        if (convertView == null) {
            holderCount++;
            // With a null parent the root's XML layout params are not applied, so the shared
            // params set below decide the row size.
            convertView = inflater.inflate(R.layout.adapter_weight_item, null);


            holder = new ViewHolder();

            holder.rlLayout = (RelativeLayout) convertView.findViewById(R.id.rl_weightItemAdapter);
            holder.rlLayout.setLayoutParams(adapterLayoutParams);

            // Every key must exist in headerLayoutParams, or the lookup returns null and the call
            // fails. The result of setAllToHolder is cast back to TextView for the holder.
            holder.tvItemID = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemID").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_itemID));
            holder.tvItemReference = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemReference").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_itemReference));
            holder.tvItemName = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemName").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_itemName));
            holder.tvItemPiecePack = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemPiecePack").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_itemPiecePack));
            holder.tvItemWeight = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemWeight").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_itemWeight));
            holder.tvItemGroup = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemGroup").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_itemGroup));
            holder.tvItemType = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemType").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_itemType));
            holder.tvItemMJ = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemMj").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_itemMj));
            holder.tvItemTypeAlt = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemTypeAlt").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_itemTypeAlt));
            holder.tvItemEan = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemEan").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_itemEan));

            holder.tvOrderedQty = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_orderedQty").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_orderedQty));
            holder.tvOrderedOriginQty = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_orderedOriginQty").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_orderedOriginQty));
            holder.tvStockPosition = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_stockPosition").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_stockPosition));
            holder.tvOrderDriver = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_orderDriver").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_orderDriver));

            holder.tvCusCusID = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_cusCusID").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_cusCusID));
            holder.tvCusCompany = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_cusCompany").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_cusCompany));
            holder.tvCusPersonName = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_cusPerson").setAllToHolder((TextView) convertView.findViewById(R.id.tv_orderDetAdapter_cusPerson));



            // Storing the holder lets later recycled uses of this view skip every findViewById
            // lookup.
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // These objects are rebuilt from ids on every bind, recycled rows included. Order must be
        // built before Customer, because the customer id is read from the order.
        Item item = new Item(orderDet.getItemItemID());
        Order order = new Order(orderDet.getOrdID());
        Customer customer = new Customer(order.getCusID());
        Stock stock = new Stock(orderDet.getItemItemID(),1);


        // Every field is written on each bind, so a recycled row never keeps text from the
        // position it showed before.
        holder.tvItemID.setText(String.valueOf(item.getItemID()));
        holder.tvItemName.setText(item.getName());
        holder.tvItemReference.setText(item.getReference());
        holder.tvItemPiecePack.setText(SystemFunctions.getFormat(item.recountUnitPieceShow()));
        holder.tvItemWeight.setText(String.valueOf(item.getWeight()));
        holder.tvItemGroup.setText(item.getGroup());
        holder.tvItemType.setText(item.getType());
        // The unit is taken from the order line rather than from the item.
        holder.tvItemMJ.setText(orderDet.getMj());
        holder.tvItemTypeAlt.setText(item.getTypeAlt());
        holder.tvItemEan.setText(item.getEan());

        holder.tvOrderedQty.setText(String.valueOf(orderDet.getItemQty()));
        holder.tvOrderedOriginQty.setText(String.valueOf(orderDet.getOrderedOriginQty()));
        holder.tvStockPosition.setText(stock.getPlacePosition());
        holder.tvOrderDriver.setText(order.getDriverID());

        holder.tvCusCusID.setText(customer.getCusID());
        holder.tvCusCompany.setText(customer.getCompany());
        holder.tvCusPersonName.setText(customer.getPersonName());

        // Any value above zero counts as checked, and zero or negative gives a transparent
        // background. Both branches set the background so that a recycled row cannot keep the
        // green from an earlier position.
        if(orderDet.getChecked() > 0) {
            holder.rlLayout.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeGreen15));
        } else {
            holder.rlLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    /**
     * Caches the row's views once per inflated row, so that binding only sets text and background.
     */
    static class ViewHolder {
        RelativeLayout rlLayout;
        TextView tvItemID;
        TextView tvItemReference;
        TextView tvItemName;
        TextView tvItemPiecePack;
        TextView tvItemWeight;
        TextView tvItemGroup;
        TextView tvItemType;
        TextView tvItemTypeAlt;
        TextView tvItemMJ;
        TextView tvItemEan;

        TextView tvOrderedQty;
        TextView tvOrderedOriginQty;
        TextView tvStockPosition;
        TextView tvOrderDriver;

        TextView tvCusCusID;
        TextView tvCusCompany;
        TextView tvCusPersonName;
    }
}
