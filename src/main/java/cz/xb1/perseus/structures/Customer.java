/*
 * Holds one customer record and moves it between a ContentValues map and the customers table
 * through DatabaseHelper. The constructors and load, loadPerID, loadPerCusID and loadPerOID fill
 * the fields from a row via init in external mode. saveToDb then inserts or updates depending on
 * whether ID is still 0. The three-argument init merges a partial map onto the object: it can
 * first pull in the stored row for a given cusID, and it also drives two side effects that rewrite
 * other rows, renaming a listing and replacing a temporary cusID. getTrnCodes derives allowed
 * transaction codes from paymentType, billingType and a direction, then filters them through the
 * active HHT configuration.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.Log;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * All fields are public and also wrapped by getters and setters, and both styles are used inside
 * the class. ID 0 marks an object with no row yet, and every save path branches on it.
 */
public class Customer extends Structure {

    /**
     * Returns the table name; every query and write in this class uses DBD.tbCustomers directly
     * rather than calling this method.
     */
    public static String getTableName()
    {
        return DBD.tbCustomers;
    }

    public final static int CUSTOMER_FLAG_NORMAL       =   0;     //  Normální zákazník, který nebyne tím či oním zajímavý ani nebezpečný.
    public final static int CUSTOMER_FLAG_INTERNET     =   1;     //  Je z internetu.
    public final static int CUSTOMER_FLAG_NEW          =   2;     //  Dopsaná cizí filia.

    public final static int CUSTOMER_BLOCKING_FREE          =  0;  // Může objednávat
    public final static int CUSTOMER_BLOCKING_BLOCKED       =  1;  // Nebude se objednávat
    public final static int CUSTOMER_BLOCKING_ALWAYS_FREE   =  2;  // Může objednávat, nikdy nebude bloceno.
    public final static int CUSTOMER_BLOCKING_ALWAYS_BLOCKED=  3;  // Nikdy nebude možno objednávat.


    /**
     * Values meant for vatPayFlag; this class only stores and copies that field and never branches
     * on these codes.
     */
    public final static int VAT_PAY_FLAG_NON_PAYER          =   0;
    public final static int VAT_PAY_FLAG_PAYER              =   1;
    public final static int VAT_PAY_FLAG_NON_PAYER_EU       =   2;
    public final static int VAT_PAY_FLAG_PAYER_EU           =   3;
    public final static int VAT_PAY_FLAG_NON_PAYER_OTHER    =   4;
    public final static int VAT_PAY_FLAG_PAYER_OTHER        =   5;

    /**
     * Values for paymentType; getTrnCodes uses the number as the first digit of its operation
     * code, and getPaymentTypeText maps each one to a letter.
     */
    public final static int PAYMENT_TYPE_PROHIBITED =   0;
    public final static int PAYMENT_TYPE_TRANSFER   =   1;
    public final static int PAYMENT_TYPE_CASH       =   2;
    public final static int PAYMENT_TYPE_BOTH       =   3;



    /**
     * Values meant for category; the field is stored as given and no method here checks it against
     * them.
     */
    public final static int CATEGORY_INVOICE    =   1;
    public final static int CATEGORY_DELIVERY   =   2;





    /**
     * Row ID in the table, set by insertToDb after a successful insert or by a load that found a
     * row; 0 means not stored, so saveToDb inserts instead of updating.
     */
    public int ID;                             // Číslo zákazníka v databázi
    /**
     * Business key of the customer; loadPerCusID looks rows up by it, and other customers point to
     * it through cusIDInvoiceAddr.
     */
    public String cusID;
    public String personName;                  //  Jméno
    /**
     * The Diacr fields hold name, company, street and city with diacritics removed; insertToDb
     * recomputes them from the plain fields, while updateInDb writes whatever they hold at that
     * moment.
     */
    public String personNameDiacr;             //  Jméno
    public String company;                     //  Firma
    public String companyDiacr;                //  Firma
    public String street;                      //  Ulice
    public String streetDiacr;                      //  Ulice
    public String city;
    public String cityDiacr;
    public String zip;
    /**
     * cusID of the customer whose address is used for invoices; it equals this cusID when the
     * customer bills to itself, the case setCusIDReplaceTemp checks for.
     */
    public String cusIDInvoiceAddr;
    public String ico;                         //  IČO
    public String dic;                         //  DIČ
    public float creditLimit;                  //  Úvěrový limit
    public String type;
    public int payTerm;
    public int category;
    /**
     * One of the PAYMENT_TYPE codes; it supplies the first digit of the operation string in
     * getTrnCodes.
     */
    public int paymentType;
    public float thisYear;                     //  Obrat tento rok
    public float lastYear;                     //  Obrat minulý rok
    public boolean print;                      //  Tisk
    public String listing;                     //  Listing
    public int blocking;                       //  Blokování
    public boolean debtor;                     //  Dlužník
    public int vendorID;                       //  Číslo odběratele
    public int level;                          //  Level
    public float pointAccount;                 //  Body, které klient nasbíral v rámci nějakého programu
    public int divideKey;                      //  Klíč rozúčtování položek faktury
    /**
     * Second digit of the operation string in getTrnCodes; only the single-digit values 0 and 1
     * reach a named case there, and anything else falls to the default branch.
     */
    public int billingType;                    //  Typ fakturace
    /**
     * Coordinates are kept as text, copied to and from ContentValues as strings, and never parsed
     * in this class.
     */
    public String gpsLatitude;                 // GPS souřadnice OID ADRESY ZÁKAZNÍKA
    public String gpsLongitude;                // GPS souřadnice OID ADRESY ZÁKAZNÍKA
    public int vatPayFlag;                     //  Flag plátce, neplátce DPH


    public String countryCode;                 // code of customer country

    public String elAddress1;                  // Electronic delivery address
    public String elAddress2;                  // Electronic invoice address
    public String elAddress3;                  // Electronic order address
    public String elAddress4;                  // Electronic address 4
    public String elAddress5;                  // Electronic address 5



    public String segment;                     // Segmentation
    public boolean vip;                        // VIP zákazník
    public int customerFlag;                   //  Flag zákazníka



    public String note;                        // Poznamka

    /**
     * Stored in the OIDADRKTGM01 column, and read back from that key whenever init runs in
     * external mode, which every load method uses.
     */
    public String OID;                         // Odkaz do externiho systemu
    public String source;                      // Zdroj zaznamu, odkaz do externiho systemu.
    public int commissionCode;                 // Kód provize
    public int dealer;                         // ID obchodníka
    public int dealer2;                        // ID obchodníka

    public String referent;                    // Referent
    public String circle;                      // Okruh
    public int station;                        // Číslo vozidla

    public int getID() { return ID; }
    public void setID(int rowID) {
        this.ID = rowID;
    }
    public String getCusID() { return cusID; }
    public void setCusID(String cusID) {
        this.cusID = cusID;
    }
    public String getPersonName() { return personName; }
    public void setPersonName(String personName) { this.personName = personName; }
    public String getPersonNameDiacr()  { return personNameDiacr; }
    public void setPersonNameDiacr(String personNameDiacr) { this.personNameDiacr = personNameDiacr; }
    public String getCompany() {
        return company;
    }
    public void setCompany(String company) {
        this.company = company;
    }
    public String getCompanyDiacr() {
        return companyDiacr;
    }
    public void setCompanyDiacr(String companyDiacr) {
        this.companyDiacr = companyDiacr;
    }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getStreetDiacr() { return streetDiacr; }
    public void setStreetDiacr(String streetDiacr) { this.streetDiacr = streetDiacr; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityDiacr() { return cityDiacr; }
    public void setCityDiacr(String cityDiacr) { this.cityDiacr = cityDiacr; }
    public String getZip() { return zip; }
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

    public boolean getPrint() { return print; }
    public void setPrint(boolean print) {
        this.print = print;
    }
    /**
     * The integer overloads of setPrint, setDebtor and setVip convert a stored integer through
     * SystemFunctions.intToBool; init uses them when reading ContentValues, because the table
     * holds these flags as integers.
     */
    public void setPrint(int print) { this.print = SystemFunctions.intToBool(print); }
    public String getListing() { return listing; }
    public void setListing(String listing) { this.listing = listing; }

    public int getBlocking()            { return blocking; }
    public void setBlocking(int blocking) { this.blocking = blocking; }

    public boolean getDebtor()              { return debtor; }
    public void setDebtor(boolean debtor)   { this.debtor = debtor; }
    public void setDebtor(int debtor)       { this.debtor = SystemFunctions.intToBool(debtor); }

    public int getVendorID()                    { return vendorID; }
    public void setVendorID(int vendorID)       { this.vendorID = vendorID; }

    public int getLevel()                       { return level; }
    public void setLevel(int level)             { this.level = level; }

    public float getPointAccount()                      { return pointAccount; }
    public void setPointAccount(float pointAccount)     { this.pointAccount = pointAccount; }

    public int getDivideKey()                               { return divideKey; }
    public void setDivideKey(int divideKey)                 { this.divideKey = divideKey; }

    public int getBillingType()                             { return billingType; }
    public void setBillingType(int billingType)             { this.billingType = billingType; }

    public String getGpsLatitude()                          { return gpsLatitude; }
    public void setGpsLatitude(String gpsLatitude)          { this.gpsLatitude = gpsLatitude; }

    public String getGpsLongitude()                         { return gpsLongitude; }
    public void setGpsLongitude(String gpsLongitude)        { this.gpsLongitude = gpsLongitude; }

    public int getVatPayFlag()                              { return vatPayFlag; }
    public void setVatPayFlag(int vatPayFlag)               { this.vatPayFlag = vatPayFlag; }

    public String getCountryCode()                          { return countryCode; }
    public void setCountryCode(String countryCode)          { this.countryCode = countryCode; }

    public String getElAddress1()                           { return elAddress1; }
    public void setElAddress1(String elAddress1)            { this.elAddress1 = elAddress1; }
    public String getElAddress2()                           { return elAddress2; }
    public void setElAddress2(String elAddress2)            { this.elAddress2 = elAddress2; }
    public String getElAddress3()                           { return elAddress3; }
    public void setElAddress3(String elAddress3)            { this.elAddress3 = elAddress3; }
    public String getElAddress4()                           { return elAddress4; }
    public void setElAddress4(String elAddress4)            { this.elAddress4 = elAddress4; }
    public String getElAddress5()                           { return elAddress5; }
    public void setElAddress5(String elAddress5)            { this.elAddress5 = elAddress5; }

    public int getCustomerFlag()                            { return customerFlag; }
    public void setCustomerFlag(int customerFlag)           { this.customerFlag = customerFlag; }

    public String getSegment()                              { return segment; }
    public void setSegment(String segment)                  { this.segment = segment; }


    public boolean getVip()                                 { return vip; }
    public void setVip(boolean vip)                         { this.vip = vip; }
    public void setVip(int vip)                             { this.vip = SystemFunctions.intToBool(vip); }

    public String getNote()                                 { return note; }
    public void setNote(String note)                        { this.note = note; }

    public String getOID()                                  { return OID; }
    public void setOID(String OID)                          { this.OID = OID; }
    public String getSource()                               { return source; }
    public void setSource(String source)                    { this.source = source; }

    public int getCommissionCode()                          { return commissionCode; }
    public void setCommissionCode(int commissionCode)       { this.commissionCode = commissionCode; }


    public int getDealer()                          { return dealer; }
    public void setDealer(int dealer)               { this.dealer = dealer; }
    public int getDealer2()                         { return dealer2; }
    public void setDealer2(int dealer2)             { this.dealer2 = dealer2; }

    public String getReferent()                     { return referent;}
    public void setReferent(String referent)        { this.referent = referent; }
    public String getCircle()                       { return circle;}
    public void setCircle(String circle)            { this.circle = circle; }
    public int getStation()                         { return station;}
    public void setStation(int station)             { this.station = station; }



    // Nahradi docasne cusID novym cusID, vcetne odkazu na fakturacni adresu u ostatnich zakazniku.
    public void setCusIDReplaceTemp(String cusID)
    {
        // Aktualizuj tedy vsecky cust kde je nastaveny cusIDInvoiceAddr = tento cust.cusID
        Customers customers=new Customers();
        // Loads every stored customer whose invoice address points to the current cusID. sqlQuote
        // doubles apostrophes, so a cusID such as O'K still forms a valid literal.
        customers.getCustomers("", "cusIDInvoiceAddr = " + sqlQuote(getCusID()), null, null, null, null, null);

        // Ulozi vsechny customers s novou fakturcni adreesou.
        for (Customer customer: customers.customers)
        {
            // Each linked customer is written at once through its own saveToDb, so the table
            // reflects the new link even before this object itself is saved, which remains the
            // caller's job.
            customer.setCusIDInvoiceAddr(cusID);
            customer.saveToDb();
        }

        // Pokud je zakaznik sam svou fakturacni adresou, menime take jeho fakturacni adresu
        if (this.getCusID().equals(this.getCusIDInvoiceAddr()))
        {
            // A customer that bills to itself must follow its own new cusID as well. This needs a
            // non-null cusID for equals, and the comparison has to use the old cusID, so it runs
            // before setCusID overwrites it.
            this.setCusIDInvoiceAddr(cusID);
        }

        // A nastavuje nove vysledne cusID do objektu this
        this.setCusID(cusID);

    }


    /**
     * Builds an unsaved customer with empty strings, zero numbers and false flags through init();
     * ID is 0, so the first saveToDb inserts a row.
     */
    public Customer()
    {
        super();

        init();

    }

    // Vytvoření objektu z Database
    public Customer(int rowID)
    {
        // Loads the row with this ID. A rowID of 0 falls into load's cusID branch with an empty
        // cusID and searches for cusID = '' instead; when nothing matches, the object ends up at
        // its defaults.
        loadPerID(rowID);
    }

    // Vytvoření objektu z Database
    public Customer(String cusID)
    {
        // When no row has this cusID, load resets the fields and leaves ID at 0, so the object is
        // an empty customer rather than an error.
        loadPerCusID(cusID);
    }



    public Customer(String cusID, String personName, String company, String street, String city, String
            zip, String cusIDInvoiceAddr, String ico, String dic, float creditLimit, String type, int payTerm,
                    int category, int paymentType, float thisYear, float lastYear, boolean print,
                    String listing, int blocking, boolean debtor, int vendorID, int level, float pointAccount, int divideKey, int billingType,
                    String gpsLatitude, String gpsLongitude, int vatPayFlag, String countryCode, String elAddress1, String elAddress2, String elAddress3,
                    String elAddress4, String elAddress5, String segment, boolean vip, int customerFlag, String note, int changeStatus, boolean deleted,
                    String OID, String source, int commissionCode, int dealer, int dealer2,
                    String referent, String circle, int station)
    {
        // Sets every field from the arguments. ID keeps its default of 0 and the Diacr fields stay
        // null, so a later saveToDb inserts the row and computes them.
        init(cusID, personName,company, street, city, zip, cusIDInvoiceAddr, ico, dic, creditLimit, type, payTerm, category, paymentType,
                thisYear, lastYear, print, listing, blocking, debtor, vendorID, level, pointAccount, divideKey, billingType, gpsLatitude, gpsLongitude,
                vatPayFlag, countryCode, elAddress1, elAddress2, elAddress3, elAddress4, elAddress5, segment, vip, customerFlag,
                note, changeStatus, deleted, OID, source, commissionCode, dealer, dealer2, referent, circle, station);
    }

    // Vytvoření objektu z ContentValues
    public Customer(ContentValues contentValues, final boolean external)
    {
        // Resets the object and then merges the map onto it; see the three-argument init for the
        // lookup and key rules.
        init(contentValues, external);
    }


    // Inicilaizace nového objektu
    public void init()
    {
        // ID is cleared here because the long init never touches it; together the two calls give
        // the state that saveToDb treats as new.
        ID = 0;

        // Defaults go in parameter order as empty strings, zeros and false. The four Diacr fields
        // are not parameters, so they keep whatever they held before.
        this.init ("", "","","", "", "", "", "", "", 0, "", 0, 0, 0, 0, 0,
                false, "", 0, false, 0, 0, 0,0, 0, "", "", 0, "", "", "", "", "", "", "", false, 0, "", 0, false, "", "", 0, 0,0, "", "", 0);
    }

    // Inicilaizace nového objektu
    public void init(String cusID, String personName, String company, String street, String city, String
            zip, String cusIDInvoiceAddr, String ico, String dic, float creditLimit, String type, int payTerm,
                     int category, int paymentType, float thisYear, float lastYear, boolean print,
                     String listing, int blocking, boolean debtor, int vendorID, int level, float pointAccount, int divideKey,int billingType,
                     String gpsLatitude, String gpsLongitude, int vatPayFlag, String countryCode, String elAddress1, String elAddress2, String elAddress3, String elAddress4,
                     String elAddress5, String segment, boolean vip, int customerFlag, String note, int changeStatus, boolean deleted,
                     String OID, String source, int commissionCode, int dealer, int dealer2, String referent, String circle, int station)

    {
        // Each value goes through its setter, so the boolean overloads of setPrint, setDebtor and
        // setVip are chosen here. changeStatus and deleted go through setters this class does not
        // declare.
        setCusID(cusID);
        setPersonName(personName);
        setCompany(company);
        setStreet(street);
        setCity(city);
        setZip(zip);
        setCusIDInvoiceAddr(cusIDInvoiceAddr);
        setIco(ico);
        setDic(dic);
        setCreditLimit(creditLimit);
        setType(type);
        setPayTerm(payTerm);
        setCategory(category);
        setPaymentType(paymentType);
        setThisYear(thisYear);
        setLastYear(lastYear);
        setPrint(print);
        setListing(listing);
        setBlocking(blocking);
        setDebtor(debtor);
        setVendorID(vendorID);

        setLevel(level);
        setPointAccount(pointAccount);
        setDivideKey(divideKey);
        setBillingType(billingType);
        setGpsLatitude(gpsLatitude);
        setGpsLongitude(gpsLongitude);
        setVatPayFlag(vatPayFlag);
        setCountryCode(countryCode);
        setElAddress1(elAddress1);
        setElAddress2(elAddress2);
        setElAddress3(elAddress3);
        setElAddress4(elAddress4);
        setElAddress5(elAddress5);
        setSegment(segment);
        setVip(vip);
        setCustomerFlag(customerFlag);
        setNote(note);

        setChangeStatus(changeStatus);
        setDeleted(deleted);

        setOID(OID);
        setSource(source);
        setCommissionCode(commissionCode);
        setDealer(dealer);
        setDealer2(dealer2);

        setReferent(referent);
        setCircle(circle);
        setStation(station);
    }

    // Inicilaizace nového objektu
    public void init(ContentValues contentValues, final boolean external)
    {
        // clearID is true here, so any field absent from contentValues ends at its default and ID
        // at 0, unless the cusID lookup below loads a row.
        init(contentValues, external, true);
    }


    /**
     * With clearID false the values merge onto the current state and ID is kept; with true the
     * object is reset first.
     */
    public void init(ContentValues contentValues, final boolean external, boolean clearID)
    {
        // Nastavení default

        if (clearID)
        {
            init();
        }

        // Only non-external data that names a cusID is merged onto a stored row, and only while ID
        // is 0. loadPerCusID fills the fields and ID from the table, and the keys below then
        // overwrite just what they name. External mode skips this, which keeps load from calling
        // itself again.
        if ((getID() == 0) && (!external) && contentValues.containsKey("cusID"))
        {
            if (!contentValues.getAsString("cusID").equals(""))
            {
                loadPerCusID(contentValues.getAsString("cusID"));
                // When the row just loaded does not have CHANGE_STATUS_OK, the incoming values are
                // discarded and the stored ones kept as loaded.
                if (getChangeStatus()!=Structure.CHANGE_STATUS_OK)
                {
                    return;
                }
            }
        }


        // From here each field is set only when its key is present, so absent keys leave the
        // default or loaded value in place. Numeric values must convert to a number, because the
        // Integer and Float results are unboxed and a null throws NullPointerException.
        if (contentValues.containsKey("cusID"))
        {
            setCusID(contentValues.getAsString("cusID"));
        }
        if (contentValues.containsKey("personName"))
        {
            setPersonName(contentValues.getAsString("personName"));
        }
        if (contentValues.containsKey("company"))
        {
            setCompany(contentValues.getAsString("company"));
        }

        if (contentValues.containsKey("street"))
        {
            setStreet(contentValues.getAsString("street"));
        }
        if (contentValues.containsKey("city"))
        {
            setCity(contentValues.getAsString("city"));
        }
        if (contentValues.containsKey("zip"))
        {
            setZip(contentValues.getAsString("zip"));
        }
        if (contentValues.containsKey("cusIDInvoiceAddr"))
        {
            setCusIDInvoiceAddr(contentValues.getAsString("cusIDInvoiceAddr"));
        }
        if (contentValues.containsKey("ico"))
        {
            setIco(contentValues.getAsString("ico"));
        }
        if (contentValues.containsKey("dic"))
        {
            setDic(contentValues.getAsString("dic"));
        }
        if (contentValues.containsKey("creditLimit"))
        {
            setCreditLimit(contentValues.getAsFloat("creditLimit"));
        }
        if (contentValues.containsKey("type"))
        {
            setType(contentValues.getAsString("type"));
        }
        if (contentValues.containsKey("payTerm"))
        {
            setPayTerm(contentValues.getAsInteger("payTerm"));
        }
        if (contentValues.containsKey("category"))
        {
            setCategory(contentValues.getAsInteger("category"));
        }
        if (contentValues.containsKey("paymentType"))
        {
            setPaymentType(contentValues.getAsInteger("paymentType"));
        }
        if (contentValues.containsKey("thisYear"))
        {
            setThisYear(contentValues.getAsFloat("thisYear"));
        }
        if (contentValues.containsKey("lastYear"))
        {
            setLastYear(contentValues.getAsFloat("lastYear"));
        }
        if (contentValues.containsKey("print"))
        {
            // print, debtor, vip and deleted arrive as integers and go through the int overloads,
            // which convert them to booleans.
            setPrint(contentValues.getAsInteger("print").intValue());
        }
        // renameListing reads the current listing as the old name, so it must run before the
        // listing key below overwrites that field. It rewrites listing records only; this field
        // changes only through the listing key.
        if (contentValues.containsKey("renameListing"))
        {
            renameListing(contentValues.getAsString("renameListing"));
        }
        if (contentValues.containsKey("listing"))
        {
            setListing(contentValues.getAsString("listing"));
        }
        if (contentValues.containsKey("blocking"))
        {
            setBlocking(contentValues.getAsInteger("blocking"));
        }
        if (contentValues.containsKey("debtor"))
        {
            setDebtor(contentValues.getAsInteger("debtor").intValue());
        }
        if (contentValues.containsKey("vendorID"))
        {
            setVendorID(contentValues.getAsInteger("vendorID"));
        }

        if (contentValues.containsKey("level"))
        {
            setLevel(contentValues.getAsInteger("level"));
        }
        if (contentValues.containsKey("pointAccount"))
        {
            setPointAccount(contentValues.getAsFloat("pointAccount"));
        }
        if (contentValues.containsKey("divideKey"))
        {
            setDivideKey(contentValues.getAsInteger("divideKey"));
        }
        if (contentValues.containsKey("billingType"))
        {
            setBillingType(contentValues.getAsInteger("billingType"));
        }

        if (contentValues.containsKey("gpsLatitude"))
        {
            setGpsLatitude(contentValues.getAsString("gpsLatitude"));
        }
        if (contentValues.containsKey("gpsLongitude"))
        {
            setGpsLongitude(contentValues.getAsString("gpsLongitude"));
        }
        if (contentValues.containsKey("vatPayFlag"))
        {
            setVatPayFlag(contentValues.getAsInteger("vatPayFlag"));
        }
        if (contentValues.containsKey("countryCode"))
        {
            setCountryCode(contentValues.getAsString("countryCode"));
        }
        if (contentValues.containsKey("elAddress1"))
        {
            setElAddress1(contentValues.getAsString("elAddress1"));
        }
        if (contentValues.containsKey("elAddress2"))
        {
            setElAddress2(contentValues.getAsString("elAddress2"));
        }
        if (contentValues.containsKey("elAddress3"))
        {
            setElAddress3(contentValues.getAsString("elAddress3"));
        }
        if (contentValues.containsKey("elAddress4"))
        {
            setElAddress4(contentValues.getAsString("elAddress4"));
        }
        if (contentValues.containsKey("elAddress5"))
        {
            setElAddress5(contentValues.getAsString("elAddress5"));
        }

        if (contentValues.containsKey("segment"))
        {
            setSegment(contentValues.getAsString("segment"));
        }
        if (contentValues.containsKey("vip"))
        {
            setVip(contentValues.getAsInteger("vip").intValue());
        }
        if (contentValues.containsKey("customerFlag"))
        {
            setCustomerFlag(contentValues.getAsInteger("customerFlag"));
        }
        if (contentValues.containsKey("note"))
        {
            setNote(contentValues.getAsString("note"));
        }



        // changeStatus and deleted are taken over from the map as well, so a row read by load
        // keeps its stored status and deleted flag.
        if (contentValues.containsKey("changeStatus"))
        {
            setChangeStatus(contentValues.getAsInteger("changeStatus"));
        }
        if (contentValues.containsKey("deleted"))
        {
            setDeleted(contentValues.getAsInteger("deleted").intValue());
        }

        // Externi data nesou OID pod jinym klicem.
        String kgtm ="OID"; if (external) kgtm = "OIDADRKTGM01";
        // Non-external callers supply OID under the key OID. External data and rows read by load
        // use OIDADRKTGM01, which is also the column that createContentValuesForDb writes.
        if (contentValues.containsKey(kgtm))
        {
            setOID(contentValues.getAsString(kgtm));
        }
        if (contentValues.containsKey("source"))
        {
            setSource(contentValues.getAsString("source"));
        }
        if (contentValues.containsKey("commissionCode"))
        {
            setCommissionCode(contentValues.getAsInteger("commissionCode"));
        }
        if (contentValues.containsKey("dealer"))
        {
            setDealer(contentValues.getAsInteger("dealer"));
        }
        if (contentValues.containsKey("dealer2"))
        {
            setDealer2(contentValues.getAsInteger("dealer2"));
        }

        if (contentValues.containsKey("referent"))
        {
            setReferent(contentValues.getAsString("referent"));
        }
        if (contentValues.containsKey("circle"))
        {
            setCircle(contentValues.getAsString("circle"));
        }
        if (contentValues.containsKey("station"))
        {
            setStation(contentValues.getAsInteger("station"));
        }

        // The Diacr keys are copied as given; nothing in init derives them from the plain fields,
        // only insertToDb does that.
        if (contentValues.containsKey("personNameDiacr"))
        {
            setPersonNameDiacr(contentValues.getAsString("personNameDiacr"));
        }
        if (contentValues.containsKey("companyDiacr"))
        {
            setCompanyDiacr(contentValues.getAsString("companyDiacr"));
        }
        if (contentValues.containsKey("cityDiacr"))
        {
            setCityDiacr(contentValues.getAsString("cityDiacr"));
        }
        if (contentValues.containsKey("streetDiacr"))
        {
            setStreetDiacr(contentValues.getAsString("streetDiacr"));
        }


        // The cusID replacement runs after every other key, so it sees the final cusID and
        // cusIDInvoiceAddr of this merge; external data never triggers it.
        if (!external)
        {
            if (contentValues.containsKey("cusIDReplaceTemp"))
            {
                setCusIDReplaceTemp(contentValues.getAsString("cusIDReplaceTemp"));
            }
        }

    }


    /**
     * Builds the column map for both insert and update. ID is left out, so insert lets the table
     * assign it and update never rewrites it. print and debtor go in as integers through
     * boolToInt, while vip and deleted are put as Boolean values.
     */
    private ContentValues createContentValuesForDb()
    {
        ContentValues contentValues = new ContentValues();

        contentValues.put("cusID", cusID);
        contentValues.put("personName", personName);
        contentValues.put("personNameDiacr", personNameDiacr);
        contentValues.put("company", company);
        contentValues.put("companyDiacr", companyDiacr);

        contentValues.put("street", street);
        contentValues.put("streetDiacr", streetDiacr);
        contentValues.put("city", city);
        contentValues.put("cityDiacr", cityDiacr);
        contentValues.put("zip", zip);
        contentValues.put("cusIDInvoiceAddr", cusIDInvoiceAddr);
        contentValues.put("ico", ico);
        contentValues.put("dic", dic);
        contentValues.put("creditLimit", creditLimit);
        contentValues.put("type", type);
        contentValues.put("payTerm", payTerm);
        contentValues.put("category", category);
        contentValues.put("paymentType", paymentType);
        contentValues.put("thisYear", thisYear);
        contentValues.put("lastYear", lastYear);
        contentValues.put("print", SystemFunctions.boolToInt(print));
        contentValues.put("listing", listing);
        contentValues.put("blocking", blocking);
        contentValues.put("debtor", SystemFunctions.boolToInt(debtor));
        contentValues.put("vendorID", vendorID);
        contentValues.put("level", level);
        contentValues.put("pointAccount", pointAccount);
        contentValues.put("divideKey", divideKey);
        contentValues.put("billingType", billingType);
        contentValues.put("gpsLatitude", gpsLatitude);
        contentValues.put("gpsLongitude", gpsLongitude);
        contentValues.put("vatPayFlag", vatPayFlag);
        contentValues.put("countryCode", countryCode);
        contentValues.put("elAddress1", elAddress1);
        contentValues.put("elAddress2", elAddress2);
        contentValues.put("elAddress3", elAddress3);
        contentValues.put("elAddress4", elAddress4);
        contentValues.put("elAddress5", elAddress5);
        contentValues.put("segment", segment);
        contentValues.put("vip", vip);
        contentValues.put("customerFlag", customerFlag);
        contentValues.put("note", note);


        contentValues.put("changeStatus", changeStatus);
        contentValues.put("deleted", deleted);
        // OID goes under OIDADRKTGM01, the key that load reads back in external mode.
        contentValues.put("OIDADRKTGM01", OID);
        contentValues.put("source", source);
        contentValues.put("commissionCode", commissionCode);
        contentValues.put("dealer", dealer);
        contentValues.put("dealer2", dealer2);

        contentValues.put("referent", referent);
        contentValues.put("circle", circle);
        contentValues.put("station", station);

        return contentValues;
    }


    /**
     * ID 0 is the only test. An object that was never inserted or loaded is inserted; any other is
     * updated by ID, even if its row has since been removed.
     */
    public boolean saveToDb()
    {
        if (getID() == 0)
        {
            return insertToDb();
        }
        else
        {
            return updateInDb();
        }
    }


    public boolean updateInDb()
    {
        ContentValues contentValues = createContentValuesForDb();
        // Matches the row by ID through a bound argument and returns DatabaseHelper's result; the
        // Diacr fields are written as currently held, not recomputed.
        return (DatabaseHelper.getInstance().updateRow(DBD.tbCustomers, contentValues, "ID = ?", new String[] {String.valueOf(getID())}));
    }

    public boolean insertToDb()
    {
        // The four Diacr copies are derived from the plain fields before the map is built, so the
        // insert stores both forms together.
        setPersonNameDiacr(SystemFunctions.removeDiacritics(personName));
        setCityDiacr(SystemFunctions.removeDiacritics(city));
        setCompanyDiacr(SystemFunctions.removeDiacritics(company));
        setStreetDiacr(SystemFunctions.removeDiacritics(street));

        ContentValues contentValues = createContentValuesForDb();
        long idx = DatabaseHelper.getInstance().insertIntoDb(DBD.tbCustomers, contentValues);
        // A result of -1 means no row was written. ID stays 0 and false is returned, so a later
        // saveToDb tries to insert again.
        if (idx == -1)
        {
            return false;
        }
        // Storing the new row ID turns later saveToDb calls into updates of this row.
        setID((int)idx);
        return true;
    }


    /**
     * Returns true only when a row with this ID exists; otherwise the object is reset to defaults.
     */
    public boolean loadPerID(int ID)
    {
        return load(ID, "");
    }

    /**
     * Passes ID 0, which makes load search by cusID.
     */
    public boolean loadPerCusID(String cusID)
    {
        return load(0, cusID);
    }

    //  Nastaví soudobý objekt podle předdaných dat.
    private boolean load(int ID, String cusID)
    {
        // Column names for the two lookups: texts[0] is used when ID is nonzero, texts[1]
        // otherwise.
        Object texts[] = new Object[2];
        texts[0] ="ID";
        texts[1] = "cusID";


        ContentValues contentValues;
        if (ID != 0) //      Z ID číselného
        {
            // ID is numeric and concatenated bare, while the cusID branch wraps its value with
            // sqlQuote.
            contentValues = DatabaseHelper.getInstance().getSelectSimple(DBD.tbCustomers, new String[]{}, texts[0] + " = " + String.valueOf(ID));
        }
        else
        {
            contentValues = DatabaseHelper.getInstance().getSelectSimple(DBD.tbCustomers, new String[]{}, texts[1] + " = " + sqlQuote(cusID));
        }

        // A non-empty result is the row. init in external mode resets the object, reads OID from
        // OIDADRKTGM01 and skips the cusID lookup; ID is set afterwards because that reset cleared
        // it.
        if (contentValues.size() > 0)
        {
            init(contentValues, true);

            // Zde si můžeme nastavit ID, protože se jedná o autoincrement.
            setID(contentValues.getAsInteger("ID"));
            return true;
        }

        // Jinak přiřazuje nový prázdný.
        init();
        // No row: the object is at its defaults with ID 0 and the method returns false, so callers
        // must check the return value to tell a miss from an empty record.
        return false;
    }

    /**
     * Works like load but matches on the OIDADRKTGM01 column; on no match the object is reset and
     * false returned.
     */
    public boolean loadPerOID(String oid)
    {
        ContentValues contentValues;
        contentValues = DatabaseHelper.getInstance().getSelectSimple(DBD.tbCustomers, new String[]{}, "OIDADRKTGM01" + " = " + sqlQuote(oid));

        if (contentValues.size() > 0)
        {
            init(contentValues, true);

            // Zde si můžeme nastavit ID, protože se jedná o autoincrement.
            setID(contentValues.getAsInteger("ID"));
            return true;
        }

        // Jinak přiřazuje nový prázdný.
        init();
        return false;
    }





    /**
     * Text for logging; OID, source, commissionCode, dealer, dealer2 and referent are not
     * included.
     */
    @Override
    public String toString()
    {
        return "Customer{" +
                "ID=" + ID +
                ", cusID='" + cusID + '\'' +
                ", personName='" + personName + '\'' +
                ", personNameDiacr='" + personNameDiacr + '\'' +
                ", company='" + company + '\'' +
                ", companyDiacr='" + companyDiacr + '\'' +
                ", street='" + street + '\'' +
                ", streetDiacr='" + streetDiacr + '\'' +
                ", city='" + city + '\'' +
                ", cityDiacr='" + cityDiacr + '\'' +
                ", zip='" + zip + '\'' +
                ", cusIDInvoiceAddr='" + cusIDInvoiceAddr + '\'' +
                ", ico='" + ico + '\'' +
                ", dic='" + dic + '\'' +
                ", creditLimit=" + creditLimit +
                ", type='" + type + '\'' +
                ", payTerm=" + payTerm +
                ", category=" + category +
                ", paymentType=" + paymentType +
                ", thisYear=" + thisYear +
                ", lastYear=" + lastYear +
                ", print=" + print +
                ", listing='" + listing + '\'' +
                ", blocking=" + blocking +
                ", debtor=" + debtor +
                ", vendorID=" + vendorID +
                ", level=" + level +
                ", pointAccount=" + pointAccount +
                ", divideKey=" + divideKey +
                ", billingType=" + billingType +
                ", gpsLatitude='" + gpsLatitude + '\'' +
                ", gpsLongitude='" + gpsLongitude + '\'' +
                ", vatPayFlag=" + vatPayFlag +
                ", countryCode='" + countryCode + '\'' +
                ", elAddress1='" + elAddress1 + '\'' +
                ", elAddress2='" + elAddress2 + '\'' +
                ", elAddress3='" + elAddress3 + '\'' +
                ", elAddress4='" + elAddress4 + '\'' +
                ", elAddress5='" + elAddress5 + '\'' +
                ", segment='" + segment + '\'' +
                ", vip='" + vip + '\'' +
                ", customerFlag='"+customerFlag + '\'' +
                ", note='" + note + '\'' +
                ", circle='" + circle + '\'' +
                ", station='" + station + '\'' +
                ", changeStatus='"+changeStatus+'\'' +
                ", deleted='"+deleted + '\'' +
                '}';
    }


    // Kód operace se skládá z paymentType, billingType a 1 pro direction > 0, jinak 0.
    // Vrací kody moznych zapisu objednavek a dobropisu pro zakaznika.
    public int[] getTrnCodes(int direction)
    {
        String operation;
        int trn_array[];
        // A direction above 0 sets the third digit to 1; zero and negative directions give 0.
        boolean dobropis = (direction>0);

        // Example: paymentType 2, billingType 1 and direction 0 give "210" and the codes {1, 4, 6,
        // 8}. With direction 5 the string is "211", which logs an error and falls back to {2, 5,
        // 6}. A billingType of 10 would make a four-character string that only the default
        // matches.
        operation= String.valueOf(getPaymentType())+String.valueOf(getBillingType())+ String.valueOf((dobropis?1:0));
        SystemFunctions.printComment("Customer > getTrnCodes(): OPERATON: " + operation);
        // The error-logging branches 201, 211 and default all yield {2, 5, 6}. Each array's order
        // survives filtering, so case 310 keeps 2 before 1.
        switch (operation)
        {
            case "100": trn_array = new int[] {9,2,5,6};break;
            case "101": trn_array = new int[] {2, 5, 6};  break;
            case "110": trn_array = new int[] {2, 5, 6};  break;
            case "111": trn_array = new int[] {2, 5, 6};break;
            case "200": trn_array = new int[] {1, 4, 6, 8};break;
            case "201": trn_array = new int[] {2, 5, 6};Log.appendLog("***CHYBA***: Customer.java > getTrnCodes(): operace "+ operation + " neni povolena.");break;
            case "210": trn_array = new int[] {1, 4, 6, 8};break;
            case "211": trn_array = new int[] {2, 5, 6};Log.appendLog("***CHYBA***: Customer.java > getTrnCodes(): operace "+ operation + " neni povolena.");break;
            case "300": trn_array = new int[] {1, 2, 4, 5, 6, 8, 9};break;
            case "301": trn_array = new int[] {2, 5, 6};break;
            case "310": trn_array = new int[] {2, 1, 4, 5, 6, 8, 9};break;
            case "311": trn_array =new int[] {2, 5, 6};break;
            default : trn_array =new int[] {2, 5, 6};Log.appendLog("***CHYBA***: Customer.java > getTrnCodes(): operace "+ operation + " neni povolena.");break;
        }
        // Narrows the candidates to those the active HHT allows, so the result may be empty.
        return filterTrnCodes(trn_array);
    }

    // Ponecha jen kody, ktere aktivni HHT povoluje.
    public int[] filterTrnCodes(int[] trncodes)
    {
        // Two passes: the first counts allowed codes to size the array, and the second copies them
        // in input order, keeping duplicates. Example: {1, 4, 6, 8} with only 4 refused gives {1,
        // 6, 8}. Both passes must get the same answer from isTrnAllowed, or the count and the copy
        // disagree.
        int cnt=0;

        for (int i: trncodes)
        {
            if (SystemConfig.activeOlympHHT.isTrnAllowed(i)) cnt++;
        }
        int trn_array[] = new int[cnt];
        int y=0;

        for (int i: trncodes)
        {
            if (SystemConfig.activeOlympHHT.isTrnAllowed(i))
            {
                trn_array[y] = i;
                y++;
            }
        }
        return trn_array;
    }




    // Vrací true, pokud má zákazník nastaven existující listing se stavem 1.

    public boolean isStrictListing()
    {
        // An empty listing means no strict listing. A null listing would throw here, whereas init
        // sets the field to an empty string.
        if (getListing().equals(""))
        {
            return false;
        }

        else
        {
            ItemListing itemListing = new ItemListing();
            // Looks the listing record up by list ID; an ID of 0 afterwards is taken to mean it
            // was not found.
            itemListing.loadPerListID(getListing(), "");

            if (itemListing.getID() == 0)
            {
                return false;
            }
            else
            {
                // Only status 1 counts as strict; any other status returns false.
                if (itemListing.getStatus() == 1)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
    }

    // Posledni ridic z objednavek tohoto zakaznika ve stavu 9, nebo -1.
    public int getLastDriver()
    {
        SystemFunctions.printComment("Spusteno getLastdriver()");
        // Selects only driverID from orders of this customer in state 9. The ORDER BY inside the
        // where text sorts by datetimeCreate descending, so the newest order comes first.
        ContentValues contentValues = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrders, new String[]{"driverID"},
                "state = 9 AND cusID = " + sqlQuote(getCusID())+"  ORDER BY datetimeCreate COLLATE LOCALIZED  DESC " );

        // -1 covers three cases: a null result, no matching order, and an order whose driverID is
        // null.
        if (contentValues == null) return -1;
        if (contentValues.size() > 0)
        {
            if (contentValues.getAsInteger("driverID") == null)
            {
                return -1;
            }

            else
            {
                int driverID =contentValues.getAsInteger("driverID");
                SystemFunctions.printComment("Customer > getLastDriver(): posledni ridic z objednavky: "+ driverID);
                return driverID;
            }
        }
        else
        {
            return -1;
        }

    }


    // Přejmenuje listing tohoto zákazníka ve všech záznamech listingu.
    public void renameListing (String newListing)
    {
        // Renames and saves each listing record under the old name one at a time. An empty old
        // listing renames every record whose listID is empty, and this customer's own listing
        // field is left as it was.
        String oldListing = getListing();
        ItemListings itemListings = new ItemListings();
        itemListings.getItemListings("", "listID = " + sqlQuote(oldListing), null, null, null, null, null);

        for (ItemListing itemListing : itemListings.itemListings)
        {
            itemListing.setListID(newListing);
            itemListing.saveToDb();
        }
    }




    /**
     * Maps the PAYMENT_TYPE codes 0 to 3 onto the letters Z, F, H and O; any other value gives an
     * empty string.
     */
    public String getPaymentTypeText()
    {
        switch(getPaymentType())
        {
            case PAYMENT_TYPE_PROHIBITED:
            {
                return "Z";
            }
            case PAYMENT_TYPE_TRANSFER:
            {
                return "F";
            }
            case PAYMENT_TYPE_CASH:
            {
                return "H";
            }
            case PAYMENT_TYPE_BOTH:
            {
                return "O";
            }
            default:
            {
                return "";
            }

        }
    }


    // Vlozi text do SQL jako retezec v apostrofech, apostrofy uvnitr zdvoji.
    private static String sqlQuote(String value)
    {
        // String.valueOf turns null into the text null, so a null value becomes the literal 'null'
        // rather than SQL NULL. O'K becomes 'O''K'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

}
