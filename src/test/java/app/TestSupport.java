package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import app.config.AppConfig;
import app.startup.MainActivity;

/** Starts MainActivity on the shipped settings, with the engine and page-client mode a test picks. */
public final class TestSupport {
    public static MainActivity start(boolean x5, boolean appMode) {
        AppConfig.x5Engine = x5;
        AppConfig.appMode = appMode;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The android.webkit view at work: the system engine's, or the one X5 falls back to here. */
    public static WebView page(MainActivity activity) {
        return activity.x5WebView != null ? (WebView) activity.x5WebView.getView() : activity.systemWebView;
    }

    /** Loads a URL so that the engine's clients hear the page's start, progress, title and end. */
    public static void load(MainActivity activity, String url) {
        shadowOf(page(activity)).performSuccessfulPageLoadClientCallbacks();
        activity.loadAddress(url);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
