package app.startup;

import static app.TestSupport.load;
import static app.TestSupport.page;
import static app.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import com.nadex.payweb.R;

import app.browser.HideOnClickListener;
import app.config.AppConfig;

/**
 * ScriptRecorder replaces WebView's shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ScriptRecorder.class)
public class MainActivityTest {
    /** Keeps every script a page is given, where the stock shadow keeps the last. */
    @Implements(WebView.class)
    public static class ScriptRecorder extends ShadowWebView {
        /**
         * The list is static, so it outlives each activity; tests clear it before reading.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
            // The script is recorded only. It is not run, and the callback is never called.
            scripts.add(script);
        }
    }

    private static String lastUrl(MainActivity activity) {
        return shadowOf(page(activity)).getLastLoadedUrl();
    }

    @Test
    public void startLoadsTheHomePageIntoTheX5Engine() {
        // The configured defaults choose X5, so the system WebView is never created.
        MainActivity activity = start(AppConfig.x5Engine, AppConfig.appMode);
        assertTrue(activity.webContainer == activity.x5WebView && activity.systemWebView == null);
        assertEquals("file:///android_asset/home.html", lastUrl(activity));
        assertEquals("file:///android_asset/home.html", activity.addressField.getText().toString());
        assertEquals(View.GONE, activity.errorContainer.getVisibility());
    }

    @Test
    public void enterInTheAddressFieldLoadsTheAddressAndIgnoresAnEmptyOne() {
        MainActivity activity = start(false, false);
        // The address field must take more than half the window's width.
        assertTrue(activity.addressField.getWidth() * 2 > activity.getWindow().getDecorView().getWidth());
        activity.addressField.setText("example.org/news");
        activity.addressField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://example.org/news", lastUrl(activity));
        // Whitespace-only text loads nothing, so the last URL stays the same.
        activity.addressField.setText("  ");
        activity.addressField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://example.org/news", lastUrl(activity));
    }

    @Test
    public void addressFocusClearsTheFieldAndItsLossShowsTheTitleCutTo14() {
        // The title is shown; then the keyboard is hidden through a service whose name is hidden
        // text, which the system does not know, so that call meets null.
        for (String[] titleShown : new String[][] {{"http://a.b/", "http://a.b/"},
                {"http://example.com/long", "http://example..."}}) {
            MainActivity activity = start(true, false);
            load(activity, titleShown[0]);
            assertTrue(activity.addressField.requestFocus());
            assertEquals("", activity.addressField.getText().toString());
            try {
                // The title is written before the keyboard call throws, so the catch block can
                // still check it.
                activity.findViewById(R.id.web_frame).requestFocus();
                fail();
            } catch (NullPointerException expected) {
                assertEquals(titleShown[1], activity.addressField.getText().toString());
            }
        }
    }

    @Test
    public void appModeLinkPolicyOnBothEngines() {
        AppConfig.inAppUrlPatterns = "example.com,Example.org";
        for (boolean x5 : new boolean[] {true, false}) {
            MainActivity activity = start(x5, true);
            WebView view = page(activity);
            WebViewClient client = shadowOf(view).getWebViewClient();
            assertFalse(client.shouldOverrideUrlLoading(view, "https://www.example.org/a"));
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            // Hosts outside the list open in an outside activity through ACTION_VIEW.
            assertTrue(client.shouldOverrideUrlLoading(view, "https://other.net/b"));
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(Uri.parse("https://other.net/b"), browser.getData());
            // In app mode a tel: link also leaves the page, unlike browser mode.
            assertTrue(client.shouldOverrideUrlLoading(view, "tel:12345"));
            assertEquals(Uri.parse("tel:12345"), shadowOf(activity).getNextStartedActivity().getData());
        }
    }

    @Test
    public void appModePageFinishRunsTheScriptFollowsHistoryAndSendsMessage0() {
        AppConfig.customScript = "document.body.style.margin='0'";
        for (boolean x5 : new boolean[] {true, false}) {
            MainActivity activity = start(x5, true);
            // Cleared here because the static list still holds scripts from the earlier activity.
            ScriptRecorder.scripts.clear();
            // Two history entries, with the page on the last, leave back usable and forward not.
            shadowOf(page(activity)).pushEntryToHistory("http://example.com/one");
            shadowOf(page(activity)).pushEntryToHistory("http://example.com/two");
            load(activity, "http://example.com/two");
            assertTrue(ScriptRecorder.scripts.contains(AppConfig.customScript));
            assertTrue(activity.backButton.isEnabled());
            assertFalse(activity.forwardButton.isEnabled());
            // Message 0 is queued on page finish. Five seconds later the progress bar is hidden.
            assertTrue(activity.messageHandler.hasMessages(0));
            activity.progressBar.setVisibility(View.VISIBLE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(View.GONE, activity.progressBar.getVisibility());
        }
    }

    @Test
    public void inAppModeTheSetThemeColourColoursTheTopBarOnBothEngines() {
        AppConfig.themeColor = "#FF336699";
        for (boolean x5 : new boolean[] {true, false}) {
            MainActivity activity = start(x5, true);
            load(activity, "https://example.com/shop");
            assertEquals(0xFF336699, ((ColorDrawable) activity.findViewById(R.id.dm).getBackground()).getColor());
        }
    }

    @Test
    public void loadErrorShowsTheErrorViewAndATapReloadsHomeUnlessLocked() {
        for (boolean x5 : new boolean[] {true, false}) {
            MainActivity activity = start(x5, true);
            load(activity, "http://example.com/missing");
            WebView view = page(activity);
            shadowOf(view).getWebViewClient().onReceivedError(view, -2, "no host", "http://example.com/missing");
            assertEquals(View.VISIBLE, activity.errorContainer.getVisibility());
            // While reloadLocked is set, a tap on the error view does nothing.
            AppConfig.reloadLocked = true;
            activity.errorContainer.performClick();
            assertEquals(View.VISIBLE, activity.errorContainer.getVisibility());
            // A HideOnClickListener built with true and 0 hides the view and loads home even while
            // locked.
            new HideOnClickListener(activity, true, 0).onClick(activity.errorContainer);
            assertEquals(View.GONE, activity.errorContainer.getVisibility());
            assertEquals(AppConfig.homeUrl, lastUrl(activity));
            AppConfig.reloadLocked = false;
            load(activity, "http://example.com/missing");
            // The view is made visible by hand, with no error report, so the unlocked tap is
            // checked on its own.
            activity.errorContainer.setVisibility(View.VISIBLE);
            activity.errorContainer.performClick();
            assertEquals(View.GONE, activity.errorContainer.getVisibility());
            assertEquals(AppConfig.homeUrl, lastUrl(activity));
        }
    }

    @Test
    public void fullScreenSwitchesTheWindowFlagAndThePopupShowsUnderTheBarThenGoes() throws Exception {
        AppConfig.popupEnabled = true;
        MainActivity activity = start(false, false);
        activity.setFullscreen(true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        activity.setFullscreen(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With popupEnabled, showing a custom view opens the popup menu, which then closes on its
        // own.
        shadowOf(activity.systemWebView).getWebChromeClient().onShowCustomView(new View(activity), () -> { });
        assertTrue(activity.popupMenu.isShowing());
        app.TestSupport.waitFor(() -> !activity.popupMenu.isShowing());
    }

    @Test
    public void theChosenFileReachesEveryStoredUploadCallbackAndACancelHandsNull() {
        MainActivity activity = start(true, true);
        List<Object> received = new ArrayList<>();
        for (int resultCode : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            // Both stored callbacks are set again each round, because delivery clears them. With
            // the X5 callback below, each result reaches three callbacks.
            activity.uploadCallback = received::add;
            activity.uploadCallbackNative = uris -> received.add(uris == null ? null : uris[0]);
            // In app mode the X5 page's upload request goes through FileChooserClient to showMenu().
            assertTrue(shadowOf(page(activity)).getWebChromeClient().onShowFileChooser(page(activity),
                    uris -> received.add(uris == null ? null : uris[0]), null));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps an ACTION_GET_CONTENT pick.
            Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            // On RESULT_CANCELED the data intent is ignored, so each callback gets null.
            shadowOf(activity).receiveResult(chooser, resultCode,
                    new Intent().setData(Uri.parse("content://files/report.pdf")));
        }
        Uri chosen = Uri.parse("content://files/report.pdf");
        assertEquals(java.util.Arrays.asList(chosen, chosen, chosen, null, null, null), received);
        // The X5 callback is cleared once the result is delivered.
        assertNull(activity.x5UploadCallback);
    }
}
