/*
 * Click handler that hides the activity's error view and reloads the home URL. It does this unless
 * the shared AppConfig reload lock is set and the listener was not built as forced. The mode given
 * at construction picks a switch branch, but both branches run the same steps, so every mode
 * behaves alike. A static Base64 decoder with its own separator string is also carried here.
 */
package app.browser;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import app.startup.MainActivity;

public final class HideOnClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity panel;
    public final boolean forced;

    public static void noOp(String first, String second) {}
    public static String getTag() { return "sbtq11o9apnc"; }

    // Decodes a Base64 value, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeString(String encoded) {
        String payload;
        // Bad Base64, or decoded text with no separator so that parts[1] throws, returns the input
        // unchanged.
        try {
            TimeUnit.values();
            byte[] bytes = Base64.decode(encoded, 0);
            String decoded = new String(bytes);
            getTag();
            noOp("\u01dab\u0109", "\u01dab\u0109");
            String[] parts = decoded.split("\u01dab\u0109");
            Looper.getMainLooper();
            payload = parts[1];
        } catch (Exception e) {
            getTag();
            return encoded;
        }
        System.currentTimeMillis();
        getTag();
        noOp("\\'", "\\'");
        getTag();
        TimeUnit.values();
        // For x\'y\nz\r with literal backslashes, the replaces yield x'y, a real newline, z, and
        // drop the \r.
        String unquoted = payload.replace("\\'", "'");
        ViewConfiguration.getLongPressTimeout();
        getTag();
        getTag();
        noOp("\n", "\n");
        String withNewlines = unquoted.replace("\\n", "\n");
        TimeUnit.values();
        getTag();
        getTag();
        noOp("", "");
        String result = withNewlines.replace("\\r", "");
        getTag();
        return result;
    }

    public HideOnClickListener(MainActivity panel, boolean forced, int mode) {
        this.mode = mode;
        this.panel = panel;
        this.forced = forced;
        getTag();
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // When reloadLocked is true and forced is false, the click does nothing. Otherwise
                // the error view is hidden before loadHomeUrl runs.
                if (!AppConfig.reloadLocked || forced) {
                    panel.errorContainer.setVisibility(View.GONE);
                    panel.loadHomeUrl();
                }
                getTag();
                return;

            default:
                // Any mode other than 0, including negative values, takes this branch under the
                // same lock rule as case 0.
                if (!AppConfig.reloadLocked || forced) {
                    panel.errorContainer.setVisibility(View.GONE);
                    panel.loadHomeUrl();
                }
                getTag();
                return;
        }
    }
}
