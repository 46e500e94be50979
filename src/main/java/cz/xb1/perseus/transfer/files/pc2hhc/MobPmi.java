/*
 * Holds one fixed-width line record as typed fields and describes that line's layout. Setters take
 * strings. Text fields are stored as given, numeric setters turn an empty string into 0, and the
 * delivery-day setters turn an empty string into false and only the number 1 into true. The
 * constructor first resets every field through those setters. It then fills the inherited
 * lineDefinitions array, whose 45 entries give each field's name, start offset, width and mapping
 * name, laid end to end across 366 characters.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

/**
 * Each of the 45 private fields below has exactly one matching entry in lineDefinition(), whose
 * first argument is the field's own name. Adding or removing a field means changing both places
 * and the array size.
 */
public class MobPmi extends AncestorFile{
	private String pmi_cislo;
	private String pmi_cislo_firmy;
	private String pmi_nazev;
	private String pmi_ulice;
	private String pmi_mesto;
	private String pmi_psc;
	/**
	 * Stored as int though it arrives as text; setPmi_kliccleneni maps an empty string to 0.
	 */
	private int pmi_kliccleneni;
	private String pmi_kanalprodeje;
	/**
	 * Seven per-day flags filled from one-character columns at offsets 171 to 177.
	 */
	private boolean pmi_rozvoz_po;
	private boolean pmi_rozvoz_ut;	
	private boolean pmi_rozvoz_st;
	private boolean pmi_rozvoz_ct;	
	private boolean pmi_rozvoz_pa;
	private boolean pmi_rozvoz_so;	
	private boolean pmi_rozvoz_ne;
	/**
	 * Seven five-character columns at offsets 178 to 212, kept as text without any parsing.
	 */
	private String pmi_obj_pondeli;
	private String pmi_obj_utery;
	private String pmi_obj_streda;
	private String pmi_obj_ctvrtek;
	private String pmi_obj_patek;
	private String pmi_obj_sobota;
	private String pmi_obj_nedele;
	/**
	 * Seven three-character columns at offsets 213 to 233, parsed to int, so a blank value reads
	 * as 0.
	 */
	private int pmi_por_pondeli;
	private int pmi_por_utery;
	private int pmi_por_streda;
	private int pmi_por_ctvrtek;
	private int pmi_por_patek;
	private int pmi_por_sobota;
	private int pmi_por_nedele; 
	/**
	 * Fourteen eight-character text columns starting at offset 234. The line layout lists each
	 * day's dopo entry before its odpo entry, the reverse of the declaration order here.
	 */
	private String pmi_doba_po_odpo;
	private String pmi_doba_po_dopo;
	private String pmi_doba_ut_odpo;
	private String pmi_doba_ut_dopo;
	private String pmi_doba_st_odpo;
	private String pmi_doba_st_dopo;
	private String pmi_doba_ct_odpo;	
	private String pmi_doba_ct_dopo;
	private String pmi_doba_pa_odpo;
	private String pmi_doba_pa_dopo;
	private String pmi_doba_so_odpo;	
	private String pmi_doba_so_dopo;
	private String pmi_doba_ne_odpo;	
	private String pmi_doba_ne_dopo;
	/**
	 * Both coordinates stay as raw text, so no number format or decimal separator is applied to
	 * them.
	 */
	private String pmi_gpssirka;
	private String pmi_gpsdelka;
	
	public String getPmi_cislo() {
		return pmi_cislo;
	}

	public void setPmi_cislo(String pmi_cislo) {
		this.pmi_cislo = pmi_cislo;
	}

	public String getPmi_cislo_firmy() {
		return pmi_cislo_firmy;
	}

	public void setPmi_cislo_firmy(String pmi_cislo_firmy) {
		this.pmi_cislo_firmy = pmi_cislo_firmy;
	}

	public String getPmi_nazev() {
		return pmi_nazev;
	}

	public void setPmi_nazev(String pmi_nazev) {
		this.pmi_nazev = pmi_nazev;
	}

	public String getPmi_ulice() {
		return pmi_ulice;
	}

	public void setPmi_ulice(String pmi_ulice) {
		this.pmi_ulice = pmi_ulice;
	}

	public String getPmi_mesto() {
		return pmi_mesto;
	}

	public void setPmi_mesto(String pmi_mesto) {
		this.pmi_mesto = pmi_mesto;
	}

	public String getPmi_psc() {
		return pmi_psc;
	}

	public void setPmi_psc(String pmi_psc) {
		this.pmi_psc = pmi_psc;
	}

	public int getPmi_kliccleneni() {
		return pmi_kliccleneni;
	}

	/**
	 * An empty string gives 0; anything else goes through Integer.parseInt, so "00042" gives 42. A
	 * blank-padded " 42" or letters throw NumberFormatException, and a null argument throws
	 * NullPointerException from equals.
	 */
	public void setPmi_kliccleneni(String pmi_kliccleneni) {
		this.pmi_kliccleneni = (pmi_kliccleneni.equals("")) ? 0 : Integer.parseInt(pmi_kliccleneni);
	}

	public String getPmi_kanalprodeje() {
		return pmi_kanalprodeje;
	}

	public void setPmi_kanalprodeje(String pmi_kanalprodeje) {
		this.pmi_kanalprodeje = pmi_kanalprodeje;
	}

	public boolean getPmi_rozvoz_po() {
		return pmi_rozvoz_po;
	}

	/**
	 * An empty string gives false; otherwise the text is parsed as an integer and only the value 1
	 * yields true. So "1" and "01" give true, "0" or "2" give false, and a space or non-numeric
	 * character throws NumberFormatException. The other six day setters below follow the same
	 * rule.
	 */
	public void setPmi_rozvoz_po(String pmi_rozvoz_po) {
		if (pmi_rozvoz_po.compareTo("")!=0)
			this.pmi_rozvoz_po = (Integer.parseInt(pmi_rozvoz_po)==1) ? true : false;
		else 
			this.pmi_rozvoz_po = false;
	}

	public boolean getPmi_rozvoz_ut() {
		return pmi_rozvoz_ut;
	}

	public void setPmi_rozvoz_ut(String pmi_rozvoz_ut) {
		if (pmi_rozvoz_ut.compareTo("")!=0)		
			this.pmi_rozvoz_ut = (Integer.parseInt(pmi_rozvoz_ut)==1) ? true : false;
		else
			this.pmi_rozvoz_ut = false;
	}

	public boolean getPmi_rozvoz_st() {
		return pmi_rozvoz_st;
	}

	public void setPmi_rozvoz_st(String pmi_rozvoz_st) {
		if(pmi_rozvoz_st.compareTo("")!=0)
			this.pmi_rozvoz_st = (Integer.parseInt(pmi_rozvoz_st)==1) ? true : false;
		else
			this.pmi_rozvoz_st = false;
	}

	public boolean getPmi_rozvoz_ct() {
		return pmi_rozvoz_ct;
	}

	public void setPmi_rozvoz_ct(String pmi_rozvoz_ct) {
		if(pmi_rozvoz_ct.compareTo("")!=0) 
			this.pmi_rozvoz_ct = (Integer.parseInt(pmi_rozvoz_ct)==1) ? true : false;
		else
			this.pmi_rozvoz_ct = false;
	}

	public boolean getPmi_rozvoz_pa() {
		return pmi_rozvoz_pa;
	}

	public void setPmi_rozvoz_pa(String pmi_rozvoz_pa) {
		if(pmi_rozvoz_pa.compareTo("")!=0)
			this.pmi_rozvoz_pa = (Integer.parseInt(pmi_rozvoz_pa)==1) ? true : false;
		else
			this.pmi_rozvoz_pa = false;
	}

	public boolean getPmi_rozvoz_so() {
		return pmi_rozvoz_so;
	}

	public void setPmi_rozvoz_so(String pmi_rozvoz_so) {
		if(pmi_rozvoz_so.compareTo("")!=0)
			this.pmi_rozvoz_so = (Integer.parseInt(pmi_rozvoz_so)==1) ? true : false;
		else 
			this.pmi_rozvoz_so = false;
	}

	public boolean getPmi_rozvoz_ne() {
		return pmi_rozvoz_ne;
	}

	public void setPmi_rozvoz_ne(String pmi_rozvoz_ne) {
		if(pmi_rozvoz_ne.compareTo("")!=0)
			this.pmi_rozvoz_ne = (Integer.parseInt(pmi_rozvoz_ne)==1) ? true : false;
		else
			this.pmi_rozvoz_ne = false;
	}

	public String getPmi_obj_pondeli() {
		return pmi_obj_pondeli;
	}

	public void setPmi_obj_pondeli(String pmi_obj_pondeli) {
		this.pmi_obj_pondeli = pmi_obj_pondeli;
	}

	public String getPmi_obj_utery() {
		return pmi_obj_utery;
	}

	public void setPmi_obj_utery(String pmi_obj_utery) {
		this.pmi_obj_utery = pmi_obj_utery;
	}

	public String getPmi_obj_streda() {
		return pmi_obj_streda;
	}

	public void setPmi_obj_streda(String pmi_obj_streda) {
		this.pmi_obj_streda = pmi_obj_streda;
	}

	public String getPmi_obj_ctvrtek() {
		return pmi_obj_ctvrtek;
	}

	public void setPmi_obj_ctvrtek(String pmi_obj_ctvrtek) {
		this.pmi_obj_ctvrtek = pmi_obj_ctvrtek;
	}

	public String getPmi_obj_patek() {
		return pmi_obj_patek;
	}

	public void setPmi_obj_patek(String pmi_obj_patek) {
		this.pmi_obj_patek = pmi_obj_patek;
	}

	public String getPmi_obj_sobota() {
		return pmi_obj_sobota;
	}

	public void setPmi_obj_sobota(String pmi_obj_sobota) {
		this.pmi_obj_sobota = pmi_obj_sobota;
	}

	public String getPmi_obj_nedele() {
		return pmi_obj_nedele;
	}

	public void setPmi_obj_nedele(String pmi_obj_nedele) {
		this.pmi_obj_nedele = pmi_obj_nedele;
	}

	public int getPmi_por_pondeli() {
		return pmi_por_pondeli;
	}

	/**
	 * Same empty-to-0 rule as setPmi_kliccleneni: "007" gives 7. The text must hold only an
	 * optionally signed integer that fits in an int, with no spaces, or parsing throws.
	 */
	public void setPmi_por_pondeli(String pmi_por_pondeli) {
		this.pmi_por_pondeli = (pmi_por_pondeli.equals("")) ? 0 : Integer.parseInt(pmi_por_pondeli);
	}

	public int getPmi_por_utery() {
		return pmi_por_utery;
	}

	public void setPmi_por_utery(String pmi_por_utery) {
		this.pmi_por_utery = (pmi_por_utery.equals("")) ? 0 : Integer.parseInt(pmi_por_utery);
	}

	public int getPmi_por_streda() {
		return pmi_por_streda;
	}

	public void setPmi_por_streda(String pmi_por_streda) {
		this.pmi_por_streda = (pmi_por_streda.equals("")) ? 0 : Integer.parseInt(pmi_por_streda);
	}

	public int getPmi_por_ctvrtek() {
		return pmi_por_ctvrtek;
	}

	public void setPmi_por_ctvrtek(String pmi_por_ctvrtek) {
		this.pmi_por_ctvrtek = (pmi_por_ctvrtek.equals("")) ? 0 : Integer.parseInt(pmi_por_ctvrtek);
	}

	public int getPmi_por_patek() {
		return pmi_por_patek;
	}

	public void setPmi_por_patek(String pmi_por_patek) {
		this.pmi_por_patek = (pmi_por_patek.equals("")) ? 0 : Integer.parseInt(pmi_por_patek);
	}

	public int getPmi_por_sobota() {
		return pmi_por_sobota;
	}

	public void setPmi_por_sobota(String pmi_por_sobota) {
		this.pmi_por_sobota = (pmi_por_sobota.equals("")) ? 0 : Integer.parseInt(pmi_por_sobota);
	}

	public int getPmi_por_nedele() {
		return pmi_por_nedele;
	}

	public void setPmi_por_nedele(String pmi_por_nedele) {
		this.pmi_por_nedele = (pmi_por_nedele.equals("")) ? 0 : Integer.parseInt(pmi_por_nedele);
	}

	public String getPmi_doba_po_odpo() {
		return pmi_doba_po_odpo;
	}

	public void setPmi_doba_po_odpo(String pmi_doba_po_odpo) {
		this.pmi_doba_po_odpo = pmi_doba_po_odpo;
	}

	public String getPmi_doba_po_dopo() {
		return pmi_doba_po_dopo;
	}

	public void setPmi_doba_po_dopo(String pmi_doba_po_dopo) {
		this.pmi_doba_po_dopo = pmi_doba_po_dopo;
	}

	public String getPmi_doba_ut_odpo() {
		return pmi_doba_ut_odpo;
	}

	public void setPmi_doba_ut_odpo(String pmi_doba_ut_odpo) {
		this.pmi_doba_ut_odpo = pmi_doba_ut_odpo;
	}

	public String getPmi_doba_ut_dopo() {
		return pmi_doba_ut_dopo;
	}

	public void setPmi_doba_ut_dopo(String pmi_doba_ut_dopo) {
		this.pmi_doba_ut_dopo = pmi_doba_ut_dopo;
	}

	public String getPmi_doba_st_odpo() {
		return pmi_doba_st_odpo;
	}

	public void setPmi_doba_st_odpo(String pmi_doba_st_odpo) {
		this.pmi_doba_st_odpo = pmi_doba_st_odpo;
	}

	public String getPmi_doba_st_dopo() {
		return pmi_doba_st_dopo;
	}

	public void setPmi_doba_st_dopo(String pmi_doba_st_dopo) {
		this.pmi_doba_st_dopo = pmi_doba_st_dopo;
	}

	public String getPmi_doba_ct_odpo() {
		return pmi_doba_ct_odpo;
	}

	public void setPmi_doba_ct_odpo(String pmi_doba_ct_odpo) {
		this.pmi_doba_ct_odpo = pmi_doba_ct_odpo;
	}

	public String getPmi_doba_ct_dopo() {
		return pmi_doba_ct_dopo;
	}

	public void setPmi_doba_ct_dopo(String pmi_doba_ct_dopo) {
		this.pmi_doba_ct_dopo = pmi_doba_ct_dopo;
	}

	public String getPmi_doba_pa_odpo() {
		return pmi_doba_pa_odpo;
	}

	public void setPmi_doba_pa_odpo(String pmi_doba_pa_odpo) {
		this.pmi_doba_pa_odpo = pmi_doba_pa_odpo;
	}

	public String getPmi_doba_pa_dopo() {
		return pmi_doba_pa_dopo;
	}

	public void setPmi_doba_pa_dopo(String pmi_doba_pa_dopo) {
		this.pmi_doba_pa_dopo = pmi_doba_pa_dopo;
	}

	public String getPmi_doba_so_odpo() {
		return pmi_doba_so_odpo;
	}

	public void setPmi_doba_so_odpo(String pmi_doba_so_odpo) {
		this.pmi_doba_so_odpo = pmi_doba_so_odpo;
	}

	public String getPmi_doba_so_dopo() {
		return pmi_doba_so_dopo;
	}

	public void setPmi_doba_so_dopo(String pmi_doba_so_dopo) {
		this.pmi_doba_so_dopo = pmi_doba_so_dopo;
	}

	public String getPmi_doba_ne_odpo() {
		return pmi_doba_ne_odpo;
	}

	public void setPmi_doba_ne_odpo(String pmi_doba_ne_odpo) {
		this.pmi_doba_ne_odpo = pmi_doba_ne_odpo;
	}

	public String getPmi_doba_ne_dopo() {
		return pmi_doba_ne_dopo;
	}

	public void setPmi_doba_ne_dopo(String pmi_doba_ne_dopo) {
		this.pmi_doba_ne_dopo = pmi_doba_ne_dopo;
	}

	public String getPmi_gpssirka() {
		return pmi_gpssirka;
	}

	public void setPmi_gpssirka(String pmi_gpssirka) {
		this.pmi_gpssirka = pmi_gpssirka;
	}

	public String getPmi_gpsdelka() {
		return pmi_gpsdelka;
	}

	public void setPmi_gpsdelka(String pmi_gpsdelka) {
		this.pmi_gpsdelka = pmi_gpsdelka;
	}
	
		
	/**
	 * init() runs first, so every field holds its empty-input value (blank text, 0 or false)
	 * before lineDefinition() installs the layout.
	 */
	public MobPmi (){
		init();
		this.lineDefinition();
	}	
	
	/**
	 * Resets each field by passing an empty string to its setter. This works because the numeric
	 * and boolean setters test for "" before parsing and store 0 or false. Being public, it can
	 * also be called later to clear a record for reuse.
	 */
	public void init(){
		this.setPmi_cislo("");
		this.setPmi_cislo_firmy("");
		this.setPmi_nazev("");
		this.setPmi_ulice("");
		this.setPmi_mesto("");
		this.setPmi_psc("");
		this.setPmi_kliccleneni("");
		this.setPmi_kanalprodeje("");
		this.setPmi_rozvoz_po("");
		this.setPmi_rozvoz_ut("");
		this.setPmi_rozvoz_st("");
		this.setPmi_rozvoz_ct("");
		this.setPmi_rozvoz_pa("");
		this.setPmi_rozvoz_so("");
		this.setPmi_rozvoz_ne("");
		this.setPmi_obj_pondeli("");
		this.setPmi_obj_utery("");
		this.setPmi_obj_streda("");
		this.setPmi_obj_ctvrtek("");
		this.setPmi_obj_patek("");
		this.setPmi_obj_sobota("");
		this.setPmi_obj_nedele("");
		this.setPmi_por_pondeli("");
		this.setPmi_por_utery("");
		this.setPmi_por_streda("");
		this.setPmi_por_ctvrtek("");
		this.setPmi_por_patek("");
		this.setPmi_por_sobota("");
		this.setPmi_por_nedele("");
		this.setPmi_doba_po_dopo("");
		this.setPmi_doba_po_odpo("");
		this.setPmi_doba_ut_dopo("");
		this.setPmi_doba_ut_odpo("");
		this.setPmi_doba_st_dopo("");
		this.setPmi_doba_st_odpo("");
		this.setPmi_doba_ct_dopo("");
		this.setPmi_doba_ct_odpo("");
		this.setPmi_doba_pa_dopo("");
		this.setPmi_doba_pa_odpo("");
		this.setPmi_doba_so_dopo("");
		this.setPmi_doba_so_odpo("");
		this.setPmi_doba_ne_dopo("");
		this.setPmi_doba_ne_odpo("");
		this.setPmi_gpsdelka("");
		this.setPmi_gpssirka("");
	}

	/**
	 * Replaces lineDefinitions with a new 45-element array and fills every slot from 0 to 44. Each
	 * entry's start offset equals the previous start plus its width: pmi_nazev starts at 20
	 * because pmi_cislo and pmi_cislo_firmy take 10 characters each.
	 */
	public void lineDefinition(){
		//"pole;pozice;sirka;mapovani"
		this.lineDefinitions=new LineItemDefinition[45];
		// Arguments follow the comment above: field name, start offset (the first field starts at
		// 0), width in characters and mapping name.
		this.lineDefinitions[0]=new LineItemDefinition("pmi_cislo",0,10,"sellPlaceID");
		this.lineDefinitions[1]=new LineItemDefinition("pmi_cislo_firmy",10,10,"cusID");
		this.lineDefinitions[2]=new LineItemDefinition("pmi_nazev",20,50,"name");
		this.lineDefinitions[3]=new LineItemDefinition("pmi_ulice",70,40,"street");
		this.lineDefinitions[4]=new LineItemDefinition("pmi_mesto",110,40,"city");
		// Width 6 here, then 5 for the next entry: 150 + 6 = 156 and 156 + 5 = 161, where
		// pmi_kanalprodeje begins.
		this.lineDefinitions[5]=new LineItemDefinition("pmi_psc",150,6,"zip");
		this.lineDefinitions[6]=new LineItemDefinition("pmi_kliccleneni",156,5,"divideKey");
		this.lineDefinitions[7]=new LineItemDefinition("pmi_kanalprodeje",161,10,"sellCanal");
		// One-character flag columns, which the setPmi_rozvoz_* setters read as true only for the
		// digit 1.
		this.lineDefinitions[8]=new LineItemDefinition("pmi_rozvoz_po",171,1,"distributionMon");
		this.lineDefinitions[9]=new LineItemDefinition("pmi_rozvoz_ut",172,1,"distributionTue");
		this.lineDefinitions[10]=new LineItemDefinition("pmi_rozvoz_st",173,1,"distributionWed");
		this.lineDefinitions[11]=new LineItemDefinition("pmi_rozvoz_ct",174,1,"distributionThu");
		this.lineDefinitions[12]=new LineItemDefinition("pmi_rozvoz_pa",175,1,"distributionFri");
		this.lineDefinitions[13]=new LineItemDefinition("pmi_rozvoz_so",176,1,"distributionSat");
		this.lineDefinitions[14]=new LineItemDefinition("pmi_rozvoz_ne",177,1,"distributionSun");
		this.lineDefinitions[15]=new LineItemDefinition("pmi_obj_pondeli",178,5,"orderMon");
		this.lineDefinitions[16]=new LineItemDefinition("pmi_obj_utery",183,5,"orderTue");
		this.lineDefinitions[17]=new LineItemDefinition("pmi_obj_streda",188,5,"orderWed");
		this.lineDefinitions[18]=new LineItemDefinition("pmi_obj_ctvrtek",193,5,"orderThu");
		this.lineDefinitions[19]=new LineItemDefinition("pmi_obj_patek",198,5,"orderFri");
		this.lineDefinitions[20]=new LineItemDefinition("pmi_obj_sobota",203,5,"orderSat");
		this.lineDefinitions[21]=new LineItemDefinition("pmi_obj_nedele",208,5,"orderSun");
		// Three-character columns, so values up to 999 fit; setPmi_por_* parses them to int.
		this.lineDefinitions[22]=new LineItemDefinition("pmi_por_pondeli",213,3,"sequenceMon");
		this.lineDefinitions[23]=new LineItemDefinition("pmi_por_utery",216,3,"sequenceTue");
		this.lineDefinitions[24]=new LineItemDefinition("pmi_por_streda",219,3,"sequenceWed");
		this.lineDefinitions[25]=new LineItemDefinition("pmi_por_ctvrtek",222,3,"sequenceThu");
		this.lineDefinitions[26]=new LineItemDefinition("pmi_por_patek",225,3,"sequenceFri");
		this.lineDefinitions[27]=new LineItemDefinition("pmi_por_sobota",228,3,"sequenceSat");
		this.lineDefinitions[28]=new LineItemDefinition("pmi_por_nedele",231,3,"sequenceSun");
		// For each day, the dopo entry (mapped to ...Mor) comes before the odpo entry (...Aft),
		// eight characters each: 234 + 14 × 8 = 346.
		this.lineDefinitions[29]=new LineItemDefinition("pmi_doba_po_dopo",234,8,"openMonMor");
		this.lineDefinitions[30]=new LineItemDefinition("pmi_doba_po_odpo",242,8,"openMonAft");
		this.lineDefinitions[31]=new LineItemDefinition("pmi_doba_ut_dopo",250,8,"openTueMor");
		this.lineDefinitions[32]=new LineItemDefinition("pmi_doba_ut_odpo",258,8,"openTueAft");
		this.lineDefinitions[33]=new LineItemDefinition("pmi_doba_st_dopo",266,8,"openWedMor");
		this.lineDefinitions[34]=new LineItemDefinition("pmi_doba_st_odpo",274,8,"openWedAft");
		this.lineDefinitions[35]=new LineItemDefinition("pmi_doba_ct_dopo",282,8,"openThuMor");
		this.lineDefinitions[36]=new LineItemDefinition("pmi_doba_ct_odpo",290,8,"openThuAft");
		this.lineDefinitions[37]=new LineItemDefinition("pmi_doba_pa_dopo",298,8,"openFriMor");
		this.lineDefinitions[38]=new LineItemDefinition("pmi_doba_pa_odpo",306,8,"openFriAft");
		this.lineDefinitions[39]=new LineItemDefinition("pmi_doba_so_dopo",314,8,"openSatMor");
		this.lineDefinitions[40]=new LineItemDefinition("pmi_doba_so_odpo",322,8,"openSatAft");
		this.lineDefinitions[41]=new LineItemDefinition("pmi_doba_ne_dopo",330,8,"openSunMor");
		this.lineDefinitions[42]=new LineItemDefinition("pmi_doba_ne_odpo",338,8,"openSunAft");
		// The last entry ends at 356 + 10 = 366, the full record width. A new field appended after
		// it would start at 366 and needs a larger array.
		this.lineDefinitions[43]=new LineItemDefinition("pmi_gpssirka",346,10,"gpsLatitude");
		this.lineDefinitions[44]=new LineItemDefinition("pmi_gpsdelka",356,10,"gpsLongitude");
	}
}
