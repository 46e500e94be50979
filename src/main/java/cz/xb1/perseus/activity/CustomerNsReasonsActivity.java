/*
 * Records why the customer of the current visit was not served and lets the user set, change or
 * remove a follow-up reminder for that customer. onCreate adds one radio button per no-service
 * reason, using the reason ID as the button's view ID, and preselects the reminder type from any
 * stored CustomerReminder. Picking a reason writes its ID into SystemConfig.visit at once. Save
 * then stores or deletes the reminder. If an order for this customer already exists from the
 * visit's date onward, the reason buttons are disabled.
 */
package cz.xb1.perseus.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.CustomerReminder;
import cz.xb1.perseus.structures.NsReason;
import cz.xb1.perseus.structures.NsReasons;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class CustomerNsReasonsActivity extends MotherActivityAppCompat {

    // Promenne
    TextView tv_activityTitle;

    // Controls
    Button btSave, btCancel;
    EditText etOtherText;
    RadioGroup rgReminder;

    FloatingActionButton miniHelp;

    /**
     * Loaded by the customer's cusID in onCreate; an ID above 0 means a stored reminder exists,
     * which Save may update or delete.
     */
    CustomerReminder reminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pozadi pro modalni okno
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        // Obsah aktivity je ze samostatneho layout
        setContentView(R.layout.activity_customer_ns_reasons);

        tv_activityTitle = (TextView) findViewById(R.id.tv_cusNsReason_title);

        // Nastaveni barevne navigace
        SystemFunctions.getInstance().setColorNavigation(this);
        // Obrazovka je stale zapnutá
        SystemFunctions.getInstance().keepScreenOn(this);


        // INICIALIZACE COMPONENT
        btSave = (Button) findViewById(R.id.bt_cusNsReason_save);
        btCancel = (Button) findViewById(R.id.bt_cusNsReason_cancel);
        etOtherText = (EditText) findViewById(R.id.et_cusNsReason_otherText);
        rgReminder = (RadioGroup) findViewById(R.id.rg_cusNsReason_reminder);

        miniHelp = (FloatingActionButton) findViewById(R.id.fab_cusNsReason);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

        // Zavedeni upozorneni...
        reminder = new CustomerReminder();
        reminder.loadPerCusCusID(SystemConfig.visitCustomer.getCusID());

        // seznam duvodu do radio group
        NsReasons reasons = new NsReasons();
        // Loads the reasons into reasons.nsReasons, which may be null; in that case the whole
        // reasons block is hidden.
        reasons.getNsReasons(null, null, null, null, "reasonID", null);
        RadioButton currButton;
        RadioGroup rgReasons = (RadioGroup) findViewById(R.id.rg_cusNsReason_reasons);


        if (reasons.nsReasons != null) {
            // Radio tlacitko pro kazdy duvod
            for (NsReason r:reasons.nsReasons) {
                currButton = new RadioButton(this);
                currButton.setText(r.getReasonText());
                // Because the view ID is the reason ID, the checked button ID in this group can be
                // stored directly as the reason ID.
                currButton.setId(r.getReasonID());
                rgReasons.addView(currButton);
            }
        }
        else
            findViewById(R.id.ll_cusNsReason_reasonsLayout).setVisibility(View.GONE);

        // Zobrazeni ulozeneho upozorneni
        if (reminder != null) {
            // Only a stored reminder is shown. Types map as 1 call, 2 visit, 3 other, and any
            // other value selects "nothing". The text field is enabled by hand for type 3 because
            // the reminder listener is attached later and does not fire here.
            if (reminder.getID() > 0) {
                switch (reminder.getType()) {
                    case 1:
                        rgReminder.check(R.id.rb_cusNsReason_call);
                        break;
                    case 2:
                        rgReminder.check(R.id.rb_cusNsReason_visit);
                        break;
                    case 3:
                        rgReminder.check(R.id.rb_cusNsReason_other);
                        etOtherText.setEnabled(true);
                        break;
                    default:
                        rgReminder.check(R.id.rb_cusNsReason_nothing);
                        break;
                }
                // Muze obsahovat hodnotu i u jineho typu nez "jine"
                etOtherText.setText(reminder.getOtherText());
            }
        }

        // Pokud uz existuje objednavka, duvody se deaktivuji
        DatabaseHelper dbHelperOrders = DatabaseHelper.getInstance();

        // Counts orders for this customer created at or after the visit's date. With none, it only
        // logs; otherwise every reason button is disabled, and any already-checked one stays
        // checked.
        if (dbHelperOrders.getSelectSimple(DBD.tbOrders, new String[]{"ID"}, "cusID = '" + SystemConfig.visitCustomer.getCusID() + "' AND datetimeCreate >= " + SystemConfig.visit.getDateTime().getDate()).size()==0)
            SystemFunctions.printComment("Nebyla provedena objednavka " + SystemConfig.visit.getDateTime().getSimpleDateTime());
        else {
            for (int i = 0; i < rgReasons.getChildCount(); i++) {
                ((RadioButton) rgReasons.getChildAt(i)).setEnabled(false);
            }
        }

        // Click listener - Save
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uložení vybraného důvodu do Visitu
                if ((rgReasons.getCheckedRadioButtonId()!=View.NO_ID))
                    SystemConfig.visit.setNoServiceReasonID(String.valueOf(rgReasons.getCheckedRadioButtonId()));

                // "Nothing" deletes a stored reminder if there is one and does not save a new one.
                if (rgReminder.getCheckedRadioButtonId() == R.id.rb_cusNsReason_nothing) {
                    if ((reminder != null) && (reminder.getID() > 0))
                        reminder.deleteFromDb();
                }
                else {
                    if (reminder==null)
                        reminder = new CustomerReminder();
                    // When no reminder button is checked, the checked ID is NO_ID. That is not the
                    // "nothing" button, so this branch runs and saves a reminder of type 0.
                    switch (rgReminder.getCheckedRadioButtonId()) {
                        case R.id.rb_cusNsReason_call:
                            reminder.setType(1);
                            break;
                        case R.id.rb_cusNsReason_visit:
                            reminder.setType(2);
                            break;
                        case R.id.rb_cusNsReason_other:
                            reminder.setType(3);
                            break;
                        default:
                            reminder.setType(0);
                            break;
                    }
                    // Text se uklada u vsech typu
                    reminder.setOtherText(etOtherText.getText().toString());

                    // The customer ID is set on every save, so a reminder created here is tied to
                    // the visited customer.
                    reminder.setCusCusID(SystemConfig.visitCustomer.getCusID());
                    reminder.saveToDb();
                }

                // Uzavřít Aktivitu
                CustomerNsReasonsActivity.this.finish();
            }
        });

        // Click listener - Cancel
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uzavřít Aktivitu
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > btCancel.onClick()", 1);
                // Cancel does not undo the reason already written to the visit by the reasons
                // listener.
                CustomerNsReasonsActivity.this.finish();
            }
        });

        // Vybrany duvod se hned uklada do navstevy
        rgReasons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stored as soon as the choice changes, so the reason stays on the visit even when
                // the user leaves with Cancel or back; Save writes it again.
                SystemConfig.visit.setNoServiceReasonID(String.valueOf(checkedId));
                SystemFunctions.printComment("CustomerNsreasonsActivity > kliknuto duvod neobslouzeni " + checkedId);
            }
        });

        // Listener klikance (zda "jiné" je vybrané)
        rgReminder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reakce na upozornění (zda je cosi vybrané a zda to je jiné...)
                SystemFunctions.printComment("CustomerNsreasonsActivity > kliknuto na upozorneni " + checkedId);
                // The text field is editable only for "other". Text entered earlier is kept when
                // another type is picked, and Save stores it for every type.
                if (checkedId == R.id.rb_cusNsReason_other) {
                    etOtherText.setEnabled(true);
                    etOtherText.requestFocus();
                }
                else
                    etOtherText.setEnabled(false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back closes without touching the reminder; any reason picked is already stored on the
        // visit.
        this.finish();
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
    }
}
