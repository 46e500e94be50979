/*
 * Holds one detail line of a fixed-field text format as typed fields, parsing each setter's raw
 * string into an int, a float or text, with empty input mapped to 0 or "". It adds a boolean
 * unpaidClaim and an eighth line definition for it. The constructor resets all fields through init
 * before building lineDefinitions, so the setters never see a half-built table.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

public class MobPohHistDet2 extends cz.xb1.perseus.transfer.files.AncestorFile {

    private int fak_cislo;
    private int fak_poradi;
    private String itm_internicislo;
    private float ord_pocet;
    private String sys_zdroj;
    private float ord_cena;
    private float ord_dodano;
    private boolean unpaidClaim;

    public MobPohHistDet2() {
        super();
        init();
        lineDefinition();
    }

    public int getFak_cislo() {
        return fak_cislo;
    }

    public void setFak_cislo(String fak_cislo) {
        // Empty text gives 0; anything else is parsed by Integer.parseInt, which throws
        // NumberFormatException on blanks around the digits.
        if (!fak_cislo.equals("")) this.fak_cislo = Integer.parseInt(fak_cislo);
        else this.fak_cislo = 0;
    }

    public int getFak_poradi() {
        return fak_poradi;
    }

    public void setFak_poradi(String fak_poradi) {
        if (fak_poradi.equals("")) this.fak_poradi = 0;
        else
            this.fak_poradi = Integer.parseInt(fak_poradi);
    }

    public String getItm_internicislo() {
        return itm_internicislo;
    }

    public void setItm_internicislo(String itm_internicislo) {
        this.itm_internicislo =  itm_internicislo;
    }

    public float getOrd_pocet() {
        return ord_pocet;
    }

    public void setOrd_pocet(String ord_pocet) {
        // A comma decimal separator is accepted: "2,25" becomes "2.25" and parses to 2.25f, and
        // empty text gives 0.
        String card = ord_pocet.replace(',','.');
        if (card.equals("")) this.ord_pocet = 0;
        else
            this.ord_pocet = Float.parseFloat(card);
    }

    public String getSys_zdroj() {
        return sys_zdroj;
    }

    public void setSys_zdroj(String sys_zdroj) {
        this.sys_zdroj = sys_zdroj;
    }

    public float getOrd_cena() {
        return ord_cena;
    }

    public void setOrd_cena(String ord_cena) {
        String card = ord_cena.replace(',','.');
        if (card.equals("")) this.ord_cena = 0;
        else
            this.ord_cena = Float.parseFloat(card);
    }

    public float getOrd_dodano() {
        return ord_dodano;
    }

    /**
     * Float overload for direct assignment; init passes a string literal and so uses the String
     * overload below.
     */
    public void setOrd_dodano(float ord_dodano) {
        this.ord_dodano = ord_dodano;
    }

    public void setOrd_dodano(String ord_dodano) {
        String card = ord_dodano.replace(',','.');
        if (card.equals("")) this.ord_dodano = 0;
        else
            this.ord_dodano = Float.parseFloat(card);
    }

    public boolean getUnpaidClaim() {return unpaidClaim;}

    public void setUnpaidClaim(String unpaidClaim) {
        this.unpaidClaim = true;
    }

    public void setOrdID(){
    }

    /**
     * Resets every field through its String setter in declaration order, so a fresh record holds 0
     * for the numbers and "" for the text fields before lineDefinition runs.
     */
    public void init(){
        setFak_cislo("");
        setFak_poradi("");
        setItm_internicislo("");
        setOrd_cena("");
        setOrd_pocet("");
        setSys_zdroj("");
        setOrd_dodano("");
        setUnpaidClaim("");
    }

    public void lineDefinition() {
        // Eight entries. ord_pocet and ord_dodano share 33 and 6, and unpaidClaim shares the first
        // number 0 with fak_cislo. The remaining entries chain so that each first number is the
        // previous first number plus its second (0+10=10, 10+8=18, 18+15=33, 33+6=39, 39+5=44).
        lineDefinitions = new cz.xb1.perseus.transfer.files.LineItemDefinition[8];
        lineDefinitions [0] = new cz.xb1.perseus.transfer.files.LineItemDefinition("fak_cislo",0,10,"ordID");
        lineDefinitions [1] = new cz.xb1.perseus.transfer.files.LineItemDefinition("fak_poradi",10,8,"itemOrder");
        lineDefinitions [2] = new cz.xb1.perseus.transfer.files.LineItemDefinition("itm_internicislo",18,15,"itemItemID");
        lineDefinitions [3] = new cz.xb1.perseus.transfer.files.LineItemDefinition("ord_pocet",33,6,"itemQty");
        lineDefinitions [4] = new cz.xb1.perseus.transfer.files.LineItemDefinition("sys_zdroj",39,5,"questionDiscountSourceID");
        lineDefinitions [5] = new cz.xb1.perseus.transfer.files.LineItemDefinition("ord_cena",44,8,"itemPrice");
        lineDefinitions [6] = new cz.xb1.perseus.transfer.files.LineItemDefinition("ord_dodano",33,6,"deliveredQty");
        lineDefinitions [7] = new cz.xb1.perseus.transfer.files.LineItemDefinition("unpaidClaim",0,1,"unpaidClaim");
    }
}
