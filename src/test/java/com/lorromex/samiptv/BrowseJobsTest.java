/*
 * Robolectric tests for BrowseActivity in its live, vod and series modes and for GuideActivity, at
 * the same landscape size, with the stubs.StandIn server and a session set up. The helpers read
 * only the RecyclerView children laid out at the moment, so row lists hold what fits on screen.
 * browse, waitLoaded and openCategory wait for the progress spinner to hide, then idle 200 ms more
 * so the grid can bind. Tests click cells and keypad buttons found by their text, then check the
 * intents, status texts and favourites that follow.
 */
package com.lorromex.samiptv;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.CategoryViewHolder;
import app.ui2.EntryViewHolder;
import app.ui2.PrefsStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import static com.lorromex.samiptv.AppTestSupport.idle;
import static com.lorromex.samiptv.AppTestSupport.idleUntil;
import static com.lorromex.samiptv.AppTestSupport.nextStarted;
import static com.lorromex.samiptv.AppTestSupport.signIn;
import static com.lorromex.samiptv.AppTestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J30-J35: live/VOD/series browsing (categories, entries, filter, PIN, opening, favourites) and the TV guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BrowseJobsTest {

    @Before
    public void setUp() {
        stubs.StandIn.start();
        signIn();
    }

    private static BrowseActivity browse(String mode) throws InterruptedException {
        BrowseActivity b = Robolectric.buildActivity(BrowseActivity.class,
                new Intent().putExtra("mode", mode)).setup().get();
        waitLoaded(b);
        return b;
    }

    private static void waitLoaded(BrowseActivity b) throws InterruptedException {
        // Loading counts as done when the spinner is hidden and at least one category row exists;
        // the extra 200 ms lets the grid bind the first category opened.
        idleUntil(() -> b.progress.getVisibility() != View.VISIBLE && b.catAdapter.getItemCount() > 0);
        idle(200);
    }

    private static List<String> categoryRows(BrowseActivity b) {
        RecyclerView list = b.findViewById(R.id.act_cat_list);
        List<String> out = new ArrayList<>();
        // getChildCount counts only attached children, so rows scrolled out of view are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((CategoryViewHolder) list.getChildViewHolder(list.getChildAt(i))).title.getText().toString());
        }
        return out;
    }

    private static List<String> gridTitles(BrowseActivity b) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < b.grid.getChildCount(); i++) out.add(cell(b, i).titleView.getText().toString());
        return out;
    }

    private static EntryViewHolder cell(BrowseActivity b, int i) {
        // i is a position among laid-out cells, which matches the adapter position only while the
        // grid is not scrolled.
        return (EntryViewHolder) b.grid.getChildViewHolder(b.grid.getChildAt(i));
    }

    private static void openCategory(BrowseActivity b, String row) throws InterruptedException {
        RecyclerView list = b.findViewById(R.id.act_cat_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Rows match on the full shown title, including any star or lock prefix.
            if (((CategoryViewHolder) list.getChildViewHolder(child)).title.getText().toString().equals(row)) {
                child.performClick();
                idleUntil(() -> b.progress.getVisibility() != View.VISIBLE);
                idle(200);
                return;
            }
        }
        // The error message lists the rows that were laid out.
        throw new AssertionError("no category row " + row + " in " + categoryRows(b));
    }

    private static void typePin(Dialog dialog, String pin) throws InterruptedException {
        // Each digit is a keypad button found by its one-character text in the dialog's decor
        // view; a digit with no shown button throws NullPointerException.
        for (char c : pin.toCharArray()) viewWithText(dialog.getWindow().getDecorView(), String.valueOf(c)).performClick();
        idle(400);
    }

    @Test
    public void categoriesOfEachModeWithFavoritesAndGuide() throws Exception {
        BrowseActivity live = browse("live");
        // Live mode lists favourites and the guide ahead of the server's categories. The adult
        // category carries a lock prefix, and Vide has no entries.
        assertEquals(Arrays.asList("★ Favoris", "Guide TV", "Nationales", "Sport", "Jeunesse", "\ud83d\udd12 Adultes XXX", "Vide"),
                categoryRows(live));
        // The first real, unlocked category is opened at once.
        assertEquals("10", live.catAdapter.selectedId);
        assertEquals(Arrays.asList("Watania 1", "Watania 2", "Nessma"), gridTitles(live));

        BrowseActivity vod = browse("vod");
        // VOD and series lists have the favourites row but no guide row.
        assertEquals(Arrays.asList("★ Favoris", "Films d'action", "Comédies"), categoryRows(vod));
        assertEquals(Arrays.asList("La Poursuite", "Le Convoi"), gridTitles(vod));

        BrowseActivity series = browse("series");
        assertEquals(Arrays.asList("★ Favoris", "Séries drame", "Séries jeunesse"), categoryRows(series));
        assertEquals(Arrays.asList("La Maison du Port", "Les Héritiers"), gridTitles(series));
    }

    @Test
    public void openCategoryShowsItsEntriesAndTheTitleFilterNarrowsThem() throws Exception {
        BrowseActivity b = browse("live");
        openCategory(b, "Sport");
        assertEquals("11", b.catAdapter.selectedId);
        assertEquals(Arrays.asList("Sport Plus"), gridTitles(b));

        openCategory(b, "Nationales");
        // Surrounding spaces and letter case are ignored: the padded upper-case filter keeps the
        // two channels whose titles contain it and drops the third.
        b.search.setText("  WATANIA ");
        idle(200);
        assertEquals(Arrays.asList("Watania 1", "Watania 2"), gridTitles(b));
        b.search.setText("zzz");
        idle(200);
        assertEquals(0, b.grid.getChildCount());
        assertEquals(b.getString(R.string.empty_list), b.status.getText().toString());

        // An empty category: no entries, the empty text, no spinner left.
        openCategory(b, "Vide");
        // Opening another category clears the filter text.
        assertEquals("", b.search.getText().toString());
        assertEquals(0, b.grid.getChildCount());
        assertEquals(View.VISIBLE, b.status.getVisibility());
        assertEquals(b.getString(R.string.empty_list), b.status.getText().toString());
        assertEquals(View.GONE, b.progress.getVisibility());
    }

    @Test
    public void adultCategoryAsksForTheParentalPin() throws Exception {
        BrowseActivity b = browse("live");
        openCategory(b, "\ud83d\udd12 Adultes XXX");
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        assertNotNull(viewWithText(pin.getWindow().getDecorView(), b.getString(R.string.pin_enter)));

        typePin(pin, "1234");
        // Until the right PIN is typed, category 10 stays selected and its grid is unchanged.
        assertTrue("a wrong PIN keeps the dialog", pin.isShowing());
        assertNotNull(viewWithText(pin.getWindow().getDecorView(), b.getString(R.string.pin_wrong)));
        assertEquals("10", b.catAdapter.selectedId);
        assertEquals(Arrays.asList("Watania 1", "Watania 2", "Nessma"), gridTitles(b));

        // 0000 is accepted: the dialog closes and locked category 19 loads, so the test waits for
        // the spinner again.
        typePin(pin, "0000");
        idleUntil(() -> b.progress.getVisibility() != View.VISIBLE);
        idle(200);
        assertFalse(pin.isShowing());
        assertEquals("19", b.catAdapter.selectedId);
        assertEquals(Arrays.asList("Nuit"), gridTitles(b));
    }

    @Test
    public void openingAnEntryPlaysTheVisibleListOrOpensItsDetail() throws Exception {
        BrowseActivity live = browse("live");
        // Filtering first shows that the player gets only the visible channels: the third channel
        // is missing from urls, titles and epg.
        live.search.setText("watania");
        idle(200);
        // Cell 1 is the second filtered channel, so index is 1; urls, titles and epg stay
        // parallel, one position per channel.
        cell(live, 1).clickView.performClick();
        Intent play = nextStarted(live);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Arrays.asList("https://media.example/streams/watania1.ts", "https://media.example/streams/watania2.ts"),
                play.getStringArrayListExtra("urls"));
        assertEquals(Arrays.asList("Watania 1", "Watania 2"), play.getStringArrayListExtra("titles"));
        assertEquals(Arrays.asList("watania1.tn", "watania2.tn"), play.getStringArrayListExtra("epg"));
        assertEquals(1, play.getIntExtra("index", -1));
        assertTrue(play.getBooleanExtra("live", false));
        // cat carries the open category's id to the player.
        assertEquals("10", play.getStringExtra("cat"));

        BrowseActivity vod = browse("vod");
        // VOD and series cells open a detail screen instead of playing, and pass the entry as JSON
        // with type, id, title and url.
        cell(vod, 0).clickView.performClick();
        Intent detail = nextStarted(vod);
        assertEquals(VodDetailActivity.class.getName(), detail.getComponent().getClassName());
        JSONObject entry = new JSONObject(detail.getStringExtra("entry"));
        assertEquals("vod", entry.getString("type"));
        assertEquals("201", entry.getString("id"));
        assertEquals("La Poursuite", entry.getString("title"));
        assertEquals("https://media.example/streams/poursuite.mp4", entry.getString("url"));

        BrowseActivity series = browse("series");
        cell(series, 1).clickView.performClick();
        Intent serie = nextStarted(series);
        assertEquals(SeriesActivity.class.getName(), serie.getComponent().getClassName());
        assertEquals("302", new JSONObject(serie.getStringExtra("entry")).getString("id"));
    }

    @Test
    public void longPressTogglesAFavouriteAndTheFavoritesListShowsIt() throws Exception {
        BrowseActivity b = browse("live");
        // Cell 1 starts without a badge; the long press shows it and also stores the channel among
        // the live favourites.
        assertEquals(View.GONE, cell(b, 1).badgeView.getVisibility());
        cell(b, 1).clickView.performLongClick();
        idle(200);
        assertEquals(View.VISIBLE, cell(b, 1).badgeView.getVisibility());
        assertTrue(new PrefsStore(b).getFavorites("live").toString().contains("Watania 2"));

        openCategory(b, "★ Favoris");
        // The favourites row has the fixed id __favoris__ and lists only the stored channels.
        assertEquals("__favoris__", b.catAdapter.selectedId);
        assertEquals(Arrays.asList("Watania 2"), gridTitles(b));
        assertEquals(View.VISIBLE, cell(b, 0).badgeView.getVisibility());

        // Removing the last favourite empties the grid and sets the status to favorites_empty
        // instead of empty_list.
        cell(b, 0).clickView.performLongClick();
        idle(200);
        assertEquals(0, b.grid.getChildCount());
        assertEquals(b.getString(R.string.favorites_empty), b.status.getText().toString());
        assertTrue(new PrefsStore(b).getFavorites("live").isEmpty());
        // Favourites are kept per type: the VOD list is its own.
        assertTrue(new PrefsStore(b).getFavorites("vod").isEmpty());
    }

    @Test
    public void aFailingChannelSourceShowsTheServerErrorInsteadOfEntries() throws Exception {
        String api = "https://provider.example/api/";
        app.ui2.LoginLinks s = app.ui2.ActivationService.session;
        // Only the channels link changes; the new LoginLinks copies the other nine values from the
        // current session.
        app.ui2.ActivationService.session = new app.ui2.LoginLinks(s.token, s.catLink, api + "channels_gone.php", s.epgLink,
                s.catVodLink, s.vodsLink, s.vodInfoLink, s.catSeriesLink, s.seriesLink, s.serieInfoLink);
        BrowseActivity b = browse("live");
        // Categories still load and 10 is selected, but its entries fail, so status shows the HTTP
        // code in the server-error text.
        assertEquals("10", b.catAdapter.selectedId);
        assertEquals(0, b.grid.getChildCount());
        assertEquals(View.VISIBLE, b.status.getVisibility());
        assertEquals("Erreur serveur (404)", b.status.getText().toString());
    }

    @Test
    public void guideShowsTheCategoryProgrammesAroundNowAndPlaysFromThem() throws Exception {
        // The guide window follows the wall clock, so the test first moves out of the last 30 s of
        // the hour.
        AppTestSupport.awayFromTheHourEnd();
        BrowseActivity b = browse("live");
        openCategory(b, "Guide TV");
        // Choosing Guide TV starts GuideActivity for the open category instead of selecting a row.
        Intent open = nextStarted(b);
        assertEquals(GuideActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10", open.getStringExtra("cat"));

        // The captured intent builds the guide, so it carries cat 10.
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class, open).setup().get();
        RecyclerView rows = g.findViewById(R.id.guide_list);
        // Category 10 has three channels, hence three guide rows.
        idleUntil(() -> rows.getChildCount() == 3);
        idle(300);
        assertEquals("Catégorie : Nationales", ((TextView) g.findViewById(R.id.guide_category_button)).getText().toString());

        // Header: six half-hour labels from the window start (now floored to 30 min).
        long now = System.currentTimeMillis();
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.FRANCE);
        ViewGroup header = g.findViewById(R.id.guide_timeline);
        assertEquals(6, header.getChildCount());
        // Example: at 14:47 the window starts at 14:30, and that is the first of the six labels.
        assertEquals(hhmm.format(now - now % 1_800_000L), ((TextView) header.getChildAt(0)).getText().toString());

        // Watania 1: the programme airing now comes first, activated, placed by its times.
        ViewGroup w1 = timeline(rows, 0);
        TextView airing = (TextView) w1.getChildAt(0);
        assertEquals("Le Grand Débat", airing.getText().toString());
        assertTrue(airing.isActivated());
        assertEquals(0, airing.getLeft());
        TextView next = (TextView) w1.getChildAt(1);
        assertEquals("Feuilleton : El Harba", next.getText().toString());
        assertFalse(next.isActivated());
        // Each chip's tag is a kotlin Pair whose first value is the programme start in epoch
        // milliseconds.
        long start = (Long) ((Pair) next.getTag()).getFirst();
        // A chip's left edge is its offset into the window as a share of the row width. Example: a
        // start a quarter of windowLength after windowStart, in an 800 px row, puts it near 200
        // px, and 1 px of rounding is allowed.
        assertEquals((double) (start - g.windowStart) / g.windowLength * w1.getWidth(), next.getLeft(), 1.0);
        // Nessma has no guide: one placeholder chip over the whole window.
        ViewGroup nessma = timeline(rows, 2);
        assertEquals(1, nessma.getChildCount());
        assertEquals(g.getString(R.string.guide_no_info), ((TextView) nessma.getChildAt(0)).getText().toString());

        // Detail panel of the focused programme.
        airing.requestFocus();
        assertEquals("Le Grand Débat", ((TextView) g.findViewById(R.id.guide_detail_title)).getText().toString());
        assertEquals("Invités et questions du jour.", ((TextView) g.findViewById(R.id.guide_detail_desc)).getText().toString());
        // The meta line starts with the channel name and a bullet separator.
        assertTrue(((TextView) g.findViewById(R.id.guide_detail_meta)).getText().toString().startsWith("Watania 1  •  "));
        assertEquals(View.VISIBLE, g.findViewById(R.id.guide_detail_live).getVisibility());

        // A future programme only tells when it starts; one airing plays the category's channels.
        next.performClick();
        // A future programme only raises the guide_starts_at toast with its start time, and
        // nextStarted is null because no activity started.
        assertEquals(g.getString(R.string.guide_starts_at, hhmm.format(start)), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(g));
        airing.performClick();
        Intent play = nextStarted(g);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // Playing from a programme queues every channel of the category in row order, with index
        // set to its row: 0 for the first row.
        assertEquals(Arrays.asList("Watania 1", "Watania 2", "Nessma"), play.getStringArrayListExtra("titles"));
        assertEquals("https://media.example/streams/watania1.ts", play.getStringArrayListExtra("urls").get(0));
        assertEquals(0, play.getIntExtra("index", -1));
        assertEquals("10", play.getStringExtra("cat"));

        // Later / earlier move the window by 1.5 h.
        long first = g.windowStart;
        g.findViewById(R.id.guide_later).performClick();
        idle(200);
        // The header's first label is recomputed from the new windowStart.
        assertEquals(first + 5_400_000L, g.windowStart);
        assertEquals(hhmm.format(first + 5_400_000L), ((TextView) header.getChildAt(0)).getText().toString());
        // The programme airing now falls outside the later window, so its chip is gone from the
        // first row.
        assertFalse(chipTitles(timeline(rows, 0)).contains("Le Grand Débat"));
        g.findViewById(R.id.guide_earlier).performClick();
        idle(200);
        assertEquals(first, g.windowStart);

        // Another category (the adult one is not offered).
        g.findViewById(R.id.guide_category_button).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // The category dialog leaves out the adult category; picking Sport rebuilds the guide
        // around its single channel.
        assertNull(viewWithText(choice.getWindow().getDecorView(), "Adultes XXX"));
        viewWithText(choice.getWindow().getDecorView(), "Sport").performClick();
        idleUntil(() -> rows.getChildCount() == 1);
        idle(300);
        assertEquals("Catégorie : Sport", ((TextView) g.findViewById(R.id.guide_category_button)).getText().toString());
        assertEquals("Match du jour", ((TextView) timeline(rows, 0).getChildAt(0)).getText().toString());
    }

    private static ViewGroup timeline(RecyclerView rows, int i) {
        // i is a laid-out row, so it matches channel order only while the list is at its top.
        return rows.getChildAt(i).findViewById(R.id.guide_row_timeline);
    }

    private static List<String> chipTitles(ViewGroup timeline) {
        List<String> out = new ArrayList<>();
        // Every child of the timeline is cast to TextView, so any other kind of child fails the
        // cast.
        for (int i = 0; i < timeline.getChildCount(); i++) out.add(((TextView) timeline.getChildAt(i)).getText().toString());
        return out;
    }
}
