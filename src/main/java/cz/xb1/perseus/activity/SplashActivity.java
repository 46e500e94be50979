package cz.xb1.perseus.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cz.xb1.perseus.MainActivity;
import cz.xb1.perseus.R;

/**
 * Restart screen: screens that find the app not set up, and the crash handler ("crash" extra),
 * start it in a new task. It shows the app name and hands over to MainActivity, which sets the app
 * up again and leads the user through the checks and the login.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
