/*
 * Shows the customer being visited, taken from SystemConfig.visitCustomer, and is the hub from
 * which a visit's documents and side screens are opened. onCreate builds the header and info
 * boxes, loads and clears records with state 0, creates SystemConfig.visit if none exists,
 * configures every button by permission and add-on, starts the shared GPS polling thread and
 * restores the saved order of the movable info boxes. onResume refreshes the contact, task,
 * notification and reminder data. Document buttons go through checkCustomer, setTransaction, an
 * optional showDialogVendors step and createOrder, then open OrderActivity. Leaving goes through
 * onBackPressed, the quit dialogs and finishVisit, which clears the shared visit fields and saves
 * the Visit.
 */
package cz.xb1.perseus.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.structures.CustomerContacts;
import cz.xb1.perseus.structures.CustomerReminder;
import cz.xb1.perseus.structures.ElAddress;
import cz.xb1.perseus.structures.ElAddresses;
import cz.xb1.perseus.structures.NsReason;
import cz.xb1.perseus.structures.NsReasons;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.structures.Task;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.structures.Vendors;
import cz.xb1.perseus.structures.Visit;
import cz.xb1.perseus.structures.Visits;
import cz.xb1.perseus.structures.catalog.CommissionCode;
import cz.xb1.perseus.structures.catalog.CustomerType;
import cz.xb1.perseus.structures.catalog.Dealer;
import cz.xb1.perseus.structures.catalog.DivideKey;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.MdWorkReport;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.system.VisitInfoBox;
import cz.xb1.perseus.system.VisitInfoBoxes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Hlavní navigační aktivita pro módy Objednávky (zároveň aktivita pro zobrazení detailu navštěvovaného zákazníka a zpřístupnění stěžejních voleb během návštěvy zákazníka).
 */
public class VisitActivity extends MotherActivityAppCompat implements View.OnClickListener {

    /**
     * When true, onResume opens the GPS authorisation screen once and then sets this back to
     * false.
     */
    Boolean navrat = false;
    /**
     * Holds the visited customer's cusID, copied in onCreate. It is passed as EXTRA-CUST-ID to the
     * note and pictures screens, and the pictures branch uses it to load the sell place.
     */
    private String posID = "";

    /**
     * Refers to this activity. The GPS prompt listener in onCreate uses it to start the
     * authorisation screen.
     */
    Context mContext = this;
    /**
     * An overlay shown by showProgress and hidden by hideProgress. flButtons is dimmed to half
     * alpha at the same time, so the buttons look disabled while a tap is being handled.
     */
    RelativeLayout rlProgress;
    FlexboxLayout flButtons;
    /**
     * Set in onCreateOptionsMenu. changeGpsStatus reads it, so that runnable needs the options
     * menu to have been created first.
     */
    Menu menu;
    /**
     * A new polling thread is built in every onCreate. It becomes SystemConfig.gpsStatusThread
     * only when the shared one is null, terminated or still running from an earlier screen.
     */
    Thread gpsThread;
    /**
     * The first two children of this table are its title rows. fillCustomerContactBox keeps those
     * two and rebuilds everything after them on each resume.
     */
    TableLayout tlCusContactBox;
    /**
     * Container of the MD report box. It is hidden unless add-on 5 is allowed and the active HHT
     * type is 3. Tapping it opens MdWorkReportActivity for the customer.
     */
    LinearLayout tlInfoBoxMd;
    // Příznak, že návštěva byla v této aktivitě nově založena
    boolean firstVisitStart = false;

    // Ikony info boxu typu textového
    TextView tvIconInfoBoxBlocked;
    /**
     * Gets the error background and a dark text colour in onCreate when the customer is a debtor;
     * otherwise it keeps its layout style.
     */
    TextView tvIconInfoBoxDebtor;
    TextView tvIconInfoBoxPerfectStore;
    /**
     * updateReminder restyles this on every resume according to the customer's reminder type.
     * Tapping it opens CustomerNsReasonsActivity.
     */
    TextView tvIconInfoBoxReminder;

    // Hodnoty info boxu typu textového
    TextView tvTextInfoBoxText1Value;
    /**
     * Shows the customer's street; the value above it shows the city. Both are set once in
     * onCreate.
     */
    TextView tvTextInfoBoxText2Value;

    // Hodnoty info boxu MD
    TextView tvInfoBoxDealerValue;
    /**
     * Like the other MD fields, this is assigned only inside the add-on 5 and HHT type 3 branch of
     * onCreate. Outside that branch it stays null.
     */
    TextView tvInfoBoxDealer2Value;
    // Komisní kód
    TextView tvInfoBoxCommissionCodeValue;
    // Referent
    TextView tvInfoBoxReferentValue;
    // Zdroj
    TextView tvInfoBoxSourceValue;
    // Typ
    TextView tvInfoBoxTypeValue;
    // Neplacená návštěva
    TextView tvInfoBoxUnpaidValue;
    // Placená navštěva
    TextView tvInfoBoxVisitValue;
    // Časová rezerva
    TextView tvInfoBoxTravelTimeValue;
    // Časová rezerva back office
    TextView tvInfoBoxBackOfficeValue;
    // Nastavení transportu
    TextView tvInfoBoxTransportValue;
    // Výkaz MD - Neplacená návštěva - strávený čas
    TextView tvInfoBoxReportUnpaidSpentValue;
    // Výkaz MD - Neplacená návštěva - rezerva
    TextView tvInfoBoxReportUnpaidFreeValue;
    // Výkaz MD - Neplacená návštěva - strávený čas celkem
    TextView tvInfoBoxReportUnpaidSpentTotalValue;
    // Výkaz MD - Neplacená návštěva - plán celkem
    TextView tvInfoBoxReportUnpaidPlanTotalValue;
    // Výkaz MD - Placená návštěva - strávený čas
    TextView tvInfoBoxReportVisitSpentValue;
    // Výkaz MD - Placená návštěva - rezerva
    TextView tvInfoBoxReportVisitFreeValue;
    // Výkaz MD - Placená návštěva - strávený čas celkem
    TextView tvInfoBoxReportVisitSpentTotalValue;
    // Výkaz MD - Placená návštěva - plán celkem
    TextView tvInfoBoxReportVisitPlanTotalValue;
    // Výkaz MD - Časová rezerva - strávený čas
    TextView tvInfoBoxReportTravelTimeSpentValue;
    // Výkaz MD - Časová rezerva - rezerva
    TextView tvInfoBoxReportTravelTimeFreeValue;
    // Výkaz MD - Časová rezerva - strávený čas celkem
    TextView tvInfoBoxReportTravelTimeSpentTotalValue;
    // Výkaz MD - Časová rezerva - plán celkem
    TextView tvInfoBoxReportTravelTimePlanTotalValue;
    // Výkaz MD - Časová rezerva back office - strávený čas
    TextView tvInfoBoxReportBackOfficeSpentValue;
    // Výkaz MD - Časová rezerva back office - rezerva
    TextView tvInfoBoxReportBackOfficeFreeValue;
    // Výkaz MD - Časová rezerva back office - strávený čas celkem
    TextView tvInfoBoxReportBackOfficeSpentTotalValue;
    // Výkaz MD - Časová rezerva back office - plán celkem
    TextView tvInfoBoxReportBackOfficePlanTotalValue;

    /**
     * An index into the reason list built in showDialog, not a reason ID. It starts at the last
     * index, the radio listener updates it, and the Yes button turns it into an ID through the
     * parallel ID array.
     */
    int nsReasonChoosed;

    /**
     * Toolbar titles. The first shows a fixed visit label and the second shows the customer's
     * company name.
     */
    TextView tvActionBarTitle;
    TextView tvActionBarSecondTitle;
    /**
     * onCreate registers each of these buttons with this activity as the click listener, and
     * onClick tells them apart by view ID. Buttons hidden with GONE cannot be tapped, so their
     * branches in onClick are then unreachable from the UI.
     */
    Button btSellSimple;
    Button btSellDivide;
    Button btOrderSimple;
    Button btOrderDivide;
    Button btNote;
    Button btOffer;
    Button btPictures;
    Button btDocumentsOverview;
    Button btBi;
    Button btListing;
    Button btCustomerEdit;
    Button btTasks;
    Button btManagementDiary;
    Button btNotifications;
    Button btDim;
    // Kontakty
    Button btCustomerContacts;
    // Odchod
    Button btQuitVisit;
    // Mini nápověda
    FloatingActionButton miniHelp;
    // Připomenutí u zákazníka
    CustomerReminder reminder;

    // Konstanty pro funkce kontaktů zákazníků a typy jejich elektronických adres
    final String ZVOSKA_POZICE_MAJITEL = "majitel";
    /**
     * In onCreate these position values are compared after removeDiacritics with equalsIgnoreCase.
     * fillCustomerContactBox compares them with plain equals, so there a function must match the
     * exact spelling and accents.
     */
    final String ZVOSKA_POZICE_VEDOUCI = "vedoucí";
    final String ZVOSKA_POZICE_UCETNI = "účetní";
    /**
     * Used as the type of newly created contact electronic addresses, and to detect whether a
     * contact already has an address of that type.
     */
    final String ZVOSKA_ELADR_EMAIL = "E-mail";
    final String ZVOSKA_ELADR_TELEFON = "Telefon";

    // Změna ikony GPS statusu v menu podle stavu autorizace
    private Runnable changeGpsStatus = new Runnable() {
        @Override
        public void run() {
            // The polling thread posts this through runOnUiThread only after its loop sees
            // SystemConfig.gpsAutorised true, so menu changes happen on the UI thread.
            SystemFunctions.printComment("Menim status gps");
            if (SystemConfig.gpsAutorised) {
                SystemFunctions.printComment("Menim na zelenou");
                // The green icon is set twice: once through the item ID and once through position
                // 1 of the inflated menu. The red branch sets only position 1.
                menu.findItem(R.id.mnu_visit_gpsStatus).setIcon(getResources().getDrawable(R.drawable.gps_green));
                menu.getItem(1).setIcon(ContextCompat.getDrawable(VisitActivity.this, R.drawable.gps_green));
            }
            else {
                menu.getItem(1).setIcon(ContextCompat.getDrawable(VisitActivity.this, R.drawable.gps_red));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below reads SystemConfig.visitCustomer, SystemConfig.visitDate,
        // SystemConfig.activeOlympHHT and SystemConfig.globalSettings without null checks, so all
        // of them must be set before this activity starts.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_nav);
        setContentView(R.layout.activity_order_nav);
        setContentView(R.layout.activity_order_nav);
        // Only the last setContentView call decides the view tree. Every findViewById below looks
        // up IDs in activity_visit.
        setContentView(R.layout.activity_visit);
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        // Pokud jsem v development modu a zároveň v testovacím módu, tak se změní barva pozadí aktivity
        if (SystemConfig.globalSettings.getDevelopmentMode() && SystemConfig.defaultUserSettings.getTestMode()) {
            // A distinct background marks the screen only when development mode and the user's
            // test mode are both on.
            findViewById(R.id.rl_visit_activity).setBackgroundColor(getResources().getColor(R.color.colorDevelopementMode));
        }

        // Načtení objektů na liště
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_actionBar_visit);
        // Registering the toolbar as the support action bar is what lets onCreateOptionsMenu
        // inflate menu_visit into it.
        setSupportActionBar(toolbar);
        tvActionBarTitle = (TextView) findViewById(R.id.tv_actionBar_visit_title);
        tvActionBarSecondTitle = (TextView) findViewById(R.id.tv_actionBar_visit_secondTitle);
        tvActionBarTitle.setText(R.string.act_dailyMenu_navsteva);
        tvActionBarSecondTitle.setText(SystemConfig.visitCustomer.getCompany());

        // Ikony v info boxu
        tvIconInfoBoxBlocked = (TextView) findViewById(R.id.tv_visit_iconInfoBox_blocked);
        tvIconInfoBoxDebtor = (TextView) findViewById(R.id.tv_visit_iconInfoBox_debtor);
        tvIconInfoBoxPerfectStore = (TextView) findViewById(R.id.tv_visit_iconInfoBox_perfectStore);
        tvIconInfoBoxReminder = (TextView) findViewById(R.id.tv_visit_iconInfoBox_reminder);

        // Pokud je zákazník v dluhu, je zvýrazněn ikonou
        if (SystemConfig.visitCustomer.getDebtor()) {
            tvIconInfoBoxDebtor.setBackgroundResource(R.drawable.shape_icon_infobox_error);
            SystemFunctions.printComment("Zakaznik je dluznik icon");
            tvIconInfoBoxDebtor.setTextColor(getResources().getColor(R.color.colorPrimaryBGDark));
        }

        // Pokud je zákazník blokován je zvýrazněn
        if (SystemConfig.visitCustomer.getBlocking() == 1 || SystemConfig.visitCustomer.getBlocking() == 3) {
            tvIconInfoBoxBlocked.setBackgroundResource(R.drawable.shape_icon_infobox_error);
            tvIconInfoBoxBlocked.setTextColor(getResources().getColor(R.color.colorPrimaryBGDark));
        }

        // The listener starts the reasons screen without extras.
        tvIconInfoBoxReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zobrazím důvody
                Intent intent = new Intent(VisitActivity.this, CustomerNsReasonsActivity.class);
                startActivity(intent);
            }
        });

        tvTextInfoBoxText1Value = (TextView) findViewById(R.id.tv_visit_textInfoBox_text1_value);
        tvTextInfoBoxText2Value = (TextView) findViewById(R.id.tv_visit_textInfoBox_text2_value);
        tvTextInfoBoxText1Value.setText(SystemConfig.visitCustomer.getCity());
        tvTextInfoBoxText2Value.setText(SystemConfig.visitCustomer.getStreet());

        tlInfoBoxMd = (LinearLayout) findViewById(R.id.ll_visit_infoBoxMd);

        // The whole MD section, from the field lookups to the report figures, runs only for add-on
        // 5 together with an active HHT of type 3. Otherwise the container is set to GONE further
        // down and the report is never calculated.
        if (SystemConfig.globalSettings.isAddOnAllowed(5) && SystemConfig.activeOlympHHT.getType() == 3) {
            // Načtu views pro infobox MD
            tvInfoBoxDealerValue = (TextView) findViewById(R.id.tv_visit_dealer_value);
            tvInfoBoxDealer2Value = (TextView) findViewById(R.id.tv_visit_dealer2_value);
            tvInfoBoxReferentValue = (TextView) findViewById(R.id.tv_visit_referent_value);
            tvInfoBoxSourceValue = (TextView) findViewById(R.id.tv_visit_source_value);
            tvInfoBoxCommissionCodeValue = (TextView) findViewById(R.id.tv_visit_commissionCode_value);
            // Výpočet
            tvInfoBoxTypeValue = (TextView) findViewById(R.id.tv_visit_type_value);
            tvInfoBoxUnpaidValue = (TextView) findViewById(R.id.tv_visit_unpaid_value);
            tvInfoBoxVisitValue = (TextView) findViewById(R.id.tv_visit_visit_value);
            tvInfoBoxTravelTimeValue = (TextView) findViewById(R.id.tv_visit_travelTime_value);
            tvInfoBoxBackOfficeValue = (TextView) findViewById(R.id.tv_visit_backOffice_value);
            tvInfoBoxTransportValue = (TextView) findViewById(R.id.tv_visit_transport_value);

            // Načtení dealera
            Dealer dealer = new Dealer();
            // The dealer is looked up by the customer's dealer ID, and its name is shown. A second
            // Dealer is loaded the same way for the dealer2 field.
            dealer.loadPerDealerID(SystemConfig.visitCustomer.getDealer());
            tvInfoBoxDealerValue.setText(dealer.getName());
            // Načtení dealera2
            Dealer dealer2 = new Dealer();
            dealer2.loadPerDealerID(SystemConfig.visitCustomer.getDealer2());
            tvInfoBoxDealer2Value.setText(dealer2.getName());
            // Načtení commission code
            CommissionCode commissionCode = new CommissionCode();
            // The commission code catalog entry is loaded by the customer's code, and its
            // description is shown rather than the code itself.
            commissionCode.loadPerCommissionCode(SystemConfig.visitCustomer.getCommissionCode());
            tvInfoBoxCommissionCodeValue.setText(commissionCode.getDescription());
            // Načtení referenta
            tvInfoBoxReferentValue.setText(SystemConfig.visitCustomer.getReferent());
            // Načtení zdroje
            tvInfoBoxSourceValue.setText(SystemConfig.visitCustomer.getSource());
            // Načtení typu
            CustomerType customerType = new CustomerType();
            customerType.loadPerType(SystemConfig.visitCustomer.getType());
            // An empty type gives an empty label. A type with an underscore shows only the part
            // after the first underscore, so "A_12" shows "12: " plus the catalog description. A
            // type such as "12" is shown whole with the description.
            if (SystemConfig.visitCustomer.getType().equals("")) {
                tvInfoBoxTypeValue.setText("");
            } else if (SystemConfig.visitCustomer.getType().contains("_")) {
                tvInfoBoxTypeValue.setText(SystemConfig.visitCustomer.getType().substring(SystemConfig.visitCustomer.getType().indexOf("_")+1) + ": " + customerType.getDescription());
            } else {
                tvInfoBoxTypeValue.setText(SystemConfig.visitCustomer.getType() + ": " + customerType.getDescription());
            }
            // Formát zdroje obsahuje následující hodnoty oddělené "_":
            // - neplacená návštěva: první hodnota
            // - placená návštěva: druhá hodnota
            // - časová rezerva: třetí hodnota
            // - časová rezerva - back office: čtvrtá hodnota
            // - transport (1 - fakturovat, jinak nefakturovat): pátá hodnota

            // Parsuju string ze zdroje
            String[] cutedSource = SystemConfig.visitCustomer.getSource().split("_");
            // Hodnoty zobrazím jen, pokud jsou ve zdroji obsaženy
            if (cutedSource.length > 0) {
                // String.split always returns at least one element, even for an empty source, so
                // this branch always runs. It drops trailing empty parts, so "2_4__" gives only
                // two parts. For "2_4_1_0.5_1" the fields show 2, 4, 1 and 0.5 formatted in hours,
                // and transport 1.
                cutedSource[0] = SystemFunctions.getFormat("h", SystemFunctions.strToFloat(cutedSource[0]));
                tvInfoBoxUnpaidValue.setText(cutedSource[0]);
            }
            if (cutedSource.length > 1) {
                cutedSource[1] = SystemFunctions.getFormat("h", SystemFunctions.strToFloat(cutedSource[1]));
                tvInfoBoxVisitValue.setText(cutedSource[1]);
            }
            if (cutedSource.length > 2) {
                cutedSource[2] = SystemFunctions.getFormat("h", SystemFunctions.strToFloat(cutedSource[2]));
                tvInfoBoxTravelTimeValue.setText(cutedSource[2]);
            }
            if (cutedSource.length > 3) {
                cutedSource[3] = SystemFunctions.getFormat("h", SystemFunctions.strToFloat(cutedSource[3]));
                tvInfoBoxBackOfficeValue.setText(cutedSource[3]);
            }
            // Transport
            if (cutedSource.length < 5) {
                // A source with fewer than five parts shows the "unknown" transport text instead
                // of trying to parse a fifth part.
                tvInfoBoxTransportValue.setText("Neznamo");
            } else {
                // -1 is the "not parsed" sentinel. If Integer.parseInt throws, for example on "x"
                // or " 1" (it does not trim), the message is logged and the value stays -1. Any
                // negative number parsed from the text also ends in the error text.
                int transport = -1;
                // Zjistím, zda je zadaná hodnota číslo
                try
                {
                    int number = Integer.parseInt(cutedSource[4]);
                    transport = number;
                }
                catch (NumberFormatException e)
                {
                    SystemFunctions.printCommentSys("VisitActivity > onCreate(): Zadana hodnota dopravy ze zdroje neobsahuje cislo: " + cutedSource[4], 0);
                }
                // Only a non-negative number reaches here. 1 shows the invoice text, and any other
                // value such as 0 or 2 shows the no-invoice text.
                if (transport > -1) {
                    if (transport == 1) {
                        tvInfoBoxTransportValue.setText("Fakturovat");
                    } else {
                        tvInfoBoxTransportValue.setText("Nefakturovat");
                    }
                } else {
                    tvInfoBoxTransportValue.setText("Chybna hodnota");
                }
            }

            // Výkaz MD

            // Začátek období výkazu: 1. 1. 2021
            Calendar minCal = Calendar.getInstance();
            // Calendar.getInstance starts from the current time. set() overwrites every field down
            // to seconds and MILLISECOND is cleared separately, so startDate is an exact instant
            // independent of when the screen opens.
            minCal.set(2021, Calendar.JANUARY, 01, 00, 00, 00);
            minCal.set(Calendar.MILLISECOND, 0);
            DateTimeFormat startDate = new DateTimeFormat(minCal.getTimeInMillis());
            // Konec období výkazu: 30. 12. 2021
            Calendar maxCal = Calendar.getInstance();
            // The milliseconds are set to 999 so the end instant covers the whole last second of
            // the day set here.
            maxCal.set(2021, Calendar.DECEMBER, 30, 23, 59, 59);
            maxCal.set(Calendar.MILLISECOND, 999);
            DateTimeFormat endDate = new DateTimeFormat(maxCal.getTimeInMillis());
            // Vytvořím výkaz MD
            MdWorkReport mdWorkReport = new MdWorkReport(SystemConfig.visitCustomer, startDate, endDate);
            mdWorkReport.countMonthReports();

            // Výkaz MD - Neplacená návštěva - strávený čas
            tvInfoBoxReportUnpaidSpentValue = (TextView) findViewById(R.id.tv_visit_report_unpaid_spentValue);
            // Výkaz MD - Neplacená návštěva - rezerva
            tvInfoBoxReportUnpaidFreeValue = (TextView) findViewById(R.id.tv_visit_report_unpaid_freeValue);
            // Výkaz MD - Neplacená návštěva - strávený čas celkem
            tvInfoBoxReportUnpaidSpentTotalValue = (TextView) findViewById(R.id.tv_visit_report_unpaid_spentTotalValue);
            // Výkaz MD - Neplacená návštěva - plán celkem
            tvInfoBoxReportUnpaidPlanTotalValue = (TextView) findViewById(R.id.tv_visit_report_unpaid_planTotalValue);

            // Při měsíční návštěvě beru data za poslední měsíc, jinak souhrn za celé období
            float neplko;
            float neplkop;
            // With mesicni_navseva equal to 1, the spent value comes from the last entry of
            // monthReports. That list must not be empty then, or get(size()-1) throws
            // IndexOutOfBoundsException.
            if (mdWorkReport.mesicni_navseva == 1) {
                neplko = mdWorkReport.monthReports.get(mdWorkReport.monthReports.size()-1).neplko;
                neplkop = mdWorkReport.neplkop;
            } else {
                // Outside the monthly mode, spent is the period total and plan is the per-month
                // plan times mesicu. For example, neplkop 2 with mesicu 6 gives a plan of 12.
                neplko = mdWorkReport.neplkoc;
                neplkop = mdWorkReport.neplkop * mdWorkReport.mesicu;
            }

            // The reserve is plan minus spent. Continuing the example, a plan of 12 and neplkoc of
            // 13 gives -1, which the check below turns into the negative colour.
            float neplkor = neplkop - neplko;
            tvInfoBoxReportUnpaidSpentValue.setText(SystemFunctions.getFormat("h", neplko));
            tvInfoBoxReportUnpaidFreeValue.setText(SystemFunctions.getFormat("h", neplkor));
            // Pokud došlo k překročení plánu, je rezerva zvýrazněna
            if (neplkor  < 0) {
                tvInfoBoxReportUnpaidFreeValue.setTextColor(getResources().getColor(R.color.colorNegative));
            }
            // The two total fields always show the whole-period values, whichever mode chose the
            // spent and reserve figures above.
            tvInfoBoxReportUnpaidSpentTotalValue.setText(SystemFunctions.getFormat("h", mdWorkReport.neplkoc));
            tvInfoBoxReportUnpaidPlanTotalValue.setText(SystemFunctions.getFormat("h", mdWorkReport.neplkop * mdWorkReport.mesicu));

            // Výkaz MD - Placená návštěva - strávený čas
            tvInfoBoxReportVisitSpentValue = (TextView) findViewById(R.id.tv_visit_report_visit_spentValue);
            // Výkaz MD - Placená návštěva - rezerva
            tvInfoBoxReportVisitFreeValue = (TextView) findViewById(R.id.tv_visit_report_visit_freeValue);
            // Výkaz MD - Placená návštěva - strávený čas celkem
            tvInfoBoxReportVisitSpentTotalValue = (TextView) findViewById(R.id.tv_visit_report_visit_spentTotalValue);
            // Výkaz MD - Placená návštěva - plán celkem
            tvInfoBoxReportVisitPlanTotalValue = (TextView) findViewById(R.id.tv_visit_report_visit_planTotalValue);

            // Při měsíční návštěvě beru data za poslední měsíc, jinak souhrn za celé období
            float prnhod;
            float prnhodp;
            if (mdWorkReport.mesicni_navseva == 1) {
                prnhod = mdWorkReport.monthReports.get(mdWorkReport.monthReports.size()-1).prnhod;
                prnhodp = mdWorkReport.prnhodp;
            } else {
                prnhod = mdWorkReport.prnhodc;
                // The paid visit plan is multiplied by pr_navsev, not by mesicu. For example,
                // prnhodp 1.5 with pr_navsev 4 gives a plan of 6, and 7 hours spent would show a
                // reserve of -1.
                prnhodp = mdWorkReport.prnhodp * mdWorkReport.pr_navsev;
            }


            float prnhodr = prnhodp - prnhod;
            tvInfoBoxReportVisitSpentValue.setText(SystemFunctions.getFormat("h", prnhod));
            tvInfoBoxReportVisitFreeValue.setText(SystemFunctions.getFormat("h", prnhodr));
            // Pokud došlo k překročení plánu, je rezerva zvýrazněna
            if (prnhodr  < 0) {
                tvInfoBoxReportVisitFreeValue.setTextColor(getResources().getColor(R.color.colorNegative));
            }

            // As with the unpaid row, the totals here ignore the monthly mode and use prnhodc
            // together with prnhodp times pr_navsev.
            tvInfoBoxReportVisitSpentTotalValue.setText(SystemFunctions.getFormat("h", mdWorkReport.prnhodc));
            tvInfoBoxReportVisitPlanTotalValue.setText(SystemFunctions.getFormat("h", mdWorkReport.prnhodp * mdWorkReport.pr_navsev));

            // Výkaz MD - Časová rezerva - strávený čas
            tvInfoBoxReportTravelTimeSpentValue = (TextView) findViewById(R.id.tv_visit_report_travelTime_spentValue);
            // Výkaz MD - Časová rezerva - rezerva
            tvInfoBoxReportTravelTimeFreeValue = (TextView) findViewById(R.id.tv_visit_report_travelTime_freeValue);
            // Výkaz MD - Časová rezerva - strávený čas celkem
            tvInfoBoxReportTravelTimeSpentTotalValue = (TextView) findViewById(R.id.tv_visit_report_travelTime_spentTotalValue);
            // Výkaz MD - Časová rezerva - plán celkem
            tvInfoBoxReportTravelTimePlanTotalValue = (TextView) findViewById(R.id.tv_visit_report_travelTime_planTotalValue);

            // Při měsíční návštěvě beru data za poslední měsíc, jinak souhrn za celé období
            float prncas;
            float prncasp;
            if (mdWorkReport.mesicni_navseva == 1) {
                prncas = mdWorkReport.monthReports.get(mdWorkReport.monthReports.size()-1).prncas;
                prncasp = mdWorkReport.prncasp;
            } else {
                prncas = mdWorkReport.prncasc;
                // Travel time reserve also scales its plan by pr_navsev, like the paid visit row.
                prncasp = mdWorkReport.prncasp * mdWorkReport.pr_navsev;
            }

            float prncasr = prncasp - prncas;
            tvInfoBoxReportTravelTimeSpentValue.setText(SystemFunctions.getFormat("h", prncas));
            tvInfoBoxReportTravelTimeFreeValue.setText(SystemFunctions.getFormat("h", prncasr));
            // Pokud došlo k překročení plánu, je rezerva zvýrazněna
            if (prncasr  < 0) {
                tvInfoBoxReportTravelTimeFreeValue.setTextColor(getResources().getColor(R.color.colorNegative));
            }

            tvInfoBoxReportTravelTimeSpentTotalValue.setText(SystemFunctions.getFormat("h", mdWorkReport.prncasc));
            tvInfoBoxReportTravelTimePlanTotalValue.setText(SystemFunctions.getFormat("h", mdWorkReport.prncasp * mdWorkReport.pr_navsev));

            // Výkaz MD - Časová rezerva back office - strávený čas
            tvInfoBoxReportBackOfficeSpentValue = (TextView) findViewById(R.id.tv_visit_report_backOffice_spentValue);
            // Výkaz MD - Časová rezerva back office - rezerva
            tvInfoBoxReportBackOfficeFreeValue = (TextView) findViewById(R.id.tv_visit_report_backOffice_freeValue);
            // Výkaz MD - Časová rezerva back office - strávený čas celkem
            tvInfoBoxReportBackOfficeSpentTotalValue = (TextView) findViewById(R.id.tv_visit_report_backOffice_spentTotalValue);
            // Výkaz MD - Časová rezerva back office - plán celkem
            tvInfoBoxReportBackOfficePlanTotalValue = (TextView) findViewById(R.id.tv_visit_report_backOffice_planTotalValue);

            // Při měsíční návštěvě beru data za poslední měsíc, jinak souhrn za celé období
            // Časová rezerva back office
            float neplbo;
            float neplbop;
            if (mdWorkReport.mesicni_navseva == 1) {
                neplbo = mdWorkReport.monthReports.get(mdWorkReport.monthReports.size()-1).neplbo;
                neplbop = mdWorkReport.neplbop;
            } else {
                neplbo = mdWorkReport.neplboc;
                // Back-office time scales its plan by mesicu, like the unpaid row, rather than by
                // pr_navsev.
                neplbop = mdWorkReport.neplbop * mdWorkReport.mesicu;
            }

            float neplbor = neplbop - neplbo;
            tvInfoBoxReportBackOfficeSpentValue.setText(SystemFunctions.getFormat("h", neplbo));
            tvInfoBoxReportBackOfficeFreeValue.setText(SystemFunctions.getFormat("h", neplbor));
            // Pokud došlo k překročení plánu, je rezerva zvýrazněna
            if (neplbor  < 0) {
                tvInfoBoxReportBackOfficeFreeValue.setTextColor(getResources().getColor(R.color.colorNegative));
            }

            tvInfoBoxReportBackOfficeSpentTotalValue.setText(SystemFunctions.getFormat("h", mdWorkReport.neplboc));
            tvInfoBoxReportBackOfficePlanTotalValue.setText(SystemFunctions.getFormat("h", mdWorkReport.neplbop * mdWorkReport.mesicu));

        } else {
            // Hiding the container here leaves every MD TextView field null. No other method in
            // this class touches them.
            tlInfoBoxMd.setVisibility(View.GONE);
        }

        // Tabulka kontaktů v info boxu
        tlCusContactBox = (TableLayout)findViewById(R.id.tl_visit_cusContactBox_inside);

        // Načtu názvy jednotlivých elektronických adres ze Settings
        ((TextView) findViewById(R.id.tv_visit_elAddress1)).setText(SystemConfig.globalSettings.getNameElAdr1());
        ((TextView) findViewById(R.id.tv_visit_elAddress2)).setText(SystemConfig.globalSettings.getNameElAdr2());
        ((TextView) findViewById(R.id.tv_visit_elAddress3)).setText(SystemConfig.globalSettings.getNameElAdr3());
        ((TextView) findViewById(R.id.tv_visit_elAddress4)).setText(SystemConfig.globalSettings.getNameElAdr4());
        ((TextView) findViewById(R.id.tv_visit_elAddress5)).setText(SystemConfig.globalSettings.getNameElAdr5());

        // Infobox pro úkoly
        if (!SystemConfig.globalSettings.isAddOnAllowed(5) || !SystemConfig.globalSettings.isAddOnAllowed(6)) {
            // The task box needs both add-on 5 and add-on 6; if either is missing, it is hidden.
            findViewById(R.id.ll_visit_taskBox).setVisibility(View.GONE);
        }

        // Načtu rozpracované návštěvy a objednávky (stav 0) a vyčistím je
        Visits visits = new Visits();
        // This runs on every onCreate. Visits and orders whose state is 0 are loaded and passed to
        // their clear methods before this screen decides whether a Visit object must be created.
        visits.getVisits("state = 0",null,null,null,null,null);
        visits.clearVisits();
        Orders orders = new Orders();
        orders.getOrders("state = 0",null,null,null,null,null);
        orders.clearOrders();

        // Nový objekt návštěvy založím jen pokud návštěva ještě neexistuje
        SystemFunctions.printComment("Inicializuju navstevu");

        // When returning to this screen during a visit, SystemConfig.visit already exists. It is
        // then reused and firstVisitStart stays false, so the contact completion further down does
        // not run again.
        if (SystemConfig.visit == null) {
            SystemConfig.visit = new Visit();
            DateTimeFormat now = new DateTimeFormat();
            now.setNowDate();
            // Pořadové číslo návštěvy = počet dnešních návštěv + 1
            ContentValues contentValues = DatabaseHelper.getInstance().getSelectSimple(DBD.tbVisits, new String[] {"COUNT(ID) as pocet"}, "dateTime >= " + now.getDateStartDay());
            if (contentValues.size() > 0) {
                SystemConfig.visit.setOrderNum(contentValues.getAsInteger("pocet")+1);
            } else {
                SystemConfig.visit.setOrderNum(1);
            }
            SystemConfig.visit.setCusID(SystemConfig.visitCustomer.getCusID());
            // The visit takes SystemConfig.visitDate rather than the current time. onBackPressed
            // later looks for orders created at or after this value.
            SystemConfig.visit.setDateTime(SystemConfig.visitDate.getDate());
            SystemConfig.visit.setHhtID(SystemConfig.activeHHT.getHhtID());
            SystemConfig.visit.setVisitState(0);

            // Nastavím příznak, že byla návštěva nově založena
            firstVisitStart = true;
        }

        // Pokud GPS ještě není autorizována, nabídnu při vstupu do návštěvy její autorizaci
        if (SystemConfig.globalSettings.isAddOnAllowed(2)
                && SystemConfig.activeOlympHHT.isUseGpsAllowed()
                && !SystemConfig.gpsAutorised
                && SystemConfig.gpsShowAuthorisation
                && SystemConfig.globalSettings.getGpsAtBeginning()) {
            // All five conditions must hold. gpsShowAuthorisation is cleared before the dialog is
            // shown, so later onCreate calls skip the prompt while the flag stays false.
            final Intent gpsIntent = new Intent(VisitActivity.this, GpsAuthorisationActivity.class);
            SystemConfig.gpsShowAuthorisation = false;
            // Yes opens the authorisation screen through mContext. No does nothing, and the visit
            // continues without GPS authorisation.
            SystemFunctions.getInstance().showDialog(VisitActivity.this, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_gps_proveztAktualizaci), false, getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mContext.startActivity(gpsIntent);
                }
            }, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
            });
        }

        // View pro zobrazení progressBar, aby nemohlo dojít k dalšímu kliknutí při načítání aktivity
        flButtons = (FlexboxLayout)findViewById(R.id.fl_visit);
        rlProgress = (RelativeLayout)findViewById(R.id.rl_visit_progress);
        // The overlay starts hidden. onClick shows it, and hideProgress or onResume hides it
        // again.
        rlProgress.setVisibility(View.GONE);

        SystemFunctions.printComment("Aktualni navsteva: " + SystemConfig.visitCustomer.getID());
        SystemFunctions.printComment("Aktualni objednavka: " + SystemConfig.orderType);

        btSellSimple = findViewById(R.id.bt_visit_sellSimple);
        btSellSimple.setOnClickListener(this);
        // The simple sale button needs both the permission and the global simple-order setting.
        if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_sellSimple) || !SystemConfig.globalSettings.getUseSimpleOrder()) {
            btSellSimple.setVisibility(View.GONE);
        }

        btSellDivide = findViewById(R.id.bt_visit_sellDivide);
        btSellDivide.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_sellDivide)) {
            btSellDivide.setVisibility(View.GONE);
        }
        else if (SystemConfig.activeOlympHHT.getAccountSystem().equalsIgnoreCase("sk")) {
            btSellDivide.setVisibility(View.GONE);
        }

        btOrderDivide = findViewById(R.id.bt_visit_orderDivide);
        btOrderDivide.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_orderDivide)) {
            btOrderDivide.setVisibility(View.GONE);
        }

        btOrderSimple = findViewById(R.id.bt_visit_orderSimple);
        btOrderSimple.setOnClickListener(this);
        // Pokud není jednoduchá objednávka povolena, tlačítko schovám a zakážu
        if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_orderSimple) || !SystemConfig.globalSettings.getUseSimpleOrder()) {
            // The button is disabled as well as hidden when simple orders are not allowed.
            btOrderSimple.setVisibility(View.GONE);
            btOrderSimple.setEnabled(false);
        }

        btNote = findViewById(R.id.bt_visit_note);
        btNote.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_note)) {
            // Lacking permission only disables the note button, but the next statement hides it in
            // every case. The note branch in onClick is therefore unreachable from the screen.
            btNote.setEnabled(false);
        }
        // Tlačítko poznámky vždy schovám
        btNote.setVisibility(View.GONE);

        btPictures = findViewById(R.id.bt_visit_pictures);
        btPictures.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_pictures)) {
            btPictures.setVisibility(View.GONE);
        }

        btDocumentsOverview = findViewById(R.id.bt_visit_documentsOverview);
        btDocumentsOverview.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_documentsOverview)) {
            btDocumentsOverview.setVisibility(View.GONE);
        }

        btOffer = findViewById(R.id.bt_visit_offer);
        btOffer.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_offer)) {
            btOffer.setVisibility(View.GONE);
        }

        btBi = findViewById(R.id.bt_visit_bi);
        btBi.setOnClickListener(this);
        if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_bi)) {
            btBi.setVisibility(View.GONE);
        }

        btListing = findViewById(R.id.bt_visit_listing);
        btListing.setOnClickListener(this);
        // Listing depends on HHT add-on 1 and global add-on 5, not on a permission check.
        if (!SystemConfig.activeOlympHHT.isAddOnAllowed(1) || !SystemConfig.globalSettings.isAddOnAllowed(5)) {
            btListing.setVisibility(View.GONE);
        }

        btCustomerEdit = findViewById(R.id.bt_visit_customerEdit);
        btCustomerEdit.setOnClickListener(this);
        // Customer editing needs global add-on 5 and HHT add-on 0.
        if  (!SystemConfig.globalSettings.isAddOnAllowed(5) || !SystemConfig.activeOlympHHT.isAddOnAllowed(0)) {
            btCustomerEdit.setVisibility(View.GONE);
        }

        btTasks = findViewById(R.id.bt_visit_tasks);
        btTasks.setOnClickListener(this);
        // Úkoly
        if  (!SystemConfig.globalSettings.isAddOnAllowed(5) ||
                !SystemConfig.globalSettings.isAddOnAllowed(6)) {
            // Tasks are hidden without add-ons 5 and 6. With both, they are hidden only when the
            // permission is missing.
            btTasks.setVisibility(View.GONE);
        } else if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_tasks)) {
            btTasks.setVisibility(View.GONE);
        }

        // Management diary
        VisitInfoBox managementDiaryBox = new VisitInfoBox();
        // The box record with ID "MD" gets its active flag from the same checks that hide the
        // button, and is saved. This must happen before the info box query further down, which
        // drops inactive boxes from the layout.
        managementDiaryBox.loadPerJineID("MD");
        btManagementDiary = findViewById(R.id.bt_visit_managementDiary);
        btManagementDiary.setOnClickListener(this);
        if  (SystemConfig.globalSettings.isAddOnAllowed(5)) {
            if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_managementDiary)) {
                btManagementDiary.setVisibility(View.GONE);
                managementDiaryBox.setActive(false);
            } else {
                managementDiaryBox.setActive(true);
            }
        } else {
            btManagementDiary.setVisibility(View.GONE);
            managementDiaryBox.setActive(false);
        }
        managementDiaryBox.saveToDb();


        // Kontakty na zákazníka
        btCustomerContacts = findViewById(R.id.bt_visit_customerContacts);
        btCustomerContacts.setOnClickListener(this);
        VisitInfoBox customerContactsBox = new VisitInfoBox();
        // Same pattern for the contacts box: its active flag follows the contacts button's
        // visibility and is saved before the box list is read.
        customerContactsBox.loadPerJineID("CUSTOMER_CONTACTS");
        if  (SystemConfig.globalSettings.isAddOnAllowed(5)) {
            if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_customerContacts)) {
                btCustomerContacts.setVisibility(View.GONE);
                customerContactsBox.setActive(false);
            } else {
                customerContactsBox.setActive(true);
            }
        } else {
            btCustomerContacts.setVisibility(View.GONE);
            customerContactsBox.setActive(false);
        }
        customerContactsBox.saveToDb();

        // Notifikace
        btNotifications = findViewById(R.id.bt_visit_notifications);
        btNotifications.setOnClickListener(this);
        if  (SystemConfig.globalSettings.isAddOnAllowed(5)) {
            // Notifications need add-on 5, the button permission, and at least one notification
            // type allowed on the HHT.
            if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_notifications) || !SystemConfig.activeOlympHHT.isSomeNotificationAllowed()) {
                btNotifications.setVisibility(View.GONE);
            }
        } else {
            btNotifications.setVisibility(View.GONE);
        }

        // Vstup do DIM
        btDim = findViewById(R.id.bt_visit_dims);
        btDim.setOnClickListener(this);
        // The DIM entry needs both add-on 5 and add-on 11, plus its own permission.
        if (SystemConfig.globalSettings.isAddOnAllowed(5) && SystemConfig.globalSettings.isAddOnAllowed(11)) {
            if (!Authorization.getInstance().isGrantedM(R.id.bt_visit_dims)) {
                btDim.setVisibility(View.GONE);
            }
        } else {
            btDim.setVisibility(View.GONE);
        }

        // Odchod z návštěvy, tedy zpět do CustomersActivity
        btQuitVisit = findViewById(R.id.bt_visit_quitVisit);
        btQuitVisit.setOnClickListener(this);

        posID = SystemConfig.visitCustomer.getCusID();

        // Vlákno pro kontrolu stavu autorizace GPS
        gpsThread = new Thread() {
            @Override
            public void run() {
                // Dokud není GPS autorizována, čekám
                do {
                    SystemFunctions.printComment("Vlakno pro kontrolu gps statusu bezi");
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                while (!SystemConfig.gpsAutorised);
                runOnUiThread(changeGpsStatus);
            }
        };

        // Vlákno pro GPS status spouštím jen v případě, kdy je GPS povolena
        if (SystemConfig.activeOlympHHT.isUseGpsAllowed()) {
            // One polling thread is shared through SystemConfig, and a Thread can be started only
            // once. A terminated thread is therefore replaced by this activity's new one, a
            // never-started one is started, and a running one from an earlier screen is
            // interrupted and replaced by this activity's new one.
            if (SystemConfig.gpsStatusThread == null) {
                SystemFunctions.printComment("VisitActivity > onCreate(): gpsStatusThread je null");
                // After this, the shared field holds this activity's own thread, which is still
                // NEW, so the next check is skipped and the last block starts it.
                SystemConfig.gpsStatusThread = gpsThread;
            }
            SystemFunctions.printComment("VisitActivity > onCreate(): gpsStatusThread: " + SystemConfig.gpsStatusThread.getState().toString());
            if (SystemConfig.gpsStatusThread != gpsThread && SystemConfig.gpsStatusThread.isAlive()) {
                SystemConfig.gpsStatusThread.interrupt();
                SystemConfig.gpsStatusThread = gpsThread;
            }
            // Calling start() on a TERMINATED thread throws IllegalThreadStateException. That is
            // why a finished thread is swapped for this activity's fresh one before starting,
            // while a NEW one is started directly.
            if (!SystemConfig.gpsStatusThread.isAlive()) {
                SystemFunctions.printComment("VisitActivity > onCreate(): gpsStatusThread nezije, spoustim ho");
                if (SystemConfig.gpsStatusThread.getState() == Thread.State.TERMINATED) {
                    SystemConfig.gpsStatusThread = gpsThread;
                    SystemConfig.gpsStatusThread.start();
                } else {
                    SystemConfig.gpsStatusThread.start();
                }
                SystemFunctions.printComment("VisitActivity > onCreate(): gpsStatusThread: " + SystemConfig.gpsStatusThread.getState().toString());
            }
        }

        // Po kliknutí na info box výkazu MD se zobrazí aktivita detailu výkazu
        tlInfoBoxMd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VisitActivity.this, MdWorkReportActivity.class);
                // The report screen gets the customer ID as EXTRA_POS_ID. It reads no other extras
                // from here.
                intent.putExtra("EXTRA_POS_ID", SystemConfig.visitCustomer.getCusID());
                startActivity(intent);
            }
        });


        // U vybraného dodavatele skryju elektronické adresy zákazníka
        Vendor vendorDefault = new Vendor();
        // The vendor with venID 0 decides the special handling. Its name is trimmed and
        // lowercased, then tested for a fixed substring. A match hides the first four customer
        // address rows; the fifth stays visible.
        vendorDefault.loadPerVenID(0);
        if (vendorDefault.getName().trim().toLowerCase().contains("zvoska")) {
            findViewById(R.id.tr_visit_elAddress1).setVisibility(View.GONE);
            findViewById(R.id.tr_visit_elAddress2).setVisibility(View.GONE);
            findViewById(R.id.tr_visit_elAddress3).setVisibility(View.GONE);
            findViewById(R.id.tr_visit_elAddress4).setVisibility(View.GONE);
        }

        // U vybraného dodavatele a nově založené návštěvy doplním kontakty (majitel, vedoucí, účetní) a jejich elektronické adresy, pokud neexistují
        if (vendorDefault.getName().trim().toLowerCase().contains("zvoska") && firstVisitStart) {

            // Načtu existující kontakty
            CustomerContacts customerContactsBackup = new CustomerContacts();
            // Loads the customer's non-deleted contacts. The cusID is quoted here, unlike the
            // unquoted query in fillCustomerContactBox.
            customerContactsBackup.getCustomerContacts("cusID = '"+SystemConfig.visitCustomer.getCusID()+"' AND deleted = 0", null, null, null, null, null);

            // Připravím buffer pro odeslání dat
            OnlineTransferBuffers onlineTransferBuffers = new OnlineTransferBuffers();
            // The create methods save each buffer to the database and also append it to this list.
            onlineTransferBuffers.buffers = new ArrayList<>();

            // Pokud ještě nejsou mezi kontakty majitel, vedoucí a účetní, tak je vytvořím
            boolean perClear = true;
            boolean majClear = true;
            boolean djClear = true;

            for (CustomerContact customerContact : customerContactsBackup.contacts) {

                // The match ignores accents and case, so "Vedouci" or "VEDOUCÍ" count. Contacts
                // with other functions are skipped, and their addresses are not completed.
                if (SystemFunctions.removeDiacritics(customerContact.getFunction()).equalsIgnoreCase(SystemFunctions.removeDiacritics(ZVOSKA_POZICE_MAJITEL))
                        || SystemFunctions.removeDiacritics(customerContact.getFunction()).equalsIgnoreCase(SystemFunctions.removeDiacritics(ZVOSKA_POZICE_VEDOUCI))
                        || SystemFunctions.removeDiacritics(customerContact.getFunction()).equalsIgnoreCase(SystemFunctions.removeDiacritics(ZVOSKA_POZICE_UCETNI)) ) {


                    // Example: contacts vedoucí and účetní leave perClear true and set majClear
                    // and djClear false, so only a majitel contact is created after the loop.
                    if (perClear && !SystemFunctions.removeDiacritics(customerContact.getFunction()).equalsIgnoreCase(SystemFunctions.removeDiacritics(ZVOSKA_POZICE_MAJITEL))) {
                        perClear = true;
                    } else {
                        perClear = false;
                    }

                    if (majClear && !SystemFunctions.removeDiacritics(customerContact.getFunction()).equalsIgnoreCase(SystemFunctions.removeDiacritics(ZVOSKA_POZICE_VEDOUCI))) {
                        majClear = true;
                    } else {
                        majClear = false;
                    }

                    if (djClear && !SystemFunctions.removeDiacritics(customerContact.getFunction()).equalsIgnoreCase(SystemFunctions.removeDiacritics(ZVOSKA_POZICE_UCETNI))) {
                        djClear = true;
                    } else {
                        djClear = false;
                    }

                    // Zjistím si jeho elektronické adresy
                    ElAddresses elAddresses = new ElAddresses();
                    // A contact's electronic addresses are linked through OIDADRKTGD01, which
                    // holds the contact's OID.
                    elAddresses.getElAddresses("OIDADRKTGD01 = '"+ customerContact.getOID()+"' AND deleted = 0", null, null, null, null, null);

                    boolean eMailClear = true;
                    boolean telClear = true;


                    for (ElAddress elAddress : elAddresses.addresses) {

                        // The else-if means one address sets at most one flag. Types are compared
                        // without regard to accents and case.
                        if (SystemFunctions.removeDiacritics(elAddress.getType()).equalsIgnoreCase(SystemFunctions.removeDiacritics(ZVOSKA_ELADR_EMAIL))) {
                            eMailClear = false;
                        }
                        else if (SystemFunctions.removeDiacritics(elAddress.getType()).equalsIgnoreCase(SystemFunctions.removeDiacritics(ZVOSKA_ELADR_TELEFON))) {
                            telClear = false;
                        }

                    }

                    // Pokud se nenašla elektronická adresa typu "E-mail" nebo "Telefon", tak ji vytvořím
                    if (eMailClear) {
                        createCustomerContactElAddress(ZVOSKA_ELADR_EMAIL, customerContact, onlineTransferBuffers);
                    }
                    if (telClear) {
                        createCustomerContactElAddress(ZVOSKA_ELADR_TELEFON, customerContact, onlineTransferBuffers);
                    }
                }
            }


            // Chybějící kontakty majitele, vedoucího a účetní vytvořím
            if (perClear) {
                // createCustomerContact also creates an e-mail and a telephone address for the new
                // contact, so each missing position ends up with both.
                createCustomerContact(ZVOSKA_POZICE_MAJITEL, onlineTransferBuffers);
            }
            if (majClear) {
                createCustomerContact(ZVOSKA_POZICE_VEDOUCI, onlineTransferBuffers);
            }
            if (djClear) {
                createCustomerContact(ZVOSKA_POZICE_UCETNI, onlineTransferBuffers);
            }

        }
        // Prázdné elektronické adresy vedoucího doplním z adres zákazníka
        if (vendorDefault.getName().trim().toLowerCase().contains("zvoska") && firstVisitStart) {
            // Načtu existující kontakty
            CustomerContacts customerContactsBackup = new CustomerContacts();
            // The contacts are queried again so this second pass also sees contacts created just
            // above. A new vedoucí's empty addresses can therefore be filled in the same onCreate.
            customerContactsBackup.getCustomerContacts("cusID = '"+SystemConfig.visitCustomer.getCusID()+"' AND deleted = 0", null, null, null, null, null);

            for (CustomerContact customerContact : customerContactsBackup.contacts) {
                if (SystemFunctions.removeDiacritics(customerContact.getFunction()).equalsIgnoreCase(SystemFunctions.removeDiacritics(ZVOSKA_POZICE_VEDOUCI))){

                    // Zjistím si jeho elektronické adresy
                    ElAddresses elAddresses = new ElAddresses();
                    elAddresses.getElAddresses("OIDADRKTGD01 = '"+ customerContact.getOID()+"' AND deleted = 0", null, null, null, null, null);
                    for (ElAddress elAddress : elAddresses.addresses) {

                        if (SystemFunctions.removeDiacritics(elAddress.getType()).equalsIgnoreCase(SystemFunctions.removeDiacritics(ZVOSKA_ELADR_EMAIL)) && elAddress.getAddress().equals("")
                        && !SystemConfig.visitCustomer.getElAddress2().equals("")) {
                            // Prázdný e-mail doplním druhou elektronickou adresou zákazníka
                            elAddress.setAddress(SystemConfig.visitCustomer.getElAddress2());
                            elAddress.saveToDb();

                            // Uložím do bufferu změnu elektronické adresy
                            new OnlineTransferBuffer(new Date().getTime(), 0L, "ElAddress", elAddress.getID(), 0, "", "SaveElAdresuKontaktuZakaznika", "", 0, 0L, 0, 0, 1, "", 1, 0, 0).saveToDb();
                        }
                        if (SystemFunctions.removeDiacritics(elAddress.getType()).equalsIgnoreCase(SystemFunctions.removeDiacritics(ZVOSKA_ELADR_TELEFON)) && elAddress.getAddress().equals("")
                                && !SystemConfig.visitCustomer.getElAddress1().equals("")) {
                            // Prázdný telefon doplním první elektronickou adresou zákazníka
                            elAddress.setAddress(SystemConfig.visitCustomer.getElAddress1());
                            elAddress.saveToDb();

                            // Uložím do bufferu změnu elektronické adresy
                            new OnlineTransferBuffer(new Date().getTime(), 0L, "ElAddress", elAddress.getID(), 0, "", "SaveElAdresuKontaktuZakaznika", "", 0, 0L, 0, 0, 1, "", 1, 0, 0).saveToDb();
                        }

                    }
                }
            }

        }

        // Načtu info boxy pro návštěvu
        VisitInfoBoxes boxes = new VisitInfoBoxes();
        // Loads this HHT's box records for the Visit activity, sorted by order1. The MD and
        // contacts records saved above are included with their new active flags.
        boxes.getBoxes("", "HHT = "+ SystemConfig.activeOlympHHT.getHhtID()+ " AND activity = 'Visit'", null, null, null, "order1", null);

        // A final alias so the move-arrow listeners can walk every box record when they renumber.
        final VisitInfoBoxes boxInTop = boxes;

        // Načtu celou oblast info boxů
        final LinearLayout rlTop = (LinearLayout) findViewById(R.id.ll_visit_infoBoxes);

        // Counts only active boxes, so their stored order becomes consecutive from 0.
        int boxCount = 0;

        for (final VisitInfoBox visitInfoBox : boxes.boxes) {

            SystemFunctions.printComment("VisitActivity > onCreate(): prochazim info box: " + visitInfoBox.getName());
            SystemFunctions.printComment("VisitActivity > onCreate(): prochazim info box: rowforarrow " + visitInfoBox.getRowForArrow());
            SystemFunctions.printComment("VisitActivity > onCreate(): prochazim info box: layouttomove "+ visitInfoBox.getLayoutToMove());
            SystemFunctions.printComment("VisitActivity > onCreate(): prochazim info box: poradi "+ visitInfoBox.getOrder());

            // Načtu celý info box
            final View layoutToMove = findViewById(visitInfoBox.getLayoutToMove());

            // An inactive box is taken out of the container and gets no arrows. Its record's
            // stored order is left unchanged.
            if (!visitInfoBox.getActive()) {
                SystemFunctions.printComment("VisitActivity > onCreate(): odebiram box, neni aktivni");
                rlTop.removeView(layoutToMove);
                continue;
            }
            final int childCount = boxCount;
            // The order is renumbered and saved. For example, stored orders 2, 5 and 9 with the
            // middle box inactive become 0 and 1.
            visitInfoBox.setOrder(childCount);
            visitInfoBox.saveToDb();
            boxCount++;

            // Box odeberu a vložím na pozici dle pořadí
            rlTop.removeView(layoutToMove);



            // The view is detached first because addView throws IllegalStateException for a view
            // that still has a parent. Active boxes thus fill the first positions in query order,
            // and other children are pushed after them.
            rlTop.addView(layoutToMove, boxCount-1);

            // Část info boxu, která se minimalizuje/maximalizuje
            final View childToHide = findViewById(visitInfoBox.getChildToHide());

            // Šipka pro minimalizaci/maximalizaci
            final ImageView ivMinimize = new ImageView(VisitActivity.this);
            // 50 by 50 pixel arrow cells. -1 is RelativeLayout.TRUE, so one arrow aligns to the
            // start of the row and the other to its end.
            RelativeLayout.LayoutParams relativeParamsLeft = new RelativeLayout.LayoutParams(50,50);
            RelativeLayout.LayoutParams relativeParamsRight = new RelativeLayout.LayoutParams(50,50);
            relativeParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
            relativeParamsRight.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
            ivMinimize.setLayoutParams(relativeParamsRight);

            // Podle uloženého stavu nastavím šipku a případně schovám obsah
            if (visitInfoBox.getMinimized()) {
                ivMinimize.setImageDrawable(ContextCompat.getDrawable(VisitActivity.this, R.drawable.arrow_down_maximize));
                childToHide.setVisibility(View.GONE);
            } else {
                ivMinimize.setImageDrawable(ContextCompat.getDrawable(VisitActivity.this, R.drawable.arrow_up_minimize));
            }

            // Šipka pro přesun info boxu nahoru
            final ImageView ivMove = new ImageView(VisitActivity.this);
            ivMove.setLayoutParams(relativeParamsLeft);
            ivMove.setImageDrawable(ContextCompat.getDrawable(VisitActivity.this, R.drawable.arrow_move_up));

            final RelativeLayout rlMove = (RelativeLayout) findViewById(visitInfoBox.getRowForArrow());
            // The move arrow goes in at index 0 of the box's header row, and the minimize arrow is
            // appended at the end.
            rlMove.addView(ivMove, 0);
            rlMove.addView(ivMinimize);

            ivMinimize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // addTransition flips the visibility. The icon and the minimized flag are then
                    // chosen from the new visibility and saved to the database.
                    addTransition(childToHide, visitInfoBox.getParent());

                    // Podle nového stavu nastavím šipku
                    if (childToHide.getVisibility() == View.GONE) {
                        ivMinimize.setImageDrawable(ContextCompat.getDrawable(VisitActivity.this, R.drawable.arrow_down_maximize));
                        visitInfoBox.setMinimized(true);
                    } else {
                        ivMinimize.setImageDrawable(ContextCompat.getDrawable(VisitActivity.this, R.drawable.arrow_up_minimize));
                        visitInfoBox.setMinimized(false);
                    }

                    // Aktualizuji v DB
                    visitInfoBox.saveToDb();
                }
            });

            ivMove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Box, který přesouvám
                    View boxToMove = findViewById(visitInfoBox.getLayoutToMove());

                    // Box posunu o pozici výš
                    final int srcIndex = ((ViewGroup)boxToMove.getParent()).indexOfChild(boxToMove);
                    int dstIndex = srcIndex;
                    dstIndex -= 1;

                    // The top box wraps to the end. With three children, index 0 becomes dstIndex
                    // 2. After removeViewAt leaves two children, addView at index 2 appends it.
                    if (dstIndex < 0) {
                        // První box přesunu na konec
                        dstIndex = rlTop.getChildCount()-1;
                    }


                    // The box is removed before being re-added, for the same single-parent rule
                    // that applies in onCreate.
                    rlTop.removeViewAt(srcIndex);
                    rlTop.addView(boxToMove, dstIndex);

                    // Uložím nové pořadí všech boxů
                    for (int i = 0; i < rlTop.getChildCount(); i++) {
                        View view = rlTop.getChildAt(i);
                        for (VisitInfoBox boxInBoxInTop : boxInTop.boxes) {

                            if (boxInBoxInTop.getLayoutToMove() == view.getId()) {
                                boxInBoxInTop.setOrder(i);
                                boxInBoxInTop.saveToDb();
                            }

                        }
                    }
                }
            });

        }

    }

    /**
     * Animates showing or hiding a view. beginDelayedTransition on the parent must come before the
     * visibility change so the change is captured and played as a one-second slide from the top;
     * only the given view is targeted. Every call toggles GONE and VISIBLE.
     */
    public void addTransition(View view, int parent) {
        Transition slide = new Slide(Gravity.TOP);
        slide.setDuration(1000);
        slide.addTarget(view);

        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(parent), slide);
        view.setVisibility(view.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onResume() {
        // Runs on first display and after every return from another screen, so customer data
        // edited elsewhere shows up here again.
        super.onResume();

        //Spuštění aktivity GPS pro autorizaci
        if (navrat)
        {
            startActivity(new Intent(VisitActivity.this, GpsAuthorisationActivity.class));
            navrat = false;
        }

        // Načtu info o zákazníkovi
        ((TextView) findViewById(R.id.tv_visit_elAddress1_value)).setText(SystemConfig.visitCustomer.getElAddress1());
        ((TextView) findViewById(R.id.tv_visit_elAddress2_value)).setText(SystemConfig.visitCustomer.getElAddress2());
        ((TextView) findViewById(R.id.tv_visit_elAddress3_value)).setText(SystemConfig.visitCustomer.getElAddress3());
        ((TextView) findViewById(R.id.tv_visit_elAddress4_value)).setText(SystemConfig.visitCustomer.getElAddress4());
        ((TextView) findViewById(R.id.tv_visit_elAddress5_value)).setText(SystemConfig.visitCustomer.getElAddress5());

        // Načtu klíč zákazníka a jeho název z katalogu (pokud není nalezen, vypíšu pouze klíč samotný)
        DivideKey key = new DivideKey();
        key.loadPerKeyID(SystemConfig.visitCustomer.getDivideKey());
        // A key ID of 0 means no catalog entry was found. Then only the raw key is shown;
        // otherwise "key - name" is shown.
        if (key.getID() == 0) {
            ((TextView) findViewById(R.id.tv_visit_divideKey_value)).setText(String.valueOf(SystemConfig.visitCustomer.getDivideKey()));
        } else {
            ((TextView) findViewById(R.id.tv_visit_divideKey_value)).setText(key.getKeyID() + " - " + key.getName());
        }

        // Načtu úkoly
        Task task = new Task();
        // The task is looked up by customer, by this HHT's ID given as a string author, and by
        // SystemConfig.MY_TASK_CATEGORY. Its text is shown in the task box.
        task.loadPerCusCusIDAndAuthorAndCategory(SystemConfig.visitCustomer.getCusID(), String.valueOf(SystemConfig.activeOlympHHT.getHhtID()), SystemConfig.MY_TASK_CATEGORY);
        ((TextView) findViewById(R.id.tv_visit_task_value)).setText(task.getText());


        // Zobrazím info box kontaktů; u vybraného dodavatele jen kontakty s vybranými funkcemi
        if (SystemConfig.globalSettings.isAddOnAllowed(5) && Authorization.getInstance().isGrantedM(R.id.bt_visit_customerContacts)) {
            Vendor vendorDefault = new Vendor();
            vendorDefault.loadPerVenID(0);
            // Uses the same vendor name test as onCreate. For a matching vendor, only the three
            // named positions are listed.
            if (vendorDefault.getName().trim().toLowerCase().contains("zvoska")) {
                fillCustomerContactBox(true);
            } else {
                fillCustomerContactBox(false);
            }
        } else {
            // Pokud je infobox, tak ho schovám
            if (findViewById(R.id.ll_visit_cusContactBox) != null) {
                findViewById(R.id.ll_visit_cusContactBox).setVisibility(View.GONE);
            }
        }

        // Zobrazím interaktivní odkazy
        SystemFunctions.getInstance().checkAutoLink(SystemConfig.visitCustomer.elAddress1, (TextView) findViewById(R.id.tv_visit_elAddress1_value));
        SystemFunctions.getInstance().checkAutoLink(SystemConfig.visitCustomer.elAddress2, (TextView) findViewById(R.id.tv_visit_elAddress2_value));
        SystemFunctions.getInstance().checkAutoLink(SystemConfig.visitCustomer.elAddress3, (TextView) findViewById(R.id.tv_visit_elAddress3_value));
        SystemFunctions.getInstance().checkAutoLink(SystemConfig.visitCustomer.elAddress4, (TextView) findViewById(R.id.tv_visit_elAddress4_value));
        SystemFunctions.getInstance().checkAutoLink(SystemConfig.visitCustomer.elAddress5, (TextView) findViewById(R.id.tv_visit_elAddress5_value));

        // Načtení počtu nepřečtených notifikací
        if (Authorization.getInstance().isGrantedM(R.id.bt_dailyMenu_notifications) && SystemConfig.globalSettings.isAddOnAllowed(5) && SystemConfig.activeOlympHHT.isSomeNotificationAllowed()) {
            String selectUnreadNotifications = "read = 0 AND cusCusID = " + SystemConfig.visitCustomer.getCusID();
            ContentValues contentValues = DatabaseHelper.getInstance().getSelectSimple(DBD.tbNotification, new String[] {"COUNT(ID) AS UNREAD"}, selectUnreadNotifications);
            // Counts unread notifications for this customer. For example, 3 gives the label "(3)"
            // appended and an error-style background, while 0 restores the plain label and
            // background.
            int unreadCountValue = contentValues.getAsInteger("UNREAD");
            if (unreadCountValue > 0) {
                btNotifications.setText(getResources().getString(R.string.act_notif_notifikace) + " (" + unreadCountValue + ")");
                btNotifications.setBackgroundResource(R.drawable.shape_button_menu_error);
            } else {
                btNotifications.setText(getResources().getString(R.string.act_notif_notifikace));
                btNotifications.setBackgroundResource(R.drawable.shape_button_menu);
            }
        }

        // Aktualizace informací o připomenutí u zákazníka
        updateReminder();
        // hideProgress clears the overlay left by onClick for branches that open another screen
        // without finishing this one, such as BI or customer editing.
        hideProgress();

    }


    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        // Leaving always targets CustomersActivity. The dialogs decide whether it starts
        // immediately or after a reason is chosen.
        Intent intent = new Intent(this, CustomersActivity.class);

        // Zjistím, zda byla během návštěvy vytvořena objednávka
        boolean orderExists = true;

        // Any order for this customer with datetimeCreate at or after the visit's dateTime counts
        // as made during the visit. With one such row, orderExists stays true and no reason is
        // asked.
        ContentValues orders = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrders, new String[] {"ID"}, "cusID = '" + SystemConfig.visitCustomer.getCusID() + "' AND datetimeCreate >= " + SystemConfig.visit.getDateTime().getDate());
        if (orders.size() == 0) {
            // Nebyla provedena objednavka
            SystemFunctions.printComment("Nebyla provedena objednavka " + SystemConfig.visit.getDateTime().getSimpleDateTime());
            orderExists = false;
        }

        // Pokud GPS není autorizována, nabídnu před ukončením její autorizaci
        if (!SystemConfig.gpsAutorised && SystemConfig.activeOlympHHT.isUseGpsAllowed() && SystemConfig.globalSettings.isAddOnAllowed(2)) {
            final Intent gpsIntent = new Intent(VisitActivity.this, GpsAuthorisationActivity.class);
            showDialogQuitAuthorisation(intent, gpsIntent, orderExists);
        } else {
            showDialog(R.string.act_visit_ukoncitNavstevuOtazka, intent, orderExists);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_visit, menu);
        // Potřeba explicitně uložit informaci o menu
        this.menu = menu;

        // Pokud není k dispozici možnost GPS, skryju zobrazení ikony GPS statusu
        if (!SystemConfig.globalSettings.isAddOnAllowed(2) || !SystemConfig.activeOlympHHT.isUseGpsAllowed()) {
            // Without add-on 2 or HHT GPS permission, the status item is hidden. The polling
            // thread is then either not started or never changes a visible icon.
            menu.findItem(R.id.mnu_visit_gpsStatus).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items open another screen without finishing this one, so the visit stays active
        // underneath.
        int id = item.getItemId();
        Intent intent;
        switch (id) {
            case R.id.mnu_visit_customerInfo:
                // Zobrazím informace o zákazníkovi
                intent = new Intent(getBaseContext(), CustomerDetailActivity.class);
                intent.putExtra("EXTRA-CUST-ID", SystemConfig.visitCustomer.getCusID());
                startActivity(intent);
                break;
            // Zobrazím aktivitu autorizace GPS
            case R.id.mnu_visit_gpsStatus:
                startActivity(new Intent(getBaseContext(), GpsAuthorisationActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Every branch below must hide the overlay, finish the activity, or leave it to onResume
        // on return. Otherwise the buttons stay dimmed.
        showProgress();

        Intent intent;
        switch (v.getId()) {
            case R.id.bt_visit_sellSimple:
                // Document type codes: simple sale 3, divided sale 4, simple order 1, divided
                // order 2, offer 5 and listing 6. createOrder maps 3 and 4 to "P", 5 to "N", and
                // every other code, listing included, to "O".
                checkCustomer(3);
                break;
            case R.id.bt_visit_sellDivide:
                checkCustomer(4);
                break;
            case R.id.bt_visit_orderSimple:
                checkCustomer(1);
                break;
            case R.id.bt_visit_orderDivide:
                checkCustomer(2);
                break;
            case R.id.bt_visit_note:
                intent = new Intent(VisitActivity.this, NoteActivity.class);
                intent.putExtra("EXTRA-CUST-ID", posID);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_visit_pictures:
                SellPlace sellPlace = new SellPlace();
                sellPlace.loadPerCusID(posID);
                // A sell place ID of 0 means none is assigned. The info dialog is shown and the
                // overlay is hidden, so the user can continue.
                if (sellPlace.getID() == 0) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_pic_neniPrirazenePMI), true, null);
                    hideProgress();
                } else {
                    intent = new Intent(this, PicturesActivity.class);
                    intent.putExtra("EXTRA-CUST-ID", posID);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.bt_visit_offer:
                checkCustomer(5);
                break;
            case R.id.bt_visit_documentsOverview:
                intent = new Intent(this, OrderHistoryActivity.class);
                // These flags are combined with SystemConfig.orderHistoryShipping set to false
                // before the history screen starts, and this activity then finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SystemConfig.orderHistoryShipping = false;
                startActivity(intent);
                finish();
                break;
            case R.id.bt_visit_bi:
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                // The BI screen gets the configured URL and the "BIvisit" type. This activity
                // stays open underneath, and onResume hides the overlay on return.
                intent.putExtra("EXTRA-URL", SystemConfig.globalSettings.getBiUrl());
                intent.putExtra("EXTRA-TYPE", "BIvisit");
                this.startActivity(intent);
                break;
            case R.id.bt_visit_listing:
                checkCustomer(6);
                break;
            case R.id.bt_visit_customerEdit:
                startActivity(new Intent(VisitActivity.this, CustomerEditActivity.class));
                break;
            case R.id.bt_visit_tasks:
                startActivity(new Intent(VisitActivity.this, TasksActivity.class));
                finish();
                break;
            case R.id.bt_visit_managementDiary:
                startActivity(new Intent(VisitActivity.this, ManagementDiaryHistoryActivity.class));
                finish();
                break;
            case R.id.bt_visit_customerContacts:
                intent = new Intent(VisitActivity.this, CustomerContacts2Activity.class);
                SystemFunctions.printComment("VisitActivity > onClick(): ");
                intent.putExtra("EXTRA-CUSTOMER-CUSID", SystemConfig.visitCustomer.getCusID());
                startActivity(intent);
                finish();
                break;
            case R.id.bt_visit_notifications:
                intent = new Intent(VisitActivity.this, NotificationActivity.class);
                intent.putExtra("EXTRA_FROM", 2);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_visit_dims:
                startActivity(new Intent(VisitActivity.this, DimsActivity.class));
                finish();
                break;
            case R.id.bt_visit_quitVisit:
                // The overlay is hidden first because the quit path may only show a dialog, and a
                // No answer there keeps the user on this screen.
                hideProgress();
                onBackPressed();
                break;
        }
    }
    // Metoda, která zkontroluje vlastnosti zákazníka na návštěvě (SystemConfig.visitCustomer) pro daný typ dokladu a pokud je vše v pořádku, pokračuje nastavením transakce
    public void checkCustomer(final int orderType) {

        // The sell place is built from the customer's cusID. Its ID and its seven distribution day
        // flags are checked below.
        final SellPlace sellPlace = new SellPlace(SystemConfig.visitCustomer.getCusID());

        // Zákazník s typem platby 0 má návštěvu zakázanou
        if (SystemConfig.visitCustomer.getPaymentType() == 0) {
            SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_visit_zakazanaNavsteva), true, null);
            hideProgress();
        // Neověřeného zákazníka upozorním u prodeje a objednávek
        } else if (SystemConfig.visitCustomer.getCustomerFlag() == 2 &&
                SystemConfig.activeOlympHHT.getNewCustomerUsage() == 1 &&
                (orderType == 1 ||
                orderType == 2 ||
                orderType == 3 ||
                orderType == 4)) {
            // An unverified customer (flag 2 with HHT new-customer usage 1) only gets a notice for
            // types 1 to 4. Its OK button continues to setTransaction, while the overlay is hidden
            // straight away.
            SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_visit_neoverenyZakaznik), false, "", getResources().getString(R.string.ok), "", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setTransaction(orderType);
                }
            }, null);
            hideProgress();
        } else if (orderType == 3 || orderType == 4) {
            // Pokud se jedná o prodej, není potřeba testovat prodejní místo
            setTransaction(orderType);
        } else if (sellPlace.getID() != 0 &&
                !sellPlace.getDistributionSun() && !sellPlace.getDistributionMon() && !sellPlace.getDistributionTue() && !sellPlace.getDistributionWed() &&
                !sellPlace.getDistributionThu() && !sellPlace.getDistributionFri() && !sellPlace.getDistributionSat()) {
            // Prodejní místo nemá žádný den závozu
            SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_visit_zadneDnyZavozu), true, null);
            hideProgress();
        } else {
            setTransaction(orderType);
        }
    }

    // Nastavení vendora a zaokrouhlovacích kritérií a vytvoření objednávky
    public void setTransaction(final int orderType) {

        // Vendor 0 is always prepared first. The branches below then either keep it or let the
        // user choose another.
        SystemFunctions.getInstance().setTransactionVendor0();

        // U jednoduché objednávky nebo jednoduchého prodeje zákazníka s vendorem nechám vendora vybrat
        if (((orderType == 1 || orderType == 3) && SystemConfig.visitCustomer.getVendorID() != 0)) {
            showDialogVendors(orderType);
        }
        else {
            SystemFunctions.getInstance().setDefaultVendor(0);
            // The vendor 0 criteria are assigned by reference, and createOrder reads the
            // transaction code from them.
            SystemConfig.visitRoundingCriteria = SystemConfig.visitRoundingCriteriaVen0;
            createOrder(orderType);
            Intent orderActivity = new Intent(VisitActivity.this, OrderActivity.class);
            startActivity(orderActivity);
            finish();
        }
    }

    /**
     * Metoda, která zobrazí dialog pro výběr Vendora
     * @param orderType - typ objednávky
     */
    public void showDialogVendors(final int orderType) {
        Vendors vendors = new Vendors();
        // The list excludes venID 99 and unnamed vendors. Position t in cs matches position t in
        // vendors.vendors, so the dialog's which index selects the same vendor.
        vendors.getVendors("venID != 99 AND name != ''",null,null,null,null, null);

        CharSequence[] cs = new CharSequence[vendors.vendors.size()];

        for(int t = 0; t < vendors.vendors.size(); t++) {
            cs[t] = String.valueOf(vendors.vendors.get(t).getName());
        }

        LayoutInflater dialogInflater = LayoutInflater.from(this);

        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(VisitActivity.this, R.style.Perseus_DialogInfo);

        // Prvky obsažené v dialogu mám v samostatném layoutu
        View alertdialogView = dialogInflater.inflate(R.layout.dialog_custom, null);
        alert.setCustomTitle(alertdialogView);
        ((TextView)alertdialogView.findViewById(R.id.et_dia_title_cust)).setText(R.string.act_ord_vyberVendora);

        alert.setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen vendor is applied, and SystemConfig.visitVendor's venID then decides
                // which rounding criteria createOrder will use.
                SystemFunctions.getInstance().setDefaultVendor(vendors.vendors.get(which).getID());
                // Pro jiného vendora než 0 načtu zaokrouhlovací kritéria HHC02, jinak použiju kritéria vendora 0
                if (SystemConfig.visitVendor.getVenID() != 0) {
                    // For a vendor other than 0, a criteria object is created if none exists and
                    // is loaded with the transaction ID "HHC02".
                    if (SystemConfig.visitRoundingCriteria == null) {
                        SystemConfig.visitRoundingCriteria = new RoundingCriteria();
                    }
                    SystemConfig.visitRoundingCriteria.loadPerTrnID("HHC02");
                } else {
                    SystemConfig.visitRoundingCriteria = SystemConfig.visitRoundingCriteriaVen0;
                }

                createOrder(orderType);

                Intent orderActivity = new Intent(VisitActivity.this, OrderActivity.class);
                startActivity(orderActivity);
                finish();
            }
        });
        // Cancelling creates no order and only hides the overlay, leaving the visit open.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideProgress();
            }
        });
        alert.show();
    }

    // Vytvoření objednávky
    public static void createOrder(final int orderType) {

        Order newOrder = new Order();
        newOrder.setCusID(SystemConfig.visitCustomer.getCusID());
        newOrder.setStation(SystemConfig.visitCustomer.getStation());
        newOrder.setVendorID(SystemConfig.visitVendor.getVenID());
        // Uložena k datu návštěvy
        newOrder.setDatetimeCreate(SystemConfig.visitDate.getDate());
        // Stav nedokončená objednávka
        newOrder.setOrdState(0);
        newOrder.setDocNumHht(SystemConfig.activeOlympHHT.getHhtID());
        newOrder.saveToDb();
        newOrder.setTrnCode(SystemConfig.visitRoundingCriteria.getTrnID());

        // Both the document source and the original document source are set to 12.
        newOrder.setDocumentSource(12);
        newOrder.setDocumentSourceOriginal(12);

        // Prodej jednoduchý nebo rozdělený
        if (orderType == 3  || orderType == 4) {

            // For sales, the date comes from the order date fill type, the driver from the HHT
            // table, and the document number type is "P".
            newOrder.setDateTimeByOrderDateFillType(SystemConfig.visitDate.getDate());

            newOrder.setDriverIDFromHhtTable();
            newOrder.setDocNumType("P");

        }
        // Nabídka nebo objednávka
        else {

            // Offers get "N". Orders 1 and 2 and listing 6 get "O". Both paths set the first
            // delivery date and the default driver.
            if (orderType == 5) {
                newOrder.setFirstDatetimeDelivery();
                newOrder.setDefaultDriverID();
                newOrder.setDocNumType("N");
            }
            else {

                newOrder.setFirstDatetimeDelivery();
                newOrder.setDefaultDriverID();
                newOrder.setDocNumType("O");
            }

        }

        newOrder.saveToDb();
        // OrderActivity is started right after this, so the new order and its type code are
        // published through SystemConfig.
        SystemConfig.visitOrder = newOrder;
        SystemConfig.orderType = orderType;
    }

    /**
     * Positive answer, quit anyway: with an order, the visit is closed with reason 0 and the
     * intent starts without the clear-top flags used in showDialog. Without an order, the normal
     * reason dialog follows. The other button opens GPS authorisation and leaves the visit open.
     */
    public void showDialogQuitAuthorisation(final Intent newIntent, final Intent gpsIntent, final boolean orderExists) {

        SystemFunctions.getInstance().showDialog(this,SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_gps_nebylaProvedenaAutorizace), true, getResources().getString(R.string.act_gps_prestoUkoncit), "", getResources().getString(R.string.act_gps_autorizovat), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (orderExists) {
                    finishVisit(true, 0);

                    startActivity(newIntent);
                    finish();
                }
                else {
                    showDialog(R.string.act_visit_ukoncitNavstevuOtazka, newIntent, false);
                }
            }
        }, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                startActivity(gpsIntent);
            }
        });

    }

    // Dotaz na ukončení návštěvy a návrat do aktivity Zákazníci
    public void showDialog(int title, final Intent intent, final boolean orderExists) {

        // The builder is configured here but shown only in the reason-choice branch. With an
        // order, or when no reason is needed, the visit closes without any dialog.
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.Perseus_DialogInfo);

        // Kontroluju konfiguraci, zda se mají vypsat důvody nenávštěvy
        boolean useReasons = SystemConfig.globalSettings.getUseNoServiceReasons();

        // Texty důvodů nenávštěvy
        CharSequence[] cs = null;

        // Pole s ID NsReasonů
        int[] nsReasonsIDs = new int[0];

        if (useReasons) {

            NsReasons nsReasons = new NsReasons();
            // Reasons come from the catalog sorted by reasonID and fill cs and nsReasonsIDs index
            // by index. The extra last slot is added below.
            ArrayList<NsReason> reasons = nsReasons.getNsReasons(null, null, null, null, "reasonID", null);

            // Naplním důvody z katalogu
            if (reasons != null && reasons.size() != 0) {

                cs = new CharSequence[reasons.size()+1];
                nsReasonsIDs = new int[reasons.size()+1];

                for(int t = 0; t < reasons.size(); t++) {
                    nsReasonsIDs[t] = reasons.get(t).getReasonID();
                    cs[t] = reasons.get(t).getReasonText();
                }

                // Uměle přidaná možnost "jen jsem se díval"
                nsReasonsIDs[nsReasonsIDs.length-1] = -10;
                cs[cs.length-1] = getResources().getString(R.string.act_ord_jenJsemSeDival);

            } else {
                // Pokud nejsou důvody zadány, je důvod -1
                cs = new CharSequence[] {getResources().getString(R.string.act_ord_duvodyNezadany)};
                nsReasonsIDs = new int[] {-1};
            }



            // The last entry is preselected: -10 when catalog reasons exist, otherwise the single
            // -1 entry.
            nsReasonChoosed = nsReasonsIDs.length-1;

            LayoutInflater dialogInflater = LayoutInflater.from(this);

            alert.setTitle(title);
            // Prvky obsažené v dialogu mám v samostatném layoutu
            View alertdialogView = dialogInflater.inflate(R.layout.dialog_custom, null);
            // Not cancelable, so the dialog can be closed only with Yes or No.
            alert.setCancelable(false);
            alert.setCustomTitle(alertdialogView);
            ((TextView) alertdialogView.findViewById(R.id.et_dia_title_cust)).setText(title);
        }

        // Pokud bylo v návštěvě něco objednáno
        if (orderExists) {

            // An existing order closes the visit with reason 0 and no question. The flags clear
            // the back stack above CustomersActivity.
            finishVisit(true, 0);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else {

            // Pokud kontaktní údaje nebyly editovány a používají se důvody nenávštěvy, nechám důvod vybrat v dialogu
            if (!SystemConfig.customerContactEdited && SystemConfig.globalSettings.getUseNoServiceReasons()) {

                alert.setSingleChoiceItems(cs, nsReasonChoosed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nsReasonChoosed = which;
                    }
                });
                final int[] finalNsReasonsIDs = nsReasonsIDs;
                alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The selected index is translated into a reason ID, for example index 3
                        // in the example above into -10.
                        finishVisit(orderExists, finalNsReasonsIDs[nsReasonChoosed]);

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                    }
                });
                // No only dismisses the dialog. The visit and this screen stay as they were.
                alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                    }
                });

                alert.show();

            } else {


                // Pokud je v návštěvě nastaven důvod nenávštěvy, použiju ho, jinak "jen jsem se díval"
                SystemFunctions.printComment("VisitActivity > showDialog(): servicereason: " + SystemConfig.visit.getNoServiceReasonID());
                // "-1" on the visit means no stored reason and is replaced by -10. Any other
                // value, such as "5", is parsed, and a non-numeric value would make parseInt throw
                // NumberFormatException.
                if (!SystemConfig.visit.getNoServiceReasonID().equals("-1")) {
                    finishVisit(false, Integer.parseInt(SystemConfig.visit.getNoServiceReasonID()));
                } else {
                    finishVisit(false, -10);
                }

                // The flag is reset so the next visit asks for a reason again.
                SystemConfig.customerContactEdited = false;

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

        }

    }

    /**
     * The shared visit fields are cleared before the Visit is saved, so any later code that reads
     * SystemConfig.visitCustomer in this visit sees null. Interrupting the polling thread ends its
     * loop.
     */
    public void finishVisit(boolean orderExists, final int servicereason) {

        // Nastavím, že jsem v objednávce vyšel z návštěvy
        SystemConfig.editOrderFromMain = false;

        // Mažu vlastnosti, se kterými pracuju na návštěvě
        SystemConfig.visitCustomer = null;
        SystemConfig.visitDate = null;
        SystemConfig.visitRoundingCriteria = null;
        SystemConfig.visitRoundingCriteriaVen0 = null;

        if (SystemConfig.gpsStatusThread != null) {
            SystemConfig.gpsStatusThread.interrupt();
            SystemFunctions.printComment("VisitActivity -> finishVisit(): gpsStatusThread: " + SystemConfig.gpsStatusThread.getState().toString());
        }

        // Byla-li provedena objednávka, ukládám návštěvu bez důvodu nenávštěvy
        if (orderExists) {

            // With an order, the visit is stored as state 1 with reason "0", marked as new and
            // queued for online sending.
            SystemConfig.visit.setVisitState(1);
            SystemConfig.visit.setNoServiceReasonID("0");
            SystemConfig.visit.setChangeStatus(Structure.CHANGE_STATUS_NEW);
            SystemConfig.visit.saveToDb();

            saveOnlineVisit(SystemConfig.visit);

            // Mažu návštěvu
            SystemConfig.visit = null;
            SystemFunctions.printComment("VisitActivity -> finishVisit(): Ukoncuju navstevu");
        } else {
            SystemConfig.visit.setVisitState(1);

            SystemFunctions.printComment("VisitActivity > finishVisit(): autoriyace GPS: " + SystemConfig.gpsAutorised);
            SystemFunctions.printComment("VisitActivity > finishVisit():status GPS: " + SystemConfig.visit.getGpsStatus());

            // Při "jen jsem se díval" a GPS statusu 0 se návštěva neukládá
            if (SystemConfig.visit.getGpsStatus() == 0 && servicereason == -10) {
                SystemConfig.visit = null;
                SystemFunctions.printComment("VisitActivity -> finishVisit(): Ukoncuju navstevu, jen jsem se dival nebo jsou duvody vypnuty");
            } else {

                SystemConfig.visit.setNoServiceReasonID(String.valueOf(servicereason));
                SystemConfig.visit.setChangeStatus(Structure.CHANGE_STATUS_NEW);
                SystemConfig.visit.saveToDb();

                saveOnlineVisit(SystemConfig.visit);

                SystemConfig.visit = null;
            }
        }
    }

    public void hideProgress() {
        // Restores full opacity, the counterpart of showProgress.
        rlProgress.setVisibility(View.GONE);
        flButtons.setAlpha(1);
    }

    public void showProgress() {
        rlProgress.setVisibility(View.VISIBLE);
        flButtons.setAlpha(0.5f);
    }

    /**
     * Metoda, která přidá do online bufferu záznam pro odeslání návštěvy na server
     * @param visit - návštěva, která má být odeslána
     */
    public void saveOnlineVisit(Visit visit) {

        // Visits are queued only with add-ons 5 and 8. The buffer carries the HHT's send delay,
        // and a delay of 0 starts runOnlineTransfer at once; otherwise the buffer stays in the
        // database.
        if ((SystemConfig.globalSettings.isAddOnAllowed(5) && SystemConfig.globalSettings.isAddOnAllowed(8))) {
            OnlineTransferBuffer buffer = new OnlineTransferBuffer(new Date().getTime(), 0L, "Visit", visit.getID(), 0, "", "SaveNavsteva", "", 0, 0L, 0, 0, 1, "", 2, SystemConfig.activeOlympHHT.getOnlineDataSendDelay(), 0);
            buffer.saveToDb();

            // Bez zpoždění odešlu buffer ihned
            if (SystemConfig.activeOlympHHT.getOnlineDataSendDelay() == 0) {
                NotificationOnline.runOnlineTransfer(null, "", buffer, false);
            }
        }

    }

    /**
     * Metoda, která naplní info box kontaktů zákazníka jejich jmény, e-maily a telefony
     * @param keyPositionsOnly - zobrazit jen kontakty s funkcí majitel, účetní nebo vedoucí
     */
    public void fillCustomerContactBox(boolean keyPositionsOnly) {

        // For key positions, all non-deleted contacts are loaded and filtered in the loop.
        // Otherwise the query sorts by orderr descending and is limited to the configured visit
        // contact count.
        CustomerContacts customerContacts = new CustomerContacts();
        if (keyPositionsOnly) {
            customerContacts.getCustomerContacts("cusID = " + SystemConfig.visitCustomer.getCusID()+ " AND deleted = 0", null, null, null, null, null);
        } else {
            customerContacts.getCustomerContacts("cusID = " + SystemConfig.visitCustomer.getCusID()+ " AND deleted = 0", null, null, null, "orderr COLLATE LOCALIZED  DESC ", String.valueOf(SystemConfig.globalSettings.getVisitContactCount()));
        }

        SystemFunctions.printComment("VisitActivity > fillCustomerContactBox(): pocet nalezenych kontaktu: " + customerContacts.contacts.size());

        // Smažu původní obsah tabulky, první dva řádky (titulek) ponechám
        while (2 < tlCusContactBox.getChildCount()) {
            tlCusContactBox.removeViewAt(2);
        }

        for (CustomerContact ccon : customerContacts.contacts) {

            // Při omezení na vybrané funkce přeskočím ostatní kontakty
            if (keyPositionsOnly && (ccon == null || ccon.getFunction().equals("")  || !(
                    ccon.getFunction().equals(ZVOSKA_POZICE_MAJITEL) ||
                            ccon.getFunction().equals(ZVOSKA_POZICE_UCETNI) ||
                            ccon.getFunction().equals(ZVOSKA_POZICE_VEDOUCI)))) {
                continue;
            }

            // Each contact adds four children to the table: a name row with an edit button, an
            // e-mail row, a telephone row and a separator.
            final TableRow tr = new TableRow(this);
            tlCusContactBox.addView(tr);

            TextView tvName = new TextView(this);
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            tvName.setLayoutParams(params);

            // Pokud má kontakt funkci, vypíšu ji v závorce
            if (!ccon.getFunction().equals("")) {
                tvName.setText(ccon.getName() +" " + ccon.getSurname() +" (" + ccon.getFunction() + ")");
            } else {
                tvName.setText(ccon.getName() + " " + ccon.getSurname());
            }

            tr.addView(tvName);

            // Přidám tlačítko "Upravit"
            Button button = new Button(this);
            button.setLayoutParams(params);
            button.setText("Upravit");
            tr.addView(button);

            // Připravím intent pro vstup do aktivity editace kontaktu
            final Intent intent = new Intent(this, ElAddressEditFromVisitActivity.class);
            // The same Intent object is captured by the button listener, so address IDs added
            // further down still travel with it when the button is tapped.
            intent.putExtra("EXTRA_CONTACT_OID", ccon.getOID());


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(intent);

                }
            });

                // Načtu elektronické adresy kontaktu
                ElAddresses elAddresses = new ElAddresses();
                elAddresses.getElAddresses("OIDADRKTGD01 = '" + ccon.getOID() + "' AND deleted = 0",
                        null, null, null, null, null);

                // E-mail
                TableRow tableRow = new TableRow(this);

                TextView textView = new TextView(this);
                TableRow.LayoutParams paramsRow = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                // The e-mail row splits its width 0.7 to 1.3 between label and value. The
                // telephone row below uses plain parameters without weights.
                paramsRow.weight = 0.7f;
                paramsRow.setMargins(1,1,1,1);
                textView.setTextAppearance(R.style.TextViewKeyValueKeyFixSize);
                textView.setPadding(2,2,2,2);
                textView.setTextColor(getResources().getColor(R.color.colorPrimaryTextLight));
                textView.setMinWidth(150);
                textView.setLayoutParams(paramsRow);
                textView.setText(getResources().getString(R.string.act_visit_boxKontaktyEmail));

                tableRow.addView(textView);

                tlCusContactBox.addView(tableRow);

                textView = new TextView(this);
                paramsRow = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(paramsRow);
                // The weight and margins are set after setLayoutParams, but the view holds this
                // same parameters object, so they still apply at layout.
                paramsRow.weight = 1.3f;
                paramsRow.setMargins(1,1,1,1);
                textView.setText("");
                textView.setTextAppearance(R.style.TextViewKeyValueValueFixSize);
                textView.setTextColor(getResources().getColor(R.color.colorPrimaryTextDark80));
                textView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryBGLight40));
                textView.setPadding(2,2,2,2);

                tableRow.addView(textView);

                for (ElAddress elAddr : elAddresses.addresses) {

                    // Any type containing "mail", ignoring case, matches. When several match, the
                    // last one wins both the displayed text and the EXTRA_ELADDR_MAIL_ID extra.
                    if (elAddr.getType().toLowerCase().contains("mail")) {
                        textView.setText(elAddr.getAddress());
                        intent.putExtra("EXTRA_ELADDR_MAIL_ID", elAddr.getID());
                    }

                }

                // Telefon
                tableRow = new TableRow(this);

                textView = new TextView(this);
                params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setText(getResources().getString(R.string.act_visit_boxKontaktyTel));
                textView.setPadding(2,2,2,2);
                textView.setTextColor(getResources().getColor(R.color.colorPrimaryTextLight));
                textView.setMinWidth(150);
                tableRow.addView(textView);

                tlCusContactBox.addView(tableRow);

                textView = new TextView(this);
                params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setText("");
                textView.setTextColor(getResources().getColor(R.color.colorPrimaryTextDark80));
                textView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryBGLight40));
                textView.setPadding(2,2,2,2);

                tableRow.addView(textView);

                for (ElAddress elAddr : elAddresses.addresses) {

                    // The telephone match uses the "telefon" substring in lowercase, and again the
                    // last match wins the text and the EXTRA_ELADDR_TEL_ID extra.
                    if (elAddr.getType().toLowerCase().contains("telefon")) {
                        textView.setText(elAddr.getAddress());
                        intent.putExtra("EXTRA_ELADDR_TEL_ID", elAddr.getID());
                    }

                }

                // Oddělovač kontaktů
                View separator = new View(this);
                // TableLayout is a LinearLayout, so these parameters apply. They give a 5 pixel
                // line with 5 pixel margins above and below.
                LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5);
                // Nastavíme marginy
                separatorLayoutParams.bottomMargin = 5;
                separatorLayoutParams.topMargin = 5;
                separator.setLayoutParams(separatorLayoutParams);
                separator.setBackgroundColor(getResources().getColor(R.color.colorPrimaryBGLight80));

                tlCusContactBox.addView(separator);


        }
    }

    /**
     * Metoda, která založí kontakt zákazníka s danou funkcí a k němu elektronické adresy e-mailu a telefonu
     * @param contactPosition - funkce kontaktu
     * @param onlineTransferBuffers - buffery pro odeslání dat
     */
    public void createCustomerContact(String contactPosition, OnlineTransferBuffers onlineTransferBuffers) {

        // The new contact gets a fresh OID, links to the customer's OID and cusID, and keeps the
        // given position as its function. The buffer reads getID() after saveToDb.
        CustomerContact customerContact = new CustomerContact();
        customerContact.setOID(SystemFunctions.getInstance().genOID());
        customerContact.setOIDADRKTGM01(SystemConfig.visitCustomer.getOID());
        customerContact.setCusCusID(SystemConfig.visitCustomer.getCusID());
        customerContact.setFunction(contactPosition);
        customerContact.saveToDb();
        OnlineTransferBuffer buffer = new OnlineTransferBuffer(new Date().getTime(), 0L, "CustomerContact", customerContact.getID(), 0, "", "SaveKontaktZakaznika", "", 0, 0L, 0, 0, 1, "", 3, 0, 0);
        buffer.saveToDb();

        // The buffer is already saved to the database; adding it to the shared list only collects
        // it with the other buffers created in onCreate.
        onlineTransferBuffers.buffers.add(buffer);

        // Vytvořím k tomuto kontaktu elektronické adresy typu E-mail a Telefon
        createCustomerContactElAddress(ZVOSKA_ELADR_EMAIL, customerContact, onlineTransferBuffers);
        createCustomerContactElAddress(ZVOSKA_ELADR_TELEFON, customerContact, onlineTransferBuffers);

    }

    /**
     * Metoda, která vytvoří elektronickou adresu daného typu ke kontaktu a uloží záznam do bufferu
     * @param type - typ elektronické adresy
     * @param customerContact - kontakt
     * @param onlineTransferBuffers - buffery pro odeslání dat
     */
    public void createCustomerContactElAddress(String type, CustomerContact customerContact, OnlineTransferBuffers onlineTransferBuffers) {

        // The address gets a fresh OID, is linked to the contact through the contact's OID, and
        // has only its type set, so its address text starts empty until filled elsewhere.
        ElAddress elAddress = new ElAddress();
        elAddress.setOID(SystemFunctions.getInstance().genOID());
        elAddress.setOIDADRKTGD01(customerContact.getOID());
        elAddress.setType(type);
        elAddress.saveToDb();

        // Uložím data do bufferu
        OnlineTransferBuffer onlineTransferBuffer = new OnlineTransferBuffer(new Date().getTime(), 0L, "ElAddress", elAddress.getID(), 0, "", "SaveElAdresuKontaktuZakaznika", "", 0, 0L, 0, 0, 1, "", 1, 0, 0);
        onlineTransferBuffer.saveToDb();
        onlineTransferBuffers.buffers.add(onlineTransferBuffer);

    }

    public void updateReminder() {
        // A new CustomerReminder is loaded on every call. An ID above 0 means the customer has
        // one.
        reminder = new CustomerReminder();
        reminder.loadPerCusCusID(SystemConfig.visitCustomer.getCusID());

        if (reminder.getID() > 0) {

            // Podle typu nastavím ikonu a text
            switch (reminder.getType()) {
                case 1:
                    tvIconInfoBoxReminder.setText(getResources().getString(R.string.act_visit_upozorneniTelefonZkratka));
                    tvIconInfoBoxReminder.setBackground(getResources().getDrawable(R.drawable.shape_button_menu_reminder_call));
                    tvIconInfoBoxReminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_telephone_small, 0, 0, 0);
                    break;
                case 2:
                    tvIconInfoBoxReminder.setText(getResources().getString(R.string.act_visit_upozorneniNavstevaZkratka));
                    tvIconInfoBoxReminder.setBackground(getResources().getDrawable(R.drawable.shape_button_menu_reminder_visit));
                    tvIconInfoBoxReminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_walking_man_small, 0, 0, 0);
                    break;
                case 3:
                    tvIconInfoBoxReminder.setText(getResources().getString(R.string.act_visit_upozorneniJineZkratka));
                    tvIconInfoBoxReminder.setBackground(getResources().getDrawable(R.drawable.shape_button_menu_reminder_other));
                    tvIconInfoBoxReminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_megaphone_small, 0, 0, 0);
                    break;
                default:    // Neznámý typ zobrazím jako obecné připomenutí
                    tvIconInfoBoxReminder.setText("  ");
                    tvIconInfoBoxReminder.setBackground(getResources().getDrawable(R.drawable.shape_button_menu_reminder_reminder));
                    tvIconInfoBoxReminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ring_small, 0, 0, 0);
            }
        } else {

            // With no reminder, the icon shows two spaces with the generic ring background, which
            // also resets a style left by an earlier reminder.
            tvIconInfoBoxReminder.setText("  ");
            tvIconInfoBoxReminder.setBackground(getResources().getDrawable(R.drawable.shape_button_menu_reminder_reminder));
            tvIconInfoBoxReminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ring_small, 0, 0, 0);
        }
    }

}
