/*
 * Shows one series, passed as a JSON string in the "entry" extra, with its art, a favourite
 * button, a season row and an episode list. onSessionReady builds the views, then shares three
 * mutable holders between the click handler and SeriesSeasonsLoadTask: all loaded episodes, the
 * episodes now shown, and a flag for prefixing episode numbers. The task runs in the lifecycle
 * scope and gets every view and holder it needs. filterEpisodes narrows the loaded episodes to one
 * season, retitles them through episodeTitle, and highlights the season button whose tag matches.
 * seasonFromTitle reads a season number out of a title string.
 */
package com.lorromex.samiptv;

import util.ViewUtils;

import app.ui2.BaseActivity;
import app.ui2.ChannelEntry;
import app.ui2.ClickHandler2;
import app.ui2.ContentAdapter;
import app.ui2.Episode;
import app.ui2.ItemClickListener;
import app.ui2.SeriesSeasonsLoadTask;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import org.json.JSONObject;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SeriesActivity extends BaseActivity {
    /**
     * Case-insensitive. It matches S, optional leading zeros and a captured season of 1–2 digits,
     * optional separators, then E, EP or Episode and 1–3 digits: "Show S02E05" captures "2", and
     * "S 1 - Ep 03" captures "1".
     */
    public static final Regex SEASON_EPISODE_PATTERN = new Regex("(?i)\\bS\\s*0*(\\d{1,2})\\s*[-. :]*E(?:P|pisode)?\\s*0*\\d{1,3}");
    /**
     * Matches a season word in one of several languages followed by 1–2 digits; "Saison 03"
     * captures "3".
     */
    public static final Regex SEASON_PATTERN = new Regex("(?i)(?:saison|season|الموسم|الجزء)\\s*0*(\\d{1,2})");

    /**
     * Season number read from a title: the SxxEyy marker first, then a "Saison/Season N" word.
     * Null when the title carries neither, e.g. "Épisode 3".
     */
    public static final Integer seasonFromTitle(String title) {
        // The SxxEyy form wins when both are present: "Saison 2 S03E01" gives 3. Group 1 is always
        // the captured season digits.
        MatchResult match = SEASON_EPISODE_PATTERN.find(title, 0);
        if (match == null) {
            match = SEASON_PATTERN.find(title, 0);
        }
        if (match == null) {
            return null;
        }
        return StringsKt.toIntOrNull(match.getGroupValues().get(1));
    }

    /**
     * Falls back to index + 1 when episode.number is 0 or negative, so the fifth listed episode
     * with number 0 is numbered 5. A blank title becomes the series_episode_n text alone. A
     * non-blank title gets that text and " – " in front only when the flag is set and the title
     * has no SxxEyy marker, so "S01E05 Pilot" stays as it is.
     */
    public static final String episodeTitle(SeriesActivity activity, BooleanRef showEpisodeNumberInTitle, Episode episode, int index) {
        int number = episode.number;
        if (number <= 0) {
            number = index + 1;
        }
        String title = StringsKt.trim(episode.title).toString();
        if (title.length() == 0) {
            title = activity.getString(R.string.series_episode_n, Integer.valueOf(number));
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        } else if (!SEASON_EPISODE_PATTERN.containsMatchIn(title) && showEpisodeNumberInTitle.element) {
            title = activity.getString(R.string.series_episode_n, Integer.valueOf(number)) + " – " + title;
        }
        return title;
    }

    @Override
    public final void onSessionReady() {
        try {
            setContentView(R.layout.activity_series);
            // The "kids" extra picks the background and its second setup argument; it defaults to
            // the series look.
            if (getIntent().getBooleanExtra("kids", false)) {
                ViewUtils.setup(this, R.drawable.bg_kids, 90);
            } else {
                ViewUtils.setup(this, R.drawable.bg_series, 170);
            }
            String entry = getIntent().getStringExtra("entry");
            // A missing extra parses as "{}", so every optString below returns an empty string. A
            // malformed string throws JSONException, which the catch rethrows.
            JSONObject json = new JSONObject(entry == null ? "{}" : entry);
            String title;
            String image;
            ChannelEntry series = new ChannelEntry(json.optString("type"),
                    json.optString("id"),
                    title = json.optString("title"),
                    image = json.optString("image"),
                    json.optString("url"),
                    json.optString("epg"));
            ((TextView) findViewById(R.id.series_title)).setText(title);
            // A blank image is passed to Glide as null instead of as an empty string.
            String imageSource = StringsKt.isBlank(image) ? null : image;
            Glide.with(this).load(imageSource).centerCrop().placeholder(R.drawable.ph_channel).into((ImageView) findViewById(R.id.series_art));
            Button favoriteButton = findViewById(R.id.series_fav);
            // The label shows the favourite state as it is when the screen is built.
            favoriteButton.setText(getStore().isFavorite(series) ? R.string.remove : R.string.save);
            favoriteButton.setOnClickListener(new ItemClickListener(this, series, favoriteButton, 4));
            ProgressBar progress = findViewById(R.id.channel_loading);
            TextView status = findViewById(R.id.channel_status);
            // These holders start empty (and the flag false) and are shared by reference. The load
            // task and the click handler both see whatever the other stores in them.
            ObjectRef visibleEpisodes = new ObjectRef();
            visibleEpisodes.element = CollectionsKt.emptyList();
            ObjectRef loadedEpisodes = new ObjectRef();
            loadedEpisodes.element = CollectionsKt.emptyList();
            BooleanRef showEpisodeNumberInTitle = new BooleanRef();
            ClickHandler2 episodeClick = new ClickHandler2(loadedEpisodes, visibleEpisodes, this, series, showEpisodeNumberInTitle, 1);
            ContentAdapter episodeAdapter = new ContentAdapter(episodeClick);
            RecyclerView list = findViewById(R.id.channel_list);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(episodeAdapter);
            LinearLayout seasonRow = findViewById(R.id.series_seasons);
            progress.setVisibility(View.VISIBLE);
            SeriesSeasonsLoadTask task = new SeriesSeasonsLoadTask(series, visibleEpisodes, showEpisodeNumberInTitle, status, this, seasonRow, list, progress, loadedEpisodes, episodeAdapter);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> task.run(continuation));
        } catch (Throwable thrown) {
            // Checked exceptions, such as JSONException, leave unchanged without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks the episodes whose season equals the argument, keeps them in visibleEpisodes, and
     * sends retitled entries to the adapter. The position within the season, not in the full list,
     * becomes episodeTitle's fallback index.
     */
    public static final void filterEpisodes(int season, ContentAdapter episodeAdapter, LinearLayout seasonRow, RecyclerView list, SeriesActivity activity, BooleanRef showEpisodeNumberInTitle, ObjectRef visibleEpisodes, ObjectRef loadedEpisodes) {
        Iterable allEpisodes = (Iterable) loadedEpisodes.element;
        ArrayList seasonEpisodes = new ArrayList();
        for (Object item : allEpisodes) {
            if (((Episode) item).season == season) {
                seasonEpisodes.add(item);
            }
        }
        visibleEpisodes.element = seasonEpisodes;
        ArrayList titledEpisodes = new ArrayList(CollectionsKt.collectionSizeOrDefault(seasonEpisodes, 10));
        int index = 0;
        for (Object item : seasonEpisodes) {
            int nextIndex = index + 1;
            // The index is negative only after an int overflow, which stops the loop.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Episode episode = (Episode) item;
            String title = episodeTitle(activity, showEpisodeNumberInTitle, episode, index);
            // The adapter gets what Episode.copy returns for each episode with its display title,
            // while visibleEpisodes keeps the episodes as loaded.
            titledEpisodes.add(Episode.copy(episode, title, 0, 30));
            index = nextIndex;
        }
        episodeAdapter.rows = titledEpisodes;
        episodeAdapter.notifyDataSetChanged();
        int childCount = seasonRow.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Tags are compared to the boxed season with equals, so a button is marked selected
            // only if its tag is an Integer of the same value.
            seasonRow.getChildAt(i).setSelected(Intrinsics.areEqual(seasonRow.getChildAt(i).getTag(), season));
        }
        // Each season change starts the list back at its first episode.
        list.scrollToPosition(0);
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
