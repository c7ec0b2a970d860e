/*
 * Passes page file-upload requests from the WebView to the activity. Each entry point stores the
 * WebView's result callback on the activity and opens its menu, and the activity later delivers
 * the chosen file or files. The newer entry point stores a callback for a Uri array and the older
 * one an untyped callback, in separate fields, so the activity holds whichever one the WebView
 * used. A static Base64 decoder is also carried here and needs no instance.
 */
package app.browser;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Collections;
import java.util.Locale;

import app.startup.MainActivity;

public final class FileChooserClient extends WebChromeClient {
    public final MainActivity uploader;

    public static void noOp(String first, String second) {}
    public static String getKey() { return "yambcuw8ubqw0mn"; }

    // Decodes a Base64 value, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeString(String encoded) {
        String payload;
        // Invalid Base64 input, or decoded text lacking the separator, throws inside this block,
        // and the input is returned as it was given.
        try {
            Thread.currentThread();
            byte[] bytes = Base64.decode(encoded, 0);
            Collections.emptyList();
            String decoded = new String(bytes);
            getKey();
            String[] parts = decoded.split("\u01dc\u01da\u010b");
            Locale.getDefault();
            payload = parts[1];
        } catch (Exception e) {
            getKey();
            return encoded;
        }
        Locale.getDefault();
        getKey();
        noOp("\\'", "\\'");
        getKey();
        VelocityTracker.obtain();
        // With literal backslashes, a\'b\nc\r turns into a'b, a real line break, then c, and the
        // trailing \r is removed by the last replace.
        String unquoted = payload.replace("\\'", "'");
        ViewConfiguration.getLongPressTimeout();
        getKey();
        noOp("\\n", "\\n");
        getKey();
        noOp("\n", "\n");
        String withNewlines = unquoted.replace("\\n", "\n");
        SystemClock.elapsedRealtime();
        getKey();
        getKey();
        Thread.yield();
        String result = withNewlines.replace("\\r", "");
        Collections.emptySet();
        getKey();
        return result;
    }

    public FileChooserClient(MainActivity uploader) {
        this.uploader = uploader;
        getKey();
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that the app, not default handling, will invoke the
        // stored callback with the selection.
        uploader.x5UploadCallback = filePathCallback;
        uploader.showMenu();
        return true;
    }

    @Override
    public final void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
        // Keep the callback so the chosen file can be delivered to the page.
        uploader.uploadCallback = valueCallback;
        // acceptType and capture are ignored, so the same menu opens whatever type or capture mode
        // the page requests.
        uploader.showMenu();

        getKey();
    }

}
