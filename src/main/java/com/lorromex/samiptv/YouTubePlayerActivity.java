package com.lorromex.samiptv;

import compat.InsetsControllerImpl20;
import compat.InsetsControllerImpl23;
import compat.InsetsControllerImpl26;
import compat.InsetsControllerImpl30;

import insets.DecorViewHelper;

import util.AppUtils;
import util.WindowUtils;

import tasks.ActivityTask;

import playback.VideoPlayer;

import options.PlayerOptions;

import web.PlayerBridge;

import app.ui2.VideoItem;
import app.ui2.YouTubeListener;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.b_2;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import collections.EmptyList;
import collections.IterablesKt;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import host.ActivityHost;

import java.util.ArrayList;
import java.util.List;

import text.TextUtilsKt;

public final class YouTubePlayerActivity extends ActivityHost
{
    public VideoPlayer player;
    public boolean isPlaying;
    public float currentSeconds;
    public float videoDuration;
    public boolean skipHistory;
    public List<String> videoIds = EmptyList.INSTANCE;
    public List<String> videoTitles = EmptyList.INSTANCE;
    public int currentIndex;
    public boolean queueMode;
    public String section = "";
    public int pendingIndex;
    public TextView titleView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ActivityTask hideTitleTask = new ActivityTask(this, 6);

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        // 128 is FLAG_KEEP_SCREEN_ON, which keeps the display awake during playback.
        getWindow().addFlags(128);
        WindowUtils.applyFullscreen(getWindow());
        Window window = getWindow();
        View rootView = getWindow().getDecorView();
        DecorViewHelper decorHelper = new DecorViewHelper(rootView);

        // The insets controller class is chosen by API level; every branch makes the same two
        // calls.
        if (Build.VERSION.SDK_INT >= 30)
        {
            InsetsControllerImpl30 controllerImpl = new InsetsControllerImpl30(window, decorHelper);
            b_2 insetsController = controllerImpl;
            insetsController.s();
            insetsController.G();
        } else if (Build.VERSION.SDK_INT >= 26)
        {
            InsetsControllerImpl26 controllerImpl = new InsetsControllerImpl26(window, decorHelper);
            b_2 insetsController = controllerImpl;
            insetsController.s();
            insetsController.G();
        } else if (Build.VERSION.SDK_INT >= 23)
        {
            InsetsControllerImpl23 controllerImpl = new InsetsControllerImpl23(window, decorHelper);
            b_2 insetsController = controllerImpl;
            insetsController.s();
            insetsController.G();
        }else {
            InsetsControllerImpl20 controllerImpl = new InsetsControllerImpl20(window, decorHelper);
            b_2 insetsController = controllerImpl;
            insetsController.s();
            insetsController.G();
        }

        this.titleView = (TextView) findViewById(R.id.playerTitleBar);
        List<String> ids = getIntent().getStringArrayListExtra("ids");
        this.videoIds = ids == null ? new ArrayList<String>() : ids;
        List<String> titles = getIntent().getStringArrayListExtra("titles");
        this.videoTitles = titles == null ? new ArrayList<String>() : titles;
        // After recreation the saved index wins over the intent's, so the same video resumes.
        this.currentIndex = savedInstanceState != null ? savedInstanceState.getInt("index") : getIntent().getIntExtra("index", 0);
        this.queueMode = getIntent().getBooleanExtra("queue", false);
        String stringExtra = getIntent().getStringExtra("section");
        this.section = stringExtra == null ? "" : stringExtra;
        boolean autoplay = getIntent().getBooleanExtra("auto", false);

        // With no ids there is nothing to play. The return skips the player setup below.
        if (this.videoIds.isEmpty())
        {
            finish();
            return;
        }
        YouTubePlayerView youTubePlayer = (YouTubePlayerView) findViewById(R.id.youtubePlayer);
        lifecycleRegistry.addObserver(youTubePlayer);
        PlayerOptions optionsBuilder = new PlayerOptions(this);
        optionsBuilder.putInt(1, "controls");
        PlayerOptions playerOptions = new PlayerOptions(optionsBuilder.values);
        YouTubeListener youTubeListener = new YouTubeListener(this, autoplay);
        // Manual initialization below is only allowed when the view's automatic initialization is
        // off.
        if (youTubePlayer.j) {
            throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.");
        }
        youTubePlayer.i.b(youTubeListener, true, playerOptions, null);
    }

    @Override
    public final void onDestroy()
    {
        // Clears hideTitleTask and any other pending callbacks so none of them runs after destroy.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // Saving on stop records the position when the user leaves the player.
        saveWatchProgress();
    }

    public final void playIndex(int index, float startSeconds)
    {
        VideoPlayer current = this.player;
        if (current != null && !this.videoIds.isEmpty())
        {
            // This must run before currentIndex changes, because saveWatchProgress reads the
            // current video id.
            if (!this.queueMode && index != this.currentIndex) {
                saveWatchProgress();
            }
            // Wraps around: with 5 ids, -1 becomes 4 and 5 becomes 0. This holds for index >=
            // -size; key handling steps by ±1.
            this.currentIndex = (this.videoIds.size() + index) % this.videoIds.size();
            // Reset so that a seek or save before the new video reports its times does not use the
            // previous video's position.
            this.currentSeconds = 0.0f;
            this.videoDuration = 0.0f;
            String videoId = getCurrentVideoId();
            PlayerBridge bridge = (PlayerBridge) current;
            bridge.call(bridge.target, "loadVideo", new Object[]{videoId, startSeconds});
            if (!this.queueMode) {
                String videoUrl = getVideoUrl();
                String title = (String) IterablesKt.getOrNull(this.currentIndex, this.videoTitles);
                // The category falls back to youtube_videos when no section was passed.
                VideoItem videoItem = new VideoItem(videoUrl, title == null ? "" : title, "https://i.ytimg.com/vi/" + getCurrentVideoId() + "/hqdefault.jpg", TextUtilsKt.isBlank(this.section) ^ true ? this.section : getString(R.string.youtube_videos), getCurrentVideoId(), false, 0L);
                b_2.x(this, videoItem);
            }
            String currentTitle = (String) IterablesKt.getOrNull(this.currentIndex, this.videoTitles);
            if (currentTitle == null) {
                currentTitle = "";
            }
            if (TextUtilsKt.isBlank(currentTitle)) {
                // With a blank title the title bar is left as it is and no hide timer is
                // scheduled.
                return;
            }
            TextView textView = this.titleView;
            // Queue mode prefixes the position, e.g. "3/10  •  Title".
            textView.setText(this.queueMode ? (this.currentIndex + 1) + "/" + this.videoIds.size() + "  •  " + currentTitle : currentTitle);
            TextView textView2 = this.titleView;
            textView2.setVisibility(View.VISIBLE);
            this.handler.removeCallbacks(this.hideTitleTask);
            // Removing first restarts the 4 s timer, so quick skips keep the bar visible for 4 s
            // after the last one.
            this.handler.postDelayed(this.hideTitleTask, 4000L);
        }
    }

    public final String getCurrentVideoId()
    {
        // An out-of-range index yields "", which saveWatchProgress treats as nothing to record.
        return (this.currentIndex < 0 || this.currentIndex >= this.videoIds.size()) ? "" : this.videoIds.get(this.currentIndex);
    }

    @Override
    public final void onSaveInstanceState(android.os.Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("index", this.currentIndex);
    }

    public final String getVideoUrl()
    {
        return "https://youtu.be/" + getCurrentVideoId();
    }

    public final void saveWatchProgress()
    {
        // Queue playback, skipHistory and a missing id all leave history untouched.
        if (this.queueMode || this.skipHistory || TextUtilsKt.isBlank(getCurrentVideoId())) {
            return;
        }
        // Seconds are converted to milliseconds: 12.5 s becomes 12500.
        AppUtils.recordWatchProgress(this, getVideoUrl(), (long) (this.currentSeconds * 1000), (long) (this.videoDuration * 1000));
    }

    // Remote keys: play/pause, seeking by 10 s and, in queue mode, previous/next video.
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        VideoPlayer current = this.player;

        // Only key-down events (action 0) are handled, and only once a player exists. Everything
        // else gets default handling.
        if (current == null || event.getAction() != 0) {
            return super.dispatchKeyEvent(event);
        }

        PlayerBridge bridge;
        switch (event.getKeyCode())
        {
            case 19: //DPAD_UP
            case 88: // MEDIA_PREVIOUS
            case 166: // CH_UP
                // Outside queue mode, up/down keep their default behavior, such as focus movement.
                if (queueMode) {
                    playIndex(currentIndex - 1, 0.0f);
                    return true;
                }
                return super.dispatchKeyEvent(event);

            case 20: //DPAD_DOWN
            case 87: // MEDIA_NEXT
            case 167: // CH_DOWN
                if (queueMode) {
                    playIndex(currentIndex + 1, 0.0f);
                    return true;
                }
                return super.dispatchKeyEvent(event);

            case 21: //DPAD_LEFT
            case 89: //MEDIA_REWIND
                float backTarget = currentSeconds - 10;

                if (backTarget < 0) {
                    backTarget = 0f;
                }
                bridge = (PlayerBridge) current;
                bridge.call(bridge.target, "seekTo", new Object[]{backTarget});
                return true;

            case 22: //DPAD_RIGHT
            case 90: //MEDIA_FAST_FORWARD
                float forwardTarget = currentSeconds + 10;
                float duration = videoDuration;
                // When the duration is known, forward seeks stop one second before the end: at 95
                // of 100 s the seek goes to 99. A duration of 0 means unknown, and then there is
                // no cap.
                float limit = duration > 0 ? duration - 1 : Float.MAX_VALUE;

                if (forwardTarget > limit) {
                    forwardTarget = limit;
                }

                bridge = (PlayerBridge) current;
                bridge.call(bridge.target, "seekTo", new Object[]{forwardTarget});
                return true;

            case 23: //CENTER
            case 66:
            // 85 is MEDIA_PLAY_PAUSE. Together with center and Enter it toggles playback based on
            // isPlaying.
            case 85:
                boolean playing = isPlaying;
                bridge = (PlayerBridge) current;
                if (playing) {
                    bridge.call(bridge.target, "pauseVideo", new Object[0]);
                } else {
                    bridge.call(bridge.target, "playVideo", new Object[0]);
                }
                return true;

            case 126: //MEDIA_PLAY
                bridge = (PlayerBridge) current;
                bridge.call(bridge.target, "playVideo", new Object[0]);
                return true;
            case 127: //MEDIA_PAUSE
                bridge = (PlayerBridge) current;
                bridge.call(bridge.target, "pauseVideo", new Object[0]);
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
