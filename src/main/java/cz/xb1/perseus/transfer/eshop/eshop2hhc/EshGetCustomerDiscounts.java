/*
 * Holds one pair of string identifiers, cusID and discID, under the structure class
 * "CustomerDiscount". init resets both to empty strings. The constructor then builds a two-entry
 * definition table that maps cusID to the short key "K" and discID to "V".
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetCustomerDiscounts extends AncestorEshop {
	private String cusID;
	private String discID;

	public String getCusID() {
		return cusID;
	}

	public void setCusID(String cusID) {
		this.cusID = cusID;
	}

	public String getDiscID() {
		return discID;
	}

	public void setDiscID(String discID) {
		this.discID = discID;
	}

	public EshGetCustomerDiscounts() {
		init();
		jsonItemDefinition();
	}

	@Override
	public void init() {
		setStructureClass("CustomerDiscount");
		setCusID("");
		setDiscID("");
	}

	@Override
	public void jsonItemDefinition() {
		// Size 2 fits exactly the two entries at indexes 0 and 1.
		jsonItemDefinitions = new JSONItemDefinition[2];
		jsonItemDefinitions[0] = new JSONItemDefinition("cusID", "", JSONItemDefinition.TYPE_STRING, "cusID", "K");
		jsonItemDefinitions[1] = new JSONItemDefinition("discID", "", JSONItemDefinition.TYPE_STRING, "discID", "V");
	}
}
