package app.ui2;

import android.app.Activity;

/**
 * Decides which check guards entering the profile before next runs. The first matching branch
 * wins, so order sets priority.
 */
public final class PlaybackCheckAction implements m2.l_2 {

    public final Profile profile;

    public final boolean alreadyActive;

    public final Activity activity;

    public final PrefsStore prefsStore;

    public final boolean recheckPin;

    public final Profile currentProfile;

    public PlaybackCheckAction(Profile profile, boolean alreadyActive, Activity activity, PrefsStore prefsStore, boolean recheckPin, Profile currentProfile) {
        this.profile = profile;
        this.alreadyActive = alreadyActive;
        this.activity = activity;
        this.prefsStore = prefsStore;
        this.recheckPin = recheckPin;
        this.currentProfile = currentProfile;
    }

    @Override // m2.l_2
    public final Object b(Object obj) {
        m2.a_2 next = (m2.a_2) obj;
        n2.g_2.e(next, "next");
        Profile profile = this.profile;
        boolean isMain = n2.g_2.a(profile.id, "main");
        PrefsStore prefsStore = this.prefsStore;
        boolean alreadyActive = this.alreadyActive;
        Activity activity = this.activity;
        // Entering the main profile from another profile always asks for a PIN through
        // PinCallback.
        if (isMain && !alreadyActive) {
            n2.g_2.e(activity, "activity");
            String string = activity.getString(2131820767);
            n2.g_2.d(string, "getString(...)");
            EventRepository.showPinDialog(activity, string, new PinCallback(prefsStore, 0, next), null);
        } else if (profile.pin != null && (!alreadyActive || this.recheckPin)) {
            com.bumptech.glide.d_2.d(activity, profile, next);
        } else if (this.currentProfile.kids && !profile.kids && !alreadyActive) {
            n2.g_2.e(activity, "activity");
            String string2 = activity.getString(2131820767);
            n2.g_2.d(string2, "getString(...)");
            EventRepository.showPinDialog(activity, string2, new PinCallback(prefsStore, 0, next), null);
        } else {
            next.a();
        }
        return b2.f_2.c;
    }
}
