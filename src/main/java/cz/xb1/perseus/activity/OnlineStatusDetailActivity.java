/*
 * Shows the stored details of one OnlineTransferBuffer entry in a transparent, untitled window.
 * onCreate reads the entry's ID from the launching intent, builds the buffer object from it, and
 * copies its fields into the text views. It also sets background colours on the type and status
 * views from their numeric codes. If the ID extra is missing or zero, no entry is built and every
 * view keeps its layout defaults.
 */
package cz.xb1.perseus.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemFunctions;

public class OnlineStatusDetailActivity extends MotherActivityNormal {

    /**
     * Remains null unless a nonzero ID arrives in the intent; the fill block below only runs when
     * it is set.
     */
    OnlineTransferBuffer otb;

    TextView tvID;
    TextView tvDatetimeCreate;
    TextView tvRowID;
    TextView tvClassName;
    TextView tvStatus;
    TextView tvError;
    TextView tvEshopClassName;
    TextView tvLastSuccesfullUpdate;
    TextView tvType;
    TextView tvInterval;
    TextView tvDatetimeStatusUpdate;
    TextView tvDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the layout's own views paint over whatever
        // lies behind this activity.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.activity_online_status_detail);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);
        this.setTitle("");

        // These lookups depend on setContentView having run first; before that findViewById would
        // return null.
        tvID = findViewById(R.id.tv_onlineStatusDetail_IDValue);
        tvDatetimeCreate = findViewById(R.id.tv_onlineStatusDetail_datetimeCreateValue);
        tvDatetimeStatusUpdate = findViewById(R.id.tv_onlineStatusDetail_datetimeStatusUpdateValue);
        tvRowID = findViewById(R.id.tv_onlineStatusDetail_rowIDValue);
        tvClassName = findViewById(R.id.tv_onlineStatusDetail_classNameValue);
        tvStatus = findViewById(R.id.tv_onlineStatusDetail_statusValue);
        tvError = findViewById(R.id.tv_onlineStatusDetail_errorValue);
        tvEshopClassName = findViewById(R.id.tv_onlineStatusDetail_eshopClassNameValue);
        tvLastSuccesfullUpdate = findViewById(R.id.tv_onlineStatusDetail_datetimeLastSuccesfullUpdateValue);
        tvType = findViewById(R.id.tv_onlineStatusDetail_typeValue);
        tvInterval = findViewById(R.id.tv_onlineStatusDetail_intervalValue);
        tvDetail = findViewById(R.id.tv_onlineStatusDetail_detailValue);

        // A missing extra yields the default 0, which is treated the same as "no entry to show".
        int OTBID = getIntent().getIntExtra("EXTRA_ONLINE_STATUS_ID", 0);
        if (OTBID != 0) {
            otb = new OnlineTransferBuffer(OTBID);
        }
        if (otb != null) {

            tvID.setText(String.valueOf(otb.getID()));
            tvDatetimeCreate.setText(otb.getDateTimeCreate().getDateOwnFormat("dd.MM.yyy HH:mm"));
            tvRowID.setText(String.valueOf(otb.getStructureTableRowID()));
            tvClassName.setText(otb.getStructureClassNameUserText());
            tvStatus.setText(otb.getStatusText());
            tvType.setText(otb.getTypeText());
            // Codes 1, 2 and 0 get blue, yellow and white; any other code leaves the layout's
            // background unchanged.
            switch (otb.getType()) {
                case 1:
                    tvType.setBackgroundColor(getResources().getColor(R.color.colorListTypeBlue));
                    break;
                case 2:
                    tvType.setBackgroundColor(getResources().getColor(R.color.colorListTypeYellow));
                    break;
                case 0:
                    tvType.setBackgroundColor(getResources().getColor(R.color.mdtp_white));
                    break;
                default:
                    break;
            }
            // The interval number is shown with a unit suffix, e.g. 15 becomes "15 min.".
            tvInterval.setText(otb.getInterval() + " min.");
            // A date value of 0 is treated as never set and shown as an empty string instead of a
            // formatted date.
            if (otb.getDateTimeStatusUpdate().getDate() == 0) {
                tvDatetimeStatusUpdate.setText("");
            } else {
                tvDatetimeStatusUpdate.setText(otb.getDateTimeStatusUpdate().getDateOwnFormat("dd.MM.yyy HH:mm"));
            }
            if (otb.getDateTimeLastSuccessfullUpdate().getDate() == 0) {
                tvLastSuccesfullUpdate.setText("");
            } else {
                tvLastSuccesfullUpdate.setText(otb.getDateTimeLastSuccessfullUpdate().getDateOwnFormat("dd.MM.yyy HH:mm"));
            }
            // Status 2 gets the negative colour, 0 and 4 the neutral one, and every other value
            // the positive colour.
            if (otb.getStatus() == 2) {
                tvStatus.setBackgroundColor(getResources().getColor(R.color.colorNegative));
            } else if (otb.getStatus() == 0) {
                tvStatus.setBackgroundColor(getResources().getColor(R.color.colorNeutral));
            } else if (otb.getStatus() == 4) {
                tvStatus.setBackgroundColor(getResources().getColor(R.color.colorNeutral));
            } else {
                tvStatus.setBackgroundColor(getResources().getColor(R.color.colorPositive));
            }
            tvError.setText(otb.getError());
            tvEshopClassName.setText(otb.getEshopClassNameUserText());

            tvDetail.setText(otb.getDescription());
        }

    }

    /**
     * Closes the activity directly with finish() rather than calling super, then logs the back
     * press.
     */
    @Override
    public void onBackPressed() {
        finish();
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
    }
}
