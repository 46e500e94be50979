/*
 * Binds a list of Notification records to rows of the adapter_notification layout for a
 * ListView-style widget. Every row and column is sized from a shared HeaderLayoutTemplate, so rows
 * line up with a header. getView records the parent it draws into. recalcHeaderLayoutParams uses
 * that parent's inner width to recompute the template, then copies the resulting height into the
 * one LayoutParams object that every row's root layout shares. swapItems refills the backing list
 * in place and triggers a redraw, and rows are recycled through a ViewHolder kept in the view tag.
 */
package cz.xb1.perseus.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Notification;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class NotificationAdapter extends ArrayAdapter<Notification> {

    private final LayoutInflater inflater;
    public ArrayList<Notification> notifications;
    private final HeaderLayoutTemplate headerLayoutTemplate;
    /**
     * One instance is shared by the root layout of every inflated row, so changing its height in
     * recalcHeaderLayoutParams resizes all rows together; its width is MATCH_PARENT.
     */
    private final RelativeLayout.LayoutParams adapterLayoutParams;
    /**
     * Holds the last parent passed to getView and stays null until the first row is requested.
     */
    private ViewGroup rowParent;

    public NotificationAdapter(Context context, int TextViewResourceId, ArrayList<Notification> notifications, HeaderLayoutTemplate headerLayoutTemplate) {
        super(context, TextViewResourceId, notifications);
        inflater = LayoutInflater.from(context);
        // The same list is given to ArrayAdapter and kept here, and swapItems edits it in place
        // rather than replacing the reference.
        this.notifications = notifications;
        this.headerLayoutTemplate = headerLayoutTemplate;
        this.adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
    }

    /**
     * Once getView has set rowParent, the width is the parent's width minus its left and right
     * padding, so a 1080 px parent with 24 px on each side gives 1032. Before any getView call it
     * falls back to adapterLayoutParams.width, which is MATCH_PARENT. The width must reach the
     * template before calcHeaderLayoutParams runs, and the height is read only afterwards because
     * that call produces it.
     */
    public void recalcHeaderLayoutParams() {
        // synchronizace sirky rodice a headeru
        int realWidth = rowParent != null ? rowParent.getWidth() - rowParent.getPaddingLeft() - rowParent.getPaddingRight() : adapterLayoutParams.width;
        headerLayoutTemplate.setRealWidth(realWidth);
        SystemFunctions.printComment("NotificationAdapter > recalcHeaderLayoutParams(): this.adapterLayoutParams.width " + adapterLayoutParams.width);
        // prepocist fixni headerLayoutParams
        headerLayoutTemplate.calcHeaderLayoutParams();
        // synchronizace vysky headeru a rodice
        adapterLayoutParams.height = headerLayoutTemplate.getFinalHeight();
        SystemFunctions.printComment("NotificationAdapter > recalcHeaderLayoutParams(): this.adapterLayoutParams.height " + adapterLayoutParams.height);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Notification getItem(int position) {
        return notifications.get(position);
    }

    /**
     * Clears first, so items must be a different list from notifications or the adapter ends up
     * empty; null or empty items also leave it empty.
     */
    public void swapItems(ArrayList<Notification> items) {
        notifications.clear();
        if (items != null && items.size() > 0) {
            notifications.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one row, stored in the row's tag so a recycled row skips the
     * findViewById lookups.
     */
    static class ViewHolder {
        RelativeLayout rlLayout;
        TextView tvID;
        TextView tvStructureTable;
        TextView tvCustomer;
        TextView tvType;
        TextView tvRead;
        TextView tvDatetimeRecieved;
        TextView tvText;
        TextView tvText2;
        TextView tvText3;
    }

    int count = 0;
    int holderCount = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        count++;
        rowParent = parent;

        // pozice mimo rozsah seznamu, nic nevytvorit
        if (notifications.size() <= position) {
            // A position past the end of the list returns whatever convertView was given, which
            // can be null.
            return convertView;
        }

        ViewHolder holder;
        Notification notification = getItem(position);
        if (convertView == null) {
            holderCount++;
            // Inflated without a parent, so the row root takes its size from adapterLayoutParams
            // on the following lines rather than from the XML.
            convertView = inflater.inflate(R.layout.adapter_notification, null);
            holder = new ViewHolder();

            holder.rlLayout = convertView.findViewById(R.id.rl_notificationAdapter);
            holder.rlLayout.setLayoutParams(adapterLayoutParams);
            // Each TextView is handed to the header template entry with the matching key, and the
            // result of setAllToHolder is what gets cached; every key used here must exist in
            // headerLayoutParams.
            holder.tvID = headerLayoutTemplate.headerLayoutParams.get("tv_notificationAdapter_ID").setAllToHolder(convertView.findViewById(R.id.tv_notificationAdapter_ID));
            holder.tvStructureTable = headerLayoutTemplate.headerLayoutParams.get("tv_notificationAdapter_structureTable").setAllToHolder(convertView.findViewById(R.id.tv_notificationAdapter_structureTable));
            holder.tvCustomer = headerLayoutTemplate.headerLayoutParams.get("tv_notificationAdapter_customer").setAllToHolder(convertView.findViewById(R.id.tv_notificationAdapter_customer));
            holder.tvType = headerLayoutTemplate.headerLayoutParams.get("tv_notificationAdapter_type").setAllToHolder(convertView.findViewById(R.id.tv_notificationAdapter_type));
            holder.tvRead = headerLayoutTemplate.headerLayoutParams.get("tv_notificationAdapter_read").setAllToHolder(convertView.findViewById(R.id.tv_notificationAdapter_read));
            holder.tvDatetimeRecieved = headerLayoutTemplate.headerLayoutParams.get("tv_notificationAdapter_datetimeRecieved").setAllToHolder(convertView.findViewById(R.id.tv_notificationAdapter_datetimeRecieved));
            holder.tvText = headerLayoutTemplate.headerLayoutParams.get("tv_notificationAdapter_text").setAllToHolder(convertView.findViewById(R.id.tv_notificationAdapter_text));
            holder.tvText2 = headerLayoutTemplate.headerLayoutParams.get("tv_notificationAdapter_text2").setAllToHolder(convertView.findViewById(R.id.tv_notificationAdapter_text2));
            holder.tvText3 = headerLayoutTemplate.headerLayoutParams.get("tv_notificationAdapter_text3").setAllToHolder(convertView.findViewById(R.id.tv_notificationAdapter_text3));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // nastaveni dat

        holder.tvID.setText(String.valueOf(notification.getID()));
        holder.tvStructureTable.setText(notification.getStructureTable());
        // prevod cusID na text
        Customer customer = new Customer(notification.getCusID());
        holder.tvCustomer.setText(customer.getCompany());
        holder.tvType.setText(notification.getTypeText());
        holder.tvRead.setText(String.valueOf(notification.getRead()));
        // Notifications received today show only the time in HH:mm; older ones show day, month,
        // year and time.
        if (notification.getDatetimeRecieved().isToday()) {
            SystemFunctions.printComment("NotificationAdapter > getView(): doruceno dneska");
            holder.tvDatetimeRecieved.setText(notification.getDatetimeRecieved().getDateOwnFormat("HH:mm"));
        } else {
            SystemFunctions.printComment("NotificationAdapter > getView(): doruceno jindy");
            holder.tvDatetimeRecieved.setText(notification.getDatetimeRecieved().getDateOwnFormat("dd. MM. yyyy HH:mm"));
        }
        // The text is parsed as HTML, so markup in it is rendered rather than shown literally.
        holder.tvText.setText(Html.fromHtml(notification.getText(), Html.FROM_HTML_MODE_COMPACT));
        // Cleared on every bind so that a recycled row cannot keep text from the notification it
        // showed before.
        holder.tvText2.setText("");
        holder.tvText3.setText("");
        // Unread rows get the colorNeutral40 background. Read rows are reset to 0, which is fully
        // transparent, because a recycled unread row would otherwise keep its highlight.
        if (!notification.getRead()) {
            holder.rlLayout.setBackgroundColor(getContext().getResources().getColor(R.color.colorNeutral40));
        } else {
            holder.rlLayout.setBackgroundColor(0);
        }

        return convertView;
    }
}
