/*
 * Holds one evidence row catalog record made of branch, evidence, evdRow, evdSubRow and
 * description; the constructor resets these through init under structure class
 * "catalog.EvidenceRow" and then builds the five-entry mapping of each property to its type and
 * short key.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetCatalogEvidenceRows extends AncestorEshop{
	private int branch; // pob
	private String evidence; // evd
	private int evdRow; // rad
	private int evdSubRow; // sub
	private String description; // pop

	// property getters and setters
	public int getBranch(){
		return branch;
	}
	public void setBranch(int value){
		branch = value;
	}
	public String getEvidence(){
		return evidence;
	}
	public void setEvidence(String value){
		evidence = value;
	}
	public int getEvdRow(){
		return evdRow;
	}
	public void setEvdRow(int value){
		evdRow = value;
	}
	public int getEvdSubRow(){
		return evdSubRow;
	}
	public void setEvdSubRow(int value){
		evdSubRow = value;
	}
	public String getDescription(){
		return description;
	}
	public void setDescription(String value){
		description = value;
	}
	
	// constructor
	public EshGetCatalogEvidenceRows()
	{
		init();
		jsonItemDefinition();
	}
	/**
	 * Integers start at 0 and strings as empty text, so a newly constructed instance has no null
	 * field.
	 */
	public void init(){
		setStructureClass("catalog.EvidenceRow");
		setBranch(0);
		setEvidence("");
		setEvdRow(0);
		setEvdSubRow(0);
		setDescription("");
	}
	
	public void jsonItemDefinition()
	{
		// Length 5 matches the five fields; any index left unassigned would stay null.
		jsonItemDefinitions = new JSONItemDefinition[5];

		jsonItemDefinitions[0] = new JSONItemDefinition("branch", "", JSONItemDefinition.TYPE_INT, "branch", "pob");
		jsonItemDefinitions[1] = new JSONItemDefinition("evidence", "", JSONItemDefinition.TYPE_STRING, "evidence", "evd");
		jsonItemDefinitions[2] = new JSONItemDefinition("evdRow", "", JSONItemDefinition.TYPE_INT, "evdRow", "rad");
		// Key sub is also the short key that the item bean uses for cartonSub.
		jsonItemDefinitions[3] = new JSONItemDefinition("evdSubRow", "", JSONItemDefinition.TYPE_INT, "evdSubRow", "sub");
		jsonItemDefinitions[4] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "pop");
	}
}
