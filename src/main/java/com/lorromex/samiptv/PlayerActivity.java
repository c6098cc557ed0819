/*
 * Plays a list of stream URLs full screen with ExoPlayer, with intent flags marking live channels
 * or audio shown over cover art, and on-demand video otherwise. onCreate reads the parallel url,
 * title and image lists and wires the views, onStart builds a fresh player and starts the current
 * item through playItem, and onStop saves progress and releases the player, so playItem and
 * savePosition do nothing while no player exists. For live streams, dispatchKeyEvent maps remote
 * keys to the channel overlay, the resize cycle and delayed channel browsing through scrollTitle.
 * Delayed work such as hiding the title or overlay, switching channel and saving progress runs as
 * DeferredAction tasks on one main-thread Handler, which onDestroy empties.
 */
package com.lorromex.samiptv;

import app.data.PlaybackProgress;
import app.ui2.ActivationService;
import app.ui2.ActivityActionHandler;
import app.ui2.ActivityListAction;
import app.ui2.ButtonStyle;
import app.ui2.Category;
import app.ui2.CategoryAdapter;
import app.ui2.ChannelAdapterLoaderKt;
import app.ui2.ChannelEntry;
import app.ui2.ClickHandler;
import app.ui2.ConfirmDialog;
import app.ui2.DeferredAction;
import app.ui2.GestureTouchListener;
import app.ui2.NouveautesAdapter;
import app.ui2.NowPlayingTitle;
import app.ui2.PlaybackStarter;
import app.ui2.PlayerAction;
import app.ui2.PlayerCallback;
import app.ui2.PlayerCategoryLoaderKt;
import app.ui2.PlayerGestureListener;
import app.ui2.PlayerListener;
import app.ui2.PrefsCallback;
import app.ui2.PrefsStore;
import app.ui2.VideoItem;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The activity keeps one index into urls, titles, images and epgs, which are read as parallel
 * lists: entry i of each belongs to the same item, and a shorter titles or images list just yields
 * "" or a fallback for the missing entries.
 */
public final class PlayerActivity extends AppCompatActivity {
    /**
     * Both arrays are indexed by the saved "resize_mode" (0..3) and must keep the same length and
     * order: fit, zoom, fill, fixed width. Under mode 0 updateAspectRatio also forces 16:9.
     */
    public static final int[] RESIZE_MODES = {AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_ZOOM, AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH};
    public static final int[] RESIZE_LABELS = {R.string.resize_fit, R.string.resize_zoom, R.string.resize_fill, R.string.resize_fixed_width};
    
    /**
     * Posted 10 s after onStart, and only when shouldSavePosition holds; onStop removes it
     * together with the player.
     */
    public final DeferredAction progressTask;
    /**
     * Ids of parental-locked categories that need no PIN in selectCategory; the set lives as long
     * as the activity, so it is asked for again after the activity is recreated.
     */
    public final LinkedHashSet confirmedCategories;
    public boolean kids;
    public boolean audioOnly;
    /**
     * With audioOnly, allows saving and offering the resume position, which shouldSavePosition
     * otherwise refuses for audio.
     */
    public boolean resume;
    public String category;
    public String currentTitle;
    public PlayerView playerView;
    public TextView titleView;
    public View overlay;
    public ProgressBar overlayProgress;
    public RecyclerView overlayCats;
    public RecyclerView overlayChannels;
    public ImageView audioArt;
    public ExoPlayer player;
    public boolean live;
    /**
     * Replaced in onCreate by the "urls" extra, or by an empty list when the extra is missing, so
     * later code never sees null here.
     */
    public List<String> urls = CollectionsKt.emptyList();
    public List<String> titles = CollectionsKt.emptyList();
    /**
     * Position of the playing item in urls; playItem wraps it into 0..size-1 before use.
     */
    public int index;
    /**
     * Playback position in ms, taken from the saved state in onCreate and from the player in
     * onStop, and passed back to playItem on the next onStart.
     */
    public long position;
    /**
     * Set by onStop, so the next onStart resumes at the stored position instead of asking the user
     * again.
     */
    public boolean stopped;
    public CategoryAdapter catAdapter;
    public NouveautesAdapter chAdapter;
    public final Lazy prefsLazy;
    public List<String> images = CollectionsKt.emptyList();
    public Job catLoadJob;
    public Job titleLoadJob;
    /**
     * Becomes true on the first showOverlay and is never reset in this class, so categories load
     * at most once per activity.
     */
    public boolean overlayLoading;
    /**
     * Consumed by the first playItem call, which turns a saved position into a silent start and
     * then clears this flag.
     */
    public boolean autoPlay;
    /**
     * Every DeferredAction below is posted to this Handler, so all of them run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DeferredAction hideTitleTask = new DeferredAction(this, 2);
    public final DeferredAction overlayHideTask = new DeferredAction(this, 3);
    /**
     * Channel chosen by scrollTitle but not yet switched to; -1 means no browse is in progress and
     * scrollTitle counts from index.
     */
    public int pendingIndex = -1;
    public final DeferredAction channelSwitchTask = new DeferredAction(this, 0);
    /**
     * Type label stored with history entries; when blank, playItem picks a string resource based
     * on audioOnly.
     */
    public String kind = "";
    public List<String> epgs = CollectionsKt.emptyList();

    public PlayerActivity() {
        PlayerAction prefsAction = new PlayerAction(this, 1);
        // The prefs store is built on the first getPrefs call, not at construction, when the
        // activity has no context yet.
        this.prefsLazy = LazyKt.lazy(prefsAction);
        this.confirmedCategories = new LinkedHashSet();
        this.progressTask = new DeferredAction(this, 4);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // While the live overlay is open, each key restarts its 12 s auto-hide. Back is consumed
        // on both down and up, so the activity is not finished, and it closes only the overlay on
        // up. Other keys go to super, so focus can move through the lists.
        if (this.live) {
            View overlay = this.overlay;
            if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
                this.handler.removeCallbacks(this.overlayHideTask);
                this.handler.postDelayed(this.overlayHideTask, 12000L);
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        hideOverlay();
                    }
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        }
        // Opening the overlay and toggling the resize mode act on ACTION_UP but also consume
        // ACTION_DOWN, so neither event reaches the default handling.
        if (this.live && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_MENU)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                showOverlay();
            }
            return true;
        }
        if (this.live && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                toggleResizeMode();
            }
            return true;
        }
        // With two or more live channels, DPAD_UP and CHANNEL_UP give -1 (the initial value) and
        // DPAD_DOWN and CHANNEL_DOWN give 1, while any other key gives 0 and falls through to
        // super. Browsing acts on ACTION_DOWN so that holding a key repeats the step.
        if (this.live && this.urls.size() > 1) {
            int keyCode = event.getKeyCode();
            int direction = -1;
            if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_CHANNEL_UP:
                            direction = -1;
                            break;
                        case KeyEvent.KEYCODE_CHANNEL_DOWN:
                            direction = 1;
                            break;
                        default:
                            direction = 0;
                            break;
                    }
                } else {
                    direction = 1;
                }
            }
            if (direction != 0) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    scrollTitle(direction);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void toggleResizeMode() {
        // Cycles the saved mode 0→1→2→3→0, so a saved 3 becomes 0 (fit) on the next press.
        int mode = (getPrefs().prefs.getInt("resize_mode", 0) + 1) % 4;
        getPrefs().prefs.edit().putInt("resize_mode", mode).apply();
        PlayerView playerView = this.playerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        playerView.setResizeMode(RESIZE_MODES[mode]);
        ExoPlayer player = this.player;
        VideoSize size;
        if (player != null) {
            size = player.getVideoSize();
        } else {
            size = null;
        }
        // Reapplied because only mode 0 forces 16:9 on letterboxed sources, so leaving or entering
        // that mode changes the frame ratio.
        updateAspectRatio(size);
        TextView titleView = this.titleView;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        // The title view serves as a short notice here, showing the new mode label for 2 s through
        // hideTitleTask.
        titleView.setText(getString(R.string.resize_toast, getString(RESIZE_LABELS[mode])));
        TextView titleToShow = this.titleView;
        if (titleToShow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        titleToShow.setVisibility(View.VISIBLE);
        this.handler.removeCallbacks(this.hideTitleTask);
        this.handler.postDelayed(this.hideTitleTask, 2000L);
    }

    public final void updateAspectRatio(VideoSize videoSize) {
        // Only live streams with a known, positive video size are adjusted. When the layout has no
        // content frame, the ratio is left as the player set it.
        if (this.live && videoSize != null && videoSize.width > 0 && videoSize.height > 0) {
            PlayerView playerView = this.playerView;
            if (playerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            AspectRatioFrameLayout aspectFrame = playerView.findViewById(R.id.exo_content_frame);
            if (aspectFrame == null) {
                return;
            }
            // With width=720, height=576 and pixel ratio 1.0 the ratio is 1.25. A height between 400
            // and 600 inclusive and a ratio under 1.45 counts as letterboxed, so under saved mode 0
            // the frame is forced to 16:9 (1.7777778).
            float pixelRatio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
            int h = videoSize.height;
            // 720x480 at pixel ratio 1.0 gives 1.5, which is not under 1.45, so it keeps 1.5 even
            // in mode 0. 1920x1080 falls outside the height band and also keeps its own ratio.
            boolean isLetterbox = (400 <= h ? h < 601 : false) && pixelRatio < 1.45f;
            int savedMode = getPrefs().prefs.getInt("resize_mode", 0);
            boolean forceWide = savedMode == 0 && isLetterbox;
            float aspectRatio = forceWide ? 1.7777778f : pixelRatio;
            aspectFrame.setAspectRatio(aspectRatio);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Content draws behind the system bars, which are hidden and come back only briefly on a
        // swipe.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // The compat controller picks the implementation for the running SDK itself.
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        insetsController.hide(WindowInsetsCompat.Type.systemBars());
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        this.playerView = findViewById(R.id.player_view);
        this.titleView = findViewById(R.id.player_title);
        ArrayList urlsExtra = getIntent().getStringArrayListExtra("urls");
        this.urls = urlsExtra == null ? new ArrayList() : urlsExtra;
        ArrayList titlesExtra = getIntent().getStringArrayListExtra("titles");
        this.titles = titlesExtra == null ? new ArrayList() : titlesExtra;
        // A restored instance takes index and position from the saved Bundle and ignores the
        // "index" extra, so rotation resumes the same item. A fresh start always begins at 0 ms.
        this.index = bundle != null ? bundle.getInt("index") : getIntent().getIntExtra("index", 0);
        this.position = bundle != null ? bundle.getLong("pos") : 0L;
        this.live = getIntent().getBooleanExtra("live", false);
        this.audioOnly = getIntent().getBooleanExtra("audio", false);
        ArrayList imagesExtra = getIntent().getStringArrayListExtra("images");
        this.images = imagesExtra == null ? new ArrayList() : imagesExtra;
        this.category = getIntent().getStringExtra("cat");
        this.resume = getIntent().getBooleanExtra("resume", false);
        String kindExtra = getIntent().getStringExtra("kind");
        this.kind = kindExtra == null ? "" : kindExtra;
        this.autoPlay = getIntent().getBooleanExtra("auto", false);
        ArrayList epgExtra = getIntent().getStringArrayListExtra("epg");
        this.epgs = epgExtra == null ? new ArrayList() : epgExtra;
        this.kids = getIntent().getBooleanExtra("kids", false);
        this.audioArt = findViewById(R.id.player_audio_art);
        this.overlay = findViewById(R.id.channel_overlay);
        this.overlayCats = findViewById(R.id.overlay_categories);
        this.overlayChannels = findViewById(R.id.overlay_channels);
        this.overlayProgress = findViewById(R.id.overlay_progress);
        View bar = findViewById(R.id.overlay_bar);
        // On-demand and audio items hide the overlay bar. Live streams drop the player controller
        // and instead route bar touches to a gesture detector, a favourites button, and the
        // category and channel lists used by the overlay.
        if (!this.live) {
            bar.setVisibility(View.GONE);
        } else {
            PlayerView playerView = this.playerView;
            if (playerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            playerView.setUseController(false);
            GestureDetector gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
            bar.setOnTouchListener(new GestureTouchListener(gestureDetector));
            findViewById(R.id.overlay_fav).setOnClickListener(new ClickHandler(this, 2));
            this.catAdapter = new CategoryAdapter(new PlayerCallback(this, 0), null, 0, new PlayerCallback(this, 1), 6);
            RecyclerView catList = this.overlayCats;
            if (catList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayCats");
                throw null;
            }
            catList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            RecyclerView catListToFill = this.overlayCats;
            if (catListToFill == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayCats");
                throw null;
            }
            CategoryAdapter categoryAdapter = this.catAdapter;
            if (categoryAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                throw null;
            }
            catListToFill.setAdapter(categoryAdapter);
            this.chAdapter = new NouveautesAdapter(new ActivityListAction(this, 1));
            RecyclerView channelList = this.overlayChannels;
            if (channelList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayChannels");
                throw null;
            }
            channelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            RecyclerView channelListToFill = this.overlayChannels;
            if (channelListToFill == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayChannels");
                throw null;
            }
            NouveautesAdapter channelAdapter = this.chAdapter;
            if (channelAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chAdapter");
                throw null;
            }
            channelListToFill.setAdapter(channelAdapter);
        }
        if (this.live) {
            PlayerView playerView = this.playerView;
            if (playerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            int savedMode = getPrefs().prefs.getInt("resize_mode", 0);
            // The stored value is clamped to 0..3, so a bad saved number cannot index outside
            // RESIZE_MODES.
            int clamped = RangesKt.coerceIn(savedMode, 0, 3);
            playerView.setResizeMode(RESIZE_MODES[clamped]);
        }
        if (this.audioOnly) {
            PlayerView playerView = this.playerView;
            if (playerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            // Media3's setUseArtwork(false) turns artwork on (still in 1.8.0): the mode is set directly.
            playerView.setArtworkDisplayMode(PlayerView.ARTWORK_DISPLAY_MODE_OFF);
            ImageView imageView = this.audioArt;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioArt");
                throw null;
            }
            imageView.setVisibility(View.VISIBLE);
            PlayerView controllerTimeoutView = this.playerView;
            if (controllerTimeoutView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            // A timeout of 0 keeps the Media3 controller visible indefinitely, and with
            // hide-on-touch off, taps do not dismiss it either, so audio controls stay on screen
            // over the artwork.
            controllerTimeoutView.setControllerShowTimeoutMs(0);
            PlayerView controllerTouchView = this.playerView;
            if (controllerTouchView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            controllerTouchView.setControllerHideOnTouch(false);
        }
    }

    @Override
    public final void onDestroy() {
        // Null removes every pending callback and message, so no title, overlay, switch or
        // progress task runs against a destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putInt("index", this.index);
        ExoPlayer exoPlayer = this.player;
        // Prefers the live player position, and falls back to the position stored by onStop when
        // the player has already been released.
        outState.putLong("pos", exoPlayer != null ? exoPlayer.getCurrentPosition() : this.position);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new player is built on every start because onStop releases the previous one.
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
        httpFactory.setUserAgent("SamIPTV/1.0 (Android)");
        httpFactory.setAllowCrossProtocolRedirects(true);
        httpFactory.setConnectTimeoutMs(20000);
        httpFactory.setReadTimeoutMs(30000);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // Decoder fallback and the extension renderers let streams play when the first-choice
        // decoder fails or is not present.
        renderersFactory.setEnableDecoderFallback(true);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        // Every stream is fetched through the HTTP factory (user agent, redirects, timeouts).
        mediaSourceFactory.setDataSourceFactory(httpFactory);
        playerBuilder.setMediaSourceFactory(mediaSourceFactory);
        ExoPlayer exo = playerBuilder.build();
        exo.addListener(new PlayerListener(this));
        PlayerView playerView = this.playerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        playerView.setPlayer(exo);
        PlayerView screenOnView = this.playerView;
        if (screenOnView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        screenOnView.setKeepScreenOn(true);
        this.player = exo;
        // After a stop or a restored state, playback continues silently: VOD at the stored
        // position, live from 0 because a live stream has no stable offset. Only a first fresh
        // start passes askResume=true and may show the resume dialog.
        if (this.stopped || this.position > 0) {
            playItem(this.index, !this.live ? this.position : 0L, false);
        } else {
            playItem(this.index, 0L, true);
        }
        if (shouldSavePosition()) {
            this.handler.postDelayed(this.progressTask, 10000L);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Must run before release, since savePosition reads the current position and duration from
        // the player and returns early once it is null.
        savePosition();
        this.handler.removeCallbacks(this.progressTask);
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            this.position = exoPlayer.getCurrentPosition();
            exoPlayer.release();
        }
        this.player = null;
        this.stopped = true;
    }

    public final PrefsStore getPrefs() {
        return (PrefsStore) this.prefsLazy.getValue();
    }

    public final boolean shouldSavePosition() {
        // Live: never. Video: always. Audio: only when the "resume" extra was true.
        return !this.live && (!this.audioOnly || this.resume);
    }

    public final void hideOverlay() {
        this.handler.removeCallbacks(this.overlayHideTask);
        View overlay = this.overlay;
        if (overlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlay");
            throw null;
        }
        overlay.setVisibility(View.GONE);
        PlayerView playerView = this.playerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        // Moves focus back from the hidden lists to the player view.
        playerView.requestFocus();
    }

    public final void selectCategory(Category category) {
        this.handler.removeCallbacks(this.overlayHideTask);
        this.handler.postDelayed(this.overlayHideTask, 12000L);
        // Lock is checked by category name, but confirmation is remembered by id. A locked
        // category whose id is not yet in confirmedCategories opens the PIN dialog, and the
        // selection stops there, with the list and adapter unchanged.
        boolean locked = getPrefs().isParentalBlocked(category.name);
        String catId = category.id;
        if (locked && !this.confirmedCategories.contains(catId)) {
            PrefsStore prefs = getPrefs();
            ActivityActionHandler pendingAction = new ActivityActionHandler(this, category, 2);
            Intrinsics.checkNotNullParameter(prefs, "prefs");
            String title = getString(R.string.pin_enter);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            ActivationService.showPinDialog(this, title, new PrefsCallback(prefs, 0, pendingAction), null);
            return;
        }
        CategoryAdapter categoryAdapter = this.catAdapter;
        if (categoryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
            throw null;
        }
        categoryAdapter.setSelectedId(catId);
        // Any earlier load is cancelled before either branch, so a slow result for a previous
        // category cannot replace the favourites or the newly chosen list.
        Job job = this.catLoadJob;
        if (job != null) {
            job.cancel(null);
        }
        // The favourites pseudo-category is filled at once from prefs, with the playing URL passed
        // so the adapter can mark it; other ids clear the list and load asynchronously behind the
        // progress bar.
        if (catId.equals("__favoris__")) {
            NouveautesAdapter channelAdapter = this.chAdapter;
            if (channelAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chAdapter");
                throw null;
            }
            ArrayList favorites = getPrefs().getFavorites("live");
            String playingUrl = CollectionsKt.getOrNull(this.urls, this.index);
            channelAdapter.setItems(playingUrl, favorites);
            return;
        }
        NouveautesAdapter channelAdapter = this.chAdapter;
        if (channelAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chAdapter");
            throw null;
        }
        channelAdapter.setItems(null, CollectionsKt.emptyList());
        ProgressBar progressBar = this.overlayProgress;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayProgress");
            throw null;
        }
        progressBar.setVisibility(View.VISIBLE);
        this.catLoadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ChannelAdapterLoaderKt.loadChannels(this, category, continuation));
    }

    public final void playItem(int requestedIndex, long startPosition, boolean askResume) {
        ExoPlayer exoPlayer = this.player;
        // Nothing happens before onStart has built a player or after onStop has released it, and
        // nothing happens when there are no URLs.
        if (exoPlayer == null) {
            return;
        }
        if (this.urls.isEmpty()) {
            return;
        }
        // The outgoing item's position is saved only when switching to another index, not when the
        // same item is restarted.
        if (shouldSavePosition() && requestedIndex != this.index) {
            savePosition();
        }
        // Wraps the request into range: with 5 URLs, -1 becomes 4 and 5 becomes 0.
        int current = this.index = (this.urls.size() + requestedIndex) % this.urls.size();
        String url = this.urls.get(current);
        Uri uri;
        if (url == null) {
            uri = null;
        } else {
            uri = Uri.parse(url);
        }
        // When the ".m3u8" check passes, the item carries the HLS MIME type, so the HLS source is
        // chosen.
        String mimeType = StringsKt.contains(url, ".m3u8", true) ? MimeTypes.APPLICATION_M3U8 : null;
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setMimeType(mimeType).build();
        long savedPosition;
        // A saved position is looked up only when the caller asks for a resume prompt and progress
        // is tracked for this mode.
        if (shouldSavePosition() && askResume) {
            savedPosition = PlaybackProgress.positionMs(this, url);
        } else {
            savedPosition = 0L;
        }
        // Auto-play resumes silently at the saved position instead of asking
        if (this.autoPlay && savedPosition > 0L) {
            startPosition = savedPosition;
            savedPosition = 0L;
        }
        this.autoPlay = false;
        // Each started VOD or resumable audio item is added to history. A missing image falls back
        // to the first image in the list, then to "".
        if (shouldSavePosition()) {
            String title = CollectionsKt.getOrNull(this.titles, this.index);
            String titleText = title == null ? "" : title;
            String image = CollectionsKt.getOrNull(this.images, this.index);
            if (image == null) {
                image = CollectionsKt.firstOrNull(this.images);
                if (image == null) {
                    image = "";
                }
            }
            String kindLabel = this.kind;
            if (StringsKt.isBlank(kindLabel)) {
                kindLabel = getString(this.audioOnly ? 2131820786 : 2131820897);
                Intrinsics.checkNotNullExpressionValue(kindLabel, "getString(...)");
            }
            PlaybackProgress.addHistory(this, new VideoItem(url, titleText, image, kindLabel, "", this.audioOnly, 0L));
        }
        exoPlayer.setMediaItem(mediaItem, startPosition);
        exoPlayer.prepare();
        // With a saved position, the item is prepared but paused, and a dialog that cannot be
        // cancelled or dismissed from outside offers two choices. Resume is started through
        // PlaybackStarter with savedPosition, and the other button runs PlayerAction(this, 0).
        // Without a saved position, playback starts at once from startPosition.
        if (savedPosition > 0L) {
            exoPlayer.setPlayWhenReady(false);
            ConfirmDialog resumeDialog = new ConfirmDialog(this);
            String dialogTitle = CollectionsKt.getOrNull(this.titles, this.index);
            if (dialogTitle == null) {
                dialogTitle = "";
            }
            if (StringsKt.isBlank(dialogTitle)) {
                dialogTitle = getString(2131820847);
                Intrinsics.checkNotNullExpressionValue(dialogTitle, "getString(...)");
            }
            resumeDialog.showTitle(dialogTitle);
            String message = getString(2131820844, PlaybackProgress.formatTime(savedPosition));
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            resumeDialog.setBodyText(message);
            Dialog dialog = resumeDialog.dialog;
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            String resumeLabel = getString(2131820843, PlaybackProgress.formatTime(savedPosition));
            Intrinsics.checkNotNullExpressionValue(resumeLabel, "getString(...)");
            PlaybackStarter resumeAction = new PlaybackStarter(this, savedPosition, 0);
            resumeDialog.showPositiveButton(resumeLabel, ButtonStyle.GRADIENT, resumeAction);
            resumeDialog.showNegativeButton(2131820846, new PlayerAction(this, 0));
            resumeDialog.show();
        } else {
            exoPlayer.setPlayWhenReady(true);
        }
        // Cover art falls back to the same drawable resource when the image is missing or blank
        // and when loading fails.
        if (this.audioOnly) {
            RequestManager requestManager = Glide.with(this);
            String image = CollectionsKt.getOrNull(this.images, this.index);
            Object model = image;
            if (model != null) {
                if (StringsKt.isBlank(image)) {
                    model = null;
                }
                if (model == null) {
                    model = 2131231000;
                }
            } else {
                model = 2131231000;
            }
            RequestBuilder request = requestManager.load(model).error(2131231000);
            ImageView imageView = this.audioArt;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioArt");
                throw null;
            }
            request.into(imageView);
        }
        String title = CollectionsKt.getOrNull(this.titles, this.index);
        if (title == null) {
            title = "";
        }
        // An item without a title leaves the title view unchanged.
        if (title.length() != 0) {
            TextView titleView = this.titleView;
            if (titleView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
            // Live titles show a 1-based channel number: index 4 with title "News" reads "5.
            // News".
            titleView.setText(this.live ? this.index + 1 + ". " + title : title);
            TextView titleToShow = this.titleView;
            if (titleToShow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
            titleToShow.setVisibility(View.VISIBLE);
            // The previous title job is cancelled so that a slow lookup for an earlier channel
            // cannot overwrite this one; the new job is given this index and title.
            if (this.live) {
                Job job = this.titleLoadJob;
                if (job != null) {
                    job.cancel(null);
                }
                int titleIndex = this.index;
                NowPlayingTitle nowPlayingTitle = new NowPlayingTitle(this, titleIndex, title);
                this.titleLoadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> nowPlayingTitle.invoke(continuation));
            }
            this.handler.removeCallbacks(this.hideTitleTask);
            // Audio shows the controller instead of the title timeout; other modes hide the title
            // after 4 s.
            if (this.audioOnly) {
                PlayerView playerView = this.playerView;
                if (playerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerView");
                    throw null;
                }
                playerView.showController();
            } else {
                this.handler.postDelayed(this.hideTitleTask, 4000L);
            }
        }
    }

    public final void savePosition() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer == null) {
            return;
        }
        if (!shouldSavePosition()) {
            return;
        }
        String url = CollectionsKt.getOrNull(this.urls, this.index);
        if (url != null) {
            // Progress is keyed by the item's URL and stored together with the total duration.
            PlaybackProgress.save(this, url, exoPlayer.getCurrentPosition(), exoPlayer.getDuration());
        }
    }

    public final void showOverlay() {
        if (!this.live) {
            return;
        }
        View overlay = this.overlay;
        if (overlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlay");
            throw null;
        }
        overlay.setVisibility(View.VISIBLE);
        TextView titleView = this.titleView;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        titleView.setVisibility(View.GONE);
        // Only the first opening shows the progress bar and starts the category load.
        if (!this.overlayLoading) {
            this.overlayLoading = true;
            ProgressBar overlayProgress = this.overlayProgress;
            if (overlayProgress == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayProgress");
                throw null;
            }
            overlayProgress.setVisibility(View.VISIBLE);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PlayerCategoryLoaderKt.loadCategories(this, continuation));
        }
        Object urlList = this.urls;
        Intrinsics.checkNotNullParameter(urlList, "<this>");
        // With an empty urls list the range is 0..-1, so no entries are built. Each entry
        // otherwise takes its url, title and image from the same index, with "" for a missing
        // title or image.
        IntProgression indices = new IntRange(0, ((Collection) urlList).size() - 1);
        ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            int channelIndex = ((IntIterator) iterator).nextInt();
            String url = this.urls.get(channelIndex);
            String title = CollectionsKt.getOrNull(this.titles, channelIndex);
            if (title == null) {
                title = "";
            }
            String image = CollectionsKt.getOrNull(this.images, channelIndex);
            if (image == null) {
                image = "";
            }
            ChannelEntry channelEntry = new ChannelEntry("live", url, title, image, this.urls.get(channelIndex), "");
            entries.add(channelEntry);
        }
        NouveautesAdapter channelAdapter = this.chAdapter;
        if (channelAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chAdapter");
            throw null;
        }
        String playingUrl = CollectionsKt.getOrNull(this.urls, this.index);
        channelAdapter.setItems(playingUrl, entries);
        RecyclerView channelList = this.overlayChannels;
        if (channelList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayChannels");
            throw null;
        }
        // Jumps the list to the playing channel, then posts DeferredAction(this, 1) to the list,
        // so it runs after the list's pending layout.
        channelList.scrollToPosition(this.index);
        RecyclerView channelListToPost = this.overlayChannels;
        if (channelListToPost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayChannels");
            throw null;
        }
        channelListToPost.post(new DeferredAction(this, 1));
        // Restarts the 12 s auto-hide every time the overlay is shown.
        this.handler.removeCallbacks(this.overlayHideTask);
        this.handler.postDelayed(this.overlayHideTask, 12000L);
    }

    public final void scrollTitle(int delta) {
        if (!this.live || this.urls.size() < 2) {
            return;
        }
        int pending = this.pendingIndex;
        // Counts from the pending choice while browsing, otherwise from the playing index. With 10
        // channels, index 0 and delta -1 give -1 here, and the next line wraps it to 9, shown as
        // "10. …".
        int next = ((pending < 0 ? this.index : pending) + delta) % this.urls.size();
        int size = this.urls.size();
        int wrapped = (size + next) % size;
        this.pendingIndex = wrapped;
        TextView titleView = this.titleView;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        String title = CollectionsKt.getOrNull(this.titles, wrapped);
        titleView.setText(wrapped + 1 + ". " + (title == null ? "" : title));
        TextView titleToShow = this.titleView;
        if (titleToShow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        titleToShow.setVisibility(View.VISIBLE);
        // The title stays visible while browsing. Each press restarts the 450 ms delay, so
        // channelSwitchTask runs only once, after the last press in a quick series.
        this.handler.removeCallbacks(this.hideTitleTask);
        this.handler.removeCallbacks(this.channelSwitchTask);
        this.handler.postDelayed(this.channelSwitchTask, 450L);
    }
}
