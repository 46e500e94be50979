/*
 * Record of a tax rate tied to an item and a country, on AncestorEshop. The constructor sets
 * structure class "AltTaxRate", empties the three strings, sets tax to 0.0f and then builds four
 * definitions. Each definition maps a property to a structure key of the same name and to a
 * one-letter JSON key.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetAltTaxRates extends AncestorEshop{

    //------------------------------------------------------------------------------------------
    // ATRIBUTY
    //------------------------------------------------------------------------------------------
    private String itemItemID;
    private String itemOID;
    private String countryCode;
    /**
     * Starts at 0.0f from init until a value is imported or set.
     */
    private float tax;
    //------------------------------------------------------------------------------------------
    // KONSTRUKTORY
    //------------------------------------------------------------------------------------------
    public EshGetAltTaxRates(){
        init();
        jsonItemDefinition();
    }
    //------------------------------------------------------------------------------------------
    // POMOCNE METODY
    //------------------------------------------------------------------------------------------
    public String getItemItemID() {
        return itemItemID;
    }
    public void setItemItemID(String itemItemID) {
        this.itemItemID = itemItemID;
    }
    public String getItemOID() {
        return itemOID;
    }
    public void setItemOID(String itemOID) {
        this.itemOID = itemOID;
    }
    public String getCountryCode() {
        return countryCode;
    }
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    public float getTax() {
        return tax;
    }
    public void setTax(float tax) {
        this.tax = tax;
    }
    @Override
    public void init(){
        setStructureClass("AltTaxRate");
        setItemItemID("");
        setItemOID("");
        setCountryCode("");
        setTax(0.0f);
    }
    @Override
    public void jsonItemDefinition(){
        // The array size must equal the number of entries filled below, because a null slot would
        // be dereferenced by code that walks the array.
        jsonItemDefinitions = new JSONItemDefinition[4];
        jsonItemDefinitions[0] = new JSONItemDefinition("itemItemID","",       JSONItemDefinition.TYPE_STRING,"itemItemID","i");
        jsonItemDefinitions[1] = new JSONItemDefinition("itemOID"   ,"",       JSONItemDefinition.TYPE_STRING,"itemOID"   ,"o");
        // countryCode is exported as "k". The other keys are "i" for itemItemID, "o" for itemOID
        // and "s" for tax.
        jsonItemDefinitions[2] = new JSONItemDefinition("countryCode"   ,"",       JSONItemDefinition.TYPE_STRING,"countryCode"   ,"k");
        // TYPE_FLOAT matches the float-typed getTax and setTax pair declared in this class.
        jsonItemDefinitions[3] = new JSONItemDefinition("tax"       ,"",       JSONItemDefinition.TYPE_FLOAT, "tax"       ,"s");
    }
}
