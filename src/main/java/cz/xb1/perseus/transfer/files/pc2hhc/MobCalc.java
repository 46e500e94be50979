/*
 * Holds one record of twelve values and the fixed-width layout that positions them. All twelve
 * values are kept as strings with no parsing. The constructor resets every field to "" through its
 * setter and then fills the inherited lineDefinitions array with twelve entries in record order.
 * Because no setter converts or checks its input, whatever text a caller passes, including null,
 * is stored and returned as it is.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobCalc extends AncestorFile {

    /**
     * calc_ouo occupies the first 5 characters of the layout, offsets 0..4.
     */
    private String calc_ouo;                        //Tran ID zákazníka => calc_ouo
    private String calc_poradislev;                 //Pořadí slev/přirážek => calc_poradislev
    /**
     * The six calc_skslev fields form a numbered series from 0 to 5. Each has its own getter, its
     * own setter, an init call and a 4-character layout slot, so adding another one means changing
     * all of these and the array size in lineDefinition.
     */
    private String calc_skslev0;                    //Identifikátor skupiny slev/přirážek 0 => calc_skslev0
    private String calc_skslev1;                    //Identifikátor skupiny slev/přirážek 1 => calc_skslev1
    private String calc_skslev2;                    //Identifikátor skupiny slev/přirážek 2 => calc_skslev2
    private String calc_skslev3;                    //Identifikátor skupiny slev/přirážek 3 => calc_skslev3
    private String calc_skslev4;                    //Identifikátor skupiny slev/přirážek 4 => calc_skslev4
    private String calc_skslev5;                    //Identifikátor skupiny slev/přirážek 5 => calc_skslev5
    /**
     * The four calc_zaok fields are kept as raw text, and nothing in this class converts them to
     * numbers.
     */
    private String calc_zaokdph;                    //Zaokrouhlení DPH pro HHT => calc_zaokdph
    private String calc_zaokradek;                  //Zaokrouhlení řádků pro HHT => calc_zaokradek
    private String calc_zaokrdoklad;                //Zaokrouhlení dokladu pro HHT => calc_zaokrdoklad
    private String calc_zaokrdph;                   //Zaokrouhlení daně pro HHT => calc_zaokrdph

    public String getCalc_ouo() {
        return calc_ouo;
    }

    public void setCalc_ouo(String param){
        this.calc_ouo = param;
    }

    public String getCalc_poradislev() {
        return calc_poradislev;
    }

    public void setCalc_poradislev(String param){
        this.calc_poradislev = param;
    }

    public String getCalc_skslev0() {
        return calc_skslev0;
    }

    public void setCalc_skslev0(String param){
        this.calc_skslev0 = param;
    }

    public String getCalc_skslev1() {
        return calc_skslev1;
    }

    public void setCalc_skslev1(String param){
        this.calc_skslev1 = param;
    }

    public String getCalc_skslev2() {
        return calc_skslev2;
    }

    public void setCalc_skslev2(String param){
        this.calc_skslev2 = param;
    }

    public String getCalc_skslev3() {
        return calc_skslev3;
    }

    public void setCalc_skslev3(String param){
        this.calc_skslev3 = param;
    }

    public String getCalc_skslev4() {
        return calc_skslev4;
    }

    public void setCalc_skslev4(String param){
        this.calc_skslev4 = param;
    }

    public String getCalc_skslev5() {
        return calc_skslev5;
    }

    public void setCalc_skslev5(String param){
        this.calc_skslev5 = param;
    }

    public String getCalc_zaokdph() {
        return calc_zaokdph;
    }

    public void setCalc_zaokdph(String param){
        this.calc_zaokdph = param;
    }

    public String getCalc_zaokradek() {
        return calc_zaokradek;
    }

    public void setCalc_zaokradek(String param){
        this.calc_zaokradek = param;
    }

    public String getCalc_zaokrdoklad() {
        return calc_zaokrdoklad;
    }

    public void setCalc_zaokrdoklad(String param){
        this.calc_zaokrdoklad = param;
    }

    public String getCalc_zaokrdph() {
        return calc_zaokrdph;
    }

    public void setCalc_zaokrdph(String param){
        this.calc_zaokrdph = param;
    }

    /**
     * Resets the fields before building the layout. Both steps are public methods and can also be
     * run separately on an existing instance.
     */
    public MobCalc(){
        init();
        lineDefinition();
    }

    /**
     * Uses the setters with "" so that every field is non-null after construction. Calling it
     * again resets a reused instance.
     */
    public void init(){

        this.setCalc_ouo("");
        this.setCalc_poradislev("");
        this.setCalc_skslev0("");
        this.setCalc_skslev1("");
        this.setCalc_skslev2("");
        this.setCalc_skslev3("");
        this.setCalc_skslev4("");
        this.setCalc_skslev5("");
        this.setCalc_zaokdph("");
        this.setCalc_zaokradek("");
        this.setCalc_zaokrdoklad("");
        this.setCalc_zaokrdph("");
    }

    public void lineDefinition(){

        // The array length has to match the entries assigned below, which here is 12 at indices
        // 0..11. A larger size would leave null slots, and a smaller one makes the assignments
        // throw ArrayIndexOutOfBoundsException.
        lineDefinitions = new LineItemDefinition[12];
        lineDefinitions[0] = new LineItemDefinition ("calc_ouo", 0, 5, "trnID");
        // calc_poradislev is 6 characters wide at offset 5, so the group slots start at 11.
        lineDefinitions[1] = new LineItemDefinition ("calc_poradislev", 5, 6, "discGroupOrder");
        // The six group slots are 4 characters each and chain from 11: they start at 11, 15, 19,
        // 23, 27 and 31, and the last ends at 34.
        lineDefinitions[2] = new LineItemDefinition ("calc_skslev0", 11, 4, "discGroup0");
        lineDefinitions[3] = new LineItemDefinition ("calc_skslev1", 15, 4, "discGroup1");
        lineDefinitions[4] = new LineItemDefinition ("calc_skslev2", 19, 4, "discGroup2");
        lineDefinitions[5] = new LineItemDefinition ("calc_skslev3", 23, 4, "discGroup3");
        lineDefinitions[6] = new LineItemDefinition ("calc_skslev4", 27, 4, "discGroup4");
        lineDefinitions[7] = new LineItemDefinition ("calc_skslev5", 31, 4, "discGroup5");
        // The rounding slots continue the chain at 35, 39, 43 and 47, so the whole record spans 51
        // characters (47+4).
        lineDefinitions[8] = new LineItemDefinition ("calc_zaokdph", 35, 4, "vatRound");
        lineDefinitions[9] = new LineItemDefinition ("calc_zaokradek", 39, 4, "lineRound");
        lineDefinitions[10] = new LineItemDefinition ("calc_zaokrdoklad", 43, 4, "totalRound");
        lineDefinitions[11] = new LineItemDefinition ("calc_zaokrdph", 47, 4, "totalVatRound");
    }
}
