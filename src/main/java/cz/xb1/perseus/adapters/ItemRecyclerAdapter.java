/*
 * Binds a list of Item objects to the rows of a RecyclerView, with one inflated adapter_item_2
 * layout per holder. A HeaderLayoutTemplate sets the row geometry: its final height sizes a single
 * LayoutParams object that every row shares, and its per-key entries configure each TextView when
 * a holder is created. On each bind, the item's price and its order line for the current visit
 * order are loaded, and discounts are computed when the price state allows. The bind then fills
 * the texts, the price-type colour, the price-flag label and the row highlight. Clicks on a row go
 * to an optional ItemClickListener together with the holder's adapter position.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

/**
 * Adapter pro zobrazovani polozek
 */
public class ItemRecyclerAdapter extends RecyclerView.Adapter<ItemRecyclerAdapter.ViewHolder> {
    private LayoutInflater inflater; //pouziva se z oncreate pro naplneni listu z XML
    /**
     * This is the same list object the caller passed in, not a copy. getItemCount and getItem read
     * it directly, so adapter positions are indexes into this list.
     */
    public ArrayList<Item> items; //polozky pro zobrazeni
    private ItemClickListener mClickListener;
    private HeaderLayoutTemplate headerLayoutTemplate; //kolekce obsahujici vsechny parametry textviews do headeru
    /**
     * One instance is shared by the rlLayout of every row, so a height change made through
     * recalcHeaderLayoutParams reaches every row that holds it.
     */
    private android.widget.RelativeLayout.LayoutParams adapterLayoutParams; //parametry layoutu pro adapter
    Context mContext;
    /**
     * count grows by one on each onBindViewHolder call and is only printed.
     */
    int count = 0, holderCount = 0;


    /**
     * Has the template recompute its parameters, then copies the new final height into the shared
     * row LayoutParams. Rows created earlier hold the same object, and rows created later receive
     * it in onCreateViewHolder.
     */
    public void recalcHeaderLayoutParams() {
        this.headerLayoutTemplate.calcHeaderLayoutParams();
        adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("this.adapterLayoutParams.height " + adapterLayoutParams.height);
    }

    /**
     * Konstruktor
     */
    public ItemRecyclerAdapter(Context context, int layoutTyp, ArrayList<Item> data, HeaderLayoutTemplate headerLayoutTemplate_P) {
        System.out.println("Zavolan CONSTRUCTOR");
        this.inflater = LayoutInflater.from(context);
        this.items = data;
        this.headerLayoutTemplate = headerLayoutTemplate_P;
        this.mContext = context;

        // Width fills the parent. Height is the template's final height at construction time and
        // stays that way until recalcHeaderLayoutParams changes it.
        adapterLayoutParams = new RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate_P.getFinalHeight());

    }

    @Override
    public int getItemCount() {
        // Returns zero rows for an empty list.
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.adapter_item_2, parent, false);
        System.out.println("Zavolan onCreateViewHolder");
        ViewHolder holder = new ViewHolder(view);

        // Each row gets the shared params so that all rows take the template height.
        holder.rlLayout = (RelativeLayout) view.findViewById(R.id.rl_itemAdapter);
        holder.rlLayout.setLayoutParams(adapterLayoutParams);


        // Each TextView is handed to the template entry stored under its own id name. The holder
        // field is then replaced by what setAllToHolder returns, which overwrites the lookup made
        // in the ViewHolder constructor.
        holder.tvItemID = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemID").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_itemID));
        holder.tvItemReference = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_reference").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_reference));
        holder.tvItemNote = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_note").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_note));
        holder.tvItemName = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_name").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_name));
        holder.tvItemPiecePack = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_piecePack").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_piecePack));
        holder.tvItemWeight = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_weight").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_weight));
        holder.tvItemTax = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_tax").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_tax));
        holder.tvItemGroup = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_group").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_group));
        holder.tvItemType = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_type").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_type));
        holder.tvItemVendor = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_vendor").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_vendor));
        holder.tvItemMJ = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_mj").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_mj));
        holder.tvItemBuyPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_buyPrice").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_buyPrice));
        holder.tvItemPriceListPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_pricelistPrice").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_pricelistPrice));
        holder.tvItemBlocked = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_blocked").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_blocked));
        holder.tvItemBlockeDisc = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_blockeDisc").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_blockeDisc));
        holder.tvItemBlockQuantDisc = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_blockQuantDisc").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_blockQuantDisc));
        holder.tvItemPriceType = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_priceType").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_priceType));
        holder.tvItemPriceFlag = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_priceFlag").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_priceFlag));
        holder.tvItemPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_price").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_price));
        holder.tvItemCount = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemCount").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_itemCount));
        holder.tvItemStock = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemStock").setAllToHolder((TextView) view.findViewById(R.id.tv_itemAdapter_itemStock));


        return holder;
    }

    /**
     * Zobrazeni polozky v adapteru podle indexu
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SystemFunctions.printDiagnostic("Adapter start: " + position + ": ");

        // Counts every bind, including rebinds of recycled holders.
        count++;
        System.out.println("COUNT: " + count);

        // ArrayList.get throws IndexOutOfBoundsException for a position outside items.
        Item item = getItem(position);


        SystemFunctions.printComment("Item Item ID v ItemAdapter " + item.getItemID());

        item.setPriceIfNeeded();
        // setOrderDet comes before the load because the load goes through item.orderDet. The order
        // line is matched by this item's ID and by the ID of SystemConfig.visitOrder.
        item.setOrderDet();

        item.orderDet.loadPerItemItemIDAndOrdID(item.getItemID(), SystemConfig.visitOrder.getID());
        SystemFunctions.printComment("Orderdet ID v ItemAdapteru: " + item.orderDet.getID() + " pocet: " + item.orderDet.getItemQty());


        // Stock quantity and discounts are recomputed only when getState(0) is true. Otherwise the
        // price object's current values are shown, and the stock quantity keeps whatever the item
        // already held.
        if (item.price.getState(0)) {
            item.setStockQtyByType(SystemFunctions.getInstance().getStockTypeByOrderType());

            //nalezene a pripravene slevy nastavi do tabulky
            item.price.seekPrice();
            // Runs in sequence. seekPrice looks up the price first, the discount table is
            // initialised with "0", and calcDiscount then produces the final prices logged below.
            item.price.initDiscountTable("0");
            item.price.printField();
            item.price.calcDiscount();

            SystemFunctions.printComment("Celkova cena bez slev: " + item.price.getFinalPriceWithoutDiscount()
                    + " - Sleva: " + item.price.getAllowDiscount());
            SystemFunctions.printComment("Celkova cena se slevama: " + item.price.getFinalPrice()
                    + " - Sleva: " + item.price.getAllowDiscount());
        }

        // The code treats an order line ID of 0 as no order line. The else branch clears the count
        // because holders are reused and would otherwise keep the previous item's text.
        if (item.orderDet.getID() != 0) {
            SystemFunctions.printComment("pocet count " + item.orderDet.getItemQty() + " - " + item.recountUnitPieceShow(item.orderDet.getItemQty()));
            // The stored quantity is converted with recountUnitPieceShow before formatting, so the
            // displayed count is the converted value and not the raw getItemQty.
            holder.tvItemCount.setText(SystemFunctions.getFormat(item.recountUnitPieceShow(item.orderDet.getItemQty())));
            SystemFunctions.printComment("pocet count po formatu: " + SystemFunctions.getFormat(item.recountUnitPieceShow(item.orderDet.getItemQty())));
        } else {
            holder.tvItemCount.setText("");
        }
        holder.tvItemID.setText(String.valueOf(item.getItemID()));
        holder.tvItemName.setText(item.getName());
        // Each price shown in the row, including the buy and price-list prices below, goes through
        // recountUnitPriceShow and then currency formatting.
        holder.tvItemPrice.setText(SystemFunctions.getFormatCurrency(item.recountUnitPriceShow(item.getPrice())));
        holder.tvItemStock.setText(SystemFunctions.getFormat(item.recountUnitPieceShow(item.getStockQty())));


        holder.tvItemReference.setText(item.getReference());
        holder.tvItemNote.setText(item.getNote());
        // The no-argument recountUnitPieceShow supplies the pieces-per-pack value, which is then
        // formatted like the other quantities.
        holder.tvItemPiecePack.setText(SystemFunctions.getFormat(item.recountUnitPieceShow()));
        holder.tvItemWeight.setText(String.valueOf(item.getWeight()));
        holder.tvItemTax.setText(String.valueOf(item.getTax()));
        holder.tvItemGroup.setText(item.getGroup());
        holder.tvItemType.setText(item.getType());
        holder.tvItemVendor.setText(String.valueOf(item.getSupplierID()));
        holder.tvItemMJ.setText(item.getUnit());
        holder.tvItemBuyPrice.setText(SystemFunctions.getFormatCurrency(item.recountUnitPriceShow(item.price.sell.getReferenceBuyPrice())));
        holder.tvItemPriceListPrice.setText(SystemFunctions.getFormatCurrency(item.recountUnitPriceShow(item.price.sell.getPriceSell())));
        holder.tvItemBlocked.setText(SystemFunctions.boolToText(item.getBlocking()));
        // These labels show blocking, so the discount-allowed flags are negated. An item that
        // allows discounts gets the boolToText text for false.
        holder.tvItemBlockeDisc.setText(SystemFunctions.boolToText(!item.getDiscountAllow()));
        holder.tvItemBlockQuantDisc.setText(SystemFunctions.boolToText(!item.getDiscountQuantAllow()));

        // Price types 0, 1 and 2 map to white, red and blue. Any other value leaves the background
        // that the holder had from its previous bind.
        switch (item.price.getFinalTyp()) {
            case 0:
                holder.tvItemPriceType.setBackgroundColor(mContext.getResources().getColor(R.color.colorListTypeWhite));
                break;
            case 1:
                holder.tvItemPriceType.setBackgroundColor(mContext.getResources().getColor(R.color.colorListTypeRed));
                break;
            case 2:
                holder.tvItemPriceType.setBackgroundColor(mContext.getResources().getColor(R.color.colorListTypeBlue));
                break;
        }

        // Flags 0 to 5 each select a short label string. Any other value leaves the text from the
        // holder's previous bind.
        switch (item.getPriceFlag()) {
            case 0:
                holder.tvItemPriceFlag.setText(R.string.act_itemDet_priznakNormalniShort);
                break;
            case 1:
                holder.tvItemPriceFlag.setText(R.string.act_itemDet_priznakAkcniShort);
                break;
            case 2:
                holder.tvItemPriceFlag.setText(R.string.act_itemDet_priznakVyprodejShort);
                break;
            case 3:
                holder.tvItemPriceFlag.setText(R.string.act_itemDet_priznakLikvidaceShort);
                break;
            case 4:
                holder.tvItemPriceFlag.setText(R.string.act_itemDet_priznakPoskozenoShort);
                break;
            case 5:
                holder.tvItemPriceFlag.setText(R.string.act_itemDet_priznakNovinkaShort);
                break;
        }

        // An alpha of 40 out of 255 gives roughly 16 percent opaque green for items with a
        // positive ordered quantity. The transparent branch resets recycled rows that were
        // highlighted before.
        if (item.orderDet.getItemQty() > 0) {
            holder.rlLayout.setBackgroundColor(Color.argb(40, 0, 255, 0));
        } else {
            holder.rlLayout.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Can be set at any time after construction. While it is null, clicks on rows are ignored.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * The position is an index into items, the same index RecyclerView passes to onBindViewHolder.
     */
    public Item getItem(int id) {
        return items.get(id);
    }

    /**
     * rozhrani pro parent activity, ktera chce reagovat na kliknuti na polozku
     * <p>
     * pouzivane v ViewHolderu (=tridu definovanou nize)
     */
    public interface ItemClickListener {
        /**
         * Receives the clicked row view and the holder's adapter position at the moment of the
         * click.
         */
        void onItemClick(View view, int position);
    }


    /**
     * datova tridy pro optimalizaci nacitane hodnoty musi mit rodice RecyclerView.ViewHolder, potrebuje implementaci View.OnclickListener
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout rlLayout; //layout rodic pro LayoutParams

        TextView tvItemID, tvItemReference, tvItemNote, tvItemName, tvItemPiecePack,
                tvItemWeight, tvItemTax, tvItemGroup, tvItemType, tvItemVendor, tvItemMJ,
                tvItemBuyPrice, tvItemPriceListPrice, tvItemBlocked, tvItemBlockeDisc, tvItemBlockQuantDisc,
                tvItemPriceType, tvItemPriceFlag, tvItemPrice, tvItemCount, tvItemStock;

        /**
         * Konstruktor ViewHolder
         */
        public ViewHolder(View itemView) {
            // Runs from onCreateViewHolder, which then reassigns every TextView field, so the
            // lookups below only hold until that method continues.
            super(itemView);
            System.out.println("Zavolan construktor ViewHolder");


            this.rlLayout = (RelativeLayout) itemView.findViewById(R.id.rl_itemAdapter);

            this.tvItemID = (TextView) itemView.findViewById(R.id.tv_itemAdapter_itemID);
            this.tvItemReference = (TextView) itemView.findViewById(R.id.tv_itemAdapter_reference);
            this.tvItemNote = (TextView) itemView.findViewById(R.id.tv_itemAdapter_note);
            this.tvItemName = (TextView) itemView.findViewById(R.id.tv_itemAdapter_name);
            this.tvItemPiecePack = (TextView) itemView.findViewById(R.id.tv_itemAdapter_piecePack);
            this.tvItemWeight = (TextView) itemView.findViewById(R.id.tv_itemAdapter_weight);
            this.tvItemTax = (TextView) itemView.findViewById(R.id.tv_itemAdapter_tax);
            this.tvItemGroup = (TextView) itemView.findViewById(R.id.tv_itemAdapter_group);
            this.tvItemType = (TextView) itemView.findViewById(R.id.tv_itemAdapter_type);
            this.tvItemVendor = (TextView) itemView.findViewById(R.id.tv_itemAdapter_vendor);
            this.tvItemMJ = (TextView) itemView.findViewById(R.id.tv_itemAdapter_mj);
            this.tvItemBuyPrice = (TextView) itemView.findViewById(R.id.tv_itemAdapter_price);
            this.tvItemPriceListPrice = (TextView) itemView.findViewById(R.id.tv_itemAdapter_pricelistPrice);
            this.tvItemBlocked = (TextView) itemView.findViewById(R.id.tv_itemAdapter_blocked);
            this.tvItemBlockeDisc = (TextView) itemView.findViewById(R.id.tv_itemAdapter_blockeDisc);
            this.tvItemBlockQuantDisc = (TextView) itemView.findViewById(R.id.tv_itemAdapter_blockQuantDisc);
            this.tvItemPriceType = (TextView) itemView.findViewById(R.id.tv_itemAdapter_priceType);
            this.tvItemPriceFlag = (TextView) itemView.findViewById(R.id.tv_itemAdapter_priceFlag);

            this.tvItemPrice = (TextView) itemView.findViewById(R.id.tv_itemAdapter_price);
            this.tvItemCount = (TextView) itemView.findViewById(R.id.tv_itemAdapter_itemCount);
            this.tvItemStock = (TextView) itemView.findViewById(R.id.tv_itemAdapter_itemStock);


            // The holder itself handles clicks on the whole row view.
            itemView.setOnClickListener(this);
        }

        /**
         * preda kliknuti nastavenemu listeneru spolu s pozici polozky v adapteru
         */
        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder's
                // position is not currently known, and that value is passed on unchanged.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

}
