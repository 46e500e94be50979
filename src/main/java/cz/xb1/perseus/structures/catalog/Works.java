/*
 * Loads work catalog rows into Work objects with one query, including price, vat and mj alongside
 * name and description. The returned list is also kept in the public works field.
 */
package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class Works {
	public ArrayList<Work> works = null;

	/** Vrátí seznam prací z databáze */
	public ArrayList<Work> getWorks(String dbJoin, String dbWhere, String[] dbWhereArgs, String groupBy, String having, String orderBy, String limit) {
		// dbJoin goes directly after the table name ("" for none). The seven projected columns fix
		// the index order 0 to 6 that the reads below use.
		Cursor dbCursor = DatabaseHelper.getInstance().getSelectAll(
				DBD.tbCatWork + dbJoin, 
				new String[] {
						DBD.tbCatWork + ".ID",
						DBD.tbCatWork + ".name",
						DBD.tbCatWork + ".description",
						DBD.tbCatWork + ".price",
						DBD.tbCatWork + ".vat",
						DBD.tbCatWork + ".mj",
						DBD.tbCatWork + ".changeStatus"
				}, 
				dbWhere, dbWhereArgs, groupBy, having, orderBy, limit);
		ArrayList<Work> works = new ArrayList<Work>();
		
		// If the query returns no rows, the loop is skipped and an empty list is returned.
		if (dbCursor.moveToFirst()) {
			do {
				Work work = new Work();
				work.setID(dbCursor.getInt(0));
				work.setName(dbCursor.getString(1));
				work.setDescription(dbCursor.getString(2));
				// price and vat are read with getFloat, so the values carry only float precision.
				work.setPrice(dbCursor.getFloat(3));
				work.setVat(dbCursor.getFloat(4));
				work.setMj(dbCursor.getString(5));
				work.setChangeStatus(dbCursor.getInt(6));
				
				works.add(work);
			} while (dbCursor.moveToNext());
		}
		
		dbCursor.close();
		this.works = works;
		return works;
	}
}
