package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Unlike Manufacturer and MdWork, this class has no changeStatus or deleted field. Only cusID,
 * text and picture are stored.
 */
public class Note
{
	private int ID;
    private String cusID; /* Napojeni na zakaznika kterou se poznamka tyka */
	private String text;
    private String picture; /* Pripojeny obrazek */

    //<editor-fold desc="Gettery a settery">
	public int getID()
	{
		return ID;
	}

	public void setID(int ID)
	{
		this.ID = ID;
	}

	public String getCusID()
	{
		return cusID;
	}

	public void setCusID(String cusID)
	{
		this.cusID = cusID;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
    //</editor-fold>

    //<editor-fold desc="Konstruktory a inicializace">
    public Note()
    {
        this.init();
    }

    /**
     * If no row has this ID, the object ends reset with ID 0.
     */
    public Note(int ID)
    {
        this.loadPerID(ID);
    }

	public Note(String cusID, String text, String picture)
	{
		this.init(cusID,text,picture);
	}

	public Note(ContentValues cv,boolean readDatabaseSyntax)
	{
		this.init(cv,readDatabaseSyntax);
	}

    public void init()
    {
        this.setID(0);
        this.init("","", "");
    }

	public void init(String cusID, String text, String picture)
	{
        this.setCusID(cusID);
		this.setText(text);
        this.setPicture(picture);
	}

	/**
	 * readDatabaseSyntax is not used; the same keys serve both sources. The object is always reset
	 * first. A key missing from cv sets its field to null, not to the empty string that init()
	 * uses.
	 */
	public void init(ContentValues cv, boolean readDatabaseSyntax)
	{
        this.init();

        this.setCusID(cv.getAsString("cusID"));
        this.setText(cv.getAsString("text"));
        this.setPicture(cv.getAsString("picture"));
	}
	//</editor-fold>

    //<editor-fold desc="Databazove operace">

    /**
     * Metoda vrati ContentValues ve formatu databaze.
     * Slouzi jako pomocna metoda v save operacich.
     *
     * @return ContentValues
     */
    private ContentValues _getContentValuesInDbSyntax()
    {
        ContentValues cv = new ContentValues();

        cv.put("cusID", this.getCusID());
        cv.put("text", this.getText());
        cv.put("picture", this.getPicture());

        return cv;
    }

    public boolean saveToDb()
    {
        // ID 0 means never stored. Insert fills in the row id, so later saves update.
        if(this.getID() == 0)
            return this.insertToDb();
        else
            return this.updateInDb();
    }

    /**
     * Metoda aktualizuje zaznam pro tuto poznamku v db.
     */
    public boolean updateInDb()
    {
        boolean result = true;

        /**
         * Prevod do syntaxe databaze
         */
        ContentValues cv = this._getContentValuesInDbSyntax();

        /**
         * UPDATE
         */
        DatabaseHelper db = DatabaseHelper.getInstance();

        result = db.updateRow(DBD.tbNotes, cv, "ID = ?", new String[] { String.valueOf(this.getID()) });

        return result;
    }

    /**
     * Metoda vlozi tuto poznamku do DB.
     */
    public boolean insertToDb()
    {
        boolean result = true;

        /**
         * Prevod do syntaxe databaze
         */
        ContentValues cv = this._getContentValuesInDbSyntax();

        /**
         * INSERT
         */
        DatabaseHelper db = DatabaseHelper.getInstance();

        long insertResult = db.insertIntoDb(DBD.tbNotes, cv);

        // -1 is taken as a failed insert, and ID stays 0.
        if(insertResult == -1)
        {
            result = false;
        }
        else
        {
            /**
             * ID posledniho vlozeneho zaznamu
             */
            this.setID(Integer.valueOf((int) insertResult));
        }


        return result;
    }

    /**
     * Metoda provede nacteni dat z DB a provede inicializaci objektu kvuli snadnejsi manipulaci s daty
     */
    public boolean loadPerID(int ID)
    {
        return this.load(ID,"");
    }

    /**
     * Matches on cusID, so it loads a note belonging to that customer rather than a note by its
     * own ID.
     */
    public boolean loadPerCusID(String cusID)
    {
        return this.load(0,cusID);
    }

    /**
     * Pomocna private metoda urcena pro nacitani z DB.
     */
    private boolean load(int ID, String cusID)
    {
        DatabaseHelper db = DatabaseHelper.getInstance();

        String column = "ID";
        String value = String.valueOf(ID);

        /**
         * Pokud neni zadano ID, nacita se dle cusID.
         */
        if(ID == 0)
        {
            // ID 0 means lookup by cusID. Quotes are doubled, so a'b becomes 'a''b'.
            column = "cusID";
            value = "'" + String.valueOf(cusID).replace("'", "''") + "'";
        }

        ContentValues data = db.getSelectSimple(DBD.tbNotes, new String[] {},column + " = " + value);

        // init(data, true) resets ID to 0, so the ID is set only after it. No match resets the
        // object and returns false.
        if(data.size() > 0)
        {
            /**
             * Inicializace pocatecnich hodnot
             */
            this.init(data,true);
            /**
             * Ulozeni ID do structure
             */
            this.setID(data.getAsInteger("ID"));
            return true;
        }
        else
        {
            this.init();
            return false;
        }
    }

    /**
     * Metoda provede vymazani z DB
     */
    public boolean deleteFromDb()
    {
        DatabaseHelper db = DatabaseHelper.getInstance();
        // Uses the current ID. On an unsaved note this targets ID = 0.
        boolean result = db.deleteFromTable(DBD.tbNotes, "ID = " + this.getID());
        return result;
    }

    /**
     * Metoda provede vymazani z DB dle identifikatoru
     */
    public boolean deleteFromDb(int ID)
    {
        DatabaseHelper db = DatabaseHelper.getInstance();
        boolean result = db.deleteFromTable(DBD.tbNotes, "ID = " + ID);
        return result;
    }

    /**
     * Metoda provede vymazani z DB dle cusID.
     */
    public boolean deleteFromDbPerCusID(int cusID)
    {
        DatabaseHelper db = DatabaseHelper.getInstance();
        boolean result = db.deleteFromTable(DBD.tbNotes, "cusID = " + cusID);
        return result;
    }
    //</editor-fold>
}
