/*
 * Configures a "catalog.CommissionCode" request with redirect GET_KODY_PROVIZE. It carries no
 * fields of its own, so its definition table is a zero-length array.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKatalogKoduProvize extends AncestorHhc2Eshop {

  public GetKatalogKoduProvize() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("catalog.CommissionCode");
    setRedirect("GET_KODY_PROVIZE");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
