/*
 * Hides the YouTube player's title bar when the posted delay runs out, for every kind. GONE,
 * unlike INVISIBLE, also gives the bar's layout space back.
 */
package tasks;

import android.view.View;

import com.lorromex.samiptv.YouTubePlayerActivity;

/**
 * Runnable posted on the YouTube player's handler. Kind 6 hides the title bar once its display time
 * is over.
 */
public final class HideTitleTask implements Runnable {
    public final YouTubePlayerActivity activity;
    public final int kind;

    public HideTitleTask(YouTubePlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.activity.titleView.setVisibility(View.GONE);
                return;
        }
    }
}
