package dialog;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.browser.DownloadProgressListener;
import app.browser3.MainDispatcher;

/**
 * The download dialog for one URL: show() shows it and fetches the URL's file on a background
 * thread into the app's download folder, telling the listener its progress, end and failure on
 * the main thread.
 */
public final class DialogBuilder {
    /** The dialog window's size. */
    public static final class Frame {
        public final ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final String url;
    /** True when another download runs already. */
    public final boolean invalid;
    public final Frame window = new Frame();
    public String title;
    public boolean cancelable;
    public Drawable icon;
    public int height;
    public DownloadProgressListener listener;
    public AlertDialog dialog;
    private volatile boolean stopped;

    public DialogBuilder(String url) {
        this.url = url;
        this.invalid = DialogHost.instance.running != null;
    }

    public void show() {
        dialog = new AlertDialog.Builder(listener.activity).setTitle(title).setIcon(icon)
                .setCancelable(cancelable).setMessage(url).create();
        dialog.show();
        dialog.getWindow().setLayout(window.layout.width, height);
        DialogHost.instance.running = this;
        File folder = listener.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        new Thread(() -> fetch(folder)).start();
    }

    /** Stops the download at its next read; the listener hears of it as a failure. */
    public void stop() {
        stopped = true;
    }

    private void fetch(File folder) {
        File file = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status);
            }
            folder.mkdirs();
            file = new File(folder, URLUtil.guessFileName(url,
                    connection.getHeaderField("Content-Disposition"), connection.getContentType()));
            long length = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (stopped) {
                        throw new IOException("stopped");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        int percent = (int) (done * 100 / length);
                        MainDispatcher.getInstance().post(() -> listener.onProgress(this, percent));
                    }
                }
            }
            File saved = file;
            finish(() -> listener.onEnd(this, saved));
        } catch (IOException e) {
            if (file != null) {
                file.delete();
            }
            IOException error = stopped ? new IOException("stopped") : e;
            finish(() -> listener.onFailure(this, error));
        }
    }

    private void finish(Runnable report) {
        DialogHost.instance.running = null;
        MainDispatcher.getInstance().post(report);
    }
}
