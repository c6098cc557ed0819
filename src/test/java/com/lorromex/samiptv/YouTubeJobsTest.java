/*
 * Drives the app's YouTube-based screens under Robolectric in a landscape TV-sized configuration,
 * with stubs.StandIn started before each test, and checks what each screen shows and which intents
 * it starts. The helpers read row labels from RecyclerViews, search the view tree by type, type
 * digits on the PIN keypad dialog, and bring the player to its ready state by firing network
 * callbacks and then calling the player library's JavaScript bridge as the page would. The player
 * tests read the last javascript: URL loaded into the WebView to see which command the activity
 * sent to the IFrame page. Shared preferences and PlaybackProgress carry state from one activity
 * to the next within a test, so the order of steps inside each test matters.
 */
package com.lorromex.samiptv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.data.PlaybackProgress;
import app.ui2.ActivationService;
import app.ui2.Video;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static com.lorromex.samiptv.AppTestSupport.idle;
import static com.lorromex.samiptv.AppTestSupport.idleUntil;
import static com.lorromex.samiptv.AppTestSupport.nextStarted;
import static com.lorromex.samiptv.AppTestSupport.signIn;
import static com.lorromex.samiptv.AppTestSupport.viewWithText;
import static com.lorromex.samiptv.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J47-J52: the YouTube-based screens (Emissions catalogues, Academy, Rubrique, Event) on the
 * stand-in's catalogues and YouTube feeds, and the YouTube player up to the IFrame player: the
 * test reads the JavaScript calls the player hands to its WebView and sends the page's events
 * through the library's JavaScript bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class YouTubeJobsTest {

    /**
     * The application context, used to read the shared preferences and PlaybackProgress data that
     * the activities write.
     */
    private Context context;

    @Before
    public void setUp() {
        // Started before any activity is built, because every screen in these tests loads its
        // catalogues and feeds from it.
        stubs.StandIn.start();
        context = RuntimeEnvironment.getApplication();
    }

    // ── helpers ──────────────────────────────────────────────────────────────────────────────

    /** The label of each shown row of a list (title, category label or live channel name). */
    private static List<String> rows(RecyclerView list) {
        // Only attached children are counted, so rows scrolled out of view at the configured
        // screen size are not in the list.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(label(list.getChildAt(i)));
        return out;
    }

    private static String label(View row) {
        // The ids are tried in order and the first one that resolves to a TextView wins. The row
        // itself may be that view, as with category rows. A row with none of the ids yields null
        // and shows up as null in rows().
        for (int id : new int[]{R.id.title, R.id.label, R.id.live_name}) {
            View v = row.getId() == id ? row : row.findViewById(id);
            if (v instanceof TextView) return ((TextView) v).getText().toString();
        }
        return null;
    }

    /**
     * Because the match uses text.equals, a row whose label is null never matches. A miss throws
     * with every visible label, so the failure shows what the screen held.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(label(list.getChildAt(i)))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /**
     * Depth-first search that checks the root itself first and returns the first match in child
     * order, or null when the tree has none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A null mode adds no extra, which opens the default catalogue titled "Émissions".
     */
    private static EmissionsActivity openEmissions(String mode) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmissionsActivity.class);
        if (mode != null) intent.putExtra("mode", mode);
        return openEmissions(intent);
    }

    /**
     * The activity hides its progress view when loading ends. The extra 200 ms idle lets the lists
     * settle after that before rows are read.
     */
    private static EmissionsActivity openEmissions(Intent intent) throws InterruptedException {
        EmissionsActivity a = Robolectric.buildActivity(EmissionsActivity.class, intent).setup().get();
        idleUntil(() -> a.progress.getVisibility() == View.GONE);
        idle(200);
        return a;
    }

    private static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.grid);
    }

    private static RecyclerView categories(Activity a) {
        return a.findViewById(R.id.act_cat_list);
    }

    /** Types on the PIN dialog's keypad. */
    private static void typePin(String pin) throws InterruptedException {
        // Clicks go to the most recently shown dialog, so this works only while the PIN dialog is
        // the latest one. Each digit is pressed by finding the keypad view whose text is that
        // single character.
        Dialog pinDialog = ShadowDialog.getLatestDialog();
        for (char c : pin.toCharArray()) viewWithText(pinDialog.getWindow().getDecorView(), String.valueOf(c)).performClick();
        idle(400);
    }

    /**
     * The player's WebView once the network is up (the player waits for it), with the page's
     * JavaScript bridge: the page's "API ready" and "ready" events are sent through it.
     */
    private static WebView readyPlayer(YouTubePlayerActivity player) throws InterruptedException {
        // The player waits for connectivity, so every registered network callback is told that a
        // network is available.
        ConnectivityManager cm = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The loop runs over a copy, so a callback that registers or unregisters while handling
        // onAvailable cannot disturb the iteration.
        for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            cb.onAvailable(ShadowNetwork.newInstance(1));
        }
        idle(100);
        // The WebView is looked up only after the network is up, since the player waits for it
        // before it takes part.
        WebView web = find(player.getWindow().getDecorView(), WebView.class);
        YouTubePlayerBridge bridge = bridge(web);
        // The API-ready event goes first and ready second, the same order the page sends them. The
        // activity issues its first loadVideo only after ready.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        idle(100);
        return web;
    }

    private static YouTubePlayerBridge bridge(WebView web) {
        // The player registers this object as a JavaScript interface under that name.
        // Robolectric's shadow hands it back, so the test can call the same methods the page's
        // script calls.
        return (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
    }

    private static String lastJs(WebView web) {
        // The player sends each command by loading a javascript: URL, so the last loaded URL is
        // the latest command, for example javascript:seekTo(100.5).
        return shadowOf(web).getLastLoadedUrl();
    }

    // ── J47 ──────────────────────────────────────────────────────────────────────────────────

    /** J47: a catalogue's sections and channels (one by @handle) and its videos, newest first. */
    @Test
    public void emissionsCatalogueShowsChannelsAndNewestVideosFirst() throws Exception {
        // The cast picks the String overload, because a bare null would match both the String and
        // the Intent versions.
        EmissionsActivity a = openEmissions((String) null);
        assertEquals("Émissions", ((TextView) a.findViewById(R.id.act_title)).getText().toString());
        // The list runs: the "all" entry first, then each section with its emoji, its channels
        // indented with four spaces and a bullet, and the add-source entry last.
        assertEquals(Arrays.asList("Toutes les émissions", "📺 Télé & replays", "    • Télé Carthage", "📻 Radios en vidéo",
                "    • Radio Jasmin", "+ Ajouter une source"), rows(categories(a)));
        // Télé Carthage by its id, Radio Jasmin by its @handle page: all videos, newest first.
        assertEquals(Arrays.asList("Journal du soir", "Matinale en vidéo", "Débat : la saison agricole"), rows(grid(a)));
        // A video's tag gives the channel name followed by its age. The row's own label is the
        // assertion message.
        assertTrue(label(row(grid(a), "Matinale en vidéo")), ((TextView) row(grid(a), "Matinale en vidéo").findViewById(R.id.tag))
                .getText().toString().startsWith("Radio Jasmin · il y a"));

        // A section shows its channels' videos only.
        row(categories(a), "📻 Radios en vidéo").performClick();
        // Clicking a section reloads the grid, so the test waits for the progress view again.
        idleUntil(() -> a.progress.getVisibility() == View.GONE);
        idle(200);
        assertEquals(Arrays.asList("Matinale en vidéo"), rows(grid(a)));

        // Kids cartoons read their channels under levels.cartoons of kids.json.
        EmissionsActivity kids = openEmissions("kids_cartoons");
        assertEquals(Arrays.asList("Toutes les chaînes", "Dessins animés", "+ Ajouter une source"), rows(categories(kids)));
        assertEquals(Arrays.asList("Le petit renard"), rows(grid(kids)));
    }

    // ── J48 ──────────────────────────────────────────────────────────────────────────────────

    /** J48: search (one with no match), play one video or a queue, shuffle, audio podcasts. */
    @Test
    public void emissionsSearchPlayShuffleAndPodcasts() throws Exception {
        EmissionsActivity a = openEmissions("cuisine");
        assertEquals(Arrays.asList("Brik à l'oeuf", "Lablabi maison", "Couscous au poisson"), rows(grid(a)));

        // Search filters without a load, so a short idle is enough; no wait on the progress view
        // is needed.
        a.search.setText("zzz");
        idle(100);
        assertEquals(0, grid(a).getChildCount());
        TextView status = a.findViewById(R.id.status);
        // When no video matches, the grid is empty and the status text says "Aucun résultat".
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("Aucun résultat", status.getText().toString());

        // Title or channel name, any case.
        a.search.setText("saveurs");
        idle(100);
        assertEquals(Arrays.asList("Lablabi maison"), rows(grid(a)));
        // The status view hides again as soon as something matches.
        assertEquals(View.GONE, status.getVisibility());

        // Cuisine plays the one video, with the screen title as its section.
        row(grid(a), "Lablabi maison").performClick();
        // Takes the intent the activity started because of the click.
        Intent single = nextStarted(a);
        assertEquals(YouTubePlayerActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(Arrays.asList("saveurLab01"), single.getStringArrayListExtra("ids"));
        assertEquals(Arrays.asList("Lablabi maison"), single.getStringArrayListExtra("titles"));
        // The default of true makes the assertion fail if the extra is missing, so it proves the
        // activity wrote false.
        assertFalse(single.getBooleanExtra("queue", true));
        assertEquals("Cuisine", single.getStringExtra("section"));

        // Musique is a queue: from the clicked video on; its shuffle plays every video.
        EmissionsActivity music = openEmissions("musique");
        assertEquals(Arrays.asList("Toute la musique", "🔀 Lecture aléatoire", "Malouf", "Mezoued Live", "+ Ajouter une source"),
                rows(categories(music)));
        assertEquals(Arrays.asList("Nouba Raml el Maya", "Soirée mezoued", "Nouba Dhil"), rows(grid(music)));
        row(grid(music), "Soirée mezoued").performClick();
        Intent queue = nextStarted(music);
        // The ids follow the grid order: maloufNba02, mezouedF001, maloufNba01. The clicked
        // "Soirée mezoued" is mezouedF001, the second entry, which gives index 1.
        assertEquals(Arrays.asList("maloufNba02", "mezouedF001", "maloufNba01"), queue.getStringArrayListExtra("ids"));
        // The -1 default keeps a missing extra from passing by accident.
        assertEquals(1, queue.getIntExtra("index", -1));
        assertTrue(queue.getBooleanExtra("queue", false));
        row(categories(music), "🔀 Lecture aléatoire").performClick();
        Intent shuffled = nextStarted(music);
        // Shuffle always starts at index 0. Its order is random, so only the size and the
        // membership of the ids are checked.
        assertEquals(0, shuffled.getIntExtra("index", -1));
        assertTrue(shuffled.getBooleanExtra("queue", false));
        assertEquals(3, shuffled.getStringArrayListExtra("ids").size());
        assertTrue(shuffled.getStringArrayListExtra("ids").containsAll(queue.getStringArrayListExtra("ids")));

        EmissionsActivity podcasts = openEmissions("podcasts");
        row(categories(podcasts), "🎧 Écoute audio seule").performClick();
        Intent audio = nextStarted(podcasts);
        // The audio-only podcast entry leaves this screen and opens OnlineBrowseActivity in
        // podcast mode.
        assertEquals(OnlineBrowseActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("podcast", audio.getStringExtra("mode"));
    }

    /** J48: add a channel of one's own behind the parental PIN (wrong PIN refused), then remove it. */
    @Test
    public void emissionsAddOwnChannelBehindPinThenRemoveIt() throws Exception {
        EmissionsActivity a = openEmissions("cuisine");
        row(categories(a), "+ Ajouter une source").performClick();
        // The dialog is captured now, because typePin looks up the latest dialog again each time
        // and later dialogs replace it.
        Dialog pin = ShadowDialog.getLatestDialog();
        // In this setup 1234 is refused and 0000 is accepted.
        typePin("1234");
        assertTrue("a wrong PIN keeps the dialog", pin.isShowing());
        typePin("0000");
        assertFalse(pin.isShowing());

        // Once the PIN is accepted, the latest dialog is the prompt for a channel address, and the
        // first EditText in it takes the handle URL.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView(), EditText.class).setText("https://www.youtube.com/@machaineperso");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast names the channel by the title taken from its page, not by the handle typed.
        // The reload that follows it is awaited separately.
        idleUntil(() -> "« Ma Chaîne Perso » ajoutée à vos chaînes".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> a.progress.getVisibility() == View.GONE);
        idle(200);
        List<String> cats = rows(categories(a));
        assertTrue(cats.toString(), cats.containsAll(Arrays.asList("⭐ Mes chaînes", "    • Ma Chaîne Perso")));
        row(categories(a), "    • Ma Chaîne Perso").performClick();
        idleUntil(() -> a.progress.getVisibility() == View.GONE);
        idle(200);
        assertEquals(Arrays.asList("Vlog : Sidi Bou Saïd"), rows(grid(a)));

        // Long press on one's own channel offers to remove it; a catalogue channel offers nothing.
        row(categories(a), "    • Chef Zakia").performLongClick();
        // A long press on a catalogue channel shows no dialog, so the latest dialog is still the
        // earlier prompt.
        assertSame(ask, ShadowDialog.getLatestDialog());
        row(categories(a), "    • Ma Chaîne Perso").performLongClick();
        AlertDialog remove = (AlertDialog) ShadowDialog.getLatestDialog();
        remove.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> a.progress.getVisibility() == View.GONE);
        idle(200);
        // Removing the only user channel also removes the "⭐ Mes chaînes" section.
        assertEquals(Arrays.asList("Toutes les recettes", "🇹🇳 Cuisine tunisienne", "    • Chef Zakia", "    • Saveurs du Sud",
                "+ Ajouter une source"), rows(categories(a)));
        // The key is kept, holding an empty JSON array, rather than being deleted.
        assertEquals("[]", context.getSharedPreferences("samiptv_emissions", Context.MODE_PRIVATE).getString("user_cuisine", null));
    }

    // ── J49 ──────────────────────────────────────────────────────────────────────────────────

    /** J49: cycles and levels; levels missing from education.json are locked; a level opens its channels. */
    @Test
    public void academyLocksLevelsAndOpensAnOpenLevel() throws Exception {
        // The cycle names, French and Arabic, are on screen straight after setup, before the
        // levels load.
        AcademyActivity academy = Robolectric.buildActivity(AcademyActivity.class).setup().get();
        assertNotNull(viewWithText(academy.getWindow().getDecorView(), "Primaire"));
        assertNotNull(viewWithText(academy.getWindow().getDecorView(), "الثانوي"));
        // unlockedLevels stays null until the level data has loaded. After that, locked tiles are
        // dimmed to an alpha of 0.45 and open ones keep an alpha of 1.
        idleUntil(() -> academy.unlockedLevels != null);
        assertEquals(0.45f, academy.tilesById.get("p2").getAlpha(), 0.001f);
        assertEquals(1f, academy.tilesById.get("p1").getAlpha(), 0.001f);

        academy.tilesById.get("p2").performClick();
        // A locked level starts nothing and only shows a toast that names the level.
        assertNull(nextStarted(academy));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("2ème année primaire"));

        academy.tilesById.get("p1").performClick();
        Intent level = nextStarted(academy);
        assertEquals(EmissionsActivity.class.getName(), level.getComponent().getClassName());
        assertEquals("academy", level.getStringExtra("mode"));
        assertEquals("p1", level.getStringExtra("level"));

        // The intent from the tile is reused to build the lesson screen for level p1.
        EmissionsActivity lessons = openEmissions(level);
        assertEquals("1ère année primaire", ((TextView) lessons.findViewById(R.id.act_title)).getText().toString());
        // No "all" entry: the first subject opens, its videos numbered.
        assertEquals(Arrays.asList("Mathématiques", "Lecture", "+ Ajouter une source"), rows(categories(lessons)));
        assertEquals(Arrays.asList("Les additions", "Les soustractions"), rows(grid(lessons)));
        // The tag gives the channel name and the video's place among the subject's videos: the
        // second of two.
        assertEquals("Maths facile · 2/2", ((TextView) row(grid(lessons), "Les soustractions").findViewById(R.id.tag)).getText().toString());
    }

    // ── J50 ──────────────────────────────────────────────────────────────────────────────────

    /** J50: a rubrique from an older cache, refreshed by the background sync; live favourites and YouTube rows. */
    @Test
    public void rubriqueShowsRowsAfterBackgroundSyncAndPlaysLiveAndVideos() throws Exception {
        signIn();
        // commit writes the preferences synchronously, so the cached rubrique with the old title
        // and no blocks is in place before the activity reads it.
        context.getSharedPreferences("samiptv_rubriques", Context.MODE_PRIVATE).edit()
                .putString("json", "{\"rubriques\":[{\"id\":\"sport\",\"title\":\"Sport (hier)\",\"blocks\":[]}]}").commit();
        RubriqueActivity r = Robolectric.buildActivity(RubriqueActivity.class,
                new Intent(context, RubriqueActivity.class).putExtra("id", "sport")).setup().get();
        TextView title = r.findViewById(R.id.sect_title);
        // Only the background sync (rubriques.json from the stand-in) can bring the new title and rows.
        idleUntil(() -> "Sport".contentEquals(title.getText()));
        assertEquals("⚽", ((TextView) r.findViewById(R.id.sect_emoji)).getText().toString());
        assertEquals("Résumés des matchs", ((TextView) r.findViewById(R.id.sect_meta)).getText().toString());
        // The rows container alternates header TextViews and RecyclerViews, so the lists sit at
        // positions 1 and 3, and the headers at 0 and 2.
        RecyclerView live = (RecyclerView) r.rows.getChildAt(1);
        RecyclerView videos = (RecyclerView) r.rows.getChildAt(3);
        // The test waits until both lists have laid out their two rows.
        idleUntil(() -> live.getChildCount() == 2 && videos.getChildCount() == 2);
        idle(200);
        assertEquals("●  Vos chaînes favorites", ((TextView) r.rows.getChildAt(0)).getText().toString());
        // Sport Plus resolved on the provider (stream 111), Radio Stade played from its own URL.
        assertEquals(Arrays.asList("Sport Plus", "Radio Stade"), rows(live));
        assertEquals("Résumés des matchs", ((TextView) r.rows.getChildAt(2)).getText().toString());
        assertEquals(Arrays.asList("Résumé : CSS - ESS", "Résumé : CA - EST"), rows(videos));

        row(live, "Sport Plus").performClick();
        Intent play = nextStarted(r);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The intent carries the URLs of the whole live row, with index pointing at the channel
        // that was clicked.
        assertEquals(Arrays.asList("https://media.example/streams/sportplus.ts", "https://media.example/streams/radio-stade.m3u8"),
                play.getStringArrayListExtra("urls"));
        assertEquals(0, play.getIntExtra("index", -1));
        assertTrue(play.getBooleanExtra("live", false));
        // The epg list runs parallel to urls; its first entry belongs to Sport Plus.
        assertEquals("sportplus.tn", play.getStringArrayListExtra("epg").get(0));

        row(videos, "Résumé : CA - EST").performClick();
        Intent yt = nextStarted(r);
        assertEquals(Arrays.asList("sportRes001"), yt.getStringArrayListExtra("ids"));
        // The rubrique's title becomes the player's section.
        assertEquals("Sport", yt.getStringExtra("section"));
    }

    // ── J51 ──────────────────────────────────────────────────────────────────────────────────

    /** J51: the event's hero and its live, movie, series and YouTube rows, each opening its screen. */
    @Test
    public void eventShowsBlocksAndOpensEach() throws Exception {
        signIn();
        // runBlocking calls the suspend function downloadEvents with a 5000 ms limit, passing
        // along the continuation c. It has to return true before EventActivity is built, because
        // that screen works from the events on hand.
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> ActivationService.downloadEvents(context, 5000L, c)));
        EventActivity e = Robolectric.buildActivity(EventActivity.class,
                new Intent(context, EventActivity.class).putExtra("id", "ramadan")).setup().get();
        assertEquals("Ramadan 2025", ((TextView) e.findViewById(2131362109)).getText().toString());
        assertEquals("Les programmes du mois sacré", ((TextView) e.findViewById(2131362108)).getText().toString());
        assertEquals("🌙", ((TextView) e.findViewById(2131362098)).getText().toString());

        // As on the rubrique screen, headers and lists alternate, which puts the four lists at
        // positions 1, 3, 5 and 7.
        RecyclerView live = (RecyclerView) e.rows.getChildAt(1), movies = (RecyclerView) e.rows.getChildAt(3),
                series = (RecyclerView) e.rows.getChildAt(5), youtube = (RecyclerView) e.rows.getChildAt(7);
        // The test waits until all four lists are visible before reading them.
        idleUntil(() -> youtube.getVisibility() == View.VISIBLE && live.getVisibility() == View.VISIBLE
                && movies.getVisibility() == View.VISIBLE && series.getVisibility() == View.VISIBLE);
        idle(200);
        assertEquals("●  En direct", ((TextView) e.rows.getChildAt(0)).getText().toString());
        // The channel the provider doesn't have is left out.
        assertEquals(Arrays.asList("Watania 1", "Sport Plus"), rows(live));
        assertEquals(Arrays.asList("La Poursuite"), rows(movies));
        assertEquals(Arrays.asList("La Maison du Port"), rows(series));
        assertEquals(Arrays.asList("Feuilleton : épisode 2", "Feuilleton : épisode 1"), rows(youtube));
        // An empty status means the screen shows no message.
        assertEquals("", e.status.getText().toString());

        row(live, "Sport Plus").performClick();
        Intent play = nextStarted(e);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The live row holds Watania 1 then Sport Plus, so clicking Sport Plus gives index 1 and
        // urls entry 1.
        assertEquals(1, play.getIntExtra("index", -1));
        assertEquals("https://media.example/streams/sportplus.ts", play.getStringArrayListExtra("urls").get(1));

        row(movies, "La Poursuite").performClick();
        Intent movie = nextStarted(e);
        assertEquals(VodDetailActivity.class.getName(), movie.getComponent().getClassName());
        assertTrue(movie.getStringExtra("entry"), movie.getStringExtra("entry").contains("201"));
        row(series, "La Maison du Port").performClick();
        assertEquals(SeriesActivity.class.getName(), nextStarted(e).getComponent().getClassName());

        row(youtube, "Feuilleton : épisode 1").performClick();
        Intent yt = nextStarted(e);
        assertEquals(Arrays.asList("ramadanEp01"), yt.getStringArrayListExtra("ids"));
        // The event's title becomes the player's section.
        assertEquals("Ramadan 2025", yt.getStringExtra("section"));

        // An event the server no longer lists closes the screen.
        EventActivity gone = Robolectric.buildActivity(EventActivity.class,
                new Intent(context, EventActivity.class).putExtra("id", "ancien")).setup().get();
        // The screen is finishing right after setup, without any user action.
        assertTrue(gone.isFinishing());

        // An event of a single colour: its hero gradient draws.
        EventActivity aid = Robolectric.buildActivity(EventActivity.class,
                new Intent(context, EventActivity.class).putExtra("id", "aid")).setup().get();
        View hero = aid.findViewById(2131362100);
        // The hero view is given a 200 by 100 size and drawn into a bitmap of the same size. The
        // test passes as long as drawing a single-colour gradient does not throw.
        hero.layout(0, 0, 200, 100);
        hero.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
    }

    // ── J52 ──────────────────────────────────────────────────────────────────────────────────

    /** J52: one video: loaded, position saved on leaving, recents kept; reopened, the resume dialog seeks. */
    @Test
    public void youTubePlayerSavesProgressAndOffersToResume() throws Exception {
        // A plain activity serves only as the context that starts the player's intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Video video = new Video("zakiaBrik01", "Brik à l'oeuf", "Chef Zakia", 0L);
        // The arguments are the list, the start index 0, no queue, the section "Cuisine", and
        // false for the last flag. The continue-rail step below passes true for that flag.
        ActivationService.playYouTube(host, Arrays.asList(video), 0, false, "Cuisine", false);
        Intent intent = nextStarted(host);

        org.robolectric.android.controller.ActivityController<YouTubePlayerActivity> first =
                Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup();
        WebView web = readyPlayer(first.get());
        // The second argument of loadVideo is the start position in seconds: 0.0 on the first
        // play.
        assertEquals("javascript:loadVideo('zakiaBrik01',0.0)", lastJs(web));
        assertEquals("Brik à l'oeuf", first.get().titleView.getText().toString());
        // The video goes into the history as soon as it loads, keyed by the short-link form of its
        // id and carrying its section.
        assertEquals("Cuisine", PlaybackProgress.history(context).get(0).section);
        assertEquals("https://youtu.be/zakiaBrik01", PlaybackProgress.history(context).get(0).key);

        // The bridge takes values as strings in seconds, here 600 s long and 90.5 s in.
        bridge(web).sendVideoDuration("600");
        bridge(web).sendVideoCurrentTime("90.5");
        idle(50);
        // Right key: +10 s.
        first.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle(50);
        // The right key adds 10 s to the last reported time: 90.5 + 10 = 100.5.
        assertEquals("javascript:seekTo(100.5)", lastJs(web));
        first.pause().stop();
        // The position is stored in milliseconds: 90.5 s gives 90500. The seek to 100.5 is not
        // saved, because the page never reported that time.
        assertEquals(90500L, PlaybackProgress.positionMs(context, "https://youtu.be/zakiaBrik01"));

        // Opened from the continue rail (auto) and left before the player reports a time: 1:30 stays.
        ActivationService.playYouTube(host, Arrays.asList(video), 0, false, "Cuisine", true);
        org.robolectric.android.controller.ActivityController<YouTubePlayerActivity> early =
                Robolectric.buildActivity(YouTubePlayerActivity.class, nextStarted(host)).setup();
        // With the last flag true, the video loads straight at the saved 90.5 s, without asking.
        assertEquals("javascript:loadVideo('zakiaBrik01',90.5)", lastJs(readyPlayer(early.get())));
        early.pause().stop();
        // Leaving before the page reports any time keeps 90500 instead of overwriting it with 0.
        assertEquals(90500L, PlaybackProgress.positionMs(context, "https://youtu.be/zakiaBrik01"));

        // The first intent is reused, with the flag false, so this time the player offers to
        // resume instead of seeking by itself.
        YouTubePlayerActivity again = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        WebView web2 = readyPlayer(again);
        Dialog resume = ShadowDialog.getLatestDialog();
        assertTrue(resume.isShowing());
        // The button's text is the app's string resource formatted with 1:30, which is 90.5 s
        // shown as minutes and seconds. Clicking it reloads the video at 90.5.
        viewWithText(resume.getWindow().getDecorView(), again.getString(2131820843, "1:30")).performClick();
        idle(100);
        assertEquals("javascript:loadVideo('zakiaBrik01',90.5)", lastJs(web2));
    }

    /** J52: a queue advances at the end and on keys; a single video that fails goes to the YouTube app. */
    @Test
    public void youTubeQueueAdvancesAndAFailingVideoGoesToTheYouTubeApp() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Video> videos = Arrays.asList(new Video("maloufNba01", "Nouba Dhil", "", 0L),
                new Video("maloufNba02", "Nouba Raml el Maya", "", 0L), new Video("mezouedF001", "Soirée mezoued", "", 0L));
        // The player is started directly at index 1 as a queue, with an empty section.
        YouTubePlayerActivity.start(host, videos, 1, true, "", false);
        YouTubePlayerActivity queue = Robolectric.buildActivity(YouTubePlayerActivity.class, nextStarted(host)).setup().get();
        WebView web = readyPlayer(queue);
        assertEquals("javascript:loadVideo('maloufNba02',0.0)", lastJs(web));
        // In a queue the title is prefixed with its place, the index plus one over the count: 2/3.
        assertEquals("2/3  •  Nouba Raml el Maya", queue.titleView.getText().toString());

        // An ENDED state moves to the next index, from 1 to 2.
        bridge(web).sendStateChange("ENDED");
        idle(50);
        assertEquals("javascript:loadVideo('mezouedF001',0.0)", lastJs(web));
        // Next from the last one wraps to the first.
        queue.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN));
        idle(50);
        assertEquals("javascript:loadVideo('maloufNba01',0.0)", lastJs(web));
        // Nothing played as a queue was added to the history.
        assertTrue("a queue keeps no history", PlaybackProgress.history(context).isEmpty());

        ActivationService.playYouTube(host, Arrays.asList(videos.get(0)), 0, false, "", false);
        YouTubePlayerActivity single = Robolectric.buildActivity(YouTubePlayerActivity.class, nextStarted(host)).setup().get();
        WebView web2 = readyPlayer(single);
        // When a single video reports an error, the player hands it to the YouTube TV app with a
        // VIEW intent for the watch URL, then finishes itself.
        bridge(web2).sendError("150");
        idle(50);
        Intent fallback = nextStarted(single);
        assertEquals(Intent.ACTION_VIEW, fallback.getAction());
        assertEquals("com.google.android.youtube.tv", fallback.getPackage());
        assertEquals("https://www.youtube.com/watch?v=maloufNba01", fallback.getDataString());
        assertTrue(single.isFinishing());
    }
}
