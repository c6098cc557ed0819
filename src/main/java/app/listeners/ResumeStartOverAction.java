package app.listeners;

import app.data.PlaybackProgress;

import com.lorromex.samiptv.YouTubePlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Button action of the YouTube player's resume dialog. Kind 10 starts over: the saved position of
 * the current video is cleared and it plays from the beginning.
 */
public final class ResumeStartOverAction implements Function0<Unit> {
    public final YouTubePlayerActivity activity;
    public final int kind;

    public ResumeStartOverAction(YouTubePlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            default:
                YouTubePlayerActivity activity = this.activity;
                PlaybackProgress.markWatched(activity, activity.getVideoUrl());
                activity.playIndex(activity.currentIndex, 0.0f);
                return Unit.INSTANCE;
        }
    }
}
