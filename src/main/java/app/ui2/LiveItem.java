/*
 * Immutable value holding name, sub, url, image and epg strings, with equality over all five
 * fields and a matching toString.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class LiveItem {

    public final String name;

    public final String sub;

    public final String url;

    public final String image;

    public final String epg;

    public LiveItem(String name, String sub, String url, String image, String epg) {
        // url, image and epg must be non-null or construction throws; name and sub are not
        // checked.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(epg, "epg");
        this.name = name;
        this.sub = sub;
        this.url = url;
        this.image = image;
        this.epg = epg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveItem)) {
            return false;
        }
        LiveItem other = (LiveItem) obj;
        // Equal only when all five fields match; areEqual counts two nulls as a match.
        return Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.sub, other.sub) && Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.image, other.image) && Intrinsics.areEqual(this.epg, other.epg);
    }

    @Override
    public final int hashCode() {
        // Combines the five field hashes in declaration order, multiplying by 31 at each step, so
        // equal items give equal hashes.
        int hash = (((((this.name.hashCode() * 31) + this.sub.hashCode()) * 31 + this.url.hashCode()) * 31) + this.image.hashCode()) * 31;
        return this.epg.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("LiveItem(name=").append(this.name).append(", sub=").append(this.sub).append(", url=")
                .append(this.url).append(", image=").append(this.image).append(", epg=").append(this.epg).append(")").toString();
    }
}
