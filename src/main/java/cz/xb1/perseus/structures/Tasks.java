/*
 * Runs a select on the task table, optionally joined, and turns each cursor row into a Task,
 * keeping the list in the tasks field as well as returning it. Task.deleteSpecial uses it to find
 * rows by change status and by customer and author.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

/**
 * Tato trida vygeneruje seznam ukolu.
 */
public class Tasks {
	
	/**
	 * Holds the list from the latest getTasks call; null until the first call and replaced, not
	 * appended to, on each later one.
	 */
	public ArrayList<Task> tasks;
	
	
	/**
	 * Vrati seznam ukolu.
	 * @param join
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @param cust pokud je true, tak zahrne i rozsireni podle udaju o zakaznicich
	 */
	public ArrayList<Task> getTasks(String join, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, boolean cust) {
		// Sloupce
		ArrayList<String> columns1 = new ArrayList<String>();
		// Customer columns go after the task columns, so cursor indexes 0 to 8 read below point at
		// task fields whether or not cust is set.
		if (cust) {
			columns1.add(DBD.tbCustomers + ".cusID");
			columns1.add(DBD.tbCustomers + ".company");
			columns1.add(DBD.tbCustomers + ".companyDiacr");
			columns1.add(DBD.tbCustomers + ".city");
			columns1.add(DBD.tbCustomers + ".cityDiacr");
			columns1.add(DBD.tbCustomers + ".street");
			columns1.add(DBD.tbCustomers + ".streetDiacr");
			columns1.add(DBD.tbCustomers + ".personName");
			columns1.add(DBD.tbCustomers + ".personNameDiacr");
			columns1.add(DBD.tbCustomers + ".ico");
			columns1.add(DBD.tbCustomers + ".cusID");
		}
		
		ArrayList<String> columns2 = new ArrayList<String>();
		columns2.add(DBD.tbTask + ".ID");
		columns2.add(DBD.tbTask + ".cusCusID");
		columns2.add(DBD.tbTask + ".text");
		columns2.add(DBD.tbTask + ".datetimeCreate");
		columns2.add(DBD.tbTask + ".subject");
		columns2.add(DBD.tbTask + ".author");
		columns2.add(DBD.tbTask + ".category");
		columns2.add(DBD.tbTask + ".changeStatus");
		columns2.add(DBD.tbTask + ".deleted");
		columns2.addAll(columns1);
		String[] columns = new String[columns2.size()];
		columns2.toArray(columns);
		
		Cursor cs = null;
		// The join text is appended straight to the table name, so an empty string selects from
		// the task table alone and a join clause needs its own leading space.
		cs = DatabaseHelper.getInstance().getSelectAll(DBD.tbTask + join, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		ArrayList<Task> result = new ArrayList<Task>();
		if (cs.moveToFirst()) {
			do {
				// Fields not selected here, such as oid, description and person, keep the empty
				// defaults set by new Task().
				Task task = new Task();
				task.setID(cs.getInt(0));
				task.setCusCusID(cs.getString(1));
				task.setText(cs.getString(2));
				task.setDatetimeCreate(cs.getLong(3));
				task.setSubject(cs.getString(4));
				task.setAuthor(cs.getString(5));
				task.setCategory(cs.getInt(6));
				task.setChangeStatus(cs.getInt(7));
				task.setDeleted(cs.getInt(8));
				result.add(task);
			} while (cs.moveToNext());
		}
		cs.close();
		this.tasks = result;
		return result;
	}

}
