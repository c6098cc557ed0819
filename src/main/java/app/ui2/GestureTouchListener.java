package app.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorromex.samiptv.PlayerActivity;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        final int[] resizeModes = PlayerActivity.RESIZE_MODES;
        // Action 1 is ACTION_UP, reported as a click. The event still reaches the detector, whose
        // result is returned.
        if (motionEvent.getAction() == 1) {
            view.performClick();
        }
        return this.detector.onTouchEvent(motionEvent);
    }
}
