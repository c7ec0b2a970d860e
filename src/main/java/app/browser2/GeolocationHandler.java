package app.browser2;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

/** The geolocation prompt's agree button: grants the origin and closes the dialog. */
public final class GeolocationHandler implements DialogInterface.OnClickListener {
    public final BrowserChromeClient client;
    public final GeolocationPermissionsCallback callback;
    public final String origin;

    public GeolocationHandler(BrowserChromeClient client, GeolocationPermissionsCallback callback, String origin) {
        this.client = client;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Grants this origin; retain false means the choice is not remembered for later requests.
        callback.invoke(origin, true, false);
        dialog.dismiss();
    }
}
