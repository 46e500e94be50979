package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Toast;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.structures.Visit;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import java.util.Date;

/**
 * Order dialogs working on the shared order state in SystemConfig (visitOrder, visitVendor,
 * orderType, orderRunning). Confirmed actions start the given intent and finish this activity.
 */
public class OrderActivity extends MotherActivityAppCompat implements KeyEvent.Callback
{
    Activity mActivity;
    Context mContext;

    /**
     * Stays 0 unless set. The copy, ship and edit dialogs all load their order from this ID.
     */
    int orderIDFromHistory = 0;
    boolean active;

    /**
     * The discard and offer-saving exits quit this thread before leaving.
     */
    HandlerThread handlerThread;

    // Promenna rikajici, ze naplanovana uloha dobehla
    boolean threadFinished;

    Menu menu;

    public void showDialogQuit(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogQuit(): Kliknuto na ANO.", 1);

                        // active is cleared as soon as the user confirms, while the actual finish
                        // may be delayed by the 100 ms polling in finishMyActivity.
                        active = false;

                        finishMyActivity(intent);
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogQuit(): Kliknuto na NE.", 1);
                    }
                });
    }

    /**
     * Discards the current order and resets the shared order state, but only once threadFinished
     * is true. Until then it re-posts itself every 100 ms on the main looper, so it keeps polling
     * for as long as the flag stays false. SystemConfig.visitOrder must still be set when the flag
     * turns true.
     */
    public void finishMyActivity(final Intent intent)
    {
        // Kontroluju, jestli uz naplanovana uloha dobehla
        // Pokud ne, tak kontrola probehne znovu za 100 ms
        if (threadFinished)
        {
            // Discardnu objednavku z DB
            Order order = new Order(SystemConfig.visitOrder.getID());
            // The delete runs before visitOrder is nulled, because the ID comes from visitOrder.
            order.deleteFromDbComplet();

            // Smazu objednavku
            SystemConfig.visitOrder = null;

            // Vyresetuju ordertype
            SystemConfig.orderType = 0;

            // Vyresetuju prodanou nabidku
            SystemConfig.visitOrderToShip = null;

            SystemFunctions.printComment("OrderActivity > finishMyActivity(): orderRunning = false");
            SystemConfig.orderRunning = false;
            SystemFunctions.printComment("OrderActivity > finishMyActivity(): Spustil jsem odlozenou naplanovanou ulohu");

            // Zrusim HandlerThread
            handlerThread.quitSafely();

            // Startnu activitu a ukoncim bezici aktivitu
            startActivity(intent);

            finish();
        }
        else
        {
            // The retry goes to the main looper, so startActivity and finish are always called on
            // the UI thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Funkce se zavolá až po timeoutu zpoždění
                    finishMyActivity(intent);
                }
            }, 100);
        }
    }

    public void showDialogSend(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSend(): Kliknuto na ANO.", 1);

                        active = false;

                        finishMyActivitySend(intent);
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSend(): Kliknuto na NE.", 1);
                    }
                });
    }

    /**
     * Saves the running order as an offer (state 13) instead of discarding it, then clears the
     * shared order, vendor and orderType.
     */
    public void showDialogSendOffer(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSendOffer(): Kliknuto na ANO pro nabidku c. " + SystemConfig.visitOrder.getDocNum()+
                                " ID: " + SystemConfig.visitOrder.getID(), 1);

                        active = false;

                        // Zrusim HandlerThread
                        handlerThread.quitSafely();

                        // Ulozim nabidku
                        SystemConfig.visitOrder.setOrdState(13);

                        // A document number of 0 means none is assigned yet. A number is assigned
                        // before saveToDb, and an existing one is kept.
                        if (SystemConfig.visitOrder.getDocNumNum() == 0)
                        {
                            SystemConfig.visitOrder.assignDocNumber();
                        }

                        SystemConfig.visitOrder.saveToDb();

                        // Vyresetuju ordertype
                        SystemConfig.orderType = 0;

                        // Vyresetuju order a vendora
                        SystemConfig.visitOrder = null;
                        // Unlike finishMyActivity, this also clears visitVendor and keeps the
                        // order in the DB.
                        SystemConfig.visitVendor = null;

                        SystemFunctions.printComment("OrderActivity > showDialogSendOffer(): orderRunning = false");
                        SystemConfig.orderRunning = false;

                        startActivity(intent);

                        finish();
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSendOffer(): Kliknuto na NE.", 1);
                    }
                });
    }

    /**
     * Three buttons: the first only logs, the second saves the offer, and the third saves it and
     * also sets EXTRA_SEND_MAIL on the intent.
     */
    public void showDialogSendOffer2(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.no), getResources().getString(R.string.act_ord_ulozitNabidku),
                getResources().getString(R.string.act_ord_ulozitAOdeslatNabidku), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSendOffer2(): Kliknuto na NE.", 1);
                    }
                }, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSendOffer2(): Kliknuto na ANO pro nabidku c. " +
                                SystemConfig.visitOrder.getDocNum() + " ID: " + SystemConfig.visitOrder.getID(), 1);

                        active = false;

                        // Zrusim HandlerThread
                        handlerThread.quitSafely();

                        // Ulozim nabidku
                        SystemConfig.visitOrder.setOrdState(13);

                        if (SystemConfig.visitOrder.getDocNumNum() == 0)
                        {
                            SystemConfig.visitOrder.assignDocNumber();
                        }

                        SystemConfig.visitOrder.saveToDb();

                        // Vyresetuju ordertype
                        SystemConfig.orderType = 0;

                        // Vyresetuju order a vendora
                        SystemConfig.visitOrder = null;
                        SystemConfig.visitVendor = null;

                        SystemFunctions.printComment("OrderActivity > showDialogSendOffer2(): orderRunning = false");
                        SystemConfig.orderRunning = false;

                        startActivity(intent);

                        finish();
                    }
                }, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSendOffer2(): Kliknuto na ANO pro nabidku c. " +
                                SystemConfig.visitOrder.getDocNum() + " ID: " + SystemConfig.visitOrder.getID(), 1);

                        active = false;

                        // Zrusim HandlerThread
                        handlerThread.quitSafely();

                        // Ulozim nabidku
                        SystemConfig.visitOrder.setOrdState(13);

                        if (SystemConfig.visitOrder.getDocNumNum() == 0)
                        {
                            SystemConfig.visitOrder.assignDocNumber();
                        }

                        SystemConfig.visitOrder.saveToDb();

                        // Vyresetuju ordertype
                        SystemConfig.orderType = 0;

                        // Vyresetuju order a vendora
                        SystemConfig.visitOrder = null;
                        SystemConfig.visitVendor = null;

                        SystemFunctions.printComment("OrderActivity > showDialogSendOffer2(): orderRunning = false");
                        SystemConfig.orderRunning = false;

                        // The extra must be added before startActivity to reach the started
                        // activity.
                        intent.putExtra("EXTRA_SEND_MAIL", true);
                        startActivity(intent);

                        finish();
                    }
                });
    }

    /**
     * Copies the history order into a new document. Doc types I, S and 2 use orderType 4 and all
     * others use 2. The rounding criterion is then checked against the customer's allowed ones.
     */
    public void showDialogCopy(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Order order = new Order(orderIDFromHistory);
                        SystemFunctions.printCommentSys("OrderActivity > showDialogCopy(): Kliknuto na ANO pro objednavku " + order.getDocNum() + " ID: " + order.getID(), 1);

                        if (order.getDocNumType().equals("I") || order.getDocNumType().equals("S") || order.getDocNumType().equals("2"))
                        {
                            SystemConfig.orderType = 4;
                        }
                        else
                        {
                            SystemConfig.orderType = 2;
                        }

                        // Setnu transaction
                        SystemFunctions.getInstance().setTransaction(SystemConfig.orderType);

                        // The transaction is set before copying. From here on order is the new
                        // copy: its ID differs from orderIDFromHistory, as the log below shows.
                        order.copyThisOrder();

                        Customer customer = new Customer(order.getCusID());

                        RoundingCriteria roundingCriteria = new RoundingCriteria();
                        int[] roundingCritsCodes = customer.getTrnCodes(order.getVendorID());

                        // The order stores a rounding criterion ID, but the allowed list holds
                        // numbers. The ID is loaded here to get its number, and the fix below goes
                        // the other way, from number to ID.
                        RoundingCriteria criteriaFromOrder = new RoundingCriteria(order.getTrnCode());
                        int trnCriteriaIsAllowed = 0;   // 0 - not allowed, 1 - allowed
                        // The flag is set if the order's number appears anywhere in the list;
                        // duplicates make no difference. An empty list leaves the flag at 0.
                        for (int aRoundingCritsCode : roundingCritsCodes)
                        {
                            if (aRoundingCritsCode == criteriaFromOrder.getTrnNum())
                            {
                                // Krit. zaokrouhleni v ORD je povolene, nic delat nemusim
                                SystemFunctions.printComment("OrderActivity > showDialogCopy(): OUO je povolene, nic se nemeni");
                                trnCriteriaIsAllowed = 1;
                            }
                        }

                        if (trnCriteriaIsAllowed == 0)
                        {
                            // Takes the first allowed code for this vendor. At least one code is
                            // required, or index 0 throws.
                            roundingCriteria.loadPerTrnNum(customer.getTrnCodes(order.getVendorID())[0]);
                            SystemFunctions.printComment(roundingCriteria.toString());
                            // Krit. zaokrouhleni v ORD neni povolene, priradim mu prvni z povolenych
                            order.setTrnCode(roundingCriteria.getTrnID());
                            // The corrected code is saved before the order becomes
                            // SystemConfig.visitOrder.
                            order.saveToDb();
                            SystemFunctions.printComment("OrderActivity > showDialogCopy(): OUO neni povolene, nastavuju ho na prvni v poradi z povolenych: " + roundingCriteria.getTrnID());
                        }

                        SystemConfig.visitOrder = order;
                        Vendor vendor = new Vendor();
                        vendor.loadPerVenID(order.getVendorID());
                        SystemConfig.visitVendor = vendor;
                        SystemFunctions.printCommentSys("OrderActivity > showDialogCopy(): ANO: kopiruju doklad c. " + orderIDFromHistory + ". Vytvarim novy ID: " + order.getID() + " cislo: " + order.getDocNum());

                        // The receiving activity gets the new copy's ID under
                        // EXTRA-ORD-HISTORY-NEW-ID.
                        intent.putExtra("EXTRA-ORD-HISTORY-NEW-ID", SystemConfig.visitOrder.getID());
                        startActivity(intent);

                        finish();
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogCopy(): Kliknuto na NE.", 1);
                    }
                });
    }

    public void showDialogShip(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Order order = new Order(orderIDFromHistory);

                        SystemFunctions.getInstance().startOrderToShip(order);

                        SystemFunctions.printCommentSys("OrderActivity > showDialogShip() > ANO: zavazim objednavku z historie ID: " +
                                orderIDFromHistory + ". Vytvarim novy doklad ID: " + order.getID() + " cislo: " + order.getDocNum());

                        // The ID comes from SystemConfig.visitOrder, not from order, so
                        // startOrderToShip has to leave the new document there.
                        intent.putExtra("EXTRA-ORD-HISTORY-NEW-ID", SystemConfig.visitOrder.getID());
                        startActivity(intent);

                        finish();
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Do nothing
                    }
                });
    }

    public void showDialogEdit(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        editOrder(intent);
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Do nothing
                    }
                });
    }

    /**
     * Reopens a history order for editing, unless canBeEditedOnline refuses it. With no running
     * visit, a visit is built from the order and editOrderFromMain is set. orderType becomes 3 for
     * I, S and 2, 5 for N, and 1 otherwise.
     */
    public void editOrder(final Intent intent)
    {
        Order order = new Order(orderIDFromHistory);
        // Kontroluju, jestli je mozne doklad editovat
        if (!order.canBeEditedOnline())
        {
            SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO,
                    mContext.getResources().getString(R.string.act_ord_nelzeEditovatOdesilani), true, null);
            return;
        }
        SystemFunctions.printCommentSys("OrderActivity > editOrder(): edituju objednavku z historie ID: " + orderIDFromHistory + " cislo: " + order.getDocNum());

        // Pokud byl editovan doklad z hlavni obrazovky (tzn. nemam visitu)
        if (SystemConfig.visit == null)
        {
            SystemConfig.editOrderFromMain = true;

            SystemConfig.visitCustomer = new Customer(order.getCusID());
            // The visit date is taken from the order's creation time, not the current time.
            SystemConfig.visitDate = order.datetimeCreate;

            SystemConfig.visit = new Visit();
            SystemConfig.visit.setCusID(SystemConfig.visitCustomer.getCusID());
            SystemConfig.visit.setDateTime(SystemConfig.visitDate.getDate());
            SystemConfig.visit.setHhtID(SystemConfig.activeHHT.getHhtID());
            SystemConfig.visit.setVisitState(0);
        }

        if (order.getDocNumType().equals("I") || order.getDocNumType().equals("S") || order.getDocNumType().equals("2"))
        {
            SystemConfig.orderType = 3;
        }
        else if (order.getDocNumType().equals("N"))
        {
            SystemConfig.orderType = 5;
        }
        else
        {
            SystemConfig.orderType = 1;
        }
        // State 0 is saved right away, before the transaction is set and the vendor is loaded.
        order.setOrdState(0);
        order.saveToDb();

        order.removeStravenky();

        // Setnu transaction
        SystemFunctions.getInstance().setTransaction(SystemConfig.orderType);

        SystemConfig.visitOrder = order;
        SystemConfig.visitVendor = new Vendor();
        SystemConfig.visitVendor.loadPerVenID(order.getVendorID());

        // Only orders with a non-empty oid are repriced, marked as blocked and given change status
        // 3. The others keep their stored prices.
        if (!order.getOid().equals(""))
        {
            SystemFunctions.printComment("OrderActivity > editOrder() > OK: prepocitam ceny");
            order.recalculateAllOrderDetsPrices(true, false);

            // Poznacim si do blokovanych, ze je blokovana
            Structure.insertIntoBlockedItems("Order_" + order.getID());
            // The blocked key is "Order_" plus the ID, e.g. "Order_42" for ID 42.
            SystemFunctions.printComment("OrderActivity > editOrder() > vkladam objednavku do blokovanych");
            // Updatuju synchronizacni status
            order.setChangeStatus(3);

            // This second save persists the recalculated prices and the change status.
            order.saveToDb();
        }

        intent.putExtra("EXTRA-ORD-HISTORY-EDIT-ID", SystemConfig.visitOrder.getID());
        startActivity(intent);

        SystemFunctions.printComment("OrderActivity > editOrder(): spoustim finish");
        finish();
    }

    /**
     * Cancels the order orderID, unless canBeEditedOnline refuses it. State 1 goes to 3 with
     * change status 0. Other non-offer states (not 13) are sent online when add-ons 5 and 8 are
     * both allowed.
     */
    public void showDialogStorno(final int messageID, final Intent intent, final Context context, final boolean finishOrder,
                                 final int orderID)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Storno
                        SystemFunctions.printComment("OrderActivity > showDialogStorno(): kliknuto na ano");
                        Order order = new Order();
                        order.loadPerID(orderID);

                        // Kontroluju, jestli je mozne doklad editovat
                        if (!order.canBeEditedOnline())
                        {
                            SystemFunctions.getInstance().showDialogNeutral(context, SystemFunctions.DIALOG_INFO,
                                    mContext.getResources().getString(R.string.act_ord_nelzeEditovatOdesilani), true, null);
                            return;
                        }

                        // Updatuju storno status
                        order.setStornoStatus(1);

                        // Zmenim synchronizacni status a orderState
                        if (order.getOrdState() == 1)
                        {
                            order.setOrdState(3);
                            order.setChangeStatus(0);
                        }
                        else if (order.getOrdState() != 13 &&
                                SystemConfig.globalSettings.isAddOnAllowed(5) &&
                                SystemConfig.globalSettings.isAddOnAllowed(8))
                        {
                            // The buffer entry is stamped with the current time and names entity
                            // "Order", this order's ID and action "SaveOrder".
                            OnlineTransferBuffer otb = new OnlineTransferBuffer(new Date().getTime(), 0L,
                                    "Order", order.getID(), 0, "",
                                    "SaveOrder", "", 0, 0L, 0,
                                    0, 1,
                                    "", 3, 0, 0);

                            // The flag goes into the buffer as the string "1" or "0".
                            otb.addParameter("saveOrderOnline", order.getSaveOrderOnline() ? "1" : "0");
                            otb.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
                            otb.addParameter("docNum", order.getDocNum());

                            // The buffer entry is written to the DB before runOnlineTransfer is
                            // handed it.
                            otb.saveToDb();

                            order.setChangeStatus(1);
                            order.saveToDb();

                            // Spustim online prenos v NotificationOnline
                            NotificationOnline.runOnlineTransfer(null, "", otb, false);
                        }

                        // This save runs in every branch, including state 1, which saves nothing
                        // earlier.
                        order.saveToDb();
                        SystemFunctions.printCommentSys("OrderActivity > showDialogStorno() > ANO: stornovan doklad ID " + order.getID() + " cislo: " + order.getDocNum());
                        // Pokud to neni doklad typu O nebo N, tak vytvorim a ulozim do DB storno doklad
                        if (!(order.getDocNumType().equals("O") || order.getDocNumType().equals("N")))
                        {
                            // After this call order is the storno copy. State 3 and storno status
                            // 2 apply to the copy; the original was saved with status 1 above.
                            order.copyThisOrderForStorno();
                            order.setOrdState(3);
                            order.setStornoStatus(2);

                            order.updateStock(2);
                            order.saveToDb();

                            SystemFunctions.printCommentSys("OrderActivity > showDialogStorno() > ANO: vytvoreno storno dokladu ID " + order.getID() + " cislo: " + order.getDocNum());
                            // menu must already be set. The storno and edit items are hidden only
                            // when a storno copy was created.
                            menu.findItem(R.id.mnu_ord_storno).setVisible(false);
                            menu.findItem(R.id.mnu_ord_edit).setVisible(false);
                        }
                        Toast.makeText(context, getResources().getString(R.string.act_ord_dokladStornovany), Toast.LENGTH_LONG).show();

                        // With finishOrder false, the given intent is started; otherwise
                        // SystemFunctions.finishOrder handles the exit using mActivity.
                        if (!finishOrder)
                        {
                            startActivity(intent);

                            finish();
                        }
                        else
                        {
                            SystemFunctions.getInstance().finishOrder(mActivity, context);
                        }
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Do nothing
                    }
                });
    }

    /**
     * The text is the message, a fixed phrase, medziarzovyKoeficient formatted as PERCENT, and an
     * instruction, joined by spaces.
     */
    public void showDialogNeutralLowMargin(String message, float medziarzovyKoeficient)
    {
        SystemFunctions.getInstance().showDialogNeutral(this, 1,
                message + " " + getResources().getString(R.string.act_ord_nedosahujePozadovaneVyse) +
                        " " + SystemFunctions.getFormat("PERCENT", medziarzovyKoeficient) + ". " +
                        getResources().getString(R.string.act_ord_upravtePolozkyDokladu), true, null);
    }
}
