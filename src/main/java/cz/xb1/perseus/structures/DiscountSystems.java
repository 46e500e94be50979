/*
 * Reads discount rules from tbDiscSystem into DiscountSystem objects kept in the shared
 * discountSystems field. getDiscountSystems runs one caller-filtered query and replaces the list.
 * getAllowQuestionDiscounts clears the list and then calls getDiscounts four times, once per link
 * table joined on discID, and each call appends the rules it finds. Both public lookups return
 * null rather than an empty list when nothing matches, so callers must check for null.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class DiscountSystems 
{
	/**
	 * Holds the result of the latest query and is shared by all three methods; getDiscounts
	 * appends to it, so it must be reset before a new round of calls.
	 */
	public ArrayList<DiscountSystem> discountSystems;
	
	/**
	 * The arguments go straight to DatabaseHelper.getSelectAll as the WHERE, bind args, GROUP BY,
	 * HAVING, ORDER BY and LIMIT parts; the column order below fixes the cursor indexes read in
	 * the loop.
	 */
	public ArrayList<DiscountSystem> getDiscountSystems(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
	{
		
		String [] col = {	"ID",
							"discID",
							"group1",
							"itemID",
							"itemGroup",
							"itemType",
							"validFrom",
							"validTo",
							"percent",
							"sourceID"};	
		
		Cursor c = DatabaseHelper.getInstance().getSelectAll(DBD.tbDiscSystem,
																	col,
																	selection,
																	selectionArgs,
																	groupBy,
																	having,
																	orderBy,
																	limit);
		
		discountSystems = new ArrayList<DiscountSystem>();
		
		if (c.moveToFirst())
		{
			do 
			{
				DiscountSystem ds = new DiscountSystem();
				
				ds.setID(c.getInt(0));
				ds.setDiscID(c.getString(1));
				ds.setGroup(c.getInt(2));
				ds.setItemID(c.getString(3));
				ds.setItemGroup(c.getString(4));
				ds.setItemType(c.getString(5));
				ds.setValidFrom(c.getLong(6));
				ds.setValidTo(c.getLong(7));
				ds.setPercent(c.getFloat(8));
				ds.setSourceID(c.getString(9));
				
				discountSystems.add(ds);
				
			} while (c.moveToNext());	
		}
		else
		{
			// No rows gives null, not an empty list, and that null is also left in the field.
			discountSystems = null;
		}
		
		c.close();
		return discountSystems;
	}
	
	public ArrayList<DiscountSystem> getAllowQuestionDiscounts(Item item)
	{
		// Reset so that the first getDiscounts call starts a fresh list instead of appending to an
		// earlier result.
		discountSystems = null;
		
		// podminka pro platnost slevy v danem datovem rozmezi
		String retVal1 = DBD.tbDiscSystem + ".validFrom <= " + SystemConfig.visitDate.getDateStartDay() + " AND " + DBD.tbDiscSystem + ".validTo >= " + SystemConfig.visitDate.getDateStartDay();
		
		// An empty string or "*" in itemID, itemGroup or itemType matches any item, so a rule with
		// itemID "*" and the item's group applies to every item of that group; rules with sourceID
		// 0 are excluded, and doubling single quotes keeps a value such as O'B inside its literal
		// as 'O''B'.
		String retVal2 = "(" + 	DBD.tbDiscSystem + ".itemID = '" + String.valueOf(item.getItemID()).replace("'", "''") + "' OR "+ 
								DBD.tbDiscSystem + ".itemID = '" + "" + "' OR "+ 
								DBD.tbDiscSystem + ".itemID = '" + "*" + "') " +
										
								"AND ( " + 
								DBD.tbDiscSystem + ".itemGroup = '" + String.valueOf(item.getGroup()).replace("'", "''") + "' OR "+
								DBD.tbDiscSystem + ".itemGroup = '" + "*" + "' OR "+
								DBD.tbDiscSystem + ".itemGroup = '" + "" + "') " +
										
								"AND ( " +
								DBD.tbDiscSystem + ".itemType = '" + String.valueOf(item.getType()).replace("'", "''") + "' OR "+ 
								DBD.tbDiscSystem + ".itemType = '" + "*" + "' OR "+ 
								DBD.tbDiscSystem + ".itemType = '" + "" + "') " +
										
								"AND ( " +
								DBD.tbDiscSystem + ".sourceID != 0" +	")";
		
		String table = "";
		String selection = "";
		
		table = DBD.tbDiscSystem;
		table = table.concat(", " + DBD.tbCustomerDiscounts);
		selection = "(" + DBD.tbCustomerDiscounts + ".cusID='" + String.valueOf(SystemConfig.visitCustomer.getCusID()).replace("'", "''") + "' AND " +
					DBD.tbCustomerDiscounts + ".discID = " + DBD.tbDiscSystem + ".discID)";
				
		SystemFunctions.printComment("ZAKAZNIK");
		// The comma-joined tables form an implicit join: the discID equality ties each link row to
		// its rule, and retVal1 requires validFrom <= visit day start <= validTo.
		getDiscounts(DBD.tbCustomerDiscounts + ", " + DBD.tbDiscSystem, selection + " AND " + retVal2 + " AND " + retVal1);
		
		table = table.concat(", " + DBD.tbItemDiscounts);
		selection = "(" + DBD.tbItemDiscounts + ".itemID='" + String.valueOf(item.getItemID()).replace("'", "''") + "' AND " +
				DBD.tbItemDiscounts + ".discID = " + DBD.tbDiscSystem + ".discID)";
			
		SystemFunctions.printComment("ARTIKL");
		getDiscounts(DBD.tbItemDiscounts + ", " + DBD.tbDiscSystem, selection + " AND " + retVal2 + " AND " + retVal1);
		
		table = table.concat(", " + DBD.tbCustomerTypeDiscounts);
		selection = "(" + DBD.tbCustomerTypeDiscounts + ".typeID='" + String.valueOf(SystemConfig.visitCustomer.getType()).replace("'", "''") + "' AND " +
				DBD.tbCustomerTypeDiscounts + ".discID = " + DBD.tbDiscSystem + ".discID)";
			
		SystemFunctions.printComment("SKUPINA");
		getDiscounts(DBD.tbCustomerTypeDiscounts + ", " + DBD.tbDiscSystem, selection + " AND " + retVal2 + " AND " + retVal1);

		table = table.concat(", " + DBD.tbOperationDiscount);
		selection = "(" + DBD.tbOperationDiscount + ".operID='" + String.valueOf(item.price.getOrderTransaction()).replace("'", "''") + "' AND " +
				DBD.tbOperationDiscount + ".discID = " + DBD.tbDiscSystem + ".discID)";
			
		SystemFunctions.printComment("OUO");
		// All four lookups add to one list with no de-duplication, so a rule linked both to the
		// customer and to the item appears twice.
		getDiscounts(DBD.tbOperationDiscount + ", " + DBD.tbDiscSystem, selection + " AND " + retVal2 + " AND " + retVal1);
		
		// getDiscounts has created the list by now, so size() cannot meet null; an empty result is
		// turned into null to match getDiscountSystems.
		if (discountSystems.size() == 0)
		{
			discountSystems = null;
		}
		
		return discountSystems;
	}
	
	public void getDiscounts(String table, String selectionWhere)
	{
		// The columns are qualified because the joined link table also has a discID column, and
		// their order must match the index reads below.
		String [] col = {	DBD.tbDiscSystem + ".ID",
							DBD.tbDiscSystem + ".discID",
							DBD.tbDiscSystem + ".group1",
							DBD.tbDiscSystem + ".itemID",
							DBD.tbDiscSystem + ".itemGroup",
							DBD.tbDiscSystem + ".itemType",
							DBD.tbDiscSystem + ".validFrom",
							DBD.tbDiscSystem + ".validTo",
							DBD.tbDiscSystem + ".percent",
							DBD.tbDiscSystem + ".sourceID"};
		
		SystemFunctions.printComment("condition: " + selectionWhere);
		Cursor c = DatabaseHelper.getInstance().getSelectAll(
				table,
				col, selectionWhere, null, null, null, null, null);
		
		// The list is created only when it is null, so successive calls append rather than
		// overwrite.
		if (discountSystems == null)
		{
			discountSystems = new ArrayList<DiscountSystem>();
		}
		
		if (c.moveToFirst())
		{
			do 
			{
				DiscountSystem ds = new DiscountSystem();
				
				ds.setID(c.getInt(0));
				ds.setDiscID(c.getString(1));
				ds.setGroup(c.getInt(2));
				ds.setItemID(c.getString(3));
				ds.setItemGroup(c.getString(4));
				ds.setItemType(c.getString(5));
				ds.setValidFrom(c.getLong(6));
				ds.setValidTo(c.getLong(7));
				ds.setPercent(c.getFloat(8));
				ds.setSourceID(c.getString(9));
				
				discountSystems.add(ds);
				
				SystemFunctions.printComment("vkladam slevu>" + ds.getID() + " " + ds.getDiscID());
				
			} while (c.moveToNext());	
		}
		
		c.close();
	}
}
