/*
 * Configures an "AltName" request with redirect GET_ALT_NAZVY_MOBILE. It has no fields, so the
 * constructor installs a zero-length definition table after init.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetAltNazvy extends AncestorHhc2Eshop {

  public GetAltNazvy() {
    init();
    jsonItemDefinition();
  }


  public void init() {
    setStructureClass("AltName");
    setRedirect("GET_ALT_NAZVY_MOBILE");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
