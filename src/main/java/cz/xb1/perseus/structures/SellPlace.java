package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Calendar;

/**
 * Prodejní místo zákazníka.
 * <p/>
 * Časy typu openXMor a openXAft jsou ve formátu hhmmhhmm:
 * 1-2 Od (hod)
 * 3-4 Od (min)
 * 5-6 Do (hod)
 * 7-8 Do (min)
 * 
 */
public class SellPlace extends Structure {

	/** Vnitřní identifikátor v frameworku. */
	private int ID;
	/** Unikátní identifikátor vygenerovaný ve school systému. */
	private String sellPlaceID;
	/** Unikátní identifikátor zákazníka ve school systému. */
	private String cusID;
	/** Jméno. */
	private String name;
	/** Jméno bez diakritiky pro vyhledávaní. */
	private String nameDiacr;
	/** Jméno ulice bez diakritiky pro vyhledávaní. */
	private String streetDiacr;
	/** Ulice a číslo popisné. */
	private String street;
	/** Město. */
	private String city;
	/** Město bez diakritiky pro vyhledávaní. */
	private String cityDiacr;
	/** Směrovací PSČ. */
	private String zip;
	/** Číslo oblasti. */
	private int divideKey;
	/** Prodejní kanál. */
	private String sellCanal;
	/** Rozvoz v pondělí. */
	private boolean distributionMon;
	/** Rozvoz v úterý. */
	private boolean distributionTue;
	/** Rozvoz ve středu. */
	private boolean distributionWed;
	/** Rozvoz ve čtvrtek. */
	private boolean distributionThu;
	/** Rozvoz v pátek. */
	private boolean distributionFri;
	/** Rozvoz v sobotu. */
	private boolean distributionSat;
	/** Rozvoz v neděli. */
	private boolean distributionSun;
	/** Objednací cyklus. Obsahuje nuly a jedničky (1==navštíví se). */
	private String orderMon;
	/** Objednací cyklus. Obsahuje nuly a jedničky (1==navštíví se). */
	private String orderTue;
	/** Objednací cyklus. Obsahuje nuly a jedničky (1==navštíví se). */
	private String orderWed;
	/** Objednací cyklus. Obsahuje nuly a jedničky (1==navštíví se). */
	private String orderThu;
	/** Objednací cyklus. Obsahuje nuly a jedničky (1==navštíví se). */
	private String orderFri;
	/** Objednací cyklus. Obsahuje nuly a jedničky (1==navštíví se). */
	private String orderSat;
	/** Objednací cyklus. Obsahuje nuly a jedničky (1==navštíví se). */
	private String orderSun;
	/** Pořadí oživování v pondělí. */
	private int sequenceMon;
	/** Pořadí oživování v úterý. */
	private int sequenceTue;
	/** Pořadí oživování ve středu. */
	private int sequenceWed;
	/** Pořadí oživování ve čtvrtek. */
	private int sequenceThu;
	/** Pořadí oživování v pátek. */
	private int sequenceFri;
	/** Pořadí oživování v sobotu. */
	private int sequenceSat;
	/** Pořadí oživování v neděli. */
	private int sequenceSun;
	/** Časové omezení otevírací doby v pondělí. */
	private String openMonMor;
	/** Časové omezení otevírací doby v pondělí. */
	private String openMonAft;
	/** Časové omezení otevírací doby v úterý. */
	private String openTueMor;
	/** Časové omezení otevírací doby v úterý. */
	private String openTueAft;
	/** Časové omezení otevírací doby ve středu. */
	private String openWedMor;
	/** Časové omezení otevírací doby ve středu. */
	private String openWedAft;
	/** Časové omezení otevírací doby ve čtvrtek. */
	private String openThuMor;
	/** Časové omezení otevírací doby ve čtvrtek. */
	private String openThuAft;
	/** Časové omezení otevírací doby v pátek. */
	private String openFriMor;
	/** Časové omezení otevírací doby v pátek. */
	private String openFriAft;
	/** Časové omezení otevírací doby v sobotu. */
	private String openSatMor;
	/** Časové omezení otevírací doby v sobotu. */
	private String openSatAft;
	/** Časové omezení otevírací doby v neděli. */
	private String openSunMor;
	/** Časové omezení otevírací doby v neděli. */
	private String openSunAft;
	/** GPS latitude. */
	public double gpsLatitude;
	/** GPS longitude. */
	public double gpsLongitude;

	public static String getTableName() {
		return DBD.tbSellPlace;
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getSellPlaceID() {
		return sellPlaceID;
	}

	public void setSellPlaceID(String sellPlaceID) {
		this.sellPlaceID = sellPlaceID;
	}

	public String getCusID() {
		return cusID;
	}

	public void setCusID(String cusID) {
		this.cusID = cusID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameDiacr() {
		return nameDiacr;
	}

	public void setNameDiacr(String nameDiacr) {
		this.nameDiacr = nameDiacr;
	}

	public String getStreetDiacr() {
		return streetDiacr;
	}

	public void setStreetDiacr(String streetDiacr) {
		this.streetDiacr = streetDiacr;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityDiacr() {
		return cityDiacr;
	}

	public void setCityDiacr(String cityDiacr) {
		this.cityDiacr = cityDiacr;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public int getDivideKey() {
		return divideKey;
	}

	public void setDivideKey(int divideKey) {
		this.divideKey = divideKey;
	}

	public String getSellCanal() {
		return sellCanal;
	}

	public void setSellCanal(String sellCanal) {
		this.sellCanal = sellCanal;
	}

	public boolean getDistributionMon() {
		return distributionMon;
	}

	public void setDistributionMon(boolean distributionMon) {
		this.distributionMon = distributionMon;
	}

	public void setDistributionMon(int distributionMon) {
		// This integer overload serves integer columns read from ContentValues.
		// createContentValuesForDb writes the flag back with boolToInt.
		this.distributionMon = SystemFunctions.intToBool(distributionMon);
	}

	public boolean getDistributionTue() {
		return distributionTue;
	}

	public void setDistributionTue(boolean distributionTue) {
		this.distributionTue = distributionTue;
	}

	public void setDistributionTue(int distributionTue) {
		this.distributionTue = SystemFunctions.intToBool(distributionTue);
	}

	public boolean getDistributionWed() {
		return distributionWed;
	}

	public void setDistributionWed(boolean distributionWed) {
		this.distributionWed = distributionWed;
	}

	public void setDistributionWed(int distributionWed) {
		this.distributionWed = SystemFunctions.intToBool(distributionWed);
	}

	public boolean getDistributionThu() {
		return distributionThu;
	}

	public void setDistributionThu(boolean distributionThu) {
		this.distributionThu = distributionThu;
	}

	public void setDistributionThu(int distributionThu) {
		this.distributionThu = SystemFunctions.intToBool(distributionThu);
	}

	public boolean getDistributionFri() {
		return distributionFri;
	}

	public void setDistributionFri(boolean distributionFri) {
		this.distributionFri = distributionFri;
	}

	public void setDistributionFri(int distributionFri) {
		this.distributionFri = SystemFunctions.intToBool(distributionFri);
	}

	public boolean getDistributionSat() {
		return distributionSat;
	}

	public void setDistributionSat(boolean distributionSat) {
		this.distributionSat = distributionSat;
	}

	public void setDistributionSat(int distributionSat) {
		this.distributionSat = SystemFunctions.intToBool(distributionSat);
	}

	public boolean getDistributionSun() {
		return distributionSun;
	}

	public void setDistributionSun(boolean distributionSun) {
		this.distributionSun = distributionSun;
	}

	public void setDistributionSun(int distributionSun) {
		this.distributionSun = SystemFunctions.intToBool(distributionSun);
	}

	public String getOrderMon() {
		return orderMon;
	}

	public void setOrderMon(String orderMon) {
		this.orderMon = orderMon;
	}

	public String getOrderTue() {
		return orderTue;
	}

	public void setOrderTue(String orderTue) {
		this.orderTue = orderTue;
	}

	public String getOrderWed() {
		return orderWed;
	}

	public void setOrderWed(String orderWed) {
		this.orderWed = orderWed;
	}

	public String getOrderThu() {
		return orderThu;
	}

	public void setOrderThu(String orderThu) {
		this.orderThu = orderThu;
	}

	public String getOrderFri() {
		return orderFri;
	}

	public void setOrderFri(String orderFri) {
		this.orderFri = orderFri;
	}

	public String getOrderSat() {
		return orderSat;
	}

	public void setOrderSat(String orderSat) {
		this.orderSat = orderSat;
	}

	public String getOrderSun() {
		return orderSun;
	}

	public void setOrderSun(String orderSun) {
		this.orderSun = orderSun;
	}

	public int getSequenceMon() {
		return sequenceMon;
	}

	public void setSequenceMon(int sequenceMon) {
		this.sequenceMon = sequenceMon;
	}

	public int getSequenceTue() {
		return sequenceTue;
	}

	public void setSequenceTue(int sequenceTue) {
		this.sequenceTue = sequenceTue;
	}

	public int getSequenceWed() {
		return sequenceWed;
	}

	public void setSequenceWed(int sequenceWed) {
		this.sequenceWed = sequenceWed;
	}

	public int getSequenceThu() {
		return sequenceThu;
	}

	public void setSequenceThu(int sequenceThu) {
		this.sequenceThu = sequenceThu;
	}

	public int getSequenceFri() {
		return sequenceFri;
	}

	public void setSequenceFri(int sequenceFri) {
		this.sequenceFri = sequenceFri;
	}

	public int getSequenceSat() {
		return sequenceSat;
	}

	public void setSequenceSat(int sequenceSat) {
		this.sequenceSat = sequenceSat;
	}

	public int getSequenceSun() {
		return sequenceSun;
	}

	public void setSequenceSun(int sequenceSun) {
		this.sequenceSun = sequenceSun;
	}

	public String getOpenMonMor() {
		return openMonMor;
	}

	public void setOpenMonMor(String openMonMor) {
		this.openMonMor = openMonMor;
	}

	public String getOpenMonAft() {
		return openMonAft;
	}

	public void setOpenMonAft(String openMonAft) {
		this.openMonAft = openMonAft;
	}

	public String getOpenTueMor() {
		return openTueMor;
	}

	public void setOpenTueMor(String openTueMor) {
		this.openTueMor = openTueMor;
	}

	public String getOpenTueAft() {
		return openTueAft;
	}

	public void setOpenTueAft(String openTueAft) {
		this.openTueAft = openTueAft;
	}

	public String getOpenWedMor() {
		return openWedMor;
	}

	public void setOpenWedMor(String openWedMor) {
		this.openWedMor = openWedMor;
	}

	public String getOpenWedAft() {
		return openWedAft;
	}

	public void setOpenWedAft(String openWedAft) {
		this.openWedAft = openWedAft;
	}

	public String getOpenThuMor() {
		return openThuMor;
	}

	public void setOpenThuMor(String openThuMor) {
		this.openThuMor = openThuMor;
	}

	public String getOpenThuAft() {
		return openThuAft;
	}

	public void setOpenThuAft(String openThuAft) {
		this.openThuAft = openThuAft;
	}

	public String getOpenFriMor() {
		return openFriMor;
	}

	public void setOpenFriMor(String openFriMor) {
		this.openFriMor = openFriMor;
	}

	public String getOpenFriAft() {
		return openFriAft;
	}

	public void setOpenFriAft(String openFriAft) {
		this.openFriAft = openFriAft;
	}

	public String getOpenSatMor() {
		return openSatMor;
	}

	public void setOpenSatMor(String openSatMor) {
		this.openSatMor = openSatMor;
	}

	public String getOpenSatAft() {
		return openSatAft;
	}

	public void setOpenSatAft(String openSatAft) {
		this.openSatAft = openSatAft;
	}

	public String getOpenSunMor() {
		return openSunMor;
	}

	public void setOpenSunMor(String openSunMor) {
		this.openSunMor = openSunMor;
	}

	public String getOpenSunAft() {
		return openSunAft;
	}

	public void setOpenSunAft(String openSunAft) {
		this.openSunAft = openSunAft;
	}

	public double getGpsLatitude() {
		return gpsLatitude;
	}

	public void setGpsLatitude(String gpsLatitude) {
		// Text coordinates go through checkGpsCoord with the axis tag "lat". The double overload
		// setGpsLattitude stores its value as given.
		this.gpsLatitude = SystemFunctions.getInstance().checkGpsCoord(gpsLatitude, "lat");
	}

	public void setGpsLattitude(double gpsLatitude) {
		this.gpsLatitude = gpsLatitude;
	}

	public double getGpsLongitude() {
		return gpsLongitude;
	}

	public void setGpsLongitude(String gpsLongitude) {
		// Text coordinates go through checkGpsCoord with the axis tag "lon". The double overload
		// stores its value as given.
		this.gpsLongitude = SystemFunctions.getInstance().checkGpsCoord(gpsLongitude, "lon");
	}

	public void setGpsLongitude(double gpsLongitude) {
		this.gpsLongitude = gpsLongitude;
	}

	public SellPlace() {
		init();
	}

	/**
	 * Inicialokace nátahnutím rovnou z databáze.
	 * 
	 * @param ID id místa v databázi.
	 */
	public SellPlace(int ID) {
		init();
		// load treats ID 0 as "search by cusID", so new SellPlace(0) queries for cusID = ''
		// instead.
		loadPerID(ID);
	}

	/**
	 * Inicialokace nátahnutím rovnou z databáze.
	 * 
	 * @param cusID unikátní id zákazníka ze school systému ze kterého se SellPlace nahraje z databáze.
	 */
	public SellPlace(String cusID) {
		init();
		// Queries by cusID; when no row matches, the object stays at defaults with ID 0.
		loadPerCusID(cusID);
	}

	/**
	 * Inicializace přímým zadáním hodnot všech položek třídy. Provádí se nastavení jednotlivích měmber
	 * voláním jejich setterů a nastavení vypočítaných položek.
	 * 
	 * @param sellPlaceID unikátní identifikátor vygenerovaný ve school systému
	 * @param cusID unikátní identifikátor zákazníka ve school systému
	 * @param name jméno
	 * @param street ulice a číslo popisné
	 * @param city město
	 * @param zip směrovací PSČ
	 * @param divideKey číslo oblasti
	 * @param sellCanal prodejní kanál
	 * @param distributionMon frekvence návštěv v pondělí
	 * @param distributionTue frekvence návštěv v úterý
	 * @param distributionWed frekvence návštěv ve středu
	 * @param distributionThu frekvence návštěv ve čtvrtek
	 * @param distributionFri frekvence návštěv v pátek
	 * @param distributionSat frekvence návštěv v sobotu
	 * @param distributionSun frekvence návštěv v neděli
	 * @param orderMon objednací cyklus v pondělí
	 * @param orderTue objednací cyklus v úterý
	 * @param orderWed objednací cyklus ve středu
	 * @param orderThu objednací cyklus ve čtvrtek
	 * @param orderFri objednací cyklus v pátek
	 * @param orderSat objednací cyklus v sobotu
	 * @param orderSun objednací cyklus v neděli
	 * @param sequenceMon pořadí oživování v pondělí
	 * @param sequenceTue pořadí oživování v úterý
	 * @param sequenceWed pořadí oživování ve středu
	 * @param sequenceThu pořadí oživování ve čtvrtek
	 * @param sequenceFri pořadí oživování v pátek
	 * @param sequenceSat pořadí oživování v sobotu
	 * @param sequenceSun pořadí oživování v neděli
	 * @param openMonMor omezení otevírací doby v pondělí předpolednem
	 * @param openMonAft omezení otevírací doby v pondělí odpědne
	 * @param openTueMor omezení otevírací doby v úterý předpolednem
	 * @param openTueAft omezení otevírací doby v úterý odpědne
	 * @param openWedMor omezení otevírací doby ve středu předpolednem
	 * @param openWedAft omezení otevírací doby ve středu odpědne
	 * @param openThuMor omezení otevírací doby ve čtvrtek předpolednem
	 * @param openThuAft omezení otevírací doby ve čtvrtek odpědne
	 * @param openFriMor omezení otevírací doby v pátek předpolednem
	 * @param openFriAft omezení otevírací doby v pátek odpědne
	 * @param openSatMor omezení otevírací doby v sobotu předpolednem
	 * @param openSatAft omezení otevírací doby v sobotu odpědne
	 * @param openSunMor omezení otevírací doby v neděli předpolednem
	 * @param openSunAft omezení otevírací doby v neděli odpědne
	 * @param gpsLatitude GPS Latitude
	 * @param gpsLongitude GPS Longitude
	 * @param changeStatus status pro řízení odesílání změn na server
	 * @param deleted ON/OFF smazaný záznam.
	 */
	public SellPlace(String sellPlaceID, String cusID, String name, String street, String city, String zip, int divideKey,
			String sellCanal, boolean distributionMon, boolean distributionTue, boolean distributionWed,
			boolean distributionThu, boolean distributionFri, boolean distributionSat, boolean distributionSun,
			String orderMon, String orderTue, String orderWed, String orderThu, String orderFri, String orderSat,
			String orderSun, int sequenceMon, int sequenceTue, int sequenceWed, int sequenceThu, int sequenceFri,
			int sequenceSat, int sequenceSun, String openMonMor, String openMonAft, String openTueMor,
			String openTueAft, String openWedMor, String openWedAft, String openThuMor, String openThuAft,
			String openFriMor, String openFriAft, String openSatMor, String openSatAft, String openSunMor,
			String openSunAft, String gpsLatitude, String gpsLongitude, int changeStatus, boolean deleted) {

		// init() first sets ID to 0 and clears every field. The given values are then applied
		// through the setters.
		init();
		init(sellPlaceID, cusID, name, street, city, zip, divideKey, sellCanal, distributionMon, distributionTue,
				distributionWed, distributionThu, distributionFri, distributionSat, distributionSun, orderMon, orderTue,
				orderWed, orderThu, orderFri, orderSat, orderSun, sequenceMon, sequenceTue, sequenceWed, sequenceThu,
				sequenceFri, sequenceSat, sequenceSun, openMonMor, openMonAft, openTueMor, openTueAft, openWedMor,
				openWedAft, openThuMor, openThuAft, openFriMor, openFriAft, openSatMor, openSatAft, openSunMor,
				openSunAft, gpsLatitude, gpsLongitude, changeStatus, deleted);

	}

	public SellPlace(ContentValues values, boolean fromDB) {
		// doINIT is true on this path, so the object starts from defaults. Values not marked as
		// from the DB may also be matched to a stored row by sellPlaceID.
		init(values, fromDB);
	}

	public void init() {
		// ID is reset separately because the long init never touches it.
		setID(0);
		// Order strings default to "00000", one character per weekday occurrence, which
		// findNextVisitDate reads up to position 4. changeStatus starts at 0 and deleted at false.
		init("", "", "", "", "", "", 0, "", false, false, false, false, false, false, false, "00000", "00000", "00000",
				"00000", "00000", "00000", "00000", 0, 0, 0, 0, 0, 0, 0, "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", 0, false);
	}

	/**
	 * Inicializace přímým zadáním hodnot všech položek třídy. Provádí se nastavení jednotlivích memberů
	 * voláním jejich setterů a nastavení vypočítaných položek
	 * 
	 * @param sellPlaceID unikátní identifikátor vygenerovaný ve school systému
	 * @param cusID unikátní identifikátor zákazníka ve school systému
	 * @param name jméno
	 * @param street ulice a číslo popisné
	 * @param city město
	 * @param zip směrovací PSČ
	 * @param divideKey číslo oblasti
	 * @param sellCanal prodejní kanál
	 * @param distributionMon frekvence návštěv v pondělí
	 * @param distributionTue frekvence návštěv v úterý
	 * @param distributionWed frekvence návštěv ve středu
	 * @param distributionThu frekvence návštěv ve čtvrtek
	 * @param distributionFri frekvence návštěv v pátek
	 * @param distributionSat frekvence návštěv v sobotu
	 * @param distributionSun frekvence návštěv v neděli
	 * @param orderMon objednací cyklus v pondělí
	 * @param orderTue objednací cyklus v úterý
	 * @param orderWed objednací cyklus ve středu
	 * @param orderThu objednací cyklus ve čtvrtek
	 * @param orderFri objednací cyklus v pátek
	 * @param orderSat objednací cyklus v sobotu
	 * @param orderSun objednací cyklus v neděli
	 * @param sequenceMon pořadí oživování v pondělí
	 * @param sequenceTue pořadí oživování v úterý
	 * @param sequenceWed pořadí oživování ve středu
	 * @param sequenceThu pořadí oživování ve čtvrtek
	 * @param sequenceFri pořadí oživování v pátek
	 * @param sequenceSat pořadí oživování v sobotu
	 * @param sequenceSun pořadí oživování v neděli
	 * @param openMonMor omezení otevírací doby v pondělí předpolednem
	 * @param openMonAft omezení otevírací doby v pondělí odpědne
	 * @param openTueMor omezení otevírací doby v úterý předpolednem
	 * @param openTueAft omezení otevírací doby v úterý odpědne
	 * @param openWedMor omezení otevírací doby ve středu předpolednem
	 * @param openWedAft omezení otevírací doby ve středu odpědne
	 * @param openThuMor omezení otevírací doby ve čtvrtek předpolednem
	 * @param openThuAft omezení otevírací doby ve čtvrtek odpědne
	 * @param openFriMor omezení otevírací doby v pátek předpolednem
	 * @param openFriAft omezení otevírací doby v pátek odpědne
	 * @param openSatMor omezení otevírací doby v sobotu předpolednem
	 * @param openSatAft omezení otevírací doby v sobotu odpědne
	 * @param openSunMor omezení otevírací doby v neděli předpolednem
	 * @param openSunAft omezení otevírací doby v neděli odpědne
	 * @param gpsLatitude GPS Latitude
	 * @param gpsLongitude GPS Longitude
	 * @param changeStatus status pro řízení odesílání změn na server
	 * @param deleted ON/OFF smazaný záznam.
	 */
	public void init(String sellPlaceID, String cusID, String name, String street, String city, String zip,
			int divideKey, String sellCanal, boolean distributionMon, boolean distributionTue, boolean distributionWed,
			boolean distributionThu, boolean distributionFri, boolean distributionSat, boolean distributionSun,
			String orderMon, String orderTue, String orderWed, String orderThu, String orderFri, String orderSat,
			String orderSun, int sequenceMon, int sequenceTue, int sequenceWed, int sequenceThu, int sequenceFri,
			int sequenceSat, int sequenceSun, String openMonMor, String openMonAft, String openTueMor,
			String openTueAft, String openWedMor, String openWedAft, String openThuMor, String openThuAft,
			String openFriMor, String openFriAft, String openSatMor, String openSatAft, String openSunMor,
			String openSunAft, String gpsLatitude, String gpsLongitude, int changeStatus, boolean deleted) {

		setSellPlaceID(sellPlaceID);
		setCusID(cusID);
		setName(name);
		setStreet(street);
		setCity(city);
		setZip(zip);
		setDivideKey(divideKey);
		setSellCanal(sellCanal);
		setDistributionMon(distributionMon);
		setDistributionTue(distributionTue);
		setDistributionWed(distributionWed);
		setDistributionThu(distributionThu);
		setDistributionFri(distributionFri);
		setDistributionSat(distributionSat);
		setDistributionSun(distributionSun);
		setOrderMon(orderMon);
		setOrderTue(orderTue);
		setOrderWed(orderWed);
		setOrderThu(orderThu);
		setOrderFri(orderFri);
		setOrderSat(orderSat);
		setOrderSun(orderSun);
		setSequenceMon(sequenceMon);
		setSequenceTue(sequenceTue);
		setSequenceWed(sequenceWed);
		setSequenceThu(sequenceThu);
		setSequenceFri(sequenceFri);
		setSequenceSat(sequenceSat);
		setSequenceSun(sequenceSun);
		setOpenMonMor(openMonMor);
		setOpenMonAft(openMonAft);
		setOpenTueMor(openTueMor);
		setOpenTueAft(openTueAft);
		setOpenWedMor(openWedMor);
		setOpenWedAft(openWedAft);
		setOpenThuMor(openThuMor);
		setOpenThuAft(openThuAft);
		setOpenFriMor(openFriMor);
		setOpenFriAft(openFriAft);
		setOpenSatMor(openSatMor);
		setOpenSatAft(openSatAft);
		setOpenSunMor(openSunMor);
		setOpenSunAft(openSunAft);
		setGpsLatitude(gpsLatitude);
		setGpsLongitude(gpsLongitude);
		setChangeStatus(changeStatus);
		setDeleted(deleted);
	}

	/**
	 * Nastaví hodnty member proměných podle hodtot ContentValues struktury.
	 * 
	 * @param values ContentValues struktura s hodnotama.
	 * @param fromDb ON-data jsou načtena z DB
	 */
	public void init(ContentValues values, boolean fromDb) {
		init(values, fromDb, true);
	}

	/**
	 * Nastaví hodnty member proměných podle hodtot ContentValues struktury.
	 * 
	 * @param values ContentValues struktura s hodnotama.
	 * @param fromDb ON-data jsou načtena z DB
	 * @param doINIT ON-vykonatje se init()
	 */
	public void init(ContentValues values, boolean fromDb, boolean doINIT) {
		// doINIT resets every field, ID included, so keys missing from values end up as defaults.
		// With doINIT false, missing keys keep their current values.
		if (doINIT)
			init();

		// Incoming data that is not from the DB, for an object without an ID, is matched to a
		// stored row by sellPlaceID. That lookup sets ID, so a later saveToDb updates the row
		// instead of inserting a duplicate.
		if ((getID() == 0) && (fromDb == false)) {
			if ((values.containsKey("sellPlaceID")) && (!values.getAsString("sellPlaceID").equals(""))) {
				loadPerSellPlaceID(values.getAsString("sellPlaceID"));
				// A stored row with a non-zero changeStatus keeps its loaded values, and the
				// incoming ones are dropped. When no row matches, loadPerSellPlaceID resets the
				// object, and the values below are applied to fresh defaults.
				if (getChangeStatus() != Structure.CHANGE_STATUS_OK)
					return;
			}
		}

		// The same field is stored under "spID" in the table but arrives as "sellPlaceID" from
		// elsewhere. This key has to match the one used in createContentValuesForDb.
		String spNameVar = "";
		if (fromDb)
			spNameVar = "spID";
		else
			spNameVar = "sellPlaceID";

		if (values.containsKey(spNameVar))
			setSellPlaceID(values.getAsString(spNameVar));
		if (values.containsKey("cusID"))
			setCusID(values.getAsString("cusID"));
		if (values.containsKey("name"))
			setName(values.getAsString("name"));
		if (values.containsKey("street"))
			setStreet(values.getAsString("street"));
		if (values.containsKey("city"))
			setCity(values.getAsString("city"));
		if (values.containsKey("zip"))
			setZip(values.getAsString("zip"));
		if (values.containsKey("divideKey"))
			setDivideKey(values.getAsInteger("divideKey"));
		if (values.containsKey("sellCanal"))
			setSellCanal(values.getAsString("sellCanal"));
		if (values.containsKey("distributionMon"))
			setDistributionMon(values.getAsInteger("distributionMon"));
		if (values.containsKey("distributionTue"))
			setDistributionTue(values.getAsInteger("distributionTue"));
		if (values.containsKey("distributionWed"))
			setDistributionWed(values.getAsInteger("distributionWed"));
		if (values.containsKey("distributionThu"))
			setDistributionThu(values.getAsInteger("distributionThu"));
		if (values.containsKey("distributionFri"))
			setDistributionFri(values.getAsInteger("distributionFri"));
		if (values.containsKey("distributionSat"))
			setDistributionSat(values.getAsInteger("distributionSat"));
		if (values.containsKey("distributionSun"))
			setDistributionSun(values.getAsInteger("distributionSun"));
		if (values.containsKey("orderMon"))
			setOrderMon(values.getAsString("orderMon"));
		if (values.containsKey("orderTue"))
			setOrderTue(values.getAsString("orderTue"));
		if (values.containsKey("orderWed"))
			setOrderWed(values.getAsString("orderWed"));
		if (values.containsKey("orderThu"))
			setOrderThu(values.getAsString("orderThu"));
		if (values.containsKey("orderFri"))
			setOrderFri(values.getAsString("orderFri"));
		if (values.containsKey("orderSat"))
			setOrderSat(values.getAsString("orderSat"));
		if (values.containsKey("orderSun"))
			setOrderSun(values.getAsString("orderSun"));
		if (values.containsKey("sequenceMon"))
			setSequenceMon(values.getAsInteger("sequenceMon"));
		if (values.containsKey("sequenceTue"))
			setSequenceTue(values.getAsInteger("sequenceTue"));
		if (values.containsKey("sequenceWed"))
			setSequenceWed(values.getAsInteger("sequenceWed"));
		if (values.containsKey("sequenceThu"))
			setSequenceThu(values.getAsInteger("sequenceThu"));
		if (values.containsKey("sequenceFri"))
			setSequenceFri(values.getAsInteger("sequenceFri"));
		if (values.containsKey("sequenceSat"))
			setSequenceSat(values.getAsInteger("sequenceSat"));
		if (values.containsKey("sequenceSun"))
			setSequenceSun(values.getAsInteger("sequenceSun"));
		if (values.containsKey("openMonMor"))
			setOpenMonMor(values.getAsString("openMonMor"));
		if (values.containsKey("openMonAft"))
			setOpenMonAft(values.getAsString("openMonAft"));
		if (values.containsKey("openTueMor"))
			setOpenTueMor(values.getAsString("openTueMor"));
		if (values.containsKey("openTueAft"))
			setOpenTueAft(values.getAsString("openTueAft"));
		if (values.containsKey("openWedMor"))
			setOpenWedMor(values.getAsString("openWedMor"));
		if (values.containsKey("openWedAft"))
			setOpenWedAft(values.getAsString("openWedAft"));
		if (values.containsKey("openThuMor"))
			setOpenThuMor(values.getAsString("openThuMor"));
		if (values.containsKey("openThuAft"))
			setOpenThuAft(values.getAsString("openThuAft"));
		if (values.containsKey("openFriMor"))
			setOpenFriMor(values.getAsString("openFriMor"));
		if (values.containsKey("openFriAft"))
			setOpenFriAft(values.getAsString("openFriAft"));
		if (values.containsKey("openSatMor"))
			setOpenSatMor(values.getAsString("openSatMor"));
		if (values.containsKey("openSatAft"))
			setOpenSatAft(values.getAsString("openSatAft"));
		if (values.containsKey("openSunMor"))
			setOpenSunMor(values.getAsString("openSunMor"));
		if (values.containsKey("openSunAft"))
			setOpenSunAft(values.getAsString("openSunAft"));
		if (values.containsKey("gpsLatitude"))
			setGpsLatitude(values.getAsString("gpsLatitude"));
		if (values.containsKey("gpsLongitude"))
			setGpsLongitude(values.getAsString("gpsLongitude"));
		if (values.containsKey("changeStatus"))
			setChangeStatus(values.getAsInteger("changeStatus"));
		if (values.containsKey("deleted"))
			setDeleted(values.getAsInteger("deleted"));

		// The diacritic-free copies are only taken as supplied. They are not derived here from
		// name, street or city.
		if (values.containsKey("nameDiacr"))
			setNameDiacr(values.getAsString("nameDiacr"));
		if (values.containsKey("streetDiacr"))
			setStreetDiacr(values.getAsString("streetDiacr"));
		if (values.containsKey("cityDiacr"))
			setCityDiacr(values.getAsString("cityDiacr"));

	}

	/**
	 * Vytvoří ContentValues strukturu s hodnotami v atributech třídy pro promostání do databáze.
	 * 
	 * @return - ContentValues dobře připravená pro potomek insertToDb/updateInDb
	 */
	private ContentValues createContentValuesForDb() {
		// The table's own ID column is not put in the values: an insert gets it assigned, and an
		// update selects by it in the where clause. The key "spID" is what the fromDb branch of
		// init reads back.
		ContentValues dayValues = new ContentValues();
		dayValues.put("spID", getSellPlaceID());
		dayValues.put("cusID", getCusID());
		dayValues.put("name", getName());
		dayValues.put("nameDiacr", nameDiacr);
		dayValues.put("street", getStreet());
		dayValues.put("streetDiacr", getStreetDiacr());
		dayValues.put("city", getCity());
		dayValues.put("cityDiacr", getCityDiacr());
		dayValues.put("zip", getZip());
		dayValues.put("divideKey", getDivideKey());
		dayValues.put("sellCanal", getSellCanal());
		dayValues.put("distributionMon", SystemFunctions.boolToInt(getDistributionMon()));
		dayValues.put("distributionTue", SystemFunctions.boolToInt(getDistributionTue()));
		dayValues.put("distributionWed", SystemFunctions.boolToInt(getDistributionWed()));
		dayValues.put("distributionThu", SystemFunctions.boolToInt(getDistributionThu()));
		dayValues.put("distributionFri", SystemFunctions.boolToInt(getDistributionFri()));
		dayValues.put("distributionSat", SystemFunctions.boolToInt(getDistributionSat()));
		dayValues.put("distributionSun", SystemFunctions.boolToInt(getDistributionSun()));
		dayValues.put("orderMon", getOrderMon());
		dayValues.put("orderTue", getOrderTue());
		dayValues.put("orderWed", getOrderWed());
		dayValues.put("orderThu", getOrderThu());
		dayValues.put("orderFri", getOrderFri());
		dayValues.put("orderSat", getOrderSat());
		dayValues.put("orderSun", getOrderSun());
		dayValues.put("sequenceMon", getSequenceMon());
		dayValues.put("sequenceTue", getSequenceTue());
		dayValues.put("sequenceWed", getSequenceWed());
		dayValues.put("sequenceThu", getSequenceThu());
		dayValues.put("sequenceFri", getSequenceFri());
		dayValues.put("sequenceSat", getSequenceSat());
		dayValues.put("sequenceSun", getSequenceSun());
		dayValues.put("openMonMor", getOpenMonMor());
		dayValues.put("openMonAft", getOpenMonAft());
		dayValues.put("openTueMor", getOpenTueMor());
		dayValues.put("openTueAft", getOpenTueAft());
		dayValues.put("openWedMor", getOpenWedMor());
		dayValues.put("openWedAft", getOpenWedAft());
		dayValues.put("openThuMor", getOpenThuMor());
		dayValues.put("openThuAft", getOpenThuAft());
		dayValues.put("openFriMor", getOpenFriMor());
		dayValues.put("openFriAft", getOpenFriAft());
		dayValues.put("openSatMor", getOpenSatMor());
		dayValues.put("openSatAft", getOpenSatAft());
		dayValues.put("openSunMor", getOpenSunMor());
		dayValues.put("openSunAft", getOpenSunAft());
		dayValues.put("gpsLatitude", getGpsLatitude());
		dayValues.put("gpsLongitude", getGpsLongitude());
		dayValues.put("changeStatus", getChangeStatus());
		dayValues.put("deleted", getDeleted());
		return dayValues;
	}

	/**
	 * Ukládá hodnoty atributů objektu SellPlace do databáze. Pokud ID není nastavené (0),
	 * metoda vloží objekt jako další položku do databáze. Jinak provede update existující položky.
	 * 
	 * @return true-úspěšné uložení objektu do databaxe
	 */
	public boolean saveToDb() {
		// ID 0 is the "not stored yet" marker set by init(), and any other value is treated as an
		// existing row.
		if (getID() == 0)
			return insertToDb();
		else
			return updateInDb();
	}

	/**
	 * Updatuje data tabulky asociované s objektem v databázi.
	 * 
	 * @return true-úspěšný update data v databázi
	 */
	public boolean updateInDb() {

		// nameDiacr, streetDiacr and cityDiacr are written exactly as held in the object, because
		// only insertToDb recomputes them. After editing name, street or city, an update leaves
		// those search columns unchanged unless the caller sets them.
		ContentValues dayValues = createContentValuesForDb();
		return DatabaseHelper.getInstance().updateRow(getTableName(), dayValues, "ID = ?",
				new String[] { String.valueOf(getID()) });
	}

	/**
	 * Vloží nový záznam do tabulky databáze a přepíše v objektu položku s hodnotou ID.
	 * 
	 * @return true-úspěšné vložení dat do db
	 */
	public boolean insertToDb() {

		// The search columns are derived from the current name, city and street just before the
		// values are built. Inserted rows therefore always carry matching copies.
		setNameDiacr(SystemFunctions.removeDiacritics(this.name));
		setCityDiacr(SystemFunctions.removeDiacritics(this.city));
		setStreetDiacr(SystemFunctions.removeDiacritics(this.street));

		ContentValues dayValues = createContentValuesForDb();
		long newID = DatabaseHelper.getInstance().insertIntoDb(getTableName(), dayValues);
		// -1 from insertIntoDb is treated as failure and leaves ID at 0, so a later saveToDb
		// inserts again.
		if (newID == -1)
			return false;
		else {
			// The row ID returned as long is narrowed to int for storage in ID.
			setID((int) newID);
			return true;
		}
	}

	/**
	 * Nahraje se záznamu z databáze a přepíše hodnoty v objektu.
	 * 
	 * @param ID interní ID v tabulce.
	 * @return true-existuje v databázi
	 */
	public boolean loadPerID(int ID) {
		return load(ID, "");
	}

	/**
	 * Nahraje se záznamu z databáze a přepíše hodnoty v objektu
	 * 
	 * @param cusID unikátní id zákazníka.
	 * @return true-existuje v databázi
	 */
	public boolean loadPerCusID(String cusID) {
		return load(0, cusID);
	}

	/**
	 * Nahraje se záznamu z databáze a přepíše hodnoty v objektu.
	 * 
	 * @param ID interní ID v tabulce.
	 * @param cusID unikátní id zákazníka ze school systému ze kterého se SellPlace nahraje z databáze.
	 */
	private boolean load(int ID, String cusID) {
		ContentValues values;
		// cusID is embedded as a quoted SQL literal with single quotes doubled. String.valueOf
		// turns a null cusID into the text "null".
		String where = "";
		// A non-zero ID takes precedence, and cusID is used only when ID is 0. That is why
		// loadPerCusID passes 0.
		if (ID != 0) {
			where = String.valueOf(ID);
			where = "ID" + " = " + where;
		} else {
			where = "'" + String.valueOf(cusID).replace("'", "''") + "'";
			where = "cusID" + " = " + where;
		}

		// An empty column array is passed, and only the returned values are read. Their size
		// decides between loading and resetting.
		values = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[] {}, where);
		if (values.size() > 0) {
			// init(values, true) resets ID to 0 and never reads the "ID" column, so the row's ID
			// has to be set after this call, not before.
			init(values, true);
			setID(values.getAsInteger("ID")); // toto tu je jen kvuli tomu, aby tohle nastavilo ID.
			return true;
		} else {
			// A miss resets the object to defaults with ID 0, so a failed load never leaves data
			// from an earlier record behind.
			init();
			return false;
		}
	}

	/**
	 * Nahraje se záznamu z databáze a přepíše hodnoty v objektu
	 * 
	 * @param sellPlaceID unikátní id místa ze school systému ze kterého se SellPlace nahraje z databáze.
	 */
	private boolean loadPerSellPlaceID(String sellPlaceID) {
		ContentValues values;
		String where = "";
		// A null or empty id resets the object and reports "not found" without querying.
		if (sellPlaceID != null && !sellPlaceID.equals("")) {
			where = "'" + sellPlaceID.replace("'", "''") + "'";
			where = "spID" + " = " + where;
		} else {
			init();
			return false;
		}

		values = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[] {}, where);
		if (values.size() > 0) {
			// fromDb is true here, so the nested init does not repeat the sellPlaceID lookup that
			// may have led to this call.
			init(values, true);
			setID(values.getAsInteger("ID")); // toto tu je jen kvuli tomu, aby tohle nastavilo ID.
			return true;
		} else {
			init();
			return false;
		}
	}

	/**
	 * Smaže this z databáze.
	 * 
	 * @return true-úspěšné smazání záznamu z databáze.
	 */
	public boolean deleteFromDb() {
		// Deletes by the in-memory ID, which is 0 before an insert or after a failed load.
		return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + this.getID());
	}

	/**
	 * Smaže z databáze podle ID.
	 * 
	 * @param ID interní ID podle kterého se maže
	 * @return true-úspěšné smazání záznamu z databáze.
	 */
	public boolean deleteFromDb(int ID) {
		return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + ID);
	}

	/**
	 * Smaže data v tabulce podle unikátního id sellPlaceID.
	 * 
	 * @param sellPlaceID SellPlace id z databáze
	 */
	public boolean deleteFromDb(String sellPlaceID) {
		// The id is embedded as a quoted literal with quotes doubled, and a null id becomes the
		// text "null".
		return DatabaseHelper.getInstance().deleteFromTable(getTableName(),
				"spID = '" + String.valueOf(sellPlaceID).replace("'", "''") + "'");
	}

	/**
	 * Převede čas ve formátu hhmmhhmm na text "hh:mm - hh:mm".
	 */
	public String transformOpeningHour(String source) {
		String result;
		// Anything other than exactly eight characters gives "", for example "0730120". "07301200"
		// gives "07:30 - 12:00". The characters are not checked to be digits.
		if ((source.compareTo("") == 0) || (source.length() != 8))
			result = "";
		else
			result = source.substring(0, 2) + ":" + source.substring(2, 4) + " - " + source.substring(4, 6) + ":"
					+ source.substring(6, 8);
		return result;
	}

	/**
	 * Najde podle objednacích cyklů nejbližší den návštěvy v měsíci od zadaného data.
	 * Pokud žádný není, vrací datum 0.
	 */
	public DateTimeFormat findNextVisitDate(DateTimeFormat startDate) {
		SystemFunctions.printComment("startuju findNextVisitDate pro " + startDate.getSimpleDate());
		// weeks holds one order string for each day offset from the 1st of the month. Index 0 is
		// the weekday of the 1st, and index 6 is the weekday just before it. Character k of a
		// string stands for the (k+1)-th occurrence of that weekday in the month.
		String[] weeks = new String[7];
		Calendar visitDay = Calendar.getInstance();
		visitDay.setTimeInMillis(startDate.getDate());

		// Date 0 is the "nothing found" result that callers have to test for.
		DateTimeFormat nextVisit = new DateTimeFormat();
		nextVisit.setDate(0L);

		Calendar firstDay = Calendar.getInstance();
		// Only the weekday of the 1st is read from firstDay, so its time of day does not matter.
		firstDay.set(visitDay.get(Calendar.YEAR), visitDay.get(Calendar.MONTH), 1);
		SystemFunctions.printComment("FirstDay: " + firstDay.get(Calendar.DAY_OF_MONTH) + "."
				+ firstDay.get(Calendar.MONTH) + "." + firstDay.get(Calendar.YEAR));
		// firstCol is which occurrence of its weekday the start date is, and it picks the first
		// character column to scan. firstRow is the start date's Calendar weekday. For the 10th of
		// a month, firstCol is 2.
		int firstCol = visitDay.get(Calendar.DAY_OF_WEEK_IN_MONTH);
		int firstRow = visitDay.get(Calendar.DAY_OF_WEEK);
		int firstDOM = firstDay.get(Calendar.DAY_OF_WEEK);
		SystemFunctions.printComment("FirstCol: " + firstCol + " firstRow: " + firstRow);
		// A weekday's index is how far forward it lies from the 1st: (weekday - firstDOM + 7) % 7.
		// With Calendar.MONDAY = 2 that gives (9 - firstDOM) % 7. Example: in a month starting on
		// Wednesday (firstDOM = 4), Wednesday goes to 0, Monday to 5 and Sunday to 4. The seven
		// formulas give seven distinct indexes, so every slot is filled.
		weeks[(9 - firstDOM) % 7] = getOrderMon();
		weeks[(11 - firstDOM) % 7] = getOrderWed();
		weeks[(10 - firstDOM) % 7] = getOrderTue();
		weeks[(12 - firstDOM) % 7] = getOrderThu();
		weeks[(13 - firstDOM) % 7] = getOrderFri();
		weeks[(14 - firstDOM) % 7] = getOrderSat();
		weeks[(8 - firstDOM) % 7] = getOrderSun();

		for (int i = 0; i < 7; i++)
			SystemFunctions.printComment("Day: " + weeks[i]);

		// Column col and row address day-of-month col * 7 + row + 1. Scanning columns and then
		// rows therefore walks the days in calendar order. Only five columns are scanned, matching
		// the five characters of the default "00000" strings. An order string shorter than that
		// makes substring throw.
		for (int col = firstCol - 1; col < 5; col++) {
			SystemFunctions.printComment("col: " + col);
			// In the starting column, rows before the start date's offset are skipped, but the
			// start date itself is included. So a visit due on startDate returns startDate.
			// Example: in a month starting on Wednesday, the 10th is a Friday (6). That gives col
			// 1 and row (6 - 4 + 7) % 7 = 2, which addresses day 1 * 7 + 2 + 1 = 10.
			for (int row = (col == firstCol - 1) ? (firstRow - firstDOM + 7) % 7 : 0; row < 7; row++) {
				SystemFunctions.printComment("row: " + row);
				// The first '1' found wins, so this returns the earliest matching day at or after
				// startDate in the same month. Later visits in that month are never looked at.
				if (weeks[row].substring(col, col + 1).equals("1")) {
					int day = (firstDOM + row) % 7;
					visitDay.set(Calendar.DAY_OF_WEEK, day);
					// The date is rebuilt from weekday and occurrence on the Calendar that holds
					// startDate. Year, month and time of day therefore stay those of startDate.
					visitDay.set(Calendar.DAY_OF_WEEK_IN_MONTH, col + 1);
					nextVisit.setDate(visitDay.getTimeInMillis());
					SystemFunctions.printComment("Konec, vracim " + nextVisit.getSimpleDate());
					return nextVisit;
				}
			}
		}
		// Nothing matched in the rest of the month, so the date 0 set above is returned.
		return nextVisit;
	}
}
