package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.appcompat.app.AppCompatActivity;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemConfig;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static cz.xb1.perseus.system.SystemFunctions.printComment;

public class Price  extends AppCompatActivity {

    /**
     * ATRIBUTY
     */

    public static final int ACTION_FLAG_NORMAL = 0;
    public static final int ACTION_FLAG_ACTION = 1;
    public static final int ACTION_FLAG_SALE = 2;
    public static final int ACTION_FLAG_LIQUIDATION = 3;
    public static final int ACTION_FLAG_DAMAGED = 4;
    public static final int ACTION_FLAG_NEW = 5;

    //zakladni cena
    public static final int FINAL_PRICE_TYPE_BASIC = 0;
    //akcni cena
    public static final int FINAL_PRICE_TYPE_ACTION = 1;
    //gastro cena
    public static final int FINAL_PRICE_TYPE_LISTING = 2;
    private String itemGroup;   //skupina materialu
    private String itemType;    // material typ
    private String itemID;      //id polozky
    private int itemVendorID;   //id vendora polozky

    private String orderTransaction; // kod transakce
    private int orderVendorID;  //vendor, kteremu je transakce priradena

    private boolean itemDiscountAllow;   //zda povoleno slevovani polozky
    private boolean allowDiscountGroupZero;     //zda povolene slevovani skupiny 0
    /**
     * -1 when there is no base price record, until seekPrice runs.
     */
    private float finalPriceWithoutDiscount;    //finalni cena do slevovani
    /**
     * Set to 0 by init and initLite, and to 1 at the end of seekPrice.
     */
    private int state;  //ukazatel, zda uz byly seknuty hlavni objekty a udelán seek konečné ceny
    /**
     * -1 until seekPrice picks a type.
     */
    private int finalTyp;   //typ finalni ceny (FINAL_PRICE_TYPE_*)
    /**
     * Set to true by init and initLite. seekPrice only ever clears it.
     */
    private boolean AllowDiscount;  //kontrola, zda je mozne poskytnout slevu
    public float finalPrice; //finalni cena

    /**
     * Vztahy
     */
    public Customer customer;  //zakaznik
    public SpecialPrice special;    //akcni cena
    public ItemListing listing; //gatro cena
    public ItemParPrice sell;   //zakladni cena


    /**
     * Shared by all Price objects and loaded only once. It stays loaded until
     * resetVendorsSpecialPrice clears it.
     */
    private static Map<Integer, Boolean> vendorsSpecialPrice; // mapa boolean hodnot pro vsechny vendory, je true pokud vendor má povolené akční ceny
    private static Map<String, RoundingCriteria> roundingCriteriaAll; // mapa vsech dostupnych kriterii

    /**
     * Rows 0..3 each hold the summed percentages of one source, per discount group.
     */
    public float[][] discountTable = new float[5][6]; //tabulka sazeb slev 5x6, radky jsou: [0] - partner, [1] - polozka, [2] - typ partnera, [3] - operace, [4] - zaporne sazby
    //6 sloupcu odpovida skupinam slev
    public float[] discountTableTotal = new float[6]; // sumarizovaná tabulka součtů slev





    /**** CONSTRUCTORS ****/
    /**
     * bezarg konstruktor
     */
    public Price () {
        init();
    }


    /**
     * konstruktor 1
     * @param itemId  id polozky
     * @param itemVendorId  id vendora
     * @param itemDiscountAllow bool povoleni slevovani
     * @param itemGroup skupina materialu
     * @param itemType  typ materialu
     */
    public Price(String itemId, int itemVendorId, boolean itemDiscountAllow, String itemGroup, String itemType){
        init(itemId, itemVendorId, itemDiscountAllow, itemGroup, itemType);
    }

    /**
     * konstruktor 2
     * @param itemId  id polozky
     * @param itemVendorId  id vendora
     * @param itemDiscountAllow bool povoleni slevovani
     * @param itemGroup skupina materialu
     * @param itemType  typ materialu
     * @param customerId id zakaznika
     * @param c  object zakaznika
     */
    public Price(String itemId, int itemVendorId, boolean itemDiscountAllow, String itemGroup, String itemType, String customerId, Customer c){
        init(itemId, itemVendorId, itemDiscountAllow, itemGroup, itemType, customerId, c);
    }


    /**
     * konstruktor 3
     * @param itemId  id polozky
     * @param itemVendorId  id vendora
     * @param itemDiscountAllow bool povoleni slevovani
     * @param itemGroup skupina materialu
     * @param itemType  typ materialu
     * @param customerId id zakaznika
     * @param c  object zakaznika
     * @param orderVendorId id vendora ouo orderu
     * @param orderTransaction kod transakce
     */
    public Price(String itemId, int itemVendorId, boolean itemDiscountAllow, String itemGroup, String itemType, String customerId, Customer c, int orderVendorId, String orderTransaction){
        init(itemId, itemVendorId, itemDiscountAllow, itemGroup, itemType, customerId, c, orderVendorId, orderTransaction);
    }


    /**
     * konstruktor 4
     * @param lite bool, usetrujici cpu - nenačita se zakaznik, listing ani akční ceny
     *             používá se v kódech , kde je Cena jen specifickým okrajovým údajem
     */

    public Price (boolean lite) {
        // Lite mode skips loading the customer, listing and action prices.
        if (lite)
            initLite();
        else
            init();
    }

    /**
     * konstruktor 5
     * @param lite bool, usetrujici cpu - nenačita se zakaznik, listing ani akční ceny
     *             používá se v kódech , kde je Cena jen specifickým okrajovým údajem
     * @param itemId id polozky
     */
    public Price (boolean lite, String itemId) {
        if (lite)
            initLite(itemId);
        else
            init(itemId, 0, false, "", "");
    }



    /**** GETTERS & SETTERS ****/

    /**
     * get položky state
     * @return integer hodnota stavu
     */
    public int getState() {
        return state;
    }


    /**
     * get položky state
     * @return boolean logická hodnota podle typu poroovnání a dotazu
     */
    public boolean getState(int state) {
        // True only when the current state equals the given value.
        return this.state == state;
    }

    /**
     * set položky state
     * @param state int hodnota stavu
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * get položky transakční číslo
     *@return srting TRN
     */
    public String getOrderTransaction() {
        return orderTransaction;
    }


    /**
     * set položky transakčního čísla
     * @param orderTransaction string
     *
     */
    public void setOrderTransaction(String orderTransaction) {
        this.orderTransaction = orderTransaction;
    }

    /**
     * get položky vendor ID z objednávkové entity
     * @return int vendor ID
     */
    public int getOrderVendorID() {
        return orderVendorID;
    }

    /**
     * set vendor ID objednávkové entity
     * @param orderVendorID
     */
    public void setOrderVendorID(int orderVendorID) {
        this.orderVendorID = orderVendorID;
    }

    /**
     * Get položky ID vendora materiálové entity
     * @return int vendor id
     */
    public int getItemVendorID() {
        return itemVendorID;
    }

    /**
     * set vendor id materiálové entity
     * @param itemVendorID
     */
    public void setItemVendorID(int itemVendorID) {
        this.itemVendorID = itemVendorID;
    }

    /**
     * get položky id z materiálové entity
     * @return string itemId
     */
    public String getItemID() {
        return itemID;
    }
    /**
     * set id materiálové entity
     * @param itemID
     */
    public void setItemID(String itemID) {
        this.itemID = itemID;
    }
    /**
     * get povolení slev
     * @return boolean hodnota
     */
    public boolean getItemDiscountAllow() {
        return itemDiscountAllow;
    }
    /**
     * set povolení slev slev materiálové entity
     * @param itemDiscountAllow boolean
     */
    public void setItemDiscountAllow(boolean itemDiscountAllow) {
        this.itemDiscountAllow = itemDiscountAllow;
    }

    /**
     * get skupina materialu materiálové entity
     * @return string ID
     */
    public String getItemGroup() {
        return itemGroup;
    }

    /**
     * set skupina materialu materiálové entity
     * @param itemGroup  string ID
     */
    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

    /**
     * get typ materialu materiálové entity
     * @return string ID
     */
    public String getItemType() {
        return itemType;
    }

    /**
     * set typ materialu materiálové entity
     */
    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * get objekt zakaznika
     * @return objekt kata customer
     */
    public Customer getCustomer() {return customer;
    }

    /**
     * set objekt zakaznika
     * @param customer objekt Kat Customer
     */
    public void setCustomer(Customer customer) {this.customer = customer;}

    /**
     * set objekt customer
     * @param customerId pro naplneni ID zákaznika
     */
    public void setCustomer(String customerId) {
        // An existing Customer object is reloaded rather than replaced.
        if (customer == null) {
            this.customer = new Customer(customerId);
        } else {
            customer.loadPerCusID(customerId);
        }
    }


    /**
     * get objekt vztahu na speciální (akční ceny)
     * @return  objekt vztahu na speciální ceny
     */
    public SpecialPrice getSpecial() {
            return special;
    }

    /**
    *  set objekt vztahu na speciální (akční ceny)
     */
    public void setSpecial() {
        // Reloads the existing object by itemID, so itemID must be set first.
        if (special == null) {
            special = new SpecialPrice(itemID);
        } else {
            special.loadPerItemID(itemID);
        }
        if (this.getItemID().equals("25437")) {
            printComment("= IN SPEC PRICE =");
            printComment("init SpecPrice " + special.getID() + " pro itemID " + itemID);
        }
    }

    /**
     * get objekt vztahu na listing controls
     * @return objekt vztahu na listing controls
     */
    public ItemListing getListing() {
        return listing;
    }

    /**
     * set objekt vztahu na listing controls
     */
    public void setListing() {
        if (this.getItemID().equals("25437")) {
            printComment("= IN SETLISTING =");
        }
        // Without a customer, a listing is neither created nor reloaded, so a previous listing
        // keeps its old data.
        if (listing == null) {
            if (customer != null)
                listing = new ItemListing(customer.getListing(), itemID);
        } else if (customer != null) {
            listing.loadPerListID(customer.getListing(), itemID);
        }
        if (this.getItemID().equals("25437")) {
            listing.toString();
        }
    }

    /**
     * get objekt vztahu na zakladni cenu
     * @return objekt vztahu na zakladni cenu
     */
    public ItemParPrice getSell() {
        return sell;
    }

    /**
     * set objekt vztahu na zakladni cenu
     */
    public void setSell() {
        // Reloads the existing object by itemID, so itemID must be set first.
        if (sell == null) {
            sell = new ItemParPrice(itemID);
        } else {
            sell.loadPerItemID(itemID);
        }
    }


    /**
     * Metody static pro celou tride
     */
    public static Map<Integer, Boolean> getVendorsSpecialPrice () {
        return vendorsSpecialPrice;
    }

    /**
     * Maps venID to whether that vendor allows action prices. A null vendor list leaves the map
     * empty.
     */
    public static void setVendorsSpecialPrice() {

        if (vendorsSpecialPrice == null) {
            printComment("Price > setVendorsSpecialPrice(): Vendor je nulovej.");
            vendorsSpecialPrice = new HashMap<>();
            Vendors venac = new Vendors();
            ArrayList<Vendor> vendorlist = venac.getVendors("", null, "", "", "venID", "");
            if (vendorlist != null) {
                for (Vendor v : vendorlist) {
                    vendorsSpecialPrice.put(v.getVenID(), v.getSpecialPrice());
                }
            }
        }
    }

    /**
     * Nulling the map, not just clearing it, makes the next setVendorsSpecialPrice load it again.
     */
    public static void resetVendorsSpecialPrice () {
        if (vendorsSpecialPrice != null) {
            printComment("Price > resetVendorsSpecialPrice(): mazu mapu vendorsSpecialPrice.");
            vendorsSpecialPrice.clear();
            vendorsSpecialPrice = null;
        }
    }

    public static Map<String, RoundingCriteria> getRoundingCriteriaAll() {
        return roundingCriteriaAll;
    }

    /**
     * Keyed by trnID. If trnID is duplicated, the later entry replaces the earlier one.
     */
    public static void setRoundingCriteriaAll() {

        if (roundingCriteriaAll == null) {
            roundingCriteriaAll = new HashMap<>();
            RoundingCriterias roundingCriterias = new RoundingCriterias();
            ArrayList<RoundingCriteria> roundingCriteriaArrayList = roundingCriterias.getRoundingCriterias("", null, "", "", "trnID", "");
            if (roundingCriteriaArrayList != null) {
                for (RoundingCriteria rc : roundingCriteriaArrayList) {
                    roundingCriteriaAll.put(rc.getTrnID(), rc);
                }
            }
        }
    }

    /**
     * Nulling the map makes the next setRoundingCriteriaAll reload it.
     */
    public static void resetRoundingCriteriaAll() {
        if (roundingCriteriaAll != null) {
            printComment("Price > resetRoundingCriteriaAll(): mazu mapu roundingCriteriaAll.");
            roundingCriteriaAll.clear();
            roundingCriteriaAll = null;
        }
    }







    public int getFinalTyp() { return finalTyp; }

    public void setFinalTyp(int finalTyp) {
        this.finalTyp = finalTyp;
    }


    /**
     * get finalPriceWithoutDiscount
     * @return float  cena pred slevovanim
     */
    public float getFinalPriceWithoutDiscount() {
        return finalPriceWithoutDiscount;
    }

    public void setFinalPriceWithoutDiscount(float finalPriceWithoutDiscount) {
        this.finalPriceWithoutDiscount = finalPriceWithoutDiscount;
    }


    /**
     * funkce get final price
     * @return float  konecna cena
     */
    public float getFinalPrice() {
        return finalPrice;
    }

    /**
     * set konecna cena
     * @param finalPrice cena
     */

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }


    /**
     * get AllowDiscount
     * @return boolean  povoleni slevovani polozky
     */
    public boolean getAllowDiscount() {
        return AllowDiscount;
    }

    /**
     * set AllowDiscount
     * @param allowDiscount boolean  povoleni slevovani polozky
     */
    public void setAllowDiscount(boolean allowDiscount) {
        AllowDiscount = allowDiscount;
    }

    /**
     * get AllowDiscountGroupZero
     *
     */
    public boolean getAllowDiscountGroupZero() { return allowDiscountGroupZero; }

    /**
     * set AllowDiscountGroupZero
     *
    */
    public void setAllowDiscountGroupZero(boolean allowDiscountGroupZero) { this.allowDiscountGroupZero = allowDiscountGroupZero;}


    /**** FUNCTIONS ****/

    /**
     * pokud je třida inicializovana bez argumentu
     */
    public void init () {
        // An empty customerId with a null customer falls back to the visit customer. orderVendorId
        // -1 lets setTransaction derive the vendor and transaction.
        init("", 0, false, "", "", "", null, -1 , "");
    }

    /**
     * pokud je třida inicializovana s argumenty polozky
     * @param itemId id polozky
     * @param itemVendorId id vendora v materialove entite
     * @param itemDiscountAllow boolean, zda je povolena sleva u dané položky
     * @param itemGroup nazev skupiny materialové entity
     * @param itemType nazev typu materialové entity
     */
    public void init(String itemId, int itemVendorId, boolean itemDiscountAllow, String itemGroup, String itemType){
        init(itemId, itemVendorId, itemDiscountAllow, itemGroup, itemType, "", null, -1 , "");
    }

    /**
     * pokud je třida inicializovana s argumenty
     * @param itemId id polozky
     * @param itemVendorId id vendora v materialove entite
     * @param itemDiscountAllow boolean, zda je povolena sleva u dané položky
     * @param itemGroup nazev skupiny materialové entity
     * @param itemType nazev typu materialové entity
     * @param customerId id zakaznika
     * @param customer objekt zakaznika
     */
    public void init(String itemId, int itemVendorId, boolean itemDiscountAllow, String itemGroup, String itemType, String customerId, Customer customer){
        init(itemId, itemVendorId, itemDiscountAllow, itemGroup, itemType, customerId, customer, -1, "");
    }


    /**
     * pokud je třida inicializovana s argumenty
     * @param itemId id polozky
     * @param itemVendorId id vendora v materialove entite
     * @param itemDiscountAllow boolean, zda je povolena sleva u dané položky
     * @param itemGroup nazev skupiny materialové entity
     * @param itemType nazev typu materialové entity
     * @param customerId id zakaznika
     * @param customer  object zakaznika
     * @param orderVendorId id vendora v TRN objektu
     * @param orderTransaction trn kod transakce
     */


    public void init(String itemId, int itemVendorId, boolean itemDiscountAllow, String itemGroup, String itemType, String customerId, Customer customer, int orderVendorId, String orderTransaction) {
        // Order matters here. The customer must be set before setTransaction, which reads its
        // vendor ID, and before setListing, which needs its listing. itemID must be set before
        // setListing, setSpecial and setSell, which load by it. itemVendorID must be set before
        // setTransaction, which copies it into orderVendorID.
        setState(0);
        if (customerId.equals("")) {
            if (customer == null) {
                setCustomer(SystemConfig.visitCustomer);
            } else {
                setCustomer(customer);
            }
        } else {
            setCustomer(customerId);
        }
        setItemID(itemId);
        setItemVendorID(itemVendorId);
        setTransaction(orderVendorId, orderTransaction);
        setItemDiscountAllow(itemDiscountAllow);
        setItemGroup(itemGroup);
        setItemType(itemType);
        // The shared static maps are loaded here so that seekPrice and calcDiscount can read them.
        setVendorsSpecialPrice();
        setRoundingCriteriaAll();
        setListing();
        setSpecial();
        setSell();
        setAllowDiscount(true);
        setFinalTyp(-1);
        // Gives a provisional price from the base record before seekPrice runs. -1 marks that
        // there is no base price record.
        if (this.sell.getID() != 0) {
            setFinalPriceWithoutDiscount(this.sell.getPriceSell());
        } else {
            setFinalPriceWithoutDiscount(-1);
        }
        setAllowDiscountGroupZero(SystemConfig.globalSettings.getAllowDiscountGroupZero());

    }

    /**
     * systemové init metody, slouzi pro odlehčene přpravení nezbytných atributu pro metodu init Discount Table resp. slevového systému
     */
    public void initLite (){
        initLite("");
    }


    /**
     * systemové init metody, slouzi pro odlehčene přpravení nezbytných atributu pro metodu init Discount Table resp. slevového systému
     * @param itemId id polozky
     */
    public void initLite (String itemId){
        // Lite setup leaves customer null and loads no listing, special prices or vendor map.
        // seekPrice reads special, so it needs a full init.
        setState(0);
        this.customer = null;
        setItemID(itemId);
        setItemVendorID(0);
        // Passing 0 instead of -1 skips derivation, leaving orderVendorID 0 and orderTransaction
        // empty.
        setTransaction(0, "");
        setItemDiscountAllow(false);
        setItemGroup("");
        setItemType("");
        setRoundingCriteriaAll();
        //settersy pro itemParPrice
        setSell();
        //settery pro priznak, zda je mozne poskytnout slevu
        setAllowDiscount(true);
        setFinalTyp(-1);
        // An empty listing instead of null lets code that reads listing run without a customer.
        listing = new ItemListing();


    }



    //hledani konecne ceny (akcni, listingova nebo zakladni)
    public void seekPrice() {
        seekPrice(-1);
    }


    /**
     * Picks the price before discounts. With an action price (special ID not 0) and no listing,
     * the action price wins. With both, global action priority 1 lets the listing's pricePriority
     * 0 choose the action price. Any other priority lets the vendor's special price flag decide.
     * Without an action price, a listing with a positive price wins, otherwise the base price.
     * Choosing the action price always turns discounts off.
     */
    public void seekPrice(int venID) {



        if (this.getItemID().equals("25437")) {
            printComment("======= Zaciname --------");
            printComment("ITEMID =" + this.getItemID() + " VENDORID =" + this.getItemVendorID());
            printComment("======= Zaciname --------");

        }

        if (special.getID() != 0) {
            if (this.getItemID().equals("25437")) {
                printComment("-1ano");

            }
            if (listing.getID() != 0) {
                if (this.getItemID().equals("25437")) {
                    printComment("0ano");
                }

                if (SystemConfig.globalSettings.getActionPricePriority() == 1) {
                    if (this.getItemID().equals("25437")) {
                        printComment("01ano");
                    }
                    if (listing.getPricePriority() == 0) {
                        if (this.getItemID().equals("25437")) {
                            printComment("02ano");
                        }
                        setFinalPriceWithoutDiscount(special.getSpecialPriceNoVat());
                        setFinalTyp(FINAL_PRICE_TYPE_ACTION);
                        setAllowDiscount(false);

                        if (this.getItemID().equals("25437")) {
                            printComment("2ano");
                        }

                    } else {
                        if (this.getItemID().equals("25437")) {
                            printComment("03ano");
                        }
                        if (this.getItemID().equals("25437")) {
                            printComment("2ne");
                        }
                        // A listing record whose price is 0 falls back to the base price. In this
                        // branch only the item flag can then block discounts.
                        if (listing.getPrice() == 0) {
                            setFinalPriceWithoutDiscount(sell.getPriceSell());
                            setFinalTyp(FINAL_PRICE_TYPE_BASIC);
                            if (this.getItemID().equals("25437")) {
                                printComment("3ano");
                            }
                            if (!getItemDiscountAllow()) {
                                setAllowDiscount(false);
                                if (this.getItemID().equals("25437")) {
                                    printComment("4ano");
                                }
                            }
                        } else {
                            // For a listing price, discounts are blocked if either the listing or
                            // the item forbids them.
                            setFinalPriceWithoutDiscount(listing.getPrice());
                            setFinalTyp(FINAL_PRICE_TYPE_LISTING);
                            if (this.getItemID().equals("25437")) {
                                printComment("3ne");
                            }
                            if (!listing.getDiscountAllow()) {
                                setAllowDiscount(false);
                                if (this.getItemID().equals("25437")) {
                                    printComment("5ne");
                                }
                            } else if (!getItemDiscountAllow()) {
                                setAllowDiscount(false);
                                if (this.getItemID().equals("25437")) {
                                    printComment("5ano");
                                }
                            }
                        }

                    }
                } else {
                    if (this.getItemID().equals("25437")) {
                        printComment("04ano");
                    }
                    // venID -1 means derive it: a customer with vendor 0 maps to vendor 0, anyone
                    // else to the item vendor. An explicit venID skips this, and then customer is
                    // not read. vendorsSpecialPrice must contain an entry for the resulting venID,
                    // because the Boolean is unboxed directly.
                    if (venID == -1) {
                        if (customer.getVendorID() == 0) {
                            venID = 0;
                            if (this.getItemID().equals("25437")) {
                                printComment("1ano");
                            }
                        } else {
                            if (this.getItemID().equals("25437")) {
                                printComment("1ne");
                            }
                            venID = getItemVendorID();
                        }
                    }
                    if (vendorsSpecialPrice.get(venID) ) {
                        if (this.getItemID().equals("25437")) {
                            printComment("05ano");
                        }
                        setFinalPriceWithoutDiscount(special.getSpecialPriceNoVat());
                        setFinalTyp(FINAL_PRICE_TYPE_ACTION);
                        setAllowDiscount(false);

                        if (this.getItemID().equals("25437")) {
                            printComment("2ano");
                        }
                    } else {
                        if (this.getItemID().equals("25437")) {
                            printComment("06ano");
                        }


                        if (this.getItemID().equals("25437")) {
                            printComment("2ne");
                        }
                        if (listing.getPrice() == 0) {
                            setFinalPriceWithoutDiscount(sell.getPriceSell());
                            setFinalTyp(FINAL_PRICE_TYPE_BASIC);
                            if (this.getItemID().equals("25437")) {
                                printComment("3ano");
                            }
                            if (!getItemDiscountAllow()) {
                                setAllowDiscount(false);
                                if (this.getItemID().equals("25437")) {
                                    printComment("4ano");
                                }
                            }
                        } else {
                            setFinalPriceWithoutDiscount(listing.getPrice());
                            setFinalTyp(FINAL_PRICE_TYPE_LISTING);
                            if (this.getItemID().equals("25437")) {
                                printComment("3ne");
                            }
                            if (!listing.getDiscountAllow()) {
                                setAllowDiscount(false);
                                if (this.getItemID().equals("25437")) {
                                    printComment("5ne");
                                }
                            } else if (!getItemDiscountAllow()) {
                                setAllowDiscount(false);
                                if (this.getItemID().equals("25437")) {
                                    printComment("5ano");
                                }
                            }
                        }

                    }
                }
            } else {
                setFinalPriceWithoutDiscount(special.getSpecialPriceNoVat());
                setFinalTyp(FINAL_PRICE_TYPE_ACTION);
                setAllowDiscount(false);

                if (this.getItemID().equals("25437")) {
                    printComment("0ne");
                }
            }

        } else {
            if (this.getItemID().equals("25437")) {
                printComment("-1ne");
            }
            // Without an action price the listing counts only with a price above 0, so a negative
            // listing price also falls through to the base price.
            if (listing != null &&  listing.getID() != 0 && listing.getPrice() > 0 ) {
                if (this.getItemID().equals("25437")) {
                    printComment("0ano");
                }
                setFinalPriceWithoutDiscount(listing.getPrice());
                setFinalTyp(FINAL_PRICE_TYPE_LISTING);
                if (this.getItemID().equals("25437")) {
                    printComment("Jsem tam, kde mam byt");
                }
                if (!getItemDiscountAllow()) {
                    setAllowDiscount(false);
                    if (this.getItemID().equals("25437")) {

                        printComment("2ano");
                    }
                }

                if (!listing.getDiscountAllow()) {
                    setAllowDiscount(false);
                    if (this.getItemID().equals("25437")) {
                        printComment("1ano");
                    }
                }
            } else {
                if (this.getItemID().equals("25437")) {
                    printComment("0ne");
                }
                    setFinalPriceWithoutDiscount(sell.getPriceSell());
                    setFinalTyp(FINAL_PRICE_TYPE_BASIC);
                    if (!getItemDiscountAllow()) {
                        setAllowDiscount(false);
                        if (this.getItemID().equals("25437")) {
                            printComment("2ano");
                        }
                    }
                    // Unlike the branches above, a base price here is still blocked from
                    // discounting by an existing listing that forbids discounts.
                    if (listing != null &&  listing.getID() != 0 && !listing.getDiscountAllow()) {
                        setAllowDiscount(false);
                        if (this.getItemID().equals("25437")) {
                            printComment("3ano");

                        }
                    }
            }
        }
        // State 1 marks that a price has been chosen. finalPrice starts undiscounted until
        // calcDiscount overwrites it.
        setState(1);
        setFinalPrice(getFinalPriceWithoutDiscount());
        printComment("===== PO SEEK PRICE - FINAL PRICE WITHOUT DISCOUNT:" + getFinalPriceWithoutDiscount());
        printComment("===== PO SEEK PRICE - VENDOR ID:" + orderVendorID);
        printComment("===== PO SEEK PRICE - OUO:" + orderTransaction);
        printComment("===== PO SEEK PRICE - ITEM VENDOR ID:" + itemVendorID);
        if (customer !=  null)
        printComment("===== PO SEEK PRICE - CUSTOMER VENDOR ID:" + customer.getVendorID());
    }

    /**
     * Rebuilds the discount table for this item. A rule matches when it is valid on the visit day
     * (validTo 0 means open-ended). Its item, group and type must each match exactly or be '*' or
     * ''. Rules with sourceID 0 always apply. Rules of the given shop also apply unless shopID is
     * "0".
     */
    public void initDiscountTable(String shopID) {
        printComment("forceAllowDiscount: " + getAllowDiscountGroupZero());
        for (int g = 0; g < discountTable.length; g++) {
            discountTableTotal[g] = 0;
            Arrays.fill(discountTable[g], 0);
        }
        Arrays.fill(discountTableTotal, 0);


        //podminky
        String validityCondition = "( " + DBD.tbDiscSystem + ".validFrom <= " + SystemConfig.visitDate.getDateStartDay() + ") AND (" +
                DBD.tbDiscSystem + ".validTo >= " + SystemConfig.visitDate.getDateStartDay() +
                " OR " + DBD.tbDiscSystem + ".validTo = 0 )";
        String columnCondition = "(" + DBD.tbDiscSystem + ".itemID = '" + itemID + "' OR " + DBD.tbDiscSystem + ".itemID = '' OR " +
                DBD.tbDiscSystem + ".itemID = '*') AND ( " + DBD.tbDiscSystem + ".itemGroup = '" + getItemGroup() + "' OR " +
                DBD.tbDiscSystem + ".itemGroup = '*' OR " + DBD.tbDiscSystem + ".itemGroup = '') AND ( " +
                DBD.tbDiscSystem + ".itemType = '" + getItemType() + "' OR " + DBD.tbDiscSystem + ".itemType = '*' OR " +
                DBD.tbDiscSystem + ".itemType = '') AND ( " + DBD.tbDiscSystem + ".sourceID == 0";
        if (!"0".equals(shopID))
            columnCondition += " OR " + DBD.tbDiscSystem + ".sourceID = '" + shopID + "')";
        else
            columnCondition += ")";

        // The partner, item and partner type rows are filled only while discounts are allowed.
        // The partner and partner type rows need a customer and stay empty without one, as after
        // initLite.
        if (getAllowDiscount()) {


            //partnera
            if (customer != null) {
                Cursor customerDiscounts = DatabaseHelper.getInstance().getSelectAll(DBD.tbCustomerDiscounts + ", " + DBD.tbDiscSystem, new String[]{"group1", "percent"},
                        DBD.tbCustomerDiscounts + ".cusID='" + customer.getCusID() + "' AND " + DBD.tbCustomerDiscounts + ".discID = " + DBD.tbDiscSystem + ".discID AND " +
                                validityCondition + " AND " + columnCondition, null, null, null, null, null);

                if (customerDiscounts.moveToFirst()) {
                    do {
                        // group1 picks the column and must be 0..5. Negative rates go into row 4 as
                        // well, but the total counts each rate once. For example, -5 in group 2 gives
                        // [0][2] = -5, [4][2] = -5 and total[2] = -5.
                        discountTable[0][customerDiscounts.getInt(0)] += customerDiscounts.getFloat(1);
                        // zaporne sazby se ukladaji i do radku 4
                        if (customerDiscounts.getFloat(1) < 0) {
                            discountTable[4][customerDiscounts.getInt(0)] += customerDiscounts.getFloat(1);
                        }
                        discountTableTotal[customerDiscounts.getInt(0)] += customerDiscounts.getFloat(1);
                    } while (customerDiscounts.moveToNext());
                }
                customerDiscounts.close();
            }

            //item
            Cursor itemDiscounts = DatabaseHelper.getInstance().getSelectAll(DBD.tbItemDiscounts + ", " + DBD.tbDiscSystem, new String[]{"group1", "percent"},
                    DBD.tbItemDiscounts + ".itemID='" + getItemID() + "' AND " + DBD.tbItemDiscounts + ".discID = " + DBD.tbDiscSystem + ".discID AND " +
                            validityCondition + " AND " + columnCondition, null, null, null, null, null);

            if (itemDiscounts.moveToFirst()) {
                do {
                    discountTable[1][itemDiscounts.getInt(0)] += itemDiscounts.getFloat(1);
                    if (itemDiscounts.getFloat(1) < 0) {
                        discountTable[4][itemDiscounts.getInt(0)] += itemDiscounts.getFloat(1);
                    }
                    discountTableTotal[itemDiscounts.getInt(0)] += itemDiscounts.getFloat(1);
                } while (itemDiscounts.moveToNext());
            }
            itemDiscounts.close();


            //typ
            if (customer != null) {
                Cursor customerTypeDiscounts = DatabaseHelper.getInstance().getSelectAll(DBD.tbCustomerTypeDiscounts + ", " + DBD.tbDiscSystem, new String[]{"group1", "percent"},
                        DBD.tbCustomerTypeDiscounts + ".typeID='" + customer.getType() + "' AND " + DBD.tbCustomerTypeDiscounts + ".discID = " + DBD.tbDiscSystem + ".discID AND " +
                                validityCondition + " AND " + columnCondition, null, null, null, null, null);

                if (customerTypeDiscounts.moveToFirst()) {
                    do {
                        discountTable[2][customerTypeDiscounts.getInt(0)] += customerTypeDiscounts.getFloat(1);
                        if (customerTypeDiscounts.getFloat(1) < 0) {
                            discountTable[4][customerTypeDiscounts.getInt(0)] += customerTypeDiscounts.getFloat(1);
                        }
                        discountTableTotal[customerTypeDiscounts.getInt(0)] += customerTypeDiscounts.getFloat(1);

                    } while (customerTypeDiscounts.moveToNext());
                }
                customerTypeDiscounts.close();
            }
        }


// operace
        Cursor operationDiscounts = DatabaseHelper.getInstance().getSelectAll(DBD.tbOperationDiscount + ", " + DBD.tbDiscSystem, new String[]{"group1", "percent"},
                DBD.tbOperationDiscount + ".operID='" + orderTransaction + "' AND " + DBD.tbOperationDiscount + ".discID = " + DBD.tbDiscSystem + ".discID AND " +
                        validityCondition + " AND " + columnCondition, null, null, null, null, null);

        printComment("WHERE condition IN OUO (transakcni) tvorba tabulky:" + DBD.tbOperationDiscount + ".operID='" + orderTransaction + "' AND " + DBD.tbOperationDiscount + ".discID = " + DBD.tbDiscSystem + ".discID AND " +
                validityCondition + " AND " + columnCondition);
        if (operationDiscounts.moveToFirst()) {
            do {
                // Operation discounts are always queried. When discounts are blocked, only group 0
                // rows pass, and only if the group-zero setting allows them.
                if (getAllowDiscount() || (getAllowDiscountGroupZero() && operationDiscounts.getInt(0) == 0)) {


                    discountTable[3][operationDiscounts.getInt(0)] += operationDiscounts.getFloat(1);
                    if (operationDiscounts.getFloat(1) < 0) {
                        discountTable[4][operationDiscounts.getInt(0)] += operationDiscounts.getFloat(1);
                    }
                    discountTableTotal[operationDiscounts.getInt(0)] += operationDiscounts.getFloat(1);
                }
            } while (operationDiscounts.moveToNext());
        }
        operationDiscounts.close();
    }


    //printovaci funkce pro kontrolu hodnot tabulky
    public void printField(){

        if (SystemConfig.printComment) {
            printComment("MATICE SLEV: " + itemID);
            for (int i = 0; i < discountTable.length; i++) {
                for (int j = 0; j < discountTable[i].length; j++)
                    System.out.print(discountTable[i][j] + " ");
                System.out.print("\n");
            }

            System.out.print("Celkem: ");

            for (int j = 0; j < discountTableTotal.length; j++)
                System.out.print(discountTableTotal[j] + " ");
            System.out.print("\n");
        }
    }

    /**
     * Discounts from all sources together, stored as the final price.
     */
    public void calcDiscount(){

            setFinalPrice(calcDiscount(-1));
    }
    //funkce pro přepočet ceny při daném konfigu discountScheme
    public float calcDiscount (int mode) {
        for (int i = 0; i<discountTableTotal.length; i++) {
            printComment("sleva " + i +" - " +discountTableTotal[i]);
        }
        // Reloads the criteria if they were reset since init.
        setRoundingCriteriaAll();
        printComment("Price > calcDiscount(): nacitam rounding criteria podle " + getOrderTransaction());
        RoundingCriteria rc =  roundingCriteriaAll.get(getOrderTransaction());
        float finalPrice =  0;
        int j = 0;
        float discountTotal = 0;
        int lastColDisc = -1;
        finalPrice = getFinalPriceWithoutDiscount();
        for (int i = 1; i <= 6; i++) {
            discountTotal = 0;
            lastColDisc = -1;
            //poradi slevovani je 1-6, secti vsechny skupiny s timto poradim
            for (j = 0; j<discountTableTotal.length; j++) {
                if (rc.getDiscGroupOrder(j) == i) {
                    if (mode >= 0) {
                        discountTotal += discountTable[mode][j];
                    } else {
                        discountTotal += discountTableTotal[j];
                    }
                    lastColDisc = j;
                }
            }
            printComment("Celkova sleva je : " + discountTotal);
            // A position with no group is skipped entirely. A position that has groups but sums to
            // 0 still rounds the price.
            if (lastColDisc >= 0) {
                if (discountTotal != 0)
                    finalPrice = finalPrice * (100 - discountTotal) / 100;
                finalPrice = rc.getDiscGroup(lastColDisc).round(finalPrice);
            }
        }
        return finalPrice;
    }


    /**
     * Uses the final price, not a custom one.
     */
    public ContentValues calcLinePrice(float linePriceAmo, float linePriceUnit) {
        return calcLinePrice(linePriceAmo, linePriceUnit, 0, false);
    }

    public ContentValues calcLinePriceCustom (float linePriceAmo, float linePriceUnit, float linePriceCustom) {
        return calcLinePrice(linePriceAmo, linePriceUnit, linePriceCustom, true);
    }

    /**
     * funkce pro výpočet ceny radku
     * @param linePriceAmo sazba DPH v procentech
     * @param linePriceUnit mnozstvi / pocet
     * @param linePriceCustom vlastni jednotkova cena
     * @param useCustom zda pouzit vlastni jednotkovou cenu misto finalni ceny
     * @return oblast value pro model, tabulky orderLine. Obsahuje final line price,VAT, line price VAT
     */
    public ContentValues calcLinePrice (float linePriceAmo, float linePriceUnit, float linePriceCustom, boolean useCustom) {
        printComment("Price > calcLinePrice: spusteno");

        float linePrice = 0;
        float linePriceVAT = 0;
        float VAT = 0;
        RoundingCriteria rc =  roundingCriteriaAll.get(getOrderTransaction());
        // Falls back to a default RoundingCriteria when the transaction has no entry, so rc is
        // never null below.
        if (rc == null) {
            rc = new RoundingCriteria();
        }
        ContentValues cv = new ContentValues();
        //pokud custom == true, tak finalni cena se rovna prirazene custom. Ta by mela byt zaokrouhlena drive.
        linePrice = (useCustom ? linePriceCustom : getFinalPrice()) * linePriceUnit;
        if  (rc.lineRound.getVat() == 0) {
            linePrice = rc.lineRound.round(linePrice);
        }
        VAT = linePriceAmo * linePrice / 100;
        VAT = rc.vatRound.round(VAT);
        linePriceVAT = linePrice + VAT;
        if  (rc.lineRound.getVat() != 0) {
            linePriceVAT = rc.lineRound.round(linePriceVAT);
        }
        cv.put("linePrice", linePrice);
        cv.put("lineVat", VAT);
        cv.put("linePriceVat", linePriceVAT);
        printComment("Price > calcLinePrice: linePrice: "+ linePrice);

        return cv;
    }

    /**
     * Any orderVendorID other than -1 is taken as given, together with its transaction. Otherwise,
     * with no customer or a customer whose vendor is not 0, the item vendor becomes the order
     * vendor. Its transaction then comes from visitRoundingCriteriaVen0 for vendor 0 when that is
     * set, and "HHC02" otherwise. A customer with vendor 0 takes both the transaction and the
     * vendor from the visit settings.
     */
    public void setTransaction(int actOrderVendorID, String actTransactionID) {
        if ((actOrderVendorID != -1)) {
            setOrderTransaction(actTransactionID);
            setOrderVendorID(actOrderVendorID);

        } else {
            if (customer == null || customer.getVendorID() != 0) {
                setOrderVendorID(itemVendorID);
                if (getOrderVendorID() == 0) {
                    if (SystemConfig.visitRoundingCriteriaVen0 != null) {
                        setOrderTransaction(SystemConfig.visitRoundingCriteriaVen0.getTrnID());

                    } else {
                            setOrderTransaction("HHC02");
                    }
                } else {
                    setOrderTransaction("HHC02");
                }
            } else {
                setOrderTransaction(SystemConfig.visitRoundingCriteria.getTrnID());
                setOrderVendorID(SystemConfig.visitVendor.getVenID());
            }
        }
        printComment("===== PO SET TRANSACTION - VENDOR ID:" + orderVendorID);
        printComment("===== PO SET TRANSACTION - OUO:" + orderTransaction);
        printComment("===== PO SET TRANSACTION - ITEM VENDOR ID:" + itemVendorID);
        if (customer !=  null)
            printComment("===== PO SET TRANSACTION - CUSTOMER VENDOR ID:" + customer.getVendorID());
    }

}
