/*
 * Holds the SQLite schema vocabulary as static strings: padded SQL keyword fragments for
 * assembling queries, column-name constants grouped by a per-table prefix, table-name fields, and
 * methods that return CREATE TABLE IF NOT EXISTS statements. Most table names are mutable static
 * fields shared by the whole process. updateTbNames rewrites them with "HHT", the active device
 * number and an underscore. Each create method reads its field at the moment it is called, so
 * statements built after that rewrite name the prefixed tables. removePrefix strips an existing
 * prefix first, which lets a name be re-prefixed without stacking, and four create methods also
 * accept an explicit device number.
 */
package cz.xb1.perseus.system;

/**
 * Every member is static, so the class acts as a namespace and its non-final tb fields hold one
 * set of table names for the whole process. A change made by updateTbNames is seen by every later
 * caller, while a string built earlier keeps the name it had, because the fragments are joined
 * when the string is built.
 */
public final class DBD {
    /**
     * The private fragments (AI, CREATE, FLOAT, INT, PAI, PK, TEXT) carry the same padded text
     * that appears inside the create statements further down. PAI, for example, equals the text
     * that follows ID in them, double spaces included, and CREATE equals the opening literal of
     * every create method.
     */
    private static final String AI = " AUTOINCREMENT ";
    /**
     * Keyword fragments carry a space on each side, so they can be joined straight to bare
     * identifiers: WHERE + cusCusID + "=?" + AND + cusDeleted + "=0" gives " WHERE cusID=? AND
     * deleted=0". The doubled spaces that appear where two fragments meet are ignored by the SQL
     * tokenizer.
     */
    public static final String AND = " AND ";
    /**
     * ASC and DESC embed the LOCALIZED collation, so " ORDER BY " + itemName + ASC sorts with that
     * collation rather than by raw bytes. LOCALIZED is not one of SQLite's built-in collations
     * (BINARY, NOCASE, RTRIM), so the connection must have it registered, or preparing the
     * statement fails with a "no such collation sequence" error.
     */
    public static final String ASC = " COLLATE LOCALIZED  ASC ";
    /**
     * The same collation with no direction. Placed after an ORDER BY term, it sorts ascending,
     * which is SQL's default. Placed after one operand of a comparison, it makes the comparison
     * use that collation.
     */
    public static final String COLLATE = " COLLATE LOCALIZED ";
    /**
     * SQLite allows whitespace between a function name and its opening parenthesis, so COUNT +
     * "(*)" yields a valid " COUNT (*)". The same holds for MAX.
     */
    public static final String COUNT = " COUNT ";
    /**
     * IF NOT EXISTS turns a create statement into a no-op when the table is already there. A
     * column added to one of the statements below therefore never reaches a table created earlier,
     * and needs an ALTER TABLE ADD COLUMN instead.
     */
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS ";
    public static final String DESC = " COLLATE LOCALIZED  DESC ";
    /**
     * Placed right after SELECT, DISTINCT collapses rows whose selected values are all equal.
     * SQLite treats two NULLs as equal when it looks for duplicate rows, so rows that differ only
     * by NULLs are merged as well.
     */
    public static final String DISTINCT = " DISTINCT ";
    /**
     * A REAL-affinity column stores an integer written to it as a floating-point value, so 5 comes
     * back as 5.0.
     */
    private static final String FLOAT = " REAL ";
    /**
     * Example: SELECT + itemName + FROM + tbItems gives " SELECT name FROM Item" before
     * updateTbNames runs, and " SELECT name FROM HHT101_Item" after it when the active device
     * number is 101, because tbItems is read at the moment of concatenation.
     */
    public static final String FROM = " FROM ";
    /**
     * SQLite requires WHERE, GROUP BY, HAVING and ORDER BY in that order. Joining these fragments
     * in another order produces a syntax error.
     */
    public static final String GROUP_BY = " GROUP BY ";
    /**
     * HAVING filters groups after aggregation, so a test on an aggregate such as MAX or COUNT
     * belongs here and not in WHERE.
     */
    public static final String HAVING = " HAVING ";
    /**
     * A column with INTEGER affinity converts 3.0 or the text "3" to the integer 3. It keeps 2.5
     * as REAL and "abc" as TEXT, because SQLite converts only when no information is lost.
     */
    private static final String INT = " INTEGER ";
    /**
     * Use IS NULL rather than = NULL. In SQL any = comparison with NULL yields NULL, so a WHERE
     * clause built with = never selects rows whose column is NULL.
     */
    public static final String IS_NULL = " IS NULL ";
    /**
     * A bare JOIN is an inner join. Rows that have no match on the ON condition are dropped from
     * both sides.
     */
    public static final String JOIN = " JOIN ";
    /**
     * LEFT and OUTER are single words for composing a join piece by piece, as in LEFT + OUTER +
     * JOIN.
     */
    public static final String LEFT = " LEFT ";
    /**
     * LEFT_JOIN and LEFT_OUTER_JOIN differ only in wording. SQLite treats the two forms the same:
     * every left-hand row is kept, and right-hand columns are filled with NULL where nothing
     * matches.
     */
    public static final String LEFT_JOIN = "  LEFT   JOIN  ";
    public static final String LEFT_OUTER_JOIN = "  LEFT   OUTER   JOIN  ";
    /**
     * By default SQLite's LIKE ignores case only for ASCII letters, so "a" LIKE "A" is true while
     * accented letters of different case compare as different. In the pattern, % matches any run
     * of characters and _ matches exactly one.
     */
    public static final String LIKE = " LIKE ";
    /**
     * As an aggregate, MAX skips NULLs and returns NULL over an empty set of rows. Given two or
     * more arguments, SQLite evaluates it as a scalar maximum instead.
     */
    public static final String MAX = " MAX ";
    /**
     * x NOT IN (list) yields NULL, not true, for any x missing from a list that contains a NULL. A
     * subquery that returns a NULL therefore makes the whole filter select nothing.
     */
    public static final String NOTIN = " NOT IN ";
    /**
     * Without IS, this reads as a column constraint inside a table definition. In a WHERE clause
     * SQLite also accepts the postfix form "x NOT NULL", which means the same as x IS NOT NULL.
     */
    public static final String NOT_NULL = " NOT NULL ";
    /**
     * Column names of the table built by createNSR. NSRID is the autoincrement key, which is
     * separate from the INTEGER reasonID column.
     */
    public static final String NSRID = "ID";
    public static final String NSRReasonID = "reasonID";
    public static final String NSRReasonText = "reasonText";
    /**
     * ON holds the join condition. For a LEFT join, moving a test on the right-hand table from ON
     * into WHERE makes unmatched rows, whose right-hand columns are NULL, fail the test and
     * disappear.
     */
    public static final String ON = " ON ";
    /**
     * AND binds tighter than OR, so A + OR + B + AND + C means A OR (B AND C). An OR group that
     * must be tested as one unit needs explicit parentheses.
     */
    public static final String OR = " OR ";
    public static final String OUTER = " OUTER ";
    private static final String PAI = " INTEGER  PRIMARY KEY  AUTOINCREMENT ";
    private static final String PK = " PRIMARY KEY ";
    /**
     * SELECT also starts with a space, so it can follow an opening parenthesis when it begins a
     * subquery.
     */
    public static final String SELECT = " SELECT ";
    /**
     * Example: UPDATE + tbStock + SET + stockItemQty + "=?" + WHERE + stockID + "=?" yields "
     * UPDATE Stock SET itemQty=? WHERE ID=?" with whatever table name is current. Leaving out the
     * WHERE part changes every row of the table.
     */
    public static final String SET = " SET ";
    private static final String TEXT = " TEXT ";
    /**
     * UNIQUE is written inline in createTask, createMgmDiary and createMgmWork, after an OID
     * column's TEXT type. SQLite lets several NULLs stand in a UNIQUE column, while a repeated
     * non-null value fails the insert unless a REPLACE or IGNORE conflict policy is used.
     */
    public static final String UNIQUE = " UNIQUE ";
    public static final String UPDATE = " UPDATE ";
    /**
     * WHERE filters single rows before any grouping takes place.
     */
    public static final String WHERE = " WHERE ";
    /**
     * Columns of the table built by createAltName. The item is referenced through a TEXT itemID,
     * and altnID is the table's own autoincrement key.
     */
    public static final String altnChangeStatus = "changeStatus";
    public static final String altnID = "ID";
    public static final String altnItemItemID = "itemID";
    public static final String altnName = "name";
    /**
     * Columns of createArtGrp's table. discount is REAL, while divide and exclude are declared
     * INTEGER.
     */
    public static final String artGrpDiscount = "discount";
    public static final String artGrpDivide = "divide";
    public static final String artGrpExclude = "exclude";
    public static final String artGrpID = "ID";
    public static final String artGrpName = "name";
    /**
     * Columns of createAltTaxRates' table. It references an item twice, by an INTEGER itemID and
     * by a TEXT itemOID, and holds a REAL tax next to a TEXT countryCode.
     */
    public static final String atrCountryCode = "countryCode";
    public static final String atrID = "ID";
    public static final String atrItemItemID = "itemID";
    public static final String atrItemOID = "itemOID";
    public static final String atrTax = "tax";
    /**
     * The cat constants name small catalog tables. Most of them share one layout: an autoincrement
     * ID, a code or name column, a TEXT description and an INTEGER changeStatus. DivideKey has no
     * description, and Warehouse, Work and EvidenceRow add further columns.
     */
    public static final String catCenterCenter = "center";
    public static final String catCenterChangeStatus = "changeStatus";
    public static final String catCenterDescription = "description";
    public static final String catCenterID = "ID";
    /**
     * code is declared INTEGER here, unlike the TEXT code column of Expiration.
     */
    public static final String catComCodeChangeStatus = "changeStatus";
    public static final String catComCodeCode = "code";
    public static final String catComCodeDescription = "description";
    public static final String catComCodeID = "ID";
    /**
     * source is TEXT here, and Customer has a TEXT column of the same name, named by cusSource.
     */
    public static final String catCusSourceChangeStatus = "changeStatus";
    public static final String catCusSourceDescription = "description";
    public static final String catCusSourceID = "ID";
    public static final String catCusSourceSource = "source";
    public static final String catCusTypeChangeStatus = "changeStatus";
    public static final String catCusTypeDescription = "description";
    public static final String catCusTypeID = "ID";
    /**
     * createCatCusType builds CustomerType with an INTEGER column called center and no column
     * called type, and this constant holds that name, center.
     */
    public static final String catCusTypeType = "center";
    public static final String catDealerChangeStatus = "changeStatus";
    /**
     * dealerID is an INTEGER column that sits beside the autoincrement ID. Customer's dealer and
     * dealer2 columns are INTEGER too.
     */
    public static final String catDealerDealerID = "dealerID";
    public static final String catDealerDescription = "description";
    public static final String catDealerID = "ID";
    public static final String catDealerName = "name";
    /**
     * DivideKey has no description column, so a query against it must not select one. keyID is
     * INTEGER, the same type as divideKey in Customer and SellPlace.
     */
    public static final String catDivKeyChangeStatus = "changeStatus";
    public static final String catDivKeyID = "ID";
    public static final String catDivKeyKeyID = "keyID";
    public static final String catDivKeyName = "name";
    /**
     * type is TEXT here, as is the type column of ElAddress.
     */
    public static final String catElAdrTypeChangeStatus = "changeStatus";
    public static final String catElAdrTypeDescription = "description";
    public static final String catElAdrTypeID = "ID";
    public static final String catElAdrTypeType = "type";
    /**
     * EvidenceRow combines an INTEGER branch, a TEXT evd and the INTEGER pair evdRow and
     * evdSubRow. catEvdRowRow and catEvdRowSubRow hold those full column names, the same ones
     * Order declares, while Expiration has evdRow alone.
     */
    public static final String catEvdRowBranch = "branch";
    public static final String catEvdRowChangeStatus = "changeStatus";
    public static final String catEvdRowDescription = "description";
    public static final String catEvdRowEvd = "evd";
    public static final String catEvdRowID = "ID";
    public static final String catEvdRowRow = "evdRow";
    public static final String catEvdRowSubRow = "evdSubRow";
    /**
     * MeasureUnit, built by createCatMj. The description constants are spelled sometimes Desc and
     * sometimes Description, but every catalog column they name is literally description.
     */
    public static final String catMjChangeStatus = "changeStatus";
    public static final String catMjDesc = "description";
    public static final String catMjID = "ID";
    public static final String catMjName = "name";
    public static final String catStatusChangeStatus = "changeStatus";
    public static final String catStatusDesc = "description";
    public static final String catStatusID = "ID";
    public static final String catStatusName = "name";
    /**
     * TypeAlt catalog. Item has a TEXT column named typeAlt, named by itemTypeAlt.
     */
    public static final String catTypeAltChangeStatus = "changeStatus";
    public static final String catTypeAltDescription = "description";
    public static final String catTypeAltID = "ID";
    public static final String catTypeAltName = "name";
    /**
     * Warehouse adds a TEXT descriptionEvidenceRow and an INTEGER number to the shared catalog
     * layout.
     */
    public static final String catWarChangeStatus = "changeStatus";
    public static final String catWarDescription = "description";
    public static final String catWarDescriptionEvidenceRow = "descriptionEvidenceRow";
    public static final String catWarID = "ID";
    public static final String catWarName = "name";
    public static final String catWarNumber = "number";
    /**
     * Work adds REAL price and vat columns and a TEXT mj column. catWorkMJ holds the lower-case
     * name mj.
     */
    public static final String catWorkChangeStatus = "changeStatus";
    public static final String catWorkDesc = "description";
    public static final String catWorkID = "ID";
    public static final String catWorkMJ = "mj";
    public static final String catWorkName = "name";
    public static final String catWorkPrice = "price";
    public static final String catWorkTypeChangeStatus = "changeStatus";
    public static final String catWorkTypeDesc = "description";
    public static final String catWorkTypeID = "ID";
    public static final String catWorkTypeName = "name";
    public static final String catWorkVat = "vat";
    public static final String catWorkerChangeStatus = "changeStatus";
    public static final String catWorkerDesc = "description";
    public static final String catWorkerID = "ID";
    public static final String catWorkerName = "name";
    /**
     * Columns of createClaims' table. The three dates are INTEGER and the two amounts REAL. Unlike
     * most tables here, Claim has neither a changeStatus nor a deleted column.
     */
    public static final String claimAmountPaid = "amountPaid";
    public static final String claimAmountSum = "amountSum";
    public static final String claimCusID = "cusID";
    public static final String claimDateDue = "dateDue";
    public static final String claimDatePaid = "datePaid";
    public static final String claimDateTaken = "dateTaken";
    public static final String claimDocNum = "docNum";
    public static final String claimID = "ID";
    public static final String claimTrnCode = "trnCode";
    /**
     * Contract keeps its own TEXT OIDZAKKTGM01 and a TEXT OIDADRKTGM01, a column name that
     * Customer and CustomerContact also declare.
     */
    public static final String contractChangeStatus = "changeStatus";
    public static final String contractDeleted = "deleted";
    public static final String contractDescription = "description";
    public static final String contractID = "ID";
    public static final String contractMark = "mark";
    public static final String contractName = "name";
    public static final String contractNumber = "number";
    /**
     * The same column name appears in ManagementDiary, named there by mdOIDZAKKTGM01.
     */
    public static final String contractOID = "OIDZAKKTGM01";
    public static final String contractOIDADRKTGM01 = "OIDADRKTGM01";
    public static final String contractStatus = "status";
    /**
     * CustomerReminder columns. crCusCusID holds cusCusID, unlike the plain cusID that Customer's
     * own column and most other tables use.
     */
    public static final String crCusCusID = "cusCusID";
    public static final String crID = "ID";
    public static final String crOtherText = "otherText";
    public static final String crType = "type";
    /**
     * This is a fixed constant rather than a method. It names Docnumber directly, so updateTbNames
     * cannot affect it, and the final tbDocNumbers holds the same name. Its columns match the
     * docnum constants.
     */
    public static final String createDocNumbers = "CREATE TABLE IF NOT EXISTS Docnumber(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , type TEXT , hhc TEXT , number INTEGER );";
    /**
     * ID is INTEGER PRIMARY KEY without AUTOINCREMENT. SQLite still assigns one more than the
     * largest current ID, but once the top row is deleted its ID can be handed out again, which
     * the AUTOINCREMENT tables here never do. The fixed name matches the final tbGlobalSettings,
     * and the gs constants name its columns.
     */
    public static final String createGlobalSettings = "CREATE TABLE IF NOT EXISTS GlobalSettings (ID INTEGER  PRIMARY KEY , firm TEXT , firmID INTEGER , language TEXT , actualVersion INTEGER , ftpServer TEXT , ftpUserName TEXT , ftpType INTEGER , addOns TEXT , showPmi INTEGER , showRoute INTEGER , fontSize REAL , customerFilter TEXT , biUrl TEXT , showBackground INTEGER , templateCustomer TEXT , templateSellPlace TEXT , templateOrderHistory TEXT , templateOrderHistoryDet TEXT , templateOrder TEXT , templateOrderGR TEXT , templateOffer TEXT , templateStock TEXT , templateInventory TEXT , templateTask TEXT , templateOrderDet TEXT , templateManagementDiaryHistory TEXT , templateMdWorkHistory TEXT , templateCustomerContacts TEXT , templateNotification TEXT , templateElAddress TEXT , templateDim TEXT , historyDriver INTEGER , rememberFulltextCustomers INTEGER , scannerType INTEGER , scannerAction INTEGER , eetStatus INTEGER , appVersionBeforeUpdate INTEGER , allowDiscountGroupZero INTEGER , MJFloatingPoint TEXT , MJFloatingPointDefault INTEGER , newCustomerRequired TEXT , filterItemsAllowed TEXT , filterItemsNames TEXT , imei TEXT , offlineCounter INTEGER , startTimestamp INTEGER , eladr1 TEXT , eladr2 TEXT , eladr3 TEXT , eladr4 TEXT , eladr5 TEXT , miniHelp INTEGER , gpsAtBeginning INTEGER , visitContactCount INTEGER , deleteShipping INTEGER , placePosition INTEGER , oidHigh TEXT , oidEshopID TEXT , sendLogsAutomat INTEGER , logLevel INTEGER , actionPricePriority INTEGER , defaultPaymentTransfer INTEGER , changeStatus INTEGER , useNSReasons INTEGER , fillLastPriceInOrder INTEGER , referenceSellPrice INTEGER , refSellPricMarginValue REAL , useSimpleOrder INTEGER , cusContactFunctions TEXT , developMode INTEGER , fillDriverFromDealer INTEGER , orderDateFillType INTEGER , fiskalDebtHhc08WithDets INTEGER , trnLimits TEXT );";
    /**
     * The color column has no declared type, so SQLite gives it BLOB affinity and stores each
     * value with the type it was written with, without conversion. The fixed table name matches
     * the final tbOhht, and the ohht constants name its columns.
     */
    public static final String createOhht = "CREATE TABLE IF NOT EXISTS OlympHHT (ID INTEGER  PRIMARY KEY  AUTOINCREMENT , hhtNum INTEGER , type INTEGER , active INTEGER , lastUsed INTEGER , driverID INTEGER , cpsdDisable INTEGER , cpondAllow INTEGER , cplDisable INTEGER , cplnAllow INTEGER , trnDisable TEXT , useGps INTEGER , saveGps INTEGER , accountSystem TEXT , biUserName TEXT , color, biPassword TEXT , eshopUrl TEXT , eshopUrlTest TEXT , eshopUserName TEXT , eshopUserPassword TEXT , addOns TEXT , addOnsStock TEXT , newCustomerUsage INTEGER , oidOlymp TEXT , oidNumber INTEGER , oidHigh TEXT , oidEshopID INTEGER , historyDaysOrder INTEGER , historyDaysClaim INTEGER , historyDaysClaimUnpaid INTEGER , historyDaysDeliveryNote INTEGER , notifications TEXT , evdRowEditable TEXT , refSellPricMarginValue REAL , useRouteTypeCustom INTEGER , useMaxCustomPriceRefBuyPrice INTEGER , useIncreaseWhenCountMargin INTEGER , forbiddenOnlineSyncFrom TEXT , forbiddenOnlineSyncTo TEXT , forbiddenOnlineAllFrom TEXT , forbiddenOnlineAllTo TEXT , forbiddenOnlineAllAlways INTEGER , dailyShippingType INTEGER , onlineDataSendDelay INTEGER , defaultCashTrnCode TEXT );";
    /**
     * Constants starting with cus name Customer columns. The exceptions are cusContact, cusDisc
     * and cusTypeDisc, which belong to CustomerContact, CustomerDiscount and CustomerTypeDiscount.
     */
    public static final String cusBillingType = "billingType";
    public static final String cusBlocking = "blocking";
    public static final String cusCategory = "category";
    public static final String cusChangeStatus = "changeStatus";
    public static final String cusCircle = "circle";
    public static final String cusCity = "city";
    public static final String cusCityDiacr = "cityDiacr";
    public static final String cusCommissionCode = "commissionCode";
    public static final String cusCompany = "company";
    public static final String cusCompanyDiacr = "companyDiacr";
    /**
     * CustomerContact stores cusID as TEXT and also carries OIDADRKTGM01, the column name that
     * Customer uses for cusOID.
     */
    public static final String cusContactChangeStatus = "changeStatus";
    public static final String cusContactCusCusID = "cusID";
    public static final String cusContactDeleted = "deleted";
    public static final String cusContactDescription = "description";
    public static final String cusContactEmail = "email";
    public static final String cusContactFunction = "function";
    public static final String cusContactID = "ID";
    public static final String cusContactName = "name";
    public static final String cusContactOID = "OID";
    public static final String cusContactOIDADRKTGM01 = "OIDADRKTGM01";
    /**
     * ORDER is an SQL keyword, so a column literally named order would need quoting. This column
     * is spelled orderr, as in ElAddress, while DayEnd, ManagementDiary, MdWork, RoutesCustomers
     * and VisitInfoBox use order1.
     */
    public static final String cusContactOrder = "orderr";
    public static final String cusContactPassword = "password";
    public static final String cusContactStatus = "status";
    public static final String cusContactSurname = "surname";
    public static final String cusContactUsername = "username";
    public static final String cusCountryCode = "countryCode";
    /**
     * creditLimit is REAL, as are thisYear, lastYear and pointAccount.
     */
    public static final String cusCreditLimit = "creditLimit";
    /**
     * Customer has both an autoincrement ID, named by cusID, and an INTEGER cusID column, named by
     * cusCusID. The two constants must not be swapped in a query, because both names exist in the
     * table.
     */
    public static final String cusCusID = "cusID";
    public static final String cusCusIDInvoiceAddr = "cusIDInvoiceAddr";
    public static final String cusCustomerFlag = "customerFlag";
    public static final String cusDealer = "dealer";
    public static final String cusDealer2 = "dealer2";
    public static final String cusDebtor = "debtor";
    public static final String cusDeleted = "deleted";
    public static final String cusDic = "dic";
    /**
     * CustomerDiscount rows pair a TEXT cusID with a TEXT discID. CustomerTypeDiscount uses the
     * same layout with a TEXT typeID first, and ItemDiscount and OperationDiscount do the same
     * with itemID and operID.
     */
    public static final String cusDiscCusID = "cusID";
    public static final String cusDiscDiscID = "discID";
    public static final String cusDiscID = "ID";
    public static final String cusDivideKey = "divideKey";
    /**
     * Customer holds five TEXT columns, elAddress1 to elAddress5. GlobalSettings has five TEXT
     * columns of its own, eladr1 to eladr5, named by gsNameElAdr1 to gsNameElAdr5.
     */
    public static final String cusElAdr1 = "elAddress1";
    public static final String cusElAdr2 = "elAddress2";
    public static final String cusElAdr3 = "elAddress3";
    public static final String cusElAdr4 = "elAddress4";
    public static final String cusElAdr5 = "elAddress5";
    /**
     * Latitude and longitude are TEXT columns, so SQL comparisons and sorts on them work on
     * strings: "10.5" sorts before "9.5" unless the values are cast to REAL.
     */
    public static final String cusGpsLatitude = "gpsLatitude";
    public static final String cusGpsLongitude = "gpsLongitude";
    public static final String cusID = "ID";
    public static final String cusIco = "ico";
    public static final String cusLastYear = "lastYear";
    public static final String cusListing = "listing";
    public static final String cusNote = "note";
    /**
     * cusOID holds OIDADRKTGM01, the same column name that CustomerContact and Contract declare.
     */
    public static final String cusOID = "OIDADRKTGM01";
    public static final String cusPayTerm = "payTerm";
    public static final String cusPaymentType = "paymentType";
    public static final String cusPersonName = "personName";
    public static final String cusPersonNameDiacr = "personNameDiacr";
    public static final String cusPointAccount = "pointAccount";
    public static final String cusPriceLevel = "level";
    public static final String cusPrint = "print";
    public static final String cusReferent = "referent";
    public static final String cusSegment = "segment";
    public static final String cusSource = "source";
    public static final String cusStation = "station";
    public static final String cusStreet = "street";
    public static final String cusStreetDiacr = "streetDiacr";
    public static final String cusThisYear = "thisYear";
    public static final String cusType = "type";
    public static final String cusTypeDiscDiscID = "discID";
    public static final String cusTypeDiscID = "ID";
    public static final String cusTypeDiscTypeID = "typeID";
    public static final String cusVatPayFlag = "vatPayFlag";
    public static final String cusVendorID = "vendorID";
    public static final String cusVip = "vip";
    public static final String cusZip = "zip";
    /**
     * DayEnd columns. deOrder holds order1, and deCreate holds dateTimeCreate. SQLite compares
     * identifiers without regard to ASCII case, so this spelling and the datetimeCreate used in
     * other tables would resolve alike.
     */
    public static final String deCreate = "dateTimeCreate";
    public static final String deDocCount = "docCount";
    public static final String deID = "ID";
    public static final String deOrder = "order1";
    public static final String deTotalPrice = "totalPrice";
    public static final String deTotalPriceVat = "totalPriceVat";
    /**
     * DayEndDet columns. dayEndID is INTEGER, a column name Order also declares. stravenky is
     * INTEGER, and the two totals are REAL.
     */
    public static final String dedDayEndID = "dayEndID";
    public static final String dedDocCount = "docCount";
    public static final String dedID = "ID";
    public static final String dedStravenky = "stravenky";
    public static final String dedTotalPrice = "totalPrice";
    public static final String dedTotalPriceVat = "totalPriceVat";
    public static final String dedTrnCode = "trnCode";
    /**
     * DIM columns. The table holds two pairs of an INTEGER id and a TEXT OID: cusCusID with
     * cusOID, and cusInvoiceCusID with cusInvoiceOID. The three datetime columns are INTEGER.
     */
    public static final String dimChangeStatus = "changeStatus";
    public static final String dimCusCusID = "cusCusID";
    public static final String dimCusInvoiceCusID = "cusInvoiceCusID";
    public static final String dimCusInvoiceOID = "cusInvoiceOID";
    public static final String dimCusOID = "cusOID";
    public static final String dimDatetimeElimination = "datetimeElimination";
    public static final String dimDatetimeInclude = "datetimeInclude";
    public static final String dimDatetimeWarranty = "datetimeWarranty";
    public static final String dimDeleted = "deleted";
    public static final String dimDocNum = "docNum";
    /**
     * GROUP is an SQL keyword, so a column named group would need quoting. DIM and DiscountSystem
     * use group1 instead, and Item uses grp.
     */
    public static final String dimGroup = "group1";
    public static final String dimID = "ID";
    public static final String dimInventaryNumber = "inventaryNumber";
    public static final String dimItemCount = "itemCount";
    public static final String dimName = "name";
    public static final String dimOIDDKLEVDM01 = "OIDDKLEVDM01";
    public static final String dimPrice = "price";
    public static final String dimSN = "serialNumber";
    public static final String dimTotal = "total";
    public static final String dimYear = "year";
    /**
     * DiscountSystem columns. validFrom and validTo are INTEGER. A range test such as validFrom<=?
     * AND validTo>=? includes both ends, and a row with a NULL bound fails it, because any
     * comparison with NULL yields NULL.
     */
    public static final String discSystemDiscID = "discID";
    public static final String discSystemGroup = "group1";
    public static final String discSystemID = "ID";
    public static final String discSystemItemGroup = "itemGroup";
    public static final String discSystemItemID = "itemID";
    public static final String discSystemItemType = "itemType";
    public static final String discSystemPercent = "percent";
    public static final String discSystemSourceID = "sourceID";
    public static final String discSystemValidFrom = "validFrom";
    public static final String discSystemValidTo = "validTo";
    /**
     * DocumentLinks columns. The Evd column starts with a capital letter, which SQLite ignores
     * when it resolves identifiers, so evd would find the same column.
     */
    public static final String dlEvd = "Evd";
    public static final String dlID = "ID";
    public static final String dlOIDDocument = "OIDDocument";
    public static final String dlOIDDocumentLink = "OIDDocumentLink";
    /**
     * Document stores its number in three columns: numType TEXT, numHhc INTEGER and numNum
     * INTEGER. The constants docType, docHhc and docNum hold these num-prefixed names. Docnumber,
     * named by the docnum constants, uses the plain names type, hhc and number instead.
     */
    public static final String docCusID = "cusID";
    public static final String docDatetimeCreate = "datetimeCreate";
    public static final String docHhc = "numHhc";
    public static final String docID = "ID";
    public static final String docNote = "note";
    public static final String docNum = "numNum";
    public static final String docTrnCode = "trnCode";
    public static final String docType = "numType";
    public static final String docnumHhc = "hhc";
    public static final String docnumID = "ID";
    public static final String docnumNum = "number";
    public static final String docnumType = "type";
    /**
     * DefaultUserSettings columns. Most settings have a companion column with the same name plus
     * an F suffix, and createDefaultUserSettings declares every companion INTEGER whatever the
     * setting's own type: fontSize is REAL and fontSizeF is INTEGER, templateCustomer is TEXT and
     * templateCustomerF is INTEGER.
     */
    public static final String dusFontSize = "fontSize";
    public static final String dusFontSizeF = "fontSizeF";
    public static final String dusGpsAtBeginning = "gpsAtBeginning";
    public static final String dusGpsAtBeginningF = "gpsAtBeginningF";
    public static final String dusHistoryDriver = "historyDriver";
    public static final String dusHistoryDriverF = "historyDriverF";
    public static final String dusID = "ID";
    public static final String dusMiniHelp = "miniHelp";
    public static final String dusMiniHelpF = "miniHelpF";
    public static final String dusRememberFulltextCustomers = "rememberFulltextCustomers";
    public static final String dusRememberFulltextCustomersF = "rememberFulltextCustomersF";
    public static final String dusScannerAction = "scannerAction";
    public static final String dusScannerActionF = "scannerActionF";
    public static final String dusScannerType = "scannerType";
    public static final String dusScannerTypeF = "scannerTypeF";
    public static final String dusShowPmi = "showPmi";
    public static final String dusShowPmiF = "showPmiF";
    public static final String dusShowRoute = "showRoute";
    public static final String dusShowRouteF = "showRouteF";
    public static final String dusTemplateCustomer = "templateCustomer";
    public static final String dusTemplateCustomerContacts = "templateCustomerContacts";
    public static final String dusTemplateCustomerContactsF = "templateCustomerContactsF";
    public static final String dusTemplateCustomerF = "templateCustomerF";
    public static final String dusTemplateDim = "templateDim";
    public static final String dusTemplateDimF = "templateDimF";
    public static final String dusTemplateElAddress = "templateElAddress";
    public static final String dusTemplateElAddressF = "templateElAddressF";
    public static final String dusTemplateInventory = "templateInventory";
    public static final String dusTemplateInventoryF = "templateInventoryF";
    public static final String dusTemplateManagementDiaryHistory = "templateManagementDiaryHistory";
    public static final String dusTemplateManagementDiaryHistoryF = "templateManagementDiaryHistoryF";
    public static final String dusTemplateMdWorkHistory = "templateMdWorkHistory";
    public static final String dusTemplateMdWorkHistoryF = "templateMdWorkHistoryF";
    public static final String dusTemplateNotification = "templateNotification";
    public static final String dusTemplateNotificationF = "templateNotificationF";
    public static final String dusTemplateOffer = "templateOffer";
    public static final String dusTemplateOfferF = "templateOfferF";
    public static final String dusTemplateOrder = "templateOrder";
    public static final String dusTemplateOrderDet = "templateOrderDet";
    public static final String dusTemplateOrderDetF = "templateOrderDetF";
    public static final String dusTemplateOrderF = "templateOrderF";
    public static final String dusTemplateOrderGoodsReceipt = "templateOrderGR";
    public static final String dusTemplateOrderGoodsReceiptF = "templateOrderGRF";
    public static final String dusTemplateOrderHistory = "templateOrderHistory";
    public static final String dusTemplateOrderHistoryDet = "templateOrderHistoryDet";
    public static final String dusTemplateOrderHistoryDetF = "templateOrderHistoryDetF";
    public static final String dusTemplateOrderHistoryF = "templateOrderHistoryF";
    public static final String dusTemplateSellPlace = "templateSellPlace";
    public static final String dusTemplateSellPlaceF = "templateSellPlaceF";
    public static final String dusTemplateStock = "templateStock";
    public static final String dusTemplateStockF = "templateStockF";
    public static final String dusTemplateTask = "templateTask";
    public static final String dusTemplateTaskF = "templateTaskF";
    /**
     * testMode is an INTEGER column with no F companion.
     */
    public static final String dusTestMode = "testMode";
    public static final String dusVisitContactCount = "visitContactCount";
    public static final String dusVisitContactCountF = "visitContactCountF";
    /**
     * EanAlt columns. eanAltItemOID holds OIDCENKTGM01, a column name OrderDet also declares.
     */
    public static final String eanAltChangeStatus = "changeStatus";
    public static final String eanAltEAN = "EAN";
    public static final String eanAltID = "ID";
    public static final String eanAltItemOID = "OIDCENKTGM01";
    /**
     * ElAddress columns. transfer, priority and orderr are INTEGER, and module is TEXT.
     * OIDADRKTGD01 differs by a single letter from Customer's OIDADRKTGM01, so the two names are
     * easy to mix up in a query.
     */
    public static final String eladdrAddress = "address";
    public static final String eladdrChangeStatus = "changeStatus";
    public static final String eladdrDeleted = "deleted";
    public static final String eladdrDescription = "description";
    public static final String eladdrID = "ID";
    public static final String eladdrModule = "module";
    public static final String eladdrOID = "OID";
    public static final String eladdrOIDADRKTGD01 = "OIDADRKTGD01";
    public static final String eladdrOrder = "orderr";
    public static final String eladdrPriority = "priority";
    public static final String eladdrTransfer = "transfer";
    public static final String eladdrType = "type";
    /**
     * Expiration columns. The table has four differently named TEXT OID columns. qty, inventoryQty
     * and inventoryQtyNew are REAL, expiration and evdRow are INTEGER, and sarze and code are
     * TEXT.
     */
    public static final String expirChangeStatus = "changeStatus";
    public static final String expirCode = "code";
    public static final String expirDeleted = "deleted";
    public static final String expirEAN = "ean";
    public static final String expirEvdRow = "evdRow";
    public static final String expirExpiration = "expiration";
    public static final String expirID = "ID";
    public static final String expirInventoryQty = "inventoryQty";
    public static final String expirInventoryQtyNew = "inventoryQtyNew";
    public static final String expirOID = "OID";
    public static final String expirOIDSKLEVDD01 = "OIDSKLEVDD01";
    public static final String expirOIDSKLEVDM01 = "OIDSKLEVDM01";
    public static final String expirOIDSKLKTGK01 = "OIDSKLKTGK01";
    public static final String expirQty = "qty";
    public static final String expirSarze = "sarze";
    /**
     * Filter has only name, value and type, with name as its TEXT primary key, so there is no ID
     * constant for it. TempData, named by the temp constants, has value and type too, plus key in
     * place of name and an autoincrement ID.
     */
    public static final String filterName = "name";
    public static final String filterType = "type";
    public static final String filterValue = "value";
    /**
     * The gs constants name GlobalSettings columns, whose types appear in createGlobalSettings.
     * Template and filter settings are TEXT, fontSize and refSellPricMarginValue are REAL, and
     * most flags and counters are INTEGER.
     */
    public static final String gsActionPricePriority = "actionPricePriority";
    public static final String gsActualVersion = "actualVersion";
    public static final String gsAddOns = "addOns";
    public static final String gsAllowDiscountGroupZero = "allowDiscountGroupZero";
    public static final String gsAppVersionBeforeUpdate = "appVersionBeforeUpdate";
    public static final String gsBiUrl = "biUrl";
    public static final String gsChangeStatus = "changeStatus";
    public static final String gsCusContactFunctions = "cusContactFunctions";
    public static final String gsCustomerFilter = "customerFilter";
    public static final String gsDefaultPaymentTransfer = "defaultPaymentTransfer";
    public static final String gsDeleteShipping = "deleteShipping";
    public static final String gsDevelopMode = "developMode";
    public static final String gsEetStatus = "eetStatus";
    public static final String gsFillDriverFromDealer = "fillDriverFromDealer";
    public static final String gsFillLastPriceInOrder = "fillLastPriceInOrder";
    public static final String gsFilterItemsAllowed = "filterItemsAllowed";
    public static final String gsFilterItemsNames = "filterItemsNames";
    public static final String gsFirm = "firm";
    public static final String gsFirmID = "firmID";
    public static final String gsFiskalDebtHhc08WithDets = "fiskalDebtHhc08WithDets";
    public static final String gsFontSize = "fontSize";
    public static final String gsFtpServer = "ftpServer";
    public static final String gsFtpType = "ftpType";
    public static final String gsFtpUserName = "ftpUserName";
    public static final String gsGpsAtBeginning = "gpsAtBeginning";
    public static final String gsHistoryDriver = "historyDriver";
    public static final String gsID = "ID";
    public static final String gsImei = "imei";
    public static final String gsLanguage = "language";
    public static final String gsLogLevel = "logLevel";
    /**
     * MJFloatingPoint is a TEXT column, while MJFloatingPointDefault is INTEGER.
     */
    public static final String gsMJFloatingPoint = "MJFloatingPoint";
    public static final String gsMJFloatingPointDefault = "MJFloatingPointDefault";
    public static final String gsMiniHelp = "miniHelp";
    public static final String gsNameElAdr1 = "eladr1";
    public static final String gsNameElAdr2 = "eladr2";
    public static final String gsNameElAdr3 = "eladr3";
    public static final String gsNameElAdr4 = "eladr4";
    public static final String gsNameElAdr5 = "eladr5";
    public static final String gsNewCustomerRequired = "newCustomerRequired";
    public static final String gsOfflineCounter = "offlineCounter";
    /**
     * oidEshopID is TEXT in GlobalSettings but INTEGER in the table createOhht builds, where
     * ohhtOidEshopID names it. oidHigh is TEXT in both.
     */
    public static final String gsOidEshopID = "oidEshopID";
    public static final String gsOidHigh = "oidHigh";
    public static final String gsOrderDateFillType = "orderDateFillType";
    public static final String gsPlacePositionDefinition = "placePosition";
    /**
     * The column is spelled refSellPricMarginValue in GlobalSettings and in createOhht's table.
     * Both this constant and ohhtReferenceSellPriceMarginValue carry that exact spelling, so
     * queries built from them find the column.
     */
    public static final String gsReferenceSellPriceMarginValue = "refSellPricMarginValue";
    /**
     * referenceSellPrice is an INTEGER column, separate from the REAL margin value above.
     */
    public static final String gsReferenceSellPriceType = "referenceSellPrice";
    public static final String gsRememberFulltextCustomers = "rememberFulltextCustomers";
    public static final String gsScannerAction = "scannerAction";
    public static final String gsScannerType = "scannerType";
    public static final String gsSendLogsAutomatically = "sendLogsAutomat";
    public static final String gsShowBackground = "showBackground";
    public static final String gsShowPmi = "showPmi";
    public static final String gsShowRoute = "showRoute";
    public static final String gsStartTimestamp = "startTimestamp";
    public static final String gsTemplateCustomer = "templateCustomer";
    public static final String gsTemplateCustomerContacts = "templateCustomerContacts";
    public static final String gsTemplateDim = "templateDim";
    public static final String gsTemplateElAddress = "templateElAddress";
    public static final String gsTemplateInventory = "templateInventory";
    public static final String gsTemplateManagementDiaryHistory = "templateManagementDiaryHistory";
    public static final String gsTemplateMdWorkHistory = "templateMdWorkHistory";
    public static final String gsTemplateNotification = "templateNotification";
    public static final String gsTemplateOffer = "templateOffer";
    public static final String gsTemplateOrder = "templateOrder";
    public static final String gsTemplateOrderDet = "templateOrderDet";
    public static final String gsTemplateOrderGoodsReceipt = "templateOrderGR";
    public static final String gsTemplateOrderHistory = "templateOrderHistory";
    public static final String gsTemplateOrderHistoryDet = "templateOrderHistoryDet";
    public static final String gsTemplateSellPlace = "templateSellPlace";
    public static final String gsTemplateStock = "templateStock";
    public static final String gsTemplateTask = "templateTask";
    /**
     * trnLimits is a TEXT column, the last one declared in createGlobalSettings.
     */
    public static final String gsTransactionLimits = "trnLimits";
    public static final String gsUseNoServiceReasons = "useNSReasons";
    public static final String gsUseSimpleOrder = "useSimpleOrder";
    public static final String gsVisitContactCount = "visitContactCount";
    /**
     * HeaderLayoutTemplate columns. gridWidth, gridHeight, templateHeight, activeTemplate,
     * defaultTemplate and orderByAsc are INTEGER. layoutResourceName, templateType, templateName
     * and orderByResourceName are TEXT.
     */
    public static final String headerLTActiveTemplate = "activeTemplate";
    public static final String headerLTDefaultTemplate = "defaultTemplate";
    public static final String headerLTGridHeight = "gridHeight";
    public static final String headerLTGridWidth = "gridWidth";
    public static final String headerLTID = "ID";
    public static final String headerLTLayoutResourceName = "layoutResourceName";
    public static final String headerLTOrderByAsc = "orderByAsc";
    public static final String headerLTOrderByResourceName = "orderByResourceName";
    public static final String headerLTTemplateHeight = "templateHeight";
    public static final String headerLTTemplateName = "templateName";
    public static final String headerLTTemplateType = "templateType";
    /**
     * HeaderTVParams columns. templateID is INTEGER, the same type as HeaderLayoutTemplate's ID,
     * and textColor is TEXT while textSize is INTEGER.
     */
    public static final String headerTVPAlignment = "alignment";
    public static final String headerTVPBold = "bold";
    public static final String headerTVPGridHeight = "gridHeight";
    public static final String headerTVPGridLeftCorner = "gridLeftCorner";
    public static final String headerTVPGridTopCorner = "gridTopCorner";
    public static final String headerTVPGridWidth = "gridWidth";
    public static final String headerTVPID = "ID";
    public static final String headerTVPOrderable = "orderable";
    public static final String headerTVPResourceIDName = "resourceIDName";
    public static final String headerTVPTemplateID = "templateID";
    public static final String headerTVPTextColor = "textColor";
    public static final String headerTVPTextSize = "textSize";
    public static final String headerTVPVisible = "visible";
    /**
     * HHT columns, built by createHht. hhtID, driverID, driverName and driverTel are TEXT,
     * exportDate is INTEGER, and minMargin and minIncrease are REAL next to the INTEGER
     * requireMinMargin and requireMinIncrease.
     */
    public static final String hhtCircles = "circles";
    public static final String hhtCountryCode = "countryCode";
    public static final String hhtCustomPriceAllow = "customPriceAllow";
    public static final String hhtDriverID = "driverID";
    public static final String hhtDriverName = "driverName";
    public static final String hhtDriverTel = "driverTel";
    public static final String hhtExportDate = "exportDate";
    /**
     * In HHT the column hhtID is TEXT. createOhht's table has no hhtID column, and ohhtHhtID names
     * its INTEGER hhtNum instead.
     */
    public static final String hhtHhtID = "hhtID";
    public static final String hhtHideRefBuyPrice = "hideRefBuyPrice";
    public static final String hhtID = "ID";
    public static final String hhtMinIncrease = "minIncrease";
    public static final String hhtMinMargin = "minMargin";
    public static final String hhtRequireMinIncrease = "requireMinIncrease";
    public static final String hhtRequireMinMargin = "requireMinMargin";
    /**
     * Inventory columns. Apart from the key, every column is INTEGER, sarze included, although
     * Expiration declares its sarze column TEXT.
     */
    public static final String invDatetimeCreate = "datetimeCreate";
    public static final String invDatetimeFinish = "datetimeFinish";
    public static final String invEvidenceRow = "evidenceRow";
    public static final String invExpiration = "expiration";
    public static final String invID = "ID";
    public static final String invSarze = "sarze";
    public static final String invState = "state";
    public static final String invStockPosition = "stockPosition";
    public static final String invSubStock = "subStock";
    /**
     * The item constants name Item columns, except itemDisc and itemParPrice, which belong to
     * ItemDiscount and ItemParPrice. Item has both an autoincrement ID, named by itemID, and a
     * TEXT itemID column, named by itemItemID.
     */
    public static final String itemAction = "action";
    public static final String itemBlocking = "blocking";
    public static final String itemCarton = "carton";
    public static final String itemCartonLayer = "cartonLayer";
    public static final String itemCartonSub = "cartonSub";
    public static final String itemChangeStatus = "changeStatus";
    /**
     * createItems declares checkExpirationSarze without a type, so SQLite keeps each value in the
     * type it was written with.
     */
    public static final String itemCheckExpirationSarze = "checkExpirationSarze";
    public static final String itemDeleted = "deleted";
    public static final String itemDiscDiscID = "discID";
    public static final String itemDiscID = "ID";
    public static final String itemDiscItemID = "itemID";
    public static final String itemDiscountAllow = "discountAllow";
    public static final String itemDiscountQuantAllow = "discountQuantAllow";
    public static final String itemEan = "ean";
    /**
     * The column is grp, with grpDiacr next to it. GROUP is a keyword, and grp needs no quoting.
     */
    public static final String itemGroup = "grp";
    public static final String itemGroupDiacr = "grpDiacr";
    public static final String itemID = "ID";
    public static final String itemItemID = "itemID";
    public static final String itemMj = "mj";
    public static final String itemMj01 = "mj01";
    public static final String itemMj02 = "mj02";
    public static final String itemMjDefault = "mjDefault";
    public static final String itemName = "name";
    public static final String itemNameDiacr = "nameDiacr";
    public static final String itemNewsFlag = "newsFlag";
    public static final String itemNote = "note";
    public static final String itemObBj = "OBBJ";
    public static final String itemObMj = "OBMJ";
    public static final String itemObName = "OBName";
    /**
     * SQLite matches names without regard to case, and a declared column named OID takes over the
     * oid alias of the rowid. In Item, Order, OrderDet, Task, CustomerContact, ElAddress and
     * Expiration, OID therefore reads this TEXT column, not the integer rowid.
     */
    public static final String itemOid = "OID";
    /**
     * itemOrder names the TEXT column sequence. Because the column is TEXT, sorting by it is by
     * string, so "10" comes before "9".
     */
    public static final String itemOrder = "sequence";
    public static final String itemPackageUnit = "packageUnit";
    public static final String itemPalette = "palette";
    /**
     * ItemParPrice columns. Apart from the key and the TEXT itemID, every column is REAL: four buy
     * prices, the level columns, minRabat, maxDiscount and priceSell.
     */
    public static final String itemParPriceID = "ID";
    public static final String itemParPriceItemID = "itemID";
    public static final String itemParPriceLevel1 = "level1";
    /**
     * This constant holds level0, the column that createItemParPrice places between level9 and
     * level11.
     */
    public static final String itemParPriceLevel10 = "level0";
    public static final String itemParPriceLevel11 = "level11";
    public static final String itemParPriceLevel12 = "level12";
    public static final String itemParPriceLevel13 = "level13";
    public static final String itemParPriceLevel14 = "level14";
    public static final String itemParPriceLevel15 = "level15";
    public static final String itemParPriceLevel2 = "level2";
    public static final String itemParPriceLevel3 = "level3";
    public static final String itemParPriceLevel4 = "level4";
    public static final String itemParPriceLevel5 = "level5";
    public static final String itemParPriceLevel6 = "level6";
    public static final String itemParPriceLevel7 = "level7";
    public static final String itemParPriceLevel8 = "level8";
    public static final String itemParPriceLevel9 = "level9";
    public static final String itemParPriceMaxDiscount = "maxDiscount";
    public static final String itemParPriceMinRabat = "minRabat";
    public static final String itemParPricePriceBuyAverage = "priceBuyAverage";
    public static final String itemParPricePriceBuyBasic = "priceBuyBasic";
    public static final String itemParPricePriceBuyLast = "priceBuyLast";
    public static final String itemParPricePriceBuyPriceList = "priceBuyPriceList";
    public static final String itemParPricePriceSell = "priceSell";
    /**
     * Item's column is position. Stock's column is placePosition, and GlobalSettings has an
     * INTEGER placePosition named by gsPlacePositionDefinition.
     */
    public static final String itemPlacePosition = "position";
    public static final String itemPointStatus = "pointStatus";
    public static final String itemPointValue = "pointValue";
    public static final String itemPoints = "points";
    /**
     * Item and OrderDet both have a REAL column named itemPrice. This constant and odItemPrice
     * hold the same name.
     */
    public static final String itemPrice = "itemPrice";
    public static final String itemPriceFlag = "priceFlag";
    public static final String itemReference = "reference";
    public static final String itemSearch = "search";
    public static final String itemSupplierID = "supplierID";
    public static final String itemTax = "tax";
    public static final String itemTaxObligation = "taxObligation";
    public static final String itemType = "type";
    public static final String itemTypeAlt = "typeAlt";
    public static final String itemTypeDiacr = "typeDiacr";
    public static final String itemWeight = "weight";
    /**
     * ItemListing columns. listID, itemID, discountAllow, discountQuantAllow and status are TEXT,
     * price is REAL, and pricePriority, changeStatus and deleted are INTEGER.
     */
    public static final String listingChangeStatus = "changeStatus";
    public static final String listingDeleted = "deleted";
    public static final String listingDiscountAllow = "discountAllow";
    public static final String listingDiscountQuantAllow = "discountQuantAllow";
    public static final String listingID = "ID";
    public static final String listingItemID = "itemID";
    public static final String listingListID = "listID";
    public static final String listingPrice = "price";
    public static final String listingPricePriority = "pricePriority";
    public static final String listingStatus = "status";
    /**
     * Manufacturer and AltName share one layout: a TEXT itemID, a TEXT name and an INTEGER
     * changeStatus.
     */
    public static final String manChangeStatus = "changeStatus";
    public static final String manID = "ID";
    public static final String manItemItemID = "itemID";
    public static final String manName = "name";
    /**
     * ManagementDiary columns. mdOid holds OIDMGMKTGM01, which createMgmDiary declares UNIQUE.
     * comment, invoice, center, privateFlag and inspectionFlag are INTEGER, and hours and price
     * are REAL.
     */
    public static final String mdAuthor = "author";
    public static final String mdCenter = "center";
    public static final String mdChangeStatus = "changeStatus";
    public static final String mdComment = "comment";
    public static final String mdContractMark = "contractMark";
    public static final String mdCusID = "cusID";
    public static final String mdDatetimeCreated = "datetimeCreated";
    public static final String mdDatetimeDeadline = "datetimeDeadline";
    public static final String mdDatetimeInspection = "datetimeInspection";
    public static final String mdDatetimeWork = "datetimeWork";
    public static final String mdDiaryID = "diaryID";
    public static final String mdDiaryType = "diaryType";
    public static final String mdHours = "hours";
    public static final String mdID = "ID";
    public static final String mdInspectionFlag = "inspectionFlag";
    public static final String mdInspector = "inspector";
    public static final String mdInvoice = "invoice";
    public static final String mdNote = "note";
    public static final String mdOIDZAKKTGM01 = "OIDZAKKTGM01";
    public static final String mdOid = "OIDMGMKTGM01";
    public static final String mdOrder = "order1";
    public static final String mdPerson = "person";
    public static final String mdPrice = "price";
    public static final String mdPrivateFlag = "privateFlag";
    public static final String mdStatus = "status";
    public static final String mdSubject = "subject";
    public static final String mdWorkPlace = "workPlace";
    public static final String mdWorkType = "workType";
    public static final String mdWorker = "worker";
    /**
     * MdWork columns. mdwOID holds OIDMGMKTGD01, declared UNIQUE. mdwOIDMGMKTGM01 holds the same
     * column name as ManagementDiary's UNIQUE OID, and it is not unique here.
     */
    public static final String mdwChangeStatus = "changeStatus";
    public static final String mdwCount = "count";
    public static final String mdwDatetime = "datetime";
    public static final String mdwDeleted = "deleted";
    public static final String mdwDescription = "desc";
    public static final String mdwDiscount = "discount";
    public static final String mdwID = "ID";
    public static final String mdwMj = "mj";
    public static final String mdwOID = "OIDMGMKTGD01";
    public static final String mdwOIDMGMKTGM01 = "OIDMGMKTGM01";
    public static final String mdwOrder = "order1";
    public static final String mdwPrice = "price";
    public static final String mdwStatus = "status";
    public static final String mdwTax = "tax";
    public static final String mdwWork = "work";
    public static final String mdwWorker = "worker";
    /**
     * Note columns. cusID is INTEGER here, while Visit, Order and Claim declare cusID TEXT. When
     * SQLite compares an INTEGER-affinity column with a TEXT-affinity one, it applies numeric
     * affinity to the text side, so "42" and 42 compare equal.
     */
    public static final String noteCusID = "cusID";
    public static final String noteID = "ID";
    public static final String notePicture = "picture";
    public static final String noteText = "text";
    /**
     * Notification columns. cusCusID, type and read are INTEGER. The time column keeps the
     * spelling datetimeRecieved, which is the name createNotification declares.
     */
    public static final String notifCusCusID = "cusCusID";
    public static final String notifDatetimeRecieved = "datetimeRecieved";
    public static final String notifID = "ID";
    public static final String notifRead = "read";
    public static final String notifStructureTable = "structureTable";
    public static final String notifStructureTableID = "structureTableID";
    public static final String notifText = "text";
    public static final String notifType = "type";
    /**
     * OrderDet columns. odOrdID holds orderID, while OrdWeightDet and PaymentTransactions name
     * their INTEGER column ordID.
     */
    public static final String odActionPrice = "actionPrice";
    public static final String odBuyPrice = "buyPrice";
    public static final String odChangeStatus = "changeStatus";
    /**
     * createOrderDetails declares checked without a type, so its values keep the type they are
     * written with. checkedWho is INTEGER.
     */
    public static final String odChecked = "checked";
    public static final String odCheckedWho = "checkedWho";
    public static final String odCustomPrice = "customPrice";
    public static final String odDatetimeExpiration = "datetimeExpiration";
    public static final String odDatetimeMovement = "datetimeMovement";
    public static final String odDeliveredQty = "deliveredQty";
    public static final String odDiscount = "discount";
    public static final String odExcludeMarginIncrease = "excludeMarginIncrease";
    public static final String odID = "ID";
    public static final String odItemID = "itemID";
    public static final String odItemOrder = "itemOrder";
    public static final String odItemPrice = "itemPrice";
    public static final String odItemPriceWithoutDiscount = "itemPriceWithoutDiscount";
    /**
     * itemQty is INTEGER, but INTEGER affinity keeps a fractional value: 2.5 is stored as REAL 2.5
     * and 3.0 as integer 3. deliveredQty and orderedOriginQty are REAL.
     */
    public static final String odItemQty = "itemQty";
    public static final String odLinePrice = "linePrice";
    public static final String odLinePriceVat = "linePriceVat";
    public static final String odLineVat = "lineVat";
    public static final String odMj = "MJ";
    public static final String odName = "name";
    public static final String odNote = "note";
    public static final String odOIDCENKTGM01 = "OIDCENKTGM01";
    public static final String odOIDSKLEVDM01 = "OIDSKLEVDM01";
    public static final String odOid = "OID";
    /**
     * The ord constants in other tables name their column ordID. This one names orderID, so the
     * two cannot be used interchangeably.
     */
    public static final String odOrdID = "orderID";
    public static final String odOrderedOriginQty = "orderedOriginQty";
    public static final String odProfit = "profit";
    public static final String odQuestionDiscountSourceID = "questionDiscountSourceID";
    public static final String odSarze = "sarze";
    public static final String odTax = "tax";
    public static final String odTrnCode = "trnCode";
    public static final String odUnpaidClaim = "unpaidClaim";
    public static final String odVendorID = "vendorID";
    /**
     * Columns of the table built by createOhht. Several constants have longer names than their
     * columns: the custom price constants map to short names such as cplDisable, and the
     * history-day constants map to names without Online.
     */
    public static final String ohhtAccountSystem = "accountSystem";
    public static final String ohhtActive = "active";
    public static final String ohhtAddOns = "addOns";
    public static final String ohhtAddOnsStock = "addOnsStock";
    public static final String ohhtBiPassword = "biPassword";
    public static final String ohhtBiUserName = "biUserName";
    public static final String ohhtColor = "color";
    /**
     * The four custom price constants hold cplDisable, cplnAllow, cpondAllow and cpsdDisable, all
     * declared INTEGER.
     */
    public static final String ohhtCustomPriceListingDisable = "cplDisable";
    public static final String ohhtCustomPriceListingNullAllow = "cplnAllow";
    public static final String ohhtCustomPriceOnlyMinusDiscountAllow = "cpondAllow";
    public static final String ohhtCustomPriceSystemDiscountDisable = "cpsdDisable";
    public static final String ohhtDailyShippingType = "dailyShippingType";
    public static final String ohhtDefaultCashTrnCode = "defaultCashTrnCode";
    public static final String ohhtDriverID = "driverID";
    public static final String ohhtEshopUrl = "eshopUrl";
    public static final String ohhtEshopUrlTest = "eshopUrlTest";
    public static final String ohhtEshopUserName = "eshopUserName";
    public static final String ohhtEshopUserPassword = "eshopUserPassword";
    public static final String ohhtEvdRowEditable = "evdRowEditable";
    /**
     * forbiddenOnlineSyncFrom, SyncTo, AllFrom and AllTo are TEXT columns.
     * forbiddenOnlineAllAlways is INTEGER.
     */
    public static final String ohhtForbiddenOnlineAllAlways = "forbiddenOnlineAllAlways";
    public static final String ohhtForbiddenOnlineAllFrom = "forbiddenOnlineAllFrom";
    public static final String ohhtForbiddenOnlineAllTo = "forbiddenOnlineAllTo";
    public static final String ohhtForbiddenOnlineSyncFrom = "forbiddenOnlineSyncFrom";
    public static final String ohhtForbiddenOnlineSyncTo = "forbiddenOnlineSyncTo";
    /**
     * The constant name says HhtID, but the column is hhtNum INTEGER. HHT's hhtID and Visit's
     * hhtID are TEXT columns of other tables.
     */
    public static final String ohhtHhtID = "hhtNum";
    public static final String ohhtID = "ID";
    public static final String ohhtLastUsed = "lastUsed";
    public static final String ohhtNewCustomerUsage = "newCustomerUsage";
    public static final String ohhtNotifications = "notifications";
    public static final String ohhtOidEshopID = "oidEshopID";
    public static final String ohhtOidHigh = "oidHigh";
    public static final String ohhtOidNumber = "oidNumber";
    public static final String ohhtOidOlymp = "oidOlymp";
    public static final String ohhtOnlineDataSendDelay = "onlineDataSendDelay";
    /**
     * historyDaysOrder, historyDaysClaim, historyDaysClaimUnpaid and historyDaysDeliveryNote are
     * INTEGER columns.
     */
    public static final String ohhtOnlineHistoryDaysClaim = "historyDaysClaim";
    public static final String ohhtOnlineHistoryDaysClaimUnpaid = "historyDaysClaimUnpaid";
    public static final String ohhtOnlineHistoryDaysDeliveryNote = "historyDaysDeliveryNote";
    public static final String ohhtOnlineHistoryDaysOrder = "historyDaysOrder";
    public static final String ohhtReferenceSellPriceMarginValue = "refSellPricMarginValue";
    public static final String ohhtSaveGps = "saveGps";
    public static final String ohhtTrnDisable = "trnDisable";
    public static final String ohhtType = "type";
    public static final String ohhtUseGps = "useGps";
    public static final String ohhtUseIncreaseWhenCountMargin = "useIncreaseWhenCountMargin";
    public static final String ohhtUseMaxCustomPriceRefBuyPrice = "useMaxCustomPriceRefBuyPrice";
    public static final String ohhtUseRouteTypeCustom = "useRouteTypeCustom";
    /**
     * OperationDiscount pairs a TEXT operID with a TEXT discID.
     */
    public static final String operDiscDiscID = "discID";
    public static final String operDiscID = "ID";
    public static final String operDiscOperID = "operID";
    /**
     * This is a Java int constant of two billion. The largest int is 2,147,483,647, so 147,483,647
     * values remain above it within int range. SQLite AUTOINCREMENT continues from the largest key
     * recorded in sqlite_sequence, so a start value takes effect only once a row with that key, or
     * such a sequence entry, exists.
     */
    public static final int ordAutoincrementStart = 2_000_000_000;
    /**
     * Order1 columns. PKP, BKP and FIK are TEXT, and eetDateTime, eetMode, eetFlag and
     * eetIdProvozovna are INTEGER.
     */
    public static final String ordBKP = "BKP";
    public static final String ordCardID = "cardID";
    public static final String ordCardPaymentFlag = "cardPaymentFlag";
    public static final String ordChangeStatus = "changeStatus";
    public static final String ordCovered = "covered";
    public static final String ordCusID = "cusID";
    public static final String ordDatetimeConfirmed = "datetimeConfirmed";
    public static final String ordDatetimeCreate = "datetimeCreate";
    public static final String ordDatetimeDelivery = "datetimeDelivery";
    public static final String ordDatetimeDue = "datetimeDue";
    public static final String ordDatetimeInspection = "datetimeInspection";
    public static final String ordDatetimeRequired = "datetimeRequired";
    public static final String ordDatetimeShipment = "datetimeShipment";
    public static final String ordDayEndID = "dayEndID";
    public static final String ordDelivered = "delivered";
    /**
     * A document number spans docNumType TEXT, docNumHht INTEGER and docNumNum INTEGER, the same
     * three column names OrdWeight declares.
     */
    public static final String ordDocNumHht = "docNumHht";
    public static final String ordDocNumNum = "docNumNum";
    public static final String ordDocNumType = "docNumType";
    public static final String ordDocument = "document";
    public static final String ordDocumentSource = "documentSource";
    public static final String ordDocumentSourceOriginal = "documentSourceOriginal";
    public static final String ordDriverID = "driverID";
    public static final String ordEetDatetime = "eetDateTime";
    public static final String ordEetFlag = "eetFlag";
    public static final String ordEetMode = "eetMode";
    public static final String ordEetUuid = "eetUuid";
    public static final String ordEvdRow = "evdRow";
    public static final String ordEvdSubRow = "evdSubRow";
    public static final String ordEvidence = "evidence";
    public static final String ordFIK = "FIK";
    public static final String ordFisModule = "fisModule";
    public static final String ordForeignFlag = "foreignFlag";
    public static final String ordHistoryTemp = "historyTemp";
    public static final String ordID = "ID";
    public static final String ordIdCashDesk = "eetIdCashDesk";
    public static final String ordIdProvozovna = "eetIdProvozovna";
    public static final String ordInspector = "inspector";
    public static final String ordNote = "note";
    public static final String ordNoteDriver = "noteDriver";
    public static final String ordNoteOperator = "noteOperator";
    /**
     * ordNum is a TEXT column, separate from the numeric document number columns.
     */
    public static final String ordNum = "ordNum";
    public static final String ordOid = "OID";
    /**
     * The column is online, declared INTEGER.
     */
    public static final String ordOnlineOrder = "online";
    public static final String ordPKP = "PKP";
    public static final String ordPaymentType = "paymentType";
    public static final String ordPlatbaStravenkami = "platbaStravenkami";
    public static final String ordPrice = "price";
    public static final String ordPricePaid = "pricePaid";
    public static final String ordPriceWithoutVat = "priceWithoutVat";
    public static final String ordState = "state";
    public static final String ordStation = "station";
    public static final String ordStornoDocNum = "stornoDocNum";
    public static final String ordStornoStatus = "stornoStatus";
    public static final String ordTrnCode = "trnCode";
    public static final String ordVendorID = "vendorID";
    /**
     * This holds the same two billion as ordAutoincrementStart, under a separate name.
     */
    public static final int ordWeightAutoincrementStart = 2_000_000_000;
    /**
     * OrdWeight columns. docOID, cusID, driverID, note and cardID are TEXT. datetimeDelivery and
     * state are INTEGER.
     */
    public static final String ordWeightCardID = "cardID";
    public static final String ordWeightCusID = "cusID";
    public static final String ordWeightDatetimeDelivery = "datetimeDelivery";
    public static final String ordWeightDocNumHht = "docNumHht";
    public static final String ordWeightDocNumNum = "docNumNum";
    public static final String ordWeightDocNumType = "docNumType";
    public static final String ordWeightDocOID = "docOID";
    public static final String ordWeightDriverID = "driverID";
    public static final String ordWeightID = "ID";
    public static final String ordWeightNote = "note";
    public static final String ordWeightState = "state";
    /**
     * OnlineTransferBuffer columns. The time columns, rowID, status, type, interval, deleteData,
     * direction, priority, delayed and transferType are INTEGER. className, eshopClassName,
     * parameters, error and description are TEXT.
     */
    public static final String otbClassName = "className";
    public static final String otbDatetimeCreate = "datetimeCreate";
    public static final String otbDatetimeStatusUpdate = "datetimeStatusUpdate";
    public static final String otbDelayed = "delayed";
    public static final String otbDeleteData = "deleteData";
    public static final String otbDescription = "description";
    public static final String otbDirection = "direction";
    public static final String otbError = "error";
    public static final String otbEshopClassName = "eshopClassName";
    public static final String otbID = "ID";
    public static final String otbInterval = "interval";
    /**
     * The spelling lastSuccesfullUpdate matches the column in createOnlineTransferBuffer, so
     * queries built from this constant find that column.
     */
    public static final String otbLastSuccesfullUpdate = "lastSuccesfullUpdate";
    public static final String otbParameters = "parameters";
    public static final String otbPriority = "priority";
    public static final String otbRowID = "rowID";
    public static final String otbStatus = "status";
    public static final String otbTransferType = "transferType";
    public static final String otbType = "type";
    /**
     * OrdWeightDet columns. ordID is INTEGER, ordOID, itemOID and itemItemID are TEXT, and count
     * is REAL.
     */
    public static final String owdCount = "count";
    public static final String owdID = "ID";
    public static final String owdItemItemID = "itemItemID";
    public static final String owdItemOID = "itemOID";
    public static final String owdOrdID = "ordID";
    public static final String owdOrdOID = "ordOID";
    /**
     * PaymentTransactions columns. amount and amountTip are REAL. ordID, transactionType, state,
     * stornoPayment and the two datetimes are INTEGER, and the remaining columns are TEXT.
     */
    public static final String ptAmount = "amount";
    public static final String ptAmountTip = "amountTip";
    public static final String ptApprovedCode = "approvedCode";
    public static final String ptBatchNumber = "batchNumber";
    public static final String ptCardNumber = "cardNumber";
    public static final String ptCurrency = "currency";
    public static final String ptDatetimePayment = "datetimePayment";
    public static final String ptDatetimeStorno = "datetimeStorno";
    public static final String ptDeviceID = "deviceID";
    public static final String ptEmvLabel = "EMVLabel";
    public static final String ptID = "ID";
    /**
     * ptOID holds OIDPAYEVDM01, the column that createPaymentTransactions places right after ID.
     */
    public static final String ptOID = "OIDPAYEVDM01";
    public static final String ptOIDDocument = "OIDDocument";
    public static final String ptOrdID = "ordID";
    public static final String ptReceiptNumber = "receiptNumber";
    public static final String ptResponseMessage = "responseMessage";
    public static final String ptSequenceNumber = "sequenceNumber";
    public static final String ptState = "state";
    public static final String ptStornoPayment = "stornoPayment";
    public static final String ptTerminalID = "terminalID";
    public static final String ptTicket = "ticket";
    public static final String ptTransactionID = "transactionID";
    public static final String ptTransactionType = "transactionType";
    /**
     * RoutesCustomers columns. routeID and cusID are INTEGER, and order1 has no declared type.
     */
    public static final String rcCusID = "cusID";
    public static final String rcID = "ID";
    public static final String rcOrder = "order1";
    public static final String rcRouteID = "routeID";
    /**
     * RoundingCriteria columns. trnNum is INTEGER and every other column is TEXT, including
     * discGroupOrder and the six discGroup columns.
     */
    public static final String roundDiscGroup0 = "discGroup0";
    public static final String roundDiscGroup1 = "discGroup1";
    public static final String roundDiscGroup2 = "discGroup2";
    public static final String roundDiscGroup3 = "discGroup3";
    public static final String roundDiscGroup4 = "discGroup4";
    public static final String roundDiscGroup5 = "discGroup5";
    public static final String roundDiscGroupOrder = "discGroupOrder";
    public static final String roundID = "ID";
    public static final String roundLineRound = "lineRound";
    public static final String roundTotalRound = "totalRound";
    public static final String roundTotalVatRound = "totalVatRound";
    public static final String roundTrnID = "trnID";
    public static final String roundTrnNum = "trnNum";
    public static final String roundTrnText = "trnText";
    public static final String roundVatRound = "vatRound";
    /**
     * Routes columns: a TEXT name and an INTEGER type.
     */
    public static final String routesID = "ID";
    public static final String routesName = "name";
    public static final String routesType = "type";
    /**
     * SourceDiscount columns: a TEXT sourceID, a TEXT description and an INTEGER changeStatus.
     */
    public static final String sourceDiscChangeStatus = "changeStatus";
    public static final String sourceDiscDescription = "description";
    public static final String sourceDiscID = "ID";
    public static final String sourceDiscSourceID = "sourceID";
    /**
     * SellPlace columns. spID and cusID are TEXT. Each weekday has a distribution column, an order
     * column, a sequence column and two opening columns, and all of them are TEXT except the
     * INTEGER sequence ones.
     */
    public static final String spChangeStatus = "changeStatus";
    public static final String spCity = "city";
    public static final String spCityDiacr = "cityDiacr";
    public static final String spCusID = "cusID";
    public static final String spDeleted = "deleted";
    public static final String spDistributionFri = "distributionFri";
    public static final String spDistributionMon = "distributionMon";
    public static final String spDistributionSat = "distributionSat";
    public static final String spDistributionSun = "distributionSun";
    public static final String spDistributionThu = "distributionThu";
    public static final String spDistributionTue = "distributionTue";
    public static final String spDistributionWed = "distributionWed";
    public static final String spDivideKey = "divideKey";
    public static final String spGpsLatitude = "gpsLatitude";
    public static final String spGpsLongitude = "gpsLongitude";
    public static final String spID = "ID";
    public static final String spName = "name";
    public static final String spNameDiacr = "nameDiacr";
    public static final String spOpenFriAft = "openFriAft";
    public static final String spOpenFriMor = "openFriMor";
    public static final String spOpenMonAft = "openMonAft";
    public static final String spOpenMonMor = "openMonMor";
    public static final String spOpenSatAft = "openSatAft";
    public static final String spOpenSatMor = "openSatMor";
    public static final String spOpenSunAft = "openSunAft";
    public static final String spOpenSunMor = "openSunMor";
    public static final String spOpenThuAft = "openThuAft";
    public static final String spOpenThuMor = "openThuMor";
    public static final String spOpenTueAft = "openTueAft";
    public static final String spOpenTueMor = "openTueMor";
    public static final String spOpenWedAft = "openWedAft";
    public static final String spOpenWedMor = "openWedMor";
    public static final String spOrderFri = "orderFri";
    public static final String spOrderMon = "orderMon";
    public static final String spOrderSat = "orderSat";
    public static final String spOrderSun = "orderSun";
    public static final String spOrderThu = "orderThu";
    public static final String spOrderTue = "orderTue";
    public static final String spOrderWed = "orderWed";
    public static final String spSellCanal = "sellCanal";
    /**
     * sequenceMon to sequenceSun are INTEGER, so sorting by them is numeric, unlike Item's TEXT
     * sequence column.
     */
    public static final String spSequenceFri = "sequenceFri";
    public static final String spSequenceMon = "sequenceMon";
    public static final String spSequenceSat = "sequenceSat";
    public static final String spSequenceSun = "sequenceSun";
    public static final String spSequenceThu = "sequenceThu";
    public static final String spSequenceTue = "sequenceTue";
    public static final String spSequenceWed = "sequenceWed";
    public static final String spSpID = "spID";
    public static final String spStreet = "street";
    public static final String spStreetDiacr = "streetDiacr";
    public static final String spZip = "zip";
    /**
     * SpecialPrice columns. validFrom and validTo are INTEGER. specPriceNoVat, specDiscount and
     * specDiscountMaxCount are REAL, and sourceID is TEXT.
     */
    public static final String specPriceCountryCode = "countryCode";
    public static final String specPriceCurrency = "currency";
    public static final String specPriceID = "ID";
    public static final String specPriceItemID = "itemID";
    public static final String specPriceNote = "note";
    public static final String specPriceSourceID = "sourceID";
    public static final String specPriceSpecDiscount = "specDiscount";
    public static final String specPriceSpecDiscountMaxCount = "specDiscountMaxCount";
    public static final String specPriceSpecPriceNoVat = "specPriceNoVat";
    public static final String specPriceValidFrom = "validFrom";
    public static final String specPriceValidTo = "validTo";
    /**
     * Stock columns. The six quantity columns are REAL, and stockType and evidenceRow are INTEGER.
     * stockOid names a TEXT column oid, which takes over SQLite's oid alias of the rowid for this
     * table.
     */
    public static final String stockAvailableQty = "availableQty";
    public static final String stockChangeStatus = "changeStatus";
    public static final String stockEvidenceRow = "evidenceRow";
    public static final String stockID = "ID";
    public static final String stockInventoryQty = "inventoryQty";
    public static final String stockInventoryQtyNew = "inventoryQtyNew";
    public static final String stockItemID = "itemID";
    public static final String stockItemQty = "itemQty";
    public static final String stockOid = "oid";
    public static final String stockOrderedQty = "orderedQty";
    public static final String stockPlacePosition = "placePosition";
    public static final String stockReservedQty = "reservedQty";
    public static final String stockType = "stockType";
    /**
     * Task columns. taskOID holds OID, declared TEXT UNIQUE in createTask, and cusCusID is TEXT
     * here.
     */
    public static final String taskAuthor = "author";
    public static final String taskCategory = "category";
    public static final String taskChangeStatus = "changeStatus";
    public static final String taskCusCusID = "cusCusID";
    public static final String taskDatetimeCreate = "datetimeCreate";
    public static final String taskDeleted = "deleted";
    public static final String taskDescription = "description";
    public static final String taskID = "ID";
    public static final String taskOID = "OID";
    public static final String taskPerson = "person";
    public static final String taskSubject = "subject";
    public static final String taskText = "text";
    /**
     * Non-final table names. updateTbNames rewrites most of them in place, and any string built
     * from one of them before that call keeps the old name.
     */
    public static String tbAltName = "AltName";
    public static String tbAltTaxRates = "AltTaxRates";
    public static String tbArtGrp = "ArticleGroup";
    public static String tbCatCenter = "Center";
    public static String tbCatCommissionCode = "CommissionCode";
    public static String tbCatCustomerSource = "CustomerSource";
    public static String tbCatCustomerType = "CustomerType";
    public static String tbCatDealer = "Dealer";
    public static String tbCatDivideKey = "DivideKey";
    public static String tbCatElAddressType = "ElAddressType";
    public static String tbCatEvidenceRow = "EvidenceRow";
    public static String tbCatMJ = "MeasureUnit";
    public static String tbCatStatus = "Status";
    public static String tbCatTypeAlt = "TypeAlt";
    public static String tbCatWarehouse = "Warehouse";
    public static String tbCatWork = "Work";
    public static String tbCatWorkType = "WorkType";
    public static String tbCatWorker = "Worker";
    public static String tbClaims = "Claim";
    public static String tbContract = "Contract";
    public static String tbCustomerContact = "CustomerContact";
    public static String tbCustomerDiscounts = "CustomerDiscount";
    public static String tbCustomerReminder = "CustomerReminder";
    public static String tbCustomerTypeDiscounts = "CustomerTypeDiscount";
    public static String tbCustomers = "Customer";
    public static String tbDIM = "DIM";
    public static String tbDayEnd = "DayEnd";
    public static String tbDayEndDet = "DayEndDet";
    /**
     * updateTbNames does not touch this field, so createDefaultUserSettings keeps naming
     * DefaultUserSettings whatever device is active. The same holds for tbHeaderLayTemp,
     * tbHeaderTVParams and tbVisitInfoBoxes.
     */
    public static String tbDefaultUserSettings = "DefaultUserSettings";
    public static String tbDiscSystem = "DiscountSystem";
    /**
     * Final, and equal to the name written inside createDocNumbers, so it cannot be prefixed.
     */
    public static final String tbDocNumbers = "Docnumber";
    public static String tbDocuments = "Document";
    public static String tbDocumentsLink = "DocumentLinks";
    public static String tbEanAlt = "EanAlt";
    public static String tbElAddress = "ElAddress";
    public static String tbExpiration = "Expiration";
    public static String tbFilter = "Filter";
    /**
     * Final, and equal to the name written inside createGlobalSettings.
     */
    public static final String tbGlobalSettings = "GlobalSettings";
    public static String tbHeaderLayTemp = "HeaderLayoutTemplate";
    public static String tbHeaderTVParams = "HeaderTVParams";
    /**
     * The table name is HHT, which equals tbPrefix. updateTbNames with device 101 makes it
     * HHT101_HHT, and removePrefix turns that back into HHT, so repeating the rewrite gives the
     * same name.
     */
    public static String tbHht = "HHT";
    public static String tbInventory = "Inventory";
    public static String tbItemDiscounts = "ItemDiscount";
    public static String tbItemListing = "ItemListing";
    public static String tbItemParPrices = "ItemParPrice";
    public static String tbItems = "Item";
    public static String tbManufacturer = "Manufacturer";
    public static String tbMgmDiary = "ManagementDiary";
    public static String tbMgmWork = "MdWork";
    public static String tbNSR = "NsReason";
    public static String tbNotes = "Note";
    public static String tbNotification = "Notification";
    /**
     * Final, and equal to the name written inside createOhht.
     */
    public static final String tbOhht = "OlympHHT";
    public static String tbOnlineTransferBuffer = "OnlineTransferBuffer";
    public static String tbOperationDiscount = "OperationDiscount";
    public static String tbOrdWeight = "OrdWeight";
    public static String tbOrdWeightDet = "OrdWeightDet";
    public static String tbOrderDets = "OrderDet";
    /**
     * ORDER is a keyword, so the orders table is named Order1. After updateTbNames with device 101
     * it becomes HHT101_Order1.
     */
    public static String tbOrders = "Order1";
    public static String tbPaymentTransaction = "PaymentTransactions";
    /**
     * Prefix used for per-device table names, as in "HHT101_Customer". removePrefix recognises it
     * when three characters, or one or more digits, and an underscore follow.
     */
    public static final String tbPrefix = "HHT";
    public static String tbRoundingCriteria = "RoundingCriteria";
    public static String tbRoutes = "Routes";
    public static String tbRoutesCustomers = "RoutesCustomers";
    public static String tbSellPlace = "SellPlace";
    public static String tbSourceDiscount = "SourceDiscount";
    public static String tbSpecialPrice = "SpecialPrice";
    public static String tbStock = "Stock";
    public static String tbTask = "Task";
    public static String tbTempData = "TempData";
    public static String tbVendor = "Vendor";
    /**
     * updateTbNames leaves this field out, like tbDefaultUserSettings. The VisitInfoBox table has
     * its own INTEGER column HHT, named by vibHHT.
     */
    public static String tbVisitInfoBoxes = "VisitInfoBox";
    public static String tbVisits = "Visit";
    /**
     * TempData columns. key, value and type are all TEXT, next to the autoincrement ID.
     */
    public static final String tempID = "ID";
    public static final String tempKey = "key";
    public static final String tempType = "type";
    public static final String tempValue = "value";
    /**
     * Vendor columns. venID is INTEGER next to the autoincrement ID, and cusID is TEXT. venDicVat
     * names dicDph, and specialPrice, printEan, printSell and printStock are INTEGER.
     */
    public static final String venAccount = "account";
    public static final String venBank = "bank";
    public static final String venCity = "city";
    public static final String venCusID = "cusID";
    public static final String venDic = "dic";
    public static final String venDicVat = "dicDph";
    public static final String venID = "ID";
    public static final String venIco = "ico";
    public static final String venMail = "mail";
    public static final String venName = "name";
    public static final String venNote = "note";
    public static final String venOrtext = "ortext";
    public static final String venPrintEan = "printEan";
    public static final String venPrintSell = "printSell";
    public static final String venPrintStock = "printStock";
    public static final String venSpecialPrice = "specialPrice";
    public static final String venStockNum = "stockNum";
    public static final String venStreet = "street";
    public static final String venTel = "tel";
    public static final String venVenID = "venID";
    public static final String venZip = "zip";
    /**
     * VisitInfoBox columns. HHT is an INTEGER column whose name is spelled like tbPrefix. activity
     * and name are TEXT, and minimized, order1 and active are INTEGER.
     */
    public static final String vibActive = "active";
    public static final String vibActivity = "activity";
    public static final String vibHHT = "HHT";
    public static final String vibID = "ID";
    public static final String vibMinimized = "minimized";
    public static final String vibName = "name";
    public static final String vibOrder = "order1";
    /**
     * Visit columns. cusID, noServiceReasonID and hhtID are TEXT. dateTime, odometer, gpsStatus
     * and state are INTEGER, and amountSold and amountCash are REAL.
     */
    public static final String visAmountCash = "amountCash";
    public static final String visAmountSold = "amountSold";
    public static final String visChangeStatus = "changeStatus";
    public static final String visCusID = "cusID";
    public static final String visDatetime = "dateTime";
    public static final String visGpsLatitude = "gpsLatitude";
    public static final String visGpsLongitude = "gpsLongitude";
    public static final String visGpsStatus = "gpsStatus";
    public static final String visHhtID = "hhtID";
    public static final String visID = "ID";
    public static final String visNoSerReasID = "noServiceReasonID";
    public static final String visNote = "note";
    public static final String visOdometer = "odometer";
    public static final String visOrdNum = "orderNum";
    public static final String visState = "state";

    /**
     * Reads tbCustomers at call time, so the statement names Customer or, after updateTbNames, the
     * prefixed table. cusID is INTEGER here, while Visit, Order and Claim declare their cusID
     * TEXT.
     */
    public static String createCustomers() {
        return "CREATE TABLE IF NOT EXISTS " + tbCustomers
                + " (ID INTEGER  PRIMARY KEY  AUTOINCREMENT , cusID INTEGER , personName TEXT , personNameDiacr TEXT , company TEXT , companyDiacr TEXT , street TEXT , streetDiacr TEXT , city TEXT , cityDiacr TEXT , zip TEXT , cusIDInvoiceAddr TEXT , ico TEXT , dic TEXT , creditLimit REAL , type TEXT , payTerm INTEGER , category INTEGER , paymentType INTEGER , thisYear REAL , lastYear REAL , print INTEGER , listing TEXT , blocking INTEGER , debtor INTEGER , vendorID INTEGER , level INTEGER , pointAccount REAL , divideKey INTEGER , billingType INTEGER , gpsLatitude TEXT , gpsLongitude TEXT , vatPayFlag INTEGER , countryCode TEXT , elAddress1 TEXT , elAddress2 TEXT , elAddress3 TEXT , elAddress4 TEXT , elAddress5 TEXT , customerFlag INTEGER , segment TEXT , vip INTEGER , note TEXT , OIDADRKTGM01 TEXT , source TEXT , commissionCode INTEGER , dealer INTEGER , dealer2 INTEGER , referent TEXT , circle TEXT , station INTEGER , changeStatus INTEGER , deleted INTEGER );";
    }

    /**
     * Unlike createCustomers, the column list follows the table name with no space before the
     * parenthesis. SQLite accepts both forms, and every create method after createCustomers uses
     * this one.
     */
    public static String createSellPlaces() {
        return "CREATE TABLE IF NOT EXISTS " + tbSellPlace
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , spID TEXT , cusID TEXT , name TEXT , nameDiacr TEXT , street TEXT , streetDiacr TEXT , city TEXT , cityDiacr TEXT , zip TEXT , divideKey INTEGER , sellCanal TEXT , distributionMon TEXT , distributionTue TEXT , distributionWed TEXT , distributionThu TEXT , distributionFri TEXT , distributionSat TEXT , distributionSun TEXT , orderMon TEXT , orderTue TEXT , orderWed TEXT , orderThu TEXT , orderFri TEXT , orderSat TEXT , orderSun TEXT , sequenceMon INTEGER , sequenceTue INTEGER , sequenceWed INTEGER , sequenceThu INTEGER , sequenceFri INTEGER , sequenceSat INTEGER , sequenceSun INTEGER , openMonMor TEXT , openMonAft TEXT , openTueMor TEXT , openTueAft TEXT , openWedMor TEXT , openWedAft TEXT , openThuMor TEXT , openThuAft TEXT , openFriMor TEXT , openFriAft TEXT , openSatMor TEXT , openSatAft TEXT , openSunMor TEXT , openSunAft TEXT , gpsLatitude TEXT , gpsLongitude TEXT , changeStatus INTEGER , deleted INTEGER );";
    }

    /**
     * noServiceReasonID is TEXT, while NsReason's reasonID is INTEGER. A comparison between the
     * two applies numeric affinity to the text side, so "3" matches 3.
     */
    public static String createVisits() {
        return "CREATE TABLE IF NOT EXISTS " + tbVisits
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , orderNum INTEGER , cusID TEXT , dateTime INTEGER , odometer INTEGER , noServiceReasonID TEXT , amountSold REAL , amountCash REAL , gpsLatitude TEXT , gpsLongitude TEXT , gpsStatus INTEGER , hhtID TEXT , note TEXT , state INTEGER , changeStatus INTEGER );";
    }

    /**
     * Reads tbOrders, which is Order1 by default and HHT101_Order1 after updateTbNames with device
     * 101. The three price columns are REAL, while state, stornoStatus, delivered and covered are
     * INTEGER.
     */
    public static String createOrders() {
        return "CREATE TABLE IF NOT EXISTS " + tbOrders
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , docNumType TEXT , docNumHht INTEGER , docNumNum INTEGER , datetimeCreate INTEGER , datetimeDelivery INTEGER , datetimeDue INTEGER , datetimeShipment INTEGER , datetimeConfirmed INTEGER , datetimeRequired INTEGER , ordNum TEXT , cusID TEXT , trnCode TEXT , vendorID TEXT , driverID TEXT , note TEXT , noteOperator TEXT , noteDriver TEXT , cardID TEXT , state INTEGER , price REAL , priceWithoutVat REAL , pricePaid REAL , stornoStatus INTEGER , stornoDocNum TEXT , delivered INTEGER , covered INTEGER , PKP TEXT , BKP TEXT , FIK TEXT , eetDateTime INTEGER , eetMode INTEGER , eetFlag INTEGER , eetIdProvozovna INTEGER , eetIdCashDesk TEXT , eetUuid TEXT , platbaStravenkami INTEGER , dayEndID INTEGER , historyTemp INTEGER , changeStatus INTEGER , OID TEXT , online INTEGER , datetimeInspection INTEGER , inspector TEXT , evdRow INTEGER , evdSubRow INTEGER , evidence TEXT , document TEXT , station INTEGER , fisModule INTEGER , documentSource INTEGER , documentSourceOriginal INTEGER , paymentType INTEGER , cardPaymentFlag INTEGER , foreignFlag INTEGER );";
    }

    /**
     * orderID is INTEGER and itemID is TEXT, while Item's own autoincrement ID is INTEGER and its
     * itemID column TEXT. The column names follow the od constants.
     */
    public static String createOrderDetails() {
        return "CREATE TABLE IF NOT EXISTS " + tbOrderDets
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , orderID INTEGER , itemID TEXT , name TEXT , note TEXT , MJ TEXT , itemOrder INTEGER , itemQty INTEGER , itemPrice REAL , itemPriceWithoutDiscount REAL , discount REAL , customPrice INTEGER , questionDiscountSourceID TEXT , profit REAL , vendorID INTEGER , trnCode TEXT , linePrice REAL , linePriceVat REAL , lineVat REAL , excludeMarginIncrease INTEGER , actionPrice INTEGER , deliveredQty REAL , unpaidClaim INTEGER , tax REAL , changeStatus INTEGER , checked, checkedWho INTEGER , orderedOriginQty REAL , OID TEXT , buyPrice REAL , sarze TEXT , datetimeExpiration INTEGER , datetimeMovement INTEGER , OIDCENKTGM01 TEXT , OIDSKLEVDM01 TEXT );";
    }

    /**
     * sequence, blocking, discountAllow and points are TEXT here, so filters and sorts on them
     * compare strings. weight, tax, pointValue, itemPrice and OBBJ are REAL.
     */
    public static String createItems() {
        return "CREATE TABLE IF NOT EXISTS " + tbItems
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , itemID TEXT , reference TEXT , note TEXT , name TEXT , nameDiacr TEXT , sequence TEXT , packageUnit TEXT , weight REAL , search TEXT , blocking TEXT , tax REAL , grp TEXT , grpDiacr TEXT , type TEXT , typeDiacr TEXT , supplierID INTEGER , mj TEXT , discountAllow TEXT , discountQuantAllow TEXT , points TEXT , pointStatus TEXT , pointValue REAL , ean TEXT , mj01 TEXT , mj02 TEXT , mjDefault INTEGER , carton INTEGER , cartonSub INTEGER , cartonLayer INTEGER , palette INTEGER , priceFlag TEXT , itemPrice REAL , taxObligation TEXT , typeAlt TEXT , action INTEGER , OID TEXT , OBName TEXT , OBBJ REAL , OBMJ TEXT , newsFlag INTEGER , position TEXT , checkExpirationSarze, changeStatus INTEGER , deleted INTEGER );";
    }

    /**
     * Claim's six data columns sit after the autoincrement ID, with no changeStatus or deleted
     * column at the end.
     */
    public static String createClaims() {
        return "CREATE TABLE IF NOT EXISTS " + tbClaims
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , docNum TEXT , cusID TEXT , dateTaken INTEGER , dateDue INTEGER , datePaid INTEGER , amountSum REAL , amountPaid REAL , trnCode TEXT );";
    }

    /**
     * ItemParPrice has fifteen level columns in all: level1 to level9, then level0 in tenth place,
     * then level11 to level15.
     */
    public static String createItemParPrice() {
        return "CREATE TABLE IF NOT EXISTS " + tbItemParPrices
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , itemID TEXT , priceBuyBasic REAL , priceBuyPriceList REAL , priceBuyAverage REAL , priceBuyLast REAL , level1 REAL , level2 REAL , level3 REAL , level4 REAL , level5 REAL , level6 REAL , level7 REAL , level8 REAL , level9 REAL , level0 REAL , level11 REAL , level12 REAL , level13 REAL , level14 REAL , level15 REAL , minRabat REAL , maxDiscount REAL , priceSell REAL );";
    }

    /**
     * group1 is TEXT here, like itemGroup and itemType. percent is REAL.
     */
    public static String createDiscSystem() {
        return "CREATE TABLE IF NOT EXISTS " + tbDiscSystem
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , discID TEXT , group1 TEXT , itemID TEXT , itemGroup TEXT , itemType TEXT , validFrom INTEGER , validTo INTEGER , percent REAL , sourceID TEXT );";
    }

    /**
     * The three num columns of Document are numType TEXT, numHhc INTEGER and numNum INTEGER.
     */
    public static String createDocuments() {
        return "CREATE TABLE IF NOT EXISTS " + tbDocuments
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , numType TEXT , numHhc INTEGER , numNum INTEGER , datetimeCreate INTEGER , cusID TEXT , trnCode TEXT , note TEXT );";
    }

    /**
     * picture is TEXT. TEXT affinity converts numbers written to it into text but leaves a blob
     * value as a blob.
     */
    public static String createNotes() {
        return "CREATE TABLE IF NOT EXISTS " + tbNotes
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , cusID INTEGER , text TEXT , picture TEXT );";
    }

    /**
     * The validity range is held as two INTEGER columns, and the three price and discount values
     * as REAL.
     */
    public static String createSpecialPrices() {
        return "CREATE TABLE IF NOT EXISTS " + tbSpecialPrice
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , itemID TEXT , countryCode TEXT , currency TEXT , validFrom INTEGER , validTo INTEGER , specPriceNoVat REAL , specDiscount REAL , specDiscountMaxCount REAL , note TEXT , sourceID TEXT );";
    }

    /**
     * The four discount link tables, built here and by createCustomerTypeDiscount,
     * createItemDiscount and createOperationDiscount, have no UNIQUE constraint, so the same pair
     * can be inserted more than once.
     */
    public static String createCustomerDiscounts() {
        return "CREATE TABLE IF NOT EXISTS " + tbCustomerDiscounts
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , cusID TEXT , discID TEXT );";
    }

    public static String createCustomerTypeDiscount() {
        return "CREATE TABLE IF NOT EXISTS " + tbCustomerTypeDiscounts
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , typeID TEXT , discID TEXT );";
    }

    public static String createItemDiscount() {
        return "CREATE TABLE IF NOT EXISTS " + tbItemDiscounts
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , itemID TEXT , discID TEXT );";
    }

    public static String createOperationDiscount() {
        return "CREATE TABLE IF NOT EXISTS " + tbOperationDiscount
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , operID TEXT , discID TEXT );";
    }

    /**
     * Only trnNum is INTEGER in RoundingCriteria. Every discGroup and rounding column is TEXT, so
     * numeric-looking values stored there come back as strings.
     */
    public static String createRoundingCriteria() {
        return "CREATE TABLE IF NOT EXISTS " + tbRoundingCriteria
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , trnNum INTEGER , trnID TEXT , trnText TEXT , discGroupOrder TEXT , discGroup0 TEXT , discGroup1 TEXT , discGroup2 TEXT , discGroup3 TEXT , discGroup4 TEXT , discGroup5 TEXT , vatRound TEXT , lineRound TEXT , totalRound TEXT , totalVatRound TEXT );";
    }

    /**
     * pricePriority is INTEGER, so sorting on it is numeric. discountAllow and discountQuantAllow
     * are TEXT, as they are in Item.
     */
    public static String createItemListing() {
        return "CREATE TABLE IF NOT EXISTS " + tbItemListing
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , listID TEXT , itemID TEXT , price REAL , discountAllow TEXT , discountQuantAllow TEXT , status TEXT , pricePriority INTEGER , changeStatus INTEGER , deleted INTEGER );";
    }

    public static String createSourceDiscount() {
        return "CREATE TABLE IF NOT EXISTS " + tbSourceDiscount
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , sourceID TEXT , description TEXT , changeStatus INTEGER );";
    }

    /**
     * The oid column declared here takes over SQLite's oid alias of the rowid for this table, so
     * selecting oid returns the TEXT value, and the integer key is read through ID.
     */
    public static String createStock() {
        return "CREATE TABLE IF NOT EXISTS " + tbStock
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , itemID TEXT , itemQty REAL , stockType INTEGER , placePosition TEXT , oid TEXT , evidenceRow INTEGER , orderedQty REAL , availableQty REAL , reservedQty REAL , inventoryQty REAL , inventoryQtyNew REAL , changeStatus INTEGER );";
    }

    /**
     * HHT is a single-word table name equal to tbPrefix. updateTbNames still prefixes it, and
     * createHht then builds HHT101_HHT for device 101.
     */
    public static String createHht() {
        return "CREATE TABLE IF NOT EXISTS " + tbHht
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , hhtID TEXT , driverID TEXT , driverName TEXT , driverTel TEXT , exportDate INTEGER , hideRefBuyPrice INTEGER , customPriceAllow INTEGER , requireMinMargin INTEGER , minMargin REAL , requireMinIncrease INTEGER , minIncrease REAL , countryCode TEXT , circles TEXT );";
    }

    public static String createArtGrp() {
        return "CREATE TABLE IF NOT EXISTS " + tbArtGrp
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , name TEXT , discount REAL , divide INTEGER , exclude INTEGER );";
    }

    public static String createVen() {
        return "CREATE TABLE IF NOT EXISTS " + tbVendor
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , venID INTEGER , cusID TEXT , name TEXT , street TEXT , city TEXT , zip TEXT , ico TEXT , dic TEXT , dicDph TEXT , specialPrice INTEGER , printEan INTEGER , printSell INTEGER , printStock INTEGER , tel TEXT , mail TEXT , bank TEXT , account TEXT , ortext TEXT , stockNum TEXT , note TEXT );";
    }

    /**
     * OrdWeight keeps the same docNumType, docNumHht and docNumNum names as Order1, plus a TEXT
     * docOID.
     */
    public static String createOrdersWeight() {
        return "CREATE TABLE IF NOT EXISTS " + tbOrdWeight
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , docNumType TEXT , docNumHht INTEGER , docNumNum INTEGER , docOID TEXT , cusID TEXT , datetimeDelivery INTEGER , driverID TEXT , note TEXT , cardID TEXT , state INTEGER );";
    }

    public static String createOrderWeightDets() {
        return "CREATE TABLE IF NOT EXISTS " + tbOrdWeightDet
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , ordID INTEGER , ordOID TEXT , itemOID TEXT , itemItemID TEXT , count REAL );";
    }

    /**
     * NsReason has just two data columns: an INTEGER reasonID and a TEXT reasonText.
     */
    public static String createNSR() {
        return "CREATE TABLE IF NOT EXISTS " + tbNSR
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , reasonID INTEGER , reasonText TEXT );";
    }

    /**
     * updateTbNames does not touch tbHeaderTVParams, so this statement always reads the field as
     * it currently stands, unprefixed unless other code changed it.
     */
    public static String createHeaderTVP() {
        return "CREATE TABLE IF NOT EXISTS " + tbHeaderTVParams
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , resourceIDName TEXT , templateID INTEGER , textColor TEXT , textSize INTEGER , bold INTEGER , alignment INTEGER , gridTopCorner INTEGER , gridLeftCorner INTEGER , gridWidth INTEGER , gridHeight INTEGER , visible INTEGER , orderable INTEGER );";
    }

    public static String createHeaderLT() {
        return "CREATE TABLE IF NOT EXISTS " + tbHeaderLayTemp
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , gridWidth INTEGER , gridHeight INTEGER , templateHeight INTEGER , layoutResourceName TEXT , activeTemplate INTEGER , defaultTemplate INTEGER , templateType TEXT , templateName TEXT , orderByResourceName TEXT , orderByAsc INTEGER );";
    }

    /**
     * order1 is INTEGER in DayEnd, and the two totals are REAL.
     */
    public static String createDayEnd() {
        return "CREATE TABLE IF NOT EXISTS " + tbDayEnd
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , dateTimeCreate INTEGER , order1 INTEGER , docCount INTEGER , totalPrice REAL , totalPriceVat REAL );";
    }

    public static String createDayEndDet() {
        return "CREATE TABLE IF NOT EXISTS " + tbDayEndDet
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , dayEndID INTEGER , trnCode TEXT , docCount INTEGER , totalPrice REAL , totalPriceVat REAL , stravenky INTEGER );";
    }

    /**
     * interval, delayed and direction are INTEGER column names. The table has no changeStatus
     * column.
     */
    public static String createOnlineTransferBuffer() {
        return "CREATE TABLE IF NOT EXISTS " + tbOnlineTransferBuffer
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , datetimeCreate INTEGER , datetimeStatusUpdate INTEGER , className TEXT , rowID INTEGER , status INTEGER , error TEXT , eshopClassName TEXT , parameters TEXT , type INTEGER , lastSuccesfullUpdate INTEGER , interval INTEGER , deleteData INTEGER , direction INTEGER , description TEXT , priority INTEGER , delayed INTEGER , transferType INTEGER );";
    }

    public static String createCatalogDivideKey() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatDivideKey
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , keyID INTEGER , name TEXT , changeStatus INTEGER );";
    }

    public static String createManufacturer() {
        return "CREATE TABLE IF NOT EXISTS " + tbManufacturer
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , itemID TEXT , name TEXT , changeStatus INTEGER );";
    }

    public static String createAltName() {
        return "CREATE TABLE IF NOT EXISTS " + tbAltName
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , itemID TEXT , name TEXT , changeStatus INTEGER );";
    }

    /**
     * The UNIQUE constraint on OID makes SQLite create an automatic index, so lookups by OID do
     * not scan the table, and a second row with the same non-null OID is rejected.
     */
    public static String createTask() {
        return "CREATE TABLE IF NOT EXISTS " + tbTask
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , cusCusID TEXT , datetimeCreate INTEGER , text TEXT , category INTEGER , author TEXT , subject TEXT , OID TEXT  UNIQUE , description TEXT , person TEXT , changeStatus INTEGER , deleted INTEGER );";
    }

    public static String createCatalogWarehouse() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatWarehouse
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , name TEXT , description TEXT , descriptionEvidenceRow TEXT , number INTEGER , changeStatus INTEGER );";
    }

    /**
     * TempData has key, value and type, all TEXT, with no constraint on key, so the same key can
     * be stored in several rows.
     */
    public static String createTempData() {
        return "CREATE TABLE IF NOT EXISTS " + tbTempData
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , key TEXT , value TEXT , type TEXT );";
    }

    public static String createCatalogTypeAlt() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatTypeAlt
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , name TEXT , description TEXT , changeStatus INTEGER );";
    }

    public static String createEanAlt() {
        return "CREATE TABLE IF NOT EXISTS " + tbEanAlt
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , OIDCENKTGM01 TEXT , EAN TEXT , changeStatus INTEGER );";
    }

    public static String createCatStatus() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatStatus
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , name TEXT , description TEXT , changeStatus INTEGER );";
    }

    public static String createCatWorker() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatWorker
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , name TEXT , description TEXT , changeStatus INTEGER );";
    }

    public static String createCatWorkType() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatWorkType
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , name TEXT , description TEXT , changeStatus INTEGER );";
    }

    public static String createCatMj() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatMJ
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , name TEXT , description TEXT , changeStatus INTEGER );";
    }

    public static String createCatWork() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatWork
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , name TEXT , price REAL , vat REAL , mj TEXT , description TEXT , changeStatus INTEGER );";
    }

    /**
     * The UNIQUE constraint on OIDMGMKTGM01 brings an automatic index and rejects duplicate
     * non-null values. OIDZAKKTGM01 carries no constraint.
     */
    public static String createMgmDiary() {
        return "CREATE TABLE IF NOT EXISTS " + tbMgmDiary
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , OIDMGMKTGM01 TEXT  UNIQUE , diaryID INTEGER , cusID TEXT , person TEXT , workPlace TEXT , diaryType TEXT , status TEXT , workType TEXT , subject TEXT , datetimeWork INTEGER , worker TEXT , hours REAL , datetimeDeadline INTEGER , price REAL , datetimeCreated INTEGER , author TEXT , privateFlag INTEGER , datetimeInspection INTEGER , inspector TEXT , inspectionFlag INTEGER , order1 INTEGER , OIDZAKKTGM01 TEXT , contractMark TEXT , center INTEGER , note TEXT , comment INTEGER , invoice INTEGER , changeStatus INTEGER );";
    }

    /**
     * OIDMGMKTGD01 is UNIQUE, while OIDMGMKTGM01 may repeat across rows here. status, deleted and
     * changeStatus are INTEGER.
     */
    public static String createMgmWork() {
        return "CREATE TABLE IF NOT EXISTS " + tbMgmWork
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , OIDMGMKTGD01 TEXT  UNIQUE , OIDMGMKTGM01 TEXT , work TEXT , desc TEXT , count REAL , tax REAL , price REAL , discount REAL , order1 INTEGER , mj TEXT , worker TEXT , datetime INTEGER , status INTEGER , deleted INTEGER , changeStatus INTEGER );";
    }

    public static String createCatDealer() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatDealer
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , dealerID INTEGER , name TEXT , description TEXT , changeStatus INTEGER );";
    }

    public static String createCatComCode() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatCommissionCode
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , code INTEGER , description TEXT , changeStatus INTEGER );";
    }

    public static String createCatCusSource() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatCustomerSource
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , source TEXT , description TEXT , changeStatus INTEGER );";
    }

    public static String createContract() {
        return "CREATE TABLE IF NOT EXISTS " + tbContract
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , OIDZAKKTGM01 TEXT , number INTEGER , mark TEXT , name TEXT , description TEXT , status TEXT , OIDADRKTGM01 TEXT , deleted INTEGER , changeStatus INTEGER );";
    }

    public static String createCatCenter() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatCenter
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , center INTEGER , description TEXT , changeStatus INTEGER );";
    }

    /**
     * CustomerType is declared with center, description and changeStatus, the same column list as
     * createCatCenter's table.
     */
    public static String createCatCusType() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatCustomerType
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , center INTEGER , description TEXT , changeStatus INTEGER );";
    }

    /**
     * status and orderr are INTEGER. cusID, username and email are TEXT.
     */
    public static String createCusContact() {
        return "CREATE TABLE IF NOT EXISTS " + tbCustomerContact
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , OID TEXT , OIDADRKTGM01 TEXT , cusID TEXT , name TEXT , surname TEXT , username TEXT , password TEXT , email TEXT , function TEXT , description TEXT , status INTEGER , orderr INTEGER , changeStatus INTEGER , deleted INTEGER );";
    }

    public static String createCatElAdrType() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatElAddressType
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , type TEXT , description TEXT , changeStatus INTEGER );";
    }

    public static String createElAddress() {
        return "CREATE TABLE IF NOT EXISTS " + tbElAddress
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , OID TEXT , OIDADRKTGD01 TEXT , type TEXT , address TEXT , description TEXT , transfer INTEGER , module TEXT , priority INTEGER , orderr INTEGER , deleted INTEGER , changeStatus INTEGER );";
    }

    /**
     * The column list ends with testMode, the one setting without an F companion.
     */
    public static String createDefaultUserSettings() {
        return "CREATE TABLE IF NOT EXISTS " + tbDefaultUserSettings
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , showPmi INTEGER , showPmiF INTEGER , showRoute INTEGER , showRouteF INTEGER , historyDriver INTEGER , historyDriverF INTEGER , rememberFulltextCustomers INTEGER , rememberFulltextCustomersF INTEGER , fontSize REAL , fontSizeF INTEGER , templateCustomer TEXT , templateCustomerF INTEGER , templateSellPlace TEXT , templateSellPlaceF INTEGER , templateOrderHistory TEXT , templateOrderHistoryF INTEGER , templateOrderHistoryDet TEXT , templateOrderHistoryDetF INTEGER , templateOrder TEXT , templateOrderF INTEGER , templateOrderGR TEXT , templateOrderGRF INTEGER , templateOffer TEXT , templateOfferF INTEGER , templateStock TEXT , templateStockF INTEGER , templateInventory TEXT , templateInventoryF INTEGER , templateOrderDet TEXT , templateOrderDetF INTEGER , templateTask TEXT , templateTaskF INTEGER , templateManagementDiaryHistory TEXT , templateManagementDiaryHistoryF INTEGER , templateMdWorkHistory TEXT , templateMdWorkHistoryF INTEGER , templateCustomerContacts TEXT , templateCustomerContactsF INTEGER , templateNotification TEXT , templateNotificationF INTEGER , templateElAddress TEXT , templateElAddressF INTEGER , gpsAtBeginning INTEGER , gpsAtBeginningF INTEGER , visitContactCount INTEGER , visitContactCountF INTEGER , miniHelp INTEGER , miniHelpF INTEGER , scannerType INTEGER , scannerTypeF INTEGER , scannerAction INTEGER , scannerActionF INTEGER , testMode INTEGER );";
    }

    /**
     * read and type are INTEGER, and datetimeRecieved uses the spelling held by
     * notifDatetimeRecieved.
     */
    public static String createNotification() {
        return "CREATE TABLE IF NOT EXISTS " + tbNotification
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , structureTable TEXT , structureTableID INTEGER , cusCusID INTEGER , type INTEGER , read INTEGER , datetimeRecieved INTEGER , text TEXT );";
    }

    public static String createCatEvdRow() {
        return "CREATE TABLE IF NOT EXISTS " + tbCatEvidenceRow
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , branch INTEGER , evd TEXT , evdRow INTEGER , evdSubRow INTEGER , description TEXT , changeStatus INTEGER );";
    }

    /**
     * VisitInfoBox keeps the unprefixed name, because updateTbNames does not rewrite
     * tbVisitInfoBoxes.
     */
    public static String createVisitInfoBoxes() {
        return "CREATE TABLE IF NOT EXISTS " + tbVisitInfoBoxes
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , HHT INTEGER , activity TEXT , name TEXT , minimized INTEGER , order1 INTEGER , active INTEGER );";
    }

    /**
     * A positive hhtNumber names the table directly: createCustomerReminder(12) produces
     * HHT12_CustomerReminder even when tbCustomerReminder is already HHT101_CustomerReminder,
     * because removePrefix strips the old prefix first. Zero or a negative number uses
     * tbCustomerReminder as it stands.
     */
    public static String createCustomerReminder(int hhtNumber) {
        return "CREATE TABLE IF NOT EXISTS "
                + (hhtNumber > 0 ? tbPrefix + hhtNumber + "_" + removePrefix(tbCustomerReminder) : tbCustomerReminder)
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , cusCusID TEXT , type TEXT , otherText TEXT );";
    }

    /**
     * Delegates with 0, so the statement uses the current tbCustomerReminder, prefixed or not.
     */
    public static String createCustomerReminder() {
        return createCustomerReminder(0);
    }

    public static String createDIM() {
        return "CREATE TABLE IF NOT EXISTS " + tbDIM
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , name TEXT , serialNumber TEXT , group1 TEXT , itemCount REAL , price REAL , total REAL , inventaryNumber TEXT , year INTEGER , datetimeWarranty INTEGER , datetimeInclude INTEGER , datetimeElimination INTEGER , OIDDKLEVDM01 TEXT , docNum INTEGER , cusCusID INTEGER , cusOID TEXT , cusInvoiceCusID INTEGER , cusInvoiceOID TEXT , deleted INTEGER , changeStatus INTEGER );";
    }

    /**
     * Example: createRoutes(3) gives HHT3_Routes whatever tbRoutes holds, while createRoutes(0) or
     * createRoutes(-1) gives tbRoutes itself, which is Routes or HHT101_Routes after updateTbNames
     * with device 101.
     */
    public static String createRoutes(int hhtNumber) {
        return "CREATE TABLE IF NOT EXISTS "
                + (hhtNumber > 0 ? tbPrefix + hhtNumber + "_" + removePrefix(tbRoutes) : tbRoutes)
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , name TEXT , type INTEGER );";
    }

    /**
     * Delegates with 0, so the current tbRoutes is used.
     */
    public static String createRoutes() {
        return createRoutes(0);
    }

    /**
     * Example: createRoutesCustomers(-1) skips the prefix and uses tbRoutesCustomers unchanged.
     * order1 is declared without a type, so its values keep the type they are written with.
     */
    public static String createRoutesCustomers(int hhtNumber) {
        return "CREATE TABLE IF NOT EXISTS "
                + (hhtNumber > 0 ? tbPrefix + hhtNumber + "_" + removePrefix(tbRoutesCustomers) : tbRoutesCustomers)
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , routeID INTEGER , cusID INTEGER , order1);";
    }

    /**
     * Delegates with 0, so the current tbRoutesCustomers is used.
     */
    public static String createRoutesCustomers() {
        return createRoutesCustomers(0);
    }

    /**
     * Example: after updateTbNames with device 101, createFilter(12) names HHT12_Filter, and
     * createFilter(0) names HHT101_Filter.
     */
    public static String createFilter(int hhtNumber) {
        // Zero and negative numbers skip the block and keep the current tbFilter.
        String prefixedName = tbFilter;
        if (hhtNumber > 0) {
            // the table is created under the name built from hhtNumber
            prefixedName = tbPrefix + hhtNumber + "_" + removePrefix(tbFilter);
        }
        // name is a TEXT PRIMARY KEY and the table has no ID column, so each non-null name can
        // occur once. A second insert with the same name fails with a constraint error unless it
        // uses a replace or ignore conflict policy. SQLite still accepts NULL in a non-INTEGER
        // primary key of an ordinary table, and several rows may hold it. Without a positive
        // hhtNumber the statement uses the current tbFilter, which updateTbNames prefixes.
        return "CREATE TABLE IF NOT EXISTS " + prefixedName + "(name TEXT  PRIMARY KEY , value TEXT , type TEXT );";
    }

    /**
     * Delegates with 0, so the current tbFilter is used.
     */
    public static String createFilter() {
        return createFilter(0);
    }

    /**
     * itemID is INTEGER here, while Item's itemID column is TEXT. The numeric-affinity rule for
     * comparisons lets "17" and 17 match.
     */
    public static String createAltTaxRates() {
        return "CREATE TABLE IF NOT EXISTS " + tbAltTaxRates
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , itemID INTEGER , itemOID TEXT , countryCode TEXT , tax REAL );";
    }

    /**
     * The Evd column is TEXT. OIDDocument and OIDDocumentLink are TEXT as well.
     */
    public static String createDocumentLinks() {
        return "CREATE TABLE IF NOT EXISTS " + tbDocumentsLink
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , OIDDocument TEXT , OIDDocumentLink TEXT , Evd TEXT );";
    }

    /**
     * ordID is INTEGER, like OrderDet's orderID. The REAL amount and amountTip are the only
     * floating-point columns.
     */
    public static String createPaymentTransactions() {
        return "CREATE TABLE IF NOT EXISTS " + tbPaymentTransaction
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , OIDPAYEVDM01 TEXT , OIDDocument TEXT , ordID INTEGER , transactionType INTEGER , terminalID TEXT , amount REAL , amountTip REAL , currency TEXT , cardNumber TEXT , approvedCode TEXT , datetimePayment INTEGER , deviceID TEXT , EMVLabel TEXT , receiptNumber TEXT , state INTEGER , batchNumber TEXT , responseMessage TEXT , sequenceNumber TEXT , transactionID TEXT , stornoPayment INTEGER , datetimeStorno INTEGER , ticket TEXT );";
    }

    /**
     * Expiration's deleted and changeStatus columns come last. inventoryQtyNew sits after evdRow,
     * so the column order differs from Stock's.
     */
    public static String createExpiration() {
        return "CREATE TABLE IF NOT EXISTS " + tbExpiration
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , OID TEXT , OIDSKLEVDD01 TEXT , OIDSKLEVDM01 TEXT , OIDSKLKTGK01 TEXT , sarze TEXT , expiration INTEGER , code TEXT , ean TEXT , qty REAL , inventoryQty REAL , evdRow INTEGER , inventoryQtyNew REAL , changeStatus INTEGER , deleted INTEGER );";
    }

    /**
     * Every Inventory column other than the key is declared INTEGER.
     */
    public static String createInventory() {
        return "CREATE TABLE IF NOT EXISTS " + tbInventory
                + "(ID INTEGER  PRIMARY KEY  AUTOINCREMENT , datetimeCreate INTEGER , datetimeFinish INTEGER , evidenceRow INTEGER , subStock INTEGER , expiration INTEGER , sarze INTEGER , stockPosition INTEGER , state INTEGER );";
    }

    /** Prefixes the per-device table names with the active HHT number. */
    public static void updateTbNames() {
        // SystemConfig.activeOlympHHT must be set before this runs, because a null reference
        // throws NullPointerException here, before any field changes. With getHhtID 101, Customer
        // becomes HHT101_Customer. A second run leaves it unchanged, and a later run with 7 yields
        // HHT7_Customer. Queries and create statements must be built after this call to use the
        // prefixed tables.
        tbCustomers = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCustomers);
        tbItems = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbItems);
        tbVisits = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbVisits);
        tbOrderDets = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbOrderDets);
        tbOrders = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbOrders);
        tbClaims = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbClaims);
        tbDocuments = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbDocuments);
        tbNotes = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbNotes);
        tbItemParPrices = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbItemParPrices);
        tbDiscSystem = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbDiscSystem);
        tbSpecialPrice = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbSpecialPrice);
        tbCustomerDiscounts = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCustomerDiscounts);
        tbCustomerTypeDiscounts = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCustomerTypeDiscounts);
        tbItemDiscounts = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbItemDiscounts);
        tbOperationDiscount = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbOperationDiscount);
        tbSellPlace = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbSellPlace);
        tbItemListing = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbItemListing);
        tbRoundingCriteria = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbRoundingCriteria);
        tbSourceDiscount = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbSourceDiscount);
        tbStock = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbStock);
        tbHht = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbHht);
        tbArtGrp = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbArtGrp);
        tbVendor = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbVendor);
        tbNSR = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbNSR);
        tbOrdWeight = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbOrdWeight);
        tbOrdWeightDet = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbOrdWeightDet);
        tbDayEnd = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbDayEnd);
        tbDayEndDet = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbDayEndDet);
        tbOnlineTransferBuffer = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbOnlineTransferBuffer);
        tbCatDivideKey = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatDivideKey);
        tbManufacturer = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbManufacturer);
        tbAltName = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbAltName);
        tbTask = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbTask);
        tbCatWarehouse = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatWarehouse);
        tbTempData = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbTempData);
        tbCatTypeAlt = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatTypeAlt);
        tbEanAlt = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbEanAlt);
        tbCatStatus = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatStatus);
        tbCatWork = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatWork);
        tbCatMJ = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatMJ);
        tbCatWorker = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatWorker);
        tbCatWorkType = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatWorkType);
        tbMgmDiary = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbMgmDiary);
        tbMgmWork = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbMgmWork);
        tbCatDealer = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatDealer);
        tbCatCommissionCode = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatCommissionCode);
        tbCatCustomerSource = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatCustomerSource);
        tbContract = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbContract);
        tbCatCenter = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatCenter);
        tbCatCustomerType = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatCustomerType);
        tbCustomerContact = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCustomerContact);
        tbNotification = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbNotification);
        tbCatElAddressType = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatElAddressType);
        tbElAddress = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbElAddress);
        tbCatEvidenceRow = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCatEvidenceRow);
        tbCustomerReminder = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbCustomerReminder);
        tbDIM = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbDIM);
        tbRoutes = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbRoutes);
        tbRoutesCustomers = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbRoutesCustomers);
        tbFilter = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbFilter);
        tbAltTaxRates = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbAltTaxRates);
        tbDocumentsLink = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbDocumentsLink);
        tbPaymentTransaction = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbPaymentTransaction);
        tbExpiration = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbExpiration);
        tbInventory = tbPrefix + SystemConfig.activeOlympHHT.getHhtID() + "_" + removePrefix(tbInventory);
    }

    /** Strips a leading "HHTnnn_" prefix from a table name, if present. */
    public static String removePrefix(String tbName) {
        // tbName must be non-null and at least three characters long, because substring(0, 3) is
        // evaluated before any length test. The && chain short-circuits from left to right, so
        // substring(6, 7) runs only once the length is known to exceed 6, and a six-character name
        // such as "HHTabc" is returned without reaching it. "HHT" followed by exactly three
        // characters and an underscore counts as a prefix, as does "HHT" followed by one or more
        // digits and an underscore. "HHT101_Customer" and "HHT5_Customer" both match. The bare
        // table name "HHT" equals tbPrefix but fails the length test, so it is returned whole.
        if (tbName.substring(0, 3).equals(tbPrefix) && tbName.length() > 6 && tbName.substring(6, 7).equals("_")) {
            // substring(7, length) drops the seven prefix characters, so HHT101_Customer becomes
            // Customer and HHT101_HHT becomes HHT.
            return tbName.substring(7, tbName.length());
        }
        // String.matches tests the whole name, so the digits must be followed directly by an
        // underscore. HHT12Customer fails and is returned unchanged, while HHT12_ matches and
        // yields an empty string.
        if (tbName.matches(tbPrefix + "\\d+_.*")) {
            // indexOf finds the first underscore, which the pattern places right after the digits,
            // so HHT5_Order_X yields Order_X and underscores inside the table name are kept.
            return tbName.substring(tbName.indexOf('_') + 1);
        }
        // Names without a recognised prefix come back unchanged, for example Customer, DIM or HHT.
        return tbName;
    }
}
