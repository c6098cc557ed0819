/*
 * Click handler for one PIN keypad key. The backspace label removes the last entered digit and
 * refreshes the dots. Any other label passes its first character to ActivationService.appendDigit,
 * together with the digit buffer, dots, error text, row, check callback and dialog.
 */
package app.ui2;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener per keypad key, and label is the text on that key.
 */
public final class KeypadKeyListener implements android.view.View.OnClickListener {
    public final String label;
    /**
     * Changed in place: backspace shortens it here, and other keys change it through appendDigit.
     */
    public final StringBuilder digits;
    public final ArrayList dots;
    public final TextView error;
    public final LinearLayout row;
    public final Function1 check;
    public final ConfirmDialog dialog;

    public KeypadKeyListener(final String label, final StringBuilder digits, final ArrayList dots, final TextView error, final LinearLayout row, final Function1 check, final ConfirmDialog dialog) {
        this.label = label;
        this.digits = digits;
        this.dots = dots;
        this.error = error;
        this.row = row;
        this.check = check;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final android.view.View view) {
        if (Intrinsics.areEqual(this.label, "⌫")) {
            // Backspace on an empty buffer does nothing and does not refresh the dots.
            if (this.digits.length() > 0) {
                this.digits.setLength(this.digits.length() - 1);
                ActivationService.updateDots(this.dots, this.digits);
            }
        } else {
            // Only charAt(0) is sent, so the label must be non-empty, and a longer label sends
            // just its first character.
            ActivationService.appendDigit(this.digits, this.error, this.row, this.dots, this.check, this.dialog, this.label.charAt(0));
        }
    }
}
