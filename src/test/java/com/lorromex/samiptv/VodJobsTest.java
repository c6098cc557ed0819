/*
 * Robolectric tests of the VOD detail, series and Nouveautés screens, run with a session set by
 * AppTestSupport.signIn(). Screens receive their item as a ChannelEntry serialised to JSON in the
 * "entry" extra, and entryOf reads the same extra back from the intents they start. setUp moves
 * Robolectric's clock to the real time, so the ages of releases come out as the tests expect.
 * tearDown resets two process-wide states, the standin.down property and the ShowRepository cache,
 * so a failed feed or a kept copy cannot leak into the next test.
 */
package com.lorromex.samiptv;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ActivationService;
import app.ui2.ChannelEntry;
import app.ui2.LoginLinks;
import app.ui2.MediaItem;
import app.ui2.ShowRepository;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import static com.lorromex.samiptv.AppTestSupport.idle;
import static com.lorromex.samiptv.AppTestSupport.idleUntil;
import static com.lorromex.samiptv.AppTestSupport.nextStarted;
import static com.lorromex.samiptv.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J44-J46: VOD detail, series, Nouveautés, behind the activation check (the test sets the session). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class VodJobsTest {
    /**
     * Set as the value of "standin.down" so that only this feed path fails.
     */
    private static final String FEED = "app-host.example/app/nouveautes.json";
    /**
     * Prefix of every stream URL the tests expect.
     */
    private static final String MEDIA = "https://media.example/streams/";

    @Before
    public void setUp() {
        stubs.StandIn.start();
        AppTestSupport.signIn();
        // Robolectric's device clock starts in 1970; the releases are dated by the stand-in's clock (today).
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
    }

    @After
    public void tearDown() {
        // Both are global, so a test that fails midway still leaves a clean state for the next
        // one.
        System.clearProperty("standin.down");
        ShowRepository.INSTANCE.setCachedItems(null);
    }

    private static Intent entryIntent(Class<?> screen, String type, String id, String title, String url) {
        // The image and the last field are left empty; only type, id, title and url matter to
        // these screens.
        String entry = new ChannelEntry(type, id, title, "", url, "").toJson().toString();
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("entry", entry);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static ChannelEntry entryOf(Intent intent) throws Exception {
        // optString returns "" for a missing key, so absent fields compare as "" rather than null.
        JSONObject json = new JSONObject(intent.getStringExtra("entry"));
        return new ChannelEntry(json.optString("type"), json.optString("id"), json.optString("title"), json.optString("image"), json.optString("url"), "");
    }

    @Test
    public void vodDetailShowsInfoAndPlotPlaysAndTogglesTheFavourite() throws Exception {
        VodDetailActivity vod = Robolectric.buildActivity(VodDetailActivity.class,
                entryIntent(VodDetailActivity.class, "vod", "201", "La Poursuite", MEDIA + "poursuite.mp4")).setup().get();
        // The progress view is hidden when loading ends, whether it succeeded or failed.
        idleUntil(() -> vod.findViewById(R.id.vodDetailProgress).getVisibility() == View.GONE);
        assertEquals("La Poursuite", text(vod.findViewById(R.id.vodDetailTitle)));
        assertEquals("Un policier poursuit un voleur à travers Tunis.", text(vod.findViewById(R.id.vodDetailPlot)));
        // The meta block joins one line each for genre, duration, release date, rating, director
        // and actors with "\n", in that order.
        assertEquals("Genre : Action\nDurée : 01:42:00\nDate de sortie : 2021-05-04\nNote : ★ 7.2\n"
                + "Réalisateur : Sami Ben Ali\nActeurs : Amel Ali, Karim Said", text(vod.findViewById(R.id.vodDetailMeta)));

        vod.findViewById(R.id.vodDetailPlay).performClick();
        // Play starts PlayerActivity with one-item url and title lists, index 0, live false and
        // the vod label as "kind".
        Intent play = nextStarted(vod);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(List.of(MEDIA + "poursuite.mp4"), play.getStringArrayListExtra("urls"));
        assertEquals(List.of("La Poursuite"), play.getStringArrayListExtra("titles"));
        assertEquals(0, play.getIntExtra("index", -1));
        assertFalse(play.getBooleanExtra("live", true));
        assertEquals(vod.getString(R.string.vod), play.getStringExtra("kind"));

        TextView fav = vod.findViewById(R.id.vodDetailFavorite);
        assertEquals("Ajouter aux favoris", text(fav));
        // Each click toggles the label; adding stores a JSON array under "fav_vod" whose first
        // object has the entry's id, and removing leaves "[]".
        fav.performClick();
        assertEquals("Retirer des favoris", text(fav));
        String stored = vod.getSharedPreferences("samiptv", Context.MODE_PRIVATE).getString("fav_vod", "[]");
        assertEquals("201", new org.json.JSONArray(stored).getJSONObject(0).getString("id"));
        fav.performClick();
        assertEquals("Ajouter aux favoris", text(fav));
        assertEquals("[]", vod.getSharedPreferences("samiptv", Context.MODE_PRIVATE).getString("fav_vod", "[]"));
    }

    @Test
    public void vodDetailWithAFailingSourceShowsTheErrorInThePlot() throws Exception {
        LoginLinks s = ActivationService.session;
        // A copy of the session in which only the VOD info link is replaced, by one the server
        // answers with 404; the constructor takes the links in this order.
        ActivationService.session = new LoginLinks(s.token, s.catLink, s.channelsLink, s.epgLink, s.catVodLink, s.vodsLink,
                "https://provider.example/api/vod_info_gone.php", s.catSeriesLink, s.seriesLink, s.serieInfoLink);
        VodDetailActivity vod = Robolectric.buildActivity(VodDetailActivity.class,
                entryIntent(VodDetailActivity.class, "vod", "201", "La Poursuite", MEDIA + "poursuite.mp4")).setup().get();
        idleUntil(() -> vod.findViewById(R.id.vodDetailProgress).getVisibility() == View.GONE);
        // The error text takes the plot's place and the meta block stays empty.
        assertEquals("Erreur serveur (404)", text(vod.findViewById(R.id.vodDetailPlot)));
        assertEquals("", text(vod.findViewById(R.id.vodDetailMeta)));
    }

    /** The titles of the episode rows the list shows. */
    private static List<String> rows(RecyclerView list) throws InterruptedException {
        // The 100 ms idle lets the list lay out its rows; only attached children are read, so rows
        // scrolled off screen are not returned.
        idle(100);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i).findViewById(R.id.chName)));
        return out;
    }

    @Test
    public void seriesOpensAtItsSeasonAndPlaysAnEpisodeWithTheSeriesAsPlaylist() throws Exception {
        SeriesActivity series = Robolectric.buildActivity(SeriesActivity.class,
                entryIntent(SeriesActivity.class, "series", "301", "La Maison du Port", "").putExtra("season", 2)).setup().get();
        idleUntil(() -> series.findViewById(R.id.channel_loading).getVisibility() == View.GONE);
        RecyclerView list = series.findViewById(R.id.channel_list);
        LinearLayout tabs = series.findViewById(R.id.series_seasons);
        assertEquals(2, tabs.getChildCount());
        // Each tab reads "Saison N (episodes)": two episodes in season 1, one in season 2.
        assertEquals("Saison 1 (2)", text(tabs.getChildAt(0)));
        assertEquals("Saison 2 (1)", text(tabs.getChildAt(1)));
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertEquals(List.of("La Maison du Port S02E01"), rows(list));

        // The playlist holds every episode of every season in order, whichever tab is open.
        List<String> all = List.of(MEDIA + "maison-s1e1.mp4", MEDIA + "maison-s1e2.mp4", MEDIA + "maison-s2e1.mp4");
        list.getChildAt(0).performClick();
        Intent play = nextStarted(series);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(all, play.getStringArrayListExtra("urls"));
        // The index is the episode's place in the whole list: S02E01 comes third, so index 2;
        // S01E02 below gives 1.
        assertEquals(2, play.getIntExtra("index", -1));
        // Titles join the series name, " - S", the season number and the episode title.
        assertEquals("La Maison du Port - S2 La Maison du Port S02E01", play.getStringArrayListExtra("titles").get(2));
        assertEquals(series.getString(R.string.series), play.getStringExtra("kind"));

        tabs.getChildAt(0).performClick();
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(List.of("La Maison du Port S01E01", "La Maison du Port S01E02"), rows(list));
        list.getChildAt(1).performClick();
        play = nextStarted(series);
        assertEquals(all, play.getStringArrayListExtra("urls"));
        assertEquals(1, play.getIntExtra("index", -1));

        TextView fav = series.findViewById(R.id.series_fav);
        assertEquals("☆ Ajouter aux favoris", text(fav));
        fav.performClick();
        assertEquals("★ Dans les favoris", text(fav));
        String stored = series.getSharedPreferences("samiptv", Context.MODE_PRIVATE).getString("fav_series", "[]");
        assertEquals("301", new org.json.JSONArray(stored).getJSONObject(0).getString("id"));
    }

    @Test
    public void seriesOfOneSeasonHasNoTabsAndOneWithoutEpisodesSaysSo() throws Exception {
        SeriesActivity one = Robolectric.buildActivity(SeriesActivity.class,
                entryIntent(SeriesActivity.class, "series", "302", "Les Héritiers", "")).setup().get();
        idleUntil(() -> one.findViewById(R.id.channel_loading).getVisibility() == View.GONE);
        // A series with a single season shows no tabs at all.
        assertEquals(0, ((LinearLayout) one.findViewById(R.id.series_seasons)).getChildCount());
        assertEquals(List.of("Les Héritiers S01E01"), rows(one.findViewById(R.id.channel_list)));

        SeriesActivity none = Robolectric.buildActivity(SeriesActivity.class,
                entryIntent(SeriesActivity.class, "series", "399", "Sans Épisode", "")).setup().get();
        idleUntil(() -> none.findViewById(R.id.channel_loading).getVisibility() == View.GONE);
        TextView status = none.findViewById(R.id.channel_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        // With no episodes, the status view is shown with this message.
        assertEquals("Aucun épisode disponible pour cette série.", text(status));
    }

    private static NouveautesActivity openNouveautes() throws InterruptedException {
        NouveautesActivity screen = Robolectric.buildActivity(NouveautesActivity.class).setup().get();
        // Returns only once the progress view is hidden, so the grid and filters are filled.
        idleUntil(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        return screen;
    }

    /** What the grid lists: the group headers and the releases' names, in order. */
    private static List<String> shown(NouveautesActivity screen) {
        List<String> out = new ArrayList<>();
        // Adapter items mix String headers and MediaItem releases; any other type would fail the
        // String cast.
        for (Object o : (List<?>) screen.adapter.items) out.add(o instanceof MediaItem ? ((MediaItem) o).itemName : (String) o);
        return out;
    }

    /** Clicks the card of the release with this name and waits for the catalogue lookup to end. */
    private static void clickCard(NouveautesActivity screen, String name) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.grid);
        // The position counts the headers too; scrolling first makes sure a view holder exists,
        // since findViewHolderForAdapterPosition returns null for a row that is not laid out.
        int position = shown(screen).indexOf(name);
        grid.scrollToPosition(position);
        idle(200);
        assertTrue(grid.findViewHolderForAdapterPosition(position).itemView.performClick());
        // loading stays true while the catalogue lookup runs, so toasts and started intents are
        // only checked after it ends.
        idleUntil(() -> !screen.loading);
    }

    @Test
    public void nouveautesGroupsByAgeFiltersAndOpensOnlyOwnedReleases() throws Exception {
        NouveautesActivity screen = openNouveautes();
        // Releases are grouped by age into today, yesterday, the last seven days and older; each
        // header shows its count after "  ·  ".
        assertEquals(List.of("Aujourd'hui  ·  1", "La Poursuite", "Hier  ·  1", "La Maison du Port",
                "Les 7 derniers jours  ·  2", "Les voisins", "Petit Renard", "Plus ancien  ·  1", "Le Dernier Train"), shown(screen));
        assertTrue(text(screen.findViewById(R.id.toolbarSubtitle)).startsWith("Dernier ajout il y a "));
        // The counts add up: 5 in all = 3 films + 1 series + 1 episode.
        assertEquals("Tout  5", text(screen.filterButtons.get("all")));
        assertEquals("Films  3", text(screen.filterButtons.get("film")));
        assertEquals("Séries  1", text(screen.filterButtons.get("serie")));
        assertEquals("Épisodes  1", text(screen.filterButtons.get("episode")));

        // The film filter keeps only films, and a group left with none of them loses its header
        // too, so the "Hier" group disappears.
        screen.filterButtons.get("film").performClick();
        assertTrue(screen.filterButtons.get("film").isSelected());
        assertEquals(List.of("Aujourd'hui  ·  1", "La Poursuite", "Les 7 derniers jours  ·  1", "Les voisins",
                "Plus ancien  ·  1", "Le Dernier Train"), shown(screen));

        // Found in the catalogue by its title (the feed's id differs): the film's detail screen.
        clickCard(screen, "Les voisins");
        Intent film = waitForStarted(screen);
        assertEquals(VodDetailActivity.class.getName(), film.getComponent().getClassName());
        // The id comes from the catalogue entry matched by title, not from the feed.
        assertEquals("211", entryOf(film).id);
        assertEquals(MEDIA + "voisins.mp4", entryOf(film).url);

        // Not in the user's catalogue: the toast, nothing opens.
        clickCard(screen, "Le Dernier Train");
        // A release absent from the catalogue gives a toast and starts nothing, and the progress
        // view is hidden again.
        assertEquals(screen.getString(R.string.nouveautes_not_owned), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());

        // A new episode opens its series at the season.
        screen.filterButtons.get("episode").performClick();
        clickCard(screen, "La Maison du Port");
        Intent serie = waitForStarted(screen);
        assertEquals(SeriesActivity.class.getName(), serie.getComponent().getClassName());
        assertEquals("301", entryOf(serie).id);
        // The new episode's season is passed on as the "season" extra.
        assertEquals(2, serie.getIntExtra("season", 0));
    }

    @Test
    public void nouveautesFeedDownShowsTheKeptCopyElseTheError() throws Exception {
        // With the feed down and no copy kept yet, the status view shows the 503 error.
        System.setProperty("standin.down", FEED);
        NouveautesActivity first = openNouveautes();
        assertEquals("Erreur serveur (503)", text(first.status));
        assertEquals(View.VISIBLE, first.status.getVisibility());

        System.clearProperty("standin.down");
        // A successful fetch gives 9 rows: 4 headers and 5 releases.
        List<String> fetched = shown(openNouveautes());
        assertEquals(9, fetched.size());

        // Past the app's 10-minute memory, the feed is down again: the copy kept from the last fetch is shown.
        System.setProperty("standin.down", FEED);
        // Moving the device clock 11 minutes ahead passes the 10 minutes, so the next open fetches
        // again, fails, and falls back to the copy with the status view hidden.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 11 * 60_000L);
        NouveautesActivity offline = openNouveautes();
        assertEquals(fetched, shown(offline));
        assertEquals(View.GONE, offline.status.getVisibility());
    }
}
