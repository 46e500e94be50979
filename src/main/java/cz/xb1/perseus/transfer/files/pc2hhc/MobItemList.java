/*
 * Holds one row of a goods list: a list name, an item number, a price, two discount flags and a
 * status. It describes that row's layout with six LineItemDefinition entries in field order.
 * Setters take text and map empty input to 0 or false. The constructor resets all fields through
 * init before building the definitions.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobItemList extends AncestorFile
{
	private String	list_nazev;															// nazev seznamu (list_nazev; listID)
	private String	list_int_cislo;														// interni cislo zbozi (list_int_cislo; itemID)
	private float	list_cena;															// cena ke zbozi (list_cena; price)
	private boolean	list_zakslevy;														// zakazana sleva nastavena na true jinak false (list_zakslevy; discountAllow)
	private boolean	list_zakmnslevy;													// zakaz slev za mnozstvi v ramci seznamu (list_zakmnslevy; discountQuantAllow)
	private int		list_status;														// status zbozi (list_status; status)

	public String getList_nazev()
	{
		return list_nazev;
	}

	public void setList_nazev(String value)
	{
		this.list_nazev			= value;
	}

	public String getList_int_cislo()
	{
		return list_int_cislo;
	}

	public void setList_int_cislo(String value)
	{
		this.list_int_cislo			= value;
	}

	public float getList_cena()
	{
		return list_cena;
	}

	public void setList_cena(String value)
	{
		// Commas become dots before parsing, so "12,50" gives 12.5. Empty text gives 0, and
		// non-numeric text throws NumberFormatException.
		this.list_cena			= value.replace(',', '.').equals("") ? 0 : Float.parseFloat(value.replace(',', '.'));
	}

	public boolean getList_zakslevy()
	{
		return list_zakslevy;
	}

	public void setList_zakslevy(String value)
	{
		// Only text that parses to the integer 1 sets true, such as "1" or "01". "00" gives false,
		// empty text gives false, and non-numeric text throws NumberFormatException.
		if(value.compareTo("") != 0)
			this.list_zakslevy	= Integer.parseInt(value) == 1 ? true : false;
		else
			this.list_zakslevy	= false;
	}

	public boolean getList_zakmnslevy()
	{
		return list_zakmnslevy;
	}

	public void setList_zakmnslevy(String value)
	{
		if(value.compareTo("") != 0)
			this.list_zakmnslevy = Integer.parseInt(value) == 1 ? true : false;
		else
			this.list_zakmnslevy	= false;
	}

	public int getList_status()
	{
		return list_status;
	}

	public void setList_status(String value)
	{
		// Integer.parseInt rejects padding and decimals, so " 3" throws, while "" gives 0.
		this.list_status		= value.equals("") ? 0 : Integer.parseInt(value);
	}

	public MobItemList()
	{
		init();
		lineDefinition();
	}

	public void init()
	{
		this.setList_nazev("");
		this.setList_int_cislo("");
		this.setList_cena("");
		this.setList_zakslevy("");
		this.setList_zakmnslevy("");
		this.setList_status("");
	}

	public void lineDefinition()
	{
		// The second arguments run contiguously, each equal to the previous second plus third:
		// 0+10=10, 10+15=25, and so on up to 37+2=39 after list_status.
		lineDefinitions = new LineItemDefinition[6];
		lineDefinitions[0] = new LineItemDefinition("list_nazev",		0,		10,		"listID");
		lineDefinitions[1] = new LineItemDefinition("list_int_cislo",	10,		15,		"itemID");
		lineDefinitions[2] = new LineItemDefinition("list_cena",		25,		8,		"price");
		lineDefinitions[3] = new LineItemDefinition("list_zakslevy",	33,		2,		"discountAllow");
		lineDefinitions[4] = new LineItemDefinition("list_zakmnslevy",	35,		2,		"discountQuantAllow");
		lineDefinitions[5] = new LineItemDefinition("list_status",		37,		2,		"status");
	}
}
