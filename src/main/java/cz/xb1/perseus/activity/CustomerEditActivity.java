/*
 * Edits the customer of the current visit, which is held in SystemConfig.visitCustomer: five
 * electronic addresses and a divide key picked from a spinner. onCreate fills the controls from
 * that customer. It hides address rows or disables the spinner depending on the vendor name and on
 * two add-on flags. It builds the spinner list with a leading "---" entry whose key is "-1". Save
 * writes the values back, marks the customer as edited, queues an OnlineTransferBuffer, saves the
 * buffer and the customer to the DB, then starts a one-time transfer and closes. Cancel and back
 * compare the fields with the stored customer and ask for confirmation only when something
 * differs.
 */
package cz.xb1.perseus.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.structures.catalog.DivideKeys;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Date;

public class CustomerEditActivity extends MotherActivityAppCompat {

    // Controls
    EditText etElAddress1, etElAddress2, etElAddress3, etElAddress4, etElAddress5;
    Spinner spDivideKey;
    Button btSave, btCancel;
    TextView tvName;

    // Ostatni
    String[] divideKeyKeys;
    /**
     * Stays 0 when the key list is null, and the spinner then holds only the "---" entry.
     */
    int divideKeysCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pruhledne pozadi pro nasledujici PopUp modalni dialog
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Obsah aktivity je ze samostatneho layout
        setContentView(R.layout.activity_customer_edit);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita. Zakaznik cislo " +
                SystemConfig.visitCustomer.getCusID() + " (" + SystemConfig.visitCustomer.getCompany() + ")", 1);

        // Nastaveni barevne navigace
        SystemFunctions.getInstance().setColorNavigation(this);

        // Obrazovka je stale zapnutá
        SystemFunctions.getInstance().keepScreenOn(this);

        // Nastavene vypnuti zavirani okna kliknutim mimo
        setFinishOnTouchOutside(false);


        // INICIALIZACE COMPONENT
        btSave = (Button) findViewById(R.id.bt_customerEdit_save);
        btCancel = (Button) findViewById(R.id.bt_customerEdit_cancel);
        tvName = (TextView) findViewById(R.id.tv_customerEdit_Name);
        etElAddress1 = (EditText) findViewById(R.id.et_customerEdit_elAddress1_value);
        etElAddress2 = (EditText) findViewById(R.id.et_customerEdit_elAddress2_value);
        etElAddress3 = (EditText) findViewById(R.id.et_customerEdit_elAddress3_value);
        etElAddress4 = (EditText) findViewById(R.id.et_customerEdit_elAddress4_value);
        etElAddress5 = (EditText) findViewById(R.id.et_customerEdit_elAddress5_value);
        spDivideKey = (Spinner) findViewById(R.id.sp_customerEdit_divideKey_value);
        // Naplneni
        tvName.setText(SystemConfig.visitCustomer.getCompany());


        // Nastavení titulku pro EditActivity
        this.setTitle("");


        // ---------------------------------------
        // Dle údaje dodavatele je zrušena viditelnost některých elementů
        Vendor currVendor = new Vendor();
        // The vendor record is loaded with ID 0, and its name decides which controls are hidden or
        // disabled below.
        currVendor.loadPerVenID(0);
        // The name is trimmed and lower-cased, so the match ignores case and surrounding spaces.
        // Only the first four address rows are hidden; the fifth row and the divide key remain.
        if (currVendor.getName().trim().toLowerCase().contains("zvoska")) {
            findViewById(R.id.tr_customerEdit_elAddress1).setVisibility(View.GONE);
            findViewById(R.id.tr_customerEdit_elAddress2).setVisibility(View.GONE);
            findViewById(R.id.tr_customerEdit_elAddress3).setVisibility(View.GONE);
            findViewById(R.id.tr_customerEdit_elAddress4).setVisibility(View.GONE);
        }
        // U nekterych dodavatelu se deaktivuje vyber klice cleneni
        if (currVendor.getName().trim().toLowerCase().contains("friza")) {
            // A disabled spinner keeps its preselected entry, and Save still writes that key
            // unless it is "---".
            spDivideKey.setEnabled(false);
        }
        // ---------------------------------------

        // Zobrazeni adres - vcetne popisku adres
        ((TextView) findViewById(R.id.tv_customerEdit_elAddress1)).setText(SystemConfig.globalSettings.getNameElAdr1());
        ((TextView) findViewById(R.id.tv_customerEdit_elAddress2)).setText(SystemConfig.globalSettings.getNameElAdr2());
        ((TextView) findViewById(R.id.tv_customerEdit_elAddress3)).setText(SystemConfig.globalSettings.getNameElAdr3());
        ((TextView) findViewById(R.id.tv_customerEdit_elAddress4)).setText(SystemConfig.globalSettings.getNameElAdr4());
        ((TextView) findViewById(R.id.tv_customerEdit_elAddress5)).setText(SystemConfig.globalSettings.getNameElAdr5());

        // These values are also the baseline that onBackPressed compares the edit fields against.
        etElAddress1.setText(SystemConfig.visitCustomer.getElAddress1());
        etElAddress2.setText(SystemConfig.visitCustomer.getElAddress2());
        etElAddress3.setText(SystemConfig.visitCustomer.getElAddress3());
        etElAddress4.setText(SystemConfig.visitCustomer.getElAddress4());
        etElAddress5.setText(SystemConfig.visitCustomer.getElAddress5());


        // Elektronicke adresy a klic cleneni se zobrazi jen pokud je doplnek povolen v globalnim nastaveni i v OLYMP HHT
        if((!SystemConfig.globalSettings.isAddOnAllowed(5)) || (!SystemConfig.activeOlympHHT.isAddOnAllowed(0))) {
            findViewById(R.id.tr_customerEdit_elAddress1).setVisibility(View.GONE);
            findViewById(R.id.tr_customerEdit_elAddress2).setVisibility(View.GONE);
            findViewById(R.id.tr_customerEdit_elAddress3).setVisibility(View.GONE);
            findViewById(R.id.tr_customerEdit_elAddress4).setVisibility(View.GONE);
            findViewById(R.id.tr_customerEdit_elAddress5).setVisibility(View.GONE);
            findViewById(R.id.tr_customerEdit_divideKey).setVisibility(View.GONE);
        }

        // Sestaveni pole pro rozbalovací list oddělovače řídícího objednávky
        DivideKeys divideKeys = new DivideKeys();
        // Loads the available keys into divideKeys.divideKeys, which may stay null; the null check
        // below covers that case.
        divideKeys.getDivideKeys("", null, null, null, null, "keyID", null);

        if(divideKeys.divideKeys!=null)
            divideKeysCount = divideKeys.divideKeys.size();
        // Both arrays have one extra slot for the "no divider" entry at index 0. Example: keys
        // with IDs 2, 5 and 7 give divideKeyKeys {"-1","2","5","7"}, and spinner position i maps
        // to divideKeyKeys[i].
        String[] divideKeysNames = new String[divideKeysCount + 1];
        divideKeyKeys = new String[divideKeysCount + 1];
        divideKeyKeys[0] = "-1";                     // Klice oddelovacu - bez oddelovace bude -1
        divideKeysNames[0] = "---";
        // Entry i takes list item i-1 because slot 0 is already used by "---".
        for(int i=1;i<divideKeysCount+1;i++) {       // Prvni polozka je bez cleneni
            divideKeyKeys[i] =  String.valueOf(divideKeys.divideKeys.get(i-1).getKeyID());
            // Each label is the key ID, followed by a string resource, a space and the key's name.
            divideKeysNames[i] = divideKeyKeys[i] + getResources().getString(R.string.act_ordHead_oddelovacRidice) + " " + divideKeys.divideKeys.get(i-1).getName();
        }

        // Sestaveni pole pro rozbalovací list oddělovače
        ArrayAdapter<String> divideKeyAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, divideKeysNames);
        divideKeyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Pridani do spinneru
        spDivideKey.setAdapter(divideKeyAdapter);

        // Oznaceni aktualne nastaveneho oddelovace
        int selectedIndex = 0;
        // Finds the entry whose key text equals the customer's current key. If none matches (for
        // example, a key of 9 when the list holds only 2, 5 and 7), selectedIndex stays 0 and
        // "---" is shown; a key of -1 also lands on index 0.
        for(int i=0;i<divideKeyKeys.length;i++) {
            if(divideKeyKeys[i].equals(String.valueOf(SystemConfig.visitCustomer.getDivideKey()))) {
                selectedIndex = i;
                break;
            }
        }
        spDivideKey.setSelection(selectedIndex);


        // ---------------------------------------------------------------------------

        // BUTTON SLOZKY - SAVE
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > btSave.onClick()", 1);

                // String.valueOf on the Editable gives its current text.
                SystemConfig.visitCustomer.setElAddress1(String.valueOf(etElAddress1.getText()));
                SystemConfig.visitCustomer.setElAddress2(String.valueOf(etElAddress2.getText()));
                SystemConfig.visitCustomer.setElAddress3(String.valueOf(etElAddress3.getText()));
                SystemConfig.visitCustomer.setElAddress4(String.valueOf(etElAddress4.getText()));
                SystemConfig.visitCustomer.setElAddress5(String.valueOf(etElAddress5.getText()));
                // When "---" is selected, the customer's divide key is left as it was; it is not
                // reset to -1.
                if (spDivideKey.getSelectedItem()!=null) {
                    if (!divideKeyKeys[spDivideKey.getSelectedItemPosition()].equals("-1")) {        // Neodesílá se prázdný oddělovač
                        getResources().getString(R.string.act_ordHead_oddelovacRidice);
                        spDivideKey.getSelectedItem().toString();
                        SystemConfig.visitCustomer.setDivideKey(Integer.parseInt(divideKeyKeys[spDivideKey.getSelectedItemPosition()]));
                    }
                }
                // Marks the customer as edited. It then builds an OnlineTransferBuffer for
                // "Customer" with this customer's ID and the action "SavePartneraMobile", adds the
                // HHT ID as parameter "hht", and saves the buffer and then the customer to the DB.
                // Finally it passes that same buffer to a one-time online transfer.
                SystemConfig.visitCustomer.setChangeStatus(Structure.CHANGE_STATUS_EDIT);

                // Vytvoreni buferu online prenosu UPDATE pro Customer
                OnlineTransferBuffer otbBuffer = new OnlineTransferBuffer(new Date().getTime(), 0L, "Customer", SystemConfig.visitCustomer.getID(), 0, "", "SavePartneraMobile", "", 0, 0L, 0, 0, 1, "", 2, 0, 0);
                // Vloží jako parametr ID HHT
                otbBuffer.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
                // Ulozeni buferu do DB
                otbBuffer.saveToDb();

                // Ulozeni upraveni do DB
                SystemConfig.visitCustomer.saveToDb();

                // Spustění exportu
                NotificationOnline.runOnlineTransfer(null, "ONETIME", otbBuffer, false);

                // Closes the edit window after the transfer has been started.
                finish();
            }
        });

        // BUTTON SLOZKY - CANCEL
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so that Cancel uses the same unsaved-changes check as
                // the back button.
                onBackPressed();
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > btCancel.onClick()", 1);
            }
        });
    }

    @Override
    public void onBackPressed() {

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);

        // Logs the stored key against the selected one; with "---" selected, the parsed key is -1.
        SystemFunctions.printComment("KOntrola klice cleneni: " + SystemConfig.visitCustomer.getDivideKey() + " vs " + Integer.parseInt(divideKeyKeys[spDivideKey.getSelectedItemPosition()]));

        // Pokud nedoslo k editaci udaju (a hodnoty oddelovace jsou stejne), opusti se aktivita bez zeptani na ukonceni
        if ((SystemConfig.visitCustomer.getElAddress1().equals(etElAddress1.getText().toString())) &&
            (SystemConfig.visitCustomer.getElAddress2().equals(etElAddress2.getText().toString())) &&
            (SystemConfig.visitCustomer.getElAddress3().equals(etElAddress3.getText().toString())) &&
            (SystemConfig.visitCustomer.getElAddress4().equals(etElAddress4.getText().toString())) &&
            (SystemConfig.visitCustomer.getElAddress5().equals(etElAddress5.getText().toString())) &&
            (SystemConfig.visitCustomer.getDivideKey() == Integer.parseInt(divideKeyKeys[spDivideKey.getSelectedItemPosition()])))
            finish();
        else {      // Odeslani dotazu na uzivatele
            // Reached only when some address or the divide key differs. Example: if the stored key
            // is 5 and the spinner still shows the "5" entry, the keys match, so only a changed
            // address leads here.
            SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_custEdit_ukoncitEditaci), true, getResources().getString(R.string.yes), "", getResources().getString(R.string.act_custEdit_zpet), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed(): kliknuto na ANO", 1);
                    // Yes closes the window and drops the edits, because nothing was written to
                    // the customer.
                    finish();
                }
            }, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // The "back" choice only logs; the dialog closes and the user stays in the
                    // edit form.
                    SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPresser(): kliknuto na Zpet", 1);
                }
            });
        }
    }
}
