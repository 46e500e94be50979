/*
 * Carries one work diary record between the eshop and HHC sides. The record holds identifiers,
 * customer and people strings, type and status, and work, deadline, creation and inspection
 * timestamps as longs. It also holds hours and price as floats, int flags, contract data, notes
 * and an invoice flag. The constructor runs init to set the structure class and reset all 27
 * fields, then jsonItemDefinition to build a 28-entry mapping array. Besides the 27 properties,
 * that array holds one TYPE_CLASS entry naming EshGetMdWork, which has no matching field or
 * accessor here. The invoice flag is a boolean but is declared TYPE_INT, hence its int setter
 * overload.
 */
package cz.xb1.perseus.transfer.eshop.eshop2hhc;

import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.AncestorEshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

/** 
 *
 * Class for transfer between Eshop and HHC
 *
 */
public class EshGetManagementDiary extends AncestorEshop {
    
    /**
     * Work diary record OID
     */
    private String OID;
    
    /**
     * Work diary record identifier
     */
    private int diaryID;
    
    /**
     * ID of Client
     */
    private String cusID;
    
    /**
     * String property mapped to key 4; init resets it to an empty string.
     */
    private String person;
    
    /**
     * Work Place
     */
    private String workPlace;
    
    /**
     * Diary type
     */
    private int diaryType;
    
    /**
     * Diary Status
     */
    private String diaryStatus;
            
    /**
     * Work Type
     */
    private String workType;
            
    /**
     * String property mapped to key 9, placed between workType and datetimeWork in the mapping.
     */
    private String subject;
    
    /**
     * Work date
     */
    private long datetimeWork;
            
    /**
     * String property mapped to key 11, placed between datetimeWork and hours in the mapping.
     */
    private String worker;
    
    /**
     * Hours
     */
    private float hours;
        
    /**
     * Deadline
     */
    private long datetimeDeadline;
        
    /**
     * Price
     */
    private float price;
    
    /**
     * Creation datetime 
     */
    private long datetimeCreated;
            
    /**
     * String property mapped to key 16, directly after datetimeCreated.
     */
    private String author;
    
    /**
     * Private Flag
     */
    private int privateFlag;
    
    /**
     * Inspection datetime
     */
    private long datetimeInspection;
    
    /**
     * String property mapped to key 19, placed between datetimeInspection (18) and inspectionFlag
     * (20).
     */
    private String inspector;
    
    /**
     * Inspection Flag
     */
    private int inspectionFlag;
    
    /**
     * Order
     */
    private int order;
    
    /**
     * This name is used as it stands; it appears verbatim as both property names in the entry with
     * key 22, so a rename has to be repeated there.
     */
    private String OIDZAKKTGM01;
    
    /**
     * Contract mark
     */
    private String contractMark;
    
    /** 
     * Center
     */
    private int center;
    
    /** 
     * Diary internal note
     */
    private String note;
    
    /**
     * Diary comment
     */
    private String comment;     
    
    /**
     * Invoice flag
     */
    private boolean invoice;
        
    public String getOID() {
        return OID;
    }

    public void setOID(String OID) {
        this.OID = OID;
    }

    public int getDiaryID() {
        return diaryID;
    }

    public void setDiaryID(int diaryID) {
        this.diaryID = diaryID;
    }

    public String getCusID() {
        return cusID;
    }

    public void setCusID(String cusID) {
        this.cusID = cusID;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public int getDiaryType() {
        return diaryType;
    }

    public void setDiaryType(int diaryType) {
        this.diaryType = diaryType;
    }

    public String getDiaryStatus() {
        return diaryStatus;
    }

    public void setDiaryStatus(String diaryStatus) {
        this.diaryStatus = diaryStatus;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getDatetimeWork() {
        return datetimeWork;
    }

    public void setDatetimeWork(long datetimeWork) {
        this.datetimeWork = datetimeWork;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public float getHours() {
        return hours;
    }

    public void setHours(float hours) {
        this.hours = hours;
    }

    public long getDatetimeDeadline() {
        return datetimeDeadline;
    }

    public void setDatetimeDeadline(long datetimeDeadline) {
        this.datetimeDeadline = datetimeDeadline;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public long getDatetimeCreated() {
        return datetimeCreated;
    }

    public void setDatetimeCreated(long datetimeCreated) {
        this.datetimeCreated = datetimeCreated;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(int privateFlag) {
        this.privateFlag = privateFlag;
    }

    public long getDatetimeInspection() {
        return datetimeInspection;
    }

    public void setDatetimeInspection(long datetimeInspection) {
        this.datetimeInspection = datetimeInspection;
    }

    public String getInspector() {
        return inspector;
    }

    public void setInspector(String inspector) {
        this.inspector = inspector;
    }

    public int getInspectionFlag() {
        return inspectionFlag;
    }

    public void setInspectionFlag(int inspectionFlag) {
        this.inspectionFlag = inspectionFlag;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getOIDZAKKTGM01() {
        return OIDZAKKTGM01;
    }

    public void setOIDZAKKTGM01(String OIDZAKKTGM01) {
        this.OIDZAKKTGM01 = OIDZAKKTGM01;
    }

    public String getContractMark() {
        return contractMark;
    }

    public void setContractMark(String contractMark) {
        this.contractMark = contractMark;
    }

    public int getCenter() {
        return center;
    }

    public void setCenter(int center) {
        this.center = center;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean getInvoice() {
        return invoice;
    }
    
    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    /**
     * Int overload that matches the TYPE_INT declaration of invoice under key 28;
     * SystemFunctions.intToBool converts the number into the flag.
     */
    public void setInvoice(int value) {
        this.invoice = SystemFunctions.intToBool(value);
    }
            
    /**
     * Initialization
     */ 
    public EshGetManagementDiary() {
        // init runs first and never touches jsonItemDefinitions, so it can be called again to
        // reset a reused record without rebuilding the mapping.
        init();
        jsonItemDefinition();
    }

    /**
     * Structure initialization
     */
    public void init() {
        // Every one of the 27 fields is reset below; strings get empty values rather than null,
        // and numbers get zero.
        setStructureClass("ManagementDiary");
        setOID("");
        setDiaryID(0);
        setCusID("");
        setPerson("");
        setWorkPlace("");
        setDiaryType(0);
        setDiaryStatus("");
        setWorkType("");
        setSubject("");
        // 0L is the reset value for each long timestamp; this class applies no unit or range check
        // to them.
        setDatetimeWork(0L);
        setWorker("");
        // hours and price are floats, so the int literal 0 widens to 0.0f here.
        setHours(0);
        setDatetimeDeadline(0L);
        setPrice(0);
        setDatetimeCreated(0L);
        setAuthor("");
        setPrivateFlag(0);
        setDatetimeInspection(0L);
        setInspector("");
        setInspectionFlag(0);
        setOrder(0);
        setOIDZAKKTGM01("");
        setContractMark("");
        setCenter(0);
        setNote("");
        setComment("");
        // The reset goes through the boolean setter; the int overload exists for values that
        // arrive as numbers.
        setInvoice(false);
    }
    
    /**
     * Definition of Java properties names and JSON attributes for conversion JAVA <=> JSON structures
     */ 
    public void jsonItemDefinition() {
        // 28 slots hold 27 property entries plus the EshGetMdWork class entry. The short keys run
        // from 1 to 28, each equal to the array index plus one, so a new entry needs the next
        // slot, the next key and a larger array.
        jsonItemDefinitions = new JSONItemDefinition[28];
        jsonItemDefinitions[0] = new JSONItemDefinition("OID", "", JSONItemDefinition.TYPE_STRING, "OID", "1");
        jsonItemDefinitions[1] = new JSONItemDefinition("diaryID", "", JSONItemDefinition.TYPE_INT, "diaryID", "2");
        jsonItemDefinitions[2] = new JSONItemDefinition("cusID", "", JSONItemDefinition.TYPE_STRING, "cusID", "3");
        jsonItemDefinitions[3] = new JSONItemDefinition("person", "", JSONItemDefinition.TYPE_STRING, "person", "4");
        jsonItemDefinitions[4] = new JSONItemDefinition("workPlace", "", JSONItemDefinition.TYPE_STRING, "workPlace", "5");
        jsonItemDefinitions[5] = new JSONItemDefinition("diaryType", "", JSONItemDefinition.TYPE_INT, "diaryType", "6");
        jsonItemDefinitions[6] = new JSONItemDefinition("diaryStatus", "", JSONItemDefinition.TYPE_STRING, "diaryStatus", "7");
        jsonItemDefinitions[7] = new JSONItemDefinition("workType", "", JSONItemDefinition.TYPE_STRING, "workType", "8");
        jsonItemDefinitions[8] = new JSONItemDefinition("subject", "", JSONItemDefinition.TYPE_STRING, "subject", "9");
        jsonItemDefinitions[9] = new JSONItemDefinition("datetimeWork", "", JSONItemDefinition.TYPE_LONG, "datetimeWork", "10");
        jsonItemDefinitions[10] = new JSONItemDefinition("worker", "", JSONItemDefinition.TYPE_STRING, "worker", "11");
        jsonItemDefinitions[11] = new JSONItemDefinition("hours", "", JSONItemDefinition.TYPE_FLOAT, "hours", "12");
        jsonItemDefinitions[12] = new JSONItemDefinition("datetimeDeadline", "", JSONItemDefinition.TYPE_LONG, "datetimeDeadline", "13");
        jsonItemDefinitions[13] = new JSONItemDefinition("price", "", JSONItemDefinition.TYPE_FLOAT, "price", "14");
        jsonItemDefinitions[14] = new JSONItemDefinition("datetimeCreated", "", JSONItemDefinition.TYPE_LONG, "datetimeCreated", "15");
        jsonItemDefinitions[15] = new JSONItemDefinition("author", "", JSONItemDefinition.TYPE_STRING, "author", "16");
        jsonItemDefinitions[16] = new JSONItemDefinition("privateFlag", "", JSONItemDefinition.TYPE_INT, "privateFlag", "17");
        jsonItemDefinitions[17] = new JSONItemDefinition("datetimeInspection", "", JSONItemDefinition.TYPE_LONG, "datetimeInspection", "18");
        jsonItemDefinitions[18] = new JSONItemDefinition("inspector", "", JSONItemDefinition.TYPE_STRING, "inspector", "19");
        jsonItemDefinitions[19] = new JSONItemDefinition("inspectionFlag", "", JSONItemDefinition.TYPE_INT, "inspectionFlag", "20");
        jsonItemDefinitions[20] = new JSONItemDefinition("order", "", JSONItemDefinition.TYPE_INT, "order", "21");
        // Keys follow array position, not field declaration order: center, note and comment take
        // 23 to 25, and contractMark, although declared before center, comes after them with key
        // 26.
        jsonItemDefinitions[21] = new JSONItemDefinition("OIDZAKKTGM01", "", JSONItemDefinition.TYPE_STRING, "OIDZAKKTGM01", "22");
        jsonItemDefinitions[22] = new JSONItemDefinition("center", "", JSONItemDefinition.TYPE_INT, "center", "23");
        jsonItemDefinitions[23] = new JSONItemDefinition("note", "", JSONItemDefinition.TYPE_STRING, "note", "24");
        jsonItemDefinitions[24] = new JSONItemDefinition("comment", "", JSONItemDefinition.TYPE_STRING, "comment", "25");
        jsonItemDefinitions[25] = new JSONItemDefinition("contractMark", "", JSONItemDefinition.TYPE_STRING, "contractMark", "26");
        // This is the only entry with an empty property name, a second argument naming
        // EshGetMdWork, TYPE_CLASS and a sixth argument of true; no field or accessor in this
        // class corresponds to it.
        jsonItemDefinitions[26] = new JSONItemDefinition("", "EshGetMdWork", JSONItemDefinition.TYPE_CLASS, "", "27", true);
        // The invoice flag is stored as a boolean but declared TYPE_INT, and it is paired with the
        // setInvoice(int) overload.
        jsonItemDefinitions[27] = new JSONItemDefinition("invoice", "", JSONItemDefinition.TYPE_INT, "invoice", "28");
    }
}
