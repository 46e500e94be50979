/*
 * Starts MainActivity under Robolectric through StartTry.startMain and then checks what the start
 * left behind: a folder tree under the app's external files directory, the database file and the
 * static settings in SystemConfig. The start must end at a showing dialog that holds the
 * no-internet text.
 */
package cz.xb1.perseus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cz.xb1.perseus.system.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Start with permissions granted, offline, on a device no licence server validated. */
    @Test
    public void offlineUnvalidatedStartCreatesFilesAndSettingsThenStopsAtLicenceDialog() {
        MainActivity activity = StartTry.startMain();

        // Every checked folder sits under folderMain, and the two picture folders sit one level
        // deeper, under folderPicturesName.
        File main = new File(activity.getExternalFilesDir(null), SystemConfig.folderMain);
        for (String folder : new String[]{SystemConfig.folderTemp, SystemConfig.folderLog, SystemConfig.folderDownloads,
                SystemConfig.folderPdf, SystemConfig.folderManual, SystemConfig.folderHtmlTemplates,
                SystemConfig.folderPicturesName + "/" + SystemConfig.folderPicturesNewName,
                SystemConfig.folderPicturesName + "/" + SystemConfig.folderPicturesOldName}) {
            // The folder name is the assertion message, so a failure names the missing directory.
            assertTrue(folder, new File(main, folder).isDirectory());
        }
        assertTrue(activity.getDatabasePath("perseusdb").exists());
        assertNotNull(SystemConfig.globalSettings);
        assertNotNull(SystemConfig.filterConfig);
        assertNotNull(SystemConfig.defaultUserSettings);

        // getLatestDialog gives the newest dialog Robolectric recorded, or null when none was
        // shown, which is why the next line checks for null before isShowing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(StartTry.texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.act_main_neniInternet)));
    }
}
