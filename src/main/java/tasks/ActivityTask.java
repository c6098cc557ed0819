package tasks;

import com.lorromex.samiptv.YouTubePlayerActivity;

/**
 * Runnable posted on the YouTube player's handler. Kind 6 hides the title bar once its display time
 * is over.
 */
public final class ActivityTask implements Runnable {
    public final YouTubePlayerActivity activity;
    public final int kind;

    public ActivityTask(YouTubePlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // 8 is GONE.
                this.activity.titleView.setVisibility(8);
                return;
        }
    }
}
