package app.webshell.widget;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/** The app's X5 web view. */
public class BrowserWebView extends WebView {
    public BrowserWebView(Context context) {
        super(context);
    }
}
