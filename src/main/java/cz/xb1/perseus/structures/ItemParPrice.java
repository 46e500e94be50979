/*
 * Holds one row of the item price table: four purchase prices, fifteen price levels, discount
 * bounds and a selling price for one item, keyed by a numeric ID and by itemID. An object is
 * filled from constructor arguments, from a ContentValues map, or by loading a row by ID or itemID
 * through the DatabaseHelper singleton. saveToDb inserts when ID is 0 and updates otherwise, and a
 * successful insert stores the new row id back into ID. Level 10 travels under the key "level0" in
 * database rows and legacy-format maps, but under "level10" in other maps. getReferenceBuyPrice
 * picks one stored price according to a global setting and can multiply it by a configured margin.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class ItemParPrice extends Structure{
	
	
	//Integer							Identifier of item parameter
	private int ID;
	/**
	 * Returns the same table constant that the load, save and delete methods below use.
	 */
	public static String getTableName()
	{
		return DBD.tbItemParPrices;
	}
	/**
	 * ID 0 marks an object with no stored row: saveToDb inserts in that case, and init() and a
	 * failed load both set ID back to 0.
	 */
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	
	//String							Item identifier
	private String itemID;
	public String getItemID() {
		return itemID;
	}
	public void setItemID(String itemID) {
		this.itemID = itemID;
	}
	
	//Float								Basic purchase price
	private float priceBuyBasic;	
	public float getPriceBuyBasic() {
		return priceBuyBasic;
	}
	public void setPriceBuyBasic(float priceBuy) {
		this.priceBuyBasic= priceBuy;
	}
	
	//Float								Purchase price according to the price list
	private float priceBuyPriceList;
	public float getPriceBuyPriceList() {
		return priceBuyPriceList;
	}
	public void setPriceBuyPriceList(float priceBuyPriceList) {
		this.priceBuyPriceList = priceBuyPriceList;
	}
	
	//Float								Average purchase price
	private float priceBuyAverage;
	public float getPriceBuyAverage() {
		return priceBuyAverage;
	}
	public void setPriceBuyAverage(float priceBuyAverage) {
		this.priceBuyAverage = priceBuyAverage;
	}
	
	//Float								Price of last purchase
	private float priceBuyLast;
	public float getPriceBuyLast() {
		return priceBuyLast;
	}
	public void setPriceBuyLast(float priceBuyLast) {
		this.priceBuyLast = priceBuyLast;
	}
	
	//Float								Price level 1
	private float level1;
	public float getLevel1() {
		return level1;
	}
	public void setLevel1(float level1) {
		this.level1 = level1;
	}
	
	//Float								Price level 2
	private float level2;
	public float getLevel2() {
		return level2;
	}
	public void setLevel2(float level2) {
		this.level2 = level2;
	}
	
	//Float								Price level 3
	private float level3;
	public float getLevel3() {
		return level3;
	}
	public void setLevel3(float level3) {
		this.level3 = level3;
	}
	
	//Float								Price level 4
	private float level4;
	public float getLevel4() {
		return level4;
	}
	public void setLevel4(float level4) {
		this.level4 = level4;
	}
	
	//Float								Price level 5
	private float level5;
	public float getLevel5() {
		return level5;
	}
	public void setLevel5(float level5) {
		this.level5 = level5;
	}
	
	//Float								Price level 6
	private float level6;
	public float getLevel6() {
		return level6;
	}
	public void setLevel6(float level6) {
		this.level6 = level6;
	}
	
	//Float								Price level 7
	private float level7;
	public float getLevel7() {
		return level7;
	}
	public void setLevel7(float level7) {
		this.level7 = level7;
	}
	
	//Float								Price level 8
	private float level8;
	public float getLevel8() {
		return level8;
	}
	public void setLevel8(float level8) {
		this.level8 = level8;
	}
	
	//Float								Price level 9
	private float level9;
	public float getLevel9() {
		return level9;
	}
	public void setLevel9(float level9) {
		this.level9 = level9;
	}
	
	//Float								Price level 10
	private float level10;
	public float getLevel10() {
		return level10;
	}
	public void setLevel10(float level10) {
		this.level10 = level10;
	}
	
	//Float								Price level 11
	private float level11;
	public float getLevel11() {
		return level11;
	}
	public void setLevel11(float level11) {
		this.level11 = level11;
	}
	
	//Float								Price level 12
	private float level12;
	public float getLevel12() {
		return level12;
	}
	public void setLevel12(float level12) {
		this.level12 = level12;
	}
	
	//Float								Price level 13
	private float level13;
	public float getLevel13() {
		return level13;
	}
	public void setLevel13(float level13) {
		this.level13 = level13;
	}
	
	//Float								Price level 14
	private float level14;
	public float getLevel14() {
		return level14;
	}
	public void setLevel14(float level14) {
		this.level14 = level14;
	}
	
	//Float								Price level 15
	private float level15;
	public float getLevel15() {
		return level15;
	}
	public void setLevel15(float level15) {
		this.level15 = level15;
	}
	
	
	//Float								min rabate
	private float minRabat;
	public float getMinRabat() {
		return minRabat;
	}
	public void setMinRabat(float minRabat) {
		this.minRabat = minRabat;
	}
	
	//Float								max discount
	private float maxDiscount;
	public float getMaxDiscount() {
		return maxDiscount;
	}
	public void setMaxDiscount(float maxDiscount) {
		this.maxDiscount = maxDiscount;
	}
	
	//Float								Sales price
	private float priceSell;
	public float getPriceSell() {
		return priceSell;
	}
	public void setPriceSell(float price) {
		this.priceSell = price;
	}
	
	//=======================================================================================
	public ItemParPrice()
	{
		// Starts from the cleared state, with ID 0 and every price zero.
		this.init();
	}
	
	/**
	 * Loads by primary key; when no row matches, load clears the object, so the result is a blank
	 * ItemParPrice with ID 0 rather than an error.
	 */
	public ItemParPrice(int recordParPrice)
	{
		this.loadPerID(recordParPrice);
	}
	
	/**
	 * Loads by itemID, with the same fallback to a blank object when nothing matches.
	 */
	public ItemParPrice(String itemID)
	{
		this.loadPerItemID(itemID);
	}
	
	/**
	 * Sets only the values passed; ID is not assigned and keeps Java's default 0, so a later
	 * saveToDb inserts a new row.
	 */
	public ItemParPrice(
			String itemID,
			float priceBuyBasic,
			float priceBuyPriceList,
			float priceBuyAverage,
			float priceBuyLast,
			float level1,
			float level2,
			float level3,
			float level4,
			float level5,
			float level6,
			float level7,
			float level8,
			float level9,
			float level10,
			float level11,
			float level12,
			float level13,
			float level14,
			float level15,
			float minRabat,
			float maxDiscount,
			float priceSell
			)
	{
		this.init(itemID, priceBuyBasic, priceBuyPriceList, priceBuyAverage, priceBuyLast, level1, level2, level3, level4, level5, level6, level7, level8, level9, level10, level11, level12, level13, level14, level15, minRabat, maxDiscount, priceSell);
	}
	
	/**
	 * legacyFormat true means the map uses database column names, where level 10 sits under
	 * "level0"; the map is applied after a full reset.
	 */
	public ItemParPrice(ContentValues cvA, boolean legacyFormat)
	{
		this.init(cvA, legacyFormat);
	}
	
	//=================================================================================================================================================================================================================
	public void init()
	{
		//Reset attributes
		this.setID(0);
	
		// Clears itemID and zeroes all 22 price values through the full init, so a new price field
		// also needs a zero here in the matching argument position.
		this.init("", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}
	
	/**
	 * Assigns each argument to its field in order and leaves ID untouched, so calling this on a
	 * loaded object keeps its row identity and a later saveToDb updates that row.
	 */
	public void init(
			String itemID,
			float priceBuyBasic,
			float priceBuyPriceList,
			float priceBuyAverage,
			float priceBuyLast,
			float level1,
			float level2,
			float level3,
			float level4,
			float level5,
			float level6,
			float level7,
			float level8,
			float level9,
			float level10,
			float level11,
			float level12,
			float level13,
			float level14,
			float level15,
			float minRabat,
			float maxDiscount,
			float priceSell
			)
	{
		this.setItemID(itemID);
		this.setPriceBuyBasic(priceBuyBasic);
		this.setPriceBuyPriceList(priceBuyPriceList);
		this.setPriceBuyAverage(priceBuyAverage);
		this.setPriceBuyLast(priceBuyLast);
		this.setLevel1(level1);
		this.setLevel2(level2);
		this.setLevel3(level3);
		this.setLevel4(level4);
		this.setLevel5(level5);
		this.setLevel6(level6);
		this.setLevel7(level7);
		this.setLevel8(level8);
		this.setLevel9(level9);
		this.setLevel10(level10);
		this.setLevel11(level11);
		this.setLevel12(level12);
		this.setLevel13(level13);
		this.setLevel14(level14);
		this.setLevel15(level15);
		this.setMinRabat(minRabat);
		this.setMaxDiscount(maxDiscount);
		this.setPriceSell(priceSell);
	}
	
	public void init(ContentValues cvA, boolean legacyFormat)
	{
		// Delegates with setWorkingRecord true, so on this path the object is reset before the map
		// is applied.
		this.init(cvA, legacyFormat, true);
	}
	
	/**
	 * With setWorkingRecord false there is no reset, and only the keys present in the map
	 * overwrite fields, which merges partial data into the current state. Every present price key
	 * must hold a value convertible to float, because getAsFloat returns null for a null or
	 * unconvertible value and unboxing that null into a float setter throws NullPointerException.
	 */
	public void init(ContentValues cvA, boolean legacyFormat, boolean setWorkingRecord)
	{
		//If ID isn't set yet and it isn't legacy format and cointains itemID, checks, if record isn't in db
		if(setWorkingRecord) //If set to true, resets attributes
			this.init();
	
		// For a non-legacy map, an object with ID 0 and a non-empty itemID first looks up that
		// item's stored row, so data keyed only by itemID lands on the existing row instead of
		// creating a second one. Found or not, load has already replaced every field, with the row
		// or with zeros. A change status other than CHANGE_STATUS_OK then ends the method with the
		// map unapplied. Otherwise the map values overwrite the loaded ones while a found row
		// keeps its ID. Example: map {itemID "X", level3 5} with a stored row for X of ID 7 gives
		// ID 7, level3 5, and the other prices from the row.
		if ((this.getID() == 0) && (!legacyFormat) && (cvA.containsKey("itemID")) && (!cvA.getAsString("itemID").equals("")))
		{
			//Check, if the record hasn't been already created
			this.loadPerItemID(cvA.getAsString("itemID"));
			
			//If it was loaded, leaves
			if (this.getChangeStatus() != Structure.CHANGE_STATUS_OK)
				return;
		}
		
		//Init variables based on passed data
		if (cvA.containsKey("itemID"))
			this.setItemID(cvA.getAsString("itemID"));
		
		// Each key is applied only when present, so a missing key keeps the value already in the
		// field: the reset zero, the looked-up row, or the prior state when no reset was
		// requested.
		if (cvA.containsKey("priceBuyBasic"))
			this.setPriceBuyBasic(cvA.getAsFloat("priceBuyBasic"));
		
		if (cvA.containsKey("priceBuyPriceList"))
			this.setPriceBuyPriceList(cvA.getAsFloat("priceBuyPriceList"));
		
		if (cvA.containsKey("priceBuyAverage"))
			this.setPriceBuyAverage(cvA.getAsFloat("priceBuyAverage"));
		
		if (cvA.containsKey("priceBuyLast"))
			this.setPriceBuyLast(cvA.getAsFloat("priceBuyLast"));
		
		if (cvA.containsKey("level1"))
			this.setLevel1(cvA.getAsFloat("level1"));
		
		if (cvA.containsKey("level2"))
			this.setLevel2(cvA.getAsFloat("level2"));
		
		if (cvA.containsKey("level3"))
			this.setLevel3(cvA.getAsFloat("level3"));
		
		if (cvA.containsKey("level4"))
			this.setLevel4(cvA.getAsFloat("level4"));
		
		if (cvA.containsKey("level5"))
			this.setLevel5(cvA.getAsFloat("level5"));
		
		if (cvA.containsKey("level6"))
			this.setLevel6(cvA.getAsFloat("level6"));
		
		if (cvA.containsKey("level7"))
			this.setLevel7(cvA.getAsFloat("level7"));
		
		if (cvA.containsKey("level8"))
			this.setLevel8(cvA.getAsFloat("level8"));
		
		if (cvA.containsKey("level9"))
			this.setLevel9(cvA.getAsFloat("level9"));
		
		// Legacy maps, including rows read back by load, carry level 10 under "level0". A map in
		// one form that holds only the other form's key leaves level10 unchanged.
		if (cvA.containsKey(legacyFormat? "level0" : "level10")) //Level 10 is stored in the database as "level0"
			this.setLevel10(cvA.getAsFloat(legacyFormat? "level0" : "level10"));
		
		if (cvA.containsKey("level11"))
			this.setLevel11(cvA.getAsFloat("level11"));
		
		if (cvA.containsKey("level12"))
			this.setLevel12(cvA.getAsFloat("level12"));
		
		if (cvA.containsKey("level13"))
			this.setLevel13(cvA.getAsFloat("level13"));
		
		if (cvA.containsKey("level14"))
			this.setLevel14(cvA.getAsFloat("level14"));
		
		if (cvA.containsKey("level15"))
			this.setLevel15(cvA.getAsFloat("level15"));
		
		if (cvA.containsKey("minRabat"))
			this.setMinRabat(cvA.getAsFloat("minRabat"));
		
		if (cvA.containsKey("maxDiscount"))
			this.setMaxDiscount(cvA.getAsFloat("maxDiscount"));
		
		if (cvA.containsKey("priceSell"))
			this.setPriceSell(cvA.getAsFloat("priceSell"));
		
	}
	
	//Returns content values for database
	private ContentValues createContentValuesForDb()
	{
		//Preparation of data for item price record
		ContentValues orderHeaderValues = new ContentValues();
		
		//Assemble the data
		orderHeaderValues.put("itemID", this.getItemID());
		// The map holds itemID and all 22 prices but never ID, so an update does not rewrite the
		// primary key and an insert takes its ID from the returned row id.
		orderHeaderValues.put("priceBuyBasic", this.getPriceBuyBasic());
		orderHeaderValues.put("priceBuyPriceList", this.getPriceBuyPriceList());
		orderHeaderValues.put("priceBuyAverage", this.getPriceBuyAverage());
		orderHeaderValues.put("priceBuyLast", this.getPriceBuyLast());
		orderHeaderValues.put("level1", this.getLevel1());
		orderHeaderValues.put("level2", this.getLevel2());
		orderHeaderValues.put("level3", this.getLevel3());
		orderHeaderValues.put("level4", this.getLevel4());
		orderHeaderValues.put("level5", this.getLevel5());
		orderHeaderValues.put("level6", this.getLevel6());
		orderHeaderValues.put("level7", this.getLevel7());
		orderHeaderValues.put("level8", this.getLevel8());
		orderHeaderValues.put("level9", this.getLevel9());
		// This key must match the one init reads when legacyFormat is true, because load feeds
		// database rows back through that path.
		orderHeaderValues.put("level0", this.getLevel10()); //Level 10 is stored as "level0"
		orderHeaderValues.put("level11", this.getLevel11());
		orderHeaderValues.put("level12", this.getLevel12());
		orderHeaderValues.put("level13", this.getLevel13());
		orderHeaderValues.put("level14", this.getLevel14());
		orderHeaderValues.put("level15", this.getLevel15());
		orderHeaderValues.put("minRabat", this.getMinRabat());
		orderHeaderValues.put("maxDiscount", this.getMaxDiscount());
		orderHeaderValues.put("priceSell", this.getPriceSell());
		
		return orderHeaderValues;
	}
	
	//Determines dynamicaly what to do, if insert or update the item
	public boolean saveToDb()
	{
		// A failed insert (row id -1) returns false and leaves ID at 0. A successful one sets ID,
		// so a second saveToDb on the same object updates instead of inserting again. An update
		// matches its row by ID, passed as a selection argument.
		if (this.getID() == 0)
			return this.insertToDb();
		else
			return this.updateInDb();
	}
	
	//Updates the item parameter in database
	public boolean updateInDb()
	{

		//Assemble the data
		ContentValues itemParValues = this.createContentValuesForDb();
		
		//Update in the database
		return DatabaseHelper.getInstance().updateRow(DBD.tbItemParPrices, itemParValues, "ID = ?", new String[] {String.valueOf(this.getID())});
	}
	
	//Inserts the Item into database
	public boolean insertToDb() {

		//Assemble the data
		ContentValues itemParValues = this.createContentValuesForDb();
		
		//Insert into the database
		long pk = DatabaseHelper.getInstance().insertIntoDb(DBD.tbItemParPrices, itemParValues);

		//Check, if inserted successfully
		if (pk != -1) {
			//Update primary key
			this.setID((int) pk);
			
			//Done
			return true;
		} else
			return false;
	}
	
	//Loads the item parameter per id 
	public boolean loadPerID(int ID)
	{
		// ID 0 cannot be used to load by key: load treats 0 as no ID and searches by the empty
		// itemID instead.
		return this.load(ID, "");
	}
	
	//Loads the item parameter per item id
	public boolean loadPerItemID(String itemID)
	{
		// Passing ID 0 makes load take the itemID branch.
		return this.load(0, itemID);
	}
	
	//Loads the item parameter
	private boolean load(int ID, String itemID)
	{
		// A nonzero ID wins over itemID. The chosen column and literal form a where clause such as
		// ID = 12, or itemID = 'AB''C' for itemID AB'C. On a match the row goes through init with
		// legacyFormat true, because rows use the database key "level0". That init resets ID to 0,
		// which is why ID is taken from the row only afterwards.
		String query = "";
		String aColumn = "";
		
		if (ID != 0)
		{
			query = String.valueOf(ID); 
			aColumn = "ID";
		}
		else
		{
			//Quotes inside the value are doubled to keep the literal intact
			query =  "'" + String.valueOf(itemID).replace("'", "''") + "'";
			aColumn = "itemID";
		}
			
		//Initialises select itemQuery
		ContentValues cvA = DatabaseHelper.getInstance().getSelectSimple(DBD.tbItemParPrices, new String[] {}, aColumn + " = " + query);
		
		//Gets values
		if (cvA.size() > 0)
		{
			//Loads the data into variables
			this.init(cvA, true);
			
			//Primary key
			this.setID(cvA.getAsInteger("ID"));
			
			//Return
			return true;
		}
		else
		{
			// No match clears every field and ID, so an object that was loaded before does not
			// keep stale values after a failed lookup.
			this.init();
			return false;
		}
	}
	
	//Deletes the item from the database
	public boolean deleteFromDb()
	{
		// Deletes by this object's current ID and leaves every field, ID included, as it was; with
		// ID 0 the condition becomes ID = 0.
		return DatabaseHelper.getInstance().deleteFromTable(DBD.tbItemParPrices, "ID = " + this.getID() );
	}
	
	//Deletes the item from the database
	public boolean deleteFromDb(int recordParPrice)
	{
		// Deletes a row by the given ID, independent of this object's state.
		return DatabaseHelper.getInstance().deleteFromTable(DBD.tbItemParPrices, "ID = " + recordParPrice );
	}
	
	//Deletes the item from the database
	public boolean deleteFromDb(String itemID)
	{
		// Removes every row with that itemID; single quotes in it are doubled as in load.
		return DatabaseHelper.getInstance().deleteFromTable(DBD.tbItemParPrices, "itemID = '" + String.valueOf(itemID).replace("'", "''") + "'" );
	}

	//Returns reference buy price to calculate price margin
	public float getReferenceBuyPrice()
	{
		// Same as getReferenceBuyPrice(true), so the margin is applied whenever a positive one is
		// configured.
		return this.getReferenceBuyPrice(true);
	}
	
	//Returns reference buy price to calculate price margin
	public float getReferenceBuyPrice(boolean applyMargin)
	{
		// Every switch branch assigns a value, including the default, so this 0 is never returned
		// unchanged by the switch itself.
		float resultPrice = 0; 
		
		//0 = price level 10, 1 = average purchase price, 2 = last purchase price
		switch(SystemConfig.globalSettings.getReferenceSellPriceType())
		{
			case 0:
				resultPrice = this.getLevel10();
				break;
			case 1:
				resultPrice = this.getPriceBuyAverage();
				break;
			case 2:
				resultPrice = this.getPriceBuyLast();
				break;
			// Any other setting value falls back to level 10, the same as type 0.
			default:
				resultPrice = this.getLevel10();
				break;
		}
		
		// The margin is a multiplier, not a percentage, and only a positive value is used.
		// Example: level 10 of 80 with margin 1.25 gives 100, while margin 0 returns 80 unchanged.
		if (applyMargin && SystemConfig.activeOlympHHT.getReferenceSellPriceMarginValue() > 0)
		{
			// Logs the margin and the price before the multiplication, and the result after it.
			SystemFunctions.printComment("ItemParPrice > getReferenceBuyPrice(): Vypocitavam prirazku na nakupni cenu: " 
														  + SystemConfig.activeOlympHHT.getReferenceSellPriceMarginValue()
														  + " pro cenu " 
														  + resultPrice);
			resultPrice = resultPrice * SystemConfig.activeOlympHHT.getReferenceSellPriceMarginValue();
			SystemFunctions.printComment("ItemParPrice > getReferenceBuyPrice(): Vypocitavam prirazku na nakupni cenu po: " + resultPrice);
		}
		
		return resultPrice;
	}
}
