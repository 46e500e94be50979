/*
 * Loads worker catalog rows into Worker objects. Each row is built with the default constructor
 * and then filled from one cursor row, and the list is returned and also kept in the public
 * workers field.
 */
package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class Workers {
	public ArrayList<Worker> workers = null;

	/**
	 * dbJoin is concatenated straight onto the table name, so "" means no join. The other
	 * arguments are passed to getSelectAll unchanged.
	 */
	public ArrayList<Worker> getWorkers(String dbJoin, String dbWhere, String[] dbWhereArgs, String groupBy, String having, String orderBy, String limit) {
		Cursor dbCursor = DatabaseHelper.getInstance().getSelectAll(
				DBD.tbCatWorker + dbJoin, 
				new String[] {
						DBD.tbCatWorker + ".ID",
						DBD.tbCatWorker + ".name",
						DBD.tbCatWorker + ".description",
						DBD.tbCatWorker + ".changeStatus"
				}, 
				dbWhere, dbWhereArgs, groupBy, having, orderBy, limit);
		ArrayList<Worker> workers = new ArrayList<Worker>();
		
		if (dbCursor.moveToFirst()) {
			do {
				// Worker() first resets every field to its defaults, and the setters below then
				// overwrite them from the row.
				Worker worker = new Worker();
				worker.setID(dbCursor.getInt(0));
				worker.setName(dbCursor.getString(1));
				worker.setDescription(dbCursor.getString(2));
				worker.setChangeStatus(dbCursor.getInt(3));
				
				workers.add(worker);
			} while (dbCursor.moveToNext());
		}
		
		// The cursor is closed only after the loop. An empty result still yields an empty list.
		dbCursor.close();
		this.workers = workers;
		return workers;
	}
}
