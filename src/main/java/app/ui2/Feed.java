package app.ui2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * equals and hashCode call methods on description and episodes, so both must be non-null for those
 * to work.
 */
public final class Feed {
    public final String title;
    public final String image;
    public final String description;
    public final ArrayList episodes;

    public Feed(final String p0, final String p1, final String p2, final ArrayList p3) {
        super();
        Intrinsics.checkNotNullParameter(p0, "title");
        Intrinsics.checkNotNullParameter(p1, "image");
        title = p0;
        image = p1;
        description = p2;
        episodes = p3;
    }

    @Override
    public final boolean equals(final Object p0) {
        if (this == p0) {
            return true;
        }
        if (!(p0 instanceof Feed)) {
            return false;
        }
        final Feed other = (Feed) p0;
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, other.image)) {
            return false;
        }
        if (!this.description.equals(other.description)) {
            return false;
        }
        return this.episodes.equals(other.episodes);
    }

    @Override
    public final int hashCode() {
        // Hash chain: title, then image, then description, each folded with factor 31, with the
        // episodes hash added last.
        return this.episodes.hashCode() + ((((this.title.hashCode() * 31) + this.image.hashCode()) * 31) + this.description.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "Feed(title=" + this.title + ", image=" + this.image + ", description=" + this.description + ", episodes=" + this.episodes + ")";
    }
}
