package app.ui2;

import android.app.Activity;
import android.widget.Toast;

import com.lorromex.samiptv.ProfileSettingsActivity;
import com.lorromex.samiptv.SettingsActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import tasks.PostedTask;

import java.util.List;
import java.util.Set;

/**
 * One handler type whose behaviour is chosen by kind. What first and second hold depends on the
 * kind, so the constructor used must match the case that reads the fields, or the casts below
 * throw.
 */
public final class PrefsCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * This constructor always means kind 1: first holds the activity and second the store, which
     * is what case 1 casts them to.
     */
    public PrefsCallback(Activity activity, PrefsStore store) {
        this.kind = 1;
        this.first = activity;
        this.second = store;
    }

    /**
     * The first and last arguments are stored in swapped order. For example, new
     * PrefsCallback(store, 0, action) leaves the store in second and the action in first, as case
     * 0 reads them.
     */
    public PrefsCallback(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.second = obj;
        this.first = obj2;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        String string;
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "code");
                PrefsStore prefsStore = (PrefsStore) this.second;
                // With no stored PIN the code is compared against "0000". The null check repeats
                // that fallback in case getString hands back null.
                String string2 = prefsStore.prefs.getString("pin", "0000");
                if (string2 == null) {
                    string2 = "0000";
                }
                // The action runs only on a match. The Boolean result tells the caller whether the
                // code was accepted.
                if (str.equals(string2)) {
                    ((Function0) this.first).invoke();
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 1:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "p1");
                Activity activity = (Activity) this.first;
                // The work is posted to the window's decor view, so it runs later on the UI
                // thread, not inside this call. TRUE is returned before it has run.
                activity.getWindow().getDecorView().post(new PostedTask(activity, str2, (PrefsStore) this.second, 2));
                return Boolean.TRUE;
            case 2:
                String str3 = (String) obj;
                int i4 = ProfileSettingsActivity.DEFAULT_POSITION;
                ProfileStore profileStore = ProfileStore.INSTANCE;
                String str4 = (String) this.first;
                ProfileSettingsActivity profileSettingsActivity = (ProfileSettingsActivity) this.second;
                Profile findProfile = ProfileStore.findProfile(profileSettingsActivity, str4);
                // Only an existing profile is updated. An unknown id still shows the toast and
                // refreshes the list.
                if (findProfile != null) {
                    ProfileStore.updateProfile(profileSettingsActivity, Profile.copy(findProfile, null, null, str3, null, 191));
                }
                // A null value picks the first message and any other value picks the second.
                Toast.makeText(profileSettingsActivity, str3 == null ? 2131820805 : 2131820806, 0).show();
                profileSettingsActivity.populateProfileList(false);
                profileSettingsActivity.showProfileDetails();
                return Unit.INSTANCE;
            case 3:
                Pair pair = (Pair) obj;
                int i = ProfileSettingsActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(pair, "<destruct>");
                String str5 = (String) pair.getFirst();
                int intValue = ((Number) pair.getSecond()).intValue();
                Set set = (Set) ((Profile) this.second).cats.get(str5);
                String string3 = ((ProfileSettingsActivity) this.first).getString(intValue);
                // With no set stored for the key, the label shows a check mark instead of a count,
                // e.g. "Title 3" versus "Title ✓".
                if (set == null || (string = Integer.valueOf(set.size()).toString()) == null) {
                    string = "✓";
                }
                return string3 + " " + string;
            case 4:
                String str6 = (String) obj;
                Intrinsics.checkNotNullParameter(str6, "code");
                // This compares against the profile's own PIN, with no "0000" fallback, unlike
                // case 0.
                if (str6.equals(((Profile) this.second).pin)) {
                    ((Function0) this.first).invoke();
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 5:
                String str7 = (String) obj;
                Intrinsics.checkNotNullParameter(str7, "p2");
                String str8 = (String) this.second;
                // The next handler runs only when the input equals the expected string. It
                // receives the stored string, which is equal here.
                if (str7.equals(str8)) {
                    ((Function1) this.first).invoke(str8);
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 6:
                String str9 = (String) obj;
                Intrinsics.checkNotNullParameter(str9, "p1");
                Activity activity2 = (Activity) this.second;
                // Same posting as case 1, but the task gets the next handler instead of a store.
                activity2.getWindow().getDecorView().post(new PostedTask(activity2, str9, (Function1) this.first, 5));
                return Boolean.TRUE;
            case 7:
                int intValue2 = (Integer) obj;
                int i2 = SettingsActivity.DEFAULT_INDEX;
                List list = (List) this.first;
                // The index must be within the list, or get throws. The chosen package is saved
                // under "pkg" and then the UI is refreshed to show it.
                String str10 = ((AppEntry) list.get(intValue2)).packageName;
                SettingsActivity settingsActivity = (SettingsActivity) this.second;
                Intrinsics.checkNotNullParameter(settingsActivity, "c");
                Intrinsics.checkNotNullParameter(str10, "pkg");
                settingsActivity.getSharedPreferences("samiptv_player", 0).edit().putString("pkg", str10).apply();
                settingsActivity.refreshUi();
                return Unit.INSTANCE;
            default:
                int intValue3 = (Integer) obj;
                int i3 = SettingsActivity.DEFAULT_INDEX;
                String[] strArr = (String[]) this.first;
                SettingsActivity settingsActivity2 = (SettingsActivity) this.second;
                PrefsStore settings = settingsActivity2.getSettings();
                // The index must be within the array, or the lookup throws before anything is
                // saved.
                String str11 = strArr[intValue3];
                settings.getClass();
                Intrinsics.checkNotNullParameter(str11, "v");
                settings.prefs.edit().putString("weather_city", str11).apply();
                settingsActivity2.refreshUi();
                return Unit.INSTANCE;
        }
    }
}
