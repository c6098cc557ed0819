/*
 * Compares items in one of four orders chosen by index: map entries by string key ascending,
 * videos by published newest first, programs by startTime earliest first, and media items by
 * airTime newest first. Kotlin's compareValues ranks null below any value, so nulls come first in
 * the ascending orders and last in the descending ones.
 */
package app.ui2;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/** Comparators selected by [index]: entry keys, then newest or earliest first. */
public final class SortComparator implements Comparator {
    public final int index;
    public SortComparator(int index) {
        this.index = index;
    }
    @Override public int compare(Object a, Object b) {
        switch (index) {
            case 0:
                return ComparisonsKt.compareValues(
                    (String) ((Map.Entry) a).getKey(),
                    (String) ((Map.Entry) b).getKey());
            case 1:
                // The arguments are passed as b then a to reverse the order, so later published
                // values come first.
                return ComparisonsKt.compareValues(((Video) b).published,
                    ((Video) a).published);
            case 2:
                return ComparisonsKt.compareValues(((Program) a).startTime,
                    ((Program) b).startTime);
            default:
                // Index 3 and any higher index reach this case; the arguments are swapped here
                // too.
                return ComparisonsKt.compareValues(((MediaItem) b).airTime,
                    ((MediaItem) a).airTime);
        }
    }
}
