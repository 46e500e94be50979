/*
 * Wraps the app's single SQLite database file. It builds the settings tables when the file is
 * first created, adds the working tables at login, and gives the rest of the app generic query,
 * insert, update, delete and backup helpers. Most of these helpers run on the static db
 * connection, which the constructor opens and onUpgrade reassigns, so a helper must be constructed
 * before they are called. Raising the schema version makes onUpgrade drop every table and run
 * onCreate again, so stored rows are not carried over. After creation or clearing, the orders
 * table's AUTOINCREMENT sequence sits at 2000000000, while other cleared tables restart at 0.
 */
package cz.xb1.perseus.system;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.util.Arrays;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Context kept for locating and deleting the database file, for the export source path, and
     * for the no-argument firstInit.
     */
    private Context mCtx;
    /**
     * Shared helper returned by getInstance; it stays null until one of the firstInit methods has
     * run.
     */
    private static DatabaseHelper mInstance = null;
	/**
	 * Changing this value makes the open call run onUpgrade, which drops and recreates the tables
	 * instead of migrating them.
	 */
	private static final int db_VERSION = 220;
	private static final String db_NAME = "perseusdb";

    /**
     * Static connection shared by every instance and by the static updateOrdersAutoincrement;
     * constructing another helper replaces it.
     */
    public static SQLiteDatabase db;

	/**
	 * Opening the database here runs onCreate or onUpgrade inside getReadableDatabase, before the
	 * static db is assigned.
	 */
	public DatabaseHelper(Context ctx) {
		super(ctx, db_NAME, null, db_VERSION);
		this.mCtx = ctx;
		db = this.getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Uses the db parameter, not the static field, because during the first open the static
		// field is not yet set.
		SystemFunctions.printCommentSys("DatabaseHelper > onCreate: Vytvarim databazi" + db_NAME + " v. " + db_VERSION);

        // The AUTOINCREMENT key also makes SQLite create sqlite_sequence, which the sequence
        // updates in this class depend on.
        db.execSQL("CREATE TABLE IF NOT EXISTS OlympHHT (ID INTEGER " +
                " PRIMARY KEY " +
                " AUTOINCREMENT " +
                " , hhtNum INTEGER " +
                " , type INTEGER " +
                " , active INTEGER " +
                " , lastUsed INTEGER " +
                " , driverID INTEGER " +
                " , cpsdDisable INTEGER " +
				" , cpondAllow INTEGER " +
				" , cplDisable INTEGER " +
				" , cplnAllow INTEGER " +
                " , trnDisable TEXT " +
                " , useGps INTEGER " +
                " , saveGps INTEGER " +
                " , accountSystem TEXT " +
                " , biUserName TEXT " +
                " , color" +
                " , biPassword TEXT " +
				" , eshopUrl TEXT " +
				" , eshopUrlTest TEXT " +
                " , eshopUserName TEXT " +
                " , eshopUserPassword TEXT " +
                " , addOns TEXT " +
				" , addOnsStock TEXT " +
				" , newCustomerUsage INTEGER " +
				" , oidOlymp TEXT " +
				" , oidNumber INTEGER " +
				" , oidHigh TEXT " +
				" , oidEshopID INTEGER " +
                " , historyDaysOrder INTEGER " +
                " , historyDaysClaim INTEGER " +
                " , historyDaysClaimUnpaid INTEGER " +
				" , historyDaysDeliveryNote INTEGER " +
				" , notifications TEXT " +
                " , evdRowEditable TEXT " +
                " , refSellPricMarginValue REAL " +
				" , useRouteTypeCustom INTEGER " +
				" , useMaxCustomPriceRefBuyPrice INTEGER " +
				" , useIncreaseWhenCountMargin INTEGER " +
                " , forbiddenOnlineSyncFrom TEXT " +
                " , forbiddenOnlineSyncTo TEXT " +
                " , forbiddenOnlineAllFrom TEXT " +
                " , forbiddenOnlineAllTo TEXT " +
                " , forbiddenOnlineAllAlways INTEGER " +
                " , dailyShippingType INTEGER " +
                " , onlineDataSendDelay INTEGER " +
                " , defaultCashTrnCode TEXT" +
				" );");

        db.execSQL("CREATE TABLE IF NOT EXISTS Docnumber(ID INTEGER " +
                " PRIMARY KEY " +
                " AUTOINCREMENT " +
                " , type TEXT " +
                " , hhc TEXT " +
                " , number INTEGER " +
                " );");

        db.execSQL("CREATE TABLE IF NOT EXISTS GlobalSettings (ID INTEGER " +
				" PRIMARY KEY" +
                " , firm TEXT " +
                " , firmID INTEGER " +
                " , language TEXT " +
                " , actualVersion INTEGER " +
                " , ftpServer TEXT " +
                " , ftpUserName TEXT " +
                " , ftpType INTEGER " +
                " , addOns TEXT " +
                " , showPmi INTEGER " +
                " , showRoute INTEGER " +
                " , fontSize REAL " +
                " , customerFilter TEXT " +
                " , biUrl TEXT " +
                " , showBackground INTEGER " +
                " , templateCustomer TEXT " +
                " , templateSellPlace TEXT " +
                " , templateOrderHistory TEXT " +
                " , templateOrderHistoryDet TEXT " +
                " , templateOrder TEXT " +
				" , templateOrderGR TEXT " +
				" , templateOffer TEXT " +
                " , templateStock TEXT " +
                " , templateInventory TEXT " +
                " , templateTask TEXT " +
                " , templateOrderDet TEXT " +
                " , templateManagementDiaryHistory TEXT " +
                " , templateMdWorkHistory TEXT " +
                " , templateCustomerContacts TEXT " +
                " , templateNotification TEXT " +
                " , templateElAddress TEXT " +
                " , templateDim TEXT " +
                " , historyDriver INTEGER " +
                " , rememberFulltextCustomers INTEGER " +
                " , scannerType INTEGER " +
                " , scannerAction INTEGER " +
                " , eetStatus INTEGER " +
                " , appVersionBeforeUpdate INTEGER" +
                " , allowDiscountGroupZero INTEGER " +
				" , MJFloatingPoint TEXT " +
				" , MJFloatingPointDefault INTEGER " +
                " , newCustomerRequired TEXT " +
                " , filterItemsAllowed TEXT " +
                " , filterItemsNames TEXT" +
                " , imei TEXT" +
                " , offlineCounter INTEGER" +
                " , startTimestamp INTEGER" +
                " , eladr1 TEXT" +
                " , eladr2 TEXT" +
                " , eladr3 TEXT" +
                " , eladr4 TEXT" +
                " , eladr5 TEXT" +
                " , miniHelp INTEGER" +
                " , gpsAtBeginning INTEGER" +
                " , visitContactCount INTEGER" +
                " , deleteShipping INTEGER" +
                " , placePosition INTEGER" +
                " , oidHigh TEXT " +
				" , oidEshopID TEXT" +
                " , sendLogsAutomat INTEGER" +
                " , logLevel INTEGER" +
                " , actionPricePriority INTEGER" +
                " , defaultPaymentTransfer INTEGER" +
                " , changeStatus INTEGER" +
                " , useNSReasons INTEGER" +
                " , fillLastPriceInOrder INTEGER" +
                " , referenceSellPrice INTEGER" +
                " , refSellPricMarginValue REAL" +
                " , useSimpleOrder INTEGER" +
                " , cusContactFunctions TEXT" +
                " , developMode INTEGER" +
                " , fillDriverFromDealer INTEGER" +
                " , orderDateFillType INTEGER" +
                " , fiskalDebtHhc08WithDets INTEGER" +
                " , trnLimits TEXT" +
                " );");

        // Table definitions kept in DBD are created together with the settings tables, so they
        // exist before any login.
        db.execSQL(DBD.createHeaderTVP());
        db.execSQL(DBD.createHeaderLT());
        db.execSQL(DBD.createDefaultUserSettings());
        db.execSQL(DBD.createVisitInfoBoxes());
	}

	/**
	 * Creates the per-login tables on the static connection; this must run after construction,
	 * because db is null until then.
	 */
	public void onLogin() {
        db.execSQL(DBD.createCustomers());
        db.execSQL(DBD.createItems());
        db.execSQL(DBD.createVisits());
        db.execSQL(DBD.createOrderDetails());
        db.execSQL(DBD.createOrders());
        // Runs straight after the orders table is created so that its sequence row exists before
        // any order is inserted, giving a first order ID of 2000000001.
        updateOrdersAutoincrement("INSERT");
        db.execSQL(DBD.createClaims());
        db.execSQL(DBD.createDocuments());
        db.execSQL(DBD.createNotes());
        db.execSQL(DBD.createItemParPrice());
        db.execSQL(DBD.createDiscSystem());
        db.execSQL(DBD.createSpecialPrices());
        db.execSQL(DBD.createCustomerDiscounts());
        db.execSQL(DBD.createCustomerTypeDiscount());
        db.execSQL(DBD.createItemDiscount());
        db.execSQL(DBD.createOperationDiscount());
        db.execSQL(DBD.createSellPlaces());
        db.execSQL(DBD.createItemListing());
        db.execSQL(DBD.createRoundingCriteria());
        db.execSQL(DBD.createSourceDiscount());
        db.execSQL(DBD.createStock());
        db.execSQL(DBD.createHht());
        db.execSQL(DBD.createArtGrp());
        db.execSQL(DBD.createVen());
        db.execSQL(DBD.createNSR());
        db.execSQL(DBD.createOrdersWeight());
        db.execSQL(DBD.createOrderWeightDets());
        db.execSQL(DBD.createDayEnd());
        db.execSQL(DBD.createDayEndDet());
        db.execSQL(DBD.createOnlineTransferBuffer());
        db.execSQL(DBD.createCatalogDivideKey());
        db.execSQL(DBD.createManufacturer());
        db.execSQL(DBD.createAltName());
        db.execSQL(DBD.createTask());
        db.execSQL(DBD.createCatalogWarehouse());
        db.execSQL(DBD.createTempData());
        db.execSQL(DBD.createCatalogTypeAlt());
        db.execSQL(DBD.createEanAlt());
        db.execSQL(DBD.createCusContact());
        db.execSQL(DBD.createNotification());
        db.execSQL(DBD.createCatElAdrType());
        db.execSQL(DBD.createElAddress());
        db.execSQL(DBD.createCatEvdRow());
        db.execSQL(DBD.createCustomerReminder());
        db.execSQL(DBD.createDIM());
        db.execSQL(DBD.createRoutes());
        db.execSQL(DBD.createRoutesCustomers());
        db.execSQL(DBD.createFilter());
        db.execSQL(DBD.createAltTaxRates());
		db.execSQL(DBD.createDocumentLinks());
		db.execSQL(DBD.createPaymentTransactions());
		db.execSQL(DBD.createExpiration());
        db.execSQL(DBD.createInventory());
		db.execSQL(DBD.createCatStatus());
		db.execSQL(DBD.createCatWorker());
		db.execSQL(DBD.createCatWorkType());
		db.execSQL(DBD.createCatWork());
		db.execSQL(DBD.createCatMj());
		db.execSQL(DBD.createMgmDiary());
		db.execSQL(DBD.createMgmWork());
		db.execSQL(DBD.createCatDealer());
		db.execSQL(DBD.createCatComCode());
		db.execSQL(DBD.createCatCusSource());
		db.execSQL(DBD.createContract());
		db.execSQL(DBD.createCatCenter());
		db.execSQL(DBD.createCatCusType());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only a rising version triggers the rebuild; a call with an equal or lower version
		// changes nothing.
		if (oldVersion < newVersion) {
			// deleteAllTables and deleteTableData use the static field, which still holds an
			// earlier connection or null while the constructor's open call is running, so the
			// field is pointed at the connection being upgraded first.
			this.db = db;
			SystemFunctions.printCommentSys("DatabaseHelper > onUpgrade(): Aktualizace databaze z " + oldVersion + " na " + newVersion);
			// onCreate recreates only its own tables; the tables from onLogin come back only when
			// onLogin runs again.
			this.deleteAllTables();
			this.onCreate(db);
		}
	}

    public static DatabaseHelper getInstance(){
        return mInstance;
    }

    /**
     * Creates the shared helper from this instance's context only if none exists yet; an existing
     * one is kept.
     */
    public void firstInit(){
        if(mInstance == null) {
            mInstance = new DatabaseHelper(mCtx);
        }
        SystemFunctions.printComment ("Kompletni cesta k databazi: " + mCtx.getDatabasePath(db_NAME));
    }

    /**
     * Unlike the instance method, this one always builds a new helper and replaces any earlier
     * one, which also replaces the static connection.
     */
    public static DatabaseHelper firstInit(Context context){
        mInstance = new DatabaseHelper(context);
        SystemFunctions.printComment("DatabaseHelper > firstInit(): Kompletni cesta k databazi: " + context.getDatabasePath(db_NAME));
        return mInstance;
    }

	/**
	 * Returns true when the helper can open its database; an SQLiteException from the open is
	 * swallowed and reported as false.
	 */
	public boolean checkDataBase() {
        SQLiteDatabase checkDB;
        boolean returnValue = false;

        try{
            checkDB = getReadableDatabase();

            if (checkDB != null) {
                if (checkDB.isOpen()) {
                    returnValue = true;
                }
            }
        } catch (SQLiteException e) {

        }
        return returnValue;
    }

    /**
     * Looks the table up in sqlite_master with bound arguments; a null name or a missing or closed
     * connection yields false.
     */
    public boolean checkTableInDataBase(String nameOfTable){
        if(nameOfTable != null && db != null)
        if(db.isOpen()){
            // COUNT(*) always produces one row, so the moveToFirst check normally passes and the
            // count decides the result.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", nameOfTable});
            if(!cursor.moveToFirst()) {
                cursor.close();
                return false;
            }
            int count = cursor.getInt(0);
            cursor.close();
            return count > 0;
        }
        return false;
    }

	public boolean checkDataInTableDB(String tableName) {
		if (tableName != null && db != null) {
			if (db.isOpen()) {
				// getSelectSimple returns only the first row's non-null INTEGER, FLOAT and TEXT
				// columns, so its size is above zero only if a row exists with at least one such
				// value.
				int rowCount = getSelectSimple(tableName, new String[]{"*"}, null).size();
				if (rowCount > 0) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Deletes the database file by name through the context; it does not close or clear the static
     * db field.
     */
    public boolean deleteDatabase() {
        if(mCtx.deleteDatabase(db_NAME)) {
            SystemFunctions.printCommentSys("DatabaseHelper > deleteDatabase(): Rucne smazana databaze.");
            return true;
        }
        SystemFunctions.printCommentSys("ERROR DatabaseHelper > deleteDatabase(): Pokus o rucni smazani databaze se nezdaril.");
        return false;
    }

    /**
     * Only "UPDATE" and "INSERT" are handled and return true; any other action returns false
     * without touching the database.
     */
    public static boolean updateOrdersAutoincrement(String action){
		if(action.equals("UPDATE")) {
			// Setting seq to 2000000000 means the next AUTOINCREMENT key in the orders table is
			// 2000000001.
			db.execSQL("UPDATE sqlite_sequence SET seq = 2000000000 WHERE name = '" + DBD.tbOrders + "'");
		}else if(action.equals("INSERT")) {
			Cursor c = db.rawQuery("SELECT * FROM sqlite_sequence WHERE name = '" + DBD.tbOrders + "'", null);
			// Adds the sequence row only when none exists, so a sequence that has already advanced
			// is left as it is.
			if(c.getCount() == 0) {
				db.execSQL("INSERT INTO sqlite_sequence (name,seq) VALUES ('" + DBD.tbOrders + "',2000000000)");
			}
		}else{
			return false;
		}
        return true;
    }

	/**
	 * Clears every row. The sequence is reset only if the table then reads as empty: to 2000000000
	 * for orders, to 0 for other tables. It returns false when rows remain.
	 */
	public boolean deleteTableData(String name) {
		SystemFunctions.printComment("DatabaseHelper > deleteTableData(): mazu tabulku " + name);
		this.db.execSQL("DELETE FROM " + name);

		if(!checkDataInTableDB(name)){
			if(name.equals(DBD.tbOrders)) {
				if(updateOrdersAutoincrement("UPDATE")){
					return true;
				}
			}else{
				// With seq at 0 the next AUTOINCREMENT key is 1; for a table with no sequence row
				// this UPDATE matches nothing.
				db.execSQL("UPDATE sqlite_sequence SET seq = 0 WHERE name = '" + name + "'");
				return true;
			}
		}
		return false;
	}

	/**
	 * Works on the connection passed in for the delete and the zero reset, but the orders reset
	 * inside updateOrdersAutoincrement always uses the static connection. It does not check that
	 * the table is empty and always returns true.
	 */
	public boolean deleteTableData(SQLiteDatabase db, String name) {
		db.execSQL("DELETE FROM " + name);

		if(name.equals(DBD.tbOrders)) {
			updateOrdersAutoincrement("UPDATE");
		}else{
			db.execSQL("UPDATE sqlite_sequence SET seq = 0 WHERE name = '" + name + "'");
		}

		return true;
	}

	/**
	 * The where text is placed straight after WHERE, so it must be a complete SQL condition; the
	 * method always returns true.
	 */
	public boolean deleteFromTable(String tableName, String where) {
		SystemFunctions.printComment("DatabaseHelper > deleteFromTable: DELETE FROM " + tableName + " WHERE " + where);
		db.execSQL("DELETE FROM " + tableName + " WHERE " + where);
		return true;
	}

	/**
	 * SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
	 */
	public long insertIntoDb(String nameOfTable, ContentValues contentValues) {
		long rec_Id = 0;
		rec_Id = db.insert(nameOfTable, null , contentValues);
		return rec_Id;

	}

	/**
	 * Reads only the first matching row into a map of column name to value; no match gives an
	 * empty map. NULL and BLOB columns are left out because no case handles them.
	 */
	public ContentValues getSelectSimple(String nameOfTable, String[] fieldNames, String whereClause){
		SystemFunctions.printComment("DatabaseHelper > getSelectSimple(): DOTAZ: *TABULKA*: " + nameOfTable + " SLOUPCE: " + Arrays.toString(fieldNames) + " *PODMINKA*: " + whereClause);
		Cursor cursor = db.query(nameOfTable,fieldNames,whereClause,null,null,null,null,null);
		ContentValues cV_singleRec = new ContentValues();

		if(cursor.getCount() != 0){
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getColumnCount(); i++){
				switch (cursor.getType(i)){
					case Cursor.FIELD_TYPE_INTEGER:
						int valInt = cursor.getInt(i);
						long valLong = cursor.getLong(i);
						// Integers that fit in an int are stored as Integer, others as Long; for
						// example 2000000001 stays an Integer, while 3000000000 overflows the int
						// read and is stored as a Long.
						if(valInt == valLong){
							cV_singleRec.put(cursor.getColumnName(i), valInt);
						}else{
							cV_singleRec.put(cursor.getColumnName(i), valLong);
						}
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						cV_singleRec.put(cursor.getColumnName(i), cursor.getFloat(i));
						break;
					case Cursor.FIELD_TYPE_STRING:
						cV_singleRec.put(cursor.getColumnName(i), cursor.getString(i));
						break;
				}
			}
		}

		cursor.close();

		return cV_singleRec;
	}

	/**
	 * Hands the open cursor to the caller, who must close it.
	 */
	public Cursor getSelectAll(String nameOfTable, String[] fieldNames, String whereClause, String[] whereClauseArgs, String groupBy, String having, String orderBy, String limit){
		SystemFunctions.printComment("DatabaseHelper > getSelectAll(): DOTAZ: *TABULKA*: " + nameOfTable + " *PODMINKA*: " + whereClause + " GROUPBY: " + groupBy + " HAVING: " + having + " ORDERBY: " + orderBy + " LIMIT: " + limit);
		Cursor cursor = db.query(nameOfTable,fieldNames,whereClause,whereClauseArgs,groupBy,having,orderBy,limit);
		return cursor;
	}

	/**
	 * The affected-row count from update is ignored, so the method returns true whether or not any
	 * row matched.
	 */
	public boolean updateRow(String nameOfTable, ContentValues cV_updRec, String whereClause, String[] whereArgs){
		boolean result = false;
		db.update(nameOfTable,cV_updRec,whereClause,whereArgs);
		result = true;
		return result;
	}

	/**
	 * MAX over an empty table gives one NULL row, which getInt reads as 0, so an empty table
	 * returns 0.
	 */
	public int getMaxOrdnumFromDb(String tablename, String fieldname){
		int ordnum;
		ordnum = 0;

		String query = "SELECT MAX(" + fieldname + ") FROM " + tablename;
		Cursor cursor = db.rawQuery(query, null);

		if(cursor.moveToFirst()) {
			ordnum = cursor.getInt(0);
		}
		cursor.close();
		return ordnum;
	}

	/**
	 * The condition is placed after WHERE as is; when no row matches, MAX is NULL and the result
	 * is 0.
	 */
	public int getMaxOrdnumFromDb(String tablename, String fieldname, String whereClause){
		int ordnum;
		ordnum = 0;

		String query = "SELECT MAX(" + fieldname + ") FROM " + tablename + " WHERE " + whereClause;
		Cursor cursor = db.rawQuery(query, null);

		if(cursor.moveToFirst()) {
			ordnum = cursor.getInt(0);
		}
		cursor.close();
		return ordnum;
	}

	/**
	 * Logs every row of the table, reading each column with getInt.
	 */
	public void vypisTabulku(String name) {
		String query = "SELECT * FROM " + name;
		Cursor cursor = db.rawQuery(query, null);

		if(cursor.moveToFirst()){
			do{
				SystemFunctions.printComment("RADEK");
				for(int i = 0; i < cursor.getColumnCount(); i++) {
					SystemFunctions.printComment("HOdnota " + cursor.getInt(i));
				}
			}while (cursor.moveToNext());
		}
		cursor.close();
	}

	public void exportDB() {

		try {
			// Builds the backup path from SystemConfig's storage location, main folder and backup
			// file name.
			File sd = new File(SystemConfig.mainStorage(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.dbBackupFileName);

			if (!sd.exists()){
				try {
					sd.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				// An existing backup is deleted and recreated, so the copy below always writes
				// into an empty file.
				sd.delete();
				sd.createNewFile();
			}

			File data = mCtx.getDatabasePath(db_NAME);
			// If the file cannot be written, the method does nothing further.
			if (sd.canWrite()) {

				FileChannel src = null, dst = null;
				try {
					src =  new FileInputStream(data).getChannel();
					dst = new FileOutputStream(sd).getChannel();
					// Copies the database file byte for byte from position 0 to its current size.
					src.transferTo(0, src.size(), dst);
				} finally{
					// The nested finally blocks close the destination channel even if closing the
					// source throws.
					try {
						if (src != null) {
							src.close();
						} }finally {
						if (dst != null)
							dst.close();
					}
				}
				SystemFunctions.printCommentSys("DatabaseHelper > exportDB(): Databaze byla exportovana do " + sd.toString());
			}
		} catch (Exception e) {
			SystemFunctions.printCommentSys("ERROR DatabaseHelper > exportDB(): Databaze se nepovedla exportovat: " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
		}
	}

	/**
	 * Clears and drops every table whose name contains "HHT" followed by the number, for example
	 * HHT5, then removes that number's OlympHHT and Docnumber rows. With number 5, a table whose
	 * name contains HHT50 also matches.
	 */
	public void deleteHhtTables(int hhc) {
		String sql = "SELECT name FROM sqlite_master WHERE type = 'table'";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				if(cursor.getString(0).contains("HHT" + hhc)){
					if(deleteTableData(cursor.getString(0))){
						SystemFunctions.printComment("Uspesne smazana tabulka " + cursor.getString(0));
					}else{
						SystemFunctions.printComment("Tabulka se nepovedla smazat " + cursor.getString(0));
					}
					// The table is dropped whether or not deleteTableData reported success.
					db.execSQL("DROP TABLE IF EXISTS " + cursor.getString(0));
				}
			} while (cursor.moveToNext());
		}
		db.execSQL("DELETE FROM OlympHHT WHERE hhtNum = " + hhc);
		db.execSQL("DELETE FROM Docnumber WHERE hhc = " + hhc);
	}

	/**
	 * Leaves android_metadata and sqlite_sequence alone and drops each other table only if
	 * deleteTableData found it empty after clearing.
	 */
	public void deleteAllTables() {
		SystemFunctions.printCommentSys("DatabaseHelper > deletaAllTAbles(): Spusteno mazani vsech tabulek v databazi.");

		String sql = "SELECT name FROM sqlite_master WHERE type = 'table'";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				if (!cursor.getString(0).equals("android_metadata") && !cursor.getString(0).equals("sqlite_sequence")) {
					if (deleteTableData(cursor.getString(0))) {
						db.execSQL("DROP TABLE IF EXISTS " + cursor.getString(0));
					}
				}
			} while (cursor.moveToNext());
		}
	}

    /**
     * Must be paired with setAndEndTransaction on the same static connection.
     */
    public void beginTransaction(){
        db.beginTransaction();
    }

    /**
     * Marks the transaction successful before ending it, so ending it commits the work; no path
     * here rolls back.
     */
    public void setAndEndTransaction(){
        db.setTransactionSuccessful();
        db.endTransaction();
    }

	public boolean columnExists(String tableName, String columnName) throws SQLException {
		boolean columnExists;
		Cursor result = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
		columnExists = false;
		while( result.moveToNext() ) {
			if( columnName.equalsIgnoreCase( result.getString( result.getColumnIndex( "name" ) ) ) ) {
				columnExists = true;
			}
		}
		result.close();
		return columnExists;
	}

	/**
	 * Runs any non-query SQL on the static connection and logs it only after it succeeds.
	 */
	public void query(String query){
		db.execSQL(query);
		SystemFunctions.printComment("DatabaseHelper > query(): spusten dotaz: " + query);
	}
}
