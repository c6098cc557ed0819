/*
 * Models a viewer profile as an immutable value: identity, display name, color, a kids flag, an
 * optional set of visible sections, per-key category sets, an optional pin and a second per-key
 * set map. A null sections value stands for every section, and callers such as the settings toggle
 * expand it before editing. Changes are made by building a new instance with copy, which uses a
 * bitmask to choose which fields keep their current values. equals and hashCode cover all eight
 * fields.
 */
package app.ui2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Instances are not modified in place; the collections are stored as given and not copied.
 */
public final class Profile {
    public final String id;
    public final String name;
    public final int color;
    public final boolean kids;
    public final Set<String> sections;
    public final Map<String, Set<String>> cats;
    public final String pin;
    public final Map<String, Set<String>> known;

    /**
     * Short form: sections is null, and cats and known both start as the empty map. If bit 64 of mask
     * is set, pin is dropped to null.
     */
    public Profile(int color, int mask, String id, String name, String pin, boolean kids) {
        // Bits of mask other than 64 are ignored by this constructor.
        this(id, name, color, kids, null, MapsKt.emptyMap(), (mask & 64) != 0 ? null : pin, MapsKt.emptyMap());
    }

    /**
     * The match is exact and case-sensitive against the two reserved ids.
     */
    public final boolean isMainOrKids() {
        return Intrinsics.areEqual(this.id, "main") || Intrinsics.areEqual(this.id, "kids");
    }

    /**
     * Only id, cats and known are checked; name, sections and pin are stored as given.
     */
    public Profile(String id, String name, int color, boolean kids, Set sections, Map cats, String pin, Map known) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(cats, "cats");
        Intrinsics.checkNotNullParameter(known, "known");
        this.id = id;
        this.name = name;
        this.color = color;
        this.kids = kids;
        this.sections = sections;
        this.cats = cats;
        this.pin = pin;
        this.known = known;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Profile)) {
            return false;
        }
        Profile profile = (Profile) other;
        // sections is compared null-aware, so two profiles with null sections are equal, while
        // null does not equal a set that lists every section.
        return Intrinsics.areEqual(this.id, profile.id) && Intrinsics.areEqual(this.name, profile.name) && this.color == profile.color && this.kids == profile.kids && Intrinsics.areEqual(this.sections, profile.sections) && Intrinsics.areEqual(this.cats, profile.cats) && Intrinsics.areEqual(this.pin, profile.pin) && Intrinsics.areEqual(this.known, profile.known);
    }

    public final int hashCode() {
        // kids contributes 1231 or 1237, the same values Boolean.hashCode uses; overflow wraps.
        int hashCode = (((((this.id.hashCode() * 31) + this.name.hashCode()) * 31 + this.color) * 31) + (this.kids ? 1231 : 1237)) * 31;
        Set sections = this.sections;
        // A null sections or pin contributes 0 to the hash.
        int hashCode2 = (((hashCode + (sections == null ? 0 : sections.hashCode())) * 31) + this.cats.hashCode()) * 31;
        String pin = this.pin;
        return this.known.hashCode() + ((hashCode2 + (pin != null ? pin.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "Profile(id=" + this.id + ", name=" + this.name + ", color=" + this.color + ", kids=" + this.kids + ", sections=" + this.sections + ", cats=" + this.cats + ", pin=" + this.pin + ", known=" + this.known + ")";
    }

    /**
     * A set bit in mask keeps the current value: 16 is sections, 32 cats, 64 pin, 128 known. A clear
     * bit takes the argument. For example, 239 = 128+64+32+15 keeps cats, pin and known and
     * replaces only sections. id, name, color and kids are always copied.
     */
    public static Profile copy(Profile profile, Set sections, LinkedHashMap cats, String pin, LinkedHashMap known, int mask) {
        Set newSections = (mask & 16) != 0 ? profile.sections : sections;
        Map newCats = (mask & 32) != 0 ? profile.cats : cats;
        String newPin = (mask & 64) != 0 ? profile.pin : pin;
        Map newKnown = (mask & 128) != 0 ? profile.known : known;
        String id = profile.id;
        // The null checks run on the chosen values, so passing null cats with bit 32 clear throws,
        // while the settings toggle's mask 239 sets bit 32 and keeps the existing cats.
        Intrinsics.checkNotNullParameter(id, "id");
        String name = profile.name;
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(newCats, "cats");
        Intrinsics.checkNotNullParameter(newKnown, "known");
        return new Profile(id, name, profile.color, profile.kids, newSections, newCats, newPin, newKnown);
    }
}
