/*
 * Value object for one playable stream: display name, URL, subtitle, numeric stream id, file
 * extension and category id. It is compared and hashed over all six fields.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

/** Un stream (nom + URL). */
public final class Stream {
    public final String name;
    public final String url;
    public final String subtitle;

    public final int streamId;

    public final String extension;
    public final int categoryId;

    /**
     * The argument order differs from the field order: the two ints come first.
     */
    public Stream(final int streamId, final int categoryId, final String name, final String url, final String subtitle, final String extension) {
        this.name = name;
        this.url = url;
        this.subtitle = subtitle;
        this.streamId = streamId;
        this.extension = extension;
        this.categoryId = categoryId;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof Stream)) return false;
        final Stream o = (Stream) other;
        if (!Intrinsics.areEqual(this.name, o.name)) return false;
        if (!Intrinsics.areEqual(this.url, o.url)) return false;
        if (!Intrinsics.areEqual(this.subtitle, o.subtitle)) return false;
        if (this.streamId != o.streamId) return false;
        if (!Intrinsics.areEqual(this.extension, o.extension)) return false;
        return this.categoryId == o.categoryId;
    }

    @Override
    public int hashCode() {
        // Folds name, url, subtitle, streamId and extension with multiplier 31, then adds
        // categoryId last without a further multiply. This matches the fields equals compares.
        return this.categoryId
                + ((((((((this.name.hashCode() * 31)
                                + this.url.hashCode()) * 31)
                        + this.subtitle.hashCode()) * 31
                        + this.streamId) * 31)
                + this.extension.hashCode()) * 31);
    }

    @Override
    public String toString() {
        // The labels sub, xc, xn and xcat correspond to subtitle, streamId, extension and
        // categoryId.
        return "Stream(name=" + this.name + ", url=" + this.url + ", sub=" + this.subtitle + ", xc=" + this.streamId + ", xn=" + this.extension + ", xcat=" + this.categoryId + ")";
    }

}
