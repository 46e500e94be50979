/*
 * Edits a few header fields of one stored order (delivery date, driver and three notes) in a
 * window that closes only through its own buttons. onCreate loads the order and its customer,
 * fills the fields and builds the driver spinner. The date field opens a picker that disables days
 * the customer's sell place does not deliver on and highlights weekends and holidays. Save first
 * runs isTheSame and closes without writing when nothing differs; otherwise saveOrder checks the
 * driver and date, writes the order, queues and starts an online transfer of it, and closes. All
 * date text uses the "dd. MM. yyyy" pattern, so parsing and comparison depend on that one layout.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.HHTs;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderHeaderSimpleEditActivity extends MotherActivityNormal implements DatePickerDialog.OnDateSetListener{

    /**
     * Intent extra key holding the numeric ID of the order to edit; it is read with a default of
     * 0.
     */
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";

    EditText
            etNote,
            etNoteDriver,
            etNoteOperator,
            etDateDelivery;

    Spinner
            spinnerDriver;

    Button
            btSave,
            btCancel;

    /**
     * Loaded in onCreate and changed directly by saveOrder; customer is used only to find the
     * SellPlace whose delivery days limit the date.
     */
    Order order;
    Customer customer;

    Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        setContentView(R.layout.activity_order_header_simple_edit);
        setTitle("");

        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);

        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        // Touching outside does not close the window. Together with the empty onBackPressed, only
        // Save or Cancel end the activity.
        setFinishOnTouchOutside(false);
        mContext = this;

        btSave = (Button) findViewById(R.id.bt_ordHeadSimpleEdit_save);
        btCancel = (Button) findViewById(R.id.bt_ordHeadSimpleEdit_cancel);

        etDateDelivery = (EditText) findViewById(R.id.et_ordHeadSimpleEdit_delivery);
        etNote = (EditText) findViewById(R.id.et_ordHeadSimpleEdit_note);
        etNoteOperator = (EditText) findViewById(R.id.et_ordHeadSimpleEdit_noteOperator);
        etNoteDriver = (EditText) findViewById(R.id.et_ordHeadSimpleEdit_noteDriver);
        spinnerDriver = (Spinner) findViewById(R.id.sp_ordHeadSimpleEdit_driver);

        // The date field takes no keyboard input; its text changes through the date picker in
        // onDateSet.
        etDateDelivery.setShowSoftInputOnFocus(false);
        etDateDelivery.setCursorVisible(false);

        //načtení ID objednávky a načtení objednávky
        int orderID = getIntent().getIntExtra(EXTRA_ORDER_ID, 0);
        // The order is created only for a positive ID, and every later step reads it, so the extra
        // must hold a positive order ID.
        if (orderID > 0){
            order = new Order(orderID);
            order.getID();
        }

        customer = new Customer(order.getCusID());

        //omezení maximalní délky textu v komentářích na 200 znaků
        InputFilter[] FilterArray = new InputFilter[1];
        // One shared 200-character length filter is applied to the driver and operator notes; the
        // general note field gets no filter here.
        FilterArray[0] = new InputFilter.LengthFilter(200);
        etNoteDriver.setFilters(FilterArray);
        etNoteOperator.setFilters(FilterArray);

        //Načtení datumu doručení
        etDateDelivery.setText(order.getDateTimeByOrderDateFillType().getDateOwnFormat("dd. MM. yyyy"));

        //načtení poznámek pro oddělení výroby, rozvozu a řidiče
        if(order.getNote() != null && order.getNote().compareTo("") != 0) etNote.setText(order.getNote());
        if(order.getNoteOperator() != null && order.getNoteOperator().compareTo("") != 0) {
            etNoteOperator.setText(order.getNoteOperator());
            etNoteOperator.setFilters(FilterArray);
        }
        if(order.getNoteDriver() != null && order.getNoteDriver().compareTo("") != 0) etNoteDriver.setText(order.getNoteDriver());

        // Must run after order is loaded, because it reads the current driver ID to preselect the
        // spinner entry.
        spinnerDriver();

        //na klik na etDateDelivery spustíme kalendář
        etDateDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        /**
         * Uloží výsledky přes metodu
         */
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys(getClass().getSimpleName() + " > btSave.onClick()", 1);
                // porovna provedene zmeny s puvodni hodnotou
                if (isTheSame()) {
                    SystemFunctions.printComment(getClass().getSimpleName() + " > btSave.onClick(): kontake nebyl zmenen, nebudu ho ukladat");
                    finish();
                } else {
                    saveOrder();
                }
            }
        });

        /**
         * Zavře okno
         */
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys(getClass().getSimpleName() + " > btCancel.onClick()", 1);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Ulozi objednavku
     */
    public void saveOrder(){

        //ridic
        String tmp = spinnerDriver.getSelectedItem().toString();
        // A driver is required. With "-" selected a dialog is shown and nothing is saved, so the
        // window stays open.
        if(tmp.equals("-")){
            //pokud se neco nevybere, nema cenu pokracovat
            SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_ordHeadSimpleEdit_neniVyplnenRidic), true, null);
            return;
        }else{
            String oddelovac = getResources().getString(R.string.act_ordHead_oddelovacRidice);
            // The ID is the text before the separator. For example, an item made of 12, the
            // separator and a name gives "12". Without a separator the driver ID is left
            // unchanged.
            if (tmp.contains(oddelovac)){
                int a = tmp.indexOf(oddelovac);
                String b = tmp.substring(0, a);
                order.setDriverID(b);
            }
        }

        //poznamky
        order.setNote(etNote.getText().toString());
        order.setNoteOperator(etNoteOperator.getText().toString());
        order.setNoteDriver(etNoteDriver.getText().toString());
        order.setNoteInternal();

        //delivery - pokud datum nejde parsovat, pouzije se aktualni datum
        if(etDateDelivery.getText().toString().trim().length() > 0){
            DateFormat df = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
            // If parsing fails, dI stays the current date and goes through the same check as a
            // parsed date.
            Date dI = new Date();
            try {
                dI = df.parse(etDateDelivery.getText().toString());
            } catch (ParseException e) {
                SystemFunctions.printCommentSys("ERROR OrderHeaderActivity > btOK.OnClick(): chyba v zadanem datu doruceni " + etDateDelivery.getText().toString() + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
                e.printStackTrace();
            }

            //kontrola zakazanych dnu na objednavku pro konkretni misto objednavky
            if(!SystemFunctions.isOrderTypeSell() && !checkDate(dI)) {
                SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_ordHead_zakazanyDenDoruceni), true, null);
                if (!order.getDateTimeByOrderDateFillType().getDateOwnFormat("dd. MM. yyyy").equals(etDateDelivery.getText().toString().trim())) return;
            } else {
                //datum je v poradku
                order.setDateTimeByOrderDateFillType(dI.getTime());
            }
        }

        //ulozim
        order.saveToDb();

        //spusteni onlineTransfer
        OnlineTransferBuffer onlineTransferBuffer = new OnlineTransferBuffer(new Date().getTime(), 0L, "Order", order.getID(), 0, "", "SaveOrder", "", 0, 0L, 0, 0, 1, "", 2, 0, 0);
        // Adds simple=true to the queued SaveOrder entry and persists the buffer before it is
        // handed to runOnlineTransfer in ONETIME mode.
        onlineTransferBuffer.addParameter("simple", "true");
        onlineTransferBuffer.saveToDb();
        NotificationOnline.runOnlineTransfer(null, "ONETIME", onlineTransferBuffer, false);

        finish();
    }

    /**
     * porovna udaje v objednavce s tim co je zadano na obrazovce
     */
    private boolean isTheSame(){
        // Returns false as soon as one field differs; a missing order counts as changed, so Save
        // goes on to saveOrder.
        boolean result = true;

        if (order == null) {
            result = false;
            return result;
        }

        String tmp = spinnerDriver.getSelectedItem().toString();
        int currentDriver = 0;
        String oddelovac = getResources().getString(R.string.act_ordHead_oddelovacRidice);
        // A "-" selection has no separator and leaves currentDriver at 0, the same value that
        // stands for an order without a driver.
        if (tmp.contains(oddelovac)){
            int a = tmp.indexOf(oddelovac);
            String b = tmp.substring(0, a);
            currentDriver = Integer.parseInt(b);
        }

        // porovna jednotlive udaje
        if (!order.getDateTimeByOrderDateFillType().getDateOwnFormat("dd. MM. yyyy").equals(etDateDelivery.getText().toString().trim())){
            result = false;
        } else
        if (order.getDriverID() == null || order.getDriverID().equals("") ? currentDriver != 0 : currentDriver != Integer.parseInt(order.getDriverID())) {
            result = false;
        } else
        if (!etNoteOperator.getText().toString().equals(order.getNoteOperator())) {
            result = false;
        } else
        if (!etNoteDriver.getText().toString().equals(order.getNoteDriver())) {
            result = false;
        } else
        if (!etNote.getText().toString().equals(String.valueOf(order.getNote()))) {
            result = false;
        }

        return result;
    }

    /**
     * Naplni spinner parametry
     */
    public void spinnerDriver(){
        // Builds the driver list from HHTs and preselects the order's current driver; with a null
        // driver ID only the "-" entry is offered.
        String curDriverStr = order.getDriverID();
        int curDriver = 0;
        int positionInSpinner = 0;

        String[] arraySpinnerString;
        //nemusi byt zadne ID z nejakeho duvodu
        if(curDriverStr != null) {
            // An empty ID leaves curDriver at 0, and a non-numeric one is logged and also leaves
            // it at 0. Index 0 ("-") then stays selected unless some driver's ID is 0.
            try {
                if (!order.getDriverID().equals("")) {
                    SystemFunctions.printComment("Uz zvolen");
                    curDriver = Integer.parseInt(order.getDriverID());
                }

            } catch (NumberFormatException e) {
                SystemFunctions.printCommentSys("ERROR OrderHeaderSimpleEditActivity > spinnerDriver(): zadano cislo ridice, ktere nelze prevest na cislo.");
            }

            HHTs hhts = new HHTs();
            hhts.getHHTs(null, null, null, null, "driverID", null);
            int counter = 0;
            //Formatuji pole z listu
            arraySpinnerString = new String[hhts.hhts.size() + 1];
            String[] arraySpinnerString2 = new String[hhts.hhts.size() + 1];

            //nulty parametr zustava prazdny
            arraySpinnerString[counter] = "-";
            arraySpinnerString2[counter] = "";
            counter++;

            for (counter =1; counter < arraySpinnerString.length; counter++) {
                arraySpinnerString2[counter] = String.valueOf(hhts.hhts.get(counter - 1).getDriverID());
                // Example: drivers with IDs 5 and 7 and current driver 7 give "-", then 5 and 7
                // each followed by the separator and a name, and select position 2. With several
                // matching IDs the last one wins.
                arraySpinnerString[counter] = arraySpinnerString2[counter] + getResources().getString(R.string.act_ordHead_oddelovacRidice) + " " + hhts.hhts.get(counter -1).getDriverName();

                if (Integer.parseInt(hhts.hhts.get(counter - 1).getDriverID()) == curDriver) {
                    positionInSpinner = counter;
                }

            }
        }else{
            arraySpinnerString = new String[1];
            arraySpinnerString[0] = "-";
        }

        ArrayAdapter<String> adapterArray = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arraySpinnerString);
        adapterArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDriver.setAdapter(adapterArray);
        spinnerDriver.setSelection(positionInSpinner);
    }


    //metody pro kalendář
    private void showDatePicker() {

        // Opens the picker at the date in the field, then sets highlighted days, disabled days and
        // the allowed range on the same dialog object.
        SimpleDateFormat formatter = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
        Date date = null;
        try {
            // On a parse failure date stays null and is passed to dateToCalendar as it is.
            date = formatter.parse(etDateDelivery.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = SystemFunctions.getInstance().dateToCalendar(date);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");

        List<Calendar> days = new ArrayList<>();
        List<Calendar> weekend = new ArrayList<>();

        SellPlace sellPlace = new SellPlace(customer.getCusID());

        //zakázané dny pro místo objednávky a zvýrazněné víkendy na 12 týdnů dopředu
        for (int i = 0; i < 7 * 12; i = i + 7) {

            // Disabled days are added only when the customer has a sell place (ID not 0), which
            // matches checkDate allowing any day when there is none.
            if(sellPlace.getID() != 0) {
                if(!sellPlace.getDistributionMon()) {
                    Calendar mon = Calendar.getInstance();
                    // The offset is the target weekday minus today's DAY_OF_WEEK plus i. On a
                    // Wednesday (4), Monday gets 2-4 = -2, this week's Monday, and the next Monday
                    // at i = 7. The loop runs for i = 0 to 77, twelve weeks.
                    mon.add(Calendar.DAY_OF_YEAR, Calendar.MONDAY - mon.get(Calendar.DAY_OF_WEEK) + i);
                    days.add(mon);
                }

                if(!sellPlace.getDistributionTue()) {
                    Calendar tue = Calendar.getInstance();
                    tue.add(Calendar.DAY_OF_YEAR, Calendar.TUESDAY - tue.get(Calendar.DAY_OF_WEEK) + i);
                    days.add(tue);
                }

                if(!sellPlace.getDistributionWed()) {
                    Calendar wed = Calendar.getInstance();
                    wed.add(Calendar.DAY_OF_YEAR, Calendar.WEDNESDAY - wed.get(Calendar.DAY_OF_WEEK) + i);
                    days.add(wed);
                }

                if(!sellPlace.getDistributionThu()) {
                    Calendar thu = Calendar.getInstance();
                    thu.add(Calendar.DAY_OF_YEAR, Calendar.THURSDAY - thu.get(Calendar.DAY_OF_WEEK) + i);
                    days.add(thu);
                }

                if(!sellPlace.getDistributionFri()) {
                    Calendar fri = Calendar.getInstance();
                    fri.add(Calendar.DAY_OF_YEAR, Calendar.FRIDAY - fri.get(Calendar.DAY_OF_WEEK) + i);
                    days.add(fri);
                }

                if(!sellPlace.getDistributionSat()) {
                    Calendar sat = Calendar.getInstance();
                    sat.add(Calendar.DAY_OF_YEAR, Calendar.SATURDAY - sat.get(Calendar.DAY_OF_WEEK) + i);
                    days.add(sat);
                }

                if(!sellPlace.getDistributionSun()) {
                    Calendar sun = Calendar.getInstance();
                    // Sunday uses SATURDAY + 1 (8) so it falls after Saturday in a Monday-first
                    // week. On a Wednesday, 8-4 = 4 gives the coming Sunday.
                    sun.add(Calendar.DAY_OF_YEAR, Calendar.SATURDAY + 1 - sun.get(Calendar.DAY_OF_WEEK) + i);
                    days.add(sun);
                }
            }

            // Weekends are highlighted for all twelve weeks whether or not a sell place exists.
            Calendar Sat = Calendar.getInstance();
            Sat.add(Calendar.DAY_OF_YEAR, Calendar.SATURDAY - Sat.get(Calendar.DAY_OF_WEEK) + i);
            weekend.add(Sat);
            Calendar Sun = Calendar.getInstance();
            Sun.add(Calendar.DAY_OF_YEAR, Calendar.SATURDAY + 1 - Sun.get(Calendar.DAY_OF_WEEK) + i);
            weekend.add(Sun);
        }

        Date dT = null;
        // Holidays parsed with the same pattern are only highlighted, not disabled. A string that
        // fails to parse reuses the last parsed date, or null for the first.
        for(String s : SystemConfig.HOLIDAYS) {
            try {
                dT = formatter.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar holidays = SystemFunctions.getInstance().dateToCalendar(dT);
            weekend.add(holidays);
        }

        datePickerDialog.setHighlightedDays(weekend.toArray(new Calendar[weekend.size()]));
        datePickerDialog.setDisabledDays(days.toArray(new Calendar[days.size()]));

        datePickerDialog.vibrate(false);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        // The selectable range runs from today to today + 84 days, the same twelve weeks the loop
        // covers.
        Calendar min = Calendar.getInstance();
        Calendar max = Calendar.getInstance();
        max.add(Calendar.DAY_OF_MONTH, 84);
        datePickerDialog.setMinDate(min);
        datePickerDialog.setMaxDate(max);
        datePickerDialog.setThemeDark(true);
        datePickerDialog.setCancelColor(getResources().getColor(R.color.colorPrimaryBGLight));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimaryDark70));
        datePickerDialog.setOkColor(getResources().getColor(R.color.colorIdiotWhite));
        datePickerDialog.setCancelColor(getResources().getColor(R.color.colorIdiotWhite));
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1; the parts are joined with ". " to match the
        // parse pattern.
        String date = SystemFunctions.getInstance().addZero(dayOfMonth) + ". " + SystemFunctions.getInstance().addZero(monthOfYear + 1) + ". " + year;
        etDateDelivery.setText(date);

        // A weekend or holiday only shows a notice; the chosen date stays in the field, and the
        // delivery-day check happens in saveOrder.
        if (SystemFunctions.getInstance().isWeekend(date)){
            SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_ordHead_datumJeVikend), false, null);
        } else {
            if (SystemFunctions.getInstance().isHolidays(date)){
                SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_ordHead_datumJeSvatek), false, null);
            }
        }
    }

    /**
     * kontrola zakazanych dnu na objednavku
     */
    public boolean checkDate(Date date){
        //získáme si povolené dny pro objednávku

        SellPlace sellPlace = new SellPlace(customer.getCusID());

        // With no sell place for the customer there is no delivery-day rule, so every date passes.
        if(sellPlace.getID() == 0) return true;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int day = calendar.get(Calendar.DAY_OF_WEEK);
        SystemFunctions.printComment("Den tydny: " + calendar.get(Calendar.DAY_OF_WEEK));

        // Each weekday returns that day's distribution flag. DAY_OF_WEEK always lies between 1 and
        // 7, so the final false is reached only for an unexpected value.
        switch (day) {
            case Calendar.MONDAY : {
                return sellPlace.getDistributionMon();
            }

            case Calendar.TUESDAY : {
                return sellPlace.getDistributionTue();
            }

            case Calendar.WEDNESDAY : {
                return sellPlace.getDistributionWed();
            }

            case Calendar.THURSDAY : {
                return sellPlace.getDistributionThu();
            }

            case Calendar.FRIDAY : {
                return sellPlace.getDistributionFri();
            }

            case Calendar.SATURDAY : {
                return sellPlace.getDistributionSat();
            }

            case Calendar.SUNDAY : {
                return sellPlace.getDistributionSun();
            }
        }

        return false;
    }
}
