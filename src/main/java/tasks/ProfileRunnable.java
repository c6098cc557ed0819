/*
 * Sends a picked profile through ProfileEntryGuard from a posted task. Every kind takes the
 * default branch, which invokes the guard with an ActivityActionHandler of kind 5. That handler is
 * the guard's next step and carries the activity and the picked profile.
 */
package tasks;

import android.app.Activity;

import app.ui2.ActivityActionHandler;
import app.ui2.ProfileEntryGuard;
import app.ui2.Profile;

/**
 * Posted after a profile is picked. Kind 3 runs the profile check, whose next step switches to the
 * picked profile (ActivityActionHandler's default branch).
 */
public final class ProfileRunnable implements Runnable {
    public final ProfileEntryGuard check;
    public final Activity activity;
    public final Profile profile;
    public final int kind;

    public ProfileRunnable(ProfileEntryGuard check, Activity activity, Profile profile, int kind) {
        this.check = check;
        this.activity = activity;
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.check.invoke(new ActivityActionHandler(this.activity, this.profile, 5));
                return;
        }
    }
}
