/*
 * Describes a goods receipt header and its lines for sending to the eshop under the redirect
 * "SAVE_PRIJEMKA_MOBILE". The constructor calls init to reset every header field, then
 * jsonItemDefinition to list ten properties with their types and uppercase names. The lines are
 * not set by callers: getOrderDets reads the lines matching the current ID through OrderDets,
 * wraps each one in a SaveOrderDetGoodsReceipt and serializes it. So setID has to come before
 * getOrderDets, and the orderDets list is shared state that each such call replaces.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import android.content.ContentValues;

import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveOrderGoodsReceipt extends AncestorHhc2Eshop {
	int ID;
	String docNum;
	DateTimeFormat datetimeCreate;
	String cusID;
	String note; //poznamka
	String oid;
	
	int stornoStatus;

	/**
	 * Filled only by getOrderDets, which empties it first. init swaps in a new empty list.
	 */
	ArrayList<SaveOrderDetGoodsReceipt> orderDets;
	
	String hht;
	
	boolean foreignFlag;

	
	public int getID() {
		return ID;
	}
	public void setID(int value) {
		ID = value;
	}
	/**
	 * Logs the value through SystemFunctions.printComment on every read. setDocNum does the same
	 * on every write, including the empty string that init sets.
	 */
	public String getDocNum() {
		SystemFunctions.printComment("SaveOrderGoodsReceipt > getDocNum(): "+docNum);
		return docNum;
	}
	public void setDocNum(String value) {
		SystemFunctions.printComment("SaveOrderGoodsReceipt > setDocNum(): "+value);
		docNum = value;
	}
	/**
	 * Dereferences datetimeCreate without a check. init's setDatetimeCreate(0) makes it non-null,
	 * but passing null to the DateTimeFormat overload makes this throw.
	 */
	public long getDatetimeCreate() {
		return datetimeCreate.getDate();
	}
	public void setDatetimeCreate(DateTimeFormat datetimeFormat) {
		datetimeCreate = datetimeFormat;
	}
	/**
	 * Creates a DateTimeFormat only when none exists and otherwise updates the current one through
	 * setDate. So init's call with 0 leaves a non-null value.
	 */
	public void setDatetimeCreate(long dateAndTime) {
		if (datetimeCreate == null)
			datetimeCreate = new DateTimeFormat(dateAndTime);
		else datetimeCreate.setDate(dateAndTime);
	}
	public String getCusID() {
		return cusID;
	}
	public void setCusID(String value) {
		cusID = value;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String value) {
		note = value;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String value) {
		this.oid = value;
	}
	
	public int getStornoStatus() {
		return stornoStatus;
	}
	public void setStornoStatus(int value) {
		this.stornoStatus = value;
	}
	public String getHht() {
		return hht;
	}
	/**
	 * The argument is ignored and the value is always the active device's ID as text, so
	 * setHht("") stores "7" when that ID is 7.
	 */
	public void setHht(String value) {
		hht=String.valueOf(SystemConfig.activeOlympHHT.getHhtID());
	}
	
	public boolean getForeignFlag() {
		return foreignFlag;
	}
	public void setForeignFlag(boolean value) {
		foreignFlag = value;
	}
	public void setForeignFlag(int value) {
		foreignFlag = SystemFunctions.intToBool(value);
	}

	public void setOrderDets() {
	}
	/**
	 * Builds the POLOZKY array. With ID 42 the filter is "orderID = 42". init never sets ID, so it
	 * stays 0 until setID is called. orderDets is emptied first, so each call holds only the rows
	 * read by that call.
	 */
	public JSONArray getOrderDets() { //k odeslani
		// The filter is a single condition string, and the other five query arguments are passed
		// as null.
		OrderDets dets = new OrderDets();
		String[] filters = {"orderID = "+ID};
		
		dets.getOrderDets(filters[0], null, null, null, null, null);

		orderDets.clear();
		for(OrderDet orderDet : dets.orderDets) {
			// Each row is turned into ContentValues so that importData on the new line object can
			// read it as a column-to-value map.
			ContentValues cv = orderDet.createContentValues();
			
			SaveOrderDetGoodsReceipt saveOrderDetGoodsReceipt = new SaveOrderDetGoodsReceipt();
			saveOrderDetGoodsReceipt.importData(cv);
			orderDets.add(saveOrderDetGoodsReceipt);
		}

		JSONArray array = new JSONArray();

		// Every line in orderDets is serialized.
		for(SaveOrderDetGoodsReceipt saveOrderDetGoodsReceipt : orderDets) {
			JSONObject jso = saveOrderDetGoodsReceipt.createJSONObject(null);
			array.put(jso);
		}
		return array;
	}
	public SaveOrderGoodsReceipt() {
		super();
		init();
		jsonItemDefinition();
	}
	/**
	 * Replaces orderDets with a new empty list, dropping any lines read earlier. setHht reads
	 * SystemConfig.activeOlympHHT, which must be non-null here.
	 */
	public void init() {
		setStructureClass("Order");
		setRedirect("SAVE_PRIJEMKA_MOBILE");
		setDocNum("");
		setDatetimeCreate(0);
		setCusID("");
		setNote("");
		setOid("");
		setHht("");
		setStornoStatus(0);
		orderDets = new ArrayList<SaveOrderDetGoodsReceipt>();
		setForeignFlag(false);
	}
	/**
	 * orderDets is typed TYPE_CLASS, unlike the nine other entries, and the getter of that name
	 * returns the JSONArray built by getOrderDets.
	 */
	public void jsonItemDefinition() {
		jsonItemDefinitions = new JSONItemDefinition[10];
		jsonItemDefinitions[0] = new JSONItemDefinition("oid", "", JSONItemDefinition.TYPE_STRING, "oid", "OID" );
		jsonItemDefinitions[1] = new JSONItemDefinition("docNum", "", JSONItemDefinition.TYPE_STRING, "docNum", "CISLO_DOKLADU" );
		jsonItemDefinitions[2] = new JSONItemDefinition("datetimeCreate", "", JSONItemDefinition.TYPE_LONG, "datetimeCreate", "DATUM_VYTVORENI" );
		jsonItemDefinitions[3] = new JSONItemDefinition("cusID", "", JSONItemDefinition.TYPE_STRING, "cusID", "CF" );
		jsonItemDefinitions[4] = new JSONItemDefinition("note", "", JSONItemDefinition.TYPE_STRING, "note", "POZNAMKA" );
		jsonItemDefinitions[5] = new JSONItemDefinition("ID", "", JSONItemDefinition.TYPE_INT, "ID", "ID" );
		jsonItemDefinitions[6] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_STRING, "hht", "PORIDIL" );
		jsonItemDefinitions[7] = new JSONItemDefinition("stornoStatus", "", JSONItemDefinition.TYPE_INT, "stornoStatus", "STORNO" );
		jsonItemDefinitions[8] = new JSONItemDefinition("orderDets", "", JSONItemDefinition.TYPE_CLASS, "orderDets", "POLOZKY" );
		jsonItemDefinitions[9] = new JSONItemDefinition("foreignFlag", "", JSONItemDefinition.TYPE_BOOLEAN, "foreignFlag", "ZAHRANICNI" );
	}

}
