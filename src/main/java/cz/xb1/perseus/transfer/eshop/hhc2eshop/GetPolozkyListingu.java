/*
 * Configures a request that takes no parameters: init sets the ItemListing structure class and the
 * GET_POLOZKY_LISTINGU redirect key, and the definition array is left empty.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetPolozkyListingu
  extends AncestorHhc2Eshop
{
  public GetPolozkyListingu()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("ItemListing");
    setRedirect("GET_POLOZKY_LISTINGU");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
