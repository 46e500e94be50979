/*
 * Shows a form for creating or editing one management diary record and saves it locally and
 * online. onCreate reads the record ID and caller tag from the intent, fills the spinners from
 * catalog lists, then either copies the loaded diary into the fields or sets defaults for a new
 * one. Date fields open a date picker, and the chosen date comes back through onDateSet into the
 * field remembered in etDatetimeSelected. Customer and contract are picked in ActivitySearchList,
 * and onResume reads the pick from the static SystemConfig.searchedType and searchedObject.
 * saveDiary copies the form into the diary, stores it, queues online transfer buffers, sends them
 * and closes the activity.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Contract;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Customers;
import cz.xb1.perseus.structures.ManagementDiary;
import cz.xb1.perseus.structures.MdWork;
import cz.xb1.perseus.structures.MdWorks;
import cz.xb1.perseus.structures.catalog.Center;
import cz.xb1.perseus.structures.catalog.Centers;
import cz.xb1.perseus.structures.catalog.DiaryType;
import cz.xb1.perseus.structures.catalog.Status;
import cz.xb1.perseus.structures.catalog.Statuses;
import cz.xb1.perseus.structures.catalog.WorkType;
import cz.xb1.perseus.structures.catalog.WorkTypes;
import cz.xb1.perseus.structures.catalog.Worker;
import cz.xb1.perseus.structures.catalog.Workers;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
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
 * The activity is its own date-set listener: showDatePicker passes this to
 * DatePickerDialog.newInstance, so every picked date arrives in onDateSet.
 */
public class MdNewEditActivity extends MotherActivityAppCompat implements DatePickerDialog.OnDateSetListener{

    Context mContext;
    EditText
            etWorkPlace,
            etPerson,
            etCusCompany,
            etSubject,
            etDatetimeWork,
            etHours,
            etDatetimeDeadline,
            etPrice,
            etDatetimeCreated,
            etAuthor,
            etPrivateFlag,
            etDatetimeInspection,
            etInspector,
            etOrder,
            etContract,
            etNote,
            etComment;
    Button
            btSave,
            btCancel;

    Spinner spStatus;
    Spinner spDiaryType;
    Spinner spWorkType;
    Spinner spWorker;
    Spinner spCenter;
    SwitchCompat swInspectionFlag;


    /**
     * The record's customer. saveDiary returns without saving while it is null, so it must come
     * from the loaded diary, from SystemConfig.visitCustomer or from the customer search.
     */
    Customer customer;
    /**
     * Loaded in onCreate when the intent carries a positive ID. Otherwise saveDiary creates a new
     * one at save time.
     */
    ManagementDiary diary;
    /**
     * Each names array is the data of its spinner's adapter, in the same order. Spinner position i
     * therefore shows names[i], and the edit-mode loops find a selection by searching these
     * arrays.
     */
    String[] statusNames;
    String[] diaryTypeNames;
    String[] workTypeNames;
    String[] workerNames;
    String[] centerNames;
    int statuseCount = 0; //Pocet statusu
    int workTypeCount = 0;
    int workerCount = 0;
    int centerCount = 0;

    /**
     * Every date field's click listener sets this before it opens the picker, because onDateSet
     * writes only into this field.
     */
    EditText etDatetimeSelected;   //Udrzuje si odkaz na EditText, odkud bylo spusteno DatePickerDialog

    boolean editMode = false;   //Urcuje, zda se jedna o editaci existujiciho zaznamu
    /**
     * Null when the extra is missing. The value "COPY" makes Cancel delete the loaded diary and
     * makes Save also queue its work items.
     */
    String from;   //Urcuje, odkud se aktivita volala


    String error;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_md_newedit);

        setTitle("");
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > " + "onCreate(): Spustena aktivita." ,1);
        // Touches outside the window do not close the activity. Because onBackPressed only logs,
        // Save and Cancel are the only ways out.
        this.setFinishOnTouchOutside(false);

        mContext = this;

        btSave = (Button) findViewById(R.id.bt_mdNew_save);
        btCancel = (Button) findViewById(R.id.bt_mdNew_cancel);

        etWorkPlace = (EditText) findViewById(R.id.et_mdNew_workPlace);
        etPerson = (EditText) findViewById(R.id.et_mdNew_person);
        spStatus = (Spinner) findViewById(R.id.sp_mdNew_status);
        etCusCompany = (EditText) findViewById(R.id.et_mdNew_company);
        spDiaryType = (Spinner) findViewById(R.id.sp_mdNew_diaryType);
        spStatus = (Spinner) findViewById(R.id.sp_mdNew_status);
        spWorkType = (Spinner) findViewById(R.id.sp_mdNew_workType);
        etSubject = (EditText) findViewById(R.id.et_mdNew_subject);
        etDatetimeWork = (EditText) findViewById(R.id.et_mdNew_datetimeWork);
        spWorker = (Spinner) findViewById(R.id.sp_mdNew_worker);
        etHours = (EditText) findViewById(R.id.et_mdNew_hours);
        etDatetimeDeadline = (EditText) findViewById(R.id.et_mdNew_datetimeDeadline);
        etPrice  = (EditText) findViewById(R.id.et_mdNew_price);
        etDatetimeCreated = (EditText) findViewById(R.id.et_mdNew_datetimeCreated);
        etAuthor = (EditText) findViewById(R.id.et_mdNew_author);
        etPrivateFlag = (EditText) findViewById(R.id.et_mdNew_privateFlag);
        etDatetimeInspection = (EditText) findViewById(R.id.et_mdNew_datetimeInspection);
        etInspector = (EditText) findViewById(R.id.et_mdNew_inspector);
        swInspectionFlag = (SwitchCompat) findViewById(R.id.sw_mdNew_inspectionFlag);
        etOrder = (EditText) findViewById(R.id.et_mdNew_order);
        etContract = (EditText) findViewById(R.id.et_mdNew_contract);
        spCenter = (Spinner) findViewById(R.id.sp_mdNew_center);
        etNote = (EditText) findViewById(R.id.et_mdNew_note);
        etComment = (EditText) findViewById(R.id.et_mdNew_comment);




        //Datumova pole se vyplnuji pres kalendar, bez klavesnice a kurzoru
        etDatetimeInspection.setShowSoftInputOnFocus(false);
        etDatetimeInspection.setCursorVisible(false);
        etDatetimeDeadline.setShowSoftInputOnFocus(false);
        etDatetimeDeadline.setCursorVisible(false);
        etDatetimeCreated.setShowSoftInputOnFocus(false);
        etDatetimeCreated.setCursorVisible(false);
        etDatetimeWork.setShowSoftInputOnFocus(false);
        etDatetimeWork.setCursorVisible(false);


        //Obdrzi a vyhodnoti predane parametry
        int diaryID = getIntent().getIntExtra("EXTRA-MD-ID",0);
        if (diaryID > 0) {
            diary = new ManagementDiary(diaryID);
            //odchyceni takovych kolizi, kdy se najde zaznam s ID, ale v databasi tam neni
            if (diary.getID() > 0) editMode = true;
        }
        from = getIntent().getStringExtra("EXTRA-FROM");






        //Obsadi donore
        initStatuses();
        initDiaryTypes();
        initWorkTypes();
        initWorkers();
        initContracts();
        initCenters();
        initCusCompanys();




        //Vyplneni dat u editacniho modu
        if (editMode) {
            // In edit mode the customer is rebuilt from the diary's customer ID, so Save works
            // without a new search.
            customer = new Customer(diary.getCusID());

            etWorkPlace.setText(diary.getWorkPlace());
            etPerson.setText(diary.getPerson());
            // The stored status is a name, so it is matched against the spinner texts. For
            // example, with statusNames ["Open", "Done"] and status "Done" the loop selects
            // position 1. If no name matches, the spinner keeps position 0 from initStatuses.
            for (int i = 0; i < statusNames.length; i++) {
                SystemFunctions.printComment("STATUSY; " + statusNames[i] + " x " + diary.getDiaryStatus());
                if (statusNames[i].equals(diary.getDiaryStatus())) {  //pokud je mezi donory nalezen status s takovym nazvem, pak...
                    spStatus.setSelection(i);  //...nastavi se pomoci setSelection() se ma dany status v dane poloze sa nastvi, aby byl nastaven
                    break;
                }
            }
            // The diary type is stored as an index. DiaryType.getType turns it into a name, which
            // is compared with DiaryType.types, the spinner's own array. saveDiary writes the
            // spinner position back, so the index survives a round trip.
            for (int i = 0; i < diaryTypeNames.length; i++) {
                if (diaryTypeNames[i].equals(DiaryType.getType(diary.getDiaryType()))) {
                    spDiaryType.setSelection(i);
                    break;
                }
            }
            for (int i = 0; i < workTypeNames.length; i++) {
                if (workTypeNames[i].equals(diary.getWorkType())) {
                    spWorkType.setSelection(i);
                    break;
                }
            }
            for (int i = 0; i < workerNames.length; i++) {
                if (workerNames[i].equals(diary.getWorker())) {
                    spWorker.setSelection(i);
                    break;
                }
            }
            // Center numbers are compared as text because initCenters builds centerNames with
            // String.valueOf. saveDiary parses the selected text back with Integer.parseInt.
            for (int i = 0; i < centerNames.length; i++) {
                if (centerNames[i].equals(String.valueOf(diary.getCenter()))) {
                    spCenter.setSelection(i);
                    break;
                }
            }

            // The switch is turned on only for flag value 1. Any other value leaves it in its
            // layout state.
            if (diary.getInspectionFlag() == 1) swInspectionFlag.setChecked(true);
            etCusCompany.setText(customer.getCompany());
            etSubject.setText(diary.getSubject());
            // Dates are shown as "dd. MM. yyyy". showDatePicker and convertInputDateToLong parse
            // the same pattern.
            etDatetimeWork.setText(diary.getDatetimeWork().getDateOwnFormat("dd. MM. yyyy"));
            etHours.setText(String.valueOf(diary.getHours()));
            etDatetimeDeadline.setText(diary.getDatetimeDeadline().getDateOwnFormat("dd. MM. yyyy"));
            etPrice.setText(String.valueOf(diary.getPrice()));
            etDatetimeCreated.setText(diary.getDatetimeCreated().getDateOwnFormat("dd. MM. yyyy"));
            etAuthor.setText(diary.getAuthor());
            etPrivateFlag.setText(String.valueOf(diary.getPrivateFlag()));
            etDatetimeInspection.setText(diary.getDatetimeInspection().getDateOwnFormat("dd. MM. yyyy"));
            etInspector.setText(diary.getInspector());
            etOrder.setText(String.valueOf(diary.getOrder()));
            etContract.setText(diary.getContractMark());
            etNote.setText(diary.getNote());
            etComment.setText(diary.getComment());



        } else {
            //vlozeni customera z aktivity navstev, kdyz ji volana
            if (SystemConfig.visitCustomer != null) {
                etCusCompany.setText(SystemConfig.visitCustomer.getCompany());
                customer = SystemConfig.visitCustomer;
            }


            //Vploneni casu
            DateTimeFormat dtfCreated = new DateTimeFormat();
            dtfCreated.setNowDate();
            etDatetimeCreated.setText(dtfCreated.getDateOwnFormat("dd. MM. yyyy"));
            etOrder.setText("1");
        }




        //Tlacitko Ulozit
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > " + "btSave.onClick()" ,1);
                try {
                    saveDiary();
                } catch (NumberFormatException e) {
                    SystemFunctions.printCommentSys("ERROR " + MdNewEditActivity.class.getSimpleName() + " > " + "saveDiary(): chybne cislo: " + e.getMessage());
                }
            }
        });


        //Tlacitko Storno
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //pokud se jedna o volani z kopirovani MD, nejdrive se smaze tento zkopirovany MD
                if (from != null) {
                    if (from.equals("COPY")) {
                        diary.deleteFromDbComplet();
                    }
                }

                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > " + "btCancel.onClick()" ,1);
                finish();
            }
        });



        //onClick pro vyskakovaci kalendar datumu
        etDatetimeDeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDatetimeSelected = etDatetimeDeadline;
                showDatePicker(etDatetimeDeadline);
            }
        });
        etDatetimeInspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDatetimeSelected = etDatetimeInspection;
                showDatePicker(etDatetimeInspection);
            }
        });
        etDatetimeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDatetimeSelected = etDatetimeWork;
                showDatePicker(etDatetimeWork);
            }
        });
        etDatetimeCreated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDatetimeSelected = etDatetimeCreated;
                showDatePicker(etDatetimeCreated);
            }
        });




        //onClick pro vyhledani smluv, kdyz myszkovitko vleze na etContract
        etContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printComment("KKKKKKKKKKKKKKKKKliknuto");
                Intent asAct = new Intent(MdNewEditActivity.this, ActivitySearchList.class);
                asAct.putExtra("EXTRA_TYPE","MD_CONTRACT");
                startActivity(asAct);
            }
        });
        etContract.setFocusable(false);   //Muselo byt nastaveno, aby se provadelo kliknuti




        //onClick pro vyhledani customera, kdyz myszkovitko vleze na etCusCompany
        etCusCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printComment("KKKKKKKKKKKKKKKKKliknuto");
                Intent asAct = new Intent(MdNewEditActivity.this, ActivitySearchList.class);
                asAct.putExtra("EXTRA_TYPE","MD_CUSTOMER");
                startActivity(asAct);
            }
        });
        etCusCompany.setFocusable(false);   //Muselo byt nastaveno, aby se provadelo kliknuti

    }


    /**
     * super is not called, so the back key only logs and does not close the form.
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > " + "onBackPressed()" ,1);
    }


    /**
     * Also runs on the first start, when searchedType is normally null and nothing happens. When a
     * search result is waiting, its type selects how searchedObject is cast and applied.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SystemConfig.searchedType != null) {
            switch (SystemConfig.searchedType) {
                case "MD_WORKER":
                    Worker worker = (Worker) SystemConfig.searchedObject;
                    break;
                case "MD_CUSTOMER":
                    Customer customer = (Customer) SystemConfig.searchedObject;
                    etCusCompany.setText(customer.getCompany());
                    // The field keeps a Customer built from the picked customer's ID. The searched
                    // object itself is only used for the company text.
                    this.customer = new Customer(customer.getCusID());
                    break;
                case "MD_CONTRACT":
                    Contract contract = (Contract) SystemConfig.searchedObject;
                    etContract.setText(contract.getMark());
                    break;
            }
            // Both static fields are cleared so the same result is not applied again on a later
            // resume.
            SystemConfig.searchedType = null;
            SystemConfig.searchedObject = null;
        }
    }


    /**
     * Loads the status catalog through getStatuses and copies the names into statusNames in list
     * order, so spinner position i means statusArray entry i. statuseCount is the list size, and
     * an empty list gives an empty spinner.
     */
    public void initStatuses() {
        Statuses statuses = new Statuses();
        statuses.getStatuses("",null,null,null,null,null,null);
        ArrayList<Status> statusArray = new ArrayList<>(statuses.statuses);
        statuseCount = statusArray.size();
        statusNames = new String[statuseCount];
        for (int i = 0; i < statuseCount; i++) {
            statusNames[i] = statusArray.get(i).getName();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStatus.setAdapter(adapter);
        spStatus.setSelection(0);
    }


    /**
     * diaryTypeNames is the same array object as DiaryType.types, which the adapter also shows.
     * Spinner positions are therefore indexes into DiaryType.types.
     */
    public void initDiaryTypes() {
        diaryTypeNames = DiaryType.types;

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DiaryType.types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDiaryType.setAdapter(adapter);
        spDiaryType.setSelection(0);
    }


    public void initWorkTypes() {
        WorkTypes workTypes = new WorkTypes();
        workTypes.getWorkTypes("",null,null,null,null,null,null);
        ArrayList<WorkType> workTypeArray = new ArrayList<>(workTypes.workTypes);
        workTypeCount = workTypeArray.size();
        workTypeNames = new String[workTypeCount];
        for (int i = 0; i < workTypeCount; i++) {
            workTypeNames[i] = workTypeArray.get(i).getName();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, workTypeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWorkType.setAdapter(adapter);
        spWorkType.setSelection(0);
    }


    /**
     * Fills the worker spinner and preselects the worker whose name equals the driver name of
     * SystemConfig.activeHHT.
     */
    public void initWorkers() {
        Workers workers = new Workers();
        workers.getWorkers("",null,null,null,null,null,null);
        ArrayList<Worker> workerArray = new ArrayList<>(workers.workers);
        workerCount = workerArray.size();

        //odchyceni HHT a nacteni obsluhy
        int posDriver = 0; //pozice obsluhy z HHT v seznamu; pokud neni nalezena, zustava 0
        boolean driverFound = false;
        for (Worker worker : workers.workers) {
            // An empty driver name never matches, so the first worker stays selected.
            if (!SystemConfig.activeHHT.getDriverName().equals("")) {
                if (worker.getName().equals(SystemConfig.activeHHT.getDriverName())) {
                    driverFound = true;
                    break;
                }
            }
            posDriver++;
        }
        if (!driverFound) posDriver = 0;

        //naplneni prvku ve spinneru
        int i = 0;
        workerNames = new String[workerCount];
        for (Worker worker : workerArray) {
            workerNames[i] = worker.getName();
            i++;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, workerNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWorker.setAdapter(adapter);
        spWorker.setSelection(posDriver);
    }


    public void initContracts() {
        String []data = {"C", "C++", "Java", ".NET", "iPhone", "Android", "ASP.NET", "PHP"};
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, data);
        adapter1.setNotifyOnChange(true);
    }


    public void initCusCompanys() {
        Customers customers = new Customers();
        customers.getCustomers("",null,null,null,null,null,null);
        ArrayList<Customer> customerArray = new ArrayList<>(customers.customers);
        String []data = new String[customerArray.size()];

        for (int i = 0; i < customerArray.size(); i++) {
            data[i] = customerArray.get(i).getCompany();
        }

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, data);
        adapter1.setNotifyOnChange(true);
    }


    /**
     * Center numbers are turned into text for the spinner. saveDiary turns the selected text back
     * into an int, so every entry must stay a plain integer string.
     */
    public void initCenters() {
        Centers centers = new Centers();
        centers.getCenters("",null,null,null,null,null,null);
        ArrayList<Center> centerArray = new ArrayList<>(centers.centers);
        centerCount = centerArray.size();
        centerNames = new String[centerCount];
        for (int i = 0; i < centerCount; i++) {
            centerNames[i] = String.valueOf(centerArray.get(i).getCenter());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, centerNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCenter.setAdapter(adapter);
        spCenter.setSelection(0);
    }


    /**
     * Opens the picker at the date already in the field, or at today when the field is empty. It
     * highlights weekends and SystemConfig.HOLIDAYS and limits choices to 84 days either side of
     * today.
     */
    private void showDatePicker(EditText date) {
        Locale defaultLocale = getResources().getConfiguration().getLocales().get(0);
        // This changes the JVM default locale to the first configured one. The SimpleDateFormat
        // below, and any later Locale.getDefault() call in the process, use it.
        Locale.setDefault(defaultLocale);
        SystemFunctions.printComment("Spusten showDatePicker()");
        Calendar now = null;
        String dateByUser = date.getText().toString();

        //vytvori format data, ktery ocekava
        SimpleDateFormat format = new SimpleDateFormat ("dd. MM. yyyy", Locale.getDefault());

        //pokud je dateByUser prazdny, pak se nastavi aktualnim datem
        if (dateByUser.compareTo("") == 0) {
            now = Calendar.getInstance();
            now.setTime(new Date());
        } else {   //jinak se parsuje zadany cas, nastavi se jeho stav jako jeho datum a nastavi se vyskakovaci kalendar
            Date mDate = null;
            try {
                mDate = format.parse(date.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            now = SystemFunctions.getInstance().dateToCalendar(mDate);
        }

        // Calendar.MONTH is zero-based, the same as the picker's month argument, so the value is
        // passed unchanged.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(getFragmentManager(),"DatePickerDialog");

        List<Calendar> highlightDays = new ArrayList<>();

        //do seznamu HighLightDays se ulozi vsechny vikendy
        Date incDate = null;
        // i runs from -84 to 77 in steps of 7, which is 24 weeks. Each week adds a Saturday and a
        // Sunday, 48 entries in all.
        for (int i = -84; i < 84; i = i + 7) {
            Calendar calSat = Calendar.getInstance();
            // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so adding 7 - dayOfWeek
            // reaches the Saturday of this week and 8 - dayOfWeek reaches the Sunday after it. On
            // a Wednesday (4) that is +3 and +4. On a Sunday (1) it is +6 and +7, and today itself
            // is covered by i = -7, since -1 + 8 - 7 = 0.
            calSat.add(Calendar.DAY_OF_YEAR, - (calSat.get(Calendar.DAY_OF_WEEK)) + 7 + i);
            highlightDays.add(calSat);
            Calendar calSun = Calendar.getInstance();
            calSun.add(Calendar.DAY_OF_YEAR, - (calSun.get(Calendar.DAY_OF_WEEK)) + 8 + i);
            highlightDays.add(calSun);
        }
        //do seznamu HighLightDays se ulozi vsechny svatky a zavdy
        for (String dateHoliday : SystemConfig.HOLIDAYS) {
            try {
                incDate = format.parse(dateHoliday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            highlightDays.add(SystemFunctions.getInstance().dateToCalendar(incDate));
        }

        // The array goes to setHighlightedDays, which only marks these dates. They can still be
        // chosen, and onDateSet warns about them instead.
        Calendar[] disabledDays =  highlightDays.toArray(new Calendar[highlightDays.size()]);
        datePickerDialog.setHighlightedDays(disabledDays);
        datePickerDialog.vibrate(false);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        // The selectable range matches the ±84-day window in which weekends are highlighted.
        Calendar mindate = Calendar.getInstance();
        mindate.add(Calendar.DATE,-84);
        Calendar maxdate = Calendar.getInstance();
        maxdate.add(Calendar.DATE,84);

        datePickerDialog.setMinDate(mindate);
        datePickerDialog.setMaxDate(maxdate);

        datePickerDialog.setThemeDark(true);
        datePickerDialog.setCancelColor(getResources().getColor(R.color.colorPrimaryBGLight));
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimaryDark70));
        datePickerDialog.setOkColor(getResources().getColor(R.color.colorIdiotWhite));
        datePickerDialog.setCancelColor(getResources().getColor(R.color.colorIdiotWhite));
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 0 (January) is written as month 1. Day and month go
        // through addZero and are joined with ". " to match the "dd. MM. yyyy" pattern used to
        // parse these fields.
        String dateOwnFromat = SystemFunctions.getInstance().addZero(dayOfMonth) + ". " + SystemFunctions.getInstance().addZero(monthOfYear + 1) + ". " + year;
        etDatetimeSelected.setText(dateOwnFromat);

        //upozorneni, kdyz datum spadne na vikend nebo svatek
        if (SystemFunctions.getInstance().isWeekend(dateOwnFromat)) {
            SystemFunctions.getInstance().showDialogNeutral(this,SystemFunctions.DIALOG_INFO,this.getResources().getString(R.string.act_mdNew_datumJeVikend),false,null);
        } else if (SystemFunctions.getInstance().isHolidays(dateOwnFromat)) {
            SystemFunctions.getInstance().showDialogNeutral(this,SystemFunctions.DIALOG_INFO,this.getResources().getString(R.string.act_mdNew_datumJeSvatek),false,null);
        }
    }


    /**
     * Ulozi MD do databaze i na online.
     */
    public void saveDiary() {

        // Without a customer the method returns silently. Nothing is saved and the form stays
        // open.
        if (customer == null) return;

        // A new record gets a freshly generated OID and diary ID 0. In edit mode the loaded diary
        // keeps its identifiers and only its fields are overwritten.
        if (!editMode) {
            diary = new ManagementDiary();
            diary.setOID(SystemFunctions.getInstance().genOID());
            diary.setDiaryID(0);
        }

        diary.setCusID(customer.getCusID());
        diary.setPerson(etPerson.getText().toString());
        diary.setWorkPlace(etWorkPlace.getText().toString());
        // The diary type is saved as the spinner position, which is the index that
        // DiaryType.getType reads back in edit mode.
        diary.setDiaryType(spDiaryType.getSelectedItemPosition());
        diary.setDiaryStatus(spStatus.getSelectedItem().toString());
        diary.setWorkType(spWorkType.getSelectedItem().toString());
        diary.setSubject(etSubject.getText().toString());
        diary.setDatetimeWork(convertInputDateToLong(etDatetimeWork));
        diary.setWorker(spWorker.getSelectedItem().toString());
        // Commas become dots so that "1,5" parses as 1.5. An empty or non-numeric value throws
        // here, before saveToDb, and the save listener catches it.
        diary.setHours(Float.parseFloat(etHours.getText().toString().replace(',','.')));
        diary.setDatetimeDeadline(convertInputDateToLong(etDatetimeDeadline));
        diary.setPrice(Float.parseFloat(etPrice.getText().toString().replace(',','.')));
        diary.setDatetimeCreated(convertInputDateToLong(etDatetimeCreated));
        diary.setAuthor(etAuthor.getText().toString());
        // An empty private flag is saved as 0. Any other text must parse as an int.
        diary.setPrivateFlag(etPrivateFlag.getText().toString().isEmpty() ? 0 : Integer.parseInt(etPrivateFlag.getText().toString()));
        diary.setDatetimeInspection(convertInputDateToLong(etDatetimeInspection));
        diary.setInspector(etInspector.getText().toString());
        diary.setInspectionFlag(SystemFunctions.boolToInt(swInspectionFlag.isChecked()));
        // Order has no empty-text default, so an empty field throws and stops the save.
        diary.setOrder(Integer.parseInt(etOrder.getText().toString()));
        // The center number is read back from the spinner text built in initCenters.
        diary.setCenter(Integer.parseInt(spCenter.getSelectedItem().toString()));
        diary.setNote(etNote.getText().toString());
        diary.setComment(etComment.getText().toString());

        // The diary is saved locally first. The transfer buffer below takes diary.getID() as it
        // reads after this save.
        diary.saveToDb();

        //pridani transferbufferu
        OnlineTransferBuffers otbs = new OnlineTransferBuffers();
        otbs.buffers = new ArrayList<>();
        //buffer zavedeni MD
        OnlineTransferBuffer otb = new OnlineTransferBuffer(
                new Date().getTime(),   //datetime
                0,   //dateStart
                "ManagementDiary",   //structureName
                diary.getID(), //idInStructure
                0,  //programType
                "",  //oid
                "SaveManazerskyDenik",   //name
                "",   //methodParams
                0,   //success
                0,   //successIdInStructure
                0,   //saveOnline
                0,  //waitForResultFlag
                1,   //sendOrder
                "",   //reciever
                2,   //priority
                0,   //callbackId
                0   //status
        );
        // The customer's OID is attached as the only parameter of the diary buffer.
        otb.addParameter("OIDADRKTGM01",customer.getOID());
        otb.saveToDb();
        otbs.buffers.add(otb);

        //pokud se jedna o kopii MD, doda k hlavnimu MD jeste i cinnosti
        if (from != null) {
            if (from.equals("COPY")) {
                MdWorks mdWorks = new MdWorks();
                mdWorks.getWorksByMD(diary.getOID());
                for (MdWork mdWork : mdWorks.works) {
                    OnlineTransferBuffer tempotb = new OnlineTransferBuffer(
                            new Date().getTime(),   //datetime
                            0,   //dateStart
                            "MdWork",   //structureName
                            mdWork.getID(), //idInStructure
                            0,  //programType
                            "",  //oid
                            "SaveMdCinnost",   //name
                            "",   //methodParams
                            0,   //success
                            0,   //successIdInStructure
                            0,   //saveOnline
                            0,  //waitForResultFlag
                            1,   //sendOrder
                            "",   //reciever
                            2,   //priority
                            0,   //callbackId
                            0   //status
                    );
                    tempotb.saveToDb();
                    otbs.buffers.add(tempotb);
                }
            }
        }

        //odesle buffery na online
        NotificationOnline.runOnlineTransfer(null,"ONETIME",otbs,false);

        // The activity closes right after the hand-off, whether the transfer runs now or later.
        finish();   //ukonci aktivitu
    }



    /**
     * Vstupujici string prevede na Long (znamena na datum, naformatovane podle dd. MM. YYYY)
     * @param etDate: EditText, jehoz obsah ma byt prevaden na Long
     * @return zadane datum s aktualnim casem v milisekundach, 0 pri prazdnem vstupu
     */
    public long convertInputDateToLong (EditText etDate) {
        //pokud je prazdny etDate
        if (etDate.getText().toString().equals("")) return 0;

        //prevede etDate na Date a pote na Long, ktery se ulozi do diary.[etDate]
        DateFormat formatter;
        Date date = new Date();
        formatter = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());
        try {
            date = (Date) formatter.parse(etDate.getText().toString());


            //do zadaneho data navesi hodinu aktualkniho casu:
            //aktualni cas
            Calendar ccal = Calendar.getInstance();
            ccal.setTime(new Date());
            //zadane datum
            Calendar dcal = Calendar.getInstance();
            dcal.setTime(date);
            //ccal bude se zadanym datem a aktualnim casem
            ccal.set(dcal.get(Calendar.YEAR),dcal.get(Calendar.MONTH),dcal.get(Calendar.DATE));
            //zadane datum s aktualni hodinou
            date.setTime(ccal.getTime().getTime());
        } catch (ParseException e) {
            SystemFunctions.printCommentSys("ERROR " + this.getClass().getSimpleName() + " > " + "saveDiary(): chyba v zadanem datu " + etDate.getText().toString() + ": " + SystemFunctions.getInstance().getRecursiveStackTrace(e));
            e.printStackTrace();
        }
        // A parse that returns null gives 0, the same value as an empty field.
        if (date != null)  return date.getTime();
        else return 0;

    }
}
