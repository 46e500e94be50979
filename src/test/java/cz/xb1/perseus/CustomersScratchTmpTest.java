package cz.xb1.perseus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cz.xb1.perseus.activity.CustomersActivity;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.ItemParPrice;
import cz.xb1.perseus.system.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomersScratchTmpTest {
    static Customer cust(String cusID, String company, String city) {
        Customer c = new Customer();
        c.setCusID(cusID); c.setCompany(company); c.setPersonName("Jan " + company); c.setCity(city);
        c.setStreet("Hlavní 1"); c.setZip("11000"); c.setCategory(2); c.setCusIDInvoiceAddr(cusID); c.setIco("1234" + cusID);
        c.setOID("OID" + cusID);
        c.saveToDb();
        return c;
    }

    @Test
    public void list() {
        DailyMenuActivity menu = Behind.login(1);
        cz.xb1.perseus.system.HeaderLayoutTemplate t = new cz.xb1.perseus.system.HeaderLayoutTemplate();
        t.loadPerTemplateName("customer_adapter_2"); t.setOrderByResourceName("tv_custAdapter_company"); t.saveToDb();
        ItemParPrice p = new ItemParPrice("A1"); p.saveToDb();
        cust("100", "Alfa", "Praha"); cust("200", "Beta", "Brno");
        menu.findViewById(R.id.bt_dailyMenu_Visit).performClick();
        Intent i = Behind.next(CustomersActivity.class);
        System.out.println("INTENT " + i);
        CustomersActivity a = Behind.start(CustomersActivity.class, i);
        ListView lv = a.findViewById(R.id.lv_customers);
        System.out.println("ROWS " + lv.getAdapter().getCount());
        System.out.println("TEXTS " + StartTry.texts(a.getWindow().getDecorView()));
        System.out.println("DIALOG " + Behind.dialogTexts());
    }
}
