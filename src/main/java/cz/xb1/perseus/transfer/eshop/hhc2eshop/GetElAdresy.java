/*
 * Builds an "ElAddress" request with redirect GET_EL_ADRESY_ALL. It carries an int hht, which the
 * single definition entry declares as TYPE_INT.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetElAdresy extends AncestorHhc2Eshop {
  /**
   * init does not set this field, so it starts at Java's default of 0 until setHht is called.
   */
  int hht;

  public int getHht() {
    return hht;
  }

  public void setHht(int hht) {
    this.hht = hht;
  }

  public GetElAdresy() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("ElAddress");
    setRedirect("GET_EL_ADRESY_ALL");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[1];
    jsonItemDefinitions[0] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_INT, "hht", "HHT");
  }
}
