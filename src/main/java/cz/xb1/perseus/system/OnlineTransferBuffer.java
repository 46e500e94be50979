/*
 * Models one row of the online transfer buffer table as a mutable record and moves it between the
 * database, ContentValues and the e-shop transfer layer. Every constructor fills all fields
 * through one of the init methods, so the three date holders exist afterwards and an ID of 0 marks
 * a row not yet stored. saveToDb chooses insert or update from that ID, and load restores a row
 * and then its ID. execute turns the stored class names and the quoted parameter string into a
 * request for TransferFromEshop, adding a date and a reload flag for downloads. The other methods
 * give display labels, and a static check looks for unfinished buffer rows of a record.
 */
package cz.xb1.perseus.system;

import android.content.ContentValues;
import android.content.Context;

import cz.xb1.perseus.transfer.eshop.TransferFromEshop;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

// Třída představuje jednu položku (=řádek) z tabulky tbOnlineTransferBuffer
// Položku lze načíst podle ID funkcí loadPerID() nebo inicializovat funkcí init()
// Funkce saveToDb() novou položku vloží do DB, existující aktualizuje
// Smazání z DB funkcí deleteFromDb()
public class OnlineTransferBuffer {
    /**
     * Row states written to the status column; 3 is not assigned, and getStatusText gives any
     * value outside these four the unknown label.
     */
    public static final int STATUS_NEW = 0;
    public static final int STATUS_OK = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_WAIT = 4;

    /**
     * Scheduling kinds stored in type; getTypeText maps each of them to a label.
     */
    public static final int TYPE_ONETIME = 0;
    public static final int TYPE_REPEAT = 1;
    public static final int TYPE_MANUAL = 2;

    public static final int DELETE_DATA_NONE = 0; // Nemazat nic
    /**
     * Delete modes kept in deleteTableData and handed unchanged to TransferFromEshop.communicate
     * on every execute call.
     */
    public static final int DELETE_DATA_ALL = 1;
    public static final int DELETE_DATA_SPECIAL = 2;

    public static final int DELETE_DATA_SPECIAL_2 = 3;
    public static final int DELETE_DATA_SPECIAL_3 = 4;


    /**
     * Direction of a transfer; here only DIRECTION_LOAD changes behaviour, by adding parameters in
     * getContentValuesParameters.
     */
    public static final int DIRECTION_LOAD = 0;
    public static final int DIRECTION_SAVE = 1;

    /**
     * Selects the branch taken in execute: a parameter map or a JSON object. Any other value makes
     * execute send nothing.
     */
    public static final int TRANSFER_TYPE_PARAMETERS = 0; // Klasická metoda pomocí parametrů
    public static final int TRANSFER_TYPE_JSON = 1; // Metoda pomocí JSON

    /**
     * Priority levels; init() gives new rows PRIORITY_MEDIUM.
     */
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_MEDIUM = 2;
    public static final int PRIORITY_HIGH = 3;

    public static final int ONLINE_UPDATE_ITEM_STATUS_NEW = 0;
    public static final int ONLINE_UPDATE_ITEM_STATUS_RUNNING = 1;
    public static final int ONLINE_UPDATE_ITEM_STATUS_FINISH = 2;

    /**
     * Database key; 0 means the row has not been inserted yet, which saveToDb uses to choose
     * insert over update.
     */
    private int ID;
    /**
     * Reachable both directly and through the getters; the setters change these objects in place
     * rather than replacing them.
     */
    public DateTimeFormat dateTimeCreate;
    public DateTimeFormat dateTimeStatusUpdate;
    /**
     * Class name of the transferred record; it is also the className column that isRecordStatusOK
     * filters on.
     */
    private String structureClassName;
    /**
     * Record ID passed to TransferFromEshop both when the request is prepared and when it is sent.
     */
    private int structureTableRowID;
    private int status;
    private String error;
    private String eshopClassName;
    /**
     * Quoted pairs joined by semicolons, e.g. 'A'='1';'B'='2', written by addParameter and parsed
     * by getContentValuesParameters.
     */
    private String parameters;
    private int type;
    private DateTimeFormat dateTimeLastSuccessfullUpdate;
    private int interval;
    private int deleteTableData;
    private int direction;
    private String description;
    private int priority;
    private int delayed;
    private int transferType;

    // GETTER A SETTER START
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public DateTimeFormat getDateTimeCreate() {
        return dateTimeCreate;
    }

    /**
     * Creates the holder on first use and afterwards updates it in place, so a DateTimeFormat
     * obtained earlier from the getter or the public field sees the new value.
     */
    public void setDateTimeCreate(long dateTimeCreate) {
        if (this.dateTimeCreate == null) {
            this.dateTimeCreate = new DateTimeFormat(dateTimeCreate);
        } else {
            this.dateTimeCreate.setDate(dateTimeCreate);
        }
    }

    public DateTimeFormat getDateTimeStatusUpdate() {
        return dateTimeStatusUpdate;
    }

    /**
     * Same lazy create-then-update pattern as setDateTimeCreate.
     */
    public void setDateTimeStatusUpdate(long dateTimeStatusUpdate) {
        if (this.dateTimeStatusUpdate == null) {
            this.dateTimeStatusUpdate = new DateTimeFormat(dateTimeStatusUpdate);
        } else {
            this.dateTimeStatusUpdate.setDate(dateTimeStatusUpdate);
        }
    }

    public String getStructureClassName() {
        return structureClassName;
    }

    public void setStructureClassName(String structureClassName) {
        this.structureClassName = structureClassName;
    }

    public int getStructureTableRowID() {
        return structureTableRowID;
    }

    public void setStructureTableRowID(int structureTableRowID) {
        this.structureTableRowID = structureTableRowID;
    }

    public String getEshopClassName() {
        return eshopClassName;
    }

    public void setEshopClassName(String eshopClassName) {
        this.eshopClassName = eshopClassName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    /**
     * Appends one 'name'='value' pair, adding a semicolon only when something is already stored.
     * Starting from an empty string, addParameter("A","1") gives 'A'='1', and a following
     * addParameter("B","2") gives 'A'='1';'B'='2'. parameters must be non-null, which init()
     * ensures with an empty string. Names and values are written without escaping, so
     * getContentValuesParameters reads them back as given only when they contain no semicolon,
     * equals sign or apostrophe.
     */
    public void addParameter(String parameterName, String parameterValue) {
        if (!this.parameters.equals("")) {
            this.setParameters(this.parameters.concat(";"));
        }

        this.setParameters(this.parameters.concat("'" + parameterName + "'='" + parameterValue + "'"));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DateTimeFormat getDateTimeLastSuccessfullUpdate() {
        return dateTimeLastSuccessfullUpdate;
    }

    /**
     * Same lazy create-then-update pattern as setDateTimeCreate.
     */
    public void setDateTimeLastSuccessfullUpdate(long dateTimeLastSuccessfullUpdate) {
        if (this.dateTimeLastSuccessfullUpdate == null) {
            this.dateTimeLastSuccessfullUpdate = new DateTimeFormat(dateTimeLastSuccessfullUpdate);
        } else {
            this.dateTimeLastSuccessfullUpdate.setDate(dateTimeLastSuccessfullUpdate);
        }
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getDeleteTableData() {
        return deleteTableData;
    }

    public void setDeleteTableData(int deleteTableData) {
        this.deleteTableData = deleteTableData;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getDelayed() {
        return delayed;
    }

    public void setDelayed(int delayed) {
        this.delayed = delayed;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    // GETTER A SETTER END

    // Prazdny konstruktor
    public OnlineTransferBuffer() {
        // Fills defaults so the date holders exist and ID is 0 before any save.
        this.init();
    }

    // Konstruktor, který načte položku z DB podle ID
    public OnlineTransferBuffer(int id) {
        // loadPerID resets the object to defaults when no row matches, so it is usable either way.
        // The boolean result is dropped here, so a miss shows only as ID 0.
        this.loadPerID(id);
    }

    public OnlineTransferBuffer(long dateTimeCreate,
                                long dateTimeStatusUpdate, String structureClassName,
                                int structureTableRowID, int status, String error,
                                String eshopClassName, String parameters, int type,
                                long dateTimeLastSuccessfullUpdate, int interval,
                                int deleteTableData, int direction, String description,
                                int priority, int delayed, int transferType) {
        init(dateTimeCreate, dateTimeStatusUpdate, structureClassName,
                structureTableRowID, status, error, eshopClassName, parameters, type,
                dateTimeLastSuccessfullUpdate, interval, deleteTableData, direction, description, priority, delayed, transferType);
    }

    /**
     * newVersion selects the column names used for the last-update date and the delete mode; see
     * init(ContentValues, boolean).
     */
    public OnlineTransferBuffer(ContentValues cv, boolean newVersion) {
        this.init(cv, newVersion);
    }

    /**
     * Resets every field to its default: empty strings, zero dates and numbers, medium priority
     * and the parameter transfer type. ID is reset here because the long init below never touches
     * it.
     */
    public void init() {
        this.setID(0);
        int priority = OnlineTransferBuffer.PRIORITY_MEDIUM;
        int delayed = 0;
        int transferType = OnlineTransferBuffer.TRANSFER_TYPE_PARAMETERS;
        this.init(0, 0, "", 0, 0, "", "", "", 0, 0, 0, 0, 0, "", priority, delayed, transferType);
    }

    /**
     * Assigns every field except ID through the setters, so date holders that already exist are
     * reused rather than replaced.
     */
    public void init(long dateTimeCreate, long dateTimeStatusUpdate,
                     String structureClassName, int structureTableRowID, int status, String error,
                     String eshopClassName, String parameters, int type, long dateTimeLastSuccessfullUpdate, int interval,
                     int deleteTableData, int direction, String description, int priority, int delayed, int transferType) {
        this.setDateTimeCreate(dateTimeCreate);
        this.setDateTimeStatusUpdate(dateTimeStatusUpdate);
        this.setStructureClassName(structureClassName);
        this.setStructureTableRowID(structureTableRowID);
        this.setStatus(status);
        this.setError(error);
        this.setEshopClassName(eshopClassName);
        this.setParameters(parameters);
        this.setType(type);
        this.setDateTimeLastSuccessfullUpdate(dateTimeLastSuccessfullUpdate);
        this.setInterval(interval);
        this.setDeleteTableData(deleteTableData);
        this.setDirection(direction);
        this.setDescription(description);
        this.setPriority(priority);
        this.setDelayed(delayed);
        this.setTransferType(transferType);
    }

    /**
     * Starts from init() so keys missing from cv keep their defaults and ID is 0; callers set ID
     * afterwards when they need it. rowID, status, type and interval are read without a presence
     * check and unboxed, so cv must contain them with non-null values. The string columns become
     * null when their keys are absent.
     */
    public void init(ContentValues cv, boolean newVersion) {
        this.init();
        if (cv.containsKey("datetimeCreate")) {
            this.setDateTimeCreate(cv.getAsLong("datetimeCreate"));
        }
        if (cv.containsKey("datetimeStatusUpdate")) {
            this.setDateTimeStatusUpdate(cv.getAsLong("datetimeStatusUpdate"));
        }
        this.setStructureClassName(cv.getAsString("className"));
        this.setStructureTableRowID(cv.getAsInteger("rowID"));
        this.setStatus(cv.getAsInteger("status"));
        this.setError(cv.getAsString("error"));
        this.setEshopClassName(cv.getAsString("eshopClassName"));
        this.setParameters(cv.getAsString("parameters"));
        this.setType(cv.getAsInteger("type"));
        // The old and new schemas name these two columns differently. With newVersion true the
        // names match those written by createContentValuesForDb, and load relies on that.
        String colName = "dateTimeLastSuccessfullUpdate";
        if (newVersion) {
            colName = "lastSuccesfullUpdate";
        }
        if (cv.containsKey(colName)) {
            this.setDateTimeLastSuccessfullUpdate(cv.getAsLong(colName));
        }
        this.setInterval(cv.getAsInteger("interval"));
        colName = "deleteTableData";
        if (newVersion) {
            colName = "deleteData";
        }
        if (cv.containsKey(colName)) {
            this.setDeleteTableData(cv.getAsInteger(colName));
        }
        if (cv.containsKey("direction")) {
            this.setDirection(cv.getAsInteger("direction"));
        }
        this.setDescription(cv.getAsString("description"));
        if (cv.containsKey("priority")) {
            this.setPriority(cv.getAsInteger("priority"));
        }
        if (cv.containsKey("delayed")) {
            this.setDelayed(cv.getAsInteger("delayed"));
        }
        if (cv.containsKey("transferType")) {
            this.setTransferType(cv.getAsInteger("transferType"));
        }
    }

    /**
     * Maps fields to columns using the new-version names. ID is left out, so an insert gets its
     * key from the database and an update never changes it. The date getters are dereferenced
     * here, which relies on every constructor having run an init path that creates them.
     */
    private ContentValues createContentValuesForDb() {
        ContentValues data = new ContentValues();

        data.put("datetimeCreate", this.getDateTimeCreate().getDate());
        data.put("datetimeStatusUpdate", this.getDateTimeStatusUpdate().getDate());
        data.put("className", this.getStructureClassName());
        data.put("rowID", this.getStructureTableRowID());
        data.put("status", this.getStatus());
        data.put("error", this.getError());
        data.put("eshopClassName", this.getEshopClassName());
        data.put("parameters", this.getParameters());
        data.put("type", this.getType());
        data.put("lastSuccesfullUpdate", this.getDateTimeLastSuccessfullUpdate().getDate());
        data.put("interval", this.getInterval());
        data.put("deleteData", this.getDeleteTableData());
        data.put("direction", this.getDirection());
        data.put("description", this.getDescription());
        data.put("priority", this.getPriority());
        data.put("delayed", this.getDelayed());

        data.put("transferType", this.getTransferType());

        return data;
    }

    /**
     * A 0 ID inserts the row and keeps the new key; any other ID updates the row with that ID. The
     * helper's success flag is returned.
     */
    public boolean saveToDb() {
        if (this.getID() == 0) {
            return this.insertToDb();
        } else {
            return this.updateInDb();
        }
    }

    public boolean updateInDb() {
        ContentValues cv = createContentValuesForDb();
        // Only the row whose ID equals this object's ID is matched, and the ID is passed as a
        // bound argument.
        return DatabaseHelper.getInstance().updateRow(DBD.tbOnlineTransferBuffer, cv, "ID = ?", new String[] {String.valueOf(this.getID())});
    }

    public boolean insertToDb() {
        ContentValues cv = createContentValuesForDb();
        long id = DatabaseHelper.getInstance().insertIntoDb(DBD.tbOnlineTransferBuffer, cv);
        // -1 is treated as failure and leaves ID at 0, so a later saveToDb tries an insert again.
        // On success the key is cast to int and kept.
        if (id == -1) {
            return false;
        } else {
            this.setID((int) id);
            return true;
        }
    }

    // Loads specific position from online transfer buffer
    public boolean loadPerID(int ID) {
        return this.load(ID);
    }

    // Loads specific position from online transfer buffer
    private boolean load(int ID) {
        String idText = String.valueOf(ID);
        // The row is fetched by ID with an empty column array.
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOnlineTransferBuffer, new String[]{}, "ID = " + idText);
        if (cv.size() > 0) {
            // init(cv, true) reads the new-version column names but resets ID to 0, so ID is taken
            // from the row only afterwards.
            this.init(cv, true);
            this.setID(cv.getAsInteger("ID"));
            return true;
        } else {
            // On a miss every field, ID included, returns to its default, so a following saveToDb
            // inserts a new row.
            this.init();
            return false;
        }
    }

    /**
     * Deletes by this object's ID without changing any field, so ID keeps its value after the row
     * is gone.
     */
    public boolean deleteFromDb() {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOnlineTransferBuffer, "ID = " + this.getID());
    }

    /**
     * Deletes the row with the given ID, independent of this object's state.
     */
    public boolean deleteFromDb(int ID) {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOnlineTransferBuffer, "ID = " + ID);
    }

    public void execute(final Context context) {
        // Runs the transfer with an empty intent filter.
        this.execute(context, "");
    }

    public void execute(final Context context, final String intentFilter) {
        // A new TransferFromEshop is built for the given context on each call.
        TransferFromEshop transferFromEshop = new TransferFromEshop(context);
        this.execute(transferFromEshop, intentFilter);
    }

    /**
     * Returns the work as a Runnable without starting it, so the caller must run or schedule it.
     * The log line is written when the Runnable is built. The fields are read only when run()
     * calls execute, so changes made in between are used.
     */
    public Runnable executeVlakno(final Context context, final String intentFilter) {
        SystemFunctions.printComment("OnlineTransferBuffer > executeVlakno(): Spoustim executeVlakno s c. " + intentFilter);
        return new Runnable() {
            @Override
            public void run() {
                OnlineTransferBuffer.this.execute(context, intentFilter);
            }
        };
    }

    /**
     * Both branches build the request from the structure row ID, both class names and the parsed
     * parameters. They then pass this row's ID and delete mode to communicate together with
     * intentFilter. A JSONException is logged and not rethrown, and no field, status included, is
     * changed here.
     */
    public void execute(TransferFromEshop transferFromEshop, String intentFilter) {
        HashMap<String, String> parameters;
        JSONObject jsonData;

        switch (this.getTransferType()) {
            case OnlineTransferBuffer.TRANSFER_TYPE_PARAMETERS: // Klasické parametry
                parameters = transferFromEshop.prepareMap(this.getStructureTableRowID(), this.getStructureClassName(), this.getEshopClassName(), getContentValuesParameters());

                try {
                    transferFromEshop.communicate(parameters, false, this.getStructureTableRowID(), this.getID(), this.getDeleteTableData(), intentFilter);
                } catch (JSONException e) {
                    SystemFunctions.printCommentSys("ERROR OnlineTransferBuffer > execute(): chyba JSONException: " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
                    e.printStackTrace();
                }
                break;

            case OnlineTransferBuffer.TRANSFER_TYPE_JSON: // JSON metoda
                jsonData = transferFromEshop.prepareJSON(this.getStructureTableRowID(), this.getStructureClassName(), this.getEshopClassName(), getContentValuesParameters());

                try {
                    transferFromEshop.communicate(jsonData, false, this.getStructureTableRowID(), this.getID(), this.getDeleteTableData(), intentFilter);
                } catch (JSONException e) {
                    SystemFunctions.printCommentSys("ERROR OnlineTransferBuffer > execute(): chyba JSONException: " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
                    e.printStackTrace();
                }
                break;
        }
    }

    // Převede status na srozumitelný text
    public String getStatusText() {
        switch (this.getStatus()) {
            case OnlineTransferBuffer.STATUS_NEW:
                return "Nov\u00fd";

            case OnlineTransferBuffer.STATUS_OK:
                if (!this.getError().equals("")) {
                    return "Pozor";
                }

                return "OK";

            case OnlineTransferBuffer.STATUS_ERROR:
                return "Chyba";

            case OnlineTransferBuffer.STATUS_WAIT:
                return "\u010cek\u00e1";

            default:
                return "Nezn\u00e1m\u00fd";
        }
    }

    // Převede typ na srozumitelný text
    public String getTypeText() {
        // Values other than the three TYPE_ constants get the unknown label.
        switch (this.getType()) {
            case OnlineTransferBuffer.TYPE_ONETIME:
                return "Jednor\u00e1zov\u00fd";

            case OnlineTransferBuffer.TYPE_REPEAT:
                return "Opakovan\u00fd";

            case OnlineTransferBuffer.TYPE_MANUAL:
                return "Ru\u010dn\u00ed";

            default:
                return "Nezn\u00e1m\u00fd";
        }
    }

    /**
     * Unknown e-shop class names are returned unchanged rather than given an unknown label. A
     * switch on a null string throws, so eshopClassName must be set. SaveSklMistoArtiklMobile and
     * SaveSklMistoMobile share one label.
     */
    public String getEshopClassNameUserText() {
        String eshopClassNameUserText = this.getEshopClassName();

        switch (eshopClassNameUserText) {
            case "GetArtikly":
                eshopClassNameUserText = "Na\u010dten\u00ed cen\u00edkov\u00fdch karet";
                break;

            case "GetZakazky":
                eshopClassNameUserText = "Na\u010dten\u00ed zak\u00e1zek";
                break;

            case "GetPolozkyListingu":
                eshopClassNameUserText = "Na\u010dten\u00ed zalistovan\u00fdch polo\u017eek";
                break;

            case "GetObjednavkyHistoricke":
                eshopClassNameUserText = "Na\u010dten\u00ed historick\u00fdch objedn\u00e1vek";
                break;

            case "GetDodaciListyHistoricke":
                eshopClassNameUserText = "Na\u010dten\u00ed historick\u00fdch dodac\u00edch list\u016f";
                break;

            case "GetDruhyAlt":
                eshopClassNameUserText = "Na\u010dten\u00ed alternativn\u00edch druh\u016f";
                break;

            case "GetAltNazvy":
                eshopClassNameUserText = "Na\u010dten\u00ed alt. n\u00e1zv\u016f";
                break;

            case "GetElAdresy":
                eshopClassNameUserText = "Na\u010dten\u00ed el. adres";
                break;

            case "GetPopisyEladres":
                eshopClassNameUserText = "Na\u010dten\u00ed popis\u016f el. adres";
                break;

            case "GetKliceCleneni":
                eshopClassNameUserText = "Na\u010dten\u00ed kl\u00ed\u010d\u016f \u010dlen\u011bn\u00ed";
                break;

            case "GetKontaktyPartneru":
                eshopClassNameUserText = "Na\u010dten\u00ed kontakt\u016f partner\u016f";
                break;

            case "GetEanyAlt":
                eshopClassNameUserText = "Na\u010dten\u00ed alternativn\u00edch \u010d\u00e1rov\u00fdch k\u00f3d\u016f";
                break;

            case "GetDIM":
                eshopClassNameUserText = "Na\u010dten\u00ed drobn\u00e9ho majetku";
                break;

            case "GetCenyArtiklu":
                eshopClassNameUserText = "Na\u010dten\u00ed cen artikl\u016f";
                break;

            case "GetKatalogMernychJednotek":
                eshopClassNameUserText = "Na\u010dten\u00ed m\u011brn\u00fdch jednotek";
                break;

            case "GetVendory":
                eshopClassNameUserText = "Na\u010dten\u00ed vendor\u016f";
                break;

            case "GetDuvodyNeobslouzeni":
                eshopClassNameUserText = "Na\u010dten\u00ed d\u016fvod\u016f neobslou\u017een\u00ed";
                break;

            case "GetSystemoveSlevy":
                eshopClassNameUserText = "Na\u010dten\u00ed slev";
                break;

            case "GetKatalogKoduProvize":
                eshopClassNameUserText = "Na\u010dten\u00ed k\u00f3d\u016f provize";
                break;

            case "GetKatalogTypuPartnera":
                eshopClassNameUserText = "Na\u010dten\u00ed typ\u016f partnera";
                break;

            case "GetVyrobceArtiklu":
                eshopClassNameUserText = "Na\u010dten\u00ed v\u00fdrobc\u016f";
                break;

            case "GetSarzeExpirace":
                eshopClassNameUserText = "Na\u010dten\u00ed \u0161ar\u017e\u00ed/expirac\u00ed";
                break;

            case "GetSlevyUcetnichPripadu":
                eshopClassNameUserText = "Na\u010dten\u00ed slev \u00fa\u010detn\u00edch p\u0159\u00edpad\u016f";
                break;

            case "GetAltSazbyDph":
                eshopClassNameUserText = "Na\u010dten\u00ed alt. sazeb DPH";
                break;

            case "GetSkupinyArtikluHHT":
                eshopClassNameUserText = "Na\u010dten\u00ed skupin artikl\u016f";
                break;

            case "GetAdresar":
                eshopClassNameUserText = "Na\u010dten\u00ed adres\u00e1\u0159e";
                break;

            case "GetSlevyArtiklu":
                eshopClassNameUserText = "Na\u010dten\u00ed slev artikl\u016f";
                break;

            case "GetSlevyPartneru":
                eshopClassNameUserText = "Na\u010dten\u00ed slev partner\u016f";
                break;

            case "GetKatalogCinnosti":
                eshopClassNameUserText = "Na\u010dten\u00ed \u010dinnost\u00ed MD";
                break;

            case "GetManazerskyDenik":
                eshopClassNameUserText = "Na\u010dten\u00ed MD";
                break;

            case "SaveNavsteva":
                eshopClassNameUserText = "Ulo\u017een\u00ed n\u00e1v\u0161t\u011bvy";
                break;

            case "SaveOrder":
                eshopClassNameUserText = "Ulo\u017een\u00ed hlavi\u010dky objedn\u00e1vky";
                break;

            case "SaveOrderDet":
                eshopClassNameUserText = "Ulo\u017een\u00ed polo\u017eky objedn\u00e1vky";
                break;

            case "GetAkcniCeny":
                eshopClassNameUserText = "Na\u010dten\u00ed ak\u010dn\u00edch cen";
                break;

            case "GetSlevyTypuPartneru":
                eshopClassNameUserText = "Na\u010dten\u00ed slev typ\u016f partner\u016f";
                break;

            case "GetHHT":
                eshopClassNameUserText = "Na\u010dten\u00ed seznamu \u0159idi\u010d\u016f";
                break;

            case "GetSklady":
                eshopClassNameUserText = "Na\u010dten\u00ed seznamu sklad\u016f";
                break;

            case "SaveListingMobile":
                eshopClassNameUserText = "Ulo\u017een\u00ed listingu";
                break;


            case "GetKatalogTypuCinnosti":
                eshopClassNameUserText = "Na\u010dten\u00ed typ\u016f \u010dinnost\u00ed";
                break;

            case "GetKatalogStredisek":
                eshopClassNameUserText = "Na\u010dten\u00ed st\u0159edisek";
                break;

            case "GetKatalogTypuElAdres":
                eshopClassNameUserText = "Na\u010dten\u00ed \u010d\u00edseln\u00edku typu el. adres";
                break;

            case "GetSkladoveKarty":
                eshopClassNameUserText = "Na\u010dten\u00ed skladov\u00fdch karet";
                break;

            case "GetStavSkladem":
                eshopClassNameUserText = "Na\u010dten\u00ed stavu artiklu";
                break;

            case "GetTasks":
                eshopClassNameUserText = "Na\u010dten\u00ed \u00fakol\u016f";
                break;

            case "SaveSklMistoArtiklMobile":
                eshopClassNameUserText = "Ulo\u017een\u00ed skladov\u00e9ho m\u00edsta";
                break;

            case "SaveSklMistoMobile":
                eshopClassNameUserText = "Ulo\u017een\u00ed skladov\u00e9ho m\u00edsta";
                break;

            case "SaveSklInventura":
                eshopClassNameUserText = "Ulo\u017een\u00ed skladov\u00e9 invetury";
                break;

            case "GetKatalogEvidencnichRad":
                eshopClassNameUserText = "Na\u010dten\u00ed eviden\u010dn\u00edch \u0159ad";
                break;

            case "SavePoldenMobile":
                eshopClassNameUserText = "Ulo\u017een\u00ed \u00fakolu";
                break;

            case "GetProdejniMista":
                eshopClassNameUserText = "Na\u010dten\u00ed prodejn\u00edch m\u00edst";
                break;

            case "GetKatalogPracovniku":
                eshopClassNameUserText = "Na\u010dten\u00ed pracovn\u00edk\u016f";
                break;

            case "GetKatalogStatusu":
                eshopClassNameUserText = "Na\u010dten\u00ed status\u016f";
                break;

            case "GetKatalogDealeru":
                eshopClassNameUserText = "Na\u010dten\u00ed dealer\u016f";
                break;

            case "GetKatalogZdrojuPartnera":
                eshopClassNameUserText = "Na\u010dten\u00ed zdroj\u016f partnera";
                break;

            case "GetZdrojePolozky":
                eshopClassNameUserText = "Na\u010dten\u00ed slev dotazem";
                break;

            case "SavePartneraMobile":
                eshopClassNameUserText = "Ulo\u017een\u00ed partnera";
                break;

            case "GetOid":
                eshopClassNameUserText = "Na\u010dten\u00ed OID hn\u00edzda";
                break;

            case "GetUcetniPripady":
                eshopClassNameUserText = "Na\u010dten\u00ed \u00fa\u010detn\u00edch p\u0159\u00edpad\u016f";
                break;

            case "SaveDeliveryNote":
                eshopClassNameUserText = "Ulo\u017een\u00ed dodac\u00edho listu";
                break;

            case "GetPohledavkyHistoricke":
                eshopClassNameUserText = "Na\u010dten\u00ed historick\u00fdch pohled\u00e1vek";
                break;
                
            case "SaveOrdeerGoodsReceipt":
                eshopClassNameUserText = "Ulo\u017een\u00ed p\u0159\u00edjemky";
                break;

            case "SavePlatebniTransakce":
                eshopClassNameUserText = "Ulo\u017een\u00ed platebn\u00ed transakce";
                break;

            case "SaveDebtEet":
                eshopClassNameUserText = "Ulo\u017een\u00ed EET na fakturu";
                break;

            case "SaveExpirace":
                eshopClassNameUserText = "Ulo\u017een\u00ed \u0161ar\u017ee/expirace";
                break;

            default:
                break;
        }

        return eshopClassNameUserText;
    }

    /**
     * Unlike getEshopClassNameUserText, any unlisted name gets the fixed unknown label, while HHT
     * and Vendor map to their own names. A null structureClassName throws in the switch.
     */
    public String getStructureClassNameUserText() {
        String structureClassNameUserText = this.getStructureClassName();

        switch (structureClassNameUserText) {
            case "Task":
                structureClassNameUserText = "\u00dakol";
                break;

            case "HHT":
                structureClassNameUserText = "HHT";
                break;

            case "DIM":
                structureClassNameUserText = "Drobn\u00fd majetek";
                break;

            case "OperationDiscount":
                structureClassNameUserText = "Slevy \u00fa\u010detn\u00edch p\u0159\u00edpad\u016f";
                break;

            case "AltTaxRate":
                structureClassNameUserText = "Alt. sazby DPH";
                break;

            case "ArticleGroup":
                structureClassNameUserText = "Skupiny artikl\u016f";
                break;

            case "Visit":
                structureClassNameUserText = "N\u00e1v\u0161t\u011bva";
                break;

            case "OrderDet":
                structureClassNameUserText = "Polo\u017eka objedn\u00e1vky";
                break;

            case "Order":
                structureClassNameUserText = "Hlavi\u010dka objedn\u00e1vky";
                break;

            case "Stock":
                structureClassNameUserText = "Sklad";
                break;

            case "ElAddress":
                structureClassNameUserText = "Elektronick\u00e9 adresy";
                break;

            case "SpecialPrice":
                structureClassNameUserText = "Ak\u010dn\u00ed ceny";
                break;

            case "DiscountSystem":
                structureClassNameUserText = "Slevy";
                break;

            case "AltName":
                structureClassNameUserText = "Alternativn\u00ed n\u00e1zev";
                break;

            case "SourceDicsount":
                structureClassNameUserText = "Slevy dotazem";
                break;

            case "ItemListing":
                structureClassNameUserText = "Listing";
                break;

            case "SellPlace":
                structureClassNameUserText = "Prodejn\u00ed m\u00edsta";
                break;

            case "catalog.DivideKey":
                structureClassNameUserText = "Kl\u00ed\u010d \u010dlen\u011bn\u00ed";
                break;

            case "catalog.Warehouse":
                structureClassNameUserText = "Seznam sklad\u016f";
                break;

            case "ElAddressType":
                structureClassNameUserText = "Typy el. adres";
                break;

            case "PaymentTransaction":
                structureClassNameUserText = "Platebn\u00ed transakce";
                break;

            case "Item":
                structureClassNameUserText = "Artikl";
                break;

            case "CustomerTypeDiscount":
                structureClassNameUserText = "Slevy typ\u016f partner\u016f";
                break;

            case "EvidenceRow":
                structureClassNameUserText = "Eviden\u010dn\u00ed \u0159ady";
                break;

            case "EanAlt":
                structureClassNameUserText = "Alternativn\u00ed \u010d\u00e1rov\u00fd k\u00f3d";
                break;

            case "CustomerContact":
                structureClassNameUserText = "Kontakty partnera";
                break;

            case "Manufacturer":
                structureClassNameUserText = "V\u00fdrobce";
                break;

            case "NsReason":
                structureClassNameUserText = "D\u016fvody neobslou\u017een\u00ed";
                break;

            case "CustomerDiscount":
                structureClassNameUserText = "Slevy partner\u016f";
                break;

            case "ItemParPrice":
                structureClassNameUserText = "Ceny artikl\u016f";
                break;

            case "ItemDiscount":
                structureClassNameUserText = "Slevy artikl\u016f";
                break;

            case "Customer":
                structureClassNameUserText = "Z\u00e1kazn\u00edk";
                break;

            case "catalog.TypeAlt":
                structureClassNameUserText = "Alternativn\u00ed druh";
                break;

            case "RoundingCriteria":
                structureClassNameUserText = "\u00dacetn\u00ed p\u0159\u00edpady";
                break;

            case "Vendor":
                structureClassNameUserText = "Vendor";
                break;

            case "GlobalSettings":
                structureClassNameUserText = "Glob\u00e1ln\u00ed nastaven\u00ed";
                break;

            default:
                structureClassNameUserText = "Nezn\u00e1m\u00fd";
                break;
        }

        return structureClassNameUserText;
    }

    /**
     * Parses parameters back into pairs. The string is split on semicolons and empty pieces are
     * skipped; each piece is split on '=' and the text between the first two apostrophes is taken
     * from each side. For 'A'='1';'B'='2' the result holds A=1 and B=2, while an empty string
     * splits into one empty piece and gives no pairs. Every non-empty piece needs an '=',
     * otherwise index 1 is out of range.
     */
    public ContentValues getContentValuesParameters() {
        ContentValues cv = new ContentValues();

        String parameters = this.getParameters();

        String[] parametersSplit = parameters.split(";");
        for (String parameter : parametersSplit) {
            if (parameter.equals("")) {
                continue;
            }

            String[] parameterSplit = parameter.split("=");

            String key = parameterSplit[0];
            // substringBetween gives null when the apostrophes are missing, and that null is then
            // stored as the key.
            key = StringUtils.substringBetween(key, "'", "'");

            String value = parameterSplit[1];
            // A value without surrounding apostrophes likewise becomes null.
            value = StringUtils.substringBetween(value, "'", "'");

            cv.put(key, value);
        }

        // Pokud se jedná o stahování, přikládáme ještě parametr DATUM_OPRAVENO
        if (this.getDirection() == OnlineTransferBuffer.DIRECTION_LOAD) {
            // The date comes from dateTimeLastSuccessfullUpdate, which init() creates from 0 when
            // no value was given.
            cv.put("DATUM_OPRAVENO", this.getDateTimeLastSuccessfullUpdate().getDate());

            // U ceníkových a skladových karet a cen artiklů se při běžící transakci přidává parametr NACITAT_NOVE
            if (
                    (this.getEshopClassName().equals("GetArtikly") ||
                    this.getEshopClassName().equals("GetSkladoveKarty") ||
                    this.getEshopClassName().equals("GetCenyArtiklu"))
                            &&
                    SystemConfig.runTransaction
            ) {
                cv.put("NACITAT_NOVE", "TRUE");
            }
        }

        return cv;
    }

    /**
     * Returns true when no buffer row with this class name and record ID has a status other than
     * STATUS_OK, so nothing for the record is new, failed or waiting. A recordId of 0 returns true
     * without a query. Rows with STATUS_OK and an error text still count as fine here, unlike in
     * getStatusText.
     */
    public static boolean isRecordStatusOK(String className, int recordId) {
        if (recordId == 0) {
            return true;
        }

        OnlineTransferBuffers onlineTransferBuffers = new OnlineTransferBuffers();
        onlineTransferBuffers.getOnlineTransferBuffers("className = '" + className + "' AND rowID = " + recordId + " AND status != " + STATUS_OK, null, null, null, null, null);

        // A null list and an empty list both mean no unfinished rows were found.
        if (onlineTransferBuffers.buffers == null || onlineTransferBuffers.buffers.size() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
