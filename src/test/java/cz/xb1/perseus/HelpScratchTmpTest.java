package cz.xb1.perseus;
import android.content.Intent;
import cz.xb1.perseus.activity.HelpActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class HelpScratchTmpTest {
    @Test
    public void missingRow() {
        Behind.login(0);
        Behind.start(HelpActivity.class, new Intent().putExtra("EXTRA-CLASS", "UserSettingsActivity"));
    }
}
