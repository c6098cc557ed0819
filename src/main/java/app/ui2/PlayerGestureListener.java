package app.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorromex.samiptv.PlayerActivity;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayerActivity activity;

    public PlayerGestureListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // A double tap toggles resize mode only while the overlay is hidden (0 is View.VISIBLE).
        if (this.activity.overlay.getVisibility() != 0) {
            this.activity.toggleResizeMode();
        }
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true is needed for GestureDetector to deliver the taps and flings that follow.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        // A null start event gives a delta of 0, which always fails the distance check.
        float x = motionEvent2.getX() - (motionEvent != null ? motionEvent.getX() : motionEvent2.getX());
        float y = motionEvent2.getY() - (motionEvent != null ? motionEvent.getY() : motionEvent2.getY());
        // For example, density 2.0 gives a 120 px minimum.
        float dp = 60 * this.activity.getResources().getDisplayMetrics().density;
        // Only a mostly horizontal swipe of at least 60dp with the overlay hidden counts
        if (this.activity.overlay.getVisibility() == 0 || Math.abs(x) < dp || Math.abs(x) < Math.abs(y) * 1.5f) {
            return false;
        }
        // Swiping left moves to the next title (+1) and swiping right to the previous one (−1).
        this.activity.scrollTitle(x < 0.0f ? 1 : -1);
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (this.activity.overlay.getVisibility() == 0) {
            this.activity.hideOverlay();
        } else {
            this.activity.showOverlay();
        }
        return true;
    }
}
