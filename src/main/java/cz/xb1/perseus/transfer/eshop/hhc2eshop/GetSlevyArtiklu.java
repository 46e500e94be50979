/*
 * Asks for one kind of discount. Construction sets the inherited structure class and redirect key
 * and fixes the public discountType field to a constant. It then defines one string-typed entry
 * for that field.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetSlevyArtiklu extends AncestorHhc2Eshop {
	
	public String discountType;

	public String getDiscountType() {return discountType;}
	public void setDiscountType(String discountType) {this.discountType = discountType;	};

	public GetSlevyArtiklu() {
		init();
		jsonItemDefinition();
	}


	public void init() {
		// Nastaveni potomka
		setStructureClass("ItemDiscount");
		setRedirect("GET_SLEVY_MOBILE");
	// Three sibling discount classes share this redirect key. This constant and the structure
	// class are the only things that set this class apart from them.
	setDiscountType("ARTIKL");
	}

	public void jsonItemDefinition() {
		// Definice atributu
		jsonItemDefinitions = new JSONItemDefinition[1];
		jsonItemDefinitions[0] = new JSONItemDefinition("discountType", "", JSONItemDefinition.TYPE_STRING, "discountType", "TYP_SLEVY");
	}
}
