/*
 * Shows the fiscal device's state. Every onResume starts a background thread that connects through
 * a TcpIpCommunication and runs a fixed command chain: FRDPK, FRINFO, FTEKASASTATE, FRSTAT,
 * FRVATINFO, FTERRUID. Each response is written into tvLog through runOnUiThread. For the last
 * four commands, status 2 shows an info dialog and ends the chain, while status 4 shows an error
 * dialog and carries on. The second line of the FTERRUID response decides whether the unblock
 * button appears. That button starts FiskalisationActivity with operation 5, and returning from it
 * triggers onResume, which reads the state again.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.fiskalpro.FRINFO;
import cz.xb1.perseus.fiskalpro.FRSTAT;
import cz.xb1.perseus.fiskalpro.FRVATINFO;
import cz.xb1.perseus.fiskalpro.FTEKASASTATE;
import cz.xb1.perseus.fiskalpro.FTERRUID;
import cz.xb1.perseus.fiskalpro.FiskalContext;
import cz.xb1.perseus.fiskalpro.commands.FRDPK;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;

/**
 * Aktivita pro zobrazeni stavu fiskalnich zarizeni
 */
public class FiskalStatusActivity extends MotherActivityAppCompat {

    /**
     * FRINFO output replaces the text when its status is 1, and the later commands append their
     * output to it.
     */
    TextView tvLog;
    Button btBack;
    Button btUnblockEkasa;
    FloatingActionButton miniHelp;

    /**
     * Request code for the unblock launch; when FiskalisationActivity closes, onResume reloads the
     * status anyway.
     */
    int LAUNCH_SECOND_ACTIVITY = 1;

    Context mContext;

    /**
     * Created in onResume, reused across resumes, and shared by the worker thread, which
     * disconnects after each read, and onBackPressed.
     */
    TcpIpCommunication connection;


    /**
     * Inicializace aktivity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fiskal_status);
        setTitle(getResources().getString(R.string.act_fiskalStatus_title));

        SystemFunctions.getInstance().setColorNavigation(this);

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        miniHelp = findViewById(R.id.fab_fiskalStatus);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

        mContext = this;

        tvLog = findViewById(R.id.tv_fiskalStatus_log);

        btBack = findViewById(R.id.bt_fiskalStatus_back);
        btUnblockEkasa = findViewById(R.id.bt_fiskalStatus_unblockEkasa);

        // The on-screen back button goes through the same path as system Back, so the connection
        // is closed there too.
        btBack.setOnClickListener(v -> onBackPressed());

        btUnblockEkasa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FiskalisationActivity.class);

                // Operation code 5 is the only extra sent; FiskalisationActivity receives no other
                // data from this screen.
                intent.putExtra("EXTRA_OPERATION", 5);

                startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY);
            }
        });
    }


    /**
     * Nacte stav z fiskalniho zarizeni pres otevrene spojeni a vypise ho do logu
     */
    public void getStatusFiskal() {
        // FRDPK's outcome is not checked; the log then prints FiskalContext.kp as it stands after
        // the command.
        FRDPK cmdFRDPK = new FRDPK();
        cmdFRDPK.run(connection);
        SystemFunctions.printComment("FiskalStatusActivity > getStatusFiskal(): KP: " + FiskalContext.kp);

        FRINFO cmdFRINFO = new FRINFO();

        String frinfoData = cmdFRINFO.run(connection);

        // Only statuses 1 and 4 are handled here. Any other FRINFO status leaves tvLog untouched
        // and the chain continues.
        switch (cmdFRINFO.getStatus()) {
            case 1:
                // Runs on the worker thread, so each view change is posted to the UI thread; the
                // lambdas capture effectively final locals.
                runOnUiThread(() -> tvLog.setText(frinfoData));
                break;
            case 4:
                runOnUiThread(() -> showDialogError(cmdFRINFO.getMessage()));
                break;
        }

        FTEKASASTATE cmdFTEKASASTATE = new FTEKASASTATE();

        String ftekasastateData = cmdFTEKASASTATE.run(connection);
        // Appended before its status is examined, so output shows even when a dialog follows.
        runOnUiThread(() -> tvLog.append(ftekasastateData));

        // Status 2 returns at once, skipping the remaining commands and the unblock-button update;
        // status 4 shows an error and continues.
        switch (cmdFTEKASASTATE.getStatus()) {
            case 2:
                runOnUiThread(() -> showDialogNeutral(cmdFTEKASASTATE.getMessage()));
                return;
            case 4:
                runOnUiThread(() -> showDialogError(cmdFTEKASASTATE.getMessage()));
                break;
        }

        FRSTAT cmdFRSTAT = new FRSTAT();

        String frstatData = cmdFRSTAT.run(connection);
        runOnUiThread(() -> tvLog.append(frstatData));

        switch (cmdFRSTAT.getStatus()) {
            case 2:
                runOnUiThread(() -> showDialogNeutral(cmdFRSTAT.getMessage()));
                return;
            case 4:
                runOnUiThread(() -> showDialogError(cmdFRSTAT.getMessage()));
                break;
        }

        FRVATINFO cmdFRVATINFO = new FRVATINFO();

        String frvatinfoData = cmdFRVATINFO.run(connection);
        runOnUiThread(() -> tvLog.append(frvatinfoData));

        switch (cmdFRVATINFO.getStatus()) {
            case 2:
                runOnUiThread(() -> showDialogNeutral(cmdFRVATINFO.getMessage()));
                return;
            case 4:
                runOnUiThread(() -> showDialogError(cmdFRVATINFO.getMessage()));
                break;
        }

        FTERRUID cmdFTERRUID = new FTERRUID();

        String fterruidData = cmdFTERRUID.run(connection);
        runOnUiThread(() -> tvLog.append(fterruidData));

        switch (cmdFTERRUID.getStatus()) {
            case 2:
                runOnUiThread(() -> showDialogNeutral(cmdFTERRUID.getMessage()));
                return;
            case 4:
                runOnUiThread(() -> showDialogError(cmdFTERRUID.getMessage()));
                break;
        }

        // Splits the raw FTERRUID response into lines; for example, "X\n0" hides the button,
        // "X\n3" shows it, and a one-line response hides it.
        String fterruidResult[] = cmdFTERRUID.getResponse().getResponseStringData().split("\\n");

        // pokud druhy radek odpovedi neni "0", zobrazi tlacitko pro odblokovani eKasy
        if(fterruidResult.length > 1 && !fterruidResult[1].equals("0")) {
            runOnUiThread(() -> btUnblockEkasa.setVisibility(View.VISIBLE));
        } else {
            runOnUiThread(() -> btUnblockEkasa.setVisibility(View.GONE));
        }

    }

    /**
     * Zobrazi dialog
     * @param message text dialogu
     */
    public void showDialogNeutral(String message) {
        // Info dialog with a single OK button whose listener does nothing.
        SystemFunctions.getInstance().showDialog(FiskalStatusActivity.this,
                SystemFunctions.DIALOG_INFO,
                message,
                false,
                null,
                FiskalStatusActivity.this.getResources().getString(R.string.ok),
                null,
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                },
                null);
    }

    /**
     * Zobrazi dialog s chybovou hlaskou
     * @param message - chybova hlaska
     */
    public void showDialogError(String message) {
        // Error text is shown in the DIALOG_SYSTEM style through the helper's neutral dialog.
        SystemFunctions.getInstance().showDialogNeutral(FiskalStatusActivity.this,
                SystemFunctions.DIALOG_SYSTEM,
                message,
                false,
                null);
    }



    /**
     * Zpracuje stisk tlacitka Zpet. Ukonci aktivitu.
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);

        // connection stays null if onResume has not yet run, so disconnect is skipped then.
        if(connection != null) {
            connection.disconnect();
        }

        finish();
    }


    /**
     * Po navratu do aktivity zahaji nove nacteni stavu fiskalu
     */
    @Override
    protected void onResume() {
        // Runs on first start and on every return to this screen, so the device is read again each
        // time.
        super.onResume();

        // Created only once; later resumes reconnect the same object through initFiskal.
        if(connection == null) {
            connection = new TcpIpCommunication();
        }

        // The device is read on its own thread; getStatusFiskal hands each view update to the UI thread.
        new Thread(() -> {
            // initFiskal is called inside the log statement, so its return value is only logged
            // and the status read continues whatever it returned.
            SystemFunctions.printComment("FiskalStatusActivity > onCreate: status pripojeni: " + connection.initFiskal());
            SystemFunctions.printComment("FiskalStatusActivity > onCreate: timeout pripojeni: " + connection.getTimeout());

            getStatusFiskal();

            // Runs after getStatusFiskal returns, including after its early returns on status 2,
            // so each read closes its connection.
            connection.disconnect();
        }).start();
    }

}
