/*
 * Turns a click on an item list into playback on one of three host activities. The constructor
 * fixes a host and a kind, and invoke, called with the item list and the chosen index, splits the
 * list into parallel url, title, image and EPG lists whose positions match the input. For the
 * event and rubrique hosts those lists go to ActivationService.playVideo with the index. For the
 * player host they replace the activity's own lists before it plays the chosen channel. The host
 * must be of the class the kind selects, or the cast fails.
 */
package app.ui2;

import com.lorromex.samiptv.EventActivity;
import com.lorromex.samiptv.PlayerActivity;
import com.lorromex.samiptv.RubriqueActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// kind selects the target: 0 EventActivity, 1 PlayerActivity, otherwise RubriqueActivity
public final class ActivityListAction implements Function2 {
    /**
     * Fixed at construction; any value other than 0 and 1 falls to the rubrique branch, so a
     * mistyped kind only fails at the host cast.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityListAction(AppCompatActivity activityHost, int kind) {
        this.kind = kind;
        this.activity = activityHost;
    }

    @Override // Function2
    public final Object invoke(Object items, Object position) {
        // items is the item list and position is the chosen index within it. An item type that does not
        // match the branch fails at the cast inside the loops.
        AppCompatActivity activityHost = this.activity;
        switch (this.kind) {
            case 0:
                List list = (List) items;
                int index = (Integer) position;
                Intrinsics.checkNotNullParameter(list, "list");
                // Each list is presized to the input's size and filled in input order, so urls,
                // titles, images and epgs stay index-aligned: for three items, index 1 names the
                // second item in all four lists.
                ArrayList urls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (LiveItem item : (List<LiveItem>) list) {
                    urls.add(item.url);
                }
                ArrayList titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (LiveItem item : (List<LiveItem>) list) {
                    titles.add(item.name);
                }
                ArrayList images = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (LiveItem item : (List<LiveItem>) list) {
                    images.add(item.image);
                }
                ArrayList epgs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (LiveItem item : (List<LiveItem>) list) {
                    epgs.add(item.epg);
                }
                // The chosen index is passed unchanged alongside the four lists; the remaining
                // flags and nulls are fixed values for this caller.
                ActivationService.playVideo((EventActivity) activityHost, urls, titles, index, true, false, images, null, false, null, false, epgs, false);
                return Unit.INSTANCE;
            case 1:
                List channels = (List) items;
                int channelIndex = (Integer) position;
                Intrinsics.checkNotNullParameter(channels, "list");
                PlayerActivity playerActivity = (PlayerActivity) activityHost;
                playerActivity.getClass();
                // getOrNull yields null for an index outside the list, so an index of 5 on a
                // three-channel list, an entry without a url, or a blank url all show a short
                // toast and start nothing.
                ChannelEntry channelEntry = (ChannelEntry) CollectionsKt.getOrNull(channels, channelIndex);
                String url = channelEntry != null ? channelEntry.url : null;
                if (url == null || StringsKt.isBlank(url)) {
                    android.widget.Toast.makeText(playerActivity, 2131820740, android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList channelUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
                    for (ChannelEntry entry : (List<ChannelEntry>) channels) {
                        channelUrls.add(entry.url);
                    }
                    // Lists are written to the activity only once the chosen url is usable, so the
                    // toast path leaves the current lists untouched.
                    playerActivity.urls = channelUrls;
                    ArrayList channelTitles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
                    for (ChannelEntry entry : (List<ChannelEntry>) channels) {
                        channelTitles.add(entry.title);
                    }
                    playerActivity.titles = channelTitles;
                    ArrayList channelImages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
                    for (ChannelEntry entry : (List<ChannelEntry>) channels) {
                        channelImages.add(entry.image);
                    }
                    playerActivity.images = channelImages;
                    ArrayList channelEpgs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
                    for (ChannelEntry entry : (List<ChannelEntry>) channels) {
                        channelEpgs.add(entry.epgId);
                    }
                    playerActivity.epgs = channelEpgs;
                    CategoryAdapter categoryAdapter = playerActivity.catAdapter;
                    // A missing catAdapter throws here, after all four lists have already been
                    // replaced on the activity.
                    if (categoryAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                        throw null;
                    }
                    // The category comes from the adapter's current selection before the overlay
                    // is hidden and the channel at channelIndex is played.
                    playerActivity.category = categoryAdapter.selectedId;
                    playerActivity.hideOverlay();
                    playerActivity.playItem(channelIndex, 0L, false);
                }
                return Unit.INSTANCE;
            default:
                // Same splitting as the event branch, but the host is cast to RubriqueActivity
                // instead.
                List rubriqueItems = (List) items;
                int rubriqueIndex = (Integer) position;
                Intrinsics.checkNotNullParameter(rubriqueItems, "list");
                ArrayList rubriqueUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rubriqueItems, 10));
                for (LiveItem item : (List<LiveItem>) rubriqueItems) {
                    rubriqueUrls.add(item.url);
                }
                ArrayList rubriqueTitles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rubriqueItems, 10));
                for (LiveItem item : (List<LiveItem>) rubriqueItems) {
                    rubriqueTitles.add(item.name);
                }
                ArrayList rubriqueImages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rubriqueItems, 10));
                for (LiveItem item : (List<LiveItem>) rubriqueItems) {
                    rubriqueImages.add(item.image);
                }
                ArrayList rubriqueEpgs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rubriqueItems, 10));
                for (LiveItem item : (List<LiveItem>) rubriqueItems) {
                    rubriqueEpgs.add(item.epg);
                }
                ActivationService.playVideo((RubriqueActivity) activityHost, rubriqueUrls, rubriqueTitles, rubriqueIndex, true, false, rubriqueImages, null, false, null, false, rubriqueEpgs, false);
                return Unit.INSTANCE;
        }
    }
}
