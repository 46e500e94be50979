/*
 * Lets the user pick a scanner type and a scanner action with two spinners. Each value is loaded
 * from SystemConfig.globalSettings and saved back as an int equal to the spinner position. A
 * spinner is disabled when its lock flag in SystemConfig.defaultUserSettings is set. Touch flags
 * ensure that only selections made by the user are saved, and pressing back starts
 * UserSettingsActivity again and finishes this screen.
 */
package cz.xb1.perseus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class UserSettingsScannerActivity extends MotherActivityAppCompat {

    /**
     * Each flag is set by a touch on its spinner and cleared by the next selection it lets
     * through, so the selection reported after the initial setSelection is not saved.
     */
    boolean spinnerScannerTypeClicked = false;
    boolean spinnerScannerActionClicked = false;
    FloatingActionButton miniHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings_scanner);
        setTitle(R.string.act_userSet_scanner_title);

        miniHelp = findViewById(R.id.fab_userSettingsScanner);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());

        //výběr skeneru
        final Spinner spScannerType = findViewById(R.id.sp_userSetScanner_scannerType);
        // A set lock flag in the default settings makes the type spinner read-only while it still
        // shows the stored value.
        spScannerType.setEnabled(!SystemConfig.defaultUserSettings.getScannerTypeF());

        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        // The label order defines the stored values: position 0, 1 or 2 is saved as the scanner
        // type, so these entries cannot be reordered without changing what stored numbers mean.
        final String[] spinnerScannerTypes = {getResources().getString(R.string.act_userSet_scanner_typZadna),
                getResources().getString(R.string.act_userSet_scanner_typFotoaparat),
                getResources().getString(R.string.act_userSet_scanner_typDenso)};
        ArrayAdapter<String> adapterScannerType = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerScannerTypes);
        adapterScannerType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spScannerType.setAdapter(adapterScannerType);

        //naplneni spinneru pripadajici hodnotou
        spScannerType.setSelection(SystemConfig.globalSettings.getScannerType());

        spScannerType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spinnerScannerTypeClicked = true;
                // Returning false leaves the touch to the spinner so its drop-down still opens;
                // the flag only marks the next selection as the user's.
                return false;
            }
        });

        //kdyz se vybere jina hodnota v spinneru, zmeni se i nastaveni
        spScannerType.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // A selection without a preceding touch comes from setup, not the user, and is
                // dropped.
                if (!spinnerScannerTypeClicked) {
                    return;
                }
                spinnerScannerTypeClicked = false;
                // Saves the position itself as the type, then writes the settings to the database
                // immediately.
                SystemConfig.globalSettings.setScannerType(position);
                SystemFunctions.printComment("Nastavuju typ ctecky: " + spinnerScannerTypes[position]);
                SystemConfig.globalSettings.saveToDb();
            }

            public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

            }
        });

        //výběr akce skeneru

        final Spinner spScannerAction = findViewById(R.id.sp_userSetScanner_scannerAction);
        spScannerAction.setEnabled(!SystemConfig.defaultUserSettings.getScannerActionF());

        // Uses the same scheme as the types: the action is stored as its position, 0 to 2, in this
        // list.
        final String[] spinnerScannerActions = {getResources().getString(R.string.act_userSet_scanner_akceNic),
                getResources().getString(R.string.act_userSet_scanner_akceKalkulacka),
                getResources().getString(R.string.act_userSet_scanner_akcePricist)};
        ArrayAdapter<String> adapterScannerAction = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerScannerActions);
        adapterScannerAction.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spScannerAction.setAdapter(adapterScannerAction);

        //naplneni spinneru pripadajici hodnotou
        spScannerAction.setSelection(SystemConfig.globalSettings.getScannerAction());

        spScannerAction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spinnerScannerActionClicked = true;
                return false;
            }
        });

        //kdyz se vybere jina hodnota v spinneru, zmeni se i nastaveni
        spScannerAction.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (!spinnerScannerActionClicked) {
                    return;
                }
                spinnerScannerActionClicked = false;
                // Stores the chosen position as the action and persists it at once, so nothing is
                // saved when the screen closes.
                SystemConfig.globalSettings.setScannerAction(position);
                SystemFunctions.printComment("Nastavuju typ ctecky: " + spinnerScannerActions[position]);
                SystemConfig.globalSettings.saveToDb();
            }

            public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
        // Back returns to the main settings screen by starting it anew, because
        // UserSettingsActivity finished itself when it opened this one.
        Intent intent = new Intent(this, UserSettingsActivity.class);
        startActivity(intent);
        finish();
    }

}
