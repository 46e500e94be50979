package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Items;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.Print;
import cz.xb1.perseus.system.PrintTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Order screen: lists items for the current document, takes barcode scans and runs the order menu
 * actions (print, send, ship, edit, cancel, copy, mail, filters). Many branches read and change
 * shared state in SystemConfig, especially visitOrder and orderType.
 */
public class OrderActivity extends MotherActivityAppCompat
        implements KeyEvent.Callback {
    Items itms;
    Activity mActivity;
    Context mContext;
    Spinner spinnerOrderGroup;
    CheckBox checkBoxType;
    CheckBox checkBoxStock;
    RadioGroup radioGroup;
    ContentValues marginIncrease;
    Filter filter;
    /**
     * Zero means a new document built in SystemConfig.visitOrder. A nonzero value is the ID of an
     * existing document opened from history, and print, edit, header and back handling branch on
     * it.
     */
    int orderIDFromHistory;
    SearchView svFulltext;
    /**
     * Minus one means no list position has been chosen yet. A single scan match sets it to 0.
     */
    int itemClickedPosition = -1;
    RelativeLayout rlOnlineStatusBar;
    private DrawerLayout drawer;
    RelativeLayout rlFulltext;

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            /*MENU PRO OBJEDNAVKA*/
            case R.id.mnu_ord_scannerCamera:
                SystemFunctions.printCommentSys(
                        "OrderActivity > onOptionsItemSelected(): Kliknuto na Skenovani kamerou",
                        1);

                // Only EAN-13 codes are offered to the scanner, so other symbologies are not read
                // from the camera.
                List<String> barcodeFormat = list("EAN_13");

                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setDesiredBarcodeFormats(barcodeFormat);
                integrator.setOrientationLocked(true);
                integrator.setBeepEnabled(true);
                integrator.setPrompt(getResources().getString(R.string.act_ord_naskenujKod));   //Skenuj kod
                integrator.setCameraId(0);  // Use a specific camera of the device
                integrator.addExtra("RESULT_ORIENTATION", 90);
                integrator.initiateScan();
                break;
            case R.id.mnu_ord_print: {
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Tisk objednavky.", 1);
                //objednavka
                PrintTemplate printTemplate = new PrintTemplate(mContext);
                String printString;
                // Order type 6 prints the listing for the visit customer and never loads an Order.
                // Every other type loads the order with ID orderIDFromHistory.
                if (SystemConfig.orderType == 6) {
                    printTemplate.setTemplateName(SystemConfig.templateListing);
                    printString = printTemplate.createHtmlStringListing(SystemConfig.visitCustomer);
                } else {
                    Order order = new Order(orderIDFromHistory);
                    // Documents of type "N" use the offer template. All other types use the
                    // document template.
                    if(order.getDocNumType().equals("N")) {
                        printTemplate.setTemplateName(SystemConfig.templateOffer);
                        printString = printTemplate.createHtmlStringOffer(order);
                    } else {
                        printTemplate.setTemplateName(SystemConfig.templateDocumentName);
                        // The flag is true only when an existing document from history is printed.
                        // A new one (ID 0) gets false.
                        if (orderIDFromHistory != 0) {  //editace objednavky
                            printString = printTemplate.createHtmlStringOrder(order, true);
                        } else {   //nova objednavka
                            printString = printTemplate.createHtmlStringOrder(order, false);
                        }
                    }
                }
                Print print = new Print(mContext, mActivity);
                print.setPrintContent(printString);
                print.doWebViewPrint();
                break;
            }
            case R.id.mnu_ord_send:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Odeslat objednavku.", 1);
                //je vybrana objednavka?
                if (!SystemConfig.visitOrder.orderDetsExists()) {
                    SystemFunctions.getInstance().showDialogNeutral(this, 1,
                            getResources().getString(R.string.act_ord_nevybranyZadnePolozky), true, null);
                } else {
                    //vsechny polozky objednavky jsou nulove
                    if (SystemConfig.visitOrder.allOrderDetsZero()) {
                        SystemFunctions.printComment("OrderActivity > onOptionsItemSelected(): vsechny polozky objednavky jsou nulove");
                        // A zero-value document gets state 1 only when its ID is above
                        // 2,000,000,000 and it already has a document number above 0. Otherwise it
                        // gets state 9. The state is set before the cancel dialog is shown, so it
                        // is already changed whatever the user answers.
                        if(SystemConfig.visitOrder.getID() > 2000000000 && SystemConfig.visitOrder.getDocNumNum() > 0) {
                            SystemConfig.visitOrder.setOrdState(1);
                        } else {
                            SystemConfig.visitOrder.setOrdState(9);
                        }
                        showDialogStorno(R.string.act_ord_chceteStornovatDokladNulovePolozky, null, this, true, SystemConfig.visitOrder.getID());
                    } else {
                        if (!RoundingCriteria.isInTransactionLimit(SystemConfig.visitOrder.getTrnCode(), SystemConfig.visitOrder.getPrice())) {
                            SystemFunctions.getInstance().showDialogNeutral(this, 1,
                                    getResources().getString(R.string.act_ord_prekrocenLimit, RoundingCriteria.getTransactionLimit(SystemConfig.visitOrder.getTrnCode()), getResources().getString(R.string.mena)), true, null);
                        } else {
                            // The margin or increase check is skipped for transaction codes HHC04
                            // and HHC05 and for offers. The values are unboxed from ContentValues,
                            // so the "show", "count" and "value" keys must be present.
                            if (marginIncrease.getAsBoolean("show") && !SystemConfig.visitOrder.getTrnCode().equals("HHC04") && !SystemConfig.visitOrder.getTrnCode().equals("HHC05") && !SystemFunctions.isOrderTypeOffer()) {
                                // The test is written as !(value >= minimum), so a NaN value also
                                // counts as too low and blocks sending. The check applies only
                                // when "count" is true. Example: minimum 12.0, value 11.5 blocks;
                                // value 12.0 passes.
                                if (marginIncrease.getAsString("type").compareTo("margin") == 0 && (marginIncrease.getAsBoolean("count") && !(marginIncrease.getAsFloat("value") >= SystemConfig.activeHHT.getMinMargin()))) {
                                    showDialogNeutralLowMargin(getResources().getString(R.string.frag_keyboardPrice_marze), SystemConfig.activeHHT.getMinMargin());
                                    // This break leaves the whole switch. Only the warning is
                                    // shown, and neither the offer path nor the order path runs.
                                    break;
                                } else if (marginIncrease.getAsString("type").compareTo("increase") == 0 && (marginIncrease.getAsBoolean("count") && !(marginIncrease.getAsFloat("value") >= SystemConfig.activeHHT.getMinIncrease()))) {
                                    showDialogNeutralLowMargin(getResources().getString(R.string.frag_keyboardPrice_navyseni), SystemConfig.activeHHT.getMinIncrease());
                                    break;
                                }
                            }
                            // An offer is not saved here. The confirmation gets an intent that
                            // reopens this activity for the same ID with EXTRA-NEW-OFFER set,
                            // which later changes what back does.
                            if (SystemFunctions.isOrderTypeOffer()) {
                                SystemFunctions.printComment("OrderActivity > onOptionsItemSelected (): bude se ukladat nabidka");
                                Intent intent = new Intent(mContext, OrderActivity.class);
                                intent.putExtra("EXTRA-ORD-HISTORY-ID", SystemConfig.visitOrder.getID());
                                intent.putExtra("EXTRA-NEW-OFFER", true);
                                //zobraz dialog ano/ne
                                showDialogSendOffer2(R.string.act_ord_opravduOdeslatNabidku, intent);
                            } else {    //bude se ukladat objednavka;

                                // The order is written to the database before the confirmation
                                // dialog. It stays saved even if the user does not confirm
                                // sending.
                                SystemConfig.visitOrder.saveToDb();
                                Intent intent = new Intent(mContext, OrderFinishActivity.class);
                                //ked je doklad editovany
                                if (getIntent().getIntExtra("EXTRA-ORD-HISTORY-EDIT-ID", 0) != 0) {
                                    intent.putExtra("EXTRA-ORD-HISTORY-EDIT-ID", getIntent().getIntExtra("EXTRA-ORD-HISTORY-EDIT-ID", 0));
                                }
                                showDialogSend(R.string.act_ord_opravduOdeslatDoklad, intent);
                            }
                            SystemFunctions.printComment("OrderActivity > onOptionsItemSelected(): Ukoncuju objednavku");
                        }
                    }
                }
                break;

            case R.id.mnu_ord_ship:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Vyridit objednavku k zavozu.", 1);
                //zda budu objednavky k zavozu vyhledavany automaticky nebo manualne
                if (SystemConfig.activeOlympHHT.getDailyShippingType() != 1) {
                    showDialogShip(R.string.act_ord_chceteZaveztObjednavku, new Intent(this, OrderActivity.class));
                } else {
                    Intent intentMain = new Intent(this, DailyShippingActivity.class);
                    intentMain.putExtra("EXTRA_ORDER_ID", orderIDFromHistory);
                    startActivity(intentMain);
                    finish();
                }
                break;
            case R.id.mnu_ord_edit:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Editaci objednavky.", 1);
                Order order = new Order(orderIDFromHistory);
                // Editing is refused once the order price is outside the transaction limit for its
                // code.
                if (RoundingCriteria.isInTransactionLimit(order.getTrnCode(), order.getPrice())) {
                    // With add-on 8 enabled, the edit mode depends on the row's editable level: 1
                    // edits the header only, 2 allows full editing, and anything else is refused.
                    // Without the add-on, full editing always opens with clear-top, new-task and
                    // single-top flags.
                    if (SystemConfig.globalSettings.isAddOnAllowed(8)) {
                        switch (SystemConfig.activeOlympHHT.getEvdRowEditableLevel(order.getEvdRow(), order.getEvdSubRow())) {
                            case 1:
                                Intent simpleEdit = new Intent(this, OrderHeaderSimpleEditActivity.class);
                                simpleEdit.putExtra("EXTRA_ORDER_ID", order.getID());
                                startActivity(simpleEdit);
                                break;
                            case 2:
                                editOrder(new Intent(this, OrderActivity.class));
                                break;
                            default:
                                SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO,
                                        getResources().getString(R.string.act_ord_nelzeEditovatObjednavku), true, null);
                                break;
                        }
                    } else {
                        Intent in = new Intent(this, OrderActivity.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        editOrder(in);
                    }
                } else {  //prekrocen limit transakce
                    SystemFunctions.getInstance().showDialogNeutral(this, 1,
                            getResources().getString(R.string.act_ord_prekrocenLimitEditace, String.format("%.2f", RoundingCriteria.getTransactionLimit(order.getTrnCode())), getResources().getString(R.string.mena)), true, null);
                }
                break;
            case R.id.mnu_ord_storno:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Storno objednavky.", 1);
                Intent intent = new Intent(this, OrderHistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                /*strornovani objednavky zobrazeni dialogu*/
                showDialogStorno(R.string.act_ord_chceteStornovatDoklad, intent, this, false, orderIDFromHistory);
                break;
            case R.id.mnu_ord_header:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Zobrazeni hlavicky.", 1);
                Intent intent2 = new Intent(mContext, OrderHeaderActivity.class);
                Intent intent3;
                Order order2 = new Order(orderIDFromHistory);
                SystemFunctions.printComment("OrderActivity > onOptionsItemSelected: orderIDFromHistory: " + orderIDFromHistory + " state: " + order2.getOrdState());
                // Only states 0 and 1 open the editable header. Every other state gets the
                // read-only header.
                if ((order2.getOrdState() == 1) || (order2.getOrdState() == 0)) {
                    intent3 = new Intent(mContext, OrderHeaderActivity.class); //zobrazeni zakladniho modulu
                } else {
                    intent3 = new Intent(mContext, OrderHeaderReadonlyActivity.class); //zobrazeni readonly modulu
                }
                // ID 0 tells the header screen to read the document from SystemConfig instead of
                // from history.
                if (orderIDFromHistory != 0) {

                    intent3.putExtra("EXTRA-ORDER-FROM", "orderHistory");
                    intent3.putExtra("EXTRA-ORDER-ID", orderIDFromHistory);
                } else {
                    intent3.putExtra("EXTRA-ORDER-FROM", "systemConfig");
                }
                startActivity(intent3);
                break;
            case R.id.mnu_ord_copy: //kopirovat objednavku
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Kopirovani objednavky.", 1);
                if (checkCustomer()) {
                    Order origOrder = new Order(orderIDFromHistory);
                    // Document types "2" and "I" cannot be copied when the license type is
                    // nonzero. The customer check runs first, and no dialog opens if it fails.
                    if((origOrder.getDocNumType().equals("2") || origOrder.getDocNumType().equals("I")) && SystemConfig.activeOlympHHT.getType() != 0) {
                        SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, "V teto licenci nelze kopirovat prodejni doklad", true, null);
                    } else {
                        Intent intentCopyOrder = new Intent(this, OrderActivity.class);
                        showDialogCopy(R.string.act_ord_chceteZkopirovatDoklad, intentCopyOrder);
                    }
                }
                break;
            case R.id.mnu_ord_mail:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Odeslani mailem.", 1);
                sendMail();
                break;
            case R.id.mnu_ord_addAllToOffer:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Pridat do nabidkz.", 1);
                SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_ord_pridatDoNabidkyOtazka),
                        false, getResources().getString(R.string.yes), null, getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // All items currently loaded in the list are added, then the list
                                // is reloaded to show the change.
                                addToOffer(itms.items);
                                reloadAdapter();
                            }
                        }, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                );
                break;
            case R.id.mnu_ord_listingCustomers:
            case R.id.mnu_ord_listingCustomersRed:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Zobrazeni zakazniku se stejnym listingem.", 1);
                Intent intentListingCustomers = new Intent(this, ListingCustomersActivity.class);
                startActivity(intentListingCustomers);
                break;
            case R.id.mnu_ord_filterLastDays:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Zobrazeni poslednich 90 dni.", 1);
                // The same menu item toggles between the last-days filter and all items. The
                // choice is stored in filterConfig so it persists, and the current query is
                // searched again.
                if (radioGroup.getCheckedRadioButtonId() == R.id.rb_nav_order_filter_lastDays)
                    radioGroup.check(R.id.rb_nav_order_filter_all);
                else
                    radioGroup.check(R.id.rb_nav_order_filter_lastDays);
                SystemConfig.filterConfig.order_radioGroupMainChecked = radioGroup.getCheckedRadioButtonId();
                applyFulltextSearch(svFulltext.getQuery().toString());
                break;
            case R.id.mnu_ord_filterGroup:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Zobrazeni filtru skupina.", 1);
                // Type, stock and date filters are cleared before the group spinner opens, so the
                // group filter applies on its own.
                checkBoxType.setChecked(false);
                checkBoxStock.setChecked(false);
                radioGroup.check(R.id.rb_nav_order_filter_all);
                drawer.openDrawer(GravityCompat.START, false);
                spinnerOrderGroup.performClick();

                break;
        }
        // Every branch falls through to the superclass, and its result is returned even for
        // handled items.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns a read-only list. Adding or removing elements throws.
     */
    private static List<String> list(String... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        String barcodeResult = scanResult.getContents();
        if (barcodeResult != null) {
            Items items = new Items();
            // apostrofy v naskenovanem kodu se zdvoji, aby nenarusily SQL podminku
            String escapedResult = barcodeResult.replace("'", "''");
            // The SQL text uses the escaped code. The code passed on to runScannerAction and
            // applyFulltextSearch is the raw scan.
            String searchCondition = "nameDiacr LIKE '%" + escapedResult + "%' OR " +
                    DBD.tbItems + ".itemID LIKE '%" + escapedResult + "%' OR " +
                    DBD.tbItems + ".ean LIKE '%" + escapedResult + "%'";
            // An empty join string selects the call without a join. The join call also passes the
            // items table ID column as an extra argument.
            if (filter.getJoinConditionArray().equals(""))//bez joinu
                items.getItems(filter.getWhereConditionProgram() + " AND (" +
                                searchCondition + ")",
                        null,
                        null,
                        null,
                        filter.getOrderByConditionArray(),
                        null);
            else//s joinem
                items.getItems(filter.getJoinConditionArray(),
                        filter.getWhereConditionProgram() + " AND (" +
                                searchCondition + ")",
                        null,
                        DBD.tbItems + ".ID",
                        null,
                        filter.getOrderByConditionArray(),
                        null);

            // Exactly one match runs the scan action directly on position 0. Zero or several
            // matches fall back to a fulltext search for the code, so the user sees the list.
            if (items.items.size() == 1) {//je jen 1 zaznam
                Item item = items.items.get(0);
                itemClickedPosition = 0;
                runScannerAction(item, barcodeResult);
            } else {
                SystemFunctions.printComment("OrderActivity > onActivityResult: nalezeno vice polozek pri skenovani");
                applyFulltextSearch(barcodeResult);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a new document moves focus to the fulltext area. The adapter reloads on every
        // resume, so changes made on other screens appear.
        if (orderIDFromHistory == 0) {
            rlFulltext.requestFocus();
        }
        reloadAdapter();
    }

    /**
     * Aplikace reloaduje nebo ukonci aktualni aktivitu. Je-li zobrazeno Drawer menu, tak drawer zavre. Je-li zobrazen Online status bar, tak se neukonci
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        // Back is handled in a fixed order: an open drawer closes first, then a visible online
        // status bar blocks leaving, and only then does the order type decide.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, false);
        } else {
            if (rlOnlineStatusBar.getVisibility() == View.VISIBLE)
                SystemFunctions.getInstance().showDialogNeutral(this, 1, getResources().getString(R.string.act_ord_aktualizaceSkladuNelzeUkoncit), true, null);
            else {
                /*reaguj podle stavu aktivity*/
                if (SystemConfig.orderType == 6) {
                    Intent intent = new Intent(this, VisitActivity.class);
                    // The listing flag is cleared when leaving listing mode, so the next order
                    // does not open filtered by listing.
                    SystemConfig.filterConfig.order_listingChecked = false;
                    finishMyActivity(intent);
                } else if (orderIDFromHistory == 0) {
                    Intent intent;
                    if (SystemConfig.orderType == 7) {
                        intent = new Intent(this, StockOperationsActivity.class);
                    } else {
                        intent = new Intent(this, VisitActivity.class);
                    }
                    // An edited offer with no items may be left after confirmation. Any other
                    // edited document cannot be left with back.
                    if (getIntent().getIntExtra("EXTRA-ORD-HISTORY-EDIT-ID", 0) != 0 && SystemConfig.visitOrder.getDocNumType().equals("N") && SystemConfig.visitOrder.getOrderDets().orderDets.size() == 0) {
                        showDialogQuit(R.string.act_ord_ukoncitRozpracovanouNabidku, intent);

                    } else if (getIntent().getIntExtra("EXTRA-ORD-HISTORY-EDIT-ID", 0) != 0) { //snazim se odejit z editovaneho dokladu
                        SystemFunctions.getInstance().showDialogNeutral(this, 1,
                                getResources().getString(R.string.act_ord_nelzeUkoncitEditovanyDoklad), true, null);
                    } else {//normalni objednavka
                        showDialogQuit(R.string.act_ord_ukoncitDoklad, intent);
                    }
                }
                else {
                    // A freshly saved offer returns straight to the visit screen. A document
                    // opened from history returns RESULT_OK with EXTRA-ORD-HISTORY-BACKPRESSED set
                    // to 1, so the caller reloads.
                    if (getIntent().getBooleanExtra("EXTRA-NEW-OFFER", false)) {

                        Intent intent = new Intent(this, VisitActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA-ORD-HISTORY-BACKPRESSED", 1);  //reload aktivity
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }
}
