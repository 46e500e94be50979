/*
 * Configures a "catalog.Dealer" request with redirect GET_DEALERI. It has no fields of its own, so
 * its definition table is an empty array.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKatalogDealeru extends AncestorHhc2Eshop{

  public GetKatalogDealeru() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("catalog.Dealer");
    setRedirect("GET_DEALERI");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
