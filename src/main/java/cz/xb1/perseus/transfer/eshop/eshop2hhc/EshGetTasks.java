/*
 * Holds one task (customer ID, text, creation time as a long, subject, author, integer category,
 * oid and change status) and maps these eight properties to JSON keys. The constructor runs init,
 * which sets the structure class to "Task" and empties or zeroes each property through its setter,
 * and then jsonItemDefinition.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetTasks extends AncestorEshop {

	private String cusCusID;
	private String text;
	private long datetimeCreate; 
	private String subject;
	private String author;
	private int category;
	private String oid;
	private int changeStatus;
	
	public  EshGetTasks() {
		this.init();
		this.jsonItemDefinition();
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

	public long getDatetimeCreate() {
		return datetimeCreate;
	}

	public void setDatetimeCreate(long datetimeCreate) {
		this.datetimeCreate = datetimeCreate;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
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

	public int getChangeStatus() {
            return changeStatus;
	}

	public void setChangeStatus(int value) {
            // The argument is not read: changeStatus is set to 0 on every call, including the call
            // from init that passes Structure.CHANGE_STATUS_OK.
            this.changeStatus = 0;
	}	
	
    @Override
    public void init() {
	this.setStructureClass("Task");
        this.setCusCusID("");
        this.setText("");
        // The creation time starts at 0 here. In EshGetSeznamHHT, by contrast, the export date is
        // stamped with the current date during init.
        this.setDatetimeCreate(0);
        this.setSubject("");
        this.setAuthor("");
        this.setCategory(0);		
        this.setOid("");		
        this.setChangeStatus(Structure.CHANGE_STATUS_OK);		
    }

    @Override
    public void jsonItemDefinition() {
		// Eight entries, indices 0 to 7, all filled below; category and changeStatus are the int
		// properties and use TYPE_INT.
		jsonItemDefinitions = new JSONItemDefinition[8];
		jsonItemDefinitions[0] = new JSONItemDefinition("cusCusID", "", JSONItemDefinition.TYPE_STRING, "cusCusID", "cf"); 
		jsonItemDefinitions[1] = new JSONItemDefinition("text", "", JSONItemDefinition.TYPE_STRING, "text", "pozn"); 
		jsonItemDefinitions[2] = new JSONItemDefinition("datetimeCreate", "", JSONItemDefinition.TYPE_LONG, "datetimeCreate", "datum");
		jsonItemDefinitions[3] = new JSONItemDefinition("subject", "", JSONItemDefinition.TYPE_STRING, "subject", "predmet");
		jsonItemDefinitions[4] = new JSONItemDefinition("author", "", JSONItemDefinition.TYPE_STRING, "author", "poridil"); 
		jsonItemDefinitions[5] = new JSONItemDefinition("category", "", JSONItemDefinition.TYPE_INT, "category", "kat"); 
		jsonItemDefinitions[6] = new JSONItemDefinition("oid", "", JSONItemDefinition.TYPE_STRING, "oid", "oid");
		jsonItemDefinitions[7] = new JSONItemDefinition("changeStatus", "", JSONItemDefinition.TYPE_INT, "changeStatus", "kat");
		};

}
