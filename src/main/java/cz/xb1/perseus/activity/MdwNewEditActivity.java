/*
 * Provides a form for creating or editing one work entry of a management diary, with quantity,
 * unit, price, discount, tax, order number, date and status. onCreate loads the diary and, in edit
 * mode, the existing work, fills the spinners from catalog data and then wires listeners that keep
 * the computed price fields current through recountPrices. The work and worker fields open a
 * search screen on focus, and onResume reads the pick back from shared static fields in
 * SystemConfig. saveWork writes the form into the work record, stores it, queues an online
 * transfer record for it and closes the activity.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.ManagementDiary;
import cz.xb1.perseus.structures.MdWork;
import cz.xb1.perseus.structures.catalog.MJ;
import cz.xb1.perseus.structures.catalog.MJs;
import cz.xb1.perseus.structures.catalog.Work;
import cz.xb1.perseus.structures.catalog.Worker;
import cz.xb1.perseus.structures.catalog.Workers;
import cz.xb1.perseus.structures.catalog.Works;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.MotherActivityAppCompat;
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

/**
 * Listens for the date picker's result through onDateSet, which showDatePicker registers by
 * passing this activity to the dialog.
 */
public class MdwNewEditActivity extends MotherActivityAppCompat implements com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener
{
    Context mContext;
    /**
     * Stays null in new mode until saveWork creates it; in edit mode it is the record loaded from
     * the intent ID.
     */
    MdWork work;
    /**
     * Supplies the parent OID for new works and the filter for the next order number.
     */
    ManagementDiary diary;

    Button btSave;
    Button btCancel;
    EditText etWork;
    EditText etWorker;
    EditText etCount;
    Spinner spMj;
    EditText etDescription;
    EditText etPrice;
    EditText etTax;
    EditText etDiscount;
    EditText etPriceMjWithDiscount;
    EditText etTotalDiscount;
    EditText etTotalWithoutVat;
    EditText etTotalWithVat;
    EditText etVat;
    EditText etOrder;
    EditText etDatetime;
    Spinner spStatus;

    String error;
    String [] statusesNames;
    String [] mjsNames;
    String [] worksNames;
    String [] workerNames;
    /**
     * These counts equal the length of the matching name arrays after the init methods run.
     */
    int worksCount = 0;
    int mjsCount = 0;
    int workerCount = 0;

    /**
     * Set only when the intent carries a positive ID and the loaded work also reports a positive
     * ID; saveWork branches on it.
     */
    boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A transparent window background together with setFinishOnTouchOutside(false) below lets
        // the form float over the previous screen without a tap outside closing it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_mdw_newedit);
        setTitle("");
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        setFinishOnTouchOutside(false);

        mContext = this;

        btSave = (Button)findViewById(R.id.bt_mdwNew_save);
        btCancel = (Button) findViewById(R.id.bt_mdwNew_cancel);
        etWork = (EditText) findViewById(R.id.et_mdwNew_work);
        etWorker = (EditText) findViewById(R.id.et_mdwNew_worker);
        etCount = (EditText) findViewById(R.id.et_mdwNew_count);
        spMj = (Spinner) findViewById(R.id.sp_mdwNew_mj);
        etDescription = (EditText) findViewById(R.id.et_mdwNew_description);
        etPrice = (EditText) findViewById(R.id.et_mdwNew_price);
        etTax = (EditText) findViewById(R.id.et_mdwNew_tax);
        etDiscount = (EditText) findViewById(R.id.et_mdwNew_discount);
        etPriceMjWithDiscount = (EditText) findViewById(R.id.et_mdwNew_priceMjWithDiscount);
        etTotalDiscount = (EditText) findViewById(R.id.et_mdwNew_totalDiscount);
        etTotalWithoutVat = (EditText) findViewById(R.id.et_mdwNew_totalWithoutVat);
        etTotalWithVat = (EditText) findViewById(R.id.et_mdwNew_totalWithVat);
        etOrder = (EditText) findViewById(R.id.et_mdwNew_order);
        etDatetime = (EditText) findViewById(R.id.et_mdwNew_datetime);
        spStatus = (Spinner) findViewById(R.id.sp_mdwNew_status);
        etVat = (EditText) findViewById(R.id.et_mdwNew_vat);


        // Without a keyboard or cursor the date text is changed only through the picker opened by
        // the click listener, so it always matches the "dd. MM. yyyy" layout that the parsing code
        // expects.
        etDatetime.setShowSoftInputOnFocus(false);
        etDatetime.setCursorVisible(false);


        // A missing extra yields the default 0, which keeps new mode.
        if (getIntent().getIntExtra("EXTRA-MDW-ID",0) > 0)
        {
            work = new MdWork(getIntent().getIntExtra("EXTRA-MDW-ID",0));
            if (work.getID() > 0) editMode = true;
        }
        diary  =  new ManagementDiary();
        String OID = getIntent().getStringExtra("EXTRA-MD-ID");
        SystemFunctions.printComment("EXTRA-MD-ID"+OID);
        // Loaded from the caller's diary OID first, so new mode has a parent; edit mode reloads it
        // from the work's own link below.
        diary.loadPerOID(OID);

        //AKTIVACE SPINNERU
        initWorks();
        // The spinners must be filled before the edit branch runs, because selecting the stored
        // unit searches mjsNames.
        initMjs();
        initWorkers();
        initStatuses();

        //NACTENI PRO EDITACI
        if (editMode)
        {
            diary = new ManagementDiary();
            diary.loadPerOID(work.getOIDMGMKTGM01());

            etWork.setText(work.getWork());

            // If no unit name matches the stored one, the spinner keeps position 0 set in initMjs.
            for (int i = 0; i < mjsNames.length; i++)
            {
                if (mjsNames[i].equals(work.getMj()))
                {
                    spMj.setSelection(i);
                    break;
                }
            }

            etWorker.setText(work.getWorker());
            // Status is stored as the spinner position (0 normal, 1 not to be invoiced), the same
            // index saveWork writes back.
            spStatus.setSelection(work.getStatus());
            etCount.setText(String.valueOf(work.getCount()));

            etDescription.setText(work.getDescription());
            etPrice.setText(String.valueOf(work.getPrice()));
            etTax.setText(SystemFunctions.getFormat("PERCENT",work.getTax()));
            etDiscount.setText(String.valueOf(work.getDiscount()));
            // Called directly because the text watchers are attached only after this block, so
            // filling the fields does not fire them; this also keeps the etWork watcher from
            // replacing the stored price and tax with catalog values.
            recountPrices();

            etOrder.setText(String.valueOf(work.getOrder()));
            etDatetime.setText(work.getDatetime().getDateOwnFormat("dd. MM. yyyy"));
        }
        //NOVA CINNOST
        else
        {
            // The next free order number is the highest order1 among this diary's works plus one;
            // for example a diary whose top order is 4 gives 5.
            etOrder.setText( String.valueOf(DatabaseHelper.getInstance().getMaxOrdnumFromDb(DBD.tbMgmWork,"order1","OIDMGMKTGM01 = '"+diary.getOID()+"'")+1) );
        }


        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //LOG
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > btSave.onClick()", 1);


                saveWork();
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //LOG
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > btCancel.onClick()", 1);


                finish();
            }
        });



        //DATE_TIME
        etDatetime.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                showDatePicker(etDatetime);
                            }
                        }
                );

        // Each time the work name changes, typed or set from a search result in onResume, the
        // catalog entry with that name supplies the unit, unit price and tax.
        etWork.addTextChangedListener
                (
                        new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                Work workNew = new Work();
                                workNew.loadPerName(etWork.getText().toString());

                                for (int i = 0; i < mjsNames.length; i++)
                                {
                                    if (mjsNames[i].equals(workNew.getMj()))
                                    {
                                        spMj.setSelection(i);
                                        break;
                                    }
                                }

                                // Setting the price text also fires the price watcher; the
                                // explicit recountPrices call after setting the tax makes sure the
                                // totals use the new tax too.
                                etPrice.setText(String.valueOf(workNew.getPrice()));
                                etTax.setText(SystemFunctions.getFormat("PERCENT",workNew.getVat()));

                                recountPrices();
                            }
                        }
                );

        // Gaining focus opens the search list instead of typing; the chosen item comes back
        // through SystemConfig and is applied in onResume.
        etWork.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    SystemFunctions.printComment("KKKKKKKKKKKKKKKKKliknuto");

                    Intent back = new Intent(MdwNewEditActivity.this,ActivitySearchList.class);
                    back.putExtra("EXTRA_TYPE","MD_WORK");
                    startActivity(back);
                }
            }
        });



        //PEKNE VYPOCITANI HODNOT POLOZEK PRICI
        etPrice.addTextChangedListener
                (
                        new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {recountPrices();}

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                            @Override
                            public void afterTextChanged(Editable s) {}
                        }
                );

        etCount.addTextChangedListener
                (
                        new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {recountPrices();}

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                            @Override
                            public void afterTextChanged(Editable s) {}
                        }
                );

        etDiscount.addTextChangedListener
                (
                        new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {recountPrices();}

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                            @Override
                            public void afterTextChanged(Editable s) {}
                        }
                );


        etWorker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

            }
        });
        // Works like the work field's focus listener, but requests the worker list through the
        // "MD_WORKER" type.
        etWorker.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    SystemFunctions.printComment("KKKKKKKKKKKKKKKKKliknuto");

                    Intent back = new Intent(MdwNewEditActivity.this,ActivitySearchList.class);
                    back.putExtra("EXTRA_TYPE","MD_WORKER");
                    startActivity(back);
                }
            }
        });

    }





    /**
     * Only logs and does not call super, so the back key leaves the form open; Cancel and Save are
     * the ways to close it.
     */
    @Override
    public void onBackPressed()
    {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
    }



    /**
     * Picks up a selection made in ActivitySearchList, which is handed over through the static
     * searchedType and searchedObject fields.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        if (SystemConfig.searchedType !=null)
        {
            switch (SystemConfig.searchedType)
            {
                case "MD_WORK":
                    Work work = (Work)SystemConfig.searchedObject;
                    // Setting the name here triggers the etWork watcher, which fills unit, price
                    // and tax from the catalog.
                    etWork.setText(work.getName());
                    break;

                case "MD_WORKER":
                    Worker worker = (Worker)SystemConfig.searchedObject;
                    etWorker.setText(worker.getName());
                    break;
            }
            // Clearing both fields makes the pick apply once; a later resume without a new search
            // changes nothing.
            SystemConfig.searchedType = null;
            SystemConfig.searchedObject = null;
        }

    }

    /**
     * Builds the unit names from the whole unit catalog, in catalog order, and binds them to the
     * unit spinner; saveWork stores the selected name as text.
     */
    public void initMjs()
    {
        MJs mjs = new MJs();
        mjs.getMjs("",null,null,null,null,null,null);

        List<MJ> listMjs = new ArrayList<>(mjs.mjs);

        this.mjsCount = listMjs.size();

        mjsNames = new String[mjsCount];

        for (int i = 0; i < mjsCount; i++)
        {
            mjsNames[i] = listMjs.get(i).getName();
        }

        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mjsNames);
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMj.setAdapter(adapterSpinner);
        spMj.setSelection(0);
    }

    /**
     * The two entries follow the status codes 0 and 1 that are saved as the spinner position.
     */
    public void initStatuses()
    {
        statusesNames = new String[2];

        statusesNames[0] = getResources().getString(R.string.act_mdwDet_statusNormalni);
        statusesNames[1] = getResources().getString(R.string.act_mdwDet_statusNefakturovat);



        //PLNENI DROWNDOWNU
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusesNames);
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStatus.setAdapter(adapterSpinner);
        spStatus.setSelection(0);
    }

    /**
     * Collects all catalog work names into worksNames and worksCount.
     */
    public void initWorks()
    {
        Works works = new Works();
        works.getWorks("",null,null,null,null,null,null);

        List<Work> listWorks = new ArrayList<>(works.works);

        this.worksCount = listWorks.size();

        worksNames = new String[worksCount];

        for (int i = 0; i < worksCount; i++)
        {
            worksNames[i] = listWorks.get(i).getName();
        }

        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, worksNames);
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Collects all worker names into workerNames and workerCount.
     */
    public void initWorkers()
    {
        Workers workers = new Workers();
        workers.getWorkers("",null,null,null,null,null,null);

        List<Worker> listWorkers = new ArrayList<>(workers.workers);

        this.workerCount = listWorkers.size();

        workerNames = new String[workerCount];

        for (int i = 0; i < workerCount; i++)
        {
            workerNames[i] = listWorkers.get(i).getName();
        }

        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, workerNames);
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }



    /**
     * Opens a date dialog that starts on the date already in the field, or on today when the field
     * is empty, and marks weekends and holidays.
     */
    private void  showDatePicker(EditText editText)
    {
        // Makes the default locale follow the app's configured locale, so the date format below
        // and the dialog use the same language.
        Locale.setDefault(getResources().getConfiguration().getLocales().get(0));
        SystemFunctions.printComment("Spusten showDatePicker()");

        //NASTAVENI VSTUPNI HODNOTY Z EDIT TEXTU
        String dateString = editText.getText().toString();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());

        //AKTUALNI DATUM
        Date currentDate = null;
        Calendar now;

        if (dateString.compareTo("") == 0)
        {
            //NASTAVENI AKTUALNIHO DATUM V DATE_PICKERU
            now = Calendar.getInstance();
            now.setTime(new Date());
        }
        else
        {
            //NASTAVENI VSTUPNI HODNOTY (DATUM/CAS)
            try {currentDate = dateFormat.parse(editText.getText().toString());} catch (ParseException e) {e.printStackTrace();}
            // If parsing fails, currentDate stays null and that null is passed on to
            // dateToCalendar.
            now = SystemFunctions.getInstance().dateToCalendar(currentDate);
        }

        //INICIALIZACE
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");

        //ZVYRAZENI SVATKU A VIKENDU
        List<Calendar> list = new ArrayList<>();

        // Loops 24 times, with i from -84 to 77 in steps of 7, so weekends are marked for about
        // twelve weeks on each side of today.
        for (int i = -12*7; i < 12*7; i+=7)
        {
            //PRIDANI DNU
            Calendar saturday = Calendar.getInstance();
            // With DAY_OF_WEEK running from Sunday = 1 to Saturday = 7, 7 - day is the number of
            // days to this week's Saturday; on a Wednesday (4) that is +3, and 8 - 4 = +4 reaches
            // the following Sunday.
            saturday.add (Calendar.DAY_OF_YEAR, (7-saturday.get(Calendar.DAY_OF_WEEK))+i );
            list.add(saturday);

            Calendar sunday = Calendar.getInstance();
            sunday.add (Calendar.DAY_OF_YEAR, (8-sunday.get(Calendar.DAY_OF_WEEK))+i );
            list.add(sunday);
        }

        currentDate = null;
        // Holiday entries are parsed with the same "dd. MM. yyyy" pattern, so each entry in
        // SystemConfig.HOLIDAYS must use that layout.
        for (String holiday : SystemConfig.HOLIDAYS)
        {
            try {currentDate = dateFormat.parse(holiday);} catch (ParseException e) {e.printStackTrace();}
            list.add(SystemFunctions.getInstance().dateToCalendar(currentDate));
        }
        Calendar c[] = new Calendar[list.size()];

        datePickerDialog.setHighlightedDays(list.toArray(c));

        datePickerDialog.vibrate(false);

        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);

        // Limits the choice to 84 days before or after today, the same window used for the weekend
        // marking.
        Calendar minDate = Calendar.getInstance();
        minDate.add( Calendar.DATE, -12*7 );
        Calendar maxDate = Calendar.getInstance();
        maxDate.add( Calendar.DATE, 12*7 );
        datePickerDialog.setMinDate(minDate);
        datePickerDialog.setMaxDate(maxDate);

        datePickerDialog.setThemeDark(true);
        datePickerDialog.setCancelColor( getResources().getColor(R.color.colorPrimaryBGLight));
        datePickerDialog.setAccentColor( getResources().getColor(R.color.colorPrimaryDark70));
        datePickerDialog.setOkColor( getResources().getColor(R.color.colorIdiotWhite));
        datePickerDialog.setCancelColor(getResources().getColor(R.color.colorIdiotWhite));
    }

    /**
     * monthOfYear is zero-based, hence the +1; the text is built as "dd. MM. yyyy" so that
     * showDatePicker and convertInputDateToLong can parse it again.
     */
    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {
        String date = SystemFunctions.getInstance().addZero(dayOfMonth)+ ". " + SystemFunctions.getInstance().addZero(monthOfYear + 1)+ ". " + year;
        etDatetime.setText(date);

        // Weekend is checked first, so a day that is both a weekend and a holiday shows only the
        // weekend notice; the date is kept in either case.
        if (SystemFunctions.getInstance().isWeekend(date))
        {
            SystemFunctions.getInstance().showDialogNeutral(MdwNewEditActivity.this,SystemFunctions.DIALOG_INFO,getResources().getString(R.string.act_mdwNew_datumJeVikend),false,null);
        }
        else if (SystemFunctions.getInstance().isHolidays(date))
        {
            SystemFunctions.getInstance().showDialogNeutral(MdwNewEditActivity.this,SystemFunctions.DIALOG_INFO,getResources().getString(R.string.act_mdwNew_datumJeSvatek),false,null);
        }
    }

    /**
     * Copies the form into the work record, saves it, queues it for online transfer and closes the
     * form.
     */
    public void saveWork()
    {
        if (!editMode)
        {
             // A new work gets a generated OID and the current diary's OID as its parent; in edit
             // mode the loaded record keeps both.
             work = new MdWork();

             work.setOID(SystemFunctions.getInstance().genOID());
             work.setOIDMGMKTGM01(diary.getOID());
        }


        work.setWork(etWork.getText().toString());
        work.setWorker(etWorker.getText().toString());
        // A comma decimal is accepted by turning it into a dot, and unreadable count, price and
        // discount fall back to 0.
        try {work.setCount(Float.parseFloat(etCount.getText().toString().replace(',','.')));} catch (NumberFormatException nfe) {work.setCount(0);}
        work.setMj(spMj.getSelectedItem().toString());
        work.setDescription(etDescription.getText().toString());
        try {work.setPrice(Float.parseFloat(etPrice.getText().toString().replace(',','.')));} catch (NumberFormatException nfe) {work.setPrice(0);}
        // The percent sign is replaced with a space, which Float.parseFloat trims, so text such as
        // "21 %" parses as 21.
        work.setTax(Float.parseFloat(etTax.getText().toString().replace(',','.').replace('%',' ')));
        try {work.setDiscount(Float.parseFloat(etDiscount.getText().toString().replace(',','.')));} catch (NumberFormatException nfe) {work.setDiscount(0);}
        work.setOrder(Integer.parseInt(etOrder.getText().toString()));
        work.setDatetime(convertInputDateToLong(etDatetime));
        // Stores the position index, not the label, matching the setSelection call used when
        // editing.
        work.setStatus(spStatus.getSelectedItemPosition());


        //ULOZENI DO DB SPENDOVNIKU
        work.saveToDb();

        //VYTVORENI ZAZNAMU PRO DATABAZE ONLINE

        OnlineTransferBuffer data = new OnlineTransferBuffer(new Date().getTime(),0,"MdWork",work.getID(),0,"","SaveMdCinnost","",0,0,0,0,1,"",2,0,0);
        //ULOZENI DO DB BUFFERU
        data.saveToDb();

        //SPUSTENI INICIALIZACNI TRANSAKCE
        NotificationOnline.runOnlineTransfer(null,"ONETIME",data,false);

        finish();
    }



    //VRACI DATUM Z EDIT TEXTU S AKTUALNIM CASEM DNE
    public long convertInputDateToLong(EditText et)
    {
        DateFormat dateFormat = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
        if (et.getText().toString().equals(""))
        {
            return 0;
        }

        Date date = new Date();
        try
        {
            date = dateFormat.parse(et.getText().toString());

            Calendar timeNow = Calendar.getInstance();
            timeNow.setTime(new Date());
            Calendar dateChoised = Calendar.getInstance();
            dateChoised.setTime(date);
            // Only year, month and day are copied from the parsed date, so hours, minutes and
            // seconds stay those of the moment of saving.
            timeNow.set(dateChoised.get(Calendar.YEAR),dateChoised.get(Calendar.MONTH),dateChoised.get(Calendar.DAY_OF_MONTH));
            date.setTime(timeNow.getTime().getTime());


        } catch (ParseException e)
        {
            // On a parse error, date keeps its initial new Date(), so the current moment is
            // returned instead of 0.
            SystemFunctions.printCommentSys("ERROR mdwNewEditActivity > saveDiary(): chyba v zadanem datu "+et.getText().toString()+": "+SystemFunctions.getInstance().getRecursiveStackTrace(e));
            e.printStackTrace();
        }

        return date!=null? date.getTime() : 0;
    }



    /**
     * Recomputes the five derived fields from price, count, discount percent and tax percent, and
     * treats any unreadable input as 0.
     */
    public void recountPrices()
    {
        float price = 0;
        float count = 0;
        float discount = 0;
        float tax = 0;


        try {price = Float.parseFloat(etPrice.getText().toString().replace(',','.'));} catch (NumberFormatException nfe) {price = 0;}
        try {count = Float.parseFloat(etCount.getText().toString().replace(',','.'));} catch (NumberFormatException nfe) {count = 0;}
        try {discount = Float.parseFloat(etDiscount.getText().toString().replace(',','.'));} catch (NumberFormatException nfe) {discount = 0;}
        try {tax = Float.parseFloat(etTax.getText().toString().replace(',','.').replace('%',' '));} catch (NumberFormatException nfe) {tax = 0;}

        // Worked example with price 100, count 2, discount 10 and tax 21: unit price after
        // discount 90, total discount 20, total without VAT 180, total with VAT 217.8 and VAT
        // 37.8.
        etPriceMjWithDiscount.setText(SystemFunctions.getFormatCurrency(price - (price*(discount/100))));
        etTotalDiscount.setText(SystemFunctions.getFormatCurrency( (price * count) * (discount/100) ));
        // The discount is applied before tax, so VAT is always computed on the discounted total.
        etTotalWithoutVat.setText(SystemFunctions.getFormatCurrency((price * count) * (1 - (discount/100) ) ));
        etTotalWithVat.setText(SystemFunctions.getFormatCurrency( (price * count) * (1 - (discount/100) ) * (1 + (tax/100))));
        etVat.setText(SystemFunctions.getFormatCurrency( (price * count) * (1 - (discount/100) ) * (tax/100)));
    }

}
