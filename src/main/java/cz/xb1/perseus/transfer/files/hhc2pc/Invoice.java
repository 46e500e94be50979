/*
 * Renders one Order as a fixed-width INVOICE record. setAll copies the order's fields through the
 * setters, and prepeareLine joins the padded getters in a fixed sequence. lineDefinition describes
 * the same layout as entries of name, start offset and length. Padding uses String.format with
 * left-justified minimum widths: a shorter value gets trailing spaces, while a longer one is not
 * cut and shifts every later field right.
 */
package cz.xb1.perseus.transfer.files.hhc2pc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class Invoice {
    private String inv_num;
    private String trn_code;
    /**
     * Both date holders are created with the object, so setAll can call setDate on them directly
     * and the date getters never see a null holder.
     */
    private DateTimeFormat date_time = new DateTimeFormat();
    private String pos_id_invoice;  //InvoiceID
    private String pos_id;  //CusID
    private String ord_num_cust;
    private String driver_id;
    private String vendor_id;
    private String note;
    private String card_id;
    private String note_internal;
    private DateTimeFormat eet_date_time = new DateTimeFormat();
    String eet_fik;
    String eet_bkp;
    int eet_mode;
    int eet_flag;
    int eet_id_provozovna;
    String eet_id_cashDesk;

    public String getInv_num() {
        // %-10s pads on the right to at least 10 characters, so "F123" gains six spaces. A null
        // value prints as "null" padded the same way.
        return String.format("%-10s", inv_num);
    }

    public void setInv_num(String inv_num) {
        // Only inv_num, note and note_internal pass through removeEnter before storage; the other
        // strings are stored as given.
        this.inv_num = SystemFunctions.getInstance().removeEnter(inv_num);
    }

    public String getTrn_code() {
        return String.format("%-5s", trn_code);
    }

    public void setTrn_code(String trn_code) {
        this.trn_code = trn_code;
    }

    public String getDate_time() {
        return date_time.getSimpleDateTime();
    }

    public String getDate_time_date() {
        return date_time.getSimpleDate();
    }

    public String getDate_time_time() {
        return date_time.getSimpleTime();
    }

    public void setDate_time(long time) {

        this.date_time.setDate(time);
    }

    public String getPos_id_invoice() {
        return String.format("%-10s", pos_id_invoice);
    }

    public void setPos_id_invoice(String pos_id_invoice) {
        this.pos_id_invoice = pos_id_invoice;
    }

    public String getPos_id() {
        return String.format("%-10s", pos_id);
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public String getOrd_num_cust() {
        return String.format("%-20s", ord_num_cust);
    }

    public void setOrd_num_cust(String ord_num_cust) {
        this.ord_num_cust = ord_num_cust;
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

    /**
     * The int is stored as its decimal text, so 7 becomes "7", which the getter then pads to five
     * characters.
     */
    public void setVendor_id(int vendor_id) {
        this.vendor_id = Integer.toString(vendor_id);
    }

    public String getNote() {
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

    public String getNoteInternal() {
        return String.format("%-200s", note_internal);
    }

    public void setNoteInternal(String note_internal) {
        this.note_internal = SystemFunctions.getInstance().removeEnter(note_internal);
    }

    public String getEet_date_time() {
        return eet_date_time.getSimpleDateTime();
    }

    public String getEet_date_time_date() {
        return eet_date_time.getSimpleDate();
    }

    public String getEet_date_time_time() {
        return eet_date_time.getSimpleTime();
    }

    public void setEet_date_time(long eet_date_time) {
        this.eet_date_time.setDate(eet_date_time);
    }

    public String getEet_fik() {
        return String.format("%-50s", eet_fik);
    }

    public void setEet_fik(String eet_fik) {
        this.eet_fik = eet_fik;
    }

    public String getEet_bkp() {
        return String.format("%-50s", eet_bkp);
    }

    public void setEet_bkp(String eet_bkp) {
        this.eet_bkp = eet_bkp;
    }

    /**
     * %s on an int gives its decimal text, so a mode of 1 fills the single slot exactly, while 10
     * or more takes two characters and pushes every later field right.
     */
    public String getEet_mode() {
        return String.format("%-1s", eet_mode);
    }

    public void setEet_mode(int eet_mode) {
        this.eet_mode = eet_mode;
    }

    public String getEet_flag() {
        return String.format("%-2s", eet_flag);
    }

    public void setEet_flag(int eet_flag) {
        this.eet_flag = eet_flag;
    }

    public String getEet_id_provozovna() {
        // Zero-valued ints still print as "0" plus padding, never as blanks.
        return String.format("%-6s", eet_id_provozovna);
    }

    public void setEet_id_provozovna(int eet_id_provozovna) {
        this.eet_id_provozovna = eet_id_provozovna;
    }

    public String getEet_id_cashDesk() {
        return String.format("%-6s", eet_id_cashDesk);
    }

    public void setEet_id_cashDesk(String eet_id_cashDesk) {
        this.eet_id_cashDesk = eet_id_cashDesk;
    }

    /**
     * The concatenation sequence defines the column layout and must stay in step with
     * lineDefinition. The order date and time come from separate getters for the 8- and
     * 4-character slots, while the EET timestamp uses the combined getter for a single
     * 16-character slot. When no field exceeds its width, the line is 625 characters long: the
     * last field starts at 619 and spans 6.
     */
    public String prepeareLine() {

        return getInv_num() + getTrn_code() + getDate_time_date() + getDate_time_time() + getPos_id_invoice() + getPos_id() + getOrd_num_cust() +
                getDriver_id() + getVendor_id() + getNote() + getCard_id() + getNoteInternal() + getEet_date_time() + getEet_fik() + getEet_bkp() +
                getEet_mode() + getEet_flag() + getEet_id_provozovna() + getEet_id_cashDesk();
    }

    /**
     * Every field is overwritten on each call, so ExportFiles can reuse one Invoice across records
     * without values leaking between lines. getDatetimeCreate() and getEetDateTime() are
     * dereferenced directly, so a null from either throws.
     */
    public void setAll(cz.xb1.perseus.structures.Order order) {

        setInv_num(order.getDocNum());
        setTrn_code(order.getTrnCode());
        setDate_time(order.getDatetimeCreate().getDate());
        setPos_id_invoice(order.getInvoiceId());
        setPos_id(order.getCusID());
        setOrd_num_cust(order.getOrdNum());
        setDriver_id(order.getDriverID());
        setVendor_id(order.getVendorID());
        setNote(order.getNote());
        setCard_id(order.getCardID());
        setNoteInternal(order.getNoteInternal());
        setEet_date_time(order.getEetDateTime().getDate());
        setEet_fik(order.getFik());
        setEet_bkp(order.getBkp());
        setEet_mode(order.getEetMode());
        setEet_flag(order.getEetFlag());
        setEet_id_provozovna(order.getIdProvozovna());
        setEet_id_cashDesk(order.getIdCashDesk());


    }

    /**
     * Filled only by lineDefinition and null until that method runs.
     */
    private LineItemDefinition[] lineDefinitions;

    /*
    * Funkce pro general line , definuje promenne s jejich paramaterami
     */
    public void lineDefinition() {

        //Velikost pole - pocet polozek, ktere se budou pouzivat
        lineDefinitions = new LineItemDefinition[19];

        // Each entry holds a name, start offset, length and an empty string. Each start equals the
        // previous start plus its length: trn_code starts at 10 = 0 + 10, and note_internal starts
        // at 294 = 274 + 20.
        lineDefinitions[0] = new LineItemDefinition();
        lineDefinitions[0].setAll("inv_num", 0, 10, "");
        lineDefinitions[1] = new LineItemDefinition();
        lineDefinitions[1].setAll("trn_code", 10, 5, "");
        lineDefinitions[2] = new LineItemDefinition();
        lineDefinitions[2].setAll("ord_date", 15, 8, "");
        lineDefinitions[3] = new LineItemDefinition();
        lineDefinitions[3].setAll("ord_time", 23, 4, "");
        lineDefinitions[4] = new LineItemDefinition();
        lineDefinitions[4].setAll("pos_id_invoice", 27, 10, "");
        lineDefinitions[5] = new LineItemDefinition();
        lineDefinitions[5].setAll("pos_id", 37, 10, "");
        lineDefinitions[6] = new LineItemDefinition();
        lineDefinitions[6].setAll("ord_num_cust", 47, 20, "");
        lineDefinitions[7] = new LineItemDefinition();
        lineDefinitions[7].setAll("driver_id", 67, 2, "");
        lineDefinitions[8] = new LineItemDefinition();
        lineDefinitions[8].setAll("vendor_id", 69, 5, "");
        lineDefinitions[9] = new LineItemDefinition();
        lineDefinitions[9].setAll("note", 74, 200, "");
        lineDefinitions[10] = new LineItemDefinition();
        lineDefinitions[10].setAll("card_id", 274, 20, "");
        lineDefinitions[11] = new LineItemDefinition();
        lineDefinitions[11].setAll("note_internal", 294, 200, "");
        lineDefinitions[12] = new LineItemDefinition();
        // eet_date_time gets one 16-character slot, matching the single combined getter that
        // prepeareLine uses for it.
        lineDefinitions[12].setAll("eet_date_time", 494, 16, "");
        lineDefinitions[13] = new LineItemDefinition();
        lineDefinitions[13].setAll("eet_fik", 510, 50, "");
        lineDefinitions[14] = new LineItemDefinition();
        lineDefinitions[14].setAll("eet_bkp", 560, 50, "");
        lineDefinitions[15] = new LineItemDefinition();
        lineDefinitions[15].setAll("eet_mode", 610, 1, "");
        lineDefinitions[16] = new LineItemDefinition();
        lineDefinitions[16].setAll("eet_flag", 611, 2, "");
        lineDefinitions[17] = new LineItemDefinition();
        lineDefinitions[17].setAll("eet_id_provozovna", 613, 6, "");
        lineDefinitions[18] = new LineItemDefinition();
        // The last field covers offsets 619 to 624, giving the full 625-character record.
        lineDefinitions[18].setAll("eet_id_cashDesk", 619, 6, "");


    }

}
