/*
 * Handles three guide controls by mode: shifting the visible time window back or forward by half
 * its length, and opening a category chooser. After a shift, the timeline is rebuilt before the
 * adapter is told to redraw. This order lets the list show rows for the new window rather than
 * stale ones.
 */
package app.ui2;

import android.view.View;

import com.lorromex.samiptv.GuideActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GuideClickListener implements View.OnClickListener {
    public final int mode;
    public final GuideActivity guide;

    public GuideClickListener(GuideActivity guide, int mode) {
        this.mode = mode;
        this.guide = guide;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GuideActivity guide = this.guide;
                // Takes the integer half of the window and negates it. With windowLength 7200000
                // the start moves back by 3600000, and an odd length rounds toward zero.
                long backOffset = -guide.windowLength / 2;
                guide.windowStart += backOffset;
                guide.buildTimeline();

                GuideAdapter timelineAdapter = guide.adapter;
                if (timelineAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }

                // Throws if the adapter has not yet been set; otherwise every row is redrawn from
                // the rebuilt timeline.
                timelineAdapter.notifyDataSetChanged();
                return;
            case 1:
                GuideActivity activity = this.guide;
                // Mirrors mode 0, but with a positive half-length step.
                long offset = activity.windowLength / 2;
                activity.windowStart += offset;
                activity.buildTimeline();

                GuideAdapter activityTimelineAdapter = activity.adapter;
                if (activityTimelineAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }

                activityTimelineAdapter.notifyDataSetChanged();
                return;
            default:
                GuideActivity guideActivity = this.guide;
                // With no categories, no dialog is shown.
                if (!guideActivity.categories.isEmpty()) {
                    String title = guideActivity.getString(2131820632);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");

                    ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(guideActivity.categories, 10));
                    for (Category category : guideActivity.categories) {
                        names.add(category.name);
                    }

                    int selectedIndex = 0;
                    // With no current category, or one no longer in the list (where indexOf gives
                    // -1), the chooser preselects the first entry.
                    Category currentCategory = guideActivity.currentCategory;
                    if (currentCategory != null) {
                        selectedIndex = guideActivity.categories.indexOf(currentCategory);
                    }
                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                    }

                    ActivationService.chooseOne(
                            guideActivity,
                            title,
                            names,
                            selectedIndex,
                            index -> {
                                // The picked index points into the same categories list used to
                                // build names, so it selects the matching category as long as the
                                // list is unchanged when the choice arrives.
                                guideActivity.showCategory(guideActivity.categories.get(index));
                                return Unit.INSTANCE;
                            }
                    );
                }
                return;
        }
    }
}
