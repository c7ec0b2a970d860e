/*
 * Reacts to focus changes in one of two ways chosen by kind: for a SearchView it forwards the
 * change to the view's query-text focus listener, and for the MainActivity it clears addressField
 * when focus arrives on a page with a URL and refills it with the page title when focus leaves. On
 * leaving focus the title comes from whichever web view is active, titles longer than 14
 * characters are cut short, and the soft keyboard is hidden. decodeText unwraps the encoded
 * service name used for that keyboard lookup.
 */
package app.tasks;

import android.util.Base64;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import java.util.Calendar;
import java.util.Collections;

import app.startup.MainActivity;
import app.startup.StringDecoder;
import app.webshell.widget.BrowserWebView;

public final class TitleFocusListener implements View.OnFocusChangeListener {
    // Selects which focus behaviour onFocusChange runs.
    public final int kind;
    /**
     * SearchView for kind 0 and MainActivity for every other kind; onFocusChange casts it
     * accordingly.
     */
    public final KeyEvent.Callback target;

    /**
     * kind must match the callback's type or the first focus change throws ClassCastException.
     */
    public TitleFocusListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
        tagValue();
    }

    public static void ignoreArgs(String s, String s1) {
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes it;
    // returns the input unchanged if that fails.
    public static String decodeText(String s) {
        String str;
        try {
            Collections.emptyList();
            // This uses the same unwrapping as ActionClickListener.decodeSegment with a different
            // separator; bad Base64 or a missing separator returns the input unchanged.
            byte[] decode = Base64.decode(s, 0);
            ViewConfiguration.getPressedStateDuration();
            String str2 = new String(decode);
            tagValue();
            ignoreArgs("\ue7c8\u00f9\u010d", "\ue7c8\u00f9\u010d");
            // Only element 1 is kept, so any text after a second separator is dropped.
            str = str2.split("\ue7c8\u00f9\u010d")[1];
            System.currentTimeMillis();
        } catch (Exception e) {
            tagValue();
            return s;
        }
        System.nanoTime();
        tagValue();
        ignoreArgs("\\'", "\\'");
        tagValue();
        ignoreArgs("'", "'");
        String replace = str.replace("\\'", "'");
        Thread.currentThread();
        tagValue();
        ignoreArgs("\\n", "\\n");
        tagValue();
        String replace2 = replace.replace("\\n", "\n");
        tagValue();
        Calendar.getInstance();
        tagValue();
        ViewConfiguration.getPressedStateDuration();
        // The backslash-r pair is removed, not converted to a carriage return.
        String replace3 = replace2.replace("\\r", "");
        VelocityTracker.obtain();
        tagValue();
        return replace3;
    }

    public static String tagValue() {
        return "jgbsaffqnmkjkfqdh5bsa4b2f5oogyq";
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                SearchView searchView = (SearchView) target;
                // The change is forwarded with the SearchView as the view argument, not the view
                // that changed focus; if no listener is set, nothing happens.
                View.OnFocusChangeListener onFocusChangeListener = searchView.onQueryTextFocusChangeListener;
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(searchView, hasFocus);
                }
                tagValue();
                return;
            default:
                MainActivity mainActivity = (MainActivity) target;
                // With no web container, addressField is left untouched in both directions.
                if (mainActivity.webContainer != null) {
                    if (hasFocus) {
                        // A BrowserWebView container means x5WebView is active, otherwise
                        // systemWebView; the field is cleared only when that view has a URL, so
                        // focus on a page without one keeps the current text.
                        if (!(mainActivity.webContainer instanceof BrowserWebView) ? mainActivity.systemWebView.getUrl() != null : mainActivity.x5WebView.getUrl() != null) {
                            tagValue();
                            ignoreArgs("", "");
                            mainActivity.addressField.setText("");
                        }
                    } else {
                        String title = mainActivity.webContainer instanceof BrowserWebView ? mainActivity.x5WebView.getTitle() : mainActivity.systemWebView.getTitle();
                        // Titles over 14 characters are cut to their first 14 plus three dots, so
                        // a 20-character title becomes 17 characters; null titles and titles of 14
                        // characters or fewer are set as they are.
                        if (title != null && title.length() > 14) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(title.subSequence(0, 14));
                            tagValue();
                            ignoreArgs("...", "...");
                            sb.append("...");
                            title = sb.toString();
                            mainActivity.addressField.setText(title);
                            tagValue();
                            ignoreArgs("x5zDvMSN7p+Iw7nEjXc3bGt4SXRpeDVqRWcybHVjSFYwWDIxbGRHaHZaR0xIbU1TRHc3bGh4SXM97p+Iw7nEjWbHlMSP", "x5zDvMSN7p+Iw7nEjXc3bGt4SXRpeDVqRWcybHVjSFYwWDIxbGRHaHZaR0xIbU1TRHc3bGh4SXM97p+Iw7nEjWbHlMSP");
                            ((InputMethodManager) mainActivity.getSystemService(StringDecoder.decodeText(decodeText("x5zDvMSN7p+Iw7nEjXc3bGt4SXRpeDVqRWcybHVjSFYwWDIxbGRHaHZaR0xIbU1TRHc3bGh4SXM97p+Iw7nEjWbHlMSP")))).hideSoftInputFromWindow(view.getWindowToken(), 0);
                        } else {
                            // The keyboard is hidden in both branches, using the window token of
                            // the view that lost focus.
                            mainActivity.addressField.setText(title);
                            tagValue();
                            ignoreArgs("x5zDvMSN7p+Iw7nEjXc3bGt4SXRpeDVqRWcybHVjSFYwWDIxbGRHaHZaR0xIbU1TRHc3bGh4SXM97p+Iw7nEjWbHlMSP", "x5zDvMSN7p+Iw7nEjXc3bGt4SXRpeDVqRWcybHVjSFYwWDIxbGRHaHZaR0xIbU1TRHc3bGh4SXM97p+Iw7nEjWbHlMSP");
                            ((InputMethodManager) mainActivity.getSystemService(StringDecoder.decodeText(decodeText("x5zDvMSN7p+Iw7nEjXc3bGt4SXRpeDVqRWcybHVjSFYwWDIxbGRHaHZaR0xIbU1TRHc3bGh4SXM97p+Iw7nEjWbHlMSP")))).hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                }
                tagValue();
                return;
        }
    }
}
