/*
 * Pairs one channel entry with its program list for a single guide row, with value equality over
 * both fields.
 */
package app.ui2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ligne : chaîne + ses programmes.
 */
public final class GuideRow {
    public final ChannelEntry entry;
    public final List programs;

    /**
     * Both arguments are required. The list is stored as given, so later changes to it show
     * through the row.
     */
    public GuideRow(final ChannelEntry entry, final List programs) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        Intrinsics.checkNotNullParameter(programs, "programs");
        this.entry = entry;
        this.programs = programs;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof GuideRow)) return false;
        final GuideRow row = (GuideRow) other;
        if (!Intrinsics.areEqual(this.entry, row.entry)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.programs, row.programs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields equals compares: the entry hash times 31 plus the programs
        // hash.
        return this.programs.hashCode() + this.entry.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "Row(entry=" + this.entry + ", programs=" + this.programs + ")";
    }
}
