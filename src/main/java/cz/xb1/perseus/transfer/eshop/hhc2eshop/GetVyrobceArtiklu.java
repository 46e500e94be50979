/*
 * Has no parameters of its own. Construction sets an inherited structure class and redirect key,
 * then installs an empty definition table, so no field entries are described.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetVyrobceArtiklu extends AncestorHhc2Eshop {

	public GetVyrobceArtiklu () {
		init();
		jsonItemDefinition();
	}

	public void init() {
		// Nastaveni potomka
		setStructureClass("Manufacturer");
		setRedirect("GET_VYROBCE_ARTIKLU");
	}

	public void jsonItemDefinition() {
		// Definice atributu
		jsonItemDefinitions = new JSONItemDefinition[0];
	}
}
