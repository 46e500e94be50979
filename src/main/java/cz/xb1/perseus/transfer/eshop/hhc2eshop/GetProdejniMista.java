/*
 * Configures a sales-place request for the SellPlace structure under the GET_PRODEJNI_MISTA
 * redirect key. Its one parameter, the int hht, is described as a TYPE_INT item under the HHT key.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetProdejniMista
  extends AncestorHhc2Eshop
{
  /**
   * init does not set hht, so it keeps the int default of 0 until setHht is called.
   */
  int hht;
  
  public int getHht()
  {
    return this.hht;
  }
  
  public void setHht(int hht)
  {
    this.hht = hht;
  }
  
  public GetProdejniMista()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("SellPlace");
    setRedirect("GET_PRODEJNI_MISTA");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[1];
    this.jsonItemDefinitions[0] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_INT, "hht", "HHT");
  }
}
