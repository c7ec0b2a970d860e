package app.browser2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ProgressBar;

/** Finishes the progress animation: once it has reached 100 the bar goes and the count starts again at 0. */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public AnimatorEndListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ProgressBar progressBar;
        // Kind 0 expects a BrowserHolder owner and any other kind a BrowserView; a mismatch throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                BrowserHolder holder = (BrowserHolder) owner;
                // An animation cancelled or ended below 100 leaves the bar showing, so a later
                // animation can carry on from the current value.
                if (holder.progress < 100) {
                    return;
                }
                // Reset so the next page's progress counts up from 0 again.
                holder.progress = 0;
                progressBar = holder.progressBar;
                break;
            }
            default: {
                BrowserView view = (BrowserView) owner;
                if (view.progress < 100) {
                    return;
                }
                view.progress = 0;
                progressBar = view.progressBar;
                break;
            }
        }
        progressBar.setVisibility(View.GONE);
    }
}
