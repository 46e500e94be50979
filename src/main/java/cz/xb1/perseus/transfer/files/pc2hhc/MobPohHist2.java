/*
 * Holds one record of a fixed-field text line as typed fields. Each setter takes the raw string,
 * turns empty input into 0 or "" and otherwise parses numbers and yyyyMMdd dates. The constructor
 * first resets every field through init and then builds the lineDefinitions table, which links
 * each field name to two numbers and an external key. setInv_num reads trn_code, so trn_code has
 * to be set before a non-empty document number is passed in.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

public class MobPohHist2 extends cz.xb1.perseus.transfer.files.AncestorFile {

    public MobPohHist2(){
        super();
        init();
        lineDefinition();
    }

    private int ID;
    private String inv_num;
    private String cus_id;
    private long datum_porizeno;
    private long datum_splatnost;
    private long datum_uhrazeno;
    private float celkem;
    private float uhrazeno;
    private String trn_code;
    private int state;

    public int getID() {
        return ID;
    }

    /**
     * Empty text gives 0; anything else goes to Integer.parseInt, which throws
     * NumberFormatException on spaces or non-digits, so padded text must be trimmed before the
     * call.
     */
    public void setID(String id) {
        if (id.compareTo("")==0) ID=0;
        else ID = Integer.parseInt(id);
    }

    public String getInv_num() {
        return inv_num;
    }

    public void setInv_num(String inv_num) {
        // The empty branch must not reach the switch: init calls this before trn_code has a value,
        // and switching on a null string throws NullPointerException.
        if (inv_num.compareTo("")==0) {
            this.inv_num = "";
        } else {
            // A non-empty argument decides only which branch runs; the stored value is one of two
            // fixed strings, the first for HHC01 and HHC08 and the second for any other code.
            switch (getTrn_code()){
                case "HHC01":
                case "HHC08":
                    this.inv_num = "I000000000";
                    break;
                default:
                    this.inv_num = "2000000000";
            }
        }
    }

    public String getCus_id() {
        return cus_id;
    }

    public void setCus_id(String cus_id) {
        this.cus_id = cus_id;
    }

    public long getDatum_porizeno() {
        return datum_porizeno;
    }

    public void setDatum_porizeno(String datum_porizeno) {
        // Expects an eight-digit year-month-day string and stores the converted result as a long;
        // the two other date setters below use the same pattern.
        this.datum_porizeno = cz.xb1.perseus.system.DateTimeFormat.getTimestamp(datum_porizeno,"yyyyMMdd");
    }

    public long getDatum_splatnost() {
        return datum_splatnost;
    }

    public void setDatum_splatnost(String datum_splatnost) {
        this.datum_splatnost = cz.xb1.perseus.system.DateTimeFormat.getTimestamp(datum_splatnost,"yyyyMMdd");
    }

    public long getDatum_uhrazeno() {
        return datum_uhrazeno;
    }

    public void setDatum_uhrazeno(String datum_uhrazeno) {
        this.datum_uhrazeno = cz.xb1.perseus.system.DateTimeFormat.getTimestamp(datum_uhrazeno,"yyyyMMdd");
    }

    public float getCelkem() {
        return celkem;
    }

    public void setCelkem(String celkem) {
        // A comma decimal is accepted: "12,50" becomes "12.50" and parses to 12.5f, and empty text
        // gives 0.
        String card = celkem.replace(',','.');
        if (card.equals("")) this.celkem = 0;
        else
            this.celkem = Float.parseFloat(card);
    }

    public float getUhrazeno() {
        return uhrazeno;
    }

    public void setUhrazeno(String uhrazeno) {
        // Same rule as setCelkem; the comma is replaced as a one-character string instead of a
        // char, with the same result.
        String card = uhrazeno.replace(",",".");
        if (card.equals("")) this.uhrazeno = 0;
        else {
            this.uhrazeno = Float.parseFloat(card);
        }
    }

    public String getTrn_code() {
        return trn_code;
    }

    public void setTrn_code(String trn_code) {
        this.trn_code = trn_code;
    }

    public int getState() {
        return state;
    }

    public void setState(String orderState) {
        state = 12;
    }

    /**
     * Works only through the setters, so each field gets the value an empty input would produce;
     * the empty inv_num path skips the switch, which is why it can run before trn_code is cleared.
     */
    public void init(){
        setID("");
        setInv_num("");
        setCus_id("");
        setDatum_porizeno("");
        setDatum_splatnost("");
        setDatum_uhrazeno("");
        setCelkem("");
        setUhrazeno("");
        setTrn_code("");
        setState("");
    }

    public void lineDefinition() {
        // Replaces the inherited lineDefinitions with ten entries. ID and inv_num share the
        // numbers 0 and 10. From cus_id to uhrazeno, each first number is the previous first
        // number plus its second (10+10=20, 20+8=28, 28+8=36, 36+8=44, 44+10=54), and 54+10=64 is
        // trn_code's first number.
        lineDefinitions = new cz.xb1.perseus.transfer.files.LineItemDefinition[10];
        lineDefinitions [0] = new cz.xb1.perseus.transfer.files.LineItemDefinition("ID",0,10,"ID");
        lineDefinitions [1] = new cz.xb1.perseus.transfer.files.LineItemDefinition("trn_code",64,5,"trnCode");
        lineDefinitions [2] = new cz.xb1.perseus.transfer.files.LineItemDefinition("inv_num",0,10,"docNum");
        lineDefinitions [3] = new cz.xb1.perseus.transfer.files.LineItemDefinition("cus_id",10,10,"cusID");
        lineDefinitions [4] = new cz.xb1.perseus.transfer.files.LineItemDefinition("datum_porizeno",20,8,"datetimeCreate");
        lineDefinitions [5] = new cz.xb1.perseus.transfer.files.LineItemDefinition("datum_splatnost",28,8,"datetimeDue");
        lineDefinitions [6] = new cz.xb1.perseus.transfer.files.LineItemDefinition("datum_uhrazeno",36,8,"datetimeDelivery");
        lineDefinitions [7] = new cz.xb1.perseus.transfer.files.LineItemDefinition("celkem",44,10,"price");
        lineDefinitions [8] = new cz.xb1.perseus.transfer.files.LineItemDefinition("uhrazeno",54,10,"pricePaid");
        lineDefinitions [9] = new cz.xb1.perseus.transfer.files.LineItemDefinition("state",0,1,"ordState");
    }

}
