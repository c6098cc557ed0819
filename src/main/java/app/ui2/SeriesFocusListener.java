/*
 * Applies the same season filter as a click whenever a season view gains focus, so moving focus
 * across seasons updates the episode list without a press. It passes the shared adapter, layouts
 * and Ref holders straight to SeriesActivity.filterEpisodes.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.samiptv.SeriesActivity;

import kotlin.jvm.internal.Ref;

public final class SeriesFocusListener implements View.OnFocusChangeListener {

    public final SeriesActivity activity;
    public final int season;
    public final Ref.ObjectRef visibleEpisodes;
    public final Ref.ObjectRef loadedEpisodes;
    public final ContentAdapter episodeAdapter;
    public final LinearLayout seasonsLayout;
    public final RecyclerView episodesList;
    public final Ref.BooleanRef multiSeason;

    public SeriesFocusListener(int season, ContentAdapter episodeAdapter, LinearLayout seasonsLayout, RecyclerView episodesList, SeriesActivity activity, Ref.BooleanRef multiSeason, Ref.ObjectRef visibleEpisodes, Ref.ObjectRef loadedEpisodes) {
        this.season = season;
        this.visibleEpisodes = visibleEpisodes;
        this.loadedEpisodes = loadedEpisodes;
        this.episodeAdapter = episodeAdapter;
        this.seasonsLayout = seasonsLayout;
        this.episodesList = episodesList;
        this.activity = activity;
        this.multiSeason = multiSeason;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing; unlike the click path, focus is not moved into the episode
        // list, so it can keep moving between seasons.
        if (hasFocus) {
            SeriesActivity.filterEpisodes(this.season, this.episodeAdapter, this.seasonsLayout, this.episodesList, this.activity, this.multiSeason, this.visibleEpisodes, this.loadedEpisodes);
        }
    }
}
