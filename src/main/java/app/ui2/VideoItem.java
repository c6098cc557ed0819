/*
 * Immutable value for one video entry, whose equals, hashCode and toString cover all seven fields,
 * so items built from the same values compare equal and hash alike.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class VideoItem {
    public final String key;
    public final String title;
    public final String image;
    public final String section;
    public final String youtubeId;
    public final boolean audio;
    public final long time;

    public VideoItem(String key, String title, String image, String section, String youtubeId, boolean audio, long time) {
        this.key = key;
        this.title = title;
        this.image = image;
        this.section = section;
        this.youtubeId = youtubeId;
        this.audio = audio;
        this.time = time;
    }

    @Override
    public final boolean equals(Object obj) {
        // The identity check returns early without comparing fields.
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null. Because the class is final, no subclass can make the
        // comparison asymmetric.
        if (!(obj instanceof VideoItem)) {
            return false;
        }
        VideoItem videoItem = (VideoItem) obj;
        // All seven fields must match. Strings are compared through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.key, videoItem.key) && Intrinsics.areEqual(this.title, videoItem.title) && Intrinsics.areEqual(this.image, videoItem.image) && Intrinsics.areEqual(this.section, videoItem.section) && Intrinsics.areEqual(this.youtubeId, videoItem.youtubeId) && this.audio == videoItem.audio && this.time == videoItem.time;
    }

    @Override
    public final int hashCode() {

        // Each field is folded in with the usual multiplier of 31. audio adds 1231 or 1237, as
        // Boolean.hashCode does, and time XORs its upper 32 bits into the lower ones, as
        // Long.hashCode does.
        return ((((((this.key.hashCode() * 31 + this.title.hashCode()) * 31 + this.image.hashCode()) * 31 + this.section.hashCode()) * 31 + this.youtubeId.hashCode()) * 31 + (this.audio ? 1231 : 1237)) * 31) + ((int) (this.time ^ (this.time >>> 32)));
    }

    @Override
    public final String toString() {
        // The output looks like Item(key=k, title=t, image=i, section=s, youtubeId=y, audio=false,
        // time=0).
        StringBuilder sb = new StringBuilder("Item(key=");
        sb.append(this.key);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", image=");
        sb.append(this.image);
        sb.append(", section=");
        sb.append(this.section);
        sb.append(", youtubeId=");
        sb.append(this.youtubeId);
        sb.append(", audio=");
        sb.append(this.audio);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(')');
        return sb.toString();
    }
}
