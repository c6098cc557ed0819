/*
 * Drives a YouTube player screen from player events. It records the current second, duration and
 * play state on the activity, and applies or offers a saved resume position once the player is
 * ready. It marks videos watched when they end and advances through a queue. On an error it first
 * tries the next queued video, then hands the video to an outside app or browser and closes the
 * screen.
 */
package app.ui2;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.data.PlaybackProgress;
import app.listeners.ResumeStartOverAction;

import com.lorromex.samiptv.YouTubePlayerActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class YouTubeListener extends AbstractYouTubePlayerListener {
    public final YouTubePlayerActivity activity;
    /**
     * When true and a saved position exists, playback jumps straight to it; when false, the user
     * is asked first.
     */
    public final boolean resume;

    public YouTubeListener(YouTubePlayerActivity activity, boolean resume) {
        this.activity = activity;
        this.resume = resume;
    }

    @Override
    public final void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        this.activity.currentSeconds = second;
    }

    @Override
    public final void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        final YouTubePlayerActivity activity = this.activity;
        // Skipping ahead on error needs queue mode, more than one video, a following video, and
        // pendingIndex below five. pendingIndex counts consecutive skips and is reset to 0 once
        // something plays. Example: starting from 0, five failures in a row are skipped, and the
        // sixth falls through to the outside handoff.
        if (activity.queueMode && activity.videoIds.size() > 1 && activity.pendingIndex < 5 && activity.currentIndex < activity.videoIds.size() - 1) {
            activity.pendingIndex++;
            activity.playIndex(activity.currentIndex + 1, 0.0f);
            return;
        }
        // skipHistory makes repeated errors hand off to at most one outside app before the screen
        // finishes.
        if (activity.skipHistory) return;
        activity.skipHistory = true;
        String currentVideoId = activity.getCurrentVideoId();
        Uri uri = Uri.parse("https://www.youtube.com/watch?v=".concat(currentVideoId));

        // Repli : app YouTube TV, puis app YouTube, puis navigateur
        Iterator intents = CollectionsKt.listOf(new Intent[]{new Intent(Intent.ACTION_VIEW, uri).setPackage("com.google.android.youtube.tv"), new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:".concat(currentVideoId))).setPackage("com.google.android.youtube"), new Intent(Intent.ACTION_VIEW, uri)}).iterator();
        // The first intent whose target app exists wins. ActivityNotFoundException moves on to the
        // next one, and the toast appears only when none can open.
        while (true) {
            if (!intents.hasNext()) {
                Toast.makeText(activity, 2131820906, Toast.LENGTH_LONG).show();
                break;
            }
            Object intent = intents.next();
            Intrinsics.checkNotNullExpressionValue(intent, "next(...)");
            try {
                activity.startActivity((Intent) intent);
                break;
            } catch (ActivityNotFoundException ignored) { }
        }
        // The screen closes whether or not an outside app took the video.
        activity.finish();
    }

    @Override
    public final void onReady(YouTubePlayer youTubePlayer) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        YouTubePlayerActivity activity = this.activity;
        activity.player = youTubePlayer;

        // Queue mode never resumes. Otherwise the saved position for the video URL is looked up,
        // and 0 or less means there is nothing to resume.
        long resumeMs = activity.queueMode ? 0L : PlaybackProgress.positionMs(activity, activity.getVideoUrl());
        // With no saved position, playback starts from zero. A saved position with resume set
        // seeks straight there; without resume, a dialog is shown. Example: 95000 ms with resume
        // true starts at 95.0 seconds.
        if (resumeMs <= 0 || !this.resume) {
            if (resumeMs > 0) {
                String title;
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                // Uses the queued title at the current index, falling back to a string resource
                // when it is missing or blank.
                String storedTitle = CollectionsKt.getOrNull(activity.videoTitles, activity.currentIndex);
                if (storedTitle == null) storedTitle = "";
                if (!StringsKt.isBlank(storedTitle)) {
                    title = storedTitle;
                } else {
                    title = activity.getString(2131820847);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                }
                confirmDialog.setBodyText(title);
                String message = activity.getString(2131820844, PlaybackProgress.formatTime(resumeMs));
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                confirmDialog.showTitle(message);
                Dialog dialog = confirmDialog.dialog;
                // Back and outside touches cannot dismiss the dialog, so the user must pick one of
                // the two buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                String positiveLabel = activity.getString(2131820843, PlaybackProgress.formatTime(resumeMs));
                Intrinsics.checkNotNullExpressionValue(positiveLabel, "getString(...)");

                // The positive button resumes at the saved position; the negative button is
                // handled by ResumeStartOverAction.
                confirmDialog.showPositiveButton(positiveLabel, ButtonStyle.GRADIENT, new PlaybackStarter(activity, resumeMs, 1));
                confirmDialog.showNegativeButton(2131820846, new ResumeStartOverAction(activity, 10));
                confirmDialog.show();
            } else {
                activity.playIndex(activity.currentIndex, 0.0f);
            }
        } else {
            activity.playIndex(activity.currentIndex, resumeMs / 1000.0f);
        }
    }

    @Override
    public final void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        YouTubePlayerActivity activity = this.activity;
        boolean playing = playerState == PlayerConstants.PlayerState.PLAYING;
        activity.isPlaying = playing;
        if (playing) {
            activity.pendingIndex = 0;
        }
        // On end, the video is marked watched. In queue mode with a following item, the next video
        // starts from zero; after the last item playback simply stays ended.
        if (playerState == PlayerConstants.PlayerState.ENDED) {
            String url = activity.getVideoUrl();
            PlaybackProgress.markWatched(activity, url);
            if (activity.queueMode && activity.currentIndex < activity.videoIds.size() - 1) {
                activity.playIndex(activity.currentIndex + 1, 0.0f);
            }
        }
    }

    @Override
    public final void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        this.activity.videoDuration = duration;
    }
}
