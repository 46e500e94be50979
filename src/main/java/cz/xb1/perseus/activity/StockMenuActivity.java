/*
 * Lets the user choose the active warehouse (evidence row) and enter stock positions. On creation,
 * if SystemConfig.activeStockEvidenceRow is -1, it checks that warehouses exist and that
 * existsErrorStocks finds no pending rows before opening the selection dialog; otherwise it shows
 * the row already selected. Choosing a warehouse saves an OnlineTransferBuffer request for
 * "GetSkladoveKarty", starts the transfer and parks the number in evidenceRowTemp;
 * runStockActivity later commits or clears the global selection according to its result code. The
 * stock positions button opens StockActivity only when a row is selected and DBD.tbStock holds
 * data.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.catalog.Warehouse;
import cz.xb1.perseus.structures.catalog.Warehouses;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Date;

/**
 * Aktivita zpristupnuje vybrane sklady (muze jich byt i vice)
 * Aktivita umoznuje vstup do sekce pohybu skladovych pozic.
 *
 */

public class StockMenuActivity extends MotherActivityAppCompat implements View.OnClickListener {
    /**
     * Kept so the anonymous dialog listener can pass this activity to NotificationOnline, because
     * inside that listener "this" is the listener itself.
     */
    Activity mActivity;

    /**
     * Hidden at creation; onClick shows it on entry and each handled case hides it again before
     * leaving.
     */
    RelativeLayout progressLayout;      // Progress bar.

    Button btStockPositions;            // Tlacitko - Skladove pozice.

    RelativeLayout rlStatusBar;         // Status bar.
    TextView tvStatusBar;               // Text status baru.

    /**
     * Shows either the selected row number with its name on the ok shape, or the not-selected text
     * on the inactive shape with the dimmer text colour.
     */
    TextView tvIconInfoBoxSelectedStock;
    TextView tvIconInfoBoxSelectedSubStock;

    /**
     * Warehouse number chosen in the dialog but not yet confirmed; -1 means nothing is pending.
     * Only runStockActivity with result 1 copies it into SystemConfig.
     */
    int evidenceRowTemp = -1;

    /**
     * Zobrazi progress bar.
     */
    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Skryje progress bar.
     */
    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_menu);
        setTitle(R.string.act_stock_titleSklad);

        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.",
                1);

        rlStatusBar = (RelativeLayout) findViewById(R.id.rl_stockMenu_status);
        tvStatusBar = (TextView) findViewById(R.id.tv_stockMenu_status_text);

        tvIconInfoBoxSelectedStock = (TextView) findViewById(R.id.tv_stockMenu_iconInfoBox_selectedStock);
        tvIconInfoBoxSelectedSubStock = (TextView) findViewById(R.id.tv_stockMenu_iconInfoBox_selectedSubStock);

        progressLayout = (RelativeLayout) findViewById(R.id.rl_stockMenu_progress);
        progressLayout.setVisibility(View.GONE);

        mActivity = this;

        // -1 is the shared "no warehouse selected" value in SystemConfig, so a selection made
        // earlier is still seen when this activity is created again.
        if (SystemConfig.activeStockEvidenceRow == -1) {   // Sklad neni vybran. Zjistim, zda existuji nejake sklady.
            Warehouses warehouses = new Warehouses();
            // Only the size of the loaded list matters here; an empty list stops the flow with an
            // info dialog.
            warehouses.getWarehouses("", "", null, null, null, null, null);
            if (warehouses.warehouses.size() == 0) {       // Nejsou sklady.
                // Chybne chovani.
                SystemFunctions.getInstance().showDialogNeutral(this,
                        SystemFunctions.DIALOG_INFO,
                        getResources().getString(R.string.act_stockMenu_nejsouSklady),
                        true, null);

            } else {    // Jsou sklady.
                // The selection dialog is offered only when no rows in DBD.tbStock or DBD.tbItems
                // carry changeStatus 1 or 2; otherwise the user only gets an info dialog.
                if (existsErrorStocks()) {      // Jsou nejake nedokoncene provozni akce.
                    SystemFunctions.getInstance().showDialogNeutral(this,
                            SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_stockMenu_existujiNeodeslaneZaznamy),
                            true, null);
                } else {    // Nejsou nejake nedokoncene provozni akce.
                    showDialogWarehouses();
                }
            }
        } else {        // Sklad je vybran.
            // The format string receives the row number as text and the name that Warehouse looks
            // up for that number, e.g. row 3 fills both placeholders from 3.
            tvIconInfoBoxSelectedStock.setText(getResources().getString(R.string.act_stockMenu_vybranSklad,
                    "" + SystemConfig.activeStockEvidenceRow,
                    Warehouse.getEvidenceRowNameByNumber(SystemConfig.activeStockEvidenceRow)));

            tvIconInfoBoxSelectedStock.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
            tvIconInfoBoxSelectedStock.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));

        }

        btStockPositions = (Button) findViewById(R.id.bt_stockMenu_stockPositions);
        btStockPositions.setOnClickListener(this);

        Authorization.getInstance();
        // The button's own view id is the permission key; without permission the button is removed
        // from the layout and onClick can never receive it.
        if (! Authorization.isGrantedM(R.id.bt_stockMenu_stockPositions)) {
            btStockPositions.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The progress layout is shown for every click and hidden again at the end of both handled
        // cases.
        showProgress();
        switch (v.getId()) {

            case R.id.tv_stockMenu_iconInfoBox_selectedStock:
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onClick(): selectedStock",
                        1);

                if (existsErrorStocks()) {      // Jsou nejake nedokoncene provozni akce.
                    SystemFunctions.getInstance().showDialogNeutral(this,
                            SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_stockMenu_existujiNeodeslaneZaznamy),
                            true, null);
                } else {    // Nejsou nejake nedokoncene provozni akce.
                    showDialogWarehouses();
                }

                hideProgress();
                break;

            case R.id.bt_stockMenu_stockPositions:
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onClick(): stockPositions",
                        1);

                // Without a selected row there is nothing to show, so an info dialog replaces
                // navigation.
                if (SystemConfig.activeStockEvidenceRow == -1) {   // Neni vybran sklad.
                    SystemFunctions.getInstance().showDialogNeutral(this,
                            SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_stockMenu_neniVybranSklad2),
                            true, null);
                } else {    // Je vybran sklad.
                    // A selected row is not enough: DBD.tbStock must also hold data, otherwise the
                    // user is told that stock has not been loaded.
                    if (!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbStock)) {
                        SystemFunctions.getInstance().showDialogNeutral(this,
                                SystemFunctions.DIALOG_INFO,
                                getResources().getString(R.string.act_stockMenu_neniNactenSklad),
                                true, null);
                    } else {    // Data ve skladu jsou nahrana.
                        startActivity(new Intent(this, StockActivity.class));
                        // Finishing drops this menu from the back stack, so leaving StockActivity
                        // does not return here.
                        finish();

                    }
                }
                hideProgress();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()",
                1);

        // Back always opens DailyMenuActivity explicitly and finishes, whatever screen came
        // before.
        startActivity(new Intent(this, DailyMenuActivity.class));
        finish();
    }

    /**
     * Metoda zobrazi potreba data.
     *
     * @param stockResult určuje, zda se data naci uspesne nebo ne.
     * @param descStockDialogPosition nepouziva se.
     */
    public void runStockActivity(int stockResult, String descStockDialogPosition) {

        // Result 1 confirms the pending choice and result 2 clears the selection; any other value
        // changes no state but still schedules the status bar to hide.
        if (stockResult == 1) {     // Sklad se povedlo nahrat.
            // E.g. picking warehouse 3 set evidenceRowTemp to 3; here the active row becomes 3 and
            // the pending value returns to -1.
            SystemConfig.activeStockEvidenceRow = evidenceRowTemp;
            evidenceRowTemp = -1;

            rlStatusBar.setVisibility(View.VISIBLE);
            tvStatusBar.setText(getResources().getString(R.string.act_stockMenu_skladNahran));
            rlStatusBar.setBackgroundResource(R.drawable.shape_online_bar_ok);

            tvIconInfoBoxSelectedStock.setText(getResources().getString(R.string.act_stockMenu_vybranSklad,
                    "" + SystemConfig.activeStockEvidenceRow,
                    Warehouse.getEvidenceRowNameByNumber(SystemConfig.activeStockEvidenceRow)));
            tvIconInfoBoxSelectedStock.setBackgroundResource(R.drawable.shape_icon_infobox_ok);
            tvIconInfoBoxSelectedStock.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));

        } else if (stockResult == 2) {   // Nepovedlo se nahrat sklad.
            // A failed load clears the selection entirely, even a warehouse that was active before
            // this attempt.
            SystemConfig.activeStockEvidenceRow = -1;

            rlStatusBar.setVisibility(View.VISIBLE);
            tvStatusBar.setText(getResources().getString(R.string.act_stockMenu_nepodariloSeNahradSklad));
            rlStatusBar.setBackgroundResource(R.drawable.shape_online_bar_error);

            tvIconInfoBoxSelectedStock.setText(getResources().getString(R.string.act_stockMenu_neniVybranSklad));
            tvIconInfoBoxSelectedStock.setBackgroundResource(R.drawable.shape_icon_infobox_inactive);
            tvIconInfoBoxSelectedStock.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight20));
            
        }

        // Hides the status bar 5000 ms after the result is shown; the 1000 ms ticks do nothing.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                rlStatusBar.setVisibility(View.GONE);
            }
        }.start();

    }

    /**
     * Metoda zobrazi dialog pro vyber skladu.
     *
     */
    public void showDialogWarehouses() {
        // Warehouses are loaded again each time the dialog opens, so the list reflects the current
        // catalog.
        Warehouses warehouses = new Warehouses();
        warehouses.getWarehouses("", "",
                null, "descriptionEvidenceRow", null, "number", null);

        // Item i is built from list entry i, so the index "which" in the click listener maps
        // straight back to the same Warehouse; e.g. number 3 with description X becomes "3: X".
        CharSequence[] pole = new CharSequence[warehouses.warehouses.size()];
        for (int i = 0; i < warehouses.warehouses.size(); i++) {
            pole[i] = warehouses.warehouses.get(i).getNumber() + ": "
                    + warehouses.warehouses.get(i).getDescriptionEvidenceRow();
        }

        // Layout dialogu, ktere se zobrazi.
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        // AlertDialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Perseus_DialogInfo);

        // Inflated without a parent because the builder attaches it as the custom title.
        View dialogCustomTitle = layoutInflater.inflate(R.layout.dialog_custom, null);
        alertDialogBuilder.setCustomTitle(dialogCustomTitle);

        TextView tvTitle = (TextView) dialogCustomTitle.findViewById(R.id.et_dia_title_cust);
        tvTitle.setText(getResources().getString(R.string.act_stockMenu_vyberteSklad));

        alertDialogBuilder.setItems(pole, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                SystemFunctions.printComment("StockOperationsActivity > showDialogWarehouses: vybran sklad "
                        + which + " " + warehouses.warehouses.get(which).getID());

                // Zahajeni spojeni.
                OnlineTransferBuffer onlineTransferBuffer = new OnlineTransferBuffer(
                        new Date().getTime(), 0L, "Stock"
                        , 0, 0, ""
                        , "GetSkladoveKarty", ""
                        , 0, 0L, 0, 2, 0
                        ,"", 2, 0, 0);
                // The warehouse number is sent as text under the key "evidenceRow".
                onlineTransferBuffer.addParameter("evidenceRow"
                        , String.valueOf(warehouses.warehouses.get(which).getNumber()));
                // The request is stored in the database before the transfer is started with it.
                onlineTransferBuffer.saveToDb();
                NotificationOnline.runOnlineTransfer(mActivity, "STOCK_FETCH",
                        onlineTransferBuffer, true);

                // Ulozim cislo skladu na docasne misto. Pri neuspechu prenosu zustane zachovaren.
                evidenceRowTemp = warehouses.warehouses.get(which).getNumber();

                // The busy status bar stays visible until runStockActivity replaces it with the ok
                // or error bar.
                rlStatusBar.setVisibility(View.VISIBLE);
                tvStatusBar.setText(getResources().getString(R.string.act_stockMenu_nacitamData));
                rlStatusBar.setBackgroundResource(R.drawable.shape_online_bar_bussy);
            }
        });

        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling resets the text only when nothing is selected; an existing selection
                // and its display stay unchanged.
                if (SystemConfig.activeStockEvidenceRow == -1) {
                    tvIconInfoBoxSelectedStock.setText(
                            getResources().getString(R.string.act_stockMenu_neniVybranSklad));
                }
            }
        });

        // Zobrazim dialog.
        alertDialogBuilder.show();
    }

    /**
     * Queries the ID column of DBD.tbStock and DBD.tbItems with changeStatus 1 or 2 and returns
     * true when either returned ContentValues is non-empty.
     */
    public boolean existsErrorStocks() {
        ContentValues items;
        ContentValues stocks;
        boolean result = false;

        items = DatabaseHelper.getInstance().getSelectSimple(DBD.tbStock
                , new String[]{"ID"}, "changeStatus = 1 OR changeStatus = 2");
        stocks = DatabaseHelper.getInstance().getSelectSimple(DBD.tbItems
                , new String[]{"ID"}, "changeStatus = 1 OR changeStatus = 2");

        if (items.size() > 0 || stocks.size() > 0)
            result = true;

        return result;
    }

}
