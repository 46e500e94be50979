/*
 * Holds two string values, oidHigh and oidEshopID, under the structure class OlympHHT. The
 * constructor blanks both through init and then lists them, with keys high and eshop, in the
 * jsonItemDefinitions array.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class EshGetOid extends AncestorEshop {
	/**
	 * These two fields have package access rather than private, so classes in this package can
	 * read and write them without the accessors.
	 */
	String oidHigh;
	String oidEshopID;
	
	public String getOidHigh(){
		return oidHigh;
	}
	
	public void setOidHigh(String oid){
		this.oidHigh=oid;
	}
	
	public String getOidEshopID(){
		return oidEshopID;
	}
	
	public void setOidEshopID(String oidEshopID){
		this.oidEshopID=oidEshopID;
	}
	
	public EshGetOid(){
		init();
		jsonItemDefinition();
	}
	
	public void init(){
		setStructureClass("OlympHHT");
		setOidEshopID("");
		setOidHigh("");
	}
	
	public void jsonItemDefinition(){		
		jsonItemDefinitions=new JSONItemDefinition[2];
		
		jsonItemDefinitions[0]=new JSONItemDefinition("oidHigh","",JSONItemDefinition.TYPE_STRING,"oidHigh","high");
		jsonItemDefinitions[1]=new JSONItemDefinition("oidEshopID","",JSONItemDefinition.TYPE_STRING,"oidEshopID","eshop");
	}
}
