/*
 * Exports pending data from the local store into fixed-width text files in the outbound transfer
 * folder. writeAllFiles first gathers the records: open orders, invoice-type documents, the
 * recounted detail rows of both, visits, and weight records. It then hands each list to a matching
 * write…ToFile method, which renders one line per record through a formatter object's setAll and
 * prepeareLine. Every writer opens its own file, reports success as a boolean and logs errors
 * instead of throwing, so one failed file does not stop the others. The confirm file is written
 * last, after all data files.
 */
package cz.xb1.perseus.transfer.files.hhc2pc;

import androidx.appcompat.app.AppCompatActivity;

import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.OrderWeightDets;
import cz.xb1.perseus.structures.OrderWeights;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.Visits;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import static cz.xb1.perseus.system.SystemFunctions.getInstance;
import static cz.xb1.perseus.system.SystemFunctions.printComment;
import static cz.xb1.perseus.system.SystemFunctions.printCommentSys;

/**
 * Paths come from SystemConfig using the context held by the SystemFunctions singleton; the
 * methods shown read no activity state of their own.
 */
public class ExportFiles extends AppCompatActivity {

    /**
     * Returns true only when all eight files (seven data files plus the confirm file) were
     * written. Each writer is still called after an earlier one failed, so a false result can come
     * with some files already replaced on disk.
     */
    public boolean writeAllFiles() {

        /**
         * Get all data and make files
         */
        ArrayList<cz.xb1.perseus.structures.Order> orders = new Orders().getOrders("state = 1 AND docNumType = 'O' AND online = 0", null,
                null, null, null, null);

        // Invoice-type documents are those in state 1 whose docNumType is '2', 'S' or 'I'. Unlike
        // the order query above, which also requires online = 0, no online filter is applied here.
        ArrayList<cz.xb1.perseus.structures.Order> ordersInv = new Orders().getOrders("state = 1 AND (docNumType = '2'  OR " +
                        "docNumType = 'S'  OR " +
                        "docNumType = 'I' )"
                , null,
                null, null, null, null);

        // Collects the detail rows of the invoice-type documents, filled by the second loop below
        // and written to INVOICEDET.
        ArrayList <cz.xb1.perseus.structures.OrderDet> listInvoicesDet = new ArrayList<>();
        ArrayList <cz.xb1.perseus.structures.OrderDet> listOrderDet = new ArrayList<>();

        // Weight headers and their detail rows are loaded with every filter null, so every stored
        // row is exported, not only rows tied to the selected orders.
        ArrayList <cz.xb1.perseus.structures.OrderWeight> listOrderWeight = new OrderWeights().getOrderWeights(null, null, null, null, null, null);
        ArrayList <cz.xb1.perseus.structures.OrderWeightDet> listOrderWeightDet = new OrderWeightDets().getOrderWeightDets(null, null, null, null, null, null);

        OrderDets orderDets = new OrderDets();
        OrderDets orderDetsRecount;
        // Detail rows are loaded per order with an orderID filter and passed through
        // recountItemOrders before being collected. ORDERDET therefore holds only lines of the
        // selected orders, grouped in the sequence of the orders list. A fresh OrderDets is
        // created for each order, and only its orderDets list is appended.
        for (cz.xb1.perseus.structures.Order order : orders) {

            orderDetsRecount = new OrderDets();
            printComment("Prochazim objednavku: "+order.getID());
            orderDetsRecount.getOrderDets("orderID = " + order.getID(), null, null, null, null, null);
            orderDetsRecount.recountItemOrders();
            listOrderDet.addAll(orderDetsRecount.orderDets);

        }
        orderDets = new OrderDets();
        OrderDets orderDetsRecountInv;
        // Same per-document load and recount as the loop above, collected into listInvoicesDet for
        // the INVOICEDET file.
        for (cz.xb1.perseus.structures.Order order : ordersInv) {
            orderDetsRecountInv = new OrderDets();
            printComment("Prochazim objednavku: "+order.getID());
            orderDetsRecountInv.getOrderDets("orderID = " + order.getID(), null, null, null, null, null);
            orderDetsRecountInv.recountItemOrders();
            listInvoicesDet.addAll(orderDetsRecountInv.orderDets);
        }
        // Visits are filtered only by state = 1, independently of which orders were selected.
        ArrayList<cz.xb1.perseus.structures.Visit> visits = new Visits().getVisits("state = 1", null, null, null, null, null);

        /**
         * Write data into files
         */
        boolean result = true;

        // Each target path is the outbound transfer folder joined with a fixed file name from
        // SystemConfig. The first argument is only the label that appears in the error log.
        if (!writeOrderToFile("ORDER", SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.outputFileOrder, orders)) {
            result = false;
        }

        if (!writeOrderDetToFile("ORDERDET", SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.outputFileOrderdet, listOrderDet)) {
            result = false;
        }

        if (!writeVisitToFile("VISIT", SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.outputFileVisit, visits)) {
            result = false;
        }

        if (!writeInvoiceToFile("INVOICE", SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.outputFileInvoice, ordersInv)) {
            result = false;
        }

        if (!writeInvoiceDetToFile("INVOICEDET", SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.outputfileInvoiceDet, listInvoicesDet)) {
            result = false;
        }

        if (!writeOrderWeightToFile("ORDERVAHA", SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.outputFileOrderWeight, listOrderWeight)) {
            result = false;
        }

        if (!writeOrderWeightDetToFile("ORDERVAHADET", SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.outputFileOrderWeightDet, listOrderWeightDet)) {
            result = false;
        }

        // The confirm file is created after all seven data files, whether or not they succeeded.
        if (!createConfirmFile(SystemConfig.trnFolderOut(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.outputFileConfirm)) {
            result = false;
        }

        return result;
    }

    /**
     * Writes a single space so the file exists and is non-empty; FileWriter truncates any earlier
     * copy. Any exception is logged with its recursive stack trace and reported as false.
     */
    public boolean createConfirmFile(String filePath) {

        try {
            try (BufferedWriter bf = new BufferedWriter(new FileWriter(filePath))) {
                bf.write(" ");
                bf.flush();
            }
        } catch (Exception ex) {
            printCommentSys("ERROR ExportFiles > createConfirmFile(): Chyba při zapisování do souboru: Confirm.txt -> "+getInstance().getRecursiveStackTrace(ex));
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Writes one line per order in Windows-1250 encoding. A single Order formatter is reused:
     * setAll loads the current item, and prepeareLine renders it. Each line ends with a carriage
     * return (char 13) followed by newLine(), which writes the platform line separator, so on
     * Android every line ends in CR LF. Flushing after each record pushes each finished line to
     * the file. An empty list still creates or truncates the file and returns true. Any exception,
     * including one from a null list, is logged under fileTrnHead and returns false.
     */
    public boolean writeOrderToFile(String fileTrnHead, String filePath, ArrayList<cz.xb1.perseus.structures.Order> orders) {

        try (BufferedWriter bf = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), "Windows-1250"))) {
            Order order = new Order();
            for (cz.xb1.perseus.structures.Order item : orders) {
                order.setAll(item);
                bf.write(order.prepeareLine());
                bf.write((char) 13);
                bf.newLine();
                bf.flush();
            }
        } catch (Exception ex) {
            printCommentSys("ERROR ExportFiles > writeOrderToFile(): Chyba při zapisování do souboru: " + fileTrnHead+ " -> "+getInstance().getRecursiveStackTrace(ex));
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Same line format and error handling as writeOrderToFile, but FileWriter uses the platform
     * default charset instead of Windows-1250.
     */
    public boolean writeOrderDetToFile(String fileTrnHead, String filePath, ArrayList<cz.xb1.perseus.structures.OrderDet> orderDets) {

        try (BufferedWriter bf = new BufferedWriter(new FileWriter(filePath))) {
            OrderDet orderDet = new OrderDet();
            for (cz.xb1.perseus.structures.OrderDet item : orderDets) {
                orderDet.setAll(item);
                bf.write(orderDet.prepeareLine());
                bf.write((char) 13);
                bf.newLine();
                bf.flush();
            }
        } catch (Exception ex) {
            printCommentSys("ERROR ExportFiles > writeOrderDetToFile(): Chyba při zapisování do souboru: " + fileTrnHead+" -> "+getInstance().getRecursiveStackTrace(ex));
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Same per-record line format for Visit records, written in the platform default charset.
     */
    public boolean writeVisitToFile(String fileTrnHead, String filePath, ArrayList<cz.xb1.perseus.structures.Visit> orderDets) {

        try (BufferedWriter bf = new BufferedWriter(new FileWriter(filePath))) {
            Visit visit = new Visit();
            for (cz.xb1.perseus.structures.Visit item : orderDets) {
                visit.setAll(item);
                bf.write(visit.prepeareLine());
                bf.write((char) 13);
                bf.newLine();
                bf.flush();
            }
        } catch (Exception ex) {
            printCommentSys("ERROR ExportFiles > writeVisitToFile(): Chyba při zapisování do souboru: " + fileTrnHead+" -> "+getInstance().getRecursiveStackTrace(ex));
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Stock records use the same line format and the default charset. This file is not among those
     * writeAllFiles produces.
     */
    public boolean writeStockToFile(String fileTrnHead, String filePath, ArrayList<cz.xb1.perseus.structures.Stock> stocks) {

        try (BufferedWriter bf = new BufferedWriter(new FileWriter(filePath))) {
            Stock stock = new Stock();
            for (cz.xb1.perseus.structures.Stock item : stocks) {
                stock.setAll(item);
                bf.write(stock.prepeareLine());
                bf.write((char) 13);
                bf.newLine();
                bf.flush();
            }
        } catch (Exception ex) {
            printCommentSys("ERROR ExportFiles > writeStockToFile(): Chyba při zapisování do souboru: " + fileTrnHead+" -> "+getInstance().getRecursiveStackTrace(ex));
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Invoices are Order records rendered through the Invoice formatter, so the same record class
     * yields a different fixed-width layout than writeOrderToFile. Encoded in Windows-1250.
     */
    public boolean writeInvoiceToFile(String fileTrnHead, String filePath, ArrayList<cz.xb1.perseus.structures.Order> orders) {

        try (BufferedWriter bf = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), "Windows-1250"))) {
            Invoice invoice = new Invoice();
            for (cz.xb1.perseus.structures.Order item : orders) {
                invoice.setAll(item);
                bf.write(invoice.prepeareLine());
                bf.write((char) 13);
                bf.newLine();
                bf.flush();
            }
        } catch (Exception ex) {
            printCommentSys("ERROR ExportFiles > writeInvoiceToFile(): Chyba při zapisování do souboru: " + fileTrnHead+" -> "+getInstance().getRecursiveStackTrace(ex));
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Detail rows are rendered through the InvoiceDet formatter and written in the default
     * charset.
     */
    public boolean writeInvoiceDetToFile(String fileTrnHead, String filePath, ArrayList<cz.xb1.perseus.structures.OrderDet> invoicesDet) {

        try (BufferedWriter bf = new BufferedWriter(new FileWriter(filePath))) {
            InvoiceDet invoiceDet = new InvoiceDet();
            for (cz.xb1.perseus.structures.OrderDet item : invoicesDet) {
                invoiceDet.setAll(item);
                bf.write(invoiceDet.prepeareLine());
                bf.write((char) 13);
                bf.newLine();
                bf.flush();
            }
        } catch (Exception ex) {
            printCommentSys("ERROR ExportFiles > writeInvoiceDetToFile(): Chyba při zapisování do souboru: " + fileTrnHead+" -> "+getInstance().getRecursiveStackTrace(ex));
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Weight headers are rendered through the OrderWeight formatter and encoded in Windows-1250,
     * like orders and invoices.
     */
    public boolean writeOrderWeightToFile(String fileTrnHead, String filePath, ArrayList<cz.xb1.perseus.structures.OrderWeight> orderWeight) {

        try (BufferedWriter bf = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), "Windows-1250"))) {
            OrderWeight orderW = new OrderWeight();
            for (cz.xb1.perseus.structures.OrderWeight item : orderWeight) {
                orderW.setAll(item);
                bf.write(orderW.prepeareLine());
                bf.write((char) 13);
                bf.newLine();
                bf.flush();
            }
        } catch (Exception ex) {
            printCommentSys("ERROR ExportFiles > writeOrderWeightToFile(): Chyba při zapisování do souboru: " + fileTrnHead+" -> "+getInstance().getRecursiveStackTrace(ex));
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Weight detail rows are written in the default charset, like the other detail files.
     */
    public boolean writeOrderWeightDetToFile(String fileTrnHead, String filePath, ArrayList<cz.xb1.perseus.structures.OrderWeightDet> orderWeightDets) {

        try (BufferedWriter bf = new BufferedWriter(new FileWriter(filePath))) {
            OrderWeightDet orderW = new OrderWeightDet();
            for (cz.xb1.perseus.structures.OrderWeightDet item : orderWeightDets) {
                orderW.setAll(item);
                bf.write(orderW.prepeareLine());
                bf.write((char) 13);
                bf.newLine();
                bf.flush();
            }
        } catch (Exception ex) {
            printCommentSys("ERROR ExportFiles > writeOrderWeightDetToFile(): Chyba při zapisování do souboru: " + fileTrnHead+" -> "+getInstance().getRecursiveStackTrace(ex));
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Backup export of orders through BackupOfferExport in Windows-1250. Like the stock writer, it
     * is not called from writeAllFiles.
     */
    public boolean writeBackupOrderToFile(String fileTrnHead, String filePath, ArrayList<cz.xb1.perseus.structures.Order> orders) {

        try (BufferedWriter bf = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), "Windows-1250"))) {
            BackupOfferExport backupOffer = new BackupOfferExport();
            for (cz.xb1.perseus.structures.Order item : orders) {
                backupOffer.setAll(item);
                bf.write(backupOffer.prepeareLine());
                bf.write((char) 13);
                bf.newLine();
                bf.flush();
            }
        } catch (Exception ex) {
            printCommentSys("ERROR ExportFiles > writeBackupOrderToFile(): Chyba při zapisování do souboru: " + fileTrnHead+" -> "+getInstance().getRecursiveStackTrace(ex));
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Backup export of detail rows through BackupOfferDetExport, written in the default charset.
     */
    public boolean writeBackupOrderDetToFile(String fileTrnHead, String filePath, ArrayList<cz.xb1.perseus.structures.OrderDet> orderDets) {

        try (BufferedWriter bf = new BufferedWriter(new FileWriter(filePath))) {
            BackupOfferDetExport backupDetOffer = new BackupOfferDetExport();
            for (cz.xb1.perseus.structures.OrderDet item : orderDets) {
                backupDetOffer.setAll(item);
                bf.write(backupDetOffer.prepeareLine());
                bf.write((char) 13);
                bf.newLine();
                bf.flush();
            }
        } catch (Exception ex) {
            printCommentSys("ERROR ExportFiles > writeOrderDetToFile(): Chyba při zapisování do souboru: " + fileTrnHead+" -> "+getInstance().getRecursiveStackTrace(ex));
            ex.printStackTrace();
            return false;
        }

        return true;
    }
}
