/*
 * Numeric keypad fragment for a weight-entry screen. Digit, zero and bt_carka buttons edit a count
 * string held by WeightItemsKeyboardActivity, insert parses that string into a Weight added to the
 * activity's list, and ok commits the summed weights to the activity's OrderDet. The firstClick
 * flag makes the first key after a reset replace the shown count instead of appending to it;
 * clearing one character down to empty, clearing all and inserting reset it. Saving writes the
 * OrderDet, stores and starts an online transfer record for it, then offers Bluetooth label
 * printing, asking for a printer first when none is set.
 */
package cz.xb1.perseus.fragments;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.WeightItemsKeyboardActivity;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Weight;
import cz.xb1.perseus.system.BluetoothPrint2;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * Holds no count of its own: the typed value lives in the activity and is read back with
 * getItemCount() before each decision, and every handler casts getActivity() to
 * WeightItemsKeyboardActivity.
 */
public class WeightItemsKeyboardFragment extends Fragment implements View.OnClickListener {


    TextView tv_itemName, tv_zeroStockQty;
    String itemID;
    Button bt_1, bt_2, bt_3, bt_4, bt_5, bt_6, bt_7, bt_8, bt_9, bt_0, bt_carka, bt_ok, bt_storno, bt_clearOne, bt_clearAll, bt_insert;

    /**
     * While false, the next digit or zero overwrites the count rather than appending, so a preset
     * value is replaced, not extended.
     */
    boolean firstClick;

    public WeightItemsKeyboardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {

        //inflate for theme-wrapping
        aInflater = aInflater.cloneInContext(new ContextThemeWrapper(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Dialog));
        View lFragView = aInflater.inflate(R.layout.fragment_weight_items_keyboard, aContainer, false);
        // Inflated apart from the returned layout; only tv_itemName is looked up in it.
        final View lFragViewName = aInflater.inflate(R.layout.activity_weight_items_keyboard, aContainer, false);

        //ziskam id itemu
        itemID = ((WeightItemsKeyboardActivity) getActivity()).getItem().getItemID();

        //nactu data o polozce
        ContentValues cvItem = DatabaseHelper.getInstance().getSelectSimple(DBD.tbItems, new String[]{"name", "itemPrice"}, "ID = '" + itemID + "'");

        bt_ok = lFragView.findViewById(R.id.bt_weightItemsKeyboard_ok);
        bt_ok.setOnClickListener(this);

        bt_storno = lFragView.findViewById(R.id.bt_weightItemsKeyboard_storno);
        bt_storno.setOnClickListener(this);

        bt_insert = lFragView.findViewById(R.id.bt_weightItemsKeyboard_insert);
        bt_insert.setOnClickListener(this);

        // Runs only when the count text is exactly "0"; compareTo is a plain string comparison, so
        // "00" or "0,0" do not match.
        if (((WeightItemsKeyboardActivity) getActivity()).getItemCount().compareTo("0") == 0) {
            ((WeightItemsKeyboardActivity) getActivity()).setSelectionItemCount(0, 1);
        }

        tv_itemName = lFragViewName.findViewById(R.id.tv_weightItemsKeyboard_itemName);
        // Shows the "name" column of the tbItems row read for itemID above.
        tv_itemName.setText(cvItem.getAsString("name"));

        tv_zeroStockQty = lFragView.findViewById(R.id.tv_weightItemsKeyboard_zeroStockQty);


        bt_1 = lFragView.findViewById(R.id.bt_weightItemsKeyboard_1);
        bt_1.setOnClickListener(this);
        bt_2 = lFragView.findViewById(R.id.bt_weightItemsKeyboard_2);
        bt_2.setOnClickListener(this);
        bt_3 = lFragView.findViewById(R.id.bt_weightItemsKeyboard_3);
        bt_3.setOnClickListener(this);
        bt_4 = lFragView.findViewById(R.id.bt_weightItemsKeyboard_4);
        bt_4.setOnClickListener(this);
        bt_5 = lFragView.findViewById(R.id.bt_weightItemsKeyboard_5);
        bt_5.setOnClickListener(this);
        bt_6 = lFragView.findViewById(R.id.bt_weightItemsKeyboard_6);
        bt_6.setOnClickListener(this);
        bt_7 = lFragView.findViewById(R.id.bt_weightItemsKeyboard_7);
        bt_7.setOnClickListener(this);
        bt_8 = lFragView.findViewById(R.id.bt_weightItemsKeyboard_8);
        bt_8.setOnClickListener(this);
        bt_9 = lFragView.findViewById(R.id.bt_weightItemsKeyboard_9);
        bt_9.setOnClickListener(this);
        bt_0 = lFragView.findViewById(R.id.bt_weightItemsKeyboard_0);
        bt_0.setOnClickListener(this);
        bt_carka = lFragView.findViewById(R.id.bt_weightItemsKeyboard_carka);
        bt_carka.setOnClickListener(this);

        bt_clearOne = lFragView.findViewById(R.id.bt_weightItemsKeyboard_clearOne);
        bt_clearOne.setOnClickListener(this);

        bt_clearAll = lFragView.findViewById(R.id.bt_weightItemsKeyboard_clearAll);
        bt_clearAll.setOnClickListener(this);

        // Starts in replace mode so the first key press overwrites whatever count the activity
        // shows.
        firstClick = false;


        return lFragView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // requireNonNull throws NullPointerException when the fragment has no activity, and the
        // empty catch drops it, so visibility changes without an attached activity never reach
        // updateETFocus.
        try {
            ((WeightItemsKeyboardActivity) Objects.requireNonNull(getActivity())).updateETFocus(isVisibleToUser);
        } catch (NullPointerException e){

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_weightItemsKeyboard_0:
                // The first key after a reset sets the count to "0" and ends replace mode; a digit
                // pressed next still overwrites it, since setET replaces a count of exactly "0".
                if (!firstClick) {
                    firstClick = true;

                    ((WeightItemsKeyboardActivity) getActivity()).setItemCount("0");
                    return;
                }
                // Blocks leading zeros: while the count is exactly "0" more zeros are ignored, so
                // "00" never forms; from "0," or "12" a zero appends, giving "0,0" or "120".
                if (((WeightItemsKeyboardActivity) getActivity()).getItemCount().compareTo("0") == 0) {
                    return;
                }

                ((WeightItemsKeyboardActivity) getActivity()).appendItemCount("0");
                break;

            case R.id.bt_weightItemsKeyboard_1:
                setET("1");
                break;

            case R.id.bt_weightItemsKeyboard_2:
                setET("2");
                break;

            case R.id.bt_weightItemsKeyboard_3:
                setET("3");
                break;

            case R.id.bt_weightItemsKeyboard_4:
                setET("4");
                break;

            case R.id.bt_weightItemsKeyboard_5:
                setET("5");
                break;

            case R.id.bt_weightItemsKeyboard_6:
                setET("6");
                break;

            case R.id.bt_weightItemsKeyboard_7:
                setET("7");
                break;

            case R.id.bt_weightItemsKeyboard_8:
                setET("8");
                break;

            case R.id.bt_weightItemsKeyboard_9:
                setET("9");
                break;

            case R.id.bt_weightItemsKeyboard_carka:
                if (!firstClick) {
                    firstClick = true;
                }
                SystemFunctions.printComment("Kliknuto na carku");
                // A count of "0" becomes "0,"; this runs before the separator check below, so a
                // fresh zero always gets its separator.
                if (((WeightItemsKeyboardActivity) getActivity()).getItemCount().compareTo("0") == 0) {
                    ((WeightItemsKeyboardActivity) getActivity()).setItemCount("0,");
                    ((WeightItemsKeyboardActivity) getActivity()).setSelectionItemCount(0, 0);
                    return;
                }
                // Only one separator is allowed, and "." counts as one too; an empty count gets
                // none, so a value never starts with ",". E.g. "12" becomes "12,", while "12,5"
                // stays unchanged.
                if (((WeightItemsKeyboardActivity) getActivity()).getItemCount().contains(",") || ((WeightItemsKeyboardActivity) getActivity()).getItemCount().contains(".") || ((WeightItemsKeyboardActivity) getActivity()).getItemCount().compareTo("") == 0) {
                    return;
                }

                SystemFunctions.printComment("Uvnitr sler iv");
                ((WeightItemsKeyboardActivity) getActivity()).appendItemCount(",");
                ((WeightItemsKeyboardActivity) getActivity()).setSelectionItemCount(0, 0);
                break;

            case R.id.bt_weightItemsKeyboard_clearOne:
                // With two or more characters one is removed; at one or fewer the count is cleared
                // and replace mode restored, so deleting the last digit acts like clearAll.
                if (((WeightItemsKeyboardActivity) getActivity()).getItemCountLength() > 1) {
                    ((WeightItemsKeyboardActivity) getActivity()).deleteOneNumberItemCount();
                } else {
                    ((WeightItemsKeyboardActivity) getActivity()).clearItemCount();
                    firstClick = false;
                }
                break;

            case R.id.bt_weightItemsKeyboard_clearAll:
                ((WeightItemsKeyboardActivity) getActivity()).clearItemCount();
                // Restores replace mode so the next key starts a fresh value.
                firstClick = false;
                break;

            case R.id.bt_weightItemsKeyboard_insert:
                //ulozeni do souboru a nastaveni nuly a update ve fragmentech
                float count = 0;
                try {
                    // The comma is swapped for a dot because Float.parseFloat accepts only "." as
                    // decimal separator: "2,5" parses to 2.5. Text that still fails to parse, such
                    // as an empty string, shows the same dialog as a zero entry and adds nothing.
                    count = Float.parseFloat(((WeightItemsKeyboardActivity) getActivity()).getItemCount().replace(",","."));
                } catch (NumberFormatException e) {
                    SystemFunctions.getInstance().showDialog((WeightItemsKeyboardActivity) ((WeightItemsKeyboardActivity) getActivity()).getmContext(), SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_weightItemsKeyboard_nelzeZadatNulu), true, "", getResources().getString(R.string.ok), "", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {}
                    }, null);

                    break;
                }
                
                SystemFunctions.printComment("count to insert" + count);
                // A value that parses to zero is refused; e.g. "0," becomes "0." and parses to
                // 0.0.
                if (count == 0) {
                    SystemFunctions.getInstance().showDialog((WeightItemsKeyboardActivity) ((WeightItemsKeyboardActivity) getActivity()).getmContext(), SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_weightItemsKeyboard_nelzeZadatNulu), true, "", getResources().getString(R.string.ok), "", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                        }
                    }, null);

                    return;
                }

                Weight weight = new Weight();
                // The new ID is one above getMaxWeightID(), e.g. 3 when it returns 2.
                weight.setID(((WeightItemsKeyboardActivity) getActivity()).getMaxWeightID() + 1);
                weight.setWeight(count);
                ((WeightItemsKeyboardActivity) getActivity()).addWeight(weight);
                
                ((WeightItemsKeyboardActivity) getActivity()).updateSumValue();
                ((WeightItemsKeyboardActivity) getActivity()).setItemCount("0");
                ((WeightItemsKeyboardActivity) getActivity()).updateKeyboardFragments();
                ((WeightItemsKeyboardActivity) getActivity()).changeBackgroundColor();
                // After the add, the sum is recomputed so it includes the new weight, the count is
                // reset to "0", the other keyboard fragments are refreshed and replace mode is
                // restored for the next weight.
                firstClick = false;
                break;

            case R.id.bt_weightItemsKeyboard_ok:
                //zaverecne ulozeni do tabulky
                final float weights = ((WeightItemsKeyboardActivity) getActivity()).getSumWeights();
                final OrderDet orderDet = ((WeightItemsKeyboardActivity) getActivity()).orderDet;
                // A sum of 0 only shows an info dialog; nothing is saved.
                if (weights == 0) {
                    SystemFunctions.getInstance().showDialogNeutral(((WeightItemsKeyboardActivity) getActivity()).getmContext(), SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_weightItemsKeyboard_nezadanoMnozstvi), true, null);
                    return;
                }

                // Exact float comparison with the ordered quantity: e.g. ordered 5.0 with weights
                // 2.5 and 2.5 saves at once, while any difference asks first and shows both
                // values; the listener given with the ulozit label saves, the one with zpet does
                // nothing.
                if (weights != orderDet.getOrderedOriginQty()) {
                    SystemFunctions.getInstance().showDialog(((WeightItemsKeyboardActivity) getActivity()).getmContext(), SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_weightItemsKeyboard_nestejneMnozstvi, String.valueOf(orderDet.getOrderedOriginQty()), String.valueOf(weights)), false, getResources().getString(R.string.act_weightItemsKeyboard_ulozit), "", getResources().getString(R.string.act_weightItemsKeyboard_zpet), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveOrderDet(orderDet, weights);
                        }
                    }, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    return;
                }
                saveOrderDet(orderDet, weights);

                break;


            // Closes the activity; this branch does not write the inserted weights to the
            // OrderDet.
            case R.id.bt_weightItemsKeyboard_storno:
                getActivity().finish();
        }
    }

    /**
     * Applies a digit 1 to 9: in replace mode or when the count is exactly "0" it overwrites,
     * otherwise appends. E.g. from "0", pressing 7 then 3 gives "7" then "73"; from "12", pressing
     * 4 gives "124".
     */
    private void setET(String value) {
        if (!firstClick) {
            firstClick = true;

            ((WeightItemsKeyboardActivity) getActivity()).setItemCount(value);
            return;
        }
        ((WeightItemsKeyboardActivity) getActivity()).getItemCount();
        // A count of exactly "1" appends the digit, the same result as the general branch below
        // for any count other than "0".
        if (((WeightItemsKeyboardActivity) getActivity()).getItemCount().compareTo("1") == 0) {
            if (!firstClick) {
                ((WeightItemsKeyboardActivity) getActivity()).setItemCount(value);
                return;
            }
            ((WeightItemsKeyboardActivity) getActivity()).appendItemCount(value);

        } else {
            if (((WeightItemsKeyboardActivity) getActivity()).getItemCount().compareTo("0") == 0) {
                ((WeightItemsKeyboardActivity) getActivity()).setItemCount(value);
            } else {
                ((WeightItemsKeyboardActivity) getActivity()).appendItemCount(value);
            }
        }
    }


    /**
     * Hides ok, every digit, bt_carka and both clear buttons, leaving insert and storno visible,
     * and shows tv_zeroStockQty; call only after onCreateView, which sets these fields.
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
     * Marks the order line as checked with the given quantity and the active HHT's ID and writes
     * it. Then an OnlineTransferBuffer entry for that OrderDet ID under "SaveOrderDetWeight" is
     * stored before runOnlineTransfer is started with it in "ONETIME" mode.
     */
    public void saveOrderDet(OrderDet orderDet, float qty) {

        orderDet.setItemQty(qty);
        orderDet.setChecked(1);
        orderDet.setCheckedWho(SystemConfig.activeOlympHHT.getHhtID());
        orderDet.saveToDb();

        OnlineTransferBuffer onlineTransferBuffer = new OnlineTransferBuffer(new Date().getTime(), 0, "OrderDet", orderDet.getID(), 0, "", "SaveOrderDetWeight", "", 0, 0, 0, 0, 1, "", 2, 0 ,0);
        onlineTransferBuffer.saveToDb();
        NotificationOnline.runOnlineTransfer(((WeightItemsKeyboardActivity) getActivity()), "ONETIME", onlineTransferBuffer, false);

        // The first listener, given with the R.string.no label, only finishes the activity; the
        // third, with R.string.yes, prints, and that path does not finish the activity.
        SystemFunctions.getInstance().showDialog(((WeightItemsKeyboardActivity) getActivity()).getmContext(), SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_weightItemsKeyboard_chceteVytisknoutStitky), false, getResources().getString(R.string.no), "", getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        }, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ((WeightItemsKeyboardActivity) getActivity()).getBluetoothPrint();
                BluetoothPrint2 bluetoothPrint2 = ((WeightItemsKeyboardActivity) getActivity()).getBluetoothPrint2();

                //je uz vybrana tiskarna
                if (((WeightItemsKeyboardActivity) getActivity()).getBluetoothPrint2().getMmDevice() == null) {
                    HashMap<Integer, BluetoothDevice> printers = bluetoothPrint2.findBT((WeightItemsKeyboardActivity) getActivity());

                    showDialogPrinters(printers);
                }
                else {
                    // An encoding failure while printing is only logged.
                    try {
                        ((WeightItemsKeyboardActivity) getActivity()).printBluetooth2();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return;
                    }
                }

            }
        });

    }

    /**
     * Lists device names by position, so printers must be keyed 0 to size-1: a missing key makes
     * get() return null and getName() throw. The tapped position goes to setMmDevice and printing
     * starts at once; cancelling does nothing.
     */
    public void showDialogPrinters(HashMap<Integer, BluetoothDevice> printers) {

        CharSequence[] arr = new CharSequence[printers.size()];
        for (int i = 0; i < printers.size(); i++) {
            // String.valueOf turns a null device name into the text "null".
            arr[i] = String.valueOf(printers.get(i).getName());
        }

        LayoutInflater inflater = LayoutInflater.from(((WeightItemsKeyboardActivity) getActivity()));
        AlertDialog.Builder builder = new AlertDialog.Builder(((WeightItemsKeyboardActivity) getActivity()), R.style.Perseus_DialogInfo);
        final View customTitleView = inflater.inflate(R.layout.dialog_custom, null);
        builder.setCustomTitle(customTitleView);

        ((TextView) customTitleView.findViewById(R.id.et_dia_title_cust)).setText("vyber tiskarnu");
        builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((WeightItemsKeyboardActivity) getActivity()).getBluetoothPrint2().setMmDevice(which);

                try {
                    ((WeightItemsKeyboardActivity) getActivity()).printBluetooth2();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        builder.show();
    }

}
