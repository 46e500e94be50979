package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * One row of the visits table, with the same save/load rules as Vendor: ID 0 means unsaved.
 */
public class Visit extends Structure {
	/**
	 * Stored in the column "state"; init() starts every visit at 0.
	 */
	public static final int VISIT_STATE_INPROGRESS  = 0; // priznak, ze se s navstevou neco ma delat
	public static final int VISIT_STATE_FINISHED    = 1; // navsteva je aplikaci uzavrena
	public static final int VISIT_STATE_SENT        = 2; // navsteva je podle vseho odeslana
	public static final int VISIT_STATE_HISTORY_TEMP= 3; // navsteva je nahrana do historie dat v aplikaci

	private int ID, orderNum, odometer, visitState;
	private String cusID, noServiceReasonID, gpsLatitude, 
				   gpsLongitude, hhtID, note;
	private float amountSold, amountCash;
	public DateTimeFormat dateTime; 
	private int gpsStatus;
	
	/**
	 * Plain codes, not bits to combine: 0x03 equals 0x01 | 0x02. The default 0 matches none of
	 * them.
	 */
	public final static int GPS_STATUS_AUTHENTICATED = 0x01;
	public final static int GPS_STATUS_UPDATED = 0x02;
	public final static int GPS_STATUS_NEW = 0x03;
	public final static int GPS_STATUS_NOT_MATCH = 0x04;
	public final static int GPS_STATUS_NOT_FILLED = 0x05;
	// konstruktory, settery a gettery je dobre generovat :)
	
	public static String getTableName() {
		return DBD.tbVisits;
	}
	
	/**
	 * @return the ID
	 */
	public int getID() {
		return ID;
	}

	
	/**
	 * @param iD the ID to set
	 */
	public void setID(int iD) {
		ID = iD;
	}

	
	
	/**
	 * @return the orderNum
	 */
	public int getOrderNum() {
		return orderNum;
	}

	/**
	 * @param orderNum the orderNum to set
	 */
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * @return the cusID
	 */
	public String getCusID() {
		return cusID;
	}


	/**
	 * @param cusID the cusID to set
	 */
	public void setCusID(String cusID) {
		this.cusID = cusID;
	}


	/**
	 * @return the odometer
	 */
	public int getOdometer() {
		return odometer;
	}


	/**
	 * @param odometer the odometer to set
	 */
	public void setOdometer(int odometer) {
		this.odometer = odometer;
	}


	/**
	 * @return the noServiceReasonID
	 */
	public String getNoServiceReasonID() {
		return noServiceReasonID;
	}


	/**
	 * @param noServiceReasonID the noServiceReasonID to set
	 */
	public void setNoServiceReasonID(String noServiceReasonID) {
		this.noServiceReasonID = noServiceReasonID;
	}


	/**
	 * @return the amountSold
	 */
	public float getAmountSold() {
		return amountSold;
	}


	/**
	 * @param amountSold the amountSold to set
	 */
	public void setAmountSold(float amountSold) {
		this.amountSold = amountSold;
	}


	/**
	 * @return the amountCash
	 */
	public float getAmountCash() {
		return amountCash;
	}


	/**
	 * @param amountCash the amountCash to set
	 */
	public void setAmountCash(float amountCash) {
		this.amountCash = amountCash;
	}


	/**
	 * @return the dateTime
	 */
	public DateTimeFormat getDateTime() {
		return dateTime;
	}


	/**
	 * @param dateTime the dateTime to set
	 */
	public void setDateTime(long dateTime) {
		// Reuses the existing DateTimeFormat, so anyone holding it through getDateTime or the
		// public field sees the new value.
		if (this.dateTime == null) {
			this.dateTime = new DateTimeFormat(dateTime);
		} else {
			this.dateTime.setDate(dateTime);
		}
	}


	/**
	 * @return the gpsLatitude
	 */
	public String getGpsLatitude() {
		return gpsLatitude;
	}


	/**
	 * @param gpsLatitude the gpsLatitude to set
	 */
	public void setGpsLatitude(String gpsLatitude) {
		this.gpsLatitude = gpsLatitude;
	}


	/**
	 * @return the gpsLongitude
	 */
	public String getGpsLongitude() {
		return gpsLongitude;
	}


	/**
	 * @param gpsLongitude the gpsLongitude to set
	 */
	public void setGpsLongitude(String gpsLongitude) {
		this.gpsLongitude = gpsLongitude;
	}


	/**
	 * @return the gpsStatus
	 */
	public int getGpsStatus() {
		return gpsStatus;
	}


	/**
	 * @param gpsStatus the gpsStatus to set
	 */
	public void setGpsStatus(int gpsStatus) {
		this.gpsStatus = gpsStatus;
	}


	/**
	 * @return the hhtID
	 */
	public String getHhtID() {
		return hhtID;
	}


	/**
	 * @param hhtID the hhtID to set
	 */
	public void setHhtID(String hhtID) {
		this.hhtID = hhtID;
	}


	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}


	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}
	
	public int getVisitState() {
		return visitState;
	}

	public void setVisitState(int visitState) {
		this.visitState = visitState;
	}

	public Visit() {
		init();
	}
	
	public void setMakeSent() {
		setVisitState(VISIT_STATE_SENT);
	}
	

	/**
	 * Konstruktor, ktery rovnou nahraje radek z DB
	 */
	public Visit(int ID) {
		loadPerID(ID);
	}
	
	/**
	 * Konstruktor, kterym rovnou zadam hodnoty
	 */
	public Visit(int orderNum, String cusID, long dateTime, int odometer, String noServiceReasonID,
				 float amountSold, float amountCash, String gpsLatitude, String gpsLongitude, int gpsStatus,
				 String hhtID, String note, int visitState, int changeStatus) {
		// ID stays 0, so the first saveToDb inserts.
		init(orderNum, cusID, dateTime, odometer, noServiceReasonID,
			 amountSold, amountCash, gpsLatitude, gpsLongitude, gpsStatus,
			 hhtID, note, visitState, changeStatus);
	}
	
	/**
	 * Konstruktor, ktery nastavi hodnoty podle dane ContentValues
	 */
	public Visit(ContentValues cv, boolean stateKeyNew) {
		init(cv, stateKeyNew);
	}
	
	
	/**
	 * Nastaveni vychozich hodnot
	 */
	public void init() {
		setID(0);
		// noServiceReasonID defaults to "-1", not "". This also runs setDateTime, so dateTime is
		// never null afterwards.
		init(0, "", 0, 0, "-1",
			 0, 0, "", "", 0,
			 "", "", 0, 0);
	}

	/**
	 * Vsechny promenne se nastavi na dane hodnoty
	 */
	public void init(int orderNum, String cusID, long dateTime, int odometer, String noServiceReasonID,
					 float amountSold, float amountCash, String gpsLatitude, String gpsLongitude, int gpsStatus,
					 String hhtID, String note, int visitState, int changeStatus) {
		setOrderNum(orderNum);
		setCusID(cusID);
		setDateTime(dateTime);
		setOdometer(odometer);
		setNoServiceReasonID(noServiceReasonID);
		
		setAmountSold(amountSold);
		setAmountCash(amountCash);
		setGpsLatitude(gpsLatitude);
		setGpsLongitude(gpsLongitude);
		
		setGpsStatus(gpsStatus);
		setHhtID(hhtID);
		setNote(note);
		setVisitState(visitState);
		setChangeStatus(changeStatus);
	}
	
	/**
	 * Nastaveni hodnot podle ContentValues
	 */
	public void init(ContentValues cv, boolean stateKeyNew) {
		init(cv, stateKeyNew, true);		
	}
	
	/**
	 * Nastaveni hodnot podle ContentValues, nastavenim runInit na false 
	 * muzeme potlacit puvodni init, ktery nastavi vsude prazdne listy
	 */
	public void init(ContentValues cv, boolean stateKeyNew, boolean runInit) {

		if (runInit) {
			init(); // to kvuli konstruktoru, ktery ma v ContentValues jen neco
			SystemFunctions.printComment("Visit > init(): runInit je true, spoustim prazdny init");
		}
		
		if (cv.containsKey("orderNum")) {
			setOrderNum(cv.getAsInteger("orderNum"));
		}
		if (cv.containsKey("cusID")) {
			setCusID(cv.getAsString("cusID"));
		}
		if (cv.containsKey("dateTime")) {
			setDateTime(cv.getAsLong("dateTime"));
		}
		if (cv.containsKey("odometer")) {
			setOdometer(cv.getAsInteger("odometer"));
		}
		if (cv.containsKey("noServiceReasonID")) {
			setNoServiceReasonID(cv.getAsString("noServiceReasonID"));
		}
		if (cv.containsKey("amountSold")) {
			setAmountSold(cv.getAsFloat("amountSold"));
		}
		if (cv.containsKey("amountCash")) {
			setAmountCash(cv.getAsFloat("amountCash"));
		}
		if (cv.containsKey("gpsLatitude")) {
			setGpsLatitude(cv.getAsString("gpsLatitude"));
		}
		if (cv.containsKey("gpsLongitude")) {
			setGpsLongitude(cv.getAsString("gpsLongitude"));
		}
		if (cv.containsKey("gpsStatus")) {
			setGpsStatus(cv.getAsInteger("gpsStatus"));
		}
		if (cv.containsKey("hhtID")) {
			setHhtID(cv.getAsString("hhtID"));
		}
		if (cv.containsKey("note")) {
			setNote(cv.getAsString("note"));
		}
		
		String stateKey;
		
		// Rows from the DB use "state" (as written by createContentValuesForDb), so load passes
		// true; false reads "visitState".
		if (stateKeyNew) {
			stateKey = "state";
		} else {
			stateKey = "visitState";
		}
		
		if (cv.containsKey(stateKey)) {
			setVisitState(cv.getAsInteger(stateKey));
		}
		
		// Only the presence of the key counts, not its value. It runs after the state key, so it
		// overrides any state given there.
		if (cv.containsKey("makeSent")) {
			setMakeSent();
		}
		if (cv.containsKey("changeStatus")) {
			setChangeStatus(cv.getAsInteger("changeStatus"));
		}
		
	}
	
	/**
	 * Vysklada ContentValues pro zapis do DB
	 */
	private ContentValues createContentValuesForDb() {
		ContentValues cv = new ContentValues();
		
		cv.put("orderNum", getOrderNum());
		cv.put("cusID", getCusID());
		// getDateTime() is non-null here because every constructor path runs init(), which creates
		// it.
		cv.put("dateTime", getDateTime().getDate());
		cv.put("odometer", getOdometer());
		cv.put("noServiceReasonID", getNoServiceReasonID());
		cv.put("amountSold", getAmountSold());
		cv.put("amountCash", getAmountCash());
		cv.put("gpsLatitude", getGpsLatitude());
		cv.put("gpsLongitude", getGpsLongitude());
		cv.put("gpsStatus", getGpsStatus());
		cv.put("hhtID", getHhtID());
		cv.put("note", getNote());
		cv.put("state", getVisitState());
		cv.put("changeStatus", getChangeStatus());
		
		return cv;
	}
	
	/**
	 * Na zaklade ID rozhodne zda udelat insert nebo update
	 */
	public boolean saveToDb() {
		
		if (getID() == 0) {
			// je nulova, je treba pridat novy zaznam
			return insertToDb();		
		} else {
			// je nenulova, radek bude uz nahrany a bude v DB existovat s tim ID
			return updateInDb();
		}
	}
	
	/**
	 * zapise do db pomoci update ten konkretni zaznam, ktery nahral z tabulky
	 */
	public boolean updateInDb() {
		ContentValues cv = createContentValuesForDb();
		DatabaseHelper dbH = DatabaseHelper.getInstance();
		
		return (dbH.updateRow(DBD.tbVisits, cv, "ID = ?", new String[]{String.valueOf(getID())} )); 	
	}
	
	/**
	 * zapise do db pomoci insertu novy radek.
	 * to ID nechavam autoincrement na vychozim nuly a insertne se jako dalsi radek
	 * Po zapsani primo vytahnu jeho ID z db a nastavim do aktualni promenne
	 */
	public boolean insertToDb() {
		ContentValues cv = createContentValuesForDb();
		DatabaseHelper dbH = DatabaseHelper.getInstance();
		long ret = dbH.insertIntoDb(DBD.tbVisits, cv);
		
		if (ret != -1) {
			// -1 marks a failed insert and leaves ID at 0. The long row id is cast to int.
			setID((int)ret); // vratilo novy ID, tzn dupdatuju
			return true;
		}
		return false;
	}
	
	
	/**
	 * nahraje dany radek z databaze do aktualni promenne podle ID z parametru
	 * primo si z db vytahnu zaznam podle daneho WHERE
	 * Pokud je vysledek mensi nez jeden, tak je neco spatne
	 * Pozor! Parametr je ID zaznamu v DB nikoliv ID rozpracovaneho radku!
	 */
	public boolean loadPerID(int ID) {
		return load(ID);
	}
	
	
	/**
	 * spusti v db select s podminou podle IDcka a nastavi nactena data do aktualniho radku
	 * pokud se nenaslo nic, zavola init a nastavi vychozi hodnoty a vrati false
	 */
	private boolean load(int ID) {
		
		DatabaseHelper dbH = DatabaseHelper.getInstance();
		// loadPerID(0) searches for "ID = 0".
		ContentValues cv = dbH.getSelectSimple(DBD.tbVisits, new String[] {}, "ID = " + String.valueOf(ID));
		if (cv.size() > 0) {
			init(cv, true);
			// Must come after init, which set ID back to 0.
			setID(cv.getAsInteger("ID")); // ID nacteneho zaznamu
			return true;
		} else {
			// pokud se nenayde ten radek z databaze, nastavim defaultni hodnoty
			init();
			return false;
		}
	}
	
	/**
	 * Pokud je nahrany ID z databaze, zavola delete a promaze radek podle nastaveneho ID
	 */
	public boolean deleteFromDb() {
		DatabaseHelper dbH = DatabaseHelper.getInstance();
		// With ID 0 this targets "ID = 0"; the object keeps its fields.
		return (dbH.deleteFromTable(DBD.tbVisits, "ID = " + getID()));
	}
	
	public boolean deleteFromDb(int ID) {
		DatabaseHelper dbH = DatabaseHelper.getInstance();
		return (dbH.deleteFromTable(DBD.tbVisits, "ID = " + ID));
	}
	
}
