package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DBD;

import java.util.ArrayList;

/**
 * Selection of Inventory objects
 */
public class Inventorys
{
    /**
     * PROPERTIES
     */
    public ArrayList<Inventory> inventorys;

    /**
     * METHODS
     */
    /**
     * Get Inventory from database
     *
     * @param whereClause WHERE clause of SQL statement
     * @param whereInputs WHERE inputs of SQL statement
     * @param groupBy GROUP BY clause of SQL statement
     * @param having HAVING clause of SQL statement
     * @param orderBy ORDER BY clause of SQL statement
     * @param limit LIMIT clause of SQL statement
     */
    public ArrayList<Inventory> getInventorys(String whereClause, String[] whereInputs, String groupBy, String having, String orderBy, String limit)
    {
        // With no join, the query reads the inventory table alone.
        return getInventorys(whereClause, whereInputs, groupBy, having, orderBy, limit, "");
    }
    /**
     * Get Inventory from database with optionally joined tables
     *
     * @param whereClause WHERE clause of SQL statement
     * @param whereInputs WHERE inputs of SQL statement
     * @param groupBy GROUP BY clause of SQL statement
     * @param having HAVING clause of SQL statement
     * @param orderBy ORDER BY clause of SQL statement
     * @param limit LIMIT clause of SQL statement
     * @param joinTables Join clauses appended after the inventory table name
     */
    public ArrayList<Inventory> getInventorys(String whereClause, String[] whereInputs, String groupBy, String having, String orderBy, String limit, String joinTables)
    {
        // Get items from DB
        Cursor cr = DatabaseHelper.getInstance().getSelectAll(DBD.tbInventory + joinTables, new String[]{DBD.tbInventory + ".ID",
                                                                                                                    DBD.tbInventory + ".datetimeCreate",
                                                                                                                    DBD.tbInventory + ".datetimeFinish",
                                                                                                                    DBD.tbInventory + ".evidenceRow",
                                                                                                                    DBD.tbInventory + ".subStock",
                                                                                                                    DBD.tbInventory + ".expiration",
                                                                                                                    DBD.tbInventory + ".sarze",
                                                                                                                    DBD.tbInventory + ".stockPosition",
                                                                                                                    DBD.tbInventory + ".state"
                                                                                                    },
                                                                                whereClause,
                                                                                whereInputs,
                                                                                groupBy,
                                                                                having,
                                                                                orderBy,
                                                                                limit
        );

        // Result
        ArrayList<Inventory> toReturn = new ArrayList<>();

        // Create items
        if (cr.moveToFirst())
        {
            // Columns are qualified with the inventory table name, so joined tables with the same
            // column names do not clash. joinTables is appended directly after the table name, so
            // it must begin with its own spacing. A join matching several rows gives one Inventory
            // per row unless groupBy folds them together.
            do
            {
                // Initialize new object
                Inventory inv = new Inventory();

                // Fill basic values
                inv.setID(cr.getInt(0));
                // Cursor indices follow the order of the selected columns: 0 ID, 1 create time, 2
                // finish time, up to 8 state.
                inv.setDatetimeCreate(cr.getLong(1));
                inv.setDatetimeFinish(cr.getLong(2));
                inv.setEvidenceRow(cr.getInt(3));
                inv.setSubStock(cr.getInt(4));
                // The int overloads convert with SystemFunctions.intToBool and not with the == 1
                // test used by Inventory.init(ContentValues).
                inv.setExpiration(cr.getInt(5));
                inv.setSarze(cr.getInt(6));
                inv.setStockPosition(cr.getInt(7));
                inv.setState(cr.getInt(8));

                // Add to result
                toReturn.add(inv);
            } while (cr.moveToNext());
        }

        cr.close();

        // Save locally and return
        inventorys = toReturn;
        // This is only a hint to the runtime; the result does not depend on it.
        System.gc();
        // The same list object is kept in inventorys, so changes the caller makes to it affect
        // deleteAll.
        return toReturn;
    }

    /**
     * Delete all items in array
     */
    public void deleteAll()
    {
        // Works on the list from the last getInventorys call and does nothing before the first
        // call. The results of deleteFromDb are not checked, and the list itself is not cleared.
        if (inventorys != null && inventorys.size() > 0)
        {
            for (Inventory inv : inventorys)
            {
                // Each row is deleted by the ID held in its own object.
                inv.deleteFromDb();
            }
        }
    }
}
