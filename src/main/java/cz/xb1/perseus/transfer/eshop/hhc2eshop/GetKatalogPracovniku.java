/*
 * Configures a "catalog.Worker" request with redirect GET_KATALOG_PRACOVNIKU. It carries no
 * fields, so the constructor installs a zero-length definition table after init.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKatalogPracovniku extends AncestorHhc2Eshop {

  public GetKatalogPracovniku() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("catalog.Worker");
    setRedirect("GET_KATALOG_PRACOVNIKU");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
