/*
 * Handles WebView download requests by posting a background task that carries only the download
 * URL to the shared main dispatcher. The task also gets this listener, which holds the activity.
 * The static Base64 decoder is separate from the listener and needs no instance.
 */
package app.browser;

import android.os.SystemClock;
import android.util.Base64;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;

import java.util.Collections;

import app.browser3.MainDispatcher;
import app.startup.MainActivity;
import app.tasks.BackgroundTask;

public final class DownloadStartListener implements DownloadListener {
    public final MainActivity activity;

    public static void noOp(String first, String second) {}
    public static String getToken() { return "s8rbfiu59f"; }

    // Decodes a Base64 value, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeString(String encoded) {
        String payload;
        // A malformed Base64 input, or decoded text without the separator (which leaves one part,
        // so parts[1] throws), lands in the catch and comes back unchanged.
        try {
            ViewConfiguration.getLongPressTimeout();
            byte[] bytes = Base64.decode(encoded, 0);
            SystemClock.elapsedRealtime();
            String decoded = new String(bytes);
            getToken();
            noOp("\u01dc\u01da\u010b", "\u01dc\u01da\u010b");
            String[] parts = decoded.split("\u01dc\u01da\u010b");
            Collections.emptySet();
            payload = parts[1];
        } catch (Exception e) {
            getToken();
            return encoded;
        }
        Collections.emptyList();
        getToken();
        noOp("\\'", "\\'");
        getToken();
        System.nanoTime();
        // Only the three replace calls shape the result. A payload written as it\'s\nok\r with
        // literal backslashes becomes it's, then a real line break, then ok, and the trailing \r
        // is dropped.
        String unquoted = payload.replace("\\'", "'");
        getToken();
        Collections.emptyList();
        getToken();
        noOp("\n", "\n");
        String withNewlines = unquoted.replace("\\n", "\n");
        SystemClock.elapsedRealtime();
        getToken();
        SystemClock.uptimeMillis();
        getToken();
        noOp("", "");
        String result = withNewlines.replace("\\r", "");
        getToken();
        return result;
    }

    public DownloadStartListener(MainActivity activity) {
        this.activity = activity;
        getToken();
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // User agent, content disposition, MIME type and length are dropped. The task gets this
        // listener, code 9 and the URL.
        MainDispatcher.getInstance().post(new BackgroundTask(this, 9, url));
        getToken();
    }
}
