/*
 * Queries the customer type catalog table with clauses supplied by the caller and builds one
 * CustomerType per row, keeping the list in the public types field.
 */
package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class CustomerTypes {
	// attributes
	public ArrayList<CustomerType> types;


	// methods
	/**
	 * returns all customer types matching criteria and sets class attribute "types"
	 */
	public ArrayList<CustomerType> getCustomerTypes(final String joins,
													final String selection,
													final String[] selectionArgs,
													final String groupBy,
													final String having,
													final String orderBy,
													final String limit) {

		Cursor results;
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		// The type is selected from the column named center, matching where CustomerType stores
		// it. joins follows the table name directly, so it needs a leading space.
		results = dbHelper.getSelectAll(DBD.tbCatCustomerType + joins,
										new String[] {
												DBD.tbCatCustomerType + ".ID",
												DBD.tbCatCustomerType + ".center",
												DBD.tbCatCustomerType + ".description",
										},
										selection, selectionArgs,
										groupBy, having,
										orderBy, limit);

		ArrayList<CustomerType> result = new ArrayList<CustomerType>();
		if (results.moveToFirst()) {
			do {
				CustomerType item = new CustomerType();
				// Index 1 is that center column, read as text into the type. Change status stays 0
				// because it is not selected.
				int fieldPosition = 0;
				item.setID(results.getInt(fieldPosition));
					fieldPosition++;
				item.setType(results.getString(fieldPosition));
					fieldPosition++;
				item.setDescription(results.getString(fieldPosition));
				result.add(item);
			} while(results.moveToNext());
		}
		results.close();
		types = result;
		return types;
	}
}
