/*
 * Shows a short help text for the screen whose class name arrives in the "EXTRA-CLASS" intent
 * extra. onCreate copies the bundled help CSV asset into the cache directory and parses each row
 * into a map from class name to text. It then renders the matching entry as HTML in the main text
 * view. If the class name is missing, has no entry, or reading fails before that entry, the view
 * keeps its layout text.
 */
package cz.xb1.perseus.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.util.IOUtils;
import com.opencsv.CSVReader;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.MotherActivityNormal;
import cz.xb1.perseus.system.SystemFunctions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class HelpActivity extends MotherActivityNormal {

    TextView tvMainText;

    String className;
    String csv;
    String [] helpArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        setTitle(R.string.act_help_napoveda);
        SystemFunctions.getInstance().setColorNavigation(this);

        tvMainText = (TextView) findViewById(R.id.tv_help_mainText);

        SystemFunctions.printCommentSys(getClass().getSimpleName()+" > onCreate(): Spustena aktivita.",1);

        // When the extra is absent, className stays null, HashMap.get(null) returns null, and no
        // text is set.
        if (getIntent().getStringExtra("EXTRA-CLASS")!=null){
            className = getIntent().getStringExtra("EXTRA-CLASS");
            SystemFunctions.printComment("Prijato extra class = "+className);
        }

        Map<String, String> shortHelp = new HashMap<String, String>();


        try {
            // the help CSV is copied from the assets into the cache before reading
            File file = new File(getCacheDir()+"/mala-napoveda.csv");
            // Existence is only logged; the copy below runs in every case, and FileOutputStream
            // truncates any older cached copy before writing.
            if (file.exists()){
                SystemFunctions.printComment("Soubor napoveda existuje");
            }
            InputStream inputStream = getAssets().open("mala-napoveda.csv");
            FileOutputStream output = new FileOutputStream(file);
            IOUtils.copyStream(inputStream, output);
            CSVReader reader = new CSVReader(new FileReader(file.getAbsolutePath()));
            String [] nextLine;
            SystemFunctions.printComment("Vypisuju CSV soubor s napovedou");
            while ((nextLine = reader.readNext()) != null) {
                // each line holds "class;help text" in its first column
                nextLine = nextLine[0].split(";");
                System.out.println(nextLine[0] + " a " + nextLine[1]);
                // A later row with the same class name replaces the earlier one.
                shortHelp.put(nextLine[0], nextLine[1]);
            }

        } catch (Exception e) {
            // Rows parsed before a failure stay in the map, so a matching help text can still be
            // shown after the toast.
            e.printStackTrace();
            Toast.makeText(this, "The specified file was not found", Toast.LENGTH_SHORT).show();
        }

        String helpText = shortHelp.get(className);
        if (helpText != null) {
            // The stored text is treated as HTML markup, so tags in the CSV become formatting.
            tvMainText.setText(Html.fromHtml(helpText, Html.FROM_HTML_MODE_COMPACT));
        }

    }

}
