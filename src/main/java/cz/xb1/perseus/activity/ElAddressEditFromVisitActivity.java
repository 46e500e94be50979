/*
 * Popup that edits, as part of a visit, one customer contact's e-mail address, phone number, first
 * name and surname. The intent carries optional IDs of existing mail and phone ElAddress records
 * and the contact OID, which is required; without the OID the screen closes at once. Each address
 * field is in edit mode only when its ID is positive and the loaded record's ID is positive,
 * otherwise saving creates a new record for that contact. Save checks both formats, writes only
 * the parts whose text differs from the stored values, stores one OnlineTransferBuffer per written
 * record, collects them and starts a single transfer for all of them, then closes. Touching
 * outside does not close the popup and the back key only logs, so only Save or Cancel close it.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.structures.ElAddress;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.Date;

/**
 * Popup funkce pro editaci stavajicich nebo vytvoreni novych elektronickych adres a jmena kontaktu zakaznika jako soucast navstevy.
 */
public class ElAddressEditFromVisitActivity extends MotherActivityAppCompat {
    /**
     * Int ID of an existing e-mail record; 0 or absent means a new e-mail address is created if
     * the user types one.
     */
    public static final String EXTRA_ELADDR_MAIL_ID = "EXTRA_ELADDR_MAIL_ID";
    public static final String EXTRA_ELADDR_TEL_ID = "EXTRA_ELADDR_TEL_ID";
    /**
     * String OID of the contact being edited; null or empty makes onCreate finish immediately.
     */
    public static final String EXTRA_CONTACT_OID = "EXTRA_CONTACT_OID";
    Context mContext;
    /**
     * True only when a mail ID above zero was passed and the loaded record has an ID above zero;
     * saveEladdress uses it to choose between updating eladdressMail and creating a new record.
     */
    boolean editModeMail = false;
    boolean editModeTel = false;
    Button btSave;
    Button btCancel;
    EditText etMail;
    EditText etTel;
    EditText etName;
    EditText etSurname;
    TableRow trNonValidMail;
    TableRow trNonValidTel;
    // Kontakt, na kterem editujeme adresy:
    CustomerContact contact;
    /**
     * Stays null when no mail ID was passed; isTheSameMail then returns false, and saveEladdress
     * creates a record only if the mail field is not empty.
     */
    ElAddress eladdressMail;
    ElAddress eladdressTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Vypnuti standardniho Pozadi pod aktivitou
        setContentView(R.layout.activity_el_addres_edit_from_visit);
        setTitle("");
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        // Prevent outside touch:
        this.setFinishOnTouchOutside(false);

        mContext = this;
        //
        btSave = (Button) findViewById(R.id.bt_eladdrVisitEdit_save);
        btCancel = (Button) findViewById(R.id.bt_eladdrVisitEdit_cancel);
        etMail = (EditText) findViewById(R.id.et_eladdrVisitEdit_mailValue);
        etTel = (EditText) findViewById(R.id.et_eladdrVisitEdit_telValue);
        etName = (EditText) findViewById(R.id.et_eladdrVisitEdit_nameValue);
        etSurname = (EditText) findViewById(R.id.et_eladdrVisitEdit_surnameValue);
        trNonValidMail = (TableRow) findViewById(R.id.tr_eladdrVisitEdit_nonvalidMail);
        trNonValidTel = (TableRow) findViewById(R.id.tr_eladdrVisitEdit_nonvalidTel);
        // Nacteni ID adres:
        int elIDmail = getIntent().getIntExtra(EXTRA_ELADDR_MAIL_ID, 0);
        if (elIDmail > 0) { // Je to editace stavajici adresy:
            eladdressMail = new ElAddress(elIDmail);
            // A positive ID extra is not enough: only a loaded record whose getID() is positive
            // switches to edit mode. Otherwise editModeMail stays false, and a non-empty field
            // later replaces eladdressMail with a new record.
            if (eladdressMail.getID() > 0) {
                editModeMail = true;
            }
        }
        int elIDtel = getIntent().getIntExtra(EXTRA_ELADDR_TEL_ID, 0);
        if (elIDtel > 0) { // Je to editace stavajici adresy:
            eladdressTel = new ElAddress(elIDtel);
            if (eladdressTel.getID() > 0) {
                editModeTel = true;
            }
        }
        // Nacteni OID kontaktu:
        String cusOID = getIntent().getStringExtra(EXTRA_CONTACT_OID);
        // The return after finish() is needed because finish() does not stop onCreate; without it
        // the code below would use a null contact and would attach listeners to a closing screen.
        if ((cusOID != null) && (!cusOID.equals(""))) {
            contact = new CustomerContact();
            contact.loadPerOID(cusOID);
        } else { // Bez OID kontaktu neni co editovat:
            finish();
            return;
        }

        /**
         * Prednastavim Jmeno a funkcni pozici do labelu.
         */
        String contName = "";
        // A non-empty function is added in parentheses, giving for example "Name Surname
        // (Function)"; an empty one gives just "Name Surname".
        if (!contact.getFunction().equals("")) { // Uzivatel uvedl funkci:
            contName = contact.getName() + " " + contact.getSurname() + " (" + contact.getFunction() + ")";
        } else {
            contName = contact.getName() + " " + contact.getSurname();
        }
        TextView tv = (TextView) findViewById(R.id.tv_eladdrVisitEdit_title1);
        tv.setText(contName);

        /**
         * Prednastavim hodnoty telefonu a emailu, pokud je to editace:
         */
        if (editModeMail) {
            // Address fields are prefilled only in edit mode; in create mode they start empty.
            etMail.setText(eladdressMail.getAddress());
        }
        if (editModeTel) {
            etTel.setText(eladdressTel.getAddress());
        }
        // Name and surname are always prefilled, so isTheSameContact stays true until the user
        // changes one of them.
        etName.setText(contact.getName());
        etSurname.setText(contact.getSurname());
        /**
         *
         * Ulozeni zmen v kontaktu // Saving pro MAIL+TEL
         */
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys(getClass().getSimpleName() + " > btSave.onClick()", 1);
                // Closes without writing anything only when the mail, phone and name are all
                // unchanged. In create mode isTheSameMail or isTheSameTel is false because no
                // record exists, so saveEladdress still runs and skips empty new fields there.
                if (isTheSame()) {
                    SystemFunctions.printComment(getClass().getSimpleName() + " > btSave.onClick(): kontak nebyl zmenen, nebudu ho ukladat");
                    finish();
                    return;
                }
                saveEladdress();
            }
        });
        /**
         *
         * Zavreni - beze zmen
         */
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys(getClass().getSimpleName() + " > btCancel.onClick()", 1);
                finish();
            }
        });
        /**
         *
         * OnFocusChange pro emailovou adresu
         */
        etMail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks only when the field loses focus and is not empty; an invalid value shows
                // the warning row and returns so the row stays visible.
                if (hasFocus == false) {
                    // Fokus ze pole ztracen
                    // Kontrola validace
                    String text = etMail.getText().toString();
                    if (!text.equals("")) {
                        boolean isValid = SystemFunctions.getInstance().checkEmailAddressFormat(text);
                        if (!isValid) {
                            trNonValidMail.setVisibility(View.VISIBLE);
                            TextView tvTo = (TextView) findViewById(R.id.tv_eladdrVisitEdit_nonvalidMailValue);
                            String typ = getResources().getString(R.string.act_elAddrNew_nevalidniHodnotaTypEmail);
                            // The row text is one format string filled with the type word, here
                            // the e-mail type resource.
                            String toText = getResources().getString(R.string.act_elAddrNew_nevalidniHodnotaRadek, typ);
                            tvTo.setText(toText);
                            return;
                        }
                    }
                }
                // Reached when the field gains focus, is empty or holds a valid address, so any
                // earlier warning is hidden.
                trNonValidMail.setVisibility(View.GONE);
            }
        });
        /**
         *
         * OnFocusChange pro telefonni cislo
         */
        etTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    // Fokus ze pole ztracen
                    // Kontrola validace
                    String text = etTel.getText().toString();
                    if (!text.equals("")) {
                        // Same flow as the mail listener, using the phone format check and the
                        // phone type word.
                        boolean isValid = SystemFunctions.getInstance().checkTelephoneNumberFormat(text);
                        if (!isValid) {
                            trNonValidTel.setVisibility(View.VISIBLE);
                            TextView tvTo = (TextView) findViewById(R.id.tv_eladdrVisitEdit_nonvalidTelValue);
                            String typ = getResources().getString(R.string.act_elAddrNew_nevalidniHodnotaTypTelefon);
                            String toText = getResources().getString(R.string.act_elAddrNew_nevalidniHodnotaRadek, typ);
                            tvTo.setText(toText);
                            return;
                        }
                    }
                }
                // Hides the phone warning on gaining focus, on an empty field or on a valid
                // number.
                trNonValidTel.setVisibility(View.GONE);
            }
        });
    }

    // --------------------------------------------------------------------------------------------
    //
    // onBackPressed()
    //
    @Override
    public void onBackPressed() {
        // nic..
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    // --------------------------------------------------------------------------------------------
    //
    // SaveKontacktu - volano pri tlacitku Save
    //
    public void saveEladdress() {
        // Kontrola validace vstupnich dat - kvuli Email
        if (!etMail.getText().toString().equals("")) {
            // Checked again here because the focus check runs only on losing focus, and a field
            // can still be focused when Save is tapped. An invalid value shows a dialog and
            // returns before anything is written, leaving the popup open.
            boolean isValid = SystemFunctions.getInstance().checkEmailAddressFormat(etMail.getText().toString());
            if (!isValid) {
                SystemFunctions.getInstance().showDialogNeutral(this,
                        SystemFunctions.DIALOG_INFO,
                        getResources().getString(R.string.act_cusContactNew_nevalidniEmailDialog),
                        true,
                        null);
                return;
            }
        }
        // Kontrola validace vstupnich dat - kvuli Tel
        if (!etTel.getText().toString().equals("")) {
            // The mail check runs first, so when both values are invalid only the e-mail dialog
            // appears.
            boolean isValid = SystemFunctions.getInstance().checkTelephoneNumberFormat(etTel.getText().toString());
            if (!isValid) {
                SystemFunctions.getInstance().showDialogNeutral(this,
                        SystemFunctions.DIALOG_INFO,
                        getResources().getString(R.string.act_cusContactNew_nevalidniTelefonDialog),
                        true,
                        null);
                return;
            }
        }
        // Validace vstupnich dat o.k. -> provedu ulozeni
        //--------------------------------------------------------------
        // Vytvorim prazdny pole bufferu:
        OnlineTransferBuffers buffers = new OnlineTransferBuffers();
        // The list collects one buffer per record written below, so it holds from zero to three
        // entries.
        buffers.buffers = new ArrayList<OnlineTransferBuffer>();
        //--------------------------------------------------------------
        // putme save k MAIL
        /**
         *  SaveBufferToDB: MAIL
         */
        saveMail:
        {
            // The labelled block lets break saveMail skip to the phone section without leaving the
            // method.
            if (!isTheSameMail()) { // Vokno pro emailovou adresu bylo upraveno
                if (editModeMail) { // Editace stavajici adresy:
                    // In edit mode the stored address is replaced by the field text, even when
                    // that text is empty; only create mode skips an empty field.
                    eladdressMail.setAddress( etMail.getText().toString() );
                } else { // Vkladani nove adresy:
                    if (etMail.getText().toString().equals("")) { // Prazdne pole - nova adresa se nevytvari
                        // A new, empty mail field writes no record and no buffer.
                        break saveMail;
                    }
                    // A new record gets a fresh OID and is linked to the contact through the
                    // contact's OID, not its numeric ID.
                    eladdressMail = new ElAddress();
                    // Nastaveni OidADR... tedy OID kontaktu, ke kteremu se prideluje adresa:
                    eladdressMail.setOID(SystemFunctions.getInstance().genOID()); // Generuj nove OID
                    eladdressMail.setOIDADRKTGD01(contact.getOID());// Nastav OID kontaktu, ke kteremu se prirazuje adresa
                    eladdressMail.setType("E-mail"); // typ, podle ktereho ji info box navstevy najde
                    //
                    eladdressMail.setAddress(etMail.getText().toString()); // Nacti email adresu
                }
                // Save záznamu
                eladdressMail.saveToDb(); // Save stavajiciho nebo nove vytvoreneho MAIL zaznamu
                // Buffer pro export:
                OnlineTransferBuffer buffer = new OnlineTransferBuffer(
                        new Date().getTime(),
                        0,
                        "ElAddress", // ZDROJ
                        eladdressMail.getID(), // ID zaznamu zdroje
                        0,
                        "",
                        "SaveElAdresuKontaktuZakaznika",
                        "", 0, 0, 0, 0,
                        1,
                        "", 2, 0, 0);
                // Each buffer is stored individually and also added to the list, so the single
                // transfer at the end covers all of them.
                buffer.saveToDb();
                buffers.buffers.add(buffer);
            }
        }
        //--------------------------------------------------------------
        // putme save k TEL
        //--------------------------------------------------------------
        /**
         *  SaveBufferToDB: Tel
         */
        saveTel:
        {
            // Mirrors the mail block: update the existing phone record, or create one of type
            // "Telefon" only when the field is not empty.
            if (!isTheSameTel()) { // Vokno pro telefonni adresu bylo upraveno
                if (editModeTel) { // Editace stavajici adresy:
                    eladdressTel.setAddress( etTel.getText().toString() );
                } else { // Vkladani nove adresy:
                    if (etTel.getText().toString().equals("")) { // Prazdne pole - nova adresa se nevytvari
                        break saveTel;
                    }
                    eladdressTel = new ElAddress();
                    // Nastaveni OidADR... tedy OID kontaktu, ke kteremu se prideluje adresa:
                    eladdressTel.setOID(SystemFunctions.getInstance().genOID()); // Generuj nove OID
                    eladdressTel.setOIDADRKTGD01(contact.getOID());// Nastav OID kontaktu, ke kteremu se prirazuje adresa
                    // The phone record is typed "Telefon", in the same way the mail record is
                    // typed "E-mail".
                    eladdressTel.setType("Telefon");
                    //
                    eladdressTel.setAddress(etTel.getText().toString()); // Nacti telefonni cislo
                }
                // Save záznamu
                eladdressTel.saveToDb(); // Save stavajiciho nebo nove vytvoreneho TEL zaznamu
                // Buffer pro export:
                OnlineTransferBuffer buffer = new OnlineTransferBuffer(
                        new Date().getTime(),
                        0,
                        "ElAddress", // ZDROJ
                        eladdressTel.getID(), // ID zaznamu zdroje
                        0,
                        "",
                        "SaveElAdresuKontaktuZakaznika",
                        "", 0, 0, 0, 0,
                        1,
                        "", 2, 0, 0);
                // Stored and collected in the same way as the mail buffer.
                buffer.saveToDb();
                buffers.buffers.add(buffer);
            }
        }
        //--------------------------------------------------------------
        // putme save k jmenu kontaktu:
        if (!isTheSameContact()) {
            // When either name field changed, both name and surname are written from the fields.
            contact.setName(etName.getText().toString());
            contact.setSurname(etSurname.getText().toString());
            contact.saveToDb();
            // The contact is exported under source "CustomerContact" with operation
            // "SaveKontaktZakaznika", separately from the address buffers.
            OnlineTransferBuffer buffer = new OnlineTransferBuffer(
                    new Date().getTime(),
                    0,
                    "CustomerContact", // ZDROJ
                    contact.getID(), // ID zaznamu zdroje
                    0,
                    "",
                    "SaveKontaktZakaznika",
                    "", 0, 0, 0, 0,
                    1,
                    "", 2, 0, 0);
            buffer.saveToDb();
            buffers.buffers.add(buffer);
        }

        // Pokud je v bufferu alespon jeden zaznam, spustim notifikaci a export:
        if (buffers.buffers.size() > 0) {
            // Nastaveni, ze kontakt byl editovan:
            SystemConfig.customerContactEdited = true;
            //
            NotificationOnline.runOnlineTransfer(null, "ONETIME", buffers, false);
        }
        // Closes even when nothing was written; for example, with no IDs passed, both address
        // fields empty and the names unchanged, no record is saved, no transfer starts and the
        // flag stays as it was.
        finish();
    }

    /**
     * True only when all three checks are true.
     */
    private boolean isTheSame() {
        if (isTheSameTel() && isTheSameMail() && isTheSameContact()) {
            return true;
        }
        return false;
    }

    /**
     * False whenever no phone record was loaded, so a new phone number never counts as unchanged,
     * even when it is empty.
     */
    private boolean isTheSameTel() {
        if (eladdressTel != null) {
            // An exact string comparison, so a changed letter case or added spaces count as a
            // change.
            if (etTel.getText().toString().equals(eladdressTel.getAddress())) {
                return true;
            }
        }
        return false;
    }

    private boolean isTheSameMail() {
        // Same rule as the phone check: without a loaded mail record it always returns false.
        if (eladdressMail != null) {
            if (etMail.getText().toString().equals(eladdressMail.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both fields must match exactly; a change to either one makes the contact count as changed.
     */
    private boolean isTheSameContact() {
        if (etName.getText().toString().equals(contact.getName()) && etSurname.getText().toString().equals(contact.getSurname())) {
            return true;
        }
        return false;
    }

}
