package app.ui2;

import android.app.Dialog;
import android.support.v4.media.session.b_2;
import android.view.View;

import com.bumptech.glide.d_2;
import com.lorromex.samiptv.KidsActivity;
import com.lorromex.samiptv.PlayerActivity;
import com.lorromex.samiptv.ProfileSettingsActivity;
import com.lorromex.samiptv.ProfilesActivity;
import com.lorromex.samiptv.VodDetailActivity;
import com.lorromex.samiptv.WelcomeActivity;

import actions.ActivityAction;
import engine.PlaybackEngine;
import media.PlayerHandle;
import playback.BasePlayback;
import playerui.AnimationController;
import playerui.ControlView;
import playerui.SettingsHolder;
import playerui.TrackAdapter;
import runtime.Intrinsics;
import tracks.TrackParameters;
import tracks.TrackParametersBuilder;

import java.util.List;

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
                EventRepository.showPinDialog(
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
                ((ActionTask) target).execute();
                return;
            case 4:
                int i3 = ProfileSettingsActivity.DEFAULT_POSITION;
                ProfileSettingsActivity activity2 = (ProfileSettingsActivity) target;
                d_2.c(activity2, new ActivityAction(activity2, 4));
                return;
            case 5:
                int i4 = ProfilesActivity.DEFAULT_POSITION;
                ProfilesActivity activity3 = (ProfilesActivity) target;
                d_2.c(activity3, new ProfilesActivityAction(activity3, 1));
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
                List urls = b_2.v(entry.url);

                ChannelEntry entry2 = activity4.entry;
                if (entry2 == null) Intrinsics.throwUninitializedPropertyAccessException("entry");

                List titles = b_2.v(entry2.title);

                ChannelEntry entry3 = activity4.entry;
                if (entry3 == null) Intrinsics.throwUninitializedPropertyAccessException("entry");

                List images = b_2.v(entry3.image);

                String message = activity4.getString(2131820897);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");

                EventRepository.playVideo(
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
                        false,
                        7584
                );

                return;
            case 7:
                int i5 = WelcomeActivity.DEFAULT_INDEX;
                ((WelcomeActivity) target).goToProfiles();
                return;
            case 8:
                ControlView controlView = (ControlView) target;
                // Each click flips the current expanded state.
                controlView.setExpanded(!controlView.expanded);
                return;
            case 9:
                ControlView controller = ((TrackAdapter) target).controlView;
                PlayerHandle player = controller.player;
                // Track settings change only when a player exists and reports the checked command
                // as available. Otherwise the click does nothing and the popup stays open.
                if (player != null && ((BasePlayback) player).hasCommand(29)) {
                    TrackParameters params = ((PlaybackEngine) controller.player).getTrackParameters();
                    PlayerHandle playerInstance = controller.player;

                    // Forces a null check on the current parameters before they are copied into a
                    // builder.
                    params.getClass();

                    TrackParametersBuilder builder = new TrackParametersBuilder(params);
                    // Overrides for type 1 are cleared and the type is enabled. Label slot 1 is
                    // then updated so the settings menu shows the new choice.
                    builder.clearOverridesOfType(1);
                    builder.enableType(1);

                    TrackParameters newParams = new TrackParameters(builder);
                    ((PlaybackEngine) playerInstance).setTrackParameters(newParams);

                    String config = controller.getResources().getString(2131820687);
                    controller.settingsAdapter.labels[1] = config;
                    controller.settingsPopup.dismiss();
                }
                return;
            case 10:
                SettingsHolder holder = (SettingsHolder) target;
                int position = holder.position();
                ControlView parent = holder.controlView;
                View view = parent.settingsButton;
                // Positions 0 and 1 open submenus anchored at the settings button. Any other
                // position just closes the popup.
                if (position == 0) {
                    view.getClass();
                    parent.showSubmenu(parent.firstSubmenu, view);
                    return;
                } else if (position == 1) {
                    view.getClass();
                    parent.showSubmenu(parent.secondSubmenu, view);
                    return;
                } else {
                    parent.settingsPopup.dismiss();
                    return;
                }
            case 11:
                ControlView controller2 = ((TrackAdapter) target).controlView;
                PlayerHandle player2 = controller2.player;
                if (player2 != null && ((BasePlayback) player2).hasCommand(29)) {
                    TrackParameters params2 = ((PlaybackEngine) controller2.player).getTrackParameters();
                    PlayerHandle playerInstance2 = controller2.player;

                    params2.getClass();

                    TrackParametersBuilder builder2 = new TrackParametersBuilder(params2);
                    // Type 3 selection is reset: overrides are cleared, there are no preferred
                    // languages and no role flags.
                    builder2.clearOverridesOfType(3);
                    builder2.ignoredSelectionFlags = -3;
                    builder2.setPreferredLanguages(new String[0]);
                    builder2.preferredRoleFlags = 0;

                    TrackParameters newParams2 = new TrackParameters(builder2);
                    ((PlaybackEngine) playerInstance2).setTrackParameters(newParams2);
                    controller2.settingsPopup.dismiss();
                }
                return;
            default:
                AnimationController animations = (AnimationController) this.target;
                // The reset runs before either start, so only the animator for the clicked id
                // plays. Other ids only reset.
                animations.reset();
                if (v.getId() == 2131361946) {
                    animations.firstAnimator.start();
                    return;
                } else if (v.getId() == 2131361945) {
                    animations.secondAnimator.start();
                    return;
                } else {
                    return;
                }
        }
    }
}
