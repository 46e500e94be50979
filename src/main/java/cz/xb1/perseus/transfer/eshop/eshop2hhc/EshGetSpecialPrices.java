/*
 * Holds one special price for an item: a country code, a currency, a validity range as two longs,
 * a net price, a discount with a maximum count, a note and a sourceID string (the same property
 * name EshGetSourceDiscounts uses). The constructor runs init, which sets the structure class to
 * "SpecialPrice" and empties or zeroes all ten properties, and then jsonItemDefinition, which maps
 * each property to a two-letter key.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetSpecialPrices extends AncestorEshop {

	private String itemID;
	private String countryCode;
	private String currency;
	public long validFrom;
	public long validTo;
	private float specialPriceNoVat;
	private float specialDiscount;
	/**
	 * Although the name suggests a count, this is a float, and the mapping below exports it with
	 * TYPE_FLOAT.
	 */
	private float specialDiscountMaxCount;
	private String note;
	private String sourceID;
	
	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public long getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(long validFrom) {
		this.validFrom = validFrom;
	}

	public long getValidTo() {
		return validTo;
	}

	public void setValidTo(long validTo) {
		this.validTo = validTo;
	}

	public float getSpecialPriceNoVat() {
		return specialPriceNoVat;
	}

	public void setSpecialPriceNoVat(float specialPriceNoVat) {
		this.specialPriceNoVat = specialPriceNoVat;
	}

	public float getSpecialDiscount() {
		return specialDiscount;
	}

	public void setSpecialDiscount(float specialDiscount) {
		this.specialDiscount = specialDiscount;
	}

	public float getSpecialDiscountMaxCount() {
		return specialDiscountMaxCount;
	}

	public void setSpecialDiscountMaxCount(float specialDiscountMaxCount) {
		this.specialDiscountMaxCount = specialDiscountMaxCount;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSourceID() {
		return sourceID;
	}

	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

	public  EshGetSpecialPrices() {
		this.init();
		this.jsonItemDefinition();
    }

    @Override
    public void init() {
		this.setStructureClass("SpecialPrice");		
		this.setItemID("");	  
		this.setCountryCode("");
		this.setCurrency("");
		// Both validity bounds start at 0 and keep that value until their setters are called with
		// something else.
		this.setValidFrom(0);	  
		this.setValidTo(0);
		// The int literal 0 widens to 0.0f for each of these three float setters.
		this.setSpecialPriceNoVat(0);
		this.setSpecialDiscount(0);	
		this.setSpecialDiscountMaxCount(0);
		this.setNote("");
		this.setSourceID("");		
    }

    @Override
    public void jsonItemDefinition() {
		// Ten entries, indices 0 to 9; the types follow the fields: TYPE_LONG for the two validity
		// bounds, TYPE_FLOAT for the price, the discount and the maximum count, and TYPE_STRING
		// for the rest.
		jsonItemDefinitions = new JSONItemDefinition[10];
		jsonItemDefinitions[0] = new JSONItemDefinition("itemID", "", JSONItemDefinition.TYPE_STRING, "itemID", "it"); 
		jsonItemDefinitions[1] = new JSONItemDefinition("countryCode", "", JSONItemDefinition.TYPE_STRING, "countryCode", "kz"); 
		jsonItemDefinitions[2] = new JSONItemDefinition("currency", "", JSONItemDefinition.TYPE_STRING, "currency", "me"); 
		jsonItemDefinitions[3] = new JSONItemDefinition("validFrom", "", JSONItemDefinition.TYPE_LONG, "validFrom", "od"); 
		jsonItemDefinitions[4] = new JSONItemDefinition("validTo", "", JSONItemDefinition.TYPE_LONG, "validTo", "do");	
		jsonItemDefinitions[5] = new JSONItemDefinition("specialPriceNoVat", "", JSONItemDefinition.TYPE_FLOAT, "specialPriceNoVat", "ce");	
		jsonItemDefinitions[6] = new JSONItemDefinition("specialDiscount", "", JSONItemDefinition.TYPE_FLOAT, "specialDiscount", "sl");  
		jsonItemDefinitions[7] = new JSONItemDefinition("specialDiscountMaxCount", "", JSONItemDefinition.TYPE_FLOAT, "specialDiscountMaxCount", "lp");	
		jsonItemDefinitions[8] = new JSONItemDefinition("note", "", JSONItemDefinition.TYPE_STRING, "note", "po"); 
		jsonItemDefinitions[9] = new JSONItemDefinition("sourceID", "", JSONItemDefinition.TYPE_STRING, "sourceID", "zp");  		
	}

}
