/*
 * Stores one link between two document OIDs, with an evd code, in the table named by getTableName.
 * The ContentValues form of init can either merge a partial row into the current values or reset
 * first. load, loadPerDocumentAndEvd and saveToDb share one scheme: ID 0 means unsaved, a miss
 * resets the object, and an insert keeps the generated ID.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class DocumentLink extends Structure
{
	public static String getTableName()
	{
		return DBD.tbDocumentsLink;
	}
	
	private int ID;
	private String OIDDocument;
	private String OIDDocumentLink;
	private String evd;
	
	public int getID() {
		return ID;
	}
	public void setID(int id) {
		ID = id;
	}
	
	public String getOIDDocument() {
		return OIDDocument;
	}
	public void setOIDDocument(String oIDDocument) {
		OIDDocument = oIDDocument;
	}
	
	
	public String getOIDDocumentLink() {
		return OIDDocumentLink;
	}
	public void setOIDDocumentLink(String oIDDocumentLink) {
		OIDDocumentLink = oIDDocumentLink;
	}
	
	
	public String getEvd() {
		return evd;
	}
	public void setEvd(String evd) {
		this.evd = evd;
	}
	
	// konstruktory
	
	public DocumentLink()
	{
		super();
		init();
	}
	
	public DocumentLink(int ID)
	{
		super();
		loadPerID(ID);
	}
	
	public DocumentLink(String OIDDocument, String OIDDocumentLink, String evd)
	{
		super();
		init(OIDDocument, OIDDocumentLink, evd);
	}
	
	public DocumentLink(ContentValues values, boolean useCaptions)
	{
		super();
		init(values, useCaptions);
	}
	
	// inicializace
	
	public void init()
	{
		setID(0);
		init("", "", "");
	}
	
	public void init(String OIDDocument, String OIDDocumentLink, String evd)
	{
		setOIDDocument(OIDDocument);
		setOIDDocumentLink(OIDDocumentLink);
		setEvd(evd);
	}
	
	
	public void init(ContentValues values, boolean useCaptions)
	{
		init(values, useCaptions, true);
	}
	
	/**
	 * Only keys present in values are applied. With doInitFirst, missing keys end up as the
	 * empty-string defaults; without it, they keep their current values. useCaptions changes only
	 * the evd key, switching it to the "Evd" column name used when saving.
	 */
	public void init(ContentValues values, boolean useCaptions, boolean doInitFirst)
	{
		if (doInitFirst)
		{
			init();
		}
		
		String s1 = "OIDDocument";
		String s2 = "OIDDocumentLink";
		String s3 = "evd";
		
		if (useCaptions) {s3 = "Evd";}
		
		if (values.containsKey(s1)) {setOIDDocument(values.getAsString(s1));}
		if (values.containsKey(s2)) {setOIDDocumentLink(values.getAsString(s2));}
		if (values.containsKey(s3)) {setEvd(values.getAsString(s3));}
	}
	
	// DB operace
	
	@SuppressWarnings("static-method")
	private ContentValues createContentValuesForDb()
	{
		ContentValues values = new ContentValues();
		
		values.put("OIDDocument", 		getOIDDocument());
		values.put("OIDDocumentLink",	getOIDDocumentLink());
		// The column is written as "Evd", so rows read back need useCaptions true, as the load
		// methods pass.
		values.put("Evd", 				getEvd());
		
		return values;
	}
	
	public boolean saveToDb()
	{
		if (getID() == 0)
		{
			return insertToDb();
		}
		else
		{
			return updateInDb();
		}
	}
	
	public boolean updateInDb()
	{
		ContentValues values = createContentValuesForDb();
		
		boolean updated = DatabaseHelper.getInstance().updateRow(getTableName(), values, "ID = ?", new String[]{String.valueOf(getID())});
		
		return updated;
	}
	
	public boolean insertToDb()
	{
		ContentValues values = createContentValuesForDb();
		
		long result = DatabaseHelper.getInstance().insertIntoDb(getTableName(), values);
		
		if (result == -1)
		{
			return false;
		}
		else
		{
			setID((int) result);
			return true;
		}
	}
	
	public boolean loadPerID(int ID)
	{
		return load(ID);
	}
	
	private boolean load(int ID)
	{
		// An ID of 0 resets the object and returns false without querying the database.
		if (ID == 0)
		{
			init();
			return false;
		}
		
		ContentValues values = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[0], "ID = " + String.valueOf(ID));
		
		if (values.size( ) > 0)
		{
			this.init(values, true);
			// ID is applied after init because init from ContentValues never reads it.
			this.setID(values.getAsInteger("ID"));
			
			return true;
		}
		else
		{
			this.init();
			return false;
		}
		
	}

	public boolean loadPerDocumentAndEvd(String oidDocument, String evd)
	{
		// String.valueOf turns a null argument into the text "null", which is then matched
		// literally; quotes are doubled to keep each value inside its literal.
		ContentValues values = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[0], "OIDDocument = '" + String.valueOf(oidDocument).replace("'", "''") + "' AND Evd = '" + String.valueOf(evd).replace("'", "''") + "'");
		
		if (values.size( ) > 0)
		{
			this.init(values, true);
			this.setID(values.getAsInteger("ID"));
			
			return true;
		}
		else
		{
			this.init();
			return false;
		}
		
	}
	
	public boolean deleteFromDb()
	{
		// The object keeps its ID after deletion, so a later saveToDb would update rather than
		// insert.
		boolean deleted = DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + getID());
		return deleted;
	}
	
	public boolean deleteFromDb(int ID)
	{
		boolean deleted = DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + ID);
		return deleted;
	}
}
