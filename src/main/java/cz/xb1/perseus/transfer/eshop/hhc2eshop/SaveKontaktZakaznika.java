/*
 * Carries a contact record with name, login, email, function and order. It is linked to another
 * record through OIDADRKTGM01 and to cusCusID, and sent under structure class "CustomerContact"
 * with redirect SAVE_KONTAKT_PARTNERA. Construction runs init and then jsonItemDefinition. init
 * blanks every string, zeroes order, sets deleted to false, and derives author and hht from
 * SystemConfig.activeOlympHHT. The thirteen-entry definition table covers all thirteen fields.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveKontaktZakaznika extends AncestorHhc2Eshop {

	private String OID;
	private String OIDADRKTGM01;
	private String name;
	private String surname;
	private String username;
	private String password;
	private String email;
	private boolean deleted;
	private String author;
	private String hht;
	private String cusCusID;
	private String function;
	private int order;
	
	public String getOID() {
		return OID;
	}

	public void setOID(String oID) {
		OID = oID;
	}

	public String getOIDADRKTGM01() {
		return OIDADRKTGM01;
	}

	/**
	 * Stores into OIDADRKTGM01 whatever the parameter name says.
	 */
	public void setOIDADRKTGM01(String oIDADRKTGD01) {
		OIDADRKTGM01 = oIDADRKTGD01;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	
	/**
	 * Int overload of setDeleted. The mapping from int to boolean comes from
	 * SystemFunctions.intToBool.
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

	public String getCusCusID() {
		return cusCusID;
	}

	public void setCusCusID(String cusCusID) {
		this.cusCusID = cusCusID;
	}

	public String getHht() {
		return hht;
	}

	// The argument is ignored; the ID of the active HHT is always used.
	public void setHht(String value) {
		this.hht = String.valueOf(SystemConfig.activeOlympHHT.getHhtID());
	}
	
	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}
	
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * init calls SystemConfig.activeOlympHHT.getHhtID(), so the active HHT must be configured
	 * before construction.
	 */
	public SaveKontaktZakaznika() {
		this.init();
		this.jsonItemDefinition();
	}
	
	@Override
	public void init() {
		this.setStructureClass("CustomerContact");
		this.setRedirect("SAVE_KONTAKT_PARTNERA");
		this.setOID("");
		this.setOIDADRKTGM01("");
		this.setName("");
		this.setSurname("");
		this.setUsername("");
		this.setPassword("");
		this.setEmail("");
		// For example, an active HHT ID of 5 gives the author "Perseus: 5".
		this.setAuthor("Perseus: " + SystemConfig.activeOlympHHT.getHhtID());
		this.setDeleted(false);
		this.setCusCusID("");
		// The empty argument has no effect: hht becomes the active HHT ID as text, for example
		// "5".
		this.setHht("");
		this.setFunction("");
		this.setOrder(0);
	}

	@Override
	public void jsonItemDefinition() {
		// Entry order follows the indices, not the field declarations; author, cusCusID and hht
		// sit at 8, 9 and 10. The array size must match the highest index plus one, here 12 plus
		// 1.
		this.jsonItemDefinitions = new JSONItemDefinition[13];		
		jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "OID", "OID_KONTAKTU");
		jsonItemDefinitions[1] = new JSONItemDefinition("OIDADRKTGM01", "", JSONItemDefinition.TYPE_STRING, "OIDADRKTGM01", "OID_PARTNERA");
		jsonItemDefinitions[2] = new JSONItemDefinition("name", "", JSONItemDefinition.TYPE_STRING, "name", "JMENO");
		jsonItemDefinitions[3] = new JSONItemDefinition("surname", "", JSONItemDefinition.TYPE_STRING, "surname", "PRIJMENI");
		jsonItemDefinitions[4] = new JSONItemDefinition("username", "", JSONItemDefinition.TYPE_STRING, "username", "INETIDKOD");
		jsonItemDefinitions[5] = new JSONItemDefinition("password", "", JSONItemDefinition.TYPE_STRING, "password", "INETHESLO");
		jsonItemDefinitions[6] = new JSONItemDefinition("email", "", JSONItemDefinition.TYPE_STRING, "email", "INETEMAIL");
		jsonItemDefinitions[7] = new JSONItemDefinition("deleted", "", JSONItemDefinition.TYPE_BOOLEAN, "deleted", "DELETE");
		jsonItemDefinitions[8] = new JSONItemDefinition("author", "", JSONItemDefinition.TYPE_STRING, "author", "PROVEDL");
		jsonItemDefinitions[9] = new JSONItemDefinition("cusCusID", "", JSONItemDefinition.TYPE_STRING, "cusCusID", "CF_PARTNERA");
		jsonItemDefinitions[10] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_STRING, "hht", "HHT");
		jsonItemDefinitions[11] = new JSONItemDefinition("function", "", JSONItemDefinition.TYPE_STRING, "function", "FUNKCE");
		jsonItemDefinitions[12] = new JSONItemDefinition("order", "", JSONItemDefinition.TYPE_INT, "order", "PORADI");
	}

}
