package app.browser2;

import static app.TestSupport.load;
import static app.TestSupport.page;
import static app.TestSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nadex.payweb.R;

import app.startup.MainActivity;

/**
 * The X5 engine as MainActivity joins it: BrowserView with PageClient and BrowserChromeClient.
 * The X5 SDK runs on the system WebView here, whose clients hand each call on to the X5 ones.
 */
@RunWith(RobolectricTestRunner.class)
public class X5EngineTest {
    @Test
    public void browserModePageLifeLinksAndSslErrors() {
        // The first argument picks the X5 engine and the second app mode, so this is X5 in browser
        // mode.
        MainActivity activity = start(true, false);
        WebView view = page(activity);
        load(activity, "https://example.com/story");
        assertEquals("https://example.com/story", activity.addressField.getText().toString());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The bar is hidden first so that the visible check below proves a link request showed it
        // again.
        activity.progressBar.setVisibility(View.GONE);
        // In browser mode web and tel: links both stay in the page, and no outside activity is
        // started.
        for (String url : new String[] {"https://example.com/next", "tel:12345"}) {
            assertFalse(client.shouldOverrideUrlLoading(view, url));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // With no progress reported by the page, half a second of main-looper time moves the bar
        // to 95.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(95, activity.progressBar.getProgress());
        client.onPageStarted(view, "https://example.com/next", null);
        assertEquals("https://example.com/next", activity.addressField.getText().toString());
        // The title, once received, replaces the address shown by onPageStarted.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Next story");
        assertEquals("Next story", activity.addressField.getText().toString());
        List<String> ssl = new ArrayList<>();
        // Every handler call is recorded, so a proceed or a second call would fail the check
        // below.
        client.onReceivedSslError(view, new SslErrorHandler() {
            @Override public void cancel() { ssl.add("cancel"); }
            @Override public void proceed() { ssl.add("proceed"); }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://example.com/next"));
        // An untrusted certificate is always cancelled and never proceeded.
        assertEquals(List.of("cancel"), ssl);
    }

    @Test
    public void javaScriptAlertAndConfirmAnswerThroughMessageDialog() {
        EngineChecks.alertAndConfirmAnswerThroughMessageDialog(start(true, false));
    }

    @Test
    public void theGeolocationPromptNamesTheHostAndAgreeingGrantsTheOrigin() {
        MainActivity activity = start(true, false);
        WebView view = page(activity);
        load(activity, "https://maps.example.com/here");
        List<String> grants = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> grants.add(origin + " " + allow + " " + retain);
        // The prompt is answered once with each button. Only one answer reaches the callback, and
        // it allows the origin without retaining it.
        for (int button : new int[] {R.id.e0, R.id.d1}) {
            shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example.com", callback);
            // The dialog names the bare host, not the full origin with its scheme.
            EngineChecks.answer("Notice", "maps.example.com", button);
        }
        assertEquals(List.of("https://maps.example.com true false"), grants);
    }

    @Test
    public void aPagesPermissionRequestIsGrantedWhatItAskedFor() {
        EngineChecks.permissionRequestIsGranted(start(true, false));
    }

    @Test
    public void fullScreenVideoShowsOverTheWindowAndHidesBack() {
        EngineChecks.fullScreenVideoShowsAndHides(start(true, false));
    }

    @Test
    public void anUploadRequestStoresItsCallbackOnMainActivityAndOpensTheChoice() {
        MainActivity activity = start(true, false);
        WebView view = page(activity);
        List<Uri[]> received = new ArrayList<>();
        // Returning true means the page's request was taken. Its callback must stay on the
        // activity until the result comes.
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, received::add, null));
        assertTrue(activity.x5UploadCallback != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://files/photo.jpg");
        // An OK result with one data URI reaches the page once, as a one-element array.
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[] {file}, received.get(0));
    }

    @Test
    public void inAppModeWithNoThemeColourThePagesPixelColoursTheTopBar() {
        MainActivity activity = start(true, true);
        View bar = activity.findViewById(R.id.dm);
        // The bar gets a known colour first, so the last check proves it was repainted.
        bar.setBackgroundColor(0x12345678);
        load(activity, "https://example.com/shop");
        // The colour comes from the pixel at x 100, y 3, near the top of the page's drawing cache.
        int pixel = activity.x5WebView.getDrawingCache().getPixel(100, 3);
        assertEquals(pixel, ((ColorDrawable) bar.getBackground()).getColor());
        assertTrue(pixel != 0x12345678);
    }

    @Test
    public void imageLongPressOffersFourItemsThatEachWork() throws Exception {
        EngineChecks.imageLongPressOffersFourItemsThatEachWork(start(true, false),
                WebView.HitTestResult.ANCHOR_TYPE, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE);
    }
}
