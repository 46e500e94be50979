/*
 * Holds one record whose structure class is MdWork as typed properties and declares their JSON
 * names, following the same construct-then-define pattern as SaveManazerskyDenik. The constructor
 * calls init to set the structure class, the redirect and empty or zero defaults, then
 * jsonItemDefinition to fill the inherited 14-slot definition array. The single date is kept in a
 * DateTimeFormat but exchanged as long, and the deleted flag can be set from either a boolean or
 * an int.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveMdCinnost extends AncestorHhc2Eshop{
    private String OID;
    private String OIDMGMKTGM01;
    private String work;
    private String description;
    private String worker;
    private DateTimeFormat datetime;
    private int status;
    private int order;
    private float count;
    private float tax;
    private float price;
    private float discount;
    private String mj;
    private boolean deleted;

    public String getOID() {
        return OID;
    }

    public void setOID(String OID) {
        this.OID = OID;
    }

    public String getOIDMGMKTGM01() {
        return OIDMGMKTGM01;
    }

    public void setOIDMGMKTGM01(String OIDMGMKTGM01) {
        this.OIDMGMKTGM01 = OIDMGMKTGM01;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    /**
     * Throws NullPointerException only if datetime was set to null through the DateTimeFormat
     * overload; otherwise init guarantees a holder.
     */
    public long getDatetime() {
        return datetime.getDate();
    }

    /**
     * Creates the holder once and then mutates it, so a DateTimeFormat passed earlier to
     * setDatetime(DateTimeFormat) is overwritten in place.
     */
    public void setDatetime(long datetime) {
        if (this.datetime == null) {
            this.datetime = new DateTimeFormat(datetime);
        } else {
            this.datetime.setDate(datetime);
        }
    }

    public void setDatetime(DateTimeFormat datetime) {
        this.datetime = datetime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public float getTax() {
        return tax;
    }

    public void setTax(float tax) {
        this.tax = tax;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Overload for integer input. The mapping from int to boolean is left entirely to
     * SystemFunctions.intToBool, so that helper's rule decides the stored flag.
     */
    public void setDeleted(int deleted) {
        this.deleted = SystemFunctions.intToBool(deleted);
    }

    public SaveMdCinnost(){
        init();
        jsonItemDefinition();
    }

    @Override
    public void init() {
        setStructureClass("MdWork");
        setRedirect("SAVE_CINNOST_MD");
        setOID("");
        setOIDMGMKTGM01("");
        setWork("");
        setDescription("");
        setWorker("");
        // The int literal 0 widens to long and so selects the long overload, which creates the
        // DateTimeFormat on a fresh instance.
        setDatetime(0);
        setStatus(0);
        setOrder(0);
        setCount(0f);
        setTax(0f);
        setPrice(0f);
        setDiscount(0f);
        setMj("");
        // The literal false selects the boolean overload directly, so intToBool is not involved in
        // the default.
        setDeleted(false);
    }

    @Override
    public void jsonItemDefinition() {
        // Fourteen slots, indices 0 to 13; the length must track the highest index used, and any
        // index left unassigned stays null. Entry 1 is the only one whose key is identical to its
        // property name; every other key differs at least in case.
        jsonItemDefinitions = new JSONItemDefinition[14];
        jsonItemDefinitions[0] = new JSONItemDefinition("OID","", JSONItemDefinition.TYPE_STRING,"OID","OIDMGMKTGD01");
        jsonItemDefinitions[1] = new JSONItemDefinition("OIDMGMKTGM01","", JSONItemDefinition.TYPE_STRING,"OIDMGMKTGM01","OIDMGMKTGM01");

        jsonItemDefinitions[2] = new JSONItemDefinition("work","", JSONItemDefinition.TYPE_STRING,"work","CINNOST");
        jsonItemDefinitions[3] = new JSONItemDefinition("description","", JSONItemDefinition.TYPE_STRING,"description","POPIS");
        jsonItemDefinitions[4] = new JSONItemDefinition("worker","", JSONItemDefinition.TYPE_STRING,"worker","PROVEDL");
        jsonItemDefinitions[5] = new JSONItemDefinition("datetime","", JSONItemDefinition.TYPE_LONG,"datetime","DATUM");
        jsonItemDefinitions[6] = new JSONItemDefinition("status","", JSONItemDefinition.TYPE_INT,"status","STATUS");
        jsonItemDefinitions[7] = new JSONItemDefinition("order","", JSONItemDefinition.TYPE_INT,"order","PORADI");
        jsonItemDefinitions[8] = new JSONItemDefinition("count","", JSONItemDefinition.TYPE_FLOAT,"count","POCET");

        jsonItemDefinitions[9] = new JSONItemDefinition("tax","", JSONItemDefinition.TYPE_FLOAT,"tax","SAZBADPH");
        jsonItemDefinitions[10] = new JSONItemDefinition("price","", JSONItemDefinition.TYPE_FLOAT,"price","PRODEJ");
        jsonItemDefinitions[11] = new JSONItemDefinition("discount","", JSONItemDefinition.TYPE_FLOAT,"discount","SLEVA");
        jsonItemDefinitions[12] = new JSONItemDefinition("mj","", JSONItemDefinition.TYPE_STRING,"mj","MJ");
        jsonItemDefinitions[13] = new JSONItemDefinition("deleted","", JSONItemDefinition.TYPE_BOOLEAN,"deleted","DELETE");
    }

}
