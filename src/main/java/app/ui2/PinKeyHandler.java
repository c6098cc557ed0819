/*
 * Hardware-key handler for the PIN entry dialog, called with a key code and event, that reports
 * whether it consumed the key. Digits go to ActivationService.appendDigit along with the buffer,
 * error text, input row, dot views, verification callback and dialog, all shared with
 * PinVerifyTask. DEL trims the buffer and refreshes the dots itself.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Digit keys (top row and numpad) append to the code, DEL removes the last digit.
public final class PinKeyHandler implements Function2 {
    public final ArrayList items;
    public final StringBuilder buffer;
    public final TextView error;
    public final LinearLayout dialogView;
    public final Function1 onVerified;
    public final ConfirmDialog dialog;

    public PinKeyHandler(ConfirmDialog dialog, LinearLayout dialogView, TextView error, StringBuilder buffer, ArrayList items, Function1 onVerified) {
        this.buffer = buffer;
        this.onVerified = onVerified;
        this.dialogView = dialogView;
        this.error = error;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object keyCode, Object event) {
        return invoke(((Integer) keyCode).intValue(), (KeyEvent) event);
    }

    public final boolean invoke(int keyCode, KeyEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // Only key-down (ACTION_DOWN) is handled, so each press appends once and the matching key-up
        // is ignored.
        if (ev.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Key codes map to characters by offset, e.g. KEYCODE_5 minus KEYCODE_0 is 5, and
            // adding 48 gives '5'.
            ActivationService.appendDigit(this.buffer, this.error, this.dialogView, this.items, this.onVerified, this.dialog, (char) ((keyCode - KeyEvent.KEYCODE_0) + 48));
            return true;
        } else if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
            // Numpad codes use the same offset from KEYCODE_NUMPAD_0, so numpad 3 also gives '3'.
            ActivationService.appendDigit(this.buffer, this.error, this.dialogView, this.items, this.onVerified, this.dialog, (char) ((keyCode - KeyEvent.KEYCODE_NUMPAD_0) + 48));
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_DEL) {
            // Any other key is not consumed and goes on to default handling.
            return false;
        } else {
            // DEL is consumed even on an empty buffer, where it changes nothing.
            if (this.buffer.length() > 0) {
                this.buffer.setLength(this.buffer.length() - 1);
                ActivationService.updateDots(this.items, this.buffer);
            }
            return true;
        }
    }
}
