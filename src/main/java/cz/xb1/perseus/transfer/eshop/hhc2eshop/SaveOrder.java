/*
 * Holds one order header as bean properties and describes them in an 18-entry JSONItemDefinition
 * table, tagged with structure class Order and the redirect name SAVE_HLAVICKA_OBJEDNAVKY_MOBILE.
 * The constructor runs init, which gives every property except ID an empty or zero default, and
 * then builds the table. Dates are stored as DateTimeFormat objects but read and written as long
 * values. getSaveOrder is more than a field read. Unless the flag is already true or the order is
 * cancelled, it queries the online transfer buffers of the order's detail rows and caches a
 * positive result in the field.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveOrder extends AncestorHhc2Eshop {
    /**
     * ID is the only property init leaves untouched, so it stays 0 until set. getSaveOrder builds
     * its detail-row filter from this value.
     */
    int ID;
    String docNum;
    String trnCode;
    DateTimeFormat datetimeCreate;
    String cusID;
    DateTimeFormat datetimeDelivery;
    String driverID;
    int vendorID;
    String note;
    String ordNum;
    String cardID;
    String noteInternal;
    String oid;
    /**
     * Cached result of the buffer check in getSaveOrder. Once it is true, every later call returns
     * at once. While it is false, the next call queries the buffers again.
     */
    boolean saveOrder;
    String hht;
    String simple;
    /**
     * getSaveOrder compares this with 1, and 1 makes the order count as saved without any query.
     */
    int stornoStatus;
    DateTimeFormat datetimeRequired;

    public int getID() {
        return ID;
    }

    public void setID(int value) {
        this.ID = value;
    }

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public String getTrnCode() {
        return trnCode;
    }

    public void setTrnCode(String trnCode) {
        this.trnCode = trnCode;
    }

    public long getDatetimeCreate() {
        return datetimeCreate.getDate();
    }

    public void setDatetimeCreate(DateTimeFormat value) {
        this.datetimeCreate = value;
    }

    /**
     * An existing DateTimeFormat is updated in place, so an object passed earlier to the
     * DateTimeFormat setter, and anyone else holding it, sees the new date. A new object is
     * created only when the field is null.
     */
    public void setDatetimeCreate(long date) {
        if (datetimeCreate == null) {
            this.datetimeCreate = new DateTimeFormat(date);
        }
        else {
            datetimeCreate.setDate(date);
        }
    }

    public String getCusID() {
        return cusID;
    }

    public void setCusID(String cusID) {
        this.cusID = cusID;
    }

    public long getDatetimeDelivery() {
        return datetimeDelivery.getDate();
    }

    public void setDatetimeDelivery(DateTimeFormat value) {
        this.datetimeDelivery = value;
    }

    /**
     * Same create-or-update rule as the long setter of the creation date.
     */
    public void setDatetimeDelivery(long date) {
        if (datetimeDelivery == null) {
            this.datetimeDelivery = new DateTimeFormat(date);
        }
        else {
            datetimeDelivery.setDate(date);
        }
    }

    /**
     * The required date time field getter
     * 
     * @return Required date
     */
    public long getDatetimeRequired() {
        return datetimeRequired.getDate();
    }

    /**
     * The required date time field setter
     * 
     * @param datetimeRequired
     *            Required date
     */
    public void setDatetimeRequired(DateTimeFormat datetimeRequired) {
        this.datetimeRequired = datetimeRequired;
    }

    /**
     * The required date time field setter
     * 
     * @param date
     *            Date
     */
    public void setDatetimeRequired(long date) {
        // Same create-or-update rule: an existing object is changed in place, so a shared
        // DateTimeFormat passed to the other setter changes too.
        if (datetimeRequired == null) {
            this.datetimeRequired = new DateTimeFormat(date);
        }
        else {
            datetimeRequired.setDate(date);
        }
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public int getVendorID() {
        return vendorID;
    }

    public void setVendorID(int vendorID) {
        this.vendorID = vendorID;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOrdNum() {
        return ordNum;
    }

    public void setOrdNum(String ordNum) {
        this.ordNum = ordNum;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getNoteInternal() {
        return noteInternal;
    }

    public void setNoteInternal(String noteInternal) {
        this.noteInternal = noteInternal;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getStornoStatus() {
        return stornoStatus;
    }

    public void setStornoStatus(int stornoStatus) {
        this.stornoStatus = stornoStatus;
    }

    /**
     * Whether the order is saved; an unsaved, not cancelled order is checked
     * against the transfer buffers of its items
     * 
     * @return saveOrderOnline
     */
    public boolean getSaveOrder() {
        OnlineTransferBuffers onlineTransferBuffers;

        // An order already marked saved, or with stornoStatus 1, is accepted at once without
        // reading any buffers.
        if (saveOrder || getStornoStatus() == 1) { return true; }

        // Set to true before the check. Every failing path below resets it to false, so only an
        // order whose buffers all pass keeps true for later calls.
        saveOrder = true;

        SystemFunctions.printComment("SaveOrder > getSaveOrder: spusteno dle ID " + getID());

        onlineTransferBuffers = new OnlineTransferBuffers();

        // Selects the transfer-buffer rows whose rowID equals the ID of one of this order's detail
        // rows. For ID 42 the filter reads as the detail table's orderID = 42.
        onlineTransferBuffers.getOnlineTransferBuffers(" JOIN " + DBD.tbOrderDets + " ON "
                + DBD.tbOnlineTransferBuffer + ".rowID = "
                + DBD.tbOrderDets + ".ID", DBD.tbOrderDets + ".orderID = " + getID(), null, null, null, null,
                null);

        if (onlineTransferBuffers.buffers == null) {
            SystemFunctions.printComment("Order > getSaveOrder: buffers je null");
        }
        else {
            SystemFunctions.printComment("SaveOrder > getSaveOrder: buffers je " + onlineTransferBuffers.buffers.size());
        }

        // A null list or an order with no buffered detail rows counts as not saved, and the flag
        // goes back to false.
        if ((onlineTransferBuffers.buffers == null) || (onlineTransferBuffers.buffers.size() == 0)) {
            saveOrder = false;
            return false;
        }

        // Every buffer must have status 1, and the first one with any other status ends the method
        // with false. Example: statuses 1, 1 give true; statuses 1, 0 give false at the second
        // row.
        for (OnlineTransferBuffer onlineTransferBuffer : onlineTransferBuffers.buffers) {

            SystemFunctions.printComment("SaveOrder > getSaveOrder prochazim otb "
                    + onlineTransferBuffer.getID() + " se statusem " + onlineTransferBuffer.getStatus());

            if (onlineTransferBuffer.getStatus() != 1) {
                SystemFunctions.printComment("SaveOrder > getSaveOrder status neni OK");
                saveOrder = false;
                return false;
            }

        }

        // saveOrder still holds the true set before the query, so the positive result is cached.
        return saveOrder;
    }

    public void setSaveOrder(boolean saveOrder) {
        this.saveOrder = saveOrder;
    }

    /**
     * Integer form of the flag, converted through SystemFunctions.intToBool.
     */
    public void setSaveOrder(int saveOrder) {
        this.saveOrder = SystemFunctions.intToBool(saveOrder);
    }

    public String getHht() {
        return hht;
    }

    /**
     * The value is ignored; the ID of the active HHT is stored instead
     */
    public void setHht(String hht) {
        // This dereferences SystemConfig.activeOlympHHT. Because init calls setHht, that object
        // must be set before any SaveOrder is constructed.
        this.hht = String.valueOf(SystemConfig.activeOlympHHT.getHhtID());
    }

    public String getSimple() {
        return simple;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    /**
     * Konstruktor
     */
    public SaveOrder() {
        this.init();
        this.jsonItemDefinition();
    }

    /**
     * Nastaveni uvodnich hodnot
     */
    public void init() {
        // Sets the structure class and redirect name that mark this object as an order header for
        // the transfer.
        setStructureClass("Order");
        setRedirect("SAVE_HLAVICKA_OBJEDNAVKY_MOBILE");
        setDocNum("");
        setTrnCode("");
        // Calling the long setters here creates the DateTimeFormat objects, so the long getters
        // have an object to read right after construction.
        setDatetimeCreate(0);
        setCusID("");
        setDatetimeDelivery(0);
        setDriverID("");
        setVendorID(0);
        setNote("");
        setOrdNum("");
        setCardID("");
        setNoteInternal("");
        setOid("");
        setSaveOrder(false);
        // The empty string is ignored; this call stores the ID of the active HHT.
        setHht("");
        setSimple("");
        setStornoStatus(0);
        setDatetimeRequired(0);
    }

    public void jsonItemDefinition() {

        // The array length must equal the number of entries below (18, indexes 0 to 17). Adding a
        // property means enlarging it, otherwise the extra assignment throws
        // ArrayIndexOutOfBoundsException.
        jsonItemDefinitions = new JSONItemDefinition[18];

        // Each entry gives a property name, an empty string, a value type and two more names.
        // Dates are TYPE_LONG to match the long getters, and ID, vendorID and stornoStatus are
        // TYPE_INT.
        jsonItemDefinitions[0] = new JSONItemDefinition("oid", "", JSONItemDefinition.TYPE_STRING,
                "oid", "OID");
        jsonItemDefinitions[1] = new JSONItemDefinition("docNum", "",
                JSONItemDefinition.TYPE_STRING, "docNum", "CISLO_DOKLADU");
        jsonItemDefinitions[2] = new JSONItemDefinition("trnCode", "",
                JSONItemDefinition.TYPE_STRING, "trnCode", "OUO");

        jsonItemDefinitions[3] = new JSONItemDefinition("datetimeCreate", "",
                JSONItemDefinition.TYPE_LONG, "datetimeCreate",
                "DATUM_VYTVORENI");
        jsonItemDefinitions[4] = new JSONItemDefinition("cusID", "",
                JSONItemDefinition.TYPE_STRING, "cusID", "CF");
        jsonItemDefinitions[5] = new JSONItemDefinition("datetimeDelivery", "",
                JSONItemDefinition.TYPE_LONG, "datetimeDelivery",
                "DATUM_DODANI");
        jsonItemDefinitions[6] = new JSONItemDefinition("driverID", "",
                JSONItemDefinition.TYPE_STRING, "driverID", "CISLO_RIDICE");
        jsonItemDefinitions[7] = new JSONItemDefinition("vendorID", "",
                JSONItemDefinition.TYPE_INT, "vendorID", "CISLO_DODAVATELE");
        jsonItemDefinitions[8] = new JSONItemDefinition("note", "",
                JSONItemDefinition.TYPE_STRING, "note", "POZNAMKA");
        jsonItemDefinitions[9] = new JSONItemDefinition("cardID", "",
                JSONItemDefinition.TYPE_STRING, "cardID", "CISLO_KARTY");
        jsonItemDefinitions[10] = new JSONItemDefinition("noteInternal", "",
                JSONItemDefinition.TYPE_STRING, "noteInternal",
                "POZNAMKA_INTERNI");
        jsonItemDefinitions[11] = new JSONItemDefinition("ID", "", JSONItemDefinition.TYPE_INT,
                "ID", "ID");
        // This is the only entry whose fourth argument differs from the property name: saveOrder
        // appears as saveOrderOnline, typed TYPE_BOOLEAN.
        jsonItemDefinitions[12] = new JSONItemDefinition("saveOrder", "",
                JSONItemDefinition.TYPE_BOOLEAN, "saveOrderOnline",
                "ULOZIT");
        jsonItemDefinitions[13] = new JSONItemDefinition("ordNum", "",
                JSONItemDefinition.TYPE_STRING, "ordNum", "CISLO_OBJEDNAVKY");
        jsonItemDefinitions[14] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_STRING,
                "hht", "PORIDIL");
        jsonItemDefinitions[15] = new JSONItemDefinition("simple", "",
                JSONItemDefinition.TYPE_STRING, "simple", "SIMPLE");
        jsonItemDefinitions[16] = new JSONItemDefinition("stornoStatus", "",
                JSONItemDefinition.TYPE_INT, "stornoStatus",
                "STORNO");
        jsonItemDefinitions[17] = new JSONItemDefinition("datetimeRequired", "",
                JSONItemDefinition.TYPE_LONG, "datetimeRequired",
                "DATUM_POZADOVANE");
    }
}
