/*
 * Click listener that flips a Ref.BooleanRef it was given and sets an icon to match. Any other
 * code holding the same ref sees the new value.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Ref;

/**
 * Both kinds behave the same: flip state.element, then show the icon for the new value.
 */
public final class ToggleClickListener implements View.OnClickListener {

    public final int kind;

    public final Ref.BooleanRef state;

    public final ImageView icon;

    public ToggleClickListener(Ref.BooleanRef state, ImageView icon, int kind) {
        this.kind = kind;
        this.state = state;
        this.icon = icon;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Ref.BooleanRef state = this.state;
                boolean previous = state.element;
                state.element = !previous;
                // The drawable follows the new value, using the same pair of drawables as
                // ItemClickListener's kind 3.
                this.icon.setImageResource(!previous ? 2131231029 : 2131231028);
                break;
            default:
                Ref.BooleanRef otherState = this.state;
                boolean otherPrevious = otherState.element;
                otherState.element = !otherPrevious;
                this.icon.setImageResource(!otherPrevious ? 2131231029 : 2131231028);
                break;
        }
    }
}
