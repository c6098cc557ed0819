package listeners;

import com.lorromex.samiptv.WelcomeActivity;

/**
 * Kind 5: the welcome screen's redirect. Each run counts one second down; at zero it goes to the
 * profiles.
 */
public final class RedirectCountdown implements Runnable {
    public final WelcomeActivity activity;
    public final int kind;

    public RedirectCountdown(WelcomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WelcomeActivity activity = this.activity;
        if (activity.countdownSeconds <= 0) {
            activity.goToProfiles();
            return;
        }
        activity.countdownSeconds--;
        activity.handler.postDelayed(this, 1000);
    }
}
