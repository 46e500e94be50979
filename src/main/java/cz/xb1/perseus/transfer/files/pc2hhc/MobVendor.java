/*
 * Holds one record of twenty values whose setters all take text: three convert it to int, two to
 * boolean, and the other fifteen store it as given. init passes empty text to every setter, which
 * leaves 0, false or empty strings. lineDefinition builds twenty LineItemDefinition entries whose
 * first argument spells a field name of this class. The constructor runs init, then
 * lineDefinition. Because the fields are public, code can also write them directly and skip the
 * setters' conversions.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobVendor extends AncestorFile {

	public int ven_firma_dod;
	public String ven_cf;
	public String ven_firma;
	public String ven_ulice;
	public String ven_mesto;
	public String ven_psc;
	public String ven_ico;
	public String ven_dic;
	public String ven_icdph;
	public boolean ven_akcnicena;
	public boolean ven_ean;
	public int ven_tiskpr;
	public int ven_tiskskl;
	public String ven_tel;
	public String ven_mail;
	public String ven_banka;
	public String ven_ucet;
	public String ven_or;
	public String ven_stock;
	public String ven_text;

	public int getVen_firma_dod() {
		return ven_firma_dod;
	}
	public void setVen_firma_dod(String ven_firma_dod) {
		// Empty text gives 0; otherwise Integer.parseInt must succeed or it throws
		// NumberFormatException, and the 5 positions of its entry fit easily in an int.
		this.ven_firma_dod = (ven_firma_dod.equals(""))?0:Integer.parseInt(ven_firma_dod);
	}

	public String getVen_cf() {
		return ven_cf;
	}
	public void setVen_cf(String ven_cf) {
		this.ven_cf = ven_cf;
	}

	public String getVen_firma() {
		return ven_firma;
	}
	public void setVen_firma(String ven_firma) {
		this.ven_firma = ven_firma;
	}

	public String getVen_ulice() {
		return ven_ulice;
	}
	public void setVen_ulice(String ven_ulice) {
		this.ven_ulice = ven_ulice;
	}

	public String getVen_mesto() {
		return ven_mesto;
	}
	public void setVen_mesto(String ven_mesto) {
		this.ven_mesto = ven_mesto;
	}

	public String getVen_psc() {
		return ven_psc;
	}
	public void setVen_psc(String ven_psc) {
		this.ven_psc = ven_psc;
	}

	public String getVen_ico() {
		return ven_ico;
	}
	public void setVen_ico(String ven_ico) {
		this.ven_ico = ven_ico;
	}

	public String getVen_dic() {
		return ven_dic;
	}
	public void setVen_dic(String ven_dic) {
		this.ven_dic = ven_dic;
	}

	public String getVen_icdph() {
		return ven_icdph;
	}
	public void setVen_icdph(String ven_icdph) {
		this.ven_icdph = ven_icdph;
	}

	public boolean getVen_akcnicena() {
		return ven_akcnicena;
	}
	public void setVen_akcnicena(String ven_akcnicena) {
		// Empty text gives false; otherwise the text is parsed as an int and only 1 gives true, so
		// "0" or "2" give false while text such as "Y" throws NumberFormatException.
		this.ven_akcnicena = (ven_akcnicena.compareTo("") != 0)?((Integer.parseInt(ven_akcnicena) == 1)?true:false):false;
	}

	public boolean getVen_ean() {
		return ven_ean;
	}
	public void setVen_ean(String ven_ean) {
		// Same rule as setVen_akcnicena: empty text, or any integer other than 1, gives false.
		this.ven_ean = (ven_ean.compareTo("") != 0)?((Integer.parseInt(ven_ean) == 1)?true:false):false;
	}

	public int getVen_tiskpr() {
		return ven_tiskpr;
	}
	public void setVen_tiskpr(String ven_tiskpr) {
		// Empty text gives 0; the two positions its entry reserves hold values such as 0 to 99.
		this.ven_tiskpr = (ven_tiskpr.equals(""))?0:Integer.parseInt(ven_tiskpr);
	}

	public int getVen_tiskskl() {
		return ven_tiskskl;
	}
	public void setVen_tiskskl(String ven_tiskskl) {
		// Same parsing as setVen_tiskpr, also over two positions.
		this.ven_tiskskl = (ven_tiskskl.equals(""))?0:Integer.parseInt(ven_tiskskl);
	}

	public String getVen_tel() {
		return ven_tel;
	}
	public void setVen_tel(String ven_tel) {
		this.ven_tel = ven_tel;
	}

	public String getVen_mail() {
		return ven_mail;
	}
	public void setVen_mail(String ven_mail) {
		this.ven_mail = ven_mail;
	}

	public String getVen_banka() {
		return ven_banka;
	}
	public void setVen_banka(String ven_banka) {
		this.ven_banka = ven_banka;
	}

	public String getVen_ucet() {
		return ven_ucet;
	}
	public void setVen_ucet(String ven_ucet) {
		this.ven_ucet = ven_ucet;
	}

	public String getVen_or() {
		return ven_or;
	}
	public void setVen_or(String ven_or) {
		this.ven_or = ven_or;
	}

	public String getVen_stock() {
		return ven_stock;
	}
	public void setVen_stock(String ven_stock) {
		this.ven_stock = ven_stock;
	}

	public String getVen_text() {
		return ven_text;
	}
	public void setVen_text(String ven_text) {
		this.ven_text = ven_text;
	}

	public MobVendor() {
    	init();
    	lineDefinition();
    }

    @Override
    public void init() {

        // Every setter receives empty text here, which works only because the parsing setters test
        // for "" and return 0 or false before calling parseInt.
        setVen_firma_dod("");
        setVen_cf("");
        setVen_firma("");
        setVen_ulice("");
        setVen_mesto("");
        setVen_psc("");
        setVen_ico("");
        setVen_dic("");
        setVen_icdph("");
        setVen_akcnicena("");
        setVen_ean("");
        setVen_tiskpr("");
        setVen_tiskskl("");
        setVen_tel("");
        setVen_mail("");
        setVen_banka("");
        setVen_ucet("");
        setVen_or("");
        setVen_stock("");
        setVen_text("");

    }

    @Override
    public void lineDefinition() {

        // The array size must match the entries filled below: a larger size leaves null slots, and
        // a smaller one throws ArrayIndexOutOfBoundsException.
        lineDefinitions = new LineItemDefinition[20];

        // Ranges touch end to end, 0+5=5, 5+10=15, and so on up to 430+100=530, so a record spans
        // 530 positions; the one-position entries at 189 and 190 carry the flags that
        // setVen_akcnicena and setVen_ean parse.
        lineDefinitions[0] = new LineItemDefinition("ven_firma_dod", 0, 5, "venID");
        lineDefinitions[1] = new LineItemDefinition("ven_cf", 5, 10, "cusID");
        lineDefinitions[2] = new LineItemDefinition("ven_firma", 15, 50, "name");
        lineDefinitions[3] = new LineItemDefinition("ven_ulice", 65, 40, "street");
        lineDefinitions[4] = new LineItemDefinition("ven_mesto", 105, 40, "city");
        lineDefinitions[5] = new LineItemDefinition("ven_psc", 145, 6, "zip");
        lineDefinitions[6] = new LineItemDefinition("ven_ico", 151, 10, "ico");
        lineDefinitions[7] = new LineItemDefinition("ven_dic", 161, 14, "dic");
        lineDefinitions[8] = new LineItemDefinition("ven_icdph", 175, 14, "dicVat");
        lineDefinitions[9] = new LineItemDefinition("ven_akcnicena", 189, 1, "specialPrice");
        lineDefinitions[10] = new LineItemDefinition("ven_ean", 190, 1, "printEan");
        lineDefinitions[11] = new LineItemDefinition("ven_tiskpr", 191, 2, "printSell");
        lineDefinitions[12] = new LineItemDefinition("ven_tiskskl", 193, 2, "printStock");
        lineDefinitions[13] = new LineItemDefinition("ven_tel", 195, 15, "tel");
        lineDefinitions[14] = new LineItemDefinition("ven_mail", 210, 30, "mail");
        lineDefinitions[15] = new LineItemDefinition("ven_banka", 240, 30, "bank");
        lineDefinitions[16] = new LineItemDefinition("ven_ucet", 270, 30, "account");
        lineDefinitions[17] = new LineItemDefinition("ven_or", 300, 100, "ortext");
        lineDefinitions[18] = new LineItemDefinition("ven_stock", 400, 30, "stockNum");
        lineDefinitions[19] = new LineItemDefinition("ven_text", 430, 100, "note");

    }

}
