/*
 * Builds lists of Customer objects from customer table queries. Each method asks DatabaseHelper
 * for a cursor over a fixed column list, walks every row and copies the columns by position into a
 * new Customer. getCustomers reads the full set of customer columns, while getCustomersLight reads
 * only the ID, code, names, street, city and category. Both store the list they return in the
 * public customers field, replacing the previous result, and return an empty list when no row
 * matches.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class Customers

{
    /**
     * Holds the list from the most recent getCustomers or getCustomersLight call; it is null until
     * one of them has run.
     */
    public ArrayList<Customer> customers;

    // vrátí seznam podle zadané podmínky ze zadané tabulky
    public ArrayList<Customer> getCustomers(String table, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)

    {
        String db;

        // The table argument is appended right after the customers table name and passed as the
        // query source. An empty string queries the customers table alone, and any text given,
        // such as joined tables, becomes part of the source. Every column below is qualified with
        // the customers table name so it stays unambiguous in that case.
        db = DBD.tbCustomers + table;

        // Columns are read back by index, so the position of each name here must match the index
        // used in the loop; the trailing numbers mark every fifth position, e.g. dealer2 is at 49
        // and station at 52.
        Cursor csr = DatabaseHelper.getInstance().getSelectAll(db, new String[]{
                        DBD.tbCustomers + ".ID", 			//0
                        DBD.tbCustomers + ".cusID",
                        DBD.tbCustomers + ".personName",
                        DBD.tbCustomers + ".company",
                        DBD.tbCustomers + ".street",
                        DBD.tbCustomers + ".city",	           //5
                        DBD.tbCustomers + ".zip",
                        DBD.tbCustomers + ".cusIDInvoiceAddr",
                        DBD.tbCustomers + ".ico",
                        DBD.tbCustomers + ".dic",
                        DBD.tbCustomers + ".creditLimit",	   //10
                        DBD.tbCustomers + ".type",
                        DBD.tbCustomers + ".payTerm",
                        DBD.tbCustomers + ".category",
                        DBD.tbCustomers + ".paymentType",
                        DBD.tbCustomers + ".thisYear",     //15
                        DBD.tbCustomers + ".lastYear",
                        DBD.tbCustomers + ".print",
                        DBD.tbCustomers + ".listing",
                        DBD.tbCustomers + ".blocking",
                        DBD.tbCustomers + ".debtor",        //20
                        DBD.tbCustomers + ".vendorID",
                        DBD.tbCustomers + ".level",
                        DBD.tbCustomers + ".pointAccount",
                        DBD.tbCustomers + ".divideKey",
                        DBD.tbCustomers + ".billingType",   //25
                        DBD.tbCustomers + ".gpsLatitude",
                        DBD.tbCustomers + ".gpsLongitude",
                        DBD.tbCustomers + ".vatPayFlag",
                        DBD.tbCustomers + ".countryCode",
                        DBD.tbCustomers + ".elAddress1",    //30
                        DBD.tbCustomers + ".elAddress2",
                        DBD.tbCustomers + ".elAddress3",
                        DBD.tbCustomers + ".elAddress4",
                        DBD.tbCustomers + ".elAddress5",
                        DBD.tbCustomers + ".segment",       //35
                        DBD.tbCustomers + ".vip",
                        DBD.tbCustomers + ".customerFlag",
                        DBD.tbCustomers + ".note",
                        DBD.tbCustomers + ".personNameDiacr",
                        DBD.tbCustomers + ".companyDiacr",	   //40
                        DBD.tbCustomers + ".streetDiacr",
                        DBD.tbCustomers + ".cityDiacr",
                        DBD.tbCustomers + ".changeStatus",
                        DBD.tbCustomers + ".deleted",
                        DBD.tbCustomers + ".OIDADRKTGM01",     //45
                        DBD.tbCustomers + ".source",
                        DBD.tbCustomers + ".commissionCode",
                        DBD.tbCustomers + ".dealer",
                        DBD.tbCustomers + ".dealer2",
                        DBD.tbCustomers + ".referent",//50
                        DBD.tbCustomers + ".circle",
                        DBD.tbCustomers + ".station"
                },
                selection, selectionArgs, groupBy, having, orderBy, limit);

        ArrayList<Customer> list = new ArrayList<Customer>();

        // moveToFirst is false for an empty result, so the loop is skipped and an empty list is
        // stored and returned.
        if (csr.moveToFirst()) {
            do {
                // A new Customer per row, so each list entry is a separate object filled only from
                // its own row.
                Customer cus = new Customer();

                cus.setID(csr.getInt(0));
                cus.setCusID(csr.getString(1));
                cus.setPersonName(csr.getString(2));
                cus.setCompany(csr.getString(3));
                cus.setStreet(csr.getString(4));
                cus.setCity(csr.getString(5));
                cus.setZip(csr.getString(6));
                cus.setCusIDInvoiceAddr(csr.getString(7));
                cus.setIco(csr.getString(8));
                cus.setDic(csr.getString(9));
                // creditLimit, thisYear, lastYear and pointAccount are read as float; the other
                // numeric columns as int.
                cus.setCreditLimit(csr.getFloat(10));
                cus.setType(csr.getString(11));
                cus.setPayTerm(csr.getInt(12));
                cus.setCategory(csr.getInt(13));
                cus.setPaymentType(csr.getInt(14));
                cus.setThisYear(csr.getFloat(15));
                cus.setLastYear(csr.getFloat(16));
                // The print and debtor flags are stored as integers: only 1 becomes true, and any
                // other value, 0 or 2 alike, becomes false.
                cus.setPrint((csr.getInt(17) == 1 ? true : false));
                cus.setListing(csr.getString(18));
                cus.setBlocking(csr.getInt(19));
                cus.setDebtor((csr.getInt(20) == 1 ? true : false));
                cus.setVendorID(csr.getInt(21));
                cus.setLevel(csr.getInt(22));
                cus.setPointAccount(csr.getFloat(23));
                cus.setDivideKey(csr.getInt(24));
                cus.setBillingType(csr.getInt(25));
                cus.setGpsLatitude(csr.getString(26));
                cus.setGpsLongitude(csr.getString(27));
                cus.setVatPayFlag(csr.getInt(28));
                cus.setCountryCode(csr.getString(29));
                cus.setElAddress1(csr.getString(30));
                cus.setElAddress2(csr.getString(31));
                cus.setElAddress3(csr.getString(32));
                cus.setElAddress4(csr.getString(33));
                cus.setElAddress5(csr.getString(34));
                cus.setSegment(csr.getString(35));
                cus.setVip(csr.getInt(36));
                cus.setCustomerFlag(csr.getInt(37));
                cus.setNote(csr.getString(38));
                cus.setPersonNameDiacr(csr.getString(39));
                cus.setCompanyDiacr(csr.getString(40));
                cus.setStreetDiacr(csr.getString(41));
                cus.setCityDiacr(csr.getString(42));
                cus.setChangeStatus(csr.getInt(43));
                cus.setDeleted(csr.getInt(44));
                // The OIDADRKTGM01 column at index 45 is copied into the Customer's OID.
                cus.setOID(csr.getString(45));
                cus.setSource(csr.getString(46));
                cus.setCommissionCode(csr.getInt(47));
                cus.setDealer(csr.getInt(48));
                cus.setDealer2(csr.getInt(49));
                cus.setReferent(csr.getString(50));
                cus.setCircle(csr.getString(51));
                cus.setStation(csr.getInt(52));

                list.add(cus);
            } while (csr.moveToNext());
        }
        // Assigned whether or not rows were found, so an earlier result is always replaced.
        this.customers = list;
        return list;
    }

    /**
     * Same pattern as getCustomers, but with seven unqualified columns from the customers table
     * only and no extra source text; the Customer fields not read here keep whatever the Customer
     * constructor gives them.
     */
    public ArrayList<Customer> getCustomersLight(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)

   {

       Cursor csr = DatabaseHelper.getInstance().getSelectAll(DBD.tbCustomers, new String[]{
                       "ID",
                       "cusID",
                       "personName",
                       "company",
                       "street",
                       "city",
                       "category"
               },
               selection, selectionArgs, groupBy, having, orderBy, limit);

        // These printComment calls only log markers after the query, before the loop and after the
        // loop, around the row-copying phase.
        SystemFunctions.printComment("================================================================================================================ DOTAZ PO CURSOR === ");

        ArrayList<Customer> list = new ArrayList<Customer>();
        SystemFunctions.printComment("================================================================================================================ DOTAZ PRED CYKLEM === ");
        if (csr.moveToFirst()) {
            do {
                Customer cus = new Customer();

                // Indexes 0 to 6 follow the seven-name column array above; category is at 6 here
                // rather than 13 as in getCustomers.
                cus.setID(csr.getInt(0));
                cus.setCusID(csr.getString(1));
                cus.setPersonName(csr.getString(2));
                cus.setCompany(csr.getString(3));
                cus.setStreet(csr.getString(4));
                cus.setCity(csr.getString(5));
                cus.setCategory(csr.getInt(6));


                list.add(cus);
            } while (csr.moveToNext());
            SystemFunctions.printComment("================================================================================================================ DOTAZ PO CYKLU === ");

        }
        this.customers = list;
        return list;
    }

}
