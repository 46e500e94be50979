/*
 * Keeps the chosen day in the DateTimeFormat field date and the driver and type choices in
 * spinners backed by the parallel lists driverIDs and typeAltNames, whose indexes match the
 * spinner positions. Both fetches save OnlineTransferBuffer rows and start
 * NotificationOnline.runOnlineTransfer under a tag; the results come back through the public
 * methods driversFetched and orderDetsFetched. The driver list is read from local TempData both on
 * start and after a fetch, so drivers stored earlier are offered until the day changes. Nothing
 * becomes active before orderDetsFetched sees every receiver finished with no failure.
 */
package cz.xb1.perseus.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.TempData;
import cz.xb1.perseus.structures.TempDatas;
import cz.xb1.perseus.structures.catalog.TypeAlt;
import cz.xb1.perseus.structures.catalog.TypeAlts;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Filter of the weighed items: the day the goods were taken over, the driver and the alternative
 * type. "Load drivers" asks the e-shop for the drivers of the day (DRIVERS_WI_FETCH, stored as
 * TempData rows of type DRI); OK fetches the order headers and lines with weighed items for the
 * chosen day, driver and type (ORDERDETS_WI_FETCH). When both have arrived the choice becomes the
 * active one (SystemConfig.activeWIDate, activeWIDriverNum, activeWITypeAlt) and the weighed
 * items menu opens again with it.
 */
public class WeightItemsFilterActivity extends MotherActivityAppCompat {

    /**
     * Used both for the date button text and for the date parameter of every request, so both
     * carry the same day string.
     */
    static final String DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Result code the transfer callbacks treat as success; any other value is handled as an error.
     */
    static final int STATUS_OK = 1;

    DateTimeFormat date;
    Button btDate;
    Spinner spDriver;
    Spinner spTypeAlt;
    TextView tvStatus;

    ArrayList<String> driverIDs = new ArrayList<>();
    ArrayList<String> typeAltNames = new ArrayList<>();
    /**
     * Set by a failed answer to either order request and cleared only when OK starts a new fetch,
     * so one failure blocks activation even if the other request succeeds.
     */
    boolean orderDetsFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        setContentView(R.layout.activity_weight_items_filter);

        date = new DateTimeFormat();
        // A stored date of 0 counts as unset, and today is used instead.
        if (SystemConfig.activeWIDate != null && SystemConfig.activeWIDate.getDate() != 0) {
            date.setDate(SystemConfig.activeWIDate.getDate());
        } else {
            date.setNowDate();
        }

        btDate = findViewById(R.id.bt_wiFilter_date);
        spDriver = findViewById(R.id.sp_wiFilter_driver);
        spTypeAlt = findViewById(R.id.sp_wiFilter_typeAlt);
        tvStatus = findViewById(R.id.tv_wiFilter_status);

        btDate.setText(date.getDateOwnFormat(DATE_FORMAT));
        btDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        findViewById(R.id.bt_wiFilter_loadDrivers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchDrivers();
            }
        });

        findViewById(R.id.bt_wiFilter_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchOrderDets();
            }
        });

        // The first entry, empty, means every alternative type.
        ArrayList<String> typeAltLabels = new ArrayList<>();
        // Index 0 of typeAltNames is the empty name, paired with the all-types label, so the first
        // row sends an empty typeAlt.
        typeAltNames.add("");
        typeAltLabels.add(getResources().getString(R.string.act_wiFilter_vsechnyDruhy));
        // The types come from the catalog table sorted by name.
        for (TypeAlt typeAlt : new TypeAlts().getTypesAlt("", null, null, null, null, DBD.tbCatTypeAlt + ".name", null)) {
            typeAltNames.add(typeAlt.getName());
            typeAltLabels.add(typeAlt.getName() + ": " + typeAlt.getDescription());
        }
        spTypeAlt.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, typeAltLabels));
        // The previous type is restored only if it is still in the list; an empty stored type
        // selects the first row, and an unknown one leaves the spinner on its default.
        if (SystemConfig.activeWITypeAlt != null && typeAltNames.contains(SystemConfig.activeWITypeAlt)) {
            spTypeAlt.setSelection(typeAltNames.indexOf(SystemConfig.activeWITypeAlt));
        }

        loadDrivers();
        // -1 means no active driver; a stored driver is selected only if it is among the drivers
        // now in TempData.
        if (SystemConfig.activeWIDriverNum != -1 && driverIDs.contains(String.valueOf(SystemConfig.activeWIDriverNum))) {
            spDriver.setSelection(driverIDs.indexOf(String.valueOf(SystemConfig.activeWIDriverNum)));
        }
    }

    void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getDate());
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Month is zero-based as Calendar gives it and is passed through unchanged; with
                // the time set to 00:00:00.000 the stored value is midnight of the picked day.
                picked.set(year, month, dayOfMonth, 0, 0, 0);
                picked.set(Calendar.MILLISECOND, 0);
                date.setDate(picked.getTimeInMillis());
                btDate.setText(date.getDateOwnFormat(DATE_FORMAT));
                // The drivers loaded belong to the previous day.
                driverIDs.clear();
                // With driverIDs empty, fetchOrderDets refuses OK until drivers are loaded for the
                // new day.
                spDriver.setAdapter(new ArrayAdapter<>(WeightItemsFilterActivity.this, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>()));
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Fills the driver spinner from the TempData rows of type DRI, labelled with the driver's
     * name where the HHT list knows it.
     */
    void loadDrivers() {
        // driverIDs and labels are built in step, one entry per TempData row ordered by key.
        driverIDs.clear();
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<TempData> drivers = new TempDatas().getTempDatas("", "type = ?", new String[]{TempData.TYPE_WI_DRIVERS}, null, null, "key", null);
        for (TempData driver : drivers) {
            HHT hht = new HHT();
            hht.loadPerDriverID(driver.getKey());
            driverIDs.add(driver.getKey());
            // getID() 0 means no HHT matched the driver ID, so the bare key is shown, e.g. 17;
            // otherwise 17: followed by the driver name.
            labels.add(hht.getID() == 0 ? driver.getKey() : driver.getKey() + ": " + hht.getDriverName());
        }
        spDriver.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, labels));
    }

    void fetchDrivers() {
        // Delete mode 1 empties the TempData table before the answer is stored.
        OnlineTransferBuffer buffer = new OnlineTransferBuffer(new Date().getTime(), 0, "TempData", 0, 0, "",
                "GetRidiceVahovychPolozek", "", 0, 0, 0, 1, 0, "", 2, 0, 0);
        buffer.addParameter("date", date.getDateOwnFormat(DATE_FORMAT));
        // The buffer is saved before the transfer is started with it.
        buffer.saveToDb();
        tvStatus.setText(R.string.act_wiFilter_nacitamRidice);
        // The answer arrives through driversFetched; until then the status shows that drivers are
        // loading.
        NotificationOnline.runOnlineTransfer(this, "DRIVERS_WI_FETCH", buffer, true);
    }

    public void driversFetched(int result, String error) {
        SystemFunctions.printComment("WeightItemsFilterActivity > driversFetched(): vysledek " + result + " " + error);
        if (result == STATUS_OK) {
            loadDrivers();
            // On success the spinner is refilled from TempData and the status says whether any
            // driver came back.
            tvStatus.setText(driverIDs.isEmpty() ? R.string.act_wiFilter_zadniRidici : R.string.act_wiFilter_ridiciNacteni);
        } else {
            tvStatus.setText(getResources().getString(R.string.act_wiFilter_chyba, error == null ? "" : error));
        }
    }

    void fetchOrderDets() {
        // getSelectedItemPosition is -1 when nothing is selected; an empty driverIDs means no
        // drivers are loaded for this day.
        if (spDriver.getSelectedItemPosition() < 0 || driverIDs.isEmpty()) {
            Toast.makeText(this, R.string.act_wiFilter_vyberteRidice, Toast.LENGTH_LONG).show();
            return;
        }
        String driver = driverIDs.get(spDriver.getSelectedItemPosition());
        // Position 0 gives the empty type, meaning all types.
        String typeAlt = typeAltNames.get(spTypeAlt.getSelectedItemPosition());

        OnlineTransferBuffers buffers = new OnlineTransferBuffers();
        buffers.buffers = new ArrayList<>();
        // Headers and lines travel as two buffers in one transfer, and orderDetsFetched is called
        // for each of them.
        buffers.buffers.add(orderBuffer("Order", "GetObjednavkyHlavickyVahovychPolozek", driver, typeAlt));
        buffers.buffers.add(orderBuffer("OrderDet", "GetObjednavkyPolozkyVahovychPolozek", driver, typeAlt));

        orderDetsFailed = false;
        tvStatus.setText(R.string.act_wiFilter_nacitamPolozky);
        NotificationOnline.runOnlineTransfer(this, "ORDERDETS_WI_FETCH", buffers, true);
    }

    private OnlineTransferBuffer orderBuffer(String structureClass, String eshopClass, String driver, String typeAlt) {
        // These buffers pass 0 where fetchDrivers passes the delete mode 1; both carry the same
        // day, driver and type parameters.
        OnlineTransferBuffer buffer = new OnlineTransferBuffer(new Date().getTime(), 0, structureClass, 0, 0, "",
                eshopClass, "", 0, 0, 0, 0, 0, "", 2, 0, 0);
        buffer.addParameter("date", date.getDateOwnFormat(DATE_FORMAT));
        buffer.addParameter("driver", driver);
        buffer.addParameter("typeAlt", typeAlt);
        buffer.saveToDb();
        return buffer;
    }

    /**
     * Called once for the headers and once for the lines; the filter becomes active when the last
     * of them has arrived and none failed.
     */
    public void orderDetsFetched(int result, String error) {
        SystemFunctions.printComment("WeightItemsFilterActivity > orderDetsFetched(): vysledek " + result + " " + error);
        if (result != STATUS_OK) {
            orderDetsFailed = true;
            tvStatus.setText(getResources().getString(R.string.act_wiFilter_chyba, error == null ? "" : error));
        }
        // Earlier calls return while the finished count is below the total, and any call returns
        // once a failure is recorded; only a last call with no failure goes on.
        if (NotificationOnline.recieversFinished < NotificationOnline.recieversTotalCount || orderDetsFailed) {
            return;
        }
        // The choice is read from the widgets at this moment; a new DateTimeFormat is stored, so
        // later changes to date do not reach the active day.
        SystemConfig.activeWIDate = new DateTimeFormat(date.getDate());
        // Driver keys are held as text in driverIDs and stored here as an int.
        SystemConfig.activeWIDriverNum = Integer.parseInt(driverIDs.get(spDriver.getSelectedItemPosition()));
        SystemConfig.activeWITypeAlt = typeAltNames.get(spTypeAlt.getSelectedItemPosition());

        Intent intent = new Intent(this, WeightItemsMenuActivity.class);
        // CLEAR_TOP removes screens above an existing menu instance, so the menu comes back with
        // the new filter, and this screen then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
