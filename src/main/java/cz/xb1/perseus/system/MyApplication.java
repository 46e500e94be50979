package cz.xb1.perseus.system;

import android.app.Application;

/**
 * The app's Application. It keeps its instance so that code without a live activity, such as
 * ExceptionHandler, can reach the application context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
