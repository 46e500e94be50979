/*
 * Turns one weighed-order header into a single fixed-width text record. setAll copies values from
 * a structures.OrderWeight, getters pad each value to a column width, and prepeareLine
 * concatenates seven columns in a fixed order. lineDefinition records the same layout as column
 * names with start offsets and lengths. Fields must be set before prepeareLine; a null String
 * field is written as "null" padded to its width.
 */
package cz.xb1.perseus.transfer.files.hhc2pc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class OrderWeight {
    private String obj_cislo;
    private String sys_oidobj;
    private String zak_cislofirmy;
    /**
     * Created with the object so setObj_prevzato can store a timestamp immediately.
     */
    private DateTimeFormat obj_prevzato = new DateTimeFormat();
    private String obj_prevzal;
    private String obj_poznamka;
    private String obj_card_id;
    private LineItemDefinition[] lineDefinitions;

    public String getObj_cislo() {
        return String.format("%-10s", obj_cislo);
    }

    public void setObj_cislo(String obj_cislo) {
        // The document number passes through removeEnter before it is stored, and the note setter
        // below does the same.
        this.obj_cislo = SystemFunctions.getInstance().removeEnter(obj_cislo);
    }

    public String getSys_oidobj() {
        return String.format("%-18s", sys_oidobj);
    }

    public void setSys_oidobj(String sys_oidobj) {
        this.sys_oidobj = sys_oidobj;
    }

    public String getZak_cislofirmy() {
        return String.format("%-10s", zak_cislofirmy);
    }

    public void setZak_cislofirmy(String zak_cislofirmy) {
        this.zak_cislofirmy = zak_cislofirmy;
    }

    public String getObj_prevzato() {
        // Not padded, so this column is as wide as DateTimeFormat's date text; lineDefinition
        // reserves 8 characters for it.
        return obj_prevzato.getSimpleDate();
    }

    public void setObj_prevzato(long obj_prevzato) {
        this.obj_prevzato.setDate(obj_prevzato);
    }

    public String getObj_prevzal() {
        return String.format("%-40s", obj_prevzal);
    }

    public void setObj_prevzal(String obj_prevzal) {
        this.obj_prevzal = obj_prevzal;
    }

    public String getObj_poznamka() {
        // Pads to 100 characters but never truncates, so a longer note shifts the card ID column.
        return String.format("%-100s", obj_poznamka);
    }

    public void setObj_poznamka(String obj_poznamka) {
        this.obj_poznamka = SystemFunctions.getInstance().removeEnter(obj_poznamka);
    }

    public String getObj_card_id() {
        return String.format("%-20s", obj_card_id);
    }

    public void setObj_card_id(String obj_card_id) {
        this.obj_card_id = obj_card_id;
    }

    /**
     * Joins the columns in lineDefinition order. With every value within its width, the line is
     * 206 characters: 10+18+10+8+40+100+20.
     */
    public String prepeareLine() {
        StringBuilder tmp = new StringBuilder();

        tmp.append(getObj_cislo())
                .append(getSys_oidobj())
                .append(getZak_cislofirmy())
                .append(getObj_prevzato())
                .append(getObj_prevzal())
                .append(getObj_poznamka())
                .append(getObj_card_id());

        return tmp.toString();
    }

    /**
     * Maps the source onto the columns: the delivery timestamp fills obj_prevzato, and the driver
     * ID fills obj_prevzal.
     */
    public void setAll(cz.xb1.perseus.structures.OrderWeight orderWeight) {
        setObj_cislo(orderWeight.getDocNum());
        setSys_oidobj(orderWeight.getDocOID());
        setZak_cislofirmy(orderWeight.getCusID());
        setObj_prevzato(orderWeight.getDatetimeDelivery().getDate());
        setObj_prevzal(orderWeight.getDriverID());
        setObj_poznamka(orderWeight.getNote());
        setObj_card_id(orderWeight.getCardID());
    }

    /**
     * Builds the column table by adding each length to the running position. Columns start at 0,
     * 10, 28, 38, 46, 86 and 186, and the record ends at 206. The array size of 7 must match the
     * number of entries, and their order must match prepeareLine.
     */
    public void lineDefinition() {
        int lenghtPosition = 0;
        int lenghtCount = 0;

        lineDefinitions = new LineItemDefinition[7];

        lineDefinitions[0] = new LineItemDefinition();
        lenghtCount = 10;
        lineDefinitions[0].setAll("obj_cislo", lenghtPosition, lenghtCount, "");

        lineDefinitions[1] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 18;
        lineDefinitions[1].setAll("sys_oidobj", lenghtPosition, lenghtCount, "");

        lineDefinitions[2] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 10;
        lineDefinitions[2].setAll("zak_cislofirmy", lenghtPosition, lenghtCount, "");

        lineDefinitions[3] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 8;
        lineDefinitions[3].setAll("obj_prevzato", lenghtPosition, lenghtCount, "");

        lineDefinitions[4] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 40;
        lineDefinitions[4].setAll("obj_prevzal", lenghtPosition, lenghtCount, "");

        lineDefinitions[5] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 100;
        lineDefinitions[5].setAll("obj_poznamka", lenghtPosition, lenghtCount, "");

        lineDefinitions[6] = new LineItemDefinition();
        lenghtPosition = lenghtPosition + lenghtCount;
        lenghtCount = 20;
        lineDefinitions[6].setAll("obj_card_id", lenghtPosition, lenghtCount, "");
    }
}
