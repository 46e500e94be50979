/*
 * Carries an address record linked to another record through OIDADRKTGD01, with type, priority,
 * description, transfer, order and module values. It is sent under structure class "ElAddress"
 * with redirect SAVE_EL_ADRESA. Construction runs init and then jsonItemDefinition. init blanks
 * the strings, zeroes the numbers, sets deleted to false, and fills author and hht from
 * SystemConfig.activeOlympHHT. The resulting table has eleven entries; each maps a property to a
 * type and an uppercase name.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveElAdresuKontaktuZakaznika  extends AncestorHhc2Eshop {

	private String OID;
	private String OIDADRKTGD01;
	private String type;
	private int priority;
	private String address;
	private String description;
	private int transfer;
	private int order;
	private String module;
	private boolean deleted;
	private String author;
	private String hht;
	
	public String getOID() {
		return OID;
	}

	public void setOID(String oID) {
		OID = oID;
	}

	public String getOIDADRKTGD01() {
		return OIDADRKTGD01;
	}

	public void setOIDADRKTGD01(String oIDADRKTGD01) {
		OIDADRKTGD01 = oIDADRKTGD01;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getTransfer() {
		return transfer;
	}

	public void setTransfer(int transfer) {
		this.transfer = transfer;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	
	/**
	 * Lets callers pass an int flag instead of a boolean. SystemFunctions.intToBool decides which
	 * ints count as deleted.
	 */
	public void setDeleted(int value) {
		this.deleted = SystemFunctions.intToBool(value);
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getHht() {
		return hht;
	}

	// The argument is ignored; the ID of the active HHT is always used.
	public void setHht(String value) {
		this.hht = String.valueOf(SystemConfig.activeOlympHHT.getHhtID());
	}

	/**
	 * init reads SystemConfig.activeOlympHHT, so it must be set before any instance is
	 * constructed; otherwise the constructor fails.
	 */
	public SaveElAdresuKontaktuZakaznika() {
		this.init();
		this.jsonItemDefinition();
	}
	
	@Override
	public void init() {
		this.setStructureClass("ElAddress");
		this.setRedirect("SAVE_EL_ADRESA");
		this.setOID("");
		this.setOIDADRKTGD01("");
		this.setType("");
		this.setPriority(0);
		this.setAddress("");
		this.setDescription("");
		this.setTransfer(0);
		this.setOrder(0);
		this.setModule("");
		// Author is the fixed prefix followed by the active HHT ID. For example, ID 12 gives
		// "Perseus: 12".
		this.setAuthor("Perseus: " + SystemConfig.activeOlympHHT.getHhtID());
		this.setDeleted(false);
		// The empty argument is discarded. The active HHT ID is stored as text, so 12 becomes
		// "12".
		this.setHht("");
	}

	@Override
	public void jsonItemDefinition() {
		// Eleven entries, indexed 0 to 10. priority is typed INT under PRIZNAK, and deleted is
		// TYPE_BOOLEAN under DELETE, matching the boolean getter getDeleted.
		this.jsonItemDefinitions = new JSONItemDefinition[11];		
		jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "OID", "OID_ELADRESY");
		jsonItemDefinitions[1] = new JSONItemDefinition("OIDADRKTGD01", "", JSONItemDefinition.TYPE_STRING, "OIDADRKTGD01", "OID_KONTAKTU");
		jsonItemDefinitions[2] = new JSONItemDefinition("type", "", JSONItemDefinition.TYPE_STRING, "type", "TYP");
		jsonItemDefinitions[3] = new JSONItemDefinition("priority", "", JSONItemDefinition.TYPE_INT, "priority", "PRIZNAK");
		jsonItemDefinitions[4] = new JSONItemDefinition("address", "", JSONItemDefinition.TYPE_STRING, "address", "ELADRESA");
		jsonItemDefinitions[5] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "POPIS");
		jsonItemDefinitions[6] = new JSONItemDefinition("transfer", "", JSONItemDefinition.TYPE_INT, "transfer", "PRENOS");
		jsonItemDefinitions[7] = new JSONItemDefinition("order", "", JSONItemDefinition.TYPE_INT, "order", "PORADI");
		jsonItemDefinitions[8] = new JSONItemDefinition("module", "", JSONItemDefinition.TYPE_STRING, "module", "MODUL");
		jsonItemDefinitions[9] = new JSONItemDefinition("deleted", "", JSONItemDefinition.TYPE_BOOLEAN, "deleted", "DELETE");		
		jsonItemDefinitions[10] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_STRING, "hht", "HHT");
		
	}

}
