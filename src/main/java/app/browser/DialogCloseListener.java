package app.browser;

import android.content.DialogInterface;

/** Closes the error alert. */
public final class DialogCloseListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any button closes the dialog; which is not looked at.
        dialog.dismiss();
    }
}
