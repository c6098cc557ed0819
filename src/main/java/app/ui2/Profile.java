package app.ui2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * sections and pin may be null. cats and known must be present because hashCode dereferences them.
 */
public final class Profile {
    public final String id;
    public final String name;
    public final int color;
    public final boolean kids;
    public final Set sections;
    public final Map cats;
    public final String pin;
    public final Map known;

    /**
     * Short form: sections is null, and cats and known both start as c2.q_2.h. If bit 64 of mask
     * is set, pin is dropped to null.
     */
    public Profile(int color, int mask, String id, String name, String pin, boolean kids) {
        this(id, name, color, kids, null, c2.q_2.h, (mask & 64) != 0 ? null : pin, c2.q_2.h);
    }

    public final boolean isMainOrKids() {
        // Only the exact ids "main" and "kids" count.
        return n2.g_2.a(this.id, "main") || n2.g_2.a(this.id, "kids");
    }

    public Profile(String id, String name, int i, boolean z, Set set, Map map, String str, Map known) {
        n2.g_2.e(id, "id");
        n2.g_2.e(map, "cats");
        n2.g_2.e(known, "known");
        this.id = id;
        this.name = name;
        this.color = i;
        this.kids = z;
        this.sections = set;
        this.cats = map;
        this.pin = str;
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
        return n2.g_2.a(this.id, profile.id) && n2.g_2.a(this.name, profile.name) && this.color == profile.color && this.kids == profile.kids && n2.g_2.a(this.sections, profile.sections) && n2.g_2.a(this.cats, profile.cats) && n2.g_2.a(this.pin, profile.pin) && n2.g_2.a(this.known, profile.known);
    }

    public final int hashCode() {
        // kids contributes 1231 or 1237, the same values as Boolean.hashCode. A null sections or
        // pin contributes 0.
        int hashCode = (((E.StringFormat.combine(this.id.hashCode() * 31, 31, this.name) + this.color) * 31) + (this.kids ? 1231 : 1237)) * 31;
        Set set = this.sections;
        int hashCode2 = (((hashCode + (set == null ? 0 : set.hashCode())) * 31) + this.cats.hashCode()) * 31;
        String str = this.pin;
        return this.known.hashCode() + ((hashCode2 + (str != null ? str.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "Profile(id=" + this.id + ", name=" + this.name + ", color=" + this.color + ", kids=" + this.kids + ", sections=" + this.sections + ", cats=" + this.cats + ", pin=" + this.pin + ", known=" + this.known + ")";
    }

    /**
     * A set bit in i keeps the current value: 16 is sections, 32 cats, 64 pin, 128 known. A clear
     * bit takes the argument. For example, 239 = 128+64+32+15 keeps cats, pin and known and
     * replaces only sections. id, name, color and kids are always copied.
     */
    public static Profile copy(Profile profile, Set sections, LinkedHashMap linkedHashMap, String str, LinkedHashMap known, int i) {
        Set set = (i & 16) != 0 ? profile.sections : sections;
        Map map2 = (i & 32) != 0 ? profile.cats : linkedHashMap;
        String str2 = (i & 64) != 0 ? profile.pin : str;
        Map known2 = (i & 128) != 0 ? profile.known : known;
        String id = profile.id;
        n2.g_2.e(id, "id");
        String name = profile.name;
        n2.g_2.e(name, "name");
        n2.g_2.e(map2, "cats");
        n2.g_2.e(known2, "known");
        return new Profile(id, name, profile.color, profile.kids, set, map2, str2, known2);
    }
}
