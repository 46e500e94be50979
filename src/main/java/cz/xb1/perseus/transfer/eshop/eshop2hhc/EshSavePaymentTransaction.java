/*
 * Configures a "PaymentTransaction" object with no fields of its own. The constructor sets the
 * structure class, then installs the definition table.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshSavePaymentTransaction extends AncestorEshop{

  public EshSavePaymentTransaction() {
    init();
    jsonItemDefinition();
  }

  public void init() {
    setStructureClass("PaymentTransaction");
  }

  public void jsonItemDefinition() {
    // The table is a zero-length array rather than null, so it exists but has no entries.
    jsonItemDefinitions = new JSONItemDefinition[0];
  }
}
