/*
 * Immutable value holding a block's type, title and raw item list, with equality, hashing and text
 * form built from all three fields. Two blocks are equal when type, title and items all match, and
 * the lists are compared element by element.
 */
package app.ui2;

import java.util.ArrayList;

public final class Block {
    public final String type;
    public final String title;
    public final ArrayList items;

    public Block(String type, String title, ArrayList items) {
        this.type = type;
        this.title = title;
        this.items = items;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Block)) {
            return false;
        }
        Block block = (Block) obj;
        if (!this.type.equals(block.type)) {
            return false;
        }
        if (!this.title.equals(block.title)) {
            return false;
        }
        if (!this.items.equals(block.items)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is (type*31 + title)*31 + items. With hashes 1, 2 and 3 that gives (31+2)*31+3
        // = 1026.
        return this.items.hashCode() + (this.type.hashCode() * 31 + this.title.hashCode()) * 31;
    }

    public final String toString() {
        return "Block(type=" + this.type + ", title=" + this.title + ", items=" + this.items + ")";
    }
}
