/*
 * Builds the user settings screen. Each control is loaded from SystemConfig.globalSettings and is
 * locked when its matching flag on SystemConfig.defaultUserSettings is set. Each change is written
 * straight back with saveToDb(). Rows that depend on permissions or add-ons are hidden through
 * Authorization checks rather than disabled. Spinners use a touch flag so that only a selection
 * made by the user is saved, and each switch gets its stored state before its listener is
 * attached. Some changes also raise flags in SystemConfig for other screens, and every way out
 * (scanner settings, templates, back to the daily menu) finishes this activity.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Arrays;

public class UserSettingsActivity extends MotherActivityAppCompat {

    /**
     * Set true by a touch on the font size spinner and cleared by the selection handler, so a
     * selection that arrives without a prior touch is ignored, such as the one the spinner reports
     * after setAdapter and setSelection during setup.
     */
    boolean spinnerFontSizesClicked = false;
    /**
     * Same role as spinnerFontSizesClicked, for the contact count spinner, which is set up only
     * when its row is shown.
     */
    boolean spinnerVisitContactCountClicked = false;
    /**
     * Holds this activity so the anonymous listeners below can build intents with it; it is
     * assigned first in onCreate, before any listener can run.
     */
    Context context;
    FloatingActionButton miniHelp;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
        setTitle(R.string.act_mainMenu_nastaveni);
        //barva status baru v navigation barvach
        SystemFunctions.getInstance().setColorNavigation(this);

        miniHelp = findViewById(R.id.fab_userSettings);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());

        LinearLayout rlPmi = findViewById(R.id.rl_userSet_pmi);

        // Without the permission for this row, the whole PMI row is hidden rather than shown
        // disabled.
        if (!Authorization.getInstance().isGrantedM(R.id.rl_userSet_pmi)) {
            rlPmi.setVisibility(View.GONE);
        } else {
            final Switch swPmi = findViewById(R.id.sw_userSet_pmi);

            // The stored value is applied before the listener is attached, so this initial
            // setChecked does not trigger a save; every switch below follows the same order.
            if(SystemConfig.globalSettings.getShowPmi()){
                swPmi.setChecked(true);
            }else{
                swPmi.setChecked(false);
            }

            // When the lock flag in the default settings is set, the switch keeps its stored value
            // and cannot be changed; every other control on the screen uses the same pattern.
            swPmi.setEnabled(!SystemConfig.defaultUserSettings.getShowPmiF());

            swPmi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle is stored in globalSettings and written to the database at once;
                    // leaving the screen has no separate save step.
                    SystemConfig.globalSettings.setShowPmi(isChecked);
                    SystemConfig.globalSettings.saveToDb();
                    if(isChecked){
                        SystemFunctions.printCommentSys("UserSettingsActivity > swPmi.onCheckedChanged(): SwitchPMI Zapnuto", 1);
                    }else{
                        SystemFunctions.printCommentSys("UserSettingsActivity > swPmi.onCheckedChanged(): SwitchPMI Vypnuto", 1);
                    }
                }
            });
        }

        // The route row is hidden when the permission checked for the PMI row is missing, or when
        // the active HHT uses a custom route type.
        LinearLayout rlSwitchRoute = findViewById(R.id.rl_userSet_route);

        //Route nastaveni zmena
        if (!Authorization.getInstance().isGrantedM(R.id.rl_userSet_pmi) || SystemConfig.activeOlympHHT.isUseRouteTypeCustom()) {
            rlSwitchRoute.setVisibility(View.GONE);
        }else{
            final Switch swRoute = findViewById(R.id.sw_userSet_route);

            if(SystemConfig.globalSettings.getShowRoute()){
                swRoute.setChecked(true);
            }else{
                swRoute.setChecked(false);
            }

            swRoute.setEnabled(!SystemConfig.defaultUserSettings.getShowRouteF());

            swRoute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SystemFunctions.printCommentSys("UserSettingsActivity > swRoute.onCheckedChanged(): nova hodnota: " + isChecked, 1);
                    SystemConfig.globalSettings.setShowRoute(isChecked);
                    SystemConfig.globalSettings.saveToDb();
                    // Besides saving, this refreshes the customer route filter and raises
                    // userSettingsRouteChanged so that other screens can react to the change.
                    SystemConfig.filterConfig.updateCustomersRoutesSettings();
                    SystemConfig.userSettingsRouteChanged = true;
                }
            });

        }

        //velikost pisma
        final Spinner spFontSize = findViewById(R.id.sp_userSet_fontSize);
        spFontSize.setEnabled(!SystemConfig.defaultUserSettings.getFontSizeF());

        // The labels must stay in the same order as SystemConfig.userSettingsFontSizes, because a
        // spinner position is used as an index into that array when saving; adding a size means
        // changing both arrays together.
        String[] spinnerFontSizes = {getResources().getString(R.string.act_userSet_velikostPisma_male),
                getResources().getString(R.string.act_userSet_velikostPisma_stredni),
                getResources().getString(R.string.act_userSet_velikostPisma_velke),
                getResources().getString(R.string.act_userSet_velikostPisma_extravelke)};

        ArrayAdapter<String> adapterFontSize = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerFontSizes);
        adapterFontSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFontSize.setAdapter(adapterFontSize);

        //naplneni spinneru pripadajici hodnotou
        if (SystemConfig.globalSettings.getFontSize() == 0) {
            // A stored font size of 0 selects the first entry. Any other value is turned into its
            // String form and looked up in userSettingsFontSizes, so it must format exactly like
            // an entry there. For example, a stored 1.5f becomes "1.5" and matches only that exact
            // string.
            spFontSize.setSelection(0);
        } else {
            spFontSize.setSelection(Arrays.asList(SystemConfig.userSettingsFontSizes).indexOf(String.valueOf(SystemConfig.globalSettings.getFontSize())));
        }

        spFontSize.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the spinner still handle the touch and open its drop-down;
                // the flag only marks that the next selection comes from the user.
                spinnerFontSizesClicked = true;
                return false;
            }
        });

        //kdyz se vybere jina hodnota v spinneru, zmeni se i nastaveni
        spFontSize.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Skips any selection not preceded by a touch, which includes the one reported
                // after the initial setSelection above.
                if (!spinnerFontSizesClicked) {
                    return;
                }
                // The flag is cleared right away, so each touch lets through at most one saved
                // selection.
                spinnerFontSizesClicked = false;
                // The position indexes userSettingsFontSizes, and the string found there is parsed
                // into the stored float.
                SystemConfig.globalSettings.setFontSize(Float.valueOf(SystemConfig.userSettingsFontSizes[position]));
                //komentar
                SystemFunctions.printCommentSys("UserSettingsActivity > spFontSize.onItemSelected(): nova hodnota velikosti pisma: " + spinnerFontSizes[position], 1);
                //ulozeni do db
                SystemConfig.globalSettings.saveToDb();

                //zmena velikosti pisma
                Configuration configuration = getResources().getConfiguration();
                // The new scale is put into the resources configuration, and the activity is
                // recreated so this screen redraws at the new size; a stored 0 skips this step.
                // recreate() runs onCreate again, which reloads every control from globalSettings.
                if (SystemConfig.globalSettings.getFontSize() != 0) {
                    configuration.fontScale = SystemConfig.globalSettings.getFontSize();
                    getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                    recreate(); //update aktivity
                }

                //priznaky zmeny velikosti pisma pro zakazniky a historii objednavek
                SystemConfig.userSettingsFontChangedCustomers = true;
                // Both flags are raised whatever the new size is, so the customer and order
                // history screens can tell that the font changed.
                SystemConfig.userSettingsFontChangedOrdHist = true;
            }

            // Nothing is stored when the selection is cleared.
            public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

            }
        });

        LinearLayout rlScanner = findViewById(R.id.rl_userSet_scanner);

        // Unlike the other rows, this one is shown when either the permission is granted or the
        // active HHT has type 2.
        if ( Authorization.isGrantedM(R.id.rl_userSet_scanner) || SystemConfig.activeOlympHHT.getType() == 2) {
            rlScanner.setVisibility(View.VISIBLE);
            //po kliknuti na tlacitko se otevre obrazovka nastaveni ctecky
            rlScanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, UserSettingsScannerActivity.class);
                    startActivity(i);
                    // Opening scanner settings finishes this activity; the scanner screen's back
                    // handler starts a new instance of this one to come back.
                    finish();
                }
            });
        }else{
            rlScanner.setVisibility(View.GONE);
        }

        //sledovani historie aplikace driver
        Switch swHistoryDriver = findViewById(R.id.sw_userSet_historyDriver);
        if(SystemConfig.globalSettings.getHistoryDriver()){
            swHistoryDriver.setChecked(true);
        }else{
            swHistoryDriver.setChecked(false);
        }

        // A locked default leaves the switch showing the stored value but read-only.
        swHistoryDriver.setEnabled(!SystemConfig.defaultUserSettings.getHistoryDriverF());

        swHistoryDriver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SystemFunctions.printCommentSys("UserSettingsActivity > swHistoryDriver.onCheckedChanged(): Nova hodnota: " + isChecked, 1);
                SystemConfig.globalSettings.setHistoryDriver(isChecked);
                SystemConfig.globalSettings.saveToDb();
            }
        });

        //zapamatovat si fulltext z vyhledavaciho pole
        Switch swRememberFulltextCustomers = findViewById(R.id.sw_userSet_rememberFulltextCustomers);
        if(SystemConfig.globalSettings.getRememberFulltextCustomers()){
            swRememberFulltextCustomers.setChecked(true);
        }else{
            swRememberFulltextCustomers.setChecked(false);
        }

        swRememberFulltextCustomers.setEnabled(!SystemConfig.defaultUserSettings.getRememberFulltextCustomersF());

        swRememberFulltextCustomers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SystemFunctions.printCommentSys("UserSettingsActivity > swRememberFulltextCustomers.onCheckedChanged(): Nova hodnota: " + isChecked, 1);
                SystemConfig.globalSettings.setRememberFulltextCustomers(isChecked);
                SystemConfig.globalSettings.saveToDb();
            }
        });

        //mini napovedy
        Switch swMiniHelp = findViewById(R.id.sw_userSet_miniHelp);
        if(SystemConfig.globalSettings.getMiniHelp()){
            swMiniHelp.setChecked(true);
        }else{
            swMiniHelp.setChecked(false);
        }

        swMiniHelp.setEnabled(!SystemConfig.defaultUserSettings.getMiniHelpF());

        swMiniHelp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SystemFunctions.printCommentSys("UserSettingsActivity > swMiniHelp.onCheckedChanged(): Nova hodnota: " + isChecked, 1);
                SystemConfig.globalSettings.setMiniHelp(isChecked);
                SystemConfig.globalSettings.saveToDb();
            }
        });

        //jestli se ma nacist GPS pri startu aplikace
        Switch swGpsAtBeginning = findViewById(R.id.sw_userSet_gpsAtBeginning);
        if(SystemConfig.globalSettings.getGpsAtBeginning()){
            swGpsAtBeginning.setChecked(true);
        }else{
            swGpsAtBeginning.setChecked(false);
        }

        swGpsAtBeginning.setEnabled(!SystemConfig.defaultUserSettings.getGpsAtBeginningF());

        swGpsAtBeginning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SystemFunctions.printCommentSys("UserSettingsActivity > swGpsAtBeginning.onCheckedChanged(): Nova hodnota: " + isChecked, 1);
                SystemConfig.globalSettings.setGpsAtBeginning(isChecked);
                SystemConfig.globalSettings.saveToDb();
            }
        });

        //nastaveni sablon
        LinearLayout rlTemplates = findViewById(R.id.rl_userSet_templates);
        //po kliknuti na tlacitko se otevre obrazovka sablon
        rlTemplates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, UserSettingsTemplatesActivity.class);
                startActivity(i);
                // This screen is finished when the templates open, so coming back here depends on
                // the templates screen starting it again.
                finish();
            }
        });

        //nastaveni poctu kontaktnich osob pri navsteve zakaznika
        LinearLayout llVisitContactCount = findViewById(R.id.ll_userSet_visitContactCount);
        // The contact count row needs both add-on 5 to be allowed and the permission of the
        // customer contacts button; otherwise the row is hidden.
        if(SystemConfig.globalSettings.isAddOnAllowed(5) && Authorization.getInstance().isGrantedM(R.id.bt_visit_customerContacts)){

            final Spinner spContactCount = findViewById(R.id.sp_userSet_visitContactCount);
            spContactCount.setEnabled(!SystemConfig.defaultUserSettings.getVisitContactCountF());

            // The labels run from 0 to 5 in order, so a spinner position equals the contact count
            // itself; for example, position 3 stores 3.
            String[] spinnerContactCount = {"0", "1", "2", "3", "4", "5"};

            ArrayAdapter<String> adapterSpContactCount = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerContactCount);
            adapterSpContactCount.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spContactCount.setAdapter(adapterSpContactCount);

            // The stored count is used directly as the position, so it is expected to lie between
            // 0 and 5.
            spContactCount.setSelection(SystemConfig.globalSettings.getVisitContactCount());

            spContactCount.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    spinnerVisitContactCountClicked = true;
                    return false;
                }
            });

            //kdyz se vybere jina hodnota v spinneru, zmeni se i nastaveni
            spContactCount.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    // Ignores selections without a preceding touch, as in the font size spinner.
                    if (!spinnerVisitContactCountClicked) {
                        return;
                    }
                    spinnerVisitContactCountClicked = false;
                    // The position is saved as the count without any lookup, which relies on the
                    // label order above.
                    SystemConfig.globalSettings.setVisitContactCount(position);
                    //komentar
                    SystemFunctions.printCommentSys("UserSettingsActivity > spContactCount.onItemSelected(): nova hodnota poctu kontaktu: " + position, 1);
                    //ulozeni do db
                    SystemConfig.globalSettings.saveToDb();
                }

                public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

                }
            });
        }else{
            llVisitContactCount.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
        // Back always starts DailyMenuActivity and finishes this one, instead of returning to
        // whatever screen opened it.
        Intent intent = new Intent(this, DailyMenuActivity.class);
        startActivity(intent);
        finish();
    }

}
