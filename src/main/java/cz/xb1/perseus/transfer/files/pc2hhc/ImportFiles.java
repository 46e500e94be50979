/*
 * Imports text files from the transfer-in folder into the local database, using one background
 * thread per file. readAllFiles empties the listed tables and then starts two handler threads.
 * deleteRows prunes old visits, orders and buffers and records how many rows it will remove. The
 * import thread, once its polling ends, starts a thread per file definition. Each of those waits
 * until the deleted-row count catches up, then runs readFile, which reflectively builds a parser
 * and a structure object for every line and saves them in one transaction. Coordination and
 * progress go entirely through static SystemConfig flags and counters shared by all these threads.
 */
package cz.xb1.perseus.transfer.files.pc2hhc;

import android.content.ContentValues;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.Visits;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.files.FileDefinition;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

public class ImportFiles extends AppCompatActivity
{
    /**
     * Tables emptied on each import; filled in readAllFiles rather than at construction.
     */
    private String[] dbTablesForDelete;

    /**
     * Import plan built by fileDefinition; runVlakno and readFile address entries by index.
     */
    private FileDefinition[] fileDefinitions;
    /**
     * Midnight of the current day, set by readAllFiles and read later by the deleteRows runnable
     * as its "before today" cutoff.
     */
    Calendar calendar;
    /**
     * Serializes the finished-thread counter increment across the concurrent file threads.
     */
    private final Object lock = new Object();


    /**
     * Builds the file list at construction, so totalFilesCount is set before any import starts.
     */
    public ImportFiles(){
        fileDefinition();
    }

    /**
     * Each entry ties a file name in the transfer-in folder to the two class names that readFile
     * loads by reflection. Some files appear more than once: MOBPOHNEUHIST.TXT at index 2 and 29,
     * and both stock files map to Stock. Such a file is then read and saved once per entry.
     */
    public void fileDefinition(){

        fileDefinitions = new FileDefinition[31];

        fileDefinitions[0] = new FileDefinition("MOBPOS.TXT", "MobPos", "Customer");
        fileDefinitions[1] = new FileDefinition("MOBITEM.TXT", "MobItem", "Item");
        fileDefinitions[2] = new FileDefinition("MOBPOHNEUHIST.TXT", "MobPohHist", "Claim");
        fileDefinitions[3] = new FileDefinition("MOBITEMPARPRICE.TXT", "MobItemParPrice", "ItemParPrice");
        fileDefinitions[4] = new FileDefinition("MOBSYSTEMSLEVY.TXT", "MobSystemSlevy", "DiscountSystem");
        fileDefinitions[5] = new FileDefinition("MOBAKCNICENY.TXT", "MobAkcniCeny", "SpecialPrice");
        fileDefinitions[6] = new FileDefinition("MOBSYSZAKSLEVY.TXT", "MobSysZakSlevy", "CustomerDiscount");
        fileDefinitions[7] = new FileDefinition("MOBSYSZAKGRPSLEVY.TXT", "MobSysZakGrpSlevy", "CustomerTypeDiscount");
        fileDefinitions[8] = new FileDefinition("MOBARTIKLSLEVY.TXT", "MobArtiklSlevy", "ItemDiscount");
        fileDefinitions[9] = new FileDefinition("MOBSYSOPERSLEVY.TXT", "MobSysOperSlevy", "OperationDiscount");
        fileDefinitions[10] = new FileDefinition("MOBCALC.TXT", "MobCalc", "RoundingCriteria");
        fileDefinitions[11] = new FileDefinition("MOBITEMLIST.TXT", "MobItemList", "ItemListing");
        fileDefinitions[12] = new FileDefinition("MOBPMI.TXT", "MobPmi", "SellPlace");
        fileDefinitions[13] = new FileDefinition("MOBZDROJSLEVY.TXT", "MobZdrojSlevy", "SourceDiscount");
        SystemFunctions.printComment("ImportFiles > fileDefinition(): typ> " + SystemConfig.activeOlympHHT.getType());
        fileDefinitions[14] = new FileDefinition("MOBSTOCKORD.TXT", "MobStockOrd", "Stock");
        fileDefinitions[15] = new FileDefinition("MOBHHT.TXT", "MobHht", "HHT");
        fileDefinitions[16] = new FileDefinition("MOBSKUPART.TXT", "MobSkupArt", "ArticleGroup");
        fileDefinitions[17] = new FileDefinition("MOBVENDORS.TXT", "MobVendor", "Vendor");
        fileDefinitions[18] = new FileDefinition("MOBORDHIST.TXT", "MobOrdHist", "Order");
        fileDefinitions[19] = new FileDefinition("MOBORDHISTDET.TXT", "MobOrdHistDet", "OrderDet");
        fileDefinitions[20] = new FileDefinition("MOBNSREASON.TXT", "MobNsReason", "NsReason");
        fileDefinitions[21] = new FileDefinition("MOBORDVAHA.TXT", "MobOrdVaha", "OrderWeight");
        fileDefinitions[22] = new FileDefinition("MOBORDVAHADET.TXT", "MobOrdVahaDet", "OrderWeightDet");
        fileDefinitions[23] = new FileDefinition("MOBSETTINGS.TXT", "MobSettings", "Settings");
        fileDefinitions[24] = new FileDefinition("MOBSTOCK.TXT", "MobStock", "Stock");
        fileDefinitions[25] = new FileDefinition("MOBORDEX.TXT", "MobOrdEx", "Order");
        fileDefinitions[26] = new FileDefinition("MOBORDEXDET.TXT", "MobOrdExDet", "OrderDet");

        // These last four entries re-read the history files with the "2" classes into
        // Order/OrderDet structures.
        fileDefinitions[27] = new FileDefinition("MOBPOHHISTDET.TXT", "MobPohHistDet", "OrderDet");
        fileDefinitions[28] = new FileDefinition("MOBPOHHIST.TXT", "MobPohHist2", "Order");
        fileDefinitions[29] = new FileDefinition("MOBPOHNEUHIST.TXT", "MobPohHist2", "Order");
        fileDefinitions[30] = new FileDefinition("MOBPOHNEUHISTDET.TXT", "MobPohHistDet2", "OrderDet");

        // Progress uses this as the number of files, 31 here, matching the number of file threads
        // started later.
        SystemConfig.totalFilesCount = fileDefinitions.length;
        SystemFunctions.printCommentSys("ImportFiles > fileDefinition(): Nastavuju totalFilesCount: " + fileDefinitions.length, 1);
    }

    /**
     * Returns true as soon as the background threads are started, without waiting for the import.
     * Returns false, starting nothing, if any table deletion still fails on the second pass.
     */
    public boolean readAllFiles() {
        dbTablesForDelete = new String[]{DBD.tbItems, DBD.tbCustomers, DBD.tbSellPlace,
                DBD.tbItems, DBD.tbClaims, DBD.tbItemParPrices,  DBD.tbDiscSystem,
                DBD.tbSpecialPrice, DBD.tbCustomerDiscounts, DBD.tbCustomerTypeDiscounts,
                DBD.tbItemDiscounts, DBD.tbOperationDiscount, DBD.tbRoundingCriteria,
                DBD.tbItemListing, DBD.tbSourceDiscount, DBD.tbStock, DBD.tbArtGrp, DBD.tbVendor, DBD.tbDocuments, DBD.tbHht, DBD.tbNSR, DBD.tbOrdWeight, DBD.tbOrdWeightDet};

        boolean result = true;

        // At most two passes over every table; result is reset each pass and the loop stops on the
        // first pass where all deletions succeed.
        for(int i = 1; i <= 2; i++){
            result = true;
            for(String tableName: dbTablesForDelete){
                boolean tempResult = DatabaseHelper.getInstance().deleteTableData(tableName);

                if(!tempResult) result = false;
            }

            if(result) break;
        }

        if(result){
            Stock.setUseCache(false);
            Stock.setUseCache(true);

            // Orders, order details and visits are not cleared unconditionally like the tables
            // above. deleteRows later prunes them selectively by state and age.
            if(!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbOrders))
                DatabaseHelper.getInstance().deleteTableData(DBD.tbOrders);

            if(!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbOrderDets))
                DatabaseHelper.getInstance().deleteTableData(DBD.tbOrderDets);

            if(!DatabaseHelper.getInstance().checkDataInTableDB(DBD.tbVisits))
                DatabaseHelper.getInstance().deleteTableData(DBD.tbVisits);

            // Must be set before deleteRows is posted, because that runnable reads this field for
            // its visit and order cutoffs.
            calendar = calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            SystemFunctions.printComment("Today morning: " + calendar.getTimeInMillis());

            // Reset per import; readFile sets it again if saving a MOBORDEX.TXT row returns false.
            SystemConfig.ordersShippingDuplicity = false;

            // Runs deleteRows on its own looper thread, so this method returns without waiting for
            // the pruning.
            HandlerThread deleteThread = new HandlerThread("Delete");
            deleteThread.start();
            Looper deleteLooper = deleteThread.getLooper();
            Handler deleteHandler = new Handler(deleteLooper);
            deleteHandler.post(deleteRows());

            HandlerThread importThread = new HandlerThread("Import");
            importThread.start();
            Looper importLooper = importThread.getLooper();
            Handler importHandler = new Handler(importLooper);
            importHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Polls every 500 ms only while both fileFetched and oldDataDeleted are false;
                    // either one becoming true ends the wait. If receiveResult is false, the loop
                    // exits at once and the check below starts no file threads.
                    while (!SystemConfig.fileFetched && !SystemConfig.oldDataDeleted){
                        SystemFunctions.printComment("ImportFiles > readAllFiles(): Filefetched je " + SystemConfig.fileFetched);
                        if (SystemConfig.receiveResult) {
                            try {
                                SystemFunctions.printComment("ImportFiles > readAllFiles(): Usinam vlakno na import");
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }else{
                            break;
                        }
                    }
                    if (SystemConfig.receiveResult) {
                        // Counters are reset before spawning. runVlakno increments
                        // threadsDataFetchCount once per file as each runnable is created, and
                        // each runnable bumps the finished counters when done, so the counts can
                        // be compared for progress.
                        SystemConfig.threadsDataFetchCount = 0;
                        SystemConfig.threadsDataFetchedFinished = 0;
                        SystemConfig.threadsDataFetchedFinished2 = 0;
                        for (int i = 0; i < fileDefinitions.length; i++) {
                            SystemFunctions.printComment("ImportFiles > readAllFiles(): Vytvarim handler c. " + i + " z " + fileDefinitions.length);
                            // With the deleteShipping setting on, orders in state 10 or 11 are
                            // cleared, but only if MOBORDEX.TXT has at least one line. This
                            // happens before that file's thread is created, so the file's orders
                            // are saved after the old ones are gone. If the file cannot be opened,
                            // the IOException is only logged and the import continues.
                            if (SystemConfig.globalSettings.getDeleteShipping() && fileDefinitions[i].getFileName().equals("MOBORDEX.TXT")) {
                                try {
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(SystemConfig.trnFolderIn(SystemFunctions.getInstance().getContext()) + "/" + fileDefinitions[i].getFileName()), "Cp1250"));
                                    int orderCount = 0;
                                    while ((reader.readLine()) != null) {
                                        orderCount++;
                                    }
                                    if (orderCount > 0) {
                                        SystemFunctions.printComment("ImportFiles > readFile: budu mazat objednavky k zavozu");
                                        Orders ordersForDelete = new Orders();
                                        ordersForDelete.getOrders("state = 10 OR state = 11", null, null, null, null, null);
                                        SystemFunctions.printComment("ImportFiles > readFile: budu mazat objednavky k zavozu, jejich pocet je: " + ordersForDelete.orders.size());
                                        ordersForDelete.clearOrders();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // One looper thread per definition, all 31 running concurrently after
                            // a 100 ms delay. Each one waits inside runVlakno for the old-row
                            // deletion to finish.
                            HandlerThread handlerThread = new HandlerThread(fileDefinitions[i].getClassName() + i);
                            handlerThread.start();
                            Looper looper = handlerThread.getLooper();
                            Handler handler = new Handler(looper);
                            handler.postDelayed(runVlakno(i), 100);
                        }
                    }
                }
            });
            return true;
        }else{
            SystemFunctions.printCommentSys("ERROR ImportFiles > readAllFiles(): Chyba při mazání souborů u importu dat!!!");
            return false;
        }
    }

    /**
     * The returned runnable waits for fileFetched, or gives up when receiveResult is false. It
     * then marks or deletes outdated data and publishes the number of rows to delete in
     * totalRowsDb, which the file threads wait on.
     */
    public Runnable deleteRows(){
        return new Runnable() {
            @Override
            public void run() {
                while (!SystemConfig.fileFetched) {
                    if (SystemConfig.receiveResult) {
                        try {
                            SystemFunctions.printComment("Usinam vlakno na mazani");
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else{
                        break;
                    }
                }

                if (SystemConfig.receiveResult) {

                    OnlineTransferBuffers onlineTransferBuffers = new OnlineTransferBuffers();
                    // Removes online transfer buffers of type 0 whose status is 0, 2 or 4.
                    onlineTransferBuffers.getOnlineTransferBuffers("type = 0 AND (status = 2 OR status = 4 OR status = 0)", null, null, null, null, null);
                    onlineTransferBuffers.deleteAll();

                    // History cutoff is midnight TEMP_HISTORY_DAYS days ago. For example, with 7
                    // on the 10th it becomes midnight of the 3rd. Calendar is lenient by default,
                    // so a DATE below 1 rolls back into the previous month.
                    Calendar ordersDateHistory = Calendar.getInstance();
                    ordersDateHistory.set(Calendar.HOUR_OF_DAY, 0);
                    ordersDateHistory.set(Calendar.MINUTE, 0);
                    ordersDateHistory.set(Calendar.SECOND, 0);
                    ordersDateHistory.set(Calendar.MILLISECOND, 0);
                    ordersDateHistory.set(Calendar.DATE, (ordersDateHistory.get(Calendar.DATE) - SystemConfig.TEMP_HISTORY_DAYS));

                    //smazani navstev starsich nez X dni
                    Visits pastVisits = new Visits();
                    // Visits not in state 1 from before today get status 3. Those also older than
                    // the history cutoff are collected for deletion below.
                    String whereClause = "state <> 1 AND dateTime < " + calendar.getTimeInMillis();
                    pastVisits.getVisits(whereClause, null, null, null, null, null);
                    pastVisits.changeStatusAllVisits(3);
                    Visits deletedVisits = new Visits();
                    deletedVisits.getVisits("state <> 1 AND dateTime < " + ordersDateHistory.getTimeInMillis(), null, null, null, null, null);
                    // totalRowsDb accumulates the counts of every set deleted later in the
                    // transaction; runVlakno threads compare totalRowsDbDeleted against it.
                    SystemConfig.totalRowsDb += deletedVisits.visits.size();

                    Orders deletedOrders = new Orders();
                    deletedOrders.getOrders("state = 9 OR state = 12", null, null, null, null, null);
                    SystemConfig.totalRowsDb += deletedOrders.orders.size();

                    Orders historyTempOrders = new Orders();
                    // Orders created before today, except states 1, 9, 12 and 13, are flagged
                    // historyTemp. Flagged orders older than the history cutoff are then collected
                    // for deletion.
                    historyTempOrders.getOrders("state <> 1 AND state <> 9 AND state <> 12 AND state <> 13 AND datetimeCreate < " + calendar.getTimeInMillis(), null, null, null, null, null);
                    historyTempOrders.changeHistoryTempAllOrders(true);
                    Orders deleteTransmessOrders = new Orders();
                    deleteTransmessOrders.getOrders("historyTemp = 1  AND datetimeCreate < " + ordersDateHistory.getTimeInMillis(),null , null, null, null, null);
                    SystemConfig.totalRowsDb += deleteTransmessOrders.orders.size();

                    // Offers (state 13) are kept for OFFER_HISTORY_DAYS. The negative day count is
                    // added to DATE, so a value of 30 gives midnight 30 days back.
                    int offerDays = -SystemConfig.OFFER_HISTORY_DAYS;
                    Calendar offerDateHistory = Calendar.getInstance();
                    offerDateHistory.set(Calendar.HOUR_OF_DAY, 0);
                    offerDateHistory.set(Calendar.MINUTE, 0);
                    offerDateHistory.set(Calendar.SECOND, 0);
                    offerDateHistory.set(Calendar.MILLISECOND, 0);
                    offerDateHistory.set(Calendar.DATE, offerDateHistory.get(Calendar.DATE) + offerDays);

                    Orders clearOrdersOffers = new Orders();
                    clearOrdersOffers.getOrders("state = 13 AND datetimeCreate < " + offerDateHistory.getTimeInMillis(), null, null, null, null, null);
                    SystemConfig.totalRowsDb += clearOrdersOffers.orders.size();

                    // runVlakno keeps waiting while totalRowsDb is 0, so -1 marks "counted,
                    // nothing to delete" and lets the file threads proceed.
                    if(SystemConfig.totalRowsDb == 0) SystemConfig.totalRowsDb = -1;

                    // All four deletions share one transaction.
                    DatabaseHelper.getInstance().beginTransaction();
                    deletedVisits.clearVisits();
                    deletedOrders.clearOrders();
                    deleteTransmessOrders.clearOrders();
                    clearOrdersOffers.clearOrders();

                    DatabaseHelper.getInstance().setAndEndTransaction();

                    // Signals the import thread's polling loop that pruning has finished.
                    SystemConfig.oldDataDeleted = true;
                }

            }
        };
    }


    /**
     * The counter is incremented when the runnable is created on the import thread, not when it
     * runs.
     */
    public Runnable runVlakno(int fileDefinitionIndex){
        SystemConfig.threadsDataFetchCount++;
        SystemFunctions.printComment("ImportFiles > runVlakno(): Spoustim runVlakno s c. " + fileDefinitionIndex);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Blocks in 500 ms steps until totalRowsDbDeleted reaches totalRowsDb. A
                // totalRowsDb of 0 keeps it waiting, which is why deleteRows replaces 0 with -1.
                while (SystemConfig.totalRowsDbDeleted < SystemConfig.totalRowsDb || SystemConfig.totalRowsDb == 0){
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                SystemFunctions.printComment("==============================================================================================");
                SystemFunctions.printComment("==================== " + fileDefinitions[fileDefinitionIndex].getFileName() + " ===============================");
                SystemFunctions.printComment("==============================================================================================");

                String filePath =  SystemConfig.trnFolderIn(SystemFunctions.getInstance().getContext()) + "/" + fileDefinitions[fileDefinitionIndex].getFileName();

                File file = new File(filePath);
                // A missing file is created empty, so readFile opens it and imports zero rows
                // instead of failing on open.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The boolean result is not checked; the finished counters below advance whether
                // or not the file was imported.
                readFile(fileDefinitions[fileDefinitionIndex].getClassName(), SystemConfig.trnFolderIn(SystemFunctions.getInstance().getContext()) + "/" + fileDefinitions[fileDefinitionIndex].getFileName(),fileDefinitions[fileDefinitionIndex].getFileName(), fileDefinitions[fileDefinitionIndex].getStructureClassName());

                synchronized (lock) {
                    SystemConfig.threadsDataFetchedFinished++;
                }
                SystemFunctions.printComment("ImportFiles > runVlakno(): Interuptuju vlakno " + fileDefinitionIndex + " + " + fileDefinitions[fileDefinitionIndex].getFileName());
                SystemConfig.threadsDataFetchedFinished2++;
                Thread.currentThread().interrupt();
            }
        };

        return runnable;
    }

    /**
     * Reads the file twice in Cp1250. The first pass only counts lines for progress; the second
     * parses each line into a structure object. All objects are saved in one transaction after
     * parsing. It returns false on any file, reflection or save failure outside per-line parsing.
     */
    public boolean readFile(String className, String path, String fileName, String structureClassName){
        ArrayList<Object> structures = null;
        boolean transactionOpen = false;

        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), "Cp1250"))) {
            int lineNo = 0;
            String line;

            // The parser class in this package needs a public no-arg constructor and the methods
            // processData(String), init() and createContentValuesForStructure(). If any is
            // missing, getMethod throws and the method returns false.
            Class<?> clazz = Class.forName("cz.xb1.perseus.transfer.files.pc2hhc." + className);
            Method processData = clazz.getMethod("processData", String.class); //nastavime metodu pro zpracovani dat
            Method init = clazz.getMethod("init"); //metoda pro inicializaci vsech promennych
            Method createContentValuesForStructure = clazz.getMethod("createContentValuesForStructure");

            // One parser instance is reused for every line of the file.
            Constructor classC = clazz.getConstructor();
            Object classI = classC.newInstance();

            // The structure class in cz.xb1.perseus.structures needs a no-arg constructor, init(),
            // init(ContentValues, boolean) and saveToDb().
            Class<?> claxx = Class.forName("cz.xb1.perseus.structures." + structureClassName);
            Method init2 = claxx.getMethod("init");
            Method init3 = claxx.getMethod("init", ContentValues.class, boolean.class);
            Method saveToDb = claxx.getMethod("saveToDb");

            Constructor classB = claxx.getConstructor();

            structures = new ArrayList<>();

            int lineCount = 0;

            while ((reader.readLine()) != null) {
                lineCount++;
            }

            // Adds to a total shared by all file threads. threadsFinished advances after counting,
            // before parsing starts.
            SystemConfig.totalLines += lineCount;
            SystemConfig.threadsFinished++;

            DateTimeFormat dateTimeBefore = new DateTimeFormat();
            DateTimeFormat dateTimeAfter = new DateTimeFormat();
            dateTimeBefore.setNowDate();

            BufferedReader reader3 = new BufferedReader(
                    new InputStreamReader(new FileInputStream(path), "Cp1250"));

            while ((line = reader3.readLine()) != null) {
                lineNo++;
                try {
                    // Resets the parser before each line, so values from the previous line cannot
                    // leak into this one.
                    init.invoke(classI); //inicializace promennych
                    processData.invoke(classI, line); //zpracovani radku

                    Object classIN = classB.newInstance();
                    // A fresh structure object per line is filled from the parser's ContentValues.
                    init3.invoke(classIN, (ContentValues) createContentValuesForStructure.invoke(classI), false);

                    structures.add(classIN);


                } catch (Exception e) {
                    // A failing line is logged with its number and text and skipped.
                    // totalLinesFinished still advances, so progress reaches the line total.
                    SystemFunctions.printCommentSys("ERROR ImportFiles > readFile(): " + className + ": Chyba pri nacitani dat na radku radku " + lineNo + ":  " + line + "\n" + SystemFunctions.getInstance().getRecursiveStackTrace(e));
                }
                SystemConfig.totalLinesFinished++;
            }

            // Every parsed object is held in memory until this point; the list's size is added to
            // the save total before any save runs.
            SystemConfig.totalSavesToDb += structures.size();
            DatabaseHelper.getInstance().beginTransaction();
            transactionOpen = true;
            Boolean tempRegister = false;
            for (int i = 0; i < structures.size(); i++) {
                tempRegister = (Boolean) saveToDb.invoke(structures.get(i));
                // For MOBORDEX.TXT, any save returning false sets ordersShippingDuplicity; other
                // files ignore the result.
                if(fileName.equals("MOBORDEX.TXT") && !tempRegister) {//ZMENA STAVU OBJ K ZAVOZU
                    SystemFunctions.printComment("ImportFiles > readFile: menim status objednavek k zavozu na duplicity");
                    SystemConfig.ordersShippingDuplicity = true;
                }
                SystemConfig.totalSavesToDbFninshed++;
            }
            DatabaseHelper.getInstance().setAndEndTransaction();
            transactionOpen = false;
            dateTimeAfter.setNowDate();
            // Whole seconds, truncated. A difference of 2750 gives 2.
            int timeInSeconds = (int) ((dateTimeAfter.getDate() - dateTimeBefore.getDate()) / 1000);
            SystemFunctions.printCommentSys("ImportFiles > readFile(): " + className + " - Počet řádků " + lineNo);
            SystemFunctions.printCommentSys("ImportFiles > readFile(): " + className + " - ČAS ZPRACOVÁNÍ " + timeInSeconds + "s");
        }catch (Exception e){
            SystemFunctions.printCommentSys("ERROR ImportFiles > readFile(): Chyba při čtení ze souboru: " + className + " > " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
            // Ends a transaction left open by a failure during saving.
            if(transactionOpen)
                DatabaseHelper.getInstance().setAndEndTransaction();
            e.printStackTrace();
            if(structures != null)
                structures.clear();
            return false;
        }finally {
            // Runs on both the success and failure paths, releasing the parsed objects.
            if(structures != null)
                structures.clear();
        }
        return true;
    }
}
