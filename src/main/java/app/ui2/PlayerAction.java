package app.ui2;

import androidx.media3.exoplayer.ExoPlayer;

import app.data.PlaybackProgress;

import com.lorromex.samiptv.PlayerActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback whose kind picks the behaviour. Kind 0 saves the current URL and then
 * drives the player. Any other kind returns a new PrefsStore.
 */
public final class PlayerAction implements Function0 {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerAction(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PlayerActivity activityRef = this.activity;
                String out = (String) CollectionsKt.getOrNull((List) activityRef.urls, activityRef.index);
                // A null result only skips saving; both player calls below still run.
                if (out != null) {
                    PlaybackProgress.markWatched(activityRef, out);
                }
                ExoPlayer player = activityRef.player;
                if (player != null) {
                    player.seekTo(0L);
                }
                final ExoPlayer playControl = activityRef.player;
                if (playControl != null) {
                    playControl.setPlayWhenReady(true);
                }
                return Unit.INSTANCE;
            default:
                final int[] resizeModes = PlayerActivity.RESIZE_MODES;
                return new PrefsStore(this.activity);
        }
    }
}
