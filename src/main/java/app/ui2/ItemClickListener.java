package app.ui2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorromex.samiptv.GuideActivity;
import com.lorromex.samiptv.PlayerActivity;
import com.lorromex.samiptv.PodcastActivity;
import com.lorromex.samiptv.SeriesActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One click handler shared by several screens. The kind value picks the branch and fixes what
 * first, second and third must hold; a wrong pairing fails with a ClassCastException on click.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public ItemClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stays 0 when the tapped row's entry is not among the guide entries, so playback then
        // opens on the first channel.
        int startIndex = 0;
        switch (this.kind) {
            case 0:
                ((m2.p_2) ((ProgramAdapter) this.first).clickCallback).g((ChannelInfo) this.second, Integer.valueOf(((ChannelViewHolder2) this.third).b()));
                break;
            case 1:
                Program program = (Program) this.first;
                GuideActivity guideActivity = (GuideActivity) this.second;
                // A program starting after now only shows a toast with its start time and plays
                // nothing. A null program skips this check and plays.
                if (program != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long startTime = program.startTime;
                    if (startTime > currentTimeMillis) {
                        String string = guideActivity.getString(2131820631, guideActivity.timeFormat.format(Long.valueOf(startTime)));
                        Toast.makeText(guideActivity, string, 0).show();
                        break;
                    }
                }
                // Every list below is built in the same order from channels, so urls, titles,
                // images and epgIds share indices and startIndex points into all of them.
                Iterable iterable = guideActivity.programs;
                ArrayList channels = new ArrayList(c2.i.Q(iterable));
                Iterator rowIterator = iterable.iterator();
                while (rowIterator.hasNext()) {
                    channels.add(((GuideRow) rowIterator.next()).entry);
                }
                int[] resizeModes = PlayerActivity.RESIZE_MODES;
                ArrayList urls = new ArrayList(c2.i.Q(channels));
                Iterator urlIterator = channels.iterator();
                while (urlIterator.hasNext()) {
                    urls.add(((ChannelInfo) urlIterator.next()).url);
                }
                ArrayList titles = new ArrayList(c2.i.Q(channels));
                Iterator titleIterator = channels.iterator();
                while (titleIterator.hasNext()) {
                    titles.add(((ChannelInfo) titleIterator.next()).title);
                }
                int indexOf = channels.indexOf(((GuideRow) this.third).entry);
                if (indexOf >= 0) {
                    startIndex = indexOf;
                }
                ArrayList images = new ArrayList(c2.i.Q(channels));
                Iterator imageIterator = channels.iterator();
                while (imageIterator.hasNext()) {
                    images.add(((ChannelInfo) imageIterator.next()).image);
                }
                Category category = guideActivity.currentProgram;
                // Null when the guide has no current category.
                String categoryId = category != null ? category.id : null;
                ArrayList epgIds = new ArrayList(c2.i.Q(channels));
                Iterator epgIterator = channels.iterator();
                while (epgIterator.hasNext()) {
                    epgIds.add(((ChannelInfo) epgIterator.next()).epgId);
                }
                EventRepository.playVideo(guideActivity, urls, titles, startIndex, true, false, images, categoryId, false, null, false, epgIds, false, 5920);
                break;
            case 2:
                int podcastDefault = PodcastActivity.DEFAULT_VALUE;
                PodcastActivity podcastActivity = (PodcastActivity) this.first;
                ((PrefsStore) podcastActivity.favoritesStore.a()).toggleFavorite((ChannelInfo) this.second);
                Button button = (Button) this.third;
                ChannelInfo channelInfo = (ChannelInfo) this.second;
                button.setText(((PrefsStore) podcastActivity.favoritesStore.a()).isFavorite(channelInfo) ? 2131820698 : 2131820696);
                break;
            case 3:
                n2.j_2 ref = (n2.j_2) this.first;
                // Flip first, then icon and panel follow the new value: true hides the layout
                // (GONE), false shows it (VISIBLE).
                boolean previous = ref.h;
                ref.h = !previous;
                ((ImageView) this.second).setImageResource(!previous ? 2131231029 : 2131231028);
                ((LinearLayout) this.third).setVisibility(ref.h ? 8 : 0);
                break;
            // Every kind other than 0 to 3 lands here and expects a SeriesActivity.
            default:
                n2.m_2 seasonPattern = SeriesActivity.SEASON_EPISODE_PATTERN;
                SeriesActivity seriesActivity = (SeriesActivity) this.first;
                seriesActivity.getStore().toggleFavorite((ChannelInfo) this.second);
                Button seriesButton = (Button) this.third;
                ChannelInfo seriesChannel = (ChannelInfo) this.second;
                seriesButton.setText(seriesActivity.getStore().isFavorite(seriesChannel) ? 2131820698 : 2131820696);
                break;
        }
    }
}
