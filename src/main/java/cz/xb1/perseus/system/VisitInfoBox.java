/*
 * Represents one row of the DBD.tbVisitInfoBoxes table, with HHT, activity, name, order and the
 * minimized and active flags, and reads and writes that row through DatabaseHelper. Setting the
 * name also runs initFromName, which fills four view resource IDs for the four known names. Those
 * IDs are never stored in the database. saveToDb inserts while ID is still 0 and updates
 * otherwise, and insertToDb records the new row ID so later saves update. initCreateData inserts
 * any of the four standard boxes that are missing for the active HHT.
 */
package cz.xb1.perseus.system;

import android.content.ContentValues;

import cz.xb1.perseus.R;

public class VisitInfoBox  {
	
	
	/**
	 * Static so that VisitInfoBoxes can name the table in its query without an instance.
	 */
	public static String getTableName() {
		return DBD.tbVisitInfoBoxes;
	}
	
	
	/**
	 * 0 means the box is not yet stored; insertToDb or load set it from the database row ID.
	 */
	private int ID;
	private int HHT;
	private String activity;
	private int order;
	private String name;
	private boolean minimized;
	private boolean active;
	
	
	/**
	 * Android R.id values, set only by initFromName. Other names leave them as they were, and
	 * createContentValuesForDb does not save them.
	 */
	private int parent;
	private int childToHide;
	private int rowForArrow;
	private int layoutToMove;
	
	
	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getName() {
		return name;
	}

	/**
	 * A null name throws NullPointerException in initFromName's switch, so callers must pass a
	 * string, which may be empty.
	 */
	public void setName(String name) {
		this.name = name;
		initFromName();
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean getMinimized() {
		return minimized;
	}

	public void setMinimized(boolean minimized) {
		this.minimized = minimized;
	}

	/**
	 * The int overloads take the column values read from the database and convert them with
	 * SystemFunctions.intToBool.
	 */
	public void setMinimized(int minimized) {
		this.minimized = SystemFunctions.intToBool(minimized);
	}
	
	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	
	public void setActive(int active) {
		this.active = SystemFunctions.intToBool(active);
	}

	public int getHHT() {
		return HHT;
	}

	public void setHHT(int hHT) {
		HHT = hHT;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public int getParent() {
		return parent;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public int getChildToHide() {
		return childToHide;
	}

	public void setChildToHide(int childToHide) {
		this.childToHide = childToHide;
	}

	public int getRowForArrow() {
		return rowForArrow;
	}

	public void setRowForArrow(int rowForArrow) {
		this.rowForArrow = rowForArrow;
	}

	
	public int getLayoutToMove() {
		return layoutToMove;
	}

	public void setLayoutToMove(int layoutToMove) {
		this.layoutToMove = layoutToMove;
	}

	
	public static final String ACTIVITY_VISIT = "Visit";
	
	
	public static final String NAME_CUSTOMER_CONTACTS = "CUSTOMER_CONTACTS";
	public static final String NAME_CUSTOMER_INFO = "CUSTOMER_INFO";
	public static final String NAME_TASKS = "TASKS";
	public static final String NAME_MD = "MD";
	

	/**
	 * Sets only the name and its resource IDs. ID stays 0 and active stays false, unlike the
	 * no-argument constructor, which sets active to true.
	 */
	public VisitInfoBox(String name) {
		super();
		setName(name);
	}
	
	
	public VisitInfoBox() {
		super();
		init();
	}
	
	/**
	 * Loads the row with this ID, or resets the object through init() if none exists. Because load
	 * searches by name when the ID is 0, passing 0 looks up the empty name.
	 */
	public VisitInfoBox(int ID) {
		super();
		loadPerID(ID);
	}

	
	public VisitInfoBox(int nHHT, String nActivity, String nName, int nOrder, boolean nMinimized, boolean nActive) {
		super();
		init(nHHT, nActivity, nName, nOrder, nMinimized, nActive);
	}	
	
	
	public VisitInfoBox(ContentValues contentVal, boolean order1) {
		super();
		init(contentVal, order1);	
	}
	

	/* ***************************************************************************************************
	 *       INIT 
	 *  
	 *****************************************************************************************************/
	
	/**
	 * Vynuluje vsechny hodnoty objektu
	 */
	public void init() {
		
		// The empty name matches no case in initFromName, so the resource IDs are not reset here.
		setID(0);
		
		init(0
				,""
				,""
				,0
				,false
				,true);

	}	
	
	
	public void init(int nHHT, String nActivity, String nName, int nOrder, boolean nMinimized, boolean nActive) {
		setHHT(nHHT);
		setActivity(nActivity);
		setName(nName);
		setOrder(nOrder);
		setMinimized(nMinimized);
		setActive(nActive);
	}
	

	public void init(ContentValues contentVal, boolean order1) {
		init(contentVal, order1, true);
	}
	

	/**
	 * With the flag true every field is first reset by init(), so keys missing from contentVal end
	 * at their defaults; with false they keep their current values. The ID is never read from
	 * contentVal, so callers must set it afterwards.
	 */
	public void init(ContentValues contentVal, boolean order1, boolean doNotChangeEmtpyValues) {
		
		if (doNotChangeEmtpyValues) {
			init();
		}
		
		
		// Z databaze
		if (contentVal.containsKey("HHT")) {
			setHHT(contentVal.getAsInteger("HHT"));
		}
		if (contentVal.containsKey("activity")) {
			setActivity(contentVal.getAsString("activity"));
		}
		if (contentVal.containsKey("name")) {
			setName(contentVal.getAsString("name"));
		}
		// Sloupec poradi se jmenuje bud "order1", nebo "order"
		String orderThis;
		// Rows written by createContentValuesForDb use "order1", which is why load passes true.
		if (order1) orderThis = "order1"; else orderThis = "order";
		if (contentVal.containsKey(orderThis)) {
			setOrder(contentVal.getAsInteger(orderThis));
		}
		
		if (contentVal.containsKey("minimized")) {
			setMinimized(contentVal.getAsInteger("minimized"));
		}
		if (contentVal.containsKey("active")) {
			setActive(contentVal.getAsInteger("active"));
		}
		
	}
	
	
	/**
	 * Only the four NAME_ constants are mapped, and any other name leaves the four IDs unchanged.
	 */
	public void initFromName() {
		
		switch (this.name) {
			case NAME_CUSTOMER_CONTACTS:
				setParent(R.id.ll_visit_cusContactBox_inside);
				setChildToHide(R.id.tl_visit_cusContactBox_inside);
				setRowForArrow(R.id.rl_visit_cusContactBox_title);
				setLayoutToMove(R.id.ll_visit_cusContactBox);
				break;
			case NAME_CUSTOMER_INFO:
				setParent(R.id.ll_visit_infoBox_inside);
				setChildToHide(R.id.tl_visit_infoBox_inside);
				setRowForArrow(R.id.rl_visit_infoBox_title);
				setLayoutToMove(R.id.ll_visit_infoBox);
				break;
			case NAME_TASKS:
				setParent(R.id.ll_visit_task_inside);
				setChildToHide(R.id.tl_visit_task_inside);
				setRowForArrow(R.id.rl_visit_taskBox_title);
				setLayoutToMove(R.id.ll_visit_taskBox);
				break;
			case NAME_MD:
				setParent(R.id.ll_visit_infoBoxMd_inside);
				setChildToHide(R.id.tl_visit_infoBoxMd_inside);
				setRowForArrow(R.id.rl_visit_infoBoxMd_title);
				setLayoutToMove(R.id.ll_visit_infoBoxMd);
				break;
		}
		
	}
	

	/* ***************************************************************************************************
	 *       DB 
	 *  
	 *****************************************************************************************************/
	
	private ContentValues createContentValuesForDb(){
		ContentValues contentValues = new ContentValues();

		contentValues.put("HHT",this.getHHT());
		contentValues.put("activity",this.getActivity());
		contentValues.put("name",this.getName());
		// Order is saved under "order1". parent, childToHide, rowForArrow and layoutToMove are not
		// part of the row.
		contentValues.put("order1",this.getOrder());
		contentValues.put("minimized", SystemFunctions.boolToInt(this.getMinimized()));
		contentValues.put("active", SystemFunctions.boolToInt(this.getActive()));

		return contentValues;
	}
	
	
	/**
	 * ID 0 means a new row. After a successful insert the ID is set, so a second call updates that
	 * row.
	 */
	public boolean saveToDb (){
		if (this.getID() == 0) return insertToDb();
			else return updateInDb();
	}
	

	public boolean updateInDb() {
		boolean success = false;

		// update set values
		ContentValues valuesCV = createContentValuesForDb();

		// use ID to identify row
		String where = "ID = ?";
		// The row is chosen by ID through a bound parameter rather than concatenated text.
		String[] whereParameters = new String[] { String.valueOf(this.getID()) };

		// update
		success = DatabaseHelper.getInstance().updateRow(this.getTableName(),
				valuesCV, where, whereParameters);

		return success;
	}

	
	public boolean insertToDb() {
		boolean successfulInsert = false;
		long tempID;

		// If insertIntoDb returns -1, ID stays 0 and the next saveToDb tries to insert again. Any
		// other result becomes the ID, narrowed from long to int.
		ContentValues values = createContentValuesForDb();

	    // insert it
	    tempID = DatabaseHelper.getInstance().insertIntoDb(this.getTableName(), values);
	    // when inserted successfully then set ID for this object	  
	    if (tempID != -1) { this.setID((int)tempID); successfulInsert = true; }
	    return successfulInsert; 
	}
	
	
	public boolean loadPerID(int ID) {
		return load(ID, "");
	}
	
	public boolean loadPerJineID(String jineID) {
		return load(0, jineID);
	}

	private boolean load(int ID, String jineID) {
		// load data of the box from database table
		String where="";
		String deviceTable = getTableName();
        String whereVal;
        String whereCol;
		boolean isSelected = false;	
		ContentValues values;
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
			 
		// A non-zero ID selects the row by ID; otherwise it is looked up by name, so
		// loadPerJineID("TASKS") builds name = 'TASKS'.
		if (ID != 0) {
			whereVal = String.valueOf(ID);
			whereCol = "ID";
		}
		else {
			whereVal = "'"+jineID+"'";
			whereCol = "name";
		}
		where = whereCol + " = " + whereVal;
		
		values = dbHelper.getSelectSimple(deviceTable, new String[] {}, where);

		if (values.size() > 0){
			// init resets ID to 0, so the ID has to be set after it.
			init(values, true);	
			this.setID(values.getAsInteger("ID"));
			isSelected = true;				
		}
		else {
			// When no row matches, the object is cleared to its defaults and false is returned.
			init();
		}

		return isSelected;
	}

	
	/**
	 * Removes only the database row and leaves this object's fields, including ID, unchanged.
	 */
	public boolean deleteFromDb() {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		String where = "ID = " + this.getID();
		boolean deleted = dbHelper.deleteFromTable(this.getTableName(), where);
		return deleted;
	}
	

	public boolean deleteFromDb(int ID) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		boolean deleted = dbHelper.deleteFromTable(this.getTableName(), "ID = " + ID);
		return deleted;

	}
	
	
	/**
	 * Deletes every row with that name, whatever its HHT value.
	 */
	public boolean deleteFromDb(String name) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		boolean deleted = dbHelper.deleteFromTable(this.getTableName(), "name = '" + name + "'");
		return deleted;
	}
	
	
	/* ***************************************************************************************************
	 *       CREATE DATA  
	 *  
	 *****************************************************************************************************/
	
	public static void initCreateData() {
		
		SystemFunctions.printComment("VisitInfoBox > initCreateData(): spuusteno");
		
		// SystemConfig.activeOlympHHT must be set; its ID limits both the lookup and the new rows.
		int hht = SystemConfig.activeOlympHHT.getHhtID();
		
		
		VisitInfoBoxes boxes = new VisitInfoBoxes();
		boxes.getBoxes("", "HHT = " + hht, null, null, null, null, null);
		
		boolean contactsBox = true;
		boolean docBox = true;
		boolean infoBox = true;
		boolean taskBox = true;
		
		
		// Each existing name clears its flag, so only missing boxes are created and a repeated run
		// finds them all and inserts nothing.
		for (VisitInfoBox box : boxes.boxes) {
			if (box.getName().equals(NAME_TASKS)) {
				taskBox = false;
			}
			if (box.getName().equals(NAME_CUSTOMER_CONTACTS)) {
				contactsBox = false;
			}
			if (box.getName().equals(NAME_CUSTOMER_INFO)) {
				infoBox = false;
			}
			if (box.getName().equals(NAME_MD)) {
				docBox = false;
			}
			
		}
		
		
		// New boxes get fixed orders 0 to 3 in this sequence and start expanded and active. For
		// example, if only TASKS exists, the other three are inserted with orders 0, 1 and 3.
		if (contactsBox) {
			VisitInfoBox vib = new VisitInfoBox(hht, ACTIVITY_VISIT, NAME_CUSTOMER_CONTACTS, 0, false, true);
			vib.saveToDb();
		}
		
		if (infoBox) {
			VisitInfoBox vib = new VisitInfoBox(hht, ACTIVITY_VISIT, NAME_CUSTOMER_INFO, 1, false, true);
			vib.saveToDb();
		}
		
		if (taskBox) {
			VisitInfoBox vib = new VisitInfoBox(hht, ACTIVITY_VISIT, NAME_TASKS, 2, false, true);
			vib.saveToDb();
		}
		
		if (docBox) {
			VisitInfoBox vib = new VisitInfoBox(hht, ACTIVITY_VISIT, NAME_MD, 3, false, true);
			vib.saveToDb();
		}
		
	}
	
}
