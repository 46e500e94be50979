/*
 * Runs a filtered query on the customer source catalog table and turns each row into a
 * CustomerSource. It saves the resulting list in the public sources field and returns it.
 */
package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class CustomerSources {
	// attributes
	public ArrayList<CustomerSource> sources;


	// methods
	/**
	 * returns all customer sources matching criteria and sets class attribute "sources"
	 */
	public ArrayList<CustomerSource> getCustomerSources(final String joins,
														final String selection,
														final String[] selectionArgs,
														final String groupBy,
														final String having,
														final String orderBy,
														final String limit) {

		Cursor results;
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		// joins is attached right after the table name, so it should be a clause that starts with
		// a space. Column names carry the table prefix to stay unambiguous across joined tables.
		results = dbHelper.getSelectAll(DBD.tbCatCustomerSource + joins,
										new String[] {
												DBD.tbCatCustomerSource + ".ID",
												DBD.tbCatCustomerSource + ".source",
												DBD.tbCatCustomerSource + ".description",
										},
										selection, selectionArgs,
										groupBy, having,
										orderBy, limit);

		ArrayList<CustomerSource> result = new ArrayList<CustomerSource>();
		if (results.moveToFirst()) {
			do {
				CustomerSource item = new CustomerSource();
				// The read positions follow the column array: 0 is ID, 1 is source as text, 2 is
				// description. Change status is not selected, so each item keeps 0 from its
				// constructor.
				int fieldPosition = 0;
				item.setID(results.getInt(fieldPosition));
					fieldPosition++;
				item.setSource(results.getString(fieldPosition));
					fieldPosition++;
				item.setDescription(results.getString(fieldPosition));
				result.add(item);
			} while(results.moveToNext());
		}
		results.close();
		sources = result;
		return sources;
	}
}
