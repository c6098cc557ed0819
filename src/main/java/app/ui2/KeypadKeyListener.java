package app.ui2;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener per keypad key, and $value is that key's label.
 */
public final class KeypadKeyListener implements android.view.View.OnClickListener {
    public final String $value;
    public final StringBuilder $buf;
    public final ArrayList $dots;
    public final TextView $error;
    public final LinearLayout $k;
    public final Function1 $onMatch;
    public final ConfirmDialog $this_numericPad;

    public KeypadKeyListener(final String p0, final StringBuilder p1, final ArrayList p2, final TextView p3, final LinearLayout p4, final Function1 p5, final ConfirmDialog p6) {
        this.$value = p0;
        this.$buf = p1;
        this.$dots = p2;
        this.$error = p3;
        this.$k = p4;
        this.$onMatch = p5;
        this.$this_numericPad = p6;
    }

    @Override
    public final void onClick(final android.view.View p0) {
        // The "⌫" key drops the last digit and redraws the dots. On an empty buffer it does
        // nothing.
        if (Intrinsics.areEqual(this.$value, "⌫")) {
            if (this.$buf.length() > 0) {
                this.$buf.setLength(this.$buf.length() - 1);
                ActivationService.updateDots(this.$dots, this.$buf);
            }
        } else {
            // Any other label contributes only its first character, so each digit key label must
            // be a single character.
            ActivationService.appendDigit(this.$buf, this.$error, this.$k, this.$dots, this.$onMatch, this.$this_numericPad, this.$value.charAt(0));
        }
    }
}
