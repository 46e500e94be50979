/*
 * Holds the fourteen values of one MdWork record and describes them for JSON mapping. The
 * constructor first runs init, which tags the object with the structure class MdWork and gives
 * every field an empty or zero value. It then runs jsonItemDefinition, which fills the inherited
 * jsonItemDefinitions array with one entry per field: its name, a JSONItemDefinition type constant
 * and a key string numbered 1 to 14.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetMdWork extends AncestorEshop{
	private String OID;
	private String OIDMGMKTGM01;
	private String work;
	private String description;
	private String worker;
	/**
	 * Kept as a DateTimeFormat object although its setter and its descriptor entry take a long;
	 * init creates it, so it is not null after construction.
	 */
	private DateTimeFormat datetime;
	private int status;
	private int order;
	private float count;
	private float tax;
	private float price;
	private float discount;
	private String mj;
	private boolean deleted;
	
	public String getOID(){
		return this.OID;
	}
	
	public void setOID(String oid){
		this.OID=oid;
	}
	
	public String getOIDMGMKTGM01(){
		return this.OIDMGMKTGM01;
	}
	
	public void setOIDMGMKTGM01(String oidMgmktgm01){
		this.OIDMGMKTGM01=oidMgmktgm01;
	}
	
	public String getWork(){
		return this.work;
	}
	
	public void setWork(String work){
		this.work=work;
	}
	
	public String getDescription(){
		return this.description;
	}
	
	public void setDescription(String description){
		this.description=description;
	}
	
	public String getWorker(){
		return this.worker;
	}
	
	public void setWorker(String worker){
		// Trims surrounding whitespace before storing, so " abc " is kept as "abc". A null
		// argument throws NullPointerException at trim, so callers must pass at least an empty
		// string, as init does.
		this.worker=worker.trim();
	}
	
	public DateTimeFormat getDatetime(){
		return this.datetime;
	}
	
	/**
	 * The first call, which init makes with 0, creates the DateTimeFormat. Later calls pass the
	 * value to setDate on that same instance, so a reference taken earlier from getDatetime is the
	 * object those calls act on.
	 */
	public void setDatetime(long datetime){
		if(this.datetime==null){
			this.datetime=new DateTimeFormat(datetime);
		}else{
			this.datetime.setDate(datetime);
		}
	}
	
	public int getStatus(){
		return this.status;
	}
	
	public void setStatus(int status){
		this.status=status;
	}
	
	public int getOrder(){
		return this.order;
	}
	
	public void setOrder(int order){
		this.order=order;
	}
	
	public float getCount(){
		return this.count;
	}
	
	public void setCount(float count){
		this.count=count;
	}
	
	public float getTax(){
		return this.tax;
	}

	public void setTax(float tax){
		this.tax=tax;
	}
	
	public float getPrice(){
		return this.price;
	}
	
	public void setPrice(float price){
		this.price=price;
	}
	
	public float getDiscount(){
		return this.discount;
	}
	
	public void setDiscount(float discount){
		this.discount=discount;
	}
	
	public String getMj(){
		return this.mj;
	}
	
	public void setMj(String mj){
		this.mj=mj;
	}
	
	public boolean getDeleted(){
		return this.deleted;
	}
	
	public void setDeleted(boolean deleted){
		this.deleted=deleted;
	}
	
	public EshGetMdWork(){
		// Resets the fields and structure class before the field descriptions are built. init is
		// public, so it can also be called again later to return a reused object to the same empty
		// state.
		init();
		jsonItemDefinition();
	}
	
	public void init(){
		setStructureClass("MdWork");
		
		setOID("");
		setOIDMGMKTGM01("");
		setWork("");
		setDescription("");
		setWorker("");
		setDatetime(0);
		setStatus(0);
		setOrder(0);
		setCount(0);
		setTax(0);
		setPrice(0);
		setDiscount(0);
		setMj("");
		setDeleted(false);
	}
	
	public void jsonItemDefinition(){
		// The array length must equal the number of entries assigned below. Adding a field without
		// enlarging it throws ArrayIndexOutOfBoundsException, and a larger array leaves null
		// slots.
		jsonItemDefinitions=new JSONItemDefinition[14];
			
			
		jsonItemDefinitions[0]=new JSONItemDefinition("OID","",JSONItemDefinition.TYPE_STRING,"OID","1");
		jsonItemDefinitions[1]=new JSONItemDefinition("OIDMGMKTGM01","",JSONItemDefinition.TYPE_STRING,"OIDMGMKTGM01","2");
		jsonItemDefinitions[2]=new JSONItemDefinition("work","",JSONItemDefinition.TYPE_STRING,"work","3");
		jsonItemDefinitions[3]=new JSONItemDefinition("description","",JSONItemDefinition.TYPE_STRING,"description","4");
		jsonItemDefinitions[4]=new JSONItemDefinition("worker","",JSONItemDefinition.TYPE_STRING,"worker","5");
		jsonItemDefinitions[5]=new JSONItemDefinition("datetime","",JSONItemDefinition.TYPE_LONG,"datetime","6");
		jsonItemDefinitions[6]=new JSONItemDefinition("status","",JSONItemDefinition.TYPE_INT,"status","7");
		jsonItemDefinitions[7]=new JSONItemDefinition("order","",JSONItemDefinition.TYPE_INT,"order","8");
		jsonItemDefinitions[8]=new JSONItemDefinition("count","",JSONItemDefinition.TYPE_FLOAT,"count","9");
		jsonItemDefinitions[9]=new JSONItemDefinition("tax","",JSONItemDefinition.TYPE_FLOAT,"tax","10");
		jsonItemDefinitions[10]=new JSONItemDefinition("price","",JSONItemDefinition.TYPE_FLOAT,"price","11");
		jsonItemDefinitions[11]=new JSONItemDefinition("discount","",JSONItemDefinition.TYPE_FLOAT,"discount","12");
		jsonItemDefinitions[12]=new JSONItemDefinition("mj","",JSONItemDefinition.TYPE_STRING,"mj","13");
		jsonItemDefinitions[13]=new JSONItemDefinition("deleted","",JSONItemDefinition.TYPE_BOOLEAN,"deleted","14");
	}
}
