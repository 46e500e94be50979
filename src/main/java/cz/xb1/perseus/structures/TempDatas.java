/*
 * Selects temp-data rows into TempData objects, keeping the list in tempDatas so deleteAll can
 * later remove the same rows by ID.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

/**
 * Tato trida vygeneruje seznam docasnych udaju.
 */
public class TempDatas {
	
	public ArrayList<TempData> tempDatas;
	
	
	public ArrayList<TempData> getTempDatas(String join, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		// Sloupce
		String columns[] = {
				DBD.tbTempData + ".ID",
				DBD.tbTempData + ".key",
				DBD.tbTempData + ".value",
				DBD.tbTempData + ".type"};
		
		Cursor cs = null;
		cs = DatabaseHelper.getInstance().getSelectAll(DBD.tbTempData + join, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		ArrayList<TempData> result = new ArrayList<TempData>();
		if (cs.moveToFirst()) {
			do {
				TempData tempData = new TempData();
				// Cursor indexes 0 to 3 follow the order of the columns array above, so both must
				// change together.
				tempData.setID(cs.getInt(0));
				tempData.setKey(cs.getString(1));
				tempData.setValue(cs.getString(2));
				tempData.setType(cs.getString(3));
				result.add(tempData);
			} while (cs.moveToNext());
		}
		cs.close();
		this.tempDatas = result;
		return result;
	}
	
	
	/**
	 * Smaze z DB vsechny nactene zaznamy.
	 */
	public void deleteAll() {
		// getTempDatas must have run first, since tempDatas is null until then; an empty result
		// deletes nothing.
		if (this.tempDatas.size() > 0) {
			for (TempData c : this.tempDatas) {
				c.deleteFromDb();
			}
		}
	}

}
