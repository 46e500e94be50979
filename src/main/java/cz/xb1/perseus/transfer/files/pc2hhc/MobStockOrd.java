/*
 * Holds a text value, a quantity and a type, with the same three-entry layout as MobStock but no
 * logging. The quantity setter turns a comma into a point and an empty string into 0. The type
 * setter ignores its argument and always stores 1.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobStockOrd extends AncestorFile
{
  private String st_int_cislo;
  private float st_mnozstvi;
  private int stockType;

  public String getSt_int_cislo()
  {
    return st_int_cislo;
  }

  public void setSt_int_cislo(String st_int_cislo)
  {
    this.st_int_cislo = st_int_cislo;
  }

  public float getSt_mnozstvi()
  {
    return st_mnozstvi;
  }

  public void setSt_mnozstvi(String st_mnozstvi)
  {
    // "2,5" becomes "2.5" and stores 2.5f; a null argument throws NullPointerException here.
    st_mnozstvi = st_mnozstvi.replace(',', '.');
    if(st_mnozstvi.equals(""))
      this.st_mnozstvi = 0F;
    else
      this.st_mnozstvi = Float.parseFloat(st_mnozstvi);
  }

  public int getStockType()
  {
    return stockType;
  }

  /**
   * Ignores the argument, so every MobStockOrd reports type 1.
   */
  public void setStockType(String stockType)
  {
    this.stockType = 1;
  }

  public MobStockOrd()
  {
    init();
    lineDefinition();
  }

  public void init()
  {
    setSt_int_cislo("");
    setSt_mnozstvi("");
    setStockType("");
  }

  public void lineDefinition()
  {
    lineDefinitions = new LineItemDefinition[3];
    lineDefinitions[0] = new LineItemDefinition("st_int_cislo", 0, 15, "itemID");
    lineDefinitions[1] = new LineItemDefinition("st_mnozstvi", 15, 8, "itemQty");
    lineDefinitions[2] = new LineItemDefinition("stockType", 0, 1, "stockType");
  }
}
