/*
 * Confirms or cancels a change of storage place position entered in StockKeyboardActivity. On OK,
 * onClick compares the activity's new position with the stock record's current one and closes the
 * activity at once when they match. A different position is written either to the stock record or
 * to the item, depending on the global place position definition. A transfer buffer entry is then
 * saved, and a one-time online transfer is started for it before the activity closes. STORNO
 * closes without saving.
 */
package cz.xb1.perseus.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.KeyboardActivity;
import cz.xb1.perseus.activity.StockKeyboardActivity;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Date;

public class StockKeyboardFragment extends Fragment implements View.OnClickListener {

    Button bt_ok, bt_storno;
    boolean firstClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        rootView = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Dialog)).inflate(R.layout.fragment_stock_keyboard, container, false);

        bt_ok = (Button) rootView.findViewById(R.id.bt_stockKeyboard_ok);
        bt_ok.setOnClickListener(this);
        bt_storno = (Button) rootView.findViewById(R.id.bt_stockKeyboard_storno);
        bt_storno.setOnClickListener(this);
        firstClick = false;

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // Passes each visibility change to the host's updateETFocus. getActivity returns null
            // before attachment, and the call is skipped then.
            if(getActivity() != null) ((KeyboardActivity) getActivity()).updateETFocus(isVisibleToUser);
        } catch (NullPointerException e) {
            // aktivita neni k dispozici, fokus se nenastavuje
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_stockKeyboard_ok: {
                String oldPosition = ((StockKeyboardActivity) getActivity()).stock.getPlacePosition();
                String newPosition = ((StockKeyboardActivity) getActivity()).getNewPosition();
                // Because positions are compared with equals, an unchanged position saves nothing
                // and sends nothing.
                if (newPosition.equals(oldPosition)) {
                    getActivity().finish();
                } else {
                        // Definition 0 stores the position on the stock record and 1 stores it on
                        // the item. Any other value saves nothing, and the activity just closes
                        // below.
                        switch (SystemConfig.globalSettings.getPlacePositionDefinition()) {

                            case 0:
                                ((StockKeyboardActivity) getActivity()).stock.setPlacePosition(newPosition);
                                ((StockKeyboardActivity) getActivity()).stock.setChangeStatus(Structure.CHANGE_STATUS_EDIT);

                                // The buffer names the entity, its id and the server action for
                                // this change, and is stamped with the current time.
                                OnlineTransferBuffer transferBuffer = new OnlineTransferBuffer(new Date().getTime(), 0,
                                        "Stock", ((StockKeyboardActivity) getActivity()).stock.getID(),
                                        0, "", "SaveSklMistoMobile",
                                        "", 0, 0, 0,
                                        0, 1, "", 2, 0, 0);

                                // The buffer and the changed stock record are both stored locally
                                // before the transfer starts. The same buffer object is then
                                // handed to runOnlineTransfer.
                                transferBuffer.saveToDb();
                                ((StockKeyboardActivity) getActivity()).stock.saveToDb();

                                NotificationOnline.runOnlineTransfer(null, "ONETIME", transferBuffer, false);
                                break;

                            case 1:
                                ((StockKeyboardActivity) getActivity()).item.setPlacePosition(newPosition);
                                ((StockKeyboardActivity) getActivity()).item.setChangeStatus(Structure.CHANGE_STATUS_EDIT);

                                // Same sequence as the stock case, but naming the item and its own
                                // action.
                                OnlineTransferBuffer transferBuffer2 = new OnlineTransferBuffer(new Date().getTime(), 0,
                                        "Item", ((StockKeyboardActivity) getActivity()).item.getID(),
                                        0, "", "SaveSklMistoArtiklMobile",
                                        "", 0, 0, 0,
                                        0, 1, "", 2, 0, 0);

                                transferBuffer2.saveToDb();
                                ((StockKeyboardActivity) getActivity()).item.saveToDb();

                                NotificationOnline.runOnlineTransfer(null, "ONETIME", transferBuffer2, false);
                                break;
                        }

                    }
                // Reached for every OK press, whether or not anything was saved.
                getActivity().finish();
                break;
            }
            case R.id.bt_stockKeyboard_storno:
                getActivity().finish();
                break;
        }

    }

    /**
     * Shows an info dialog with the given message resource and only an OK button. OK dismisses the
     * dialog and, when finish is true, closes the host activity.
     */
    public void showDialogNeutral(int message, Context mContext, final Intent intent, final boolean finish) {
        SystemFunctions systemFunctions = SystemFunctions.getInstance();
        systemFunctions.showDialog(mContext, SystemFunctions.DIALOG_INFO,
                getResources().getString(message), true, "",
                getResources().getString(R.string.ok), "",
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();

                        if (finish) getActivity().finish();
                    }
                }, null);
    }

}
