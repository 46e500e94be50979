/*
 * Holds the values of a delivery note sent under structure class "Order" with redirect
 * SAVE_DODACI_LIST. It also builds a jsonItemDefinitions table that gives each of its eleven
 * properties a name, a value type and two keys. The constructor runs init, which sets every
 * property to an empty string or zero, and then builds the table. The three date-time properties
 * are stored as DateTimeFormat objects but read and written as long values. A long setter creates
 * the object on first use and after that updates it in place.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveDeliveryNote extends AncestorHhc2Eshop {

	String oid;
	/**
	 * This field is public, so outside code can hold this same DateTimeFormat instance. The long
	 * setter changes that instance rather than replacing it, so anyone holding it sees the new
	 * date.
	 */
	public DateTimeFormat datetimeConfirmed;
	private int fisModuleFlag;
	public DateTimeFormat datetimeShipment;
	private String bkp;
	public DateTimeFormat eetDateTime;
	private String idCashDesk;
	private int eetFlag;
	private String eetUuid;
	private int paymentType;
	private int cardPaymentFlag;
	
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	/**
	 * Returns the long value of the stored DateTimeFormat through getDate. The field must be
	 * non-null: init ensures this, unless null is later passed to the DateTimeFormat overload.
	 */
	public long getDatetimeConfirmed() {
		return datetimeConfirmed.getDate();
	}
	public void setDatetimeConfirmed(DateTimeFormat datetimeConfirmed) {
		this.datetimeConfirmed = datetimeConfirmed;
	}
	/**
	 * Creates a DateTimeFormat only when none exists yet and otherwise reuses it. For example,
	 * init's call with 0 creates the object, and a later call with another value only changes its
	 * date.
	 */
	public void setDatetimeConfirmed(long date) {
		if (this.datetimeConfirmed == null) {
			this.datetimeConfirmed = new DateTimeFormat(date);
		} else {
			this.datetimeConfirmed.setDate(date);
		}
	}
	public int getFisModuleFlag() {
		return fisModuleFlag;
	}
	public void setFisModuleFlag(int fisModuleFlag) {
		this.fisModuleFlag = fisModuleFlag;
	}
	/**
	 * The shipment and EET date-time accessors below follow the same pattern as datetimeConfirmed:
	 * the getter needs a non-null object, and the long setter creates the object once and then
	 * updates it.
	 */
	public long getDatetimeShipment() {
		return datetimeShipment.getDate();
	}
	public void setDatetimeShipment(DateTimeFormat datetimeShipment) {
		this.datetimeShipment = datetimeShipment;
	}
	public void setDatetimeShipment(long date) {
		if (this.datetimeShipment == null) {
			this.datetimeShipment = new DateTimeFormat(date);
		} else {
			this.datetimeShipment.setDate(date);
		}
	}
	public String getBkp() {
		return bkp;
	}
	public void setBkp(String bkp) {
		this.bkp = bkp;
	}
	public long getEetDateTime() {
		return eetDateTime.getDate();
	}
	public void setEetDateTime(DateTimeFormat eetDateTime) {
		this.eetDateTime = eetDateTime;
	}
	public void setEetDateTime(long date) {
		if (this.eetDateTime == null) {
			this.eetDateTime = new DateTimeFormat(date);
		} else {
			this.eetDateTime.setDate(date);
		}
	}
	public int getEetFlag() {
		return eetFlag;
	}
	public void setEetFlag(int eetFlag) {
		this.eetFlag = eetFlag;
	}
	public String getIdCashDesk() {
		return idCashDesk;
	}
	public void setIdCashDesk(String idCashDesk) {
		this.idCashDesk = idCashDesk;
	}
	public String getEetUuid() {
		return eetUuid;
	}
	public void setEetUuid(String eetUuid) {
		this.eetUuid = eetUuid;
	}
	public int getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}
	public int getCardPaymentFlag() {
		return cardPaymentFlag;
	}
	public void setCardPaymentFlag(int cardPaymentFlag) {
		this.cardPaymentFlag = cardPaymentFlag;
	}

	/**
	 * Every instance gets init's defaults and its own newly allocated definition array, so
	 * instances never share the array.
	 */
	public SaveDeliveryNote() {
		this.init();
		this.jsonItemDefinition();
	}
	
	@Override
	public void init() {
		// Structure class and redirect are set together with the defaults, so calling init again
		// restores them as well.
		this.setStructureClass("Order");
		this.setRedirect("SAVE_DODACI_LIST");
		this.setOid("");
		// Passing 0 through the long setters also creates the three DateTimeFormat objects that
		// the long getters depend on.
		this.setDatetimeConfirmed(0);
		this.setFisModuleFlag(0);
		this.setDatetimeShipment(0);
		this.setBkp("");
		this.setEetDateTime(0);
		this.setIdCashDesk("");
		this.setEetFlag(0);
		this.setEetUuid("");
		this.setPaymentType(0);
		this.setCardPaymentFlag(0);
	}

	@Override
	public void jsonItemDefinition() {
		// The array size must equal the number of assignments that follow: adding a property means
		// raising 11 and adding an index. Each entry holds the property name, an empty second
		// argument, the value type, a key equal to the name, and an uppercase name such as
		// DATUM_POTVRZENO.
		this.jsonItemDefinitions = new JSONItemDefinition[11];		
		jsonItemDefinitions[0] = new JSONItemDefinition("oid", "", JSONItemDefinition.TYPE_STRING, "oid", "OID");
		jsonItemDefinitions[1] = new JSONItemDefinition("datetimeConfirmed", "", JSONItemDefinition.TYPE_LONG, "datetimeConfirmed", "DATUM_POTVRZENO");
		jsonItemDefinitions[2] = new JSONItemDefinition("fisModuleFlag", "", JSONItemDefinition.TYPE_INT, "fisModuleFlag", "FISMODUL");
		jsonItemDefinitions[3] = new JSONItemDefinition("datetimeShipment", "", JSONItemDefinition.TYPE_LONG, "datetimeShipment", "DATUM_ROZVOZU");
		jsonItemDefinitions[4] = new JSONItemDefinition("bkp", "", JSONItemDefinition.TYPE_STRING, "bkp", "EET_BKP");
		jsonItemDefinitions[5] = new JSONItemDefinition("eetDateTime", "", JSONItemDefinition.TYPE_LONG, "eetDateTime", "EET_DATUM");
		jsonItemDefinitions[6] = new JSONItemDefinition("eetFlag", "", JSONItemDefinition.TYPE_INT, "eetFlag", "EET_PRIZNAK");
		jsonItemDefinitions[7] = new JSONItemDefinition("idCashDesk", "", JSONItemDefinition.TYPE_STRING, "idCashDesk", "EET_IDPOKLADNY");
		jsonItemDefinitions[8] = new JSONItemDefinition("eetUuid", "", JSONItemDefinition.TYPE_STRING, "eetUuid", "EET_UUID");
		jsonItemDefinitions[9] = new JSONItemDefinition("paymentType", "", JSONItemDefinition.TYPE_INT, "paymentType", "TYP_PLATBY");
		jsonItemDefinitions[10] = new JSONItemDefinition("cardPaymentFlag", "", JSONItemDefinition.TYPE_INT, "cardPaymentFlag", "PLATBA_KARTOU");
	}

}
