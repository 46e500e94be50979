/*
 * Holds one order header row built from text: the setters prefix the order number with O, turn the
 * yyyyMMdd column into a long timestamp and fix state at 10. The constructor resets every field
 * with an empty string and then builds an 11-entry layout reaching column 178, in which several
 * entries share the same columns.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobOrdEx extends AncestorFile	
{
	private int		ID				;	
	private String 	obj_cislo		;
	private String 	sys_ouo			;
	private String 	zak_cislofirmy	;
    private long    obj_prevzato    ;
	private String 	sys_firmadod	;
	private String 	obj_poznamka	;
	private String 	ord_card_id		;  
	/**
	 * Set only through setState, so it holds 10 after construction.
	 */
	private int		state			;
	private String 	obj_objednavka	;

	public int getID() {
		return ID;
	}
	/**
	 * compareTo("")==0 is the empty test; any other text goes to parseInt, which accepts leading
	 * zeros such as "0000000123" but throws on spaces.
	 */
	public void setID(String ID) {
		if (ID.compareTo("")==0) this.ID=0;
		else                     this.ID=Integer.parseInt(ID);
	}
	public String getObj_cislo() {
		return obj_cislo;
	}
	/**
	 * "0012345" is stored as "O0012345"; an empty value stays empty and never gets the prefix.
	 */
	public void setObj_cislo(String obj_cislo) {
		if (obj_cislo.compareTo("")==0) this.obj_cislo="";
		else                     this.obj_cislo="O"+obj_cislo;
	}
	public String getSys_ouo() {
		return sys_ouo;
	}
	public void setSys_ouo(String sys_ouo) {
		this.sys_ouo = sys_ouo;
	}
	public String getZak_cislofirmy() {
		return zak_cislofirmy;
	}
	public void setZak_cislofirmy(String zak_cislofirmy) {
		this.zak_cislofirmy = zak_cislofirmy;
	}
	public long getObj_prevzato() {
		return obj_prevzato;
	}
	/**
	 * Conversion is left to DateTimeFormat.getTimestamp with the pattern yyyyMMdd; init passes "",
	 * so the starting value is whatever that call returns for an empty string.
	 */
	public void setObj_prevzato(String obj_prevzato) {
		this.obj_prevzato = DateTimeFormat.getTimestamp(obj_prevzato, "yyyyMMdd");
	}
	public String getSys_firmadod() {
		return sys_firmadod;
	}
	public void setSys_firmadod(String sys_firmadod) {
		this.sys_firmadod = sys_firmadod;
	}
	public String getObj_poznamka() {
		return obj_poznamka;
	}
	public void setObj_poznamka(String obj_poznamka) {
		this.obj_poznamka = obj_poznamka;
	}
	public int getState() {
		return state;
	}
    /**
     * The argument is ignored and 10 is always stored, whatever the column holds.
     */
    public void setState(String state) {
        this.state = 10;
    }
	public String getOrd_card_id() {
		return ord_card_id;
	}
	public void setOrd_card_id(String ord_card_id) {
		this.ord_card_id = ord_card_id;
	}
	public String getObj_objednavka() {
		return obj_objednavka;
	}
	public void setObj_objednavka(String obj_objednavka) {
		this.obj_objednavka = obj_objednavka;
	}

	public MobOrdEx()	
	{
		init();	
		lineDefinition();
	}	
		
	public void init()	
	{
		setID             ("");
		setObj_cislo      ("");
		setSys_ouo        ("");
		setZak_cislofirmy ("");
		setObj_prevzato   ("");
		setSys_firmadod   ("");
		setObj_poznamka   ("");
		setOrd_card_id    ("");
		setObj_objednavka ("");
		setState          ("");
	}
	
	public void lineDefinition()	
	{
		// ID and obj_cislo both read columns 0 to 9, one as an int and one as prefixed text; state
		// also starts at column 0 with width 1, and entries 4 and 10 both name obj_prevzato at 25,
		// width 8, under different labels.
		lineDefinitions =new LineItemDefinition[11]; 
		lineDefinitions[0] =new LineItemDefinition(	"ID",				0,	10,	"ID"    				);
		lineDefinitions[1] =new LineItemDefinition(	"obj_cislo",		0, 	10, "docNum"				);	
		lineDefinitions[2] =new LineItemDefinition(	"sys_ouo",			10,	 5, "trnCode"    			);
		lineDefinitions[3] =new LineItemDefinition(	"zak_cislofirmy",	15,	10,	"cusID"     			);	
		lineDefinitions[4] =new LineItemDefinition(	"obj_prevzato",		25,	 8,	"datetimeCreate"		);	
		lineDefinitions[5] =new LineItemDefinition(	"sys_firmadod",		33,	 5, "vendorID"    			);	
		// The note takes 100 columns, 38 to 137, so the card id starts at 138.
		lineDefinitions[6] =new LineItemDefinition(	"obj_poznamka",		38,100, "note"    			);	
		lineDefinitions[7] =new LineItemDefinition(	"ord_card_id",		138,20, "cardID"    			);	
		lineDefinitions[8] =new LineItemDefinition(	"obj_objednavka",	158,20, "ordNum"    			);
		lineDefinitions[9] =new LineItemDefinition(	"state",			0,	1, "ordState"		    );	
		lineDefinitions[10] =new LineItemDefinition("obj_prevzato",		25,    8, "datetimeDelivery"    );
	}
    
}
