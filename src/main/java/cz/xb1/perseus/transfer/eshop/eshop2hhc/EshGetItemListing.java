/*
 * Holds one item's price-list entry for exchange between the eshop and HHC sides through the
 * inherited JSON conversion. The entry pairs a list ID and an item ID with a price, two discount
 * permission flags, a status and a price priority. The constructor runs init, which sets the
 * structure class and resets every field, and then jsonItemDefinition, which fills the inherited
 * definition array. Both boolean flags are declared TYPE_INT in that array, so each flag also has
 * a setter that takes an int.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/** 
 *
 * Class for transfer between Eshop and HHC
 *
 */
public class EshGetItemListing extends AncestorEshop {

    /** 
     * ID of Price List
     */ 
    private String listID;

    /** 
     * ID of item
     */ 
    private String itemID;

    /** 
     * Item price
     */ 
    private float price;

    /** 
     * Discount Allowed
     */ 
    private boolean discountAllow;

    /** 
     * Discount On Amount Allowed
     */ 
    private boolean discountQuantAllow;

    /** 
     * Item status
     */ 
    private int status;

    /** 
     * Price priority, defaults to 0
     */ 
    private int pricePriority;
    
    public String getListID() {
        return listID;
    }

    public void setListID(String listID) {
        this.listID = listID;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean getDiscountAllow() {
        return discountAllow;
    }

    public void setDiscountAllow(boolean discountAllow) {
        this.discountAllow = discountAllow;
    }

    /**
     * Int overload that matches the TYPE_INT declaration of this property in jsonItemDefinition;
     * SystemFunctions.intToBool turns the number into the flag.
     */
    public void setDiscountAllow(int value) {
        this.discountAllow = SystemFunctions.intToBool(value);
    }

    public boolean getDiscountQuantAllow() {
        return discountQuantAllow;
    }

    public void setDiscountQuantAllow(boolean discountQuantAllow) {
        this.discountQuantAllow = discountQuantAllow;
    }

    /**
     * Same int-to-flag path as the discountAllow overload, used for the quantity discount flag,
     * which is also declared TYPE_INT.
     */
    public void setDiscountQuantAllow(int value) {
        this.discountQuantAllow = SystemFunctions.intToBool(value);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPricePriority() {
        return pricePriority;
    }

    public void setPricePriority(int pricePriority) {
        this.pricePriority = pricePriority;
    }

    /** 
     * Initialization
     */ 
    public EshGetItemListing() {
        // init only resets values and never touches jsonItemDefinitions, so calling it again later
        // clears a reused object without rebuilding the mapping.
        init();
        jsonItemDefinition();
    }

    /** 
     * Structure initialization
     */ 
    public void init() {
        setStructureClass("ItemListing");
        setListID("");
        setItemID("");
        setPrice(0);
        setDiscountAllow(false);
        setDiscountQuantAllow(false);
        setStatus(0);
        setPricePriority(0);
    }

    /**
     * Definition of Java properties names and JSON attributes for conversion JAVA <=> JSON structures
     */ 
    public void jsonItemDefinition() {
        // The array length must equal the number of entries set below, seven here; adding a
        // property without raising it throws ArrayIndexOutOfBoundsException, and raising it
        // without adding an entry leaves a null slot.
        jsonItemDefinitions = new JSONItemDefinition[7];
        jsonItemDefinitions[0] = new JSONItemDefinition("listID", "", JSONItemDefinition.TYPE_STRING, "listID", "l");
        jsonItemDefinitions[1] = new JSONItemDefinition("itemID", "", JSONItemDefinition.TYPE_STRING, "itemID", "i");
        jsonItemDefinitions[2] = new JSONItemDefinition("price", "", JSONItemDefinition.TYPE_FLOAT, "price", "c");
        // This property is stored as a boolean but declared TYPE_INT here, and it is paired with
        // the int setter overload above.
        jsonItemDefinitions[3] = new JSONItemDefinition("discountAllow", "", JSONItemDefinition.TYPE_INT, "discountAllow", "s");
        jsonItemDefinitions[4] = new JSONItemDefinition("discountQuantAllow", "", JSONItemDefinition.TYPE_INT, "discountQuantAllow", "t");
        jsonItemDefinitions[5] = new JSONItemDefinition("status", "", JSONItemDefinition.TYPE_INT, "status", "a");
        jsonItemDefinitions[6] = new JSONItemDefinition("pricePriority", "", JSONItemDefinition.TYPE_INT, "pricePriority", "p");
    }
}
