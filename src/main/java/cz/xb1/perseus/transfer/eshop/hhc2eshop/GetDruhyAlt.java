/*
 * Configures a "catalog.TypeAlt" request with redirect GET_DRUHY_ALT_MOBILE. It has no fields, so
 * the definition table installed after init is empty.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetDruhyAlt extends AncestorHhc2Eshop{

  public GetDruhyAlt() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("catalog.TypeAlt");
    setRedirect("GET_DRUHY_ALT_MOBILE");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
