/*
 * Spinner that lets the user tick several items in a dialog and shows the ticked names, joined by
 * commas, as its single line, or the description when nothing is ticked. The boolean array
 * selection runs parallel to items by index. setItems replaces both and must come before
 * setSelection, performClick or the getters, which all read items. setDescription should come
 * before setItems, since setItems shows the description at once. The dialog reads selection for
 * its initial ticks, and onClick writes each change back, rebuilding the adapter's one entry and
 * the optional linked CheckBox.
 */
package cz.xb1.perseus.system;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Arrays;

public class MultiSelectionSpinner  extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {
    ArrayList<MultiSelectionSpinnerItem> items = null;
    boolean[] selection = null;
    ArrayAdapter<String> adapter;
    String description;
    CheckBox cbSpinner;

    public MultiSelectionSpinner(Context context) {
        super(context);

        // super.setAdapter is used because this class's setAdapter throws; the adapter holds only
        // the summary line.
        super.setAdapter (adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item));
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs){
        super(context, attrs);

        super.setAdapter (adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item));
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CheckBox getCbSpinner() {
        return cbSpinner;
    }

    public void setCbSpinner(CheckBox cbSpinner) {
        this.cbSpinner = cbSpinner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

        // Throws when selection was never set up or which lies past its end.
        if (selection != null && which < selection.length) {
            selection[which] = isChecked;

            // The adapter is cleared and refilled with one entry so the spinner shows the new
            // summary; the linked CheckBox is ticked exactly when at least one item is selected.
            adapter.clear();

            if (getSelectedItems().size() == 0) {
                adapter.add(description);
                if (getCbSpinner() != null) getCbSpinner().setChecked(false);
            } else {
                adapter.add (buildSelectedItemString(", "));
                if (getCbSpinner() != null) getCbSpinner().setChecked(true);
            }
        }
        else {
            throw new IllegalArgumentException(
                    "Argument 'which' is out of bounds.");
        }
    }


    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        String[] names = new String[items.size()];

        for(int i=0; i<items.size(); i++) names[i] = items.get(i).getName();

        // Passes selection itself, so the dialog opens with the current ticks; the OK button only
        // closes the dialog because onClick already stored each change.
        builder.setMultiChoiceItems (names, selection, this);

        builder.setPositiveButton ("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
        return true;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {

        // Blocks replacing the summary adapter from outside.
        throw new RuntimeException(
                "setAdapter is not supported by MultiSelectSpinner.");
    }

    public void setItems(ArrayList<MultiSelectionSpinnerItem> items) {

        this.items = items;
        // All items start unticked, and the spinner shows the description.
        selection = new boolean[items.size()];
        adapter.clear();
        adapter.add (description);
        Arrays.fill(selection, false);
    }

    /**
     * Clears all ticks, then ticks every defined item whose name equals a passed item with value
     * true; passed items with no match or a false value are ignored. Unlike onClick, it leaves the
     * linked CheckBox unchanged.
     */
    public void setSelection (ArrayList<MultiSelectionSpinnerItem> selectedItems) {

        Arrays.fill(this.selection, false);

        for (MultiSelectionSpinnerItem selItem : selectedItems) {
            SystemFunctions.printComment("MultiSelectionSpinner > setSelection(): prochazim polozku " + selItem.getName() + " " + selItem.getValue());
            int i = 0;
            for(MultiSelectionSpinnerItem item : this.items) {
                SystemFunctions.printComment("MultiSelectionSpinner > setSelection(): prochazim polozku definice " + item.getName() + " " + item.getValue());
                if (item.getName().equals(selItem.getName()) && selItem.getValue() == true) {
                    SystemFunctions.printComment("MultiSelectionSpinner > setSelection(): pridavam do vyberu " + selItem.getName() );
                    this.selection[i] = true;
                }
                i++;
            }
        }

        adapter.clear();
        if (getSelectedItems().size() == 0) {
            adapter.add(description);
        } else {
            adapter.add (buildSelectedItemString(", "));
        }
    }

    /**
     * The delimiter goes before every selected name but the first; items A, B, C with A and C
     * ticked give "A, C" for a comma-space delimiter.
     */
    public String buildSelectedItemString(String delimiter){
        StringBuilder sb = new StringBuilder();
        boolean odddelimiter = false;

        for(int i=0; i<items.size(); i++)
        {
            if(selection[i]==true){
                if (odddelimiter == true){
                    sb.append(delimiter);
                }
                sb.append(items.get(i).getName());
                odddelimiter = true;
            }
        }
        return sb.toString();
    }

    /**
     * Returns a new list of the ticked items in the order of items.
     */
    public ArrayList<MultiSelectionSpinnerItem> getSelectedItems() {
        ArrayList<MultiSelectionSpinnerItem> listtemp = new ArrayList<MultiSelectionSpinnerItem>();
        for(int i=0; i<items.size(); i++)
        {
            if(selection[i]==true){
                listtemp.add(items.get(i));
            }
        }
        return listtemp;
    }
}
