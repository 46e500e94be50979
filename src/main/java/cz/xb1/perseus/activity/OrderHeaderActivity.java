/*
 * Shows and edits the header of one order: order number, driver, OUO transaction code, delivery
 * date, notes, the swStravenky switch and, for orders in state 10 or 11, the swShipped switch.
 * onCreate takes the order either from the shared SystemConfig.visitOrder or by the ID in the
 * intent, depending on EXTRA-ORDER-FROM. It then fills the widgets and enables only what that
 * source and the order state allow. spinnerDriver and spinnerOUO build their lists from the order
 * and shared SystemConfig state, and the OUO listener guards each change with a transaction limit
 * and custom-price questions that set keepCustomePrices. Nothing reaches the database until OK,
 * which saves the order and recalculates item prices when the OUO changed; the delivery date comes
 * from showDatePicker and onDateSet and is checked by checkDate.
 */
package cz.xb1.perseus.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.HHTs;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.structures.catalog.EvidenceRow;
import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderHeaderActivity extends MotherActivityNormal implements DatePickerDialog.OnDateSetListener {

    EditText etOrdNum, etDateCreated, etDateDelivery, etVendor, etCustomer, etNote, etNoteOperator, etNoteDriver, etEvidenceRow;
    TextView tvOrdnum, tvOUO, tvDateDelivery;
    Switch swStravenky, swShipped;
    TableRow trShipped;

    /**
     * Static, so every instance of this screen shares it. When opened from systemConfig it is the
     * same object as SystemConfig.visitOrder, so the setters called in the OK handler change that
     * shared order directly.
     */
    static Order order;
    Spinner spinnerDriver, spinnerOUO;
    Button btOk;
    DatePickerDialog datePickerDialog;
    /**
     * Static source tag read from EXTRA-ORDER-FROM. The code compares it with "systemConfig",
     * "orderHistory" and "orderFinish"; every value other than "orderHistory" takes the editing
     * path of onCreate and of the OK handler.
     */
    static String orderFrom;
    FloatingActionButton miniHelp;
    /**
     * True until the first onItemSelected callback. The spinner fires that callback for the
     * selection made in spinnerOUO, and the callback is skipped so that it is not treated as a
     * user change.
     */
    boolean spinnerOUOFirstInit = true;
    /**
     * Spinner position of the last accepted OUO. It stays -1 until onCreate stores the initial
     * selection after spinnerOUO() runs. The listener compares new positions against it and
     * restores it when a change is refused.
     */
    int spinnerOUOPreviousItem = -1;
    /**
     * Passed to recalculateAllOrderDetsPrices when OK is pressed. Only the OUO dialogs change it:
     * keeping custom prices sets it to true, and the plain recalculation notice sets it to false.
     */
    boolean keepCustomePrices = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // the layout call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background means only the layout's own views are drawn over the
        // screen behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // nastaveni globalnich promennych +
        // nastaveni barvy ikonek dole na cerne
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        setContentView(R.layout.activity_order_header);
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);
        // An outside touch does not close the screen, so it closes only through OK, Back or one of
        // its dialogs.
        setFinishOnTouchOutside(false);

        tvOrdnum = findViewById(R.id.tv_ordHead_orderNum);
        btOk = findViewById(R.id.bt_ordHead_ok);
        etOrdNum = findViewById(R.id.et_ordHead_ordNum);
        spinnerDriver = findViewById(R.id.spinner_ordHead_driver);
        spinnerOUO = findViewById(R.id.spinner_ordHead_OUO);
        tvOUO = findViewById(R.id.tv_ordHead_ouo);
        etDateCreated = findViewById(R.id.et_ordHead_created);
        etDateDelivery = findViewById(R.id.et_ordHead_delivery);
        tvDateDelivery = findViewById(R.id.tv_ordHead_delivery);
        etVendor = findViewById(R.id.et_ordHead_vendor);
        etCustomer = findViewById(R.id.et_ordHead_customer);
        etNote = findViewById(R.id.et_ordHead_note);
        etNoteOperator = findViewById(R.id.et_ordHead_noteOperator);
        etNoteDriver = findViewById(R.id.et_ordHead_noteDriver);
        swStravenky = findViewById(R.id.sw_ordHead_stravenky);
        swShipped = findViewById(R.id.sw_ordHead_shipped);
        trShipped = findViewById(R.id.tr_ordHead_shipped);
        etEvidenceRow = findViewById(R.id.et_ordHead_evidenceRow);

        // The creation date, vendor and customer are for display only; their texts are filled
        // further down.
        etDateCreated.setEnabled(false);
        etVendor.setEnabled(false);
        etCustomer.setEnabled(false);

        // Orders of the sell type cannot change their delivery date here.
        if (SystemFunctions.isOrderTypeSell()) {
            etDateDelivery.setEnabled(false);
        }

        // The keyboard and cursor are off because the date is chosen in showDatePicker on a click
        // and written back by onDateSet.
        etDateDelivery.setShowSoftInputOnFocus(false);
        etDateDelivery.setCursorVisible(false);

        orderFrom = getIntent().getStringExtra("EXTRA-ORDER-FROM");
        SystemFunctions.printComment("OrderFrom na OrderHeaderActivity " + orderFrom);

        // From systemConfig the screen edits the shared visit order in place. Any other source
        // gets a fresh Order loaded by EXTRA-ORDER-ID, which defaults to 0 when the extra is
        // absent.
        if (orderFrom.equals("systemConfig")) {
            order = SystemConfig.visitOrder;
        } else {
            int currentOrderID = getIntent().getIntExtra("EXTRA-ORDER-ID", 0);
            order = new Order(currentOrderID);

        }

        // kontrola a doplneni evidencniho radku, pokud je potreba
        if ((order.getEvdRow() > 0) && (order.getEvdSubRow() > 0)) {
            EvidenceRow evidenceRow = new EvidenceRow();
            evidenceRow.loadPerRows(order.getEvidence(), order.getEvdRow(), order.getEvdSubRow());
            if (evidenceRow.getID() > 0) {
                etEvidenceRow.setText(getResources().getString(R.string.act_ordHead_evidencniRada_value, order.getEvdRow(), order.getEvdSubRow(), evidenceRow.getDescription()));
            }
        }

        String actCusInfo;

        // For history orders only state 1 keeps the number, notes and driver editable; every other
        // state is read-only. OUO, delivery date and swStravenky are locked in both cases, and the
        // customer is loaded by the order's own cusID instead of the visit customer.
        if (orderFrom.equals("orderHistory")) {
            SystemFunctions.printComment("Jdu z historie");
            if (order.getOrdState() == 1) {
                etOrdNum.setEnabled(true);
                etNote.setEnabled(true);
                etNoteOperator.setEnabled(true);
                etNoteDriver.setEnabled(true);
                spinnerDriver.setEnabled(true);
            } else {
                etOrdNum.setEnabled(false);
                etNote.setEnabled(false);
                etNoteOperator.setEnabled(false);
                // Both driver and operator notes get a 200 character length filter, but only in
                // this read-only branch.
                InputFilter[] editFilters200 = new InputFilter[1];
                editFilters200[0] = new InputFilter.LengthFilter(200);
                etNoteOperator.setFilters(editFilters200);

                etNoteDriver.setEnabled(false);
                etNoteDriver.setFilters(editFilters200);

                spinnerDriver.setEnabled(false);
            }
            swStravenky.setEnabled(false);
            etDateDelivery.setEnabled(false);
            etCustomer.setEnabled(false);
            spinnerOUO.setEnabled(false);


            etDateDelivery.setText(order.getDateTimeByOrderDateFillType().getDateOwnFormat("dd. MM. yyyy"));
            etDateCreated.setText(order.getDatetimeCreate().getDateOwnFormat("dd. MM. yyyy"));

            Customer cus = new Customer();
            cus.loadPerCusID(order.getCusID());
            actCusInfo = setCustomerInfo(cus);
        } else {
            // The OUO is locked for divide-type orders opened from systemConfig and for orders
            // with code HHC10. For HHC10, spinnerOUO also lists only that code.
            if (orderFrom.equals("systemConfig") && SystemFunctions.isOrderTypeDivide()) {
                spinnerOUO.setEnabled(false);
            }

            if (order.getTrnCode().equals("HHC10")) {
                spinnerOUO.setEnabled(false);
            }
            if (orderFrom.equals("orderFinish")) {
                swStravenky.setEnabled(false);
            }

            // nastaveni zobrazeni stravenek na podle finanacnich podminek zakaznika
            if ((SystemConfig.visitCustomer.getPaymentType() == 2) ||
                    (SystemConfig.visitCustomer.getPaymentType() == 3)) {
                swStravenky.setChecked(order.getPlatbaStravenkami());
            } else {
                swStravenky.setEnabled(false);
            }

            // In the editing path the creation date shows SystemConfig.visitDate, not the order's
            // stored creation time.
            etDateCreated.setText(SystemConfig.visitDate.getDateOwnFormat("dd. MM. yyyy"));
            actCusInfo = setCustomerInfo(SystemConfig.visitCustomer);
            etDateDelivery.setText(order.getDateTimeByOrderDateFillType().getDateOwnFormat("dd. MM. yyyy"));
        }
        // The swShipped row appears only for states 10 and 11, and the switch starts checked for
        // 11. The OK handler turns a change of this switch into a change of state.
        if ((order.getOrdState() == 10) || order.getOrdState() == 11) {
            // pro objednavky k zavozu zobrazit checked box a nastavovat jejich vyrizenost
            trShipped.setVisibility(View.VISIBLE);
            if (order.getOrdState() == 11) {
                swShipped.setChecked(true);
            } else {
                swShipped.setChecked(false);
            }
        } else {
            //  pro ostatni objednavky skryt checked box
            trShipped.setVisibility(View.GONE);
        }

        // Each text field is filled only with a non-null, non-empty value, so an empty order value
        // leaves the field as the layout set it.
        if ((order.getOrdNum() != null) && ((order.getOrdNum().compareTo("") != 0))) {
            etOrdNum.setText(order.getOrdNum());
        }

        if ((order.getNote() != null) && ((order.getNote().compareTo("") != 0))) {
            etNote.setText(order.getNote());
        }

        if ((order.getNoteOperator() != null) && ((order.getNoteOperator().compareTo("") != 0))) {
            etNoteOperator.setText(order.getNoteOperator());
        }

        if ((order.getNoteDriver() != null) && ((order.getNoteDriver().compareTo("") != 0))) {
            etNoteDriver.setText(order.getNoteDriver());
        }

        etCustomer.setText(actCusInfo);
        etVendor.setText(getActualVendor().getName());


        // spinnerOUO must run before the next line, which records the position it selected as the
        // starting spinnerOUOPreviousItem.
        spinnerDriver();
        spinnerOUO();
        spinnerOUOPreviousItem = spinnerOUO.getSelectedItemPosition();

        // This runs before the listener below is attached, so it does not trigger the OUO 4/5
        // check. It also overrides the value set earlier for payment types 2 and 3, and it applies
        // in the history branch too.
        swStravenky.setChecked(order.getPlatbaStravenkami());

        etDateDelivery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDatePicker();
            }
        });

        etDateDelivery.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if ((etDateDelivery.getText().toString().compareTo("") != 0)) {
                }
            }
        });

        // The current OUO is read from the spinner text on each change. Turning the switch on
        // while transaction number 4 or 5 is selected turns it straight back off; the callback
        // that follows has isChecked false and does nothing.
        swStravenky.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // stravenky se nenastavuji pro operace 4 a 5
                RoundingCriteria ouoCriteria = new RoundingCriteria();
                ouoCriteria.loadPerTrnText(spinnerOUO.getSelectedItem().toString());
                if (isChecked
                        && ((ouoCriteria.getTrnNum() == 4)
                        || (ouoCriteria.getTrnNum() == 5))
                ) {
                    swStravenky.setChecked(false);
                }

            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SystemFunctions.printCommentSys("OrderHeaderActivity > btOK.OnClick(): kliknuto", 1);
                SystemFunctions.printComment("Prisel jsem a odchazim z " + orderFrom);

                // History orders only update number, driver, notes or shipped state. Every other
                // source goes through the full edit path that also sets OUO and delivery date.
                if (orderFrom.equals("orderHistory")) {

                    // In state 1 the OUO and delivery date are not written, because both are
                    // locked in this branch.
                    if (order.getOrdState() == 1) {
                        order.setOrdNum(etOrdNum.getText().toString());
                        String driverTxt = spinnerDriver.getSelectedItem().toString();
                        String odd = getResources().getString(R.string.act_ordHead_oddelovacRidice);
                        // The driver ID is the spinner text before the separator, as built in
                        // spinnerDriver. If the separator is absent, for example with the "-"
                        // placeholder, the driver ID is left unchanged.
                        int driverIndex = driverTxt.indexOf(odd);
                        if (driverIndex >= 0) order.setDriverID(driverTxt.substring(0, driverIndex));
                        order.setNote(etNote.getText().toString());
                        order.setNoteOperator(etNoteOperator.getText().toString());
                        order.setNoteDriver(etNoteDriver.getText().toString());
                        order.setNoteInternal();
                        order.setPlatbaStravenkami(swStravenky.isChecked());
                        order.saveToDb();
                        SystemFunctions.printComment("OrderHeaderActivity: finishuju hlavicku");
                        finish();
                    } else if ((order.getOrdState() == 10) || (order.getOrdState() == 11)) {
                        // When the order is in state 11 and the switch is now off, it goes back to
                        // 10 and is stored before the question is asked. That change therefore
                        // stays even if the user answers no.
                        if ((order.getOrdState() == 11)
                                && !swShipped.isChecked()) {
                            order.setOrdState(10);
                            order.updateInDb();
                            SystemFunctions.printCommentSys("OrderHeaderActivity > btOk.OnClickListener: objednavka k zavozu ID: " + order.getID() + " cislo: " + order.getDocNum() + " rucne oznacena jako nevyrizena");
                            SystemFunctions.getInstance().showDialog(OrderHeaderActivity.this,
                                    SystemFunctions.DIALOG_QUESTION,
                                    getResources().getString(R.string.act_ordHead_rozpracovatZavoz),
                                    false,
                                    getResources().getString(R.string.yes),
                                    null,
                                    getResources().getString(R.string.no),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SystemFunctions.printCommentSys("OrderHeaderActivity > btOK.OnClick(): kliknuto na ANO", 1);
                                            // On yes, the order is reloaded from the database by
                                            // ID and handed to startOrderToShip. OrderActivity is
                                            // then opened with the ID of SystemConfig.visitOrder
                                            // as read after that call.
                                            Order o = new Order(order.getID());
                                            SystemFunctions.getInstance().startOrderToShip(o);
                                            Intent i = new Intent(OrderHeaderActivity.this, OrderActivity.class);
                                            i.putExtra("EXTRA-ORD-HISTORY-NEW-ID", SystemConfig.visitOrder.getID());
                                            startActivity(i);
                                            finish();
                                        }
                                    },
                                    null,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SystemFunctions.printCommentSys("OrderHeaderActivity > btOK.OnClick(): kliknuto na NE", 1);
                                            finish();
                                        }
                                    }
                            );
                        } else if ((order.getOrdState() == 10)
                                && swShipped.isChecked()) {
                            order.setOrdState(11);
                            order.updateInDb();
                            SystemFunctions.printCommentSys("OrderHeaderActivity > btOk.OnClickListener: objednavka k zavozu ID: " + order.getID() + " cislo: " + order.getDocNum() + " rucne oznacena jako vyrizena");
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else {
                    SystemFunctions.printComment("Jdu dal");
                    // In the edit path every editable field is copied into the order before the
                    // delivery date decides whether it is saved.
                    order.setOrdNum(etOrdNum.getText().toString());
                    String driverTxt = spinnerDriver.getSelectedItem().toString();
                    String ouoTxt = spinnerOUO.getSelectedItem().toString();
                    SystemFunctions.printComment("Vybrana operace po OK: " + ouoTxt);
                    String odd = getResources().getString(R.string.act_ordHead_oddelovacRidice);
                    int driverIndex = driverTxt.indexOf(odd);
                    if (driverIndex >= 0) order.setDriverID(driverTxt.substring(0, driverIndex));
                    RoundingCriteria ouoCriteria = new RoundingCriteria();
                    // The spinner text is mapped back to a transaction ID through loadPerTrnText.
                    // This relies on the texts that spinnerOUO loaded with getTrnText.
                    ouoCriteria.loadPerTrnText(ouoTxt);
                    order.setTrnCode(ouoCriteria.getTrnID());
                    SystemFunctions.printComment("Vybrana operace po OK: " + ouoCriteria.getTrnID());

                    order.setNote(etNote.getText().toString());
                    order.setNoteOperator(etNoteOperator.getText().toString());
                    order.setNoteDriver(etNoteDriver.getText().toString());
                    order.setNoteInternal();
                    order.setPlatbaStravenkami(swStravenky.isChecked());
                    // With the switch off, removeStravenky is also called on the order.
                    if (!order.getPlatbaStravenkami()) order.removeStravenky();

                    // The comparison uses a copy reloaded from the database, because order already
                    // holds the new code set just above and would always match itself.
                    Order lastStateOrder = new Order(order.getID());
                    boolean ouoIsChanged = false;
                    if (!lastStateOrder.getTrnCode().equals(order.getTrnCode())) {
                        ouoIsChanged = true;
                        SystemFunctions.printComment("OrderHeaderActivity > onClick(): Bylo zmeneno OUO");
                    }

                    // An empty date field saves the order without touching its date and without
                    // the checkDate rule.
                    if (etDateDelivery.getText().toString().trim().length() > 0) {

                        SimpleDateFormat sdf = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());

                        // If parsing fails, date keeps the current time from new Date() and the
                        // steps below use that.
                        Date date = new Date();
                        try {
                            date = sdf.parse(etDateDelivery.getText().toString());
                        } catch (ParseException e) {
                            SystemFunctions.printCommentSys("ERROR OrderHeaderActivity > btOK.OnClick(): chyba v zadanem datu doruceni " + etDateDelivery.getText().toString() + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
                            e.printStackTrace();
                        }

                        // Non-sell orders must fall on a distribution day of the customer's sell
                        // place. If they don't, an info dialog appears and the screen stays open
                        // without saving.
                        if (!SystemFunctions.isOrderTypeSell() && !checkDate(date)) {
                            SystemFunctions.getInstance().showDialogNeutral(OrderHeaderActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_ordHead_zakazanyDenDoruceni), true, null);
                        } else {
                            order.setDateTimeByOrderDateFillType(date.getTime());
                            order.saveToDb();
                            // Prices are recalculated when the OUO changed, except for divide-type
                            // orders opened from systemConfig. In every other case the order is
                            // stored in SystemConfig.visitOrder. For example, a systemConfig
                            // divide order with a changed OUO skips recalculation and only
                            // replaces visitOrder.
                            if (ouoIsChanged && (!orderFrom.equals("systemConfig") || !SystemFunctions.isOrderTypeDivide())) {
                                order.recalculateAllOrderDetsPrices(false, keepCustomePrices);
                            } else {
                                SystemConfig.visitOrder = order;
                            }
                            finish();
                        }

                    } else {
                        order.saveToDb();
                        if (ouoIsChanged && (!orderFrom.equals("systemConfig") || !SystemFunctions.isOrderTypeDivide())) {
                            order.recalculateAllOrderDetsPrices(false, keepCustomePrices);
                        } else {
                            SystemConfig.visitOrder = order;
                        }
                        finish();
                    }
                }
            }
        });

    }


    /**
     * Adds the entries of menu_order_header and returns the superclass result.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order_header, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        // Back saves nothing here; only the OK handler and the shipped dialog write to the
        // database.
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        super.onBackPressed();
    }

    /**
     * metoda pro zobrazeni a kontrolu pravdetpodobnost zadaneho data
     */

    private void showDatePicker() {

        // Builds and shows the delivery date picker for a window from today to 84 days ahead. It
        // first replaces the process-wide default locale with the app's first configured locale,
        // so the "dd. MM. yyyy" formatter and any later default-locale formatting follow it.
        Locale.setDefault(this.getResources().getConfiguration().getLocales().get(0));
        SimpleDateFormat sdf = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
        Date date = null;
        Date deliveryDate = null;
        try {
            // The picker opens on the date already in the field. If parsing fails, deliveryDate
            // stays null and that null is passed to dateToCalendar.
            deliveryDate = sdf.parse(etDateDelivery.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar now = SystemFunctions.getInstance().dateToCalendar(deliveryDate);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));


        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");


        List<Calendar> allowedDay84 = new ArrayList<>();
        List<Calendar> highlightedDay84 = new ArrayList<>();


        // The sell place is looked up by the visit customer. With ID 0 no weekday is disabled, and
        // only weekends and holidays are highlighted.
        SellPlace sellPlace = new SellPlace(SystemConfig.visitCustomer.getCusID());

        // There are 12 passes, with i = 0, 7, …, 77, one per week, covering the same 84 days as
        // the max date. The offset -DAY_OF_WEEK + n moves to weekday n of the current week, since
        // Calendar counts Sunday as 1 and Saturday as 7. For a Wednesday (4), Monday is -4+2 = -2
        // days and Sunday is -4+8 = +4 days; with i = 7 both land a week later.
        for (int i = 0; i < 84; i += 7) {
            /*processing of the date of distribution*/
            if (sellPlace.getID() != 0) {
                // Each weekday whose distribution flag is false goes into allowedDay84, and that
                // list is handed to setDisabledDays, so those days cannot be picked.
                if (!sellPlace.getDistributionMon()) {
                    Calendar monday = Calendar.getInstance();
                    monday.add(Calendar.DAY_OF_YEAR, (-monday.get(Calendar.DAY_OF_WEEK) + 2) + i);
                    allowedDay84.add(monday);
                }
                if (!sellPlace.getDistributionTue()) {
                    Calendar tuesday = Calendar.getInstance();
                    tuesday.add(Calendar.DAY_OF_YEAR, (-tuesday.get(Calendar.DAY_OF_WEEK) + 3) + i);
                    allowedDay84.add(tuesday);
                }
                if (!sellPlace.getDistributionWed()) {
                    Calendar wednesday = Calendar.getInstance();
                    wednesday.add(Calendar.DAY_OF_YEAR, (-wednesday.get(Calendar.DAY_OF_WEEK) + 4) + i);
                    allowedDay84.add(wednesday);
                }
                if (!sellPlace.getDistributionThu()) {
                    Calendar thursday = Calendar.getInstance();
                    thursday.add(Calendar.DAY_OF_YEAR, (-thursday.get(Calendar.DAY_OF_WEEK) + 5) + i);
                    allowedDay84.add(thursday);
                }
                if (!sellPlace.getDistributionFri()) {
                    Calendar friday = Calendar.getInstance();
                    friday.add(Calendar.DAY_OF_YEAR, (-friday.get(Calendar.DAY_OF_WEEK) + 6) + i);
                    allowedDay84.add(friday);
                }
                if (!sellPlace.getDistributionSat()) {
                    Calendar saturday = Calendar.getInstance();
                    saturday.add(Calendar.DAY_OF_YEAR, (-saturday.get(Calendar.DAY_OF_WEEK) + 7) + i);
                    allowedDay84.add(saturday);
                }
                if (!sellPlace.getDistributionSun()) {
                    Calendar sunday = Calendar.getInstance();
                    sunday.add(Calendar.DAY_OF_YEAR, (-sunday.get(Calendar.DAY_OF_WEEK) + 8) + i);
                    allowedDay84.add(sunday);
                }
            }

            // Saturday and Sunday of every week are highlighted whatever the sell place allows. 7
            // - DAY_OF_WEEK is the same Saturday offset as above, and 8 - DAY_OF_WEEK is the day
            // after it.
            Calendar saturday = Calendar.getInstance();
            saturday.add(Calendar.DAY_OF_YEAR, (7 - saturday.get(Calendar.DAY_OF_WEEK)) + i);
            highlightedDay84.add(saturday);

            Calendar sunday = Calendar.getInstance();
            sunday.add(Calendar.DAY_OF_YEAR, (8 - sunday.get(Calendar.DAY_OF_WEEK)) + i);
            highlightedDay84.add(sunday);
        }

        /* svatky natvrdo*/
        for (String svatek : SystemConfig.HOLIDAYS) {
            try {
                date = sdf.parse(svatek);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = SystemFunctions.getInstance().dateToCalendar(date);

            highlightedDay84.add(calendar);
        }

        // The picker setters take arrays, so both lists are copied into arrays sized to their
        // contents.
        Calendar[] highlightedDay84Array = new Calendar[highlightedDay84.size()];
        highlightedDay84Array = highlightedDay84.toArray(highlightedDay84Array);
        datePickerDialog.setHighlightedDays(highlightedDay84Array);
        Calendar[] allowedDay84Array = new Calendar[allowedDay84.size()];
        allowedDay84Array = allowedDay84.toArray(allowedDay84Array);
        datePickerDialog.setDisabledDays(allowedDay84Array);
        datePickerDialog.vibrate(false);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        // min is now and max is 84 days later, which matches the 12 weeks of disabled and
        // highlighted days.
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


    /**
     * volano po ok v kalendari, jen zobrazeni, zakhytani a kontrola se resi ve vic samostatnych listeners
     */

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // The picker counts months from 0, hence the +1. The text is assembled as day, ". ",
        // month, ". ", year, the same separators that the "dd. MM. yyyy" parsers in showDatePicker
        // and the OK handler expect.
        String textDate = SystemFunctions.getInstance().addZero(dayOfMonth) + ". " + SystemFunctions.getInstance().addZero((monthOfYear + 1)) + ". " + year;
        etDateDelivery.setText(textDate);

        // The date is already in the field, so these dialogs only inform. The weekend check
        // returns first, so a holiday that falls on a weekend shows only the weekend message; the
        // day rule itself is enforced on OK by checkDate.
        if (SystemFunctions.getInstance().isWeekend(textDate)) {
            SystemFunctions.getInstance().showDialogNeutral(OrderHeaderActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_ordHead_datumJeVikend), false, null);
            return;
        }

        if (SystemFunctions.getInstance().isHolidays(textDate)) {
            SystemFunctions.getInstance().showDialogNeutral(OrderHeaderActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_ordHead_datumJeSvatek), false, null);
            return;
        }
    }

    /**
     * Fills the driver spinner with one entry per HHT returned by the query, each as driver ID,
     * separator, a space and the driver name; the OK handler cuts the ID back out at the
     * separator. The preselected entry is the first one whose driver ID equals currentDriverKey,
     * or position 0 when none matches.
     */
    public void spinnerDriver() {
        String[] drivers;
        int selection = 0;
        // A history order without a driver gets only the "-" entry, so nothing can be chosen.
        if (orderFrom.equals("orderHistory") && ((order.getDriverID() == null) || (order.getDriverID().equals("")))) {
            drivers = new String[1];
            drivers[0] = "-";
            SystemFunctions.printComment(this.getClass().getSimpleName() + " > spinnerDriver(): historie a nezadan ridic");
        } else {
            if (order.getDriverID() != null) {
                int currentDriverKey = 0;
                try {
                    // A stored driver ID wins. Otherwise sell-type orders take the driver of the
                    // active HHT, other types take the customer's last driver when the history
                    // setting allows it, and the rest take SystemConfig.driverNum.
                    if (order.getDriverID().compareTo("") != 0) {
                        SystemFunctions.printComment(this.getClass().getSimpleName() + " > spinnerDriver(): Uz zvolen");
                        currentDriverKey = Integer.parseInt(order.getDriverID());
                    } else { // ridic neni nastaveny, bere se nakonfigurovany

                        if (SystemFunctions.isOrderTypeSell()) {
                            HHT hhtPredavac = new HHT();
                            hhtPredavac.loadPerHhtID(Integer.parseInt(SystemConfig.activeHHT.getHhtID()));
                            currentDriverKey = Integer.parseInt(hhtPredavac.getDriverID());
                        } else if (SystemConfig.globalSettings.getHistoryDriver()) {
                            SystemFunctions.printComment(this.getClass().getSimpleName() + " > spinnerDriver(): Povolena historie");
                            currentDriverKey = SystemConfig.visitCustomer.getLastDriver();
                        } else {
                            SystemFunctions.printComment(this.getClass().getSimpleName() + " > spinnerDriver(): Nepovolena histori");
                            currentDriverKey = SystemConfig.driverNum;
                        }

                    }
                } catch (NumberFormatException e) {
                    SystemFunctions.printCommentSys("ERROR OrderHeaderActivity > spinnerDriver(): zadano cislo ridice, ktere nelze prevest na cislo.");
                    currentDriverKey = 0;
                }

                HHTs ridici = new HHTs();
                // The query is made with only the "driverID" argument set, and the array sizes
                // follow the number of HHTs it returns.
                ridici.getHHTs(null, null,
                        null, null, "driverID", null);

                drivers = new String[ridici.hhts.size()];
                String[] driverID = new String[ridici.hhts.size()];

                for (int i = 0; i < drivers.length; i++) {
                    driverID[i] = String.valueOf(ridici.hhts.get(i).getDriverID());
                    drivers[i] = driverID[i] + getResources().getString(R.string.act_ordHead_oddelovacRidice) + " " + ridici.hhts.get(i).getDriverName();
                    if (Integer.parseInt(ridici.hhts.get(i).getDriverID()) == currentDriverKey)
                        selection = i;
                }

            } else {
                // Outside history, a null driver ID also gives only the "-" entry.
                drivers = new String[1];
                drivers[0] = "-";
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, drivers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDriver.setAdapter(adapter);
        spinnerDriver.setSelection(selection);
    }

    /**
     * Fills the OUO spinner with transaction texts and installs the listener that accepts,
     * questions or reverts each change. The parallel array cisloTrn holds the transaction numbers,
     * so position i of the spinner maps to cisloTrn[i].
     */
    public void spinnerOUO() {

        String[] kody;
        int[] cisloTrn;
        int selection = 0;
        // History orders and HHC10 orders get a single entry holding their own code. Every other
        // order gets the codes of the visit customer for the current vendor.
        if (orderFrom.equals("orderHistory") || order.getTrnCode().equals("HHC10")) {
            RoundingCriteria tcriter = new RoundingCriteria();
            tcriter.loadPerTrnID(order.getTrnCode());
            cisloTrn = new int[1];
            cisloTrn[0] = tcriter.getTrnNum();
            SystemFunctions.printComment("OUO JE " + order.getTrnCode() + " - " + cisloTrn[0]);
            kody = new String[cisloTrn.length];
        } else {
            cisloTrn = SystemConfig.visitCustomer.getTrnCodes(getActualVendor().getVenID());
            kody = new String[cisloTrn.length];
        }

        int vybranaTrnCode = 0;
        // The preselected number comes from the order's own code, or from the first offered number
        // when the order has none.
        if (order.getTrnCode().compareTo("") != 0) {
            RoundingCriteria tcriter = new RoundingCriteria();
            tcriter.loadPerTrnID(order.getTrnCode());
            vybranaTrnCode = tcriter.getTrnNum();
            SystemFunctions.printComment("Beru OUO z objednavky " + order.getTrnCode() + " - " + tcriter.getTrnNum());
        } else {
            vybranaTrnCode = cisloTrn[0];
            SystemFunctions.printComment("Beru OUO defaultni " + cisloTrn[0]);
        }

        RoundingCriteria ouo = new RoundingCriteria();
        // One RoundingCriteria object is reused, and init() is called before each load to reset
        // it.
        for (int i = 0; i < kody.length; i++) {
            ouo.init();
            ouo.loadPerTrnNum(cisloTrn[i]);
            kody[i] = ouo.getTrnText();

            if (cisloTrn[i] == vybranaTrnCode)
                selection = i;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, kody);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOUO.setAdapter(adapter);
        spinnerOUO.setSelection(selection);

        // The listener needs a final reference to the number array to map positions to transaction
        // numbers.
        final int[] finalcisloTrn = cisloTrn;

        spinnerOUO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (spinnerOUOFirstInit) {
                    // prvni vyber pri nacteni se ignoruje
                    spinnerOUOFirstInit = false;
                    return;
                }

                // A revert calls setSelection(spinnerOUOPreviousItem), which fires this callback
                // again with a position equal to the previous one; this check ignores that
                // callback.
                if (position != spinnerOUOPreviousItem) {

                    RoundingCriteria ouoCriteria = new RoundingCriteria();
                    ouoCriteria.init();
                    ouoCriteria.loadPerTrnNum(finalcisloTrn[position]);


                    // If the order price is outside the limit of the new transaction, the limit is
                    // shown with two decimals and the currency text, and the old selection is
                    // restored.
                    if (!RoundingCriteria.isInTransactionLimit(ouoCriteria.getTrnID(), order.getPrice())){
                        SystemFunctions.getInstance().showDialogNeutral(OrderHeaderActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_ordHead_upozorneniLimitHhc,
                                String.format("%.2f", RoundingCriteria.getTransactionLimit(ouoCriteria.getTrnID())),
                                getResources().getString(R.string.mena)), true, null);
                        spinnerOUO.setSelection(spinnerOUOPreviousItem);
                        return;
                    }


                    // With custom prices or discounts present, the user must confirm. When neither
                    // the old nor the new number is 4 or 5, yes keeps custom prices, no accepts
                    // without changing keepCustomePrices, and the third button reverts. When
                    // either number is 4 or 5, OK accepts with keepCustomePrices false and the
                    // other button reverts.
                    if (order.areSomeCustomPricesAndDiscounts()) {

                        if (finalcisloTrn[position] != 4
                                && finalcisloTrn[position] != 5
                                && finalcisloTrn[spinnerOUOPreviousItem] != 4
                                && finalcisloTrn[spinnerOUOPreviousItem] != 5
                        ) {


                            SystemFunctions.getInstance().showDialog(OrderHeaderActivity.this, SystemFunctions.DIALOG_QUESTION,
                                getResources().getString(R.string.act_ordHead_upozorneniZachovatRucniCeny), false,
                                getResources().getString(R.string.yes),
                                getResources().getString(R.string.no),
                                getResources().getString(R.string.act_ordHead_upozorneniPrepocitaniPolozekZpet),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        keepCustomePrices = true;
                                        spinnerOUOPreviousItem = position;
                                        if ((finalcisloTrn[position] == 4)
                                                || (finalcisloTrn[position] == 5)) {
                                            swStravenky.setChecked(false);
                                        }
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        spinnerOUOPreviousItem = position;
                                        if ((finalcisloTrn[position] == 4)
                                                || (finalcisloTrn[position] == 5)) {
                                            swStravenky.setChecked(false);
                                        }
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        spinnerOUO.setSelection(spinnerOUOPreviousItem);
                                    }
                                }
                            );
                        } else {
                            SystemFunctions.getInstance().showDialog(OrderHeaderActivity.this, SystemFunctions.DIALOG_QUESTION,
                                getResources().getString(R.string.act_ordHead_upozorneniPrepocitaniPolozek), false,
                                getResources().getString(R.string.ok),
                                "",
                                getResources().getString(R.string.act_ordHead_upozorneniPrepocitaniPolozekZpet),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        keepCustomePrices = false;
                                        spinnerOUOPreviousItem = position;
                                        if ((finalcisloTrn[position] == 4)
                                                || (finalcisloTrn[position] == 5)) {
                                            swStravenky.setChecked(false);
                                        }
                                    }
                                },
                                null,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        spinnerOUO.setSelection(spinnerOUOPreviousItem);
                                    }
                                }
                            );
                        }

                    } else {
                        // Without custom prices the change is accepted at once. Transaction
                        // numbers 4 and 5 also switch swStravenky off, as in every accepting
                        // branch above.
                        spinnerOUOPreviousItem = position;
                        if (finalcisloTrn[position] == 4 || finalcisloTrn[position] == 5) {
                            swStravenky.setChecked(false);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Returns true when the visit customer has no sell place (ID 0); otherwise it returns that
     * sell place's distribution flag for the weekday of date. For example, a Saturday returns
     * getDistributionSat(). The OK handler uses it only for non-sell orders.
     */
    public boolean checkDate(Date date) {
        SellPlace sellPlace = new SellPlace(SystemConfig.visitCustomer.getCusID());

        if (sellPlace.getID() == 0) {
            return true;
        } else {

            Calendar c = Calendar.getInstance();
            c.setTime(date);

            SystemFunctions.printComment("Den tydny: " + c.get(Calendar.DAY_OF_WEEK));
            switch (c.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    return sellPlace.getDistributionMon();
                case Calendar.TUESDAY:
                    return sellPlace.getDistributionTue();
                case Calendar.WEDNESDAY:
                    return sellPlace.getDistributionWed();
                case Calendar.THURSDAY:
                    return sellPlace.getDistributionThu();
                case Calendar.FRIDAY:
                    return sellPlace.getDistributionFri();
                case Calendar.SATURDAY:
                    return sellPlace.getDistributionSat();
                case Calendar.SUNDAY:
                    return sellPlace.getDistributionSun();
            }
        }
        return false;
    }


    /**
     * From systemConfig the shared SystemConfig.visitVendor is returned. Otherwise a Vendor is
     * loaded by the order's vendor ID on each call; onCreate and spinnerOUO each call it once.
     */
    public Vendor getActualVendor() {
        Vendor actualVen;
        if (orderFrom.equals("systemConfig")) {
            SystemFunctions.printComment("attual from " + orderFrom);
            actualVen = SystemConfig.visitVendor;
        } else {
            SystemFunctions.printComment("attual order vendor" + order.getVendorID());
            actualVen = new Vendor();
            actualVen.loadPerVenID(order.getVendorID());
        }
        return actualVen;

    }

    /**
     * Builds and returns three lines of company, street and city; it changes nothing itself, and
     * onCreate writes the result into etCustomer.
     */
    public String setCustomerInfo(Customer customer) {
        return customer.getCompany() + "\n" +
                customer.getStreet() + "\n" +
                customer.getCity();
    }

}
