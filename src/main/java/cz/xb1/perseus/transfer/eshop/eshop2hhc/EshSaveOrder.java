/*
 * Declares an Order structure with an int ID, reset to 0 by init and mapped as TYPE_INT with
 * fourth argument "makeSent" and key "ID". A second TYPE_CLASS entry names class
 * "EshGetOrdersHistory" under key "ORDER"; unlike the ID entry, it leaves the property name empty
 * and sets the class name instead.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSaveOrder extends AncestorEshop {
    int ID;

    public int getID() {
        return ID;
    }

    public void setID(int line) {
        ID = line;
    }

    public EshSaveOrder() {
        init();
        jsonItemDefinition();
    }

    /**
     * inicializuje datové položky
     */
    @Override
    public void init() {
        setStructureClass("Order");
        setID(0);
    }

    /**
     * inicializuje pole pro přijetí a odesílání dat
     */
    @Override
    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[] {
            new JSONItemDefinition("ID","",JSONItemDefinition.TYPE_INT,"makeSent","ID"),
            new JSONItemDefinition("","EshGetOrdersHistory",JSONItemDefinition.TYPE_CLASS,"","ORDER")
        };
    }
}
