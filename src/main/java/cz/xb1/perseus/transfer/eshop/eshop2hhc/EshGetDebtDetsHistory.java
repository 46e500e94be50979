/*
 * Holds one order detail line tagged "OrderDet", with item ID, position, quantities, prices, tax
 * and text fields, plus a table that maps those fields to JSON items through the inherited
 * AncestorEshop machinery. The constructor calls init, which zeroes the numbers and sets the
 * strings to "", and then jsonItemDefinition, which builds a 15-entry table. Most accessors store
 * and return values unchanged, but getItemPrice returns the stored price divided by itemQty.
 * Several fields are public as well as having setters, so other code can write them directly and
 * bypass the setters.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetDebtDetsHistory extends AncestorEshop {
    
    private int ordID;
    public String itemItemID;       // ID produktu, kod
    public int itemOrder;           // Poradove cislo polozky na dokladu
    public float itemQty;           // Mnozstvi polozenych k objednani/k nakupu
    public float itemPrice;         // Cena
    public float orderedOriginQty;  // puvodni mnozstvi
    public String oid;              // id objednavky jako text
    private String questionDiscountSourceID;    // zdroj slevy
    private float deliveredQty;     // dodane mnozstvi
    /**
     * checked gets no entry in jsonItemDefinitions below, so it is not part of the JSON mapping
     * that this class declares.
     */
    public int checked;
    public float linePrice;
    private float buyPrice;
    private float tax;
    private String name;
    private String note;
    private String mj;
    
    public EshGetDebtDetsHistory(){
        this.init();
        this.jsonItemDefinition();
    }

    public int getOrdID() {
        return ordID;
    }

    public void setOrdID(int ordID) {
        this.ordID = ordID;
    }

    public String getItemItemID() {
        return itemItemID;
    }

    public void setItemItemID(String itemItemID) {
        this.itemItemID = itemItemID;
    }

    public int getItemOrder() {
        return itemOrder;
    }

    public void setItemOrder(int itemOrder) {
        this.itemOrder = itemOrder;
    }

    public float getItemQty() {
        return itemQty;
    }

    public void setItemQty(float itemQty) {
        this.itemQty = itemQty;
    }

    // stored price divided by the quantity
    public float getItemPrice() {
        // Float division never throws. With itemPrice 30 and itemQty 4 this returns 7.5, but right
        // after init both are 0, and 0/0 gives NaN, while a nonzero price over quantity 0 gives
        // Infinity. Because the setter stores its argument unchanged, a value set through
        // setItemPrice comes back unchanged only when itemQty is 1.
        return itemPrice/itemQty;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }

    public float getOrderedOriginQty() {
        return orderedOriginQty;
    }

    public void setOrderedOriginQty(float orderedOriginQty) {
        this.orderedOriginQty = orderedOriginQty;
    }

    public float getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(float linePrice) {
        this.linePrice = linePrice;
    }

    public String getQuestionDiscountSourceID() {
        return questionDiscountSourceID;
    }

    public void setQuestionDiscountSourceID(String questionDiscountSourceID) {
        this.questionDiscountSourceID = questionDiscountSourceID;
    }

    public float getDeliveredQty() {
        return deliveredQty;
    }

    public void setDeliveredQty(float deliveredQty) {
        this.deliveredQty = deliveredQty;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    @Override
    public void init() {
        // The inherited structure class tag is set before the field defaults. Strings start as ""
        // and numbers as 0, so every getter returns non-null, except that getItemPrice returns
        // NaN.
        this.setStructureClass("OrderDet");
        
        this.setOrdID(0);
        this.setItemItemID("");
        this.setItemOrder(0);
        this.setItemQty(0.0F);
        this.setItemPrice(0.0F);
        this.setOrderedOriginQty(0.0F);
        this.setOid("");
        this.setQuestionDiscountSourceID("");
        this.setDeliveredQty(0.0F);
        this.setChecked(0);
        this.setLinePrice(0.0F);
        this.setBuyPrice(0.0F);
        this.setTax(0.0F);
        this.setName("");
        this.setNote("");
        this.setMj("");
    }

    @Override
    public void jsonItemDefinition() {
        // The fifteen slots match the fifteen assignments below. The order differs from the field
        // declarations: for example, itemOrder comes after orderedOriginQty, and ordID comes first
        // even though it is private.
        jsonItemDefinitions = new JSONItemDefinition[15];    
        // Each entry passes the field name twice around an empty string, then the type constant
        // that matches the field's Java type, then a code string.
        jsonItemDefinitions[0] = new JSONItemDefinition("ordID", "", JSONItemDefinition.TYPE_INT, "ordID", "1");
        jsonItemDefinitions[1] = new JSONItemDefinition("itemItemID", "", JSONItemDefinition.TYPE_STRING, "itemItemID", "2");
        jsonItemDefinitions[2] = new JSONItemDefinition("itemQty", "", JSONItemDefinition.TYPE_FLOAT, "itemQty", "3");
        // This entry names the raw itemPrice field. Anything that reads it through getItemPrice
        // gets the value divided by itemQty, not the value that was set.
        jsonItemDefinitions[3] = new JSONItemDefinition("itemPrice", "", JSONItemDefinition.TYPE_FLOAT, "itemPrice", "4");
        jsonItemDefinitions[4] = new JSONItemDefinition("orderedOriginQty", "", JSONItemDefinition.TYPE_FLOAT, "orderedOriginQty", "3");
        jsonItemDefinitions[5] = new JSONItemDefinition("itemOrder", "", JSONItemDefinition.TYPE_INT, "itemOrder", "5");
        jsonItemDefinitions[6] = new JSONItemDefinition("oid", "", JSONItemDefinition.TYPE_STRING, "oid", "6");
        jsonItemDefinitions[7] = new JSONItemDefinition("questionDiscountSourceID", "", JSONItemDefinition.TYPE_STRING, "questionDiscountSourceID", "7");
        jsonItemDefinitions[8] = new JSONItemDefinition("deliveredQty", "", JSONItemDefinition.TYPE_FLOAT, "deliveredQty", "3");
        jsonItemDefinitions[9] = new JSONItemDefinition("linePrice", "", JSONItemDefinition.TYPE_FLOAT, "linePrice", "4");
        jsonItemDefinitions[10] = new JSONItemDefinition("buyPrice", "", JSONItemDefinition.TYPE_FLOAT, "buyPrice", "8");
        jsonItemDefinitions[11] = new JSONItemDefinition("tax", "", JSONItemDefinition.TYPE_FLOAT, "tax", "9");
        jsonItemDefinitions[12] = new JSONItemDefinition("name", "", JSONItemDefinition.TYPE_STRING, "name", "10");
        jsonItemDefinitions[13] = new JSONItemDefinition("note", "", JSONItemDefinition.TYPE_STRING, "note", "11");
        // Adding a field takes three matching changes: a default in init, an entry here, and a
        // larger array size.
        jsonItemDefinitions[14] = new JSONItemDefinition("mj", "", JSONItemDefinition.TYPE_STRING, "mj", "12");
    }

}
