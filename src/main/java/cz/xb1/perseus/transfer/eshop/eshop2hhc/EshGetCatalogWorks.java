/*
 * Holds one work catalog record, made of name, description, price, vat and mj, which init resets
 * to empty strings and zeros under structure class "catalog.Work" and jsonItemDefinition maps to
 * short keys and types.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetCatalogWorks  extends AncestorEshop{

	private String name; // naz
	private String description; // pop
	private float price; // pro
	private float vat; // dph
	private String mj; // mj
	
	// property getters and setters
	public String getName()
	{
		return name;
	}
	public void setName(String value)
	{
		name = value;
	}
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String value)
	{
		description = value;
	}
	public float getPrice()
	{
		return price;
	}
	public void setPrice(float value)
	{
		price = value;
	}
	public float getVat()
	{
		return vat;
	}
	public void setVat(float value)
	{
		vat = value;
	}
	public String getMj()
	{
		return mj;
	}
	public void setMj(String value)
	{
		mj = value;
	}
	public EshGetCatalogWorks()
	{
		init();
		jsonItemDefinition();
	}
	
	// set initial values for properties
	public void init()
	{
		// The dotted class name is the form the other catalog beans use.
		setStructureClass("catalog.Work");
		setName("");
		setDescription("");
		setPrice(0);
		setVat(0);
		setMj("");
	}
	
	// describe import format for JSONObject
	public void jsonItemDefinition()
	{
		// Five entries, one per field and in field order; price and vat are read as floats.
		jsonItemDefinitions = new JSONItemDefinition[5];

		jsonItemDefinitions[0] = new JSONItemDefinition("name", "", JSONItemDefinition.TYPE_STRING, "name", "naz");
		jsonItemDefinitions[1] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "pop");
		jsonItemDefinitions[2] = new JSONItemDefinition("price", "", JSONItemDefinition.TYPE_FLOAT, "price", "pro");
		// Key dph is the same short key the item bean uses for tax.
		jsonItemDefinitions[3] = new JSONItemDefinition("vat", "", JSONItemDefinition.TYPE_FLOAT, "vat", "dph");
		jsonItemDefinitions[4] = new JSONItemDefinition("mj", "", JSONItemDefinition.TYPE_STRING, "mj", "mj");
	}
}
