/*
 * Configures a request for order line items for the OrderDet structure under the
 * GET_POLOZKY_OBJEDNAVEK_MOBILE redirect key. It uses the same four criteria and keys as the
 * header request: date, typeAlt and driver as text, and onlyWI as a boolean. init gives the text
 * fields empty strings and sets the flag before the redirect, so every getter returns a value
 * right after construction.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class GetObjednavkyPolozkyVahovychPolozek
  extends AncestorHhc2Eshop
{
  /**
   * date is held as plain text and described as TYPE_STRING under DATUM_PREVZATO.
   */
  String date;
  String typeAlt; 
  String driver;  
  boolean onlyWI; 
  
  public String getDate()
  {
    return this.date;
  }

  public void setDate(String date)
  {
    this.date = date;
  }
  
  public String getTypeAlt()
  {
    return this.typeAlt;
  }

  public void setTypeAlt(String typeAlt)
  {
    this.typeAlt = typeAlt;
  }

  public String getDriver()
  {
    return this.driver;
  }

  public void setDriver(String driver)
  {
    this.driver = driver; 
  }
    
  public boolean getOnlyWI()
  {
    return this.onlyWI;
  }

  public void setOnlyWI(boolean onlyWI)
  {
    this.onlyWI = true;
  }
  /**
   * An int overload that sits beside the boolean one under the same name.
   */
  public void setOnlyWI(int onlyWI)
  {
    this.onlyWI = true;
  }

  public GetObjednavkyPolozkyVahovychPolozek()
  {
    init();
    jsonItemDefinition();
  }

  public void init()
  {
    setStructureClass("OrderDet");
    
    // Empty strings rather than null keep the text getters non-null from construction.
    setDate("");
    setTypeAlt("");
    setDriver("");
    setOnlyWI(true);
    
    setRedirect("GET_POLOZKY_OBJEDNAVEK_MOBILE");
  }

  public void jsonItemDefinition()
  {
    this.jsonItemDefinitions = new JSONItemDefinition[4];
    this.jsonItemDefinitions[0] = new JSONItemDefinition("date", "", JSONItemDefinition.TYPE_STRING, "date", "DATUM_PREVZATO");
    this.jsonItemDefinitions[1] = new JSONItemDefinition("typeAlt", "", JSONItemDefinition.TYPE_STRING, "typeAlt", "ALT_DRUH");
    this.jsonItemDefinitions[2] = new JSONItemDefinition("driver", "", JSONItemDefinition.TYPE_STRING, "driver", "PREVZAL");
    // onlyWI is the only boolean item and uses the POUZE_VP key.
    this.jsonItemDefinitions[3] = new JSONItemDefinition("onlyWI", "", JSONItemDefinition.TYPE_BOOLEAN, "onlyWI", "POUZE_VP");
  }
}
