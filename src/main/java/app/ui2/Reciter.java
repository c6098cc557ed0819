/*
 * Value type for a reciter with an id, a display name, a server string and a list of surahs,
 * compared across all four fields.
 */
package app.ui2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Reciter {
    public final String id;
    public final String name;
    public final String server;
    public final List surahs;

    public Reciter(String id, String name, String server, List surahs) {
        // Only id and name are null-checked; server and surahs are stored as given.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.server = server;
        this.surahs = surahs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Reciter) {
                Reciter reciter = (Reciter) obj;
                // Lists compare by element order and equality, so two reciters with the same
                // surahs in a different order are not equal.
                if (Intrinsics.areEqual(this.id, reciter.id) && Intrinsics.areEqual(this.name, reciter.name) && Intrinsics.areEqual(this.server, reciter.server) && Intrinsics.areEqual(this.surahs, reciter.surahs)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes id, name and server with multiplier 31, then adds the surahs hash last without a
        // further multiply.
        return this.surahs.hashCode() + (((this.id.hashCode() * 31 + this.name.hashCode()) * 31) + this.server.hashCode()) * 31;
    }

    @Override
    public String toString() {
        return "Reciter(id=" + this.id + ", name=" + this.name + ", server=" + this.server + ", surahs=" + this.surahs + ")";
    }
}
