package com.lorromex.samiptv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Pair;

/**
 * Guide time axis: lays its children out side by side over the window [windowStart, windowEnd).
 * Each child is tagged with a kotlin.Pair(startMs, endMs); its left and right edges are those
 * times placed on the width, cut to the window. Every child takes the full height.
 */
public final class TimelineLayout extends ViewGroup {
    public long windowStart;
    public long windowEnd;

    public TimelineLayout(Context context) {
        super(context);
    }

    public TimelineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setWindowStart(long start) {
        this.windowStart = start;
    }

    public final void setWindowEnd(long end) {
        this.windowEnd = end;
    }

    /** x position in px of a time, for a width in px; times outside the window are cut to it. */
    private int xOf(long time, int width) {
        long span = this.windowEnd - this.windowStart;
        if (span <= 0) {
            return 0;
        }
        long clamped = Math.max(this.windowStart, Math.min(this.windowEnd, time));
        return (int) ((clamped - this.windowStart) * width / span);
    }

    /** [left, right] of a child from its Pair tag; a child without one gets no width. */
    private int[] boundsOf(View child, int width) {
        Object tag = child.getTag();
        if (!(tag instanceof Pair)) {
            return new int[]{0, 0};
        }
        Pair pair = (Pair) tag;
        int left = xOf(((Number) pair.getFirst()).longValue(), width);
        int right = xOf(((Number) pair.getSecond()).longValue(), width);
        return new int[]{left, Math.max(left, right)};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // Wrap content: the tallest child decides.
            int tallest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int[] bounds = boundsOf(child, width);
                child.measure(MeasureSpec.makeMeasureSpec(bounds[1] - bounds[0], MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                tallest = Math.max(tallest, child.getMeasuredHeight());
            }
            int wanted = tallest + getPaddingTop() + getPaddingBottom();
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        int inner = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] bounds = boundsOf(child, width);
            child.measure(MeasureSpec.makeMeasureSpec(bounds[1] - bounds[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = getPaddingTop();
        int bottom = (b - t) - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] bounds = boundsOf(child, width);
            child.layout(bounds[0], top, bounds[1], Math.max(top, bottom));
        }
    }
}
