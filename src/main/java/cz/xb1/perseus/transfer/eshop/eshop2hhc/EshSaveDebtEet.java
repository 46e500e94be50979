/*
 * Declares an Order structure with no fields of its own: init only sets the structure class and
 * the definition table is empty, so this class maps no properties.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSaveDebtEet extends AncestorEshop {

    public EshSaveDebtEet() {
        init();
        jsonItemDefinition();
    }

    /**
     * inicializuje datové položky
     */
    @Override
    public void init() {
        setStructureClass("Order");
    }

    /**
     * inicializuje pole pro přijetí a odesílání dat
     */
    @Override
    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[] {};
    }
}
