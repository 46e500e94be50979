/*
 * Configures an "NsReason" request with redirect GET_SEZNAM_DUVODU_NEOBSLOUZENI. It carries no
 * fields of its own, so its definition table is a zero-length array.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetDuvodyNeobslouzeni extends AncestorHhc2Eshop {

  public GetDuvodyNeobslouzeni() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("NsReason");
    setRedirect("GET_SEZNAM_DUVODU_NEOBSLOUZENI");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
