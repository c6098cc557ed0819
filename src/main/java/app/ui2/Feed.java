/*
 * Value object for a feed, holding a title, an image, a description and a list of episodes. Only
 * title and image are checked non-null in the constructor. equals, hashCode and toString all cover
 * the four fields.
 */
package app.ui2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class Feed {
    public final String title;
    public final String image;
    public final String description;
    public final ArrayList episodes;

    public Feed(final String title, final String image, final String description, final ArrayList episodes) {
        super();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(image, "image");
        this.title = title;
        this.image = image;
        this.description = description;
        this.episodes = episodes;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Feed)) {
            return false;
        }
        final Feed other = (Feed) obj;
        // The fields are compared in declaration order, and the first mismatch returns false.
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
        // The hash folds the fields in the order title, image, description, episodes with
        // multiplier 31, as ((title*31 + image)*31 + description)*31 + episodes.
        return this.episodes.hashCode() + ((((this.title.hashCode() * 31) + this.image.hashCode()) * 31) + this.description.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "Feed(title=" + this.title + ", image=" + this.image + ", description=" + this.description + ", episodes=" + this.episodes + ")";
    }
}
