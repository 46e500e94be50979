/*
 * Holds one order line row: order and line numbers as int, item and source keys as text, quantity
 * and price as float, and a price code and a flag as int. The constructor clears each field
 * through its setter with an empty string, then builds an 8-entry layout over 56 contiguous
 * columns.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobOrdExDet extends AncestorFile  
{
    private int     ord_num			;	
    private int     ord_lnum		;
    private String  item_id			;  
    private float   item_qty		;	
    private String  source_id		;
    private float   item_price		;
    private int     item_pricecode	;	
    private int     item_dprice		;
	
	public int getOrd_num() {
		return ord_num;
	}
	public void setOrd_num(String ord_num) {
		// The empty check comes first, so parseInt never sees ""; other text must be digits with
		// no spaces.
		if (!ord_num.equals("")) this.ord_num=Integer.parseInt(ord_num);
		else this.ord_num=0;
	}
	public void setOrdID()    	{}
	public int getOrd_lnum() {
		return ord_lnum;
	}
	public void setOrd_lnum(String ord_lnum) {
		this.ord_lnum = ((ord_lnum.equals("")) ? 0 : Integer.parseInt(ord_lnum));
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public float getItem_qty() {
		return item_qty;
	}
	public void setItem_qty(String item_qty) {
		// A 6-wide column such as "2,5" becomes 2.5f; an empty column gives 0.
		String tmp=item_qty.replace(',','.');
		this.item_qty = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public String getSource_id() {
		return source_id;
	}
	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}
	public float getItem_price() {
		return item_price;
	}
	public void setItem_price(String item_price) {
		String tmp=item_price.replace(',','.');
		this.item_price = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));;
	}
	public int getItem_pricecode() {
		return item_pricecode;
	}
	public void setItem_pricecode(String item_pricecode) {
		this.item_pricecode = ((item_pricecode.equals("")) ? 0 : Integer.parseInt(item_pricecode));
	}
	/**
	 * The int stored by setItem_dprice is passed to SystemFunctions.intToBool, so callers get a
	 * boolean rather than the raw number.
	 */
	public boolean getItem_dprice() {
		return SystemFunctions.intToBool(item_dprice);
	}
	public void setItem_dprice(String item_dprice) {
		// A 2-wide column such as "01" parses to 1, which the getter then hands to intToBool.
		this.item_dprice = ((item_dprice.equals("")) ? 0 : Integer.parseInt(item_dprice));
	}

	public MobOrdExDet()	
	{
		init();	
		lineDefinition();
	}	
	
	public void init()	
	{
	    setOrd_num       ("");
	    setOrd_lnum      ("");
	    setItem_id       (""); 
	    setItem_qty      ("");
	    setSource_id     ("");
	    setItem_price    ("");
	    setItem_pricecode("");
	    setItem_dprice   ("");
	}
	
	public void lineDefinition()	
	{
		
		lineDefinitions =new LineItemDefinition[8]; 
		lineDefinitions[0] =new LineItemDefinition(	"ord_num",		0,	10,	"ordID"           		);
		// Starts follow from the previous widths: 0+10=10, 10+8=18, 18+15=33, 33+6=39, 39+5=44,
		// 44+8=52 and 52+2=54.
		lineDefinitions[1] =new LineItemDefinition( "ord_lnum",    	10,  8, "itemOrder"   		);
		lineDefinitions[2] =new LineItemDefinition(	"item_id",		18, 15, "itemItemID"    	);
		lineDefinitions[3] =new LineItemDefinition(	"item_qty",		33,	 6, "itemQty"    		);
		lineDefinitions[4] =new LineItemDefinition(	"source_id",	39,	 5, "questionDiscountSourceID"	);
		lineDefinitions[5] =new LineItemDefinition(	"item_price",	44,	 8, "itemPrice"			);
		// Only the first argument matches a field here; the label vendorID is independent of the
		// field name item_pricecode.
		lineDefinitions[6] =new LineItemDefinition(	"item_pricecode",52, 2, "vendorID"    		);
		lineDefinitions[7] =new LineItemDefinition(	"item_dprice",	54,	 2, "customPrice"    	);
	}

}
