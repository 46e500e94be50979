package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/**
 * Rounding criteria for one ERP transaction: one criterion for each discount group 0 to 5, one
 * covering all groups, and separate ones for line, total and VAT amounts. Every value is a String
 * and starts empty.
 */
public class EshGetRoundingCriterias extends AncestorEshop
{

	private String discGroup0; 			//zaokrouhlovací kritérium pro slevovou skupinu 0 řádky a celkovou
	private String discGroup1; 			//zaokrouhlovací kritérium pro slevovou skupinu 1 řádky a celkovou
	private String discGroup2; 			//zaokrouhlovací kritérium pro slevovou skupinu 2 řádky a celkovou
	private String discGroup3; 			//zaokrouhlovací kritérium pro slevovou skupinu 3 řádky a celkovou
	private String discGroup4; 			//zaokrouhlovací kritérium pro slevovou skupinu 4 řádky a celkovou
	private String discGroup5; 			//zaokrouhlovací kritérium pro slevovou skupinu 5 řádky a celkovou
	private String discGroupOrder; 		//zaokrouhlovací kritérium pro všechny slevové skupiny příkazového řádku
	private String totalRound; 			//zaokrouhlovací kritérium pro celkovou částku
	private String lineRound; 			//zaokrouhlovací kritérium pro řádkovou částku
	private String totalVatRound; 		//zaokrouhlovací kritérium pro celkovou částku u daní
	private String vatRound; 			//zaokrouhlovací kritérium pro částku u daní
	private String trnID; 				//ID transakce prirazene v ERP
	private String trnText; 			//název pro ID transakce


	public String getTrnID()
	{
		return trnID;
	}

	public void setTrnID(String trnID)
	{
		this.trnID = trnID;
	}

	public String getTrnText()
	{
		return trnText;
	}

	public void setTrnText(String trnText)
	{
		this.trnText = trnText;
	}

	public String getDiscGroupOrder()
	{
		return discGroupOrder;
	}

	public void setDiscGroupOrder(String discGroupOrder)
	{
		this.discGroupOrder = discGroupOrder;
	}

	public String getDiscGroup0()
	{
		return discGroup0;
	}

	public void setDiscGroup0(String discGroup0)
	{
		this.discGroup0 = discGroup0;
	}

	public String getDiscGroup1()
	{
		return discGroup1;
	}

	public void setDiscGroup1(String discGroup1)
	{
		this.discGroup1 = discGroup1;
	}

	public String getDiscGroup2()
	{
		return discGroup2;
	}

	public void setDiscGroup2(String discGroup2)
	{
		this.discGroup2 = discGroup2;
	}

	public String getDiscGroup3()
	{
		return discGroup3;
	}

	public void setDiscGroup3(String discGroup3)
	{
		this.discGroup3 = discGroup3;
	}

	public String getDiscGroup4()
	{
		return discGroup4;
	}

	public void setDiscGroup4(String discGroup4)
	{
		this.discGroup4 = discGroup4;
	}

	public String getDiscGroup5()
	{
		return discGroup5;
	}

	public void setDiscGroup5(String discGroup5)
	{
		this.discGroup5 = discGroup5;
	}

	public String getVatRound()
	{
		return vatRound;
	}

	public void setVatRound(String vatRound)
	{
		this.vatRound = vatRound;
	}

	public String getLineRound()
	{
		return lineRound;
	}

	public void setLineRound(String lineRound)
	{
		this.lineRound = lineRound;
	}

	public String getTotalRound()
	{
		return totalRound;
	}

	public void setTotalRound(String totalRound)
	{
		this.totalRound = totalRound;
	}

	public String getTotalVatRound()
	{
		return totalVatRound;
	}

	public void setTotalVatRound(String totalVatRound)
	{
		this.totalVatRound = totalVatRound;
	}

	/**
	 * Nothing is passed to the parent constructor. init sets the structure class to
	 * "RoundingCriteria", and it runs before the JSON table is built.
	 */
	public EshGetRoundingCriterias()
	{
		init();
		jsonItemDefinition();
	}

	public void init()
	{
		// Because the structure class is set in init, calling init again also restores it along
		// with the empty criteria.
		setStructureClass("RoundingCriteria");
		setTrnText(""); 			//název pro ID transakce
		setTrnID(""); 				//ID transakce přiřazené v ERP
		setDiscGroupOrder("");
		setDiscGroup0(""); 			//zaokrouhlovací kritérium pro slevovou skupinu 0 řádky a celkovou
		setDiscGroup1(""); 			//zaokrouhlovací kritérium pro slevovou skupinu 1 řádky a celkovou
		setDiscGroup2(""); 			//zaokrouhlovací kritérium pro slevovou skupinu 2 řádky a celkovou
		setDiscGroup3(""); 			//zaokrouhlovací kritérium pro slevovou skupinu 3 řádky a celkovou
		setDiscGroup4(""); 			//zaokrouhlovací kritérium pro slevovou skupinu 4 řádky a celkovou
		setDiscGroup5(""); 			//zaokrouhlovací kritérium pro slevovou skupinu 5 řádky a celkovou
		setVatRound("");			//zaokrouhlovací kritérium pro částku u daní
		setLineRound(""); 			//zaokrouhlovací kritérium pro řádkovou částku
		setTotalRound(""); 			//zaokrouhlovací kritérium pro celkovou částku
		setTotalVatRound(""); 		//zaokrouhlovací kritérium pro celkovou částku u daní
	}

	public void jsonItemDefinition()
	{
		// The length 13 must match the row count below. A new field needs a getter and setter, a
		// default in init and a row here, with the array grown by one.
		jsonItemDefinitions = new JSONItemDefinition[13];
		// Every row is type 5, the code used for String fields. The last argument pairs each
		// property with a short code, for example discGroup0 with "d0", trnText with "des" and
		// totalVatRound with "totv".
		jsonItemDefinitions[0] = new JSONItemDefinition("trnID", "", JSONItemDefinition.TYPE_STRING, "trnID", "id");
		jsonItemDefinitions[1] = new JSONItemDefinition("trnText", "", JSONItemDefinition.TYPE_STRING, "trnText", "des");
		jsonItemDefinitions[2] = new JSONItemDefinition("discGroupOrder", "", JSONItemDefinition.TYPE_STRING, "discGroupOrder", "ord");
		jsonItemDefinitions[3] = new JSONItemDefinition("discGroup0", "", JSONItemDefinition.TYPE_STRING, "discGroup0", "d0");
		jsonItemDefinitions[4] = new JSONItemDefinition("discGroup1", "", JSONItemDefinition.TYPE_STRING, "discGroup1", "d1");
		jsonItemDefinitions[5] = new JSONItemDefinition("discGroup2", "", JSONItemDefinition.TYPE_STRING, "discGroup2", "d2");
		jsonItemDefinitions[6] = new JSONItemDefinition("discGroup3", "", JSONItemDefinition.TYPE_STRING, "discGroup3", "d3");
		jsonItemDefinitions[7] = new JSONItemDefinition("discGroup4", "", JSONItemDefinition.TYPE_STRING, "discGroup4", "d4");
		jsonItemDefinitions[8] = new JSONItemDefinition("discGroup5", "", JSONItemDefinition.TYPE_STRING, "discGroup5", "d5");
		jsonItemDefinitions[9] = new JSONItemDefinition("vatRound", "", JSONItemDefinition.TYPE_STRING, "vatRound", "vat");
		jsonItemDefinitions[10] = new JSONItemDefinition("lineRound", "", JSONItemDefinition.TYPE_STRING, "lineRound", "lin");
		jsonItemDefinitions[11] = new JSONItemDefinition("totalRound", "", JSONItemDefinition.TYPE_STRING, "totalRound", "tot");
		jsonItemDefinitions[12] = new JSONItemDefinition("totalVatRound", "", JSONItemDefinition.TYPE_STRING, "totalVatRound", "totv");
	}

}
