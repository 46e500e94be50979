/*
 * Lets the user choose card or cash payment, forwards the caller's extras to FiskalisationActivity
 * and passes its outcome back to the caller. onCreate reloads the delivery note and debt orders by
 * the IDs in the serialized extras and builds one shared intent, which each payment button
 * completes with a payment type. onActivityResult relays an OK result, turns a cancel into a
 * failed result, and then finishes.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.fiskalpro.FiskalContext;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemFunctions;

public class PaymentTypeActivity extends MotherActivityAppCompat {

    Button
            btBack,
            btCard,
            btCash;

    Context mContext;
    FloatingActionButton miniHelp;

    /**
     * Request code that onActivityResult checks to recognise the result from
     * FiskalisationActivity.
     */
    final int LAUNCH_SECOND_ACTIVITY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        setContentView(R.layout.activity_payment_type);

        setTitle("");
        setFinishOnTouchOutside(false);
        mContext = this;

        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);

        miniHelp = (FloatingActionButton) findViewById(R.id.fab_paymentType);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());

        //-----------

        Intent intent = new Intent(mContext, FiskalisationActivity.class);

        getIntent().getExtras();

        // Each order is reloaded through loadPerID using the ID of the passed object. When an
        // extra is absent, an empty new Order is forwarded instead of null.
        Order paramDeliveryNote = (Order) getIntent().getSerializableExtra("EXTRA_DELIVERY_NOTE");
        Order deliveryNote = new Order();
        if (paramDeliveryNote != null){
            deliveryNote.loadPerID(paramDeliveryNote.getID());
        }

        Order paramDebt = (Order) getIntent().getSerializableExtra("EXTRA_DEBT");
        Order debt = new Order();
        if (paramDebt != null) {
            debt.loadPerID(paramDebt.getID());
        }

        intent.putExtra("EXTRA_DELIVERY_NOTE", deliveryNote);
        intent.putExtra("EXTRA_DEBT", debt);
        // The remaining extras are copied with defaults of 0, false or null. The
        // EXTRA_PAYMENT_TYPE copied here is replaced when a payment button is pressed.
        intent.putExtra("EXTRA_OPERATION", getIntent().getIntExtra("EXTRA_OPERATION", 0));
        intent.putExtra("EXTRA_STORNO", getIntent().getBooleanExtra("EXTRA_STORNO", false));
        intent.putExtra("EXTRA_FROM", getIntent().getStringExtra("EXTRA_FROM"));
        intent.putExtra("EXTRA_DOCNUM", getIntent().getIntExtra("EXTRA_DOCNUM", 0));
        intent.putExtra("EXTRA_AMOUNT", getIntent().getFloatExtra("EXTRA_AMOUNT", 0));
        //vkladane hodnoty z trzby
        intent.putExtra("EXTRA_MONEY_DESC", getIntent().getStringExtra("EXTRA_MONEY_DESC"));
        intent.putExtra("EXTRA_MONEY_AMOUNT", getIntent().getFloatExtra("EXTRA_MONEY_AMOUNT", 0));
        intent.putExtra("EXTRA_PAYMENT_TYPE", getIntent().getIntExtra("EXTRA_PAYMENT_TYPE", 0));

        btCard = (Button) findViewById(R.id.bt_paymentType_card);
        btCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Card is type 2. Before launching, FiskalContext receives the original passed
                // orders, not the reloaded ones, and these may be null.
                intent.putExtra("EXTRA_PAYMENT_TYPE", 2);

                FiskalContext.initPaymentTransaction(paramDeliveryNote, paramDebt, false);

                runIntent(intent);
            }
        });

        btCash = (Button) findViewById(R.id.bt_paymentType_cash);
        btCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cash is type 1 and skips the FiskalContext setup.
                intent.putExtra("EXTRA_PAYMENT_TYPE", 1);

                runIntent(intent);
            }
        });

        btBack = (Button) findViewById(R.id.bt_paymentType_back);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Both buttons pass the same intent, so a later press only overwrites the payment type.
     */
    public void runIntent(Intent intent){
        startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
        // Closing by back sets no result, so the caller receives RESULT_CANCELED with no data.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LAUNCH_SECOND_ACTIVITY) {
            // On OK, the fiscal result, operation and storno flag from FiskalisationActivity are
            // copied to the caller.
            if (resultCode == RESULT_OK) {
                boolean result = data.getBooleanExtra("EXTRA_RESULT_FISKAL", false);
                int operation = data.getIntExtra("EXTRA_OPERATION", 0);
                boolean storno = data.getBooleanExtra("EXTRA_STORNO", false);

                Intent returnIntent = new Intent();
                returnIntent.putExtra("EXTRA_RESULT_FISKAL", result);
                returnIntent.putExtra("EXTRA_OPERATION", operation);
                returnIntent.putExtra("EXTRA_STORNO", storno);

                setResult(RESULT_OK, returnIntent);
                finish();
            }
            // A cancel is passed on as a failed result with operation 0 and no storno; any other
            // result code leaves this window open.
            if (resultCode == RESULT_CANCELED) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("EXTRA_RESULT_FISKAL", false);
                returnIntent.putExtra("EXTRA_OPERATION", 0);
                returnIntent.putExtra("EXTRA_STORNO", false);
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        }
    }

}
