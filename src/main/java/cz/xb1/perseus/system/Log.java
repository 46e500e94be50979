package cz.xb1.perseus.system;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Trida zabezpecuje ukladani logu do souboru
 */

public class Log {
    /**
     * Set only by the constructor; a Log must be created before appending to either file, because
     * appendLogUniverzal uses it.
     */
    private static DateTimeFormat nowTime; // obecne pouzivane datum (pouzito pro praci v ramci funkce appendLogUniverzal())
    private static File logFile; // soubor logu
    private static File logFileFiskal; // soubor logovani fiskalu

    /**
     * Konstruktor. Vytvori soubor logu pojmenovany dle aktualniho data a casu
     */
    public Log(){
        DateTimeFormat nowOnCreate = new DateTimeFormat(); // datum zalozeni logu
        nowTime = new DateTimeFormat(); // obecny objekt datumu
        nowOnCreate.setNowDate(); // datum logu nastav dle systemu

        // Names have minute precision, so instances created within the same minute share one file,
        // which is then kept and not recreated.
        createLogFile(nowOnCreate.getDateOwnFormat("yyyyMMddHHmm") + ".log"); // vytvor log

    }

    /**
     * Vytvori log souboru fiskalu
     */
    public static void initLogFileFiskal(){
        // Without isAddOnAllowed(12), logFileFiskal stays null and appendLogFiskal writes nothing.
        if(SystemConfig.globalSettings.isAddOnAllowed(12)){
            // inicializace logu pro fiskal
            DateTimeFormat nowOnCreate = new DateTimeFormat(); // datum zalozeni logu
            nowOnCreate.setNowDate(); // datum logu nastav dle systemu

            SystemFunctions.printComment("Log > konstruktor: povolen fiskal, vytvorim log fiskalu");
            createLogFileFiskal(nowOnCreate.getDateOwnFormat("yyyyMMddHHmm") + "-fiskal.log"); // vytvor log fiskalu
        }
    }

    /**
     * Prida k logu zaznam
     * @param record - vkladany vzkaz logu
     */
    public static void appendLog(String record){
        appendLogUniverzal(record, logFile);
    }
    /**
     * Prida k logu zaznam fiskalu
     * @param record - vkladany vzkaz logu
     */
    public static void appendLogFiskal(String record){
        appendLogUniverzal(record, logFileFiskal);
    }

    /**
     * Vlozi zaznam do logu
     * @param record - vkladany vzkaz logu
     * @param log - soubor logu
     */
    public static void appendLogUniverzal(String record, File log){
        // Records for a missing or never-created file are dropped without notice.
        if(log != null && log.exists()) { // uvnitr kontroly kazdopadne
            try {
                nowTime.setNowDate(); // kdy se to stalo

                // zapis do souboru
                BufferedWriter bufferedWriter;

                // Opened in append mode and closed after each record.
                bufferedWriter = new BufferedWriter(new FileWriter(log, true));

                // pridani kazdeho zaznamu
                if(SystemConfig.activeOlympHHT != null) // existuje znama ohht
                    bufferedWriter.append(nowTime.getDateOwnFormat("yyyy-MM-dd HH:mm:ss") + " " + SystemConfig.activeOlympHHT.getHhtID() + " " + record);
                else // neexistuje olymp
                    bufferedWriter.append(nowTime.getDateOwnFormat("yyyy-MM-dd HH:mm:ss") + " " + record);
                bufferedWriter.newLine();

                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Vytvori log soubor
     * @param date - nazev souboru logu
     * @return true, pokud byl soubor nove vytvoren
     */
    private static boolean createLogFile(String date){
        // The log folder must already exist; otherwise createNewFile throws and the error is only
        // printed.
        logFile = new File(SystemFunctions.getInstance().getContext().getExternalFilesDir(null) + File.separator
                + SystemConfig.folderMain + File.separator + SystemConfig.folderLog + File.separator + date); // vytvoreni souboru

        if(!logFile.exists()) {
            try {
                return logFile.createNewFile(); // vytvoreni souboru logu
            } catch (IOException e) {
                e.printStackTrace();
                SystemFunctions.printComment("Log > createLogFile: chyba pri vytvoreni souboru logu: " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
            }
        }

        // Also false when the file already existed; logFile is still set and usable then.
        return false; // nepodarilo se vytvorit
    }
    /**
     * Vytvori log soubor fiskalu
     * @param date - nazev souboru logu
     * @return true, pokud byl soubor nove vytvoren
     */
    private static boolean createLogFileFiskal(String date){
        logFileFiskal = new File(SystemFunctions.getInstance().getContext().getExternalFilesDir(null) + File.separator
                + SystemConfig.folderMain + File.separator + SystemConfig.folderLog + File.separator + date); // vytvoreni souboru

        if(!logFileFiskal.exists()) {
            try {
                return logFileFiskal.createNewFile(); // vytvoreni souboru logu
            } catch (IOException e) {
                e.printStackTrace();
                SystemFunctions.printComment("Log > createLogFile: chyba pri vytvoreni souboru logu: " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
            }
        }

        return false; // nepodarilo se vytvorit
    }



}
