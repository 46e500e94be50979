/*
 * Drives a goods receipt through the screens: a supplier picked from the customers list opened for
 * goods receipt, the domestic type, an item row and its keyboard, then the send from the menu. The
 * first test checks the saved order, its line and the queued transfer row; the second checks that
 * a carton item's quantity survives reopening its keyboard. OrdersTest's helpers prepare the data
 * (behind) and run pending work (settle), and each test first saves a GetOid buffer row.
 */
package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import cz.xb1.perseus.activity.CustomersActivity;
import cz.xb1.perseus.activity.GoodsReceiptTypeActivity;
import cz.xb1.perseus.activity.KeyboardGoodsReceiptActivity;
import cz.xb1.perseus.activity.OrderGoodsReceiptActivity;
import cz.xb1.perseus.activity.StockOperationsActivity;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A goods receipt from the supplier to its finished rows (and the DataWedge scanner). */
@RunWith(RobolectricTestRunner.class)
public class GoodsReceiptTest {

    /** Supplier 100 picked for a domestic receipt, five 1002 at the buying price, sent: S101000001 in state 1 with its line and SaveOrderGoodsReceipt queued. */
    @Test
    public void goodsReceiptIsFinished() {
        OrdersTest.behind();
        new OnlineTransferBuffer(System.currentTimeMillis(), 0, "", 0, 0, "", "GetOid", "", 0, 0, 0, 0, 0, "", 3, 0, 0).saveToDb();   // today's OID block awaited
        CustomersActivity customers = Behind.start(CustomersActivity.class, new Intent().putExtra(CustomersActivity.EXTRA_FROM, CustomersActivity.FROM_GOODS_RECEIPT));
        OrdersTest.settle();
        ListView list = customers.findViewById(R.id.lv_customers);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        GoodsReceiptTypeActivity type = Behind.start(GoodsReceiptTypeActivity.class, Behind.next(GoodsReceiptTypeActivity.class));
        // orderType is 7 while the receipt is being made and back at 0 after the send.
        assertEquals(7, SystemConfig.orderType);
        type.findViewById(R.id.bt_grType_domestic).performClick();
        OrderGoodsReceiptActivity receipt = Behind.start(OrderGoodsReceiptActivity.class, Behind.next(OrderGoodsReceiptActivity.class));
        OrdersTest.settle();
        ListView items = receipt.findViewById(R.id.lv_itemsGR);
        items.performItemClick(items.getAdapter().getView(OrdersTest.CHLEBA, null, items), OrdersTest.CHLEBA, 0);
        KeyboardGoodsReceiptActivity key = Behind.start(KeyboardGoodsReceiptActivity.class, Behind.next(KeyboardGoodsReceiptActivity.class));

        // A DataWedge scan of another item's EAN only warns
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SystemConfig.ZEBRA_SCANNER_INTENT_ACTION)
                .putExtra("com.symbol.datawedge.data_string", "8590000000015"));
        // A scan broadcast with another item's code brings up a warning dialog; NEUTRAL closes it,
        // and the keyboard stays open.
        assertFalse(Behind.dialogTexts().isEmpty());
        Behind.press(AlertDialog.BUTTON_NEUTRAL);

        // Key 5 then OK sets quantity 5 and closes the keyboard screen.
        key.findViewById(R.id.bt_keyboard_5).performClick();
        key.findViewById(R.id.bt_keyboard_ok).performClick();
        assertTrue(key.isFinishing());
        OrdersTest.menu(receipt, R.id.mnu_ordGR_send);
        // POSITIVE confirms the send, after which the stock operations screen follows.
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        OrdersTest.settle();
        assertNotNull(Behind.next(StockOperationsActivity.class));

        Order gr = new Order();
        gr.loadPerDocNum("S101000001");
        assertEquals(1, gr.getOrdState());
        assertFalse(gr.getForeignFlag());
        // The order's OID is 18 characters long.
        assertEquals(18, gr.getOid().length());
        OrderDet det = gr.getOrderDets().orderDets.get(0);
        assertEquals("1002", det.getItemItemID());
        assertEquals(5f, det.getItemQty(), 0);
        assertEquals(100f, det.getLinePrice(), 0.001);    // 5 x the buying price 20
        OnlineTransferBuffers q = new OnlineTransferBuffers();
        // Exactly one queued row for the SaveOrderGoodsReceipt class.
        q.getOnlineTransferBuffers("eshopClassName = 'SaveOrderGoodsReceipt'", null, null, null, null, null);
        assertEquals(1, q.buffers.size());
        assertEquals(0, SystemConfig.orderType);
    }

    /** A line of an item counted in cartons of 12 keeps its quantity when its keyboard is opened again and OK pressed. */
    @Test
    public void cartonLineKeepsItsQuantity() {
        OrdersTest.behind();
        Item chleba = new Item("1002");
        // Item 1002 gets default unit 1 and a carton of 12, saved before the screens load it.
        chleba.setMjDefault(1);
        chleba.setCarton(12);
        chleba.saveToDb();
        // Same awaited OID block as in the first test.
        new OnlineTransferBuffer(System.currentTimeMillis(), 0, "", 0, 0, "", "GetOid", "", 0, 0, 0, 0, 0, "", 3, 0, 0).saveToDb();
        CustomersActivity customers = Behind.start(CustomersActivity.class, new Intent().putExtra(CustomersActivity.EXTRA_FROM, CustomersActivity.FROM_GOODS_RECEIPT));
        OrdersTest.settle();
        ListView list = customers.findViewById(R.id.lv_customers);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Behind.start(GoodsReceiptTypeActivity.class, Behind.next(GoodsReceiptTypeActivity.class)).findViewById(R.id.bt_grType_domestic).performClick();
        OrderGoodsReceiptActivity receipt = Behind.start(OrderGoodsReceiptActivity.class, Behind.next(OrderGoodsReceiptActivity.class));
        OrdersTest.settle();
        ListView items = receipt.findViewById(R.id.lv_itemsGR);
        // Round 0 enters 2 and OK; round 1 reopens the keyboard on the existing line and presses
        // OK alone. Both rounds must leave 24 (2 cartons of 12), so reopening must not multiply by
        // 12 again, which would give 288.
        for (int round = 0; round < 2; round++) {
            items.performItemClick(items.getAdapter().getView(OrdersTest.CHLEBA, null, items), OrdersTest.CHLEBA, 0);
            KeyboardGoodsReceiptActivity key = Behind.start(KeyboardGoodsReceiptActivity.class, Behind.next(KeyboardGoodsReceiptActivity.class));
            if (round == 0) key.findViewById(R.id.bt_keyboard_2).performClick();
            key.findViewById(R.id.bt_keyboard_ok).performClick();
            assertEquals(24f, SystemConfig.visitOrder.getOrderDets().orderDets.get(0).getItemQty(), 0);    // 2 cartons of 12
        }
    }
}
