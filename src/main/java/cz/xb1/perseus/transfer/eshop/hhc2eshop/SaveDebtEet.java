/*
 * Carries ten fields: strings, ints and two DateTimeFormat timestamps. The constructor runs init,
 * which sets the inherited structure class and redirect key and gives every field a starting
 * value. It then builds a ten-entry definition table. The timestamps are kept as DateTimeFormat
 * objects but read and written as long values, and the table describes them as long fields. init
 * has to run before either timestamp getter, because those getters dereference objects that only
 * the long setters create.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveDebtEet  extends AncestorHhc2Eshop {

	String oid;
	
	private int fisModuleFlag;
	/**
	 * This field is public, so code can replace the object directly and bypass the setters.
	 */
	public DateTimeFormat datetimeConfirmed;
	private String bkp;
	public DateTimeFormat eetDateTime;
	private int eetFlag;
	private String idCashDesk;
	private String eetUuid;
	private int paymentType;
	private int cardPaymentFlag;

	public String getOid() { return oid; }
	public void setOid(String oid) { this.oid = oid; }

	/**
	 * Relies on the DateTimeFormat that init creates. After construction it is non-null unless
	 * code replaces it through the object overload or the public field.
	 */
	public long getDatetimeConfirmed() { return datetimeConfirmed.getDate(); }
	public void setDatetimeConfirmed(DateTimeFormat datetimeConfirmed) { this.datetimeConfirmed = datetimeConfirmed; }
	/**
	 * Creates a DateTimeFormat only on first use. Later calls update the same object through
	 * setDate. For example, init's call with 0L creates the object, and a later call with another
	 * long changes that object, so any code holding the reference sees the new date.
	 */
	public void setDatetimeConfirmed(long datetimeConfirmed) { 
		if (this.datetimeConfirmed==null) this.datetimeConfirmed= new DateTimeFormat(datetimeConfirmed);
		else this.datetimeConfirmed.setDate(datetimeConfirmed);
	}

	public int getFisModuleFlag() { return fisModuleFlag; }
	public void setFisModuleFlag(int fisModuleFlag) { this.fisModuleFlag = fisModuleFlag; }

	public String getBkp() { return bkp; }
	public void setBkp(String bkp) { this.bkp = bkp; }

	/**
	 * Like getDatetimeConfirmed, this depends on init having created the object through the long
	 * setter.
	 */
	public long getEetDateTime() { return eetDateTime.getDate(); }
	public void setEetDateTime(DateTimeFormat eetDateTime) { this.eetDateTime = eetDateTime; }
	/**
	 * Uses the same create-or-update pattern as setDatetimeConfirmed(long): it creates the object
	 * on the first call and calls setDate after that.
	 */
	public void setEetDateTime(long eetDateTime) { 
		if (this.eetDateTime==null) this.eetDateTime= new DateTimeFormat(eetDateTime);
		else this.eetDateTime.setDate(eetDateTime);
	}


	public int getEetFlag() { return eetFlag; }
	public void setEetFlag(int eetFlag) { this.eetFlag = eetFlag; }

	public String getIdCashDesk() { return idCashDesk; }
	public void setIdCashDesk(String idCashDesk) { this.idCashDesk = idCashDesk; }

	public String getEetUuid() { return eetUuid; }
	public void setEetUuid(String eetUuid) { this.eetUuid = eetUuid; }

	public int getPaymentType() { return paymentType; }
	public void setPaymentType(int paymentType) { this.paymentType = paymentType; }

	public int getCardPaymentFlag() { return cardPaymentFlag; }
	public void setCardPaymentFlag(int cardPaymentFlag) { this.cardPaymentFlag = cardPaymentFlag; }


	public SaveDebtEet() {
		init();
		jsonItemDefinition();
	}


	/**
	 * Every field gets a starting value here. The two long setters run while their fields are
	 * still null, so this is where the DateTimeFormat objects are first built.
	 */
	public void init() {
		// Nastaveni potomka
		setStructureClass("CustomerContact");
		setRedirect("SAVE_DEBT_EET");
		
		setOid("");
		setDatetimeConfirmed(0L);
		setFisModuleFlag(0);
		setBkp("");
		setEetDateTime(0L);
		setIdCashDesk("");
		setEetFlag(0);
		setEetUuid("");
		setPaymentType(0);
		setCardPaymentFlag(0);
	}

	public void jsonItemDefinition() {
		// Definice atributu
		jsonItemDefinitions = new JSONItemDefinition[10];
		jsonItemDefinitions[0] = new JSONItemDefinition("oid", "", JSONItemDefinition.TYPE_STRING, "oid", "OID");
		jsonItemDefinitions[1] = new JSONItemDefinition("datetimeConfirmed", "", JSONItemDefinition.TYPE_LONG, "datetimeConfirmed", "DATUM_POTVRZENO");
		jsonItemDefinitions[2] = new JSONItemDefinition("fisModuleFlag", "", JSONItemDefinition.TYPE_INT, "fisModuleFlag", "FISMODUL");
		jsonItemDefinitions[3] = new JSONItemDefinition("bkp", "", JSONItemDefinition.TYPE_STRING, "bkp", "EET_BKP");
		jsonItemDefinitions[4] = new JSONItemDefinition("eetDateTime", "", JSONItemDefinition.TYPE_LONG, "eetDateTime", "EET_DATUM");
		jsonItemDefinitions[5] = new JSONItemDefinition("eetFlag", "", JSONItemDefinition.TYPE_INT, "eetFlag", "EET_PRIZNAK");
		jsonItemDefinitions[6] = new JSONItemDefinition("idCashDesk", "", JSONItemDefinition.TYPE_STRING, "idCashDesk", "EET_IDPOKLADNY");
		jsonItemDefinitions[7] = new JSONItemDefinition("eetUuid", "", JSONItemDefinition.TYPE_STRING, "eetUuid", "EET_UUID");
		jsonItemDefinitions[8] = new JSONItemDefinition("paymentType", "", JSONItemDefinition.TYPE_INT, "paymentType", "TYP_PLATBY");
		jsonItemDefinitions[9] = new JSONItemDefinition("cardPaymentFlag", "", JSONItemDefinition.TYPE_INT, "cardPaymentFlag", "PLATBA_KARTOU");
	}
}
