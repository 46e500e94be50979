/*
 * Holds one debt-history document of structure class "Order" as a flat set of fields, each reached
 * through a getter and a setter. The constructor first resets the fields through their setters in
 * init, then builds the 34-entry jsonItemDefinitions table that ties each field, plus one nested
 * class entry, to a value type. Most setters just store their argument. Three do more: setID
 * parses text and passes the number on to setObjectID, setDocNum replaces any non-empty value with
 * a number chosen from trnCode, and setOrdState always stores 12. Because setDocNum reads trnCode,
 * trnCode has to be set before docNum.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/**
 * Data dokladu historie pohledávek (struktura "Order").
 */
public class EshGetDebtsHistory extends AncestorEshop {

    /**
     * Kept as an int but filled from text by setID, which also copies it to the base object ID.
     * Unlike the public fields around it, it has package-private access.
     */
    int ID;

    //Základní údaje (informace o dokladu)
    public String docNum; //Číslo dokladu
    public long datetimeCreate; //Datum vytvoření dokladu
    public String cusID; //ID klienta, kterého se doklad týká
    public String trnCode; //Kód typu dokladu
    public int ordState; //Stav dokladu
    public float price; //Celková cena dokladu

    //Další údaje (informace o platbách a splatnostech)
    public float pricePaid; //Již zaplacená část dokladu
    public long datetimeDelivery; //Datum plnění
    public long datetimeDue; //Datum splatnosti
    public String driverID; //Kód řidiče

    public float priceWithoutVat; //Částka bez DPH
    //Údaje pro EET
    public String bkp;
    public String fik;
    public long eetDateTime; //Datum a čas EET
    public int eetMode; //Použitý EET režim
    public int eetFlag;
    public int idProvozovna;
    public String idCashDesk; //ID pokladního místa
    public String eetUuid;

    //Údaje ohledně evidencí
    private String oid; //Identifikátor objektu dokladu

    private int fisModuleFlag; //Příznak používání fiskálního modulu
    private int evdRow; //Číslo řádku evidence
    private int evdSubRow; //Číslo podřádku v evidenci
    private String evidence; //Evidence
    private String document; //Další identifikátor dokladu
    private int station; //ID stanice

    public long datetimeConfirmed; //Datum potvrzení


    /**
     * init starts this field and documentSourceOriginal at -1, while every other numeric field
     * starts at 0.
     */
    private int documentSource;

    private int documentSourceOriginal;

    private int paymentType; //Druh platby

    private int cardPaymentFlag; //Příznak platby kartou

    private boolean deleted; //Příznak smazání




    //Getters and setters

    public int getID() {
        return ID;
    }

    /**
     * Empty text maps to 0 and any other text goes through Integer.parseInt. Non-numeric text such
     * as "12a" throws NumberFormatException, and null throws NullPointerException at compareTo.
     */
    public void setID(String value) {
        if(value.compareTo("") == 0){
            this.ID = 0;
        } else {
            this.ID = Integer.parseInt(value);
        }

        // Passes the parsed number back as text, so the object ID is normalised: "" gives "0" and
        // "007" gives ID 7 and object ID "7".
        setObjectID(String.valueOf(this.ID));
    }

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String value) {
        if(value.compareTo("") == 0){
            // Returns before trnCode is read, so an empty value is safe even while trnCode is
            // still null.
            this.docNum = "";
            return;
        }

        //Číslo dokladu se odvozuje jen od kódu typu dokladu, předaná hodnota se nepoužije
        switch(getTrnCode()){
            case "HHC01":
            case "HHC08":
                this.docNum = "I000000000";
                break;
            default:
                this.docNum = "2000000000";

        }

    }

    public long getDatetimeCreate() {
        return datetimeCreate;
    }

    public void setDatetimeCreate(long datetimeCreate) {
        this.datetimeCreate = datetimeCreate;
    }

    public long getDatetimeDelivery() {
        return datetimeDelivery;
    }

    public void setDatetimeDelivery(long datetimeDelivery) {
        this.datetimeDelivery = datetimeDelivery;
    }

    public long getDatetimeDue() {
        return datetimeDue;
    }

    public void setDatetimeDue(long datetimeDue) {
        this.datetimeDue = datetimeDue;
    }

    public long getDatetimeConfirmed() {
        return datetimeConfirmed;
    }

    public void setDatetimeConfirmed(long datetimeConfirmed) {
        this.datetimeConfirmed = datetimeConfirmed;
    }

    public String getCusID() {
        return cusID;
    }

    public void setCusID(String cusID) {
        this.cusID = cusID;
    }

    public String getTrnCode() {
        return trnCode;
    }

    public void setTrnCode(String trnCode) {
        this.trnCode = trnCode;
    }

    public int getOrdState() {
        return ordState;
    }

    public void setOrdState(@SuppressWarnings("unused") int state) {
        //Stav je vždy nastaven na 12 bez ohledu na předanou hodnotu
        this.ordState = 12;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPricePaid() {
        return pricePaid;
    }

    public void setPricePaid(float pricePaid) {
        this.pricePaid = pricePaid;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public float getPriceWithoutVat() {
        return priceWithoutVat;
    }

    public void setPriceWithoutVat(float priceWithoutVat) {
        this.priceWithoutVat = priceWithoutVat;
    }

    public String getBkp() {
        return bkp;
    }

    public void setBkp(String bkp) {
        this.bkp = bkp;
    }

    public String getFik() {
        return fik;
    }

    public void setFik(String fik) {
        this.fik = fik;
    }

    public long getEetDateTime() {
        return eetDateTime;
    }

    public void setEetDateTime(long eetDateTime) {
        this.eetDateTime = eetDateTime;
    }

    public int getEetMode() {
        return eetMode;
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


    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getFisModuleFlag() {
        return fisModuleFlag;
    }

    public void setFisModuleFlag(int fisModuleFlag) {
        this.fisModuleFlag = fisModuleFlag;
    }

    public int getEvdRow() {
        return evdRow;
    }

    public void setEvdRow(int evdRow) {
        this.evdRow = evdRow;
    }

    public int getEvdSubRow() {
        return evdSubRow;
    }

    public void setEvdSubRow(int evdSubRow) {
        this.evdSubRow = evdSubRow;
    }

    public String getEvidence() {
        return evidence;
    }

    public void setEvidence(String evidence) {
        this.evidence = evidence;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public int getStation() {
        return station;
    }

    public void setStation(int station) {
        this.station = station;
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

    /**
     * Calls SystemFunctions.printComment with a trace message on every read before returning the
     * flag.
     */
    public boolean getDeleted() {
        SystemFunctions.printComment("EshGetDebtsHistory > getDeleted(): spusteno");
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        SystemFunctions.printComment("EshGetDebtsHistory > setDeleted(): spusteno " + deleted);
        this.deleted = deleted;
    }

    /**
     * Integer overload for sources that send the flag as a number. The conversion is left to
     * SystemFunctions.intToBool, and the trace text differs from the boolean overload so the two
     * calls can be told apart.
     */
    public void setDeleted(int deleted) {
        SystemFunctions.printComment("EshGetDebtsHistory > setDeleted2(): spusteno "+deleted);
        this.deleted = SystemFunctions.intToBool(deleted);
    }

    /**
     * Runs init before jsonItemDefinition, so when the definitions table is built, every String
     * field that init sets already holds "" rather than null.
     */
    public EshGetDebtsHistory() {
        init();                 // naplní datové položky výchozími hodnotami

        jsonItemDefinition();   // nastaví definice položek JSON
    }

    public void init() {
        // Resets fields through their setters, so the setter rules apply: setOrdState stores 12,
        // and setDocNum takes its empty-value path. ID and datetimeDue are not touched here and
        // keep the Java default of 0. setID is not called, so nothing reaches setObjectID from
        // init.
        this.setStructureClass("Order");

        this.setCusID("");
        // At this point trnCode is still null, because setTrnCode runs two lines later. The empty
        // argument makes setDocNum return before its switch, which would throw on null.
        this.setDocNum("");
        this.setDatetimeCreate(0);
        this.setTrnCode("");
        this.setOrdState(12);
        this.setPrice(0);
        this.setPricePaid(0);
        this.setDatetimeDelivery(0);
        this.setDriverID("");
        this.setPriceWithoutVat(0);
        this.setBkp("");
        this.setFik("");
        this.setEetDateTime(0);
        this.setEetFlag(0);
        this.setEetMode(0);
        this.setEetUuid("");
        this.setIdProvozovna(0);
        this.setIdCashDesk("");
        this.setFisModuleFlag(0);
        this.setOid("");
        this.setEvdRow(0);
        this.setEvdSubRow(0);
        this.setEvidence("");
        this.setDocument("");
        this.setStation(0);
        this.setDatetimeConfirmed(0);
        this.setDocumentSource(-1);
        this.setDocumentSourceOriginal(-1);
        this.setPaymentType(0);
        this.setCardPaymentFlag(0);
        this.setDeleted(false);
    }

    /**
     * Tato funkce definuje jakou datovou položku k jakému indexu nastavit.
     */
    public void jsonItemDefinition(){
        // The 34 slots, indices 0 to 33, are all filled below, but not in field order. trnCode
        // sits at index 0, ahead of docNum at index 3. Since setDocNum reads trnCode, that
        // relative order matters wherever entries are applied in index order.
        jsonItemDefinitions = new JSONItemDefinition[34];
        // In each entry the first and fourth arguments repeat the field name and the third gives
        // the value type. ID, below, is typed as a string because setID takes text.
        jsonItemDefinitions[3] = new JSONItemDefinition("docNum", "", JSONItemDefinition.TYPE_STRING, "docNum", "1");
        jsonItemDefinitions[1] = new JSONItemDefinition("datetimeCreate", "", JSONItemDefinition.TYPE_LONG, "datetimeCreate", "2");
        jsonItemDefinitions[2] = new JSONItemDefinition("cusID", "", JSONItemDefinition.TYPE_STRING, "cusID", "3");
        jsonItemDefinitions[0] = new JSONItemDefinition("trnCode", "", JSONItemDefinition.TYPE_STRING, "trnCode", "4");
        jsonItemDefinitions[4] = new JSONItemDefinition("ordState", "", JSONItemDefinition.TYPE_INT, "ordState", "3");
        jsonItemDefinitions[5] = new JSONItemDefinition("ID", "", JSONItemDefinition.TYPE_STRING, "ID", "1");
        jsonItemDefinitions[6] = new JSONItemDefinition("price", "", JSONItemDefinition.TYPE_FLOAT, "price", "5");
        jsonItemDefinitions[7] = new JSONItemDefinition("pricePaid", "", JSONItemDefinition.TYPE_FLOAT, "pricePaid", "6");
        jsonItemDefinitions[8] = new JSONItemDefinition("datetimeDelivery", "", JSONItemDefinition.TYPE_LONG, "datetimeDelivery", "7");
        jsonItemDefinitions[9] = new JSONItemDefinition("datetimeDue", "", JSONItemDefinition.TYPE_LONG, "datetimeDue", "8");
        // The only entry with empty name arguments, TYPE_CLASS, the class name
        // EshGetDebtDetsHistory and an extra true argument. It is the one nested definition in the
        // table and has no matching field in this class.
        jsonItemDefinitions[10] = new JSONItemDefinition("", "EshGetDebtDetsHistory", JSONItemDefinition.TYPE_CLASS, "", "9", true);
        jsonItemDefinitions[11] = new JSONItemDefinition("driverID", "", JSONItemDefinition.TYPE_STRING, "driverID", "10");
        jsonItemDefinitions[12] = new JSONItemDefinition("priceWithoutVat", "", JSONItemDefinition.TYPE_FLOAT, "priceWithoutVat", "11");
        jsonItemDefinitions[13] = new JSONItemDefinition("fik", "", JSONItemDefinition.TYPE_STRING, "fik", "12");
        jsonItemDefinitions[14] = new JSONItemDefinition("bkp", "", JSONItemDefinition.TYPE_STRING, "bkp", "13");
        jsonItemDefinitions[15] = new JSONItemDefinition("idProvozovna", "", JSONItemDefinition.TYPE_INT, "idProvozovna", "14");
        jsonItemDefinitions[16] = new JSONItemDefinition("idCashDesk", "", JSONItemDefinition.TYPE_STRING, "idCashDesk", "15");
        jsonItemDefinitions[17] = new JSONItemDefinition("eetFlag", "", JSONItemDefinition.TYPE_INT, "eetFlag", "16");
        jsonItemDefinitions[18] = new JSONItemDefinition("eetMode", "", JSONItemDefinition.TYPE_INT, "eetMode", "17");
        jsonItemDefinitions[19] = new JSONItemDefinition("eetDateTime", "", JSONItemDefinition.TYPE_LONG, "eetDateTime", "18");
        jsonItemDefinitions[20] = new JSONItemDefinition("eetUuid", "", JSONItemDefinition.TYPE_STRING, "eetUuid", "19");
        jsonItemDefinitions[21] = new JSONItemDefinition("fisModuleFlag", "", JSONItemDefinition.TYPE_INT, "fisModuleFlag", "20");
        jsonItemDefinitions[22] = new JSONItemDefinition("oid", "", JSONItemDefinition.TYPE_STRING, "oid", "21");
        jsonItemDefinitions[23] = new JSONItemDefinition("evdRow", "", JSONItemDefinition.TYPE_INT, "evdRow", "22");
        jsonItemDefinitions[24] = new JSONItemDefinition("evdSubRow", "", JSONItemDefinition.TYPE_INT, "evdSubRow", "23");
        jsonItemDefinitions[25] = new JSONItemDefinition("evidence", "", JSONItemDefinition.TYPE_STRING, "evidence", "24");
        jsonItemDefinitions[26] = new JSONItemDefinition("document", "", JSONItemDefinition.TYPE_STRING, "document", "25");
        jsonItemDefinitions[27] = new JSONItemDefinition("station", "", JSONItemDefinition.TYPE_INT, "station", "26");

        jsonItemDefinitions[28] = new JSONItemDefinition("datetimeConfirmed", "", JSONItemDefinition.TYPE_LONG, "datetimeConfirmed", "27");

        jsonItemDefinitions[29] = new JSONItemDefinition("documentSource", "", JSONItemDefinition.TYPE_INT, "documentSource", "28");
        jsonItemDefinitions[30] = new JSONItemDefinition("documentSourceOriginal", "", JSONItemDefinition.TYPE_INT, "documentSourceOriginal", "29");
        jsonItemDefinitions[31] = new JSONItemDefinition("paymentType", "", JSONItemDefinition.TYPE_INT, "paymentType", "30");
        jsonItemDefinitions[32] = new JSONItemDefinition("cardPaymentFlag", "", JSONItemDefinition.TYPE_INT, "cardPaymentFlag", "31");

        // deleted is the only boolean entry; its setter is overloaded to accept either boolean or
        // int input.
        jsonItemDefinitions[33] = new JSONItemDefinition("deleted", "", JSONItemDefinition.TYPE_BOOLEAN, "deleted", "32");

    }
}
