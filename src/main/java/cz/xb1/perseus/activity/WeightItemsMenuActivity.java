/*
 * Shows the weighted-items menu. onCreate fills three info boxes from the static selection in
 * SystemConfig (active date, driver number, type), or opens the filter activity when no active
 * date is set. The weight items button opens the list activity and closes this menu, while tapping
 * the driver box reopens the filter. A progress overlay dims the buttons while a choice is being
 * opened, and back returns to the daily menu.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class WeightItemsMenuActivity extends MotherActivityAppCompat implements View.OnClickListener {
    Activity mActivity;

    Button btWeightItems;
    RelativeLayout rlStatusBar, progressLayout;
    FlexboxLayout flButtons;
    TextView tvStatusBar, tvIconInfoBoxSelectedDate, tvIconInfoBoxSelectedDriver, tvIconInfoBoxSelectedTypeAlt;

    /**
     * Shows the overlay and halves the button opacity; hideProgress undoes both.
     */
    public void showProgress(){
        progressLayout.setVisibility(View.VISIBLE);
        flButtons.setAlpha(0.5f);
    }

    public void hideProgress(){
        progressLayout.setVisibility(View.GONE);
        flButtons.setAlpha(1f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_items_menu);
        setTitle(getResources().getString(R.string.act_mainMenu_vahovePolozky));

        //Obarveni OS panelu
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName()+" > onCreate(): Spustena aktivita." , 1);

        rlStatusBar = (RelativeLayout) findViewById(R.id.rl_wiMenu_status);
        tvStatusBar = (TextView) findViewById(R.id.tv_wiMenu_status_text);
        tvIconInfoBoxSelectedDate = (TextView) findViewById(R.id.tv_wiMenu_iconInfoBox_selectedDate);
        tvIconInfoBoxSelectedDriver = (TextView) findViewById(R.id.tv_wiMenu_iconInfoBox_selectedDriver);
        tvIconInfoBoxSelectedTypeAlt = (TextView) findViewById(R.id.tv_wiMenu_iconInfoBox_selectedTypeAlt);

        /* Pridani animaci */
        progressLayout = (RelativeLayout) findViewById(R.id.rl_wiMenu_progress);
        // Hidden at start so the menu stays usable until a button is tapped.
        progressLayout.setVisibility(View.GONE);

        flButtons = findViewById(R.id.fl_wiMenu);

        mActivity = this;

        //stavové hodnoty
        if(SystemConfig.activeWIDate != null && SystemConfig.activeWIDate.getDate() != 0){
            if(SystemConfig.activeWIDate != null && SystemConfig.activeWIDate.getDate() != 0){  //získán aktivní kontrolní den
                // Formats the active date with the pattern dd. MM. yyyy into the string resource
                // and marks the box as set.
                tvIconInfoBoxSelectedDate.setText(getResources().getString(R.string.act_wimenu_vybranyDen, SystemConfig.activeWIDate.getDateOwnFormat("dd. MM. yyyy")));
                tvIconInfoBoxSelectedDate.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
                tvIconInfoBoxSelectedDate.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
            } else {  //Nezíksán aktivní kontrolní den
                tvIconInfoBoxSelectedDate.setText(getResources().getString(R.string.act_wimenu_neniVybranDen));
                tvIconInfoBoxSelectedDate.setBackgroundResource(R.drawable.shape_icon_infobox_inactive);
                tvIconInfoBoxSelectedDate.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight20));
            }

            // -1 marks that no driver is selected.
            if(SystemConfig.activeWIDriverNum == -1 ) {
                tvIconInfoBoxSelectedDriver.setText(getResources().getString(R.string.act_wimenu_neniVybranRidic));
                tvIconInfoBoxSelectedDriver.setBackgroundResource(R.drawable.shape_icon_infobox_inactive);
                tvIconInfoBoxSelectedDriver.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight20));
            } else {
                // The driver name is looked up by the number passed as a string, and both number
                // and name go into the label.
                HHT h = new HHT();
                h.loadPerDriverID(String.valueOf(SystemConfig.activeWIDriverNum));
                tvIconInfoBoxSelectedDriver.setText(getResources().getString(R.string.act_wimenu_vybranyRidic, SystemConfig.activeWIDriverNum, h.getDriverName()));
                tvIconInfoBoxSelectedDriver.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
                tvIconInfoBoxSelectedDriver.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
            }

            // Null and empty both count as no type chosen.
            if(SystemConfig.activeWITypeAlt == null || SystemConfig.activeWITypeAlt.equals("") ) {
                tvIconInfoBoxSelectedTypeAlt.setText(getResources().getString(R.string.act_wimenu_neniVybranDruhAlt));
                tvIconInfoBoxSelectedTypeAlt.setBackgroundResource(R.drawable.shape_icon_infobox_inactive);
                tvIconInfoBoxSelectedTypeAlt.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight20));
            } else {
                tvIconInfoBoxSelectedTypeAlt.setText(getResources().getString(R.string.act_wimenu_vybranyDruhAlt, SystemConfig.activeWITypeAlt));
                tvIconInfoBoxSelectedTypeAlt.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
                tvIconInfoBoxSelectedTypeAlt.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
            }
        } else {
            startActivity(new Intent(WeightItemsMenuActivity.this, WeightItemsFilterActivity.class));
        }

        btWeightItems = (Button)findViewById(R.id.bt_wiMenu_weightItems);
        btWeightItems.setOnClickListener(this);
        // The button is hidden when Authorization does not grant its view id.
        if(!Authorization.getInstance().isGrantedM(R.id.bt_wiMenu_weightItems)) {
            btWeightItems.setVisibility(View.GONE);
        }

        // Tapping the driver box opens the filter without closing this menu.
        tvIconInfoBoxSelectedDriver.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WeightItemsFilterActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        //Spustim progress
        showProgress();

        // Progress is shown before the choice is opened; the list case then finishes this menu,
        // while the filter case hides the overlay again because the menu stays open.
        switch(v.getId()){
            case R.id.bt_wiMenu_weightItems: //váhové položky

                startActivity(new Intent(WeightItemsMenuActivity.this, WeightItemsActivity.class));
                finish();
                break;
            case R.id.tv_wiMenu_iconInfoBox_selectedDate:
                startActivity(new Intent(WeightItemsMenuActivity.this, WeightItemsFilterActivity.class)); //spusti filtr
                hideProgress();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName()+" > onBackPressed()" , 1);

        // Back starts the daily menu explicitly and closes this one, instead of returning to
        // whatever screen was below.
        startActivity(new Intent(WeightItemsMenuActivity.this, DailyMenuActivity.class));
        finish();
    }
}
