/*
 * Holds one goods-receipt line as bean properties and describes 11 of them in a JSONItemDefinition
 * table. It reuses the structure class OrderDet with an empty redirect name. Beside quantity and
 * prices it carries a batch string (sarze), an expiration date stored as a DateTimeFormat but
 * exposed as long, and two OID strings. The constructor runs init for empty or zero defaults, then
 * builds the table. All setters are plain field writes except the long date setter.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveOrderDetGoodsReceipt extends AncestorHhc2Eshop {

    /**
     * Both strings are listed last in the definition table, at indexes 9 and 10, with the field
     * name as the fourth argument.
     */
    private String OIDCENKTGM01;
    private String OIDSKLEVDM01;

    /**
     * docNum and orderOid have accessors and defaults but no entry in the definition table, unlike
     * in SaveOrderDet.
     */
    String docNum;
    int itemOrder;
    String itemItemID;
    float itemQty;
    float itemPrice;
    String orderOid;
    String oid;
    float buyPrice;
    float tax;
    String sarze;
    DateTimeFormat datetimeExpiration;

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

    public float getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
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

    public String getSarze() {
        return sarze;
    }

    public void setSarze(String sarze) {
        this.sarze = sarze;
    }

    /**
     * The expiration date time field getter
     * 
     * @return Expiration date
     */
    public long getDatetimeExpiration() {
        return datetimeExpiration.getDate();
    }

    /**
     * The expiration date time field setter
     * 
     * @param datetimeExpiration
     *            Expiration date
     */
    public void setDatetimeExpiration(DateTimeFormat datetimeExpiration) {
        this.datetimeExpiration = datetimeExpiration;
    }

    /**
     * The expiration date time field setter
     * 
     * @param date
     *            Date
     */
    public void setDatetimeExpiration(long date) {
        // The DateTimeFormat is created only when none is held. Otherwise the existing object is
        // updated in place, including one passed earlier to the other setter and possibly shared
        // elsewhere.
        if (datetimeExpiration == null) {
            this.datetimeExpiration = new DateTimeFormat(date);
        }
        else {
            datetimeExpiration.setDate(date);
        }
    }

    /**
     * @return the OIDCENKTGM01
     */
    public String getOIDCENKTGM01() {
        return OIDCENKTGM01;
    }

    /**
     * @param oIDCENKTGM01
     *            the OIDCENKTGM01 to set
     */
    public void setOIDCENKTGM01(String oIDCENKTGM01) {
        OIDCENKTGM01 = oIDCENKTGM01;
    }

    /**
     * @return the OIDSKLEVDM01
     */
    public String getOIDSKLEVDM01() {
        return OIDSKLEVDM01;
    }

    /**
     * @param oIDSKLEVDM01
     *            the OIDSKLEVDM01 to set
     */
    public void setOIDSKLEVDM01(String oIDSKLEVDM01) {
        OIDSKLEVDM01 = oIDSKLEVDM01;
    }

    /**
     * Konstruktor
     */
    public SaveOrderDetGoodsReceipt() {
        this.init();
        this.jsonItemDefinition();
    }

    /**
     * Nastaveni uvodnich hodnot
     */
    public void init() {
        setStructureClass("OrderDet");
        // The redirect name is left empty here, while the structure class is the same as for an
        // order line.
        setRedirect("");
        setDocNum("");
        setItemOrder(0);
        setItemItemID("");
        setItemQty(0);
        setItemPrice(0);
        setOrderOid("");
        setOid("");
        setBuyPrice(0);
        setTax(0);
        setSarze("");
        // Calling the long setter creates the expiration DateTimeFormat, so getDatetimeExpiration
        // has an object to read right after construction.
        setDatetimeExpiration(0);
        setOIDCENKTGM01("");
        setOIDSKLEVDM01("");
    }

    public void jsonItemDefinition() {

        // Sized for exactly 11 entries (indexes 0 to 10); it must grow with any added entry or the
        // assignment throws ArrayIndexOutOfBoundsException.
        jsonItemDefinitions = new JSONItemDefinition[11];

        // Quantity and prices are TYPE_FLOAT and the expiration is TYPE_LONG, matching their
        // getter types. The fourth argument repeats the property name in every entry.
        jsonItemDefinitions[0] = new JSONItemDefinition("itemOrder", "",
                JSONItemDefinition.TYPE_INT, "itemOrder", "PORADI");
        jsonItemDefinitions[1] = new JSONItemDefinition("itemItemID", "",
                JSONItemDefinition.TYPE_STRING, "itemItemID",
                "INTERNI_CISLO");
        jsonItemDefinitions[2] = new JSONItemDefinition("itemQty", "",
                JSONItemDefinition.TYPE_FLOAT, "itemQty",
                "POCET");
        jsonItemDefinitions[3] = new JSONItemDefinition("itemPrice", "",
                JSONItemDefinition.TYPE_FLOAT, "itemPrice",
                "CENA");

        jsonItemDefinitions[4] = new JSONItemDefinition("oid", "",
                JSONItemDefinition.TYPE_STRING, "oid", "OID");
        jsonItemDefinitions[5] = new JSONItemDefinition("buyPrice", "",
                JSONItemDefinition.TYPE_FLOAT, "buyPrice", "NAKUPNI_CENA");
        jsonItemDefinitions[6] = new JSONItemDefinition("tax", "", JSONItemDefinition.TYPE_FLOAT,
                "tax", "SAZBA_DPH");
        jsonItemDefinitions[7] = new JSONItemDefinition("sarze", "",
                JSONItemDefinition.TYPE_STRING, "sarze", "SARZE");
        jsonItemDefinitions[8] = new JSONItemDefinition("datetimeExpiration", "",
                JSONItemDefinition.TYPE_LONG, "datetimeExpiration",
                "EXPIRACE");
        // The fifth argument of the two OID entries inserts an underscore after OID, unlike the
        // field names.
        jsonItemDefinitions[9] = new JSONItemDefinition("OIDCENKTGM01", "",
                JSONItemDefinition.TYPE_STRING, "OIDCENKTGM01",
                "OID_CENKTGM01");
        jsonItemDefinitions[10] = new JSONItemDefinition("OIDSKLEVDM01", "",
                JSONItemDefinition.TYPE_STRING, "OIDSKLEVDM01",
                "OID_SKLEVDM01");

    }
}
