package app.ui2;

import com.lorromex.samiptv.PlayerActivity;
import com.lorromex.samiptv.YouTubePlayerActivity;

import base.ActivityHost;
import core.Unit;
import engine.PlaybackEngine;
import functions.ActionCallback;
import playback.BasePlayback;

/**
 * Resumes playback at positionMs. Mode 0 expects a PlayerActivity owner and any other mode a
 * YouTubePlayerActivity, or the cast throws.
 */
public final class PlaybackStarter implements ActionCallback {
    public final int mode;
    public final ActivityHost owner;
    public final long positionMs;

    public PlaybackStarter(ActivityHost owner, long positionMs, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.positionMs = positionMs;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                PlayerActivity activity = (PlayerActivity) this.owner;
                BasePlayback playerController = activity.player;
                if (playerController != null) {
                    // Seeking comes before playing so playback starts at the saved position. A
                    // null player skips either step.
                    playerController.seek(5, positionMs);
                }
                PlaybackEngine mediaPlayer = activity.player;
                if (mediaPlayer != null) {
                    mediaPlayer.setPlaying(true);
                }
                return Unit.INSTANCE;
            default:
                YouTubePlayerActivity youTubeActivity = (YouTubePlayerActivity) this.owner;

                int index = youTubeActivity.currentIndex;
                // Milliseconds are converted to seconds as a float, keeping the fraction, e.g.
                // 90500 ms becomes 90.5 s.
                float startSeconds = positionMs / 1000.0f;

                youTubeActivity.playIndex(index, startSeconds);
                return Unit.INSTANCE;
        }
    }
}
