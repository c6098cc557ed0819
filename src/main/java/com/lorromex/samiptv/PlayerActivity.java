package com.lorromex.samiptv;

import B.b_2;
import B.c_2;

import B2.a_2;

import E.u0_2;
import E.v0_2;
import E.w0_2;
import E.x0_2;

import I2.d_2;

import P1.G_2;
import P1.Y_2;

import W.B_2;
import W.VideoSize;
import W.r_2;
import W.u_2;
import W.v_2;
import W.x_2;
import W.y_2;

import Z.t_2;
import Z.w_2;

import app.ui2.ActivationService;
import app.ui2.ActivityActionHandler;
import app.ui2.ActivityListAction;
import app.ui2.ButtonStyle;
import app.ui2.Category;
import app.ui2.CategoryAdapter;
import app.ui2.ChannelAdapterLoader;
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
import app.ui2.PlayerCategoryLoader;
import app.ui2.PlayerGestureListener;
import app.ui2.PlayerListener;
import app.ui2.PrefsCallback;
import app.ui2.PrefsStore;
import app.ui2.VideoItem;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b2.e;

import c2.i;
import c2.p_2;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import d0.E_2;
import d0.ExoPlayerImpl;
import d0.X_2;
import d0.Z_2;
import d0.m_2;

import h.l_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import n0.b0_2;
import n0.o_2;

import n2.Intrinsics;

import r0.h_2;

import s2.n0_2;
import s2.z_2;

public final class PlayerActivity extends l_2 {
    /**
     * Both arrays are indexed by the saved "resize_mode" (0..3) and must keep the same length and
     * order. Modes 0 and 1 set the same resize mode. They differ only in that updateAspectRatio
     * forces 16:9 under mode 0.
     */
    public static final int[] RESIZE_MODES = {0, 0, 4, 3};
    public static final int[] RESIZE_LABELS = {R.string.resize_fit, R.string.resize_zoom, R.string.resize_fill, R.string.resize_fixed_width};
    
    public final b_2 progressTask;
    public final LinkedHashSet confirmedCategories;
    public boolean kids;
    public boolean audioOnly;
    public boolean resume;
    public String category;
    public String selectedCategoryId;
    public PlayerView playerView;
    public TextView titleView;
    public View overlay;
    public ProgressBar overlayProgress;
    public RecyclerView overlayCats;
    public RecyclerView overlayChannels;
    public ImageView audioArt;
    public ExoPlayerImpl player;
    public boolean live;
    public Object urls = p_2.h;
    public Object titles = p_2.h;
    public int index;
    public long position;
    public boolean stopped;
    public CategoryAdapter catAdapter;
    public NouveautesAdapter chAdapter;
    public final e prefsLazy;
    public Object images = p_2.h;
    public n0_2 catLoadJob;
    public n0_2 titleLoadJob;
    public boolean overlayLoading;
    public boolean autoPlay;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DeferredAction hideOverlayTask = new DeferredAction(this, 2);
    public final DeferredAction overlayHideTask = new DeferredAction(this, 3);
    public int pendingIndex = -1;
    public final DeferredAction channelSwitchTask = new DeferredAction(this, 0);
    public String kind = "";
    public Object epgs = p_2.h;

    public PlayerActivity() {
        PlayerAction prefsAction = new PlayerAction(this, 1);
        this.prefsLazy = new e(prefsAction);
        this.confirmedCategories = new LinkedHashSet();
        this.progressTask = new b_2(this, 4);
    }

    /**
     * Key codes follow KeyEvent: 4 back, 19/20 D-pad up/down, 21/22 left/right, 23 center, 66
     * enter, 82 menu, 166/167 channel up/down. Action 0 is key down and 1 is key up.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (this.live) {
            View overlay = this.overlay;
            // While the overlay is open, any key restarts its 12 s hide timer. Keys other than
            // back pass through so the lists get focus navigation.
            if (overlay != null && overlay.getVisibility() == 0) {
                this.handler.removeCallbacks(this.overlayHideTask);
                this.handler.postDelayed(this.overlayHideTask, 12000L);
                if (event.getKeyCode() == 4) {
                    // Back is consumed on both down and up, and the overlay closes on key up only.
                    if (event.getAction() == 1) {
                        hideOverlay();
                    }
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        }
        // The overlay opens, and the resize mode changes below, on key up. The matching key down
        // is consumed so it never reaches the focused view.
        if (this.live && (event.getKeyCode() == 23 || event.getKeyCode() == 66 || event.getKeyCode() == 21 || event.getKeyCode() == 82)) {
            if (event.getAction() == 1) {
                showOverlay();
            }
            return true;
        }
        if (this.live && event.getKeyCode() == 22) {
            if (event.getAction() == 1) {
                toggleResizeMode();
            }
            return true;
        }
        // Zapping needs at least two URLs. Up and channel up step to the previous entry, down and
        // channel down to the next. It acts on key down so a held key repeats.
        if (this.live && ((List) this.urls).size() > 1) {
            int keyCode = event.getKeyCode();
            int direction = -1;
            if (keyCode != 19) {
                if (keyCode != 20) {
                    switch (keyCode) {
                        case 166:
                            direction = -1;
                            break;
                        case 167:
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
                if (event.getAction() == 0) {
                    scrollTitle(direction);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void toggleResizeMode() {
        // Cycles 0, 1, 2, 3, 0 and persists the choice. The aspect ratio is reapplied because the
        // forced 16:9 depends on the mode.
        int mode = (getPrefs().sharedPreferences.getInt("resize_mode", 0) + 1) % 4;
        getPrefs().sharedPreferences.edit().putInt("resize_mode", mode).apply();
        PlayerView playerView = this.playerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        playerView.setResizeMode(RESIZE_MODES[mode]);
        ExoPlayerImpl player = this.player;
        VideoSize size;
        if (player != null) {
            player.X();
            size = player.l0;
        } else {
            size = null;
        }
        updateAspectRatio(size);
        TextView textView2 = this.titleView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        textView2.setText(getString(R.string.resize_toast, getString(RESIZE_LABELS[mode])));
        TextView textView3 = this.titleView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        textView3.setVisibility(0);
        this.handler.removeCallbacks(this.hideOverlayTask);
        // The mode label reuses the title view and is hidden again after 2 s.
        this.handler.postDelayed(this.hideOverlayTask, 2000L);
    }

    public final void updateAspectRatio(VideoSize videoSize) {
        // Both values must be positive: this rules out a division by zero and unknown sizes. The
        // aspect is only overridden for live streams.
        if (this.live && videoSize != null && videoSize.a > 0 && videoSize.b > 0) {
            PlayerView view = this.playerView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            AspectRatioFrameLayout aspectFrame = (AspectRatioFrameLayout) view.findViewById(R.id.exo_content_frame);
            if (aspectFrame == null) {
                return;
            }
            // With a=720, b=576 and c=1.0 the ratio is 1.25. A b between 400 and 600 inclusive and
            // a ratio under 1.45 counts as letterboxed, so under saved mode 0 the frame is forced
            // to 16:9 (1.7777778).
            float pixelRatio = videoSize.a * videoSize.c / videoSize.b;
            int h = videoSize.b;
            boolean isLetterbox = (400 <= h ? h < 601 : false) && pixelRatio < 1.45f;
            int savedMode = getPrefs().sharedPreferences.getInt("resize_mode", 0);
            boolean forceWide = savedMode == 0 && isLetterbox;
            float aspectRatio = forceWide ? 1.7777778f : pixelRatio;
            aspectFrame.setAspectRatio(aspectRatio);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_player);
        // Flag 128 is FLAG_KEEP_SCREEN_ON.
        getWindow().addFlags(128);
        I2.l_2.H(getWindow());
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        A2.g_2 keyboardController = new A2.g_2(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        android.support.v4.media.session.b_2 insetsController;
        if (sdkInt >= 30) {
            insetsController = new x0_2(window, keyboardController);
        } else if (sdkInt >= 26) {
            insetsController = new w0_2(window, keyboardController);
        } else if (sdkInt >= 23) {
            insetsController = new v0_2(window, keyboardController);
        } else {
            insetsController = new u0_2(window, keyboardController);
        }
        insetsController.s();
        insetsController.G();
        this.playerView = (PlayerView) findViewById(R.id.player_view);
        this.titleView = (TextView) findViewById(R.id.player_title);
        ArrayList arrayList = getIntent().getStringArrayListExtra("urls");
        // Missing list extras become empty lists so later size() calls cannot fail. Empty URLs
        // make playItem return early.
        this.urls = arrayList == null ? new ArrayList() : arrayList;
        ArrayList arrayList2 = getIntent().getStringArrayListExtra("titles");
        this.titles = arrayList2 == null ? new ArrayList() : arrayList2;
        // Saved state wins over the intent for index. The position is only taken from saved state
        // and is otherwise 0.
        this.index = bundle != null ? bundle.getInt("index") : getIntent().getIntExtra("index", 0);
        this.position = bundle != null ? bundle.getLong("pos") : 0L;
        this.live = getIntent().getBooleanExtra("live", false);
        this.audioOnly = getIntent().getBooleanExtra("audio", false);
        ArrayList arrayList3 = getIntent().getStringArrayListExtra("images");
        this.images = arrayList3 == null ? new ArrayList() : arrayList3;
        this.category = getIntent().getStringExtra("cat");
        this.resume = getIntent().getBooleanExtra("resume", false);
        String str = getIntent().getStringExtra("kind");
        this.kind = str == null ? "" : str;
        this.autoPlay = getIntent().getBooleanExtra("auto", false);
        ArrayList arrayList4 = getIntent().getStringArrayListExtra("epg");
        this.epgs = arrayList4 == null ? new ArrayList() : arrayList4;
        this.kids = getIntent().getBooleanExtra("kids", false);
        this.audioArt = (ImageView) findViewById(R.id.player_audio_art);
        this.overlay = findViewById(R.id.channel_overlay);
        this.overlayCats = (RecyclerView) findViewById(R.id.overlay_categories);
        this.overlayChannels = (RecyclerView) findViewById(R.id.overlay_channels);
        this.overlayProgress = (ProgressBar) findViewById(R.id.overlay_progress);
        View bar = findViewById(R.id.overlay_bar);
        // catAdapter and chAdapter exist only for live streams. showOverlay returns early when not
        // live, and the adapters' callbacks are the only ones shown that reach selectCategory.
        if (!this.live) {
            bar.setVisibility(8);
        } else {
            PlayerView playerView2 = this.playerView;
            if (playerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            playerView2.setUseController(false);
            GestureDetector gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
            bar.setOnTouchListener(new GestureTouchListener(gestureDetector));
            findViewById(R.id.overlay_fav).setOnClickListener(new ClickHandler(this, 2));
            this.catAdapter = new CategoryAdapter(new PlayerCallback(this, 0), null, 0, new PlayerCallback(this, 1), 6);
            RecyclerView recyclerView = this.overlayCats;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayCats");
                throw null;
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(1));
            RecyclerView recyclerView2 = this.overlayCats;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayCats");
                throw null;
            }
            CategoryAdapter categoryAdapter = this.catAdapter;
            if (categoryAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                throw null;
            }
            recyclerView2.setAdapter(categoryAdapter);
            this.chAdapter = new NouveautesAdapter(new ActivityListAction(this, 1));
            RecyclerView recyclerView3 = this.overlayChannels;
            if (recyclerView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayChannels");
                throw null;
            }
            recyclerView3.setLayoutManager(new LinearLayoutManager(1));
            RecyclerView recyclerView4 = this.overlayChannels;
            if (recyclerView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayChannels");
                throw null;
            }
            NouveautesAdapter nouveautesAdapter = this.chAdapter;
            if (nouveautesAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chAdapter");
                throw null;
            }
            recyclerView4.setAdapter(nouveautesAdapter);
        }
        if (this.live) {
            PlayerView playerView3 = this.playerView;
            if (playerView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            int savedMode = getPrefs().sharedPreferences.getInt("resize_mode", 0);
            // The stored value is clamped to 0..3 so the array lookup cannot go out of bounds.
            int clamped = d_2.o(savedMode, 0, 3);
            playerView3.setResizeMode(RESIZE_MODES[clamped]);
        }
        // In audio-only mode the controller never times out and is not hidden by touch, and the
        // art image replaces the artwork.
        if (this.audioOnly) {
            PlayerView playerView4 = this.playerView;
            if (playerView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            playerView4.setUseArtwork(false);
            ImageView imageView = this.audioArt;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioArt");
                throw null;
            }
            imageView.setVisibility(0);
            PlayerView playerView5 = this.playerView;
            if (playerView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            playerView5.setControllerShowTimeoutMs(0);
            PlayerView playerView6 = this.playerView;
            if (playerView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            playerView6.setControllerHideOnTouch(false);
        }
    }

    @Override
    public final void onDestroy() {
        // This drops every pending hide, switch and progress callback so none runs after destroy.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putInt("index", this.index);
        ExoPlayerImpl exoPlayer = this.player;
        outState.putLong("pos", exoPlayer != null ? exoPlayer.v() : this.position);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Q0.e httpFactory = new Q0.e(1);
        httpFactory.l = "SamIPTV/1.0 (Android)";
        httpFactory.j = true;
        httpFactory.h = 20000;
        httpFactory.i = 30000;
        m_2 renderersFactory = new m_2(this);
        renderersFactory.d = true;
        renderersFactory.c = 1;
        d0.p_2 playerBuilder = new d0.p_2(this, renderersFactory);
        o_2 mediaSourceFactory = new o_2(new c_2(this), new v0.l_2());
        mediaSourceFactory.b = httpFactory;
        b.m_2 factoryLoader = mediaSourceFactory.a;
        // A different factory invalidates both maps, so they are cleared.
        if (httpFactory != (b0.g_2) factoryLoader.e) {
            factoryLoader.e = httpFactory;
            ((HashMap) factoryLoader.c).clear();
            ((HashMap) factoryLoader.d).clear();
        }
        Z.m_2.i(!playerBuilder.t);
        playerBuilder.d = new d0.o_2(mediaSourceFactory, 0);
        Z.m_2.i(!playerBuilder.t);
        playerBuilder.t = true;
        int sdkInt = w_2.a;
        ExoPlayerImpl exo = new ExoPlayerImpl(playerBuilder);
        exo.s.a(new PlayerListener(this));
        PlayerView playerView = this.playerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        playerView.setPlayer(exo);
        PlayerView playerView2 = this.playerView;
        if (playerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        playerView2.setKeepScreenOn(true);
        this.player = exo;
        // After a stop or a restored position, playback restarts without asking. Live streams
        // always start at 0. Only a fresh start passes askResume, which enables the saved-position
        // lookup.
        if (this.stopped || this.position > 0) {
            playItem(this.index, !this.live ? this.position : 0L, false);
        } else {
            playItem(this.index, 0L, true);
        }
        // The progress task is first posted after 10 s, and only for content that keeps positions.
        if (shouldSavePosition()) {
            this.handler.postDelayed(this.progressTask, 10000L);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The position must be saved before the release below, while player is still set.
        // savePosition returns early once it is null.
        savePosition();
        this.handler.removeCallbacks(this.progressTask);
        // This block releases the player directly. It cannot be used afterwards, so player is
        // cleared and onStart builds a new one. The position is kept in this.position for onStart
        // and onSaveInstanceState.
        ExoPlayerImpl exoPlayer = this.player;
        if (exoPlayer != null) {
            this.position = exoPlayer.v();
            StringBuilder sb = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(exoPlayer))).append(" [AndroidXMedia3/1.5.0] [")
                    .append(w_2.e).append("] [");
            HashSet registeredModules = B_2.a;
            String modules;
            synchronized (B_2.class) {
                modules = B_2.b;
            }
            Z.m_2.r("ExoPlayerImpl", sb.append(modules).append("]").toString());
            exoPlayer.X();
            exoPlayer.H.c();
            exoPlayer.J.getClass();
            exoPlayer.K.getClass();
            d0.e audioFocus = exoPlayer.I;
            audioFocus.c = null;
            audioFocus.a();
            audioFocus.b(0);
            if (!exoPlayer.r.B()) {
                exoPlayer.s.e(10, new a_2(11));
            }
            exoPlayer.s.d();
            exoPlayer.p.a.removeCallbacksAndMessages(null);
            r0.d_2 registry = exoPlayer.A;
            e0.d_2 analyticsCollector = exoPlayer.y;
            CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) ((h_2) registry).b.i;
            // Removing from a CopyOnWriteArrayList while iterating is allowed, because the loop
            // walks a snapshot.
            for (r0.c_2 listenerHolder : (CopyOnWriteArrayList<r0.c_2>) listeners) {
                if (listenerHolder.b == analyticsCollector) {
                    listenerHolder.c = true;
                    listeners.remove(listenerHolder);
                }
            }
            Z_2 playbackInfo = exoPlayer.n0_3;
            if (playbackInfo.p) {
                exoPlayer.n0_3 = playbackInfo.a();
            }
            Z_2 idleInfo = exoPlayer.n0_3.g(1);
            exoPlayer.n0_3 = idleInfo;
            Z_2 resetInfo = idleInfo.b(idleInfo.b);
            exoPlayer.n0_3 = resetInfo;
            resetInfo.q = resetInfo.s;
            exoPlayer.n0_3.r = 0L;
            e0.d_2 analyticsCollector2 = exoPlayer.y;
            t_2 analyticsHandler = analyticsCollector2.o;
            Z.m_2.j(analyticsHandler);
            analyticsHandler.c(new M.t_2(analyticsCollector2, 11));
            exoPlayer.o.a();
            exoPlayer.L();
            Surface surface = exoPlayer.X;
            // The surface is nulled after release so it is never released twice.
            if (surface != null) {
                surface.release();
                exoPlayer.X = null;
            }
            exoPlayer.h0 = Y.c_2.b;
        }
        this.player = null;
        // stopped makes the next onStart continue without the resume prompt.
        this.stopped = true;
    }

    public final PrefsStore getPrefs() {
        return (PrefsStore) this.prefsLazy.a();
    }

    /**
     * Positions are kept only for non-live content. Audio-only items keep them only when the
     * "resume" extra was set.
     */
    public final boolean shouldSavePosition() {
        return !this.live && (!this.audioOnly || this.resume);
    }

    /**
     * Focus returns to the player view so it does not stay on a hidden list.
     */
    public final void hideOverlay() {
        this.handler.removeCallbacks(this.overlayHideTask);
        View view = this.overlay;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlay");
            throw null;
        }
        view.setVisibility(8);
        PlayerView playerView = this.playerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        playerView.requestFocus();
    }

    public final void selectCategory(Category category) {
        this.handler.removeCallbacks(this.overlayHideTask);
        this.handler.postDelayed(this.overlayHideTask, 12000L);
        boolean locked = getPrefs().isLocked(category.name);
        String catId = category.id;
        // Locked categories ask for the PIN unless their id is in confirmedCategories. The load
        // only proceeds through the PIN callback.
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
        categoryAdapter.setSelected(catId);
        // The previous load is cancelled so an earlier category's result cannot replace the list
        // shown for this one.
        n0_2 job = this.catLoadJob;
        if (job != null) {
            z_2.c(job);
        }
        // "__favoris__" is served from prefs right away, with no loader job. The URL playing now
        // is passed along with the list.
        if (catId.equals("__favoris__")) {
            NouveautesAdapter nouveautesAdapter = this.chAdapter;
            if (nouveautesAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chAdapter");
                throw null;
            }
            ArrayList favorites = getPrefs().getFavorites("live");
            String str = (String) c2.g_2.W(this.index, (List) this.urls);
            nouveautesAdapter.setItems(str, favorites);
            return;
        }
        NouveautesAdapter nouveautesAdapter2 = this.chAdapter;
        if (nouveautesAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chAdapter");
            throw null;
        }
        // The list is cleared and the spinner shown while the category loads in the lifecycle
        // scope.
        nouveautesAdapter2.setItems(null, p_2.h);
        ProgressBar progressBar = this.overlayProgress;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayProgress");
            throw null;
        }
        progressBar.setVisibility(0);
        this.catLoadJob = z_2.l(LifecycleOwnerKt.getLifecycleScope(this), null, new ChannelAdapterLoader(this, category, null), 3);
    }

    public final void playItem(int requestedIndex, long startPosition, boolean askResume) {
        ExoPlayerImpl exoPlayer = this.player;
        if (exoPlayer == null) {
            return;
        }
        if (((List) this.urls).isEmpty()) {
            return;
        }
        // The old item's position is written before index is overwritten. Otherwise it would be
        // stored under the new item's URL.
        if (shouldSavePosition() && requestedIndex != this.index) {
            savePosition();
        }
        // The wrap only gives an index in range for requestedIndex >= -size. With size 5, a
        // request of -1 gives 4 and a request of 5 gives 0.
        int current = this.index = (((List) this.urls).size() + requestedIndex) % ((List) this.urls).size();
        String url = (String) ((List) this.urls).get(current);
        r_2 clippingBuilder = new r_2();
        new u_2();
        List streamKeys = Collections.emptyList();
        Y_2 subtitles = Y_2.l;
        v_2 liveBuilder = new v_2();
        y_2 requestMetadata = y_2.a;
        Uri uri;
        if (url == null) {
            uri = null;
        } else {
            uri = Uri.parse(url);
        }
        // When the ".m3u8" check passes, the item carries the HLS MIME type, so the HLS source is
        // chosen. The long constant is media3's "time unset" value.
        String mimeType = r2.g_2.W(url, ".m3u8", true) ? "application/x-mpegURL" : null;
        // A null URL yields an item without a local configuration.
        x_2 localConfiguration = uri != null ? new x_2(uri, mimeType, null, streamKeys, subtitles, -9223372036854775807L) : null;
        W.A_2 mediaItem = new W.A_2("", new W.t_2(clippingBuilder), localConfiguration, new W.w_2(liveBuilder), W.D_2.z, requestMetadata);
        long savedPosition;
        // A saved position is only looked up for content that keeps positions, and only when the
        // caller asks.
        if (shouldSavePosition() && askResume) {
            savedPosition = d_2.t(this, url);
        } else {
            savedPosition = 0L;
        }
        // Auto-play resumes silently at the saved position instead of asking
        if (this.autoPlay && savedPosition > 0L) {
            startPosition = savedPosition;
            savedPosition = 0L;
        }
        // autoPlay is one-shot. Later channel changes in this activity go through the normal
        // resume path.
        this.autoPlay = false;
        if (shouldSavePosition()) {
            // The history entry falls back to the first image, then to "". A blank kind is
            // replaced by a localized label chosen by audioOnly.
            String title = (String) c2.g_2.W(this.index, (List) this.titles);
            String titleText = title == null ? "" : title;
            String image = (String) c2.g_2.W(this.index, (List) this.images);
            if (image == null) {
                image = (String) c2.g_2.V((List) this.images);
                if (image == null) {
                    image = "";
                }
            }
            String kindLabel = this.kind;
            if (r2.g_2.d0(kindLabel)) {
                kindLabel = getString(this.audioOnly ? 2131820786 : 2131820897);
                Intrinsics.checkNotNullExpressionValue(kindLabel, "getString(...)");
            }
            boolean audio = this.audioOnly;
            android.support.v4.media.session.b_2.x(this, new VideoItem(url, titleText, image, kindLabel, "", audio, 0L));
        }
        Y_2 mediaItems = G_2.o(mediaItem);
        exoPlayer.X();
        ArrayList mediaSources = new ArrayList<>();
        for (int itemIndex = 0; itemIndex < mediaItems.k; itemIndex++) {
            W.A_2 item = (W.A_2) mediaItems.get(itemIndex);
            mediaSources.add(exoPlayer.x.c(item));
        }
        exoPlayer.X();
        exoPlayer.z(exoPlayer.n0_3);
        exoPlayer.v();
        exoPlayer.O++;
        ArrayList holders = exoPlayer.v;
        // Every existing holder is removed, and the shuffle order is rebuilt without them. Entries
        // below size are dropped and the rest shift down by size. For example, [2,0,1] with size 2
        // becomes [0].
        if (!holders.isEmpty()) {
            int size = holders.size();
            for (int holderIndex = size - 1; holderIndex >= 0; holderIndex--) {
                holders.remove(holderIndex);
            }
            b0_2 oldShuffle = exoPlayer.S;
            int[] shuffled = oldShuffle.b;
            int[] remaining = new int[shuffled.length - size];
            int removedCount = 0;
            for (int pos = 0; pos < shuffled.length; pos++) {
                int value = shuffled[pos];
                if (value >= 0 && value < size) {
                    removedCount++;
                } else {
                    int target = pos - removedCount;
                    if (value >= 0) {
                        value -= size;
                    }
                    remaining[target] = value;
                }
            }
            exoPlayer.S = new b0_2(remaining, new Random(oldShuffle.a.nextLong()));
        }
        ArrayList newHolders = new ArrayList<>();
        for (int sourceIndex = 0; sourceIndex < mediaSources.size(); sourceIndex++) {
            X_2 holder = new X_2((n0.a_2) mediaSources.get(sourceIndex), exoPlayer.w);
            newHolders.add(holder);
            holders.add(sourceIndex, new d0.B_2(holder.b, holder.a));
        }
        exoPlayer.S = exoPlayer.S.a(newHolders.size());
        d0.e0_2 timeline = new d0.e0_2(holders, exoPlayer.S);
        boolean empty = timeline.p();
        int windowCount = timeline.d;
        if (!empty && windowCount <= 0) {
            throw new W.p_2();
        }
        Z_2 newInfo = exoPlayer.G(exoPlayer.n0_3, timeline, exoPlayer.H(timeline, 0, startPosition));
        // States 1, 2 and 4 are the media3 idle, buffering and ended states. Idle is kept.
        // Otherwise a non-empty timeline starts buffering and an empty one ends.
        int state = newInfo.e;
        if (state != 1) {
            if (!timeline.p() && windowCount > 0) {
                state = 2;
            } else {
                state = 4;
            }
        }
        Z_2 stateInfo = newInfo.g(state);
        long startPositionUs = w_2.M(startPosition);
        b0_2 shuffleOrder = exoPlayer.S;
        exoPlayer.r.p.a(17, new E_2(newHolders, shuffleOrder, 0, startPositionUs)).b();
        exoPlayer.V(stateInfo, 0, !exoPlayer.n0_3.b.a.equals(stateInfo.b.a) && !exoPlayer.n0_3.a.p(), 4, exoPlayer.w(stateInfo), -1, false);
        exoPlayer.J();
        // When a saved position was found, playback waits for a choice. The dialog cannot be
        // cancelled by back or by an outside touch, so one of its two buttons must be used.
        if (savedPosition > 0L) {
            exoPlayer.O(false);
            ConfirmDialog resumeDialog = new ConfirmDialog(this);
            String dialogTitle = (String) c2.g_2.W(this.index, (List) this.titles);
            if (dialogTitle == null) {
                dialogTitle = "";
            }
            if (r2.g_2.d0(dialogTitle)) {
                dialogTitle = getString(2131820847);
                Intrinsics.checkNotNullExpressionValue(dialogTitle, "getString(...)");
            }
            resumeDialog.setTitle(dialogTitle);
            String message = getString(2131820844, d_2.s(savedPosition));
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            resumeDialog.setMessage(message);
            Dialog dialog = resumeDialog.dialog;
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            String resumeLabel = getString(2131820843, d_2.s(savedPosition));
            Intrinsics.checkNotNullExpressionValue(resumeLabel, "getString(...)");
            PlaybackStarter resumeAction = new PlaybackStarter(this, savedPosition, 0);
            resumeDialog.setPrimaryButton(resumeLabel, ButtonStyle.GRADIENT, resumeAction);
            resumeDialog.setSecondaryButton(2131820846, new PlayerAction(this, 0));
            resumeDialog.show();
        } else {
            exoPlayer.O(true);
        }
        if (this.audioOnly) {
            RequestManager requestManager = com.bumptech.glide.b_2.b(this).c(this);
            String image = (String) c2.g_2.W(this.index, (List) this.images);
            Object model = image;
            if (model != null) {
                if (r2.g_2.d0(image)) {
                    model = null;
                }
                if (model == null) {
                    model = 2131231000;
                }
            } else {
                model = 2131231000;
            }
            requestManager.getClass();
            // A missing or blank image loads the placeholder drawable, and the same resource also
            // serves as the error image.
            RequestBuilder request = (RequestBuilder) new RequestBuilder(requestManager.h, requestManager, Drawable.class, requestManager.i).C(model).f(2131231000);
            ImageView imageView = this.audioArt;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioArt");
                throw null;
            }
            request.A(imageView);
        }
        String title = (String) c2.g_2.W(this.index, (List) this.titles);
        if (title == null) {
            title = "";
        }
        // A title is shown only when non-empty. Live titles get a 1-based number, so index 4 shows
        // "5. ".
        if (title.length() != 0) {
            TextView textView = this.titleView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
            textView.setText(this.live ? this.index + 1 + ". " + title : title);
            TextView textView2 = this.titleView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
            textView2.setVisibility(0);
            if (this.live) {
                // The previous title job is cancelled so a slow result for an earlier channel
                // cannot overwrite this one. The index is captured at call time.
                n0_2 job = this.titleLoadJob;
                if (job != null) {
                    z_2.c(job);
                }
                int titleIndex = this.index;
                this.titleLoadJob = z_2.l(LifecycleOwnerKt.getLifecycleScope(this), null, new NowPlayingTitle(this, titleIndex, title, null), 3);
            }
            this.handler.removeCallbacks(this.hideOverlayTask);
            // Audio-only keeps the title up with no hide timer. Video hides it after 4 s.
            if (this.audioOnly) {
                PlayerView playerView = this.playerView;
                if (playerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerView");
                    throw null;
                }
                playerView.i(playerView.h());
            } else {
                this.handler.postDelayed(this.hideOverlayTask, 4000L);
            }
        }
    }

    public final void savePosition() {
        ExoPlayerImpl exoPlayer = this.player;
        if (exoPlayer == null) {
            return;
        }
        if (!shouldSavePosition()) {
            return;
        }
        String url = (String) c2.g_2.W(this.index, (List) this.urls);
        // A null URL skips the write.
        if (url != null) {
            d_2.M(this, url, exoPlayer.v(), exoPlayer.A());
        }
    }

    public final void showOverlay() {
        if (!this.live) {
            return;
        }
        View view = this.overlay;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlay");
            throw null;
        }
        view.setVisibility(0);
        TextView textView = this.titleView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        textView.setVisibility(8);
        // The category load is launched only while overlayLoading is false, so repeated opens do
        // not start parallel loads.
        if (!this.overlayLoading) {
            this.overlayLoading = true;
            ProgressBar progressBar2 = this.overlayProgress;
            if (progressBar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayProgress");
                throw null;
            }
            progressBar2.setVisibility(0);
            z_2.l(LifecycleOwnerKt.getLifecycleScope(this), null, new PlayerCategoryLoader(this, null), 3);
        }
        Object urlList = this.urls;
        Intrinsics.checkNotNullParameter(urlList, "<this>");
        // Entries cover indices 0..size-1. An empty URL list gives the range 0..-1 and no entries.
        o2.a_2 indices = new o2.c_2(0, ((Collection) urlList).size() - 1, 1);
        ArrayList entries = new ArrayList<>(i.Q(indices));
        Iterator iterator = indices.iterator();
        while (((o2.b_2) iterator).j) {
            int position = ((o2.b_2) iterator).a();
            String url = (String) ((List) this.urls).get(position);
            String str = (String) c2.g_2.W(position, (List) this.titles);
            if (str == null) {
                str = "";
            }
            String str2 = (String) c2.g_2.W(position, (List) this.images);
            if (str2 == null) {
                str2 = "";
            }
            ChannelEntry channelEntry = new ChannelEntry("live", url, str, str2, (String) ((List) this.urls).get(position), "");
            entries.add(channelEntry);
        }
        NouveautesAdapter nouveautesAdapter = this.chAdapter;
        if (nouveautesAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chAdapter");
            throw null;
        }
        String str3 = (String) c2.g_2.W(this.index, (List) this.urls);
        nouveautesAdapter.setItems(str3, entries);
        RecyclerView recyclerView = this.overlayChannels;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayChannels");
            throw null;
        }
        // The list is scrolled to the playing channel. The DeferredAction is posted so it runs
        // after the RecyclerView has laid out.
        recyclerView.b0(this.index);
        RecyclerView recyclerView2 = this.overlayChannels;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayChannels");
            throw null;
        }
        recyclerView2.post(new DeferredAction(this, 1));
        this.handler.removeCallbacks(this.overlayHideTask);
        this.handler.postDelayed(this.overlayHideTask, 12000L);
    }

    public final void scrollTitle(int delta) {
        if (!this.live || ((List) this.urls).size() < 2) {
            return;
        }
        // Steps build on pendingIndex, not index, so several presses inside the 450 ms window move
        // several channels. A value of -1 means no switch is pending.
        int pending = this.pendingIndex;
        // Java's % keeps the sign of the left operand, so -1 % 10 is -1, and the next line adds
        // size to bring it back into range. With 10 channels, index 0 and delta -1, wrapped is 9
        // and the title shows "10. ...".
        int next = ((pending < 0 ? this.index : pending) + delta) % ((List) this.urls).size();
        int size = ((List) this.urls).size();
        int wrapped = (size + next) % size;
        this.pendingIndex = wrapped;
        TextView textView = this.titleView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        String str = (String) c2.g_2.W(wrapped, (List) this.titles);
        textView.setText(wrapped + 1 + ". " + (str == null ? "" : str));
        TextView textView2 = this.titleView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        textView2.setVisibility(0);
        this.handler.removeCallbacks(this.hideOverlayTask);
        this.handler.removeCallbacks(this.channelSwitchTask);
        // Zapping is debounced: only the last target chosen within 450 ms of the previous press is
        // handed to channelSwitchTask. The title-hide timer is cancelled above so the number stays
        // visible while choosing.
        this.handler.postDelayed(this.channelSwitchTask, 450L);
    }
}
