/*
 * Asks for a further discount category. Construction sets the inherited structure class and
 * redirect key and fixes the public discountType field to a constant. It then builds a one-entry
 * string-typed definition for that field.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetSlevyTypuPartneru extends AncestorHhc2Eshop {

	public String discountType;	
	
	public String getDiscountType() {return discountType;}
	public void setDiscountType(String discountType) {this.discountType = discountType;	};

	
	public GetSlevyTypuPartneru() {
		init();
		jsonItemDefinition();
	}


	public void init() {
		// Nastaveni potomka
		setStructureClass("CustomerTypeDiscount");
		setRedirect("GET_SLEVY_MOBILE");
		// Three sibling discount classes use the same redirect key. This value and the structure
		// class are what differ in this class.
		setDiscountType("TYP_PARTNERA");
	}

	public void jsonItemDefinition() {
		// Definice atributu
		jsonItemDefinitions = new JSONItemDefinition[1];
		jsonItemDefinitions[0] = new JSONItemDefinition("discountType", "", JSONItemDefinition.TYPE_STRING, "discountType", "TYP_SLEVY");
	}
}
