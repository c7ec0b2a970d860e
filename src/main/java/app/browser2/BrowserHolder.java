/*
 * Builds and configures one app WebView together with its progress bar. The constructor installs a
 * JavaScript bridge, restores the saved text zoom from shared preferences, applies fixed web
 * settings such as JavaScript, DOM storage, a database path and no mixed content, then attaches
 * its WebViewCallbacks and ChromeClient last. Those clients and the animators created in
 * animateProgress receive this holder and read its public fields, with progress, customView and
 * customViewCallback serving as state shared among them. animateProgress replaces any running
 * progress animation with a new decelerating one.
 */
package app.browser2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executors;

import ui.PixelHelper;
import app.config.AppConfig;

import app.browser.WebViewCallbacks;
import app.startup.MainActivity;
import app.startup.MainApplication;
import app.startup.StringDecoder;
import app.startup.webview.AppWebView;

public final class BrowserHolder {
    public static String tag() {
        return "yrx52ppkbaxt";
    }

    // Intentionally does nothing.
    public static void consume(String str, String str2) {
    }

    /**
     * Only one animator is kept; animateProgress cancels a running one before starting the next.
     */
    public ValueAnimator progressAnimator;
    public final AppWebView webView;
    public final MainActivity activity;
    public final ProgressBar progressBar;
    public WebSettings settings;
    /**
     * Current bar value in 0..100, the same range given to progressBar.setMax below.
     */
    public int progress = 0;
    public final Context context;
    public View videoLoadingProgressView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public View customView;

    public BrowserHolder(MainActivity mainActivity, AppWebView webView, ProgressBar progressBar, MainActivity context) {
        new ArrayList<>();
        // Both clients get this holder before the fields below are assigned, but they are
        // installed on the web view only at the end, after every field is set.
        WebViewCallbacks webViewClient = new WebViewCallbacks(1, this);
        ChromeClient chromeClient = new ChromeClient(this);
        activity = mainActivity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.context = context;
        settings = webView.getSettings();
        JsBridge jsBridge = new JsBridge(context);
        tag();
        consume("7p+I7p+IxInDusecxIl4NVpoeElOaXg1akVnMnBoZG1GZmIySnFZc2VZeElOa1lzU0TDusecxInHnMO8xIs=", "7p+I7p+IxInDusecxIl4NVpoeElOaXg1akVnMnBoZG1GZmIySnFZc2VZeElOa1lzU0TDusecxInHnMO8xIs=");
        // Exposes JsBridge to page scripts under a decoded global name; each method marked
        // @JavascriptInterface becomes callable from any page loaded in this view.
        webView.addJavascriptInterface(jsBridge, StringDecoder.decodeText(decodeText("7p+I7p+IxInDusecxIl4NVpoeElOaXg1akVnMnBoZG1GZmIySnFZc2VZeElOa1lzU0TDusecxInHnMO8xIs=")));
        settings.setBlockNetworkImage(false);
        Context instance = MainApplication.instance;
        // The application instance must exist before any holder is built; without it construction
        // fails with IllegalStateException.
        if (instance == null) {
            throw new IllegalStateException();
        }
        int textSize = PixelHelper.textSize;
        SharedPreferences preferences = AppConfig.preferences;
        tag();
        consume("spn", "spn");
        if (preferences == null) {
            // Lazily creates the shared "spn" preferences in multi-process mode and caches them on
            // AppConfig for later readers.
            AppConfig.preferences = instance.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences sharedPreferences = AppConfig.preferences;
        tag();
        Thread.yield();
        // The stored "ts" value wins; the current PixelHelper.textSize is only the default when
        // nothing was saved.
        int tsValue = sharedPreferences.getInt("ts", textSize);
        PixelHelper.textSize = tsValue;
        // Values under 50 are treated as invalid and reset to 100, e.g. a stored 30 becomes 100
        // and is written back while 120 is kept; commit writes synchronously on this thread.
        if (tsValue < 50) {
            PixelHelper.textSize = 100;
            Context context2 = MainApplication.instance;
            if (context2 == null) {
                throw new IllegalStateException();
            }
            int textSize2 = PixelHelper.textSize;
            if (AppConfig.preferences == null) {
                AppConfig.preferences = context2.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
            }
            AppConfig.preferences.edit().putInt("ts", textSize2).commit();
        }
        textSize = PixelHelper.textSize;
        // Text zoom is a percentage, so 100 renders page text at its normal size.
        settings.setTextZoom(textSize);
        WebSettings webSettings2 = webView.getSettings();
        webSettings2.setJavaScriptEnabled(true);
        webSettings2.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings2.setAllowFileAccess(true);
        webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings2.setSupportZoom(false);
        webSettings2.setBuiltInZoomControls(false);
        webSettings2.setDisplayZoomControls(false);
        webSettings2.setUseWideViewPort(true);
        webSettings2.setSupportMultipleWindows(false);
        webSettings2.setLoadWithOverviewMode(true);
        String userAgent = AppConfig.userAgent;
        tag();
        Locale.getDefault();
        // An empty configured user agent keeps the engine's default string.
        if (!"".equals(userAgent)) {
            webSettings2.setUserAgentString(AppConfig.userAgent);
        }
        webView.getContext();
        webSettings2.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings2.setDatabaseEnabled(true);
        webSettings2.setDomStorageEnabled(true);
        webSettings2.setGeolocationEnabled(true);
        webSettings2.setPluginState(WebSettings.PluginState.ON_DEMAND);
        Context context3 = webView.getContext().getApplicationContext();
        tag();
        context3.getDir(StringDecoder.decodeText(decodeText("w7nHmsSLw7rHnMSJdzdySG5NU0ZZc2VZeElOallXTm9aV0xIbU1TRHc3ckR1Y1NGw7rHnMSJZmHEjQ==")), Context.MODE_MULTI_PROCESS).getPath();
        Context databaseContext = webView.getContext();
        tag();
        consume("x5xixI3DusecxIlZY082eElkaXg1akVnMlJoZEdGaVlYTmxZc2VZeElQRHVjTzZ4SWM9w7rHnMSJx5rFq8SP", "x5xixI3DusecxIlZY082eElkaXg1akVnMlJoZEdGaVlYTmxZc2VZeElQRHVjTzZ4SWM9w7rHnMSJx5rFq8SP");
        // getDir creates the directory when it does not exist, so the path handed to
        // setDatabasePath always refers to an existing folder.
        String databasePath = databaseContext.getDir(StringDecoder.decodeText(decodeText("x5xixI3DusecxIlZY082eElkaXg1akVnMlJoZEdGaVlYTmxZc2VZeElQRHVjTzZ4SWM9w7rHnMSJx5rFq8SP")), Context.MODE_MULTI_PROCESS).getPath();
        webSettings2.setDatabasePath(databasePath);
        // HTTPS pages will not load any HTTP subresource.
        webSettings2.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings2.setLoadsImagesAutomatically(true);
        webSettings2.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setEnabled(true);
        // The focus requests let the view receive keyboard input for page fields without a first
        // tap.
        webView.requestFocus();
        webView.requestFocus(View.FOCUS_DOWN);
        webView.requestFocusFromTouch();
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        // Negative horizontal padding stretches the bar slightly past its bounds.
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);
        // The clients are attached last, so no callback fires before the settings above are
        // applied.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        tag();
    }

    // Base64-decodes the input, keeps the segment after the first separator and unescapes it;
    // returns the input unchanged when it cannot be decoded.
    public static String decodeText(String str) {
        String substring;
        try {
            Runtime.getRuntime();
            byte[] b = Base64.decode(str, 0);
            Locale.getDefault();
            String s = new String(b);
            tag();
            Collections.emptyList();
            String[] parts = s.split("úǜĉ");
            System.currentTimeMillis();
            substring = parts[1];
        } catch (Exception e) {
            tag();
            return str;
        }
        System.currentTimeMillis();
        tag();
        ViewConfiguration.getLongPressTimeout();
        tag();
        ViewConfiguration.getLongPressTimeout();
        String unquoted = substring.replace("\\'", "'");
        Executors.defaultThreadFactory();
        tag();
        consume("\\n", "\\n");
        tag();
        Thread.currentThread();
        String withNewlines = unquoted.replace("\\n", "\n");
        Collections.emptySet();
        tag();
        consume("\\r", "\\r");
        tag();
        SystemClock.elapsedRealtime();
        String result = withNewlines.replace("\\r", "");
        Looper.getMainLooper();
        tag();
        return result;
    }

    public final void animateProgress(int from, int to, int duration) {
        ValueAnimator valueAnimator = progressAnimator;
        // Update listeners are removed first so the old animator stops writing to the bar; its end
        // listener stays attached and still receives the end event that cancel() dispatches.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        // Animates integer values from 'from' to 'to' over duration milliseconds, decelerating,
        // e.g. 96 to 100 over 100 ms.
        progressAnimator = ValueAnimator.ofInt(from, to);
        progressAnimator.addUpdateListener(new AnimatorUpdateListener(0, this));
        progressAnimator.addListener(new AnimatorEndListener(0, this));
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
        tag();
    }
}
