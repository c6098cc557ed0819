/*
 * Immutable value of three strings for a radio preset section. equals compares id, label and path
 * with null-tolerant checks, while hashCode dereferences all three.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type for a section. Equality and hashing cover id, label and path together.
 */
public final class RadioPreset {
    public final String id;
    public final String label;
    public final String path;

    public RadioPreset(String id, String label, String path) {
        this.id = id;
        this.label = label;
        this.path = path;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once; otherwise only another RadioPreset whose three fields are
        // all equal matches.
        if (this != obj) {
            if (obj instanceof RadioPreset) {
                RadioPreset section = (RadioPreset) obj;
                if (Intrinsics.areEqual(this.id, section.id) && Intrinsics.areEqual(label, section.label) && Intrinsics.areEqual(path, section.path)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // id and path must be non-null here because hashCode dereferences them, and the
        // constructor does not check them.
        return this.path.hashCode() + ((this.id.hashCode() * 31) + this.label.hashCode()) * 31;
    }

    @Override
    public String toString() {
        return new StringBuilder("Section(id=").append(this.id).append(", label=").append(this.label).append(", path=").append(this.path).append(")").toString();
    }
}
