/*
 * Holds one record of nine values whose setters all take text; four of them convert it, to an int,
 * two timestamps and a float, and the rest store it as given. Getters return the converted types,
 * so setter and getter types differ for those four fields. init feeds every setter empty text,
 * leaving 0, "*", or whatever DateTimeFormat gives for empty input. lineDefinition lays out nine
 * LineItemDefinition entries, and the constructor runs init, then lineDefinition.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobSystemSlevy extends AncestorFile {

	private int syssl_skup_vypoctu;
	private long syssl_dod;
	private long syssl_ddo;
	private float syssl_procent;


	private String syssl_nazevsl;
	private String syssl_int_cislo;
	private String syssl_skupina;
	private String syssl_druh;
	private String syssl_zdroj;

	public String getSyssl_nazevsl() {
		return syssl_nazevsl;
	}
	public void setSyssl_nazevsl(String syssl_nazevsl) {
		this.syssl_nazevsl = syssl_nazevsl;
	}

	public int getSyssl_skup_vypoctu() {
		return syssl_skup_vypoctu;
	}
	/**
	 * Empty text gives 0; any other text must parse as an int or Integer.parseInt throws
	 * NumberFormatException, and a null argument fails on the equals call.
	 */
	public void setSyssl_skup_vypoctu(String syssl_skup_vypoctu) {
		this.syssl_skup_vypoctu = (syssl_skup_vypoctu.equals(""))?0:Integer.parseInt(syssl_skup_vypoctu);
	}

	public String getSyssl_int_cislo() {
		return syssl_int_cislo;
	}
	public void setSyssl_int_cislo(String syssl_int_cislo) {
		this.syssl_int_cislo = syssl_int_cislo;
	}

	public String getSyssl_skupina() {
		return syssl_skupina;
	}
	public void setSyssl_skupina(String syssl_skupina) {
		this.syssl_skupina = syssl_skupina;
	}

	public String getSyssl_druh() {
		return syssl_druh;
	}
	public void setSyssl_druh(String syssl_druh) {
		// Empty text is replaced by "*", so after init this field reads "*" rather than empty
		// text.
		this.syssl_druh = (syssl_druh.equals(""))?"*":syssl_druh;
	}

	public long getSyssl_dod() {
		return syssl_dod;
	}
	public void setSyssl_dod(String syssl_dod) {
		// The text goes to DateTimeFormat.getTimestamp with the yyyyMMdd pattern, eight
		// characters, which is the width its entry reserves at 81.
		this.syssl_dod = DateTimeFormat.getTimestamp(syssl_dod, "yyyyMMdd");
	}

	public long getSyssl_ddo() {
		return syssl_ddo;
	}
	public void setSyssl_ddo(String syssl_ddo) {
		// Same conversion as setSyssl_dod, for the eight positions starting at 89.
		this.syssl_ddo = DateTimeFormat.getTimestamp(syssl_ddo, "yyyyMMdd");
	}

	public float getSyssl_procent() {
		return syssl_procent;
	}
	public void setSyssl_procent(String syssl_procent) {
		// The comma becomes a dot before parsing, so "12,5" yields 12.5f; empty text stays empty
		// and yields 0 instead of reaching parseFloat.
		syssl_procent = syssl_procent.replace(',', '.');
		this.syssl_procent = (syssl_procent.equals(""))?0:Float.parseFloat(syssl_procent);
	}

	public String getSyssl_zdroj() {
		return syssl_zdroj;
	}
	public void setSyssl_zdroj(String syssl_zdroj) {
		this.syssl_zdroj = syssl_zdroj;
	}

	public MobSystemSlevy() {
        init();
        lineDefinition();
    }

    @Override
    public void init() {

        setSyssl_nazevsl("");
        setSyssl_skup_vypoctu("");
        setSyssl_int_cislo("");
        setSyssl_skupina("");
        setSyssl_druh("");
        setSyssl_dod("");
        setSyssl_ddo("");
        setSyssl_procent("");
        setSyssl_zdroj("");

    }

    @Override
    public void lineDefinition() {

        lineDefinitions = new LineItemDefinition[9];

        // Ranges follow on without gaps: 0+5=5, 5+1=6, 6+15=21, and so on up to 105+5, so a record
        // spans 110 positions.
        lineDefinitions[0] = new LineItemDefinition("syssl_nazevsl", 0, 5, "discID");
        lineDefinitions[1] = new LineItemDefinition("syssl_skup_vypoctu", 5, 1, "group");
        lineDefinitions[2] = new LineItemDefinition("syssl_int_cislo", 6, 15, "itemID");
        lineDefinitions[3] = new LineItemDefinition("syssl_skupina", 21, 30, "itemGroup");
        lineDefinitions[4] = new LineItemDefinition("syssl_druh", 51, 30, "type");
        lineDefinitions[5] = new LineItemDefinition("syssl_dod", 81, 8, "validFrom");
        lineDefinitions[6] = new LineItemDefinition("syssl_ddo", 89, 8, "validTo");
        lineDefinitions[7] = new LineItemDefinition("syssl_procent", 97, 8, "percent");
        lineDefinitions[8] = new LineItemDefinition("syssl_zdroj", 105, 5, "sourceID");
    }

}
