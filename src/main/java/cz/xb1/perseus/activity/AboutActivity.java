/*
 * Shows the app's about screen. On create it fills text views with the version read from
 * SystemFunctions, a supported-OS range, contact details held in SystemConfig and the device
 * identifier. It also wires two underlined links that open WebViewActivity, passing a URL, a type
 * and a header title as extras. Everything is set once in onCreate; the screen keeps no state
 * beyond its view references, and back simply finishes it.
 */
package cz.xb1.perseus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class AboutActivity extends MotherActivityNormal{

    //Atribut activity
    FloatingActionButton miniHelp;

    //Atributy prvku
    TextView tvVersionValue;
    TextView tvSupportOS;
    TextView tvVersionWebValue;
    TextView tvTelContactMainValue;
    TextView tvMailContactMainValue;
    TextView tvWebContactValue;
    TextView tvTelContactNameValue1;
    TextView tvTelContactNameValue2;
    TextView tvTelContactTelValue1;
    TextView tvTelContactTelValue2;
    TextView tvContactMailValue1;
    TextView tvContactMailValue2;
    TextView tvImei;
    TextView tvAddressValue;

    ImageView ivLogoTop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, because requesting a feature after
        // content is added throws; that is why these lines come in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no title bar and a transparent window background, the window paints nothing behind
        // the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_about);

        //Komentar
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        setTitle("");

        SystemFunctions.getInstance().setColorNavigation(this);

        //Inicializace promennych prvku
        tvVersionValue = findViewById( R.id.tv_about_version );
        tvSupportOS = findViewById( R.id.tv_about_supportOS );
        tvVersionWebValue = findViewById( R.id.tv_about_versionWeb );
        tvTelContactMainValue = findViewById( R.id.tv_about_telMainValue);
        tvWebContactValue = findViewById( R.id.tv_about_web_value );
        tvTelContactNameValue1 = findViewById( R.id.tv_about_contact1NameValue );
        tvTelContactTelValue1 = findViewById( R.id.tv_about_contact1Tel_value );
        tvContactMailValue1 = findViewById( R.id.tv_about_contact1Mail_value );
        tvTelContactNameValue2 = findViewById( R.id.tv_about_contact2NameValue );
        tvTelContactTelValue2 = findViewById( R.id.tv_about_contact12Tel_value );
        tvContactMailValue2 = findViewById( R.id.tv_about_contact2Mail_value );
        tvImei = findViewById( R.id.tv_about_imeiValue );
        ivLogoTop = findViewById(R.id.iv_about_logoTop);


        //Pripsani hodnot prvkum
        tvVersionValue.setText( getResources().getString(
                R.string.act_about_verzePersea,
                SystemFunctions.getInstance().getAppVersion().get("publicVersion").toString(),
                SystemFunctions.getInstance().getAppVersion().get("intVersion").toString()
        ));

        // Fills the two placeholders of the supported-OS string with the fixed values 8 and 14;
        // nothing here is read from the device.
        tvSupportOS.setText( getResources().getString(
                R.string.act_about_podporovanyOS,
                Integer.valueOf(8),
                Integer.valueOf(14)
        ));

        // The contact texts come straight from static SystemConfig fields, so changing them there
        // changes this screen without editing the layout.
        tvTelContactMainValue.setText( SystemConfig.telContactMain );

        tvWebContactValue.setText( SystemConfig.webContact );

        tvTelContactNameValue1.setText( SystemConfig.telContactName1 );

        tvTelContactNameValue2.setText( SystemConfig.telContactName2 );

        tvTelContactTelValue1.setText( SystemConfig.telContactTel1 );

        tvTelContactTelValue2.setText( SystemConfig.telContactTel2 );

        tvContactMailValue1.setText( SystemConfig.mailContact1 );

        tvContactMailValue2.setText( SystemConfig.mailContact2 );


        //Tlacitko informaci o verzi
        tvVersionWebValue.setOnClickListener(new View.OnClickListener() {
            // Clicking the version link opens the in-app WebViewActivity. The extra keys
            // EXTRA-URL, EXTRA-TYPE and EXTRA-HEADER must match the ones that activity reads; here
            // the type is "URL" and the header is a string resource.
            @Override
            public void onClick(View v) {
                //Komentar
                SystemFunctions.printCommentSys(getClass().getSimpleName() + ": Kliknuto na odkaz Informace o verzi", 1);

                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("EXTRA-URL", "https://news.vendor.example/all/");

                intent.putExtra("EXTRA-TYPE", "URL");
                intent.putExtra("EXTRA-HEADER", getResources().getString(R.string.act_about_novinky));
                startActivity(intent);
            }
        });

        //Vlozeni podrazeni u textu web
        tvVersionWebValue.setPaintFlags(tvVersionWebValue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        //Tlacitko odkaz na web
        tvWebContactValue.setOnClickListener(new View.OnClickListener() {
            // Same pattern as the version link, with the vendor web address and a different header
            // string.
            @Override
            public void onClick(View v) {
                //Komentar
                SystemFunctions.printCommentSys(getClass().getSimpleName() + ": Kliknuto na odkaz webu vendor.", 1);

                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("EXTRA-URL", "http://www.vendor.example");
                intent.putExtra("EXTRA-TYPE", "URL");
                intent.putExtra("EXTRA-HEADER", getResources().getString(R.string.act_about_xb1));
                startActivity(intent);
            }
        });
        //Vlozeni podrazeni u odkazu na web
        tvWebContactValue.setPaintFlags(tvWebContactValue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Shows whatever identifier SystemFunctions returns for the device; it is read each time
        // the screen is created.
        tvImei.setText( SystemFunctions.getInstance().getDeviceIMEI() );

    }

    /**
     * Back only finishes this activity, returning to whichever activity started it.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
