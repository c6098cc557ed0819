/*
 * Reacts when a profile tile gains focus. If the tile's profile differs from the selected one, it
 * records that id, redraws the details and sets the selected state on the one matching tile,
 * clearing it on the others. Losing focus, or focusing the profile that is already selected,
 * changes nothing.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import com.lorromex.samiptv.ProfileSettingsActivity;
import com.lorromex.samiptv.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Updates the selected profile and repaints the tile selection when focused. */
public final class ProfileFocusListener implements View.OnFocusChangeListener {
    public final ProfileSettingsActivity activity;
    public final Profile item;
    public ProfileFocusListener(ProfileSettingsActivity activity, Profile item) {
        this.activity = activity; this.item = item;
    }
    @Override public void onFocusChange(View view, boolean focused) {
        if (focused && !Intrinsics.areEqual(activity.selectedProfileId, item.id)) {
            activity.selectedProfileId = item.id;
            activity.showProfileDetails();
            LinearLayout list = activity.findViewById(R.id.profileList);
            // Profiles are reloaded from the store, so tiles are matched in stored order: profile
            // n goes with child n+1 of the list. For example, the first profile pairs with child
            // 1, and child 0 is never touched.
            Iterable profiles = ProfileStore.loadProfiles(activity);
            ArrayList<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profiles, 10));
            for (Profile profile : (Iterable<Profile>) profiles) {
                ids.add(profile.id);
            }
            // Repaint the selection marker on each tile.
            int idx = 0;
            for (String pid : ids) {
                // idx only turns negative after int overflow, so this guard throws only for more
                // than Integer.MAX_VALUE profiles.
                if (idx < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                View tile = list.getChildAt(idx + 1);
                // A profile without a matching child, because there are fewer tiles than profiles,
                // is skipped.
                if (tile != null) tile.setSelected(Intrinsics.areEqual(pid, activity.selectedProfileId));
                idx++;
            }
        }
    }
}
