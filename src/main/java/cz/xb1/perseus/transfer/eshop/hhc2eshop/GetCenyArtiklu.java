/*
 * Configures an "ItemParPrice" request with redirect GET_CENY_ARTIKLU. It has no fields, so the
 * constructor installs a zero-length definition table after init.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetCenyArtiklu extends AncestorHhc2Eshop{

  public GetCenyArtiklu() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("ItemParPrice");
    setRedirect("GET_CENY_ARTIKLU");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
