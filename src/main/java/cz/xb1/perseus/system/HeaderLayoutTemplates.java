/*
 * Reads header layout template rows into HeaderLayoutTemplate objects and maps active ones by
 * layout resource name. getHeaderLayoutTemplates runs one query and stores its list in the shared
 * headerLayoutTemplates field, replacing any earlier list. getActiveHeaderTemplates reads that
 * field after each of its two queries, and it also deletes every template whose type is not
 * 'USER'.
 */
package cz.xb1.perseus.system;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class HeaderLayoutTemplates 
{
	public ArrayList<HeaderLayoutTemplate> headerLayoutTemplates;
	
	/**
	 * The join text is appended directly to the table name, so it must be empty or begin with a
	 * space; the select text becomes the WHERE clause.
	 */
	public ArrayList<HeaderLayoutTemplate> getHeaderLayoutTemplates(
			String join, String select, 
			String[] selectionArgs, String groupBy, String having, 
			String orderBy, String limit)
	{
		Cursor cursor = DatabaseHelper.getInstance()
				.getSelectAll(
					DBD.tbHeaderLayTemp + join, 
					new String[]{
							DBD.tbHeaderLayTemp + ".ID", 
							DBD.tbHeaderLayTemp + ".gridWidth", 
							DBD.tbHeaderLayTemp + ".gridHeight", 
							DBD.tbHeaderLayTemp + ".templateHeight", 
							DBD.tbHeaderLayTemp + ".layoutResourceName", 
							DBD.tbHeaderLayTemp + ".activeTemplate",
							DBD.tbHeaderLayTemp + ".defaultTemplate", 
							DBD.tbHeaderLayTemp + ".templateType",
							DBD.tbHeaderLayTemp + ".templateName",
							DBD.tbHeaderLayTemp + ".orderByResourceName",
							DBD.tbHeaderLayTemp + ".orderByAsc"
					},
					select,  //where
					selectionArgs, 
					groupBy,  //group by
					having,  //having
					orderBy,  //order
					limit);

		HeaderLayoutTemplate headerLayoutTemplate;
		ArrayList<HeaderLayoutTemplate> headerLayoutTemplates = new ArrayList<HeaderLayoutTemplate>();

		if (cursor.moveToFirst())
		{ 
			do
			{
				// The no-argument constructor runs init(), so finalHeight and realWidth start at
				// zero and headerLayoutParams stays null.
				headerLayoutTemplate = new HeaderLayoutTemplate();

				headerLayoutTemplate.setID(cursor.getInt(0));
				headerLayoutTemplate.setGridWidth(cursor.getInt(1));
				headerLayoutTemplate.setGridHeight(cursor.getInt(2));
				headerLayoutTemplate.setTemplateHeight(cursor.getInt(3));
				headerLayoutTemplate.setLayoutResourceName(cursor.getString(4));
				// Only a stored 1 reads as true; any other integer reads as false.
				headerLayoutTemplate.setActiveTemplate(cursor.getInt(5) == 1);
				headerLayoutTemplate.setDefaultTemplate(cursor.getInt(6) == 1);
				headerLayoutTemplate.setTemplateType(cursor.getString(7));
				headerLayoutTemplate.setTemplateName(cursor.getString(8));
				headerLayoutTemplate.setOrderByResourceName(cursor.getString(9));
				headerLayoutTemplate.setOrderByAsc(cursor.getInt(10) == 1);
				
				headerLayoutTemplates.add(headerLayoutTemplate);
			}
			while (cursor.moveToNext());
		}
		cursor.close();

		this.headerLayoutTemplates = headerLayoutTemplates;
		return headerLayoutTemplates;
	}
	
	public ContentValues getActiveHeaderTemplates()
	{
		ContentValues data = new ContentValues();
		
		//vyberu všechny které jsou aktivní
		this.getHeaderLayoutTemplates(
				"", 
				DBD.tbHeaderLayTemp + ".activeTemplate = 1",
				null, "", "", "", "");
		
		for (HeaderLayoutTemplate headerLayoutTemplate : this.headerLayoutTemplates)
		{
			// ContentValues.put replaces an existing key, so if two active templates share a
			// layout resource name, the later row in the cursor wins.
			data.put(	headerLayoutTemplate.getLayoutResourceName(), 
						headerLayoutTemplate.getTemplateName());
		}
		
		//vyberu šablony, které nejsou uživatelské, a smažu je
		this.getHeaderLayoutTemplates(
				"", 
				DBD.tbHeaderLayTemp + ".templateType <> 'USER'",
				null, "", "", "", "");
		
		// The second query has replaced the list, so this loop covers only non-USER templates. The
		// returned map can still name a template deleted here.
		for (HeaderLayoutTemplate headerLayoutTemplate : this.headerLayoutTemplates)
		{
			headerLayoutTemplate.deleteFromDb();
		}
		
		return data;
	}
}
