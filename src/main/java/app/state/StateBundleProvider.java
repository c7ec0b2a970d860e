/*
 * Supplies a saved-state Bundle in one of two modes, chosen by the constructor and recorded in
 * kind. The registry constructor passes AppConfig.checkParameter, creates an insertion-ordered set
 * and registers itself with the registry under a decoded key. saveState then writes the set's
 * items as a string list under another decoded key. The activity constructor only stores the
 * activity, and saveState then returns an empty Bundle. Keys come from decodeString and are then
 * passed through StringDecoder.decodeText.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import app.startup.StringDecoder;
import x12c.td45.cp0o.flashlight.activity.FlashlightActivity;
import registry.BundleProvider;
import registry.StateRegistry;
import app.config.AppConfig;

public final class StateBundleProvider implements BundleProvider {

    // 0: payload is the owning activity; 1: payload is a set whose items go into the bundle
    public final int kind;
    /**
     * Holds a FlashlightActivity when kind is 0, or a LinkedHashSet when kind is 1; saveState
     * casts it according to kind.
     */
    public final Object payload;

    /**
     * Steps run in a fixed order: the parameter check, then the set, then registration.
     */
    public StateBundleProvider(StateRegistry registry) {
        this.kind = 1;
        marker();
        ignore("YmHElcO5x5jEk3g1YnVuNGpFaldMSG1NU0RjbVZuYVhOMGNubGl4NWpFZys2ZmlNTzh4STg9w7nHmMSTZWbEgQ==",
                "YmHElcO5x5jEk3g1YnVuNGpFaldMSG1NU0RjbVZuYVhOMGNubGl4NWpFZys2ZmlNTzh4STg9w7nHmMSTZWbEgQ==");
        AppConfig.checkParameter(registry, StringDecoder.decodeText(decodeString("YmHElcO5x5jEk3g1YnVuNGpFaldMSG1NU0RjbVZuYVhOMGNubGl4NWpFZys2ZmlNTzh4STg9w7nHmMSTZWbEgQ==")));
        this.payload = new LinkedHashSet();
        marker();
        ignore("YWHEg8O5x5jEk1ljTzZ4STlpeDVqRWcyRnVaSEp2YVdSNExuTmhkbVZrYzNSaGRHVXVVbVZ6ZEdGeWRHVnlZc2VZeElOaVpjU1LDuceYxJNmY8SD",
                "YWHEg8O5x5jEk1ljTzZ4STlpeDVqRWcyRnVaSEp2YVdSNExuTmhkbVZrYzNSaGRHVXVVbVZ6ZEdGeWRHVnlZc2VZeElOaVpjU1LDuceYxJNmY8SD");
        // payload is assigned above before this instance is handed to the registry, so a saveState
        // call made from then on finds the set rather than null.
        registry.registerProvider(StringDecoder.decodeText(decodeString("YWHEg8O5x5jEk1ljTzZ4STlpeDVqRWcyRnVaSEp2YVdSNExuTmhkbVZrYzNSaGRHVXVVbVZ6ZEdGeWRHVnlZc2VZeElOaVpjU1LDuceYxJNmY8SD")), this);
        marker();
    }

    /**
     * This mode never registers with a registry; the caller keeps and uses the instance directly.
     */
    public StateBundleProvider(FlashlightActivity activity) {
        this.kind = 0;
        this.payload = activity;
        marker();
    }

    @Override
    public final Bundle saveState() {
        switch (kind) {
            case 0:
                Bundle bundle = new Bundle();
                BaseActivity owner = (BaseActivity) payload;
                // The controller is fetched and its class read, but nothing is put into the
                // Bundle, so the result is always empty.
                owner.getController().getClass();
                marker();
                return bundle;
            // Any kind other than 0 lands here; only the registry constructor sets such a value,
            // namely 1.
            default:
                Bundle bundle2 = new Bundle();
                // Copying the LinkedHashSet keeps its insertion order and holds no duplicates. An
                // empty set stores an empty list rather than leaving the key out.
                ArrayList<String> list = new ArrayList((Set) payload);
                marker();
                ignore("ZMeaxIXDuceYxJN4NWpEdk1TUllzZVl4SU5qYkdGemMyVnpYM1J2WDNKbGMzUnZjbVZpeDVqRWcrNmZpR1RFa3c9PcO5x5jEk2RixIU=",
                        "ZMeaxIXDuceYxJN4NWpEdk1TUllzZVl4SU5qYkdGemMyVnpYM1J2WDNKbGMzUnZjbVZpeDVqRWcrNmZpR1RFa3c9PcO5x5jEk2RixIU=");
                bundle2.putStringArrayList(StringDecoder.decodeText(decodeString("ZMeaxIXDuceYxJN4NWpEdk1TUllzZVl4SU5qYkdGemMyVnpYM1J2WDNKbGMzUnZjbVZpeDVqRWcrNmZpR1RFa3c9PcO5x5jEk2RixIU=")), list);
                marker();
                return bundle2;
        }
    }

    /**
     * Returns a fixed string; every caller shown ignores the result.
     */
    public static String marker() {
        return "o9gnvvm2430eph9x2p";
    }

    /**
     * Empty body: calls have no effect beyond evaluating their arguments.
     */
    public static void ignore(String first, String second) {}

    // Base64-decodes the text, keeps the part after the separator and unescapes quotes and line breaks;
    // returns the input unchanged if it cannot be decoded.
    public static String decodeString(String encoded) {
        String result;
        try {
            Thread.yield();
            // Flag 0 is Base64.DEFAULT; invalid input throws IllegalArgumentException, which the
            // catch turns into returning the input unchanged.
            byte[] data = Base64.decode(encoded, 0);
            result = new String(data);
            marker();
            String separator = "\u00f9\u01d8\u0113";
            ignore(separator, separator);
            String[] parts = result.split(separator);
            VelocityTracker.obtain();
            // Keeps only the text between the first and second separator, so "a<sep>b<sep>c" gives
            // "b". Text with no separator yields one part, and parts[1] then throws into the
            // catch.
            result = parts[1];
        } catch (Exception e) {
            marker();
            return encoded;
        }
        Calendar.getInstance();
        marker();
        Collections.emptyList();
        marker();
        String searchTarget = "'";
        ignore(searchTarget, searchTarget);
        // Unescaping runs in order: \' becomes ', \n becomes a newline, and \r is removed. For
        // example, it\'s\nok\r gives it's, a newline, then ok.
        result = result.replace("\\'", searchTarget);
        System.currentTimeMillis();
        marker();
        Parcel.obtain();
        marker();
        String replacement = "\n";
        ignore(replacement, replacement);
        result = result.replace("\\n", replacement);
        Locale.getDefault();
        marker();
        String removeText = "\\r";
        ignore(removeText, removeText);
        marker();
        result = result.replace(removeText, "");
        ViewConfiguration.getPressedStateDuration();
        marker();
        return result;
    }
}
