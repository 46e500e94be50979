/*
 * Selects from the alternation type table, builds one TypeAlt per cursor row and both returns the
 * list and keeps it in the public typeAlts field, replacing the previous list on each call. No
 * rows give an empty list. The join text is concatenated straight onto the table name, so it needs
 * a leading space of its own.
 */
package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class TypeAlts {
	// *** Proměnné
	public ArrayList<TypeAlt> typeAlts;

	// *** Metody
	// Získání záznamů -- typů alternací
	public ArrayList<TypeAlt> getTypesAlt (String join, String where, String[] whereArgs, String groupBy, String having, String orderBy, String limit) {
		// Získání kurzoru
		Cursor c = DatabaseHelper.getInstance().getSelectAll(
				DBD.tbCatTypeAlt+join,
				new String[]{
					DBD.tbCatTypeAlt+".ID", 
					DBD.tbCatTypeAlt+".name", 
					DBD.tbCatTypeAlt+".description", 
					DBD.tbCatTypeAlt+".changeStatus"
				}, 
				where, whereArgs, groupBy, having, orderBy, limit);

		// Inicializace ArrayListu
		ArrayList<TypeAlt> typeAltsAdd = new ArrayList<TypeAlt>();

		// Získání instancí Alternací
		if (c.moveToFirst()) {
			do {
				TypeAlt typeAlt = new TypeAlt();
				// Column indexes 0 to 3 rely on the projection order above and must be kept in
				// step with it.
				typeAlt.setID(c.getInt(0));
				typeAlt.setName(c.getString(1));
				typeAlt.setDescription(c.getString(2));
				typeAlt.setChangeStatus(c.getInt(3));

				// Zařazení Alternace
				typeAltsAdd.add(typeAlt);
			} while (c.moveToNext());
		}

		c.close();

		typeAlts = typeAltsAdd;

		return typeAltsAdd;
	}
}
