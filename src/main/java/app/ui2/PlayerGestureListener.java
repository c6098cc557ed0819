/*
 * Turns touch gestures on the player screen into PlayerActivity actions, and the overlay's
 * visibility decides each outcome. A single tap toggles the overlay. Double taps and horizontal
 * swipes act only while the overlay is hidden.
 */
package app.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorromex.samiptv.PlayerActivity;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PlayerActivity activity;

    public PlayerGestureListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        // A double tap toggles resize mode only while the overlay is hidden.
        if (this.activity.overlay.getVisibility() != View.VISIBLE) {
            this.activity.toggleResizeMode();
        }
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Returning true claims the gesture. If onDown returned false, GestureDetector would
        // ignore the rest of the sequence, so taps and flings would never arrive.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // When start is null, dx and dy both come out as zero, so the distance check below rejects
        // the fling.
        float dx = end.getX() - (start != null ? start.getX() : end.getX());
        float dy = end.getY() - (start != null ? start.getY() : end.getY());
        // The 60dp threshold is converted to pixels; at density 2.0 it is 120 pixels.
        float minDistance = 60 * this.activity.getResources().getDisplayMetrics().density;
        // Only a mostly horizontal swipe of at least 60dp with the overlay hidden counts
        if (this.activity.overlay.getVisibility() == View.VISIBLE || Math.abs(dx) < minDistance || Math.abs(dx) < Math.abs(dy) * 1.5f) {
            return false;
        }
        // A leftward swipe (negative dx) scrolls by +1 and a rightward swipe by -1.
        this.activity.scrollTitle(dx < 0.0f ? 1 : -1);
        return true;
    }

    /**
     * GestureDetector confirms a single tap only after ruling out a double tap, so a double tap
     * never also toggles the overlay.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.activity.overlay.getVisibility() == View.VISIBLE) {
            this.activity.hideOverlay();
        } else {
            this.activity.showOverlay();
        }
        return true;
    }
}
