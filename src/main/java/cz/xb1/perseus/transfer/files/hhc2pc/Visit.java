/*
 * Turns one visit record into a single fixed-width text line. setAll copies values from a
 * cz.xb1.perseus.structures.Visit into the fields, and each getter renders its field
 * left-justified to its column width. prepeareLine then joins those renderings in column order.
 * lineDefinition separately builds a table of column names, start offsets and widths in the same
 * order. prepeareLine never reads that table, so the two must be kept in step by hand. setAll, or
 * the individual setters, has to run before prepeareLine for the line to carry real data.
 */
package cz.xb1.perseus.transfer.files.hhc2pc;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.files.LineItemDefinition;

import java.util.Locale;

public class Visit
{
    private int vis_id;
    private String adr_cf;
    /**
     * Created eagerly. setDate_time updates this same instance rather than replacing it, and the
     * three date getters all read from it.
     */
    private DateTimeFormat date_time= new DateTimeFormat();
    private int vis_odo;
    private String nsr_id;
    private float sold_mnt;
    private float cash_mnt;
    private String gpssirka;
    private String gpsdelka;
    private int gpsstatus;
    private String hht;
    private String poznamka;
    
    private LineItemDefinition[] lineDefinitions;

    // keeps only the last three characters of the padded id
    public String getVis_id()
    {
        // %-3s pads on the right but never shortens, so the substring does the cutting: 7 becomes
        // "7  " and stays that way, while 12345 stays "12345" and the substring yields "345".
        String txt=String.format("%-3s", vis_id);
        return txt.substring(txt.length()-3);
    }

    public void setVis_id(int i_vis_id)
    {
        this.vis_id = i_vis_id;
    }

    public String getDate_time() {
        return date_time.getSimpleDateTime();
    }
    
    public String getDate_time_date() {
        return date_time.getSimpleDate();
    }
    
    public String getDate_time_time()
    {
        
        return date_time.getSimpleTime(); 
    }

    public void setDate_time(long i_Date_time) {
        this.date_time.setDate(i_Date_time);
    }
    
    public String getAdr_cf()
    {
        // %-10s sets a minimum width only, so the column offsets in lineDefinition hold only while
        // the stored value fits in 10 characters.
        return String.format("%-10s", adr_cf);
    }

    public void setAdr_cf(String adr_cf)
    {
        this.adr_cf = adr_cf;
    }

    public String getVis_odo()
    {
        return String.format("%-8s",vis_odo);
    }

    public void setVis_odo(int i_vis_odo)
    {
        this.vis_odo = i_vis_odo;
    }

    public String getNsr_id()
    {
        return String.format("%-3s",nsr_id);
    }

    public void setNsr_id(String nsr_id)
    {
        this.nsr_id = nsr_id;
    }

    public String getSold_mnt()
    {
        // %s formats the float through its toString, so 12.5f gives "12.5" plus six spaces, with a
        // dot as the decimal separator whatever the locale.
        return String.format(Locale.US,"%-10s",sold_mnt);
    }

    public void setSold_mnt(float sold_mnt)
    {
        this.sold_mnt = sold_mnt;
    }

    public String getCash_mnt()
    {
        return String.format(Locale.US,"%-10s", cash_mnt);
    }

    public void setCash_mnt(float cash_mnt)
    {
        this.cash_mnt = cash_mnt;
    }

    public String getGpssirka()
    {
        return String.format("%-10s",gpssirka);
    }

    public void setGpssirka(String gpssirka)
    {
        this.gpssirka = gpssirka;
    }

    public String getGpsdelka()
    {
        return String.format("%-10s",gpsdelka);
    }

    public void setGpsdelka(String gpsdelka)
    {
        this.gpsdelka = gpsdelka;
    }

    public String getGpsstatus()
    {
        return String.format("%-1s",gpsstatus);
    }

    public void setGpsstatus(int gpsstatus)
    {
        this.gpsstatus = gpsstatus;
    }

    public String getHht()
    {
        return String.format("%-3s",hht);
    }

    public void setHht(String hht)
    {
        this.hht = hht;
    }

    public String getPoznamka()
    {
        // Pads the note to 160 characters; as the last column it ends the line at offset 80 + 160
        // = 240.
        return String.format("%-160s",poznamka);
    }

    public void setPoznamka(String poznamka)
    {
        this.poznamka = poznamka;
    }
    
    // builds the fixed-width export line in the order given by lineDefinition()
    public String prepeareLine()
    {
        // The widths sum to 3+10+8+4+8+3+10+10+10+10+1+3+160 = 240 characters when every value
        // fits. The date and time parts are not padded here, so their 8 and 4 characters depend on
        // what DateTimeFormat returns.
        String line="";

        line+=getVis_id();
        line+=getAdr_cf();
        line+=getDate_time_date();        
        line+=getDate_time_time();
        line+=getVis_odo();
        line+=getNsr_id();
        line+=getSold_mnt();
        line+=getCash_mnt();
        line+=getGpssirka();
        line+=getGpsdelka();
        line+=getGpsstatus();
        line+=getHht();
        line+=getPoznamka();
        return line;
    }
    
    /**
     * The order number becomes vis_id and the customer id becomes adr_cf, and the long from
     * getDateTime().getDate() goes into the shared DateTimeFormat. Values are stored raw; padding
     * happens only when the getters are called.
     */
    public void setAll(cz.xb1.perseus.structures.Visit v)
    {
        this.setVis_id(v.getOrderNum());
        this.setAdr_cf(v.getCusID());
        this.setDate_time(v.getDateTime().getDate());
        this.setVis_odo(v.getOdometer());
        this.setNsr_id(v.getNoServiceReasonID());
        this.setSold_mnt(v.getAmountSold());
        this.setCash_mnt(v.getAmountCash());
        this.setGpssirka(v.getGpsLatitude());
        this.setGpsdelka(v.getGpsLongitude());
        this.setGpsstatus(v.getGpsStatus());
        this.setHht(v.getHhtID());
        this.setPoznamka(v.getNote());
    }
    
    public void lineDefinition()
    {
        // Each entry gives a column name, a start offset and a width, and every start equals the
        // previous start plus its width. For example, vis_id at 0 plus 3 puts adr_cf at 3, and
        // adr_cf at 3 plus 10 puts vis_date at 13, up to poznamka at 80 with width 160. The fourth
        // argument is empty for every column.
        lineDefinitions = new LineItemDefinition[13];
        lineDefinitions[0] = new LineItemDefinition();
        lineDefinitions[0].setAll("vis_id", 0, 3, "");
        
        lineDefinitions[1] = new LineItemDefinition();
        lineDefinitions[1].setAll("adr_cf", 3, 10, "");
        
        lineDefinitions[2] = new LineItemDefinition();
        lineDefinitions[2].setAll("vis_date", 13, 8, "");
        
        lineDefinitions[3] = new LineItemDefinition();
        lineDefinitions[3].setAll("vis_time", 21, 4, "");
        
        lineDefinitions[4] = new LineItemDefinition();
        lineDefinitions[4].setAll("vis_odo", 25, 8, "");
        
        lineDefinitions[5] = new LineItemDefinition();
        lineDefinitions[5].setAll("nsr_id", 33, 3, "");
        
        lineDefinitions[6] = new LineItemDefinition();
        lineDefinitions[6].setAll("sold_mnt", 36,10, "");
        
        lineDefinitions[7] = new LineItemDefinition();
        lineDefinitions[7].setAll("cash_mnt", 46, 10, "");
        
        lineDefinitions[8] = new LineItemDefinition();
        lineDefinitions[8].setAll("gpssirka", 56, 10, "");
        
        lineDefinitions[9] = new LineItemDefinition();
        lineDefinitions[9].setAll("gpsdelka", 66, 10, "");
        
        lineDefinitions[10] = new LineItemDefinition();
        lineDefinitions[10].setAll("gpsstatus", 76, 1, "");
        
        lineDefinitions[11] = new LineItemDefinition();
        lineDefinitions[11].setAll("hht", 77, 3, "");
        
        lineDefinitions[12] = new LineItemDefinition();
        lineDefinitions[12].setAll("poznamka", 80, 160, "");

    }
}
