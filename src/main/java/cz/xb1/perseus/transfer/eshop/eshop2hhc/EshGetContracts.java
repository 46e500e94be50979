/*
 * Holds one contract record as a flat bean of eight fields with getters and setters. init resets
 * the fields to empty strings, zero and false and names the structure class "Contract".
 * jsonItemDefinition builds an eight-entry JSONItemDefinition table in the jsonItemDefinitions
 * array inherited from AncestorEshop. The constructor runs both, so a new instance already has its
 * defaults and its table.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetContracts extends AncestorEshop {
	private String OID;                 // 1     OID kontraktu
	private int number;                 // 2     Cislo
	private String mark;                // 3     Oznaceni
	private String name;                // 4     Nazev
	private String description;         // 5     Popis
	private int status;                 // 6     Stav
	private boolean deleted;            // 7     Smazano
	private String OIDADRKTGM01;        // 8

	public String getOID() {
		return OID;
	}

	public void setOID(String OID) {
		this.OID = OID;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getOIDADRKTGM01() {
		return OIDADRKTGM01;
	}

	public void setOIDADRKTGM01(String OIDADRKTGM01) {
		this.OIDADRKTGM01 = OIDADRKTGM01;
	}

	/**
	 * Both steps run here, so no String field starts as null and the definition table is never
	 * unset; a later call to init resets the values but leaves the table as built.
	 */
	public EshGetContracts() {
		init();
		jsonItemDefinition();
	}

	@Override
	public void init() {
		setStructureClass("Contract");
		setOID("");
		setNumber(0);
		setMark("");
		setName("");
		setDescription("");
		setStatus(0);
		setDeleted(false);
		setOIDADRKTGM01("");
	}

	@Override
	public void jsonItemDefinition() {
		// The size must equal the number of entries below: eight, at indexes 0 to 7. A ninth entry
		// would need size 9, or the assignment throws ArrayIndexOutOfBoundsException.
		jsonItemDefinitions = new JSONItemDefinition[8];
		// Each entry names the field twice and gives a type constant that matches the Java field
		// type: string for OID, int for number and status, boolean for deleted. It ends with the
		// same number as the field's trailing comment, "1" for OID through "8" for OIDADRKTGM01.
		jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "OID", "1");
		jsonItemDefinitions[1] = new JSONItemDefinition("number", "", JSONItemDefinition.TYPE_INT, "number", "2");
		jsonItemDefinitions[2] = new JSONItemDefinition("mark", "", JSONItemDefinition.TYPE_STRING, "mark", "3");
		jsonItemDefinitions[3] = new JSONItemDefinition("name", "", JSONItemDefinition.TYPE_STRING, "name", "4");
		jsonItemDefinitions[4] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "5");
		jsonItemDefinitions[5] = new JSONItemDefinition("status", "", JSONItemDefinition.TYPE_INT, "status", "6");
		jsonItemDefinitions[6] = new JSONItemDefinition("deleted", "", JSONItemDefinition.TYPE_BOOLEAN, "deleted", "7");
		jsonItemDefinitions[7] = new JSONItemDefinition("OIDADRKTGM01", "", JSONItemDefinition.TYPE_STRING, "OIDADRKTGM01", "8");
	}
}
