/*
 * Builds a "Customer" request object for the hhc2eshop direction. init sets the structure class
 * and the redirect name GET_ADRESAR_MOBILE. The single definition entry binds the int field hht.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetAdresar extends AncestorHhc2Eshop {
  /**
   * init does not set this field, so it stays at Java's default of 0 until setHht is called.
   */
  int hht;

  public int getHht() {
    return hht;
  }

  public void setHht(int hht) {
    this.hht = hht;
  }

  public GetAdresar() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("Customer");
    setRedirect("GET_ADRESAR_MOBILE");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[1];
    jsonItemDefinitions[0] = new JSONItemDefinition("hht", "", JSONItemDefinition.TYPE_INT, "hht", "OKRUH");
  }
}
