package app.browser3;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class MainDispatcher {
    private static final MainDispatcher instance = new MainDispatcher();

    public static MainDispatcher getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        // Any thread may call this; the runnable always runs later on the main thread, never
        // inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
