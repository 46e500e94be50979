/*
 * Sets up an "Order" object that holds one int ID. The constructor runs init first, which sets the
 * structure class and resets ID to 0. It then builds a two-entry definition table.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSaveOrderGoodsReceipt extends AncestorEshop{
  int ID;

  public int getID() {
    return ID;
  }
  public void setID(int id) {
    ID = id;
  }

  public EshSaveOrderGoodsReceipt() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("Order");
    setID(0);
  }

  public void jsonItemDefinition() {
    // Entry 0 binds the ID field as TYPE_INT. Entry 1 is TYPE_CLASS with an empty field name and
    // names EshGetOrdersHistoryGoodsReceipt instead of a field.
    jsonItemDefinitions = new JSONItemDefinition[2];
    jsonItemDefinitions[0] = new JSONItemDefinition("ID", "", JSONItemDefinition.TYPE_INT, "makeSent", "ID");
    jsonItemDefinitions[1] = new JSONItemDefinition("", "EshGetOrdersHistoryGoodsReceipt", JSONItemDefinition.TYPE_CLASS, "", "ORDER");
  }
}
