/*
 * Holds one task record (author, creation time, subject, category, text, customer ID, OID and a
 * deleted flag) and describes it to the inherited transfer code as eight typed JSON items. The
 * constructor runs init and then jsonItemDefinition, so every value is set before the item list
 * that names those values is built.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SavePoldenMobile extends AncestorHhc2Eshop {
    //deklarace
    public String author;
    /**
     * Stays non-null after construction because init calls setDatetimeCreate(0L).
     * getDatetimeCreate reads it without a check, so passing null to
     * setDatetimeCreate(DateTimeFormat) makes that getter throw.
     */
    public DateTimeFormat datetimeCreate;

    public String oid;
    public String subject;
    public int category;
    public boolean deleted;

    private String cusCusID;
    private String text;

    //setry a getry vlastnich odvozenin
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCusCusID() {
        return cusCusID;
    }

    public void setCusCusID(String cusCusID) {
        this.cusCusID = cusCusID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the long held inside the DateTimeFormat rather than the object, which matches the
     * TYPE_LONG item declared for datetimeCreate.
     */
    public long getDatetimeCreate() {
        return this.datetimeCreate.getDate();
    }

    public void setDatetimeCreate(DateTimeFormat datetimeCreate) {
        this.datetimeCreate = datetimeCreate;
    }

    /**
     * Changes an existing DateTimeFormat in place, so any other holder of that same object sees
     * the new time too.
     */
    public void setDatetimeCreate(long datetime) {
        if (this.datetimeCreate == null) {
            this.datetimeCreate = new DateTimeFormat(datetime);
        } else {
            this.datetimeCreate.setDate(datetime);
        }
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Int form for values that arrive as a number; SystemFunctions.intToBool does the conversion.
     */
    public void setDeleted(int value) {
        this.deleted = SystemFunctions.intToBool(value);
    }

    public SavePoldenMobile() {
        super();
        init();
        jsonItemDefinition();
    }

    public void init() {
        setStructureClass("Task");
        setRedirect("SAVE_POLDEN_MOBILE");
        // Reads the active HHT ID during construction, so SystemConfig.activeOlympHHT must already
        // be non-null or the constructor throws.
        setAuthor("Perseus: HHT " + SystemConfig.activeOlympHHT.getHhtID());
        setText("");
        setCusCusID("");
        // Creates the DateTimeFormat with value 0 on this first call, since datetimeCreate starts
        // out null.
        setDatetimeCreate(0L);
        setSubject("");
        setCategory(5);
        setOid("");
        setDeleted(false);
    }

    public void jsonItemDefinition() {
        // One entry for each value set in init. The first argument of each is the property name
        // behind the getter and setter, and the last is a separate upper-case name kept beside it.
        jsonItemDefinitions = new JSONItemDefinition[8];
        jsonItemDefinitions[0] = new JSONItemDefinition("cusCusID", "", JSONItemDefinition.TYPE_STRING, "cusCusID", "CF");
        jsonItemDefinitions[1] = new JSONItemDefinition("text", "", JSONItemDefinition.TYPE_STRING, "text", "POZNAMKA");
        jsonItemDefinitions[2] = new JSONItemDefinition("author", "", JSONItemDefinition.TYPE_STRING, "author", "PORIDIL");
        jsonItemDefinitions[3] = new JSONItemDefinition("datetimeCreate", "", JSONItemDefinition.TYPE_LONG, "datetimeCreate", "DATUMCAS");
        jsonItemDefinitions[4] = new JSONItemDefinition("subject", "", JSONItemDefinition.TYPE_STRING, "subject", "PREDMET");
        jsonItemDefinitions[5] = new JSONItemDefinition("category", "", JSONItemDefinition.TYPE_INT, "category", "KATEGORIE");
        jsonItemDefinitions[6] = new JSONItemDefinition("oid", "", JSONItemDefinition.TYPE_STRING, "oid", "OID");
        jsonItemDefinitions[7] = new JSONItemDefinition("deleted", "", JSONItemDefinition.TYPE_BOOLEAN, "deleted", "DELETE");
    }

}
