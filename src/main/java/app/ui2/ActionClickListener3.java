package app.ui2;

import android.app.Activity;
import android.view.View;

/**
 * Kind 0 switches profile from a confirm dialog. Any other kind applies the chosen track to the
 * player.
 */
public final class ActionClickListener3 implements View.OnClickListener {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public ActionClickListener3(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ConfirmDialog) this.first).dismiss();
                Profile profile = (Profile) this.second;
                String selectedId = (String) this.third;
                String profileId = profile.id;
                if (!n2.g_2.a(profileId, selectedId)) {
                    Activity activity = (Activity) this.fourth;
                    n2.g_2.e(activity, "a");
                    ProfileStore profileStore = ProfileStore.INSTANCE;
                    Profile currentProfile = ProfileStore.getCurrentProfile(activity);
                    PrefsStore prefsStore = new PrefsStore(activity);
                    boolean isCurrent = n2.g_2.a(currentProfile.id, profileId);
                    // isCurrent tells the check whether the target is already active; recheckPin
                    // is false here.
                    PlaybackCheckAction checkAction = new PlaybackCheckAction(profile, isCurrent, activity, prefsStore, false, currentProfile);
                    ActionTask actionTask = new ActionTask(activity, checkAction, profile, 4);
                    // Leaving a PIN-protected profile asks for its PIN first
                    if (!isCurrent && currentProfile.pin != null) {
                        com.bumptech.glide.d_2.d(activity, currentProfile, actionTask);
                    } else {
                        actionTask.a();
                    }
                }
                break;
            default:
                e1.f_2 listener = (e1.f_2) this.first;
                listener.getClass();
                B0.e player = (B0.e) ((W.O_2) this.second);
                // When c(29) is false the click does nothing and the dialog stays open.
                if (player.c(29)) {
                    d0.C_2 basePlayer = (d0.C_2) player;
                    q0.j_2 parameters = basePlayer.E();
                    parameters.getClass();
                    // The builder starts from the player's current parameters, so only the
                    // settings below change.
                    q0.i builder = new q0.i(parameters);
                    e1.n_2 trackOption = (e1.n_2) this.fourth;
                    P1.Y_2 trackIndices = P1.G_2.o(trackOption.b);
                    W.V_2 trackGroup = (W.V_2) this.third;
                    W.W_2 override = new W.W_2(trackGroup, trackIndices);
                    W.V_2 overrideGroup = override.a;
                    builder.a(overrideGroup.c);
                    builder.q.put(overrideGroup, override);
                    builder.f(trackOption.a.b.c);
                    basePlayer.Q(new q0.j_2(builder));
                    String label = trackOption.c;
                    // Only f == 0 stores the chosen label in slot 1; any other value just applies
                    // the track.
                    switch (listener.f) {
                        case 0:
                            listener.g.m.e[1] = label;
                            break;
                        default:
                            break;
                    }
                    listener.e.r.dismiss();
                }
                break;
        }
    }
}
