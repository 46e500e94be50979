/*
 * Shows a monthly work report for one customer as a table, one row per month, in a screen locked
 * to landscape. onCreate reads the customer id from the launching intent, builds an MdWorkReport
 * over a period from a fixed start date to the current moment, calls countMonthReports, and then
 * turns each entry of monthReports into a row of nine text cells. Some cells pair a month's value
 * with a value held on the report object itself. Pressing back closes the screen and asks for
 * portrait orientation again.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.MdWorkReport;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Calendar;

public class MdWorkReportActivity extends MotherActivityAppCompat {

    Context mContext;
    FloatingActionButton miniHelp;
    TextView tv_activityTitle;
    TextView tvMdwName;

    String posID;
    Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Clears the window background so that only the layout's own background is drawn behind
        // the table.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.",
                1);

        mContext = this;

        setContentView(R.layout.activity_md_work_report);

        tv_activityTitle = findViewById(R.id.tv_mdwDet_title);
        SystemFunctions.getInstance().setColorNavigation(this);

        SystemFunctions.getInstance().keepScreenOn(this);
        // The landscape lock set here is released only in onBackPressed, which asks for portrait
        // again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        miniHelp = findViewById(R.id.fab_mdwDetail);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());

        // The id comes from the "EXTRA_POS_ID" extra, so a caller that leaves it out passes null
        // on to Customer.
        posID = getIntent().getStringExtra("EXTRA_POS_ID");
        customer = new Customer(posID);

        // Report period: from 1 January 2021 until now
        Calendar cal = Calendar.getInstance();
        cal.set(2021, Calendar.JANUARY, 1, 0,0,0);
        // The six-argument set leaves milliseconds from the moment getInstance ran, so clearing
        // them makes the start exactly midnight.
        cal.set(Calendar.MILLISECOND, 0);
        DateTimeFormat firstDt = new DateTimeFormat(cal.getTimeInMillis());
        Calendar cal2 = Calendar.getInstance();
        DateTimeFormat lastDt = new DateTimeFormat(cal2.getTimeInMillis());

        // The end of the period is the time cal2 was created, so each opening of the screen
        // reports up to that moment.
        MdWorkReport mdWorkReport = new MdWorkReport(customer, firstDt, lastDt);

        //<editor-fold desc="Render table">
        mdWorkReport.countMonthReports();


        TableLayout report_table = findViewById(R.id.tl_mdwReport_table);

        TextView tv = new TextView(this);
        tv.setText("hallo hallo");
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TableRow tr = new TableRow(this);
        report_table.addView(tr);
        tr.addView(tv);

        // One slot per month entry; with an empty list no month rows are built and only the single
        // row above is shown.
        TableRow[] rowsArray = new TableRow[mdWorkReport.monthReports.size()];

        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        // A zero width with a weight lets each cell take a share of the row by weight, so nine
        // cells of 0.1 each get equal widths. One params object is shared by every row and every
        // cell.
        rowLayoutParams.width = 0;
        rowLayoutParams.weight = 0.1f;
        rowLayoutParams.topMargin = 3;

        for (int x = 0; x < mdWorkReport.monthReports.size(); x++) {
            rowsArray[x] = new TableRow(this);
            rowsArray[x].setLayoutParams(rowLayoutParams);
            rowsArray[x].setVisibility(View.VISIBLE);


            TextView tv_kolonaRok_dat = new TextView(this);
            // Calendar.MONTH counts from zero, so one is added. The two ints are summed before the
            // string starts, so March 2021 gives 2 + 1 and shows "3 / 2021".
            tv_kolonaRok_dat.setText(mdWorkReport.monthReports.get(x).monthFrom.get(Calendar.MONTH) + 1 + " / " + mdWorkReport.monthReports.get(x).monthFrom.get(Calendar.YEAR));
            tv_kolonaRok_dat.setLayoutParams(rowLayoutParams);
            tv_kolonaRok_dat.setVisibility(View.VISIBLE);
            rowsArray[x].addView(tv_kolonaRok_dat);


            TextView tv_kolonaNeplko = new TextView(this);
            // The left side is this month's value and the right side is the field of the same name
            // with a trailing p on the whole report, so every row shows the same right-hand
            // number.
            tv_kolonaNeplko.setText(mdWorkReport.monthReports.get(x).neplko + " / " + mdWorkReport.neplkop);
            tv_kolonaNeplko.setLayoutParams(rowLayoutParams);
            tv_kolonaNeplko.setVisibility(View.VISIBLE);
            rowsArray[x].addView(tv_kolonaNeplko);


            TextView tv_kolonaPrnhod = new TextView(this);
            tv_kolonaPrnhod.setText(mdWorkReport.monthReports.get(x).prnhod + " / " + mdWorkReport.prnhodp);
            tv_kolonaPrnhod.setLayoutParams(rowLayoutParams);
            tv_kolonaPrnhod.setVisibility(View.VISIBLE);
            rowsArray[x].addView(tv_kolonaPrnhod);


            TextView tv_kolonaPrncas = new TextView(this);
            tv_kolonaPrncas.setText(mdWorkReport.monthReports.get(x).prncas + " / " + mdWorkReport.prncasp);
            tv_kolonaPrncas.setLayoutParams(rowLayoutParams);
            tv_kolonaPrncas.setVisibility(View.VISIBLE);
            rowsArray[x].addView(tv_kolonaPrncas);


            TextView tv_kolonaPlac = new TextView(this);
            tv_kolonaPlac.setText(String.valueOf(mdWorkReport.monthReports.get(x).plac));
            tv_kolonaPlac.setLayoutParams(rowLayoutParams);
            tv_kolonaPlac.setVisibility(View.VISIBLE);
            rowsArray[x].addView(tv_kolonaPlac);


            TextView tv_kolonaPlacnef = new TextView(this);
            tv_kolonaPlacnef.setText(String.valueOf(mdWorkReport.monthReports.get(x).placnef));
            tv_kolonaPlacnef.setLayoutParams(rowLayoutParams);
            tv_kolonaPlacnef.setVisibility(View.VISIBLE);
            rowsArray[x].addView(tv_kolonaPlacnef);


            TextView tv_kolonaNeplbo = new TextView(this);
            tv_kolonaNeplbo.setText(String.valueOf(mdWorkReport.monthReports.get(x).neplbo) + " / " + mdWorkReport.neplbop);
            tv_kolonaNeplbo.setLayoutParams(rowLayoutParams);
            tv_kolonaNeplbo.setVisibility(View.VISIBLE);
            rowsArray[x].addView(tv_kolonaNeplbo);


            TextView tv_kolonaVyvoj = new TextView(this);
            tv_kolonaVyvoj.setText(String.valueOf(mdWorkReport.monthReports.get(x).vyvoj));
            tv_kolonaVyvoj.setLayoutParams(rowLayoutParams);
            tv_kolonaVyvoj.setVisibility(View.VISIBLE);
            rowsArray[x].addView(tv_kolonaVyvoj);


            TextView tv_kolonaPerson = new TextView(this);
            tv_kolonaPerson.setText(String.valueOf(mdWorkReport.monthReports.get(x).person));
            tv_kolonaPerson.setLayoutParams(rowLayoutParams);
            tv_kolonaPerson.setVisibility(View.VISIBLE);
            rowsArray[x].addView(tv_kolonaPerson);
        }


        // Rows are attached only after all of them are built, in list order, below the first row
        // added earlier.
        for (int x = 0; x < mdWorkReport.monthReports.size(); x++) {
            // Passing TableLayout params here replaces the TableRow params set on each row in the
            // loop above, so every row spans the table's full width.
            report_table.addView(rowsArray[x], new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }

        //</editor-fold>
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
        // finish does not end the activity at once, so this request still applies while the screen
        // closes and undoes the landscape lock from onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()",
                1);
    }
}
