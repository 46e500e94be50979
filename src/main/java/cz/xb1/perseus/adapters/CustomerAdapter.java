/*
 * Shows Customer records as list rows whose text views and height are configured from a
 * HeaderLayoutTemplate, marks debtors, blocking and reminders, and colours each row by route
 * membership or by the customer's own state. The list given to the constructor backs the base
 * ArrayAdapter, getItem and swapItems, so swapItems refills it in place before
 * notifyDataSetChanged. getView builds a ViewHolder once per inflated row and then only rebinds
 * data on recycled rows. routeID, set in the constructor or by setRouteID, picks the colouring
 * scheme in getView and is also used by getItemViewType. Each getView call runs visit, route and
 * reminder lookups for its customer.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.CustomerReminder;
import cz.xb1.perseus.structures.RouteCustomer;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.structures.Visits;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class CustomerAdapter extends ArrayAdapter<Customer>{


    private ArrayList<Customer> customers = new ArrayList<>();
    private LayoutInflater inflater;
    private HeaderLayoutTemplate headerLayoutTemplate;
    private RelativeLayout.LayoutParams adapterLayoutParams;
    /**
     * count and holderCount only grow and feed log output: count once per getView call,
     * holderCount once per inflated row.
     */
    int count = 0;
    int holderCount = 0;
    /**
     * A routeID above 0 switches getView to route colouring; getItemViewType uses it for its
     * lookup whatever its value.
     */
    int routeID = 0;


    /**
     * Changes only the stored route; rows already shown keep their colours until the list next
     * calls getView for them.
     */
    public void setRouteID(int routeID) {
        this.routeID = routeID;
    }


    public CustomerAdapter(Context context,
                           int resource,
                           ArrayList<Customer> resultsList,
                           HeaderLayoutTemplate headerLayoutTemplate,
                           int routeID)
    {
        super(context, resource, resultsList);
        this.inflater = LayoutInflater.from(context);
        this.customers = resultsList;
        this.headerLayoutTemplate = headerLayoutTemplate;
        this.routeID = routeID;

        // A single LayoutParams instance, full width and as tall as the template's final height,
        // which every inflated row container receives.
        adapterLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                headerLayoutTemplate.getFinalHeight()
        );

    }  //konec kontruktoru


    /**
     * Recomputes the template and copies its final height into the shared params; because each row
     * container holds this same object, the new height reaches every row.
     */
    public void recalcHeaderLayoutParams(){
        headerLayoutTemplate.calcHeaderLayoutParams();
        adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("CustomerAdapter > getView(): this.adapterLayoutParams.height "+adapterLayoutParams.height);
    }


    @Override
    public int getCount() {
        // ArrayAdapter counts the list given to the constructor, which is the same instance as
        // customers.
        return super.getCount();
    }


    @Override
    public Customer getItem(int position) {
        return customers.get(position);
    }


    /**
     * Empties the shared list and refills it in place so the base adapter sees the change; null or
     * an empty list leaves the adapter empty, and notifyDataSetChanged makes the list redraw in
     * every case.
     */
    public void swapItems(ArrayList<Customer> newItems) {
        customers.clear();
        if (newItems != null){
            if (newItems.size() > 0){
                customers.addAll(newItems);
            }
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {

        // Each call looks the customer up on the current route. A new customer's cusID (prefix
        // NEW) is not a number and is on no route.
        Customer customer = getItem(position);
        // Only digits-only IDs reach parseInt, which would throw on text.
        if (!customer.getCusID().matches("\\d+")) {
            return 1;
        }

        RouteCustomer rushCustomer = new RouteCustomer();
        rushCustomer.loadPerCusIdAndRouteId(Integer.parseInt(customer.getCusID()), routeID);

        // A route entry found for this customer has a non-zero ID and gives type 2; a customer not
        // on the route gives type 1.
        if (rushCustomer.getID() != 0){
            return 2;
        }
        else{
            return 1;
        }

    }


    @Override
    public int getViewTypeCount() {
        // Three types are declared so that the values 1 and 2 from getItemViewType fall inside the
        // 0 to 2 range the list expects.
        return 3;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        count++;

        SystemFunctions.printDiagnostic("CustomerAdapter > getView(): AdapterBEGIN "+count);
        System.out.println("CustomerAdapter > getView(): AdapterBegin "+count);
        SystemFunctions.printComment("CustomerAdapter > getView(): COUNT: "+count+" position: "+position);

        ViewHolder viewHolder;
        Customer customer = getItem(position);

        SystemFunctions.printDiagnostic("CustomerAdapter > getView(): AdapterBeforeHolder "+count);

        // Only a freshly inflated row gets the template settings and the shared params; a recycled
        // row reuses the holder from its tag.
        if (convertView==null) {

            holderCount++;

            System.out.println("CustomerAdapter > getView(): AdapterINHolder "+count);

            SystemFunctions.printComment("CustomerAdapter > getView(): Holder run: "+count+"holder count:"+holderCount);
            convertView = inflater.inflate(R.layout.adapter_customer, null);
            viewHolder = new ViewHolder();
            viewHolder.rlCustomer = convertView.findViewById(R.id.rl_custAdapter);
            viewHolder.rlCustomer.setLayoutParams(adapterLayoutParams);
            // Each text view is passed through the template entry for its id name and the returned
            // view is stored, so every key used here needs an entry in the template.
            viewHolder.tvCustID = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_custID").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_custID));
            viewHolder.tvPersonName = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_personName").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_personName));
            viewHolder.tvCompany = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_company").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_company));
            viewHolder.tvCity = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_city").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_city));
            viewHolder.tvStreet = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_street").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_street));
            viewHolder.tvZip = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_zip").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_zip));
            viewHolder.tvIco = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_ico").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_ico));
            viewHolder.tvDic = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_dic").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_dic));
            viewHolder.tvPayTerm = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_payTerm").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_payTerm));
            viewHolder.tvDebtor =  headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_debtor").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_debtor));
            viewHolder.tvPaymentType = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_paymentType").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_paymentType));
            viewHolder.tvSegment = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_segment").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_segment));
            viewHolder.tvVip = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_vip").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_vip));
            viewHolder.tvNote = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_note").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_note));
            viewHolder.tvReminder = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_reminder").setAllToHolder((TextView)convertView.findViewById(R.id.tv_custAdapter_reminder));
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SystemFunctions.printDiagnostic("CustomerAdapter > getView(): AdapterAfterHolder "+count);

        // Every field is reset on each call so a recycled row never shows the previous customer's
        // text.
        viewHolder.tvCustID.setText(customer.getCusID());
        viewHolder.tvPersonName.setText(customer.getPersonName());
        viewHolder.tvCompany.setText(customer.getCompany());
        viewHolder.tvCity.setText(customer.getCity());
        viewHolder.tvStreet.setText(customer.getStreet());
        viewHolder.tvZip.setText(customer.getZip());
        viewHolder.tvIco.setText(customer.getIco());
        viewHolder.tvDic.setText(customer.getDic());
        // payTerm is a number and is converted to text first, because setText with an int is read
        // as a string resource id.
        viewHolder.tvPayTerm.setText(String.valueOf(customer.getPayTerm()));
        viewHolder.tvPaymentType.setText(customer.getPaymentTypeText());
        viewHolder.tvSegment.setText(customer.getSegment());
        viewHolder.tvVip.setText(SystemFunctions.boolToText(customer.getVip()));
        viewHolder.tvNote.setText(customer.getNote());

        // Both branches set the debtor cell background and the name colour, red for debtors and
        // white otherwise, so a recycled row loses its earlier colours.
        if (customer.getDebtor()) {
            viewHolder.tvDebtor.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeRed));
            viewHolder.tvPersonName.setTextColor(getContext().getResources().getColor(R.color.colorListTypeRed));
            SystemFunctions.printComment("CustomerAdapter > getView(): Zakaznik je dluznik");
        }
        else {
            viewHolder.tvDebtor.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeWhite));
            viewHolder.tvPersonName.setTextColor(getContext().getResources().getColor(R.color.colorListTypeWhite));
            SystemFunctions.printComment("CustomerAdapter > getView(): Zakaznik neni dluznik");
        }
        // Blocking values 1 and 3 put an X in the debtor cell; any other value clears it.
        if (customer.getBlocking() == 1 || customer.getBlocking() == 3){
            viewHolder.tvDebtor.setText("X");
        }
        else{
            viewHolder.tvDebtor.setText("");
        }

        //dnešní návštěvy zákazníka
        Visits visits = new Visits();
        // sqlEscapeString quotes and escapes the cusID inside the selection string; the time bound
        // is the start of the current day from setNowDate and getDateStartDay, so only visits from
        // that moment on count.
        DateTimeFormat dateTimeFormat = new DateTimeFormat();
        dateTimeFormat.setNowDate();
        long unixTimeDayStart = dateTimeFormat.getDateStartDay();
        visits.getVisits("cusID = "+DatabaseUtils.sqlEscapeString(customer.getCusID())+" AND dateTime >= "+unixTimeDayStart, null, null, null, null, null);
        SystemFunctions.printComment("CustomerAdapter > getView(): POcet navstev pro zakaznika: "+customer.getCusID()+" je "+visits.visits.size());

        // With a route chosen, a row is coloured only when its customer is on that route;
        // deletion, visits and new status are not checked in this branch.
        if (routeID > 0){
            RouteCustomer rushCusromer = new RouteCustomer();
            // Non-numeric IDs skip the lookup so parseInt cannot throw.
            if (customer.getCusID().matches("\\d+")) {
                rushCusromer.loadPerCusIdAndRouteId(Integer.parseInt(customer.getCusID()), routeID);
            }
            if (rushCusromer.getID() > 0) {
                viewHolder.rlCustomer.setBackgroundColor(getContext().getResources().getColor(R.color.colorCustomerOnRoute));
            }
        }
        else{
            // Without a route, colours go by priority: deleted first, then any visit today, then
            // new change status or customer flag 2, else background 0 clears it; e.g. a new
            // customer visited today shows green because the visit check comes first.
            if (customer.getDeleted()) {  //zakacnik smazan zobrazenkeliu ma nochu cervenou barvu
                viewHolder.rlCustomer.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeRed40));
            }
            else{
                if (visits.visits.size() > 0) {
                    viewHolder.rlCustomer.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeGreen15));
                }
                else{
                    if (customer.getChangeStatus() == Structure.CHANGE_STATUS_NEW || customer.getCustomerFlag() == 2){
                        viewHolder.rlCustomer.setBackgroundColor(getContext().getResources().getColor(R.color.colorListOrderShipping));
                    }
                    else{
                        viewHolder.rlCustomer.setBackgroundColor(0);
                    }
                }
            }
        }

        //zobrazení připomínkového intervalu u zákazníků
        CustomerReminder customerReminder = new CustomerReminder();
        // The reminder is looked up by cusID; an ID above 0 means one was found.
        customerReminder.loadPerCusCusID(customer.getCusID());
        if (customerReminder.getID() > 0){
            // Types 1 to 3 set only the left drawable, type 3 choosing it by the global language
            // setting; any other type clears text, background and drawable, as happens when no
            // reminder exists.
            switch (customerReminder.getType()) {
                case 2: {
                    viewHolder.tvReminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ring_n, 0, 0, 0);
                    break;
                }
                case 1: {
                    SystemFunctions.printComment("CustomerAdapter > getView(): TYPE_CALL");
                    viewHolder.tvReminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ring_t, 0, 0, 0);
                    break;
                }
                case 3: {
                    if (SystemConfig.globalSettings.getLanguage().equals("SK")) {
                        viewHolder.tvReminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ring_i, 0, 0, 0);
                    }
                    else{
                        viewHolder.tvReminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ring_j, 0, 0, 0);
                    }
                    break;
                }
                default: {
                    SystemFunctions.printComment("CustomerAdapter > getView(): NIC");
                    viewHolder.tvReminder.setText("");
                    viewHolder.tvReminder.setBackgroundColor(0);
                    viewHolder.tvReminder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                }
            }
        }
        else{
            SystemFunctions.printComment("CustomerAdapter > getView(): NIC2");
            viewHolder.tvReminder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.tvReminder.setText("");
            viewHolder.tvReminder.setBackgroundColor(0);
        }

        System.out.println("CustomerAdapter > getView(): AdapterEND "+count);
        SystemFunctions.printDiagnostic("CustomerAdapter > getView(): AdapterEND "+count);
        return convertView;
    }  //konec getView



    /**
     * Caches the row container and its text views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        RelativeLayout rlCustomer;
        TextView tvCustID;
        TextView tvPersonName;
        TextView tvCompany;
        TextView tvCity;
        TextView tvStreet;
        TextView tvZip;
        TextView tvIco;
        TextView tvDic;
        TextView tvPayTerm;
        TextView tvDebtor;
        TextView tvPaymentType;
        TextView tvSegment;
        TextView tvVip;
        TextView tvNote;
        TextView tvReminder;
    }
}
