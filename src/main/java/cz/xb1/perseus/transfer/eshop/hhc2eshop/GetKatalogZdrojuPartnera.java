/*
 * Configures a request that takes no parameters: init sets the catalog.CustomerSource structure
 * class and the GET_ZDROJE_PARTNERA redirect key, then jsonItemDefinition installs an empty
 * definition array.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKatalogZdrojuPartnera
  extends AncestorHhc2Eshop
{
  public GetKatalogZdrojuPartnera()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("catalog.CustomerSource");
    setRedirect("GET_ZDROJE_PARTNERA");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
