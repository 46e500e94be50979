/*
 * Shows one order's header as read-only text. onCreate reads the order ID from the launching
 * intent and builds an Order from it. It then loads the related records (evidence row, customer,
 * vendor, driver terminal, rounding criteria and linked invoice) and writes them into text views
 * taken from the layout. All the work happens once, in onCreate, and the views are looked up
 * before any text is set. Views whose condition is not met keep whatever text the layout gives
 * them.
 */
package cz.xb1.perseus.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.DocumentLink;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.structures.catalog.EvidenceRow;
import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.SystemFunctions;

public class OrderHeaderReadonlyActivity extends MotherActivityNormal
{
    /**
     * Static, so every instance of this activity shares it, and each onCreate replaces it with the
     * newly loaded order.
     */
    static Order order;
    FloatingActionButton miniHelp;

    /**
     * Row for the shipped flag; it is shown only for order states 10 and 11 and hidden otherwise.
     */
    TableRow trShipped;

    TextView tvTitle;
    TextView tvOrdNum;
    TextView tvDebtDocnum;
    TextView tvCustomer;
    TextView tvCustomerStreet;
    TextView tvCustomerCity;
    TextView tvDateCreated;
    TextView tvDateDelivery;
    TextView tvNote;
    TextView tvNoteOperator;
    TextView tvNoteDriver;
    TextView tvVendor;
    TextView tvStravenky;
    TextView tvDeliveredCovered;
    TextView tvOUO;
    TextView tvDriver;
    TextView tvEvidenceRow;
    TextView tvShipped;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, and throws if it comes
        // after.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An ARGB value with zero alpha, so the window background is fully transparent.
        Drawable d = new ColorDrawable(0x00000000);
        getWindow().setBackgroundDrawable(d);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() +" > onCreate(): Spustena aktivita.", 1);
        setContentView(R.layout.activity_order_header_readonly);
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);


        // These lookups must run before any setText below, and each cast assumes the layout
        // declares that view type under the ID.
        tvTitle = (TextView) findViewById(R.id.tv_orderHeaderRO_title);
        tvOrdNum = (TextView) findViewById(R.id.tv_ordHeadRO_orderNum_value);
        tvDriver = (TextView) findViewById(R.id.tv_ordHeadRO_driver_value);
        tvOUO = (TextView) findViewById(R.id.tv_ordHeadRO_ouo_value);
        tvDateCreated = (TextView) findViewById(R.id.tv_ordHeadRO_created_value);
        tvDateDelivery = (TextView) findViewById(R.id.tv_ordHeadRO_delivery_value);
        tvVendor = (TextView) findViewById(R.id.tv_ordHeadRO_vendor_value);
        tvCustomer = (TextView) findViewById(R.id.tv_ordHeadRO_customer_value);
        tvCustomerStreet = (TextView) findViewById(R.id.tv_ordHeadRO_customerStreet_value);
        tvCustomerCity = (TextView) findViewById(R.id.tv_ordHeadRO_customerCity_value);
        tvNote = (TextView) findViewById(R.id.tv_ordHeadRO_note_value);
        tvNoteOperator = (TextView) findViewById(R.id.tv_ordHeadRO_noteOperator_value);
        tvNoteDriver = (TextView) findViewById(R.id.tv_ordHeadRO_noteDriver_value);
        tvStravenky = (TextView) findViewById(R.id.tv_ordHeadRO_stravenky_value);
        tvShipped = (TextView) findViewById(R.id.tv_ordHeadRO_shipped_value);
        trShipped = (TableRow) findViewById(R.id.tr_ordHeadRO_shipped);
        tvEvidenceRow = (TextView) findViewById(R.id.tv_ordHeadRO_evidenceRow_value);
        tvDebtDocnum = (TextView) findViewById(R.id.tv_ordHeadRO_debtDocnum_value);
        tvDeliveredCovered = (TextView) findViewById(R.id.tv_ordHeadRO_deliveredCovered_value);


    // Nacitsni z extra informaci o zobrazovanem objednavce a zobrazi udaje
        Intent intent = getIntent();
        // Defaults to 0 when the launching intent carries no such extra.
        int orderID = intent.getIntExtra("EXTRA-ORDER-ID",0);

        order = new Order(orderID);

        // The title uses the ID reported by the loaded order, not the raw extra.
        tvTitle.setText(getResources().getString(R.string.act_ordHead_titlle, order.getID()));

        // Both the row and the subrow must be positive; otherwise the evidence row view keeps its
        // layout text.
        if ((order.getEvdRow() > 0)&&(order.getEvdSubRow() > 0))
        {
            EvidenceRow evidenceRow = new EvidenceRow();
            evidenceRow.loadPerRows(order.getEvidence(), order.getEvdRow(), order.getEvdSubRow());
            // A positive ID is taken as proof that a matching evidence row was loaded.
            if (evidenceRow.getID() > 0)
            {
                tvEvidenceRow.setText(getResources().getString(R.string.act_ordHead_evidencniRada_value, order.getEvdRow(), order.getEvdSubRow(), evidenceRow.getDescription()));
            }
        }

        // A date of 0 means no date is filled in, so a status word is shown instead, chosen by
        // document number type: "O" gives the not-delivered text in the light colour, "D" gives
        // the not-invoiced text in red, "I" or "2" gives the unpaid text in red, and any other
        // type gives an empty string. For example, type "D" with date 0 shows the not-invoiced
        // text in red.
        if (order.getDateTimeByOrderDateFillType().getDate() == 0) // Pokud neni datum vyplnene vypise info
        {
            if (order.getDocNumType().equals("O"))
            {
                tvDateDelivery.setText(getResources().getString(R.string.act_ordHist_nezavezeno));
                tvDateDelivery.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
            }
            else
            {
                if (order.getDocNumType().equals("D"))
                {
                    tvDateDelivery.setText(getResources().getString(R.string.act_ordHist_nefakturovano));
                    tvDateDelivery.setTextColor(getResources().getColor(R.color.colorListTypeRed));
                }
                else
                {
                    if ((order.getDocNumType().equals("I"))||(order.getDocNumType().equals("2")))
                    {
                        tvDateDelivery.setText(getResources().getString(R.string.act_ordHist_neuhrazeno));
                        tvDateDelivery.setTextColor(getResources().getColor(R.color.colorListTypeRed));
                    }
                    else
                    {
                        tvDateDelivery.setText("");
                    }
                }

            }



        }
        else
        {
            // A filled date is shown day first with the pattern "dd. MM. yyyy" and the light
            // colour, which resets any red set earlier.
            tvDateDelivery.setText(order.getDateTimeByOrderDateFillType().getDateOwnFormat("dd. MM. yyyy"));
            tvDateDelivery.setTextColor(getResources().getColor(R.color.colorPrimaryBGLight));
        }


        tvDateCreated.setText(order.getDatetimeCreate().getDateOwnFormat("dd. MM. yyyy"));
        // The customer is loaded by the order's customer ID, and its company, street and city fill
        // three separate views rather than going through setCustomerInfo.
        Customer customerOrderHeaderRO = new Customer();
        customerOrderHeaderRO.loadPerCusID(order.getCusID());

        tvCustomer.setText(customerOrderHeaderRO.getCompany());
        tvCustomerStreet.setText(customerOrderHeaderRO.getStreet());
        tvCustomerCity.setText(customerOrderHeaderRO.getCity());

        // State 10 shows the row with "no", state 11 shows it with "yes", and any other state uses
        // GONE, so the row also takes no space.
        if ((order.getOrdState() == 10)||(order.getOrdState() == 11))
        {
            trShipped.setVisibility(View.VISIBLE);
            if (order.getOrdState() == 11)
            {
                tvShipped.setText(getResources().getString(R.string.yes));
            }
            else
            {
                tvShipped.setText(getResources().getString(R.string.no));
            }
        }
        else
        {
            trShipped.setVisibility(View.GONE);
        }

        // A null or empty value leaves the layout's default text in place; the three note fields
        // below follow the same rule.
        if ((order.getOrdNum() != null)&&(order.getOrdNum().compareTo("") != 0))
        {
            tvOrdNum.setText(order.getOrdNum());
        }

        if ((order.getNote() != null)&&(order.getNote().compareTo("") != 0))
        {
            tvNote.setText(order.getNote());
        }
        if ((order.getNoteOperator() != null)&&(order.getNoteOperator().compareTo("") != 0))
        {
            tvNoteOperator.setText(order.getNoteOperator());
        }
        if ((order.getNoteDriver() != null)&&(order.getNoteDriver().compareTo("") != 0))
        {
            tvNoteDriver.setText(order.getNoteDriver());
        }

        // The vendor is loaded for every order, whatever its vendor ID holds.
        Vendor vendor = new Vendor();
        vendor.loadPerVenID(order.getVendorID());
        tvVendor.setText(vendor.getName());

        if (order.getPlatbaStravenkami())
        {
            tvStravenky.setText(getResources().getString(R.string.yes));
        }
        else
        {
            tvStravenky.setText(getResources().getString(R.string.no));
        }

        // The driver line is filled only when the driver ID is neither null nor empty, and it
        // combines the ID and name read back from the HHT record.
        if (!((order.getDriverID() == null)||(order.getDriverID().equals(""))))
        {
            HHT hht = new HHT();
            hht.loadPerDriverID(order.getDriverID());
            tvDriver.setText(getResources().getString(R.string.act_ordHead_ridic_value, hht.getDriverID(), hht.getDriverName()));
        }


        // The rounding criteria are always loaded by the order's transaction code, and both their
        // ID and text are shown.
        RoundingCriteria roundingCriteria = new RoundingCriteria();
        roundingCriteria.loadPerTrnID(order.getTrnCode());
        tvOUO.setText(getResources().getString(R.string.act_ordHead_ouo_value, roundingCriteria.getTrnID(), roundingCriteria.getTrnText()));

        // přiřazení zaúčtované faktury
        DocumentLink documentLink = new DocumentLink();
        // The lookup returns whether a "FAV" link exists for this order's OID; only then is the
        // linked document loaded as an Order, and its ID is shown when positive.
        if (documentLink.loadPerDocumentAndEvd(order.getOid(),"FAV"))
        {
            Order orderFak = new Order();
            orderFak.loadPerOID(documentLink.getOIDDocumentLink());
            if (orderFak.getID() > 0)
            {
                tvDebtDocnum.setText(String.valueOf(orderFak.getID()));
            }

        }

        // Three outcomes: not delivered shows the non-delivered icon; delivered but not covered
        // shows the non-covered icon; delivered and covered clears both the text and the icon.
        if (!order.getDelivered())
        {
            tvDeliveredCovered.setText(getResources().getString(R.string.act_ordHead_nedodana));                        // nedodana
            Drawable res = ContextCompat.getDrawable(this, R.drawable.ic_nondelivered);
            // The icon is a square 1.2 times the line height, so a 40 px line gives a 48 px icon.
            // setBounds is required because setCompoundDrawables draws with the drawable's bounds
            // exactly as set.
            int heigh = (int)(tvDeliveredCovered.getLineHeight() * 1.2);
            res.setBounds(0, 0, heigh, heigh);
            tvDeliveredCovered.setCompoundDrawables(res, null, null, null);
            // 15 dp is converted to pixels through the display density; at density 2.0 the padding
            // is 30 px.
            tvDeliveredCovered.setCompoundDrawablePadding((int)(15 * getResources().getDisplayMetrics().density));
        }
        else    // obejdnavka je dodana
        {
            if (!order.getCovered())    // nekryta
            {
                tvDeliveredCovered.setText(getResources().getString(R.string.act_ordHead_nekryta));
                Drawable res = ContextCompat.getDrawable(this, R.drawable.ic_noncovered);
                int heigh = (int)(tvDeliveredCovered.getLineHeight() * 1.2);
                res.setBounds(0, 0, heigh, heigh);
                tvDeliveredCovered.setCompoundDrawables(res, null, null, null);
                tvDeliveredCovered.setCompoundDrawablePadding((int)(15 * getResources().getDisplayMetrics().density));
            }
            else    // objednavka je ok - dodana i kryta
            {
                tvDeliveredCovered.setText("");
                // Resource ID 0 on every side removes any compound drawable from the view.
                tvDeliveredCovered.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the order-header menu into the given menu; the return value of the superclass
        // decides whether the menu is shown.
        getMenuInflater().inflate(R.menu.menu_order_header, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed()
    {
        // Logs the press, then lets the default back handling close the activity.
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        super.onBackPressed();
    }

    /**
     * Joins company, street and city with newlines; onCreate does not call it, and string
     * concatenation turns any null part into the text "null".
     */
    public String setCustomerInfo(Customer customer)
    {
        return (customer.getCompany() + "\n" + customer.getStreet() + "\n" + customer.getCity());
    }
}
