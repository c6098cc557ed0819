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

import androidx.lifecycle.H_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import collections.CollectionUtils;
import collections.IndexUtils;
import collections.Lists;

import com.bumptech.glide.b_2;
import com.bumptech.glide.k_2;

import java.util.ArrayList;

import format.StringFormat;

import internal.BooleanRef;
import internal.Intrinsics;
import internal.RegexRef;

import org.json.JSONObject;

import text.TextUtilsKt;

import coroutines.CoroutineUtils;

/**
 * Series detail screen built from the JSON in the "entry" extra: art, favourite button, season row
 * and episode list.
 */
public final class SeriesActivity extends BaseActivity {
    /**
     * Matches season/episode markers, ignoring case, such as "S01E05", "S2 - Ep 3" or "s 01
     * episode 12". Group 1 holds the season number without leading zeros.
     */
    public static final RegexRef SEASON_EPISODE_PATTERN = new RegexRef("(?i)\\bS\\s*0*(\\d{1,2})\\s*[-. :]*E(?:P|pisode)?\\s*0*\\d{1,3}");
    /**
     * Group 1 holds the season number after the keyword, ignoring case. For example, "Season 03"
     * gives "3".
     */
    public static final RegexRef SEASON_PATTERN = new RegexRef("(?i)(?:saison|season|الموسم|الجزء)\\s*0*(\\d{1,2})");

    /**
     * Episode numbers of 0 or less fall back to the position, so index 4 shows as 5. A blank title
     * becomes the numbered label. A real title gets that label as a prefix only when the flag is
     * set and the title has no season/episode marker.
     */
    public static final String episodeTitle(SeriesActivity activity, BooleanRef showEpisodeNumberInTitle, Episode episode, int index) {
        int number = episode.number;
        if (number <= 0) {
            number = index + 1;
        }
        String title = TextUtilsKt.trim(episode.title).toString();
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
            if (getIntent().getBooleanExtra("kids", false)) {
                ViewUtils.setup(this, R.drawable.bg_kids, 90);
            } else {
                ViewUtils.setup(this, R.drawable.bg_series, 170);
            }
            String entry = getIntent().getStringExtra("entry");
            // A missing extra is parsed as "{}", so every optString field comes back empty.
            // Malformed JSON throws and is rethrown below.
            JSONObject json = new JSONObject(entry == null ? "{}" : entry);
            String type;
            String title;
            String image;
            String url;
            ChannelEntry series = new ChannelEntry(type = json.optString("type"),
                    StringFormat.checkOptString(type, "optString(...)", json, "id", "optString(...)"),
                    title = json.optString("title"),
                    image = StringFormat.checkOptString(title, "optString(...)", json, "image", "optString(...)"),
                    url = json.optString("url"),
                    StringFormat.checkOptString(url, "optString(...)", json, "epg", "optString(...)"));
            ((TextView) findViewById(R.id.series_title)).setText(title);
            // A blank image is passed on as null, not as an empty string.
            String imageSource = TextUtilsKt.isBlank(image) ? null : image;
            ((k_2) ((k_2) b_2.b(this).c(this).n(imageSource).k()).f(R.drawable.ph_channel)).A((ImageView) findViewById(R.id.series_art));
            Button favoriteButton = (Button) findViewById(R.id.series_fav);
            // The label shows the favourite state as it was when the screen opened.
            favoriteButton.setText(getStore().isFavorite(series) ? R.string.remove : R.string.save);
            favoriteButton.setOnClickListener(new ItemClickListener(this, series, favoriteButton, 4));
            ProgressBar load = (ProgressBar) findViewById(R.id.channel_loading);
            TextView status = (TextView) findViewById(R.id.channel_status);
            // These holders are shared by the click handler and the load task, so both see the
            // lists after reassignment. Both start empty.
            RegexRef visibleEpisodes = new RegexRef();
            visibleEpisodes.element = Lists.EMPTY;
            RegexRef loadedEpisodes = new RegexRef();
            loadedEpisodes.element = Lists.EMPTY;
            BooleanRef showEpisodeNumberInTitle = new BooleanRef();
            ClickHandler2 clickHandler2 = new ClickHandler2(loadedEpisodes, visibleEpisodes, this, series, showEpisodeNumberInTitle, 1);
            ContentAdapter rAdapter = new ContentAdapter(clickHandler2);
            RecyclerView list = (RecyclerView) findViewById(R.id.channel_list);
            list.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
            list.setAdapter(rAdapter);
            LinearLayout seasonRow = (LinearLayout) findViewById(R.id.series_seasons);
            load.setVisibility(View.VISIBLE);
            CoroutineUtils.launch(H_2.b(this), null, new SeriesSeasonsLoadTask(series, visibleEpisodes, showEpisodeNumberInTitle, status, this, seasonRow, list, load, loadedEpisodes, rAdapter, null), 3);
        } catch (Throwable thrown) {
            // Checked exceptions, such as a JSONException from a bad "entry", leave unchanged and
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps the episodes of one season in their loaded order. visibleEpisodes gets the unchanged
     * episodes, and the adapter gets copies that carry the display titles.
     */
    public static final void filterEpisodes(int season, ContentAdapter rAdapter, LinearLayout seasonRow, RecyclerView list, SeriesActivity activity, BooleanRef showEpisodeNumberInTitle, RegexRef visibleEpisodes, RegexRef loadedEpisodes) {
        Iterable allEpisodes = (Iterable) loadedEpisodes.element;
        ArrayList seasonEpisodes = new ArrayList();
        for (Object item : allEpisodes) {
            if (((Episode) item).season == season) {
                seasonEpisodes.add(item);
            }
        }
        visibleEpisodes.element = seasonEpisodes;
        ArrayList titledEpisodes = new ArrayList(CollectionUtils.sizeOf(seasonEpisodes));
        int index = 0;
        for (Object item : seasonEpisodes) {
            int nextIndex = index + 1;
            // index only goes negative after wrapping past Integer.MAX_VALUE.
            if (index < 0) {
                IndexUtils.throwIndexOverflow();
                throw null;
            }
            Episode episode = (Episode) item;
            String title = episodeTitle(activity, showEpisodeNumberInTitle, episode, index);
            titledEpisodes.add(Episode.copyDefault(episode, title, 0, 30));
            index = nextIndex;
        }
        rAdapter.rows = titledEpisodes;
        rAdapter.d();
        int childCount = seasonRow.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Only children whose tag is an Integer equal to season are selected. A String tag
            // such as "2" never matches.
            seasonRow.getChildAt(i).setSelected(Intrinsics.areEqual(seasonRow.getChildAt(i).getTag(), season));
        }
        list.b0(0);
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
