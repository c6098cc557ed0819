/*
 * Checks the entered PIN once the shared buffer holds at least four digits, and the verification
 * callback decides the outcome. On success the dialog closes; on failure the entry is cleared, the
 * error is shown and the input row shakes.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import anim.ShakeEndAction;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PinVerifyTask implements Runnable {
    public final StringBuilder buffer;
    public final TextView error;
    public final Function1 onVerified;
    public final LinearLayout dialogView;
    public final ArrayList items;
    public final ConfirmDialog dialog;

    public PinVerifyTask(ConfirmDialog dialog, LinearLayout dialogView, TextView error, StringBuilder buffer, ArrayList items, Function1 onVerified) {
        this.buffer = buffer;
        this.onVerified = onVerified;
        this.dialog = dialog;
        this.dialogView = dialogView;
        this.error = error;
        this.items = items;
    }

    @Override
    public final void run() {
        // With fewer than four digits the run does nothing, so it can be triggered after every
        // digit.
        if (this.buffer.length() >= 4) {
            String code = this.buffer.toString();
            Intrinsics.checkNotNullExpressionValue(code, "toString(...)");
            // The callback must return a Boolean. The code passed is the whole buffer, so a buffer
            // longer than four characters is checked as it is.
            boolean result = (Boolean) this.onVerified.invoke(code);
            ConfirmDialog confirmDialog = this.dialog;
            if (result) {
                confirmDialog.dismiss();
                return;
            }
            this.buffer.setLength(0);
            ActivationService.updateDots(this.items, this.buffer);
            this.error.setVisibility(View.VISIBLE);
            // Wrong code: shake the input row
            View row = this.dialogView;
            // The first step moves the row 10dp right in 60ms, and ShakeEndAction continues the
            // shake from there.
            row.animate().translationX(confirmDialog.dp(10)).setDuration(60).withEndAction(new ShakeEndAction(row, 6, confirmDialog)).start();
        }
    }
}
