/*
 * Writes an order header as one fixed-width text record, in the same style as the detail-line
 * export. setAll copies an Order into fields, the getters pad each value to its column width, and
 * prepeareLine concatenates them. The order number, the note and the internal note are passed
 * through the shared SystemFunctions instance's removeEnter as they are set. lineDefinition
 * separately builds a table of named columns, each with a start offset and a length.
 */
package cz.xb1.perseus.transfer.files.hhc2pc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

import java.util.Locale;

public class BackupOfferExport {
	private String ord_num; //Číslo objednávky
	private String trn_code; //Transakce objednávky
	/**
	 * Both date holders are created together with the object, so setDate can be called on them at
	 * once. The getters leave the text form of each date to DateTimeFormat.
	 */
	private DateTimeFormat date_time = new DateTimeFormat(); //Datum a čas založení objednávky
	private String pos_id; //Číslo zákazníka
	private DateTimeFormat dod_date = new DateTimeFormat(); //Datum dodání
	private String driver_id; //Id řidiče objednávky/Id skladu z kterého se bude objednávka vydávat
	private String vendor_id; //Id dodavatele zboží 
	private String note; //Poznámka k objednávce
	private String card_id; //Platební karty
	private String ord_num_cust;
	private String noteInternal;
	private float price; //Cena
	private String state; //Stav objednávky
	private int orderDBID;
	
		
	/**
	 * Padding to 10 never truncates, so a longer document number pushes the later columns to the
	 * right.
	 */
	public String getOrd_num() {
		return String.format("%-10s", ord_num);
	}
	public void setOrd_num(String ord_num) {
		this.ord_num = SystemFunctions.getInstance().removeEnter(ord_num);
	}
	public String getTrn_code() {
		return String.format("%-5s", trn_code);
	}
	public void setTrn_code(String trn_code) {
		this.trn_code = trn_code;
	}
	public String getDate_time() {
		return date_time.getSimpleDateTime();
	}
	public String getDate_time_date() {
		return date_time.getSimpleDate();
	}
	public String getDate_time_time() {
		return date_time.getSimpleTime();
	}
	public void setDate_time(long date_time) {
		this.date_time.setDate(date_time);
	}
	public String getPos_id() {
		return String.format("%-10s", pos_id);
	}
	public void setPos_id(String pos_id) {
		this.pos_id = pos_id;
	}
	public String getDod_date() {
		return dod_date.getSimpleDate();
	}
	public void setDod_date(long  dod_date) {
		this.dod_date.setDate(dod_date);
	}
	public String getDriver_id() {
		return String.format("%-2s", driver_id);
	}
	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}
	public String getVendor_id() {
		return String.format("%-5s", vendor_id);
	}
	/**
	 * The ID is stored as text so the padded getter formats it like the other string columns.
	 * Until it is set it is null and renders as "null".
	 */
	public void setVendor_id(int vendor_id) {
		this.vendor_id = Integer.toString(vendor_id);
	}
	public String getNote() {
		// The note column is 200 characters wide, so an empty note still takes 200 spaces, and a
		// null note renders as "null" padded out to 200.
		return String.format("%-200s", note);
	}
	public void setNote(String note) {
		this.note = SystemFunctions.getInstance().removeEnter(note);
	}
	public String getCard_id() {
		return String.format("%-20s", card_id);
	}
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}
	
	public String getOrd_num_cust() {
		return String.format("%-20s", ord_num_cust);
	}
	public void setOrd_num_cust(String ord_num_cust) {
		this.ord_num_cust = ord_num_cust;
	}
	
	public String getNoteInternal() {
		return String.format("%-200s", noteInternal);
	}
	public void setNoteInternal(String noteInternal) {
		this.noteInternal = SystemFunctions.getInstance().removeEnter(noteInternal);
	}
	
	/**
	 * The price gets two decimals with a dot, then is left-justified to 10: 1299.9 becomes
	 * "1299.90" followed by three spaces.
	 */
	public String getPrice() {	
		return String.format("%-10s", String.format(Locale.US,"%.2f", price));
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public String getState() {
		return String.format("%-2s", state);
	}
	/**
	 * Stored as text, like vendor_id; it renders as "null" until set, and a state of 100 or more
	 * overflows the two-character column.
	 */
	public void setState(int state) {
		this.state = Integer.toString(state);
	}
	
	
	
	
	public String getOrderDBID() {	
		return String.format("%-10s", orderDBID);
	}
	public void setOrderDBID(int orderDBID) {
		this.orderDBID = orderDBID;
	}
	
	
	/**
	 * The record holds the order number, transaction, customer, creation date, vendor, driver,
	 * delivery date, price, both notes, card, customer order number, state and database ID. Only
	 * the date part of the creation timestamp is written.
	 */
	public String prepeareLine() {
		String line = "";
		
		line += this.getOrd_num(); 
		line += this.getTrn_code(); 
		line += this.getPos_id();
		
		line += this.getDate_time_date(); 
	
		line += this.getVendor_id(); 
		line += this.getDriver_id(); 
		line += this.getDod_date();
		line += this.getPrice(); 
		line += this.getNote();		
		line += this.getNoteInternal(); 
		line += this.getCard_id(); 
		line += this.getOrd_num_cust(); 
		line += this.getState(); 
		line += this.getOrderDBID(); 
	
		return line;
	}
	/**
	 * Needs a complete Order: the creation and delivery dates are read through getDate() on
	 * objects the order returns. The delivery date is taken from getDateTimeByOrderDateFillType.
	 */
	public void setAll(cz.xb1.perseus.structures.Order ord) {
		this.setOrd_num(ord.getDocNum());
		this.setTrn_code(ord.getTrnCode());
		this.setDate_time(ord.getDatetimeCreate().getDate());
		this.setPos_id(ord.getCusID());	
			
		this.setDod_date(ord.getDateTimeByOrderDateFillType().getDate()); 
		
		this.setDriver_id(ord.getDriverID());
		this.setVendor_id(ord.getVendorID());
		this.setNote(ord.getNote());
		this.setOrd_num_cust(ord.getOrdNum());
		this.setCard_id(ord.getCardID());
		this.setNoteInternal(ord.getNoteInternal());
		this.setPrice(ord.getPrice());
		this.setState(ord.getOrdState());
		this.setOrderDBID(ord.getID());
		
	}
	
	/**
	 * Rebuilds the lineDefinitions table on each call, with twelve columns; each has a name, a
	 * start offset, a length and an empty fourth value. Each start is the previous start plus its
	 * length: ord_date starts at 15 = 10 + 5 and card_id at 252 = 52 + 200. The described line
	 * therefore ends at 292 + 200 = 492.
	 */
	public void lineDefinition() {
		lineDefinitions = new LineItemDefinition[12];
		lineDefinitions[0] = new LineItemDefinition();
		lineDefinitions[0].setAll("ord_num", 0, 10, ""); //Číslo objednávky
		
		lineDefinitions[1] = new LineItemDefinition();
		lineDefinitions[1].setAll("trn_code", 10, 5, ""); //Transakční kód nebo zkratka objednávky
		
		lineDefinitions[2] = new LineItemDefinition();
		lineDefinitions[2].setAll("ord_date", 15, 8, ""); //Datum vytvoření objednávky v telefonu
		
		lineDefinitions[3] = new LineItemDefinition();
		lineDefinitions[3].setAll("ord_time", 23, 4, ""); //Čas vytvoření objednávky v telefonu
		
		lineDefinitions[4] = new LineItemDefinition();
		lineDefinitions[4].setAll("pos_id", 27, 10, ""); //Číslo POSu nebo zákazníka
		
		lineDefinitions[5] = new LineItemDefinition();
		lineDefinitions[5].setAll("dod_date", 37, 8, ""); //Datum požadovaného dodání
		
		lineDefinitions[6] = new LineItemDefinition();
		lineDefinitions[6].setAll("driver_id", 45, 2, ""); //Číslo skladu nebo řidiče
		
		lineDefinitions[7] = new LineItemDefinition();
		lineDefinitions[7].setAll("vendor_id", 47, 5, ""); //Číslo zaměstnance, který přijal objednávku
		
		lineDefinitions[8] = new LineItemDefinition();
		lineDefinitions[8].setAll("note", 52, 200, ""); //Poznámka pro zákazníka
		
		lineDefinitions[9] = new LineItemDefinition();
		lineDefinitions[9].setAll("card_id", 252, 20, ""); //Číslo karty
		
		lineDefinitions[10] = new LineItemDefinition();
		lineDefinitions[10].setAll("ord_num_cust", 272, 20, ""); //Číslo objednávky zákazníka
		
		lineDefinitions[11] = new LineItemDefinition();
		lineDefinitions[11].setAll("noteInternal", 292, 200, ""); //Interní poznámka
		
		
		

	}
	
	/**
	 * Null until lineDefinition runs; each later call replaces it with a new array.
	 */
	private LineItemDefinition[] lineDefinitions;

}
