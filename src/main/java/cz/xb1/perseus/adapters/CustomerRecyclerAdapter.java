/*
 * Feeds a RecyclerView with customer rows. Each row shows ten customer fields and a debtor colour,
 * and its background turns green when the customer has a visit recorded after the start of today.
 * onCreateViewHolder inflates a row, gives its root the one LayoutParams instance shared by all
 * rows, and styles each text view through the header template. onBindViewHolder fills the holder
 * and runs the visit lookup for that customer on every bind. Clicks pass from the holder to an
 * ItemClickListener set through setClickListener, which receives the adapter position and can
 * fetch the customer with getItem.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Visits;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class CustomerRecyclerAdapter extends RecyclerView.Adapter<CustomerRecyclerAdapter.ViewHolder> {

    private ArrayList<Customer> customers = new ArrayList<>();
    /**
     * Counts onBindViewHolder calls over the adapter's life; it is used only for console output.
     */
    int count = 0;
    int holderCount =0;
    private LayoutInflater inflater;
    private HeaderLayoutTemplate headerLayoutTemplate;
    private Context mContext;
    private RelativeLayout.LayoutParams adapterLayoutParams;

    // data is passed into the constructor
    public CustomerRecyclerAdapter(Context context, int resource, ArrayList<Customer> usersA, HeaderLayoutTemplate headerLayoutTemplate) {
        System.out.println("Zavolan CONSTRUCTOR");
        this.inflater = LayoutInflater.from(context);
        this.customers = usersA;
        this.headerLayoutTemplate = headerLayoutTemplate;
        this.mContext = context;
        // Shared by all row roots, so recalcHeaderLayoutParams resizes every row at once.
        this.adapterLayoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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

        /**
         * onCreateViewHolder looks these views up again and stores the template's return values
         * over the fields set here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            System.out.println("Zavolan construktor ViewHolder");

            rlCustomer = (RelativeLayout) itemView.findViewById(R.id.rl_custAdapter);
            tvCustID = (TextView) itemView.findViewById(R.id.tv_custAdapter_custID);
            tvPersonName = (TextView) itemView.findViewById(R.id.tv_custAdapter_personName);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_custAdapter_company);
            tvCity = (TextView) itemView.findViewById(R.id.tv_custAdapter_city);
            tvStreet = (TextView) itemView.findViewById(R.id.tv_custAdapter_street);
            tvZip = (TextView) itemView.findViewById(R.id.tv_custAdapter_zip);
            tvIco = (TextView) itemView.findViewById(R.id.tv_custAdapter_ico);
            tvDic = (TextView) itemView.findViewById(R.id.tv_custAdapter_dic);
            tvPayTerm = (TextView) itemView.findViewById(R.id.tv_custAdapter_payTerm);
            tvDebtor = (TextView) itemView.findViewById(R.id.tv_custAdapter_debtor);

            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // Clicks are dropped while no listener is set. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) if the item was removed before the click is handled,
            // so a listener can receive -1.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Recomputes the template sizes and writes the final height into the params shared by every
     * row root; rows take the new height on their next layout.
     */
    public void recalcHeaderLayoutParams(){
        this.headerLayoutTemplate.calcHeaderLayoutParams();
        adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("this.adapterLayoutParams.height "+ adapterLayoutParams.height);
    }

    @Override
    public int getItemCount() {
        // getItem and onBindViewHolder index this same list, so valid positions run from 0 to size
        // minus 1.
        return customers.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's LayoutParams
        // type without adding it; RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.adapter_customer, parent, false);
        System.out.println("Zavolan onCreateViewHolder");
        ViewHolder holder = new ViewHolder(view);

        holder.rlCustomer = (RelativeLayout) view.findViewById(R.id.rl_custAdapter);
        holder.rlCustomer.setLayoutParams(adapterLayoutParams);
        // Each key must exist in the template's params. The holder keeps the styled view that is
        // returned, and binding uses that view.
        holder.tvCustID = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_custID").setAllToHolder((TextView) view.findViewById(R.id.tv_custAdapter_custID));
        holder.tvPersonName = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_personName").setAllToHolder((TextView) view.findViewById(R.id.tv_custAdapter_personName));
        holder.tvCompany = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_company").setAllToHolder((TextView) view.findViewById(R.id.tv_custAdapter_company));
        holder.tvCity = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_city").setAllToHolder((TextView) view.findViewById(R.id.tv_custAdapter_city));
        holder.tvStreet = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_street").setAllToHolder((TextView) view.findViewById(R.id.tv_custAdapter_street));
        holder.tvZip = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_zip").setAllToHolder((TextView) view.findViewById(R.id.tv_custAdapter_zip));
        holder.tvIco = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_ico").setAllToHolder((TextView) view.findViewById(R.id.tv_custAdapter_ico));
        holder.tvDic = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_dic").setAllToHolder((TextView) view.findViewById(R.id.tv_custAdapter_dic));
        holder.tvPayTerm = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_payTerm").setAllToHolder((TextView) view.findViewById(R.id.tv_custAdapter_payTerm));
        holder.tvDebtor = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_debtor").setAllToHolder((TextView) view.findViewById(R.id.tv_custAdapter_debtor));

        return holder;
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SystemFunctions.printDiagnostic("Adapter start: " + position + ": ");

        count++;
        System.out.println("COUNT: " + count);

        Customer customer = customers.get(position);
        holder.tvCustID.setText(customer.getCusID());
        holder.tvPersonName.setText(customer.getPersonName());
        holder.tvCompany.setText(customer.getCompany());
        holder.tvCity.setText(customer.getCity());
        holder.tvStreet.setText(customer.getStreet());
        holder.tvZip.setText(customer.getZip());
        holder.tvIco.setText(customer.getIco());
        holder.tvDic.setText(customer.getDic());
        // The pay term is turned into text, because setText with an int would look up a string
        // resource.
        holder.tvPayTerm.setText(String.valueOf(customer.getPayTerm()));

        // Both branches set a colour because holders are recycled; without the white case a reused
        // row would keep a previous debtor's red.
        if(customer.getDebtor()) {
            holder.tvDebtor.setBackgroundColor(this.mContext.getResources().getColor(R.color.colorListTypeRed));
        }else {
            holder.tvDebtor.setBackgroundColor(this.mContext.getResources().getColor(R.color.colorListTypeWhite));
        }

        //Kontrola jestli ma zakaznik dneska vizitu
        Visits visits = new Visits();
        // setNowDate followed by getDateStartDay gives the start of today, so only visits with a
        // dateTime later than that point count.
        DateTimeFormat dateTimeFormat = new DateTimeFormat();
        dateTimeFormat.setNowDate();
        long visitStartDate = dateTimeFormat.getDateStartDay();
        // cusID is escaped as a quoted string literal: for customer ID 105 the condition reads
        // cusID = '105' AND dateTime > followed by the start-of-day value.
        visits.getVisits("cusID = " + DatabaseUtils.sqlEscapeString(String.valueOf(customer.getCusID())) + " AND dateTime > "+visitStartDate, null, null, null, null,null);
        SystemFunctions.printComment( "POcet navstev pro zakaznika: "+customer.getCusID()+" je " + visits.visits.size());
        // As with the debtor colour, the transparent branch clears any green tint left on a
        // recycled row.
        if (visits.visits.size() > 0) {
            holder.rlCustomer.setBackgroundColor(mContext.getResources().getColor(R.color.colorListTypeGreen15));
        } else {
            holder.rlCustomer.setBackgroundColor(Color.TRANSPARENT);
        }

        SystemFunctions.printDiagnostic("Adapter end: " + position + ": ");
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        // Package-private, so only classes in this package can register a listener; a later call
        // replaces the earlier listener.
        this.mClickListener = itemClickListener;
    }

    // implemented by listeners to respond to item clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // convenience method for getting data at click position
    public Customer getItem(int id) {
        // The argument is a list position, not a customer ID; out-of-range values throw
        // IndexOutOfBoundsException.
        return customers.get(id);
    }

    /**
     * Null until setClickListener runs. ViewHolder.onClick reads it at click time, so a listener
     * set after rows exist still receives clicks.
     */
    private ItemClickListener mClickListener;



}
