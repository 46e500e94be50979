/*
 * Holds one order-history detail line as typed fields, filled from text through setters that turn
 * empty text into zero and accept a comma as the decimal mark. The constructor first resets every
 * field through init, then fills the inherited lineDefinitions array with eight LineItemDefinition
 * entries, each tying a field name here to two numbers and a second name. Getters return the typed
 * values, except item_dprice, which is kept as an int but read back through
 * SystemFunctions.intToBool.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobOrdHistDet extends AncestorFile {

    private int ord_num; // 010
    private int ord_lnum;
    private String item_id;
    private float item_qty; // 006
    private String source_id;
    private float item_price;
    private int item_pricecode; // 002
    private int item_dprice; // 002
    private float ord_dodano; // 006

    public MobOrdHistDet() {
        this.init();
        this.lineDefinition();
    } // konstruktor

    public int getOrd_num() {
        return ord_num;
    }

    /**
     * Empty text gives 0; any other text must be a plain integer or Integer.parseInt throws
     * NumberFormatException, and null fails on the equals call.
     */
    public void setOrd_num(String ord_num) {
        if (!ord_num.equals("")) {
            this.ord_num = Integer.parseInt(ord_num);
        } else {
            this.ord_num = 0;
        }
    }

    public int getOrd_lnum() {
        return ord_lnum;
    }

    public void setOrd_lnum(String ord_lnum) {
        this.ord_lnum = (ord_lnum.equals("")) ? 0 : Integer.parseInt(ord_lnum);
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public float getItem_qty() {
        return item_qty;
    }

    /**
     * The comma is swapped for a dot before parsing, so "2,5" becomes 2.5; an empty string is
     * unchanged by the replace and yields 0.
     */
    public void setItem_qty(String iq) {
        iq = iq.replace(',', '.');
        this.item_qty = (iq.equals("")) ? 0 : Float.parseFloat(iq);
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public float getItem_price() {
        return item_price;
    }

    public void setItem_price(String ip) {
        ip = ip.replace(',', '.');
        this.item_price = (ip.equals("")) ? 0 : Float.parseFloat(ip);
    }

    public int getItem_pricecode() {
        return item_pricecode;
    }

    public void setItem_pricecode(String item_pricecode) {
        this.item_pricecode = (item_pricecode.equals("")) ? 0 : Integer.parseInt(item_pricecode);
    }

    /**
     * Returns the stored int passed through SystemFunctions.intToBool, not the raw number that
     * setItem_dprice parsed.
     */
    public boolean getItem_dprice() {
        return SystemFunctions.intToBool(this.item_dprice);
    }

    public void setItem_dprice(String item_dprice) {
        this.item_dprice = (item_dprice.equals("")) ? 0 : Integer.parseInt(item_dprice);
    }

    public float getOrd_dodano() {
        return ord_dodano;
    }

    public void setOrd_dodano(String od) {
        od = od.replace(',', '.');
        this.ord_dodano = (od.equals("")) ? 0 : Float.parseFloat(od);
    }

    /**
     * Passing empty text to every setter leaves the numeric fields at 0 and the string fields as
     * empty strings.
     */
    public void init() {
        this.setOrd_num("");
        this.setOrd_lnum("");
        this.setItem_id("");
        this.setItem_qty("");
        this.setSource_id("");
        this.setItem_price("");
        this.setItem_pricecode("");
        this.setItem_dprice("");
        this.setOrd_dodano("");
    }

    public void lineDefinition() {

        // From the second entry on, each entry's first number is the previous entry's two numbers
        // added, e.g. 18+15=33, 33+6=39, 39+5=44; ord_lnum has no entry among the eight.
        lineDefinitions = new LineItemDefinition[8];

        lineDefinitions[0] = new LineItemDefinition("ord_num", 0, 10, "ordID");
        lineDefinitions[1] = new LineItemDefinition("item_id", 18, 15, "itemItemID");
        lineDefinitions[2] = new LineItemDefinition("item_qty", 33, 6, "itemQty");
        lineDefinitions[3] = new LineItemDefinition("source_id", 39, 5, "questionDiscountSourceID");
        lineDefinitions[4] = new LineItemDefinition("item_price", 44, 8, "itemPrice");
        lineDefinitions[5] = new LineItemDefinition("item_pricecode", 52, 2, "vendorID");
        lineDefinitions[6] = new LineItemDefinition("item_dprice", 54, 2, "customPrice");
        lineDefinitions[7] = new LineItemDefinition("ord_dodano", 56, 6, "deliveredQty");
    }

    public void setOrdID() {
    }

}
