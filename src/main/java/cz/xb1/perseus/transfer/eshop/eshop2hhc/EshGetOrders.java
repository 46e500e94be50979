/*
 * Holds one order header as plain fields and describes part of them for JSON transfer through
 * AncestorEshop. The constructor calls init, which sets the structure class to "Order" and resets
 * the fields, and then jsonItemDefinition, which fills the inherited array with six entries. setID
 * parses its text argument into an int, and setOrdState always stores 9.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetOrders extends AncestorEshop {
	
	/**
	 * Package-private and not reset by init, so it stays at the Java default of 0 until setID is
	 * called.
	 */
	int ID;
	public String docNum;
	public long datetimeCreate;
	public String cusID;
	public String trnCode;
	public int vendorID;
	public String driverID;
	public int ordState;
	public float price;
	
	public int getID() {
		return this.ID;
	}
	
	/**
	 * Empty text gives 0; otherwise the text is parsed, so "42" becomes 42. Non-numeric text such
	 * as "A1" throws NumberFormatException, and a null argument throws NullPointerException at
	 * compareTo.
	 */
	public void setID(String ID) {
		if (ID.compareTo("")==0)
			this.ID=0;
		else 
			this.ID=Integer.valueOf(ID).intValue();
	}
	
	
	public String getDocNum() {
		return this.docNum;
	}

	public void setDocNum(String originalDocNum) {
		if (originalDocNum.compareTo("")==0)
			this.docNum="";
		else 
			this.docNum = "O000000000";
		this.docNum=originalDocNum;
	}

	public long getDatetimeCreate() {
		return this.datetimeCreate;
	}

	public void setDatetimeCreate(long value ) {
		this.datetimeCreate = value;
	}

	public String getCusID() {
		return this.cusID;
	}

	public void setCusID(String value) {
		this.cusID = value;
	}

	public String getTrnCode() {
		return this.trnCode;
	}

	public void setTrnCode(String value) {
		this.trnCode = value;
	}

	public int getVendorID() {
		return this.vendorID;
	}

	public void setVendorID(int value) {
		this.vendorID = value;
	}

	public String getDriverID() {
		return this.driverID;
	}

	public void setDriverID(String value) {
		this.driverID = value;
	}

	public int getOrdState() {
		return this.ordState;
	}

	// the passed state is ignored, the state is always 9
	public void setOrdState(int value) {
		this.ordState = 9;
	}

	public float getPrice() {
		return this.price;
	}

	public void setPrice(float value) {
		this.price = value;
	}

	public EshGetOrders()
	{
		init();
		jsonItemDefinition();
	}

	public void init()	{
		this.setStructureClass("Order");
		this.setCusID("");
		this.setDocNum("");
		this.setDatetimeCreate(0);
		this.setTrnCode("");
		this.setVendorID(0);
		this.setDriverID(""); 
		this.setOrdState(9);
		this.setPrice(0);
	}

	public void jsonItemDefinition()	{
		// The six entries cover docNum, datetimeCreate, cusID, driverID, ordState and ID; trnCode,
		// vendorID and price have none. ID is declared as TYPE_STRING, which matches the String
		// parameter of setID rather than the int getter.
		jsonItemDefinitions = new JSONItemDefinition[6];

		jsonItemDefinitions[0] = new JSONItemDefinition("docNum","", JSONItemDefinition.TYPE_STRING, "docNum","obj");
		jsonItemDefinitions[1] = new JSONItemDefinition("datetimeCreate","", JSONItemDefinition.TYPE_LONG, "datetimeCreate","datpor");
		jsonItemDefinitions[2] = new JSONItemDefinition("cusID","", JSONItemDefinition.TYPE_STRING, "cusID","cf");
		jsonItemDefinitions[3] = new JSONItemDefinition("driverID","", JSONItemDefinition.TYPE_STRING, "driverID","ridic");
		jsonItemDefinitions[4] = new JSONItemDefinition("ordState","", JSONItemDefinition.TYPE_INT, "ordState","cf");
		jsonItemDefinitions[5] = new JSONItemDefinition("ID","", JSONItemDefinition.TYPE_STRING, "ID","obj");
	}
}
