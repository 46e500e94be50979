/*
 * Holds the price parameters of a single item, keyed by itemID: four buy prices, fifteen numbered
 * level values, minRabat, a maximum discount and a sell price, all as floats. The constructor
 * calls init, which sets the structure class name and zeroes every field. It then calls
 * jsonItemDefinition, which builds the 23-entry mapping array inherited from AncestorEshop. Each
 * field has a plain getter and setter with no checks, so negative values, or values out of order
 * across levels, pass through exactly as given.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/**
 *
 * Class for transfer between Eshop and HHC
 *
 */
public class EshGetItemParPrices extends AncestorEshop {
    /**
     * The only string field; init sets it to an empty string rather than leaving it null.
     */
    private String itemID;
    /**
     * The four priceBuy fields map in declaration order to entries 1 to 4 of jsonItemDefinition,
     * each with a two-letter short key ending in n.
     */
    private float priceBuyBasic;
    private float priceBuyPriceList;
    private float priceBuyAverage;
    private float priceBuyLast;
    /**
     * level1 to level15 map to entries 5 to 19, and their short keys are just the level number as
     * text, so the entry index is the level number plus four (level1 is at 5, level15 is at 19).
     */
    private float level1;
    private float level2;
    private float level3;
    private float level4;
    private float level5;
    private float level6;
    private float level7;
    private float level8;
    private float level9;
    private float level10;
    private float level11;
    private float level12;
    private float level13;
    private float level14;
    private float level15;
    /**
     * minRabat, maxDiscount and priceSell close the mapping at entries 20 to 22, with the short
     * keys r, s and c.
     */
    private float minRabat;
    private float maxDiscount;
    private float priceSell;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public float getPriceBuyBasic() {
        return priceBuyBasic;
    }

    public void setPriceBuyBasic(float priceBuyBasic) {
        this.priceBuyBasic = priceBuyBasic;
    }

    public float getPriceBuyPriceList() {
        return priceBuyPriceList;
    }

    public void setPriceBuyPriceList(float priceBuyPriceList) {
        this.priceBuyPriceList = priceBuyPriceList;
    }

    public float getPriceBuyAverage() {
        return priceBuyAverage;
    }

    public void setPriceBuyAverage(float priceBuyAverage) {
        this.priceBuyAverage = priceBuyAverage;
    }

    public float getPriceBuyLast() {
        return priceBuyLast;
    }

    public void setPriceBuyLast(float priceBuyLast) {
        this.priceBuyLast = priceBuyLast;
    }

    public float getLevel1() {
        return level1;
    }

    public void setLevel1(float level1) {
        this.level1 = level1;
    }

    public float getLevel2() {
        return level2;
    }

    public void setLevel2(float level2) {
        this.level2 = level2;
    }

    public float getLevel3() {
        return level3;
    }

    public void setLevel3(float level3) {
        this.level3 = level3;
    }

    public float getLevel4() {
        return level4;
    }

    public void setLevel4(float level4) {
        this.level4 = level4;
    }

    public float getLevel5() {
        return level5;
    }

    public void setLevel5(float level5) {
        this.level5 = level5;
    }

    public float getLevel6() {
        return level6;
    }

    public void setLevel6(float level6) {
        this.level6 = level6;
    }

    public float getLevel7() {
        return level7;
    }

    public void setLevel7(float level7) {
        this.level7 = level7;
    }

    public float getLevel8() {
        return level8;
    }

    public void setLevel8(float level8) {
        this.level8 = level8;
    }

    public float getLevel9() {
        return level9;
    }

    public void setLevel9(float level9) {
        this.level9 = level9;
    }

    public float getLevel10() {
        return level10;
    }

    public void setLevel10(float level10) {
        this.level10 = level10;
    }

    public float getLevel11() {
        return level11;
    }

    public void setLevel11(float level11) {
        this.level11 = level11;
    }

    public float getLevel12() {
        return level12;
    }

    public void setLevel12(float level12) {
        this.level12 = level12;
    }

    public float getLevel13() {
        return level13;
    }

    public void setLevel13(float level13) {
        this.level13 = level13;
    }

    public float getLevel14() {
        return level14;
    }

    public void setLevel14(float level14) {
        this.level14 = level14;
    }

    public float getLevel15() {
        return level15;
    }

    public void setLevel15(float level15) {
        this.level15 = level15;
    }

    public float getMinRabat() {
        return minRabat;
    }

    public void setMinRabat(float minRabat) {
        this.minRabat = minRabat;
    }

    public float getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(float maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public float getPriceSell() {
        return priceSell;
    }

    public void setPriceSell(float priceSell) {
        this.priceSell = priceSell;
    }

    /**
     * Initialization
     */
    public EshGetItemParPrices() {
        // init runs first and never touches jsonItemDefinitions, so it can be called again to zero
        // a reused object without rebuilding the mapping.
        init();
        jsonItemDefinition();
    }

    /**
     * Structure initialization
     */
    public void init() {
        // The structure class string is a literal and is not derived from the Java class name, so
        // renaming the class leaves it unchanged.
        setStructureClass("ItemParPrice");
        setItemID("");
        // The int literal 0 widens to 0.0f for each float setter in this method.
        setPriceBuyBasic(0);
        setPriceBuyPriceList(0);
        setPriceBuyAverage(0);
        setPriceBuyLast(0);
        setLevel1(0);
        setLevel2(0);
        setLevel3(0);
        setLevel4(0);
        setLevel5(0);
        setLevel6(0);
        setLevel7(0);
        setLevel8(0);
        setLevel9(0);
        setLevel10(0);
        setLevel11(0);
        setLevel12(0);
        setLevel13(0);
        setLevel14(0);
        setLevel15(0);
        setMinRabat(0);
        setMaxDiscount(0);
        setPriceSell(0);
    }

    /**
     * Definition of Java properties names and JSON attributes for conversion JAVA <=> JSON structures
     */
    public void jsonItemDefinition() {
        // 23 = 1 item ID + 4 buy prices + 15 levels + 3 trailing values. The size must change
        // together with the entries below; if it is too small, an ArrayIndexOutOfBoundsException
        // is thrown, and if it is too large, null slots remain.
        jsonItemDefinitions = new JSONItemDefinition[23];
        // In every entry of this class, the first and fourth arguments are both the Java field
        // name, and only the fifth, short key differs from it.
        jsonItemDefinitions[0] = new JSONItemDefinition("itemID", "", JSONItemDefinition.TYPE_STRING, "itemID", "id");
        jsonItemDefinitions[1] = new JSONItemDefinition("priceBuyBasic", "", JSONItemDefinition.TYPE_FLOAT, "priceBuyBasic", "zn");
        jsonItemDefinitions[2] = new JSONItemDefinition("priceBuyPriceList", "", JSONItemDefinition.TYPE_FLOAT, "priceBuyPriceList", "cn");
        jsonItemDefinitions[3] = new JSONItemDefinition("priceBuyAverage", "", JSONItemDefinition.TYPE_FLOAT, "priceBuyAverage", "pn");
        jsonItemDefinitions[4] = new JSONItemDefinition("priceBuyLast", "", JSONItemDefinition.TYPE_FLOAT, "priceBuyLast", "ln");
        jsonItemDefinitions[5] = new JSONItemDefinition("level1", "", JSONItemDefinition.TYPE_FLOAT, "level1", "1");
        jsonItemDefinitions[6] = new JSONItemDefinition("level2", "", JSONItemDefinition.TYPE_FLOAT, "level2", "2");
        jsonItemDefinitions[7] = new JSONItemDefinition("level3", "", JSONItemDefinition.TYPE_FLOAT, "level3", "3");
        jsonItemDefinitions[8] = new JSONItemDefinition("level4", "", JSONItemDefinition.TYPE_FLOAT, "level4", "4");
        jsonItemDefinitions[9] = new JSONItemDefinition("level5", "", JSONItemDefinition.TYPE_FLOAT, "level5", "5");
        jsonItemDefinitions[10] = new JSONItemDefinition("level6", "", JSONItemDefinition.TYPE_FLOAT, "level6", "6");
        jsonItemDefinitions[11] = new JSONItemDefinition("level7", "", JSONItemDefinition.TYPE_FLOAT, "level7", "7");
        jsonItemDefinitions[12] = new JSONItemDefinition("level8", "", JSONItemDefinition.TYPE_FLOAT, "level8", "8");
        jsonItemDefinitions[13] = new JSONItemDefinition("level9", "", JSONItemDefinition.TYPE_FLOAT, "level9", "9");
        jsonItemDefinitions[14] = new JSONItemDefinition("level10", "", JSONItemDefinition.TYPE_FLOAT, "level10", "10");
        jsonItemDefinitions[15] = new JSONItemDefinition("level11", "", JSONItemDefinition.TYPE_FLOAT, "level11", "11");
        jsonItemDefinitions[16] = new JSONItemDefinition("level12", "", JSONItemDefinition.TYPE_FLOAT, "level12", "12");
        jsonItemDefinitions[17] = new JSONItemDefinition("level13", "", JSONItemDefinition.TYPE_FLOAT, "level13", "13");
        jsonItemDefinitions[18] = new JSONItemDefinition("level14", "", JSONItemDefinition.TYPE_FLOAT, "level14", "14");
        jsonItemDefinitions[19] = new JSONItemDefinition("level15", "", JSONItemDefinition.TYPE_FLOAT, "level15", "15");
        // The short keys are distinct within this array but not across classes: s and c stand for
        // discountAllow and price in EshGetItemListing.
        jsonItemDefinitions[20] = new JSONItemDefinition("minRabat", "", JSONItemDefinition.TYPE_FLOAT, "minRabat", "r");
        jsonItemDefinitions[21] = new JSONItemDefinition("maxDiscount", "", JSONItemDefinition.TYPE_FLOAT, "maxDiscount", "s");
        jsonItemDefinitions[22] = new JSONItemDefinition("priceSell", "", JSONItemDefinition.TYPE_FLOAT, "priceSell", "c");
    }
}
