package app.ui2;

import android.app.Activity;
import android.content.Intent;

import com.lorromex.samiptv.BrowseActivity;
import com.lorromex.samiptv.HomeActivity;
import com.lorromex.samiptv.KidsActivity;
import com.lorromex.samiptv.PlayerActivity;
import com.lorromex.samiptv.ProfileSettingsActivity;

import java.util.ArrayList;
import java.util.Set;

import app.data.PlaybackProgress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * which picks one of six actions. activity and item must have the types that branch casts them to.
 */
public final class ActivityActionHandler implements Function0 {
    public final int which;
    public final Activity activity;
    public final Object item;

    public ActivityActionHandler(Activity activity, Object item, int which) {
        this.which = which;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        int i = this.which;
        Activity activity = this.activity;
        Object item = this.item;
        switch (i) {
            case 0:
                BrowseActivity browseActivity = (BrowseActivity) activity;
                Set acknowledged = browseActivity.acknowledgedCategories;
                Category it = (Category) item;
                // The id is recorded before onCategorySelected runs, so it is already in the set
                // during selection.
                acknowledged.add(it.id);
                browseActivity.onCategorySelected(it);
                return Unit.INSTANCE;
            case 1:
                VideoItem it2 = (VideoItem) item;
                int defaultIndex = HomeActivity.DEFAULT_INDEX;
                String str = it2.key;
                HomeActivity homeActivity = (HomeActivity) activity;
                // The entry is removed from history first, and then from the second stored list
                // below.
                PlaybackProgress.removeHistory(homeActivity, str);
                String key = it2.key;
                Intrinsics.checkNotNullParameter(key, "key");
                ArrayList list = PlaybackProgress.history(homeActivity);
                ArrayList arrayList = new ArrayList();
                // Keeps every element whose key differs, in order. With no match, the same items
                // are written back.
                for (Object element : list) {
                    if (!Intrinsics.areEqual(((VideoItem) element).key, key)) {
                        arrayList.add(element);
                    }
                }

                PlaybackProgress.saveHistory(homeActivity, arrayList);
                // The refresh comes only after both stores are updated.
                homeActivity.refreshContinueWatching();
                return Unit.INSTANCE;
            case 2:
                PlayerActivity playerActivity = (PlayerActivity) activity;
                Set confirmed = playerActivity.confirmedCategories;
                Category it3 = (Category) item;
                confirmed.add(it3.id);
                playerActivity.selectCategory(it3);
                return Unit.INSTANCE;
            case 3:
                int defaultPosition = ProfileSettingsActivity.DEFAULT_POSITION;
                ProfileSettingsActivity profileSettingsActivity = (ProfileSettingsActivity) activity;
                PrefsCallback callback = (PrefsCallback) item;
                // Posting to the decor view delays the callback until the current UI pass has
                // finished.
                profileSettingsActivity.getWindow().getDecorView().post(() -> callback.invoke(null));
                return Unit.INSTANCE;
            case 4:
                int defaultPosition2 = ProfileSettingsActivity.DEFAULT_POSITION;
                ProfileStore profileStore = ProfileStore.INSTANCE;
                Profile profile = (Profile) item;
                ProfileSettingsActivity profileSettingsActivity2 = (ProfileSettingsActivity) activity;
                // The deleted profile's id must no longer be selected, so the selection falls back
                // to "main" before the list is rebuilt.
                ProfileStore.deleteProfile(profileSettingsActivity2, profile.id);
                profileSettingsActivity2.selectedProfileId = "main";
                // The list is rebuilt before the details are shown, so the details reflect the
                // fallback profile.
                profileSettingsActivity2.populateProfileList(true);
                profileSettingsActivity2.showProfileDetails();
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(activity, "a");
                Profile profile2 = (Profile) item;
                ProfileStore profileStore2 = ProfileStore.INSTANCE;
                String profileId = profile2.id;
                Intrinsics.checkNotNullParameter(profileId, "id");
                // The chosen profile becomes "current" in the profiles preferences. apply() saves
                // in the background without blocking.
                activity.getSharedPreferences("samiptv_profiles", 0).edit().putString("current", profileId).apply();
                // Kids profiles open KidsActivity and all others open HomeActivity.
                activity.startActivity(new Intent(activity, profile2.kids ? KidsActivity.class : HomeActivity.class).addFlags(268468224));
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return Unit.INSTANCE;
        }
    }
}
