package app.browser;

import android.view.View;

import app.startup.MainActivity;
import dialog.DialogBuilder;
import dialog.DialogHost;

/** The download bar's buttons: kind 1 (right) hides the bar, kind 2 (centre) stops the running download. */
public final class ToolbarClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ToolbarClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 1, not only 2, stops the running download.
        switch (kind) {
            case 1:
                activity.bottomView.setVisibility(View.GONE);
                return;
            default:
                DialogBuilder running = DialogHost.instance.running;
                // No download may be running; the click then does nothing.
                if (running != null) {
                    running.stop();
                }
                return;
        }
    }
}
