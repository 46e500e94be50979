/*
 * Receives the result broadcast of each online request, counts it as finished in the shared
 * NotificationOnline counter, and passes the result to the activity that registered the receiver.
 * The activity is picked by the action text before the "#". When the finished count equals the
 * total, it reloads the buffers with status 4. If this was the first run and rows remain, it
 * starts a second run; otherwise it resets NotificationOnline. Each instance unregisters itself on
 * its first broadcast, so it handles exactly one result.
 */
package cz.xb1.perseus.system;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.DataTransferActivity;
import cz.xb1.perseus.activity.InventoryMenuActivity;
import cz.xb1.perseus.activity.OnlineStatusActivity;
import cz.xb1.perseus.activity.OrderActivity;
import cz.xb1.perseus.activity.StockActivity;
import cz.xb1.perseus.activity.StockMenuActivity;
import cz.xb1.perseus.activity.WeightItemsFilterActivity;

public class OnlineStatusBroadcastReciever extends BroadcastReceiver {

    /**
     * Each case casts this to the activity type its request belongs to, so the action prefix and
     * the registering activity must match or the cast throws ClassCastException.
     */
    Activity activity;

    public OnlineStatusBroadcastReciever(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the extra is absent; the ERROR text may be null, and both go
        // unchanged to the activity callbacks.
        int recieverResult = intent.getIntExtra("STATUS",-1);
        String errorDescription = intent.getStringExtra("ERROR");

        // Unregistering before any work means this instance never sees a second broadcast; each
        // request needs its own receiver.
        context.unregisterReceiver(this);

        SystemFunctions.printCommentSys("ONLINE OnlineStatusBroadcastReciever > onRecieve(): obdrzen pozadavak " + intent.getAction(), 1);
        // The increment is done under the class lock; every finished-versus-total test below
        // compares against this shared value.
        synchronized (OnlineStatusBroadcastReciever.class) {
            NotificationOnline.recieversFinished++;
        }
        // The action has the form "code#suffix", so "STOCK_FETCH#12" gives "STOCK_FETCH"; an
        // action without "#" makes indexOf return -1 and substring throws.
        String requestCode = intent.getAction().substring(0, intent.getAction().indexOf("#"));
        switch (requestCode) {
            case "RECIEVE_ONLINE_DATA_NOVY": {
                // Only the receiver that brings finished up to total starts initOnlineDownloads;
                // earlier ones only log their count.
                if (NotificationOnline.recieversFinished == NotificationOnline.recieversTotalCount) {
                    SystemFunctions.getInstance().initOnlineDownloads();
                    SystemFunctions.printComment("ONLINE OnlineStatusBroadcastReciever > onRecieve: DOKONCENO "+NotificationOnline.recieversFinished);
                } else {
                    SystemFunctions.printComment("ONLINE OnlineStatusBroadcastReciever > onRecieve: skonceno " + NotificationOnline.recieversFinished);
                }
                break;
            }
            case "RECIEVE_ONLINE_DATA": {
                if (NotificationOnline.recieversFinished == NotificationOnline.recieversTotalCount) {
                    DataTransferActivity dta = (DataTransferActivity) activity;
                    dta.showDialogUniversal("Online příjem dokončen.");
                    SystemFunctions.getInstance().initOnlineDownloads();

                } else {
                    SystemFunctions.printComment("ONLINE OnlineStatusBroadcastReciever > onRecieve: skonceno " + NotificationOnline.recieversFinished);
                    DataTransferActivity dta = (DataTransferActivity) activity;
                    // Progress gets the count finished so far, so with 3 of 5 receivers done it is
                    // passed 3.
                    dta.updateProgressOnline(NotificationOnline.recieversFinished);
                }
                break;
            }
            case "STOCK_FETCH": {
                if (activity != null) {
                    // Two menu activities handle STOCK_FETCH; any other activity type drops the
                    // result without a callback.
                    if (activity instanceof StockMenuActivity) {
                        StockMenuActivity sma = (StockMenuActivity) activity;
                        sma.runStockActivity(recieverResult, errorDescription);
                    } else if (activity instanceof InventoryMenuActivity) {
                        InventoryMenuActivity ima = (InventoryMenuActivity) activity;
                        ima.runStockActivity(recieverResult, errorDescription);
                    }
                }
                break;
            }
            case "STOCK_UPDATE": {
                if (activity != null) {
                    if (activity instanceof StockActivity) {
                        StockActivity sa = (StockActivity) activity;
                        sa.updateListView(recieverResult, errorDescription);
                    } else if (activity instanceof OrderActivity) {
                        OrderActivity oa = (OrderActivity) activity;
                        oa.updateListView(recieverResult, errorDescription);
                    }
                }
                break;
            }
            case "ONLINE_STATUS_ACTIVITY": {
                if (activity != null) {
                    OnlineStatusActivity onlineStatusActivity = (OnlineStatusActivity)activity;
                    onlineStatusActivity.updateListView();
                    // The list is refreshed on every result, but the progress is hidden and the
                    // toast shown only when the last receiver of the batch arrives.
                    if (NotificationOnline.recieversFinished == NotificationOnline.recieversTotalCount) {
                        onlineStatusActivity.hideProgress();
                        onlineStatusActivity.showToast(activity.getResources().getString(R.string.act_onlineStatus_dataSynchronizovana));
                    }
                }
                break;
            }
            case "TIMER_DAILY_MENU": {
                // The last receiver hides the progress; earlier ones pass finished and total, e.g.
                // 2 and 5.
                if (NotificationOnline.recieversFinished == NotificationOnline.recieversTotalCount) {
                    DailyMenuActivity dma = (DailyMenuActivity)activity;
                    dma.hideProgressOnline();
                }else{
                    DailyMenuActivity dma = (DailyMenuActivity)activity;
                    dma.updateProgressOnline(NotificationOnline.recieversFinished,NotificationOnline.recieversTotalCount);
                }
                break;
            }
            // TIMER only logs, yet it has already been counted as finished above.
            case "TIMER": {
                SystemFunctions.printComment("ONLINE OnlineStatusBroadcastReciever > onRecieve: prijat reciever TIMER v case "+System.currentTimeMillis());
                break;
            }
            case "DRIVERS_WI_FETCH": {
                WeightItemsFilterActivity waa = (WeightItemsFilterActivity) activity;
                waa.driversFetched(recieverResult, errorDescription);
                break;
            }
            case "ORDERDETS_WI_FETCH": {
                WeightItemsFilterActivity waa = (WeightItemsFilterActivity) activity;
                waa.orderDetsFetched(recieverResult, errorDescription);
                break;
            }
        }
        SystemFunctions.printCommentSys("ONLINE OnlineStatusBroadcastReciever > onRecieve(): pocet celkovy " + NotificationOnline.recieversTotalCount + " skoncenych " + NotificationOnline.recieversFinished,1);

        // This runs after the activity callbacks, so they see the counter including this receiver.
        if (NotificationOnline.recieversFinished == NotificationOnline.recieversTotalCount) {
            SystemFunctions.printCommentSys("ONLINE OnlineStatusBroadcastReciever > onRecieve(): skonceny vsechny recievery, vynuluju citace",1);
            // With secondRun false, the batch that just ended was the first pass, so buffers with
            // status 4 are fetched by descending priority to see if a second pass is needed.
            if(!NotificationOnline.secondRun) {
                SystemFunctions.printComment("ONLINE OnlineStatusBroadcastReciever > onRecieve(): jdu na secondRun");
                OnlineTransferBuffers otbs = new OnlineTransferBuffers();
                otbs.getOnlineTransferBuffers("status = 4", null, null, null, "priority COLLATE LOCALIZED  DESC ", null);
                SystemFunctions.printComment("ONLINE OnlineStatusBroadcastReciever > onRecieve(): spoustim buffery v second runu");

                if (otbs.buffers != null && otbs.buffers.size()>0) {
                    SystemFunctions.printComment("ONLINE OnlineStatusBroadcastReciever > onRecieve(): jeste zbyly zaznamy, nasttavuju seoond run na true");
                    //nasttavim neco, aby system vedel, ze se nasleduje druhy run
                    NotificationOnline.showNotificationProgress(false);
                    // init runs before runOnlineTransfer starts the new batch, and secondRun is
                    // set after it, so the end of that batch takes the else branch below and
                    // closes the cycle.
                    NotificationOnline.init();
                    NotificationOnline.runOnlineTransfer(null,"",otbs,false);
                    NotificationOnline.secondRun = true;
                }else{
                    NotificationOnline.showNotificationProgress(false);
                    NotificationOnline.init();
                }
            }else{
                SystemFunctions.printComment("ONLINE OnlineStatusBroadcastReciever > onRecieve(): secondRun ukoncen");
                // Clearing the flag makes the next batch a first pass again.
                NotificationOnline.secondRun = false;
                NotificationOnline.showNotificationProgress(false);
                NotificationOnline.init();
            }
        }
        // Runs for every broadcast, not just at batch end, so the notification follows each
        // finished receiver.
        NotificationOnline.updateNotification();

    }
}
