/*
 * Holds one item's price row: an item key kept as text and twenty-two numeric values kept as
 * float. The constructor first resets every field through its own setter with an empty string,
 * then builds the column layout that maps each field name to a fixed-width slice of a
 * 231-character line. Every numeric setter takes text, turns a decimal comma into a point and
 * parses it, so the object is filled from raw strings and never from numbers directly.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobItemParPrice extends AncestorFile	
{
	/**
	 * Item key, the only field kept as text; the layout gives it the first 15 columns, 0 to 14.
	 */
	private String		iparpr_interni_cislo;	
	/**
	 * Values are float, so only about seven significant digits survive: "1234567,89" is stored as
	 * 1234567.875.
	 */
	private float		iparpr_nakupzak;
	private float		iparpr_nakupcen;
	private float		iparpr_nakuppru;
	private float		iparpr_nakuppos;
	/**
	 * iparpr_hl1 through iparpr_hl15 take fifteen consecutive 10-wide columns, from column 55 up
	 * to column 204.
	 */
	private float		iparpr_hl1;
	private float		iparpr_hl2;
	private float		iparpr_hl3;
	private float		iparpr_hl4;
	private float		iparpr_hl5;
	private float		iparpr_hl6;
	private float		iparpr_hl7;
	private float		iparpr_hl8;
	private float		iparpr_hl9;
	private float		iparpr_hl10;
	private float		iparpr_hl11;
	private float		iparpr_hl12;
	private float		iparpr_hl13;
	private float		iparpr_hl14;
	private float		iparpr_hl15;
	/**
	 * These two are the only 8-wide columns in the layout, at 205 and 213.
	 */
	private float		iparpr_minrabat;
	private float		iparpr_maxsleva;
	private float		ipr_cena;
	
	/**
	 * init must run before any getter is read; after it the key is "" and every float is 0.
	 * lineDefinition then fills the inherited lineDefinitions array.
	 */
	public MobItemParPrice()	
	{
		init();	
		lineDefinition();
	}	
		
	/**
	 * Each call passes "", which takes the empty branch of every numeric setter, so no parsing
	 * happens here. Calling it again on a used object clears all values but leaves lineDefinitions
	 * untouched.
	 */
	public void init()	
	{
		setIparpr_interni_cislo("");
		setIparpr_nakupzak("");
		setIparpr_nakupcen("");
		setIparpr_nakuppru("");
		setIparpr_nakuppos("");
		setIparpr_hl1("");
		setIparpr_hl2("");
		setIparpr_hl3("");
		setIparpr_hl4("");
		setIparpr_hl5("");
		setIparpr_hl6("");
		setIparpr_hl7("");
		setIparpr_hl8("");
		setIparpr_hl9("");
		setIparpr_hl10("");
		setIparpr_hl11("");
		setIparpr_hl12("");
		setIparpr_hl13("");
		setIparpr_hl14("");
		setIparpr_hl15("");
		setIparpr_minrabat("");
		setIparpr_maxsleva("");
		setIpr_cena("");
	}
	
	/**
	 * Each start equals the previous start plus its width, e.g. 15+10=25 for iparpr_nakupcen,
	 * 195+10=205 for iparpr_minrabat and 213+8=221 for ipr_cena. Adding or widening a field means
	 * enlarging the array and shifting every later start.
	 */
	public void lineDefinition()	
	{
		// The array size must equal the number of entries assigned below; a 24th entry would throw
		// ArrayIndexOutOfBoundsException.
		lineDefinitions =new LineItemDefinition[23]; 
		// The first argument is spelled exactly as the field declared above; the fourth is a
		// separate label.
		lineDefinitions[0] =new LineItemDefinition(	"iparpr_interni_cislo",		0,	15,	"itemID"		);
		lineDefinitions[1] =new LineItemDefinition(	"iparpr_nakupzak",			15,	10,	"priceBuyBasic"		);	
		lineDefinitions[2] =new LineItemDefinition(	"iparpr_nakupcen",			25,	10,	"priceBuyPriceList"	);	
		lineDefinitions[3] =new LineItemDefinition(	"iparpr_nakuppru",			35,	10,	"priceBuyAverage"	);	
		lineDefinitions[4] =new LineItemDefinition(	"iparpr_nakuppos",			45,	10,	"priceBuyLast"		);	
		lineDefinitions[5] =new LineItemDefinition(	"iparpr_hl1",				55,	10,	"level1"			);	
		lineDefinitions[6] =new LineItemDefinition(	"iparpr_hl2",				65,	10,	"level2"			);	
		lineDefinitions[7] =new LineItemDefinition(	"iparpr_hl3",				75,	10,	"level3"			);
		lineDefinitions[8] =new LineItemDefinition(	"iparpr_hl4",				85,	10,	"level4"			);
		lineDefinitions[9] =new LineItemDefinition(	"iparpr_hl5",				95,	10,	"level5"			);
  
		lineDefinitions[10]=new LineItemDefinition(	"iparpr_hl6",				105,10,	"level6"			);	
		lineDefinitions[11]=new LineItemDefinition(	"iparpr_hl7",				115,10,	"level7"			);	
		lineDefinitions[12]=new LineItemDefinition(	"iparpr_hl8",				125,10,	"level8"			);	
		lineDefinitions[13]=new LineItemDefinition(	"iparpr_hl9",				135,10,	"level9"			);	
		lineDefinitions[14]=new LineItemDefinition(	"iparpr_hl10",				145,10,	"level10"			);
		lineDefinitions[15]=new LineItemDefinition(	"iparpr_hl11",				155,10,	"level11"			);
		lineDefinitions[16]=new LineItemDefinition(	"iparpr_hl12",				165,10,	"level12"			);
		lineDefinitions[17]=new LineItemDefinition(	"iparpr_hl13",				175,10,	"level13"			);
		lineDefinitions[18]=new LineItemDefinition(	"iparpr_hl14",				185,10,	"level14"			);
		lineDefinitions[19]=new LineItemDefinition(	"iparpr_hl15",				195,10,	"level15"			);
		
		// Width drops from 10 to 8 here, so the next start is 213, not 215.
		lineDefinitions[20]=new LineItemDefinition(	"iparpr_minrabat",			205,8,	"minRabat"			);	
		lineDefinitions[21]=new LineItemDefinition(	"iparpr_maxsleva",			213,8,	"maxDiscount"		);	
		lineDefinitions[22]=new LineItemDefinition(	"ipr_cena",					221,10,	"priceSell"			);	
	}
	
	public String getIparpr_interni_cislo() {
		return iparpr_interni_cislo;
	}
	/**
	 * Stored exactly as given, with no trimming, so padding or leading zeros in the key are kept.
	 */
	public void setIparpr_interni_cislo(String iparpr_interni_cislo) {
		this.iparpr_interni_cislo = iparpr_interni_cislo;
	}
	public float getIparpr_nakupzak() {
		return iparpr_nakupzak;
	}
	/**
	 * Example: "12,50" becomes "12.50" and then 12.5f; "" becomes 0. Only the exact empty string
	 * is caught, so a field of spaces reaches parseFloat and throws NumberFormatException, as does
	 * "1.234,5", which turns into "1.234.5". A null argument throws NullPointerException at
	 * replace.
	 */
	public void setIparpr_nakupzak(String iparpr_nakupzak) {
		String tmp=iparpr_nakupzak.replace(',','.');
		this.iparpr_nakupzak = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_nakupcen() {
		return iparpr_nakupcen;
	}
	public void setIparpr_nakupcen(String iparpr_nakupcen) {
		String tmp=iparpr_nakupcen.replace(',','.');
		this.iparpr_nakupcen = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_nakuppru() {
		return iparpr_nakuppru;
	}
	public void setIparpr_nakuppru(String iparpr_nakuppru) {
		String tmp=iparpr_nakuppru.replace(',','.');
		this.iparpr_nakuppru = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_nakuppos() {
		return iparpr_nakuppos;
	}
	public void setIparpr_nakuppos(String iparpr_nakuppos) {
		String tmp=iparpr_nakuppos.replace(',','.');
		this.iparpr_nakuppos = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl1() {
		return iparpr_hl1;
	}
	/**
	 * Same comma-to-point and empty-to-zero rule as setIparpr_nakupzak, repeated for each hl value
	 * and for the three setters after them.
	 */
	public void setIparpr_hl1(String iparpr_hl1) {
		String tmp=iparpr_hl1.replace(',','.');
		this.iparpr_hl1 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl2() {
		return iparpr_hl2;
	}
	public void setIparpr_hl2(String iparpr_hl2) {
		String tmp=iparpr_hl2.replace(',','.');
		this.iparpr_hl2 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl3() {
		return iparpr_hl3;
	}
	public void setIparpr_hl3(String iparpr_hl3) {
		String tmp=iparpr_hl3.replace(',','.');
		this.iparpr_hl3 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl4() {
		return iparpr_hl4;
	}
	public void setIparpr_hl4(String iparpr_hl4) {
		String tmp=iparpr_hl4.replace(',','.');
		this.iparpr_hl4 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl5() {
		return iparpr_hl5;
	}
	public void setIparpr_hl5(String iparpr_hl5) {
		String tmp=iparpr_hl5.replace(',','.');
		this.iparpr_hl5 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl6() {
		return iparpr_hl6;
	}
	public void setIparpr_hl6(String iparpr_hl6) {
		String tmp=iparpr_hl6.replace(',','.');
		this.iparpr_hl6 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl7() {
		return iparpr_hl7;
	}
	public void setIparpr_hl7(String iparpr_hl7) {
		String tmp=iparpr_hl7.replace(',','.');
		this.iparpr_hl7 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl8() {
		return iparpr_hl8;
	}
	public void setIparpr_hl8(String iparpr_hl8) {
		String tmp=iparpr_hl8.replace(',','.');
		this.iparpr_hl8 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl9() {
		return iparpr_hl9;
	}
	public void setIparpr_hl9(String iparpr_hl9) {
		String tmp=iparpr_hl9.replace(',','.');
		this.iparpr_hl9 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl10() {
		return iparpr_hl10;
	}
	public void setIparpr_hl10(String iparpr_hl10) {
		String tmp=iparpr_hl10.replace(',','.');
		this.iparpr_hl10 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl11() {
		return iparpr_hl11;
	}
	public void setIparpr_hl11(String iparpr_hl11) {
		String tmp=iparpr_hl11.replace(',','.');
		this.iparpr_hl11 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl12() {
		return iparpr_hl12;
	}
	public void setIparpr_hl12(String iparpr_hl12) {
		String tmp=iparpr_hl12.replace(',','.');
		this.iparpr_hl12 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl13() {
		return iparpr_hl13;
	}
	public void setIparpr_hl13(String iparpr_hl13) {
		String tmp=iparpr_hl13.replace(',','.');
		this.iparpr_hl13 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl14() {
		return iparpr_hl14;
	}
	public void setIparpr_hl14(String iparpr_hl14) {
		String tmp=iparpr_hl14.replace(',','.');
		this.iparpr_hl14 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_hl15() {
		return iparpr_hl15;
	}
	public void setIparpr_hl15(String iparpr_hl15) {
		String tmp=iparpr_hl15.replace(',','.');
		this.iparpr_hl15 = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_minrabat() {
		return iparpr_minrabat;
	}
	/**
	 * Parsed like the other floats even though its column is only 8 wide.
	 */
	public void setIparpr_minrabat(String iparpr_minrabat) {
		String tmp=iparpr_minrabat.replace(',','.');
		this.iparpr_minrabat = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public float getIparpr_maxsleva() {
		return iparpr_maxsleva;
	}
	public void setIparpr_maxsleva(String iparpr_maxsleva) {
		String tmp=iparpr_maxsleva.replace(',','.');
		this.iparpr_maxsleva = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	/**
	 * Returns 0 both for an empty column and for a real zero price, so the two cannot be told
	 * apart after parsing.
	 */
	public float getIpr_cena() {
		return ipr_cena;
	}
	public void setIpr_cena(String ipr_cena) {
		String tmp=ipr_cena.replace(',','.');
		this.ipr_cena = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}

	
}
