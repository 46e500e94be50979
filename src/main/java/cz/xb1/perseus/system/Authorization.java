/*
 * Decides which menu buttons and screens are available, keyed by view id and by the type value of
 * the active HHT device. The private constructor, run once through getInstance, fills the shared
 * static rule map with base entries and then lets initAddOns add, overwrite or remove entries
 * based on the add-on flag string in the global settings. isGrantedM only reads that map, so it
 * answers false for every id until getInstance has been called once. The ADDON_ constants are
 * character positions in that flag string, not bit masks.
 */
package cz.xb1.perseus.system;

import cz.xb1.perseus.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one lazily created instance, but all rule state lives in static members shared by every
 * caller, so the instance matters only for triggering construction.
 */
public class Authorization {

    /**
     * Index of the character in the add-on string that controls each feature; a '1' at that index
     * enables it. Indexes 7, 12 and 13 have no case in the switches below, so their flags change
     * no rules.
     */
    public static final int ADDON_OFFER = 0;
    public static final int ADDON_PHOTO_PMI = 1;
    public static final int ADDON_PMI = 2;
    public static final int ADDON_BI = 3;
    public static final int ADDON_BARRCODE_READER = 4;
    public static final int ADDON_ONLINE_MODUL = 5;
    public static final int ADDON_TASKS = 6;
    public static final int ADDON_ONLINE_STOCK_UPDATE = 7;
    public static final int ADDON_ONLINE_DOWNLOAD_UPLOAD = 8;
    public static final int ADDON_ONLINE_NOTIFICATIONS = 9;
    public static final int ADDON_ONLINE_CUSTOMER_CONTACTS = 10;
    public static final int ADDON_ONLINE_DIM = 11;
    public static final int ADDON_FISKAL = 12;
    public static final int ADDON_FISKAL_CARD_PAYMENT = 13;


    /**
     * Stays null until the first getInstance call; creating it is what fills menuRules.
     */
    private static Authorization mInstance = null;

    // Menu item id -> set of HHT device types allowed to use it.
    private static Map<Integer, Set<Integer>> menuRules = new HashMap<Integer, Set<Integer>>();

    /**
     * Base rules go in first and initAddOns runs last, so its put calls overwrite these entries
     * and its removals delete them. For example bt_visit_customerEdit starts as types {0, 1, 3},
     * becomes {0, 1} when the online module flag is '1', and is removed when it is not. Each set
     * lists the HHT type values isGrantedM accepts.
     */
    private Authorization() {
        // Main menu: data transfer, daily menu and quit include type 3, while document numbers and
        // system menu allow only types 0 and 1.
        menuRules.put(R.id.bt_mainMenu_dataTransfer,
                new HashSet<Integer>(Arrays.asList(0, 1, 3)));
        menuRules.put(R.id.bt_mainMenu_dailyMenu,
                new HashSet<Integer>(Arrays.asList(0, 1, 3)));
        menuRules.put(R.id.bt_mainMenu_documentNumbers,
                new HashSet<Integer>(Arrays.asList(0, 1)));
        menuRules.put(R.id.bt_mainMenu_systemMenu,
                new HashSet<Integer>(Arrays.asList(0, 1)));
        menuRules.put(R.id.bt_mainMenu_quit,
                new HashSet<Integer>(Arrays.asList(0, 1, 3)));

        // Daily menu rules; warehouse operation and weight items are type 2 only, and the fiskal
        // money entries are type 4 only.
        menuRules.put(R.id.bt_dailyMenu_dailyShipping,
                new HashSet<Integer>(Arrays.asList(0, 4)));
        menuRules.put(R.id.bt_dailyMenu_Visit,
                new HashSet<Integer>(Arrays.asList(0, 1, 3)));
        menuRules.put(R.id.bt_dailyMenu_documentsOverview,
                new HashSet<Integer>(Arrays.asList(0, 1, 4, 2)));
        menuRules.put(R.id.bt_dailyMenu_cash,
                new HashSet<Integer>(Arrays.asList(0)));
        menuRules.put(R.id.bt_dailyMenu_warehouseOperation,
                new HashSet<Integer>(Arrays.asList(2)));
        menuRules.put(R.id.bt_dailyMenu_dayEnd,
                new HashSet<Integer>(Arrays.asList(0)));
        menuRules.put(R.id.bt_dailyMenu_zReport,
                new HashSet<Integer>(Arrays.asList(0, 4)));
        menuRules.put(R.id.bt_dailyMenu_xReport,
                new HashSet<Integer>(Arrays.asList(0, 4)));
        menuRules.put(R.id.bt_dailyMenu_bankZReport,
                new HashSet<Integer>(Arrays.asList(0, 4)));
        menuRules.put(R.id.bt_dailyMenu_bankXReport,
                new HashSet<Integer>(Arrays.asList(0, 4)));
        // Quit in the daily menu is the one daily entry open to all five type values 0 to 4.
        menuRules.put(R.id.bt_dailyMenu_quit,
                new HashSet<Integer>(Arrays.asList(0, 1, 2, 3, 4)));
        menuRules.put(R.id.bt_dailyMenu_weightItems,
                new HashSet<Integer>(Arrays.asList(2)));
        menuRules.put(R.id.bt_dailyMenu_managementDiaryHistory,
                new HashSet<Integer>(Arrays.asList(3)));
        menuRules.put(R.id.bt_dailyMenu_mdWorks,
                new HashSet<Integer>(Arrays.asList(3)));
        menuRules.put(R.id.bt_dailyMenu_fiskalManual,
                new HashSet<Integer>(Arrays.asList(4, 0)));
        menuRules.put(R.id.bt_dailyMenu_fiskalMoneyInsert,
                new HashSet<Integer>(Arrays.asList(4)));
        menuRules.put(R.id.bt_dailyMenu_fiskalMoneyWithdraw,
                new HashSet<Integer>(Arrays.asList(4)));

        // Visit screen: selling and notes are type 0 only, ordering and overviews also allow type
        // 1, and management diary is type 3 only.
        menuRules.put(R.id.bt_visit_sellSimple,
                new HashSet<Integer>(Arrays.asList(0)));
        menuRules.put(R.id.bt_visit_sellDivide,
                new HashSet<Integer>(Arrays.asList(0)));
        menuRules.put(R.id.bt_visit_orderDivide,
                new HashSet<Integer>(Arrays.asList(0, 1)));
        menuRules.put(R.id.bt_visit_orderSimple,
                new HashSet<Integer>(Arrays.asList(0, 1)));
        menuRules.put(R.id.bt_visit_note,
                new HashSet<Integer>(Arrays.asList(0)));
        menuRules.put(R.id.bt_visit_documentsOverview,
                new HashSet<Integer>(Arrays.asList(0, 1)));
        menuRules.put(R.id.bt_visit_quitVisit,
                new HashSet<Integer>(Arrays.asList(0, 1)));
        menuRules.put(R.id.bt_visit_customerEdit,
                new HashSet<Integer>(Arrays.asList(0, 1, 3)));
        menuRules.put(R.id.bt_visit_listing,
                new HashSet<Integer>(Arrays.asList(0, 1)));
        menuRules.put(R.id.bt_visit_managementDiary,
                new HashSet<Integer>(Arrays.asList(3)));

        // Stock, inventory and weight-item screens are restricted to type 2.
        menuRules.put(R.id.bt_stockOper_warehouse,
                new HashSet<Integer>(Arrays.asList(2)));
        menuRules.put(R.id.bt_stockOper_inventory,
                new HashSet<Integer>(Arrays.asList(2)));
        menuRules.put(R.id.bt_stockOper_goodsReceipt,
                new HashSet<Integer>(Arrays.asList(2)));

        menuRules.put(R.id.bt_stockMenu_stockPositions,
                new HashSet<Integer>(Arrays.asList(2)));

        menuRules.put(R.id.bt_inventoryMenu_start,
                new HashSet<Integer>(Arrays.asList(2)));
        menuRules.put(R.id.bt_inventoryMenu_finish,
                new HashSet<Integer>(Arrays.asList(2)));

        menuRules.put(R.id.bt_wiMenu_weightItems,
                new HashSet<Integer>(Arrays.asList(2)));

        menuRules.put(R.id.bt_transfer_send,
                new HashSet<Integer>(Arrays.asList(0, 1)));
        menuRules.put(R.id.bt_transfer_recieve,
                new HashSet<Integer>(Arrays.asList(0, 1)));
        // This base entry survives only when the online module flag is '1'; otherwise the removal
        // block at the end of initAddOns deletes it.
        menuRules.put(R.id.bt_transfer_onlineData,
                new HashSet<Integer>(Arrays.asList(0, 1, 2, 3, 4)));
        // Keys are view ids in general, not just buttons; this one is a layout id.
        menuRules.put(R.id.ll_sysMenu_userSet_deleteShipping,
                new HashSet<Integer>(Arrays.asList(0, 4)));

        /**
         * AddOns initialization
         */
        initAddOns();
    }

    /**
     * Singleton getInstance() method.
     * @return Singleton instance.
     */
    public static Authorization getInstance() {
        // Only the first call constructs; later calls return the same object without rebuilding
        // the rules.
        if (mInstance == null) {
            mInstance = new Authorization();
        }
        return mInstance;
    }

    /**
     * Checks menu authorization of your menu item.
     * @param menuID Menu identification.
     * @return Returns a boolean value true if you have permission.
     */
    public static boolean isGrantedM(int menuID) {

        // Ids without an entry are denied, whether never added, removed by initAddOns, or looked
        // up before getInstance has populated the map.
        if (menuRules.get(menuID) == null) {
            return false;
        }

        // Grants when the active HHT's type value is in the id's set; bt_dailyMenu_cash maps to
        // {0}, so a type 0 device gets true and a type 4 device gets false.
        return menuRules.get(menuID).contains(SystemConfig.activeOlympHHT.getType());

    }

    /**
     * Walks the add-on string one character per index. A '1' adds or replaces the rules for that
     * feature; any other character counts as disabled. Indexes past the end of a short string are
     * never visited, so those add-ons stay off, and indexes above 13 fall to default and are
     * ignored.
     */
    private static void initAddOns() {
        // Stays true unless the online module add-on is enabled.
        boolean online = true;
        for (int i = 0; i < SystemConfig.globalSettings.getAddOns().length(); i++) {
            SystemFunctions.printCommentSys("Authorization > initAddons(): AddOn: " + i + ": " + SystemConfig.globalSettings.getAddOns().charAt(i));
            if (SystemConfig.globalSettings.getAddOns().charAt(i) == '1') {
                switch (i) {
                    // Enabling the online module grants the online transfer, status, item update,
                    // customer edit, listing and new-customer entries, and clears the online flag
                    // so the final removal block is skipped.
                    case ADDON_ONLINE_MODUL:
                        menuRules.put(R.id.bt_transfer_onlineData,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2, 3, 4)));
                        menuRules.put(R.id.bt_transfer_synchronizeOnlineData,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2, 3)));
                        menuRules.put(R.id.bt_sysMenu_onlineStatus,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2, 3)));
                        menuRules.put(R.id.bt_itemDet_update,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2)));
                        menuRules.put(R.id.bt_visit_customerEdit,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        menuRules.put(R.id.bt_visit_listing,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        // bt_dailyMenu_newCustomer has no base rule, so it exists only while the
                        // online module flag is '1'.
                        menuRules.put(R.id.bt_dailyMenu_newCustomer,
                                new HashSet<Integer>(Arrays.asList(0, 1, 3)));
                        menuRules.put(R.id.bt_visit_managementDiary,
                                new HashSet<Integer>(Arrays.asList(3)));
                        online = false;
                        break;
                    case ADDON_PHOTO_PMI:
                        menuRules.put(R.id.bt_visit_pictures,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        menuRules.put(R.id.bt_transfer_recievePictures,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        menuRules.put(R.id.bt_transfer_sendPictures,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    case ADDON_PMI:
                        menuRules.put(R.id.rl_userSet_pmi,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    case ADDON_BI:
                        menuRules.put(R.id.bt_dailyMenu_bi,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        menuRules.put(R.id.bt_visit_bi,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    // The loop runs in ascending order, so with index 5 and index 8 both '1' this
                    // later put wins and bt_transfer_synchronizeOnlineData ends up allowing type 4
                    // as well as 0 to 3.
                    case ADDON_ONLINE_DOWNLOAD_UPLOAD:
                        menuRules.put(R.id.bt_transfer_recieveOnlineData,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2, 3, 4)));
                        menuRules.put(R.id.bt_transfer_synchronizeOnlineData,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2, 3, 4)));
                        break;
                    case ADDON_BARRCODE_READER:
                        menuRules.put(R.id.rl_userSet_scanner,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2)));
                        menuRules.put(R.id.mnu_ord_scannerCamera,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2)));
                        menuRules.put(R.id.mnu_ordGR_scannerCamera,
                                new HashSet<Integer>(Arrays.asList(2)));
                        menuRules.put(R.id.bt_sysMenu_zebraSettingsDownload,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2)));
                        break;
                    case ADDON_TASKS:
                        menuRules.put(R.id.bt_dailyMenu_tasks,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        menuRules.put(R.id.bt_visit_tasks,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    case ADDON_OFFER:
                        menuRules.put(R.id.bt_visit_offer,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    case ADDON_ONLINE_NOTIFICATIONS:
                        menuRules.put(R.id.bt_dailyMenu_notifications,
                                new HashSet<Integer>(Arrays.asList(0, 1, 3)));
                        menuRules.put(R.id.bt_visit_notifications,
                                new HashSet<Integer>(Arrays.asList(0, 1, 3)));
                        break;
                    case ADDON_ONLINE_CUSTOMER_CONTACTS:
                        menuRules.put(R.id.bt_visit_customerContacts,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    case ADDON_ONLINE_DIM:
                        menuRules.put(R.id.bt_visit_dims,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    // Indexes with no case here change no rules.
                    default:
                        break;
                }
            } else {
                // Disabled flags have side effects of their own, independent of menuRules.
                switch (i) {
                    // Index 2 is ADDON_PMI; any character other than '1' there turns route display
                    // off in the global settings and raises userSettingsRouteChanged.
                    case 2:
                        SystemFunctions.printComment("Authorisation > initAddOns(): Vypinam routy");
                        SystemConfig.globalSettings.setShowRoute(false);
                        SystemConfig.userSettingsRouteChanged = true;
                        break;
                    case ADDON_ONLINE_MODUL:
                        // The flag already starts true; this only keeps it true when index 5 holds
                        // anything but '1'.
                        online = true;
                        break;
                }
            }
        }
        // Online module not enabled: drop the online-only menu items.
        if (online) {
            // Runs when index 5 is not '1' or the string has fewer than six characters. It removes
            // entries even if another add-on just added them: with "1000001" index 6 adds
            // bt_dailyMenu_tasks and bt_visit_tasks, but index 5 is '0', so both are removed here
            // and isGrantedM denies them. bt_transfer_synchronizeOnlineData and
            // bt_visit_managementDiary are not in this list and keep whatever rule was set.
            menuRules.remove(R.id.bt_transfer_onlineData);
            menuRules.remove(R.id.bt_sysMenu_onlineStatus);
            menuRules.remove(R.id.bt_itemDet_update);
            menuRules.remove(R.id.bt_visit_customerEdit);
            menuRules.remove(R.id.bt_visit_listing);
            menuRules.remove(R.id.bt_dailyMenu_newCustomer);
            menuRules.remove(R.id.bt_dailyMenu_tasks);
            menuRules.remove(R.id.bt_visit_tasks);
            menuRules.remove(R.id.bt_transfer_recieveOnlineData);
            menuRules.remove(R.id.bt_visit_customerContacts);
        }
    }

    /**
     * Applies the same per-index rules, disabled-flag side effects and final removals as
     * initAddOns, reading the same add-on string and writing the same static map, so running it
     * after initAddOns repeats those same changes.
     */
    private static void initAddOnsStock() {
        // Stays true unless the online module add-on is enabled.
        boolean online = true;
        for (int i = 0; i < SystemConfig.globalSettings.getAddOns().length(); i++) {
            // The log text names initAddons, so these lines look the same as the ones initAddOns
            // prints.
            SystemFunctions.printCommentSys("Authorization > initAddons(): AddOn: " + i + ": " + SystemConfig.globalSettings.getAddOns().charAt(i));
            if (SystemConfig.globalSettings.getAddOns().charAt(i) == '1') {
                switch (i) {
                    case ADDON_ONLINE_MODUL:
                        menuRules.put(R.id.bt_transfer_onlineData,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2, 3, 4)));
                        menuRules.put(R.id.bt_transfer_synchronizeOnlineData,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2, 3)));
                        menuRules.put(R.id.bt_sysMenu_onlineStatus,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2, 3)));
                        menuRules.put(R.id.bt_itemDet_update,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2)));
                        menuRules.put(R.id.bt_visit_customerEdit,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        menuRules.put(R.id.bt_visit_listing,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        menuRules.put(R.id.bt_dailyMenu_newCustomer,
                                new HashSet<Integer>(Arrays.asList(0, 1, 3)));
                        menuRules.put(R.id.bt_visit_managementDiary,
                                new HashSet<Integer>(Arrays.asList(3)));
                        online = false;
                        break;
                    case ADDON_PHOTO_PMI:
                        menuRules.put(R.id.bt_visit_pictures,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        menuRules.put(R.id.bt_transfer_recievePictures,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        menuRules.put(R.id.bt_transfer_sendPictures,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    case ADDON_PMI:
                        menuRules.put(R.id.rl_userSet_pmi,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    case ADDON_BI:
                        menuRules.put(R.id.bt_dailyMenu_bi,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        menuRules.put(R.id.bt_visit_bi,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    // As in initAddOns, index 8 is visited after index 5, so its synchronize rule
                    // including type 4 replaces the one set there.
                    case ADDON_ONLINE_DOWNLOAD_UPLOAD:
                        menuRules.put(R.id.bt_transfer_recieveOnlineData,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2, 3, 4)));
                        menuRules.put(R.id.bt_transfer_synchronizeOnlineData,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2, 3, 4)));
                        break;
                    case ADDON_BARRCODE_READER:
                        menuRules.put(R.id.rl_userSet_scanner,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2)));
                        menuRules.put(R.id.mnu_ord_scannerCamera,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2)));
                        menuRules.put(R.id.mnu_ordGR_scannerCamera,
                                new HashSet<Integer>(Arrays.asList(2)));
                        menuRules.put(R.id.bt_sysMenu_zebraSettingsDownload,
                                new HashSet<Integer>(Arrays.asList(0, 1, 2)));
                        break;
                    case ADDON_TASKS:
                        menuRules.put(R.id.bt_dailyMenu_tasks,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        menuRules.put(R.id.bt_visit_tasks,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    case ADDON_OFFER:
                        menuRules.put(R.id.bt_visit_offer,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    case ADDON_ONLINE_NOTIFICATIONS:
                        menuRules.put(R.id.bt_dailyMenu_notifications,
                                new HashSet<Integer>(Arrays.asList(0, 1, 3)));
                        menuRules.put(R.id.bt_visit_notifications,
                                new HashSet<Integer>(Arrays.asList(0, 1, 3)));
                        break;
                    case ADDON_ONLINE_CUSTOMER_CONTACTS:
                        menuRules.put(R.id.bt_visit_customerContacts,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    case ADDON_ONLINE_DIM:
                        menuRules.put(R.id.bt_visit_dims,
                                new HashSet<Integer>(Arrays.asList(0, 1)));
                        break;
                    default:
                        break;
                }
            } else {
                switch (i) {
                    // A character other than '1' at index 2 switches route display off here too.
                    case 2:
                        SystemFunctions.printComment("Authorisation > initAddOns(): Vypinam routy");
                        SystemConfig.globalSettings.setShowRoute(false);
                        SystemConfig.userSettingsRouteChanged = true;
                        break;
                    case ADDON_ONLINE_MODUL:
                        online = true;
                        break;
                }
            }
        }
        // Online module not enabled: drop the online-only menu items.
        if (online) {
            // Same removal list as initAddOns, applied when index 5 is not '1'.
            menuRules.remove(R.id.bt_transfer_onlineData);
            menuRules.remove(R.id.bt_sysMenu_onlineStatus);
            menuRules.remove(R.id.bt_itemDet_update);
            menuRules.remove(R.id.bt_visit_customerEdit);
            menuRules.remove(R.id.bt_visit_listing);
            menuRules.remove(R.id.bt_dailyMenu_newCustomer);
            menuRules.remove(R.id.bt_dailyMenu_tasks);
            menuRules.remove(R.id.bt_visit_tasks);
            menuRules.remove(R.id.bt_transfer_recieveOnlineData);
            menuRules.remove(R.id.bt_visit_customerContacts);
        }
    }

}
