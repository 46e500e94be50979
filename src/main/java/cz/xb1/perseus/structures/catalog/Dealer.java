/*
 * Holds one row of the dealer catalog table, with its own ID key plus a separate dealerID number,
 * a name and a description, and persists it through the shared DatabaseHelper instance. ID 0 means
 * there is no row yet: saveToDb inserts it and stores the generated key, while a nonzero ID
 * updates that row. Loading by ID or by dealerID replaces all fields with the matching row, or
 * with defaults if nothing matches.
 */
package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class Dealer extends Structure {
	// attributes
	private int				ID;
	/**
	 * This is separate from ID: ID is the table key, while dealerID is a stored column that
	 * loadPerDealerID can search.
	 */
	private int				dealerID;
	private String			name;
	private String			description;

	
	// gets, sets
	public static String getTableName() {
		return DBD.tbCatDealer;
	}
	public int				getID()								{ return ID; }
	public void 			setID(final int value)				{ ID = value; }
	public int				getDealerID()						{ return dealerID; }
	public void 			setDealerID(final int value)		{ dealerID = value; }
	public String			getName()							{ return name; }
	public void 			setName(final String value)			{ name = value; }
	public String			getDescription()					{ return description; }
	public void				setDescription(final String value)	{ description = value; }


	// constructors and initialization
	public Dealer() {
		init();
	}
	/**
	 * If no row matches, the object keeps its defaults and ID 0; the result of the load is not
	 * returned.
	 */
	public Dealer(final int dealer_ID) {
		loadPerID(dealer_ID);
	}
	public Dealer(final int dealerID,
				  final String name,
				  final String description,
				  final int changeStatus) {

		init(dealerID,
			 name,
			 description,
			 changeStatus);
	}
	public Dealer(final ContentValues values,
				  final boolean loadedFromDb) {

		init(values, loadedFromDb);
	}

	/**
	 * The default state is both numbers 0, an empty name and description, and change status 0.
	 */
	public void init() {
		setID(0);

		init(0, //TABLE DEALER
			 "",
			 "",
			 0);
	}
	public void init(final int value_dealerID,
					 final String value_name,
					 final String value_description,
					 final int value_changeStatus) {

		setDealerID(value_dealerID);
		setName(value_name);
		setDescription(value_description);
		setChangeStatus(value_changeStatus);
	}

	public void init(final ContentValues values,
					 final boolean loadedFromDb) {

		init(values, loadedFromDb, true);
	}
	/**
	 * With zeroRelatedKeys true, the fields are reset first, so a map holding only "name" yields
	 * that name with dealerID 0. With false, fields without a key keep their values. A present
	 * dealerID or changeStatus is unboxed into int.
	 */
	public void init(final ContentValues values,
					 final boolean loadedFromDb,
					 final boolean zeroRelatedKeys) {

		if (zeroRelatedKeys) {
			init();
		}

		String itemName = "";

		itemName = "dealerID";
		if (values.containsKey(itemName))
			setDealerID(values.getAsInteger(itemName));
		itemName = "name";
		if (values.containsKey(itemName))
			setName(values.getAsString(itemName));
		itemName = "description";
		if (values.containsKey(itemName))
			setDescription(values.getAsString(itemName));
		itemName = "changeStatus";
		if (values.containsKey(itemName))
			setChangeStatus(values.getAsInteger(itemName));
	}

	private ContentValues createContentValuesForDb() {
		ContentValues values = new ContentValues();
		values.put("dealerID", getDealerID());
		values.put("name", getName());
		values.put("description", getDescription());
		values.put("changeStatus", getChangeStatus());
		return values;
	}

	/**
	 * The choice depends on ID alone: 0 inserts, anything else updates; dealerID plays no part.
	 */
	public boolean saveToDb() {
		if (getID() == 0)
			return insertToDb();
		else
			return updateInDb();
	}
	public boolean updateInDb() {
		ContentValues values = createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.updateRow(Dealer.getTableName(),
								  values,
								  "ID = ?",
								  new String[]{String.valueOf(getID())});
	}
	public boolean insertToDb() {
		ContentValues values = createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		long newId = dbHelper.insertIntoDb(Dealer.getTableName(), values);
		// -1 means the insert failed; ID stays 0, so a later save will try to insert again.
		if (newId == -1) {
			return false;
		} else {
			setID((int) newId);
			return true;
		}
	}

	public boolean loadPerID(final int dealer_ID) {
		return load(dealer_ID, 0);
	}
	public boolean loadPerDealerID(final int dealer_dealerID) {
		return load(0, dealer_dealerID);
	}

	/**
	 * A nonzero dealer_ID wins and dealer_dealerID is ignored. loadPerDealerID(42) searches
	 * "dealerID = 42", while loadPerID(0) searches "dealerID = 0".
	 */
	private boolean load(final int dealer_ID,
						 final int dealer_dealerID) {

		String fieldForSearch = "";
		String value = "";
		if (dealer_ID != 0) {
			value = String.valueOf(dealer_ID);
			fieldForSearch = "ID";
		} else {
			value = String.valueOf(dealer_dealerID);
			fieldForSearch = "dealerID";
		}

		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		ContentValues result = dbHelper.getSelectSimple(Dealer.getTableName(),
														new String[0],
														fieldForSearch + " = " + value);
		if (result.size() > 0) {
			init(result, true);
			// This runs after init, which sets ID to 0, so the row's key is kept.
			setID(result.getAsInteger("ID"));
			return true;
		} else {
			init();
			return false;
		}
	}

	public boolean deleteFromDb() {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(getTableName(), "ID = " + getID());
	}
	/**
	 * Deletes by the table key, not by dealerID, and leaves this object unchanged.
	 */
	public boolean deleteFromDb(final int pk) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(getTableName(), "ID = " + pk);
	}
}
