/*
 * Holds one order line as bean properties and describes 18 of them in a JSONItemDefinition table,
 * tagged with structure class OrderDet and the redirect name SAVE_POLOZKA_MOBILE. The constructor
 * runs init for empty or zero defaults, then builds the table. A few getters do more than return a
 * field. getActionPrice loads the parent Order by docNum on every call and masks the flag for two
 * transaction codes. getDflag can be overridden by a global setting, and getItemPrice logs each
 * read. Boolean flags can also be set from integers through SystemFunctions.intToBool.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveOrderDet extends AncestorHhc2Eshop {

    /**
     * Ties the line to its order header: getActionPrice loads the Order by this value.
     */
    String docNum;
    int itemOrder;
    String itemItemID;
    float itemQty;
    String questionDiscountSourceID;
    boolean customPrice;
    float itemPrice;
    float itemPriceWithoutDiscount;
    String dprice;
    String dflag;
    String dqtflag;
    String dtypceny;
    String orderOid;
    String oid;
    /**
     * Returned by getActionPrice unless the parent order's transaction code is HHC04 or HHC05.
     * Only the int setter writes it.
     */
    boolean actionPrice;
    float buyPrice;
    private float tax;
    private float discountXPercent;

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public int getItemOrder() {
        return itemOrder;
    }

    public void setItemOrder(int itemOrder) {
        this.itemOrder = itemOrder;
    }

    public String getItemItemID() {
        return itemItemID;
    }

    public void setItemItemID(String itemItemID) {
        this.itemItemID = itemItemID;
    }

    public float getItemQty() {
        return itemQty;
    }

    public void setItemQty(float itemQuantity) {
        this.itemQty = itemQuantity;
    }

    public String getQuestionDiscountSourceID() {
        return questionDiscountSourceID;
    }

    public void setQuestionDiscountSourceID(String questionDiscountSourceID) {
        this.questionDiscountSourceID = questionDiscountSourceID;
    }

    public boolean getCustomPrice() {
        return customPrice;
    }

    public void setCustomPrice(boolean customPrice) {
        this.customPrice = customPrice;
    }

    /**
     * Integer form of the flag, converted by SystemFunctions.intToBool, for callers that carry
     * booleans as numbers.
     */
    public void setCustomPrice(int customPrice) {
        this.customPrice = SystemFunctions.intToBool(customPrice);
    }

    public float getItemPrice() {
        SystemFunctions.printComment("SaveOrderDet> spusten getItemPrice() s navratovou hodnotou "
                + itemPrice);
        return itemPrice;
    }

    /**
     * Nastaveni ceny v poradku
     * 
     * @param price
     *            Cena
     */
    public void setItemPrice(float price) {
        if (getCustomPrice() == true) {
            this.itemPrice = price;
            SystemFunctions.printComment("SaveOrderDet> spusten setItemPrice() s rucni cenou");
        }
        else {
            this.itemPrice = itemPriceWithoutDiscount;
            SystemFunctions
                    .printComment("SaveOrderDet> spusten setItemPrice() s NErucni cenou");

        }
        SystemFunctions.printComment("SaveOrderDet> spusten setItemPrice() s hodnotou " + price
                + ", ukladam " + this.itemPrice);
        this.itemPrice = price;
    }

    public float getItemPriceWithoutDiscount() {
        return itemPriceWithoutDiscount;
    }

    public void setItemPriceWithoutDiscount(float itemPriceWithoutDiscount) {
        this.itemPriceWithoutDiscount = itemPriceWithoutDiscount;
    }

    public String getDprice() {
        return dprice;
    }

    public void setDprice(String dprice) {
        this.dprice = dprice;
    }


    /**
     * Get dflag
     * 
     * @return Dflag
     */
    public String getDflag() {

        // When the global allowDiscountGroupZero setting is on, the stored dflag is bypassed and
        // "1" is returned, even if dflag is empty.
        if (SystemConfig.globalSettings.getAllowDiscountGroupZero()) {
            return "1";
        }
        return dflag;
    }

    public void setDflag(String dflag) {
        this.dflag = dflag;
    }

    public String getDqtflag() {
        return dqtflag;
    }

    public void setDqtflag(String dqtflag) {
        this.dqtflag = dqtflag;
    }

    public String getDtypceny() {
        return dtypceny;
    }

    public void setDtypceny(String dtypceny) {
        this.dtypceny = dtypceny;
    }

    public String getOrderOid() {
        return orderOid;
    }

    public void setOrderOid(String orderOid) {
        this.orderOid = orderOid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * Jedna se o akcni cenu, nebo ne?
     * 
     * @return Ano / Ne
     */
    public boolean getActionPrice() {
        // A fresh Order is loaded by this line's docNum on each call, so the answer follows the
        // header as it is at that moment rather than a value kept in this object.
        Order order = new Order();
        order.loadPerDocNum(getDocNum());
        // Transaction codes HHC04 and HHC05 always yield false; any other code returns the stored
        // flag. Example: a line of an HHC05 order whose actionPrice is true still reports false.
        if (order.getTrnCode().equals("HHC04") || order.getTrnCode().equals("HHC05")) {
            SystemFunctions.printComment("Getactionprice Sleva 99 HHC04 nebo 5");
            return false;
        }
        else {
            SystemFunctions.printComment("Getactionprice neni sleva 99");
            return this.actionPrice;
        }
    }

    /**
     * Ignored; the action price is set only by the int variant
     * 
     * @param value
     *            Ano / Ne
     */
    public void setActionPrice(boolean value) {
    }

    /**
     * Nastaveni
     * 
     * @param value
     *            Jedna se o akcni cenu, nebo ne ?
     */
    public void setActionPrice(int value) {
        // This is the only method that writes actionPrice; the boolean overload leaves it
        // unchanged.
        this.actionPrice = SystemFunctions.intToBool(value);
    }

    public float getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(float buyPrice) {
        this.buyPrice = buyPrice;
    }

    public float getTax() {
        return tax;
    }

    public void setTax(float tax) {
        this.tax = tax;
    }

    public float getDiscountXPercent() {
        return discountXPercent;
    }

    public void setDiscountXPercent(float discountXPercent) {
        this.discountXPercent = discountXPercent;
    }

    /**
     * Konstruktor
     */
    public SaveOrderDet() {
        this.init();
        this.jsonItemDefinition();
    }

    /**
     * Nastaveni uvodnich hodnot
     */
    public void init() {
        // Sets the structure class and redirect name that mark this object as an order line,
        // before the property defaults below.
        setStructureClass("OrderDet");
        setRedirect("SAVE_POLOZKA_MOBILE");
        setDocNum("");
        setItemOrder(0);
        setItemItemID("");
        setItemQty(0);
        setQuestionDiscountSourceID("");
        setCustomPrice(false);
        setItemPriceWithoutDiscount(0);
        setItemPrice(0);
        setDprice("");
        setDflag("");
        setDqtflag("");
        setDtypceny("");
        setOrderOid("");
        setOid("");
        // The boolean setter does nothing, so actionPrice keeps the Java default false here.
        setActionPrice(false);
        setBuyPrice(0);
        setTax(0);
        setDiscountXPercent(0);
    }

    public void jsonItemDefinition() {

        // Sized for exactly 18 entries (indexes 0 to 17), so the length must grow with any added
        // entry.
        jsonItemDefinitions = new JSONItemDefinition[18];

        // In every entry here the fourth argument repeats the property name. Floats such as
        // prices, quantity and tax are TYPE_FLOAT, and customPrice and actionPrice are
        // TYPE_BOOLEAN, matching their getter types.
        jsonItemDefinitions[0] = new JSONItemDefinition("docNum", "",
                JSONItemDefinition.TYPE_STRING, "docNum", "CISLO_DOKLADU");
        jsonItemDefinitions[1] = new JSONItemDefinition("itemOrder", "",
                JSONItemDefinition.TYPE_INT, "itemOrder", "PORADI");
        jsonItemDefinitions[2] = new JSONItemDefinition("itemItemID", "",
                JSONItemDefinition.TYPE_STRING, "itemItemID",
                "INTERNI_CISLO");
        jsonItemDefinitions[3] = new JSONItemDefinition("itemQty", "",
                JSONItemDefinition.TYPE_FLOAT, "itemQty",
                "POCET");
        jsonItemDefinitions[4] = new JSONItemDefinition("questionDiscountSourceID", "",
                JSONItemDefinition.TYPE_STRING, "questionDiscountSourceID",
                "ID_SLEVA_DOTAZEM");
        jsonItemDefinitions[5] = new JSONItemDefinition("itemPrice", "",
                JSONItemDefinition.TYPE_FLOAT, "itemPrice",
                "CENA");
        jsonItemDefinitions[6] = new JSONItemDefinition("dprice", "",
                JSONItemDefinition.TYPE_STRING, "dprice", "P_ZACHOVAT_CENU");
        jsonItemDefinitions[7] = new JSONItemDefinition("dflag", "",
                JSONItemDefinition.TYPE_STRING, "dflag", "P_ZACHOVAT_SLEVU");
        jsonItemDefinitions[8] = new JSONItemDefinition("dqtflag", "",
                JSONItemDefinition.TYPE_STRING, "dqtflag", "P_MN_SLEVA");
        jsonItemDefinitions[9] = new JSONItemDefinition("dtypceny", "",
                JSONItemDefinition.TYPE_STRING, "dtypceny", "TYP_CENY");
        jsonItemDefinitions[10] = new JSONItemDefinition("orderOid", "",
                JSONItemDefinition.TYPE_STRING, "orderOid", "OID_ORDER");
        // itemPriceWithoutDiscount sits at index 11 even though its field is declared beside
        // itemPrice. The table order is set here, not by field order.
        jsonItemDefinitions[11] = new JSONItemDefinition(
                "itemPriceWithoutDiscount", "", JSONItemDefinition.TYPE_FLOAT,
                "itemPriceWithoutDiscount",
                "CENA_BEZ_SLEV");
        jsonItemDefinitions[12] = new JSONItemDefinition("customPrice", "",
                JSONItemDefinition.TYPE_BOOLEAN, "customPrice",
                "RUCNI_CENA");
        jsonItemDefinitions[13] = new JSONItemDefinition("actionPrice", "",
                JSONItemDefinition.TYPE_BOOLEAN, "actionPrice",
                "AKCNI_CENA");
        jsonItemDefinitions[14] = new JSONItemDefinition("oid", "",
                JSONItemDefinition.TYPE_STRING, "oid", "OID");
        jsonItemDefinitions[15] = new JSONItemDefinition("buyPrice", "",
                JSONItemDefinition.TYPE_FLOAT, "buyPrice", "NAKUPNI_CENA");
        jsonItemDefinitions[16] = new JSONItemDefinition("tax", "", JSONItemDefinition.TYPE_FLOAT,
                "tax", "SAZBA_DPH");
        jsonItemDefinitions[17] = new JSONItemDefinition("discountXPercent", "",
                JSONItemDefinition.TYPE_FLOAT, "discountXPercent",
                "SLEVA_X");

    }
}
