/*
 * Reads the backup folder once in onCreate into backupNames, which is both the adapter's data and
 * what the click handler indexes, so a row position maps straight to a file name. A tap asks for
 * confirmation in a dialog, and only its yes button calls loadBackup. loadBackup reads the file
 * through FileBackup, passes it to the global settings and closes the screen on success; on
 * failure it shows a message and stays open so another backup can be chosen.
 */
package cz.xb1.perseus.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.FileBackup;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Lists the routes backups that the routes screen writes (SystemConfig.routesBackupFilePath(),
 * "perseus_routes_<time>.txt"), newest first. After a confirmation the chosen one is loaded into
 * the routes of the active HHTs (GlobalSettings.loadRoutesBackup) and the screen closes.
 */
public class RoutesBackupActivity extends MotherActivityAppCompat {

    ListView listView;
    /**
     * Filled before the adapter is created and not changed afterwards, so positions stay aligned
     * with the rows.
     */
    ArrayList<String> backupNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        setContentView(R.layout.activity_routes_backup);

        // listFiles gives null when the folder is missing or unreadable; the list then stays empty
        // and the empty view is shown.
        File[] files = new File(SystemConfig.routesBackupFilePath()).listFiles();
        if (files != null) {
            for (File f : files) {
                // Only regular files whose name starts with the backup prefix are offered; the
                // list is then sorted in reverse order of names.
                if (f.isFile() && f.getName().startsWith(SystemConfig.routesBackupFileName)) {
                    backupNames.add(f.getName());
                }
            }
        }
        // The name carries the time of the backup, so the newest sorts last.
        Collections.sort(backupNames, Collections.reverseOrder());

        listView = findViewById(R.id.lv_routesBackup);
        listView.setEmptyView(findViewById(R.id.tv_routesBackup_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, backupNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Final so the dialog listener can still use it after onItemClick has returned.
                final String fileName = backupNames.get(position);
                // Only the yes button gets a listener; the other two buttons are given null, so
                // they lead to no loading.
                SystemFunctions.getInstance().showDialog(RoutesBackupActivity.this, SystemFunctions.DIALOG_QUESTION,
                        getResources().getString(R.string.act_routesBackup_nacistZalohu, fileName), true,
                        getResources().getString(R.string.yes), "", getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadBackup(fileName);
                            }
                        }, null, null);
            }
        });
    }

    void loadBackup(String fileName) {
        FileBackup fileBackup = new FileBackup();
        // init takes the file name and the folder separately.
        fileBackup.init(fileName, SystemConfig.routesBackupFilePath());
        // Settings change only when the file has been read successfully.
        if (fileBackup.loadBackupFile()) {
            SystemConfig.globalSettings.loadRoutesBackup(fileBackup);
            Toast.makeText(this, R.string.act_routesBackup_zalohaNactena, Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(this, R.string.act_routesBackup_zalohaNenactena, Toast.LENGTH_LONG).show();
        }
    }
}
