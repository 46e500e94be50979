/*
 * Holds one dealer record tagged "catalog.Dealer", made of an integer ID, a name and a
 * description, and lists how these three fields map to JSON items. The constructor runs init to
 * set the tag and defaults of 0 and "", then runs jsonItemDefinition to build the three-entry
 * table in the inherited jsonItemDefinitions array.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetDealers extends AncestorEshop {
    
    private int dealerID;
    private String name;
    private String description;
    
    public EshGetDealers()
    {
        this.init();
        this.jsonItemDefinition();
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void init() {
        this.setStructureClass("catalog.Dealer");
        this.setDealerID(0);
        this.setName("");
        this.setDescription("");
    }

    @Override
    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[3];
        // Here the final arguments are the short keys "id", "f" and "p" rather than the numeric
        // strings the other classes in this package use.
        jsonItemDefinitions[0] = new JSONItemDefinition("dealerID", "", JSONItemDefinition.TYPE_INT, "dealerID", "id");
        jsonItemDefinitions[1] = new JSONItemDefinition("name", "", JSONItemDefinition.TYPE_STRING, "name", "f");
        jsonItemDefinitions[2] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "p");
    }
    
}
