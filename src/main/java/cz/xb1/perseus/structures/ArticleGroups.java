package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class ArticleGroups {

	public ArrayList<ArticleGroup> articleGroups;

	/**
	 * Získa seznam grup artiklů z databáze
	 * @param selection SQL WHERE
	 * @param selectionArgs Parametre pro WHERE dotaz
	 * @param groupBy GROUP BY klauzule
	 * @param having HAVING klauzule
	 * @param orderBy ORDER BY klauzule
	 * @param limit LIMIT + pocet
	 * @return ArrayList se všemi grupami artiklů vyhledanými
	 */
	public ArrayList<ArticleGroup> getArticleGroups(String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		return this.getArticleGroups(selection, selectionArgs, groupBy, having, orderBy, limit, "");
	}

	/**
	 * Získa seznam grup artiklů z databáze
	 * @param selection SQL WHERE
	 * @param selectionArgs Parametre pro WHERE dotaz
	 * @param groupBy GROUP BY klauzule
	 * @param having HAVING klauzule
	 * @param orderBy ORDER BY klauzule
	 * @param limit LIMIT + pocet
	 * @param joinTable Dodatek k JOIN
	 * @return ArrayList se všemi grupami artiklů vyhledanými
	 */
	public ArrayList<ArticleGroup> getArticleGroups(String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit, String joinTable) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		// Columns are prefixed with the table name, so a join added through joinTable does not
		// make them ambiguous. joinTable is appended right after the table name, so it must begin
		// with its own space and JOIN clause. The cursor indexes below follow this column order.
		Cursor cur = dbHelper.getSelectAll(ArticleGroup.getTableName() + joinTable, new String[] { ArticleGroup.getTableName()+".ID", ArticleGroup.getTableName()+".name",
				ArticleGroup.getTableName()+".discount", ArticleGroup.getTableName()+".divide",
				ArticleGroup.getTableName()+".exclude" },
				selection, selectionArgs, groupBy, having, orderBy, limit);
		// No rows gives an empty list, never null; the field is replaced on every call.
		ArrayList<ArticleGroup> tmp = new ArrayList<ArticleGroup>();
		if (cur.moveToFirst()) {
			do {
				ArticleGroup tmpAg = new ArticleGroup();
				tmpAg.setID(cur.getInt(0));
				tmpAg.setName(cur.getString(1));
				tmpAg.setDiscount(cur.getFloat(2));
				tmpAg.setDivide(cur.getInt(3));
				tmpAg.setExclude(cur.getInt(4));
				tmp.add(tmpAg);
			} while (cur.moveToNext());
		}
		cur.close();
		this.articleGroups = tmp;
		System.gc();
		return tmp;
	}

}
