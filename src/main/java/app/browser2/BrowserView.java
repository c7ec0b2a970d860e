package app.browser2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import ui.PixelHelper;
import app.config.AppConfig;

import app.browser.PageClient;
import app.startup.MainActivity;
import app.startup.StringDecoder;
import app.webshell.widget.BrowserWebView;

/** The X5 twin of {@link BrowserHolder}: sets up the X5 web view and holds its page state. */
public final class BrowserView {
    public ValueAnimator progressAnimator;
    public final BrowserWebView webView;
    public final MainActivity activity;
    public final ProgressBar progressBar;
    public WebSettings settings;
    public int progress = 0;
    public final Context context;
    public View videoLoadingProgressView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public View customView;

    /**
     * mainActivity and context are both the activity here; context is the one used for the bridge
     * and the preferences.
     */
    public BrowserView(MainActivity mainActivity, BrowserWebView webView, ProgressBar progressBar, MainActivity context) {
        activity = mainActivity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.context = context;
        settings = webView.getSettings();
        // The bridge's name is whatever BrowserHolder.decodeText returns, since StringDecoder
        // hands its argument back unchanged.
        webView.addJavascriptInterface(new JsBridge(context), StringDecoder.decodeText(BrowserHolder.decodeText("7p+I7p+IxInDusecxIl4NVpoeElOaXg1akVnMnBoZG1GZmIySnFZc2VZeElOa1lzU0TDusecxInHnMO8xIs=")));
        // Opened once and shared through AppConfig; AppConfig.load sets it back to null, so it is
        // reopened here after a load.
        if (AppConfig.preferences == null) {
            AppConfig.preferences = context.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }
        PixelHelper.textSize = AppConfig.preferences.getInt("ts", PixelHelper.textSize);
        // A stored size under 50 counts as invalid: it is reset to 100 and written back, so later
        // reads agree.
        if (PixelHelper.textSize < 50) {
            PixelHelper.textSize = 100;
            AppConfig.preferences.edit().putInt("ts", PixelHelper.textSize).commit();
        }
        settings.setTextZoom(PixelHelper.textSize);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // An empty user_agent keeps the engine's default string.
        if (!"".equals(AppConfig.userAgent)) {
            settings.setUserAgentString(AppConfig.userAgent);
        }
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        webView.requestFocus();
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        // Installed last; in app mode MainActivity replaces both clients after this constructor
        // returns.
        webView.setWebViewClient(new PageClient(1, this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
    }

    public final void animateProgress(int from, int to, int duration) {
        // The old animator loses its update listener before cancel, so it stops moving the bar;
        // its end listener still fires on cancel.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(from, to);
        // Kind 1 tells both listeners that the owner is a BrowserView.
        progressAnimator.addUpdateListener(new AnimatorUpdateListener(1, this));
        progressAnimator.addListener(new AnimatorEndListener(1, this));
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }
}
