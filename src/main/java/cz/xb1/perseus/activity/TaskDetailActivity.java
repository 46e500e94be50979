/*
 * Shows one task for a customer and lets its author edit its text, mark it as the device's own "my
 * task" category, save it or delete it. Each save or delete is written to the local database and
 * then passed to an online transfer. onCreate loads the task whose ID comes from the intent; ID 0
 * means a new task for the visited customer. onCreate also enables the switch only when no other
 * "my task" blocks it. Save and delete both end in onBackPressed, which closes at once when the
 * field matches the task text and otherwise asks for confirmation.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.structures.Task;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.Date;

public class TaskDetailActivity extends MotherActivityAppCompat {

    /**
     * Task ID read from the intent extra; 0 when the extra is absent, which the code treats as
     * creating a new task.
     */
    int taskID;
    /**
     * Replaced by a fresh Task when a new task is saved; onBackPressed compares its text with the
     * edit field.
     */
    Task task;
    Customer customer;
    Button btSave, btClear;
    EditText etText;
    TextView tvName;
    Context mContext;
    FloatingActionButton miniHelp;
    SwitchCompat swMyTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_task_detail);
        mContext = this;
        SystemFunctions.getInstance().setColorNavigation(this);
        this.setTitle("");
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        miniHelp = findViewById(R.id.fab_taskDetail);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());
        setFinishOnTouchOutside(false);
        swMyTask = findViewById(R.id.sw_act_taskDet_myTask);
        //zjisteni, zda mam ukol vytvorit znovu nebo editovat existujici
        taskID = getIntent().getIntExtra("EXTRA-TASK-ID", 0);
        // A Task built from ID 0 is the "new task" case; the branch below tells the two cases
        // apart by getID() > 0.
        task = new Task(taskID);
        // Initial switch state for an existing task; the new-task branch below overrides it.
        swMyTask.setChecked(task.getCategory() == SystemConfig.MY_TASK_CATEGORY);
        if (task.getID() > 0) {
            SystemFunctions.printComment("DaskDetailActivity > onCreate(): nacten existujici ukol");
            customer = new Customer(task.getCusCusID());
            Task task2 = new Task();
            // Looks up this device's "my task" for the same customer, using the HHT ID as a string
            // author key, the same form written by setAuthor on save.
            task2.loadPerCusCusIDAndAuthorAndCategory(customer.getCusID(), String.valueOf(SystemConfig.activeOlympHHT.getHhtID()), SystemConfig.MY_TASK_CATEGORY);
            SystemFunctions.printComment("DaskDetailActivity > onCreate(): " + task2.getID() + " " + task2.getText() + " " + task.getID());
            SystemFunctions.printComment("TaskDetailActivity > onCreate(): " + (task2.getID() > 0) + " " + (task2.getCategory() == SystemConfig.MY_TASK_CATEGORY) + " " + (task2.getID() != task.getID()));
            // The switch is locked only when a different task already holds the "my task"
            // category. The task being edited is excluded by the ID check, so its own "my task"
            // flag can still be switched off.
            if (task2.getID() > 0 && task2.getCategory() == SystemConfig.MY_TASK_CATEGORY && task2.getID() != task.getID()) {
                swMyTask.setEnabled(false);
                SystemFunctions.printComment("DaskDetailActivity > onCreate(): uz existuje muj ukol, tedy tento nemuze byt prepnut na muj");
            } else {
                swMyTask.setEnabled(true);
                SystemFunctions.printComment("DaskDetailActivity > onCreate(): neexistuje muj ukol, nastavuju prepinac na muj");
            }
        } else {
            SystemFunctions.printComment("DaskDetailActivity > onCreate(): bude se vytvaret novy ukol");
            // New tasks belong to the customer of the current visit; the save handler reads the
            // same SystemConfig.visitCustomer for setCusCusID.
            customer = SystemConfig.visitCustomer;
            Task task2 = new Task();
            task2.loadPerCusCusIDAndAuthorAndCategory(SystemConfig.visitCustomer.getCusID(), String.valueOf(SystemConfig.activeOlympHHT.getHhtID()), SystemConfig.MY_TASK_CATEGORY);
            if (task2.getID() > 0) {
                SystemFunctions.printComment("DaskDetailActivity > onCreate(): uz existuje muj ukol");
                // A new task cannot become a second "my task", so the switch is forced off and
                // locked.
                swMyTask.setEnabled(false);
                swMyTask.setChecked(false);
            } else {
                SystemFunctions.printComment("DaskDetailActivity > onCreate(): neexistuje muj ukol");
                SystemFunctions.printComment("DaskDetailActivity > onCreate(): " + task2.getID() + " " + task2.getCategory() + " " + task2.getText() + " " + task.getID());
                swMyTask.setEnabled(true);
                // With no "my task" yet, a new task defaults to being one.
                swMyTask.setChecked(true);
            }
        }
        SystemFunctions.printComment("Nacten task s oid " + task.getOid());
        etText = findViewById(R.id.et_taskEdit_task);
        btSave = findViewById(R.id.bt_taskDetail_save);
        btClear = findViewById(R.id.bt_taskEdit_clear);
        tvName = findViewById(R.id.tv_taskDetail_Name);
        etText.setText(task.getText());
        tvName.setText(customer.getPersonName());
        //editaci ukolu muze totiz ukolovat jen jeho autor
        if (!task.getAuthor().equals(String.valueOf(SystemConfig.activeOlympHHT.getHhtID())) && task.getID() != 0) {
            etText.setEnabled(false);
            btSave.setVisibility(View.GONE);
            btClear.setVisibility(View.GONE);
        }
        etText.clearFocus();
        //ulozeni provedenych udaju
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys("TaskDetailActivity > btSave.onClick():", 1);
                //existuje ukol
                if (task != null && task.getID() != 0) {
                    //edituju jeho text
                    SystemFunctions.printComment("TaskDetailActivity > btSave.onClick(): editace ukolu");
                    //pokud nedoslo ke zmene textu, nic se neprovede
                    if (isTheSame()) {
                        onBackPressed();
                        return;
                    }
                    //posilam pouze zmenene ukoly
                    SystemFunctions.printComment("TaskDetailActivity > btSave.onClick(): v textu byla provedena zmena");
                    // taskNewCreated is raised when the text goes from empty to filled or is
                    // cleared. For example, "" to "call back" sets it, but "a" to "b" does not.
                    if (task.getText().equals("") || String.valueOf(etText.getText()).equals("") ) {
                        SystemConfig.taskNewCreated = true;
                    }
                    task.setText(String.valueOf(etText.getText()));
                    // The category and subject are rewritten only when the switch disagrees with
                    // the stored category, so an unchanged flag keeps its subject.
                    if (swMyTask.isChecked() != (task.getCategory() == SystemConfig.MY_TASK_CATEGORY)) {
                        setCategoryFromSwitch();
                    }
                    task.setChangeStatus(Structure.CHANGE_STATUS_EDIT);
                    task.saveToDb();
                } else {
                    //vytvarim novy ukol
                    SystemFunctions.printComment("TaskDetailActivity > btSave.onClick(): vytvareni noveho ukolu");
                    //nezadal zadny text - nemusim ho ukladat
                    if (String.valueOf(etText.getText()).equals("")) {
                        onBackPressed();
                        return;
                    }
                    SystemFunctions.printComment("TaskDetailActivity > btSave.onClick(): text ukolu neni prazdny");
                    task = new Task();
                    // The loaded Task is discarded, and the new one gets a freshly generated OID
                    // before its fields are filled.
                    task.setOid(SystemFunctions.getInstance().genOID());
                    task.setText(String.valueOf(etText.getText()));
                    task.setAuthor(String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
                    // Must follow setAuthor, because setCategoryFromSwitch builds the subject from
                    // the author.
                    setCategoryFromSwitch();
                    task.setCusCusID(SystemConfig.visitCustomer.getCusID());
                    DateTimeFormat datum = new DateTimeFormat();
                    datum.setNowDate();
                    task.setDatetimeCreate(datum.getDate());
                    task.setChangeStatus(Structure.CHANGE_STATUS_NEW); //vytvoreny
                    task.saveToDb();
                    SystemConfig.taskNewCreated = true;
                }
                // Built after saveToDb, so the buffer records the task's ID as it stands after the
                // save. It is stored locally before the one-time transfer runs.
                OnlineTransferBuffer onlineTransferBuffer = new OnlineTransferBuffer(new Date().getTime(), 0, "Task", task.getID(), 0, "", "SavePoldenMobile", "", 0, 0, 0, 0, 1, "", 2, 0, 0);
                onlineTransferBuffer.saveToDb();
                NotificationOnline.runOnlineTransfer(null, "ONETIME", onlineTransferBuffer, false);
                // After a save, the task text equals the field, so onBackPressed finishes without
                // asking.
                onBackPressed();
            }
        });
        //odstraneni ukolu
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys("TaskDetailActivity > btClear.onClick():", 1);
                SystemFunctions.getInstance().showDialog(mContext, SystemFunctions.DIALOG_QUESTION,
                        getResources().getString(R.string.act_taskEdit_odstranitUkol),
                        true,
                        getResources().getString(R.string.yes),
                        "",
                        getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Delete is a flag set on the record and saved. It is followed by
                                // the same transfer buffer as a save and by taskNewCreated, so the
                                // change is both synced and signalled.
                                task.setDeleted(true);
                                task.saveToDb();
                                OnlineTransferBuffer onlineTransferBuffer = new OnlineTransferBuffer(new Date().getTime(), 0, "Task", task.getID(), 0, "", "SavePoldenMobile", "", 0, 0, 0, 0, 1, "", 2, 0, 0);
                                onlineTransferBuffer.saveToDb();
                                NotificationOnline.runOnlineTransfer(null, "ONETIME", onlineTransferBuffer, false);
                                SystemConfig.taskNewCreated = true;
                                onBackPressed();
                            }
                        },
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }
        });
    }

    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
        // Only the text is compared, so a switch change alone closes without a prompt. For
        // example, stored "a" and field "a" finish at once, while field "ab" opens the question
        // dialog.
        if (task.getText().equals(etText.getText().toString())) {
            finish();
        } else {
            // "Yes" discards the edits and finishes; the second button only logs and leaves the
            // activity open.
            SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION,
                    getResources().getString(R.string.act_taskEdit_ukoncitEditaci),
                    true,
                    getResources().getString(R.string.yes),
                    "",
                    getResources().getString(R.string.act_taskEdit_zpet),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SystemFunctions.printCommentSys("TaskDetailActivity > onBackPressed(): kliknuto na ANO", 1);
                            finish();
                        }
                    },
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SystemFunctions.printCommentSys("TaskDetailActivity > onBackPressed(): kliknuto na Zpet", 1);
                        }
                    });
        }
    }

    /**
     * Sets the task's category and subject from the "my task" switch.
     */
    private void setCategoryFromSwitch() {
        if (swMyTask.isChecked()) {
            //na prepinac jsem kliknul - je muj ukol
            task.setCategory(SystemConfig.MY_TASK_CATEGORY);
            // The subject is built from the author, e.g. author "12" gives "Perseus HHT č. 12".
            task.setSubject("Perseus HHT č. " + task.getAuthor());
        } else {
            // Category 0 is the "not my task" value that isTheSame checks for when the switch is
            // off.
            task.setCategory(0);
            task.setSubject("");
        }
    }

    /**
     * Vraci, zda nebyla provedena zadna zmena
     */
    private boolean isTheSame() {
        // With no task there is nothing to compare, so it counts as changed.
        if (task == null) {
            return false;
        }
        // The text must match, and the switch must agree with the category: on with
        // MY_TASK_CATEGORY, or off with 0. A task with some other category and the switch off is
        // reported as changed even when the text is equal.
        return etText.getText().toString().equals(task.getText()) &&
                (
                        (swMyTask.isChecked() && task.getCategory() == SystemConfig.MY_TASK_CATEGORY)
                                || (!swMyTask.isChecked() && task.getCategory() == 0)
                );
    }
}
