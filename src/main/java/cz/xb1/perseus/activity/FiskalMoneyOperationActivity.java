/*
 * Dialog-styled screen for a cash movement. The caller's EXTRA_OPERATION decides whether only the
 * insert button or only the withdraw button stays visible. The chosen button validates the amount,
 * then starts FiskalisationActivity with operation code 8 (insert) or 9 (withdraw), the parsed
 * amount and the free-text description. When that activity returns OK with EXTRA_RESULT_FISKAL
 * true, this screen finishes; otherwise it stays open with the entered values.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemFunctions;

public class FiskalMoneyOperationActivity extends MotherActivityAppCompat implements View.OnClickListener {

    /**
     * Extra key and the two values callers use to choose the mode; any other value, including a
     * missing extra read as 0, leaves both buttons visible.
     */
    public static final String EXTRA_OPERATION = "EXTRA_OPERATION";
    public static final int OPERATION_MONEY_INSERT = 1;
    public static final int OPERATION_MONEY_WITHDRAW = 2;

    EditText etDescription;
    EditText etAmount;
    Button btInsert;
    Button btWithdraw;
    Button btBack;
    FloatingActionButton miniHelp;
    /**
     * Request code matched in onActivityResult.
     */
    int LAUNCH_SECOND_ACTIVITY = 1;

    Context mContext;
    Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        setContentView(R.layout.activity_fiskal_money_operation);

        setTitle("");

        SystemFunctions.getInstance().setColorNavigation(this);

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        this.setFinishOnTouchOutside(false);

        miniHelp = findViewById(R.id.fab_fiskalMoney);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

        mContext = this;
        mActivity = this;

        btInsert = findViewById(R.id.bt_fiskalMoney_insert);
        btInsert.setOnClickListener(this);
        btWithdraw = findViewById(R.id.bt_fiskalMoney_withdraw);
        btWithdraw.setOnClickListener(this);
        btBack = findViewById(R.id.bt_fiskalMoney_back);
        btBack.setOnClickListener(this);

        etDescription = findViewById(R.id.et_fiskalMoney_desc);
        etAmount = findViewById(R.id.et_fiskalMoney_amount);

        // Defaults to 0 when the caller sent no extra, which matches neither case below.
        int operation = getIntent().getIntExtra(EXTRA_OPERATION, 0);

        switch (operation) {
            case OPERATION_MONEY_INSERT:
                btWithdraw.setVisibility(View.GONE);
                break;

            case OPERATION_MONEY_WITHDRAW:
                btInsert.setVisibility(View.GONE);
                break;
        }

        // The amount field gets focus first so the forced keyboard types straight into it.
        etAmount.requestFocus();
        showKeyboard();

    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.bt_fiskalMoney_insert:
                if(isValid()) {
                    SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onClick(): kliknuto na vklad", 1);
                    intent = new Intent(this, FiskalisationActivity.class);
                    // Insert uses operation code 8, withdraw uses 9; the rest of the payload has
                    // the same shape.
                    intent.putExtra("EXTRA_OPERATION", 8);
                    // Safe to parse after isValid; for example, "250.50" is sent as 250.5f.
                    intent.putExtra("EXTRA_MONEY_AMOUNT", Float.parseFloat(etAmount.getText().toString()));
                    // The description is sent as typed and may be empty, because isValid does not
                    // check it.
                    intent.putExtra("EXTRA_MONEY_DESC", etDescription.getText().toString());
                    SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onClick(): posilam vklad s hodnotou " + etAmount.getText().toString() + " a textem " + etDescription.getText().toString());
                    startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY);
                }
                break;

            case R.id.bt_fiskalMoney_withdraw:
                // Logged before validation, unlike the insert branch, which logs only after the
                // input passes.
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onClick(): kliknuto na vyber ", 1);
                if(isValid()) {
                    intent = new Intent(mContext, FiskalisationActivity.class);
                    intent.putExtra("EXTRA_OPERATION", 9);
                    intent.putExtra("EXTRA_MONEY_AMOUNT", Float.parseFloat(etAmount.getText().toString()));
                    SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onClick(): posilam vyber s hodnotou " + etAmount.getText().toString() + " a textem " + etDescription.getText().toString());
                    intent.putExtra("EXTRA_MONEY_DESC", etDescription.getText().toString());
                    startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY);
                }
                break;

            case R.id.bt_fiskalMoney_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        this.finish();
    }


    /**
     * Only the amount is checked: empty text gives the missing-amount dialog, while text like
     * "abc" or whitespace only gives the wrong-amount dialog. The first failure stops the check.
     */
    public boolean isValid() {
        // check amount
        // not empty
        if(etAmount.getText().toString().equals("")) {
            showDialogNeutral(getResources().getString(R.string.act_fiskalMoney_chybiCastka));
            return false;
        }

        // is a number
        try {
            Float.parseFloat(etAmount.getText().toString());
        } catch (NumberFormatException e) {
            SystemFunctions.printCommentSys("FiskalMoneyOperationActivity > isValid(): chybne zadana castka za doklad: "+etAmount.getText().toString());
            showDialogNeutral(getResources().getString(R.string.act_fiskalMoney_chybnaCastka));
            return false;
        }

        return true;
    }

    /**
     * OK-only informational dialog whose listener does nothing, so it only closes the dialog.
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

        if((requestCode == LAUNCH_SECOND_ACTIVITY) && (resultCode == RESULT_OK)) {
            // Defaults to false when the extra is absent, which keeps this screen open.
            boolean extraResultFiskal = data.getBooleanExtra("EXTRA_RESULT_FISKAL", false);
            data.getIntExtra("EXTRA_OPERATION", 0);

            // Only a reported successful fiscal operation closes the screen; otherwise the user
            // can retry with the same inputs or go back.
            if (extraResultFiskal) {
                finish();
            }
        }
    }

    /**
     * getSystemService can return null, so the keyboard request is skipped in that case.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput switches the keyboard state rather than only opening it; SHOW_FORCED
            // keeps it up until explicitly hidden.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

}
