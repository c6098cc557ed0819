/*
 * Scroll view whose measured height is capped at a pixel height fixed at construction, while the
 * parent's width spec passes through unchanged.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.ScrollView;

@SuppressLint("ViewConstructor")
public final class FixedHeightScrollView extends ScrollView {
    public final int mode;
    public final int height;

    public FixedHeightScrollView(Activity activity, int height, int mode) {
        super(activity);
        this.mode = mode;
        this.height = height;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with MeasureSpec.AT_MOST. Every mode lets the content grow up to
        // height pixels, whatever height the parent offers.
        switch (mode) {
            // Because the spec is AT_MOST, shorter content keeps its own height instead of being
            // stretched to height.
            case 0: super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)); break;
            case 1: super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)); break;
            default: super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)); break;
        }
    }
}
