/*
 * Carries three parameters: an int evdRada, a string ktgInterni and a boolean expirace. The
 * constructor first runs init, which sets the inherited structure class and redirect key and
 * resets the string and the flag. It then builds a three-entry definition table that names those
 * fields in declaration order, each with its matching type constant.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetSkladoveKarty extends AncestorHhc2Eshop {
	
	private int evdRada;
	private String ktgInterni;
	private boolean expirace;

	public int getEvdRada() { return evdRada; }
	public void setEvdRada(int evdRada) { this.evdRada = evdRada; }

	public String getKtgInterni() { return ktgInterni; }
	/**
	 * Every assignment passes through removeEnter before it is stored, including the empty default
	 * from init.
	 */
	public void setKtgInterni(String ktgInterni) { this.ktgInterni = SystemFunctions.getInstance().removeEnter(ktgInterni); };

	public boolean getExpirace() { return expirace; }
	public void setExpirace(boolean expirace) { this.expirace = expirace; }
	/**
	 * This overload turns a numeric input into the flag through SystemFunctions.intToBool.
	 */
	public void setExpirace(int expirace) { this.expirace = SystemFunctions.intToBool(expirace); }

	public GetSkladoveKarty() {
		init();
		jsonItemDefinition();
	}


	public void init() {
		// Nastaveni potomka
		setStructureClass("Stock");
		setRedirect("GET_SKLADOVE_KARTY_MOBILE");
		
		// evdRada is not reset here, so a new object keeps Java's int default of zero.
		setKtgInterni("");
		setExpirace(false);
	}

	public void jsonItemDefinition() {
		// Definice atributu
		jsonItemDefinitions = new JSONItemDefinition[3];
		jsonItemDefinitions[0] = new JSONItemDefinition("evdRada", "", JSONItemDefinition.TYPE_INT, "evidenceRow", "EVDRADA");
		jsonItemDefinitions[1] = new JSONItemDefinition("ktgInterni", "", JSONItemDefinition.TYPE_STRING, "itemID", "KTGINTERNIFULL");
		jsonItemDefinitions[2] = new JSONItemDefinition("expirace", "", JSONItemDefinition.TYPE_BOOLEAN, "expirace", "EXPIRACE");
	}
}
