package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/**
 * Structure "catalog.CommissionCode" holds an int code under "k" and a String description under "p".
 */
public class EshGetCatalogCommissionCodes extends AncestorEshop{

	private int code; // k
	private String description; // p
	
	// property getters and setters
	public int getCode()
	{
		return code;
	}
	public void setCode(int value)
	{
		code = value;
	}
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String value)
	{
		description = value;
	}
	public EshGetCatalogCommissionCodes()
	{
		init();
		jsonItemDefinition();
	}
	
	// set initial values for properties
	public void init()
	{
		setStructureClass("catalog.CommissionCode");
		setCode(0);
		setDescription("");
	}
	
	// describe import format for JSONObject
	public void jsonItemDefinition()
	{
		// Size 2 matches the entries below. The int code uses 1 and the string uses 5.
		jsonItemDefinitions = new JSONItemDefinition[2];

		jsonItemDefinitions[0] = new JSONItemDefinition("code", "", JSONItemDefinition.TYPE_INT, "code", "k");
		jsonItemDefinitions[1] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "p");
	}
}
