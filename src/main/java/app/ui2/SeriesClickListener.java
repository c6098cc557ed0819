/*
 * Applies a season filter to the series episode list when a season button is clicked, then moves
 * focus into the list. State is shared with SeriesActivity through the captured adapter, layouts
 * and Ref holders, so filterEpisodes reads and updates the same episode lists given to the
 * constructor.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.samiptv.SeriesActivity;

import kotlin.jvm.internal.Ref;

public final class SeriesClickListener implements View.OnClickListener {

    public final SeriesActivity activity;
    public final int season;
    public final Ref.ObjectRef visibleEpisodes;
    public final Ref.ObjectRef loadedEpisodes;
    public final ContentAdapter episodeAdapter;
    public final LinearLayout seasonsLayout;
    public final RecyclerView episodesList;
    public final Ref.BooleanRef multiSeason;

    public SeriesClickListener(int season, ContentAdapter episodeAdapter, LinearLayout seasonsLayout, RecyclerView episodesList, SeriesActivity activity, Ref.BooleanRef multiSeason, Ref.ObjectRef visibleEpisodes, Ref.ObjectRef loadedEpisodes) {
        this.season = season;
        this.episodesList = episodesList;
        this.visibleEpisodes = visibleEpisodes;
        this.loadedEpisodes = loadedEpisodes;
        this.episodeAdapter = episodeAdapter;
        this.seasonsLayout = seasonsLayout;
        this.activity = activity;
        this.multiSeason = multiSeason;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SeriesActivity.filterEpisodes(this.season, this.episodeAdapter, this.seasonsLayout, this.episodesList, this.activity, this.multiSeason, this.visibleEpisodes, this.loadedEpisodes);
        // Focus is requested through post so it runs on a later pass of the message queue, after
        // this click's filtering has run; the runnable is built with mode 5.
        this.episodesList.post(new FocusFirstChildRunnable(this.episodesList, 5));
    }
}
