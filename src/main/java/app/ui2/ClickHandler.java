package app.ui2;

import android.app.Dialog;
import android.view.View;

import com.lorromex.samiptv.KidsActivity;
import com.lorromex.samiptv.PlayerActivity;
import com.lorromex.samiptv.ProfileSettingsActivity;
import com.lorromex.samiptv.ProfilesActivity;
import com.lorromex.samiptv.VodDetailActivity;
import com.lorromex.samiptv.WelcomeActivity;

import actions.ActivityAction;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click listener whose action is picked by mode. The target must be the type that case
 * casts it to, or a ClassCastException is thrown on click.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickHandler(Object view, int mode) {
        this.mode = mode;
        this.target = view;
    }

    @Override
    public void onClick(View v) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                ((Dialog) target).dismiss();
                return;
            case 1:
                int i = KidsActivity.DEFAULT_INDEX;

                KidsActivity activity = (KidsActivity) target;
                PrefsStore store = activity.getStore();

                KidsAction kidsAction = new KidsAction(activity, 1);

                Intrinsics.checkNotNullParameter(store, "prefs");

                String title = activity.getString(2131820767);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");

                // The PIN is checked against the store through PrefsCallback kind 0, and
                // kidsAction runs only when it matches.
                ActivationService.showPinDialog(
                        activity,
                        title,
                        new PrefsCallback(store, 0, kidsAction),
                        null
                );

                return;
            case 2:
                int[] allowedValues = PlayerActivity.RESIZE_MODES;
                ((PlayerActivity) target).hideOverlay();
                return;
            case 3:
                int i2 = ProfileSettingsActivity.DEFAULT_POSITION;
                ((ActionTask) target).invoke();
                return;
            case 4:
                int i3 = ProfileSettingsActivity.DEFAULT_POSITION;
                ProfileSettingsActivity activity2 = (ProfileSettingsActivity) target;
                // Parental PIN gate (PrefsCallback kind 0), then the add-profile dialog, then the action.
                ActivationService.showPinDialog(activity2, activity2.getString(2131820767), new PrefsCallback(new PrefsStore(activity2), 0, (Function0<Unit>) () -> {
                    ProfilesActivity.showAddProfileDialog(activity2, new ActivityAction(activity2, 4));
                    return Unit.INSTANCE;
                }), null);
                return;
            case 5:
                int i4 = ProfilesActivity.DEFAULT_POSITION;
                ProfilesActivity activity3 = (ProfilesActivity) target;
                ActivationService.showPinDialog(activity3, activity3.getString(2131820767), new PrefsCallback(new PrefsStore(activity3), 0, (Function0<Unit>) () -> {
                    ProfilesActivity.showAddProfileDialog(activity3, new ProfilesActivityAction(activity3, 1));
                    return Unit.INSTANCE;
                }), null);
                return;
            case 6:
                int defaultIndex = VodDetailActivity.DEFAULT_INDEX;

                int[] allowedModes = PlayerActivity.RESIZE_MODES;
                VodDetailActivity activity4 = (VodDetailActivity) target;

                ChannelEntry entry = activity4.entry;
                // Each read of entry is checked on its own. If it was never set, this throws
                // before playback starts.
                if (entry == null) Intrinsics.throwUninitializedPropertyAccessException("entry");

                // Single-item lists, so the start index passed below is 0.
                List urls = CollectionsKt.listOf(entry.url);

                ChannelEntry entry2 = activity4.entry;
                if (entry2 == null) Intrinsics.throwUninitializedPropertyAccessException("entry");

                List titles = CollectionsKt.listOf(entry2.title);

                ChannelEntry entry3 = activity4.entry;
                if (entry3 == null) Intrinsics.throwUninitializedPropertyAccessException("entry");

                List images = CollectionsKt.listOf(entry3.image);

                String message = activity4.getString(2131820897);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");

                ActivationService.playVideo(
                        activity4,
                        urls,
                        titles,
                        0,
                        false,
                        false,
                        images,
                        null,
                        false,
                        message,
                        false,
                        null,
                        false
                );

                return;
            case 7:
                int i5 = WelcomeActivity.DEFAULT_INDEX;
                ((WelcomeActivity) target).goToProfiles();
                return;
        }
    }
}
