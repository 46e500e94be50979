/*
 * Configures a request that takes no parameters: init sets the GlobalSettings structure class and
 * the GET_OID_MOBILE redirect key, and the definition array is left empty.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetOid
  extends AncestorHhc2Eshop
{
  public GetOid()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("GlobalSettings");
    setRedirect("GET_OID_MOBILE");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
