/*
 * Carries a storage place assignment, an OID and a place code, both starting empty, under
 * structure class Stock, and lists them as two string items for the inherited transfer code.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveSklMistoMobile extends AncestorHhc2Eshop {
    private String OID;
    private String sklMisto;

    public String getOID() {
        return OID;
    }

    public void setOID(String OID) {
        this.OID = OID;
    }

    public String getSklMisto() {
        return sklMisto;
    }

    public void setSklMisto(String sklMisto) {
        this.sklMisto = sklMisto;
    }

    public SaveSklMistoMobile() {
        super();
        init();
        jsonItemDefinition();
    }

    public void init() {
        setStructureClass("Stock");
        setRedirect("SAVE_SKLMISTO_MOBILE");
        setOID("");
        setSklMisto("");
    }

    /**
     * Each call builds a new array, so running this again replaces the item list and does not
     * extend it.
     */
    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[2];
        jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "oid", "OID");
        jsonItemDefinitions[1] = new JSONItemDefinition("sklMisto", "", JSONItemDefinition.TYPE_STRING, "placePosition", "SKLMISTO");
    }

}
