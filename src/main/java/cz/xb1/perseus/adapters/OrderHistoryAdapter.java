/*
 * Fills the rows of a scrolling order history list, one row per Order, reusing inflated row views
 * through a tag-attached holder. Each getView call loads the row's customer, vendor, driver and
 * rounding criteria into four lookup objects that the adapter shares across all rows. It then sets
 * the row's texts, colours and icons from those objects and the order. Row height and the styling
 * of every cell come from the HeaderLayoutTemplate. recalcHeaderLayoutParams lets the caller
 * resize all rows after the template changes. swapItems replaces the list contents in place and
 * tells the list to redraw.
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
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.structures.catalog.EvidenceRow;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class OrderHistoryAdapter extends ArrayAdapter<Order> {
    /**
     * The same list object that was handed to the superclass, so getCount (via super) and getItem
     * (via this field) read the same data.
     */
    private ArrayList <Order> orders = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Diagnostic counters only: count goes up on every getView call, and holderCount goes up only
     * when a new row is inflated.
     */
    int count = 0;
    int holderCount = 0;

    private HeaderLayoutTemplate headerLayoutTemplate;
    /**
     * These four lookup objects are created once and then reused for every row. getView resets
     * each one with init() before loading, so a row never shows values left over from the row
     * bound before it.
     */
    private Vendor vendor;
    private Customer customer;
    private HHT hht;
    private RoundingCriteria roundingCriteria;

    //LayoutParams
    private RelativeLayout.LayoutParams adapterLayoutParams;


    /**
     * The template must already have a final height when this runs, because the row height is read
     * from it here.
     */
    public OrderHistoryAdapter(Context context, int textViewResourceId, ArrayList<Order> objects, HeaderLayoutTemplate headerLayoutTemplate) {
        super(context, textViewResourceId, objects);
        this.inflater = LayoutInflater.from(context);
        this.orders = objects;
        this.headerLayoutTemplate = headerLayoutTemplate;

        this.vendor = new Vendor();
        this.customer = new Customer();
        this.hht = new HHT();
        this.roundingCriteria = new RoundingCriteria();

        this.adapterLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.headerLayoutTemplate.getFinalHeight());
    }

    /**
     * The template's params must be recalculated before the height is read, otherwise the rows
     * keep the old height.
     */
    public void recalcHeaderLayoutParams() {
        this.headerLayoutTemplate.calcHeaderLayoutParams();
        this.adapterLayoutParams.height = this.headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("this.adapterLayoutParams.height " + this.adapterLayoutParams.height);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Order getItem(int position) {
        return orders.get(position);
    }

    /**
     * The list is cleared and refilled in place rather than replaced, so the superclass keeps
     * pointing at the same object. A null or empty argument leaves the list empty.
     */
    public void swapItems(ArrayList<Order> items) {
        this.orders.clear();
        if (items != null && items.size() > 0) {
            this.orders.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Because rows are recycled, each branch below sets or resets the properties it controls.
     * Otherwise a reused view would keep the previous order's colours, icons or texts.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        count++;
        SystemFunctions.printDiagnostic("AdapterBEGIN " + count);
        System.out.println("AdapterBegin " + count);
        View v = view;
        final Order currentOrder = getItem(position);
        SystemFunctions.printDiagnostic("AdapterBeforeHolder " + count);
        ViewHolder holder;

        if (view == null) {
            holderCount++;
            System.out.println("AdapterINHolder " + count);
            // Inflating with a null parent drops the layout root's XML layout parameters, which is
            // why the shared params are set on the root just below.
            v = inflater.inflate(R.layout.adapter_order_history, null);
            holder = new ViewHolder();

            holder.rlOrderHistory = (RelativeLayout) v.findViewById(R.id.rl_ordHistAdapter);
            holder.rlOrderHistory.setLayoutParams(this.adapterLayoutParams);

            // Each key must exist in headerLayoutParams: get() returns null for a missing key and
            // the chained call would fail. setAllToHolder applies the template styling and returns
            // the view, and the holder keeps that view.
            holder.tvDocType = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_docType").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_docType));
            holder.tvOrdDocNum = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_ordDocNum").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_ordDocNum));
            holder.tvOrdNum = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_ordNum").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_ordNum));
            holder.tvOuo = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_ouo").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_ouo));
            holder.tvCustomer = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_customer").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_customer));
            holder.tvDriver = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_driver").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_driver));
            holder.tvVendor = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_vendor").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_vendor));
            holder.tvNote = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_note").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_note));
            holder.tvPrice = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_price").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_price));
            holder.tvCreateDateTime = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_createDT").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_createDateTime));
            holder.tvDeliverDateTime = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_deliverDT").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_deliverDateTime));
            holder.tvCity = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_city").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_city));
            holder.tvStreet = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_street").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_street));
            holder.tvEvdRow = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_evdRow").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_evdRow));
            holder.tvDocument = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_document").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_document));
            holder.tvInspection = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_inspection").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_inspection));
            holder.tvFisModuleFlag = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_fisModuleFlag").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_fisModuleFlag));
            holder.tvDeliveredCovered = this.headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_deliveredCovered").setAllToHolder((TextView) v.findViewById(R.id.tv_ordHistAdapter_deliveredCovered));

            // Storing the holder lets later recycled calls skip the findViewById lookups and the
            // template styling.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SystemFunctions.printDiagnostic("AdapterAfterHolder " + count);

        // init() then load is the required order for each shared lookup object. For example, an
        // order with customer ID 12 makes customer hold customer 12 until the next row reloads it.
        customer.init();
        customer.loadPerCusID(currentOrder.getCusID());

        vendor.init();
        vendor.loadPerVenID(currentOrder.getVendorID());

        hht.init();
        hht.loadPerDriverID(currentOrder.getDriverID());

        roundingCriteria.init();
        roundingCriteria.loadPerTrnID(currentOrder.getTrnCode());
        SystemFunctions.printDiagnostic("AdapterAfterHolder2 " + count);
        SystemFunctions.printComment("DocNumType: " + currentOrder.getDocNumType());
        // Both the document type cell and the inspection cell get the same colour for the order's
        // document type. For example, "I" gives colorDocumentI, and any value not listed, such as
        // "X", falls to colorET.
        switch (currentOrder.getDocNumType()) {
            case "D":
                holder.tvDocType.setBackgroundColor(getContext().getResources().getColor(R.color.colorDocumentD));
                holder.tvInspection.setBackgroundColor(getContext().getResources().getColor(R.color.colorDocumentD));
                break;
            case "I":
                holder.tvDocType.setBackgroundColor(getContext().getResources().getColor(R.color.colorDocumentI));
                holder.tvInspection.setBackgroundColor(getContext().getResources().getColor(R.color.colorDocumentI));
                break;
            case "2":
                holder.tvDocType.setBackgroundColor(getContext().getResources().getColor(R.color.colorDocument2));
                holder.tvInspection.setBackgroundColor(getContext().getResources().getColor(R.color.colorDocument2));
                break;
            case "P":
                holder.tvDocType.setBackgroundColor(getContext().getResources().getColor(R.color.colorDocumentP));
                holder.tvInspection.setBackgroundColor(getContext().getResources().getColor(R.color.colorDocumentP));
                break;
            case "N":
                holder.tvDocType.setBackgroundColor(getContext().getResources().getColor(R.color.colorDocumentN));
                holder.tvInspection.setBackgroundColor(getContext().getResources().getColor(R.color.colorDocumentN));
                break;
            case "S":
                holder.tvDocType.setBackgroundColor(getContext().getResources().getColor(R.color.colorDocumentS));
                holder.tvInspection.setBackgroundColor(getContext().getResources().getColor(R.color.colorDocumentS));
                break;
            case "O":
                holder.tvDocType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                holder.tvInspection.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
                break;
            default:
                holder.tvDocType.setBackgroundColor(getContext().getResources().getColor(R.color.colorET));
                holder.tvInspection.setBackgroundColor(getContext().getResources().getColor(R.color.colorET));
        }
        SystemFunctions.printComment("OrderHistoryAdapter > getView(): Delivered: " + currentOrder.getDelivered() + " state: " + currentOrder.getOrdState());
        SystemFunctions.printComment("OrderHistoryAdapter > getView(): Stornostatus> " + currentOrder.getStornoStatus());
        // Storno status 1 or 2 takes priority over the order state. Otherwise state 11 gives green
        // and 13 gives blue, and any other state sets colour 0, which is fully transparent and
        // clears a recycled row's tint.
        if (currentOrder.getStornoStatus() == 1 || currentOrder.getStornoStatus() == 2) {
            holder.rlOrderHistory.setBackgroundColor(getContext().getResources().getColor(R.color.colorListStorno));
        } else {
            if (currentOrder.getOrdState() == 11) {
                holder.rlOrderHistory.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeGreen15));
            } else if (currentOrder.getOrdState() == 13) {
                holder.rlOrderHistory.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeBlue15));
            } else {
                holder.rlOrderHistory.setBackgroundColor(0);
            }
        }
        // When both the handheld number and the sequence number are zero there is no document
        // number yet, so the internal ID is shown instead. For example, ID 57 shows "57".
        if (currentOrder.getDocNumHht() == 0 && currentOrder.getDocNumNum() == 0) {
            holder.tvOrdDocNum.setText(String.valueOf(currentOrder.getID()));
        } else {
            holder.tvOrdDocNum.setText(currentOrder.getDocNum());
        }
        holder.tvOrdNum.setText(currentOrder.getOrdNum());
        holder.tvDocType.setText(currentOrder.getDocNumType());
        holder.tvOuo.setText(roundingCriteria.getTrnText());
        holder.tvCustomer.setText(customer.getCompany());
        // A missing driver shows "-". Otherwise the cell shows the driver ID followed by the name
        // loaded into hht.
        if (currentOrder.getDriverID() == null) {
            holder.tvDriver.setText("-");
        } else {
            holder.tvDriver.setText(currentOrder.getDriverID() + " " + hht.getDriverName());
        }
        holder.tvVendor.setText(vendor.getName());
        holder.tvNote.setText(currentOrder.getNote());
        SystemFunctions.printDiagnostic("AdapterAfterHolder3 " + count);
        holder.tvPrice.setText(SystemFunctions.getFormatCurrency(currentOrder.getPrice()));
        SystemFunctions.printComment("PRICE " + currentOrder.getPrice());
        SystemFunctions.printDiagnostic("AdapterAfterHolder4 " + count);
        holder.tvCreateDateTime.setText(currentOrder.getDatetimeCreate().getDateOwnFormat("dd. MM. yyyy"));
        // A date of 0 means the relevant date is not filled. In that case the text depends on the
        // document type: "O" gets the not-delivered string, "D" the not-invoiced string in red,
        // "I" or "2" the unpaid string in red, and any other type gets an empty cell.
        if (currentOrder.getDateTimeByOrderDateFillType().getDate() == 0) {
            if (currentOrder.getDocNumType().equals("O")) {
                holder.tvDeliverDateTime.setText(getContext().getResources().getString(R.string.act_ordHist_nezavezeno));
                holder.tvDeliverDateTime.setTextColor(getContext().getResources().getColor(R.color.colorPrimaryBGLight));
            } else if (currentOrder.getDocNumType().equals("D")) {
                holder.tvDeliverDateTime.setText(getContext().getResources().getString(R.string.act_ordHist_nefakturovano));
                holder.tvDeliverDateTime.setTextColor(getContext().getResources().getColor(R.color.colorListTypeRed));
            } else if (currentOrder.getDocNumType().equals("I") || currentOrder.getDocNumType().equals("2")) {
                holder.tvDeliverDateTime.setText(getContext().getResources().getString(R.string.act_ordHist_neuhrazeno));
                holder.tvDeliverDateTime.setTextColor(getContext().getResources().getColor(R.color.colorListTypeRed));
            } else {
                holder.tvDeliverDateTime.setText("");
            }
        } else {
            // The date is taken from the same fill-type-dependent getter that was checked above,
            // so the shown date and the zero check refer to the same field.
            holder.tvDeliverDateTime.setText(currentOrder.getDateTimeByOrderDateFillType().getDateOwnFormat("dd. MM. yyyy"));
            holder.tvDeliverDateTime.setTextColor(getContext().getResources().getColor(R.color.colorPrimaryBGLight));
        }
        holder.tvCity.setText(customer.getCity());
        holder.tvStreet.setText(customer.getStreet());
        // The description is shown only if the evidence row was found (ID > 0). It is written only
        // when both evdRow and evdSubRow are positive, otherwise the cell is cleared.
        String evdRowDesc = "";
        // A fresh EvidenceRow is built per row rather than shared, so no init() call is needed
        // before loading.
        EvidenceRow evdRow = new EvidenceRow();
        evdRow.loadPerRows(currentOrder.getEvidence(), currentOrder.getEvdRow(), currentOrder.getEvdSubRow());
        if (evdRow.getID() > 0) {
            evdRowDesc = evdRow.getDescription();
        }
        if (currentOrder.getEvdRow() > 0 && currentOrder.getEvdSubRow() > 0) {
            holder.tvEvdRow.setText(evdRowDesc);
        } else {
            holder.tvEvdRow.setText("");
        }
        // A document equal to "O0000000" clears the cell instead of showing that code.
        if (!currentOrder.getDocument().equals("O0000000")) {
            holder.tvDocument.setText(currentOrder.getDocument());
            // Only logging depends on this check. The length test keeps substring(1, 4) within
            // bounds.
            if (currentOrder.getDocument().length() > 4) {
                SystemFunctions.printComment("OrderHeaderAdpter > getView(): " + currentOrder.getDocument().substring(1, 4) + " " + SystemConfig.activeOlympHHT.getHhtID());
            }
        } else {
            holder.tvDocument.setText("");
        }
        // An inspection date above 0 shows the inspection icon on the left. Passing 0 for all four
        // drawables removes an icon left over from a recycled row.
        if (currentOrder.getDatetimeInspection().getDate() > 0) {
            holder.tvInspection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.md_kontrola, 0, 0, 0);
        } else {
            holder.tvInspection.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The F marker has three outcomes. A module flag of 1 shows it in green. Otherwise the
        // transaction codes "HHC01" and "HHC08" show it in colorNegative, except for document
        // types "O" and "N". For example, "HHC08" with type "D" and flag 0 gives F on
        // colorNegative, and any other combination clears the cell.
        if (currentOrder.getFisModuleFlag() == 1) {
            holder.tvFisModuleFlag.setText("F");
            holder.tvFisModuleFlag.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeGreen15));
        } else if (currentOrder.getTrnCode().equals("HHC01") || currentOrder.getTrnCode().equals("HHC08")) {
            if (!currentOrder.getDocNumType().equals("O") && !currentOrder.getDocNumType().equals("N")) {
                holder.tvFisModuleFlag.setText("F");
                holder.tvFisModuleFlag.setBackgroundColor(getContext().getResources().getColor(R.color.colorNegative));
            } else {
                holder.tvFisModuleFlag.setText("");
                holder.tvFisModuleFlag.setBackgroundColor(0);
            }
        } else {
            holder.tvFisModuleFlag.setText("");
            holder.tvFisModuleFlag.setBackgroundColor(0);
        }
        // Not-delivered is checked first, so an undelivered order always shows that icon whatever
        // its covered state. A delivered but uncovered order shows the not-covered icon, and a
        // delivered and covered order shows none.
        if (!currentOrder.getDelivered()) {
            holder.tvDeliveredCovered.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nondelivered, 0, 0, 0);
        } else {
            if (!currentOrder.getCovered()) {
                holder.tvDeliveredCovered.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_noncovered, 0, 0, 0);
            } else {
                holder.tvDeliveredCovered.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        System.out.println("AdapterEND " + count);
        SystemFunctions.printDiagnostic("AdapterEND " + count);
        return v;
    }

    /**
     * Holds the row's views found at inflation time so recycled rows can be rebound without
     * searching the layout again.
     */
    static class ViewHolder {
        TextView tvDocType;
        TextView tvOrdNum;
        TextView tvOrdDocNum;
        TextView tvOuo;
        TextView tvCustomer;
        TextView tvDriver;
        TextView tvVendor;
        TextView tvNote;
        TextView tvPrice;
        TextView tvCreateDateTime;
        TextView tvDeliverDateTime;
        TextView tvCity;
        TextView tvStreet;
        TextView tvEvdRow;
        TextView tvDocument;
        TextView tvInspection;
        TextView tvFisModuleFlag;
        TextView tvDeliveredCovered;
        RelativeLayout rlOrderHistory;
    }

}
