/*
 * Backs a list of customer contacts in which each row shows the contact's fields and, beneath
 * them, one box per electronic address loaded for that contact. Row text views are styled once,
 * when the row is inflated, through the shared header template. One LayoutParams instance goes to
 * every row root, so recalcHeaderLayoutParams changes the height of all rows on their next layout.
 * getView reuses views through a holder kept in the view's tag and calls initElAdresses on each
 * bind. initElAdresses picks an address template from the global settings, loads the contact's
 * non-deleted addresses and builds clickable boxes that open the address detail screen.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.ElAddressDetailActivity;
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.structures.ElAddress;
import cz.xb1.perseus.structures.ElAddresses;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class CustomerContact2Adapter extends ArrayAdapter<CustomerContact> {

    /**
     * Replaced in the constructor by the caller's list, which is the same object handed to
     * ArrayAdapter; swapItems changes it in place so the two stay one object.
     */
    ArrayList<CustomerContact> contacts = new ArrayList<>();
    LayoutInflater inflater;
    Context mContext;
    private HeaderLayoutTemplate headerLayoutTemplate;
    /**
     * Shared by every row root. It starts as MATCH_PARENT by WRAP_CONTENT and gets a fixed height
     * only once recalcHeaderLayoutParams runs.
     */
    private RelativeLayout.LayoutParams adapterLayoutParams;

    public CustomerContact2Adapter(Context context, int resource, ArrayList<CustomerContact> usersA, HeaderLayoutTemplate headerLayoutTemplate) {
        super(context, resource, usersA);
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.contacts =usersA;
        this.headerLayoutTemplate = headerLayoutTemplate;
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Recomputes the template's sizes and copies its final height into the shared row params. Rows
     * that are already laid out hold this same object, so they pick up the new height on their
     * next layout pass.
     */
    public void recalcHeaderLayoutParams(){
        this.headerLayoutTemplate.calcHeaderLayoutParams();
        adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("CustomerContactAdapter > recalcHeaderLayoutParams(): this.adapterLayoutParams.height "+ this.adapterLayoutParams.height);
    }

    /**
     * A null or empty argument leaves the adapter empty. The list is cleared and refilled in place
     * rather than reassigned, because the superclass counts items from this same list object.
     */
    public void swapItems(ArrayList<CustomerContact> newCust) {
        this.contacts.clear();
        if (newCust != null && newCust.size() > 0) {
            this.contacts.addAll(newCust);
        }
        notifyDataSetChanged();
    }

    @Override
    public CustomerContact getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerContact item = getItem(position);
        SystemFunctions.printComment("CustomerContactAdapter > getItem(): nactena polozka : " + item.getID() + " prijmeni: "+item.getSurname());

        ViewHolder holder = null;
        // Only a freshly inflated row is styled through the template. A recycled row keeps the
        // styling it got when it was created, so template changes reach only rows inflated
        // afterwards.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_customer_contact2, null);
            holder = new ViewHolder();
            holder.rlCustomerContact = (RelativeLayout) convertView.findViewById(R.id.rl_cusContactAdapter2);
            holder.rlCustomerContact.setLayoutParams(this.adapterLayoutParams);

            // Each key must be present in the template's params map, since the lookup result is
            // used directly; the holder keeps the TextView that setAllToHolder returns.
            holder.tvName = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_name").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_name));
            holder.tvSurname = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_surname").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_surname));
            holder.tvUsername = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_username").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_username));
            holder.tvEmail = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_email").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_email));
            holder.tvFunction = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_function").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_function));
            holder.tvDescription = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_description").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_description));
            holder.tvStatus = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_status").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_status));
            holder.tvOrder = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_order").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_order));

            // The holder is stored on the view so the else branch can get it back without
            // repeating the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Addresses are rebuilt on every call, because a recycled view still holds the previous
        // item's address boxes.
        initElAdresses(item, holder, convertView);

        holder.tvName.setText(item.getName());
        holder.tvSurname.setText(item.getSurname());
        holder.tvUsername.setText(item.getUsername());
        holder.tvEmail.setText(item.getEmail());
        holder.tvFunction.setText(item.getFunction());
        holder.tvDescription.setText(item.getDescription());
        holder.tvStatus.setText(item.getStatusText());
        // The order is an int, so it is turned into a String; an int passed straight to setText
        // would be read as a string resource id.
        holder.tvOrder.setText(String.valueOf(item.getOrder()));

        return convertView;
    }

    /**
     * Builds the address boxes under one contact row. An address template is resolved from the
     * global settings, the contact's addresses are loaded through ElAddresses on every call, and
     * each address becomes a RelativeLayout holding six template-styled text views.
     */
    public void initElAdresses(final CustomerContact item, ViewHolder holder, View convertView){
        HeaderLayoutTemplate templateElAddress = new HeaderLayoutTemplate();
        // loadPerTemplateName runs only for a non-empty name; the check below then falls back to
        // the DEFAULT template whenever the resulting template's ID is 0.
        if (!SystemConfig.globalSettings.getTemplateElAddress().equals(""))
            templateElAddress.loadPerTemplateName(SystemConfig.globalSettings.getTemplateElAddress());
        if (templateElAddress.getID() == 0) { //Pokud uzivatel zadnou tabulku nema pouzivat, vytvorim DEFAULT
            templateElAddress = new HeaderLayoutTemplate("el_address_adapter", "DEFAULT");
        }
        // The sort column and direction come from the address template and are kept local to
        // this query.
        String elOrderBy = templateElAddress.getOrderByResourceName();
        boolean elSortAsc = templateElAddress.getOrderByAsc();
        templateElAddress.getHeaderLayoutParams();
        // calcHeaderLayoutParams runs before getFinalHeight below, the same order
        // recalcHeaderLayoutParams uses, so the box height comes from freshly computed params.
        templateElAddress.calcHeaderLayoutParams();

        // This one params object, sized to the template's final height, is shared by every address
        // box in this row.
        RelativeLayout.LayoutParams adresLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, templateElAddress.getFinalHeight());

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the address container below the element with id rl_cusContactAdapter_list in the
        // row layout.
        layout.addRule(RelativeLayout.BELOW, R.id.rl_cusContactAdapter_list);
        holder.llElAdresses = (LinearLayout) convertView.findViewById(R.id.ll_cusContactAdapter_elAdresses);
        holder.llElAdresses.setLayoutParams(layout);
        holder.llElAdresses.removeAllViews();

        Filter filterAdr = new Filter();
        // The OID is escaped as an SQL string literal, so it is compared in quotes: for OID 42 the
        // condition reads the DBD table name followed by .OIDADRKTGD01 = '42'.
        filterAdr.whereConditionProgram.add(DBD.tbElAddress + ".OIDADRKTGD01 = " + DatabaseUtils.sqlEscapeString(String.valueOf(item.getOID())));
        filterAdr.whereConditionProgram.add(DBD.tbElAddress + ".deleted = 0");
        // The column name must be a key in the address template's params. With a db name of "name"
        // and ascending order, the clause is "name  COLLATE LOCALIZED  ASC ". LOCALIZED sorts by
        // the device locale.
        filterAdr.addOrderByConditionArray(templateElAddress.headerLayoutParams.get(elOrderBy).getDbName() + " " + (elSortAsc ? " COLLATE LOCALIZED  ASC " : " COLLATE LOCALIZED  DESC "));

        ElAddresses elAddresses = new ElAddresses();
        // Results land in elAddresses.addresses, which the loop below walks; an empty result
        // leaves the row with no address boxes.
        elAddresses.getElAddresses(filterAdr.getWhereConditionNew(), null, null, null,"orderr",null);

        for (final ElAddress adr: elAddresses.addresses) {
            SystemFunctions.printComment("CustomerContactAdapter > initElAdresses(): pridavam adresu");
            RelativeLayout RLAddress = new RelativeLayout(mContext);
            // Margins of 20 on each side are set on the shared params on every pass, so every box
            // in the row gets the same spacing.
            adresLayoutParams.setMargins(20, 20, 20, 20);
            RLAddress.setLayoutParams(adresLayoutParams);
            RLAddress.setBackgroundColor(mContext.getResources().getColor(R.color.colorDocument2));
            RLAddress.setPadding(20, 5, 5, 5);
            holder.llElAdresses.addView(RLAddress);
            // adr is final so the listener can capture it. Each box opens the detail screen with
            // its own address's ID under EXTRA_EL_ADDR_ID.
            RLAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ElAddressDetailActivity.class);
                    intent.putExtra("EXTRA_EL_ADDR_ID", adr.getID());
                    mContext.startActivity(intent);
                }
            });

            TextView tvType = new TextView(mContext);
            // As with the contact fields, each key must exist in the address template's params;
            // the returned view is the one that is added and filled.
            tvType = templateElAddress.headerLayoutParams.get("tv_elAddrAdapter_type").setAllToHolder(tvType);
            RLAddress.addView(tvType);
            tvType.setText(adr.getType());

            TextView tvAddr = new TextView(mContext);
            tvAddr = templateElAddress.headerLayoutParams.get("tv_elAddrAdapter_address").setAllToHolder(tvAddr);
            RLAddress.addView(tvAddr);
            tvAddr.setText(adr.getAddress());

            TextView tvPrio = new TextView(mContext);
            tvPrio = templateElAddress.headerLayoutParams.get("tv_elAddrAdapter_priority").setAllToHolder(tvPrio);
            RLAddress.addView(tvPrio);
            tvPrio.setText(adr.getPriorityText());

            TextView tvDescr = new TextView(mContext);
            tvDescr = templateElAddress.headerLayoutParams.get("tv_elAddrAdapter_description").setAllToHolder(tvDescr);
            RLAddress.addView(tvDescr);
            tvDescr.setText(adr.getDescription());

            TextView tvTran = new TextView(mContext);
            tvTran = templateElAddress.headerLayoutParams.get("tv_elAddrAdapter_transfer").setAllToHolder(tvTran);
            RLAddress.addView(tvTran);
            tvTran.setText(adr.getTransferText());

            TextView tvMod = new TextView(mContext);
            tvMod = templateElAddress.headerLayoutParams.get("tv_elAddrAdapter_module").setAllToHolder(tvMod);
            RLAddress.addView(tvMod);
            tvMod.setText(adr.getModule());

        }
    }

    /**
     * Caches a row's views so recycled rows skip the lookups. llElAdresses is looked up again by
     * initElAdresses on every bind.
     */
    static class ViewHolder {
        RelativeLayout rlCustomerContact;
        TextView tvName;
        TextView tvSurname;
        TextView tvUsername;
        TextView tvEmail;
        TextView tvFunction;
        TextView tvDescription;
        TextView tvStatus;
        TextView tvOrder;
        LinearLayout llElAdresses;

    }

}
