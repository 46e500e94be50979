/*
 * Represents one order or sales document header stored in the orders table, along with the queries
 * and actions that work on its lines in the order-details table. Fields are filled by the init
 * overloads: defaults, an explicit value list, or ContentValues keyed either by database column
 * names or by import field names. They are written back through createContentValuesForDb,
 * saveToDb, insertToDb and updateInDb. Every detail query filters on orderID equal to this
 * object's ID, so the ID must come from a load or a save before totals, copies, moves or
 * recalculations run. The copy and storno methods turn this object itself into the new document,
 * save it to obtain a new ID, and only then copy the lines. Several methods read global state in
 * SystemConfig, and canBeEditedOnline holds the NotificationOnline running flag while it inspects
 * and clears transfer buffers.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.catalog.EvidenceRow;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Change status, the notification flag and the deleted hooks overridden below are inherited from
 * Structure. Every order-specific value lives in the fields declared here.
 */
public class Order extends Structure implements Serializable {
    /**
     * Values for onlineOrder, together with ONLINE_STANDARD below. The value is stored in the
     * database column "online" and arrives under the import key "onlineOrder".
     */
    public static final int ONLINE_ONLINE = 1;
    public static final int ORDTYPE_ORDER_SIMPLE = 1;
    public static final int ORDTYPE_ORDER_DIVIDE = 2;
    public static final int ORDTYPE_SELL_SIMPLE = 3;
    public static final int ORDTYPE_SELL_DIVIDE = 4;
    /**
     * Values for documentSource and documentSourceOriginal, together with the
     * DOCUMENT_SOURCE_SIGNYS and PERSEUS constants below. init() defaults both fields to -1, which
     * matches none of these constants.
     */
    public static final int DOCUMENT_SOURCE_EDI = 10;
    /**
     * Each date setter creates its DateTimeFormat on first use and afterwards changes the same
     * object in place. A reference obtained from a getter therefore follows later changes.
     * garbageCollector sets four of these fields back to null, and the next setter call allocates
     * them again.
     */
    public DateTimeFormat datetimeCreate;
    public DateTimeFormat datetimeDelivery;
    public DateTimeFormat datetimeDue;
    public DateTimeFormat datetimeConfirmed;
    public DateTimeFormat datetimeRequired;
    public DateTimeFormat datetimeShipment;
    /**
     * Row key in the orders table, where 0 means no row is known. saveToDb inserts for IDs below
     * 2000000000 and updates at or above that value. createContentValuesForDb writes the ID into
     * the row only when it lies between 1 and 1999999999.
     */
    private int ID;
    /**
     * The current and original document source codes are stored as plain integers in columns of
     * the same names. No method of this class changes them other than their setters and the init
     * overloads.
     */
    private int documentSource;
    private int documentSourceOriginal;
    /**
     * Set only by setSaveOrderOnline and setSaveOrderOnlineOld, never by any init. It stays false
     * until one of those two methods has run on this object.
     */
    private boolean saveOrderOnline;
    public DateTimeFormat eetDateTime;
    private DateTimeFormat datetimeInspection;
    /**
     * The document number is kept in three parts: a type letter, a device (HHT) number and a
     * sequence number. getDocNum joins them and setDocNum splits a whole number back into them.
     * assignDocNumber fills the sequence part from a per-type, per-device counter.
     */
    private String docNumType;
    private int docNumHht;
    private int docNumNum;
    private String ordNum;
    private String cusID;
    private String trnCode;
    private int vendorID;
    private String driverID;
    private String note;
    private String noteOperator;
    private String noteDriver;
    /**
     * Derived text built from noteOperator and noteDriver by setNoteInternal. It is never written
     * to the database. On import it is parsed back into the two notes rather than stored.
     */
    private String noteInternal;
    private String pkp;
    private String bkp;
    private String fik;
    private String cardID;
    /**
     * Holds one of the ORD_STATE_* values. In the database it lives in column "state"; an import
     * supplies it under the key "ordState".
     */
    private int ordState;

    /**
     * Signed total of the order. copyThisOrderForStorno negates it, copy sets it to 0, and
     * countTotalOrderPriceVat overwrites it in memory with the summed line prices including VAT
     * without saving.
     */
    private float price;
    private float priceWithoutVat;

    /**
     * One of the STORNO_* values declared below. setDeleted(true) and setDeleted(1) both force
     * STORNO_STORNOVANY.
     */
    private int stornoStatus;
    private String stornoDocNum;
    private boolean delivered;
    private boolean covered;

    /**
     * Identifier of the day-end record this order belongs to. canBeStorno allows cancelling only
     * while it is still 0.
     */
    private int dayEndID;
    // Priznak, zda je objednavka historicka.
    private boolean historyTemp;
    public static final int STORNO_NESTORNOVANY = 0;
    public static final int STORNO_STORNOVANY = 1;
    public static final int STORNO_STORNO_JINEHO = 2;
    // EET UUID
    private String eetUuid;
    private int eetMode;
    private int eetFlag;
    /**
     * The EET shop and cash-desk IDs use different key names per mode: "eetIdProvozovna" and
     * "eetIdCashDesk" in the database, "idProvozovna" and "idCashDesk" on import.
     */
    private int idProvozovna;
    private String idCashDesk;

    // Platba stravenkami. Byly-li stravenky pouzity k platbe teto objednavky.
    private boolean platbaStravenkami;

    private int station;
    private int fisModuleFlag;

    private float pricePaid;
    public static final int PAYMENT_TYPE_CASH = 0;
    public static final int PAYMENT_TYPE_CARD_TERMINAL = 1;
    public static final int PAYMENT_TYPE_CARD_IRON = 2;
    public static final int PAYMENT_TYPE_CHEQUE = 3;
    public static final int PAYMENT_TYPE_COMBINATION = 4;
    public static final int PAYMENT_TYPE_CASH_ON_DELIVERY = 5;
    // rekliknuti, jestli je objednavka online, nebo standard
    public static final int ONLINE_STANDARD = 0;
    /**
     * Holds ONLINE_STANDARD or ONLINE_ONLINE, stored in the database column "online".
     */
    private int onlineOrder;
    /**
     * Holds one of the PAYMENT_TYPE_* values and is stored as an integer column of the same name.
     */
    private int paymentType;
    // priznak, ze jiz byla stazena platba
    public static final int CARD_PAYMENT_YES = 1;
    public static final int CARD_PAYMENT_NO = 0;
    /**
     * Holds CARD_PAYMENT_YES or CARD_PAYMENT_NO.
     */
    private int cardPaymentFlag;

    private String inspector;
    /**
     * Together with evidence, these two numbers select the EvidenceRow whose description
     * doNotification appends to the notification text. evdSubRow also picks the colour of that
     * text.
     */
    private int evdRow; // Nadrazeny radek evidence
    private int evdSubRow; // Podrazeny radek evidence
    private String evidence; // Kod evidence
    /**
     * doNotification compares its first character and its characters at positions 1 to 3.
     * deleteSpecial mode 5 matches it against the document number of sent orders.
     */
    private String document; // Vypis celeho cisla dokladu

    // Stavy objednavky:
    // Rozpracovana
    public static final int ORD_STATE_INPROGRESS = 0;
    // Skoncena
    public static final int ORD_STATE_FINISHED = 1;
    // Odeslana
    public static final int ORD_STATE_SENT = 2;
    // Stornovana
    public static final int ORD_STATE_STORNO = 3;
    // Historie
    public static final int ORD_STATE_HISTORY = 9;
    // Na ceste
    public static final int ORD_STATE_SHIPPING = 10;
    public static final int ORD_STATE_SHIPPING_FINISHED = 11;
    // Reklamace
    public static final int ORD_STATE_CLAIM = 12;
    // Nabidka
    public static final int ORD_STATE_OFFER = 13;
    // typy objednavek
    public static final int ORDTYPE_LISTING = 6;
    public static final int ORDTYPE_OFFER = 5;
    public static final int ORDTYPE_GOODS_RECEIPT = 7;
    // zdroje dokladu
    public static final int DOCUMENT_SOURCE_SIGNYS = 0;
    public static final int DOCUMENT_SOURCE_SIGNYS_LOGISTICS = 1;
    public static final int DOCUMENT_SOURCE_SIGNYS_MOBILE = 2;
    public static final int DOCUMENT_SOURCE_SIGNYS_API = 5;
    public static final int DOCUMENT_SOURCE_SIGNYS_EOBCHOD = 7;
    public static final int DOCUMENT_SOURCE_SIGNYS_PROCEDURE = 9;
    public static final int DOCUMENT_SOURCE_PERSEUS = 12;

    /**
     * Stored in column "OID" and searched by loadPerOID. copyThisOrderUniversal clears it so that
     * a copy is never found under the source order's OID.
     */
    private String oid;

    /**
     * Read from an integer through intToBool. createContentValuesForDb puts it as a Boolean, not
     * through boolToInt.
     */
    private boolean foreignFlag;

    public static String getTableName() {
        // Every query in this class uses the same table constant directly, so this accessor is for
        // callers outside the class.
        return DBD.tbOrders;
    }

    public Order() {
        // Produces an empty order with ID 0 and the defaults listed in init().
        this.init();
    }

    public Order(int ID) {
        // If no row has this ID, or the ID is 0, load falls back to init() and the object ends
        // with ID 0. moveItemsToTargetOrder relies on exactly that to detect a missing target.
        this.loadPerID(ID);
    }

    //konstruktor s vypisem vsech poli
    public Order(String docNumType, int docNumHht, int docNumNum, long datetimeCreate, long datetimeDue, long datetimeDelivery, String ordNum, String cusID,
                 String trnCode, int vendorID, String driverID, String note, String noteOperator, String noteDriver, String cardID, int ordState,
                 float price, float priceWithoutVat, float pricePaid, int stornoStatus, String stornoDocNum, boolean delivered, boolean covered,
                 String pkp, String bkp, String fik, long eetDateTime, int eetMode, int eetFlag,
                 int idProvozovna, String idCashDesk, String eetUuid, boolean platbaStravenkami, int dayEndID,
                 boolean historyTemp, int changeStatus, String oid, int onlineOrder, long datetimeInspection, String inspector, int evdRow,
                 int evdSubRow, String evidence, String document, int station, int fisModuleFlag, long datetimeShipment, long datetimeConfirmed,
                 long datetimeRequired, int documentSource, int documentSourceOriginal, int paymentType, int cardPaymentFlag, boolean foreignFlag
    ) {
        // The explicit-value init never touches ID, so an object built this way keeps the Java
        // default 0 and saveToDb will insert it as a new row.
        this.init(docNumType, docNumHht, docNumNum, datetimeCreate, datetimeDue, datetimeDelivery, ordNum, cusID,
                trnCode, vendorID, driverID, note, noteOperator, noteDriver, cardID, ordState,
                price, priceWithoutVat, pricePaid, stornoStatus, stornoDocNum, delivered,
                covered, pkp, bkp, fik, eetDateTime, eetMode, eetFlag,
                idProvozovna, idCashDesk, eetUuid, platbaStravenkami, dayEndID, historyTemp,
                changeStatus, oid, onlineOrder, datetimeInspection, inspector, evdRow, evdSubRow, evidence, document,
                station, fisModuleFlag, datetimeShipment, datetimeConfirmed, datetimeRequired, documentSource, documentSourceOriginal, paymentType, cardPaymentFlag, foreignFlag);
    }

    //constructor, ktery naplni objekt daty z ContentValues
    public Order(ContentValues cv, boolean databaseMode) {
        // Passes copyOfCaller = true, so all fields are reset to defaults before the keys in cv
        // are applied.
        init(cv, databaseMode);
    }

    //metoda init, ktera vytvori prazdne pole
    public void init() {
        // Of the init overloads only this one resets ID to 0. That is why load,
        // loadPerDocNumSeparate and loadPerOID set the ID themselves after init(cv, true).
        this.setID(0);
        // Everything starts as an empty string or zero, with these exceptions: delivered and
        // covered start true, platbaStravenkami, historyTemp and foreignFlag start false, and
        // documentSource and documentSourceOriginal start at -1.
        this.init("", 0, 0, 0, 0,
                0, "", "", "", 0, "", "", "", "",
                "", 0, 0, 0,
                0, 0, "", true,
                true, "", "", "", 0, 0,
                0, 0, "", "", false,
                0, false, 0, "", 0,
                0, "", 0, 0, "", "", 0, 0,
                0, 0, 0, -1, -1, 0,
                0, false);
    }

    //metoda init, naplnena daty
    public void init(String docNumType, int docNumHht, int docNumNum, long datetimeCreate, long datetimeDue, long datetimeDelivery,
                     String ordNum, String cusID, String trnCode, int vendorID, String driverID, String note,
                     String noteOperator, String noteDriver, String cardID, int ordState, float price, float priceWithoutVat,
                     float pricePaid, int stornoStatus, String stornoDocNum, boolean delivered, boolean covered, String pkp,
                     String bkp, String fik, long eetDateTime, int eetMode, int eetFlag, int idProvozovna,
                     String idCashDesk, String eetUuid, boolean platbaStravenkami, int dayEndID, boolean historyTemp,
                     int changeStatus, String oid, int onlineOrder, long datetimeInspection, String inspector, int evdRow,
                     int evdSubRow, String evidence, String document, int station, int fisModuleFlag, long datetimeShipment, long datetimeConfirmed,
                     long datetimeRequired, int documentSource, int documentSourceOriginal, int paymentType, int cardPaymentFlag, boolean foreignFlag) {
        this.setDocNumType(docNumType);
        this.setDocNumHht(docNumHht);
        this.setDocNumNum(docNumNum);
        // Each date setter reuses an existing DateTimeFormat object, so calling init again on a
        // loaded order changes the same date objects in place.
        this.setDatetimeCreate(datetimeCreate);
        this.setDatetimeDelivery(datetimeDelivery);
        this.setDatetimeDue(datetimeDue);
        this.setOrdNum(ordNum);
        this.setCusID(cusID);
        this.setTrnCode(trnCode);
        this.setVendorID(vendorID);
        this.setDriverID(driverID);
        this.setNote(note);
        this.setNoteOperator(noteOperator);
        this.setNoteDriver(noteDriver);
        this.setCardID(cardID);
        this.setOrdState(ordState);
        this.setPrice(price);
        this.setPriceWithoutVat(priceWithoutVat);
        this.setPricePaid(pricePaid);
        // Must run after setNoteOperator and setNoteDriver above, because it builds noteInternal
        // from those two fields. Moving it earlier would produce text from the previous notes or
        // from null.
        this.setNoteInternal();
        this.setStornoStatus(stornoStatus);
        this.setStornoDocNum(stornoDocNum);
        this.setDelivered(delivered);
        this.setCovered(covered);
        this.setPkp(pkp);
        this.setBkp(bkp);
        this.setFik(fik);
        this.setEetDateTime(eetDateTime);
        this.setEetMode(eetMode);
        this.setEetFlag(eetFlag);
        this.setIdProvozovna(idProvozovna);
        this.setIdCashDesk(idCashDesk);
        this.setEetUuid(eetUuid);
        this.setPlatbaStravenkami(platbaStravenkami);
        this.setDayEndID(dayEndID);
        this.setHistoryTemp(historyTemp);
        // setChangeStatus is inherited; its value is saved in the "changeStatus" column and drives
        // the early return in init(cv, …).
        this.setChangeStatus(changeStatus);
        this.setOid(oid);
        this.setOnlineOrder(onlineOrder);
        this.setDatetimeInspection(datetimeInspection);
        this.setInspector(inspector);
        this.setEvdRow(evdRow);
        this.setEvdSubRow(evdSubRow);
        this.setEvidence(evidence);
        this.setDocument(document);
        this.setStation(station);
        this.setFisModuleFlag(fisModuleFlag);
        this.setDatetimeShipment(datetimeShipment);
        this.setDatetimeConfirmed(datetimeConfirmed);
        this.setDatetimeRequired(datetimeRequired);
        this.setDocumentSource(documentSource);
        this.setDocumentSourceOriginal(documentSourceOriginal);
        this.setPaymentType(paymentType);
        this.setCardPaymentFlag(cardPaymentFlag);
        this.setForeignFlag(foreignFlag);
    }

    //metoda init, naplnena daty z ContentValues
    public void init(ContentValues cv, boolean databaseMode) {
        // copyOfCaller = true makes repeated calls on the same object start from defaults.
        this.init(cv, databaseMode, true);
    }

    //metoda init, naplnena daty z ContentValues, realna implementace - rozliseni pro kontrolu zda je ID=0
    public void init(ContentValues cv, boolean databaseMode, boolean copyOfCaller) {
        //v pripade, ze se opakovane volo, pro smazani hodnot
        if (copyOfCaller) {
            // Without this reset, a field whose key is missing from cv would keep the value from
            // earlier contents, because each block below changes a field only when its key is
            // present.
            this.init();
        }

        /**
         * Jestlize neni nastaveno ID a je to import, tak zkus najit zaznam v databazi a podle jeho hodnot naloadovat objekt
         */
        if (this.getID() == 0 && !databaseMode && (cv.containsKey("ID") && cv.getAsInteger("ID") != 0)) {
            // This applies only to an import (databaseMode false) for an object without an ID. It
            // first loads the stored row with the imported ID, so keys missing from cv keep their
            // stored values instead of defaults. loadPerID reaches this method again with
            // databaseMode true, so this branch cannot recurse.
            this.loadPerID(cv.getAsInteger("ID"));

            /**
             * Pokud existuje a je rozpracovane, tak return.
             */
            if (this.getChangeStatus() != Structure.CHANGE_STATUS_OK) {
                // The imported values are dropped and the object keeps the loaded row when that
                // row's change status differs from CHANGE_STATUS_OK. When no row was found, the
                // status is whatever init() left. A locally modified order is therefore not
                // overwritten by incoming data.
                return;
            }
        }

        /**
         * Ovladani vkladani ID
         */
        if (cv.containsKey("ID") && !databaseMode) {
            // Only imports carry the ID in cv this way. In database mode the callers copy cv's
            // "ID" into the object after init returns.
            this.setID(cv.getAsInteger("ID"));
        }

        /**
         * Pri importu s vyplnenym polem docNum se cislo dokladu rozlozi z docNum.
         */
        if (cv.containsKey("docNum") && !databaseMode) {
            // An imported "docNum" is split by setDocNum into type, HHT and sequence number and
            // takes precedence over the separate keys. The second and third parts must parse as
            // integers, or Integer.valueOf throws NumberFormatException.
            SystemFunctions.printComment("Docnum v Order: " + cv.getAsString("docNum"));
            this.setDocNum(cv.getAsString("docNum"));
        } else {
            if (cv.containsKey("docNumType")) {
                this.setDocNumType(cv.getAsString("docNumType"));
            }
            if (cv.containsKey("docNumHht")) {
                this.setDocNumHht(cv.getAsInteger("docNumHht"));
            }
            if (cv.containsKey("docNumNum")) {
                this.setDocNumNum(cv.getAsInteger("docNumNum"));
            }
        }

        // From here on, each field changes only when its key is present, so a partial cv updates
        // just the listed columns.
        if (cv.containsKey("datetimeCreate")) {
            this.setDatetimeCreate(cv.getAsLong("datetimeCreate"));
        }
        if (cv.containsKey("datetimeDelivery")) {
            this.setDatetimeDelivery(cv.getAsLong("datetimeDelivery"));
        }
        if (cv.containsKey("datetimeDue")) {
            this.setDatetimeDue(cv.getAsLong("datetimeDue"));
        }
        if (cv.containsKey("ordNum")) {
            this.setOrdNum(cv.getAsString("ordNum"));
        }
        if (cv.containsKey("cusID")) {
            this.setCusID(cv.getAsString("cusID"));
        }
        if (cv.containsKey("trnCode")) {
            this.setTrnCode(cv.getAsString("trnCode"));
        }
        if (cv.containsKey("vendorID")) {
            this.setVendorID(cv.getAsInteger("vendorID"));
        }
        if (cv.containsKey("driverID")) {
            this.setDriverID(cv.getAsString("driverID"));
        }
        if (cv.containsKey("note")) {
            this.setNote(cv.getAsString("note"));
        }
        if (cv.containsKey("noteOperator")) {
            this.setNoteOperator(cv.getAsString("noteOperator"));
        }
        if (cv.containsKey("noteDriver")) {
            this.setNoteDriver(cv.getAsString("noteDriver"));
        }
        // On import, noteInternal is parsed into noteOperator and noteDriver and overrides the
        // "noteOperator" and "noteDriver" keys applied just above. Otherwise noteInternal is
        // rebuilt from whatever notes are now set.
        if (cv.containsKey("noteInternal") && !databaseMode) {
            this.setNoteInternalImport(cv.getAsString("noteInternal"));
        } else {
            this.setNoteInternal();
        }
        if (cv.containsKey("cardID")) {
            this.setCardID(cv.getAsString("cardID"));
        }
        // The key name depends on the mode: "state" for database rows, "ordState" for imports. The
        // first assignment is always replaced by one of the branches. The same pattern follows for
        // PKP/pkp, BKP/bkp, FIK/fik, the EET IDs, OID/oid, online/onlineOrder and
        // fisModule/fisModuleFlag.
        String tamp = "state";
        if (databaseMode) {
            tamp = "state";
        } else {
            tamp = "ordState";
        }
        if (cv.containsKey(tamp)) {
            this.setOrdState(cv.getAsInteger(tamp));
        }
        if (cv.containsKey("price")) {
            this.setPrice(cv.getAsFloat("price"));
        }
        if (cv.containsKey("priceWithoutVat")) {
            this.setPriceWithoutVat(cv.getAsFloat("priceWithoutVat"));
        }
        if (cv.containsKey("pricePaid")) {
            this.setPricePaid(cv.getAsFloat("pricePaid"));
        }
        if (cv.containsKey("stornoStatus")) {
            this.setStornoStatus(cv.getAsInteger("stornoStatus"));
        }
        if (cv.containsKey("delivered")) {
            // delivered, covered, platbaStravenkami, historyTemp and foreignFlag arrive as
            // integers and are turned into booleans by the int setter overloads.
            this.setDelivered(cv.getAsInteger("delivered"));
        }
        if (cv.containsKey("covered")) {
            this.setCovered(cv.getAsInteger("covered"));
        }
        if (cv.containsKey("stornoDocNum")) {
            this.setStornoDocNum(cv.getAsString("stornoDocNum"));
        }
        tamp = "PKP";
        if (databaseMode) {
            tamp = "PKP";
        } else {
            tamp = "pkp";
        }
        if (cv.containsKey(tamp)) {
            this.setPkp(cv.getAsString(tamp));
        }
        tamp = "BKP";
        if (databaseMode) {
            tamp = "BKP";
        } else {
            tamp = "bkp";
        }
        if (cv.containsKey(tamp)) {
            this.setBkp(cv.getAsString(tamp));
        }
        tamp = "FIK";
        if (databaseMode) {
            tamp = "FIK";
        } else {
            tamp = "fik";
        }
        if (cv.containsKey(tamp)) {
            this.setFik(cv.getAsString(tamp));
        }
        if (cv.containsKey("platbaStravenkami")) {
            this.setPlatbaStravenkami(cv.getAsInteger("platbaStravenkami"));
        }
        if (cv.containsKey("dayEndID")) {
            this.setDayEndID(cv.getAsInteger("dayEndID"));
        }
        if (cv.containsKey("historyTemp")) {
            this.setHistoryTemp(cv.getAsInteger("historyTemp"));
        }
        if (cv.containsKey("eetDateTime")) {
            this.setEetDateTime(cv.getAsLong("eetDateTime"));
        }
        if (cv.containsKey("eetMode")) {
            this.setEetMode(cv.getAsInteger("eetMode"));
        }
        if (cv.containsKey("eetFlag")) {
            this.setEetFlag(cv.getAsInteger("eetFlag"));
        }
        tamp = "eetIdProvozovna";
        if (databaseMode) {
            tamp = "eetIdProvozovna";
        } else {
            tamp = "idProvozovna";
        }
        if (cv.containsKey(tamp)) {
            this.setIdProvozovna(cv.getAsInteger(tamp));
        }
        tamp = "eetIdCashDesk";
        if (databaseMode) {
            tamp = "eetIdCashDesk";
        } else {
            tamp = "idCashDesk";
        }
        if (cv.containsKey(tamp)) {
            this.setIdCashDesk(cv.getAsString(tamp));
        }
        if (cv.containsKey("eetUuid")) {
            this.setEetUuid(cv.getAsString("eetUuid"));
        }
        // changeStatus is taken from cv in both modes. After an import it therefore reflects the
        // sender's value unless the early return above kept the local row.
        if (cv.containsKey("changeStatus")) {
            this.setChangeStatus(cv.getAsInteger("changeStatus"));
        }
        tamp = "OID";
        if (databaseMode) {
            tamp = "OID";
        } else {
            tamp = "oid";
        }
        if (cv.containsKey(tamp)) {
            this.setOid(cv.getAsString(tamp));
        }
        tamp = "online";
        if (databaseMode) {
            tamp = "online";
        } else {
            tamp = "onlineOrder";
        }
        if (cv.containsKey(tamp)) {
            this.setOnlineOrder(cv.getAsInteger(tamp));
        }
        //zada o zmenu stavu na odeslanou
        if (cv.containsKey("makeSent")) {
            // Only the presence of "makeSent" matters; its value is never read. Because this runs
            // after the state key, it overrides the state given in cv, except that an order
            // already in ORD_STATE_HISTORY stays there.
            this.setMakeSent();
        }
        if (cv.containsKey("datetimeInspection")) {
            this.setDatetimeInspection(cv.getAsLong("datetimeInspection"));
        }
        if (cv.containsKey("inspector")) {
            this.setInspector(cv.getAsString("inspector"));
        }
        if (cv.containsKey("evdRow")) {
            this.setEvdRow(cv.getAsInteger("evdRow"));
        }
        if (cv.containsKey("evdSubRow")) {
            this.setEvdSubRow(cv.getAsInteger("evdSubRow"));
        }
        if (cv.containsKey("evidence")) {
            this.setEvidence(cv.getAsString("evidence"));
        }
        if (cv.containsKey("document")) {
            this.setDocument(cv.getAsString("document"));
        }
        if (cv.containsKey("deleted")) {
            // A "deleted" value of 1 marks the order as cancelled through setDeleted(int). Any
            // other value leaves stornoStatus as it is.
            this.setDeleted(cv.getAsInteger("deleted"));
        }
        if (cv.containsKey("station")) {
            this.setStation(cv.getAsInteger("station"));
        }
        tamp = "fisModule";
        if (databaseMode) {
            tamp = "fisModule";
        } else {
            tamp = "fisModuleFlag";
        }
        if (cv.containsKey(tamp)) {
            this.setFisModuleFlag(cv.getAsInteger(tamp));
        }
        if (cv.containsKey("datetimeShipment")) {
            this.setDatetimeShipment(cv.getAsLong("datetimeShipment"));
        }
        if (cv.containsKey("datetimeConfirmed")) {
            this.setDatetimeConfirmed(cv.getAsLong("datetimeConfirmed"));
        }
        if (cv.containsKey("datetimeRequired")) {
            this.setDatetimeRequired(cv.getAsLong("datetimeRequired"));
        }
        if (cv.containsKey("documentSource")) {
            this.setDocumentSource(cv.getAsInteger("documentSource"));
        }
        if (cv.containsKey("documentSourceOriginal")) {
            this.setDocumentSourceOriginal(cv.getAsInteger("documentSourceOriginal"));
        }
        if (cv.containsKey("paymentType")) {
            this.setPaymentType(cv.getAsInteger("paymentType"));
        }
        if (cv.containsKey("cardPaymentFlag")) {
            this.setCardPaymentFlag(cv.getAsInteger("cardPaymentFlag"));
        }
        if (cv.containsKey("foreignFlag")) {
            this.setForeignFlag(cv.getAsInteger("foreignFlag"));
        }
    }

    private ContentValues createContentValuesForDb() {
        // Column names here match the database-mode keys read by init(cv, true), so a row written
        // by this method loads back with the same values. Dates are stored as the long returned by
        // getDate().
        ContentValues cv = new ContentValues();
        //pokud jiz je nastaveno ID > 0 ulozi, jinak preskoci
        if (this.getID() > 0 && this.getID() < 2000000000) {
            // IDs of 0 or below, and from 2000000000 upwards, are left out of the row. An insert
            // then lets the database assign the key, and an update leaves the ID column unchanged.
            cv.put("ID", this.getID());
            SystemFunctions.printComment("(createContentValuesForDb) číslo ID z OrdHist je:" + this.getID());
        }
        cv.put("docNumType", this.getDocNumType());
        cv.put("docNumHht", this.getDocNumHht());
        cv.put("docNumNum", this.getDocNumNum());
        cv.put("datetimeCreate", this.getDatetimeCreate().getDate());
        cv.put("datetimeDelivery", this.getDatetimeDelivery().getDate());
        cv.put("datetimeDue", this.getDatetimeDue().getDate());
        cv.put("ordNum", this.getOrdNum());
        cv.put("cusID", this.getCusID());
        cv.put("trnCode", this.getTrnCode());
        cv.put("vendorID", this.getVendorID());
        cv.put("driverID", this.getDriverID());
        cv.put("note", this.getNote());
        cv.put("noteOperator", this.getNoteOperator());
        cv.put("noteDriver", this.getNoteDriver());
        cv.put("cardID", this.getCardID());
        cv.put("state", this.getOrdState());
        cv.put("price", this.getPrice());
        cv.put("priceWithoutVat", this.getPriceWithoutVat());
        cv.put("pricePaid", this.getPricePaid());
        cv.put("stornoStatus", this.getStornoStatus());
        cv.put("stornoDocNum", this.getStornoDocNum());
        // delivered, covered and platbaStravenkami are converted to integers with boolToInt.
        // historyTemp and foreignFlag are put as Boolean values.
        cv.put("delivered", SystemFunctions.boolToInt(this.getDelivered()));
        cv.put("covered", SystemFunctions.boolToInt(this.getCovered()));
        cv.put("PKP", this.getPkp());
        cv.put("BKP", this.getBkp());
        cv.put("FIK", this.getFik());
        cv.put("platbaStravenkami", SystemFunctions.boolToInt(this.getPlatbaStravenkami()));
        cv.put("dayEndID", this.getDayEndID());
        cv.put("historyTemp", this.getHistoryTemp());
        cv.put("eetDateTime", this.getEetDateTime().getDate());
        cv.put("eetMode", this.getEetMode());
        cv.put("eetFlag", this.getEetFlag());
        cv.put("eetIdProvozovna", this.getIdProvozovna());
        cv.put("eetIdCashDesk", this.getIdCashDesk());
        cv.put("eetUuid", this.getEetUuid());
        cv.put("changeStatus", this.getChangeStatus());
        cv.put("OID", this.getOid());
        cv.put("online", this.getOnlineOrder());
        cv.put("datetimeInspection", this.getDatetimeInspection().getDate());
        cv.put("inspector", this.getInspector());
        cv.put("evdRow", this.getEvdRow());
        cv.put("evdSubRow", this.getEvdSubRow());
        cv.put("evidence", this.getEvidence());
        cv.put("document", this.getDocument());
        cv.put("station", this.getStation());
        cv.put("fisModule", this.getFisModuleFlag());
        // The getter used for the shipment date is spelled getDatetimeShippment.
        cv.put("datetimeShipment", this.getDatetimeShippment().getDate());
        cv.put("datetimeConfirmed", this.getDatetimeConfirmed().getDate());
        cv.put("datetimeRequired", this.getDatetimeRequired().getDate());
        cv.put("documentSource", this.getDocumentSource());
        cv.put("documentSourceOriginal", this.getDocumentSourceOriginal());
        cv.put("paymentType", this.getPaymentType());
        cv.put("cardPaymentFlag", this.getCardPaymentFlag());
        cv.put("foreignFlag", this.getForeignFlag());
        return cv;
    }

    public boolean saveToDb() {
        // Any ID below 2000000000, including 0, is treated as insertable. A failed insert in
        // insertToDb falls back to an update, so existing rows with smaller IDs are still updated.
        if (this.getID() < 2000000000) {
            return this.insertToDb();
        } else {
            return this.updateInDb();
        }
    }

    public boolean updateInDb() {
        // Updates the row matching this ID with every column from createContentValuesForDb and
        // returns updateRow's result as is.
        SystemFunctions.printComment("Order > updateInDb(): Dělám UPDATE pro:" + this.getID());
        boolean ok;
        ContentValues cv = this.createContentValuesForDb();
        ok = DatabaseHelper.getInstance().updateRow(DBD.tbOrders, cv, "ID = ?", new String[]{String.valueOf(this.getID())});
        return ok;
    }

    public boolean insertToDb() {
        ContentValues cv = this.createContentValuesForDb();
        SystemFunctions.printComment("Order > insertToDb(): Dělán INSERT pro:" + this.getID());
        long id;
        // The code treats -1 as a failed insert and any other value as the new row key.
        id = DatabaseHelper.getInstance().insertIntoDb(DBD.tbOrders, cv);
        SystemFunctions.printComment("Order > insertToDb(): Vracene ID: " + id);
        if (id == -1) {
            SystemFunctions.printComment("Order > insertToDb(): Nepovedl se INSERT");
            // A failed insert of a history order whose type is "D" or "P" counts as success
            // without trying an update.
            if (this.getOrdState() == ORD_STATE_HISTORY && (this.getDocNumType().equals("D") || this.getDocNumType().equals("P"))) {
                return true;
            }
            //pokud nedojde k insertu a jsme mimo historii, pokusi se o update
            SystemFunctions.printComment("Order > insertToDb(): pokusim se o update");
            // Any other failed insert is retried as an update of the row with the current ID.
            return this.updateInDb();
        } else {
            //pokud uspesne vlozi, nastavi priznak pro generovani notifikace
            this.setNotificationTemp(1);
            this.setID((int) id);
            return true;
        }
    }

    @Override
    public Notification doNotification() {
        // A notification is built only after a successful insert, and only when both the header
        // parts and the document string point away from this device. Either the type is not O, 2,
        // S or I, or the HHT number differs from the active Olymp HHT. Likewise, the document does
        // not start with one of those letters, is shorter than four characters, or its characters
        // 1 to 3 differ from the HHT number as text. Example: HHT 123, type O, number 123,
        // document "O1230042" returns null; type "P" with document "P1230042" returns a
        // notification.
        if (this.getNotificationTemp() == 1 &&
                ((!this.getDocNumType().equals("O") &&
                        !this.getDocNumType().equals("2") &&
                        !this.getDocNumType().equals("S") &&
                        !this.getDocNumType().equals("I")) ||

                        //nebo neni vytvoren na TOHOTO olympu
                        this.getDocNumHht() != SystemConfig.activeOlympHHT.getHhtID()) &&

                //totez podle cisla dokladu
                ((!this.getDocument().startsWith("O") &&
                        !this.getDocument().startsWith("2") &&
                        !this.getDocument().startsWith("S") &&
                        !this.getDocument().startsWith("I")) ||
                        this.getDocument().length() < 4 ||
                        !this.getDocument().substring(1, 4).equals(String.valueOf(SystemConfig.activeOlympHHT.getHhtID())))) {
            Notification not = new Notification();
            not.setCusID(this.getCusID());
            EvidenceRow evd = new EvidenceRow();
            // Loads the evidence row by code, row and sub-row. If nothing matches, evd keeps an ID
            // of 0 and no evidence text is added.
            evd.loadPerRows(this.getEvidence(), this.getEvdRow(), this.getEvdSubRow());

            String color = SystemFunctions.getColorByEvidenceRow(evd.getEvdSubRow());
            String evdText = "";
            if (evd.getID() > 0) {
                evdText = " (<font color='" + color + "'> " + evd.getDescription() + "</font>)";
            }

            // The text contains the local row ID and the creation time in the pattern dd. MM. yyyy
            // HH:mm, followed by the optional coloured evidence description.
            not.setText("Obj. č. " + this.getID() + " vytvořena " +
                    this.getDatetimeCreate().getDateOwnFormat("dd. MM. yyyy HH:mm") + evdText);
            return not;
        } else {
            return null;
        }
    }

    // Na zaklade ID nalezne objednavku v databazi, pokud ji tam najde, nahraje ji do this, jinak vycisti stav objektu
    public boolean loadPerID(int ID) {
        // load builds its filter from the ID alone.
        return this.load(ID, "");
    }

    // Na zaklade ID nalezne objednavku v databazi, pokud ji tam najde, nahraje ji do this, jinak vycisti stav objektu
    private boolean load(int ID, String docNum) {
        ContentValues cv;
        String selection = "";
        String selectionArgs = "";
        // With an ID of 0 no query is run, cv stays empty, and the object is reset to defaults
        // with a false result.
        if (ID != 0) {
            selection = "ID";
            selectionArgs = String.valueOf(ID);
        }
        cv = new ContentValues();
        if (!selection.equals("")) {
            cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrders, new String[]{}, selection + " = " + selectionArgs);
        }
        if (cv.size() > 0) {
            // cv holds database column names, so database mode is used. The ID has to be set
            // separately because that mode never reads it.
            this.init(cv, true);
            this.setID(cv.getAsInteger("ID"));
            return true;
        } else {
            this.init();
            return false;
        }
    }

    public boolean loadPerDocNumSeparate(String docNumType, int docNumHht, int docNumNum) {
        // The type is quoted and escaped through sqlString. The two numbers are concatenated as
        // integers.
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(
                DBD.tbOrders,
                new String[]{},
                "docNumType = " + sqlString(docNumType) + " AND docNumHht = " + docNumHht + " AND docNumNum = " + docNumNum);
        if (cv.size() > 0) {
            this.init(cv, true);
            this.setID(cv.getAsInteger("ID"));
            return true;
        } else {
            // When nothing matches, the object is cleared, including the document number parts
            // just searched for.
            this.init();
            return false;
        }
    }

    public boolean loadPerDocNum(String docNum) {
        // The whole number is split first and the parts are then looked up. A miss resets all
        // fields, as in loadPerDocNumSeparate.
        this.setDocNum(docNum);
        return this.loadPerDocNumSeparate(this.getDocNumType(), this.getDocNumHht(), this.getDocNumNum());
    }

    public boolean loadPerOID(String oid) {
        // Looks the order up by OID as an escaped string literal. A miss resets the object to
        // defaults.
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrders, new String[]{}, "OID = " + sqlString(oid));
        if (cv.size() > 0) {
            this.init(cv, true);
            this.setID(cv.getAsInteger("ID"));
            return true;
        } else {
            this.init();
            return false;
        }
    }

    // Textova hodnota jako SQL literal
    private static String sqlString(String value) {
        // Turns the value into a quoted SQL literal with embedded quotes doubled, so it's becomes
        // 'it''s'. A null value becomes the literal 'null' because of String.valueOf.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    //Metoda pro vymazani objednavky z databaze
    public boolean deleteFromDb() {
        // Deletes only the header row; its lines in the order-details table stay.
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrders, "ID = " + this.getID());
    }

    //Metoda pro vymazani objednavky z databaze, varianta s parametrem co maze
    public boolean deleteFromDb(int ID) {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrders, "ID = " + ID);
    }

    //Metoda pro vymazani objednavky a jeji polozky z databaze
    public boolean deleteFromDbComplet() {
        // The lines are deleted first. If that call returns false, the && short-circuits and the
        // header row is kept.
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrderDets, "orderID = " + this.getID()) &&
                DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrders, "ID = " + this.getID());
    }

    //Vrati celkovou castku z objednavky
    public float countTotalOrderPrice() {
        // Sums linePrice over lines with a positive quantity, so returns and zero lines are not
        // counted.
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrderDets, new String[]{"SUM(linePrice) AS totalPrice"}, "orderID = " + this.getID() + " AND itemQty > 0");
        if (cv.size() > 0) {
            return cv.getAsFloat("totalPrice");
        } else {
            return 0;
        }
    }

    //Vrati celkovou castku s DPH z objednavky
    public float countTotalOrderPriceVat() {
        // Same filter as countTotalOrderPrice but over linePriceVat. The result is also copied
        // into the in-memory price field, which is not saved.
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrderDets, new String[]{"SUM(linePriceVat) AS totalPriceVat"}, "orderID = " + this.getID() + " AND itemQty > 0");
        if (cv.size() > 0) {
            this.price = cv.getAsFloat("totalPriceVat");
            return cv.getAsFloat("totalPriceVat");
        } else {
            this.price = 0;
            return 0;
        }
    }

    //Vrati pocet polozek v objednavce
    public float countTotalItemsCount() {
        // Counts every line regardless of quantity.
        return countTotalItemsCount(false);
    }

    //Vrati pocet polozek v objednavce, lze zvolit, zda se zapocitaji jen polozky s kladnym mnozstvim
    public float countTotalItemsCount(boolean noNegativeValues) {
        // Returns the number of lines, not the quantity. With noNegativeValues true, only lines
        // with itemQty above 0 are counted.
        OrderDets od = new OrderDets();
        String extra = "";
        if (noNegativeValues) {
            extra = " AND itemQty > 0";
        }
        od.getOrderDets("orderID = " + this.getID() + extra, null, null, null, null, null);
        return od.count();
    }

    //Vrati pocet kusu v objednavce
    public float countTotalPieceCount() {
        // Sums itemQty over all lines, so negative quantities reduce the total.
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrderDets, new String[]{"SUM(itemQty) AS totalPieceCount"}, "orderID = " + this.getID());
        if (cv.size() > 0) {
            return cv.getAsFloat("totalPieceCount");
        } else {
            return 0;
        }
    }

    //Vrati pole obsahujici typ, na ktery se kouka, hodnotu a jestli polozky existuji
    public ContentValues countMarginIncrease() {
        // An empty type lets countMarginIncrease choose from the active HHT settings.
        return countMarginIncrease("");
    }

    //Vrati pole obsahujici typ, na ktery se kouka, hodnotu a jestli polozky existuji
    public ContentValues countMarginIncrease(String typ) {
        // An explicit "margin" or "increase" wins. Otherwise the active HHT's minimum-margin
        // requirement is checked before its minimum-increase requirement, and if neither is set
        // the total margin over all lines is used.
        boolean showMargin = false;
        boolean showIncrease = false;
        if (typ.equals("margin")) {
            showMargin = true;
        } else if (typ.equals("increase")) {
            showIncrease = true;
        } else {
            if (SystemConfig.activeHHT.getRequireMinMargin()) {
                showMargin = true;
            } else if (SystemConfig.activeHHT.getRequireMinIncrease()) {
                showIncrease = true;
            }
        }

        // The result always carries "type" and "show" = true. "count" tells whether any qualifying
        // line exists, and "value" (a percentage) is present only when "count" is true.
        ContentValues cvHodnota = new ContentValues();
        if (showMargin) {
            cvHodnota.put("type", "margin");
            cvHodnota.put("show", true);
            OrderDets orDet = new OrderDets();
            if (SystemConfig.visitOrder != null) {
                // visitOrder is only logged here and does not affect the result.
                SystemFunctions.printComment("Order.java: countMarginIncrease(): visitOrder.getID: " + SystemConfig.visitOrder.getID());
            }
            orDet.getOrderDets("orderID = " + this.getID()
                            + " AND excludeMarginIncrease = 0",
                    null, null, null, null, null);
            // Lines flagged excludeMarginIncrease are ignored. If every line is flagged, or there
            // are none, the method returns count = false without a value.
            if (orDet.count() == 0) {//pokud nejsou zadne polozky ktere nejsou vyloucene z marze
                SystemFunctions.printComment("Nejsou zadne polozky ktere nejsou vyloucene z marze");
                cvHodnota.put("count", false);
                return cvHodnota;
            }
            cvHodnota.put("count", true);
            cvHodnota.put("value", this.countTotalOrderMargin(true));
            return cvHodnota;
        } else if (showIncrease) {
            cvHodnota.put("type", "increase");
            cvHodnota.put("show", true);
            OrderDets orDet = new OrderDets();
            orDet.getOrderDets("orderID = " + this.getID() + " AND " +
                            "excludeMarginIncrease = 0",
                    null, null, null, null, null);
            if (orDet.count() == 0) {
                cvHodnota.put("count", false);
                return cvHodnota;
            }
            cvHodnota.put("count", true);
            cvHodnota.put("value", this.countTotalOrderIncrease());
            return cvHodnota;
        } else {
            // The fallback mode counts all lines, flagged ones included, and uses
            // countTotalOrderMargin(false).
            cvHodnota.put("type", "margintotal");
            cvHodnota.put("show", true);
            OrderDets orDet = new OrderDets();
            orDet.getOrderDets("orderID = " +
                            this.getID(),
                    null, null, null, null, null);
            if (orDet.count() == 0) {
                cvHodnota.put("count", false);
                return cvHodnota;
            }
            cvHodnota.put("count", true);
            cvHodnota.put("value", this.countTotalOrderMargin(false));
            return cvHodnota;
        }
    }

    //Vrati marzi z objednavky, lze zvolit, zda se vynechaji polozky vyloucene z marze
    public float countTotalOrderMargin(boolean VseIba) {
        String extra = "";
        // With VseIba true, lines flagged excludeMarginIncrease are left out of both sums.
        if (VseIba) {
            extra = " AND excludeMarginIncrease = 0";
        }
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrderDets, new String[]{"SUM(buyPrice*itemQty) AS totalBuyPrice, SUM(linePrice) AS totalPrice"}, "orderID = " + this.getID() + extra);
        if (cv.size() > 0) {
            float totalPrice = cv.getAsFloat("totalPrice");
            float totalBuyPrice = cv.getAsFloat("totalBuyPrice");
            SystemFunctions.printComment("Order > countTotalOrderMargin(): totalPrice: " + totalPrice);
            SystemFunctions.printComment("Order > countTotalOrderMargin(): totalBuyPrice: " + totalBuyPrice);
            if (totalPrice != 0) {
                // Margin is the share of the sales total that is not purchase cost. Example:
                // totalPrice 200 and totalBuyPrice 150 give (200 - 150) / 200 * 100 = 25. A sales
                // total of 0 returns 0.
                return (((totalPrice - totalBuyPrice) / totalPrice) * 100);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    //Vrati prirazku z objednavky
    public float countTotalOrderIncrease() {
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrderDets, new String[]{"SUM(profit*itemQty) AS totalProfit, SUM(linePrice) AS totalPrice"}, "orderID = " + this.getID() + " AND excludeMarginIncrease = 0");
        if (cv.size() > 0) {
            // The base is the sales total minus the total profit. Example: totalProfit 50 and
            // totalPrice 200 give base 150 and 50 / 150 * 100 ≈ 33.3.
            float totalPrice = cv.getAsFloat("totalPrice") - cv.getAsFloat("totalProfit");
            if (totalPrice != 0) {
                return ((cv.getAsFloat("totalProfit") / totalPrice) * 100);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    //Vrati marzi z objednavky historie, lze zvolit, zda se vynechaji polozky vyloucene z marze
    public float countTotalOrderMarginFromHistory(boolean VseIba) {
        String extra = "";
        if (VseIba) {
            extra = " AND excludeMarginIncrease = 0";
        }
        // Unlike countTotalOrderMargin, sales come from itemPrice * itemQty rather than linePrice.
        // Example: sales 300 and purchase 240 give (300 - 240) / 300 * 100 = 20. A purchase total
        // of 0 returns 0.
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrderDets, new String[]{"SUM(itemPrice*itemQty) AS totalPrice, SUM(buyPrice*itemQty) AS totalBuyPrice"}, "orderID = " + this.getID() + extra);
        if (cv.size() > 0) {
            float totalPrice = cv.getAsFloat("totalPrice");
            float totalBuyPrice = cv.getAsFloat("totalBuyPrice");
            if (totalBuyPrice != 0) {
                return (((totalPrice - totalBuyPrice) / totalPrice) * 100);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    //Metoda pro presunuti vsech polozek z ID objednavky do ID jine objednavky
    //Pokud metoda uspesne dopadne, tak se objednavka ze ktere je presouvano smaze
    public boolean moveItemsToTargetOrder(int targetOrderID) {
        // The target is loaded first; an ID of 0 after loading means it does not exist and nothing
        // is moved.
        Order targetOrder = new Order(targetOrderID);
        SystemFunctions.printCommentSys("Order > moveItemsToTargetOrder(): Spusten presun polozek objednavky " +
                this.getDocNum() + " ID: " + this.getID() + " na cilovou " +
                targetOrder.getDocNum() + " ID: " + targetOrder.getID(), 1);
        if (targetOrder.getID() != 0) {
            OrderDets orderDetsSource = new OrderDets();
            orderDetsSource.getOrderDets("orderID = " + this.getID(), null, null, null, null, null);
            for (OrderDet index : orderDetsSource.orderDets) {
                // Each line takes the target's ID, transaction code and vendor and is saved one by
                // one, so a failure part-way leaves lines split between both orders.
                index.setOrdID(targetOrder.getID());
                index.setTrnCode(targetOrder.getTrnCode());
                index.setVendorID(targetOrder.getVendorID());
                index.saveToDb();
            }
            // Rechecks the database; if any line still points to this order, the header is kept
            // and false is returned.
            if (this.orderDetsExists()) {
                SystemFunctions.printCommentSys("Order > moveItemsToTargetOrder(): Nepovedlo se prevest vsechny polozky.", 1);
                return false;
            }
            // Only the header is deleted here, since all its lines now belong to the target.
            this.deleteFromDb();
            SystemFunctions.printCommentSys("Order > moveItemsToTargetOrder(): Presun dokoncen. Objednavka " + this.getDocNum() + " ID: " + this.getID() +
                    " smazana.", 1);
            return true;
        } else {
            return false;
        }
    }

    public boolean orderDetsExists() {
        OrderDets orderDets = new OrderDets();
        orderDets.getOrderDets("orderID = " + this.getID(), null, null, null, null, null);
        // True when at least one line of any quantity references this order's ID.
        return (!orderDets.orderDets.isEmpty());
    }

    public boolean allOrderDetsZero() {
        // True when no line has a positive quantity, which includes an order with no lines at all.
        OrderDets allOrderDets = this.getOrderDets();
        for (OrderDet index : allOrderDets.orderDets) {
            if (index.getItemQty() > 0) {
                return false;
            }
        }
        return true;
    }

    public OrderDets getOrderDets() {
        OrderDets orderDets = new OrderDets();
        // Returns a fresh query of all lines each time; changes to the returned objects are not
        // saved unless their own save is called.
        orderDets.getOrderDets("orderID = " + this.getID(), null, null, null, null, null);
        return orderDets;
    }

    //Metoda pro prepocitani cen vsech polozek objednavky
    public boolean recalculateAllOrderDetsPrices() {
        // Full recalculation: line prices, action flags and custom flags are all reset, and no
        // line is skipped.
        return this.recalculateAllOrderDetsPrices(false, false);
    }

    public boolean recalculateAllOrderDetsPrices(boolean lineOnly, boolean hasHistory) {
        SystemFunctions.printComment("Order > recalculateAllOrderDetsPrices(): spusteno");
        OrderDets orderDets = new OrderDets();
        orderDets.getOrderDets("orderID = " + getID(), null, null, null, null, null);
        for (OrderDet index : orderDets.orderDets) {
            // Every line first takes the header's transaction code and vendor, even a line skipped
            // below, which is saved with just these two changes.
            index.setTrnCode(this.getTrnCode());
            index.setVendorID(this.getVendorID());
            // With hasHistory true, lines with a custom price or a non-empty discount source keep
            // their prices.
            if (hasHistory && (index.getCustomPrice() || !index.getQuestionDiscountSourceID().equals(""))) {
                SystemFunctions.printComment("Order > recalculateAllOrderDetsPrices(): polozka se preskakuje, nebude se prepocitavat");
                index.saveToDb();
                continue;
            }
            Item item = new Item(index.getItemItemID());
            // Prices are loaded and then narrowed to this order's vendor and transaction code
            // before the discount calculation.
            item.setPriceIfNeeded();
            item.setArticleGroup();
            SystemFunctions.printComment("Nastavena cena je : " + item.getPrice());
            item.price.setTransaction(this.getVendorID(), this.getTrnCode());
            item.price.seekPrice(this.getVendorID());
            SystemFunctions.printComment("item.price.getAllowDiscount" + item.price.getAllowDiscount() + " Na ITEMu:" + item.getDiscountAllow());
            boolean questionedDiscount = false;
            // A stored discount source is kept only if a discount system row still offers it. An
            // empty source skips the lookup, while a source of "0" is looked up like any other
            // value.
            if (!index.getQuestionDiscountSourceID().equals("")) {
                // najdi slevy platne pro danou polozku v danem obdobi
                DiscountSystems allSlevy = new DiscountSystems();
                // Matches rows for this item or for all items (empty itemID), for this group or
                // "*", and for this type or "*", with a non-zero sourceID. The row must also be
                // valid on the visit date: validFrom at or before, and validTo at or after, the
                // start of that day.
                allSlevy.getDiscountSystems("(itemID = " + sqlString(item.getItemID()) + " OR itemID = '') " +
                                "AND ( itemGroup = " + sqlString(item.getGroup()) + " OR itemGroup = '*') " +
                                "AND ( itemType = " + sqlString(item.getType()) + " OR itemType = '*') " +
                                "AND ( sourceID != 0) " +
                                "AND validFrom <= " + SystemConfig.visitDate.getDateStartDay() + " AND " + DBD.tbDiscSystem + ".validTo >= " + SystemConfig.visitDate.getDateStartDay(),
                        null, null, null, null, null);
                // zjisti, zda puvodni zdroj slevy stale plati
                if (allSlevy.discountSystems != null) {
                    for (DiscountSystem ceniky : allSlevy.discountSystems) {
                        if (ceniky.getSourceID().equals(index.getQuestionDiscountSourceID())) {
                            questionedDiscount = true;
                        }
                    }
                }
            }
            // The discount table is built from the still-valid source, or from "0" when there is
            // none or it has lapsed.
            item.price.initDiscountTable(questionedDiscount ? index.getQuestionDiscountSourceID() : "0");
            item.price.calcDiscount();
            item.price.printField();
            SystemFunctions.printComment("Celkova cena bez slev: " + item.price.getFinalPriceWithoutDiscount() + " - Sleva: " + item.price.getAllowDiscount());
            SystemFunctions.printComment("Celkova cena se slevama: " + item.price.getFinalPrice() + " - Sleva: " + item.price.getAllowDiscount());
            // With lineOnly true, the unit price, action flag, custom flag and discount source
            // stay as they are; only the fields after this block are recalculated.
            if (!lineOnly) {
                index.setItemPrice(item.getPrice());
                // A final price type of 1 marks the line as an action (promotional) price.
                if (item.price.getFinalTyp() == 1) {
                    index.setActionPrice(true);
                } else {
                    index.setActionPrice(false);
                }
                index.setCustomPrice(false);
                // Nulovani zdroje ceny
                if (!questionedDiscount)
                    index.setQuestionDiscountSourceID("0");

            }

            // These values are refreshed in both modes, including the exclusion flag that the
            // margin methods filter on.
            index.setItemPriceWithoutDiscount(item.price.getFinalPriceWithoutDiscount());
            index.setExcludeMarginIncrease(item.isExcludedMarginIncrease());
            ContentValues cv;

            //U vlastni ceny se radek pocita z ceny polozky, jinak z ceniku
            if (index.getCustomPrice()) {
                // For a custom price, profit is the line's own unit price minus the reference
                // purchase price, and the line is priced from that unit price. Example: price 120
                // with reference purchase 90 gives profit 30. The active Olymp HHT decides which
                // reference price is used.
                index.setProfit(index.getItemPrice() - item.price.sell.getReferenceBuyPrice(SystemConfig.activeOlympHHT.isUseIncreaseWhenCountMargin()));
                cv = item.price.calcLinePrice(item.getTax(), index.getItemQty(), index.getItemPrice(), true);
            } else {
                index.setProfit(item.getPrice() - item.price.sell.getReferenceBuyPrice(SystemConfig.activeOlympHHT.isUseIncreaseWhenCountMargin()));
                cv = item.price.calcLinePrice(item.getTax(), index.getItemQty());
            }
            // calcLinePrice returns the net line price, the VAT amount and the gross line price
            // under these keys, and all three are stored on the line before it is saved.
            index.setLinePrice(cv.getAsFloat("linePrice"));
            index.setLineVat(cv.getAsFloat("lineVat"));
            index.setLinePriceVat(cv.getAsFloat("linePriceVat"));
            index.saveToDb();
        }
        return true;
    }

    //Metoda pro prepocitani cen vsech polozek objednavky pro GR
    public boolean recalculateAllOrderDetsPricesGR(boolean lineOnly, boolean hasHistory) {
        // The goods-receipt variant ignores both flags. It keeps each line's own unit price,
        // builds the Price with the goods-receipt flag, and recomputes only the three line
        // amounts.
        SystemFunctions.printComment("Order > recalculateAllOrderDetsPricesGR(): spusteno");
        OrderDets orderDets = new OrderDets();
        orderDets.getOrderDets("orderID = " + getID(), null, null, null, null, null);
        for (OrderDet index : orderDets.orderDets) {
            Item item = new Item(index.getItemItemID());
            item.price = new Price(true, item.getItemID());
            ContentValues cv;

            cv = item.price.calcLinePrice(item.getTax(), index.getItemQty(), index.getItemPrice(), true);

            index.setLinePrice(cv.getAsFloat("linePrice"));
            index.setLineVat(cv.getAsFloat("lineVat"));
            index.setLinePriceVat(cv.getAsFloat("linePriceVat"));
            index.saveToDb();
        }
        return true;
    }

    //Vraci uplny docNumber objednavky jako string
    public String getDocNum() {
        SystemFunctions.printComment("Order > getDocNum(): Spoustim getDocNum: " + this.getDocNumType() + ", " + this.getDocNumHht() + ", " + this.getDocNumNum());
        // Joins type, HHT and sequence number through SystemFunctions.getDocNum; it is the inverse
        // of setDocNum.
        return SystemFunctions.getDocNum(this.getDocNumType(), this.getDocNumHht(), this.getDocNumNum());
    }

    //Rozpozna a nastavi typ objednavky, cislo zarizeni a poradove cislo objednavky
    public void setDocNum(String docNumWhole) {
        SystemFunctions.printComment("Order > setDocNum(): Spoustim setDocNum s docNum: " + docNumWhole);
        // Expects the split to return type, HHT and sequence number in that order. The last two go
        // through Integer.valueOf, so non-numeric parts throw NumberFormatException.
        String[] docNumSeparate = SystemFunctions.getDocNumSeparate(docNumWhole);
        this.setDocNumType(docNumSeparate[0]);
        this.setDocNumHht(Integer.valueOf(docNumSeparate[1]));
        this.setDocNumNum(Integer.valueOf(docNumSeparate[2]));
    }

    //Vytvori kopii pro zavoz a naplni ji polozkami
    public void copyThisOrderForShipping() {
        // Shipping copy: keeps notes, order number and vendor, records the source ID in the driver
        // note, and copies lines with copyOrderDetsToNewOrderForShipping.
        this.copyThisOrderUniversal(true);
    }

    //Vytvori kopii a naplni ji polozkami
    public void copyThisOrder() {
        // Ordinary copy: clears notes and order number, sets a new delivery date and driver, and
        // recalculates prices after copying the lines.
        this.copyThisOrderUniversal(false);
    }

    //Vytvori kopii a naplni ji polozkami
    public void copyThisOrderUniversal(boolean shipping) {
        OrderDets orderDets = new OrderDets();
        // Lines must be read while ID still holds the source order's ID, because the ID is reset
        // to 0 a few lines below.
        orderDets.getOrderDets("orderID = " + getID(), null, null, null, null, null);

        if (shipping) {
            // Written before the ID reset, so the note carries the source order's ID.
            this.setNoteDriver("Číslo objednávky k závozu: " + getID());
        }
        // With ID 0 and sequence number 0, the later saveToDb inserts a new row. The sequence
        // number is not assigned by this method.
        this.setID(0);
        this.setDocNumHht(0);
        this.setDocNumNum(0);
        this.setStornoStatus(Order.STORNO_NESTORNOVANY);
        // Kopie nesmi prevzit OID puvodni objednavky
        this.setOid("");
        // The copy is dated on the visit date, not on the current time.
        this.setDatetimeCreate(SystemConfig.visitDate.getDate());

        // Only a non-shipping copy of an "O" order keeps its type, getting the first possible
        // delivery date and the default driver. Every other copy is dated on the visit date, takes
        // the active HHT's driver and becomes type "P".
        if (this.getDocNumType().equals("O") && !shipping) {
            this.setFirstDatetimeDelivery();
            this.setDefaultDriverID();
        } else {
            this.setDateTimeByOrderDateFillType(SystemConfig.visitDate.getDate());
            // Ridic z tabulky HHT
            this.setDriverIDFromHhtTable();
            this.setDocNumType("P");
        }
        if (!shipping) {
            this.setOrdNum("");
            this.setNote("");
            this.setNoteDriver("");
            this.setNoteOperator("");
            this.setCardID("");
            Customer customer = new Customer(this.getCusID());
            // The vendor is cleared only when the customer has no vendor; otherwise the source
            // order's vendor stays.
            if (customer.getVendorID() == 0) {
                SystemFunctions.printComment("Order.java: copyThisOrder(): vendor zakaznika je nula");
                this.setVendorID(0);
            }
        }
        this.setOrdState(ORD_STATE_INPROGRESS);
        this.setPrice(0);
        this.setPlatbaStravenkami(false);
        // Overrides the 0 set above, so the copy is numbered under the active Olymp HHT.
        this.setDocNumHht(SystemConfig.activeOlympHHT.getHhtID());
        // The save must come before the lines are copied, because the copy methods need the new ID
        // that the insert assigns.
        this.saveToDb();
        if (!shipping) {
            orderDets.copyOrderDetsToNewOrder(this.getID());
            // Runs on the new ID, so the copied lines are priced for the copy's transaction code
            // and vendor.
            this.recalculateAllOrderDetsPrices();
        } else {
            orderDets.copyOrderDetsToNewOrderForShipping(this.getID());
        }
    }

    //Vytvori kopii s opacne nastavenymi hodnotami k objednavce a jejim polozkam
    public void copyThisOrderForStorno() {
        OrderDets orderDets = new OrderDets();
        // Lines are read before the ID reset, so they are the source order's lines.
        orderDets.getOrderDets("orderID = " + this.getID(), null, null, null, null, null);

        DateTimeFormat nyni = new DateTimeFormat();
        nyni.setNowDate();
        this.setID(0);
        // getDocNum reads docNumNum, so the source number must be captured before the next line
        // clears it.
        this.setStornoDocNum(this.getDocNum());
        this.setDocNumNum(0);
        this.setDatetimeCreate(nyni.getDate());
        // The copy carries the negated total. State and storno status are copied unchanged.
        this.setPrice(-(this.getPrice()));
        // Pridat cislo nove objednavky
        this.assignDocNumber();

        // Saved after assignDocNumber so the new row is inserted with its new number. The new ID
        // is then used to copy the lines, and makeAllMinus runs on the same collection.
        this.saveToDb();
        orderDets.copyOrderDetsToNewOrder(this.getID());
        orderDets.makeAllMinus();
    }

    //Nastavi datum doruceni na nejblizsi dalsi den, kdy lze dorucit
    public void setFirstDatetimeDelivery() {
        // The sell place is looked up for the visit customer, not for this order's cusID.
        SellPlace sellPlace = new SellPlace(SystemConfig.visitCustomer.getCusID());
        int mistoProdejeID = sellPlace.getID();
        // bez mista prodeje lze dorucit v kterykoliv pracovni den
        boolean existSellPlace = mistoProdejeID != 0;

        // The search starts from now, so the resulting date keeps the current time of day.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTime(new Date());

        // Tries up to 30 following days, starting tomorrow. If none qualifies, the calendar has
        // moved 30 days ahead and that date is used anyway.
        for (int i = 0; i < 30; i++) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
            //svatky se preskakuji
            String dnesniDatum = SystemFunctions.getInstance().addZero(cal.get(Calendar.DAY_OF_MONTH)) + ". " + SystemFunctions.getInstance().addZero((cal.get(Calendar.MONTH) + 1)) + ". " + cal.get(Calendar.YEAR);
            // Holidays are checked using a day, month and year string padded by addZero in the
            // pattern dd. MM. yyyy.
            if (SystemFunctions.getInstance().isHolidays(dnesniDatum)) {
                continue;
            }
            //zkontroluje, zda se v dany den doruciva
            int intervalJeNalezen = 0;
            // Monday to Friday qualify when there is no sell place or the sell place delivers on
            // that weekday; Saturday and Sunday never qualify. Example: searching on a Friday
            // skips Saturday and Sunday and picks Monday if it is allowed and not a holiday.
            switch (cal.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    if (intervalJeNalezen == 0 && (!existSellPlace || sellPlace.getDistributionMon())) {
                        intervalJeNalezen = 1;
                    }
                    break;
                case Calendar.TUESDAY:
                    if (intervalJeNalezen == 0 && (!existSellPlace || sellPlace.getDistributionTue())) {
                        intervalJeNalezen = 1;
                    }
                    break;
                case Calendar.WEDNESDAY:
                    if (intervalJeNalezen == 0 && (!existSellPlace || sellPlace.getDistributionWed())) {
                        intervalJeNalezen = 1;
                    }
                    break;
                case Calendar.THURSDAY:
                    if (intervalJeNalezen == 0 && (!existSellPlace || sellPlace.getDistributionThu())) {
                        intervalJeNalezen = 1;
                    }
                    break;
                case Calendar.FRIDAY:
                    if (intervalJeNalezen == 0 && (!existSellPlace || sellPlace.getDistributionFri())) {
                        intervalJeNalezen = 1;
                    }
                    break;
                case Calendar.SATURDAY:
                    intervalJeNalezen = 0;
                    break;
                case Calendar.SUNDAY:
                    intervalJeNalezen = 0;
                    break;
            }
            if (intervalJeNalezen == 1) {
                break;
            }
        }
        // The found date goes either into the required date or into the delivery date, depending
        // on the global fill-type setting.
        this.setDateTimeByOrderDateFillType(cal.getTimeInMillis());
    }

    public void setDefaultDriverID() {
        SystemFunctions.printComment("Order > setDefaultDriverID(): spusteno");
        String driverID;
        // pokud je zapnuto vyplneni ridice z predchozi objednavky zakaznika
        if (SystemConfig.globalSettings.getHistoryDriver()) {
            // Uses the driver from the customer's previous order; getLastDriver returning -1 falls
            // back to the logged-in driver number.
            SystemFunctions.printComment("Order > setDefaultDriverID(): zapnuto vyplneni z historicke objednavky");
            int lastDriver = SystemConfig.visitCustomer.getLastDriver();
            driverID = String.valueOf(lastDriver);
            if (lastDriver == -1) {
                SystemFunctions.printComment("Order > setDefaultDriverID(): nenalezena historicka objednavka, vyplnuju z loginu");
                driverID = String.valueOf(SystemConfig.driverNum);
            }
            // pokud je zapnuto vyplneni ridice z dealera zakaznika
        } else if (SystemConfig.globalSettings.getFillDriverFromDealer()) {
            // Starts from the logged-in driver and switches to the customer's dealer only when the
            // customer exists and has a dealer number above 0.
            SystemFunctions.printComment("Order > setDefaultDriverID(): zapnuto vyplneni z dealera");
            driverID = String.valueOf(SystemConfig.driverNum);
            if (!getCusID().equals("")) {
                Customer customer = new Customer(getCusID());
                if (customer.getID() > 0 && customer.getDealer() > 0) {
                    SystemFunctions.printComment("Order > setDefaultDriverID(): dealer vetsi nez nula, vyplnuju.");
                    driverID = String.valueOf(customer.getDealer());
                }
            }
            // jinak z loginu
        } else {
            SystemFunctions.printComment("Order > setDefaultDriverID(): vyplnuju z loginu");
            driverID = String.valueOf(SystemConfig.driverNum);
        }

        // zjisti, zda driverID nalezne v HHT tabulce
        HHT hht = new HHT();
        // The chosen driver is used only if some HHT row carries that driver ID.
        hht.loadPerDriverID(driverID);
        if (hht.getID() != 0) {
            this.setDriverID(driverID);
        } else {
            // jinak pouzij prvniho ridice z HHT tabulky
            HHTs hhts = new HHTs();
            // Otherwise all HHT rows are read ordered by driverID, and the first row's driver
            // becomes the candidate.
            hhts.getHHTs(null, null,
                    null, null, "driverID", null);
            String driverIDCandidate2 = hhts.hhts.get(0).getDriverID();

            boolean exist = false;
            for (HHT index : hhts.hhts) {
                if (String.valueOf(index.getDriverID()).equals(driverID)) {
                    exist = true;
                }
            }
            // The loop compares the same driver ID again; when no row matches, the first HHT's
            // driver replaces it.
            if (!exist) {
                driverID = driverIDCandidate2;
            }
            this.setDriverID(driverID);
        }
    }

    public void setDriverIDFromHhtTable() {
        // Takes the driver of the active HHT without any lookup.
        this.setDriverID(SystemConfig.activeHHT.getDriverID());
    }

    // Zjisti, zda lze objednavku stornovat
    public boolean canBeStorno() {
        DateTimeFormat nyni = new DateTimeFormat();
        nyni.setNowDate();
        SystemFunctions.printComment("Objednavka " + this.getDocNum() + " ma parametry:" + "this.getOrdState()>" + this.getOrdState() + "this.getStornoStatus()>" + this.getStornoStatus());
        // Allowed only when all of these hold: the order is finished (or history with add-on 8
        // allowed), not yet cancelled, its required or delivery date is today or later, and it has
        // no day-end ID. Example: a finished, uncancelled order due tomorrow with dayEndID 0
        // returns true; the same order with dayEndID 5 returns false.
        return ((this.getOrdState() == Order.ORD_STATE_FINISHED || (this.getOrdState() == Order.ORD_STATE_HISTORY && SystemConfig.globalSettings.isAddOnAllowed(8))) && this.getStornoStatus() == Order.STORNO_NESTORNOVANY && this.getDateTimeByOrderDateFillType().getDate() >= nyni.getDateStartDay() && this.getDayEndID() == 0);
    }

    public float getTotalItemCount() {
        // Sums itemQty over all lines in memory, which gives the same total as
        // countTotalPieceCount's SQL sum.
        OrderDets orderDets = new OrderDets();
        orderDets.getOrderDets("orderID = " + getID(), null, null, null, null, null);
        float mnozstvi = 0;
        for (OrderDet index : orderDets.orderDets) {
            mnozstvi += index.getItemQty();
        }
        return mnozstvi;
    }

    //Vrati soucty cen za jednotlive sazby DPH v objednavce
    public ContentValues getTotalOrderVatLinesBase() {
        // Keys are the item tax rate as text and values are the sums of itemPrice * itemQty,
        // without VAT. Example: two lines at the same rate with 100 × 2 and 50 × 1 give 250 under
        // that rate.
        ContentValues cv = new ContentValues();
        OrderDets orderDets = new OrderDets();
        orderDets.getOrderDets("orderID = " + getID(), null, null, null, null, null);
        Item item = new Item();
        for (OrderDet index : orderDets.orderDets) {
            // The same Item is reused, so it is reset before each load to avoid carrying values
            // from the previous line.
            item.init();
            item.loadPerItemID(index.getItemItemID());
            if (cv.containsKey(String.valueOf(item.getTax()))) {
                SystemFunctions.printComment("Klic obsahujue " + String.valueOf(item.getTax()));
                SystemFunctions.printComment("Vkladam> soucet pred: " + cv.getAsFloat(String.valueOf(item.getTax())) + " pricitana hodnota: " + index.getItemPrice() * index.getItemQty() + " soucet po: " + (cv.getAsFloat(String.valueOf(item.getTax())) + index.getItemPrice() * index.getItemQty()));
                cv.put(String.valueOf(item.getTax()), cv.getAsFloat(String.valueOf(item.getTax())) + index.getItemPrice() * index.getItemQty());

            } else {
                SystemFunctions.printComment("Klic NEobsahujue " + String.valueOf(item.getTax()));
                cv.put(String.valueOf(item.getTax()), index.getItemPrice() * index.getItemQty());
            }
        }
        return cv;
    }

    //Vrati soucty jednotlivych sazeb DPH v objednavce - naplni CV polozka <hodnota sazby,soucet bez dane>
    public ContentValues getTotalOrderVatLinesBase2() {
        ContentValues cv = new ContentValues();

        // An inner join, so lines whose item is not in the catalog are left out of these sums.
        String query = " JOIN " + DBD.tbItems + " ITEM ON OD.itemID = ITEM.itemID";

        Cursor cursor = DatabaseHelper.getInstance()
                .getSelectAll(DBD.tbOrderDets + " OD " + query, new String[]{" SUM(OD.itemPrice * OD.itemQty) AS soucet", "ITEM.tax"},
                        "OD.orderID = " + this.getID(),
                        null, "ITEM.tax", null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Column 1 is the tax rate and column 0 the sum; the key is the float rate as
                // text, for example "21.0".
                cv.put(String.valueOf(cursor.getFloat(1)), cursor.getFloat(0));
            } while (cursor.moveToNext());
        }
        return cv;
    }

    //Vrati soucty jednotlivych sazeb DPH v objednavce - naplni cvCen <hodnota sazby,soucet bez dane> a cvVat <hodnota sazby,soucet DPH>
    public void getTotalOrderVatLinesBase3(ContentValues cvCen, ContentValues cvVat) {
        // Fills the two maps passed in, adding to any keys they already hold, so callers should
        // pass empty maps for order-only totals.
        OrderDets orderDets = new OrderDets();
        orderDets.getOrderDets("orderID = " + getID(), null, null, null, null, null);
        Item item = new Item();
        ContentValues cvPole = new ContentValues();
        for (OrderDet index : orderDets.orderDets) {
            Price price = new Price(item.getItemID(), item.getSupplierID(),
                    false, item.getGroup(), item.getType(), this.getCusID(),
                    new Customer(this.getCusID()), this.getVendorID(), this.getTrnCode());
            item.init();
            item.loadPerItemID(index.getItemItemID());

            // Net and VAT amounts for each line come from calcLinePriceCustom, using the line's
            // own unit price and quantity with the item's tax rate.
            cvPole = price.calcLinePriceCustom(item.getTax(), index.getItemQty(), index.getItemPrice());
            // The first line at a rate creates both keys; later lines at the same rate add their
            // VAT and net amounts to them.
            if (cvVat.containsKey(String.valueOf(item.getTax()))) {
                SystemFunctions.printComment("Klic obsahujue " + String.valueOf(item.getTax()));
                SystemFunctions.printComment("Vkladam> soucet DPH pred: " + cvVat.getAsFloat(String.valueOf(item.getTax())) + " pricitana hodnota: " + cvPole.getAsFloat("lineVat") + " soucet po: " + (cvVat.getAsFloat(String.valueOf(item.getTax())) + cvPole.getAsFloat("lineVat")));
                SystemFunctions.printComment("Vkladam> soucet cen pred: " + cvCen.getAsFloat(String.valueOf(item.getTax())) + " pricitana hodnota: " + cvPole.getAsFloat("linePrice") + " soucet po: " + (cvCen.getAsFloat(String.valueOf(item.getTax())) + cvPole.getAsFloat("linePrice")));
                SystemFunctions.printComment("Soucet 307.78499999999997");
                cvVat.put(String.valueOf(item.getTax()), cvVat.getAsFloat(String.valueOf(item.getTax())) + cvPole.getAsFloat("lineVat"));
                cvCen.put(String.valueOf(item.getTax()), cvCen.getAsFloat(String.valueOf(item.getTax())) + cvPole.getAsFloat("linePrice"));
            } else {
                SystemFunctions.printComment("Klic NEobsahujue " + String.valueOf(item.getTax()));
                cvVat.put(String.valueOf(item.getTax()), cvPole.getAsFloat("lineVat"));
                cvCen.put(String.valueOf(item.getTax()), cvPole.getAsFloat("linePrice"));
            }
        }
        SystemFunctions.printComment(cvVat.toString());
    }

    //Odecte mnozstvi polozek objednavky ze skladu daneho zarizeni
    public void updateStock(int hhtID) {
        SystemFunctions.printComment("Spusten updateStock");

        OrderDets orderDets = new OrderDets();
        orderDets.getOrderDets("orderID = " + getID(), null, null, null, null, null);

        for (OrderDet index : orderDets.orderDets) {
            SystemFunctions.printComment("Prochazim polozku " + index.getItemItemID());
            // Stock is read per item for the given HHT, and the line quantity is subtracted with
            // no lower limit. A negative line quantity therefore increases stock.
            Stock stock = new Stock(index.getItemItemID(), hhtID);
            SystemFunctions.printComment("V kesi je " + Stock.cacheCar.get(index.getItemItemID()).getItemQty());
            SystemFunctions.printComment("Operace " + stock.getItemQty() + " - " + index.getItemQty() + " = " + (stock.getItemQty() - index.getItemQty()));
            SystemFunctions.printComment("Aktualizuju polozku skladu " + index.getItemItemID() + " na " + (stock.getItemQty() - index.getItemQty()));
            stock.setItemQty(stock.getItemQty() - index.getItemQty());
            stock.saveToDb();
        }
    }

    public void setDocNumTypeByTrnCode() {
        // Maps transaction codes to document types: HHC01/04/08 become "I", HHC02/03/06/07/10/20
        // become "S", and HHC05/09 become "2". Any other code leaves the type unchanged.
        switch (this.getTrnCode()) {
            case "HHC01":
            case "HHC04":
            case "HHC08": {
                this.setDocNumType("I");
                break;
            }
            case "HHC02":
            case "HHC03":
            case "HHC06":
            case "HHC07":
            case "HHC10":
            case "HHC20": {
                this.setDocNumType("S");
                break;
            }
            case "HHC05":
            case "HHC09": {
                this.setDocNumType("2");
                break;
            }
        }
    }

    //prideli objednavce nove cislo dokladu
    public void assignDocNumber() {
        // The counter is keyed by the current type and HHT, so both must be set before this call.
        // It is incremented and saved before the number is copied here.
        OlympDocNumber olympDocNumber = new OlympDocNumber(this.getDocNumType(), this.getDocNumHht());
        olympDocNumber.incrementDocNumNum();
        olympDocNumber.saveToDb();

        this.setDocNumNum(olympDocNumber.getDocNumNum());

        SystemFunctions.printCommentSys("Order > assignDocNumber(): Prideluju nove cislo objednakvy objednavce s ID: " + this.getID()
                + ". Nove cislo: " + olympDocNumber.getDocNumNum(), 1);
    }

    //funkce vrati ID ucastnika, na ktere se vystavuje faktura
    public String getInvoiceId() {
        // Looks up the customer by this order's cusID and returns the ID its invoice address
        // refers to.
        Customer customer = new Customer(getCusID());
        return customer.getCusIDInvoiceAddr();
    }

    //pridani polozky stravenky
    public void addStravenky() {
        SystemFunctions.printCommentSys("Order > addStravenky(): pridavam polozku STRAVENKY", 1);
        Item itemTableStravenky = new Item(SystemConfig.articleStravenky);
        // Does nothing when the voucher article is not found in the item table.
        if (itemTableStravenky.getID() != 0) {
            itemTableStravenky.setPriceIfNeeded();
            itemTableStravenky.price.seekPrice();
            OrderDet orderDet = new OrderDet();

            orderDet.setCustomPrice(true);
            // The voucher line's net price comes from countMarginStravenky, applied to the article
            // price and the current total of positive lines, which does not yet include this line.
            float cenaStravenky = (SystemFunctions.countMarginStravenky(itemTableStravenky.getPrice(), countTotalOrderPrice()));
            // The gross price is the net price times (1 + tax / 100). Example: net 100 at tax 15
            // gives 100 × 1.15 = 115.
            float cenaStravenkyVat = (SystemFunctions.countMarginStravenky(itemTableStravenky.getPrice(), countTotalOrderPrice())) * ((itemTableStravenky.getTax() / 100.0f) + 1.0f);
            SystemFunctions.printCommentSys("Order > addStravenky(): Nastavuju cenu stravenky: " + cenaStravenky, 1);
            orderDet.setItemPrice(cenaStravenky);
            orderDet.setItemPriceWithoutDiscount(cenaStravenky);
            orderDet.setLinePrice(cenaStravenky);
            orderDet.setLinePriceVat(cenaStravenkyVat);

            orderDet.setItemItemID(itemTableStravenky.getItemID());
            // The line always has quantity 1, so its line price equals its unit price.
            orderDet.setItemQty(1);
            orderDet.setOrdID(this.getID());
            orderDet.saveToDb();
        }
    }

    //najde polozku stravenky na polozkach objednavky
    public OrderDet findStravenky() {
        OrderDet detST = new OrderDet();
        // Looks up the line holding the voucher article in this order; an ID of 0 means it is
        // absent.
        detST.loadPerItemItemIDAndOrdID(SystemConfig.articleStravenky, this.getID());
        return detST;
    }

    public void removeStravenky() {
        OrderDet detST = findStravenky();
        // Removes only that one line; the header price is not updated here.
        if (detST.getID() > 0) {
            SystemFunctions.printCommentSys("Order > removeStravenky(): Odebiram polozku STRAVENKY z objednavky: "
                    + detST.getItemItemID(), 1);
            detST.deleteFromDb();
        }
    }

    public static void deleteSpecial(int mode) {
        SystemFunctions.printComment("Order > deleteSpecial(): jsem uvnitr");
        Orders orders;
        switch (mode) {
            case 0: {
                SystemFunctions.printComment("Order > deleteSpecial(): DELETE_DATA_SPECIAL_DELETE");
                // Smaze historicke objednavky
                orders = new Orders();
                // Mode 0 deletes every history-state order together with its lines.
                orders.getOrders("state = " + Order.ORD_STATE_HISTORY, null, null, null, null, null);
                for (Order index : orders.orders) {
                    index.deleteFromDbComplet();
                }
                break;
            }
            case 1:
            case 3: {
                // Modes 1 and 3 only log; any mode not listed does nothing.
                SystemFunctions.printComment("Order > deleteSpecial(): DELETE_DATA_SPECIAL_RESTORE");
                break;
            }
            case 2: {
                SystemFunctions.printComment("Order > deleteSpecial(): DELETE_DATA_SPECIAL_DELETE_2");
                orders = new Orders();
                // Mode 2 deletes every claim-state order together with its lines.
                orders.getOrders("state = " + Order.ORD_STATE_CLAIM, null, null, null, null, null);
                for (Order index : orders.orders) {
                    index.deleteFromDbComplet();
                }
                break;
            }
            case 5: {
                SystemFunctions.printComment("Order > deleteSpecial(): DELETE_DATA_SPECIAL_RESTORE_3");

                // Odeslane objednavky, ktere uz jsou v historii, se oznaci jako historicke
                orders = new Orders();
                // Mode 5 takes sent orders not yet marked as history and with change status 0. It
                // marks each one whose document number also exists as a history document, then
                // calls Orders.findUncoveredOrders.
                orders.getOrders("historyTemp = 0  AND changeStatus = 0 AND state = " + Order.ORD_STATE_SENT, null, null, null, null, null);
                if (orders.orders != null) {
                    SystemFunctions.printComment("Orders > deleteSpecial(): pocet objednavek mych: " + orders.orders.size());
                    for (int i = 0; i < orders.orders.size(); i++) {
                        Order orderIthIndex = orders.orders.get(i);
                        // Hledani stejneho dokladu v historii
                        Orders ords = new Orders();
                        // The history order's document column is compared with the sent order's
                        // joined number from getDocNum, as an escaped literal.
                        ords.getOrders("state = " + Order.ORD_STATE_HISTORY + " AND document = " + sqlString(orderIthIndex.getDocNum()), null, null, null, null, null);
                        SystemFunctions.printComment("Orders > deleteSpecial(): hledam stejnou z historie dle dokladu: " + orderIthIndex.getDocNum());
                        if (ords.orders != null && ords.orders.size() > 0) {
                            SystemFunctions.printComment("Orders > deleteSpecial(): nalezena duplicitni z historie, oznacuju ji jako historickou");
                            orderIthIndex.setHistoryTemp(true);
                            orderIthIndex.saveToDb();
                        }
                    }
                }
                // find all uncovered orders
                Orders.findUncoveredOrders();
                break;
            }
            default: {
                break;
            }
        }
    }

    //metoda pro garbagecollector
    public void garbageCollector() {
        SystemFunctions.printComment("Order > garbageCollector(): spusteno");
        // Only these four dates are released; a later setter on any of them allocates a new
        // object.
        datetimeCreate = null;
        datetimeDelivery = null;
        datetimeDue = null;
        eetDateTime = null;
    }

    //smaze polozky objednavky zadaneho ID
    public static boolean deleteOnlineObjectID(String ID) {
        SystemFunctions.printComment("Order > deleteOnlineObjectID(): spustena metoda s ID: " + ID);
        // ID nezadano
        if (ID == null || ID.equals("")) {
            // An empty or null ID returns false without touching the database.
            return false;
        } else {
            // bylo zadane ID
            try {
                // Ensures the text parses as an integer before it is concatenated into the delete
                // condition.
                Integer.parseInt(ID);
            } catch (java.lang.NumberFormatException e) {
                SystemFunctions.printComment("Order > deleteOnlineObjectID(): CHYBA: nepovedlo se prevest ID na cislo: " + ID);
                return false;
            }
            // Deletes only the lines of that order ID; the header row stays.
            return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrderDets, "orderID = " + ID);
        }
    }


    public boolean isInspected() {
        // Inspected means the inspection date exists and is after 0.
        return this.getDatetimeInspection() != null && this.getDatetimeInspection().getDate() > 0;
    }


    // zjisti, jestli neprobiha nektery update a jestli ji lze upravovat
    public boolean canBeEditedOnline() {
        // zjisti, jestli neni spusteny update
        if (NotificationOnline.getUpdateRunning()) {
            // Another transfer holds the shared running flag, so editing is refused and the flag
            // is left untouched.
            SystemFunctions.printCommentSys("Order > canBeEditedOnline(): nemuze byt editovana, probiha online prenos", 1);
            return false;
        } else {
            // zacne update
            NotificationOnline.startUpdateRunning();
            // The flag is held from here on, and every return below clears it first. Buffer rows
            // for the header are read, excluding status 1.
            OnlineTransferBuffers bufsHead = new OnlineTransferBuffers();
            bufsHead.getOnlineTransferBuffers("className = 'Order' AND rowID = " + getID() + " AND status != 1", null, null, null, null, null);
            // vice zaznamu v bufferu
            if (bufsHead.buffers.size() > 1) {
                // More than one pending header entry means editing is refused.
                SystemFunctions.printCommentSys("Order > canBeEditedOnline(): nemuze byt editovana, nalezeno vice zaznamu hlavicky", 1);
                NotificationOnline.stopUpdateRunning();
                return false;
            }
            // zaznam neni v bufferu, lze rovnou menit
            else if (bufsHead.buffers.size() == 0) {
                // No pending header entry means nothing is queued for sending, so the order can be
                // edited at once.
                SystemFunctions.printCommentSys("Order > canBeEditedOnline(): zaznam neni v tabulce, muze byt editovana.", 1);
                NotificationOnline.stopUpdateRunning();
                return true;
            }
            // zaznam v bufferu je
            else {
                OnlineTransferBuffers bufsBrisat = new OnlineTransferBuffers();
                bufsBrisat.buffers = new ArrayList<>();
                OnlineTransferBuffer head = bufsHead.buffers.get(0);
                // cekajici nebo neodeslany kvuli chybejicimu internetu lze smazat
                if (head.getStatus() == 0 ||
                        (head.getStatus() == 2
                                && head.getError().equals(SystemFunctions.getInstance().getContext().getResources().getString(R.string.neniInternet)))) {
                    // A header entry is removable when its status is 0, or 2 with the no-internet
                    // error text. A history order is still refused.
                    if (this.getHistoryTemp()) {
                        SystemFunctions.printCommentSys("Order > canBeEditedOnline(): nemuze byt editovana, je historicka", 1);
                        NotificationOnline.stopUpdateRunning();
                        return false;
                    }
                    bufsBrisat.buffers.add(head);
                    // zjisti, jak jsou na tom polozky
                    OrderDets dets = new OrderDets();
                    // Each line is checked the same way. Its single pending entry is collected if
                    // removable; more than one entry, or a non-removable one, refuses editing and
                    // leaves all buffers in place.
                    dets.getOrderDetsByOrder(this.getID());
                    for (OrderDet j : dets.orderDets) {
                        OnlineTransferBuffers bufsDet = new OnlineTransferBuffers();
                        bufsDet.getOnlineTransferBuffers("className = 'OrderDet' AND rowID = " + j.getID() + " AND status != 1", null, null, null, null, null);
                        if (bufsDet.buffers.size() > 1) {
                            SystemFunctions.printCommentSys("Order > canBeEditedOnline(): nemuze byt editovana, nalezeno vice zaznamu polozky objednavky", 1);
                            NotificationOnline.stopUpdateRunning();
                            return false;
                        } else if (bufsDet.buffers.size() == 0) {
                            // zaznam polozky neni v bufferu
                        } else {
                            OnlineTransferBuffer det = bufsDet.buffers.get(0);
                            if (det.getStatus() == 0 ||
                                    (det.getStatus() == 2
                                            && det.getError().equals(SystemFunctions.getInstance().getContext().getResources().getString(R.string.neniInternet)))) {
                                // muze byt smazan
                                bufsBrisat.buffers.add(det);
                            } else {
                                SystemFunctions.printCommentSys("Order > canBeEditedOnline(): nemuze byt editovana, je rozpracovana polozka ", 1);
                                NotificationOnline.stopUpdateRunning();
                                return false;
                            }
                        }
                    }
                    // Only after every check passes are the collected header and line entries
                    // deleted, so nothing stale is sent for an order about to change.
                    bufsBrisat.deleteAll();
                    SystemFunctions.printCommentSys("Order > canBeEditedOnline(): smazany online buffery", 1);
                }
                // rozpracovana hlavicka, nelze editovat
                else if (head.getStatus() != 1) {
                    // Since status 1 was filtered out of the query, any header entry reaching this
                    // branch refuses editing.
                    SystemFunctions.printCommentSys("Order > canBeEditedOnline(): nemuze byt editovana, je rozpracovana hhlavicka ", 1);
                    NotificationOnline.stopUpdateRunning();
                    return false;
                }
            }
            // Reached only through the removable path after its buffers were deleted.
            SystemFunctions.printCommentSys("Order > canBeEditedOnline(): muze byt editovana", 1);
            NotificationOnline.stopUpdateRunning();
            return true;
        }
    }


    // zjisti, jestli objednavka obsahuje pouze polozky s danovou povinnosti (PDP)
    public boolean isOnlyPDP() {
        OrderDets dets = this.getOrderDets();
        // An order without lines is not counted as PDP-only.
        if (dets == null || dets.orderDets.size() == 0) {
            return false;
        } else {
            // Every line's item must carry the tax obligation flag; the first item without it ends
            // the check with false.
            for (OrderDet j : this.getOrderDets().orderDets) {
                Item zbozi = new Item(j.getItemItemID());
                if (!zbozi.getTaxObligation()) {
                    return false;
                }
            }
            return true;
        }
    }


    // vrati pozadovane datum nebo datum doruceni podle nastaveni
    public DateTimeFormat getDateTimeByOrderDateFillType() {
        // A global setting of 1 selects the required date; any other value selects the delivery
        // date. The setter below uses the same rule.
        if (SystemConfig.globalSettings.getOrderDateFillType() == 1) {
            return this.getDatetimeRequired();
        } else {
            return this.getDatetimeDelivery();
        }
    }

    // nastavi pozadovane datum nebo datum doruceni podle nastaveni
    public void setDateTimeByOrderDateFillType(long date) {
        if (SystemConfig.globalSettings.getOrderDateFillType() == 1) {
            this.setDatetimeRequired(date);
        } else {
            this.setDatetimeDelivery(date);
        }
    }


    // zjisti, jestli objednavka obsahuje nejakou polozku s vlastni cenou nebo vlastni slevou
    public boolean areSomeCustomPricesAndDiscounts() {
        OrderDets dets = new OrderDets();
        dets.getOrderDets("orderID = " + this.getID(), null, null, null, null, null);
        // Returns true at the first line with a non-empty discount source or a custom price.
        for (OrderDet i : dets.orderDets) {
            if (!i.getQuestionDiscountSourceID().equals("")) {
                // polozka ma zdroj slevy
                return true;
            } else {
                // polozka ma vlastni cenu
                if (i.getCustomPrice()) {
                    return true;
                }
            }
        }
        return false;
    }


    // zjisti, jestli objednavka obsahuje polozky, ktere neexistuji v katalogu
    public boolean hasNonExistingItems() {
        // True when at least one line's itemID is missing from the item table, found by the NOT IN
        // subquery over the joined rows.
        return !new Items().getItemsOrderDets("  LEFT   OUTER   JOIN  " +
                        DBD.tbItems + " ON " + DBD.tbItems + ".itemID = " + DBD.tbOrderDets + ".itemID "
                , DBD.tbOrderDets + ".orderID = " + this.getID() + " AND " + DBD.tbOrderDets + ".itemID NOT IN ( SELECT " + DBD.tbItems + ".itemID FROM " +
                        DBD.tbItems + ")",
                null, DBD.tbItems + ".name", null, null, null).isEmpty();
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDocNumType() {
        return this.docNumType;
    }

    public void setDocNumType(String value) {
        this.docNumType = value;
    }

    public int getDocNumHht() {
        return this.docNumHht;
    }

    public void setDocNumHht(int value) {
        this.docNumHht = value;
    }

    public int getDocNumNum() {
        return this.docNumNum;
    }

    public void setDocNumNum(int value) {
        this.docNumNum = value;
    }

    public DateTimeFormat getDatetimeCreate() {
        return this.datetimeCreate;
    }

    public void setDatetimeCreate(long value) {
        // Pokud je null, tak alokuj pamet
        if (this.datetimeCreate == null) {
            this.datetimeCreate = new DateTimeFormat(value);
        } else {
            this.datetimeCreate.setDate(value);
        }
    }

    public DateTimeFormat getDatetimeDelivery() {
        return this.datetimeDelivery;
    }

    public void setDatetimeDelivery(long value) {
        // Pokud je null, tak alokuj pamet
        if (this.datetimeDelivery == null) {
            this.datetimeDelivery = new DateTimeFormat(value);
        } else {
            this.datetimeDelivery.setDate(value);
        }
    }

    public DateTimeFormat getDatetimeDue() {
        return this.datetimeDue;
    }

    public void setDatetimeDue(long value) {
        // Pokud je null, tak alokuj pamet
        if (this.datetimeDue == null) {
            this.datetimeDue = new DateTimeFormat(value);
        } else {
            this.datetimeDue.setDate(value);
        }
    }

    public DateTimeFormat getDatetimeShippment() {
        return this.datetimeShipment;
    }

    public void setDatetimeShipment(long value) {
        // Pokud je null, tak alokuj pamet
        if (this.datetimeShipment == null) {
            this.datetimeShipment = new DateTimeFormat(value);
        } else {
            this.datetimeShipment.setDate(value);
        }
    }

    public DateTimeFormat getDatetimeConfirmed() {
        return this.datetimeConfirmed;
    }

    public void setDatetimeConfirmed(long value) {
        // Pokud je null, tak alokuj pamet
        if (this.datetimeConfirmed == null) {
            this.datetimeConfirmed = new DateTimeFormat(value);
        } else {
            this.datetimeConfirmed.setDate(value);
        }
    }

    public DateTimeFormat getDatetimeRequired() {
        return this.datetimeRequired;
    }

    public void setDatetimeRequired(long value) {
        // Pokud je null, tak alokuj pamet
        if (this.datetimeRequired == null) {
            this.datetimeRequired = new DateTimeFormat(value);
        } else {
            this.datetimeRequired.setDate(value);
        }
    }

    public String getOrdNum() {
        return this.ordNum;
    }

    public void setOrdNum(String value) {
        this.ordNum = value;
    }

    public String getCusID() {
        return this.cusID;
    }

    public void setCusID(String value) {
        this.cusID = value;
    }

    public String getTrnCode() {
        return this.trnCode;
    }

    public void setTrnCode(String value) {
        this.trnCode = value;
    }

    public int getVendorID() {
        return this.vendorID;
    }

    public void setVendorID(int value) {
        this.vendorID = value;
    }

    public String getDriverID() {
        return this.driverID;
    }

    public void setDriverID(String value) {
        this.driverID = value;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String value) {
        this.note = value;
    }

    public String getNoteOperator() {
        return this.noteOperator;
    }

    public void setNoteOperator(String value) {
        this.noteOperator = value;
    }

    public String getNoteDriver() {
        return this.noteDriver;
    }

    public void setNoteDriver(String value) {
        this.noteDriver = value;
    }

    public String getNoteInternal() {
        return this.noteInternal;
    }

    public void setNoteInternal() {
        // Builds "operator label + space + operator note", then appends "space + driver label +
        // space + driver note" when a driver note exists. Example: operator "a" and driver "b"
        // give "<op> a <dr> b"; driver only gives "<dr> b"; neither gives "".
        this.noteInternal = "";
        if (this.getNoteOperator() != null && !this.getNoteOperator().equals("")) {
            this.noteInternal = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ordHead_poznamkaOperatorText) + " " + this.getNoteOperator();
        }
        if (this.getNoteDriver() != null && !this.getNoteDriver().equals("")) {
            if (!this.noteInternal.equals("")) {
                this.noteInternal = this.noteInternal + " " + SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ordHead_poznamkaRidicText) + " " + this.getNoteDriver();
            } else {
                this.noteInternal = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ordHead_poznamkaRidicText) + " " + this.getNoteDriver();
            }
        }
    }

    public void setNoteInternalImport(String noteInternalImport) {
        SystemFunctions.printComment("NoteInternal: " + noteInternalImport);
        // Priprav hledane retezce
        String noteOperatorString = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ordHead_poznamkaOperatorText);
        int noteOperatorStringLen = noteOperatorString.length();
        String noteDriverString = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ordHead_poznamkaRidicText);
        int noteDriverStringLen = noteDriverString.length();
        // Vytvor indexy
        int indexNoteDriver = noteInternalImport.indexOf(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ordHead_poznamkaRidicText));
        // When the driver label is present, everything after it becomes the driver note, and the
        // text between the operator label and the driver label becomes the operator note. Example:
        // "<op> a <dr> b" gives driver " b" and operator " a ", spaces included.
        if (indexNoteDriver != -1) {
            // Nalezen retezec poznamky ridice, vse za nim je poznamka ridice
            this.setNoteDriver(noteInternalImport.substring(indexNoteDriver + noteDriverStringLen, noteInternalImport.length()));
            int indexNoteOperator = noteInternalImport.indexOf(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ordHead_poznamkaOperatorText));
            if (indexNoteOperator != -1) {
                // Poznamka operatora je mezi retezcem operatora a retezcem ridice
                this.setNoteOperator(noteInternalImport.substring(indexNoteOperator + noteOperatorStringLen, indexNoteDriver));
            }
        } else {
            // Retezec poznamky ridice nenalezen, hleda se retezec operatora
            indexNoteDriver = noteInternalImport.indexOf(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ordHead_poznamkaOperatorText));
            // Without a driver label, everything after the operator label is the operator note.
            // With neither label, the whole text becomes the operator note.
            if (indexNoteDriver != -1) {
                // Vse za retezcem operatora je poznamka operatora
                this.setNoteOperator(noteInternalImport.substring(indexNoteDriver + noteOperatorStringLen, noteInternalImport.length()));
            } else {
                // Zadny retezec nenalezen, cely text je poznamka operatora
                this.setNoteOperator(noteInternalImport);
            }
        }
    }

    public String getCardID() {
        return this.cardID;
    }

    public void setCardID(String value) {
        this.cardID = value;
    }

    public int getOrdState() {
        return this.ordState;
    }

    public void setOrdState(int value) {
        this.ordState = value;
    }

    public float getPrice() {
        return this.price;
    }

    public void setPrice(float value) {
        this.price = value;
    }

    public float getPriceWithoutVat() {
        return this.priceWithoutVat;
    }

    public void setPriceWithoutVat(float priceWithoutVat) {
        this.priceWithoutVat = priceWithoutVat;
    }

    public int getStornoStatus() {
        return this.stornoStatus;
    }

    public void setStornoStatus(int value) {
        this.stornoStatus = value;
    }

    public String getStornoDocNum() {
        return this.stornoDocNum;
    }

    public void setStornoDocNum(String docNum) {
        this.stornoDocNum = docNum;
    }

    public boolean getDelivered() {
        return this.delivered;
    }

    public void setDelivered(boolean value) {
        this.delivered = value;
    }

    public void setDelivered(int delivered) {
        // Converts through intToBool; the same conversion is used by setCovered,
        // setPlatbaStravenkami, setHistoryTemp and setForeignFlag.
        this.delivered = SystemFunctions.intToBool(delivered);
    }

    public boolean getCovered() {
        return this.covered;
    }

    public void setCovered(boolean value) {
        this.covered = value;
    }

    public void setCovered(int covered) {
        this.covered = SystemFunctions.intToBool(covered);
    }

    public String getPkp() {
        return this.pkp;
    }

    public void setPkp(String value) {
        this.pkp = value;
    }

    public String getBkp() {
        return this.bkp;
    }

    public void setBkp(String value) {
        this.bkp = value;
    }

    public String getFik() {
        return this.fik;
    }

    public void setFik(String value) {
        this.fik = value;
    }

    public DateTimeFormat getEetDateTime() {
        return this.eetDateTime;
    }

    public void setEetDateTime(long eetDateTime) {
        // Same lazy allocation as the other date setters.
        if (this.eetDateTime == null) {
            this.eetDateTime = new DateTimeFormat(eetDateTime);
        } else {
            this.eetDateTime.setDate(eetDateTime);
        }
    }

    public int getEetMode() {
        return this.eetMode;
    }

    public void setEetMode(int eetMode) {
        this.eetMode = eetMode;
    }

    public int getEetFlag() {
        return eetFlag;
    }

    public void setEetFlag(int eetFlag) {
        this.eetFlag = eetFlag;
    }

    public int getIdProvozovna() {
        return idProvozovna;
    }

    public void setIdProvozovna(int idProvozovna) {
        this.idProvozovna = idProvozovna;
    }

    public String getIdCashDesk() {
        return idCashDesk;
    }

    public void setIdCashDesk(String idCashDesk) {
        this.idCashDesk = idCashDesk;
    }

    public String getEetUuid() {
        return eetUuid;
    }

    public void setEetUuid(String eetUuid) {
        this.eetUuid = eetUuid;
    }

    public boolean getPlatbaStravenkami() {
        return this.platbaStravenkami;
    }

    public void setPlatbaStravenkami(boolean value) {
        this.platbaStravenkami = value;
    }

    public void setPlatbaStravenkami(int value) {
        this.platbaStravenkami = SystemFunctions.intToBool(value);
    }

    public int getDayEndID() {
        return dayEndID;
    }

    public void setDayEndID(int dayEndID) {
        this.dayEndID = dayEndID;
    }

    public boolean getHistoryTemp() {
        return historyTemp;
    }

    public void setHistoryTemp(boolean historyTemp) {
        this.historyTemp = historyTemp;
    }

    public void setHistoryTemp(int historyTemp) {
        this.historyTemp = SystemFunctions.intToBool(historyTemp);
    }

    public float getPricePaid() {
        return pricePaid;
    }

    public void setPricePaid(float pricePaid) {
        this.pricePaid = pricePaid;
    }

    public DateTimeFormat getDatetimeInspection() {
        return this.datetimeInspection;
    }

    public void setDatetimeInspection(long value) {
        // Pokud je null, tak alokuj pamet
        if (this.datetimeInspection == null) {
            this.datetimeInspection = new DateTimeFormat(value);
        } else {
            this.datetimeInspection.setDate(value);
        }
    }

    public String getInspector() {
        return this.inspector;
    }

    public void setInspector(String value) {
        this.inspector = value;
    }

    public int getEvdRow() {
        return this.evdRow;
    }

    public void setEvdRow(int value) {
        this.evdRow = value;
    }

    public int getEvdSubRow() {
        return this.evdSubRow;
    }

    public void setEvdSubRow(int value) {
        this.evdSubRow = value;
    }

    public String getEvidence() {
        return this.evidence;
    }

    public void setEvidence(String value) {
        this.evidence = value;
    }

    public String getDocument() {
        return this.document;
    }

    public void setDocument(String value) {
        this.document = value;
    }

    @Override
    public void setDeleted(boolean value) {
        SystemFunctions.printComment("Order > setDeleted(): prislo deleted " + value);
        // Only true has an effect: it marks the order as cancelled. false leaves stornoStatus
        // unchanged.
        if (value) {
            this.setStornoStatus(STORNO_STORNOVANY);
            SystemFunctions.printComment("Order > setDeleted(): nastavuju pocet na 0");
        }
    }

    @Override
    public void setDeleted(int value) {
        SystemFunctions.printComment("Order > setDeleted(): prislo deleted " + value);
        // A value of 1 calls the boolean overload and sets the cancelled status; any other value
        // does nothing.
        if (value == 1) {
            this.setDeleted(true);
            this.setStornoStatus(STORNO_STORNOVANY);
        }
    }

    public int getStation() {
        return this.station;
    }

    public void setStation(int value) {
        this.station = value;
    }

    public int getFisModuleFlag() {
        return fisModuleFlag;
    }

    public void setFisModuleFlag(int fisModuleFlag) {
        this.fisModuleFlag = fisModuleFlag;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getCardPaymentFlag() {
        return cardPaymentFlag;
    }

    public void setCardPaymentFlag(int cardPaymentFlag) {
        this.cardPaymentFlag = cardPaymentFlag;
    }

    // nastavi priznak podle stavu online bufferu polozek objednavky
    public void setSaveOrderOnlineOld() {
        // Starts as true and is cleared when any transfer buffer joined to this order's lines by
        // rowID has a status other than 1. It is also cleared when no such buffer exists.
        this.saveOrderOnline = true;
        SystemFunctions.printComment("Order > setSaveOrderOnline: spusteno");
        OnlineTransferBuffers transferBuffers = new OnlineTransferBuffers();
        transferBuffers.getOnlineTransferBuffers(" JOIN " + DBD.tbOrderDets
                        + " ON " + DBD.tbOnlineTransferBuffer + ".rowID = " + DBD.tbOrderDets + ".ID"
                , DBD.tbOrderDets + ".orderID = " + this.getID(), null, null, null, null, null);
        if (transferBuffers.buffers == null) {
            SystemFunctions.printComment("Order > setSaveOrderOnline: buffers je null");
        }
        SystemFunctions.printComment("Order > setSaveOrderOnline: buffers je " + transferBuffers.buffers.size());

        if (transferBuffers.buffers != null && transferBuffers.buffers.size() != 0) {
            for (OnlineTransferBuffer buffer : transferBuffers.buffers) {
                SystemFunctions.printComment("Order > setSaveOrderOnline() prochazim otb " + buffer.getID() + " se statusem " + buffer.getStatus());
                if (buffer.getStatus() != 1) {
                    SystemFunctions.printComment("Order > setSaveOrderOnline() status neni OK");
                    this.saveOrderOnline = false;
                    break;
                }
            }
        } else {
            this.saveOrderOnline = false;
        }
    }

    // nastavi priznak podle stavu zmen polozek objednavky
    public void setSaveOrderOnline() {
        // Starts as true and is cleared by the first line whose change status is not
        // CHANGE_STATUS_OK, or when the order has no lines.
        this.saveOrderOnline = true;
        SystemFunctions.printComment("Order > setSaveOrderOnline: spusteno");
        OrderDets dets = new OrderDets();
        dets.getOrderDets("orderID = " + this.getID(), null, null, null, null, null);
        if (dets.orderDets == null) {
            SystemFunctions.printComment("Order > setSaveOrderOnline: buffers je null");
        }
        SystemFunctions.printComment("Order > setSaveOrderOnline: buffers je " + dets.orderDets.size());

        if (dets.orderDets != null && dets.orderDets.size() != 0) {
            for (OrderDet j : dets.orderDets) {
                SystemFunctions.printComment("Order > setSaveOrderOnline() prochazim orderDet " + j.getID() + " se statusem " + j.getChangeStatus());
                if (j.getChangeStatus() != Structure.CHANGE_STATUS_OK) {
                    SystemFunctions.printComment("Order > setSaveOrderOnline() status neni OK");
                    this.saveOrderOnline = false;
                    break;
                }
            }
        } else {
            this.saveOrderOnline = false;
        }
    }

    public boolean getSaveOrderOnline() {
        // Returns the value from the last setSaveOrderOnline or setSaveOrderOnlineOld call, or
        // false if neither has run.
        SystemFunctions.printComment("Order > getSaveOrderOnline: spusteno, vracim status " + this.saveOrderOnline);
        return saveOrderOnline;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getOnlineOrder() {
        return onlineOrder;
    }

    public void setOnlineOrder(int onlineOrder) {
        this.onlineOrder = onlineOrder;
    }

    public int getDocumentSource() {
        return documentSource;
    }

    public void setDocumentSource(int documentSource) {
        this.documentSource = documentSource;
    }

    public int getDocumentSourceOriginal() {
        return documentSourceOriginal;
    }

    public void setDocumentSourceOriginal(int documentSourceOriginal) {
        this.documentSourceOriginal = documentSourceOriginal;
    }

    public void setMakeSent() {
        // A history order keeps its state; any other state becomes sent.
        if (this.getOrdState() != ORD_STATE_HISTORY) {
            this.setOrdState(ORD_STATE_SENT);
        }
    }

    public boolean getForeignFlag() {
        return foreignFlag;
    }

    public void setForeignFlag(boolean foreignFlag) {
        this.foreignFlag = foreignFlag;
    }

    public void setForeignFlag(int foreignFlag) {
        this.foreignFlag = SystemFunctions.intToBool(foreignFlag);
    }
}
