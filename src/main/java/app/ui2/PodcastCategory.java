/*
 * Immutable value of four strings used as a podcast section, with equals, hashCode and toString
 * built over id, label, term and country.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type for a section. Two sections are equal only when id, label, term and country all
 * match.
 */
public final class PodcastCategory {
    public final String country;
    public final String id;
    public final String label;
    public final String term;

    public PodcastCategory(String id, String label, String term, String country) {
        this.id = id;
        this.label = label;
        this.term = term;
        this.country = country;
    }

    @Override
    public String toString() {
        return "Section(id=" + this.id + ", label=" + this.label + ", term=" + this.term + ", country=" + this.country + ")";
    }

    @Override
    public int hashCode() {
        // Every field is dereferenced, so none may be null or hashCode throws. It mixes the same
        // four fields that equals compares.
        int result = this.id.hashCode();
        // Example: id "a", label "b", term "c" and country "d" have hashes 97 to 100, giving
        // ((97*31 + 98)*31 + 99)*31 + 100 = 2987074.
        return (((((result * 31) + this.label.hashCode()) * 31) + this.term.hashCode()) * 31) + this.country.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        // The identity check skips the field comparisons when an object is compared with itself.
        if (this == other) {
            return true;
        }
        if (!(other instanceof PodcastCategory)) {
            return false;
        }
        PodcastCategory section = (PodcastCategory) other;
        // Intrinsics.areEqual treats two nulls as equal, so equals tolerates null fields even
        // though hashCode does not.
        if (!Intrinsics.areEqual(this.id, section.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, section.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.term, section.term)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.country, section.country)) {
            return false;
        }
        return true;
    }
}
