package app.ui2;

import android.view.View;
import android.widget.ImageView;

/**
 * Both kinds behave the same: flip state.h, then show the icon for the new value.
 */
public final class ToggleClickListener implements View.OnClickListener {

    public final int kind;

    public final n2.j_2 state;

    public final ImageView icon;

    public ToggleClickListener(n2.j_2 state, ImageView icon, int kind) {
        this.kind = kind;
        this.state = state;
        this.icon = icon;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                n2.j_2 state = this.state;
                boolean previous = state.h;
                state.h = !previous;
                // The icon follows the new value, which is the opposite of previous.
                this.icon.setImageResource(!previous ? 2131231029 : 2131231028);
                break;
            default:
                n2.j_2 otherState = this.state;
                boolean otherPrevious = otherState.h;
                otherState.h = !otherPrevious;
                this.icon.setImageResource(!otherPrevious ? 2131231029 : 2131231028);
                break;
        }
    }
}
