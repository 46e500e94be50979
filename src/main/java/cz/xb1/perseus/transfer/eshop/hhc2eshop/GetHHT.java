/*
 * Configures an "HHT" request with redirect GET_SEZNAM_HHT. It has no fields of its own, so its
 * definition table is empty.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetHHT extends AncestorHhc2Eshop{

  public GetHHT() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("HHT");
    setRedirect("GET_SEZNAM_HHT");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
