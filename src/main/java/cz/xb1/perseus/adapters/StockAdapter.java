/*
 * Binds Stock records to rows built from adapter_stock. Each stock is paired with an Item loaded
 * by its item ID, and with a sum read from the expiration table. Column views are configured once
 * per inflated row through HeaderLayoutTemplate entries and cached in a ViewHolder. Row height
 * comes from one shared LayoutParams object that recalcHeaderLayoutParams resizes in place.
 * swapStocks and swapItems both replace the contents of the list shared with ArrayAdapter, then
 * notify the list.
 */
package cz.xb1.perseus.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class StockAdapter extends ArrayAdapter<Stock> {
    /**
     * The same list instance is passed to ArrayAdapter, so any change made to it also changes what
     * getCount reports.
     */
    public ArrayList<Stock> stocks;
    private LayoutInflater inflater;
    /**
     * Counts every getView call since construction and is never reset; it is used only in log
     * output.
     */
    int count = 0;
    /**
     * Counts only the rows actually inflated. Logged next to count, it shows how often rows are
     * recycled rather than created.
     */
    int holderCount = 0;
    private HeaderLayoutTemplate headerLayoutTemplate;
    /**
     * Shared by every inflated row, so one height change in recalcHeaderLayoutParams applies to
     * all of them.
     */
    private RelativeLayout.LayoutParams adapterLayoutParams;

    public StockAdapter(Context context, int resource, ArrayList<Stock> stocks, HeaderLayoutTemplate headerLayoutTemplate) {
        super(context, resource, stocks);
        this.inflater = LayoutInflater.from(context);
        this.stocks = stocks;
        this.headerLayoutTemplate = headerLayoutTemplate;
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
    }

    /**
     * The template is recalculated first, so the height copied into the shared params is the new
     * one.
     */
    public void recalcHeaderLayoutParams()
    {
        headerLayoutTemplate.calcHeaderLayoutParams();
        adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("StockAdapter > recalcHeaderLayoutParams: this.adapterLayoutParams.height "+this.adapterLayoutParams.height);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Stock getItem(int position) {
        // Reads the public list directly, and a position outside it throws
        // IndexOutOfBoundsException.
        return stocks.get(position);
    }

    public void swapStocks(ArrayList<Stock> stocks) {
        this.stocks.clear();
        // A null or empty argument leaves the adapter empty.
        if (stocks != null && stocks.size() > 0) {
            this.stocks.addAll(stocks);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        count++;
        SystemFunctions.printComment("StockAdapter > getView(): COUNT: "+count+" position: "+position);
        final Stock stock = getItem(position);
        if (convertView == null) {
            // Reached only when the list has no view to recycle, which is the one time the views
            // are looked up and configured.
            holderCount++;

            SystemFunctions.printComment("StockAdapter > getView(): AdapterINHolder " + count + "holder count:" + holderCount);
            convertView = this.inflater.inflate(R.layout.adapter_stock, null);

            holder = new ViewHolder();
            holder.rlLayout = (RelativeLayout) convertView.findViewById(R.id.rl_stockAdapter);
            holder.rlLayout.setLayoutParams(adapterLayoutParams);
            holder.tvItemID = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemID").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_itemID));
            holder.tvItemReference = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemReference").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_itemReference));
            holder.tvItemName = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemName").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_itemName));
            // The template key for this column is tv_stockAdapter_totalQty while the view ID is
            // tv_stockAdapter_itemQty, so each name must keep matching its own source.
            holder.tvItemQty = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_totalQty").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_itemQty));
            holder.tvStockType  = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_stockType").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_stockType));
            holder.tvPlacePosition = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_placePosition").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_placePosition));
            holder.tvEvidenceRow = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_evidenceRow").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_evidenceRow));
            holder.tvAvailableQty = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_availableQty").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_availableQty));
            holder.tvReservedQty = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_reservedQty").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_reservedQty));
            holder.tvOrderedQty = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_orderedQty").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_orderedQty));
            holder.tvItemMj = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemMj").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_itemMj));
            holder.tvItemGroup = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemGroup").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_itemGroup));
            holder.tvItemType = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemType").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_itemType));
            holder.tvItemTypeAlt = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemTypeAlt").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_itemTypeAlt));
            holder.tvItemWeight = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemWeight").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_itemWeight));
            holder.tvItemPiecePack = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemPiecePack").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_itemPiecePack));
            holder.tvItemEan = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemEan").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_itemEan));
            holder.tvInventoryQty = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_inventoryQty").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_inventoryQty));
            holder.tvInventoryQtyNew = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_inventoryQtyNew").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_inventoryQtyNew));
            holder.tvExpiration = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_expiration").setAllToHolder((TextView) convertView.findViewById(R.id.tv_stockAdapter_expiration));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new Item is built from the stock's item ID on every bind, recycled rows included.
        // Name, reference, unit, group, types, weight, pack size and EAN all come from it.
        Item item = new Item(stock.getItemID());

        holder.tvItemID.setText(stock.getItemID());
        holder.tvItemName.setText(item.getName());
        SystemFunctions.printComment("StockAdapter name "+item.getName() + " pozice: "+item.getPlacePosition());
        holder.tvItemReference.setText(item.getReference());
        holder.tvItemQty.setText(String.valueOf(stock.getItemQty()));
        holder.tvStockType.setText(String.valueOf(stock.getStockType()));
        // The global setting picks the source of the position text: 0 takes it from the stock, 1
        // from the item. Any other value sets no text on this column.
        int placePositionDef = SystemConfig.globalSettings.getPlacePositionDefinition();
        switch (placePositionDef) {
            case 0:
                holder.tvPlacePosition.setText(stock.getPlacePosition());
                break;
            case 1:
                holder.tvPlacePosition.setText(item.getPlacePosition());
                break;
            default:
                break;
        }
        holder.tvEvidenceRow.setText(String.valueOf(stock.getEvidenceRow()));
        holder.tvAvailableQty.setText(String.valueOf(stock.getAvailableQty()));
        holder.tvReservedQty.setText(String.valueOf(stock.getReservedQty()));
        holder.tvOrderedQty.setText(String.valueOf(stock.getOrderedQty()));
        holder.tvItemMj.setText(item.getMj());
        holder.tvItemGroup.setText(item.getGroup());
        holder.tvItemType.setText(item.getType());
        holder.tvItemTypeAlt.setText(item.getTypeAlt());
        holder.tvItemWeight.setText(String.valueOf(item.getWeight()));
        holder.tvItemPiecePack.setText(String.valueOf(item.getPackageUnit()));
        holder.tvItemEan.setText(item.getEan());
        holder.tvInventoryQty.setText(String.valueOf(stock.getInventoryQty()));
        // Shows the sum of the new and the existing inventory quantity, so 5 and 2 display as 7,
        // or as 7.0 if the values are floating point.
        holder.tvInventoryQtyNew.setText(String.valueOf(stock.getInventoryQtyNew()+stock.getInventoryQty()));

        DatabaseHelper dbInstance = DatabaseHelper.getInstance();

        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so the
        // OID is compared as a string literal.
        String oidLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(stock.getOid()));
        dbInstance.getSelectSimple(DBD.tbExpiration,new String[]{" COUNT (ID) AS POCET"},"OIDSKLEVDM01 = "+oidLiteral);
        // Sums both inventory columns over the expiration rows of this stock's OID. In SQL, SUM
        // over no rows is NULL and NULL plus anything is NULL, so no matching rows yields a null
        // POCET.
        ContentValues cv1 = dbInstance.getSelectSimple(DBD.tbExpiration,new String[]{"SUM(inventoryQty) + SUM(inventoryQtyNew) AS POCET"},"OIDSKLEVDM01 = "+oidLiteral);
        // Both an empty result and a null sum display "0". Otherwise the sum is read as a float,
        // so rows (3, 1) and (2, 0) give 4 + 2 = 6, shown as "6.0".
        if (cv1.size() != 0 && cv1.get("POCET") != null)
        {
            float pocet = cv1.getAsFloat("POCET");
            holder.tvExpiration.setText(String.valueOf(pocet));
        }
        else
        {
            holder.tvExpiration.setText("0");
        }

        return convertView;
    }

    /**
     * Holds the row container and every column view so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvItemID;
        TextView tvItemName;
        TextView tvItemReference;
        TextView tvItemQty;
        TextView tvStockType;
        RelativeLayout rlLayout;
        TextView tvPlacePosition;
        TextView tvEvidenceRow;
        TextView tvAvailableQty;
        TextView tvReservedQty;
        TextView tvOrderedQty;
        TextView tvItemMj;
        TextView tvItemGroup;
        TextView tvItemType;
        TextView tvItemTypeAlt;
        TextView tvItemWeight;
        TextView tvItemPiecePack;
        TextView tvItemEan;
        TextView tvInventoryQty;
        TextView tvInventoryQtyNew;
        TextView tvExpiration;
    }

    /**
     * Does the same as swapStocks: clears the shared list, refills it from a non-empty argument,
     * and notifies the list.
     */
    public void swapItems(ArrayList<Stock> stocks) {
        this.stocks.clear();
        if (stocks != null && stocks.size() > 0) {
            this.stocks.addAll(stocks);
        }
        notifyDataSetChanged();
    }

}
