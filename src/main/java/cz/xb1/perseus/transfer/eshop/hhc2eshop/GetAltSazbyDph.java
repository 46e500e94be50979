/*
 * Builds an "AltTaxRate" request with redirect GET_ALT_SAZBY_DPH. It carries a country code
 * string, which the one definition entry declares as TYPE_STRING.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetAltSazbyDph extends AncestorHhc2Eshop{
  /**
   * init leaves this untouched, so it is null until setCountryCode is called. Callers that need a
   * value must set it after construction.
   */
  String countryCode;

  public String getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public GetAltSazbyDph() {
    init();
    jsonItemDefinition();
  }


  public void init() {
    setStructureClass("AltTaxRate");
    setRedirect("GET_ALT_SAZBY_DPH");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[1];
    jsonItemDefinitions[0] = new JSONItemDefinition("countryCode", "", JSONItemDefinition.TYPE_STRING, "countryCode", "KOD_ZEME");
  }
}
