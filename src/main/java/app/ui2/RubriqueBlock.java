/*
 * Record for a titled block holding two ordered lists, channels and streams. Rubrique reads
 * streams in getStreams, and equals, hashCode and toString cover all three fields.
 */
package app.ui2;

import java.util.ArrayList;

/**
 * Un bloc : titre, chaînes et streams.
 */



public final class RubriqueBlock {
    public final String title;
    public final ArrayList channels;
    public final ArrayList streams;


    /**
     * Nothing is null-checked here, but equals and hashCode dereference all three fields, so none
     * may be null.
     */
    public RubriqueBlock(final String title, final ArrayList channels, final ArrayList streams) {
        this.title = title;
        this.channels = channels;
        this.streams = streams;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RubriqueBlock)) {
            return false;
        }
        final RubriqueBlock o = (RubriqueBlock) other;
        // A null title throws here rather than comparing false.
        if (!this.title.equals(o.title)) {
            return false;
        }
        // ArrayList equality is order-sensitive, so the same channels or streams in another order
        // make two blocks unequal.
        if (!this.channels.equals(o.channels)) {
            return false;
        }
        if (!this.streams.equals(o.streams)) {
            return false;
        }
        return true;
    }

    /**
     * Example: with hashes t=1, c=2 and s=3 the result is (2 + 31)*31 + 3 = 1026.
     */
    @Override
    public final int hashCode() {
        // Field order is title, channels, streams, as in equals. With hashes t, c and s the result
        // is (c + 31t) * 31 + s.
        return ((this.channels.hashCode() + (this.title.hashCode() * 31)) * 31) + this.streams.hashCode();
    }

    @Override
    public final String toString() {
        return "Block(title="+this.title+", channels="+this.channels+", streams="+this.streams+")";
    }
}
