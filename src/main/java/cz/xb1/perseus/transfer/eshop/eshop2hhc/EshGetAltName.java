/*
 * Record of two string properties on AncestorEshop. The constructor sets structure class
 * "AltName", empties both strings and then builds the definitions that tie each property to a
 * source key and a one-letter JSON key.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetAltName extends AncestorEshop {

    //------------------------------------------------------------------------------------------
    // ATRIBUTY
    //------------------------------------------------------------------------------------------
    private String ktgInterni;
    private String name;
    //------------------------------------------------------------------------------------------
    // KONSTRUKTORY
    //------------------------------------------------------------------------------------------
    public EshGetAltName(){
        // Both hooks run in the constructor, so each instance has its defaults and its definition
        // array before any transfer method uses it.
        init();
        jsonItemDefinition();
    }
    //------------------------------------------------------------------------------------------
    // POMOCNE METODY
    //------------------------------------------------------------------------------------------
    public String getKtgInterni() {
        return ktgInterni;
    }
    public void setKtgInterni(String ktgInterni) {
        this.ktgInterni = ktgInterni;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    @Override
    public void init(){
        setStructureClass("AltName");
        setKtgInterni("");
        setName("");
    }
    @Override
    public void jsonItemDefinition(){
        jsonItemDefinitions = new JSONItemDefinition[2];
        // The property ktgInterni is read from structure key "itemItemID" and written as "k". Here
        // the property and structure names differ, unlike the next entry, where both are "name".
        jsonItemDefinitions[0] = new JSONItemDefinition("ktgInterni","",       JSONItemDefinition.TYPE_STRING,"itemItemID"   ,"k");
        jsonItemDefinitions[1] = new JSONItemDefinition("name"      ,"",       JSONItemDefinition.TYPE_STRING,"name"         ,"n");
    }
}
