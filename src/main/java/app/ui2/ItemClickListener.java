/*
 * Dispatches clicks for several views, with three Object slots cast per kind. Kind 0 forwards an
 * entry and its current adapter position to the adapter's callback. Kind 1 starts playback of the
 * guide's whole channel list at the tapped row. Kind 2 and the default branch toggle a favorite
 * and relabel a button. Kind 3 collapses or expands a section.
 */
package app.ui2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorromex.samiptv.GuideActivity;
import com.lorromex.samiptv.PodcastActivity;
import com.lorromex.samiptv.SeriesActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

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
        // Stays 0 unless the tapped row's entry is found, so playback falls back to the first
        // channel.
        int startIndex = 0;
        switch (this.kind) {
            case 0:
                ((EntryAdapter) this.first).clickCallback.invoke((ChannelEntry) this.second, Integer.valueOf(((EntryViewHolder) this.third).getBindingAdapterPosition()));
                break;
            case 1:
                Program program = (Program) this.first;
                GuideActivity guideActivity = (GuideActivity) this.second;
                // A null program skips the start-time check, so playback goes ahead.
                if (program != null) {
                    long now = System.currentTimeMillis();
                    long startTime = program.startTime;
                    // A program that has not started only shows a toast with its formatted start
                    // time and stops here; for example, a start 1000 ms after now gives the toast
                    // and no playback.
                    if (startTime > now) {
                        String message = guideActivity.getString(2131820631, guideActivity.timeFormat.format(Long.valueOf(startTime)));
                        Toast.makeText(guideActivity, message, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // Rows become channel entries, then parallel lists of urls, titles, images and EPG
                // ids built in row order, so index i in each list describes the same channel.
                Iterable rows = guideActivity.rows;
                // collectionSizeOrDefault only sizes the list: it uses the size when rows is a
                // Collection and 10 otherwise.
                ArrayList channels = new ArrayList(CollectionsKt.collectionSizeOrDefault(rows, 10));
                Iterator rowIterator = rows.iterator();
                while (rowIterator.hasNext()) {
                    channels.add(((GuideRow) rowIterator.next()).entry);
                }
                ArrayList urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
                Iterator urlIterator = channels.iterator();
                while (urlIterator.hasNext()) {
                    urls.add(((ChannelEntry) urlIterator.next()).url);
                }
                ArrayList titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
                Iterator titleIterator = channels.iterator();
                while (titleIterator.hasNext()) {
                    titles.add(((ChannelEntry) titleIterator.next()).title);
                }
                // indexOf compares entries with equals, so with duplicates the first match wins.
                // If the tapped entry is at position 3, playback starts at 3; if it is missing
                // (-1), it starts at 0.
                int rowIndex = channels.indexOf(((GuideRow) this.third).entry);
                if (rowIndex >= 0) {
                    startIndex = rowIndex;
                }
                ArrayList images = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
                Iterator imageIterator = channels.iterator();
                while (imageIterator.hasNext()) {
                    images.add(((ChannelEntry) imageIterator.next()).image);
                }
                Category category = guideActivity.currentCategory;
                // Null when no category is current.
                String categoryId = category != null ? category.id : null;
                ArrayList epgIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
                Iterator epgIterator = channels.iterator();
                while (epgIterator.hasNext()) {
                    epgIds.add(((ChannelEntry) epgIterator.next()).epgId);
                }
                ActivationService.playVideo(guideActivity, urls, titles, startIndex, true, false, images, categoryId, false, null, false, epgIds, false);
                break;
            case 2:
                PodcastActivity podcastActivity = (PodcastActivity) this.first;
                ((PrefsStore) podcastActivity.prefsStore.getValue()).toggleFavorite((ChannelEntry) this.second);
                Button button = (Button) this.third;
                ChannelEntry podcast = (ChannelEntry) this.second;
                // The label is read back from the store after the toggle, so it shows the state
                // that was actually saved.
                button.setText(((PrefsStore) podcastActivity.prefsStore.getValue()).isFavorite(podcast) ? 2131820698 : 2131820696);
                break;
            case 3:
                Ref.BooleanRef collapsed = (Ref.BooleanRef) this.first;
                boolean previous = collapsed.element;
                // The icon follows the new value of collapsed, and the layout is GONE while
                // collapsed and VISIBLE otherwise.
                collapsed.element = !previous;
                ((ImageView) this.second).setImageResource(!previous ? 2131231029 : 2131231028);
                ((LinearLayout) this.third).setVisibility(collapsed.element ? View.GONE : View.VISIBLE);
                break;
            default:
                // Every kind other than 0 to 3 lands here. It does the same favorite toggle as
                // kind 2, but through the series activity's store.
                SeriesActivity seriesActivity = (SeriesActivity) this.first;
                seriesActivity.getStore().toggleFavorite((ChannelEntry) this.second);
                Button seriesButton = (Button) this.third;
                ChannelEntry seriesChannel = (ChannelEntry) this.second;
                seriesButton.setText(seriesActivity.getStore().isFavorite(seriesChannel) ? 2131820698 : 2131820696);
                break;
        }
    }
}
