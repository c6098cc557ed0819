/*
 * Handles focus on one home-screen card: the card grows and lifts while focused. Gaining focus
 * also tells HomeActivity the card's position and theme, and under key navigation scrolls the home
 * view to its top.
 */
package app.ui2;

import android.view.View;
import android.widget.ScrollView;

import com.lorromex.samiptv.HomeActivity;
import com.lorromex.samiptv.R;

public final class HomeFocusListener implements View.OnFocusChangeListener {
    public final Theme theme;
    public final HomeActivity activity;
    public final int position;

    public HomeFocusListener(HomeActivity activity, int position, Theme theme) {
        this.activity = activity;
        this.position = position;
        this.theme = theme;
    }

    @Override
    public final void onFocusChange(View v, boolean focus) {
        float scale = focus ? 1.08f : 1.0f;
        v.animate()
                .scaleX(scale).scaleY(scale)
                .translationZ(focus ? this.activity.getResources().getDisplayMetrics().density * 18 : 0f)
                .setDuration(180)
                .start();
        // Losing focus only shrinks the card; the stored position and background stay as they
        // were.
        if (focus) {
            this.activity.setFocusIndex(this.position);
            this.activity.updateBackground(this.theme);
        }
        // Skipped in touch mode, so tapping a card does not jump the scroll.
        if (focus && !v.isInTouchMode()) {
            ((ScrollView) this.activity.findViewById(R.id.home_scroll)).smoothScrollTo(0, 0);
        }
    }
}
