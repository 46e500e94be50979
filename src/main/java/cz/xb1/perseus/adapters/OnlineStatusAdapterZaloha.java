/*
 * Fills adapter_online_status rows for a ListView-style widget from a list of OnlineTransferBuffer
 * entries. It uses ArrayAdapter's getView with a tag-stored ViewHolder instead of RecyclerView
 * binding. Status, timestamps, interval and type are shown and coloured by the same rules as
 * OnlineStatusAdapter, but colours are read from the adapter's own context. swapItems refills the
 * shared list in place and asks the widget to redraw, and no click handling is attached.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.OnlineTransferBuffer;

import java.util.ArrayList;
import java.util.Date;

public class OnlineStatusAdapterZaloha extends ArrayAdapter<OnlineTransferBuffer> {

    /**
     * Overwritten in the constructor with the same list handed to ArrayAdapter, so swapItems
     * changes the data that both getItem and the base adapter use.
     */
    ArrayList<OnlineTransferBuffer> statuses = new ArrayList<>();
    LayoutInflater inflater;

    public OnlineStatusAdapterZaloha(Context context, int TextViewResourceId, ArrayList<OnlineTransferBuffer> statuses) {
        super(context, TextViewResourceId, statuses);
        inflater = LayoutInflater.from(context);
        this.statuses = statuses;
    }

    /**
     * Cached row views kept in the row's tag and filled only when a new row is inflated.
     */
    static class ViewHolder {
        TextView tvDatetimeCreate;
        TextView tvDatetimeStatusUpdate;
        TextView tvStatus;
        TextView tvError;
        TableRow tvErrorTableRow;
        TextView tvStructureClassName;
        TextView tvLastSuccesfullUpdate;
        TextView tvInterval;
        TextView tvType;
    }

    @Override
    public OnlineTransferBuffer getItem(int position) {
        return statuses.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        OnlineTransferBuffer status = getItem(position);
        if (convertView == null) {
            // Inflated without a parent, so layout params from the XML root element are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.adapter_online_status, null);
            holder = new ViewHolder();

            holder.tvDatetimeCreate = convertView.findViewById(R.id.tv_onlineStatusAdapter_datetimeCreateValue);
            holder.tvDatetimeStatusUpdate = convertView.findViewById(R.id.tv_onlineStatusAdapter_datetimeStatusUpdateValue);
            holder.tvStatus = convertView.findViewById(R.id.tv_onlineStatusAdapter_statusValue);
            holder.tvError = convertView.findViewById(R.id.tv_onlineStatusAdapter_errorValue);
            holder.tvErrorTableRow =convertView.findViewById(R.id.tv_onlineStatusAdapter_errorRow);
            holder.tvStructureClassName = convertView.findViewById(R.id.tv_onlineStatusAdapter_structureClassNameValue);
            holder.tvLastSuccesfullUpdate = convertView.findViewById(R.id.tv_onlineStatusAdapter_lastSuccesfullUpdateValue);
            holder.tvInterval = convertView.findViewById(R.id.tv_onlineStatusAdapter_intervalValue);
            holder.tvType = convertView.findViewById(R.id.tv_onlineStatusAdapter_type);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so only the data below is reapplied.
            holder = (ViewHolder) convertView.getTag();
        }

        // nastaveni dat
        holder.tvDatetimeCreate.setText(status.getDateTimeCreate().getDateOwnFormat("dd.MM.yyy HH:mm"));
        // A zero timestamp means the status was never updated and is shown blank.
        if (status.getDateTimeStatusUpdate().getDate() == 0) {
            holder.tvDatetimeStatusUpdate.setText("");
        } else {
            holder.tvDatetimeStatusUpdate.setText(status.getDateTimeStatusUpdate().getDateOwnFormat("dd.MM.yyy HH:mm"));
        }
        holder.tvStatus.setText(status.getStatusText());
        // color filter
        if (status.getStatus() == 2) {
           // Status 2 is checked first, then 4, then status 1 with a non-empty error. The error is
           // read only for status 1, so getError must be non-null for those entries.
           holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.colorNegative));
        } else if (status.getStatus() == 4) {
            holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.colorNeutral));
        } else if (status.getStatus() == 1 && !status.getError().equals("")) {
            holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.colorNeutral));
        } else {
            holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimaryBGLight));
        }
        holder.tvError.setText(status.getError());
        holder.tvStructureClassName.setText(status.getEshopClassNameUserText());
        if (status.getDateTimeLastSuccessfullUpdate().getDate() == 0) {
            holder.tvLastSuccesfullUpdate.setText("");
        } else {
            holder.tvLastSuccesfullUpdate.setText(status.getDateTimeLastSuccessfullUpdate().getDateOwnFormat("dd.MM.yyy HH:mm"));
        }
        // Only positive intervals are shown, as the number followed by min.
        if (status.getInterval() > 0) {
            holder.tvInterval.setText(String.valueOf(status.getInterval()) + " min.");
        } else {
            holder.tvInterval.setText("");
        }
        // color filter - warning interval exceeded
        if (status.getType() == 1 &&
                status.getDateTimeLastSuccessfullUpdate().getDate() + (status.getInterval() * 60000L) < new Date().getTime()) {
            // Type 1 entries are flagged when last success plus interval × 60000 ms is before now.
            // With a 30 minute interval 1800000 ms is added, so a success 45 minutes ago is
            // flagged and one 10 minutes ago is not. All other cases get colorPrimaryBGLight.
            holder.tvInterval.setTextColor(getContext().getResources().getColor(R.color.colorNeutral));
            holder.tvLastSuccesfullUpdate.setTextColor(getContext().getResources().getColor(R.color.colorNeutral));
        } else {
            holder.tvInterval.setTextColor(getContext().getResources().getColor(R.color.colorPrimaryBGLight));
            holder.tvLastSuccesfullUpdate.setTextColor(getContext().getResources().getColor(R.color.colorPrimaryBGLight));
        }
        // type
        switch (status.getType()) {
            // Types outside 0 to 2 leave the type background as it was.
            case 0:
                holder.tvType.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeWhite));
                break;
            case 1:
                holder.tvType.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeBlue));
                break;
            case 2:
                holder.tvType.setBackgroundColor(getContext().getResources().getColor(R.color.colorListTypeYellow));
                break;
        }
        return convertView;
    }

    /**
     * Because clear runs before addAll, items must not be this adapter's own list; null or empty
     * items leave the list empty before the redraw.
     */
    public void swapItems(ArrayList<OnlineTransferBuffer> items) {
        statuses.clear();
        if (items != null && items.size() > 0) {
            statuses.addAll(items);
        }
        notifyDataSetChanged();
    }
}
