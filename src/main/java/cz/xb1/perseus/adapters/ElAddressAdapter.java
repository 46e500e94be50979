/*
 * Shows ElAddress records as list rows with six columns sized by a shared header layout template.
 * getView logs each bound item and inflates a row only when no recycled view is given. It keeps
 * the column views in a ViewHolder stored as the view tag and fills them from the record's
 * getters. swapItems refills the list shared with the ArrayAdapter superclass in place and
 * triggers a rebind, while recalcHeaderLayoutParams updates the height on the one LayoutParams
 * object that every row shares.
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
import cz.xb1.perseus.structures.ElAddress;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

/**
 * Adapter pro ElAddress.
 */
public class ElAddressAdapter extends ArrayAdapter<ElAddress> {
    /**
     * Replaced by the caller's list in the constructor; the superclass counts that same list, as
     * getCount is not overridden here.
     */
    ArrayList<ElAddress> elAddresses = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Supplies per-column params by key; each key looked up in getView must be present.
     */
    private HeaderLayoutTemplate headerLayoutTemplate; //instance obalky
    /**
     * Set on every row layout, so a height change reaches all rows holding it.
     */
    private RelativeLayout.LayoutParams adapterLayoutParams;//final layout parametry jedne polozky adapteru

    public ElAddressAdapter(Context context, int textViewResourceId, ArrayList<ElAddress> elAddresses, HeaderLayoutTemplate headerLayoutTemplate) {
        super(context, textViewResourceId, elAddresses);
        this.inflater = LayoutInflater.from(context);
        this.elAddresses = elAddresses;
        this.headerLayoutTemplate = headerLayoutTemplate;
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
    }

    /**
     * Prepocita parametry hlavicky (scale koeficient, finalni sirky a vysky kazde polozky hlavicky).
     */
    public void recalcHeaderLayoutParams(){
        // Recomputes the column sizes first, because the row height read next depends on them.
        headerLayoutTemplate.calcHeaderLayoutParams();
        this.adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();//nova vyska adapteru
    }

    /**
     * Replaces the content of the adapter's list with the given items
     * and notifies the adapter about the change.
     *
     * @param elAddresses arrayList of items object
     */
    public void swapItems(ArrayList<ElAddress> elAddresses) {
        // Cleared and refilled in place because the superclass holds this same list; a null or
        // empty argument leaves it empty.
        this.elAddresses.clear();
        if (elAddresses != null && elAddresses.size() > 0) {
            this.elAddresses.addAll(elAddresses);
        }
        // Makes the list view call getView again for the visible positions.
        this.notifyDataSetChanged();
    }

    /**
     * Method that returns concrete item from array.
     *
     * @param position - item position in Array
     * @return returns instance of an ElAddress object.
     */
    @Override
    public ElAddress getItem(int position) {
        // Reads the shared list directly, the same instance the superclass counts.
        return elAddresses.get(position);
    }

    /**
     * Method for setting items in the list of children.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ElAddress elAddress = getItem(position);
        // Logs the ID and address of every item bound, on each scroll or refresh.
        SystemFunctions.printComment("ElAddressAdapter > getItem(): nactena polozka : " + elAddress.getID() + " adresa: " + elAddress.getAddress());
        ViewHolder holder = null;
        // Only a fresh row inflates and configures its column views; a recycled row gets its
        // holder from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.adapter_el_address, null);

            holder = new ViewHolder();
            holder.rlElAddress = (RelativeLayout) convertView.findViewById(R.id.rl_elAddrAdapter);
            holder.rlElAddress.setLayoutParams(this.adapterLayoutParams);
            // setAllToHolder applies the template entry for the key and returns the view stored in
            // the holder.
            holder.tvType = this.headerLayoutTemplate.headerLayoutParams.get("tv_elAddrAdapter_type")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_elAddrAdapter_type));
            holder.tvAddress = this.headerLayoutTemplate.headerLayoutParams.get("tv_elAddrAdapter_address")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_elAddrAdapter_address));
            holder.tvPriority = this.headerLayoutTemplate.headerLayoutParams.get("tv_elAddrAdapter_priority")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_elAddrAdapter_priority));
            holder.tvDescription = this.headerLayoutTemplate.headerLayoutParams.get("tv_elAddrAdapter_description")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_elAddrAdapter_description));
            holder.tvTransfer = this.headerLayoutTemplate.headerLayoutParams.get("tv_elAddrAdapter_transfer")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_elAddrAdapter_transfer));
            holder.tvModule = this.headerLayoutTemplate.headerLayoutParams.get("tv_elAddrAdapter_module")
                    .setAllToHolder((TextView) convertView.findViewById(R.id.tv_elAddrAdapter_module));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvType.setText(elAddress.getType());
        holder.tvAddress.setText(elAddress.getAddress());
        // Priority and transfer are shown through the record's text getters rather than as raw
        // values.
        holder.tvPriority.setText(elAddress.getPriorityText());
        holder.tvDescription.setText(elAddress.getDescription());
        holder.tvTransfer.setText(elAddress.getTransferText());
        holder.tvModule.setText(elAddress.getModule());

        return convertView;
    }


    /**
     * ViewHolder of ElAddressAdapter.
     */
    static class ViewHolder {
        RelativeLayout rlElAddress;//layout jedne polozky v adapteru
        /**
         * One view per column, filled on every bind.
         */
        TextView tvType, tvAddress, tvPriority, tvDescription, tvTransfer, tvModule;
    }

}
