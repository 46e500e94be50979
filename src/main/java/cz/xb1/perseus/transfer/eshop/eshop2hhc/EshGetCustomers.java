/*
 * Holds one customer record: fifty-one public fields, each with a getter and setter, an init that
 * resets them and names the structure class "Customer", and a fifty-one-entry JSONItemDefinition
 * table whose last argument repeats the short code in each field's trailing comment. Four getters,
 * for person name, company, street and city without diacritics, ignore their own fields and
 * compute the value on each call from the base field through SystemFunctions.removeDiacritics;
 * their setters discard the input. The constructor runs init, which also sets the shared flag
 * SystemConfig.newDataDownloaded, and then builds the table.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetCustomers extends AncestorEshop {
	/**
	 * The fields are public as well as having accessors, so other code can read and write them
	 * directly and skip the setters. The short code after each field is the key passed as the last
	 * argument for that field in jsonItemDefinition.
	 */
	public String cusID;                   // cf
	public String personName;              // os
	/**
	 * This class never assigns it: setPersonNameDiacr ignores its argument and getPersonNameDiacr
	 * reads personName. It stays at the Java default of null unless other code writes the public
	 * field directly.
	 */
	public String personNameDiacr;         // os - bez diakritiky
	public String company;                 // fa
	/**
	 * As with personNameDiacr, this class never assigns it; getCompanyDiacr derives its value from
	 * company instead.
	 */
	public String companyDiacr;            // fa - bez diakritiky
	public String street;                  // ul
	/**
	 * As with personNameDiacr, this class never assigns it; getStreetDiacr derives its value from
	 * street instead.
	 */
	public String streetDiacr;             // ul - bez diakritiky
	public String city;                    // mes
	/**
	 * As with personNameDiacr, this class never assigns it; getCityDiacr derives its value from
	 * city instead.
	 */
	public String cityDiacr;               // mes - bez diakritiky
	public String zip;                     // psc
	public String cusIDInvoiceAddr;        // cff
	public String ico;                     // ico
	public String dic;                     // dic
	/**
	 * Like the other int fields here, init resets it to 0. A record loaded with 0 therefore looks
	 * the same as one that was never filled.
	 */
	public int category;                   // kat
	public int paymentType;                // tp
	public String listing;                 // lis
	public int vendorID;                   // ven
	public int divideKey;                  // kc
	public String countryCode;             // kz
	public String elAddress1;              // e1
	public String elAddress2;              // e2
	public String elAddress3;              // e3
	public String elAddress4;              // e4
	public String elAddress5;              // e5
	public int customerFlag;               // pi
	public String note;                    // poz
	/**
	 * creditLimit, pointAccount, thisYear and lastYear are float and mapped as TYPE_FLOAT. A float
	 * keeps about seven significant decimal digits, so larger amounts are stored rounded.
	 */
	public float creditLimit;              // kre
	public String type;                    // tpa
	public int payTerm;                    // spl
	public int blocking;                   // bl
	public boolean debtor;                 // deb
	public float pointAccount;             // bk
	/**
	 * The GPS coordinates are kept as strings and mapped as TYPE_STRING, so nothing here parses
	 * them or checks their range.
	 */
	public String gpsLatitude;             // zsi
	public String gpsLongitude;            // zde
	public int vatPayFlag;                 // pdp
	public boolean print;                  // tsc
	public float thisYear;                 // ole
	public float lastYear;                 // olo
	public int level;                      // hla
	public int billingType;                // tfa
	public String segment;                 // seg
	public boolean vip;                    // vip
	public boolean deleted;                // del
	/**
	 * Mapped to the key "oid". The contract and contact beans in this package map their OID fields
	 * to numeric keys instead.
	 */
	public String OID;                     // oid
	public String source;                  // zdr
	public int commissionCode;             // kp
	public int dealer;                     // de1
	public int dealer2;                    // de2
	public String referent;                // ref
	public String circle;                  // okr
	public int station;                    // sta


	public String getCusID() {
		return cusID;
	}

	public void setCusID(String cusID) {
		this.cusID = cusID;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	/**
	 * Computed on every call from personName, so it reflects the latest setPersonName without any
	 * extra step. Right after init the input is the empty string set there.
	 */
	public String getPersonNameDiacr() {
		return SystemFunctions.removeDiacritics(this.personName);
	}

	/**
	 * Discards its argument, so a value supplied for personNameDiacr can never replace the derived
	 * one. To change the result, change personName.
	 */
	public void setPersonNameDiacr(String personNameDiacr) {
		// do nothing - we expect to always load diacritics-less variant from personName
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * Derived from company on every call, in the same way as getPersonNameDiacr.
	 */
	public String getCompanyDiacr() {
		return SystemFunctions.removeDiacritics(this.company);
	}

	/**
	 * Ignores its argument; the result comes only from company.
	 */
	public void setCompanyDiacr(String companyDiacr) {
		// do nothing - we expect to always load diacritics-less variant from company
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * Derived from street on every call, in the same way as getPersonNameDiacr.
	 */
	public String getStreetDiacr() {
		return SystemFunctions.removeDiacritics(this.street);
	}

	/**
	 * Ignores its argument; the result comes only from street.
	 */
	public void setStreetDiacr(String streetDiacr) {
		// do nothing - we expect to always load diacritics-less variant from street
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Reads city without "this." but still reads the field, since no parameter or local variable
	 * shadows it in this getter.
	 */
	public String getCityDiacr() {
		return SystemFunctions.removeDiacritics(city);
	}

	/**
	 * Ignores its argument; the result comes only from city.
	 */
	public void setCityDiacr(String cityDiacr) {
		// do nothing - we expect to always load diacritics-less variant from city
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCusIDInvoiceAddr() {
		return cusIDInvoiceAddr;
	}

	public void setCusIDInvoiceAddr(String cusIDInvoiceAddr) {
		this.cusIDInvoiceAddr = cusIDInvoiceAddr;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getDic() {
		return dic;
	}

	public void setDic(String dic) {
		this.dic = dic;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public String getListing() {
		return listing;
	}

	public void setListing(String listing) {
		this.listing = listing;
	}

	public int getVendorID() {
		return vendorID;
	}

	public void setVendorID(int vendorID) {
		this.vendorID = vendorID;
	}

	public int getDivideKey() {
		return divideKey;
	}

	public void setDivideKey(int divideKey) {
		this.divideKey = divideKey;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getElAddress1() {
		return elAddress1;
	}

	public void setElAddress1(String elAddress1) {
		this.elAddress1 = elAddress1;
	}

	public String getElAddress2() {
		return elAddress2;
	}

	public void setElAddress2(String elAddress2) {
		this.elAddress2 = elAddress2;
	}

	public String getElAddress3() {
		return elAddress3;
	}

	public void setElAddress3(String elAddress3) {
		this.elAddress3 = elAddress3;
	}

	public String getElAddress4() {
		return elAddress4;
	}

	public void setElAddress4(String elAddress4) {
		this.elAddress4 = elAddress4;
	}

	public String getElAddress5() {
		return elAddress5;
	}

	public void setElAddress5(String elAddress5) {
		this.elAddress5 = elAddress5;
	}

	public int getCustomerFlag() {
		return customerFlag;
	}

	public void setCustomerFlag(int customerFlag) {
		this.customerFlag = customerFlag;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public float getCreditLimit() {
		return creditLimit;
	}

	public void setCreditLimit(float creditLimit) {
		this.creditLimit = creditLimit;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPayTerm() {
		return payTerm;
	}

	public void setPayTerm(int payTerm) {
		this.payTerm = payTerm;
	}

	public int getBlocking() {
		return blocking;
	}

	public void setBlocking(int blocking) {
		this.blocking = blocking;
	}

	public boolean getDebtor() {
		return debtor;
	}

	public void setDebtor(boolean debtor) {
		this.debtor = debtor;
	}

	public float getPointAccount() {
		return pointAccount;
	}

	public void setPointAccount(float pointAccount) {
		this.pointAccount = pointAccount;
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

	public int getVatPayFlag() {
		return vatPayFlag;
	}

	public void setVatPayFlag(int vatPayFlag) {
		this.vatPayFlag = vatPayFlag;
	}

	/**
	 * Like the other boolean getters here (debtor, vip, deleted), it is named get... rather than
	 * is....
	 */
	public boolean getPrint() {
		return print;
	}

	public void setPrint(boolean print) {
		this.print = print;
	}

	public float getThisYear() {
		return thisYear;
	}

	public void setThisYear(float thisYear) {
		this.thisYear = thisYear;
	}

	public float getLastYear() {
		return lastYear;
	}

	public void setLastYear(float lastYear) {
		this.lastYear = lastYear;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getBillingType() {
		return billingType;
	}

	public void setBillingType(int billingType) {
		this.billingType = billingType;
	}

	public String getSegment() {
		return segment;
	}

	public void setSegment(String segment) {
		this.segment = segment;
	}

	public boolean getVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getOID() {
		return OID;
	}

	public void setOID(String OID) {
		this.OID = OID;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getCommissionCode() {
		return commissionCode;
	}

	public void setCommissionCode(int commissionCode) {
		this.commissionCode = commissionCode;
	}

	public int getDealer() {
		return dealer;
	}

	public void setDealer(int dealer) {
		this.dealer = dealer;
	}

	public int getDealer2() {
		return dealer2;
	}

	public void setDealer2(int dealer2) {
		this.dealer2 = dealer2;
	}

	public String getReferent() {
		return referent;
	}

	public void setReferent(String referent) {
		this.referent = referent;
	}

	public String getCircle() {
		return circle;
	}

	public void setCircle(String circle) {
		this.circle = circle;
	}

	public int getStation() {
		return station;
	}

	public void setStation(int station) {
		this.station = station;
	}

	/**
	 * Because init sets SystemConfig.newDataDownloaded, constructing an instance raises that
	 * shared flag before any customer values are assigned, and every later init call raises it
	 * again.
	 */
	public EshGetCustomers() {
		init();
		jsonItemDefinition();
	}

	@Override
	public void init() {
		// Every base field is set to an empty string, zero or false. The four diacritics-free
		// fields are not set here because their setters ignore input and their getters derive from
		// the base fields.
		setStructureClass("Customer");
		setCusID("");
		setPersonName("");
		setCompany("");
		setStreet("");
		setCity("");
		setZip("");
		setCusIDInvoiceAddr("");
		setIco("");
		setDic("");
		setCategory(0);
		setPaymentType(0);
		setListing("");
		setVendorID(0);
		setDivideKey(0);
		setCountryCode("");
		setElAddress1("");
		setElAddress2("");
		setElAddress3("");
		setElAddress4("");
		setElAddress5("");
		setCustomerFlag(0);
		setNote("");
		// The int literal 0 widens to 0.0f for the float parameter, giving the same value as the
		// 0.0f literals used for the other float fields.
		setCreditLimit(0);
		setType("");
		setPayTerm(0);
		setBlocking(0);
		setDebtor(false);
		setPointAccount(0.0f);
		setGpsLatitude("");
		setGpsLongitude("");
		setVatPayFlag(0);
		setPrint(false);
		setThisYear(0.0f);
		setLastYear(0.0f);
		setBillingType(0);
		setSegment("");
		setVip(false);
		setLevel(0);
		setDeleted(false);
		setOID("");
		setSource("");
		setCommissionCode(0);
		setDealer(0);
		setDealer2(0);
		setReferent("");
		setCircle("");
		setStation(0);

		// mark that customer data have been downloaded
		SystemConfig.newDataDownloaded = true;
	}

	@Override
	public void jsonItemDefinition() {
		// The size 51 must equal the number of i++ assignments below. i starts at 0 and ends at
		// 51. One more entry without raising the size throws ArrayIndexOutOfBoundsException; one
		// fewer leaves the last slot null.
		jsonItemDefinitions = new JSONItemDefinition[51];
		int i = 0;
		// The table order follows neither the field declaration order nor the init order; for
		// example, elAddress1 sits at index 1 and zip at index 13.
		jsonItemDefinitions[i++] = new JSONItemDefinition("cusID", "", JSONItemDefinition.TYPE_STRING, "cusID", "cf");
		jsonItemDefinitions[i++] = new JSONItemDefinition("elAddress1", "", JSONItemDefinition.TYPE_STRING, "elAddress1", "e1");
		jsonItemDefinitions[i++] = new JSONItemDefinition("elAddress2", "", JSONItemDefinition.TYPE_STRING, "elAddress2", "e2");
		jsonItemDefinitions[i++] = new JSONItemDefinition("elAddress3", "", JSONItemDefinition.TYPE_STRING, "elAddress3", "e3");
		jsonItemDefinitions[i++] = new JSONItemDefinition("elAddress4", "", JSONItemDefinition.TYPE_STRING, "elAddress4", "e4");
		jsonItemDefinitions[i++] = new JSONItemDefinition("elAddress5", "", JSONItemDefinition.TYPE_STRING, "elAddress5", "e5");
		jsonItemDefinitions[i++] = new JSONItemDefinition("divideKey", "", JSONItemDefinition.TYPE_INT, "divideKey", "kc");
		jsonItemDefinitions[i++] = new JSONItemDefinition("listing", "", JSONItemDefinition.TYPE_STRING, "listing", "lis");
		jsonItemDefinitions[i++] = new JSONItemDefinition("ico", "", JSONItemDefinition.TYPE_STRING, "ico", "ico");
		jsonItemDefinitions[i++] = new JSONItemDefinition("company", "", JSONItemDefinition.TYPE_STRING, "company", "fa");
		jsonItemDefinitions[i++] = new JSONItemDefinition("personName", "", JSONItemDefinition.TYPE_STRING, "personName", "os");
		jsonItemDefinitions[i++] = new JSONItemDefinition("street", "", JSONItemDefinition.TYPE_STRING, "street", "ul");
		jsonItemDefinitions[i++] = new JSONItemDefinition("city", "", JSONItemDefinition.TYPE_STRING, "city", "mes");
		jsonItemDefinitions[i++] = new JSONItemDefinition("zip", "", JSONItemDefinition.TYPE_STRING, "zip", "psc");
		jsonItemDefinitions[i++] = new JSONItemDefinition("paymentType", "", JSONItemDefinition.TYPE_INT, "paymentType", "tp");
		jsonItemDefinitions[i++] = new JSONItemDefinition("vendorID", "", JSONItemDefinition.TYPE_INT, "vendorID", "ven");
		jsonItemDefinitions[i++] = new JSONItemDefinition("category", "", JSONItemDefinition.TYPE_INT, "category", "kat");
		jsonItemDefinitions[i++] = new JSONItemDefinition("countryCode", "", JSONItemDefinition.TYPE_STRING, "countryCode", "kz");
		jsonItemDefinitions[i++] = new JSONItemDefinition("dic", "", JSONItemDefinition.TYPE_STRING, "dic", "dic");
		jsonItemDefinitions[i++] = new JSONItemDefinition("customerFlag", "", JSONItemDefinition.TYPE_INT, "customerFlag", "pi");
		jsonItemDefinitions[i++] = new JSONItemDefinition("note", "", JSONItemDefinition.TYPE_STRING, "note", "poz");
		// The four diacritics-free entries reuse the keys "fa", "mes", "os" and "ul" of company,
		// city, personName and street. Each of those keys therefore appears twice in the table,
		// once for the base field and once for its diacritics-free name.
		jsonItemDefinitions[i++] = new JSONItemDefinition("companyDiacr", "", JSONItemDefinition.TYPE_STRING, "companyDiacr", "fa");
		jsonItemDefinitions[i++] = new JSONItemDefinition("cityDiacr", "", JSONItemDefinition.TYPE_STRING, "cityDiacr", "mes");
		jsonItemDefinitions[i++] = new JSONItemDefinition("personNameDiacr", "", JSONItemDefinition.TYPE_STRING, "personNameDiacr", "os");
		jsonItemDefinitions[i++] = new JSONItemDefinition("streetDiacr", "", JSONItemDefinition.TYPE_STRING, "streetDiacr", "ul");
		// This is the first of four TYPE_FLOAT entries (creditLimit, pointAccount, thisYear,
		// lastYear), each backed by a float field, getter and setter.
		jsonItemDefinitions[i++] = new JSONItemDefinition("creditLimit", "", JSONItemDefinition.TYPE_FLOAT, "creditLimit", "kre");
		jsonItemDefinitions[i++] = new JSONItemDefinition("type", "", JSONItemDefinition.TYPE_STRING, "type", "tpa");
		jsonItemDefinitions[i++] = new JSONItemDefinition("payTerm", "", JSONItemDefinition.TYPE_INT, "payTerm", "spl");
		jsonItemDefinitions[i++] = new JSONItemDefinition("blocking", "", JSONItemDefinition.TYPE_INT, "blocking", "bl");
		// The boolean fields debtor, print, vip and deleted map to TYPE_BOOLEAN.
		jsonItemDefinitions[i++] = new JSONItemDefinition("debtor", "", JSONItemDefinition.TYPE_BOOLEAN, "debtor", "deb");
		jsonItemDefinitions[i++] = new JSONItemDefinition("pointAccount", "", JSONItemDefinition.TYPE_FLOAT, "pointAccount", "bk");
		jsonItemDefinitions[i++] = new JSONItemDefinition("gpsLatitude", "", JSONItemDefinition.TYPE_STRING, "gpsLatitude", "zsi");
		jsonItemDefinitions[i++] = new JSONItemDefinition("gpsLongitude", "", JSONItemDefinition.TYPE_STRING, "gpsLongitude", "zde");
		jsonItemDefinitions[i++] = new JSONItemDefinition("vatPayFlag", "", JSONItemDefinition.TYPE_INT, "vatPayFlag", "pdp");
		jsonItemDefinitions[i++] = new JSONItemDefinition("thisYear", "", JSONItemDefinition.TYPE_FLOAT, "thisYear", "ole");
		jsonItemDefinitions[i++] = new JSONItemDefinition("lastYear", "", JSONItemDefinition.TYPE_FLOAT, "lastYear", "olo");
		jsonItemDefinitions[i++] = new JSONItemDefinition("print", "", JSONItemDefinition.TYPE_BOOLEAN, "print", "tsc");
		jsonItemDefinitions[i++] = new JSONItemDefinition("billingType", "", JSONItemDefinition.TYPE_INT, "billingType", "tfa");
		jsonItemDefinitions[i++] = new JSONItemDefinition("segment", "", JSONItemDefinition.TYPE_STRING, "segment", "seg");
		jsonItemDefinitions[i++] = new JSONItemDefinition("vip", "", JSONItemDefinition.TYPE_BOOLEAN, "vip", "vip");
		jsonItemDefinitions[i++] = new JSONItemDefinition("level", "", JSONItemDefinition.TYPE_INT, "level", "hla");
		jsonItemDefinitions[i++] = new JSONItemDefinition("deleted", "", JSONItemDefinition.TYPE_BOOLEAN, "deleted", "del");
		jsonItemDefinitions[i++] = new JSONItemDefinition("cusIDInvoiceAddr", "", JSONItemDefinition.TYPE_STRING, "cusIDInvoiceAddr", "cff");
		jsonItemDefinitions[i++] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "OID", "oid");
		jsonItemDefinitions[i++] = new JSONItemDefinition("source", "", JSONItemDefinition.TYPE_STRING, "source", "zdr");
		jsonItemDefinitions[i++] = new JSONItemDefinition("commissionCode", "", JSONItemDefinition.TYPE_INT, "commissionCode", "kp");
		jsonItemDefinitions[i++] = new JSONItemDefinition("dealer", "", JSONItemDefinition.TYPE_INT, "dealer", "de1");
		jsonItemDefinitions[i++] = new JSONItemDefinition("dealer2", "", JSONItemDefinition.TYPE_INT, "dealer2", "de2");
		jsonItemDefinitions[i++] = new JSONItemDefinition("referent", "", JSONItemDefinition.TYPE_STRING, "referent", "ref");
		jsonItemDefinitions[i++] = new JSONItemDefinition("circle", "", JSONItemDefinition.TYPE_STRING, "circle", "okr");
		// This is the last entry; after it i equals 51, the array length.
		jsonItemDefinitions[i++] = new JSONItemDefinition("station", "", JSONItemDefinition.TYPE_INT, "station", "sta");
	}
}
