/*
 * Configures a request that takes no parameters: init sets the catalog.CustomerSource structure
 * class and the GET_STREDISKA redirect key, and the definition array is left empty.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKatalogStredisek
  extends AncestorHhc2Eshop
{
  public GetKatalogStredisek()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("catalog.CustomerSource");
    setRedirect("GET_STREDISKA");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
