/*
 * Binds a list of Item records to rows built from one inflated row layout, refreshing each item's
 * order line, price and discount data as its row is drawn. The constructor sets one shared row
 * height from the HeaderLayoutTemplate, and recalcHeaderLayoutParams updates that same params
 * object after the template recalculates. getView inflates a row only when no recycled view is
 * offered. It styles each TextView through the template's per-name entries and caches them in a
 * ViewHolder tag. On every call it then loads the item's order detail for SystemConfig.visitOrder,
 * recomputes prices unless orderType is 7, and fills the fields, clearing the ones a recycled row
 * could still hold.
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
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

public class ItemAdapter extends ArrayAdapter<Item> {

	private LayoutInflater inflater;
	/**
	 * Same list object handed to the superclass, so getItem, swapItems and the ArrayAdapter's own
	 * count all work on one backing list; changing it from outside without notifyDataSetChanged
	 * leaves the list view out of step.
	 */
	public ArrayList<Item> items;
	private HeaderLayoutTemplate headerLayoutTemplate;
	/**
	 * One instance shared by every inflated row; its height starts as the template's final height
	 * and is changed in place by recalcHeaderLayoutParams.
	 */
	private RelativeLayout.LayoutParams adapterLayoutParams;
	/**
	 * Read by getView for every row through containsKey, so it must not be null.
	 */
	HashMap<String, Integer> lastOrderedDays;
	/**
	 * Logging counters only: count grows on every getView call and holderCount only when a new row
	 * is inflated, so their difference shows how many calls reused a recycled row.
	 */
	int count = 0;
	int holderCount = 0;
	private boolean showListingPrice = false;

	public ItemAdapter(Context context, int textViewResourceId, ArrayList<Item> items,
					   HeaderLayoutTemplate headerLayoutTemplate, boolean showListingPrice, HashMap<String, Integer> lastOrderedDays) {
		super(context, textViewResourceId, items);
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.headerLayoutTemplate = headerLayoutTemplate;
		this.lastOrderedDays = lastOrderedDays;
		this.showListingPrice = showListingPrice;
		// The row height is taken from the template once here; if the template changes later,
		// recalcHeaderLayoutParams has to be called to carry the new height over.
		this.adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
			headerLayoutTemplate.getFinalHeight());
	}
	/**
	 * Recomputes the template's parameters and copies its new final height into the shared params
	 * object, which every row already holds. This method does not notify the adapter or request a
	 * layout itself.
	 */
	public void recalcHeaderLayoutParams() {

		headerLayoutTemplate.calcHeaderLayoutParams();
		this.adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
		SystemFunctions.printComment("ItemAdapter > recalcHeaderLayoutParams(): this.adapterLayoutParams.height "+this.adapterLayoutParams.height);
	}

	/**
	 * Delegates to the superclass, which counts the same list as items, so the count always
	 * matches the indices getItem accepts.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Item getItem(int position) {
		return items.get(position);
	}

	/**
	 * Replaces the contents in place instead of reassigning the field, so the superclass keeps the
	 * same list. A null or empty argument leaves the adapter empty, and notifyDataSetChanged
	 * redraws in both cases.
	 */
	public void swapItems(ArrayList<Item> newItems) {
		items.clear();
		
		if (newItems != null && newItems.size() > 0) {
			items.addAll(newItems);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		count++;
		SystemFunctions.printDiagnostic("ItemAdapter getView(): AdapterBEGIN "+count);
		System.out.println("AdapterBegin "+count);

		SystemFunctions.printComment("ItemAdapter getView(): COUNT: "+count+" position: " + position);
		Item item = getItem(position);

		// Setup runs only when the list offers no view to recycle; otherwise the ViewHolder stored
		// as the tag is reused, so this block runs once per physical row, not once per item.
		if (convertView == null) {
			
			
			holderCount++;
			System.out.println("ItemAdapter getView(): AdapterINHolder "+count);
			SystemFunctions.printComment("ItemAdapter getView(): Holder run: "+count+ "holder count:"+holderCount);
			convertView = inflater.inflate(R.layout.adapter_item_2, null);  // Creates reference Inflater to cal layout
			viewHolder = new ViewHolder();

			viewHolder.rlLayout = (RelativeLayout) convertView.findViewById(R.id.rl_itemAdapter);
			// Every row gets the same params object, so all rows share one height.
			viewHolder.rlLayout.setLayoutParams(this.adapterLayoutParams);

			// Each template entry is looked up by the view's id name, and setAllToHolder applies
			// that entry's settings to the found TextView and returns the view kept in the holder.
			// Each name used here must be present in headerLayoutParams.
			viewHolder.tvItemID = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemID")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_itemID));
			
			viewHolder.tvItemReference = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_reference")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_reference));
			
			viewHolder.tvItemNote = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_note")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_note));
			
			viewHolder.tvItemName = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_name")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_name));
			
			viewHolder.tvItemPiecePack = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_piecePack")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_piecePack));
			
			viewHolder.tvItemWeight = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_weight")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_weight));
			
			viewHolder.tvItemTax = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_tax")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_tax));
			
			viewHolder.tvItemGroup = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_group")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_group));
			
			viewHolder.tvItemType = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_type")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_type));
			
			viewHolder.tvItemVendor = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_vendor")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_vendor));
			
			viewHolder.tvItemMJ = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_mj")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_mj));
			
			viewHolder.tvItemBuyPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_buyPrice")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_buyPrice));
			
			viewHolder.tvItemPriceListPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_pricelistPrice")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_pricelistPrice));
			
			viewHolder.tvItemBlocked = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_blocked")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_blocked));
			
			viewHolder.tvItemBlockeDisc = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_blockeDisc")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_blockeDisc));
			
			viewHolder.tvItemBlockQuantDisc = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_blockQuantDisc")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_blockQuantDisc));
			
			viewHolder.tvItemPriceType = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_priceType")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_priceType));
			
			viewHolder.tvItemPriceFlag = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_priceFlag")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_priceFlag));
			
			viewHolder.tvItemPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_price")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_price));
			
			viewHolder.tvItemCount = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemCount")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_itemCount));
			
			viewHolder.tvItemStock = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemStock")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_itemStock));
			
			viewHolder.tvItemTypeAlt = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_typeAlt")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_typeAlt));

			viewHolder.tvItemPriceForUnit = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_priceForUnit")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_priceForUnit));

			viewHolder.tvItemPriceFinal = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_finalPrice")
				.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_finalPrice));

			viewHolder.tvItemMargin = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_margin")
				.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_margin));

			viewHolder.tvLinePrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_linePrice")
				.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_linePrice));

			viewHolder.tvLastOrderedDays = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_lastOrderedDays")
				.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_lastOrderedDays));

			viewHolder.tvObMj = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_obMj")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_obMj));

			viewHolder.tvObBj = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_obBj")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_obBj));

			viewHolder.tvObName = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_obName")
					.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_obName));

			viewHolder.tvDiscountPercent = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_discountPercent")
				.setAllToHolder((TextView) convertView.findViewById(R.id.tv_itemAdapter_discountPercent));
			
			// The tag lets later calls that receive this recycled view skip all the findViewById
			// lookups above.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		SystemFunctions.printDiagnostic("AdapterAfterHolder " + count);
		SystemFunctions.printComment("ItemAdapter getView(): Item Item ID v ItemAdapter " + item.getItemID());

		// setOrderDet runs before item.orderDet is used. The load then keys the detail by item ID
		// and the current visit order's ID, so the quantities and prices shown below belong to
		// that order.
		item.setPriceIfNeeded();
		item.setOrderDet();

		item.orderDet.loadPerItemItemIDAndOrdID(item.getItemID(), SystemConfig.visitOrder.getID());
		SystemFunctions.printComment("ItemAdapter getView(): Orderdet ID v ItemAdapteru: "+item.orderDet.getID()+" pocet: "+item.orderDet.getItemQty()+
			" pro visitOrderID: "+SystemConfig.visitOrder.getID());

		// Order type 7 skips all price recalculation, and the price cell shows "-" for it unless
		// showListingPrice is set. Otherwise prices are rebuilt only when price.getState(0) is
		// true. Stock quantity for the order's stock type is set first, then seekPrice runs and
		// the discount table is initialised with "0". calcDiscount comes last.
		if(SystemConfig.orderType != 7) {

			if(item.price.getState(0)) {

				item.setStockQtyByType(SystemFunctions.getInstance().getStockTypeByOrderType());
				item.price.seekPrice();
				item.price.initDiscountTable("0");

				item.price.printField();

				// Zpocitam slevy
				item.price.calcDiscount();

				SystemFunctions.printComment("ItemAdapter getView(): Celkova cena bez slev: " + item.price.getFinalPriceWithoutDiscount() + " - Sleva: " + item.price.getAllowDiscount());
				SystemFunctions.printComment("ItemAdapter getView(): Celkova cena se slevama: " + item.price.getFinalPrice() + " - Sleva: " + item.price.getAllowDiscount());

			}
		}

		// Pocet nastavuju z tabulky itemOrderDet.
		if(item.orderDet.getID() != 0){
			// A non-zero ID means a stored order line was found, and its quantity is converted by
			// recountUnitPieceShow before formatting. Without a line the cell is emptied so a
			// recycled row does not keep another item's count.
			SystemFunctions.printComment("ItemAdapter getView(): pocet count " + item.orderDet.getItemQty()+" - "+item.recountUnitPieceShow(item.orderDet.getItemQty()));
			viewHolder.tvItemCount.setText(SystemFunctions.getFormat(item.recountUnitPieceShow(item.orderDet.getItemQty())));
			SystemFunctions.printComment("ItemAdapter getView(): pocet count po formatu: "
					+ SystemFunctions.getFormat(item.recountUnitPieceShow(item.orderDet.getItemQty())));
		} else {
			viewHolder.tvItemCount.setText("");
		}

		viewHolder.tvItemID.setText(String.valueOf(item.getItemID()));
		viewHolder.tvItemName.setText(item.getName());

		// Zobrazit Sell cenu z ceniku, nebo podle nastaveni app.
		if (showListingPrice) {
			// The listing price takes precedence over every other price rule, including order type
			// 7.
			viewHolder.tvItemPrice.setText(SystemFunctions.getFormat(item.recountUnitPriceShow(item.price.getListing().getPrice())));
		} else {
			if(SystemConfig.orderType == 7) {
				viewHolder.tvItemPrice.setText("-");
			} else {
				viewHolder.tvItemPrice.setText(SystemFunctions.getFormat(item.recountUnitPriceShow(item.getPrice())));
			}
		}

		// getStockQty reflects the setStockQtyByType call above only when prices were recomputed
		// for this row.
		viewHolder.tvItemStock.setText(SystemFunctions.getFormat(item.recountUnitPieceShow(item.getStockQty())));
		SystemFunctions.printComment("ItemAdapter > stav skladu: " + item.getStockQty());
		viewHolder.tvItemReference.setText(item.getReference());
		viewHolder.tvItemNote.setText(item.getNote());
		viewHolder.tvItemPiecePack.setText(SystemFunctions.getFormat(item.recountUnitPieceShow()));
		viewHolder.tvItemWeight.setText(String.valueOf(item.getWeight()));
		viewHolder.tvItemTax.setText(String.valueOf(item.getTax()));
		viewHolder.tvItemGroup.setText(item.getGroup());
		viewHolder.tvItemType.setText(item.getType());
		viewHolder.tvItemVendor.setText(String.valueOf(item.getSupplierID()));
		viewHolder.tvItemMJ.setText(item.getUnit());
		// Buy and price-list prices come from price.sell and pass through the same
		// recountUnitPriceShow conversion as the main price.
		viewHolder.tvItemBuyPrice.setText(SystemFunctions.getFormat(item.recountUnitPriceShow(item.price.sell.getReferenceBuyPrice())));
		viewHolder.tvItemPriceListPrice.setText(SystemFunctions.getFormat(item.recountUnitPriceShow(item.price.sell.getPriceSell())));
		viewHolder.tvItemBlocked.setText(SystemFunctions.boolToText(item.getBlocking()));
		// Both discount cells show the negation of the allow flags, so they read as true when that
		// kind of discount is not allowed.
		viewHolder.tvItemBlockeDisc.setText(SystemFunctions.boolToText(!item.getDiscountAllow()));
		viewHolder.tvItemBlockQuantDisc.setText(SystemFunctions.boolToText(!item.getDiscountQuantAllow()));
		viewHolder.tvItemTypeAlt.setText(item.getTypeAlt());

		// With a custom price on the order line, that price is the base; otherwise the item's own
		// price is. A non-zero ObBj divides the base, so 120 with ObBj 4 shows 30. ObBj 0 falls
		// back to pricePerPiece and so never divides by zero.
		if(item.orderDet.getCustomPrice()) {
			viewHolder.tvItemPriceForUnit.setText(SystemFunctions.getFormat(item.getObBj() == 0 ?
				item.pricePerPiece(item.orderDet.getItemPrice()) : item.orderDet.getItemPrice() / item.getObBj()));
		} else {
			viewHolder.tvItemPriceForUnit.setText(SystemFunctions.getFormat(item.getObBj() == 0 ?
				item.pricePerPiece(item.getPrice()) : item.getPrice() / item.getObBj()));
		}

		// typy cen
		switch (item.price.getFinalTyp()) {
			// The price type chooses the type cell's background: 0 white, 1 red, 2 blue.
			case (0):
				viewHolder.tvItemPriceType.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeWhite));
				break;
			case (1):
				viewHolder.tvItemPriceType.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeRed));
				break;
			case (2):
				viewHolder.tvItemPriceType.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeBlue));
				break;
		}

		// Placed after the switch so a custom order price always replaces the price-type colour
		// with yellow.
		if(item.orderDet.getCustomPrice()) {
			viewHolder.tvItemPriceType.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeYellow));
		}

		// Cena z ceniku je oznacena "L"
		if(item.price.listing != null&& item.price.listing.getID() > 0){
			viewHolder.tvItemPriceType.setText("L");
		} else {
			// Cleared so a recycled row does not keep an earlier item's listing marker.
			viewHolder.tvItemPriceType.setText("");
		}


		// Priznaky
		switch(item.getPriceFlag()){
			// Flag values 0 to 5 map to short labels from string resources; any other value leaves
			// this cell's text unchanged.
			case (0):
				viewHolder.tvItemPriceFlag.setText(R.string.act_itemDet_priznakNormalniShort);
				break;
			case (1):
				viewHolder.tvItemPriceFlag.setText(R.string.act_itemDet_priznakAkcniShort);
				break;
			case (2):
				viewHolder.tvItemPriceFlag.setText(R.string.act_itemDet_priznakVyprodejShort);
				break;
			case (3):
				viewHolder.tvItemPriceFlag.setText(R.string.act_itemDet_priznakLikvidaceShort);
				break;
			case (4):
				viewHolder.tvItemPriceFlag.setText(R.string.act_itemDet_priznakPoskozenoShort);
				break;
			case (5):
				viewHolder.tvItemPriceFlag.setText(R.string.act_itemDet_priznakNovinkaShort);
				break;
		}

		if(item.orderDet.getItemQty() > 0) {  // Pokud je v objednavce polozka, coz je indikovano tim, ze kvantita je > 0
			SystemFunctions.printComment("ItemAdapter > getView(): zadany pocet je > 0");
			viewHolder.rlLayout.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeGreen15));
			// The final price shown is the order line's stored price, not the freshly computed
			// item price.
			viewHolder.tvItemPriceFinal.setText(SystemFunctions.getFormat(item.orderDet.getItemPrice()));
			SystemFunctions.printComment("ItemAdapter > getView(): orderDet ID: "+item.orderDet.getID());
			SystemFunctions.printComment("ItemAdapter > getView(): margin: "+item.orderDet.getItemQty()+" * " + item.orderDet.getProfit() + " / " + item.orderDet.getLinePrice());
			// The line margin comes from the order detail and is formatted as a percentage with 2
			// decimals.
			viewHolder.tvItemMargin.setText(SystemFunctions.getFormat("PERCENT", item.orderDet.countLineOrderMargin(), 2));
			viewHolder.tvLinePrice.setText(SystemFunctions.getFormat(item.orderDet.getLinePrice()));

			SystemFunctions.printComment("ItemAdapter > getView(): sleva produktu: getFinalPriceWithoutDiscount " + item.price.getFinalPriceWithoutDiscount());
			SystemFunctions.printComment("ItemAdapter > getView(): sleva produktu: getFinalPrice " + item.price.getFinalPrice());
			SystemFunctions.printComment("ItemAdapter > getView(): sleva produktu: orderDet.getItemPrice() " + item.orderDet.getItemPrice());
			SystemFunctions.printComment("ItemAdapter > getView(): sleva produktu: orderDet.getItemPriceWithoutDiscount() " + item.orderDet.getItemPriceWithoutDiscount());
			// The discount is measured against the item's undiscounted final price rather than the
			// order line's own undiscounted price, and the check skips the division when that base
			// is 0 or less.
			if(item.price.getFinalPriceWithoutDiscount() > 0 ) {
				// The float result is passed through Float.toString so BigDecimal gets its short
				// decimal text rather than the exact binary value. Item price 90 against a base of
				// 100 gives about 10, which HALF_UP rounding then shows as "10.00 %". An order
				// price above the base gives a negative percentage.
				BigDecimal percentageOfWithoutDiscountAmoun = new BigDecimal(Float.toString((1 - (item.orderDet.getItemPrice() / item.price.getFinalPriceWithoutDiscount()))*100));
				percentageOfWithoutDiscountAmoun = percentageOfWithoutDiscountAmoun.setScale(2, RoundingMode.HALF_UP);
				SystemFunctions.printComment("ItemAdapter > getView(): sleva produktu: sleva "+percentageOfWithoutDiscountAmoun);
				viewHolder.tvDiscountPercent.setText(percentageOfWithoutDiscountAmoun.toPlainString() + " %");
			} else {
				viewHolder.tvDiscountPercent.setText("");
			}

		} else{
			SystemFunctions.printComment("ItemAdapter > getView(): zadany pocet je = 0");
			viewHolder.rlLayout.setBackgroundColor(0);  // Nastavim transparentni - abych po sobe nenechaval barevnou polozku (listview recycler system)
			viewHolder.tvItemPriceFinal.setText("");    // a vyprazdnim take ostatni prvky
			viewHolder.tvItemMargin.setText("");
			viewHolder.tvLinePrice.setText("");
			viewHolder.tvDiscountPercent.setText("");
		}

		// Items missing from the map get an empty cell. A value above 30 days uses the negative
		// colour and anything up to 30 uses the light primary colour, so 31 is highlighted and 30
		// is not.
		if(lastOrderedDays.containsKey(item.getItemID())){
			int lastDays = lastOrderedDays.get(item.getItemID());
			viewHolder.tvLastOrderedDays.setText(String.valueOf(lastDays));
			if (lastDays > 30) {
				viewHolder.tvLastOrderedDays.setTextColor(getContext().getResources().getColor(R.color.colorNegative80));
			} else {
				viewHolder.tvLastOrderedDays.setTextColor(getContext().getResources().getColor(R.color.colorPrimaryBGLight));
			}
		} else {
			viewHolder.tvLastOrderedDays.setText("");
		}

		viewHolder.tvObMj.setText(item.getObMj());
		// This is the same ObBj value that served above as the divisor for the unit price.
		viewHolder.tvObBj.setText(String.valueOf(item.getObBj()));
		viewHolder.tvObName.setText(item.getObName());

		System.out.println("ItemAdapter getView(): AdapterEND "+count);
		SystemFunctions.printDiagnostic("AdapterEND "+count);

		return convertView;
	}

	/**
	 * Holds the row's views for reuse, stored as the row's tag. Its fields are filled only when
	 * getView inflates a row and are read on every later call for that view.
	 */
	static class ViewHolder {

		RelativeLayout rlLayout;
		TextView tvDiscountPercent;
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
		TextView tvItemBuyPrice;
		TextView tvItemPrice;
		TextView tvItemPriceListPrice;
		TextView tvItemMJ;
		TextView tvItemBlocked;
		TextView tvItemBlockeDisc;
		TextView tvItemBlockQuantDisc;
		TextView tvItemPriceType;
		TextView tvItemPriceFlag;
		TextView tvItemCount;
		TextView tvItemStock;
		TextView tvItemTypeAlt;
		TextView tvItemPriceForUnit;
		TextView tvItemPriceFinal;
		TextView tvItemMargin;
		TextView tvLinePrice;
		TextView tvLastOrderedDays;
		TextView tvObMj;
		TextView tvObBj;
		TextView tvObName;
	}
}
