/*
 * Handles a click on a confirm dialog that switches to another profile. It closes the dialog and
 * does nothing more if the target profile's id already equals the selected id. Otherwise it builds
 * a ProfileEntryGuard and an ActionTask for the target profile, then either asks for the current
 * profile's PIN or runs the task at once. The four Object slots hold the dialog, the target
 * profile, the selected id and the activity, and each is cast only inside the kind branch that
 * uses it.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;

import com.lorromex.samiptv.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 switches profile from a confirm dialog.
 */
public final class ActionClickListener3 implements View.OnClickListener {

    /**
     * Chooses which branch onClick runs; only 0 does anything.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public ActionClickListener3(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ConfirmDialog) this.first).dismiss();
                Profile profile = (Profile) this.second;
                String selectedId = (String) this.third;
                String profileId = profile.id;
                // areEqual also accepts nulls, so if both ids are null the dialog closes and
                // nothing else happens.
                if (!Intrinsics.areEqual(profileId, selectedId)) {
                    Activity activity = (Activity) this.fourth;
                    Intrinsics.checkNotNullParameter(activity, "a");
                    ProfileStore profileStore = ProfileStore.INSTANCE;
                    Profile currentProfile = ProfileStore.getCurrentProfile(activity);
                    PrefsStore prefsStore = new PrefsStore(activity);
                    // True when the target is the profile the store reports as current; the guard
                    // receives this flag, and it also decides whether a PIN is asked.
                    boolean isCurrent = Intrinsics.areEqual(currentProfile.id, profileId);
                    ProfileEntryGuard checkAction = new ProfileEntryGuard(profile, isCurrent, activity, prefsStore, false, currentProfile);
                    ActionTask actionTask = new ActionTask(activity, checkAction, profile, 4);
                    // Leaving a PIN-protected profile asks for its PIN first
                    if (!isCurrent && currentProfile.pin != null) {
                        // The task is handed to a PrefsCallback built around the current profile
                        // instead of being run here, so it waits on the PIN dialog.
                        ActivationService.showPinDialog(activity, activity.getString(R.string.profile_pin), new PrefsCallback(currentProfile, 4, actionTask), null);
                    } else {
                        // Reached when the target is already current or the current profile has no
                        // PIN.
                        actionTask.invoke();
                    }
                }
                break;
            default:
                // Nothing in the app builds other kinds.
                break;
        }
    }
}
