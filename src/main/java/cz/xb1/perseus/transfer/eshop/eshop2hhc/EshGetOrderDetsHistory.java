/*
 * Holds one order line of nineteen fields and shares the OrderDet structure class name with the
 * shorter order-line class. The constructor runs init, which resets every field to zero, false or
 * empty. It then runs jsonItemDefinition, which builds nineteen entries: eighteen naming fields
 * and a last TYPE_CLASS entry naming EshStock. customPrice and deleted can each be set from a
 * boolean or from an int, the int form being converted through SystemFunctions.intToBool.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetOrderDetsHistory  extends AncestorEshop{
	private int ordID;
	/**
	 * These six fields are public while the rest are private, so they can be changed directly
	 * without going through the setters.
	 */
	public String itemItemID;
	public int itemOrder;
	public float itemQty;
	public float itemPrice;
	/**
	 * Stored as a boolean although its descriptor entry declares TYPE_INT; setCustomPrice has an
	 * int overload beside the boolean one.
	 */
	private boolean customPrice;
	public float orderedOriginQty;
	public float linePrice;
	private float buyPrice;
	private float tax;
	private String name;
	private String note;
	private String mj;
	public String oid;
	private String questionDiscountSourceID;
	private int vendorID;
	private float deliveredQty;
	/**
	 * Reset to 0 by init but, unlike the other fields, given no entry in jsonItemDefinition.
	 */
	public int checked;
	private boolean deleted;
	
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
	
	public int getItemOrder(){
		return this.itemOrder;
	}
	
	public void setItemOrder(int itemOrder){
		this.itemOrder=itemOrder;
	}
	
	public float getItemQty(){
		return this.itemQty;
	}
	
	public void setItemQty(float itemQty){
		this.itemQty=itemQty;
	}
	
	/**
	 * Returns the stored itemPrice as set, so writing back what this returns keeps the value.
	 */
	public float getItemPrice(){
		return this.itemPrice;
	}
	
	public void setItemPrice(float itemPrice){
		this.itemPrice=itemPrice;
	}
	
	public boolean getCustomPrice(){
		return this.customPrice;
	}
	
	public void setCustomPrice(boolean customPrice){
		this.customPrice=customPrice;
	}
	
	/**
	 * Converts the int through SystemFunctions.intToBool before storing, so that method alone
	 * decides which integers count as true.
	 */
	public void setCustomPrice(int customPrice){
		this.customPrice=SystemFunctions.intToBool(customPrice);
	}
	
	public int getVendorID(){
		return this.vendorID;
	}

	public void setVendorID(int vendorID){
		this.vendorID=vendorID;
	}
	
	public float getLinePrice(){
		return this.linePrice;
	}
	
	public void setLinePrice(float linePrice){
		this.linePrice=linePrice;
	}
	
	public float getOrderedOriginQty(){
		return this.orderedOriginQty;
	}
	
	public void setOrderedOriginQty(float orderedOriginQty){
		this.orderedOriginQty=orderedOriginQty;
	}
	
	public String getQuestionDiscountSourceID(){
		return this.questionDiscountSourceID;
	}
	
	public void setQuestionDiscountSourceID(String questionDiscountSourceID){
		this.questionDiscountSourceID=questionDiscountSourceID;
	}
	
	public float getDeliveredQty(){
		return this.deliveredQty;
	}
	
	public void setDeliveredQty(float deliveredQty){
		this.deliveredQty=deliveredQty;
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
	
	public boolean getDeleted(){
		return this.deleted;
	}
	
	public void setDeleted(boolean deleted){
		this.deleted=deleted;
	}
	
	/**
	 * Uses the same int-to-boolean conversion as setCustomPrice(int), although the descriptor
	 * entry for deleted declares TYPE_BOOLEAN.
	 */
	public void setDeleted(int deleted){
		this.deleted=SystemFunctions.intToBool(deleted);
	}
	
	public float getBuyPrice(){
		return this.buyPrice;
	}
	
	public void setBuyPrice(float buyPrice){
		this.buyPrice=buyPrice;
	}
	
	public float getTax(){
		return this.tax;
	}

	public void setTax(float tax){
		this.tax=tax;
	}
	
	public String getName(){
		return this.name;
	}

	public void setName(String name){
		this.name=name;
	}
	
	public String getNote(){
		return this.note;
	}

	public void setNote(String note){
		this.note=note;
	}
	
	public String getMj(){
		return this.mj;
	}

	public void setMj(String mj){
		this.mj=mj;
	}
	
	public EshGetOrderDetsHistory(){
		init();
		jsonItemDefinition();
	}
	
	public void init(){
		// This is the same structure class string as in the seven-field order-line class, so the
		// structure class alone does not tell the two apart.
		setStructureClass("OrderDet");
		
		setOrdID(0);
		setItemItemID("");
		setItemOrder(0);
		setItemQty(0);
		setItemPrice(0);
		setOrderedOriginQty(0);
		setOid("");
		// Passing false selects the boolean overloads here and at setDeleted below; passing 0
		// would pick the int overloads and go through intToBool instead.
		setCustomPrice(false);
		setQuestionDiscountSourceID("");
		setVendorID(0);
		setDeliveredQty(0);
		setChecked(0);
		setDeleted(false);
		setLinePrice(0);
		setBuyPrice(0);
		setTax(0);
		setName("");
		setNote("");
		setMj("");
	}
	
	@Override
	public void jsonItemDefinition(){
		// Nineteen slots: entries 0 to 17 describe fields, not in declaration order (itemOrder,
		// for instance, comes after the quantity and price entries), and entry 18 fills the last
		// slot. The length must equal the highest index plus one.
		jsonItemDefinitions=new JSONItemDefinition[19];
				
		jsonItemDefinitions[0]=new JSONItemDefinition("ordID","",JSONItemDefinition.TYPE_INT,"ordID","1");
		jsonItemDefinitions[1]=new JSONItemDefinition("itemItemID","",JSONItemDefinition.TYPE_STRING,"itemItemID","2");
		jsonItemDefinitions[2]=new JSONItemDefinition("itemQty","",JSONItemDefinition.TYPE_FLOAT,"itemQty","3");
		jsonItemDefinitions[3]=new JSONItemDefinition("itemPrice","",JSONItemDefinition.TYPE_FLOAT,"itemPrice","4");
		jsonItemDefinitions[4]=new JSONItemDefinition("orderedOriginQty","",JSONItemDefinition.TYPE_FLOAT,"orderedOriginQty","3");
		jsonItemDefinitions[5]=new JSONItemDefinition("itemOrder","",JSONItemDefinition.TYPE_INT,"itemOrder","5");
		jsonItemDefinitions[6]=new JSONItemDefinition("oid","",JSONItemDefinition.TYPE_STRING,"oid","6");
		jsonItemDefinitions[7]=new JSONItemDefinition("questionDiscountSourceID","",JSONItemDefinition.TYPE_STRING,"questionDiscountSourceID","7");
		jsonItemDefinitions[8]=new JSONItemDefinition("vendorID","",JSONItemDefinition.TYPE_INT,"vendorID","8");
		jsonItemDefinitions[9]=new JSONItemDefinition("customPrice","",JSONItemDefinition.TYPE_INT,"customPrice","9");
		jsonItemDefinitions[10]=new JSONItemDefinition("deliveredQty","",JSONItemDefinition.TYPE_FLOAT,"deliveredQty","10");
		jsonItemDefinitions[11]=new JSONItemDefinition("deleted","",JSONItemDefinition.TYPE_BOOLEAN,"deleted","11");
		jsonItemDefinitions[12]=new JSONItemDefinition("linePrice","",JSONItemDefinition.TYPE_FLOAT,"linePrice","12");
		jsonItemDefinitions[13]=new JSONItemDefinition("buyPrice","",JSONItemDefinition.TYPE_FLOAT,"buyPrice","13");
		jsonItemDefinitions[14]=new JSONItemDefinition("tax","",JSONItemDefinition.TYPE_FLOAT,"tax","14");
		jsonItemDefinitions[15]=new JSONItemDefinition("name","",JSONItemDefinition.TYPE_STRING,"name","15");
		jsonItemDefinitions[16]=new JSONItemDefinition("note","",JSONItemDefinition.TYPE_STRING,"note","16");
		jsonItemDefinitions[17]=new JSONItemDefinition("mj","",JSONItemDefinition.TYPE_STRING,"mj","17");
		// Leaves the first and fourth strings empty and gives EshStock as the second with
		// TYPE_CLASS; unlike entries 0 to 17, no field of this class corresponds to it.
		jsonItemDefinitions[18]=new JSONItemDefinition("","EshStock",JSONItemDefinition.TYPE_CLASS,"","18");
	}
}
