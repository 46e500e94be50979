/*
 * Holds one management diary record as a flat set of typed properties and declares how each
 * exported property is named for JSON, on top of the inherited AncestorHhc2Eshop machinery. The
 * constructor first calls init, which sets the structure class and redirect strings and resets
 * every property to an empty string, zero or a DateTimeFormat at 0. It then calls
 * jsonItemDefinition, which fills the inherited jsonItemDefinitions array with one entry per
 * exported property. The four date values live in DateTimeFormat objects but are read and written
 * as long through the accessors, and their definitions use TYPE_LONG to match.
 */
package cz.xb1.perseus.transfer.eshop.hhc2eshop;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.transfer.eshop.AncestorHhc2Eshop;
import cz.xb1.perseus.transfer.eshop.JSONItemDefinition;

public class SaveManazerskyDenik extends AncestorHhc2Eshop{
    private String OID;
    private int diaryID;
    private String cusID;
    private String person;
    private String workPlace;
    private int diaryType;
    private String diaryStatus;
    private String workType;
    private String subject;
    /**
     * Like the other three DateTimeFormat fields, this is non-null after construction because init
     * passes 0 to the long setter. The long getter dereferences it, so storing null through the
     * DateTimeFormat setter makes getDatetimeWork throw NullPointerException.
     */
    private DateTimeFormat datetimeWork;
    private String worker;
    private float hours;
    private DateTimeFormat datetimeDeadline;
    private float price;
    private DateTimeFormat datetimeCreated;
    private String author;
    private int privateFlag;
    private DateTimeFormat datetimeInspection;
    private String inspector;
    private int inspectionFlag;
    private int order;
    private String OIDZAKKTGM01;
    private String contractMark;
    private int center;
    private String note;
    private String comment;
    private String OIDADRKTGM01;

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

    /**
     * Unwraps the holder with getDate, so callers and the TYPE_LONG definition for datetimeWork
     * both see a plain long.
     */
    public long getDatetimeWork() {
        return datetimeWork.getDate();
    }

    /**
     * Creates the holder only when it is missing and afterwards updates it in place. An object
     * earlier passed to setDatetimeWork(DateTimeFormat) is therefore changed by this call, because
     * that overload stores the reference, not a copy.
     */
    public void setDatetimeWork(long datetimeWork) {
        if (this.datetimeWork == null) {
            this.datetimeWork = new DateTimeFormat(datetimeWork);
        } else {
            this.datetimeWork.setDate(datetimeWork);
        }
    }

    /**
     * Keeps the given reference, so this record and the caller share one object from then on.
     * Passing null leaves getDatetimeWork unusable until the long setter recreates the holder.
     */
    public void setDatetimeWork(DateTimeFormat datetimeWork) {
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
        return datetimeDeadline.getDate();
    }

    /**
     * Same create-once, then update-in-place pattern as setDatetimeWork(long), with the same
     * sharing effect.
     */
    public void setDatetimeDeadline(long datetimeDeadline) {
        if (this.datetimeDeadline == null) {
            this.datetimeDeadline = new DateTimeFormat(datetimeDeadline);
        } else {
            this.datetimeDeadline.setDate(datetimeDeadline);
        }
    }

    public void setDatetimeDeadline(DateTimeFormat datetimeDeadline) {
        this.datetimeDeadline = datetimeDeadline;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public long getDatetimeCreated() {
        return datetimeCreated.getDate();
    }

    public void setDatetimeCreated(long datetimeCreated) {
        if (this.datetimeCreated == null) {
            this.datetimeCreated = new DateTimeFormat(datetimeCreated);
        } else {
            this.datetimeCreated.setDate(datetimeCreated);
        }
    }

    public void setDatetimeCreated(DateTimeFormat datetimeCreated) {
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
        return datetimeInspection.getDate();
    }

    public void setDatetimeInspection(long datetimeInspection) {
        if (this.datetimeInspection == null) {
            this.datetimeInspection = new DateTimeFormat(datetimeInspection);
        } else {
            this.datetimeInspection.setDate(datetimeInspection);
        }
    }

    public void setDatetimeInspection(DateTimeFormat datetimeInspection) {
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

    public String getOIDADRKTGM01() {
        return OIDADRKTGM01;
    }

    public void setOIDADRKTGM01(String OIDADRKTGM01) {
        this.OIDADRKTGM01 = OIDADRKTGM01;
    }

    /**
     * Runs init and then jsonItemDefinition, so a new instance already has its default values and
     * a filled jsonItemDefinitions array.
     */
    public SaveManazerskyDenik(){
        init();
        jsonItemDefinition();
    }

    /**
     * Can also reset an existing instance: each property goes back to its default, and the four
     * date holders are kept and set to 0 rather than replaced, which also zeroes any object shared
     * through a DateTimeFormat setter.
     */
    @Override
    public void init() {
        // These two inherited settings are fixed per subclass; the other Save classes in this
        // package pass their own pair.
        setStructureClass("ManagementDiary");
        setRedirect("SAVE_MD");

        setOID("");
        setDiaryID(0);
        setCusID("");
        setPerson("");
        setWorkPlace("");
        setDiaryType(0);
        setDiaryStatus("");
        setWorkType("");
        setSubject("");
        // The literal 0 is an int, which widens to long but cannot become a DateTimeFormat, so
        // this picks the long overload and creates the holder on a fresh instance.
        setDatetimeWork(0);
        setWorker("");
        setHours(0f);
        setDatetimeDeadline(0);
        setPrice(0f);
        setDatetimeCreated(0);
        setAuthor("");
        setPrivateFlag(0);
        setDatetimeInspection(0);
        setInspector("");
        setInspectionFlag(0);
        setOrder(0);
        setOIDZAKKTGM01("");
        setContractMark("");
        setCenter(0);
        setNote("");
        setComment("");
        setOIDADRKTGM01("");
    }

    /**
     * Rebuilds the array from scratch on each call. The declared length must equal the highest
     * index plus one, so adding a property means raising 25 and assigning the new index. In each
     * entry the first and fourth arguments repeat a property name that matches an accessor pair
     * here, and the fifth is a separate uppercase key; for example, entry 1 pairs diaryID with
     * CISLO.
     */
    @Override
    public void jsonItemDefinition() {
        jsonItemDefinitions = new JSONItemDefinition[25];
        jsonItemDefinitions[0] = new JSONItemDefinition("OID","", JSONItemDefinition.TYPE_STRING,"OID","OID_MGMKTGM01");
        jsonItemDefinitions[1] = new JSONItemDefinition("diaryID","", JSONItemDefinition.TYPE_INT,"diaryID","CISLO");
        // Array position need not follow declaration order: this entry sits right after diaryID,
        // although OIDADRKTGM01 is the last field declared.
        jsonItemDefinitions[2] = new JSONItemDefinition("OIDADRKTGM01","", JSONItemDefinition.TYPE_STRING,"OIDADRKTGM01","OID_PARTNER");
        jsonItemDefinitions[3] = new JSONItemDefinition("person","", JSONItemDefinition.TYPE_STRING,"person","OSOBA");
        jsonItemDefinitions[4] = new JSONItemDefinition("workPlace","", JSONItemDefinition.TYPE_STRING,"workPlace","MISTOCINNOSTI");
        jsonItemDefinitions[5] = new JSONItemDefinition("diaryType","", JSONItemDefinition.TYPE_INT,"diaryType","TYPZAZNAMU");
        jsonItemDefinitions[6] = new JSONItemDefinition("diaryStatus","", JSONItemDefinition.TYPE_STRING,"diaryStatus","STATUS");
        jsonItemDefinitions[7] = new JSONItemDefinition("workType","", JSONItemDefinition.TYPE_STRING,"workType","TYPCINNOSTI");
        jsonItemDefinitions[8] = new JSONItemDefinition("subject","", JSONItemDefinition.TYPE_STRING,"subject","PREDMET");
        // Date entries use TYPE_LONG because their accessors exchange long values, not
        // DateTimeFormat objects.
        jsonItemDefinitions[9] = new JSONItemDefinition("datetimeWork","", JSONItemDefinition.TYPE_LONG,"datetimeWork","DATUMCINNOSTI");
        jsonItemDefinitions[10] = new JSONItemDefinition("worker","", JSONItemDefinition.TYPE_STRING,"worker","PROVEDL");
        jsonItemDefinitions[11] = new JSONItemDefinition("hours","", JSONItemDefinition.TYPE_FLOAT,"hours","HODINY");
        jsonItemDefinitions[12] = new JSONItemDefinition("datetimeDeadline","", JSONItemDefinition.TYPE_LONG,"datetimeDeadline","DATUMTERMIN");
        jsonItemDefinitions[13] = new JSONItemDefinition("price","", JSONItemDefinition.TYPE_FLOAT,"price","CENA");
        jsonItemDefinitions[14] = new JSONItemDefinition("datetimeCreated","", JSONItemDefinition.TYPE_LONG,"datetimeCreated","DATUMPORIZENO");
        jsonItemDefinitions[15] = new JSONItemDefinition("author","", JSONItemDefinition.TYPE_STRING,"author","PORIDIL");
        jsonItemDefinitions[16] = new JSONItemDefinition("privateFlag","", JSONItemDefinition.TYPE_INT,"privateFlag","PRIVAT");
        jsonItemDefinitions[17] = new JSONItemDefinition("datetimeInspection","", JSONItemDefinition.TYPE_LONG,"datetimeInspection","DATUMKONTROLA");
        jsonItemDefinitions[18] = new JSONItemDefinition("inspector","", JSONItemDefinition.TYPE_STRING,"inspector","KONTROLOVAL");
        jsonItemDefinitions[19] = new JSONItemDefinition("inspectionFlag","", JSONItemDefinition.TYPE_INT,"inspectionFlag","PRIZNAKKONTROLA");
        jsonItemDefinitions[20] = new JSONItemDefinition("order","", JSONItemDefinition.TYPE_INT,"order","PORADI");
        jsonItemDefinitions[21] = new JSONItemDefinition("OIDZAKKTGM01","", JSONItemDefinition.TYPE_STRING,"OIDZAKKTGM01","OID_ZAKAZKA");
        jsonItemDefinitions[22] = new JSONItemDefinition("center","", JSONItemDefinition.TYPE_INT,"center","STREDISKO");
        jsonItemDefinitions[23] = new JSONItemDefinition("note","", JSONItemDefinition.TYPE_STRING,"note","POZNAMKA");
        // Index 24 is the last slot for length 25; assigning index 25 would throw
        // ArrayIndexOutOfBoundsException.
        jsonItemDefinitions[24] = new JSONItemDefinition("comment","", JSONItemDefinition.TYPE_STRING,"comment","KOMENTAR");
    }
}
