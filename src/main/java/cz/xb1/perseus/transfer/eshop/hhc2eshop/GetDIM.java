/*
 * Builds a "DIM" request with redirect GET_DIM. It carries an int hht, which the single definition
 * entry declares as TYPE_INT.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetDIM extends AncestorHhc2Eshop{
  /**
   * init does not assign this field, so it starts at Java's default of 0 until setHht is called.
   */
  int hht;

  public int getHht() {
    return hht;
  }

  public void setHht(int hht) {
    this.hht = hht;
  }

  public GetDIM() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("DIM");
    setRedirect("GET_DIM");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[1];
    jsonItemDefinitions[0] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_INT, "hht", "HHT");
  }
}
