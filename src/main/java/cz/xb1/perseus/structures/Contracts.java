package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

/**
 * Třída zajišťující načtení více zakázek z DB do jednoho pole
 * 
 */
public class Contracts
{
	/**
	 * Pole se zakázkami, uložené v rámci objektu. To umožnuje opakované načítání a nastavení dat z
	 * DB nového pole zakázek do existujícího pole.
	 */
	public ArrayList<Contract> contracts;
	
	/**
	 * Vrací seznam načtených zakázek
	 * 
	 * @return - Seznam zakázek
	 */
	public ArrayList<Contract> getContracts(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)	
	{
		// An empty jointables leaves the query on the contract table alone.
		return getContracts(selection, selectionArgs, groupBy, having, orderBy, limit, "");
	}
	
	/**
	 * Vrací seznam načtených zakázek
	 * 
	 * @param jointables - Joiny pro SQL dotaz
	 * @return - Seznam zakázek
	 */
	public ArrayList<Contract> getContracts(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, String jointables)
	{
		//Sestavení podmínek a jednotlvivých částí dotazu
		String table = Contract.getTableName()+jointables;
		// Columns are qualified by table name so joined tables with same-named columns do not
		// clash. The cursor indexes below follow this order, so both must change together.
		String[] fields = {Contract.getTableName()+".ID", Contract.getTableName()+".OIDZAKKTGM01", Contract.getTableName()+".number", Contract.getTableName()+".mark", Contract.getTableName()+".name",
						   Contract.getTableName()+".description", Contract.getTableName()+".status", Contract.getTableName()+".deleted", Contract.getTableName()+".changeStatus",
						   Contract.getTableName()+".OIDADRKTGM01"};
		//Získaní dat pomocí SQL dotazu
		Cursor cursor = DatabaseHelper.getInstance().getSelectAll(table, fields, selection, selectionArgs, groupBy, having, orderBy, limit);

		// Each call builds a new list that replaces this.contracts instead of appending to it. No
		// rows gives an empty list, not null.
		ArrayList<Contract> contracts = new ArrayList<Contract>();
		//Projde vsechna data ziskana z DB
		try
		{
		if (cursor.moveToFirst())
		{
			do
			{
				Contract contract = new Contract();
				contract.setID(cursor.getInt(0));
				contract.setOID(cursor.getString(1));
				contract.setNumber(cursor.getInt(2));
				contract.setMark(cursor.getString(3));
				contract.setName(cursor.getString(4));
				contract.setDescription(cursor.getString(5));
				contract.setStatus(cursor.getInt(6));
				contract.setDeleted(cursor.getInt(7));
				contract.setChangeStatus(cursor.getInt(8));
				contract.setOIDADRKTGM01(cursor.getString(9));
				//Pridá zpracovanou zakázku do pole
				contracts.add(contract);
			}while (cursor.moveToNext());
		}
		}
		finally
		{
			cursor.close();
		}

		//Uvolní data ze zpamati
		this.contracts = contracts;
		System.gc();
		
		return contracts;
	}
}
