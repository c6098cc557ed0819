package app.ui2;

import android.view.View;

import com.lorromex.samiptv.KidsActivity;

/**
 * Enlarges a view while it has focus and returns it to 1.0 when focus leaves. The mode picks the
 * size, timing and lift.
 */
public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusScaleListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        float f = 1.0f;
        switch (this.mode) {
            case 0:
                float f2 = z ? 1.06f : 1.0f;
                view.animate().scaleX(f2).scaleY(f2).setDuration(150L).start();
                return;
            case 1:
                int i = KidsActivity.DEFAULT_INDEX;
                if (z) {
                    f = 1.05f;
                }
                // Mode 1 also raises translationZ by 16 while focused, so the view can draw above
                // its neighbours.
                view.animate().scaleX(f).scaleY(f).translationZ(z ? 16.0f : 0.0f).setDuration(160L).start();
                return;
            default:
                float f3 = z ? 1.06f : 1.0f;
                if (z) {
                    f = 1.06f;
                }
                // Both axes end at the same value, 1.06 or 1.0, so this behaves like mode 0.
                view.animate().scaleX(f3).scaleY(f).setDuration(150L).start();
                return;
        }
    }
}
