/*
 * Holds one order-header record read from a fixed-width import line and converts its text columns
 * into typed values. The constructor runs init, which sends an empty string through every setter,
 * and then lineDefinition, which fills the inherited lineDefinitions table with each column's
 * name, start offset, width and second name. DateTimeFormat.getTimestamp turns the two date
 * columns into timestamps using the pattern yyyyMMdd. The price accepts a decimal comma, and the
 * state falls back to a fixed code when its text does not parse.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class BackupOfferImport extends AncestorFile
{
    private int ID;
    private String ord_num;
    private String trn_code;
    private long date_time;
    private String pos_id;
    private long dod_date;
    private String driver_id;
    private String vendor_id;
    private String note;
    private float price;                //hlavicka cena
    private int state;
    private String noteInternal;
    private String card_id;         //Elektronicka karta zakaznika
    private String ord_num_cust;    //Cislo objednavky z pohledu zakaznika
    
    
    public int getID()
    {
        return ID;
    }

    public void setID(String ID)
    {
        // An empty string gives 0; any other text must be a valid integer or Integer.parseInt
        // throws NumberFormatException.
        this.ID = ID.equals("")?0:Integer.parseInt(ID);
    }

    public String getOrd_num()
    {
        return ord_num;
    }

    public void setOrd_num(String ord_num)
    {
        this.ord_num = ord_num;
    }

    public String getTrn_code()
    {
        return trn_code;
    }

    public void setTrn_code(String trn_code)
    {
        this.trn_code = trn_code;
    }

    public long getDate_time()
    {
        return date_time;
    }

    public void setDate_time(String date_time)
    {
        // The column is 8 characters wide, the length of the yyyyMMdd pattern. init passes ""
        // here, so a fresh record holds whatever getTimestamp returns for an empty string.
        this.date_time = DateTimeFormat.getTimestamp(date_time,"yyyyMMdd");
    }

    public String getPos_id()
    {
        return pos_id;
    }

    public void setPos_id(String pos_id)
    {
        this.pos_id = pos_id;
    }

    public long getDod_date()
    {
        return dod_date;
    }

    public void setDod_date(String dod_date)
    {
        this.dod_date = DateTimeFormat.getTimestamp(dod_date,"yyyyMMdd");
    }

    public String getDriver_id()
    {
        return driver_id;
    }

    public void setDriver_id(String driver_id)
    {
        this.driver_id = driver_id;
    }

    public String getVendor_id()
    {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id)
    {
        this.vendor_id = vendor_id;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public float getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        // The comma is turned into a dot first, so "149,90" and "149.90" both give 149.9f, and an
        // empty string gives 0.
        price = price.replace(',', '.');
        this.price = price.equals("")?0:Float.parseFloat(price);
    }

    public int getState()
    {
        return state;
    }

    public void setState(String state)
    {
        try
        {
            // Integer.parseInt throws NumberFormatException for an empty string and for null. As a
            // result, init's setState("") always ends in the fallback, and a fresh record has
            // state 13.
            this.state = Integer.parseInt(state);
        } catch (NumberFormatException e)
        {    
            // fallback state for a missing or unparsable value
            this.state = 13;
        }
    }
    

    public String getNoteInternal()
    {
        return noteInternal;
    }

    public void setNoteInternal(String noteInternal)
    {
        this.noteInternal = noteInternal;
    }

    public String getCard_id()
    {
        return card_id;
    }

    public void setCard_id(String card_id)
    {
        this.card_id = card_id;
    }

    public String getOrd_num_cust()
    {
        return ord_num_cust;
    }

    public void setOrd_num_cust(String ord_num_cust)
    {
        this.ord_num_cust = ord_num_cust;
    }
    
    public BackupOfferImport()
    {
        // init before lineDefinition gives every field its empty-input value: 0 for ID and price,
        // 13 for state, "" for the text fields, and getTimestamp's result for "" in the two dates.
        this.init();
        this.lineDefinition();
    }

    public void init()
    {
        this.setID("");
        this.setOrd_num("");
        this.setTrn_code("");
        this.setDate_time("");
        this.setPos_id("");
        this.setDod_date("");
        this.setDriver_id("");
        this.setVendor_id("");
        this.setNote("");
        this.setPrice("");
        this.setState("");
        this.setNoteInternal("");
        this.setCard_id("");
        this.setOrd_num_cust("");
    }

    public void lineDefinition()
    {
        // Array order differs from line order: ID sits at index 0 but at offset 500, right where
        // state ends at 498 + 2. The other columns run contiguously from ord_num at 0; for
        // example, note at 58 plus 200 puts noteInternal at 258. The last column ends at 510.
        this.lineDefinitions = new LineItemDefinition[14];
        
        this.lineDefinitions[0]= new LineItemDefinition("ID", 500, 10, "ID");
        this.lineDefinitions[1]= new LineItemDefinition("ord_num", 0, 10, "docNum");
        this.lineDefinitions[2]= new LineItemDefinition("trn_code", 10, 5, "trnCode");
        this.lineDefinitions[3]= new LineItemDefinition("pos_id", 15, 10, "cusID");
        this.lineDefinitions[4]= new LineItemDefinition("date_time", 25, 8, "datetimeCreate");
        this.lineDefinitions[5]= new LineItemDefinition("vendor_id", 33, 5, "vendorID");
        this.lineDefinitions[6]= new LineItemDefinition("driver_id", 38, 2, "driverID");
        this.lineDefinitions[7]= new LineItemDefinition("dod_date", 40, 8, "datetimeDelivery");
        this.lineDefinitions[8]= new LineItemDefinition("price", 48, 10, "price");
        this.lineDefinitions[9]= new LineItemDefinition("note", 58, 200, "note");
        this.lineDefinitions[10]= new LineItemDefinition("noteInternal", 258, 200, "noteInternal");
        this.lineDefinitions[11]= new LineItemDefinition("card_id", 458, 20, "cardID");
        this.lineDefinitions[12]= new LineItemDefinition("ord_num_cust", 478, 20, "ordNum");
        this.lineDefinitions[13]= new LineItemDefinition("state", 498, 2, "ordState");
    }
    
    
}
