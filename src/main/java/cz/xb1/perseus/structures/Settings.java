/*
 * Holds the five display names for the address fields stored in columns eladr1 to eladr5, with
 * string resources as defaults. Values can come from resources, from explicit strings, from a
 * ContentValues row keyed by column or field names, or from the GlobalSettings table. Saving and
 * resetting don't write this object's values directly. They copy the five names into
 * SystemConfig.globalSettings and let that object save itself.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class Settings extends Structure
{
	
	/**
	 * Five names, one per address field, mapped in order to columns eladr1 to eladr5.
	 */
	private String nameElAdr1;
	private String nameElAdr2;
	private String nameElAdr3;
	private String nameElAdr4;
	private String nameElAdr5;
	
	public String getNameElAdr1()
	{
		return nameElAdr1;
	}
	public void setNameElAdr1(String nameElAdr1)
	{
		this.nameElAdr1 = nameElAdr1;
	}
	public String getNameElAdr2()
	{
		return nameElAdr2;
	}
	public void setNameElAdr2(String nameElAdr2)
	{
		this.nameElAdr2 = nameElAdr2;
	}
	public String getNameElAdr3()
	{
		return nameElAdr3;
	}
	public void setNameElAdr3(String nameElAdr3)
	{
		this.nameElAdr3 = nameElAdr3;
	}
	public String getNameElAdr4()
	{
		return nameElAdr4;
	}
	public void setNameElAdr4(String nameElAdr4)
	{
		this.nameElAdr4 = nameElAdr4;
	}
	public String getNameElAdr5()
	{
		return nameElAdr5;
	}
	public void setNameElAdr5(String nameElAdr5)
	{
		this.nameElAdr5 = nameElAdr5;
	}
	
	/**
	 * Default constructor
	 */
	public Settings()
	{
		init();
	}

	public Settings(String nameElAdr1, String nameElAdr2, String nameElAdr3, String nameElAdr4, String nameElAdr5)
	{
		init(nameElAdr1, nameElAdr2, nameElAdr3, nameElAdr4, nameElAdr5);
	}
	
	/**
	 * Constructor
	 * @param customerDetails contains either database columns or JSON fields
	 * @param useDBFields
	 */	
	public Settings(ContentValues customerDetails, boolean useDBFields)
	{
		init(customerDetails, useDBFields);
	}
	
	/**
	 * Set all attributes to default names from resources
	 */
	public void init()
	{
		// SystemFunctions must already hold a Context, because each default is read from the app
		// resources. The no-argument constructor also goes through this method.
		init(	SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa1),
				SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa2),
				SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa3),
				SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa4),
				SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa5));
	}
	
	public void init(String nameElAdr1, String nameElAdr2, String nameElAdr3, String nameElAdr4, String nameElAdr5)
	{
		setNameElAdr1(nameElAdr1);
		setNameElAdr2(nameElAdr2);
		setNameElAdr3(nameElAdr3);
		setNameElAdr4(nameElAdr4);
		setNameElAdr5(nameElAdr5);
	}
	
	public void init(ContentValues dbRow, boolean isDatabaseColumn)
	{
		// Defaults are set first, but each getAsString below then replaces its field.
		// ContentValues.getAsString returns null for an absent key, so a missing key leaves that
		// name null rather than at its default.
		init();
		
		// isDatabaseColumn picks the key set: true reads eladr1 to eladr5, false reads nameElAdr1
		// to nameElAdr5.
		setNameElAdr1(dbRow.getAsString(isDatabaseColumn ? "eladr1" : "nameElAdr1"));
		setNameElAdr2(dbRow.getAsString(isDatabaseColumn ? "eladr2" : "nameElAdr2"));
		setNameElAdr3(dbRow.getAsString(isDatabaseColumn ? "eladr3" : "nameElAdr3"));
		setNameElAdr4(dbRow.getAsString(isDatabaseColumn ? "eladr4" : "nameElAdr4"));
		setNameElAdr5(dbRow.getAsString(isDatabaseColumn ? "eladr5" : "nameElAdr5"));
	}
	
	private ContentValues createContentValuesForDb()
	{
		ContentValues cv = new ContentValues();
		
		cv.put("eladr1", getNameElAdr1());
		cv.put("eladr2", getNameElAdr2());
		cv.put("eladr3", getNameElAdr3());
		cv.put("eladr4", getNameElAdr4());
		cv.put("eladr5", getNameElAdr5());
		
		return cv;
	}
	
	/**
	 * Save instance to db
	 * Always updates the global settings
	 * @return true if changes were successfully saved to db
	 */
	public boolean saveToDb()
	{
		return updateInDb();
	}	
	
	/**
	 * Copy values to global settings and save them to db
	 * @return true if changes were successfully saved to db
	 */
	public boolean updateInDb()
	{		
		// The global settings object is updated before saving, so it keeps these names even when
		// saveToDb returns false.
		SystemConfig.globalSettings.setNameElAdr1(getNameElAdr1());
		SystemConfig.globalSettings.setNameElAdr2(getNameElAdr2());
		SystemConfig.globalSettings.setNameElAdr3(getNameElAdr3());
		SystemConfig.globalSettings.setNameElAdr4(getNameElAdr4());
		SystemConfig.globalSettings.setNameElAdr5(getNameElAdr5());
		
		return SystemConfig.globalSettings.saveToDb();
	}
	
	private boolean load()
	{
		// No where clause is given, so the row comes from GlobalSettings unfiltered.
		ContentValues dbRow = DatabaseHelper.getInstance().getSelectSimple("GlobalSettings", new String[]{}, "");
		
		if (dbRow.size() > 0)
		{
			init(dbRow, true);
			
			setNameElAdr1(dbRow.getAsString("eladr1"));
			setNameElAdr2(dbRow.getAsString("eladr2"));
			setNameElAdr3(dbRow.getAsString("eladr3"));
			setNameElAdr4(dbRow.getAsString("eladr4"));
			setNameElAdr5(dbRow.getAsString("eladr5"));
			
			return true;
		}
		else
		{
			// An empty result restores the resource defaults and reports false.
			init();
			return false;
		}
	}
	
	/**
	 * Reset names to defaults from resources and save them
	 * @return <b>true</b> if succeeded
	 */
	public boolean deleteFromDb()
	{
		// Resets to the same resource defaults as init() and then persists them through
		// updateInDb, so the global settings revert as well.
		setNameElAdr1(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa1));
		setNameElAdr2(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa2));
		setNameElAdr3(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa3));
		setNameElAdr4(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa4));
		setNameElAdr5(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_custDet_elAdresa5));
		
		return updateInDb();		
	}

}
