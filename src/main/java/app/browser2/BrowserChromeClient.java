/*
 * Forwards X5 WebView browser events to the app's UI through the BrowserView in holder. JavaScript
 * alerts, confirms and geolocation prompts become MessageDialog instances whose buttons are wired
 * to handler objects that carry the page's pending result. Fullscreen video is added as a custom
 * view on the activity's decor view and removed again in onHideCustomView. Load progress hides the
 * progress bar and reveals the web view, and file-chooser callbacks are parked on MainActivity for
 * it to complete. Several callbacks cast holder.context to Activity or MainActivity, and the two
 * custom-view callbacks share holder.customView and holder.customViewCallback.
 */
package app.browser2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Message;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.browser.MessageDialog;
import app.browser3.AnalyticsEvent;
import app.tasks.BackgroundTask;

import com.nadex.payweb.R;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.config.AppConfig;
import org.greenrobot.eventbus.EventBus;

import app.startup.MainActivity;
import app.startup.MainApplication;
import app.startup.StringDecoder;

public final class BrowserChromeClient extends WebChromeClient {

    /**
     * Shared view state that every callback reads and mutates: context, webView, progress,
     * progressBar, customView, customViewCallback and the cached video loading view.
     */
    public final BrowserView holder;

    public static String tag() {
        return "pwpjc7pm_w035wuttxk9r7szasugyjcs26eojeufpht";
    }

    // Intentionally does nothing.
    public static void consume(String str, String str2) {
    }

    // Base64-decodes the input, keeps the segment after the first separator and unescapes it;
    // returns the input unchanged when it cannot be decoded.
    public static String decodeText(String str) {
        String substring;
        try {
            Thread.yield();
            // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, which the
            // catch turns into returning the input as is.
            byte[] b = Base64.decode(str, 0);
            Thread.yield();
            String s = new String(b);
            tag();
            Thread.currentThread();
            // split drops trailing empty segments, so parts[1] is the text between the first and
            // second separator, or up to the end when the separator occurs once.
            String[] parts = s.split("üeă");
            Locale.getDefault();
            // Input without the separator gives a one-element array, so this index throws and the
            // input is returned unchanged.
            substring = parts[1];
        } catch (Exception e) {
            tag();
            return str;
        }
        Resources.getSystem();
        tag();
        tag();
        Parcel.obtain();
        String unquoted = substring.replace("\\'", "'");
        System.nanoTime();
        tag();
        VelocityTracker.obtain();
        tag();
        Collections.emptySet();
        // Turns the two-character sequence backslash-n into a real newline; the next step drops
        // backslash-r sequences entirely rather than converting them.
        String withNewlines = unquoted.replace("\\n", "\n");
        Resources.getSystem();
        tag();
        tag();
        SystemClock.elapsedRealtime();
        String result = withNewlines.replace("\\r", "");
        System.currentTimeMillis();
        tag();
        return result;
    }

    public BrowserChromeClient(BrowserView browserView) {
        this.holder = browserView;
        new ArrayList<>();
        tag();
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        BrowserView browserView = this.holder;
        tag();
        consume("ZcecxIXDvGXEg3c3eGh4STlpeDVqRWcrZTlrZWVybVNCaXg1akVnOE84WmNTUsO8ZcSDx5run4jEhQ==", "ZcecxIXDvGXEg3c3eGh4STlpeDVqRWcrZTlrZWVybVNCaXg1akVnOE84WmNTUsO8ZcSDx5run4jEhQ==");
        // Decoded text shown before the requesting page's host in the dialog body.
        String prefix = StringDecoder.decodeText(decodeText(""));
        try {
            MessageDialog messageDialog = new MessageDialog(browserView.context);
            messageDialog.message = browserView.context.getString(R.string.au);
            // Uses the host of the page currently loaded in the web view, not the origin argument;
            // a null or unparseable URL throws MalformedURLException and falls through to the
            // denial below.
            String host = new URL(browserView.webView.getUrl()).getHost();
            tag();
            consume("x5bHlsSHw7xlxINZMlRFa1dMSG1NU0RJT2l2dCtheGd1YUNxT2VhaE9TOWplZTlydVMvb2VhQnIyTEhtTVNEWXNXcnhKTT3DvGXEg8O8w7nEhw==", "x5bHlsSHw7xlxINZMlRFa1dMSG1NU0RJT2l2dCtheGd1YUNxT2VhaE9TOWplZTlydVMvb2VhQnIyTEhtTVNEWXNXcnhKTT3DvGXEg8O8w7nEhw==");
            messageDialog.htmlMessage = prefix + host + StringDecoder.decodeText(decodeText(""));
            tag();
            consume("w7nHnMSJw7xlxIN3N3J1bjRqRWsyTEhtTVNENVpDTTVvU1BZc2VZeElOaHc3ekVsUT09w7xlxINiZsSJ", "w7nHnMSJw7xlxIN3N3J1bjRqRWsyTEhtTVNENVpDTTVvU1BZc2VZeElOaHc3ekVsUT09w7xlxINiZsSJ");
            messageDialog.rightButtonText = StringDecoder.decodeText(decodeText(""));
            // Both listeners keep the callback, origin and this client so the chosen button can
            // answer the pending geolocation request.
            messageDialog.leftListener = new GeolocationHandler(this, callback, origin);
            tag();
            System.nanoTime();
            messageDialog.leftButtonText = StringDecoder.decodeText(decodeText(""));
            messageDialog.rightListener = new PermissionHandler(0, this);
            messageDialog.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog denies the request, and the false
            // third argument keeps that denial from being remembered for the origin.
            callback.invoke(origin, false, false);
        }
        tag();
    }

    @Override
    public final void onHideCustomView() {
        // With native fullscreen enabled, onShowCustomView never attaches a view, so there is
        // nothing to tear down here.
        if (!AppConfig.useNativeFullscreen) {
            BrowserView browserView = this.holder;
            // Guards against a hide event without a matching show, or a second hide after the view
            // was already removed.
            if (browserView.customView == null) {
                tag();
                return;
            }
            Context context = browserView.context;
            Activity activity = (Activity) context;
            String orientation = AppConfig.orientation;
            tag();
            // Landscape is restored only when AppConfig.orientation matches the decoded value;
            // every other setting returns the activity to portrait.
            activity.setRequestedOrientation(!orientation.equals(decodeText("")) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            browserView.customView.setVisibility(View.GONE);
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(browserView.customView);
            // The field is cleared before notifying the engine so that a show triggered from
            // onCustomViewHidden is not rejected as a duplicate.
            browserView.customView = null;
            browserView.customViewCallback.onCustomViewHidden();
            browserView.webView.setVisibility(View.VISIBLE);
            // Fullscreen was forced on in onShowCustomView; this puts back the configured setting.
            if (browserView.context instanceof MainActivity) {
                ((MainActivity) browserView.context).setFullscreen(AppConfig.fullscreen);
            }
        }
        tag();
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        BrowserView browserView = this.holder;
        // Returning true tells the engine the app owns the alert, so the result must be confirmed
        // or cancelled by a handler or by the catch below, otherwise the page's script stays
        // blocked.
        try {
            Context context = browserView.context;
            try {
                MessageDialog messageDialog = new MessageDialog(context);
                messageDialog.message = context.getString(R.string.au);
                messageDialog.htmlMessage = message;
                messageDialog.rightButtonText = context.getString(R.string.ai);
                messageDialog.leftListener = new JsResultHandler(result, 1);
                messageDialog.leftButtonText = context.getString(R.string.ak);
                messageDialog.rightListener = new JsResultHandler(result, 0);
                messageDialog.show();
            } catch (Exception e) {
                // Cancelling releases the page's blocked alert() call when the dialog cannot be
                // shown; the outer catch swallows a failure of this step too.
                result.cancel();
            }
        } catch (Exception e2) {
        }
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        BrowserView browserView = this.holder;
        // Unlike onJsAlert there is no try here, so a failure to build or show the dialog
        // propagates to the engine with the result left unanswered.
        MessageDialog messageDialog = new MessageDialog(browserView.context);
        Context context = browserView.context;
        messageDialog.message = context.getString(R.string.av);
        messageDialog.htmlMessage = message;
        messageDialog.rightButtonText = context.getString(R.string.ai);
        // Modes 3 and 2 distinguish the confirm buttons from the alert's 1 and 0 inside
        // JsResultHandler.
        messageDialog.leftListener = new JsResultHandler(result, 3);
        messageDialog.leftButtonText = context.getString(R.string.ak);
        messageDialog.rightListener = new JsResultHandler(result, 2);
        messageDialog.show();
        return true;
    }

    /**
     * The request is handed to BackgroundTask mode 11 on the UI thread; holder.context must be an
     * Activity or the cast throws.
     */
    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        ((Activity) this.holder.context).runOnUiThread(new BackgroundTask(this, 11, permissionRequest));
        tag();
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        BrowserView browserView = this.holder;
        // Once the animated bar is at 95 or more, the next report of at least 40 finishes it, e.g.
        // progress 96 and newProgress 50 animate 96 to 100 over 100 ms.
        if (browserView.progress >= 95 && newProgress >= 40) {
            browserView.animateProgress(browserView.progress, 100, 100);
        }
        // The bar is hidden from 40 percent onward, before the page is visible at 60, so the two
        // thresholds leave a short gap where neither shows.
        if (newProgress >= 40 && browserView.progressBar.getVisibility() == View.VISIBLE) {
            browserView.progressBar.setVisibility(View.GONE);
        }
        if (newProgress >= 60 && browserView.webView.getVisibility() != View.VISIBLE) {
            browserView.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(webView, newProgress);
        tag();
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
        tag();
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        BrowserView browserView = this.holder;
        // Only set when the view was created with an owning activity; the page title is shown in
        // the address field rather than the URL.
        if (browserView.activity != null) {
            browserView.activity.setAddressText(title);
        }
        tag();
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(webView, url, precomposed);
        tag();
    }

    @Override
    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // Entering fullscreen video also raises the two MainApplication flags, which stay true
        // after the video ends because onHideCustomView does not reset them.
        EventBus.getDefault().post(new AnalyticsEvent(332341));
        MainApplication.enabled = true;
        MainApplication.ready = true;
        BrowserView browserView = this.holder;
        Context context = browserView.context;
        if (context instanceof MainActivity) {
            ((MainActivity) context).setFullscreen(true);
        }
        // In native fullscreen mode the custom view is refused at once via onCustomViewHidden, and
        // the configured fullscreen state replaces the forced one just set.
        if (AppConfig.useNativeFullscreen) {
            customViewCallback.onCustomViewHidden();
            if (context instanceof MainActivity) {
                ((MainActivity) context).setFullscreen(AppConfig.fullscreen);
            }
        } else {
            browserView.webView.setVisibility(View.GONE);
            // A second show while one view is still attached is refused; returning early also
            // skips the popup below.
            if (browserView.customView != null) {
                customViewCallback.onCustomViewHidden();
                super.onShowCustomView(view, customViewCallback);
                tag();
                return;
            }
            // addView throws IllegalStateException for a child that already has a parent, so the
            // engine's view is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            browserView.customView = view;
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(browserView.customView, layoutParams);
            // Stored for onHideCustomView, which calls it after removing the view so the engine
            // can restore playback inline.
            browserView.customViewCallback = customViewCallback;
        }
        // Casts context to MainActivity without the instanceof check used above, so this path
        // requires MainActivity; PopupDismissThread receives the popup shown here.
        if (AppConfig.popupEnabled) {
            MainActivity mainActivity = (MainActivity) context;
            PopupWindow popupWindow = mainActivity.popupMenu;
            popupWindow.showAsDropDown(mainActivity.findViewById(R.id.dm));
            new PopupDismissThread(popupWindow).start();
        }
        super.onShowCustomView(view, customViewCallback);
        tag();
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        MainActivity mainActivity = (MainActivity) this.holder.context;
        // Returning true obliges the app to deliver a result through this callback later;
        // MainActivity finishes it after the user picks from the menu.
        mainActivity.x5UploadCallback = filePathCallback;
        mainActivity.showMenu();
        return true;
    }

    @Override
    public final void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
        MainActivity mainActivity = (MainActivity) this.holder.context;
        // Older engine entry point; it uses a separate field from onShowFileChooser, so
        // MainActivity must complete whichever one was set.
        mainActivity.uploadCallback = valueCallback;
        mainActivity.showMenu();
        tag();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        BrowserView browserView = this.holder;
        // Inflated once and cached on the holder, so later video loads reuse the same view
        // instance.
        if (browserView.videoLoadingProgressView == null) {
            browserView.videoLoadingProgressView = LayoutInflater.from(browserView.context).inflate(R.layout.ag, null);
        }
        View videoLoadingProgressView = browserView.videoLoadingProgressView;
        tag();
        return videoLoadingProgressView;
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // No window is created here; the result depends entirely on the base class.
        return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
    }
}
