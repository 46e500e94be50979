package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

/**
 * Třída zajišťující načtení více připomenutí zákazníků z DB do jednoho pole
 * 
 */
public class CustomerReminders
{
	/**
	 * Pole připomenutí, uložené v rámci objektu. To umožnuje opakované načítání a nastavení dat z
	 * DB nového pole připomenutí do existujícího pole.
	 */
	public ArrayList<CustomerReminder> reminders;
	
	/**
	 * Vrací seznam načtených připomenutí
	 * 
	 * @param jointables - Joiny pro SQL dotaz
	 * @return - Seznam připomenutí
	 */
	public ArrayList<CustomerReminder> getCustomerReminders(String jointables, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
	{
		//Sestavení podmínek a jednotlvivých částí dotazu
		String[] fields = {CustomerReminder.getTableName()+".ID", CustomerReminder.getTableName()+".cusCusID", CustomerReminder.getTableName()+".type", CustomerReminder.getTableName()+".otherText"};

		// Unlike the other list classes, jointables is the first parameter. It is appended
		// straight after the table name.
		String table = CustomerReminder.getTableName()+jointables;
		//Získaní dat pomocí SQL dotazu
		Cursor cursor = DatabaseHelper.getInstance().getSelectAll(table, fields, selection, selectionArgs, groupBy, having, orderBy, limit);

		// Each call builds a fresh list that replaces this.reminders. No rows gives an empty list,
		// not null.
		ArrayList<CustomerReminder> reminders = new ArrayList<CustomerReminder>();
		//Projde vsechna data ziskana z DB
		if (cursor.moveToFirst())
		{
			do
			{
				CustomerReminder reminder = new CustomerReminder();
				
				// Indexes 0 to 3 follow the order of fields.
				reminder.setID(cursor.getInt(0));
				reminder.setCusCusID(cursor.getString(1));
				reminder.setType(cursor.getInt(2));
				reminder.setOtherText(cursor.getString(3));
				//Pridá zpracovany zaznam do pole
				reminders.add(reminder);
			}while (cursor.moveToNext());
		}

		this.reminders = reminders;
		
		return reminders;
	}
	
	/**
	 * Vrací seznam načtených připomenutí z tabulky daného HHT
	 * 
	 * @param jointables - Joiny pro SQL dotaz
	 * @param hhtId - Číslo HHT
	 * @return - Seznam připomenutí
	 */
	public ArrayList<CustomerReminder> getCustomerRemindersHHT(String jointables, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, int hhtId)
	{
		//Sestavení podmínek a jednotlvivých částí dotazu
		String[] fields = {"HHT"+hhtId+"_"+DBD.removePrefix(CustomerReminder.getTableName())+".ID", "HHT"+hhtId+"_"+DBD.removePrefix(CustomerReminder.getTableName())+".cusCusID", "HHT"+hhtId+"_"+DBD.removePrefix(CustomerReminder.getTableName())+".type", "HHT"+hhtId+"_"+DBD.removePrefix(CustomerReminder.getTableName())+".otherText"};

		// Uses the same name scheme as CustomerReminder.insertToDb(hhtId). Columns are qualified
		// with this prefixed name, so joins and selection must refer to it rather than to the main
		// table name.
		String table = "HHT"+hhtId+"_"+DBD.removePrefix(CustomerReminder.getTableName())+jointables;
		//Získaní dat pomocí SQL dotazu
		Cursor cursor = DatabaseHelper.getInstance().getSelectAll(table, fields, selection, selectionArgs, groupBy, having, orderBy, limit);

		ArrayList<CustomerReminder> reminders = new ArrayList<CustomerReminder>();
		//Projde vsechna data ziskana z DB
		if (cursor.moveToFirst())
		{
			do
			{
				// IDs read here belong to the HHT table, so pass the same hhtId when saving.
				CustomerReminder reminder = new CustomerReminder();
				
				reminder.setID(cursor.getInt(0));
				reminder.setCusCusID(cursor.getString(1));
				reminder.setType(cursor.getInt(2));
				reminder.setOtherText(cursor.getString(3));
				//Pridá zpracovaný zaznam do pole
				reminders.add(reminder);
			}while (cursor.moveToNext());
		}

		this.reminders = reminders;
		
		return reminders;
	}
}
