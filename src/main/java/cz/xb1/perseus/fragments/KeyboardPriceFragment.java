/*
 * Shows the price breakdown for the item being entered in KeyboardActivity and writes the
 * resulting line values back into the activity's order line. onCreateView finds every label and
 * then calls updatePriceFragment, which reads the item and orderDet from the activity. It fills
 * the discount, pack, unit price, VAT, totals and last-purchase rows, then calls
 * updateMarginIncrease. updateMarginIncrease takes the count and price currently typed in the
 * activity, converts them to save units, and recomputes the line price, VAT and profit into
 * orderDet. It also shows margin or increase as the item's settings allow. orderDet is the
 * activity's own object, so every setter called here changes the activity's order line.
 */
package cz.xb1.perseus.fragments;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.KeyboardActivity;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class KeyboardPriceFragment extends Fragment{

    public String neco;
    /**
     * Reference to the activity's order line, fetched again from KeyboardActivity at the start of
     * both update methods rather than owned here.
     */
    OrderDet orderDet;
    /**
     * Set only by updatePriceFragment. updateMarginIncrease reads it without fetching it, so it
     * must not run before updatePriceFragment has run once.
     */
    Item item;
    TableRow tr_increase;
    TextView tv_total, tv_totalValue, tv_vat, tv_vatValue, tv_totalWithoutIncrease, tv_totalWithoutIncreaseValue, tv_totalVat,
            tv_totalVatValue, tv_pricePiece, tv_pricePieceValue, tv_piecePackValue, tv_piecePack,
            tv_pricePieceWithVat, tv_pricePieceWithVatValue, tv_blockDisc,
            tv_blockDiscValue, tv_blockQuantDisc, tv_blockQuantDiscValue,
            tv_lastPrice, tv_lastPriceValue, tv_lastPricePerUnit, tv_lastPricePerUnitValue,
            tv_lastPricePerUnitVat, tv_lastPricePerUnitVatValue,
            tv_marginIncrease, tv_marginIncreaseValue;
    EditText et_count;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public String getNeco () {
        return neco;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_keyboard_price, container, false);

        tv_blockDisc = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_blockDiscount);
        tv_blockDiscValue = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_blockDiscountValue);
        tv_piecePack = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_piecePack);
        tv_piecePackValue = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_piecePackValue);
        tv_pricePiece = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_pricePiece);
        tv_pricePieceValue = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_pricePieceValue);
        tv_pricePieceWithVat = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_pricePieceWithVat);
        tv_pricePieceWithVatValue = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_pricePieceWithVatValue);
        tv_total = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_total);
        tv_totalValue = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_totalValue);
        tr_increase = (TableRow) rootView.findViewById(R.id.tr_keyboardPrice_increase);
        tv_totalWithoutIncrease = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_totalWithoutIncrease);
        tv_totalWithoutIncreaseValue = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_totalWithoutIncreaseValue);
        tv_vat = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_vat);
        tv_vatValue = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_vatValue);
        tv_totalVat = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_totalVat);
        tv_totalVatValue = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_totalVatValue);
        tv_marginIncrease = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_marginIncrease);
        tv_marginIncreaseValue = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_marginIncreaseValue);
        tv_lastPrice = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_lastPrice);
        tv_lastPriceValue = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_lastPriceValue);
        tv_lastPricePerUnit = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_lastPricePerUnit);
        tv_lastPricePerUnitValue = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_lastPricePerUnitValue);
        tv_lastPricePerUnitVat = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_lastPricePerUnitVat);
        tv_lastPricePerUnitVatValue = (TextView) rootView.findViewById(R.id.tv_keyboardPrice_lastPricePerUnitVatValue);

        // Runs last, after every view is found, because it writes to those views. It also requires
        // the host to be a KeyboardActivity.
        updatePriceFragment();

        return rootView;
    }

    /**
     * Rewrites only the total-without-VAT text, without recomputing the other rows or touching
     * orderDet.
     */
    public void updateTotalValue (float total) {
        tv_totalValue.setText(SystemFunctions.getFormatCurrency(total));
    }

    /**
     * Zobrazení marže / přirážky a výpočty korespondující s cenou
     */
    public void updateMarginIncrease () {
        // orderDet is fetched again on each call. The item, by contrast, is the one cached by the
        // last updatePriceFragment.
        orderDet = ((KeyboardActivity) getActivity()).orderDet;

        // načtení počtů z aktivity
        String count;
        count = ((KeyboardActivity) getActivity()).getItemCountEditText();
        // Float.valueOf accepts only a dot separator, so "2,5" becomes "2.5" and then 2.5. The
        // count and price are stored in save units, as the activity stores them on each key.
        count = count.replace(",", ".");
        try {
            orderDet.setItemQty(item.recountUnitPieceSave(Float.valueOf(count)));
        } catch (NumberFormatException e) {
            // An empty count (a new line before the first key) keeps the quantity the activity
            // stored, one unit.
        }
        // The typed price is converted with recountUnitPriceSave, so quantity and price are both
        // in save units before the line price is computed.
        orderDet.setItemPrice(item.recountUnitPriceSave(((KeyboardActivity) getActivity()).getItemPrice()));

        ContentValues values;
        // A manually edited price marks the line as custom and is priced with calcLinePriceCustom
        // from the stored price. Otherwise calcLinePrice uses the item's own price, and only the
        // action flag is updated. This method never clears the custom flag once it is set.
        if (((KeyboardActivity) getActivity()).isCustomPrice()) {
            SystemFunctions.printComment("Cena byla rucne zeditovana");
            orderDet.setCustomPrice(true);
            values = item.price.calcLinePriceCustom(item.getTax(), orderDet.getItemQty(), orderDet.getItemPrice());
        } else {
            SystemFunctions.printComment("Cena nebyla rucne editovana");
            // akční/rabat
            if (item.price.getFinalTyp() == 1) {
                // finalTyp 1 sets the action-price flag and any other value clears it, so the flag
                // follows the item's current price type on every update.
                orderDet.setActionPrice(true);
            } else {
                orderDet.setActionPrice(false);
            }
            values = item.price.calcLinePrice(item.getTax(), orderDet.getItemQty());
        }

        // The keys linePrice, lineVat and linePriceVat are read from whichever calc result was
        // chosen above.
        orderDet.setLinePrice(values.getAsFloat("linePrice"));
        orderDet.setLineVat(values.getAsFloat("lineVat"));
        orderDet.setLinePriceVat(values.getAsFloat("linePriceVat"));
        // Profit is the raw typed price, not the save-unit price stored above, minus the item's
        // reference buy price. The active configuration's isUseIncreaseWhenCountMargin flag is
        // passed to select how that reference is taken. For example, 120 typed against a reference
        // of 100 gives 20.
        orderDet.setProfit(((KeyboardActivity) getActivity()).getItemPrice() - item.price.sell.getReferenceBuyPrice(SystemConfig.activeOlympHHT.isUseIncreaseWhenCountMargin()));

        ContentValues settings = new ContentValues();
        settings = item.getMarginIncreaseInfo();
        // getMarginIncreaseInfo supplies three keys read here. show switches the row on or off,
        // type picks margin or increase, and count chooses between a computed percentage and an
        // excluded notice.
        if (!settings.getAsBoolean("show")) {   // ukazat prirazku/marzi je zakazane

            SystemFunctions.printComment("Ukazani marze je zakazane");
            tv_marginIncrease.setVisibility(View.GONE);
            tv_marginIncreaseValue.setVisibility(View.GONE);

        } else {    // ukazani je povoleno, zjistim co a dopocitam

            SystemFunctions.printComment("Ukazani marze je povoleno");

            // potřebuji zjistit jestli budu ukazovat marži nebo přirážku
            switch (settings.getAsString("type")) {

                case "margin":
                    tv_marginIncrease.setText(getActivity().getResources().getText(R.string.frag_keyboardPrice_marze));
                    if (settings.getAsBoolean("count")) {
                        // The percentage comes from orderDet after the quantity, price and line
                        // values above were stored, so those setters must stay before this switch.
                        tv_marginIncreaseValue.setText(SystemFunctions.getFormat("PERCENT", orderDet.countLineOrderMargin()));
                    } else {
                        tv_marginIncreaseValue.setText(getActivity().getResources().getText(R.string.frag_keyboardPrice_marzeVyloucena));
                    }
                    break;

                case "increase":
                    tv_marginIncrease.setText(getActivity().getResources().getText(R.string.frag_keyboardPrice_navyseni));
                    if (settings.getAsBoolean("count")) {
                        SystemFunctions.printComment("Pred formatem: " + orderDet.countLineOrderIncrease());
                        tv_marginIncreaseValue.setText(SystemFunctions.getFormat("PERCENT", orderDet.countLineOrderIncrease()));
                    } else {
                        tv_marginIncreaseValue.setText(getActivity().getResources().getText(R.string.frag_keyboardPrice_navyseniVylouceno));
                    }
                    break;

                // An unknown type changes only the label. The value view keeps its previous text.
                default:
                    tv_marginIncrease.setText("chyba");
                    break;
            }

        }

    }

    /**
     * updatne hodnoty uvedene na efragmentu
     */
    public void updatePriceFragment () {

        // The item is cached in the field here for updateMarginIncrease and the rows below.
        item = ((KeyboardActivity) getActivity()).getItem();
        orderDet = ((KeyboardActivity) getActivity()).orderDet;
        SystemFunctions.printComment("Cena je " + item.price.getFinalPrice());

        // načtení počtů z aktivity
        et_count = (EditText) getActivity().findViewById(R.id.et_keyboard_itemCount);

        ContentValues values;

        // The VAT and total rows use this result. It is computed from the quantity and price
        // orderDet holds at this point, that is, before updateMarginIncrease below stores the
        // currently typed count and price.
        values = item.price.calcLinePrice(item.getTax(), orderDet.getItemQty(), orderDet.getItemPrice(), ((KeyboardActivity) getActivity()).isCustomPrice());

        //platne slevovy bloky a slevove slovniky
        if (item.price.getAllowDiscount()) tv_blockDiscValue.setText(getResources().getString(R.string.no));
        else tv_blockDiscValue.setText(getResources().getString(R.string.yes));

        // marže / přirážka
        updateMarginIncrease();

        //pocet men na balici
        Float piecePackValue = item.recountUnitPieceShow();
        // piecePackValue is also the divisor for the per-unit last prices further down.
        tv_piecePack.setText(item.getUnitPerUnit());
        tv_piecePackValue.setText(SystemFunctions.getFormat(piecePackValue.floatValue()));

        //cena/men
        tv_pricePiece.setText(getResources().getString(R.string.frag_keyboardPrice_cena)+"/"+item.getUnit2());
        tv_pricePieceValue.setText(SystemFunctions.getFormatCurrency(item.pricePerPiece(((KeyboardActivity) getActivity()).getItemPrice())));
        // VAT is added as a percentage of the per-piece price: 10 per piece at tax 21 shows 10 +
        // 10*21/100 = 12.1.
        tv_pricePieceWithVatValue.setText(SystemFunctions.getFormatCurrency(item.pricePerPiece(((KeyboardActivity) getActivity()).getItemPrice())
                + item.pricePerPiece(((KeyboardActivity) getActivity()).getItemPrice())*item.getTax()/100));

        //DPH polozky
        tv_vat.setText(getResources().getString(R.string.frag_keyboardPrice_dph)+" "+SystemFunctions.getFormat("PERCENT", item.getTax()));
        tv_vatValue.setText(SystemFunctions.getFormatCurrency(values.getAsFloat("lineVat")));

        //celkem s DPH
        tv_totalVatValue.setText(SystemFunctions.getFormatCurrency(values.getAsFloat("linePriceVat")));

        //celkem bez DPH
        tv_totalValue.setText(SystemFunctions.getFormatCurrency(values.getAsFloat("linePrice")));

        // The row with the price before the increase appears only when the activity reports only
        // negative discounts. Its value is the typed price minus the typed price times
        // countOnlyNegativeDiscount()/100, passed through pricePerPiece.
        if (((KeyboardActivity) getActivity()).existsOnlyNegativeDiscount()) {    // pouze negativní slevy (sleva a přirážka)
            tr_increase.setVisibility(View.VISIBLE);
            tv_totalWithoutIncrease.setText("Cena/"+item.getUnit2()+" bez přirážky");
            tv_totalWithoutIncreaseValue.setText(SystemFunctions.getFormatCurrency(item.pricePerPiece(((KeyboardActivity) getActivity()).getItemPrice()
                    - ((KeyboardActivity) getActivity()).getItemPrice()*(((KeyboardActivity) getActivity()).countOnlyNegativeDiscount()/100))));
        } else tr_increase.setVisibility(View.GONE); //skryju radek cena bez prirazky


        //posledni nakupni cena
        tv_lastPrice.setText(getResources().getString(R.string.frag_keyboardPrice_posledniCena)+"/"+item.getUnit());
        tv_lastPricePerUnit.setText(getResources().getString(R.string.frag_keyboardPrice_posledniCena)+"/"+item.getUnit2());
        tv_lastPricePerUnitVat.setText(getResources().getString(R.string.frag_keyboardPrice_posledniCena)+"/"+item.getUnit2()+" s DPH");

        //naplnim hodnotu posledni ceny
        Float lastPriceValue = item.findLastPrice();
        // A last price of 0 counts as not found. Only the first value then gets the not-found
        // text, and the two per-unit values keep whatever text they had. Otherwise, a last price
        // of 120 with 12 pieces per pack at tax 21 shows 120, 10 and 12.1.
        if(lastPriceValue != 0f) {

            tv_lastPriceValue.setText(SystemFunctions.getFormatCurrency(lastPriceValue));
            tv_lastPricePerUnitValue.setText(SystemFunctions.getFormatCurrency(lastPriceValue/piecePackValue));
            tv_lastPricePerUnitVatValue.setText(SystemFunctions.getFormatCurrency(lastPriceValue/piecePackValue + lastPriceValue/piecePackValue*item.getTax()/100));

        } else tv_lastPriceValue.setText(getResources().getString(R.string.frag_keyboardPrice_nenalezena));

        SystemFunctions.printComment("Cena je " + item.price.getFinalPrice());
    }

}
