/*
 * Handles long presses for several screens, with mode deciding how target and item are cast and
 * what runs. The return value tells Android whether the press was consumed: false is returned only
 * when mode 0 gets a label other than the escaped key, or when mode 1 has no extra handler.
 */
package app.ui2;

import android.view.View;

import com.lorromex.samiptv.ActivationActivity;
import com.lorromex.samiptv.ProfilesActivity;
import com.lorromex.samiptv.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * target and item change meaning with mode. 0 is a key label and ActivationActivity, 1 is
 * CategoryAdapter and Category, 2 is NouveautesAdapter and VideoItem, 3 is EntryAdapter and
 * ChannelEntry, and any other value is ProfilesActivity and Profile.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final Object target;
    public final Object item;

    public LongClickListener(Object obj, int mode, Object obj2) {
        this.mode = mode;
        this.target = obj;
        this.item = obj2;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        Object obj = this.item;
        Object obj2 = this.target;
        boolean z = true;
        switch (this.mode) {
            case 0:
                int i = ActivationActivity.STABLE;
                // Only the one escaped key label reacts; when the activity is not busy, a long
                // press empties the typed input and recompose redraws it.
                if (Intrinsics.areEqual((String) obj2, "\u232b")) {
                    ActivationActivity activationActivity = (ActivationActivity) obj;
                    if (!activationActivity.busy) {
                        StringBuilder sb = activationActivity.input;
                        Intrinsics.checkNotNullParameter(sb, "<this>");
                        sb.setLength(0);
                        activationActivity.recompose();
                    }
                } else {
                    z = false;
                }
                return z;
            case 1:
                CategoryAdapter categoryAdapter = (CategoryAdapter) obj2;
                Function1 handler = categoryAdapter.extraHandler;
                if (handler != null) {
                    handler.invoke((Category) obj);
                }
                // The handler field is read again for the result, so the press counts as handled
                // only when a handler exists.
                if (categoryAdapter.extraHandler == null) {
                    z = false;
                }
                return z;
            case 2:
                ((HomeActionHandler) ((NouveautesAdapter) obj2).data).invoke((VideoItem) obj);
                return true;
            case 3:
                ((Function1) ((EntryAdapter) obj2).longClickCallback).invoke((ChannelEntry) obj);
                return true;
            default:
                ((ProfilesActivity) obj2).getClass();
                Profile profile = (Profile) obj;
                // Main and kids profiles cannot be removed; for any other profile a confirmation
                // titled with its name is shown, given a ProfileActions with mode 0 as its action.
                // The press is consumed either way.
                if (!profile.isMainOrKids()) {
                    String name = profile.name;
                    ProfilesActivity profilesActivity = (ProfilesActivity) obj2;
                    String body = profilesActivity.getString(R.string.remove_profile_body, name);
                    String okLabel = profilesActivity.getString(R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(okLabel, "getString(...)");
                    ActivationService.confirm(profilesActivity, name, body, okLabel, true, null, new ProfileActions(profilesActivity, profile, 0));
                }
                return true;
        }
    }
}
