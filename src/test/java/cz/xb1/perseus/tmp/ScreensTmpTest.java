package cz.xb1.perseus.tmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cz.xb1.perseus.system.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Throwaway (issue 5): opens each A-K screen and prints what it throws. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTmpTest {

    static void fillNulls() throws Exception {
        for (Field f : SystemConfig.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
            f.setAccessible(true);
            if (f.get(null) != null) continue;
            Class<?> t = f.getType();
            if (!t.getName().startsWith("cz.xb1.perseus")) continue;
            try { f.set(null, t.getDeclaredConstructor().newInstance()); } catch (Throwable e) { }
        }
    }

    static void open(String name, Intent extras) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("cz.xb1.perseus.activity." + name);
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
            if (extras != null) i.putExtras(extras);
            Robolectric.buildActivity(c, i).setup();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("SCREEN OK " + name);
        } catch (Throwable t) {
            Throwable r = t; while (r.getCause() != null && r.getCause() != r) r = r.getCause();
            StringBuilder sb = new StringBuilder();
            int n = 0;
            for (StackTraceElement e : r.getStackTrace()) {
                if (e.getClassName().startsWith("cz.xb1") && n++ < 4) sb.append(" @").append(e.getClassName().replace("cz.xb1.perseus.", "")).append(':').append(e.getLineNumber());
            }
            System.out.println("SCREEN FAIL " + name + ": " + r + sb);
        }
    }


    static void templates() {
        android.database.sqlite.SQLiteDatabase db = cz.xb1.perseus.system.DatabaseHelper.getInstance().getWritableDatabase();
        String[][] t = {
            {"customer_adapter_2", "tv_custAdapter_"}, {"sell_place_adapter_2", "tv_spAdapter_"}, {"customer_contact_adapter", "tv_cusContactAdapter_"},
            {"el_address_adapter", "tv_elAddrAdapter_"}, {"online_transfer_adapter", "tv_dataTransferOnlineAdapter_"}, {"dim_adapter", "tv_dimAdapter_"}};
        String keys = "tv_cusContactAdapter_description tv_cusContactAdapter_email tv_cusContactAdapter_function tv_cusContactAdapter_name tv_cusContactAdapter_order tv_cusContactAdapter_status tv_cusContactAdapter_surname tv_cusContactAdapter_username tv_custAdapter_city tv_custAdapter_company tv_custAdapter_custID tv_custAdapter_debtor tv_custAdapter_dic tv_custAdapter_ico tv_custAdapter_note tv_custAdapter_payTerm tv_custAdapter_paymentType tv_custAdapter_personName tv_custAdapter_reminder tv_custAdapter_segment tv_custAdapter_street tv_custAdapter_vip tv_custAdapter_zip tv_dataTransferOnlineAdapter_ID tv_dataTransferOnlineAdapter_description tv_dataTransferOnlineAdapter_onlineStatus tv_dataTransferOnlineAdapter_onlineStatusSaveToDb tv_dataTransferOnlineAdapter_structureClassName tv_dimAdapter_cusCity tv_dimAdapter_cusCompany tv_dimAdapter_cusCusID tv_dimAdapter_cusICO tv_dimAdapter_cusPerson tv_dimAdapter_cusStreet tv_dimAdapter_datetimeElimination tv_dimAdapter_datetimeInclude tv_dimAdapter_datetimeWarranty tv_dimAdapter_docNum tv_dimAdapter_group tv_dimAdapter_inventaryNumber tv_dimAdapter_itemCount tv_dimAdapter_name tv_dimAdapter_price tv_dimAdapter_serialNumber tv_dimAdapter_total tv_dimAdapter_year tv_elAddrAdapter_address tv_elAddrAdapter_description tv_elAddrAdapter_module tv_elAddrAdapter_priority tv_elAddrAdapter_transfer tv_elAddrAdapter_type tv_itemAdapterGR_buyPrice tv_itemAdapterGR_expiration tv_itemAdapterGR_finalPrice tv_itemAdapterGR_group tv_itemAdapterGR_itemCount tv_itemAdapterGR_itemID tv_itemAdapterGR_itemStock tv_itemAdapterGR_linePrice tv_itemAdapterGR_mj tv_itemAdapterGR_name tv_itemAdapterGR_note tv_itemAdapterGR_obBj tv_itemAdapterGR_obMj tv_itemAdapterGR_obName tv_itemAdapterGR_piecePack tv_itemAdapterGR_price tv_itemAdapterGR_priceForUnit tv_itemAdapterGR_reference tv_itemAdapterGR_sarze tv_itemAdapterGR_tax tv_itemAdapterGR_type tv_itemAdapterGR_typeAlt tv_itemAdapterGR_vendor tv_itemAdapterGR_weight tv_itemAdapter_blockQuantDisc tv_itemAdapter_blockeDisc tv_itemAdapter_blocked tv_itemAdapter_buyPrice tv_itemAdapter_deliveredCovered tv_itemAdapter_discountPercent tv_itemAdapter_finalPrice tv_itemAdapter_group tv_itemAdapter_itemCount tv_itemAdapter_itemDelivered tv_itemAdapter_itemID tv_itemAdapter_itemStock tv_itemAdapter_lastOrderedDays tv_itemAdapter_linePrice tv_itemAdapter_margin tv_itemAdapter_mj tv_itemAdapter_name tv_itemAdapter_note tv_itemAdapter_obBj tv_itemAdapter_obMj tv_itemAdapter_obName tv_itemAdapter_piecePack tv_itemAdapter_price tv_itemAdapter_priceFlag tv_itemAdapter_priceForUnit tv_itemAdapter_priceType tv_itemAdapter_pricelistPrice tv_itemAdapter_reference tv_itemAdapter_tax tv_itemAdapter_type tv_itemAdapter_typeAlt tv_itemAdapter_vendor tv_itemAdapter_weight tv_mdAdapter_author tv_mdAdapter_center tv_mdAdapter_comment tv_mdAdapter_company tv_mdAdapter_contract tv_mdAdapter_cusID tv_mdAdapter_datetimeCreated tv_mdAdapter_datetimeDeadline tv_mdAdapter_datetimeInspection tv_mdAdapter_datetimeWork tv_mdAdapter_diaryID tv_mdAdapter_diaryStatus tv_mdAdapter_diaryType tv_mdAdapter_hours tv_mdAdapter_inspectionFlag tv_mdAdapter_inspector tv_mdAdapter_note tv_mdAdapter_order tv_mdAdapter_price tv_mdAdapter_privateFlag tv_mdAdapter_subject tv_mdAdapter_workPlace tv_mdAdapter_workType tv_mdAdapter_worker tv_mdwAdapter_count tv_mdwAdapter_datetime tv_mdwAdapter_description tv_mdwAdapter_discount tv_mdwAdapter_mj tv_mdwAdapter_order tv_mdwAdapter_price tv_mdwAdapter_status tv_mdwAdapter_tax tv_mdwAdapter_work tv_mdwAdapter_worker tv_notificationAdapter_ID tv_notificationAdapter_customer tv_notificationAdapter_datetimeRecieved tv_notificationAdapter_read tv_notificationAdapter_structureTable tv_notificationAdapter_text tv_notificationAdapter_text2 tv_notificationAdapter_text3 tv_notificationAdapter_type tv_ordHistAdapter_city tv_ordHistAdapter_createDT tv_ordHistAdapter_customer tv_ordHistAdapter_deliverDT tv_ordHistAdapter_deliveredCovered tv_ordHistAdapter_docType tv_ordHistAdapter_document tv_ordHistAdapter_driver tv_ordHistAdapter_evdRow tv_ordHistAdapter_fisModuleFlag tv_ordHistAdapter_inspection tv_ordHistAdapter_note tv_ordHistAdapter_ordDocNum tv_ordHistAdapter_ordNum tv_ordHistAdapter_ouo tv_ordHistAdapter_price tv_ordHistAdapter_street tv_ordHistAdapter_vendor tv_orderDetAdapter_cusCompany tv_orderDetAdapter_cusCusID tv_orderDetAdapter_cusPerson tv_orderDetAdapter_itemEan tv_orderDetAdapter_itemGroup tv_orderDetAdapter_itemID tv_orderDetAdapter_itemMj tv_orderDetAdapter_itemName tv_orderDetAdapter_itemPiecePack tv_orderDetAdapter_itemReference tv_orderDetAdapter_itemType tv_orderDetAdapter_itemTypeAlt tv_orderDetAdapter_itemWeight tv_orderDetAdapter_orderDriver tv_orderDetAdapter_orderedOriginQty tv_orderDetAdapter_orderedQty tv_orderDetAdapter_stockPosition tv_spAdapter_city tv_spAdapter_name tv_spAdapter_spID tv_spAdapter_street tv_spAdapter_zip tv_stockAdapter_availableQty tv_stockAdapter_evidenceRow tv_stockAdapter_expiration tv_stockAdapter_inventoryQty tv_stockAdapter_inventoryQtyNew tv_stockAdapter_itemEan tv_stockAdapter_itemGroup tv_stockAdapter_itemID tv_stockAdapter_itemMj tv_stockAdapter_itemName tv_stockAdapter_itemPiecePack tv_stockAdapter_itemReference tv_stockAdapter_itemType tv_stockAdapter_itemTypeAlt tv_stockAdapter_itemWeight tv_stockAdapter_orderedQty tv_stockAdapter_placePosition tv_stockAdapter_reservedQty tv_stockAdapter_stockType tv_stockAdapter_totalQty tv_taskAdapter_author tv_taskAdapter_category tv_taskAdapter_city tv_taskAdapter_company tv_taskAdapter_custID tv_taskAdapter_datetimeCreate tv_taskAdapter_description tv_taskAdapter_ico tv_taskAdapter_person tv_taskAdapter_personName tv_taskAdapter_street tv_taskAdapter_subject tv_taskAdapter_text";
        int id = 1000;
        for (String[] x : t) {
            id++;
            String first = "";
            for (String k : keys.split(" ")) if (k.startsWith(x[1]) && first.isEmpty()) first = k;
            db.execSQL("INSERT INTO HeaderLayoutTemplate (ID, gridWidth, gridHeight, templateHeight, layoutResourceName, activeTemplate, defaultTemplate, templateType, templateName, orderByResourceName, orderByAsc) VALUES (?, 100, 10, 60, ?, 1, 1, 'PROGRAM', ?, ?, 1)", new Object[]{id, x[0], x[0], first});
            for (String k : keys.split(" ")) {
                if (!k.startsWith(x[1])) continue;
                db.execSQL("INSERT INTO HeaderTVParams (resourceIDName, templateID, textColor, textSize, bold, alignment, gridTopCorner, gridLeftCorner, gridWidth, gridHeight, visible, orderable) VALUES (?, ?, '000000', 14, 0, 0, 0, 0, 10, 5, 1, 1)", new Object[]{k, id});
            }
        }
        String ones = "1111111111111111111111111111111111111111";
        SystemConfig.globalSettings.setAddOns(ones);
        SystemConfig.globalSettings.setNewCustomerRequiredFields(ones.replace('1', '0'));
        SystemConfig.activeOlympHHT.setAddOns(ones);
        SystemConfig.activeOlympHHT.setAddOnsStock(ones);
        SystemConfig.activeOlympHHT.setType(1);
        cz.xb1.perseus.structures.CustomerContact c = new cz.xb1.perseus.structures.CustomerContact();
        c.setOID("OID1");
        c.saveToDb();
    }

    @Test
    public void openAll() throws Exception {
        try { java.lang.reflect.Method m = cz.xb1.perseus.StartTry.class.getDeclaredMethod("startMain"); m.setAccessible(true); m.invoke(null); } catch (Throwable t) { System.out.println("startMain: " + t); }
        fillNulls();
        cz.xb1.perseus.system.DatabaseHelper.getInstance().onLogin();
        SystemConfig.activeOlympHHT.setColor("#336699");
        templates();
        String[] names = {"AboutActivity", "ActivitySearchList", "CashActivity", "ContractDetailActivity", "CustomerContactDetailActivity",
                "CustomerContactNewEditActivity", "CustomerContacts2Activity", "CustomerContactsActivity", "CustomerDetailActivity",
                "CustomerEditActivity", "CustomerNewActivity", "CustomerNsReasonsActivity", "CustomersActivity", "DailyMenuActivity",
                "DailyShippingActivity", "DataTransferActivity", "DataTransferRecieveActivity",
                "DataTransferRecievePicturesActivity", "DataTransferSendActivity", "DataTransferSendPicturesActivity", "DayEndActivity",
                "DimsActivity", "DocumentNumbersActivity", "ElAddressActivity", "ElAddressDetailActivity", "ElAddressEditFromVisitActivity",
                "ElAddressNewEditActivity", "ExpirationNewActivity", "FiskalManualActivity", "FiskalMoneyOperationActivity",
                "FiskalStatusActivity", "FiskalisationActivity", "GoodsReceiptTypeActivity", "GpsAuthorisationActivity", "HelpActivity",
                "InventoryMenuActivity", "ItemDetailActivity", "KeyboardActivity", "KeyboardGoodsReceiptActivity", "KeyboardInventoryActivity", "DataTransferOnlineActivity"};
        cz.xb1.perseus.structures.Order o = new cz.xb1.perseus.structures.Order();
        o.setDocNumType("D");
        o.saveToDb();
        for (String n : names) {
            SystemConfig.visitCustomer = null;
            fillNulls();
            Intent x = new Intent();
            x.putExtra("EXTRA_ORDER_ID", o.getID());
            x.putExtra("EXTRA_TYPE", "MD_CUSTOMER");
            x.putExtra("EXTRA-ITEM-ID", "1");
            x.putExtra("EXTRA-ITEM-ORDERDET-ID", "0");
            x.putExtra("EXTRA-CLASS", "DailyMenuActivity");
            x.putExtra("EXTRA_ITEM_ORDERDET_ID", "0");
            x.putExtra("EXTRA_CONTACT_OID", "OID1");
            x.putExtra("EXTRA-TRANSFER-TYPE", 4);
            open(n, x);
        }
    }
}
