/*
 * Holds one order record as typed fields, set from text by setters and reset by init in the
 * constructor before lineDefinitions is built. Several setters reshape their input: a non-empty
 * order number gains an "O" prefix, the delivery date becomes a long timestamp read with the
 * yyyyMMdd pattern, and state is fixed at 9 whatever is passed. The nine LineItemDefinition
 * entries each tie a field name to two numbers and a second name.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobOrdVaha extends AncestorFile {

    private int ID; // 010
    private String obj_cislo;
    private String sys_oidobj;
    private String zak_cislofirmy; // 010
    private long obj_prevzato; // 008
    private String obj_prevzal; // 040
    private String obj_poznamka; // 100
    private String obj_card_id; // 020
    private int state; // 1

    public MobOrdVaha() {
        this.init();
        this.lineDefinition();
    } // konstruktor

    public int getID() {
        return ID;
    }

    /**
     * compareTo("") == 0 holds only for empty text, which sets 0; other text goes to
     * Integer.parseInt and throws NumberFormatException if it is not an integer.
     */
    public void setID(String ID) {
        if (ID.compareTo("") == 0) {
            this.ID = 0;
        } else {
            this.ID = Integer.parseInt(ID);
        }
    }

    public String getObj_cislo() {
        return this.obj_cislo;
    }

    /**
     * Non-empty text is stored with a leading "O", so "1234" becomes "O1234"; empty text stays
     * empty rather than becoming a lone "O".
     */
    public void setObj_cislo(String docNum) {
        if (docNum.compareTo("") == 0) {
            this.obj_cislo = "";
        } else {
            this.obj_cislo = "O" + docNum;
        }
    }

    public String getSys_oidobj() {
        return sys_oidobj;
    }

    public void setSys_oidobj(String sys_oidobj) {
        this.sys_oidobj = sys_oidobj;
    }

    public String getZak_cislofirmy() {
        return zak_cislofirmy;
    }

    public void setZak_cislofirmy(String zak_cislofirmy) {
        this.zak_cislofirmy = zak_cislofirmy;
    }

    public long getObj_prevzato() {
        return obj_prevzato;
    }

    /**
     * The text is handed to DateTimeFormat.getTimestamp with the yyyyMMdd pattern, so it is read
     * as a four-digit year, month and day with no separators; init passes empty text here.
     */
    public void setObj_prevzato(String obj_prevzato) {
        this.obj_prevzato = DateTimeFormat.getTimestamp(obj_prevzato, "yyyyMMdd");
    }

    public String getObj_prevzal() {
        return obj_prevzal;
    }

    public void setObj_prevzal(String obj_prevzal) {
        this.obj_prevzal = obj_prevzal;
    }

    public String getObj_poznamka() {
        return obj_poznamka;
    }

    public void setObj_poznamka(String obj_poznamka) {
        this.obj_poznamka = obj_poznamka;
    }

    public String getObj_card_id() {
        return obj_card_id;
    }

    public void setObj_card_id(String obj_card_id) {
        this.obj_card_id = obj_card_id;
    }

    public int getState() {
        return state;
    }

    /**
     * The argument is ignored, so init and every other caller leave state at 9.
     */
    public void setState(String state) {
        this.state = 9; // prirazeny stav funkci vahy
    }

    public void init() {
        this.setID("");
        this.setObj_cislo("");
        this.setSys_oidobj("");
        this.setZak_cislofirmy("");
        this.setObj_prevzato("");
        this.setObj_prevzal("");
        this.setObj_poznamka("");
        this.setObj_card_id("");
        this.setState("");
    }

    public void lineDefinition() {

        // From sys_oidobj on, each entry's first number is the previous entry's two numbers added:
        // 10+18=28, 28+10=38, 38+8=46, 46+40=86, 86+100=186; ID, obj_cislo and state each have 0
        // as their first number.
        lineDefinitions = new LineItemDefinition[9];

        lineDefinitions[0] = new LineItemDefinition("ID", 0, 10, "ID");
        lineDefinitions[1] = new LineItemDefinition("obj_cislo", 0, 10, "docNum");
        lineDefinitions[2] = new LineItemDefinition("sys_oidobj", 10, 18, "docOID");
        lineDefinitions[3] = new LineItemDefinition("zak_cislofirmy", 28, 10, "cusID");
        lineDefinitions[4] = new LineItemDefinition("obj_prevzato", 38, 8, "datetimeDelivery");
        lineDefinitions[5] = new LineItemDefinition("obj_prevzal", 46, 40, "driverID");
        lineDefinitions[6] = new LineItemDefinition("obj_poznamka", 86, 100, "note");
        lineDefinitions[7] = new LineItemDefinition("obj_card_id", 186, 20, "cardID");
        lineDefinitions[8] = new LineItemDefinition("state", 0, 1, "ordState");

    }
}
