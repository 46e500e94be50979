package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Trida reprezentuje platne vyrobce v systemu
 *
 * @property int ID Index v DB
 * @property String itemItemID Identifikator vyrobce
 * @property String name Nazev vyrobce
 */
public class Manufacturer extends Structure
{
    private int 	ID;
    private String itemItemID;
    private String 	name;

    /**
     * Static, so the this.getTableName() calls below are bound at compile time to this table.
     */
    public static String getTableName()
    {
        return DBD.tbManufacturer;
    }

    //<editor-fold desc="Gettery a settery">
    public int getID()
    {
        return ID;
    }

    public void setID(int ID)
    {
        this.ID = ID;
    }

    public String getItemItemID() {
        return itemItemID;
    }

    public void setItemItemID(String itemItemID) {
        this.itemItemID = itemItemID;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
    //</editor-fold>

    //<editor-fold desc="Konstruktory a inicializace">
    public Manufacturer()
    {
        this.init();
    }

    /**
     * If no row has this ID, load leaves the object reset by init() with ID 0, and the constructor
     * gives no sign of it.
     */
    public Manufacturer(int ID)
    {
        this.loadPerID(ID);
    }

    public Manufacturer(String OID)
    {
        this.loadPerItemItemID(OID);
    }

    public Manufacturer(String itemItemID, String name, int changeStatus)
    {
        this.init(itemItemID,name,changeStatus);
    }

    public Manufacturer(ContentValues cv, boolean readDatabaseSyntax)
    {
        this.init(cv,readDatabaseSyntax);
    }

    public void init()
    {
        this.setID(0);
        this.init("", "", 0);
    }

    public void init(String itemItemID, String name,int changeStatus)
    {
        this.setItemItemID(itemItemID);
        this.setName(name);
        this.setChangeStatus(changeStatus);
    }

    public void init(ContentValues cv, boolean readDatabaseSyntax)
    {
        this.init(cv,readDatabaseSyntax,true);
    }

    /**
     * With clearFirst the object is reset first (ID 0, empty strings, changeStatus 0), so keys
     * absent from cv end up empty. Without it, absent keys keep their current values.
     */
    public void init(ContentValues cv, boolean readDatabaseSyntax, boolean clearFirst)
    {
        if(clearFirst)
            this.init();

        // The identifier key depends on the source. Outside data uses "itemItemID", while table
        // rows and _getContentValuesInDbSyntax use the column "itemID".
        String itemItemIDIndex = "itemItemID";

        if(readDatabaseSyntax == true)
            itemItemIDIndex = "itemID";

        if(cv.containsKey(itemItemIDIndex)) this.setItemItemID(cv.getAsString(itemItemIDIndex));
        if(cv.containsKey("name")) this.setName(cv.getAsString("name"));
        if(cv.containsKey("changeStatus")) this.setChangeStatus(cv.getAsInteger("changeStatus"));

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

        cv.put("itemID", this.getItemItemID());
        cv.put("name", this.getName());
        cv.put("changeStatus", this.getChangeStatus());

        return cv;
    }

    public boolean saveToDb()
    {
        // ID 0 marks a record never stored. insertToDb replaces it with the new row id, so the
        // next save becomes an update.
        if(this.getID() == 0)
            return this.insertToDb();
        else
            return this.updateInDb();
    }

    /**
     * Metoda aktualizuje zaznam pro tohoto vyrobce v db.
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

        result = db.updateRow(this.getTableName(), cv, "ID = ?", new String[]{String.valueOf(this.getID())});

        return result;
    }

    /**
     * Metoda vlozi tohoto vyrobce do DB.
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

        long insertResult = db.insertIntoDb(this.getTableName(), cv);

        // -1 is taken as a failed insert. ID then stays 0, so a later saveToDb tries to insert
        // again.
        if (insertResult == -1) {
            result = false;
        } else {
            /**
             * ID posledniho vlozeneho zaznamu
             */
            this.setID(Integer.valueOf((int) insertResult).intValue());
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

    public boolean loadPerItemItemID(String itemItemID)
    {
        return this.load(0,itemItemID);
    }

    /**
     * Pomocna private metoda urcena pro nacitani z DB.
     */
    private boolean load(int ID, String itemItemID)
    {
        DatabaseHelper db = DatabaseHelper.getInstance();

        String column = "ID";
        String value = String.valueOf(ID);

        /**
         * Pokud neni zadano ID, nacita se dle itemID.
         */
        if(ID == 0)
        {
            column = "itemID";
            value = "'" + String.valueOf(itemItemID).replace("'", "''") + "'";
        }

        ContentValues data = db.getSelectSimple(this.getTableName(), new String[] {},column + " = " + value);

        // init(data, true) clears the object, ID included, so the ID is stored only after it. If
        // nothing matched, the object is reset and false is returned.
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
        // Uses the current ID. On an unsaved object this targets ID = 0.
        boolean result = db.deleteFromTable(this.getTableName(), "ID = " + this.getID());
        return result;
    }

    /**
     * Metoda provede vymazani z DB dle identifikatoru
     */
    public boolean deleteFromDb(int ID)
    {
        DatabaseHelper db = DatabaseHelper.getInstance();
        boolean result = db.deleteFromTable(this.getTableName(), "ID = " + ID);
        return result;
    }

    /**
     * Metoda provede vymazani z DB dle itemItemID.
     */
    public boolean deleteFromDb(String itemItemID)
    {
        DatabaseHelper db = DatabaseHelper.getInstance();
        // Uses the same quote doubling as load.
        boolean result = db.deleteFromTable(this.getTableName(), "itemID = '" + String.valueOf(itemItemID).replace("'", "''") + "'");
        return result;
    }
    //</editor-fold>
}
