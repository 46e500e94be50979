/*
 * Queries the commission code catalog table with a join, filter, grouping, order and limit
 * supplied by the caller. It builds one CommissionCode per row and stores the list in the public
 * codes field, replacing any earlier list.
 */
package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class CommissionCodes {
	// attributes
	public ArrayList<CommissionCode> codes;


	// methods
	/**
	 * returns all commission codes matching criteria and sets class attribute "codes"
	 */
	public ArrayList<CommissionCode> getCommissionCodes(final String joins,
														final String selection,
														final String[] selectionArgs,
														final String groupBy,
														final String having,
														final String orderBy,
														final String limit) {

		Cursor results;
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		// Columns are prefixed with the table name so they stay unambiguous when joins adds
		// tables; joins is concatenated directly, so it must start with a space.
		results = dbHelper.getSelectAll(DBD.tbCatCommissionCode + joins,
										new String[] {
												DBD.tbCatCommissionCode + ".ID",
												DBD.tbCatCommissionCode + ".code",
												DBD.tbCatCommissionCode + ".description",
										},
										selection, selectionArgs,
										groupBy, having,
										orderBy, limit);

		ArrayList<CommissionCode> result = new ArrayList<CommissionCode>();
		// moveToFirst is false for an empty result, which gives an empty list; the cursor is still
		// closed below.
		if (results.moveToFirst()) {
			do {
				CommissionCode item = new CommissionCode();
				int fieldPosition = 0;
				item.setID(results.getInt(fieldPosition));
					fieldPosition++;
				item.setCode(results.getInt(fieldPosition));
					fieldPosition++;
				item.setDescription(results.getString(fieldPosition));
				result.add(item);
			} while(results.moveToNext());
		}
		results.close();
		codes = result;
		return codes;
	}
}
