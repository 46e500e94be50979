/*
 * Turns one stock entry into a fixed-width record of device ID, item ID and count. setAll fills
 * the fields and prepeareLine joins the padded columns. lineDefinition records the same layout as
 * column offsets.
 */
package cz.xb1.perseus.transfer.files.hhc2pc;

import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class Stock {

    private String hht_id;
    private String item_id;
    private float item_count;
    private LineItemDefinition[] lineDefinitions;

    public String getHht_id() {
        return String.format("%-3s", hht_id);
    }

    public void setHht_id(String hht_id) {
        this.hht_id = hht_id;
    }

    public String getItem_id() {
        return String.format("%-15s", item_id);
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_count() {
        // Pads the float's default text form with no Locale and no fixed decimals. For example,
        // 2.0f gives "2.0   " and 12.25f gives "12.25 ", unlike the two-decimal quantity
        // formatting used elsewhere.
        return String.format("%-6s", item_count);
    }

    public void setItem_count(float item_count) {
        this.item_count = item_count;
    }

    /**
     * With the values within their widths, the line is 24 characters: 3+15+6.
     */
    public String prepeareLine() {
        StringBuilder tmp = new StringBuilder();

        tmp.append(getHht_id())
                .append(getItem_id())
                .append(getItem_count());

        return tmp.toString();
    }

    public void setAll(cz.xb1.perseus.structures.Stock question) {
        // The device ID comes from the global SystemConfig.activeHHT rather than from the source,
        // so that must be set before setAll runs, or this call throws.
        setHht_id(SystemConfig.activeHHT.getHhtID());
        setItem_id(question.getItemID());
        setItem_count(question.getItemQty());
    }

    /**
     * Columns start at 0, 3 and 18 and the record ends at 24. Each position is the previous
     * position plus the previous length, and the order matches prepeareLine.
     */
    public void lineDefinition() {
        int lenghtPosition = 0;
        int lenghtCount = 0;

        lineDefinitions = new LineItemDefinition[3];

        lineDefinitions[0] = new LineItemDefinition();
        lenghtCount = 3;
        lineDefinitions[0].setAll("hht_id", lenghtPosition, lenghtCount, "");

        lineDefinitions[1] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 15;
        lineDefinitions[1].setAll("item_id", lenghtPosition, lenghtCount, "");

        lineDefinitions[2] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 6;
        lineDefinitions[2].setAll("item_count", lenghtPosition, lenghtCount, "");
    }
}
