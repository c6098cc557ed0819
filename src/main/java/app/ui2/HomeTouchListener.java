/*
 * On the first touch of a category tile, moves the home screen's focus index to that tile's
 * position and updates the background for its Theme.
 */
package app.ui2;

import com.lorromex.samiptv.HomeActivity;

public final class HomeTouchListener implements android.view.View.OnTouchListener {
    public final HomeActivity activity;
    public final int position;
    public final Theme target;

    public HomeTouchListener(HomeActivity activity, int position, Theme target) {
        this.activity = activity;
        this.position = position;
        this.target = target;
    }

    @Override
    public final boolean onTouch(final android.view.View v, final android.view.MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            final HomeActivity home = this.activity;
            home.setFocusIndex(position);
            home.updateBackground(target);
        }
        // Returning false leaves the event unconsumed, so the view's own click and focus handling
        // still runs.
        return false;
    }
}
