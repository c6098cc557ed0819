/*
 * Ends the goodbye screen from a posted task, whatever the kind. finishAndRemoveTask finishes the
 * activity and also removes its task from the recent-apps list.
 */
package tasks;

import com.lorromex.samiptv.GoodbyeActivity;

/**
 * Posted task of the goodbye screen: kind 1 closes the app the way a key press does.
 */
public final class ExitRunnable implements Runnable {
    public final GoodbyeActivity activity;
    public final int kind;

    public ExitRunnable(GoodbyeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.activity.finishAndRemoveTask();
    }
}
