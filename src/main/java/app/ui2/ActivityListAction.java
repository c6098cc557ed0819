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
     * Selects the branch in invoke and must match the class of the host passed in, because each
     * branch casts the host to its own activity type.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityListAction(AppCompatActivity activityHost, int kind) {
        this.kind = kind;
        this.activity = activityHost;
    }

    @Override // Function2
    public final Object invoke(Object p0, Object p1) {
        // p0 is the item list and p1 is the chosen index within it. An item type that does not
        // match the branch fails at the cast inside the loops.
        AppCompatActivity activityHost = this.activity;
        switch (this.kind) {
            case 0:
                List list = (List) p0;
                int intValue = (Integer) p1;
                int defaultFlags = EventActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(list, "list");
                int[] resizeModes = PlayerActivity.RESIZE_MODES;
                // The four lists are built in the same order as the input, so the index passed on
                // still points at the chosen item in each one.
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
                ActivationService.playVideo((EventActivity) activityHost, urls, titles, intValue, true, false, images, null, false, null, false, epgs, false);
                return Unit.INSTANCE;
            case 1:
                List list2 = (List) p0;
                int intValue2 = (Integer) p1;
                int[] resizeModes2 = PlayerActivity.RESIZE_MODES;
                Intrinsics.checkNotNullParameter(list2, "list");
                PlayerActivity playerActivity = (PlayerActivity) activityHost;
                playerActivity.getClass();
                // When the entry at the chosen index has no usable URL, only a toast is shown. The
                // player's lists, category and current item are then left unchanged.
                ChannelEntry channelEntry = (ChannelEntry) CollectionsKt.getOrNull(list2, intValue2);
                String str = channelEntry != null ? channelEntry.url : null;
                if (str == null || StringsKt.isBlank(str)) {
                    android.widget.Toast.makeText(playerActivity, 2131820740, 0).show();
                } else {
                    ArrayList channelUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (ChannelEntry entry : (List<ChannelEntry>) list2) {
                        channelUrls.add(entry.url);
                    }
                    // All four lists are replaced before playItem runs, so the index refers to the
                    // new channel list rather than the old one.
                    playerActivity.urls = channelUrls;
                    ArrayList channelTitles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (ChannelEntry entry : (List<ChannelEntry>) list2) {
                        channelTitles.add(entry.title);
                    }
                    playerActivity.titles = channelTitles;
                    ArrayList channelImages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (ChannelEntry entry : (List<ChannelEntry>) list2) {
                        channelImages.add(entry.image);
                    }
                    playerActivity.images = channelImages;
                    ArrayList channelEpgs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (ChannelEntry entry : (List<ChannelEntry>) list2) {
                        channelEpgs.add(entry.epgId);
                    }
                    playerActivity.epgs = channelEpgs;
                    CategoryAdapter categoryAdapter = playerActivity.catAdapter;
                    // A missing category adapter ends the call with an exception before anything
                    // is played.
                    if (categoryAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                        throw null;
                    }
                    // The category is taken from the adapter's current selection at the moment of
                    // the click.
                    playerActivity.category = categoryAdapter.selectedId;
                    playerActivity.hideOverlay();
                    // Playback starts from position 0 of the chosen channel once the overlay is
                    // hidden.
                    playerActivity.playItem(intValue2, 0L, false);
                }
                return Unit.INSTANCE;
            default:
                List list3 = (List) p0;
                int intValue3 = (Integer) p1;
                int defaultId = RubriqueActivity.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(list3, "list");
                int[] resizeModes3 = PlayerActivity.RESIZE_MODES;
                ArrayList rubriqueUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list3, 10));
                for (LiveItem item : (List<LiveItem>) list3) {
                    rubriqueUrls.add(item.url);
                }
                ArrayList rubriqueTitles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list3, 10));
                for (LiveItem item : (List<LiveItem>) list3) {
                    rubriqueTitles.add(item.name);
                }
                ArrayList rubriqueImages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list3, 10));
                for (LiveItem item : (List<LiveItem>) list3) {
                    rubriqueImages.add(item.image);
                }
                ArrayList rubriqueEpgs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list3, 10));
                for (LiveItem item : (List<LiveItem>) list3) {
                    rubriqueEpgs.add(item.epg);
                }
                ActivationService.playVideo((RubriqueActivity) activityHost, rubriqueUrls, rubriqueTitles, intValue3, true, false, rubriqueImages, null, false, null, false, rubriqueEpgs, false);
                return Unit.INSTANCE;
        }
    }
}
