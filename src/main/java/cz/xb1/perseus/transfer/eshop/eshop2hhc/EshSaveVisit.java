/*
 * Builds a "Visit" object holding one int ID. The constructor runs init, which sets the structure
 * class and resets ID to 0, then installs a single definition entry.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSaveVisit extends AncestorEshop {

  int ID;

  public int getID() {
    return ID;
  }
  public void setID(int id) {
    ID = id;
  }

  public EshSaveVisit() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("Visit");
    setID(0);
  }

  public void jsonItemDefinition() {
    jsonItemDefinitions = new JSONItemDefinition[1];
    // The ID field is declared TYPE_INT, matching its Java type.
    jsonItemDefinitions[0] = new JSONItemDefinition("ID","",JSONItemDefinition.TYPE_INT,"makeSent","ID");
  }
}
