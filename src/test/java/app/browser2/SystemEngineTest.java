package app.browser2;

import static app.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.startup.MainActivity;
import app.startup.MainApplication;
import app.startup.StringDecoder;

/** The android.webkit engine as MainActivity joins it: BrowserHolder with its page and chrome clients. */
@RunWith(RobolectricTestRunner.class)
public class SystemEngineTest {
    @Test
    public void browserModePageLifeDrivesProgressBarWebViewAndAddressBar() {
        MainActivity activity = start(false, false);
        WebView view = activity.systemWebView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        activity.progressBar.setVisibility(View.GONE);
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.com/next"));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(95, activity.progressBar.getProgress());
        view.setVisibility(View.GONE);
        chrome.onProgressChanged(view, 40);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, view.getVisibility());
        chrome.onProgressChanged(view, 60);
        assertEquals(View.VISIBLE, view.getVisibility());
        client.onPageStarted(view, "https://example.com/next", null);
        assertEquals("https://example.com/next", activity.addressField.getText().toString());
        chrome.onReceivedTitle(view, "Next page");
        assertEquals("Next page", activity.addressField.getText().toString());
    }

    @Test
    public void aSecurePageLoadsNoInsecureSubresources() {
        WebView view = start(false, false).systemWebView;
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
    }

    @Test
    public void browserModeLoadsEveryLinkInTheViewSinceItsHiddenPrefixesAreEmpty() {
        MainActivity activity = start(false, false);
        WebView view = activity.systemWebView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        for (String url : new String[] {"https://example.com/a", "tel:12345", "intent://scan#Intent;end"}) {
            assertFalse(client.shouldOverrideUrlLoading(view, url));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void javaScriptAlertAndConfirmAnswerThroughMessageDialog() {
        EngineChecks.alertAndConfirmAnswerThroughMessageDialog(start(false, false));
    }

    @Test
    public void aPagesPermissionRequestIsGrantedWhatItAskedFor() {
        EngineChecks.permissionRequestIsGranted(start(false, false));
    }

    @Test
    public void fullScreenVideoShowsOverTheWindowAndHidesBack() {
        EngineChecks.fullScreenVideoShowsAndHides(start(false, false));
    }

    @Test
    public void theStoredTextSizeBecomesTheTextZoomAndOneUnder50IsReset() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("spn", 0);
        preferences.edit().putInt("ts", 120).commit();
        assertEquals(120, start(false, false).systemWebView.getSettings().getTextZoom());
        preferences.edit().putInt("ts", 30).commit();
        assertEquals(100, start(false, false).systemWebView.getSettings().getTextZoom());
        assertEquals(100, preferences.getInt("ts", 0));
    }

    /** The bridge BrowserHolder installs, under the name it gives it. */
    public static JsBridge bridge(MainActivity activity) {
        return (JsBridge) shadowOf(activity.systemWebView).getJavascriptInterface(StringDecoder.decodeText(
                BrowserHolder.decodeText("7p+I7p+IxInDusecxIl4NVpoeElOaXg1akVnMnBoZG1GZmIySnFZc2VZeElOa1lzU0TDusecxInHnMO8xIs=")));
    }

    @Test
    public void theJavaScriptBridgeSetsEnabledForTheTwoAnswersItKnows() {
        JsBridge bridge = bridge(start(false, false));
        bridge.getSource(JsBridge.decodeText("w7llxJNmxavEkXRydWVmxavEkceYxavEkw=="));
        assertTrue(MainApplication.enabled);
        bridge.getSource("anything else");
        assertTrue(MainApplication.enabled);
        bridge.getSource(JsBridge.decodeText("xatmxJVmxavEkWZhbHNlZsWrxJHun4jFq8SB"));
        assertFalse(MainApplication.enabled);
        bridge.getSource("anything else");
        assertFalse(MainApplication.enabled);
    }

    @Test
    public void imageLongPressOffersFourItemsThatEachWork() throws Exception {
        EngineChecks.imageLongPressOffersFourItemsThatEachWork(start(false, false),
                WebView.HitTestResult.EDIT_TEXT_TYPE, WebView.HitTestResult.IMAGE_TYPE);
    }
}
