package cz.xb1.perseus.system;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.OnlineStatusActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Objekt zodpovědny za zobrazeni notifikace v oznamovaci liste
 * a jiné operace s ní spojené
 */
public class NotificationOnline {

    static Context mContext;
    static NotificationManager notificationManager;
    static NotificationCompat.Builder builder;
    static String notificationChannelID;            // ID kanálu tohoto typu notifikace
    /**
     * These initialisers run when the class loads. SystemFunctions must already hold a context
     * before this class is first used.
     */
    static String NOTIFICATION_TITLE = SystemFunctions.getInstance().getContext().getResources().getString(R.string.notifikace_nadpis);                      // Titulek notifikace
    static String NOTIFICATION_SHORT_TEXT = SystemFunctions.getInstance().getContext().getResources().getString(R.string.notifikace_kratkyText);      // Kratky text notifikace
    static Timer myTimer;
    static MyTimerTask myTimerTask;
    static long posledniSpusteni;               // Posledni spusteni Timeru
    static int TIMER_DELAY = 1000;              // Delay pro prvni spusteni timeru po spusteni programu v milisekundach
    static int TIMER_PERIOD = 480000;           // Jak casto se bude timer spoustet v ms (8min = 480000 ms)
    static int UPDATE_RUNNING_TIMEOUT = 1800000;// Po kolika ms (30 min) se probihajici update povazuje za ukonceny
    static int NOTIFICATION_ID = 5;             // Id notifikace :-)
    static int CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_DEFAULT; // Jak moc duležite notifikace jsou
    static int NOTIFICATION_PRIOROTY = Notification.PRIORITY_DEFAULT;
    static String CHANNEL_NAME = SystemFunctions.getInstance().getContext().getResources().getString(R.string.notifikace_nazevKanalu);
    static String CHANNEL_DESCRIPTION = SystemFunctions.getInstance().getContext().getResources().getString(R.string.notifikace_popisKanalu);
    static boolean firstRun = false;
    static boolean secondRun = false;
    public static int recieversTotalCount = 0;
    public static int recieversFinished = 0;
    static long lastUpdateStartTime = 0;

    public final static int ONLINE_FORBIDDEN_RECIEVE = 1;
    public final static int ONLINE_FORBIDDEN_ALL = 2;

    /**
     * Vytvoří nový kanál pro notifikace a zobrayí notifikaci
     * @param context
     */
    public NotificationOnline(Context context, String notificationChannelID) {
        // All static methods use this context, so the constructor must run before any of them.
        mContext = context;
        NotificationOnline.notificationChannelID = notificationChannelID;

        init();
        createNotification();
    }

    /**
     * Metoda zavoalna pri znovunastartovani, zrusi veskere mozne procesy a zaznam o probihajicim updatu
     */
    public static void init() {
        synchronized (NotificationOnline.class) {
            stopUpdateRunning();
            recieversTotalCount = 0;
            recieversFinished = 0;
        }
    }

    /**
     * Metoda pro zjisteni zda uz neprobiha jiny update
     * @return
     */
    public static boolean getUpdateRunning() {
        return getUpdateRunning(true);
    }

    /**
     * Metoda pro zjisteni zda uz neprobiha jiny update
     * @return
     */
    public static boolean getUpdateRunning(boolean showMessages) {
        if (showMessages) {
            SystemFunctions.printCommentSys("ONLINE NotificationOnline > getUpdateRunning(): lastUpdateStartTime " + DateTimeFormat.getDateOwnFormat("yyyy-MM-dd HH:mm:ss", lastUpdateStartTime));
        }
        // A start time of 0 means no update is running.
        if (lastUpdateStartTime == 0l) {
            return false;
        } else {
            // The flag expires 30 minutes (1800000 ms) after startUpdateRunning(). init() then
            // clears it and also zeroes both receiver counters.
            if (new Date().getTime() - lastUpdateStartTime > UPDATE_RUNNING_TIMEOUT) {
                SystemFunctions.printCommentSys("ONLINE NotificationOnline > getUpdateRunning(): update uz probiha moc dlouho, cas bude resetovan");
                init();
                return false;
            } else {
                if (showMessages) {
                    SystemFunctions.printCommentSys("ONLINE NotificationOnline > getUpdateRunning(): vracim true, probiha jiny update");
                }
                return true;
            }
        }
    }

    /**
     * Metoda pro oznaceni, ze online komunikace prave probiha
     */
    public static void startUpdateRunning() {
        lastUpdateStartTime = new Date().getTime();
    }

    /**
     * Zastaveni online komunikace
     */
    public static void stopUpdateRunning() {
        lastUpdateStartTime = 0l;
    }

    /**
     * Metoda pro zobrazeni notifikace Probiha synchronizace
     * @param show
     */
    public static void showNotificationProgress(boolean show) {
        // When show is true, the bar is indeterminate (max and progress are both 0). False removes
        // it.
        builder.setProgress(0, 0, show);
        if (show) {
            builder.setSmallIcon(R.drawable.animationfile);
        } else {
            // Po dokonceni komunikace zmenim ikonu dle poctu zaznamu
            ContentValues status = getOnlineStatus();
            // "ok" is left out. Any record waiting, failed or due again shows the error icon.
            int kolekce = (Integer) status.get("new") + (Integer) status.get("error") + (Integer) status.get("repeat");
            if (kolekce > 0) {
                // Nastavim chybovou ikonu
                builder.setSmallIcon(R.drawable.onlinestatus_error);
            } else {
                // Nastavim volnou ikonu
                builder.setSmallIcon(R.drawable.onlinestatus_free);
            }
        }
        // The same NOTIFICATION_ID replaces the existing notification rather than adding a new
        // one.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Vyvori notifikaci a jeji kanal
     */
    public void createNotification() {

        // The builder is static and shared. showNotificationProgress() and updateNotification()
        // need it, so they only work after the constructor.
        builder = new NotificationCompat.Builder(mContext, notificationChannelID)
                .setSmallIcon(R.drawable.onlinestatus_free)
                .setContentTitle(NOTIFICATION_TITLE)
                .setContentText(NOTIFICATION_SHORT_TEXT)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(""))
                .setPriority(NOTIFICATION_PRIOROTY);

        // The channel is created before updateNotification() posts. On Android 8 and later, a
        // notification sent to a channel that does not exist is not shown.
        createNotificationChannel();
        updateNotification();
    }

    /**
     * Nastaveni timeru na online synchronizace
     * @param activity Instance aktivity u ktere je Timer spousten
     */
    public static void scheduleTimer(Activity activity) {
        SystemFunctions.printCommentSys("ONLINE NotificationOnline > scheduleTimer(): spoustim planovani");
        myTimerTask = new MyTimerTask(activity);
        myTimer = new Timer();
        // The first run comes 1 s after scheduling and then every 8 minutes.
        myTimer.schedule(myTimerTask, TIMER_DELAY, TIMER_PERIOD);
    }

    /**
     * Reset timeru na online synchronizace
     */
    public static void resetTimer() {
        SystemFunctions.printCommentSys("ONLINE NotificationOnline > resetTimer(): resetuju planovani");
        // The old timer is cancelled so that two timers never fire. scheduleTimer() must have run
        // first.
        myTimer.cancel();
        myTimer = new Timer();
        myTimerTask = new MyTimerTask();
        // After a reset, the first run waits a full period, and the task has no activity.
        myTimer.schedule(myTimerTask, TIMER_PERIOD, TIMER_PERIOD);
    }

    /**
     * Metoda které vrací online status v podobě kolekci jednotlivých statusů
     */
    public static ContentValues getOnlineStatus() {
        // zrodobrazim poradek kolekci zaznamu v Online komunikacni tabulce podle stavu

        OnlineTransferBuffers onlineTransferBuffersOK = new OnlineTransferBuffers();
        onlineTransferBuffersOK.getOnlineTransferBuffers("status = 1", null, null, null, null, null);

        OnlineTransferBuffers onlineTransferBuffersNEW = new OnlineTransferBuffers();
        // Records of type 1 never count as new or error; they are counted only under repeat.
        onlineTransferBuffersNEW.getOnlineTransferBuffers("(status = 0 OR status = 4) AND type != 1", null, null, null, null, null);

        OnlineTransferBuffers onlineTransferBuffersFAILED = new OnlineTransferBuffers();
        onlineTransferBuffersFAILED.getOnlineTransferBuffers("status = 2 AND type != 1", null, null, null, null, null);

        // Do repeat pocitam zaznamy, ktere prekrocily casovy limit, a zaznamy se status != 1
        long nyni = new Date().getTime();
        OnlineTransferBuffers onlineTransferBuffersREPEAT = new OnlineTransferBuffers();
        // interval is in minutes. With interval 15, a record is due once its last success is more
        // than 900000 ms old. A status other than 1 also counts it.
        onlineTransferBuffersREPEAT.getOnlineTransferBuffers("type = 1 AND (lastSuccesfullUpdate + ( interval * 60 * 1000 ) < " + nyni + " OR status != 1)", null, null, null, null, null);

        ContentValues kolekce = new ContentValues();
        kolekce.put("ok", onlineTransferBuffersOK.buffers.size());
        kolekce.put("new", onlineTransferBuffersNEW.buffers.size());
        kolekce.put("error", onlineTransferBuffersFAILED.buffers.size());
        kolekce.put("repeat", onlineTransferBuffersREPEAT.buffers.size());

        return kolekce;
    }

    /**
     * Vytvori novy kanal pro notifikace tohoto typu a zaregistruje ho
     */
    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(notificationChannelID, CHANNEL_NAME, CHANNEL_IMPORTANCE);
        // With no sound set, the channel is silent even at default importance.
        channel.setSound(null, null);
        channel.setDescription(CHANNEL_DESCRIPTION);
        // Register the channel with the system
        NotificationManager notificationManager = mContext.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            // Calling this again with an existing channel ID does not change that channel's
            // importance or sound.
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Spusti proces online komunikace
     *
     * @param activity
     * @param intentID Hodnota pro intent ID. Pokud bude NULL, pouzije se hodnota ONETIME
     * @param onlineTransferBuffer Buffer online komunikace ke zpracovani
     * @param forceOnlineProcess True pro aby se online komunikace spustila i v pripade ze probiha jina synchronizace, false aby k tomu nedoslo
     *
     */
    public static void runOnlineTransfer(Activity activity,
                                         String intentID,
                                         OnlineTransferBuffer onlineTransferBuffer,
                                         boolean forceOnlineProcess)
    {
        OnlineTransferBuffers onlineTransferBuffers = new OnlineTransferBuffers();
        onlineTransferBuffers.buffers = new ArrayList<OnlineTransferBuffer>();
        onlineTransferBuffers.buffers.add(onlineTransferBuffer);

        runOnlineTransfer(activity, intentID, onlineTransferBuffers, forceOnlineProcess);
    }


    /**
     * Metoda zajisti registraci vsech aktivit pro komunikaci, kontroly plateb apod.
     *
     * @param activity
     * @param intentID
     * @param onlineTransferBuffers
     * @param forceOnlineProcess Proces se spusti i kdyz probiha jiny online proces
     */
    public static void runOnlineTransfer(   Activity activity,
                                            String intentID,
                                            OnlineTransferBuffers onlineTransferBuffers,
                                            boolean forceOnlineProcess)
    {
        // Kontroluju atribut updateRunning
        SystemFunctions.printCommentSys("ONLINE NotificationOnline > runOlnineTransfer(): spustena online komunikace s intentID : " + intentID + " a pocetm bufferu " + onlineTransferBuffers.buffers.size());
        // The check and the set happen under one class lock, so two callers cannot both see no
        // running update and both start one. getUpdateRunning() may call init(), which locks the
        // same class again; Java intrinsic locks are reentrant, so this does not block.
        synchronized (NotificationOnline.class) {
           if (getUpdateRunning()) {
                SystemFunctions.printCommentSys("ONLINE NotificationOnline > runOnlineTransfer: zrovna probiha jiny update");
                // With forceOnlineProcess true and an update already running, the transfer goes
                // ahead without a new start time and without turning on the progress animation.
                if (!forceOnlineProcess) {
                    // Zavolam metody na schovani progressu online synchronizace
                    if ("TIMER_DAILY_MENU".equals(intentID)) {
                        ((DailyMenuActivity)activity).hideProgressOnline();
                    }
                    return;
                }
            } else {
               // Nastavim zacatek probihajiciho updatu
               startUpdateRunning();
               // zapnu zobrazeni progressu indexovou animaci v notifikaci
               showNotificationProgress(true);
           }
        }

        // Pokud neni intentID zadane, pouzivam hodnotu pro onetime
        if (intentID == null || intentID.equals("")) {
            // Null or empty becomes "ONETIME", which is then used in the receiver action names.
            intentID = "ONETIME";
        }
        int priority = 0;
        // With nothing to send, the running flag is cleared here and the icon is recomputed,
        // because there are no receivers to do it.
        if (onlineTransferBuffers == null || onlineTransferBuffers.buffers == null || onlineTransferBuffers.buffers.size() == 0) {
            if (activity != null) {
                if (intentID.equals("ONLINE_STATUS_ACTIVITY")) {
                    // Schovam progress upozornujici na provadeni online synchronizace
                    ((OnlineStatusActivity)activity).hideProgress();
                    // Zobrazim Toast message ze v datech nejsou zadne zaznamy k odeslani
                    ((OnlineStatusActivity)activity).showToast(mContext.getResources().getString(R.string.act_onlineStatus_zadnaData));
                }
                if (intentID.equals("TIMER_DAILY_MENU")) {
                        // Metoda na schovani progressu
                        ((DailyMenuActivity)activity).hideProgressOnline();
                }
            }
            // Zastavim priznak probihajiciho procesu online synchronizace
            stopUpdateRunning();
            // Odstranim indexovou animaci v notifikaci
            showNotificationProgress(false);
        } else {
            // Aktualizuju buffery
            onlineTransferBuffers.updateBuffers();
            // registruji reciever pro kazdy zaznam
            for (OnlineTransferBuffer onlineTransferBuffer1 : onlineTransferBuffers.buffers) {
                // Registruji reciever
                IntentFilter intentFilter = new IntentFilter(intentID + "#" + onlineTransferBuffer1.getID());
                // Each buffer gets its own receiver on the action intentID + "#" + buffer ID, so
                // results from different buffers and callers stay apart. recieversTotalCount adds
                // up across calls and is zeroed only by init().
                SystemFunctions.printCommentSys("OnlineStatusActivity > runOnlineTransfer: Registruju reciever " + intentFilter.getAction(0), 1);
                OnlineStatusBroadcastReciever onlineStatusBroadcastReciever = new OnlineStatusBroadcastReciever(activity);
                SystemFunctions.registerReceiver(mContext, onlineStatusBroadcastReciever, intentFilter);
                // Pripoctu pocet recieveru ke zpracovani
                recieversTotalCount++;
            }
            // Chvilku pockam
            try {
                // All receivers are registered before any buffer executes, and there is a 500 ms
                // pause between. The pause runs on the calling thread. An interrupt becomes a
                // RuntimeException.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Spustim proces posilani vsech bufferu
            for (OnlineTransferBuffer onlineTransferBuffer1 : onlineTransferBuffers.buffers) {
                // Zavolam metody na zobrazeni progressu
                if (intentID.equals("TIMER_DAILY_MENU")) {
                    ((DailyMenuActivity) activity).updateProgressOnline(recieversFinished, recieversTotalCount);
                }
                // Pri zmene priority mezi buffery se pred dalsim zpracovanim chvili pocka
                if (priority == 0) {
                    // A priority of 0 means none has been seen yet. A buffer whose own priority is
                    // 0 leaves it at 0, so the next buffer is again taken as the first one and no
                    // pause happens.
                    priority = onlineTransferBuffer1.getPriority();
                    SystemFunctions.printComment("OnlineStatusActivity > runOnlineTransfer: prvni priorita v seznamu, nastavuju pripritu na : " + onlineTransferBuffer1.getPriority());
                } else {
                    if (priority != onlineTransferBuffer1.getPriority()) {
                        SystemFunctions.printComment("OnlineStatusActivity > runOnlineTransfer: Zmena priorit z " + priority + " na " + onlineTransferBuffer1.getPriority());
                        // Davam si pauzu
                        try {
                            // There is a 1 s pause each time the priority differs from the
                            // previous buffer's. The number of pauses depends on the list order:
                            // sorted input groups equal priorities, so fewer pauses.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        priority = onlineTransferBuffer1.getPriority();
                    }
                }
                onlineTransferBuffer1.execute(mContext, intentID);
            }
        }
    }

    /**
     * Aktualizuje složitější notifikaci v oznamovací liště
     */
    public static void updateNotification() {

        // Získám správce notifikací
        notificationManager = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Získám stav online komunikace
        ContentValues kolekce = getOnlineStatus();

        // Nastavuji dlouhy text notifikace zobrazovany po rozbaleni notifikace
        String bigText = "";
        // Bitmapa doplnujici ikonu (Pro zobrazeni malych ikon v menu)
        Bitmap largeIcon = null;

        // Pokud je neco k odeslani
        int kolekce2 = (Integer) kolekce.get("new") + (Integer) kolekce.get("error") + (Integer) kolekce.get("repeat");
        // The count shown is new + error + repeat. "ok" only appears in the expanded text.
        if (kolekce2 > 0) {
            // Aktualizuju kratky text notifikace
            builder.setContentText(mContext.getResources().getString(R.string.notifikace_pocetCekajicich) + kolekce2 );
            // Nactu bitmapu doplnujici icony
            largeIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.traffic_light_red);
        } else {
            // Aktualizuju kratky text notifikace
            builder.setContentText(mContext.getResources().getString(R.string.notifikace_zadneCekajici) );
            // Nactu bitmapu doplnujici icony
            largeIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.traffic_light_green);
        }
        bigText = mContext.getResources().getString(R.string.notifikace_vyrizeneZaznamy) + kolekce.get("ok") + "\n" + mContext.getResources().getString(R.string.notifikace_cekajiciZaznamy) + kolekce.get("new") + "\n" + mContext.getResources().getString(R.string.notifikace_chyboveZaznamy) + kolekce.get("error") + "\n" + mContext.getResources().getString(R.string.notifikace_pravidelneChyboveZaznamy) + kolekce.get("repeat");
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigText));
        // Nastavuju doplnujici bitmapu
        builder.setLargeIcon(largeIcon);
        // Aktualizuju notifikaci
        Notification notification = builder.build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Metoda pro mazani notifikace v oznamovaci liste
     */
    public void cancelNotification() {
        // cancelAll() removes every notification this app has posted, not only NOTIFICATION_ID.
        notificationManager.cancelAll();
    }

    /**
     * Metoda pro ziskani priznaku firstRun
     *
     * @return
     */
    public static boolean getFirstRun() {
        SystemFunctions.printComment("ONLINE NotificationOnline > getFirstRun(): " + firstRun);
        return firstRun;
    }

    /**
     * Metoda pro nastaveni priznaku firstRun
     *
     * @param t
     */
    public static void setFirstRun(boolean t) {
        SystemFunctions.printComment("ONLINE NotificationOnline > setFirstRun(): " + t);
        firstRun = t;
    }

    /**
     * Metoda pro zjisteni zda nejsou momentalne vypnute online funkce
     *
     * @param showMessages Udava zda se mají hlasky zobrazit v comentu
     * @return true Kdyz je zakazano, jinak false
     */
    public static boolean isOnlineSyncForbidden(int forbiddenType, boolean showMessages) {

        // The "always forbidden" setting overrides both time windows.
        if (SystemConfig.activeOlympHHT.isForbiddenOnlineAllAlways()) {
            if (showMessages) {
                SystemFunctions.printCommentSys("ONLINE NotificationOnline > isOnlineSyncForbidden(): cela komunikace online je zakazana.");
            }
            return true;
        }

        String from = "", to = "";
        // An unknown forbiddenType leaves from and to empty, so the result is false.
        switch (forbiddenType) {
            case ONLINE_FORBIDDEN_RECIEVE : from = SystemConfig.activeOlympHHT.getForbiddenOnlineSyncFrom();
                                            to = SystemConfig.activeOlympHHT.getForbiddenOnlineSyncTo();
                                            break;
            case ONLINE_FORBIDDEN_ALL :     from = SystemConfig.activeOlympHHT.getForbiddenOnlineAllFrom();
                                            to = SystemConfig.activeOlympHHT.getForbiddenOnlineAllTo();
                                            break;
        }

        if (showMessages) {
            SystemFunctions.printCommentSys("ONLINE NotificationOnline > isOnlineSyncForbidden(): spustena kontrola povoleni onlinu, nastavene hodnoty: " + from + " - " + to);
        }
        // An empty bound means no window, so sync is allowed.
        if (from.equals("") || to.equals("")) {
            if (showMessages) {
                SystemFunctions.printCommentSys("ONLINE NotificationOnline > isOnlineSyncForbidden(): nektera z hodnot neni vyplnena, tedy je povoleno");
            }
            return false;
        }

        int[] zadaneHodnoty = new int[4];

        // Both bounds must be exactly 5 characters in HH:MM form, e.g. "22:30" gives 22 and 30.
        // The character at index 2 is not checked.
        if (from.length() != 5) {
            if (showMessages) {
                SystemFunctions.printCommentSys("ONLINE NotificationOnline > isOnlineSyncForbidden(): chybne zadana hodnota zakazane online synchronizace OD: " + from);
            }
            return false;
        }
        if (to.length() != 5) {
            if (showMessages) {
                SystemFunctions.printCommentSys("ONLINE NotificationOnline > isOnlineSyncForbidden(): chybne zadana hodnota zakazane online synchronizace DO: " + to);
            }
            return false;
        }
        try {
            zadaneHodnoty[0] = Integer.parseInt(from.substring(0, 2));
        } catch (java.lang.NumberFormatException e) {
            SystemFunctions.printCommentSys("ONLINE NotificationOnline > isOnlineSyncForbidden(): chybne zadana hodnota hodin casu od: " + from.substring(0,2));
            return false;
        }
        try {
            zadaneHodnoty[1] = Integer.parseInt(from.substring(3, 5));
        } catch (java.lang.NumberFormatException e) {
            SystemFunctions.printCommentSys("ONLINE NotificationOnline > isOnlineSyncForbidden(): chybne zadana hodnota minut casu od: " + from.substring(3,5));
            return false;
        }
        try {
            zadaneHodnoty[2] = Integer.parseInt(to.substring(0, 2));
        } catch (java.lang.NumberFormatException e) {
            SystemFunctions.printCommentSys("ONLINE NotificationOnline > isOnlineSyncForbidden(): chybne zadana hodnota hodin casu do: " + to.substring(0,2));
            return false;
        }
        try {
            zadaneHodnoty[3] = Integer.parseInt(to.substring(3, 5));
        } catch (java.lang.NumberFormatException e) {
            SystemFunctions.printCommentSys("ONLINE NotificationOnline > isOnlineSyncForbidden(): chybne zadana hodnota minut casu do: " + to.substring(3,5));
            return false;
        }

        // Both calendars use today's date with the current seconds and milliseconds, and only the
        // hour and minute replaced.
        Calendar kalendarOd = Calendar.getInstance();
        kalendarOd.set(Calendar.HOUR_OF_DAY, zadaneHodnoty[0]);
        kalendarOd.set(Calendar.MINUTE, zadaneHodnoty[1]);

        Calendar kalendarDo = Calendar.getInstance();
        kalendarDo.set(Calendar.HOUR_OF_DAY, zadaneHodnoty[2]);
        kalendarDo.set(Calendar.MINUTE, zadaneHodnoty[3]);

        Date nyni = new Date();

        // Both bounds are exclusive. When from is after to, the window spans midnight, so with
        // 22:00 to 06:00 it holds after 22:00 or before 06:00.
        boolean zakazano;
        if (kalendarOd.getTime().getTime() > kalendarDo.getTime().getTime()) {
            zakazano = (kalendarOd.getTime().getTime() < nyni.getTime() || (kalendarDo.getTime().getTime() > nyni.getTime()));
        } else {
            zakazano = (kalendarOd.getTime().getTime() < nyni.getTime() && (kalendarDo.getTime().getTime() > nyni.getTime()));
        }

        if (showMessages) {
            SystemFunctions.printCommentSys("ONLINE NotificationOnline > isOnlineSyncForbidden(): vracim " + zakazano);
        }

        return zakazano;
    }

    /**
     * Metoda vrati pocet milisekund do dokonceni odpocitavani Timeru
     *
     * @return
     */
    public static long getRemainingTimerTime() {
        // Milliseconds left until the next timer run, in the range 1 to TIMER_PERIOD. For example,
        // 100000 ms after the last run this gives 480000 - (100000 % 480000) = 380000, and 1000000
        // ms after it gives 480000 - 40000 = 440000. The modulo keeps the result right even when
        // posledniSpusteni was set a few periods ago.
        return TIMER_PERIOD - ((System.currentTimeMillis() - posledniSpusteni) % (TIMER_PERIOD));
    }

    static class MyTimerTask extends TimerTask {

        Activity mActivity;

        /**
         * Konstruktor
         *
         * @param activity Instance aktivity u ivo online pristupu, predavam kvuli progressu
         */
        public MyTimerTask(Activity activity) {
            mActivity = activity;
            posledniSpusteni = System.currentTimeMillis();
        }

        public MyTimerTask() {
            posledniSpusteni = System.currentTimeMillis();
        }

        /**
         * Metoda zavolana pri spousteni tasku
         */
        @Override
        public void run() {
            // Spustil se Timer, kontroluju jestli jsou data podle statusu k odeslani
            SystemFunctions.printCommentSys("ONLINE NotificationOnline > MyTimerTask: spusten timer v case " + DateTimeFormat.getDateOwnFormat("yyyy-MM-dd HH:mm", System.currentTimeMillis()));

            // When everything is forbidden, this run loads and sends nothing. The next run is
            // still scheduled.
            if (NotificationOnline.isOnlineSyncForbidden(ONLINE_FORBIDDEN_ALL, true)) {
                SystemFunctions.printCommentSys("ONLINE NotificationOnline > MyTimerTask: Zakazan online prijem i odesilani dat na pozadi.");
                return;
            }

            OnlineTransferBuffers onlineTransferBuffers = new OnlineTransferBuffers();
            // Podminka pro repeat zaznamy, u kterych uplynul casovy limit
            String repeat = " OR (type = 1 AND lastSuccesfullUpdate + ( interval * 60 * 1000 ) < " + new Date().getTime() + ")";

            // Pokud je online prijem utlumen, repeat zaznamy se nenacitaji
            if (NotificationOnline.isOnlineSyncForbidden(ONLINE_FORBIDDEN_RECIEVE, true)) {
                // While receiving is forbidden, records due again are left out, but new and failed
                // ones are still sent.
                repeat = "";
            }
            // Pokud je prave probihajici rozpracovana objednavka tak pridavam podminku pouze pro jedno smerne komunikace
            String orderRunningCondition = "";
            if (SystemConfig.orderRunning) {
                SystemFunctions.printCommentSys("NotificationOnline > MyTimerTask > run(): Prave probiha rozpracovana objednavka, vkladam podminku pouze pro zaznamy, ktere jsou v jednom smeru ukladani");
                // While an order is in progress, only records with direction = 1 are picked up.
                orderRunningCondition = " AND  ( direction = 1 )";
            }

            // Podminka pro nacteni dat na pozadi, ktera uz nabehla (odecita se delayed)
            String where = " ( datetimeCreate < (" + System.currentTimeMillis() + " - (delayed * 60 * 1000 ) ) )";
            // DESC applies to priority only; type sorts ascending. This keeps equal priorities
            // next to each other within a type, which limits the pauses in runOnlineTransfer().
            onlineTransferBuffers.getOnlineTransferBuffers("(status = 0 OR status = 4 OR status = 2" + repeat + ") AND " + where + orderRunningCondition, null, null, null, "type, priority COLLATE LOCALIZED " + " DESC ", null);

            // The time is set before the transfer starts, so getRemainingTimerTime() counts from
            // this run and not from when it finishes.
            posledniSpusteni = System.currentTimeMillis();

            // Pokud je spusten prvni run programu, tak zavolam spousteni online synchronizace a metodu na zobrazeni progressu
            if (!getFirstRun()) {
                setFirstRun(true);
                NotificationOnline.runOnlineTransfer(mActivity, "TIMER_DAILY_MENU", onlineTransferBuffers, false);
            } else {
                NotificationOnline.runOnlineTransfer(null, "TIMER", onlineTransferBuffers, false);
            }
        }
    }

}
