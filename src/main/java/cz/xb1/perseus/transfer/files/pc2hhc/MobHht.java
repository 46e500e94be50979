/*
 * Holds one record of twelve values of mixed type and the fixed-width layout that positions them.
 * Setters take text and convert it: hht_datum goes through DateTimeFormat with the yyyyMMdd
 * pattern, four flag fields become booleans, two amounts become floats, and the rest stay strings.
 * The constructor resets everything through those setters with "" and then fills the inherited
 * lineDefinitions array, so the empty-string branches of the converting setters supply the
 * defaults.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobHht extends AncestorFile {

    private String hht_id;                  //ID PDA => hht_id
    private String hht_idridic;             //Id řidiče => hht_idridic
    private String hht_jmeno;               //Celé jméno řidiče => hht_jmeno
    private String hht_tel;                 //Telefon řidiče => hht_tel
    /**
     * hht_datum stores the long produced by DateTimeFormat.getTimestamp, not the source text.
     */
    private long hht_datum;                 //Datum exportu z Perseusu => hht_datum
    /**
     * The four boolean fields come from one-character flags, and only a value that parses to the
     * integer 1 gives true.
     */
    private boolean hht_skryjnakup;         //Skrýt nákupní cenu => hht_skryjnakup
    private boolean hht_rucnicena;          //Povolena ruční změna cen => hht_rucnicena
    private boolean hht_marze;              //Nutno zadat marži => hht_marze
    private float hht_vysemarze;            //Minimální výše marže => hht_vysemarze
    private boolean hht_navys;              //Nutno zadat navýšení => hht_navys
    private float hht_vysenavys;            //Minimální výše navýšení => hht_vysenavys
    private String hht_kodzeme_hht;         //Kód země HHT => hht_kodzeme_hht

    public String getHht_id() {
        return hht_id;
    }

    public void setHht_id(String param){
        this.hht_id = param;
    }

    public String getHht_idridic() {
        return hht_idridic;
    }

    public void setHht_idridic(String param){
        this.hht_idridic = param;
    }

    public String getHht_jmeno() {
        return hht_jmeno;
    }

    public void setHht_jmeno(String param){
        this.hht_jmeno = param;
    }

    public String getHht_tel() {
        return hht_tel;
    }

    public void setHht_tel(String param){
        this.hht_tel = param;
    }

    public long getHht_datum() {
        return hht_datum;
    }

    public void setHht_datum(String sourceString){
        this.hht_datum = DateTimeFormat.getTimestamp(sourceString, "yyyyMMdd");
    }

    public boolean getHht_skryjnakup() {
        return hht_skryjnakup;
    }

    /**
     * An empty string gives false and text that parses to 1 gives true. Any other integer, such as
     * "0" or "2", gives false, while a space, a letter or null makes Integer.parseInt or compareTo
     * throw.
     */
    public void setHht_skryjnakup(String param){

        if(param.compareTo("") != 0){

            this.hht_skryjnakup = (Integer.parseInt(param) == 1 ? true : false);
        }
        else{

            this.hht_skryjnakup = false;
        }
    }

    public boolean getHht_rucnicena() {
        return hht_rucnicena;
    }

    /**
     * Follows the same flag rule as setHht_skryjnakup: "1" is true, and "" or any other integer is
     * false.
     */
    public void setHht_rucnicena(String param){

        if(param.compareTo("") != 0){

            this.hht_rucnicena = (Integer.parseInt(param) == 1 ? true : false);
        }
        else{

            this.hht_rucnicena = false;
        }
    }

    public boolean getHht_marze() {
        return hht_marze;
    }

    /**
     * Follows the same flag rule, so a margin requirement is on only for "1".
     */
    public void setHht_marze(String param){

        if(param.compareTo("") != 0){

            this.hht_marze = (Integer.parseInt(param) == 1 ? true : false);
        }
        else{

            this.hht_marze = false;
        }
    }

    public float getHht_vysemarze() {
        return hht_vysemarze;
    }

    /**
     * Converts a decimal comma to a point before parsing, so "2,5" stores 2.5f. An empty string
     * stores 0, and other non-numeric text throws NumberFormatException.
     */
    public void setHht_vysemarze(String param){

        param = param.replace(',', '.');

        this.hht_vysemarze = (param.equals("") ? (float) 0 : Float.parseFloat(param));
    }

    public boolean getHht_navys() {
        return hht_navys;
    }

    public void setHht_navys(String param){

        if(param.compareTo("") != 0){

            this.hht_navys = (Integer.parseInt(param) == 1 ? true : false);
        }
        else{

            this.hht_navys = false;
        }
    }

    public float getHht_vysenavys() {
        return hht_vysenavys;
    }

    /**
     * Uses the same comma-tolerant parsing as setHht_vysemarze, so "" stores 0.
     */
    public void setHht_vysenavys(String param){

        param = param.replace(',', '.');

        this.hht_vysenavys = (param.equals("") ? (float) 0 : Float.parseFloat(param));
    }

    public String getHht_kodzeme_hht() {
        return hht_kodzeme_hht;
    }

    public void setHht_kodzeme_hht(String param){
        this.hht_kodzeme_hht = param;
    }

    public MobHht(){
        init();
        lineDefinition();
    }

    /**
     * Each converting setter is called with "" and so takes its empty branch: the flags become
     * false and the amounts become 0.
     */
    public void init(){

        this.setHht_id("");
        this.setHht_idridic("");
        this.setHht_jmeno("");
        this.setHht_tel("");
        this.setHht_datum("");
        this.setHht_skryjnakup("");
        this.setHht_rucnicena("");
        this.setHht_marze("");
        this.setHht_vysemarze("");
        this.setHht_navys("");
        this.setHht_vysenavys("");
        this.setHht_kodzeme_hht("");
    }

    public void lineDefinition(){

        // Entries chain so that each field starts where the previous one ends. For example,
        // hht_jmeno at 6 with a width of 30 puts hht_tel at 36. The last entry is 10 characters
        // wide at 78, so the record ends at 88 characters.
        lineDefinitions = new LineItemDefinition[12];
        lineDefinitions[0] = new LineItemDefinition ("hht_id", 0, 3, "hhtID");
        lineDefinitions[1] = new LineItemDefinition ("hht_idridic", 3, 3, "driverID");
        lineDefinitions[2] = new LineItemDefinition ("hht_jmeno", 6, 30, "driverName");
        lineDefinitions[3] = new LineItemDefinition ("hht_tel", 36, 20, "driverTel");
        // The date slot is 8 characters wide, which is the length of the yyyyMMdd pattern that
        // setHht_datum parses.
        lineDefinitions[4] = new LineItemDefinition ("hht_datum", 56, 8, "exportDate");
        // The flag slots are one character wide, which fits the single digit that the boolean
        // setters compare with 1.
        lineDefinitions[5] = new LineItemDefinition ("hht_skryjnakup", 64, 1, "hideRefBuyPrice");
        lineDefinitions[6] = new LineItemDefinition ("hht_rucnicena", 65, 1, "customPriceAllow");
        lineDefinitions[7] = new LineItemDefinition ("hht_marze", 66, 1, "requireMinMargin");
        // The amount slots are 5 characters wide at 67 and 73, each placed right after its flag at
        // 66 and 72.
        lineDefinitions[8] = new LineItemDefinition ("hht_vysemarze", 67, 5, "minMargin");
        lineDefinitions[9] = new LineItemDefinition ("hht_navys", 72, 1, "requireMinIncrease");
        lineDefinitions[10] = new LineItemDefinition ("hht_vysenavys", 73, 5, "minIncrease");
        lineDefinitions[11] = new LineItemDefinition ("hht_kodzeme_hht", 78, 10, "countryCode");
    }
}
