package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Trida pro okno pro vyber typu prijmu.
 * Prijem zbozi muze byt tuzemsky nebo zahranicni.
 * Po volbe se spusti OrderGoodsReceiptActivity s typem prijmu v parametru EXTRA_GOODS_RECEIPT_TYPE.
 */
public class GoodsReceiptTypeActivity extends MotherActivityAppCompat {

    final int LAUNCH_SECOND_ACTIVITY = 1;
    /**
     * The next screen reads these values under EXTRA_GOODS_RECEIPT_TYPE. Only 0 and 1 are ever put
     * here.
     */
    public final static int GOODS_RECEIPT_TYPE_DOMESTIC = 0;  //domaci prijem
    public final static int GOODS_RECEIPT_TYPE_FOREIGN = 1;  //zahranicni prijem
    public final static String EXTRA_GOODS_RECEIPT_TYPE = "GR_TYPE";  //jmeno parametru v bundle

    Button btDomestic;
    Button btForeign;
    Button btBack;

    Context mContext;
    FloatingActionButton miniHelp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView below, or Android throws when
        // the content is added.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        setContentView(R.layout.activity_goods_receipt_type);

        setTitle("");  //bez titulku
        setFinishOnTouchOutside(false);  //nelze Activitu zavrit vnejsim dotykem

        mContext = this;

        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);
        miniHelp = findViewById(R.id.fab_grType);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

        // Both buttons share this one intent. Each click overwrites the same extra key, and the
        // screen finishes right after launching, so only one value is ever sent.
        final Intent intent = new Intent(mContext, OrderGoodsReceiptActivity.class);
        getIntent().getExtras();
        //bit je 0, pokud byl tlacitkem "Tuzemsky prijem"
        //nebo 1, pokud byl tlacitkem "Zahranicni prijem"
        //V parametrech Bundle se zatim do OrderGoodsReceiptActivity predava jenom zda je zahranicni nebo domaci


        btForeign = findViewById(R.id.bt_grType_foreign);
        btForeign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra(EXTRA_GOODS_RECEIPT_TYPE, GOODS_RECEIPT_TYPE_FOREIGN);  //bit 1
                SystemConfig.visitOrder.setForeignFlag(true);  //zahranicni prijem
                // The flag is written to the database before the next screen starts, so the stored
                // order already has the chosen type.
                SystemConfig.visitOrder.saveToDb();
                runIntent(intent);
            }
        });

        btDomestic = findViewById(R.id.bt_grType_domestic);
        btDomestic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra(EXTRA_GOODS_RECEIPT_TYPE, GOODS_RECEIPT_TYPE_DOMESTIC);  //bit 0
                SystemConfig.visitOrder.setForeignFlag(false);  //domaci prijem
                SystemConfig.visitOrder.saveToDb();
                runIntent(intent);
            }
        });

        btBack = findViewById(R.id.bt_grType_back);
        btBack.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    //spustit aktivitu a zavrit tuto
    public void runIntent(Intent intent) {
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        // No result is set, so a caller that started this screen for a result gets
        // RESULT_CANCELED.
        finish();  //neposila nic volajici aktivite
    }

}
