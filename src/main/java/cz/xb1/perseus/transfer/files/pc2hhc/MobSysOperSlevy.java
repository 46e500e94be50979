/*
 * Holds two text values stored unchanged by their setters. The constructor sets both to "" and
 * builds a two-entry layout; read as start and width, these are 5 wide each, at 0 and 5, covering
 * 10 positions.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobSysOperSlevy extends AncestorFile
{
  private String upsl_koducpr;
  private String upsl_nazevsl;

  public String getUpsl_koducpr()
  {
    return upsl_koducpr;
  }

  public void setUpsl_koducpr(String upsl_koducpr)
  {
    this.upsl_koducpr = upsl_koducpr;
  }

  public String getUpsl_nazevsl()
  {
    return upsl_nazevsl;
  }

  public void setUpsl_nazevsl(String upsl_nazevsl)
  {
    this.upsl_nazevsl = upsl_nazevsl;
  }

  public MobSysOperSlevy()
  {
    init();
    lineDefinition();
  }

  public void init()
  {
    setUpsl_koducpr("");
    setUpsl_nazevsl("");
  }

  public void lineDefinition()
  {
    lineDefinitions = new LineItemDefinition[2];
    lineDefinitions[0] = new LineItemDefinition("upsl_koducpr", 0, 5, "trnID");
    lineDefinitions[1] = new LineItemDefinition("upsl_nazevsl", 5, 5, "discID");
  }
}
