/*
 * Runs the numeric keypad that edits the quantity (and, through the hosting KeyboardActivity, the
 * price) of one order line, then validates and stores that line when OK is pressed. Digit, comma
 * and clear buttons change the text held by the activity, and the firstClick flag decides whether
 * a key replaces the current value or appends to it. OK reads the quantity already held in the
 * activity's OrderDet, then deletes, zeroes or prices and saves the line, checking custom prices,
 * discounts and stock first. Dialogs may then offer to store a custom price in the customer's
 * listing and queue it for online transfer before the activity is closed.
 */
package cz.xb1.perseus.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.KeyboardActivity;
import cz.xb1.perseus.activity.OrderActivity;
import cz.xb1.perseus.structures.ItemListing;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Date;
import java.util.Objects;

/**
 * This is the fragment, which displays the virtual keyboard that is shown if an item is selected.
 *
 * @see  KeyboardActivity
 */
public class KeyboardFragment extends Fragment implements View.OnClickListener,
        View.OnLongClickListener {
    /**
     * Digit, comma/minus, clear, OK and storno keys; all are wired to this fragment in
     * onCreateView, and disableKeyboard hides them by reference, so it must only run after they
     * are assigned.
     */
    Button bt_ok, bt_storno, bt_1, bt_2, bt_3, bt_4, bt_5,
            bt_6, bt_7, bt_8, bt_9, bt_0, bt_carka, bt_clearOne, bt_clearAll;
    /**
     * Notice shown by disableKeyboard in place of the keys when a sell order hits an item with
     * zero stock.
     */
    TextView tv_zeroStockQty;
    EditText et_price;
    String posID, itemID;
    /**
     * False until the first key press; while false a digit or zero replaces the whole count
     * instead of appending, so a preset value is overwritten. The clear keys set it back to false
     * once the field is empty.
     */
    boolean firstClick;

    /**
     * Builds the keypad view, binds every key to the click handlers and prepares the initial state
     * from the activity's item and order line. The activity is cast to KeyboardActivity, so the
     * fragment only works when hosted there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation goes through a dialog-themed copy of the inflater so the keypad is styled like
        // a dialog rather than with the activity theme.
        LayoutInflater inflater_new = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Dialog));
        View rootView = inflater_new.inflate(R.layout.fragment_keyboard, container, false);
        View rootView_main = inflater_new.inflate(R.layout.activity_keyboard, container, false);

        posID = SystemConfig.visitCustomer.getCusID();
        itemID = ((KeyboardActivity) getActivity()).getItem().getItemID();

        bt_ok = rootView.findViewById(R.id.bt_keyboard_ok);
        bt_ok.setOnClickListener(this);
        // For this order type the OK key is hidden, so the line can only be left through storno.
        if (SystemConfig.orderType == 6) {
            bt_ok.setVisibility(View.GONE);
        }
        bt_storno = rootView.findViewById(R.id.bt_keyboard_storno);
        bt_storno.setOnClickListener(this);

        //vychozi pocet 1 oznacim, aby se pri psani prepsal
        if (((KeyboardActivity) getActivity()).getItemCount().compareTo("1") == 0) {
            ((KeyboardActivity) getActivity()).setSelectionItemCount(0, 1);
        }

        // The price field is looked up in the activity layout inflated just above, not in the
        // returned keypad view.
        et_price = rootView_main.findViewById(R.id.et_keyboard_itemPrice);
        //potlaceni vyskakovaci klavesnice
        et_price.setShowSoftInputOnFocus(false);

        // Looked up here even though it is only made visible later by disableKeyboard.
        tv_zeroStockQty = rootView.findViewById(R.id.tv_keyboard_zeroStockQty);

        bt_1 = rootView.findViewById(R.id.bt_keyboard_1);
        bt_1.setOnClickListener(this);
        bt_2 = rootView.findViewById(R.id.bt_keyboard_2);
        bt_2.setOnClickListener(this);
        bt_3 = rootView.findViewById(R.id.bt_keyboard_3);
        bt_3.setOnClickListener(this);
        bt_4 = rootView.findViewById(R.id.bt_keyboard_4);
        bt_4.setOnClickListener(this);
        bt_5 = rootView.findViewById(R.id.bt_keyboard_5);
        bt_5.setOnClickListener(this);
        bt_6 = rootView.findViewById(R.id.bt_keyboard_6);
        bt_6.setOnClickListener(this);
        bt_7 = rootView.findViewById(R.id.bt_keyboard_7);
        bt_7.setOnClickListener(this);
        bt_8 = rootView.findViewById(R.id.bt_keyboard_8);
        bt_8.setOnClickListener(this);
        bt_9 = rootView.findViewById(R.id.bt_keyboard_9);
        bt_9.setOnClickListener(this);
        bt_0 = rootView.findViewById(R.id.bt_keyboard_0);
        bt_0.setOnClickListener(this);
        bt_carka = rootView.findViewById(R.id.bt_keyboard_carkaMinus);
        bt_carka.setOnClickListener(this);
        bt_carka.setOnLongClickListener(this);
        bt_clearOne = rootView.findViewById(R.id.bt_keyboard_clearOne);
        bt_clearOne.setOnClickListener(this);
        bt_clearAll = rootView.findViewById(R.id.bt_keyboard_clearAll);
        bt_clearAll.setOnClickListener(this);

        //Pokud se jedna o vydejku a polozka ma na sklade pocet 0 -> blokuju obrazovku, ukazuju hlasku
        if (SystemFunctions.isOrderTypeSell() &&
                ((KeyboardActivity) getActivity()).item.getStockQty() == 0) {
            // Must run after all keys are assigned above, or the setVisibility calls in
            // disableKeyboard would hit null fields.
            disableKeyboard();
        }

        // Reset on every view creation so the first key press after opening replaces the preset
        // count.
        firstClick = false;

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //logika na zaklade, zda je zvoleny tento fragment
    @Override
    public void setUserVisibleHint(boolean visible) {
        // Tells the activity whether this page is currently visible so it can move focus between
        // its edit fields. getActivity() is null when the fragment is not attached yet;
        // requireNonNull then throws and the exception is swallowed, so the call is simply
        // skipped.
        super.setUserVisibleHint(visible);
        try {
            ((KeyboardActivity) Objects.requireNonNull(getActivity())).updateETFocus(visible);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Handles every short key press: digits and zero edit the count, the comma key adds a decimal
     * separator, the clear keys delete, OK validates and saves the order line, and storno restores
     * the original quantity. Each branch works only on state held by KeyboardActivity.
     */
    @Override
    public void onClick(View v) {
        SystemFunctions.printComment("KeyboardFragment > onClick()");

        // Do something in response to button click
        switch (v.getId()) {

            // Digits 1 to 9 share the replace-or-append logic in setET.
            case R.id.bt_keyboard_1:
                setET("1");
                break;
            case R.id.bt_keyboard_2:
                setET("2");
                break;
            case R.id.bt_keyboard_3:
                setET("3");
                break;
            case R.id.bt_keyboard_4:
                setET("4");
                break;
            case R.id.bt_keyboard_5:
                setET("5");
                break;
            case R.id.bt_keyboard_6:
                setET("6");
                break;
            case R.id.bt_keyboard_7:
                setET("7");
                break;
            case R.id.bt_keyboard_8:
                setET("8");
                break;
            case R.id.bt_keyboard_9:
                setET("9");
                break;
            // Zero cannot reuse setET because it must not build leading zeros; the first press
            // replaces the count with "0", later presses append only to a value that is not
            // already "0" or "-0". Example: "12" becomes "120", while "0" stays "0".
            case R.id.bt_keyboard_0:
                if (!firstClick) {
                    firstClick = true;
                    ((KeyboardActivity) getActivity()).setItemCount("0");
                    break;
                }
                String itemCount = ((KeyboardActivity) getActivity()).getItemCount();
                if (!itemCount.equals("0") && !itemCount.equals("-0")) {
                    ((KeyboardActivity) getActivity()).appendItemCount("0");
                }
                break;
            // The comma key marks the input as started but, unlike digits, does not reset the
            // value.
            case R.id.bt_keyboard_carkaMinus:
                //zpracovani carky
                if (!firstClick) {
                    firstClick = true;
                }
                // Ignored when the count field has focus and the activity allows no decimal places
                // for it, or when the value is only a minus sign, since "-," would not be a
                // number.
                if ((((KeyboardActivity) getActivity()).etCountHasFocus() &&
                        ((KeyboardActivity) getActivity()).getFloatingPointCount() == 0) ||
                        ((KeyboardActivity) getActivity()).getItemCount().equals("-")) {
                    break;
                }
                // A bare "0" becomes "0," and the selection is collapsed to position 0, leaving
                // nothing selected that the next key would overwrite.
                if (((KeyboardActivity) getActivity()).getItemCount().compareTo("0") == 0) {
                    ((KeyboardActivity) getActivity()).setItemCount("0,");
                    ((KeyboardActivity) getActivity()).setSelectionItemCount(0, 0);
                    break;
                }
                // A separator is added only once and only to a non-empty value; a value already
                // holding a comma or a dot is left alone. Example: "5" becomes "5,", while "5,2"
                // is not changed.
                if (!((KeyboardActivity) getActivity()).getItemCount().contains(",") &&
                        !((KeyboardActivity) getActivity()).getItemCount().contains(".") &&
                        ((KeyboardActivity) getActivity()).getItemCount().compareTo("") != 0) {
                    ((KeyboardActivity) getActivity()).appendItemCount(",");
                    ((KeyboardActivity) getActivity()).setSelectionItemCount(0, 0);
                }
                break;
            // Deletes one character while more than one remains; on a single character the field
            // is cleared and firstClick is reset so the next key starts a fresh value.
            case R.id.bt_keyboard_clearOne:
                //smazani posledni cislice

                int charCount = ((KeyboardActivity) getActivity()).getItemCountLength();
                SystemFunctions.printComment("KeyboardFragment > onClick(): bt_keyboard_clearOne: charCount: " + charCount);
                if (charCount > 1) {
                    ((KeyboardActivity) getActivity()).deleteOneNumberItemCount();
                }
                else {
                    ((KeyboardActivity) getActivity()).clearItemCount();
                    SystemFunctions.printComment("KeyboardFragment > onClick(): bt_keyboard_clearOne: nastavuju first click na false");
                    firstClick = false;
                }
                break;
            // Clears the whole count and resets firstClick, so the next digit replaces instead of
            // appending.
            case R.id.bt_keyboard_clearAll:
                //smazani vsech cislic
                ((KeyboardActivity) getActivity()).clearItemCount();
                SystemFunctions.printComment("KeyboardFragment > onClick(): bt_keyboard_clearAll: nastavuju first click na false");
                firstClick = false;
                break;
            // Quantity is taken from the activity's OrderDet, not parsed from the text here, so
            // the activity has to keep that object up to date as the count is edited.
            case R.id.bt_keyboard_ok:
                float orderDetQty = ((KeyboardActivity) getActivity()).orderDet.getItemQty();
                final OrderDet orderDet = ((KeyboardActivity) getActivity()).orderDet;

                // pokud je zadano 0, polozku smazu nebo vynuluju
                if (orderDetQty == 0) {
                    SystemFunctions.printComment("Zadany pocet nula");
                    // pokud je OID prazdne
                    if (orderDet.getOid().equals("")) {
                        // kompletne vymazu zaznam
                        orderDet.deleteFromDb();
                    // Pokud ma objednavka docasne ID a prirazene cislo dokladu
                    } else if (SystemConfig.visitOrder.getID() > 2000000000 && SystemConfig.visitOrder.getDocNumNum() > 0) {
                        // kompletne vymazu zaznam
                        orderDet.deleteFromDb();
                    // jinak nastavim pocet nula a zapisu do DB
                    } else {
                        orderDet.setItemQty(0);
                        orderDet.saveToDb();
                    }
                    SystemFunctions.printCommentSys("KeyboardFragment > onClick() > bt_ok: zadan pocet polozky 0, odebiram ji z objednavky: " + ((KeyboardActivity) getActivity()).item.getItemID() + " - " + ((KeyboardActivity) getActivity()).item.getName(), 1);
                    // Closing the activity returns to the order screen, which is why no intent is
                    // started on this path.
                    getActivity().finish();
                }
                else {
                    SystemFunctions.printComment("Zadany pocet neni nula");
                    ContentValues lineValues;
                    //pokud je zadana vlastni cena
                    if (((KeyboardActivity) getActivity()).isCustomPrice()) {
                        SystemFunctions.printComment("KeyboardFragment > onClick(): UUUU: custom price: "+((KeyboardActivity) getActivity()).isCustomPrice());
                        // With this setting on, the rule is a price floor: the entered price may
                        // not be below the item's reference buy price.
                        if (SystemConfig.activeOlympHHT.isUseMaxCustomPriceRefBuyPrice()) {
                            //je zadana rucni cena > kontroluju, ze neni nizsi, nez referencni nakupni cena
                            if (((KeyboardActivity) getActivity()).getItemPrice() < ((KeyboardActivity) getActivity()).item.price.sell.getReferenceBuyPrice() &&
                                    !SystemFunctions.isOrderTypeOffer()) {
                                SystemFunctions.printCommentSys("KeyboardFragment > onClick() > bt_ok: zadana rucni cena je nizsi, nez referencni nakupni cena polozky: " + ((KeyboardActivity) getActivity()).getItemPrice() + " < " + ((KeyboardActivity) getActivity()).item.price.sell.getReferenceBuyPrice() + ": " + ((KeyboardActivity) getActivity()).item.getItemID() + " - " + ((KeyboardActivity) getActivity()).item.getName(), 1);
                                showDialogNeutral(R.string.keyboard_nepovolenaSleva, this.getContext(), null, false, false);
                                break;
                            }
                        } else {
                            // Otherwise the rule is a discount ceiling: the custom percentage
                            // discount may not exceed the article group's discount, e.g. 15
                            // against a group maximum of 10 is refused.
                            if (((KeyboardActivity) getActivity()).getCustomPercentDiscount() > ((KeyboardActivity) getActivity()).articleGroup.getDiscount() &&
                                    !SystemFunctions.isOrderTypeOffer()) {
                                //je zadana rucni sleva vetsi, nez na artiklove skupine
                                SystemFunctions.printCommentSys("KeyboardFragment > onClick() > bt_ok: zadana rucni sleva je vetsi, nez maximalni na skupine artiklu: " + ((KeyboardActivity) getActivity()).getCustomPercentDiscount() + " > " + ((KeyboardActivity) getActivity()).articleGroup.getDiscount() + ((KeyboardActivity) getActivity()).item.getItemID() + " - " + ((KeyboardActivity) getActivity()).item.getName(), 1);
                                showDialogNeutral(R.string.keyboard_nepovolenaSleva, this.getContext(), null, false, false);
                                break;
                            }
                        }
                        //rucni cena je povolena

                        orderDet.setCustomPrice(true);
                        SystemFunctions.printComment("KeyboardFragment > onClick(): UUUU: nastavuju custom price na order det na true");
                        SystemFunctions.printComment("KeyboardFragment > onClick(): UUUU: cena z orderDet: "+orderDet.getItemPrice());
                        lineValues = ((KeyboardActivity) getActivity()).item.price.calcLinePriceCustom(((KeyboardActivity) getActivity()).item.getTax(), orderDetQty, orderDet.getItemPrice());
                        SystemFunctions.printComment("KeyboardFragment > onClick(): UUUU: content values line price: "+lineValues.toString());
                    } else {
                        //neni zadana vlastni cena, priradim aktualni

                        SystemFunctions.printComment("KeyboardFragment > onClick(): UUUU: custom price: "+((KeyboardActivity) getActivity()).isCustomPrice());
                        SystemFunctions.printComment("KeyboardFragment > onClick(): UUUU: final price: "+((KeyboardActivity) getActivity()).item.price.getFinalPrice());

                        // Without a custom price the line takes the item's current final price,
                        // and a final price type of 1 marks it as an action price.
                        orderDet.setItemPrice(((KeyboardActivity) getActivity()).item.price.getFinalPrice());

                        if (((KeyboardActivity) getActivity()).item.price.getFinalTyp() == 1) {
                            orderDet.setActionPrice(true);
                        } else {
                            orderDet.setActionPrice(false);
                        }

                        orderDet.setCustomPrice(false);
                        SystemFunctions.printComment("KeyboardFragment > onClick(): UUUU: nastavuju custom price na false");
                        lineValues = ((KeyboardActivity) getActivity()).item.price.calcLinePrice(((KeyboardActivity) getActivity()).item.getTax(), orderDetQty);
                        SystemFunctions.printComment("KeyboardFragment > onClick(): UUUU: content values line price: "+lineValues.toString());
                    }
                    // Set on both paths so the undiscounted price is always stored next to the
                    // price actually charged.
                    orderDet.setItemPriceWithoutDiscount(((KeyboardActivity) getActivity()).item.price.getFinalPriceWithoutDiscount());

                    // The three totals are read by key from the ContentValues returned by the
                    // price calculation; a missing key would give null and fail when unboxed to
                    // float.
                    orderDet.setLinePrice(lineValues.getAsFloat("linePrice"));
                    orderDet.setLineVat(lineValues.getAsFloat("lineVat"));
                    orderDet.setLinePriceVat(lineValues.getAsFloat("linePriceVat"));

                    orderDet.setTrnCode(((KeyboardActivity) getActivity()).item.price.getOrderTransaction());
                    orderDet.setVendorID(((KeyboardActivity) getActivity()).item.price.getOrderVendorID());

                    SystemFunctions.printComment("KeyboardFragment > onClick(): UUUU: orderDet.setItemPriceWithoutDiscount():  "+((KeyboardActivity) getActivity()).item.price.getFinalPriceWithoutDiscount());
                    SystemFunctions.printComment("KeyboardFragment > onClick(): UUUU: orderDet.setLinePrice:  "+lineValues.getAsFloat("linePrice"));
                    SystemFunctions.printComment("KeyboardFragment > onClick(): UUUU: orderDet.setLineVat(  "+lineValues.getAsFloat("lineVat"));
                    SystemFunctions.printComment("KeyboardFragment > onClick(): UUUU: orderDet.setLinePriceVat:  "+lineValues.getAsFloat("linePriceVat"));

                    //je to marze na polozce zadana manualni cena - referencni cena
                    orderDet.setProfit(((KeyboardActivity) getActivity()).getItemPrice() - ((KeyboardActivity) getActivity()).item.price.sell.getReferenceBuyPrice(SystemConfig.activeOlympHHT.isUseIncreaseWhenCountMargin()));
                    SystemFunctions.printComment("KeyboardFragment > onClick(): ukladam profit: "+((KeyboardActivity) getActivity()).getItemPrice()+" - "+((KeyboardActivity) getActivity()).item.price.sell.getReferenceBuyPrice(SystemConfig.activeOlympHHT.isUseIncreaseWhenCountMargin()));


                    // On a sell order the delivered quantity always equals the ordered quantity,
                    // so no separate delivery entry is needed.
                    if (SystemFunctions.isOrderTypeSell()) {
                        //pokud se jedna o vydejku, dodane mnozstvi = objednane mnozstvi
                        orderDet.setDeliveredQty(orderDet.getItemQty());
                    }
                    // Controls whether the stock warning below is followed by the offer to save
                    // the price to the customer's listing.
                    boolean showDialogListingBuyPrice = false;
                    Intent intent;
                    intent = new Intent(this.getActivity(), OrderActivity.class);
                    // Offers are saved without any stock check; if the price is below the
                    // reference buy price a warning is shown and the activity closes after OK,
                    // otherwise it closes at once.
                    if (SystemFunctions.isOrderTypeOffer()) {
                        orderDet.saveToDb();
                        //pokud je vlastni cena nizsi, nez referencni, zobrazim hlasku
                        if (((KeyboardActivity) getActivity()).getItemPrice() < ((KeyboardActivity) getActivity()).item.price.sell.getReferenceBuyPrice()) {
                            showDialogNeutral(R.string.keyboard_nizkaCena, this.getContext(), null, true, false);
                        } else {
                            getActivity().finish();
                        }
                        break;
                    }
                    //pokud se jedna o vydejku nelze objednat vice zbozi, nez je na sklade
                    if (orderDetQty > ((KeyboardActivity) getActivity()).item.getStockQty()) {
                        //zjisti zda vydava nebo prijima zbozi
                        if (SystemFunctions.isOrderTypeSell()) {
                            //pokud se jedna o vydejku
                            showDialogNeutral(R.string.act_ord_nedostatekZboziNaSkladeKorekce, this.getContext(), intent, false, false);
                            ((KeyboardActivity) getActivity()).setItemCount(SystemFunctions.floatToString(((KeyboardActivity) getActivity()).item.getStockQty()));
                            break;
                        } else {
                            //jinak zobrazuje varovani, ze zbozi neni na sklade, ale polozku vlozi do objednavky
                            orderDet.saveToDb();
                            SystemFunctions.printCommentSys("KeyboardFragment > onClick() > bt_ok: Nedostatek zbozi na sklade, ale polozka vlozena na objednavku: " + "Pocet " + orderDet.getItemQty() + ", Cena: " + orderDet.getItemPrice() + ", Cena radek s DPH: " + orderDet.getLinePriceVat() + ", Artikl: " + ((KeyboardActivity) getActivity()).item.getItemID() + " - " + ((KeyboardActivity) getActivity()).item.getName(), 1);

                            // Price type 2 together with a custom price is the case in which the
                            // listing offer is chained after the warning dialog.
                            if (((KeyboardActivity) getActivity()).item.price.getFinalTyp() == 2 && ((KeyboardActivity) getActivity()).isCustomPrice()) {
                                showDialogListingBuyPrice = true;
                            }
                            showDialogNeutral(R.string.act_ord_nedostatekZboziNaSklade, this.getContext(), intent, true, showDialogListingBuyPrice);
                            break;
                        }
                    } else {
                        // Enough stock: the line is saved first, then the activity either closes
                        // directly or waits for the listing dialog, which closes it itself.
                        orderDet.saveToDb();
                        SystemFunctions.printCommentSys("KeyboardFragment > onClick() > bt_ok: polozka vlozena na objednavku: " + "Pocet " + orderDet.getItemQty() + ", Cena: " + orderDet.getItemPrice() + ", Cena radek s DPH: " + orderDet.getLinePriceVat() + ", Artikl: " + ((KeyboardActivity) getActivity()).item.getItemID() + " - " + ((KeyboardActivity) getActivity()).item.getName(), 1);

                        //je povoleno add listing, globalni i na pocitaci zapnuto, jedna se o cenu z POS a zadana neco nestandardniho. -> dialog na ulozeni do listingu.
                        if ((SystemConfig.activeOlympHHT.isAddOnAllowed(1) && SystemConfig.globalSettings.isAddOnAllowed(5)) && ((KeyboardActivity) getActivity()).item.price.getFinalTyp() == 2 && ((KeyboardActivity) getActivity()).isCustomPrice()) {
                            showDialogSaveListing(this.getContext(), intent, true);
                            break;
                        }
                        getActivity().finish();
                    }
                }

                break;
            // Storno puts the quantity recorded when the keypad opened back on the OrderDet in
            // memory and closes the activity without saving, so the stored line is left as it was.
            case R.id.bt_keyboard_storno:
                ((KeyboardActivity) getActivity()).orderDet.setItemQty(((KeyboardActivity) getActivity()).getItemCountOrigin());
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * A long press on the comma key toggles the minus sign of the count. True is returned for that
     * key even when nothing changes, which consumes the press so no click follows; other views
     * return false.
     */
    @Override
    public boolean onLongClick(View v) {
        SystemFunctions.printComment("KeyboardFragment > onLongClick() > kliknuto");
        switch (v.getId()) {
            case R.id.bt_keyboard_carkaMinus:
                SystemFunctions.printComment("KeyboardFragment > onLongClick() > kliknuto na bt_keyboard_carkaMinus");
                if (!firstClick) {
                    firstClick = true;
                }
                // The sign is toggled only while neither the count field nor the price field has
                // focus; otherwise the press is consumed and nothing changes.
                if (((KeyboardActivity) getActivity()).etCountHasFocus() || ((KeyboardActivity) getActivity()).etPriceHasFocus()) {
                    break;
                }
                // A lone "-" is cleared rather than turned into an empty string by removing its
                // first character.
                if (((KeyboardActivity) getActivity()).getItemCount().equals("-")) {
                    ((KeyboardActivity) getActivity()).clearItemCount();
                    break;
                }
                // The sign is assumed to be the first character: "-5" becomes "5" by dropping it,
                // and "5" becomes "-5".
                if (((KeyboardActivity) getActivity()).getItemCount().contains("-")) {
                    ((KeyboardActivity) getActivity()).setItemCount(((KeyboardActivity) getActivity()).getItemCount().substring(1));
                }
                else {
                    ((KeyboardActivity) getActivity()).setItemCount("-" + ((KeyboardActivity) getActivity()).getItemCount());
                }
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Enters one digit from 1 to 9. The first press replaces the count; later presses append,
     * subject to the decimal limit and to replacing a lone zero.
     */
    private void setET(String number) {
        if (!firstClick) {
            SystemFunctions.printComment("KeyboardFragment > setET() > firstClick: false");
            firstClick = true;
            ((KeyboardActivity) getActivity()).setItemCount(number);
            //pri prvnim kliknuti nastavuju pocet primo na cislici
        } else {
            SystemFunctions.printComment("KeyboardFragment > setET() > firstClick: true");
            String itemCount = ((KeyboardActivity) getActivity()).getItemCount();
            //pokud zadavam pocet, omezuju pocet desetinnych mist
            if (((KeyboardActivity) getActivity()).etCountHasFocus()) {
                // While the count field has focus, digits after the comma are capped by the
                // activity's floating point count, measured from the comma itself. With a limit of
                // 2, "3,4" gives ",4" of length 2 and accepts a digit to become "3,45", but ",45"
                // has length 3 and blocks further digits.
                if (itemCount.indexOf(",") > 0 && itemCount.substring(itemCount.indexOf(",")).length() > ((KeyboardActivity) getActivity()).getFloatingPointCount()) {
                    return;
                }
            }

            // Here firstClick is already true, so a count of "1" is appended to and "1" then "5"
            // gives "15".
            if (((KeyboardActivity) getActivity()).getItemCount().compareTo("1") == 0) {
                //-kdyz je 1, pridam
                if (!firstClick) {
                    ((KeyboardActivity) getActivity()).setItemCount(number);
                } else {
                    ((KeyboardActivity) getActivity()).appendItemCount(number);
                }
            } else {
                //-kdyz neni 0, pridam
                String currItemPrice = ((KeyboardActivity) getActivity()).getItemCount();
                // A lone zero is replaced rather than appended to, so "0" then "7" gives "7"
                // instead of "07".
                if (!currItemPrice.equals("0") && !currItemPrice.equals("-0")) {
                    ((KeyboardActivity) getActivity()).appendItemCount(number);
                } else {
                    ((KeyboardActivity) getActivity()).setItemCount(number);

                }
            }
        }
    }

    /**
     * Shows an information dialog with a single OK button whose text is taken from the given
     * string resource. On OK, a true dialog flag opens the save-to-listing question if both add-on
     * flags allow it, and that dialog then takes over closing the activity; otherwise the finish
     * flag decides whether the activity closes.
     */
    public void showDialogNeutral(int stringType, final Context context, final Intent intent, final boolean finish, final boolean dialog) {
        SystemFunctions.getInstance().showDialog(context, SystemFunctions.DIALOG_INFO, getResources().getString(stringType), true, "", getResources().getString(R.string.ok), "", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The dialog is cancelled before any follow-up action, so the listing
                        // question never opens on top of it.
                        dialogInterface.cancel();
                        if (dialog) {
                            if ((SystemConfig.activeOlympHHT.isAddOnAllowed(1) && SystemConfig.globalSettings.isAddOnAllowed(5))) {
                                showDialogSaveListing(context, intent, true);
                                return;
                            }
                        }
                        if (finish) {
                            getActivity().finish();
                        }
                    }
                }, null);
    }

    /**
     * Leaves only the storno key usable and shows the zero-stock notice, so the user cannot enter
     * a quantity and can only leave.
     */
    public void disableKeyboard() {
        bt_ok.setVisibility(View.GONE);
        bt_1.setVisibility(View.GONE);
        bt_2.setVisibility(View.GONE);
        bt_3.setVisibility(View.GONE);
        bt_4.setVisibility(View.GONE);
        bt_5.setVisibility(View.GONE);
        bt_6.setVisibility(View.GONE);
        bt_7.setVisibility(View.GONE);
        bt_8.setVisibility(View.GONE);
        bt_9.setVisibility(View.GONE);
        bt_0.setVisibility(View.GONE);
        bt_carka.setVisibility(View.GONE);
        bt_clearOne.setVisibility(View.GONE);
        bt_clearAll.setVisibility(View.GONE);
        tv_zeroStockQty.setVisibility(View.VISIBLE);
    }

    /**
     * Lets code outside the fragment set the replace-or-append state, e.g. when the edited value
     * is switched so the next key overwrites it.
     */
    public void setFirstClick(boolean firstClick) {
        this.firstClick = firstClick;
    }


    /**
     * Asks whether the entered price should be stored in the customer's listing. The positive
     * button saves it locally and queues it for online transfer; both buttons close the activity
     * when finish is true.
     */
    public void showDialogSaveListing(final Context context, final Intent intent, final boolean finish) {
        SystemFunctions.getInstance().showDialog(context, SystemFunctions.DIALOG_QUESTION, "Chcete uložit novou zadanou cenu do listingu zákazníka?", false, "Ulozit", getResources().getString(R.string.ok), "Neukládat",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int which) {

                        dialogInterface.cancel();

                        // The listing entry is identified by the visiting customer's listing and
                        // the item ID, and the price stored is the activity's current item price.
                        ItemListing listing = new ItemListing(SystemConfig.visitCustomer.getListing(), ((KeyboardActivity) getActivity()).item.getItemID());
                        SystemFunctions.printComment("KeyboardFragment > showDialogSaveListing():  listing polozka: ID " + listing.getID() + " itemID: " + listing.getItemID() + " listing: " + listing.getListID());
                        //nastavim listingu novou cenu
                        listing.setPrice(((KeyboardActivity) getActivity()).getItemPrice());
                        //nastavim priznak zmeny
                        listing.setChangeStatus(Structure.CHANGE_STATUS_EDIT);
                        listing.saveToDb();

                        //vytvorim OnlineTransferBuffer na odeslani listingu zakaznika
                        OnlineTransferBuffer onlineTransferBuffer = new OnlineTransferBuffer(new Date().getTime(), 0L, "ItemListing", listing.getID(), 0, "", "SaveListingMobile", "", 0, 0L, 0, 0, 1, "", 2, 0, 0);
                        // The customer ID travels as an extra parameter, separate from the listing
                        // ID already given to the buffer.
                        onlineTransferBuffer.addParameter("cusID", SystemConfig.visitCustomer.getCusID());
                        onlineTransferBuffer.saveToDb();
                        NotificationOnline.runOnlineTransfer(null, "ONETIME", onlineTransferBuffer, false);

                        if (finish) {
                            getActivity().finish();
                        }
                    }
                }, null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        // Declining keeps the order line as saved and only closes the dialog and,
                        // if requested, the activity.
                        dialogInterface.cancel();
                        if (finish) {
                            getActivity().finish();
                        }
                    }
                });
    }
}
