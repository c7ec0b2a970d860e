package app.startup.webview;

import android.content.Context;
import android.webkit.WebView;

/** The app's android.webkit web view. */
public class AppWebView extends WebView {
    public AppWebView(Context context) {
        // Only the context constructor exists, so this view cannot be inflated from an XML layout.
        super(context);
    }
}
