/*
 * Holds five text values stored unchanged by their setters and builds a five-entry layout for
 * them. Read as start and width, the entries are 15 wide each and sit back to back at 0, 15, 30,
 * 45 and 60, covering 75 positions. The constructor blanks all five values to "" before it builds
 * the layout.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobSettings extends AncestorFile
{
  private String set_nazeladr1;
  private String set_nazeladr2;
  private String set_nazeladr3;
  private String set_nazeladr4;
  private String set_nazeladr5;

  public String getSet_nazeladr1()
  {
    return set_nazeladr1;
  }

  public void setSet_nazeladr1(String set_nazeladr1)
  {
    this.set_nazeladr1 = set_nazeladr1;
  }

  public String getSet_nazeladr2()
  {
    return set_nazeladr2;
  }

  public void setSet_nazeladr2(String set_nazeladr2)
  {
    this.set_nazeladr2 = set_nazeladr2;
  }

  public String getSet_nazeladr3()
  {
    return set_nazeladr3;
  }

  public void setSet_nazeladr3(String set_nazeladr3)
  {
    this.set_nazeladr3 = set_nazeladr3;
  }

  public String getSet_nazeladr4()
  {
    return set_nazeladr4;
  }

  public void setSet_nazeladr4(String set_nazeladr4)
  {
    this.set_nazeladr4 = set_nazeladr4;
  }

  public String getSet_nazeladr5()
  {
    return set_nazeladr5;
  }

  public void setSet_nazeladr5(String set_nazeladr5)
  {
    this.set_nazeladr5 = set_nazeladr5;
  }

  public MobSettings()
  {
    init();
    lineDefinition();
  }

  public void init()
  {
    setSet_nazeladr1("");
    setSet_nazeladr2("");
    setSet_nazeladr3("");
    setSet_nazeladr4("");
    setSet_nazeladr5("");
  }

  /**
   * Entry i starts at 15 × i, so a sixth value would begin at 75 and would need the array size
   * raised to 6.
   */
  public void lineDefinition()
  {
    lineDefinitions = new LineItemDefinition[5];
    lineDefinitions[0] = new LineItemDefinition("set_nazeladr1", 0, 15, "nameElAdr1");
    lineDefinitions[1] = new LineItemDefinition("set_nazeladr2", 15, 15, "nameElAdr2");
    lineDefinitions[2] = new LineItemDefinition("set_nazeladr3", 30, 15, "nameElAdr3");
    lineDefinitions[3] = new LineItemDefinition("set_nazeladr4", 45, 15, "nameElAdr4");
    lineDefinitions[4] = new LineItemDefinition("set_nazeladr5", 60, 15, "nameElAdr5");
  }
}
