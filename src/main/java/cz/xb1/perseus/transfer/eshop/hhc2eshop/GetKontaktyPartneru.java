/*
 * Configures a contact request for the CustomerContact structure under the FINDKONTAKTY redirect
 * key. It carries two parameters, noElAddress and hht, which are described to the base class as a
 * boolean and an int under the keys NENACITAT_ELADRESY and HHT.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetKontaktyPartneru
  extends AncestorHhc2Eshop
{
  /**
   * hht starts at 0 and is sent as TYPE_INT.
   */
  int hht = 0;
  boolean noElAddress;
  
  public void setNoElAddress(boolean noElAddress)
  {
    this.noElAddress = true;
  }
  
  public int getHht()
  {
    return this.hht;
  }
  
  public void setHht(int hht)
  {
    this.hht = hht;
  }

  public GetKontaktyPartneru()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("CustomerContact");

    setRedirect("FINDKONTAKTY");
  }

  public void jsonItemDefinition()
  {
    // The array length must equal the number of entries filled below, or the extra slots stay
    // null.
    this.jsonItemDefinitions = new JSONItemDefinition[2];
    this.jsonItemDefinitions[0] = new JSONItemDefinition("noElAddress", "", JSONItemDefinition.TYPE_BOOLEAN, "noElAddress", "NENACITAT_ELADRESY");
    this.jsonItemDefinitions[1] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_INT, "hht", "HHT");
  }
  
  public boolean getNoElAddress()
  {
    return true;
  }
}
