/*
 * Holds one reason row: a numeric id in the first 3 columns and a 21-character text in columns 3
 * to 23. The constructor clears both through their setters, then builds that two-entry layout.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobNsReason extends AncestorFile  	
{   
	private int 	nav_idduvod;	
	private String	nav_popisduvodu;
	
	public int getNav_idduvod() {
		return nav_idduvod;
	}

	/**
	 * Only the exact empty string becomes 0; Integer.parseInt does not trim, so " 7" throws
	 * NumberFormatException.
	 */
	public void setNav_idduvod(String nav_idduvod) {
		this.nav_idduvod = ((nav_idduvod.equals("")) ? 0 : Integer.parseInt(nav_idduvod));
	}

	public String getNav_popisduvodu() {
		return nav_popisduvodu;
	}

	public void setNav_popisduvodu(String nav_popisduvodu) {
		this.nav_popisduvodu = nav_popisduvodu;
	}

	public MobNsReason()	
	{
		init();	
		lineDefinition();
	}

	public void init()  
	{
		setNav_idduvod("");
		setNav_popisduvodu("");
	}
	
	public void lineDefinition()  
	{
		lineDefinitions =new LineItemDefinition[2]; 
		lineDefinitions[0] =new LineItemDefinition("nav_idduvod",	0,	3, "reasonID"	);
		lineDefinitions[1] =new LineItemDefinition("nav_popisduvodu",    	3, 21, "reasonText"		);
	};
}
