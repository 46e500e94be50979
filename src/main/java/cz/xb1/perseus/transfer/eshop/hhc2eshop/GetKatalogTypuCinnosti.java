/*
 * Configures a request that takes no parameters: init sets the catalog.WorkType structure class
 * and the GET_KATALOG_TYPU_CINNOSTI redirect key, then jsonItemDefinition installs an empty
 * definition array.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKatalogTypuCinnosti
  extends AncestorHhc2Eshop
{
  public GetKatalogTypuCinnosti()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("catalog.WorkType");
    setRedirect("GET_KATALOG_TYPU_CINNOSTI");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
