/*
 * Holds one immutable catalog description: a required key, source URLs, a built-in list and
 * display flags, with value equality over all eight fields. The primary constructor rejects only a
 * null key. The mask constructor derives default values from bit flags before delegating. equals,
 * hashCode and toString all read the same eight fields in the same order.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Catalog {
    public final String key;
    public final String remoteUrl;
    public final String feedUrl;
    public final List builtIn;
    public final boolean sortByDate;
    public final boolean flat;
    public final String level;
    public final boolean queue;

    public Catalog(String key, String remoteUrl, String feedUrl, List builtIn, boolean sortByDate, boolean flat, String level, boolean queue) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.remoteUrl = remoteUrl;
        this.feedUrl = feedUrl;
        this.builtIn = builtIn;
        this.sortByDate = sortByDate;
        this.flat = flat;
        this.level = level;
        this.queue = queue;
    }

    /**
     * Bit 16 alone sets sortByDate, which has no parameter here; bits 32, 64 and 128 replace flat,
     * level and queue with false, null and false. For example, mask 48 gives sortByDate true and
     * flat false, whatever flat was passed.
     */
    public Catalog(String key, String remoteUrl, String feedUrl, List builtIn, boolean flat, String level, boolean queue, int mask) {
        this(key, remoteUrl, feedUrl, builtIn, (mask & 16) != 0, (mask & 32) != 0 ? false : flat, (mask & 64) != 0 ? null : level, (mask & 128) != 0 ? false : queue);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Catalog)) {
            return false;
        }
        Catalog catalog = (Catalog) obj;
        return Intrinsics.areEqual(this.key, catalog.key) && Intrinsics.areEqual(this.remoteUrl, catalog.remoteUrl) && Intrinsics.areEqual(this.feedUrl, catalog.feedUrl) && Intrinsics.areEqual(this.builtIn, catalog.builtIn) && this.sortByDate == catalog.sortByDate && this.flat == catalog.flat && Intrinsics.areEqual(this.level, catalog.level) && this.queue == catalog.queue;
    }

    public final int hashCode() {
        // Uses the 31-multiplier scheme so that catalogs equal under equals also hash alike. A
        // null feedUrl or level adds 0, and each boolean adds 1231 when true or 1237 when false.
        int keyAndUrl = (this.key.hashCode() * 31 + this.remoteUrl.hashCode()) * 31;
        String feedUrl = this.feedUrl;
        int partial = (((this.builtIn.hashCode() + ((keyAndUrl + (feedUrl == null ? 0 : feedUrl.hashCode())) * 31)) * 31) + (this.sortByDate ? 1231 : 1237)) * 31;
        int flatHash = this.flat ? 1231 : 1237;
        String level = this.level;
        return ((((partial + flatHash) * 31) + (level != null ? level.hashCode() : 0)) * 31) + (this.queue ? 1231 : 1237);
    }

    public final String toString() {
        return "Catalog(key=" + this.key + ", remoteUrl=" + this.remoteUrl + ", feedUrl=" + this.feedUrl + ", builtIn=" + this.builtIn + ", sortByDate=" + this.sortByDate + ", flat=" + this.flat + ", level=" + this.level + ", queue=" + this.queue + ")";
    }
}
