/*
 * Configures a field-less object with structure class "Stock". The constructor runs init and then
 * installs an empty definition table.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSaveStock extends AncestorEshop {

  public EshSaveStock() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("Stock");
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
