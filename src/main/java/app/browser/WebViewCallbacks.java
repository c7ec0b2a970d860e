package app.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.browser2.BrowserHolder;
import app.startup.MainActivity;
import app.startup.StringDecoder;
import app.config.AppConfig;

public final class WebViewCallbacks extends WebViewClient {
    public final Object target;
    public final int kind;

    public WebViewCallbacks(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
        constantTag();
    }

    public static String decodePayload(String str) {
        try {
            byte[] decode = Base64.decode(str, 0);
            VelocityTracker.obtain();
            String str2 = new String(decode);

            constantTag();
            trace("ed\u010f", "ed\u010f");

            String[] split = str2.split("ed\u010f");
            Collections.emptySet();
            str = split[1];
        }
        catch (Exception unused) {

            constantTag();
            return str;
        }

        System.currentTimeMillis();

        constantTag();
        trace("\\'", "\\'");
        constantTag();
        trace("'", "'");
        str = str.replace("\\'", "'");
        Thread.currentThread();

        constantTag();
        trace("\\n", "\\n");
        constantTag();
        SystemClock.elapsedRealtime();
        str = str.replace("\\n", "\n");
        Runtime.getRuntime();
        constantTag();
        ViewConfiguration.getLongPressTimeout();
        constantTag();
        trace("", "");
        str = str.replace("\\r", "");

        System.currentTimeMillis();

        constantTag();
        return str;
    }

    public static void trace(String s, String s2) {
    }

    public static String constantTag() {
        return "nrkcwuv3d91czwzgyym";
    }

    @Override public final void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);

        constantTag();
    }

    @Override public final void onPageFinished(WebView webView, String url) {
        switch (kind) {
            case 0: {
                super.onPageFinished(webView, url);
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.messageHandler.sendEmptyMessageDelayed(0, 5000L);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mainActivity.updateNavigationButtons();
                }
                String customScript = AppConfig.customScript;

                constantTag();
                String extraScript = "";
                trace("", "");

                if (!"".equals(customScript)) {
                    mainActivity.systemWebView.evaluateJavascript(AppConfig.customScript, null);
                }
                if (!AppConfig.skipDefaultScript) {
                    WebView defaultScriptView = mainActivity.systemWebView;

                    constantTag();
                    Parcel.obtain();

                    defaultScriptView.evaluateJavascript(StringDecoder.decodeText(decodePayload("")),
                            null);
                }

                WebView scriptView = mainActivity.systemWebView;

                constantTag();
                trace("7p+Iw7nEk2VkxI94NWhpeElWaXg1akVnM1poY2lCMmFXUmxiM005Wkc5amRXMWxiblF1WjJWMFJXeGxiV1Z1ZEhOQ2VWUmhaMDVoYldVb1hDZDJhV1JsYjF3bktUdGNibVp2Y2locFBUQTdhVHgyYVdSbGIzTXViR1Z1WjNSb08ya3JLeWxjYm50Y2JuWnBaR1Z2YzF0cFhTNWhaR1JGZG1WdWRFeHBjM1JsYm1WeUtGd25kMlZpYTJsMFpuVnNiSE5qY21WbGJtTm9ZVzVuWlZ3bkxDQm1kVzVqZEdsdmJpaGxLU0I3WEc1aXg1akVnOE81eGF2RWh3PT1lZMSPYsWrxJM=",
                        "7p+Iw7nEk2VkxI94NWhpeElWaXg1akVnM1poY2lCMmFXUmxiM005Wkc5amRXMWxiblF1WjJWMFJXeGxiV1Z1ZEhOQ2VWUmhaMDVoYldVb1hDZDJhV1JsYjF3bktUdGNibVp2Y2locFBUQTdhVHgyYVdSbGIzTXViR1Z1WjNSb08ya3JLeWxjYm50Y2JuWnBaR1Z2YzF0cFhTNWhaR1JGZG1WdWRFeHBjM1JsYm1WeUtGd25kMlZpYTJsMFpuVnNiSE5qY21WbGJtTm9ZVzVuWlZ3bkxDQm1kVzVqZEdsdmJpaGxLU0I3WEc1aXg1akVnOE81eGF2RWh3PT1lZMSPYsWrxJM=");
                String baseScript = StringDecoder.decodeText(decodePayload(""));
                StringBuilder builder = new StringBuilder(baseScript);

                if (AppConfig.extraScriptEnabled) {
                    constantTag();
                    System.currentTimeMillis();
                    extraScript = StringDecoder.decodeText(decodePayload(""));
                }
                builder.append(extraScript);

                constantTag();
                trace("ZMeWxINlZMSPeDVqRHVzU0pZc2VZeElNZ0lDQWdJQ0FnSUhkcGJtUnZkeTVxWVhaaFgyOWlhaTVuWlhSVGIzVnlZMlVvWlhabGJuUXVjM0pqUld4bGJXVnVkQzUyYVdSbGIxZHBaSFJvUEQxbGRtVnVkQzV6Y21ORmJHVnRaVzUwTG5acFpHVnZTR1ZwWjJoMEtUdDlLVHRjYm4xaXg1akVnOE81eDV6RWl3PT1lZMSPZGXEgw==",

                        "ZMeWxINlZMSPeDVqRHVzU0pZc2VZeElNZ0lDQWdJQ0FnSUhkcGJtUnZkeTVxWVhaaFgyOWlhaTVuWlhSVGIzVnlZMlVvWlhabGJuUXVjM0pqUld4bGJXVnVkQzUyYVdSbGIxZHBaSFJvUEQxbGRtVnVkQzV6Y21ORmJHVnRaVzUwTG5acFpHVnZTR1ZwWjJoMEtUdDlLVHRjYm4xaXg1akVnOE81eDV6RWl3PT1lZMSPZGXEgw==");

                scriptView.evaluateJavascript(builder.append(StringDecoder.decodeText(decodePayload("")))
                        .toString(), null);
                constantTag();
                return;
            }

            default: {
                BrowserHolder holder = (BrowserHolder) target;
                holder.progressBar.setVisibility(View.GONE);
                holder.webView.setVisibility(View.VISIBLE);
                MainActivity mainActivity = holder.activity;
                if (mainActivity != null) {
                    mainActivity.setAddressText(webView.getTitle());
                }
                super.onPageFinished(webView, url);
                constantTag();
                return;
            }
        }
    }

    @Override public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        switch (this.kind) {
            case 1: {
                MainActivity mainActivity = ((BrowserHolder) this.target).activity;
                if (mainActivity != null) {
                    mainActivity.setAddressText(url);
                }
                constantTag();
                return;
            }
            default:
                super.onPageStarted(webView, url, favicon);
                constantTag();
                return;
        }
    }

    @Override public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (this.kind == 0) {
            ((MainActivity) this.target).errorContainer.setVisibility(View.VISIBLE);
        }

        constantTag();
    }

    @Override public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Certificate errors are left to the default handling, which cancels the load.
        super.onReceivedSslError(webView, handler, error);

        constantTag();
    }

    @Override public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        switch (this.kind) {
            case 1:
                constantTag();
                return null;
            default: {
                WebResourceResponse response = super.shouldInterceptRequest(webView, url);
                constantTag();
                return response;
            }
        }
    }

    @Override public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        switch (this.kind) {
            case 1:
                return shouldOverrideUrlLoading(webView, request.getUrl().toString());
            default:
                return super.shouldOverrideUrlLoading(webView, request);
        }
    }

    @Override public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                if (!MainActivity.isAllowedUrl(mainActivity, url.toLowerCase())) {
                    MainActivity.openExternalIntent(mainActivity, url);
                    return true;
                }
                String filters = AppConfig.inAppUrlPatterns;
                constantTag();
                if (!filters.equals("")) {
                    String filterList = AppConfig.inAppUrlPatterns;
                    constantTag();
                    trace(",", ",");
                    // URLs matching none of the comma-separated filters are handed off.
                    boolean matched = false;
                    for (String filter : filterList.split(",")) {
                        if (url.toLowerCase().contains(filter.toLowerCase())) {
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) {
                        MainActivity.openInBrowser(mainActivity.activity, url);
                        return true;
                    }
                }
                return false;
            }

            default: {
                loadInView: {
                    Uri uri;
                    boolean startsWith;
                    try {
                        constantTag();
                        trace("Ze6fiMSFZWTEj3g1akR1c1NMWXNlWXhJTm9kSFJ3WXNlWXhJUEhtTWVjeEkwPWVkxI/HlO6fiMSF",
                                "Ze6fiMSFZWTEj3g1akR1c1NMWXNlWXhJTm9kSFJ3WXNlWXhJUEhtTWVjeEkwPWVkxI/HlO6fiMSF");
                        if (url.startsWith(StringDecoder.decodeText(decodePayload("")))) {
                            break loadInView;
                        }
                        constantTag();
                        SystemClock.uptimeMillis();
                        if (url.startsWith(StringDecoder.decodeText(decodePayload("")))) {
                            break loadInView;
                        }
                        constantTag();
                        TimeUnit.values();
                        if (url.startsWith("ftp")) {
                            break loadInView;
                        }
                        uri = Uri.parse(url);
                        if (TextUtils.isEmpty(uri.getScheme())) {
                            break loadInView;
                        }
                        constantTag();
                        Looper.getMainLooper();
                        startsWith = url.startsWith(StringDecoder.decodeText(decodePayload("")));
                    } catch (Exception e) {
                        break loadInView;
                    }
                    constantTag();
                    trace("x5TDucSLZWTEj1lzTzh4SkZpeDVqRWczZDBiRzluYVc1dGNYRTZMeTlpeDVqRWc4TzV4YXZFa3c9PWVkxI9mw7zEiw==",
                            "x5TDucSLZWTEj1lzTzh4SkZpeDVqRWczZDBiRzluYVc1dGNYRTZMeTlpeDVqRWc4TzV4YXZFa3c9PWVkxI9mw7zEiw==");
                    String scheme = StringDecoder.decodeText(decodePayload(""));
                    try {
                        // Listed prefixes are opened through an Intent; any other scheme is consumed.
                        if (!startsWith) {
                            constantTag();
                            SystemClock.uptimeMillis();
                            boolean known = url.startsWith(StringDecoder.decodeText(decodePayload("")));
                            if (!known) {
                                constantTag();
                                trace("dc:", "dc:");
                                known = url.startsWith("dc:");
                            }
                            if (!known) {
                                constantTag();
                                trace("ZMeaxI9lZMSPeDVySGxNU0JZc2VZeElOM2RHRnBPbUxIbU1TRFltWEVndz09ZWTEj8eY7p+IxI8=",
                                        "ZMeaxI9lZMSPeDVySGxNU0JZc2VZeElOM2RHRnBPbUxIbU1TRFltWEVndz09ZWTEj8eY7p+IxI8=");
                                known = url.startsWith(StringDecoder.decodeText(decodePayload("")));
                            }
                            if (!known) {
                                constantTag();
                                trace("x5rHmsSRZWTEj1pPNmZpTVNEWXNlWXhJTjNaV2w0YVc0Nkx5OWl4NWpFZzhPNlljU0ZlZMSPw7zHmsSR",
                                        "x5rHmsSRZWTEj1pPNmZpTVNEWXNlWXhJTjNaV2w0YVc0Nkx5OWl4NWpFZzhPNlljU0ZlZMSPw7zHmsSR");
                                known = url.startsWith(StringDecoder.decodeText(decodePayload("")));
                            }
                            if (!known) {
                                constantTag();
                                trace("x5jHlsSTZWTEj1pNZVV4SVZpeDVqRWcyRnNhWEJoZVhNNkx5OWl4NWpFZzJIRHVzU0hlZMSPw7zHmMST",
                                        "x5jHlsSTZWTEj1pNZVV4SVZpeDVqRWcyRnNhWEJoZVhNNkx5OWl4NWpFZzJIRHVzU0hlZMSPw7zHmMST");
                                known = url.startsWith(StringDecoder.decodeText(decodePayload("")));
                            }
                            if (!known) {
                                constantTag();
                                VelocityTracker.obtain();
                                known = url.startsWith(StringDecoder.decodeText(decodePayload("")));
                            }
                            if (!known) {
                                constantTag();
                                Runtime.getRuntime();
                                known = url.startsWith(StringDecoder.decodeText(decodePayload("")))
                                        || url.startsWith(scheme);
                            }
                            if (!known) {
                                constantTag();
                                Runtime.getRuntime();
                                known = url.startsWith(StringDecoder.decodeText(decodePayload("")));
                            }
                            if (!known) {
                                return true;
                            }
                        }
                        url.startsWith(scheme);
                        constantTag();
                        trace("w7pixIdlZMSPWThlY3hJMWl4NWpFZzJGdVpISnZhV1F1YVc1MFpXNTBMbUZqZEdsdmJpNVdTVVZYWXNlWXhJUEhtR1BFanc9PWVkxI/HmsO8xIc=",
                                "w7pixIdlZMSPWThlY3hJMWl4NWpFZzJGdVpISnZhV1F1YVc1MFpXNTBMbUZqZEdsdmJpNVdTVVZYWXNlWXhJUEhtR1BFanc9PWVkxI/HmsO8xIc=");
                        String action = StringDecoder.decodeText(decodePayload(""));
                        Intent intent = new Intent(action, uri);
                        ((BrowserHolder) target).activity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // Fall back to loading the URL in this view.
                    }
                }
                BrowserHolder holder = (BrowserHolder) target;
                holder.progress = 0;
                ProgressBar progressBar = holder.progressBar;
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                holder.animateProgress(0, 95, 400);
                return false;
            }
        }
    }
}
