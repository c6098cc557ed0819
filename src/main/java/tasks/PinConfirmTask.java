/*
 * Opens the second PIN dialog of a new-PIN flow and passes both the first entry and the next step
 * into the dialog's callback. The title is the same for every kind; kind only picks which callback
 * wraps next.
 */
package tasks;

import android.app.Activity;

import app.ui2.ActivationService;
import app.ui2.DialogCallback;
import app.ui2.PrefsCallback;
import app.ui2.PrefsStore;

import com.lorromex.samiptv.R;

import kotlin.jvm.functions.Function1;

/**
 * The confirm step of a new PIN, posted after the first entry: the PIN is asked again. Kind 2
 * (parental PIN, next is the PrefsStore) saves it through DialogCallback mode 0; kind 5 (profile
 * PIN, next is the handler) passes it on through PrefsCallback kind 5.
 */
public final class PinConfirmTask implements Runnable {
    public final Activity activity;
    public final String pin;
    public final Object next;
    public final int kind;

    public PinConfirmTask(Activity activity, String pin, Object next, int kind) {
        this.activity = activity;
        this.pin = pin;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        String title = activity.getString(R.string.pin_confirm);
        switch (this.kind) {
            case 2:
                // next must be a PrefsStore here and a Function1 in the default branch. If kind
                // and next disagree, the cast fails with ClassCastException when the task runs.
                ActivationService.showPinDialog(activity, title, new DialogCallback(this.pin, (PrefsStore) this.next, activity, 0), null);
                return;
            default:
                ActivationService.showPinDialog(activity, title, new PrefsCallback(this.pin, 5, (Function1) this.next), null);
                return;
        }
    }
}
