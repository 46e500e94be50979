/*
 * Displays master data, prices, flags, manufacturer and alternative names for one item whose ID
 * arrives as the string extra "EXTRA-ITEM-ID". onCreate chooses the layout from the vendor name
 * and binds every view. It then builds the Item and loads its price in one of two ways depending
 * on SystemConfig.orderType, fills the fields, and hides buy prices when the active HHT
 * configuration asks for it. Two buttons are wired: a stock refresh request to the e-shop, whose
 * button starts hidden, and a product detail page opened in WebViewActivity, which needs an
 * internet connection.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.AltName;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Manufacturer;
import cz.xb1.perseus.structures.Price;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.TransferFromEshop;

import java.util.HashMap;

import org.json.JSONException;

public class ItemDetailActivity extends MotherActivityAppCompat {

    /**
     * Kept so the anonymous click listeners can pass the activity itself as the dialog context.
     */
    Context mContext;

    int itemID;

    TextView tv_activityTitle;
    TextView tvItemName;
    TextView tvReferenceNumValue;
    TextView tvItemIDValue;
    TextView tvShortValue;
    TextView tvMjValue;
    TextView tvPiecePack;
    TextView tvPiecePackValue;
    TextView tvWeightValue;
    TextView tvBuyPriceValue;
    TextView tvBuyPrice;
    TextView tvBuyPriceLast;
    TextView tvBuyPriceLastValue;
    TextView tvBuyPriceAverage;
    TextView tvBuyPriceAverageValue;
    TextView tvPricelistPriceValue;
    TextView tvVatVAlue;
    TextView tvBlockedValue;
    TextView tvBlockDiscValue;
    TextView tvBlockQuantDiscValue;
    TextView tvPriceType;
    TextView tvPriceFlag;
    TextView tvGroupValue;
    TextView tvtypeValue;
    TextView tvManufacturerValue;

    TextView tvItemNameAltValue;
    TextView tvObNameValue;
    TextView tvTypeAltValue;
    TextView tvPriceWithoutVatForPackage;
    TextView tvPriceWithoutVatForUnit;
    TextView tvPriceWithVatForPackage;
    TextView tvPriceWithVatForUnit;
    TextView tvBuyPriceWithoutVatForPackage;
    TextView tvBuyPriceWithoutVatForUnit;
    TextView tvObPackageUnitValue;

    Button btUpdate;
    Button btDetail;
    Button btAddToListing;
    Button btEditListing;

    FloatingActionButton miniHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // nastaveni okna do ramu aplikace

        SystemFunctions.printCommentSys(getClass().getSimpleName()+" > onCreate(): Spustena aktivita.",1);

        mContext = this;

        // The vendor loaded with ID 0 decides the layout. Its name is trimmed and lower-cased, so
        // any case of "zvoska" anywhere in the name selects the alternate layout.
        Vendor vendor = new Vendor();
        vendor.loadPerVenID(0);


        if (vendor.getName().trim().toLowerCase().contains("zvoska")){
            // Both layouts must provide every view ID looked up below; a missing ID makes
            // findViewById return null and the later setText call throw.
            setContentView(R.layout.activity_item_detail_zvoska);
        } else {
            setContentView(R.layout.activity_item_detail);
        }

        tv_activityTitle = (TextView)findViewById(R.id.tv_itemDet_title);

        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);

        miniHelp = (FloatingActionButton) findViewById(R.id.fab_itemDetail);
        SystemFunctions.addFabMiniHelp(miniHelp,getClass().getSimpleName());

        tvItemName = (TextView) findViewById(R.id.tv_itemDet_Name);
        tvReferenceNumValue = (TextView) findViewById(R.id.tv_itemDet_referenceNumValue);
        tvItemIDValue = (TextView) findViewById(R.id.tv_itemDet_itemIDValue);
        tvShortValue = (TextView) findViewById(R.id.tv_itemDet_shortcutValue);
        tvMjValue = (TextView) findViewById(R.id.tv_itemDet_mjValue);
        tvPiecePack = (TextView) findViewById(R.id.tv_itemDet_piecePack);
        tvPiecePackValue = (TextView) findViewById(R.id.tv_itemDet_piecePackValue);
        tvWeightValue = (TextView) findViewById(R.id.tv_itemDet_weightValue);
        tvBuyPriceValue = (TextView) findViewById(R.id.tv_itemDet_buyPriceValue);
        tvBuyPriceLastValue = (TextView) findViewById(R.id.tv_itemDet_buyPriceLastValue);
        tvBuyPriceAverageValue = (TextView) findViewById(R.id.tv_itemDet_buyPriceAverageValue);
        tvPricelistPriceValue = (TextView) findViewById(R.id.tv_itemDet_pricelistPriceValue);
        tvVatVAlue = (TextView) findViewById(R.id.tv_itemDet_vatValue);
        tvBlockedValue = (TextView) findViewById(R.id.tv_itemDet_blockedValue);
        tvBlockDiscValue = (TextView) findViewById(R.id.tv_itemDet_blockDiscountValue);
        tvBlockQuantDiscValue = (TextView) findViewById(R.id.tv_itemDet_blockQuantDiscountValue);
        tvPriceType = (TextView) findViewById(R.id.tv_itemDet_finalPriceTypeValue);
        tvPriceFlag = (TextView) findViewById(R.id.tv_itemDet_finalPriceFlagValue);
        tvGroupValue = (TextView) findViewById(R.id.tv_itemDet_groupValue);
        tvtypeValue = (TextView) findViewById(R.id.tv_itemDet_typeValue);

        tvItemNameAltValue = (TextView) findViewById(R.id.tv_itemDet_NameAlt);
        tvObNameValue = (TextView) findViewById(R.id.tv_itemDet_obNameValue);
        tvTypeAltValue = (TextView) findViewById(R.id.tv_itemDet_typeAltValue);
        tvManufacturerValue = (TextView) findViewById(R.id.tv_itemDet_manufacturerValue);

        tvPriceWithoutVatForPackage = (TextView) findViewById(R.id.tv_itemDet_pricelistPriceWithoutVatForPackageValue);
        tvPriceWithoutVatForUnit = (TextView) findViewById(R.id.tv_itemDet_pricelistPriceWithoutVatForUnitValue);

        tvPriceWithVatForPackage = (TextView) findViewById(R.id.tv_itemDet_pricelistPriceWithVatForPackageValue);
        tvPriceWithVatForUnit = (TextView) findViewById(R.id.tv_itemDet_pricelistPriceWithVatForUnitValue);

        tvBuyPriceWithoutVatForPackage = (TextView) findViewById(R.id.tv_itemDet_buyPriceWithoutVatForPackageValue);
        tvBuyPriceWithoutVatForUnit = (TextView) findViewById(R.id.tv_itemDet_buyPriceWithoutVatForUnitValue);

        tvObPackageUnitValue = (TextView) findViewById(R.id.tv_itemDet_obPackageUnitValue);

        btUpdate = (Button) findViewById(R.id.bt_itemDet_update);
        // The button is hidden right after lookup, so its click listener below is registered but
        // cannot be reached through the UI unless its visibility is changed.
        btUpdate.setVisibility(View.GONE);

        btDetail = (Button) findViewById(R.id.bt_itemDet_detail);


        // The ID is passed as a String and parsed here. A missing or non-numeric extra throws
        // NumberFormatException and aborts onCreate.
        itemID = Integer.parseInt(getIntent().getStringExtra("EXTRA-ITEM-ID"));

        // Declared final so the btDetail listener can read the item's OID.
        final Item itemTemp = new Item(itemID);
        // Order type 7 skips the full price lookup. It creates a Price only when none exists yet
        // and fills it through initLite, while every other order type runs setPriceIfNeeded and
        // then seekPrice.
        if (SystemConfig.orderType != 7){
            itemTemp.setPriceIfNeeded();
            itemTemp.price.seekPrice();
        } else {

            if (itemTemp.price == null) itemTemp.price = new Price(true, itemTemp.getItemID());
            itemTemp.price.initLite(itemTemp.getItemID());

        }

        setTitle("");
        tvReferenceNumValue.setText(itemTemp.getReference());
        tvItemIDValue.setText(String.valueOf(itemTemp.getItemID()));
        tvItemName.setText(itemTemp.getName());

        tvShortValue.setText(itemTemp.getNote());
        tvMjValue.setText(itemTemp.getUnit());
        tvPiecePack.setText(itemTemp.getUnitPerUnit());
        tvPiecePackValue.setText(SystemFunctions.getFormat(itemTemp.recountUnitPieceShow()));
        // The sell price and the buy prices below go through recountUnitPriceShow before currency
        // formatting, so they are shown in the same unit basis as the other item values.
        tvPricelistPriceValue.setText(
                SystemFunctions.getFormatCurrency(itemTemp.recountUnitPriceShow(itemTemp.price.sell.getPriceSell()))
        );

        // The hide flag is checked twice. This first check covers the reference buy price and its
        // label, and tvBuyPrice is assigned only in this branch.
        if  (SystemConfig.activeHHT.getHideRefBuyPrice()) {
            tvBuyPrice = (TextView) findViewById(R.id.tv_itemDet_buyPrice);
            tvBuyPrice.setVisibility(View.GONE);
            tvBuyPriceValue.setVisibility(View.GONE);
        } else {
            tvBuyPriceValue.setText(SystemFunctions.getFormatCurrency(
                    itemTemp.recountUnitPriceShow(itemTemp.price.sell.getReferenceBuyPrice()))
            );
        }

        // The last and average buy prices are hidden by their whole table rows, not just by their
        // value views.
        if  (SystemConfig.activeHHT.getHideRefBuyPrice()){
            findViewById(R.id.tr_itemDet_buyPriceAverage).setVisibility(View.GONE);
            findViewById(R.id.tr_itemDet_buyPriceLast).setVisibility(View.GONE);
        } else {
            tvBuyPriceLastValue.setText(SystemFunctions.getFormatCurrency(
                    itemTemp.recountUnitPriceShow(itemTemp.price.sell.getPriceBuyLast())));
            tvBuyPriceAverageValue.setText(SystemFunctions.getFormatCurrency(
                    itemTemp.recountUnitPriceShow(itemTemp.price.sell.getPriceBuyAverage())));
        }

        tvVatVAlue.setText(SystemFunctions.getFormat("PERCENT", itemTemp.getTax()));
        tvWeightValue.setText(SystemFunctions.getFormat("WEIGHT", itemTemp.recountUnitWeightShow(itemTemp.getWeight())));
        tvBlockedValue.setText(SystemFunctions.boolToText(itemTemp.getBlocking()));
        tvBlockDiscValue.setText(SystemFunctions.boolToText(!itemTemp.getDiscountAllow()));
        tvBlockQuantDiscValue.setText(SystemFunctions.boolToText(!itemTemp.getDiscountQuantAllow()));

        tvtypeValue.setText(itemTemp.getType());
        tvGroupValue.setText(itemTemp.getGroup());

        //final price type
        switch (itemTemp.price.getFinalTyp()){
            case 0:
                tvPriceType.setText(R.string.act_itemDet_zakladniCena);
                tvPriceType.setBackgroundColor(getResources().getColor(R.color.colorListTypeWhite));
                break;
            case 1:
                tvPriceType.setText(R.string.act_itemDet_akcniCena);
                tvPriceType.setBackgroundColor(getResources().getColor(R.color.colorListTypeRed));
                break;
            case 2:
                tvPriceType.setText(R.string.act_itemDet_listingovaCena);
                tvPriceType.setBackgroundColor(getResources().getColor(R.color.colorListTypeBlue));
                break;
        }

        SystemFunctions.printComment("priceFlag: "+itemTemp.getPriceFlag());
        // Price flags 0 to 5 each map to a label, and every non-zero flag also shows its short
        // form in parentheses. Any other value leaves the field unchanged.
        switch (itemTemp.getPriceFlag()){
            case 0:
                tvPriceFlag.setText(getResources().getString(R.string.act_itemDet_priznakNormalni));
                break;
            case 4:
                tvPriceFlag.setText(getResources().getString(R.string.act_itemDet_priznakPoskozeno) + " (" + getResources().getString(R.string.act_itemDet_priznakPoskozenoShort) + ")");
                break;
            case 3:
                tvPriceFlag.setText(getResources().getString(R.string.act_itemDet_priznakLikvidace) + " (" + getResources().getString(R.string.act_itemDet_priznakLikvidaceShort) + ")");
                break;
            case 5:
                tvPriceFlag.setText(getResources().getString(R.string.act_itemDet_priznakNovinka) + " (" + getResources().getString(R.string.act_itemDet_priznakNovinkaShort) + ")");
                break;
            case 2:
                tvPriceFlag.setText(getResources().getString(R.string.act_itemDet_priznakVyprodej) + " (" + getResources().getString(R.string.act_itemDet_priznakVyprodejShort) + ")");
                break;
            case 1:
                tvPriceFlag.setText(getResources().getString(R.string.act_itemDet_priznakAkcni) + " (" + getResources().getString(R.string.act_itemDet_priznakAkcniShort) + ")");
                break;
        }


        // Manufacturer and alternative name are each loaded separately by item ID, not taken from
        // the Item object.
        Manufacturer manufacturer = new Manufacturer(itemTemp.getItemID());
        tvManufacturerValue.setText(manufacturer.getName());

        AltName altName = new AltName(itemTemp.getItemID());
        tvItemNameAltValue.setText(altName.getName());
        tvObNameValue.setText(itemTemp.getObName());
        tvTypeAltValue.setText(itemTemp.getTypeAlt());

        // ceny bez DPH
        //za baleni
        tvPriceWithoutVatForPackage.setText(SystemFunctions.getFormatCurrency(itemTemp.recountUnitPriceShow(itemTemp.getPrice())));

        //za MJ, pri zadanem BJ se cena prepocita podle BJ
        tvPriceWithoutVatForUnit.setText(SystemFunctions.getFormatCurrency(itemTemp.getObBj() == 0
                ? itemTemp.pricePerPiece(itemTemp.getPrice())
                : itemTemp.getPrice() / itemTemp.getObBj()));

        // s DPH
        tvPriceWithVatForPackage.setText(SystemFunctions.getFormatCurrency(
                itemTemp.recountUnitPriceShow(itemTemp.getPrice()) * ((itemTemp.getTax() / 100.0F) + 1)));

        // The VAT multiplier is tax/100 + 1. For price 100 and tax 21 it is 1.21, giving 121. With
        // obBj 0 the result goes through pricePerPiece(121); with obBj 4 it shows 121 / 4 = 30.25.
        // The package price with VAT is passed through recountUnitPriceShow, but this per-unit
        // value is not.
        tvPriceWithVatForUnit.setText(SystemFunctions.getFormatCurrency(itemTemp.getObBj() == 0
                ? itemTemp.pricePerPiece(itemTemp.getPrice() * ((itemTemp.getTax() / 100.0F) + 1))
                : (itemTemp.getPrice() * ((itemTemp.getTax() / 100.0F) + 1)) / itemTemp.getObBj()));


        //ceny nakupni
        if (!SystemConfig.activeHHT.getHideRefBuyPrice()) {
        // When buy prices are hidden, these two package and unit views are not filled and keep
        // their layout text; unlike the rows above, they are not hidden.
        tvBuyPriceWithoutVatForPackage.setText(SystemFunctions.getFormatCurrency(
                itemTemp.recountUnitPriceShow(itemTemp.price.sell.getReferenceBuyPrice())));

        // The same obBj rule applies here without VAT. For a reference buy price of 80 and obBj 4,
        // the value is 80 / 4 = 20; with obBj 0 it comes from pricePerPiece(80).
        tvBuyPriceWithoutVatForUnit.setText(SystemFunctions.getFormatCurrency(itemTemp.getObBj() == 0
                ? itemTemp.pricePerPiece(itemTemp.price.sell.getReferenceBuyPrice())
                : itemTemp.price.sell.getReferenceBuyPrice() / itemTemp.getObBj()));
        }

        // The number and unit are joined with one space. For obBj 4, the text is "4 " followed by
        // the obMj unit text; for obBj 0 it starts with "0 ".
        tvObPackageUnitValue.setText(itemTemp.getObBj() + " " + itemTemp.getObMj());

        //  skladem
        int stockID = new Stock(itemTemp.getItemID(), SystemFunctions.getInstance().getStockTypeByOrderType()).getID();

        // stockID is computed just above from the item ID and the stock type for the current order
        // type. The listener captures it, so it must remain effectively final.
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //vyvolani stavu skladu z e-shopu
                SystemFunctions.printCommentSys("ItemDetailActivity > btUpdate.onClick()",1);

                TransferFromEshop transferFromEshop = new TransferFromEshop(getApplicationContext());
                // The request map names the "Stock" entity and the "GetStavSkladem" operation for
                // this stock record, and communicate receives the same stockID. A JSONException is
                // only printed, so the user gets no feedback on that path.
                HashMap<String, String> mapToServer = transferFromEshop.prepareMap(stockID,"Stock", "GetStavSkladem");
                SystemFunctions.printComment("ItemDetaiilActivity  > btUpdate: vkladam ID " + stockID);
                try {
                    transferFromEshop.communicate(mapToServer, false, stockID, 0, 0, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        btDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SystemFunctions.printCommentSys("ItemDetailActivity > btDetail.onClick()",1);


                // Connectivity is checked on each click. When offline, a neutral info dialog is
                // shown on the activity context instead of opening the page.
                if (SystemFunctions.checkInternetConnection(ItemDetailActivity.this.getBaseContext())) {

                    Intent intent;
                    intent = new Intent(getApplicationContext(), WebViewActivity.class);

                    // The e-shop base URL, the ITEM_DETAIL page type and the item's OID are passed
                    // together, and the screen header is the localized product detail title.
                    intent.putExtra("EXTRA-URL", SystemConfig.activeOlympHHT.getEshopUrlFinal());
                    intent.putExtra("EXTRA-TYPE","ITEM_DETAIL");
                    intent.putExtra("EXTRA-OID",itemTemp.getOid());
                    intent.putExtra("EXTRA-HEADER",getResources().getString(R.string.act_itemDet_detailVyrobku));

                    SystemFunctions.printComment("ItemDetailActivity > btDetail: odesilam OID "+itemTemp.getOid());
                    startActivity(intent);

                } else {
                    SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.neniInternet),true,null);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The activity is finished directly instead of calling the superclass handler, and the log
        // line is written after finish has been requested.
        finish();
        SystemFunctions.printCommentSys(getClass().getSimpleName()+" > onBackPressed()",1);
    }
}
