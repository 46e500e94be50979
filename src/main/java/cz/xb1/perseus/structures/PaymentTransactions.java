/*
 * Runs a query on the payment-transaction table, optionally extended by a join clause, and turns
 * each result row into a PaymentTransaction by reading its columns by position. The six-argument
 * overload passes an empty join to the seven-argument one, so both paths share one column list and
 * one mapping loop. The list that is built is returned and also stored in the public field
 * paymentTransactions, which each call replaces.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class PaymentTransactions {
    /*
        Prostredek pro kolekci logicke struktury Payment Transaction
     */
    public ArrayList<PaymentTransaction> paymentTransactions;

    /**
     * Same as the seven-argument form with an empty join, so the query runs on the
     * payment-transaction table alone.
     */
    public ArrayList<PaymentTransaction> getPaymentTransactions(
            String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit
    ){
        return getPaymentTransactions(selection,selectionArgs,groupBy,having,orderBy,limit,"");
    }

    public ArrayList<PaymentTransaction> getPaymentTransactions(
            String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, String join
    ){
        // The join text is appended directly after the table name, so it must begin with its own
        // leading space, e.g. " LEFT JOIN ...". Each column is qualified with the table name so
        // the names stay unambiguous once another table is joined.
        Cursor cursor = DatabaseHelper.getInstance().getSelectAll(
            DBD.tbPaymentTransaction + join, // table
            new String[]{ // columns - DO NOT CHANGE ORDER
                    DBD.tbPaymentTransaction + ".ID",
                    DBD.tbPaymentTransaction + ".OIDPAYEVDM01",
                    DBD.tbPaymentTransaction + ".OIDDocument",
                    DBD.tbPaymentTransaction + ".ordID",
                    DBD.tbPaymentTransaction + ".transactionType",
                    DBD.tbPaymentTransaction + ".terminalID",
                    DBD.tbPaymentTransaction + ".amount",
                    DBD.tbPaymentTransaction + ".amountTip",
                    DBD.tbPaymentTransaction + ".currency",
                    DBD.tbPaymentTransaction + ".cardNumber",
                    DBD.tbPaymentTransaction + ".approvedCode",
                    DBD.tbPaymentTransaction + ".datetimePayment",
                    DBD.tbPaymentTransaction + ".deviceID",
                    DBD.tbPaymentTransaction + ".EMVLabel",
                    DBD.tbPaymentTransaction + ".receiptNumber",
                    DBD.tbPaymentTransaction + ".state",
                    DBD.tbPaymentTransaction + ".batchNumber",
                    DBD.tbPaymentTransaction + ".responseMessage",
                    DBD.tbPaymentTransaction + ".sequenceNumber",
                    DBD.tbPaymentTransaction + ".transactionID",
                    DBD.tbPaymentTransaction + ".stornoPayment",
                    DBD.tbPaymentTransaction + ".datetimeStorno",
            },
            selection,
            selectionArgs,
            groupBy,
            having,
            orderBy,
            limit
        );

        // With no matching row the result is an empty list, not null.
        ArrayList<PaymentTransaction> pts = new ArrayList<PaymentTransaction>();

        // moveToFirst returns false for an empty result, so the do-while is skipped; otherwise the
        // body runs once per row until moveToNext returns false.
        if (cursor.moveToFirst()) {
            do {
                PaymentTransaction pt = new PaymentTransaction();
                // Indexes 0 to 21 follow the order of the column array above. Inserting or moving
                // a column there shifts every index after it and silently fills the wrong setters.
                pt.setID(cursor.getInt(0));
                pt.setOID(cursor.getString(1));
                pt.setOIDDocument(cursor.getString(2));
                pt.setOrdID(cursor.getInt(3));
                pt.setTransactionType(cursor.getInt(4));
                pt.setTerminalID(cursor.getString(5));
                // Amounts are read as float, and both payment and storno date-times as long.
                pt.setAmount(cursor.getFloat(6));
                pt.setAmountTip(cursor.getFloat(7));
                pt.setCurrency(cursor.getString(8));
                pt.setCardNumber(cursor.getString(9));
                pt.setApprovedCode(cursor.getString(10));
                pt.setDatetimePayment(cursor.getLong(11));
                pt.setDeviceID(cursor.getString(12));
                pt.setEMVlabel(cursor.getString(13));
                pt.setRecieptNumber(cursor.getString(14));
                pt.setState(cursor.getInt(15));
                pt.setBatchNumber(cursor.getString(16));
                pt.setResponseMessage(cursor.getString(17));
                pt.setSequenceNumber(cursor.getString(18));
                pt.setTransactionID(cursor.getString(19));
                pt.setStornoPayment(cursor.getInt(20));
                pt.setDatetimeStorno(cursor.getLong(21));

                pts.add(pt);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // The field now points at the new list, so any list held there by an earlier call is
        // replaced.
        paymentTransactions = pts;
        System.gc();

        return pts;
    }
}
