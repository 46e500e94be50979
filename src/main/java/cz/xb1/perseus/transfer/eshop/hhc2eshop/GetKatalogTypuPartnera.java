/*
 * Configures a request that takes no parameters: init sets the catalog.CustomerType structure
 * class and the GET_TYPY_PARTNERA redirect key, then jsonItemDefinition installs an empty
 * definition array.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKatalogTypuPartnera
  extends AncestorHhc2Eshop
{
  public GetKatalogTypuPartnera()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("catalog.CustomerType");
    setRedirect("GET_TYPY_PARTNERA");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
