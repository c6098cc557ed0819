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
        // Only key is checked here. builtIn must also be non-null, because hashCode calls
        // builtIn.hashCode without a check.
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

    public Catalog(String str, String str2, String str3, List list, boolean z, String str4, boolean z3, int i) {
        // Mask bits pick values. Bit 16 alone decides sortByDate, and the passed boolean is never
        // used for it. Bits 32, 64 and 128 replace flat, level and queue with false, null and
        // false. For example, mask 80 gives sortByDate true and level null.
        this(str, str2, str3, list, (i & 16) != 0, (i & 32) != 0 ? false : z, (i & 64) != 0 ? null : str4, (i & 128) != 0 ? false : z3);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Catalog)) {
            return false;
        }
        Catalog catalog = (Catalog) obj;
        // All eight fields take part, so any field added later must go here and into hashCode
        // together.
        return Intrinsics.areEqual(this.key, catalog.key) && Intrinsics.areEqual(this.remoteUrl, catalog.remoteUrl) && Intrinsics.areEqual(this.feedUrl, catalog.feedUrl) && Intrinsics.areEqual(this.builtIn, catalog.builtIn) && this.sortByDate == catalog.sortByDate && this.flat == catalog.flat && Intrinsics.areEqual(this.level, catalog.level) && this.queue == catalog.queue;
    }

    public final int hashCode() {
        int g = (this.key.hashCode() * 31 + this.remoteUrl.hashCode()) * 31;
        String str = this.feedUrl;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Null feedUrl or
        // level counts as 0, so objects that are equal still hash alike.
        int iHashCode = (((this.builtIn.hashCode() + ((g + (str == null ? 0 : str.hashCode())) * 31)) * 31) + (this.sortByDate ? 1231 : 1237)) * 31;
        int i = this.flat ? 1231 : 1237;
        String str2 = this.level;
        return ((((iHashCode + i) * 31) + (str2 != null ? str2.hashCode() : 0)) * 31) + (this.queue ? 1231 : 1237);
    }

    public final String toString() {
        return "Catalog(key=" + this.key + ", remoteUrl=" + this.remoteUrl + ", feedUrl=" + this.feedUrl + ", builtIn=" + this.builtIn + ", sortByDate=" + this.sortByDate + ", flat=" + this.flat + ", level=" + this.level + ", queue=" + this.queue + ")";
    }
}
