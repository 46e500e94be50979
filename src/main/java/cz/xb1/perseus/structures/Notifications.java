/*
 * Loads notification rows into Notification objects, counts all and unread notifications under a
 * filter, and marks a loaded list as read. getNotifications keeps its result in the public
 * notifications field, and makeAllRead works only on that field, so it has an effect only after a
 * load.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class Notifications
{
	public ArrayList<Notification> notifications;

	public ArrayList<Notification> getNotifications(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
	{
		// The column indices read below follow this projection order; changing one means changing
		// the other.
		Cursor cursor = DatabaseHelper.getInstance().getSelectAll(DBD.tbNotification, new String[]{"ID", "structureTable", "cusCusID", "type", "structureTableID", "read", "datetimeRecieved", "text"}, selection, selectionArgs, groupBy, having, orderBy, limit);

		ArrayList<Notification> notifications = new ArrayList<Notification>();

		// No rows yields null, both returned and stored, instead of an empty list.
		if(cursor.moveToFirst())
		{
			do
			{
				Notification newItem = new Notification();

				newItem.setID(cursor.getInt(0));
				newItem.setStructureTable(cursor.getString(1));
				newItem.setCusID(cursor.getString(2));
				newItem.setType(cursor.getInt(3));
				newItem.setStructureTableID(cursor.getInt(4));
				newItem.setRead(cursor.getInt(5));
				newItem.setDatetimeRecieved(cursor.getLong(6));
				newItem.setText(cursor.getString(7));

				notifications.add(newItem);
			}
			while(cursor.moveToNext());
		}
		else
			notifications = null;

		this.notifications = notifications;

		return notifications;
	}

	public ContentValues getSumary(Filter activeFilter)
	{
		ContentValues returnVal = new ContentValues();

		SystemFunctions.printComment("Notifications > getSumary(): Where podminka: " + activeFilter.getWhereConditionNew());

		// COUNT(DISTINCT ID) stops a notification that the filter's joins repeat from being
		// counted twice.
		Cursor cursorAll = DatabaseHelper.getInstance().getSelectAll(DBD.tbNotification + activeFilter.getJoinConditionArray(), new String[]{"COUNT(DISTINCT " + DBD.tbNotification + ".ID) AS notificationsCount"}, activeFilter.getWhereConditionNew(), null, null, null, null, null);
		cursorAll.moveToFirst();

		// read = 0 is joined with AND only when the filter has a where condition: an empty one
		// gives just read = 0, while type = 0 gives type = 0 AND read = 0.
		Cursor cursorUnread = DatabaseHelper.getInstance().getSelectAll(DBD.tbNotification + activeFilter.getJoinConditionArray(), new String[]{"COUNT(DISTINCT " + DBD.tbNotification + ".ID) AS unreadCount"}, (!activeFilter.getWhereConditionNew().equals("") ? activeFilter.getWhereConditionNew() + " AND " : "") + "read = 0", null, null, null, null, null);
		cursorUnread.moveToFirst();

		// Both counts are returned as float values under notificationsCount and unreadCount.
		returnVal.put("notificationsCount", cursorAll.getFloat(0));
		returnVal.put("unreadCount", cursorUnread.getFloat(0));

		SystemFunctions.printComment("Orders > getOrdersSumary(): notificationsCount: " + cursorAll.getFloat(0));
		SystemFunctions.printComment("Orders > getOrdersSumary(): unreadCount: " + cursorUnread.getFloat(0));

		return returnVal;
	}

	public void makeAllRead()
	{
		// Each item is saved one at a time; with no prior load, or a load that found nothing, the
		// list is null and nothing happens.
		if(notifications != null)
		{
			for(int i = 0; i < notifications.size(); i++)
			{
				notifications.get(i).setRead(true);
				notifications.get(i).saveToDb();
			}
		}
	}
}
