/*
 * Configures a request that takes no parameters: init sets the GlobalSettings structure class and
 * the GET_POPISY_ELADRES redirect key, and the definition array is left empty.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetPopisyEladres
  extends AncestorHhc2Eshop
{
  public GetPopisyEladres()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("GlobalSettings");
    setRedirect("GET_POPISY_ELADRES");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
