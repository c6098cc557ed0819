/*
 * Carries one of two deferred profile actions and keeps its inputs in the untyped fields. The
 * constructor that was called sets kind, and invoke casts the fields back to match. Kind 0 stores
 * a category filter for one label: it rereads the profile by id, edits copies of its cats and
 * known maps, writes the copy back and redraws the settings screen. Kind 1 reads a new profile
 * name. An empty name only runs the follow-up; otherwise the profile is added at once, or after a
 * PIN dialog when needPin is set and parental is not.
 */
package app.ui2;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.lorromex.samiptv.ProfileSettingsActivity;
import com.lorromex.samiptv.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ProfileActionTask implements Function0<Unit> {
    /**
     * 0 comes from the settings constructor and 1 from the name-input constructor; invoke treats
     * any kind other than 0 as the name-input case.
     */
    public final int kind;
    public final KeyEvent.Callback view;
    public final Object first;
    public final Serializable second;
    public final Object third, fourth;
    public ProfileActionTask(EditText nameInput, Function0<?> then,
                      Ref.BooleanRef needPin, Ref.BooleanRef parental, Activity activity) {
        this.kind = 1; this.view = nameInput; this.first = then;
        this.second = needPin; this.third = parental; this.fourth = activity;
    }
    public ProfileActionTask(ProfileSettingsActivity activity, String profileId, Set checked, List
        categories, String label) {
        this.kind = 0; this.view = activity; this.first = profileId;
        this.third = checked; this.fourth = categories; this.second = label;
    }
    @Override public Unit invoke() {
        switch (kind) {
            case 0: {
            final ProfileSettingsActivity settingsActivity =
                (ProfileSettingsActivity) view;
            final String profileId = (String) first;
            final String label = (String) second;
            // The profile is looked up again instead of being captured, so changes made after this
            // task was built are kept; if no profile has that id, nothing happens.
            final Profile profile = ProfileStore.findProfile(settingsActivity, profileId);
            if (profile == null) return Unit.INSTANCE;
            // Mutable copies are edited, so the loaded profile's own maps are not modified.
            LinkedHashMap cats =
                (LinkedHashMap) MapsKt.toMutableMap(profile.cats);
            LinkedHashMap known =
                (LinkedHashMap) MapsKt.toMutableMap(profile.known);
            // Only the sizes are compared. For example, 5 checked of 5 categories removes the
            // label from both maps, while 3 of 5 stores those 3 checked values in cats and all 5
            // category ids in known.
            if (((Set) third).size() == ((List) fourth).size()) {
                cats.remove(label);
                known.remove(label);
            } else {
                cats.put(label, CollectionsKt.toSet((Set) third));
                List categories = (List) fourth;
                ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
                Iterator iterator = categories.iterator();
                while (iterator.hasNext()) {
                    ids.add(((Category) iterator.next()).id);
                }
                known.put(label, CollectionsKt.toSet(ids));
            }
            ProfileStore.updateProfile(settingsActivity, Profile.copy(profile, null,
                cats, null, known, 95));
            settingsActivity.populateProfileList(false);
            settingsActivity.showProfileDetails();
            return Unit.INSTANCE; }
            default: {
            final EditText input = (EditText) view;
            // The name is trimmed, so a field holding only spaces counts as empty and just runs
            // the follow-up.
            final String name = StringsKt.trim((CharSequence) input.getText().toString()).toString();
            final Function0 then = (Function0) first;
            if (name.length() == 0) {
                then.invoke();
            } else {
                boolean needPin = ((Ref.BooleanRef) second).element;
                boolean parental = ((Ref.BooleanRef) third).element;
                final Activity activity =
                    (Activity) fourth;
                // In this branch the follow-up is not run here; the dialog is posted to the decor
                // view so it opens on the UI thread after the current work finishes.
                if (needPin && !parental) {
                    // The PIN is typed twice (PrefsCallback kind 6, then kind 5); DialogCallback mode 3
                    // then creates the profile with it and runs then.
                    activity.getWindow().getDecorView().post(() -> ActivationService.showPinDialog(activity,
                        activity.getString(R.string.profile_pin), new PrefsCallback(activity, 6, new DialogCallback(name, then, activity, 3)), null));
                } else {
                    // Without a PIN the profile is added right away with the parental flag and a
                    // null last argument, and only then is the follow-up run.
                    ProfileStore.addProfile(activity, name,
                        parental, null);
                    then.invoke();
                }
            }
            return Unit.INSTANCE; }
        }
    }
}
