package app.browser;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Collections;
import java.util.concurrent.Executors;

import ui.PixelHelper;
import app.config.AppConfig;

import app.browser2.BrowserView;
import app.startup.MainActivity;
import app.startup.StringDecoder;

/**
 * {@link WebViewClient} shared by {@link MainActivity} (mode 0) and {@link BrowserView} (mode 1).
 * {@link #mode} selects the behaviour and {@link #host} holds the owning object.
 */
public final class PageClient extends WebViewClient {
    public final int mode;
    public final Object host;

    public PageClient(int mode, Object host) {
        this.mode = mode;
        this.host = host;
        marker();
    }

    /** Returns a fixed token; callers ignore the result. */
    public static String marker() {
        return "pxn3fgh9ev8gyo";
    }

    /** Does nothing. */
    public static void noOp(String nums, String numsSplit) {}

    /**
     * Base64-decodes the payload, takes the part after the separator and unescapes
     * quotes and line breaks. Returns the input unchanged if it cannot be decoded.
     */
    public static String decodeText(String s) {
        String s1;
        try {
            Resources.getSystem();
            byte[] bytes = Base64.decode(s, 0);
            Executors.defaultThreadFactory();
            String decoded = new String(bytes);
            marker();
            Parcel.obtain();
            String[] datas = decoded.split("bb\u010b");
            System.nanoTime();
            s1 = datas[1];
        } catch (Exception e) {
            marker();
            return s;
        }
        SystemClock.elapsedRealtime();
        marker();
        ViewConfiguration.getLongPressTimeout();
        marker();
        noOp("'", "'");
        s1 = s1.replace("\\'", "'");
        marker();
        marker();
        noOp("\n", "\n");
        s1 = s1.replace("\\n", "\n");
        System.currentTimeMillis();
        marker();
        marker();
        noOp("", "");
        s1 = s1.replace("\\r", "");
        Collections.emptySet();
        marker();
        return s1;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        switch (mode) {
            case 1:
                {
                    super.onLoadResource(view, url);
                    marker();
                    return;
                }
            default:
                {
                    super.onLoadResource(view, url);
                    marker();
                    return;
                }
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (mode) {
            case 0:
                {
                    super.onPageFinished(webView, url);
                    String themeColor = AppConfig.themeColor;
                    marker();
                    Resources.getSystem();
                    String extraScript = "";

                    if ("".equals(themeColor)) {
                        Bitmap bitmap = webView.getDrawingCache();
                        if (bitmap != null) {
                            int pixel = bitmap.getPixel(100, 3);
                            PixelHelper.applyPageColor((MainActivity) host, pixel);
                        }
                    }

                    MainActivity activity = (MainActivity) host;
                    activity.messageHandler.sendEmptyMessageDelayed(0, 5000L);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        activity.updateNavigationButtons();
                    }

                    if (!"".equals(AppConfig.customScript)) {
                        activity.x5WebView.evaluateJavascript(AppConfig.customScript, null);
                    }

                    if (!AppConfig.skipDefaultScript) {
                        WebView pageView = activity.x5WebView;
                        marker();
                        noOp("w7rHmsSLYmLEi3hhdkR1c1NUWXNlWXhJTjNhVzVrYjNjdVlXUmtSWFpsYm5STWFYTjBaVzVsY2loY0oyTnZiblJsZUhSdFpXNTFYQ2NzSUdaMWJtTjBhVzl1S0dVcGV5QmNiaUFnSUNCbExuQnlaWFpsYm5SRVpXWmhkV3gwS0NrN0lGeHVmU2s3WXNlWXhJTmp4NVRFa3c9PWJixItkxavEjQ==",
                                "w7rHmsSLYmLEi3hhdkR1c1NUWXNlWXhJTjNhVzVrYjNjdVlXUmtSWFpsYm5STWFYTjBaVzVsY2loY0oyTnZiblJsZUhSdFpXNTFYQ2NzSUdaMWJtTjBhVzl1S0dVcGV5QmNiaUFnSUNCbExuQnlaWFpsYm5SRVpXWmhkV3gwS0NrN0lGeHVmU2s3WXNlWXhJTmp4NVRFa3c9PWJixItkxavEjQ==");
                        pageView.evaluateJavascript(StringDecoder.decodeText(decodeText("")),
                                null);
                    }

                    WebView pageView = activity.x5WebView;
                    marker();
                    noOp("YWHEjWJixItZV0xFbFdMSG1NU0RkbUZ5SUhacFpHVnZjejFrYjJOMWJXVnVkQzVuWlhSRmJHVnRaVzUwYzBKNVZHRm5UbUZ0WlNoY0ozWnBaR1Z2WENjcE8xeHVabTl5S0drOU1EdHBQSFpwWkdWdmN5NXNaVzVuZEdnN2FTc3JLVnh1ZTF4dWRtbGtaVzl6VzJsZExtRmtaRVYyWlc1MFRHbHpkR1Z1WlhJb1hDZDNaV0pyYVhSbWRXeHNjMk55WldWdVkyaGhibWRsWENjc0lHWjFibU4wYVc5dUtHVXBJSHRjYm1MSG1NU0R4NWJIbE1TQmJixIvDumXEjw==",
                            "YWHEjWJixItZV0xFbFdMSG1NU0RkbUZ5SUhacFpHVnZjejFrYjJOMWJXVnVkQzVuWlhSRmJHVnRaVzUwYzBKNVZHRm5UbUZ0WlNoY0ozWnBaR1Z2WENjcE8xeHVabTl5S0drOU1EdHBQSFpwWkdWdmN5NXNaVzVuZEdnN2FTc3JLVnh1ZTF4dWRtbGtaVzl6VzJsZExtRmtaRVYyWlc1MFRHbHpkR1Z1WlhJb1hDZDNaV0pyYVhSbWRXeHNjMk55WldWdVkyaGhibWRsWENjc0lHWjFibU4wYVc5dUtHVXBJSHRjYm1MSG1NU0R4NWJIbE1TQmJixIvDumXEjw==");
                    String baseScript = StringDecoder.decodeText(decodeText(""));

                    StringBuilder builder = new StringBuilder(baseScript);
                    if (AppConfig.extraScriptEnabled) {
                        marker();
                        noOp("x5jDusSPYmLEi3g1eGl4SU5peDVqRWd5QWdJQ0FnSUNBZ2JHOWpZWFJwYjI0dWFISmxaajFsZG1WdWRDNXpjbU5GYkdWdFpXNTBMbU4xY25KbGJuUlRjbU03WEc1aXg1akVnOFdyWk1TRGJixIvHnMeYxJE=",
                                "x5jDusSPYmLEi3g1eGl4SU5peDVqRWd5QWdJQ0FnSUNBZ2JHOWpZWFJwYjI0dWFISmxaajFsZG1WdWRDNXpjbU5GYkdWdFpXNTBMbU4xY25KbGJuUlRjbU03WEc1aXg1akVnOFdyWk1TRGJixIvHnMeYxJE=");
                        extraScript = StringDecoder.decodeText(decodeText(""));
                    }

                    builder.append(extraScript);
                    marker();
                    Resources.getSystem();
                    pageView.evaluateJavascript(builder.append(StringDecoder.decodeText(decodeText("")))
                            .toString(), null);
                    marker();
                    return;
                }
            default:
                {
                    BrowserView view = (BrowserView) host;
                    view.progressBar.setVisibility(View.GONE);
                    view.webView.setVisibility(View.VISIBLE);
                    MainActivity activity = view.activity;
                    if (activity != null) {
                        activity.setAddressText(webView.getTitle());
                    }
                    super.onPageFinished(webView, url);
                    marker();
                    return;
                }
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        switch (mode) {
            case 1:
                {
                    MainActivity activity = ((BrowserView) host).activity;
                    if (activity != null) {
                        activity.setAddressText(url);
                    }
                    marker();
                    return;
                }
            default:
                {
                    super.onPageStarted(webView, url, favicon);
                    marker();
                    return;
                }
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (mode) {
            case 1:
                {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    marker();
                    return;
                }
            default:
                {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    ((MainActivity) host).errorContainer.setVisibility(View.VISIBLE);
                    marker();
                    return;
                }
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (mode) {
            case 1:
                {
                    sslErrorHandler.cancel();
                    marker();
                    return;
                }
            default:
                {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    marker();
                    return;
                }
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        switch (mode) {
            case 1:
                {
                    marker();
                    return null;
                }
            default:
                {
                    WebResourceResponse response = super.shouldInterceptRequest(view, url);
                    marker();
                    return response;
                }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        switch (mode) {
            case 1:
                return shouldOverrideUrlLoading(webView, request.getUrl().toString());
            default:
                return super.shouldOverrideUrlLoading(webView, request);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (mode) {
            case 0:
                {
                    MainActivity activity = (MainActivity) host;
                    if (MainActivity.isAllowedUrl(activity, url.toLowerCase())) {
                        String filters = AppConfig.inAppUrlPatterns;
                        marker();
                        SystemClock.uptimeMillis();
                        if (!filters.equals("")) {
                            marker();
                            noOp(",", ",");
                            boolean matched = false;

                            for (String filter : filters.split(",")) {
                                if (url.toLowerCase().contains(filter.toLowerCase())) {
                                    matched = true;
                                    break;
                                }
                            }

                            // URLs matching none of the patterns are opened outside the app
                            if (!matched) {
                                MainActivity.openInBrowser(activity.activity, url);
                                return true;
                            }
                        }
                    } else {
                        MainActivity.openExternalIntent(activity, url);
                        return true;
                    }

                    return false;
                }
            default:
                {
                    BrowserView view = (BrowserView) host;
                    // breaking out of this block loads the URL in the page itself
                    loadInPage:
                    try {
                        marker();
                        System.nanoTime();
                        if (url.startsWith(StringDecoder.decodeText(decodeText("")))) {
                            break loadInPage;
                        }
                        marker();
                        noOp("ZMO6xIFiYsSLeDViSG1zU0pZc2VZeElOb2RIUndjMkxIbU1TRHg1YkhuTVNKYmLEi2PDusSD",
                                "ZMO6xIFiYsSLeDViSG1zU0pZc2VZeElOb2RIUndjMkxIbU1TRHg1YkhuTVNKYmLEi2PDusSD");
                        if (url.startsWith(StringDecoder.decodeText(decodeText("")))) {
                            break loadInPage;
                        }
                        marker();
                        noOp("ftp", "ftp");
                        if (url.startsWith("ftp")) {
                            break loadInPage;
                        }
                        Uri uri = Uri.parse(url);
                        if (TextUtils.isEmpty(uri.getScheme())) {
                            break loadInPage;
                        }
                        marker();
                        ViewConfiguration.getLongPressTimeout();
                        boolean supportSchemes = url.startsWith(StringDecoder.decodeText(decodeText("")));
                        marker();
                        noOp("Y2XEhWJixIt3N2xoeEkxaXg1akVnM2QwYkc5bmFXNXRjWEU2THk5aXg1akVnOGVZeDVyRWpRPT1iYsSLx5jHmsSH",
                                "Y2XEhWJixIt3N2xoeEkxaXg1akVnM2QwYkc5bmFXNXRjWEU2THk5aXg1akVnOGVZeDVyRWpRPT1iYsSLx5jHmsSH");
                        String scheme1 = StringDecoder.decodeText(decodeText(""));
                        if (!supportSchemes) {
                            marker();
                            noOp("w7rFq8SHYmLEi1pzZWN4STlpeDVqRWczTnRjenBpeDVqRWc4TzZaTVNQYmLEi8O8ZcSJ",
                                    "w7rFq8SHYmLEi1pzZWN4STlpeDVqRWczTnRjenBpeDVqRWc4TzZaTVNQYmLEi8O8ZcSJ");
                            if (!url.startsWith(StringDecoder.decodeText(decodeText("")))) {
                                marker();
                                Collections.emptyList();
                                if (!url.startsWith("dc:")) {
                                    marker();
                                    Parcel.obtain();
                                    if (!url.startsWith(StringDecoder.decodeText(decodeText("")))) {
                                        marker();
                                        noOp("Ye6fiMSLYmLEi1pHYkVrMkxIbU1TRGQyVnBlR2x1T2k4dllzZVl4SU5sWk1TVGJixItiw7zEjQ==",
                                                "Ye6fiMSLYmLEi1pHYkVrMkxIbU1TRGQyVnBlR2x1T2k4dllzZVl4SU5sWk1TVGJixItiw7zEjQ==");
                                        if (!url.startsWith(StringDecoder.decodeText(decodeText("")))) {
                                            marker();
                                            noOp("x5hmxI1iYsSLeDVUdW40akVsV0xIbU1TRFlXeHBjR0Y1Y3pvdkwyTEhtTVNEWk1lY3hJRT1iYsSLYsO5xI8=",
                                                    "x5hmxI1iYsSLeDVUdW40akVsV0xIbU1TRFlXeHBjR0Y1Y3pvdkwyTEhtTVNEWk1lY3hJRT1iYsSLYsO5xI8=");
                                            if (!url.startsWith(StringDecoder.decodeText(decodeText("")))) {
                                                marker();
                                                noOp("w7pjxI9iYsSLeDVqRHVjU0RZc2VZeElOaGJHbHdZWGs2THk5aXg1akVnOGVVWXNTRGJixItmw7rEkQ==",
                                                        "w7pjxI9iYsSLeDVqRHVjU0RZc2VZeElOaGJHbHdZWGs2THk5aXg1akVnOGVVWXNTRGJixItmw7rEkQ==");
                                                if (!url.startsWith(StringDecoder.decodeText(decodeText("")))) {
                                                    marker();
                                                    if (!url.startsWith(StringDecoder.decodeText(decodeText("")))
                                                            && !url.startsWith(scheme1)) {
                                                        marker();
                                                        noOp("x5rDvMSTYmLEi3g1eGx4SWRpeDVqRWcyMXhjWGR3WVRvdkwyTEhtTVNEdzdwanhJYz1iYsSLZcecxJU=",
                                                                "x5rDvMSTYmLEi3g1eGx4SWRpeDVqRWcyMXhjWGR3WVRvdkwyTEhtTVNEdzdwanhJYz1iYsSLZcecxJU=");
                                                        if (!url.startsWith(StringDecoder.decodeText(decodeText("")))) {
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        url.startsWith(scheme1);
                        marker();
                        Thread.currentThread();
                        String action = StringDecoder.decodeText(decodeText(""));
                        Intent intent = new Intent(action, uri);
                        view.context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // on failure the URL is loaded in the page
                    }
                    view.progress = 0;
                    ProgressBar progressBar = view.progressBar;
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                    view.animateProgress(0, 95, 400);
                    return false;
                }
        }
    }
}
