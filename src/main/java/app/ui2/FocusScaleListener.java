/*
 * Animates a view's scale when it gains or loses focus, and mode chooses the look. Mode 1 grows
 * the view to 1.05 and raises translationZ to 16 over 160 ms, while every other mode grows it to
 * 1.06 over 150 ms. Losing focus returns the scale to 1.0 and Z to 0.
 */
package app.ui2;

import android.view.View;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusScaleListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = 1.0f;
        switch (this.mode) {
            case 0:
                float focusScale = hasFocus ? 1.06f : 1.0f;
                view.animate().scaleX(focusScale).scaleY(focusScale).setDuration(150L).start();
                return;
            case 1:
                if (hasFocus) {
                    scale = 1.05f;
                }
                view.animate().scaleX(scale).scaleY(scale).translationZ(hasFocus ? 16.0f : 0.0f).setDuration(160L).start();
                return;
            default:
                float scaleX = hasFocus ? 1.06f : 1.0f;
                if (hasFocus) {
                    scale = 1.06f;
                }
                view.animate().scaleX(scaleX).scaleY(scale).setDuration(150L).start();
                return;
        }
    }
}
