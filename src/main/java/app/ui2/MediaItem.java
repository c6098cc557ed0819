/*
 * Immutable value record for one media entry, with value equality and a readable text form. equals
 * compares all nine fields, and hashCode mixes the same fields, so equal items give equal hashes
 * and can be used as keys or in sets.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItem {
    public final String type;
    public final String itemId;
    public final String itemName;
    public final String imageUrl;
    public final String category;
    public final String categoryId;
    public final long airTime;
    public final String episode;
    public final int season;

    public MediaItem(String type, String itemId, String itemName, String imageUrl, String category, String categoryId, long airTime, String episode, int season) {
        this.type = type;
        this.itemId = itemId;
        this.itemName = itemName;
        this.imageUrl = imageUrl;
        this.category = category;
        this.categoryId = categoryId;
        this.airTime = airTime;
        this.episode = episode;
        this.season = season;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaItem)) {
            return false;
        }
        MediaItem mediaItem = (MediaItem) other;
        // Intrinsics.areEqual treats two nulls as equal, so equals accepts null string fields.
        return Intrinsics.areEqual(this.type, mediaItem.type) && Intrinsics.areEqual(this.itemId, mediaItem.itemId) && Intrinsics.areEqual(this.itemName, mediaItem.itemName) && Intrinsics.areEqual(this.imageUrl, mediaItem.imageUrl) && Intrinsics.areEqual(this.category, mediaItem.category) && Intrinsics.areEqual(this.categoryId, mediaItem.categoryId) && this.airTime == mediaItem.airTime && Intrinsics.areEqual(this.episode, mediaItem.episode) && this.season == mediaItem.season;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, in field
        // order; int overflow wraps around, which is expected here. hashCode calls hashCode on
        // every string field directly, so it needs them all to be non-null.
        int combine = (((((this.type.hashCode() * 31 + this.itemId.hashCode()) * 31 + this.itemName.hashCode()) * 31 + this.imageUrl.hashCode()) * 31 + this.category.hashCode()) * 31 + this.categoryId.hashCode()) * 31;
        long time = this.airTime;
        // The long airTime is folded into an int by XORing its high half into its low half; for
        // airTime of 2^32 + 5 that gives 5 XOR 1 = 4.
        return (((combine + ((int) (time ^ (time >>> 32)))) * 31 + this.episode.hashCode()) * 31) + this.season;
    }

    @Override
    public final String toString() {
        // The text starts with "Item(" and uses short labels, so it can be told apart from other
        // types in logs.
        StringBuilder sb = new StringBuilder("Item(type=");
        sb.append(this.type);
        sb.append(", id=");
        sb.append(this.itemId);
        sb.append(", name=");
        sb.append(this.itemName);
        sb.append(", img=");
        sb.append(this.imageUrl);
        sb.append(", cat=");
        sb.append(this.category);
        sb.append(", cid=");
        sb.append(this.categoryId);
        sb.append(", at=");
        sb.append(this.airTime);
        sb.append(", ep=");
        sb.append(this.episode);
        sb.append(", season=");
        sb.append(this.season);
        sb.append(")");
        return sb.toString();
    }
}
