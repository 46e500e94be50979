/*
 * Holds one vendor record as a flat bean and declares how each property maps to JSON through the
 * jsonItemDefinitions table inherited from AncestorEshop. The constructor first runs init, which
 * tags the structure class as "Vendor" and resets every field to an empty or zero default. It then
 * runs jsonItemDefinition, which builds the mapping array. Values move in and out through the
 * public getters and setters, whose property names match the first argument of each definition
 * entry.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetVendors extends AncestorEshop {
    /**
     * Numeric vendor key, mapped as TYPE_INT under the short key "id" and reset to 0 by init.
     */
    private int venID;
    private String cusID;
    private String name;
    private String street;
    private String city;
    private String zip;
    private String ico;
    private String dic;
    private String dicVat;
    /**
     * specialPrice and printEan are the only boolean fields and the only entries declared
     * TYPE_BOOLEAN; init starts both at false.
     */
    private boolean specialPrice;
    private boolean printEan;
    /**
     * printSell and printStock are plain ints mapped as TYPE_INT and reset to 0, not booleans like
     * the two print flags above.
     */
    private int printSell;
    private int printStock;
    private String tel;
    private String mail;
    private String bank;
    private String account;
    private String ortext;
    /**
     * stockNum and note are reset by init like the others, but they have no entry in
     * jsonItemDefinitions, unlike the other eighteen fields.
     */
    private String stockNum;
    private String note;

    public int getVenID() {
        return venID;
    }

    public void setVenID(int line) {
        this.venID = line;
    }

    public String getCusID() {
        return cusID;
    }

    public void setCusID(String line) {
        this.cusID = line;
    }


    public String getName() {
        return name;
    }

    public void setName(String line) {
        this.name = line;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String line) {
        this.street = line;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String line) {
        this.city = line;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String line) {
        this.zip = line;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String line) {
        this.ico = line;
    }

    public String getDic() {
        return dic;
    }

    public void setDic(String line) {
        this.dic = line;
    }

    public String getDicVat() {
        return dicVat;
    }

    public void setDicVat(String line) {
        this.dicVat = line;
    }

    // Speciální cena
    public boolean getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(boolean line) {
        this.specialPrice = line;
    }

    // Tisk EAN
    public boolean getPrintEan() {
        return printEan;
    }

    public void setPrintEan(boolean line) {
        this.printEan = line;
    }

    // Tisk prodeje
    public int getPrintSell() {
        return printSell;
    }

    public void setPrintSell(int line) {
        this.printSell = line;
    }

    // Tisk skladu
    public int getPrintStock() {
        return printStock;
    }

    public void setPrintStock(int line) {
        this.printStock = line;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String line) {
        this.tel = line;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String line) {
        this.mail = line;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String line) {
        this.bank = line;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String line) {
        this.account = line;
    }


    public String getOrtext() {
        return ortext;
    }

    public void setOrtext(String line) {
        this.ortext = line;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String line) {
        this.stockNum = line;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String line) {
        this.note = line;
    }

    /**
     * Resets the fields before building the mapping table, so a new instance needs no further
     * setup call before it is filled or read.
     */
    public EshGetVendors() {
        init();
        jsonItemDefinition();
    }

    /**
     * inicializuje datové položky
     */
    @Override
    public void init() {
        // Tags the bean as a Vendor structure for AncestorEshop. The remaining calls replace the
        // default nulls with "" for strings, 0 for ints and false for booleans, so getters return
        // non-null values until a setter stores null.
        setStructureClass("Vendor");
        setVenID(0);
        setCusID("");
        setName("");
        setStreet("");
        setCity("");
        setZip("");
        setIco("");
        setDic("");
        setDicVat("");
        setSpecialPrice(false);
        setPrintEan(false);
        setPrintSell(0);
        setPrintStock(0);
        setTel("");
        setMail("");
        setBank("");
        setAccount("");
        setOrtext("");
        setStockNum("");
        setNote("");
    }

    /**
     * inicializuje pole pro přijetí a odesílání dat
     */
    @Override
    public void jsonItemDefinition() {
        // Builds eighteen entries, each pairing a property name with a data type. The second
        // argument is empty because none is TYPE_CLASS, and the fourth argument repeats the
        // property name in every entry. The fifth argument is a short key that differs from the
        // name for all but ico and dic, e.g. venID uses "id" and name uses "pop".
        jsonItemDefinitions = new JSONItemDefinition[] {
            new JSONItemDefinition("venID","",JSONItemDefinition.TYPE_INT,"venID","id"),
            new JSONItemDefinition("cusID","",JSONItemDefinition.TYPE_STRING,"cusID","cid"),
            new JSONItemDefinition("name","",JSONItemDefinition.TYPE_STRING,"name","pop"),
            new JSONItemDefinition("street","",JSONItemDefinition.TYPE_STRING,"street","ul"),
            new JSONItemDefinition("city","",JSONItemDefinition.TYPE_STRING,"city","me"),
            new JSONItemDefinition("zip","",JSONItemDefinition.TYPE_STRING,"zip","psc"),
            new JSONItemDefinition("ico","",JSONItemDefinition.TYPE_STRING,"ico","ico"),
            new JSONItemDefinition("dic","",JSONItemDefinition.TYPE_STRING,"dic","dic"),
            new JSONItemDefinition("dicVat","",JSONItemDefinition.TYPE_STRING,"dicVat","dic2"),
            new JSONItemDefinition("specialPrice","",JSONItemDefinition.TYPE_BOOLEAN,"specialPrice","akc"),
            new JSONItemDefinition("printEan","",JSONItemDefinition.TYPE_BOOLEAN,"printEan","ean"),
            new JSONItemDefinition("printSell","",JSONItemDefinition.TYPE_INT,"printSell","pro"),
            new JSONItemDefinition("printStock","",JSONItemDefinition.TYPE_INT,"printStock","skl"),
            new JSONItemDefinition("tel","",JSONItemDefinition.TYPE_STRING,"tel","el1"),
            new JSONItemDefinition("mail","",JSONItemDefinition.TYPE_STRING,"mail","el2"),
            new JSONItemDefinition("bank","",JSONItemDefinition.TYPE_STRING,"bank","ba"),
            new JSONItemDefinition("account","",JSONItemDefinition.TYPE_STRING,"account","uc"),
            new JSONItemDefinition("ortext","",JSONItemDefinition.TYPE_STRING,"ortext","or")};
    }
}
