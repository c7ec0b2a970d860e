package app.browser;

import java.io.File;

import com.nadex.payweb.R;

import app.browser3.AppUtils;
import app.startup.MainActivity;
import app.tasks.ActionClickListener;
import dialog.DialogBuilder;

/** Shows a download's progress in its dialog and, at its end or failure, says so and turns the buttons back. */
public final class DownloadProgressListener {
    public final ActionClickListener click;
    public final MainActivity activity;

    public DownloadProgressListener(ActionClickListener click) {
        this.click = click;
        // The click's payload must be a MainActivity, or this cast throws ClassCastException.
        this.activity = (MainActivity) click.payload;
    }

    public final void onProgress(DialogBuilder builder, int percent) {
        // Replaces the whole message with a bare count: 42 shows as "42%".
        builder.dialog.setMessage(percent + "%");
    }

    public final void onEnd(DialogBuilder builder, File file) {
        finish(builder, String.format(activity.getString(R.string.ar), file.getPath()));
    }

    public final void onFailure(DialogBuilder builder, Exception error) {
        finish(builder, activity.getString(R.string.download_failed, error.getMessage()));
    }

    /**
     * Success and failure end alike: the dialog goes, a toast shows, then left is enabled and
     * centre disabled.
     */
    private void finish(DialogBuilder builder, String message) {
        builder.dialog.dismiss();
        AppUtils.showToast(activity, message);
        activity.leftButton.setEnabled(true);
        activity.centerButton.setEnabled(false);
    }
}
