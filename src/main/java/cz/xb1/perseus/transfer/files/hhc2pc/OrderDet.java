/*
 * Turns one order line item into a single fixed-width text record. setAll copies values from a
 * structures.OrderDet, getters pad each value to a column width, and prepeareLine concatenates the
 * eleven columns in a fixed order. Fields must be set first; a null String field appears as "null"
 * padded to its width.
 */
package cz.xb1.perseus.transfer.files.hhc2pc;

import java.util.Locale;

public class OrderDet {

    private String ord_num;
    private int ord_lnum;
    private String item_id;
    private float item_qty;
    private String source_id;
    private float item_price;
    private int item_pricecode;
    private String item_dprice;
    private String item_dflag;
    private String item_dqtflag;
    private String item_dtypceny;

    public String getOrd_num() {
        return String.format("%-10s", ord_num);
    }

    public void setOrd_num(String ord_num) {
        this.ord_num = ord_num;
    }

    public String getOrd_lnum() {
        return String.format("%-8s", Integer.toString(ord_lnum));
    }

    public void setOrd_lnum(int ord_lnum) {
        this.ord_lnum = ord_lnum;
    }

    public String getItem_id() {
        return String.format("%-15s", item_id);
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_qty() {
        // Two decimals with Locale.US, so the separator is always a dot, then padded to 6. For
        // example, 12.5f gives "12.50 ".
        return String.format("%-6s", String.format(Locale.US, "%.2f", item_qty));
    }

    public void setItem_qty(float item_qty) {
        this.item_qty = item_qty;
    }

    public String getSource_id() {
        return String.format("%-5s", source_id);
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getItem_price() {
        return String.format("%-8s", String.format(Locale.US, "%.2f", item_price));
    }

    public void setItem_price(float item_price) {
        this.item_price = item_price;
    }

    public String getItem_pricecode() {
        // This column and the four after it use "%2s", which right-justifies, unlike the
        // left-justified columns above. A price code of 3 gives " 3", and a null value gives
        // "null", which is wider than 2 characters.
        return String.format("%2s", Integer.toString(item_pricecode));
    }

    public void setItem_pricecode(int item_pricecode) {
        this.item_pricecode = item_pricecode;
    }

    public String getItem_dprice() {
        return String.format("%2s", item_dprice);
    }

    public void setItem_dprice(String item_dprice) {
        this.item_dprice = item_dprice;
    }

    public String getItem_dflag() {
        return String.format("%2s", item_dflag);
    }

    public void setItem_dflag(String item_dflag) {
        this.item_dflag = item_dflag;
    }

    public String getItem_dqtflag() {
        return String.format("%2s", item_dqtflag);
    }

    public void setItem_dqtflag(String item_dqtflag) {
        this.item_dqtflag = item_dqtflag;
    }

    public String getItem_dtypceny() {
        return String.format("%2s", item_dtypceny);
    }

    public void setItem_dtypceny(String item_dtypceny) {
        this.item_dtypceny = item_dtypceny;
    }

    /**
     * Appends the columns in output order. With every value within its width, the line is 62
     * characters: 10+8+15+6+5+8+2+2+2+2+2.
     */
    public String prepeareLine() {
        StringBuilder tmp = new StringBuilder();

        tmp.append(getOrd_num())
                .append(getOrd_lnum())
                .append(getItem_id())
                .append(getItem_qty())
                .append(getSource_id())
                .append(getItem_price())
                .append(getItem_pricecode())
                .append(getItem_dprice())
                .append(getItem_dflag())
                .append(getItem_dqtflag())
                .append(getItem_dtypceny());

        return tmp.toString();
    }

    /**
     * Copies the source line item into the columns. When the item has a custom price, that price
     * is exported; otherwise the price without discount is used.
     */
    public void setAll(cz.xb1.perseus.structures.OrderDet question) {
        setOrd_num(question.getDocNum());
        setOrd_lnum(question.getItemOrder());
        setItem_id(question.getItemItemID());
        setItem_qty(question.getItemQty());
        setSource_id(question.getQuestionDiscountSourceID());
        if (question.getCustomPrice()) {
            setItem_price(question.getItemPrice());
        } else {
            setItem_price(question.getItemPriceWithoutDiscount());
        }
        // The price-code column is filled from the source's vendor ID.
        setItem_pricecode(question.getVendorID());
        setItem_dprice(question.getDprice());
        setItem_dflag(question.getDflag());
        setItem_dqtflag(question.getDqtflag());
        setItem_dtypceny(question.getDtypceny());
    }
}
