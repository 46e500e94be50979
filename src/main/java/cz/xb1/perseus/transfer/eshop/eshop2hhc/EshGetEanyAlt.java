/*
 * Pairs an alternative EAN with an oidcenktgm01 value. init() sets structure class "EanAlt" and
 * empties both fields, and jsonItemDefinition() maps them to the names "EAN" and "itemOID" with
 * the short codes "e" and "o".
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetEanyAlt extends AncestorEshop{
	
	public String getEAN() {
		return EAN;
	}

	public void setEAN(String eAN) {
		EAN = eAN;
	}

	public String getOidcenktgm01() {
		return oidcenktgm01;
	}

	public void setOidcenktgm01(String oidcenktgm01) {
		this.oidcenktgm01 = oidcenktgm01;
	}

	private String EAN;
	private String oidcenktgm01;
	

	
	public EshGetEanyAlt(){
		init();
		jsonItemDefinition();
	}
	
	public void init(){
		setStructureClass("EanAlt");
		setEAN("");
		setOidcenktgm01("");
	}
	
	/**
	 * The array length of 2 must match the number of slots filled below.
	 */
	public void jsonItemDefinition(){
		jsonItemDefinitions = new JSONItemDefinition[2];
		
		jsonItemDefinitions[0] = new JSONItemDefinition("EAN", "", JSONItemDefinition.TYPE_STRING, "EAN", "e");
		jsonItemDefinitions[1] = new JSONItemDefinition("oidcenktgm01", "", JSONItemDefinition.TYPE_STRING, "itemOID", "o");
		
	}

}
