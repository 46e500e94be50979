/*
 * Represents one rounding-criteria record, keyed by a transaction code, and stores it in the
 * rounding-criteria table. Besides the code, its number and its text, the record holds a
 * discount-group order string and ten Round objects, one each for six discount groups and for VAT,
 * line, total and total-VAT rounding, which their setters create and parse from their codes.
 * Constructors either reset to defaults, load a row by ID or code, or fill fields from arguments
 * or ContentValues. saveToDb inserts or updates depending on whether ID is 0. Static helpers look
 * up per-code amount limits in the global settings.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class RoundingCriteria extends Structure {
    /**
     * Transaction codes recognised by setTrn. Each one maps to a fixed trnNum and a text resource,
     * and "00000" maps to number 0.
     */
    public static final String
            OUO_ZAKL = "00000",
            OUO_HHC01 = "HHC01",
            OUO_HHC02 = "HHC02",
            OUO_HHC03 = "HHC03",
            OUO_HHC04 = "HHC04",
            OUO_HHC05 = "HHC05",
            OUO_HHC06 = "HHC06",
            OUO_HHC07 = "HHC07",
            OUO_HHC08 = "HHC08",
            OUO_HHC09 = "HHC09",
            OUO_HHC10 = "HHC10",
            OUO_HHC20 = "HHC20";

    /**
     * An ID of 0 marks a record not yet stored. insertToDb replaces it with the new row id.
     */
    private int ID, trnNum;
    private String trnID, trnText;
    private String discGroupOrder;

    /**
     * Each Round stays null until its setter first runs, and the string getters below throw
     * NullPointerException before that. Later setter calls reuse the existing object, so any
     * reference already taken to these public fields sees the new settings.
     */
    public Round discGroup0, discGroup1, discGroup2, discGroup3, discGroup4, discGroup5, vatRound, lineRound, totalRound, totalVatRound;

    public static String getTableName(){
        return DBD.tbRoundingCriteria;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getTrnNum() {
        return trnNum;
    }

    public void setTrnNum(int trnNum) {
        this.trnNum = trnNum;
    }

    public String getTrnText() {
        return trnText;
    }

    public void setTrnText(String trnText) {
        this.trnText = trnText;
    }

    public String getTrnID() {
        return trnID;
    }

    /**
     * An unknown code leaves trnNum and trnText as they were, and a null code throws
     * NullPointerException in the switch of setTrn.
     */
    public void setTrnID(String trnID) {
        this.trnID = trnID;
        setTrn(this.trnID); // Ensures that TrnText and TrnNumber is set accordingly to TrnID
    }

    public String getDiscGroupOrder() {
        return discGroupOrder;
    }

    /**
     * Returns the digit at position i, e.g. for "210345" and i 1 it returns 1. An i at or past the
     * string length throws, and a non-digit throws NumberFormatException.
     */
    public int getDiscGroupOrder(int i) {
        return Integer.valueOf(discGroupOrder.substring(i, i + 1));
    }

    public void setDiscGroupOrder(String discGroupOrder) {
        this.discGroupOrder = discGroupOrder;
    }

    /**
     * Any index outside 0 to 5 yields null, so callers must check before calling round on the
     * result.
     */
    public Round getDiscGroup(int i) {
        switch(i){
            case 0: return discGroup0;
            case 1: return discGroup1;
            case 2: return discGroup2;
            case 3: return discGroup3;
            case 4: return discGroup4;
            case 5: return discGroup5;
            default: return null;
        }
    }

    public String getDiscGroup0() {
        return discGroup0.getRound();
    }

    public void setDiscGroup0(String discGroup0) {
        if(this.discGroup0 == null)
            this.discGroup0 = new Round(discGroup0);
        else
            this.discGroup0.setRound(discGroup0);
    }

    public String getDiscGroup1() {
        return discGroup1.getRound();
    }

    public void setDiscGroup1(String discGroup1) {
        if(this.discGroup1 == null)
            this.discGroup1 = new Round(discGroup1);
        else
            this.discGroup1.setRound(discGroup1);
    }

    public String getDiscGroup2() {
        return discGroup2.getRound();
    }

    public void setDiscGroup2(String discGroup2) {
        if(this.discGroup2 == null)
            this.discGroup2 = new Round(discGroup2);
        else
            this.discGroup2.setRound(discGroup2);
    }

    public String getDiscGroup3() {
        return discGroup3.getRound();
    }

    public void setDiscGroup3(String discGroup3) {
        if(this.discGroup3 == null)
            this.discGroup3 = new Round(discGroup3);
        else
            this.discGroup3.setRound(discGroup3);
    }

    public String getDiscGroup4() {
        return discGroup4.getRound();
    }

    public void setDiscGroup4(String discGroup4) {
        if(this.discGroup4 == null)
            this.discGroup4 = new Round(discGroup4);
        else
            this.discGroup4.setRound(discGroup4);
    }

    public String getDiscGroup5() {
        return discGroup5.getRound();
    }

    public void setDiscGroup5(String discGroup5) {
        if(this.discGroup5 == null)
            this.discGroup5 = new Round(discGroup5);
        else
            this.discGroup5.setRound(discGroup5);
    }

    public String getVatRound() {
        return vatRound.getRound();
    }

    public void setVatRound(String vatRound) {
        if(this.vatRound == null)
            this.vatRound = new Round(vatRound);
        else
            this.vatRound.setRound(vatRound);
    }

    public String getLineRound() {
        return lineRound.getRound();
    }

    public void setLineRound(String lineRound) {
        if(this.lineRound == null)
            this.lineRound = new Round(lineRound);
        else
            this.lineRound.setRound(lineRound);
    }

    public String getTotalRound() {
        return totalRound.getRound();
    }

    public void setTotalRound(String totalRound) {
        if(this.totalRound == null)
            this.totalRound = new Round(totalRound);
        else
            this.totalRound.setRound(totalRound);
    }

    public String getTotalVatRound() {
        return totalVatRound.getRound();
    }

    public void setTotalVatRound(String totalVatRound) {
        if(this.totalVatRound == null)
            this.totalVatRound = new Round(totalVatRound);
        else
            this.totalVatRound.setRound(totalVatRound);
    }

    /**
     * init sets ID to 0 and every code to "", which gives each Round the default no-rounding
     * settings.
     */
    public RoundingCriteria(){
        // when creating new structure
        init();
    }

    /**
     * If no row matches, load falls back to init(), so the object is still usable with defaults.
     * The constructor discards the success flag.
     */
    public RoundingCriteria(int id){
        // when loading by ID
        loadPerID(id);
    }

    public RoundingCriteria(String trnId){
        // when loading by trnID
        loadPerTrnID(trnId);
    }

    public RoundingCriteria(
            int trnNum,
            String trnID,
            String trnText,
            String discGroupOrder,
            String discGroup0,
            String discGroup1,
            String discGroup2,
            String discGroup3,
            String discGroup4,
            String discGroup5,
            String vatRound,
            String lineRound,
            String totalRound,
            String totalVatRound
    ){
        // ID keeps the int default 0, so a later saveToDb inserts a new row.
        init(trnNum, trnID, trnText, discGroupOrder, discGroup0, discGroup1, discGroup2, discGroup3, discGroup4, discGroup5, vatRound, lineRound, totalRound, totalVatRound);
    }

    public RoundingCriteria(ContentValues cv, boolean fromDatabase){
        // when loading the structure using already loaded ContentValues from database or import...
        init(cv, fromDatabase);
    }

    public void init(){
        setID(0); // default value is supposed to be 0
        // setTrnID("") matches no case in setTrn, so trnNum and trnText stay at the 0 and "" just
        // passed in.
        init(0, "", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * Inits or imports a Roundiung criteria
     * @param trnNum number of order
     * @param trnID string code of order
     * @param trnText text name of order(for understanding)
     * @param discGroupOrder describe discount group has priority for digits and values
     * @param discGroup0 digit code of discount group 0
     * @param discGroup1 digit code of discount group 1
     * @param discGroup2 digit code of discount group 2
     * @param discGroup3 digit code of discount group 3
     * @param discGroup4 digit code of discount group 4
     * @param discGroup5 digit code of discount group 5
     * @param vatRound digit code of VAT rounding of line
     * @param lineRound digit code of line rounding
     * @param totalRound digit code of total rounding of lines
     * @param totalVatRound digit code of rounding VAT of total
     */
    public void init(int trnNum, String trnID, String trnText, String discGroupOrder, String discGroup0, String discGroup1, String discGroup2, String discGroup3, String discGroup4, String discGroup5, String vatRound, String lineRound, String totalRound, String totalVatRound){
        // trnText is set before trnID, so for a known code setTrn overwrites both trnNum and the
        // text passed in. For example, init(5, "HHC03", "x", ...) ends with trnNum 3 and the
        // resource text for HHC03.
        setTrnNum(trnNum);
        setTrnText(trnText);
        setTrnID(trnID);
        setDiscGroupOrder(discGroupOrder);
        setDiscGroup0(discGroup0);
        setDiscGroup1(discGroup1);
        setDiscGroup2(discGroup2);
        setDiscGroup3(discGroup3);
        setDiscGroup4(discGroup4);
        setDiscGroup5(discGroup5);
        setVatRound(vatRound);
        setLineRound(lineRound);
        setTotalRound(totalRound);
        setTotalVatRound(totalVatRound);
    }

    public void init(ContentValues cv, boolean fromDatabase){
        // set autoreset to true
        init(cv, fromDatabase, true);
    }

    /**
     * Loads the structure from ContentValues
     * @param cvRoundingCriteria ContentValues containing data to load
     * @param fromDatabase not used
     * @param autoreset resets old values of structure before loading
     */
    public void init(ContentValues cvRoundingCriteria, boolean fromDatabase, boolean autoreset){
        // The reset also sets ID to 0. The load methods restore ID from the row after this init
        // returns.
        if(autoreset) {
            init();
        }
        // trnNum is read from the values when present, and setTrn overrides it for a known trnID;
        // without it, it stays 0 after a reset, or keeps its previous value without one. trnText
        // is set after trnID, so the stored text wins over the one from setTrn. A missing key
        // yields null, which throws in setTrn or in Round.
        Integer loadedTrnNum = cvRoundingCriteria.getAsInteger("trnNum");
        if(loadedTrnNum != null)
            setTrnNum(loadedTrnNum);
        setTrnID(cvRoundingCriteria.getAsString("trnID"));
        setTrnText(cvRoundingCriteria.getAsString("trnText"));
        // Unlike the code fields, trnText and discGroupOrder are stored as given, null included,
        // and do not throw here.
        setDiscGroupOrder(cvRoundingCriteria.getAsString("discGroupOrder"));
        setDiscGroup0(cvRoundingCriteria.getAsString("discGroup0"));
        setDiscGroup1(cvRoundingCriteria.getAsString("discGroup1"));
        setDiscGroup2(cvRoundingCriteria.getAsString("discGroup2"));
        setDiscGroup3(cvRoundingCriteria.getAsString("discGroup3"));
        setDiscGroup4(cvRoundingCriteria.getAsString("discGroup4"));
        setDiscGroup5((cvRoundingCriteria.getAsString("discGroup5")));
        setVatRound(cvRoundingCriteria.getAsString("vatRound"));
        setLineRound(cvRoundingCriteria.getAsString("lineRound"));
        setTotalRound(cvRoundingCriteria.getAsString("totalRound"));
        setTotalVatRound(cvRoundingCriteria.getAsString("totalVatRound"));
    }

    /**
     * Holds every column except ID, so an update never changes the row's ID and an insert takes
     * its ID from the returned row id. Every Round must already exist, since each getter
     * dereferences one.
     */
    private ContentValues createContentValuesForDb(){
        ContentValues cv = new ContentValues();
        cv.put("trnNum", getTrnNum());
        cv.put("trnID", getTrnID());
        cv.put("trnText", getTrnText());
        cv.put("discGroupOrder", getDiscGroupOrder());
        cv.put("discGroup0", getDiscGroup0());
        cv.put("discGroup1", getDiscGroup1());
        cv.put("discGroup2", getDiscGroup2());
        cv.put("discGroup3", getDiscGroup3());
        cv.put("discGroup4", getDiscGroup4());
        cv.put("discGroup5", getDiscGroup5());
        cv.put("vatRound", getVatRound());
        cv.put("lineRound", getLineRound());
        cv.put("totalRound", getTotalRound());
        cv.put("totalVatRound", getTotalVatRound());
        return cv;
    }

    public boolean saveToDb(){
        // In case the structure has not ID it means it has not been saved in database yet
        // => Save new structure
        if(getID() == 0) {
            return insertToDb();
        } else {
            return updateInDb();
        }
    }

    public boolean updateInDb(){
        ContentValues cv = createContentValuesForDb();

        return DatabaseHelper.getInstance().updateRow(
            DBD.tbRoundingCriteria,
            cv,
            "ID = ?",
            new String[]{ String.valueOf(getID()) }
        );
    }

    public boolean insertToDb(){
        ContentValues cv = createContentValuesForDb();

        long rowId = DatabaseHelper.getInstance().insertIntoDb(DBD.tbRoundingCriteria, cv);
        // -1 is treated as failure. Otherwise the row id is cast to int and becomes ID, so the
        // next saveToDb takes the update path.
        if(rowId == -1){
            return false;
        } else {
            setID((int) rowId);
            return true;
        }
    }

    public boolean loadPerID(int id){
        return load(id, "");
    }

    public boolean loadPerTrnID(String id){
        // Passing 0 as id selects the trnID branch of load. loadPerID(0) therefore searches for
        // the trnID '' instead of an ID.
        return load(0, id);
    }

    private boolean load(int id, String trnId){
        String cmpVal, col;

        ContentValues cvLoadedOrder;
        // The value is written straight into the selection text instead of being bound as an
        // argument.
        if (id != 0) {
            cmpVal = String.valueOf(id);
            col = "ID";
        } else {
            // quotes are doubled so the value stays a single SQL literal
            cmpVal = "'" + String.valueOf(trnId).replace("'", "''") + "'";
            col = "trnID";
        }

        cvLoadedOrder = DatabaseHelper.getInstance().getSelectSimple(
            DBD.tbRoundingCriteria, new String[]{}, col + " = " + cmpVal
        );

        // An empty ContentValues from the helper means no match.
        if(cvLoadedOrder.size() > 0) {
            // The order matters: init resets ID to 0 before reading the values, so ID must be set
            // from the row afterwards. A row whose ID is null would throw when unboxed here.
            init(cvLoadedOrder, true);
            setID(cvLoadedOrder.getAsInteger("ID"));
            return true;
        }else{
            // On a miss, the object is reset to defaults, so its earlier contents are lost even
            // though the load failed.
            init();
            return false;
        }

    }

    /**
     * num is an int, so concatenating it gives a plain numeric literal. The rest follows the same
     * hit-and-miss handling as load.
     */
    public boolean loadPerTrnNum(int num){
        ContentValues cvLoadedOrder = DatabaseHelper.getInstance().getSelectSimple(
            DBD.tbRoundingCriteria,
            new String[]{},
            "trnNum = " + num
        );
        if(cvLoadedOrder.size() > 0){
            init(cvLoadedOrder, true);
            setID(cvLoadedOrder.getAsInteger("ID"));
            return true;
        }else{
            init();
            return false;
        }
    }

    public boolean loadPerTrnText(String text){
        // Quotes in the text are doubled, as in load, so the value stays one SQL string literal.
        ContentValues cvLoadedOrder = DatabaseHelper.getInstance().getSelectSimple(
            DBD.tbRoundingCriteria,
            new String[]{},
            "trnText = '" + String.valueOf(text).replace("'", "''") + "'"
        );
        if(cvLoadedOrder.size() > 0){
            init(cvLoadedOrder, true);
            setID(cvLoadedOrder.getAsInteger("ID"));
            return true;
        }else{
            init();
            return false;
        }
    }

    /**
     * Deletes the row with this object's ID but leaves the object unchanged. It keeps its non-zero
     * ID, so a later saveToDb takes the update path.
     */
    public boolean deleteFromDb(){
        // Delete from database
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbRoundingCriteria, "ID = " + getID());
    }

    /**
     * Deletes by the given values only and does not touch this object's fields.
     */
    public boolean deleteFromDb(int id){
        // Delete from database
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbRoundingCriteria, "ID = " + id);
    }

    public boolean deleteFromDb(String id){
        // Delete from database
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbRoundingCriteria, "trnID = '" + String.valueOf(id).replace("'", "''") + "'");
    }

    /**
     * Known codes set both trnNum and a localized text read through the application context, and
     * any other code changes nothing. The switch throws NullPointerException for a null code.
     */
    public void setTrn(String trn){
        switch (trn) {
            case OUO_HHC01:
                setTrnNum(1);
                setTrnText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ord_hhc_prodejHotovost));
                break;
            case OUO_HHC02:
                setTrnNum(2);
                setTrnText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ord_hhc_dodaciList));
                break;
            case OUO_HHC03:
                setTrnNum(3);
                setTrnText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ord_hhc_objednavka));
                break;
            case OUO_HHC04:
                setTrnNum(4);
                setTrnText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ord_hhc_sleva99hotovost));
                break;
            case OUO_HHC05:
                setTrnNum(5);
                setTrnText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ord_hhc_sleva99prevodem));
                break;
            case OUO_HHC06:
                setTrnNum(6);
                setTrnText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ord_hhc_vydejVzorku));
                break;
            case OUO_HHC07:
                setTrnNum(7);
                setTrnText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ord_hhc_vymenaZbozi));
                break;
            case OUO_HHC08:
                setTrnNum(8);
                setTrnText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ord_hhc_zjednodusenyDolkad));
                break;
            case OUO_HHC09:
                setTrnNum(9);
                setTrnText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ord_hhc_prodejPrevodem));
                break;
            case OUO_HHC10:
                setTrnNum(10);
                setTrnText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ord_hhc_promo));
                break;
            case OUO_HHC20:
                setTrnNum(20);
                setTrnText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ord_hhc_vratka));
                break;
            case OUO_ZAKL:
                setTrnNum(0);
                setTrnText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_ord_hhc_zakladniSkupina));
                break;
        }
    }

    @Override
    public String toString() {
        return "RoundingCriteria{" +
                "ID=" + ID +
                ", trnNum=" + trnNum +
                ", trnID='" + trnID + '\'' +
                ", trnText='" + trnText + '\'' +
                ", discGroupOrder='" + discGroupOrder + '\'' +
                ", discGroup0=" + discGroup0 +
                ", discGroup1=" + discGroup1 +
                ", discGroup2=" + discGroup2 +
                ", discGroup3=" + discGroup3 +
                ", discGroup4=" + discGroup4 +
                ", discGroup5=" + discGroup5 +
                ", vatRound=" + vatRound +
                ", lineRound=" + lineRound +
                ", totalRound=" + totalRound +
                ", totalVatRound=" + totalVatRound +
                '}';
    }

    /**
     * @param trnId - TrnID operace abychom zjistili limit
     * @return limitu castka, kterou muzeme danou operaci udelat
     */
    public static float getTransactionLimit(String trnId){
        // Only the entry whose code equals trnId counts, and the first such entry wins. Entries
        // without exactly one colon are skipped. Empty settings, or a trnId with no entry, yield
        // 0, even when an entry for 00000 exists.
        String setLimits = SystemConfig.globalSettings.getTransactionLimits();
        if(!setLimits.isEmpty()){
            float rootLimit;

            // v nastaveni jsou vsechny limity posbirany jako 00000:1000;HHC01:300;HHC02:200 ....
            String[] limits = setLimits.split(";");

            for(String limit : limits){
                String[] limitSplit = limit.split(":");
                if(limitSplit.length == 2){
                    if(limitSplit[0].equals(trnId)){
                        try {
                            // A decimal comma is accepted: with "00000:1000;HHC01:300,5" and trnId
                            // "HHC01", "300,5" becomes "300.5" and the limit is 300.5.
                            rootLimit = Float.parseFloat(limitSplit[1].replace(",","."));
                        } catch (NumberFormatException e) {
                            // An unparsable amount is logged and returns 0, the same value as
                            // having no limit.
                            rootLimit = 0;
                            SystemFunctions.printCommentSys("RoundingCriteria > getTransactionLimit(): chybne zadany limit pro operaci " + limitSplit[0] + ": " + limitSplit[1] + ". Cely vstup je: " + setLimits);
                        }
                        return rootLimit;
                    }
                }
            }

        }

        return 0;
    }

    public static boolean isInTransactionLimit(String trnId, float cena){
        float root = getTransactionLimit(trnId);
        // A limit of 0 or less means no limit, so the result is true. With a limit of 300, a price
        // of 300 passes and 300.01 fails.
        return !(root > 0 && cena > root);
    }
}
