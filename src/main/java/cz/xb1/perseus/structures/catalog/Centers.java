package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class Centers {
	// attributes
	public ArrayList<Center> centers;


	// methods
	/**
	 * returns all centers matching criteria and sets class attribute "centers"
	 */
	public ArrayList<Center> getCenters(final String joins,
										final String selection,
										final String[] selectionArgs,
										final String groupBy,
										final String having,
										final String orderBy,
										final String limit) {

		Cursor results;
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		// joins is appended straight after the table name, so a join clause needs a leading space.
		// Pass "" for none, since null appends the text "null".
		results = dbHelper.getSelectAll(DBD.tbCatCenter + joins,
										new String[] {
												DBD.tbCatCenter + ".ID",
												DBD.tbCatCenter + ".center",
												DBD.tbCatCenter + ".description",
										},
										selection, selectionArgs,
										groupBy, having,
										orderBy, limit);

		// Indices must follow the projection order: 0 ID, 1 center, 2 description. changeStatus is
		// not selected, so each item keeps 0.
		ArrayList<Center> result = new ArrayList<Center>();
		if (results.moveToFirst()) {
			do {
				Center item = new Center();
				int fieldPosition = 0;
				item.setID(results.getInt(fieldPosition));
					fieldPosition++;
				item.setCenter(results.getInt(fieldPosition));
					fieldPosition++;
				item.setDescription(results.getString(fieldPosition));
				result.add(item);
			} while(results.moveToNext());
		}
		results.close();
		centers = result;
		return centers;
	}
}
