/*
 * Holds one int parameter, evdRada. On construction it sets a structure class and a redirect key
 * on inherited state. It then builds a definition table with one entry that names that field and
 * gives it the int type constant.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetSarzeExpirace extends AncestorHhc2Eshop {
	
	private int evdRada;

	public int getEvdRada() { return evdRada; }
	public void setEvdRada(int evdRada) { this.evdRada = evdRada; }

	public GetSarzeExpirace() {
		init();
		jsonItemDefinition();
	}


	public void init() {
		// Nastaveni potomka
		setStructureClass("Expiration");
		setRedirect("GET_SARZE_EXPIRACE_MOBILE");
	}

	public void jsonItemDefinition() {
		// Definice atributu
		jsonItemDefinitions = new JSONItemDefinition[1];
		jsonItemDefinitions[0] = new JSONItemDefinition("evdRada", "", JSONItemDefinition.TYPE_INT, "evidenceRow", "EVDRADA");
	}
}
