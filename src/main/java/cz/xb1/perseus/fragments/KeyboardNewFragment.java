/*
 * Provides an on-screen numeric keypad that forwards each button press to the host activity
 * through the OnButtonClickListener callback, which onAttach takes from the activity. onCreateView
 * inflates the dialog-themed layout, wires every button to this fragment, and hides OK or STORNO
 * depending on the global order type and the active inventory state. Short presses arrive in
 * onClick, and each becomes one callback call. A long press on the comma key arrives in
 * onLongClick and sends a minus sign instead. Once the views exist, disableKeyboard can replace
 * the keypad with a zero-stock notice.
 */
package cz.xb1.perseus.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class KeyboardNewFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Host activity cast in onAttach. onClick and onLongClick call it without a null check, so
     * they rely on the fragment being attached first.
     */
    private OnButtonClickListener callback;

    TextView tv_zeroStockQty;
    Button bt_1, bt_2, bt_3, bt_4, bt_5, bt_6, bt_7, bt_8, bt_9, bt_0, bt_carka, bt_clearOne, bt_clearAll, bt_ok, bt_storno;
    boolean firstClick;


    /**
     * Contract the host activity must implement. onNumberClicked receives one character as a
     * string: a digit from 0 to 9, a comma on a short press of the comma key, or a minus sign on a
     * long press of it.
     */
    public interface OnButtonClickListener {
        void onNumberClicked(String sign);
        void onClearOneClicked();
        void onClearAllClicked();
        void onOkClicked();
        void onStornoClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        // Inflating through a clone of the inflater wrapped in the AppCompat dialog theme styles
        // the keypad as a dialog, whatever the activity's own theme is.
        rootView = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Dialog)).inflate(R.layout.fragment_keyboard, container, false);

        bt_ok = (Button) rootView.findViewById(R.id.bt_keyboard_ok);
        bt_ok.setOnClickListener(this);
        bt_storno = (Button) rootView.findViewById(R.id.bt_keyboard_storno);
        bt_storno.setOnClickListener(this);

        //pro typ dokladu 6 skryju tlacitko OK, u inventury ve stavu 0 tlacitko STORNO
        if (SystemConfig.orderType == 6) bt_ok.setVisibility(View.GONE);
        // STORNO is hidden only when an inventory is active and in state 0. Without an active
        // inventory, the null check leaves both buttons as they are and keeps getState off a null
        // reference.
        if(SystemConfig.activeInventory != null) {
            if (SystemConfig.activeInventory.getState() == 0) bt_storno.setVisibility(View.GONE);
        }

        tv_zeroStockQty = (TextView) rootView.findViewById(R.id.tv_keyboard_zeroStockQty);
        bt_1 = (Button) rootView.findViewById(R.id.bt_keyboard_1);
        bt_1.setOnClickListener(this);
        bt_2 = (Button) rootView.findViewById(R.id.bt_keyboard_2);
        bt_2.setOnClickListener(this);
        bt_3 = (Button) rootView.findViewById(R.id.bt_keyboard_3);
        bt_3.setOnClickListener(this);
        bt_4 = (Button) rootView.findViewById(R.id.bt_keyboard_4);
        bt_4.setOnClickListener(this);
        bt_5 = (Button) rootView.findViewById(R.id.bt_keyboard_5);
        bt_5.setOnClickListener(this);
        bt_6 = (Button) rootView.findViewById(R.id.bt_keyboard_6);
        bt_6.setOnClickListener(this);
        bt_7 = (Button) rootView.findViewById(R.id.bt_keyboard_7);
        bt_7.setOnClickListener(this);
        bt_8 = (Button) rootView.findViewById(R.id.bt_keyboard_8);
        bt_8.setOnClickListener(this);
        bt_9 = (Button) rootView.findViewById(R.id.bt_keyboard_9);
        bt_9.setOnClickListener(this);
        bt_0 = (Button) rootView.findViewById(R.id.bt_keyboard_0);
        bt_0.setOnClickListener(this);
        bt_carka = (Button) rootView.findViewById(R.id.bt_keyboard_carkaMinus);
        bt_carka.setOnClickListener(this);
        // Only this key gets a long-click listener, so it is the one key with two meanings: comma
        // on a tap and minus on a long press.
        bt_carka.setOnLongClickListener(this);
        bt_clearOne = (Button) rootView.findViewById(R.id.bt_keyboard_clearOne);
        bt_clearOne.setOnClickListener(this);
        bt_clearAll = (Button) rootView.findViewById(R.id.bt_keyboard_clearAll);
        bt_clearAll.setOnClickListener(this);
        firstClick = false;

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot receive key events, rethrowing the cast
        // failure with a message that includes the context's toString.
        try {
            callback = (OnButtonClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException( context.toString() + " musi implementovat OnButtonClickListener");
        }
    }

    @Override
    public void onClick(View v) {
        SystemFunctions.printComment("KeyboardNewFragment > onClick()");
        // Each case maps one button id to exactly one callback. An id not listed here is ignored.
        switch (v.getId()) {
            case R.id.bt_keyboard_1:
                callback.onNumberClicked("1");
                break;

            case R.id.bt_keyboard_2:
                callback.onNumberClicked("2");
                break;

            case R.id.bt_keyboard_3:
                callback.onNumberClicked("3");
                break;

            case R.id.bt_keyboard_4:
                callback.onNumberClicked("4");
                break;

            case R.id.bt_keyboard_5:
                callback.onNumberClicked("5");
                break;

            case R.id.bt_keyboard_6:
                callback.onNumberClicked("6");
                break;

            case R.id.bt_keyboard_7:
                callback.onNumberClicked("7");
                break;

            case R.id.bt_keyboard_8:
                callback.onNumberClicked("8");
                break;

            case R.id.bt_keyboard_9:
                callback.onNumberClicked("9");
                break;

            case R.id.bt_keyboard_0:
                callback.onNumberClicked("0");
                break;

            case R.id.bt_keyboard_carkaMinus:
                callback.onNumberClicked(",");
                break;

            case R.id.bt_keyboard_clearOne:
                callback.onClearOneClicked();
                break;

            case R.id.bt_keyboard_clearAll:
                callback.onClearAllClicked();
                break;

            case R.id.bt_keyboard_ok:
                callback.onOkClicked();
                break;

            case R.id.bt_keyboard_storno:
                callback.onStornoClicked();
                break;

        }

    }

    @Override
    public boolean onLongClick(View v) {
        SystemFunctions.printComment("KeyboardNewFragment > onLongClick() > kliknuto");
        // Returning true consumes the long press, so Android does not also deliver a click, and
        // the host gets only "-" rather than "-" followed by ",". Any other view returns false.
        switch (v.getId()) {
            case R.id.bt_keyboard_carkaMinus:
                callback.onNumberClicked("-");
                return true;

        }
        return false;
    }

    /**
     * skryje tlacitka klavesnice a zobrazi informaci o nulovem stavu
     */
    public void disableKeyboard() {

        // Needs onCreateView to have run, because every button reference is set there. STORNO is
        // not in this list and keeps its current visibility.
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

    public void setFirstClick(boolean firstClick) {
        this.firstClick = firstClick;
    }
}
