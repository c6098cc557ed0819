/*
 * Acts as the result callback for PIN, profile and settings dialogs, and kind decides how first
 * and second are cast and what is returned. The PIN-checking kinds return Boolean true on a match,
 * running a follow-up only then, and false otherwise. Kinds 1 and 6 post a PinConfirmTask to the
 * window. Kind 7 and the default write the picked value to preferences and refresh the settings
 * screen, and kind 3 builds a label string.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lorromex.samiptv.ProfileSettingsActivity;
import com.lorromex.samiptv.SettingsActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import tasks.PinConfirmTask;

import java.util.List;
import java.util.Set;

public final class PrefsCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PrefsCallback(Activity activity, PrefsStore store) {
        this.kind = 1;
        this.first = activity;
        this.second = store;
    }

    /**
     * Takes second before first, the reverse of the field order, so new PrefsCallback(store, 0,
     * action) puts the store in second and the action in first.
     */
    public PrefsCallback(Object second, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override // Function1
    public final Object invoke(Object value) {
        String count;
        switch (this.kind) {
            case 0:
                String code = (String) value;
                Intrinsics.checkNotNullParameter(code, "code");
                PrefsStore prefsStore = (PrefsStore) this.second;
                // When no PIN has been stored, the code "0000" is accepted.
                String pin = prefsStore.prefs.getString("pin", "0000");
                if (pin == null) {
                    pin = "0000";
                }
                if (code.equals(pin)) {
                    ((Function0) this.first).invoke();
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 1:
                String newParentalPin = (String) value;
                Intrinsics.checkNotNullParameter(newParentalPin, "p1");
                Activity activity = (Activity) this.first;
                // Posting to the decor view runs the confirmation task on the UI thread after this
                // callback has returned.
                activity.getWindow().getDecorView().post(new PinConfirmTask(activity, newParentalPin, (PrefsStore) this.second, 2));
                return Boolean.TRUE;
            case 2:
                String newPin = (String) value;
                String profileId = (String) this.first;
                ProfileSettingsActivity profileSettingsActivity = (ProfileSettingsActivity) this.second;
                Profile found = ProfileStore.findProfile(profileSettingsActivity, profileId);
                if (found != null) {
                    // newPin is not null-checked, and the toast below picks one of two messages
                    // depending on whether it is null.
                    ProfileStore.updateProfile(profileSettingsActivity, Profile.copy(found, null, null, newPin, null, 191));
                }
                Toast.makeText(profileSettingsActivity, newPin == null ? 2131820805 : 2131820806, Toast.LENGTH_SHORT).show();
                profileSettingsActivity.populateProfileList(false);
                profileSettingsActivity.showProfileDetails();
                return Unit.INSTANCE;
            case 3:
                Pair pair = (Pair) value;
                Intrinsics.checkNotNullParameter(pair, "<destruct>");
                String section = (String) pair.getFirst();
                int labelRes = ((Number) pair.getSecond()).intValue();
                Set set = (Set) ((Profile) this.second).cats.get(section);
                String label = ((ProfileSettingsActivity) this.first).getString(labelRes);
                // A section with three selected entries gives "label 3", while a section missing
                // from cats gives "label ✓".
                if (set == null || (count = Integer.valueOf(set.size()).toString()) == null) {
                    count = "✓";
                }
                return label + " " + count;
            case 4:
                String profileCode = (String) value;
                Intrinsics.checkNotNullParameter(profileCode, "code");
                // Compares against this profile's own pin rather than the stored parental PIN.
                if (profileCode.equals(((Profile) this.second).pin)) {
                    ((Function0) this.first).invoke();
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 5:
                String repeated = (String) value;
                Intrinsics.checkNotNullParameter(repeated, "p2");
                String expected = (String) this.second;
                // Passes the confirmed value on only when both entries agree.
                if (repeated.equals(expected)) {
                    ((Function1) this.first).invoke(expected);
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 6:
                String firstPin = (String) value;
                Intrinsics.checkNotNullParameter(firstPin, "p1");
                Activity hostActivity = (Activity) this.second;
                hostActivity.getWindow().getDecorView().post(new PinConfirmTask(hostActivity, firstPin, (Function1) this.first, 5));
                return Boolean.TRUE;
            case 7:
                int appIndex = (Integer) value;
                List list = (List) this.first;
                // The chosen index selects an AppEntry, and its package name is stored under "pkg"
                // in a private preferences file of its own.
                String packageName = ((AppEntry) list.get(appIndex)).packageName;
                SettingsActivity settingsActivity = (SettingsActivity) this.second;
                Intrinsics.checkNotNullParameter(settingsActivity, "c");
                Intrinsics.checkNotNullParameter(packageName, "pkg");
                settingsActivity.getSharedPreferences("samiptv_player", Context.MODE_PRIVATE).edit().putString("pkg", packageName).apply();
                settingsActivity.refreshUi();
                return Unit.INSTANCE;
            default:
                // In the default kind, the chosen index selects a city name, which is stored as
                // "weather_city" through the settings store before the screen refreshes.
                int cityIndex = (Integer) value;
                String[] cities = (String[]) this.first;
                SettingsActivity settingsActivity2 = (SettingsActivity) this.second;
                PrefsStore settings = settingsActivity2.getSettings();
                String city = cities[cityIndex];
                settings.getClass();
                Intrinsics.checkNotNullParameter(city, "v");
                settings.prefs.edit().putString("weather_city", city).apply();
                settingsActivity2.refreshUi();
                return Unit.INSTANCE;
        }
    }
}
