package cz.xb1.perseus.system;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class HeaderLayoutTemplate 
{
	private int ID;
	private int gridWidth;
	private int gridHeight;
	private int templateHeight;
	private String layoutResourceName;
	private boolean activeTemplate;
	private boolean defaultTemplate;
	private String templateType;
	private String templateName;
	private int finalHeight;
	private String orderByResourceName;
	private boolean orderByAsc;
	private int realWidth = 0; //used only in calcHeaderLayoutParams
	
	public Map<String, HeaderTextViewParams> headerLayoutParams = null;
	
	// Constructors
	public HeaderLayoutTemplate()
	{
		init();
	}
	
	public HeaderLayoutTemplate(int ID)
	{
		loadPerID(ID);
	}

	public HeaderLayoutTemplate(int gridWidth, int gridHeight,
			int templateHeight, String layoutResourceName,
			boolean activeTemplate, boolean defaultTemplate,
			String templateType, String templateName, 
			String orderByResourceName, boolean orderByAsc)
	{
		init(gridWidth, gridHeight, templateHeight, layoutResourceName,
				activeTemplate, defaultTemplate, templateType, templateName, 
				orderByResourceName, orderByAsc);
	}

	public HeaderLayoutTemplate(ContentValues data, boolean sqlLiteBooleans)
	{
		init(data, sqlLiteBooleans);
	}
	
	public HeaderLayoutTemplate(String templateDomain, String searchBy)
	{
		loadPerLayoutResourceName(templateDomain, searchBy);
	}


	// Class variables and properties
	public int getID()
	{
		return ID;
	}

	public void setID(int ID)
	{
		this.ID = ID;
	}

	public int getGridWidth()
	{
		return gridWidth;
	}

	public void setGridWidth(int gridWidth)
	{
		this.gridWidth = gridWidth;
	}

	public int getGridHeight()
	{
		return gridHeight;
	}

	public void setGridHeight(int gridHeight)
	{
		this.gridHeight = gridHeight;
	}

	public int getTemplateHeight()
	{
		return templateHeight;
	}

	public void setTemplateHeight(int templateHeight)
	{
		this.templateHeight = templateHeight;
	}

	public String getLayoutResourceName()
	{
		return layoutResourceName;
	}

	public void setLayoutResourceName(String templateDomain)
	{
		this.layoutResourceName = templateDomain;
	}

	public boolean getActiveTemplate()
	{
		return activeTemplate;
	}

	public void setActiveTemplate(boolean activeTemplate)
	{
		this.activeTemplate = activeTemplate;
	}

	public boolean getDefaultTemplate()
	{
		return defaultTemplate;
	}

	public void setDefaultTemplate(boolean defaultTemplate)
	{
		this.defaultTemplate = defaultTemplate;
	}

	public String getTemplateType()
	{
		return templateType;
	}

	public void setTemplateType(String templateType)
	{
		this.templateType = templateType;
	}

	public String getTemplateName()
	{
		return templateName;
	}

	public void setTemplateName(String templateName)
	{
		this.templateName = templateName;
	}
	
	public int getFinalHeight()
	{
		return finalHeight;
	}
	
	public void setFinalHeight(int finalHeight)
	{
		this.finalHeight = finalHeight;
	}
	
	public String getOrderByResourceName()
	{
		return orderByResourceName;
	}
	
	public void setOrderByResourceName(String orderByResourceName)
	{
		this.orderByResourceName = orderByResourceName;
	}
	
	public boolean getOrderByAsc()
	{
		return orderByAsc;
	}
	
	public void setOrderByAsc(boolean orderByAsc)
	{
		this.orderByAsc = orderByAsc;
	}
	
	public int getRealWidth()
	{
		return realWidth;
	}
	
	public void setRealWidth(int realWidth)
	{
		this.realWidth = realWidth;
	}

	// Class methods
	public void init()
	{
		this.setID(0);
		init(0, 0, 0, "", false, false, "", "", "", false);
	}

	public void init(int gridWidth, int gridHeight,
			int templateHeight, String layoutResourceName,
			boolean activeTemplate, boolean defaultTemplate,
			String templateType, String templateName,
			String orderByResourceName, boolean orderByAsc)
	{
		this.setGridWidth(gridWidth);
		this.setGridHeight(gridHeight);
		this.setTemplateHeight(templateHeight);
		this.setLayoutResourceName(layoutResourceName);
		this.setActiveTemplate(activeTemplate);
		this.setDefaultTemplate(defaultTemplate);
		this.setTemplateType(templateType);
		this.setTemplateName(templateName);
		this.setFinalHeight(0);
		this.setOrderByResourceName(orderByResourceName);
		this.setOrderByAsc(orderByAsc);
	}
	
	public void init(ContentValues data, boolean sqlLiteBooleans)
	{
		this.init();
		this.setGridWidth(data.getAsInteger("gridWidth"));
		this.setGridHeight(data.getAsInteger("gridHeight"));
		this.setTemplateHeight(data.getAsInteger("templateHeight"));
		this.setLayoutResourceName(data.getAsString("layoutResourceName"));
		if (sqlLiteBooleans)
		{
			this.setActiveTemplate(SystemFunctions.intToBool(data.getAsInteger("activeTemplate")));
		}
		else
		{
			this.setActiveTemplate(data.getAsBoolean("activeTemplate"));
		}
		if (sqlLiteBooleans)
		{
			this.setDefaultTemplate(SystemFunctions.intToBool(data.getAsInteger("defaultTemplate")));
		}
		else
		{
			this.setDefaultTemplate(data.getAsBoolean("defaultTemplate"));
		}
		this.setTemplateType(data.getAsString("templateType"));
		this.setTemplateName(data.getAsString("templateName"));
		this.setFinalHeight(0);
		this.setOrderByResourceName(data.getAsString("orderByResourceName"));
		if (sqlLiteBooleans)
		{
			this.setOrderByAsc(SystemFunctions.intToBool(data.getAsInteger("orderByAsc")));
		}
		else
		{
			this.setOrderByAsc(data.getAsBoolean("orderByAsc"));
		}
		
	}
	
	private ContentValues createContentValuesForDb()
	{		
		ContentValues data = new ContentValues();
		data.put("gridWidth", this.getGridWidth());
		data.put("gridHeight", this.getGridHeight());
		data.put("templateHeight", this.getTemplateHeight());
		data.put("layoutResourceName", this.getLayoutResourceName());
		data.put("activeTemplate",
				SystemFunctions.boolToInt(this.getActiveTemplate()));
		data.put("defaultTemplate",
				SystemFunctions.boolToInt(this.getDefaultTemplate()));
		data.put("templateType", this.getTemplateType());
		data.put("templateName", this.getTemplateName());
		data.put("orderByResourceName", this.getOrderByResourceName());
		data.put("orderByAsc",
				SystemFunctions.boolToInt(this.getOrderByAsc()));
		
		return data;
	}
	
	public boolean saveToDb()
	{
		if (this.getID() == 0)
		{
			return insertToDb();
		}
		else
		{
			return updateInDb();
		}
	}
	
	public boolean updateInDb()
	{
		ContentValues data = createContentValuesForDb();
		boolean success = DatabaseHelper.getInstance().updateRow(DBD.tbHeaderLayTemp, data, "ID = ?",
				new String[]{String.valueOf(this.getID())});
		
		return success;
	}
	
	public boolean insertToDb()
	{
		ContentValues data = createContentValuesForDb();
		long result = DatabaseHelper.getInstance()
			.insertIntoDb(DBD.tbHeaderLayTemp, data);
		
		if (result == -1)
		{
			return false;
		}
		else
		{
			this.setID((int) result);
			return true;
		}
	}
	
	public boolean loadPerID(int ID)
	{
		return this.load(ID, "", "ID");
	}
	
	public boolean loadPerLayoutResourceName(String layoutResourceName, String loadBy)
	{
		return this.load(0, layoutResourceName, loadBy);
	}
	
	public boolean loadPerTemplateName(String layoutResourceName)
	{
		return this.load(0, layoutResourceName, "TEMPLATE_NAME");
	}
	
	private boolean load(int ID, String layoutResourceName, String loadBy)
	{
		String where = "";
		// escape quotes so the name stays a single SQL string literal
		String escapedName = String.valueOf(layoutResourceName).replace("'", "''");
		switch(loadBy)
		{
			case "ID":
				where = "ID = " + String.valueOf(ID); 
				break;
			case "TEMPLATE_NAME":
				where = "templateName = '" + escapedName+ "'";
				break;
			case "ACTIVE":
				where = "layoutResourceName = '" + escapedName+ "' AND activeTemplate = 1";
				break;
			case "DEFAULT":
				where = "layoutResourceName = '" + escapedName+ "' AND defaultTemplate = 1";
				break;
			case "USER":
				where = "layoutResourceName = '" + escapedName+ "' AND templateType = 'USER'";
				break;
			case "PROGRAM":
				where = "layoutResourceName = '" + escapedName+ "' AND templateType = 'PROGRAM'";
				break;
		}
		
		ContentValues data = DatabaseHelper.getInstance().getSelectSimple(DBD.tbHeaderLayTemp, new String[]{}, where);
		
		if (data.size() > 0)
		{
			this.init(data, true);
			this.setID(data.getAsInteger("ID"));
			return true;
		}
		else
		{
			if (loadBy.equals("ACTIVE"))
			{
				//hledám výchozí šablonu
				return this.load(ID, layoutResourceName, "DEFAULT");
			}
			else
			{
				this.init();
				return false;
			}
		}
	}
	
	public boolean deleteFromDb()
	{
		boolean success;

		//načtu si parametry položek
		this.getHeaderLayoutParams();
		
		if (this.headerLayoutParams != null && this.headerLayoutParams.size() != 0)
		{
			for (HeaderTextViewParams headerTextViewParam : this.headerLayoutParams.values())
			{
				headerTextViewParam.deleteFromDb();
			}
		}

		success = DatabaseHelper.getInstance()
			.deleteFromTable(DBD.tbHeaderLayTemp, "ID = " + this.getID());
		
		return success;
	}
	
	public void getHeaderLayoutParams()
	{
		Cursor cursor = DatabaseHelper.getInstance()
				.getSelectAll(
				DBD.tbHeaderTVParams, 
				new String[]{"ID", "resourceIDName", "templateID", "textColor", 
						"textSize", "bold", "alignment", "gridTopCorner", "gridLeftCorner", 
						"gridWidth", "gridHeight", "visible", "orderable"},
				"templateID = " + this.getID(),  
				null, 
				"",
				"",
				"",
				"");

		headerLayoutParams = new HashMap<String, HeaderTextViewParams>();
		
		HeaderTextViewParams headerTextViewParam;
		if (cursor.moveToFirst())
		{ 
			do
			{
				SystemFunctions.printComment("HeaderLayoutTemplate > getHeaderLayoutParams: " +
						"Nacetl jsem headerTextViewParams " + cursor.getString(1));
				headerTextViewParam = new HeaderTextViewParams();
				
				headerTextViewParam.setID(cursor.getInt(0));
				headerTextViewParam.setResourceIdName(cursor.getString(1));
				headerTextViewParam.setTemplateID(cursor.getInt(2));
				headerTextViewParam.setTextColor(cursor.getString(3));
				headerTextViewParam.setTextSize(cursor.getInt(4));
				headerTextViewParam.setBold(cursor.getInt(5) == 1);
				headerTextViewParam.setAlignment(cursor.getInt(6));
				headerTextViewParam.setGridTopCorner(cursor.getInt(7));
				headerTextViewParam.setGridLeftCorner(cursor.getInt(8));
				headerTextViewParam.setGridWidth(cursor.getInt(9));
				headerTextViewParam.setGridHeight(cursor.getInt(10));
				headerTextViewParam.setVisible(cursor.getInt(11) == 1);
				headerTextViewParam.setOrderable(cursor.getInt(12) == 1);
				
				headerLayoutParams.put(headerTextViewParam.getResourceIdName(), headerTextViewParam);
			}
			while (cursor.moveToNext());
		}
		else 
		{
			headerLayoutParams = null;
		}
	}
	
	public void calcHeaderLayoutParams()
	{
		int realDisplayWidth = this.realWidth;
		if (realDisplayWidth == 0) realDisplayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;; 
		int templateMinHeight = this.calcMinTemplateHeight();
		
		float gridUnitWidth = (float) realDisplayWidth
				/ (float) this.gridWidth;
		int templateRealHeight = this.templateHeight;
		float finalGridHeight;

		if (templateRealHeight != 0)
		{ //defined template height
			if (templateRealHeight > templateMinHeight)
			{ //position headers in defined template height
				this.finalHeight = templateRealHeight;
			}
			else
			{ //position headers in min template height
				this.finalHeight = templateMinHeight;
				// do not edit the real template height
			}
		}
		else
		{ //template height is not defined
			//position headers and compute template height
			this.finalHeight = templateMinHeight;
			// do not edit the real template height
		}

		finalGridHeight = (float) this.finalHeight / (float) this.gridHeight;
		
		if (this.headerLayoutParams == null) return;
		for (HeaderTextViewParams headerTextViewParam : this.headerLayoutParams.values())
		{
			headerTextViewParam.calcLayoutParams(gridUnitWidth, finalGridHeight);
		}
	}
	
	public void saveHeaderLayoutParams()
	{
		for (HeaderTextViewParams headerTextViewParam : this.headerLayoutParams.values())
		{
			headerTextViewParam.saveToDb();
		}
	}
	
	//====================================================
	// Functions for computing header template height
	//====================================================
	
	
	@SuppressWarnings("deprecation")
	private int calcMinTemplateHeight()
	{
		int maxRows = 0;
		int currentRows = 0;
		float density = Resources.getSystem().getDisplayMetrics().density;
		TextPaint textPaint = new TextPaint();
        
		if (this.headerLayoutParams == null) return 0;
		for (HeaderTextViewParams headerTextViewParam : this.headerLayoutParams.values())
		{
			if (headerTextViewParam.getVisible())
			{
				textPaint.setTextSize(
						SystemFunctions.addUserFontSize(headerTextViewParam.getTextSize()) 
						* density);
				
				Paint.FontMetrics fm = textPaint.getFontMetrics();
				currentRows = (int) Math.ceil(
						((fm.descent - fm.ascent + 2) // +2 - little margin between lines
						) / (float) headerTextViewParam.getGridHeight());
				
				if (currentRows > maxRows)
				{
					maxRows = currentRows; 
				}
			}
		}
		
		//1.25 - padding
		return (int) Math.ceil( (maxRows * this.gridHeight) * 1.25f );
	}
}
