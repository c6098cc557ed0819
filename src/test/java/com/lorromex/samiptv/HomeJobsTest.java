/*
 * Robolectric tests of the Home and Kids screens at a landscape tablet size, each starting from a
 * signed-in session, a downloaded app config, an activated code and a chosen profile prepared in
 * setUp. The tests start an activity through startHome or a controller, wait on the main looper
 * with idle or idleUntil until asynchronous loads show up in views, and then check what the next
 * started Intent carries. Shared preferences and static singletons carry state between the setup
 * and the activity, so each write is committed before the activity is built. Small helpers count
 * visible texts, force a RecyclerView to lay out its items, and switch the window to touch mode.
 */
package com.lorromex.samiptv;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.PlaybackProgress;
import app.ui2.ActivationService;
import app.ui2.Profile;
import app.ui2.ProfileStore;
import app.ui2.ShowRepository;
import app.ui2.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static com.lorromex.samiptv.AppTestSupport.idle;
import static com.lorromex.samiptv.AppTestSupport.idleUntil;
import static com.lorromex.samiptv.AppTestSupport.nextStarted;
import static com.lorromex.samiptv.AppTestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J20-J29: Home and Kids screens, behind the check (the test sets the session and a current profile). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HomeJobsTest {

    /**
     * Application context used to write the shared preferences that the activities read when they
     * start.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        stubs.StandIn.start();
        context = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn();
        // The update check (J18) is another job: Home skips it when it already ran in this process.
        ActivationService.updateCheckStarted = true;
        // ShowRepository is a static singleton that outlives a single test in the same JVM, so its
        // cache is cleared to keep one test's shows out of the next.
        ShowRepository.INSTANCE.setCachedItems(null);
        // As the splash does behind the check: the app config from app-host.example/app/app.json.
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> ActivationService.downloadConfig(context, cont)));
        // As a login would: the activated code.
        context.getSharedPreferences("samiptv", Context.MODE_PRIVATE).edit()
                .putString("code", "123456").putString("last_code", "123456").commit();
        // The profile added here is a regular (non-kids) one, and its initial is what the profile
        // button is expected to show in the first Home test.
        choose(ProfileStore.addProfile(context, "Sami", false, null));
    }

    /** The profile picked on the Profiles screen (ActivityActionHandler writes it as current). */
    private void choose(Profile profile) {
        // commit() writes synchronously, so an activity built right after this call already sees
        // the new current profile id.
        context.getSharedPreferences("samiptv_profiles", Context.MODE_PRIVATE).edit().putString("current", profile.id).commit();
    }

    private static ActivityController<HomeActivity> startHome() {
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // its views exist and its first loads are queued before the test inspects it.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
    }

    /**
     * Clicks a view by id and returns the Intent started in response; the tests treat a null
     * result as "nothing was started".
     */
    private static Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return nextStarted(activity);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The decor view is the root of the dialog's whole view tree, so text searches from it cover
     * the title, the body and the buttons.
     */
    private static View dialogRoot(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * Counts the TextViews under root whose text equals the given string exactly. isShown() is
     * false when any ancestor is hidden, so a badge on a GONE tile is not counted. For example, a
     * dialog with three unread messages, each with a "new" pill, returns 3.
     */
    private static int countTexts(View root, String text) {
        int n = root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) n += countTexts(((ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }

    /** The rail's laid-out item views. */
    private static List<View> railItems(RecyclerView rail) {
        // A RecyclerView creates item views only during layout, so it is measured at an exact
        // 1920-pixel width and at most 400 pixels high and then laid out. Only items that fit in
        // that width become children, which is what the tests count.
        rail.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rail.layout(0, 0, 1920, rail.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rail.getChildCount(); i++) out.add(rail.getChildAt(i));
        return out;
    }

    /** The device switches to touch mode, as on a first touch of the screen. */
    private static void enterTouchMode(android.app.Activity activity) throws Exception {
        // ensureTouchModeLocally is a hidden method of the framework's ViewRootImpl, reached by
        // reflection; if it is renamed, getDeclaredMethod throws and the test fails before any
        // assertion. The final assert confirms that the switch took effect.
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        java.lang.reflect.Method ensure = root.getClass().getDeclaredMethod("ensureTouchModeLocally", boolean.class);
        ensure.setAccessible(true);
        ensure.invoke(root, true);
        assertTrue(activity.getWindow().getDecorView().isInTouchMode());
    }

    // ── J20 ─────────────────────────────────────────────────────────────────────────────────

    @Test
    public void tilesAndButtonsOpenTheirScreensWithTheirExtras() {
        HomeActivity home = startHome().get();
        // Each row holds a view id, the activity class expected to start, and the expected "mode"
        // extra. null means the extra must be absent, since getStringExtra returns null then. The
        // emissions tiles all open EmissionsActivity and differ only by their mode.
        Object[][] tiles = {
                {R.id.home_tab_live, BrowseActivity.class, "live"},
                {R.id.home_tab_vod, BrowseActivity.class, "vod"},
                {R.id.home_tab_series, BrowseActivity.class, "series"},
                {R.id.home_tab_quran, QuranActivity.class, null},
                {R.id.home_tab_emissions, EmissionsActivity.class, null},
                {R.id.home_tab_musique, EmissionsActivity.class, "musique"},
                {R.id.home_tab_cuisine, EmissionsActivity.class, "cuisine"},
                {R.id.home_tab_podcasts, EmissionsActivity.class, "podcasts"},
                {R.id.home_tab_academy, AcademyActivity.class, null},
                {R.id.home_tab_radio, OnlineBrowseActivity.class, "radio"},
                {R.id.btn_home_top, NouveautesActivity.class, null},
                {R.id.btn_settings, SettingsActivity.class, null},
                {R.id.profile_button, SettingsActivity.class, null},
        };
        for (Object[] tile : tiles) {
            // Checking isShown before the click makes a hidden tile fail here instead of as a
            // confusing Intent mismatch.
            assertTrue(home.findViewById((Integer) tile[0]).isShown());
            Intent next = click(home, (Integer) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            assertEquals(tile[2], next.getStringExtra("mode"));
        }
        // The profile button shows the current profile's initial.
        assertEquals("S", ((TextView) home.findViewById(R.id.profile_avatar)).getText().toString());
    }

    // ── J21 ─────────────────────────────────────────────────────────────────────────────────

    @Test
    public void messagesBadgeCountsUnreadAndTheDialogMarksThemSeen() throws Exception {
        // m2 is already marked seen, so of m1, m2, m3 and c1 only three are unread; that is the
        // badge value expected below.
        context.getSharedPreferences("samiptv_messages", Context.MODE_PRIVATE).edit()
                .putStringSet("seen", new HashSet<>(Arrays.asList("m2"))).commit();
        HomeActivity home = startHome().get();
        TextView badge = home.findViewById(R.id.msg_badge);
        // The messages load asynchronously, and the badge becomes visible only once they arrive.
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        // messages.json for this code (m1, m2, m3; not m4 of another code) and the code's own c1 from rvapi.
        assertEquals("3", badge.getText().toString());

        home.findViewById(R.id.msg_button).performClick();
        Dialog dialog = latestDialog();
        View root = dialogRoot(dialog);
        assertNotNull(viewWithText(root, "Votre abonnement"));
        assertNotNull(viewWithText(root, "Bienvenue sur SamIPTV"));
        assertNotNull(viewWithText(root, "Maintenance dimanche"));
        assertNotNull(viewWithText(root, "Offre fidélité"));
        assertNull(viewWithText(root, "Réservé au code 999999"));
        // The pill count matches the unread count, so m2 (already seen) must appear without a
        // pill.
        assertEquals("one 'new' pill per unread message", 3, countTexts(root, home.getString(R.string.msgs_new)));

        dialog.dismiss();
        // Dismissal is followed by a short idle so that the seen set and the badge are updated
        // before they are read.
        idle(100);
        // The stored set is the earlier seen id plus every id shown in the dialog, c1 included.
        assertEquals(new HashSet<>(Arrays.asList("c1", "m1", "m2", "m3")),
                context.getSharedPreferences("samiptv_messages", Context.MODE_PRIVATE).getStringSet("seen", null));
        assertEquals(View.GONE, badge.getVisibility());
    }

    // ── J22 ─────────────────────────────────────────────────────────────────────────────────

    @Test
    public void clockDateAndWeatherOfTheChosenCity() throws Exception {
        // The city is written before Home starts so that the very first weather fetch uses it.
        new app.ui2.PrefsStore(context).prefs.edit().putString("weather_city", "Sfax").commit();
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        TextView weather = home.findViewById(R.id.overlay_text);
        // The weather text arrives after a network fetch; waiting for the city suffix avoids
        // reading an empty or stale value.
        idleUntil(() -> weather.getText().toString().endsWith("Sfax"));
        // met.no's nearest point to Sfax: 24.6 °C, partly cloudy.
        assertEquals("\u26c5 25°C  Sfax", weather.getText().toString());
        // The header clock must be two-digit hours and minutes separated by a colon.
        assertTrue(((TextView) home.findViewById(R.id.header_title)).getText().toString().matches("\\d\\d:\\d\\d"));
        // French day and month names come out in lower case from SimpleDateFormat, so the test
        // capitalizes the first letter before comparing it with the subtitle.
        String today = new SimpleDateFormat("EEEE d MMMM", Locale.FRANCE).format(new Date());
        assertEquals(today.substring(0, 1).toUpperCase(Locale.FRANCE) + today.substring(1),
                ((TextView) home.findViewById(R.id.header_subtitle)).getText().toString());

        // Another city chosen in Settings: the next return to Home fetches its weather at once.
        home.getStore().prefs.edit().putString("weather_city", "Djerba").commit();
        // A pause and resume pair stands for returning to Home from Settings; the test expects a
        // fetch for the new city without waiting for the usual interval.
        controller.pause().resume();
        idleUntil(() -> weather.getText().toString().endsWith("Djerba"));
        assertEquals("\ud83c\udf24\ufe0f 26°C  Djerba", weather.getText().toString());
    }

    @Test
    public void weatherOfACityTheServiceDoesNotCoverShowsTheCityAndRetriesSooner() throws Exception {
        new app.ui2.PrefsStore(context).prefs.edit().putString("weather_city", "Montréal").commit();
        HomeActivity home = startHome().get();
        TextView weather = home.findViewById(R.id.overlay_text);
        idleUntil(() -> weather.getText().length() > 0);
        // On a failed fetch only the city name is shown, with no icon or temperature.
        assertEquals("Montréal", weather.getText().toString());
        // The failed fetch moves the stamp 25 min back: the next try comes 5 min later, not 30.
        long age = System.currentTimeMillis() - home.getWeatherStamp();
        // The one-minute window leaves room for the time the test itself takes between the failure
        // and this check.
        assertTrue("stamp age " + age, age >= 25 * 60_000L && age < 26 * 60_000L);
    }

    // ── J23 ─────────────────────────────────────────────────────────────────────────────────

    @Test
    public void nouveautesBadgeAndCounterOfUnseenReleases() throws Exception {
        // Last visit of the releases screen at midnight today (the profile's own key).
        context.getSharedPreferences("samiptv_nouveautes", Context.MODE_PRIVATE).edit()
                .putLong("seen" + ProfileStore.getProfileSuffix(context),
                        java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()).commit();
        HomeActivity home = startHome().get();
        View badge = home.findViewById(R.id.update_home);
        TextView counter = home.findViewById(R.id.nouveautesCounter);
        // The counter is filled asynchronously, and the test waits for it before reading both
        // views.
        idleUntil(() -> counter.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Of the releases of today, yesterday and days before, only today's came after the last visit.
        assertEquals("1", counter.getText().toString());
    }

    // ── J24 ─────────────────────────────────────────────────────────────────────────────────

    @Test
    public void featuredEventBannerOpensTheEvent() throws Exception {
        HomeActivity home = startHome().get();
        View banner = home.findViewById(R.id.featured_banner);
        idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        // The first active event of events.json (the finished one is skipped).
        assertEquals("CAN 2025", ((TextView) home.findViewById(R.id.featured_title)).getText().toString());
        assertEquals("Tous les matchs en direct", ((TextView) home.findViewById(R.id.featured_desc)).getText().toString());
        assertEquals("\u26bd", ((TextView) home.findViewById(R.id.featured_badge)).getText().toString());
        // The live tile's up-focus target is the banner, so a remote's up key from the tile row
        // reaches the event.
        assertEquals(R.id.featured_banner, home.findViewById(R.id.home_tab_live).getNextFocusUpId());

        Intent next = click(home, R.id.featured_banner);
        assertEquals(EventActivity.class.getName(), next.getComponent().getClassName());
        // The event is identified by its id extra, not by its title.
        assertEquals("can-2025", next.getStringExtra("id"));
    }

    // ── J25 ─────────────────────────────────────────────────────────────────────────────────

    @Test
    public void rubriqueRailsOfTheCodeOpenTheRubrique() throws Exception {
        HomeActivity home = startHome().get();
        LinearLayout rows = home.findViewById(R.id.category_rows);
        idleUntil(() -> viewWithText(rows, "Pour vous") != null);
        // One title and one rail per group, in file order; the code's own rubrique comes from rvapi.
        assertEquals(6, rows.getChildCount());
        assertEquals("À la une", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Jeunesse", ((TextView) rows.getChildAt(2)).getText().toString());
        assertEquals("Pour vous", ((TextView) rows.getChildAt(4)).getText().toString());
        // The first group's rail is child 1, right after its title.
        List<View> top = railItems((RecyclerView) rows.getChildAt(1));
        assertEquals("the rubrique of another code (club) is left out", 2, top.size());
        assertNotNull(viewWithText(top.get(0), "Spécial Ramadan"));
        assertNotNull(viewWithText(top.get(1), "Sport"));

        top.get(0).performClick();
        Intent next = nextStarted(home);
        assertEquals(RubriqueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ramadan", next.getStringExtra("id"));
    }

    @Test
    public void kidsProfileOnHomeGetsNoEventNorKidsHiddenRubrique() throws Exception {
        choose(ProfileStore.addProfile(context, "Lina", true, null));
        HomeActivity home = startHome().get();
        LinearLayout rows = home.findViewById(R.id.category_rows);
        idleUntil(() -> viewWithText(rows, "Pour vous") != null);
        List<View> top = railItems((RecyclerView) rows.getChildAt(1));
        // The regular profile sees two items in this rail; the kids profile sees only one.
        assertEquals(1, top.size());
        assertNotNull(viewWithText(top.get(0), "Spécial Ramadan"));
        // The banner stays GONE for a kids profile even though an active event exists.
        assertEquals(View.GONE, home.findViewById(R.id.featured_banner).getVisibility());
    }

    // ── J26 ─────────────────────────────────────────────────────────────────────────────────

    @Test
    public void continueRailResumesInThePlayersAndLongPressRemoves() throws Exception {
        String film = "https://media.example/streams/poursuite.mp4";
        // What the players saved: history entries and their positions (the last one was finished).
        PlaybackProgress.addHistory(context, new VideoItem("https://media.example/streams/convoi.mp4", "Le Convoi", "", "Films", "", false, 0));
        PlaybackProgress.addHistory(context, new VideoItem("yt:abc123", "Recette du couscous", "https://i.ytimg.com/vi/abc123/hqdefault.jpg", "cuisine", "abc123", false, 0));
        PlaybackProgress.addHistory(context, new VideoItem(film, "La Poursuite", "https://media.example/posters/poursuite.png", "Films", "", false, 0));
        // 30 minutes watched of 90 leaves 60, which the rail is expected to show as one hour and
        // zero minutes.
        PlaybackProgress.save(context, film, 30 * 60_000L, 90 * 60_000L);
        // 1 minute of 10 watched for the video entry, keyed by its yt-prefixed id.
        PlaybackProgress.save(context, "yt:abc123", 60_000L, 600_000L);

        HomeActivity home = startHome().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.continue_section).getVisibility());
        List<View> items = railItems(home.findViewById(R.id.continue_rail));
        // Three history entries exist, yet the rail shows two, because the first entry has no
        // saved position.
        assertEquals(2, items.size());
        // The most recently added entry comes first in the rail.
        assertNotNull(viewWithText(items.get(0), "La Poursuite"));
        assertNotNull(viewWithText(items.get(0), "Reste 1 h 00"));

        items.get(0).findViewById(R.id.container).performClick();
        Intent player = nextStarted(home);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives single-item lists of URLs and titles, plus the history entry's kind.
        assertEquals(Arrays.asList(film), player.getStringArrayListExtra("urls"));
        assertEquals(Arrays.asList("La Poursuite"), player.getStringArrayListExtra("titles"));
        assertEquals("Films", player.getStringExtra("kind"));
        assertTrue(player.getBooleanExtra("auto", false));
        assertFalse(player.getBooleanExtra("live", true));

        items.get(1).findViewById(R.id.container).performClick();
        Intent youtube = nextStarted(home);
        assertEquals(YouTubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
        // For the video entry the player gets the bare id (the last VideoItem argument) and the
        // entry's section.
        assertEquals(Arrays.asList("abc123"), youtube.getStringArrayListExtra("ids"));
        assertEquals("cuisine", youtube.getStringExtra("section"));

        // A long press asks for confirmation in a dialog that names the entry before anything is
        // removed.
        items.get(1).findViewById(R.id.container).performLongClick();
        Dialog confirm = latestDialog();
        assertNotNull(viewWithText(dialogRoot(confirm), "Recette du couscous"));
        confirm.findViewById(R.id.dlg_btn_positive).performClick();
        idle(100);
        // The rail drops from two items to one.
        assertEquals(1, railItems(home.findViewById(R.id.continue_rail)).size());
        // History goes from three entries to two, so the removal deletes the entry from history as
        // well, not only from the rail.
        assertEquals(2, PlaybackProgress.history(context).size());
    }

    // ── J27 ─────────────────────────────────────────────────────────────────────────────────

    @Test
    public void backAsksToQuitAndQuitOpensGoodbye() {
        HomeActivity home = startHome().get();
        home.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The negative button closes the dialog and starts nothing.
        dialog.findViewById(R.id.dlg_btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(home));

        home.getOnBackPressedDispatcher().onBackPressed();
        Dialog again = latestDialog();
        again.findViewById(R.id.dlg_btn_positive).performClick();
        assertFalse(again.isShowing());
        Intent next = nextStarted(home);
        assertEquals(GoodbyeActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared with equality, so the Intent must carry exactly these two flags,
        // which clear the back stack behind the goodbye screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    // ── J28 ─────────────────────────────────────────────────────────────────────────────────

    @Test
    public void homeRecreatesOnProfileEditsAndTilesDriveTheBackground() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        // The theme list is indexed like the tiles, with index 1 being the VOD tile, and its bg
        // resources are compared with the current background.
        List<app.ui2.Theme> items = home.items();
        // With the remote (no touch mode) a focused tile takes the background of its theme and
        // the carousel stays put.
        View vod = home.findViewById(R.id.home_tab_vod);
        assertTrue(vod.requestFocus());
        assertEquals(1, home.getFocusIndex());
        assertEquals(R.drawable.home_vod, home.getCurrentBgRes());
        // More than 5 seconds pass without the focus moving, because the window is not in touch
        // mode.
        idle(5100);
        assertEquals(1, home.getFocusIndex());
        // On a touch screen the carousel moves on every 5 s.
        enterTouchMode(home);
        idle(5000);
        // Each 5-second step in touch mode moves the carousel forward one tile, from 1 to 2 and
        // then to 3.
        assertEquals(2, home.getFocusIndex());
        assertEquals(items.get(2).bg, home.getCurrentBgRes());
        idle(5000);
        assertEquals(3, home.getFocusIndex());

        // Back on Home with the profiles unchanged: the same screen; edited elsewhere (Settings): rebuilt.
        controller.pause().resume();
        // Resuming with the profiles unchanged keeps the same activity instance alive.
        assertFalse(home.isDestroyed());
        controller.pause();
        // The few milliseconds separate the profile edit in time from Home's pause.
        Thread.sleep(5);
        ProfileStore.addProfile(context, "Invité", false, null);
        controller.resume();
        idle(100);
        // Adding a profile while Home was paused makes the resume destroy and rebuild the
        // activity; the controller then returns the new instance.
        assertTrue(home.isDestroyed());
        HomeActivity rebuilt = controller.get();
        assertTrue(rebuilt != home);
        assertEquals(View.VISIBLE, rebuilt.findViewById(R.id.home_tab_live).getVisibility());
    }

    @Test
    public void profileSectionsLimitTilesRubriquesAndNewBadges() throws Exception {
        Profile limited = ProfileStore.addProfile(context, "Ados", false, null);
        // Keeps the id, name, colour, cats and known values, and replaces the section set with vod
        // and academy only.
        ProfileStore.updateProfile(context, new Profile(limited.id, limited.name, limited.color, false,
                new HashSet<>(Arrays.asList("vod", "academy")), limited.cats, null, limited.known));
        choose(limited);
        HomeActivity home = startHome().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_tab_vod).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_tab_live).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_tab_radio).getVisibility());
        // The config marks radio and academy new: only the shown academy tile wears the badge.
        assertEquals(1, countTexts(home.findViewById(R.id.home_root), home.getString(R.string.badge_new)));
        assertNotNull(viewWithText(home.findViewById(R.id.home_tab_academy), home.getString(R.string.badge_new)));
        // "rubriques" is not among the sections: no rails even after the sync.
        android.content.SharedPreferences cache = context.getSharedPreferences("samiptv_rubriques", Context.MODE_PRIVATE);
        // The "json" key appears in the cache once the rubriques sync has finished; the extra idle
        // then lets any UI update that follows the sync run before the check.
        idleUntil(() -> cache.contains("json"));
        idle(200);
        assertEquals(View.GONE, home.findViewById(R.id.category_rows).getVisibility());
    }

    // ── J29 ─────────────────────────────────────────────────────────────────────────────────

    @Test
    public void kidsTilesOpenTheirScreensAndSettingsNeedTheParentalPin() throws Exception {
        choose(ProfileStore.addProfile(context, "Lina", true, null));
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class, new Intent(context, KidsActivity.class)).setup().get();
        Object[][] tiles = {
                {R.id.kids_live, BrowseActivity.class, "live"},
                {R.id.kids_vod, BrowseActivity.class, "vod"},
                {R.id.kids_series, BrowseActivity.class, "series"},
                {R.id.kids_cartoons, EmissionsActivity.class, "kids_cartoons"},
                {R.id.kids_academy, AcademyActivity.class, null},
                {R.id.kids_songs, EmissionsActivity.class, "kids_songs"},
                {R.id.kids_quran, QuranActivity.class, null},
        };
        for (Object[] tile : tiles) {
            Intent next = click(kids, (Integer) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            assertEquals(tile[2], next.getStringExtra("mode"));
            // Only tiles that open BrowseActivity carry kids=true; for the other screens the extra
            // is absent and reads as false.
            assertEquals(BrowseActivity.class.equals(tile[1]), next.getBooleanExtra("kids", false));
        }

        kids.findViewById(R.id.kids_settings).performClick();
        Dialog pin = latestDialog();
        // split("") on a string of digits yields one string per digit, and each digit key in the
        // PIN dialog is clicked in order.
        for (String d : "1234".split("")) viewWithText(dialogRoot(pin), d).performClick();
        idle(300);
        // After a wrong PIN the dialog stays open and no screen starts.
        assertTrue("a wrong PIN keeps the dialog", pin.isShowing());
        assertNull(nextStarted(kids));
        // In this setup 0000 is the PIN the dialog accepts.
        for (String d : "0000".split("")) viewWithText(dialogRoot(pin), d).performClick();
        idle(300);
        Intent next = nextStarted(kids);
        assertEquals(ProfilesActivity.class.getName(), next.getComponent().getClassName());
        // Opening the profiles screen also finishes the kids screen.
        assertTrue(kids.isFinishing());
    }
}
