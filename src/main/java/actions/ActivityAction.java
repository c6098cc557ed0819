package actions;

import com.lorromex.samiptv.ProfileSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action run on the profile settings screen. Kind 4 refreshes it after a profile was added: the
 * list is rebuilt, then the details of the selected profile are shown again.
 */
public final class ActivityAction implements Function0<Unit> {
    public final ProfileSettingsActivity activity;
    public final int kind;

    public ActivityAction(ProfileSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            default:
                this.activity.populateProfileList(false);
                this.activity.showProfileDetails();
                return Unit.INSTANCE;
        }
    }
}
