/*
 * Immutable value for one guide program, holding a title, a description and start and end times,
 * with value equality and a check of whether it airs at a given time.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class Program {

    public final String title;

    public final String description;

    public final long startTime;

    public final long endTime;

    public Program(String title, String description, long startTime, long endTime) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final boolean isAiringAt(long time) {
        // Uses the half-open range from start up to end. With start 100 and end 200, times 100 and
        // 199 match but 200 does not; if end is not after start, nothing matches.
        return time < this.endTime && this.startTime <= time;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Program)) {
            return false;
        }
        Program other = (Program) obj;
        return Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.description, other.description) && this.startTime == other.startTime && this.endTime == other.endTime;
    }

    @Override
    public final int hashCode() {
        int hash = ((this.title.hashCode() * 31) + this.description.hashCode()) * 31;
        long start = this.startTime;
        // Folds each long into an int by XORing its high and low 32 bits, as Long.hashCode does,
        // then continues the 31-based combination.
        int result = (hash + ((int) (start ^ (start >>> 32)))) * 31;
        long end = this.endTime;
        return result + ((int) (end ^ (end >>> 32)));
    }

    @Override
    public final String toString() {
        return "Program(title=" + this.title + ", desc=" + this.description + ", start=" + this.startTime + ", end=" + this.endTime + ")";
    }
}
