/*
 * Holds one record of structure class "DIM" in plain fields with getters and setters, and
 * describes how each field maps to a JSON item through the inherited AncestorEshop machinery. The
 * constructor first runs init, which sets the structure class tag and puts every field at an empty
 * string or zero. It then runs jsonItemDefinition, which fills the inherited jsonItemDefinitions
 * array with one JSONItemDefinition per field. The getters and setters only store and return
 * values; nothing is checked or derived.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetDIM  extends AncestorEshop {
    
    private String name;               
    private String serialNumber;
    private String group;
    private float itemCount;
    private float price;
    /**
     * total is stored on its own and never computed from itemCount and price here, so itemCount 2
     * and price 10 leave total at whatever was last set, 0 after init.
     */
    private float total;
    private String inventaryNumber;    
    private int year;
    /**
     * The three datetime fields are plain longs that stay 0 after init; no unit or conversion is
     * applied anywhere in this class.
     */
    private long datetimeWarranty;
    private long datetimeInclude;
    private long datetimeElimination;    
    private String OIDDKLEVDM01;
    private int docNum;
    private int cusCusID;
    private String cusOID;
    private int cusInvoiceCusID;
    private String cusInvoiceOID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public float getItemCount() {
        return itemCount;
    }

    public void setItemCount(float itemCount) {
        this.itemCount = itemCount;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getInventaryNumber() {
        return inventaryNumber;
    }

    public void setInventaryNumber(String inventaryNumber) {
        this.inventaryNumber = inventaryNumber;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public long getDatetimeWarranty() {
        return datetimeWarranty;
    }

    public void setDatetimeWarranty(long datetimeWarranty) {
        this.datetimeWarranty = datetimeWarranty;
    }

    public long getDatetimeInclude() {
        return datetimeInclude;
    }

    public void setDatetimeInclude(long datetimeInclude) {
        this.datetimeInclude = datetimeInclude;
    }

    public long getDatetimeElimination() {
        return datetimeElimination;
    }

    public void setDatetimeElimination(long datetimeElimination) {
        this.datetimeElimination = datetimeElimination;
    }

    public String getOIDDKLEVDM01() {
        return OIDDKLEVDM01;
    }

    public void setOIDDKLEVDM01(String OIDDKLEVDM01) {
        this.OIDDKLEVDM01 = OIDDKLEVDM01;
    }

    public int getDocNum() {
        return docNum;
    }

    public void setDocNum(int docNum) {
        this.docNum = docNum;
    }

    public int getCusCusID() {
        return cusCusID;
    }

    public void setCusCusID(int cusCusID) {
        this.cusCusID = cusCusID;
    }

    public String getCusOID() {
        return cusOID;
    }

    public void setCusOID(String cusOID) {
        this.cusOID = cusOID;
    }

    public int getCusInvoiceCusID() {
        return cusInvoiceCusID;
    }

    public void setCusInvoiceCusID(int cusInvoiceCusID) {
        this.cusInvoiceCusID = cusInvoiceCusID;
    }

    public String getCusInvoiceOID() {
        return cusInvoiceOID;
    }

    public void setCusInvoiceOID(String cusInvoiceOID) {
        this.cusInvoiceOID = cusInvoiceOID;
    }
    
    /**
     * Both calls run before the caller gets the object, so a fresh instance already has non-null
     * strings and a complete 17-entry definition table.
     */
    public EshGetDIM()
    {
        this.init();
        this.jsonItemDefinition();
    }
    
    @Override
    public void init() {
        // The structure class string goes to the inherited setter and is the only value here not
        // held by a field of this class.
        this.setStructureClass("DIM");
        // Strings start as "" rather than null, so every String getter returns non-null until a
        // caller explicitly sets null.
        this.setName("");
        this.setSerialNumber("");
        this.setGroup("");
        this.setItemCount(0.0F);
        this.setPrice(0.0F);
        this.setTotal(0.0F);        
        this.setInventaryNumber("");
        this.setYear(0);
        this.setDatetimeWarranty(0L);
        this.setDatetimeInclude(0L);
        this.setDatetimeElimination(0L);
        this.setOIDDKLEVDM01("");
        this.setDocNum(0);
        this.setCusCusID(0);
        this.setCusOID("");
        this.setCusInvoiceCusID(0);
        this.setCusInvoiceOID("");
    }

    @Override
    public void jsonItemDefinition() {
        // The array size must equal the number of assignments below: a smaller size throws
        // ArrayIndexOutOfBoundsException, and a larger one leaves null slots at the end.
        jsonItemDefinitions = new JSONItemDefinition[17];
        // Each entry passes the field name twice around an empty string, then a type constant and
        // a code string. The codes run "1" to "17" in array order, but that order differs from the
        // field declarations: group comes before name, and datetimeInclude before
        // datetimeWarranty.
        jsonItemDefinitions[0] = new JSONItemDefinition("group", "", JSONItemDefinition.TYPE_STRING, "group", "1");
        jsonItemDefinitions[1] = new JSONItemDefinition("name", "", JSONItemDefinition.TYPE_STRING, "name", "2");
        // The type constant mirrors the field's Java type, so float itemCount gets TYPE_FLOAT, int
        // year gets TYPE_INT and the long datetimes get TYPE_LONG; changing a field's type means
        // changing its constant here too.
        jsonItemDefinitions[2] = new JSONItemDefinition("itemCount", "", JSONItemDefinition.TYPE_FLOAT, "itemCount", "3");
        jsonItemDefinitions[3] = new JSONItemDefinition("price", "", JSONItemDefinition.TYPE_FLOAT, "price", "4");
        jsonItemDefinitions[4] = new JSONItemDefinition("total", "", JSONItemDefinition.TYPE_FLOAT, "total", "5");
        jsonItemDefinitions[5] = new JSONItemDefinition("serialNumber", "", JSONItemDefinition.TYPE_STRING, "serialNumber", "6");
        jsonItemDefinitions[6] = new JSONItemDefinition("inventaryNumber", "", JSONItemDefinition.TYPE_STRING, "inventaryNumber", "7");
        jsonItemDefinitions[7] = new JSONItemDefinition("year", "", JSONItemDefinition.TYPE_INT, "year", "8");
        jsonItemDefinitions[8] = new JSONItemDefinition("datetimeInclude", "", JSONItemDefinition.TYPE_LONG, "datetimeInclude", "9");
        jsonItemDefinitions[9] = new JSONItemDefinition("datetimeWarranty", "", JSONItemDefinition.TYPE_LONG, "datetimeWarranty", "10");
        jsonItemDefinitions[10] = new JSONItemDefinition("datetimeElimination", "", JSONItemDefinition.TYPE_LONG, "datetimeElimination", "11");
        jsonItemDefinitions[11] = new JSONItemDefinition("OIDDKLEVDM01", "", JSONItemDefinition.TYPE_STRING, "OIDDKLEVDM01", "12");
        jsonItemDefinitions[12] = new JSONItemDefinition("docNum", "", JSONItemDefinition.TYPE_INT, "docNum", "13");
        jsonItemDefinitions[13] = new JSONItemDefinition("cusInvoiceCusID", "", JSONItemDefinition.TYPE_INT, "cusInvoiceCusID", "14");
        jsonItemDefinitions[14] = new JSONItemDefinition("cusInvoiceOID", "", JSONItemDefinition.TYPE_STRING, "cusInvoiceOID", "15");
        jsonItemDefinitions[15] = new JSONItemDefinition("cusCusID", "", JSONItemDefinition.TYPE_INT, "cusCusID", "16");
        // Adding a field takes three matching changes: a default in init, a new entry here, and a
        // larger array size.
        jsonItemDefinitions[16] = new JSONItemDefinition("cusOID", "", JSONItemDefinition.TYPE_STRING, "cusOID", "17");
    }  
}
