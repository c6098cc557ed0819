/*
 * Immutable record of an item's numeric id and category, its name and image, and a yt value, with
 * equality, hashing and text form over all five fields.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class Item {
    public final int id;
    public final String name;
    public final String img;
    public final int cat;
    public final String yt;

    /**
     * Arguments come in the order id, cat, name, img, yt, which differs from the field order.
     * Swapping the two ints still compiles, without any error.
     */
    public Item(int id, int cat, String name, String img, String yt) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.cat = cat;
        this.yt = yt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Item)) {
            return false;
        }
        Item item = (Item) obj;
        if (this.id != item.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, item.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.img, item.img)) {
            return false;
        }
        if (this.cat != item.cat) {
            return false;
        }
        if (!Intrinsics.areEqual(this.yt, item.yt)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds id, name, img, cat and yt as h*31 + field. With id 1 and every other part hashing
        // to 0, the result is 1*31^4 = 923521.
        return this.yt.hashCode() + (((((this.id * 31 + this.name.hashCode()) * 31) + this.img.hashCode()) * 31 + this.cat) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Item(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", img=");
        sb.append(this.img);
        sb.append(", cat=");
        sb.append(this.cat);
        sb.append(", yt=");
        sb.append(this.yt);
        sb.append(")");
        return sb.toString();
    }
}
