/*
 * Holds one catalog center record, an int center and a text description, which the constructor
 * resets under structure class "catalog.Center" and maps to keys s and p through a two-entry
 * jsonItemDefinitions array.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetCatalogCenters extends AncestorEshop{

	private int center; // s
	private String description; // p
	
	// property getters and setters
	public int getCenter()
	{
		return center;
	}
	public void setCenter(int value)
	{
		center = value;
	}
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String value)
	{
		description = value;
	}
	
	// constructor
	public EshGetCatalogCenters()
	{
		init();
		jsonItemDefinition();
	}
	
	// set initial values for properties
	public void init()
	{
		setStructureClass("catalog.Center");
		setCenter(0);
		setDescription("");
	}
	
	// describe import format for JSONObject
	public void jsonItemDefinition()
	{
		// Each call replaces the inherited array with a new one sized to the two mapped
		// properties.
		jsonItemDefinitions = new JSONItemDefinition[2];

		jsonItemDefinitions[0] = new JSONItemDefinition("center", "", JSONItemDefinition.TYPE_INT, "center", "s");
		jsonItemDefinitions[1] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "p");
	}
	
	
}
