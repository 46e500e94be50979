/*
 * Shows which licence type and which add-on modules are active on this device. onCreate reveals
 * the one licence section that matches SystemConfig.activeOlympHHT.getType() and marks its status
 * green. It then walks the add-on lists of SystemConfig.globalSettings and of activeOlympHHT and
 * switches on the status view of each allowed module through setModuleActive. Tapping a licence
 * title shows or hides its section with a slide animation via addTransition, and back returns to
 * DailyMenuActivity. onCreate reads both SystemConfig values without null checks, so both must be
 * set before this screen starts.
 */
package cz.xb1.perseus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class ModulesActivity extends MotherActivityAppCompat {
    /**
     * Floating mini-help button, set up by addFabMiniHelp with this class's simple name.
     */
    FloatingActionButton miniHelp;

    /**
     * For each licence there is a title TextView, which toggles its section, and the section
     * LinearLayout itself. Driver and Order also keep their inner modules layout so that the
     * Driver modules block can be moved in onCreate.
     */
    LinearLayout llLicenseDriver;
    LinearLayout llLicenceDriverModules;

    LinearLayout llLicenseOrder;
    LinearLayout llLicenceOrderModules;

    LinearLayout llLicenseStock;
    LinearLayout llLicenseServis;
    LinearLayout llLicenseCashdesk;

    TextView tvLicenseDriver;
    TextView tvLicenseOrder;
    TextView tvLicenseStock;
    TextView tvLicenseServis;
    TextView tvLicenseCashdesk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modules);
        setTitle(R.string.act_modules_title);

        SystemFunctions.getInstance().setColorNavigation(this);

        // nastaveni mini napovedy
        miniHelp = findViewById(R.id.fab_modules);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());


        tvLicenseDriver = findViewById(R.id.tv_modules_license1);
        llLicenseDriver = findViewById(R.id.ll_modules_license1);
        llLicenceDriverModules = findViewById(R.id.ll_modules_license1_modules);

        tvLicenseOrder = findViewById(R.id.tv_modules_license2);
        llLicenseOrder = findViewById(R.id.ll_modules_license2);
        llLicenceOrderModules = findViewById(R.id.ll_modules_license2_modules);

        tvLicenseStock = findViewById(R.id.tv_modules_license3);
        llLicenseStock = findViewById(R.id.ll_modules_license3);

        tvLicenseServis = findViewById(R.id.tv_modules_license4);
        llLicenseServis = findViewById(R.id.ll_modules_license4);

        tvLicenseCashdesk = findViewById(R.id.tv_modules_license5);
        llLicenseCashdesk = findViewById(R.id.ll_modules_license5);

        // Types 0 to 4 pick the Driver, Order, Stock, Servis and Cashdesk section, in that order.
        // Any other value leaves every section as the layout defines it and marks no status green.
        switch (SystemConfig.activeOlympHHT.getType()) {
            case 0: {
                llLicenseDriver.setVisibility(View.VISIBLE);
                TextView tvModule = findViewById(R.id.tv_modules_licence1_status);
                tvModule.setBackground(getDrawable(R.drawable.circle_green));

                break;
            }
            case 1: {
                llLicenseOrder.setVisibility(View.VISIBLE);
                TextView tvModule = findViewById(R.id.tv_modules_licence2_status);
                tvModule.setBackground(getDrawable(R.drawable.circle_green));

                //presunu licenci pro Driver doLicenceOrdersModule
                ViewGroup vg = (ViewGroup) (llLicenceDriverModules.getParent());
                // For the Order type the Driver modules block is shown inside the Order section. A
                // view can have only one parent, so removeView must come before addView, or
                // addView throws IllegalStateException.
                vg.removeView(llLicenceDriverModules);
                llLicenseOrder.addView(llLicenceDriverModules);

                break;
            }
            case 2: {
                llLicenseStock.setVisibility(View.VISIBLE);
                TextView tvModule = findViewById(R.id.tv_modules_licence3_status);
                tvModule.setBackground(getDrawable(R.drawable.circle_green));

                break;
            }
            case 3: {
                llLicenseServis.setVisibility(View.VISIBLE);
                TextView tvModule = findViewById(R.id.tv_modules_licence4_status);
                tvModule.setBackground(getDrawable(R.drawable.circle_green));

                break;
            }
            case 4: {
                llLicenseCashdesk.setVisibility(View.VISIBLE);
                TextView tvModule = findViewById(R.id.tv_modules_licence5_status);
                tvModule.setBackground(getDrawable(R.drawable.circle_green));

                break;
            }
        }

        //aktivace modulu Driver_Globalni nastaveni
        for (int i = 0; i < SystemConfig.globalSettings.getAddOns().length(); i++) {
            // Index i of the global add-on list maps to a fixed Driver status view: 0 offer, 1
            // photoPmi, 2 pmi, 3 bi, 4 barrcode, 5 online, 6 tasks, 7 onlineStock, 8
            // onlineDownload, 9 notifications, 10 onlineContacts, 11 dim, 12 fiskalFiskalizace, 13
            // fiskalPlatba. Indexes above 13 match no case and are skipped, and a shorter list
            // leaves the later modules untouched. For example, a list of length 6 with indexes 1
            // and 4 allowed switches on only photoPmi and barrcode.
            switch (i) {
                case 0:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_offer_status);
                    }
                    break;
                case 1:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_photoPmi_status);
                    }
                    break;
                case 2:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_pmi_status);
                    }
                    break;
                case 3:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_bi_status);
                    }
                    break;
                case 4:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_barrcode_status);
                    }
                    break;
                case 5:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_online_status);
                    }
                    break;
                case 6:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_tasks_status);
                    }
                    break;
                case 7:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_onlineStock_status);
                    }
                    break;
                case 8:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_onlineDownload_status);
                    }
                    break;
                case 9:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_notifications_status);
                    }
                    break;
                case 10:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_onlineContacts_status);
                    }
                    break;
                case 11:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_dim_status);
                    }
                    break;
                case 12:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_fiskalFiskalizace_status);
                    }
                    break;
                case 13:
                    if (SystemConfig.globalSettings.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_fiskalPlatba_status);
                    }
                    break;
            }
        }

        //aktivace modulu Driver_Konkretni/aktualni olymp hHT
        for (int i = 0; i < SystemConfig.activeOlympHHT.getAddOns().length(); i++) {
            // Same scheme for the active device's own add-ons, where only indexes 0 to 2
            // (customerEdit, listing, newCustomer) have status views. These also live in the
            // Driver modules block, which for type 1 now sits inside the Order section.
            switch (i) {
                case 0:
                    if (SystemConfig.activeOlympHHT.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_customerEdit_status);
                    }
                    break;
                case 1:
                    if (SystemConfig.activeOlympHHT.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_listing_status);
                    }
                    break;
                case 2:
                    if (SystemConfig.activeOlympHHT.isAddOnAllowed(i)) {
                        setModuleActive(R.id.tv_modules_lic1_newCustomer_status);
                    }
                    break;
            }
        }

        // Each title tap toggles its own section. The Outside id passed along names the container
        // used as the animation's scene root.
        tvLicenseDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTransition(llLicenseDriver, R.id.ll_modules_license1Outside);
            }
        });

        tvLicenseOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTransition(llLicenseOrder, R.id.ll_modules_license2Outside);
            }
        });

        tvLicenseStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTransition(llLicenseStock, R.id.ll_modules_license3Outside);
            }
        });

        tvLicenseServis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTransition(llLicenseServis, R.id.ll_modules_license4Outside);
            }
        });

        tvLicenseCashdesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTransition(llLicenseCashdesk, R.id.ll_modules_license5Outside);
            }
        });
    }

    /**
     * beginDelayedTransition records the current state of the outer container, and the visibility
     * change that follows is then animated by a top Slide lasting 1000 ms that targets only
     * llLicense. It must run before setVisibility; otherwise the change is already made when the
     * scene is recorded, and nothing animates. The toggle turns GONE into VISIBLE and turns
     * VISIBLE or INVISIBLE into GONE.
     */
    public void addTransition(LinearLayout llLicense, int idLayoutOutside) {
        Transition transition = new Slide(Gravity.TOP);
        transition.setDuration(1000);
        transition.addTarget(llLicense);

        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(idLayoutOutside),
                transition);

        int v = (llLicense.getVisibility() == View.GONE)
                ? View.VISIBLE
                : View.GONE;
        llLicense.setVisibility(v);
    }

    /**
     * Back always starts DailyMenuActivity instead of popping the stack, then finishes so this
     * screen does not stay beneath it.
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);

        Intent dailyMenuIntent = new Intent(this, DailyMenuActivity.class);
        startActivity(dailyMenuIntent);

        finish();
    }

    /**
     * Marks a module status view as switched on by setting its text and a fixed background color.
     * Calling it twice for the same id changes nothing further.
     */
    public void setModuleActive(int idText) {
        TextView tv = findViewById(idText);
        tv.setText("ZAP");
        tv.setBackgroundColor(Color.parseColor("#13680D"));
    }
}
