/*
 * Reads work entries from the same table as MdWork and keeps the most recent result in works.
 * getWorks maps each cursor row to an MdWork by column position, and getWorksByMD uses it to load
 * one parent's works in order1 order. copyWorksToNewMD then re-saves those loaded objects as new
 * rows under another parent, so a getWorks call must come first. getSumary runs three aggregate
 * queries with the same filter, joins and condition to total the counts overall, for unit 'hod'
 * and for unit 'km'.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class MdWorks
{
	/**
	 * Overwritten by every getWorks call. copyWorksToNewMD reads it and changes the objects it
	 * holds.
	 */
	public ArrayList<MdWork> works;
	
	public ArrayList<MdWork> getWorks(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
	{
		// Same query with no join text.
		return this.getWorks(selection, selectionArgs, groupBy, having, orderBy, limit, "");
	}

	/**
	 * Metoda provede vyber cinnosti z DB
	 */
	public ArrayList<MdWork> getWorks(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, String join)
	{
		DatabaseHelper db = DatabaseHelper.getInstance();

		// The join text is appended after the table name. The column order fixes the cursor
		// indexes 0 to 15 used in the loop below.
		Cursor data = db.getSelectAll(DBD.tbMgmWork + " " + join + " ",
				new String[]
				{
						DBD.tbMgmWork  + ".ID",
						DBD.tbMgmWork  + ".OIDMGMKTGD01",
						DBD.tbMgmWork  + ".OIDMGMKTGM01",
						DBD.tbMgmWork  + ".work",
						DBD.tbMgmWork  + ".desc",
						DBD.tbMgmWork  + ".worker",
						DBD.tbMgmWork  + ".datetime",
						DBD.tbMgmWork  + ".status",
						DBD.tbMgmWork  + ".order1",
						DBD.tbMgmWork  + ".count",
						DBD.tbMgmWork  + ".tax",
						DBD.tbMgmWork  + ".price",
						DBD.tbMgmWork  + ".discount",
						DBD.tbMgmWork  + ".mj",
						DBD.tbMgmWork  + ".deleted",
						DBD.tbMgmWork  + ".changeStatus"
				},
				selection,
				selectionArgs,
				groupBy,
				having,
				orderBy,
				limit);

		/**
		 * data naplnime do ArrayListu plnohodnotovych item
		 */
		ArrayList<MdWork> itemArray = new ArrayList<MdWork>();
		MdWork workObject;
		
		// moveToFirst returns false on an empty cursor, so no rows give an empty list.
		if(data.moveToFirst())
		{
			do
			{
				// The no-argument constructor runs init(), so datetime exists before setDatetime.
				// The setters then skip init(ContentValues) and its OID lookup.
				workObject = new MdWork();
				
				workObject.setID(data.getInt(0));
                workObject.setOID(data.getString(1));
				workObject.setOIDMGMKTGM01(data.getString(2));
				workObject.setWork(data.getString(3));
                workObject.setDescription(data.getString(4));
                workObject.setWorker(data.getString(5));
				workObject.setDatetime(data.getLong(6));
				workObject.setStatus(data.getInt(7));
				workObject.setOrder(data.getInt(8));
				workObject.setCount(data.getFloat(9));
                workObject.setTax(data.getFloat(10));
                workObject.setPrice(data.getFloat(11));
                workObject.setDiscount(data.getFloat(12));
                workObject.setMj(data.getString(13));
                workObject.setDeleted(data.getInt(14));
                workObject.setChangeStatus(data.getInt(15));

				itemArray.add(workObject);
			}while(data.moveToNext());
		}
		
		this.works = itemArray;
        
        System.gc();
        
		return itemArray;
	}

    /**
     * Metoda vrati sumu polozek
     */
    public ContentValues getSumary(Filter filter)
    {
        ContentValues result = new ContentValues();

        DatabaseHelper db = DatabaseHelper.getInstance();

        // The filter's where condition is logged before use.
        SystemFunctions.printComment("MdWorks > getSumary(): Where podminka: " + filter.getWhereConditionNew());

        /**
         * Samotny vyber dat
         */
        Cursor data = db.getSelectAll(DBD.tbMgmWork + filter.getJoinConditionArray(),
                new String[]
                        {
                                "SUM(count) AS countSum, "
                                        + "COUNT(DISTINCT " + DBD.tbMgmWork + ".ID) AS recordCount "
                        },
                filter.getWhereConditionNew(),
                null,
                null,
                null,
                null,
                null);

        // An aggregate query without GROUP BY returns one row, which is read at index 0 and 1.
        data.moveToFirst();

        /**
         * Sumace
         */
        result.put("countSum",data.getFloat(0));
        // COUNT(DISTINCT ID) counts each work once even when the joins repeat its row.
        result.put("recordCount",data.getInt(1));

        SystemFunctions.printComment("MdWorks > getSumary(): countSum: " + data.getFloat(0));
        SystemFunctions.printComment("MdWorks > getSumary(): recordCount: " + data.getInt(1));

        /**
         * Samotny vyber dat
         */
        data = db.getSelectAll(DBD.tbMgmWork + filter.getJoinConditionArray(),
                new String[]
                        {
                                "SUM(count) AS hoursSum "
                        },
                filter.getWhereConditionNew() + " AND mj = 'hod'",
                null,
                null,
                null,
                null,
                null);

        // Example: works with counts 2 hod, 3 hod and 10 km give countSum 15, recordCount 3,
        // hoursSum 5 and kmSum 10.
        data.moveToFirst();

        /**
         * Sumace hodiny
         */
        result.put("hoursSum",data.getFloat(0));

        /**
         * Samotny vyber dat
         */
        data = db.getSelectAll(DBD.tbMgmWork + filter.getJoinConditionArray(),
                new String[]
                        {
                                "SUM(count) AS kmSum "
                        },
                filter.getWhereConditionNew() + " AND mj = 'km'",
                null,
                null,
                null,
                null,
                null);

        // Same query restricted to rows whose mj is 'km'.
        data.moveToFirst();

        /**
         * Sumace
         */
        result.put("kmSum",data.getFloat(0));

        return result;
    }

    /**
     * Metoda slouzi k prirazeni prace do nove vytvoreneho MD.
     */
    public void copyWorksToNewMD(String newMDOID)
    {
        // For each loaded work, setting ID to 0 makes saveToDb insert rather than update, and a
        // new OID gives the copy its own key. The objects in works are changed in place, so
        // afterwards works describes the copies, not the originals.
        for(int i = 0; i < this.works.size(); i++)
        {
            SystemFunctions.printComment("MdWorks > copyWorksToNewMD(): kopiruju cinnost");

            /**
             * Resetuju ID, aby slo vlozit do databaze
             */
            this.works.get(i).setID(0);

            /**
             * Novy OIDMGMKTGM01 pro zarazeni do noveho MD
             */
            this.works.get(i).setOIDMGMKTGM01(newMDOID);

            /**
             * Nove OID
             */
            this.works.get(i).setOID(SystemFunctions.getInstance().genOID());

            /**
             * Ulozeni do db
             */
            this.works.get(i).saveToDb();
        }
    }

    /**
     * Metoda slouzi k ziskani cinnosti v ramci konkretniho MD.
     */
    public void getWorksByMD(String OIDMGMKTGM01)
    {
        /**
         * Nactu cinnosti daneho MD a naplnim do promenne works.
         */
        this.getWorks(DBD.tbMgmWork  + ".OIDMGMKTGM01 = '" + String.valueOf(OIDMGMKTGM01).replace("'", "''") + "'",
                null,
                null,
                null,
                DBD.tbMgmWork  + ".order1",
                null);
    }
}
