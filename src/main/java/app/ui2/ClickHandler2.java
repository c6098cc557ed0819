/*
 * Serves as a one-argument callback for two screens, picked by kind; the meaning of the untyped
 * fields changes with it. Kind 0 handles the end of one load on EventActivity: on success it
 * reveals a label and a list and may move focus, and on every call it updates two shared counters.
 * A status text is shown only once no loads are left and none succeeded. Any other kind handles a
 * click on SeriesActivity: it finds the clicked episode, builds parallel lists of URLs and titles
 * over the whole episode list, and starts playback at that episode.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.samiptv.EventActivity;
import com.lorromex.samiptv.SeriesActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ClickHandler2 implements Function1 {

    /**
     * Chooses the branch in invoke; 0 is the load-result case and every other value is the
     * episode-click case.
     */
    public final int kind;
    public final Serializable flag;
    public final AppCompatActivity activity;
    public final Object target;
    public final Object counter;
    public final Object list;

    public ClickHandler2(Object target, Object list, AppCompatActivity activity, Object counter, Serializable flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.list = list;
        this.activity = activity;
        this.counter = counter;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg) {
        int titleIndex = 0;
        switch (this.kind) {
            case 0:
                EventActivity eventActivity = (EventActivity) this.activity;
                // The argument is the Boolean outcome of one load; on success both the label and
                // the list become visible.
                if (((Boolean) arg).booleanValue()) {
                    ((TextView) this.target).setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = (RecyclerView) this.list;
                    recyclerView.setVisibility(View.VISIBLE);
                    View rows = eventActivity.rows;
                    if (rows == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rows");
                        throw null;
                    } else if (rows.findFocus() == null) {
                        recyclerView.post(new FocusFirstChildRunnable(recyclerView, 0));
                    }
                }
                // pending and succeeded are IntRefs that several callbacks share, so each call
                // sees the counts left by the calls before it.
                Ref.IntRef pending = (Ref.IntRef) this.counter;
                pending.element--;
                Ref.IntRef succeeded = (Ref.IntRef) this.flag;
                if (((Boolean) arg).booleanValue()) {
                    succeeded.element++;
                }
                TextView status = eventActivity.status;
                if (status != null) {
                    // Example with three loads: if all fail, the third call leaves pending 0 and
                    // succeeded 0 and the string resource is shown; if any succeeded, the text is
                    // empty.
                    status.setText((pending.element == 0 && succeeded.element == 0) ? eventActivity.getString(2131820848) : "");
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
            default:
                // The argument is the clicked position within the list held by target; getOrNull
                // gives null for a position out of range, and then nothing plays.
                int clickedIndex = ((Number) arg).intValue();
                ChannelEntry entry = (ChannelEntry) this.counter;
                Episode episode = (Episode) CollectionsKt.getOrNull((List) ((Ref.ObjectRef) this.target).element, clickedIndex);
                if (episode != null) {
                    Ref.ObjectRef episodesRef = (Ref.ObjectRef) this.list;
                    int index = ((List) episodesRef.element).indexOf(episode);
                    // Position of the clicked episode in the full list, which may differ from the
                    // clicked list; 0 if it is not found there.
                    int selectedEpisodeIndex = (index < 0 ? 0 : index);
                    SeriesActivity seriesActivity = (SeriesActivity) this.activity;
                    Ref.BooleanRef showEpisodeNumberInTitle = (Ref.BooleanRef) this.flag;

                    Iterable allEpisodes = (Iterable) episodesRef.element;
                    // URLs and titles are built in the same order over the full list, so index i
                    // in each refers to the same episode and selectedEpisodeIndex points into
                    // both.
                    List urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(allEpisodes, 10));
                    for (Episode ep : (Iterable<Episode>) allEpisodes) {
                        urls.add(ep.url);
                    }

                    Iterable titleEpisodes = (Iterable) episodesRef.element;
                    List titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(titleEpisodes, 10));
                    Iterator it = titleEpisodes.iterator();
                    while (it.hasNext()) {
                        Episode currentEpisode = (Episode) it.next();
                        int currentIndex = titleIndex;
                        titleIndex += 1;
                        // titleIndex only goes negative after int overflow, which the Kotlin
                        // helper reports by throwing.
                        if (currentIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // Collects every episode with the same season, so the list is scanned once
                        // per episode; the position found is the episode's number within its
                        // season.
                        Iterable seasonEpisodes = (Iterable) episodesRef.element;
                        ArrayList seasonGroup = new ArrayList();
                        Iterator seasonIterator = seasonEpisodes.iterator();
                        while (seasonIterator.hasNext()) {
                            Object itemToCheck = seasonIterator.next();
                            if (((Episode) itemToCheck).season == currentEpisode.season) {
                                seasonGroup.add(itemToCheck);
                            }
                        }

                        int indexInSeason = seasonGroup.indexOf(currentEpisode);
                        // With the flag on, a season-2 episode gets the title "<series title> - S2
                        // " followed by the text that episodeTitle returns.
                        String episodeText = showEpisodeNumberInTitle.element ? "S" + currentEpisode.season + " " : "";
                        titles.add(
                                entry.title + " - " + episodeText + SeriesActivity.episodeTitle(seriesActivity, showEpisodeNumberInTitle, currentEpisode, indexInSeason)
                        );
                    }
                    // The series image is passed as a one-element list.
                    List seriesPoster = CollectionsKt.listOf(entry.image);
                    String kind = seriesActivity.getString(2131820856);
                    Intrinsics.checkNotNullExpressionValue(kind, "getString(...)");
                    // Starts playback of the whole list from the selected episode, with the kind
                    // label read from a string resource.
                    ActivationService.playVideo(seriesActivity, urls, titles, selectedEpisodeIndex, false, false, seriesPoster, null, false, kind, false, null, false);
                }
                return Unit.INSTANCE;
        }
    }


}
