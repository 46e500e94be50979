/*
 * Holds one HHT record (driver ID, name and phone, an export date, pricing flags with a minimum
 * margin and a minimum increase, a country code and a circles string) and describes how each
 * property maps to JSON. The constructor runs init first, then jsonItemDefinition. init sets the
 * structure class to "HHT" and resets every property through its setter to an empty string, false
 * or zero. jsonItemDefinition then fills the inherited jsonItemDefinitions array with thirteen
 * entries. Because init goes through the setters, the export date ends up as the current date as
 * soon as an object is built, not as zero.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetSeznamHHT extends AncestorEshop {

	private String hhtID;
	private String driverID;
	private String driverName;
	private String driverTel;
	/**
	 * Holds whatever DateTimeFormat.getDate() returned when the setter last ran; its unit and
	 * epoch are those of DateTimeFormat.
	 */
	private long exportDate;
	private boolean hideRefBuyPrice;
	private boolean customPriceAllow;
	/**
	 * The requirement flags and their float thresholds are stored and exported as separate
	 * properties, and nothing in this class checks one against the other.
	 */
	private boolean requireMinMargin;
	private float minMargin;
	private boolean requireMinIncrease;
	private float minIncrease;
	private String countryCode;
	private String circles;	
	
	public String getHhtID() {
		return hhtID;
	}

	public void setHhtID(String hhtID) {
		this.hhtID = hhtID;
	}

	public String getDriverID() {
		return driverID;
	}

	public void setDriverID(String driverID) {
		this.driverID = driverID;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverTel() {
		return driverTel;
	}

	public void setDriverTel(String driverTel) {
		this.driverTel = driverTel;
	}

    public long getExportDate() {
        return exportDate;
    }

    /**
     * Builds a fresh DateTimeFormat, moves it to now and stores its date, so the value argument is
     * not read: a call made at 10:15 stores the 10:15 date whether 0 or any other number is
     * passed.
     */
    public void setExportDate(long value) {
        DateTimeFormat format = new DateTimeFormat();
        format.setNowDate();
        this.exportDate = format.getDate();	
    }

    public boolean getHideRefBuyPrice() {
        return hideRefBuyPrice;
    }

    public void setHideRefBuyPrice(boolean hideRefBuyPrice) {
        this.hideRefBuyPrice = hideRefBuyPrice;
    }

    public boolean getCustomPriceAllow() {
        return customPriceAllow;
    }

    public void setCustomPriceAllow(boolean customPriceAllow) {
        this.customPriceAllow = customPriceAllow;
    }

    public boolean getRequireMinMargin() {
        return requireMinMargin;
    }

    public void setRequireMinMargin(boolean requireMinMargin) {
        this.requireMinMargin = requireMinMargin;
    }

    public float getMinMargin() {
        return minMargin;
    }

    public void setMinMargin(float minMargin) {
        this.minMargin = minMargin;
    }

    public boolean getRequireMinIncrease() {
        return requireMinIncrease;
    }

    public void setRequireMinIncrease(boolean requireMinIncrease) {
        this.requireMinIncrease = requireMinIncrease;
    }

    public float getMinIncrease() {
        return minIncrease;
    }

    public void setMinIncrease(float minIncrease) {
        this.minIncrease = minIncrease;
    }

    public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCircles() {
		return circles;
	}

	public void setCircles(String circles) {
		this.circles = circles;
	}

    /**
     * Runs the two AncestorEshop overrides in turn, so a new object already has its defaults and
     * its JSON mapping without any further call.
     */
    public  EshGetSeznamHHT() {
	this.init();
	this.jsonItemDefinition();
    }
	
    @Override
    public void init() {
	// The structure class is a plain string tag kept by AncestorEshop; here it is "HHT".
	this.setStructureClass("HHT");		
	this.setHhtID("");
	this.setDriverID("");
	this.setDriverName("");
	this.setDriverTel("");
	this.setExportDate(0); // 0 je today !!!
	this.setHideRefBuyPrice(false); 
	this.setCustomPriceAllow(false); 
	this.setRequireMinMargin(false); 
	// Passing the int literal 0 widens to 0.0f for the float setter.
	this.setMinMargin(0); 
	this.setRequireMinIncrease(false); 
	this.setMinIncrease(0); 
	this.setCountryCode(""); 
	this.setCircles("");				
    }

    @Override
    public void jsonItemDefinition() {
	// The array size must equal the number of entries filled below; here indices 0 to 12 are all
	// set, and a larger size would leave null slots.
	jsonItemDefinitions = new JSONItemDefinition[13];
	// Each entry gives the property name, an empty second argument, a JSONItemDefinition type
	// constant matching the field's Java type, the property name again, and a short key string.
	jsonItemDefinitions[0] = new JSONItemDefinition("hhtID", "", JSONItemDefinition.TYPE_STRING, "hhtID", "cislohht"); 
	jsonItemDefinitions[1] = new JSONItemDefinition("driverID", "", JSONItemDefinition.TYPE_STRING, "driverID", "kodridice"); 
	jsonItemDefinitions[2] = new JSONItemDefinition("driverName", "", JSONItemDefinition.TYPE_STRING, "driverName", "jmeno"); 
	jsonItemDefinitions[3] = new JSONItemDefinition("driverTel", "", JSONItemDefinition.TYPE_STRING, "driverTel", "telefon"); 
	jsonItemDefinitions[4] = new JSONItemDefinition("exportDate", "", JSONItemDefinition.TYPE_LONG, "exportDate", "kodridice"); 	
	// The boolean flags use TYPE_BOOLEAN and the two thresholds use TYPE_FLOAT, matching the field
	// types declared above.
	jsonItemDefinitions[5] = new JSONItemDefinition("hideRefBuyPrice", "", JSONItemDefinition.TYPE_BOOLEAN, "hideRefBuyPrice", "skrytrcenu"); 
	jsonItemDefinitions[6] = new JSONItemDefinition("customPriceAllow", "", JSONItemDefinition.TYPE_BOOLEAN, "customPriceAllow", "editace"); 
	jsonItemDefinitions[7] = new JSONItemDefinition("requireMinMargin", "", JSONItemDefinition.TYPE_BOOLEAN, "requireMinMargin", "vyzmimmar"); 
	jsonItemDefinitions[8] = new JSONItemDefinition("minMargin", "", JSONItemDefinition.TYPE_FLOAT, "minMargin", "minmar"); 
	jsonItemDefinitions[9] = new JSONItemDefinition("requireMinIncrease", "", JSONItemDefinition.TYPE_BOOLEAN, "requireMinIncrease", "vyzminpri"); 
	jsonItemDefinitions[10] = new JSONItemDefinition("minIncrease", "", JSONItemDefinition.TYPE_FLOAT, "minIncrease", "minpri"); 
	jsonItemDefinitions[11] = new JSONItemDefinition("countryCode", "", JSONItemDefinition.TYPE_STRING, "countryCode", "kodzeme"); 
	jsonItemDefinitions[12] = new JSONItemDefinition("circles", "", JSONItemDefinition.TYPE_STRING, "circles", "okruhy"); 
    }

}
