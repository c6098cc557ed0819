/*
 * Zero-argument callback tied to the player screen; kind selects what invoke does.
 */
package app.ui2;

import androidx.media3.exoplayer.ExoPlayer;

import app.data.PlaybackProgress;

import com.lorromex.samiptv.PlayerActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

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
            // Kind 0 restarts the current item. It marks the URL watched when the index lies
            // within the URL list, seeks to zero and resumes playback, skipping the player calls
            // while no player exists.
            case 0:
                PlayerActivity activity = this.activity;
                String url = CollectionsKt.getOrNull(activity.urls, activity.index);
                if (url != null) {
                    PlaybackProgress.markWatched(activity, url);
                }
                ExoPlayer player = activity.player;
                if (player != null) {
                    player.seekTo(0L);
                }
                final ExoPlayer playControl = activity.player;
                if (playControl != null) {
                    playControl.setPlayWhenReady(true);
                }
                return Unit.INSTANCE;
            // Every other kind returns a new PrefsStore for the activity instead of Unit.
            default:
                return new PrefsStore(this.activity);
        }
    }
}
