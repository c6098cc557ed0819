package app.ui2;

import android.content.Intent;

import com.lorromex.samiptv.BrowseActivity;
import com.lorromex.samiptv.OnlineBrowseActivity;
import com.lorromex.samiptv.PlayerActivity;
import com.lorromex.samiptv.PodcastActivity;
import com.lorromex.samiptv.SeriesActivity;
import com.lorromex.samiptv.VodDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One click callback shared by two screens, chosen by kind. Kind 0 expects a BrowseActivity
 * receiver and any other value expects an OnlineBrowseActivity. A receiver of the wrong type fails
 * at the cast.
 */
public final class EntryClickHandler extends n2.f_2 implements m2.p_2 {
    public final int kind;

    public EntryClickHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object g(Object entryArg, Object positionArg) {
        int kind = this.kind;
        Object receiver = this.i_2;
        switch (kind) {
            case 0:
                Entry entry = (Entry) entryArg;
                int position = ((Number) positionArg).intValue();
                n2.g_2.e(entry, "p0");
                BrowseActivity browseActivity = (BrowseActivity) receiver;
                int stable = BrowseActivity.STABLE;
                browseActivity.getClass();
                String type = entry.type;
                // Entry types other than "vod", "live" and "series" fall through without any
                // action and still return the same value as a handled click.
                switch (type.hashCode()) {
                    case 116939:
                        if (type.equals("vod")) {
                            browseActivity.startActivity(new Intent(browseActivity, VodDetailActivity.class).putExtra("entry", entry.toJson().toString()).putExtra("kids", browseActivity.kids));
                            break;
                        }
                        break;
                    case 3322092:
                        if (type.equals("live")) {
                            int[] constants = PlayerActivity.CONSTANTS;
                            EntryAdapter entryAdapter = browseActivity.entryAdapter;
                            if (entryAdapter != null) {
                                List<Entry> entries = entryAdapter.items;
                                // The four lists are built from the adapter's current items in one
                                // order. Index i of names, urls, logos and channelIds therefore
                                // always describes the same entry.
                                ArrayList names = new ArrayList(c2.i.Q(entries));
                                for (Entry item : entries) {
                                    names.add(item.name);
                                }
                                ArrayList urls = new ArrayList(c2.i.Q(entries));
                                for (Entry item : entries) {
                                    urls.add(item.url);
                                }
                                // Clamps the clicked position into the list range. Math.max keeps
                                // the upper bound at 0 for an empty list. For example, position 5
                                // with 3 items plays index 2.
                                int index = I2.d_2.o(position, 0, Math.max(entries.size() - 1, 0));
                                ArrayList logos = new ArrayList(c2.i.Q(entries));
                                for (Entry item : entries) {
                                    logos.add(item.logo);
                                }
                                ArrayList channelIds = new ArrayList(c2.i.Q(entries));
                                for (Entry item : entries) {
                                    channelIds.add(item.channelId);
                                }
                                boolean kids = browseActivity.kids;
                                CategoryAdapter catAdapter = browseActivity.catAdapter;
                                // Without a category adapter the click stops here. The throw keeps
                                // execution from continuing if the report returns.
                                if (catAdapter == null) {
                                    n2.g_2.h("catAdapter");
                                    throw null;
                                }
                                // Forwards the currently selected category id to the player; it
                                // may be the favourites id.
                                String category = !n2.g_2.a(catAdapter.selectedId, "__favoris__") ? catAdapter.selectedId : "__favoris__";
                                EventRepository.startPlayer(browseActivity, names, urls, index, true, false, logos, category, false, null, false, channelIds, kids, 1824);
                                break;
                            } else {
                                n2.g_2.h("entryAdapter");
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
                return b2.f_2.c;
            default:
                Entry onlineEntry = (Entry) entryArg;
                int onlinePosition = ((Number) positionArg).intValue();
                n2.g_2.e(onlineEntry, "p0");
                OnlineBrowseActivity onlineBrowseActivity = (OnlineBrowseActivity) receiver;
                String mode = onlineBrowseActivity.mode;
                // mode must be set before any click arrives. A null mode stops the click here.
                if (mode == null) {
                    n2.g_2.h("mode");
                    throw null;
                }
                // Podcast mode opens a detail screen for the entry. Any other mode plays the whole
                // list, starting at the clicked position.
                if (mode.equals("podcast")) {
                    onlineBrowseActivity.startActivity(new Intent(onlineBrowseActivity, PodcastActivity.class).putExtra("entry", onlineEntry.toJson().toString()));
                } else {
                    int[] constants = PlayerActivity.CONSTANTS;
                    EntryAdapter entryAdapter = onlineBrowseActivity.entryAdapter;
                    if (entryAdapter != null) {
                        List<Entry> entries = entryAdapter.items;
                        // These lists are built in adapter order so that each index lines up
                        // across names, urls and logos.
                        ArrayList names = new ArrayList(c2.i.Q(entries));
                        for (Entry item : entries) {
                            names.add(item.name);
                        }
                        ArrayList urls = new ArrayList(c2.i.Q(entries));
                        for (Entry item : entries) {
                            urls.add(item.url);
                        }
                        int index = I2.d_2.o(onlinePosition, 0, entries.size() - 1);
                        ArrayList logos = new ArrayList(c2.i.Q(entries));
                        for (Entry item : entries) {
                            logos.add(item.logo);
                        }
                        EventRepository.startPlayer(onlineBrowseActivity, names, urls, index, false, true, logos, null, false, null, false, null, false, 8064);
                    } else {
                        n2.g_2.h("entryAdapter");
                        throw null;
                    }
                }
                return b2.f_2.c;
        }
    }
}
