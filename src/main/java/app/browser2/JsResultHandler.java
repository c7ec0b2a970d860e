package app.browser2;

import android.content.DialogInterface;

/**
 * A JavaScript dialog's button, for either engine's JsResult: kinds 1 and 3 confirm, 0 and 2
 * cancel, then the dialog goes.
 */
public final class JsResultHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Runnable confirm;
    public final Runnable cancel;

    public JsResultHandler(android.webkit.JsResult result, int kind) {
        this.kind = kind;
        // Both constructors reduce the result to two actions, so onClick is the same for either
        // engine.
        this.confirm = result::confirm;
        this.cancel = result::cancel;
    }

    public JsResultHandler(com.tencent.smtt.export.external.interfaces.JsResult result, int kind) {
        this.kind = kind;
        this.confirm = result::confirm;
        this.cancel = result::cancel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every kind other than 1 and 3 cancels, so an unknown kind declines the page's dialog.
        if (kind == 1 || kind == 3) {
            confirm.run();
        } else {
            cancel.run();
        }
        dialog.dismiss();
    }
}
