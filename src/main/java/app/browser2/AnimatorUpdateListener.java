package app.browser2;

import android.animation.ValueAnimator;

/** Moves the progress bar of a {@link BrowserHolder} (kind 0) or a {@link BrowserView} (kind 1) with the animated value. */
public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object owner;

    public AnimatorUpdateListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The Integer cast holds only for animators built with ofInt, as animateProgress builds
        // them.
        int value = (Integer) animation.getAnimatedValue();
        switch (kind) {
            case 0: {
                BrowserHolder holder = (BrowserHolder) owner;
                // The field is kept equal to the bar so the end listener can tell whether 100 was
                // reached.
                holder.progress = value;
                holder.progressBar.setProgress(value);
                return;
            }
            default: {
                BrowserView view = (BrowserView) owner;
                view.progress = value;
                view.progressBar.setProgress(value);
                return;
            }
        }
    }
}
