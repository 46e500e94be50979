/*
 * Carries an item's price within a list, together with a customer ID. It is sent under structure
 * class "ItemListing" with redirect SAVE_LISTING_MOBILE. The constructor calls super, init and
 * jsonItemDefinition in that order. init blanks the IDs, zeroes the price and clears deleted
 * through the int overload. The five-entry table keys listListID, itemItemID and cusCusID by the
 * shorter names listID, itemID and cusID.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveListingMobile extends AncestorHhc2Eshop {

	private String listListID;
	private String itemItemID;
	private float price;
	private String cusCusID;
	private int hht;
	private boolean deleted;

	public String getListListID() {
		return listListID;
	}

	public void setListListID(String listListID) {
		this.listListID = listListID;
	}

	public String getItemItemID() {
		return itemItemID;
	}

	public void setItemItemID(String itemID) {
		this.itemItemID = itemID;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}
	
	public String getCusCusID() {
		return cusCusID;
	}

	public void setCusCusID(String cusCusID) {
		this.cusCusID = cusCusID;
	}

	// Always reports the ID of the active HHT, not the stored field.
	public int getHht() {
		return SystemConfig.activeOlympHHT.getHhtID();
	}

	public void setHht(int hht) {
		this.hht = hht;
	}

	public boolean getDeleted() {
		return deleted;
	}

	/**
	 * This is the only setter for deleted, so callers pass an int flag; init passes 0.
	 */
	public void setDeleted(int value) {
		this.deleted = SystemFunctions.intToBool(value);
	}

	public SaveListingMobile() {
		super();
		init();
		jsonItemDefinition();
	}

	@Override
	public void init() {
		this.setStructureClass("ItemListing");
		this.setRedirect("SAVE_LISTING_MOBILE");
		this.setListListID("");
		this.setItemItemID("");
		this.setPrice(0);
		this.setCusCusID("");		
		this.setDeleted(0);
	}

	@Override
	public void jsonItemDefinition() {
		// The first argument matches the getter-based property name, such as listListID. The
		// fourth uses the shorter key, such as listID. The two must stay paired in each entry.
		this.jsonItemDefinitions = new JSONItemDefinition[5];		
		jsonItemDefinitions[0] = new JSONItemDefinition("listListID", "", JSONItemDefinition.TYPE_STRING, "listID", "KOD");
		jsonItemDefinitions[1] = new JSONItemDefinition("itemItemID", "", JSONItemDefinition.TYPE_STRING, "itemID", "KTGINT");
		jsonItemDefinitions[2] = new JSONItemDefinition("price", "", JSONItemDefinition.TYPE_FLOAT, "price", "CENA");
		jsonItemDefinitions[3] = new JSONItemDefinition("cusCusID", "", JSONItemDefinition.TYPE_STRING, "cusID", "CF");		
		jsonItemDefinitions[4] = new JSONItemDefinition("deleted", "", JSONItemDefinition.TYPE_BOOLEAN, "deleted", "DELETED");
	}

}
