package app.tasks;

import android.view.View;
import android.view.Window;

/** A toolbar item: the view that shows it, its id, and the window callback its click reports to. */
public final class MenuPresenterState {
    public final View hostView;
    public final int itemInfo;
    public final Window.Callback callback;
    public final boolean callbackEnabled;

    public MenuPresenterState(View hostView, Window.Callback callback, boolean callbackEnabled) {
        this.hostView = hostView;
        this.itemInfo = hostView.getId();
        this.callback = callback;
        this.callbackEnabled = callbackEnabled;
    }
}
