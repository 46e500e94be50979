/*
 * Shows a form for entering a new customer, fills its spinners from locally stored divide keys,
 * three fixed payment codes and vendors, and can prefill company and address fields from an ARES
 * lookup by ico. Saving first checks the fields configured as required. With no second street it
 * stores one customer with category 2. With a second street it stores an invoice customer with
 * category 1 plus a linked delivery customer with category 2. Before creating a record it searches
 * the stored customers by ico and street, and promotes or reuses a match instead of adding a new
 * row; stored records are then queued in an OnlineTransferBuffer and passed to
 * NotificationOnline.runOnlineTransfer. The shared fields error and cvAres carry a message or
 * lookup result from a network callback or background task to the Runnables that update the UI.
 */
package cz.xb1.perseus.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Customers;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.structures.Vendors;
import cz.xb1.perseus.structures.catalog.DivideKey;
import cz.xb1.perseus.structures.catalog.DivideKeys;
import cz.xb1.perseus.system.HttpUrlConnection;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references, the key arrays that run parallel to the spinner rows, and the message
 * state read by the Runnables. The form closes only through the finish() calls in the Save, Cancel
 * and dialog paths, because back presses and touches outside are ignored.
 */
public class CustomerNewActivity extends MotherActivityAppCompat {
    /**
     * Set to the activity in onCreate; dialogs, connection checks and the background task use it
     * from inside listeners where this would be the listener object.
     */
    Context mContext;
    Spinner spDivideKey;
    Spinner spPaymentType;
    Spinner spVendor;
    Button btSave;
    Button btCancel;
    Button btAres;
    ProgressBar pbAres;
    /**
     * Message shown by showDialog. Every error path assigns it before posting showDialog, so those
     * two steps must stay in that order.
     */
    String error;
    /**
     * Result of the last lookup, keyed company, street, houseNumber, orientNumber, city, psc and
     * dic. The lookup callbacks write it and setAllEtRun reads it.
     */
    ContentValues cvAres;
    Switch swEnableDeliveryAddress;

    EditText etIco, etDic, etCompany, etPersonName, etStreet, etElAddress1, etElAddress2, etElAddress3, etElAddress4,
            etElAddress5, etCity, etPsc, etCompany2, etPersonName2, etStreet2, etCity2, etPsc2;

    TextView tvIco, tvDic, tvCompany, tvPersonName, tvStreet, tvCity, tvPsc, tvDivideKey, tvPaymentType,
            tvElAddress1, tvElAddress2, tvElAddress3, tvElAddress4, tvElAddress5, tvVendor, tvCompany2, tvPersonName2,
            tvStreet2, tvCity2, tvPsc2;

    TableRow trCompany2, trPersonName2, trStreet2, trCity2, trPsc2;

    /**
     * keyID of each spDivideKey row as text, in row order, with "-1" for the placeholder row; the
     * save code reads it by selected position and parses it with Integer.parseInt.
     */
    String[] divideKeyKeys;
    /**
     * Payment code stored for each spPaymentType row, indexed by position; the code and the
     * position differ.
     */
    int[] paymentTypeKeys;
    /**
     * venID of each spVendor row as text, in row order, with "-1" for the placeholder row.
     */
    String[] vendorsKeys;
    /**
     * Row counts of the vendor and divide key spinners, placeholder included. The Save handler
     * stops when either count is 0.
     */
    int vendorsCount = 0;
    int divideKeysCount = 0;
    /**
     * Indices passed to isNewCustomerRequiredField, each one above the previous: ICO is 0, DIC 1,
     * COMPANY 2, PERSON 3, STREET 4, CITY 5, ZIP 6, DIVIDE_KEY 7, PAYMENT 8, ELADDR1 to ELADDR5
     * are 9 to 13, and VENDOR is 14. The delivery fields reuse the COMPANY, PERSON, STREET, CITY
     * and ZIP indices, so one setting marks both copies required.
     */
    public final int REQUIRED_ICO = 0;
    public final int REQUIRED_DIC = REQUIRED_ICO + 1;
    public final int REQUIRED_COMPANY = REQUIRED_DIC + 1;
    public final int REQUIRED_PERSON = REQUIRED_COMPANY + 1;
    public final int REQUIRED_STREET = REQUIRED_PERSON + 1;
    public final int REQUIRED_CITY = REQUIRED_STREET + 1;
    public final int REQUIRED_ZIP = REQUIRED_CITY + 1;
    public final int REQUIRED_DIVIDE_KEY = REQUIRED_ZIP + 1;
    public final int REQUIRED_PAYMENT = REQUIRED_DIVIDE_KEY + 1;
    public final int REQUIRED_ELADDR1 = REQUIRED_PAYMENT + 1;
    public final int REQUIRED_ELADDR2 = REQUIRED_ELADDR1 + 1;
    public final int REQUIRED_ELADDR3 = REQUIRED_ELADDR2 + 1;
    public final int REQUIRED_ELADDR4 = REQUIRED_ELADDR3 + 1;
    public final int REQUIRED_ELADDR5 = REQUIRED_ELADDR4 + 1;
    public final int REQUIRED_VENDOR = REQUIRED_ELADDR5 + 1;

    /**
     * Swaps the lookup button for the progress bar while a lookup runs; hideProgress below
     * reverses the swap.
     */
    private final Runnable showProgress = new Runnable() {
        @Override
        public void run() {
            pbAres.setVisibility(View.VISIBLE);
            btAres.setVisibility(View.GONE);
        }
    };

    private final Runnable hideProgress = new Runnable() {
        @Override
        public void run() {
            pbAres.setVisibility(View.GONE);
            btAres.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Hides the progress bar first, so every failing lookup path also brings back the lookup
     * button, and then shows error in an info dialog. The ARES task posts it from doInBackground,
     * which runs off the UI thread, so it is always posted through runOnUiThread.
     */
    private final Runnable showDialog = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(hideProgress);
            SystemFunctions.getInstance().showDialogNeutral(CustomerNewActivity.this.mContext,
                    SystemFunctions.DIALOG_INFO, error, true, null);
        }
    };

    /**
     * Copies cvAres into the billing fields and into the second company field, and first restores
     * the lookup button.
     */
    private final Runnable setAllEtRun = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(hideProgress);
            etCompany.setText(cvAres.getAsString("company"));
            etCompany2.setText(cvAres.getAsString("company"));

            // Builds the street line from street plus house and orientation numbers and skips a
            // part that is null or empty. Example: street Main, houseNumber 12 and orientNumber 3
            // give "Main 12/3". Without orientNumber this gives "Main 12", without houseNumber
            // "Main 3", and with neither just "Main".
            if (cvAres.getAsString("houseNumber") != null && !cvAres.getAsString("houseNumber").equals("") ||
                    cvAres.getAsString("orientNumber") != null && !cvAres.getAsString("orientNumber").equals("")) {

                if (cvAres.getAsString("houseNumber") != null && !cvAres.getAsString("houseNumber").equals("")) {

                    if (cvAres.getAsString("orientNumber") != null && !cvAres.getAsString("orientNumber").equals("")) {
                        etStreet.setText(cvAres.getAsString("street") + " " + cvAres.getAsString("houseNumber") + "/"
                                + cvAres.getAsString("orientNumber"));
                    } else {
                        etStreet.setText(cvAres.getAsString("street") + " " + cvAres.getAsString("houseNumber"));
                    }
                } else {
                    etStreet.setText(cvAres.getAsString("street") + " " + cvAres.getAsString("orientNumber"));
                }
            } else {
                etStreet.setText(cvAres.getAsString("street"));
            }

            // The JSON callback stores psc and the two numbers as Integer; getAsString turns them
            // back into text for the fields.
            etCity.setText(cvAres.getAsString("city"));
            etPsc.setText(cvAres.getAsString("psc"));
            etDic.setText(cvAres.getAsString("dic"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent window background lets the layout draw its own frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_customer_new);
        setTitle("");
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);
        SystemFunctions.printCommentSys(
                this.getClass().getSimpleName() + " > " + "onCreate(): Spustena aktivita.",
                1);

        // A touch outside the window does not close it. Together with onBackPressed, the form
        // leaves only through explicit finish() calls.
        setFinishOnTouchOutside(false);
        mContext = this;

        btSave = (Button) findViewById(R.id.bt_customerNew_save);
        btCancel = (Button) findViewById(R.id.bt_customerNew_cancel);
        btAres = (Button) findViewById(R.id.bt_customerNew_ares);
        etIco = (EditText) findViewById(R.id.et_customerNew_ico);
        etDic = (EditText) findViewById(R.id.et_customerNew_dic);
        etCompany = (EditText) findViewById(R.id.et_customerNew_company);
        etPersonName = (EditText) findViewById(R.id.et_customerNew_personName);
        etStreet = (EditText) findViewById(R.id.et_customerNew_street);
        spDivideKey = (Spinner) findViewById(R.id.sp_customerNew_divideKey);
        spPaymentType = (Spinner) findViewById(R.id.sp_customerNew_paymentType);
        etElAddress1 = (EditText) findViewById(R.id.et_customerNew_elAddress1);
        etElAddress2 = (EditText) findViewById(R.id.et_customerNew_elAddress2);
        etElAddress3 = (EditText) findViewById(R.id.et_customerNew_elAddress3);
        etElAddress4 = (EditText) findViewById(R.id.et_customerNew_elAddress4);
        etElAddress5 = (EditText) findViewById(R.id.et_customerNew_elAddress5);
        spVendor = (Spinner) findViewById(R.id.sp_customerNew_vendor);
        etCity = (EditText) findViewById(R.id.et_customerNew_city);
        etPsc = (EditText) findViewById(R.id.et_customerNew_psc);
        etCompany2 = (EditText) findViewById(R.id.et_customerNew_company2);
        etPersonName2 = (EditText) findViewById(R.id.et_customerNew_personName2);
        etStreet2 = (EditText) findViewById(R.id.et_customerNew_street2);
        etCity2 = (EditText) findViewById(R.id.et_customerNew_city2);
        etPsc2 = (EditText) findViewById(R.id.et_customerNew_psc2);

        swEnableDeliveryAddress = (Switch) findViewById(R.id.sw_customerNew_enableDeliveryAddress);

        trCompany2 = (TableRow) findViewById(R.id.tr_customerNew_company2);
        trPersonName2 = (TableRow) findViewById(R.id.tr_customerNew_personName2);
        trStreet2 = (TableRow) findViewById(R.id.tr_customerNew_street2);
        trCity2 = (TableRow) findViewById(R.id.tr_customerNew_city2);
        trPsc2 = (TableRow) findViewById(R.id.tr_customerNew_psc2);

        tvIco = (TextView) findViewById(R.id.tv_customerNew_ico);
        tvDic = (TextView) findViewById(R.id.tv_customerNew_dic);
        tvCompany = (TextView) findViewById(R.id.tv_customerNew_company);
        tvPersonName = (TextView) findViewById(R.id.tv_customerNew_personName);
        tvStreet = (TextView) findViewById(R.id.tv_customerNew_street);
        tvDivideKey = (TextView) findViewById(R.id.tv_customerNew_divideKey);
        tvPaymentType = (TextView) findViewById(R.id.tv_customerNew_paymentType);
        tvElAddress1 = (TextView) findViewById(R.id.tv_customerNew_elAddress1);
        tvElAddress2 = (TextView) findViewById(R.id.tv_customerNew_elAddress2);
        tvElAddress3 = (TextView) findViewById(R.id.tv_customerNew_elAddress3);
        tvElAddress4 = (TextView) findViewById(R.id.tv_customerNew_elAddress4);
        tvElAddress5 = (TextView) findViewById(R.id.tv_customerNew_elAddress5);
        tvVendor = (TextView) findViewById(R.id.tv_customerNew_vendor);
        tvCity = (TextView) findViewById(R.id.tv_customerNew_city);
        tvPsc = (TextView) findViewById(R.id.tv_customerNew_psc);
        tvCompany2 = (TextView) findViewById(R.id.tv_customerNew_company2);
        tvPersonName2 = (TextView) findViewById(R.id.tv_customerNew_personName2);
        tvStreet2 = (TextView) findViewById(R.id.tv_customerNew_street2);
        tvCity2 = (TextView) findViewById(R.id.tv_customerNew_city2);
        tvPsc2 = (TextView) findViewById(R.id.tv_customerNew_psc2);

        pbAres = (ProgressBar) findViewById(R.id.pb_customerNew);
        // The progress bar starts hidden; showProgress and hideProgress swap it with btAres. The
        // labels of the five el-address fields below come from the global settings and are reused
        // as the missing-field names in requiredFieldsCheck.
        pbAres.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.tv_customerNew_elAddress1)).setText(SystemConfig.globalSettings.getNameElAdr1());
        ((TextView) findViewById(R.id.tv_customerNew_elAddress2)).setText(SystemConfig.globalSettings.getNameElAdr2());
        ((TextView) findViewById(R.id.tv_customerNew_elAddress3)).setText(SystemConfig.globalSettings.getNameElAdr3());
        ((TextView) findViewById(R.id.tv_customerNew_elAddress4)).setText(SystemConfig.globalSettings.getNameElAdr4());
        ((TextView) findViewById(R.id.tv_customerNew_elAddress5)).setText(SystemConfig.globalSettings.getNameElAdr5());

        // Vendor 0 is loaded only to read its name, which selects the layout changes below.
        Vendor mei = new Vendor();
        mei.loadPerVenID(0);

        // If the name contains the first marker text, the rows of el address 3 and 4 are hidden.
        // The fields stay in the form and are still read and saved, so they are stored empty
        // unless the settings mark them required.
        if (mei.getName().trim().toLowerCase().contains("alphatrade")) {
            findViewById(R.id.tr_customerNew_elAddress3).setVisibility(View.GONE);
            findViewById(R.id.tr_customerNew_elAddress4).setVisibility(View.GONE);
        }

        // If the name contains the second marker text, makeEditTextCapital is applied to both
        // company fields and both person name fields.
        if (mei.getName().trim().toLowerCase().contains("betatrade")) {
            SystemFunctions.getInstance().makeEditTextCapital(etCompany);
            SystemFunctions.getInstance().makeEditTextCapital(etPersonName);
            SystemFunctions.getInstance().makeEditTextCapital(etCompany2);
            SystemFunctions.getInstance().makeEditTextCapital(etPersonName2);
        }

        //region nacteni povinnych poli
        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ICO)) {
            // A required field gets its label rewritten through the format resource, with the
            // asterisk resource and the current label text as arguments. The resource fixes where
            // the asterisk goes. A label is decorated only once per onCreate.
            tvIco.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvIco.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_DIC)) {
            tvDic.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvDic.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_COMPANY)) {
            tvCompany.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvCompany.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_PERSON)) {
            tvPersonName.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvPersonName.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_STREET)) {
            tvStreet.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvStreet.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_CITY)) {
            tvCity.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvCity.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ZIP)) {
            tvPsc.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvPsc.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_DIVIDE_KEY)) {
            tvDivideKey.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvDivideKey.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_PAYMENT)) {
            tvPaymentType.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvPaymentType.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ELADDR1)) {
            tvElAddress1.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvElAddress1.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ELADDR2)) {
            tvElAddress2.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvElAddress2.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ELADDR3)) {
            tvElAddress3.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvElAddress3.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ELADDR4)) {
            tvElAddress4.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvElAddress4.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ELADDR5)) {
            tvElAddress5.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvElAddress5.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_VENDOR)) {
            tvVendor.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvVendor.getText()));
        }

        // The delivery labels are marked with the billing indices, so REQUIRED_COMPANY also stars
        // the second company label, and so on through ZIP.
        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_COMPANY)) {
            tvCompany2.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvCompany2.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_PERSON)) {
            tvPersonName2.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvPersonName2.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_STREET)) {
            tvStreet2.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvStreet2.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_CITY)) {
            tvCity2.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvCity2.getText()));
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ZIP)) {
            tvPsc2.setText(this.getResources()
                    .getString(R.string.act_newCustomer_povinnePole, this.getResources()
                            .getString(R.string.act_newCustomer_hvezdicka), tvPsc2.getText()));
        }
        //endregion

        //--------UI prvky--------------------------------------------------------------
        //--- switch         ---
        this.swEnableDeliveryAddress.setChecked(false);
        // The delivery rows start hidden and the switch unchecked, matching the empty second
        // fields that make Save take the single-address path.
        this.trCompany2.setVisibility(View.GONE);
        this.trPersonName2.setVisibility(View.GONE);
        this.trStreet2.setVisibility(View.GONE);
        this.trCity2.setVisibility(View.GONE);
        this.trPsc2.setVisibility(View.GONE);
        //--------UI prvky--------------------------------------------------------------

        //region - nacist, jaky seznamy maji byt naplneny prazdnou polozkou na zacatku
        //naplneni spinneru ciselnikem ----- DivideKeys -----
        String[] pomStr;
        // Loads the stored divide keys with keyID as the ordering argument, so the spinner rows
        // follow keyID order after any placeholder.
        DivideKeys mDK = new DivideKeys();
        mDK.getDivideKeys("", null, null, null, null, "keyID", null);


        List<DivideKey> pomDK = new ArrayList<>();
        // When the divide key is required, a placeholder with keyID -1 goes first. The default
        // selection at position 0 is then not a real key, and requiredFieldsCheck reports it until
        // the user picks one.
        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_DIVIDE_KEY)) {
            DivideKey freeEntry = new DivideKey();
            freeEntry.setKeyID(-1);
            freeEntry.setName("--------");
            pomDK.add(freeEntry);
        }
        pomDK.addAll(mDK.divideKeys);
        // The count includes the placeholder, so when the field is required it is at least 1 even
        // if no keys are stored, and the Save guard then lets the save continue.
        divideKeysCount = pomDK.size();
        pomStr = new String[divideKeysCount];//generuj spinner se ciselnikem
        this.divideKeyKeys = new String[divideKeysCount];//ulozim klice jenotlivych zaznamu pro lepsi orientaci
        for (int i = 0; i < divideKeysCount; i++) {
            this.divideKeyKeys[i] = String.valueOf(pomDK.get(i)
                    .getKeyID());
            // Each row reads key, separator resource, a space and the name. Key 5 with name X
            // reads as 5, the separator, then " X". The key array holds just the key at the same
            // index.
            pomStr[i] = divideKeyKeys[i] + this.getResources()
                    .getString(R.string.act_ordHead_oddelovacRidice) + " " + pomDK.get(i)
                    .getName();
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                pomStr);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spDivideKey.setAdapter(spinnerArrayAdapter);
        this.spDivideKey.setSelection(0); //zobraz na spinneru jako selected prvni hodnotu

        //naplneni spinneru ciselnikem ----- PaymentTypes -----
        int pomLegth = 3;
        // Three fixed payment rows whose stored code differs from their position: position 0 saves
        // 2, position 1 saves 1 and position 2 saves 3. To add a row, raise pomLegth and fill
        // pomStr and paymentTypeKeys at the same index.
        int iterator = 0;
        pomStr = new String[pomLegth];
        this.paymentTypeKeys = new int[pomLegth];

        pomStr[iterator] = this.getResources()
                .getString(R.string.act_newCustomer_platbaHotove);
        this.paymentTypeKeys[iterator] = 2;
        iterator++;

        pomStr[iterator] = this.getResources()
                .getString(R.string.act_newCustomer_platbaPrevodem);
        this.paymentTypeKeys[iterator] = 1;
        iterator++;

        pomStr[iterator] = this.getResources()
                .getString(R.string.act_newCustomer_platbaOboji);
        this.paymentTypeKeys[iterator] = 3;

        spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, pomStr);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spPaymentType.setAdapter(spinnerArrayAdapter);
        // Position 0 is the default, so a new customer gets code 2 unless the user changes it.
        // requiredFieldsCheck never checks payment, because every row holds a real code.
        this.spPaymentType.setSelection(0);

        //naplneni spinneru ciselnikem ----- Vendors -----
        Vendors mV = new Vendors();
        // Loads all stored vendors. The list may be null, and then the guard below leaves only the
        // placeholder row, if one was added.
        mV.getVendors("", null, null, null, null, null);
        List<Vendor> pomV = new ArrayList<>();
        // Same placeholder scheme as the divide keys: venID -1 at position 0 when a vendor is
        // required, which requiredFieldsCheck rejects.
        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_VENDOR)) {
            Vendor freeEntry = new Vendor();
            freeEntry.setVenID(-1);
            freeEntry.setName("--------");
            pomV.add(freeEntry);
        }
        if (mV.vendors != null) pomV.addAll(mV.vendors);
        vendorsCount = pomV.size();
        pomStr = new String[vendorsCount];//generuj spinner se ciselnikem
        this.vendorsKeys = new String[vendorsCount];//ulozim klice jenotlivych zaznamu pro lepsi orientaci

        // Fills the labels and the key array together, so vendorsKeys[i] is always the venID shown
        // on row i.
        for (int i = 0; i < vendorsKeys.length; i++) {
            this.vendorsKeys[i] = String.valueOf(pomV.get(i)
                    .getVenID());
            pomStr[i] = this.vendorsKeys[i] + this.getResources()
                    .getString(R.string.act_ordHead_oddelovacRidice) + " " + pomV.get(i)
                    .getName();
        }
        spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, pomStr);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spVendor.setAdapter(spinnerArrayAdapter);
        this.spVendor.setSelection(0); //zobraz na spinneru jako selected prvni hodnotu
        //endregion

        this.btSave.setOnClickListener(new View.OnClickListener() {
            // Save handler. It first checks that the catalogues are present, then picks one path
            // by whether the second street is filled, validates, searches for duplicates and
            // stores. A validation failure or a dialog returns early and leaves the form open;
            // every other path ends in finish().
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys(
                        this.getClass().getSimpleName() + " > " + "btSave.onClick()", 1);

                // Stops before any key lookup when a spinner has no rows, because the key arrays
                // would then have no entry for the selected position.
                if (vendorsCount == 0 || divideKeysCount == 0) {
                    error = getResources().getString(R.string.act_newCustomer_nejsouStazenyCiselniky);
                    runOnUiThread(showDialog);
                    return;
                }

                // An empty second street selects the single-address path. Turning the switch off
                // clears that field, but with the switch on and street 2 left empty this path is
                // still taken and the other delivery fields are ignored.
                if (etStreet2.getText()
                        .toString()
                        .equals("")) {
                    // false leaves out the delivery fields. A non-empty result lists the missing
                    // labels, one per line, after the intro message.
                    String nerequired = requiredFieldsCheck(false);

                    if (!nerequired.equals("")) {
                        error = getResources().getString(R.string.act_newCustomer_nejsouVyplnenyPovinneUdaje) + nerequired;
                        runOnUiThread(showDialog);
                        return;
                    }

                    // Looks for any stored customer whose ico and street contain the entered ones;
                    // category -1 means no category limit.
                    if (duplicityExistsCheck(etIco.getText()
                            .toString(), etStreet.getText()
                            .toString(), - 1)) {
                        //ZAKLADNI ADRESA EXISTUJE
                        Customers mC = new Customers();
                        String complexFilter = "";

                        // Rebuilds the filter that duplicityExistsCheck used, to fetch the match
                        // itself. Single quotes are doubled, so the street St John's becomes St
                        // John''s inside the SQL literal.
                        complexFilter += "ico LIKE '%" + etIco.getText().toString().replace("'", "''") + "%'";
                        complexFilter += " AND streetDiacr LIKE '%" + SystemFunctions.removeDiacritics(etStreet.getText()
                                .toString()).replace("'", "''") + "%'";

                        mC.getCustomers("", complexFilter, null, null, null, null, null);

                        // Only the first row is used when several customers contain the same ico
                        // and street.
                        if (mC.customers != null && mC.customers.size() > 0) {
                            Customer bas = mC.customers.get(0); //zakaznik

                            // A match already in category 2 is left as it is. The user is told
                            // that the customer exists, nothing is saved and the form stays open.
                            if (bas.getCategory() == 2) {
                                //pokud najdu duplicitu a je to cil, tak nic nedelam, jen zobrazim uzivateli, ze takovy zakaznik existuje
                                error = getResources().getString(R.string.act_newCustomer_duplicitniZakaznik);
                                runOnUiThread(showDialog);
                                return;
                            } else {
                                //pokud se najde duplicita a je to zdroj, tak beru v potaz, ze je tu pouze zmena kategorie z 1 na 2
                                bas.setCategory(2);
                                // Otherwise the match is promoted to category 2 and takes the
                                // selected divide key, payment code, el addresses and vendor. Its
                                // name and address fields keep their stored values and the typed
                                // ones are discarded. No -1 placeholder can reach parseInt here,
                                // because placeholders exist only for required fields and
                                // requiredFieldsCheck has already rejected them.
                                bas.setDivideKey(Integer.parseInt(divideKeyKeys[spDivideKey.getSelectedItemPosition()]));
                                bas.setPaymentType(paymentTypeKeys[spPaymentType.getSelectedItemPosition()]);
                                bas.setElAddress1(etElAddress1.getText()
                                        .toString());
                                bas.setElAddress2(etElAddress2.getText()
                                        .toString());
                                bas.setElAddress3(etElAddress3.getText()
                                        .toString());
                                bas.setElAddress4(etElAddress4.getText()
                                        .toString());
                                bas.setElAddress5(etElAddress5.getText()
                                        .toString());
                                bas.setVendorID(Integer.parseInt(vendorsKeys[spVendor.getSelectedItemPosition()]));
                                // Marked as edited rather than new, so it keeps its existing
                                // cusID.
                                bas.setChangeStatus(Structure.CHANGE_STATUS_EDIT);

                                bas.saveToDb();
                                // Queues the saved record for upload under SavePartneraMobile,
                                // adds the active hht id as a parameter, stores the buffer entry
                                // and starts a one-time transfer. The record is saved locally
                                // first and the entry refers to it by getID(). The same block
                                // appears in each save path.
                                OnlineTransferBuffer sb = new OnlineTransferBuffer(new Date().getTime(),
                                        0,
                                        "Customer", //recordType
                                        bas.getID(),//recordId
                                        0, //column
                                        "",
                                        "SavePartneraMobile",
                                        "", 0, 0, 0, 0, 1, "", 2, 0, 0);

                                sb.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
                                sb.saveToDb();
                                NotificationOnline.runOnlineTransfer(null, "ONETIME", sb, false);
                            }
                        } else {
                            // Only logged. Control falls through to finish() below, so the form
                            // closes without saving anything.
                            SystemFunctions.printCommentSys("ERROR CustomerNewActivity > btSave: programova chyba - v kontrole duplicity nalezen duplicitni zakaznik, ale o par kroku dale uz nenalezen.");
                        }
                    } else {
                        // No duplicate exists, so a new category 2 customer is built entirely from
                        // the form and given a fresh cusID.
                        Customer bas = new Customer();

                        bas.setChangeStatus(Structure.CHANGE_STATUS_NEW);
                        // getNewCusCusID derives the number from the customers already stored, so
                        // two records created in one save get different numbers only if the first
                        // is saved before the second asks for its number.
                        bas.setCusID(getNewCusCusID());
                        bas.setCategory(2);
                        bas.setIco(etIco.getText()
                                .toString());
                        bas.setDic(etDic.getText()
                                .toString());
                        bas.setCompany(etCompany.getText()
                                .toString());
                        // Each text is also passed through removeDiacritics into its Diacr column.
                        // The duplicate searches match the street against streetDiacr.
                        bas.setCompanyDiacr(SystemFunctions.removeDiacritics(etCompany.getText()
                                .toString()));
                        bas.setPersonName(etPersonName.getText()
                                .toString());
                        bas.setPersonNameDiacr(SystemFunctions.removeDiacritics(etPersonName.getText()
                                .toString()));
                        bas.setStreet(etStreet.getText()
                                .toString());
                        bas.setStreetDiacr(SystemFunctions.removeDiacritics(etStreet.getText()
                                .toString()));
                        bas.setCity(etCity.getText()
                                .toString());
                        bas.setCityDiacr(SystemFunctions.removeDiacritics(etCity.getText()
                                .toString()));
                        bas.setZip(etPsc.getText()
                                .toString());
                        bas.setDivideKey(Integer.parseInt(divideKeyKeys[spDivideKey.getSelectedItemPosition()]));
                        bas.setPaymentType(paymentTypeKeys[spPaymentType.getSelectedItemPosition()]);
                        bas.setElAddress1(etElAddress1.getText()
                                .toString());
                        bas.setElAddress2(etElAddress2.getText()
                                .toString());
                        bas.setElAddress3(etElAddress3.getText()
                                .toString());
                        bas.setElAddress4(etElAddress4.getText()
                                .toString());
                        bas.setElAddress5(etElAddress5.getText()
                                .toString());
                        bas.setVendorID(Integer.parseInt(vendorsKeys[spVendor.getSelectedItemPosition()]));
                        // The country code is copied from the active HHT, not entered in the form.
                        bas.setCountryCode(SystemConfig.activeHHT.getCountryCode());
                        bas.setCustomerFlag(2);

                        bas.saveToDb();

                        OnlineTransferBuffer sb = new OnlineTransferBuffer(new Date().getTime(),
                                0,
                                "Customer", //recordType
                                bas.getID(),//recordId
                                0, //column
                                "",
                                "SavePartneraMobile",
                                "", 0, 0, 0, 0, 1, "", 2, 0, 0);

                        sb.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
                        sb.saveToDb();
                        NotificationOnline.runOnlineTransfer(null, "ONETIME", sb, false);
                    }
                } else {
                    //vyplnena adresa doruceni
                    String nerequired = requiredFieldsCheck(true);
                    // true also checks the five delivery fields, because the second address is in
                    // use on this path.
                    if (!nerequired.equals("")) {
                        error = getResources().getString(R.string.act_newCustomer_nejsouVyplnenyPovinneUdaje) + nerequired;
                        runOnUiThread(showDialog);
                        return;
                    }

                    //u spojeni na ulici 2 zkontorluju, jestli nezadal uzivatel stejnou adresu pro doruceni, jako adresu fakturacni
                    if (etStreet.getText()
                            .toString()
                            .equals(etStreet2.getText()
                                    .toString())) {
                        // The two streets are compared as exact text, so "Main 5" and "main 5"
                        // count as different and only identical input is rejected.
                        error = getResources().getString(R.string.act_newCustomer_totoznaAdresa);
                        runOnUiThread(showDialog);
                        return;
                    }

                    //pokud k ICO existuje zakaznik s kategorii 1, nabidni jeho pouziti
                    if (duplicityExistsCheck(etIco.getText()
                            .toString(), "", 1)) {
                        // A customer in category 1 whose ico matches, with no street limit, is
                        // offered for reuse as the invoice address. The handler returns without
                        // finishing, and the dialog decides what happens next.
                        showDialogReplaceAddress(etIco.getText()
                                .toString(), "", 1);
                        return;
                    }

                    //pokud existuje zakaznik se stejnym ICO a ulici, nabidni jeho pouziti
                    if (duplicityExistsCheck(etIco.getText()
                            .toString(), etStreet.getText()
                            .toString(), - 1)) {
                        // Next, a customer of any category with matching ico and billing street is
                        // offered in the same way.
                        showDialogReplaceAddress(etIco.getText()
                                .toString(), etStreet.getText()
                                .toString(), - 1);
                        return;
                    }

                    //uloz zakaznika
                    Customer bas = new Customer();
                    // New invoice customer. Only the billing texts, payment code, country code and
                    // flag are set, with category 1; divide key, vendor and el addresses go to the
                    // delivery record instead.
                    bas.setIco(etIco.getText()
                            .toString());
                    bas.setDic(etDic.getText()
                            .toString());
                    bas.setCompany(etCompany.getText()
                            .toString());
                    bas.setCompanyDiacr(SystemFunctions.removeDiacritics(etCompany.getText()
                            .toString()));
                    bas.setPersonName(etPersonName.getText()
                            .toString());
                    bas.setPersonNameDiacr(SystemFunctions.removeDiacritics(etPersonName.getText()
                            .toString()));
                    bas.setStreet(etStreet.getText()
                            .toString());
                    bas.setStreetDiacr(SystemFunctions.removeDiacritics(etStreet.getText()
                            .toString()));
                    bas.setCity(etCity.getText()
                            .toString());
                    bas.setCityDiacr(SystemFunctions.removeDiacritics(etCity.getText()
                            .toString()));
                    bas.setZip(etPsc.getText()
                            .toString());
                    bas.setCustomerFlag(2);
                    bas.setChangeStatus(Structure.CHANGE_STATUS_NEW);
                    bas.setCountryCode(SystemConfig.activeHHT.getCountryCode());
                    bas.setPaymentType(paymentTypeKeys[spPaymentType.getSelectedItemPosition()]);
                    bas.setCategory(1);
                    bas.setCusID(getNewCusCusID());

                    // Saved before checkDuplicityDelivery, which generates the delivery cusID from
                    // the stored customers and links the delivery record to bas.getCusID().
                    bas.saveToDb();

                    // Creates or relinks the delivery customer, queues the uploads and finishes
                    // the activity itself.
                    checkDuplicityDelivery(bas);
                }

                // Reached on every path that did not return early; on the delivery path
                // checkDuplicityDelivery has already called finish().
                finish();
            }
        });

        // Cancel closes the form without saving; it is the only way out apart from a completed
        // save.
        this.btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys(
                        "CustomerNewActivity > " + "btCancel.onClick()",
                        1);
                finish();
            }
        });

        // Handles the JSON reply of the ARES lookup. A success fills cvAres and posts setAllEtRun.
        // Every failure sets error and posts showDialog, which also hides the progress bar.
        HttpUrlConnection.HttpResponseListener aresResponseListener = new HttpUrlConnection.HttpResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                SystemFunctions.printCommentSys(
                        "CustomerNewActivity > " + "aresResponseListener: response: " + response.toString(),
                        1);

                try {
                    // A reply without an error key is a hit. dic and obchodniJmeno are read from
                    // the top level and the address parts from the sidlo object. If sidlo is
                    // missing, getJSONObject throws and the catch below shows the loading-error
                    // message.
                    if (!response.has("error")) {

                        //firma
                        ContentValues cvXML = new ContentValues();
                        JSONObject sidlo = response.getJSONObject("sidlo");

                        if (response.has("dic"))
                            cvXML.put("dic", response.getString("dic"));

                        if (response.has("obchodniJmeno"))
                            cvXML.put("company", response.getString("obchodniJmeno"));

                        if (sidlo.has("nazevUlice"))
                            cvXML.put("street", sidlo.getString("nazevUlice"));

                        // The house number, orientation number and psc are read with getInt, so a
                        // non-numeric value throws JSONException and ends in the same catch.
                        if (sidlo.has("cisloDomovni"))
                            cvXML.put("houseNumber", sidlo.getInt("cisloDomovni"));

                        if (sidlo.has("cisloOrientacni"))
                            cvXML.put("orientNumber", sidlo.getInt("cisloOrientacni"));

                        if (sidlo.has("nazevObce"))
                            cvXML.put("city", sidlo.getString("nazevObce"));

                        if (sidlo.has("psc"))
                            cvXML.put("psc", sidlo.getInt("psc"));

                        // Published before the UI update is posted, because setAllEtRun reads
                        // cvAres rather than a parameter.
                        cvAres = cvXML;

                        // An empty result, such as a sidlo holding none of the keys read above
                        // with no dic or name either, shows the processing-error message and
                        // leaves the fields as they are.
                        if (cvXML.size() > 0) {
                            runOnUiThread(setAllEtRun);
                        } else {
                            error = getResources().getString(R.string.act_newCustomer_ares_chybaZpracovani);
                            runOnUiThread(showDialog);
                        }
                    } else {
                        SystemFunctions.printCommentSys(
                                "SystemFunctions > " + "aresResponseListener: error: " + response.getString("error"));

                        SystemFunctions.printCommentSys(
                                "SystemFunctions > " + "aresResponseListener: Chyba: prijaty JSON: " + response);

                        //je li mi poskytnuty subKod, zpracuj dle nej, jinak reaguj dle hlaviho kodu
                        if (response.has("subKod")) {
                            // subKod takes precedence. Each known code maps to its own message
                            // resource, and any other code shows popis from the reply or a generic
                            // message. The listener returns after the switch, so the plain-code
                            // handling below is skipped.
                            switch (response.getString("subKod")) {
                                case "VSTUP_PRILIS_MNOHO_ICO":
                                    error = getResources().getString(R.string.act_newCustomer_ares_dosazenLimit);
                                    runOnUiThread(showDialog);
                                    break;
                                case "VSTUP_NEVALIDNI_FORMAT_ICO":
                                    error = getResources().getString(R.string.act_newCustomer_ares_spatnyFormat);
                                    runOnUiThread(showDialog);
                                    break;
                                case "VSTUP_PRAZDNY":
                                    error = getResources().getString(R.string.act_newCustomer_ares_nevyplneno);
                                    runOnUiThread(showDialog);
                                    break;
                                case "VYSTUP_SUBJEKT_NENALEZEN":
                                    error = getResources().getString(R.string.act_newCustomer_ares_nenalezen);
                                    runOnUiThread(showDialog);
                                    break;
                                case "VYSTUP_PRILIS_MNOHO_VYSLEDKU":
                                    error = getResources().getString(R.string.act_newCustomer_ares_mocVysledku);
                                    runOnUiThread(showDialog);
                                    break;
                                default:
                                    if (response.has("popis")) {
                                        error = response.getString("popis");
                                    } else {
                                        error = getResources().getString(R.string.act_newCustomer_ares_nespecifikovanaChyba);
                                    }
                                    runOnUiThread(showDialog);
                                    break;
                            }
                            return;
                        }

                        //nema subkod existuju jen kody
                        {
                            // Without a subKod, popis is shown when present; an error without it
                            // (the request itself failed) shows the loading-error message.
                            if (response.has("popis")) {
                                error = response.getString("popis");
                                runOnUiThread(showDialog);
                                return;
                            }
                            error = getResources().getString(R.string.act_newCustomer_ares_chybaNacitani);
                            runOnUiThread(showDialog);
                        }
                    }
                } catch (JSONException e) {
                    // Any JSONException lands here, for example a missing sidlo, a non-numeric
                    // number or an unreadable error field, and shows the loading-error message.
                    SystemFunctions.printComment("CustomersNewActivity > aresResponseListener: ERROR: "
                            + SystemFunctions.getInstance()
                            .getRecursiveStackTrace(e));
                    error = getResources().getString(R.string.act_newCustomer_ares_chybaNacitani);
                    runOnUiThread(showDialog);
                }
            }
        };

        // Starts a lookup: it shows the progress bar, checks the ico, general connectivity and
        // reachability of ARES_GOV, then sends a GET to ARES_URL2 with the ico appended. Each
        // failure sets error and posts showDialog, which also restores the button; the reply goes
        // to aresResponseListener.
        btAres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runOnUiThread(showProgress);
                SystemFunctions.printCommentSys(
                        "CustomerNewActivity > " + "btAres.onClick(): " + error,
                        1);

                String tmpIco = getEtIco();

                // An empty ico is rejected before any network check.
                if (tmpIco.isEmpty()) {
                    error = getResources().getString(R.string.act_newCustomer_vyplnteIco);
                    runOnUiThread(showDialog);
                    return;
                }

                if (SystemFunctions.checkInternetConnection(mContext)) {
                    // The ico is appended as it was typed: with ico 12345678 the request goes to
                    // ARES_URL2 followed by 12345678.
                    String url = SystemConfig.ARES_URL2 + tmpIco;

                    if (SystemFunctions.checkInternetConnection(mContext, SystemConfig.ARES_GOV)) {
                        HttpUrlConnection httpRequest = new HttpUrlConnection(url);

                        httpRequest.setRequestMethod(HttpUrlConnection.RequestMethod.GET);
                        httpRequest.setAuthorizationType(HttpUrlConnection.AuthorizationType.NONE, "");
                        httpRequest.setContentType(HttpUrlConnection.ContentType.JSON);
                        httpRequest.setAccept(HttpUrlConnection.Accept.JSON);

                        // No extra headers and no parameters; the whole query is in the URL.
                        httpRequest.sendRequest(
                                //headers
                                new HashMap<String, String>(),
                                //params
                                null,
                                //response listener
                                aresResponseListener
                        );
                    } else {
                        error = getResources().getString(R.string.act_newCustomer_nelzePripojitAres);
                        runOnUiThread(showDialog);
                    }
                } else {
                    error = getResources().getString(R.string.neniInternet);
                    runOnUiThread(showDialog);
                }
            }
        });

        this.swEnableDeliveryAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking shows the delivery rows and unchecking hides and clears them, so the
                // switch state is stored only as whether etStreet2 is empty.
                if (b) {
                    //zobraz pole pro zadani adresy doruceni
                    trCompany2.setVisibility(View.VISIBLE);
                    // The billing company is copied into the second company field as a starting
                    // value that the user can change.
                    etCompany2.setText(etCompany.getText());
                    trPersonName2.setVisibility(View.VISIBLE);
                    trStreet2.setVisibility(View.VISIBLE);
                    trCity2.setVisibility(View.VISIBLE);
                    trPsc2.setVisibility(View.VISIBLE);
                } else {
                    //skryj a vymaz pole adresy doruceni
                    trCompany2.setVisibility(View.GONE);
                    // Every second field is cleared. An empty etStreet2 is what sends Save down
                    // the single-address path.
                    etCompany2.setText("");
                    trPersonName2.setVisibility(View.GONE);
                    etPersonName2.setText("");
                    trStreet2.setVisibility(View.GONE);
                    etStreet2.setText("");
                    trCity2.setVisibility(View.GONE);
                    etCity2.setText("");
                    trPsc2.setVisibility(View.GONE);
                    etPsc2.setText("");
                }
            }
        });
    }

    //zobrazi dialog pro zamenu ico a adresy
    private void showDialogReplaceAddress(final String ico, final String street, final int category) {
        // Asks whether to reuse an existing customer as the invoice address. Yes repeats the
        // search with the arguments of the duplicityExistsCheck call that triggered the dialog and
        // passes the first hit to checkDuplicityDelivery, which creates or relinks the delivery
        // customer and closes the form. No only logs and leaves the form open for changes. Because
        // cancelable is false, the user has to choose.
        int dialogType = SystemFunctions.DIALOG_QUESTION;
        String specificText = getResources().getString(R.string.act_newCustomer_adresaExistuje);
        String posButtText = getResources().getString(R.string.yes);
        String neuButtText = "";
        String negButtText = getResources().getString(R.string.no);

        DialogInterface.OnClickListener posButt = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SystemFunctions.printCommentSys(
                        this.getClass().getSimpleName() + " > " +
                                "showDialogReplaceAddress(): kliknuto na ANO",
                        1);

                // Builds the same filter as duplicityExistsCheck. With ico 123, an empty street
                // and category 1 it becomes ico LIKE '%123%' AND category = 1.
                String complexFilter = "";

                if (ico != null && !ico.equals("")) {
                    complexFilter += "ico LIKE '%" + etIco.getText().toString().replace("'", "''") + "%'";
                }
                if (street != null && !street.equals("")) {
                    String conv = SystemFunctions.removeDiacritics(street);
                    complexFilter += (complexFilter.equals("") ? "" : " AND ") + "streetDiacr LIKE '%" +
                            conv.replace("'", "''") + "%'";
                }

                // Category -1 adds no clause. Any other value is appended, with AND before it when
                // an ico or street clause already exists.
                if (category != - 1) {
                    complexFilter += ((complexFilter.equals("") && complexFilter.equals("")) ? "" : " AND ")
                            + "category = " + category;
                }

                Customers mC = new Customers();
                mC.getCustomersLight(complexFilter, null, null, null, null, null);


                // Only the first hit is used. If the search finds nothing, the dialog closes,
                // nothing is saved and the form stays open.
                if (mC.customers != null && mC.customers.size() > 0) {
                    Customer bas = mC.customers.get(0); //zakaznik adresa fakturace

                    checkDuplicityDelivery(bas);
                }
            }
        };

        DialogInterface.OnClickListener neuButt = null;

        DialogInterface.OnClickListener negButt = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SystemFunctions.printCommentSys(
                        this.getClass().getSimpleName() + " > " +
                                "showDialogReplaceAddress(): kliknuto na NE",
                        1);
            }
        };

        // cancelable false: the dialog closes only through Yes or No.
        boolean cancelable = false;

        SystemFunctions.getInstance()
                .showDialog(mContext, dialogType, specificText, cancelable, posButtText, neuButtText, negButtText,
                        posButt, neuButt, negButt);
    }

    /**
     * Creates or updates the delivery customer for the invoice customer bas, links it with
     * setCusIDInvoiceAddr(bas.getCusID()), saves it, queues the uploads and closes the form. It is
     * called from the Save handler with a newly stored invoice customer and from the reuse dialog
     * with an existing one, and it reads the second-address fields and the shared selections from
     * the form in both cases.
     */
    private void checkDuplicityDelivery(Customer bas) {
        Customer delivery = null;

        // Street 2 has its diacritics removed, inside duplicityExistsCheck() and for the lookup
        // below.
        if (duplicityExistsCheck(etIco.getText()
                .toString(), etStreet2.getText()
                .toString(), - 1)) {
            //ANO existuje, zmenim kategorii, pokud je to zdroj
            Customers mC2 = new Customers();
            // Fetches the match that duplicityExistsCheck found, with the same ico and
            // diacritic-free street 2 filter.
            String complexFilter = "";

            complexFilter += "ico LIKE '%" + etIco.getText().toString().replace("'", "''") + "%'";
            complexFilter += " AND streetDiacr LIKE '%" + SystemFunctions.removeDiacritics(etStreet2.getText()
                    .toString()).replace("'", "''") + "%'";

            mC2.getCustomers("", complexFilter, null, null, null, null, null);

            // Logged, then the method returns without saving or finish(), so the form stays open.
            if (mC2.customers == null || mC2.customers.size() <= 0) {
                SystemFunctions.printComment("CustomerNewActivity > checkDuplicityDelivery(): Toto by nemelo vubec nastat, protoze se zjistilo, ze ICO existuje v databazi a pak se podle nej nic nenacetlo.");
                return;
            }

            // Only the first match is used. A category 1 match is promoted to category 2, linked
            // to bas and given a note with its new category. A match already in category 2 just
            // has its invoice link pointed at bas, which replaces any earlier link. In both cases
            // its stored address fields stay as they are.
            delivery = mC2.customers.get(0); //zakaznik adresa doruceni

            //jelikoz adresa doruceni existuje, je to pouze zmena konfigurace takoveho zakaznika
            if (delivery.getCategory() == 1) {
                delivery.setCategory(2);
                delivery.setCusIDInvoiceAddr(bas.getCusID());
                delivery.setNote("Perseus: zm\u011bna kagetorie na " + delivery.getCategory());
            } else {
                //pokud existuje i dodaci adresa k delivery adrese v bas, tak ji premazu
                if (!delivery.getCusIDInvoiceAddr().equals("")) {
                    delivery.setCusIDInvoiceAddr("");
                }
                delivery.setCusIDInvoiceAddr(bas.getCusID());
            }
        } else {
            //Neexistuje
            //uloz zakaznika jako dodaci adresu
            delivery = new Customer();
            // No match, so a new delivery customer is built from the second-address fields plus
            // the shared ico, dic, divide key, payment code, el addresses and vendor.
            delivery.setChangeStatus(Structure.CHANGE_STATUS_NEW);
            delivery.setCustomerFlag(2);
            // bas is already saved at this point, so the stored customers include it and this
            // number differs from a number that bas got from getNewCusCusID.
            delivery.setCusID(getNewCusCusID());
            delivery.setIco(etIco.getText()
                    .toString());
            delivery.setDic(etDic.getText()
                    .toString());
            delivery.setCompany(etCompany2.getText()
                    .toString());
            delivery.setCompanyDiacr(SystemFunctions.removeDiacritics(etCompany2.getText()
                    .toString()));
            delivery.setPersonName(etPersonName2.getText()
                    .toString());
            delivery.setPersonNameDiacr(SystemFunctions.removeDiacritics(etPersonName2.getText()
                    .toString()));
            delivery.setStreet(etStreet2.getText()
                    .toString());
            delivery.setStreetDiacr(SystemFunctions.removeDiacritics(etStreet2.getText()
                    .toString()));
            delivery.setCity(etCity2.getText()
                    .toString());
            delivery.setCityDiacr(SystemFunctions.removeDiacritics(etCity2.getText()
                    .toString()));
            delivery.setZip(etPsc2.getText()
                    .toString());
            // The -1 placeholder cannot reach parseInt here, because requiredFieldsCheck rejects
            // it before either caller gets this far.
            delivery.setDivideKey(Integer.parseInt(divideKeyKeys[spDivideKey.getSelectedItemPosition()]));
            delivery.setPaymentType(paymentTypeKeys[spPaymentType.getSelectedItemPosition()]);
            delivery.setElAddress1(etElAddress1.getText()
                    .toString());
            delivery.setElAddress2(etElAddress2.getText()
                    .toString());
            delivery.setElAddress3(etElAddress3.getText()
                    .toString());
            delivery.setElAddress4(etElAddress4.getText()
                    .toString());
            delivery.setElAddress5(etElAddress5.getText()
                    .toString());
            delivery.setVendorID(Integer.parseInt(vendorsKeys[spVendor.getSelectedItemPosition()]));
            delivery.setCountryCode(SystemConfig.activeHHT.getCountryCode());
            delivery.setCategory(2);
            delivery.setCusIDInvoiceAddr(bas.getCusID());
        }

        // The delivery record is saved whether it was new or promoted.
        delivery.saveToDb();

        // bas is queued only when its cusID starts with NEW. An invoice customer chosen in the
        // reuse dialog whose id does not start that way is not sent again.
        if (bas.getCusID().startsWith("NEW")) {
            OnlineTransferBuffer sb = new OnlineTransferBuffer(new Date().getTime(),
                    0,
                    "Customer", //recordType
                    bas.getID(),//recordId
                    0, //column
                    "",
                    "SavePartneraMobile",
                    "", 0, 0, 0, 0, 1, "", 2, 0, 0);

            sb.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
            sb.saveToDb();
            NotificationOnline.runOnlineTransfer(null, "ONETIME", sb, false);
        }

        {
            // The delivery record is queued in every case, after bas, so an invoice record with a
            // NEW cusID is queued first.
            OnlineTransferBuffer sb = new OnlineTransferBuffer(new Date().getTime(),
                    0,
                    "Customer", //recordType
                    delivery.getID(),//recordId
                    0, //column
                    "",
                    "SavePartneraMobile",
                    "", 0, 0, 0, 0, 1, "", 2, 0, 0);

            sb.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
            sb.saveToDb();
            NotificationOnline.runOnlineTransfer(null, "ONETIME", sb, false);
        }

        // Closes the form on every path except the early return after an empty search above.
        finish();
    }

    //kontroluje, zda byla zadana vsechna povinna pole
    private String requiredFieldsCheck(boolean especiallyForStreet2) {
        // Collects one label per line for each required field that is empty and returns an empty
        // string when nothing is missing. Example: with ico and city required and both empty, the
        // result is the ico label, a newline, the city label and a newline. Payment type is never
        // checked.
        String nerequired = "";

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ICO)) {
            if (etIco.getText()
                    .toString()
                    .equals("")) {
                nerequired += getResources().getString(R.string.act_newCustomer_ico) + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_DIC)) {
            if (etDic.getText()
                    .toString()
                    .equals("")) {
                nerequired += getResources().getString(R.string.act_newCustomer_dic) + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_COMPANY)) {
            if (etCompany.getText()
                    .toString()
                    .equals("")) {
                nerequired += getResources().getString(R.string.act_newCustomer_firma) + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_PERSON)) {
            if (etPersonName.getText()
                    .toString()
                    .equals("")) {
                nerequired += getResources().getString(R.string.act_newCustomer_osoba) + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_STREET)) {
            if (etStreet.getText()
                    .toString()
                    .equals("")) {
                nerequired += getResources().getString(R.string.act_newCustomer_ulice) + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_CITY)) {
            if (etCity.getText()
                    .toString()
                    .equals("")) {
                nerequired += getResources().getString(R.string.act_newCustomer_mesto) + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ZIP)) {
            if (etPsc.getText()
                    .toString()
                    .equals("")) {
                nerequired += getResources().getString(R.string.act_newCustomer_psc) + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_DIVIDE_KEY)) {
            // The spinners are tested against the placeholder key -1, because their selection is
            // never empty text.
            if (divideKeyKeys[spDivideKey.getSelectedItemPosition()].equals("-1")) {
                nerequired += getResources().getString(R.string.act_newCustomer_klicCleneni) + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ELADDR1)) {
            if (etElAddress1.getText()
                    .toString()
                    .equals("")) {
                // The five el-address entries use the configured names, the same text shown on
                // their labels.
                nerequired += SystemConfig.globalSettings.getNameElAdr1() + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ELADDR2)) {
            if (etElAddress2.getText()
                    .toString()
                    .equals("")) {
                nerequired += SystemConfig.globalSettings.getNameElAdr2() + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ELADDR3)) {
            if (etElAddress3.getText()
                    .toString()
                    .equals("")) {
                nerequired += SystemConfig.globalSettings.getNameElAdr3() + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ELADDR4)) {
            if (etElAddress4.getText()
                    .toString()
                    .equals("")) {
                nerequired += SystemConfig.globalSettings.getNameElAdr4() + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ELADDR5)) {
            if (etElAddress5.getText()
                    .toString()
                    .equals("")) {
                nerequired += SystemConfig.globalSettings.getNameElAdr5() + "\n";
            }
        }

        if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_VENDOR)) {
            // The vendor placeholder is detected the same way, through its "-1" key.
            if (vendorsKeys[spVendor.getSelectedItemPosition()].equals("-1")) {
                nerequired += getResources().getString(R.string.act_newCustomer_dodavatel) + "\n";
            }
        }

        // The delivery fields use the billing flags and are checked only when the caller passes
        // true.
        if (especiallyForStreet2) {
            if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_COMPANY)) {
                if (etCompany2.getText()
                        .toString()
                        .equals("")) {
                    nerequired += getResources().getString(R.string.act_newCustomer_firma2) + "\n";
                }
            }

            if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_PERSON)) {
                if (etPersonName2.getText()
                        .toString()
                        .equals("")) {
                    nerequired += getResources().getString(R.string.act_newCustomer_osoba2) + "\n";
                }
            }

            if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_STREET)) {
                if (etStreet2.getText()
                        .toString()
                        .equals("")) {
                    nerequired += getResources().getString(R.string.act_newCustomer_ulice2) + "\n";
                }
            }

            if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_CITY)) {
                if (etCity2.getText()
                        .toString()
                        .equals("")) {
                    nerequired += getResources().getString(R.string.act_newCustomer_mesto2) + "\n";
                }
            }
            if (SystemConfig.globalSettings.isNewCustomerRequiredField(this.REQUIRED_ZIP)) {
                if (etPsc2.getText()
                        .toString()
                        .equals("")) {
                    nerequired += getResources().getString(R.string.act_newCustomer_psc2) + "\n";
                }
            }
        }
        return nerequired;
    }

    //kontroluje, zda existuje daný záznam v db
    public boolean duplicityExistsCheck(String ico, String street, int category) {
        // Joins ico LIKE, streetDiacr LIKE and category = clauses with AND, skips an empty ico, an
        // empty street and category -1, and reports whether getCustomersLight returns any row.
        // LIKE with % on both sides matches a substring, so ico 12 also matches a stored 1234. The
        // ico clause takes its text from the etIco field, with single quotes doubled.
        String complexFilter = "";

        if (ico != null && !ico.equals("")) {
            complexFilter += "ico LIKE '%" + etIco.getText().toString().replace("'", "''") + "%'";
        }
        if (street != null && !street.equals("")) {
            // The street is compared to the diacritic-free column after removeDiacritics, so the
            // typed and the stored forms meet in the same spelling.
            String conv = SystemFunctions.removeDiacritics(street);
            complexFilter += (complexFilter.equals("") ? "" : " AND ") + "streetDiacr LIKE '%" +
                    conv.replace("'", "''") + "%'";
        }

        // With ico 123, street s and category 1 the filter reads ico LIKE '%123%' AND streetDiacr
        // LIKE '%s%' AND category = 1.
        if (category != - 1) {
            complexFilter += ((complexFilter.equals("") && complexFilter.equals("")) ? "" : " AND ")
                    + "category = " + category;
        }

        Customers mC = new Customers();
        mC.getCustomersLight(complexFilter, null, null, null, null, null);

        // A null list and an empty list both count as no duplicate.
        return (mC.customers != null && mC.customers.size() > 0);
    }

    /**
     * Back is swallowed: super is not called, so the activity stays open and only logs the press.
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(
                this.getClass().getSimpleName() + " > " + "onBackPressed()",
                1);
        //Nic...
    }

    //region gettre a settre

    private String getEtIco() {
        // Returns the current ico text as typed, which may be empty; callers check for that.
        return etIco.getText()
                .toString();
    }
    //endregion

    private final class ARES extends AsyncTask<Void, Void, String> {
        /**
         * Lookup run as an AsyncTask against ARES_URL. onPreExecute shows progress. doInBackground
         * validates the ico, checks connectivity and that the query URL can be reached, reads it
         * with xmlReader into cvAres and posts setAllEtRun or showDialog. onPostExecute hides
         * progress.
         */
        Context context;

        public ARES(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... zeroZu) {
            // Runs off the UI thread, so every UI change below goes through runOnUiThread.
            String tmp = getEtIco();
            if (tmp == null || tmp.equals("")) {
                error = getResources().getString(R.string.act_newCustomer_vyplnteIco);
                runOnUiThread(showDialog);
            } else {
                if (SystemFunctions.checkInternetConnection(mContext)) {
                    // The query puts the ico in an ico parameter: with ico 12345678 the URL is
                    // ARES_URL followed by ico=12345678.
                    String xmlFileUrl = SystemConfig.ARES_URL + "ico=" + tmp;
                    if (SystemFunctions.checkInternetConnection(mContext, xmlFileUrl)) {
                        ContentValues cvXML = SystemFunctions.getInstance()
                                .xmlReader(xmlFileUrl);
                        cvAres = cvXML;

                        // An error entry in the parsed result is shown as its text. An empty
                        // result shows the not-found message instead.
                        String xmlError = cvXML.getAsString("error");

                        if (cvXML.size() > 0) {
                            if (xmlError == null || xmlError.equals("")) {
                                runOnUiThread(setAllEtRun);
                            } else {
                                error = xmlError;
                                runOnUiThread(showDialog);
                            }
                        } else {
                            error = getResources().getString(R.string.act_newCustomer_nenalezenZakaznik);
                            runOnUiThread(showDialog);
                        }
                    } else {
                        error = getResources().getString(R.string.act_newCustomer_nelzePripojitAres);
                        runOnUiThread(showDialog);
                    }
                } else {
                    error = getResources().getString(R.string.neniInternet);
                    runOnUiThread(showDialog);
                }
            }

            // No value is passed on; onPostExecute only restores the button.
            return null;
        }

        @Override
        protected void onPostExecute(String dive) {
            // Runs after doInBackground finishes. showDialog and setAllEtRun may already have
            // hidden the bar, and hiding it again has no further effect.
            runOnUiThread(hideProgress);
        }

        @Override
        protected void onPreExecute() {
            // Shown before doInBackground starts, so the button cannot start a second lookup while
            // one is running.
            runOnUiThread(showProgress);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    //vždy zjistí nové číslo u nového zákazníka
    /**
     * @return Nove vygenerovane cusID.
     */
    public String getNewCusCusID() {
        //pokud existuji, vygeneruji nove cislo pro nove vytvareneho noveho zakaznika
        String result = SystemConfig.NEW_CUSTOMER_PREFIX + "01";

        // Finds the stored cusIDs that start with NEW_CUSTOMER_PREFIX, sorted as text in
        // descending order, and takes the first one as the last number used. The result is the
        // prefix plus a two-digit counter; with no stored match it stays at 01.
        Customers customers = new Customers();
        customers.getCustomersLight("cusID LIKE '" + SystemConfig.NEW_CUSTOMER_PREFIX + "%'", null, null, null, "cusID COLLATE LOCALIZED  DESC ", null);

        if (customers.customers != null && customers.customers.size() != 0) {
            Customer lastCustomer = customers.customers.get(0);
            // Stays 0 when parsing fails, so an unreadable last id leads to counter 01.
            int lastCounter = 0;

            try {
                // The counter is read from the characters after the third one of the cusID.
                lastCounter = Integer.parseInt(lastCustomer.getCusID()
                        .substring(3));
            } catch (NumberFormatException e) {
                SystemFunctions.printCommentSys(
                        "ERROR CustomerNewActivity > " + "getNewCusCusID(): nepovedlo se prevezt posledni temp " +
                                "cislo zakaznika na cislo, zadana hodnota: " + lastCustomer.getCusID());
            }

            // 99 wraps to 01; other values are increased by one. Example: 07 gives 08 and 41 gives
            // 42.
            if (lastCounter == 99) {
                result = SystemConfig.NEW_CUSTOMER_PREFIX + "01";
            } else {
                lastCounter++;

                // Counters below 10 get a leading zero, so 9 becomes 09. This keeps every counter
                // at two digits, so the descending text sort puts 10 before 09.
                if (lastCounter < 10) {
                    result = SystemConfig.NEW_CUSTOMER_PREFIX + "0" + lastCounter;
                } else {
                    result = SystemConfig.NEW_CUSTOMER_PREFIX + lastCounter;
                }
            }
        }
        return result;
    }
}
