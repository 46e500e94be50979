/*
 * Describes a business partner record for sending to the eshop, with structure class "Customer"
 * and redirect "SAVE_PARTNERA_MOBILE". It holds five eladr values, company and person names, a
 * street, city and zip address, ico and dic, and several numeric codes. Most fields are plain
 * values set through setters. The exceptions are provedl and hht, whose setters ignore their
 * argument and build the value from the active device's ID in SystemConfig. The constructor calls
 * init, which gives all 24 fields an empty string or zero, and then jsonItemDefinition, which
 * lists those same 24 fields with a type and two further names each. Because init reads
 * SystemConfig.activeOlympHHT, that object must be set before an instance is created.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SavePartneraMobile extends AncestorHhc2Eshop {

	private String cf;
	
	/**
	 * Five parallel values, each with its own definition entry from ELADR1 to ELADR5.
	 */
	private String eladr1, eladr2, eladr3, eladr4, eladr5;
	
	private int divideKey;
	private String listing;
	/**
	 * Holds a label built from the device ID, never the caller's input.
	 */
	private String provedl;
	private String ico, company, personName;
	private String street, city, zip;
	private int paymentType;
	private int vendorID;
	private int category;
	private String countryCode;
	private String hht;
	private String dic;
	private int customerFlag;
	private String note;
	private String cusIDInvoiceAddr;
	
	public String getProvedl() {
		return provedl;
	}
	/**
	 * Ignores the argument and stores "Perseus: HHT " followed by the device ID, so with ID 7 the
	 * value is "Perseus: HHT 7".
	 */
	public void setProvedl(String value) {
		provedl = "Perseus: HHT "+SystemConfig.activeOlympHHT.getHhtID();
	}
	public String getCf() {
		return cf;
	}
	public void setCf(String value) {
		cf = value;
	}
	public String getEladr1() {
		return eladr1;
	}
	public void setEladr1(String value) {
		eladr1 = value;
	}
	public String getEladr2() {
		return eladr2;
	}
	public void setEladr2(String value) {
		eladr2 = value;
	}
	public String getEladr3() {
		return eladr3;
	}
	public void setEladr3(String value) {
		eladr3 = value;
	}
	public String getEladr4() {
		return eladr4;
	}
	public void setEladr4(String value) {
		eladr4 = value;
	}
	public String getEladr5() {
		return eladr5;
	}
	public void setEladr5(String value) {
		eladr5 = value;
	}
	public int getDivideKey() {
		return divideKey;
	}
	public void setDivideKey(int value) {
		divideKey = value;
	}
	public String getListing() {
		return listing;
	}
	public void setListing(String value) {
		listing = value;
	}
	public String getIco() {
		return ico;
	}
	public void setIco(String value) {
		ico = value;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String value) {
		company = value;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String value) {
		personName = value;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String value) {
		street = value;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String value) {
		city = value;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String value) {
		zip = value;
	}
	public int getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(int value) {
		paymentType = value;
	}
	public int getVendorID() {
		return vendorID;
	}
	public void setVendorID(int value) {
		vendorID = value;
	}
	public int getCategory() {
		return category;
	}
	public void setCategory(int value) {
		category = value;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String value) {
		countryCode = value;
	}
	public String getHht() {
		return hht;
	}
	/**
	 * Like setProvedl, this ignores its argument, but it stores only the bare ID. With device ID 7
	 * it stores "7", without any prefix.
	 */
	public void setHht(String value) {
		hht=String.valueOf(SystemConfig.activeOlympHHT.getHhtID());
	}
	public String getDic() {
		return dic;
	}
	public void setDic(String value) {
		dic = value;
	}
	public int getCustomerFlag() {
		return customerFlag;
	}
	public void setCustomerFlag(int value) {
		customerFlag = value;
	}

	public String getNote() {
		return note;
	}
	public void setNote(String value) {
		note = value;
	}
	public String getCusIDInvoiceAddr() {
		return cusIDInvoiceAddr;
	}
	public void setCusIDInvoiceAddr(String value) {
		cusIDInvoiceAddr = value;
	}

	public SavePartneraMobile() {
	
		super();
		
		init();
		
		jsonItemDefinition();
	}
	
	/**
	 * Every field gets a value here, with strings starting empty and numbers at zero. So no getter
	 * returns null after construction unless a setter is later given null.
	 */
	public void init() {
		setStructureClass("Customer");
		setRedirect("SAVE_PARTNERA_MOBILE");
		
		setProvedl("");
		
		setCf("");
		
		setEladr1("");
		setEladr2("");
		setEladr3("");
		setEladr4("");
		setEladr5("");
		
		setDivideKey(0);
		
		setListing("");
		setIco("");
		setCompany("");
		setPersonName("");
		setStreet("");
		setCity("");
		setZip("");
		setPaymentType(0);
		setVendorID(0);
		setCategory(0);
		setCountryCode("");
		setHht("");
		setDic("");
		setCustomerFlag(0);
		setNote("");
		
		setCusIDInvoiceAddr("");
	}

	/**
	 * The fourth argument of an entry is usually the field name, but some differ: cf is paired
	 * with cusID, eladr1 to eladr5 with elAddress1 to elAddress5, and provedl with hht.
	 */
	public void jsonItemDefinition() {
		
		jsonItemDefinitions = new JSONItemDefinition[24];

		jsonItemDefinitions[0] = new JSONItemDefinition("cf", "", JSONItemDefinition.TYPE_STRING, "cusID", "CF" );
		
		jsonItemDefinitions[1] = new JSONItemDefinition("eladr1", "", JSONItemDefinition.TYPE_STRING, "elAddress1", "ELADR1" );
		jsonItemDefinitions[2] = new JSONItemDefinition("eladr2", "", JSONItemDefinition.TYPE_STRING, "elAddress2", "ELADR2" );
		jsonItemDefinitions[3] = new JSONItemDefinition("eladr3", "", JSONItemDefinition.TYPE_STRING, "elAddress3", "ELADR3" );
		jsonItemDefinitions[4] = new JSONItemDefinition("eladr4", "", JSONItemDefinition.TYPE_STRING, "elAddress4", "ELADR4" );
		jsonItemDefinitions[5] = new JSONItemDefinition("eladr5", "", JSONItemDefinition.TYPE_STRING, "elAddress5", "ELADR5" );
		
		jsonItemDefinitions[6] = new JSONItemDefinition("divideKey", "", JSONItemDefinition.TYPE_INT, "divideKey", "KLIC_CLENENI" );
		
		jsonItemDefinitions[7] = new JSONItemDefinition("listing", "", JSONItemDefinition.TYPE_STRING, "listing", "KOD_LISTINGU" );
		
		jsonItemDefinitions[8] = new JSONItemDefinition("provedl", "", JSONItemDefinition.TYPE_STRING, "hht", "PROVEDL" );
		jsonItemDefinitions[9] = new JSONItemDefinition("ico", "", JSONItemDefinition.TYPE_STRING, "ico", "ICO" );
		jsonItemDefinitions[10] = new JSONItemDefinition("company", "", JSONItemDefinition.TYPE_STRING, "company", "FIRMA" );
		jsonItemDefinitions[11] = new JSONItemDefinition("personName", "", JSONItemDefinition.TYPE_STRING, "personName", "OSOBA" );
		jsonItemDefinitions[12] = new JSONItemDefinition("street", "", JSONItemDefinition.TYPE_STRING, "street", "ULICE" );
		jsonItemDefinitions[13] = new JSONItemDefinition("city", "", JSONItemDefinition.TYPE_STRING, "city", "MESTO" );
		jsonItemDefinitions[14] = new JSONItemDefinition("zip", "", JSONItemDefinition.TYPE_STRING, "zip", "PSC" );
		jsonItemDefinitions[15] = new JSONItemDefinition("paymentType", "", JSONItemDefinition.TYPE_INT, "paymentType", "TYP_PLATBY" );
		jsonItemDefinitions[16] = new JSONItemDefinition("vendorID", "", JSONItemDefinition.TYPE_INT, "vendorID", "VENDOR" );
		jsonItemDefinitions[17] = new JSONItemDefinition("category", "", JSONItemDefinition.TYPE_INT, "category", "KATEGORIE" );
		jsonItemDefinitions[18] = new JSONItemDefinition("countryCode", "", JSONItemDefinition.TYPE_STRING, "countryCode", "KODZEME" );
		jsonItemDefinitions[19] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_STRING, "hht", "HHT" );
		jsonItemDefinitions[20] = new JSONItemDefinition("dic", "", JSONItemDefinition.TYPE_STRING, "dic", "DIC" );
		jsonItemDefinitions[21] = new JSONItemDefinition("customerFlag", "", JSONItemDefinition.TYPE_INT, "customerFlag", "PRIZNAK_INTERNET" );
		jsonItemDefinitions[22] = new JSONItemDefinition("note", "", JSONItemDefinition.TYPE_STRING, "note", "POZNAMKA" );
		
		// Index 23 is the last slot of the 24-element array. Adding a field means enlarging the
		// array size above as well, or the new index throws ArrayIndexOutOfBoundsException.
		jsonItemDefinitions[23] = new JSONItemDefinition("cusIDInvoiceAddr", "", JSONItemDefinition.TYPE_STRING, "cusIDInvoiceAddr", "CF_FA_ADRESY" );
	}

}
