/*
 * Shows the details of one notification in a window with no title and a transparent background.
 * onCreate reads an integer id from the launching intent and loads that notification and its
 * customer by id. It then fills five text views with the type, the customer's company, the read
 * state, the time received and the text. Pressing back closes the screen.
 */
package cz.xb1.perseus.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Notification;
import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.SystemFunctions;

public class NotificationDetailActivity extends MotherActivityNormal{

    /**
     * Key of the int extra that carries the notification id; if the extra is missing, getIntExtra
     * returns 0.
     */
    public static final String EXTRA_NOTIF_ID = "EXTRA_NOTIF_ID";

    Notification notification;
    TextView tvType,tvCustomer,tvRead,tvDatetimeRecieved,tvText,tvID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.activity_notification_detail);

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > " + "onCreate(): Spustena aktivita.",1);
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);

        setTitle("");

        tvType = (TextView) findViewById(R.id.tv_notifDetail_typeValue);
        tvCustomer = (TextView) findViewById(R.id.tv_notifDetail_customerValue);
        tvRead = (TextView) findViewById(R.id.tv_notifDetail_readValue);
        tvDatetimeRecieved = (TextView) findViewById(R.id.tv_notifDetail_datetimeCreateValue);
        tvText = (TextView) findViewById(R.id.tv_notifDetail_textValue);

        int notifID = 0;

        notifID = this.getIntent().getIntExtra(EXTRA_NOTIF_ID,0);

        // An id of 0 means no notification, so notification stays null, the block below is
        // skipped, and the views keep their layout text.
        if(notifID!=0){
            notification = new Notification(notifID);
        }

        if(notification!=null) {

            tvType.setText(notification.getTypeText());

            // The customer is loaded separately, by the customer id stored on the notification.
            Customer cus = new Customer(notification.getCusID());

            tvCustomer.setText(cus.getCompany());

            tvRead.setText(String.valueOf(notification.getReadText()));
            // The pattern gives two-digit day and month, a four-digit year, then 24-hour hours and
            // minutes, such as "07. 04. 2023 09:30".
            tvDatetimeRecieved.setText(notification.getDatetimeRecieved().getDateOwnFormat("dd. MM. yyyy HH:mm"));

            tvText.setText( notification.getText());

        }

    }


    @Override
    public void onBackPressed() {
        // finish() only schedules the teardown, so the log line after it still runs.
        finish();
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > " + "onBackPressed()",1);

    }



}
