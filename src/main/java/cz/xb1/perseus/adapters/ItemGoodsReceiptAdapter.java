/*
 * Fills the rows of a goods-receipt list from Item objects, one row per list position, and reuses
 * row views when the list offers them. The constructor builds one RelativeLayout.LayoutParams
 * whose height comes from the HeaderLayoutTemplate. getView gives that same instance to every row
 * it inflates, and applies per-column settings that it looks up in the template's
 * headerLayoutParams by string key. recalcHeaderLayoutParams recomputes the template and writes
 * the new height into that shared instance. swapItems replaces the list contents in place and
 * notifies the list, after which getView reads each item's orderDet, price and stock values to
 * fill and colour the row.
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
import cz.xb1.perseus.structures.Price;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

/**
 * Adapter pro Zboží pro Dodací list
 */
public class ItemGoodsReceiptAdapter extends ArrayAdapter<Item> {
    /**
     * The same list object is passed to the ArrayAdapter constructor, so super.getCount() and
     * getItem(position) index into one list. swapItems changes this list in place rather than
     * replacing the reference, which keeps the two in step.
     */
    public ArrayList<Item> items;
    private LayoutInflater inflater;
    /**
     * A single LayoutParams instance is shared by every row root inflated here. Its width matches
     * the parent and its height is the template's final height, so a change to its height is seen
     * by every row that holds it.
     */
    private RelativeLayout.LayoutParams adapterLayoutParams;
    /**
     * Supplies both the row height and the per-column view settings looked up by key in getView.
     * It must already be able to report a final height when the constructor runs.
     */
    private HeaderLayoutTemplate headerLayoutTemplate;

    /**
     * count counts getView calls and holderCount counts inflations; both only feed the log lines.
     * Comparing them shows how often a row was reused: count 40 with holderCount 9 means 31 calls
     * got a recycled view.
     */
    int count = 0;
    int holderCount = 0;

    /**
     * Caches a row's view references and is stored as the row's tag, so a recycled row skips the
     * findViewById lookups and the per-column template setup.
     */
    static class ViewHolder {
        RelativeLayout rlLayout;
        TextView tvItemID;
        TextView tvItemReference;
        TextView tvItemNote;
        TextView tvItemName;
        TextView tvItemPiecePack;
        TextView tvItemWeight;
        TextView tvItemTax;
        TextView tvItemGroup;
        TextView tvItemType;
        TextView tvItemVendor;

        TextView tvItemMJ;
        TextView tvItemBuyPrice;
        TextView tvItemPrice;
        TextView tvItemCount;

        TextView tvItemStock;
        TextView tvItemTypeAlt;
        TextView tvItemPriceForUnit;
        TextView tvItemPriceFinal;
        TextView tvLinePrice;
        TextView tvObMj;
        TextView tvObBj;
        TextView tvObName;

        TextView tvExpiration;
        TextView tvSarze;
    }

    /**
     * Class constructor
     * Creates adapterLayoutParams with the height taken from the header layout template
     * @param context   Context
     * @param viewID    ViewID (numeric code)
     * @param items     ArrayList of Items
     * @param headerLayoutTemplate  HeaderLayoutTemplate
     */
    public ItemGoodsReceiptAdapter(Context context, int viewID, ArrayList<Item> items,
                                   HeaderLayoutTemplate headerLayoutTemplate) {
        // The items list goes to the superclass and is also kept in the field, so both work on the
        // same elements.
        super(context, viewID, items);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.headerLayoutTemplate = headerLayoutTemplate;
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, this.headerLayoutTemplate.getFinalHeight());
    }

    /**
     * Recomputes the template's layout params and copies the resulting final height into the
     * shared row LayoutParams. Rows that already hold that instance carry the new height, and rows
     * inflated later receive it too.
     */
    public void recalcHeaderLayoutParams() {
        headerLayoutTemplate.calcHeaderLayoutParams();
        adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("ItemGoodsReceiptAdapter > recalcHeaderLayoutParams(): this.adapterLayoutParams.height "
                +adapterLayoutParams.height);
    }

    /**
     * Returns count of Items in items
     * @return  int
     */
    @Override
    public int getCount() {
        // Delegates to ArrayAdapter, which counts the same list that the items field refers to.
        return super.getCount();
    }

    /**
     * Gets item from items collection at given position
     * @param position  Index of Item ArrayList
     * @return  Item
     */
    @Override
    public Item getItem(int position) {
        // Reads the field directly, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    /**
     * Clears list and adds new items
     * @param newitems  ArrayList of Items
     */
    public void swapItems(ArrayList<Item> newitems) {
        // Clearing and refilling the existing list, instead of assigning a new one, keeps the
        // superclass's list and the field the same object. A null or empty argument leaves the
        // adapter empty.
        items.clear();

        if (newitems != null && newitems.size() > 0) {
            items.addAll(newitems);
        }

        // Makes the attached list call getCount and getView again for the new contents.
        notifyDataSetChanged();
    }

    /**
     * Creates view and sets texts to all elements
     * @param position  int Position
     * @param convertView   View
     * @param parent    ViewGroup
     * @return  View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        count++;

        SystemFunctions.printDiagnostic("ItemGoodsReceiptAdapter getView(): AdapterBEGIN "+ count);
        System.out.println("AdapterBegin "+ count);
        SystemFunctions.printComment("ItemGoodsReceiptAdapter getView(): COUNT: " +count +" position: "
                +position);

        // The item is resolved before the recycling branch because every value set below comes
        // from it, whether the row is new or reused.
        Item CurrentItemUsed = getItem(position);

        ViewHolder holder = null;

        // A null convertView means no recycled row is available. The layout is then inflated, and
        // all view references are resolved once and stored as the tag.
        if (convertView == null) {
            holderCount++;
            System.out.println("ItemGoodsReceiptAdapter getView(): AdapterINHolder "+ count);
            SystemFunctions.printComment("ItemGoodsReceiptAdapter getView(): Holder run: " + count + "holder count:"
                    + holderCount);
            // Inflated without a parent; the row's size comes from the shared adapterLayoutParams
            // set on rlLayout just after.
            convertView = inflater.inflate(R.layout.adapter_item_goods_receipt, null);

            holder = new ViewHolder();

            holder.rlLayout = convertView.findViewById(R.id.rl_itemAdapterGR);
            holder.rlLayout.setLayoutParams(adapterLayoutParams);

            // Each column TextView is passed to setAllToHolder of the template entry with the
            // matching key, and the view it returns is kept in the holder. Every key used here
            // must resolve to an entry in headerLayoutParams for the chained call to succeed.
            holder.tvItemID = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_itemID")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_itemID));
            holder.tvItemReference = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_reference")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_reference));
            holder.tvItemNote = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_note")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_note));
            holder.tvItemName = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_name")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_name));

            holder.tvItemPiecePack = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_piecePack")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_piecePack));
            holder.tvItemWeight = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_weight")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_weight));
            holder.tvItemTax = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_tax")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_tax));

            holder.tvItemGroup = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_group")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_group));
            holder.tvItemType = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_type")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_type));
            holder.tvItemVendor = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_vendor")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_vendor));
            holder.tvItemMJ = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_mj")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_mj));
            holder.tvItemBuyPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_buyPrice")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_buyPrice));

            holder.tvItemPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_price")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_price));

            holder.tvItemCount = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_itemCount")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_itemCount));

            holder.tvItemStock = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_itemStock")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_itemStock));

            holder.tvItemTypeAlt = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_typeAlt")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_typeAlt));
            holder.tvItemPriceForUnit = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_priceForUnit")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_priceForUnit));
            holder.tvItemPriceFinal = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_finalPrice")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_finalPrice));
            holder.tvLinePrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_linePrice")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_linePrice));
            holder.tvObMj = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_obMj")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_obMj));
            holder.tvObBj = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_obBj")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_obBj));
            holder.tvObName = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_obName")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_obName));

            holder.tvExpiration = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_expiration")
                    .setAllToHolder(convertView.findViewById(
                            R.id.tv_itemAdapterGR_expiration));
            holder.tvSarze = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_sarze")
                    .setAllToHolder(convertView.findViewById(R.id.tv_itemAdapterGR_sarze));

            // Storing the holder lets the else branch recover it when this view is recycled for
            // another position.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SystemFunctions.printComment("ItemGoodsReceiptAdapter getView(): Item Item ID v ItemGoodsReceiptAdapter "
                +CurrentItemUsed.getItemID());

        // A missing price is created on demand and stored on the item itself, so the buy-price
        // line further down can call price.getSell().
        if (CurrentItemUsed.price == null) {
            SystemFunctions.printComment("ItemGoodsReceiptAdapter getView(): New price");
            CurrentItemUsed.price = new Price(true, CurrentItemUsed.getItemID());
        }

        SystemFunctions.printComment("ItemGoodsReceiptAdapter getView(): Orderdet ID v ItemGoodsReceiptAdapteru: "
                +CurrentItemUsed.orderDet.getID() + " pocet: "
                + CurrentItemUsed.orderDet.getItemQty());

        // A non-zero orderDet ID marks an item already on the receipt, so its quantity is
        // converted with recountUnitPieceShow and then formatted. Otherwise the field is cleared,
        // which also removes a quantity left behind by the item this recycled row showed before.
        if (CurrentItemUsed.orderDet.getID() != 0) {
            SystemFunctions.printComment("ItemGoodsReceiptAdapter getView(): pocet count "
                    +CurrentItemUsed.orderDet.getItemQty() + " - "
                    +CurrentItemUsed.recountUnitPieceShow(CurrentItemUsed.orderDet.getItemQty()));
            holder.tvItemCount.setText(SystemFunctions.getFormat(CurrentItemUsed.recountUnitPieceShow(
                    CurrentItemUsed.orderDet.getItemQty())));

            SystemFunctions.printComment("ItemGoodsReceiptAdapter getView(): pocet count po formatu: "
                    + SystemFunctions.getFormat(CurrentItemUsed.recountUnitPieceShow(
                        CurrentItemUsed.orderDet.getItemQty())));
        } else {
            holder.tvItemCount.setText("");
        }

        holder.tvItemID.setText(String.valueOf(CurrentItemUsed.getItemID()));
        holder.tvItemName.setText(CurrentItemUsed.getName());

        // The sale-price column always shows a dash in this list.
        holder.tvItemPrice.setText("-");

        holder.tvItemStock.setText(SystemFunctions.getFormat(CurrentItemUsed.recountUnitPieceShow(
                CurrentItemUsed.getStockQty())));
        SystemFunctions.printComment("ItemGoodsReceiptAdapter > stav skladu: "
                +CurrentItemUsed.getStockQty());

        holder.tvItemReference.setText(CurrentItemUsed.getReference());
        holder.tvItemNote.setText(CurrentItemUsed.getNote());

        // Uses the no-argument recountUnitPieceShow overload, unlike the count and stock columns,
        // which pass a quantity.
        holder.tvItemPiecePack.setText(SystemFunctions.getFormat(CurrentItemUsed.recountUnitPieceShow()));

        holder.tvItemWeight.setText(String.valueOf(CurrentItemUsed.getWeight()));
        holder.tvItemTax.setText(String.valueOf(CurrentItemUsed.getTax()));

        holder.tvItemGroup.setText(CurrentItemUsed.getGroup());
        holder.tvItemType.setText(CurrentItemUsed.getType());
        holder.tvItemVendor.setText(String.valueOf(CurrentItemUsed.getSupplierID()));

        holder.tvItemMJ.setText(CurrentItemUsed.getUnit());

        holder.tvItemBuyPrice.setText(SystemFunctions.getFormat(CurrentItemUsed.recountUnitPriceShow(
                CurrentItemUsed.price.getSell().getReferenceBuyPrice())));

        holder.tvItemTypeAlt.setText(CurrentItemUsed.getTypeAlt());

        // The per-unit price depends on getObBj(). If it is 0, the item's pricePerPiece converts
        // the line's itemPrice; otherwise itemPrice is divided by getObBj(), so itemPrice 120 with
        // getObBj() 6 gives 20. Testing for 0 first keeps the division from running with a zero
        // divisor.
        holder.tvItemPriceForUnit.setText(SystemFunctions.getFormat(
                CurrentItemUsed.getObBj() == 0
                        ? CurrentItemUsed.pricePerPiece(CurrentItemUsed.orderDet.getItemPrice())
                        : (CurrentItemUsed.orderDet.getItemPrice() / CurrentItemUsed.getObBj())));

        // Rows with a positive ordered quantity get the light green background plus the final and
        // line prices. All other rows are reset to transparent with both prices cleared, so a
        // recycled row never keeps the previous item's colour or prices.
        if (CurrentItemUsed.orderDet.getItemQty() > 0) {
            SystemFunctions.printComment("ItemGoodsReceiptAdapter > getView(): zadany pocet je > 0, je to: "
                    +CurrentItemUsed.orderDet.getItemQty());
            holder.rlLayout.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeGreen15));
            holder.tvItemPriceFinal.setText(SystemFunctions.getFormat(CurrentItemUsed.orderDet.getItemPrice()));

            SystemFunctions.printComment("ItemGoodsReceiptAdapter > getView(): orderDet cena itemPrice: "
                    +CurrentItemUsed.orderDet.getItemPrice());
            SystemFunctions.printComment("ItemGoodsReceiptAdapter > getView(): orderDet ID: "
                    +CurrentItemUsed.orderDet.getID());
            SystemFunctions.printComment("ItemGoodsReceiptAdapter > getView(): margin: "
                    + CurrentItemUsed.orderDet.getItemQty() + " * "
                    + CurrentItemUsed.orderDet.getProfit() + " / "
                    + CurrentItemUsed.orderDet.getLinePrice());
            holder.tvLinePrice.setText(SystemFunctions.getFormat(CurrentItemUsed.orderDet.getLinePrice()));
        } else {
            SystemFunctions.printComment("ItemGoodsReceiptAdapter > getView(): zadany pocet je = 0");
            holder.rlLayout.setBackgroundColor(Color.TRANSPARENT);
            holder.tvItemPriceFinal.setText("");
            holder.tvLinePrice.setText("");
        }

        holder.tvObMj.setText(CurrentItemUsed.getObMj());
        holder.tvObBj.setText(String.valueOf(CurrentItemUsed.getObBj()));
        holder.tvObName.setText(CurrentItemUsed.getObName());

        // The expiration comes from the order line and shows day, month and year, each separated
        // by a dot and a space.
        holder.tvExpiration.setText(CurrentItemUsed.orderDet.getDatetimeExpiration().getDateOwnFormat(
                "dd. MM. yyyy"));
        // The batch value is also read from the order line, not from the item.
        holder.tvSarze.setText(CurrentItemUsed.orderDet.getSarze());

        System.out.println("ItemGoodsReceiptAdapter getView(): AdapterEND "+ count);
        SystemFunctions.printDiagnostic("AdapterEND "+ count);

        // Returns the new or recycled row, now filled for this position.
        return convertView;
    }
}
