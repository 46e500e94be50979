/*
 * Shows the progress of an online data transfer as a list and keeps the user on this screen until
 * it ends. onCreate reads the transfer type from the intent, picks or builds the transfer buffers
 * for it, resets the shared progress maps in SystemConfig, and binds the buffers to the list
 * adapter. It then posts the transfer to NotificationOnline and starts a background status thread.
 * That thread polls the per-buffer counts in those maps, moves running items to the top and
 * finished ones to the bottom, and hands each new order to the list on the UI thread. When the
 * receivers are done, it queues follow-up order checks and shows a success or error result with an
 * OK button, which closes the activity and may restart the app.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.DataTransferOnlineAdapter;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.Visits;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Třída DataTransferOnlineActivity je aktivita, která zobrazuje průběh online přenosu dat
 */
public class DataTransferOnlineActivity extends MotherActivityAppCompat{

    /**
     * Transfer types are read from the "EXTRA-TRANSFER-TYPE" intent extra in onCreate. Any other
     * value, including the default 0 when the extra is absent, falls to the branch with an empty
     * buffer list.
     */
    public static final int DATA_TRANSFER_ONLINE_TYPE_FULL = 1;
    public final static int DATA_TRANSFER_ONLINE_TYPE_REFRESH = 2; /**< konstanta pro aktualizaci dat */
    public static final int DATA_TRANSFER_ONLINE_TYPE_DOWNLOAD = 3;
    public static final int DATA_TRANSFER_ONLINE_TYPE_SEND = 4;
    public static final int DATA_TRANSFER_ONLINE_TYPE_DAILY_SHIPPING = 5;

    DataTransferOnlineAdapter adapter; /**< adapter listwiew výpisu transakcí */
    ListView listView; /**< listwiew výpisu transakcí */

    /**
     * mContext and mActivity both hold this activity; the OK listener passes them to restartApp
     * after calling finish().
     */
    Context mContext;
    Activity mActivity;

    RelativeLayout rlItems; /**< relative layout hlavičky */

    /**
     * The header row gets the full display width in pixels and the template's final height, both
     * set in onCreate.
     */
    RelativeLayout.LayoutParams adapterLayoutParams;

    HeaderLayoutTemplate headerLayoutTemplate; /**< vzor parametrů, podle kterých budou jednotlivé položky vypadat */

    //Textview hlavičky
    TextView tvID; /**< textview hlavičky */
    TextView tvStructureClassName; /**< textview hlavičky */
    TextView tvDescription; /**< textview hlavičky */
    TextView tvOnlineStatus; /**< textview hlavičky */
    TextView tvOnlineStatusSaveToDb; /**< textview hlavičky */

    RelativeLayout rlProgress; /**< Relativelayout pro zobrazení načítací ikony */
    RelativeLayout rlOk; /**< Zobrazí po dokončení operace, slouží k ukončení aktivity (kliknutím na OK) */
    Button btOK; /**< ok button */

    RelativeLayout rlResult; /**< RelativeLayout barevně vyznačující stav posledního přenosu dat (OK/chyba) */
    TextView tvResult; /**< textview barevně vyznačující stav posledního přenosu dat (OK/chyba) */


    /**
     * These are count sentinels. The failure check after the status loop compares a buffer's
     * actual count with the literal -2, the same value as ONLINE_TRANSFER_DATA_ERROR.
     */
    public static final int ONLINE_TRANSFER_DATA_WAITING = -1;
    public static final int ONLINE_TRANSFER_DATA_ERROR = -2;

    /**
     * The field starts as an empty holder so it is never null. Every branch of the transfer-type
     * switch in onCreate replaces it, and the status thread later refills its list in place.
     */
    OnlineTransferBuffers buffers = new OnlineTransferBuffers(); /** < obsahuje generické položky na přenos dat */

    /**
     * This is set only for the full transfer. It switches the OK button text to the
     * close-and-restart variant and makes the OK click restart the app after finishing.
     */
    boolean restart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SystemFunctions.printCommentSys(getClass().getSimpleName() +" > onCreate(): Spustena aktivita.", 1);

        SystemFunctions.getInstance().keepScreenOn(this);

        super.onCreate(savedInstanceState);


        //Pozadí je tímto transparentní
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        // A transparent window background lets whatever is behind the window show around the
        // layout.
        getWindow().setBackgroundDrawable(d);

        setContentView(R.layout.activity_data_transfer_online);
        setTitle("");

        SystemFunctions.getInstance().setColorNavigation(this);

        // The window flag keeps the display on while the transfer runs. Disabling
        // finish-on-touch-outside, together with the empty onBackPressed, leaves the OK button as
        // the only way to leave the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setFinishOnTouchOutside(false);

        mContext = this;
        mActivity = this;

        // Tady budou ukládány hashmapy států a celkového počtu.
        SystemConfig.onlineDataTransferTotals = new HashMap<>();
        SystemConfig.onlineDataTransferActual = new HashMap<>();

        //buffery s ulozenymi daty v databazi
        SystemConfig.onlineDataTransferDbTotals = new HashMap<>();
        SystemConfig.onlineDataTransferDbActual = new HashMap<>();

        // The shared maps are replaced with empty ones before the transfer is posted. Counts and
        // states from an earlier run therefore can't reach the status thread, which reads any
        // missing entry as -1.
        SystemConfig.onlineDataTransferState = new HashMap<>();

        //Připravíme šablonu pro jednotlivé prvky
        headerLayoutTemplate = new HeaderLayoutTemplate("online_transfer_adapter","PROGRAM");
        // The header height used for rlItems below comes from getFinalHeight after the template
        // has been loaded, given the window width and calculated.
        headerLayoutTemplate.getHeaderLayoutParams();

        //Nastavíme šířku kontejneru podle dané aktivity
        headerLayoutTemplate.setRealWidth(getWindow().getDecorView().getWidth());
        SystemFunctions.printComment("DataTransferOnlineActivity > onCreate(): this.adapterLayoutParams.width "+getWindow().getDecorView().getWidth());
        headerLayoutTemplate.calcHeaderLayoutParams();


        rlItems = (RelativeLayout) findViewById(R.id.rl_act_DTO_header);
        adapterLayoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, headerLayoutTemplate.getFinalHeight());
        rlItems.setLayoutParams(adapterLayoutParams);


        // Each header TextView is configured from the template entry under its adapter key and
        // gets its title string. Only the ID and description headers also receive a column of the
        // online transfer buffer table; the others get an empty string. The returned view is kept
        // in the field.
        tvID = headerLayoutTemplate.headerLayoutParams.get("tv_dataTransferOnlineAdapter_ID").setAllToHeader((TextView) findViewById(R.id.tv_DTOHeader_ID), R.string.act_onlineStatusHead_ID, DBD.tbOnlineTransferBuffer+".ID");
        tvStructureClassName = headerLayoutTemplate.headerLayoutParams.get("tv_dataTransferOnlineAdapter_structureClassName").setAllToHeader((TextView) findViewById(R.id.tv_DTOHeader_structureClassName), R.string.act_onlineStatusHead_tabulka, "");
        tvDescription = headerLayoutTemplate.headerLayoutParams.get("tv_dataTransferOnlineAdapter_description").setAllToHeader((TextView) findViewById(R.id.tv_DTOHeader_description), R.string.act_onlineStatusHead_popis, DBD.tbOnlineTransferBuffer+".description");
        tvOnlineStatus = headerLayoutTemplate.headerLayoutParams.get("tv_dataTransferOnlineAdapter_onlineStatus").setAllToHeader((TextView) findViewById(R.id.tv_DTOHeader_onlineStatus), R.string.act_onlineStatusHead_nacitani, "");
        tvOnlineStatusSaveToDb = headerLayoutTemplate.headerLayoutParams.get("tv_dataTransferOnlineAdapter_onlineStatusSaveToDb").setAllToHeader((TextView) findViewById(R.id.tv_DTOHeader_onlineStatusSaveToDb), R.string.act_onlineStatusHead_ukladani, "");


        listView = (ListView) findViewById(R.id.lv_act_DTO_list);
        rlProgress = (RelativeLayout) findViewById(R.id.rl_act_DTO_progress);
        rlOk = (RelativeLayout) findViewById(R.id.rl_act_DTO_ok);
        btOK = (Button) findViewById(R.id.bt_act_DTO_ok);

        rlResult = (RelativeLayout) findViewById(R.id.rl_act_DTO_result);
        tvResult = (TextView) findViewById(R.id.bt_act_DTO_result);

        //Zjistí z intentu typ přenosu dat
        Intent intent = getIntent();
        switch (intent.getIntExtra("EXTRA-TRANSFER-TYPE", 0)) {
            case DATA_TRANSFER_ONLINE_TYPE_FULL: {
                // Old data is cleared through deleteOldDataFull before the receive buffers are
                // created. restart is set so the app restarts once the user confirms with OK.
                SystemFunctions.deleteOldDataFull();
                buffers = SystemFunctions.createRecieveOTBS();
                restart = true;
            } break;
            case DATA_TRANSFER_ONLINE_TYPE_REFRESH: {
                buffers = new OnlineTransferBuffers();
                long now  = new Date().getTime();
                // Refresh picks buffers with status 0, 4 or 2, plus type 1 buffers whose interval
                // has elapsed since their last successful update. The interval is in minutes and
                // is scaled by 60 * 1000 to milliseconds. For interval 30 and a last update at
                // time t, the buffer is due once now exceeds t + 1,800,000. Results sort by
                // priority, highest first.
                buffers.getOnlineTransferBuffers("status = 0 OR status = 4 OR status = 2 OR (type = 1 AND lastSuccesfullUpdate + ( interval * 60 * 1000 ) < "+ now +")", null, null, null, "priority COLLATE LOCALIZED  DESC ", null);

            } break;
            case DATA_TRANSFER_ONLINE_TYPE_DOWNLOAD: {
                SystemFunctions.deleteOldDataSynchronisation();
                buffers = new OnlineTransferBuffers();
                // Download takes every type 1 buffer regardless of status. It sets runTransaction,
                // which changeToFinishFalse clears again if the transfer ends with an error.
                buffers.getOnlineTransferBuffers("type = 1", null, null, null, null, null);
                SystemConfig.runTransaction = true;
            } break;
            case DATA_TRANSFER_ONLINE_TYPE_SEND: {
                buffers = new OnlineTransferBuffers();
                // Send takes only buffers in direction 1 whose status is 0, 4 or 2, highest
                // priority first.
                buffers.getOnlineTransferBuffers("(status = 0 OR status = 4 OR status = 2) AND direction = 1", null, null, null, "priority COLLATE LOCALIZED  DESC ", null);
            } break;
            case DATA_TRANSFER_ONLINE_TYPE_DAILY_SHIPPING: {

                // Daily shipping clears the documents link table and then builds a single request
                // buffer by hand instead of loading buffers from the database.
                DatabaseHelper.getInstance().deleteTableData(DBD.tbDocumentsLink);

                OnlineTransferBuffer transferBuffer = new OnlineTransferBuffer();

                long val = new Date().getTime();

                // The first constructor argument is the current time in milliseconds; the
                // remaining positional values are passed as they stand.
                transferBuffer = new OnlineTransferBuffer(
                        val, 0, "Order", 0, 0,
                        "","GetDodaciListyHistoricke", "",
                        2,0,
                        0, 0, 0,  "", 2,0, 0);

                transferBuffer.addParameter("driverID",String.valueOf(SystemConfig.driverNum));

                Calendar calendar = Calendar.getInstance();
                //dnesek
                transferBuffer.addParameter("datetimeCreatedTo", String.valueOf(calendar.getTime().getTime()));
                transferBuffer.setDescription(DateTimeFormat.getDateOwnFormat("dd.MM.yyyy",calendar.getTime().getTime()));

                //datum poslaneho zavozu = dnesek
                transferBuffer.addParameter("datetimeCreatedFrom", String.valueOf(calendar.getTime().getTime()));
                // Both bounds come from the same Calendar instant, so the range runs from now to
                // now. The second setDescription prepends the from date to the text set above,
                // which gives the same date twice joined by " - ".
                transferBuffer.setDescription(DateTimeFormat.getDateOwnFormat("dd.MM.yyyy",calendar.getTime().getTime()) +" - "+transferBuffer.getDescription());


                transferBuffer.addParameter("shipping", "true");
                // The buffer is saved before it goes into a fresh one-element list, which becomes
                // the whole transfer for this type.
                transferBuffer.saveToDb();
                buffers = new OnlineTransferBuffers();
                buffers.buffers = new ArrayList<>();
                buffers.buffers.add(transferBuffer);

            } break;
            default: {
                // The default keeps an empty but non-null list, so the empty-view branch below
                // runs.
                buffers = new OnlineTransferBuffers();
                buffers.buffers = new ArrayList<>();
            } break;
        }

        // The adapter is created only for a non-empty list, and the status thread starts under the
        // same condition. updateListView is only run from that thread, so it never runs without an
        // adapter.
        if (buffers != null && buffers.buffers != null && !buffers.buffers.isEmpty()) {

            adapter = new DataTransferOnlineAdapter(
                    this,
                    R.layout.adapter_data_transfer_online,
                    buffers.buffers,
                    headerLayoutTemplate
            );
            listView.setAdapter(adapter);

        }
        else {
            SystemFunctions.printComment("DataTransferOnlineActivity > onCreate(): Nejsou zadne statusy");
            // With nothing to transfer, the empty view is shown and the finished state is
            // displayed at once. onCreate already runs on the UI thread, so runOnUiThread executes
            // changeToFinish immediately.
            listView.setEmptyView(findViewById(R.id.act_DTO_emptyElement));
            runOnUiThread(changeToFinish);
        }

        Activity act = this;
        // Both delayed tasks use this main-looper handler: the transfer after 200 ms and the
        // status thread start after 300 ms. runOnlineTransfer is therefore called first. It is
        // posted even when the buffer list is empty.
        Handler operationConsuming = new Handler(Looper.getMainLooper());
        operationConsuming.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationOnline.runOnlineTransfer(act, "RECIEVE_ONLINE_DATA_NOVY", buffers, false);
            }
        }, 200);

        // Vlákno sledující stav přenosu, dokud neskončí všechny přijímače
        Thread statusThread = new Thread(){
            @Override
            public void run() {
                // testAll is read once and only appears in log messages. The loop condition reads
                // the live recieversFinished and recieversTotalCount fields on each pass.
                int testAll = NotificationOnline.recieversTotalCount;
                SystemFunctions.printComment("DataTransferOnlineActivity > statusThread: spustena metoda run.");
                SystemFunctions.printComment("DataTransferOnlineActivity > statusThread: skoncenych zaznamu " + NotificationOnline.recieversFinished + " z " + testAll);
                Integer testState = 0;
                // The thread reorders its own copy of the list, never the adapter's. Each buffer's
                // state starts at 0 under its ID before polling begins.
                ArrayList<OnlineTransferBuffer> order = new ArrayList<>(buffers.buffers);
                //Initialize states
                for (int i = 0; i < order.size(); i++) {
                    SystemConfig.onlineDataTransferState.put(order.get(i).getID(), testState);
                }

                //start showing state and move to the end of list if necessary
                //until the last reciever is finished
                while (NotificationOnline.recieversFinished < NotificationOnline.recieversTotalCount || NotificationOnline.getUpdateRunning()) {
                    // The loop polls every 200 ms for as long as fewer receivers have finished
                    // than were counted, or NotificationOnline still reports an update running.
                    SystemFunctions.printComment("DataTransferOnlineActivity > statusThread: Kontrola: "+ NotificationOnline.recieversFinished + " < " + testAll);

                    int testJSONNo = 0;
                    int testDelete = 0;
                    int testStartShow = 0;
                    int totalCount, totalCountDb, actualCount, actualCountDb;

                    for (int i = 0; i < order.size(); i++) {
                        OnlineTransferBuffer nextBuffer = order.get(i);


                        if (nextBuffer == null) {
                            SystemFunctions.printComment("DataTransferOnlineActivity > thread(): Kontrola2: " + NotificationOnline.recieversFinished + " < " + NotificationOnline.recieversTotalCount);

                            // A null entry gets -1 for every count, so it is counted as waiting in
                            // testJSONNo.
                            totalCount = -1;
                            actualCount = -1;
                            actualCountDb = -1;
                            totalCountDb = -1;
                        }
                        else {
                            //Pokud ho najde, získá ho, jinak vloží -5
                            actualCount = SystemConfig.onlineDataTransferActual.getOrDefault(nextBuffer.getID(), -5);
                            //Dá -1 jako chybové číslo
                            if (actualCount == -5) {
                                actualCount = -1;
                            }

                            //Pokud ho najde, získá ho, jinak vloží -5
                            totalCount = SystemConfig.onlineDataTransferTotals.getOrDefault(nextBuffer.getID(), -5);
                            //Dá -1 jako chybové číslo
                            if (totalCount == -5) {
                                totalCount = -1;
                            }

                            //Pokud ho najde, získá ho, jinak vloží -5
                            actualCountDb = SystemConfig.onlineDataTransferDbActual.getOrDefault(nextBuffer.getID(), -5);
                            //Dá -1 jako chybové číslo
                            if (actualCountDb == -5) {
                                actualCountDb = -1;
                            }

                            //Pokud ho najde, získá ho, jinak vloží -5
                            totalCountDb = SystemConfig.onlineDataTransferDbTotals.getOrDefault(nextBuffer.getID(), -5);
                            //Dá -1 jako chybové číslo
                            if (totalCountDb == -5) {
                                totalCountDb = -1;
                            }
                        }

                        // An actual count of -1 means no progress has been recorded yet. Matching
                        // actual and total counts for both loading and saving mean done. Any other
                        // non-negative actual count means in progress. A count below -1 reaches
                        // the done branch only when the totals equal it too; otherwise no branch
                        // applies.
                        if (actualCount == -1) {
                            testJSONNo += 1;
                        } else if (actualCount == totalCount && actualCountDb == totalCountDb) {
                            // Tady říkáme, že hlásí success, tak ho přehodíme na konec
                            testDelete += 1;

                            // State 2 marks the buffer as moved. When the loop reaches the same
                            // buffer again at the end of the list, it stays put, so each buffer
                            // moves down only once.
                            if(SystemConfig.onlineDataTransferState != null && SystemConfig.onlineDataTransferState.get(nextBuffer.getID()) != null){
                                Integer actual = SystemConfig.onlineDataTransferState.getOrDefault(nextBuffer.getID(), testState);
                                if (actual != 2) {
                                    //update testState
                                    SystemConfig.onlineDataTransferState.put(nextBuffer.getID(), 2);
                                    //move that one to the end of list
                                    order.add(nextBuffer);
                                    // The buffer is appended and then removed from position i, and
                                    // i is stepped back so the element that shifted into i is
                                    // still visited. Example: [A,B,C] with A done at i=0 becomes
                                    // [A,B,C,A], then [B,C,A], and the next pass checks B at index
                                    // 0.
                                    order.remove(i);
                                    // Cheat actual position, don't skip anybody
                                    i = i - 1;
                                }
                            }
                        } else if (actualCount > -1) {
                            // State 1 marks the buffer as raised, so a buffer still in progress is
                            // moved to the front only once.
                            testStartShow += 1;

                            if(SystemConfig.onlineDataTransferState != null && SystemConfig.onlineDataTransferState.get(nextBuffer.getID()) != null) {
                                Integer actual = SystemConfig.onlineDataTransferState.getOrDefault(nextBuffer.getID(), testState);
                                if (actual != 1) {
                                    //update testState
                                    SystemConfig.onlineDataTransferState.put(nextBuffer.getID(), 1);
                                    //move that one to the start of a list
                                    order.add(0, order.get(i));
                                    // A copy is inserted at the front, which shifts the original
                                    // to i+1 where it is removed. Elements after it keep their
                                    // indexes, so none are skipped. Example: [A,B,C] with B
                                    // running at i=1 becomes [B,A,B,C], then [B,A,C], and the loop
                                    // continues with C at index 2.
                                    order.remove(i+1);
                                }
                            }
                        }
                    }
                    SystemFunctions.printComment("DataTransferOnlineActivity > statusThread: updateListView() ::Echo testJSONNo:" + testJSONNo + " a testDelete:" + testDelete + " a testStartShow:" + testStartShow + " Reciever info:" + NotificationOnline.recieversFinished + " z " + testAll);
                    // The UI thread gets its own copy, so reordering in the next pass can't change
                    // the list while the adapter is reading it.
                    final ArrayList<OnlineTransferBuffer> snapshot = new ArrayList<>(order);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // buffers.buffers is cleared and refilled in place rather than
                            // replaced, so the list object passed to the adapter constructor keeps
                            // its identity.
                            buffers.buffers.clear();
                            buffers.buffers.addAll(snapshot);
                            updateListView.run();
                        }
                    });

                    //Sleep
                    try {
                        // An interruption is only logged; the loop keeps polling.
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                //teď je v updatu dokončeno, zjisti test_fail
                boolean testFailt = true;
                // The result counts as success unless some buffer's actual count is -2. The scan
                // stops at the first -2 or when the actual map is null. testFailt true leads to
                // changeToFinish, false to changeToFinishFalse.
                if(buffers != null && buffers.buffers != null){
                    for (int i = 0; i < order.size(); i++) {
                        OnlineTransferBuffer nextBuffer = order.get(i);

                        if(SystemConfig.onlineDataTransferActual == null) break;

                        if (SystemConfig.onlineDataTransferActual.get(nextBuffer.getID()) != null && SystemConfig.onlineDataTransferActual.get(nextBuffer.getID()) == -2) {
                            testFailt = false;
                            break;
                        }
                    }
                }

                // The follow-up order checks are queued on the UI thread in this order. A daily
                // shipping type of 0 adds the order detail count and 1 adds the shipped documents
                // search; any other value adds neither.
                runOnUiThread(SystemFunctions.getInstance().findUndeliveredOrders);
                runOnUiThread(SystemFunctions.getInstance().findUncoveredOrders);
                if(SystemConfig.activeOlympHHT.getDailyShippingType() == 0){
                    runOnUiThread(SystemFunctions.getInstance().countOrderDetsForShipping);
                }else if (SystemConfig.activeOlympHHT.getDailyShippingType() == 1) {
                    runOnUiThread(SystemFunctions.getInstance().findShippedDocuments);
                }

                if (testFailt) {
                    runOnUiThread(changeToFinish);
                } else {
                    runOnUiThread(changeToFinishFalse);
                }

                //Slip, last update
                try {
                    // A short pause comes before one last list refresh, so the final counts show
                    // after the result view appears.
                    sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(updateListView);

            }
        };

        //Pokud má thread odstartovat
        if(buffers != null && buffers.buffers != null && !buffers.buffers.isEmpty()) {

            // The status thread starts only when there are buffers to watch. Otherwise the empty
            // branch above has already shown the finished state.
            operationConsuming.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusThread.start();
                }
            }, 300);
        }

        btOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SystemFunctions.printCommentSys("DataTransferOnlineActivity > btOK.onClick(): kliknuto na OK");

                //Ukončí aktivitu
                finish();

                // finish() is called first; the restart follows only for the full transfer.
                if(restart){
                    SystemFunctions.printCommentSys("DataTransferOnlineActivity > btOK.onClick(): aplikace bude restartovana.");
                    SystemFunctions.getInstance().restartApp(mContext, mActivity);
                }
            }
        });

    }


    /**
     * super is not called, so the back key leaves the activity open and is only logged.
     */
    @Override
    public void onBackPressed() {
        //prázdná metoda => zabránění zastavení aktivity povelem back
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
    }

    /**
     * Spustí smazání zastaralých dat
     */
    public void deleteOldData() {

        //Dnešní začátek půlnoci
        Calendar calendarNow = Calendar.getInstance();
        // calendarNow is set to midnight at the start of today. Visits and orders created before
        // it count as unfinished leftovers.
        calendarNow.set(Calendar.HOUR_OF_DAY, 0);
        calendarNow.set(Calendar.MINUTE, 0);
        calendarNow.set(Calendar.SECOND, 0);
        calendarNow.set(Calendar.MILLISECOND, 0);
        SystemFunctions.printComment("Today morning: " + calendarNow.getTimeInMillis());

        //Datum pro smazané.
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(Calendar.HOUR_OF_DAY, 0);
        calendarEnd.set(Calendar.MINUTE, 0);
        calendarEnd.set(Calendar.SECOND, 0);
        calendarEnd.set(Calendar.MILLISECOND, 0);
        // Calendar is lenient by default, so a day number at or below zero rolls back into the
        // previous month. Example: on the 3rd with TEMP_HISTORY_DAYS 7, the day becomes -4 and
        // normalizes to seven days before today's midnight.
        calendarEnd.set(Calendar.DAY_OF_MONTH, calendarEnd.get(Calendar.DAY_OF_MONTH) - SystemConfig.TEMP_HISTORY_DAYS);

        //Získá návštěvy, které nejsou vyřízené
        Visits visits = new Visits();
        visits.getVisits("state <> 1 AND dateTime < " + calendarNow.getTimeInMillis(), null, null, null, null, null);
        // Every visit from before today that is not in state 1 is moved to status 3.
        visits.changeStatusAllVisits(3);

        //získá návštěvy k vymazání protože je to historie
        visits = new Visits();
        visits.getVisits("state <> 1 AND dateTime < " + calendarEnd.getTimeInMillis(), null, null, null, null, null);
        // totalRowsDb accumulates across the three selections and is not reset here, so it adds to
        // whatever value it already held.
        SystemConfig.totalRowsDb += visits.visits.size();

        //Získá objednávky, které nejsou vyřízené
        Orders orders = new Orders();
        orders.getOrders("state <> 1 AND state <> 9 AND state <> 12 AND state <> 13 AND datetimeCreate < " + calendarNow.getTimeInMillis(), null, null, null, null, null);
        // Orders from before today that are not in state 1, 9, 12 or 13 are flagged historyTemp.
        // The next query picks the flagged ones older than the history limit.
        orders.changeHistoryTempAllOrders(true);

        //získá objednávky, které jsou k odstranění
        orders = new Orders();
        orders.getOrders("historyTemp = 1  AND datetimeCreate < " + calendarEnd.getTimeInMillis(), null, null, null, null, null);
        SystemConfig.totalRowsDb += orders.orders.size();

        //získá nabídky k vymazání
        Calendar calNabidka = Calendar.getInstance();
        calNabidka.set(Calendar.HOUR_OF_DAY, 0);
        calNabidka.set(Calendar.MINUTE, 0);
        calNabidka.set(Calendar.SECOND, 0);
        calNabidka.set(Calendar.MILLISECOND, 0);
        calNabidka.set(Calendar.DAY_OF_MONTH, calNabidka.get(Calendar.DAY_OF_MONTH) - SystemConfig.OFFER_HISTORY_DAYS);

        Orders nabidky = new Orders();
        nabidky.getOrders("state = 13 AND datetimeCreate < " + calNabidka.getTimeInMillis(), null, null, null, null, null);
        // Offers are orders in state 13. They use their own OFFER_HISTORY_DAYS limit, counted back
        // from today's midnight the same way.
        SystemConfig.totalRowsDb += nabidky.orders.size();

        //Nastavení počtu smazaných
        if (SystemConfig.totalRowsDb == 0) {
            // A total of zero is stored as -1.
            SystemConfig.totalRowsDb = -1;
        }

        //Smazání notifikací
        DatabaseHelper.getInstance().deleteTableData(DBD.tbNotification);

        //Smazání položek objednávek ve stavu 9 nebo 12
        DatabaseHelper.getInstance().query("DELETE FROM " + DBD.tbOrderDets + " WHERE " + DBD.tbOrderDets + ".ID IN ( SELECT " + DBD.tbOrderDets + ".ID FROM " + DBD.tbOrderDets + " JOIN " + DBD.tbOrders + " ON (" + DBD.tbOrderDets + ".orderID = " + DBD.tbOrders + ".ID)" + "   " + " WHERE " + DBD.tbOrders + ".state = 9 OR " + DBD.tbOrders + ".state = 12);");

        //Smazání objednávek ve stavu 9 nebo 12
        DatabaseHelper.getInstance().query("DELETE FROM " + DBD.tbOrders + " WHERE " + DBD.tbOrders + ".state = 9 OR " + DBD.tbOrders + ".state = 12;");

        //Smazání historických návštěv, objednávek a nabídek
        DatabaseHelper.getInstance().beginTransaction();
        // By now the state 9 and 12 orders and their details are gone. The details are deleted
        // first because their query finds them through a join on the orders table. The visits,
        // orders and offers selected above are then cleared together inside one transaction.
        visits.clearVisits();
        orders.clearOrders();
        nabidky.clearOrders();
        DatabaseHelper.getInstance().setAndEndTransaction();


        // The flag is set only after all deletions have run.
        SystemConfig.oldDataDeleted = true;
    }

    /**
     * Metoda pro slouží k úspěšnému dokončení operace a ukává popup OK v barvě normálního řádku v listview
     */
    private final Runnable changeToFinish = new Runnable() {
        // The result text is set, but rlResult keeps the background it has in the layout; only
        // changeToFinishFalse recolors it.
        public void run() {

            SystemFunctions.printCommentSys("DataTransferOnlineActivity > changeToFinishFalse: Prijem dokoncen v poradku.");

            //Skryje textview načítání
            rlProgress.setVisibility(View.GONE);

            //Zobrací textview potvrzení přenosu
            rlOk.setVisibility(RelativeLayout.VISIBLE);

            //Texvtview barevný výsledek
            tvResult.setText(getResources().getString(R.string.act_DTO_vseVPoradku));

            rlResult.setVisibility(View.VISIBLE);

            if(restart) {
                btOK.setText(getResources().getString(R.string.act_DTO_zavritRestartovat));
            }else {
                btOK.setText(getResources().getString(R.string.act_DTO_zavrit));
            }

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
            // 150 dp is converted to pixels for the current density. At a density of 2.0 this
            // gives 300 px of bottom margin on the list once the result is shown.
            params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
            listView.requestLayout();
        }
    };

    /**
     * Metoda pro slouží k neúspěšnému dokončení operace a ukává popup OK v barvě chybového  řádku v listview
     */
    private final Runnable changeToFinishFalse = new Runnable() {
        // This mirrors changeToFinish but adds the error text and negative background, and clears
        // runTransaction.
        public void run() {

            SystemFunctions.printCommentSys("DataTransferOnlineActivity > changeToFinishFalse: Prijem dokoncen s nejakou chybou.");

            //Skryje textview načítání
            rlProgress.setVisibility(View.GONE);

            //Zobrací textview potvrzení přenosu
            rlOk.setVisibility(RelativeLayout.VISIBLE);

            //Texvtview s výsledkem chybné operace
            tvResult.setText(getResources().getText(R.string.act_DTO_chybaCelkova));

            //RelativeLayout barevně indikují výsledek operace
            rlResult.setBackgroundColor(getResources().getColor(R.color.colorNegative40));

            rlResult.setVisibility(View.VISIBLE);

            if(restart) {
                btOK.setText(getResources().getString(R.string.act_DTO_zavritRestartovat));
            }else {
                btOK.setText(getResources().getString(R.string.act_DTO_zavrit));
            }

            // runTransaction is reset here, so a download that ends with an error leaves it false.
            SystemConfig.runTransaction = false;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
            params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
            listView.requestLayout();
            // System.gc only asks the runtime to collect garbage; it does not force a collection.
            System.gc();
        }
    };

    /**
     * Metoda updatuje ListView při každé změně ve vláknu.
     */
    private final Runnable updateListView = new Runnable() {
        // This must run on the UI thread with a non-null adapter. The adapter shares the list that
        // receives the status thread's new order on the UI thread, so it shows on each refresh.
        public void run() {
            // The adapter is told that its list changed, so it redraws using the order copied in
            // by the status thread.
            SystemFunctions.printComment("DataTransferOnlineActivity > updateListView(): skutečné spuštění");
            adapter.notifyDataSetChanged();
        }
    };

}
