/*
 * Holds five named string settings under the structure class "GlobalSettings" and maps each one to
 * a JSON item definition with a short key. The constructor clears all five to empty strings
 * through init, then builds the five-entry definition array.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetSettings extends AncestorEshop {
  private String nameElAdr1;
  private String nameElAdr2;
  private String nameElAdr3;
  private String nameElAdr4;
  private String nameElAdr5;
  
  public String getNameElAdr1() {
    return(nameElAdr1);
  }
  
  public void setNameElAdr1(String nameElAdr1) {
    this.nameElAdr1 = nameElAdr1;
  }
  
  public String getNameElAdr2() {
    return(nameElAdr2);
  }
  
  public void setNameElAdr2(String nameElAdr2) {
    this.nameElAdr2 = nameElAdr2;
  }
  
  public String getNameElAdr3() {
    return(nameElAdr3);
  }
  
  public void setNameElAdr3(String nameElAdr3) {
    this.nameElAdr3 = nameElAdr3;
  }
  
  public String getNameElAdr4() {
    return(nameElAdr4);
  }
  
  public void setNameElAdr4(String nameElAdr4) {
    this.nameElAdr4 = nameElAdr4;
  }
  
  public String getNameElAdr5() {
    return(nameElAdr5);
  }
  
  public void setNameElAdr5(String nameElAdr5) {
    this.nameElAdr5 = nameElAdr5;
  }

  /**
   * Runs the ancestor constructor, then init, then builds the definitions, in the same order as
   * the other AncestorEshop subclasses.
   */
  public EshGetSettings() {
    super();
    init();
    jsonItemDefinition();
  }
  
  /**
   * Sets the structure class name and resets all five values to empty strings.
   */
  @Override
  public void init() {
    setStructureClass("GlobalSettings");
    setNameElAdr1("");
    setNameElAdr2("");
    setNameElAdr3("");
    setNameElAdr4("");
    setNameElAdr5("");
  }
  
  @Override
  public void jsonItemDefinition() {

    // The size 5 covers indices 0 to 4; adding a sixth setting requires raising it.
    jsonItemDefinitions = new JSONItemDefinition[5];
    
    jsonItemDefinitions[0] = new JSONItemDefinition(
            "nameElAdr1", "", JSONItemDefinition.TYPE_STRING,
            "nameElAdr1", "el1"); // el = electronic
    
    // The key suffix follows the field number, from el1 through el5.
    jsonItemDefinitions[1] = new JSONItemDefinition(
            "nameElAdr2", "", JSONItemDefinition.TYPE_STRING,
            "nameElAdr2", "el2"); 
    
    jsonItemDefinitions[2] = new JSONItemDefinition(
            "nameElAdr3", "", JSONItemDefinition.TYPE_STRING,
            "nameElAdr3", "el3");
    
    jsonItemDefinitions[3] = new JSONItemDefinition(
            "nameElAdr4", "", JSONItemDefinition.TYPE_STRING,
            "nameElAdr4", "el4");
    
    jsonItemDefinitions[4] = new JSONItemDefinition(
            "nameElAdr5", "", JSONItemDefinition.TYPE_STRING,
            "nameElAdr5", "el5");
    
  }
  
}
