/*
 * Binds a list of expiration records into RecyclerView rows that show the expiration date, the
 * getSarze value, the stock quantity and an inventory total. The total is the stored inventoryQty
 * plus the pending inventoryQtyNew. A quantity edit arrives through updateEditText, which requests
 * a partial rebind carrying the typed value as a payload. The payload bind adds that value to
 * inventoryQtyNew, marks the record edited and saves it, unless the new total would drop below
 * zero. Each row's save button hands its position to the NaslouhacTlacitkaVlozit listener.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Expiration;
import cz.xb1.perseus.structures.Expirations;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.List;

public class ExpirationAdapter extends RecyclerView.Adapter<ExpirationAdapter.MyViewHolder> {

    /**
     * Replaced by setData; binds and getItemCount read its inner expirations list by position.
     */
    private Expirations expirations;
    /**
     * May be null, in which case the row save buttons do nothing.
     */
    private final NaslouhacTlacitkaVlozit listener;
    private final Context mContext;

    public ExpirationAdapter(Expirations expirations, NaslouhacTlacitkaVlozit listener, Context context) {
        this.expirations = expirations;
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SystemFunctions.printComment("ExpirationAdapter > onCreateViewHolder()");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_expiration, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * This overload is overridden without calling super, so RecyclerView routes binds here: full
     * binds arrive with an empty payload list, and partial binds arrive with the values sent by
     * updateEditText.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
        SystemFunctions.printComment("ExpirationAdapter > onBindViewHolder() 1");
        onBindInside(holder, position);
        Expiration expiration = expirations.expirations.get(position);
        if (!payloads.isEmpty()) //payload z updateEditText()
        {
            // All payloads merged into this bind are summed into one change.
            float change = 0;
            for (Object payload : payloads) {
                // Each payload must be a String holding a float, as updateEditText sends; anything
                // else throws ClassCastException or NumberFormatException.
                change += Float.parseFloat((String) payload);
            }
            //pokud by se mělo prejít do minusu, rovnou se do minusu nepřejde
            float qtyStockChanged = change + expiration.getInventoryQtyNew() + expiration.getInventoryQty();
            // With inventoryQty 5 and inventoryQtyNew -2, a payload of -4 gives -1, so the dialog
            // is shown and neither the row text nor the record changes. A payload of -3 gives 0.0
            // and stores inventoryQtyNew -5.
            if (qtyStockChanged < 0)
            {
                SystemFunctions.getInstance().showDialogNeutral(
                        mContext, SystemFunctions.DIALOG_INFO,
                        mContext.getResources().getString(R.string.act_invKeyboard_maleMnozstvi), true, null);
                return;
            }
            holder.tvInventoryQtyNew.setText(String.valueOf(qtyStockChanged));
            // Only the delta is stored; inventoryQty is left untouched, so the displayed total
            // stays base plus pending.
            expiration.setInventoryQtyNew(expiration.getInventoryQtyNew() + change);
            // Records with status NEW keep it; any other status becomes EDIT.
            if (expiration.getChangeStatus() != Structure.CHANGE_STATUS_NEW) {
                expiration.setChangeStatus(Structure.CHANGE_STATUS_EDIT);
            }
            // The record is written to the database on every accepted payload bind.
            expiration.saveToDb();
        } else {
            holder.tvInventoryQtyNew.setText(String.valueOf(expiration.getInventoryQtyNew() + expiration.getInventoryQty()));
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        onBindInside(holder, position);
        Expiration expiration = expirations.expirations.get(position);
        holder.tvInventoryQtyNew.setText(
                String.valueOf(expiration.getInventoryQtyNew() + expiration.getInventoryQty()));
    }

    /**
     * Fills the fields shared by both bind paths but not tvInventoryQtyNew, which each caller sets
     * itself.
     */
    public void onBindInside(MyViewHolder holder, int position) {
        SystemFunctions.printComment("ExpirationAdapter > onBindViewHolder() 2");
        Expiration expiration = expirations.expirations.get(position);
        holder.tvExpiraton.setText(expiration.getExpirationDatetime().getDateOwnFormat("dd.MM.yyyy"));
        holder.tvSarze.setText(expiration.getSarze());
        holder.tvStockQty.setText(String.valueOf(expiration.getQty()));
        // The click listener is set again on every bind, so a recycled view reports the position
        // it was last bound to.
        holder.btSave.setOnClickListener(view ->
        {
            if (listener != null) {
                listener.insertInventoryQtyNewToExpiration(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        SystemFunctions.printComment("ExpirationAdapter > getItemCount()");
        return expirations.expirations.size();
    }

    /**
     * newValue is an amount to add, not an absolute quantity. Several calls may be merged into one
     * payload bind, where their values are summed.
     */
    public void updateEditText(int position, String newValue) {
        SystemFunctions.printComment("ExpirationAdapter > updateEditText(): position: " + position + " value: " + newValue);
        notifyItemChanged(position, newValue);//tohle zavola proti onBindViewHolder() public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads)
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvExpiraton;
        public TextView tvSarze;
        public TextView tvStockQty;
        public TextView tvInventoryQtyNew;
        public Button btSave;

        public MyViewHolder(View view) {
            super(view);
            SystemFunctions.printComment("ExpirationAdapter > MyViewHolder()");
            tvExpiraton = view.findViewById(R.id.tv_expirationAdapter_expiration_value);
            tvSarze = view.findViewById(R.id.tv_expirationAdapter_sarze_value);
            tvStockQty = view.findViewById(R.id.tv_expirationAdapter_stockQty);
            tvInventoryQtyNew = view.findViewById(R.id.tv_expirationAdapter_inventoryQtyNew);
            btSave = view.findViewById((R.id.bt_expirationAdapter_save));
        }
    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh for the rows to show the
     * new list.
     */
    public void setData(Expirations expirations) {
        this.expirations = expirations;
    }

    /**
     * Implemented by the host to handle a row's save button, given that row's position at bind
     * time.
     */
    public interface NaslouhacTlacitkaVlozit {
        void insertInventoryQtyNewToExpiration(int position);
    }
}
