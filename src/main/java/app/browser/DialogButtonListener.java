package app.browser;

import android.content.DialogInterface;
import android.view.View;

/** A {@link MessageDialog} button (0 left, 1 right): calls that button's listener when set, then dismisses. */
public final class DialogButtonListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final int which;

    public DialogButtonListener(MessageDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public final void onClick(View view) {
        // Any which other than 0 picks the right listener, so 0 is left and every other value is
        // right.
        DialogInterface.OnClickListener listener = which == 0 ? dialog.leftListener : dialog.rightListener;
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        // Dismisses even when no listener is set, and only after the listener has run.
        dialog.dismiss();
    }
}
