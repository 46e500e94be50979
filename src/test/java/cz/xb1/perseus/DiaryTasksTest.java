/*
 * Drives the service and sales features of the app under Robolectric: the management diary and its
 * works, tasks, notifications and small assets (DIM). Helpers save customers, diary records, works
 * and catalogue rows directly to the database; each test then opens a screen from the daily menu
 * or by intent, acts through the views and checks the rows and the queued online transfer buffers.
 * A screen that starts another is followed by starting the next activity from the intent it
 * produced, and the first one is resumed by hand when the second finishes. Two tests run a
 * StubEshop so that queued buffers really reach a back office; the others point the eshop at a
 * dead loopback port. settleOnlineWork runs after every test so that online work started in one
 * test does not reach the next.
 */
package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cz.xb1.perseus.activity.ActivitySearchList;
import cz.xb1.perseus.activity.ContractDetailActivity;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.DimsActivity;
import cz.xb1.perseus.activity.ManagementDiaryDetailActivity;
import cz.xb1.perseus.activity.ManagementDiaryHistoryActivity;
import cz.xb1.perseus.activity.MdNewEditActivity;
import cz.xb1.perseus.activity.MdWorkDetailActivity;
import cz.xb1.perseus.activity.MdWorkHistoryActivity;
import cz.xb1.perseus.activity.MdwNewEditActivity;
import cz.xb1.perseus.activity.NotificationActivity;
import cz.xb1.perseus.activity.NotificationDetailActivity;
import cz.xb1.perseus.activity.TaskDetailActivity;
import cz.xb1.perseus.activity.SplashActivity;
import cz.xb1.perseus.activity.TasksActivity;
import cz.xb1.perseus.structures.Contract;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.DIM;
import cz.xb1.perseus.structures.ManagementDiary;
import cz.xb1.perseus.structures.MdWork;
import cz.xb1.perseus.structures.MdWorks;
import cz.xb1.perseus.structures.Notification;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.Task;
import cz.xb1.perseus.structures.catalog.Center;
import cz.xb1.perseus.structures.catalog.Status;
import cz.xb1.perseus.structures.catalog.Work;
import cz.xb1.perseus.structures.catalog.WorkType;
import cz.xb1.perseus.structures.catalog.Worker;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Management diary, MD works, tasks, notifications, DIMs. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTasksTest {

    /** An eshop address on loopback where nothing listens: add-on 5 is on, the queued buffers stay unsent. */
    static final String ESHOP = "http://127.0.0.1:9/";

    /** Logs in as a service HHT (the diary's type) with the eshop add-on on; returns the daily menu. */
    static DailyMenuActivity login() {
        return DayEndTest.login(OlympHHT.HHT_TYPE_SERVIS, ESHOP);
    }

    /**
     * Background work of the test ends with it: the sync it started is let finish (its replies come
     * through the main looper), the daily menu's one-second timer posts its refresh, and the online
     * timer is pushed out of the run; otherwise they reach into the next test before its login.
     */
    @After
    public void settleOnlineWork() throws InterruptedException {
        // At most 60 rounds of about 50 ms, about three seconds, while an update is still running;
        // the main looper is idled each round so the replies posted to it get handled.
        for (int i = 0; i < 60 && NotificationOnline.getUpdateRunning(false); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // 1100 ms is just past the one-second menu timer, so its refresh has been posted before
        // the looper is idled once more.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        // resetTimer runs only when getFirstRun() reports true.
        if (NotificationOnline.getFirstRun()) NotificationOnline.resetTimer();
    }

    /**
     * The new row is read back by cusID, so the returned object holds what the database stored,
     * its ID included; the OID is "OID-" plus the cusID, which later tests check for.
     */
    static Customer customer(String cusID, String company) {
        Customer c = new Customer();
        c.setCusID(cusID);
        c.setCompany(company);
        c.setPersonName("Osoba " + company);
        c.setCategory(2);
        c.setOID("OID-" + cusID);
        c.saveToDb();
        return new Customer(cusID);
    }

    /**
     * The OID is "MD-" plus the subject, so two records in one test need different subjects to get
     * different OIDs; worker, status and work type match the names catalogues() saves.
     */
    static ManagementDiary diary(Customer c, String subject, float hours) {
        ManagementDiary d = new ManagementDiary();
        d.setOID("MD-" + subject);
        d.setCusID(c.getCusID());
        d.setSubject(subject);
        d.setHours(hours);
        d.setWorker("Novak");
        d.setDiaryStatus("Otevreny");
        d.setWorkType("Servis");
        d.setDatetimeWork(System.currentTimeMillis());
        d.setDatetimeCreated(System.currentTimeMillis());
        d.saveToDb();
        return d;
    }

    /**
     * The work is tied to its diary record only through OIDMGMKTGM01 = the record's OID; its order
     * is 1, so a work added later through the form should get order 2.
     */
    static MdWork work(ManagementDiary d, String name) {
        MdWork w = new MdWork();
        w.setOID("MDW-" + name);
        w.setOIDMGMKTGM01(d.getOID());
        w.setWork(name);
        w.setWorker("Novak");
        w.setCount(2);
        w.setPrice(100);
        w.setOrder(1);
        w.setDatetime(System.currentTimeMillis());
        w.saveToDb();
        return w;
    }

    /** The catalogues the diary forms fill their spinners from. */
    static void catalogues() {
        // Each value matches what diary() and work() write, so the form spinners can show the
        // saved records.
        new Status("Otevreny", "", 0).saveToDb();
        new WorkType("Servis", "", 0).saveToDb();
        new Worker("Novak", "", 0).saveToDb();
        // The only Work row, priced 250, so in the search list it is at position 0 and its price
        // replaces the default of work().
        new Work("Montaz", "", 250f, 21f, "hod", 0).saveToDb();
        new Center(1, "", 0).saveToDb();
        new cz.xb1.perseus.structures.catalog.MJ("hod", "", 0).saveToDb();
    }

    /**
     * Counts the matching rows as the size of an ID select; the where clause takes '?'
     * placeholders filled from args.
     */
    static int count(String table, String where, String... args) {
        return DatabaseHelper.getInstance().getSelectAll(table, new String[]{"ID"}, where, args, null, null, null, null).getCount();
    }

    /** Resumes an activity again, as when the screen it started finishes. */
    static void resume(android.app.Activity a) {
        // Robolectric does not bring the earlier activity back by itself when the started one
        // finishes, so onResume is called through the instrumentation to let it reload its views.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    static ListView list(android.app.Activity a, int id) {
        ListView l = a.findViewById(id);
        // An unlaid ListView has no child views; measuring and laying it out at 1000 by 5000 makes
        // the rows exist, so getChildAt and performItemClick can reach them.
        l.measure(0, 0);
        l.layout(0, 0, 1000, 5000);
        return l;
    }

    /** The diary list from the daily menu (this month by default, hours summed), a long tap opens the detail, its button the contract. */
    @Test
    public void diaryListDetailAndContract() {
        DailyMenuActivity menu = login();
        Customer c = customer("100", "Alfa");
        ManagementDiary d = diary(c, "Oprava", 3f);
        diary(c, "Revize", 1.5f);
        // The third record is moved 400 days back, out of the current month, so the default month
        // filter hides it.
        ManagementDiary old = diary(c, "Loni", 8f);
        // 400 days is always more than one month back, so the test does not depend on what day it
        // runs.
        old.setDatetimeWork(System.currentTimeMillis() - 400L * 24 * 3600 * 1000);
        old.saveToDb();
        Contract k = new Contract("ZAK-1", 1, "Z-2024-1", "Zakazka jedna", "Popis", 0, c.getOID(), false, 0);
        k.saveToDb();
        // The record is linked to the contract by its OID "ZAK-1"; the detail's contract button
        // needs this link to open the contract.
        d.setOIDZAKKTGM01("ZAK-1");
        d.setContractMark("Z-2024-1");
        d.setInspector("Svoboda");
        d.saveToDb();

        DayEndTest.press(menu, R.id.bt_dailyMenu_managementDiaryHistory);
        ManagementDiaryHistoryActivity hist = Behind.start(ManagementDiaryHistoryActivity.class, Behind.next(ManagementDiaryHistoryActivity.class));
        ListView lv = list(hist, R.id.lv_mdHists);
        // Only this month's two records are listed, and their hours are added up: 3 + 1.5 = 4.5.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(SystemFunctions.getFormat(4.5f), ((TextView) hist.findViewById(R.id.tv_mdHist_hoursSumValue)).getText().toString());

        // The list order is not fixed by this test, so the row of "Oprava" is found by comparing
        // IDs.
        int pos = ((ManagementDiary) lv.getAdapter().getItem(0)).getID() == d.getID() ? 0 : 1;
        assertEquals("Svoboda", ((TextView) lv.getChildAt(pos).findViewById(R.id.tv_mdAdapter_inspector)).getText().toString());   // the row's inspector column
        // A long tap, not a short one, opens the detail; the view argument is null because only
        // the position is used.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, pos, 0);
        ManagementDiaryDetailActivity det = Behind.start(ManagementDiaryDetailActivity.class, Behind.next(ManagementDiaryDetailActivity.class));
        assertEquals("Oprava", ((TextView) det.findViewById(R.id.tv_mdDet_subjectValue)).getText().toString());
        // The detail's first title shows the customer's company, not the subject.
        assertEquals("Alfa", ((TextView) det.findViewById(R.id.tv_mdDet_title1)).getText().toString());

        det.findViewById(R.id.bt_mdDet_contractDetail).performClick();
        ContractDetailActivity con = Behind.start(ContractDetailActivity.class, Behind.next(ContractDetailActivity.class));
        assertTrue(StartTry.texts(con.getWindow().getDecorView()).contains("Zakazka jedna"));
    }

    /** A new diary record from the list during a visit, its customer picked through ActivitySearchList; it reaches the back office with that customer's OID. */
    @Test
    public void newDiaryWithPickedCustomer() {
        // A stub back office is started, and its URL serves both as eshop and as the internet
        // check target, so the queued record really gets sent.
        stubs.eshop.StubEshop eshop = stubs.eshop.StubEshop.start();
        DayEndTest.login(OlympHHT.HHT_TYPE_SERVIS, eshop.url);
        SystemConfig.CHECK_INTERNET_URL = new String[]{eshop.url};
        SystemConfig.lastSuccessOnlineCheck = 0;
        Behind.wifi(true);
        catalogues();
        Customer c = customer("100", "Alfa");
        // Set before the form opens so the form starts on the visit's customer, and cleared once
        // it is open so nothing after depends on it.
        SystemConfig.visitCustomer = c;
        ManagementDiaryHistoryActivity hist = Behind.start(ManagementDiaryHistoryActivity.class, new Intent());
        shadowOf(hist).clickMenuItem(R.id.mnu_md_history_add);
        MdNewEditActivity edit = Behind.start(MdNewEditActivity.class, Behind.next(MdNewEditActivity.class));
        SystemConfig.visitCustomer = null;
        // Beta is saved after the form opened, so the search list built later holds both customers
        // and the pick really changes the company.
        customer("200", "Beta");

        edit.findViewById(R.id.et_mdNew_company).performClick();
        ActivitySearchList search = Behind.start(ActivitySearchList.class, Behind.next(ActivitySearchList.class));
        ListView lv = list(search, R.id.lv_actSearch_listView);
        // The position of Beta is found by its company, since the list order is not fixed here.
        int beta = ((Customer) lv.getAdapter().getItem(0)).getCompany().equals("Beta") ? 0 : 1;
        lv.performItemClick(null, beta, 0);
        assertTrue(search.isFinishing());
        // The search screen has finished; resuming the form lets it read the picked customer.
        resume(edit);
        assertEquals("Beta", ((EditText) edit.findViewById(R.id.et_mdNew_company)).getText().toString());

        ((EditText) edit.findViewById(R.id.et_mdNew_subject)).setText("Nova zakazka");
        ((EditText) edit.findViewById(R.id.et_mdNew_hours)).setText("2,5");
        ((EditText) edit.findViewById(R.id.et_mdNew_price)).setText("1000");
        ((EditText) edit.findViewById(R.id.et_mdNew_privateFlag)).setText("0");
        edit.findViewById(R.id.bt_mdNew_save).performClick();

        // The hours typed with a decimal comma, "2,5", are stored as 2.5, under Beta's cusID 200.
        assertEquals(1, count(DBD.tbMgmDiary, "cusID = ? AND subject = ? AND hours = 2.5", "200", "Nova zakazka"));
        assertEquals(1, count(DBD.tbOnlineTransferBuffer, "eshopClassName = ? AND className = ?", "SaveManazerskyDenik", "ManagementDiary"));
        assertTrue(edit.isFinishing());
        // Waits until the stub back office holds a diary row whose field "9" is the new subject.
        OnlineSyncTest.await(() -> OnlineSyncTest.row(eshop.rows("diary"), "9", "Nova zakazka") != null);
        // The back office gets the OID of the picked customer, OID-200, not that of the visit's
        // customer Alfa.
        assertEquals("OID-200", OnlineSyncTest.row(eshop.rows("diary"), "9", "Nova zakazka").optString("OID_PARTNER"));
        eshop.stop();
    }

    /** Copying a diary record from its detail copies its work; saving the copy queues the record and the copied work. */
    @Test
    public void diaryCopiedWithItsWork() {
        login();
        catalogues();
        Customer c = customer("100", "Alfa");
        ManagementDiary d = diary(c, "Oprava", 3f);
        work(d, "Montaz");

        ManagementDiaryDetailActivity det = Behind.start(ManagementDiaryDetailActivity.class, new Intent().putExtra("EXTRA-MD-ID", d.getID()));
        // The copy is saved as soon as the button is pressed, before the form opens; the intent
        // carries its ID with EXTRA-FROM set to "COPY".
        det.findViewById(R.id.bt_mdDet_copy).performClick();
        Intent next = Behind.next(MdNewEditActivity.class);
        assertEquals("COPY", next.getStringExtra("EXTRA-FROM"));
        ManagementDiary copy = new ManagementDiary(next.getIntExtra("EXTRA-MD-ID", 0));
        // The copy is a new row with its own ID and OID, so its works can be found by its OID.
        assertTrue(copy.getID() != d.getID() && !copy.getOID().equals(d.getOID()));
        // The work "Montaz" is copied too, under the copy's OID.
        assertEquals(1, count(DBD.tbMgmWork, "OIDMGMKTGM01 = ? AND work = ?", copy.getOID(), "Montaz"));

        MdNewEditActivity edit = Behind.start(MdNewEditActivity.class, next);
        assertEquals("Oprava", ((EditText) edit.findViewById(R.id.et_mdNew_subject)).getText().toString());
        edit.findViewById(R.id.bt_mdNew_save).performClick();
        // Two records with the subject "Oprava" now exist; only the copy is queued, once as
        // SaveManazerskyDenik and once as SaveMdCinnost for its copied work.
        assertEquals(2, count(DBD.tbMgmDiary, "subject = ?", "Oprava"));
        assertEquals(1, count(DBD.tbOnlineTransferBuffer, "eshopClassName = ?", "SaveManazerskyDenik"));
        assertEquals(1, count(DBD.tbOnlineTransferBuffer, "eshopClassName = ? AND className = ?", "SaveMdCinnost", "MdWork"));
    }

    /** The MD work list from the daily menu; a diary's list adds a work picked from the catalogue; its detail deletes it. */
    @Test
    public void mdWorkNewAndDeleted() {
        DailyMenuActivity menu = login();
        catalogues();
        Customer c = customer("100", "Alfa");
        ManagementDiary d = diary(c, "Oprava", 3f);
        work(d, "Kontrola");

        DayEndTest.press(menu, R.id.bt_dailyMenu_mdWorks);
        MdWorkHistoryActivity all = Behind.start(MdWorkHistoryActivity.class, Behind.next(MdWorkHistoryActivity.class));
        // Opened from the daily menu with no diary given, the list shows all works: the one saved
        // here.
        assertEquals(1, list(all, R.id.lv_mdwHists).getAdapter().getCount());

        MdWorkHistoryActivity hist = Behind.start(MdWorkHistoryActivity.class, new Intent().putExtra("EXTRA-MD-HISTORY-OID", d.getOID()));
        shadowOf(hist).clickMenuItem(R.id.mnu_mdw_history_add);
        MdwNewEditActivity edit = Behind.start(MdwNewEditActivity.class, Behind.next(MdwNewEditActivity.class));
        // Focusing the work field opens the catalogue search; no click is needed.
        edit.findViewById(R.id.et_mdwNew_work).requestFocus();
        ActivitySearchList search = Behind.start(ActivitySearchList.class, Behind.next(ActivitySearchList.class));
        // Montaz is the only catalogue work, so it is at position 0.
        list(search, R.id.lv_actSearch_listView).performItemClick(null, 0, 0);
        resume(edit);
        assertEquals("Montaz", ((EditText) edit.findViewById(R.id.et_mdwNew_work)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_mdwNew_count)).setText("3");
        ((EditText) edit.findViewById(R.id.et_mdwNew_discount)).setText("0");
        edit.findViewById(R.id.bt_mdwNew_save).performClick();

        MdWorks saved = new MdWorks();
        saved.getWorksByMD(d.getOID());
        assertEquals(2, saved.works.size());
        // Index 1 is taken to be the new work, after the "Kontrola" work already saved.
        MdWork w = saved.works.get(1);
        assertEquals("Montaz", w.getWork());
        // The existing work has order 1, so the new one gets 2; its price comes from the
        // catalogue, 250, not from the 100 that work() sets.
        assertEquals(2, w.getOrder());
        // Saving queues one SaveMdCinnost buffer for the new row.
        assertEquals(250f, w.getPrice(), 0.001);
        assertEquals(1, count(DBD.tbOnlineTransferBuffer, "eshopClassName = ? AND rowID = ?", "SaveMdCinnost", String.valueOf(w.getID())));

        resume(hist);
        ListView lv = list(hist, R.id.lv_mdwHists);
        // The new work's position is found by its ID.
        lv.performItemClick(null, ((MdWork) lv.getAdapter().getItem(0)).getID() == w.getID() ? 0 : 1, 0);
        MdWorkDetailActivity det = Behind.start(MdWorkDetailActivity.class, Behind.next(MdWorkDetailActivity.class));
        det.findViewById(R.id.bt_mdwDet_delete).performClick();
        // The delete asks first; only the positive button marks the work as deleted.
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new MdWork(w.getID()).getDeleted());
        // The work is only flagged as deleted, so the row stays and a second SaveMdCinnost buffer
        // for it is queued: 2 in total.
        assertEquals(2, count(DBD.tbOnlineTransferBuffer, "eshopClassName = ? AND rowID = ?", "SaveMdCinnost", String.valueOf(w.getID())));
    }

    /** A task opened from the task list and saved with a new text queues SavePoldenMobile; clearing flags it deleted. */
    @Test
    public void taskSavedAndCleared() {
        DailyMenuActivity menu = DayEndTest.login(OlympHHT.HHT_TYPE_ORDER, ESHOP);   // tasks are a sales rep's
        Customer c = customer("100", "Alfa");
        // The HHT number as author makes this the device's own task.
        Task t = new Task("100", "Zavolat", System.currentTimeMillis(), "", String.valueOf(Behind.HHT), 0, "T-1", 0, "", "", false);
        t.saveToDb();

        DayEndTest.press(menu, R.id.bt_dailyMenu_tasks);
        TasksActivity tasks = Behind.start(TasksActivity.class, Behind.next(TasksActivity.class));
        ListView lv = list(tasks, R.id.lv_tasks);
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        TaskDetailActivity det = Behind.start(TaskDetailActivity.class, Behind.next(TaskDetailActivity.class));
        assertEquals("Zavolat", ((EditText) det.findViewById(R.id.et_taskEdit_task)).getText().toString());
        ((EditText) det.findViewById(R.id.et_taskEdit_task)).setText("Zavolat zitra");
        det.findViewById(R.id.bt_taskDetail_save).performClick();

        Task saved = new Task(t.getID());
        assertEquals("Zavolat zitra", saved.getText());
        // An edited task is saved with change status 1 and queued once as SavePoldenMobile.
        assertEquals(1, saved.getChangeStatus());
        assertEquals(1, count(DBD.tbOnlineTransferBuffer, "eshopClassName = ? AND className = ?", "SavePoldenMobile", "Task"));
        assertTrue(det.isFinishing());

        det = Behind.start(TaskDetailActivity.class, new Intent().putExtra("EXTRA-TASK-ID", t.getID()));
        // Clearing asks first; after the positive button the task is only flagged deleted, and a
        // second SavePoldenMobile buffer is queued.
        det.findViewById(R.id.bt_taskEdit_clear).performClick();
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new Task(t.getID()).getDeleted());
        assertEquals(2, count(DBD.tbOnlineTransferBuffer, "eshopClassName = ?", "SavePoldenMobile"));
    }

    /** An own task switched to "my task" with its text unchanged is saved as my task. */
    @Test
    public void taskSwitchedToMyTask() {
        DayEndTest.login(OlympHHT.HHT_TYPE_ORDER, ESHOP);
        customer("100", "Alfa");
        Task t = new Task("100", "Zavolat", System.currentTimeMillis(), "", String.valueOf(Behind.HHT), 0, "T-1", 0, "", "", false);
        t.saveToDb();
        TaskDetailActivity det = Behind.start(TaskDetailActivity.class, new Intent().putExtra("EXTRA-TASK-ID", t.getID()));
        ((SwitchCompat) det.findViewById(R.id.sw_act_taskDet_myTask)).setChecked(true);
        det.findViewById(R.id.bt_taskDetail_save).performClick();
        assertEquals(SystemConfig.MY_TASK_CATEGORY, new Task(t.getID()).getCategory());
    }

    /** The daily menu counts unread notifications; the list opens one in its detail and marks it read. */
    @Test
    public void notificationOpenedAndCountedRead() {
        DailyMenuActivity menu = login();
        customer("100", "Alfa");
        // One unread notification and one read one, so the daily menu counts 1.
        Notification n = new Notification(DBD.tbCustomers, "100", 99, 0, false, System.currentTimeMillis(), "Zakaznik ceka");
        n.saveToDb();
        new Notification(DBD.tbCustomers, "100", 99, 0, true, System.currentTimeMillis() - 1000, "Stara").saveToDb();
        // The menu was created before these rows existed, so it is resumed to count them again.
        resume(menu);
        String label = menu.getString(R.string.act_notif_notifikace);
        // The label carries the count in brackets, here " (1)".
        assertEquals(label + " (1)", ((TextView) menu.findViewById(R.id.bt_dailyMenu_notifications)).getText().toString());

        DayEndTest.press(menu, R.id.bt_dailyMenu_notifications);
        NotificationActivity list = Behind.start(NotificationActivity.class, Behind.next(NotificationActivity.class));
        ListView lv = list(list, R.id.lv_notifications);
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        Intent open = Behind.next(NotificationDetailActivity.class);
        assertNotNull(open);
        NotificationDetailActivity det = Behind.start(NotificationDetailActivity.class, open);
        assertEquals("Zakaznik ceka", ((TextView) det.findViewById(R.id.tv_notifDetail_textValue)).getText().toString());
        assertEquals("Alfa", ((TextView) det.findViewById(R.id.tv_notifDetail_customerValue)).getText().toString());

        // Going back from the list starts the daily menu again; after the notification was opened,
        // the label has no count.
        list.onBackPressed();
        menu = Behind.start(DailyMenuActivity.class, Behind.next(DailyMenuActivity.class));
        assertEquals(label, ((TextView) menu.findViewById(R.id.bt_dailyMenu_notifications)).getText().toString());
    }

    /** The visit's small assets list only the visited customer's, by name, each once after the full receive and a periodic download (one changed on the server in between); the filter drawer sorts them by price. */
    @Test
    public void dimsListedAndSorted() throws Exception {
        stubs.eshop.StubEshop eshop = stubs.eshop.StubEshop.start();
        DayEndTest.login(OlympHHT.HHT_TYPE_ORDER, eshop.url);
        SystemConfig.CHECK_INTERNET_URL = new String[]{eshop.url};
        SystemConfig.lastSuccessOnlineCheck = 0;
        Behind.wifi(true);
        Customer c = customer("100", "Alfa");
        customer("200", "Beta");
        // Same customer's OID as Alfa, and absent from the stub server, so a correct full receive
        // must remove it from the list.
        new DIM("Stary", "S0", "Nabytek", 1, 100, 100, "I0", 2019, 0, 0, 0, "D0", 0, 100, c.getOID(), 100, c.getOID(), false, 0).saveToDb();   // from an earlier receive, gone from the server since
        // Each entry gives the name, the price, the code and the cusID of the owner; the value
        // under "17" is "OID-" plus that cusID, the same OID that customer() builds.
        for (Object[] d : new Object[][]{{"Stul", 500, "D1", 100}, {"Chladnicka", 9000, "D2", 100}, {"Regal", 700, "D3", 200}, {"Chladnicka", 8500, "D2", 100}}) {
            // The full receive runs after the first three are on the server, just before the
            // fridge code D2 is put again at 8500, so the later download brings a changed row.
            if (d[1].equals(8500)) OnlineSyncTest.transfer(cz.xb1.perseus.activity.DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_FULL);   // the full receive; the fridge then changes on the server
            eshop.put("dim", new org.json.JSONObject().put("2", d[0]).put("4", d[1]).put("12", d[2]).put("16", d[3]).put("17", "OID-" + d[3]));
        }
        // The periodic download then picks up the fridge's change.
        OnlineSyncTest.transfer(cz.xb1.perseus.activity.DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_DOWNLOAD);
        eshop.stop();
        SystemConfig.visitCustomer = c;

        DimsActivity dims = Behind.start(DimsActivity.class, new Intent());
        ListView lv = list(dims, R.id.lv_dims);
        // Alfa's two assets remain: Stul and the fridge, each only once; Regal belongs to customer
        // 200 and Stary is gone.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Chladnicka", ((DIM) lv.getAdapter().getItem(0)).getName());
        // The fridge must carry the downloaded 8500, not the 9000 from the full receive.
        assertEquals(8500f, ((DIM) lv.getAdapter().getItem(0)).getPrice(), 0f);

        DrawerLayout drawer = dims.findViewById(R.id.dl_filter_dims);
        View nav = dims.findViewById(R.id.nv_filter_dims);
        drawer.openDrawer(nav, false);
        Spinner sort = nav.findViewById(R.id.sp_nav_dims_filter_sort);
        // The spinner entry is found by its label, the price header string, not by a fixed
        // position.
        for (int i = 0; i < sort.getCount(); i++)
            if (sort.getItemAtPosition(i).equals(dims.getString(R.string.act_dim_header_cena))) sort.setSelection(i);
        ((SwitchCompat) nav.findViewById(R.id.sw_nav_dims_filter_sort)).setChecked(true);
        drawer.closeDrawer(nav, false);
        // After the price sort is set, Stul (500) comes before the fridge (8500).
        assertEquals("Stul", ((DIM) lv.getAdapter().getItem(0)).getName());
        assertEquals("Chladnicka", ((DIM) lv.getAdapter().getItem(1)).getName());
        SystemConfig.visitCustomer = null;
    }

    /** The task list brought back after its process ended restarts the app from the splash screen instead of stopping. */
    @Test
    public void tasksAfterProcessEndRestartFromSplash() throws ReflectiveOperationException {
        // The private static mInstance is cleared by reflection, as after a new process start.
        java.lang.reflect.Field instance = SystemFunctions.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);                   // a new process: no shared instance, no settings
        SystemConfig.globalSettings = null;
        Robolectric.buildActivity(TasksActivity.class, new Intent()).create();   // finished there, so neither started nor resumed
        SystemFunctions.getInstance(RuntimeEnvironment.getApplication());       // for the timers earlier tests left running
        // The task list must have started the splash screen instead of showing itself.
        assertNotNull(Behind.next(SplashActivity.class));
    }

    /** Rules: during a visit the first new task of the HHT for the customer is its own ("my") task; a second one cannot be. */
    @Test
    public void newTasksDuringVisitOnlyOneMine() {
        DayEndTest.login(OlympHHT.HHT_TYPE_ORDER, ESHOP);
        SystemConfig.visitCustomer = customer("100", "Alfa");
        TasksActivity tasks = Behind.start(TasksActivity.class, new Intent());
        for (String text : new String[]{"Prvni", "Druhy"}) {
            shadowOf(tasks).clickMenuItem(R.id.mnu_tasks_new);
            TaskDetailActivity det = Behind.start(TaskDetailActivity.class, Behind.next(TaskDetailActivity.class));
            // The "my task" switch can be used for the first task only; once the first is saved,
            // the second's switch is disabled.
            assertEquals(text.equals("Prvni"), det.findViewById(R.id.sw_act_taskDet_myTask).isEnabled());
            ((EditText) det.findViewById(R.id.et_taskEdit_task)).setText(text);
            det.findViewById(R.id.bt_taskDetail_save).performClick();
        }
        SystemConfig.visitCustomer = null;
        Task mine = new Task();
        assertTrue(mine.loadPerCusCusIDAndAuthorAndCategory("100", String.valueOf(Behind.HHT), SystemConfig.MY_TASK_CATEGORY));
        assertEquals("Prvni", mine.getText());
        assertEquals("Perseus HHT č. " + Behind.HHT, mine.getSubject());
        // The second task is saved with category 0 and change status 2; both new tasks are queued,
        // 2 SavePoldenMobile buffers.
        assertEquals(1, count(DBD.tbTask, "text = ? AND category = 0 AND changeStatus = 2", "Druhy"));
        assertEquals(2, count(DBD.tbOnlineTransferBuffer, "eshopClassName = ?", "SavePoldenMobile"));
    }

    /** Rule: cancelling the form of a copy removes the copy and its works; the original stays. */
    @Test
    public void cancelledCopyIsRemoved() {
        login();
        catalogues();
        ManagementDiary d = diary(customer("100", "Alfa"), "Oprava", 3f);
        work(d, "Montaz");
        ManagementDiaryDetailActivity det = Behind.start(ManagementDiaryDetailActivity.class, new Intent().putExtra("EXTRA-MD-ID", d.getID()));
        det.findViewById(R.id.bt_mdDet_copy).performClick();
        MdNewEditActivity edit = Behind.start(MdNewEditActivity.class, Behind.next(MdNewEditActivity.class));
        // The copy made on pressing the button already brought a second "Montaz" work.
        assertEquals(2, count(DBD.tbMgmWork, "work = ?", "Montaz"));
        // Cancel removes the copy and its work, so one record and one work remain, still under the
        // original's OID.
        edit.findViewById(R.id.bt_mdNew_cancel).performClick();
        assertEquals(1, count(DBD.tbMgmDiary, "subject = ?", "Oprava"));
        assertEquals(1, count(DBD.tbMgmWork, "OIDMGMKTGM01 = ?", d.getOID()));
        assertEquals(1, count(DBD.tbMgmWork, "work = ?", "Montaz"));
        // Nothing was queued, because the copy was never saved through the form.
        assertEquals(0, count(DBD.tbOnlineTransferBuffer, "eshopClassName = ?", "SaveManazerskyDenik"));
    }

    /** Rule: editing a record keeps its dates, also in the last days of December (the form shows the calendar year). */
    @Test
    public void editKeepsDatesAtYearEnd() {
        login();
        catalogues();
        ManagementDiary d = diary(customer("100", "Alfa"), "Oprava", 3f);
        java.util.Calendar dec = java.util.Calendar.getInstance();
        // A time of day in the last days of December; around the turn of the year a week-year
        // pattern (YYYY) and the calendar year (yyyy) can give different years.
        dec.set(2024, java.util.Calendar.DECEMBER, 30, 10, 0);
        d.setDatetimeWork(dec.getTimeInMillis());
        d.saveToDb();
        MdNewEditActivity edit = Behind.start(MdNewEditActivity.class, new Intent().putExtra("EXTRA-MD-ID", d.getID()));
        // The form must show the calendar year of the stored date.
        assertEquals("30. 12. 2024", ((EditText) edit.findViewById(R.id.et_mdNew_datetimeWork)).getText().toString());
        edit.findViewById(R.id.bt_mdNew_save).performClick();
        // Saving the unchanged form must keep that date in the database.
        assertEquals("30. 12. 2024", new ManagementDiary(d.getID()).getDatetimeWork().getDateOwnFormat("dd. MM. yyyy"));
    }
}
