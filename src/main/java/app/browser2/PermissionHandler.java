package app.browser2;

import android.content.DialogInterface;

/** A prompt's decline button: nothing is granted and the dialog goes. */
public final class PermissionHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final BrowserChromeClient client;

    public PermissionHandler(int kind, BrowserChromeClient client) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only dismisses; nothing is granted to the page, whatever the kind.
        dialog.dismiss();
    }
}
