package app.ui2;

import android.view.View;

/**
 * Kind 0 passes the position to the ContentAdapter callback. Any other kind picks an option in an
 * option dialog.
 */
public final class PositionClickListener implements View.OnClickListener {

    public final int kind;

    public final h1.A_2 adapter;

    public final int position;

    public PositionClickListener(h1.A_2 adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((QuranCallback) ((ContentAdapter) this.adapter).items).onItemSelected(this.position);
                break;
            default:
                e1.i optionAdapter = (e1.i) this.adapter;
                int clicked = this.position;
                int selected = optionAdapter.f;
                e1.p_2 dialog = optionAdapter.g;
                // Clicking the option already selected skips the call, but the dialog closes
                // either way.
                if (clicked != selected) {
                    e1.p_2.a(dialog, optionAdapter.e[clicked]);
                }
                dialog.r.dismiss();
                break;
        }
    }
}
