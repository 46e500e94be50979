/*
 * Queries the dealer catalog table with clauses supplied by the caller and builds one Dealer per
 * row, including its change status. It stores the list in the public dealers field and returns it.
 */
package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class Dealers {
	// attributes
	public ArrayList<Dealer> dealers;


	// methods
	/**
	 * returns all dealers matching criteria and sets class attribute "dealers"
	 */
	public ArrayList<Dealer> getDealers(final String joins,
										final String selection,
										final String[] selectionArgs,
										final String groupBy,
										final String having,
										final String orderBy,
										final String limit) {

		Cursor results;
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		// Five columns are selected, changeStatus included, each prefixed with the table name.
		// joins is appended straight after the table name, so it needs a leading space.
		results = dbHelper.getSelectAll(DBD.tbCatDealer + joins,
										new String[] {
												DBD.tbCatDealer + ".ID",
												DBD.tbCatDealer + ".dealerID",
												DBD.tbCatDealer + ".name",
												DBD.tbCatDealer + ".description",
												DBD.tbCatDealer + ".changeStatus",
										},
										selection, selectionArgs,
										groupBy, having,
										orderBy, limit);

		ArrayList<Dealer> result = new ArrayList<Dealer>();
		if (results.moveToFirst()) {
			do {
				Dealer item = new Dealer();
				// The positions follow the column array: 0 is ID, 1 is dealerID, 2 is name, 3 is
				// description, 4 is changeStatus. Adding or reordering a column means changing
				// both places together.
				int fieldPosition = 0;
				item.setID(results.getInt(fieldPosition));
					fieldPosition++;
				item.setDealerID(results.getInt(fieldPosition));
					fieldPosition++;
				item.setName(results.getString(fieldPosition));
					fieldPosition++;
				item.setDescription(results.getString(fieldPosition));
					fieldPosition++;
				item.setChangeStatus(results.getInt(fieldPosition));
				result.add(item);
			} while(results.moveToNext());
		}
		// The cursor is closed even when the result was empty and no Dealer was built.
		results.close();
		dealers = result;
		return dealers;
	}
}
