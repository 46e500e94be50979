/*
 * Holds one driver entry with a driver value and a type that the setter always fixes at "DRI".
 * init() tags it with structure class "TempData", and jsonItemDefinition() defines two items
 * mapping driver to "key" and type to "type", both with code "ridic".
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetDriversWi extends AncestorEshop {
	
	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = "DRI"; // the passed value is ignored, the type is always "DRI"
	}

	private String driver;
	private String type;

	public EshGetDriversWi() {
		init();
		jsonItemDefinition();
	}
	
	public void init() {
		setStructureClass("TempData");
		setDriver("");
		setType("");
	}
	
	public void jsonItemDefinition(){
		jsonItemDefinitions = new JSONItemDefinition[2];
		
		jsonItemDefinitions[0] = new JSONItemDefinition("driver", "", JSONItemDefinition.TYPE_STRING, "key", "ridic");
		jsonItemDefinitions[1] = new JSONItemDefinition("type", "", JSONItemDefinition.TYPE_STRING, "type", "ridic");
	}
}
