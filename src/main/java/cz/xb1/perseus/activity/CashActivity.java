/*
 * Shows the total price of orders in a chosen date range, either today or between two dates picked
 * in dialogs. Both date fields are read-only text holding "dd. MM. yyyy" strings. Tapping one
 * opens a DatePickerDialog capped at the current moment, and datePickerFunction checks the picked
 * date against the other field before writing it back. recountMoney turns the checked radio button
 * and the two fields into a datetimeCreate condition and sums price over the matching orders.
 * Changing the radio selection, or accepting a valid date, reruns it.
 */
package cz.xb1.perseus.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.SystemFunctions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CashActivity extends MotherActivityNormal{

    FloatingActionButton miniHelp;

    /**
     * Radio group choosing between the today filter and the from-to range given by the two fields
     * below.
     */
    RadioGroup rgFilterDates;
    EditText etFilterFrom;
    EditText etFilterTo;

    /**
     * Displays the summed total.
     */
    EditText etMoney;

    //Datum picker dialog
    DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);

        setTitle(R.string.act_dailyMenu_hotovost);

        SystemFunctions.getInstance().setColorNavigation(this);

        //Komentar
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        //Inicializace
        rgFilterDates = findViewById( R.id.rg_cash_filterDates );
        etFilterFrom = findViewById( R.id.et_cash_filterFrom );
        etFilterTo = findViewById( R.id.et_cash_filterTo );

        // Today is checked before the change listener is attached, so no recount fires here; the
        // first total is computed directly below instead.
        rgFilterDates.check(R.id.rb_cash_filterDates_today);

        // The fields take their value only from the date picker, so the soft keyboard and cursor
        // are suppressed.
        etFilterFrom.setShowSoftInputOnFocus(false);
        etFilterFrom.setCursorVisible(false);

        etFilterTo.setShowSoftInputOnFocus(false);
        etFilterTo.setCursorVisible(false);

        //Vytlaceni aktualniho datumu
        DateTimeFormat nowDate = new DateTimeFormat();
        nowDate.setNowDate();

        // Both fields start at today, so switching to the range filter without picking anything
        // covers just today.
        etFilterFrom.setText(nowDate.getDateOwnFormat("dd. MM. yyyy"));
        etFilterTo.setText(nowDate.getDateOwnFormat("dd. MM. yyyy"));

        etMoney = findViewById( R.id.et_cash_money );
        // The initial total uses the "today" condition, matching the checked filter.
        Cursor result = DatabaseHelper.getInstance().getSelectAll(
                DBD.tbOrders,
                new String[] {
                        "SUM(price) AS ordersPrice "
                },
                "state <> 0 " +
                        " AND state <> 3 " +
                        " AND stornoStatus = 0 " +
                        " AND docNumType = 'I' " +
                        " AND datetimeCreate > " + nowDate.getDateStartDay(),
                null,
                null,
                null,
                null,
                null);

        // An aggregate SUM returns exactly one row, so moving to the first row and reading column
        // 0 gives the total.
        result.moveToFirst();

        etMoney.setText(String.valueOf(SystemFunctions.getFormatCurrency(result.getFloat(0))));



        //Listenery
        etFilterFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Nastaveni lokalizace
                Locale.setDefault(getResources().getConfiguration().getLocales().get(0));

                //Vytvoreni objektu zobrazeneho dialogu kalendare
                final Calendar dateSelect = Calendar.getInstance();
                // This maximum stays at the current time, so the picker offers no future dates.
                final Calendar dateSelectMax = Calendar.getInstance();

                //Pokud je prazdne nastavi posledni zvoli se dennni
                if( etFilterFrom.getText().toString().trim().length() == 0 ){
                    // Adding zero days keeps the calendar at today, the starting point for an
                    // empty field.
                    dateSelect.add(Calendar.DAY_OF_MONTH, 0);
                }else{
                    //Nacteni zadaneho datumu
                    DateFormat format = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
                    try {
                        dateSelect.setTime(format.parse(etFilterFrom.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                int year = dateSelect.get(Calendar.YEAR);
                int monthOfYear = dateSelect.get(Calendar.MONTH);
                int dayOfMonth = dateSelect.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(
                        CashActivity.this,
                        AlertDialog.THEME_HOLO_DARK,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Passes true for the from-field, together with the message shown
                                // when the picked start falls after the end.
                                datePickerFunction(true, dayOfMonth, monthOfYear, year, R.string.act_ordHist_datumOdJeVetsi);
                            }
                        },
                        year,
                        monthOfYear,
                        dayOfMonth
                );

                datePickerDialog.getDatePicker().setMaxDate(dateSelectMax.getTimeInMillis());
                datePickerDialog.show();

                // If the range button was not already checked, checking it fires the listener,
                // which recounts with the old field values while the dialog is still open. The
                // picked date then triggers its own recount.
                rgFilterDates.check(R.id.rb_cash_filterDates_fromTo);
            }
        });

        etFilterTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Vytvoreni objektu zobrazeneho dialogu kalendare
                final Calendar dateSelect = Calendar.getInstance();
                final Calendar dateSelectMax = Calendar.getInstance();

                //Pokud je prazdne nastavi posledni zvoli se dennni
                if( etFilterTo.getText().toString().trim().length() == 0 ){
                    dateSelect.add(Calendar.DAY_OF_MONTH, 0);
                }else{
                    //Nacteni zadaneho datumu
                    DateFormat format = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
                    try {
                        dateSelect.setTime(format.parse(etFilterTo.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                int year = dateSelect.get(Calendar.YEAR);
                int monthOfYear = dateSelect.get(Calendar.MONTH);
                int dayOfMonth = dateSelect.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(
                        CashActivity.this,
                        AlertDialog.THEME_HOLO_DARK,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // false marks the to-field; the message covers an end before the
                                // start.
                                datePickerFunction(false, dayOfMonth, monthOfYear, year, R.string.act_ordHist_datumDoJeMensi);
                            }
                        },
                        year,
                        monthOfYear,
                        dayOfMonth
                );

                datePickerDialog.getDatePicker().setMaxDate(dateSelectMax.getTimeInMillis());
                datePickerDialog.show();

                rgFilterDates.check(R.id.rb_cash_filterDates_fromTo);
            }
        });

        // Any change of the checked button recomputes the total for the new filter.
        rgFilterDates.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                recountMoney(checkedId);
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds the date part of the WHERE clause for the given radio id and reruns the sum. An id
     * matching neither case leaves the filter empty, which sums over all dates.
     */
    public void recountMoney(int selectedFilter){
        SystemFunctions.printComment("Menim" + selectedFilter);

        String filterDates = "";
        switch (selectedFilter){
            case R.id.rb_cash_filterDates_fromTo:
                DateTimeFormat dateFrom = new DateTimeFormat();
                dateFrom.setDate(etFilterFrom.getText().toString(), "dd. MM. yyyy");

                DateTimeFormat dateToPlusDay = new DateTimeFormat();
                dateToPlusDay.setDate(etFilterTo.getText().toString(), "dd. MM. yyyy");
                // One day in milliseconds: 1 × 1000 × 60 × 60 × 24 = 86,400,000, computed in long
                // arithmetic because of the cast on the first factor.
                long oneDayPlus = (long)1 * 1000 * 60 * 60 * 24;
                // The upper bound is the start of the To day plus 86,400,000 ms, which is the
                // start of the next day, so orders from anywhere in the To day are included by the
                // strict less-than.
                long dateToPlusDayLong  = dateToPlusDay.getDateStartDay() + oneDayPlus;

                filterDates = " AND datetimeCreate > " + dateFrom.getDateStartDay() + " AND datetimeCreate < " + dateToPlusDayLong;

                break;

            case R.id.rb_cash_filterDates_today:
                DateTimeFormat date = new DateTimeFormat();
                date.setNowDate();

                // Only a lower bound here: everything created after the start of today counts.
                filterDates = " AND datetimeCreate > " + date.getDateStartDay();

                break;
        }

        SystemFunctions.printComment("FilterDates: " + filterDates);

        // Counts only orders whose state is neither 0 nor 3, whose stornoStatus is 0 and whose
        // docNumType is 'I', within the date filter built above.
        Cursor result = DatabaseHelper.getInstance().getSelectAll(
                DBD.tbOrders,
                new String[] {
                        "SUM(price) AS ordersPrice "
                },
                "state <> 0 " +
                        " AND state <> 3 " +
                        " AND stornoStatus = 0 " +
                        " AND docNumType = 'I' " +
                        filterDates,
                null,
                null,
                null,
                null,
                null);

        result.moveToFirst();

        etMoney.setText(String.valueOf(SystemFunctions.getFormatCurrency(result.getFloat(0))));
    }

    /**
     * Validates a date picked in a dialog against the other field: fromTo true means the pick is
     * the new start, false means the new end. An inverted range only shows the errMsgId dialog and
     * leaves the fields unchanged; otherwise the picked field is updated and the range total
     * recounted.
     */
    private void datePickerFunction(boolean fromTo, int day, int month, int year, int errMsgId){
        DateTimeFormat dateFrom = new DateTimeFormat();
        DateTimeFormat dateTo = new DateTimeFormat();

        if(fromTo){
            // DatePicker months are zero-based, so month + 1 is written; picking the third month
            // gives month 2 and the text "d. 3. yyyy".
            dateFrom.setDate(day + ". " + (month + 1) + ". " + year, "dd. MM. yyyy");
            dateTo.setDate(etFilterTo.getText().toString(), "dd. MM. yyyy");
        }else{
            dateFrom.setDate(etFilterFrom.getText().toString(), "dd. MM. yyyy");
            dateTo.setDate(day + ". " + (month + 1) + ". " + year, "dd. MM. yyyy");
        }

        // Equal dates pass this check, so a single-day range is allowed.
        if(dateFrom.getDate() > dateTo.getDate()){
            SystemFunctions.getInstance().showDialogNeutral(
                    this,
                    SystemFunctions.DIALOG_INFO,
                    getResources().getString(errMsgId),
                    true,
                    null);
        }else{
            if(fromTo){
                // The text is written without zero padding, for example "5. 3. …", unlike the
                // initial "05. 03. …" format.
                etFilterFrom.setText(day + ". " + (month + 1) + ". " + year );
            }else{
                etFilterTo.setText(day + ". " + (month + 1) + ". " + year );
            }
            // Recounts explicitly because the range button was already checked when the field was
            // tapped, so no change event fires now.
            recountMoney(R.id.rb_cash_filterDates_fromTo);
        }
    }

}
