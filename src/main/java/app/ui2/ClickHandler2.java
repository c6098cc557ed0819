package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.samiptv.EventActivity;
import com.lorromex.samiptv.SeriesActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One callback shared by two screens and chosen by kind. Kind 0 handles a row's load result on the
 * event screen. Any other kind starts playback of an episode on the series screen.
 */
public final class ClickHandler2 implements m2.l_2 {

    public final int kind;
    public final Serializable flag;
    public final h.l_2 activity;
    public final Object target;
    public final Object counter;
    public final Object list;

    public ClickHandler2(Object target, Object list, h.l_2 activity, Object counter, Serializable flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.list = list;
        this.activity = activity;
        this.counter = counter;
        this.flag = flag;
    }

    @Override
    public final Object b(Object episodeIndex) {
        int i = 0;
        switch (this.kind) {
            case 0:
                EventActivity eventActivity = (EventActivity) this.activity;
                // The argument is a Boolean here. Only true reveals the header and its list.
                if (((Boolean) episodeIndex).booleanValue()) {
                    ((TextView) this.target).setVisibility(0);
                    RecyclerView recyclerView = (RecyclerView) this.list;
                    recyclerView.setVisibility(0);
                    View view = eventActivity.rows;
                    if (view == null) {
                        n2.g_2.h("rows");
                        throw null;
                    } else if (view.findFocus() == null) {
                        recyclerView.post(new FocusFirstChildRunnable(recyclerView, 0));
                    }
                }
                n2.k_2 intRef = (n2.k_2) this.counter;
                // counter tracks loads still pending and flag tracks rows that succeeded. The
                // status text is set only when both reach zero, meaning every load finished and
                // none succeeded.
                intRef.h--;
                n2.k_2 intRef2 = (n2.k_2) this.flag;
                if (((Boolean) episodeIndex).booleanValue()) {
                    intRef2.h++;
                }
                TextView textView2 = eventActivity.status;
                if (textView2 != null) {
                    textView2.setText((intRef.h == 0 && intRef2.h == 0) ? eventActivity.getString(2131820848) : "");
                    return b2.f_2.c;
                }
                n2.g_2.h("status");
                throw null;
            default:
                int intValue = ((Number) episodeIndex).intValue();
                ChannelEntry entry = (ChannelEntry) this.counter;
                Episode episode = (Episode) c2.g_2.W(intValue, (List) ((n2.m_2) this.target).i);
                // If no episode is found at the index, nothing plays.
                if (episode != null) {
                    n2.m_2 objectRef = (n2.m_2) this.list;
                    int index = ((List) objectRef.i).indexOf(episode);
                    // target and list hold separate lists, so the position is looked up again in
                    // the full list. It falls back to 0 when the episode is absent.
                    int selectedEpisodeIndex = (index < 0 ? 0 : index);
                    SeriesActivity seriesActivity = (SeriesActivity) this.activity;
                    n2.j_2 booleanRef = (n2.j_2) this.flag;

                    Iterable allEpisodes = (Iterable) objectRef.i;
                    // urls and titles are built from the same list in the same order, so index i
                    // in each refers to the same episode.
                    List urls = new ArrayList(c2.i.Q(allEpisodes));
                    for (Episode ep : (Iterable<Episode>) allEpisodes) {
                        urls.add(ep.url);
                    }

                    Iterable titleEpisodes = (Iterable) objectRef.i;
                    List titles = new ArrayList(c2.i.Q(titleEpisodes));
                    Iterator it = titleEpisodes.iterator();
                    while (it.hasNext()) {
                        Episode currentEpisode = (Episode) it.next();
                        int index2 = i;
                        i += 1;
                        if (index2 < 0) {
                            c2.h_2.P();
                            throw null;
                        }
                        Iterable seasonEpisodes = (Iterable) objectRef.i;
                        ArrayList seasonGroup = new ArrayList();
                        Iterator seasonIterator = seasonEpisodes.iterator();
                        while (seasonIterator.hasNext()) {
                            Object itemToCheck = seasonIterator.next();
                            if (((Episode) itemToCheck).season == currentEpisode.season) {
                                seasonGroup.add(itemToCheck);
                            }
                        }

                        // The episode's position within its own season. The whole list is filtered
                        // once per episode, so the cost grows quadratically with the episode
                        // count.
                        int indexInSeason = seasonGroup.indexOf(currentEpisode);
                        // The "S<n> " prefix appears only when the flag is set, giving titles like
                        // "Show - S2 " followed by the episode title.
                        String episodeText = booleanRef.h ? "S" + currentEpisode.season + " " : "";
                        titles.add(
                                entry.title + " - " + episodeText + SeriesActivity.episodeTitle(seriesActivity, booleanRef, currentEpisode, indexInSeason)
                        );
                    }
                    List seriesPoster = android.support.v4.media.session.b_2.v(entry.image);
                    String string = seriesActivity.getString(2131820856);
                    n2.g_2.d(string, "getString(...)");
                    ActivationService.playVideo(seriesActivity, urls, titles, selectedEpisodeIndex, false, false, seriesPoster, null, false, string, false, null, false, 7584);
                }
                return b2.f_2.c;
        }
    }


}
