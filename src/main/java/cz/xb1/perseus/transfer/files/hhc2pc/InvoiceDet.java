/*
 * Turns one invoice line item into a single fixed-width text record. setAll copies values from a
 * structures.OrderDet into the fields. Each getter pads its value to a column width, and
 * prepeareLine joins the padded values in a fixed column order. Setters or setAll must run before
 * prepeareLine, because a String field left null is written as the text "null" padded to its
 * width.
 */
package cz.xb1.perseus.transfer.files.hhc2pc;

import cz.xb1.perseus.system.DateTimeFormat;

import java.util.Locale;

/**
 * Fields hold the raw values. Padding to column width happens only in the getters, so stored
 * strings and numbers stay unpadded and can be set in any order.
 */
public class InvoiceDet {

    private int inv_lnum;
    private String inv_num;
    private String item_id;
    private float item_qty;
    private String source_id;
    private float item_price;
    private String item_dflag;
    private String item_dqtflag;
    private String st_sarze;
    /**
     * Created together with the object so setSt_expirace can store a date into it straight away,
     * and getSt_expirace can always ask it for a date string.
     */
    private DateTimeFormat st_expirace = new DateTimeFormat();
    private String item_kod;
    private int item_pricecode;
    private String item_typCeny;

    public String getInv_num() {
        // "%-10s" left-justifies and fills with spaces but never truncates, so a value longer than
        // 10 characters widens the record and shifts every later column to the right.
        return String.format("%-10s", inv_num);
    }

    public void setInv_num(String inv_num) {
        this.inv_num = inv_num;
    }

    public String getInv_lnum() {
        // The int is turned into decimal text before padding, so the default 0 is written as "0"
        // followed by seven spaces.
        return String.format("%-8s", Integer.toString(inv_lnum));
    }

    public void setInv_lnum(int inv_lnum) {
        this.inv_lnum = inv_lnum;
    }

    public String getItem_id() {
        return String.format("%-15s", item_id);
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_qty() {
        // The value is formatted to two decimals with Locale.US, so the separator is a dot
        // whatever the default locale is, and then padded to 6. For example, 3.5f gives "3.50" and
        // then "3.50  ", while 1234.5f gives "1234.50", which is already 7 characters and is not
        // cut.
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

    public String getItem_dflag() {
        return String.format("%-2s", item_dflag);
    }

    public void setItem_dflag(String item_dflag) {
        this.item_dflag = item_dflag;
    }

    public String getItem_dqtflag() {
        return String.format("%-2s", item_dqtflag);
    }

    public void setItem_dqtflag(String item_dqtflag) {
        this.item_dqtflag = item_dqtflag;
    }

    public String getSt_sarze() {
        return String.format("%-25s", st_sarze);
    }

    public void setSt_sarze(String st_sarze) {
        this.st_sarze = st_sarze;
    }

    public String getSt_expirace() {
        // The date text comes from DateTimeFormat and is padded to at least 8 characters. A longer
        // result would push the later columns along.
        return String.format("%-8s", st_expirace.getSimpleDate());
    }

    public void setSt_expirace(long date) {
        st_expirace.setDate(date);
    }

    public String getItem_kod() {
        return String.format("%-20s", item_kod);
    }

    public void setItem_kod(String item_kod) {
        this.item_kod = item_kod;
    }

    public String getItem_pricecode() {
        return String.format("%-2s", Integer.toString(item_pricecode));
    }

    public void setItem_pricecode(int item_pricecode) {
        this.item_pricecode = item_pricecode;
    }

    public String getItem_typCeny() {
        return String.format("%-2s", item_typCeny);
    }

    public void setItem_typCeny(String item_typCeny) {
        this.item_typCeny = item_typCeny;
    }

    /**
     * Appends the padded getters in column order, which gives at least 113 characters:
     * 10+8+15+6+5+8+2+2+25+8+20+2+2. Reordering these appends changes the record layout.
     */
    public String prepeareLine() {
        StringBuilder tmp = new StringBuilder();

        tmp.append(getInv_num())
                .append(getInv_lnum())
                .append(getItem_id())
                .append(getItem_qty())
                .append(getSource_id())
                .append(getItem_price())
                .append(getItem_dflag())
                .append(getItem_dqtflag())
                .append(getSt_sarze())
                .append(getSt_expirace())
                .append(getItem_kod())
                .append(getItem_pricecode())
                .append(getItem_typCeny());

        return tmp.toString();
    }

    /**
     * Copies every column from the source line item. The order of the setter calls does not
     * matter, because prepeareLine alone fixes the output order.
     */
    public void setAll(cz.xb1.perseus.structures.OrderDet question) {
        setInv_num(question.getDocNum());
        setInv_lnum(question.getItemOrder());
        setItem_id(question.getItemItemID());
        setItem_qty(question.getItemQty());
        setSource_id(question.getQuestionDiscountSourceID());
        // If the source line carries a custom price, that price is exported; otherwise the price
        // without discount is written instead.
        if (question.getCustomPrice()) {
            setItem_price(question.getItemPrice());
        } else {
            setItem_price(question.getItemPriceWithoutDiscount());
        }
        setItem_dflag(question.getDflag());
        setItem_dqtflag(question.getDqtflag());
        setSt_sarze(question.getSarze());
        setSt_expirace(question.getExpirace());
        setItem_kod(question.getItemCode());
        setItem_pricecode(question.getPriceCode());
        setItem_typCeny(question.getDtypceny());
    }
}
