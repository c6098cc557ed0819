package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.samiptv.SeriesActivity;

/**
 * Reapplies the season filter whenever a season view gains focus, so moving focus across seasons
 * changes the episode list without a click.
 */
public final class SeriesFocusListener implements View.OnFocusChangeListener {

    public final SeriesActivity activity;
    public final int seasonIndex;
    public final n2.m_2 seasonRef;
    public final n2.m_2 episodesRef;
    public final SeasonSelectionListener seasonListener;
    public final LinearLayout seasonsLayout;
    public final RecyclerView episodesList;
    public final n2.j_2 focusRef;

    public SeriesFocusListener(int seasonIndex, SeasonSelectionListener seasonListener, LinearLayout seasonsLayout, RecyclerView episodesList, SeriesActivity activity, n2.j_2 focusRef, n2.m_2 seasonRef, n2.m_2 episodesRef) {
        this.seasonIndex = seasonIndex;
        this.seasonRef = seasonRef;
        this.episodesRef = episodesRef;
        this.seasonListener = seasonListener;
        this.seasonsLayout = seasonsLayout;
        this.episodesList = episodesList;
        this.activity = activity;
        this.focusRef = focusRef;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // Only gaining focus filters; losing focus is ignored.
        if (z) {
            SeriesActivity.filterEpisodes(this.seasonIndex, this.seasonListener, this.seasonsLayout, this.episodesList, this.activity, this.focusRef, this.seasonRef, this.episodesRef);
        }
    }
}
