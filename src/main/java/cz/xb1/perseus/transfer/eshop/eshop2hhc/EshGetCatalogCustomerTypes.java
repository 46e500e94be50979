package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/**
 * Structure "catalog.CustomerType" holds two strings, type under "k" and description under "p".
 * readJSON passes loadedFromDb false, so the type goes to the structure under "type".
 */
public class EshGetCatalogCustomerTypes extends AncestorEshop{

	private String type; // k
	private String description; // p
	
	// property getters and setters
	public String getType()
	{
		return type;
	}
	public void setType(String value)
	{
		type = value;
	}
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String value)
	{
		description = value;
	}
	public EshGetCatalogCustomerTypes()
	{
		init();
		jsonItemDefinition();
	}
	
	// set initial values for properties
	public void init()
	{
		setStructureClass("catalog.CustomerType");
		setType("");
		setDescription("");
	}
	
	// describe import format for JSONObject
	public void jsonItemDefinition()
	{
		// Size 2 matches the entries below. Both strings use code 5.
		jsonItemDefinitions = new JSONItemDefinition[2];

		jsonItemDefinitions[0] = new JSONItemDefinition("type", "", JSONItemDefinition.TYPE_STRING, "type", "k");
		jsonItemDefinitions[1] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "p");
	}
}
