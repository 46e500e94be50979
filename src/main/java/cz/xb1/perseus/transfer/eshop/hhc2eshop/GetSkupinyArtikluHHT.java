/*
 * Holds one string parameter, hht. Between setting the inherited structure class and the redirect
 * key, init resets that field to an empty string. jsonItemDefinition then builds a single
 * string-typed entry for it.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetSkupinyArtikluHHT extends AncestorHhc2Eshop {
	
	String hht;

	public String getHht() {return hht;}
	public void setHht(String hht) {this.hht = hht;	};

	public GetSkupinyArtikluHHT() {
		init();
		jsonItemDefinition();
	}


	public void init() {
		// Nastaveni potomka
		setStructureClass("ArticleGroup");
		// The reset to an empty string means getHht never returns null on a new object.
		setHht("");
		setRedirect("GET_SKUPINY_ARTIKLU_HHT");
	}

	public void jsonItemDefinition() {
		// Definice atributu
		jsonItemDefinitions = new JSONItemDefinition[1];
		jsonItemDefinitions[0] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_STRING, "hht", "HHT");
	}
}
