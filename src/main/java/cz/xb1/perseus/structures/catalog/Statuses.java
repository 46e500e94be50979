/*
 * Runs one select over the status table and turns each cursor row into a Status. The list is
 * stored in the public statuses field as well as returned, and an empty result yields an empty
 * list. The join text is appended to the table name with no separator, so it must bring its own
 * leading space.
 */
package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class Statuses {
	// *** Proměnné
	public ArrayList<Status> statuses;

	// *** Metody
	// Získání záznamů -- stavů
	public ArrayList<Status> getStatuses (String join, String where, String[] whereArgs, String groupBy, String having, String orderBy, String limit) {
		// Získání kurzoru
		Cursor c = DatabaseHelper.getInstance().getSelectAll(
				DBD.tbCatStatus+join,
				new String[]{
					DBD.tbCatStatus+".ID", 
					DBD.tbCatStatus+".name", 
					DBD.tbCatStatus+".description", 
					DBD.tbCatStatus+".changeStatus"
				}, 
				where, whereArgs, groupBy, having, orderBy, limit);

		// Inicializace ArrayListu
		ArrayList<Status> statuses = new ArrayList<Status>();

		// Získání instancí stavů
		if (c.moveToFirst()) {
			do {
				Status status = new Status();
				// Indexes 0 to 3 follow the projection order above, so the two have to change
				// together.
				status.setID(c.getInt(0));
				status.setName(c.getString(1));
				status.setDescription(c.getString(2));
				status.setChangeStatus(c.getInt(3));

				// Zařazení Statuse
				statuses.add(status);
			} while (c.moveToNext());
		}

		c.close();

		this.statuses = statuses;

		return statuses;
	}
}
