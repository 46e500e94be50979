/*
 * Configures another "Stock" object, the same structure class EshSaveStock uses. Its definition
 * table differs: it has one class-type entry instead of none.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSaveStockInventory extends AncestorEshop{

  public EshSaveStockInventory() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("Stock");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[1];
    // This entry has an empty field name and TYPE_CLASS, and it references EshGetSkladoveKarty
    // rather than a field of this class.
    jsonItemDefinitions[0] = new JSONItemDefinition("", "EshGetSkladoveKarty", JSONItemDefinition.TYPE_CLASS, "", "STOCK");
  }
}
