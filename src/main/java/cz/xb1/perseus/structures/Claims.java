/*
 * Reads claims from the claims table into a list of Claim objects, filling each from a cursor by
 * column position. The last result is kept in the public claims field.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class Claims {

	public ArrayList<Claim> claims;

	public ArrayList<Claim> getClaims(String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		SystemFunctions.printComment("Claims > getClaims(): Spoustim getClaims");
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		// The cursor indexes below follow this column order. trnCode is not selected, so each
		// Claim keeps the empty trnCode set by its constructor.
		Cursor cur = dbHelper.getSelectAll(DBD.tbClaims, new String[] { "ID", "cusID", "docNum",
				"dateTaken", "dateDue", "datePaid", "amountPaid", "amountSum" }, selection, selectionArgs, groupBy,
				having, orderBy, limit);
		// When the query returns no rows, claims is replaced by null and null is returned, not an
		// empty list.
		this.claims = new ArrayList<Claim>();
		if (cur.moveToFirst()) {
			do {
				SystemFunctions.printComment("Claims > getClaims(): Nacetl jsem claima " + cur.getString(1));
				Claim claim = new Claim();
				claim.setID(cur.getInt(0));
				claim.setCusID(cur.getString(1));
				claim.setDocNum(cur.getString(2));
				claim.setDateTaken(cur.getLong(3));
				claim.setDateDue(cur.getLong(4));
				claim.setDatePaid(cur.getLong(5));
				claim.setAmountPaid(cur.getFloat(6));
				claim.setAmountSum(cur.getFloat(7));
				this.claims.add(claim);
			} while (cur.moveToNext());
		} else
			this.claims = null;
		cur.close();
		return this.claims;
	}

}
