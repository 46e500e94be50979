/*
 * Maps e-shop JSON records onto local database structures by reflection. A subclass lists
 * JSONItemDefinition entries, and processData calls the matching set<Name> setter for each record.
 * createContentValuesForStructure reads the values back through get<Name> getters into
 * ContentValues, and nested TYPE_CLASS arrays recurse into readJSON. readJSON runs a whole
 * transfer: it creates the named e-shop class and its structure class, can clear or prepare
 * tables, builds one structure per record and saves them, sometimes inside one transaction. Along
 * the way it updates shared progress counters in SystemConfig, keyed by buffer ID, and
 * getAllEshopClassNames walks the nested definitions so clearing reaches every child table.
 */
package cz.xb1.perseus.transfer.eshop;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Notification;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AncestorEshop {
    /**
     * Simple class name of the target structure, resolved under cz.xb1.perseus.structures.
     * readJSON uses this instance's own value for the objectID and status checks, but uses the
     * value from the freshly created e-shop object to find the table to fill.
     */
    protected String structureClass;
    /**
     * Numeric record ID, kept as text. When it is non-empty, readJSON checks whether that record
     * is blocked and may delete it first. A null value is treated the same as "".
     */
    protected String objectID;
    /**
     * Must be non-null by the time processData runs, or each for-each over it throws. readJSON
     * calls only the no-arg constructor and init before processData.
     */
    protected JSONItemDefinition[] jsonItemDefinitions;


    public String getStructureClass() {
        return structureClass;
    }

    public void setStructureClass(String structureClass) {
        this.structureClass = structureClass;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public AncestorEshop(){

    }

    /**
     * Hooks of the subclasses: init resets the values before each record, jsonItemDefinition
     * fills jsonItemDefinitions; getID and setID belong to the records that carry an ID.
     */
    public void init() {
    }

    public void jsonItemDefinition() {
    }

    public int getID() {
        return 0;
    }

    public void setID(String ID) {
    }

    /**
     * Sets objectID to "", so readJSON skips its objectID branch unless a caller sets an ID later.
     */
    public AncestorEshop(String structureClass){
        setStructureClass(structureClass);
        setObjectID("");
    }

    /**
     * Copies one JSON record into this object. Each definition names a JSON key, a type and a
     * field, and the setter is found with getDeclaredMethod, so it must be declared on the runtime
     * subclass itself, because inherited setters are not found. The try wraps a single definition,
     * so a missing setter, key or bad value is logged and the loop moves on to the next
     * definition. The structureTableID value is handed on only to nested TYPE_CLASS reads.
     */
    public void processData(JSONObject record, int structureTableID){
        Class<?> thisClazz = this.getClass();//vrati tridu, kterou jsem si vytahnul
        for(JSONItemDefinition jsonItemDefinition : jsonItemDefinitions) {
            try {
                String itemName = jsonItemDefinition.getThisItemName();
                String jsonItemName = jsonItemDefinition.getJsonItemName();
                String objectClass = jsonItemDefinition.getObjectClass();
                // Builds the setter name by capitalising the first letter, so "price" becomes
                // "setPrice". An empty itemName gives "", which is only usable for TYPE_CLASS
                // entries, since the other types would then look up a method named "" and fail.
                String methodName = itemName.equals("") ? ""
                        : "set" +
                        itemName.substring(0, 1).toUpperCase() +
                        itemName.substring(1);//uppercase prvniho znaku
                switch (jsonItemDefinition.getJsonItemType()) {
                    case JSONItemDefinition.TYPE_STRING: {
                        Method setterMethod = thisClazz.getDeclaredMethod(methodName, String.class);
                        try {
                            setterMethod.invoke(this, record.getString(jsonItemName));
                        } catch (JSONException e1) {
                            // If the key is absent, the record.get call in this message throws
                            // JSONException again, and the outer catch reports it instead. In that
                            // case the setter is not called.
                            SystemFunctions.printCommentSys("ONLINE AncestorEshop > processData: promenna s nazvem " + jsonItemName + " neni String, prisla tato hodnota: " + record.get(jsonItemName));
                        }
                        break;
                    }
                    case JSONItemDefinition.TYPE_INT: {
                        Method setterMethod = thisClazz.getDeclaredMethod(methodName, int.class);
                        try {
                            setterMethod.invoke(this, record.getInt(jsonItemName));
                        } catch (JSONException e1) {
                            SystemFunctions.printCommentSys("ONLINE AncestorEshop > processData: promenna s nazvem " + jsonItemName + " neni int, prisla tato hodnota: " + record.get(jsonItemName));
                        }
                        break;
                    }
                    case JSONItemDefinition.TYPE_FLOAT: {
                        Method setterMethod = thisClazz.getDeclaredMethod(methodName, float.class);
                        // The value is read as text so that a comma decimal separator works:
                        // "12,5" becomes "12.5" and then 12.5f. Text that still does not parse
                        // sets 0 rather than skipping the field.
                        float value;
                        String stringValue = "0";
                        try {
                            stringValue = record.getString(jsonItemName).replace(",", ".");
                        } catch (JSONException e1) {
                            SystemFunctions.printCommentSys("ONLINE AncestorEshop > processData: promenna s nazvem " + jsonItemName + " neni int, prisla tato hodnota: " + record.get(jsonItemName));
                        }
                        try {
                            value = Float.parseFloat(stringValue);
                        } catch (NumberFormatException e) {
                            SystemFunctions.printComment("ONLINE AncestorEshop > processData: cislo float neni cislo " + stringValue);
                            value = 0;
                        }
                        setterMethod.invoke(this, value);
                        break;
                    }
                    case JSONItemDefinition.TYPE_LONG: {
                        Method setterMethod = thisClazz.getDeclaredMethod(methodName, long.class);
                        try {
                            // The value is read as a double and truncated toward zero, so 12.7
                            // gives 12 and "1900" gives 1900.
                            setterMethod.invoke(this, (long) record.getDouble(jsonItemName));
                        } catch (JSONException e1) {
                            SystemFunctions.printCommentSys("ONLINE AncestorEshop > processData: promenna s nazvem " + jsonItemName + " neni long, prisla tato hodnota: " + record.get(jsonItemName));
                        }
                        break;
                    }
                    case JSONItemDefinition.TYPE_DOUBLE: {
                        Method setterMethod = thisClazz.getDeclaredMethod(methodName, double.class);
                        double value;
                        String stringValue = "0";
                        try {
                            stringValue = record.getString(jsonItemName).replace(",", ".");
                        } catch (JSONException e1) {
                            SystemFunctions.printCommentSys("ONLINE AncestorEshop > processData: promenna s nazvem " + jsonItemName + " neni double, prisla tato hodnota: " + record.get(jsonItemName));
                        }
                        try {
                            value = Double.parseDouble(stringValue);
                        } catch (NumberFormatException e) {
                            SystemFunctions.printComment("ONLINE AncestorEshop > processData: cislo double neni cislo " + stringValue);
                            value = 0;
                        }
                        setterMethod.invoke(this, value);
                        break;
                    }
                    case JSONItemDefinition.TYPE_BOOLEAN: {
                        Method setterMethod = thisClazz.getDeclaredMethod(methodName, boolean.class);
                        try {
                            setterMethod.invoke(this, record.getBoolean(jsonItemName));
                        } catch (JSONException e1) {
                            SystemFunctions.printCommentSys("ONLINE AncestorEshop > processData: promenna s nazvem " + jsonItemName + " neni boolean, prisla tato hodnota: " + record.get(jsonItemName));
                        }
                        break;
                    }
                    case JSONItemDefinition.TYPE_CLASS: {
                        // An absent nested key is skipped quietly. A present value that is not an
                        // array throws, and the outer catch logs it.
                        if(!record.has(jsonItemName)) break;
                        // The nested array is read with structureTableID 0 and
                        // deleteStructureTable 0, so its elements take the per-record branch of
                        // readJSON and no table is cleared. The flag from the definition decides
                        // whether an existing object is deleted first. Control then falls into
                        // default, which only breaks.
                        readJSON(objectClass, record.getJSONArray(jsonItemName), 0, 0, structureTableID, jsonItemDefinition.getDeleteOldItemsBeforeInsert());
                    }
                    default: {
                        break;
                    }

                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the row values from the same definitions, calling get<Name> for every entry that is
     * not TYPE_CLASS. The column key is structureItemName, and the overload of put is chosen from
     * the getter's declared return type. The try encloses the whole loop, so one missing getter
     * stops the remaining items and a partly filled ContentValues is returned.
     */
    public ContentValues createContentValuesForStructure(){
        //use reflection to fill content values
        ContentValues cv = new ContentValues();

        try {
            Class<?> thisClazz = this.getClass();//vrati tridu, kterou jsem si vytahnul

            for (JSONItemDefinition jsonItemDefinition : jsonItemDefinitions) {
                String itemName = jsonItemDefinition.getThisItemName();
                String structureItemName = jsonItemDefinition.getStructureItemName();
                if (jsonItemDefinition.getJsonItemType() == JSONItemDefinition.TYPE_CLASS) continue;
                String methodName = "get" +
                        itemName.substring(0, 1).toUpperCase() +
                        itemName.substring(1);//uppercase prvniho znaku v nazvu promenne
                // Like the setters, the getter must be declared directly on the runtime class and
                // take no arguments.
                Method method = thisClazz.getDeclaredMethod(methodName);
                // getName gives "int" for primitives and "java.lang.Integer" for the boxed type,
                // so these are told apart and take different put calls.
                String typ =  method.getReturnType().getName();
                int returnTypeCode = -1;
                switch (typ){
                    case "java.lang.String":
                        returnTypeCode = 0;
                        break;
                    case "java.lang.Integer":
                        returnTypeCode = 1;
                        break;
                    case "int":
                        returnTypeCode = 2;
                        break;
                    case "long":
                        returnTypeCode = 3;
                        break;
                    case "float":
                        returnTypeCode = 4;
                        break;
                    case "boolean":
                        returnTypeCode = 5;
                        break;
                    case "double":
                        returnTypeCode = 6;
                    default:
                        break;
                }

                switch (returnTypeCode) {
                    case 0: {
                        cv.put(structureItemName, (String)method.invoke(this));
                        break;
                    }
                    case 1: {
                        cv.put(structureItemName, (Integer)method.invoke(this));
                        break;
                    }
                    case 2: {
                        cv.put(structureItemName, (int)method.invoke(this));
                        break;
                    }
                    case 3: {
                        cv.put(structureItemName, (long)method.invoke(this));
                        break;
                    }
                    case 4: {
                        cv.put(structureItemName, (float)method.invoke(this));
                        break;
                    }
                    case 5: {
                        // Booleans are stored as 1 or 0, matching how SQLite keeps them.
                        cv.put(structureItemName, (boolean)method.invoke(this) ? 1 : 0);
                        break;
                    }
                    case 6: {
                        cv.put(structureItemName, (double)method.invoke(this));
                        break;
                    }
                    default:
                        // Getters with any other return type, such as Long or Double wrappers, are
                        // logged here and not written.
                        SystemFunctions.printComment("AncestorEshop - neznam method.getReturnType() pro CV " + method.getReturnType().getName());
                        break;
                }
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return cv;
    }

    /**
     * eshopClassName is a simple class name under the eshop2hhc package. A positive
     * structureTableID updates that existing row from the first array element only; otherwise
     * every element becomes a new structure. deleteStructureTable picks a clearing mode from 0 to
     * 4. bufferID keys the progress maps and the OnlineTransferBuffer. deleteItem deletes the
     * objectID record before loading. The method returns true on every path, so callers cannot
     * read success from it.
     */
    public boolean readJSON(String eshopClassName, JSONArray response, int structureTableID, int deleteStructureTable, int bufferID, boolean deleteItem){

        OnlineTransferBuffer otb = new OnlineTransferBuffer(bufferID);
        boolean transactionStarted = false;
        try {
            Class<?> eshopClass, structureClass;
            Method processDataMethod, initStructure, createContentValuesMethod, getEshopClassNames, getStructureClassMethod, getTableNameMethod, getID, setChangeStatus, saveToDb, initOldWay, loadWithoutCacheMethod;
            // All further reflection uses this new e-shop object o and its structure class, not
            // this instance. The shown code constructs o with the no-arg constructor only.
            eshopClass = Class.forName("cz.xb1.perseus.transfer.eshop.eshop2hhc." + eshopClassName);
            SystemFunctions.printComment("ONLINE AncestorEshop > readJSON(): eshopClassName: " + eshopClass.getName());
            processDataMethod = eshopClass.getMethod("processData", new Class[]{JSONObject.class, int.class});
            initStructure = eshopClass.getMethod("init");
            createContentValuesMethod = eshopClass.getMethod("createContentValuesForStructure");
            getStructureClassMethod = eshopClass.getMethod("getStructureClass");
            getEshopClassNames = eshopClass.getMethod("getAllEshopClassNames", new Class[]{ArrayList.class});
            Object o = eshopClass.getConstructor().newInstance ();

            // getStructureClass returns a simple name, which is prefixed with the structures
            // package here. getTableName is then invoked with a null target, so it must be static.
            structureClass = Class.forName("cz.xb1.perseus.structures." + getStructureClassMethod.invoke(o));
            SystemFunctions.printComment("ONLINE AncestorEshop > readJSON(): structureClassName: " + structureClass.getName());
            getTableNameMethod = structureClass.getMethod("getTableName");
            String tableName = (String) getTableNameMethod.invoke(null);

            // Uses this instance's objectID and structureClass, not those of o.
            if (getObjectID() != null && !getObjectID().equals("")){
                SystemFunctions.printComment("ONLINE AncestorEshop > readJSON(): objectID je neprazdne: " + getObjectID());
                boolean isBlocked = cz.xb1.perseus.structures.Structure.isInBlockedItem("Order_" + getObjectID());
                // Short-circuiting means parseInt runs only when the record is not blocked. A
                // non-numeric objectID throws NumberFormatException, which is not among the caught
                // types and leaves this method. An early return still increments
                // onlineRecordsSaved, so completion counting sees this transfer as finished.
                if (isBlocked || !OnlineTransferBuffer.isRecordStatusOK(this.structureClass, Integer.parseInt(getObjectID()))) {
                    SystemConfig.onlineRecordsSaved ++;
                    SystemFunctions.printComment("ONLINE AncestorEshop > readJSON(): polozka blokovana, ukoncuju cteni JSONu");
                    return true;
                }
                else if(deleteItem) {
                    SystemFunctions.printComment("ONLINE AncestorEshop > readJSON(): objectID je neprazdne: " + getObjectID() + ", bude se spoustet metoda deleteOnlineObjectID()");
                    Class.forName("cz.xb1.perseus.structures." + this.structureClass).getMethod("deleteOnlineObjectID", new Class[]{String.class}).invoke(null, getObjectID());
                }

            }

            //pokud bude zadan parametr, tak mazu tabulku
            SystemFunctions.printComment("ONLINE AncestorEshop > readJSON(): deleteStructureTable: " + deleteStructureTable);
            // Mode 1 wipes the structure's table and every descendant table found by
            // getAllEshopClassNames. Modes 2, 3 and 4 call deleteSpecial with 0, 2 or 4 on the
            // structure and all descendants now, and after saving they call deleteSpecial with 1,
            // 3 or 5 on the structure alone. For mode 3, for example, the calls are 2 before and 3
            // after. Any other value clears nothing.
            switch (deleteStructureTable){
                case 0: break;
                case 1: {
                    DatabaseHelper.getInstance().deleteTableData(tableName);
                    ArrayList<String> arrEshopClassNames = new ArrayList<>();
                    getEshopClassNames.invoke(o, arrEshopClassNames);//zjisti jake jsou childy tridy
                    for(String className : arrEshopClassNames) {
                        Class<?> childStructureClass = Class.forName("cz.xb1.perseus.structures." + className);
                        Method getChildTableNameMethod = childStructureClass.getMethod("getTableName");
                        String childTableName = (String) getChildTableNameMethod.invoke(null);
                        DatabaseHelper.getInstance().deleteTableData(childTableName);
                    }
                    break;
                }
                case 2: {
                    Method deleteHistoryMethod = structureClass.getMethod("deleteSpecial", new Class[]{int.class});
                    deleteHistoryMethod.invoke(null, 0);

                    ArrayList<String> arrEshopClassNames = new ArrayList<>();
                    getEshopClassNames.invoke(o, arrEshopClassNames);
                    for(String className : arrEshopClassNames) {
                        Class<?> childStructureClass = Class.forName("cz.xb1.perseus.structures." + className);
                        Method deleteChildHistoryMethod = childStructureClass.getMethod("deleteSpecial", new Class[]{int.class});
                        deleteChildHistoryMethod.invoke(null, 0);
                    }
                    break;
                }
                case 3: {
                    Method deleteHistoryMethod = structureClass.getMethod("deleteSpecial", new Class[]{int.class});
                    deleteHistoryMethod.invoke(null, 2);

                    ArrayList<String> arrEshopClassNames = new ArrayList<>();
                    getEshopClassNames.invoke(o, arrEshopClassNames);
                    for(String className : arrEshopClassNames) {
                        Class<?> childStructureClass = Class.forName("cz.xb1.perseus.structures." + className);
                        Method deleteChildHistoryMethod = childStructureClass.getMethod("deleteSpecial", new Class[]{int.class});
                        deleteChildHistoryMethod.invoke(null, 2);
                    }
                    break;
                }
                case 4: {
                    Method deleteHistoryMethod = structureClass.getMethod("deleteSpecial", new Class[]{int.class});
                    deleteHistoryMethod.invoke(null, 4);

                    ArrayList<String> arrEshopClassNames = new ArrayList<>();
                    getEshopClassNames.invoke(o, arrEshopClassNames);
                    for(String className : arrEshopClassNames) {
                        Class<?> childStructureClass = Class.forName("cz.xb1.perseus.structures." + className);
                        Method deleteChildHistoryMethod = childStructureClass.getMethod("deleteSpecial", new Class[]{int.class});
                        deleteChildHistoryMethod.invoke(null, 4);
                    }
                    break;
                }
            }

            // These lookups throw NoSuchMethodException when the structure class lacks the method,
            // which jumps to the outer catch before any record is read.
            Method methodForStructureInit = structureClass.getMethod("init", new Class[]{ContentValues.class, boolean.class, boolean.class});
            getID = structureClass.getMethod("getID");
            setChangeStatus = structureClass.getMethod("setChangeStatus", new Class[]{int.class});
            saveToDb = structureClass.getMethod("saveToDb");
            // The result is discarded, so this line only requires that isBlocked exists.
            structureClass.getMethod("isBlocked");

            try {
                // The optional saveToDb(boolean) is looked up once here. A null result makes the
                // save loop fall back to the no-argument saveToDb.
                initOldWay = structureClass.getMethod("saveToDb", new Class[]{boolean.class});
            } catch (NoSuchMethodException e) {
                initOldWay = null;
            }

            Constructor<?> constructor = structureClass.getConstructor();
            // Both constructors are required even when only one is used. The int constructor is
            // used only when loadWithoutCache is missing.
            Constructor<?> intConstructor = structureClass.getConstructor(int.class);

            ArrayList<Object> structureArray = new ArrayList<>();

            long startTime = new Date().getTime();
            // The progress map is shared across transfers and created lazily on first use.
            if (SystemConfig.onlineDataTransferActual == null) SystemConfig.onlineDataTransferActual = new HashMap<Integer, Integer>();
            int poradi = 0;
            // Update path for one existing row. Only element 0 of the response is read, and it is
            // read with structureTableID 0.
            if (structureTableID > 0) {
                SystemFunctions.printComment("ONLINE AncestorEshop > readJSON(): Prijato structureTableID: " + structureTableID);
                try {
                    initStructure.invoke(o);
                    processDataMethod.invoke(o, response.getJSONObject(0), 0);
                    try {
                        loadWithoutCacheMethod = structureClass.getMethod("loadWithoutCache", new Class[]{int.class});
                    } catch (NoSuchMethodException e) {
                        loadWithoutCacheMethod = null;
                    }

                    Object structureInstance;
                    // Without loadWithoutCache, the row is loaded through the int constructor.
                    // With it, a blank instance is filled by that method.
                    if(loadWithoutCacheMethod == null) {
                        SystemFunctions.printCommentSys("ONLINE AncestorEshop > readJSON(): loadWithoutCache neexistuje");
                        structureInstance = intConstructor.newInstance(structureTableID);
                    }
                    else{
                        structureInstance = constructor.newInstance();
                        loadWithoutCacheMethod.invoke(structureInstance, structureTableID);
                    }
                    // Overlays the JSON values onto the loaded row. Both flags are false here,
                    // whereas the per-record path passes true as the last flag.
                    methodForStructureInit.invoke(structureInstance, createContentValuesMethod.invoke(o), false, false);
                    // Unlike the per-record path, this path checks only the block list, not
                    // isRecordStatusOK. A blocked row is loaded but not saved.
                    if (!cz.xb1.perseus.structures.Structure.isInBlockedItem("Order_" + structureTableID)) {
                        setChangeStatus.invoke(structureInstance, Structure.CHANGE_STATUS_OK);
                        structureArray.add(structureInstance);
                    }

                    // Progress for this path is fixed at 1, and it bumps onlineTotalRecords,
                    // whereas the per-record path bumps onlineRecordsSaved.
                    synchronized (SystemConfig.proSynchronizaci) {
                        SystemConfig.onlineDataTransferActual.put(bufferID, 1);
                        SystemConfig.onlineTotalRecords ++;
                    }
                }
                catch (Exception e) {
                    SystemFunctions.printCommentSys("ERROR AncestorEshop > readJSON(): " + eshopClassName + ": Chyba pri nacitani JSON \n" + SystemFunctions.getInstance().getRecursiveStackTrace(e));
                }
                // Set even when the block above failed, so the timing log reports one record.
                poradi = 1;
            }
            else {
                SystemFunctions.printCommentSys("ONLINE AncestorEshop > readJSON(): pocet v JSON: soubor " + eshopClassName + ", structureTableName: " + tableName + " , structureTableId: " + structureTableID + ", pocet: " + response.length());
                // poradi is incremented before use, so it is the 1-based count of records handled.
                // For three records the progress goes 1, 2, 3, and afterwards poradi equals
                // response.length().
                while (poradi < response.length()) {
                    poradi++;
                    try {
                        initStructure.invoke(o);
                        // init resets o before each record, so values from the previous record do
                        // not leak into fields the next one lacks.
                        processDataMethod.invoke(o, response.getJSONObject(poradi - 1), 0);
                        Object structureInstance = constructor.newInstance();
                        methodForStructureInit.invoke(structureInstance, createContentValuesMethod.invoke(o), false, true);
                        int idInt = (int) getID.invoke(structureInstance);
                        // A record is queued only if its ID is not blocked and its buffered status
                        // is OK. Otherwise both checks are logged and the record is dropped.
                        if (!cz.xb1.perseus.structures.Structure.isInBlockedItem("Order_" + idInt) && OnlineTransferBuffer.isRecordStatusOK(this.structureClass, idInt)) {
                            structureArray.add(structureInstance);
                        }
                        else {
                            SystemFunctions.printCommentSys("ONLINE AncestorEshop > readJson(): Polozka NEvlozena do structureArray: " + !cz.xb1.perseus.structures.Structure.isInBlockedItem("Order_" + idInt) + " a " + OnlineTransferBuffer.isRecordStatusOK(this.structureClass, idInt)  + ", pro ID: " + idInt + " a structureClass: " + this.structureClass);
                        }
                    } catch (Exception e) {
                        SystemFunctions.printCommentSys("ERROR AncestorEshop > readJSON(): " + eshopClassName + ": Chyba pri nacitani JSON \n" + SystemFunctions.getInstance().getRecursiveStackTrace(e));
                    }
                    // Progress is updated even when the record failed or was skipped. A failure
                    // only logs and moves on to the next element.
                    synchronized (SystemConfig.proSynchronizaci) {
                        SystemConfig.onlineDataTransferActual.put(bufferID, poradi);
                        SystemConfig.onlineRecordsSaved++;
                    }
                }
            }
            {
                // The transaction opens only for buffer type 2 or when runTransaction is set. The
                // flag set here decides whether it is closed below or in the catch.
                if(otb.getType() == 2 || SystemConfig.runTransaction){
                    SystemFunctions.printComment("ONLINE AncestorEshop > readJson(): spoustim DB transakci pro manualni zaznam");
                    DatabaseHelper.getInstance().beginTransaction();
                    transactionStarted = true;
                }
                if (SystemConfig.onlineDataTransferDbTotals == null) SystemConfig.onlineDataTransferDbTotals = new HashMap<Integer, Integer>();
                // Totals are set before saving so the progress display knows how many saves are
                // coming.
                SystemConfig.onlineDataTransferDbTotals.put(bufferID, structureArray.size());
                if (SystemConfig.onlineDataTransferDbActual == null) SystemConfig.onlineDataTransferDbActual = new HashMap<Integer, Integer>();
                SystemFunctions.printCommentSys("ONLINE AncestorEshop > readJson(): pocet structureArray: soubor " + eshopClassName + ", structureTableName: " + tableName + " , structureTableId: " + structureTableID + ", pocet: " + structureArray.size());
                for (int i = 0; i < structureArray.size(); i++) {
                    Boolean l2po;
                    // saveToDb(boolean) ma prednost, pokud existuje
                    if(initOldWay == null) {
                        l2po = (Boolean) saveToDb.invoke(structureArray.get(i));
                    }
                    else{
                        l2po = (Boolean) initOldWay.invoke(structureArray.get(i), false);
                    }
                    // A failed save is only logged. The loop continues, and the open transaction
                    // is still ended normally afterward.
                    if (Boolean.FALSE.equals(l2po)) SystemFunctions.printCommentSys("ONLINE AncestorEshop > readJson(): CHYBA nepovedlo se ulozit zaznam");
                    Notification notification;

                    // Notifications are built only for buffer type 1. Only the
                    // "GetObjednavkyHistoricke" class, with notification type 0 allowed, leads to
                    // a save; for other classes the notification is filled in but dropped.
                    if (otb.getType() == 1) {
                        notification = (Notification) structureClass.getMethod("doNotification").invoke(structureArray.get(i));
                        if (notification != null) {
                            SystemFunctions.printComment("ONLINE AncestorEshop > readJSON(): existuje metoda doNotification");
                            boolean isAllowed = false;
                            switch (otb.getEshopClassName()) {
                                case "GetObjednavkyHistoricke": {
                                    if (SystemConfig.activeOlympHHT.isNotificationAllowed(0)) {
                                        SystemFunctions.printComment("ONLINE AncestorEshop > readJSON(): notivikace povolena");
                                        notification.setType(0);
                                        isAllowed = true;
                                    } else {
                                        SystemFunctions.printComment("ONLINE AncestorEshop > readJSON(): notifikace nepovolena");
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            int idt = (int) getID.invoke(structureArray.get(i));
                            notification.setStructureTable(tableName);
                            notification.setStructureTableID(idt);
                            notification.setDatetimeRecieved(new Date().getTime());
                            if (isAllowed) notification.saveToDb();
                        }
                    }
                    // DbActual counts saves from 1, so after the last record it equals the total
                    // set above.
                    SystemConfig.onlineDataTransferDbActual.put(bufferID, i + 1);
                }
                // A single increment per call, on top of the per-record increments in the list
                // path.
                SystemConfig.onlineRecordsSaved ++;
                SystemFunctions.printComment("ONLINE AncestorEshop > 2 zvysuju pocet RecordSaved na " + SystemConfig.onlineRecordsSaved);
                // The flag is reset after closing so the catch below does not end the same
                // transaction a second time.
                if(transactionStarted){
                    DatabaseHelper.getInstance().setAndEndTransaction();
                    transactionStarted = false;
                }

                //GARBAGE COLLECTOR
                for (int idx = 0; idx < structureArray.size(); idx++) {
                    try {
                        Method garbageCollector = structureClass.getMethod("garbageCollector");
                        garbageCollector.invoke(structureArray.get(idx));
                    }
                    catch(NoSuchMethodException e){
                        //class nemusi garbage collector mit
                    }
                }

                // Second half of the mode pairs chosen before loading, applied only to the main
                // structure, not to its children.
                if(deleteStructureTable == 2){
                    Method initStixes = structureClass.getMethod("deleteSpecial", new Class[]{int.class});
                    initStixes.invoke(null , 1);
                }
                if(deleteStructureTable == 3){
                    Method initStixes = structureClass.getMethod("deleteSpecial", new Class[]{int.class});
                    initStixes.invoke(null , 3);
                }
                if(deleteStructureTable == 4){
                    Method initStixes = structureClass.getMethod("deleteSpecial", new Class[]{int.class});
                    initStixes.invoke(null , 5);
                }
                // bufferID 0 is used by nested reads from processData, so they skip the timing
                // log.
                if(bufferID > 0) {
                    long endTime = new Date().getTime();
                    long time = endTime - startTime;
                    SystemFunctions.printCommentSys("ONLINE AncestorEshop > readJSON(): " + eshopClassName + " - Počet nactenych zaznamu " + poradi);
                    SystemFunctions.printCommentSys("ONLINE AncestorEshop > readJSON(): " + eshopClassName + " - ČAS ZPRACOVÁNÍ " + time + " ms");
                }
                // Drops the references so the loaded instances can be collected.
                structureArray.clear();

            }


        } catch (ClassNotFoundException | InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            // Reflection or save failures end the whole call. The counter is still increased so
            // the transfer is counted as finished, and any open transaction is closed.
            SystemFunctions.printCommentSys("ERROR AncestorEshop > readJson(): chyba v catch: " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
            e.printStackTrace();
            SystemConfig.onlineRecordsSaved ++;
                if(transactionStarted){
                    DatabaseHelper.getInstance().setAndEndTransaction();
                }
        }

        return true;
    }

    /**
     * Appends, depth first, the structure class name of every nested TYPE_CLASS definition and
     * then those of its own children. If A nests B and B nests C, the list gets B and then C.
     * Names are not checked for repeats, so a class reached twice is listed twice.
     */
    public void getAllEshopClassNames(ArrayList<String> eshopClassNames){
        for(JSONItemDefinition jsonItemDefinition : jsonItemDefinitions) {
            if(jsonItemDefinition.getJsonItemType() == JSONItemDefinition.TYPE_CLASS) {
                try {
                    // Each child is a fresh no-arg instance, so its constructor must leave
                    // jsonItemDefinitions set, or the recursive call fails inside the invoke and
                    // is reported here. A failing child is printed and skipped, and its siblings
                    // are still visited.
                    Class<?> eshopClass = Class.forName("cz.xb1.perseus.transfer.eshop.eshop2hhc." + jsonItemDefinition.getObjectClass());
                    Method getStructureClassMethod = eshopClass.getMethod("getStructureClass");
                    Method getAllEshopClassNames = eshopClass.getMethod("getAllEshopClassNames", new Class[]{ArrayList.class});
                    Object o = eshopClass.getConstructor().newInstance ();
                    String structureClassName = (String) getStructureClassMethod.invoke(o);//class string name
                    eshopClassNames.add(structureClassName);
                    getAllEshopClassNames.invoke(o, eshopClassNames);

                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
