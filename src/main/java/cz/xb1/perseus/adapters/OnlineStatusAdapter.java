/*
 * Shows a list of OnlineTransferBuffer entries in a RecyclerView, one adapter_online_status row
 * per entry, and reports taps through OnItemClickListener. The adapter maps positions to items and
 * sends change notifications. The static ViewHolder looks up its views once, and bind fills them
 * and picks colours from the entry's status, type, interval and last successful update. Colours
 * come from the SystemFunctions singleton's context because the static holder has no reference to
 * the adapter. removeItem and swapItems edit the backing list in place and notify the RecyclerView
 * accordingly.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.Date;

public class OnlineStatusAdapter extends RecyclerView.Adapter<OnlineStatusAdapter.ViewHolder> {

    /**
     * Replaced by the caller's list in the constructor; from then on the adapter reads and edits
     * that list directly.
     */
    ArrayList<OnlineTransferBuffer> statuses = new ArrayList<>();
    LayoutInflater inflater;
    private final Context context;
    private final OnItemClickListener listener;

    public OnlineStatusAdapter(Context context, ArrayList<OnlineTransferBuffer> statuses, OnItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.statuses = statuses;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row takes RecyclerView layout
        // params without being added; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_online_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(statuses.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * position must be a valid index or ArrayList.remove throws; notifyItemRemoved lets the
     * RecyclerView update just that row instead of rebinding the whole list.
     */
    public void removeItem(int position) {
        statuses.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Clears before copying, so passing this adapter's own list leaves it empty, and null or empty
     * input also yields an empty list; notifyDataSetChanged rebinds every visible row.
     */
    public void swapItems(ArrayList<OnlineTransferBuffer> items) {
        statuses.clear();
        if (items != null && items.size() > 0) {
            statuses.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the bound OnlineTransferBuffer when its row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(OnlineTransferBuffer item);
    }

    /**
     * Static, so it holds no adapter reference; all views are found once in the constructor and
     * reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDatetimeCreate;
        TextView tvDatetimeStatusUpdate;
        TextView tvStatus;
        TextView tvError;
        TableRow tvErrorTableRow;
        TextView tvStructureClassName;
        TextView tvLastSuccesfullUpdate;
        TextView tvInterval;
        TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDatetimeCreate = itemView.findViewById(R.id.tv_onlineStatusAdapter_datetimeCreateValue);
            tvDatetimeStatusUpdate = itemView.findViewById(R.id.tv_onlineStatusAdapter_datetimeStatusUpdateValue);
            tvStatus = itemView.findViewById(R.id.tv_onlineStatusAdapter_statusValue);
            tvError = itemView.findViewById(R.id.tv_onlineStatusAdapter_errorValue);
            tvErrorTableRow =itemView.findViewById(R.id.tv_onlineStatusAdapter_errorRow);
            tvStructureClassName = itemView.findViewById(R.id.tv_onlineStatusAdapter_structureClassNameValue);
            tvLastSuccesfullUpdate = itemView.findViewById(R.id.tv_onlineStatusAdapter_lastSuccesfullUpdateValue);
            tvInterval = itemView.findViewById(R.id.tv_onlineStatusAdapter_intervalValue);
            tvType = itemView.findViewById(R.id.tv_onlineStatusAdapter_type);
        }

        public void bind (OnlineTransferBuffer item, OnItemClickListener listener) {
            tvDatetimeCreate.setText(item.getDateTimeCreate().getDateOwnFormat("dd.MM.yyy HH:mm"));
            // A timestamp of 0 means there has been no status update yet, and it is shown as an
            // empty field.
            if (item.getDateTimeStatusUpdate().getDate() == 0) {
                tvDatetimeStatusUpdate.setText("");
            } else {
                tvDatetimeStatusUpdate.setText(item.getDateTimeStatusUpdate().getDateOwnFormat("dd.MM.yyy HH:mm"));
            }
            tvStatus.setText(item.getStatusText());
            // color filter
            if (item.getStatus() == 2) {
                // The checks run in order. Status 2 uses colorNegative and status 4 uses
                // colorNeutral. Status 1 also uses colorNeutral when its error text is non-empty,
                // and everything else gets colorPrimaryBGLight. getError is called only for status
                // 1, and there it must not be null.
                tvStatus.setTextColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorNegative));
            } else if (item.getStatus() == 4) {
                tvStatus.setTextColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorNeutral));
            } else if (item.getStatus() == 1 && !item.getError().equals("")) {
                tvStatus.setTextColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorNeutral));
            } else {
                tvStatus.setTextColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorPrimaryBGLight));
            }
            tvError.setText(item.getError());
            tvStructureClassName.setText(item.getEshopClassNameUserText());
            if (item.getDateTimeLastSuccessfullUpdate().getDate() == 0) {
                tvLastSuccesfullUpdate.setText("");
            } else {
                tvLastSuccesfullUpdate.setText(item.getDateTimeLastSuccessfullUpdate().getDateOwnFormat("dd.MM.yyy HH:mm"));
            }
            // A positive interval is shown as minutes, such as 15 min.; zero or a negative value
            // leaves the field blank.
            if (item.getInterval() > 0) {
                tvInterval.setText(String.valueOf(item.getInterval()) + " min.");
            } else {
                tvInterval.setText("");
            }
            // color filter - warning interval exceeded
            if (item.getType() == 1 &&
                    item.getDateTimeLastSuccessfullUpdate().getDate() + (item.getInterval() * 60000L) < new Date().getTime()) {
                // Reached for type 1 entries whose last success plus the interval lies in the
                // past. An interval of 15 adds 15 × 60000 = 900000 ms, so a last success 20
                // minutes ago is flagged. The L suffix keeps the product in long, and a
                // last-success time of 0 always lands here for type 1.
                tvInterval.setTextColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorNeutral));
                tvLastSuccesfullUpdate.setTextColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorNeutral));
            } else {
                tvInterval.setTextColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorPrimaryBGLight));
                tvLastSuccesfullUpdate.setTextColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorPrimaryBGLight));
            }
            // type
            switch (item.getType()) {
                // Only types 0, 1 and 2 set the type marker's background; any other type leaves it
                // as the holder last had it.
                case 0:
                    tvType.setBackgroundColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorListTypeWhite));
                    break;
                case 1:
                    tvType.setBackgroundColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorListTypeBlue));
                    break;
                case 2:
                    tvType.setBackgroundColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorListTypeYellow));
                    break;
            }
            // The listener is set on every bind so that a reused holder reports the item it
            // currently shows.
            itemView.setOnClickListener(view -> listener.onItemClick(item));
        }
    }
}
