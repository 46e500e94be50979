/*
 * Reads rows of the reasons table using query parts from the caller and turns each one into an
 * NsReason, keeping the list in a public field as well as returning it.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class NsReasons
{
	public ArrayList<NsReason> nsReasons;

	public ArrayList<NsReason> getNsReasons(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
	{
		Cursor cursor = DatabaseHelper.getInstance().getSelectAll(NsReason.getTableName(), new String[]{"ID", "reasonID", "reasonText"}, selection, selectionArgs, groupBy, having, orderBy, limit);

		ArrayList<NsReason> nsReasons = new ArrayList<NsReason>();

		if(cursor.moveToFirst())
		{
			do
			{
				NsReason newItem = new NsReason();

				// These indices follow the projection order above.
				newItem.setID(cursor.getInt(0));
				newItem.setReasonID(cursor.getInt(1));
				newItem.setReasonText(cursor.getString(2));

				nsReasons.add(newItem);
			}
			while(cursor.moveToNext());
		}
		else
			nsReasons = null;

		// An empty result gives null, not an empty list, in the field and as the return value.
		this.nsReasons = nsReasons;

		return nsReasons;
	}
}
