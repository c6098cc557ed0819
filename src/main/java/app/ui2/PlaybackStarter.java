/*
 * Resumes playback at a saved position when invoked, chosen by mode. Mode 0 seeks the ExoPlayer of
 * a PlayerActivity and sets it to play when ready. Any other mode replays the current item of a
 * YouTubePlayerActivity from that point.
 */
package app.ui2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.exoplayer.ExoPlayer;

import com.lorromex.samiptv.PlayerActivity;
import com.lorromex.samiptv.YouTubePlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaybackStarter implements Function0 {
    public final int mode;
    public final AppCompatActivity owner;
    public final long positionMs;

    public PlaybackStarter(AppCompatActivity owner, long positionMs, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.positionMs = positionMs;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                PlayerActivity activity = (PlayerActivity) this.owner;
                ExoPlayer player = activity.player;
                // The player is re-read and null-checked for each step, so a missing player skips
                // both calls without error.
                if (player != null) {
                    player.seekTo(positionMs);
                }
                ExoPlayer mediaPlayer = activity.player;
                if (mediaPlayer != null) {
                    mediaPlayer.setPlayWhenReady(true);
                }
                return Unit.INSTANCE;
            default:
                YouTubePlayerActivity youTubeActivity = (YouTubePlayerActivity) this.owner;

                int index = youTubeActivity.currentIndex;
                // Converts milliseconds to float seconds; for example, 90500 ms becomes 90.5.
                float startSeconds = positionMs / 1000.0f;

                youTubeActivity.playIndex(index, startSeconds);
                return Unit.INSTANCE;
        }
    }
}
