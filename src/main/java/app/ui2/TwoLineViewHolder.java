/*
 * Holds the title and subtitle text views of one list row, looked up once when the holder is
 * created.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TwoLineViewHolder extends RecyclerView.ViewHolder {
    public final TextView subtitleView;
    public final TextView titleView;

    public TwoLineViewHolder(View view) {
        super(view);
        View title = view.findViewById(2131362052);
        // The check throws if the row layout lacks the view, so a wrong layout fails when the
        // holder is built.
        Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
        this.titleView = (TextView) title;
        View subtitle = view.findViewById(2131362042);
        Intrinsics.checkNotNullExpressionValue(subtitle, "findViewById(...)");
        this.subtitleView = (TextView) subtitle;
    }
}
