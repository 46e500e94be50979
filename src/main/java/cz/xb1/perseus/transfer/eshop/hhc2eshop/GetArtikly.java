/*
 * Configures an "Item" request with redirect GET_ARTIKLY_MOBILE. It has no fields of its own, so
 * its definition table is empty.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetArtikly extends AncestorHhc2Eshop{

  public GetArtikly() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("Item");
    setRedirect("GET_ARTIKLY_MOBILE");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
