package app.ui2;

public final class Category {
    public final String id;
    public final String name;

    /**
     * Both fields are rejected when null. This lets hashCode call methods on them directly.
     */
    public Category(String id, String name) {
        n2.g_2.e(id, "id");
        n2.g_2.e(name, "name");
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
        if (!n2.g_2.a(this.id, category.id) || !n2.g_2.a(this.name, category.name)) {
            return false;
        }
        return true;
    }

    /**
     * Hash is 31 times the id hash plus the name hash, matching the fields compared in equals.
     */
    public final int hashCode() {
        return this.name.hashCode() + (this.id.hashCode() * 31);
    }

    public final String toString() {
        return "Category(id=" + this.id + ", name=" + this.name + ")";
    }
}
