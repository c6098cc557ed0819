/*
 * Sizes the home screen's rows view to the height left after the visible top bar, hint and bottom
 * navigation. Type 0 measures and resizes directly. Any other type posts a type-0 runnable to the
 * same view, so the measuring runs later from the view's message queue.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import com.lorromex.samiptv.HomeActivity;
import com.lorromex.samiptv.R;

public final class HomeLayoutRunnable implements Runnable {
    public final int type;
    public final View view;
    public final HomeActivity activity;

    public HomeLayoutRunnable(View view, HomeActivity activity, int type) {
        this.type = type;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                View view = this.view;
                HomeActivity home = activity;
                int height = view.getHeight();
                // A height of zero or less leaves the rows untouched.
                if (height > 0) {
                    int top = 0;
                    View header = home.findViewById(R.id.topBar);
                    if (header.getVisibility() == View.VISIBLE) top = header.getHeight();
                    View hint = home.findViewById(R.id.hint);
                    int bottom = 0;
                    if (hint.getVisibility() == View.VISIBLE) {
                        // The hint reserves its own height plus a 4dp gap. The bottom nav is
                        // counted as a fixed 46dp rather than its measured height.
                        bottom = hint.getHeight() + (int) (4 * home.getResources().getDisplayMetrics().density);
                    }
                    View nav = home.findViewById(R.id.bottomNav);
                    int navHeight = 0;
                    if (nav.getVisibility() == View.VISIBLE) {
                        navHeight = (int) (46 * home.getResources().getDisplayMetrics().density);
                    }
                    // Example: height 1000, top 100, bottom 60 and nav 92 give 748. The floor is
                    // 550, so the rows never get less than 55% of the view height, even when the
                    // bars take more.
                    int available = height - (top + bottom) - navHeight;
                    int floor = (int) (height * 0.55f);
                    if (available < floor) available = floor;
                    View rows = home.findViewById(R.id.rows);
                    // setLayoutParams is called only when the height actually changes, so an
                    // unchanged layout is not pushed through another layout request.
                    if (rows.getLayoutParams().height != available) {
                        ViewGroup.LayoutParams lp = rows.getLayoutParams();
                        lp.height = available;
                        rows.setLayoutParams(lp);
                    }
                }
            return;

            default:
                this.view.post(new HomeLayoutRunnable(this.view, activity, 0));
            return;

        }
    }
}
