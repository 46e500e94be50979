package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/**
 * Structure "catalog.MJ" holds two strings, name under "naz" and description under "pop".
 */
public class EshGetCatalogMJs extends AncestorEshop{

	private String name; // naz
	private String description; // pop
	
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
	public EshGetCatalogMJs()
	{
		init();
		jsonItemDefinition();
	}
	
	// set initial values for properties
	public void init()
	{
		setStructureClass("catalog.MJ");
		setName("");
		setDescription("");
	}
	
	// describe import format for JSONObject
	public void jsonItemDefinition()
	{
		// Size 2 matches the entries below. Both strings use code 5.
		jsonItemDefinitions = new JSONItemDefinition[2];

		jsonItemDefinitions[0] = new JSONItemDefinition("name", "", JSONItemDefinition.TYPE_STRING, "name", "naz");
		jsonItemDefinitions[1] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "pop");
	}
}
