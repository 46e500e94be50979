/*
 * Selects rows of the visit info box table through DatabaseHelper.getSelectAll and turns each into
 * a VisitInfoBox. The list is kept in boxes as well as returned.
 */
package cz.xb1.perseus.system;

import android.database.Cursor;

import java.util.ArrayList;

public class VisitInfoBoxes {
	
	
	/**
	 * null until getBoxes runs; each call replaces it with a new list.
	 */
	public ArrayList<VisitInfoBox> boxes;
	
	
	/* ***************************************************************************************************
	 *       Get Boxes
	 *  
	 *****************************************************************************************************/

	
	public ArrayList<VisitInfoBox> getBoxes(String aliases, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		
		// aliases is appended directly to the table name, so pass "" for none or include a leading
		// separator.
		DatabaseHelper db = DatabaseHelper.getInstance();
		
		// merge aliases onto table names
		String tableNames = VisitInfoBox.getTableName() + aliases;
		
		Cursor cursor = null;
		
		// table columns
		String[] columns = new String[] {DBD.tbVisitInfoBoxes + ".ID", DBD.tbVisitInfoBoxes + ".HHT", DBD.tbVisitInfoBoxes + ".activity", DBD.tbVisitInfoBoxes + ".order1", DBD.tbVisitInfoBoxes + ".name", DBD.tbVisitInfoBoxes + ".minimized", DBD.tbVisitInfoBoxes + ".active"};

		// The column order matches the cursor indexes 0 to 6 read below, so reordering one
		// requires changing the other.
		cursor = db.getSelectAll(tableNames, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

		ArrayList<VisitInfoBox> boxes = new ArrayList<VisitInfoBox>();
		VisitInfoBox tempBox;
		
		if (cursor.moveToFirst()) {
			do {
				
				// Each row gets its own object, whose init() defaults are then overwritten column
				// by column.
				tempBox = new VisitInfoBox();  // vytvoreni noveho objektu, aby se se spravne namapovala data do sezaname
				tempBox.setID(cursor.getInt(0));
				tempBox.setHHT(cursor.getInt(1));
				tempBox.setActivity(cursor.getString(2));
				tempBox.setOrder(cursor.getInt(3));
				// setName also fills the resource IDs through initFromName.
				tempBox.setName(cursor.getString(4));
				tempBox.setMinimized(cursor.getInt(5)); 
				tempBox.setActive(cursor.getInt(6));
				
				boxes.add(tempBox);

			} while (cursor.moveToNext());
		}
		cursor.close();
		
		this.boxes = boxes;

		return boxes;
	}
	
}
