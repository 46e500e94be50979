/*
 * Pairs a trnID with a discID, both strings, under the structure class OperationDiscount. The
 * constructor blanks both through init, then jsonItemDefinition describes them as string entries
 * keyed K and V.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetOperationDiscounts extends AncestorEshop{
	private String trnID;
	private String discID;
	
	public String getTrnID(){
		return this.trnID;
	}
	
	public void setTrnID(String trnID){
		this.trnID=trnID;
	}
	
	public String getDiscID(){
		return this.discID;
	}
	
	public void setDiscID(String discID){
		this.discID=discID;
	}
	
	public EshGetOperationDiscounts(){
		init();
		jsonItemDefinition();
	}
	
	public void init(){
		setStructureClass("OperationDiscount");
		
		setTrnID("");
		setDiscID("");
	}
	
	public void jsonItemDefinition(){
		// Two slots, one per field; adding a field means growing this array to match.
		jsonItemDefinitions=new JSONItemDefinition[2];
		
		jsonItemDefinitions[0]=new JSONItemDefinition("trnID","",JSONItemDefinition.TYPE_STRING,"trnID","K");
		jsonItemDefinitions[1]=new JSONItemDefinition("discID","",JSONItemDefinition.TYPE_STRING,"discID","V");
	}
}
