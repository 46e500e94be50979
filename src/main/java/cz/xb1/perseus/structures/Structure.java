package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the record classes. It holds the sync change status, the deleted flag and a static list
 * of blocked item IDs.
 */
public class Structure {

    // konstanty:
    public static final int CHANGE_STATUS_OK = 0; // zaznam je v db ulozen
    public static final int CHANGE_STATUS_EDIT = 1; // zaznam je editovan, v db jeho obsah zmenen byt ten co je v db teto tride
    public static final int CHANGE_STATUS_NEW = 2; // zaznam je novy a v DB jeste neni
    public static final int CHANGE_STATUS_BLOCKED = 3; // zaznam je zablkovan - nelze s nim pracovat

    public static ArrayList<String> blockedItems;

    // pro ujasneni, co by ta konstanta melo delat
    // 0 = bez displeje na oznameni
    // 1 = s displejem na oznamenim
    public static final int NOTIFICATION_NONE = 0;
    public static final int NOTIFICATION_NEW_RECORD = 1;

    // 0 = pro maza v DB live data
    // 1 - pro restore data k testu
    public static final int DELETE_DATA_SPECIAL_DELETE = 0;
    public static final int DELETE_DATA_SPECIAL_RESTORE = 1;
    public static final int DELETE_DATA_SPECIAL_DELETE_2 = 2;
    public static final int DELETE_DATA_SPECIAL_RESTORE_2 = 3;
    public static final int DELETE_DATA_SPECIAL_DELETE_3 = 4;
    public static final int DELETE_DATA_SPECIAL_RESTORE_3 = 5;

    public Notification doNotification(){return null;}

    // Each record class fills its fields with defaults and writes its own row; saveToDb chooses
    // between the two writes.
    public void init() {}
    public boolean insertToDb() {return false;}
    public boolean updateInDb() {return false;}

    protected int notificationTemp = NOTIFICATION_NONE;


    // proměná pro identifikaci stavu záznamu v synchronizaci
    protected int changeStatus;
    public int getChangeStatus() {
        return changeStatus;
    }
    public void setChangeStatus(int changeStatus) {this.changeStatus = changeStatus;}

    // proměná pro identifikaci, že je záznam smazaný
    public boolean deleted;
    public boolean getDeleted() {
        return deleted;
    }
    public void setDeleted(boolean deleted) {this.deleted = deleted;}
    public void setDeleted(int deleted_) {this.deleted = SystemFunctions.intToBool(deleted_);

    }

    public int getNotificationTemp() {
        return this.notificationTemp;
    }

    public void setNotificationTemp(int notofotationmode) {
        this.notificationTemp = notofotationmode;
    }


    /**
     * Vrati true, pokud je zaznam blokovany
     */
    public boolean isBlocked() {

        return getChangeStatus() == CHANGE_STATUS_BLOCKED;
    }


    /**
     * Vytvori mapu ContentValues, ktera bude obsahovat veskery obsah poli zaznamu
     * @return mapu se záznamem
     */
    public ContentValues createContentValues() {

        //toto je debug odnezivo
        SystemFunctions.printComment("Spusten Structure> createContentValues");

        // getFields returns public fields, including inherited ones such as deleted.
        // getDeclaredFields adds this class's own fields of any access, static ones included.
        // Protected or private fields declared in a superclass, like changeStatus, are in neither
        // list. A name found by both calls is stored once.
        HashMap<String, Object> hashMapContentValues = new HashMap<String, Object>();

        // nejdrive naplnim mapu vsemi public poli
        final Field[] publicFields = this.getClass().getFields();
        for (Field publicField : publicFields){
            publicField.setAccessible(true);
            try {
                Object fieldObject = publicField.get(this);
                hashMapContentValues.put(publicField.getName(), fieldObject);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // nasledne pridam vsechny pryvatni
        final Field[] privateFields = this.getClass().getDeclaredFields();
        for (Field privateField : privateFields){
            privateField.setAccessible(true);
            try {
                Object fieldObject = privateField.get(this);
                hashMapContentValues.put(privateField.getName(), fieldObject);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        SystemFunctions.printComment("Structure > createContentValues uprostred pocet v mape " + hashMapContentValues.size());

        // A null value matches no instanceof test, so it lands in the last branch and is left out.
        // Fields of any other type, such as a map, are left out too. Booleans are stored as 1 or
        // 0.
        ContentValues contentValues = new ContentValues();
        for (HashMap.Entry<String, Object> entry : hashMapContentValues.entrySet()) {
            if (entry.getValue() instanceof Integer) {
                contentValues.put(entry.getKey(), (Integer) entry.getValue());
            }else if (entry.getValue() instanceof String) {
                if ((String)entry.getValue() == null) {entry.setValue("");}
                contentValues.put(entry.getKey(), (String) entry.getValue());
            }else if (entry.getValue() instanceof DateTimeFormat) {
                if ((DateTimeFormat)entry.getValue() == null ) {
                    contentValues.put(entry.getKey(), (long) 0);
                } else {
                    contentValues.put(entry.getKey(), ((DateTimeFormat)entry.getValue()).getDate());
                }
            }else if (entry.getValue() instanceof Float) {
                if ((Float) entry.getValue() == null) {entry.setValue(0.0f);}
                contentValues.put(entry.getKey(), ((Float) entry.getValue()).floatValue());
            }else if (entry.getValue() instanceof Boolean) {
                contentValues.put(entry.getKey(), ((Boolean) entry.getValue() ? 1 : 0));
            } else {
                SystemFunctions.printComment("Structure > createContentValues(): POSITION IN Prasecak:" + entry.getKey());
            }
        }
        return contentValues;

    }

    @Override
    public String toString(){
        // Builds the map twice and logs it as a side effect.
        SystemFunctions.printComment(createContentValues().toString());
        return createContentValues().toString();
    }

    /**
     * Duplicates are kept. removeFromBlockedItems drops one occurrence per call, so an item added
     * twice stays blocked until it is removed twice.
     */
    public static void insertIntoBlockedItems(String itemID_){
        SystemFunctions.printComment("Structure > insertIntoBlockedItems(): vkladam polozku " + itemID_ + " do seznamu blokovanych");

        if (blockedItems == null){
            blockedItems = new ArrayList<>();
        }
        blockedItems.add(itemID_);
    }


    public static void removeFromBlockedItems(String itemID_){
        SystemFunctions.printComment("Structure > removeFromBlockedItems(): odebiram polozku " + itemID_ + " ze seznamu blokovanych");

        if (blockedItems == null){
            SystemFunctions.printComment("Structure > removeFromBlockedItems(): seznam blokovanych polozek je null, neni co odebirat");
            return;
        }
        blockedItems.remove(itemID_);
    }


    public static boolean isInBlockedItem(String itemID_){

        // A list that was never created means nothing is blocked.
        if (blockedItems == null) {
            return false;
        }
        SystemFunctions.printComment("Structure > isInBlockedItem(): polozka " + itemID_ + " blokace: " + blockedItems.contains(itemID_));
        return blockedItems.contains(itemID_);
    }


}
