/*
 * Deferred action on one profile for the profiles screen. Kind 0 opens a PIN dialog; any other
 * kind deletes the profile and refreshes the list at once.
 */
package app.ui2;

import com.lorromex.samiptv.ProfilesActivity;
import com.lorromex.samiptv.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileActions implements Function0 {

    public final int kind;
    public final ProfilesActivity activity;
    public final Profile profile;

    public ProfileActions(ProfilesActivity activity, Profile profile, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public final Object invoke() {
        ProfilesActivity activity = this.activity;
        Profile profile = this.profile;
        switch (kind) {
            case 0:
                PrefsStore preferences = (PrefsStore) activity.prefsStore.getValue();
                // Kind 0 deletes nothing itself: it wraps a kind-1 action for the same profile in
                // the callback handed to the PIN dialog, so any deletion goes through that
                // callback.
                ProfileActions deleteAction = new ProfileActions(activity, profile, 1);
                String title = activity.getString(R.string.prof_pin);
                PrefsCallback pinCheck = new PrefsCallback(preferences, 0, deleteAction);
                ActivationService.showPinDialog(activity, title, pinCheck, null);
                return Unit.INSTANCE;
            default:
                // deleteProfile returns early for the "main" and "kids" ids, so for those profiles
                // the refresh shows an unchanged list.
                ProfileStore.deleteProfile(activity, profile.id);
                activity.refreshProfileList();
                return Unit.INSTANCE;
        }
    }
}
