/*
 * Holds the filter and sort choices of the app's list screens as public fields grouped by name
 * prefix, and stores them as FilterField rows in the filter table. firstInit and the init* methods
 * set defaults, some read from app resources and some from the current date. saveBackup writes
 * each field whose name starts with a given prefix as one name/value/type row, optionally under an
 * extra name prefix, then reloads those rows into SystemConfig.filterConfigSaved. loadBackup
 * reverses this by reflection: it matches stored names to field names and parses each value by the
 * field's declared type. Field names are the storage keys, so renaming a field leaves its old rows
 * matching nothing.
 */
package cz.xb1.perseus.system;

import cz.xb1.perseus.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class FilterConfig {
    public final static String PREFIX_VISIT = "_visit_";

    // příznak cen
    public final static int ACTION_FLAG_NORMAL = 0;
    public final static int ACTION_FLAG_ACTION = 1;
    public final static int ACTION_FLAG_SALE = 2;
    public final static int ACTION_FLAG_LIQUIDATION = 3;
    public final static int ACTION_FLAG_DAMAGED = 4;
    public final static int ACTION_FLAG_NEW = 5;

    // ORDER
    public int order_radioGroupMainChecked;
    public String order_fulltext;
    public boolean order_groupCkecked;
    public boolean order_typeChecked;
    public boolean order_stockChecked;
    public boolean order_actionChecked; // zda zobrazit pouze akční zboží
    public int order_spinnerGroupSelected;
    public int order_spinnerTypeSelected;
    public String order_orderBy;
    public boolean order_sortAsc;
    /**
     * Integer lists round-trip as comma-joined text: saveBackup writes [1, 3] as "1,3" and
     * loadBackup rebuilds Integers from the list's element type.
     */
    public ArrayList<Integer> order_checkboxPriceFlagSelected;
    public ArrayList<Integer> order_checkboxNewsFlagSelected;
    public boolean order_listingChecked;

    // ORDER GR
    public int orderGR_radioGroupMainChecked;
    public String orderGR_fulltext;
    public boolean orderGR_groupCkecked;
    public boolean orderGR_typeChecked;
    public int orderGR_spinnerGroupSelected;
    public int orderGR_spinnerTypeSelected;
    public String orderGR_orderBy;
    public boolean orderGR_sortAsc;

    // STOCK
    public String stock_fulltext;
    public boolean stock_groupCkecked;
    public boolean stock_typeChecked;
    public boolean stock_stockChecked;
    public boolean stock_differentInventoryChecked; // zobrazit zboží, které mi zdaleka nevychází
    public int stock_spinnerGroupSelected;
    public int stock_spinnerTypeSelected;
    public String stock_orderBy;
    public boolean stock_sortAsc;

    // ORDER DET
    public String orderDet_fulltext;
    public boolean orderDet_groupCkecked;
    public boolean orderDet_typeChecked;
    public boolean orderDet_stockChecked;
    public boolean orderDet_uncheckedChecked;
    public int orderDet_spinnerGroupSelected;
    public int orderDet_spinnerTypeSelected;
    public String orderDet_orderBy;
    public boolean orderDet_sortAsc;

    // CUSTOMER
    public int cust_radioGroupChecked;
    public String cust_spinnerCitySelectedText;
    public int cust_spinnerCitySelected;
    public int cust_spinnerDealer1Selected;
    public int cust_spinnerDealer2Selected;
    public int cust_spinnerCircleSelected;
    public String cust_spinnerCircleSelectedText;
    public String cust_fulltext;
    /**
     * Day keys in epoch milliseconds; firstInit and updateCustomersRoutesSettings add the current
     * day's local midnight when routes are shown.
     */
    public ArrayList<Long> cust_checkboxRouteSelected;
    public String cust_orderBy;
    public boolean cust_sortAsc;
    public boolean cust_dealer1Checked;
    public boolean cust_dealer2Checked;
    public int cust_spinnerUserRoutesSelected;
    public boolean cust_userRouteChecked;
    public int cust_radioGroupVisitChecked;
    public boolean cust_reminderChecked;

    // TASKS
    public int task_radioGroupChecked;
    public String task_spinnerCitySelectedText;
    public int task_spinnerCitySelected;
    public String task_fulltext;
    /**
     * No underscore after "task", so prefix "task_" does not select this field in saveBackup or
     * loadBackup; prefix "task" does.
     */
    public boolean taskVisitedChecked;
    public ArrayList<Long> task_checkboxRouteSelected;
    public String task_orderBy;
    public boolean task_sortAsc;

    // ORDER HISTORY
    public String ordHist_editTextDateFrom;
    public String ordHist_editTextDateTo;
    public int ordHist_spinnerDateTypeSelected;
    /**
     * These ordHist flags lack the underscore, so only the prefix "ordHist" selects them together
     * with the "ordHist_" fields.
     */
    public boolean ordHistArchivedChecked;
    public boolean ordHistCircleChecked;
    public int ordHist_spinnerCircleSelected;
    /**
     * Only each item's name is stored; loadBackup rebuilds every item with setValue(true), so no
     * other item state survives a save and load.
     */
    public ArrayList<MultiSelectionSpinnerItem> ordHist_multiSpinnerSelectedItems;
    public boolean ordHistMyOrdersChecked;
    public boolean ordHistNotSentChecked;
    public boolean ordHistNotCovered;
    public int ordHist_radioGroupMainChecked;
    public boolean ordHistNotDelivered;
    public String ordHist_orderBy;
    public boolean ordHist_sortAsc;
    public int ordHist_radioGroupDatesChecked;

    // managementDiaryHistory
    public String mdHist_editTextDateFrom;
    public String mdHist_editTextDateTo;
    public int mdHist_radioGroupDatesChecked;
    public int mdHist_spinnerDiaryTypeSelected;
    public int mdHist_spinnerStatusSelected;
    public int mdHist_spinnerWorkTypeSelected;
    public int mdHist_spinnerWorkerSelected;
    public boolean mdHist_diaryTypeChecked;
    public boolean mdHist_statusChecked;
    public boolean mdHist_workTypeChecked;
    public boolean mdHist_workerChecked;
    public String mdHist_fulltext;
    public String mdHist_orderBy;
    public boolean mdHist_sortAsc;
    public int mdHist_maxRecordCount;

    // mdWorkHistory
    public String mdwHist_company;
    public String mdwHist_companyCusID;
    public String mdwHist_contract;
    public String mdwHist_contractOID;
    public int mdwHist_spinnerWorkerSelected;
    public int mdwHist_spinnerWorkSelected;
    public boolean mdwHist_companyChecked;
    public boolean mdwHist_contractChecked;
    public boolean mdwHist_workChecked;
    public boolean mdwHist_workerChecked;

    public int mdwHist_radioGroupDatesChecked;
    public String mdwHist_editTextDateFrom;
    public String mdwHist_editTextDateTo;
    public String mdwHist_orderBy;
    public boolean mdwHist_sortAsc;

    // customerContacts
    public String cusContacts_orderBy;
    public boolean cusContacts_sortAsc;

    // notifications
    public String notif_orderBy;
    public boolean notif_sortAsc;
    public boolean notif_unreadChecked;
    public int notif_maxRecordCount;
    
    /**
     * Sorting for the elAddress screen, reset by initElAddress.
     */
    public String elAddress_orderBy;
    public boolean elAddress_sortAsc;
    
    // DIM
    public String dim_orderBy;
    public boolean dim_sortAsc;

    /**
     * Metoda pro naplneni vychozimi hodnotami
     */
    public void firstInit() {
        //Customers
        {
            // Each block assigns fresh values and new list objects, so any reference held
            // elsewhere to an old list keeps its old contents.
            cust_radioGroupChecked = R.id.rb_nav_cust_filter_all;
            // Reads resources through the SystemFunctions context, so firstInit needs that context
            // set before it runs.
            cust_spinnerCitySelectedText = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_cust_filtrMesta);
            SystemFunctions.printComment("FilterConfig > firstinit " + SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_cust_filtrMesta));
            cust_spinnerCitySelected = 0;
            cust_spinnerCircleSelectedText = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_cust_filtrOkruhy);
            cust_spinnerCircleSelected = 0;
            cust_fulltext = "";

            cust_checkboxRouteSelected = new ArrayList<>();
            cust_orderBy = "";
            cust_sortAsc = true;
            cust_dealer1Checked = false;
            cust_dealer2Checked = false;
            cust_radioGroupVisitChecked = R.id.rb_nav_cust_filter_visit_all;
            cust_reminderChecked = false;
            cust_userRouteChecked = false;
            // při zobrazení tras je výchozí hodnotou aktuální datum
            if (SystemConfig.globalSettings.getShowRoute()) {
                // Truncates the current time to local midnight: a clock at 14:35:12.250 becomes
                // 00:00:00.000 of the same day. The stored value is therefore a day key, not the
                // current instant.
                Calendar todayCal = Calendar.getInstance();
                todayCal.setTimeInMillis(System.currentTimeMillis());
                todayCal.set(Calendar.HOUR_OF_DAY, 0);
                todayCal.set(Calendar.MINUTE, 0);
                todayCal.set(Calendar.SECOND, 0);
                todayCal.set(Calendar.MILLISECOND, 0);
                cust_checkboxRouteSelected.add(todayCal.getTimeInMillis());
            }
        }

        //Tasks
        {
            task_radioGroupChecked = R.id.rb_nav_tasks_filter_all;
            task_spinnerCitySelectedText = SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_cust_filtrMesta);
            task_spinnerCitySelected = 0;
            task_fulltext = "";
            taskVisitedChecked = false;

            // Unlike the customer list, the task route list starts empty even when routes are
            // shown.
            task_checkboxRouteSelected = new ArrayList<>();
            task_orderBy = "";
            task_sortAsc = true;
        }

        {
            // Each init* call resets one screen only, so callers can also use it alone to clear
            // that screen's filter.
            initOrderHistoryFilter();
        }

        {
            initOrderFilter();
        }
        
        {
            initOrderGRFilter();
        }
        
        {
            initStockFilter();
        }
        
        {
            initOrderDetFilter();
        }

        {
            initManagementDiaryHistory();
        }

        {
            initMdWorkHistory();
        }

        {
            initCustomerContacts();
        }

        {
            initNotification();
        }

        {
            initElAddress();
        }

        {
            initDim();
        }
    }

    public void initOrderHistoryFilter() {
        ordHist_radioGroupMainChecked = R.id.rb_nav_orderHistory_filterMain_all;
        ordHist_orderBy = "";
        ordHist_sortAsc = true;

        // From and To both start as today's date, formatted with the pattern dd. MM. yyyy, to
        // match the "today" radio default below.
        DateTimeFormat currDate = new DateTimeFormat();
        currDate.setNowDate();
        ordHist_editTextDateFrom = currDate.getDateOwnFormat("dd. MM. yyyy");
        ordHist_editTextDateTo = currDate.getDateOwnFormat("dd. MM. yyyy");
        ordHist_spinnerDateTypeSelected = 0;
        ordHistArchivedChecked = false;
        ordHistCircleChecked = false;
        ordHist_spinnerCircleSelected = 0;
        ordHist_multiSpinnerSelectedItems = new ArrayList<>();
        ordHistMyOrdersChecked = false;
        ordHistNotSentChecked = false;
        ordHistNotCovered = false;
        ordHistNotDelivered = false;
        ordHist_radioGroupDatesChecked = R.id.rb_nav_orderHistory_filter_dates_today;
    }
    
    public void initOrderFilter(){
        order_radioGroupMainChecked = R.id.rb_nav_order_filter_all;
        order_fulltext = "";
        order_groupCkecked = false;
        order_typeChecked = false;
        order_stockChecked = false;
        order_actionChecked = false;
        order_spinnerGroupSelected = 0;
        order_spinnerTypeSelected = 0;
        order_orderBy = "";
        order_sortAsc = true;
        order_checkboxPriceFlagSelected = new ArrayList<>();
        order_checkboxNewsFlagSelected = new ArrayList<>();

        order_listingChecked = false;
    }
    
    public void initOrderGRFilter(){
        orderGR_radioGroupMainChecked = R.id.rb_nav_orderGR_filter_all;
        orderGR_fulltext = "";
        orderGR_groupCkecked = false;
        orderGR_typeChecked = false;
        orderGR_spinnerGroupSelected = 0;
        orderGR_spinnerTypeSelected = 0;
        orderGR_orderBy = "";
        orderGR_sortAsc = true;
    }
    
    public void initStockFilter(){
        stock_fulltext = "";
        stock_groupCkecked = false;
        stock_typeChecked = false;
        stock_stockChecked = false;
        stock_differentInventoryChecked = false;
        stock_spinnerGroupSelected = 0;
        stock_spinnerTypeSelected = 0;
        stock_orderBy = "";
        stock_sortAsc = true;
    }
    
    public void initOrderDetFilter(){
        orderDet_fulltext = "";
        orderDet_groupCkecked = false;
        orderDet_typeChecked = false;
        orderDet_stockChecked = false;
        orderDet_uncheckedChecked = false;
        orderDet_spinnerGroupSelected = 0;
        orderDet_spinnerTypeSelected = 0;
        orderDet_orderBy = "";
        orderDet_sortAsc = true;
    }

    /**
     * Metoda pro nastavení výchozích hodnot filtru historie manažerského deníku
     */
    public void initManagementDiaryHistory() {
        // The date radio default is "this month" while both date texts are today's date. The diary
        // type, status, work type and worker spinner positions are not reset here and keep their
        // previous values.
        mdHist_radioGroupDatesChecked = R.id.rb_nav_managementDiaryHistory_filter_dates_thisMonth;
        mdHist_orderBy = "";
        mdHist_sortAsc = true;
        DateTimeFormat currDate = new DateTimeFormat();
        currDate.setNowDate();
        mdHist_editTextDateFrom = currDate.getDateOwnFormat("dd. MM. yyyy");
        mdHist_editTextDateTo = currDate.getDateOwnFormat("dd. MM. yyyy");
        mdHist_diaryTypeChecked = false;
        mdHist_statusChecked = false;
        mdHist_workTypeChecked = false;
        mdHist_workerChecked = false;
        mdHist_fulltext = "";
        mdHist_maxRecordCount = SystemConfig.FILTER_MAX_RECORD_COUNT;
    }

    public void initMdWorkHistory() {
        // Only dates and sorting are reset. The company, contract, worker and work fields keep
        // what they held: null, false or 0 on a new object, and null text is saved by saveBackup
        // as "null".
        mdwHist_radioGroupDatesChecked = R.id.rb_nav_mdWorkHistory_filter_dates_all;
        mdwHist_orderBy = "";
        mdwHist_sortAsc = true;
        DateTimeFormat currDate = new DateTimeFormat();
        currDate.setNowDate();
        mdwHist_editTextDateFrom = currDate.getDateOwnFormat("dd. MM. yyyy");
        mdwHist_editTextDateTo = currDate.getDateOwnFormat("dd. MM. yyyy");
    }
    
    public void initCustomerContacts(){
        cusContacts_orderBy = "";
        cusContacts_sortAsc = true;
    }

    public void initNotification(){
        notif_orderBy = "";
        notif_sortAsc = true;
        notif_unreadChecked = false;
        notif_maxRecordCount = SystemConfig.FILTER_MAX_RECORD_COUNT;
    }

    public void initElAddress(){
        elAddress_orderBy = "";
        elAddress_sortAsc = true;
    }

    public void initDim(){
        dim_orderBy = "";
        dim_sortAsc = true;
    }

    /**
     * Needs cust_checkboxRouteSelected non-null, so firstInit or a list load must run first. When
     * routes are shown, each call appends today's midnight without checking whether that day is
     * already in the list. When they are hidden, the list is emptied.
     */
    public void updateCustomersRoutesSettings() {
        if (SystemConfig.globalSettings.getShowRoute()) {
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTimeInMillis(System.currentTimeMillis());
            todayCal.set(Calendar.HOUR_OF_DAY, 0);
            todayCal.set(Calendar.MINUTE, 0);
            todayCal.set(Calendar.SECOND, 0);
            todayCal.set(Calendar.MILLISECOND, 0);
            cust_checkboxRouteSelected.add(todayCal.getTimeInMillis());
        } else {
            cust_checkboxRouteSelected.clear();
        }
    }

    /**
     * Metoda uloží všechny proměnné, jejichž název začíná zadaným prefixem, do databáze do tabulky filtrů
     *
     * @param prefix - prefix, kterym začíná název proměnné
     */
    public void saveBackup(String prefix) {
        // With an empty newPrefix, rows are named exactly like the fields. The closing reload into
        // filterConfigSaved then matches every row in the table.
        saveBackup(prefix, "");
    }

    /**
     * Metoda uloží všechny proměnné, jejichž název začíná zadaným prefixem, do databáze
     * (pokud je zadán newPrefix, přidá se před název proměnné) a následně je načte do SystemConfig.filterConfigSaved
     *
     * @param prefix    - prefix, kterym začíná název proměnné
     * @param newPrefix - prefix přidaný před uložený název
     */
    public void saveBackup(String prefix, String newPrefix) {
        // getDeclaredFields also returns the static constants, so an empty prefix, or "ACTION",
        // saves PREFIX_VISIT and the ACTION_FLAG_* values as well.
        Field[] fields = FilterConfig.class.getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().startsWith(prefix)) {
                try {
                    FilterField data = new FilterField();
                    // newPrefix must be non-null; the empty string means the names are kept as
                    // they are.
                    if (newPrefix.equals("")) {
                        data.setName(field.getName());
                    } else {
                        // With name "cust_fulltext" and newPrefix PREFIX_VISIT, the stored name
                        // becomes "_visit_cust_fulltext".
                        data.setName(addPrefixType(field.getName(), prefix, newPrefix));
                    }
                    // String concatenation turns null into "null", booleans into "true"/"false"
                    // and ints into decimal text. List fields are rewritten below, except a null
                    // list, which keeps "null".
                    data.setValue("" + field.get(this));
                    // The stored type, such as "int" or "java.util.ArrayList", is not read by
                    // loadBackup, which parses by the field's current declared type.
                    data.setType(field.getType().getName());
                    // A non-null list is stored as its item names joined by commas, e.g. items A
                    // and B give "A,B"; an empty list gives an empty string. A number list
                    // (route days, flags) stores its numbers the same way.
                    if (field.getType().getName().equals("java.util.ArrayList")) {
                        // Raw cast: the element type is not checked here, so Integer, Long and
                        // MultiSelectionSpinnerItem lists all pass through the same loop.
                        ArrayList data_check = (ArrayList) field.get(this);
                        if (data_check != null) {
                            data.setValue("");
                            if (data_check.size() > 0) {
                                boolean changed = false;
                                for (Object ary : data_check) {
                                    if (changed) {
                                        data.setValue(data.getValue() + ",");
                                    }
                                    // Non-spinner elements are written by toString. A name that
                                    // itself contains a comma splits into two items when loaded.
                                    data.setValue(data.getValue() + (ary instanceof MultiSelectionSpinnerItem ? ((MultiSelectionSpinnerItem) ary).getName() : ary));
                                    changed = true;
                                }
                            }
                        }
                    }
                    // FilterField.saveToDb updates the row with this name if one exists, otherwise
                    // inserts it. Saving again overwrites values, and rows for names no longer
                    // saved stay in the table.
                    data.saveToDb();
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        // načtení uložených hodnot do SystemConfig.filterConfigSaved
        SystemConfig.filterConfigSaved.loadBackup("", newPrefix);
    }

    // metoda načítá hodnoty proměnných z databáze
    public void loadBackup(String prefix) {
        // With an empty typePrefix, stored names are compared with field names unchanged.
        loadBackup(prefix, "");
    }

    /**
     * Metoda načítá z databáze z tabulky filtrů všechny záznamy, jejichž název začíná typePrefix + prefix,
     * a jejich hodnoty nastaví do odpovídajících proměnných (typePrefix se z názvu odebere).
     *
     * @param prefix     - prefix, kterym začíná hlavní název proměnné
     * @param typePrefix - prefix, kterým začíná název uloženého záznamu
     */
    public void loadBackup(String prefix, String typePrefix) {
        FilterFields data = new FilterFields();
        // The prefixes are placed directly into a SQL LIKE pattern. In LIKE, "_" matches any
        // single character and "%" any run, so "_visit_cust_%" can also return rows with other
        // characters in those spots. Only rows whose stripped name equals a field name are applied
        // below.
        data.getFilterFields("", "name LIKE '" + typePrefix + prefix + "%'", null, null, null, null, null);
        Field[] fieldsThis = FilterConfig.class.getDeclaredFields();
        // When no row matches, every field keeps its current value.
        if ((data.filterFields != null) && (data.filterFields.size() > 0)) {
            for (FilterField record : data.filterFields) {
                SystemFunctions.printComment("FilterConfig > loadBackup(): hodnota z db: " + record.getName());
                // Every record is compared with every declared field, so the cost is records times
                // fields; a record matching no field is ignored.
                for (Field fieldThis : fieldsThis) {
                    String consName = record.getName();
                    // otestuju, zda nazev promenne zacina prefixem a kdyz ano, tak odeberu prefix
                    if (!typePrefix.equals("")) {
                        // Names not starting with typePrefix are compared unchanged, so an
                        // unprefixed row with a field's exact name is also applied.
                        consName = removePrefixType(record.getName(), typePrefix);
                    }
                    if (fieldThis.getName().equals(consName)) {
                    SystemFunctions.printComment("FilterConfig > loadBackup(): nalezena odpovidajici promenna: " + fieldThis.getName());
                        try {
                            switch (fieldThis.getType().getName()) {
                                case "java.lang.String":
                                    // A value saved from a null string comes back as the text
                                    // "null", not as null.
                                    fieldThis.set(this, record.getValue());
                                    break;
                                case "java.lang.Integer":
                                case "int":
                                    // A value that fails to parse throws NumberFormatException,
                                    // which is caught below; the field keeps its previous value
                                    // and the loop goes on.
                                    fieldThis.setInt(this, Integer.parseInt(record.getValue()));
                                    break;
                                case "long":
                                    fieldThis.setLong(this, Long.parseLong(record.getValue()));
                                    break;
                                case "float":
                                    fieldThis.setFloat(this, Float.parseFloat(record.getValue()));
                                    break;
                                case "boolean":
                                    // parseBoolean never throws: only "true", in any letter case,
                                    // gives true, and "null" or any other text gives false.
                                    fieldThis.setBoolean(this, Boolean.parseBoolean(record.getValue()));
                                    break;
                                case "double":
                                    fieldThis.setDouble(this, Double.parseDouble(record.getValue()));
                                    break;
                                // An ArrayList field is restored as a list of
                                // MultiSelectionSpinnerItem, one per comma-separated name, each
                                // marked selected; "A,B" gives two items named A and B. A list of
                                // Long or Integer gets its numbers back.
                                case "java.util.ArrayList": {
                                    // split(",") turns "" into one empty element and "1,,2" into
                                    // "1", "", "2", and drops trailing empty elements.
                                    List list = Arrays.asList(record.getValue().split(","));
                                    // Převádí z pole na Array List.
                                    ArrayList<String> data_check = new ArrayList<>(list);
                                    // Reads the element type from the field's generic declaration,
                                    // for example Long for cust_checkboxRouteSelected.
                                    java.lang.reflect.Type itemType = ((java.lang.reflect.ParameterizedType) fieldThis.getGenericType()).getActualTypeArguments()[0];
                                    if (itemType == Long.class || itemType == Integer.class) {
                                        ArrayList<Object> numbers = new ArrayList<>();
                                        for (String ary : data_check) {
                                            // Empty pieces are skipped, so "" yields an empty
                                            // list, and "1,3" into an Integer list yields [1, 3].
                                            if (!ary.isEmpty()) numbers.add(itemType == Long.class ? (Object) Long.valueOf(ary) : Integer.valueOf(ary));
                                        }
                                        fieldThis.set(this, numbers);
                                        break;
                                    }
                                    ArrayList<MultiSelectionSpinnerItem> retList = new ArrayList<>();
                                    // An empty stored value gives an empty list rather than one
                                    // item with an empty name.
                                    if (!record.getValue().isEmpty()) {
                                        for (String ary : data_check) {
                                            MultiSelectionSpinnerItem od = new MultiSelectionSpinnerItem();
                                            od.setName(ary);
                                            od.setValue(true);
                                            retList.add(od);
                                        }
                                    }
                                    fieldThis.set(this, retList);
                                    break;
                                }
                                default:
                                    SystemFunctions.printComment("FilterConfig > loadBackup(): neznamy typ promenne: " + fieldThis.getType().getName());
                                    break;
                            }
                        } catch (NumberFormatException | IllegalAccessException f) {
                            SystemFunctions.printComment("FilterConfig > loadBackup(): chyba pri nacitani hodnoty typu " + fieldThis.getType().getName() + ": " + record.getValue());
                            f.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns newPrefix followed by name: "_visit_" and "stock_fulltext" give
     * "_visit_stock_fulltext".
     */
    public static String addPrefixType(String name, String oldPrefix, String newPrefix) {
        return newPrefix + name;
    }

    /**
     * Strips prefix only when name starts with it; otherwise name comes back unchanged.
     * "_visit_cust_fulltext" with "_visit_" gives "cust_fulltext".
     */
    public static String removePrefixType(String name, String prefix) {
        // otestuju, zda nazev promenne zacina prefixem
        if (name.startsWith(prefix)) {
            SystemFunctions.printComment("FilterConfig > removePrefixType(): " + prefix + ", variable " + name + ", vysledek : " + name.substring(prefix.length()));
            name = name.substring(prefix.length());
        }
        return name;
    }
}
