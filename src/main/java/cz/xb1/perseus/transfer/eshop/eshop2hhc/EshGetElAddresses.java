/*
 * Holds one address record of nine fields: two OIDs, type, priority, address text, description,
 * transfer, order and module, each with plain accessors. The constructor first calls init(), which
 * sets structure class "ElAddress" and blanks or zeroes every field. It then calls
 * jsonItemDefinition(), which registers one JSONItemDefinition per field.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetElAddresses extends AncestorEshop{
/* <p>OID</p>
* <p>OIDADRKTGD01</p>
* <p>type</p>
* <p>priority</p>
* <p>address</p>
* <p>description</p>
* <p>transfer</p>
* <p>order</p>
* <p>module</p>
* */
	
	public String getOID() {
		return OID;
	}

	public void setOID(String oID) {
		OID = oID;
	}

	public String getOIDADRKTGD01() {
		return OIDADRKTGD01;
	}

	public void setOIDADRKTGD01(String oIDADRKTGD01) {
		OIDADRKTGD01 = oIDADRKTGD01;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getTransfer() {
		return transfer;
	}

	public void setTransfer(int transfer) {
		this.transfer = transfer;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	private String OID;
    private String OIDADRKTGD01;
    private String type;
    private int priority;
    private String address;
    private String description;
    private int transfer;
    private int order;
    private String module;
    
    /**
     * A new object therefore starts with every string "" and every int 0, never null.
     */
    public EshGetElAddresses(){
    	init();
		jsonItemDefinition();
    	
    }
    
    /**
     * Calling init() again clears all nine fields, so a reused instance carries nothing over.
     */
    public void init(){
		setStructureClass("ElAddress");
    	setOID("");
    	setOIDADRKTGD01("");
    	setType("");
    	setPriority(0);
    	setAddress("");
    	setDescription("");
    	setTransfer(0);
    	setOrder(0);
    	setModule("");
    }
    
  /**
   * Builds nine entries in declaration order. Each entry reuses the field name as its second name,
   * and the codes run "1" to "9". priority, transfer and order are typed TYPE_INT and the rest
   * TYPE_STRING. Adding a field means growing the array length, adding a slot and resetting the
   * field in init().
   */
  public void jsonItemDefinition(){
	  jsonItemDefinitions = new JSONItemDefinition[9];
	  
	  jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "OID", "1");
	  jsonItemDefinitions[1] = new JSONItemDefinition("OIDADRKTGD01", "", JSONItemDefinition.TYPE_STRING, "OIDADRKTGD01", "2");
	  jsonItemDefinitions[2] = new JSONItemDefinition("type", "", JSONItemDefinition.TYPE_STRING, "type", "3");
	  jsonItemDefinitions[3] = new JSONItemDefinition("priority", "", JSONItemDefinition.TYPE_INT, "priority", "4");
	  jsonItemDefinitions[4] = new JSONItemDefinition("address", "", JSONItemDefinition.TYPE_STRING, "address", "5");
	  jsonItemDefinitions[5] = new JSONItemDefinition("description", "", JSONItemDefinition.TYPE_STRING, "description", "6");
	  jsonItemDefinitions[6] = new JSONItemDefinition("transfer", "", JSONItemDefinition.TYPE_INT, "transfer", "7");
	  jsonItemDefinitions[7] = new JSONItemDefinition("order", "", JSONItemDefinition.TYPE_INT, "order", "8");
	  jsonItemDefinitions[8] = new JSONItemDefinition("module", "", JSONItemDefinition.TYPE_STRING, "module", "9");
  }
    
}
