package ui;

import app.startup.MainActivity;

import com.nadex.payweb.R;

public final class PixelHelper {
    /** The web view's text zoom in percent. */
    public static int textSize = 100;

    /** Colours the activity's top bar with the page's colour. */
    public static void applyPageColor(MainActivity activity, int color) {
        activity.findViewById(R.id.dm).setBackgroundColor(color);
    }
}
