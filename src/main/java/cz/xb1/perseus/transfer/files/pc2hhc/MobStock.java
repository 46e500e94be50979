/*
 * Holds a text value, a quantity and a type, together with a three-entry layout. The quantity is
 * parsed like the other float fields, turning a comma into a point and an empty string into 0. The
 * type setter ignores its argument and always stores 2. For two fixed values of st_int_cislo, both
 * of its accessors also write a message through SystemFunctions.printComment.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobStock extends AncestorFile
{
  private String st_int_cislo;
  private float st_mnozstvi;
  private int stockType;

  public String getSt_int_cislo()
  {
    // Logs only on an exact match with one of the two tested strings; the value returned is the
    // same either way.
    if(st_int_cislo.equals("43146") || st_int_cislo.equals("42109"))
      SystemFunctions.printComment("MobStock > getSt_int_cislo(): nalezena polozka problemova " + st_int_cislo);

    return st_int_cislo;
  }

  public void setSt_int_cislo(String st_int_cislo)
  {
    this.st_int_cislo = st_int_cislo;

    // The field is assigned before this check, so a null argument is stored and then equals throws
    // NullPointerException.
    if(st_int_cislo.equals("43146") || st_int_cislo.equals("42109"))
      SystemFunctions.printComment("MobStock > setSt_int_cislo(): nalezena polozka problemova" + st_int_cislo);
  }

  public float getSt_mnozstvi()
  {
    return st_mnozstvi;
  }

  public void setSt_mnozstvi(String st_mnozstvi)
  {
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
   * Ignores the argument, so every MobStock reports type 2, including after init().
   */
  public void setStockType(String stockType)
  {
    this.stockType = 2;
  }

  public MobStock()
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

  /**
   * Same three entries as MobStockOrd; the two classes differ only in the fixed stockType and the
   * logging.
   */
  public void lineDefinition()
  {
    lineDefinitions = new LineItemDefinition[3];
    lineDefinitions[0] = new LineItemDefinition("st_int_cislo", 0, 15, "itemID");
    lineDefinitions[1] = new LineItemDefinition("st_mnozstvi", 15, 8, "itemQty");
    lineDefinitions[2] = new LineItemDefinition("stockType", 0, 1, "stockType");
  }
}
