/*
 * Base AppCompat activity that, above API 27 (O_MR1), wraps the incoming context with
 * SystemFunctions.setContextConfiguration before attaching it; older versions attach it unchanged.
 */
package cz.xb1.perseus.system;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

public class MotherActivityAppCompat extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            super.attachBaseContext(SystemFunctions.setContextConfiguration(base));
        } else {
            super.attachBaseContext(base);
        }
    }
}
