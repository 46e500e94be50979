/*
 * Configures a "SpecialPrice" request with redirect GET_AKCNI_CENY_ALL. It carries no fields of
 * its own, so its definition table is an empty array.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetAkcniCeny extends AncestorHhc2Eshop {

  public GetAkcniCeny() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("SpecialPrice");
    setRedirect("GET_AKCNI_CENY_ALL");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
