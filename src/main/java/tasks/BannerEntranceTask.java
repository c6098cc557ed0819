/*
 * Animates a view into place. Every kind reaches the single default branch, which sets the start
 * state and then starts a 400 ms ViewPropertyAnimator toward alpha 1 and no offset.
 */
package tasks;

import android.view.View;

/**
 * Runnable posted on a view. Kind 3 plays the entrance of the home event banner: it fades in while
 * sliding up from 24 dp below.
 */
public final class BannerEntranceTask implements Runnable {
    public final View view;
    public final int kind;

    public BannerEntranceTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                View view = this.view;
                view.setAlpha(0f);
                // The offset is 24 dp in pixels: at density 2.0 the view starts 48 px below its
                // place.
                view.setTranslationY(24 * view.getResources().getDisplayMetrics().density);
                view.animate().alpha(1f).translationY(0f).setDuration(400L).start();
                return;
        }
    }
}
