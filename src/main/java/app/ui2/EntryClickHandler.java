/*
 * Handles a tap on a ChannelEntry at a given list position by acting on the activity held as the
 * function reference's receiver. kind 0 treats the receiver as a BrowseActivity and dispatches on
 * the entry's type: vod and series open their detail screens, and live hands the whole visible
 * list to ActivationService.playVideo. Any other kind treats the receiver as an
 * OnlineBrowseActivity, where podcast mode opens a podcast screen and every other mode plays the
 * visible list. Both paths read entryAdapter and the browse path also reads catAdapter, so these
 * must be initialised before a tap arrives.
 */
package app.ui2;

import android.content.Intent;

import com.lorromex.samiptv.BrowseActivity;
import com.lorromex.samiptv.OnlineBrowseActivity;
import com.lorromex.samiptv.PodcastActivity;
import com.lorromex.samiptv.SeriesActivity;
import com.lorromex.samiptv.VodDetailActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class EntryClickHandler extends FunctionReferenceImpl implements Function2 {
    /**
     * Selects the branch in invoke and the receiver class it expects. A receiver of the wrong
     * class fails with a ClassCastException.
     */
    public final int kind;

    public EntryClickHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object entryArg, Object positionArg) {
        Object receiver = this.receiver;
        switch (this.kind) {
            case 0:
                ChannelEntry entry = (ChannelEntry) entryArg;
                int position = ((Number) positionArg).intValue();
                Intrinsics.checkNotNullParameter(entry, "p0");
                BrowseActivity browseActivity = (BrowseActivity) receiver;
                browseActivity.getClass();
                String type = entry.type;
                // String switch: the hash picks the case and equals confirms it. A type other than
                // vod, live or series does nothing and still returns Unit.
                switch (type.hashCode()) {
                    case 116939:
                        if (type.equals("vod")) {
                            // The entry is passed as its JSON text, together with the activity's
                            // kids flag.
                            browseActivity.startActivity(new Intent(browseActivity, VodDetailActivity.class).putExtra("entry", entry.toJson().toString()).putExtra("kids", browseActivity.kids));
                            break;
                        }
                        break;
                    case 3322092:
                        if (type.equals("live")) {
                            EntryAdapter entryAdapter = browseActivity.entryAdapter;
                            if (entryAdapter != null) {
                                // Names, urls, logos and EPG ids are built as parallel lists in
                                // adapter order, so index i in each list describes the same
                                // channel.
                                List<ChannelEntry> entries = entryAdapter.items;
                                ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                                for (ChannelEntry item : entries) {
                                    names.add(item.title);
                                }
                                ArrayList urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                                for (ChannelEntry item : entries) {
                                    urls.add(item.url);
                                }
                                // Clamps the tapped position into the list. Position 7 with 5
                                // entries becomes 4, and an empty list gives 0.
                                int index = RangesKt.coerceIn(position, 0, Math.max(entries.size() - 1, 0));
                                ArrayList logos = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                                for (ChannelEntry item : entries) {
                                    logos.add(item.image);
                                }
                                ArrayList channelIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                                for (ChannelEntry item : entries) {
                                    channelIds.add(item.epgId);
                                }
                                boolean kids = browseActivity.kids;
                                CategoryAdapter catAdapter = browseActivity.catAdapter;
                                if (catAdapter == null) {
                                    // catAdapter and entryAdapter are late-initialised, so reading
                                    // either before setup throws
                                    // UninitializedPropertyAccessException.
                                    Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                                    throw null;
                                }
                                // Both arms give the adapter's selectedId, which playVideo
                                // receives as the category.
                                String category = !Intrinsics.areEqual(catAdapter.selectedId, "__favoris__") ? catAdapter.selectedId : "__favoris__";
                                // The browse path passes the category, the channel ids and the
                                // kids flag. The online path below passes null for the first two
                                // and false for kids.
                                ActivationService.playVideo(browseActivity, urls, names, index, true, false, logos, category, false, null, false, channelIds, kids);
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("entryAdapter");
                                throw null;
                            }
                        }
                        break;
                    case -905838985:
                        if (type.equals("series")) {
                            browseActivity.startActivity(new Intent(browseActivity, SeriesActivity.class).putExtra("entry", entry.toJson().toString()).putExtra("kids", browseActivity.kids));
                            break;
                        }
                        break;
                }
                return Unit.INSTANCE;
            default:
                ChannelEntry onlineEntry = (ChannelEntry) entryArg;
                int onlinePosition = ((Number) positionArg).intValue();
                Intrinsics.checkNotNullParameter(onlineEntry, "p0");
                OnlineBrowseActivity onlineBrowseActivity = (OnlineBrowseActivity) receiver;
                // mode is late-initialised and must be set before the first tap.
                String mode = onlineBrowseActivity.mode;
                if (mode == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mode");
                    throw null;
                }
                // Podcast mode opens PodcastActivity with the entry JSON instead of playing
                // anything.
                if (mode.equals("podcast")) {
                    onlineBrowseActivity.startActivity(new Intent(onlineBrowseActivity, PodcastActivity.class).putExtra("entry", onlineEntry.toJson().toString()));
                } else {
                    EntryAdapter entryAdapter = onlineBrowseActivity.entryAdapter;
                    if (entryAdapter != null) {
                        List<ChannelEntry> entries = entryAdapter.items;
                        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                        for (ChannelEntry item : entries) {
                            names.add(item.title);
                        }
                        ArrayList urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                        for (ChannelEntry item : entries) {
                            urls.add(item.url);
                        }
                        // Clamps the position to the last entry index, so 9 with 5 entries becomes
                        // 4.
                        int index = RangesKt.coerceIn(onlinePosition, 0, entries.size() - 1);
                        ArrayList logos = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                        for (ChannelEntry item : entries) {
                            logos.add(item.image);
                        }
                        ActivationService.playVideo(onlineBrowseActivity, urls, names, index, false, true, logos, null, false, null, false, null, false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("entryAdapter");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
