/*
 * Backs a list of customer contacts with eight text fields per row and no address boxes. Every row
 * root gets one shared LayoutParams instance, sized from the header template's final height at
 * construction, and recalcHeaderLayoutParams updates that same instance. getView inflates a row
 * and styles it through the template only when no recycled view is offered. It keeps the row's
 * views in a holder stored in the view's tag and fills them from the item on every call.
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
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class CustomerContactAdapter extends ArrayAdapter<CustomerContact> {

    /**
     * Becomes the caller's list in the constructor, the same object handed to ArrayAdapter.
     */
    ArrayList<CustomerContact> contacts = new ArrayList<>();
    LayoutInflater inflater;
    private HeaderLayoutTemplate headerLayoutTemplate;
    private RelativeLayout.LayoutParams adapterLayoutParams;

    public CustomerContactAdapter(Context context, int resource, ArrayList<CustomerContact> usersA, HeaderLayoutTemplate headerLayoutTemplate) {
        super(context, resource, usersA);
        inflater = LayoutInflater.from(context);
        this.contacts =usersA;
        this.headerLayoutTemplate = headerLayoutTemplate;
        // The height is fixed from the template at once, so getFinalHeight must already hold the
        // intended row height when the adapter is built.
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
    }

    /**
     * Every row root holds this same params object, so the new height reaches all rows on their
     * next layout.
     */
    public void recalcHeaderLayoutParams(){
        this.headerLayoutTemplate.calcHeaderLayoutParams();
        adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("CustomerContactAdapter > recalcHeaderLayoutParams(): this.adapterLayoutParams.height "+ this.adapterLayoutParams.height);
    }

    /**
     * Null or empty input leaves the list empty. The list is refilled in place so the superclass
     * keeps counting from the same object.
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
        // Template styling happens only here, when the row is inflated; recycled rows keep the
        // styling they got when they were created.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_customer_contact, null);
            holder = new ViewHolder();
            holder.rlCustomerContact = (RelativeLayout) convertView.findViewById(R.id.rl_cusContactAdapter);
            holder.rlCustomerContact.setLayoutParams(this.adapterLayoutParams);

            // Each key must be in the template's params map, since the lookup result is
            // dereferenced directly; the holder keeps the view that setAllToHolder returns.
            holder.tvName = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_name").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_name));
            holder.tvSurname = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_surname").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_surname));
            holder.tvUsername = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_username").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_username));
            holder.tvEmail = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_email").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_email));
            holder.tvFunction = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_function").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_function));
            holder.tvDescription = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_description").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_description));
            holder.tvStatus = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_status").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_status));
            holder.tvOrder = this.headerLayoutTemplate.headerLayoutParams.get("tv_cusContactAdapter_order").setAllToHolder((TextView) convertView.findViewById(R.id.tv_cusContactAdapter_order));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(item.getName());
        holder.tvSurname.setText(item.getSurname());
        holder.tvUsername.setText(item.getUsername());
        holder.tvEmail.setText(item.getEmail());
        holder.tvFunction.setText(item.getFunction());
        holder.tvDescription.setText(item.getDescription());
        holder.tvStatus.setText(item.getStatusText());
        // String.valueOf is needed because setText with an int would treat the value as a string
        // resource id.
        holder.tvOrder.setText(String.valueOf(item.getOrder()));

        return convertView;
    }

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

    }

}
