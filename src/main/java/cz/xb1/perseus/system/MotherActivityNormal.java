/*
 * Base plain Activity that, above API 27 (O_MR1), attaches the context returned by
 * SystemFunctions.setContextConfiguration; older versions attach the base context unchanged.
 */
package cz.xb1.perseus.system;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class MotherActivityNormal extends Activity {
    @Override
    protected void attachBaseContext(Context base) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            super.attachBaseContext(SystemFunctions.setContextConfiguration(base));
        } else {
            super.attachBaseContext(base);
        }
    }
}
