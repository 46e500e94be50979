package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

/**
 * Třída zajišťující načtení více kontaktních osob zákazníka z DB do jednoho pole
 * 
 */
public class CustomerContacts 
{
	/**
	 * Pole se kontaktními osobami zákazníka, uložené v rámci objektu. To umožnuje opakované načítání a nastavení dat z
	 * DB nového pole do existujícího pole kontaktních osob zákazníka.
	 */
	public ArrayList<CustomerContact> contacts;
	
	/**
	 * Vrací seznam načtených kontaktních osob zákazníka
	 * 
	 * @return - Seznam kontaktních osob zákazníka
	 */
	public ArrayList<CustomerContact> getCustomerContacts(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)	
	{
		// An empty jointables queries the contact table alone.
		return getCustomerContacts(selection, selectionArgs, groupBy, having, orderBy, limit, "");
	}

	/**
	 * Vrací seznam načtených kontaktních osob zákazníka
	 * 
	 * @param jointables - Joiny pro SQL dotaz
	 * @return - Seznam kontaktních osob zákazníka
	 */
	public ArrayList<CustomerContact> getCustomerContacts(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, String jointables)
	{
		//Sestavení podmínek a jednotlvivých částí dotazu
		String table = DBD.tbCustomerContact+jointables;
		// The order is fixed because the cursor indexes 0 to 13 below depend on it. Qualified
		// names avoid clashes with joined tables.
		String[] fields = {DBD.tbCustomerContact+".ID", DBD.tbCustomerContact+".OID", DBD.tbCustomerContact+".OIDADRKTGM01", DBD.tbCustomerContact+".name", DBD.tbCustomerContact+".surname",
						   DBD.tbCustomerContact+".username", DBD.tbCustomerContact+".password", DBD.tbCustomerContact+".email", DBD.tbCustomerContact+".function",
						   DBD.tbCustomerContact+".description", DBD.tbCustomerContact+".status", DBD.tbCustomerContact+".deleted", DBD.tbCustomerContact+".changeStatus",
						   DBD.tbCustomerContact+".orderr"};
		//Získaní dat pomocí SQL dotazu
		Cursor cursor = DatabaseHelper.getInstance().getSelectAll(table, fields, selection, selectionArgs, groupBy, having, orderBy, limit);

		// Each call builds a fresh list that replaces this.contacts. No rows gives an empty list,
		// not null.
		ArrayList<CustomerContact> contacts = new ArrayList<CustomerContact>();
		//Projde vsechna data ziskana z DB
		if (cursor.moveToFirst())
		{
			do
			{
				CustomerContact contact = new CustomerContact();
				contact.setID(cursor.getInt(0));
				contact.setOID(cursor.getString(1));
				contact.setOIDADRKTGM01(cursor.getString(2));
				contact.setName(cursor.getString(3));
				contact.setSurname(cursor.getString(4));
				contact.setUsername(cursor.getString(5));
				contact.setPassword(cursor.getString(6));
				contact.setEmail(cursor.getString(7));
				contact.setFunction(cursor.getString(8));
				contact.setDescription(cursor.getString(9));
				contact.setStatus(cursor.getInt(10));
				contact.setDeleted(cursor.getInt(11));
				contact.setChangeStatus(cursor.getInt(12));
				contact.setOrder(cursor.getInt(13));
				//Pridá zpracovanou kontaktní osobu do pole
				contacts.add(contact);
			}while (cursor.moveToNext());
		}

		//Uvolní data ze zpamati
		cursor.close();
		this.contacts = contacts;
		System.gc();
		
		return contacts;
	}
	
	/**
	 * Vrací objekt ContentValues s daty, kterými se použijí pro sumární výpočty
	 * 
	 * @param filter - Instance objektu třídy Filter pro aplikaci do výpočtů
	 * @return - ContentValues s sumárními výpočty
	 */
	public ContentValues getSumary(Filter filter)
	{
		ContentValues cv = new ContentValues();
		
		SystemFunctions.printComment("CustomerContacts > getSumary(): Where podminka: "+filter.getWhereConditionNew());
		
		// COUNT(DISTINCT ID) counts each contact once, even when the filter's joins repeat its
		// row.
		Cursor cursor = DatabaseHelper.getInstance().getSelectAll(DBD.tbCustomerContact+filter.getJoinConditionArray(), new String[] {"COUNT(DISTINCT "+DBD.tbCustomerContact+".ID) AS recordCount "}, filter.getWhereConditionNew(), null, null, null, null, null);
		// An aggregate without GROUP BY always yields exactly one row, so moveToFirst() succeeds
		// and the count is 0 when nothing matches.
		cursor.moveToFirst();
		cv.put("recordCount", cursor.getInt(0));
		// Reads the same count as a float only for the log line. cv holds the integer.
		SystemFunctions.printComment("MdWorks > getSumary(): recordCount: "+cursor.getFloat(0));
		cursor.close();
		
		return cv;
	}
}
