/*
 * Holds one pair of string identifiers, cusTypeID and discID, under the structure class
 * "CustomerTypeDiscount". It mirrors EshGetCustomerDiscounts except for the first field. init
 * resets both fields to empty strings, and the constructor then builds a two-entry table that uses
 * the short keys "K" and "V".
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetCustomerTypeDiscounts extends AncestorEshop {
	private String cusTypeID;
	private String discID;

	public String getCusTypeID() {
		return cusTypeID;
	}

	public void setCusTypeID(String cusTypeID) {
		this.cusTypeID = cusTypeID;
	}

	public String getDiscID() {
		return discID;
	}

	public void setDiscID(String discID) {
		this.discID = discID;
	}

	public EshGetCustomerTypeDiscounts() {
		init();
		jsonItemDefinition();
	}

	@Override
	public void init() {
		setStructureClass("CustomerTypeDiscount");
		setCusTypeID("");
		setDiscID("");
	}

	@Override
	public void jsonItemDefinition() {
		// Size 2 fits exactly the two entries at indexes 0 and 1.
		jsonItemDefinitions = new JSONItemDefinition[2];
		jsonItemDefinitions[0] = new JSONItemDefinition("cusTypeID", "", JSONItemDefinition.TYPE_STRING, "cusTypeID", "K");
		jsonItemDefinitions[1] = new JSONItemDefinition("discID", "", JSONItemDefinition.TYPE_STRING, "discID", "V");
	}
}
