/*
 * Loads management diary rows from the database into ManagementDiary objects and computes hour
 * totals over filtered rows. getManagementDiarys queries the diary table, optionally joined to
 * other tables, with a fixed column list. It maps each cursor row by column position onto a fresh
 * object and stores the list in records as well as returning it. getSumary builds one aggregate
 * query from a Filter's join and where text and returns the hour sum and the diary count in a
 * ContentValues.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class ManagementDiarys {
    /**
     * Holds the list built by the latest getManagementDiarys call, which replaces it entirely each
     * time.
     */
    public ArrayList<ManagementDiary> records;

    /**
     * Delegates with an empty join, so the query reads only the diary table.
     */
    public ArrayList<ManagementDiary> getManagementDiarys(String strWhere, String[] strWhereArgs, String strGroupBy, String strHaving, String strOrderBy, String limit) {
        return this.getManagementDiarys(strWhere, strWhereArgs, strGroupBy, strHaving, strOrderBy, limit, "");
    }

    /**
     * The join text is appended directly to the table name, so it must begin with a space and a
     * full JOIN clause. Every column is prefixed with the diary table name so that joined tables
     * sharing column names stay unambiguous.
     */
    public ArrayList<ManagementDiary> getManagementDiarys(String strWhere, String[] strWhereArgs, String strGroupBy, String strHaving, String strOrderBy, String limit, String join) {
        ArrayList<ManagementDiary> managementDiarysData = new ArrayList<>();
        DatabaseHelper dbHandler = DatabaseHelper.getInstance();
        // The position of each column here is the index read below. changeStatus sits at 26 and
        // contractMark at 27, after comment, unlike the field order in ManagementDiary. Adding or
        // moving a column means renumbering every getter that follows it.
        Cursor c = dbHandler.getSelectAll(DBD.tbMgmDiary + join,
                new String[]{DBD.tbMgmDiary + ".ID",
                        DBD.tbMgmDiary + ".OIDMGMKTGM01",
                        DBD.tbMgmDiary + ".diaryID",
                        DBD.tbMgmDiary + ".cusID",
                        DBD.tbMgmDiary + ".person",
                        DBD.tbMgmDiary + ".workPlace",
                        DBD.tbMgmDiary + ".diaryType",
                        DBD.tbMgmDiary + ".status",
                        DBD.tbMgmDiary + ".workType",
                        DBD.tbMgmDiary + ".subject",
                        DBD.tbMgmDiary + ".datetimeWork",
                        DBD.tbMgmDiary + ".worker",
                        DBD.tbMgmDiary + ".hours",
                        DBD.tbMgmDiary + ".datetimeDeadline",
                        DBD.tbMgmDiary + ".price",
                        DBD.tbMgmDiary + ".datetimeCreated",
                        DBD.tbMgmDiary + ".author",
                        DBD.tbMgmDiary + ".privateFlag",
                        DBD.tbMgmDiary + ".datetimeInspection",
                        DBD.tbMgmDiary + ".inspector",
                        DBD.tbMgmDiary + ".inspectionFlag",
                        DBD.tbMgmDiary + ".order1",
                        DBD.tbMgmDiary + ".OIDZAKKTGM01",
                        DBD.tbMgmDiary + ".center",
                        DBD.tbMgmDiary + ".note",
                        DBD.tbMgmDiary + ".comment",
                        DBD.tbMgmDiary + ".changeStatus",
                        DBD.tbMgmDiary + ".contractMark",
                        DBD.tbMgmDiary + ".invoice"

                }, strWhere, strWhereArgs, strGroupBy, strHaving, strOrderBy, limit);
        // When no row matches, the loop body never runs and records becomes an empty list, not
        // null.
        if (c.moveToFirst()) {
            do {
                // The default constructor first resets every field to its default value, and the
                // setters below then overwrite them. Setting ID from column 0 makes a later
                // saveToDb update the existing row instead of inserting a new one.
                ManagementDiary managementDiary = new ManagementDiary();
                managementDiary.setID(c.getInt(0));
                managementDiary.setOID(c.getString(1));
                managementDiary.setDiaryID(c.getInt(2));
                managementDiary.setCusID(c.getString(3));
                managementDiary.setPerson(c.getString(4));
                managementDiary.setWorkPlace(c.getString(5));
                managementDiary.setDiaryType(c.getInt(6));
                managementDiary.setDiaryStatus(c.getString(7));
                managementDiary.setWorkType(c.getString(8));
                managementDiary.setSubject(c.getString(9));
                managementDiary.setDatetimeWork(c.getLong(10));
                managementDiary.setWorker(c.getString(11));
                managementDiary.setHours(c.getFloat(12));
                managementDiary.setDatetimeDeadline(c.getLong(13));
                managementDiary.setPrice(c.getFloat(14));
                managementDiary.setDatetimeCreated(c.getLong(15));
                managementDiary.setAuthor(c.getString(16));
                managementDiary.setPrivateFlag(c.getInt(17));
                managementDiary.setDatetimeInspection(c.getLong(18));
                managementDiary.setInspector(c.getString(19));
                managementDiary.setInspectionFlag(c.getInt(20));
                managementDiary.setOrder(c.getInt(21));
                managementDiary.setOIDZAKKTGM01(c.getString(22));
                managementDiary.setCenter(c.getInt(23));
                managementDiary.setNote(c.getString(24));
                managementDiary.setComment(c.getString(25));
                managementDiary.setChangeStatus(c.getInt(26));
                managementDiary.setContractMark(c.getString(27));
                // The column holds an integer, so the int overload of setInvoice converts it to a
                // boolean through intToBool.
                managementDiary.setInvoice(c.getInt(28));
                managementDiarysData.add(managementDiary);
            } while (c.moveToNext());
        }
        // The returned list and records are the same instance, so changes a caller makes to the
        // list also show in records.
        this.records = managementDiarysData;
        managementDiarysData = null;
        System.gc();
        return this.records;
    }

    /**
     * The where text from the filter is passed with null arguments, so any values must already be
     * embedded in it.
     */
    public ContentValues getSumary(Filter filter) {
        ContentValues contentValues = new ContentValues();

        SystemFunctions.printComment("ManagementDiarys > getSumary(): Where podminka: " + filter.getWhereConditionNew());

        DatabaseHelper dbHandler = DatabaseHelper.getInstance();
        // COUNT(DISTINCT ID) keeps a diary that a join repeats across several rows from being
        // counted more than once. For example, three diaries with 1.5, 2 and 4 hours give hoursSum
        // 7.5 and recordCount 3.
        Cursor cursor = dbHandler.getSelectAll(
                DBD.tbMgmDiary + filter.getJoinConditionArray(),
                new String[]{
                        "SUM(hours) AS hoursSum, COUNT(DISTINCT " + DBD.tbMgmDiary + ".ID) AS recordCount "
                },
                filter.getWhereConditionNew(), null, null, null, null, null);

        // An aggregate query with no GROUP BY always returns exactly one row, so the result of
        // moveToFirst is not checked.
        cursor.moveToFirst();

        contentValues.put("hoursSum", cursor.getFloat(0));
        contentValues.put("recordCount", cursor.getInt(1));

        SystemFunctions.printComment("ManagementDiarys > getSumary(): hoursSum: " + cursor.getFloat(0));
        SystemFunctions.printComment("ManagementDiarys > getSumary(): recordCount: " + cursor.getInt(1));

        return contentValues;
    }
}
