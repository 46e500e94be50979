package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Date;

public class ManagementDiary extends Structure {
    /**
     * These are the values of inspectionFlag. A copied diary is reset to MD_INSPECTION_NEW.
     */
    public static final int MD_INSPECTION_NEW = 0;
    public static final int MD_INSPECTION_CHECKED = 1;

    //Nutne pridat do metody createContentValuesForDb
    private int ID;
    private String OID;
    private int diaryID;
    private String cusID;
    private String person;
    private String workPlace;
    private int diaryType;
    private String diaryStatus;
    private String workType;
    private String subject; //UDALOST predmet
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
    private boolean invoice;


    public static String getTableName() {
        return DBD.tbMgmDiary;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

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

    public DateTimeFormat getDatetimeWork() {
        return datetimeWork;
    }

    /**
     * The existing DateTimeFormat is updated in place, so a reference taken earlier from
     * getDatetimeWork() sees the new value.
     */
    public void setDatetimeWork(long datetimeWork) {
        if (this.datetimeWork == null)
            this.datetimeWork = new DateTimeFormat(datetimeWork);
        else
            this.datetimeWork.setDate(datetimeWork);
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

    public DateTimeFormat getDatetimeDeadline() {
        return datetimeDeadline;
    }

    /**
     * This is the same in-place update as for datetimeWork.
     */
    public void setDatetimeDeadline(long datetimeDeadline) {
        if (this.datetimeDeadline == null)
            this.datetimeDeadline = new DateTimeFormat(datetimeDeadline);
        else
            this.datetimeDeadline.setDate(datetimeDeadline);
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public DateTimeFormat getDatetimeCreated() {
        return datetimeCreated;
    }

    /**
     * This is the same in-place update as for datetimeWork.
     */
    public void setDatetimeCreated(long datetimeCreated) {
        if (this.datetimeCreated == null)
            this.datetimeCreated = new DateTimeFormat(datetimeCreated);
        else
            this.datetimeCreated.setDate(datetimeCreated);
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

    public DateTimeFormat getDatetimeInspection() {
        return datetimeInspection;
    }

    /**
     * This is the same in-place update as for datetimeWork.
     */
    public void setDatetimeInspection(long datetimeInspection) {
        if (this.datetimeInspection == null)
            this.datetimeInspection = new DateTimeFormat(datetimeInspection);
        else
            this.datetimeInspection.setDate(datetimeInspection);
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
     * Reads the stored integer column into the boolean field through SystemFunctions.intToBool.
     */
    public void setInvoice(int invoice) {
        this.invoice = SystemFunctions.intToBool(invoice);
    }

    /**Konstruktor.
     * Nastavi vsechmny promenne na svoji defaultni hodnotu nebo nacte hodnoty z DB podle zadaneho ID.
     * @param ID
     */
    public ManagementDiary(int ID) {
        // If no row has this ID, the object is left with defaults and ID 0.
        this.loadPerID(ID);
    }

    /**Konstruktor.
     * Nastavi vsechmny promenne na svoji defaultni hodnotu.
     */
    public ManagementDiary() {
        this.init();
    }

    /**Konstruktor.
     * Nastavi vsechmny promenne podle parametru predanych metode.
     */
    public ManagementDiary(String OID, int diaryID, String cusID, String person, String workPlace,
                           int diaryType, String diaryStatus, String workType, String subject,
                           long datetimeWork, String worker, float hours, long datetimeDeadline, float price,
                           long datetimeCreated, String author, int privateFlag, long datetimeInspection,
                           String inspector, int inspectionFlag, int order1, String OIDZAKKTGM01,
                           String contractMark, int center, String note, String comment, boolean invoice) {
        this.init(OID, diaryID, cusID, person, workPlace, diaryType, diaryStatus, workType, subject,
                datetimeWork, worker, hours, datetimeDeadline, price, datetimeCreated, author,
                privateFlag, datetimeInspection, inspector, inspectionFlag, order1, OIDZAKKTGM01,
                contractMark, center, note, comment, invoice);
    }

    public ManagementDiary(ContentValues contentValues, boolean load_M_D_Names) {
        this.init(contentValues, load_M_D_Names);
    }

    /**Nastavi vsechmny promenne na svoji defaultni hodnotu.
     */
    public void init() {
        this.setID(0);
        // Arguments follow the order of the long init signature: strings empty, numbers and dates
        // 0, and invoice false.
        init("", 0, "", "", "", 0, "", "", "", 0, "", 0, 0, 0, 0, "", 0, 0, "", 0, 0, "", "", 0, "", "", false);
    }

    /**Nastavi vsechmny promenne podle parametru predanych metode.
     */
    public void init(String OID, int diaryID, String cusID, String person, String workPlace,
                     int diaryType, String diaryStatus, String workType, String subject,
                     long datetimeWork, String worker, float hours, long datetimeDeadline, float price,
                     long datetimeCreated, String author, int privateFlag, long datetimeInspection,
                     String inspector, int inspectionFlag, int order, String OIDZAKKTGM01,
                     String contractMark, int center, String note, String comment, boolean invoice) {
        this.setOID(OID);
        this.setDiaryID(diaryID);
        this.setCusID(cusID);
        this.setPerson(person);
        this.setWorkPlace(workPlace);
        this.setDiaryType(diaryType);
        this.setDiaryStatus(diaryStatus);
        this.setWorkType(workType);
        this.setSubject(subject);
        this.setDatetimeWork(datetimeWork);
        this.setWorker(worker);
        this.setHours(hours);
        this.setDatetimeDeadline(datetimeDeadline);
        this.setPrice(price);
        this.setDatetimeCreated(datetimeCreated);
        this.setAuthor(author);
        this.setPrivateFlag(privateFlag);
        this.setDatetimeInspection(datetimeInspection);
        this.setInspector(inspector);
        this.setInspectionFlag(inspectionFlag);
        this.setOrder(order);
        this.setOIDZAKKTGM01(OIDZAKKTGM01);
        this.setContractMark(contractMark);
        this.setCenter(center);
        this.setNote(note);
        this.setComment(comment);
        this.setInvoice(invoice);
    }

    /**
     * Nacte data z predaneho ContentValues. Data jsou oddrolavana podle nazvu klice v promenne key.
     * @param contentValues obsahuje data k nacteni
     * @param load_M_D_Names urcuje podle kterych nazvu klic v contentValues se ma serzit mezi aplikaci a MD modulem (TRUE = serzit podle nazvu MD modulu)
     */
    public void init(ContentValues contentValues, boolean load_M_D_Names) {
        this.init(contentValues, load_M_D_Names, true);
    }

    /**
     * Nacte data z predaneho ContentValues. Data jsou oddrolavana podle nazvu klice v promenne key.
     *
     * @param contentValues obsahuje data k nacteni
     * @param load_M_D_Names urcuje podle kterych nazvu klic v contentValues se ma serzit mezi aplikaci a MD modulem (TRUE = serzit podle nazvu MD modulu)
     * @param clearThis true v pripade ze se nejdriv ma provest init() dane tridy
     */
    public void init(ContentValues contentValues, boolean load_M_D_Names, boolean clearThis) {
        String key;

        // With clearThis true every field, ID included, is reset first, so keys missing from
        // contentValues end at their defaults rather than at earlier values.
        if (clearThis) {
            this.init();
        }

        // An ID of 0 means this object is not yet tied to a row of the table. Only then, and only
        // when load_M_D_Names is false and a non-empty "OID" key is present, is the row with that
        // OID looked up before the keys are read.
        if (this.getID() == 0) {
            //pokud je ID == 0 je tim informace, ze objekt nebyl priveden k platnym datum z DB tMgm

            if (load_M_D_Names || !contentValues.containsKey("OID") || contentValues.getAsString("OID").equals("")) {
                //ID nezslo z DB => pravdepodobne doslo k pridani zaznamu k tMgm
                //zaznam mohl byt ale pridan z MAT funkci, kdy se vlozily data do DB
            } else {
                this.loadPerOID(contentValues.getAsString("OID"));
                ContentValues stored = DatabaseHelper.getInstance().getSelectSimple(this.getTableName(), new String[]{}, "OIDMGMKTGM01" + " = " + DatabaseUtils.sqlEscapeString(contentValues.getAsString("OID")));
                Integer storedChangeStatus = stored.getAsInteger("changeStatus");
                // A nonzero change status of the stored row means the stored row wins and
                // contentValues is ignored. Otherwise the keys below overwrite whatever the lookup
                // left in the fields.
                if (storedChangeStatus != null && storedChangeStatus != 0) {
                    //DB zaznam byl nacten
                    this.setChangeStatus(storedChangeStatus);
                    return;
                }
            }
        }


        //pri naciteni z MD je potreba pouzivat primo promenne obsahujici nazev z MD modulu
        if (load_M_D_Names) {
            // Only three keys differ between the two naming sets: OIDMGMKTGM01 or OID, status or
            // diaryStatus, and order1 or order. All other keys are shared.
            key = "OIDMGMKTGM01";
        } else {
            key = "OID";
        }
        // A missing key leaves its field as it is, so with clearThis false a partial ContentValues
        // changes only the fields it holds.
        if (contentValues.containsKey(key))
            this.setOID(contentValues.getAsString(key));
        key = "diaryID";
        if (contentValues.containsKey(key))
            this.setDiaryID(contentValues.getAsInteger(key));
        key = "cusID";
        if (contentValues.containsKey(key))
            this.setCusID(contentValues.getAsString(key));
        key = "person";
        if (contentValues.containsKey(key))
            this.setPerson(contentValues.getAsString(key));
        key = "workPlace";
        if (contentValues.containsKey(key))
            this.setWorkPlace(contentValues.getAsString(key));
        key = "diaryType";
        if (contentValues.containsKey(key))
            this.setDiaryType(contentValues.getAsInteger(key));
        if (load_M_D_Names) {
            key = "status";
        } else {
            key = "diaryStatus";
        }
        if (contentValues.containsKey(key))
            this.setDiaryStatus(contentValues.getAsString(key));
        key = "workType";
        if (contentValues.containsKey(key))
            this.setWorkType(contentValues.getAsString(key));
        key = "subject";
        if (contentValues.containsKey(key))
            this.setSubject(contentValues.getAsString(key));
        key = "datetimeWork";
        if (contentValues.containsKey(key))
            this.setDatetimeWork(contentValues.getAsLong(key));
        key = "worker";
        if (contentValues.containsKey(key))
            this.setWorker(contentValues.getAsString(key));
        key = "hours";
        if (contentValues.containsKey(key))
            this.setHours(contentValues.getAsFloat(key));
        key = "datetimeDeadline";
        if (contentValues.containsKey(key))
            this.setDatetimeDeadline(contentValues.getAsLong(key));
        key = "price";
        if (contentValues.containsKey(key))
            this.setPrice(contentValues.getAsFloat(key));
        key = "datetimeCreated";
        if (contentValues.containsKey(key))
            this.setDatetimeCreated(contentValues.getAsLong(key));
        key = "author";
        if (contentValues.containsKey(key))
            this.setAuthor(contentValues.getAsString(key));
        key = "privateFlag";
        if (contentValues.containsKey(key))
            this.setPrivateFlag(contentValues.getAsInteger(key));
        key = "datetimeInspection";
        if (contentValues.containsKey(key))
            this.setDatetimeInspection(contentValues.getAsLong(key));
        key = "inspector";
        if (contentValues.containsKey(key))
            this.setInspector(contentValues.getAsString(key));
        key = "inspectionFlag";
        if (contentValues.containsKey(key))
            this.setInspectionFlag(contentValues.getAsInteger(key));
        if (load_M_D_Names) {
            key = "order1";
        } else {
            key = "order";
        }
        if (contentValues.containsKey(key))
            this.setOrder(contentValues.getAsInteger(key));
        key = "OIDZAKKTGM01";
        if (contentValues.containsKey(key))
            this.setOIDZAKKTGM01(contentValues.getAsString(key));
        key = "contractMark";
        if (contentValues.containsKey(key))
            this.setContractMark(contentValues.getAsString(key));
        key = "center";
        if (contentValues.containsKey(key))
            this.setCenter(contentValues.getAsInteger(key));
        key = "note";
        if (contentValues.containsKey(key))
            this.setNote(contentValues.getAsString(key));
        key = "comment";
        if (contentValues.containsKey(key))
            this.setComment(contentValues.getAsString(key));
        key = "invoice";
        if (contentValues.containsKey(key))
            this.setInvoice(contentValues.getAsInteger(key).intValue());

    }

    /**
     * Vrati ContentValue s daty, ktere je mozno ukladat do DB.
     *
     * @return ContentValue s daty ktere je mozno ukladat do DB
     */
    private ContentValues createContentValuesForDb() {
        ContentValues contentValues = new ContentValues();
        // Keys use the column names, which is the same mapping init() uses with load_M_D_Names =
        // true, so load() reads with that flag. ID is left out, so an insert gets a new ID from
        // the database and an update never changes it.
        contentValues.put("OIDMGMKTGM01", this.getOID());
        contentValues.put("diaryID", this.getDiaryID());
        contentValues.put("cusID", this.getCusID());
        contentValues.put("person", this.getPerson());
        contentValues.put("workPlace", this.getWorkPlace());
        contentValues.put("diaryType", this.getDiaryType());
        contentValues.put("status", this.getDiaryStatus());
        contentValues.put("workType", this.getWorkType());
        contentValues.put("subject", this.getSubject());
        // getDate() needs the DateTimeFormat objects to exist. Every constructor runs init() or
        // load(), and both set all four dates, to 0 at least.
        contentValues.put("datetimeWork", this.getDatetimeWork().getDate());
        contentValues.put("worker", this.getWorker());
        contentValues.put("hours", this.getHours());
        contentValues.put("datetimeDeadline", this.getDatetimeDeadline().getDate());
        contentValues.put("price", this.getPrice());
        contentValues.put("datetimeCreated", this.getDatetimeCreated().getDate());
        contentValues.put("author", this.getAuthor());
        contentValues.put("privateFlag", this.getPrivateFlag());
        contentValues.put("datetimeInspection", this.getDatetimeInspection().getDate());
        contentValues.put("inspector", this.getInspector());
        contentValues.put("inspectionFlag", this.getInspectionFlag());
        contentValues.put("order1", this.getOrder());
        contentValues.put("OIDZAKKTGM01", this.getOIDZAKKTGM01());
        contentValues.put("contractMark", this.getContractMark());
        contentValues.put("center", this.getCenter());
        contentValues.put("note", this.getNote());
        contentValues.put("comment", this.getComment());
        contentValues.put("invoice", this.getInvoice());
        contentValues.put("changeStatus", this.getChangeStatus());

        return contentValues;
    }

    /**
     * Ulozi vsechny promenne v tride do DB
     *
     * @return TRUE v pripade uspesneho ulozeni.
     */
    public boolean saveToDb() {
        // ID 0 means the record was never stored or loaded, so it is inserted. Any other ID
        // updates the row with that ID.
        if (this.getID() == 0) {
//            ulozeni jako novy zaznam
            return this.insertToDb();
        } else {
//            uprava stavajiciho zaznamu
            return this.updateInDb();
        }
    }

    /**
     * Zaktualizuje soucasny zaznam v DB novymi daty.
     */
    public boolean updateInDb() {
        ContentValues contentValues = this.createContentValuesForDb();

        // The row is matched by ID through a bound argument, not concatenated.
        return DatabaseHelper.getInstance().updateRow(this.getTableName(), contentValues, "ID = ?", new String[]{String.valueOf(this.getID())});
    }

    /**
     * Prida stavajici vyplnene hodnoty do DB a promenne ID je priradena hodnota ID z DB.
     */
    public boolean insertToDb() {
        ContentValues contentValues = this.createContentValuesForDb();

        //ulozeni do DB a zaroven se priradi idecko noveho zaznamu do promenne ID teto tridy
        long id = DatabaseHelper.getInstance().insertIntoDb(this.getTableName(), contentValues);
        // -1 signals a failed insert. The ID then stays 0, so a later saveToDb() tries an insert
        // again. The cast to int truncates row IDs beyond the int range.
        if (id != -1) {
            this.setID((int) id);
        } else {
            //zaznam se do DB nepodarilo ulozit
            return false;
        }
        return true;
    }

    /**
     * Nacita data z tabulky.
     *
     * @param ID id zaznamu ktery se ma nacist
     * @return TRUE pokud bylo nacitani uspesne
     */
    public boolean loadPerID(int ID) {
        return this.load(ID, "");
    }

    /**
     * Nacita data z tabulky.
     *
     * @param OID OID zaznamu ktery se ma nacist
     * @return TRUE pokud bylo nacitani uspesne
     */
    public boolean loadPerOID(String OID) {
        return this.load(0, OID);
    }

    /**
     * Nacita data z DB podle zadaneho ID nebo OID.
     * Pokud je ID zadano, hleda se podle neho. Je-li ID roven nule hleda se podle OID.
     *
     * @param ID id zaznamu ktery se ma nacist
     * @param OID OID zaznamu ktery se ma nacist
     */
    private boolean load(int ID, String OID) {
        String condition;
        String where;

        // A nonzero ID takes precedence and the OID argument is then ignored. The OID is escaped
        // as an SQL string literal because it is concatenated into the condition.
        if (ID != 0) {
            condition = String.valueOf(ID);
            where = "ID";
        } else {
            condition = DatabaseUtils.sqlEscapeString(String.valueOf(OID));
            where = "OIDMGMKTGM01";
        }

        ContentValues contentValues = DatabaseHelper.getInstance().getSelectSimple(this.getTableName(), new String[]{}, where + " = " + condition);

        int size = contentValues.size();
        if (size > 0) {
            //byl nacten zaznam
            this.init(contentValues, true);
            // The init() call above resets ID to 0, so the ID from the loaded row has to be set
            // after it.
            this.setID(contentValues.getAsInteger("ID"));
            return true;
        } else {
            //nebyl nalezen zadny zaznam
            this.init();
            // When no row matches, the object is reset to defaults. So the ID constructor yields
            // an empty record with ID 0.
            return false;
        }
    }

    /**Smaze zaznam podle promenne ID dane tridy.
     * @return TRUE pokud bylo smazani uspesne
     */
    public boolean deleteFromDb() {
        // Uses the current ID, so for an object with ID 0 the condition is "ID = 0".
        return this.deleteFromDb(this.ID);
    }

    /**Smaze zaznam podle predaneho ID
     * @return TRUE pokud bylo smazani uspesne
     */
    public boolean deleteFromDb(int ID) {
        // ID is an int, so concatenating it needs no escaping.
        return DatabaseHelper.getInstance().deleteFromTable(this.getTableName(), "ID" + " = " + ID);
    }

    /**Smaze zaznam podle predaneho OID.
     * @return TRUE pokud bylo smazani uspesne
     */
    public boolean deleteFromDb(String OID) {
        return DatabaseHelper.getInstance().deleteFromTable(this.getTableName(), "OIDMGMKTGM01" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(OID)));
    }

    /**
     * Smaze cely MD (vcetne vsech works).
     *
     * @return TRUE pokud bylo smazani uspesne
     */
    public boolean deleteFromDbComplet() {
        // Works are matched by the diary's OID and the diary itself by ID. Works go first, and
        // because && short-circuits, the diary row is kept if deleting the works returns false.
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbMgmWork, "OIDMGMKTGM01" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(this.getOID())))
                && DatabaseHelper.getInstance().deleteFromTable(DBD.tbMgmDiary, "ID" + " = " + this.getID());
    }

    /**
     * Zkopiruje MD vcetne jeho works jako novy zaznam. Nove ID, OID a datum vytvoreni,
     * cislo MD a udaje o kontrole jsou vynulovany.
     */
    public void copyThisMD() {
        MdWorks mdWorks = new MdWorks();
        // The works have to be read while the OID still belongs to the source diary. Once the OID
        // is replaced below they can no longer be matched.
        mdWorks.getWorks("OIDMGMKTGM01" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(this.getOID())), null, null, null, null, null);

        // ID 0 makes saveToDb() insert a new row instead of overwriting the source diary.
        this.setID(0);
        this.setOID(SystemFunctions.getInstance().genOID());
        this.setDiaryID(0);
        this.setDatetimeCreated(new Date().getTime());
        this.setDatetimeInspection(0);
        this.setInspector("");
        this.setInspectionFlag(MD_INSPECTION_NEW);
        this.saveToDb();

        // This runs after saveToDb() so it gets the OID of the stored copy.
        mdWorks.copyWorksToNewMD(this.getOID());
    }
}
