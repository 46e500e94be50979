package cz.xb1.perseus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.DailyShippingActivity;
import cz.xb1.perseus.activity.FiskalManualActivity;
import cz.xb1.perseus.activity.FiskalMoneyOperationActivity;
import cz.xb1.perseus.activity.FiskalStatusActivity;
import cz.xb1.perseus.activity.FiskalisationActivity;
import cz.xb1.perseus.activity.PaymentTypeActivity;
import cz.xb1.perseus.fiskalpro.EkasaErrors;
import cz.xb1.perseus.fiskalpro.FRSTAT;
import cz.xb1.perseus.fiskalpro.FRVATINFO;
import cz.xb1.perseus.fiskalpro.FTCARDINFO;
import cz.xb1.perseus.fiskalpro.FTEKASASTATE;
import cz.xb1.perseus.fiskalpro.FZREP;
import cz.xb1.perseus.fiskalpro.FiskalContext;
import cz.xb1.perseus.fiskalpro.Operation;
import cz.xb1.perseus.structures.DocumentLink;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.PaymentTransaction;
import cz.xb1.perseus.structures.PaymentTransactions;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.TcpIpCommunication;
import cz.xb1.perseus.system.TcpIpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.fiscal.FiscalDevice;

/**
 * Fiscal operations from their buttons, behind the licence check (a
 * cash-desk HHT with every add-on and the online module on), against the fiscal device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FiscalTest {
    private FiscalDevice device;
    private DailyMenuActivity menu;

    @Before
    public void setUp() throws Exception {
        FiskalContext.kp = null;
        FiskalContext.vatIndexes = null;
        FiskalContext.paymentTransaction = null;
        device = new FiscalDevice();
        int port;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        Behind.device(OlympHHT.HHT_TYPE_CASHDESK, "http://127.0.0.1:" + port + "/");   // no eshop answers there
        menu = Behind.login(Behind.loginScreen(), Behind.DRIVER);
        for (int i = 0; i < 100 && FiskalContext.vatIndexes == null; i++) Thread.sleep(20);   // the start-of-day FRDPK, FRVATINFO
    }

    @After
    public void tearDown() throws Exception {
        NotificationOnline.resetTimer();   // the online timers would fire into the next test: stop the sync,
        NotificationOnline.init();         // let the menu's 1 s timer post its last refresh here
        for (int i = 0; i < 12; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        device.close();
    }

    /** A debt of two items paid in cash: one invoice payment on the device, the note shipped, the debt's EET data saved and queued, storno offered; then a copy. */
    @Test
    public void debtOfTwoItemsIsFiscalizedShippedAndReprinted() {
        Order[] docs = debt();
        DailyShippingActivity shipping = shipping(docs[0]);
        shipping.findViewById(R.id.bt_fiskal_fiskalizuj).performClick();
        Intent toType = Behind.next(PaymentTypeActivity.class);
        PaymentTypeActivity type = Behind.start(PaymentTypeActivity.class, toType);
        type.findViewById(R.id.bt_paymentType_cash).performClick();
        Intent toFiscal = Behind.next(FiskalisationActivity.class);
        FiskalisationActivity f = run(toFiscal);

        int id = docs[1].getID();
        assertEquals(Arrays.asList("FTREFNR" + id, "FTOPEN10", "FSIMPNR25956", "FITEMA24.20", "FITEMTÚhrada faktury " + id, "FITEMV5",
                "FTEXT%NFaktura č. " + id, "FTOTA24.20", "FPAYRHotovost", "FPAYI1", "FPAYA24.2", "FTCLOSE", "FTDOCINFO"), after("FTUIDFA-1-N-", 13));
        FiscalDevice.Document d = device.documents.get(0);
        assertEquals("24.20", d.total.toPlainString());
        Order note = new Order(docs[0].getID()), debt = new Order(id);
        assertEquals(Order.ORD_STATE_SHIPPING_FINISHED, note.getOrdState());
        assertEquals(1, debt.getFisModuleFlag());
        assertEquals(d.okp, debt.getBkp());
        assertEquals(d.ekasaUid, debt.getEetUuid());
        assertEquals(device.kp, debt.getIdCashDesk());
        assertTrue(queued("SaveDebtEet", id) && queued("SaveDeliveryNote", note.getID()));

        shadowOf(type).receiveResult(toFiscal, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        shadowOf(shipping).receiveResult(toType, Activity.RESULT_OK, shadowOf(type).getResultIntent());
        assertEquals(View.GONE, shipping.findViewById(R.id.bt_fiskal_fiskalizuj).getVisibility());
        assertEquals(View.VISIBLE, shipping.findViewById(R.id.bt_fiskal_fiskalizujStorno).getVisibility());

        shipping.findViewById(R.id.bt_fiskal_reprint).performClick();
        run(Behind.next(FiskalisationActivity.class));
        assertEquals(Arrays.asList("COPY " + d.number), device.printed);
    }

    /** Storno: a fiscalized debt is returned as invoice-payment storno; the note goes back to unshipped and loses its EET data. */
    @Test
    public void stornoOfFiscalizedDebtUnshipsAndClearsEet() {
        Order[] docs = debt();
        for (Order o : docs) {
            o.setFisModuleFlag(1);
            o.setOrdState(Order.ORD_STATE_SHIPPING_FINISHED);
            o.setEetUuid("O-1");
            o.setBkp("B-1");
            o.updateInDb();
        }
        DailyShippingActivity shipping = shipping(docs[0]);
        shipping.findViewById(R.id.bt_fiskal_fiskalizujStorno).performClick();
        FiskalisationActivity f = run(Behind.next(FiskalisationActivity.class));

        int id = docs[1].getID();
        assertEquals(Arrays.asList("FTREFNR" + id, "FTOPEN11", "FSIMPNR25956", "FITEMA24.20", "FITEMTStorno úhrady " + id),
                after("FTUIDFA-1-S-", 5));
        assertEquals(11, device.documents.get(0).type);
        assertTrue(shadowOf(f).getResultIntent().getBooleanExtra(FiskalisationActivity.EXTRA_RESULT_FISKAL, false));
        Order note = new Order(docs[0].getID()), debt = new Order(id);
        assertEquals(Order.ORD_STATE_SHIPPING, note.getOrdState());
        assertEquals(0, note.getDatetimeShippment().getDate());
        assertEquals(0, debt.getFisModuleFlag());
        assertEquals("", debt.getEetUuid() + debt.getBkp() + debt.getIdCashDesk());
    }

    /** Simplified document: two lines paid by card: each line goes with the device's VAT index, the terminal's answer becomes a PaymentTransaction row queued for the eshop. */
    @Test
    public void simplifiedDocumentPaidByCardSavesPaymentTransaction() {
        Order note = order("P", "HHC08", "P-1", 24.20f);
        item(note, "Rohlík", 10, 10f, 23f);
        item(note, "Mléko", 2, 10f, 19f);
        DailyShippingActivity shipping = shipping(note);
        shipping.findViewById(R.id.bt_fiskal_fiskalizuj).performClick();
        PaymentTypeActivity type = Behind.start(PaymentTypeActivity.class, Behind.next(PaymentTypeActivity.class));
        type.findViewById(R.id.bt_paymentType_card).performClick();
        FiskalisationActivity f = run(Behind.next(FiskalisationActivity.class));

        List<String> sent = after("FTUIDP-1-N-", 23);
        assertEquals(Arrays.asList("FTOPEN0", "FSIMPNR25956", "FITEMA12.30", "FITEMTRohlík", "FITEMQ10.000", "FITEMUks", "FITEMV1",
                "FITEMA11.90", "FITEMTMléko", "FITEMQ2.000", "FITEMUks", "FITEMV2", "FTOTA24.20", "FPAYRKartou", "FPAYI2", "FPAYA24.2",
                "FTCLOSE", "FTDOCINFO", "FTDOCROUND"), sent.subList(0, 19));
        assertTrue(sent.get(19).startsWith("FTCARDINFOP-1-N-"));
        assertTrue(shadowOf(f).getResultIntent().getBooleanExtra(FiskalisationActivity.EXTRA_RESULT_FISKAL, false));
        List<PaymentTransaction> rows = new PaymentTransactions().getPaymentTransactions(null, null, null, null, null, null);
        assertEquals(1, rows.size());
        PaymentTransaction t = rows.get(0);
        assertEquals(PaymentTransaction.STATE_SUCCESS, t.getState());
        assertEquals(24.2f, t.getAmount(), 0.001f);
        assertEquals("************1234", t.getCardNumber());
        assertEquals(device.kp, t.getDeviceID());
        assertTrue(queued("SavePlatebniTransakce", t.getID()));
        assertEquals(1, new Order(note.getID()).getCardPaymentFlag());
    }

    /** The confirmed Z report closes the device's day. */
    @Test
    public void zReportFromDailyMenu() {
        menu.findViewById(R.id.bt_dailyMenu_zReport).performClick();
        Behind.press(DialogInterface.BUTTON_POSITIVE);
        FiskalisationActivity f = run(Behind.next(FiskalisationActivity.class));
        assertEquals(Arrays.asList("Z 1 0"), device.printed);
        assertTrue(shadowOf(f).getResultIntent().getBooleanExtra(FiskalisationActivity.EXTRA_RESULT_FISKAL, false));
    }

    /** The confirmed bank Z report. */
    @Test
    public void bankZReportFromDailyMenu() {
        menu.findViewById(R.id.bt_dailyMenu_bankZReport).performClick();
        Behind.press(DialogInterface.BUTTON_POSITIVE);
        FiskalisationActivity f = run(Behind.next(FiskalisationActivity.class));
        assertEquals(Arrays.asList("BZ"), device.printed);
        assertTrue(shadowOf(f).getResultIntent().getBooleanExtra(FiskalisationActivity.EXTRA_RESULT_FISKAL, false));
    }

    /** A debt entered by hand (document number, amount) is fiscalized as an invoice payment. */
    @Test
    public void manualDebtIsFiscalized() {
        menu.findViewById(R.id.bt_dailyMenu_fiskalManual).performClick();
        FiskalManualActivity manual = Behind.start(FiskalManualActivity.class, Behind.next(FiskalManualActivity.class));
        ((EditText) manual.findViewById(R.id.et_fiskalManual_docNum)).setText("123");
        ((EditText) manual.findViewById(R.id.et_fiskalManual_amount)).setText("45.5");
        manual.findViewById(R.id.bt_fiskalManual_fiskal).performClick();
        FiskalisationActivity f = run(Behind.next(FiskalisationActivity.class));

        FiscalDevice.Document d = device.documents.get(0);
        assertEquals(10, d.type);
        assertEquals("123", d.reference);
        assertEquals("45.50", d.total.toPlainString());
        assertEquals("Úhrada faktury 123", d.items.get(0).name);
        assertTrue(shadowOf(f).getResultIntent().getBooleanExtra(FiskalisationActivity.EXTRA_RESULT_FISKAL, false));
    }

    /** A cash insert with its text goes to the device as a type 20 document paid in cash; the screen closes on success. */
    @Test
    public void cashInsertIsFiscalized() {
        menu.findViewById(R.id.bt_dailyMenu_fiskalMoneyInsert).performClick();
        Intent toMoney = Behind.next(FiskalMoneyOperationActivity.class);
        FiskalMoneyOperationActivity money = Behind.start(FiskalMoneyOperationActivity.class, toMoney);
        assertEquals(View.GONE, money.findViewById(R.id.bt_fiskalMoney_withdraw).getVisibility());
        ((EditText) money.findViewById(R.id.et_fiskalMoney_amount)).setText("100");
        ((EditText) money.findViewById(R.id.et_fiskalMoney_desc)).setText("Do pokladny");
        money.findViewById(R.id.bt_fiskalMoney_insert).performClick();
        Intent toFiscal = Behind.next(FiskalisationActivity.class);
        FiskalisationActivity f = run(toFiscal);

        FiscalDevice.Document d = device.documents.get(0);
        assertEquals(20, d.type);
        assertTrue(d.uid.startsWith("VKLAD-"));
        assertEquals("100.00", d.total.toPlainString());
        assertEquals(Arrays.asList("%NDo pokladny"), d.texts);
        assertEquals(1, d.payments.get(0).index);
        shadowOf(money).receiveResult(toFiscal, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        assertTrue(money.isFinishing());
    }

    /** The status screen lists the device's data, shows the eKasa error of a faulty document and offers the unblock, which clears it. */
    @Test
    public void statusShowsEkasaErrorAndUnblocks() {
        assertEquals(device.kp, FiskalContext.kp);
        device.faultyUid = "O-FAULTY";
        device.ekasaError = EkasaErrors.CODE_101;
        menu.findViewById(R.id.tv_dailyMenu_iconInfoBox_fiskalStatus).performClick();
        FiskalStatusActivity status = Behind.start(FiskalStatusActivity.class, Behind.next(FiskalStatusActivity.class));
        TextView logView = status.findViewById(R.id.tv_fiskalStatus_log);
        OnlineSyncTest.await(() -> logView.getText().toString().contains("UID chybneho dokladu"));   // the last reply, read off the main thread

        String log = logView.getText().toString();
        assertTrue(log, log.contains("T0000001") && log.contains("O-FAULTY") && log.contains("1: 23.0 %"));
        assertNotNull(dialog("EKASA: " + EkasaErrors.getText(EkasaErrors.CODE_101)));
        View unblock = status.findViewById(R.id.bt_fiskalStatus_unblockEkasa);
        assertEquals(View.VISIBLE, unblock.getVisibility());
        unblock.performClick();
        FiskalisationActivity f = run(Behind.next(FiskalisationActivity.class));
        assertEquals("", device.faultyUid);
        assertTrue(shadowOf(f).getResultIntent().getBooleanExtra(FiskalisationActivity.EXTRA_RESULT_FISKAL, false));
    }

    /** The status screen opens while the device has not answered yet and fills its log when the answers come. */
    @Test
    public void statusScreenOpensBeforeTheDeviceAnswers() throws Exception {
        CountDownLatch held = new CountDownLatch(1), open = new CountDownLatch(1);
        boolean[] inTime = new boolean[1];
        new Thread(() -> { synchronized (device) { held.countDown(); try { inTime[0] = open.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { } } }).start();
        held.await();   // the device answers nothing while this thread holds it
        FiskalStatusActivity status = Behind.start(FiskalStatusActivity.class, new Intent());
        open.countDown();
        TextView log = status.findViewById(R.id.tv_fiskalStatus_log);
        OnlineSyncTest.await(() -> log.getText().toString().contains("T0000001") && log.getText().toString().contains("UID chybneho dokladu"));
        assertTrue("the screen waited for the device", inTime[0]);
    }

    /** A closing refused by the device (code 18) is shown with that code's text; the note stays unshipped and the debt unfiscalized. */
    @Test
    public void refusedClosingIsShownAndNothingIsSaved() {
        Order[] docs = debt();
        device.refuseNext("FTCLOSE");
        DailyShippingActivity shipping = shipping(docs[0]);
        shipping.findViewById(R.id.bt_fiskal_fiskalizuj).performClick();
        PaymentTypeActivity type = Behind.start(PaymentTypeActivity.class, Behind.next(PaymentTypeActivity.class));
        type.findViewById(R.id.bt_paymentType_cash).performClick();
        FiskalisationActivity f = run(Behind.next(FiskalisationActivity.class));

        AlertDialog shown = (AlertDialog) dialog(str(R.string.act_fiskal_kod18));
        assertTrue(device.documents.isEmpty());
        assertEquals(Order.ORD_STATE_SHIPPING, new Order(docs[0].getID()).getOrdState());
        assertEquals(0, new Order(docs[1].getID()).getFisModuleFlag());
        shown.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(f).getResultIntent().getBooleanExtra(FiskalisationActivity.EXTRA_RESULT_FISKAL, true));
    }

    /** A refused closing of a cash withdrawal is shown with code 18's text too. */
    @Test
    public void refusedCashWithdrawalIsShown() {
        device.refuseNext("FTCLOSE");
        menu.findViewById(R.id.bt_dailyMenu_fiskalMoneyWithdraw).performClick();
        FiskalMoneyOperationActivity money = Behind.start(FiskalMoneyOperationActivity.class, Behind.next(FiskalMoneyOperationActivity.class));
        ((EditText) money.findViewById(R.id.et_fiskalMoney_amount)).setText("50");
        money.findViewById(R.id.bt_fiskalMoney_withdraw).performClick();
        run(Behind.next(FiskalisationActivity.class));
        assertNotNull(dialog(str(R.string.act_fiskal_kod18)));
        assertEquals(21, device.open().type);
    }

    /** A connection the device drops before answering is a communication error; no device at all is a connection error. */
    @Test
    public void lostDeviceIsShownAsConnectionErrors() throws Exception {
        device.dropNext("FZREP");
        menu.findViewById(R.id.bt_dailyMenu_zReport).performClick();
        Behind.press(DialogInterface.BUTTON_POSITIVE);
        run(Behind.next(FiskalisationActivity.class));
        assertNotNull(dialog(str(R.string.act_fiskal_chybaKomunikace)));
        device.close();
        menu.findViewById(R.id.bt_dailyMenu_xReport).performClick();
        run(Behind.next(FiskalisationActivity.class));
        assertNotNull(dialog(str(R.string.act_fiskal_chybaPripojeni)));
        assertTrue(device.printed.isEmpty());
    }

    /** After the VAT change date a document is not fiscalized while the device's VAT table is not loaded. */
    @Test
    public void noFiscalizationWithoutDeviceVatTable() {
        Order[] docs = debt();
        FiskalContext.vatIndexes = null;
        shipping(docs[0]).findViewById(R.id.bt_fiskal_fiskalizuj).performClick();
        assertNotNull(dialog(str(R.string.act_fiskal_nenactenySazbyDph)));
        assertNull(Behind.next(PaymentTypeActivity.class));
    }

    /** Reply framing: LEN LEN data LRC with no 01 01 prefix, the returning code is the data's last byte, only 6 and 17 are OK; a reply cut short is no reply. */
    @Test
    public void replyFramingAndReturningCodes() throws Exception {
        TcpIpCommunication c = new TcpIpCommunication();
        assertArrayEquals(new byte[]{'O', 'K', 6}, c.readMessage(new DataInputStream(new ByteArrayInputStream(new byte[]{0, 3, 'O', 'K', 6, 0x7F})), null));
        assertNull(c.readMessage(new DataInputStream(new ByteArrayInputStream(new byte[]{0, 3, 'O'})), null));
        int[][] codes = {{17, Operation.STATUS_OK}, {18, Operation.STATUS_ERROR}, {99, Operation.STATUS_ERROR}};
        for (int[] code : codes) {
            FZREP z = new FZREP();
            z.fetchResponse();   // no reply yet: a communication error
            assertEquals(str(R.string.act_fiskal_chybaKomunikace), z.getMessage());
            z.setResponse(reply("", code[0]));
            z.fetchResponse();
            assertEquals(code[1], z.getStatus());
        }
        FZREP z = new FZREP();
        z.setResponse(reply("", 99));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.act_fiskal_kodNeznamy, 99), z.fetchResponse());
    }

    /** Status replies: a needed Z report outranks training mode, training mode alone and an expiring certificate are warnings, no eKasa mode is an error. */
    @Test
    public void statusRepliesAreRankedAsTheDeviceSays() {
        FRSTAT both = new FRSTAT(), training = new FRSTAT();
        both.fetchResponse(reply("0\n1\n1\n0\n\n", 6));
        assertEquals(Operation.STATUS_ERROR, both.getStatus());
        assertEquals(str(R.string.act_fiskal_frstatPotrebaZReport), both.getMessage());
        training.fetchResponse(reply("0\n0\n1\n0\n\n", 6));
        assertEquals(Operation.STATUS_OK_INFO, training.getStatus());
        assertTrue(SystemConfig.fiskalTrainingMode);
        FTEKASASTATE expiring = new FTEKASASTATE(), none = new FTEKASASTATE();
        expiring.fetchResponse(reply("7\\30\\20250131\\SK1\\ONLINE\\0\\100\\", 6));
        assertEquals(Operation.STATUS_OK_INFO, expiring.getStatus());
        assertTrue(expiring.getMessage().contains("30"));
        none.fetchResponse(reply("-1\\", 6));
        assertEquals(Operation.STATUS_ERROR, none.getStatus());
    }

    /** VAT table: code 12 (unknown command) keeps the loaded table, index 0 is dropped; a declined or cancelled card payment is stored with its state. */
    @Test
    public void vatTableAndCardReplies() {
        FRVATINFO unknown = new FRVATINFO(), table = new FRVATINFO();
        unknown.setResponse(reply("", 12));
        unknown.fetchResponse(unknown.getResponse());
        assertEquals(Operation.STATUS_ERROR, unknown.getStatus());
        assertEquals(4, FiskalContext.vatIndexes.size());
        table.setResponse(reply("2\n0\n10\n2\n19\n", 6));
        table.fetchResponse(table.getResponse());
        assertEquals(java.util.Collections.singletonMap(2, 19f), FiskalContext.vatIndexes);
        String[][] tickets = {{"DeclinedGeneral", "-4"}, {"EMV_USER_CANCEL", "-5"}};
        for (String[] t : tickets) {
            FiskalContext.paymentTransaction = new PaymentTransaction();
            new FTCARDINFO().fetchResponse(reply("1\nU\n0\n\n\n\n\n\n\n\n20250101010101\n0\n0\n" + t[0] + "\nM\n\n", 6));
            assertEquals(Integer.parseInt(t[1]), FiskalContext.paymentTransaction.getState());
            assertTrue(FiskalContext.paymentTransaction.getID() > 0);
        }
    }

    // --- helpers

    /** A reply as TcpIpCommunication hands it on: the text followed by the returning code byte. */
    private static TcpIpResponse reply(String text, int code) {
        TcpIpResponse r = new TcpIpResponse();
        r.setResponseStringData(text + (char) code);
        r.setResponseBytesAll((text + (char) code).getBytes(java.nio.charset.Charset.forName("Cp1250")));
        return r;
    }

    /** A delivery note (HHC02) of two items and its debt (HHC01) linked as FAV; returns {note, debt}. */
    private static Order[] debt() {
        Order note = order("D", "HHC02", "DL-1", 24.20f);
        item(note, "Rohlík", 10, 10f, 23f);
        item(note, "Mléko", 2, 10f, 19f);
        Order debt = order("I", "HHC01", "FA-1", 24.20f);
        new DocumentLink(note.getOid(), debt.getOid(), "FAV").saveToDb();
        return new Order[]{note, debt};
    }

    private static Order order(String type, String trnCode, String oid, float price) {
        Order o = new Order();
        o.setDocNumType(type);
        o.setDocNumHht(Behind.HHT);
        o.setTrnCode(trnCode);
        o.setOid(oid);
        o.setPrice(price);
        o.setOrdState(Order.ORD_STATE_SHIPPING);
        o.saveToDb();
        return o;
    }

    private static void item(Order o, String name, float qty, float linePrice, float tax) {
        OrderDet d = new OrderDet();
        d.setOrdID(o.getID());
        d.setItemItemID(name);
        d.setName(name);
        d.setItemQty(qty);
        d.setLinePrice(linePrice);
        d.setTax(tax);
        d.setMj("ks");
        d.saveToDb();
    }

    private static DailyShippingActivity shipping(Order note) {
        return Behind.start(DailyShippingActivity.class, new Intent().putExtra(DailyShippingActivity.EXTRA_ORD_ID, note.getID()));
    }

    /** Starts FiskalisationActivity with the intent and waits up to 10 s until it finishes or shows a dialog of its own. */
    private static FiskalisationActivity run(Intent intent) {
        assertNotNull(intent);
        FiskalisationActivity f = Behind.start(FiskalisationActivity.class, intent);
        for (int i = 0; i < 200 && !f.isFinishing() && !hasDialog(f); i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { break; }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return f;
    }

    private static boolean hasDialog(Activity a) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != a) c = ((ContextWrapper) c).getBaseContext();
            if (c == a && d.isShowing()) return true;
        }
        return false;
    }

    /** The showing dialog with the text (the app's timers may show others meanwhile); fails if none. */
    private static Dialog dialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && StartTry.texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        throw new AssertionError("no dialog with " + text + "; latest: " + Behind.dialogTexts());
    }

    /** The n requests received on the same connection after the first one that starts with the prefix. */
    private List<String> after(String prefix, int n) {
        for (List<String> c : new ArrayList<>(device.connections)) {
            List<String> all = new ArrayList<>(c);
            for (int i = 0; i < all.size(); i++) if (all.get(i).startsWith(prefix)) return all.subList(i + 1, Math.min(all.size(), i + 1 + n));
        }
        throw new AssertionError("no " + prefix + " in " + device.received);
    }

    private static boolean queued(String eshopClassName, int rowID) {
        OnlineTransferBuffers b = new OnlineTransferBuffers();
        b.getOnlineTransferBuffers("eshopClassName = ? AND rowID = ?", new String[]{eshopClassName, String.valueOf(rowID)}, null, null, null, null);
        return !b.buffers.isEmpty();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
