package app.ui2;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorromex.samiptv.AcademyActivity;

// Scales a view on focus; kind 0 also lifts an Academy card, other kinds recolour the target text.
public final class FocusHighlighter implements View.OnFocusChangeListener {
    public final KeyEvent.Callback target;
    public final int kind;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Kind 0 needs target to be an AcademyActivity and adds a 12dp lift; every other kind
        // needs target to be a TextView.
        switch (this.kind) {
            case 0:
                AcademyActivity activity = (AcademyActivity) this.target;
                v.animate().scaleX(hasFocus ? 1.08f : 1.0f).scaleY(hasFocus ? 1.08f : 1.0f).translationZ(hasFocus ? activity.dp(12.0f) : 0.0f).setDuration(160).start();
                return;
            default:
                // Other kinds scale further, to 1.12x, and turn the text white on focus and a
                // fixed colour otherwise.
                v.animate().scaleX(hasFocus ? 1.12f : 1.0f).scaleY(hasFocus ? 1.12f : 1.0f).setDuration(160).start();
                ((TextView) this.target).setTextColor(hasFocus ? Color.WHITE : -3616543);
                return;
        }
    }

    public FocusHighlighter(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
