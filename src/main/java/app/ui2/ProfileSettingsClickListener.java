/*
 * Handles clicks on the profile settings screen, with mode picking the action for the bound
 * profile: 0 selects it and shows its details, 1 sets or removes its PIN, 2 lets the user pick a
 * section mode, and any other mode asks to remove it. Each branch works through the activity and
 * the dialog helpers in ActivationService or ConfirmDialog, passing callbacks that carry the
 * profile or its id.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import com.lorromex.samiptv.ProfileSettingsActivity;
import com.lorromex.samiptv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final ProfileSettingsActivity activity;
    public final Profile profile;

    public ProfileSettingsClickListener(ProfileSettingsActivity activity, Profile profile, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.profile = profile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileSettingsActivity profileSettingsActivity = this.activity;
        Profile profile = this.profile;
        switch (this.mode) {
            case 0:
                // The selected id is set first, then the list is rebuilt and the details shown;
                // focus then moves to the first focusable view found downward in the details
                // panel, and stays where it is if there is none.
                profileSettingsActivity.selectedProfileId = profile.id;
                profileSettingsActivity.populateProfileList(false);
                profileSettingsActivity.showProfileDetails();
                LinearLayout details = profileSettingsActivity.findViewById(R.id.detailsContent);
                ArrayList<View> focusables = new ArrayList<>();
                details.addFocusables(focusables, View.FOCUS_DOWN);
                View firstFocusable = CollectionsKt.firstOrNull(focusables);
                if (firstFocusable != null) {
                    firstFocusable.requestFocus();
                }
                break;
            case 1:
                profileSettingsActivity.getClass();
                String profileId = profile.id;
                // The profile is looked up again from the store and the click does nothing if it
                // is gone; the stored pin, not the one on the bound object, decides the branch.
                Profile stored = ProfileStore.findProfile(profileSettingsActivity, profileId);
                if (stored != null) {
                    PrefsCallback prefsCallback = new PrefsCallback(profileSettingsActivity, 2, profileId);
                    // With no PIN a PIN entry dialog opens; with a PIN set, a confirmation offers
                    // to remove it. Both paths are handed the same PrefsCallback with mode 2 for
                    // this id.
                    if (stored.pin == null) {
                        PinForwardCallback profileNameCallback = new PinForwardCallback(prefsCallback, 0);
                        String title = profileSettingsActivity.getString(R.string.profile_pin);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        ActivationService.showPinDialog(profileSettingsActivity, title, new PrefsCallback(profileSettingsActivity, 6, profileNameCallback), null);
                    } else {
                        ConfirmDialog confirmDialog = new ConfirmDialog(profileSettingsActivity);
                        String body = profileSettingsActivity.getString(R.string.profile_remove_pin_body, stored.name);
                        Intrinsics.checkNotNullExpressionValue(body, "getString(...)");
                        confirmDialog.setBodyText(body);
                        ConfirmDialog.showPositiveButtonRes(confirmDialog, R.string.profile_remove_pin, new ActivityActionHandler(profileSettingsActivity, prefsCallback, 3), 2);
                        confirmDialog.showNegativeButton(R.string.cancel, null);
                        confirmDialog.show();
                    }
                }
                break;
            case 2:
                profileSettingsActivity.getClass();
                // Keys live, vod and series are paired with their tab label resources; the label
                // list keeps the pair order and the same pairs go to DialogCallback, so an index
                // into one matches the other.
                List sections = CollectionsKt.listOf(new Pair[]{new Pair("live", Integer.valueOf(R.string.tab_tv)), new Pair("vod", Integer.valueOf(R.string.tab_vod)), new Pair("series", Integer.valueOf(R.string.tab_series))});
                String sectionTitle = profileSettingsActivity.getString(R.string.profile_section_mode);
                Intrinsics.checkNotNullExpressionValue(sectionTitle, "getString(...)");
                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(sections, 10));
                Iterator it = sections.iterator();
                while (it.hasNext()) {
                    String label = profileSettingsActivity.getString(((Number) ((Pair) it.next()).getSecond()).intValue());
                    Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                    labels.add(label);
                }
                ActivationService.chooseOne(profileSettingsActivity, sectionTitle, labels, -1, new DialogCallback(profileSettingsActivity, profile.id, sections));
                break;
            default:
                // Removal asks for confirmation with the profile name as title and hands the
                // profile to an ActivityActionHandler with mode 4.
                String name = profile.name;
                String message = profileSettingsActivity.getString(R.string.remove_profile_body, name);
                String okLabel = profileSettingsActivity.getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(okLabel, "getString(...)");
                ActivationService.confirm(profileSettingsActivity, name, message, okLabel, true, null, new ActivityActionHandler(profileSettingsActivity, profile, 4));
                break;
        }
    }
}
