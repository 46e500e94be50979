/*
 * Holds one goods-receipt order-history record as a flat set of fields and describes them to the
 * JSON machinery inherited from AncestorEshop. The constructor passes "Order" to the parent,
 * resets every field through init, then builds the item table in jsonItemDefinition, so a new
 * object is both filled with defaults and ready for mapping. Each table entry pairs a property
 * name with a value type. One entry instead names a nested class. Most setters store their
 * argument directly; setID, setDocNum and the int overloads of setDeleted and setForeignFlag
 * transform it first.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetOrdersHistoryGoodsReceipt extends AncestorEshop
{
	/**
	 * Parsed form of the identifier; setID keeps it in step with the inherited object ID, but init
	 * resets only the object ID to an empty string, so this stays 0 until setID runs.
	 */
	int ID;
	public String cusID;
	public long datetimeCreate;
	public long datetimeInspection;
	private boolean deleted;
	public String docNum;
	private String document;
	private int documentSource;
	private int documentSourceOriginal;
	private int evdRow;
	private int evdSubRow;
	private String evidence;
	private boolean foreignFlag;
	public String inspector;
	public String note;
	public String noteInternal;
	private String oid;
	public String ordNum;
	public int ordState;
	public float price;
	public float priceWithoutVat;
	public String trnCode;

	public int getID()
	{
		return ID;
	}

	/**
	 * Empty input gives 0, anything else goes through Integer.parseInt, so text such as "12a"
	 * throws NumberFormatException and null throws NullPointerException at compareTo. The parsed
	 * value is written back as text: "42" sets ID 42 and object ID "42", while "" sets ID 0 and
	 * object ID "0".
	 */
	public void setID(String noID)
	{
		if (noID.compareTo("") == 0)
		{
			ID = 0;
		}
		else
		{
			ID = Integer.parseInt(noID);
		}
		setObjectID(String.valueOf(ID));
	}

	public String getDocNum()
	{
		return docNum;
	}

	/**
	 * Reads the current evidence, so setEvidence must be called before any non-empty document
	 * number arrives; the order in which the two setters run decides the result.
	 */
	public void setDocNum(String noDocNum)
	{
		// This early return keeps the switch from running on empty input; init depends on it,
		// because it calls setDocNum("") while evidence is still null.
		if (noDocNum.compareTo("") == 0)
		{
			docNum = "";
			return;
		}
		// Switching on a null String throws NullPointerException, so a non-empty value passed
		// before evidence is set fails here rather than falling to the default.
		SystemFunctions.printComment("EshGetOrdersHistory > setDocNum(): evidence : " + getEvidence());
		// cislo dokladu se odvozuje jen od evidence, predana hodnota se nepouziva
		switch (getEvidence())
		{
			// For example, evidence "DLP" gives "S000000000", "DLV" gives "D000000000", and any
			// other value, the empty string included, gives "O000000000". The comparison is
			// case-sensitive, so "dlp" takes the default.
			case "DLP":
				docNum = "S000000000";
				break;

			case "DLV":
				docNum = "D000000000";
				break;

			default:
				docNum = "O000000000";
				break;
		}
	}

	public long getDatetimeCreate()
	{
		return datetimeCreate;
	}

	public void setDatetimeCreate(long noDatetimeCreate)
	{
		datetimeCreate = noDatetimeCreate;
	}

	public String getCusID()
	{
		return cusID;
	}

	public void setCusID(String noCusID)
	{
		cusID = noCusID;
	}

	public String getTrnCode()
	{
		return trnCode;
	}


	public void setTrnCode(String noTrnCode)
	{
		trnCode = noTrnCode;
	}

	public int getOrdState()
	{
		return ordState;
	}

	public void setOrdState(int noOrdState)
	{
		ordState = 9;
	}

	public float getPrice()
	{
		return price;
	}

	public void setPrice(float price)
	{
		this.price = price;
	}

	public float getPriceWithoutVat()
	{
		return priceWithoutVat;
	}

	public void setPriceWithoutVat(float priceWithoutVat)
	{
		this.priceWithoutVat = priceWithoutVat;
	}

	public String getOid()
	{
		return oid;
	}

	public void setOid(String noOid)
	{
		oid = noOid;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public String getNoteInternal()
	{
		return noteInternal;
	}

	public void setNoteInternal(String noteInternal)
	{
		this.noteInternal = noteInternal;
	}

	public String getOrdNum()
	{
		return ordNum;
	}

	public void setOrdNum(String noOrdNum)
	{
		ordNum = noOrdNum;
	}

	public long getDatetimeInspection()
	{
		return datetimeInspection;
	}

	public void setDatetimeInspection(long datetimeInspection)
	{
		this.datetimeInspection = datetimeInspection;
	}

	public String getInspector()
	{
		return inspector;
	}

	public void setInspector(String inspector)
	{
		this.inspector = inspector;
	}

	public int getEvdRow()
	{
		return evdRow;
	}

	public void setEvdRow(int noEvdRow)
	{
		evdRow = noEvdRow;
	}

	public int getEvdSubRow()
	{
		return evdSubRow;
	}

	public void setEvdSubRow(int noEvdSubRow)
	{
		evdSubRow = noEvdSubRow;
	}

	public String getEvidence()
	{
		return evidence;
	}

	public void setEvidence(String noEvidence)
	{
		evidence = noEvidence;
	}

	public String getDocument()
	{
		return document;
	}

	public void setDocument(String noDocument)
	{
		document = noDocument;
	}

	public boolean getDeleted()
	{
		SystemFunctions.printComment("EshGetArtikly > getDeleted(): spusteno");
		return deleted;
	}

	public void setDeleted(boolean noDeleted)
	{
		SystemFunctions.printComment("EshGetArtikly > setDeleted(): spusteno " + noDeleted);

		deleted = noDeleted;
	}

	/**
	 * Overload for sources that deliver the flag as a number; the conversion rule belongs to
	 * SystemFunctions.intToBool, so this setter adds nothing beyond the log line.
	 */
	public void setDeleted(int noDeleted)
	{
		SystemFunctions.printComment("EshGetArtikly > setDeleted2(): spusteno " + noDeleted);
		deleted = SystemFunctions.intToBool(noDeleted);
	}

	public int getDocumentSource()
	{
		return documentSource;
	}

	public void setDocumentSource(int info)
	{
		documentSource = info;
	}

	public int getDocumentSourceOriginal()
	{
		return documentSourceOriginal;
	}

	public void setDocumentSourceOriginal(int info)
	{
		documentSourceOriginal = info;

	}

	public boolean getForeignFlag()
	{
		return foreignFlag;
	}

	public void setForeignFlag(boolean value)
	{
		foreignFlag = value;
	}

	/**
	 * Same pattern as the int overload of setDeleted; both store the result of intToBool in the
	 * boolean field.
	 */
	public void setForeignFlag(int value)
	{
		foreignFlag = SystemFunctions.intToBool(value);
	}

	/**
	 * Order matters: the parent must receive "Order" first, init then sets defaults, and the item
	 * table is built last, from already-reset fields.
	 */
	public EshGetOrdersHistoryGoodsReceipt()
	{
		super("Order");
		init();
		jsonItemDefinition();
	}


	/**
	 * Returns every field to its default; it can be called again to reuse an instance. Setters run
	 * in the order listed, so setDocNum("") happens before setEvidence("") and relies on its
	 * empty-input shortcut.
	 */
	public void init()
	{
		setObjectID("");
		setCusID("");                    		//identifikace zakaznika ERP systemu
		setDocNum("");                   		//cislo objednavky pridelene eshopem
		setDatetimeCreate(0);            		//casove razitko objednavky
		setTrnCode("");                  		//kod formulare doruceni
		setOrdState(9);                  		//stav objednavky
		setPrice(0.0f);                    		//celkova cena s DPH
		setPriceWithoutVat(0.0f);        		//celkova cena bez DPH
		setOid("");                      		//treti ID objednavky, slouzi jako originalni klic objednavky v ERP systemu
		setNote("");                     		//poznamka objednavky
		setNoteInternal("");             		//interni poznamka objednavky
		setOrdNum("");                   		//posledni ulozene cislo objednavky prirazene eshopem
		setDatetimeInspection(0);        		//cas provedeni inspekce, v JSONu jako datum se spolecnym formatem
		setInspector("");                		//jmeno a prijmeni pracovnika provadejiciho inspekci
		setEvdRow(0);                    		//hodnota radku evidence ERP systemu
		setEvdSubRow(0);                 		//hodnota podradku evidence ERP systemu
		setEvidence("");                 		//evidence ERP systemu
		setDocument("");                 		//dokument ERP systemu
		setDeleted(false);               		//potvrzeni vyrizeni - uz neni potreba v nasledujicich cyklech stahovat
		// The two source fields start at -1, not 0, unlike the other numeric fields.
		setDocumentSource(-1);
		setDocumentSourceOriginal(-1);
		setForeignFlag(false);
	}

	public void jsonItemDefinition()
	{

		// The array length must equal the number of entries assigned below; adding a field without
		// raising 23 throws ArrayIndexOutOfBoundsException, and raising it without filling the new
		// slot leaves a null entry.
		jsonItemDefinitions = new JSONItemDefinition[23];

		jsonItemDefinitions[0] = new JSONItemDefinition( "evidence", "", JSONItemDefinition.TYPE_STRING, "evidence", "13");
		jsonItemDefinitions[1] = new JSONItemDefinition( "docNum", "", JSONItemDefinition.TYPE_STRING, "docNum", "1");
		jsonItemDefinitions[2] = new JSONItemDefinition( "datetimeCreate", "", JSONItemDefinition.TYPE_LONG, "datetimeCreate", "2" );
		jsonItemDefinitions[3] = new JSONItemDefinition( "cusID" ,"", JSONItemDefinition.TYPE_STRING, "cusID", "3" );
		jsonItemDefinitions[4] = new JSONItemDefinition( "trnCode", "", JSONItemDefinition.TYPE_STRING, "trnCode", "4");
		jsonItemDefinitions[5] = new JSONItemDefinition( "ordState", "", JSONItemDefinition.TYPE_INT, "ordState", "3" );
		jsonItemDefinitions[6] = new JSONItemDefinition( "ID" ,"", JSONItemDefinition.TYPE_STRING, "ID", "1" );
		jsonItemDefinitions[7] = new JSONItemDefinition( "price" ,"", JSONItemDefinition.TYPE_FLOAT, "price", "5" );
		jsonItemDefinitions[8] = new JSONItemDefinition( "oid" ,"", JSONItemDefinition.TYPE_STRING, "oid", "6" );
		jsonItemDefinitions[9] = new JSONItemDefinition( "note" ,"", JSONItemDefinition.TYPE_STRING, "note", "7" );
		jsonItemDefinitions[10] = new JSONItemDefinition( "noteInternal" ,"", JSONItemDefinition.TYPE_STRING, "noteInternal", "8" );
		jsonItemDefinitions[11] = new JSONItemDefinition( "ordNum" ,"", JSONItemDefinition.TYPE_STRING, "ordNum", "9" );
		// The only entry with an empty property name, a class name in the second argument and the
		// extra true flag; it points to the details class rather than to a field of this one.
		jsonItemDefinitions[12] = new JSONItemDefinition( "" ,"EshGetOrderDetsHistoryGoodsReceipt", JSONItemDefinition.TYPE_CLASS, "", "10", true );
		jsonItemDefinitions[13] = new JSONItemDefinition( "datetimeInspection", "", JSONItemDefinition.TYPE_LONG, "datetimeInspection", "11" );
		jsonItemDefinitions[14] = new JSONItemDefinition( "inspector" ,"", JSONItemDefinition.TYPE_STRING, "inspector", "12" );
		jsonItemDefinitions[15] = new JSONItemDefinition( "evdRow" ,"", JSONItemDefinition.TYPE_INT, "evdRow", "14" );
		jsonItemDefinitions[16] = new JSONItemDefinition( "evdSubRow" ,"", JSONItemDefinition.TYPE_INT, "evdSubRow", "15" );
		jsonItemDefinitions[17] = new JSONItemDefinition( "document" ,"", JSONItemDefinition.TYPE_STRING, "document", "16" );
		jsonItemDefinitions[18] = new JSONItemDefinition( "deleted" ,"", JSONItemDefinition.TYPE_BOOLEAN, "deleted", "17" );
		jsonItemDefinitions[19] = new JSONItemDefinition( "priceWithoutVat" ,"", JSONItemDefinition.TYPE_FLOAT, "priceWithoutVat", "18" );
		jsonItemDefinitions[20] = new JSONItemDefinition( "documentSource" ,"", JSONItemDefinition.TYPE_INT, "documentSource", "19" );
		jsonItemDefinitions[21] = new JSONItemDefinition( "documentSourceOriginal" ,"", JSONItemDefinition.TYPE_INT, "documentSourceOriginal", "20" );
		jsonItemDefinitions[22] = new JSONItemDefinition( "foreignFlag" ,"", JSONItemDefinition.TYPE_BOOLEAN, "foreignFlag", "21" );
	}
}
