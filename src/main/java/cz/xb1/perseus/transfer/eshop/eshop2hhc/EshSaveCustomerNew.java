/*
 * Carries only a customer id for a Customer structure, reset to "" by init, and maps it as a
 * single string entry under key "cf" with fourth argument "cusIDReplaceTemp", matching the cf
 * entry of EshSaveCustomerDuplicity.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSaveCustomerNew extends AncestorEshop {
    private String cusID;

    public String getCusID() {
        return cusID;
    }

    public void setCusID(String line) {
        this.cusID = line;
    }

    public EshSaveCustomerNew() {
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
    }

    /**
     * inicializuje pole pro přijetí a odesílání dat
     */
    @Override
    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[] {
            new JSONItemDefinition("cusID","",JSONItemDefinition.TYPE_STRING,"cusIDReplaceTemp","cf")
        };
    }
}
