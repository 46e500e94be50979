/*
 * Holds a "Stock" record with three values besides stockType: the ktgInterni string and the
 * mnozstvi and objednano floats. The constructor runs init, which gives every field a default. It
 * then builds a four-entry definition table that ties each Java field to a type tag and two
 * further names.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshStock extends AncestorEshop{
  private String ktgInterni;
  /**
   * This is a float, so large or fractional quantities are stored with float precision only.
   */
  private float mnozstvi;
  private float objednano;
  private int stockType;

  public String getKtgInterni() {
    return ktgInterni;
  }

  public void setKtgInterni(String ktgInterni) {
    this.ktgInterni = ktgInterni;
  }

  public float getMnozstvi() {
    return mnozstvi;
  }

  public void setMnozstvi(float mnozstvi) {
    this.mnozstvi = mnozstvi;
  }

  public int getStockType() {
    return stockType;
  }

  public void setStockType(int stockType) {
    this.stockType=1;
  }

  public float getObjednano() {
    return objednano;
  }

  public void setObjednano(float objednano) {
    this.objednano = objednano;
  }

  public EshStock() {
    init();
    jsonItemDefinition();
  }

  /**
   * After this runs, a new object holds an empty ktgInterni rather than null, zero quantities and
   * stockType 1, even if no setter is ever called.
   */
  public void init() {
    setStructureClass("Stock");
    setKtgInterni("");
    setMnozstvi(0f);
    setStockType(1);
    setObjednano(0f);
  }

  /**
   * Each entry starts with the Java field name, then an empty second argument. The type tag
   * matches the field: STRING for ktgInterni, FLOAT for the two floats, INT for stockType.
   */
  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[4];
    jsonItemDefinitions[0] = new JSONItemDefinition("ktgInterni", "", JSONItemDefinition.TYPE_STRING, "itemID", "ktgint");
    jsonItemDefinitions[1] = new JSONItemDefinition("mnozstvi", "", JSONItemDefinition.TYPE_FLOAT, "itemQty", "pocet");
    jsonItemDefinitions[2] = new JSONItemDefinition("objednano", "", JSONItemDefinition.TYPE_FLOAT, "orderedQty", "objednano");
    jsonItemDefinitions[3] = new JSONItemDefinition("stockType", "", JSONItemDefinition.TYPE_INT, "stockType", "objednano");
  }
}
