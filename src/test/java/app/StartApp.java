package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.startup.MainActivity;

/**
 * The app's start here: Robolectric launches the real MainActivity on the shipped settings and
 * this prints what the screen shows. With -Daddress=... it then types that address into the
 * address field, presses Enter and prints again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity);
        String address = System.getProperty("address", "");
        if (!address.isEmpty()) {
            activity.addressField.setText(address);
            activity.addressField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            shadowOf(Looper.getMainLooper()).idle();
            show(activity);
        }
    }

    private static void show(MainActivity activity) {
        boolean x5 = activity.x5WebView != null;
        System.out.println("engine:        " + (x5 ? "X5 (com.tencent.smtt)" : "android.webkit"));
        System.out.println("address field: " + activity.addressField.getText());
        System.out.println("web view URL:  " + (x5 ? activity.x5WebView.getUrl() : activity.systemWebView.getUrl()));
        System.out.println("page title:    " + (x5 ? activity.x5WebView.getTitle() : activity.systemWebView.getTitle()));
    }
}
