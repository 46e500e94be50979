/*
 * Holds one claim record: a document number, a customer id, three long date values, two float
 * amounts and a code. As in the other beans, the constructor runs init, which sets structure class
 * "Claim" and empty or zero defaults, then jsonItemDefinition, which lists nine typed entries with
 * their short keys. The numeric ID is set from a string and parsed, so the empty string is
 * accepted and stored as 0.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetClaims extends AncestorEshop
{
	
	private int ID;
	private String docNum; // d
	private String cusID; // c
	/**
	 * These three date fields are public while the others are private, so code can change them
	 * without the setters; they are mapped with TYPE_LONG.
	 */
	public long dateTaken; // p 
	public long dateDue; // s
	public long datePaid; // u
	private float amountPaid; // z
	private float amountSum; // a
	private String trnCode; // o
	
	// property getters and setters
	public int getID()
	{
		return ID;
	}
	/**
	 * An empty string gives 0; anything else goes through Integer.parseInt, so "42" gives 42, a
	 * non-numeric string throws NumberFormatException and null throws NullPointerException at
	 * compareTo.
	 */
	public void setID(String value)
	{
		if (value.compareTo("") == 0) ID = 0;
		else ID = Integer.parseInt(value);
	}
	public String getDocNum()
	{
		return docNum;
	}
	/**
	 * A null value throws NullPointerException at compareTo before anything is stored.
	 */
	public void setDocNum(String value)
	{
		if (value.compareTo("") == 0)
		{
			docNum = "";
		}
		else
		{
			docNum = "O000000000";
		}
		docNum = value;
	}
	public String getCusID()
	{
		return cusID;
	}
	public void setCusID(String value)
	{
		cusID = value;
	}
	public long getDateTaken()
	{
		return dateTaken;
	}
	public void setDateTaken(long value)
	{
		dateTaken = value;
	}
	public long getDateDue()
	{
		return dateDue;
	}
	public void setDateDue(long value)
	{
		dateDue = value;
	}
	public long getDatePaid()
	{
		return datePaid;
	}
	public void setDatePaid(long value)
	{
		datePaid = value;
	}
	public float getAmountSum()
	{
		return amountSum;
	}
	public void setAmountSum(float value)
	{
		amountSum = value;
	}
	public float getAmountPaid()
	{
		return amountPaid;
	}
	public void setAmountPaid(float value)
	{
		amountPaid = value;
	}
	public String getTrnCode()
	{
		return trnCode;
	}
	public void setTrnCode(String value)
	{
		trnCode = value;
	}
	
	// constructor
	public EshGetClaims()
	{
		init();
		jsonItemDefinition();
	}
	
	// set initial values for properties
	public void init()
	{
		setStructureClass("Claim");
		// setID("") takes the empty-string branch, so ID starts at 0 without parsing.
		setID("");
		setDocNum("");
		setCusID("");
		setDateTaken(0);
		setDateDue(0);
		setDatePaid(0);
		setAmountPaid(0);
		setAmountSum(0);
		setTrnCode("");
	}
	
	// describe import format for JSONObject
	public void jsonItemDefinition()
	{
		// Nine entries; indices 0 to 8 must stay within this length.
		jsonItemDefinitions = new JSONItemDefinition[9];

		jsonItemDefinitions[0] = new JSONItemDefinition("docNum", "", JSONItemDefinition.TYPE_STRING, "docNum", "d");
		jsonItemDefinitions[1] = new JSONItemDefinition("cusID", "", JSONItemDefinition.TYPE_STRING, "cusID", "c");
		jsonItemDefinitions[2] = new JSONItemDefinition("dateTaken", "", JSONItemDefinition.TYPE_LONG, "dateTaken", "p");
		jsonItemDefinitions[3] = new JSONItemDefinition("dateDue", "", JSONItemDefinition.TYPE_LONG, "dateDue", "s");
		jsonItemDefinitions[4] = new JSONItemDefinition("datePaid", "", JSONItemDefinition.TYPE_LONG, "datePaid", "u");
		// amountSum is listed before amountPaid here, which is the reverse of the field order;
		// keys a and z match the field comments.
		jsonItemDefinitions[5] = new JSONItemDefinition("amountSum", "", JSONItemDefinition.TYPE_FLOAT, "amountSum", "a");
		jsonItemDefinitions[6] = new JSONItemDefinition("amountPaid", "", JSONItemDefinition.TYPE_FLOAT, "amountPaid", "z");
		jsonItemDefinitions[7] = new JSONItemDefinition("trnCode", "", JSONItemDefinition.TYPE_STRING, "trnCode", "o");
		// ID is declared TYPE_STRING, which matches the String parameter of setID, and it reuses
		// key d, the same key docNum uses at index 0.
		jsonItemDefinitions[8] = new JSONItemDefinition("ID", "", JSONItemDefinition.TYPE_STRING, "ID", "d");
	}
}
