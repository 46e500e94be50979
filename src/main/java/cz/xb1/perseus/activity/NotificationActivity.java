/*
 * Shows stored notifications in a list whose adapter starts empty and is filled by reloadAdapter
 * in onResume, so the list is read again each time the screen comes to the front, including on
 * return from a screen opened from it. The header template is chosen once in onCreate and handed
 * to the adapter. The origin read from the intent decides both the query filter and the screen
 * that back starts.
 */
package cz.xb1.perseus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.NotificationAdapter;
import cz.xb1.perseus.structures.Notification;
import cz.xb1.perseus.structures.Notifications;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * The notification list, newest first. From the daily menu (EXTRA_FROM 1) it lists all
 * notifications, from a visit (EXTRA_FROM 2) those of the visited customer. A tap marks the
 * notification read and opens the screen its type names (Notification.typeToClass); back returns
 * to the screen it came from.
 */
public class NotificationActivity extends MotherActivityAppCompat {

    public static final String EXTRA_FROM = "EXTRA_FROM";
    public static final int FROM_DAILY_MENU = 1;
    public static final int FROM_VISIT = 2;

    int from;
    ListView listView;
    NotificationAdapter adapter;
    HeaderLayoutTemplate headerLayoutTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        setContentView(R.layout.activity_notification);
        setTitle(R.string.act_notif_notifikace);

        // A missing extra counts as the daily menu, so the list is unfiltered and back goes to
        // DailyMenuActivity.
        from = getIntent().getIntExtra(EXTRA_FROM, FROM_DAILY_MENU);

        //Nacteni sablony
        headerLayoutTemplate = new HeaderLayoutTemplate();
        // A configured template name is tried first; getID() 0 afterwards, whether no name was set
        // or loading found nothing, falls back to the DEFAULT template of notification_adapter.
        if (SystemConfig.globalSettings.getTemplateNotification() != null && !SystemConfig.globalSettings.getTemplateNotification().equals("")) {
            headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateNotification());
        }
        if (headerLayoutTemplate.getID() == 0) {
            headerLayoutTemplate = new HeaderLayoutTemplate("notification_adapter", "DEFAULT");
        }
        // Both calls run before the adapter is built, so the adapter receives the template already
        // prepared.
        headerLayoutTemplate.getHeaderLayoutParams();
        headerLayoutTemplate.calcHeaderLayoutParams();

        listView = findViewById(R.id.lv_notifications);
        listView.setEmptyView(findViewById(R.id.tv_notifications_empty));
        // The empty list is replaced by reloadAdapter in onResume, which runs after onCreate.
        adapter = new NotificationAdapter(this, R.layout.adapter_notification, new ArrayList<Notification>(), headerLayoutTemplate);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Notification notification = adapter.getItem(position);
                // Marked read before leaving, so the reload in onResume shows the new state on
                // return.
                notification.markAsRead();

                Intent intent = new Intent(NotificationActivity.this, notification.typeToClass());
                intent.putExtra(NotificationDetailActivity.EXTRA_NOTIF_ID, notification.getID());
                // The structure table ID is sent under this key whichever screen typeToClass
                // returns.
                intent.putExtra("EXTRA-ORD-HISTORY-ID", notification.getStructureTableID());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadAdapter();
    }

    void reloadAdapter() {
        String selection = null;
        String[] selectionArgs = null;
        // From a visit with no visit customer set, selection stays null and all notifications are
        // listed; the query sorts by datetimeRecieved descending.
        if (from == FROM_VISIT && SystemConfig.visitCustomer != null) {
            selection = "cusCusID = ?";
            selectionArgs = new String[]{SystemConfig.visitCustomer.getCusID()};
        }
        ArrayList<Notification> notifications = new Notifications().getNotifications(selection, selectionArgs, null, null, "datetimeRecieved DESC", null);
        adapter.swapItems(notifications);
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        // A new instance of the origin screen is started instead of returning through the back
        // stack, then this one finishes.
        startActivity(new Intent(this, from == FROM_VISIT ? VisitActivity.class : DailyMenuActivity.class));
        finish();
    }
}
