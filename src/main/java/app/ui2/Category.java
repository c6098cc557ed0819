/*
 * Immutable category record of an id and a name, both required to be non-null at construction,
 * with equality, hashing and text form over both fields. CategoryAdapter keys its selection and
 * its stable row ids on id.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class Category {
    public final String id;
    public final String name;

    public Category(String id, String name) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Category)) {
            return false;
        }
        Category category = (Category) obj;
        if (!Intrinsics.areEqual(this.id, category.id) || !Intrinsics.areEqual(this.name, category.name)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes id*31 + name. For example, hashes 2 and 5 give 67.
        return this.name.hashCode() + (this.id.hashCode() * 31);
    }

    public final String toString() {
        return "Category(id=" + this.id + ", name=" + this.name + ")";
    }
}
