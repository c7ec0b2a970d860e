package app.browser2;

import android.widget.PopupWindow;

import app.browser3.MainDispatcher;

/** Dismisses the popup on the main thread after it has shown for a while. */
public final class PopupDismissThread extends Thread {
    public final PopupWindow window;

    public PopupDismissThread(PopupWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        try {
            // Waits 2 s on this thread, not the main one; the dismiss itself must run on the main
            // thread.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // dismiss at once
        }
        MainDispatcher.getInstance().post(window::dismiss);
    }
}
