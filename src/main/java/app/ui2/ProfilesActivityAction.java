/*
 * Small action for the profiles screen: kind 0 returns a new PrefsStore built on the activity, and
 * any other kind refreshes the profile list and returns Unit.
 */
package app.ui2;

import com.lorromex.samiptv.ProfilesActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfilesActivityAction implements Function0 {
    public final int kind;

    public final ProfilesActivity activity;

    public ProfilesActivityAction(ProfilesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ProfilesActivity activity = this.activity;
        switch (kind) {
            case 0:
                return new PrefsStore(activity);
            default:
                activity.refreshProfileList();
                return Unit.INSTANCE;
        }
    }
}
