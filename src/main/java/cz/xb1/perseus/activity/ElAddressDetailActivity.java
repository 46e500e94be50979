/*
 * Shows one stored electronic address of a customer contact as read-only text, with buttons to
 * edit or delete it. The address ID comes from the intent once in onCreate, and onResume calls
 * fillValues each time the screen returns, so changes made in the editor appear when the user
 * comes back. fillValues loads the address, then its contact through the contact OID stored on the
 * address, then the contact's customer. Delete asks for confirmation, flags the record deleted,
 * saves it, stores an export buffer, starts a one-time online transfer, sets
 * SystemConfig.customerContactEdited and closes the screen.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.structures.ElAddress;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Date;

/**
 * Class pro detail elektronickych adres kontaktu zakaznika.
 */
public class ElAddressDetailActivity extends MotherActivityAppCompat {
    /**
     * Extra pro ID elektronicke adresy, ktera se ma nacist (int)
     */
    public static final String EXTRA_EL_ADDR_ID = "EXTRA_EL_ADDR_ID";
    Context mContext;
    //Gui
    TextView tv_activityTitle;
    TextView tvContactName;
    TextView tvCustomerName;
    TextView tvTypeValue;
    TextView tvAddressValue;
    TextView tvDescriptionValue;
    TextView tvOrderValue;
    TextView tvTransferValue;
    TextView tvPriorityValue;
    TextView tvModuleValue;
    // Floating  tlacitka:
    FloatingActionButton miniHelp;
    ImageButton btEdit;
    ImageButton btDelete;
    // Promenne:
    int eladdrID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Vypnuti standardniho Pozadi pod aktivitou
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        mContext = this;

        setContentView(R.layout.activity_el_address_detail);
        // The title view is looked up again further down; both lookups use the same resource ID.
        tv_activityTitle = (TextView) findViewById(R.id.tv_elAddrDet_title);
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);
        // Floating minihelp:
        miniHelp = (FloatingActionButton) findViewById(R.id.fab_elAddrDetail);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());
        //
        tvContactName = (TextView) findViewById(R.id.tv_elAddrDet_contact);
        tvCustomerName = (TextView) findViewById(R.id.tv_elAddrDet_customer);
        tv_activityTitle = (TextView) findViewById(R.id.tv_elAddrDet_title);
        tvTypeValue = (TextView) findViewById(R.id.tv_elAddrDet_typeValue);
        tvAddressValue = (TextView) findViewById(R.id.tv_elAddrDet_addressValue);
        tvDescriptionValue = (TextView) findViewById(R.id.tv_elAddrDet_descriptionValue);
        tvOrderValue = (TextView) findViewById(R.id.tv_elAddrDet_orderValue);
        tvTransferValue = (TextView) findViewById(R.id.tv_elAddrDet_transferValue);
        tvPriorityValue = (TextView) findViewById(R.id.tv_elAddrDet_priorityValue);
        tvModuleValue = (TextView) findViewById(R.id.tv_elAddrDet_moduleValue);

        btEdit = (ImageButton) findViewById(R.id.bt_elAddrDet_edit);
        btDelete = (ImageButton) findViewById(R.id.bt_elAddrDet_delete);

        // Nacteni ID:
        eladdrID = getIntent().getIntExtra(EXTRA_EL_ADDR_ID, 0);
        // OnClick moznosti:
        // Tlacitko pro editaci:
        btEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is sent under the literal key "EXTRA_ELADDR_ID", which must match the key
                // ElAddressNewEditActivity reads; EXTRA_EL_ADDR_ID is only the key this screen
                // reads.
                Intent intent = new Intent(ElAddressDetailActivity.this, ElAddressNewEditActivity.class);
                intent.putExtra("EXTRA_ELADDR_ID", eladdrID); // Posilame ID adresy na editaci
                startActivity(intent);
            }
        });
        // Tlacitko pro smazani:
        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog:
                SystemFunctions.getInstance().showDialog(ElAddressDetailActivity.this,
                        SystemFunctions.DIALOG_QUESTION,
                        getResources().getString(R.string.act_elAddrDet_chceteSmazat), // Chcete opravdu smazat?
                        true,
                        getResources().getString(R.string.yes), // Ano
                        "",
                        getResources().getString(R.string.no), // Ne
                        new DialogInterface.OnClickListener() { // Listener pro tlačitko ANO:
                            @Override
                            public void onClick(DialogInterface dialog, int which) { // Requst na smazani adresy:
                                // Zmena priznaku deleted a export aktualizovaneho zaznamu:
                                ElAddress customerContact = new ElAddress(eladdrID);
                                customerContact.setDeleted(true);
                                customerContact.saveToDb(); // Ulozeni adresy
                                // Vytvoreni bufferu pro export:
                                OnlineTransferBuffer buffer = new OnlineTransferBuffer(new Date().getTime(), 0, "ElAddress", customerContact.getID(), 0, "", "SaveElAdresuKontaktuZakaznika", "", 0, 0, 0, 0, 1, "", 2, 0, 0);
                                // The buffer is stored in the database before runOnlineTransfer is
                                // called with mode "ONETIME" and this single buffer.
                                buffer.saveToDb();
                                // Pokus o onlien prenos:
                                NotificationOnline.runOnlineTransfer(null, "ONETIME", buffer, false);
                                // Sets the static flag held in SystemConfig; the edit-from-visit
                                // screen sets the same flag after its saves.
                                SystemConfig.customerContactEdited = true;
                                // ---------------------------------------------------------------------
                                finish(); // Zavreni aktivity po smazani adresy
                                // ---------------------------------------------------------------------
                            }
                        },
                        null,
                        new DialogInterface.OnClickListener() { // Listener pro tlačitko NE:
                            // Empty listener: answering no leaves the record and the screen
                            // unchanged.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }
        });
    }


    // --------------------------------------------------------------------------------------------
    //
    // onResume()
    //
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, is what refreshes the fields after the
        // editor closes.
        fillValues();
    }

    // --------------------------------------------------------------------------------------------
    //
    // onBackPressed()
    //
    @Override
    public void onBackPressed() {
        // Back always closes this screen; the log call runs after finish() because finish() does
        // not stop the method.
        finish(); // force finish on back
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
    }

    // --------------------------------------------------------------------------------------------
    public void fillValues() {
        // Everything is reloaded from the database on each call, using eladdrID from the intent (0
        // when the extra was missing).
        ElAddress eladdr = new ElAddress(eladdrID);
        // Nactu kontakt:
        CustomerContact cuscont = new CustomerContact();
        // The contact is found through the OID the address stores, not through an ID, and the
        // customer is then built from the contact's getCusCusID().
        cuscont.loadPerOID(eladdr.getOIDADRKTGD01());
        // Nactu zakaznika (parent kontaktu):
        Customer customer = new Customer(cuscont.getCusCusID());
        // Plnim vstupni pole:
        setTitle("");
        // Name and surname are joined with one space, so "Name" and "Surname" show as "Name
        // Surname".
        tvContactName.setText(cuscont.getName() + " " + cuscont.getSurname());
        tvCustomerName.setText(customer.getCompany());
        tvTypeValue.setText(eladdr.getType());
        tvAddressValue.setText(eladdr.getAddress());
        tvDescriptionValue.setText(eladdr.getDescription());
        // Appending "" turns the int into a String; TextView.setText(int) would treat the number
        // as a string resource ID.
        tvOrderValue.setText(eladdr.getOrder() + "");
        tvTransferValue.setText(eladdr.getTransferText());
        tvPriorityValue.setText(eladdr.getPriorityText());
        tvModuleValue.setText(eladdr.getModule());
    }
}
