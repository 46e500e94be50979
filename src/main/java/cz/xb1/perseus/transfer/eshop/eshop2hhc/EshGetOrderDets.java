/*
 * Holds one OrderDet line of seven values: an integer ordID, an item ID string, three floats for
 * quantities and price, an oid string and an integer checked. The constructor runs init, which
 * sets the structure class OrderDet and zero or empty defaults. It then runs jsonItemDefinition,
 * which lists the seven fields with their type constants and short key strings in the inherited
 * jsonItemDefinitions array.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetOrderDets  extends AncestorEshop {
	
	private int ordID;
	/**
	 * Only ordID is private; these six fields are public, so code can assign them directly and
	 * bypass the setters, which here only store the value anyway.
	 */
	public String itemItemID;
	public float itemQty;
	public float itemPrice;
	public float orderedOriginQty;
	public String oid;
	public int checked;
	
	public int getOrdID(){
		return this.ordID;
	}
	
	public void setOrdID(int ordID){
		this.ordID=ordID;
	}
	
	public String getItemItemID(){
		return this.itemItemID;
	}
	
	public void setItemItemID(String itemItemID){
		this.itemItemID=itemItemID;
	}
	
	public float getItemQty(){
		return this.itemQty;
	}
	
	public void setItemQty(float itemQty){
		this.itemQty=itemQty;
	}
	
	public float getItemPrice(){
		return this.itemPrice;
	}
	
	public void setItemPrice(float itemPrice){
		this.itemPrice=itemPrice;
	}
	
	public float getOrderedOriginQty(){
		return this.orderedOriginQty;
	}
	
	public void setOrderedOriginQty(float orderedOriginQty){
		this.orderedOriginQty=orderedOriginQty;
	}
	
	public String getOid(){
		return this.oid;
	}
	
	public void setOid(String oid){
		this.oid=oid;
	}
	
	public int getChecked(){
		return this.checked;
	}
	
	public void setChecked(int checked){
		this.checked=checked;
	}
	
	public EshGetOrderDets(){
		init();
		jsonItemDefinition();
	}
	
	public void init(){
		setStructureClass("OrderDet");
		
		setOrdID(0);
		setItemItemID("");
		setItemQty(0);
		setItemPrice(0);
		setOrderedOriginQty(0);
		setOid("");
		setChecked(0);
	}
	
	public void jsonItemDefinition(){
		// Seven slots for the seven fields, filled in the same order as the fields are declared
		// and reset in init.
		jsonItemDefinitions=new JSONItemDefinition[7];
				
		jsonItemDefinitions[0]=new JSONItemDefinition("ordID","",JSONItemDefinition.TYPE_INT,"ordID","obj");
		jsonItemDefinitions[1]=new JSONItemDefinition("itemItemID","",JSONItemDefinition.TYPE_STRING,"itemItemID","kint");
		jsonItemDefinitions[2]=new JSONItemDefinition("itemQty","",JSONItemDefinition.TYPE_FLOAT,"itemQty","poc");
		jsonItemDefinitions[3]=new JSONItemDefinition("itemPrice","",JSONItemDefinition.TYPE_FLOAT,"itemPrice","cen");
		jsonItemDefinitions[4]=new JSONItemDefinition("orderedOriginQty","",JSONItemDefinition.TYPE_FLOAT,"orderedOriginQty","poc");
		jsonItemDefinitions[5]=new JSONItemDefinition("oid","",JSONItemDefinition.TYPE_STRING,"oid","oid");
		jsonItemDefinitions[6]=new JSONItemDefinition("checked","",JSONItemDefinition.TYPE_INT,"checked","kon");
	}
}
