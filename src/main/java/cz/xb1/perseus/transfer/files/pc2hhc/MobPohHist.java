/*
 * Holds one fixed-width line record of eight fields and describes its layout. String setters
 * convert input. The three dates go through DateTimeFormat.getTimestamp with pattern yyyyMMdd into
 * long values, and the two amounts accept a decimal comma. The constructor resets all fields with
 * empty strings and then builds the eight-entry layout spanning 69 characters.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobPohHist extends AncestorFile {
	private String inv_num;
	private String cus_id;
	private long datum_porizeno;
	private long datum_splatnost;
	private long datum_uhrazeno;
	private float celkem;
	private float uhrazeno;
	private String trn_code;
	
	
	public String getInv_num() {
		return inv_num;
	}


	public void setInv_num(String inv_num) {
		this.inv_num = inv_num;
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


	/**
	 * The text is handed to DateTimeFormat.getTimestamp with pattern yyyyMMdd, so how blank or
	 * malformed input ends up stored depends on that method.
	 */
	public void setDatum_porizeno(String datum_porizeno) {
		this.datum_porizeno = DateTimeFormat.getTimestamp(datum_porizeno, "yyyyMMdd");
	}


	public long getDatum_splatnost() {
		return datum_splatnost;
	}


	public void setDatum_splatnost(String datum_splatnost) {
		this.datum_splatnost = DateTimeFormat.getTimestamp(datum_splatnost, "yyyyMMdd");
	}


	public long getDatum_uhrazeno() {
		return datum_uhrazeno;
	}


	public void setDatum_uhrazeno(String datum_uhrazeno) {
		this.datum_uhrazeno = DateTimeFormat.getTimestamp(datum_uhrazeno, "yyyyMMdd");
	}


	public float getCelkem() {
		return celkem;
	}


	/**
	 * A comma is swapped for a dot before parsing, so "1234,50" becomes 1234.5. An empty string
	 * gives 0, and text Float.parseFloat rejects throws NumberFormatException.
	 */
	public void setCelkem(String celkem) {
		celkem=celkem.replace(',','.');
		this.celkem = (celkem.equals("")) ? 0 : Float.parseFloat(celkem);
	}


	public float getUhrazeno() {
		return uhrazeno;
	}


	/**
	 * Same rule as setCelkem, done through the String overload of replace.
	 */
	public void setUhrazeno(String uhrazeno) {
		uhrazeno=uhrazeno.replace(",",".");
		this.uhrazeno = (uhrazeno.equals("")) ? 0 : Float.parseFloat(uhrazeno);
	}


	public String getTrn_code() {
		return trn_code;
	}


	public void setTrn_code(String trn_code) {
		this.trn_code = trn_code;
	}


	public MobPohHist (){
		init();
		this.lineDefinition();
	}
	
	/**
	 * Passing "" makes both amounts 0, while the three dates get whatever
	 * DateTimeFormat.getTimestamp returns for an empty string.
	 */
	public void init(){
		this.setInv_num("");
		this.setCus_id("");
		this.setDatum_porizeno("");
		this.setDatum_splatnost("");
		this.setDatum_uhrazeno("");
		this.setCelkem("");
		this.setUhrazeno("");
		this.setTrn_code("");
	}

	/**
	 * Each date column is 8 wide, matching the yyyyMMdd pattern. Offsets run end to end, with
	 * trn_code ending at 64 + 5 = 69.
	 */
	public void lineDefinition(){
		//"pole;pozice;sirka;mapovani"
		this.lineDefinitions=new LineItemDefinition[8];
		this.lineDefinitions[0]=new LineItemDefinition("inv_num",0,10,"docNum");
		this.lineDefinitions[1]=new LineItemDefinition("cus_id",10,10,"cusID");
		this.lineDefinitions[2]=new LineItemDefinition("datum_porizeno",20,8,"dateTaken");
		this.lineDefinitions[3]=new LineItemDefinition("datum_splatnost",28,8,"dateDue");
		this.lineDefinitions[4]=new LineItemDefinition("datum_uhrazeno",36,8,"datePaid");
		this.lineDefinitions[5]=new LineItemDefinition("celkem",44,10,"amountSum");
		this.lineDefinitions[6]=new LineItemDefinition("uhrazeno",54,10,"amountPaid");
		this.lineDefinitions[7]=new LineItemDefinition("trn_code",64,5,"trnCode");
	}
}
