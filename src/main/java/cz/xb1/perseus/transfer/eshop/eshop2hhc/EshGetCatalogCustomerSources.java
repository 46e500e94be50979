/*
 * Holds one customer source catalog record, a text source and a description, which the constructor
 * resets under structure class "catalog.CustomerSource" and maps to keys k and p through a
 * two-entry jsonItemDefinitions array.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetCatalogCustomerSources extends AncestorEshop{
	
	private String source; // k
	private String description; // p
	
	public String getSource(){
		return source;
	}
	public void setSource(String value){
		source = value;
	}
	public String getDescription(){
		return description;
	}
	public void setDescription(String value){
		description = value;
	}
	
	public EshGetCatalogCustomerSources()
	{
		init();
		jsonItemDefinition();
	}
	
	public void init(){
		setStructureClass("catalog.CustomerSource");
		setSource("");
		setDescription("");
	}
	
	public void jsonItemDefinition(){
		// Sized for exactly the two properties; a third entry would need a larger array.
		jsonItemDefinitions = new JSONItemDefinition[2];

		jsonItemDefinitions[0] = new JSONItemDefinition("source", "", JSONItemDefinition.TYPE_STRING, "source", "k");
		jsonItemDefinitions[1] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "p");
	}
	
}
