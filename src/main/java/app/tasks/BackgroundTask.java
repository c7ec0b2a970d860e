package app.tasks;

import android.content.Context;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import app.browser.DownloadStartListener;
import app.browser3.AppUtils;

/**
 * Work handed to the main thread: kind 9 starts the download bar for a URL, 10 and 11 grant an
 * android or X5 PermissionRequest what it asked for, 13 shows a toast.
 */
public final class BackgroundTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object argument;

    public BackgroundTask(Object owner, int kind, Object argument) {
        this.owner = owner;
        this.kind = kind;
        this.argument = argument;
    }

    public BackgroundTask(Context context, String message, int kind) {
        this(context, kind, message);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9:
                AppUtils.setupButtons(((DownloadStartListener) owner).activity, (String) argument);
                return;
            case 10: {
                PermissionRequest request = (PermissionRequest) argument;
                request.grant(request.getResources());
                return;
            }
            case 11: {
                com.tencent.smtt.export.external.interfaces.PermissionRequest request =
                        (com.tencent.smtt.export.external.interfaces.PermissionRequest) argument;
                request.grant(request.getResources());
                return;
            }
            default:
                Toast.makeText((Context) owner, (String) argument, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
