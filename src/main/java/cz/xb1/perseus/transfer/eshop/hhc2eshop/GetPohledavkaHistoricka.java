/*
 * Wraps one Order identifier. GetPohledavkyHistoricke fills one instance per order from that
 * order's ContentValues and serialises it with createJSONObject. Its init sets the structure class
 * and an empty OID but sets no redirect key.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetPohledavkaHistoricka
  extends AncestorHhc2Eshop
{ 
  String OID;
  
  public String getOID()
  {
    return this.OID;
  }

  public void setOID(String OID)
  {
    this.OID = OID;
  }
  
  public GetPohledavkaHistoricka()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("Order");
    // Starting from an empty string keeps getOID non-null before any data is imported.
    setOID("");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[1];
    // The single definition is the only item described, mapping the OID property to the OID key.
    this.jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "oid", "OID");
  }
}
