/*
 * Configures a "catalog.EvidenceRow" request with redirect GET_EVDRADY_ALL. It has no fields, so
 * the constructor installs a zero-length definition table after init.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKatalogEvidencnichRad extends AncestorHhc2Eshop{

  public GetKatalogEvidencnichRad() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("catalog.EvidenceRow");
    setRedirect("GET_EVDRADY_ALL");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
