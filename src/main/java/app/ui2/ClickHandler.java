/*
 * Routes one click listener to one of eight screen actions, chosen by the mode given at
 * construction, and casts the stored target to the type that mode expects. The profile and kids
 * actions first open a PIN dialog whose PrefsCallback kind 0 runs the follow-up only when the
 * entered code matches the stored PIN. The VOD mode hands a single item to the shared video
 * player, and the other modes call straight into the target.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;

import com.lorromex.samiptv.KidsActivity;
import com.lorromex.samiptv.PlayerActivity;
import com.lorromex.samiptv.ProfileSettingsActivity;
import com.lorromex.samiptv.ProfilesActivity;
import com.lorromex.samiptv.VodDetailActivity;
import com.lorromex.samiptv.WelcomeActivity;

import actions.ActivityAction;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * target must fit mode: a Dialog for 0, KidsActivity for 1, PlayerActivity for 2, ActionTask
     * for 3, ProfileSettingsActivity for 4, ProfilesActivity for 5, VodDetailActivity for 6 and
     * WelcomeActivity for 7. A mismatch fails with ClassCastException on click.
     */
    public ClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        Object target = this.target;
        // Modes outside 0 to 7 fall out of the switch, and the click then does nothing.
        switch (this.mode) {
            case 0:
                ((Dialog) target).dismiss();
                return;
            case 1:
                KidsActivity activity = (KidsActivity) target;
                PrefsStore store = activity.getStore();

                // KidsAction runs only after the PIN matches, because PrefsCallback kind 0 invokes
                // it on success and otherwise returns false without calling it.
                KidsAction kidsAction = new KidsAction(activity, 1);

                Intrinsics.checkNotNullParameter(store, "prefs");

                String title = activity.getString(2131820767);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");

                ActivationService.showPinDialog(
                        activity,
                        title,
                        new PrefsCallback(store, 0, kidsAction),
                        null
                );

                return;
            case 2:
                ((PlayerActivity) target).hideOverlay();
                return;
            case 3:
                ((ActionTask) target).invoke();
                return;
            case 4:
                ProfileSettingsActivity settingsActivity = (ProfileSettingsActivity) target;
                // Parental PIN gate (PrefsCallback kind 0), then the add-profile dialog, then the action.
                ActivationService.showPinDialog(settingsActivity, settingsActivity.getString(2131820767), new PrefsCallback(new PrefsStore(settingsActivity), 0, (Function0<Unit>) () -> {
                    ProfilesActivity.showAddProfileDialog(settingsActivity, new ActivityAction(settingsActivity, 4));
                    return Unit.INSTANCE;
                }), null);
                return;
            case 5:
                ProfilesActivity profilesActivity = (ProfilesActivity) target;
                // Uses the same gate as mode 4, but the action passed on after adding a profile is
                // ProfilesActivityAction instead of ActivityAction.
                ActivationService.showPinDialog(profilesActivity, profilesActivity.getString(2131820767), new PrefsCallback(new PrefsStore(profilesActivity), 0, (Function0<Unit>) () -> {
                    ProfilesActivity.showAddProfileDialog(profilesActivity, new ProfilesActivityAction(profilesActivity, 1));
                    return Unit.INSTANCE;
                }), null);
                return;
            case 6:
                VodDetailActivity vodActivity = (VodDetailActivity) target;

                // Each read of entry throws if the activity has not yet set it, so a click before
                // the entry is loaded fails instead of playing.
                ChannelEntry entry = vodActivity.entry;
                if (entry == null) Intrinsics.throwUninitializedPropertyAccessException("entry");

                // The url, title and image are each wrapped in a one-element list so that the
                // single item fits the player's playlist form, which starts at index 0.
                List urls = CollectionsKt.listOf(entry.url);

                ChannelEntry titleEntry = vodActivity.entry;
                if (titleEntry == null) Intrinsics.throwUninitializedPropertyAccessException("entry");

                List titles = CollectionsKt.listOf(titleEntry.title);

                ChannelEntry imageEntry = vodActivity.entry;
                if (imageEntry == null) Intrinsics.throwUninitializedPropertyAccessException("entry");

                List images = CollectionsKt.listOf(imageEntry.image);

                String kind = vodActivity.getString(2131820897);
                Intrinsics.checkNotNullExpressionValue(kind, "getString(...)");

                ActivationService.playVideo(
                        vodActivity,
                        urls,
                        titles,
                        0,
                        false,
                        false,
                        images,
                        null,
                        false,
                        kind,
                        false,
                        null,
                        false
                );

                return;
            case 7:
                ((WelcomeActivity) target).goToProfiles();
                return;
        }
    }
}
