/*
 * Gates a profile switch behind a PIN dialog before the next action runs. invoke takes next and
 * either opens ActivationService.showPinDialog with a PrefsCallback that holds next, or calls next
 * at once. Entering main and moving from a kids profile to an adult one both use a PrefsCallback
 * on prefsStore with mode 0. A target profile with its own pin uses a PrefsCallback on that
 * profile with mode 4.
 */
package app.ui2;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorromex.samiptv.R;

/**
 * Decides which check guards entering the profile before next runs. The first matching branch
 * wins, so order sets priority.
 */
public final class ProfileEntryGuard implements Function1 {

    public final Profile profile;

    public final boolean alreadyActive;

    public final Activity activity;

    public final PrefsStore prefsStore;

    public final boolean recheckPin;

    public final Profile currentProfile;

    public ProfileEntryGuard(Profile profile, boolean alreadyActive, Activity activity, PrefsStore prefsStore, boolean recheckPin, Profile currentProfile) {
        this.profile = profile;
        this.alreadyActive = alreadyActive;
        this.activity = activity;
        this.prefsStore = prefsStore;
        this.recheckPin = recheckPin;
        this.currentProfile = currentProfile;
    }

    @Override
    public final Object invoke(Object nextArg) {
        // An argument that is not a Function0 fails this cast, and a null one fails
        // checkNotNullParameter.
        Function0 next = (Function0) nextArg;
        Intrinsics.checkNotNullParameter(next, "next");
        Profile profile = this.profile;
        boolean isMain = Intrinsics.areEqual(profile.id, "main");
        PrefsStore prefsStore = this.prefsStore;
        boolean alreadyActive = this.alreadyActive;
        Activity activity = this.activity;
        // Entering the main profile from another profile always asks for a PIN through
        // PrefsCallback.
        if (isMain && !alreadyActive) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            String title = activity.getString(2131820767);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            ActivationService.showPinDialog(activity, title, new PrefsCallback(prefsStore, 0, next), null);
        } else if (profile.pin != null && (!alreadyActive || this.recheckPin)) {
            ActivationService.showPinDialog(activity, activity.getString(R.string.profile_pin), new PrefsCallback(profile, 4, next), null);
        } else if (this.currentProfile.kids && !profile.kids && !alreadyActive) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            String title = activity.getString(2131820767);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            ActivationService.showPinDialog(activity, title, new PrefsCallback(prefsStore, 0, next), null);
        } else {
            next.invoke();
        }
        return Unit.INSTANCE;
    }
}
