/*
 * Selects from the warehouse table and builds one Warehouse per cursor row. The list is stored in
 * the public warehouses field, replacing any earlier list, and also returned; an empty result
 * yields an empty list. The join text is appended directly to the table name, so it must start
 * with its own space.
 */
package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class Warehouses {
	// *** Proměnné
	public ArrayList<Warehouse> warehouses;

	// *** Metody
	// Získání záznamů -- skladů
	public ArrayList<Warehouse> getWarehouses (String join, String where, String[] whereArgs, String groupBy, String having, String orderBy, String limit) {
		// Získání kurzoru
		Cursor c = DatabaseHelper.getInstance().getSelectAll(
				DBD.tbCatWarehouse+join,
				new String[]{
					DBD.tbCatWarehouse+".ID", 
					DBD.tbCatWarehouse+".name", 
					DBD.tbCatWarehouse+".description", 
					DBD.tbCatWarehouse+".number", 
					DBD.tbCatWarehouse+".changeStatus", 
					DBD.tbCatWarehouse+".descriptionEvidenceRow"
				}, 
				where, whereArgs, groupBy, having, orderBy, limit);

		// Inicializace ArrayListu
		ArrayList<Warehouse> warehousesAdd = new ArrayList<Warehouse>();

		// Získání instancí skladů
		if (c.moveToFirst()) {
			do {
				Warehouse warehouse = new Warehouse();
				warehouse.setID(c.getInt(0));
				warehouse.setName(c.getString(1));
				warehouse.setDescription(c.getString(2));
				warehouse.setNumber(c.getInt(3));
				// Indexes follow the projection above, where changeStatus sits at 4 and
				// descriptionEvidenceRow at 5, so reordering the projection means renumbering
				// these reads.
				warehouse.setChangeStatus(c.getInt(4));
				warehouse.setDescriptionEvidenceRow(c.getString(5));

				// Zařazení skladu
				warehousesAdd.add(warehouse);
			} while (c.moveToNext());
		}
		c.close();

		warehouses = warehousesAdd;

		return warehousesAdd;
	}
}
