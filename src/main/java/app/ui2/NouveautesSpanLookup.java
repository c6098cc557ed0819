/*
 * Span-size rule for a grid of new releases; it reads the activity's adapter items on each call,
 * so it follows the current list contents.
 */
package app.ui2;

import com.lorromex.samiptv.NouveautesActivity;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class NouveautesSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final NouveautesActivity activity;
    public final int textSpan;

    public NouveautesSpanLookup(NouveautesActivity activity, int textSpan) {
        this.activity = activity;
        this.textSpan = textSpan;
    }

    // Header rows (String items) span textSpan columns, all other items one column.
    @Override
    public final int getSpanSize(int position) {
        NouveautesAdapter adapter = this.activity.adapter;
        if (adapter != null) {
            // getOrNull yields null for a position past the end of the list, so such positions get
            // span 1.
            return CollectionsKt.getOrNull((List) adapter.items, position) instanceof String ? this.textSpan : 1;
        }
        // An unset adapter throws UninitializedPropertyAccessException.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
