/*
 * Sorts AppEntry objects by where their package name sits in a given list, so a sort with this
 * comparator follows that list's order.
 */
package app.ui2;

import java.util.List;

public final class AppOrderComparator implements java.util.Comparator {
    public final java.util.List order;

    public AppOrderComparator(final List order) {
        this.order = order;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        final AppEntry firstApp = (AppEntry) first;
        final AppEntry secondApp = (AppEntry) second;
        final Object order = this.order;
        final Object firstPackage = firstApp.packageName;
        // indexOf matches by equals. A package that is not in the list gets 99. For example, index
        // 2 against a missing package compares 2 with 99 and returns a negative value, so unlisted
        // apps go last and tie with each other.
        Integer firstIndex = ((List) order).indexOf(firstPackage);
        if (firstIndex < 0) {
            firstIndex = 99;
        }
        final Object secondPackage = secondApp.packageName;
        Integer secondIndex = ((List) order).indexOf(secondPackage);
        if (secondIndex < 0) {
            secondIndex = 99;
        }
        return Integer.compare(firstIndex, secondIndex);
    }
}
