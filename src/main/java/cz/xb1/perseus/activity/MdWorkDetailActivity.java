/*
 * Shows one work item of a management diary, chosen by the "EXTRA-MDWORK-ID" intent extra, and
 * lets the user edit or delete it. onResume calls fillValues, which loads a fresh MdWork by ID,
 * fills the views and hands the item to recountPrices for the derived totals. Edit opens
 * MdwNewEditActivity. Delete asks for confirmation, then marks the item deleted, saves it, queues
 * and starts an online transfer, and closes the screen.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.MdWork;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Date;

public class MdWorkDetailActivity extends MotherActivityAppCompat {

    Context mContext;
    FloatingActionButton miniHelp;
    TextView tvMdwName, tv_activityTitle;
    TextView tvWorkValue, tvDescriptionValue, tvWorkerValue, tvDatetimeValue, tvStatusValue, tvOrderValue;
    TextView tvCountValue, tvTaxValue, tvPriceValue, tvDiscountValue, tvMjValue, tvPriceMjWithDiscountValue;
    TextView tvTotalWithoutVatValue, tvVatValue, tvTotalWithVatValue, tvTotalDiscountValue;

    Button btEdit, btDelete;
    /**
     * Stays 0 until onCreate reads the intent extra, and 0 is also the value when the extra is
     * missing.
     */
    int mdwID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        // Nastaveni pro okno aktivity

        SystemFunctions.printCommentSys(getClass().getSimpleName()+" > onCreate(): Spustena aktivita." , 1);
        mContext = this;
        setContentView(R.layout.activity_md_work_detail);
        tv_activityTitle = (TextView) findViewById(R.id.tv_mdwDet_title);
        SystemFunctions.getInstance().setColorNavigation(this);                           // nastavi barvu navigacni listy
        SystemFunctions.getInstance().keepScreenOn(this);                       // zapne, aby obrazovka podsvicena byla porad

        miniHelp = (FloatingActionButton) findViewById(R.id.fab_mdwDetail);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());     // Inicializace miniHelpu

        tvMdwName       = (TextView) findViewById(R.id.tv_mdwDet_Name);

        tv_activityTitle    = (TextView) findViewById(R.id.tv_mdwDet_title);

        tvWorkValue         = (TextView) findViewById(R.id.tv_mdwDet_workValue);
        tvDescriptionValue  = (TextView) findViewById(R.id.tv_mdwDet_descriptionValue);
        tvWorkerValue       = (TextView) findViewById(R.id.tv_mdwDet_workerValue);
        tvDatetimeValue     = (TextView) findViewById(R.id.tv_mdwDet_datetimeValue);
        tvStatusValue       = (TextView) findViewById(R.id.tv_mdwDet_statusValue);
        tvOrderValue        = (TextView) findViewById(R.id.tv_mdwDet_orderValue);
        tvCountValue        = (TextView) findViewById(R.id.tv_mdwDet_countValue);
        tvTaxValue          = (TextView) findViewById(R.id.tv_mdwDet_taxValue);
        tvPriceValue        = (TextView) findViewById(R.id.tv_mdwDet_priceValue);            // Jednotkova cena
        tvDiscountValue     = (TextView) findViewById(R.id.tv_mdwDet_discountValue);
        tvMjValue           = (TextView) findViewById(R.id.tv_mdwDet_mjValue);
        tvPriceMjWithDiscountValue    = (TextView) findViewById(R.id.tv_mdwDet_priceMjWithDiscountValue);

        tvTotalDiscountValue    = (TextView) findViewById(R.id.tv_mdwDet_totalDiscountValue);
        tvTotalWithoutVatValue  = (TextView) findViewById(R.id.tv_mdwDet_totalWithoutVatValue);
        tvTotalWithVatValue     = (TextView) findViewById(R.id.tv_mdwDet_totalWithVatValue);
        tvVatValue              = (TextView) findViewById(R.id.tv_mdwDet_vatValue);

        btEdit          = (Button) findViewById(R.id.bt_mdwDet_edit);
        btDelete        = (Button) findViewById(R.id.bt_mdwDet_delete);

        // Nacteni parametru
        mdwID     = (int) getIntent().getIntExtra("EXTRA-MDWORK-ID", 0);

        // Editace
        btEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MdWorkDetailActivity.this, MdwNewEditActivity.class);
                // The editor receives the ID under "EXTRA-MDW-ID", a different key from the
                // "EXTRA-MDWORK-ID" this activity reads.
                intent.putExtra("EXTRA-MDW-ID", mdwID);
                startActivity(intent);
            }
        });

        // Smazani z DB
        btDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            // Only the "yes" button runs the deletion. The middle button has an empty label and no
            // listener, and the "no" listener does nothing, so the dialog just closes.
            SystemFunctions.getInstance().showDialog(MdWorkDetailActivity.this, SystemFunctions.DIALOG_QUESTION,
                    "Chcete opravdu smazat cinnost?", true,
                    getResources().getString(R.string.yes),
                    "",
                    getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The item is loaded again by ID here because fillValues keeps its
                            // MdWork only in a local variable. Deletion sets a flag and saves the
                            // item; the row is not removed.
                            MdWork mdw = new MdWork(mdwID);
                            mdw.setDeleted(true);
                            mdw.saveToDb();
                            // The buffer entry is stamped with the current time in milliseconds
                            // and names "MdWork", this item's ID and the "SaveMdCinnost" action.
                            // It is saved to the database before being passed to runOnlineTransfer
                            // as a one-time ("ONETIME") transfer.
                            OnlineTransferBuffer otbBuffer = new OnlineTransferBuffer(new Date().getTime(), 0L, "MdWork", mdw.getID(), 0, "", "SaveMdCinnost", "", 0, 0L, 0, 0, 1, "", 2, 0, 0);
                            otbBuffer.saveToDb();
                            NotificationOnline.runOnlineTransfer(null, "ONETIME", otbBuffer, false);
                            // Closing right after the delete keeps the user from coming back to
                            // the details of a deleted item.
                            finish();
                            }
                       }, null,
                       new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                       }
                       );
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes saved in the editor appear when it closes.
        fillValues();
    }


    @Override
    public void onBackPressed() {
        finish();
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
    }


    public void fillValues() {
        MdWork mdw = new MdWork(mdwID);

        setTitle("");
        tvWorkValue.setText(mdw.getWork());
        tvDescriptionValue.setText(mdw.getDescription());
        tvWorkerValue.setText(mdw.getWorker());

        tvOrderValue.setText(String.valueOf(mdw.getOrder()));
        tvCountValue.setText(String.valueOf(mdw.getCount()));
        tvTaxValue.setText(SystemFunctions.getFormat("PERCENT", mdw.getTax()));
        tvPriceValue.setText(SystemFunctions.getFormatCurrency(mdw.getPrice()));
        tvDiscountValue.setText(SystemFunctions.getFormat("PERCENT", mdw.getDiscount()));
        tvMjValue.setText(mdw.getMj());
        // Derived prices are computed from the same freshly loaded item, so they always match the
        // unit price, count, tax and discount shown above them.
        recountPrices(mdw);

        // Status 1 shows the act_mdwDet_statusNefakturovat text on the negative colour. Any other
        // value shows the normal status on a transparent background.
        if (mdw.getStatus() == 1) {
            tvStatusValue.setText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_mdwDet_statusNefakturovat));
            tvStatusValue.setBackgroundColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorNegative));
        } else {
            tvStatusValue.setBackgroundColor(Color.TRANSPARENT);
            tvStatusValue.setText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_mdwDet_statusNormalni));
        }

        // A date value of 0 means "not set" and blanks the field. Otherwise the "u" pattern output
        // is parsed as an integer to pick the short day name shown with the date.
        if (mdw.getDatetime().getDate() == 0) {
            tvDatetimeValue.setText("");
        } else {
            tvDatetimeValue.setText(SystemFunctions.getInstance().getContext().getResources().getString(
                            R.string.act_mdwHist_datumProvedenoHodnota, mdw.getDatetime().getDateOwnFormat("dd.MM.yyy"),
                            SystemFunctions.getDayNameShort(Integer.parseInt(mdw.getDatetime().getDateOwnFormat("u")))));
        }

    }


    /**
     * Treats tax and discount as percentages and computes in float. For price 100, count 3,
     * discount 10 and tax 21, the unit price after discount is 90, the total discount is 30, the
     * total without VAT is 270, the total with VAT is 326.7 and the VAT is 56.7. The VAT is always
     * taken from the discounted total, so the total without VAT plus the VAT equals the total with
     * VAT.
     */
    public void recountPrices(MdWork mdw) {
        float tax = mdw.getTax();
        float count = mdw.getCount();
        float price = mdw.getPrice();
        float discount = mdw.getDiscount();

        // POCITAM CENY
        tvPriceMjWithDiscountValue.setText(SystemFunctions.getFormatCurrency(price - (price * (discount/100))));
        tvTotalDiscountValue.setText(SystemFunctions.getFormatCurrency((price * count) * (discount/100)));
        tvTotalWithoutVatValue.setText(SystemFunctions.getFormatCurrency((price * count) * (1-(discount/100))));
        tvTotalWithVatValue.setText(SystemFunctions.getFormatCurrency((price * count) * (1-(discount/100)) * (1+(tax/100))));
        tvVatValue.setText(SystemFunctions.getFormatCurrency((price * count) * (1-( discount/100)) * (tax/100)));

    }


}
