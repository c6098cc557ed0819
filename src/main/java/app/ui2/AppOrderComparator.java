package app.ui2;

import java.util.List;

/**
 * Sorts apps by their package's index in order. Unlisted packages rank as 99, so they fall after
 * listed ones only while order has fewer than 100 entries.
 */
public final class AppOrderComparator implements java.util.Comparator {
    public final java.util.List order;

    public AppOrderComparator(final List p0) {
        this.order = p0;
    }

    @Override
    public final int compare(final Object p0, final Object p1) {
        final AppEntry it$iv = (AppEntry) p0;
        final AppEntry key$iv = (AppEntry) p1;
        final Object this_$iv$iv = this.order;
        final Object element$iv$iv = it$iv.packageName;
        Integer idx$iv = ((List) this_$iv$iv).indexOf(element$iv$iv);
        // All unlisted packages compare equal to each other, so a stable sort keeps their incoming
        // order.
        if (idx$iv < 0) {
            idx$iv = 99;
        }
        final Object element$iv$iv2 = key$iv.packageName;
        Integer idx = ((List) this_$iv$iv).indexOf(element$iv$iv2);
        if (idx < 0) {
            idx = 99;
        }
        return Integer.compare(idx$iv, idx);
    }
}
