/*
 * Holds one goods record of a pc2hhc transfer as typed fields, and describes the record's layout
 * as an array of LineItemDefinition entries stored in the lineDefinitions field inherited through
 * AncestorFile. Every setter takes text. String fields store it unchanged, while numeric and flag
 * fields parse it, and an empty string maps to 0 or false. The constructor first resets every
 * field through init, which passes "" to each setter. It then fills lineDefinitions with 36
 * entries, one per field, in declaration order.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobItem extends AncestorFile
{
	private String	itm_interni_cislo;						// interni cislo zbozi
	private String	itm_ref_cislo;							// referencni cislo zbozi
	private String	itm_popis;								// poznamka ke zbozi
	private String	itm_nazev;								// nazev zbozi
	private int		itm_poradi;								// poradi zbozi
	private float	itm_bj;									// balici jednotka
	private float	itm_hmotnost;							// vaha
	private String	itm_hledani;							// hledani
	/**
	 * Set to true only when the source text parses to the integer 1. The other boolean fields
	 * follow the same rule.
	 */
	private boolean	itm_blokaceitm;							// true - blokuj, false - nechej
	private float	itm_sazba_dph;							// sazba DPH
	private String	itm_skupina;							// skupina produktu
	private String	itm_druh;								// druh produktu
	private int		itm_firma_dod;							// ID dodavatele
	private String	itm_mj;									// merna jednotka zbozi
	private boolean	itm_zakaz_slevy;						// zakaz primych slev
	private boolean	itm_zakaz_mnslevy;						// zakaz slev za mnozstvi
	private boolean	itm_body;								// jsou produkty spojene s body - pokud ano true
	private String	itm_body_status;						// status produktu s body
	private float	itm_body_hodnota;						// hodnota bodu, pokud je spojen s body
	private String	itm_ean;								// EAN
	private String	itm_mj01;								// MJ01
	private String	itm_mj02;								// MJ02
	private int		itm_vychozi_mj;							// vychozi MJ
	private int		itm_prepocet_mj1;						// prepocet MJ1
	private int		itm_prepocet_mj2;						// prepocet MJ2
	private int		itm_vrstva;								// vrstva
	private int		itm_pocet_vrstev;						// pocet vrstev na palete
	private int		itm_priznak_ceny;						// priznak ceny
	private boolean	itm_pdanp;								// danova povinnost
	private String	itm_druhalt;							// alternativni druh produktu
	private boolean	itm_p_akce;								// pokud je zbozi v akci true, jinak false
	private String	itm_oid;								// oid zbozi
	private String	itm_obnazevoj;							// alternativni nazev zbozi
	private float	itm_obbj;								// alternativni BJ zbozi
	private String	itm_obmj;								// alternativni MJ zbozi
	private int		itm_novinka;							// nove zbozi

	public String getItm_interni_cislo()
	{
		return itm_interni_cislo;
	}

	public void setItm_interni_cislo(String value)
	{
		this.itm_interni_cislo	= value;
	}

	public String getItm_ref_cislo()
	{
		return itm_ref_cislo;
	}

	public void setItm_ref_cislo(String value)
	{
		this.itm_ref_cislo		= value;
	}

	public String getItm_popis()
	{
		return itm_popis;
	}

	public void setItm_popis(String value)
	{
		this.itm_popis			= value;
	}

	public String getItm_nazev()
	{
		return itm_nazev;
	}

	public void setItm_nazev(String value)
	{
		this.itm_nazev			= value;
	}

	public int getItm_poradi()
	{
		return itm_poradi;
	}

	/**
	 * Empty text gives 0. Otherwise Integer.parseInt must accept the whole string, so padded or
	 * decimal text such as " 12" or "1.5" throws NumberFormatException, and null throws
	 * NullPointerException at equals. Every int setter here, except setItm_firma_dod, follows this
	 * same rule.
	 */
	public void setItm_poradi(String value)
	{
		this.itm_poradi			= value.equals("") ? 0 : Integer.parseInt(value);
	}

	public float getItm_bj()
	{
		return itm_bj;
	}

	/**
	 * Float.parseFloat trims surrounding whitespace and takes only a dot as the decimal separator,
	 * so "2.5" gives 2.5 while "2,5" throws. Unlike setItm_sazba_dph, setItm_body_hodnota and
	 * setItm_obbj, this setter and setItm_hmotnost do not turn commas into dots first.
	 */
	public void setItm_bj(String value)
	{
		this.itm_bj				= value.equals("") ? 0 : Float.parseFloat(value);
	}

	public float getItm_hmotnost()
	{
		return itm_hmotnost;
	}

	public void setItm_hmotnost(String value)
	{
		this.itm_hmotnost		= value.equals("") ? 0 : Float.parseFloat(value);
	}

	public String getItm_hledani()
	{
		return itm_hledani;
	}

	public void setItm_hledani(String value)
	{
		this.itm_hledani		= value;
	}

	public boolean getItm_blokaceitm()
	{
		return itm_blokaceitm;
	}

	/**
	 * Nonblank text must parse as an integer, and only the value 1 sets true. So "1" and "01" give
	 * true, "0" and "2" give false, and "Y" or " 1" throws NumberFormatException. Empty text gives
	 * false. The other boolean setters apply the same rule.
	 */
	public void setItm_blokaceitm(String value)
	{
		if(value.compareTo("") != 0)
			this.itm_blokaceitm	= Integer.parseInt(value) == 1 ? true : false;
		else
			this.itm_blokaceitm	= false;
	}

	public float getItm_sazba_dph()
	{
		return itm_sazba_dph;
	}

	public void setItm_sazba_dph(String value)
	{
		// Commas are turned into dots before both the empty check and the parse, so "21,5" is
		// stored as 21.5. A lone "," is no longer empty after the replacement, so it reaches
		// Float.parseFloat(".") and throws.
		this.itm_sazba_dph		= value.replace(',', '.').equals("") ? 0 : Float.parseFloat(value.replace(',', '.'));
	}

	public String getItm_skupina()
	{
		return itm_skupina;
	}

	public void setItm_skupina(String value)
	{
		this.itm_skupina		= value;
	}

	public String getItm_druh()
	{
		return itm_druh;
	}

	public void setItm_druh(String value)
	{
		this.itm_druh			= value;
	}

	public int getItm_firma_dod()
	{
		return itm_firma_dod;
	}

	public void setItm_firma_dod(String value)
	{
		// The comma is replaced before Integer.parseInt, as in the float setters, but the parse
		// still needs plain integer digits. For example, "123" gives 123.
		this.itm_firma_dod		= value.replace(',', '.').equals("") ? 0 : Integer.parseInt(value.replace(',', '.'));
	}

	public String getItm_mj()
	{
		return itm_mj;
	}

	public void setItm_mj(String value)
	{
		this.itm_mj				= value;
	}

	public boolean getItm_zakaz_slevy()
	{
		return itm_zakaz_slevy;
	}

	public void setItm_zakaz_slevy(String value)
	{
		if(value.compareTo("") != 0)
			this.itm_zakaz_slevy = Integer.parseInt(value) == 1 ? true : false;
		else
			this.itm_zakaz_slevy = false;
	}

	public boolean getItm_zakaz_mnslevy()
	{
		return itm_zakaz_mnslevy;
	}

	public void setItm_zakaz_mnslevy(String value)
	{
		if(value.compareTo("") != 0)
			this.itm_zakaz_mnslevy = Integer.parseInt(value) == 1 ? true : false;
		else
			this.itm_zakaz_mnslevy	= false;
	}

	public boolean getItm_body()
	{
		return itm_body;
	}

	public void setItm_body(String value)
	{
		if(value.compareTo("") != 0)
			this.itm_body			= Integer.parseInt(value) == 1 ? true : false;
		else
			this.itm_body			= false;
	}

	public String getItm_body_status()
	{
		return itm_body_status;
	}

	public void setItm_body_status(String value)
	{
		this.itm_body_status	= value;
	}

	public float getItm_body_hodnota()
	{
		return itm_body_hodnota;
	}

	public void setItm_body_hodnota(String value)
	{
		// Uses the same comma handling as setItm_sazba_dph, so "0,75" becomes 0.75 and empty text
		// becomes 0.
		this.itm_body_hodnota	= value.replace(',', '.').equals("") ? 0 : Float.parseFloat(value.replace(',', '.'));
	}

	public String getItm_ean()
	{
		return itm_ean;
	}

	public void setItm_ean(String value)
	{
		this.itm_ean			= value;
	}

	public String getItm_mj01()
	{
		return itm_mj01;
	}

	public void setItm_mj01(String value)
	{
		this.itm_mj01			= value;
	}

	public String getItm_mj02()
	{
		return itm_mj02;
	}

	public void setItm_mj02(String value)
	{
		this.itm_mj02			= value;
	}

	public int getItm_vychozi_mj()
	{
		return itm_vychozi_mj;
	}

	public void setItm_vychozi_mj(String value)
	{
		this.itm_vychozi_mj		= value.equals("") ? 0 : Integer.parseInt(value);
	}

	public int getItm_prepocet_mj1()
	{
		return itm_prepocet_mj1;
	}

	public void setItm_prepocet_mj1(String value)
	{
		this.itm_prepocet_mj1	= value.equals("") ? 0 : Integer.parseInt(value);
	}

	public int getItm_prepocet_mj2()
	{
		return itm_prepocet_mj2;
	}

	public void setItm_prepocet_mj2(String value)
	{
		this.itm_prepocet_mj2	= value.equals("") ? 0 : Integer.parseInt(value);
	}

	public int getItm_vrstva()
	{
		return itm_vrstva;
	}

	public void setItm_vrstva(String value)
	{
		this.itm_vrstva			= value.equals("") ? 0 : Integer.parseInt(value);
	}

	public int getItm_pocet_vrstev()
	{
		return itm_pocet_vrstev;
	}

	public void setItm_pocet_vrstev(String value)
	{
		this.itm_pocet_vrstev	= value.equals("") ? 0 : Integer.parseInt(value);
	}

	public int getItm_priznak_ceny()
	{
		return itm_priznak_ceny;
	}

	public void setItm_priznak_ceny(String value)
	{
		this.itm_priznak_ceny	= value.equals("") ? 0 : Integer.parseInt(value);
	}

	public boolean getItm_pdanp()
	{
		return itm_pdanp;
	}

	public void setItm_pdanp(String value)
	{
		if(value.compareTo("") != 0)
			this.itm_pdanp		= Integer.parseInt(value) == 1 ? true : false;
		else
			this.itm_pdanp		= false;
	}

	public String getItm_druhalt()
	{
		return itm_druhalt;
	}

	public void setItm_druhalt(String value)
	{
		this.itm_druhalt		= value;
	}

	public boolean getItm_p_akce()
	{
		return itm_p_akce;
	}

	public void setItm_p_akce(String value)
	{
		if(value.compareTo("") != 0)
			this.itm_p_akce		= Integer.parseInt(value) == 1 ? true : false;
		else
			this.itm_p_akce		= false;
	}

	public String getItm_oid()
	{
		return itm_oid;
	}

	public void setItm_oid(String value)
	{
		this.itm_oid			= value;
	}

	public String getItm_obnazevoj()
	{
		return itm_obnazevoj;
	}

	public void setItm_obnazevoj(String value)
	{
		this.itm_obnazevoj		= value;
	}

	public float getItm_obbj()
	{
		return itm_obbj;
	}

	public void setItm_obbj(String value)
	{
		// Uses the same comma handling as setItm_sazba_dph, so "1,5" is stored as 1.5.
		this.itm_obbj			= value.replace(',', '.').equals("") ? 0 : Float.parseFloat(value.replace(',', '.'));
	}

	public String getItm_obmj()
	{
		return itm_obmj;
	}

	public void setItm_obmj(String value)
	{
		this.itm_obmj			= value;
	}

	public int getItm_novinka()
	{
		return itm_novinka;
	}

	public void setItm_novinka(String value)
	{
		this.itm_novinka		= value.equals("") ? 0 : Integer.parseInt(value);
	}

	/**
	 * Runs init before lineDefinition. A new instance therefore holds "" in every String field, 0
	 * in every number and false in every flag before any data is set on it.
	 */
	public MobItem()
	{
		init();
		lineDefinition();
	}

	/**
	 * Passes "" to every setter and relies on each numeric and flag setter mapping empty text to 0
	 * or false. Being public, it can also clear an instance for reuse. A new field needs a
	 * matching call here, or a String field stays null.
	 */
	public void init()
	{
		this.setItm_interni_cislo("");
		this.setItm_ref_cislo("");
		this.setItm_popis("");
		this.setItm_nazev("");
		this.setItm_poradi("");
		this.setItm_bj("");
		this.setItm_hmotnost("");
		this.setItm_hledani("");
		this.setItm_blokaceitm("");
		this.setItm_sazba_dph("");
		this.setItm_skupina("");
		this.setItm_druh("");
		this.setItm_firma_dod("");
		this.setItm_mj("");
		this.setItm_zakaz_slevy("");
		this.setItm_zakaz_mnslevy("");
		this.setItm_body("");
		this.setItm_body_status("");
		this.setItm_body_hodnota("");
		this.setItm_ean("");
		this.setItm_mj01("");
		this.setItm_mj02("");
		this.setItm_vychozi_mj("");
		this.setItm_prepocet_mj1("");
		this.setItm_prepocet_mj2("");
		this.setItm_vrstva("");
		this.setItm_pocet_vrstev("");
		this.setItm_priznak_ceny("");
		this.setItm_pdanp("");
		this.setItm_druhalt("");
		this.setItm_p_akce("");
		this.setItm_oid("");
		this.setItm_obnazevoj("");
		this.setItm_obbj("");
		this.setItm_obmj("");
		this.setItm_novinka("");
	}

	public void lineDefinition()
	{
		// The array length must equal the number of entries filled below. Each first argument
		// repeats a field name exactly, in field declaration order, and each fourth argument is an
		// English label such as "itemID".
		lineDefinitions = new LineItemDefinition[36];

		// Each entry's second argument equals the previous entry's second plus third, so the
		// ranges run back to back with no gap or overlap. For example, 0+15=15 for itm_ref_cislo
		// and 60+150=210 for itm_poradi, up to 495+5=500 after itm_novinka. To keep that, resizing
		// one entry shifts every later second argument.
		lineDefinitions[0] = new LineItemDefinition("itm_interni_cislo",	0,		15,			"itemID");
		lineDefinitions[1] = new LineItemDefinition("itm_ref_cislo",		15,		15,			"reference");
		lineDefinitions[2] = new LineItemDefinition("itm_popis",			30,		30,			"note");
		lineDefinitions[3] = new LineItemDefinition("itm_nazev",			60,		150,		"name");
		lineDefinitions[4] = new LineItemDefinition("itm_poradi",			210,	5,			"order");
		lineDefinitions[5] = new LineItemDefinition("itm_bj",				215,	4,			"packageUnit");
		lineDefinitions[6] = new LineItemDefinition("itm_hmotnost",			219,	7,			"weight");
		lineDefinitions[7] = new LineItemDefinition("itm_hledani",			226,	1,			"search");
		lineDefinitions[8] = new LineItemDefinition("itm_blokaceitm",		227,	1,			"blocking");
		lineDefinitions[9] = new LineItemDefinition("itm_sazba_dph",		228,	4,			"tax");
		lineDefinitions[10] = new LineItemDefinition("itm_skupina",			232,	30,			"group");
		lineDefinitions[11] = new LineItemDefinition("itm_druh",			262,	30,			"type");
		lineDefinitions[12] = new LineItemDefinition("itm_firma_dod",		292,	5,			"supplierID");
		lineDefinitions[13] = new LineItemDefinition("itm_mj",				297,	10,			"mj");
		lineDefinitions[14] = new LineItemDefinition("itm_zakaz_slevy",		307,	2,			"discountAllow");
		lineDefinitions[15] = new LineItemDefinition("itm_zakaz_mnslevy",	309,	2,			"discountQuantAllow");
		lineDefinitions[16] = new LineItemDefinition("itm_body",			311,	2,			"points");
		lineDefinitions[17] = new LineItemDefinition("itm_body_status",		313,	2,			"pointStatus");
		lineDefinitions[18] = new LineItemDefinition("itm_body_hodnota",	315,	8,			"pointValue");
		lineDefinitions[19] = new LineItemDefinition("itm_ean",				323,	20,			"ean");
		lineDefinitions[20] = new LineItemDefinition("itm_mj01",			343,	10,			"mj01");
		lineDefinitions[21] = new LineItemDefinition("itm_mj02",			353,	10,			"mj02");
		lineDefinitions[22] = new LineItemDefinition("itm_vychozi_mj",		363,	5,			"mjDefault");
		lineDefinitions[23] = new LineItemDefinition("itm_prepocet_mj1",	368,	5,			"carton");
		lineDefinitions[24] = new LineItemDefinition("itm_prepocet_mj2",	373,	5,			"cartonSub");
		lineDefinitions[25] = new LineItemDefinition("itm_vrstva",			378,	5,			"cartonLayer");
		lineDefinitions[26] = new LineItemDefinition("itm_pocet_vrstev",	383,	5,			"palette");
		lineDefinitions[27] = new LineItemDefinition("itm_priznak_ceny",	388,	5,			"priceFlag");
		lineDefinitions[28] = new LineItemDefinition("itm_pdanp",			393,	1,			"taxObligation");
		lineDefinitions[29] = new LineItemDefinition("itm_druhalt",			394,	30,			"typeAlt");
		lineDefinitions[30] = new LineItemDefinition("itm_p_akce",			424,	5,			"action");
		lineDefinitions[31] = new LineItemDefinition("itm_oid",				429,	18,			"oid");
		lineDefinitions[32] = new LineItemDefinition("itm_obnazevoj",		447,	30,			"obName");
		lineDefinitions[33] = new LineItemDefinition("itm_obbj",			477,	8,			"obBj");
		lineDefinitions[34] = new LineItemDefinition("itm_obmj",			485,	10,			"obMj");
		lineDefinitions[35] = new LineItemDefinition("itm_novinka",			495,	5,			"newsFlag");
	}
}
