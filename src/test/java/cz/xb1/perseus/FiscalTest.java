package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.DailyShippingActivity;
import cz.xb1.perseus.activity.FiskalisationActivity;
import cz.xb1.perseus.activity.PaymentTypeActivity;
import cz.xb1.perseus.fiskalpro.FiskalContext;
import cz.xb1.perseus.structures.DocumentLink;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.fiscal.FiscalDevice;

/** Jobs K1-K8 of shared/JOBS.md (fiscal device), behind the licence check, against the fiscal device stand-in. */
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
        cz.xb1.perseus.system.SystemConfig.printComment = true; // TMP
        Behind.device(OlympHHT.HHT_TYPE_CASHDESK, "http://127.0.0.1:" + freePort() + "/");   // online module on, no eshop answering
        menu = Behind.login(Behind.loginScreen(), Behind.DRIVER);
        for (int i = 0; i < 100 && FiskalContext.vatIndexes == null; i++) Thread.sleep(20);   // the start-of-day check
    }

    @After
    public void tearDown() throws Exception {
        device.close();
    }

    /** K6: a debt of two items linked to a delivery note, fiscalized in cash: the device gets one invoice payment, the note is shipped and the debt keeps the document's EET data. */
    @Test
    public void debtOfTwoItemsIsFiscalizedShippedAndKeepsItsEetData() {
        Order[] docs = debt(0);
        DailyShippingActivity shipping = shipping(docs[0]);
        shipping.findViewById(R.id.bt_fiskal_fiskalizuj).performClick();
        PaymentTypeActivity type = Behind.start(PaymentTypeActivity.class, Behind.next(PaymentTypeActivity.class));
        type.findViewById(R.id.bt_paymentType_cash).performClick();
        Intent fiscal = Behind.next(FiskalisationActivity.class);
        FiskalisationActivity f = run(fiscal);
        System.out.println("TMP dialog " + Behind.dialogTexts() + " finishing " + f.isFinishing());

        assertEquals(Arrays.asList("FTREFNR" + docs[1].getID(), "FTOPEN10", "FSIMPNR25956", "FITEMA24.20",
                "FITEMTÚhrada faktury " + docs[1].getID(), "FITEMV5", "FTEXT%NFaktura č. " + docs[1].getID(), "FTOTA24.20",
                "FPAYRHotovost", "FPAYI1", "FPAYA24.2", "FTCLOSE", "FTDOCINFO"), after("FTUID" + docs[1].getOid() + "-N-"));
        FiscalDevice.Document d = device.documents.get(0);
        assertEquals("24.20", d.total.toPlainString());
        assertTrue(shadowOf(f).getResultIntent().getBooleanExtra(FiskalisationActivity.EXTRA_RESULT_FISKAL, false));
        Order note = new Order(docs[0].getID()), debt = new Order(docs[1].getID());
        assertEquals(Order.ORD_STATE_SHIPPING_FINISHED, note.getOrdState());
        assertEquals(1, debt.getFisModuleFlag());
        assertEquals(d.okp, debt.getBkp());
        assertEquals(d.ekasaUid, debt.getEetUuid());
        assertEquals(device.kp, debt.getIdCashDesk());
    }

    // --- helpers

    private static int freePort() throws java.io.IOException {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) { return s.getLocalPort(); }
    }

    /** A delivery note (HHC02) of two items and its debt (HHC01, paid with card flag as given), linked as FAV; returns {note, debt}. */
    private static Order[] debt(int cardPaid) {
        Order note = order("D", "HHC02", "DL-1", 24.20f);
        item(note, "Rohlík", 10, 10f, 23f);
        item(note, "Mléko", 2, 10f, 19f);
        Order debt = order("I", "HHC01", "FA-1", 24.20f);
        debt.setCardPaymentFlag(cardPaid);
        debt.updateInDb();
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

    /** Starts FiskalisationActivity with the intent and waits up to 10 s until it finishes or shows a dialog. */
    private static FiskalisationActivity run(Intent intent) {
        assertNotNull(intent);
        Dialog before = ShadowDialog.getLatestDialog();
        FiskalisationActivity f = Behind.start(FiskalisationActivity.class, intent);
        for (int i = 0; i < 200 && !f.isFinishing() && ShadowDialog.getLatestDialog() == before; i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { break; }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return f;
    }

    /** The requests the device received after the first one that starts with the prefix. */
    private List<String> after(String prefix) {
        List<String> all = new ArrayList<>(device.received);
        for (int i = 0; i < all.size(); i++) if (all.get(i).startsWith(prefix)) return all.subList(i + 1, all.size());
        throw new AssertionError("no " + prefix + " in " + all);
    }
}
