package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.samiptv.SeriesActivity;

import kotlin.jvm.internal.Ref;

/**
 * Reapplies the season filter whenever a season view gains focus, so moving focus across seasons
 * changes the episode list without a click.
 */
public final class SeriesFocusListener implements View.OnFocusChangeListener {

    public final SeriesActivity activity;
    public final int seasonIndex;
    public final Ref.ObjectRef seasonRef;
    public final Ref.ObjectRef episodesRef;
    public final ContentAdapter seasonListener;
    public final LinearLayout seasonsLayout;
    public final RecyclerView episodesList;
    public final Ref.BooleanRef focusRef;

    public SeriesFocusListener(int seasonIndex, ContentAdapter seasonListener, LinearLayout seasonsLayout, RecyclerView episodesList, SeriesActivity activity, Ref.BooleanRef focusRef, Ref.ObjectRef seasonRef, Ref.ObjectRef episodesRef) {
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
