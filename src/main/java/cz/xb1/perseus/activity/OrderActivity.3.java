package cz.xb1.perseus.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.CheckBox;
import androidx.drawerlayout.widget.DrawerLayout;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customers;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.ItemListings;
import cz.xb1.perseus.structures.Items;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import java.util.Calendar;

public class OrderActivity extends MotherActivityAppCompat implements android.view.KeyEvent.Callback {
    SwipeMenuListView listView;
    CheckBox cbFulltext;
    private DrawerLayout drawer;
    /**
     * -1 means no row has been picked yet.
     */
    int itemClickedPosition = -1;
    Items itms;
    Filter filter;
    int orderIDFromHistory;
    Menu menu;
    boolean scannerTabPressed = false;

    // scanner Honeywell
    boolean honeywellRunning = false;
    boolean honeywellFirstChar = false;
    /**
     * Digits collected since the last prefix; cleared at each prefix and after each 13-character
     * code.
     */
    String honeywellScannedCode = "";

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        SystemFunctions.printComment("OrderActivity > dispatchKeyEvent(): dispatchKeyEvent KLiknuto na  " + event.getKeyCode() + "/" + event.getUnicodeChar() + "/" + event.getNumber());

        // Honeywell scanner
        if (honeywellRunning) {
            // The flag flips on every dispatched event, so only every second event adds a
            // character. Android sends a down and an up event per key, so this takes one digit per
            // key press. The up event of the prefix key restarts capture below, so digits end up
            // taken from the up events.
            if (honeywellFirstChar) {
                honeywellFirstChar = false;
            } else {
                honeywellFirstChar = true;
                honeywellScannedCode += event.getNumber();
            }

            // Capture ends at exactly 13 characters, the length of an EAN-13 code. A single match
            // runs the scanner action, and anything else falls back to the full-text search. The
            // buffer is emptied on both paths.
            if (honeywellScannedCode.length() == 13) {
                honeywellFirstChar = false;
                honeywellRunning = false;

                Items itms = new Items();

                // single quotes are doubled so the text stays inside the SQL literal
                String escapedCode = honeywellScannedCode.replace("'", "''");
                String where = "nameDiacr LIKE '%" + escapedCode + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escapedCode + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escapedCode + "%'";
                if (filter.getJoinConditionArray().equals("")) {
                    // The scan condition is wrapped in parentheses and ANDed, so its OR terms
                    // cannot widen the program filter.
                    itms.getItems(filter.getWhereConditionProgram() + " AND (" + where + ")", null, null, null, filter.getOrderByConditionArray(), null);
                } else {
                    itms.getItems(filter.getJoinConditionArray(), filter.getWhereConditionProgram() + " AND (" + where + ")", null, DBD.tbItems + ".ID", null, filter.getOrderByConditionArray(), null);
                }

                if (itms.items.size() == 1) {
                    Item item = itms.items.get(0);
                    itemClickedPosition = 0;
                    runScannerAction(item, honeywellScannedCode);
                    honeywellScannedCode = "";
                } else {
                    applyFulltextSearch(honeywellScannedCode);
                    honeywellScannedCode = "";
                }
            }
        }

        // Key code 32 is read as the Honeywell prefix. It is checked after the capture block, so a
        // 32 arriving during a scan restarts it with an empty buffer. The event is not consumed
        // and still reaches super.
        if (event.getKeyCode() == 32) {
            SystemFunctions.printComment("OrderActivity > dispatchKeyEvent(): precten prefix HONEYWELL");
            honeywellRunning = true;
            honeywellFirstChar = true;
            honeywellScannedCode = "";
        }

        // zpracovani ostatnich scaneru
        if (event.getKeyCode() == 66) {
            SystemFunctions.printComment("OrderActivity > dispatchKeyEvent(): zmacknuto ENTER");

            // Enter only ends a scan when Tab came right before it. For scanner type 2 the code is
            // read from the clipboard. For other types the flag stays set, so later Enters are
            // consumed here as well.
            if (scannerTabPressed) {
                SystemFunctions.printComment("OrderActivity > dispatchKeyEvent(): zmacknuto predtim TAB");
                if (SystemConfig.globalSettings.getScannerType() == 2) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    String pasteData = null;
                    if (clipboard.hasPrimaryClip()) {
                        ClipData data = clipboard.getPrimaryClip();
                        ClipDescription clipDescription = data.getDescription();

                        if (clipDescription.hasMimeType("text/plain")) {
                            pasteData = data.getItemAt(0).getText().toString();
                        }
                        pasteData = data.getItemAt(0).coerceToText(this).toString();
                    }

                    // A missing or empty clip does nothing except clear the Tab flag.
                    if (!TextUtils.isEmpty(pasteData)) {
                        SystemFunctions.printComment("OrderActivity > dispatchKeyEvent(): Clipboard: " + pasteData);

                        if (itms.items.size() == 1) {
                            listView.getItemAtPosition(0);
                            Item item = itms.items.get(0);
                            itemClickedPosition = 0;
                            // A fresh OrderDet is attached on this path before the scanner action.
                            item.orderDet = new OrderDet();
                            runScannerAction(item, pasteData);
                        } else {
                            applyFulltextSearch(pasteData);
                        }
                        // The clipboard is emptied so the next Tab and Enter pair does not read
                        // the same code again.
                        ClipData clip = ClipData.newPlainText("", "");
                        clipboard.setPrimaryClip(clip);
                    }

                    scannerTabPressed = false;
                }
                return true;
            }

        }

        // Tab is always consumed here and never reaches the views. It only arms the Enter check.
        if (event.getKeyCode() == 61) // TAB
        {
            scannerTabPressed = true;
            return true;
        }

        return super.dispatchKeyEvent(event);

    }

    /**
     * Rebuilds the user part of the filter from the typed or scanned text and reloads the list.
     * With the check box off only the user conditions are reset. With it on the filter is refilled
     * from config first. Empty text adds no condition, so the list shows whatever the filter still
     * holds.
     */
    public void applyFulltextSearch(String fulltext) {
        SystemFunctions.printComment("OrderActivity > ApplyFulltextSearch(): " + fulltext);
        if (!cbFulltext.isChecked()) {
            SystemFunctions.printComment("OrderActivity > ApplyFulltextSearch1 : " + fulltext);
            filter.resetWhereConditionUserArray();
            SystemFunctions.printComment("OrderActivity > ApplyFulltextSearch2 : " + fulltext);
            if (!fulltext.equals("")) {
                SystemFunctions.printComment("OrderActivity > ApplyFulltextSearch3 : " + fulltext);
                // single quotes are doubled so the text stays inside the SQL literal
                String escaped = fulltext.replace("'", "''");
                // nameDiacr is matched against the text with diacritics removed, while the other
                // columns get the raw text. Quotes are doubled in both, so O'Neil becomes O''Neil.
                filter.addWhereConditionUserArray("nameDiacr LIKE '%" + SystemFunctions.removeDiacritics(fulltext).replace("'", "''") + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escaped + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escaped + "%' OR " + DBD.tbItems + ".reference LIKE '%" + escaped + "%'");
                SystemFunctions.printComment("OrderActivity > applyFulltextSearch(): Pridana podminka pro ean> " + fulltext);
            }
        } else {
            fillFillterFromConfig();

            SystemFunctions.printComment("OrderActivity > ApplyFulltextSearch4 : " + fulltext);
            if (!fulltext.equals("")) {
                SystemFunctions.printComment("OrderActivity > ApplyFulltextSearch5 : " + fulltext);
                // single quotes are doubled so the text stays inside the SQL literal
                String escaped = fulltext.replace("'", "''");
                filter.addWhereConditionUserArray("nameDiacr LIKE '%" + SystemFunctions.removeDiacritics(fulltext).replace("'", "''") + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escaped + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escaped + "%' OR " + DBD.tbItems + ".reference LIKE '%" + escaped + "%'");
                SystemFunctions.printComment("OrderActivity > Pridana podminka pro ean: " + fulltext);
            }

        }
        SystemFunctions.printComment("OrderActivity > applyFulltextSearch: " + filter.getWhereConditionNew());
        reloadAdapterSpinner(filter.getWhereConditionNew());
    }

    @Override
    public void onDestroy() {
        SystemFunctions.printComment("OrderActivity > onDestroy(): spusteno");

        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Enter closes the drawer at once, without animation, and is reported as handled.
            case 66: {  // enter for scanner
                drawer.closeDrawer(Gravity.START, false);
                break;
            }

            default: {
                return super.onKeyUp(keyCode, event);
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order, menu);
        // A non-zero orderIDFromHistory means an existing order is shown, so list, send, filter,
        // camera and add-all actions are hidden.
        if (orderIDFromHistory != 0) {
            menu.findItem(R.id.mnu_ord_listingCustomers).setVisible(false);
            menu.findItem(R.id.mnu_ord_listingCustomersRed).setVisible(false);
            menu.findItem(R.id.mnu_ord_send).setVisible(false);
            menu.findItem(R.id.mnu_ord_filterGroup).setVisible(false);
            menu.findItem(R.id.mnu_ord_filterLastDays).setVisible(false);
            menu.findItem(R.id.mnu_ord_scannerCamera).setVisible(false);
            menu.findItem(R.id.mnu_ord_addAllToOffer).setVisible(false);

            if (SystemConfig.visitCustomer == null) {
                menu.findItem(R.id.mnu_ord_copy).setVisible(false);
            }

            // The order is loaded from the database each time the menu is created.
            Order ord = new Order();
            ord.loadPerID(orderIDFromHistory);
            if (!ord.canBeStorno()) {
                menu.findItem(R.id.mnu_ord_storno).setVisible(false);
            }
            // Edit stays visible only for state 1, state 13, or state 9 with add-on 8 allowed, and
            // only while getDayEndID() is 0.
            if (!((ord.getOrdState() == 1) || (ord.getOrdState() == 13) || ((ord.getOrdState() == 9) && (ord.getOrdState() != 9 || SystemConfig.globalSettings.isAddOnAllowed(8)))) || ord.getDayEndID() != 0) {
                menu.findItem(R.id.mnu_ord_edit).setVisible(false);
                SystemFunctions.printComment("OrderActivity > onCreateOptionsMenu(): editace zakazana 1");

            }
            if (!(ord.getDocNumType().equals("O") || ord.getDocNumType().equals("N"))) {
                menu.findItem(R.id.mnu_ord_edit).setVisible(false);
                SystemFunctions.printComment("OrderActivity > onCreateOptionsMenu(): editace zakazana 2");
            }
            if (ord.getStornoStatus() == 1) {
                menu.findItem(R.id.mnu_ord_edit).setVisible(false);
            }

            // Today at 00:00:00.000 in the device time zone, so any order dated earlier today
            // still counts as today.
            Calendar dateToday = Calendar.getInstance();
            dateToday.set(Calendar.HOUR_OF_DAY, 0);
            dateToday.set(Calendar.MINUTE, 0);
            dateToday.set(Calendar.SECOND, 0);
            dateToday.set(Calendar.MILLISECOND, 0);
            SystemFunctions.printComment("OrderActivity > onCreateOptionsMenu(): datum dnes: " + dateToday.get(Calendar.DAY_OF_MONTH) + "." + dateToday.get(Calendar.MONTH) + "." + dateToday.get(Calendar.YEAR) + " " + dateToday.get(Calendar.HOUR_OF_DAY) + ":" + dateToday.get(Calendar.MINUTE));
            SystemFunctions.printComment("OrderActivity > onCreateOptionsMenu(): " + ord.getDateTimeByOrderDateFillType().getSimpleDateTime());
            SystemFunctions.printComment("OrderActivitz > onCreateOptionsMenu(): uuu: " + ord.isInspected() + " " + SystemConfig.activeOlympHHT.getEvdRowEditableLevel(ord.getEvdRow(), ord.getEvdSubRow()) + " " + (ord.getDateTimeByOrderDateFillType().getDate() < dateToday.getTimeInMillis()));
            SystemFunctions.printComment("OrderActivitz > onCreateOptionsMenu(): bbb: " + ord.getDateTimeByOrderDateFillType().getDate() + "  < " + dateToday.getTimeInMillis());

            // Edit and storno are hidden when add-on 8 is allowed and the order is inspected or
            // its evd row level is 0. They are also hidden whenever the order date is before
            // today's midnight.
            if ((SystemConfig.globalSettings.isAddOnAllowed(8) && (ord.isInspected() || SystemConfig.activeOlympHHT.getEvdRowEditableLevel(ord.getEvdRow(), ord.getEvdSubRow()) == 0)) || ord.getDateTimeByOrderDateFillType().getDate() < dateToday.getTimeInMillis()  // pokud ma doklad datum z minulosti
            ) {
                menu.findItem(R.id.mnu_ord_edit).setVisible(false);
                menu.findItem(R.id.mnu_ord_storno).setVisible(false);
                SystemFunctions.printComment("OrderActivity > onCreateOptionsMenu(): editace zakazana 3");
            }

            // Ship is offered only for states 10 and 11, which in turn hide print and mail.
            if (!((ord.getOrdState() == 10) || (ord.getOrdState() == 11))) {
                menu.findItem(R.id.mnu_ord_ship).setVisible(false);
            }

            if ((ord.getOrdState() == 10) || (ord.getOrdState() == 11)) {
                menu.findItem(R.id.mnu_ord_print).setVisible(false);
                menu.findItem(R.id.mnu_ord_mail).setVisible(false);
            }

            // This runs after the past-date and inspection rules, so a state 13 order shows storno
            // even when those rules hid it.
            if (ord.getOrdState() == 13) {
                menu.findItem(R.id.mnu_ord_copy).setVisible(false);
                menu.findItem(R.id.mnu_ord_storno).setVisible(true);
            }

            if (ord.getDocNumType().equals("N")) {

                menu.findItem(R.id.mnu_ord_copy).setVisible(false);
            }

        } else {
            if (SystemConfig.orderType == 6) {
                menu.findItem(R.id.mnu_ord_copy).setVisible(false);
                menu.findItem(R.id.mnu_ord_storno).setVisible(false);
                menu.findItem(R.id.mnu_ord_edit).setVisible(false);
                menu.findItem(R.id.mnu_ord_ship).setVisible(false);
                menu.findItem(R.id.mnu_ord_header).setVisible(false);
                menu.findItem(R.id.mnu_ord_send).setVisible(false);

                if (!Authorization.isGrantedM(R.id.mnu_ord_scannerCamera) || SystemConfig.globalSettings.getScannerType() != 1) {
                    menu.findItem(R.id.mnu_ord_scannerCamera).setVisible(false);
                }

                if (SystemConfig.visitCustomer.getListing().equals("")) {
                    menu.findItem(R.id.mnu_ord_listingCustomersRed).setVisible(false);
                    menu.findItem(R.id.mnu_ord_listingCustomers).setVisible(false);
                    menu.findItem(R.id.mnu_ord_print).setVisible(false);
                    menu.findItem(R.id.mnu_ord_mail).setVisible(false);
                } else {
                    Customers custs = new Customers();
                    custs.getCustomersLight("listing = '" + SystemConfig.visitCustomer.getListing().replace("'", "''") + "'", null, null, null, "personName", null);

                    // When more than one customer shares the listing, the Red variant is shown;
                    // otherwise the plain one is.
                    if (custs.customers.size() > 1) {
                        menu.findItem(R.id.mnu_ord_listingCustomers).setVisible(false);
                    } else {
                        menu.findItem(R.id.mnu_ord_listingCustomersRed).setVisible(false);
                    }

                    ItemListings itms = new ItemListings();
                    itms.getItemListings("", "listID = '" + SystemConfig.visitCustomer.getListing().replace("'", "''") + "' AND deleted = 0", null, null, null, null, null);
                    // A listing with no undeleted rows, or a null result, hides print and mail.
                    if (itms.itemListings == null || itms.itemListings.size() == 0) {
                        menu.findItem(R.id.mnu_ord_print).setVisible(false);
                        menu.findItem(R.id.mnu_ord_mail).setVisible(false);
                    }
                }
            } else {
                menu.findItem(R.id.mnu_ord_copy).setVisible(false);
                menu.findItem(R.id.mnu_ord_print).setVisible(false);
                menu.findItem(R.id.mnu_ord_storno).setVisible(false);
                menu.findItem(R.id.mnu_ord_edit).setVisible(false);
                menu.findItem(R.id.mnu_ord_mail).setVisible(false);
                menu.findItem(R.id.mnu_ord_ship).setVisible(false);
                menu.findItem(R.id.mnu_ord_listingCustomers).setVisible(false);
                menu.findItem(R.id.mnu_ord_listingCustomersRed).setVisible(false);

                if (!Authorization.isGrantedM(R.id.mnu_ord_scannerCamera) || SystemConfig.globalSettings.getScannerType() != 1) {
                    menu.findItem(R.id.mnu_ord_scannerCamera).setVisible(false);
                }

                // Only order type 5 shows add-all-to-offer and hides header and filters.
                if (SystemConfig.orderType == 5) {
                    menu.findItem(R.id.mnu_ord_header).setVisible(false);
                    menu.findItem(R.id.mnu_ord_filterGroup).setVisible(false);
                    menu.findItem(R.id.mnu_ord_filterLastDays).setVisible(false);
                    menu.findItem(R.id.mnu_ord_addAllToOffer).setVisible(true);
                } else {
                    menu.findItem(R.id.mnu_ord_addAllToOffer).setVisible(false);
                }
            }
        }
        // The menu is kept so items can be changed after creation.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

}
