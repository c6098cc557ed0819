/*
 * Record for a section: its titles, group, image, color and two flags, a set of codes and an
 * ordered list of blocks. getStreams flattens the streams of every RubriqueBlock, and equals,
 * hashCode and toString cover all ten fields.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Une rubrique.
 */

public final class Rubrique {
    public final String id;
    public final String title;
    public final String shortTitle;
    public final String group;
    public final String image;
    public final int color;

    public final boolean isNew;

    public final boolean kidsHidden;

    /**
     * Set equality and hashing ignore order, so two Rubriques with the same codes in a different
     * order are still equal.
     */
    public final Set codes;
    /**
     * List equality is order-sensitive and compares blocks with RubriqueBlock.equals. Both
     * collections are mutable, so changing them after a Rubrique is stored in a hash-based
     * collection changes its hashCode.
     */
    public final ArrayList blocks;

    /**
     * Nothing is null-checked here, but equals and hashCode dereference id, title, shortTitle,
     * group, image, codes and blocks. All of them must be non-null.
     */
    public Rubrique(final String id, final String title, final String shortTitle, final String group, final String image, final int color, final boolean isNew, final boolean kidsHidden, final Set codes, final ArrayList blocks) {
        this.id = id;
        this.title = title;
        this.shortTitle = shortTitle;
        this.group = group;
        this.image = image;
        this.color = color;
        this.isNew = isNew;
        this.kidsHidden = kidsHidden;
        this.codes = codes;
        this.blocks = blocks;
    }


    /**
     * Starts from a fresh list on every call and hands it each block's streams in block order.
     * With no blocks the loop never runs and the list comes back empty. Callers get a new list,
     * not a view of the blocks.
     */
    public final ArrayList getStreams() {
        Collection streams = new ArrayList();
        final Iterator iterator = this.blocks.iterator();
        while (iterator.hasNext()) {
            // Each block's streams list must be non-null, since addAll iterates over it.
            final Collection blockStreams = ((RubriqueBlock) iterator.next()).streams;
            CollectionsKt.addAll(streams, blockStreams);
        }
        // The cast always succeeds because streams was created as an ArrayList above.
        return (ArrayList) streams;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rubrique)) {
            return false;
        }
        final Rubrique o = (Rubrique) other;
        // equals is called directly on this object's fields, so a null field throws
        // NullPointerException instead of comparing false.
        if (!this.id.equals(o.id)) {
            return false;
        }
        if (!this.title.equals(o.title)) {
            return false;
        }
        if (!this.shortTitle.equals(o.shortTitle)) {
            return false;
        }
        if (!this.group.equals(o.group)) {
            return false;
        }
        if (!this.image.equals(o.image)) {
            return false;
        }
        if (this.color != o.color) {
            return false;
        }
        if (this.isNew != o.isNew) {
            return false;
        }
        if (this.kidsHidden != o.kidsHidden) {
            return false;
        }
        if (!this.codes.equals(o.codes)) {
            return false;
        }
        if (!this.blocks.equals(o.blocks)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 before adding the next field, so swapping
        // the values of two fields changes the hash.
        final int hashCode = (((((((this.id.hashCode() * 31 + this.title.hashCode()) * 31) + this.shortTitle.hashCode()) * 31) + this.group.hashCode()) * 31) + this.image.hashCode()) * 31;
        // Booleans hash as 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        final int n =
                (((hashCode
                        + this.color)
                        * 31
                        + (this.isNew ? 1231 : 1237))
                        * 31
                        + (this.kidsHidden ? 1231 : 1237))
                        * 31;
        // Field order matches equals, ending with codes and then blocks; a field added to one must
        // be added to the other.
        return this.blocks.hashCode() + (this.codes.hashCode() + n) * 31;
    }


    @Override
    public final String toString() {
        // Prints shortTitle under the name "short"; the blocks part uses each
        // RubriqueBlock.toString.
        return "Rubrique(id=" + this.id + ", title=" + this.title + ", short=" + this.shortTitle + ", group=" + this.group + ", image=" + this.image + ", color=" + this.color + ", isNew=" + this.isNew + ", kidsHidden=" + this.kidsHidden + ", codes=" + this.codes + ", blocks=" + this.blocks + ")";
    }
}
