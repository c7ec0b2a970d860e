package app.startup;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nadex.payweb.R;
import com.tencent.smtt.sdk.ValueCallback;

import java.net.URISyntaxException;

import action.ActionHolder;
import app.browser.AddressKeyListener;
import app.browser.DownloadStartListener;
import app.browser.FileChooserClient;
import app.browser.HideOnClickListener;
import app.browser.PageClient;
import app.browser.WebViewCallbacks;
import app.browser2.BrowserHolder;
import app.browser2.BrowserView;
import app.browser3.WebViewLongClickListener;
import app.browser3.WebViewLongPressListener;
import app.config.AppConfig;
import app.permissions.PermissionHelper;
import app.startup.webview.AppWebView;
import app.tasks.ActionClickListener;
import app.tasks.MenuPresenterState;
import app.tasks.TitleFocusListener;
import app.webshell.widget.BrowserWebView;
import ui.PixelHelper;

/**
 * The main screen: an address bar over a web view on the engine the settings pick (X5 or
 * android.webkit), with the download bar below it.
 */
public class MainActivity extends Activity {
    /**
     * Matched in onActivityResult; results for any other code are ignored.
     */
    private static final int CHOOSE_FILE = 1;

    /** The activity that opens links outside the app. */
    public final Activity activity = this;
    public BrowserWebView x5WebView;
    public AppWebView systemWebView;
    /** The web view in use. */
    public View webContainer;
    public EditText addressField;
    public View errorContainer;
    public ProgressBar progressBar;
    public View backButton;
    public View forwardButton;
    public View bottomView;
    public View leftButton;
    public View centerButton;
    public View rightButton;
    public PopupWindow popupMenu;
    /** Message 0, sent 5 s after a page finishes, hides a progress bar that is still showing. */
    public Handler messageHandler;
    public ValueCallback<Uri[]> x5UploadCallback;
    public ValueCallback<Uri> uploadCallback;
    public android.webkit.ValueCallback<Uri[]> uploadCallbackNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // AppConfig is already loaded here, because MainApplication loads it before any activity
        // is created.
        setFullscreen(AppConfig.fullscreen);
        addressField = findViewById(R.id.address);
        errorContainer = findViewById(R.id.error);
        progressBar = findViewById(R.id.progress);
        backButton = findViewById(R.id.back);
        forwardButton = findViewById(R.id.forward);
        bottomView = findViewById(R.id.bottom);
        leftButton = findViewById(R.id.left);
        centerButton = findViewById(R.id.center);
        rightButton = findViewById(R.id.right);
        TextView popupText = new TextView(this);
        popupText.setText(R.string.full_screen);
        popupMenu = new PopupWindow(popupText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only message 0 hides the bar; every message is reported as handled.
        messageHandler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == 0) {
                progressBar.setVisibility(View.GONE);
            }
            return true;
        });
        // Exactly one web view is built and the other field stays null; the navigation methods
        // test x5WebView to choose.
        if (AppConfig.x5Engine) {
            x5WebView = new BrowserWebView(this);
            webContainer = x5WebView;
            // The BrowserView installs settings and default clients on the view; it is not kept
            // here.
            new BrowserView(this, x5WebView, progressBar, this);
            // Set after the BrowserView so app mode's clients replace the ones it installed.
            if (AppConfig.appMode) {
                x5WebView.setWebViewClient(new PageClient(0, this));
                x5WebView.setWebChromeClient(new FileChooserClient(this));
                x5WebView.setDrawingCacheEnabled(true);
            }
            x5WebView.setOnLongClickListener(new WebViewLongClickListener(this, x5WebView));
        } else {
            systemWebView = new AppWebView(this);
            webContainer = systemWebView;
            new BrowserHolder(this, systemWebView, progressBar, this);
            // Set after the BrowserHolder, so app mode's client replaces the one it installed.
            if (AppConfig.appMode) {
                systemWebView.setWebViewClient(new WebViewCallbacks(0, this));
            }
            systemWebView.setDownloadListener(new DownloadStartListener(this));
            systemWebView.setOnLongClickListener(new WebViewLongPressListener(this, systemWebView));
        }
        if (AppConfig.appMode && !"".equals(AppConfig.themeColor)) {
            // Color.parseColor throws IllegalArgumentException on a value it cannot read, so a set
            // theme_color must be a valid colour.
            PixelHelper.applyPageColor(this, Color.parseColor(AppConfig.themeColor));
        }
        ((ViewGroup) findViewById(R.id.web_frame)).addView(webContainer, 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addressField.setOnKeyListener(new AddressKeyListener(this));
        addressField.setOnFocusChangeListener(new TitleFocusListener(this, 1));
        errorContainer.setOnClickListener(new HideOnClickListener(this, false, 0));
        // The cast picks the ActionHolder constructor for the method reference.
        backButton.setOnClickListener(new ActionClickListener(this, (ActionHolder) this::goBack, 0));
        forwardButton.setOnClickListener(new ActionClickListener(this, (ActionHolder) this::goForward, 0));
        findViewById(R.id.copy).setOnClickListener(new ActionClickListener(this, addressField));
        View home = findViewById(R.id.home);
        home.setOnClickListener(new ActionClickListener(new MenuPresenterState(home, this, true)));
        // Runs last, once every view and listener is in place.
        loadHomeUrl();
    }

    /** The home toolbar item, reported by its click to this window callback. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.home) {
            loadHomeUrl();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Loads a typed address; one without a scheme is taken as http. An empty one is ignored. */
    public void loadAddress(String address) {
        // Trimmed first, so input of only whitespace counts as empty.
        String url = address.trim();
        if (url.isEmpty()) {
            return;
        }
        if (Uri.parse(url).getScheme() == null) {
            url = "http://" + url;
        }
        // The field shows the completed URL before the load starts.
        setAddressText(url);
        if (x5WebView != null) {
            x5WebView.loadUrl(url);
        } else {
            systemWebView.loadUrl(url);
        }
    }

    public void loadHomeUrl() {
        // An empty home_url loads nothing.
        loadAddress(AppConfig.homeUrl);
    }

    private void goBack() {
        if (x5WebView != null) {
            x5WebView.goBack();
        } else {
            systemWebView.goBack();
        }
    }

    private void goForward() {
        if (x5WebView != null) {
            x5WebView.goForward();
        } else {
            systemWebView.goForward();
        }
    }

    /** Called by app mode's page clients when a page finishes; in browser mode both stay enabled. */
    public void updateNavigationButtons() {
        // x5WebView null means the system view is the one in use.
        backButton.setEnabled(x5WebView != null ? x5WebView.canGoBack() : systemWebView.canGoBack());
        forwardButton.setEnabled(x5WebView != null ? x5WebView.canGoForward() : systemWebView.canGoForward());
    }

    public void setAddressText(String text) {
        addressField.setText(text);
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Lets the user choose a file; the result goes to the stored upload callback. */
    public void showMenu() {
        // Any type, one openable item, so at most one URI comes back.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_file)), CHOOSE_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CHOOSE_FILE) {
            return;
        }
        // Cancel or an empty result still answers, with null, so the pending chooser is released.
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        Uri[] uris = uri == null ? null : new Uri[] {uri};
        // Every pending callback gets the answer; the single-URI one gets the bare Uri.
        if (x5UploadCallback != null) {
            x5UploadCallback.onReceiveValue(uris);
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(uri);
        }
        if (uploadCallbackNative != null) {
            uploadCallbackNative.onReceiveValue(uris);
        }
        // Cleared so a later result cannot answer the same callback twice.
        x5UploadCallback = null;
        uploadCallback = null;
        uploadCallbackNative = null;
    }

    public boolean hasWritePermission() {
        return PermissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the app may write to storage; otherwise asks for it and answers false. */
    public boolean checkStoragePermission() {
        if (hasWritePermission()) {
            return true;
        }
        // The answer comes later; this returns false at once, so the caller must try again after a
        // grant.
        PermissionHelper.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE});
        return false;
    }

    /** Web and file URLs load in the app; other schemes are handed to the system. */
    public static boolean isAllowedUrl(MainActivity activity, String url) {
        // Only the scheme decides: http, https and file pass.
        return URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url);
    }

    public static void openInBrowser(Activity activity, String url) {
        try {
            // Uri.parse does not throw; only a device with no handler is caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app on the device opens it
        }
    }

    /** Hands a link with another scheme (tel:, mailto:, intent: ...) to the app that handles it. */
    public static void openExternalIntent(MainActivity activity, String url) {
        try {
            // URI_INTENT_SCHEME turns an intent: URI into its full intent; any other scheme
            // becomes a plain VIEW intent for the URI.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // With the browsable category and no component or selector, the link can reach only
            // activities that accept browsable intents, never a class it names.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            // no app on the device handles it
        }
    }
}
