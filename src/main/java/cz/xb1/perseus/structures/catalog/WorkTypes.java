/*
 * Loads work-type catalog rows into WorkType objects with one query. getWorkTypes both returns the
 * list and keeps it in the public workTypes field.
 */
package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class WorkTypes {
	public ArrayList<WorkType> workTypes = null;

	/**
	 * dbJoin is appended directly to the table name, so "" adds no join and a join clause needs
	 * its own leading space. The other arguments reach getSelectAll unchanged.
	 */
	public ArrayList<WorkType> getWorkTypes(String dbJoin, String dbWhere, String[] dbWhereArgs, String groupBy, String having, String orderBy, String limit) {
		Cursor dbCursor = DatabaseHelper.getInstance().getSelectAll(
				DBD.tbCatWorkType + dbJoin, 
				new String[] {
						DBD.tbCatWorkType + ".ID",
						DBD.tbCatWorkType + ".name",
						DBD.tbCatWorkType + ".description",
						DBD.tbCatWorkType + ".changeStatus"
				}, 
				dbWhere, dbWhereArgs, groupBy, having, orderBy, limit);
		ArrayList<WorkType> workTypes = new ArrayList<WorkType>();
		
		// With no rows, moveToFirst is false and an empty list is returned, never null.
		if (dbCursor.moveToFirst()) {
			do {
				WorkType workType = new WorkType();
				// Columns are read by position, in the order of the projection array above.
				workType.setID(dbCursor.getInt(0));
				workType.setName(dbCursor.getString(1));
				workType.setDescription(dbCursor.getString(2));
				workType.setChangeStatus(dbCursor.getInt(3));
				
				workTypes.add(workType);
			} while (dbCursor.moveToNext());
		}
		dbCursor.close();
		
		this.workTypes = workTypes;
		return workTypes;
	}
}
