/*
 * Configures a "catalog.MJ" request with redirect GET_KATALOG_MERNYCH_JEDNOTEK. It has no fields,
 * so the constructor installs an empty definition table once init has run.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKatalogMernychJednotek extends AncestorHhc2Eshop{

  public GetKatalogMernychJednotek() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("catalog.MJ");
    setRedirect("GET_KATALOG_MERNYCH_JEDNOTEK");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
