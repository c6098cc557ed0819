/*
 * Plays a list of YouTube videos full screen with remote-control keys. start packs the videos' ids
 * and titles, in matching order, into intent extras, and onCreate reads them back, hides the
 * system bars and initializes the player view manually with a YouTubeListener. The player field is
 * assigned outside this class; until then playIndex and dispatchKeyEvent do nothing of their own.
 * playIndex wraps the index around the list, loads the video, records history outside queue mode
 * and shows the title for 4 s. Watch progress is saved in onStop and, outside queue mode, before
 * switching to another index.
 */
package com.lorromex.samiptv;

import tasks.HideTitleTask;

import app.data.PlaybackProgress;
import app.ui2.Video;
import app.ui2.VideoItem;
import app.ui2.YouTubeListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

public final class YouTubePlayerActivity extends AppCompatActivity
{
    /**
     * Null until assigned outside this class; every use checks it first.
     */
    public YouTubePlayer player;
    /**
     * isPlaying, currentSeconds and videoDuration are read here to toggle playback, seek and save
     * progress. Within this class the only writes are playIndex resetting the two times to 0.
     */
    public boolean isPlaying;
    public float currentSeconds;
    public float videoDuration;
    /**
     * When true, saveWatchProgress records nothing; this class never sets it.
     */
    public boolean skipHistory;
    public List<String> videoIds = CollectionsKt.emptyList();
    public List<String> videoTitles = CollectionsKt.emptyList();
    public int currentIndex;
    /**
     * In queue mode, history and progress are never saved, up/down keys switch videos, and the
     * title shows the video's position in the list.
     */
    public boolean queueMode;
    public String section = "";
    public int pendingIndex;
    public TextView titleView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HideTitleTask hideTitleTask = new HideTitleTask(this, 6);

    /**
     * Opens the player on videos, starting at startIndex. The extras are the ones onCreate reads:
     * ids and titles in the same order, index, queue, section and auto.
     */
    public static void start(Activity activity, List<Video> videos, int startIndex, boolean queue, String section, boolean auto)
    {
        // Both lists are filled in the same loop, so position i refers to the same video in each.
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<String> titles = new ArrayList<String>();
        for (Video video : videos) {
            ids.add(video.id);
            titles.add(video.title);
        }
        activity.startActivity(new Intent(activity, YouTubePlayerActivity.class)
                .putStringArrayListExtra("ids", ids)
                .putStringArrayListExtra("titles", titles)
                .putExtra("index", startIndex)
                .putExtra("queue", queue)
                .putExtra("section", section)
                .putExtra("auto", auto));
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        // FLAG_KEEP_SCREEN_ON keeps the display awake during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets the content draw behind the system bars, which are hidden next.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        View rootView = getWindow().getDecorView();

        // The insets controller picks its implementation by API level; system bars are hidden and
        // come back with a swipe.
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, rootView);
        insetsController.hide(WindowInsetsCompat.Type.systemBars());
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        this.titleView = findViewById(R.id.playerTitleBar);
        List<String> ids = getIntent().getStringArrayListExtra("ids");
        this.videoIds = ids == null ? new ArrayList<String>() : ids;
        List<String> titles = getIntent().getStringArrayListExtra("titles");
        this.videoTitles = titles == null ? new ArrayList<String>() : titles;
        // After recreation the saved index wins over the extra, so the activity resumes on the
        // video it was showing.
        this.currentIndex = savedInstanceState != null ? savedInstanceState.getInt("index") : getIntent().getIntExtra("index", 0);
        this.queueMode = getIntent().getBooleanExtra("queue", false);
        String sectionExtra = getIntent().getStringExtra("section");
        this.section = sectionExtra == null ? "" : sectionExtra;
        boolean autoplay = getIntent().getBooleanExtra("auto", false);

        // With no ids there is nothing to play; the return skips all player setup.
        if (this.videoIds.isEmpty())
        {
            finish();
            return;
        }
        YouTubePlayerView playerView = findViewById(R.id.youtubePlayer);
        // Registering the view as a lifecycle observer lets it follow the activity's lifecycle.
        getLifecycle().addObserver(playerView);
        // controls(1) keeps YouTube's own on-screen controls visible.
        IFramePlayerOptions playerOptions = new IFramePlayerOptions.Builder().controls(1).build();
        YouTubeListener youTubeListener = new YouTubeListener(this, autoplay);
        // Manual initialize is only allowed when automatic initialization is turned off on the
        // view; otherwise this fails fast with the library's message.
        if (playerView.getEnableAutomaticInitialization()) {
            throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.");
        }
        playerView.initialize(youTubeListener, true, playerOptions);
    }

    @Override
    public final void onDestroy()
    {
        // A null token removes every pending callback, including a scheduled hideTitleTask.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // Saves the position whenever the activity leaves the screen.
        saveWatchProgress();
    }

    public final void playIndex(int index, float startSeconds)
    {
        YouTubePlayer current = this.player;
        if (current != null && !this.videoIds.isEmpty())
        {
            // Saves progress while currentIndex and currentSeconds still describe the old video.
            // Replaying the same index skips the save.
            if (!this.queueMode && index != this.currentIndex) {
                saveWatchProgress();
            }
            // Wraps in both directions: with 5 videos, -1 gives (5-1)%5 = 4 and 5 gives 10%5 = 0.
            // Indexes below -size would stay negative.
            this.currentIndex = (this.videoIds.size() + index) % this.videoIds.size();
            // Times are reset so a save made before the player reports new values does not attach
            // the old video's position to the new one.
            this.currentSeconds = 0.0f;
            this.videoDuration = 0.0f;
            String videoId = getCurrentVideoId();
            current.loadVideo(videoId, startSeconds);
            if (!this.queueMode) {
                String videoUrl = getVideoUrl();
                String title = CollectionsKt.getOrNull(this.videoTitles, this.currentIndex);
                // The thumbnail URL is built from the video id, and a blank section falls back to
                // the youtube_videos string.
                VideoItem videoItem = new VideoItem(videoUrl, title == null ? "" : title, "https://i.ytimg.com/vi/" + getCurrentVideoId() + "/hqdefault.jpg", !StringsKt.isBlank(this.section) ? this.section : getString(R.string.youtube_videos), getCurrentVideoId(), false, 0L);
                PlaybackProgress.addHistory(this, videoItem);
            }
            String currentTitle = CollectionsKt.getOrNull(this.videoTitles, this.currentIndex);
            if (currentTitle == null) {
                currentTitle = "";
            }
            // With no title, the method returns before showing the bar or scheduling the hide.
            if (StringsKt.isBlank(currentTitle)) {
                return;
            }
            TextView titleView = this.titleView;
            // In queue mode, index 2 of 5 shows "3/5  •  Title"; otherwise only the title is
            // shown.
            titleView.setText(this.queueMode ? (this.currentIndex + 1) + "/" + this.videoIds.size() + "  •  " + currentTitle : currentTitle);
            TextView titleToShow = this.titleView;
            titleToShow.setVisibility(View.VISIBLE);
            // Removing before posting restarts the 4-second hide timer when videos change quickly.
            this.handler.removeCallbacks(this.hideTitleTask);
            this.handler.postDelayed(this.hideTitleTask, 4000L);
        }
    }

    public final String getCurrentVideoId()
    {
        // Returns "" for an out-of-range index, which saveWatchProgress treats as nothing to save.
        return (this.currentIndex < 0 || this.currentIndex >= this.videoIds.size()) ? "" : this.videoIds.get(this.currentIndex);
    }

    @Override
    public final void onSaveInstanceState(android.os.Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so recreation keeps the current video.
        outState.putInt("index", this.currentIndex);
    }

    public final String getVideoUrl()
    {
        return "https://youtu.be/" + getCurrentVideoId();
    }

    public final void saveWatchProgress()
    {
        // Skipped in queue mode, when skipHistory is set, or when there is no current video id.
        if (this.queueMode || this.skipHistory || StringsKt.isBlank(getCurrentVideoId())) {
            return;
        }
        // Seconds become milliseconds: 12.5 s is stored as 12500.
        PlaybackProgress.save(this, getVideoUrl(), (long) (this.currentSeconds * 1000), (long) (this.videoDuration * 1000));
    }

    // Remote keys: play/pause, seeking by 10 s and, in queue mode, previous/next video.
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        YouTubePlayer current = this.player;

        // Only key-down events are handled, and only once a player exists. Everything
        // else gets default handling.
        if (current == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }

        switch (event.getKeyCode())
        {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                if (queueMode) {
                    playIndex(currentIndex - 1, 0.0f);
                    return true;
                }
                return super.dispatchKeyEvent(event);

            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                if (queueMode) {
                    playIndex(currentIndex + 1, 0.0f);
                    return true;
                }
                return super.dispatchKeyEvent(event);

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                // At 4 s the target is -6, which is clamped to 0.
                float backTarget = currentSeconds - 10;

                if (backTarget < 0) {
                    backTarget = 0f;
                }
                current.seekTo(backTarget);
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                float forwardTarget = currentSeconds + 10;
                float duration = videoDuration;
                // With a 120 s video at 115 s, the target 125 is capped at 119. An unknown
                // duration of 0 leaves the target uncapped.
                float limit = duration > 0 ? duration - 1 : Float.MAX_VALUE;

                if (forwardTarget > limit) {
                    forwardTarget = limit;
                }

                current.seekTo(forwardTarget);
                return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            // Play/pause, like center and Enter, toggles playback based on isPlaying.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Correct only if isPlaying is kept up to date outside this class; otherwise the
                // toggle can pick the wrong action.
                if (isPlaying) {
                    current.pause();
                } else {
                    current.play();
                }
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY:
                current.play();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                current.pause();
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
