/*
 * Configures a request that takes no parameters: init sets the catalog.ElAddressType structure
 * class and the GET_TYPY_EL_ADRES redirect key, then jsonItemDefinition installs an empty
 * definition array.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKatalogTypuElAdres
  extends AncestorHhc2Eshop
{
  public GetKatalogTypuElAdres()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("catalog.ElAddressType");
    setRedirect("GET_TYPY_EL_ADRES");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
