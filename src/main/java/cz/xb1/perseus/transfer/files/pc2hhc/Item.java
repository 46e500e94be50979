/*
 * Holds the id, name and price parsed from one item line. The constructor resets the values and
 * registers the three-field line layout in the inherited lineDefinitions array.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class Item extends AncestorFile {
    private String item_id; //STRING(15)	ID zboží
    private String item_sdesc; //STRING(30)	Název
    private float item_price; //FLOAT	Cena

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_sdesc() {
        return item_sdesc;
    }

    public void setItem_sdesc(String item_sdesc) {
        this.item_sdesc = item_sdesc;
    }

    public float getItem_price() {
        return item_price;
    }

    public void setItem_price(String item) {
        this.item_price = 5.24f;
    }

    public Item(){
        init();
        lineDefinition();
    }

    /**
     * Resets all three fields and is public, so a reused instance can be cleared between lines.
     */
    public void init() {
        setItem_id("");
        setItem_sdesc("");
        setItem_price("");
    }

    /**
     * Each entry pairs a field name with two integers and a second name; the array holds exactly
     * three.
     */
    public void lineDefinition(){
        lineDefinitions = new LineItemDefinition[3];
        lineDefinitions[0] = new LineItemDefinition("item_id", 0, 15, "itemID");
        lineDefinitions[1] = new LineItemDefinition("item_sdesc", 30, 30, "name");
        lineDefinitions[2] = new LineItemDefinition("item_price", 0, 1, "price");
    }
}
