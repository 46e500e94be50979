/*
 * Dialog-styled screen where the user types a document number and an amount, then starts
 * FiskalisationActivity with operation code 6, either as a normal fiscalisation or as a storno.
 * Both action buttons call isValid first. It shows one OK dialog and returns false at the first
 * empty or unparseable field, so the parse calls in the click handlers only see text that has
 * already parsed. The storno path adds a yes/no confirmation and builds its Intent only when the
 * user confirms. Results come back through onActivityResult under the request code
 * LAUNCH_SECOND_ACTIVITY.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemFunctions;

public class FiskalManualActivity extends MotherActivityAppCompat implements View.OnClickListener {

    EditText etDocNum;
    EditText etAmount;
    Button btFiskalStorno;
    Button btFiskal;
    Button btBack;
    FloatingActionButton miniHelp;
    /**
     * Request code passed to startActivityForResult; onActivityResult acts only on results that
     * carry this same value.
     */
    int LAUNCH_SECOND_ACTIVITY = 1;

    Context mContext;
    Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because window features cannot be requested once content
        // is set; the transparent background gives the screen its dialog look.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        setContentView(R.layout.activity_fiskal_manual);

        setTitle("");

        SystemFunctions.getInstance().setColorNavigation(this);

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        // A tap outside the window does not close the screen, so only the back button or system
        // Back ends it.
        this.setFinishOnTouchOutside(false);

        miniHelp = findViewById(R.id.fab_fiskalManual);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

        // Kept as fields so the anonymous dialog listener can build its Intent with this activity
        // as the context.
        mContext = this;
        mActivity = this;

        btFiskal = findViewById(R.id.bt_fiskalManual_fiskal);
        btFiskal.setOnClickListener(this);
        btFiskalStorno = findViewById(R.id.bt_fiskalManual_fiskalStorno);
        btFiskalStorno.setOnClickListener(this);
        btBack = findViewById(R.id.bt_fiskalManual_back);
        btBack.setOnClickListener(this);

        etDocNum = findViewById(R.id.et_fiskalManual_docNum);
        etAmount = findViewById(R.id.et_fiskalManual_amount);

    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.bt_fiskalManual_fiskal:
                // Validation parses the same text first, so the parse calls below cannot throw;
                // for example, "12" and "99.5" are sent as EXTRA_DOCNUM 12 and EXTRA_AMOUNT 99.5f.
                if(isValid()) {
                    SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onClick(): kliknuto na Fiskalizaci", 1);

                    intent = new Intent(this, FiskalisationActivity.class);

                    // Both buttons send the same operation code and extras; only EXTRA_STORNO
                    // differs (false here, true in the storno path).
                    intent.putExtra("EXTRA_OPERATION", 6);
                    intent.putExtra("EXTRA_STORNO", false);
                    intent.putExtra("EXTRA_DOCNUM", Integer.parseInt(etDocNum.getText().toString()));
                    intent.putExtra("EXTRA_AMOUNT", Float.parseFloat(etAmount.getText().toString()));

                    startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY);
                }
                break;

            case R.id.bt_fiskalManual_fiskalStorno:
                // Logged before validation, so the entry appears even when the input is then
                // rejected.
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onClick(): kliknuto na Storno fiskalizace", 1);

                if(isValid()) {
                    // The listener after the yes label builds and launches the storno Intent, and
                    // the last listener does nothing, so answering no just closes the dialog.
                    SystemFunctions.getInstance().showDialog(mContext,
                            SystemFunctions.DIALOG_QUESTION,
                            getResources().getString(R.string.act_fiskalManual_opravduStornovat),
                            true,
                            getResources().getString(R.string.yes), "", getResources().getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The fields are read again at the moment of confirmation
                                    // rather than captured when the button was pressed.
                                    Intent intent = new Intent(mContext, FiskalisationActivity.class);

                                    intent.putExtra("EXTRA_OPERATION", 6);
                                    intent.putExtra("EXTRA_STORNO", true);
                                    intent.putExtra("EXTRA_DOCNUM", Integer.parseInt(etDocNum.getText().toString()));
                                    intent.putExtra("EXTRA_AMOUNT", Float.parseFloat(etAmount.getText().toString()));

                                    startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY);
                                }
                            },
                            null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // nic
                                }
                            });
                }
                break;

            case R.id.bt_fiskalManual_back:
                // Goes through onBackPressed so the button and system Back share the same logging
                // and finish.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        // No result is set before finishing, so a caller waiting for a result receives
        // RESULT_CANCELED.
        this.finish();
    }


    /**
     * Checks run in a fixed order: document number present, document number is an int, amount
     * present, amount is a float. Only the first failure produces a dialog. Examples: "" gives the
     * missing-number message, "12a" or "3000000000" (beyond int range) gives the wrong-number
     * message, and a whitespace-only amount passes the empty check but fails the parse.
     */
    public boolean isValid() {

        // check doc number

        // not empty
        if(etDocNum.getText().toString().equals("")) {
            showDialogNeutral(getResources().getString(R.string.act_fiskalManual_chybiCisloDokladu));
            return false;
        }

        // is a number
        try {
            // The parsed value is discarded; the call only tests that the text fits an int.
            Integer.parseInt(etDocNum.getText().toString());
        } catch (NumberFormatException e) {
            SystemFunctions.printCommentSys("FiskalManualActivity > isValid(): chybne zadane cislo dokladu: "+etDocNum.getText().toString());
            showDialogNeutral(getResources().getString(R.string.act_fiskalManual_chybneCisloDokladu));
            return false;
        }

        // check amount

        // not empty
        if(etAmount.getText().toString().equals("")) {
            showDialogNeutral(getResources().getString(R.string.act_fiskalManual_chybiCastka));
            return false;
        }

        // is a number
        try {
            // Float.parseFloat also accepts forms such as "1e3", which parses to 1000.0 and is
            // therefore accepted.
            Float.parseFloat(etAmount.getText().toString());
        } catch (NumberFormatException e) {
            SystemFunctions.printCommentSys("FiskalManualActivity > isValid(): chybne zadana castka za doklad: "+etAmount.getText().toString());
            showDialogNeutral(getResources().getString(R.string.act_fiskalManual_chybnaCastka));
            return false;
        }

        return true;
    }

    /**
     * Informational dialog with only a middle OK button, whose listener does nothing, so it only
     * closes the dialog.
     */
    public void showDialogNeutral(String message) {
        SystemFunctions.getInstance().showDialog(mContext,
                SystemFunctions.DIALOG_QUESTION,
                message,
                true,
                "", getResources().getString(R.string.ok), "",
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nic
                    }
                },
                null);
    }


    /**
     * Zpracuje prijate navratove hodnoty ve chvili, kdy je ukoncena navazujici aktivita
     * @param requestCode kod, se kterym byla volana navazujici aktivita
     * @param resultCode vysledek z navazujici aktivity
     * @param data Intent vracejici pripadna navratova data z volane aktivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The super call runs first so the base class still receives every result.
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and other request codes are ignored; missing extras read as false, 0
        // and false.
        if((requestCode == LAUNCH_SECOND_ACTIVITY) && (resultCode == RESULT_OK)) {
            data.getBooleanExtra("EXTRA_RESULT_FISKAL", false);
            data.getIntExtra("EXTRA_OPERATION", 0);
            data.getBooleanExtra("EXTRA_STORNO", false);
        }
    }
}
