/*
 * Shows one management diary record, chosen by the integer "EXTRA-MD-ID" intent extra, as a
 * read-only detail screen with edit, copy and contract-detail actions. onCreate binds the views,
 * reads the ID and wires the buttons. onResume calls fillValues, which builds the record, its
 * customer and its contract again and writes every field into the views, so edits made in the
 * editor show up when the user comes back. The button listeners read the record and contract that
 * fillValues last loaded, so they rely on onResume having run before any click.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Contract;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.ManagementDiary;
import cz.xb1.perseus.structures.catalog.DiaryType;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemFunctions;

public class ManagementDiaryDetailActivity extends MotherActivityAppCompat {

    Context mContext;
    FloatingActionButton miniHelp;
    TextView tvTitleCompany, tvMdName, tv_activityTitle;
    TextView tvPersonValue, tvWorkPlaceValue, tvdiaryStatusValue, tvDiaryTypeValue;
    TextView tvWorkTypeValue, tvSubjectValue, tvDatetimeWorkValue, tvWorkerValue, tvHoursValue, tvDatetimeDeadlineValue, tvPriceValue;
    TextView tvDatetimeCreatedValue, tvAuthorValue, tvPrivateFlagValue, tvDatetimeInspectionValue;
    TextView tvInspectorValue, tvInspectionFlagValue, tvOrderValue, tvContractValue, tvCenterValue, tvNoteValue, tvCommentValue;
    Button btContractDetail;
    ImageButton btEdit, btCopy;

    int mdID;

    /**
     * Field initializers run before onCreate, while mdID is still 0, so record and customer start
     * out built for ID 0. fillValues replaces both with the real record on every resume.
     */
    ManagementDiary record = new ManagementDiary(mdID);
    Customer customer = new Customer(record.getCusID());
    /**
     * Stays null until fillValues runs. The contract-detail listener dereferences it and depends
     * on that load having happened.
     */
    Contract contract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        // Nastaveni pro okno aktivity

        SystemFunctions.printCommentSys(getClass().getSimpleName()+" > onCreate(): Spustena aktivita." , 1);
        mContext = this;
        setContentView(R.layout.activity_management_diary_detail);
        tv_activityTitle = (TextView) findViewById(R.id.tv_mdDet_title);
        setTitle("");
        SystemFunctions.getInstance().setColorNavigation(this);                           // nastavi barvu navigacni listy
        SystemFunctions.getInstance().keepScreenOn(this);                       // zapne, aby obrazovka podsvicena byla porad

        miniHelp = (FloatingActionButton) findViewById(R.id.fab_mdDetail);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());     // Inicializace miniHelpu

        tvTitleCompany      = (TextView) findViewById(R.id.tv_mdDet_title1);
        tvMdName            = (TextView) findViewById(R.id.tv_mdDet_Name);
        // The name row is hidden on this screen. The title and company views carry the heading
        // instead.
        tvMdName.setVisibility(View.GONE);

        tv_activityTitle    = (TextView) findViewById(R.id.tv_mdDet_title);

        tvPersonValue       = (TextView) findViewById(R.id.tv_mdDet_personValue);
        tvWorkPlaceValue    = (TextView) findViewById(R.id.tv_mdDet_workPlaceValue);
        tvDiaryTypeValue    = (TextView) findViewById(R.id.tv_mdDet_diaryTypeValue);
        tvdiaryStatusValue  = (TextView) findViewById(R.id.tv_mdDet_diaryStatusValue);
        tvWorkTypeValue     = (TextView) findViewById(R.id.tv_mdDet_workTypeValue);
        tvSubjectValue      = (TextView) findViewById(R.id.tv_mdDet_subjectValue);
        tvDatetimeWorkValue = (TextView) findViewById(R.id.tv_mdDet_datetimeWorkValue);
        tvWorkerValue       = (TextView) findViewById(R.id.tv_mdDet_workerValue);
        tvHoursValue        = (TextView) findViewById(R.id.tv_mdDet_hoursValue);
        tvDatetimeDeadlineValue      = (TextView) findViewById(R.id.tv_mdDet_datetimeDeadlineValue);
        tvPriceValue        = (TextView) findViewById(R.id.tv_mdDet_priceValue);
        tvDatetimeCreatedValue      = (TextView) findViewById(R.id.tv_mdDet_datetimeCreatedValue);
        tvAuthorValue       = (TextView) findViewById(R.id.tv_mdDet_authorValue);
        tvPrivateFlagValue  = (TextView) findViewById(R.id.tv_mdDet_privateFlagValue);
        tvDatetimeInspectionValue      = (TextView) findViewById(R.id.tv_mdDet_datetimeInspectionValue);
        tvInspectorValue    = (TextView) findViewById(R.id.tv_mdDet_inspectorValue);
        tvInspectionFlagValue = (TextView) findViewById(R.id.tv_mdDet_inspectionFlagValue);
        tvOrderValue        = (TextView) findViewById(R.id.tv_mdDet_orderValue);
        tvContractValue     = (TextView) findViewById(R.id.tv_mdDet_contractValue);
        tvCenterValue       = (TextView) findViewById(R.id.tv_mdDet_centerValue);
        tvNoteValue         = (TextView) findViewById(R.id.tv_mdDet_noteValue);
        tvCommentValue      = (TextView) findViewById(R.id.tv_mdDet_commentValue);

        btEdit              = (ImageButton) findViewById(R.id.bt_mdDet_edit);
        btCopy              = (ImageButton) findViewById(R.id.bt_mdDet_copy);
        btContractDetail    = (Button) findViewById(R.id.bt_mdDet_contractDetail);

        // Nacteni parametru
        mdID              = (int) getIntent().getIntExtra("EXTRA-MD-ID", 0);

        // Editace
        btEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The invoice check comes first, so a record that is both invoiced and inspected
                // shows the invoicing message. The editor opens only when neither condition holds.
                if (record.getInvoice()) {
                    SystemFunctions.getInstance().showDialogNeutral(ManagementDiaryDetailActivity.this, SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_mdDet_nelzeEditovatFakturace), true, null);
                } else if (record.getInspectionFlag() == 1) {
                    SystemFunctions.getInstance().showDialogNeutral(ManagementDiaryDetailActivity.this, SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_mdDet_nelzeEditovatKontrola), true, null);
                } else {
                    Intent intent = new Intent(ManagementDiaryDetailActivity.this, MdNewEditActivity.class);
                    // Passes the ID read from the intent, not record.getID(), under the same key
                    // this activity reads.
                    intent.putExtra("EXTRA-MD-ID", mdID);
                    startActivity(intent);
                }
            }
        });

        btContractDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManagementDiaryDetailActivity.this, ContractDetailActivity.class);
                // Uses the contract that fillValues loaded by the record's OIDZAKKTGM01 value.
                intent.putExtra("EXTRA-CONTRACT-ID", contract.getID());
                startActivity(intent);
            }
        });

        btCopy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The ID is read only after copyThisMD returns, so the editor gets whatever ID the
                // record holds at that point. The "COPY" value under "EXTRA-FROM" tells the editor
                // how it was opened.
                record.copyThisMD();
                Intent intent = new Intent(ManagementDiaryDetailActivity.this, MdNewEditActivity.class);
                intent.putExtra("EXTRA-MD-ID", record.getID());
                intent.putExtra("EXTRA-FROM", "COPY");
                startActivity(intent);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // The screen is finished before the log line is written. The default back handling is
        // replaced and super is not called.
        finish();
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after the edit or copy editor closes, not
        // only on first display.
        fillValues();
    }


    /**
     * Builds the record, customer and contract from the current mdID and writes each field into
     * its view. Dates whose getDate() is 0 are shown as empty text. Numeric fields such as hours,
     * private flag, order and center are shown as their raw values via String.valueOf.
     */
    public void fillValues() {
        record = new ManagementDiary (mdID);
        customer = new Customer(record.getCusID());

        contract = new Contract();
        // The contract is created empty and then filled by loadPerOID with the record's
        // OIDZAKKTGM01 value, not looked up by the contract mark shown below.
        contract.loadPerOID(record.getOIDZAKKTGM01());

        tvTitleCompany.setText(customer.getCompany());
        // Appends " č. " and the diary number to the title resource. For diary number 42 the title
        // ends in " č. 42".
        tv_activityTitle.setText(getResources().getString(R.string.act_mdDet_title)+" č. "+record.getDiaryID());
        tvPersonValue.setText(record.getPerson());
        tvWorkPlaceValue.setText(record.getWorkPlace());

        tvdiaryStatusValue.setText(record.getDiaryStatus());
        tvWorkTypeValue.setText(record.getWorkType());
        tvSubjectValue.setText(record.getSubject());
        // A date value of 0 stands for "not set" and blanks the field. Otherwise the "u" pattern
        // output is parsed as an integer and turned into a short day name that is shown next to
        // the formatted date.
        if (record.getDatetimeWork().getDate() == 0) {
            tvDatetimeWorkValue.setText("");
        } else {
            tvDatetimeWorkValue.setText(SystemFunctions.getInstance().getContext().getResources().getString(
                    R.string.act_mdHist_datumProvedenoHodnota,
                    record.getDatetimeWork().getDateOwnFormat("dd.MM.yyy"),
                    SystemFunctions.getDayNameShort(Integer.parseInt(record.getDatetimeWork().getDateOwnFormat("u")))));
        }

        tvWorkerValue.setText(record.getWorker());
        tvHoursValue.setText(String.valueOf(record.getHours()));
        // Same zero-means-unset rule as the work date, but shown as the date alone with no day
        // name.
        if (record.getDatetimeDeadline().getDate()==0) {
            tvDatetimeDeadlineValue.setText("");
        } else {
            tvDatetimeDeadlineValue.setText(record.getDatetimeDeadline().getDateOwnFormat("dd.MM.yyy"));
        }

        tvPriceValue.setText(SystemFunctions.getFormatCurrency(record.getPrice()));
        if (record.getDatetimeCreated().getDate()==0) {
            tvDatetimeCreatedValue.setText("");
        } else {
            tvDatetimeCreatedValue.setText(record.getDatetimeCreated().getDateOwnFormat("dd.MM.yyy"));
        }

        tvAuthorValue.setText(record.getAuthor());
        tvPrivateFlagValue.setText(String.valueOf(record.getPrivateFlag()));
        if (record.getDatetimeInspection().getDate()==0) {
            tvDatetimeInspectionValue.setText("");
        } else {
            tvDatetimeInspectionValue.setText(record.getDatetimeInspection().getDateOwnFormat("dd.MM.yyy"));
        }

        tvInspectorValue.setText(record.getInspector());
        tvOrderValue.setText(String.valueOf(record.getOrder()));
        tvContractValue.setText(record.getContractMark());
        // An empty contract mark hides the contract button. No branch here makes it visible again,
        // so once hidden it stays hidden for the life of this activity.
        if (record.getContractMark().equals("")) {
            btContractDetail.setVisibility(View.GONE);
        }
        tvCenterValue.setText(String.valueOf(record.getCenter()));
        tvNoteValue.setText(record.getNote());
        tvCommentValue.setText(record.getComment());

        // Only the value 1 counts as inspected and gets "yes" on the positive colour. Every other
        // value shows "no" on the negative colour. The same value 1 blocks editing in the edit
        // listener.
        if (record.getInspectionFlag() == 1) {
            tvInspectionFlagValue.setText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.yes));
            tvInspectionFlagValue.setBackgroundColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorPositive));
        } else {
            tvInspectionFlagValue.setText(SystemFunctions.getInstance().getContext().getResources().getString(R.string.no));
            tvInspectionFlagValue.setBackgroundColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorNegative));
        }

        // Typ zaznamu
        switch (record.getDiaryType()) {
            // Types 0 to 3 each get their own background colour. Types 4 to 7 and any other value
            // fall through to transparent, so only the label text tells them apart.
            case 0:
                tvDiaryTypeValue.setBackgroundColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorListTypeYellow));
                break;
            case 1:
                tvDiaryTypeValue.setBackgroundColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorPositive40));
                break;
            case 2:
                tvDiaryTypeValue.setBackgroundColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorListTypeBlue));
                break;
            case 3:
                tvDiaryTypeValue.setBackgroundColor(SystemFunctions.getInstance().getContext().getResources().getColor(R.color.colorListTypeBlue15));
                break;
            case 4:
                tvDiaryTypeValue.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 5:
                tvDiaryTypeValue.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 6:
                tvDiaryTypeValue.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 7:
                tvDiaryTypeValue.setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                tvDiaryTypeValue.setBackgroundColor(Color.TRANSPARENT);
        }
        // The label text comes from DiaryType.getType for the same numeric type that picked the
        // colour above.
        tvDiaryTypeValue.setText(DiaryType.getType(record.getDiaryType()));

    }


}
