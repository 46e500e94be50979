/*
 * Holds one order-line record read from a fixed-width import line and converts each raw text
 * column into a typed value. The constructor first runs init, which passes an empty string to
 * every setter so numbers start at 0 and text fields at "". It then runs lineDefinition, which
 * fills the inherited lineDefinitions table with each column's name, start offset, width and a
 * second name. Numeric setters treat the empty string as 0 and otherwise parse the text, turning a
 * decimal comma into a dot before parsing floats.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class BackupOfferDetImport extends AncestorFile
{
    private int ord_num;
    private int ord_lnum;
    private String item_id;
    private float item_qty;
    private String source_id;
    private float item_price;
    private int item_pricecode;
    private int item_dprice;
    private float ord_dodano;
    private String trn_code;
    private float item_price_without_discount;
    private float profit;
    private float line_price;
    private float line_price_vat;
    private float line_vat;
    
    public int getOrd_num()
    {
        return ord_num;
    }

    public void setOrd_num(String ord_num)
    {
        // Only the exact empty string maps to 0. Any other text, including blanks, must be a valid
        // integer or Integer.parseInt throws NumberFormatException, and a null argument throws
        // NullPointerException at equals.
        if(!ord_num.equals(""))
        {
            this.ord_num = Integer.parseInt(ord_num);
        }
        else
        {
            this.ord_num=0;
        }
    }

    public int getOrd_lnum()
    {
        return ord_lnum;
    }

    public void setOrd_lnum(String ord_lnum)
    {
        this.ord_lnum = ord_lnum.equals("")?0:Integer.parseInt(ord_lnum);
    }

    public String getItem_id()
    {
        return item_id;
    }

    public void setItem_id(String item_id)
    {
        this.item_id = item_id;
    }

    public float getItem_qty()
    {
        return item_qty;
    }

    public void setItem_qty(String item_qty)
    {
        // Replacing the comma first lets both "2,5" and "2.5" parse to 2.5f. The empty check still
        // works after the replace, which leaves "" unchanged; a null argument throws
        // NullPointerException here.
        item_qty = item_qty.replace(',', '.');
        this.item_qty = item_qty.equals("")?0:Float.parseFloat(item_qty);
    }

    public String getSource_id()
    {
        return source_id;
    }

    public void setSource_id(String source_id)
    {
        this.source_id = source_id;
    }

    public float getItem_price()
    {
        return item_price;
    }

    public void setItem_price(String item_price)
    {
        item_price = item_price.replace(',', '.');
        this.item_price = item_price.equals("")?0:Float.parseFloat(item_price);
    }

    public int getItem_pricecode()
    {
        return item_pricecode;
    }

    public void setItem_pricecode(String item_pricecode)
    {
        this.item_pricecode = item_pricecode.equals("")?0:Integer.parseInt(item_pricecode);
    }

    public boolean getItem_dprice()
    {   
        // The flag is stored as the parsed integer and converted through SystemFunctions.intToBool
        // only when read.
        return  SystemFunctions.intToBool(item_dprice);
    }

    public void setItem_dprice(String item_dprice)
    {
        this.item_dprice = item_dprice.equals("")?0:Integer.parseInt(item_dprice);
    }

    public float getOrd_dodano()
    {
        return ord_dodano;
    }

    public void setOrd_dodano(String ord_dodano)
    {
        ord_dodano = ord_dodano.replace(',', '.');
        this.ord_dodano = ord_dodano.equals("")?0:Float.parseFloat(ord_dodano);
    }

    public String getTrn_code()
    {
        return trn_code;
    }

    public void setTrn_code(String trn_code)
    {
        this.trn_code = trn_code;
    }
    
    public float getItem_price_without_discount()
    {
        return item_price_without_discount;
    }

    public void setItem_price_without_discount(String item_price_without_discount)
    {
        item_price_without_discount = item_price_without_discount.replace(',', '.');
        this.item_price_without_discount = item_price_without_discount.equals("")?0:Float.parseFloat(item_price_without_discount);
    }

    public float getProfit()
    {
        return profit;
    }

    public void setProfit(String profit)
    {
        // Logs the raw text before parsing and the stored float after, so "1,75" appears first as
        // "1,75" and then as 1.75.
        SystemFunctions.printComment("Nastavuju setProfit "+profit);
        
        profit = profit.replace(',', '.');
        this.profit = profit.equals("")?0:Float.parseFloat(profit);
        
        SystemFunctions.printComment("Nastavena hodnota setProfit "+this.profit);
    
    }

    public float getLine_price()
    {
        return line_price;
    }

    public void setLine_price(String line_price)
    {
        line_price = line_price.replace(',', '.');
        this.line_price = line_price.equals("")?0:Float.parseFloat(line_price);
    }

    public float getLine_price_vat()
    {
        return line_price_vat;
    }

    public void setLine_price_vat(String line_price_vat)
    {
        line_price_vat = line_price_vat.replace(',', '.');
        this.line_price_vat = line_price_vat.equals("")?0:Float.parseFloat(line_price_vat);
    }

    public float getLine_vat()
    {
        return line_vat;
    }

    public void setLine_vat(String line_vat)
    {
        line_vat = line_vat.replace(',', '.');
        this.line_vat = line_vat.equals("")?0:Float.parseFloat(line_vat);
    }
    
    public BackupOfferDetImport()
    {
        // init runs first so every field holds its empty-input default before the column table is
        // built. Both methods are public and can be called again later to reset the record or
        // rebuild the table.
        this.init();
        this.lineDefinition();
    }

    public void init()
    {
        // Every setter receives "", so each numeric field takes the empty branch and becomes 0
        // without parsing. ord_dodano is reset here too, although lineDefinition gives it no
        // column.
        this.setOrd_num("");
        this.setOrd_lnum("");
        this.setItem_id("");
        this.setItem_qty("");
        this.setSource_id("");
        this.setItem_price("");
        this.setItem_pricecode("");
        this.setItem_dprice("");
        this.setOrd_dodano("");
        this.setTrn_code("");
        this.setItem_price_without_discount("");
        this.setProfit("");
        this.setLine_price("");
        this.setLine_price_vat("");
        this.setLine_vat("");
    }

    public void lineDefinition()
    {
        // Fourteen contiguous columns, each starting at the previous start plus its width. For
        // example, item_id at 18 plus 15 puts item_qty at 33, and line_vat at 93 plus 8 ends the
        // record at 101. The first argument matches a field name; the fourth is a second name,
        // left empty only for ord_lnum.
        this.lineDefinitions = new LineItemDefinition[14];
        
        this.lineDefinitions[0]= new LineItemDefinition("ord_num", 0, 10, "ordID");
        this.lineDefinitions[1]= new LineItemDefinition("ord_lnum", 10, 8, "");
        this.lineDefinitions[2]= new LineItemDefinition("item_id", 18, 15, "itemItemID");
        this.lineDefinitions[3]= new LineItemDefinition("item_qty", 33, 6, "itemQty");
        this.lineDefinitions[4]= new LineItemDefinition("source_id", 39, 5, "questionDiscountSourceID");
        this.lineDefinitions[5]= new LineItemDefinition("item_price", 44, 8, "itemPrice");
        this.lineDefinitions[6]= new LineItemDefinition("item_pricecode", 52, 2, "vendorID");
        this.lineDefinitions[7]= new LineItemDefinition("item_dprice", 54, 2, "customPrice");
        this.lineDefinitions[8]= new LineItemDefinition("trn_code", 56, 5, "trnCode");
        this.lineDefinitions[9]= new LineItemDefinition("item_price_without_discount", 61, 8, "itemPriceWithoutDiscount");
        this.lineDefinitions[10]= new LineItemDefinition("profit", 69, 8, "profit");
        this.lineDefinitions[11]= new LineItemDefinition("line_price", 77, 8, "linePrice");
        this.lineDefinitions[12]= new LineItemDefinition("line_price_vat", 85, 8, "linePriceVat");
        this.lineDefinitions[13]= new LineItemDefinition("line_vat", 93, 8, "lineVat");
    }
    
    public void setOrdID()
    {

    }
}
