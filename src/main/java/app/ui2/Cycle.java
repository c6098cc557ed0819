/*
 * Immutable value type for a cycle: French and Arabic labels, two ints named top and bottom, and a
 * list of levels. Equality and hash cover all five fields, with the list compared by its own
 * equals, so two cycles match only if their levels match in order.
 */
package app.ui2;

import java.util.List;

public final class Cycle {
    public final String arLabel;
    public final int bottom;
    public final String frLabel;
    public final List levels;
    public final int top;

    public Cycle(String frLabel, String arLabel, int top, int bottom, List levels) {
        this.frLabel = frLabel;
        this.arLabel = arLabel;
        this.top = top;
        this.bottom = bottom;
        this.levels = levels;
    }

    @Override
    public String toString() {
        return "Cycle(fr=" + this.frLabel + ", ar=" + this.arLabel + ", top=" + this.top + ", bottom=" + this.bottom + ", levels=" + this.levels + ")";
    }

    @Override
    public int hashCode() {
        // Both labels and levels must be non-null, since hashCode and equals call methods on them
        // directly.
        return (((((((this.frLabel.hashCode() * 31) + this.arLabel.hashCode()) * 31) + this.top) * 31) + this.bottom) * 31) + this.levels.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Cycle)) {
            return false;
        }
        Cycle cycle = (Cycle) other;
        if (!this.frLabel.equals(cycle.frLabel)) {
            return false;
        }
        if (!this.arLabel.equals(cycle.arLabel)) {
            return false;
        }
        if (this.top != cycle.top) {
            return false;
        }
        if (this.bottom != cycle.bottom) {
            return false;
        }
        if (!this.levels.equals(cycle.levels)) {
            return false;
        }
        return true;
    }
}
