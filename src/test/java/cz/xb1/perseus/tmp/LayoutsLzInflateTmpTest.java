package cz.xb1.perseus.tmp;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import cz.xb1.perseus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Throwaway (issue 6): inflates every L-Z layout under the app theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsLzInflateTmpTest {
    static final int[] IDS = {
            R.layout.activity_listing_customers,
            R.layout.activity_login,
            R.layout.activity_management_diary_detail,
            R.layout.activity_management_diary_history_nav,
            R.layout.activity_md_newedit,
            R.layout.activity_md_work_detail,
            R.layout.activity_md_work_history_nav,
            R.layout.activity_md_work_report,
            R.layout.activity_mdw_newedit,
            R.layout.activity_menu_main,
            R.layout.activity_modules,
            R.layout.activity_note,
            R.layout.activity_notification_detail,
            R.layout.activity_online_status,
            R.layout.activity_online_status_detail,
            R.layout.activity_order_det_nav,
            R.layout.activity_order_finish,
            R.layout.activity_order_goods_receipt_nav,
            R.layout.activity_order_header,
            R.layout.activity_order_header_gr_readonly,
            R.layout.activity_order_header_readonly,
            R.layout.activity_order_header_simple_edit,
            R.layout.activity_order_history_nav,
            R.layout.activity_order_nav,
            R.layout.activity_payment_type,
            R.layout.activity_route_detail,
            R.layout.activity_routes,
            R.layout.activity_stock_menu,
            R.layout.activity_stock_nav,
            R.layout.activity_stock_operations,
            R.layout.activity_system_menu,
            R.layout.activity_task_detail,
            R.layout.activity_tasks_nav,
            R.layout.activity_user_settings,
            R.layout.activity_user_settings_scanner,
            R.layout.activity_user_settings_templates,
            R.layout.activity_visit,
            R.layout.activity_weight_items_keyboard,
            R.layout.activity_weight_items_menu,
            R.layout.adapter_item_2,
            R.layout.adapter_item_history,
            R.layout.adapter_management_diary_history,
            R.layout.adapter_md_work_history,
            R.layout.adapter_order_history,
            R.layout.adapter_orders,
            R.layout.adapter_route,
            R.layout.adapter_stock,
            R.layout.adapter_task,
            R.layout.adapter_weight_item,
            R.layout.dialog_custom,
            R.layout.nav_header_filter_management_diary_history,
            R.layout.nav_header_filter_md_work_history,
            R.layout.nav_header_filter_order,
            R.layout.nav_header_filter_order_det,
            R.layout.nav_header_filter_order_gr,
            R.layout.nav_header_filter_order_history,
            R.layout.nav_header_filter_stock,
            R.layout.nav_header_filter_tasks
    };
    static final String[] NAMES = {
            "activity_listing_customers",
            "activity_login",
            "activity_management_diary_detail",
            "activity_management_diary_history_nav",
            "activity_md_newedit",
            "activity_md_work_detail",
            "activity_md_work_history_nav",
            "activity_md_work_report",
            "activity_mdw_newedit",
            "activity_menu_main",
            "activity_modules",
            "activity_note",
            "activity_notification_detail",
            "activity_online_status",
            "activity_online_status_detail",
            "activity_order_det_nav",
            "activity_order_finish",
            "activity_order_goods_receipt_nav",
            "activity_order_header",
            "activity_order_header_gr_readonly",
            "activity_order_header_readonly",
            "activity_order_header_simple_edit",
            "activity_order_history_nav",
            "activity_order_nav",
            "activity_payment_type",
            "activity_route_detail",
            "activity_routes",
            "activity_stock_menu",
            "activity_stock_nav",
            "activity_stock_operations",
            "activity_system_menu",
            "activity_task_detail",
            "activity_tasks_nav",
            "activity_user_settings",
            "activity_user_settings_scanner",
            "activity_user_settings_templates",
            "activity_visit",
            "activity_weight_items_keyboard",
            "activity_weight_items_menu",
            "adapter_item_2",
            "adapter_item_history",
            "adapter_management_diary_history",
            "adapter_md_work_history",
            "adapter_order_history",
            "adapter_orders",
            "adapter_route",
            "adapter_stock",
            "adapter_task",
            "adapter_weight_item",
            "dialog_custom",
            "nav_header_filter_management_diary_history",
            "nav_header_filter_md_work_history",
            "nav_header_filter_order",
            "nav_header_filter_order_det",
            "nav_header_filter_order_gr",
            "nav_header_filter_order_history",
            "nav_header_filter_stock",
            "nav_header_filter_tasks"
    };

    @Test
    public void inflateAll() {
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> bad = new ArrayList<>();
        for (int i = 0; i < IDS.length; i++) {
            try {
                LayoutInflater.from(ctx).inflate(IDS[i], new FrameLayout(ctx), false);
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                bad.add(NAMES[i] + ": " + t + " / " + c);
            }
        }
        for (String b : bad) System.out.println("BAD " + b);
        System.out.println("inflated " + (IDS.length - bad.size()) + " of " + IDS.length);
        if (!bad.isEmpty()) throw new AssertionError(bad.toString());
    }
}
