/*
 * Immutable holder for one channel: a display name, an id, a handle, a section label and an
 * optional list of videos. Equality, hashing and the string form all cover these five fields.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Une chaîne source d'un bloc.
 */
public final class Channel {

    public final String name;

    public final String id;
    public final String handle;
    public final String section;
    public final List videos;

    /**
     * Mask constructor. Bit 2 blanks id, bit 4 blanks handle and bit 16 sets videos to null; other
     * bits change nothing. Example: mask 6 keeps name, section and videos but sets both id and
     * handle to empty strings.
     */
    public Channel(String name, String id, String handle, String section, ArrayList videos, int mask) {
        this(name, (mask & 2) != 0 ? "" : id, (mask & 4) != 0 ? "" : handle, section, (mask & 16) != 0 ? null : videos);
    }
    /**
     * Rejects a null name, id, handle or section; only videos may be null, and equals compares it
     * null-tolerantly.
     */
    public Channel(final String name, final String id, final String handle, final String section, final List videos) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(handle, "handle");
        Intrinsics.checkNotNullParameter(section, "section");
    this.name = name;
        this.id = id;
        this.handle = handle;
        this.section = section;

        this.videos = videos;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof Channel)) return false;
        final Channel channel = (Channel) other;
        if (!Intrinsics.areEqual(this.name, channel.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, channel.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.handle, channel.handle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.section, channel.section)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videos, channel.videos)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four required strings with multiplier 31, then adds the videos hash, or 0 when
        // videos is null, so channels that are equal always hash alike.
        final int combine = ((((((this.name.hashCode() * 31) + this.id.hashCode()) * 31) + this.handle.hashCode()) * 31) + this.section.hashCode()) * 31;
        final List videos = this.videos;
        return combine + ((videos == null) ? 0 : videos.hashCode());
    }

    @Override
    public String toString() {
        return "Channel(name=" + this.name + ", id=" + this.id + ", handle=" + this.handle + ", section=" + this.section + ", videos=" + this.videos + ")";
    }
}
