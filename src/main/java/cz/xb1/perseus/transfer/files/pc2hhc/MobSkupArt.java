/*
 * Holds one text value, one float and two flags parsed from strings, plus a four-entry layout 30 +
 * 8 + 1 + 1 = 40 positions wide. The float setter turns a decimal comma into a point, and empty
 * strings become 0 or false. The constructor resets all four values and then builds the layout.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobSkupArt extends AncestorFile
{
  private String skp_skupina;
  private float skp_sleva;
  private boolean skp_oddel;
  private boolean skp_vyluc;

  public String getSkp_skupina()
  {
    return skp_skupina;
  }

  public void setSkp_skupina(String skp_skupina)
  {
    this.skp_skupina = skp_skupina;
  }

  public float getSkp_sleva()
  {
    return skp_sleva;
  }

  /**
   * "5,5" becomes "5.5" and stores 5.5f, and "" stores 0. Other text that Float.parseFloat rejects
   * throws NumberFormatException.
   */
  public void setSkp_sleva(String skp_sleva)
  {
    skp_sleva = skp_sleva.replace(',', '.');
    if(skp_sleva.equals(""))
      this.skp_sleva = 0F;
    else
      this.skp_sleva = Float.parseFloat(skp_sleva);
  }

  public boolean getSkp_oddel()
  {
    return skp_oddel;
  }

  /**
   * Of the strings that parse as an int, only one that gives 1 (for example "1" or "01") sets
   * true; "" gives false without parsing, and a non-digit throws NumberFormatException.
   */
  public void setSkp_oddel(String skp_oddel)
  {
    if(skp_oddel.compareTo("") != 0)
    {
      if(Integer.parseInt(skp_oddel) == 1)
        this.skp_oddel = true;
      else
        this.skp_oddel = false;
    }
    else
      this.skp_oddel = false;
  }

  public boolean getSkp_vyluc()
  {
    return skp_vyluc;
  }

  /**
   * Same rule as setSkp_oddel.
   */
  public void setSkp_vyluc(String skp_vyluc)
  {
    if(skp_vyluc.compareTo("") != 0)
    {
      if(Integer.parseInt(skp_vyluc) == 1)
        this.skp_vyluc = true;
      else
        this.skp_vyluc = false;
    }
    else
      this.skp_vyluc = false;
  }

  public MobSkupArt()
  {
    init();
    lineDefinition();
  }

  public void init()
  {
    setSkp_skupina("");
    setSkp_sleva("");
    setSkp_oddel("");
    setSkp_vyluc("");
  }

  public void lineDefinition()
  {
    lineDefinitions = new LineItemDefinition[4];
    lineDefinitions[0] = new LineItemDefinition("skp_skupina", 0, 30, "name");
    lineDefinitions[1] = new LineItemDefinition("skp_sleva", 30, 8, "discount");
    lineDefinitions[2] = new LineItemDefinition("skp_oddel", 38, 1, "divide");
    lineDefinitions[3] = new LineItemDefinition("skp_vyluc", 39, 1, "exclude");
  }
}
