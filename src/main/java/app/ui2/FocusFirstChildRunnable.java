/*
 * Moves keyboard or remote focus to the first child currently attached to a RecyclerView. Every
 * value of which, including the default, runs the same steps, so the field does not change the
 * outcome.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusFirstChildRunnable implements Runnable {
    public final int which;
    public final RecyclerView recyclerView;

    public FocusFirstChildRunnable(RecyclerView recyclerView, int which) {
        this.which = which;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        // The list is used as a plain ViewGroup; getChildAt(0) returns the first laid-out child,
        // which is not necessarily adapter position 0 once the list has scrolled.
        ViewGroup list = this.recyclerView;
        switch (this.which) {
            case 0:
                View childAt = list.getChildAt(0);
                // When the list has no attached children yet, for example before layout, nothing
                // is focused and the runnable simply returns.
                if (childAt != null) {
                    childAt.requestFocus();
                    break;
                }
                break;
            case 1:
                View childAt2 = list.getChildAt(0);
                if (childAt2 != null) {
                    childAt2.requestFocus();
                    break;
                }
                break;
            case 2:
                View childAt3 = list.getChildAt(0);
                if (childAt3 != null) {
                    childAt3.requestFocus();
                    break;
                }
                break;
            case 3:
                View childAt4 = list.getChildAt(0);
                if (childAt4 != null) {
                    childAt4.requestFocus();
                    break;
                }
                break;
            case 4:
                View childAt5 = list.getChildAt(0);
                if (childAt5 != null) {
                    childAt5.requestFocus();
                    break;
                }
                break;
            default:
                View childAt6 = list.getChildAt(0);
                if (childAt6 != null) {
                    childAt6.requestFocus();
                    break;
                }
                break;
        }
    }
}
