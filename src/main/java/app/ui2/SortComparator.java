package app.ui2;

import java.util.Comparator;

/** Comparators selected by [index]: entry keys, then newest or earliest first. */
public final class SortComparator implements Comparator {
    public final int index;
    public SortComparator(int index) {
        this.index = index;
    }
    /**
     * Cases 0 and 2 sort in ascending order. Cases 1 and the default pass b first, so they sort in
     * descending order (newest first).
     */
    @Override public int compare(Object a, Object b) {
        switch (index) {
            case 0:
                return android.support.v4.media.session.b_2.g(
                    (java.lang.String) ((java.util.Map.Entry) a).getKey(),
                    (java.lang.String) ((java.util.Map.Entry) b).getKey());
            case 1:
                return android.support.v4.media.session.b_2.g(((Video) b).published,
                    ((Video) a).published);
            case 2:
                return android.support.v4.media.session.b_2.g(((Program) a).startTime,
                    ((Program) b).startTime);
            default:
                return android.support.v4.media.session.b_2.g(((MediaItem) b).airTime,
                    ((MediaItem) a).airTime);
        }
    }
}
