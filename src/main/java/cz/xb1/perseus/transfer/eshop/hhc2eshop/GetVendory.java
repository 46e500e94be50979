/*
 * Has no parameters of its own. Construction sets an inherited structure class and redirect key,
 * then installs a definition table of length zero.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetVendory extends AncestorHhc2Eshop {

	public GetVendory() {
		init();
		jsonItemDefinition();
	}


	public void init() {
		// Nastaveni potomka
		setStructureClass("Vendor");
		setRedirect("GET_SEZNAM_VENDORU");
	}

	public void jsonItemDefinition() {
		// Definice atributu
		jsonItemDefinitions = new JSONItemDefinition[0];
	}
}
