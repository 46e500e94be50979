/*
 * Configures a request that takes no parameters: init sets the catalog.DivideKey structure class
 * and the GET_KLICE_CLENENI redirect key, and the definition array is left empty.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKliceCleneni
  extends AncestorHhc2Eshop
{
  public GetKliceCleneni()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("catalog.DivideKey");
    setRedirect("GET_KLICE_CLENENI");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
