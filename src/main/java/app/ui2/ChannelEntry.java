/*
 * Holds one list entry made of six final strings and turns it into a JSON object, a "type:id" key
 * or a readable string. equals and hashCode both cover the same six fields in the same order, so
 * entries with equal fields compare equal and hash alike. Because nothing can be changed after
 * construction, withImage returns a new entry instead of editing one.
 */
package app.ui2;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/** List entry that serializes to JSON. */
public final class ChannelEntry {
    /**
     * All six values are set once in the constructor; epgId is written to JSON under the name
     * "epg", not "epgId".
     */
    public final String type, id, title, image, url, epgId;

    public ChannelEntry(String type, String id, String title, String image,
                        String url, String epgId) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.image = image;
        this.url = url;
        this.epgId = epgId;
    }

    // Copy of the entry with another image.
    public static ChannelEntry withImage(ChannelEntry entry, String image) {
        // Only image is replaced; the other five fields are passed through, so the copy equals the
        // source exactly when the two images are equal.
        return new ChannelEntry(entry.type, entry.id, entry.title, image, entry.url, entry.epgId);
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChannelEntry)) return false;
        ChannelEntry o = (ChannelEntry) other;
        if (!Intrinsics.areEqual(type, o.type)) return false;
        if (!Intrinsics.areEqual(id, o.id)) return false;
        if (!Intrinsics.areEqual(title, o.title)) return false;
        if (!Intrinsics.areEqual(image, o.image)) return false;
        if (!Intrinsics.areEqual(url, o.url)) return false;
        return Intrinsics.areEqual(epgId, o.epgId);
    }

    @Override public int hashCode() {
        // Folds the hashes in declaration order: with field hashes h1 to h6 the result is
        // ((((h1*31+h2)*31+h3)*31+h4)*31+h5)*31+h6, wrapping silently on int overflow.
        int r = type.hashCode();
        r = 31 * r + id.hashCode();
        r = 31 * r + title.hashCode();
        r = 31 * r + image.hashCode();
        r = 31 * r + url.hashCode();
        return 31 * r + epgId.hashCode();
    }

    // "type:id" key.
    public final String getKey() { return type + ":" + id; }

    public final JSONObject toJson() {
        try {
            return new JSONObject()
                .put("type", type).put("id", id).put("title", title)
                .put("image", image).put("url", url).put("epg", epgId);
        } catch (JSONException e) {
            // JSONException is a checked exception; sneakyThrow rethrows it unchanged without a
            // throws clause, so toJson can be called without a try block.
            throw sneakyThrow(e);
        }
    }

    @Override public String toString() {
        return "Entry(type=" + type + ", id=" + id + ", title=" + title + ", image=" + image
                + ", url=" + url + ", epgId=" + epgId + ")";
    }

    /**
     * The unchecked cast to the type parameter makes the compiler treat the throw as unchecked;
     * the RuntimeException return type only lets callers write "throw sneakyThrow(e)" so the
     * branch visibly ends.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
