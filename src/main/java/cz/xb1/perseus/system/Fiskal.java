/*
 * Drives a fiscal device over a TcpIpCommunication connection by sending command objects in a
 * fixed order. It covers itemised sale or refund documents, order-total payments, cash insert and
 * withdrawal, card payments, X and Z reports, reprints and unblocking. The multi-step methods are
 * resumable state machines keyed on faze: each block runs only when faze equals its number, and
 * status-check blocks re-enter the same method on status 1. Other statuses store a message and
 * return, so the caller calls again to resume. faze -1 ends a run, and only setFaze or a new
 * instance brings it back to 0, so a new operation on the same instance needs setFaze(0) first.
 * Outcomes are read back through result, message and messageType, and initConnection must run
 * before any command because connection is assigned only there.
 */
package cz.xb1.perseus.system;

import android.content.Context;

import cz.xb1.perseus.R;
import cz.xb1.perseus.fiskalpro.FDCOPY;
import cz.xb1.perseus.fiskalpro.FITEM;
import cz.xb1.perseus.fiskalpro.FPAY;
import cz.xb1.perseus.fiskalpro.FRCARDRETINFO;
import cz.xb1.perseus.fiskalpro.FRSTAT;
import cz.xb1.perseus.fiskalpro.FTCARDINFO;
import cz.xb1.perseus.fiskalpro.FTCARDSTART;
import cz.xb1.perseus.fiskalpro.FTCLOSE;
import cz.xb1.perseus.fiskalpro.FTDOCINFO;
import cz.xb1.perseus.fiskalpro.FTDOCROUND;
import cz.xb1.perseus.fiskalpro.FTEKASASTATE;
import cz.xb1.perseus.fiskalpro.FTEXT;
import cz.xb1.perseus.fiskalpro.FTOPEN;
import cz.xb1.perseus.fiskalpro.FTOTA;
import cz.xb1.perseus.fiskalpro.FTREFNR;
import cz.xb1.perseus.fiskalpro.FTUID;
import cz.xb1.perseus.fiskalpro.FXBAREP;
import cz.xb1.perseus.fiskalpro.FXEKASAUNBLOCK;
import cz.xb1.perseus.fiskalpro.FXREP;
import cz.xb1.perseus.fiskalpro.FZBAREP;
import cz.xb1.perseus.fiskalpro.FZREP;
import cz.xb1.perseus.fiskalpro.FiskalConfig;
import cz.xb1.perseus.fiskalpro.FiskalContext;
import cz.xb1.perseus.fiskalpro.Operation;
import cz.xb1.perseus.fiskalpro.commands.FSIMPNR;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.RoundingCriteria;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

/**
 * One instance holds a single connection, faze and UIDFinal, so it can drive only one operation at
 * a time; interleaving two operations on it would mix their phases and identifiers.
 */
public class Fiskal {

    /**
     * Null until initConnection runs; every command method passes it straight to the command
     * objects it creates.
     */
    TcpIpCommunication connection;
    /**
     * Set true only on success branches and false by the message setters; no operation clears it
     * when starting, so an earlier value survives until some branch here writes it.
     */
    boolean result;
    boolean connected;
    /**
     * Value -1 makes every multi-step method return at once; 0, the default for a new instance, is
     * the starting phase of each of them.
     */
    int faze; //aktualni faze fiskalizace
    Context mContext;

    //promena pro zbytek funkci
    String message;
    /**
     * Holds one of the MESSAGE_TYPE_* constants once a branch stores a message, and 0 before any
     * branch has.
     */
    int messageType;

    /**
     * Filled from FTUID in fiskalDocumentWithDets, fiskalDebt and cardPayment, then handed to
     * FTCARDINFO in a later phase, possibly in a later call, so it must not be overwritten in
     * between.
     */
    String UIDFinal = "";

    /**
     * Neutral is used for status 2 and returning code 1 of FTCLOSE in fiskalDocumentWithDets and
     * fiskalDebt, error for status 4 and failing codes, and refused for returning code 18 of
     * FTCLOSE or FTCARDSTART.
     */
    public static final int MESSAGE_TYPE_NEUTRAL = 1;
    public static final int MESSAGE_TYPE_ERROR = 2;
    public static final int MESSAGE_TYPE_REFUSED = 3;


    //typ operace s penezi
    public static final int MONEY_OPERATON_TYPE_INSERT = 0;
    /**
     * moneyOperation compares only against MONEY_OPERATON_TYPE_INSERT, so any other value, not
     * just 1, is handled as a withdrawal.
     */
    public static final int MONEY_OPERATON_TYPE_WITHDRAW = 1;


    /**
     * mContext supplies the resource strings in fiskalDebt; the other methods read their strings
     * through SystemFunctions.getInstance().getContext() instead.
     */
    public Fiskal(Context context) {
        super();
        this.mContext = context;
    }

    public boolean getResult() {
        return result;
    }


    public void setResult(boolean result) {
        this.result = result;
    }


    public String getMessage() {
        return message;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public int getMessageType() {
        return messageType;
    }


    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getFaze() {
        return faze;
    }


    public void setFaze(int faze) {
        this.faze = faze;
    }

    /**
     * Creates a new connection on every call; connected keeps whatever initFiskal reported.
     */
    public void initConnection() {
        connection = new TcpIpCommunication();
        connected = connection.initFiskal();
    }


    /**
     * Does nothing when initConnection never ran, because connection is still null then.
     */
    public void disconect() {
        if (connection != null){
            connection.disconnect();
        }
    }

    /**
     * Both message setters force result to false, so a success branch that runs after one of them
     * must set result back to true itself.
     */
    private void setMessageNeutral(String message) {
        this.message = message;
        messageType = MESSAGE_TYPE_NEUTRAL;
        result = false;
    }


    private void setMessageError(String message) {
        this.message = message;
        messageType = MESSAGE_TYPE_ERROR;
        result = false;
    }


    /**
     * Phases in order: refund card check, FRSTAT, FTEKASASTATE, FTUID, FTOPEN, FSIMPNR, an FITEM
     * group per detail line, FTOTA, FPAY, FTCLOSE, FTDOCINFO, FTDOCROUND and, for card cases,
     * FTCARDINFO. A refund prefixes amounts and quantities with a minus. For a sale, paymentMethod
     * 1 selects the cash text and 2 the card text, and any other value selects the combined text.
     */
    public void fiskalDocumentWithDets(Order order, boolean refund, int paymentMethod) {
        SystemFunctions.printComment("Fiskal > fiskalizuj(): faze: " + faze);
        // A finished or aborted run is not restarted here; the caller has to call setFaze(0)
        // before fiscalising again.
        if (faze == -1) {
            return;
        }

        //overeni, zda uz neprobiha storno platby kartou. Jestlize ano, tak se musi dokoncit (nebo odmitnout) v terminalu, jinak pokracuje.
        if (faze == 0) {
            // Only a refund of a card-paid order checks the terminal. A status other than 1 or 4
            // leaves faze at 0, and since no later block matches 0, the call ends and the next
            // call asks again.
            if (refund) {
                if (order.getCardPaymentFlag() ==  1) {
                    Operation operation = checkStatusCardPaymentRefund();

                    switch (operation.getStatus()) {
                        case 1: {
                            faze++;
                            fiskalDocumentWithDets(order, refund, paymentMethod);
                        } return;

                        case 4: {
                            faze = -1;
                            setMessageError(operation.getMessage());
                            // paymentTransaction is static shared state, so marking it here makes
                            // the abort visible outside this instance as well.
                            if(FiskalContext.paymentTransaction != null){
                                FiskalContext.paymentTransaction.setState(-8);
                            }
                        } return;
                    }
                } else {
                    faze++;
                }
            } else {
                faze++;
            }
        }

        //kontrola stavu fiskalni tiskarny
        if (faze == 1) {
            FRSTAT frstat = new FRSTAT();
            frstat.run(connection);

            // Status 1 re-enters at phase 2 immediately. Status 2 advances but returns with a
            // neutral message, so the next call resumes at phase 2. Status 4 aborts. Any other
            // status leaves faze at 1, no later block matches, and the next call checks the status
            // again.
            switch (frstat.getStatus()) {
                case 1:
                    faze++;
                    fiskalDocumentWithDets(order, refund, paymentMethod);
                    return;

                case 2:
                    faze++;
                    setMessageNeutral(frstat.getMessage());
                    return;

                case 4:
                    faze = -1;
                    setMessageError(frstat.getMessage());
                    return;
            }
        }

        //kontrola online pripojeni k financnimu uradu
        if (faze == 2) {
            FTEKASASTATE ftekasastate = new FTEKASASTATE();
            ftekasastate.run(connection);

            // Same status handling as the FRSTAT phase, one phase later.
            switch (ftekasastate.getStatus()) {
                case 1:
                    faze++;
                    fiskalDocumentWithDets(order, refund, paymentMethod);
                    return;

                case 2:
                    faze++;
                    setMessageNeutral(ftekasastate.getMessage());
                    return;

                case 4:
                    faze = -1;
                    setMessageError(ftekasastate.getMessage());
                    return;
            }
        }

        if (faze == 3) {
            FTUID ftuid = new FTUID();
            // The identifier is built from the order oid plus "-N" for sale and refund alike;
            // phase 12 passes the returned value to FTCARDINFO.
            UIDFinal = ftuid.run(connection, order.getOid() + "-N");
            SystemFunctions.printComment("Fiskal > fiskalizuj(): FTUID vyplnene UIOD: " + UIDFinal);
            faze++;
        }

        //pocatecni prikaz interpretu FTOPEN
        if (faze == 4) {
            FTOPEN ftopen = new FTOPEN();
            // Opens the document with type 2 for a refund and 0 for a sale.
            if (refund) {
                ftopen.run(connection, 2);
            } else {
                ftopen.run(connection, 0);
            }
            faze++;
        }

        //vypnuti tisku SIMCOM zpravy
        if (faze == 5) {
            FSIMPNR fsimpnr = new FSIMPNR();
            fsimpnr.run(connection);
            faze++;
        }

        // Both totals are locals that are filled only in phase 6 and read in phases 7 and 8. Those
        // three phases therefore have to run in the same call, which holds because none of them
        // returns early; a new early return there would send zero totals.
        BigDecimal bigAllItems = BigDecimal.valueOf(0) ;
        float allItems = 0;
        // The rounding rules are picked by the order's transaction code: lineRound is applied to
        // each line here, totalVatRound to the sum in phase 7.
        RoundingCriteria roundingCriteria = new RoundingCriteria(order.getTrnCode());

        if (faze == 6) {
            FITEM fitem;

            for (OrderDet orderDet : order.getOrderDets().orderDets) {
                // VAT is linePrice times tax / 100. It is added to linePrice and the sum is
                // rounded with lineRound, so the printer receives each line with VAT included.
                final float orderDetVatFloat = orderDet.getLinePrice() * (orderDet.getTax() / 100);
                final float allItemsAdded = roundingCriteria.lineRound.round(orderDet.getLinePrice() + orderDetVatFloat);

                SystemFunctions.printComment("Fiskal > fiskalDocumentWithDets(): linePrice " + orderDet.getLinePrice());
                SystemFunctions.printComment("Fiskal > fiskalDocumentWithDets(): orderDetVat " + orderDetVatFloat);
                SystemFunctions.printComment("Fiskal > fiskalDocumentWithDets(): celkem pred: " + allItems + ", pricitam " + allItemsAdded);

                SystemFunctions.printComment("Fiskal > fiskalDocumentWithDets(): po cutOff " + SystemFunctions.cutOffFloat(allItemsAdded, 2));

                allItems += allItemsAdded;

                // bigAllItems adds the same two-decimal cut-off that is sent in the A field, so
                // FTOTA and FPAY in phases 7 and 8 match the sum of the printed lines.
                bigAllItems = bigAllItems.add(SystemFunctions.cutOffFloatBig(allItemsAdded, 2));

                SystemFunctions.printComment("Fiskal > fiskalDocumentWithDets(): celkem po: " + allItems);

                fitem = new FITEM();

                // A carries the refund sign and the two-decimal line total with any comma turned
                // into a dot; for a refund, a cut-off of "12,50" is sent as "-12.50".
                fitem.run(connection, "A", addMinus(refund) + SystemFunctions.cutOffFloat(allItemsAdded,2).replace(",", "."));

                // Names longer than 255 characters keep only their first 255; both branches
                // replace the acute accent ´ with a space.
                if (orderDet.getName().length() > 255) {
                    fitem.run(connection, "T", (orderDet.getName().substring(0, 255)).replace("´", " "));
                } else {
                    fitem.run(connection, "T", (orderDet.getName()).replace("´", " "));
                }


                //pokud se jedna o storno, tak se pouzivaji prikazy "H" a "O".

                if (refund) {
                    // Refund lines add H with V, and O with order.getEetUuid(), or order.getBkp()
                    // when the UUID is the empty string.
                    fitem.run(connection, "H", "V");

                    if (!order.getEetUuid().equals("")) {
                        fitem.run(connection, "O", order.getEetUuid());
                    } else {
                        fitem.run(connection, "O", order.getBkp());
                    }
                }

                // The quantity is formatted to three decimals in the default locale and any comma
                // is swapped for a dot, so a refund of 2 items sends "-2.000".
                fitem.run(connection, "Q", addMinus(refund) + String.format("%.3f", orderDet.getItemQty()).replace(",", "."));

                fitem.run(connection, "U", orderDet.getMj());

                int vatIndex;
                LocalDate today = LocalDate.now();

                // A non-empty FiskalContext.vatIndexes wins. Without it, dates after
                // FiskalConfig.vatChangeDate are an error, and earlier dates use the fixed table
                // below.
                if (FiskalContext.vatIndexes != null && !FiskalContext.vatIndexes.isEmpty()) {
                    vatIndex = getVatIndexFromVat(orderDet.getTax());
                } else if (today.isAfter(FiskalConfig.vatChangeDate)) {
                    vatIndex = 0;
                    // The error message is stored and result becomes false, but the loop still
                    // sends V with index 0 for this line and carries on with the document.
                    setMessageError(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_chybaFiskalizaceSazbyDPH));
                } else {
                    // The cast drops any fraction, so a tax of 10.5 maps like 10 to index 2; a
                    // rate not in the table gets index 0.
                    final int itemVat = (int) orderDet.getTax();

                    switch (itemVat) {
                        case 0: {
                            vatIndex = 3;
                        }
                        break;

                        case 10: {
                            vatIndex = 2;
                        }
                        break;

                        case 20: {
                            vatIndex = 1;
                        }
                        break;

                        default: {
                            vatIndex = 0;
                        }
                    }
                }

                fitem.run(connection, "V", String.valueOf(vatIndex));
            }

            faze++;
        }

        if (faze == 7) {
            final float allRounded = roundingCriteria.totalVatRound.round(allItems);

            SystemFunctions.printComment("Fiskal > fiskalDocumentWithDets(): celkem po zaokr: " + allRounded);
            SystemFunctions.printComment("Fiskal > fiskalDocumentWithDets(): TOTA bigdec: " + bigAllItems.toPlainString());

            FTOTA ftota = new FTOTA();

            int operator = 1;
            if (refund) {
                operator = -1;
            }
            // operator carries the refund sign, so a BigDecimal total of 120.00 on a refund
            // becomes -120.0 as a float.
            ftota.run(connection, operator * bigAllItems.floatValue());
            faze++;
        }

        if (faze == 8) {
            FPAY fpay = new FPAY();

            if (refund) {
                if (order.getCardPaymentFlag() == 1) {
                    fpay.run(connection, "R", SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_uctenka_kartou));
                    fpay.run(connection, "I", String.valueOf(2));
                } else {
                    fpay.run(connection, "R", SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_uctenka_hotovost));
                    fpay.run(connection, "I", String.valueOf(1)); //hotovost: int2 = 1
                }
            } else {
                switch (paymentMethod) {
                    default: {
                        fpay.run(connection, "R", SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_uctenka_hotovostKarta));
                        fpay.run(connection, "I", String.valueOf(1)); //hotovost: int2 = 1
                    } break;

                    case 1: {
                        fpay.run(connection, "R", SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_uctenka_hotovost));
                        fpay.run(connection, "I", String.valueOf(1)); //hotovost: int2 = 1
                    } break;

                    case 2: {
                        fpay.run(connection, "R", SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_uctenka_kartou));
                        fpay.run(connection, "I", String.valueOf(2)); //karta: int2 = 2
                    } break;
                }
            }

            // The float is appended by string concatenation, so it appears in Float.toString form,
            // for example "-120.0" rather than "-120.00".
            fpay.run(connection, "A", addMinus(refund) +  bigAllItems.floatValue() );

            faze++;
        }

        if (faze == 9) {
            SystemFunctions.printComment("Fiskal > fiskalizuj(): spustena faze 8 - FTCLOSE");
            FTCLOSE ftclose = new FTCLOSE();

            // Card payments and card refunds get 90000 instead of 30000, and this timeout stays
            // set on the connection for any later command.
            if (paymentMethod == 2 || (refund && order.getCardPaymentFlag() == 1)) {
                connection.setTimeout(90000);
            } else {
                connection.setTimeout(30000);
            }

            ftclose.run(connection);

            // Statuses 1 and 2 set result true and re-enter at phase 10; when that recursive call
            // returns, faze is already -1, so no later block runs twice.
            switch (ftclose.getStatus()) {
                case 1:
                    faze++;
                    SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: OK");
                    result = true;
                    fiskalDocumentWithDets(order, refund, paymentMethod);
                    break;

                // faze stays at 9, so calling the method again repeats FTCLOSE.
                case 3:
                    SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: dialog");
                    return;

                case 2:
                    faze++;
                    SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: INFO");
                    result = true;
                    fiskalDocumentWithDets(order, refund, paymentMethod);
                    return;

                // Returning codes 18 and 1 advance faze and fall through to phase 10 in this same
                // call, so FTDOCINFO, FTDOCROUND and, in card cases, FTCARDINFO still run. Any
                // other code aborts with faze -1.
                case 4:
                    SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: error");

                    if (ftclose.getResponse().getReturningCode() == 18) {
                        SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: error 18");
                        setMessage(ftclose.getMessage());
                        messageType = MESSAGE_TYPE_REFUSED;
                        result = false;
                        faze++;
                    } else if (ftclose.getResponse().getReturningCode() == 1) {
                        SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: error 1");
                        setMessageNeutral(ftclose.getMessage());
                        faze++;
                    } else {
                        faze = -1;

                        SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: error " + ftclose.getResponse().getReturningCode());
                        setMessageError(ftclose.getMessage());
                        result = false;
                    }
                    break;

                // An unlisted status advances faze and continues straight into phase 10 without
                // touching result or message.
                default:
                    faze++;
                    SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: default");
                    break;
            }

            SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: konec");
        }

        if (faze == 10) {
            SystemFunctions.printComment("Fiskal > fiskalizuj(): spustena faze 9 - FTDOCINFO");
            FTDOCINFO ftdocinfo = new FTDOCINFO();
            ftdocinfo.run(connection);
            faze++;
        }

        if (faze == 11) {
            FTDOCROUND ft = new FTDOCROUND();
            ft.run(connection);
            faze++;
        }

        if (faze == 12) {
            // The test is the same one used for the FTCLOSE timeout, so FTCARDINFO is sent only
            // when the longer timeout was set.
            if (paymentMethod == 2 || ( refund && order.getCardPaymentFlag() == 1 )) {
                FTCARDINFO ftcardinfo = new FTCARDINFO();
                SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCARDINFO posilam s UID: " + UIDFinal);
                ftcardinfo.run(connection, UIDFinal);
            }

            faze = -1;
        }

    }


    /**
     * Sends a one-line document for order.getPrice() in phases 0 to 13. The steps are refund card
     * check, FRSTAT, FTEKASASTATE, FTUID, FTREFNR, FTOPEN, FSIMPNR, one FITEM, FTEXT, FTOTA, FPAY,
     * FTCLOSE, FTDOCINFO and, for card cases, FTCARDINFO. Amounts are passed as they come from the
     * order, with no minus prefix added for a refund.
     */
    public void fiskalDebt(Order order, boolean refund, int paymentMethod) {
        SystemFunctions.printComment("Fiskal > fiskalizujFakturu(): faze: " + faze);

        if (faze == -1) {
            SystemFunctions.printComment("Fiskal > fiskalizujFakturu(): faze -1, odpojuju se od serveru");
            return;
        }

        //overeni, zda uz neprobiha storno platby kartou. Jestlize ano, tak se musi dokoncit (nebo odmitnout) v terminalu, jinak pokracuje.
        if (faze == 0) {
            if (refund) {
                if (order.getCardPaymentFlag() == 1) {
                    SystemFunctions.printComment("Fiskal > fiskalizujFakturu(): storno platby kartou");

                    Operation operation = checkStatusCardPaymentRefund();

                    // Status 1 re-enters at phase 1 and status 4 aborts; any other status keeps
                    // faze at 0, so the next call checks the terminal again.
                    switch (operation.getStatus()) {
                        case 1:
                            faze++;
                            fiskalDebt(order, refund, paymentMethod);
                            return;

                        case 4:
                            faze = -1;
                            setMessageError(operation.getMessage());
                            return;
                    }

                } else {
                    faze++;
                }
            } else {
                faze++;
            }
        }


        if (faze == 1) {
            FRSTAT frstat = new FRSTAT();
            frstat.run(connection);

            // Status 3 returns with faze unchanged, so the next call repeats this check; the
            // FTEKASASTATE phase below behaves the same way.
            switch (frstat.getStatus()) {
                case 1:
                    faze++;
                    fiskalDebt(order, refund, paymentMethod);
                    return;

                case 2:
                    faze++;
                    setMessageNeutral(frstat.getMessage());
                    return;

                case 3:
                    //nedelam nic
                    return;

                case 4:
                    faze = -1;
                    setMessageError(frstat.getMessage());
                    return;
            }
        }

        if (faze == 2) {
            FTEKASASTATE ftekasastate = new FTEKASASTATE();
            ftekasastate.run(connection);

            switch (ftekasastate.getStatus()) {
                case 1:
                    faze++;
                    fiskalDebt(order, refund, paymentMethod);
                    return;

                case 2:
                    faze++;
                    setMessageNeutral(ftekasastate.getMessage());
                    return;

                case 3:
                    //nedelam nic
                    return;

                case 4:
                    faze = -1;
                    setMessageError(ftekasastate.getMessage());
                    return;
            }
        }

        if (faze == 3) {
            FTUID ftuid = new FTUID();

            // Refunds use the suffix "-S" and sales "-N"; the returned value is kept in UIDFinal
            // for FTCARDINFO in phase 13.
            if (refund) {
                UIDFinal = ftuid.run(connection, order.getOid() + "-S");
            } else {
                UIDFinal = ftuid.run(connection, order.getOid() + "-N");
            }

            faze++;
        }

        if (faze == 4) {
            FTREFNR ftrefnr = new FTREFNR();
            // Sends the order ID as text before FTOPEN opens the document with 11 for a refund or
            // 10 for a payment.
            ftrefnr.run(connection, String.valueOf(order.getID()));

            faze++;
        }

        //pocatecni prikaz interpretu FTOPEN
        if (faze == 5) {
            FTOPEN ftopen = new FTOPEN();

            if (refund) {
                ftopen.run(connection, 11);
            } else {
                ftopen.run(connection, 10);
            }

            faze++;
        }

        //vypnuti tisku SIMCOM zpravy
        if (faze == 6) {
            FSIMPNR fsimpnr = new FSIMPNR();
            fsimpnr.run(connection);
            faze++;
        }

        if (faze == 7) {
            FITEM fitem;

            fitem = new FITEM();
            // "%.2f" uses the default locale, so a price of 1234.5 becomes "1234,50" or "1234.50",
            // and the replace turns either form into "1234.50".
            fitem.run(connection, "A", String.format("%.2f", order.getPrice()).replace(",", "."));

            if (refund) {
                fitem.run(connection, "T",  mContext.getResources().getString(R.string.act_fiskal_stornoUhrady) + " " + order.getID());
            } else {
                fitem.run(connection, "T",  mContext.getResources().getString(R.string.act_fiskal_uhradaFaktury) + " " + order.getID());
            }

            // The VAT index is always 5 here, whatever rates FiskalContext.vatIndexes holds.
            fitem.run(connection, "V", String.valueOf(5));
            faze++;
        }


        if (faze == 8) {
            FTEXT fte = new FTEXT();
            // Prints an extra text line made of a resource label and the order ID.
            fte.run(connection,  mContext.getResources().getString(R.string.act_fiskal_cisloFaktury) + " " + order.getID());
            faze++;
        }

        if (faze == 9) {
            FTOTA ftota = new FTOTA();
            ftota.run(connection, order.getPrice());
            faze++;
        }

        if (faze == 10) {
            FPAY fpay = new FPAY();

            if (refund) {
                if (order.getCardPaymentFlag() == 1) {
                    fpay.run(connection, "R", SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_uctenka_kartou));
                    fpay.run(connection, "I", String.valueOf(2)); //karta: int2 = 2
                } else {
                    fpay.run(connection, "R", SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_uctenka_hotovost));
                    fpay.run(connection, "I", String.valueOf(1)); //hotovost: int2 = 1
                }
            } else {
                switch (paymentMethod) {
                    default: {
                        fpay.run(connection, "R", SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_uctenka_hotovostKarta));
                        fpay.run(connection, "I", String.valueOf(1)); //hotovost: int2 = 1
                    } break;

                    case 1: {
                        fpay.run(connection, "R", SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_uctenka_hotovost));
                        fpay.run(connection, "I", String.valueOf(1)); //hotovost: int2 = 1
                    } break;

                    case 2: {
                        fpay.run(connection, "R", SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_fiskal_uctenka_kartou));
                        fpay.run(connection, "I", String.valueOf(2)); //karta: int2 = 2
                    } break;
                }
            }

            // String.valueOf gives Float-style text when the price is a float, so 1234.5 is sent
            // as "1234.5", while FITEM above got "1234.50".
            fpay.run(connection, "A", String.valueOf(order.getPrice()));

            faze++;
        }

        if (faze == 11) {
            FTCLOSE ftclose = new FTCLOSE();

            if (paymentMethod == 2 || (refund && order.getCardPaymentFlag() == 1)) {
                connection.setTimeout(90000);
            } else {
                connection.setTimeout(30000);
            }

            ftclose.run(connection);

            // Status 1 re-enters at phase 12 and sets result true only after that recursive call
            // returns. Status 2 re-enters the same way and leaves result as it is.
            switch (ftclose.getStatus()) {
                case 1:
                    faze++;
                    SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: OK");

                    fiskalDebt(order, refund, paymentMethod);
                    result = true;

                    break;

                case 3:
                    SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: dialog");
                    return;

                case 2:
                    faze++;
                    SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: INFO");
                    fiskalDebt(order, refund, paymentMethod);
                    return;

                // The three checks are independent. Codes 18 and 1 advance faze, so this call
                // continues into phases 12 and 13, and code 37 aborts. Any other code leaves faze
                // at 11, so no later block runs and the next call sends FTCLOSE again.
                case 4:
                    SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: error");

                    if (ftclose.getResponse().getReturningCode() == 18) {
                        SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: error 18");
                        setMessage(ftclose.getMessage());
                        messageType = MESSAGE_TYPE_REFUSED;
                        result = false;
                        faze++;
                    }

                    if (ftclose.getResponse().getReturningCode() == 1) {
                        SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: error 1");
                        setMessageNeutral(ftclose.getMessage());
                        faze++;
                    }

                    if (ftclose.getResponse().getReturningCode() == 37) {
                        SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: error 37");
                        setMessageError(ftclose.getMessage());
                        faze = -1;
                    }


                    break;

                default:
                    faze++;
                    SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: default");
                    break;
            }

            SystemFunctions.printComment("Fiskal > fiskalizuj(): FTCLOSE: konec");
        }

        if (faze == 12) {
            FTDOCINFO ftdocinfo = new FTDOCINFO();
            ftdocinfo.run(connection);
            faze++;
        }

        if (faze == 13) {

            if (paymentMethod == 2 || ( refund && order.getCardPaymentFlag() == 1 )) {
                FTCARDINFO ftcardinfo = new FTCARDINFO();
                ftcardinfo.run(connection, UIDFinal);
            }

            faze = -1;
        }
    }


    /**
     * Reports are single commands that ignore faze: status 1 sets result true, 2 and 4 store a
     * neutral or error message, and 3 changes nothing.
     */
    public void sendZReport() {
        FZREP fzrep = new FZREP();
        fzrep.run(connection);

        switch (fzrep.getStatus()) {
            case 1:
                result = true;
                break;

            case 2:
                setMessageNeutral(fzrep.getMessage());
                break;

            case 3:
                break;

            case 4:
                setMessageError(fzrep.getMessage());
                break;
        }
    }


    /**
     * from and to are passed to FXREP unchanged; the status handling matches sendZReport.
     */
    public void sendXReport(String from, String to) {
        FXREP fxrep = new FXREP();
        fxrep.run(connection, from, to);

        switch (fxrep.getStatus()) {
            case 1:
                result = true;
                break;

            case 2:
                setMessageNeutral(fxrep.getMessage());
                break;

            case 3:
                break;

            case 4:
                setMessageError(fxrep.getMessage());
                break;
        }
    }

    /**
     * Status handling matches sendZReport.
     */
    public void sendBankXReport() {
        FXBAREP fxbarep = new FXBAREP();
        fxbarep.run(connection);

        switch (fxbarep.getStatus()) {
            case 1:
                result = true;
                break;

            case 2:
                setMessageNeutral(fxbarep.getMessage());
                break;

            case 3:
                break;

            case 4:
                setMessageError(fxbarep.getMessage());
                break;
        }
    }

    /**
     * Status handling matches sendZReport.
     */
    public void sendBankZReport() {
        FZBAREP fzbarep = new FZBAREP();
        fzbarep.run(connection);

        switch (fzbarep.getStatus()) {
            case 1:
                result = true;
                break;

            case 2:
                setMessageNeutral(fzbarep.getMessage());
                break;

            case 3:
                break;

            case 4:
                setMessageError(fzbarep.getMessage());
                break;
        }
    }



    /**
     * Phase 0 checks FRSTAT and phase 1 sends FDCOPY. Status 2 in phase 0 advances faze, so the
     * next call goes straight to FDCOPY.
     */
    public void reprintDocument() {
        if (faze == -1) {
            SystemFunctions.printComment("Fiskal > reprintDocument(): faze -1");
            return;
        }


        //kontrola stavu
        if (faze == 0) {
            FRSTAT frstat = new FRSTAT();
            frstat.run(connection);
            // Status 1 re-enters at phase 1 and then breaks; faze is -1 by then, so the phase 1
            // block below does not run a second time.
            switch (frstat.getStatus()) {
                case 1:
                    faze++;
                    reprintDocument();
                    break;

                case 2:
                    faze++;
                    setMessageNeutral(frstat.getMessage());
                    return;

                case 3:
                    //nedelam nic
                    return;

                case 4:
                    faze = -1;
                    setMessageError(frstat.getMessage());
                    return;
            }
        }

        if (faze == 1) {
            FDCOPY fdcopy = new FDCOPY();
            fdcopy.run(connection);
            // faze is set to -1 before the status is read, so a reprint is a single attempt
            // whatever the status; status 3 stores nothing.
            faze = -1;
            switch (fdcopy.getStatus()) {
                case 1:
                    result = true;
                    break;

                case 2:
                    setMessageNeutral(fdcopy.getMessage());
                    break;

                case 3:

                    break;

                case 4:
                    setMessageError(fdcopy.getMessage());
                    break;
            }
        }
    }


    /**
     * Status handling matches sendZReport.
     */
    public void unblockEkasa() {
        FXEKASAUNBLOCK fxekasaunblock = new FXEKASAUNBLOCK();
        fxekasaunblock.run(connection);

        switch (fxekasaunblock.getStatus()) {
            case 1:
                result = true;
                break;

            case 2:
                setMessageNeutral(fxekasaunblock.getMessage());
                break;

            case 3:
                break;

            case 4:
                setMessageError(fxekasaunblock.getMessage());
                break;
        }
    }

    /**
     * Phases: FRSTAT, FTEKASASTATE, FTUID, FTOPEN, FSIMPNR, optional FTEXT, FTOTA, a cash FPAY,
     * FTCLOSE and FTDOCINFO. value is used as both the total and the paid amount.
     */
    public void moneyOperation(float value, String text, int opealtionType) {

        SystemFunctions.printComment("Fiskal > moneyOperation(): faze: " + faze);
        SystemFunctions.printCommentSys("Fiskal > moneyOperation(): prijat vyber s hodnotou " + value +" a textem " + text);

        if (faze == -1) {
            SystemFunctions.printComment("Fiskal > moneyOperation(): faze -1, odpojuju se od serveru");
            return;
        }

        if (faze == 0) {
            FRSTAT frstat = new FRSTAT();
            frstat.run(connection);

            switch (frstat.getStatus()) {
                case 1:
                    faze++;
                    moneyOperation(value, text, opealtionType);
                    return;

                case 2:
                    faze++;
                    setMessageNeutral(frstat.getMessage());
                    return;

                // break leaves faze at 0; no later block matches 0, so the call ends and the next
                // call checks the status again. The same holds for status 3 in the FTEKASASTATE
                // phase.
                case 3:
                    //nedelam nic
                    break;

                case 4:
                    faze = -1;
                    setMessageError(frstat.getMessage());
                    return;
            }
        }


        if (faze == 1) {
            FTEKASASTATE ftekasastate = new FTEKASASTATE();
            ftekasastate.run(connection);

            switch (ftekasastate.getStatus()) {
                case 1:
                    faze++;
                    moneyOperation(value, text, opealtionType);
                    return;

                case 2:
                    faze++;
                    setMessageNeutral(ftekasastate.getMessage());
                    return;

                case 3:
                    //nedelam nic
                    break;

                case 4:
                    faze = -1;
                    setMessageError(ftekasastate.getMessage());
                    return;
            }
        }


        if (faze == 2) {
            FTUID ftuid = new FTUID();

            // The returned identifier is not stored, so UIDFinal keeps whatever an earlier
            // operation put there.
            if (opealtionType == MONEY_OPERATON_TYPE_INSERT) {
                ftuid.run(connection, "VKLAD");
            } else {
                ftuid.run(connection, "VYBER");
            }

            faze++;
        }

        //pocatecni prikaz interpretu FTOPEN
        if (faze == 3) {
            FTOPEN ftopen = new FTOPEN();

            // Opens with 20 for an insert and 21 for anything else.
            if (opealtionType == MONEY_OPERATON_TYPE_INSERT) {
                ftopen.run(connection, 20);
            } else {
                ftopen.run(connection, 21);
            }
            faze++;
        }

        SystemFunctions.printComment("Fiskal > moneyOperation(): faze : " + faze);

        //vypnuti tisku SIMCOM zpravy
        if (faze == 4) {
            FSIMPNR fsimpnr = new FSIMPNR();
            fsimpnr.run(connection);
            faze++;
        }


        SystemFunctions.printComment("Fiskal > moneyOperation(): faze : " + faze);
        if (faze == 5) {
            SystemFunctions.printComment("Fiskal > moneyOperation(): faze5 : " + faze);
            // text must not be null, since equals is called on it; an empty text skips FTEXT, but
            // faze still advances.
            if(!text.equals("")){
                SystemFunctions.printComment("Fiskal > moneyOperation(): text neprazdny");
                FTEXT ft = new FTEXT();
                ft.run(connection, text);
            }
            SystemFunctions.printComment("Fiskal > moneyOperation(): po else");
            faze++;

        }

        SystemFunctions.printComment("Fiskal > moneyOperation(): faze : " + faze);
        if (faze == 6) {
            FTOTA ftota = new FTOTA();
            ftota.run(connection, value);
            faze++;
        }

        SystemFunctions.printComment("Fiskal > moneyOperation(): faze : " + faze);
        if (faze == 7) {

            FPAY fpay = new FPAY();
            fpay.run(connection, "R", "Hotovost");
            fpay.run(connection, "I", String.valueOf(1));
            // String.valueOf(value) gives Float text, so 500 is sent as "500.0".
            fpay.run(connection, "A", String.valueOf(value));
            fpay.run(connection, "E", "");
            faze++;

        }

        if(faze == 8){

            FTCLOSE ftclose = new FTCLOSE();
            // Always 30000 here, because money operations never involve the card terminal.
            connection.setTimeout(30000);
            ftclose.run(connection);

            switch (ftclose.getStatus()) {
                // Re-enters at phase 9 for FTDOCINFO and only then sets result true; status 2
                // re-enters the same way but leaves result untouched.
                case 1:
                    faze++;
                    SystemFunctions.printComment("Fiskal > moneyOperation(): FTCLOSE: OK");
                    moneyOperation(value, text, opealtionType);
                    result = true;

                    break;

                case 3:
                    SystemFunctions.printComment("Fiskal > moneyOperation(): FTCLOSE: dialog");
                    return;

                case 2:
                    faze++;
                    SystemFunctions.printComment("Fiskal > moneyOperation(): FTCLOSE: INFO");
                    moneyOperation(value, text, opealtionType);
                    return;

                case 4:
                    // faze becomes -1 first. Code 18 keeps it and marks the outcome refused, and
                    // code 37 keeps it too. Code 1 sets faze to 9, so FTDOCINFO still runs in this
                    // call. Any other code ends the run with no message set.
                    faze = -1;
                    SystemFunctions.printComment("Fiskal > moneyOperation(): FTCLOSE: error");

                    if (ftclose.getResponse().getReturningCode() == 18) {
                        SystemFunctions.printComment("Fiskal > moneyOperation(): FTCLOSE: error 18");
                        setMessage(ftclose.getMessage());
                        messageType = MESSAGE_TYPE_REFUSED;
                        result = false;
                    }

                    if (ftclose.getResponse().getReturningCode() == 1) {
                        SystemFunctions.printComment("Fiskal > moneyOperation(): FTCLOSE: error 1");
                        setMessageError(ftclose.getMessage());
                        faze = 9;
                    }

                    if (ftclose.getResponse().getReturningCode() == 37) {
                        SystemFunctions.printComment("Fiskal > moneyOperation(): FTCLOSE: error 37");
                        setMessageError(ftclose.getMessage());
                        faze = -1;
                    }


                    break;

                default:
                    faze++;
                    SystemFunctions.printComment("Fiskal > moneyOperation(): FTCLOSE: default");
                    break;
            }

            SystemFunctions.printComment("Fiskal > moneyOperation(): FTCLOSE: konec");
        }

        if(faze == 9){
            FTDOCINFO ftdocinfo = new FTDOCINFO();
            ftdocinfo.run(connection);
            // faze is set to -1 right after FTDOCINFO, so a money operation ends here whatever
            // that command returned.
            faze = -1;
        }
    }


    /**
     * Phase 0 gets a "CARDPAY" identifier into UIDFinal, phase 1 starts the terminal payment for
     * amount, and phase 2 sends FTCARDINFO with that identifier.
     */
    public void cardPayment(float amount) {
        if (faze == -1) {
            SystemFunctions.printComment("Fiskal > cardPayment(): faze -1");
            return;
        }

        if (faze == 0) {
            FTUID ftuid = new FTUID();
            UIDFinal = ftuid.run(connection, "CARDPAY");

            faze++;
        }

        if (faze == 1) {
            FTCARDSTART ftcardstart = new FTCARDSTART();
            // 90000 is set because the terminal step waits on the customer, and this timeout stays
            // on the connection for later commands.
            connection.setTimeout(90000);
            ftcardstart.run(connection, amount);
            // faze advances before the status is read, so FTCARDINFO runs in this same call after
            // any FTCARDSTART outcome, and the run always ends with faze -1.
            faze++;

            switch (ftcardstart.getStatus()) {
                case 1:
                    SystemFunctions.printComment("Fiskal > cardPayment(): FTCARDSTART: OK");
                    result = true;
                    break;

                case 4:
                    SystemFunctions.printComment("Fiskal > cardPayment(): FTCARDSTART: error");

                    // Code 18 marks the outcome refused, and any other error code stores an error
                    // message; both set result to false.
                    if (ftcardstart.getResponse().getReturningCode() == 18) {
                        SystemFunctions.printComment("Fiskal > cardPayment(): FTCARDSTART: error 18");
                        messageType = MESSAGE_TYPE_REFUSED;
                        result = false;
                        setMessage(ftcardstart.getMessage());
                    } else {
                        setMessageError(ftcardstart.getMessage());
                    }
                    break;

                // Statuses other than 1 and 4 leave result and message as they were.
                default:
                    SystemFunctions.printComment("Fiskal > cardPayment(): FTCARDSTART: default");
                    break;
            }
        }

        if (faze == 2) {
            FTCARDINFO ftcardinfo = new FTCARDINFO();
            ftcardinfo.run(connection, UIDFinal);
            faze = -1;
            SystemFunctions.printComment("Fiskal > cardPayment(): FTCARDINFO: pred");
        }

    }


    /**
     * Used by phase 0 of both refund paths. The returned FRCARDRETINFO is read through Operation
     * for its status and message, while result and message on this instance are updated as a side
     * effect.
     */
    public Operation checkStatusCardPaymentRefund() {
        FRCARDRETINFO frcardretinfo = new FRCARDRETINFO();
        frcardretinfo.run(connection);

        switch(frcardretinfo.getStatus()) {
            case 1: {
                SystemFunctions.printComment("Fiskal > cardPayment(): FRCARDRETINFO: OK");
                result = true;
            } break;

            case 4: {
                SystemFunctions.printComment("Fiskal > cardPayment(): FRCARDRETINFO: error");

                // Code 12 and every other error code end in the same state: error type, result
                // false, and the command's message.
                if (frcardretinfo.getResponse().getReturningCode() == 12) {
                    messageType = Fiskal.MESSAGE_TYPE_ERROR;
                    result = false;
                    setMessage(frcardretinfo.getMessage());
                } else {
                    setMessageError(frcardretinfo.getMessage());
                }
            } break;

            default: {
                SystemFunctions.printComment("Fiskal > cardPayment(): FRCARDRETINFO: default");
            } break;
        }

        return frcardretinfo;
    }



    /**
     * Gives the sign prefix that is put in front of amount and quantity strings in
     * fiskalDocumentWithDets.
     */
    private String addMinus(boolean refund) {
        if (refund) {
            return "-";
        }

        return "";
    }
    
    
    //vraci index sazby DPH z FiskalContext.vatIndexes, 0 pokud sazba neni nalezena
    private int getVatIndexFromVat(float vat){
        // 0 is both the starting value and the not-found answer, so an unknown rate and a map that
        // uses key 0 both yield 0.
        int result = 0;

        if(vat == 0){
            // A zero rate maps to 3 only when key 3 is present and holds 0; otherwise it falls
            // back to 0 and a system comment is printed.
            if(FiskalContext.vatIndexes != null && FiskalContext.vatIndexes.get(3) != null && FiskalContext.vatIndexes.get(3) == 0){
                result = 3;
            } else {
                SystemFunctions.printCommentSys("Fiskal > getVatIndexFromVat(): na indexu 3 neni nastavena nulova sazba DPH");
            }
        } else {
            SystemFunctions.printComment("Fiskal > getVatIndexFromVat(): vat: " + vat);

            if(FiskalContext.vatIndexes != null && !FiskalContext.vatIndexes.isEmpty()){
                // The first entry whose Float value equals vat exactly wins, in the map's
                // iteration order. With {1: 20.0, 2: 10.0}, a vat of 10 returns 2 and 10.01
                // returns 0.
                for (Map.Entry<Integer, Float> entry : FiskalContext.vatIndexes.entrySet()) {
                    if(entry.getValue().equals(vat)){
                        result = entry.getKey();
                        break;
                    }
                }
            }

            SystemFunctions.printComment("Fiskal > getVatIndexFromVat(): key: " + result);
        }

        return result;
    }
}
