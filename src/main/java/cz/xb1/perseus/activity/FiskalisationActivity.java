/*
 * Runs one fiscal printer or payment terminal operation, chosen by an intent extra, and returns
 * its outcome to the calling activity. onCreate reads the extras, opens a Fiskal connection, shows
 * a state label and hands fiskalizace() to a worker thread. fiskalizace() sends the command, and
 * fetchResult() checks the device result, posting dialogs to the UI thread when it fails. On
 * success, document operations update the Order records, queue OnlineTransferBuffer rows and start
 * an online transfer; finishFiskal() then disconnects and sets the result intent. Fields set in
 * onCreate, the message field and static FiskalContext values are shared between the UI and worker
 * threads.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.fiskalpro.FiskalContext;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.system.Fiskal;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Aktivita centralizovane fiskalizace
 */
public class FiskalisationActivity extends MotherActivityAppCompat {

    /**
     * Dialog runnables use this Context instead of the activity's this, which inside an anonymous
     * Runnable refers to the Runnable.
     */
    Context mContext;
    FloatingActionButton miniHelp;
    ProgressBar progressBar;
    TextView tvState;
    TextView tvTitle;
    /**
     * Set from EXTRA_DELIVERY_NOTE; stays null when the caller did not put that extra.
     */
    Order deliveryNote;
    Order debt;
    /**
     * Used only by OPERATION_FISKAL_DEBT_MANUAL, together with debtAmount, to build an in-memory
     * Order.
     */
    int debtDocnum;
    float debtAmount;
    /**
     * Description and amount for money insert and withdraw; moneyAmount is also the charged amount
     * for OPERATION_CARD_PAYMENT.
     */
    String moneyDesc;
    float moneyAmount;
    /**
     * Holds one of the OPERATION_* codes below; it is 0 when the extra is missing, which shows the
     * generic state label.
     */
    int operation;
    boolean storno;
    /**
     * Passed to the Fiskal document calls; the value 2 also triggers the payment transaction and
     * card payment steps in fiskalizace().
     */
    int paymentType;
    String cameFrom;

    /**
     * Written on the worker thread in fetchResult() just before a dialog runnable is posted; the
     * runnable reads it when it runs on the UI thread.
     */
    String message;
    /**
     * Created and connected in onCreate and disconnected only in finishFiskal(), so every command
     * in fiskalizace() uses this one connection.
     */
    Fiskal fiskal;

    public static final String EXTRA_DEBT = "EXTRA_DEBT";
    public static final String EXTRA_DELIVERY_NOTE = "EXTRA_DELIVERY_NOTE";
    public static final String EXTRA_OPERATION = "EXTRA_OPERATION";
    public static final String EXTRA_STORNO = "EXTRA_STORNO";
    public static final String EXTRA_FROM = "EXTRA_FROM";
    /**
     * The key string differs from the constant name, so callers must use these constants rather
     * than literal names; the same holds for EXTRA_DEBT_AMOUNT.
     */
    public static final String EXTRA_DEBT_DOCNUM = "EXTRA_DOCNUM";
    public static final String EXTRA_DEBT_AMOUNT = "EXTRA_AMOUNT";
    public static final String EXTRA_MONEY_DESC = "EXTRA_MONEY_DESC";
    public static final String EXTRA_MONEY_AMOUNT = "EXTRA_MONEY_AMOUNT";
    public static final String EXTRA_PAYMENT_TYPE = "EXTRA_PAYMENT_TYPE";

    /**
     * Boolean key in the returned intent that carries the operation outcome; the result code
     * itself is always RESULT_OK.
     */
    public static final String EXTRA_RESULT_FISKAL = "EXTRA_RESULT_FISKAL";

    // constants for from data extras
    public static final String FROM_DAILY_MENU = "DAILY_MENU";
    public static final String FROM_FISKAL_STATUS = "FISKAL_STATUS";
    public static final String FROM_DAILY_SHIPPING = "DAILY_SHIPPING";

    // constants for operations
    public static final int OPERATION_FISKAL_DN = 1;
    /**
     * Operation codes read from EXTRA_OPERATION; each one selects both the label in onCreate and
     * the command branch in fiskalizace().
     */
    public static final int OPERATION_FISKAL_DEBT = 2;
    public static final int OPERATION_Z_REPORT = 3;
    public static final int OPERATION_REPRINT = 4;
    public static final int OPERATION_UNBLOCK_EKASA = 5;
    public static final int OPERATION_FISKAL_DEBT_MANUAL = 6;
    public static final int OPERATION_X_REPORT = 7;
    public static final int OPERATION_MONEY_INSERT = 8;
    public static final int OPERATION_MONEY_WITHDRAW = 9;
    public static final int OPERATION_FISKAL_DEBT_WITH_DETS = 10;
    public static final int OPERATION_BANK_X_REPORT = 11;
    public static final int OPERATION_BANK_Z_REPORT = 12;
    public static final int OPERATION_CARD_PAYMENT = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is shown as a titleless, transparent window that does not close on outside
        // touches, so a tap outside cannot end the activity while the device is still processing.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setTitle("");
        setFinishOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        // Stored before any dialog can be shown, because the Runnable fields below need it.
        mContext = this;
        setContentView(R.layout.activity_fiskalisation);
        // zachyceni extras
        debt = (Order) this.getIntent().getSerializableExtra(EXTRA_DEBT);
        deliveryNote = (Order) this.getIntent().getSerializableExtra(EXTRA_DELIVERY_NOTE);
        // A missing operation gives 0, and a missing storno flag means a normal sale rather than a
        // cancellation.
        operation = this.getIntent().getIntExtra(EXTRA_OPERATION, 0);
        storno = this.getIntent().getBooleanExtra(EXTRA_STORNO, false);
        cameFrom = this.getIntent().getStringExtra(EXTRA_FROM);
        debtDocnum = this.getIntent().getIntExtra(EXTRA_DEBT_DOCNUM, 0);
        debtAmount = this.getIntent().getFloatExtra(EXTRA_DEBT_AMOUNT, 0);
        moneyDesc = this.getIntent().getStringExtra(EXTRA_MONEY_DESC);
        moneyAmount = this.getIntent().getFloatExtra(EXTRA_MONEY_AMOUNT, 0);
        // With no payment type extra, 1 is used, so the payment type 2 branches in fiskalizace()
        // are skipped.
        paymentType = this.getIntent().getIntExtra(EXTRA_PAYMENT_TYPE, 1);
        // nastaveni rezimu navigacni listy
        SystemFunctions.getInstance().setColorNavigation(this);
        // nastaveni brazdeni obrazovky
        SystemFunctions.getInstance().keepScreenOn(this);
        // zachyceni mini helpu
        miniHelp = (FloatingActionButton) findViewById(R.id.fab_fiskal);
        SystemFunctions.addFabMiniHelp(miniHelp,this.getClass().getSimpleName());
        // inicializace textview stavu
        tvState = (TextView)findViewById(R.id.tv_fiskal_state);
        // The progress bar stays visible until showDialogError2 hides it or the activity finishes.
        progressBar = (ProgressBar)findViewById(R.id.pb_fiskal_progress);
        // inicializace textview titulku
        tvTitle = (TextView)findViewById(R.id.tv_fiskal_title);
        // vytvoreni instance fiskalu
        fiskal = new Fiskal(this);
        // inicializace spojeni
        fiskal.initConnection();
        // nastaveni napisu podle operace
        switch (operation) {
            // Both debt variants show the cancellation or fiscalisation label and reset the static
            // document context before the command is sent; saveEet() later reads FiskalContext.kp,
            // documentUID and documentOKP for this document.
            case OPERATION_FISKAL_DEBT:
            case OPERATION_FISKAL_DEBT_MANUAL:
                if (storno) {
                    tvState.setText(getResources().getString(R.string.act_fiskal_probihaStorno));
                } else {
                    tvState.setText(getResources().getString(R.string.act_fiskal_probihaFiskalizace2));
                }
                // vycisteni kontextu dokladu
                FiskalContext.clearDocumentContext();
                break;
            // Delivery note operations get the same labels and the same context reset as debts.
            case OPERATION_FISKAL_DN:
            case OPERATION_FISKAL_DEBT_WITH_DETS:
                if (storno) {
                    tvState.setText(getResources().getString(R.string.act_fiskal_probihaStorno));
                } else {
                    tvState.setText(getResources().getString(R.string.act_fiskal_probihaFiskalizace2));
                }
                // vycisteni kontextu dokladu
                FiskalContext.clearDocumentContext();
                break;
            case OPERATION_Z_REPORT:
                tvState.setText(getResources().getString(R.string.act_fiskal_probihaTiskZReportu));
                break;
            case OPERATION_X_REPORT:
                tvState.setText(getResources().getString(R.string.act_fiskal_probihaTiskXReportu));
                break;
            case OPERATION_REPRINT:
            case OPERATION_MONEY_INSERT:
            case OPERATION_MONEY_WITHDRAW:
                tvState.setText(getResources().getString(R.string.act_fiskal_probihaTiskDokladu));
                break;
            case OPERATION_UNBLOCK_EKASA:
                tvState.setText(getResources().getString(R.string.act_fiskal_probihaOdblokovaniEkasa));
                break;
            // The three bank and card operations also replace the window title with the card
            // title.
            case OPERATION_BANK_X_REPORT:
                tvState.setText(getResources().getString(R.string.act_fiskal_probihaTiskXReportuBanky));
                tvTitle.setText(getResources().getString(R.string.act_fiskal_titleKarta));
                break;
            case OPERATION_BANK_Z_REPORT:
                tvState.setText(getResources().getString(R.string.act_fiskal_probihaTiskZReportuBanky));
                tvTitle.setText(getResources().getString(R.string.act_fiskal_titleKarta));
                break;
            case OPERATION_CARD_PAYMENT:
                tvState.setText(getResources().getString(R.string.act_fiskal_probihaPlatbaKartou));
                tvTitle.setText(getResources().getString(R.string.act_fiskal_titleKarta));
                break;
            default:
                tvState.setText(getResources().getString(R.string.act_fiskal_probiha));
                break;
        }
        // Only one task is submitted, so only one pool thread is used; shutdown() rejects further
        // tasks but lets fiskalizace() finish. This keeps device communication off the UI thread.
        ExecutorService executor = Executors.newFixedThreadPool(4);
        executor.submit(new Runnable() {
            public void run() {
                fiskalizace();
            }
        });
        executor.shutdown();
    }

    /**
     * metod fiskalizace
     */
    public void fiskalizace() {
        // Every branch sends its command first and then either calls finishFiskal() or leaves the
        // activity open for the dialog that fetchResult() has posted. Because fetchResult()
        // returns true only when fiskal.getResult() is true, the value passed to finishFiskal()
        // after it is true.
        SystemFunctions.printComment("FiskalizationActivity > fiskalizace(): spusteno s operaci " + operation);
        // poslani prikazu podle operace
        switch (operation) {
            // Debt order of steps: the fiscal command runs first, then any pending payment
            // transaction is queued whether or not the command succeeded, then, only on success,
            // the payment flags, shipment state and EET data are written before the records are
            // queued for the server.
            case OPERATION_FISKAL_DEBT:
                // poslani prikazu
                fiskal.fiskalDebt(debt, storno, paymentType);
                if ((paymentType == 2)
                        || (storno && (debt.getCardPaymentFlag() == 1))) {
                    sendOnlineTransaction();
                }
                // zkusime nacist vysledky
                if (fetchResult()) {
                    if ((paymentType == 2)
                            || (storno && (debt.getCardPaymentFlag() == 1))) {
                        savePayment(storno);
                    }
                    // A cancellation clears the EET data before reverting the shipment, and a sale
                    // ships before saving EET; each branch writes both records to the database.
                    if (storno) {
                        clearEet();
                        unshipOrder();
                    } else {
                        shipOrder();
                        saveEet();
                    }
                    // odeslani dat na server
                    sendOnlineData();
                    finishFiskal(fiskal.getResult());
                }
                break;
            // Builds an unsaved Order from the number and amount, for example docnum 1234 and
            // amount 50.0, giving ID 1234, oid "1234" and price 50.0. It gets no shipment, EET or
            // online steps because it exists only in memory.
            case OPERATION_FISKAL_DEBT_MANUAL: {
                // sestaveni pohledavky z cisla dokladu a castky
                Order order = new Order();
                order.setID(debtDocnum);
                order.setPrice(debtAmount);
                order.setOid(String.valueOf(debtDocnum));
                // poslani prikazu
                fiskal.fiskalDebt(order, storno, paymentType);
                // zkusime nacist vysledky
                if (fetchResult()) {
                    finishFiskal(fiskal.getResult());
                }
                break;
            }
            // Delivery note operations follow the same order as the debt branch, but they send
            // deliveryNote through fiskalDocumentWithDets and test its card payment flag.
            case OPERATION_FISKAL_DN:
            case  OPERATION_FISKAL_DEBT_WITH_DETS:
                // poslani prikazu
                fiskal.fiskalDocumentWithDets(deliveryNote, storno, paymentType);
                // A payment transaction is queued when paymentType is 2, or when cancelling a
                // document whose card payment flag is 1.
                if ((paymentType == 2)
                        || (storno && (deliveryNote.getCardPaymentFlag() == 1))) {
                    sendOnlineTransaction();
                }
                // zkusime nacist vysledky
                if (fetchResult()) {
                    if ((paymentType == 2)
                            || (storno && (deliveryNote.getCardPaymentFlag() == 1))) {
                        savePayment(storno);
                    }
                    if (storno) {
                        clearEet();
                        unshipOrder();
                    } else {
                        shipOrder();
                        saveEet();
                    }
                    // odeslani dat na server
                    sendOnlineData();
                    finishFiskal(fiskal.getResult());
                }
                break;
            case OPERATION_Z_REPORT:
               // poslani prikazu
                fiskal.sendZReport();
                // zkusime nacist vysledky
                if (fetchResult()) {
                    finishFiskal(fiskal.getResult());
                }
                break;
            case OPERATION_X_REPORT:
                // The X report is sent with the literal "F" and an empty employee ID.
                String employeeID = "";
                // poslani prikazu
                fiskal.sendXReport("F", employeeID);
                // zkusime nacist vysledky
                if (fetchResult()) {
                    finishFiskal(fiskal.getResult());
                }
                break;
            case OPERATION_REPRINT:
                // poslani prikazu
                fiskal.reprintDocument();
                // zkusime nacist vysledky
                if (fetchResult()) {
                    finishFiskal(fiskal.getResult());
                }
                break;
            // Insert and withdraw use the same call and differ only in the last argument, 0 for
            // insert and 1 for withdraw.
            case OPERATION_MONEY_INSERT:
                // poslani prikazu
                fiskal.moneyOperation(moneyAmount, moneyDesc, 0);
                // zkusime nacist vysledky
                if (fetchResult()) {
                    finishFiskal(fiskal.getResult());
                }
                break;
            case OPERATION_MONEY_WITHDRAW:
                // poslani prikazu
                fiskal.moneyOperation(moneyAmount, moneyDesc, 1);
                // zkusime nacist vysledky
                if (fetchResult()) {
                    finishFiskal(fiskal.getResult());
                }
                break;
            // A card payment queues the payment transaction right after the terminal call, before
            // the result is checked. On success, only savePayment(false) and sendOnlineData()
            // follow, with no shipment or EET changes; on failure this branch only logs, and the
            // dialog from fetchResult() decides what happens next.
            case OPERATION_CARD_PAYMENT:
                // poslani prikazu
                fiskal.cardPayment(moneyAmount);
                // odeslani dat na server
                sendOnlineTransaction();
                // zkusime nacist vysledky
                if (fetchResult()) {
                    savePayment(false);
                    // odeslani dat na server
                    sendOnlineData();
                    SystemFunctions.printComment("FiskalisationActivity > fiskalizace(): fetchresult true");
                    finishFiskal(fiskal.getResult());
                    SystemFunctions.printComment("FiskalisationActivity > fiskalizace(): fiskalresult " + fiskal.getResult());
                } else {
                    SystemFunctions.printComment("FiskalisationActivity > fiskalizace(): fetchresult false");
                    SystemFunctions.printComment("FiskalisationActivity > fiskalizace(): fiskalresult " + fiskal.getResult());
                }
                break;
            case OPERATION_BANK_X_REPORT:
                // poslani prikazu
                fiskal.sendBankXReport();
                // zkusime nacist vysledky
                if (fetchResult()) {
                    finishFiskal(fiskal.getResult());
                }
                break;
            case OPERATION_BANK_Z_REPORT:
                // poslani prikazu
                fiskal.sendBankZReport();
                // zkusime nacist vysledky
                if (fetchResult()) {
                    finishFiskal(fiskal.getResult());
                }
                break;
            // Unblocking bypasses fetchResult(), so no dialog appears and the activity finishes
            // with whatever result the device reported, true or false.
            case OPERATION_UNBLOCK_EKASA:
                // poslani prikazu
                fiskal.unblockEkasa();
                finishFiskal(fiskal.getResult());
                break;
        }
    }

    /**
     * metoda nacitajici vysledki akce z fiskalu
     */
    public boolean fetchResult() {
        // Returns true directly on success. On failure, message type 1 shows the neutral dialog,
        // which retries, types 2 and 3 show the error dialog, which finishes with false, and other
        // types show nothing. For example, a false result of type 2 copies the message into the
        // field, posts showDialogError2, resets fiskal and returns false, so the caller does not
        // finish; pressing OK later calls finishFiskal(false).
        SystemFunctions.printComment("FiskalizationActivity > fetchResult(): spusteno");
        // zkusime nacist vysledky
        if (fiskal.getResult()) {
            SystemFunctions.printComment("FiskalizationActivity > fetchResult(): result true");
            return true;
        } else {
            SystemFunctions.printComment("FiskalizationActivity > fetchResult(): result false");
            // Both branches act the same way; only the log text differs.
            if (!fiskal.getMessage().isEmpty()) {
                SystemFunctions.printComment("FiskalizationActivity > fetchResult(): prisla chybova zprava typu " + fiskal.getMessageType());
                switch (fiskal.getMessageType()) {
                    case 1:
                        message = fiskal.getMessage();
                        runOnUiThread(showDialogNeutral2);
                        break;
                    case 2:
                        message = fiskal.getMessage();
                        runOnUiThread(showDialogError2);
                        break;
                    case 3:
                        message = fiskal.getMessage();
                        runOnUiThread(showDialogError2);
                        break;
                }
            } else {
                SystemFunctions.printComment("FiskalizationActivity > fetchResult(): chybova zprava prazdna typu " + fiskal.getMessageType());
                switch (fiskal.getMessageType()) {
                    case 1:
                        message = fiskal.getMessage();
                        runOnUiThread(showDialogNeutral2);
                        break;
                    case 2:
                        message = fiskal.getMessage();
                        runOnUiThread(showDialogError2);
                        break;
                    case 3:
                        message = fiskal.getMessage();
                        runOnUiThread(showDialogError2);
                        break;
                }
            }
            // reset typu zpravy, zpravy a vysledku
            fiskal.setMessageType(0);
            fiskal.setMessage("");
            fiskal.setResult(true);
            return false;
        }
    }

    /**
     * metoda pro zobrazeni vystrazneho dialogu
     */
    public void showDialogNeutral(String message) {
        // The message parameter hides the field of the same name. The OK handler calls
        // fiskalizace() directly, which runs on the thread that delivers the dialog click.
        SystemFunctions.getInstance().showDialog(this,
                SystemFunctions.DIALOG_INFO,
                message,
                false,
                null,
                getResources().getString(R.string.ok),
                null,
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // znovu spusteni procesu fiskalizace
                        fiskalizace();
                    }
                },
                null);
    }

    /**
     * metoda pro zobrazeni vystrazneho dialogu
     */
    private final Runnable showDialogNeutral2 = new Runnable()
    {
        public void run()
        {
            // Posted by fetchResult() through runOnUiThread. OK starts a new Thread for the retry,
            // so the repeated device communication does not block the UI thread.
            SystemFunctions.getInstance().showDialog(mContext,
                    SystemFunctions.DIALOG_INFO,
                    message,
                    false,
                    null,
                    getResources().getString(R.string.ok),
                    null,
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // znovu spusteni procesu fiskalizace
                            new Thread(new Runnable() {
                                public void run() {
                                    fiskalizace();
                                }
                            }).start();
                        }
                    },
                    null);
        }
    };

    /**
     * metoda pro zobrazeni vystrazneho dialogu
     */
    public void showDialogError(String message) {
        // Same layout as showDialogNeutral, but OK ends the activity with a false result instead
        // of retrying.
        SystemFunctions.getInstance().showDialog(this,
                SystemFunctions.DIALOG_INFO,
                message,
                false,
                null,
                getResources().getString(R.string.ok),
                null,
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // odechod s navratovimi daty pro fiskalizaci
                        finishFiskal(false);
                    }
                },
                null);

    }

    /**
     * metoda pro zobrazeni vystrazneho dialogu
     */
    private final Runnable showDialogError2 = new Runnable()
    {
        public void run()
        {
            // reset progressbar a textview
            tvState.setText("Hotovo");
            progressBar.setVisibility(View.GONE);
            SystemFunctions.getInstance().showDialog(mContext,
                    SystemFunctions.DIALOG_INFO,
                    message,
                    false,
                    null,
                    getResources().getString(R.string.ok),
                    null,
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // odechod s navratovimi daty pro fiskalizaci
                            finishFiskal(false);
                        }
                    },
                    null);
        }
    };

    /**
     * metoda pro zobrazeni vystrazneho dialogu
     */
    public void showDialogRefused() {
        // A yes/no system dialog: yes sets the Fiskal phase to 3 and reruns fiskalizace(), while
        // no sets the phase to -1 and leaves the activity open.
        SystemFunctions.getInstance().showDialog(this,
                SystemFunctions.DIALOG_SYSTEM,
                getResources().getString(R.string.act_fiskal_platbaZamitnuta),
                false,
                getResources().getString(R.string.yes),
                null,
                getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // nastaveni faze a znovu spusteni fiskalizace
                        fiskal.setFaze(3);
                        fiskalizace();
                    }
                },
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fiskal.setFaze(-1);
                    }
                });
    }

    /**
     * metoda pro expedovani dokladu
     */
    private void shipOrder() {
        // The delivery note gets order state 11 and the same millisecond timestamp for shipment
        // and confirmation. The debt gets only its confirmation time, and only when it is present
        // with a positive ID.
        SystemFunctions.printComment("FiskalizationActivity > shipOrder(): spusteno");
        Date date = new Date();
        deliveryNote.setOrdState(11);
        deliveryNote.setDatetimeShipment(date.getTime());
        deliveryNote.setDatetimeConfirmed(date.getTime());
        deliveryNote.updateInDb();
        // aktualizace pohledavky separatne
        if ((debt != null) && (debt.getID() > 0)) {
            debt.setDatetimeConfirmed(date.getTime());
            debt.updateInDb();
        }
    }

    /**
     * metoda inverzni k predhozi
     */
    private void unshipOrder() {
        // Sets state 10 and zeroes the shipment and confirmation times that shipOrder() wrote; the
        // debt's confirmation time is zeroed under the same condition.
        SystemFunctions.printComment("FiskalizationActivity > unshipOrder(): spusteno");
        Date date = new Date();
        deliveryNote.setOrdState(10);
        deliveryNote.setDatetimeShipment(0);
        deliveryNote.setDatetimeConfirmed(0);
        deliveryNote.updateInDb();
        // aktualizace pohledavky separatne
        if ((debt != null) && (debt.getID() > 0)) {
            debt.setDatetimeConfirmed(0);
            debt.updateInDb();
        }
    }

    /**
     * metoda pro ulozeni dat z fiskalizace
     */
    private void saveEet() {
        // The debt receives the cash desk, UUID and OKP values from the static FiskalContext. The
        // delivery note receives these EET fields only for OPERATION_FISKAL_DN and
        // OPERATION_FISKAL_DEBT_WITH_DETS; for a plain debt operation only its fis-module flag is
        // set to 1.
        SystemFunctions.printComment("FiskalizationActivity > saveEet(): spusteno");
        // ulozeni fiskalnich dat do pohledavky
        if ((debt != null) && (debt.getID() > 0)) {
            Date date = new Date();
            debt.setFisModuleFlag(1);
            debt.setIdCashDesk(FiskalContext.kp);
            debt.setEetFlag(1);
            debt.setEetUuid(FiskalContext.documentUID);
            debt.setEetDateTime(date.getTime());
            debt.setBkp(FiskalContext.documentOKP);
            debt.updateInDb();
        }
        if ((deliveryNote != null) && (deliveryNote.getID() > 0)) {
            // ulozeni fiskalnich dat k dodaciho listu pro fiskalizaci dodaciho listu
            if ((operation == OPERATION_FISKAL_DN) || (operation == OPERATION_FISKAL_DEBT_WITH_DETS)) {
                Date date = new Date();
                deliveryNote.setIdCashDesk(FiskalContext.kp);
                deliveryNote.setEetFlag(1);
                deliveryNote.setEetUuid(FiskalContext.documentUID);
                deliveryNote.setEetDateTime(date.getTime());
                deliveryNote.setBkp(FiskalContext.documentOKP);
            }
            deliveryNote.setFisModuleFlag(1);
            deliveryNote.updateInDb();
        }
    }

    /**
     * metoda inverzni k ulozeni dat z fiskalizace
     */
    private void clearEet() {
        // Mirror of saveEet(): it writes flags 0 and empty strings to the same fields under the
        // same debt and operation conditions, then persists both records.
        SystemFunctions.printComment("FiskalizationActivity > clearEet(): spusteno");
        // vycisteni fiskalnich dat z pohledavky
        if ((debt != null) && (debt.getID() > 0)) {
            Date date = new Date();
            debt.setFisModuleFlag(0);
            debt.setIdCashDesk("");
            debt.setEetFlag(0);
            debt.setEetUuid("");
            debt.setBkp("");
            debt.updateInDb();
        }
        if ((deliveryNote != null) && (deliveryNote.getID() > 0)) {
            // vycisteni fiskalnich dat k dodaciho listu pro fiskalizaci dodaciho listu
            if ((operation == OPERATION_FISKAL_DN) || (operation == OPERATION_FISKAL_DEBT_WITH_DETS)) {
                deliveryNote.setIdCashDesk("");
                deliveryNote.setEetFlag(0);
                deliveryNote.setEetUuid("");
                deliveryNote.setBkp("");
            }
            deliveryNote.setFisModuleFlag(0);
            deliveryNote.updateInDb();
        }
    }

    /**
     * metoda pro odeslani pohledavky pres online
     */
    public OnlineTransferBuffer sendDebtOnline() {
        // Stores a transfer buffer row for the debt, with the current time, entity "Order", the
        // debt ID and action "SaveDebtEet". It returns the saved row, or null when there is no
        // debt with a positive ID, so the caller can skip it.
        SystemFunctions.printComment("FiskalizationActivity > sendDebtOnline(): spusteno");
        if ((debt != null) && (debt.getID() > 0)) {
            //ulozeni dat do online bufferu
            OnlineTransferBuffer buffer = new OnlineTransferBuffer(
                    new Date().getTime(),
                    0L,
                    "Order",
                    debt.getID(),
                    0,
                    "",
                    "SaveDebtEet",
                    "",
                    0,
                    0L,
                    0,
                    0,
                    1,
                    "",
                    1,
                    0,
                    0);
            buffer.saveToDb();
            return buffer;
        } else {
            return null;
        }
    }

    /**
     * metoda pro odeslani dodaciho listu pres online
     */
    public OnlineTransferBuffer sendDeliveryNoteOnline()  {
        // Same as sendDebtOnline() but for the delivery note, with action "SaveDeliveryNote".
        SystemFunctions.printComment("FiskalizationActivity > sendDeliveryNoteOnline(): spusteno");
        if ((deliveryNote != null) && (deliveryNote.getID() > 0)) {
            //ulozeni dat do online bufferu
            OnlineTransferBuffer buffer = new OnlineTransferBuffer(
                    new Date().getTime(),
                    0L,
                    "Order",
                    deliveryNote.getID(),
                    0,
                    "",
                    "SaveDeliveryNote",
                    "",
                    0,
                    0L,
                    0,
                    0,
                    1,
                    "",
                    1,
                    0,
                    0);
            buffer.saveToDb();
            return buffer;
        } else {
            return null;
        }
    }

    /**
     * metoda pro odeslani dat online
     */
    public void sendOnlineData() {
        // Each row is saved to the database by the helper before it is added. The list holds zero
        // to two rows, with the debt first, and the transfer is started even when the list is
        // empty.
        SystemFunctions.printComment("FiskalizationActivity > sendOnlineData(): spusteno");
        // vytvoreni objektu bufferu s daty
        OnlineTransferBuffers buffers = new OnlineTransferBuffers();
        // vytvoreni bufferu dat
        buffers.buffers = new ArrayList<>();
        // poslani pohledavky pres online server
        OnlineTransferBuffer buffer = sendDebtOnline();
        if (buffer != null) {
            buffers.buffers.add(buffer);
        }
        // poslani dodaciho listu pres online server
        OnlineTransferBuffer buffer2 = sendDeliveryNoteOnline();
        if (buffer2 != null) {
            buffers.buffers.add(buffer2);
        }
        // start online transfer tasku s bufferem
        NotificationOnline.runOnlineTransfer(
                null,
                "",
                buffers,
                false);
    }

    /**
     * metoda pro odeslani dat online
     */
    public void sendOnlineTransaction() {
        // Does nothing unless FiskalContext.paymentTransaction is set.
        SystemFunctions.printComment("FiskalizationActivity > sendOnlineTransaction(): spusteno");
        if ((FiskalContext.paymentTransaction != null)) {
            // kontrola prideleni OID
            if ((FiskalContext.paymentTransaction.getOID() == null) || FiskalContext.paymentTransaction.getOID().isEmpty()) {
                FiskalContext.paymentTransaction.setOID(SystemFunctions.getInstance().genOID());
                FiskalContext.paymentTransaction.saveToDb();
            }
            // vytvoreni objektu bufferu s daty
            //ulozeni dat do online bufferu
            OnlineTransferBuffer buffer = new OnlineTransferBuffer(
                    new Date().getTime(),
                    0L,
                    "PaymentTransaction",
                    FiskalContext.paymentTransaction.getID(),
                    0,
                    "",
                    "SavePlatebniTransakce",
                    "",
                    0,
                    0L,
                    0,
                    0,
                    1,
                    "",
                    1,
                    0,
                    0);
            buffer.saveToDb();
            // Clearing the static reference means a second call does nothing until another
            // transaction is stored there, so one transaction is queued only once.
            FiskalContext.paymentTransaction = null;
            // start online transfer tasku s bufferem
            NotificationOnline.runOnlineTransfer(
                    null,
                    "",
                    buffer,
                    false);
        }
    }

    /**
     * metoda pro ulozeni platby
     */
    public void savePayment(boolean storno) {
        // The storno parameter hides the field; the card payment branch passes false explicitly.
        // The debt and delivery note, each only when present with a positive ID, get the card
        // payment flag boolToInt(!storno) and payment type 1, and are written to the database.
        SystemFunctions.printComment("FiskalisationActivity > savePayment(): ukladam platbu");
        if ((debt != null) && (debt.getID() > 0)) {
            SystemFunctions.printComment("FiskalisationActivity > savePayment(): pohledavka neni null");
            debt.setCardPaymentFlag(SystemFunctions.boolToInt(!storno));
            debt.setPaymentType(1);
            debt.updateInDb();
        }
        if ((deliveryNote != null) && (deliveryNote.getID() > 0)) {
            SystemFunctions.printComment("FiskalisationActivity > savePayment(): dodaci list neni null");
            deliveryNote.setCardPaymentFlag(SystemFunctions.boolToInt(!storno));
            deliveryNote.setPaymentType(1);
            deliveryNote.updateInDb();
        }
    }

    /**
     * metoda pro zavreni fiskalizace a predani dat
     */
    public void finishFiskal(boolean result) {
        // Disconnects the shared Fiskal instance before returning, then sends back the result
        // together with the operation and storno values so the caller can tell which request
        // finished. The result code is RESULT_OK even for a failure, so callers must read
        // EXTRA_RESULT_FISKAL.
        SystemFunctions.printComment("FiskalizationActivity > finishFiskal(): spusteno");
        fiskal.disconect();
        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_RESULT_FISKAL, result);
        returnIntent.putExtra(EXTRA_OPERATION, operation);
        returnIntent.putExtra(EXTRA_STORNO, storno);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }
}
