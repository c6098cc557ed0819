package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.samiptv.SeriesActivity;

import kotlin.jvm.internal.Ref;

/**
 * Click counterpart of SeriesFocusListener: it filters to this season and then moves focus into
 * the episode list.
 */
public final class SeriesClickListener implements View.OnClickListener {

    public final SeriesActivity activity;
    public final int seasonIndex;
    public final Ref.ObjectRef seasonRef;
    public final Ref.ObjectRef episodesRef;
    public final ContentAdapter seasonListener;
    public final LinearLayout seasonsLayout;
    public final RecyclerView episodesList;
    public final Ref.BooleanRef focusRef;

    public SeriesClickListener(int seasonIndex, ContentAdapter seasonListener, LinearLayout seasonsLayout, RecyclerView episodesList, SeriesActivity activity, Ref.BooleanRef focusRef, Ref.ObjectRef seasonRef, Ref.ObjectRef episodesRef) {
        this.seasonIndex = seasonIndex;
        this.episodesList = episodesList;
        this.seasonRef = seasonRef;
        this.episodesRef = episodesRef;
        this.seasonListener = seasonListener;
        this.seasonsLayout = seasonsLayout;
        this.activity = activity;
        this.focusRef = focusRef;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SeriesActivity.filterEpisodes(this.seasonIndex, this.seasonListener, this.seasonsLayout, this.episodesList, this.activity, this.focusRef, this.seasonRef, this.episodesRef);
        // Posted to the list's queue so the focus request runs after the filter's pending updates,
        // not before them.
        this.episodesList.post(new FocusFirstChildRunnable(this.episodesList, 5));
    }
}
