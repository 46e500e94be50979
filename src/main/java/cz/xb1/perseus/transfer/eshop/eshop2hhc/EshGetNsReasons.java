/*
 * Holds one NsReason record, an integer ID and a text note. init sets the structure class and
 * defaults of 0 and empty text, and then jsonItemDefinition describes the two fields.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetNsReasons extends AncestorEshop {
	private int reasonID;
	private String note;
	
	public int getReasonID(){
		return this.reasonID;
	}
	
	public void setReasonID(int reasonID){
		this.reasonID=reasonID;
	}
	
	public String getNote(){
		return this.note;
	}
	
	public void setNote(String note){
		this.note=note;
	}
	
	public EshGetNsReasons(){
		init();
		jsonItemDefinition();
	}
	
	public void init(){
		setStructureClass("NsReason");
		
		setReasonID(0);
		setNote("");
	}

	@Override
	public void jsonItemDefinition(){
		jsonItemDefinitions=new JSONItemDefinition[2];
		
		jsonItemDefinitions[0]=new JSONItemDefinition("reasonID","",JSONItemDefinition.TYPE_INT,"reasonID","id");
		// Unlike the reasonID entry, which repeats its field name, this entry gives reasonText as
		// its fourth string and pop as its key.
		jsonItemDefinitions[1]=new JSONItemDefinition("note","",JSONItemDefinition.TYPE_STRING,"reasonText","pop");
	}
}
