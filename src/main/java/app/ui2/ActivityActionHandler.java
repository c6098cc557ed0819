/*
 * Wraps one of six deferred UI actions as a no-argument Kotlin function, chosen by which and
 * applied to the stored activity and item when invoke runs. Each branch casts activity and item to
 * the types it expects, so a mismatched pairing fails with ClassCastException only at invoke time.
 * The branches acknowledge a category on the browse or player screen, drop a watch-history entry,
 * post a preferences callback, delete a profile, or switch to a profile. Every branch returns
 * Unit.INSTANCE.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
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

public final class ActivityActionHandler implements Function0 {
    /**
     * Selects the branch in invoke; 0 to 4 are explicit and any other value runs the
     * profile-switch default.
     */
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
        int which = this.which;
        Activity activity = this.activity;
        Object item = this.item;
        switch (which) {
            case 0:
                BrowseActivity browseActivity = (BrowseActivity) activity;
                Set acknowledged = browseActivity.acknowledgedCategories;
                Category category = (Category) item;
                // The id goes into the set before onCategorySelected runs, so that call already
                // finds the category acknowledged.
                acknowledged.add(category.id);
                browseActivity.onCategorySelected(category);
                return Unit.INSTANCE;
            case 1:
                VideoItem video = (VideoItem) item;
                String removedKey = video.key;
                HomeActivity homeActivity = (HomeActivity) activity;
                // After the store's own removal, history is read back and rewritten without any
                // entry carrying this key, then the continue-watching row is rebuilt.
                PlaybackProgress.removeHistory(homeActivity, removedKey);
                String key = video.key;
                Intrinsics.checkNotNullParameter(key, "key");
                ArrayList history = PlaybackProgress.history(homeActivity);
                ArrayList kept = new ArrayList();
                for (Object element : history) {
                    if (!Intrinsics.areEqual(((VideoItem) element).key, key)) {
                        kept.add(element);
                    }
                }

                PlaybackProgress.saveHistory(homeActivity, kept);
                homeActivity.refreshContinueWatching();
                return Unit.INSTANCE;
            case 2:
                PlayerActivity playerActivity = (PlayerActivity) activity;
                Set confirmed = playerActivity.confirmedCategories;
                Category selected = (Category) item;
                confirmed.add(selected.id);
                playerActivity.selectCategory(selected);
                return Unit.INSTANCE;
            case 3:
                ProfileSettingsActivity profileSettingsActivity = (ProfileSettingsActivity) activity;
                PrefsCallback callback = (PrefsCallback) item;
                // Posting to the decor view defers the callback to a later UI-thread pass instead
                // of running it inside invoke.
                profileSettingsActivity.getWindow().getDecorView().post(() -> callback.invoke(null));
                return Unit.INSTANCE;
            case 4:
                Profile profile = (Profile) item;
                ProfileSettingsActivity settingsActivity = (ProfileSettingsActivity) activity;
                ProfileStore.deleteProfile(settingsActivity, profile.id);
                // Selection falls back to the main profile before the list is rebuilt, since the
                // deleted id no longer exists.
                settingsActivity.selectedProfileId = "main";
                settingsActivity.populateProfileList(true);
                settingsActivity.showProfileDetails();
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(activity, "a");
                Profile chosen = (Profile) item;
                String profileId = chosen.id;
                Intrinsics.checkNotNullParameter(profileId, "id");
                // Persists the chosen profile id as current, then restarts on the kids or regular
                // home screen; NEW_TASK with CLEAR_TASK discards the existing back stack.
                activity.getSharedPreferences("samiptv_profiles", Context.MODE_PRIVATE).edit().putString("current", profileId).apply();
                activity.startActivity(new Intent(activity, chosen.kids ? KidsActivity.class : HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return Unit.INSTANCE;
        }
    }
}
