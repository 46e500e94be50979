/*
 * Carries an item's new storage place, an OID and a place code, both starting empty, and lists
 * them as two string items for the inherited transfer code. Apart from structure class Item and
 * its redirect name, it matches SaveSklMistoMobile.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveSklMistoArtiklMobile extends AncestorHhc2Eshop {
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

    public SaveSklMistoArtiklMobile() {
        super();
        init();
        jsonItemDefinition();
    }

    public void init() {
        setStructureClass("Item");
        setRedirect("SAVE_SKLMISTOARTIKL_MOBILE");
        setOID("");
        setSklMisto("");
    }

    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[2];
        jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "oid", "OID");
        // The sklMisto value is listed under placePosition in the fourth argument, not under its
        // own name.
        jsonItemDefinitions[1] = new JSONItemDefinition("sklMisto", "", JSONItemDefinition.TYPE_STRING, "placePosition", "SKLMISTO");
    }

}
