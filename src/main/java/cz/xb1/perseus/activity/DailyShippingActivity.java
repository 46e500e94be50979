/*
 * Shows one delivery note and the invoice linked to it, and lets the user fiscalize, cancel a
 * fiscalization, pay by card, print a Z report, reprint, or confirm shipment. onCreate loads both
 * documents into the deliveryNote and debt fields. It then sets each button's visibility and
 * enabled state from the note's numbering type, the transaction code, the fiscalization flag, the
 * ship state, the add-on permissions and the card payment flags. Click handlers check the same
 * fields and launch FiskalisationActivity or PaymentTypeActivity with request code 1.
 * onActivityResult then reloads both documents from the database and switches the fiscal, storno
 * and card buttons again. Shipping writes the final state and queues online transfer buffers for
 * the server.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.fiskalpro.FiskalConfig;
import cz.xb1.perseus.fiskalpro.FiskalContext;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.DocumentLink;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.TcpIpCommunication;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;

/**
 * deliveryNote and debt are shared by every handler. onCreate must fill them before any click
 * arrives, and onActivityResult refreshes them in place rather than replacing them.
 */
public class DailyShippingActivity extends MotherActivityAppCompat implements View.OnClickListener {
    /**
     * Key of the int extra that carries the delivery note ID. A missing extra reads as 0, which
     * onCreate treats as having no document to load.
     */
    public final static String EXTRA_ORD_ID = "EXTRA_ORDER_ID";

    FloatingActionButton miniHelp;

    /**
     * Only read in onBackPressed, where it is disconnected when non-null.
     */
    TcpIpCommunication connection;
    Button btFiskal, btZreport, btShip, btBack, btReprint, btFiskalStorno, btCardPay;
    Context mContext;
    /**
     * Loaded in onCreate from the ID in the intent. Its getID() is above 0 only when the record
     * exists.
     */
    Order deliveryNote;
    /**
     * Invoice found through the note's "FAV" document link. It stays null when there is no link,
     * and can be an object with ID 0 when the linked record is not found, so the code checks both
     * null and the ID.
     */
    Order debt;

    final int LAUNCH_SECOND_ACTIVITY = 1;

    RelativeLayout rlProgressOnline;

    /**
     * Builds the screen, loads the note and its linked invoice, and then sets the buttons in a
     * fixed order. First come the document-type branches, then the shipped-state check, then the
     * add-on checks that hide buttons, and finally the payment check. Each later step overrides
     * what the earlier ones set, so reordering them changes what the user can press.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fiskal);
        setTitle(getResources().getString(R.string.act_fiskal_title)); // zmena titlebaru
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.",1);
        mContext = this;

    // stavba aplikace
        miniHelp = findViewById(R.id.fab_fiskal);
        SystemFunctions.addFabMiniHelp(miniHelp,getClass().getSimpleName());

        // The default 0 covers a missing extra. Only a positive ID leads to any database load.
        int id = getIntent().getIntExtra(EXTRA_ORD_ID, 0);

        // nacitani dat
        if (id > 0) { // nastala situace, kdy mame nacist doklad
            SystemFunctions.printCommentSys("DailyShippingActivity > onCreate(): prijato id dokladu: " + id, 1);
            deliveryNote = new Order(id);
            if (deliveryNote.getID() > 0) { // pokud existuje dodaci list, nacteme navazanou fakturu
                DocumentLink dlink = new DocumentLink();
                // Looks up the link from the note's OID to a document of type "FAV". A false
                // return means no link, and debt stays null.
                if (dlink.loadPerDocumentAndEvd(deliveryNote.getOid(), "FAV")) {
                    debt = new Order();
                    // Fills the fresh Order from the linked OID. Whether the invoice exists is
                    // then decided by its ID being above 0.
                    debt.loadPerOID(dlink.getOIDDocumentLink());
                    if (debt != null && debt.getID() > 0) {
                        SystemFunctions.printCommentSys("DailyShippingActivity > onCreate(): nactena faktura navazana na dodaci list cislo: " + debt.getID(), 1);
                    } else {
                        SystemFunctions.printCommentSys("DailyShippingActivity > onCreate(): Nenalezena navazana faktura na dodaci list dle OID: " + dlink.getOIDDocumentLink());
                    }
                } else {
                    SystemFunctions.printCommentSys("DailyShippingActivity > onCreate(): Nenalezena vazba dodaciho listu na fakturu dle OID: " + deliveryNote.getOid());
                }
            } else {
                SystemFunctions.printCommentSys("DailyShippingActivity > onCreate(): Nenalezen dodaci list: " + id);
            }
        } else { // Nenalezeno ID dokladu.
            SystemFunctions.printCommentSys("DailyShippingActivity > onCreate(): Neprislo ID dokladu k fiskalizaci, neni co fiskalizovat.");
        }


    // tlacitka
        btFiskal = (Button) findViewById(R.id.bt_fiskal_fiskalizuj);
        btFiskal.setOnClickListener(this);

        btZreport = (Button) findViewById(R.id.bt_fiskal_zreport);
        btZreport.setOnClickListener(this);

        btShip = (Button) findViewById(R.id.bt_fiskal_ship);
        btShip.setOnClickListener(this);

        btBack = (Button) findViewById(R.id.bt_fiskal_back);
        btBack.setOnClickListener(this);

        btReprint = (Button) findViewById(R.id.bt_fiskal_reprint);
        btReprint.setOnClickListener(this);

        rlProgressOnline = (RelativeLayout)findViewById(R.id.rl_fiskal_progressRunning);

        btFiskalStorno = (Button)findViewById(R.id.bt_fiskal_fiskalizujStorno);
        btFiskalStorno.setOnClickListener(this);

        btCardPay = (Button) findViewById(R.id.bt_fiskal_cardPay);
        btCardPay.setOnClickListener(this);
        btCardPay.setVisibility(View.GONE);

        // dodaci list typu P
        if (deliveryNote.getDocNumType().equals("P")) {
            btShip.setEnabled(false); // nemuzeme potvrdit zavezeni dokladu

            // zjednoduseny doklad HHC08
            if (deliveryNote.getTrnCode().equals("HHC08")) {
                // Example: a "P" note in HHC08 with flag 0 gets a visible, enabled fiscal button,
                // a hidden storno button and a disabled ship button. With flag 1 the fiscal button
                // is hidden and updateStornoButton decides about storno.
                if (deliveryNote.getFisModuleFlag() == 1) { // doslo k fiskalizaci vydaneho dokladu
                    btFiskal.setVisibility(View.GONE); // skryji fiskalizacni tlacitko
                    updateStornoButton(deliveryNote); // aplikuji


                } else { // doklad nebyl jeste fiskalizovan
                    btFiskal.setVisibility(View.VISIBLE); // zobrazim fiskalizacni tlacitko
                    btFiskal.setEnabled(true); // umoznime fiskalizovat
                    btFiskalStorno.setVisibility(View.GONE); // skryji storno

                }

            } else { // jina rada, nelze fiskalizovat
                btFiskal.setEnabled(false); // nemuzeme fiskalizovat.
                btFiskalStorno.setVisibility(View.GONE); // skryji storno, protoze tady nemuzu fiskalizovat vubec
                btCardPay.setEnabled(false);
            }

        } else {
            // An invoice exists. In the HHC01/HHC04/HHC08 series shipping stays disabled in both
            // sub-branches, whether or not the invoice is fiscalized. Only invoices of other
            // series allow shipping.
            if (debt != null && debt.getID() > 0) { // existuje navazana faktura
                SystemFunctions.printComment("DailyShippingActivity > onCreate(): Faktura - ma neexistujici polozky: "+debt.hasNonExistingItems()); // DEBUG

                // má faktura korektní číselnou řadu?
                if (debt.getTrnCode().equals("HHC01") || (debt.getTrnCode().equals("HHC04") || debt.getTrnCode().equals("HHC08"))) {
                    if (debt.getFisModuleFlag() == 1) { // došlo k fiskalizaci vydaného dokladu
                        btFiskal.setVisibility(View.GONE); // skryji fiskalizacni tlacitko
                        btShip.setEnabled(false); // nemuzeme potvrdit zavezeni dokladu

                        updateStornoButton(debt);

                    } else { // doklad nebyl jeste fiskalizovan
                        btFiskal.setVisibility(View.VISIBLE); // zobrazim fiskalizacni tlacitko
                        btFiskal.setEnabled(true); // umoznime fiskalizovat
                        btFiskalStorno.setVisibility(View.GONE); // skryji storno
                        btShip.setEnabled(false); // nemuzeme potvrdit zavezeni dokladu
                    }

                } else { // faktura ma jinou radu, nelze fiskalizovat, lze jen zavezt
                    btFiskal.setEnabled(false); // nemuzeme fiskalizovat.
                    btFiskalStorno.setVisibility(View.GONE); // skryji storno, protoze tady nemuzu fiskalizovat vubec
                    btShip.setEnabled(true); // muzu potvrdit zavezeni dokladu
                    btCardPay.setEnabled(false);
                }

            } else { // neni navazana faktura, nelze fiskalizovat

                btFiskal.setEnabled(false); // nemuzeme fiskalizovat.
                btFiskalStorno.setVisibility(View.GONE); // skryji storno, protoze tady nemuzu fiskalizovat vubec
                btCardPay.setEnabled(false);

                // zavezt lze jen doklady rad HHC02, HHC05 a HHC09
                if (deliveryNote.getTrnCode().equals("HHC02") || (deliveryNote.getTrnCode().equals("HHC05") || deliveryNote.getTrnCode().equals("HHC09"))) {
                    btShip.setEnabled(true);
                } else {
                    btShip.setEnabled(false);
                }
            }
        }

        // už je zavezen. nepotvrdim.
        if (deliveryNote.getOrdState() == 11) {
            btShip.setEnabled(false);
        }


        // je povoleno rozsireni pro fiskalizaci
        if (!SystemConfig.globalSettings.isAddOnAllowed(12) || !SystemConfig.activeOlympHHT.isAddOnAllowed(4)) {
            btFiskal.setVisibility(View.GONE);
            btFiskalStorno.setVisibility(View.GONE);
            btZreport.setVisibility(View.GONE);
            btReprint.setVisibility(View.GONE);
            btCardPay.setVisibility(View.GONE);
        }

        // platba kartou
        if (!SystemConfig.globalSettings.isAddOnAllowed(13) || !SystemConfig.activeOlympHHT.isAddOnAllowed(5)) {
            btCardPay.setVisibility(View.GONE);
        }

        // je platba k dokladu
        if (isDocumentPaid()) {
            btCardPay.setEnabled(false);
        }

        // zaokrouhleni radku dodaciho listu
        RoundingCriteria tmpRounding = new RoundingCriteria(deliveryNote.getTrnCode());
        for (OrderDet det : deliveryNote.getOrderDets().orderDets) {
            float totalPriceWithVat = det.getLinePrice() * ((det.getTax()/100.0f)+1.0f); // pocitam cenu s dph
            tmpRounding.lineRound.round(totalPriceWithVat);
        }
    }

    // obsluha eventu
    @Override
    public void onClick(View v) {
        SystemFunctions.printComment("DailyShippingActivity > onClick: kliknuto na " + v.getId());

        switch (v.getId()) {
            // zpet na prehled
            case R.id.bt_fiskal_back:
                SystemFunctions.printCommentSys("DailyShippingActivity > onClick: kliknuto na Zpet", 1);
                finish();
            break;

            // stav fiskalu
            case R.id.bt_fiskal_status:
                SystemFunctions.printCommentSys("DailyShippingActivity > onClick: kliknuto na status", 1);
                Intent fiskalStatus = new Intent(mContext, FiskalStatusActivity.class);
                mContext.startActivity(fiskalStatus);
            break;

            case R.id.bt_fiskal_ship: // zavezt doklad
                SystemFunctions.printCommentSys("DailyShippingActivity > onClick: kliknuto na Zavezt doklad", 1);

                shipOrder(); // upravime stav dokladu

                sendOnlineData();

                SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_fiskal_dokladZavezen), true,null);
            break;

            case R.id.bt_fiskal_fiskalizuj: // fiskalizovat
                // Loaded VAT rates are required only after FiskalConfig.vatChangeDate. Before that
                // date fiscalization goes on without them. The break here leaves the whole switch,
                // so nothing is launched.
                if (LocalDate.now().isAfter(FiskalConfig.vatChangeDate)) {
                    // nejsou nactene sazby dph
                    if (FiskalContext.vatIndexes == null || FiskalContext.vatIndexes.isEmpty()) {
                        SystemFunctions.getInstance().showDialogNeutral(this,
                                SystemFunctions.DIALOG_INFO,
                                getResources().getString(R.string.act_fiskal_nenactenySazbyDph),
                                true,
                                null);
                        break;
                    }
                }

                SystemFunctions.printCommentSys("DailyShippingActivity > onClick: kliknuto na fiskalizaci.",1);
                Intent fiskalIntention;

                // pouzijeme platbu kartou
                if (SystemConfig.globalSettings.isAddOnAllowed(13) && SystemConfig.activeOlympHHT.isAddOnAllowed(5) && !isDocumentPaid()) {
                    fiskalIntention = new Intent(mContext, PaymentTypeActivity.class);

                } else { // pouzijeme standartni fiskalizaci
                    fiskalIntention = new Intent(mContext, FiskalisationActivity.class);
                }

                // musi byt dodrzen limit fiskalizace
                if (!RoundingCriteria.isInTransactionLimit(deliveryNote.getTrnCode(), deliveryNote.getPrice())) {
                    SystemFunctions.getInstance().showDialogNeutral(this,
                            SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_fiskal_nelzeFiskalizovatLimit,String.format("%.2f",RoundingCriteria.getTransactionLimit(deliveryNote.getTrnCode())),getResources().getString(R.string.mena)),
                            true,
                            null);
                    break;
                }

                // fiskalizuj doklad
                if (deliveryNote.getDocNumType().equals("P")) {
                    // doklad jiz byl fiskalizovan
                    if (deliveryNote.getFisModuleFlag() == 1) {
                        SystemFunctions.getInstance().showDialogNeutral(this,
                                SystemFunctions.DIALOG_INFO,
                                getResources().getString(R.string.act_fiskal_nelzeFiskalizovatFiskalizovano),
                                true,
                                null);


                    // zjednoduseny doklad HHC08
                    } else if (deliveryNote.getTrnCode().equals("HHC08")) {
                        // zkontroluju, jeslti doklad nema nulove dph
                        String errString = hasPdpZeroVat(deliveryNote, true);
                        if (errString.isEmpty()) { // neni tam zadna chybicka
                            fiskalIntent(fiskalIntention, 1, false);

                        } else {
                            SystemFunctions.getInstance().showDialogNeutral(this,
                                    SystemFunctions.DIALOG_INFO,
                                    errString,
                                    true,
                                    null);
                        }

                    // neplatna rada
                    } else {
                        SystemFunctions.getInstance().showDialogNeutral(this,
                                SystemFunctions.DIALOG_INFO,
                                getResources().getString(R.string.act_fiskal_nelzeFiskalizovatNeniZjednoduseny),
                                true,
                                null);
                    }

                } else { // Fiskalizuj fakturu - DEBT
                    // existuje faktura
                    if (debt != null && debt.getID() != 0) {

                        // doklad jiz byl fiskalizovan
                        if (debt.getFisModuleFlag() == 1) {
                            SystemFunctions.getInstance().showDialogNeutral(this,
                                    SystemFunctions.DIALOG_INFO,
                                    getResources().getString(R.string.act_fiskal_nelzeFiskalizovatFiskalizovano),
                                    true,
                                    null);

                        } else if (debt.getTrnCode().equals("HHC01") || debt.getTrnCode().equals("HHC04") || debt.getTrnCode().equals("HHC08")) { // povoleno platit

                            // zkontroluju, jeslti doklad nema nulove dph
                            String errString = hasPdpZeroVat(deliveryNote, true);
                            if (errString.isEmpty()) { // neni tam zadna chybicka
                                fiskalIntent(fiskalIntention, 2, false);

                            } else {
                                SystemFunctions.getInstance().showDialogNeutral(this,
                                        SystemFunctions.DIALOG_INFO,
                                        errString,
                                        true,
                                        null);
                            }

                        } else {
                            SystemFunctions.getInstance().showDialogNeutral(this,
                                    SystemFunctions.DIALOG_INFO,
                                    getResources().getString(R.string.act_fiskal_nelzeFiskalizovatNeniHotovost),
                                    true,
                                    null);
                        }

                    } else {
                        SystemFunctions.getInstance().showDialogNeutral(this,
                                SystemFunctions.DIALOG_INFO,
                                getResources().getString(R.string.act_fiskal_nelzeFiskalizovatNeniFaktura),
                                true,
                                null);
                    }
                }
            break;


            // Storno always goes to FiskalisationActivity, even when card payment is allowed. The
            // storno flag passed to fiskalIntent tells that activity to cancel rather than
            // fiscalize.
            case R.id.bt_fiskal_fiskalizujStorno:
                SystemFunctions.printCommentSys("DailyShippingActivity > onClick: kliknuto na storno fiskalizace.",1);

                // nastavim storno fiskal
                Intent fiskalStornoIntention = new Intent(this, FiskalisationActivity.class);


                if (deliveryNote.getDocNumType().equals("P")) {
                    // storno lze jen s vyplnenym UUID nebo BKP
                    if (deliveryNote.getEetUuid().equals("") && deliveryNote.getBkp().equals("")) {
                        SystemFunctions.getInstance().showDialogNeutral(mContext,
                                SystemFunctions.DIALOG_INFO,
                                getResources().getString(R.string.act_fiskal_dokladNemaUidOkp),
                                true,
                                null);
                        break;
                    }

                    // je platba k dokladu
                    if (deliveryNote.getCardPaymentFlag() == 1) {
                        // nastavim platbu k identifikaci
                        FiskalContext.initPaymentTransaction(deliveryNote,debt,true);
                    }

                    fiskalIntent(fiskalStornoIntention, 1, true);


                } else { // jde o standartni doklad
                    // je platba k dokladu
                    if (debt.getCardPaymentFlag() == 1) {
                        // nastavim platbu k identifikaci
                        FiskalContext.initPaymentTransaction(deliveryNote,debt,true);
                    }

                    fiskalIntent(fiskalStornoIntention, 2, true);
                }

            // Return has the same effect as break here, because no code follows the switch.
            return;

            // Z report
            case R.id.bt_fiskal_zreport:
                SystemFunctions.printCommentSys("DailyShippingActivity > onClick: kliknuto na Z report",1);
                // dialog, zda opravdu chce udelat report
                SystemFunctions.getInstance().showDialog(mContext,
                        SystemFunctions.DIALOG_QUESTION,
                        getResources().getString(R.string.act_fiskal_opravduUdealatReport),
                        false,
                        getResources().getString(R.string.yes),
                        "",
                        getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent k = new Intent(mContext, FiskalisationActivity.class);
                                k.putExtra("EXTRA_OPERATION", 3);

                                startActivityForResult(k, 1);
                            }
                        },
                        null,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            break;

            // Reprint launches operation 4 with no documents attached.
            case R.id.bt_fiskal_reprint:
                SystemFunctions.printCommentSys("DailyShippingActivity > onClick: kliknuto na Reprint dokladu",1);
                Intent k = new Intent(mContext, FiskalisationActivity.class);
                k.putExtra("EXTRA_OPERATION", 4);

                startActivityForResult(k, 1);

            break;

            // platba kartou
            case R.id.bt_fiskal_cardPay:
                SystemFunctions.printCommentSys("DailyShippingActivity > onClick: kliknuto na Platbu kartou", 1);
                // cista platba kartou
                Intent cardPayIntention = new Intent(this, FiskalisationActivity.class);
                cardPayIntention.putExtra("EXTRA_OPERATION", 13);
                FiskalContext.initPaymentTransaction(deliveryNote,debt,false);

                // nastavim doklady k pozdejsi fiskalizaci
                if (deliveryNote.getDocNumType().equals("P")) {
                    cardPayIntention.putExtra("EXTRA_MONEY_AMOUNT", FiskalContext.coutTotalPriceDecimal(deliveryNote));
                    cardPayIntention.putExtra("EXTRA_DELIVERY_NOTE", deliveryNote);

                } else { // doklad F
                    if (debt != null) {
                        cardPayIntention.putExtra("EXTRA_MONEY_AMOUNT", FiskalContext.coutTotalPriceDecimal(debt));
                        cardPayIntention.putExtra("EXTRA_DEBT", debt);
                        cardPayIntention.putExtra("EXTRA_DELIVERY_NOTE", deliveryNote);
                    }
                }

                startActivityForResult(cardPayIntention, 1);

            break;


            default:
            break;
        }
    }


    // zavezeni dokladu
    private void shipOrder() {
        Date nowDateTime = new Date(); // aktualni datum

        deliveryNote.setOrdState(11); // nastavime stav na konecny stav = zavezen
        deliveryNote.setDatetimeShipment(nowDateTime.getTime()); // nastavim cas zavezeni
        deliveryNote.setDatetimeConfirmed(nowDateTime.getTime()); // nastavim cas potvrzeni dokladu
        deliveryNote.updateInDb();

        if (debt != null && debt.getID() > 0) { // ulozit cas potvrzeni i k fakture
            debt.setDatetimeConfirmed(nowDateTime.getTime()); // nastavim cas potvrzeni
            debt.updateInDb();
        }
    }

    /**
     * Builds a transfer buffer for an "Order" object with the invoice's ID, naming the server
     * procedure SaveDebtEet. It is saved to the database before being returned. debt must be
     * non-null here.
     */
    public OnlineTransferBuffer sendDebtOnline() {
        OnlineTransferBuffer buffer = new OnlineTransferBuffer(
                new Date().getTime(), // cas vytvoreni
                0,
                "Order",
                debt.getID(), // ID objektu z DB
                0,
                "",
                "SaveDebtEet", // procedura na strane serveru
                "",
                0,
                0,
                0,
                0,
                1,
                "",
                1,
                0,0);
        buffer.saveToDb();

        return buffer;
    }

    /**
     * Same as sendDebtOnline, but for the delivery note's ID and the SaveDeliveryNote procedure.
     */
    public OnlineTransferBuffer sendDeliveryNoteOnline() {
        OnlineTransferBuffer buffer = new OnlineTransferBuffer(
                new Date().getTime(), // cas vytvoreni
                0,
                "Order",
                deliveryNote.getID(), // ID objektu z DB
                0,
                "",
                "SaveDeliveryNote", // procedura na strane serveru
                "",
                0,
                0,
                0,
                0,
                1,
                "",
                1,
                0,0);
        buffer.saveToDb();

        return buffer;
    }

    /**
     * Queues the invoice buffer first, when debt is non-null, and then the delivery note buffer.
     * Both are handed to one online transfer run, so they travel together in that order.
     */
    public void sendOnlineData() {
        OnlineTransferBuffers buffers = new OnlineTransferBuffers();
        buffers.buffers = new ArrayList<>();
        if (debt != null) { // faktura nemusi existovat
            buffers.buffers.add(sendDebtOnline());
        }
        buffers.buffers.add(sendDeliveryNoteOnline());

        // spustim online odeslani
        NotificationOnline.runOnlineTransfer(null, "", buffers,false);
    }


    // je doklad zaplacen?
    private boolean isDocumentPaid() {
        // kontroluju, jestli neni zaplaceno k dokladu
        if (deliveryNote != null && deliveryNote.getID() > 0) {
            if (deliveryNote.getCardPaymentFlag() == 1) {
                return true;
            }
        }

        if (debt != null && debt.getID() > 0) {
            if (debt.getCardPaymentFlag() == 1) {
                return true;
            }
        }

        return false;
    }

    // je navazan zakaznik k dokladu?
    public boolean documentHasCustomer(Order doc) {
        if (doc != null) {
            Customer cus = new Customer(doc.getCusID());
            if (cus.getID() != 0) {
                return true;

            } else {
                SystemFunctions.printCommentSys("DailyShippingActivity > hasPdpZeroVat(): nepodarilo se nacist zakaznika c. " + doc.getCusID());
            }
        }

        return false;
    }

    // je na dokladu polozka s nulovym dph a rezimem PDP?
    public String hasPdpZeroVat(Order doc, boolean checkCustomer) {
        // ma doklad nastaveny radky?
        if (doc != null) {
            OrderDets dets = doc.getOrderDets();
            if (dets != null && dets.orderDets != null) {
                for (OrderDet det : dets.orderDets) {
                    SystemFunctions.printComment("DailyShippingActivity > hasPdpZeroVat(): prochazim polozku: " + det.getItemItemID() + " se sazbou " + det.getTax());

                    if (det.getTax() == 0.0f) {
                        SystemFunctions.printComment("DailyShippingActivity > hasPdpZeroVat(): polozka ma 0 dph");
                        // nacitam cenikovou kartu.
                        Item itm = new Item(det.getItemItemID());

                        // A zero-tax line whose item card cannot be loaded stops the check at
                        // once. The returned message names the missing item.
                        if (itm.getID() == 0) {
                            SystemFunctions.printCommentSys("DailyShippingActivity > hasPdpZeroVat(): nepodarilo se nacist cenikovou kartu c. " + det.getItemItemID(), 1);
                            return mContext.getResources().getString(R.string.act_fiskal_neexistujiciCenikovaKarta, det.getItemItemID());
                        }

                        if (itm.getTaxObligation()) { // rezim pdp
                            SystemFunctions.printCommentSys("DailyShippingActivity > hasPdpZeroVat(): doklad nelze fiskalizovat, polozka c. " + det.getItemItemID() + " ma rezim PDP a nulozou sazbu DPH", 1);

                            if (checkCustomer) { // zkontroluju, zda je klient platce DPH.
                                Customer c = new Customer(doc.getCusID());

                                if (c.getID() == 0) {
                                    SystemFunctions.printCommentSys("DailyShippingActivity > hasPdpZeroVat(): nepodarilo se nacist zakaznika c. " + doc.getCusID());
                                    return mContext.getResources().getString(R.string.act_fiskal_neexistujiciZakaznik);
                                }

                                if (c.getVatPayFlag() == 1) {
                                    SystemFunctions.printCommentSys("DailyShippingActivity > hasPdpZeroVat(): zakaznik c. " + doc.getCusID() + " je platce DPH", 1);
                                    // The customer is a VAT payer, so this line is accepted.
                                    // Continue moves to the next line and skips the log below.
                                    continue;
                                } else { // je neplatce
                                    SystemFunctions.printCommentSys("DailyShippingActivity > hasPdpZeroVat(): zakaznik c. " + doc.getCusID() + " je neplatce DPH, jdeme resit polozky", 1);

                                    return mContext.getResources().getString(R.string.act_fiskal_dokladMaPdpNulaProcent, det.getItemItemID());
                                }
                            }

                        }
                        SystemFunctions.printComment("DailyShippingActivity > hasPdpZeroVat(): nema PDP");
                    }
                }

            }
        }

        return "";
    }

    // vyvolavani ulohy pro fiskalizaci
    public void fiskalIntent(Intent ufirrus, int mode, boolean isStorno) {
        // pokud je povoleno a zaroven je faktura rady HHC08, posila se verze i s radky dokladu
        if (SystemConfig.globalSettings.getFiskalDebtHhc08WithDets() && debt!=null && debt.getTrnCode().equals("HHC08")) {
            ufirrus.putExtra("EXTRA_OPERATION", 10);
        } else {
            ufirrus.putExtra("EXTRA_OPERATION", mode);
        }

        // je storno?
        ufirrus.putExtra("EXTRA_STORNO", isStorno);

        // doklad
        ufirrus.putExtra("EXTRA_DEBT", debt);
        ufirrus.putExtra("EXTRA_DELIVERY_NOTE", deliveryNote);

        startActivityForResult(ufirrus, 1);
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        if (connection != null) {
            connection.disconnect();
        }

        Intent intention;
        // aktivita je volana s vedomim, ze se jedna o sklad
        intention = new Intent(this, OrderHistoryActivity.class);
        intention.putExtra("EXTRA_ORD_SHIPPING", true); // aktivita je volana s vedomim, ze se jedna o sklad!
        intention.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intention.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intention.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // vymaze aktivity nad prehledem na zasobniku

        SystemConfig.orderHistoryShipping = true;
        startActivity(intention);
        this.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                if (resultCode == RESULT_OK) {
                    boolean fiskalOrStorno = data.getBooleanExtra("EXTRA_RESULT_FISKAL",false); // bylo vraceno ano nebo ne
                    int mode = data.getIntExtra("EXTRA_OPERATION",0); // jaka byla operace
                    boolean storno = data.getBooleanExtra("EXTRA_STORNO",false); // prislo storno

                    // reload objektu
                    if (deliveryNote != null) {
                        deliveryNote.loadPerID(deliveryNote.getID());
                    }

                    if (debt != null) {
                        debt.loadPerID(debt.getID());
                    }

                    // fiskalizace uspela
                    if (fiskalOrStorno) {
                        // nastavim storno tlacitko
                        if (mode == 1 || mode == 2 || mode == 10) {
                            // aplikuji fiskal a storno
                            if (storno) {
                                btFiskal.setVisibility(View.VISIBLE); // zobrazim fiskalizacni tlacitko
                                btFiskalStorno.setVisibility(View.GONE); // skryti storna
                                // povolim platbu kartou, pokud neni zaplaceno
                                if (isDocumentPaid()) {
                                    btCardPay.setEnabled(false);
                                } else {
                                    btCardPay.setEnabled(true);
                                }

                            } else { // nastavit storno
                                // updateStornoButton is given the delivery note when it exists,
                                // and the invoice only when the note is null.
                                if (deliveryNote != null) {
                                    updateStornoButton(deliveryNote);
                                } else {
                                    if (debt != null) {
                                        updateStornoButton(debt);
                                    }
                                }

                                btFiskal.setVisibility(View.GONE); // skryji fiskalizacni tlacitko
                                btFiskalStorno.setVisibility(View.VISIBLE); // zobrazeni storna
                            }
                        }

                        // zaplaceno, zakazu platbu kartou
                        if (isDocumentPaid()) {
                            btCardPay.setEnabled(false);
                        }
                    }
                }
            break;
            }
        }


    }

    // nastavi storno tlacitko podle platby kartou
    private void updateStornoButton(Order doc) {
        if (doc.getCardPaymentFlag() == 1 && SystemConfig.activeOlympHHT.isAddOnAllowed(7)) { // je platba kartou
            btFiskalStorno.setVisibility(View.VISIBLE);

        // neni HHT pravo pro storno u karty
        } else if (doc.getCardPaymentFlag() == 1 && false == SystemConfig.activeOlympHHT.isAddOnAllowed(7)) { // je platba kartou
            btFiskalStorno.setVisibility(View.VISIBLE);
            btFiskalStorno.setEnabled(false); // ukazu, ale zablokuju

        } else { // neni platba kartou
            btFiskalStorno.setVisibility(View.VISIBLE);
        }
    }
}
