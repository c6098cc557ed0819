/*
 * Immutable value type for one academy level: a key, three display strings and an optional badge.
 * ActionClickListener checks the key against the activity's unlocked set and passes the key and
 * title to the emissions screen.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class Level {
    /**
     * The only nullable field: hashCode uses 0 for a null badge, and equals compares it
     * null-safely.
     */
    public final String badge;
    public final String big;
    public final String key;
    public final String small;
    public final String title;

    public Level(String key, String big, String small, String title, String badge) {
        this.key = key;
        this.big = big;
        this.small = small;
        this.title = title;
        this.badge = badge;
    }

    @Override
    public String toString() {
        return "Level(key=" + this.key + ", big=" + this.big + ", small=" + this.small + ", title=" + this.title + ", badge=" + this.badge + ")";
    }

    @Override
    public int hashCode() {
        // key, big, small and title must be non-null, since their hashCode is called directly.
        int result = this.key.hashCode();
        return (((((((result * 31) + this.big.hashCode()) * 31) + this.small.hashCode()) * 31) + this.title.hashCode()) * 31) + (this.badge == null ? 0 : this.badge.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Level)) {
            return false;
        }
        Level level = (Level) other;
        if (!Intrinsics.areEqual(this.key, level.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.big, level.big)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.small, level.small)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, level.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.badge, level.badge)) {
            return false;
        }
        return true;
    }
}
