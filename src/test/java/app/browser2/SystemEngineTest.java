package app.browser2;

import static app.TestSupport.idle;
import static app.TestSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.nadex.payweb.R;

import app.browser3.AnalyticsEvent;
import app.config.AppConfig;
import app.startup.MainActivity;
import app.startup.MainApplication;
import app.startup.StringDecoder;
import dialog.DialogHost;

/** The android.webkit engine as MainActivity joins it: BrowserHolder with its page and chrome clients. */
@RunWith(RobolectricTestRunner.class)
public class SystemEngineTest {
    private final List<Object> heard = new ArrayList<>();

    @Subscribe
    public void on(AnalyticsEvent event) {
        heard.add(event.id);
    }

    static JsResult jsResult() {
        JsResult.ResultReceiver receiver = result -> { };
        return ReflectionHelpers.callConstructor(JsResult.class, ClassParameter.from(JsResult.ResultReceiver.class, receiver));
    }

    /** Clicks button d1 (left) or e0 (right) of the MessageDialog showing now, after checking its title and text. */
    static void answer(String title, String text, int button) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.e8)).getText().toString());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.d2)).getText().toString());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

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
        MainActivity activity = start(false, false);
        WebChromeClient chrome = shadowOf(activity.systemWebView).getWebChromeClient();
        JsResult alert = jsResult(), refused = jsResult(), agreed = jsResult();
        assertTrue(chrome.onJsAlert(activity.systemWebView, "https://example.com", "Hello", alert));
        answer("Notice", "Hello", R.id.d1);
        assertTrue(chrome.onJsConfirm(activity.systemWebView, "https://example.com", "Sure?", refused));
        answer("Confirm", "Sure?", R.id.e0);
        assertTrue(chrome.onJsConfirm(activity.systemWebView, "https://example.com", "<b>Sure</b>?", agreed));
        answer("Confirm", "Sure?", R.id.d1);
        assertTrue(alert.getResult() && agreed.getResult());
        assertTrue(shadowOf(refused).wasCancelled() && !refused.getResult());
    }

    @Test
    public void aPagesPermissionRequestIsGrantedWhatItAskedFor() {
        MainActivity activity = start(false, false);
        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        List<String[]> granted = new ArrayList<>();
        shadowOf(activity.systemWebView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://example.com"); }
            @Override public String[] getResources() { return asked; }
            @Override public void grant(String[] resources) { granted.add(resources); }
            @Override public void deny() { }
        });
        idle();
        assertEquals(1, granted.size());
        assertArrayEquals(asked, granted.get(0));
    }

    @Test
    public void fullScreenVideoShowsOverTheWindowAndHidesBack() {
        MainActivity activity = start(false, false);
        WebChromeClient chrome = shadowOf(activity.systemWebView).getWebChromeClient();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        List<String> hidden = new ArrayList<>();
        View video = new View(activity);
        EventBus.getDefault().register(this);
        try {
            chrome.onShowCustomView(video, () -> hidden.add("video"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(List.of(332341), heard);
        assertSame(decor, video.getParent());
        assertEquals(View.GONE, activity.systemWebView.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainApplication.enabled && MainApplication.ready);
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(List.of("video"), hidden);
        assertEquals(View.VISIBLE, activity.systemWebView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppConfig.useNativeFullscreen = true;
        chrome.onShowCustomView(video, () -> hidden.add("refused"));
        assertNull(video.getParent());
        assertEquals(List.of("video", "refused"), hidden);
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
        MainActivity activity = start(false, false);
        WebView view = activity.systemWebView;
        View.OnLongClickListener longPress = shadowOf(view).getOnLongClickListener();
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.EDIT_TEXT_TYPE, null));
        assertFalse(longPress.onLongClick(view));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(longPress.onLongClick(view));
        String image = "http://127.0.0.1:9/cat.png";
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        for (int item = 3; item >= 0; item--) {
            assertTrue(longPress.onLongClick(view));
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            ListAdapter items = menu.getListView().getAdapter();
            assertEquals("Save image Open image outside the app Open image here Cancel",
                    items.getItem(0) + " " + items.getItem(1) + " " + items.getItem(2) + " " + items.getItem(3));
            shadowOf(menu).clickOnItem(item);
            assertFalse(menu.isShowing());
        }
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(image), outside.getData());
        assertEquals(image, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.bottomView.getVisibility());
        app.TestSupport.waitFor(() -> DialogHost.instance.running == null && activity.leftButton.isEnabled());
    }
}
