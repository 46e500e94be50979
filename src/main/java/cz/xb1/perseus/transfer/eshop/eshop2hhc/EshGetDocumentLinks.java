package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/**
 * Link between two documents, identified by their OIDs, sent as the "DocumentLink" structure.
 */
public class EshGetDocumentLinks extends AncestorEshop {

    /**
     * Not included in jsonItemDefinition, so only setID and init change it.
     */
    private int ID; //ID odkazu

    /**
     * OID dokladu
     */
    private String OIDDocument;

    /**
     * OID dokladu, který je k dokladu připojen.
     */
    private String OIDDocumentLink;

    private String evd; // Označení evidence


    public int getID() {
        return ID;
    }

    /**
     * Same parsing as in EshGetDebtsHistory: "" gives 0, non-numeric text throws
     * NumberFormatException, and null throws NullPointerException. Unlike there, it does not set
     * the object ID.
     */
    public void setID(String value) {
        if(value.compareTo("") == 0){
            this.ID = 0;
        } else {
            this.ID = Integer.parseInt(value);
        }
    }

    public String getOIDDocument() {
        return OIDDocument;
    }

    public void setOIDDocument(String value) {
        this.OIDDocument = value;
    }

    public String getOIDDocumentLink() {
        return OIDDocumentLink;
    }

    public void setOIDDocumentLink(String value) {
        this.OIDDocumentLink = value;
    }

    public String getEvd() {
        return evd;
    }

    public void setEvd(String evd) {
        this.evd = evd;
    }


    public EshGetDocumentLinks() {

        init();                 // naplní datové položky výchozími hodnotami

        jsonItemDefinition();   // nastaví definice položek JSON
    }

    public void init(){

        /**  naplní datové položky hodnotou "" nebo 0, aby byly inicializované */
        this.setStructureClass("DocumentLink");

        this.setID("");
        this.setOIDDocument("");
        this.setOIDDocumentLink("");
        this.setEvd("");
    }

    /** tato funkce definuje jakou datovou položku k jakému indexu nastavit */
    public void jsonItemDefinition(){
        // Three definitions for the three string fields. ID has none.
        jsonItemDefinitions = new JSONItemDefinition[3];
        jsonItemDefinitions[0] = new JSONItemDefinition("OIDDocument", "", JSONItemDefinition.TYPE_STRING, "OIDDocument", "1");
        jsonItemDefinitions[1] = new JSONItemDefinition("OIDDocumentLink", "", JSONItemDefinition.TYPE_STRING, "OIDDocumentLink", "2");
        jsonItemDefinitions[2] = new JSONItemDefinition("evd", "", JSONItemDefinition.TYPE_STRING, "evd", "3");
    }
}
