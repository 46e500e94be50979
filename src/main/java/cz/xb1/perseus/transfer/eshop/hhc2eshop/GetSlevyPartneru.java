/*
 * Asks for partner discounts through the same shape as the other discount classes. Construction
 * sets the inherited structure class and redirect key and fixes discountType to a constant. It
 * then defines one string-typed entry for that field.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetSlevyPartneru extends AncestorHhc2Eshop {

	public String discountType;
	
	public String getDiscountType() {return discountType;}
	public void setDiscountType(String discountType) {this.discountType = discountType; };

	public GetSlevyPartneru() {
		init();
		jsonItemDefinition();
	}


	public void init() {
		// Nastaveni potomka
		setStructureClass("CustomerDiscount");
		setRedirect("GET_SLEVY_MOBILE");
		// The redirect key is shared with three sibling discount classes. Only this constant and
		// the structure class differ between them.
		setDiscountType("PARTNER");
	}

	public void jsonItemDefinition() {
		// Definice atributu
		jsonItemDefinitions = new JSONItemDefinition[1];
		jsonItemDefinitions[0] = new JSONItemDefinition("discountType", "", JSONItemDefinition.TYPE_STRING, "discountType", "TYP_SLEVY");
	}
}
