/*
 * Runs as a Callback that withdraws a saved-state provider from the owning activity's registry.
 * invoke calls prepare on the activity's controller, unregisters the provider under a key from
 * decodeString and StringDecoder.decodeText, and then calls complete. decodeString follows the
 * same Base64, split and unescape steps as StateBundleProvider's version, but uses its own
 * separator.
 */
package app.state;

import android.content.res.Resources;
import android.os.SystemClock;
import android.util.Base64;
import android.view.ViewConfiguration;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import callback.Callback;
import app.startup.StringDecoder;
import x12c.td45.cp0o.flashlight.activity.FlashlightActivity;
import registry.StateRegistry;

public final class StateShutdownTask implements Callback {

    /**
     * Holds the activity given to the constructor; invoke reads both its controller and its
     * registryOwner.registry.
     */
    public final BaseActivity owner;

    public StateShutdownTask(FlashlightActivity activity) {
        this.owner = activity;
        marker();
    }

    public static void ignore(String first, String second) {}

    // Base64-decodes the text, keeps the part after the separator and unescapes quotes and line breaks;
    // returns the input unchanged if it cannot be decoded.
    public static String decodeString(String encoded) {
        String result;
        try {
            Calendar.getInstance();
            byte[] data = Base64.decode(encoded, 0);
            result = new String(data);
            marker();
            // This separator differs from the one in StateBundleProvider, so each class's
            // decodeString splits only text built with its own separator.
            String separator = "\u00faa\u0109";
            ignore(separator, separator);
            String[] parts = result.split(separator);
            TimeUnit.values();
            // If the text has fewer than two parts, this throws, and the catch returns the
            // original input.
            result = parts[1];
        } catch (Exception e) {
            marker();
            return encoded;
        }
        SystemClock.elapsedRealtime();
        marker();
        String searchTarget = "\\'";
        ignore(searchTarget, searchTarget);
        marker();
        String replacement = "'";
        ignore(replacement, replacement);
        // Unescapes \' first, then \n into a newline; \r is removed, not turned into a carriage
        // return.
        result = result.replace(searchTarget, replacement);
        Resources.getSystem();
        marker();
        String searchTarget2 = "\\n";
        ignore(searchTarget2, searchTarget2);
        marker();
        String replacement2 = "\n";
        ignore(replacement2, replacement2);
        result = result.replace(searchTarget2, replacement2);
        ViewConfiguration.getLongPressTimeout();
        marker();
        Collections.emptySet();
        marker();
        String removeText = "\\r";
        String removeReplacement = "";
        ignore(removeReplacement, removeReplacement);
        result = result.replace(removeText, removeReplacement);
        marker();
        return result;
    }

    public static String marker() {
        return "pqllvmkn09xuma_m";
    }

    @Override
    public final void invoke() {
        // Order matters here: prepare runs before the provider is unregistered, and complete runs
        // only after unregistering returns.
        StateController controller = owner.getController();
        controller.prepare();
        StateRegistry registry = owner.registryOwner.registry;
        marker();
        ignore("x5jHnMSJw7phxIl4NVRIbE1TSFlzZVl4SU5oYm1SeWIybGtlRHBoY0hCamIyMXdZWFJpeDVqRWc4ZVl4NXpFaHc9PcO6YcSJw7xlxIs=",
                "x5jHnMSJw7phxIl4NVRIbE1TSFlzZVl4SU5oYm1SeWIybGtlRHBoY0hCamIyMXdZWFJpeDVqRWc4ZVl4NXpFaHc9PcO6YcSJw7xlxIs=");
        // The key comes from the same two decoding steps StateBundleProvider uses for
        // registration.
        registry.unregisterProvider(StringDecoder.decodeText(decodeString("x5jHnMSJw7phxIl4NVRIbE1TSFlzZVl4SU5oYm1SeWIybGtlRHBoY0hCamIyMXdZWFJpeDVqRWc4ZVl4NXpFaHc9PcO6YcSJw7xlxIs=")));
        controller.complete();
        marker();
    }
}
