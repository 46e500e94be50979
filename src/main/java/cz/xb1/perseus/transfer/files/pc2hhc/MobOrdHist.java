/*
 * Holds one order history row: text keys, two yyyyMMdd columns turned into long timestamps, a
 * float price and an int state. Two setters do not keep their input: the order number becomes a
 * fixed placeholder, and state is always 9. The constructor resets each field with an empty
 * string, then builds a 14-entry layout that runs to column 498, in which ID, ord_num and state
 * all start at column 0.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.files.AncestorFile;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

public class MobOrdHist extends AncestorFile 
{
    private int     ID           ;	
    private String  ord_num      ; 
    private String  trn_code     ;	
    private long    date_time    ;	
    private String  pos_id       ;	
    private long    dod_date     ;
    private String  driver_id    ;	
    private String  vendor_id    ;	
    private String  note         ;
    private float   price        ;	
    private int     state        ; 
    private String  noteInternal ;
    private String  card_id      ; 
    private String  ord_num_cust ;

	
	public int getID() {
        return ID;
    }

    /**
     * Empty text gives 0; anything else goes to parseInt, which throws on spaces or letters.
     */
    public void setID(String iD) {
        if (iD.compareTo("")==0) this.ID=0;
        else                     this.ID=Integer.parseInt(iD);
    }

    public String getOrd_num() {
		return ord_num;
	}
	/**
	 * Any non-empty input, e.g. "123", is stored as "O000000000", so the column's own digits are
	 * not kept; only an empty input stays empty.
	 */
	public void setOrd_num(String ord_num) {
	    if (ord_num.compareTo("")==0) this.ord_num="";
	    else                          this.ord_num="O000000000";
	}
	public String getTrn_code() {
		return trn_code;
	}
	public void setTrn_code(String trn_code) {
		this.trn_code = trn_code;
	}
	public long getDate_time() {
		return date_time;
	}
	/**
	 * Both date fields go through DateTimeFormat.getTimestamp with the same yyyyMMdd pattern, read
	 * from 8-wide columns.
	 */
	public void setDate_time(String date_time) {
	    this.date_time = DateTimeFormat.getTimestamp(date_time, "yyyyMMdd");
	}
	public String getPos_id() {
		return pos_id;
	}
	public void setPos_id(String pos_id) {
		this.pos_id = pos_id;
	}
	public long getDod_date() {
		return dod_date;
	}
	public void setDod_date(String dod_date) {
        this.dod_date = DateTimeFormat.getTimestamp(dod_date, "yyyyMMdd");
	}
	public String getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}
	public String getVendor_id() {
		return vendor_id;
	}
	public void setVendor_id(String vendor_id) {
		this.vendor_id = vendor_id;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public float getPrice() {
		return price;
	}
	/**
	 * "199,90" becomes 199.9f; a value with an inner space such as "1 250,00" reaches parseFloat
	 * and throws NumberFormatException.
	 */
	public void setPrice(String price) {
		String tmp=price.replace(',','.');
		this.price = ((tmp.equals("")) ? 0 : Float.parseFloat(tmp));
	}
	public int getState() {
		return state;
	}
	/**
	 * The argument is ignored; every row gets state 9, including right after init.
	 */
	public void setState(String state) {
	    this.state=9;
	}
    public String getNoteInternal() {
        return noteInternal;
    }
    public void setNoteInternal(String noteInternal) {
        this.noteInternal = noteInternal;
    }
    public String getCard_id() {
        return card_id;
    }
    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
    public String getOrd_num_cust() {
        return ord_num_cust;
    }
    public void setOrd_num_cust(String ord_num_cust) {
        this.ord_num_cust = ord_num_cust;
    }

    public MobOrdHist() {
		init();	
		lineDefinition();
	}
       
	/**
	 * After this runs, ord_num is "", state is 9, price is 0, and both dates hold whatever
	 * getTimestamp returns for an empty string.
	 */
	public void init()	
	{
	    setID        ("");
	    setOrd_num   ("");
	    setTrn_code  ("");
	    setDate_time ("");
	    setPos_id    ("");
	    setDod_date  ("");
	    setDriver_id ("");
	    setVendor_id ("");
	    setNote      ("");
	    setPrice     ("");
	    setState     ("");
	    setNoteInternal("");
	    setCard_id   ("");
	    setOrd_num_cust("");
	}

	
	public void lineDefinition()	
	{
		// Apart from ID, ord_num and state, the entries are contiguous: 10+5=15, 15+10=25,
		// 25+8=33, 33+5=38, 38+2=40, 40+8=48 and 48+10=58.
		lineDefinitions =new LineItemDefinition[14]; 
		lineDefinitions[0] =new LineItemDefinition(	"ID",		    	0,	10,	"ID"			    );	
		lineDefinitions[1] =new LineItemDefinition(	"ord_num",		    0,	10,	"docNum"		    );	
		lineDefinitions[2] =new LineItemDefinition(	"trn_code",	 	    10,	 5,	"trnCode"		    );
		lineDefinitions[3] =new LineItemDefinition(	"pos_id",		    15,	10,	"cusID" 		    );	
		lineDefinitions[4] =new LineItemDefinition(	"date_time",	    25,	 8,	"datetimeCreate"    );	
		lineDefinitions[5] =new LineItemDefinition(	"vendor_id",    	33,  5,	"vendorID"		    );	
		lineDefinitions[6] =new LineItemDefinition(	"driver_id",		38,	 2,	"driverID"		    );	
		lineDefinitions[7] =new LineItemDefinition(	"dod_date",		    40,	 8,	"datetimeDelivery"	);	
		lineDefinitions[8] =new LineItemDefinition(	"price",		    48, 10,	"price"			    );
        // The two notes take 200 columns each, 58 to 257 and 258 to 457, so card_id begins at 458.
        lineDefinitions[9] =new LineItemDefinition( "note",             58,200, "note"              );   
        lineDefinitions[10]=new LineItemDefinition( "noteInternal",     258,200,"noteInternal"      );   

        lineDefinitions[11]=new LineItemDefinition( "card_id",          458,20, "cardID"            );   
        lineDefinitions[12]=new LineItemDefinition( "ord_num_cust",     478,20, "ordNum"            );    
		// Last in the array but first in the line: it reads column 0, the same start as ID and
		// ord_num.
		lineDefinitions[13]=new LineItemDefinition( "state",	 	    0,	 1,	"ordState"		    );
        
	};
}
