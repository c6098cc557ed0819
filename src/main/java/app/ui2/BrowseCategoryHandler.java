/*
 * Single-argument callback for the browse screen. With which 0 it returns the store's
 * parental-block answer for a category name. With any other value it forwards the category to
 * onCategorySelected and returns Unit.
 */
package app.ui2;

import com.lorromex.samiptv.BrowseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BrowseCategoryHandler implements Function1 {
    public final int which;
    public final BrowseActivity activity;

    public BrowseCategoryHandler(BrowseActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object item) {
        int which = this.which;
        BrowseActivity browseActivity = this.activity;
        // The cast runs before either branch, so a non-Category argument fails with
        // ClassCastException.
        Category category = (Category) item;
        switch (which) {
            case 0:
                Intrinsics.checkNotNullParameter(category, "it");
                return browseActivity.getStore().isParentalBlocked(category.name);
            default:
                Intrinsics.checkNotNullParameter(category, "cat");
                browseActivity.onCategorySelected(category);
                return Unit.INSTANCE;
        }
    }
}
