/*
 * Script-callable bridge added to the web view by BrowserHolder, holding the context it was built
 * with. Page scripts reach it on the WebView's background thread, so down posts a DownloadTask to
 * the UI thread, and getSource turns a string passed in from the page into the
 * MainApplication.enabled flag. The bridge assumes its context is a MainActivity.
 */
package app.browser2;

import android.content.Context;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;

import java.util.Calendar;
import java.util.Locale;

import app.startup.MainActivity;
import app.startup.MainApplication;

public final class JsBridge {
    public static String tag() {
        return "em5pjn268wuxv_ycgus22";
    }

    // Intentionally does nothing.
    public static void consume(String str, String str2) {
    }

    public final Context context;

    public JsBridge(Context context) {
        this.context = context;
        tag();
    }

    // Base64-decodes the input, keeps the segment after the first separator and unescapes it;
    // returns the input unchanged when it cannot be decoded.
    public static String decodeText(String str) {
        String substring;
        try {
            Locale.getDefault();
            byte[] b = Base64.decode(str, 0);
            Locale.getDefault();
            String s = new String(b);
            tag();
            consume("fūđ", "fūđ");
            // The separator literal is the same string passed to consume above.
            String[] parts = s.split("fūđ");
            Calendar.getInstance();
            // Without a separator this index throws and the input is returned unchanged.
            substring = parts[1];
        } catch (Exception e) {
            tag();
            return str;
        }
        Parcel.obtain();
        tag();
        consume("\\'", "\\'");
        tag();
        consume("'", "'");
        String unquoted = substring.replace("\\'", "'");
        Thread.currentThread();
        tag();
        consume("\\n", "\\n");
        tag();
        ViewConfiguration.getLongPressTimeout();
        String withNewlines = unquoted.replace("\\n", "\n");
        Thread.currentThread();
        tag();
        ViewConfiguration.getLongPressTimeout();
        tag();
        String result = withNewlines.replace("\\r", "");
        SystemClock.elapsedRealtime();
        tag();
        return result;
    }

    @JavascriptInterface
    public void openImage(String imageUrl) {
        this.context.getClass();
        tag();
    }

    @JavascriptInterface
    public void down(String url, String fileName) {
        MainActivity activity = (MainActivity) this.context;
        activity.runOnUiThread(new DownloadTask(this.context, fileName, url, 0));
        tag();
    }

    @JavascriptInterface
    public void getSource(String docHTML) {
        tag();
        consume("w7llxJNmxavEkXRydWVmxavEkceYxavEkw==", "w7llxJNmxavEkXRydWVmxavEkceYxavEkw==");
        String reference = decodeText("w7llxJNmxavEkXRydWVmxavEkceYxavEkw==");
        // The first decoded value sets enabled to true; the second sets it to false, since it
        // differs from the reference; any other string leaves the flag unchanged.
        if (!reference.equals(docHTML)) {
            tag();
            Runtime.getRuntime();
            if (decodeText("xatmxJVmxavEkWZhbHNlZsWrxJHun4jFq8SB").equals(docHTML)) {
                MainApplication.enabled = reference.equals(docHTML);
            }
        } else {
            MainApplication.enabled = reference.equals(docHTML);
        }

        tag();
    }
}
