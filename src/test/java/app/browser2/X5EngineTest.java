package app.browser2;

import static app.TestSupport.idle;
import static app.TestSupport.load;
import static app.TestSupport.page;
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
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import com.nadex.payweb.R;

import app.config.AppConfig;
import app.startup.MainActivity;
import dialog.DialogHost;

/**
 * The X5 engine as MainActivity joins it: BrowserView with PageClient and BrowserChromeClient.
 * The X5 SDK runs on the system WebView here, whose clients hand each call on to the X5 ones.
 */
@RunWith(RobolectricTestRunner.class)
public class X5EngineTest {
    @Test
    public void browserModePageLifeLinksAndSslErrors() {
        MainActivity activity = start(true, false);
        WebView view = page(activity);
        load(activity, "https://example.com/story");
        assertEquals("https://example.com/story", activity.addressField.getText().toString());
        WebViewClient client = shadowOf(view).getWebViewClient();
        activity.progressBar.setVisibility(View.GONE);
        for (String url : new String[] {"https://example.com/next", "tel:12345"}) {
            assertFalse(client.shouldOverrideUrlLoading(view, url));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(95, activity.progressBar.getProgress());
        client.onPageStarted(view, "https://example.com/next", null);
        assertEquals("https://example.com/next", activity.addressField.getText().toString());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Next story");
        assertEquals("Next story", activity.addressField.getText().toString());
        List<String> ssl = new ArrayList<>();
        client.onReceivedSslError(view, new SslErrorHandler() {
            @Override public void cancel() { ssl.add("cancel"); }
            @Override public void proceed() { ssl.add("proceed"); }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://example.com/next"));
        assertEquals(List.of("cancel"), ssl);
    }

    @Test
    public void javaScriptAlertAndConfirmAnswerThroughMessageDialog() {
        MainActivity activity = start(true, false);
        WebView view = page(activity);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        JsResult alert = SystemEngineTest.jsResult(), refused = SystemEngineTest.jsResult(), agreed = SystemEngineTest.jsResult();
        assertTrue(chrome.onJsAlert(view, "https://example.com", "Hello", alert));
        SystemEngineTest.answer("Notice", "Hello", R.id.d1);
        assertTrue(chrome.onJsConfirm(view, "https://example.com", "Sure?", refused));
        SystemEngineTest.answer("Confirm", "Sure?", R.id.e0);
        assertTrue(chrome.onJsConfirm(view, "https://example.com", "Sure?", agreed));
        SystemEngineTest.answer("Confirm", "Sure?", R.id.d1);
        assertTrue(alert.getResult() && agreed.getResult());
        assertTrue(shadowOf(refused).wasCancelled() && !refused.getResult());
    }

    @Test
    public void theGeolocationPromptNamesTheHostAndAgreeingGrantsTheOrigin() {
        MainActivity activity = start(true, false);
        WebView view = page(activity);
        load(activity, "https://maps.example.com/here");
        List<String> grants = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> grants.add(origin + " " + allow + " " + retain);
        for (int button : new int[] {R.id.e0, R.id.d1}) {
            shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example.com", callback);
            SystemEngineTest.answer("Notice", "maps.example.com", button);
        }
        assertEquals(List.of("https://maps.example.com true false"), grants);
    }

    @Test
    public void aPagesPermissionRequestIsGrantedWhatItAskedFor() {
        MainActivity activity = start(true, false);
        String[] asked = {PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        List<String[]> granted = new ArrayList<>();
        shadowOf(page(activity)).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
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
        MainActivity activity = start(true, false);
        WebChromeClient chrome = shadowOf(page(activity)).getWebChromeClient();
        List<String> hidden = new ArrayList<>();
        View video = new View(activity);
        chrome.onShowCustomView(video, () -> hidden.add("video"));
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        assertEquals(View.GONE, activity.x5WebView.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(List.of("video"), hidden);
        assertEquals(View.VISIBLE, activity.x5WebView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppConfig.useNativeFullscreen = true;
        chrome.onShowCustomView(video, () -> hidden.add("refused"));
        assertNull(video.getParent());
        assertEquals(List.of("video", "refused"), hidden);
    }

    @Test
    public void anUploadRequestStoresItsCallbackOnMainActivityAndOpensTheChoice() {
        MainActivity activity = start(true, false);
        WebView view = page(activity);
        List<Uri[]> received = new ArrayList<>();
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, received::add, null));
        assertTrue(activity.x5UploadCallback != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://files/photo.jpg");
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[] {file}, received.get(0));
    }

    @Test
    public void inAppModeWithNoThemeColourThePagesPixelColoursTheTopBar() {
        MainActivity activity = start(true, true);
        View bar = activity.findViewById(R.id.dm);
        bar.setBackgroundColor(0x12345678);
        load(activity, "https://example.com/shop");
        int pixel = activity.x5WebView.getDrawingCache().getPixel(100, 3);
        assertEquals(pixel, ((ColorDrawable) bar.getBackground()).getColor());
        assertTrue(pixel != 0x12345678);
    }

    @Test
    public void imageLongPressOffersFourItemsThatEachWork() throws Exception {
        MainActivity activity = start(true, false);
        WebView view = page(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View.OnLongClickListener longPress = shadowOf(view).getOnLongClickListener();
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.ANCHOR_TYPE, "https://example.com"));
        assertFalse(longPress.onLongClick(view));
        String image = "http://127.0.0.1:9/dog.jpg";
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, image));
        for (int item = 3; item >= 0; item--) {
            assertTrue(longPress.onLongClick(view));
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            ListAdapter items = menu.getListView().getAdapter();
            assertEquals(4, items.getCount());
            assertEquals("Save image", items.getItem(0));
            shadowOf(menu).clickOnItem(item);
            assertFalse(menu.isShowing());
        }
        assertEquals(Uri.parse(image), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(image, activity.x5WebView.getUrl());
        assertEquals(View.VISIBLE, activity.bottomView.getVisibility());
        app.TestSupport.waitFor(() -> DialogHost.instance.running == null && activity.leftButton.isEnabled());
    }
}
