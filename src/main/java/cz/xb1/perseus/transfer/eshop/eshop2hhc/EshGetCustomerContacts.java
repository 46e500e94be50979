/*
 * Holds one customer contact record as a bean of twelve fields with getters and setters. init
 * resets every field to an empty string or zero and names the structure class "CustomerContact".
 * jsonItemDefinition fills the inherited jsonItemDefinitions array with one entry per mapped
 * field. The constructor runs init and then jsonItemDefinition, so each new instance has both its
 * defaults and its table. The table covers eleven of the twelve fields: password is reset by init
 * and has accessors but no entry.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetCustomerContacts extends AncestorEshop {
	private String OID;
	private String OIDADRKTGM01;
	private String name;
	private String surname;
	private String username;
	/**
	 * Has no entry in jsonItemDefinition, so the definition table never names it; it is reached
	 * only through getPassword and setPassword.
	 */
	private String password;
	private String email;
	private String cusCusID;
	private String function;
	private String description;
	private int status;
	private int order;

	public String getOID() {
		return OID;
	}

	public void setOID(String OID) {
		this.OID = OID;
	}

	public String getOIDADRKTGM01() {
		return OIDADRKTGM01;
	}

	public void setOIDADRKTGM01(String OIDADRKTGM01) {
		this.OIDADRKTGM01 = OIDADRKTGM01;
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

	public String getCusCusID() {
		return cusCusID;
	}

	public void setCusCusID(String cusCusID) {
		this.cusCusID = cusCusID;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public EshGetCustomerContacts() {
		init();
		jsonItemDefinition();
	}

	/**
	 * Resets all twelve fields, including password. order is set before status here, the reverse
	 * of the table, which changes nothing because each setter assigns only its own field.
	 */
	public void init() {
		setStructureClass("CustomerContact");
		setOID("");
		setOIDADRKTGM01("");
		setName("");
		setSurname("");
		setUsername("");
		setPassword("");
		setEmail("");
		setCusCusID("");
		setFunction("");
		setDescription("");
		setOrder(0);
		setStatus(0);
	}

	@Override
	public void jsonItemDefinition() {
		// Size 11 matches entries 0 to 10, which is the twelve fields minus password. Adding
		// password to the table would need size 12, or the last assignment throws
		// ArrayIndexOutOfBoundsException.
		jsonItemDefinitions = new JSONItemDefinition[11];
		// The last argument runs from "1" to "11" in table order, so it follows the entry position
		// and not the field declaration order. For example, email gets "6" although it is the
		// seventh field declared, because password is skipped.
		jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "OID", "1");
		jsonItemDefinitions[1] = new JSONItemDefinition("OIDADRKTGM01", "", JSONItemDefinition.TYPE_STRING, "OIDADRKTGM01", "2");
		jsonItemDefinitions[2] = new JSONItemDefinition("name", "", JSONItemDefinition.TYPE_STRING, "name", "3");
		jsonItemDefinitions[3] = new JSONItemDefinition("surname", "", JSONItemDefinition.TYPE_STRING, "surname", "4");
		jsonItemDefinitions[4] = new JSONItemDefinition("username", "", JSONItemDefinition.TYPE_STRING, "username", "5");
		jsonItemDefinitions[5] = new JSONItemDefinition("email", "", JSONItemDefinition.TYPE_STRING, "email", "6");
		jsonItemDefinitions[6] = new JSONItemDefinition("cusCusID", "", JSONItemDefinition.TYPE_STRING, "cusCusID", "7");
		jsonItemDefinitions[7] = new JSONItemDefinition("function", "", JSONItemDefinition.TYPE_STRING, "function", "8");
		jsonItemDefinitions[8] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "9");
		// status and order are the only TYPE_INT entries, matching their int fields; all the
		// others are TYPE_STRING.
		jsonItemDefinitions[9] = new JSONItemDefinition("status", "", JSONItemDefinition.TYPE_INT, "status", "10");
		jsonItemDefinitions[10] = new JSONItemDefinition("order", "", JSONItemDefinition.TYPE_INT, "order", "11");
	}
}
