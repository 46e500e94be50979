/*
 * Declares a Customer structure with no fields of its own: init only sets the structure class and
 * jsonItemDefinition installs an empty table, so this class maps no properties.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSaveCustomer extends AncestorEshop {

    public EshSaveCustomer() {
        init();
        jsonItemDefinition();
    }

    /**
     * inicializuje datové položky
     */
    @Override
    public void init() {
         setStructureClass("Customer");
    }

    /**
     * inicializuje pole pro přijetí a odesílání dat
     */
    @Override
    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[] {};
    }
}
