/*
 * Has no parameters of its own. Construction sets an inherited structure class and redirect key,
 * then installs a definition table of length zero, so no field entries are described.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetSklady extends AncestorHhc2Eshop {
	
	public GetSklady() {
		init();
		jsonItemDefinition();
	}


	public void init() {
		// Nastaveni potomka
		setStructureClass("catalog.Warehouse");
		setRedirect("GET_SKLADY_MOBILE");
	}

	public void jsonItemDefinition() {
		// Definice atributu
		jsonItemDefinitions = new JSONItemDefinition[0];
	}
}
