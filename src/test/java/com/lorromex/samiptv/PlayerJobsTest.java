/*
 * These tests drive PlayerActivity end to end under Robolectric. Each one asks
 * ActivationService.playVideo for the Intent it would start, builds the activity from that Intent,
 * then checks the Media3 player, the title view, dialogs, toasts and what PlaybackProgress stored.
 * setUp starts stubs.StandIn so the media.example URLs and EPG ids are answered, signs in, and
 * clears MediaCodecUtil's decoder cache so no decoder lookup carries over between tests. Timed
 * behaviour such as the title hiding, the channel debounce and the EPG fetch is advanced with
 * AppTestSupport.idle and idleUntil. The controller field holds the one activity a test owns, and
 * tearDown winds it down.
 */
package com.lorromex.samiptv;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.data.PlaybackProgress;
import app.ui2.ActivationService;
import app.ui2.VideoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.lorromex.samiptv.AppTestSupport.idle;
import static com.lorromex.samiptv.AppTestSupport.idleUntil;
import static com.lorromex.samiptv.AppTestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36-J43: PlayerActivity from its launcher's Intent, on the stand-in's streams and EPG. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PlayerJobsTest {
    private static final String STREAMS = "https://media.example/streams/";
    /**
     * The three live channel lists are parallel: index i of the URLs, titles and EPG ids all
     * describe the same channel, and launchLive passes all three with index 0 playing first.
     */
    private static final List<String> NATIONALES = urls("watania1.ts", "watania2.ts", "nessma.ts");
    private static final List<String> NATIONALES_TITLES = Arrays.asList("Watania 1", "Watania 2", "Nessma");
    private static final List<String> NATIONALES_EPG = Arrays.asList("watania1.tn", "watania2.tn", "nessma.tn");

    private Application app;
    /**
     * Set by launch and overwritten by each later launch, so a test that opens a second activity
     * must destroy the first itself. tearDown skips a null controller, which is why
     * j37ResumeDialogSavedPositionAndHistory nulls it after destroying.
     */
    private ActivityController<PlayerActivity> controller;

    @Before
    public void setUp() {
        stubs.StandIn.start();
        AppTestSupport.signIn();
        app = RuntimeEnvironment.getApplication();
        // The decoder lookup results are cached statically, so the cache is cleared here and in
        // tearDown to keep one test's findings out of the next.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /**
     * Prefixes each file name with STREAMS, keeping argument order; for example "nessma.ts"
     * becomes STREAMS followed by "nessma.ts".
     */
    private static List<String> urls(String... files) {
        List<String> out = new ArrayList<>();
        for (String f : files) out.add(STREAMS + f);
        return out;
    }

    /** Calls the app's one launcher and opens PlayerActivity on the Intent it started. */
    private PlayerActivity launch(List<String> urls, List<String> titles, int index, boolean live, boolean audio,
                                  List<String> images, boolean resume, String kind, boolean auto, List<String> epg) {
        // Live launches pass "10" as the category argument and others pass null.
        // j40OverlayCategoriesAndChannels later sees this value replaced by the chosen category's
        // id.
        ActivationService.playVideo(app, urls, titles, index, live, audio, images, live ? "10" : null, resume, kind, auto, epg, false);
        // The shadow pops the last started Intent. Checking its component proves the launcher
        // chose the built-in player and not an external app.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so the player and views exist when
        // launch returns.
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        return controller.get();
    }

    private PlayerActivity launchLive() {
        return launch(NATIONALES, NATIONALES_TITLES, 0, true, false, null, false, null, false, NATIONALES_EPG);
    }

    /**
     * Returns null when no item is loaded, so callers can compare against a URL without a null
     * check.
     */
    private static String playing(PlayerActivity player) {
        MediaItem item = player.player.getCurrentMediaItem();
        return item == null ? null : item.localConfiguration.uri.toString();
    }

    /**
     * Sends a full press, down then up, so the test does not depend on which of the two events the
     * activity reacts to.
     */
    private static void key(PlayerActivity player, int code) {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static String title(PlayerActivity player) {
        return player.titleView.getText().toString();
    }

    /** Clicks the row of a list that shows this text. */
    private static boolean clickRow(RecyclerView list, String text) {
        // Only rows attached to the RecyclerView are searched, so a row scrolled out of view is
        // not found. The false return lets callers assert that a row was present.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (viewWithText(row, text) != null) {
                row.performClick();
                return true;
            }
        }
        return false;
    }

    private static void typePin(Dialog dialog, String pin) {
        // Each digit key is found by its text in the dialog's decor view. If a digit key is
        // missing, viewWithText's result is dereferenced and the test fails with a
        // NullPointerException.
        for (char c : pin.toCharArray()) viewWithText(dialog.getWindow().getDecorView(), String.valueOf(c)).performClick();
    }

    @Test
    public void j36PlaysTheChosenItemOfTheListWithMedia3() throws Exception {
        List<String> urls = urls("poursuite.mp4", "convoi.mp4");
        // Index 1 of a two-item list is chosen, and the player is expected to hold only that one
        // item.
        PlayerActivity player = launch(urls, Arrays.asList("La Poursuite", "Le Convoi"), 1, false, false, null, false, null, false, null);

        assertEquals(1, player.player.getMediaItemCount());
        MediaItem item = player.player.getCurrentMediaItem();
        assertEquals(STREAMS + "convoi.mp4", item.localConfiguration.uri.toString());
        assertNull("progressive, not HLS", item.localConfiguration.mimeType);
        assertTrue(player.player.getPlayWhenReady());
        assertEquals("Le Convoi", title(player));
        assertEquals(View.VISIBLE, player.titleView.getVisibility());
        // The stand-in's stream is fetched and read: 30 s long.
        idleUntil(() -> player.player.getPlaybackState() == Player.STATE_READY);
        // The duration is rounded to whole seconds, so 30 000 ms gives 30 and small container
        // rounding is tolerated.
        assertEquals(30, Math.round(player.player.getDuration() / 1000.0));
        // Idles just past the 4 s delay after which the title view is expected to be GONE.
        idle(4100);
        assertEquals("the title hides after 4 s", View.GONE, player.titleView.getVisibility());
    }

    @Test
    public void j36AnHlsChannelPlaysItsPlaylist() throws Exception {
        PlayerActivity player = launchLive();
        // DPAD_CENTER opens the overlay. The extra 100 ms after the categories arrive lets the
        // first rows lay out before they are clicked.
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        idleUntil(() -> player.overlayCats.getChildCount() > 0);
        idle(100);
        assertTrue(clickRow(player.overlayCats, "Jeunesse"));
        idleUntil(() -> viewWithText(player.overlayChannels, "Toons Direct") != null);
        assertTrue(clickRow(player.overlayChannels, "Toons Direct"));

        MediaItem item = player.player.getCurrentMediaItem();
        assertEquals(STREAMS + "toons-direct.m3u8", item.localConfiguration.uri.toString());
        // The HLS item carries APPLICATION_M3U8 as its MIME type, unlike the progressive .mp4
        // item, which carries none.
        assertEquals(MimeTypes.APPLICATION_M3U8, item.localConfiguration.mimeType);
        // The stand-in's playlist: two 10 s segments of toons.ts, then its end.
        idleUntil(() -> player.player.getPlaybackState() == Player.STATE_READY);
        HlsManifest manifest = (HlsManifest) player.player.getCurrentManifest();
        assertEquals(2, manifest.mediaPlaylist.segments.size());
        assertTrue(manifest.mediaPlaylist.hasEndTag);
        // Two 10 s segments with an end tag give a fixed duration: 2 × 10 s = 20.
        assertEquals(20, Math.round(player.player.getDuration() / 1000.0));
        assertFalse(player.isFinishing());
    }

    @Test
    public void j36AnEmptyListPlaysNothing() throws Exception {
        // An empty list still builds a player, but it loads nothing, shows no title, records no
        // history and raises no toast.
        PlayerActivity player = launch(new ArrayList<>(), new ArrayList<>(), 0, false, false, null, false, null, false, null);
        idle(500);
        assertNotNull(player.player);
        assertEquals(0, player.player.getMediaItemCount());
        assertEquals(View.GONE, player.titleView.getVisibility());
        assertTrue(PlaybackProgress.history(app).isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void j37ResumeDialogSavedPositionAndHistory() throws Exception {
        String url = STREAMS + "convoi.mp4";
        // Saves 12 000 ms of a 30 000 ms item, which the dialog formats as minutes and seconds:
        // 0:12.
        PlaybackProgress.save(app, url, 12_000, 30_000);
        PlayerActivity player = launch(Arrays.asList(url), Arrays.asList("Le Convoi"), 0, false, false,
                Arrays.asList("https://media.example/posters/convoi.png"), false, null, false, null);

        // While the resume dialog is open, playWhenReady stays false, so nothing plays before a
        // choice is made.
        assertFalse("waits for a choice", player.player.getPlayWhenReady());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(viewWithText(root, "Le Convoi"));
        assertNotNull(viewWithText(root, "Vous vous étiez arrêté à 0:12."));
        viewWithText(root, "Reprendre à 0:12").performClick();
        // Resuming seeks to within 100 ms of the saved 12 000 ms.
        assertEquals(12_000, player.player.getCurrentPosition(), 100);
        assertTrue(player.player.getPlayWhenReady());

        VideoItem last = PlaybackProgress.history(app).get(0);
        assertEquals(url, last.key);
        assertEquals("Le Convoi", last.title);
        assertEquals("https://media.example/posters/convoi.png", last.image);
        // The history entry keeps the poster URL, and its section reads "Films" even though kind
        // was passed as null.
        assertEquals("Films", last.section);

        // Playing past 14 s, then stopping, must store a position in the open range (14 000, 30
        // 000), which shows the position is saved on stop.
        idleUntil(() -> player.player.getCurrentPosition() > 14_000);
        controller.pause().stop();
        long saved = PlaybackProgress.positionMs(app, url);
        assertTrue("position kept on stop: " + saved, saved > 14_000 && saved < 30_000);
        controller.destroy();
        controller = null;
    }

    @Test
    public void j37AutoResumesSilentlyAndStartOverForgetsThePosition() throws Exception {
        String url = STREAMS + "voisins.mp4";
        PlaybackProgress.save(app, url, 20_000, 30_000);
        // With auto true and kind "Films", the saved 20 000 ms is applied without a dialog, within
        // a 500 ms tolerance.
        PlayerActivity auto = launch(Arrays.asList(url), Arrays.asList("Les Voisins"), 0, false, false, null, false, "Films", true, null);
        assertNull("no dialog", ShadowDialog.getLatestDialog());
        assertEquals(20_000, auto.player.getCurrentPosition(), 500);
        assertTrue(auto.player.getPlayWhenReady());
        controller.pause().stop().destroy();

        PlayerActivity asked = launch(Arrays.asList(url), Arrays.asList("Les Voisins"), 0, false, false, null, false, "Films", false, null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The start-over button both seeks to 0 and resets the stored position to 0.
        viewWithText(root, "Recommencer").performClick();
        assertEquals(0, asked.player.getCurrentPosition(), 100);
        assertTrue(asked.player.getPlayWhenReady());
        assertEquals(0, PlaybackProgress.positionMs(app, url));
    }

    @Test
    public void j38NextItemWhenOneEndsAndTheLastStays() throws Exception {
        List<String> urls = urls("maison-s1e1.mp4", "maison-s1e2.mp4");
        PlayerActivity player = launch(urls, Arrays.asList("La Maison du Port S01E01", "La Maison du Port S01E02"), 0,
                false, false, null, false, "Séries", false, null);
        // With kind "Séries", the end of item 0 moves index to 1. The player still holds a single
        // item, because items are loaded one at a time.
        idleUntil(() -> player.index == 1);
        assertEquals(urls.get(1), playing(player));
        assertEquals(1, player.player.getMediaItemCount());
        assertEquals("La Maison du Port S01E02", title(player));
        idleUntil(() -> player.player.getPlaybackState() == Player.STATE_ENDED);
        // After the last item ends, the index stays at 1 and the same URL stays loaded, so the
        // list does not wrap.
        assertEquals("no wrap after the last", 1, player.index);
        assertEquals(urls.get(1), playing(player));
        List<VideoItem> history = PlaybackProgress.history(app);
        // History is newest first, and the finished first episode's saved position is reset to 0.
        assertEquals(urls.get(1), history.get(0).key);
        assertEquals(urls.get(0), history.get(1).key);
        assertEquals(0, PlaybackProgress.positionMs(app, urls.get(0)));
    }

    @Test
    public void anEndedItemKeepsThePositionOfAnotherItemWithTheSameTitle() throws Exception {
        // Two series both call their first episode "Épisode 1".
        String other = STREAMS + "heritiers-s1e1.mp4";
        // Seeds another URL with the same title and a saved position of 1 000 ms. When the
        // launched item ends, it must clear only its own URL's position and leave this one
        // untouched.
        PlaybackProgress.addHistory(app, new VideoItem(other, "Épisode 1", "", "Séries", "", false, 0L));
        PlaybackProgress.save(app, other, 1_000, 2_000);
        PlayerActivity player = launch(urls("renard-1.mp4"), Arrays.asList("Épisode 1"), 0, false, false, null, false, "Séries", false, null);
        idleUntil(() -> player.player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(1_000, PlaybackProgress.positionMs(app, other));
    }

    @Test
    public void j39ZappingWithDebounceAndEpgNowNext() throws Exception {
        // Keeps the test away from an hour boundary, so start, computed below, still matches the
        // programme the EPG reports when the title is read.
        AppTestSupport.awayFromTheHourEnd();
        PlayerActivity player = launchLive();
        assertEquals(NATIONALES.get(0), playing(player));
        // The stand-in's EPG (epg.json): Watania 1 airs "Le Grand Débat" this hour, then "Feuilleton : El Harba".
        long hour = 3600_000L, start = System.currentTimeMillis() / hour * hour;
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.FRANCE);
        String now = "▶ " + hm.format(new Date(start)) + " – " + hm.format(new Date(start + hour)) + "  Le Grand Débat";
        String next = "Ensuite " + hm.format(new Date(start + hour)) + "  Feuilleton : El Harba";
        // The title first shows only "1. " and the channel name. A line break appears once the EPG
        // lines are appended.
        idleUntil(() -> title(player).contains("\n"));
        assertEquals("1. Watania 1\n" + now + "\n" + next, title(player));

        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        // Two DPAD_DOWN presses move from index 0 to 2, and the 1-based title updates at once.
        assertEquals("3. Nessma", title(player));
        idle(400);
        // The stream has not switched after 400 ms but has after 500 ms, so the debounce delay
        // falls between those two values.
        assertEquals("nothing switched within the debounce", NATIONALES.get(0), playing(player));
        idle(100);
        assertEquals(NATIONALES.get(2), playing(player));
        assertEquals(2, player.index);

        // CHANNEL_UP and DPAD_UP both step back one channel: 2 goes to 1, then to 0, then wraps to
        // 2.
        key(player, KeyEvent.KEYCODE_CHANNEL_UP);
        idle(500);
        assertEquals(NATIONALES.get(1), playing(player));
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        idle(500);
        assertEquals(NATIONALES.get(0), playing(player));
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        idle(500);
        assertEquals("wraps to the last", NATIONALES.get(2), playing(player));

        // A swipe to the left on the touch surface: next channel (wraps to the first).
        View bar = player.findViewById(R.id.overlay_bar);
        // A leftward swipe from x 800 to x 200 with little vertical drift counts as next channel,
        // so index 2 wraps to 0. The title changes at once, and the stream changes after the
        // debounce.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 800, 300, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, 305, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 310, 0));
        assertEquals("1. Watania 1", title(player));
        idle(500);
        assertEquals(NATIONALES.get(0), playing(player));
    }

    @Test
    public void j40OverlayCategoriesAndChannels() throws Exception {
        PlayerActivity player = launchLive();
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, player.overlay.getVisibility());
        idleUntil(() -> player.overlayCats.getChildCount() > 0);
        idle(100);
        assertNotNull(viewWithText(player.overlayCats, "Favoris"));
        assertNotNull(viewWithText(player.overlayCats, "Nationales"));
        // On opening, the channel list already shows the launched category's channels.
        assertNotNull(viewWithText(player.overlayChannels, "Watania 2"));

        assertTrue(clickRow(player.overlayCats, "Sport"));
        idleUntil(() -> viewWithText(player.overlayChannels, "Sport Plus") != null);
        assertNull(viewWithText(player.overlayChannels, "Watania 2"));
        assertTrue(clickRow(player.overlayChannels, "Sport Plus"));
        // Picking a channel hides the overlay. The player then takes the chosen category: category
        // becomes "11", and titles holds only that category's single channel.
        assertEquals(View.GONE, player.overlay.getVisibility());
        assertEquals(STREAMS + "sportplus.ts", playing(player));
        assertEquals("11", player.category);
        assertEquals(Arrays.asList("Sport Plus"), player.titles);
    }

    @Test
    public void aLockedCategoryAsksThePinAndAnEmptyOneShowsNoChannel() throws Exception {
        PlayerActivity player = launchLive();
        // KEYCODE_MENU opens the same overlay as DPAD_CENTER.
        key(player, KeyEvent.KEYCODE_MENU);
        idleUntil(() -> player.overlayCats.getChildCount() > 0);
        idle(100);
        assertTrue(clickRow(player.overlayCats, "Vide"));
        // An empty category is judged only after its loading indicator is gone, so zero rows does
        // not just mean the fetch is still running.
        idleUntil(() -> player.overlayProgress.getVisibility() == View.GONE);
        idle(100);
        assertEquals(0, player.overlayChannels.getChildCount());

        // The locked category's label may or may not carry a prefix, so either form is accepted.
        assertTrue(clickRow(player.overlayCats, "🔒 Adultes XXX") || clickRow(player.overlayCats, "Adultes XXX"));
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        typePin(pin, "1234");
        idle(400);
        // A wrong PIN keeps the dialog open and loads no channels. The PIN accepted afterwards
        // lists them.
        assertTrue("wrong PIN: still asked", pin.isShowing());
        assertNull(viewWithText(player.overlayChannels, "Nuit"));
        typePin(pin, "0000");
        idleUntil(() -> viewWithText(player.overlayChannels, "Nuit") != null);
        assertNotNull(viewWithText(player.overlayChannels, "Nuit"));
    }

    @Test
    public void j41PictureFormatCycleIsSaved() throws Exception {
        PlayerActivity player = launchLive();
        int[] expected = {AspectRatioFrameLayout.RESIZE_MODE_ZOOM, AspectRatioFrameLayout.RESIZE_MODE_FILL,
                AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, AspectRatioFrameLayout.RESIZE_MODE_FIT};
        String[] labels = {"Zoom", "Remplir", "Largeur fixe", "Adapter"};
        for (int i = 0; i < 4; i++) {
            key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
            // Each DPAD_RIGHT saves the next index modulo 4. Tracing the expected modes, stored 1
            // is ZOOM, 2 is FILL, 3 is FIXED_WIDTH and 0 is FIT.
            assertEquals((i + 1) % 4, app.getSharedPreferences("samiptv", 0).getInt("resize_mode", -1));
            assertEquals(expected[i], player.playerView.getResizeMode());
            assertEquals("Format : " + labels[i], title(player));
        }
        // A fifth press stores 1 again, so the relaunch must start in ZOOM from the saved
        // preference.
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        controller.pause().stop().destroy();
        PlayerActivity again = launchLive();
        assertEquals("the saved format applies at start", AspectRatioFrameLayout.RESIZE_MODE_ZOOM, again.playerView.getResizeMode());
    }

    @Test
    public void j42AFailingStreamToastsTheErrorName() throws Exception {
        launch(urls("coupee.ts"), Arrays.asList("Chaîne coupée"), 0, true, false, null, false, null, false, null);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Erreur de lecture (ERROR_CODE_IO_BAD_HTTP_STATUS)", ShadowToast.getTextOfLatestToast());
        // A bad HTTP status ends in a toast naming the error code, and no other activity is
        // started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void installVlc() throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName vlc = new ComponentName("org.videolan.vlc", "org.videolan.vlc.StartActivity");
        pm.addActivityIfNotPresent(vlc);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataType("video/*");
        pm.addIntentFilterForActivity(vlc, filter);
    }

    @Test
    public void j42AnUnreadableStreamHandsOverToTheExternalPlayerOnce() throws Exception {
        installVlc();
        // A container no extractor of the built-in player reads: the same branch as a decoder error.
        PlayerActivity player = launch(urls("inconnu.mkv"), Arrays.asList("Format inconnu"), 0, false, false, null, false, null, false, null);
        // An array cell lets the lambda keep the Intent it popped, because a local variable
        // captured by a lambda cannot be reassigned.
        Intent[] external = new Intent[1];
        idleUntil(() -> (external[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(external[0]);
        assertEquals(Intent.ACTION_VIEW, external[0].getAction());
        assertEquals("org.videolan.vlc", external[0].getPackage());
        assertEquals(STREAMS + "inconnu.mkv", external[0].getDataString());
        assertEquals("Format inconnu", external[0].getStringExtra("title"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Lecture avec "));
        // The handover leaves the built-in player idle, and the toast names the app that took
        // over.
        assertEquals(Player.STATE_IDLE, player.player.getPlaybackState());

        // Back in the app, the same item fails again: now only the error is shown.
        ShadowToast.reset();
        // Stopping and restarting replays the same item. Because the handover already happened
        // once, this failure only toasts its error code and starts nothing.
        controller.pause().stop().start().resume();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Erreur de lecture (ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void externalPlayerModeAlwaysSendsVideosToTheChosenApp() throws Exception {
        // Mode 1 is the stored player mode under which videos are sent to an external app whenever
        // one resolves.
        app.getSharedPreferences("samiptv_player", 0).edit().putInt("mode", 1).apply();
        // No player app installed: the built-in player.
        ActivationService.playVideo(app, urls("convoi.mp4"), Arrays.asList("Le Convoi"), 0, false, false, null, null, false, null, false, null, false);
        // No external app is installed yet, so the built-in player is still started.
        assertEquals(PlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        installVlc();
        ActivationService.playVideo(app, NATIONALES, NATIONALES_TITLES, 1, true, false, null, "10", false, null, false, NATIONALES_EPG, false);
        Intent external = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("org.videolan.vlc", external.getPackage());
        // The external Intent carries the chosen index's URL and title, and no PlayerActivity
        // Intent follows it.
        assertEquals(NATIONALES.get(1), external.getDataString());
        assertEquals("Watania 2", external.getStringExtra("title"));
        assertNull("no PlayerActivity", shadowOf(app).getNextStartedActivity());

        // Audio stays in the app.
        launch(urls("radio-medina.mp3"), Arrays.asList("Radio Medina"), 0, false, true, null, false, null, false, null);
    }

    @Test
    public void j43AudioOnlyShowsTheArtworkAndKeepsNoPosition() throws Exception {
        String url = STREAMS + "radio-medina.mp3";
        PlayerActivity player = launch(Arrays.asList(url), Arrays.asList("Radio Medina"), 0, false, true,
                Arrays.asList("https://media.example/art/radio-medina.png"), false, null, false, null);
        assertEquals(url, playing(player));
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.audioArt.getVisibility());
        // The audio layout shows its own art view instead of PlayerView's artwork, and keeps the
        // controls up.
        assertFalse(player.playerView.getUseArtwork());
        assertTrue("controls stay up", player.playerView.isControllerFullyVisible());
        assertEquals("Radio Medina", title(player));
        idleUntil(() -> player.audioArt.getDrawable() instanceof BitmapDrawable);
        // Waits until the image URL is decoded into a bitmap, then compares its corner pixel with
        // the colour of the served image.
        assertEquals(0xFF2E7D32, ((BitmapDrawable) player.audioArt.getDrawable()).getBitmap().getPixel(0, 0));
        idle(4500);
        // Unlike video, where the title hides after 4 s, the audio title is still visible after
        // 4.5 s, and no history entry is written.
        assertEquals("the title stays", View.VISIBLE, player.titleView.getVisibility());
        assertTrue("no history without resume", PlaybackProgress.history(app).isEmpty());
    }
}
