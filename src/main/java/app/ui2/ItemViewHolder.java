package app.ui2;

import android.view.View;

/**
 * Row holder that keeps only the item view and looks up no child views.
 */
public final class ItemViewHolder extends h1.W_2 {
    public ItemViewHolder(View view) {
        super(view);
    }
}
