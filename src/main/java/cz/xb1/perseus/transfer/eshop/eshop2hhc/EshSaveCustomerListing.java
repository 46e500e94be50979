/*
 * Holds a customer id, a listing id and a replacement listing value for a Customer structure,
 * starts each as "", and maps all three as strings. Two entries, renameListing and listID, share
 * the key "kodsza". listID is the only entry whose fourth argument ("listing") differs from its
 * property name.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSaveCustomerListing extends AncestorEshop {
        /**
         * Mapped under key "cf", the key the other customer classes here also use.
         */
        private String cusID;
        private String listID;
        private String renameListing;

    public String getCusID() {
        return cusID;
    }

    public void setCusID(String line) {
        this.cusID = line;
    }

    public String getListID() {
        return listID;
    }

    public void setListID(String line) {
        this.listID = line;
    }

    public String getRenameListing() {
        return renameListing;
    }

    public void setRenameListing(String line) {
        this.renameListing = line;
    }

    public EshSaveCustomerListing() {
        init();
        jsonItemDefinition();
    }

    /**
     * inicializuje datové položky
     */
    @Override
    public void init() {
        setStructureClass("Customer");
        setCusID("");
        setListID("");
        setRenameListing("");
    }

    /**
     * inicializuje pole pro přijetí a odesílání dat
     */
    @Override
    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[] {
            new JSONItemDefinition("cusID","",JSONItemDefinition.TYPE_STRING,"cusID","cf"),
            new JSONItemDefinition("renameListing","",JSONItemDefinition.TYPE_STRING,"renameListing","kodsza"),
            new JSONItemDefinition("listID","",JSONItemDefinition.TYPE_STRING,"listing","kodsza")
        };
    }

}
