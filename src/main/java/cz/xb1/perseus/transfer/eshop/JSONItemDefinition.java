/*
 * Describes one mapped property. thisItemName names the Java getter and setter, jsonItemType picks
 * the value conversion, structureItemName is the ContentValues key read on import, and
 * jsonItemName is the key written on export. Both constructors with arguments go through setAll,
 * and the five-argument form sets deleteOldItemsBeforeInsert to false.
 */
package cz.xb1.perseus.transfer.eshop;

public class JSONItemDefinition{
    /**
     * Type codes read by AncestorHhc2Eshop, which handles INT, FLOAT, BOOLEAN, STRING and LONG.
     * CLASS and DOUBLE reach its default branch, where they are logged and skipped.
     */
    public static final int TYPE_INT     = 1;
    public static final int TYPE_FLOAT   = 2;
    public static final int TYPE_BOOLEAN = 3;
    public static final int TYPE_CLASS   = 4;
    public static final int TYPE_STRING  = 5;
    public static final int TYPE_LONG    = 6;
    public static final int TYPE_DOUBLE  = 7;

    private String thisItemName;
    private String objectClass;
    private int jsonItemType;
    private String structureItemName;
    private String jsonItemName;
    private boolean deleteOldItemsBeforeInsert;

    public String getObjectClass(){return objectClass;}
    public void setObjectClass(String objectClass){this.objectClass = objectClass;}

    public int getJsonItemType(){return jsonItemType;}
    public void setJsonItemType(int jsonItemType){this.jsonItemType = jsonItemType;}

    public String getThisItemName(){return thisItemName;}
    public void setThisItemName(String thisItemName){this.thisItemName = thisItemName;}

    public String getStructureItemName(){return structureItemName;}
    public void setStructureItemName(String structureItemName){this.structureItemName = structureItemName;}

    /**
     * Concatenates objectClass with the numeric type code. An empty objectClass with TYPE_STRING
     * gives "5", and "Order" with TYPE_INT gives "Order1".
     */
    public String getEndPosition(){return objectClass+jsonItemType;}

    public String getJsonItemName(){return jsonItemName;}
    public void setJsonItemName(String jsonItemName){this.jsonItemName = jsonItemName;}

    public boolean getDeleteOldItemsBeforeInsert(){return deleteOldItemsBeforeInsert;}
    public void setDeleteOldItemsBeforeInsert(boolean deleteOldItems){this.deleteOldItemsBeforeInsert = deleteOldItems;}

    /**
     * Leaves every string null and jsonItemType 0, which matches no TYPE_ constant until the
     * setters or setAll are called.
     */
    public JSONItemDefinition(){
    }
    public JSONItemDefinition(String thisItemName, String objectClass, int jsonItemType, String structureItemName, String jsonItemName, boolean deleteOldItemsBeforeInsert){
        setAll(thisItemName, objectClass, jsonItemType, structureItemName, jsonItemName, deleteOldItemsBeforeInsert);
    }
    public JSONItemDefinition(String thisItemName, String objectClass, int jsonItemType, String structureItemName, String jsonItemName){
        setAll(thisItemName, objectClass, jsonItemType, structureItemName, jsonItemName, false);
    }
    public void setAll(String thisItemName, String objectClass, int jsonItemType, String structureItemName, String jsonItemName, boolean deleteOldItemsBeforeInsert){
        setThisItemName(thisItemName);
        setObjectClass(objectClass);
        setJsonItemType(jsonItemType);
        setStructureItemName(structureItemName);
        setJsonItemName(jsonItemName);
        setDeleteOldItemsBeforeInsert(deleteOldItemsBeforeInsert);
    }
}
