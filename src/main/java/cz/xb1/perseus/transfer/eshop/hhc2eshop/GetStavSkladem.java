/*
 * Carries two parameters, a string ktgInterni and a boolean expirace. On construction init sets
 * the inherited structure class and redirect key and resets both fields. jsonItemDefinition then
 * builds two definition entries in field order. The fields and setters match GetSkladoveKarty,
 * minus its evdRada field.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetStavSkladem extends AncestorHhc2Eshop {
	
	private String ktgInterni;
	private boolean expirace;

	public String getKtgInterni() { return ktgInterni; }
	/**
	 * The value passes through removeEnter before it is stored, including the empty default that
	 * init assigns.
	 */
	public void setKtgInterni(String ktgInterni) { this.ktgInterni = SystemFunctions.getInstance().removeEnter(ktgInterni); };

	public boolean getExpirace() { return expirace; }
	public void setExpirace(boolean expirace) { this.expirace = expirace; }
	/**
	 * This int overload turns numeric input into the flag through SystemFunctions.intToBool.
	 */
	public void setExpirace(int expirace) { this.expirace = SystemFunctions.intToBool(expirace); }

	public GetStavSkladem() {
		init();
		jsonItemDefinition();
	}


	public void init() {
		// Nastaveni potomka
		setStructureClass("Stock");
		setRedirect("GET_STAV_SKLADEM_MOBILE");
		
		setKtgInterni("");
		setExpirace(false);
	}

	public void jsonItemDefinition() {
		// Definice atributu
		jsonItemDefinitions = new JSONItemDefinition[2];
		jsonItemDefinitions[0] = new JSONItemDefinition("ktgInterni", "", JSONItemDefinition.TYPE_STRING, "itemID", "KTGINTERNIFULL");
		jsonItemDefinitions[1] = new JSONItemDefinition("expirace", "", JSONItemDefinition.TYPE_BOOLEAN, "expirace", "EXPIRACE");
	}
}
