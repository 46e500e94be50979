/*
 * Configures a "catalog.Status" request with redirect GET_KATALOG_STATUSU. It has no fields of its
 * own, so the constructor installs a zero-length definition table after init.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKatalogStatusu extends AncestorHhc2Eshop{

  public GetKatalogStatusu() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("catalog.Status");
    setRedirect("GET_KATALOG_STATUSU");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
