package cz.xb1.perseus.system;

/**
 * One choice of a MultiSelectionSpinner: its name and whether it is checked.
 */
public class MultiSelectionSpinnerItem {
    private String name;
    private boolean value;

    public MultiSelectionSpinnerItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
