/*
 * Shows one customer's details in a transparent modal window, with the company name as the title
 * and four tabbed pages below it. onCreate reads the customer ID from the intent into the static
 * posID and builds a Customer from it for the title. It hands the same ID to
 * SimpleFragmentPagerAdapter, together with parallel arrays of fragments and tab labels. When the
 * launch intent says it came from tasks, the second page (delivery address) is shown first instead
 * of the first.
 */
package cz.xb1.perseus.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.SimpleFragmentPagerAdapter;
import cz.xb1.perseus.fragments.CustomerDetailClaimsFragment;
import cz.xb1.perseus.fragments.CustomerDetailDeliveryAddressFragment;
import cz.xb1.perseus.fragments.CustomerDetailInvoiceFragment;
import cz.xb1.perseus.fragments.CustomerDetailSellPlaceFragment;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemFunctions;

public class CustomerDetailActivity extends MotherActivityAppCompat {

    // Konstanty
    public static final String EXTRA_CUS_ID = "EXTRA-CUST-ID";       // Predavany parametr zakaznik ID
    /**
     * Intent key for the launch source; EXTRA_FROM_TASKS is the only value the activity reacts to.
     */
    public static final String EXTRA_FROM = "EXTRA_FROM";
    public static final String EXTRA_FROM_TASKS = "TASKS";

    // Promenne
    TextView tv_activityTitle;
    FloatingActionButton miniHelp;

    /**
     * Overwritten in onCreate by getStringExtra, which returns null when the extra is absent, so
     * the later check tests for null before calling equals.
     */
    public String extraFrom = "";

    /**
     * Static, so each new instance overwrites the ID that any other instance of this activity
     * sees; it is set from EXTRA_CUS_ID in onCreate.
     */
    static public String posID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pozadi pro modalni okno
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Nastaveni barevne navigace
        SystemFunctions.getInstance().setColorNavigation(this);
        // Obsah aktivity je ze samostatneho layout
        setContentView(R.layout.activity_customer_detail);
        tv_activityTitle = (TextView) findViewById(R.id.tv_act_cusDet_title);
        // Zakaznik je vyplnen z intentu
        posID = getIntent().getStringExtra(EXTRA_CUS_ID);
        // Zjisteni, odkud byla aktivita spustena
        extraFrom = getIntent().getStringExtra(EXTRA_FROM);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita s parametrem posID: " + posID, 1);

        miniHelp = (FloatingActionButton) findViewById(R.id.fab_customerDetail);
        // The help button is registered together with this class's simple name.
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

        // NAPLNENI DAT

        // Vytvoreni objektu zakaznika
        Customer currCustomer = new Customer(posID);
        // Vyplneni titulku
        this.setTitle("");
        // The window title is cleared first so that only this TextView shows the customer's
        // company name.
        tv_activityTitle.setText(currCustomer.getCompany());  // zobrazi se nazev zakaznika

        // Fragmenty pro ViewPager
        ViewPager pagerFragments = (ViewPager) findViewById(R.id.vp_act_cusDet_fragments);
        // Fragments and titles are parallel arrays: title i labels fragment i. Their order fixes
        // the tab order, and index 1 (delivery address) is what the tasks branch below selects.
        Fragment[] arrayViewPagerFragments = {new CustomerDetailClaimsFragment(), new CustomerDetailDeliveryAddressFragment(),
                                             new CustomerDetailInvoiceFragment(), new CustomerDetailSellPlaceFragment()};
        // Nazvy fragmentu pro zalozky
        String[] arrayViewPagerTitles = {getResources().getString(R.string.act_custDet_dluzneDoklady),
                                         getResources().getString(R.string.act_custDet_dodaciAdresa),
                                         getResources().getString(R.string.act_custDet_fakturacniAdresa),
                                         getResources().getString(R.string.act_custDet_prodejniMisto)};
        // Adapter pro viewpager
        pagerFragments.setAdapter(new SimpleFragmentPagerAdapter(this, getSupportFragmentManager(),
                                                                 arrayViewPagerFragments, arrayViewPagerTitles, posID));
        // Tab layout
        TabLayout tablayout = (TabLayout) findViewById(R.id.tabLayout_act_cusDet_tabs);
        // The tabs are created from the adapter attached just above, so the adapter must be set
        // before this call.
        tablayout.setupWithViewPager(pagerFragments);
        // Pri spusteni z uloh se zobrazi karta dodaci adresy
        if(extraFrom!=null)
            if(extraFrom.equals(EXTRA_FROM_TASKS)) {
                // Index 1 is CustomerDetailDeliveryAddressFragment; any other or missing
                // EXTRA_FROM leaves the pager on index 0.
                pagerFragments.setCurrentItem(1);
            }
    }
}
