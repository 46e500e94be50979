package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class OlympDocNumbers
{
	public ArrayList<OlympDocNumber> olympDocNumbers;

	/**
	 * The field is replaced when rows are found. An empty result sets it to null.
	 */
	public void getOlympDocNumbers(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
	{
		Cursor cursor = DatabaseHelper.getInstance().getSelectAll("Docnumber", new String[]{"ID", "type", "hhc", "number"}, selection, selectionArgs, groupBy, having, orderBy, limit);

		ArrayList<OlympDocNumber> olympDocNumbers = new ArrayList<OlympDocNumber>();

		if(cursor.moveToFirst())
		{
			do
			{
				OlympDocNumber newItem = new OlympDocNumber();

				newItem.setID(cursor.getInt(0));
				newItem.setDocNumType(cursor.getString(1));
				newItem.setDocNumHhc(cursor.getInt(2));
				newItem.setDocNumNum(cursor.getInt(3));

				olympDocNumbers.add(newItem);
			}
			while(cursor.moveToNext());

			this.olympDocNumbers = olympDocNumbers;
		}
		else
		{
			this.olympDocNumbers = null;
		}
	}

	public void getDocNumberForHhtId(String ID)
	{
		// ID goes into the selection as given, forming "hhc = <ID>".
		getOlympDocNumbers("hhc = " + ID, null, null, null, null, null);
	}

	/**
	 * True whenever the field is non-null after the query, that is, when the query found rows.
	 */
	public boolean isAnyNumberInDb()
	{
		getOlympDocNumbers(null, null, null, null, null, null);

		if(olympDocNumbers != null)
			return true;
		else
			return false;
	}
}
