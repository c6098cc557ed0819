package app.ui2;

import java.util.ArrayList;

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
        n2.g_2.e(p0, "title");
        n2.g_2.e(p1, "image");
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
        if (!n2.g_2.a(this.title, other.title)) {
            return false;
        }
        if (!n2.g_2.a(this.image, other.image)) {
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
        return this.episodes.hashCode() + E.g_2.g(E.g_2.g(this.title.hashCode() * 31, 31, this.image), 31, this.description);
    }

    @Override
    public final String toString() {
        return "Feed(title=" + this.title + ", image=" + this.image + ", description=" + this.description + ", episodes=" + this.episodes + ")";
    }
}
