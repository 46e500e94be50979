/*
 * Shows one contract's number, mark, name, description and a colour-coded status. onCreate binds
 * the views and reads the contract id from the intent. onResume reloads the contract through
 * Contract and refills the views, so changes made elsewhere appear when the user returns.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Contract;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemFunctions;

public class ContractDetailActivity extends MotherActivityAppCompat {

    //Atributy
    FloatingActionButton miniHelp;

    //Atributy prvku
    TextView tv_activityTitle;

    TextView tvNumberValue;
    TextView tvMarkValue;
    TextView tvNameValue;
    TextView tvDescriptionValue;
    TextView tvStatusValue;

    /**
     * Id from the EXTRA-CONTRACT-ID extra; 0 when the extra is absent.
     */
    int contractID;

    //Kontext aktivity
    Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background means only the layout draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //Komentar
        SystemFunctions.printCommentSys(getClass().getSimpleName()+ " > onCreate(): Spustena aktivita.", 1);

        mContext = this;

        setContentView(R.layout.activity_contract_detail);


        //Inicializace promennych prvku
        tv_activityTitle = findViewById(R.id.tv_contrDet_title);
        SystemFunctions.getInstance().setColorNavigation(this);

        // Keeps the screen on while this activity is shown.
        SystemFunctions.getInstance().keepScreenOn(this);

        //Propadavaci mini napoveda
        SystemFunctions.addFabMiniHelp( miniHelp = (FloatingActionButton) findViewById(R.id.fab_contrDetail), getClass().getSimpleName() );

        //Inicializace promennych prvku
        tv_activityTitle = findViewById(R.id.tv_contrDet_title);

        tvNumberValue = findViewById(R.id.tv_contrDet_numberValue);
        tvMarkValue = findViewById(R.id.tv_contrDet_markValue);
        tvNameValue = findViewById(R.id.tv_contrDet_nameValue);
        tvDescriptionValue = findViewById(R.id.tv_contrDet_descriptionValue);
        tvStatusValue = findViewById(R.id.tv_contrDet_statusValue);


        // Read once here; fillValues uses it on every resume.
        contractID = getIntent().getIntExtra( "EXTRA-CONTRACT-ID", 0 );

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here rather than in onCreate refreshes the values each time the activity comes
        // back to the foreground.
        fillValues();
    }

    @Override
    public void onBackPressed() {
        finish();
        //Komentar
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);

    }

    public void fillValues(){
        // Builds a new Contract from the id on each call, and all shown values come from this
        // fresh object.
        Contract contract = new Contract( contractID );

        setTitle("");

        tvNumberValue.setText( String.valueOf(contract.getNumber() ) );
        tvMarkValue.setText( contract.getMark() );
        tvNameValue.setText( contract.getName() );
        tvDescriptionValue.setText( contract.getDescription() );

        // The status code indexes statusesText directly, so a status outside that array's range
        // throws ArrayIndexOutOfBoundsException.
        tvStatusValue.setText( Contract.statusesText[contract.getStatus()] );

        // Statuses 0, 1, 2 and 5 get yellow, green, red and blue backgrounds. Statuses 3 and 4,
        // and any other value, set no colour, so the view keeps whatever background it already
        // has.
        switch (contract.getStatus()){
            case 0:
                tvStatusValue.setBackgroundColor(Color.YELLOW);
                break;
            case 1:
                tvStatusValue.setBackgroundColor(Color.GREEN);
                break;
            case 2:
                tvStatusValue.setBackgroundColor(Color.RED);
                break;
            case 3:

                break;
            case 4:

                break;
            case 5:
                tvStatusValue.setBackgroundColor(Color.BLUE);
                break;
        }



    }



}
