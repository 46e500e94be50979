package cz.xb1.perseus.system;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Structure;

/**
 * ulozena hodnota promenne filtru (jmeno, hodnota, typ)
 */
public class FilterField extends Structure {
    /**
     * The name is the lookup key in the filter table; writing through saveToDb keeps one row per
     * name.
     */
    private String name;
    private String value;
    private String type;

    public static String getTableName() {
        return DBD.tbFilter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FilterField() {
        init();
    }

    /**
     * Inicializuje data z DB dle jmena zadaneho jako parametr
     *
     * @param newName jmeno zaznamu k nacteni
     */
    public FilterField(String newName) {
        // Nastavi data z DB
        load(0, newName);
    }

    public FilterField(String name, String value, String type) {
        init(name, value, type);
    }

    /**
     * Inicializuje data ze zadanych ContentValues
     *
     * @param dataMap ContentValues data pro zadani
     */
    public FilterField(ContentValues dataMap, boolean resolveReplacement) {
        init(dataMap, resolveReplacement);
    }

    public void init() {
        this.init("", "", "");
    }

    public void init(String name, String value, String type) {
        setName(name);
        setValue(value);
        setType(type);
    }

    public void init(ContentValues dataMap, boolean resolveReplacement) {
        init(dataMap, resolveReplacement, true);
    }

    public void init(ContentValues dataMap, boolean resolveReplacement, boolean useFirstInit) {
        // With useFirstInit every attribute is first reset to "", so keys missing from dataMap end
        // up empty instead of keeping earlier values.
        if (useFirstInit) {
            init();
        }
        if (dataMap.containsKey("name")) {
            setName(dataMap.getAsString("name"));
        }
        if (dataMap.containsKey("value")) {
            setValue(dataMap.getAsString("value"));
        }
        if (dataMap.containsKey("type")) {
            setType(dataMap.getAsString("type"));
        }
    }

    /**
     * @return ContentValues data zaznamu pro ulozeni do DB
     */
    private ContentValues createContentValuesForDb() {
        ContentValues dataMap = new ContentValues();
        dataMap.put("name", getName());
        dataMap.put("value", getValue());
        dataMap.put("type", getType());
        return dataMap;
    }

    /**
     * Ulozi zaznam do DB (vlozi novy nebo aktualizuje existujici)
     *
     * @return boolean vrací true, pokud byla data uložena
     */
    public boolean saveToDb() {
        // Looks the name up first, so a new name is inserted and an existing one is overwritten in
        // place.
        if (!existsInDb()) {
            return insertToDb();
        } else {
            return updateInDb();
        }
    }

    /**
     * Same as saveToDb() but on the table "HHT" + hhtNumber + "_" + the table name with its prefix
     * removed; hhtNumber 2 gives "HHT2_" followed by that name.
     */
    public boolean saveToDb(int hhtNumber) {
        if (!existsInDb(hhtNumber)) {
            return insertToDb(hhtNumber);
        } else {
            return updateInDb(hhtNumber);
        }
    }

    /**
     * Metoda provede update zaznamu v DB dle "name"
     *
     * @return boolean vrací true, pokud byla data uložena
     */
    public boolean updateInDb() {
        ContentValues dataMap = createContentValuesForDb();
        return DatabaseHelper.getInstance().updateRow(getTableName(), dataMap, "name = ?", new String[]{getName()});
    }

    public boolean updateInDb(int hhtNumber) {
        ContentValues dataMap = createContentValuesForDb();
        return DatabaseHelper.getInstance().updateRow("HHT" + hhtNumber + "_" + DBD.removePrefix(getTableName()), dataMap, "name = ?", new String[]{getName()});
    }

    /**
     * Vlozi zaznam do DB
     *
     * @return boolean vrací true, pokud byla data uložena
     */
    public boolean insertToDb() {
        ContentValues dataMap = createContentValuesForDb();
        // Success means insertIntoDb returned anything but -1.
        return DatabaseHelper.getInstance().insertIntoDb(getTableName(), dataMap) != -1;
    }

    public boolean insertToDb(int hhtNumber) {
        ContentValues dataMap = createContentValuesForDb();
        return DatabaseHelper.getInstance().insertIntoDb("HHT" + hhtNumber + "_" + DBD.removePrefix(getTableName()), dataMap) != -1;
    }

    /**
     * Nastavi atributy z DB dle jmena zadaneho jako parametr
     *
     * @param newName jmeno zaznamu k nacteni
     * @return boolean vrací true, pokud byla data načtena
     */
    public boolean loadPerName(String newName) {
        return load(0, newName);
    }

    /**
     * @return boolean vrací true, pokud byl tento zaznam nalezen v DB
     */
    public boolean existsInDb() {
        ContentValues dataMap = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[]{}, "name = '" + name + "'");
        return dataMap.size() > 0;
    }

    public boolean existsInDb(int hhtNumber) {
        ContentValues dataMap = DatabaseHelper.getInstance().getSelectSimple("HHT" + hhtNumber + "_" + DBD.removePrefix(getTableName()), new String[]{}, "name = '" + name + "'");
        return dataMap.size() > 0;
    }

    /**
     * Nastavi atributy z DB dle ID zadaneho jako parametr,
     * nebo dle jmena, pokud je id == 0
     *
     * @param newName jmeno zaznamu k nacteni
     * @return boolean vrací true, pokud byla data načtena
     */
    private boolean load(int newId, String newName) {
        // Nastavi SELECT podminku - pokud je zadano id, pouzije se jako hodnota podminky,
        // jinak se pouzije jmeno
        String where = (newId != 0) ? String.valueOf(newId) : ("'" + newName + "'");
        ContentValues dataMap = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[]{}, "name = " + where);
        if (dataMap.size() > 0) {
            init(dataMap, true);
            return true;
        } else {
            // When no row is found all attributes are reset to "", so the object never keeps data
            // from a previous load.
            init();
            return false;
        }
    }

    public boolean deleteFromDb() {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "name = '" + name + "'");
    }

    public boolean deleteFromDb(int deletedId) {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "name = " + deletedId);
    }

    public boolean deleteFromDb(String newName) {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "name = '" + newName + "'");
    }
}
