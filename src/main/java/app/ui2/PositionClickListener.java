/*
 * Reports a click at a fixed adapter position. Kind 0 casts the adapter to ContentAdapter and
 * passes the position to onItemSelected on its items, which are cast to QuranCallback.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PositionClickListener implements View.OnClickListener {

    public final int kind;

    public final RecyclerView.Adapter adapter;

    /**
     * Captured when the listener is built and not re-read at click time, so it is the position
     * from binding.
     */
    public final int position;

    public PositionClickListener(RecyclerView.Adapter adapter, int position, int kind) {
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
                // No code builds another kind; any other kind does nothing.
                break;
        }
    }
}
