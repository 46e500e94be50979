/*
 * Holds one order item line as typed fields: an integer order number, two OID strings, an internal
 * item number and a count. The constructor resets them through init, which passes empty text to
 * every setter, then fills lineDefinitions with five LineItemDefinition entries.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobOrdVahaDet extends AncestorFile {

    private int obj_cislo; // 010
    private String sys_oidobj; // 018
    private String sys_oidpolobj; // 018
    private String itm_interni_cislo; // 015
    private float ord_pocet; // 010

    public MobOrdVahaDet() {
        this.init();
        this.lineDefinition();
    } // konstruktor

    public int getObj_cislo() {
        return obj_cislo;
    }

    /**
     * Unlike MobOrdVaha, the order number here is parsed to an int with no prefix; empty text
     * gives 0 and non-numeric text makes Integer.parseInt throw.
     */
    public void setObj_cislo(String ordID) {
        if (!ordID.equals("")) {
            this.obj_cislo = Integer.parseInt(ordID);
        } else {
            this.obj_cislo = 0;
        }
    }

    public String getSys_oidobj() {
        return sys_oidobj;
    }

    public void setSys_oidobj(String sys_oidobj) {
        this.sys_oidobj = sys_oidobj;
    }

    public String getSys_oidpolobj() {
        return sys_oidpolobj;
    }

    public void setSys_oidpolobj(String sys_oidpolobj) {
        this.sys_oidpolobj = sys_oidpolobj;
    }

    public String getItm_interni_cislo() {
        return itm_interni_cislo;
    }

    public void setItm_interni_cislo(String itm_interni_cislo) {
        this.itm_interni_cislo = itm_interni_cislo;
    }

    public float getOrd_pocet() {
        return ord_pocet;
    }

    /**
     * A comma decimal mark is changed to a dot first, so "3,25" parses as 3.25; empty text gives
     * 0.
     */
    public void setOrd_pocet(String op) {
        op = op.replace(',', '.');
        this.ord_pocet = (op.equals("")) ? 0 : Float.parseFloat(op);
    }

    public void init() {
        this.setObj_cislo("");
        this.setSys_oidobj("");
        this.setSys_oidpolobj("");
        this.setItm_interni_cislo("");
        this.setOrd_pocet("");
    }

    public void lineDefinition() {

        // Each entry's first number is the previous entry's two numbers added: 0+10=10, 10+18=28,
        // 28+18=46, 46+15=61, and the last one adds to 61+10=71.
        lineDefinitions = new LineItemDefinition[5];

        lineDefinitions[0] = new LineItemDefinition("obj_cislo", 0, 10, "ordID");
        lineDefinitions[1] = new LineItemDefinition("sys_oidobj", 10, 18, "orderOID");
        lineDefinitions[2] = new LineItemDefinition("sys_oidpolobj", 28, 18, "itemOID");
        lineDefinitions[3] = new LineItemDefinition("itm_interni_cislo", 46, 15, "itemItemID");
        lineDefinitions[4] = new LineItemDefinition("ord_pocet", 61, 10, "count");

    }

    @Override
    public void setOrdID(){
    }

}
