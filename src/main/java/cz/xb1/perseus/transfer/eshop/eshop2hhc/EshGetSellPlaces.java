/*
 * Holds one sell place record as an AncestorEshop subclass: identifiers, address, sales channel,
 * per-weekday distribution flags, order values, sequence numbers, morning and afternoon opening
 * hours, GPS coordinates and a deleted flag. It also declares, for each property, a JSON item
 * definition that pairs the property name with a type constant and a short key. The constructor
 * first resets the stored properties through init, then builds the 49-entry definition array. The
 * diacritic-free name, street and city are computed on each read from the plain fields rather than
 * taken from stored values. Overloaded setters convert numeric flags and textual coordinates
 * through SystemFunctions before storing them.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/**
 * Registered under the structure class "SellPlace" by init; all field values pass through the
 * setters below, so any conversion in an overload applies to the defaults as well.
 */
public class EshGetSellPlaces extends AncestorEshop {
  private String sellPlaceID;
  private String cusID;
  private String name;
  private String nameDiacr;
  private String street;
  private String streetDiacr;
  private String city;
  private String cityDiacr;
  private String zip;
  /**
   * Integer key exposed as TYPE_INT at definition index 6; init starts it at 0.
   */
  private int divideKey;
  private String sellCanal;
  /**
   * One flag per weekday, Monday to Sunday, mapped to short keys r1 to r7 in that order.
   */
  private boolean distributionMon;
  private boolean distributionTue;
  private boolean distributionWed;
  private boolean distributionThu;
  private boolean distributionFri;
  private boolean distributionSat;
  private boolean distributionSun;
  /**
   * Per-weekday order values kept as plain strings, mapped to keys o1 to o7 with Monday as 1.
   */
  private String orderMon;
  private String orderTue;
  private String orderWed;
  private String orderThu;
  private String orderFri;
  private String orderSat;
  private String orderSun;
  /**
   * Per-weekday sequence numbers mapped to keys p1 to p7, using the same Monday-is-1 numbering as
   * the distribution and order keys.
   */
  private int sequenceMon;
  private int sequenceTue;
  private int sequenceWed;
  private int sequenceThu;
  private int sequenceFri;
  private int sequenceSat;
  private int sequenceSun;
  /**
   * Fourteen opening-hour strings, a morning and an afternoon value for each of the seven days,
   * stored without any format check.
   */
  private String openMonMor;
  private String openMonAft;
  private String openTueMor;
  private String openTueAft;
  private String openWedMor;
  private String openWedAft;
  private String openThuMor;
  private String openThuAft;
  private String openFriMor;
  private String openFriAft;
  private String openSatMor;
  private String openSatAft;
  private String openSunMor;
  private String openSunAft;
  /**
   * Coordinates are held as doubles; the String setters route text through checkGpsCoord, while
   * the double setters store the value unchanged.
   */
  private double gpsLatitude;
  private double gpsLongitude;
  /**
   * Reset to false by init and mapped to the short key "del" as the last definition entry.
   */
  public boolean deleted;
  
  public String getSellPlaceID() {
    return(sellPlaceID);
  }
  
  public void setSellPlaceID(String sellPlaceID) {
    this.sellPlaceID = sellPlaceID;
  }
  
  public String getCusID() {
    return(cusID);
  }
  
  public void setCusID(String cusID) {
    this.cusID = cusID;
  }
  
  public String getName() {
    return(name);
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  /**
   * Returns the name without diacritics, computed from the name property.
   */
  public String getNameDiacr() {
    return(SystemFunctions.removeDiacritics(name));
  }
  
  public void setNameDiacr(String nameDiacr) {
    this.nameDiacr = nameDiacr;
  }
  
  /**
   * Like getNameDiacr, the result is derived from street on every call, so it follows any later
   * setStreet without being recomputed or cached.
   */
  public String getStreetDiacr() {
    return(SystemFunctions.removeDiacritics(street));
  }
  
  public void setStreetDiacr(String streetDiacr) {
    this.streetDiacr = streetDiacr;
  }
  
  public String getStreet() {
    return(street);
  }
  
  public void setStreet(String street) {
    this.street = street;
  }
  
  public String getCity() {
    return(city);
  }
  
  public void setCity(String city) {
    this.city = city;
  }
  
  /**
   * Derived from city on every call through removeDiacritics, so the returned value always
   * reflects the current city field.
   */
  public String getCityDiacr() {
    return(SystemFunctions.removeDiacritics(city));
  }
  
  public void setCityDiacr(String cityDiacr) {
    this.cityDiacr = cityDiacr;
  }
  
  public String getZip() {
    return(zip);
  }
  
  public void setZip(String zip) {
    this.zip = zip;
  }
  
  public int getDivideKey() {
    return(divideKey);
  }
  
  public void setDivideKey(int divideKey) {
    this.divideKey = divideKey;
  }
  
  public String getSellCanal() {
    return(sellCanal);
  }
  
  public void setSellCanal(String sellCanal) {
    this.sellCanal = sellCanal;
  }
  
  /**
   * Boolean getters in this class use the get prefix rather than is, matching the property names
   * used in the definitions.
   */
  public boolean getDistributionMon() {
    return(distributionMon);
  }
  
  public void setDistributionMon(boolean distributionMon) {
    this.distributionMon = distributionMon;
  }
  
  /**
   * The int overload converts through SystemFunctions.intToBool, so numeric flags from callers,
   * and the 0 that init passes, share one conversion path with the other six weekdays.
   */
  public void setDistributionMon(int distributionMon) {
    this.distributionMon = SystemFunctions.intToBool(distributionMon);
  }
  
  public boolean getDistributionTue() {
    return(distributionTue);
  }
  
  public void setDistributionTue(boolean distributionTue) {
    this.distributionTue = distributionTue;
  }
  
  /**
   * Same int-to-boolean conversion as Monday; each weekday has its own pair of boolean and int
   * setters.
   */
  public void setDistributionTue(int distributionTue) {
    this.distributionTue = SystemFunctions.intToBool(distributionTue);
  }
  
  public boolean getDistributionWed() {
    return(distributionWed);
  }
  
  public void setDistributionWed(boolean distributionWed) {
    this.distributionWed = distributionWed;
  }
  
  public void setDistributionWed(int distributionWed) {
    this.distributionWed = SystemFunctions.intToBool(distributionWed);
  }
  
  public boolean getDistributionThu() {
    return(distributionThu);
  }
  
  public void setDistributionThu(boolean distributionThu) {
    this.distributionThu = distributionThu;
  }
  
  public void setDistributionThu(int distributionThu) {
    this.distributionThu = SystemFunctions.intToBool(distributionThu);
  }
  
  public boolean getDistributionFri() {
    return(distributionFri);
  }
  
  public void setDistributionFri(boolean distributionFri) {
    this.distributionFri = distributionFri;
  }
  
  public void setDistributionFri(int distributionFri) {
    this.distributionFri = SystemFunctions.intToBool(distributionFri);
  }
  
  public boolean getDistributionSat() {
    return(distributionSat);
  }
  
  public void setDistributionSat(boolean distributionSat) {
    this.distributionSat = distributionSat;
  }
  
  public void setDistributionSat(int distributionSat) {
    this.distributionSat = SystemFunctions.intToBool(distributionSat);
  }
  
  public boolean getDistributionSun() {
    return(distributionSun);
  }
  
  public void setDistributionSun(boolean distributionSun) {
    this.distributionSun = distributionSun;
  }
  
  public void setDistributionSun(int distributionSun) {
    this.distributionSun = SystemFunctions.intToBool(distributionSun);
  }
  
  /**
   * Order values are passed through as text with no parsing, so any format rule lives outside this
   * class.
   */
  public String getOrderMon() {
    return(orderMon);
  }
  
  public void setOrderMon(String orderMon) {
    this.orderMon = orderMon;
  }
  
  public String getOrderTue() {
    return(orderTue);
  }
  
  public void setOrderTue(String orderTue) {
    this.orderTue = orderTue;
  }
  
  public String getOrderWed() {
    return(orderWed);
  }
  
  public void setOrderWed(String orderWed) {
    this.orderWed = orderWed;
  }
  
  public String getOrderThu() {
    return(orderThu);
  }
  
  public void setOrderThu(String orderThu) {
    this.orderThu = orderThu;
  }
  
  public String getOrderFri() {
    return(orderFri);
  }
  
  public void setOrderFri(String orderFri) {
    this.orderFri = orderFri;
  }
  
  public String getOrderSat() {
    return(orderSat);
  }
  
  public void setOrderSat(String orderSat) {
    this.orderSat = orderSat;
  }
  
  public String getOrderSun() {
    return(orderSun);
  }
  
  public void setOrderSun(String orderSun) {
    this.orderSun = orderSun;
  }
  
  /**
   * Sequence numbers are stored as given; init sets each weekday to 0.
   */
  public int getSequenceMon() {
    return(sequenceMon);
  }
  
  public void setSequenceMon(int sequenceMon) {
    this.sequenceMon = sequenceMon;
  }
  
  public int getSequenceTue() {
    return(sequenceTue);
  }
  
  public void setSequenceTue(int sequenceTue) {
    this.sequenceTue = sequenceTue;
  }
  
  public int getSequenceWed() {
    return(sequenceWed);
  }
  
  public void setSequenceWed(int sequenceWed) {
    this.sequenceWed = sequenceWed;
  }
  
  public int getSequenceThu() {
    return(sequenceThu);
  }
  
  public void setSequenceThu(int sequenceThu) {
    this.sequenceThu = sequenceThu;
  }
  
  public int getSequenceFri() {
    return(sequenceFri);
  }
  
  public void setSequenceFri(int sequenceFri) {
    this.sequenceFri = sequenceFri;
  }
  
  public int getSequenceSat() {
    return(sequenceSat);
  }
  
  public void setSequenceSat(int sequenceSat) {
    this.sequenceSat = sequenceSat;
  }
  
  public int getSequenceSun() {
    return(sequenceSun);
  }
  
  public void setSequenceSun(int sequenceSun) {
    this.sequenceSun = sequenceSun;
  }
  
  /**
   * Opening hours are kept verbatim; the morning value maps to the key ending in 1 and the
   * afternoon value to the key ending in 2.
   */
  public String getOpenMonMor() {
    return(openMonMor);
  }
  
  public void setOpenMonMor(String openMonMor) {
    this.openMonMor = openMonMor;
  }
  
  public String getOpenMonAft() {
    return(openMonAft);
  }
  
  public void setOpenMonAft(String openMonAft) {
    this.openMonAft = openMonAft;
  }
  
  public String getOpenTueMor() {
    return(openTueMor);
  }
  
  public void setOpenTueMor(String openTueMor) {
    this.openTueMor = openTueMor;
  }
  
  public String getOpenTueAft() {
    return(openTueAft);
  }
  
  public void setOpenTueAft(String openTueAft) {
    this.openTueAft = openTueAft;
  }
  
  public String getOpenWedMor() {
    return(openWedMor);
  }
  
  public void setOpenWedMor(String openWedMor) {
    this.openWedMor = openWedMor;
  }
  
  public String getOpenWedAft() {
    return(openWedAft);
  }
  
  public void setOpenWedAft(String openWedAft) {
    this.openWedAft = openWedAft;
  }
  
  public String getOpenThuMor() {
    return(openThuMor);
  }
  
  public void setOpenThuMor(String openThuMor) {
    this.openThuMor = openThuMor;
  }
  
  public String getOpenThuAft() {
    return(openThuAft);
  }
  
  public void setOpenThuAft(String openThuAft) {
    this.openThuAft = openThuAft;
  }
  
  public String getOpenFriMor() {
    return(openFriMor);
  }
  
  public void setOpenFriMor(String openFriMor) {
    this.openFriMor = openFriMor;
  }
  
  public String getOpenFriAft() {
    return(openFriAft);
  }
  
  public void setOpenFriAft(String openFriAft) {
    this.openFriAft = openFriAft;
  }
  
  public String getOpenSatMor() {
    return(openSatMor);
  }
  
  public void setOpenSatMor(String openSatMor) {
    this.openSatMor = openSatMor;
  }
  
  public String getOpenSatAft() {
    return(openSatAft);
  }
  
  public void setOpenSatAft(String openSatAft) {
    this.openSatAft = openSatAft;
  }
  
  public String getOpenSunMor() {
    return(openSunMor);
  }
  
  public void setOpenSunMor(String openSunMor) {
    this.openSunMor = openSunMor;
  }
  
  public String getOpenSunAft() {
    return(openSunAft);
  }
  
  public void setOpenSunAft(String openSunAft) {
    this.openSunAft = openSunAft;
  }
  
  /**
   * Returns the stored double regardless of which setter overload last wrote it.
   */
  public double getGpsLatitude() {
    return(gpsLatitude);
  }
  
  /**
   * The "lat" tag tells checkGpsCoord which axis the text belongs to; its returned double replaces
   * the field, so input is always normalised by that helper before it is stored.
   */
  public void setGpsLatitude(String gpsLatitude) {
    this.gpsLatitude = SystemFunctions.getInstance().checkGpsCoord(gpsLatitude,"lat");
  }

  /**
   * Stores the double directly, without the checkGpsCoord step used by the String overload.
   */
  public void setGpsLatitude(double gpsLatitude) {
    this.gpsLatitude = gpsLatitude;
  }

  public double getGpsLongitude() {
    return(gpsLongitude);
  }
  
  /**
   * Same path as the latitude setter but tagged "lon", so the helper can apply longitude rules to
   * the text.
   */
  public void setGpsLongitude(String gpsLongitude) {
    this.gpsLongitude = SystemFunctions.getInstance().checkGpsCoord(gpsLongitude,"lon");
  }
  
  /**
   * Direct assignment that bypasses checkGpsCoord, unlike the String overload above.
   */
  public void setGpsLongitude(double gpsLongitude) {
    this.gpsLongitude = gpsLongitude;
  }
  
  public boolean getDeleted() {
    return(deleted);
  }
  
  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  /**
   * super() builds the ancestor state first; init then sets the structure class and defaults, and
   * only afterwards is the definition array created, so the object is fully populated before the
   * definitions exist.
   */
  public EshGetSellPlaces() {
    super();
    init();
    jsonItemDefinition();
  }

  /**
   * Overrides the ancestor hook to put the stored properties back to empty strings, zeros and
   * false, and to set the structure class name.
   */
  @Override
  public void init() {
    setStructureClass("SellPlace");
    setSellPlaceID("");
    setCusID("");
    setName("");
    setStreet("");
    setCity("");
    setZip("");
    setDivideKey(0);
    setSellCanal("");
    // The weekday flags are reset through the int overloads with 0, so they go through intToBool,
    // whereas deleted is reset with a plain boolean.
    setDistributionMon(0);
    setDistributionTue(0);
    setDistributionWed(0);
    setDistributionThu(0);
    setDistributionFri(0);
    setDistributionSat(0);
    setDistributionSun(0);
    setOrderMon("");
    setOrderTue("");
    setOrderWed("");
    setOrderThu("");
    setOrderFri("");
    setOrderSat("");
    setOrderSun("");
    setSequenceMon(0);
    setSequenceTue(0);
    setSequenceWed(0);
    setSequenceThu(0);
    setSequenceFri(0);
    setSequenceSat(0);
    setSequenceSun(0);
    setOpenMonMor("");
    setOpenMonAft("");
    setOpenTueMor("");
    setOpenTueAft("");
    setOpenWedMor("");
    setOpenWedAft("");
    setOpenThuMor("");
    setOpenThuAft("");
    setOpenFriMor("");
    setOpenFriAft("");
    setOpenSatMor("");
    setOpenSatAft("");
    setOpenSunMor("");
    setOpenSunAft("");
    // Empty strings go through the String overloads, so the starting coordinates are whatever
    // checkGpsCoord returns for that input, not a literal 0.0.
    setGpsLatitude("");
    setGpsLongitude("");
    setDeleted(false);
  }
  
  /**
   * Each call allocates a new array and replaces any previous jsonItemDefinitions, so the
   * definitions are rebuilt rather than appended to.
   */
  @Override
  public void jsonItemDefinition() {
    
    // The size 49 covers indices 0 to 48; a new entry at index 49 would throw
    // ArrayIndexOutOfBoundsException unless this size is raised to match.
    jsonItemDefinitions = new JSONItemDefinition[49];

    // Each entry takes the property name, an empty string, a type constant, the property name
    // again, and a short key; the type constant matches the Java type of the field.
    jsonItemDefinitions[0] = new JSONItemDefinition(
            "sellPlaceID", "", JSONItemDefinition.TYPE_STRING,
            "sellPlaceID", "cp");
    
    jsonItemDefinitions[1] = new JSONItemDefinition(
            "cusID", "", JSONItemDefinition.TYPE_STRING,
            "cusID", "cf");
    
    jsonItemDefinitions[2] = new JSONItemDefinition(
            "name", "", JSONItemDefinition.TYPE_STRING,
            "name", "n");  // adr n = name
    
    jsonItemDefinitions[3] = new JSONItemDefinition(
            "street", "", JSONItemDefinition.TYPE_STRING,
            "street", "u"); // adr u = ulice
    
    jsonItemDefinitions[4] = new JSONItemDefinition(
            "city", "", JSONItemDefinition.TYPE_STRING,
            "city", "m"); // adr m = mesto
    
    jsonItemDefinitions[5] = new JSONItemDefinition(
            "zip", "", JSONItemDefinition.TYPE_STRING,
            "zip", "ps"); // adr ps = psc

    // TYPE_INT matches the int field; the same constant is used for the seven sequence entries.
    jsonItemDefinitions[6] = new JSONItemDefinition(
            "divideKey", "", JSONItemDefinition.TYPE_INT,
            "divideKey", "kc");
    
    jsonItemDefinitions[7] = new JSONItemDefinition(
            "sellCanal", "", JSONItemDefinition.TYPE_STRING,
            "sellCanal", "kp"); // adr kp = kanal prodeje
    
    // TYPE_BOOLEAN pairs with the boolean field; keys r1 to r7 run Monday to Sunday across indices
    // 8 to 14.
    jsonItemDefinitions[8] = new JSONItemDefinition(
            "distributionMon", "", JSONItemDefinition.TYPE_BOOLEAN,
            "distributionMon", "r1");
    
    jsonItemDefinitions[9] = new JSONItemDefinition(
            "distributionTue", "", JSONItemDefinition.TYPE_BOOLEAN,
            "distributionTue", "r2");
    
    jsonItemDefinitions[10] = new JSONItemDefinition(
            "distributionWed", "", JSONItemDefinition.TYPE_BOOLEAN,
            "distributionWed", "r3");
    
    jsonItemDefinitions[11] = new JSONItemDefinition(
            "distributionThu", "", JSONItemDefinition.TYPE_BOOLEAN,
            "distributionThu", "r4");
    
    jsonItemDefinitions[12] = new JSONItemDefinition(
            "distributionFri", "", JSONItemDefinition.TYPE_BOOLEAN,
            "distributionFri", "r5");
    
    jsonItemDefinitions[13] = new JSONItemDefinition(
            "distributionSat", "", JSONItemDefinition.TYPE_BOOLEAN,
            "distributionSat", "r6");
    
    jsonItemDefinitions[14] = new JSONItemDefinition(
            "distributionSun", "", JSONItemDefinition.TYPE_BOOLEAN,
            "distributionSun", "r7");
    
    jsonItemDefinitions[15] = new JSONItemDefinition(
            "orderMon", "", JSONItemDefinition.TYPE_STRING,
            "orderMon", "o1"); // o = objednani
    
    jsonItemDefinitions[16] = new JSONItemDefinition(
            "orderTue", "", JSONItemDefinition.TYPE_STRING,
            "orderTue", "o2");
    
    jsonItemDefinitions[17] = new JSONItemDefinition(
            "orderWed", "", JSONItemDefinition.TYPE_STRING,
            "orderWed", "o3");
    
    jsonItemDefinitions[18] = new JSONItemDefinition(
            "orderThu", "", JSONItemDefinition.TYPE_STRING,
            "orderThu", "o4");
    
    jsonItemDefinitions[19] = new JSONItemDefinition(
            "orderFri", "", JSONItemDefinition.TYPE_STRING,
            "orderFri", "o5");
    
    jsonItemDefinitions[20] = new JSONItemDefinition(
            "orderSat", "", JSONItemDefinition.TYPE_STRING,
            "orderSat", "o6");
    
    jsonItemDefinitions[21] = new JSONItemDefinition(
            "orderSun", "", JSONItemDefinition.TYPE_STRING,
            "orderSun", "o7");
    
    // Sequence entries occupy indices 22 to 28, one per weekday from p1 on Monday to p7 on Sunday.
    jsonItemDefinitions[22] = new JSONItemDefinition(
            "sequenceMon", "", JSONItemDefinition.TYPE_INT,
            "sequenceMon", "p1");
    
    jsonItemDefinitions[23] = new JSONItemDefinition(
            "sequenceTue", "", JSONItemDefinition.TYPE_INT,
            "sequenceTue", "p2");
    
    jsonItemDefinitions[24] = new JSONItemDefinition(
            "sequenceWed", "", JSONItemDefinition.TYPE_INT,
            "sequenceWed", "p3");
    
    jsonItemDefinitions[25] = new JSONItemDefinition(
            "sequenceThu", "", JSONItemDefinition.TYPE_INT,
            "sequenceThu", "p4");
    
    jsonItemDefinitions[26] = new JSONItemDefinition(
            "sequenceFri", "", JSONItemDefinition.TYPE_INT,
            "sequenceFri", "p5");
    
    jsonItemDefinitions[27] = new JSONItemDefinition(
            "sequenceSat", "", JSONItemDefinition.TYPE_INT,
            "sequenceSat", "p6");
    
    jsonItemDefinitions[28] = new JSONItemDefinition(
            "sequenceSun", "", JSONItemDefinition.TYPE_INT,
            "sequenceSun", "p7");

    // opening hours keys: first digit = day of week, second digit = 1 morning / 2 afternoon
    jsonItemDefinitions[29] = new JSONItemDefinition(
            "openMonMor", "", JSONItemDefinition.TYPE_STRING,
            "openMonMor", "11");
    
    jsonItemDefinitions[30] = new JSONItemDefinition(
            "openMonAft", "", JSONItemDefinition.TYPE_STRING,
            "openMonAft", "12");
    
    jsonItemDefinitions[31] = new JSONItemDefinition(
            "openTueMor", "", JSONItemDefinition.TYPE_STRING,
            "openTueMor", "21");
    
    jsonItemDefinitions[32] = new JSONItemDefinition(
            "openTueAft", "", JSONItemDefinition.TYPE_STRING,
            "openTueAft", "22");
    
    jsonItemDefinitions[33] = new JSONItemDefinition(
            "openWedMor", "", JSONItemDefinition.TYPE_STRING,
            "openWedMor", "31");
    
    jsonItemDefinitions[34] = new JSONItemDefinition(
            "openWedAft", "", JSONItemDefinition.TYPE_STRING,
            "openWedAft", "32");
    
    jsonItemDefinitions[35] = new JSONItemDefinition(
            "openThuMor", "", JSONItemDefinition.TYPE_STRING,
            "openThuMor", "41");
    
    jsonItemDefinitions[36] = new JSONItemDefinition(
            "openThuAft", "", JSONItemDefinition.TYPE_STRING,
            "openThuAft", "42");
    
    jsonItemDefinitions[37] = new JSONItemDefinition(
            "openFriMor", "", JSONItemDefinition.TYPE_STRING,
            "openFriMor", "51");
    
    jsonItemDefinitions[38] = new JSONItemDefinition(
            "openFriAft", "", JSONItemDefinition.TYPE_STRING,
            "openFriAft", "52");
    
    jsonItemDefinitions[39] = new JSONItemDefinition(
            "openSatMor", "", JSONItemDefinition.TYPE_STRING,
            "openSatMor", "61");
    
    jsonItemDefinitions[40] = new JSONItemDefinition(
            "openSatAft", "", JSONItemDefinition.TYPE_STRING,
            "openSatAft", "62");
    
    jsonItemDefinitions[41] = new JSONItemDefinition(
            "openSunMor", "", JSONItemDefinition.TYPE_STRING,
            "openSunMor", "71");
    
    jsonItemDefinitions[42] = new JSONItemDefinition(
            "openSunAft", "", JSONItemDefinition.TYPE_STRING,
            "openSunAft", "72");
    
    // TYPE_DOUBLE matches the double coordinate fields; latitude and longitude take indices 43 and
    // 44.
    jsonItemDefinitions[43] = new JSONItemDefinition(
            "gpsLatitude", "", JSONItemDefinition.TYPE_DOUBLE,
            "gpsLatitude", "s");
    
    jsonItemDefinitions[44] = new JSONItemDefinition(
            "gpsLongitude", "", JSONItemDefinition.TYPE_DOUBLE,
            "gpsLongitude", "d");
    
    // The diacritic-free variants are placed after the GPS pair at indices 45 to 47 and carry the
    // same short keys as name, street and city at indices 2 to 4.
    jsonItemDefinitions[45] = new JSONItemDefinition(
            "nameDiacr", "", JSONItemDefinition.TYPE_STRING,
            "nameDiacr", "n");  // adr n = name
    
    jsonItemDefinitions[46] = new JSONItemDefinition(
            "streetDiacr", "", JSONItemDefinition.TYPE_STRING,
            "streetDiacr", "u");  // adr u = ulice
    
    jsonItemDefinitions[47] = new JSONItemDefinition(
            "cityDiacr", "", JSONItemDefinition.TYPE_STRING,
            "cityDiacr", "m"); // adr m = mesto
    
    // Deleted is the final entry at index 48, the highest index the 49-slot array can hold.
    jsonItemDefinitions[48] = new JSONItemDefinition(
            "deleted", "", JSONItemDefinition.TYPE_BOOLEAN,
            "deleted", "del");

  }
  
}
