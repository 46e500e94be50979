/*
 * Configures an "EanAlt" request with redirect GET_ALTERNATIVNI_KODY. It has no fields, so the
 * constructor installs an empty definition table after init.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetEanyAlt extends AncestorHhc2Eshop{

  public GetEanyAlt() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("EanAlt");
    setRedirect("GET_ALTERNATIVNI_KODY");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
