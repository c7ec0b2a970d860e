package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The app's settings, read once at start from assets/settings.properties. */
public final class AppConfig {
    public static String homeUrl;
    /** X5 engine when true, android.webkit when false. */
    public static boolean x5Engine;
    /** App page client (mode 0) when true, browser page client (mode 1) when false. */
    public static boolean appMode;
    public static String inAppUrlPatterns;
    public static String customScript;
    public static boolean skipDefaultScript;
    public static boolean extraScriptEnabled;
    public static String themeColor;
    public static String userAgent;
    public static String orientation;
    public static boolean fullscreen;
    public static boolean useNativeFullscreen;
    public static boolean popupEnabled;
    public static boolean longPressEnabled;
    public static boolean reloadLocked;
    public static SharedPreferences preferences;

    public static void load(Context context) {
        Properties settings = new Properties();
        // Read as UTF-8 rather than the ISO-8859-1 that Properties.load assumes for a stream.
        try (Reader reader = new InputStreamReader(context.getAssets().open("settings.properties"),
                StandardCharsets.UTF_8)) {
            settings.load(reader);
        } catch (IOException e) {
            // A missing or unreadable settings file stops start-up; there are no built-in defaults
            // for it.
            throw new IllegalStateException(e);
        }
        homeUrl = settings.getProperty("home_url", "");
        // Any engine value other than exactly "x5", or none at all, selects android.webkit.
        x5Engine = "x5".equals(settings.getProperty("engine"));
        appMode = "app".equals(settings.getProperty("mode"));
        inAppUrlPatterns = settings.getProperty("in_app_url_patterns", "");
        customScript = settings.getProperty("custom_script", "");
        // Boolean.parseBoolean gives false for a missing key and true only for "true", in any
        // case.
        skipDefaultScript = Boolean.parseBoolean(settings.getProperty("skip_default_script"));
        extraScriptEnabled = Boolean.parseBoolean(settings.getProperty("extra_script_enabled"));
        themeColor = settings.getProperty("theme_color", "");
        userAgent = settings.getProperty("user_agent", "");
        orientation = settings.getProperty("orientation", "");
        fullscreen = Boolean.parseBoolean(settings.getProperty("fullscreen"));
        useNativeFullscreen = Boolean.parseBoolean(settings.getProperty("use_native_fullscreen"));
        popupEnabled = Boolean.parseBoolean(settings.getProperty("popup_enabled"));
        longPressEnabled = Boolean.parseBoolean(settings.getProperty("long_press_enabled"));
        reloadLocked = Boolean.parseBoolean(settings.getProperty("reload_locked"));
        // Cleared so the web view holders reopen the preferences after a load.
        preferences = null;
    }

    /** Writes the Base64 data to the path. */
    public static void saveFile(String base64, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Base64.DEFAULT accepts line breaks; bad Base64 throws IllegalArgumentException, not
            // IOException.
            out.write(Base64.decode(base64, Base64.DEFAULT));
        }
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            // The message names the parameter, e.g. "Parameter url is null".
            throw new NullPointerException("Parameter " + name + " is null");
        }
    }

    /** Closes any context menu the activity shows before the long-press menu opens. */
    public static void prepareLongPressMenu(Activity activity) {
        activity.closeContextMenu();
    }
}
