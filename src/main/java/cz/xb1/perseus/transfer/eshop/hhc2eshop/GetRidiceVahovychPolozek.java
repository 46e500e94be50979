/*
 * Holds one string parameter, date. On construction it sets a structure class and a redirect key
 * on inherited state. It then builds a definition table with one entry that names that field and
 * gives it the string type constant.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetRidiceVahovychPolozek extends AncestorHhc2Eshop {
	
	String date;

	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; };

	public GetRidiceVahovychPolozek() {
		init();
		jsonItemDefinition();
	}


	public void init() {
		// Nastaveni potomka
		setStructureClass("TempData");
		setRedirect("GET_RIDICE_VP_MOBILE");
	}

	public void jsonItemDefinition() {
		// Definice atributu
		jsonItemDefinitions = new JSONItemDefinition[1];
		jsonItemDefinitions[0] = new JSONItemDefinition("date", "", JSONItemDefinition.TYPE_STRING, "date", "DATUM");
	}
}
