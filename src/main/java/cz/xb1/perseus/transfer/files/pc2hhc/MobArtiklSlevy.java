/*
 * Holds one two-field record, with both fields kept as plain strings and no conversion, together
 * with its fixed-width layout. The constructor blanks both fields to "" and then fills the
 * inherited lineDefinitions array.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobArtiklSlevy extends AncestorFile {

    private String artsl_int_cislo;          //Kód artiklu => artsl_int_cislo
    private String artsl_nazevsl;            //Id skupiny slev na položce => artsl_nazevsl

    public String getArtsl_int_cislo() {
        return artsl_int_cislo;
    }

    public void setArtsl_int_cislo(String param){
        this.artsl_int_cislo = param;
    }

    public String getArtsl_nazevsl() {
        return artsl_nazevsl;
    }

    public void setArtsl_nazevsl(String param){
        this.artsl_nazevsl = param;
    }

    public MobArtiklSlevy(){
        init();
        lineDefinition();
    }

    public void init(){

        this.setArtsl_int_cislo("");
        this.setArtsl_nazevsl("");

    }

    public void lineDefinition(){

        // artsl_nazevsl starts at 15, where the 15-character artsl_int_cislo ends, so the record
        // is 20 characters wide.
        lineDefinitions = new LineItemDefinition[2];
        lineDefinitions[0] = new LineItemDefinition ("artsl_int_cislo", 0, 15, "itemID");
        lineDefinitions[1] = new LineItemDefinition ("artsl_nazevsl", 15, 5, "discID");
    }
}
