/*
 * Holds one record of ten values together with the fixed-width layout that places them. The
 * constructor first resets every field through its own setter with an empty string, then builds
 * the layout table in the inherited lineDefinitions array. Setters take text and convert it: the
 * two date setters turn a yyyyMMdd string into a long through DateTimeFormat, and the three
 * numeric setters parse decimals. Getters return the stored values unchanged.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobAkcniCeny extends AncestorFile {

    private String akcc_int_cislo;          //Kód artiklu => akcc_int_cislo
    private String akcc_zeme;               //Kód země artikl-zakazník => akcc_zeme
    private String akcc_mena;               //Měna akční ceny => akcc_mena
    /**
     * Both date fields hold the long returned by DateTimeFormat.getTimestamp, not the source text.
     */
    private long akcc_dod;                  //Datum OD => akcc_dod
    private long akcc_ddo;                  //Datum DO => akcc_ddo
    private float akcc_cenabezdph;          //Cena bez DPH => akcc_cenabezdph
    private float akcc_sleva;               //Sleva => akcc_sleva
    private float akcc_maxpocet;            //Maximum množství => akcc_maxpocet
    private String akcc_popis;              //Popis akce => akcc_popis
    private String akcc_zdroj;              //Zdroj akce => akcc_zdroj

    public String getAkcc_int_cislo() {
        return akcc_int_cislo;
    }

    public void setAkcc_int_cislo(String param){
        this.akcc_int_cislo = param;
    }

    public String getAkcc_zeme() {
        return akcc_zeme;
    }

    public void setAkcc_zeme(String param){
        this.akcc_zeme = param;
    }

    public String getAkcc_mena() {
        return akcc_mena;
    }

    public void setAkcc_mena(String param){
        this.akcc_mena = param;
    }

    public long getAkcc_dod() {
        return akcc_dod;
    }

    public void setAkcc_dod(String sourceString){
        this.akcc_dod = DateTimeFormat.getTimestamp(sourceString, "yyyyMMdd");
    }

    public long getAkcc_ddo() {
        return akcc_ddo;
    }

    public void setAkcc_ddo(String sourceString){
        this.akcc_ddo = DateTimeFormat.getTimestamp(sourceString, "yyyyMMdd");
    }

    public float getAkcc_cenabezdph() {
        return akcc_cenabezdph;
    }

    /**
     * Accepts either a decimal comma or a point, so "12,50" becomes "12.50" and parses to 12.5f.
     * An empty string stores 0, any other non-numeric text makes Float.parseFloat throw
     * NumberFormatException, and null throws NullPointerException at replace.
     */
    public void setAkcc_cenabezdph(String param){

        param = param.replace(',', '.');

        this.akcc_cenabezdph = (param.equals("") ? (float) 0 : Float.parseFloat(param));
    }

    public float getAkcc_sleva() {
        return akcc_sleva;
    }

    /**
     * Uses the same conversion as setAkcc_cenabezdph, so "" stores 0 and "5,5" stores 5.5f.
     */
    public void setAkcc_sleva(String param){

        param = param.replace(',', '.');

        this.akcc_sleva = (param.equals("") ? (float) 0 : Float.parseFloat(param));
    }

    public float getAkcc_maxpocet() {
        return akcc_maxpocet;
    }

    /**
     * Uses the same parsing as the price, and the result is stored as a float, so "10" becomes
     * 10.0f.
     */
    public void setAkcc_maxpocet(String param){

        param = param.replace(',', '.');

        this.akcc_maxpocet = (param.equals("") ? (float) 0 : Float.parseFloat(param));
    }

    public String getAkcc_popis() {
        return akcc_popis;
    }

    public void setAkcc_popis(String param){
        this.akcc_popis = param;
    }

    public String getAkcc_zdroj() {
        return akcc_zdroj;
    }

    public void setAkcc_zdroj(String param){
        this.akcc_zdroj = param;
    }

    /**
     * After construction every String field is "", each float field is 0, and the date fields hold
     * whatever getTimestamp returns for an empty string.
     */
    public MobAkcniCeny(){
        init();
        lineDefinition();
    }

    /**
     * Goes through the setters rather than assigning fields directly, so the float fields take the
     * empty-string branch to 0 and the date fields pass through DateTimeFormat. Because it is
     * public, calling it again resets all ten fields of a reused instance.
     */
    public void init(){

        this.setAkcc_int_cislo("");
        this.setAkcc_zeme("");
        this.setAkcc_mena("");
        this.setAkcc_dod("");
        this.setAkcc_ddo("");
        this.setAkcc_cenabezdph("");
        this.setAkcc_sleva("");
        this.setAkcc_maxpocet("");
        this.setAkcc_popis("");
        this.setAkcc_zdroj("");
    }

    /**
     * Each entry gives a field name, a start offset, a width and a second label. The offsets chain
     * so that each field starts where the previous one ends (0+15=15, 15+3=18, 18+3=21), which
     * makes a 96-character record ending with akcc_zdroj at 91..95.
     */
    public void lineDefinition(){

        lineDefinitions = new LineItemDefinition[10];
        lineDefinitions[0] = new LineItemDefinition ("akcc_int_cislo", 0, 15, "itemID");
        lineDefinitions[1] = new LineItemDefinition ("akcc_zeme", 15, 3, "countryCode");
        lineDefinitions[2] = new LineItemDefinition ("akcc_mena", 18, 3, "currency");
        // Both date slots are 8 characters wide, at 21..28 and 29..36, which matches the length of
        // the yyyyMMdd pattern their setters parse.
        lineDefinitions[3] = new LineItemDefinition ("akcc_dod", 21, 8, "validFrom");
        lineDefinitions[4] = new LineItemDefinition ("akcc_ddo", 29, 8, "validTo");
        // The three numeric slots are 8 characters each and start at 37, 45 and 53.
        lineDefinitions[5] = new LineItemDefinition ("akcc_cenabezdph", 37, 8, "specialPriceNoVat");
        lineDefinitions[6] = new LineItemDefinition ("akcc_sleva", 45, 8, "specialDiscount");
        lineDefinitions[7] = new LineItemDefinition ("akcc_maxpocet", 53, 8, "specialDiscountMaxCount");
        lineDefinitions[8] = new LineItemDefinition ("akcc_popis", 61, 30, "note");
        lineDefinitions[9] = new LineItemDefinition ("akcc_zdroj", 91, 5, "sourceID");
    }
}
