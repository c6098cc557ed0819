/*
 * Robolectric tests for the audio screens at a landscape 960x540 dp size. Each test starts the
 * stubs.StandIn server and sets a session, opens the screen with buildActivity, and waits on
 * screen fields through idleUntil. It then clicks rows found by their text and checks the
 * PlayerActivity or PodcastActivity intent that the click starts. Lists are compared whole, so
 * their order is part of each check, and favourites are read back through PrefsStore.
 */
package com.lorromex.samiptv;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.Category;
import app.ui2.ChannelEntry;
import app.ui2.EntryViewHolder;
import app.ui2.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lorromex.samiptv.AppTestSupport.idleUntil;
import static com.lorromex.samiptv.AppTestSupport.viewWithText;
import static com.lorromex.samiptv.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J53-J56: Quran (mp3quran), a podcast's RSS episodes, web radio (radio-browser), podcast browsing (iTunes). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class AudioJobsTest {

    /**
     * The podcast's episode rows come from what the server answers at TAFSIR_FEED. TAFSIR_ART is
     * the podcast artwork that episodes without an image of their own fall back to.
     */
    private static final String TAFSIR_FEED = "https://media.example/audio/feeds/tafsir.xml";
    private static final String TAFSIR_ART = "https://media.example/audio/art/tafsir-600.png";
    private static final String RADIO = "https://media.example/audio/radio/";

    private Context context;

    @Before
    public void setUp() {
        stubs.StandIn.start();
        AppTestSupport.signIn();
        // The application Context builds the intents and reads back favourites through PrefsStore.
        context = RuntimeEnvironment.getApplication();
    }

    /** The row (or cell) of the list that shows this text, once the list has drawn it. */
    private static RecyclerView.ViewHolder row(RecyclerView list, String text) throws InterruptedException {
        // If no shown view has the text within idleUntil's limit, the assert fails and names the
        // text. findContainingViewHolder climbs from the matched text view up to its row.
        View[] found = new View[1];
        idleUntil(() -> (found[0] = viewWithText(list, text)) != null);
        assertNotNull("no row shows " + text, found[0]);
        return list.findContainingViewHolder(found[0]);
    }

    private static List<String> titles(List<?> entries) {
        List<String> out = new ArrayList<>();
        // Every entry is cast to ChannelEntry, so a list holding anything else fails with
        // ClassCastException.
        for (Object e : entries) out.add(((ChannelEntry) e).title);
        return out;
    }

    private static void search(OnlineBrowseActivity browse, String text) throws InterruptedException {
        // setText alone narrows the list already loaded; the IME search action starts a search.
        // The wait ends when progress is no longer VISIBLE, which is at once if it never became
        // visible.
        browse.search.setText(text);
        browse.search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> browse.progress.getVisibility() != View.VISIBLE);
    }

    private OnlineBrowseActivity browse(String mode) throws InterruptedException {
        // Loading counts as over when entries arrive or the status text shows, so an empty or
        // failed load still returns.
        OnlineBrowseActivity browse = Robolectric.buildActivity(OnlineBrowseActivity.class,
                new Intent(context, OnlineBrowseActivity.class).putExtra("mode", mode)).setup().get();
        idleUntil(() -> !browse.entryAdapter.items.isEmpty() || browse.status.getVisibility() == View.VISIBLE);
        return browse;
    }

    @Test
    public void quranPicksAReciterAndPlaysASurahWithTheRestQueued() throws Exception {
        QuranActivity quran = Robolectric.buildActivity(QuranActivity.class, new Intent(context, QuranActivity.class)).setup().get();
        // A non-null selectedReciter is taken as the sign that the reciters have loaded.
        idleUntil(() -> quran.selectedReciter != null);
        List<String> names = new ArrayList<>();
        for (Object c : quran.readerAdapter.items) names.add(((Category) c).name);
        // Preferred reciters first (in the preferred order), then the others.
        assertEquals(Arrays.asList("مشاري العفاسي", "عبدالباسط عبدالصمد", "ياسر الدوسري", "إبراهيم الأخضر"), names);
        // With no saved pick in a fresh test app, the selection is reciter 123.
        assertEquals("123", quran.selectedReciter.id);

        RecyclerView readers = quran.findViewById(R.id.group_list);
        // Clicking the row selects reciter 92 and refills the surah grid with that reciter's eight
        // surahs.
        row(readers, "ياسر الدوسري").itemView.performClick();
        assertEquals("92", quran.readerAdapter.selectedId);
        assertEquals(8, quran.surahAdapter.getItemCount());

        RecyclerView grid = quran.findViewById(R.id.surah_grid);
        row(grid, "يس").itemView.performClick();
        // The player may start after asynchronous work, so the test idles until an intent appears
        // instead of reading it at once.
        Intent play = waitForStarted(quran);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        List<String> urls = play.getStringArrayListExtra("urls");
        // The queue is all eight of the reciter's surahs in surah order. The clicked surah is the
        // third of them, so its url sits at index 2.
        assertEquals(8, urls.size());
        assertEquals("https://server11.mp3quran.net/yasser/001.mp3", urls.get(0));
        assertEquals("https://server11.mp3quran.net/yasser/036.mp3", urls.get(2));
        assertEquals(2, play.getIntExtra("index", -1));
        // Each title joins the surah name and the reciter name with " - ".
        assertEquals("سورة يس - ياسر الدوسري", play.getStringArrayListExtra("titles").get(2));
        assertTrue(play.getBooleanExtra("audio", false));
        assertFalse(play.getBooleanExtra("live", true));

        // The pick is kept: the screen opens on it next time.
        QuranActivity again = Robolectric.buildActivity(QuranActivity.class, new Intent(context, QuranActivity.class)).setup().get();
        idleUntil(() -> again.selectedReciter != null);
        assertEquals("92", again.selectedReciter.id);
    }

    @Test
    public void quranSearchFindsASurahByNameOrNumberAndSaysWhenNone() throws Exception {
        QuranActivity quran = Robolectric.buildActivity(QuranActivity.class, new Intent(context, QuranActivity.class)).setup().get();
        idleUntil(() -> quran.selectedReciter != null);
        quran.searchInput.setText("الكهف");
        // setText filters synchronously, so no idling is needed. rows holds surah numbers, not
        // positions.
        assertEquals(Arrays.asList(18), quran.surahAdapter.rows);
        quran.searchInput.setText("2");
        assertEquals("a number matches only itself", Arrays.asList(2), quran.surahAdapter.rows);
        quran.searchInput.setText("سورة لا توجد");
        // A query with no match empties the grid and shows the no-surah message in statusView.
        assertEquals(0, quran.surahAdapter.getItemCount());
        assertEquals("Aucune sourate trouvée", quran.statusView.getText().toString());
        assertEquals(View.VISIBLE, quran.statusView.getVisibility());
    }

    @Test
    public void podcastListsItsFeedEpisodesPlaysOneWithTheFeedQueuedAndKeepsAFavourite() throws Exception {
        // The podcast is passed the same way the browse screen passes it: a ChannelEntry
        // serialised with toJson in the entry extra.
        ChannelEntry podcast = new ChannelEntry("podcast", "1001", "تفسير القرآن الكريم", TAFSIR_ART, TAFSIR_FEED, "");
        PodcastActivity screen = Robolectric.buildActivity(PodcastActivity.class, new Intent(context, PodcastActivity.class)
                .putExtra("entry", podcast.toJson().toString())).setup().get();
        assertEquals("تفسير القرآن الكريم", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rv_content);
        // The feed's items with an enclosure, with date and duration under the title.
        row(list, "تفسير سورة الفاتحة\n05 Jul 2026 · 25:20");
        // Each row text is the title, a newline, then date and duration. Durations under an hour
        // show as m:ss and longer ones as h:mm:ss, as 25:20 and 1:02:05 show.
        row(list, "تفسير سورة البقرة - الجزء الأول\n06 Jul 2026 · 45:10");
        assertEquals(3, list.getAdapter().getItemCount());

        row(list, "تفسير آية الكرسي\n07 Jul 2026 · 1:02:05").itemView.performClick();
        Intent play = waitForStarted(screen);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The whole feed becomes the queue in row order, with index 2 for the third row clicked.
        assertEquals(Arrays.asList("https://media.example/audio/episodes/tafsir-001.mp3",
                "https://media.example/audio/episodes/tafsir-002.mp3", "https://media.example/audio/episodes/tafsir-003.mp3"),
                play.getStringArrayListExtra("urls"));
        assertEquals("تفسير آية الكرسي", play.getStringArrayListExtra("titles").get(2));
        assertEquals(2, play.getIntExtra("index", -1));
        // Only the first episode has its own image; the other two fall back to TAFSIR_ART.
        assertEquals(Arrays.asList("https://media.example/audio/art/tafsir-001.png", TAFSIR_ART, TAFSIR_ART),
                play.getStringArrayListExtra("images"));
        assertTrue(play.getBooleanExtra("audio", false));
        assertTrue("podcasts resume", play.getBooleanExtra("resume", false));
        // kind carries the text of R.string.podcasts.
        assertEquals(screen.getString(R.string.podcasts), play.getStringExtra("kind"));

        Button favourite = screen.findViewById(R.id.btn_favorite);
        assertEquals(screen.getString(R.string.add_favorite), favourite.getText().toString());
        favourite.performClick();
        // One click flips the button text and stores the podcast under type podcast; the stored
        // list is checked by title.
        assertEquals(screen.getString(R.string.in_favorites), favourite.getText().toString());
        assertEquals(Arrays.asList("تفسير القرآن الكريم"), titles(new PrefsStore(context).getFavorites("podcast")));
    }

    @Test
    public void radioListsAPresetPlaysAStationWithTheListQueuedFiltersAndKeepsFavourites() throws Exception {
        OnlineBrowseActivity radio = browse("radio");
        // Tunisia first: its working stations, most listened first.
        assertEquals("tn", radio.catAdapter.selectedId);
        assertEquals(Arrays.asList("Mosaique FM", "Jawhara FM", "Radio Zitouna", "Mosaique FM Tarab"), titles(radio.entryAdapter.items));

        // Entry cells react on clickView, not on itemView.
        RecyclerView grid = radio.findViewById(R.id.rv_entries);
        ((EntryViewHolder) row(grid, "Jawhara FM")).clickView.performClick();
        Intent play = waitForStarted(radio);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("index", -1));
        // Every shown station becomes the queue in grid order, including one .pls url; index 1 is
        // the second cell, the one clicked.
        assertEquals(Arrays.asList(RADIO + "9617a958-0601-11e8-ae97-52543be04c81.mp3", RADIO + "96202f73-0601-11e8-ae97-52543be04c81.mp3",
                RADIO + "a1b2c3d4-0001-4c00-9000-000000000001.pls", RADIO + "a1b2c3d4-0001-4c00-9000-000000000007.mp3"),
                play.getStringArrayListExtra("urls"));
        assertEquals("Jawhara FM", play.getStringArrayListExtra("titles").get(1));
        assertTrue(play.getBooleanExtra("audio", false));
        assertFalse(play.getBooleanExtra("live", true));

        // Typing narrows the loaded stations straight away, matching names without regard to case,
        // and needs no idling before the check.
        radio.search.setText("mosaique");
        assertEquals(Arrays.asList("Mosaique FM", "Mosaique FM Tarab"), titles(radio.entryAdapter.items));

        EntryViewHolder mosaique = (EntryViewHolder) row(grid, "Mosaique FM");
        // performLongClick returns true because a long-click listener took it. The badge can
        // appear only after posted work, hence the idleUntil.
        assertTrue(mosaique.clickView.performLongClick());
        idleUntil(() -> mosaique.badgeView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mosaique.badgeView.getVisibility());
        // The Favoris category then lists only the long-pressed station.
        row(radio.findViewById(R.id.rv_categories), "Favoris").itemView.performClick();
        assertEquals(Arrays.asList("Mosaique FM"), titles(radio.entryAdapter.items));
    }

    @Test
    public void radioSearchListsOnlyStationsWhoseNameMatchesOrSaysNone() throws Exception {
        OnlineBrowseActivity radio = browse("radio");
        // The single match is not one of the four preset stations, so it comes from the submitted
        // search and not from the local filter.
        search(radio, "coran");
        assertEquals(Arrays.asList("Radio Coran Maroc"), titles(radio.entryAdapter.items));
        // A name of two words is sent with its space, not a plus.
        search(radio, "coran maroc");
        assertEquals(Arrays.asList("Radio Coran Maroc"), titles(radio.entryAdapter.items));
        search(radio, "zzz");
        // No match leaves the entries empty and shows the no-result text in status.
        assertTrue(radio.entryAdapter.items.isEmpty());
        assertEquals("Aucun résultat", radio.status.getText().toString());
        assertEquals(View.VISIBLE, radio.status.getVisibility());
    }

    @Test
    public void podcastBrowsingListsACategorySearchesAndOpensThePodcast() throws Exception {
        OnlineBrowseActivity podcasts = browse("podcast");
        // The Quran tab: the Saudi store's podcasts for its term, those without a feed left out.
        assertEquals("quran", podcasts.catAdapter.selectedId);
        assertEquals(Arrays.asList("تفسير القرآن الكريم", "تلاوات خاشعة"), titles(podcasts.entryAdapter.items));

        search(podcasts, "zzz");
        // A search with no match gives the same no-result status as the radio search.
        assertEquals("Aucun résultat", podcasts.status.getText().toString());
        search(podcasts, "coran");
        assertEquals(Arrays.asList("Le Coran expliqué"), titles(podcasts.entryAdapter.items));

        ((EntryViewHolder) row(podcasts.findViewById(R.id.rv_entries), "Le Coran expliqué")).clickView.performClick();
        // Clicking a podcast cell opens PodcastActivity, not the player.
        Intent open = waitForStarted(podcasts);
        assertEquals(PodcastActivity.class.getName(), open.getComponent().getClassName());
        ChannelEntry entry = new ChannelEntry("podcast", "2002", "Le Coran expliqué", "https://media.example/audio/art/coran-fr-600.png",
                "https://media.example/audio/feeds/coran-fr.xml", "");
        // The strings are compared, so the entry must serialise exactly like this ChannelEntry,
        // values and key order alike.
        assertEquals(entry.toJson().toString(), open.getStringExtra("entry"));
    }
}
