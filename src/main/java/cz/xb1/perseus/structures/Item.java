/*
 * Holds one item record and moves it between Android ContentValues rows, its object fields and the
 * DBD.tbItems table through DatabaseHelper. Rows come in through init(ContentValues, ...), which
 * can first load the stored copy by itemID and then overlay only the columns the row contains.
 * saveToDb then inserts when ID is 0 or updates by ID, writing the older column names that load
 * reads back. Besides the stored columns, the object keeps helpers built on demand (price, order
 * line, article group); their setters must run before the getters that read them. Unit conversion
 * through carton counts, margin display flags and the last price for the visited customer are all
 * derived from these fields.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * The stored columns are plain fields with getters and setters; changeStatus and deleted come from
 * Structure and are set through its setters in init.
 */
public class Item extends Structure {

    /**
     * Values kept in newsFlag; nothing in this class branches on them.
     */
    public static final int NEWS_FLAG_NORMAL = 0;
    public static final int NEWS_FLAG_NEWS = 1;
    public static final int NEWS_FLAG_BAZAR = 2;

    /**
     * Named values for checkExpirationSarze, matching the coding in the comment above that field.
     */
    public static final int CHECK_EXPIRATION_SARZE_NOTHING = 0;
    public static final int CHECK_EXPIRATION_SARZE_SARZE = 1;
    public static final int CHECK_EXPIRATION_SARZE_EXPIRATION = 2;
    public static final int CHECK_EXPIRATION_SARZE_BOTH = 3;

    /**
     * The same table is used by every insert, update, load and delete below.
     */
    public static String getTableName () { return DBD.tbItems; }

    /**
     * Database row key. 0 means the item is not stored yet, and saveToDb uses that to choose
     * between insert and update.
     */
    private int ID;
    public int getID() {
        return ID;
    }
    public void setID(int pID) {
        this.ID = pID;
    }

    private String itemID;
    public String getItemID() {
        return itemID;
    }
    public void setItemID(String pItemID) {
        itemID = pItemID;
    }

    private String reference;
    public String getReference() {
        return reference;
    }
    public void setReference(String pReference) {
        reference = pReference;
    }

    private String note;
    public String getNote() {
        return note;
    }
    public void setNote(String pNote) {
        note = pNote;
    }

    private String name;
    public String getName() {
        return name;
    }
    public void setName(String pName) {
        name = pName;
    }

    private String nameDiacr;
    public String getNameDiacr() {
        return nameDiacr;
    }
    public void setNameDiacr(String pNameDiacr) {
        nameDiacr = pNameDiacr;
    }

    private int order;
    public int getOrder() {
        return order;
    }
    public void setOrder(int pOrder) {
        this.order = pOrder;
    }

    private float packageUnit;
    public float getPackageUnit() {
        return packageUnit;
    }
    public void setPackageUnit(float pPackageUnit) {
        this.packageUnit = pPackageUnit;
    }

    private float weight;
    public float getWeight() {
        return weight;
    }
    public void setWeight(float pWeight) {
        this.weight = pWeight;
    }

    private String search;
    public String getSearch() {
        return search;
    }
    public void setSearch(String pSearch) {
        search = pSearch;
    }

    private boolean blocking;
    public boolean getBlocking() {
        return blocking;
    }
    public void setBlocking(boolean pBlocking) {
        this.blocking = pBlocking;
    }
    /**
     * The int overloads of the boolean setters are the ones init(ContentValues, ...) uses, because
     * rows carry these flags as integers.
     */
    public void setBlocking(int pBlocking) {
        blocking = SystemFunctions.intToBool(pBlocking);
    }

    private float tax;
    public float getTax() {
        return tax;
    }
    public void setTax(float pTax) {
        this.tax = pTax;
    }

    private String group;
    public String getGroup() {
        return group;
    }
    public void setGroup(String pGroup) {
        this.group = pGroup;
    }

    private String groupDiacr;
    public String getGroupDiacr() {
        return groupDiacr;
    }
    public void setGroupDiacr(String pGroupDiacr) {
        this.groupDiacr = pGroupDiacr;
    }

    private String type;
    public String getType() {
        return type;
    }
    public void setType(String pType) {
        this.type = pType;
    }

    private String typeDiacr;
    public String getTypeDiacr() {
        return typeDiacr;
    }
    public void setTypeDiacr(String pTypeDiacr) {
        this.typeDiacr = pTypeDiacr;
    }

    private int supplierID;
    public int getSupplierID() {
        return supplierID;
    }
    public void setSupplierID(int pSupplierID) {
        this.supplierID = pSupplierID;
    }

    private String mj;
    public String getMj() {
        return mj;
    }
    public void setMj(String pMj) {
        this.mj = pMj;
    }

    private boolean discountAllow;
    public boolean getDiscountAllow() {
        return discountAllow;
    }
    public void setDiscountAllow(boolean pDiscountAllow) {
        this.discountAllow = pDiscountAllow;
    }
    public void setDiscountAllow(int pDiscountAllow) {
        this.discountAllow = SystemFunctions.intToBool(pDiscountAllow);
    }

    private boolean discountQuantAllow;
    public boolean getDiscountQuantAllow() {
        return discountQuantAllow;
    }
    public void setDiscountQuantAllow(boolean pDiscountQuantAllow) {
        this.discountQuantAllow = pDiscountQuantAllow;
    }
    public void setDiscountQuantAllow(int pDiscountQuantAllow) {
        this.discountQuantAllow = SystemFunctions.intToBool(pDiscountQuantAllow);
    }

    private boolean points;
    public boolean getPoints() {
        return points;
    }
    public void setPoints(boolean pPoints) {
        this.points = pPoints;
    }
    public void setPoints(int pPoints) {
        this.points = SystemFunctions.intToBool(pPoints);
    }

    private int pointStatus;
    public int getPointStatus() {
        return pointStatus;
    }
    public void setPointStatus(int pPointStatus) {
        this.pointStatus = pPointStatus;
    }

    private float pointValue;
    public float getPointValue() {
        return pointValue;
    }
    public void setPointValue(float pPointValue) {
        this.pointValue = pPointValue;
    }

    private String ean;
    public String getEan() {
        return ean;
    }
    public void setEan(String pEan) {
        this.ean = pEan;
    }

    private String mj01;
    public String getMj01() {
        return mj01;
    }
    public void setMj01(String pMj01) {
        this.mj01 = pMj01;
    }

    private String mj02;
    public String getMj02() {
        return mj02;
    }
    public void setMj02(String pMj02) {
        this.mj02 = pMj02;
    }

    /**
     * Chooses the unit that getUnit, getUnit2 and recountUnit work with: 0, 1 or 2. Any other
     * value makes getUnit return "" and leaves recountUnit amounts unchanged.
     */
    private int mjDefault;
    public int getMjDefault() {
        return mjDefault;
    }
    public void setMjDefault(int pMjDefault) {
        this.mjDefault = pMjDefault;
    }

    /**
     * carton and cartonSub are the factors recountUnit multiplies and divides by; a zero in either
     * one makes some conversions return 0.
     */
    private int carton;
    public int getCarton() {
        return carton;
    }
    public void setCarton(int pCarton) {
        this.carton = pCarton;
    }

    private int cartonSub;
    public int getCartonSub() {
        return cartonSub;
    }
    public void setCartonSub(int pCartonSub) {
        this.cartonSub = pCartonSub;
    }

    private int cartonLayer;
    public int getCartonLayer() {
        return cartonLayer;
    }
    public void setCartonLayer(int pCartonLayer) {
        this.cartonLayer = pCartonLayer;
    }

    private int palette;
    public int getPalette() {
        return palette;
    }
    public void setPalette(int pPalette) {
        this.palette = pPalette;
    }

    private int priceFlag;
    public int getPriceFlag() {
        return priceFlag;
    }
    public void setPriceFlag(int pPriceFlag) {
        this.priceFlag = pPriceFlag;
    }


    /**
     * Template item price.
     * getPrice() returns its final price (getFinalPrice()).
     * Price has to be initialized by setPrice or setPriceIfNeeded before getPrice is called.
     */
    public Price price;
    public float getPrice() {
        return price.getFinalPrice();
    }
    /**
     * Uses defaults: empty price list, no customer, quantity -1 and an empty business case ID.
     */
    public void setPrice() {
        setPrice("", null, -1, "");
    }
    public void setPrice(String pPriceList, Customer pCustomer, int pItemQty, String pBusinessCaseID) {
        // An existing Price is re-initialised in place rather than replaced, so other holders of
        // the same reference see the new values.
        if (price == null) {
            price = new Price(getItemID(), getSupplierID(), getDiscountAllow(), getGroup(), getType(), pPriceList, pCustomer, pItemQty, pBusinessCaseID);
            return;
        }
        price.init(getItemID(), getSupplierID(), getDiscountAllow(), getGroup(), getType(), pPriceList, pCustomer, pItemQty, pBusinessCaseID);
    }
    /**
     * Builds the price only once, from the item fields alone; an existing price is kept even if
     * those fields have changed since.
     */
    public void setPriceIfNeeded() {
        if (price == null) {
            price = new Price(getItemID(), getSupplierID(), getDiscountAllow(), getGroup(), getType());
        }
    }

    public OrderDet orderDet;
    public OrderDet getOrderDet() {
        return orderDet;
    }

    /**
     * Created once; later calls keep the same OrderDet instance.
     */
    public void setOrderDet() {
        if (orderDet == null) {
            orderDet = new OrderDet();
        }
    }

    private float stockQty;
    public float getStockQty() {
        return stockQty;
    }
    public void setStockQty(float pStockQty) {
        this.stockQty = pStockQty;
    }
    /**
     * Stores the available quantity, which is the item quantity minus the ordered quantity of that
     * stock type; for example 10 - 3 gives 7. The result is negative when more is ordered than
     * held, and each call builds a new Stock.
     */
    public void setStockQtyByType(int pStockType) {
        Stock stock = new Stock(getItemID(), pStockType);
        stockQty = stock.getItemQty() - stock.getOrderedQty();
    }

    public ArticleGroup articleGroup;
    public ArticleGroup getArticleGroup() {
        return articleGroup;
    }
    /**
     * The group is read once, on the first call; changing group afterwards does not rebuild
     * articleGroup. isExcludedMarginIncrease treats a null articleGroup as excluded, so this must
     * run before it.
     */
    public void setArticleGroup() {
        if (articleGroup == null) {
            articleGroup = new ArticleGroup(getGroup());
        }
    }

    private boolean taxObligation;
    public boolean getTaxObligation() {
        return taxObligation;
    }
    public void setTaxObligation(boolean pTaxObligation) {
        this.taxObligation = pTaxObligation;
    }
    public void setTaxObligation(int pTaxObligation) {
        this.taxObligation = SystemFunctions.intToBool(pTaxObligation);
    }

    private String typeAlt;
    public String getTypeAlt() {
        return typeAlt;
    }
    public void setTypeAlt(String pTypeAlt) {
        this.typeAlt = pTypeAlt;
    }

    private boolean action;
    public boolean getAction() {
        return action;
    }
    public void setAction(boolean pAction) {
        this.action = pAction;
    }
    public void setAction(int pAction) {
        this.action = SystemFunctions.intToBool(pAction);
    }

    private String oid;
    public String getOid() {
        return oid;
    }
    public void setOid(String pOid) {
        this.oid = pOid;
    }

    private String obName;
    public String getObName() {
        return obName;
    }
    public void setObName(String pObName) {
        this.obName = pObName;
    }

    private float obBj;
    public float getObBj() {
        return obBj;
    }
    public void setObBj(float pObBj) {
        this.obBj = pObBj;
    }

    private String obMj;
    public String getObMj() {
        return obMj;
    }
    public void setObMj(String pObMj) {
        this.obMj = pObMj;
    }

    private int newsFlag;
    public int getNewsFlag() {
        return newsFlag;
    }
    public void setNewsFlag(int pNewsFlag) {
        this.newsFlag = pNewsFlag;
    }


    private String placePosition;
    public String getPlacePosition() { return placePosition; }
    public void setPlacePosition(String pPlacePosition) { this.placePosition = pPlacePosition; }


    // 0 -> nic, 1 -> šarže, 2 -> expirace, 3 -> šarže i expirace
    private int checkExpirationSarze;
    public int getCheckExpirationSarze() {
        return checkExpirationSarze;
    }
    public void setCheckExpirationSarze(int pCheckExpirationSarze) {
        this.checkExpirationSarze = pCheckExpirationSarze;
    }


    /**
     * A blank item with ID 0 and empty or zero fields.
     */
    public Item () {
        init();
    }

    /**
     * Loads by row ID. When no row matches, load leaves the object reset to blank values.
     */
    public Item (int pID) {
        loadPerID(pID);
    }

    /**
     * Loads by itemID, with the same reset-on-miss behaviour as the ID constructor.
     */
    public Item (String pItemID) {
        loadPerItemID(pItemID);
    }

    public Item(String pItemID
            , String pReference
            , String pNote
            , String pName
            , int pOrder
            , float pPackageUnit
            , float pWeight
            , String pSearch
            , boolean pBlocking
            , float pTax
            , String pGroup
            , String pType
            , int pSupplierID
            , String pMj
            , boolean pDiscountAllow
            , boolean pDiscountQuantAllow
            , boolean pPoints
            , int pPointStatus
            , float pPointValue
            , String pEan
            , String pMj01
            , String pMj02
            , int pMjDefault
            , int pCarton
            , int pCartonSub
            , int pCartonLayer
            , int pPalette
            , int pPriceFlag
            , boolean pTaxObligation
            , String pTypeAlt
            , boolean pAction
            , String pOid
            , String pObName
            , float pObBj
            , String pObMj
            , int pNewsFlag
            , String pPlacePosition
            , int pChangeStatus
            , boolean pDeleted
            , int pCheckExpirationSarze
    ) {
        init(pItemID
                , pReference
                , pNote
                , pName
                , pOrder
                , pPackageUnit
                , pWeight
                , pSearch
                , pBlocking
                , pTax
                , pGroup
                , pType
                , pSupplierID
                , pMj
                , pDiscountAllow
                , pDiscountQuantAllow
                , pPoints
                , pPointStatus
                , pPointValue
                , pEan
                , pMj01
                , pMj02
                , pMjDefault
                , pCarton
                , pCartonSub
                , pCartonLayer
                , pPalette
                , pPriceFlag
                , pTaxObligation
                , pTypeAlt
                , pAction
                , pOid
                , pObName
                , pObBj
                , pObMj
                , pNewsFlag
                , pPlacePosition
                , pChangeStatus
                , pDeleted
                , pCheckExpirationSarze
                );
    }

    /**
     * Equivalent to init(pRow, pSchemaAndroidVersion1, true): fields are reset before the row is
     * applied.
     */
    public Item (ContentValues pRow, boolean pSchemaAndroidVersion1) {
        init(pRow, pSchemaAndroidVersion1);
    }

    /**
     * The diacritic-free copies and the price, orderDet and articleGroup helpers are not touched
     * here, so they survive a reset.
     */
    public void init () {
        setID(0);
        // Positional arguments follow the parameter order of the long init below; reordering
        // parameters there requires changing this list too.
        init("", "", "", "", 0, 0, 0, "", false, 0, "", "", 0, "", false, false, false, 0, 0, "", "", "", 0, 0, 0, 0, 0, 0, false, "", false, "", "", 0, "", 0, "", 0, false, 0);
    }

    /**
     * Copies every argument through its setter, including changeStatus and deleted from Structure.
     * nameDiacr, groupDiacr and typeDiacr are not among the parameters.
     */
    public void init(String pItemID
            , String pReference
            , String pNote
            , String pName
            , int pOrder
            , float pPackageUnit
            , float pWeight
            , String pSearch
            , boolean pBlocking
            , float pTax
            , String pGroup
            , String pType
            , int pSupplierID
            , String pMj
            , boolean pDiscountAllow
            , boolean pDiscountQuantAllow
            , boolean pPoints
            , int pPointStatus
            , float pPointValue
            , String pEan
            , String pMj01
            , String pMj02
            , int pMjDefault
            , int pCarton
            , int pCartonSub
            , int pCartonLayer
            , int pPalette
            , int pPriceFlag
            , boolean pTaxObligation
            , String pTypeAlt
            , boolean pAction
            , String pOid
            , String pObName
            , float pObBj
            , String pObMj
            , int pNewsFlag
            , String pPlacePosition
            , int pChangeStatus
            , boolean pDeleted
            , int pCheckExpirationSarze
            ) {
        setItemID(pItemID);
        setReference(pReference);
        setNote(pNote);
        setName(pName);
        setOrder(pOrder);
        setPackageUnit(pPackageUnit);
        setWeight(pWeight);
        setSearch(pSearch);
        setBlocking(pBlocking);
        setTax(pTax);
        setGroup(pGroup);
        setType(pType);
        setSupplierID(pSupplierID);
        setMj(pMj);
        setDiscountAllow(pDiscountAllow);
        setDiscountQuantAllow(pDiscountQuantAllow);
        setPoints(pPoints);
        setPointStatus(pPointStatus);
        setPointValue(pPointValue);
        setEan(pEan);
        setMj01(pMj01);
        setMj02(pMj02);
        setMjDefault(pMjDefault);
        setCarton(pCarton);
        setCartonSub(pCartonSub);
        setCartonLayer(pCartonLayer);
        setPalette(pPalette);
        setPriceFlag(pPriceFlag);
        setTaxObligation(pTaxObligation);
        setTypeAlt(pTypeAlt);
        setAction(pAction);
        setOid(pOid);
        setObName(pObName);
        setObBj(pObBj);
        setObMj(pObMj);
        setNewsFlag(pNewsFlag);
        setPlacePosition(pPlacePosition);
        setChangeStatus(pChangeStatus);
        setDeleted(pDeleted);
        setCheckExpirationSarze(pCheckExpirationSarze);
    }

    /**
     * Defaults to resetting first, so row columns that are absent end up blank instead of keeping
     * old values.
     */
    public void init(ContentValues pRow, boolean pSchemaAndroidVersion1) {
        init(pRow, pSchemaAndroidVersion1, true);
    }

    /**
     * With pReset false, absent columns keep the values the object already holds, which allows
     * applying a partial row on top of an item.
     */
    public void init(ContentValues pRow, boolean pSchemaAndroidVersion1, boolean pReset) {
        if (pReset) {
            init();
        }

        // Start from the already stored item with the same itemID; a changed stored item is kept as it is
        if (getID() == 0 && !pSchemaAndroidVersion1 && pRow.containsKey("itemID") && (!pRow.getAsString("itemID").equals(""))) {
            loadPerItemID(pRow.getAsString("itemID"));
            // The stored item's fields are kept and the incoming row is ignored entirely.
            if (getChangeStatus() != Structure.CHANGE_STATUS_OK) { return; }
        }
        // Each column is applied only when its key is present. The schema flag picks the older
        // names (sequence, grp, OID, OBName, OBBJ, OBMJ, position, grpDiacr) or the newer ones.
        if (pRow.containsKey("itemID")) { setItemID(pRow.getAsString("itemID")); }
        if (pRow.containsKey("reference")) { setReference(pRow.getAsString("reference")); }
        if (pRow.containsKey("note")) { setNote(pRow.getAsString("note")); }
        if (pRow.containsKey("name")) { setName(pRow.getAsString("name")); }
        if (pRow.containsKey(pSchemaAndroidVersion1 ? "sequence" : "order")) { setOrder(pRow.getAsInteger(pSchemaAndroidVersion1 ? "sequence" : "order")); }
        if (pRow.containsKey("packageUnit")) { setPackageUnit(pRow.getAsFloat("packageUnit")); }
        if (pRow.containsKey("weight")) { setWeight(pRow.getAsFloat("weight")); }
        if (pRow.containsKey("search")) { setSearch(pRow.getAsString("search")); }
        // Boolean columns are read as integers and go through the int setter overloads.
        if (pRow.containsKey("blocking")) { setBlocking(pRow.getAsInteger("blocking").intValue()); }
        if (pRow.containsKey("tax")) { setTax(pRow.getAsFloat("tax")); }
        if (pRow.containsKey(pSchemaAndroidVersion1 ? "grp" : "group")) { setGroup(pRow.getAsString(pSchemaAndroidVersion1 ? "grp" : "group")); }
        if (pRow.containsKey("type")) { setType(pRow.getAsString("type")); }
        if (pRow.containsKey("supplierID")) { setSupplierID(pRow.getAsInteger("supplierID")); }
        if (pRow.containsKey("mj")) { setMj(pRow.getAsString("mj")); }
        if (pRow.containsKey("discountAllow")) { setDiscountAllow(pRow.getAsInteger("discountAllow").intValue()); }
        if (pRow.containsKey("discountQuantAllow")) { setDiscountQuantAllow(pRow.getAsInteger("discountQuantAllow").intValue()); }
        if (pRow.containsKey("points")) { setPoints(pRow.getAsInteger("points").intValue()); }
        if (pRow.containsKey("pointStatus")) { setPointStatus(pRow.getAsInteger("pointStatus")); }
        if (pRow.containsKey("pointValue")) { setPointValue(pRow.getAsFloat("pointValue")); }
        if (pRow.containsKey("ean")) { setEan(pRow.getAsString("ean")); }
        if (pRow.containsKey("mj01")) { setMj01(pRow.getAsString("mj01")); }
        if (pRow.containsKey("mj02")) { setMj02(pRow.getAsString("mj02")); }
        if (pRow.containsKey("mjDefault")) { setMjDefault(pRow.getAsInteger("mjDefault")); }
        if (pRow.containsKey("carton")) { setCarton(pRow.getAsInteger("carton")); }
        if (pRow.containsKey("cartonSub")) { setCartonSub(pRow.getAsInteger("cartonSub")); }
        if (pRow.containsKey("cartonLayer")) { setCartonLayer(pRow.getAsInteger("cartonLayer")); }
        if (pRow.containsKey("palette")) { setPalette(pRow.getAsInteger("palette")); }
        if (pRow.containsKey("priceFlag")) { setPriceFlag(pRow.getAsInteger("priceFlag")); }
        if (pRow.containsKey("taxObligation")) { setTaxObligation(pRow.getAsInteger("taxObligation").intValue()); }
        if (pRow.containsKey("typeAlt")) { setTypeAlt(pRow.getAsString("typeAlt")); }
        if (pRow.containsKey("action")) { setAction(pRow.getAsInteger("action").intValue()); }
        if (pRow.containsKey(pSchemaAndroidVersion1 ? "OID" : "oid")) { setOid(pRow.getAsString(pSchemaAndroidVersion1 ? "OID" : "oid")); }
        if (pRow.containsKey(pSchemaAndroidVersion1 ? "OBName" : "obName")) { setObName(pRow.getAsString(pSchemaAndroidVersion1 ? "OBName" : "obName")); }
        if (pRow.containsKey(pSchemaAndroidVersion1 ? "OBBJ" : "obBj")) { setObBj(pRow.getAsFloat(pSchemaAndroidVersion1 ? "OBBJ" : "obBj")); }
        if (pRow.containsKey(pSchemaAndroidVersion1 ? "OBMJ" : "obMj")) { setObMj(pRow.getAsString(pSchemaAndroidVersion1 ? "OBMJ" : "obMj")); }
        if (pRow.containsKey("newsFlag")) { setNewsFlag(pRow.getAsInteger("newsFlag")); }
        if (pRow.containsKey(pSchemaAndroidVersion1 ? "position" : "placePosition")) { setPlacePosition(pRow.getAsString(pSchemaAndroidVersion1 ? "position" : "placePosition")); }
        if (pRow.containsKey("changeStatus")) { setChangeStatus(pRow.getAsInteger("changeStatus")); }
        if (pRow.containsKey("deleted")) { setDeleted(pRow.getAsInteger("deleted").intValue()); }
        if (pRow.containsKey("checkExpirationSarze")) { setCheckExpirationSarze(pRow.getAsInteger("checkExpirationSarze")); }
        // The diacritic-free copies are taken from the row as given; nothing here derives them
        // from name, group or type.
        if (pRow.containsKey("nameDiacr")) { setNameDiacr(pRow.getAsString("nameDiacr")); }
        if (pRow.containsKey(pSchemaAndroidVersion1 ? "grpDiacr" : "groupDiacr")) { setGroupDiacr(pRow.getAsString(pSchemaAndroidVersion1 ? "grpDiacr" : "groupDiacr")); }
        if (pRow.containsKey("typeDiacr")) { setTypeDiacr(pRow.getAsString("typeDiacr")); }
    }

    /**
     * Uses the same older column names that load reads back with the schema flag set. ID is not
     * included, so insert leaves the key to the database and update keeps it.
     */
    private ContentValues createContentValuesForDb() {
        ContentValues cv = new ContentValues();
        cv.put("itemID", getItemID());
        cv.put("reference", getReference());
        cv.put("note", getNote());
        cv.put("name", getName());
        cv.put("nameDiacr", getNameDiacr());
        cv.put("sequence", getOrder());
        cv.put("packageUnit", getPackageUnit());
        cv.put("weight", getWeight());
        cv.put("search", getSearch());
        cv.put("blocking", SystemFunctions.boolToInt(getBlocking()));
        cv.put("tax", getTax());
        cv.put("grp", getGroup());
        cv.put("grpDiacr", getGroupDiacr());
        cv.put("type", getType());
        cv.put("typeDiacr", getTypeDiacr());
        cv.put("supplierID", getSupplierID());
        cv.put("mj", getMj());
        cv.put("discountAllow", SystemFunctions.boolToInt(getDiscountAllow()));
        cv.put("discountQuantAllow", SystemFunctions.boolToInt(getDiscountQuantAllow()));
        cv.put("points", SystemFunctions.boolToInt(getPoints()));
        cv.put("pointStatus", getPointStatus());
        cv.put("pointValue", getPointValue());
        cv.put("ean", getEan());
        cv.put("mj01", getMj01());
        cv.put("mj02", getMj02());
        cv.put("mjDefault", getMjDefault());
        cv.put("carton", getCarton());
        cv.put("cartonSub", getCartonSub());
        cv.put("cartonLayer", getCartonLayer());
        cv.put("palette", getPalette());
        cv.put("priceFlag", getPriceFlag());
        cv.put("taxObligation", getTaxObligation());
        cv.put("typeAlt", getTypeAlt());
        cv.put("action", getAction());
        cv.put("OID", getOid());
        cv.put("OBName", getObName());
        cv.put("OBBJ", getObBj());
        cv.put("OBMJ", getObMj());
        cv.put("newsFlag", getNewsFlag());
        cv.put("position", getPlacePosition());
        cv.put("changeStatus", getChangeStatus());
        cv.put("deleted", getDeleted());
        cv.put("checkExpirationSarze", getCheckExpirationSarze());
        return cv;
    }

    /**
     * An ID of 0 means the item was never stored or was not found on load.
     */
    public boolean saveToDb() {
        if (getID() == 0) {
            return insertToDb();
        }
        return updateInDb();
    }

    /**
     * Writes the diacritic-free fields as they currently stand; only insertToDb recomputes them
     * from name, group and type.
     */
    public boolean updateInDb() {
        ContentValues cVal = createContentValuesForDb();

        return DatabaseHelper.getInstance().updateRow(DBD.tbItems, cVal, "ID = ?", new String[]{String.valueOf(getID())});
    }

    public boolean insertToDb() {
        // Derived before the ContentValues are built, so that the inserted row carries them.
        setNameDiacr(SystemFunctions.removeDiacritics(name));
        setGroupDiacr(SystemFunctions.removeDiacritics(group));
        setTypeDiacr(SystemFunctions.removeDiacritics(type));

        ContentValues cVal = createContentValuesForDb();

        long result = DatabaseHelper.getInstance().insertIntoDb(DBD.tbItems, cVal);
        // The object keeps ID 0, so a later saveToDb tries to insert again.
        if (result == -1) return false;

        // Stores the new row key so the next saveToDb updates instead of inserting.
        setID((int)result);
        return true;
    }


    /**
     * An ID of 0 falls through to a lookup by an empty itemID.
     */
    public boolean loadPerID(int pItemID) { return load(pItemID, ""); }

    public boolean loadPerItemID(String pItemID) { return load(0, pItemID); }

    /**
     * A non-zero pID wins; otherwise the lookup uses pItemID. A null pItemID becomes the text
     * "null" through String.valueOf.
     */
    private boolean load(int pID, String pItemID) {
        String tValue, tColumn;
        if (pID != 0) {
            tValue = String.valueOf(pID);
            tColumn = "ID";
        } else {
            // sqlEscapeString wraps the value in SQL quotes and escapes quotes inside it, because
            // the condition is built as text rather than with bound arguments.
            tValue = DatabaseUtils.sqlEscapeString(String.valueOf(pItemID));
            tColumn = "itemID";
        }

        ContentValues cVal = DatabaseHelper.getInstance().getSelectSimple(DBD.tbItems, new String[] {}, tColumn + " = " + tValue);

        // An empty result means no row matched.
        if (cVal.size() > 0) {
            // The stored row uses the older column names, hence the true flag. That path skips the
            // itemID preload in init, so it cannot recurse back into load.
            init(cVal, true);
            // Must come after init, because the reset inside init sets ID back to 0.
            setID(cVal.getAsInteger("ID"));

            return true;
        }

        // On a miss the object is left blank with ID 0, and the method returns false.
        init();
        return false;
    }

    /**
     * Deletes by this object's current ID without changing any of its fields.
     */
    public boolean deleteFromDb() { return DatabaseHelper.getInstance().deleteFromTable(DBD.tbItems, "ID = " + getID()); }

    public boolean deleteFromDb(int pID) {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbItems, "ID = " + pID);
    }

    /**
     * Deletes every row with that itemID, using the same escaping as load.
     */
    public boolean deleteFromDb(String pItemID) {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbItems, "itemID = " + DatabaseUtils.sqlEscapeString(String.valueOf(pItemID)));
    }

    /**
     * Builds a small result: show=false alone when the active HHT hides reference buy prices.
     * Otherwise it returns type "margin" or "increase", show=true, and count as the inverse of
     * isExcludedMarginIncrease.
     */
    public ContentValues getMarginIncreaseInfo() {
        ContentValues pomCV = new ContentValues();

        SystemFunctions.printComment("ActivHHT :" + SystemConfig.activeHHT.getHhtID() + " povoleni " + SystemConfig.activeHHT.getRequireMinMargin());
        if (!SystemConfig.activeHHT.getHideRefBuyPrice()) {

            // The minimum-margin setting takes precedence; when it is on, type is "margin" and the
            // method returns before the "increase" branch.
            if (SystemConfig.activeHHT.getRequireMinMargin()) {
                SystemFunctions.printComment("Povoleno pozadujMinMarzi na Item.java");
                pomCV.put("type", "margin");
                pomCV.put("show", true);
                // Needed before the exclusion check, which treats a missing articleGroup as
                // excluded. The check also reads getPrice, so price must already be set.
                setArticleGroup();
                if (isExcludedMarginIncrease()) {
                    pomCV.put("count", false);
                } else {
                    pomCV.put("count", true);
                }
                return pomCV;
            }

            pomCV.put("type", "increase");
            pomCV.put("show", true);
            setArticleGroup();
            if (isExcludedMarginIncrease()) {
                pomCV.put("count", false);
            } else {
                pomCV.put("count", true);
            }
            return pomCV;

        } else {
            pomCV.put("show", false);
            return pomCV;
        }
    }



    /**
     * Returns the name of the default unit; for example, mjDefault 1 gives mj01.
     */
    public String getUnit() {
        switch (getMjDefault()) {
            case 0: {
                return getMj();
            }
            case 1: {
                return getMj01();
            }
            case 2: {
                return getMj02();
            }
            default: {
                return "";
            }
        }
    }

    /**
     * The companion unit for getUnitPerUnit: "Ks" when mjDefault is 0, mj when it is 1 or 2, and
     * "" otherwise.
     */
    public String getUnit2() {
        switch (getMjDefault()) {
            case 0: {
                return "Ks";
            }
            case 1: {
                return getMj();
            }
            case 2: {
                return getMj();
            }
            default: {
                return "";
            }
        }
    }

    /**
     * For example, mjDefault 0 with mj "m" gives "Ks/m", and mjDefault 2 gives mj + "/" + mj02.
     */
    public String getUnitPerUnit() {
        return getUnit2() + "/" + getUnit();
    }

    // přepočet MJ pro výpis CENY
    public float recountUnitPriceShow(float pAmount) {
        return recountUnit(pAmount, 1);
    }

    // přepočet MJ pro uloženi CENY
    public float recountUnitPriceSave(float pAmount) {
        return recountUnit(pAmount, 3);
    }

    // přepočet MJ pro výpis KUSŮ
    public float recountUnitPieceShow(float pAmount) {
        return recountUnit(pAmount, 3);
    }

    // přepočet MJ pro výpis MNOŽSTVÍ
    public float recountUnitPieceShow() {
        // Action 2 ignores the passed amount, so 0 is just a placeholder; with an mjDefault
        // outside 0 to 2 that 0 is what comes back.
        return recountUnit(0, 2);
    }

    // přepočet MJ pro výpis HMOTNOSTI
    public float recountUnitWeightShow(float pAmount) {
        return recountUnit(pAmount, 1);
    }

    // přepočet MJ pro uloženi HMOTNOSTI
    public float recountUnitWeightSave(float pAmount) {
        return recountUnit(pAmount, 3);
    }

    /**
     * Uses the same action 1 conversion as recountUnitPriceShow and recountUnitWeightShow.
     */
    public float recountUnitPieceSave(float pAmount) {
        return recountUnit(pAmount, 1);
    }

    // pAction: 1 = multiply into the default unit, 2 = quantity of the default unit, 3 = divide back from the default unit
    private float recountUnit(float pAmount, int pAction) {
        // With carton 12 and cartonSub 3: mjDefault 1 turns 2 into 24, and mjDefault 2 turns 2
        // into 2 * 12 / 3 = 8. mjDefault 0 leaves the amount as it is.
        if (pAction == 1) {
            switch (getMjDefault()) {
                case 1: {
                    pAmount = pAmount * getCarton();
                    break;
                }
                case 2: {
                    // Returns 0 instead of dividing by a zero sub-carton count.
                    if (getCartonSub() == 0) {
                        return 0;
                    }
                    SystemFunctions.printComment("result1: " + pAmount + " = " + pAmount + " * " + getCarton() + " / " + (float) getCartonSub());
                    pAmount = pAmount * getCarton() / (float) getCartonSub();
                    SystemFunctions.printComment("Result1: " + pAmount);
                    break;
                }
            }
        } else if (pAction == 2) {
            // Returns the size of the default unit rather than converting an amount: packageUnit
            // for 0, carton for 1, and carton / cartonSub for 2 (12 / 3 = 4).
            switch (getMjDefault()) {
                case 0: {
                    pAmount = getPackageUnit();
                    break;
                }
                case 1: {
                    pAmount = getCarton();
                    break;
                }
                case 2: {
                    if (getCartonSub() == 0) {
                        return 0;
                    }
                    SystemFunctions.printComment("result: " + pAmount + " = " + getCarton() + " / " + (float) getCartonSub());
                    pAmount = (float)getCarton() / (float) getCartonSub();
                    SystemFunctions.printComment("Result: " + pAmount);
                    break;
                }
            }
        } else if (pAction == 3) {
            SystemFunctions.printComment("Hodnoty: value: " + pAmount + " carton: " + getCarton() + " subcarton: " +  getCartonSub());
                // The inverse of action 1: with carton 12 and cartonSub 3, mjDefault 1 turns 24
                // into 2, and mjDefault 2 turns 8 into 8 * 3 / 12 = 2. mjDefault 0 leaves the
                // amount as it is.
                switch (getMjDefault()) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        // A zero carton count yields 0 instead of a division by zero.
                        if (getCarton() == 0) {
                            return 0;
                        }
                        pAmount = pAmount / (float) getCarton();
                        break;
                    }
                    case 2: {
                        if (getCarton() == 0) {
                            return 0;
                        }
                        SystemFunctions.printComment("result: " + pAmount + " = " + pAmount + " * " + getCartonSub() + " / " + (float) getCarton());
                        SystemFunctions.printComment("deleni: " + (float) getCartonSub() / (float) getCarton());
                        pAmount = pAmount * (float) getCartonSub() / (float) getCarton();
                        SystemFunctions.printComment("Result: " + pAmount);
                        break;
                    }
                }
        }
            // Reached for every pAction; values other than 1, 2 or 3 return pAmount unchanged.
            SystemFunctions.printComment("Vracim result " + pAmount);
            return pAmount;
    }

    /**
     * Only mjDefault 0 divides by packageUnit, so price 120 with packageUnit 10 gives 12; every
     * other unit returns the price as given.
     */
    public float pricePerPiece(float pPrice) {
        if (getMjDefault() != 0) {
            return pPrice;
        }

        // A zero package unit returns 0 instead of dividing.
        if (getPackageUnit() == 0) {
            return 0;
        }

        return pPrice / getPackageUnit();
    }

    /**
     * Excluded when articleGroup was never built, when the group is marked excluded, or when the
     * final price is 0. It calls getPrice, so price must already be initialised.
     */
    public boolean isExcludedMarginIncrease() {
        if (articleGroup != null) {
            if (articleGroup.getExclude() || getPrice() == 0) {
                if (getPrice() == 0) {
                    SystemFunctions.printComment("=== isExcludedMarginIncrease vyloučeno z výpočtu. Důvod: this.getPrice() == 0");
                } else {
                    SystemFunctions.printComment("=== isExcludedMarginIncrease vyloučeno z výpočtu. Důvod: this.articleGroup.getExclude() == true");
                }
                return true;
            }
            return false;
        }
        // A missing articleGroup counts as excluded, so callers run setArticleGroup first.
        return true;
    }





    /**
     * Returns 0 when no customer is being visited or no earlier order line matches.
     */
    public Float findLastPrice() {
        Float itemPrice = (float) 0;

        if (SystemConfig.visitCustomer == null) {
            return itemPrice;
        }


        // The query joins order lines to their orders and keeps this itemID for the visited
        // customer's orders whose state is not 0. It sorts newest datetimeCreate first and limits
        // the result to 1 row.
        OrderDets tmpOrderDets = new OrderDets();

        // Latest order line of this item for the visited customer
        tmpOrderDets.getOrderDets(" LEFT OUTER JOIN " + DBD.tbOrders +
                        " ON " + DBD.tbOrderDets + ".orderID = " + DBD.tbOrders + ".ID",
                        DBD.tbOrderDets + ".itemID = " + DatabaseUtils.sqlEscapeString(String.valueOf(getItemID())) +
                        " AND " +
                        DBD.tbOrders + ".state <> 0" +
                        " AND " +
                        DBD.tbOrders + ".cusID = " + DatabaseUtils.sqlEscapeString(String.valueOf(SystemConfig.visitCustomer.getCusID())),
                        null,
                        null,
                        null,
                        DBD.tbOrders + ".datetimeCreate DESC",
                        "1");

        SystemFunctions.printComment("Velikost pole POSLEDNÍ CENA:" + tmpOrderDets.orderDets.size());
        if (tmpOrderDets.orderDets.size() == 1) {
            // A line price of 0 returns itemPrice divided by the line quantity; for example,
            // itemPrice 50 and quantity 5 give 10. Otherwise itemPrice is returned as stored.
            if (tmpOrderDets.orderDets.get(0).getLinePrice() == 0) {
                return (tmpOrderDets.orderDets.get(0).itemPrice / tmpOrderDets.orderDets.get(0).getItemQty());
            } else {
                return tmpOrderDets.orderDets.get(0).itemPrice;
            }

        }
        return itemPrice;
    }

}
