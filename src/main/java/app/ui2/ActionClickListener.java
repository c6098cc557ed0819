/*
 * Dispatches a click to one of many UI actions, chosen by the integer type given at construction.
 * Target and payload are untyped, and each branch casts them to what it needs, so a caller must
 * pair the type with matching objects or the click fails with a ClassCastException. Branches
 * either start a screen directly (academy level, event, goodbye, profile switch), drive the
 * activation keypad, or forward the payload to a callback held by an adapter or activity. Type
 * values not handled by a case fall to the default branch, which toggles a VOD favourite.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorromex.samiptv.AcademyActivity;
import com.lorromex.samiptv.ActivationActivity;
import com.lorromex.samiptv.EmissionsActivity;
import com.lorromex.samiptv.EventActivity;
import com.lorromex.samiptv.GoodbyeActivity;
import com.lorromex.samiptv.HomeActivity;
import com.lorromex.samiptv.NouveautesActivity;
import com.lorromex.samiptv.ProfilesActivity;
import com.lorromex.samiptv.R;
import com.lorromex.samiptv.VodDetailActivity;

import java.util.List;
import java.util.Set;

import common.ActivityRunnable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import tasks.ProfileRunnable;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed per instance. Values 0 to 16 pick a case; any other value, negatives included, runs
     * the default branch with target as a VodDetailActivity and payload as a Button.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, type, payload, which differs from the field order.
     */
    public ActionClickListener(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                AcademyActivity academy = (AcademyActivity) this.target;
                Set unlocked = academy.unlockedLevels;
                Level level = (Level) this.payload;
                // A null unlocked set puts no restriction on levels. Otherwise, a level whose key
                // is missing shows a short toast with its title and opens nothing.
                if (unlocked != null && !unlocked.contains(level.key)) {
                    Toast.makeText(academy, academy.getString(R.string.academy_video_locked, level.title), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The emissions screen gets mode "academy" plus the level key and title as extras.
                academy.startActivity(new Intent(academy, EmissionsActivity.class).putExtra("mode", "academy").putExtra("level", level.key).putExtra("title", level.title));
                return;
            case 1:
                // Here target is the pressed key's label and payload is the activation screen, the
                // reverse of most branches.
                String it = (String) this.target;
                ActivationActivity activation = (ActivationActivity) this.payload;
                if (Intrinsics.areEqual(it, "⌫")) {
                    // Backspace does nothing while activation is busy or the input is empty.
                    // Otherwise it drops the last character, and recompose redraws the input.
                    if (!activation.busy && activation.input.length() != 0) {
                        activation.input.deleteCharAt(activation.input.length() - 1);
                        activation.recompose();
                    }
                } else if (Intrinsics.areEqual(it, "✓")) {
                    // The check key starts activation without testing busy in this branch.
                    activation.startActivation();
                } else {
                    // Any other label is treated as a digit key and only its first character is
                    // appended, e.g. label "7" appends '7'.
                    activation.appendDigit(it.charAt(0));
                }
                return;
            case 2:
                ((CategoryAdapter) this.target).onClick.invoke((Category) this.payload);
                return;
            case 3:
                VideoItem video = (VideoItem) this.payload;
                ((HomeActionHandler) ((NouveautesAdapter) this.target).listener).invoke(video);
                return;
            case 4:
                ((kotlin.jvm.functions.Function1) ((ContentAdapter) this.target).items).invoke(((EpisodeViewHolder) this.payload).getBindingAdapterPosition());
                return;
            case 5:
                ((Dialog) this.target).dismiss();
                Activity goodbyeFrom = (Activity) this.payload;
                goodbyeFrom.startActivity(new Intent(goodbyeFrom, GoodbyeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                goodbyeFrom.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            case 6:
                Context home = (HomeActivity) this.target;
                // The event screen receives only the event id.
                home.startActivity(new Intent(home, EventActivity.class).putExtra("id", ((Event) this.payload).id));
                return;
            case 7:
                ((HomeActionHandler) ((ContentAdapter) this.target).rows).invoke((Rubrique) this.payload);
                return;
            case 8:
                ContentAdapter programAdapter = (ContentAdapter) this.target;
                ((Function2) programAdapter.items).invoke(programAdapter.rows, ((ProgramItemViewHolder) this.payload).getBindingAdapterPosition());
                return;
            case 9:
                ((NouveautesActivity) this.target).applyFilter((String) this.payload);
                return;
            case 10:
                ((Function1) ((NouveautesAdapter) this.target).listener).invoke((MediaItem) this.payload);
                return;
            case 11:
                NouveautesAdapter eventAdapter = (NouveautesAdapter) this.target;
                ((ActivityListAction) eventAdapter.listener).invoke((List) eventAdapter.data, ((EventViewHolder) this.payload).getBindingAdapterPosition());
                return;
            case 12:
                ((EntryOpenListener) ((ContentAdapter) this.target).items).invoke((ChannelEntry) this.payload);
                return;
            case 13:
                ((ConfirmDialog) this.target).dismiss();
                Activity pinHost = (Activity) this.payload;
                // Parental PIN gate (PrefsCallback kind 0), then the action.
                ActivationService.showPinDialog(pinHost, pinHost.getString(2131820767), new PrefsCallback(new PrefsStore(pinHost), 0, new ActivityRunnable(pinHost, 6)), null);
                return;
            case 14:
                Activity profiles = (ProfilesActivity) this.target;
                Intrinsics.checkNotNullParameter(profiles, "a");
                Profile profile = (Profile) this.payload;
                // The chosen profile is compared with the current one by id. The guard receives
                // that flag plus the current profile and a fresh PrefsStore.
                Profile current = ProfileStore.getCurrentProfile(profiles);
                PrefsStore prefs = new PrefsStore(profiles);
                boolean sameProfile = Intrinsics.areEqual(current.id, profile.id);
                ProfileEntryGuard profileSwitch = new ProfileEntryGuard(profile, sameProfile, profiles, prefs, true, current);
                // Posting to the decor view defers the switch to a later pass of the main thread's
                // message queue, after this click has returned.
                profiles.getWindow().getDecorView().post(new ProfileRunnable(profileSwitch, profiles, profile, 3));
                return;
            case 15:
                ContentAdapter rowAdapter = (ContentAdapter) this.target;
                ((Function2) rowAdapter.items).invoke((List) rowAdapter.rows, ((RowViewHolder) this.payload).getBindingAdapterPosition());
                return;
            case 16:
                ((VideoListAdapter) this.target).listener.invoke((Video) this.payload);
                return;
            default:
                VodDetailActivity vod = (VodDetailActivity) this.target;
                // Default branch: toggles the favourite state of the loaded entry. An entry that
                // was never assigned throws UninitializedPropertyAccessException before anything
                // changes.
                PrefsStore vodStore = vod.getStore();
                ChannelEntry entry = vod.entry;
                if (entry == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("entry");
                    throw null;
                }
                vodStore.toggleFavorite(entry);
                TextView button = (Button) this.payload;
                // Store and entry are read again after the toggle, so the label shows the new
                // state: "in favourites" after adding, "to favourites" after removing.
                PrefsStore labelStore = vod.getStore();
                ChannelEntry labelEntry = vod.entry;
                if (labelEntry != null) {
                    button.setText(labelStore.isFavorite(labelEntry) ? R.string.academy_in_favorites : R.string.academy_to_favorites);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("entry");
                    throw null;
                }
        }
    }
}
