/*
 * Stand-in for the WheelView library's dialog (com.wx.wheelview.widget.WheelViewDialog), which no
 * registry here serves: only the members the app calls, written for this project.
 */
package com.wx.wheelview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a wheel of the given values and one button. The button hands the value under the
 * wheel, with its position, to the OnDialogItemClickListener.
 */
public class WheelViewDialog {

    public interface OnDialogItemClickListener {
        void onItemClick(int position, String s);
    }

    private final Context context;
    private String title = "";
    private List<String> items = new ArrayList<>();
    private int style;
    private boolean loop;
    private String buttonText = "OK";
    private int selection;
    private OnDialogItemClickListener onDialogItemClickListener;

    public WheelViewDialog(Context context) {
        this.context = context;
    }

    public WheelViewDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public WheelViewDialog setItems(List<String> items) {
        this.items = items;
        return this;
    }

    /** Colour of the button text. */
    public WheelViewDialog setDialogStyle(int style) {
        this.style = style;
        return this;
    }

    /** Rows the wheel shows at once; the platform wheel used here always shows three. */
    public WheelViewDialog setCount(int count) {
        return this;
    }

    /** Whether the wheel runs on from the last value to the first. */
    public WheelViewDialog setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public WheelViewDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    /** Position of the value the wheel starts on. */
    public WheelViewDialog setSelection(int selection) {
        this.selection = selection;
        return this;
    }

    public WheelViewDialog setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
        return this;
    }

    public WheelViewDialog show() {
        final NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (!items.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(items.size() - 1);
            wheel.setDisplayedValues(items.toArray(new String[0]));
            wheel.setValue(Math.max(0, Math.min(selection, items.size() - 1)));
        }
        wheel.setWrapSelectorWheel(loop);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(wheel)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onDialogItemClickListener != null && !items.isEmpty()) {
                            int position = wheel.getValue();
                            onDialogItemClickListener.onItemClick(position, items.get(position));
                        }
                    }
                })
                .create();
        dialog.show();
        if (style != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(style);
        }
        return this;
    }
}
