/*
 * Performs the daily close. It gathers each order with state 1 to 3 and docNumType other than 'O'
 * that no close has claimed, records a numbered day-end entry with totals and breakdown rows,
 * stamps the orders with its ID, and prints a report. Everything runs synchronously in onCreate,
 * and when no order qualifies it only shows an info dialog. The breakdown queries reuse whereCond,
 * which matches only while the orders still have dayEndID 0, so the orders are stamped last.
 */
package cz.xb1.perseus.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.DayEnd;
import cz.xb1.perseus.structures.DayEndDet;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.Print;
import cz.xb1.perseus.system.PrintTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.io.File;
import java.util.Date;

public class DayEndActivity extends MotherActivityAppCompat {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_end);
        this.setTitle(R.string.act_dailyMenu_denniUzaverka);

        SystemFunctions.getInstance().setColorNavigation(DayEndActivity.this);
        SystemFunctions.printCommentSys(DayEndActivity.this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        //ziska datum
        Date actDateTime = new Date();

        //vyhleda posledni cislo uzaverky
        DayEnd dataDayEnd = new DayEnd();
        // The new close is numbered one above the highest number found for the current time.
        int lastDayEndNumber = dataDayEnd.getMaxOrder(actDateTime.getTime());

        SystemFunctions.printComment("Uzaverka: posledni cislo uzaverky: " + lastDayEndNumber);

        //pripravi objednavky
        String whereCond = "dayEndID = 0 AND docNumType != 'O' AND (state = 1 OR state = 2 OR state = 3)";
        SystemFunctions.printComment("Uzaverka: dotaz pro doklady: " + whereCond);

        Orders dataOrders = new Orders();
        dataOrders.getOrders(whereCond, null, null, null, null, null);

        SystemFunctions.printComment("Uzaverka: pocet nalezenych dokladu do uzaverky: " + dataOrders.orders.size());

        //nejsou objednavky -> hlaseni a konec
        if (dataOrders.orders.size() == 0){
            SystemFunctions.printComment("Nenalezeny zadne doklady pro uzaverku");
            SystemFunctions.getInstance().showDialogNeutral(DayEndActivity.this,SystemFunctions.DIALOG_INFO,getResources().getString(R.string.act_dayEnd_zadneDoklady),true,null);
            return;
        }

        //zalozi novy den
        dataDayEnd.setDateTime(actDateTime.getTime());
        dataDayEnd.setOrder(lastDayEndNumber + 1);

        // Saved first, before the totals are known; fRes starts from the result of this save, and
        // the later save after the totals does not change it.
        boolean fRes = dataDayEnd.saveToDb();

        int docCount=0;
        float priceSum=0f;
        for (Order dataOrder:dataOrders.orders){
            docCount++;
            priceSum +=dataOrder.getPrice();
        }

        dataDayEnd.setTotalPriceVat(priceSum);
        dataDayEnd.setDocCount(docCount);
        dataDayEnd.saveToDb();

        //projede prijmy
        Cursor solds = DatabaseHelper.getInstance().getSelectAll(DBD.tbOrders,new String[]{"trnCode","platbaStravenkami","COUNT(ID)","SUM(price)"},whereCond,null,"trnCode, platbaStravenkami",null,null,null);
        DayEndDet dataDayEndDet = new DayEndDet();

        if (solds != null && solds.moveToFirst()) {
            do {
                // The same detail object is reused for every group, so its ID is reset to 0 on
                // each pass.
                dataDayEndDet.setID(0);
                dataDayEndDet.setDayEndID(dataDayEnd.getID());
                dataDayEndDet.setTrnCode(solds.getString(0));
                dataDayEndDet.setStravenky(solds.getInt(1));
                dataDayEndDet.setDocCount(solds.getInt(2));
                dataDayEndDet.setTotalPriceVat(solds.getFloat(3));
                if (!dataDayEndDet.saveToDb()) {
                    fRes = false;
                }

            } while (solds.moveToNext());
        }

        // Orders in the same selection with stornoStatus 2 become one extra STORNO row; when there
        // are none, SUM gives null and the price falls back to 0.
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrders,new String[]{"COUNT(ID) AS pocet","SUM(price) AS cena"},whereCond + " AND stornoStatus = 2");

        dataDayEndDet.init();
        dataDayEndDet.setDayEndID(dataDayEnd.getID());
        dataDayEndDet.setTrnCode("STORNO");
        dataDayEndDet.setDocCount(cv.getAsInteger("pocet"));
        dataDayEndDet.setTotalPriceVat(cv.get("cena") == null ? 0f : cv.getAsFloat("cena"));
        // The save is evaluated first, so the STORNO row is written even when an earlier save has
        // already failed.
        fRes = dataDayEndDet.saveToDb() && fRes;

        //zkusi updatnout
        if (fRes){
            SystemFunctions.printComment("Uzaverka: vsechny faze probehly, jdu zmenit dayEndID u objednavek");
            for (Order dataOrder:dataOrders.orders){
                dataOrder.setDayEndID(dataDayEnd.getID());
                dataOrder.saveToDb();
            }

            //templates, vytvorer html z template
            PrintTemplate pt = new PrintTemplate(DayEndActivity.this);
            pt.setTemplateName(SystemConfig.templateDayEnd);

            String htmlContent = pt.createHtmlStringDayEnd(dataDayEnd,dataOrders);

            SystemFunctions.printComment("Uzaverka, pripraven content pro pdf: "+htmlContent);

            Print pdf = new Print(DayEndActivity.this);
            // The file name is the value of getDate() on the close's date-time followed by ".ded",
            // inside the secret pdf folder under the main storage folder.
            pdf.setOutputFileName(dataDayEnd.getDateTime().getDate()+".ded");
            pdf.setOutputFolder(SystemConfig.mainStorage(SystemFunctions.getInstance().getContext())+ File.separator+SystemConfig.folderMain+File.separator+SystemConfig.folderPdfSecret);
            pdf.setPrintContent(htmlContent);

            pdf.doPdfPrint();
            pdf.doWebViewPrint();
        }
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(DayEndActivity.this.getClass().getSimpleName() + " > onBackPressed()", 1);

        // Back leaves for the daily menu and finishes this screen, so the close is not run again
        // by returning to it.
        startActivity(new Intent(DayEndActivity.this, DailyMenuActivity.class));
        finish();
    }
}
