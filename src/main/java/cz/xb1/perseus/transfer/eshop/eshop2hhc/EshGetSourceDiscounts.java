/*
 * Holds a source discount as two strings, an ID and a description, both emptied by init under the
 * structure class "SourceDiscount" and mapped to the JSON keys "id" and "des".
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetSourceDiscounts extends AncestorEshop {

	private String description;
	private String sourceID;
	
	public String getSourceID() {
		return sourceID;
	}

	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	
    public  EshGetSourceDiscounts() {
	this.init();
	this.jsonItemDefinition();
    }

    @Override
    public void init() {
		this.setStructureClass("SourceDiscount");		
		this.setSourceID("");	  
		this.setDescription("");
    }

    @Override
    public void jsonItemDefinition() {
		// Sized to exactly the two entries filled below.
		jsonItemDefinitions = new JSONItemDefinition[2];
		jsonItemDefinitions[0] = new JSONItemDefinition("sourceID", "", JSONItemDefinition.TYPE_STRING, "sourceID", "id"); 
		jsonItemDefinitions[1] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "des"); 
	}

}
