/*
 * Holds one discount rule of structure class "DiscountSystem": a discount ID, a group number, the
 * item, item group and item type it targets, a validity window stored as two long values, a
 * percentage and a source ID. The constructor resets all nine fields to "" or 0 in init, then
 * builds a nine-entry jsonItemDefinitions table that maps each field by name to a value type and a
 * short key. Every setter simply stores its argument.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetDiscountSystem extends AncestorEshop {
    private String discID;          //ID slevy
    private int group;              //skupina
    private String itemID;          //ID položky
    private String itemGroup;       //skupina položek
    private String itemType;        //typ položky
    private long validFrom;    //platnost od
    private long validTo;      //platnost do
    private float percent;          //procento slevy
    private String sourceID;        //ID zdroje

    public String getDiscID() {
        return discID;
    }

    public void setDiscID(String discID) {
        this.discID = discID;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public long getValidTo() {
        return validTo;
    }

    public void setValidTo(long validTo) {
        this.validTo = validTo;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }




    /**
     * Runs init before jsonItemDefinition, so no String field is null when the definitions table
     * is built.
     */
    public EshGetDiscountSystem() {

        init();                 // naplní datové položky výchozími hodnotami

        jsonItemDefinition();   // nastaví definice položek JSON
    }

    public void init(){

        /**  naplní datové položky hodnotou "" nebo 0, aby byly inicializované */
        this.setStructureClass("DiscountSystem");

        this.setDiscID("");
        this.setGroup(0);
        this.setItemID("");
        this.setItemGroup("");
        this.setItemType("");
        this.setValidFrom(0);
        this.setValidTo(0);
        this.setPercent(0);
        this.setSourceID("");
    }

    /** tato funkce definuje jakou datovou položku k jakému indexu nastavit */
    public void jsonItemDefinition(){
        // Nine entries at indices 0 to 8, one per field in declaration order, each ending with its
        // own two-letter key.
        jsonItemDefinitions = new JSONItemDefinition[9];
        jsonItemDefinitions[0] = new JSONItemDefinition("discID", "", JSONItemDefinition.TYPE_STRING, "discID", "ks");
        jsonItemDefinitions[1] = new JSONItemDefinition("group", "", JSONItemDefinition.TYPE_INT, "group", "sk");
        jsonItemDefinitions[2] = new JSONItemDefinition("itemID", "", JSONItemDefinition.TYPE_STRING, "itemID", "ki");
        jsonItemDefinitions[3] = new JSONItemDefinition("itemGroup", "", JSONItemDefinition.TYPE_STRING, "itemGroup", "as");
        // Unlike the other entries, the fourth argument here is "type" rather than the field name
        // itemType.
        jsonItemDefinitions[4] = new JSONItemDefinition("itemType", "", JSONItemDefinition.TYPE_STRING, "type", "at");
        // validFrom and validTo are typed TYPE_LONG to match their long fields, and init starts
        // both at 0.
        jsonItemDefinitions[5] = new JSONItemDefinition("validFrom", "", JSONItemDefinition.TYPE_LONG, "validFrom", "od");
        jsonItemDefinitions[6] = new JSONItemDefinition("validTo", "", JSONItemDefinition.TYPE_LONG, "validTo", "do");
        jsonItemDefinitions[7] = new JSONItemDefinition("percent", "", JSONItemDefinition.TYPE_FLOAT, "percent", "sl");
        jsonItemDefinitions[8] = new JSONItemDefinition("sourceID", "", JSONItemDefinition.TYPE_STRING, "sourceID", "zp");

    }


}
