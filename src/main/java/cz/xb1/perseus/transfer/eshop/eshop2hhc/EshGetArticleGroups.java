/*
 * Record of an article group with a name, a float discount and two flags, on AncestorEshop. The
 * constructor sets structure class "ArticleGroup", resets every field to empty, zero or false and
 * then builds four definitions. Each definition maps a property to a structure key of the same
 * name and to a two-letter JSON key.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetArticleGroups extends AncestorEshop {

    //------------------------------------------------------------------------------------------
    // ATRIBUTY
    //------------------------------------------------------------------------------------------
    private String name;
    private float discount;
    private boolean divide;
    private boolean exclude;
    //------------------------------------------------------------------------------------------
    // KONSTRUKTORY
    //------------------------------------------------------------------------------------------
    public EshGetArticleGroups(){
        init();
        jsonItemDefinition();
    }
    //------------------------------------------------------------------------------------------
    // POMOCNE METODY
    //------------------------------------------------------------------------------------------
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public float getDiscount() {
        return discount;
    }
    public void setDiscount(float discount) {
        this.discount = discount;
    }
    /**
     * Boolean accessors use the get prefix rather than is, so a name built as "get" plus the
     * capitalised property, such as "getDivide", finds them.
     */
    public boolean getDivide() {
        return divide;
    }
    public void setDivide(boolean divide) {
        this.divide = divide;
    }
    public boolean getExclude() {
        return exclude;
    }
    public void setExclude(boolean exclude) {
        this.exclude = exclude;
    }
    @Override
    public void init(){
        setStructureClass("ArticleGroup");
        setName("");
        setDiscount(0.0f);
        setDivide(false);
        setExclude(false);
    }
    @Override
    public void jsonItemDefinition(){
        jsonItemDefinitions = new JSONItemDefinition[4];
        // JSON keys are "sk" for name, "sl" for discount, "od" for divide and "vy" for exclude.
        jsonItemDefinitions[0] = new JSONItemDefinition("name"   ,"",       JSONItemDefinition.TYPE_STRING,"name","sk");
        jsonItemDefinitions[1] = new JSONItemDefinition("discount"   ,"",       JSONItemDefinition.TYPE_FLOAT,"discount","sl");
        // divide and exclude are typed TYPE_BOOLEAN, while their setters take a boolean parameter.
        jsonItemDefinitions[2] = new JSONItemDefinition("divide"   ,"",       JSONItemDefinition.TYPE_BOOLEAN,"divide","od");
        jsonItemDefinitions[3] = new JSONItemDefinition("exclude"   ,"",       JSONItemDefinition.TYPE_BOOLEAN,"exclude","vy");
    }
}
