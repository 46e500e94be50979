/*
 * Shows a popup with an order's header fields for viewing: a title with the order ID, the evidence
 * row, creation date, customer company and address, and note. The order is SystemConfig.visitOrder
 * when it is set, otherwise one built from the ID passed in EXTRA_ORDER_ID. All fields are filled
 * once in onCreate.
 */
package cz.xb1.perseus.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.catalog.EvidenceRow;
import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Aktivita pro zobrazení hlavičky objednávky (jen pro čtení)
 */
public class OrderHeaderGRReadonlyActivity extends MotherActivityNormal {

    /**
     * Intent extra key for the order ID, read only when no visit order is set; a missing extra
     * gives 0.
     */
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";

    /**
     * Static, so it is shared by all instances and keeps the last shown order after the activity
     * closes.
     */
    static Order order;


    TextView tvTitle;
    TextView tvDateCreated;
    TextView tvCustomer;
    TextView tvCustomerStreet;
    TextView tvCustomerCity;
    TextView tvNote;
    TextView tvEvidenceRow;

    FloatingActionButton miniHelp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Popup window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        setContentView(R.layout.activity_order_header_gr_readonly);



        //Nastaveni barvy spodni listy ikon a ponechani zapnute obrazovky
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.getInstance().keepScreenOn(this);

        tvTitle = (TextView)findViewById(R.id.tv_orderHeaderGRRO_title);
        tvDateCreated = (TextView)findViewById(R.id.tv_ordHeadGRRO_created_value);
        tvCustomer = (TextView)findViewById(R.id.tv_ordHeadGRRO_customer_value);
        tvCustomerStreet = (TextView)findViewById(R.id.tv_ordHeadGRRO_customerStreet_value);
        tvCustomerCity = (TextView)findViewById(R.id.tv_ordHeadGRRO_customerCity_value);
        tvNote = (TextView)findViewById(R.id.tv_ordHeadGRRO_note_value);
        tvEvidenceRow = (TextView)findViewById(R.id.tv_ordHeadGRRO_evidenceRow_value);



        //Zaveset objednavku, ke ktere se aktivita vztahuje
        //Jestliže byla spuštěna v rámci návštěvy, je k dispozici SystemConfig.visitOrder
        if (SystemConfig.visitOrder != null){
            order = SystemConfig.visitOrder;
        }else{
            //Jinak je identifikátor objednavky předán v intent extra
            int orderId = getIntent().getIntExtra(EXTRA_ORDER_ID,0);
            order = new Order(orderId);
        }







        tvTitle.setText(getResources().getString(R.string.act_ordHead_titlle,order.getID()));


        //Zobraz evidenceni radu
        if (order.getEvdRow() > 0 && order.getEvdSubRow() > 0) {
            EvidenceRow evr = new EvidenceRow();
            evr.loadPerRows(order.getEvidence(), order.getEvdRow(), order.getEvdSubRow());
            if (evr.getID() > 0) {
                tvEvidenceRow.setText(getResources().getString(R.string.act_ordHead_evidencniRada_value, order.getEvdRow(), order.getEvdSubRow(), evr.getDescription()));
            }
        }

        //Zobrazit datum
        tvDateCreated.setText(order.getDatetimeCreate().getDateOwnFormat("dd. MM. yyyy"));


        //Ziskat info o zakaznikovi a zobrazit
        Customer cus = new Customer();
        // The customer is looked up by the order's customer ID.
        cus.loadPerCusID(order.getCusID());
        tvCustomer.setText(cus.getCompany());
        tvCustomerStreet.setText(cus.getStreet());
        tvCustomerCity.setText(cus.getCity());

        //Zobrazit poznamku
        if(order.getNote() != null && order.getNote().compareTo("")!=0){
            tvNote.setText(order.getNote());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order_header, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Metoda reagující na stisknutí tlačítka Back.
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName()+" > onBackPressed()",1);
        // Only logs, then closes the popup as usual.
        super.onBackPressed();
    }
}
