/*
 * Offers three stock operations: stock positions, inventory and goods receipt. Each button is
 * removed unless Authorization grants its view id and SystemConfig.activeOlympHHT allows its
 * add-on code (1, 0 and 3 respectively). A click checks that the required tables hold data,
 * showing an info dialog and staying here otherwise; the inventory branch also resolves
 * SystemConfig.activeInventory from the stored inventories, creating one when needed, before
 * opening InventoryMenuActivity. Every navigation out of the click handler finishes this activity.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Inventory;
import cz.xb1.perseus.structures.Inventorys;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Date;

/**
 * Aktivita zpristupnuje skladove operace.
 * Mezi tyto skladove operace patri skladove pozice a inventury.
 *
 */

public class StockOperationsActivity extends MotherActivityAppCompat implements View.OnClickListener {
    Activity mActivity;

    Button btWarehouse;
    Button btInventory;
    Button btGoodsReceipt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_operations);
        setTitle(R.string.act_dailyMenu_skladoveOperace);

        SystemFunctions.getInstance().setColorNavigation(this);
        mActivity = this;

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.",
                1);

        btWarehouse = (Button) findViewById(R.id.bt_stockOper_warehouse);
        btWarehouse.setOnClickListener(this);

        // Aktivuje tlacitko, pokud uzivatel ma opravneni. Jinak ho deaktivuje.
        Authorization.getInstance();
        // Both checks must pass: a user permission for the button id and add-on code 1 on
        // SystemConfig.activeOlympHHT.
        if ((! Authorization.isGrantedM(R.id.bt_stockOper_warehouse))
                || (! SystemConfig.activeOlympHHT.isAddOnStockAllowed(1))) {    // Uzivatel nema opravneni.
            btWarehouse.setVisibility(View.GONE);
        }


        btInventory = (Button) findViewById(R.id.bt_stockOper_inventory);
        btInventory.setOnClickListener(this);

        // Aktivuje tlacitko, pokud uzivatel ma opravneni. Jinak ho deaktivuje.
        Authorization.getInstance();
        if ((! Authorization.isGrantedM(R.id.bt_stockOper_inventory))
                || (! SystemConfig.activeOlympHHT.isAddOnStockAllowed(0))) {    // Uzivatel nema opravneni.
            btInventory.setVisibility(View.GONE);
        }

        btGoodsReceipt = (Button) findViewById(R.id.bt_stockOper_goodsReceipt);
        btGoodsReceipt.setOnClickListener(this);

        // Aktivuje tlacitko, pokud uzivatel ma opravneni. Jinak ho deaktivuje.
        Authorization.getInstance();
        if ((! Authorization.isGrantedM(R.id.bt_stockOper_goodsReceipt))
                || (! SystemConfig.activeOlympHHT.isAddOnStockAllowed(3))) {    // Uzivatel nema opravneni.
            btGoodsReceipt.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_stockOper_warehouse:
                SystemFunctions.printCommentSys("StockOperationsActivity > onClick(): warehouse.");

                // DBD.tbItems is checked first and DBD.tbCatWarehouse second; a break leaves the
                // switch, so StockMenuActivity opens only when both tables hold data.
                if (!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbItems)) {
                    SystemFunctions.getInstance().showDialogNeutral(this,
                            SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_stockOper_neniNactenCenik),
                            true, null);
                    break;
                } else if (!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbCatWarehouse)) {
                    SystemFunctions.getInstance().showDialogNeutral(this,
                            SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_stockOper_neniNactenSklad),
                            true, null);
                    break;
                }
                startActivity(new Intent(this, StockMenuActivity.class));
                finish();

                break;

                case R.id.bt_stockOper_inventory:
                    // An inventory that is already active skips all table checks and the database
                    // lookup and goes straight to the inventory menu.
                    if (SystemConfig.activeInventory == null) {
                        SystemFunctions.printComment("StockOperationsActivity > onClick(): inventory je null.");
                        if (!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbItems)) {
                            SystemFunctions.getInstance().showDialogNeutral(this,
                                    SystemFunctions.DIALOG_INFO,
                                    getResources().getString(R.string.act_stockOper_neniNactenCenik),
                                    true, null);
                            break;
                        } else if (!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbCatWarehouse)) {
                            SystemFunctions.getInstance().showDialogNeutral(this,
                                    SystemFunctions.DIALOG_INFO,
                                    getResources().getString(R.string.act_stockOper_neniNactenSklad),
                                    true, null);
                            break;
                        } else {            // Cenik i sklad jsou nacteny.

                            // Inventury v DB
                            Inventorys inventorys = new Inventorys();
                            // Loads every stored inventory with no filter, to decide between
                            // reuse, cleanup and creation.
                            inventorys.getInventorys("", null, null,
                                    null, null, null);

                            if (inventorys.inventorys.isEmpty()) {  // DB je prazdna.
                                createNewInventory();

                            } else {                                // DB neni prazdna.

                                // With several inventories, only the open ones (state 0) decide
                                // what becomes active.
                                if (inventorys.inventorys.size() > 1) {  // Je vice inventur.
                                    // Ponecham jen otevrenou; pokud je vice otevrenych, vsechny otevrene vymazu.
                                    Inventorys openInventorys = new Inventorys();
                                    // state = 0 selects open inventories, matching the getState()
                                    // == 0 test used for a single inventory.
                                    openInventorys.getInventorys("state = 0", null,
                                            null, null, null, null);

                                    // Exactly one open inventory becomes active; closed ones are
                                    // kept.
                                    if (openInventorys.inventorys.size() == 1) {
                                        SystemConfig.activeInventory = openInventorys.inventorys.get(0);
                                    } else if (openInventorys.inventorys.size() > 1) {  // Je vice otevrenych inventur.
                                        // Vymazu vsechny otevrene inventury
                                        openInventorys.deleteAll();

                                        // After several open inventories are deleted,
                                        // activeInventory is left null here and the inventory menu
                                        // still opens.
                                        SystemFunctions.printCommentSys("StockOperationsActivity > onClick(): " +
                                                "Nalezeno vice aktivnich inventur. Mazou se.", 1);
                                    } else { // Uzavrenych inventur je vice a otevrena camina.
                                        // Vymazu vsechny inventury a vytvorim novou.
                                        inventorys.deleteAll();

                                        // With no open inventory among several, all inventories
                                        // were deleted above, so the new one is the only stored
                                        // inventory.
                                        createNewInventory();
                                    }

                                } else {    // Je jedina inventura.

                                    // A single closed inventory is kept next to the new one, e.g.
                                    // one closed gives two stored inventories, and the next visit
                                    // with a null activeInventory takes the several-inventories
                                    // branch and finds one open.
                                    if (inventorys.inventorys.get(0).getState() == 0) { // Je otevrena
                                        SystemConfig.activeInventory = inventorys.inventorys.get(0);
                                    } else {    // Je uzavrena
                                        // Ponecham tuto a vytvorim novou.

                                        createNewInventory();
                                    }
                                }
                            }
                        }
                    }
                    // Reached when activeInventory was already set or after the resolution above;
                    // the table-check failures break out before this.
                    startActivity(new Intent(this, InventoryMenuActivity.class));
                    finish();
                    break;

            case R.id.bt_stockOper_goodsReceipt:
                SystemFunctions.printCommentSys("StockOperationsActivity > onClick(): Prijem zbozi");

                if (!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbItems)) {
                    SystemFunctions.getInstance().showDialogNeutral(this,
                            SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_stockOper_neniNactenCenik),
                            true, null);
                    break;
                }

                // Goods receipt reuses CustomersActivity, marked by EXTRA_FROM = "GOODS_RECEIPT";
                // only DBD.tbItems has to hold data.
                Intent itGoodsReceipt = new Intent(this, CustomersActivity.class);
                itGoodsReceipt.putExtra("EXTRA_FROM", "GOODS_RECEIPT");
                startActivity(itGoodsReceipt);

                finish();

                break;

        }
    }

    /**
     * Vytvori novou aktivni inventuru.
     *
     */
    public void createNewInventory() {
        // Replaces the global active inventory with a new one stamped with the current time in
        // milliseconds and saves it at once, so the next database lookup finds it as an open
        // inventory.
        SystemConfig.activeInventory = new Inventory();
        SystemConfig.activeInventory.setDatetimeCreate(new Date().getTime());
        SystemConfig.activeInventory.saveToDb();
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()",
                1);

        // Back always opens DailyMenuActivity explicitly and finishes this menu.
        startActivity(new Intent(this, DailyMenuActivity.class));
        finish();
    }
}
