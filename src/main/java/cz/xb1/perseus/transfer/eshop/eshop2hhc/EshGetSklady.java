/*
 * Holds one warehouse entry (name, description, number and a description of its evidence row) and
 * maps those four properties to JSON keys. The constructor runs init, which sets the structure
 * class to "catalog.Warehouse" and empties or zeroes each property, and then jsonItemDefinition.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetSklady extends AncestorEshop {

	private String name; 
	private String description;
	private int number;
	private String descriptionEvidenceRow; 

    public  EshGetSklady() {
	this.init();
	this.jsonItemDefinition();
    }

	public String getName() {
			return name;
	}

	public void setName(String name) {
			this.name = name;
	}

	public String getDescription() {
			return description;
	}

	public void setDescription(String description) {
			this.description = description;
	}

	public int getNumber() {
			return number;
	}

	public void setNumber(int number) {
			this.number = number;
	}

	public String getDescriptionEvidenceRow() {
			return descriptionEvidenceRow;
	}

	public void setDescriptionEvidenceRow(String descriptionEvidenceRow) {
			this.descriptionEvidenceRow = descriptionEvidenceRow;
	}

	
    @Override
    public void init() {
	// Unlike the other classes in this package, which use plain tags, this structure class is a
	// dotted name, and it is stored as given.
	this.setStructureClass("catalog.Warehouse");		
	this.setName("");
	this.setDescription("");
	this.setNumber(0);
	this.setDescriptionEvidenceRow("");
    }

    @Override
    public void jsonItemDefinition() {
		// Four entries, indices 0 to 3; number is the only int property and so the only one mapped
		// with TYPE_INT.
		jsonItemDefinitions = new JSONItemDefinition[4];
		jsonItemDefinitions[0] = new JSONItemDefinition("name", "", JSONItemDefinition.TYPE_STRING, "name", "nazev"); 
		jsonItemDefinitions[1] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "popis"); 
		jsonItemDefinitions[2] = new JSONItemDefinition("number", "", JSONItemDefinition.TYPE_INT, "number", "evdrada"); 
		jsonItemDefinitions[3] = new JSONItemDefinition("descriptionEvidenceRow", "", JSONItemDefinition.TYPE_STRING, "descriptionEvidenceRow", "popisevdrada"); 
	}

}
