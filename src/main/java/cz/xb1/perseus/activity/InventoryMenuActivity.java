/*
 * Runs the inventory menu, where the user picks a warehouse, chooses which details the inventory
 * tracks, then starts counting or finishes the inventory. All state lives in the shared
 * SystemConfig.activeInventory object, and each toggle or step saves it back to the database. An
 * evidence row of -1 marks that no warehouse is chosen yet. Choosing a warehouse queues two online
 * transfer buffers, and runStockActivity commits the chosen row only after it has been called back
 * for both and both reported success. Finishing first mails any expiration entries with change
 * status 2 and, after the user confirms, closes the inventory and returns to
 * StockOperationsActivity.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Expiration;
import cz.xb1.perseus.structures.Expirations;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.structures.catalog.Warehouse;
import cz.xb1.perseus.structures.catalog.Warehouses;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.Date;

public class InventoryMenuActivity extends MotherActivityAppCompat implements View.OnClickListener {

    /**
     * The activity itself, kept in fields so the dialog and item-click lambdas can start
     * activities and online transfers with it.
     */
    Context mContext;
    Activity mActivity;

    Button btStartInventory;
    Button btFinishInventory;
    TextView tvIconInfoBoxSelectedStock;
    TextView tvIconInfoBoxSelectedSubStock;
    TextView tvIconInfoBoxSarze;
    TextView tvIconInfoBoxExpiration;
    TextView tvIconInfoBoxStockPosition;
    RelativeLayout rlStatusBar;
    TextView tvStatusBar;
    RelativeLayout progressLayout;

    /**
     * Warehouse number picked in the dialog but not yet committed to activeInventory;
     * runStockActivity copies it over only after both fetches succeed, then resets it to -1.
     */
    int evidenceRowTemp         = -1;
    /**
     * Counts runStockActivity callbacks for the current warehouse fetch; the outcome is decided
     * when it reaches 2, one call per queued buffer, and it is then reset to 0.
     */
    int buffersFetchedCount     = 0;
    /**
     * Becomes false as soon as any callback of the current fetch reports an error, so one failure
     * is enough to reject the warehouse; it is reset to true once two callbacks have been counted.
     */
    boolean buffersFetchedOk    = true;

    /**
     * The progress overlay starts hidden in onCreate; onClick shows it on entry and each handled
     * case hides it again.
     */
    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }
    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_menu);

        setTitle(R.string.act_inventoryMenu_inventura);

        //Nastaveni barev navigacni listy, podle nastaveni v SystemSettings
        SystemFunctions.getInstance().setColorNavigation(this);

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        rlStatusBar                     = findViewById(R.id.rl_inventoryMenu_status);
        tvStatusBar                     = findViewById(R.id.tv_inventoryMenu_status_text);
        tvIconInfoBoxSelectedStock      = findViewById(R.id.tv_inventoryMenu_iconInfoBox_selectedStock);
        tvIconInfoBoxSelectedSubStock   = findViewById(R.id.tv_inventoryMenu_iconInfoBox_selectedSubStock); tvIconInfoBoxSelectedSubStock.setVisibility(View.GONE);
        tvIconInfoBoxExpiration         = findViewById(R.id.tv_inventoryMenu_iconInfoBox_expiration);
        tvIconInfoBoxSarze              = findViewById(R.id.tv_inventoryMenu_iconInfoBox_sarze);
        tvIconInfoBoxStockPosition      = findViewById(R.id.tv_inventoryMenu_iconInfoBox_stockPosition);
        progressLayout                  = findViewById(R.id.rl_inventoryMenu_progress); progressLayout.setVisibility(View.GONE);

        mActivity = this;
        mContext = this;

        // -1 means no warehouse is chosen yet, so the user is first asked to pick one, unless
        // there is nothing to pick or there are records with change status 1 or 2.
        if(SystemConfig.activeInventory.getEvidenceRow() == -1) { //Zatim neni vybrany sklad

            //Zobrazime emu podle ktereho sklado chceme pracovat.
            Warehouses warehouses = new Warehouses();
            // Empty filters load the whole warehouse list, used here only to test whether any
            // warehouse exists.
            warehouses.getWarehouses("", "", null, null, null, null, null);

            //Pokud neexistuje zadny sklad, nemuze dojit k vytvoreni skladoveho dokladu
            if (warehouses.warehouses.isEmpty()) {
                // When no warehouse exists, the only useful action is the third button, whose
                // listener opens DataTransferActivity and closes this menu; the first button's
                // listener does nothing.
                SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_stockMenu_nejsouSklady), true, getResources().getString(R.string.ok), "", getResources().getString(R.string.act_dailyMenu_prenosDat),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Zrusit
                            }
                        }, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(InventoryMenuActivity.this, DataTransferActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
            }else{

                // Switching warehouses is refused while stock, item or expiration rows still have
                // change status 1 or 2, so a new fetch cannot run before those rows are dealt
                // with.
                if (existsErrorStocks()) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_stockMenu_existujiNeodeslaneZaznamy), true, null);
                } else {
                    showDialogWarehouses();
                }

            }


        } else {
            // A warehouse is already chosen, so the box shows its number and name in the active
            // style without opening the dialog.
            tvIconInfoBoxSelectedStock.setText(getResources().getString(R.string.act_stockMenu_vybranSklad, "" + SystemConfig.activeInventory.getEvidenceRow(), Warehouse.getEvidenceRowNameByNumber(SystemConfig.activeInventory.getEvidenceRow())));
            tvIconInfoBoxSelectedStock.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
            tvIconInfoBoxSelectedStock.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
        }



        //Kontrola opravneni na aktivite a jednotlive prvky
        //-------------------------------------------------
        btStartInventory = findViewById(R.id.bt_inventoryMenu_start);
        btStartInventory.setOnClickListener(this);
        // Buttons the user has no permission for are hidden, but their click listeners stay set.
        if(!Authorization.getInstance().isGrantedM(R.id.bt_inventoryMenu_start))
            btStartInventory.setVisibility(View.GONE);

        btFinishInventory = findViewById(R.id.bt_inventoryMenu_finish);
        btFinishInventory.setOnClickListener(this);
        if(!Authorization.getInstance().isGrantedM(R.id.bt_inventoryMenu_finish))
            btFinishInventory.setVisibility(View.GONE);

        // Finishing needs a chosen warehouse; runStockActivity enables the button later once a
        // fetch succeeds, and the finish confirmation disables it again.
        if (SystemConfig.activeInventory != null && SystemConfig.activeInventory.getEvidenceRow() != -1) {
            btFinishInventory.setEnabled(true);
        } else {
            btFinishInventory.setEnabled(false);
        }

        // Paints the three option boxes from the stored flags so they match activeInventory on
        // every launch.
        updateInfoBoxes();

    }


    @Override
    public void onClick(View v) {
        // The overlay is shown before any case runs; every case that is handled calls hideProgress
        // before its break.
        showProgress();

        switch (v.getId()) {


            case R.id.bt_inventoryMenu_finish:
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onClick(): bt_inventoryMenu_finish", 1);

                Expirations expirationsNew = new Expirations();
                // Only expiration rows with change status 2 are collected, and they are the only
                // rows that the confirmation below marks as OK.
                expirationsNew.getExpirations("changeStatus = 2", null, null, null, null, null);
                if (!expirationsNew.expirations.isEmpty()) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type limits the chooser to apps that handle email; the
                    // recipient is left empty so the user types it in.
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL  , new String[]{""});
                    i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.act_inventoryMenu_mail_predmet));

                    StringBuilder sb = new StringBuilder();
                    sb.append(getResources().getString(R.string.act_inventoryMenu_mail_text)).append("\n");

                    for(int i2 = 0; i2 < expirationsNew.expirations.size(); i2++) {
                        Expiration expirationEl = expirationsNew.expirations.get(i2);
                        Stock stockEl = new Stock();
                        // Each expiration points to its stock card by OID, and the stock card
                        // gives the item ID used to load the item's ID and name for the message.
                        stockEl.loadPerOID(expirationEl.getOIDSKLEVDM01(), 1);
                        Item itemEl = new Item(stockEl.getItemID());

                        // A set expiration date takes priority, so a row with both a date and a
                        // sarze is listed only as an expiration; a row with neither is left out of
                        // the mail.
                        if (expirationEl.getExpirationDatetime() != null && expirationEl.getExpirationDatetime().getDate() > 0) {
                            sb.append(getResources().getString(R.string.act_inventoryMenu_mail_novaExpirace)).append(getResources().getString(R.string.act_inventoryMenu_mail_produkt)).append(itemEl.getItemID()).append(" - ").append(itemEl.getName()).append("\n")
                                    .append(getResources().getString(R.string.act_inventorymenu_mail_expirace)).append(expirationEl.getExpirationDatetime().getDateOwnFormat("dd.MM.yyyy")).append("\n")
                                    .append(getResources().getString(R.string.act_inventoryMenu_mail_stavInventury)).append(expirationEl.getInventoryQtyNew()).append("\n\n");
                        } else if (!expirationEl.getSarze().isEmpty()) {
                            sb.append(getResources().getString(R.string.act_inventoryMenu_mail_novaSarze)).append(getResources().getString(R.string.act_inventoryMenu_mail_produkt)).append(itemEl.getItemID()).append(" - ").append(itemEl.getName()).append("\n")
                                    .append(getResources().getString(R.string.act_inventorymenu_mail_sarze)).append(expirationEl.getSarze()).append("\n")
                                    .append(getResources().getString(R.string.act_inventoryMenu_mail_stavInventury)).append(expirationEl.getInventoryQtyNew()).append("\n\n");
                        }
                    }

                    i.putExtra(Intent.EXTRA_TEXT, sb.toString());
                    try {
                        // The chooser lets the user pick the mail app; if no app can take the
                        // intent, an info dialog is shown instead and the flow carries on.
                        startActivity(Intent.createChooser(i, getResources().getString(R.string.act_inventoryMenu_mail_vyberteAplikaci)));
                    } catch (android.content.ActivityNotFoundException ex) {
                        SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_inventoryMenu_mail_aplikaceNenalezena), false, null);
                    }

                    // This question is shown straight after the chooser starts, not after the mail
                    // is sent, so the user confirms it by hand. Only the first listener finishes
                    // the inventory; the third does nothing, which leaves the inventory open.
                    SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_INFO, "Odeslali jste emiail? Prejete si ukoncit inventuru?", false, "ANO", null, "NE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Marking the mailed rows as CHANGE_STATUS_OK stops them being
                            // collected again by the next finish and stops them blocking a later
                            // warehouse switch in existsErrorStocks.
                            for(int i = 0; i < expirationsNew.expirations.size(); i++) {
                                Expiration expirationEl = expirationsNew.expirations.get(i);
                                expirationEl.setChangeStatus(Structure.CHANGE_STATUS_OK);
                                expirationEl.saveToDb();
                            }

                            btFinishInventory.setEnabled(false);
                            // State 1 closes the inventory; it is saved before activeInventory is
                            // cleared to null, and every later use in this class goes through that
                            // shared reference.
                            SystemConfig.activeInventory.setState(1); //Inventura ukoncena
                            SystemConfig.activeInventory.saveToDb();
                            SystemConfig.activeInventory = null;

                            Intent i = new Intent(mContext, StockOperationsActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Zrusit
                        }
                    });

                } else {
                    // With nothing to mail, the inventory is closed at once, with no confirmation
                    // step.
                    SystemConfig.activeInventory.setState(1); //Inventura ukoncena
                    SystemConfig.activeInventory.saveToDb();
                    SystemConfig.activeInventory = null;

                    startActivity(new Intent(this, StockOperationsActivity.class));
                    finish();
                }
                hideProgress();
                break;

            case R.id.bt_inventoryMenu_start:
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onClick(): bt_inventoryMenu_start", 1);
                // Counting needs both a chosen warehouse and loaded stock cards; each missing
                // precondition gets its own info dialog and the menu stays open.
                if (SystemConfig.activeInventory.getEvidenceRow() == -1) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_stockMenu_neniVybranSklad2), true, null);
                } else if(!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbStock)) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_stockMenu_neniNactenSklad), true, null);
                } else {
                    Intent i = new Intent(this, StockActivity.class);
                    // EXTRA_FROM set to 1 tells StockActivity it was opened from this inventory
                    // menu.
                    i.putExtra("EXTRA_FROM", 1);
                    startActivity(i);
                    finish();
                }
                hideProgress();
                break;

            case R.id.tv_inventoryMenu_iconInfoBox_expiration:
                //Podle aktualniho stavu formulare provedu odpovidajici akci a ikonu zobrazim podle aktualniho stavu a akce, kterou provede po kliknuti

                //Zmena zobrazeni ikony a nastaveni akce, ktera se provede po kliknuti
                if (SystemConfig.activeInventory != null) {
                    // Each option box works as a toggle: it flips the stored flag, saves it at
                    // once and repaints the box, active when the flag is true and inactive when it
                    // is false.
                    if (SystemConfig.activeInventory.getExpiration()) {
                        SystemConfig.activeInventory.setExpiration(false);
                        SystemConfig.activeInventory.saveToDb();
                        tvIconInfoBoxExpiration.setBackgroundResource(R.drawable.shape_icon_infobox_inactive);
                        tvIconInfoBoxExpiration.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight20));
                    } else {
                        SystemConfig.activeInventory.setExpiration(true);
                        SystemConfig.activeInventory.saveToDb();
                        tvIconInfoBoxExpiration.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
                        tvIconInfoBoxExpiration.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
                    }
                }
                hideProgress();
                break;

            // Same toggle pattern as the expiration box, applied to the sarze flag.
            case R.id.tv_inventoryMenu_iconInfoBox_sarze:

                //Podle aktualniho stavu formulare provedu odpovidajici akci a ikonu zobrazim podle aktualniho stavu a akce, kterou provede po kliknuti
                if (SystemConfig.activeInventory != null) {
                    if (SystemConfig.activeInventory.getSarze()) {
                        SystemConfig.activeInventory.setSarze(false);
                        SystemConfig.activeInventory.saveToDb();
                        tvIconInfoBoxSarze.setBackgroundResource(R.drawable.shape_icon_infobox_inactive);
                        tvIconInfoBoxSarze.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight20));
                    } else {
                        SystemConfig.activeInventory.setSarze(true);
                        SystemConfig.activeInventory.saveToDb();
                        tvIconInfoBoxSarze.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
                        tvIconInfoBoxSarze.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
                    }
                }
                hideProgress();
                break;

            //Popup zobrazujici seznam skladu a umoznujici vybrat sklad, se kterym chceme pracovat
            case R.id.tv_inventoryMenu_iconInfoBox_selectedStock:
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onClick(): selectedStock", 1);
                // The same guard as in onCreate: records with change status 1 or 2 block picking
                // another warehouse.
                if(existsErrorStocks()) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_stockMenu_existujiNeodeslaneZaznamy), true, null);
                } else {
                    showDialogWarehouses();
                }
                hideProgress();
                break;

            // Same toggle pattern, applied to the stock position flag.
            case R.id.tv_inventoryMenu_iconInfoBox_stockPosition:

                //Podle aktualniho stavu formulare provedu odpovidajici akci a ikonu zobrazim podle aktualniho stavu a akce, kterou provede po kliknuti
                if (SystemConfig.activeInventory != null) {
                    if (SystemConfig.activeInventory.getStockPosition()) {
                        SystemConfig.activeInventory.setStockPosition(false);
                        SystemConfig.activeInventory.saveToDb();
                        tvIconInfoBoxStockPosition.setBackgroundResource(R.drawable.shape_icon_infobox_inactive);
                        tvIconInfoBoxStockPosition.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight20));
                    } else {
                        SystemConfig.activeInventory.setStockPosition(true);
                        SystemConfig.activeInventory.saveToDb();
                        tvIconInfoBoxStockPosition.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
                        tvIconInfoBoxStockPosition.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
                    }
                }
                hideProgress();
                break;

        }
    }


    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);

        // Back always returns to StockOperationsActivity and closes this menu, whatever state the
        // inventory is in.
        startActivity(new Intent(this, StockOperationsActivity.class));
        finish();
    }


    //METODA: ktera se spusti, kdyz dobehne stahovani dat z online isroru
    public void runStockActivity(int status, String error) {
        // Every call is counted before the status is checked. Example: a first call with status 2
        // sets buffersFetchedOk to false, then a second call with status 1 reaches count 2 and
        // goes to bufferNotOk. Two status-1 calls commit evidenceRowTemp instead. A status other
        // than 1 or 2 is counted but takes no branch.
        buffersFetchedCount++;
        switch(status) {
            case 1: //OK
                // The first successful callback only waits; the decision is taken on the second,
                // once both buffers have reported.
                if(buffersFetchedCount == 2) {
                    if(buffersFetchedOk) {
                        // Only now does the picked warehouse become the inventory's evidence row,
                        // so a failed or half-finished fetch leaves the previous value, or -1, in
                        // place.
                        SystemConfig.activeInventory.setEvidenceRow(evidenceRowTemp);
                        SystemConfig.activeInventory.saveToDb();
                        evidenceRowTemp = -1;

                        rlStatusBar.setVisibility(View.VISIBLE);
                        tvStatusBar.setText(getResources().getString(R.string.act_stockMenu_skladNahran));
                        rlStatusBar.setBackgroundResource(R.drawable.shape_online_bar_ok);
                        btFinishInventory.setEnabled(true);

                        tvIconInfoBoxSelectedStock.setText(getResources().getString(R.string.act_stockMenu_vybranSklad, "" + SystemConfig.activeInventory.getEvidenceRow(), Warehouse.getEvidenceRowNameByNumber(SystemConfig.activeInventory.getEvidenceRow())));
                        tvIconInfoBoxSelectedStock.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
                        tvIconInfoBoxSelectedStock.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
                    } else {
                        bufferNotOk();
                    }

                    // The counter and flag are reset so that the next warehouse pick starts a new
                    // round of two callbacks.
                    buffersFetchedCount = 0;
                    buffersFetchedOk = true;
                    hideStatusBar();
                }

                break;

            case 2: //Error
                buffersFetchedOk = false;

                // An error is recorded at once but acted on only once both callbacks are in, so
                // the second callback of the same fetch is not counted toward a new round.
                if(buffersFetchedCount == 2) {
                    bufferNotOk();
                    buffersFetchedCount = 0;
                    buffersFetchedOk = true;
                    hideStatusBar();
                }

                break;
        }

        // Stock caching is turned off after every callback, successful or not.
        Stock.setUseCache(false);
    }

    private void hideStatusBar() {
        // Keeps the result bar visible for 5000 ms and then hides it; the 1000 ms ticks do
        // nothing.
        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {
                rlStatusBar.setVisibility(View.GONE);
            }

        }.start();
    }
    private void bufferNotOk() {
        // Resets the evidence row to -1 and saves it, so the inventory counts as having no
        // warehouse after a failed fetch, and paints the status bar and the stock box as errors.
        SystemConfig.activeInventory.setEvidenceRow(-1);
        SystemConfig.activeInventory.saveToDb();

        rlStatusBar.setVisibility(View.VISIBLE);
        tvStatusBar.setText(getResources().getString(R.string.act_stockMenu_nepodariloSeNahradSklad));
        rlStatusBar.setBackgroundResource(R.drawable.shape_online_bar_error);

        tvIconInfoBoxSelectedStock.setText(getResources().getString(R.string.act_stockMenu_neniVybranSklad));
        tvIconInfoBoxSelectedStock.setBackgroundResource(R.drawable.shape_icon_infobox_inactive);
        tvIconInfoBoxSelectedStock.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight20));
    }



    public void showDialogWarehouses() {

        //Zobrazime emu podle ktereho sklado chceme pracovat.
        Warehouses warehouses = new Warehouses();
        // The warehouse list is loaded again each time the dialog opens, so the labels built below
        // use the current table contents.
        warehouses.getWarehouses("", "", null, "descriptionEvidenceRow", null, "number", null);

        //Priprava datoveho pole pro SelectorDialog
        CharSequence[] team = new CharSequence[warehouses.warehouses.size()];
        for(int i = 0; i < warehouses.warehouses.size(); i++) {
            // Each label is "number: description", and the list position indexes the same
            // warehouses list, which the click lambda relies on to find the picked warehouse.
            team[i] = warehouses.warehouses.get(i).getNumber() + ": " + warehouses.warehouses.get(i).getDescriptionEvidenceRow();
        }


        //Inicializace dialogove okno
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_inventory_warehouses, null);
        final CheckBox cbStockPositions = (CheckBox)mView.findViewById(R.id.cb_inventoryMenu_stockPositions);
        final CheckBox cbExpirations = (CheckBox)mView.findViewById(R.id.cb_inventoryMenu_expirations);
        final CheckBox cbSarze = (CheckBox)mView.findViewById(R.id.cb_inventoryMenu_sarze);
        final ListView lvWarehouses = (ListView) mView.findViewById(R.id.lv_inventoryMenu_warehouses);
        lvWarehouses.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, team));

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Perseus_DialogInfo);
        builder.setView(mView);
        builder.setCancelable(true);

        // show() both builds and displays the dialog; the returned instance is what the item-click
        // lambda dismisses once a warehouse is picked.
        final AlertDialog dialog = builder.show();

        lvWarehouses.setOnItemClickListener((arg0, arg1, position, id) -> {
            SystemFunctions.printCommentSys("InventoryMenuActivity > showDialogWarehouses: vybran sklad " + position + " " + warehouses.warehouses.get(position).getID(), 1);
            SystemFunctions.printCommentSys("InventoryMenuActivity > showDialogWarehouses: zaskrtnute checkboxy: Expirace: " + cbExpirations.isChecked() + ", Sarze: " + cbSarze.isChecked() + ", Skladova mista: " + cbStockPositions.isChecked(), 1);

            //Nejpved ulozim nastaveni checkboxu do databaze
            SystemConfig.activeInventory.setExpiration(cbExpirations.isChecked());
            SystemConfig.activeInventory.setSarze(cbSarze.isChecked());
            SystemConfig.activeInventory.setStockPosition(cbStockPositions.isChecked());
            SystemConfig.activeInventory.saveToDb();

            // Repaints the option boxes from the values just saved.
            updateInfoBoxes();


            //Nahrajeme sklad, ktery jsme si vybrali
            OnlineTransferBuffer otb = new OnlineTransferBuffer(new Date().getTime(), 0, "Stock", 0, 0, "", "GetSkladoveKarty", "", 0, 0, 0, 2, 0, "", 2, 0, 0);
            otb.addParameter("evidenceRow", String.valueOf(warehouses.warehouses.get(position).getNumber()));
            otb.saveToDb();

            //Nahrajeme sarze a expirace
            OnlineTransferBuffer otb2 = new OnlineTransferBuffer(new Date().getTime(), 0, "Expiration", 0, 0, "", "GetSarzeExpirace", "", 0, 0, 0, 3, 0, "", 2, 0, 0);
            otb2.addParameter("evidenceRow", String.valueOf(warehouses.warehouses.get(position).getNumber()));
            otb2.saveToDb();


            OnlineTransferBuffers otbs = new OnlineTransferBuffers();
            otbs.buffers = new ArrayList<>();
            otbs.buffers.add(otb);
            otbs.buffers.add(otb2);

            // Both buffers are handed over together under the STOCK_FETCH tag; the result comes
            // back later through runStockActivity.
            NotificationOnline.runOnlineTransfer(mActivity, "STOCK_FETCH", otbs, true);

            // The picked number is kept only in evidenceRowTemp, and activeInventory keeps its old
            // evidence row until both fetches succeed.
            evidenceRowTemp = warehouses.warehouses.get(position).getNumber();

            rlStatusBar.setVisibility(View.VISIBLE);
            tvStatusBar.setText(getResources().getString(R.string.act_stockMenu_nacitamData));
            rlStatusBar.setBackgroundResource(R.drawable.shape_online_bar_bussy);

            dialog.dismiss();
        });



        builder.setOnCancelListener(dialog2 -> {
            if(SystemConfig.activeInventory.getEvidenceRow() == -1)
                tvIconInfoBoxSelectedStock.setText(getResources().getString(R.string.act_stockMenu_neniVybranSklad));
        });

    }

    public boolean existsErrorStocks() {
        // Runs the same check on the stock, item and expiration tables for rows with change status
        // 1 or 2; any non-empty result is enough to block a warehouse switch.
        ContentValues cvStock = DatabaseHelper.getInstance().getSelectSimple(DBD.tbStock, new String[]{"ID"}, "changeStatus = 1 OR changeStatus = 2");
        ContentValues cvItem = DatabaseHelper.getInstance().getSelectSimple(DBD.tbItems, new String[]{"ID"}, "changeStatus = 1 OR changeStatus = 2");
        ContentValues cvExp = DatabaseHelper.getInstance().getSelectSimple(DBD.tbExpiration, new String[]{"ID"}, "changeStatus = 1 OR changeStatus = 2");

        if(cvStock.size() > 0 || cvItem.size() > 0 || cvExp.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    public void updateInfoBoxes() {
        //Zkontroluji jake zobrazit ikony na start a rovnou je zobrazim
        if(SystemConfig.activeInventory != null && SystemConfig.activeInventory.getExpiration()) {
            tvIconInfoBoxExpiration.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
            tvIconInfoBoxExpiration.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
        } else {
            tvIconInfoBoxExpiration.setBackgroundResource(R.drawable.shape_icon_infobox_inactive);
            tvIconInfoBoxExpiration.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight20));
        }

        if(SystemConfig.activeInventory != null && SystemConfig.activeInventory.getSarze()) {
            tvIconInfoBoxSarze.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
            tvIconInfoBoxSarze.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
        } else {
            tvIconInfoBoxSarze.setBackgroundResource(R.drawable.shape_icon_infobox_inactive);
            tvIconInfoBoxSarze.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight20));
        }

        if(SystemConfig.activeInventory != null && SystemConfig.activeInventory.getStockPosition()) {
            tvIconInfoBoxStockPosition.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
            tvIconInfoBoxStockPosition.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
        } else {
            tvIconInfoBoxStockPosition.setBackgroundResource(R.drawable.shape_icon_infobox_inactive);
            tvIconInfoBoxStockPosition.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight20));
        }
    }

}
