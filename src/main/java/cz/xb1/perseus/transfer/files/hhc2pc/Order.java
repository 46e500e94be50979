/*
 * Turns one order header into a single fixed-width text record. setAll copies values from a
 * structures.Order into the fields, and each getter pads its value to a column width. prepeareLine
 * then concatenates the columns in a fixed order. lineDefinition separately describes that same
 * layout as a table of column names, start offsets and lengths, so the record can be addressed by
 * position. Fields must be set before prepeareLine runs; String fields left null are written as
 * "null" padded to their width.
 */
package cz.xb1.perseus.transfer.files.hhc2pc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class Order {

    private String trn_code;
    private String ord_num;
    /**
     * Both date holders are created with the object, so their setters can store a timestamp
     * without a null check.
     */
    private DateTimeFormat date_time = new DateTimeFormat();
    private String pos_id;
    private DateTimeFormat dod_date = new DateTimeFormat();
    private String driver_id;
    private String vendor_id;
    private String note;
    private String card_id;
    private String ord_num_cust;
    private String noteInternal;
    /**
     * Filled only by lineDefinition with one entry per column written by prepeareLine, in the same
     * order.
     */
    private LineItemDefinition[] lineDefinitions;

    public String getOrd_num() {
        return String.format("%-10s", ord_num);
    }

    public void setOrd_num(String ord_num) {
        // The order number passes through removeEnter before it is stored, so every getter formats
        // the cleaned value.
        this.ord_num = SystemFunctions.getInstance().removeEnter(ord_num);
    }

    public String getTrn_code() {
        return String.format("%-5s", trn_code);
    }

    public void setTrn_code(String trn_code) {
        this.trn_code = trn_code;
    }

    public String getDate_time() {
        // Returns date and time together. prepeareLine does not use it; it writes the date and the
        // time as two separate columns through the split getters below.
        return date_time.getSimpleDateTime();
    }

    public String getDate_time_date() {
        // Not padded here, so the width of this column depends entirely on DateTimeFormat's
        // output; lineDefinition reserves 8 characters for it.
        return date_time.getSimpleDate();
    }

    public String getDate_time_time() {
        // Also unpadded; lineDefinition reserves 4 characters for the time.
        return date_time.getSimpleTime();
    }

    public void setDate_time(long dateTime) {
        date_time.setDate(dateTime);
    }

    public String getPos_id() {
        return String.format("%-10s", pos_id);
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public String getDod_date() {
        return dod_date.getSimpleDate();
    }

    public void setDod_date(long dod_date) {
        this.dod_date.setDate(dod_date);
    }

    public String getDriver_id() {
        return String.format("%-2s", driver_id);
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getVendor_id() {
        return String.format("%-5s", vendor_id);
    }

    public void setVendor_id(int vendor_id) {
        // Stores the vendor number as decimal text. For example, 42 becomes "42", which
        // getVendor_id writes as "42" plus three spaces.
        this.vendor_id = Integer.toString(vendor_id);
    }

    public String getNote() {
        // Pads to 200 characters but does not shorten, so a longer note widens the line and moves
        // the three columns after it.
        return String.format("%-200s", note);
    }

    public void setNote(String note) {
        this.note = SystemFunctions.getInstance().removeEnter(note);
    }

    public String getCard_id() {
        return String.format("%-20s", card_id);
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getOrd_num_cust() {
        return String.format("%-20s", ord_num_cust);
    }

    public void setOrd_num_cust(String ord_num_cust) {
        this.ord_num_cust = ord_num_cust;
    }

    public String getNoteInternal() {
        return String.format("%-200s", noteInternal);
    }

    public void setNoteInternal(String noteInternal) {
        this.noteInternal = SystemFunctions.getInstance().removeEnter(noteInternal);
    }

    /**
     * Joins the twelve columns in the same order as lineDefinition. With every value within its
     * width, the line is exactly 492 characters: 10+5+8+4+10+8+2+5+200+20+20+200.
     */
    public String prepeareLine() {
        StringBuilder tmp = new StringBuilder();

        tmp.append(getOrd_num())
                .append(getTrn_code())
                .append(getDate_time_date())
                .append(getDate_time_time())
                .append(getPos_id())
                .append(getDod_date())
                .append(getDriver_id())
                .append(getVendor_id())
                .append(getNote())
                .append(getCard_id())
                .append(getOrd_num_cust())
                .append(getNoteInternal());

        return tmp.toString();
    }

    /**
     * Maps the source order onto the columns. The customer ID goes into pos_id, and the delivery
     * date comes from getDateTimeByOrderDateFillType. The card ID is set before ord_num_cust here,
     * but only prepeareLine decides the output order.
     */
    public void setAll(cz.xb1.perseus.structures.Order order) {
        setOrd_num(order.getDocNum());
        setTrn_code(order.getTrnCode());
        setDate_time(order.getDatetimeCreate().getDate());
        setPos_id(order.getCusID());
        setDod_date(order.getDateTimeByOrderDateFillType().getDate());
        setDriver_id(order.getDriverID());
        setVendor_id(order.getVendorID());
        setNote(order.getNote());
        setOrd_num_cust(order.getOrdNum());
        setCard_id(order.getCardID());
        setNoteInternal(order.getNoteInternal());
    }

    /**
     * Builds the column table. Each column starts where the previous one ended: position =
     * previous position + previous length. This gives ord_num at 0, trn_code at 10, ord_date at
     * 15, ord_time at 23, pos_id at 27, dod_date at 37, driver_id at 45, vendor_id at 47, note at
     * 52, card_id at 252, ord_num_cust at 272, and noteInternal at 292, ending at 492.
     */
    public void lineDefinition() {

        int lenghtPosition = 0;
        int lenghtCount = 0;

        // The array size must equal the number of entries filled below. Adding a column means
        // raising it and inserting the entry at the same place as in prepeareLine.
        lineDefinitions = new LineItemDefinition[12];

        lineDefinitions[0] = new LineItemDefinition();
        lenghtCount = 10;
        lineDefinitions[0].setAll("ord_num", lenghtPosition, lenghtCount, "");

        lineDefinitions[1] = new LineItemDefinition();
        // The position must advance by the previous length before lenghtCount is overwritten;
        // swapping these two lines would misplace every later column.
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 5;
        lineDefinitions[1].setAll("trn_code", lenghtPosition, lenghtCount, "");

        lineDefinitions[2] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 8;
        lineDefinitions[2].setAll("ord_date", lenghtPosition, lenghtCount, "");

        lineDefinitions[3] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 4;
        lineDefinitions[3].setAll("ord_time", lenghtPosition, lenghtCount, "");

        lineDefinitions[4] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 10;
        lineDefinitions[4].setAll("pos_id", lenghtPosition, lenghtCount, "");

        lineDefinitions[5] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 8;
        lineDefinitions[5].setAll("dod_date", lenghtPosition, lenghtCount, "");

        lineDefinitions[6] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 2;
        lineDefinitions[6].setAll("driver_id", lenghtPosition, lenghtCount, "");

        lineDefinitions[7] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 5;
        lineDefinitions[7].setAll("vendor_id", lenghtPosition, lenghtCount, "");

        lineDefinitions[8] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 200;
        lineDefinitions[8].setAll("note", lenghtPosition, lenghtCount, "");

        lineDefinitions[9] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 20;
        lineDefinitions[9].setAll("card_id", lenghtPosition, lenghtCount, "");

        lineDefinitions[10] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 20;
        lineDefinitions[10].setAll("ord_num_cust", lenghtPosition, lenghtCount, "");

        lineDefinitions[11] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 200;
        lineDefinitions[11].setAll("noteInternal", lenghtPosition, lenghtCount, "");
    }
}
