/*
 * Value object for one video: id, title, channel name and a published timestamp, with
 * field-by-field equality and hashing.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

/** Une vidéo. */
public final class Video {
    public final String id;
    public final String title;
    public final String channel;

    public final long published;


    /**
     * id and title are required; channel is not checked here.
     */
    public Video(final String id, final String title, final String channel, final long published) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.title = title;
        this.channel = channel;
        this.published = published;
    }

    /**
     * Returns a new Video that differs only in channel; the original is left unchanged because all
     * fields are final.
     */
    public static Video withChannel(final Video video, final String channel) {
        return new Video(video.id, video.title, channel, video.published);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Video)) {
            return false;
        }
        final Video o = (Video) other;
        if (!Intrinsics.areEqual(this.id, o.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, o.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channel, o.channel)) {
            return false;
        }
        return this.published == o.published;
    }

    @Override
    public int hashCode() {
        // Folds id, title and channel with multiplier 31, then mixes in published by XOR-ing its
        // high and low 32-bit halves, the same reduction Long.hashCode uses.
        return ((this.id.hashCode() * 31
                        + this.title.hashCode()) * 31
                        + this.channel.hashCode()) * 31
                + (int) (this.published ^ this.published >>> 32);
    }

    @Override
    public String toString() {
        return "Video(id=" + this.id + ", title=" + this.title + ", channel=" + this.channel + ", published=" + this.published + ")";
    }
}
