package app.startup;

import android.app.Application;
import android.content.Context;

import app.config.AppConfig;
import dialog.DialogHost;
import dialog.DialogRegistry;

public class MainApplication extends Application {
    public static Context instance;
    public static boolean enabled;
    public static boolean ready;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Settings load here, before any activity's onCreate reads them.
        AppConfig.load(this);
        // Set at start so DialogHost.instance is ready before any dialog uses it.
        DialogHost.instance = DialogRegistry.instance;
    }
}
