/*
 * Shows the current document numbers of the active handheld for five document types on a screen
 * with no title and a transparent window background. It creates one OlympDocNumber for type "O"
 * and the handheld ID from SystemConfig.activeOlympHHT, and writes its number into the first value
 * view. It then calls init() on that same object and reloads it for types "I", "2", "S" and "N" in
 * turn, with each number going into the next value view. The screen only displays these numbers,
 * and back simply finishes it.
 */
package cz.xb1.perseus.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.OlympDocNumber;
import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class DocumentNumbersActivity extends MotherActivityNormal {
    FloatingActionButton miniHelp;

    TextView tvOrder;
    
    TextView tvCashTaxDocument;
    
    TextView tvCashlessTaxDocument;
    
    TextView tvNotaxDocument;
    
    TextView tvOffer;
    
    TextView tvOrderValue;
    
    TextView tvCashTaxDocumentValue;
    
    TextView tvCashlessTaxDocumentValue;
    
    TextView tvNotaxDocumentValue;
    
    TextView tvOfferValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_document_numbers);

        setTitle("");

        /* pouziju metodu z trid SystemFunctions abych nastavil barvu notifikacni listy */
        SystemFunctions.getInstance().setColorNavigation(this);

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        tvOrder = (TextView) findViewById(R.id.tv_docNums_order);
        tvOrderValue = (TextView) findViewById(R.id.tv_docNums_orderValue);
        // The number is read into the view before init() is called, so the text is taken before
        // the object is reused for the next type.
        OlympDocNumber orderNumber = new OlympDocNumber("O",SystemConfig.activeOlympHHT.getHhtID());
        tvOrderValue.setText(orderNumber.getDocNum());
        orderNumber.init();
        
        // The same object is reused for every later type, so each load follows an init() call and
        // each getDocNum() read comes right after its own load.
        orderNumber.loadPerTypeAndHht("I",SystemConfig.activeOlympHHT.getHhtID());
        tvCashTaxDocument = (TextView) findViewById(R.id.tv_docNums_cashTaxDocument);
        tvCashTaxDocumentValue = (TextView) findViewById(R.id.tv_docNums_cashTaxDocumentValue);
        tvCashTaxDocumentValue.setText(orderNumber.getDocNum());
        orderNumber.init();
        
        orderNumber.loadPerTypeAndHht("2",SystemConfig.activeOlympHHT.getHhtID());
        tvCashlessTaxDocument = (TextView) findViewById(R.id.tv_docNums_cashlessTaxDocument);
        tvCashlessTaxDocumentValue = (TextView) findViewById(R.id.tv_docNums_cashlessTaxDocumentValue);
        tvCashlessTaxDocumentValue.setText(orderNumber.getDocNum());
        orderNumber.init();
        
        orderNumber.loadPerTypeAndHht("S",SystemConfig.activeOlympHHT.getHhtID());
        tvNotaxDocument = (TextView) findViewById(R.id.tv_docNums_notaxDocument);
        tvNotaxDocumentValue = (TextView) findViewById(R.id.tv_docNums_notaxDocumentValue);
        tvNotaxDocumentValue.setText(orderNumber.getDocNum());
        orderNumber.init();

        orderNumber.loadPerTypeAndHht("N",SystemConfig.activeOlympHHT.getHhtID());
        tvOffer = (TextView) findViewById(R.id.tv_docNums_offer);
        tvOfferValue = (TextView) findViewById(R.id.tv_docNums_offerValue);
        tvOfferValue.setText(orderNumber.getDocNum());
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        finish();
    }
}
