/*
 * Carries one customer record, tagged as structure class "Customer", together with diacritic-free
 * forms of its name and address fields. The constructor resets every field to "" or 0 through init
 * and then builds the JSONItemDefinition table. Plain fields are stored and returned unchanged.
 * The four Diacr properties have no backing field: on each read they are computed by passing
 * company, personName, street or city to SystemFunctions.removeDiacritics, and their setters
 * discard the value. The table lists the plain properties first and the four derived ones last,
 * each derived one reusing the key of its source field.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSaveCustomerDuplicity extends AncestorEshop {
    /**
     * Mapped under key "cf" with fourth argument "cusIDReplaceTemp", the same pair
     * EshSaveCustomerNew uses for its cusID.
     */
    private String cf;
    /**
     * Five numbered slots, eladr1 to eladr5, each a string entry keyed by its own name and
     * carrying fourth argument elAddress1 to elAddress5.
     */
    private String eladr1;
    private String eladr2;
    private String eladr3;
    private String eladr4;
    private String eladr5;
    /**
     * divideKey, paymentType, vendorID, category and customerFlag are the int fields; each is
     * mapped as TYPE_INT and reset to 0 by init.
     */
    private int divideKey;
    private String listing;
    private String ico;
    private String company;
    private String personName;
    private String street;
    private String city;
    private String zip;
    private int paymentType;
    private int vendorID;
    private int category;
    private String countryCode;
    private String dic;
    private int customerFlag;
    private String note;

    public String getCf() {
        return cf;
    }

    public void setCf(String line) {
        this.cf = line;
    }

    public String getEladr1() {
        return eladr1;
    }

    public void setEladr1(String line) {
        this.eladr1 = line;
    }

    public String getEladr2() {
        return eladr2;
    }

    public void setEladr2(String line) {
        this.eladr2 = line;
    }

    public String getEladr3() {
        return eladr3;
    }

    public void setEladr3(String line) {
        this.eladr3 = line;
    }

    public String getEladr4() {
        return eladr4;
    }

    public void setEladr4(String line) {
        this.eladr4 = line;
    }

    public String getEladr5() {
        return eladr5;
    }

    public void setEladr5(String line) {
        this.eladr5 = line;
    }

    public int getDivideKey() {
        return divideKey;
    }

    public void setDivideKey(int line) {
        this.divideKey = line;
    }

    public String getListing() {
        return listing;
    }

    public void setListing(String line) {
        this.listing = line;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String line) {
        this.ico = line;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String line) {
        this.company = line;
    }

    /**
     * Recomputed from company on every call, so it always follows the latest setCompany value and
     * keeps no state of its own.
     */
    public String getCompanyDiacr() {
        return SystemFunctions.removeDiacritics(company);
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String line) {
        this.personName = line;
    }

    /**
     * Derived from personName on each call in the same way as getCompanyDiacr.
     */
    public String getPersonNameDiacr() {
        return SystemFunctions.removeDiacritics(personName);
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String line) {
        this.street = line;
    }

    /**
     * Derived from street on each call; setStreet is the only way to change it.
     */
    public String getStreetDiacr() {
        return SystemFunctions.removeDiacritics(street);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String line) {
        this.city = line;
    }

    /**
     * Derived from city on each call; setCityDiacr does not affect it.
     */
    public String getCityDiacr() {
        return SystemFunctions.removeDiacritics(city);
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String line) {
        this.zip = line;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int line) {
        this.paymentType = line;
    }

    public int getVendorID() {
        return vendorID;
    }

    public void setVendorID(int line) {
        this.vendorID = line;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int line) {
        this.category = line;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String line) {
        this.countryCode = line;
    }


    public String getDic() {
        return dic;
    }

    public void setDic(String line) {
        this.dic = line;
    }

    public int getCustomerFlag() {
        return customerFlag;
    }

    public void setCustomerFlag(int line) {
        this.customerFlag = line;
    }


    public String getNote() {
        return note;
    }

    public void setNote(String line) {
        this.note = line;
    }

    public EshSaveCustomerDuplicity() {
        init();
        jsonItemDefinition();
    }

    /**
     * inicializuje datové položky
     */
    @Override
    public void init() {
        // Starting every string at "" means the Diacr getters pass "" rather than null to
        // removeDiacritics until a setter stores null.
        setStructureClass("Customer");
        setCf("");
        setEladr1("");
        setEladr2("");
        setEladr3("");
        setEladr4("");
        setEladr5("");
        setDivideKey(0);
        setListing("");
        setIco("");
        setCompany("");
        setPersonName("");
        setStreet("");
        setCity("");
        setZip("");
        setPaymentType(0);
        setVendorID(0);
        setCategory(0);
        setCountryCode("");
        setDic("");
        setCustomerFlag(0);
        setNote("");
    }

    /**
     * inicializuje pole pro přijetí a odesílání dat
     */
    @Override
    public void jsonItemDefinition() {
        // The fourth argument differs from the property name only for cf ("cusIDReplaceTemp") and
        // the eladr entries (elAddress1 to elAddress5). The last four entries share the keys
        // "firma", "mesto", "osoba" and "ulice" with company, city, personName and street, so each
        // key appears twice, once for the raw value and once for the value without diacritics.
        jsonItemDefinitions = new JSONItemDefinition[] {
            new JSONItemDefinition("cf","",JSONItemDefinition.TYPE_STRING,"cusIDReplaceTemp","cf"),
            new JSONItemDefinition("eladr1","",JSONItemDefinition.TYPE_STRING,"elAddress1","eladr1"),
            new JSONItemDefinition("eladr2","",JSONItemDefinition.TYPE_STRING,"elAddress2","eladr2"),
            new JSONItemDefinition("eladr3","",JSONItemDefinition.TYPE_STRING,"elAddress3","eladr3"),
            new JSONItemDefinition("eladr4","",JSONItemDefinition.TYPE_STRING,"elAddress4","eladr4"),
            new JSONItemDefinition("eladr5","",JSONItemDefinition.TYPE_STRING,"elAddress5","eladr5"),
            new JSONItemDefinition("divideKey","",JSONItemDefinition.TYPE_INT,"divideKey","klic_cleneni"),
            new JSONItemDefinition("listing","",JSONItemDefinition.TYPE_STRING,"listing","kod_listingu"),
            new JSONItemDefinition("ico","",JSONItemDefinition.TYPE_STRING,"ico","ico"),
            new JSONItemDefinition("company","",JSONItemDefinition.TYPE_STRING,"company","firma"),
            new JSONItemDefinition("personName","",JSONItemDefinition.TYPE_STRING,"personName","osoba"),
            new JSONItemDefinition("street","",JSONItemDefinition.TYPE_STRING,"street","ulice"),
            new JSONItemDefinition("city","",JSONItemDefinition.TYPE_STRING,"city","mesto"),
            new JSONItemDefinition("zip","",JSONItemDefinition.TYPE_STRING,"zip","psc"),
            new JSONItemDefinition("paymentType","",JSONItemDefinition.TYPE_INT,"paymentType","typ_platby"),
            new JSONItemDefinition("vendorID","",JSONItemDefinition.TYPE_INT,"vendorID","vendor"),
            new JSONItemDefinition("category","",JSONItemDefinition.TYPE_INT,"category","kategorie"),
            new JSONItemDefinition("countryCode","",JSONItemDefinition.TYPE_STRING,"countryCode","kodzeme"),
            new JSONItemDefinition("dic","",JSONItemDefinition.TYPE_STRING,"dic","dic"),
            new JSONItemDefinition("customerFlag","",JSONItemDefinition.TYPE_INT,"customerFlag","priznak_internet"),
            new JSONItemDefinition("note","",JSONItemDefinition.TYPE_STRING,"note","poznamka"),
        // diakritika
            new JSONItemDefinition("companyDiacr","",JSONItemDefinition.TYPE_STRING,"companyDiacr","firma"),
            new JSONItemDefinition("cityDiacr","",JSONItemDefinition.TYPE_STRING,"cityDiacr","mesto"),
            new JSONItemDefinition("personNameDiacr","",JSONItemDefinition.TYPE_STRING,"personNameDiacr","osoba"),
            new JSONItemDefinition("streetDiacr","",JSONItemDefinition.TYPE_STRING,"streetDiacr","ulice")
        };
    }
    
    /**
     * Empty body: the argument is ignored and getCompanyDiacr keeps deriving its value from
     * company, so callers must use setCompany to change it.
     */
    public void setCompanyDiacr(String companyDiacr) {
    }

    /**
     * Ignores its argument; the value read back always comes from city.
     */
    public void setCityDiacr(String companyDiacr) {
    }

    /**
     * Ignores its argument; the value read back always comes from personName.
     */
    public void setPersonNameDiacr(String personNameDiacr) {
    }

    /**
     * Ignores its argument; the value read back always comes from street.
     */
    public void setStreetDiacr(String streetDiacr) {
    }
    
}
