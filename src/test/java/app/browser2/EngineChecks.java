package app.browser2;

import static app.TestSupport.idle;
import static app.TestSupport.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import dialog.DialogHost;

/**
 * The jobs both engines do, checked through the android.webkit clients that MainActivity's web
 * view has: the system engine's own, or those X5 falls back to here, which hand each call on.
 */
final class EngineChecks {
    /** Hears the event bus. */
    public static final class Heard {
        final List<Integer> ids = new ArrayList<>();

        @Subscribe
        public void on(AnalyticsEvent event) {
            ids.add(event.id);
        }
    }

    static WebChromeClient chrome(MainActivity activity) {
        return shadowOf(page(activity)).getWebChromeClient();
    }

    static JsResult jsResult() {
        JsResult.ResultReceiver receiver = result -> { };
        return ReflectionHelpers.callConstructor(JsResult.class, ClassParameter.from(JsResult.ResultReceiver.class, receiver));
    }

    /** Clicks button d1 (left) or e0 (right) of the MessageDialog showing now, after checking its title and text. */
    static void answer(String title, String text, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.e8)).getText().toString());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.d2)).getText().toString());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    static void alertAndConfirmAnswerThroughMessageDialog(MainActivity activity) {
        WebView view = page(activity);
        JsResult alert = jsResult(), refused = jsResult(), agreed = jsResult();
        assertTrue(chrome(activity).onJsAlert(view, "https://example.com", "Hello", alert));
        answer("Notice", "Hello", R.id.d1);
        assertTrue(chrome(activity).onJsConfirm(view, "https://example.com", "Sure?", refused));
        answer("Confirm", "Sure?", R.id.e0);
        assertTrue(chrome(activity).onJsConfirm(view, "https://example.com", "<b>Sure</b>?", agreed));
        answer("Confirm", "Sure?", R.id.d1);
        assertTrue(alert.getResult() && agreed.getResult());
        assertTrue(shadowOf(refused).wasCancelled() && !refused.getResult());
    }

    static void permissionRequestIsGranted(MainActivity activity) {
        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        List<String[]> granted = new ArrayList<>();
        chrome(activity).onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://example.com"); }
            @Override public String[] getResources() { return asked; }
            @Override public void grant(String[] resources) { granted.add(resources); }
            @Override public void deny() { }
        });
        idle();
        assertEquals(1, granted.size());
        assertArrayEquals(asked, granted.get(0));
    }

    static void fullScreenVideoShowsAndHides(MainActivity activity) {
        WebChromeClient chrome = chrome(activity);
        List<String> hidden = new ArrayList<>();
        View video = new View(activity);
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            chrome.onShowCustomView(video, () -> hidden.add("video"));
        } finally {
            EventBus.getDefault().unregister(heard);
        }
        assertEquals(List.of(332341), heard.ids);
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        assertEquals(View.GONE, activity.webContainer.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainApplication.enabled && MainApplication.ready);
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(List.of("video"), hidden);
        assertEquals(View.VISIBLE, activity.webContainer.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppConfig.useNativeFullscreen = true;
        chrome.onShowCustomView(video, () -> hidden.add("refused"));
        assertNull(video.getParent());
        assertEquals(List.of("video", "refused"), hidden);
    }

    /** The menu on an image: save (the download bar), open outside, open here, cancel. */
    static void imageLongPressOffersFourItemsThatEachWork(MainActivity activity, int notAnImage, int anImage) throws Exception {
        WebView view = page(activity);
        View.OnLongClickListener longPress = shadowOf(view).getOnLongClickListener();
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(notAnImage, "https://example.com"));
        assertFalse(longPress.onLongClick(view));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(longPress.onLongClick(view));
        String image = "http://127.0.0.1:9/cat.png";
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(anImage, image));
        for (int item = 3; item >= 0; item--) {
            assertTrue(longPress.onLongClick(view));
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            ListAdapter items = menu.getListView().getAdapter();
            assertEquals("Save image Open image outside the app Open image here Cancel",
                    items.getItem(0) + " " + items.getItem(1) + " " + items.getItem(2) + " " + items.getItem(3));
            shadowOf(menu).clickOnItem(item);
            assertFalse(menu.isShowing());
        }
        assertEquals(Uri.parse(image), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(image, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.bottomView.getVisibility());
        app.TestSupport.waitFor(() -> DialogHost.instance.running == null && activity.leftButton.isEnabled());
    }
}
