/*
 * Maps one work entry between in-memory fields, ContentValues and a row of the table returned by
 * getTableName, using the DatabaseHelper singleton for every query. The init overloads either
 * reset all fields to empty defaults or copy them from ContentValues; the ContentValues form
 * accepts either external key names or the database column names, chosen by readDatabaseSyntax.
 * Field ID links the object to its row: saveToDb inserts while ID is 0 and updates otherwise, and
 * a successful insert stores the new row id in ID so later saves update that row. load reads one
 * row by ID, or by the OIDMGMKTGD01 column when ID is 0, and re-initialises the object from it.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;

public class MdWork extends Structure
{
    /**
     * Konstanta pro danou cinnost. Ta muze byt normalne fakturovana.
     */
    public static final int MDWORK_STATUS_NORMAL = 0;

    /**
     * Konstanta pro danou cinnost. Ta se nebude fakturovat.
     */
    public static final int MDWORK_STATUS_NON_INVOICE = 1;

	/**
	 * Local row id. 0 means the object has no row yet; saveToDb then inserts, and load then
	 * searches by OID instead.
	 */
	private int 			ID;
	/**
	 * Stored in the OIDMGMKTGD01 column, which loadPerOID and deleteFromDb(String) also search.
	 */
	private String 			OID;
	/**
	 * Same key name in both syntaxes; MdWorks selects a parent's works by this column.
	 */
	private String 			OIDMGMKTGM01;
	private String 			work;
	private String 			description;
	private String 			worker;
	/**
	 * Never null after any constructor, because each one calls init() directly or through load.
	 * _getContentValuesInDbSyntax calls getDate() on it without a check.
	 */
	private DateTimeFormat 	datetime;
	private int 			status;
	/**
	 * Stored in the order1 column.
	 */
	private int 			order;
	private float 			count;
    private float 			tax;
    private float 			price;
    private float           discount;
    private String          mj;

    public static String getTableName()
    {
        return DBD.tbMgmWork;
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

    public String getOID()
    {
        return OID;
    }

    public void setOID(String OID) {
        this.OID = OID;
    }

    public String getOIDMGMKTGM01()
    {
        return OIDMGMKTGM01;
    }

    public void setOIDMGMKTGM01(String OIDMGMKTGM01) {
        this.OIDMGMKTGM01 = OIDMGMKTGM01;
    }

    public String getWork()
    {
        return work;
    }

    public void setWork(String work)
    {
        this.work = work;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker)
    {
        this.worker = worker;
    }

    public DateTimeFormat getDatetime() {
        return datetime;
    }

    /**
     * Reuses the existing DateTimeFormat when there is one, so a reference obtained earlier from
     * getDatetime() sees the new value.
     */
    public void setDatetime(long datetime)
    {
        if(this.datetime == null)
            this.datetime = new DateTimeFormat(datetime);
        else
            this.datetime.setDate(datetime);
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getOrder()
    {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count)
    {
        this.count = count;
    }

    public float getTax() {
        return tax;
    }

    public void setTax(float tax) {
        this.tax = tax;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getMj()
    {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }
    //</editor-fold>

    //<editor-fold desc="Konstruktory a inicializace">
    public MdWork()
    {
        this.init();
    }

    public MdWork(int ID)
    {
        // If no row has this ID, load calls init(), so the object keeps empty defaults and ID 0.
        this.loadPerID(ID);
    }

	public MdWork(String OID, String OIDMGMKTGM01, String work, String description, String worker,
                  long datetime,
                  int status,
                  int order,
                  float count,
                  float tax,
                  float price,
                  float discount,
                  String mj,
				  boolean deleted,
                  int changeStatus)
	{
		// ID is not set here, so it keeps the int default 0 and a later saveToDb inserts a new
		// row.
		this.init(OID,
                OIDMGMKTGM01,
                work,
                description,
                worker,
                datetime,
                status,
                order,
                count,
                tax,
                price,
                discount,
                mj,
                deleted,
                changeStatus);
	}

	public MdWork(ContentValues cv, boolean readDatabaseSyntax)
	{
		this.init(cv,readDatabaseSyntax);
	}

    public void init()
    {
        this.setID(0);
        // Resets every field. Datetime 0 is passed to DateTimeFormat, and deleted false becomes 0
        // in init below.
        this.init("",
                "",
                "",
                "",
                "",
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                "",
                false,
                0);
    }

	public void init(String OID, String OIDMGMKTGM01, String work, String description, String worker,
                     long datetime,
                     int status,
                     int order,
                     float count,
                     float tax,
                     float price,
                     float discount,
                     String mj,
					 boolean deleted,
                     int changeStatus)
	{
        this.setOID(OID);
        this.setOIDMGMKTGM01(OIDMGMKTGM01);
		this.setWork(work);
        this.setDescription(description);
        this.setWorker(worker);
		this.setDatetime(datetime);
		this.setStatus(status);
		this.setOrder(order);
		this.setCount(count);
        this.setTax(tax);
        this.setPrice(price);
        this.setDiscount(discount);
        this.setMj(mj);
        // The boolean is stored as the integer 1 or 0.
        this.setDeleted(deleted ? 1 : 0);
        this.setChangeStatus(changeStatus);
	}

	public void init(ContentValues cv, boolean readDatabaseSyntax)
    {
        this.init(cv,readDatabaseSyntax,true);
    }

	/**
	 * With clearFirst false, keys missing from cv keep the current field values instead of the
	 * defaults.
	 */
	public void init(ContentValues cv, boolean readDatabaseSyntax, boolean clearFirst)
	{
        if(clearFirst)
            this.init();

        String OIDIndex = "OID";
        String descIndex = "description";
        String orderIndex = "order";

        /**
         * Detekce zda se nacita z lokalni databaze,
         * nebo je objekt vytvaren z jinych dat
         */
        if(this.getID() == 0 && readDatabaseSyntax == false)
        {
            /**
             * Pokud je objekt pouze naplnen jeho 'OID', je treba se podivat do databaze, jestli neexistuje
             * ve smyslu ze je ve stavu updatu.
             */
            if(cv.containsKey("OID") && !cv.getAsString("OID").equals(""))
            {
                // This replaces all fields with the stored row and sets ID. If no row has this
                // OID, load calls init() and the fields are reset.
                this.loadPerOID(cv.getAsString("OID"));

                // When the stored row's change status is not CHANGE_STATUS_OK, the stored values
                // are kept and cv is ignored. Otherwise the values in cv are applied on top of the
                // loaded row, which keeps its ID, so saveToDb updates that row.
                if(this.getChangeStatus() != Structure.CHANGE_STATUS_OK)
                    return;
            }

            OIDIndex = "OID";
            descIndex = "description";
            orderIndex = "order";
        }
        else if(readDatabaseSyntax == true)
        {
            // These are the column names written by _getContentValuesInDbSyntax, so a row read by
            // load maps back into the same fields.
            OIDIndex = "OIDMGMKTGD01";
            descIndex = "desc";
            orderIndex = "order1";
        }

        // Each field changes only when its key is present. ID is never read from cv; load sets it
        // separately after calling init.
        if(cv.containsKey(OIDIndex)) this.setOID(cv.getAsString(OIDIndex));
        if(cv.containsKey("OIDMGMKTGM01")) this.setOIDMGMKTGM01(cv.getAsString("OIDMGMKTGM01"));
        if(cv.containsKey("work")) this.setWork(cv.getAsString("work"));
        if(cv.containsKey(descIndex)) this.setDescription(cv.getAsString(descIndex));
        if(cv.containsKey("worker")) this.setWorker(cv.getAsString("worker"));
        if(cv.containsKey("datetime")) this.setDatetime(cv.getAsLong("datetime"));
        if(cv.containsKey("status")) this.setStatus(cv.getAsInteger("status"));
        if(cv.containsKey(orderIndex)) this.setOrder(cv.getAsInteger(orderIndex));
        if(cv.containsKey("count")) this.setCount(cv.getAsFloat("count"));
        if(cv.containsKey("tax")) this.setTax(cv.getAsFloat("tax"));
        if(cv.containsKey("price")) this.setPrice(cv.getAsFloat("price"));
        if(cv.containsKey("discount")) this.setDiscount(cv.getAsFloat("discount"));
        if(cv.containsKey("mj")) this.setMj(cv.getAsString("mj"));
        if(cv.containsKey("deleted")) this.setDeleted(cv.getAsInteger("deleted"));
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
        // ID is left out, so an insert lets the database assign it and an update never changes it.
        ContentValues cv = new ContentValues();

        cv.put("OIDMGMKTGD01", this.getOID());
        cv.put("OIDMGMKTGM01", this.getOIDMGMKTGM01());
        cv.put("work", this.getWork());
        cv.put("desc", this.getDescription());
        cv.put("worker", this.getWorker());
        // The date is stored as the long value returned by getDate().
        cv.put("datetime", this.getDatetime().getDate());
        cv.put("status", this.getStatus());
        cv.put("order1", this.getOrder());
        cv.put("count", this.getCount());
        cv.put("tax", this.getTax());
        cv.put("price", this.getPrice());
        cv.put("discount", this.getDiscount());
        cv.put("mj", this.getMj());
        cv.put("changeStatus", this.getChangeStatus());
        cv.put("deleted", this.getDeleted());

        return cv;
    }

	public boolean saveToDb()
	{
		// Example: a fresh object has ID 0, so it is inserted. After that insert succeeds ID holds
		// the new row id, and a second call updates that row.
		if(this.getID() == 0)
			return this.insertToDb();
		else
			return this.updateInDb();
	}

	/**
	 * Metoda aktualizuje zaznam pro tuto cinnost v db.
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

        // The id is passed as a bound argument to the "?" placeholder, not joined into the SQL
        // text.
        result = db.updateRow(this.getTableName(), cv, "ID = ?", new String[] { String.valueOf(this.getID()) });

        return result;
	}

	/**
	 * Metoda vlozi tuto cinnost do DB.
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

        // insertIntoDb returns -1 on failure; ID then stays 0. On success the long row id is
        // narrowed to int and stored.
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
        // An ID of 0 does not select by ID here: load switches to the OID branch with an empty
        // string and searches for OIDMGMKTGD01 = ''.
        return this.load(ID,"");
    }

    public boolean loadPerOID(String OID)
    {
        return this.load(0,OID);
    }

    /**
     * Pomocna private metoda urcena pro nacitani z DB.
     */
    private boolean load(int ID, String OID)
    {
        DatabaseHelper db = DatabaseHelper.getInstance();

        // The condition is built as text. In the OID branch single quotes are doubled, so O'x
        // becomes 'O''x'. A null OID becomes the text 'null' through String.valueOf.
        String column = "ID";
        String value = String.valueOf(ID);

        /**
         * Pokud neni zadano ID, nacita se dle OID.
         */
        if(ID == 0)
        {
            column = "OIDMGMKTGD01";
            value = "'" + String.valueOf(OID).replace("'", "''") + "'";
        }

        ContentValues data = db.getSelectSimple(this.getTableName(), new String[] {},column + " = " + value);

        // An empty ContentValues means no matching row.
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
            // When no row matches, all fields are reset and ID becomes 0.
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
		// Deletes the row for this object's current ID. The fields and ID in memory are left
		// unchanged.
		boolean result = db.deleteFromTable(this.getTableName(), "ID = " + this.getID());
		return result;
	}

	/**
	 * Metoda provede vymazani z DB dle identifikatoru
	 */
	public boolean deleteFromDb(int ID)
	{
		DatabaseHelper db = DatabaseHelper.getInstance();
		// Deletes by the given ID; this object's own fields are not used.
		boolean result = db.deleteFromTable(this.getTableName(), "ID = " + ID);
		return result;
	}

    /**
     * Metoda provede vymazani z DB dle OID.
     */
    public boolean deleteFromDb(String OID)
    {
        DatabaseHelper db = DatabaseHelper.getInstance();
        // Single quotes in OID are doubled before it is placed inside the quoted literal, as in
        // load.
        boolean result = db.deleteFromTable(this.getTableName(), "OIDMGMKTGD01 = '" + String.valueOf(OID).replace("'", "''") + "'");
        return result;
    }
    //</editor-fold>

}
