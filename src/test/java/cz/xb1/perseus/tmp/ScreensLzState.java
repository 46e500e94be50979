package cz.xb1.perseus.tmp;

import android.content.Intent;

import cz.xb1.perseus.structures.*;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemConfig;

/** Throwaway (issue 6): minimal state so the L-Z screens get as far as their layouts. */
class ScreensLzState {
    static void prepare() {
        OlympHHT o = new OlympHHT();
        o.setHhtID(1);
        o.setType(0);
        o.setColor("#303F9F");
        SystemConfig.activeOlympHHT = o;
        DBD.updateTbNames();
        DatabaseHelper.getInstance().onLogin();
        StringBuilder a = new StringBuilder();
        for (int i = 0; i < 40; i++) a.append('1');
        SystemConfig.globalSettings.setAddOns(a.toString());
        o.setAddOns(a.toString());
        SystemConfig.globalSettings.setFilterItemsAllowed(a.toString());
        SystemConfig.activeHHT = new HHT();
        SystemConfig.visitCustomer = new Customer();
        SystemConfig.visitCustomer.setCusID("1");
        SystemConfig.visitDate = new DateTimeFormat();
        SystemConfig.visitDate.setNowDate();
    }
    static final String[] KEYS = {"tv_cusContactAdapter_description", "tv_cusContactAdapter_email", "tv_cusContactAdapter_function", "tv_cusContactAdapter_name", "tv_cusContactAdapter_order", "tv_cusContactAdapter_status", "tv_cusContactAdapter_surname", "tv_cusContactAdapter_username", "tv_custAdapter_city", "tv_custAdapter_company", "tv_custAdapter_custID", "tv_custAdapter_debtor", "tv_custAdapter_dic", "tv_custAdapter_ico", "tv_custAdapter_note", "tv_custAdapter_payTerm", "tv_custAdapter_paymentType", "tv_custAdapter_personName", "tv_custAdapter_reminder", "tv_custAdapter_segment", "tv_custAdapter_street", "tv_custAdapter_vip", "tv_custAdapter_zip", "tv_dataTransferOnlineAdapter_ID", "tv_dataTransferOnlineAdapter_description", "tv_dataTransferOnlineAdapter_onlineStatus", "tv_dataTransferOnlineAdapter_onlineStatusSaveToDb", "tv_dataTransferOnlineAdapter_structureClassName", "tv_dimAdapter_cusCity", "tv_dimAdapter_cusCompany", "tv_dimAdapter_cusCusID", "tv_dimAdapter_cusICO", "tv_dimAdapter_cusPerson", "tv_dimAdapter_cusStreet", "tv_dimAdapter_datetimeElimination", "tv_dimAdapter_datetimeInclude", "tv_dimAdapter_datetimeWarranty", "tv_dimAdapter_docNum", "tv_dimAdapter_group", "tv_dimAdapter_inventaryNumber", "tv_dimAdapter_itemCount", "tv_dimAdapter_name", "tv_dimAdapter_price", "tv_dimAdapter_serialNumber", "tv_dimAdapter_total", "tv_dimAdapter_year", "tv_elAddrAdapter_address", "tv_elAddrAdapter_description", "tv_elAddrAdapter_module", "tv_elAddrAdapter_priority", "tv_elAddrAdapter_transfer", "tv_elAddrAdapter_type", "tv_itemAdapterGR_buyPrice", "tv_itemAdapterGR_expiration", "tv_itemAdapterGR_finalPrice", "tv_itemAdapterGR_group", "tv_itemAdapterGR_itemCount", "tv_itemAdapterGR_itemID", "tv_itemAdapterGR_itemStock", "tv_itemAdapterGR_linePrice", "tv_itemAdapterGR_mj", "tv_itemAdapterGR_name", "tv_itemAdapterGR_note", "tv_itemAdapterGR_obBj", "tv_itemAdapterGR_obMj", "tv_itemAdapterGR_obName", "tv_itemAdapterGR_piecePack", "tv_itemAdapterGR_price", "tv_itemAdapterGR_priceForUnit", "tv_itemAdapterGR_reference", "tv_itemAdapterGR_sarze", "tv_itemAdapterGR_tax", "tv_itemAdapterGR_type", "tv_itemAdapterGR_typeAlt", "tv_itemAdapterGR_vendor", "tv_itemAdapterGR_weight", "tv_itemAdapter_blockQuantDisc", "tv_itemAdapter_blockeDisc", "tv_itemAdapter_blocked", "tv_itemAdapter_buyPrice", "tv_itemAdapter_deliveredCovered", "tv_itemAdapter_discountPercent", "tv_itemAdapter_finalPrice", "tv_itemAdapter_group", "tv_itemAdapter_itemCount", "tv_itemAdapter_itemDelivered", "tv_itemAdapter_itemID", "tv_itemAdapter_itemStock", "tv_itemAdapter_lastOrderedDays", "tv_itemAdapter_linePrice", "tv_itemAdapter_margin", "tv_itemAdapter_mj", "tv_itemAdapter_name", "tv_itemAdapter_note", "tv_itemAdapter_obBj", "tv_itemAdapter_obMj", "tv_itemAdapter_obName", "tv_itemAdapter_piecePack", "tv_itemAdapter_price", "tv_itemAdapter_priceFlag", "tv_itemAdapter_priceForUnit", "tv_itemAdapter_priceType", "tv_itemAdapter_pricelistPrice", "tv_itemAdapter_reference", "tv_itemAdapter_tax", "tv_itemAdapter_type", "tv_itemAdapter_typeAlt", "tv_itemAdapter_vendor", "tv_itemAdapter_weight", "tv_mdAdapter_author", "tv_mdAdapter_center", "tv_mdAdapter_comment", "tv_mdAdapter_company", "tv_mdAdapter_contract", "tv_mdAdapter_cusID", "tv_mdAdapter_datetimeCreated", "tv_mdAdapter_datetimeDeadline", "tv_mdAdapter_datetimeInspection", "tv_mdAdapter_datetimeWork", "tv_mdAdapter_diaryID", "tv_mdAdapter_diaryStatus", "tv_mdAdapter_diaryType", "tv_mdAdapter_hours", "tv_mdAdapter_inspectionFlag", "tv_mdAdapter_inspector", "tv_mdAdapter_note", "tv_mdAdapter_order", "tv_mdAdapter_price", "tv_mdAdapter_privateFlag", "tv_mdAdapter_subject", "tv_mdAdapter_workPlace", "tv_mdAdapter_workType", "tv_mdAdapter_worker", "tv_mdwAdapter_count", "tv_mdwAdapter_datetime", "tv_mdwAdapter_description", "tv_mdwAdapter_discount", "tv_mdwAdapter_mj", "tv_mdwAdapter_order", "tv_mdwAdapter_price", "tv_mdwAdapter_status", "tv_mdwAdapter_tax", "tv_mdwAdapter_work", "tv_mdwAdapter_worker", "tv_notificationAdapter_ID", "tv_notificationAdapter_customer", "tv_notificationAdapter_datetimeRecieved", "tv_notificationAdapter_read", "tv_notificationAdapter_structureTable", "tv_notificationAdapter_text", "tv_notificationAdapter_text2", "tv_notificationAdapter_text3", "tv_notificationAdapter_type", "tv_ordHistAdapter_city", "tv_ordHistAdapter_createDT", "tv_ordHistAdapter_customer", "tv_ordHistAdapter_deliverDT", "tv_ordHistAdapter_deliveredCovered", "tv_ordHistAdapter_docType", "tv_ordHistAdapter_document", "tv_ordHistAdapter_driver", "tv_ordHistAdapter_evdRow", "tv_ordHistAdapter_fisModuleFlag", "tv_ordHistAdapter_inspection", "tv_ordHistAdapter_note", "tv_ordHistAdapter_ordDocNum", "tv_ordHistAdapter_ordNum", "tv_ordHistAdapter_ouo", "tv_ordHistAdapter_price", "tv_ordHistAdapter_street", "tv_ordHistAdapter_vendor", "tv_orderDetAdapter_cusCompany", "tv_orderDetAdapter_cusCusID", "tv_orderDetAdapter_cusPerson", "tv_orderDetAdapter_itemEan", "tv_orderDetAdapter_itemGroup", "tv_orderDetAdapter_itemID", "tv_orderDetAdapter_itemMj", "tv_orderDetAdapter_itemName", "tv_orderDetAdapter_itemPiecePack", "tv_orderDetAdapter_itemReference", "tv_orderDetAdapter_itemType", "tv_orderDetAdapter_itemTypeAlt", "tv_orderDetAdapter_itemWeight", "tv_orderDetAdapter_name", "tv_orderDetAdapter_orderDriver", "tv_orderDetAdapter_orderedOriginQty", "tv_orderDetAdapter_orderedQty", "tv_orderDetAdapter_stockPosition", "tv_spAdapter_city", "tv_spAdapter_name", "tv_spAdapter_spID", "tv_spAdapter_street", "tv_spAdapter_zip", "tv_stockAdapter_availableQty", "tv_stockAdapter_evidenceRow", "tv_stockAdapter_expiration", "tv_stockAdapter_inventoryQty", "tv_stockAdapter_inventoryQtyNew", "tv_stockAdapter_itemEan", "tv_stockAdapter_itemGroup", "tv_stockAdapter_itemID", "tv_stockAdapter_itemMj", "tv_stockAdapter_itemName", "tv_stockAdapter_itemPiecePack", "tv_stockAdapter_itemReference", "tv_stockAdapter_itemType", "tv_stockAdapter_itemTypeAlt", "tv_stockAdapter_itemWeight", "tv_stockAdapter_name", "tv_stockAdapter_orderedQty", "tv_stockAdapter_placePosition", "tv_stockAdapter_reservedQty", "tv_stockAdapter_stockType", "tv_stockAdapter_totalQty", "tv_taskAdapter_author", "tv_taskAdapter_category", "tv_taskAdapter_city", "tv_taskAdapter_company", "tv_taskAdapter_custID", "tv_taskAdapter_datetimeCreate", "tv_taskAdapter_description", "tv_taskAdapter_ico", "tv_taskAdapter_person", "tv_taskAdapter_personName", "tv_taskAdapter_street", "tv_taskAdapter_subject", "tv_taskAdapter_text"};
    static final String[][] DOMAINS = {
            {"item_adapter_2", "tv_itemAdapter_name"}, {"item_goods_receipt_adapter", "tv_itemAdapterGR_name"},
            {"item_history_adapter_2", "tv_itemAdapter_name"}, {"item_offer_adapter", "tv_itemAdapter_name"},
            {"management_diary_adapter", "tv_mdAdapter_diaryID"}, {"md_work_adapter", "tv_mdwAdapter_work"},
            {"order_det_adapter", "tv_orderDetAdapter_itemName"}, {"order_history_adapter_2", "tv_ordHistAdapter_ordNum"},
            {"stock_adapter", "tv_stockAdapter_itemName"}, {"stock_inventory_adapter", "tv_stockAdapter_itemName"},
            {"task_adapter", "tv_taskAdapter_company"}, {"customer_adapter_2", "tv_custAdapter_company"},
            {"sell_place_adapter_2", "tv_sellPlaceAdapter_name"}};
    static boolean seeded;

    static void seedTemplates() {
        if (seeded) return;
        seeded = true;
        for (String[] d : DOMAINS) {
            new cz.xb1.perseus.system.HeaderLayoutTemplate(100, 10, 0, d[0], true, true, "PROGRAM", d[0], d[1], true).saveToDb();
            int id = new cz.xb1.perseus.system.HeaderLayoutTemplate(d[0], "PROGRAM").getID();
            for (int k = 0; k < KEYS.length; k++) {
                new cz.xb1.perseus.system.HeaderTextViewParams(KEYS[k], id, "000000", 12, false, 1, 0, (k % 10) * 10, 10, 10, true, KEYS[k].equals(d[1])).saveToDb();
            }
        }
    }

    static void perScreen(String name) {
        seedTemplates();
        SystemConfig.orderType = 1;
        if (name.startsWith("Order") || name.equals("PaymentTypeActivity")) {
            if (SystemConfig.visitOrder == null) SystemConfig.visitOrder = new Order();
        }
    }
    static void extras(String name, Intent i) {
        i.putExtra("EXTRA-ORDER-FROM", "systemConfig");
        i.putExtra("EXTRA-ORDER-DET-ID", "0");
        i.putExtra("EXTRA_POS_ID", "1");
    }
}
