package app.display;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public final class DisplayConfig {
    /** Makes a saved file visible to the system by a media scan. */
    public static void showFile(Context context, File file) {
        // The scan runs asynchronously; no MIME type and no completion callback are passed.
        MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, null, null);
    }
}
