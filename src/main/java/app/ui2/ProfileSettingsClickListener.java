package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import app.common.ActionLambda;

import com.lorromex.samiptv.ProfileSettingsActivity;
import com.lorromex.samiptv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One listener per action, chosen by mode: 0 selects a profile, 1 sets or removes its PIN, 2 picks
 * the section mode, and any other value asks to remove the profile.
 */
public final class ProfileSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final ProfileSettingsActivity activity;
    public final ProfileData profile;

    public ProfileSettingsClickListener(ProfileSettingsActivity profileSettingsActivity, ProfileData profileData, int mode) {
        this.mode = mode;
        this.activity = profileSettingsActivity;
        this.profile = profileData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileSettingsActivity profileSettingsActivity = this.activity;
        ProfileData profileData = this.profile;
        switch (this.mode) {
            case 0:
                int i = ProfileSettingsActivity.DEFAULT_POSITION;
                profileSettingsActivity.selectedProfileId = profileData.id;
                profileSettingsActivity.populateProfileList(false);
                profileSettingsActivity.showProfileDetails();
                LinearLayout linearLayout = (LinearLayout) profileSettingsActivity.findViewById(R.id.detailsContent);
                ArrayList<View> arrayList = new ArrayList<>();
                linearLayout.addFocusables(arrayList, 130);
                View view2 = (View) c2.g_2.V(arrayList);
                // If the details hold no focusable view, focus stays where it was.
                if (view2 != null) {
                    view2.requestFocus();
                }
                break;
            case 1:
                int i2 = ProfileSettingsActivity.DEFAULT_POSITION;
                profileSettingsActivity.getClass();
                ContentRepository contentRepository = ContentRepository.INSTANCE;
                String str = profileData.id;
                // The profile is looked up again by id; if none exists, the click does nothing.
                ProfileData profileDataFindProfile = ContentRepository.findProfile(profileSettingsActivity, str);
                if (profileDataFindProfile != null) {
                    PrefsCallback prefsCallback = new PrefsCallback(profileSettingsActivity, 2, str);
                    // A profile without a PIN is asked for one; a profile with a PIN must confirm
                    // removal first. Both paths end in the same PrefsCallback built with mode 2.
                    if (profileDataFindProfile.pin == null) {
                        ProfileNameCallback profileNameCallback = new ProfileNameCallback(prefsCallback, 0);
                        String string = profileSettingsActivity.getString(R.string.profile_pin);
                        n2.g_2.d(string, "getString(...)");
                        ActivationService.showPinDialog(profileSettingsActivity, string, new PrefsCallback(profileSettingsActivity, 6, profileNameCallback), null);
                    } else {
                        ConfirmDialog confirmDialog = new ConfirmDialog(profileSettingsActivity);
                        String string2 = profileSettingsActivity.getString(R.string.profile_remove_pin_body, profileDataFindProfile.name);
                        n2.g_2.d(string2, "getString(...)");
                        confirmDialog.setBodyText(string2);
                        ConfirmDialog.showPositiveButtonDefault(confirmDialog, R.string.profile_remove_pin, new ActivityActionHandler(profileSettingsActivity, prefsCallback, 3), 2);
                        confirmDialog.showNegativeButton(R.string.cancel, new ActionLambda(prefsCallback, 5));
                        confirmDialog.show();
                    }
                }
                break;
            case 2:
                int i3 = ProfileSettingsActivity.DEFAULT_POSITION;
                profileSettingsActivity.getClass();
                // This order sets the order of the choices. DialogCallback gets the same list, so
                // a chosen index maps back to its key.
                List sections = c2.h_2.O(new b2.b_2[]{new b2.b_2("live", Integer.valueOf(R.string.tab_tv)), new b2.b_2("vod", Integer.valueOf(R.string.tab_vod)), new b2.b_2("series", Integer.valueOf(R.string.tab_series))});
                String string3 = profileSettingsActivity.getString(R.string.profile_section_mode);
                n2.g_2.d(string3, "getString(...)");
                // Labels are built in the same order as sections so that the indexes line up.
                ArrayList arrayList2 = new ArrayList(c2.i.Q(sections));
                Iterator it = sections.iterator();
                while (it.hasNext()) {
                    String string4 = profileSettingsActivity.getString(((Number) ((b2.b_2) it.next()).i).intValue());
                    n2.g_2.d(string4, "getString(...)");
                    arrayList2.add(string4);
                }
                ActivationService.showChoiceDialog(profileSettingsActivity, string3, arrayList2, -1, new DialogCallback(profileSettingsActivity, profileData.id, sections));
                break;
            default:
                int i4 = ProfileSettingsActivity.DEFAULT_POSITION;
                String str2 = profileData.name;
                ProfileSettingsActivity profileSettingsActivity2 = this.activity;
                String string5 = profileSettingsActivity2.getString(R.string.remove_profile_body, str2);
                String string6 = profileSettingsActivity2.getString(R.string.ok);
                n2.g_2.d(string6, "getString(...)");
                ActivationService.showDialogOptional(profileSettingsActivity2, str2, string5, string6, true, new ActivityActionHandler(profileSettingsActivity2, profileData, 4), 32);
                break;
        }
    }
}
