/*
 * Shows the name of one route, picked by the id in the launching intent, and lets the user rename
 * or delete it. Rename goes through a text dialog and delete through a yes/no question. Both save
 * the change to the database, set SystemConfig.userRoutesChanged so that RoutesActivity offers a
 * backup when the user leaves it, and close this screen.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Route;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

public class RouteDetailActivity extends MotherActivityAppCompat {

    /**
     * Intent key for the route id. RoutesActivity puts the id under this key when an item in its
     * list gets a long click.
     */
    public static final String EXTRA_ROUTE_ID = "EXTRA_ROUTE_ID";

    Context mContext;

    FloatingActionButton miniHelp;

    TextView tv_activityTitle;

    TextView tvName;

    ImageButton btEdit;
    ImageButton btDelete;


    Route route;
    /**
     * Taken from the intent in onCreate. It is 0 when the extra is absent.
     */
    int routeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A ColorDrawable with colour 0 is fully transparent, so the window behind the layout
        // draws no solid background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        mContext = this;

        setContentView(R.layout.activity_route_detail);
        SystemFunctions.getInstance().setColorNavigation (this);
        SystemFunctions.getInstance().keepScreenOn(this);

        miniHelp = (FloatingActionButton) findViewById(R.id.fab_routeDetail);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());

        tvName = (TextView) findViewById(R.id.tv_routeDet_name);

        tv_activityTitle = (TextView) findViewById(R.id.tv_routeDet_title);

        btEdit = (ImageButton) findViewById(R.id.bt_routeDet_edit);
        btDelete = (ImageButton) findViewById(R.id.bt_routeDet_delete);

        Intent intent = getIntent();
        // If the extra is missing, the default of 0 is used as the route id.
        routeID =  intent.getIntExtra(EXTRA_ROUTE_ID, 0);
        // The Route is built from the id alone, and its name fills the title text right away. The
        // edit and delete handlers below both act on this same object.
        route = new Route(routeID);
        tvName.setText(route.getName());


        btEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                final EditText edittext = new EditText(mContext);
                // The field starts with the current name, so the user edits it in place rather
                // than typing it again.
                edittext.setText(route.getName());

                builder.setMessage("Zadejte nazev trasy");
                builder.setTitle("Trasa");
                builder.setView(edittext);

                String ok = getResources().getString(R.string.act_routeDet_ulozit);
                builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is saved exactly as entered, with no check, so an empty field
                        // stores an empty name.
                        String name = edittext.getText().toString();
                        route.setName(name);
                        route.saveToDb();
                        // RoutesActivity.onBackPressed reads this flag to decide whether to ask
                        // about a backup.
                        SystemConfig.userRoutesChanged = true;
                        // Closing returns to RoutesActivity, and its onResume reloads the list, so
                        // the new name shows there.
                        finish();
                    }
                });

                String zpet = getResources().getString(R.string.act_routeDet_zpet);
                builder.setNegativeButton(zpet, new DialogInterface.OnClickListener() {
                    // The empty handler only dismisses the dialog, and the route stays unchanged.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();

            }
        });

        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SystemFunctions.getInstance().showDialog(RouteDetailActivity.this
                        , SystemFunctions.DIALOG_QUESTION
                        , getResources().getString(R.string.act_routeDet_opravduSmazat )
                        , true
                        , getResources().getString(R.string.yes)
                        , ""
                        , getResources().getString(R.string.no)
                        , (dialog, which) -> {
                            // Runs only from the confirming callback. The screen then closes,
                            // because the route it shows no longer exists.
                            route.deleteFromDbAll();
                            SystemConfig.userRoutesChanged = true;
                            finish();
                        }
                        , null
                        , (dialog, which) -> {});

            }
        });

    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // finish() is called instead of super.onBackPressed(), and the log line runs after it.
        finish();
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
    }

}
