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

/**
 * One listener per action, chosen by mode: 0 selects a profile, 1 sets or removes its PIN, 2 picks
 * the section mode, and any other value asks to remove the profile.
 */
public final class ProfileSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final ProfileSettingsActivity activity;
    public final Profile profile;

    public ProfileSettingsClickListener(ProfileSettingsActivity profileSettingsActivity, Profile profileData, int mode) {
        this.mode = mode;
        this.activity = profileSettingsActivity;
        this.profile = profileData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileSettingsActivity profileSettingsActivity = this.activity;
        Profile profileData = this.profile;
        switch (this.mode) {
            case 0:
                int i = ProfileSettingsActivity.DEFAULT_POSITION;
                profileSettingsActivity.selectedProfileId = profileData.id;
                profileSettingsActivity.populateProfileList(false);
                profileSettingsActivity.showProfileDetails();
                LinearLayout linearLayout = (LinearLayout) profileSettingsActivity.findViewById(R.id.detailsContent);
                ArrayList<View> arrayList = new ArrayList<>();
                linearLayout.addFocusables(arrayList, 130);
                View view2 = (View) CollectionsKt.firstOrNull(arrayList);
                // If the details hold no focusable view, focus stays where it was.
                if (view2 != null) {
                    view2.requestFocus();
                }
                break;
            case 1:
                int i2 = ProfileSettingsActivity.DEFAULT_POSITION;
                profileSettingsActivity.getClass();
                ProfileStore contentRepository = ProfileStore.INSTANCE;
                String str = profileData.id;
                // The profile is looked up again by id; if none exists, the click does nothing.
                Profile profileDataFindProfile = ProfileStore.findProfile(profileSettingsActivity, str);
                if (profileDataFindProfile != null) {
                    PrefsCallback prefsCallback = new PrefsCallback(profileSettingsActivity, 2, str);
                    // A profile without a PIN is asked for one; a profile with a PIN must confirm
                    // removal first. Both paths end in the same PrefsCallback built with mode 2.
                    if (profileDataFindProfile.pin == null) {
                        ProfileNameCallback profileNameCallback = new ProfileNameCallback(prefsCallback, 0);
                        String string = profileSettingsActivity.getString(R.string.profile_pin);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        ActivationService.showPinDialog(profileSettingsActivity, string, new PrefsCallback(profileSettingsActivity, 6, profileNameCallback), null);
                    } else {
                        ConfirmDialog confirmDialog = new ConfirmDialog(profileSettingsActivity);
                        String string2 = profileSettingsActivity.getString(R.string.profile_remove_pin_body, profileDataFindProfile.name);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        confirmDialog.setBodyText(string2);
                        ConfirmDialog.showPositiveButtonRes(confirmDialog, R.string.profile_remove_pin, new ActivityActionHandler(profileSettingsActivity, prefsCallback, 3), 2);
                        confirmDialog.showNegativeButton(R.string.cancel, null);
                        confirmDialog.show();
                    }
                }
                break;
            case 2:
                int i3 = ProfileSettingsActivity.DEFAULT_POSITION;
                profileSettingsActivity.getClass();
                // This order sets the order of the choices. DialogCallback gets the same list, so
                // a chosen index maps back to its key.
                List sections = CollectionsKt.listOf(new Pair[]{new Pair("live", Integer.valueOf(R.string.tab_tv)), new Pair("vod", Integer.valueOf(R.string.tab_vod)), new Pair("series", Integer.valueOf(R.string.tab_series))});
                String string3 = profileSettingsActivity.getString(R.string.profile_section_mode);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                // Labels are built in the same order as sections so that the indexes line up.
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sections, 10));
                Iterator it = sections.iterator();
                while (it.hasNext()) {
                    String string4 = profileSettingsActivity.getString(((Number) ((Pair) it.next()).getSecond()).intValue());
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    arrayList2.add(string4);
                }
                ActivationService.chooseOne(profileSettingsActivity, string3, arrayList2, -1, new DialogCallback(profileSettingsActivity, profileData.id, sections));
                break;
            default:
                int i4 = ProfileSettingsActivity.DEFAULT_POSITION;
                String str2 = profileData.name;
                ProfileSettingsActivity profileSettingsActivity2 = this.activity;
                String string5 = profileSettingsActivity2.getString(R.string.remove_profile_body, str2);
                String string6 = profileSettingsActivity2.getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                ActivationService.confirm(profileSettingsActivity2, str2, string5, string6, true, null, new ActivityActionHandler(profileSettingsActivity2, profileData, 4));
                break;
        }
    }
}
