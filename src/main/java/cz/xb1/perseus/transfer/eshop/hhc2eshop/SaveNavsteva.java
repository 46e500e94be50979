/*
 * Holds one visit record, under structure class Visit, with its totals, odometer and GPS readings,
 * and declares how each property is named for JSON under the inherited AncestorHhc2Eshop scheme.
 * As in the other Save classes here, the constructor runs init for the structure class, redirect
 * and defaults, then jsonItemDefinition for the 13-entry definition array. The visit time is
 * stored in a DateTimeFormat but read and written as long.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveNavsteva extends AncestorHhc2Eshop {

    /**
     * init does not reset this field, so it starts at Java's default 0 and keeps any earlier value
     * if init is run again. Its definition is the last array entry.
     */
    private int ID;                     //identifikator
    private int orderNum;               //poradove cislo navstevy
    private String cusID;               //identifikator adresy partnera
    /**
     * Public, unlike the other fields, so code outside the class can replace it or set it to null.
     * getDateTime dereferences it directly, and the long setter recreates it only when it is null.
     */
    public DateTimeFormat dateTime;
    private int odometer;               //stav tachometru
    private String noServiceReasonID;   //identifikator duvodu proc nedoslo k oprave
    private float amountSold;           //pozadovana castka za celou navstevu
    private float amountCash;           //castka zaplacena v hotovosti za celou navstevu
    private String gpsLatitude;         //zaznamena zemepisnou sirku
    private String gpsLongitude;        //zaznamena zemepisnou delku
    private int gpsStatus;              //uvadi jakym zpusobem byl zjisten gps bod
    private String hhtID;               //uvadi o jakou techniku se jedna
    private String note;                //poznamka navstevy

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getCusID() {
        return cusID;
    }

    public void setCusID(String cusID) {
        this.cusID = cusID;
    }

    /**
     * Reads through the DateTimeFormat holder, so it matches the TYPE_LONG definition for
     * dateTime.
     */
    public long getDateTime() {
        return dateTime.getDate();
    }

    /**
     * Stores the caller's object itself, so both sides see later changes made through
     * setDateTime(long).
     */
    public void setDateTime(DateTimeFormat dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Reuses an existing holder instead of replacing it, so an object handed to
     * setDateTime(DateTimeFormat) is modified by later long sets.
     */
    public void setDateTime(long dateTime) {
        if (this.dateTime == null) {
            this.dateTime = new DateTimeFormat(dateTime);
        } else {
            this.dateTime.setDate(dateTime);
        }
    }

    public int getOdometer() {
        return odometer;
    }

    public void setOdometer(int odometer) {
        this.odometer = odometer;
    }

    public String getNoServiceReasonID() {
        return noServiceReasonID;
    }

    public void setNoServiceReasonID(String noServiceReasonID) {
        this.noServiceReasonID = noServiceReasonID;
    }

    public float getAmountSold() {
        return amountSold;
    }

    public void setAmountSold(float amountSold) {
        this.amountSold = amountSold;
    }

    public float getAmountCash() {
        return amountCash;
    }

    public void setAmountCash(float amountCash) {
        this.amountCash = amountCash;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public int getGpsStatus() {
        return gpsStatus;
    }

    public void setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public String getHhtID() {
        return hhtID;
    }

    public void setHhtID(String hhtID) {
        this.hhtID = hhtID;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public SaveNavsteva(){
        init();
        jsonItemDefinition();
    }

    /**
     * Resets every field except ID; the structure class and redirect are this class's own pair.
     */
    @Override
    public void init() {
        setStructureClass("Visit");
        setRedirect("SAVE_NAVSTEVA_PARTNERA");
        setOrderNum(0);
        setCusID("");
        // 0 is an int literal and widens to long, so this uses the long overload and creates the
        // DateTimeFormat on a new instance.
        setDateTime(0);
        setOdometer(0);
        // Defaults to the string "0", unlike the other string fields, which default to empty.
        setNoServiceReasonID("0");
        setAmountSold(0f);
        setAmountCash(0f);
        setGpsLatitude("");
        setGpsLongitude("");
        setGpsStatus(0);
        setHhtID("");
        setNote("");
    }

    @Override
    public void jsonItemDefinition() {
        // Thirteen slots for thirteen fields, and any index left unassigned stays null. orderNum
        // comes first and is keyed VISITID, while ID is placed last at index 12 under the key ID.
        // Array position does not follow field declaration order.
        jsonItemDefinitions = new JSONItemDefinition[13];
        jsonItemDefinitions[0] = new JSONItemDefinition("orderNum","", JSONItemDefinition.TYPE_INT, "orderNum","VISITID");
        jsonItemDefinitions[1] = new JSONItemDefinition("cusID","", JSONItemDefinition.TYPE_STRING,"cusID","CF");
        jsonItemDefinitions[2] = new JSONItemDefinition("dateTime","", JSONItemDefinition.TYPE_LONG,"dateTime","DATUMNAVSTEVY");
        jsonItemDefinitions[3] = new JSONItemDefinition("odometer","", JSONItemDefinition.TYPE_INT,"odometer","STAVTACHOMETRU");
        jsonItemDefinitions[4] = new JSONItemDefinition("noServiceReasonID","", JSONItemDefinition.TYPE_STRING,"noServiceReasonID","DUVODID");
        jsonItemDefinitions[5] = new JSONItemDefinition("amountSold","",JSONItemDefinition.TYPE_DOUBLE,"amountSold","CELKEMPOZADOVANO");
        jsonItemDefinitions[6] = new JSONItemDefinition("amountCash","", JSONItemDefinition.TYPE_DOUBLE,"amountCash","CELKEMPRIJATO");
        jsonItemDefinitions[7] = new JSONItemDefinition("gpsLatitude","", JSONItemDefinition.TYPE_STRING,"gpsLatitude","GPSSIRKA");
        jsonItemDefinitions[8] = new JSONItemDefinition("gpsLongitude","", JSONItemDefinition.TYPE_STRING,"gpsLongitude","GPSDELKA");
        jsonItemDefinitions[9] = new JSONItemDefinition("gpsStatus","", JSONItemDefinition.TYPE_INT,"gpsStatus","GPSSTATUS");
        jsonItemDefinitions[10] = new JSONItemDefinition("hhtID","", JSONItemDefinition.TYPE_STRING,"hhtID","HHT");
        jsonItemDefinitions[11] = new JSONItemDefinition("note","", JSONItemDefinition.TYPE_STRING,"note","POZNAMKA");
        // Growing the definitions means raising the length of 13 to the new highest index plus
        // one.
        jsonItemDefinitions[12] = new JSONItemDefinition("ID","",JSONItemDefinition.TYPE_INT,"ID","ID");

    }

}
