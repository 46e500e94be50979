/*
 * Main menu screen that offers five buttons, each enabled only when Authorization grants its view
 * id, and routes clicks to other screens or to app exit. Navigation buttons start their target
 * activity and finish this one, so this menu leaves the back stack. Exit uses a two-step
 * back-press scheme built on the doubleBackToExitPressedOnce flag: a first back press or the quit
 * dialog's confirmation arms it, and a back press while it is armed ends the app through
 * SystemFunctions.quitApp. A delayed Handler clears the flag two seconds after a back press.
 */
package cz.xb1.perseus.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.Log;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemFunctions;

public class MenuMainActivity extends MotherActivityAppCompat implements View.OnClickListener {
    /**
     * Armed by a back press or by the quit dialog's positive answer, read and cleared in
     * onBackPressed, and cleared again by the timer posted there.
     */
    boolean doubleBackToExitPressedOnce = false;

    Button btDailyMenu;
    Button btDataTransfer;
    Button btSysMenu;
    Button btDocNumbers;
    Button btQuit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_main);

        SystemFunctions.getInstance().setColorNavigation(this);

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        // Every button follows the same pattern: find it, make this activity its listener, then
        // disable it when isGrantedM returns false for the button's own resource id. A disabled
        // button delivers no clicks, so onClick does no permission check of its own.
        btDailyMenu = findViewById(R.id.bt_mainMenu_dailyMenu);
        btDailyMenu.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_mainMenu_dailyMenu))
            btDailyMenu.setEnabled(false);

        btDataTransfer = findViewById(R.id.bt_mainMenu_dataTransfer);
        btDataTransfer.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_mainMenu_dataTransfer))
            btDataTransfer.setEnabled(false);

        btSysMenu = findViewById(R.id.bt_mainMenu_systemMenu);
        btSysMenu.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_mainMenu_systemMenu))
            btSysMenu.setEnabled(false);

        btDocNumbers = findViewById(R.id.bt_mainMenu_documentNumbers);
        btDocNumbers.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_mainMenu_documentNumbers))
            btDocNumbers.setEnabled(false);

        btQuit = findViewById(R.id.bt_mainMenu_quit);
        btQuit.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_mainMenu_quit))
            btQuit.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id without a case does nothing.
        switch (v.getId()) {
            case R.id.bt_mainMenu_dailyMenu: {
                Intent dailyMenuIntent = new Intent(this, DailyMenuActivity.class);
                startActivity(dailyMenuIntent);
                // finish() removes the menu from the stack, so back in the started screen does not
                // return here unless that screen starts the menu again; the same holds for the
                // three cases below.
                finish();
                break;
            }
            case R.id.bt_mainMenu_dataTransfer: {
                Intent dataTransferIntent = new Intent(this, DataTransferActivity.class);
                startActivity(dataTransferIntent);
                finish();
                break;
            }
            case R.id.bt_mainMenu_documentNumbers: {
                Intent documentsIntent = new Intent(this, DocumentNumbersActivity.class);
                startActivity(documentsIntent);
                finish();
                break;
            }
            case R.id.bt_mainMenu_systemMenu: {
                Intent systemMenuIntent = new Intent(this, SystemMenuActivity.class);
                startActivity(systemMenuIntent);
                finish();
                break;
            }
            case R.id.bt_mainMenu_quit: {
                // Asks before quitting. The positive listener arms the flag and then calls
                // onBackPressed, so one confirmation exits at once without a second back press.
                // The neutral button has empty text and a null listener, and the negative listener
                // does nothing, so answering no only closes the dialog.
                SystemFunctions.getInstance().showDialog(this,
                        SystemFunctions.DIALOG_QUESTION,
                        this.getResources().getString(R.string.act_mainMenu_opravduUkoncit),
                        true,
                        this.getResources().getString(R.string.yes),
                        "",
                        this.getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doubleBackToExitPressedOnce = true;
                                onBackPressed();
                            }
                        },
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                );
                break;
            }
        }
    }

    /**
     * The first press shows the exit toast and arms the flag. A second press within 2000 ms finds
     * the flag set, clears it, runs the default back handling, writes a log line and calls
     * quitApp.
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        if (doubleBackToExitPressedOnce) {
            doubleBackToExitPressedOnce = false;
            super.onBackPressed();
            Log.appendLog("Aplikace ukoncena standardnim zpusobem: MenuMainActivity(onBackPressed)");
            SystemFunctions.getInstance().quitApp(this);
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.act_mainMenu_exit, Toast.LENGTH_SHORT).show();

        // Each press posts its own Runnable on the main thread that clears the flag after 2000 ms.
        // For example, presses at 0 ms and 2500 ms are both treated as first presses, because the
        // first timer has already cleared the flag.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
