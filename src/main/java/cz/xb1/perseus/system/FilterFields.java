package cz.xb1.perseus.system;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * objekt pro vybrani vice zaznamu filtru z DB
 */
public class FilterFields {
    /**
     * Holds the result of the last getFilterFields call, and is null until one is made.
     */
    public ArrayList<FilterField> filterFields;

    /**
     * @param select            = text připojený za název tabulky (např. spojení tabulek)
     * @param selection         = WHERE podmínka dotazu
     * @param selectionArgs     = parametry použité v podmínce
     * @param groupBy           = GROUP BY skupinové podmínky pro dotaz do databáze
     * @param having            = dotaz na agregovaný výsledek(GROUP BY) - je-li zadán
     * @param orderBy           = dotaz do databáze na seřazení dat na výstupu
     * @param limit             = dotaz do databáze na počet výsledků - je-li zadán
     */
    public ArrayList<FilterField> getFilterFields(String select, String selection, String[] selectionArgs, String groupBy, String having,
                                                  String orderBy, String limit) {
        // Columns are qualified with the table name so that a join passed in select leaves them
        // unambiguous. Indexes 0 to 2 read below follow this name, value, type order.
        Cursor cursor = DatabaseHelper.getInstance().getSelectAll(DBD.tbFilter + select,
                new String[]{DBD.tbFilter + ".name", DBD.tbFilter + ".value", DBD.tbFilter + ".type"}, selection,
                selectionArgs, groupBy, having, orderBy, limit);
        // No matching rows gives an empty list, never null, both as the return value and in
        // filterFields.
        ArrayList<FilterField> records = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                // Vytvori novy object
                FilterField editSystem = new FilterField();
                editSystem.setName(cursor.getString(0));
                editSystem.setValue(cursor.getString(1));
                editSystem.setType(cursor.getString(2));
                records.add(editSystem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        filterFields = records;
        return records;
    }

    public ArrayList<FilterField> getFilterFields(String select, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,
                                                  String limit, int hhtNumber) {
        // Built the same way as FilterField's hhtNumber table names, so both read and write the
        // same per-number table.
        String tableName = "HHT" + hhtNumber + "_" + DBD.removePrefix(DBD.tbFilter);
        Cursor cursor = DatabaseHelper.getInstance().getSelectAll(tableName + select,
                new String[]{ tableName + ".name", tableName + ".value", tableName + ".type"}, selection,
                selectionArgs, groupBy, having, orderBy, limit);
        ArrayList<FilterField> records = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                // Vytvori novy object
                FilterField editSystem = new FilterField();
                editSystem.setName(cursor.getString(0));
                editSystem.setValue(cursor.getString(1));
                editSystem.setType(cursor.getString(2));
                records.add(editSystem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        filterFields = records;
        return records;
    }
}
