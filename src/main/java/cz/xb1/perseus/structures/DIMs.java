/*
 * Loads rows of the DIM table into DIM objects. getDIMs asks the DatabaseHelper singleton for a
 * cursor over a fixed list of table-qualified columns, then turns each row into a DIM by column
 * position. The resulting list is both stored in the dims field and returned. The six-argument
 * overload is the common case and delegates with an empty join, while the seven-argument form lets
 * callers widen the FROM clause.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class DIMs
{
    /**
     * Holds the list built by the most recent getDIMs call; it stays null until the first call and
     * is replaced, not appended to, on each later call.
     */
    public ArrayList<DIM> dims;
   
    /**
     * Same query with an empty join string, so only the DIM table itself is read.
     */
    public ArrayList<DIM> getDIMs(String select, String[] selectArgs, String groupBy, String having, String orderBy, String limit)
    {
        return getDIMs(select, selectArgs, groupBy, having, orderBy, limit, "");
    }
    
    /**
     * The join text is concatenated straight onto the table name, so it must carry its own leading
     * space and JOIN clause; every column is prefixed with the DIM table name so columns of the
     * same name in a joined table cannot make a selection ambiguous.
     */
    public ArrayList<DIM> getDIMs(String select, String[] selectArgs, String groupBy, String having, String orderBy, String limit, String join)
    {
        Cursor cursorDIMs = DatabaseHelper.getInstance().getSelectAll
        (
            DBD.tbDIM + join,
            new String[]
            {
                DBD.tbDIM+".ID",
                DBD.tbDIM+".name",
                DBD.tbDIM+".serialNumber",
                DBD.tbDIM+".group1",
                DBD.tbDIM+".itemCount",
                DBD.tbDIM+".price",
                DBD.tbDIM+".total",
                DBD.tbDIM+".inventaryNumber",
                DBD.tbDIM+".year",
                DBD.tbDIM+".datetimeWarranty",
                DBD.tbDIM+".datetimeInclude",
                DBD.tbDIM+".datetimeElimination",
                DBD.tbDIM+".OIDDKLEVDM01",
                DBD.tbDIM+".docNum",
                DBD.tbDIM+".cusCusID",
                DBD.tbDIM+".cusOID",
                DBD.tbDIM+".cusInvoiceCusID",
                DBD.tbDIM+".cusInvoiceOID",
                DBD.tbDIM+".deleted",
                DBD.tbDIM+".changeStatus"
            },
            select,
            selectArgs,
            groupBy,
            having,
            orderBy,
            limit
        );
        // Built fresh per call, so a query with no matching rows yields an empty list rather than
        // null.
        ArrayList<DIM> retVal = new ArrayList<DIM>();
        DIM dim;
        try
        {
        // moveToFirst returns false on an empty cursor, which skips the do-while entirely; a plain
        // while(moveToNext) would be needed otherwise to avoid reading row zero twice.
        if(cursorDIMs.moveToFirst())
        {
            do
            {
                dim = new DIM();
                // Each index matches the position of the column in the projection array above,
                // e.g. index 4 is itemCount; inserting or reordering a column there means shifting
                // every index below it.
                dim.setID(cursorDIMs.getInt(0));
                dim.setName(cursorDIMs.getString(1));
                dim.setSerialNumber(cursorDIMs.getString(2));
                dim.setGroup(cursorDIMs.getString(3));
                dim.setItemCount(cursorDIMs.getFloat(4));
                dim.setPrice(cursorDIMs.getFloat(5));
                dim.setTotal(cursorDIMs.getFloat(6));
                dim.setInventaryNumber(cursorDIMs.getString(7));
                dim.setYear(cursorDIMs.getInt(8));
                dim.setDatetimeWarranty(cursorDIMs.getLong(9));
                dim.setDatetimeInclude(cursorDIMs.getLong(10));
                dim.setDatetimeElimination(cursorDIMs.getLong(11));
                dim.setOIDDKLEVDM01(cursorDIMs.getString(12));
                dim.setDocNum(cursorDIMs.getInt(13));
                dim.setCusCusID(cursorDIMs.getInt(14));
                dim.setCusOID(cursorDIMs.getString(15));
                dim.setCusInvoiceCusID(cursorDIMs.getInt(16));
                dim.setCusInvoiceOID(cursorDIMs.getString(17));
                dim.setDeleted(cursorDIMs.getInt(18));
                dim.setChangeStatus(cursorDIMs.getInt(19));
                
                retVal.add(dim);
            }
            while(cursorDIMs.moveToNext());
        }
        }
        finally
        {
            // Runs even if a getter throws partway through a row, so the cursor is released on
            // both success and failure.
            cursorDIMs.close();
        }
        
        this.dims = retVal;
        System.gc();
        return retVal;
    }

}
